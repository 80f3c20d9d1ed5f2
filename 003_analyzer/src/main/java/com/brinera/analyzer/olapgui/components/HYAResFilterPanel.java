/*
 * Supplies the filter panel's English texts as the base ListResourceBundle, the fallback for every
 * locale without a matching variant.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * This class contains language dependent messages
 * 
 * 
 */

public class HYAResFilterPanel extends ListResourceBundle {
    

    public HYAResFilterPanel() {
        super();
    }

    static final Object[][] contents = new String[][] {

    { "descLabel", "No filter selections to display "},
    { "Filters_", "Filters: "},
    
   
    };

    public Object[][] getContents() { return contents; }
}
