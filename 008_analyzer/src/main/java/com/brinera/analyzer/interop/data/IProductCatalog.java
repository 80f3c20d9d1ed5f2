/*
 * Contract for a product entry that yields its descriptor, a qualified name, detail and entry
 * lists, and connection lookup by name. It also accepts new details and products. Product
 * implements it with a name and version of its own and forwards everything else to its delegate.
 */
package com.brinera.analyzer.interop.data;

public interface IProductCatalog extends com.brinera.analyzer.interop.data.IDataObject {

    public void addProduct(
        java.lang.String _prodName,
        java.lang.String _prodVersion,
        java.lang.String _compVersion)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public java.util.LinkedList listEntries()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public com.brinera.analyzer.interop.data.IConnection findConnection(java.lang.String strConnectionName)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    /**
     * Product's implementation returns the delegate's registration for this product.
     */
    public com.brinera.analyzer.interop.data.ProductDescriptor getDescriptor()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    /**
     * In Product this is the name and version joined by a hyphen.
     */
    public java.lang.String getQualifiedName()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    public java.lang.String toString();

    public java.util.LinkedList listDetails()
        throws com.brinera.analyzer.utils.exception.interop.InteropException;

    /**
     * Product passes all seven arguments, in this order, to the delegate's registerInstance
     * together with itself.
     */
    public void addDetail(
        java.lang.String _attrName,
        java.lang.String _attrType,
        java.lang.String _attrVal,
        java.lang.String _attrVer,
        java.lang.String _connectName,
        boolean _connectMode,
        java.lang.String _connectVer)
        throws com.brinera.analyzer.utils.exception.interop.InteropException;
}
