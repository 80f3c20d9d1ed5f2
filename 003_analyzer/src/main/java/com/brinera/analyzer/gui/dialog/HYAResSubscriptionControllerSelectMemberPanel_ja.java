/*
 * Supplies Japanese texts for the member-selection panel, and ResourceBundle.getBundle picks this
 * class for Japanese locales. It uses the same keys as the English base bundle, and a key absent
 * here falls back to the English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSubscriptionControllerSelectMemberPanel_ja extends ListResourceBundle {

    /**
     * Here {0} comes first, as in "{0} の子", so formatting with "East" gives "East の子". The spacing
     * before の differs between rows and is shown as typed. MembersBorderText and MemberBorderText
     * share one text. The quotes around '選択ボタン' would be consumed if the text were passed through
     * MessageFormat.
     */
    static final Object[][] contents = new String[][] {
        {"Ancestors_of MemberText", "{0} の祖先"},
        {"Children_of_MemberText", "{0} の子"},
        {"Descendants_of_MemberText", "{0} の子孫"},
        {"Dim_Bottom_of_MemberText", "{0}の次元最下位"},
        {"Dim_Top_of_MemberText", "{0}の次元最上位"},
        {"Parent_of_MemberText", "{0} の親"},
        {"Siblings_of_MemberText", "{0} の兄弟"},
        {"DynamicorStaticCbxText", "ダイナミック"},
        {"Select_a_DataSourceDialog_Title", "データソースの選択"},
        {"OKButtonText", "OK"},
        {"CancelButtonText", "キャンセル"},
        {"Select_a_dimensionDialog_Title", "次元の選択"},
        {"ResolvingMemberErrorMsg", "メンバの決定中にエラーが発生しました。"},
        {"Member_SelectionDialog_Title", "メンバの選択"},
        {"MembersBorderText", "メンバ"},
        {"MemberBorderText", "メンバ"},
        {"Member_ActionsBorderText", "メンバアクション"},
        {"FontButtonText", "フォント..."},
        {"AddButtonText", "追加"},
        {"RenameButtonText", "名称変更"},
        {"RemoveButtonText", "削除"},
        {"RemoveAllButtonText", "すべて削除"},
        {"Control_TypeBorderTitle", "コントロールの種類"},
        {"ComboRadioButtonText", "コンボボックス"},
        {"Radio_ButtonText", "ラジオボタン"},
        {"Tab_GroupRadioButtonText", "タブグループ"},
        {"Slider_RadioButtonText", "スライダ"},
        {"ButtonRadioButtonText", "ボタン"},
        {"Checkbox_ButtonText", "チェックボックス グループ"},
        {"Enter_MemberDialog_Title", "メンバの表示名の入力"},
        {"Font_Properties_Dialog_Title", "フォント プロパティ"},
        {"LoadingErrorMsg", "データの読込み中にエラーが発生しました。"},
        {"Dynamic_Column_Header", "ダイナミック"},
        {"Member_Column_Header", "メンバ"},
        {"Alert_Title", "選択メンバの警告"},
        {"Alert_Message", "要素の種類が'選択ボタン'の場合、1つの選択メンバのみ作成できます。\n次元ブラウザの最初の選択メンバが使用されます。"},
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
