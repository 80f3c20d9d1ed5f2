/*
 * French counterpart of the toolbar-and-design-panel container bundle, with the same six keys;
 * ResourceBundle.getBundle selects it for French locales through the _fr suffix.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolbarAndDesignPanelContainer_fr extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "normalViewBtnToolTip", "Basculer vers l'affichage normal" }, 
        { "Normal_ViewBtnText", "Affichage normal" }, 
        { "Show_Tree_ViewToggleToolTip", "Afficher l'arborescence" }, 
        { "HelpCboText", "Aide" }, 
        { "HelpToolTip", "Aide" }, 
        { "Show_Tree_ViewToggleText", "Afficher l'arborescence" }
    };
    
    public Object[][] getContents() {
        return contents;
    }

}
