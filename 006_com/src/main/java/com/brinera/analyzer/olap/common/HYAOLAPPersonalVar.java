/*
 * Keeps a named list of members and converts it to and from XML, with each member as a child node.
 * addMember keeps at most one entry per member as matched by HYAOLAPSupport.blFindMemberIndexOf,
 * putting a new copy in the old entry's position. objectFromXML reads the name and then rebuilds
 * the list through addMember, while objectToXMLNode writes the members in list order. Two
 * instances are equal when their names match ignoring case, whatever members they hold.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class HYAOLAPPersonalVar extends HYAOLAPBaseXML
    implements IHYAOLAPTypes, Cloneable
{
    public static final String OBJECTNAME = "PV";
    public static final String XMLTAG_PVNAME = "name";
    protected String m_strPVName = "";
    /**
     * Starts as a LinkedList, but setMembers can swap in any list, and getMembers returns
     * whichever list is current.
     */
    protected List m_lMemberList = new LinkedList();
    protected static final int NOT_FOUND = -1;

    public HYAOLAPPersonalVar()
    {
        super("PV");
    }

    public Object clone()
    {
        // Each member is cloned and passed through addMember, so changing the copy's list or
        // members leaves this object unchanged.
        HYAOLAPPersonalVar pVar = new HYAOLAPPersonalVar();
        pVar.setName(m_strPVName);
        int memcnt = m_lMemberList.size();
        for (int i = 0; i < memcnt; i++)
            pVar.addMember((HYAOLAPMember)((HYAOLAPMember)m_lMemberList.get(i)).clone());

        return pVar;
    }

    public String getName()
    {
        return m_strPVName;
    }

    public void setName(String strPVName)
    {
        m_strPVName = strPVName;
    }

    public void clearMembers()
    {
        m_lMemberList.clear();
    }

    public void addMember(HYAOLAPMember aMember)
    {
        if (aMember != null)
        {
            // A matching entry is replaced in place: with [A, B, C], adding B2 that matches B
            // removes index 1 and inserts at 1, giving [A, B2, C]; with no match the member is
            // appended, and a null member is ignored.
            int intMbrIdx = HYAOLAPSupport.blFindMemberIndexOf(aMember, m_lMemberList);
            if (intMbrIdx != -1)
                m_lMemberList.remove(intMbrIdx);
            else
                intMbrIdx = m_lMemberList.size();
            m_lMemberList.add(intMbrIdx, aMember);
        }
    }

    public Integer getMemberCount()
    {
        return new Integer(m_lMemberList.size());
    }

    public void removeMember(HYAOLAPMember aMember)
    {
        // Uses apFindMemberIndexOf, a different lookup from the one addMember uses, and removes
        // only the entry at the index it returns.
        int intMbrIdx = HYAOLAPSupport.apFindMemberIndexOf(aMember, m_lMemberList);
        if (intMbrIdx != -1)
            m_lMemberList.remove(intMbrIdx);
    }

    public List getMembers()
    {
        return m_lMemberList;
    }

    public List cloneMemberList()
    {
        // Returns a new Vector of member clones; this object's list is not changed.
        List lClone = new Vector();
        int memcnt = m_lMemberList.size();
        for (int i = 0; i < memcnt; i++)
            lClone.add((HYAOLAPMember)((HYAOLAPMember)m_lMemberList.get(i)).clone());

        return lClone;
    }

    public HYAOLAPMember getMember(String strMbrName)
    {
        for (Iterator i = m_lMemberList.iterator(); i.hasNext();)
        {
            HYAOLAPMember mbr = (HYAOLAPMember)i.next();
            // Matches the given text against either the name or the alias, ignoring case, and
            // returns the first hit or null.
            if (mbr.getName().equalsIgnoreCase(strMbrName) || mbr.getAlias().equalsIgnoreCase(strMbrName))
                return mbr;
        }

        return null;
    }

    public HYAOLAPMember getExistingMember(HYAOLAPMember param)
    {
        HYAOLAPMember member = null;
        boolean found = false;
        for(Iterator i = m_lMemberList.iterator(); i.hasNext();)
        {
            member = (HYAOLAPMember)i.next();
            // A name or alias match alone is not enough. When both selection modes are 14, the
            // selection-mode info must also match, ignoring case; when neither is 14, the name
            // match suffices; when only one is 14, the entry is skipped.
            if(member.getName().equalsIgnoreCase(param.getName()) || 
               member.getAlias().equalsIgnoreCase(param.getName()))  //match found         
            {

                if(member.getSelMode().intValue() == 14 && 
                   param.getSelMode().intValue() == 14)
                {
                    if(member.getSelModeInfo().
                           equalsIgnoreCase
                            (param.getSelModeInfo()))
                        found = true;
                }
                else if(member.getSelMode().intValue() != 14 && 
                        param.getSelMode().intValue() != 14)          
                    found = true;
            }

            if(found)
                break;
        }   

        // found is set only inside the loop, and the loop breaks right after, so member is the
        // matching entry here.
        if(found && member != null)
            return member;
        else 
            return null;
    }

    public boolean equals(Object aBusO)
    {
        if (aBusO == null)
            return false;
        if (!(aBusO instanceof HYAOLAPPersonalVar))
            return false;
        if (!((HYAOLAPPersonalVar)aBusO).getName().equalsIgnoreCase(m_strPVName))
            return false;
        else
            return true;
    }

    public void dump()
    {
        System.out.println((new StringBuffer()).append("    Name:         ").append(getName()).toString());
        System.out.println((new StringBuffer()).append("    Member Count: ").append(getMemberCount()).toString());
        System.out.println("    Members:      ");
        System.out.println("    -------------      ");
        List lMbrs = m_lMemberList;
        // The loop has an empty body: dump is called on each member from the update clause.
        for (Iterator im = lMbrs.iterator(); im.hasNext(); ((HYAOLAPMember)im.next()).dump());
        System.out.println();
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        IHYAXMLNodeGen thisNode = findXMLNode(xmlNode);
        if (thisNode == null || !super.objectFromXML(thisNode).booleanValue())
            return Boolean.FALSE;
        m_strPVName = thisNode.getPropertyString("name", "");
        // The old members are cleared before the children are read, so a successful read replaces
        // them completely; a read that fails earlier keeps both the old name and the old members.
        m_lMemberList.clear();
        LinkedList children = thisNode.getChildren("Mbr");
        for (int i = 0; i < children.size(); i++)
        {
            IHYAXMLNodeGen cNode = (IHYAXMLNodeGen)children.get(i);
            HYAOLAPMember pMember = new HYAOLAPMember();
            // The result of each member's read is not checked, so a child that fails to parse is
            // still added, and children that match each other collapse into one entry at the first
            // one's position.
            pMember.objectFromXML(cNode);
            addMember(pMember);
        }

        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        IHYAXMLNodeGen thisNode = super.objectToXMLNode(xmlNode);
        if (thisNode != null)
        {
            // The name is written even when empty, and each member writes itself under this node
            // through IHYAXMLTranslator, so the list may only hold objects that implement it.
            thisNode.createPropertyString("name", m_strPVName);
            for (int i = 0; i < m_lMemberList.size(); i++)
            {
                IHYAXMLTranslator pMember = (IHYAXMLTranslator)m_lMemberList.get(i);
                pMember.objectToXMLNode(thisNode);
            }

            return thisNode;
        } else
        {
            return thisNode;
        }
    }

    public String toString()
    {
        return getName();
    }

    public void setMembers(List members)
    {
        // The given list is stored as is, not copied, so later changes the caller makes to it show
        // up here.
        m_lMemberList = members;
    }
}
