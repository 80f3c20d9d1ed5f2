/*
 * German counterpart of the toolbar-item bundle with the same three keys; ResourceBundle.getBundle
 * selects it for German locales through the _de suffix.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolBarItem_de extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "AddComponent", "Komponente hinzufügen" }, 
        { "Alert_No_Views_Title", "Abonnementfehler" }, 
        { "Alert_No_Views_Message", "Sie müssen zuerst ein Datenobjekt erstellen, bevor ein Abonnement erstellt werden kann." }
    };
    
    public Object[][] getContents() {
        return contents;
    }

}
