/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPIterator;

import java.util.List;

/** Iterator over a fixed list of objects; item() also returns the position in ordinal[0]. */
public class HssIterator implements IAPIterator
{
    private final List<? extends IAPBase> m_items;
    private int m_pos;

    public HssIterator(List<? extends IAPBase> items)
    {
        m_items = items;
    }

    public void first()
    {
        m_pos = 0;
    }

    public void next()
    {
        m_pos++;
    }

    public boolean done()
    {
        return m_pos >= m_items.size();
    }

    public IAPBase item(int[] ordinal) throws APException
    {
        if (done())
            throw new APException("Iterator is past its last item");
        if (ordinal != null && ordinal.length > 0)
            ordinal[0] = m_pos;
        return m_items.get(m_pos);
    }
}
