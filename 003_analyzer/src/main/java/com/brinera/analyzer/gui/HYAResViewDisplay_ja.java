/*
 * Supplies the Japanese report display text for a Japanese locale via the _ja suffix, covering the
 * same six keys as the base bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the report display properties.
 */
public class HYAResViewDisplay_ja extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"View_DisplayDialog_Title", "\u30EC\u30DD\u30FC\u30C8\u8868\u793a\u306E\u30D7\u30ED\u30D1\u30C6\u30A3"},
        {"OKBtnText", "OK"},
        {"CancelBtnText", "\u30AD\u30E3\u30F3\u30BB\u30EB"},
        {"Custom_Settings_Menu", "\u30AB\u30B9\u30BF\u30E0\u8A2D\u5B9A"},
        {"LinkMenuItem", "\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9 \u30EA\u30F3\u30AF\u306E\u8FFD\u52A0/\u8868\u793A"},
        {"UnlinkMenuItem", "\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9 \u30EA\u30F3\u30AF\u306E\u524A\u9664"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
