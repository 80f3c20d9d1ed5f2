/*
 * German counterpart of the toolbar-and-design-panel container bundle, with the same six keys;
 * ResourceBundle.getBundle selects it for German locales through the _de suffix.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolbarAndDesignPanelContainer_de extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "normalViewBtnToolTip", "Zu Normalansicht wechseln" }, 
        { "Normal_ViewBtnText", "Normalansicht" }, 
        { "Show_Tree_ViewToggleToolTip", "Strukturansicht anzeigen" }, 
        { "HelpCboText", "Hilfe" }, 
        { "HelpToolTip", "Hilfe" }, 
        { "Show_Tree_ViewToggleText", "Strukturansicht anzeigen" }
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
