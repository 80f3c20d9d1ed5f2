/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reads a connection string: [adm:TYPE:]DRIVER[:SERVER[:APPLICATION]][?name=value;...], or a bare
 * list name=value;... of parameters.
 */
class HssConnectInfo
{
    String type = "native";
    String driver = "";
    String server = "";
    String application = "";
    final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    static HssConnectInfo parse(String url)
    {
        HssConnectInfo info = new HssConnectInfo();
        if (url == null)
            return info;
        String head = url;
        String query = "";
        int q = url.indexOf('?');
        if (q >= 0)
        {
            head = url.substring(0, q);
            query = url.substring(q + 1);
        }
        else if (url.indexOf('=') >= 0)
        {
            head = "";
            query = url;
        }
        String[] parts = head.split(":");
        int i = 0;
        if (parts.length > 0 && parts[0].equalsIgnoreCase("adm"))
        {
            i = 1;
            if (parts.length > 1)
                info.type = parts[i++];
        }
        if (parts.length > i)
            info.driver = parts[i++];
        if (parts.length > i)
            info.server = parts[i++];
        if (parts.length > i)
            info.application = parts[i++];
        for (String pair : query.split(";"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                info.params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
        }
        return info;
    }

    String param(String name)
    {
        String value = params.get(name);
        return (value == null) ? "" : value;
    }

    /** The OLAP server reached: the olapServer parameter through EES, else the named server. */
    String olapServer(String deflt)
    {
        if (param("olapServer").length() > 0)
            return param("olapServer");
        if (server.length() > 0)
            return server;
        return deflt;
    }
}
