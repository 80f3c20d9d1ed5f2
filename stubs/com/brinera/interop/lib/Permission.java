/*
 * Stand-in for com.brinera.interop.lib.Permission of the maker's shared repository library (not
 * served by any registry). A grant of an access level on a resource to a principal; a negative
 * permission denies that access. Written from the project's callers.
 */
package com.brinera.interop.lib;

public class Permission {

    public static final int READ = 1;
    public static final int WRITE = 2;
    public static final int FULL = 3;

    private String principal;
    private int access;
    private boolean negative;

    public Permission(String principal, int access, boolean negative) {
        this.principal = principal;
        this.access = access;
        this.negative = negative;
    }

    public String getPrincipal() {
        return principal;
    }

    public int getAccess() {
        return access;
    }

    public boolean isNegative() {
        return negative;
    }

    public void setNegative(boolean negative) {
        this.negative = negative;
    }

    Permission copy() {
        return new Permission(principal, access, negative);
    }
}
