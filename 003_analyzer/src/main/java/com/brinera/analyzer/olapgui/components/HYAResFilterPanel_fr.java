/*
 * Supplies the filter panel's French texts, chosen through the _fr suffix, with the base bundle
 * covering any missing key.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * This class contains language dependent messages
 * 
 * 
 */

public class HYAResFilterPanel_fr extends ListResourceBundle {
    public HYAResFilterPanel_fr() {
        super();
    }

    /**
     * The accented letters are literal characters, so the source encoding must match at compile
     * time.
     */
    static final Object[][] contents = new String[][] {

    { "descLabel", "Aucune sélection de filtre à afficher"},
    { "Filters_", "Filtres :"},
    
   
    };

    public Object[][] getContents() { return contents; }
}
