/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPPropertyType;

import java.util.ArrayList;
import java.util.List;

/** A property type; an enumerated one lists its values, each numbered by its position. */
public class HssPropertyType implements IAPPropertyType
{
    private final String m_name;
    private final boolean m_multiValue;
    private final List<String> m_enums;

    HssPropertyType(String name, boolean multiValue, List<String> enums)
    {
        m_name = name;
        m_multiValue = multiValue;
        m_enums = (enums == null) ? new ArrayList<String>() : new ArrayList<String>(enums);
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isReadable()
    {
        return true;
    }

    public boolean isMultiValue()
    {
        return m_multiValue;
    }

    public int getEnumCount()
    {
        return m_enums.size();
    }

    public String getEnumName(int index) throws APException
    {
        if (index < 0 || index >= m_enums.size())
            throw new APException(HssStore.ERR_NOT_FOUND, "Property type [" + m_name + "] has no value " + index);
        return m_enums.get(index);
    }

    public int getEnum(String name) throws APException
    {
        for (int i = 0; i < m_enums.size(); i++)
            if (m_enums.get(i).equals(name))
                return i;
        throw new APException(HssStore.ERR_NOT_FOUND, "Property type [" + m_name + "] has no value [" + name + "]");
    }
}
