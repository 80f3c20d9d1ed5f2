/*
 * Holds one dimension's selection state: its name, alias, hierarchy name, several integer
 * settings, an optional top member, an ordered list of selected members, a list of personal
 * variables (FilterValue) that carry their own members, attribute dimension names and a parent
 * dimension name. Members that enter through insertSelectedMember, setMemberTop,
 * putPersonalVariable or objectFromXML get a back-reference to this selection through
 * setDimSelection. objectToXMLNode and objectFromXML write and read the same property keys, with
 * members and personal variables as child nodes and the attribute names as a serialized binary
 * attribute. copyTo and clone deep-copy the members and personal variables, while equals compares
 * only names.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class DimensionSelection extends HYAOLAPBaseXML implements Dimension2, IHYAOLAPTypes, Cloneable {
    /**
     * Boxed settings. The setters for axis, position and header sort unbox their argument into a
     * new Integer, so a null argument throws NullPointerException, and getDimType and
     * getDataStorage return the field object itself.
     */
    protected Integer m_intAxis;
    protected Integer m_intPosition;
    protected Integer m_intDimType;
    protected Integer m_intDataStorage;
    protected Integer m_intHeaderSort;
    protected String m_strDimName;
    protected String m_strDimAlias;
    protected Member m_MemberTop;
    protected String m_strHierName;
    /**
     * The order matters: objectToXMLNode writes members in this order, and matchesDimension
     * compares them position by position.
     */
    protected LinkedList m_lSelectedMemberList;
    /**
     * Entries are kept unique by variable name, ignoring case, when added through
     * putPersonalVariable.
     */
    protected LinkedList m_lPersonalVarList;
    /**
     * Picks the format used by getDisplayText. setNameTypeIfDefault may change it only while
     * m_bUseDefaultNameType is true.
     */
    protected int m_intNameType;
    protected boolean m_bUseDefaultNameType;
    /**
     * The list object is never handed out or replaced: getAttrDimNames returns a copy and
     * setAttrDimNames copies into this list.
     */
    protected LinkedList m_lAttrDimNames;
    protected String m_strParentDimName;

    /**
     * Defaults match the fallbacks in objectFromXML: data storage -1, name type 1, other integers
     * 0. m_strHierName and m_MemberTop stay null, so getHierName falls back to the dimension name.
     */
    public DimensionSelection() {
        super("DimSel");
        this.m_strDimName = "";
        this.m_strDimAlias = "";
        this.m_intAxis = new Integer(0);
        this.m_intPosition = new Integer(0);
        this.m_intHeaderSort = new Integer(0);
        this.m_intDimType = new Integer(0);
        this.m_intDataStorage = new Integer(-1);
        this.m_lSelectedMemberList = new LinkedList();
        this.m_lPersonalVarList = new LinkedList();
        this.m_lAttrDimNames = new LinkedList();
        this.m_strParentDimName = "";
        this.m_bUseDefaultNameType = true;
        this.m_intNameType = 1;
    }

    /**
     * Overwrites an existing selection and returns false for a null target or when a member copy
     * fails, leaving the target partly filled. Alias and hierarchy name go through getDisplayName
     * and getHierName, so a blank alias or null hierarchy name arrives as the dimension name on
     * the target.
     */
    public boolean copyTo(DimensionSelection selDim) {
        if (selDim == null) {
            return false;
        }
        selDim.setDimName(this.getDimName());
        selDim.setDimAlias(this.getDisplayName());
        selDim.setHierName(this.getHierName());
        selDim.setAxis(this.getAxis());
        selDim.setPosition(this.getPosition());
        selDim.setHeaderSortObject(this.getHeaderSort());
        selDim.setDimTypeObject(this.getDimType());
        selDim.setDataStorageObject(this.getDataStorage());
        selDim.setParentDimName(this.getParentDimName());
        selDim.setAttrDimNames(this.getAttrDimNames());
        selDim.setNameType(this.getNameType(), this.isUseDefaultNameType());
        // The new top member is attached to the target before it is filled, so setMemberTop has
        // already pointed it at the target.
        Member member = this.m_MemberTop == null ? null : new Member();
        selDim.setMemberTop(member);
        if (member != null && !this.m_MemberTop.copyTo(member)) {
            return false;
        }
        int nSelectedMember = this.m_lSelectedMemberList.size();
        // The target's old members are dropped first. Inserting with false skips replacement
        // matching, so this list's order and duplicates are kept exactly.
        selDim.clearSelectedMembers();
        for (int i = 0; i < nSelectedMember; ++i) {
            Member fromMember = (Member) this.m_lSelectedMemberList.get(i);
            Member toMember = new Member();
            if (!fromMember.copyTo(toMember)) {
                return false;
            }
            selDim.insertSelectedMember(toMember, false);
        }
        int nPV = this.m_lPersonalVarList.size();
        selDim.clearPersonalVariables();
        for (int i = 0; i < nPV; ++i) {
            // Each variable is cloned, and putPersonalVariable re-points its members at the
            // target.
            selDim.putPersonalVariable((FilterValue) ((FilterValue) this.m_lPersonalVarList.get(i)).clone());
        }
        return true;
    }

    /**
     * Unlike copyTo, this copies the raw fields, so a null hierarchy name or blank alias stays as
     * stored. Members and personal variables are cloned rather than shared.
     */
    public Object clone() {
        DimensionSelection clone = new DimensionSelection();
        clone.setHierName(this.m_strHierName);
        clone.setDimName(this.m_strDimName);
        clone.setDimAlias(this.m_strDimAlias);
        clone.setMemberTop(this.m_MemberTop == null ? null : (Member) this.m_MemberTop.clone());
        clone.setAxis(this.m_intAxis);
        clone.setPosition(this.m_intPosition);
        clone.setDimTypeObject(this.m_intDimType);
        clone.setHeaderSortObject(this.m_intHeaderSort);
        clone.setDataStorageObject(this.m_intDataStorage);
        clone.setAttrDimNames(this.m_lAttrDimNames);
        clone.setParentDimName(this.m_strParentDimName);
        clone.setNameType(this.m_intNameType, this.isUseDefaultNameType());
        for (int i = 0; i < this.m_lSelectedMemberList.size(); ++i) {
            clone.insertSelectedMember((Member) ((Member) this.m_lSelectedMemberList.get(i)).clone(), false);
        }
        for (int i = 0; i < this.m_lPersonalVarList.size(); ++i) {
            clone.putPersonalVariable((FilterValue) ((FilterValue) this.m_lPersonalVarList.get(i)).clone());
        }
        return clone;
    }

    /**
     * Changes to the returned Vector or its clones never reach this selection.
     */
    public List getSelectedMemberClones() {
        Vector vResults = new Vector();
        for (int i = 0; i < this.m_lSelectedMemberList.size(); ++i) {
            vResults.add((Member) ((Member) this.m_lSelectedMemberList.get(i)).clone());
        }
        return vResults;
    }

    public String getName() {
        return this.m_strDimName;
    }

    /**
     * Falls back to the dimension name when the alias is null or only whitespace. For example,
     * alias "  " gives the dimension name.
     */
    public String getDisplayName() {
        if (this.m_strDimAlias == null || this.m_strDimAlias.trim().length() == 0) {
            return this.m_strDimName;
        }
        return this.m_strDimAlias;
    }

    public void clearSelectedMembers() {
        this.m_lSelectedMemberList.clear();
    }

    /**
     * Stores the caller's list by reference, and its members are not given a back-reference to
     * this selection.
     */
    public void setSelectedMemberList(LinkedList memberList) {
        this.m_lSelectedMemberList = memberList;
    }

    public void putSelectedMember(Member member) {
        this.insertSelectedMember(member, true);
    }

    /**
     * Null is ignored. With bCheckPOVDB true and a list [A,B,C] where findReplaceIndex returns 1,
     * B is removed and the new member takes index 1, giving [A,new,C]. A return of -1 appends.
     */
    public void insertSelectedMember(Member member, boolean bCheckPOVDB) {
        if (member != null) {
            member.setDimSelection(this);
            if (bCheckPOVDB) {
                // a matching member is replaced at its position, otherwise the member is appended
                int nPOVDBIndex = MemberUtil.findReplaceIndex(member, this.m_lSelectedMemberList);
                if (nPOVDBIndex != -1) {
                    this.m_lSelectedMemberList.remove(nPOVDBIndex);
                } else {
                    nPOVDBIndex = this.m_lSelectedMemberList.size();
                }
                this.m_lSelectedMemberList.add(nPOVDBIndex, member);
            } else {
                this.m_lSelectedMemberList.add(member);
            }
        }
    }

    public Integer getSelectedMemberCount() {
        return new Integer(this.m_lSelectedMemberList.size());
    }

    /**
     * Removes only the index reported by MemberUtil.findMemberIndex and does nothing when it
     * returns -1.
     */
    public void removeSelectedMember(Member member) {
        int iIndex = MemberUtil.findMemberIndex(member, this.m_lSelectedMemberList);
        if (iIndex != -1) {
            this.m_lSelectedMemberList.remove(iIndex);
        }
    }

    /**
     * Returns the live list, so callers that modify it change this selection.
     */
    public List getSelectedMembers() {
        return this.m_lSelectedMemberList;
    }

    /**
     * Returns the first member whose name or formatted name equals memberName ignoring case, or
     * null when none does. The do-while keeps advancing until a match is found or the iterator
     * runs out.
     */
    public Member findSelectedMember(String memberName) {
        Iterator itMembers = this.m_lSelectedMemberList.iterator();
        Member member;
        do {
            if (!itMembers.hasNext()) {
                return null;
            }
            member = (Member) itMembers.next();
        } while (!member.getName().equalsIgnoreCase(memberName) && !member.getFormattedName().equalsIgnoreCase(memberName));
        return member;
    }

    /**
     * A fresh Integer, so callers never hold the field object.
     */
    public Integer getPosition() {
        return new Integer(this.m_intPosition);
    }

    public void setPosition(Integer iPosition) {
        this.m_intPosition = new Integer(iPosition);
    }

    public Integer getAxis() {
        return new Integer(this.m_intAxis);
    }

    public void setAxis(Integer iAxis) {
        this.m_intAxis = new Integer(iAxis);
    }

    public Integer getHeaderSort() {
        return new Integer(this.m_intHeaderSort);
    }

    public void setHeaderSortObject(Integer headerSort) {
        this.setHeaderSort(headerSort);
    }

    public void setHeaderSort(int headerSort) {
        this.m_intHeaderSort = new Integer(headerSort);
    }

    public Member getMemberTop() {
        return this.m_MemberTop;
    }

    public void setMemberTop(Member memberTop) {
        this.m_MemberTop = memberTop;
        if (this.m_MemberTop != null) {
            this.m_MemberTop.setDimSelection(this);
        }
    }

    public String getDimName() {
        return this.m_strDimName;
    }

    public void setDimName(String strName) {
        this.m_strDimName = strName;
    }

    public void setDimAlias(String strName) {
        this.m_strDimAlias = strName;
    }

    /**
     * Null or empty falls back to the dimension name. Only the raw field is serialized, so the
     * fallback is never written to XML.
     */
    public String getHierName() {
        if (this.m_strHierName == null || this.m_strHierName.equals("")) {
            return this.m_strDimName;
        }
        return this.m_strHierName;
    }

    public void setHierName(String value) {
        this.m_strHierName = value;
    }

    public Integer getDimType() {
        return this.m_intDimType;
    }

    /**
     * Unboxes the type and is true only for code 5. isSubstitutionDim checks code 6 the same way.
     */
    public boolean isAttributeDim() {
        return this.m_intDimType == 5;
    }

    public boolean isSubstitutionDim() {
        return this.m_intDimType == 6;
    }

    public Integer getDataStorage() {
        return this.m_intDataStorage;
    }

    public void setDimTypeObject(Integer intType) {
        this.m_intDimType = new Integer(intType);
    }

    public void setDimType(int intType) {
        this.m_intDimType = new Integer(intType);
    }

    public void setDataStorageObject(Integer intStorage) {
        this.m_intDataStorage = new Integer(intStorage);
    }

    public void setDataStorage(int intStorage) {
        this.m_intDataStorage = new Integer(intStorage);
    }

    public void clearPersonalVariables() {
        this.m_lPersonalVarList.clear();
    }

    /**
     * Null is ignored. A same-named variable, matched ignoring case, is replaced at its own index.
     * For example, with [X,Y], putting a new Y removes index 1 and inserts there, giving [X,Y'],
     * while a new name is appended. The variable's members are pointed at this selection before it
     * is stored.
     */
    public void putPersonalVariable(FilterValue filterValue) {
        if (filterValue != null) {
            FilterValue existingPV = this.findPersonalVariable(filterValue.getVariableName());
            int iIndex;
            if (existingPV != null) {
                iIndex = this.m_lPersonalVarList.indexOf(existingPV);
                this.m_lPersonalVarList.remove(existingPV);
            } else {
                iIndex = this.m_lPersonalVarList.size();
            }
            final List memberList = filterValue.getMembers();
            for (Object o : memberList) {
                ((Member) o).setDimSelection(this);
            }
            this.m_lPersonalVarList.add(iIndex, filterValue);
        }
    }

    public Integer getPersonalVariableCount() {
        return new Integer(this.m_lPersonalVarList.size());
    }

    public List getPersonalVariables() {
        return this.m_lPersonalVarList;
    }

    /**
     * The loop does not stop at a match, so if duplicate names were ever present the last one
     * would win. Returns null when there is no match.
     */
    public FilterValue findPersonalVariable(String strName) {
        FilterValue pvResult = null;
        for (Object o : this.m_lPersonalVarList) {
            final FilterValue varToTest = (FilterValue) o;
            if (varToTest.getVariableName().equalsIgnoreCase(strName)) {
                pvResult = varToTest;
            }
        }
        return pvResult;
    }

    /**
     * A new list each call: selected members first, then each personal variable's members in list
     * order.
     */
    public List getAllMembers() {
        final List resultList = new LinkedList();
        resultList.addAll(this.getSelectedMembers());
        for (FilterValue filterValue : (List<FilterValue>) this.getPersonalVariables()) {
            final FilterValue pv = filterValue;
            resultList.addAll(pv.getMembers());
        }
        return resultList;
    }

    /**
     * Builds the whole combined list only to count it.
     */
    public Integer getAllMemberCount() {
        return new Integer(this.getAllMembers().size());
    }

    public List getAttrDimNames() {
        final LinkedList retval = new LinkedList();
        if (this.m_lAttrDimNames != null) {
            retval.addAll(this.m_lAttrDimNames);
        }
        return retval;
    }

    /**
     * A null or empty list simply clears the names.
     */
    public void setAttrDimNames(final List list) {
        this.m_lAttrDimNames.clear();
        if (list != null && list.size() > 0) {
            this.m_lAttrDimNames.addAll(list);
        }
    }

    public String getParentDimName() {
        return this.m_strParentDimName;
    }

    /**
     * Null leaves the current parent name unchanged.
     */
    public void setParentDimName(final String name) {
        if (name != null) {
            this.m_strParentDimName = name;
        }
    }

    public int getNameType() {
        return this.m_intNameType;
    }

    /**
     * Sets both the type and the default flag. copyTo and clone preserve the flag through this
     * call.
     */
    public void setNameType(final int nameType, final boolean bUseDefault) {
        this.m_intNameType = nameType;
        this.m_bUseDefaultNameType = bUseDefault;
    }

    public void setNameTypeIfDefault(final int nameType) {
        if (this.isUseDefaultNameType()) {
            this.m_intNameType = nameType;
        }
    }

    /**
     * Codes: 0 gives the dimension name, 1 the display name, 3 both separated by a space, and 2 an
     * error marker plus the name. Any other code yields "". For example, name "Market", alias
     * "Region" and type 3 give "Market Region".
     */
    public String getDisplayText() {
        final StringBuffer retval = new StringBuffer();
        switch (this.getNameType()) {
            case 0: {
                retval.append(this.getDimName().trim());
                break;
            }
            case 1: {
                retval.append(this.getDisplayName().trim());
                break;
            }
            case 3: {
                retval.append(this.getDimName().trim()).append(" ").append(this.getDisplayName().trim());
                break;
            }
            case 2: {
                retval.append("ERROR:DEFAULT SPECIFIED").append(" ").append(this.getDimName().trim());
                break;
            }
        }
        return retval.toString();
    }

    /**
     * Only the dimension names are compared, ignoring case. Alias, members and settings are
     * ignored, so two selections of one dimension with different members are equal.
     */
    public boolean equals(Object objToTest) {
        if (objToTest == null) {
            return false;
        }
        if (!(objToTest instanceof DimensionSelection)) {
            return false;
        }
        final DimensionSelection dim = (DimensionSelection) objToTest;
        return dim.getName().equalsIgnoreCase(this.m_strDimName);
    }

    /**
     * The other selection's name must equal this name or this alias, ignoring case. Then the
     * combined member counts must agree and each member pair must pass MemberUtil.isSameMember in
     * the same order. With zero members on both sides the result is true.
     */
    public boolean matchesDimension(final Object objToTest) {
        if (objToTest == null) {
            return false;
        }
        if (!(objToTest instanceof DimensionSelection)) {
            return false;
        }
        boolean bSame = true;
        final DimensionSelection dim = (DimensionSelection) objToTest;
        if (!dim.getName().equalsIgnoreCase(this.m_strDimName) && !dim.getName().equalsIgnoreCase(this.m_strDimAlias)) {
            return false;
        }
        if (dim.getAllMemberCount().intValue() != this.getAllMemberCount().intValue()) {
            return false;
        }
        final List aml = dim.getAllMembers();
        final List tml = this.getAllMembers();
        for (int x = 0; x < tml.size(); ++x) {
            bSame = MemberUtil.isSameMember((Member) tml.get(x), (Member) aml.get(x));
            if (!bSame) {
                break;
            }
        }
        return bSame;
    }

    /**
     * Returns FALSE without touching any fields when no own node is found or the base read fails.
     * Missing properties take the constructor's defaults.
     */
    public Boolean objectFromXML(final IHYAXMLNodeGen nodeGen) {
        final IHYAXMLNodeGen dimNode = super.findOwnNode(nodeGen);
        if (dimNode == null || !super.objectFromXML(dimNode)) {
            return Boolean.FALSE;
        }
        this.m_strDimName = dimNode.getPropertyString("DimName", "");
        this.m_strDimAlias = dimNode.getPropertyString("DimAlias", "");
        final IHYAXMLNodeGen memberNode = dimNode.getChild("memberTop");
        // Without a memberTop child, any existing top member is kept rather than cleared.
        if (memberNode != null) {
            (this.m_MemberTop = new Member()).objectFromXML(memberNode.getChild("Mbr"));
            this.m_MemberTop.setDimSelection(this);
        }
        this.m_strHierName = dimNode.getPropertyString("hierName", "");
        this.m_intAxis = new Integer(dimNode.getPropertyInt("axis", 0));
        this.m_intPosition = new Integer(dimNode.getPropertyInt("pos", 0));
        this.m_intHeaderSort = new Integer(dimNode.getPropertyInt("hdrSort", 0));
        this.m_intDimType = new Integer(dimNode.getPropertyInt("type", 0));
        this.m_intDataStorage = new Integer(dimNode.getPropertyInt("store", -1));
        this.m_intNameType = dimNode.getPropertyInt("nameType", 1);
        this.m_bUseDefaultNameType = dimNode.getPropertyBool("useDefaultNameType", true);
        // The member list is emptied first so a reload never appends to old members. Inserting
        // with false keeps duplicates from the XML.
        this.m_lSelectedMemberList.clear();
        final LinkedList memberNodes = dimNode.getChildren("Mbr");
        for (int x = 0; x < memberNodes.size(); ++x) {
            final IHYAXMLNodeGen childMemberNode = (IHYAXMLNodeGen) memberNodes.get(x);
            final Member member = new Member();
            member.objectFromXML(childMemberNode);
            member.setDimSelection(this);
            this.insertSelectedMember(member, false);
        }
        // Loading goes through putPersonalVariable, so XML entries with the same name collapse
        // into one: the last entry, at the position of the first.
        this.m_lPersonalVarList.clear();
        final LinkedList personalVarNodes = dimNode.getChildren("PV");
        for (int i = 0; i < personalVarNodes.size(); ++i) {
            final IHYAXMLNodeGen pvNode = (IHYAXMLNodeGen) personalVarNodes.get(i);
            final FilterValue filterValue = new FilterValue();
            filterValue.objectFromXML(pvNode);
            final Iterator iterator = filterValue.getMembers().iterator();
            while (iterator.hasNext()) {
                ((Member) iterator.next()).setDimSelection(this);
            }
            this.putPersonalVariable(filterValue);
        }
        this.m_lAttrDimNames.clear();
        // A failed deserialization is logged and leaves the attribute names empty, and loading
        // still goes on and returns TRUE.
        try {
            final byte[] baAttr = dimNode.getBinaryAttribute("attrDims", (byte[]) null);
            if (baAttr != null) {
                final LinkedList attrDims = (LinkedList) HYAUtil.deserializeObject(baAttr, false);
                this.m_lAttrDimNames.addAll(attrDims);
            }
        }
        catch (final Exception e) {
            HYAUtil.logException(e);
        }
        this.m_strParentDimName = dimNode.getPropertyString("parent", "");
        return Boolean.TRUE;
    }

    /**
     * Uses the same keys objectFromXML reads. Each member and personal variable writes its own
     * child node under dimNode. Returns null when the base class yields no node.
     */
    public IHYAXMLNodeGen objectToXMLNode(final IHYAXMLNodeGen nodeGen) {
        final IHYAXMLNodeGen dimNode = super.objectToXMLNode(nodeGen);
        if (dimNode != null) {
            dimNode.createPropertyString("DimName", this.m_strDimName);
            dimNode.createPropertyString("DimAlias", this.m_strDimAlias);
            if (this.m_MemberTop != null) {
                final IHYAXMLNodeGen memberNode = dimNode.createChild("memberTop");
                this.m_MemberTop.objectToXMLNode(memberNode);
            }
            dimNode.createPropertyString("hierName", this.m_strHierName);
            dimNode.createPropertyInteger("axis", this.m_intAxis);
            dimNode.createPropertyInteger("pos", this.m_intPosition);
            dimNode.createPropertyInteger("hdrSort", this.m_intHeaderSort);
            dimNode.createPropertyInteger("type", this.m_intDimType);
            dimNode.createPropertyInteger("store", this.m_intDataStorage);
            dimNode.createPropertyInt("nameType", this.m_intNameType);
            dimNode.createPropertyBool("useDefaultNameType", this.m_bUseDefaultNameType);
            for (int x = 0; x < this.m_lSelectedMemberList.size(); ++x) {
                final IHYAXMLTranslator tdo = (IHYAXMLTranslator) this.m_lSelectedMemberList.get(x);
                tdo.objectToXMLNode(dimNode);
            }
            for (int x = 0; x < this.m_lPersonalVarList.size(); ++x) {
                final IHYAXMLTranslator tdo = (IHYAXMLTranslator) this.m_lPersonalVarList.get(x);
                tdo.objectToXMLNode(dimNode);
            }
            // If serialization fails, the exception is logged and the attrDims attribute is left
            // out, so a later load sees no attribute names.
            try {
                final byte[] baAttr = HYAUtil.serializeObject(this.m_lAttrDimNames, false);
                dimNode.setBinaryAttribute("attrDims", baAttr);
            }
            catch (final Exception e) {
                HYAUtil.logException(e);
            }
            dimNode.createPropertyString("parent", this.m_strParentDimName);
            return dimNode;
        }
        return dimNode;
    }

    /**
     * Gives just the dimension name, not the alias.
     */
    public String toString() {
        return this.getName();
    }

    public boolean isUseDefaultNameType() {
        return this.m_bUseDefaultNameType;
    }
}
