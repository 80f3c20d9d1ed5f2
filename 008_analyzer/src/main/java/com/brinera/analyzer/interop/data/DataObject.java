/*
 * Base class for the interop data objects, holding the ApplicationDelegate that subclasses forward
 * their operations to, and an optional resource URI. Both constructors first clear state, then
 * store what they were given. Subclasses call getDelegate for every save, delete, list or find
 * operation.
 */
package com.brinera.analyzer.interop.data;

import com.brinera.analyzer.interop.delegate.ApplicationDelegate;
import com.brinera.analyzer.utils.exception.interop.InteropException;

public class DataObject implements java.io.Serializable, com.brinera.analyzer.interop.data.IDataObject {

    // Data members:

    protected transient com.brinera.analyzer.interop.delegate.ApplicationDelegate delegate = null;


    protected String m_strResourceURI = null;



    //
    // Constructors
    //

    public DataObject(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate) {
        // Passing false clears the delegate as well as the URI, so the object starts fully empty
        // before the arguments are stored.
        clearState(false);

        setDelegate(_delegate);
    }

    public DataObject(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate, java.lang.String _strResourceURI) {
        clearState(false);

        setDelegate(_delegate);
        setResourceURI(_strResourceURI);
    }


    //
    // Field access APIs
    //

    // Resets the fields; the delegate is kept when _isCopyingNewDelegate is true
    protected void clearState(boolean _isCopyingNewDelegate) {

        if(!_isCopyingNewDelegate){
            delegate = null;
        }

        m_strResourceURI = null;
    }


    /**
     * Declares InteropException but only returns the field, which is null if no delegate was set.
     */
    public ApplicationDelegate getDelegate() throws InteropException {
        return delegate;
    }

    public void setDelegate(ApplicationDelegate _delegate) {
        delegate = _delegate;
    }


    public String getResourceURI() {
        return m_strResourceURI;
    }

    public void setResourceURI(String _strResourceURI) {
        m_strResourceURI = _strResourceURI;
    }
}
