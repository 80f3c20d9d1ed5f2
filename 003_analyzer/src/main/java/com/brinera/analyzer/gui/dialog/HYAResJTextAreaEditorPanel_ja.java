/*
 * Supplies Japanese text for a dialog's labels as a ListResourceBundle, so ResourceBundle lookup
 * with a Japanese locale finds this class by its _ja suffix and maps each key to its value.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResJTextAreaEditorPanel_ja
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        // Hands back the shared static table itself; ListResourceBundle reads it once to build its
        // key lookup.
        return contents;
    }

    /**
     * Each row is a key and its value; values are Unicode escapes so the source stays ASCII.
     */
    static final Object[][] contents =
    new String[][] {
         {"FontBtnText", "\u30d5\u30a9\u30f3\u30c8..."},
         {"Font_AttributesDialog_Title", "\u30d5\u30a9\u30f3\u30c8 \u30d7\u30ed\u30d1\u30c6\u30a3"},
         {"Insert",      "\u633f\u5165"},
         {"Database Note", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 \u30e1\u30e2"},
         {"Page", "\u30da\u30fc\u30b8"},
         {"Filter", "\u30d5\u30a3\u30eb\u30bf"},
         {"Report Description", "\u30ec\u30dd\u30fc\u30c8\u306e\u8aac\u660e"},
         {"Report Name", "\u30ec\u30dd\u30fc\u30c8\u540d"},
         {"Date/Time", "\u65e5\u4ed8/\u6642\u523b"},
         {"Connection Name", "\u63a5\u7d9a\u540d"},
         {"Username", "\u30e6\u30fc\u30b6\u540d"},
         {"Userid", "\u30e6\u30fc\u30b6ID"},
         {"Cell Reference", "\u30bb\u30eb\u53c2\u7167"},
         {"CaptionBorderTitle", "\u30ad\u30e3\u30d7\u30b7\u30e7\u30f3"},
    };

}
