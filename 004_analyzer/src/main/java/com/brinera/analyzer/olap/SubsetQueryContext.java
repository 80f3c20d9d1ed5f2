/*
 * Declares the context that subset queries work against: Boolean checks on a ClassFactory or a
 * ClassDescriptor, two member lookups (by MemberDescriptor or by string) that both return an
 * OlapSession, root-member and parent accessors, and a reset. Callers of the lookup and root
 * methods must handle HYAOLAPException.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.MemberDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

public abstract interface SubsetQueryContext {
    public abstract Boolean isSupported(ClassFactory p0);
    public abstract Boolean isAllowed(ClassDescriptor p0);
    /**
     * Member lookups may throw HYAOLAPException instead of returning a result.
     */
    public abstract OlapSession resolveMember(MemberDescriptor p0) throws HYAOLAPException;
    public abstract OlapSession lookupMember(String p0) throws HYAOLAPException;
    public abstract OlapMember getRootMember() throws HYAOLAPException;
    public abstract IHYAOLAPBase getParent();
    public abstract void reset();
}
