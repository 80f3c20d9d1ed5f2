/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.dataquery.CubeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A cube seen through one domain connection. Children: substitution variables ("SV", with "Name"
 * and "Value"), calc scripts ("CS", action "Execute"). Properties "AliasTable" and "DbNotes".
 * Actions GetCurrentAliasTable, SetCurrentAliasTable and GetCurrentDTS.
 */
public class HssCube extends HssCompositeObject implements IAPMdCube
{
    private final HssStore.CubeData m_data;
    private List<IAPBase> m_dims;
    private String m_currentAliasTable = "Default";

    public HssCube(HssStore.CubeData data, HssAdm domain)
    {
        super(data.name, "Cube", domain);
        m_data = data;
    }

    public HssStore.CubeData getData()
    {
        return m_data;
    }

    public String getCurrentAliasTable()
    {
        return m_currentAliasTable;
    }

    public HssDimension getDimension(String name) throws APException
    {
        for (IAPBase dim : dims())
            if (((HssDimension) dim).getName().equalsIgnoreCase(name))
                return (HssDimension) dim;
        throw new APException(HssStore.ERR_NOT_FOUND, "Dimension [" + name + "] does not exist in cube [" + getName() + "]");
    }

    public synchronized List<IAPBase> dims()
    {
        if (m_dims == null)
        {
            m_dims = new ArrayList<IAPBase>();
            for (HssStore.DimData dim : m_data.dims)
                m_dims.add(new HssDimension(dim, this));
        }
        return m_dims;
    }

    public IAPIterator getDimensions() throws APException
    {
        return new HssIterator(dims());
    }

    public IAPQryCubeView createCubeView() throws APException
    {
        return new CubeView(this);
    }

    protected List<String> readProperty(String property) throws APException
    {
        if ("AliasTable".equalsIgnoreCase(property))
            return new ArrayList<String>(m_data.aliasTables);
        if ("DbNotes".equalsIgnoreCase(property))
            return Collections.singletonList(m_data.notes);
        if ("OrgByPeriod".equalsIgnoreCase(property))
            return Collections.singletonList("False");
        return super.readProperty(property);
    }

    protected void writeProperty(String property, String value) throws APException
    {
        if ("DbNotes".equalsIgnoreCase(property))
        {
            synchronized (m_data)
            {
                m_data.notes = value;
            }
            return;
        }
        throw new APException(HssStore.ERR_NOT_FOUND, "Property [" + property + "] of cube [" + getName() + "] cannot be set");
    }

    protected List<IAPBase> loadChildren(String type) throws APException
    {
        List<IAPBase> list = new ArrayList<IAPBase>();
        if ("SV".equalsIgnoreCase(type))
        {
            synchronized (m_data)
            {
                for (Map.Entry<String, String> sv : m_data.subVars.entrySet())
                    list.add(new SubVar(sv.getKey()));
            }
            return list;
        }
        if ("CS".equalsIgnoreCase(type))
        {
            synchronized (m_data)
            {
                for (String name : m_data.calcScripts.keySet())
                    list.add(new CalcScript(name));
            }
            return list;
        }
        if ("Dimension".equalsIgnoreCase(type) || "Dim".equalsIgnoreCase(type))
            return dims();
        return super.loadChildren(type);
    }

    protected void perform(HssActionInstance ai) throws APException
    {
        if (ai.is("GetCurrentAliasTable"))
        {
            ai.addResult(m_currentAliasTable);
        }
        else if (ai.is("SetCurrentAliasTable"))
        {
            String table = ai.getParameter("Alias table name");
            for (String t : m_data.aliasTables)
            {
                if (t.equalsIgnoreCase(table))
                {
                    m_currentAliasTable = t;
                    return;
                }
            }
            throw new APException(HssStore.ERR_NOT_FOUND, "Alias table [" + table + "] does not exist in cube [" + getName() + "]");
        }
        else if (ai.is("GetCurrentDTS"))
        {
            // No dynamic time series members are enabled in the in-memory cubes.
        }
        else
        {
            super.perform(ai);
        }
    }

    /** A substitution variable of the cube. */
    class SubVar extends HssCompositeObject
    {
        SubVar(String name)
        {
            super(name, "SV", HssCube.this);
        }

        protected List<String> readProperty(String property) throws APException
        {
            if ("Value".equalsIgnoreCase(property))
            {
                synchronized (m_data)
                {
                    String value = m_data.subVars.get(getName());
                    return (value == null) ? null : Collections.singletonList(value);
                }
            }
            return super.readProperty(property);
        }

        protected void writeProperty(String property, String value) throws APException
        {
            if (!"Value".equalsIgnoreCase(property))
                throw new APException(HssStore.ERR_NOT_FOUND, "Property [" + property + "] of a substitution variable cannot be set");
            synchronized (m_data)
            {
                m_data.subVars.put(getName(), value);
            }
        }
    }

    /** A calc script of the cube. Consolidations are computed on read, so running one checks it exists. */
    class CalcScript extends HssCompositeObject
    {
        CalcScript(String name)
        {
            super(name, "CS", HssCube.this);
        }

        protected void perform(HssActionInstance ai) throws APException
        {
            if (!ai.is("Execute"))
            {
                super.perform(ai);
                return;
            }
            synchronized (m_data)
            {
                if (!m_data.calcScripts.containsKey(getName()))
                    throw new APException(HssStore.ERR_NOT_FOUND, "Calc script [" + getName() + "] does not exist");
            }
            ai.addResult("0");
        }
    }
}
