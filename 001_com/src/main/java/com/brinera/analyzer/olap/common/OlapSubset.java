package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.subset.SubsetException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;

	/**
	 * One filter condition in a list of conditions joined by AND or OR, with open and close paren
	 * counts for grouping. It renders as display text via toString and as a query expression via
	 * toQueryString.
	 */
	public class OlapSubset extends HYAOLAPBaseXML implements Cloneable {
		/** Strings for UI attributes (used to create the attrNames array) */
		static ResourceCatalog resources = ResourceBundleLoader
				.getBundle (ResourceBundleLoader.olapSubsetBundle);

		/** Attribute labels, in an array.
		 * Indices 0-3 correspond directly to m_intSubsetType; index 4 corresponds to type 5.
		 * Type 4 is the Property() special case which has its own named attr for the dimension name.
		 */
		public static String attrNames[] = {
			resources.getString("UDA"),//0
			resources.getString("Generation"),//1
			resources.getString("Level"),//2
			resources.getString("Expression_contained_ID"),//3
			resources.getString("Expression_contained_Alias") };//4
		/** Connector text */
		public static String connectorSeparators[] = {
			"  AND  ", "  OR  " };//$NON-NLS-1$//$NON-NLS-2$
		public static String connectorNames[] = {
			resources.getString("AND"), resources.getString("OR") };//$NON-NLS-1$//$NON-NLS-2$
		public static String isOperators[] = {
			resources.getString("is"), resources.getString("is_not") };//$NON-NLS-1$//$NON-NLS-2$
			/**
			 * For type 4, m_intComparator indexes this array: 0 is =, 1 is <>, 2 is <, 3 is >, 4
			 * is <= and 5 is >=.
			 */
			public static String comparators[] = {
			" = ", " <> ", " < ", " > ", " <= ", " >= " };//$NON-NLS-1$//$NON-NLS-2$    //$NON-NLS-3$
		/** Should have an index into attrNames array */
		protected Integer m_intSubsetType;
		/** String reference applies to Property(,). */
		protected String m_strAttrDimName;
		/** For Property filter, use a value to index into comparators array.
		 * For other filters, use a value to index into isOperators.
		 */
		protected Integer m_intComparator;
		/** String by value, applies passed value to the criteria of the filter fxn */
		protected String m_strSubsetValue;
		/** Should have an index into the connectorNames */
		protected Integer m_intConnector;
		/** Number of opening parentheses */
		protected Integer m_intOpenParenCount;
		/** Number of closing parentheses */
		protected Integer m_intCloseParenCount;

		// -------------------------------------------------
		/** Creates an empty object. Use set methods to populate. */
		public OlapSubset() {
			super ("HYAOLAPSubset");//$NON-NLS-1$
		}
		/** Creates an object from the parameters
		 * @param p_intSubsetType Filter type
		 * @param p_strAttrDimName Name the string reference for Property(,) Filters
		 * @param p_intComparator Comparator for Property(,) Filters
		 * @param p_strSubsetValue String Value for Filter comparison
		 * @param p_intConnector ANDs or ORs with next OlapSubset in GUI list
		 * @param p_intOpenParenCount Number of opening parentheses ( for display/UI
		 * @param p_intCloseParenCount Number of closing parentheses ) for display/UI
		 */
		public OlapSubset(Integer p_intSubsetType, String p_strAttrDimName,
			Integer p_intComparator, String p_strSubsetValue, Integer p_intConnector,
			Integer p_intOpenParenCount, Integer p_intCloseParenCount) {

			this();
			// Null arguments leave their fields null, which validate then reports. Non-null
			// Integers are copied.
			if (p_intSubsetType != null)
				m_intSubsetType = new Integer (p_intSubsetType.intValue());
			m_strAttrDimName = p_strAttrDimName;
			if (p_intComparator != null)
				m_intComparator = new Integer (p_intComparator.intValue());
			m_strSubsetValue = p_strSubsetValue;
			if (p_intConnector != null)
				m_intConnector = new Integer (p_intConnector.intValue());
			if (p_intOpenParenCount != null)
				m_intOpenParenCount = new Integer (p_intOpenParenCount.intValue());
			if (p_intCloseParenCount != null)
				m_intCloseParenCount = new Integer (p_intCloseParenCount.intValue());
		}

		public static LinkedList attrNameList(String p_strTID) {
			LinkedList result = new LinkedList();
			for (int i = 0; i < attrNames.length; i++) {
				// A new list is built on every call, so callers can change it without touching
				// attrNames.
				result.add(attrNames[i]);
			}
			return result;
		}

		public static LinkedList comparatorList(String p_strAttrName) {
			LinkedList result = new LinkedList();
			int subsetTypeIndex = indexOfAttr(p_strAttrName);
			if (subsetTypeIndex != -1) {
				// indexOfAttr returns 4 for any name that is not a label, so an unknown name is
				// offered the binary comparators. A null or blank name gives an empty list.
				if (subsetTypeIndex == 4) {
					for (int i = 0; i < comparators.length; i++) {
						result.add(comparators[i]);
					}
				} else {
					for (int i = 0; i < isOperators.length; i++) {
						result.add(isOperators[i]);
					}
				}
			}
			return result;
		}

		// ---------------------------------------------------------
		// -------------------------------------------------------------------
		/** @see java.lang.Object#clone() */
		public Object clone() {
			// The constructor copies each Integer, so the clone shares no Integer instances with
			// this object.
			return new OlapSubset(m_intSubsetType, m_strAttrDimName, m_intComparator,
				m_strSubsetValue, m_intConnector, m_intOpenParenCount, m_intCloseParenCount);
		}
		/** Validates required fields and indices.
		 * @return True if all fields are present and their values are appropriate.
		 */
		public boolean validate() throws SubsetException {
			boolean result = checkTypeAndComparator();
			// checkTypeAndComparator must run first: it throws when the type is null, so this
			// dereference of m_intSubsetType cannot fail. validate never returns false; it returns
			// true or throws a SubsetException.
			if (m_intSubsetType.intValue() == 4) {
				if ((m_strAttrDimName == null) || (m_strAttrDimName.trim().length() == 0)) {
					throw new SubsetException(100, 1, false, 22003);
				}
			}
			if ((m_strSubsetValue == null) || (m_strSubsetValue.trim().length() == 0)) {
				throw new SubsetException(100, 1, false, 22004);
			}
			if (m_intConnector == null) {
				throw new SubsetException(100, 1, false, 22005);
			} else {
				if (m_intConnector.intValue() < 0 || m_intConnector.intValue() > 1) {
					throw new SubsetException(100, 1, false, 22006, new Object[] {
						m_intConnector.toString() });
				}
			}
			if (m_intOpenParenCount == null) {
				throw new SubsetException(100, 1, false, 22007);
			} else {
				if (m_intOpenParenCount.intValue() < 0) {
					throw new SubsetException(100, 1, false, 22008, new Object[] {
						m_intOpenParenCount.toString() });
				}
			}
			if (m_intCloseParenCount == null) {
				throw new SubsetException(100, 1, false, 22009);
			} else {
				if (m_intCloseParenCount.intValue() < 0) {
					throw new SubsetException(100, 1, false, 22010, new Object[] {
						m_intCloseParenCount.toString() });
				}
			}
			return result;
		} // end of validate
		/** A helper for validate's checks of the numeric type and comparator fields.
		 * @return True if type and comparator are present and within appropriate limits.
		 */
		protected boolean checkTypeAndComparator() throws SubsetException {
			if (m_intSubsetType == null) {
				throw new SubsetException(100, 1, false, 22011);
			}
			if (m_intSubsetType.intValue() < 0 || m_intSubsetType.intValue() > 5) {
				throw new SubsetException(100, 1, false, 22012, new Object[] {
					m_intSubsetType.toString() });
			}
			if (m_intComparator == null) {
				throw new SubsetException(100, 1, false, 22013);
			}
			if (m_intComparator.intValue() < 0) {
				throw new SubsetException(100, 1, false, 22014, new Object[] {
					m_intComparator.toString() });
			}
			// Types 0 to 3 and 5 index isOperators, so only 0 (is) and 1 (is_not) are allowed.
			// Type 4 indexes comparators, so 0 to 5 are allowed.
			if (((m_intSubsetType.intValue() <= 3) || (m_intSubsetType.intValue() == 5))
				&& (m_intComparator.intValue() >= OlapSubset.isOperators.length)) {
				// throw if the comparator index is larger than the unary operators' list and not on use of Property()
				throw new SubsetException(100, 1, false, 22015);
			}
			if (m_intSubsetType.intValue() == 4&&m_intComparator.intValue() >= OlapSubset.comparators.length) {
				// throw if the comparator index is larger than the binary comparators on use of Property()
				throw new SubsetException(100, 1, false, 22016);
			}
			return true;
		}
		/** Gets the comparator symbol for Property() filters, otherwise the is / is not label */
		protected String getComparatorSymbol() throws SubsetException {
			String result = "";//$NON-NLS-1$
			// The range checks above keep comparatorIndex inside the array chosen below.
			if (checkTypeAndComparator()) {
				int comparatorIndex = m_intComparator.intValue();
				if (m_intSubsetType.intValue() == 4)
					result = comparators[comparatorIndex];
				else
					result = isOperators[comparatorIndex];
			}
			return result;
		}
		/** Gets the comparator symbol for Property() filters, otherwise " NOT " for a negated filter */
		protected String getNegationText() throws SubsetException {
			String result = "";//$NON-NLS-1$
			if (checkTypeAndComparator()) {
				int comparatorIndex = m_intComparator.intValue();
				if (m_intSubsetType.intValue() == 4)
					result = comparators[comparatorIndex];
				else
					if (comparatorIndex == 1)
						result = " NOT ";
			}
			return result;
		}
		/** Gets the attribute label for display in a list item
		 * @return current label based on the stored type value
		 */
		protected String getAttrLabel() {
			String result = "";//$NON-NLS-1$
			try {
				// Any validation failure is logged, and the label is then empty.
				if (validate()) {
					int attrIndex = m_intSubsetType.intValue();
					if (attrIndex == 4) {
						result = m_strAttrDimName;
					} else {
						// Type 5 has its label at attrNames[4], because index 4 of attrNames is
						// not used for type 4.
						if (attrIndex == 5) {
							attrIndex--;
						}
						result = attrNames[attrIndex];
					}
				}
			} catch (SubsetException ex) {
				HYAUtil.logException(ex);
			}
			return result;
		}
		/** Gets the parentheses, ( or ), either open or closed as indicated, repeated by their count */
		protected String getParenText(boolean p_openParen) {
			StringBuffer result = new StringBuffer();
			String partial;
			int parenCount;
			if (p_openParen) {
				partial = "( "; //$NON-NLS-1$
				// A null count is treated as zero parentheses.
				parenCount = (m_intOpenParenCount != null) ? m_intOpenParenCount.intValue(): 0;
			} else {
				partial = " )"; //$NON-NLS-1$
				parenCount = (m_intCloseParenCount != null) ? m_intCloseParenCount.intValue(): 0;
			}
			for (int i = 0; i < parenCount; i++) {
				result.append(partial);
			}
			return result.toString();
		}
		/** Gets the condition text with parentheses */
		public String toString() {
			StringBuffer result = new StringBuffer();
			try {
				// For example, type 4, dimension name "Price", comparator 2, value "10", open 1,
				// close 2 gives "( Price < 10 ) )".
				if (validate()) {
					result.append(getParenText(true));
					result.append( getAttrLabel() );
					result.append( getComparatorSymbol() );
					result.append(m_strSubsetValue);
					result.append(getParenText(false));
				}
			} catch (SubsetException ex) {
				HYAUtil.logException(ex);
				// Anything already appended is discarded, so a failing condition renders as an
				// empty string, never as half a condition.
				result.delete(0, result.length());
			}
			return result.toString();
		} // end of defined toString
		/** Gets the connector text used between conditions, AND unless m_intConnector is 1 */
		public String getConnectorSeparator() {
			int index = 0;
			if (m_intConnector != null) {
				if (m_intConnector.intValue() == 1) {
					index = 1;
				}
			}
			// Only 1 selects OR. Null, 0 and any other value all give AND.
			return connectorSeparators[index];
		}
		/** Gets the connector name string according to m_intConnector value
		 * @return Property value of m_intConnector treated as index into connectorNames string array
		 */
		public String getConnectorName() {
			int index = 0;
			if (m_intConnector != null) {
				if (m_intConnector.intValue() == 1) {
					index = 1;
				}
			}
			return connectorNames[index];
		}
		/** Like the toString method, this outputs the condition with parentheses
		 * but also appends the connector name if the condition text is not empty.
		 */
		public String toStringWithConnector() {
			StringBuffer result = new StringBuffer(toString());
			// A condition that failed validation renders empty, so no connector is left dangling
			// after it.
			if (result.toString().trim().length() > 0) {
				result.append(getConnectorName());
			}
			return result.toString();
		}
		/** Builds the query expression for this condition, restricted to the descendants of the given header */
		public String toQueryString(ColumnHeaderValue colHeader) {
			StringBuffer result = new StringBuffer();
			try {
				if (validate()) {
					// After validate succeeds both counts are non-null and not negative.
					for (int i = 0; i < getOpenParenCount().intValue(); i++) {
						result.append("( ");
					}
					// This extra "( " wraps the condition together with its Descendants clause, so
					// the inner AND binds only to this condition. It is closed at the " )" after
					// Descendants, so every condition adds one balanced pair on top of its own
					// paren counts.
					result.append("( ");
					switch (getSubsetType()) {
						case 0:
							// For types 0 to 3 and 5 this is " NOT " when the comparator is 1
							// (is_not), and empty otherwise.
							result.append(getNegationText());
							result.append(" Property( \"UDA\", \"");
							result.append(getSubsetValue());
							result.append("\" )");
							break;
						case 1:
						case 2:
							result.append(getNegationText());
							result.append(" SystemMemberList( \"");
							result.append(getSubsetValue());
							result.append("\", \"");
							result.append(colHeader.getDimensionName());
							result.append("\" )");
							break;
						case 3://fall through
						case 5:
							result.append(getNegationText());
							result.append(" Match( \"");
							result.append(getSubsetValue());
							result.append("\", \"");
							result.append(colHeader.getMatchTarget());
							result.append("\", ");
							// This writes the word true for type 3 (ID match) and false for type 5
							// (alias match).
							result.append(getSubsetType().intValue() == 3);
							result.append(" )");
							// the last argument is based on the truth of the expression--sent as boolean
							break;
						case 4:
							result.append(" Property( \"");
							result.append(getAttrDimName());
							result.append("\", \"");
							result.append(getSubsetValue());
							result.append("\", \"");
							// For type 4, getNegationText returns the comparator symbol, trimmed
							// here so that " <> " is passed as "<>".
							result.append(getNegationText().trim());
							result.append("\" )");
							break;
						default:
							break;
					}//end switch
					result.append(" AND Descendants( \"");
					result.append(colHeader.getName());
					result.append("\", \"");
					result.append(colHeader.getDimensionName());
					result.append("\", true )");
					result.append(" )");
					for (int i = 0; i < getCloseParenCount().intValue(); i++) {
						result.append(" )");
					}
				}
			} catch (SubsetException ex) {
				HYAUtil.logException(ex);
				result.delete(0, result.length());
			}
			return result.toString();
		}
		/** Getter and setting methods */
		/**
		 * @return Returns the m_intSubsetType.
		 */
		public Integer getSubsetType() {
			Integer result;
			if (m_intSubsetType != null) {
				result = new Integer (m_intSubsetType.intValue());
			} else {
				result = new Integer (-1);
			}
			return result;
		}
		/**
		 * @param p_intSubsetType The m_intSubsetType to set.
		 */
		public void setSubsetType(Integer p_intSubsetType) {
			if (p_intSubsetType != null) {
				m_intSubsetType = new Integer(p_intSubsetType.intValue());
			} else {
				// Null is stored as -1 rather than null, so validate reports the negative type
				// instead of the field being absent.
				m_intSubsetType = new Integer(-1);
			}
		}

		/** Implements the part of a setAttribute method that gets the attrName and
		 * determines what value to give the type.
		 * @return -1 if the name is null or empty, 4 if the name isn't found,
		 * otherwise the subset type for the name in the attrNames[]
		 * @see #setSubsetType(Integer) to store the index value
		 */
		public static int indexOfAttr(String p_strAttrName) {
			int result = -1;
			// The name must match a label exactly, case and surrounding spaces included. Any other
			// non-blank name is taken as a dimension name and gives type 4. For example, " Level"
			// gives type 4 with that string as the dimension name.
			if ((p_strAttrName != null) && (p_strAttrName.trim().length() > 0)) {
				for (int i = 0; i < attrNames.length; i++) {
					if (p_strAttrName.equals(attrNames[i])) {
						// This is the inverse of the shift in getAttrLabel: the label at
						// attrNames[4] means subset type 5.
						if (i == 4)
							i = 5;
						result = i;
						break;
					}
				}
				// This indicates that a dimension name is passed for the ID property
				if (result == -1)
					result = 4;
			}
			return result;
		}

		/** Sets the attribute name by finding its index value
		 * @param p_strAttrName
		 */
		public void setAttribute(String p_strAttrName) {
			int index = indexOfAttr(p_strAttrName);
			// A null or blank name leaves the type and dimension name unchanged.
			if (index != -1) {
				setSubsetType(new Integer(index));
				if (index == 4) {
					// The dimension name is stored only for type 4. Other types keep any earlier
					// dimension name.
					setAttrDimName(p_strAttrName);
				}
			} // if index retrieved from the attrNames
		}
		// ------------- Verbose GetSet
		/**
		 * @return Returns the m_strAttrDimName.
		 */
		public String getAttrDimName() {
			String result;
			if (m_strAttrDimName != null) {
				result = m_strAttrDimName;
			} else {
				result = "";//$NON-NLS-1$
			}
			return result;
		}
		/**
		 * @param p_strAttrDimName The m_strAttrDimName to set.
		 */
		public void setAttrDimName(String p_strAttrDimName) {
			if (p_strAttrDimName != null) {
				// Null is stored as "", which validate rejects for type 4 just as it rejects null.
				m_strAttrDimName = new String(p_strAttrDimName);
			} else {
				m_strAttrDimName = "";
			}
		}
		/**
		 * @return Returns the m_intComparator.
		 */
		public Integer getComparator() {
			Integer result;
			if (m_intComparator != null) {
				result = new Integer(m_intComparator.intValue());
			} else {
				result = new Integer(-1);
			}
			return result;
		}
		public void setComparator(int p_intComparator) {
			setComparator(new Integer(p_intComparator));
		}
		/**
		 * @param p_intComparator The m_intComparator to set.
		 */
		public void setComparator(Integer p_intComparator) {
			if (p_intComparator != null) {
				m_intComparator = new Integer(p_intComparator.intValue());
			} else {
				m_intComparator = new Integer(-1);
			}
		}
		/**
		 * @return Returns the m_strSubsetValue.
		 */
		public String getSubsetValue() {
			String result;
			if (m_strSubsetValue != null) {
				result = m_strSubsetValue;
			} else {
				result = "";
			}
			return result;
		}
		/**
		 * @param p_strSubsetVal The m_strSubsetValue to set.
		 */
		public void setSubsetValue(String p_strSubsetVal) {
			if (p_strSubsetVal != null) {
				m_strSubsetValue = p_strSubsetVal;
			} else {
				m_strSubsetValue = "";
			}
		}
		/**
		 * @return Returns the m_intConnector.
		 */
		public Integer getConnector() {
			Integer result;
			if (m_intConnector != null) {
				result = new Integer(m_intConnector.intValue());
			} else {
				result = new Integer(-1);
			}
			return result;
		}
		/** Sets m_intConnector to AND (0). */
		public void setConnectorAnd() {
			m_intConnector = new Integer(0);
		}
		/** Sets m_intConnector to OR (1). */
		public void setConnectorOr() {
			m_intConnector = new Integer(1);
		}
		/**
		 * @return Returns the m_intOpenParenCount.
		 */
		public Integer getOpenParenCount() {
			Integer result;
			if (m_intOpenParenCount != null) {
				result = new Integer(m_intOpenParenCount.intValue());
			} else {
				result = new Integer(0);
			}
			return result;
		}
		public void setOpenParenCount(int p_intOpenCount) {
			this.setOpenParenCount(new Integer(p_intOpenCount));
		}
		/** Manipulates ( parens */
		/** Add one open paren to openParenCount */
		public void addOpenParen() {
			// A null count is read as 0, so the first add stores 1.
			setOpenParenCount(getOpenParenCount().intValue() + 1);
		}
		/** Add one close paren to close paren count */
		public void addCloseParen() {
			setCloseParenCount(getCloseParenCount().intValue() + 1);
		}
		/** Remove a paren from open paren count, if > 0 */
		public void removeOpenParen() {
			int paren = getOpenParenCount().intValue();
			// The count never goes below zero. A null count is read as 0 and left unchanged.
			if (paren > 0) {
				--paren;
				setOpenParenCount(new Integer(paren));
			}
		}
		/** Remove a paren from close paren count, if > 0 */
		public void removeCloseParen() {
			int paren = getCloseParenCount().intValue();
			if (paren > 0) {
				--paren;
				setCloseParenCount(new Integer(paren));
			}
		}
		/** Resets parens to 0 */
		public void clearParens() {
			setOpenParenCount(new Integer(0));
			setCloseParenCount(new Integer(0));
		}
		/**
		 * @param p_intOpenParen The m_intOpenParenCount to set.
		 */
		public void setOpenParenCount(Integer p_intOpenParen) {
			if (p_intOpenParen != null) {
				m_intOpenParenCount = new Integer(p_intOpenParen.intValue());
			} else {
				m_intOpenParenCount = new Integer(0);
			}
		}
		/**
		 * @return Returns the m_intCloseParenCount.
		 */
		public Integer getCloseParenCount() {
			Integer result;
			if (m_intCloseParenCount != null) {
				result = new Integer(m_intCloseParenCount.intValue());
			} else {
				result = new Integer(0);
			}
			return result;
		}
		public void setCloseParenCount(int p_intCloseParenCount) {
			this.setCloseParenCount(new Integer(p_intCloseParenCount));
		}

		/**
		 * @param p_intCloseParen The m_intCloseParenCount to set.
		 */
		public void setCloseParenCount(Integer p_intCloseParen) {
			if (p_intCloseParen != null) {
				m_intCloseParenCount = new Integer(p_intCloseParen.intValue());
			} else {
				m_intCloseParenCount = new Integer(0);
			}
		}
		// --------------------- Implementation of IHYAXMLNode
		public Boolean objectFromXML(IHYAXMLNodeGen p_obj) {
			boolean parsingResult = false;
			try {
				IHYAXMLNodeGen thisNode = findXMLNode(p_obj);
				if ((thisNode != null) && super.objectFromXML(thisNode)) {
					m_intSubsetType = thisNode.getPropertyInteger("type", (Integer) null);
					m_strAttrDimName = thisNode.getPropertyString("attrDim", (String) null);
					m_intComparator = thisNode.getPropertyInteger("cmptor", (Integer) null);
					m_strSubsetValue = thisNode.getPropertyString("val", (String) null);
					m_intConnector = thisNode.getPropertyInteger("connect", (Integer) null);
					m_intOpenParenCount = thisNode.getPropertyInteger("openCnt", (Integer) null);
					m_intCloseParenCount = thisNode.getPropertyInteger("closeCnt", (Integer) null);
					// The fields are assigned before validation. If validation throws, the object
					// keeps the values read, the exception is logged, and false is returned.
					parsingResult = validate();
				} // if thisNode was found, super succeeded, and attributes saved
			} catch (SubsetException ex) {
				HYAUtil.logException(ex);
			}
			return new Boolean(parsingResult);
		} // objectFromXML
		public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_xmlDoc) {
			IHYAXMLNodeGen result = super.objectToXMLNode(p_xmlDoc);
			if (result != null) {
				if (m_intSubsetType != null)
					result.createPropertyString("type", m_intSubsetType.toString());
				if ((m_strAttrDimName != null) && (m_strAttrDimName.trim().length() > 0))
					result.createPropertyString("attrDim", m_strAttrDimName);
				if (m_intComparator != null)
					result.createPropertyString("cmptor", m_intComparator.toString());
				// A blank value is not written. When read back it becomes null, which validate
				// rejects.
				if ((m_strSubsetValue != null) && (m_strSubsetValue.trim().length() > 0))
					result.createPropertyString("val", m_strSubsetValue);
				if (m_intConnector != null)
					result.createPropertyString("connect", m_intConnector.toString());
				if (m_intOpenParenCount != null)
					result.createPropertyString("openCnt", m_intOpenParenCount.toString());
				if (m_intCloseParenCount != null)
					result.createPropertyString("closeCnt", m_intCloseParenCount.toString());
			}
			return result;
		} // objectToXMLNode
			// ------------------------------ equals
		public boolean equals(Object p_checkAgainst) {
			if (p_checkAgainst == null)
				return false;
			if (!(p_checkAgainst instanceof OlapSubset))
				return false;
			OlapSubset obj = (OlapSubset) p_checkAgainst;
			// Comparing through the getters means a null field equals its getter default. For
			// example, a null type equals -1, and a null name or value equals "".
			if (obj.getSubsetType().intValue() != getSubsetType().intValue())
				return false;
			if (!obj.getAttrDimName().equals(getAttrDimName()))
				return false;
			if (obj.getComparator().intValue() != getComparator().intValue())
				return false;
			if (!obj.getSubsetValue().equals(getSubsetValue()))
				return false;
			if (obj.getConnector().intValue() != getConnector().intValue())
				return false;
			if (obj.getOpenParenCount().intValue() != getOpenParenCount().intValue())
				return false;
			if (obj.getCloseParenCount().intValue() != getCloseParenCount().intValue())
				return false;
			return true;
		} // equals
	} // OlapSubset class
