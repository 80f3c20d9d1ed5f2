/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPClassType;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPNamedObject;

/** An object of the provider with a name, a class (its child type) and a parent. */
public class HssNamedObject implements IAPNamedObject, IAPLeafObject
{
    protected String m_name;
    protected final String m_type;
    protected IAPBase m_parent;

    public HssNamedObject(String name, String type, IAPBase parent)
    {
        m_name = name;
        m_type = type;
        m_parent = parent;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public IAPBase getParent() throws APException
    {
        return m_parent;
    }

    public IAPClassType getMetaClassType() throws APException
    {
        return new HssClassType(m_type, this);
    }

    public String toString()
    {
        return m_type + "[" + m_name + "]";
    }
}
