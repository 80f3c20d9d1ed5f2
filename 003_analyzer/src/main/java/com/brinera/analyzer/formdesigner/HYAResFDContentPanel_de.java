/*
 * German-locale variant of the Cut, Delete and Paste strings; two values use octal escapes for
 * non-ASCII characters.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDContentPanel_de extends ListResourceBundle
{

    public HYAResFDContentPanel_de()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] = new String[][] {
        {
            "Cut", "Ausschneiden"
        }, {
            "Delete", "L\366schen"
        }, {
            "Paste", "Einf\374gen"
        }
    };

}
