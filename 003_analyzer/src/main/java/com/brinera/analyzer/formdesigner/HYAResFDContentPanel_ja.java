/*
 * Japanese captions for the Cut, Delete and Paste commands, written as Unicode escapes so the
 * source file stays plain ASCII.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDContentPanel_ja extends ListResourceBundle {

	static final Object[][] contents = new String[][]{
		{"Cut", "\u5207\u308a\u53d6\u308a"},
		{"Delete", "\u524a\u9664"},
		{"Paste", "\u8cbc\u308a\u4ed8\u3051"},
	};

	public Object[][] getContents()
	{
		return contents;
	}
	
}
