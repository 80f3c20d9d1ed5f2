/*
 * Default English strings for the component toolbar item: the add-component label, plus the title
 * and message of an alert about creating a data object before a subscription.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolBarItem extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "AddComponent", "Add Component" }, 
        { "Alert_No_Views_Title", "Subscription Error" }, 
        { "Alert_No_Views_Message", "You must first create a 'Data Object' before you can create a Subscription." }
    };
    
    public Object[][] getContents() {
        return contents;
    }

}
