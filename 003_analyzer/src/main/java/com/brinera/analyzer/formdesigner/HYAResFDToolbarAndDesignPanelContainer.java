/*
 * Default English strings for the container that holds the designer toolbar and design panel:
 * normal-view button text and tooltip, tree-view toggle text and tooltip, and help entries, served
 * to ResourceBundle through getContents.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolbarAndDesignPanelContainer extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "normalViewBtnToolTip", "Switch to Normal View" }, 
        { "Normal_ViewBtnText", "Normal View" }, 
        { "Show_Tree_ViewToggleToolTip", "Show Tree View" }, 
        { "HelpCboText", "Help" }, 
        { "HelpToolTip", "Help" }, 
        { "Show_Tree_ViewToggleText", "Show Tree View" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
