/*
 * Supplies Japanese display strings for the formatting options panel as a ListResourceBundle whose
 * keys the panel looks up by name. ResourceBundle selects this class for a Japanese locale by its
 * _ja suffix. When the bundle is first searched, ResourceBundle calls getContents and builds a
 * key-to-string map from the pairs. A key not defined here is then sought in the parent bundle
 * chain.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Japanese resources for formatting options panel.
 */
public class HYAResFormatChooserPanel_ja extends ListResourceBundle {

    /**
     * Each row is a {key, value} pair, and keys are matched exactly and case-sensitively, so a key
     * here must be spelled just as the caller spells it. Keys ending in 1, such as Ten_Thousands1,
     * are separate entries from their unsuffixed twins and may hold different text, so editing one
     * scale list leaves the other unchanged. The array is created as String[][], so storing a
     * non-String into it throws ArrayStoreException.
     */
    static final Object[][] contents = new String[][]{
        // Sections
        {"Format_TypeBorderTitle", "書式の種類"},
        {"Grouping_TypeBorderTitle", "グループ化"},
        {"Format_OptionsBorderTitle", "書式オプション"},
        {"Data_DisplayBorderTitle", "データ表示"},

        // Radio Buttons
        {"NumberRBtnText", "数値"},
        {"CurrencyRbtnText", "通貨単位"},
        {"PercentRBtnText", "パーセント"},

        // Format Options Panel
        {"multiplier", "スケール"},
        {"CurrencySymbol", "通貨記号:"},
        {"Grouped_ThousandsCBText", "桁区切り"},
        {"Minimum_DecimalsLblText", "最小小数位"},
        {"Maximum_DecimalsLblText", "最大小数位"},
        {"Replace_Missing_With", "#Missing を次に置換"},

        // Grouping Panel
        {"RBText", "テキスト"},
        {"RBZeros", "ゼロ"},

        // Text Formatting Pane
        {"Regular_Formatting", "標準書式"},
        {"Prefix", "接頭辞"},
        {"Suffix", "接尾辞"},

        // Negative Formatting Pane
        {"Negative_Formatting", "負数の書式"},
        {"Use_Negative_Formatting", "負数の書式を使用"},
        {"Color", "色"},
        {"Select_Color", "色の選択"},

        // Scale Items
        {"None", "なし"},
        {"Tens", "10"},
        {"Hundreds", "100"},
        {"Thousands", "千"},
        {"Ten_Thousands", "万"},
        {"Hundred_Thousands", "10万"},
        {"Millions", "百万"},
        {"Billions", "10億"},
        {"Trillions", "兆"},
        {"Quadrillions", "千兆"},

        {"None1", "なし"},
        {"Tens1", "10"},
        {"Hundreds1", "100"},
        {"Thousands1", "千"},
        {"Ten_Thousands1", "一万"},
        {"Hundred_Thousands1", "10万"},
        {"Millions1", "百万"},
        {"Billions1", "10億"},
        {"Trillions1", "兆"},
        {"Quadrillions1", "千兆"},

        // Text Item name and pane Title
        {"Leading_and_Trailing", "先行文字と後続文字"},
        {"Replace_Missing_With1", "#Missing を次に置換"},

        // Number Item name and pane Title
        {"Numeric_Formatting", "数値書式"},
        {"Samples", "サンプル"},
        {"Negative_Sample", "負数のサンプル"},
        {"Postive_Prefix_", "正数の接頭辞:"},
        {"Positive_Postfix_", "正数の接尾辞:"},

        {"Negative_Prefix_", "負数の接頭辞:"},
        {"Negative_Postfix_", "負数の接尾辞:"},

        // Grouped Item name and pane Title
        {"Zeros", "ゼロ"},
        {"Text", "テキスト"},

        {"Grouped_Thousands", "桁区切り"},
        {"Minimum_Decimals_", "最小小数位:"},
        {"Maximum_Decimals_", "最大小数位:"},
        {"Use_Negative_Color", "負数に色を使用"},
        {"Choose_Color_", "色の選択..."},

        {"Raw_Number_", "実数値:"},
        {"12345678_90123", "12345678.91234"},
        {"Update_Samples", "サンプルの更新"},

        // Scale panel
        {"Scale_", "スケール:"},

        // Misc
        {"Choose_Negative_Color", "負数の色の選択"},
        {"Positive_Sample", "正数のサンプル"},
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
