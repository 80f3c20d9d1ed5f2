/*
 * Gives the English help label text for the HTML component edit panel; it is also the fallback for
 * the locale variants.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResEditHTMLComponentPanel extends ListResourceBundle {

 /**
  * Help label resources
  */
  static final Object[][] contents = new String[][] {
        {"help_label","Enter a URL (Example: http://www.company.example)"}
 };


public Object[][] getContents() {
        return contents;
} //end public Object[][] getContents()

}
