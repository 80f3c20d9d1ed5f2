/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdNamedGroup;

import java.util.ArrayList;
import java.util.List;

/** The hierarchy of a dimension; its named groups are its generations and levels. */
public class HssHierarchy extends HssCompositeObject implements IAPMdHierarchy
{
    public HssHierarchy(HssDimension dim)
    {
        super(dim.getName(), "Hi", dim);
    }

    HssDimension dim()
    {
        return (HssDimension) m_parent;
    }

    protected List<IAPBase> loadChildren(String type) throws APException
    {
        if ("HR".equalsIgnoreCase(type))
        {
            List<IAPBase> list = new ArrayList<IAPBase>();
            list.add(new HssMember(dim().getData().root, dim(), null));
            return list;
        }
        if ("NG".equalsIgnoreCase(type))
        {
            List<IAPBase> list = new ArrayList<IAPBase>();
            int depth = dim().getData().depth();
            for (int gen = 1; gen <= depth; gen++)
                list.add(new NamedGroup("Gen" + gen, "Generation"));
            for (int lev = 0; lev < depth; lev++)
                list.add(new NamedGroup("Lev" + lev, "Level"));
            return list;
        }
        return super.loadChildren(type);
    }

    public IAPIterator getNamedGroups() throws APException
    {
        return getChildIterator("NG");
    }

    /** A generation or a level of the hierarchy. */
    class NamedGroup extends HssCompositeObject implements IAPMdNamedGroup
    {
        private final String m_groupType;

        NamedGroup(String name, String groupType)
        {
            super(name, "NG", HssHierarchy.this);
            m_groupType = groupType;
        }

        public String getType()
        {
            return m_groupType;
        }
    }
}
