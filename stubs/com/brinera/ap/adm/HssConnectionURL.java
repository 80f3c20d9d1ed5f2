/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.IAPConnectionURL;

import java.util.LinkedHashMap;
import java.util.Map;

/** Connection URL: adm:TYPE:DRIVER:SERVER:APPLICATION?name=value;... */
public class HssConnectionURL implements IAPConnectionURL
{
    private String m_type = "native";
    private String m_driver = "HssEssDriver";
    private String m_server = "";
    private String m_application = "";
    private final Map<String, String> m_params = new LinkedHashMap<String, String>();

    public void setType(String type)                { m_type = type; }
    public void setDriver(String driver)            { m_driver = driver; }
    public void setServer(String server)            { m_server = server; }
    public void setApplication(String application)  { m_application = application; }
    public void setUser(String user)                { addParameter("user", user); }
    public void setPassword(String password)        { addParameter("password", password); }
    public void setLocale(String locale)            { addParameter("locale", locale); }
    public void setCSSToken(String token)           { addParameter("cssToken", token); }
    public void setCSSConfigFileURL(String url)     { addParameter("cssConfigFileURL", url); }
    public void setRemoteServer(String server)      { addParameter("remoteServer", server); }
    public void setRemoteDriver(String driver)      { addParameter("remoteDriver", driver); }

    public void addParameter(String name, String value)
    {
        m_params.put(name, value);
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder("adm:").append(m_type).append(':').append(m_driver);
        if (m_server != null && m_server.length() > 0)
            sb.append(':').append(m_server);
        if (m_application != null && m_application.length() > 0)
            sb.append(':').append(m_application);
        String sep = "?";
        for (Map.Entry<String, String> e : m_params.entrySet())
        {
            sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = ";";
        }
        return sb.toString();
    }
}
