/*
 * French help label for the HTML component edit panel, picked for "fr" locales; other keys fall
 * back to the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResEditHTMLComponentPanel_fr extends ListResourceBundle {

 /**
  * Help label resources
  */
  static final Object[][] contents = new String[][] {
        {"help_label", "Entrez une URL (exemple : http://www.company.example)"}
 };


public Object[][] getContents() {
        return contents;
} //end public Object[][] getContents()

}
