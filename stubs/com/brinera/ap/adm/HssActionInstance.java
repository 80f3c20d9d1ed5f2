/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPActionInstance;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** One call of an action: its parameters and, once executed, its results. */
public class HssActionInstance implements IAPActionInstance
{
    private final String m_action;
    private final Map<String, String> m_params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, OutputStream> m_streams = new TreeMap<String, OutputStream>(String.CASE_INSENSITIVE_ORDER);
    private final List<String> m_results = new ArrayList<String>();

    public HssActionInstance(String action)
    {
        m_action = action;
    }

    public String getAction()
    {
        return m_action;
    }

    public boolean is(String action)
    {
        return m_action != null && m_action.equalsIgnoreCase(action);
    }

    public void setParameterValue(String parameter, String value)
    {
        m_params.put(parameter, value);
    }

    public void setParameterValue(String parameter, OutputStream value)
    {
        m_streams.put(parameter, value);
    }

    public String getParameter(String parameter) throws APException
    {
        String value = m_params.get(parameter);
        if (value == null)
            throw new APException(HssStore.ERR_NOT_FOUND, "Action [" + m_action + "] needs the parameter [" + parameter + "]");
        return value;
    }

    public String getParameter(String parameter, String deflt)
    {
        String value = m_params.get(parameter);
        return (value == null) ? deflt : value;
    }

    public OutputStream getStream(String parameter)
    {
        return m_streams.get(parameter);
    }

    void clearResults()
    {
        m_results.clear();
    }

    public void addResult(String value)
    {
        m_results.add(value);
    }

    public int getResultCount()
    {
        return m_results.size();
    }

    public String getResultValue(int index) throws APException
    {
        if (index < 0 || index >= m_results.size())
            throw new APException("Action [" + m_action + "] has no result " + index);
        return m_results.get(index);
    }

    public String getResultValue() throws APException
    {
        return getResultValue(0);
    }
}
