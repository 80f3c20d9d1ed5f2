/*
 * Read and write access to a user name, password and user URL; DefaultUserCredentials implements
 * it and adds a token getter.
 */
package com.brinera.analyzer.interop;

public interface UserCredentials
{

    public abstract void setUserName(String s);

    public abstract void setPassword(String s);

    public abstract void setUserUrl(String s);

    public abstract String getUserName();

    public abstract String getPassword();

    public abstract String getUserUrl();
}
