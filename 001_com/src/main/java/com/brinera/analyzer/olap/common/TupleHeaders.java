/*
 * Keeps an ordered list of Member headers for tuple data; the first TUPLE_PAGEDMEMCOUNT entries
 * are paged members, and the "data" views return the entries after them. Header sets are compared
 * by position and name (equals, hasMatchingNames) or regardless of order (containsAll,
 * containsHeaders, sameHeaders), and subtract removes one set from another. The paged count and
 * other properties persist through the PropertySet base, and the members follow as child XML
 * nodes. memberCounts is a separate, non-serialized list filled by addMemberCount.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Class TupleHeaders holds the headers of tuple data.
 * Header = vector of Members, each carrying a name, display name, dimension name
 * and level.
 */
public class TupleHeaders extends PropertySet {
    /**
     * Order matters: positions below the paged count are paged members, and every later position
     * is a data header.
     */
    protected Vector m_lstHeaders = new Vector();
    
    /**
     * Because the field is transient, Java serialization leaves it out. It stays null until the
     * first addMemberCount call.
     */
    protected transient Vector memberCounts;

    /**
     * A generic constructor implementation
     */
    public TupleHeaders() {
        super("TH");
        // Starting at 0 makes getDataHeaders return the full list until a paged count is set.
        setProperty("TUPLE_PAGEDMEMCOUNT",new Integer(0));
    }

    /**
     * @param members List
     */
    public TupleHeaders(List members) {
        this();

        if (members != null)
            m_lstHeaders.addAll(members);
    }

    /**
     * addHeader(Member member) - add new Member for Tuple header.
     * @param member Member
     */
    public void addHeader(Member member) {
        if (member != null)
            m_lstHeaders.add(member);
    }

    /**
     * addHeaders(Vector members) - add vector of new Members to existing header.
     * @param members Vector
     */
    public void addHeaders(Vector members) {
        // members must not be null, since isEmpty is called on it before any check.
        if (!members.isEmpty())
            m_lstHeaders.addAll(members);
    }

    /**
     * getHeaders()
     * @return Vector
     */
    public Vector getHeaders()
    {
        // Returns the live vector, not a copy, so changes made by callers change this object.
        return m_lstHeaders;
    }

    /**
     * getDataHeaders() - headers following the paged members.
     * @return Vector
     */
    public Vector getDataHeaders()
    {
        Vector rval = m_lstHeaders;
        int pagedCount = getIntProperty("TUPLE_PAGEDMEMCOUNT","0");
        // With a count of 0 or less, the live list itself is returned. Otherwise a new vector is
        // built: with 5 headers and a count of 2, it holds indices 2, 3 and 4. A count at or above
        // the size gives an empty vector.
        if (pagedCount > 0) {
            rval = new Vector();
            for (int i = pagedCount; i < m_lstHeaders.size(); i++)
                rval.add(m_lstHeaders.get(i));
        }
        return rval;
    }

    public Vector getLeadingHeaders(int marker)
    {
        Vector tmp = m_lstHeaders;
        Vector rval = new Vector();
        int lEnd = marker;
        // A marker past the end is clamped to the list size, and a marker of zero or less gives an
        // empty vector.
        if (marker > tmp.size()) {
            lEnd = tmp.size();
        }
        for (int i = 0; i < lEnd; i++)
            rval.add(tmp.get(i));
        return rval;
    }

    /**
     * setHeaders(Vector)
     * @param headers Vector
     * @return boolean
     */
    public boolean setHeaders(Vector headers) {
        if (headers==null)
            return false;
        // Copies the caller's vector so that later changes to it don't reach this object; the
        // Member objects are shared.
        m_lstHeaders = new Vector(headers);
        return true;
    }

	public String getHeaderText() {
		return formatHeaders(0);
	}
	
    public String formatHeaders(int truncRefLevel) {
        // Paged members are left out, and each data header is formatted with the given level and
        // joined with ':'.
        StringBuffer b = new StringBuffer("");
        List lst = getDataHeaders();
        for (int i = 0; i < lst.size(); i++) {
            if (i>0) b.append(':');
            b.append(((Member)lst.get(i)).formatName(true,false, truncRefLevel));
        }
        return b.toString();
    }

    public String toString() {
        return getHeaderText();
    }

    public Vector getDataHeaderNames() {
        List lst = getDataHeaders();
        Vector rval = new Vector(lst.size());
        for (int i = 0; i < lst.size();i++)
            rval.add(((Member)lst.get(i)).getDimName());
        return rval;
    }

    public Vector getHeaderNames() {
        Vector rval = new Vector(m_lstHeaders.size());
        for (int i = 0; i < m_lstHeaders.size();i++)
            rval.add(((Member)m_lstHeaders.get(i)).getDimName());
        return rval;
    }

    /**
     * clone - instantiate a full copy of a TupleHeaders object
     * @return Object - internally cast to TupleHeaders
     */
    public Object clone() {
        // Each member is cloned, so the copy's headers are independent. memberCounts is not
        // carried over.
        TupleHeaders copy = new TupleHeaders();

        for (int i = 0; i < m_lstHeaders.size(); i++)
            copy.addHeader((Member)((Member)m_lstHeaders.get(i)).clone());

        copy.setProperties(getProperties());
        return copy;
    }

    public TupleHeaders copyDataHeaders()
    {
        // Clones only the data headers. The result keeps the default paged count of 0 and none of
        // this object's other properties.
        TupleHeaders copy = new TupleHeaders();
        List lst = getDataHeaders();
        for (int i = 0; i < lst.size(); i++)
            copy.addHeader((Member)((Member)lst.get(i)).clone());
        return copy;
    }

    /**
     * hasMatchingNames - compares the names of the first AxisOrdinal headers, ignoring case.
     * @param obj TupleHeaders
     * @param AxisOrdinal int
     * @return boolean
     */
    public boolean hasMatchingNames(TupleHeaders obj, int AxisOrdinal) {
        // Returns false if either list has fewer than AxisOrdinal headers. It compares names
        // case-insensitively, position by position. An AxisOrdinal of 0 always yields true.
        if ((obj == null) || (obj.getHeaders().size() < AxisOrdinal))
            return false;
        if ((getHeaders() == null) || (getHeaders().size() < AxisOrdinal))
            return false;

        boolean rVal = true;

        for (int i = 0; i < AxisOrdinal; i++)
        {
            String mbrName1 = ((Member)getHeaders().get(i)).getName();
            String mbrName2 = ((Member)obj.getHeaders().get(i)).getName();
            rVal = rVal && mbrName1.equalsIgnoreCase(mbrName2);

        }

        return rVal;
    }

    public boolean containsAll(TupleHeaders obj) {
        if ((obj == null) || (getHeaders()==null))
            return false;

        // Ticks off a copy of obj's headers against this list, ignoring order; an empty obj yields
        // true. One member here can match several duplicates in obj.
        List compList = new LinkedList(obj.getHeaders());

        for (ListIterator it = compList.listIterator();
             it.hasNext();
             ) {
            Member compTo = (Member)it.next();
            Member tmp = MemberUtil.findMember(compTo,getHeaders());
            if (tmp!=null)
                it.remove();
        }
        if (compList.size() == 0)
            return true;
        else
            return false;
    }

    public boolean containsHeaders(TupleHeaders obj, boolean strict) {
        if (!strict)
            return containsAll(obj);
        if ((obj == null) || (getHeaders() == null))
            return false;
        List compList = new LinkedList(obj.getHeaders());
        ListIterator it = compList.listIterator();
        for (Member m1 = null,m2 = null; it.hasNext(); ) {
            m1 = (Member)it.next();
            for (Iterator i2 = ((Vector)getHeaders()).iterator(); i2.hasNext(); ) {
                m2 = (Member)i2.next();
                // Strict matching needs the name, display name and dimension name to agree
                // ignoring case, and the level to have the same int value. The break ensures each
                // entry of obj is removed only once.
                if (( m1.getName().equalsIgnoreCase(m2.getName())) &&
                    ( m1.getDisplayName().equalsIgnoreCase(m2.getDisplayName())) &&
                    ( m1.getDimName().equalsIgnoreCase(m2.getDimName())) &&
                    ( m1.getLevel().intValue() == m2.getLevel().intValue())) {
                    it.remove();
                    break;
                }
            }
        }
        if (compList.size() == 0)
            return true;
        else
            return false;
    }

    public boolean sameHeaders(TupleHeaders obj) {
        // obj must be non-null. The data-header counts must match, while containsAll checks all of
        // obj's headers, paged ones included.
        return ((obj.getDataHeaders().size() == getDataHeaders().size()) &&
                containsAll(obj));
    }

    public TupleHeaders subtract(TupleHeaders src) {
        if ((src == null) || (getHeaders() == null))
            return null;

        LinkedList target = new LinkedList(getHeaders());
        LinkedList subList = new LinkedList(src.getHeaders());

        for (ListIterator it = subList.listIterator(); it.hasNext(); ) {
            Member bMbr = (Member)it.next();
            // Membership is tested against the unchanged header list, while removal happens in the
            // working copy. When a duplicate in src was already removed, indexOfMember returns -1,
            // which the guard skips.
            if (MemberUtil.findMember(bMbr,getHeaders()) != null)
            {
                it.remove();
                int pos = MemberUtil.indexOfMember(bMbr, target);
                if (pos != -1)
                    target.remove(pos);

            }
        }

        // When every header would be removed, a full clone of this object is returned instead of
        // an empty set. For example, A,B,C minus B gives A,C, but A,B,C minus A,B,C gives a copy
        // of A,B,C. A non-empty result starts with default properties.
        if (target.size() == 0)
            return (TupleHeaders)clone();
        return new TupleHeaders(target);
    }

    Vector getMemberCounts() {
        return memberCounts;
    }

    void addMemberCount(Integer count) {
        // Created lazily, so getMemberCounts returns null until a count has been added.
        if (memberCounts == null)
            memberCounts = new Vector();
        memberCounts.add(count);
    }

    /**
     * HYAXMLNodeGen methods
     * objectFromXML(IHYAXMLNodeGen xmlNode)
     * objectToXMLNode(IHYAXMLNodeGen xmlNode)
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeIn) {
        IHYAXMLNodeGen xmlNode = findXMLNode(xmlNodeIn);
        if (xmlNode == null) return Boolean.FALSE;

        // Headers are cleared and rebuilt only after the base class has read the properties;
        // otherwise the current headers stay untouched. Members are rebuilt from the Mbr children
        // in document order, and each child's own result is ignored.
        if (super.objectFromXML(xmlNode)) {
            m_lstHeaders.clear();
            for (Iterator it = xmlNode.getChildren("Mbr").iterator();
                 it.hasNext();)
            {
                Member mbr = new Member();
                mbr.objectFromXML((IHYAXMLNodeGen)it.next());
                m_lstHeaders.add(mbr);
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNodeIn) {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlNodeIn);
        if ((xmlNode==null) || (m_lstHeaders==null)) return xmlNode;
        // Each member writes itself into this node, in list order, after the base class has
        // written the properties.
        for (Iterator it = m_lstHeaders.iterator();it.hasNext();) {
            Member mbr = (Member)it.next();
            mbr.objectToXMLNode(xmlNode);
        }
        return xmlNode;
    }
    
    public boolean equals(Object obj)
    {
        if (obj == null) return false;
        if (! (obj instanceof TupleHeaders) ) return false;
        // Compares the names of this object's headers by position. An obj that has extra trailing
        // headers beyond them still compares equal.
        return hasMatchingNames((TupleHeaders)obj,getHeaders().size());
    }
    
    public boolean isSameHeaders(Object obj)
    {
        if (obj == null) return false;
        if (! (obj instanceof TupleHeaders) ) return false;
        // Order-independent comparison through sameHeaders, unlike equals.
        return sameHeaders((TupleHeaders)obj);
    }
}
