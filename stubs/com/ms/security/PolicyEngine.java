// Stand-in for com.ms.security.PolicyEngine (an old browser VM's permission API). A plain
// stand-in: outside that VM there is no policy engine to ask, so asserting a permission is a
// no-op and the code's own Java security rules apply.
package com.ms.security;

public class PolicyEngine
{
    private PolicyEngine()
    {
    }

    public static void assertPermission(PermissionID id)
    {
    }
}
