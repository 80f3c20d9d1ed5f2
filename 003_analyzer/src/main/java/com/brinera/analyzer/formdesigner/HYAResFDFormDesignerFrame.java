/*
 * Default strings for the form designer window: application title, menu captions, tooltips, the
 * status label and a color dialog title. ResourceBundle.getBundle returns this class when no class
 * with a matching locale suffix exists. It is also the parent of the _de, _fr and _ja classes, so
 * a key those classes lack resolves to the English text here. The key set is the contract shared
 * by all four classes.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDFormDesignerFrame extends ListResourceBundle {

	/**
	 * WelcomeText carries a MessageFormat placeholder; formatting it with the argument "Report"
	 * gives "Welcome to Report". A key added here should also be added to each locale class, or
	 * those locales show this English value.
	 */
	static final Object[][] contents = new String[][]{		
		{"ApplicationName", "Analyzer Custom Report"},		
		{"FileMenuText", "File"},
		{"EditMenuText", "Edit"},
		{"UndoMenuText", "Undo"},
		{"RedoMenuText", "Redo"},
		{"CutMenuText", "Cut"},
		{"CopyMenuText", "Copy"},
		{"PasteMenuText", "Paste"},
		{"DeleteMenuText", "Delete"},
		{"Select_AllMenuText", "Select All"},
		{"Normal_ViewMenuText", "Normal View"},
		{"HelpTooltipText", "Help"},
		{"HelpMenuText", "Help"},
		{"HelpAboutTooltipText", "Displays information about this product."},
		{"AboutMenuText", "About"},
		{"WelcomeText", "Welcome to {0}"},	
		{"Status_Label", "Status:  "},
		{"OptionsMenuToolTip", "Change or View Options"},
		{"OptionsMenuText","Options"},
		{"Load_backgroundToolTip", "Load background image"},
		{"LoadBackgroundText", "Load Image"},
		{"Change_grid_colorBtnToolTip", "Change grid color"},
		{"Choose_Grid_ColorDialog_Title", "Select Color"},
		{"Grid_ColorBtnText", "Grid Color"},
		{"gridModeToggleToolTip", "Toggle background grid"},
		{"gridModeToggleText", "Grid Mode"},
		{"LookAndFeelMenuToolTipText", "Change the Look and Feel of this application."},
		{"Look_And_FeelMenuText", "Look And Feel"},
		{"DefaultMenuText", "Default"},            
		{"DefaultLookAndFeelMenuTooltipText", "Set the Look and Feel to the system default."},
		{"Save_As_MenuText", "Save As..."},
		{"SaveMenuText", "Save"},
		{"OpenMenuText", "Open"},
		{"ExitMenuText", "Exit"}
	};

	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it into its
	 * lookup table on the first lookup, so later changes to the array are not seen.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
}
