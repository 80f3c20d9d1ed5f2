// Stand-in for com.ms.security.PermissionID (the permission names of an old browser VM's
// security API). A plain stand-in: the JVM here has no such permission model.
package com.ms.security;

public class PermissionID
{
    public static final PermissionID SYSTEM = new PermissionID("SYSTEM");

    private final String name;

    private PermissionID(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
