/*
 * English base bundle of GUI messages looked up by key; locale variants such as the _de, _fr and
 * _ja classes override these keys and fall back here for any they lack.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResGUIUtil extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
    {"newPasswordTooShort",
    "New password must be at least {0} characters in length."},
      {"SpecifyAlphaNumPswdErrorMsg",
      "Passwords may only contain alphanumeric characters."},
      {"matchTitleText", "Invalid Entry"},
      {"LaunchFileError", "Error launching file."},
      {"ReadFileError", "Error reading file."},
      {"SelectProgram", "Select Program"},
      {"Programs", "Programs"},
      {"PasswordMustChangeMsg",
      "Change password failed. The new password " +
      "and the original password cannot be the same.", },
      {"CurrencyNone", "None"},
  };

  public Object[][] getContents() {
    return contents;
  }
}
