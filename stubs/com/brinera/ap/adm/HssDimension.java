/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPClassType;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPQryMemberSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dimension of a cube: one hierarchy ("Hi") named as the dimension, whose relation "HR" of the
 * same name is the root member. Properties DimensionType, DataType, "The name of the base
 * dimension" and "Associated Attribute Dimensions". Action QueryMembers runs a member report script.
 */
public class HssDimension extends HssCompositeObject implements IAPMdDimension
{
    private final HssStore.DimData m_data;
    private final HssHierarchy m_hierarchy;

    public HssDimension(HssStore.DimData data, HssCube cube)
    {
        super(data.name, "Dimension", cube);
        m_data = data;
        m_hierarchy = new HssHierarchy(this);
    }

    public HssStore.DimData getData()
    {
        return m_data;
    }

    public HssCube getCube()
    {
        return (HssCube) m_parent;
    }

    protected List<String> readProperty(String property) throws APException
    {
        if ("DimensionType".equalsIgnoreCase(property))
            return Collections.singletonList(m_data.type);
        if ("DataType".equalsIgnoreCase(property))
            return Collections.singletonList(m_data.attributeDataType);
        if ("The name of the base dimension".equalsIgnoreCase(property))
            return Collections.singletonList(m_data.baseDim);
        if ("Associated Attribute Dimensions".equalsIgnoreCase(property))
            return new ArrayList<String>(m_data.attributeDims);
        return super.readProperty(property);
    }

    public List<String> getPropertyNames()
    {
        List<String> names = new ArrayList<String>();
        names.add("Name");
        names.add("DimensionType");
        names.add("DataType");
        names.add("The name of the base dimension");
        names.add("Associated Attribute Dimensions");
        return names;
    }

    public IAPClassType getMetaClassType() throws APException
    {
        return new HssClassType("Dimension", this);
    }

    protected List<IAPBase> loadChildren(String type) throws APException
    {
        if ("Hi".equalsIgnoreCase(type))
        {
            List<IAPBase> list = new ArrayList<IAPBase>();
            list.add(m_hierarchy);
            return list;
        }
        if ("Mem".equalsIgnoreCase(type))
        {
            List<IAPBase> list = new ArrayList<IAPBase>();
            for (HssStore.Mbr m : m_data.allMembers())
                list.add(new HssMember(m, this, null));
            return list;
        }
        return super.loadChildren(type);
    }

    public IAPIterator getHierarchies() throws APException
    {
        return getChildIterator("Hi");
    }

    public IAPQryMemberSelection createMemberSelection() throws APException
    {
        return new HssMemberSelection(this);
    }

    public HssStore.Mbr member(String name) throws APException
    {
        HssStore.Mbr m = m_data.find(name);
        if (m == null)
            throw new APException(HssStore.ERR_NOT_FOUND, "Member [" + name + "] does not exist in dimension [" + getName() + "]");
        return m;
    }

    protected void perform(HssActionInstance ai) throws APException
    {
        if (!ai.is("QueryMembers"))
        {
            super.perform(ai);
            return;
        }
        ai.addResult(HssQueryParser.runReportScript(this, ai.getParameter("QueryScript")));
    }
}
