package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Translatable strings for the error exception dialog
 */
public class HYAResErrorExceptionDlg extends ListResourceBundle {

  /**
   * Exception message resources
   */
  static final Object[][] contents = new String[][] {{
    "Exception_Message", "Exception Message"
  }
  };


  /**
   * Returns the one-entry table. ResourceBundle builds its key lookup from it on first access.
   */
  public Object[][] getContents()
  {
    return contents;
  } //end public Object[][] getContents()

}
