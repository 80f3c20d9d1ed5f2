/*
 * Supplies the form designer's default toolbar captions and tooltips as a key/value table.
 * ResourceBundle.getBundle falls back to this table when no more specific locale bundle matches.
 * The German and French subclasses below use the same keys, so a key added here should be added
 * there too, or those locales will show this English text.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDFormDesignerToolbar extends ListResourceBundle {

	/**
	 * Each row is {key, text}. Keys are matched exactly and case-sensitively, so callers must use
	 * the mixed spellings as written, such as Tooltip beside ToolTip and the lowercase
	 * tabSubscriptionToolBarItemText. The array is created as String[][], so getString returns any
	 * value without a cast failure.
	 */
	static final Object[][] contents = new String[][]{    	
 		{"designModeJToggleBtnTooltip", "Toggle Preview Mode"},
 		{"designModeJToggleBtnText", "Mode"},
		{"buttonSubscriptionToolBarItemToolTip", "Selection Button"},
		{"buttonSubscriptionToolBarItemText", "Selection Button"},
		{"LabelToolBarItemToolTip", "Label"},
		{"LabelToolBarItemText", "Label"},
		{"Text_AreaToolBarItemTooltip", "Text Area"},
		{"TextAreaToolBarItemText", "TextArea"},
		{"PanelToolBarItemToolTip", "Panel"},
		{"PanelToolBarItemText", "Panel"},
		{"ChartToolBarItemTooltip", "Chart"},
		{"ChartToolBarItemText", "Chart"},
		{"SpreadsheetToolBarItemTooltip", "Spreadsheet"},
		{"SpreadsheetToolBarItemText", "Spreadsheet"},
		{"PinboardToolBarItemTooltip", "Pinboard"},
		{"PinboardToolBarItemText", "Pinboard"},
		{"ImageTooltip", "Image"},
		{"ImageText", "Image"},
		{"Split_PaneToolBarItemTooltip", "Split Panel"},
		{"Split_PaneToolBarItemText", "Split Panel"},
		{"RadioSubscriptionToolBarItemTooltip", "Radio Button Group"},
		{"RadioSubscriptionToolBarItemText", "Radio Button Group"},
		{"ComboBoxSubscriptionToolBarItemTooltip", "Combo Box"},
		{"ComboBoxSubscriptionToolBarItemText", "Combo Box"},
		{"TabSubscriptionToolBarItemTooltip", "Tab Group"},
		{"tabSubscriptionToolBarItemText", "Tab Group"},
		{"ServicesToolBarItemToolTip", "Services"},
		{"ServicesToolBarItemText", "Services"},
		{"HotspotToolBarItemToolTip", "Hotspot"},
		{"HotspotToolBarItemText", "Hotspot"},
		{"HTMLComponentToolBarItemText", "HTML Browser"},
		{"HTML_Browser_Tooltip", "HTML Browser"},
		{"CheckBoxSubscriptionToolBarItemText", "Checkbox Subscription"},
		{"CheckBoxSubscriptionToolBarItemTooltip", "Checkbox Subscription"},
		{"SliderToolBarItemText", "Slider"},
		{"SliderSubscriptionToolBarItemTooltip", "Slider Subscription"}
	};

	/**
	 * Returns the static table itself, not a copy; ListResourceBundle reads it to build its lookup
	 * map.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
