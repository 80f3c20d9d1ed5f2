package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Translatable strings for the error exception dialog - "fr" locale
 */
public class HYAResErrorExceptionDlg_fr extends ListResourceBundle {

  /**
   * Exception message resources
   */
  static final Object[][] contents = new String[][] {{
    "Exception_Message", "Message d'exception "
  }
  };


  /**
   * Returns the one-entry table. A key missing here falls back to the base bundle.
   */
  public Object[][] getContents()
  {
    return contents;
  } //end public Object[][] getContents()

}
