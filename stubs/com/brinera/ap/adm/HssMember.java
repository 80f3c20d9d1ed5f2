/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPMdHierarchyRelation;
import com.brinera.ap.IAPMdMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A member in its hierarchy. A member returned by a member selection sees as children ("HR") only
 * the members the selection holds; one reached through the hierarchy sees all its children.
 * Properties: the alias tables, "Data Storage", "Generation", "Level", "Relative Generation",
 * "UDA", "Consolidation" and "HasHADesc".
 */
public class HssMember extends HssCompositeObject implements IAPMdMember, IAPMdHierarchyRelation
{
    private final HssStore.Mbr m_mbr;
    private final HssDimension m_dim;
    private final Set<HssStore.Mbr> m_scope;
    private int m_relativeGeneration;

    public HssMember(HssStore.Mbr mbr, HssDimension dim, Set<HssStore.Mbr> scope)
    {
        super(mbr.name, "HR", dim);
        m_mbr = mbr;
        m_dim = dim;
        m_scope = scope;
        m_relativeGeneration = mbr.generation();
    }

    public HssStore.Mbr getMbr()
    {
        return m_mbr;
    }

    public void setRelativeGeneration(int gen)
    {
        m_relativeGeneration = gen;
    }

    public IAPMdDimension getDimension()
    {
        return m_dim;
    }

    public IAPBase getParent() throws APException
    {
        if (m_mbr.parent == null)
            return m_dim;
        return new HssMember(m_mbr.parent, m_dim, null);
    }

    public int getLevel()
    {
        return m_mbr.level();
    }

    public int getGeneration()
    {
        return m_mbr.generation();
    }

    protected List<String> readProperty(String property) throws APException
    {
        if ("Data Storage".equalsIgnoreCase(property))
            return Collections.singletonList(m_mbr.storage);
        if ("Generation".equalsIgnoreCase(property))
            return Collections.singletonList(String.valueOf(m_mbr.generation()));
        if ("Level".equalsIgnoreCase(property))
            return Collections.singletonList(String.valueOf(m_mbr.level()));
        if ("Relative Generation".equalsIgnoreCase(property))
            return Collections.singletonList(String.valueOf(m_relativeGeneration));
        if ("UDA".equalsIgnoreCase(property))
            return new ArrayList<String>(m_mbr.udas);
        if ("Consolidation".equalsIgnoreCase(property))
            return Collections.singletonList(String.valueOf(m_mbr.consolidation));
        if ("HasHADesc".equalsIgnoreCase(property))
            return Collections.singletonList("false");
        if ("Member Name".equalsIgnoreCase(property) || "*".equals(property))
            return Collections.singletonList(m_mbr.name);
        for (String table : m_dim.getCube().getData().aliasTables)
            if (table.equalsIgnoreCase(property))
                return Collections.singletonList(m_mbr.alias(table));
        return super.readProperty(property);
    }

    protected List<IAPBase> loadChildren(String type) throws APException
    {
        if ("HR".equalsIgnoreCase(type))
        {
            List<IAPBase> list = new ArrayList<IAPBase>();
            for (HssStore.Mbr child : m_mbr.children)
            {
                if (m_scope == null)
                    list.add(new HssMember(child, m_dim, null));
                else
                    addScoped(child, list);
            }
            return list;
        }
        return super.loadChildren(type);
    }

    /** A child in the scope, or else its nearest descendants in the scope. */
    private void addScoped(HssStore.Mbr m, List<IAPBase> list)
    {
        if (m_scope.contains(m))
        {
            list.add(new HssMember(m, m_dim, m_scope));
            return;
        }
        for (HssStore.Mbr child : m.children)
            addScoped(child, list);
    }

    public IAPIterator getChildHierarchyRelations() throws APException
    {
        return getChildIterator("HR");
    }

    public boolean equals(Object o)
    {
        return (o instanceof HssMember) && ((HssMember) o).m_mbr == m_mbr;
    }

    public int hashCode()
    {
        return m_mbr.hashCode();
    }
}
