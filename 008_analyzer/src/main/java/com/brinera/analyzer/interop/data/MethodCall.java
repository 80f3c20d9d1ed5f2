/*
 * Describes one method call by name plus named parameters, each held as a Serializable value so
 * the whole object can be serialized.
 */
package com.brinera.analyzer.interop.data;

import java.io.Serializable;
import java.util.TreeMap;

public class MethodCall implements Serializable {

    // Data members:

    protected String m_strMethodName = null;


    /**
     * A TreeMap keeps the parameters ordered by key. Because of its natural ordering, a null key
     * makes get and put throw NullPointerException.
     */
    protected TreeMap m_treParams = new TreeMap();



    //
    // Constructors
    //

    public MethodCall() {

        // INITIALIZE STATE:
        reset();
    }


    //
    // Field access APIs
    //

    protected void reset() {
        m_strMethodName = null;
        m_treParams = new TreeMap();
    }


    public String getMethodName() {
        return m_strMethodName;
    }

    public void setMethodName(String _name) {
        m_strMethodName = _name;
    }


    public Object getParam(String _strKeyName) {
        return m_treParams.get(_strKeyName);
    }

    /**
     * Returns the value previously stored under the key, or null if there was none; an existing
     * entry is replaced.
     */
    public Object putParam(String _strKeyName, Serializable _serializableValue) {
        return m_treParams.put(_strKeyName, _serializableValue);
    }
}
