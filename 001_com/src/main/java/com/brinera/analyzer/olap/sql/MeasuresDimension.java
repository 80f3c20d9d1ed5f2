/*
 * Models a flat measures dimension: a root member named after the dimension at level 0, with
 * measure members stored at level 1 under it. Stored MeasureMember entries are never handed out
 * from the navigation methods; each call builds new Member objects from them, marked with the
 * isVirtCube property. The parent of any level-1 member is the default measure rather than the
 * root, and getChildren returns the full measure list only when asked for the root. The contents
 * are loaded from and saved to a MEASURES XML node with a NAME attribute and MEMBER children.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.DimensionBase;
import com.brinera.analyzer.olap.DimensionExtendedInterface;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.MemberNavigator;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.XMLStringUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MeasuresDimension extends HYAXMLBase implements DimensionBase, MemberNavigator, IHYAOLAPTypes {
    /**
     * Set by setCube; it becomes null when the given cube is not an OlapCube.
     */
    protected OlapCube m_olapCube;
    /**
     * The default measure, taken from the last MEMBER child whose isDefault is true when loading
     * from XML; while it is null, getMemberDeflt and the methods that depend on it return null.
     */
    protected MeasureMember m_olapMeasMbrDefault;
    protected ArrayList m_arrMeasMembers;
    protected String m_strName;

    public MeasuresDimension(Cube cube) {
        super("MEASURES");
        resetMembers(false);
        setCube(cube);
    }

    /**
     * When z is true the cube is kept; the name, the default measure and the member list are
     * always cleared.
     */
    protected void resetMembers(boolean z) {
        if (!z) {
            this.m_olapCube = null;
        }
        this.m_olapMeasMbrDefault = null;
        this.m_arrMeasMembers = new ArrayList();
        this.m_strName = "";
    }

    public String getHierarchyDefltName() {
        return "";
    }

    public List getLevels() {
        return null;
    }

    /**
     * Returns an empty list for a null member. Before branching, a level-0 member whose name
     * differs from the dimension name, ignoring case, is moved to level 1, so this mutates the
     * caller's member. Only the clone, with selection mode 0, is added to the result.
     */
    public List resolveMember(Member member, Boolean bool) {
        LinkedList linkedList = new LinkedList();
        if (member == null) {
            return linkedList;
        }
        // Example: in dimension "Measures", the member "Sales" at level 0 becomes level 1, while
        // "measures" stays at level 0.
        if (member.getLevel().intValue() == 0 && getName().compareToIgnoreCase(member.getName()) != 0) {
            member.setLevel(new Integer(1));
        }
        Member member2 = (Member) member.clone();
        member2.setSelMode(0);
        int intValue = member.getLevel().intValue();
        switch (member.getSelMode()) {
            case 0:
                if (member2.getName().compareTo(getName()) != 0) {
                    linkedList.add(member2);
                    break;
                }
                linkedList.add(getMemberDeflt());
                break;
            case 1:
            case 2:
                // The flag decides whether the member itself is included; getChildrenOf yields
                // members only when the member names the dimension root.
                if (member2.getName().compareTo(getName()) != 0 && bool.booleanValue()) {
                    linkedList.add(member2);
                }
                linkedList.addAll(getChildrenOf(member));
                break;
            case 3:
            case 4:
            case 7:
                linkedList.add(getMemberDeflt());
                break;
            case 5:
            case 8:
            case 9:
                // intValue is read after the level fix above, so only a root-named member takes
                // this branch; at level 0 getSiblings returns an empty list.
                if (intValue == 0) {
                    if (member2.getName().compareTo(getName()) != 0) {
                        linkedList.add(member2);
                    } else {
                        linkedList.add(getMemberDeflt());
                    }
                }
                linkedList.addAll(getSiblings(member));
                break;
            case 6:
                if (intValue != 0) {
                    linkedList.addAll(getSiblings(member));
                    break;
                }
                linkedList.addAll(getChildrenOf(member));
                break;
        }
        return linkedList;
    }

    /**
     * Returns a single root member whose name and alias are both the dimension name, at level 0
     * with indent depth 0.
     */
    public List getTopMemberList() {
        List linkedList = new LinkedList();
        Member member = new Member(getName(), getAlias(), getName(), new Integer(0));
        member.setBooleanProperty("isVirtCube", true);
        member.setIndentDepth(0);
        linkedList.add(member);
        return linkedList;
    }

    public Member getMemberDeflt() {
        if (this.m_olapMeasMbrDefault == null) {
            return null;
        }
        Member member = new Member(this.m_olapMeasMbrDefault.getName(), this.m_olapMeasMbrDefault.getNameAlias(), getName(), this.m_olapMeasMbrDefault.getLevel());
        member.setBooleanProperty("isVirtCube", true);
        member.setIndent(this.m_olapMeasMbrDefault.getLevel());
        return member;
    }

    public ColumnHeaderValue getDefaultMemberInfo() {
        return this.m_olapMeasMbrDefault;
    }

    public Member getParent(Member member) {
        // Every member at level 1 or deeper is given the default measure as its parent.
        return (member == null || member.getLevel().intValue() < 1) ? null : getMemberDeflt();
    }

    /**
     * The name and alias arguments are not checked; any level of 1 or more yields the default
     * measure, and a null or lower level yields null.
     */
    public Member getMemberByKey(String memberName, String memberAlias, Integer num) {
        if (num == null || num.intValue() < 1) {
            return null;
        }
        return getMemberDeflt();
    }

    /**
     * Because getParent returns the default measure, this asks getChildren for the default
     * measure's dimension name; the result is the whole measure list when that equals this
     * dimension's name, and an empty list otherwise.
     */
    public List getSiblings(Member member) {
        if (member == null || member.getLevel().intValue() < 1) {
            return new LinkedList();
        }
        Member parent = getParent(member);
        if (parent == null) {
            return new LinkedList();
        }
        List children = getChildren(parent.getDimName(), "", new Integer(0));
        return children == null ? new LinkedList() : children;
    }

    public Cube getCube() {
        return this.m_olapCube;
    }

    /**
     * A cube that is not an OlapCube makes the cast throw ClassCastException, which is caught and
     * leaves the field null.
     */
    public void setCube(Cube cube) {
        try {
            this.m_olapCube = (OlapCube) cube;
        } catch (Exception e) {
            this.m_olapCube = null;
        }
    }

    /**
     * Searches the stored measures in list order for an exact, case-sensitive name match and
     * builds a new Member from the first one found; it logs the start of the search and then
     * either the hit or the miss.
     */
    public Member getMember(String str) {
        if (str == null) {
            return null;
        }
        HYAUtil.logWithTimestamp(new StringBuffer().append("Start Getting Member: ").append(str).toString(), false);
        ColumnHeaderValue columnHeaderValue = null;
        int size = this.m_arrMeasMembers.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                HYAUtil.logWithTimestamp(new StringBuffer().append("Member NOT Found: ").append(str).toString(), false);
                return null;
            }
            columnHeaderValue = (ColumnHeaderValue) this.m_arrMeasMembers.get(i);
            if (columnHeaderValue != null && columnHeaderValue.getName().compareTo(str) == 0) {
                break;
            }
            i++;
        }
        Member member = new Member(columnHeaderValue.getName(), columnHeaderValue.getNameAlias(), getName(), columnHeaderValue.getLevel());
        member.setBooleanProperty("isVirtCube", true);
        member.setIndent(columnHeaderValue.getLevel());
        HYAUtil.logWithTimestamp(new StringBuffer().append("Found Member: ").append(str).toString(), false);
        return member;
    }

    public List getMembers() {
        return this.m_arrMeasMembers;
    }

    public List getChildrenOf(Member member) {
        return getChildren(member.getName(), "", new Integer(0));
    }

    /**
     * Only the dimension's own name, matched case-sensitively, has children; every other name
     * yields an empty list. Each element of the member list is cast to MeasureMember, so the list
     * must hold only that type.
     */
    public List getChildren(String memberName, String memberAlias, Integer num) {
        ArrayList arrayList = new ArrayList();
        if (this.m_arrMeasMembers == null) {
            return arrayList;
        }
        if (getName().compareTo(memberName) != 0) {
            return arrayList;
        }
        HYAUtil.logWithTimestamp("Start Getting Children", false);
        MeasureMember measureMember = null;
        int size = this.m_arrMeasMembers.size();
        for (int i = 0; i < size; i++) {
            measureMember = (MeasureMember) this.m_arrMeasMembers.get(i);
            if (measureMember != null) {
                Member member = new Member(measureMember.getName(), measureMember.getNameAlias(), getName(), measureMember.getLevel());
                member.setBooleanProperty("isVirtCube", true);
                member.setIndent(measureMember.getLevel());
                arrayList.add(member);
            }
        }
        HYAUtil.logWithTimestamp("Finish Getting Children", false);
        return arrayList;
    }

    /**
     * Holds at most the default measure, as returned by getMemberByKey for the same arguments.
     */
    public List getAncestors(String memberName, String memberAlias, Integer num) {
        List linkedList = new LinkedList();
        Member memberByKey = getMemberByKey(memberName, memberAlias, num);
        if (memberByKey != null) {
            linkedList.add(memberByKey);
        }
        return linkedList;
    }

    public List getDescendants(Member member) {
        return getChildrenOf(member);
    }

    public DimensionExtendedInterface getExtendedInterface() {
        return this;
    }

    public String toString() {
        return getName();
    }

    public String getName() {
        return this.m_strName;
    }

    public void setName(String str) {
        this.m_strName = str;
    }

    public String getAlias() {
        return this.m_strName;
    }

    public MeasureMember findMember(String str) {
        if (str == null) {
            return null;
        }
        MeasureMember member = null;
        int size = this.m_arrMeasMembers.size();
        for (int i = 0; i < size; i++) {
            member = (MeasureMember) this.m_arrMeasMembers.get(i);
            if (member != null && member.getName().compareTo(str) == 0) {
                return member;
            }
        }
        return null;
    }

    /**
     * Accepts exactly ten fixed mode codes and rejects all others.
     */
    public static boolean isSupportedMode(int i) {
        return (i == -5 || i == -7 || i == 3 || i == 8 || i == 6 || i == 4 || i == 2 || i == 7 || i == 5 || i == -6) ? true : false;
    }

    /**
     * Duplicates are not checked, since the backing ArrayList accepts repeated entries. The
     * member's description is overwritten with the dimension name, its parent is set to this
     * dimension and its level is forced to 1.
     */
    public boolean addMember(MeasureMember member) {
        if (member == null || this.m_arrMeasMembers == null) {
            return false;
        }
        member.setDescription(this.m_strName);
        member.setParent(this);
        member.setLevel(new Integer(1));
        return this.m_arrMeasMembers.add(member);
    }

    /**
     * Returns true whenever both the member and the list are non-null, whether or not the member
     * was actually in the list.
     */
    public boolean removeMember(MeasureMember member) {
        if (member == null || this.m_arrMeasMembers == null) {
            return false;
        }
        this.m_arrMeasMembers.remove(member);
        return true;
    }

    public int getDimType() {
        return 0;
    }

    public int getDataStorage() {
        return -1;
    }

    /**
     * Lists codes 0 through 7 and 9.
     */
    public List getValidSelectionModes() {
        List arrayList = new ArrayList();
        arrayList.add(new Integer(0));
        arrayList.add(new Integer(1));
        arrayList.add(new Integer(2));
        arrayList.add(new Integer(3));
        arrayList.add(new Integer(4));
        arrayList.add(new Integer(5));
        arrayList.add(new Integer(6));
        arrayList.add(new Integer(7));
        arrayList.add(new Integer(9));
        return arrayList;
    }

    /**
     * The cube is kept, but the name, members and default are cleared before parsing. Members
     * parsed before a failing MEMBER child stay added when FALSE is returned. The name must be set
     * first, because each member's description is copied from it.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        resetMembers(true);
        if (!super.objectFromXML(node).booleanValue()) {
            return Boolean.FALSE;
        }
        if (!"MEASURES".equals(node.getName())) {
            return Boolean.FALSE;
        }
        setName(XMLStringUtil.fromXML(node.getPropertyString("NAME", "")));
        Iterator it = node.getChildren("MEMBER").iterator();
        while (it.hasNext()) {
            MeasureMember member = new MeasureMember(this);
            if (!member.objectFromXML((IHYAXMLNodeGen) it.next()).booleanValue()) {
                return Boolean.FALSE;
            }
            member.setDescription(getName());
            if (member.isDefault()) {
                this.m_olapMeasMbrDefault = member;
            }
            addMember(member);
        }
        return Boolean.TRUE;
    }

    /**
     * Returns null as soon as any member fails to write, leaving the members written so far under
     * the node.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {
        IHYAXMLNodeGen node = super.objectToXMLNode(parentNode);
        if (node == null) {
            return null;
        }
        node.setAttribute("NAME", XMLStringUtil.toXML(getName()));
        Iterator it = this.m_arrMeasMembers.iterator();
        while (it.hasNext()) {
            if (((MeasureMember) it.next()).objectToXMLNode(node) == null) {
                return null;
            }
        }
        return node;
    }
}
