/*
 * Supplies the filter panel's German texts, chosen by ResourceBundle.getBundle through the _de
 * suffix, with the base bundle as the fallback.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * This class contains language dependent messages
 * 
 * 
 */

public class HYAResFilterPanel_de extends ListResourceBundle {
    public HYAResFilterPanel_de() {
        super();
    }

    /**
     * The trailing spaces are part of each value, so any text appended to a value follows after
     * the space.
     */
    static final Object[][] contents = new String[][] {

    { "descLabel", "Keine Filterauswahl zur Anzeige vorhanden. "},
    { "Filters_", "Filter: "},
    
   
    };

    public Object[][] getContents() { return contents; }
}
