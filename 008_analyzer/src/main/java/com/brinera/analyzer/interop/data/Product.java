/*
 * Represents a product identified by name and version, implementing the product-catalog contract.
 * The name and version are held locally and joined into a qualified name that also serves as
 * toString. Descriptor, details, entries and connection lookup are all forwarded to the inherited
 * delegate, each call passing this product. The two constructors that take no delegate leave it
 * null, so setDelegate must come before any catalog call. Every accessor declares
 * InteropException, but only the delegate-backed methods can raise it through the delegate.
 */
package com.brinera.analyzer.interop.data;

import com.brinera.analyzer.utils.exception.interop.InteropException;

public class Product extends com.brinera.analyzer.interop.data.DataObject implements com.brinera.analyzer.interop.data.IProductCatalog, java.io.Serializable {

    // Data members:

    protected String m_strProductName = null;


    protected String m_strProductVersion = null;



    //
    // Constructors
    //

    public Product() throws InteropException {
        // The delegate stays null here; getDescriptor and the other catalog methods need
        // setDelegate first.
        super(null);

        // INITIALIZE STATE:
        reset();
    }


    public Product(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate, java.lang.String _strResourceURI)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {
        super(_delegate, _strResourceURI);

        // INITIALIZE STATE:
        reset();
    }

    public Product(
        java.lang.String productName,
        java.lang.String productVersion)
        throws InteropException {

        super(null);

        // INITIALIZE STATE:
        reset();

        // Set after reset so the values given are not cleared.
        setProductName(productName);
        setProductVersion(productVersion);
    }


    //
    // Field access APIs
    //

    protected void reset() throws InteropException {
        m_strProductName = null;
        m_strProductVersion = null;
    }


    public String getQualifiedName() throws InteropException {

        // StringBuffer appends a null part as the text "null". A product named "Sales" with no
        // version therefore yields "Sales-null".
        return new StringBuffer().
            append(getProductName()).
            append("-").
            append(getProductVersion()).
            toString();
    }

    public String toString() {

        try {
            // InteropException is caught, so toString never throws it. If one is caught, the trace
            // is printed and the method returns null.
            return getQualifiedName();
        } catch (InteropException ex) {
            ex.printStackTrace();
        }

        return null;
    }


    public String getProductName() throws com.brinera.analyzer.utils.exception.interop.InteropException {
        return m_strProductName;
    }

    public void setProductName(java.lang.String _name)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {
        m_strProductName = _name;
    }


    public String getProductVersion() throws com.brinera.analyzer.utils.exception.interop.InteropException {
        return m_strProductVersion;
    }

    public void setProductVersion(java.lang.String _version)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {
        m_strProductVersion = _version;
    }


    //
    // IProductCatalog methods
    //

    public com.brinera.analyzer.interop.data.ProductDescriptor getDescriptor()
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        // The descriptor comes from the delegate's getProductRegistration, not from the local name
        // and version.
        return getDelegate().getProductRegistration(this);
    }

    public java.util.LinkedList listDetails()
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        // Details are whatever the delegate's listProductInstances returns.
        return getDelegate().listProductInstances(this);
    }

    public void addDetail(
        java.lang.String _attrName,
        java.lang.String _attrType,
        java.lang.String _attrVal,
        java.lang.String _attrVer,
        java.lang.String _connectName,
        boolean _connectMode,
        java.lang.String _connectVer)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        getDelegate().registerInstance(this, _attrName, _attrType, _attrVal, _attrVer, _connectName, _connectMode, _connectVer);
    }

    public void addProduct(
        java.lang.String _prodName,
        java.lang.String _prodVersion,
        java.lang.String _compVersion)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        getDelegate().deleteInstance(this, _prodName, _prodVersion, _compVersion);
    }


    public java.util.LinkedList listEntries()
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        // Entries are produced by the delegate's listProjects.
        return getDelegate().listProjects(this);
    }

    public com.brinera.analyzer.interop.data.IConnection findConnection(java.lang.String strConnectionName)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        // Connection lookup goes through the delegate's newProject with the given name.
        return getDelegate().newProject(this, strConnectionName);
    }
}
