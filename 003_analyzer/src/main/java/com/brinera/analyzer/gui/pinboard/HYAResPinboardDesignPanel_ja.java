/*
 * Japanese texts for the pinboard design panel, chosen by ResourceBundle.getBundle for Japanese
 * locales by the _ja suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardDesignPanel_ja extends ListResourceBundle {
	//******* Internationalisation: Do not add extra spaces before and after strings *******//

	static final Object[][] contents = new String[][] {
		{"Next_PinboardMenuItem", "\u6B21\u306E\u30D4\u30F3\u30DC\u30FC\u30C9"},
		{"Previous_PinboardMenuItem", "\u524D\u306E\u30D4\u30F3\u30DC\u30FC\u30C9"},
		{"Starting_PinboardMenuItem", "\u958B\u59CB\u30D4\u30F3\u30DC\u30FC\u30C9"},
		{"Delete_PinboardMenuItem", "\u30D4\u30F3\u30DC\u30FC\u30C9\u306E\u524A\u9664"},
		{"Delete_PinMenuItem", "\u30D4\u30F3\u306E\u524A\u9664"},
		{"DeletingMsg", "\u958B\u59CB\u30D4\u30F3\u30DC\u30FC\u30C9\u3092\u524A\u9664\u3059\u308B\u3068\u8868\u793A\u304C\u30B9\u30D7\u30EC\u30C3\u30C9\u30B7\u30FC\u30C8\u306B\u623B\u308A\u307E\u3059\u3002\u30D4\u30F3\u30DC\u30FC\u30C9\u3092\u524A\u9664\u3057\u307E\u3059\u304B?"},
		{"DeleteDialog_Title", "\u30D4\u30F3\u30DC\u30FC\u30C9\u306E\u524A\u9664"},
		{"Error_Getting_Children", "\u30E1\u30F3\u30D0\u306E\u5B50\u306E\u53D6\u5F97\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"}
	};

	/**
	 * Called by ListResourceBundle to fill its key map.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
