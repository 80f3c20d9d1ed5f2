package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSmallPrintPanel_ja extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"OrientationBorderTitle","\u5411\u304D"},
        {"PrintTo","\u5370\u5237\u5148"},
        {"Printer","\u30D7\u30EA\u30F3\u30BF"},
        {"PDFFile","PDF \u30D5\u30A1\u30A4\u30EB"},
        {"PortraitBtnText","\u7E26\u5411\u304D"},
        {"LandscapeBtnText","\u6A2A\u5411\u304D"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
