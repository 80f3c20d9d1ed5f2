/*
 * Holds the default English strings for the service button dialog: service type choices,
 * display-type change options, button captions, and the error shown when no data object exists.
 * This bundle has no locale suffix, so ResourceBundle.getBundle uses it as the parent of the _de,
 * _fr and _ja variants. A key missing from one of those falls back to the English text here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This class maintains the resources for all HYAResServiceDispatcherPanels.
 */
public class HYAResServiceDispatcherPanel extends ListResourceBundle
{		
    /**
     * Keys match case-sensitively, so "Change_to_SpreadSheetCboItem" and
     * "Change_to_SpreadsheetCboItem" are distinct entries, and
     * getString("Change_to_SpreadsheetCboItem") returns "Change to Spreadsheet". A null key or
     * value makes ListResourceBundle throw NullPointerException when it loads the pairs. A key
     * listed twice keeps its later value.
     */
    static final Object[][] contents = new String[][]
	{	
	{"Service_SelectionDialog_Title","Select Service"},
	{"TransparencyCheckBoxText","Transparent"},
	{"Change_Display_TypeRadioButtonText","Change Display Type"},
	{"OKButtonText","OK"},
	{"CancelButtonText","Cancel"},
	{"Executable","Launch Executable"},
	{"Text_Label","Enter Text Label"},
	{"Change_to_SpreadSheetCboItem","Change to SpreadSheet"},
	{"Change_to_ChartCboItem","Change to Chart"},
	{"Change_to_BarCboItem","Change to Bar"},
	{"Change_to_DefaultCboItem","Change to Default"},
	{"Change_to_HorizontalCboItem","Change to Horizontal Bar"},
	{"Change_to_AreaCboItem","Change to Area"},
	{"Change_to_LastCboItem","Change to Last"},
	{"Change_to_LineCboItem","Change to Line"},
	{"Change_to_MarksCboItem","Change to Marks"},
	{"Change_to_ParetoCboItem","Change to Pareto"},
	{"Change_to_PieCboItem","Change to Pie"},
	{"Change_to_PinboardCboItem","Change to Pinboard"},
	{"Change_to_QuadCboItem","Change to Quadrant"},
	{"Choose_Service_TypeBorderTitle","Select Service Type"},
	{"Desktop","Desktop"},
	{"Home","Home"},
	{"LogoutText","Log off"},
	{"nextTabText","Next Tab"},
	{"PrevTabText","Previous Tab"},
	{"UserSettingsText","User Preferences"},
	{"openText","Report Manager"},
	{"RefreshText","Reload Report"},
	{"PrintCurrentViewText","Print Current Report"},
	{"PrintText","Print Screen"},
	{"Jump_to_ViewText","Open Report"},
	{"Edit_Data","Edit Data"},
	{"Dimension_Browser","Dimension Browser"},
	{"Open_Report_GroupText","Open Report Group"},
	{"Change_to_SpreadsheetCboItem","Change to Spreadsheet"},
	{"Change_to_DefaultChartCboItem","Change to Default Chart"},
	{"Service_ButtonBorderTitle","Service Button Properties"},
	{"CaptionLabel","Caption"},
	{"Font_ButtonText","Font..."},
	{"Font_AttributesDialog_Title","Font Properties"},
	{"imageSelectionButtonText","Select Graphic..."},
	{"NoDataObjectError","You must first create a 'Data Object' before you can create a Dimension Browser service button."},
	{"Error","Error"}
	};	
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// Returns the shared static array, which ListResourceBundle reads to build its lookup map
		// the first time a key is requested.
		return contents;
	}
}
