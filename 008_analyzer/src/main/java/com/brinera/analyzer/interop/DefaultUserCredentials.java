/*
 * Mutable holder for a user name, password, token and user URL, all null after construction.
 * toString shows the user name and token but masks any password.
 */
package com.brinera.analyzer.interop;

import java.io.Serializable;

public class DefaultUserCredentials implements UserCredentials, Serializable
{

    protected String m_strUserName;
    protected String m_strPassword;
    protected String m_strToken;
    protected String m_strUserUrl;

    public DefaultUserCredentials()
    {
        m_strUserName = null;
        m_strPassword = null;
        m_strToken = null;
        m_strUserUrl = null;
        initDefaults();
    }

    /**
     * Runs inside the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    protected void initDefaults()
    {
        // No built-in account: a connection signs in only with the credentials set on it.
        setUserName(null);
        setPassword(null);
    }

    public void setUserName(String strUserName)
    {
        m_strUserName = strUserName;
    }

    public void setPassword(String strPassword)
    {
        m_strPassword = strPassword;
    }

    public void setUserUrl(String strUserUrl)
    {
        m_strUserUrl = strUserUrl;
    }

    public String getUserName()
    {
        return m_strUserName;
    }

    public String getPassword()
    {
        return m_strPassword;
    }

    public String getToken()
    {
        return m_strToken;
    }

    public String getUserUrl()
    {
        return m_strUserUrl;
    }

    /**
     * Prints eight asterisks for a set password and the text null when it is unset, giving for
     * example " UserName: user1 Password: ******** Token: null".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" UserName: ");
        sb.append(getUserName());
        sb.append(" Password: ");
        sb.append(getPassword() == null ? null : "********");
        sb.append(" Token: ");
        sb.append(getToken());
        return sb.toString();
    }
}
