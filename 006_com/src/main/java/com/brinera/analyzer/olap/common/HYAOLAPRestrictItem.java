package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * This is the item class that contains column restrictions.
 */
@SuppressWarnings("unchecked")
public class HYAOLAPRestrictItem extends HYAOLAPBaseXML implements
		Cloneable {

	//...........................................................................
	// Definition Section
	//...........................................................................
	
	/** Object Name. */
	public static final String OBJECTNAME = "HYAOLAPRestrictItem";
	
	/** Constants. */
	public static final String XMLTAG_COLUMNMEMBERS = "colMbrs";
	public static final String XMLTAG_MEMBERNAME = "name";
	public static final String XMLTAG_COLUMNNUMBER = "colNum";
	public static final String XMLTAG_COMPARATOR = "cmptor";
	public static final String XMLTAG_TARGETTYPE = "targType";
	public static final String XMLTAG_TARGETVALUE = "targVal";
	public static final String XMLTAG_TARGETMEMBERS = "targMbrs";
	public static final String XMLTAG_TARGETCOLUMN = "targCol";
	public static final String XMLTAG_CONNECTOR = "connect";
	
	/** Connector Type. */
	public static final int RESTRICT_AND = 0;
	public static final int RESTRICT_OR = 1;
	
	/** Column Members. */
	protected LinkedList m_lstColumnMembers;
	
	/** Column Number. */
	protected Integer m_intColumnNumber;
	
	/** Comparator. */
	protected Integer m_intComparator;
	
	/** Target Type. */
	protected Integer m_intTargetType;
	
	/** Target Value. */
	protected Double m_dblTargetValue;
	
	/** Target Members. */
	protected LinkedList m_lstTargetMembers;
	
	/** Target Column. */
	protected Integer m_intTargetColumn;
	
	/** Connector Type. */
	protected Integer m_intConnector;
	
	
	//...........................................................................
	// Constructor Section
	//...........................................................................
	
	/**
	 * Constructor.
	 */
	public HYAOLAPRestrictItem(){
		super(OBJECTNAME);
	}
	
	/**
	 * Constructor with parameters.
	 * @param lstColumnMembers Column Members
	 * @param intColumnNumber Column Number
	 * @param intComparator Comparator
	 * @param intTargetType Target Type
	 * @param dblTargetValue Target Value
	 * @param lstTargetMembers Target Members
	 * @param intTargetColumn Target Column
	 * @param intConnector Connector
	 */
	public HYAOLAPRestrictItem(LinkedList lstColumnMembers, Integer intColumnNumber,
			Integer intComparator, Integer intTargetType, Double dblTargetValue,
			LinkedList lstTargetMembers, Integer intTargetColumn, Integer intConnector){

		// this() sets the object name through the base constructor. A null argument leaves its
		// field null; validate decides whether that field was required.
		this();

		if (lstColumnMembers != null)
			m_lstColumnMembers = new LinkedList(lstColumnMembers);
		
		if (intColumnNumber != null)
			m_intColumnNumber = new Integer(intColumnNumber.intValue());
		
		if (intComparator != null)
			m_intComparator = new Integer(intComparator.intValue());
		
		if (intTargetType != null)
			m_intTargetType = new Integer(intTargetType.intValue());
		
		if (dblTargetValue != null)
			m_dblTargetValue = new Double(dblTargetValue.doubleValue());
		
		if (lstTargetMembers != null)
			m_lstTargetMembers = new LinkedList(lstTargetMembers);
		
		if (intTargetColumn != null)
			m_intTargetColumn = new Integer(intTargetColumn.intValue());
		
		if (intConnector != null)
			m_intConnector = new Integer(intConnector.intValue());
	}
	
	/**
	 * Destroy.
	 */
	public void destroy(){
		
		if (m_lstColumnMembers != null)
			m_lstColumnMembers.clear();
		m_lstColumnMembers = null;
		
		if (m_lstTargetMembers != null)
			m_lstTargetMembers.clear();
		m_lstTargetMembers = null;
	}
	
	//...........................................................................
	// Override Method Section
	//...........................................................................
	
	/**
	 * Clone itself.
	 * @return an object
	 */
	public Object clone(){

		// The copying constructor gives the clone its own member lists, so editing one item's
		// lists never touches the other.
		return new HYAOLAPRestrictItem(m_lstColumnMembers, m_intColumnNumber,
				m_intComparator, m_intTargetType, m_dblTargetValue,
				m_lstTargetMembers, m_intTargetColumn, m_intConnector);
	}
	
	/**
	 * This method validates the restrict item.
	 * @return a boolean value
	 */
	public boolean validate(){
		
		// Rules: member list not empty, column number at least 0, comparator 0 to 5 in the order
		// <, <=, >, >=, =, not-equal, target type 0 to 2, connector 0 (RESTRICT_AND) or 1
		// (RESTRICT_OR).
		if (m_lstColumnMembers == null || m_lstColumnMembers.size() < 1)
			return false;
		
		if (m_intColumnNumber == null || m_intColumnNumber.intValue() < 0)
			return false;
		
		if (m_intComparator == null || m_intComparator.intValue() < 0 ||
				m_intComparator.intValue() > 5)
			return false;
		
		if (m_intTargetType == null || m_intTargetType.intValue() < 0 ||
				m_intTargetType.intValue() > 2)
			return false;
		else{
			// Type 0 compares against a number, so the target value must be set.
			if (m_intTargetType.intValue() == 0 && m_dblTargetValue == null)
				return false;
			// Type 1 compares against another tuple, so target members and a non-negative target
			// column are needed.
			if (m_intTargetType.intValue() == 1){
				if (m_lstTargetMembers == null || m_lstTargetMembers.size() < 1)
					return false;
				if (m_intTargetColumn == null || m_intTargetColumn.intValue() < 0)
					return false;
			}
			// Type 2 is the missing-value target, and only comparators 4 (=) and 5 (not-equal) are
			// allowed with it.
			if (m_intTargetType.intValue() == 2){
				if (m_intComparator.intValue() < 4 || m_intComparator.intValue() > 5)
					return false;
			}
		}
		
		if (m_intConnector == null || m_intConnector.intValue() < 0 ||
				m_intConnector.intValue() > 1)
			return false;
		
		return true;
	}
	
	
	/**
	 * This method tests if both sides have the same members. 
	 * @param tupleHeader Tuple Definition
	 * @param bTarget A boolean value
	 * @return a boolean value
	 */
	public boolean hasSameMembers(HYAOLAPTupleHeader tupleHeader, boolean bTarget){
		
		// With bTarget and no target column this returns false. The index only gates the check and
		// is not used to look anything up.
		int iColumnIndex = -1;
		if (bTarget){
			if (getTargetColumn() != null)
				iColumnIndex = getTargetColumn().intValue();
		}else{
			iColumnIndex = getColumnNumber().intValue();
		}
		if (iColumnIndex == -1)
			return false;
		
		Vector vTupleMembers = tupleHeader.getTupleMembers();
		
		LinkedList lstMembers = bTarget ? getTargetMembers() : getColumnMembers();
		// Members are matched by position. An entry matches when it equals, ignoring case, the
		// member's name, display name or alias.
		if (vTupleMembers.size() != lstMembers.size())
			return false;
		for (int i = 0; i < vTupleMembers.size(); ++i){
			HYAOLAPMember member = (HYAOLAPMember)vTupleMembers.get(i);
			String strItem = (String)lstMembers.get(i);
			if (member.getName().equalsIgnoreCase(strItem))
				continue;
			
			if (member.getDisplayName().equalsIgnoreCase(strItem))
				continue;
			if (member.getAlias().equalsIgnoreCase(strItem))
				continue;
			return false;
		}
		return true;
	}
	
	/**
	 * The method re-places members with the given tuple definition.
	 * @param tupleHeader Tuple Definition
	 * @param bTarget A boolean value
	 */
	public void replaceMembers(HYAOLAPTupleHeader tupleHeader, boolean bTarget){
		
		int iColumnIndex = -1;
		if (bTarget){
			if (getTargetColumn() != null)
				iColumnIndex = getTargetColumn().intValue();
		}else{
			iColumnIndex = getColumnNumber().intValue();
		}
		if (iColumnIndex == -1)
			return;
		
		// Only member names are stored, so entries that were display names or aliases become
		// names.
		LinkedList lstNewItems = new LinkedList();
		Iterator iter = tupleHeader.getTupleMembers().iterator();
		String strItem = null;
		while(iter.hasNext()){
			HYAOLAPMember member = (HYAOLAPMember)iter.next();
			strItem = member.getName();
			lstNewItems.add(strItem);
		}
		
		if (bTarget)
			setTargetMembers(lstNewItems);
		else
			setColumnMembers(lstNewItems);
	}
	
	/**
	 * This method returns member string.
	 * @param lstMembers Member List
	 * @return a string
	 */
	public static String getMemberString(List lstMembers){
		
		// Members are joined with "-", e.g. ["A","B","C"] gives "A-B-C". A null or empty list
		// gives "".
		StringBuffer sb = new StringBuffer();
		if (lstMembers != null){
			int iSize = lstMembers.size();
			for (int i = 0; i < iSize -1; ++i){
				sb.append(((String)lstMembers.get(i)) + "-");
			}
			if (iSize > 0)
				sb.append((String)lstMembers.get(iSize - 1));
		}
		return sb.toString();
	}
	
	/**
	 * This method returns a comparator string.
	 * @param bALE A boolean value
	 * @return a string
	 */
	protected String getComparatorString(boolean bALE){
		
		//add a space in front of the comparator
		StringBuffer sb = new StringBuffer();
		// The operator is padded with a space on each side. bALE picks "!=" over "<>" for code 5,
		// and a code outside 0..5 yields "".
		switch(m_intComparator.intValue()){
		case 0:
			sb.append(" < ");
			break;
		case 1:
			sb.append(" <= ");
			break;
		case 2:
			sb.append(" > ");
			break;
		case 3:
			sb.append(" >= ");
			break;
		case 4:
			sb.append(" = ");
			break;
		case 5:
			if (bALE)
				sb.append(" != ");
			else
				sb.append(" <> ");
			break;
		}
		return sb.toString();
	}
	
	/**
	 * This method returns string.
	 * @return a string
	 */
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		// An invalid item renders as "", and toStringWithConnector relies on that to leave out its
		// connector.
		if (!validate())
			return sb.toString();

		sb.append(getMemberString(m_lstColumnMembers));
		sb.append(getComparatorString(false));
		
		switch(m_intTargetType.intValue()){
		case 0:
			sb.append(m_dblTargetValue.toString());
			break;
		case 1:
			sb.append(getMemberString(m_lstTargetMembers));
			break;
		case 2:
			// Type 2 is shown as "#Missing" here but written as " NULL" in toALE.
			sb.append("#Missing");
			break;
		}
		return sb.toString();
	}
	
	/**
	 * This method returns a connector string.
	 * @return a string
	 */
	public String getConnectorString(){
		String strConnector = null;
		// Any connector value other than RESTRICT_AND yields " OR ".
		if (m_intConnector.intValue() == RESTRICT_AND){
			
			strConnector = " AND ";
		}else{
			strConnector = " OR ";
		}
		return strConnector;
	}
	
	/**
	 * This method returns string with connector.
	 * @return a string
	 */
	public String toStringWithConnector(){
		
		StringBuffer sb = new StringBuffer(toString());
		// The connector is added only when there is visible text, that is, only for a valid item.
		if (sb.toString().trim().length() > 0){
			if (m_intConnector.intValue() == RESTRICT_AND)
				sb.append(" AND ");
			else
				sb.append(" OR ");
		}
		return sb.toString();
	}
	
	/**
	 * This item returns ALE expression.
	 * @return a string
	 */
	public String toALE(){
		
		// Column indices are stored zero-based and written one-based. Column 0, comparator 2 and
		// target column 3 give "TUPLE 1 > TUPLE 4", and target value 5.0 gives "TUPLE 1 > 5.0".
		// Unlike toString, this does not call validate first.
		StringBuffer sb = new StringBuffer();
		
		sb.append("TUPLE ");
		int iPos = getColumnNumber().intValue();
		sb.append(new Integer(iPos+1).toString());
		sb.append(getComparatorString(true));
		
		switch(getTargetType()){
		case 0:
			sb.append((m_dblTargetValue).toString());
			break;
		case 1:
			sb.append("TUPLE ");
			iPos = getTargetColumn().intValue();
			sb.append(new Integer(iPos+1).toString());
			break;
		case 2:
			// The comparator already ends in a space, so comparator 4 gives "TUPLE 1 =  NULL" with
			// two spaces.
			sb.append(" NULL");
			break;
		}
		
		return sb.toString();
	}
	
	//...........................................................................
	// Attribute Section
	//...........................................................................

	/**
	 * This method returns column members.
	 * @return Column Members
	 */
	public LinkedList getColumnMembers() {
		
		// Returns a copy that is never null; changing it does not change the item.
		LinkedList lstTemp = new LinkedList();
		if (m_lstColumnMembers != null)
			lstTemp.addAll(m_lstColumnMembers);
		
		return lstTemp;
	}

	/**
	 * This method sets column members.
	 * @param lstColumnMembers Column Members
	 */
	public void setColumnMembers(LinkedList lstColumnMembers) {
		
		// The list is copied, and a null argument stores an empty list, which validate still
		// rejects.
		m_lstColumnMembers = new LinkedList();
		if (lstColumnMembers != null)
			m_lstColumnMembers.addAll(lstColumnMembers);
	}

	/**
	 * This method returns comparator.
	 * @return a comparator
	 */
	public Integer getComparator() {
		// The Integer and Double getters and setters unbox their value, so an unset field or a
		// null argument throws NullPointerException.
		return new Integer(m_intComparator.intValue());
	}

	/**
	 * This method sets comparator.
	 * @param intComparator Comparator
	 */
	public void setComparator(Integer intComparator) {
		m_intComparator = new Integer(intComparator.intValue());
	}

	/**
	 * This method returns target type.
	 * @return Target Type
	 */
	public Integer getTargetType() {
		return new Integer(m_intTargetType.intValue());
	}

	/**
	 * This method sets target type.
	 * @param intTargetType Target Type
	 */
	public void setTargetType(Integer intTargetType) {
		m_intTargetType = new Integer(intTargetType.intValue());
	}

	/**
	 * This method returns target value.
	 * @return Target Value
	 */
	public Double getTargetValue() {
		return new Double(m_dblTargetValue.doubleValue());
	}

	/**
	 * This method sets target value.
	 * @param dblTargetValue Target Value
	 */
	public void setTargetValue(Double dblTargetValue) {
		m_dblTargetValue = new Double(dblTargetValue.doubleValue());
	}

	/**
	 * This method returns column number.
	 * @return a number
	 */
	public Integer getColumnNumber() {
		return new Integer(m_intColumnNumber.intValue());
	}

	/**
	 * This method sets column number.
	 * @param intColumnNumber Column Number
	 */
	public void setColumnNumber(Integer intColumnNumber) {
		m_intColumnNumber = new Integer(intColumnNumber.intValue());
	}
	
	/**
	 * This method returns target members.
	 * @return Target Members
	 */
	public LinkedList getTargetMembers() {
		
		LinkedList lstTemp = new LinkedList();
		if (m_lstTargetMembers != null)
			lstTemp.addAll(m_lstTargetMembers);
		
		return lstTemp;
	}

	/**
	 * This method sets target members.
	 * @param lstTargetMembers Target Members
	 */
	public void setTargetMembers(LinkedList lstTargetMembers) {
		
		m_lstTargetMembers = new LinkedList();
		if (lstTargetMembers != null)
			m_lstTargetMembers.addAll(lstTargetMembers);
	}

	/**
	 * This method returns target column.
	 * @return Target Column
	 */
	public Integer getTargetColumn(){
		// This is the only getter that returns null for an unset field; hasSameMembers and
		// replaceMembers depend on that.
		return m_intTargetColumn == null ? null : new Integer(m_intTargetColumn.intValue());
	}

	/**
	 * This method sets target column.
	 * @param intTargetColumn Target Column
	 */
	public void setTargetColumn(Integer intTargetColumn) {
		m_intTargetColumn = new Integer(intTargetColumn.intValue());
	}

	/**
	 * This method returns connector
	 * @return a connector
	 */
	public Integer getConnector() {
		return new Integer(m_intConnector.intValue());
	}

	/**
	 * This method sets connector.
	 * @param intConnector Connector
	 */
	public void setConnector(Integer intConnector) {
		m_intConnector = new Integer(intConnector.intValue());
	}
	
	/**
	 * Set connector to and.
	 */
	public void setAnd(){
		m_intConnector = new Integer(0);
	}
	
	/**
	 * Set connector to or.
	 */
	public void setOr(){
		m_intConnector = new Integer(1);
	}
	
	//...........................................................................
	// XML Translator Section
	//...........................................................................

	/**
	 * Build up from XML node.
	 * @param node HYAXMLNode.
	 * @return Boolean
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node){
		
		IHYAXMLNodeGen nodeObj = findXMLNode(node);
		if (nodeObj == null || !(super.objectFromXML(nodeObj)).booleanValue())
			return Boolean.FALSE;
		
		try{
			// Members are appended to any list already held, not replaced. A failure here is
			// logged and the remaining properties are still read.
			LinkedList lstColumnMembers = nodeObj.getChildren(XMLTAG_COLUMNMEMBERS);
			String strItem = null;
			int iSize = lstColumnMembers.size();
			for (int i = 0; i < iSize; ++i){
				strItem = ((IHYAXMLNodeGen)lstColumnMembers.get(i)).getPropertyString(XMLTAG_MEMBERNAME, "");
				// The list is created only when a member child exists, so an item with none keeps
				// a null list and fails validate.
				if (m_lstColumnMembers == null)
					m_lstColumnMembers = new LinkedList();
				m_lstColumnMembers.add(strItem);
			}
			
		}catch(Exception e){
			
			HYAUtil.logException(e);
		}
		
		// These fields are overwritten every time; a missing property becomes null.
		m_intColumnNumber = nodeObj.getPropertyInteger(XMLTAG_COLUMNNUMBER, null);
		m_intComparator = nodeObj.getPropertyInteger(XMLTAG_COMPARATOR, null);
		m_intTargetType = nodeObj.getPropertyInteger(XMLTAG_TARGETTYPE, null);
		m_dblTargetValue = nodeObj.getPropertyDouble(XMLTAG_TARGETVALUE, null);
		m_intTargetColumn = nodeObj.getPropertyInteger(XMLTAG_TARGETCOLUMN, null);
		m_intConnector = nodeObj.getPropertyInteger(XMLTAG_CONNECTOR, null);
		
		try{
			LinkedList lstTargetMembers = nodeObj.getChildren(XMLTAG_TARGETMEMBERS);
			String strItem = null;
			int iSize = lstTargetMembers.size();
			for (int i = 0; i < iSize; ++i){
				strItem = ((IHYAXMLNodeGen)lstTargetMembers.get(i)).getPropertyString(XMLTAG_MEMBERNAME, "");
				if (m_lstTargetMembers == null)
					m_lstTargetMembers = new LinkedList();
				m_lstTargetMembers.add(strItem);
			}
			
		}catch(Exception e){
			
			HYAUtil.logException(e);
		}
		
		// The result is validate's verdict, so a node that parsed but lacks required fields
		// returns FALSE.
		return new Boolean(validate());
	}

	/**
	 * Collect the data of the current object and write them to the parent node.
	 * @param pNode HYAXMLNode.
	 * @return HYAXMLNode.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pNode){
		
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(pNode);
		if (xmlNode == null)
			return xmlNode;
		
		// Each member becomes its own child under the same tag, in list order, which objectFromXML
		// reads back in document order.
		if (m_lstColumnMembers != null){
			
			String strColumnMember = null;
			for (int i = 0; i < m_lstColumnMembers.size(); ++i){
				strColumnMember = (String)m_lstColumnMembers.get(i);
				IHYAXMLNodeGen nodeMember = xmlNode.createChild(XMLTAG_COLUMNMEMBERS);
				nodeMember.createPropertyString(XMLTAG_MEMBERNAME, strColumnMember);
			}
		}
		// Null fields are left out, and objectFromXML reads them back as null.
		if (m_intColumnNumber != null)
			xmlNode.createPropertyInt(XMLTAG_COLUMNNUMBER, m_intColumnNumber);
		if (m_intComparator != null)
			xmlNode.createPropertyInt(XMLTAG_COMPARATOR, m_intComparator);
		if (m_intTargetType != null)
			xmlNode.createPropertyInt(XMLTAG_TARGETTYPE, m_intTargetType);
		if (m_dblTargetValue != null)
			xmlNode.createPropertyDouble(XMLTAG_TARGETVALUE, m_dblTargetValue);
		if (m_intTargetColumn != null)
			xmlNode.createPropertyInt(XMLTAG_TARGETCOLUMN, m_intTargetColumn);
		if (m_intConnector != null)
			xmlNode.createPropertyInt(XMLTAG_CONNECTOR, m_intConnector);
		
		if (m_lstTargetMembers != null){
			
			String strTargetMember = null;
			for (int i = 0; i < m_lstTargetMembers.size(); ++i){
				strTargetMember = (String)m_lstTargetMembers.get(i);
				IHYAXMLNodeGen nodeMember = xmlNode.createChild(XMLTAG_TARGETMEMBERS);
				nodeMember.createPropertyString(XMLTAG_MEMBERNAME, strTargetMember);
			}
		}
		if (m_intTargetColumn != null)
			xmlNode.createPropertyString(XMLTAG_TARGETCOLUMN, m_intTargetColumn.toString());
		if (m_intConnector != null)
			xmlNode.createPropertyString(XMLTAG_CONNECTOR, m_intConnector.toString());
		
		return xmlNode;
	}
	
	/**
	 * Test if two items are equal.
	 * @param obj Object
	 * @return boolean
	 */
	public boolean equals(Object obj){
		
		if (obj == null)
			return false;
		
		if (!(obj instanceof HYAOLAPRestrictItem))
			return false;
		
		HYAOLAPRestrictItem item = (HYAOLAPRestrictItem)obj;
		
		// Member names are compared case-sensitively here, unlike hasSameMembers.
		if (item.getColumnMembers().size() != getColumnMembers().size())
			return false;
		int iSize = getColumnMembers().size();
		for (int i = 0; i < iSize; ++i)
			if (!((String)item.getColumnMembers().get(i)).equals((String)getColumnMembers().get(i)))
				return false;
		
		if (item.getColumnNumber().intValue() != getColumnNumber().intValue())
			return false;
		if (item.getComparator().intValue() != getComparator().intValue())
			return false;
		if (item.getTargetType().intValue() != getTargetType().intValue())
			return false;
		
		if (m_intTargetType.intValue() == 0){
			if (item.getTargetValue().doubleValue() != getTargetValue().doubleValue())
				return false;
		}
		
		if (m_intTargetType.intValue() == 1){
			iSize = getTargetMembers().size();
			if (item.getTargetMembers().size() != iSize)
				return false;
			for (int i = 0; i < iSize; ++i)
				if (!((String)item.getTargetMembers().get(i)).equals((String)getTargetMembers().get(i)))
					return false;
			if (item.getTargetColumn().intValue() != getTargetColumn().intValue())
				return false;
		}
		
		if (item.getConnector().intValue() != getConnector().intValue())
			return false;
		
		return true;
	}
	
	/**
	 * Consistent with equals: column members, column number, comparator, target type and
	 * connector.
	 */
	public int hashCode(){
		
		int h = getColumnMembers().hashCode();
		h = 31 * h + (m_intColumnNumber == null ? 0 : m_intColumnNumber.intValue());
		h = 31 * h + (m_intComparator == null ? 0 : m_intComparator.intValue());
		h = 31 * h + (m_intTargetType == null ? 0 : m_intTargetType.intValue());
		return 31 * h + (m_intConnector == null ? 0 : m_intConnector.intValue());
	}
	
	/**
	 * For debug purposes.
	 */
	public void dump(){
		
		// Prints to standard output; null fields are skipped, and a null member list prints as an
		// empty line.
		System.out.println(getMemberString(m_lstColumnMembers));
		if (m_intColumnNumber != null)
			System.out.println("  Column Number:  " + m_intColumnNumber.toString());
		if (m_intComparator != null)
			System.out.println("  Comparator:     " + m_intComparator.toString());
		if (m_intTargetType != null)
			System.out.println("  Target Type:    " + m_intTargetType.toString());
		if (m_dblTargetValue != null)
			System.out.println("  Target Value:   " + m_dblTargetValue.toString());
		System.out.println(getMemberString(m_lstTargetMembers));
		if (m_intTargetColumn != null)
			System.out.println("  Target Column:   " + m_intTargetColumn.toString());
		if (m_intConnector != null)
			System.out.println("  Connector:       " + m_intConnector.toString());
		System.out.println();
	}

}
