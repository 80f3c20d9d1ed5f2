/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to one OLAP server: lists its applications ("AppWrapper", each with its cube names
 * in "DatabaseNames") and users ("User", with "UserType"), and validates and changes passwords.
 */
public class HssServer extends HssCompositeObject implements IAPMdAdm
{
    /**
     * Logs in against the in-memory server record that HssStore keeps for the server name parsed
     * from the URL, applies any new password, and keeps that server data and user until
     * closeConnection drops them; both open and close clear m_children. Listing children, creating
     * a transaction and performing an action all call data() first, which throws unless a
     * connection is open. SetPassword is allowed for a Supervisor on any user and for other users
     * on their own name.
     */
    private String m_sessionClassName = "";
    private HssStore.ServerData m_data;
    private HssStore.UserData m_user;

    public HssServer(String serverName)
    {
        super(serverName, "Server", null);
    }

    public void setConnSessionClassName(String className)
    {
        m_sessionClassName = className;
    }

    public String getConnSessionClassName()
    {
        return m_sessionClassName;
    }

    public IAPConnectionURL createURL()
    {
        HssConnectionURL url = new HssConnectionURL();
        url.setServer(getName());
        return url;
    }

    public void openConnection(IAPConnectionURL url) throws APException
    {
        openConnection(url.toString(), null);
    }

    public void openConnection(String url, Object[] args) throws APException
    {
        HssConnectInfo info = HssConnectInfo.parse(url);
        open(info, info.param("user"), info.param("password"), info.params.containsKey("newPassword") ? info.param("newPassword") : null);
    }

    public void openConnection(String url, String user, String password) throws APException
    {
        open(HssConnectInfo.parse(url), user, password, null);
    }

    public void openConnection(String url, String user, String password, String newPassword) throws APException
    {
        open(HssConnectInfo.parse(url), user, password, newPassword);
    }

    private void open(HssConnectInfo info, String user, String password, String newPassword) throws APException
    {
        HssStore.ServerData data = HssStore.getServer(info.olapServer(getName()));
        HssStore.UserData u = data.login(user, password);
        if (newPassword != null)
        {
            synchronized (data)
            {
                u.password = newPassword;
            }
        }
        m_data = data;
        m_user = u;
        m_children.clear();
    }

    public void closeConnection() throws APException
    {
        m_data = null;
        m_user = null;
        m_children.clear();
    }

    HssStore.ServerData data() throws APException
    {
        if (m_data == null)
            throw new APException(1042012, "Not connected to server [" + getName() + "]");
        return m_data;
    }

    public IAPTransaction createTransaction() throws APException
    {
        data();
        return new HssTransaction();
    }

    protected List<IAPBase> loadChildren(String type) throws APException
    {
        HssStore.ServerData data = data();
        List<IAPBase> list = new ArrayList<IAPBase>();
        if ("AppWrapper".equalsIgnoreCase(type))
        {
            for (HssStore.AppData app : data.apps.values())
                list.add(new HssAppWrapper(app, this));
        }
        else if ("User".equalsIgnoreCase(type))
        {
            synchronized (data)
            {
                for (HssStore.UserData u : data.users.values())
                {
                    HssCompositeObject user = new HssCompositeObject(u.name, "User", this);
                    user.writeProperty("UserType", u.type);
                    list.add(user);
                }
            }
        }
        else
        {
            list.addAll(super.loadChildren(type));
        }
        return list;
    }

    protected void perform(HssActionInstance ai) throws APException
    {
        HssStore.ServerData data = data();
        if (ai.is("ValidateUser"))
        {
            data.login(ai.getParameter("User name"), ai.getParameter("Password"));
            ai.addResult("0");
        }
        else if (ai.is("NeedToChangePassword"))
        {
            data.login(ai.getParameter("User name"), ai.getParameter("Password"));
            ai.addResult("0");
        }
        else if (ai.is("SetPassword"))
        {
            if (!"Supervisor".equals(m_user.type) && !m_user.name.equalsIgnoreCase(ai.getParameter("User name")))
                throw new APException(1051044, "User [" + m_user.name + "] may not set the password of another user");
            synchronized (data)
            {
                HssStore.UserData target = data.users.get(ai.getParameter("User name"));
                if (target == null)
                    throw new APException(HssStore.ERR_NOT_FOUND, "User [" + ai.getParameter("User name") + "] does not exist");
                target.password = ai.getParameter("New password");
            }
            ai.addResult("0");
        }
        else
        {
            super.perform(ai);
        }
    }
}
