/*
 * Japanese texts for the sort dialog, chosen by getBundle for Japanese locales. Missing keys
 * resolve in the default sort bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSortDlgPanel_ja extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"ConfirmRemoveMsg","\u4ED6\u306E\u8EF8\u306B\u8868\u793A/\u975E\u8868\u793A\u306E\u5236\u9650\u304C\u9069\u7528\u3055\u308C\u3066\u3044\u307E\u3059\u3002\u9069\u7528\u3092\u89E3\u9664\u3057\u307E\u3059\u304B?"},
        {"Sorting_Error","\u30BD\u30FC\u30C8\u30A8\u30E9\u30FC"},
        {"Nothing_Selected","\u4F55\u3082\u9078\u629E\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"},
        {"Show_Hide_Only_ErrorDialog_Title","\u8868\u793A/\u975E\u8868\u793A\u306E\u5236\u9650\u30A8\u30E9\u30FC"},
        {"Sort_DirectionBorderTitle","\u9806\u5E8F"},
        {"Sort_MemberBorderTitle","\u30E1\u30F3\u30D0\u306E\u30BD\u30FC\u30C8"},
        {"Set_ConditionBorderTitle","\u6761\u4EF6\u306E\u8A2D\u5B9A"},
        {"Applied_SortsBorderTitle","\u9069\u7528\u6E08\u307F"},
        {"Sort_ValueBorderTitle","\u30BD\u30FC\u30C8\u5BFE\u8C61"},
        {"AddBtnText","\u8FFD\u52A0"},
        {"RemoveBtnText","\u524A\u9664"},
        {"Remove_AllBtnText","\u3059\u3079\u3066\u524A\u9664"},
        {"AscendingRBText","\u6607\u9806"},
        {"DescendingRBText","\u964D\u9806"},
        {"Dimensions_AttributesBorderTitle","\u6B21\u5143/\u5C5E\u6027"},
        {"UpdateBtnText","\u9069\u7528"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
