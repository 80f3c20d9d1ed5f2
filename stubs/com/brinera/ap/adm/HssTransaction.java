/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPTransaction;

/** A transaction of a connection. Changes reach the in-memory store as they are made. */
public class HssTransaction implements IAPTransaction
{
    private boolean m_open;

    public void begin() throws APException
    {
        if (m_open)
            throw new APException("Transaction already begun");
        m_open = true;
    }

    public void commit() throws APException
    {
        if (!m_open)
            throw new APException("Transaction not begun");
        m_open = false;
    }

    /** Ends the transaction; changes already made stay in the store. */
    public void rollback() throws APException
    {
        if (!m_open)
            throw new APException("Transaction not begun");
        m_open = false;
    }
}
