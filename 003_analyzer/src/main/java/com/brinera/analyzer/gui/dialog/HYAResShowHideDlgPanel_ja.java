/*
 * Japanese texts for the show/hide dialog. getBundle selects this class for a Japanese locale by
 * its _ja suffix, and ListResourceBundle reads getContents to build its key table.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResShowHideDlgPanel_ja extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"ConfirmRemoveMsg","\u4ED6\u306E\u8EF8\u306B\u8868\u793A/\u975E\u8868\u793A\u306E\u5236\u9650\u304C\u9069\u7528\u3055\u308C\u3066\u3044\u307E\u3059\u3002\u9069\u7528\u3092\u89E3\u9664\u3057\u307E\u3059\u304B?"},
        {"ShowHideErrorDialog_Title","\u8868\u793A/\u975E\u8868\u793A\u306E\u5236\u9650\u30A8\u30E9\u30FC"},
        {"Choose_MethodBorderTitle","\u30E1\u30BD\u30C3\u30C9\u306E\u9078\u629E"},
        {"Create_CriteriaBorderTitle","\u6761\u4EF6\u306E\u4F5C\u6210"},
        {"WhereBorderTitle","\u5BFE\u8C61"},
        {"Dimension_AttributesBorderTitle","\u30E1\u30F3\u30D0"},
        {"ForBorderTitle","\u5BFE\u8C61"},
        {"Set_ConditionBorderTitle","\u6761\u4EF6\u306E\u8A2D\u5B9A"},
        {"AppliedBorderTitle","\u9069\u7528\u6E08\u307F"},
        {"MemberRBText","\u30E1\u30F3\u30D0"},
        {"Any_ValuesRBText","\u3044\u305A\u308C\u304B\u306E\u5024"},
        {"All_ValuesRBText","\u3059\u3079\u3066\u306E\u5024"},
        {"Any_ColorsRBText","\u3044\u305A\u308C\u304B\u306E\u8272"},
        {"All_ColorsRBText","\u3059\u3079\u3066\u306E\u8272"},
        {"AddBtnText","\u8FFD\u52A0"},
        {"RemoveBtnText","\u524A\u9664"},
        {"Remove_AllBtnText","\u3059\u3079\u3066\u524A\u9664"},
        {"ShowRBText","\u8868\u793A"},
        {"HideRBText","\u975E\u8868\u793A"},
        {"Dimensions_AttributesBorderTitle","\u30E1\u30F3\u30D0"},
        {"ColorBtnText","\u8272..."},
        {"UpdateBtnText","\u9069\u7528"},
        {"AdvancedCBxText","\u8A73\u7D30"},
        {"Greater_ThanText",">"},
        {"GreaterThanEqualText",">="},
        {"Equal_ToText","="},
        {"LessThanEqualText","<="},
        {"Less_ThanText","<"},
        {"Not_EqualText","<>"},
        {"Nothing_Selected","\u30E1\u30F3\u30D0\u304C\u9078\u629E\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"},
        {"ShowHide_Error","\u8868\u793A/\u975E\u8868\u793A\u30A8\u30E9\u30FC"},
        {"Add_Error","\u8868\u793A/\u975E\u8868\u793A\u5B9A\u7FA9\u30A8\u30E9\u30FC\u306E\u8FFD\u52A0"}
    };
    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle copies the pairs into
     * its own lookup table when it first needs them.
     */
    public Object[][] getContents(){
        return contents;
    }
}
