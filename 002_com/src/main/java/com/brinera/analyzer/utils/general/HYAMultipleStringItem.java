/*
 * Keeps string values by string key in a Hashtable. Adding an existing key replaces its value, an
 * absent key looks up as null, and a null key or value throws NullPointerException.
 */
package com.brinera.analyzer.utils.general;

import java.util.Hashtable;

public class HYAMultipleStringItem {
    private Hashtable stringList;
    
    public HYAMultipleStringItem() {
        stringList = new Hashtable();
    }
    
    public HYAMultipleStringItem(String key, String sValue) {
        stringList = new Hashtable();
        AddStringPair(key, sValue);
        return;
    }
    
    public void AddStringPair(String key, String sValue) {
        stringList.put(key, sValue);
        return;
    }
    
    public int GetStringPairCount() {
        return stringList.size();
    }
    
    public String GetStringPair(String key) {
        return (String)stringList.get(key);
    }

}
