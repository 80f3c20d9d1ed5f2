/*
 * Japanese texts for the pinboard control panel, kept as a ListResourceBundle that
 * ResourceBundle.getBundle chooses for Japanese locales by the _ja suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardControlPanel_ja extends ListResourceBundle {
	//******* Internationalisation: Do not add extra spaces before and after strings *******//

	static final Object[][] contents = new String[][] {
		{"Pin_BtnText", "\u30D4\u30F3..."},
		{"Image_SourceBorderTitle", "\u753B\u50CF\u30BD\u30FC\u30B9"},
		{"Select_Pin_ImagesBorderTitle", "\u30D4\u30F3\u306E\u753B\u50CF\u306E\u9078\u629E"},
		{"Member_SelectionsBorderChange", "\u30D4\u30F3\u306E\u6B21\u5143\u3092\u5909\u66F4\u3059\u308B\u3068\u30D4\u30F3\u306E\u4F4D\u7F6E\u304C\u524A\u9664\u3055\u308C\u307E\u3059\u3002\u7D99\u7D9A\u3057\u307E\u3059\u304B?"},
		{"Member_SelectionsBorderTitle", "\u30E1\u30F3\u30D0\u306E\u9078\u629E"},
		{"StretchCbxText", "\u30B5\u30A4\u30BA\u306B\u5408\u308F\u305B\u3066\u4F38\u7E2E"},
		{"OptionsBorderTitle", "\u80CC\u666F\u306E\u753B\u50CF"},
		{"Null_PinsBorderTitle", "NULL \u306E\u30D4\u30F3"},
		{"LoadBtnText", "\u80CC\u666F\u306E\u8A2D\u5B9A..."},
		{"Add_MembersBtnText", "\u30E1\u30F3\u30D0\u306E\u8FFD\u52A0..."},
		{"Add_CalcsBtnText", "\u8A08\u7B97\u5F0F\u306E\u8FFD\u52A0"},
		{"Set_Null_Pin_ColorBtnText", "NULL \u306E\u30D4\u30F3\u306E\u8272\u8A2D\u5B9A..."},
		{"HideCbxText", "NULL \u306E\u30D4\u30F3\u3092\u96A0\u3059"},
		{"FileChooserDialog_Title", "\u753B\u50CF\u30D5\u30A1\u30A4\u30EB"},
		{"ColorChooserDialog_Title", "NULL \u306E\u30D4\u30F3\u306E\u8272\u8A2D\u5B9A"},
		{"Error_Resolving_Member", "\u30E1\u30F3\u30D0\u306E\u6C7A\u5B9A\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"}
	};

	/**
	 * ListResourceBundle reads this array to build its key map; the same static array is returned
	 * on every call.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
