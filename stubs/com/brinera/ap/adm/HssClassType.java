/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPClassType;
import com.brinera.ap.IAPPropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * The class of an object: its property types, read from the object's properties. A dimension's
 * association "Mem" contains the member class, whose "UDA" property enumerates the dimension's UDAs.
 */
public class HssClassType implements IAPClassType
{
    private final String m_name;
    private final HssCompositeObject m_instance;
    private final List<IAPPropertyType> m_types = new ArrayList<IAPPropertyType>();

    HssClassType(String name, HssNamedObject instance)
    {
        m_name = name;
        m_instance = (instance instanceof HssCompositeObject) ? (HssCompositeObject) instance : null;
        if (m_instance != null)
        {
            for (String property : m_instance.getPropertyNames())
            {
                int count = 1;
                try
                {
                    count = m_instance.getPropertyValueCount(property);
                }
                catch (APException e)
                {
                }
                m_types.add(new HssPropertyType(property, count > 1 || property.startsWith("Associated"), null));
            }
        }
    }

    private HssClassType(String name, List<IAPPropertyType> types)
    {
        m_name = name;
        m_instance = null;
        m_types.addAll(types);
    }

    public String getName()
    {
        return m_name;
    }

    public IAPClassType getAssociationType(String association) throws APException
    {
        if ("Mem".equalsIgnoreCase(association) && m_instance instanceof HssDimension)
            return this;
        throw new APException(HssStore.ERR_NOT_FOUND, "Class [" + m_name + "] has no association [" + association + "]");
    }

    public IAPClassType getContainedClassType() throws APException
    {
        if (!(m_instance instanceof HssDimension))
            throw new APException(HssStore.ERR_NOT_FOUND, "Class [" + m_name + "] contains no class");
        HssDimension dim = (HssDimension) m_instance;
        List<IAPPropertyType> types = new ArrayList<IAPPropertyType>();
        types.add(new HssPropertyType("Name", false, null));
        types.add(new HssPropertyType("UDA", true, dim.getData().udas));
        types.add(new HssPropertyType("Data Storage", false, null));
        types.add(new HssPropertyType("Consolidation", false, null));
        for (String table : dim.getCube().getData().aliasTables)
            types.add(new HssPropertyType(table, false, null));
        return new HssClassType("Member", types);
    }

    public int getPropertyTypeCount()
    {
        return m_types.size();
    }

    public IAPPropertyType getPropertyType(int index) throws APException
    {
        if (index < 0 || index >= m_types.size())
            throw new APException(HssStore.ERR_NOT_FOUND, "Class [" + m_name + "] has no property type " + index);
        return m_types.get(index);
    }

    public IAPPropertyType getPropertyType(String name) throws APException
    {
        for (IAPPropertyType type : m_types)
            if (type.getName().equalsIgnoreCase(name))
                return type;
        throw new APException(HssStore.ERR_NOT_FOUND, "Class [" + m_name + "] has no property type [" + name + "]");
    }
}
