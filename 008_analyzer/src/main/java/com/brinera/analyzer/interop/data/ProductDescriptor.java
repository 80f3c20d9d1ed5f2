/*
 * Describes a product by name, type, description and version, and keeps a list of attributes.
 * Values arrive through setters. The attribute list is reachable only through getAttributes, which
 * hands out the list itself.
 */
package com.brinera.analyzer.interop.data;

import java.util.LinkedList;

public class ProductDescriptor extends com.brinera.analyzer.interop.data.DataObject implements java.io.Serializable {

    // Data members:

    protected String m_strProdName = null;


    protected String m_strProdType = null;


    protected String m_strProdDesc = null;


    protected String m_strProdVer = null;


    /**
     * The null initializer is replaced by reset in the constructor, so after construction the list
     * is never null.
     */
    protected LinkedList m_lstAttributes = null;


    public ProductDescriptor(
        com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate,
        java.lang.String _strResourceURI) {
        super(_delegate, _strResourceURI);

        // INITIALIZE STATE:
        reset();
    }


    //
    // Field access APIs
    //

    protected void reset() {
        m_strProdName = null;
        m_strProdType = null;
        m_strProdDesc = null;
        m_strProdVer = null;
        // A fresh empty list on each reset, so lists handed out earlier are no longer connected to
        // this descriptor.
        m_lstAttributes = new java.util.LinkedList();
    }


    public void setProdName(java.lang.String _prodName) {
        m_strProdName = _prodName;
    }


    public void setProdType(java.lang.String _prodType) {
        m_strProdType = _prodType;
    }

    public void setProdDesc(java.lang.String _prodDesc) {
        m_strProdDesc = _prodDesc;
    }

    public void setProdVer(java.lang.String _prodVer) {
        m_strProdVer = _prodVer;
    }

    /**
     * Returns the live list rather than a copy; anything a caller adds or removes changes this
     * descriptor's attributes.
     */
    public java.util.LinkedList getAttributes() {
        return m_lstAttributes;
    }
}
