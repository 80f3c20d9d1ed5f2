/*
 * Base bundle of English labels for five dialog-button keys. When getBundle loads the _de, _fr or
 * _ja class, this class becomes its parent.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResOptionPane extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"YES", "Yes"},
		{"NO", "No"},
		{"OK", "Ok"},
		{"CANCEL", "Cancel"},
		{"CLOSE", "Close"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
