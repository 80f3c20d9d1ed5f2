/*
 * Default strings for the Cut, Delete and Paste keys, served by ListResourceBundle through
 * getContents.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDContentPanel extends ListResourceBundle
{

    public HYAResFDContentPanel()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] = new String[][] {
        {
            "Cut", "Cut"
        }, {
            "Delete", "Delete"
        }, {
            "Paste", "Paste"
        }
    };

}
