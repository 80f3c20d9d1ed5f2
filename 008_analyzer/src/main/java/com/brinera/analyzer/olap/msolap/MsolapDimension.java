/*
 * Models one OLAP dimension: its names, type code and hierarchies, with the first hierarchy read
 * from XML becoming the default. Level and level-name lookups go either to that default hierarchy
 * or to one found by unique name. Member navigation (children, ancestors, siblings, parent,
 * descendants, single member) reaches the server through the owning cube's connection, so a cube
 * must be set before those calls. Failed server calls give an empty list or null, and failures of
 * severity 200 or more also reset the connection. objectFromXML and objectToXMLNode round-trip the
 * dimension and hand each hierarchy to MsolapHierarchy.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapBaseMarker;
import com.brinera.analyzer.olap.OlapBaseMarkerTwo;
import com.brinera.analyzer.olap.OlapCatalog;
import com.brinera.analyzer.olap.OlapListSource;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Defines a dimension/catalog object which has functionality
 * related to core model.
 *
 */
public class MsolapDimension
    extends HYAXMLBase
    implements OlapCatalog, OlapBaseMarkerTwo {

    /**
     * Read from the XML "Version" attribute (default "1.0.0") and written back unchanged by
     * objectToXMLNode.
     */
    protected String         m_strVersionRecvd = "1.0.0";
    protected String         m_strDimName;
    /**
     * Returned by getName and passed as the dimension argument in every server call below, so it
     * must match the server's unique name.
     */
    protected String         m_strNameUnique;
    protected LinkedList     m_lHierList;
    /**
     * Lazy cache for getAttributes: null means not yet loaded. Only resetFields clears it, so a
     * later change of default hierarchy does not refresh it.
     */
    protected List           m_TopMemberList = null;
    /**
     * objectFromXML sets this to the first hierarchy it reads. Level lookups without a hierarchy
     * name depend on it.
     */
    protected MsolapHierarchy m_OLAPHierDeflt;
    /**
     * The navigation methods take the connection from this cube. If it is null, the call fails
     * inside the try block and the method returns its empty result.
     */
    protected MsolapCube      m_OLAPCube = null;
    /**
     * Holds 0 for unknown or other, 1 Accounts, 2 Time, 3 Geography, 4 Currency and 7 Measure, as
     * setDimType assigns them.
     */
    protected int            m_intDimType;
    /**
     * resetFields sets it to -1, and getIndex returns it.
     */
    protected int            m_intDataStorage;

    /**
     * Constructor
     */
    public MsolapDimension() {
        // This is the same "Dim" node name that objectFromXML requires of its input.
        super("Dim");
        resetFields();
    }

    /**
     * Constructor
     */

    public MsolapDimension(MsolapCube a_cube) {
        super("Dim");
        resetFields();
        setCube(a_cube);
    }

    public void refresh() {
    }

    /**
     * Resetting all members to their default values
     */

    protected void resetFields() {
        m_strDimName         = "";
        m_strNameUnique      = "";
        m_intDimType         = 0;
        m_intDataStorage     = -1;
        m_TopMemberList      = null;
        m_OLAPHierDeflt      = null;
        m_strVersionRecvd    = "1.0.0";
	    // A fresh list on every reset, so a reload through objectFromXML replaces the earlier
	    // hierarchies instead of appending to them.
	    m_lHierList          = new LinkedList();
    }

    /**
     * The dimension serves as its own OlapBaseMarker.
     */
    public OlapBaseMarker getHierarchy() {
		return this;
	}

    public String getVersion() {
        return m_strVersionRecvd;
    }

    public void setVersion(String a_strVersionRecvd) {
        m_strVersionRecvd = a_strVersionRecvd;
    }

    /**
     * Returns the unique name of the dimension.
     */

    public String getName() {
        return m_strNameUnique;
    }

    public void setUniqueName(String a_strNameUnique) {
        m_strNameUnique = a_strNameUnique;
    }

    /**
     * Display name. getName returns the unique name instead.
     */
    public String getName5() { //Name
        return m_strDimName;
    }

    public void setName(String a_strDimName) {
        m_strDimName = a_strDimName;
    }

    public void setCube(OlapSession a_OLAPCube) {
        // Any OlapSession other than an MsolapCube throws ClassCastException here. Null is
        // accepted and stored.
        m_OLAPCube = (MsolapCube)a_OLAPCube;
    }

    public OlapSession getDatabase() {
		return m_OLAPCube;
    }

    public int getIndex() { //Data Storage
        return m_intDataStorage;
    }

    public int getCount() { //Type
        return m_intDimType;
    }

    /**
     * Codes 1 to 4 and 7 have names here. 0 and any other code are written as "Unknown".
     */
    public String getDimTypeName() {
        switch(m_intDimType) {
        case 1:
            return "Accounts";
        case 2:
            return "Time";
        case 3:
            return "Geography";
        case 4:
            return "Currency";
        case 7:
            return "Measure";
        default:
            return "Unknown";
        }
    }

    /**
     * Matching ignores case. Null, "Other", "Unknown" and any unrecognised text all give 0, so
     * "time" becomes 2 and then comes back from getDimTypeName as "Time", while "Other" comes back
     * as "Unknown".
     */
    public void setDimType(String a_strDimType) {
        if (a_strDimType == null) {
            m_intDimType = 0;
        } else if (a_strDimType.compareToIgnoreCase("Accounts") == 0) {
            m_intDimType = 1;
        } else if (a_strDimType.compareToIgnoreCase("Time") == 0) {
            m_intDimType = 2;
        } else if (a_strDimType.compareToIgnoreCase("Geography") == 0) {
            m_intDimType = 3;
        } else if (a_strDimType.compareToIgnoreCase("Currency") == 0) {
            m_intDimType = 4;
        } else if (a_strDimType.compareToIgnoreCase("Other") == 0) {
            m_intDimType = 0;
        } else if (a_strDimType.compareToIgnoreCase("Unknown") == 0) {
            m_intDimType = 0;
        } else if (a_strDimType.compareToIgnoreCase("Measure") == 0) {
            m_intDimType = 7;
        }
        else {
            m_intDimType = 0;
        }
    }

    /**
     * Returns the dimension type codes available for selection.
     */

    public List getSelection() {
        // Builds a new list on each call, with these nine codes in this fixed order.
        ArrayList altypes = new ArrayList();
        altypes.add(new Integer(0));
        altypes.add(new Integer(7));
        altypes.add(new Integer(6));
        altypes.add(new Integer(2));
        altypes.add(new Integer(1));
        altypes.add(new Integer(4));
        altypes.add(new Integer(8));
        altypes.add(new Integer(3));
        altypes.add(new Integer(5));
        return altypes;
    }

    public OlapListSource getDefaultHierarchy() {
        return m_OLAPHierDeflt;
    }

    public void setDefaultHierarchy(MsolapHierarchy a_OLAPHierDeflt) {
        m_OLAPHierDeflt = a_OLAPHierDeflt;
    }

    /**
     * Returns the name of the default hierarchy, or the dimension name if there is none.
     */

    public String getDescription() {
        // MsolapHierarchy.getName returns the hierarchy's unique name, so the result is either
        // that name or the dimension's unique name. getElement passes it to the server as the
        // hierarchy name.
        if (getDefaultHierarchy() != null) {
            return getDefaultHierarchy().getName();
        } else {
            return getName();
        }
    }

    public List getHierarchies() {
        return m_lHierList;
    }

    /**
     * Linear scan with an exact, case-sensitive match on unique names. The first match wins on
     * duplicates, and a null or unknown name gives null.
     */
    public OlapListSource findHierarchy(String a_strHeirName) {
        Iterator Iter;
        MsolapHierarchy OLAPHier;

        List lHierList = getHierarchies();
        if (lHierList == null) {
            return null;
        }

        Iter = lHierList.iterator();

        while (Iter.hasNext()) {
            OLAPHier = (MsolapHierarchy)Iter.next();
            if (OLAPHier.getName().equals(a_strHeirName)) {
                return OLAPHier;
            }
        }
        return null;
    }

    public List getLevels(OlapListSource a_OLAPMDTreeHier) {
        List lLevels = null;
        // This is the hierarchy's own level array, not a copy, and it can hold null slots where
        // level numbers were skipped.
        lLevels = a_OLAPMDTreeHier.getSecondList();
        return lLevels;
    }

    /**
     * Returns the levels of the default hierarchy.
     */

    public List getChildren2() {
        if (getDefaultHierarchy() == null) {
            return null;
        } else {
            return getLevels(getDefaultHierarchy());
        }
    }

    public List getLevelsOf(String a_strHierName) {
        MsolapHierarchy OLAPHier;
        OLAPHier = (MsolapHierarchy)findHierarchy(a_strHierName);
        if (OLAPHier == null)
            return null;
        return getLevels(OLAPHier);
    }

    /**
     * Indexes the default hierarchy's level array by level number: a number past the end gives
     * null, and a negative number throws IndexOutOfBoundsException.
     */
    public MsolapLevel getLevel(int a_lIndex) {
        MsolapHierarchy OLAPHier;

        OLAPHier = (MsolapHierarchy)getDefaultHierarchy();
        if (OLAPHier == null) {
            return null;
        }

        return OLAPHier.getLevel(a_lIndex);
    }

    public MsolapLevel getLevelIn(int a_lIndex, String a_lHierName) {
        MsolapHierarchy OLAPHier;
        OLAPHier = (MsolapHierarchy)findHierarchy(a_lHierName);
        if (OLAPHier == null)
            return null;
        return OLAPHier.getLevel(a_lIndex);
    }

    public List getMemberNames(OlapListSource a_OLAPMDTreeHier) {
        List lLevels = null;
        // Unlike getLevels, this returns a new list of names without the null slots.
        lLevels = a_OLAPMDTreeHier.getFirstList();
        return lLevels;
    }

    /**
     * Returns the level names of the default hierarchy.
     */

    public List getHierarchies2() {
        if (getDefaultHierarchy() == null) {
            return null;
        } else {
            return getMemberNames(getDefaultHierarchy());
        }
    }

    /**
     * Returns the members of the top level of the default hierarchy.
     */

    public List getAttributes() {
        MsolapLevel OLAPMDLevel;
        // After the first call the same list object is returned, so callers share and can alter
        // the cache.
        if (m_TopMemberList != null) {
            return m_TopMemberList;
        }

        // Without a default hierarchy the list is empty, as without a level 0.
        MsolapHierarchy OLAPHier = (MsolapHierarchy)getDefaultHierarchy();
        OLAPMDLevel = (OLAPHier == null) ? null : OLAPHier.getLevel(0);
        if (OLAPMDLevel == null) {
            m_TopMemberList = new LinkedList();
            return m_TopMemberList;
        }

        // The level's member list is stored as it is, without a copy.
        m_TopMemberList = OLAPMDLevel.getMembers2();
        return m_TopMemberList;
    }

    public Member getRoot() {
        List lTopMemb;
        lTopMemb = getAttributes();
        // The root is simply the first member of the top level, or null when that level is empty.
        if (lTopMemb.size() > 0) {
            return (Member)lTopMemb.get(0);
        } else {
            return null;
        }
    }



    /**
     * Returns the children of a member.
     */

    public List selectA(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
        // Server argument order is connection name, cube, dimension, hierarchy, member:
        // a_strTmpltUnique is the hierarchy's unique name and a_strMemberCode is the member.
        MsolapConnection connector = null;
        try {
			MsolapCube cube = (MsolapCube)getDatabase();
			connector = (MsolapConnection)cube.getDatabase();
			return connector.getConnection().getChildren(connector.getName(),
                                    cube.getName(),
                                    getName(),
                                    a_strTmpltUnique, a_strMemberCode);
		} catch (OlapException e) {
			//Reset the connection for error codes of 200 and above
			if (e.getSeverityCode() >= 200
				&& connector != null) {
				try {
				 	connector.resetConnection();
				} catch (Throwable e2) {}
			}
		} catch (Throwable e) {
			System.out.println("HYAMSOLAPLevel::getChildren() -> Failed. Message: " + e.getMessage());
		}
        return new LinkedList();
    }

    public List getChildren3(Member a_Member) {
        if (a_Member == null) {
            return null;
        }
        // The member's name goes in as the member code and its code as the hierarchy unique name.
        // For example, getChildren3(m) calls getChildren(connection, cube, this dimension,
        // m.getCode(), m.getName()).
        return selectA(a_Member.getName(), a_Member.getCode(), a_Member.getOrdinal());
    }

    /**
     * Returns the ancestors of a member.
     */

    public List selectB(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
        MsolapConnection connector = null;
        try {
			MsolapCube cube = (MsolapCube)getDatabase();
			connector = (MsolapConnection)cube.getDatabase();
			return connector.getConnection().getAncestors(connector.getName(),
                                    cube.getName(),
                                    getName(),
                                    a_strTmpltUnique, a_strMemberCode, 0);
		} catch (OlapException e) {
			//Reset the connection for error codes of 200 and above
			if (e.getSeverityCode() >= 200
				&& connector != null) {
				try {
				 	connector.resetConnection();
				} catch (Throwable e2) {}
			}
		} catch (Throwable e) {
			System.out.println("HYAMSOLAPLevel::getAncestors() -> Failed. Message: " + e.getMessage());
		}
        return new LinkedList();
    }

    public List getAncestors2(Member a_Member) {
        if (a_Member == null) {
            return null;
        }
        // The same mapping as getChildren3: the member's code names the hierarchy.
        return selectB(a_Member.getName(), a_Member.getCode(), a_Member.getOrdinal());
    }

    public Member getMember2(String a_strMemberCode, String a_strTmpltUnique) {
        MsolapConnection connector = null;
        try {
			MsolapCube cube = (MsolapCube)getDatabase();
			connector = (MsolapConnection)cube.getDatabase();
			List result = connector.getConnection().getMember(connector.getName(),
												cube.getName(),
												getName(),
												a_strTmpltUnique, a_strMemberCode);
			// Only the first entry of the server's list is used. A null or empty list gives null,
			// just as a failure does.
			if (result != null && !result.isEmpty()) {
				return (Member)result.get(0);
			}
		} catch (OlapException e) {
			//Reset the connection for error codes of 200 and above
			if (e.getSeverityCode() >= 200
				&& connector != null) {
				try {
				 	connector.resetConnection();
				} catch (Throwable e2) {}
			}
		} catch (Throwable e) {
			System.out.println("HYAMSOLAPLevel::getMember() -> Failed. Message: " + e.getMessage());
		}
        return null;
    }

    public Member getElement(String a_strMemberCode) {
        // The hierarchy is always the default one, or the dimension's unique name when there is no
        // default, so members of other hierarchies are looked up under that name.
        return getMember2(a_strMemberCode, getDescription());
    }

    public List getSiblings2(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
        MsolapConnection connector = null;
        try {
			MsolapCube cube = (MsolapCube)getDatabase();
			connector = (MsolapConnection)cube.getDatabase();
			return connector.getConnection().getSiblings(connector.getName(),
                                    cube.getName(),
                                    getName(),
                                    a_strTmpltUnique, a_strMemberCode);
		} catch (OlapException e) {
			//Reset the connection for error codes of 200 and above
			if (e.getSeverityCode() >= 200
				&& connector != null) {
				try {
				 	connector.resetConnection();
				} catch (Throwable e2) {}
			}
		} catch (Throwable e) {
			System.out.println("HYAMSOLAPLevel::getSiblings() -> Failed. Message: " + e.getMessage());
		}
        return new LinkedList();
    }

    /**
     * Returns the siblings of a member.
     */

    public List expand(Member a_Member) {
        // Unlike getChildren3 and getAncestors2, a null member gives an empty list rather than
        // null.
        if (a_Member == null) {
            return new LinkedList();
        }
        return getSiblings2(a_Member.getName(), a_Member.getCode(), a_Member.getOrdinal());
    }

    public Member getParent2(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
         MsolapConnection connector = null;
        try {
			MsolapCube cube = (MsolapCube)getDatabase();
			connector = (MsolapConnection)cube.getDatabase();
			List result = connector.getConnection().getParent(connector.getName(),
												cube.getName(),
												getName(),
												a_strTmpltUnique, a_strMemberCode);
			if (result != null && !result.isEmpty()) {
				return (Member)result.get(0);
			}
		} catch (OlapException e) {
			//Reset the connection for error codes of 200 and above
			if (e.getSeverityCode() >= 200
				&& connector != null) {
				try {
				 	connector.resetConnection();
				} catch (Throwable e2) {}
			}
		} catch (Throwable e) {
			System.out.println("HYAMSOLAPLevel::getParent() -> Failed. Message: " + e.getMessage());
		}
        return null;
    }

    public Member getParentOf(Member a_Member) {
        if (a_Member == null) {
            return null;
        }
        return getParent2(a_Member.getName(), a_Member.getCode(), a_Member.getOrdinal());
    }

    public List getDescendants2(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
        MsolapConnection connector = null;
        try {
			int lev = 0;
			// The depth sent to the server is the hierarchy's level-array size minus one, null
			// slots included. Four slots give 3, an unknown hierarchy gives 0, and an empty array
			// gives -1.
			List levels = getLevelsOf(a_strTmpltUnique);
			if (levels != null) {
				lev = levels.size() - 1;
			}
			MsolapCube cube = (MsolapCube)getDatabase();
			connector = (MsolapConnection)cube.getDatabase();
			return connector.getConnection().getDescendants(connector.getName(),
                                    cube.getName(),
                                    getName(),
                                    a_strTmpltUnique, a_strMemberCode,
                                    lev);
		} catch (OlapException e) {
			//Reset the connection for error codes of 200 and above
			if (e.getSeverityCode() >= 200
				&& connector != null) {
				try {
				 	connector.resetConnection();
				} catch (Throwable e2) {}
			}
		} catch (Throwable e) {
			System.out.println("HYAMSOLAPLevel::getDescendants() -> Failed. Message: " + e.getMessage());
		}
        return new LinkedList();
    }

    /**
     * Returns the descendants of a member.
     */

    public List collapse(Member a_Member) {
        if (a_Member == null) {
            return new LinkedList();
        }
        // A null member gives an empty list here too, so the addAll in filter always receives a
        // list.
        return getDescendants2(a_Member.getName(), a_Member.getCode(), a_Member.getOrdinal());
    }

    /**
     * Collects the members related to a member according to its position code.
     */

    public List filter(Member a_Memb, Boolean a_bInclusiveSet) {
        List lTobeAdded;
        // A null flag counts as false. When the flag is true, the member itself is appended after
        // the related members.
        boolean bInclusiveSet = false;
        if (a_bInclusiveSet != null) {
            bInclusiveSet = a_bInclusiveSet.booleanValue();
        }
        lTobeAdded = new LinkedList();
        // Because the member is known to be non-null past this point, getChildren3 and
        // getAncestors2 return lists rather than null below.
        if (a_Memb == null) {
            return lTobeAdded;
        }

        switch (a_Memb.getPosition()) {
        case 1:	// children
            lTobeAdded.addAll(getChildren3(a_Memb));
            if (bInclusiveSet) {
                lTobeAdded.add(a_Memb);
            }
            break;
        case 2:	// descendants
            lTobeAdded.addAll(collapse(a_Memb));
            if (bInclusiveSet) {
                lTobeAdded.add(a_Memb);
            }
            break;
        case 3: // parent
            lTobeAdded.add(getParentOf(a_Memb));
            if (bInclusiveSet) {
                lTobeAdded.add(a_Memb);
            }
            break;
        case 4: // ancestors
            lTobeAdded.addAll(getAncestors2(a_Memb));
            if (bInclusiveSet) {
                lTobeAdded.add(a_Memb);
            }
            break;
        case 5: // siblings
            // Siblings ignore the inclusive flag.
            lTobeAdded.addAll(expand(a_Memb));
            break;
        case 6: // members of the last level
            // The member's code is used as the hierarchy unique name. The last slot of the level
            // array is always a real level, because addLevel sets the highest index it grows to.
            List leaflevel = getLevelsOf(a_Memb.getCode());
            if (leaflevel != null && !leaflevel.isEmpty()) {
                lTobeAdded.addAll(((MsolapLevel)leaflevel.get(leaflevel.size() - 1)).getMembers2());
                // The member is added here only when the leaf level was found.
                if (bInclusiveSet) {
                    lTobeAdded.add(a_Memb);
                }
            }
            break;
        case 7: // top members
            lTobeAdded.addAll(getAttributes());
            if (bInclusiveSet) {
                lTobeAdded.add(a_Memb);
            }
            break;
        // These position codes give an empty list.
        case 15:
        case 18:
        case 19:
            break;
        case 8: // members of the member's level
            // The member's ordinal is used as the level number inside its own hierarchy. A missing
            // hierarchy or level leaves the list empty even if the inclusive flag is set.
            MsolapLevel level = getLevelIn(a_Memb.getOrdinal().intValue(), a_Memb.getCode());
            if (level == null) {
                break;
            }
            lTobeAdded.addAll(level.getMembers2());
            if (bInclusiveSet) {
                lTobeAdded.add(a_Memb);
            }
            break;
        default: // the member itself
            // Any other position code fetches the member again from the server by name and
            // hierarchy.
            lTobeAdded.add(getMember2(a_Memb.getName(), a_Memb.getCode()));
            break;
        }
        return lTobeAdded;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen a_treNode) {

        // Resetting first makes a reload start from defaults. If a later hierarchy fails, the
        // hierarchies read before it stay in the list.
        resetFields();

        if (!super.objectFromXML(a_treNode)) {
            return Boolean.FALSE;
        }

        if (!"Dim".equals(a_treNode.getName())) {
            return Boolean.FALSE;
        }

        setVersion(a_treNode.getPropertyString("Version",
                                       "1.0.0"));

        setUniqueName(a_treNode.getPropertyString("UniqueName",
                                          ""));

        // The default is the unique name set just above, so a missing Name attribute falls back to
        // it.
        setName(a_treNode.getPropertyString("Name",
                                    getName()));

        // A missing Type gives null, which setDimType turns into 0.
        setDimType(a_treNode.getPropertyString("Type", (String) null));

        IHYAXMLNodeGen Node;
        LinkedList Nodes;
        Iterator   Iter;

        Node  = a_treNode.getChild("Hierarchies");

        if (Node == null) {
            return Boolean.TRUE;
        }

        // The cast requires getChildren to return a LinkedList, or it throws ClassCastException.
        Nodes = (LinkedList) Node.getChildren("Hier");
        for (Iter = Nodes.iterator(); Iter.hasNext(); ) {
            Node = (IHYAXMLNodeGen)Iter.next();
            MsolapHierarchy Hier = new MsolapHierarchy(this);
            if (!Hier.objectFromXML(Node)) {
                return Boolean.FALSE;
            }

            // The check runs before the add, so only the first hierarchy parsed becomes the
            // default.
            if (getHierarchies().isEmpty()) {
                setDefaultHierarchy(Hier);
            }

            getHierarchies().add(Hier);
        }
        return Boolean.TRUE;
    }


    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen a_NodeParent) {
        IHYAXMLNodeGen Node, Node2;
        Iterator   Iter;

        Node = super.objectToXMLNode(a_NodeParent);
        if (Node == null) {
            return null;
        }

        Node.createPropertyString("Version", getVersion());

        // UniqueName comes from getName and Name from getName5, mirroring how objectFromXML reads
        // them.
        Node.createPropertyString("UniqueName", getName());

        Node.createPropertyString("Name", getName5());

        // Type is written as text so setDimType can parse it back.
        Node.createPropertyString("Type", getDimTypeName());

        // The Hierarchies element is written even when there are none. The loader accepts both
        // that and a missing element.
        Node2 = Node.createChild("Hierarchies");
        for (Iter = getHierarchies().iterator(); Iter.hasNext(); ) {
            MsolapHierarchy HierObj = (MsolapHierarchy)Iter.next();
            HierObj.objectToXMLNode(Node2);
        }

        return Node;
    }

}
