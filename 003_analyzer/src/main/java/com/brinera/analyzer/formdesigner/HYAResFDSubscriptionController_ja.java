/*
 * Supplies Japanese display strings for the subscription controller's dialogs, borders, buttons,
 * control types, orientation, tick and label options and sorting. ResourceBundle.getBundle picks
 * this class for Japanese locales and reads the key/value pairs through getContents.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDSubscriptionController_ja extends ListResourceBundle {
    /**
     * Each row is {key, value}, and lookups match keys exactly. So "Ancestors_of MemberText" with
     * its space, and the pair "Custom Settings" and "Custom_Settings", are separate keys. The {0}
     * in the member-relation values is returned unformatted, and filling it in is left to the
     * caller.
     */
    static final Object[][] contents= 
    {
        { "Ancestors_of MemberText", "{0} の祖先" }, 
        { "Children_of_MemberText", "{0} の子" }, 
        { "Descendants_of_MemberText", "{0} の子孫" }, 
        { "Dim_Bottom_of_MemberText", "{0}の次元最下位" }, 
        { "Dim_Top_of_MemberText", "{0}の次元最上位" }, 
        { "Parent_of_MemberText", "{0} の親" }, 
        { "Siblings_of_MemberText", "{0} の兄弟" }, 
        { "DynamicorStaticCbxText", "ダイナミック" }, 
        { "Select_a_DataSourceDialog_Title", "データソースの選択" }, 
        { "OKButtonText", "OK" }, 
        { "CancelButtonText", "キャンセル" }, 
        { "Select_a_dimensionDialog_Title", "次元の選択" }, 
        { "ResolvingMemberErrorMsg", "メンバの決定中にエラーが発生しました。" }, 
        { "Member_SelectionDialog_Title", "メンバの選択" }, 
        { "MembersBorderText", "メンバ" }, 
        { "Member_ActionsBorderText", "メンバアクション" }, 
        { "AddButtonText", "追加" }, 
        { "RenameButtonText", "名称変更" }, 
        { "RemoveButtonText", "削除" }, 
        { "RemoveAllButtonText", "すべて削除" }, 
        { "Control_TypeBorderTitle", "コントロールの種類" }, 
        { "ComboRadioButtonText", "コンボボックス" }, 
        { "Radio_ButtonText", "ラジオボタン" }, 
        { "Tab_GroupRadioButtonText", "タブグループ" }, 
        { "ButtonRadioButtonText", "ボタン" }, 
        { "Orientation", "向き" }, 
        { "Horizontal", "横方向" }, 
        { "Vertical", "縦方向" }, 
        { "Top", "上" }, 
        { "Bottom", "下" }, 
        { "Left", "左" }, 
        { "Right", "右" }, 
        { "Custom Settings", "カスタム設定" }, 
        { "Show Ticks", "点の表示" }, 
        { "Show Labels", "ラベルの表示" }, 
        { "Show Track", "線の表示" }, 
        { "Snap to Ticks", "点へスナップ" }, 
        { "Custom_Settings", "カスタム設定" }, 
        { "Sorting", "ソート" }, 
        { "Ascending", "昇順" }, 
        { "Descending", "降順" }, 
        { "Enter_MemberDialog_Title", "メンバの表示名の入力" }, 
        { "LoadingErrorMsg", "データの読込み中にエラーが発生しました。" }
    };
    
    /**
     * ListResourceBundle calls this when it builds its lookup table, and the same static array is
     * returned on every call.
     */
    public Object[][] getContents() {
        return contents;
    }
}
