/*
 * A fixed list resource bundle of show/hide wording; each value ends with a space so the phrases
 * can be joined directly.
 */
package com.brinera.analyzer.usersession_base.dto.showhide;

import java.util.ListResourceBundle;

/**
 * Resources for DTOs: Show and Hide
 *
 */

public class HYADTOResShowHide extends ListResourceBundle {
    static final Object[][] contents = new String[][] { { "Hide", "Hide "},
		{ "Show", "Show "},
		{ "where_any", "where any "},
		{ "where_all", "where all "}
    };

    public Object[][] getContents() {
        return contents;
    }
}
