/*
 * German help label for the HTML component edit panel, picked for "de" locales; other keys fall
 * back to the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResEditHTMLComponentPanel_de extends ListResourceBundle {

 /**
  * Help label resources
  */
  static final Object[][] contents = new String[][] {
        {"help_label", "Geben Sie eine URL ein (Beispiel: http://www.company.example)"}
 };


public Object[][] getContents() {
        return contents;
} //end public Object[][] getContents()

}
