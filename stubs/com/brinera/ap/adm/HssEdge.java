/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPQryCubeViewEdge;

import java.util.ArrayList;
import java.util.List;

/**
 * One edge of a cube view: the cross product of its layers (one member list per dimension, the
 * first layer outermost). Members report their generation relative to the highest member of
 * their layer as "Relative Generation".
 */
public class HssEdge extends HssNamedObject implements IAPQryCubeViewEdge
{
    private final int m_type;
    private final int[] m_dimIndexes;
    private final List<HssDimension> m_dims;
    private final int[] m_topGeneration;
    private List<HssStore.Mbr[]> m_tuples = new ArrayList<HssStore.Mbr[]>();

    public HssEdge(IAPBase view, int type, int[] dimIndexes, List<HssDimension> dims, List<List<HssStore.Mbr>> layers)
    {
        super("Edge" + type, "Edge", view);
        m_type = type;
        m_dimIndexes = dimIndexes;
        m_dims = dims;
        m_topGeneration = new int[layers.size()];
        for (int i = 0; i < layers.size(); i++)
        {
            int top = Integer.MAX_VALUE;
            for (HssStore.Mbr m : layers.get(i))
                top = Math.min(top, m.generation());
            m_topGeneration[i] = top;
        }
        m_tuples.add(new HssStore.Mbr[0]);
        for (List<HssStore.Mbr> layer : layers)
        {
            List<HssStore.Mbr[]> product = new ArrayList<HssStore.Mbr[]>();
            for (HssStore.Mbr[] tuple : m_tuples)
            {
                for (HssStore.Mbr m : layer)
                {
                    HssStore.Mbr[] t = new HssStore.Mbr[tuple.length + 1];
                    System.arraycopy(tuple, 0, t, 0, tuple.length);
                    t[tuple.length] = m;
                    product.add(t);
                }
            }
            m_tuples = product;
        }
        if (layers.isEmpty())
            m_tuples.clear();
    }

    public HssStore.Mbr[] tuple(int index)
    {
        return m_tuples.get(index);
    }

    /** Puts the members of a tuple into a cell coordinate. */
    public void place(int index, HssStore.Mbr[] coordinate)
    {
        HssStore.Mbr[] t = m_tuples.get(index);
        for (int i = 0; i < t.length; i++)
            coordinate[m_dimIndexes[i]] = t[i];
    }

    /** Keeps only the tuples at the given positions, in that order. */
    public void keep(List<Integer> positions)
    {
        List<HssStore.Mbr[]> kept = new ArrayList<HssStore.Mbr[]>();
        for (Integer p : positions)
            kept.add(m_tuples.get(p.intValue()));
        m_tuples = kept;
    }

    public int getEdgeType()
    {
        return m_type;
    }

    public int getResultCount()
    {
        return m_tuples.size();
    }

    public int getLayerCount()
    {
        return m_dims.size();
    }

    public IAPIterator getIndexMembers(int index) throws APException
    {
        if (index < 0 || index >= m_tuples.size())
            throw new APException(1020001, "Tuple " + index + " is outside the edge (" + m_tuples.size() + ")");
        HssStore.Mbr[] t = m_tuples.get(index);
        List<IAPBase> members = new ArrayList<IAPBase>();
        for (int i = 0; i < t.length; i++)
        {
            HssMember member = new HssMember(t[i], m_dims.get(i), null);
            member.setRelativeGeneration(t[i].generation() - m_topGeneration[i] + 1);
            members.add(member);
        }
        return new HssIterator(members);
    }
}
