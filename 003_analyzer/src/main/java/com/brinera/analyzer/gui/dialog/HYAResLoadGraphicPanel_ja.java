/*
 * Supplies the Japanese strings for the graphic loading panel: button and radio labels, the image
 * file dialog title and the error texts. ResourceBundle.getBundle picks it for Japanese locales
 * from the _ja suffix and falls back to the parent bundle for absent keys.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/** 
 * 
 * This is Bundle Resource used by HYAResLoadGraphicPanel.
 */
public class HYAResLoadGraphicPanel_ja
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key and its text. A null key or value would make ListResourceBundle throw a
     * NullPointerException when it first builds its table.
     */
    static final Object[][] contents =
    new String[][] {
         {"LoadText", "\u8aad\u8fbc\u307f..."},
         {"Image_FilesDialog_Title", "\u753b\u50cf\u30d5\u30a1\u30a4\u30eb"},
         {"Invalid_fileErrorMsg", "\u7121\u52b9\u306a\u30d5\u30a1\u30a4\u30eb\u3067\u3059\u3002"},
         {"Invalid_File_TypeErrorDialog_title", "\u7121\u52b9\u306a\u7a2e\u985e\u306e\u30d5\u30a1\u30a4\u30eb"},
         {"ClearText", "\u30af\u30ea\u30a2"},
         {"SelectColor", "\u8272..."},
         {"StyleBorderText", "\u30b9\u30bf\u30a4\u30eb"},
         {"CenterRdText", "\u4e2d\u592e"},
         {"StretchRdText", "\u30b9\u30da\u30fc\u30b9\u306b\u5408\u305b\u308b"},
         {"TileRdText", "\u4e26\u3079\u3066\u8868\u793a"},
         {"Error", "\u30a8\u30e9\u30fc"},
         {"tooBig_errorMsg", "\u753b\u50cf\u304c\u5927\u304d\u3059\u304e\u307e\u3059\u3002"},
         {"TopLeftRdText", "\u5de6\u4e0a"},
    };

}
