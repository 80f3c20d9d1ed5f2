/*
 * Japanese strings for the split pane editor's eleven keys, chosen for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to JSplitPane editor panel (<i>ja</i> locality, i.e.
 * Japanese).
 */
public class HYAResJSplitPaneEditorPanel_ja extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        {"OrientationBorderTitle", "\u5411\u304d"},
        {"HorizontalRBtnText", "\u6a2a\u65b9\u5411"},
        {"VerticalRBtnText", "\u7e26\u65b9\u5411"},
        {"One_TouchCbxText", "\u5373\u6642\u5c55\u958b"},
        {"Set_current_sizesCbxText", "\u73fe\u5728\u306e\u30b5\u30a4\u30ba\u3092\u521d\u671f\u8a2d\u5b9a\u3068\u3057\u3066\u8a2d\u5b9a"},
        {"MiscellaneousBorderTitle", "\u30b5\u30a4\u30ba"},
        {"LeftBtnText", "\u5de6..."},
        {"TopBtnText", "\u4e0a..."},
        {"RightBtnText", "\u53f3..."},
        {"BottomBtnText", "\u4e0b..."},
        {"Background_ImagesBorderTitle", "\u80cc\u666f\u306e\u753b\u50cf"},
    };

    /**
     * Returns the same static array on every call.
     */
    public Object[][] getContents() {
        return contents;
    }
}
