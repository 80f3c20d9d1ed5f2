package com.brinera.analyzer.olap.common;

import java.util.Hashtable;

/**
 * Class used to store a set of Header Bindings
 */
class HeaderIndex
{
    String name;
    Hashtable bindings;

    /**
     * Generic constructor
     * @param name String
     */
    public HeaderIndex(String name)
    {
        this.name = name;
        bindings = new Hashtable();
    }

    /**
     * Return a string containing the index name.
     * @return String
     */
    public String getName()
    { return name; }

    /**
     * Overload toString() to respect getName()
     * @return String
     */
    public String toString()
    { return getName(); }

    /**
     * Register a header binding with this index set, keyed by member name and display name.
     * @param bind HeaderBinding
     */
    public void register(HeaderBinding bind)
    {
        Member mbr = bind.getMember();
        bindings.put(mbr.getName(), bind);
        bindings.put(mbr.getDisplayName(), bind);
    }

    /**
     * Find a header binding given a supplied member
     * @param mbr Considers name/display name and hierarchy.
     * @return the matching binding, or null
     */
    public HeaderBinding find(Member mbr)
    {
        HeaderBinding b = (HeaderBinding)bindings.get(mbr.getName());

        if ((b == null) || !MemberUtil.sameMember(mbr,b.getMember()))
            b = (HeaderBinding)bindings.get(mbr.getDisplayName());

        if ((b != null) && (MemberUtil.sameMember(mbr,b.getMember())))
            return b;
        return null;
    }

}
