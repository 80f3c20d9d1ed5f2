/*
 * Supplies the Japanese text for the Exception_Message key as a ListResourceBundle, returning one
 * key/text row from getContents.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResErrorExceptionDlg_ja extends ListResourceBundle
{
        static final Object[][] contents = new String[][]
        {
                {"Exception_Message", "例外メッセージ"}             
        };
        public Object[][] getContents(){
                return contents;
        }
}
