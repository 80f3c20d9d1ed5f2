package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Translatable strings for the error exception dialog - "de" locale
 */
public class HYAResErrorExceptionDlg_de extends ListResourceBundle {

  /**
   * Exception message resources
   */
  static final Object[][] contents = new String[][] {{
    "Exception_Message", "Ausnahme-Meldung"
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
