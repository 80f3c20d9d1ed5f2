package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * This is the class that contains a set of column restrictions.
 *
 */
public class HYAOLAPRestrictions extends HYAOLAPBaseXML implements
		Cloneable {
	
	//...........................................................................
	// Definition Section
	//...........................................................................

	/** Maximum number of restrictions. */
	public static final int MAX_NUM_RESTRICTIONS = 9;
	
	/** Object Name. */
	public static final String OBJECTNAME = "HYAOLAPRestrictions";
	
	/** List. */
	protected ArrayList m_lstRestrictions = new ArrayList(MAX_NUM_RESTRICTIONS);

	//...........................................................................
	// Constructor Section
	//...........................................................................

	/**
	 * Constructor.
	 */
	public HYAOLAPRestrictions(){
		super(OBJECTNAME);
	}

	/**
	 * Destroy.
	 */
	public void destroy(){
		
		if (m_lstRestrictions != null){
			m_lstRestrictions.clear();
			m_lstRestrictions = null;
		}
	}
	
	//...........................................................................
	// Override Method Section
	//...........................................................................

	/**
	 * Clone itself.
	 * @return an object
	 */
	public Object clone(){
		
		// Each item is cloned, so the copy shares no item or member list with this set.
		HYAOLAPRestrictions reRestrict = new HYAOLAPRestrictions();
		
		for (int i = 0; i < m_lstRestrictions.size(); ++i){
			
			HYAOLAPRestrictItem reItem = (HYAOLAPRestrictItem)m_lstRestrictions.get(i);
			HYAOLAPRestrictItem reItemClone = (HYAOLAPRestrictItem)reItem.clone();
			reRestrict.add(reItemClone);
		}
		
		return reRestrict;
	}
	
	/**
	 * This method validates the current item.
	 * @return a boolean value
	 */
	public boolean validate(){
		
		// A null or empty list counts as valid; a single invalid item makes the whole set invalid.
		boolean isValid = true;
		
		if (m_lstRestrictions == null)
			return isValid;
		
		HYAOLAPRestrictItem item = null;
		for (int i = 0; i < m_lstRestrictions.size(); ++i){
			
			item =(HYAOLAPRestrictItem)m_lstRestrictions.get(i);
			if (!item.validate())
				return false;
		}
		
		return isValid;
	}
	
	/**
	 * This method returns the string.
	 * @return a string
	 */
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		
		// Every item, the last included, is followed by ", ", e.g. "a, b, ". Invalid items add
		// only the separator.
		for (int i = 0; i < m_lstRestrictions.size(); ++i){
			
			HYAOLAPRestrictItem item = (HYAOLAPRestrictItem)m_lstRestrictions.get(i);
			sb.append(item.toString());
			sb.append(", ");
		}
		
		return sb.toString();
	}
	
	/**
	 * This method returns ALE expression.
	 * @return a string
	 */
	public String toALE(){
		
		// Each item's connector joins it to the next, so the last item's connector is never
		// written. Items X (AND), Y (OR) and Z give "X AND Y OR Z"; no items give "".
		int iCount = m_lstRestrictions.size();
		
		HYAOLAPRestrictItem restrictItem = null;
		
		StringBuffer sb = new StringBuffer();
		if (iCount > 0){
			for (int i = 0; i < iCount - 1; ++i){
				restrictItem = (HYAOLAPRestrictItem)m_lstRestrictions.get(i);
				sb.append(restrictItem.toALE());
				sb.append(restrictItem.getConnectorString());
			}
			sb.append(((HYAOLAPRestrictItem)m_lstRestrictions.get(iCount-1)).toALE());
		}
		return sb.toString();
	}

	/**
	 * This method appends a restrict item into the list. If the list already holds 9 items, we do not
	 * append and the method returns false.
	 * @param item Restrict (item) expression
	 * @return a boolean
	 */
	public boolean add(HYAOLAPRestrictItem item){
		
		// A list nulled by destroy is recreated here. Past MAX_NUM_RESTRICTIONS the item is
		// dropped and false returned.
		boolean isOK = true;
		if (m_lstRestrictions == null)
			m_lstRestrictions = new ArrayList(MAX_NUM_RESTRICTIONS);
		
		if (m_lstRestrictions.size() < MAX_NUM_RESTRICTIONS)
			m_lstRestrictions.add(item);
		else
			isOK = false;
		
		return isOK;
	}

	/**
	 * This method tests if an object is in list.
	 * @param obj Restrict (item) expression
	 * @return a boolean
	 */
	public boolean contains(Object obj){
		
		if (obj == null)
			return false;
		
		if (!(obj instanceof HYAOLAPRestrictItem))
			return false;
		
		boolean isIn = false;
		HYAOLAPRestrictItem item = (HYAOLAPRestrictItem)obj;
		for (int i = 0; i < m_lstRestrictions.size(); ++i){
			
			// Matching uses item equality, not identity.
			if (item.equals(m_lstRestrictions.get(i))){
				
				isIn = true;
				break;
			}
		}
		
		return isIn;
	}
	
	/**
	 * This method removes one item from the list.
	 * @param iIndex Index
	 */
	public void remove(int iIndex){
		if (m_lstRestrictions != null){
			
			// An index at or past the end is ignored.
			if (iIndex < m_lstRestrictions.size())
				m_lstRestrictions.remove(iIndex);
		}
	}
	
	/**
	 * This method removes all items from the list.
	 */
	public void removeAll(){
		if (m_lstRestrictions != null)
			m_lstRestrictions.clear();
	}
	
	/**
	 * This method swap items. If either iFrom or iTo is not less than the list
	 * size, we do nothing.
	 * @param iFrom A position
	 * @param iTo A position
	 */
	public void swap(int iFrom, int iTo){
		
		// Equal indices, or any index at or past the size, leave the list unchanged.
		if (iFrom == iTo)
			return;
		if (m_lstRestrictions == null)
			return;
		if (iFrom >= m_lstRestrictions.size() || iTo >= m_lstRestrictions.size())
			return;
		
		Object item = m_lstRestrictions.get(iFrom);
		// set returns the element it replaced, so the old iTo item lands at iFrom without a
		// temporary. For [A,B] with swap(0,1) the result is [B,A].
		item = m_lstRestrictions.set(iTo, item);
		m_lstRestrictions.set(iFrom, item);
	}
	
	/**
	 * This method returns the number of items in the list.
	 * @return a number
	 */
	public int getCount(){
		return m_lstRestrictions.size();
	}
	
	/**
	 * This method returns an array of display strings. 
	 * @return an array of strings
	 */
	public Vector getDisplayStrings(){
		
		// Every entry except the last carries its item's connector, matching the joining in toALE.
		Vector vStrings = new Vector(MAX_NUM_RESTRICTIONS);
		if (m_lstRestrictions != null && m_lstRestrictions.size() > 0){
			
			int iSize = m_lstRestrictions.size();
			for (int i = 0; i < iSize - 1; ++i){

				HYAOLAPRestrictItem item = (HYAOLAPRestrictItem)m_lstRestrictions.get(i);
				vStrings.add(item.toStringWithConnector());
			}
			
			HYAOLAPRestrictItem item = (HYAOLAPRestrictItem)m_lstRestrictions.get(iSize - 1);
			vStrings.add(item.toString());
		}
		
		return vStrings;
	}
	
	/**
	 * This method returns a restriction item in the list.
	 * @param iIndex An index
	 */
	public HYAOLAPRestrictItem getRestriction(int iIndex){
		
		// Returns null when the index is past the end.
		HYAOLAPRestrictItem item = null;
		if (m_lstRestrictions != null)
			if (iIndex < m_lstRestrictions.size())
				item = (HYAOLAPRestrictItem)m_lstRestrictions.get(iIndex);
		return item;
	}
	
	//...........................................................................
	// XML Translator Section
	//...........................................................................
	
	/**
	 * Build up from XML node.
	 * @param node IHYAXMLNodeGen.
	 * @return Boolean
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node){
		
		IHYAXMLNodeGen nodeObj = findXMLNode(node);
		if (nodeObj == null || !(super.objectFromXML(nodeObj)).booleanValue())
			return Boolean.FALSE;
		
		// Existing items are discarded before reading.
		m_lstRestrictions.clear();
		LinkedList lstRestrictions = nodeObj.getChildren(HYAOLAPRestrictItem.OBJECTNAME);
		int iSize = lstRestrictions.size();
		for (int i = 0; i < iSize; ++i){
			IHYAXMLNodeGen childNode = (IHYAXMLNodeGen)lstRestrictions.get(i);
			HYAOLAPRestrictItem item = new HYAOLAPRestrictItem();
			item.objectFromXML(childNode);
			// Items failing validate are still kept, and children past the ninth are silently
			// dropped by add, while the result stays TRUE.
			add(item);
		}
		
		return Boolean.TRUE;
	}

	/**
	 * Collect the data of the current object and write them to the parent node.
	 * @param pNode IHYAXMLNodeGen.
	 * @return IHYAXMLNodeGen.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pNode){
		
		IHYAXMLNodeGen nodeObj = super.objectToXMLNode(pNode);
		// A null list writes only the base node with no item children.
		if (nodeObj == null || m_lstRestrictions == null)
			return nodeObj;
		
		int iSize = m_lstRestrictions.size();
		for (int i = 0; i < iSize; ++i){
			
			IHYAXMLTranslator transItem = (IHYAXMLTranslator)m_lstRestrictions.get(i);
			transItem.objectToXMLNode(nodeObj);
		}
		return nodeObj;
	}
	
	/**
	 * This method tests if two restrictions are the same.
	 * @param obj Tested object
	 * @return boolean
	 */
	public boolean equals(Object obj){
		
		if (obj == null)
			return false;
		
		if (!(obj instanceof HYAOLAPRestrictions))
			return false;
		
		HYAOLAPRestrictions restrictions = (HYAOLAPRestrictions)obj;
		
		if (restrictions.getCount() != getCount())
			return false;
		
		// Comparison is order-sensitive and uses item equality.
		for (int i = 0; i < getCount(); ++i)
			if (!getRestriction(i).equals(restrictions.getRestriction(i)))
				return false;
		
		return true;
	}
	
	/**
	 * For debug purposes.
	 */
	public void dump(){
		
		if (m_lstRestrictions == null)
			return;
		for (int i = 0; i < m_lstRestrictions.size(); ++i){
			
			((HYAOLAPRestrictItem)m_lstRestrictions.get(i)).dump();
		}
	}
}
