/*
 * Supplies the Japanese spreadsheet-screen strings, which ResourceBundle.getBundle picks for a
 * Japanese locale through the _ja suffix. Its twenty keys match the German and French spreadsheet
 * bundles one for one, so switching locale changes only the text. getContents hands the pairs to
 * ListResourceBundle, which answers lookups from them and passes any unknown key to the parent
 * bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the spreadsheet screen.
 */
public class HYAResSpreadSheetScreen_ja extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Close_and_DisableTooltiptext", "\u30C7\u30FC\u30BF\u306E\u7DE8\u96C6\u30E2\u30FC\u30C9\u3092\u9589\u3058\u3066\u4F7F\u7528\u4E0D\u53EF\u306B\u8A2D\u5B9A"},
        {"editDataApplyBtnText", "\u5909\u66F4\u3092\u78BA\u5B9A\u3057\u3066\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30B5\u30FC\u30D0\u306B\u9001\u4FE1"},
        {"editDataCalcBtnText", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u8A08\u7B97"},
        {"editDataReloadBtnText", "\u30C7\u30FC\u30BF\u306E\u518D\u8A08\u7B97"},
        {"EditDataErrorMsg", "\u5C5E\u6027\u6B21\u5143\u3092\u542B\u3080\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u30C7\u30FC\u30BF\u306F\u7DE8\u96C6\u306F\u3067\u304D\u307E\u305B\u3093\u3002"},
        {"EditDataErrorMsg2", "\u30D5\u30A3\u30EB\u30BF\u5185\u306E\u6B21\u5143\u306B\u8907\u6570\u306E\u9078\u629E\u30E1\u30F3\u30D0\u304C\u542B\u307E\u308C\u3066\u3044\u308B\u5834\u5408\u3001\u30C7\u30FC\u30BF\u306F\u7DE8\u96C6\u3067\u304D\u307E\u305B\u3093\u3002"},
        {"EditDataErrorMsg3", "\u30C0\u30A4\u30CA\u30DF\u30C3\u30AF\u8A08\u7B97\u5F0F\u307E\u305F\u306F\u30E9\u30D9\u30EB\u306E\u307F\u306E\u6B21\u5143\u304C\u6709\u52B9\u306A\u5834\u5408\u3001\u30C7\u30FC\u30BF\u306F\u7DE8\u96C6\u3067\u304D\u307E\u305B\u3093\u3002"},
        {"ErrorDialog_Title", "\u30A8\u30E9\u30FC"},
        {"ChangesAppliedMsg", "\u5909\u66f4\u306F\u9069\u7528\u3055\u308c\u307e\u3057\u305f\u3002"},
        {"Apply_ChangesDialog_Title", "\u5909\u66F4\u306E\u9069\u7528"},
        {"DataWritingErrorMsg", "OLAP \u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u3078\u306E\u30C7\u30FC\u30BF\u66F8\u8FBC\u307F\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"},
        {"NoDataValuesInfoMsg", "\u30C7\u30FC\u30BF\u306E\u5024\u304c\u5909\u66F4\u3055\u308C\u3066\u3044\u306A\u3044\u306E\u3067\u5909\u66F4\u3092\u9069\u7528\u3067\u304D\u307E\u305B\u3093\u3002"},
        {"CalcScriptErrorMsg", "\u8A08\u7B97\u5F0F\u306E\u30B9\u30AF\u30EA\u30D7\u30C8\u540D\u53D6\u5F97\u6642\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"},
        {"Calculation_ScriptDialog_Title", "\u8A08\u7B97\u5F0F\u306E\u30B9\u30AF\u30EA\u30D7\u30C8"},
        {"Select_CalculationDialog_title", "\u8A08\u7B97\u5F0F\u30B9\u30AF\u30EA\u30D7\u30C8\u306E\u9078\u629E"},
        {"Calculation_ScriptMsg", "\u8A08\u7B97\u5F0F\u30B9\u30AF\u30EA\u30D7\u30C8 {0} \u306F\u51E6\u7406\u3055\u308C\u307E\u3057\u305F\u3002"},
        {"Calculation_ScriptErrorMsg", "\u8A08\u7B97\u5F0F\u30B9\u30AF\u30EA\u30D7\u30C8 {0} \u3092\u51E6\u7406\u3067\u304D\u307E\u305B\u3093\u3002"},
        {"ExecutingCalcScriptErrorMsg", "\u6B21\u306E\u8A08\u7B97\u5F0F\u30B9\u30AF\u30EA\u30D7\u30C8\u306E\u5B9F\u884C\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F: "},
        {"ChangesLostMsg", "\u30C7\u30FC\u30BF\u3092\u518d\u8a08\u7b97\u3059\u308b\u3068\u3001\u30c7\u30fc\u30bf\u5024\u306b\u5bfe\u3057\u3066\u884c\u3063\u305f\u5909\u66f4\u306f\u3059\u3079\u3066\u5931\u308f\u308c\u307e\u3059\u3002\u518d\u8a08\u7b97\u3057\u307e\u3059\u304b?"},
        {"Refresh_DataDialog_Title", "\u30c7\u30fc\u30bf\u306e\u518d\u8a08\u7b97"}
    };
	
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object[][] getContents() {
        return contents;
    } 
}
