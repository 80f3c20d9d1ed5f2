/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

/**
 * Error raised by the provider. Each exception holds one error item with the native code of the
 * server and its message.
 */
public class APException extends Exception
{
    /** One error reported by the server. */
    public static class Item
    {
        private final int m_nativeCode;
        private final String m_message;

        public Item(int nativeCode, String message)
        {
            m_nativeCode = nativeCode;
            m_message = message;
        }

        public int getNativeCode()
        {
            return m_nativeCode;
        }

        public int getErrorCode()
        {
            return m_nativeCode;
        }

        public String getErrorMessage()
        {
            return m_message;
        }
    }

    private final Item m_item;

    public APException(String message)
    {
        this(1, message);
    }

    public APException(int nativeCode, String message)
    {
        super(message);
        m_item = new Item(nativeCode, message);
    }

    public Item item()
    {
        return m_item;
    }
}
