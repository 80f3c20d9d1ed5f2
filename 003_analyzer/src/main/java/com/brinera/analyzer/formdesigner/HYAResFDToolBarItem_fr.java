/*
 * French counterpart of the toolbar-item bundle with the same three keys; ResourceBundle.getBundle
 * selects it for French locales through the _fr suffix.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolBarItem_fr extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "AddComponent", "Ajouter un composant" }, 
        { "Alert_No_Views_Title", "Erreur d'inscription" }, 
        { "Alert_No_Views_Message", "Vous devez créer un « objet de données » avant de créer une inscription." }
    };
    
    public Object[][] getContents() {
        return contents;
    }

}
