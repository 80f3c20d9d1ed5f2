/*
 * Holds one product attribute as four strings: name, type, value and version. It has no behaviour
 * beyond storing them. Both constructors run reset after the superclass, so every field starts
 * null.
 */
package com.brinera.analyzer.interop.data;

public class ProductAttribute extends com.brinera.analyzer.interop.data.DataObject implements java.io.Serializable {

    // Data members:

    protected String m_strAttrName = null;


    protected String m_strAttrType = null;


    protected String m_strAttrVal = null;


    protected String m_strAttrVer = null;

    /**
     * This form leaves the inherited resource URI null.
     */
    public ProductAttribute(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate) {
        super(_delegate);

        // INITIALIZE STATE:
        reset();
    }

    public ProductAttribute(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate, java.lang.String _strResourceURI) {
        super(_delegate, _strResourceURI);

        // INITIALIZE STATE:
        reset();
    }


    //
    // Field access APIs
    //

    protected void reset() {
        m_strAttrName = null;
        m_strAttrType = null;
        m_strAttrVal = null;
        m_strAttrVer = null;
    }

    public java.lang.String getAttrName() {
        return m_strAttrName;
    }

    public void setAttrName(java.lang.String _attrName) {
        m_strAttrName = _attrName;
    }

    /**
     * Type and version have setters but no getters in this class.
     */
    public void setAttrType(java.lang.String _attrType) {
        m_strAttrType = _attrType;
    }

    public java.lang.String getAttrVal() {
        return m_strAttrVal;
    }

    public void setAttrVal(java.lang.String _attrVal) {
        m_strAttrVal = _attrVal;
    }

    public void setAttrVer(java.lang.String _attrVer) {
        m_strAttrVer = _attrVer;
    }
}
