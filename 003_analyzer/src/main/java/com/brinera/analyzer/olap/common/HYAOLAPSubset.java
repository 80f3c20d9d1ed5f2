/*
 * Holds one condition of a member-filter expression: a subset type code, a comparator index, a
 * value, an AND/OR connector to the next condition, and counts of parentheses opened before and
 * closed after it. validate() checks every field in a fixed order. toString(), toALE() and
 * objectFromXML() each call it, and when it throws they log the exception and return an empty
 * string or false instead of passing it on. toString() builds a readable form from the static
 * label arrays. toALE() builds a query expression that also limits the condition to descendants of
 * a given member. The fields are written to and read back from XML nodes under the XMLTAG keys.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.utils.exception.subset.HYASubsetValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:  OLAP Member Subset<p>
 */
public class HYAOLAPSubset extends HYAOLAPBaseXML implements Cloneable {
    /**
     * Labels for type codes 0 to 3. There is no entry for SUBSET_ATTR (4); an attribute condition
     * is named by its attribute dimension name instead, and findSubsetType maps any other
     * non-blank label to SUBSET_ATTR.
     */
    public static String [] subsetTypeStrings = {
        "UDA", "Generation", "Level", "Expression contained"
    };

    /**
     * Indexed by SUBSET_CONNECTOR_AND and SUBSET_CONNECTOR_OR. The padding lets
     * toStringWithConnector append the label directly after a condition.
     */
    public static String [] connectorStrings = { "  AND  ", "  OR  " };

    /**
     * Comparators for type codes below SUBSET_ATTR. getComparatorALE turns index 1 into a NOT
     * prefix and index 0 into nothing.
     */
    public static String [] comparatorStrings = {
        "  is  ", "  is not  "
    };

    /**
     * Comparators used only when the type is SUBSET_ATTR. getComparatorALE passes the selected
     * one, trimmed, as the third argument of the Property call.
     */
    public  static String [] attribCompStrings = {" = ", " <> ", " < ", " > ", " <= ", " >= "};

    /**
     * Many methods test "type < SUBSET_ATTR" to choose between comparatorStrings and
     * attribCompStrings, so SUBSET_ATTR must stay the highest code.
     */
    public  static final int SUBSET_UDA     = 0;
    public  static final int SUBSET_GEN     = 1;
    public  static final int SUBSET_LEVEL   = 2;
    public  static final int SUBSET_EXPR    = 3;
    public  static final int SUBSET_ATTR    = 4;

    public  static final int SUBSET_CONNECTOR_AND   = 0;
    public  static final int SUBSET_CONNECTOR_OR    = 1;

    public  static final String OBJECTNAME          = "HYAOLAPSubset";

    /**
     * The same keys are used when writing in objectToXMLNode and when reading in objectFromXML, so
     * a node written by one is read back by the other.
     */
    public  static final String XMLTAG_SUBSETTYPE   = "type";
    public  static final String XMLTAG_ATTRDIMNAME  = "attrDim";
    public  static final String XMLTAG_COMPARATOR   = "cmptor";
    public  static final String XMLTAG_VALUE        = "val";
    public  static final String XMLTAG_CONNECTOR    = "connect";
    public  static final String XMLTAG_OPENPARENCOUNT   = "openCnt";
    public  static final String XMLTAG_CLOSEPARENCOUNT  = "closeCnt";

    /**
     * Getters return this for null Integer fields, and findSubsetType returns it for a null or
     * blank label.
     */
    protected static final int NOT_FOUND    = -1;

    //
    //  -----Properties-->
    protected Integer   m_intSubsetType;            // Uses constant values above
    /**
     * validate requires this to be non-blank when the type is SUBSET_ATTR, and getSubsetName shows
     * it in place of a type label.
     */
    protected String    m_strAttrDimName;           // Optional: iff type = SUBSET_ATTR
    /**
     * Index into comparatorStrings or attribCompStrings, depending on the subset type;
     * validateComparator checks it against the length of the matching array.
     */
    protected Integer   m_intComparator;
    protected String    m_strSubsetValue;
    protected Integer   m_intConnector;             // AND/OR
    /**
     * These counts say how many "( " are emitted before the condition and how many " )" after it.
     * Getters treat null as 0, but validate rejects null.
     */
    protected Integer   m_intOpenParenCount;
    protected Integer   m_intCloseParenCount;
    //<-----Properties--
    //
    public HYAOLAPSubset(String xmlClassName) {
       // Leaves every field null, so validate rejects the object until the type, comparator,
       // value, connector and both parenthesis counts are set.
       super(OBJECTNAME, xmlClassName);
    }

    /**
     * A null argument leaves its field null, unlike the setters, which substitute defaults. This
     * is why clone keeps null fields null.
     */
    public HYAOLAPSubset (  String xmlParseObject,
                            Integer SubsetType,
                            String  AttrDimName,
                            Integer Comparator,
                            String  SubsetValue,
                            Integer Connector,
                            Integer OpenParenCount,
                            Integer CloseParenCount ) {
        // Runs the base-class setup through the single-argument constructor before any field is
        // set.
        this(xmlParseObject);

        if(SubsetType != null) {
            m_intSubsetType = new Integer(SubsetType.intValue());
        }
        m_strAttrDimName = AttrDimName;
        if(Comparator != null) {
            m_intComparator = new Integer(Comparator.intValue());
        }
        m_strSubsetValue = SubsetValue;
        if(Connector != null) {
            m_intConnector = new Integer(Connector.intValue());
        }
        if(OpenParenCount != null) {
            m_intOpenParenCount = new Integer(OpenParenCount.intValue());
        }
        if(CloseParenCount != null) {
            m_intCloseParenCount = new Integer(CloseParenCount.intValue());
        }
    }

    public void destroy() {
        // NO OP
        return;
    }

    // Not supported yet; always returns null
    public static List getAttrDimNames(String parentHierName) {
        List result = null;
        return result;
    }

    /**
     * Returns a new list holding the four fixed labels on each call. The parameter is not read,
     * and no attribute dimension label is included.
     */
    public static LinkedList getSubsetTypes(String parentHierName) {
        LinkedList  result = new LinkedList();

        for (int i=0; i < subsetTypeStrings.length; i++) {
            result.add(subsetTypeStrings[i]);
        }
        return result;
    }

    /**
     * The label is mapped through findSubsetType. For example, "Level" gives 2, which is below
     * SUBSET_ATTR, so the list holds the two is/is not entries. An unknown label such as "Color"
     * gives SUBSET_ATTR and the six operators, and a null or blank label gives an empty list.
     */
    public static LinkedList getComparators(String typeString) {
        LinkedList  result = new LinkedList();
        int         intType = findSubsetType(typeString);


        if(intType == NOT_FOUND) {
            return result;
        }

        if(intType < SUBSET_ATTR) {
            for (int i=0; i < comparatorStrings.length; i++) {
                result.add(comparatorStrings[i]);
            }
        }
        else {
            for (int i=0; i < attribCompStrings.length; i++) {
                result.add(attribCompStrings[i]);
            }
        }
        return result;
    }

    // Shallow ctor/copy
    public Object clone() {
       // Sends the raw fields through the full constructor rather than the setters, so null fields
       // stay null and the copy passes or fails validate exactly as the original does.
       HYAOLAPSubset result = new HYAOLAPSubset(this.getXMLParserClass(), m_intSubsetType, m_strAttrDimName, m_intComparator,
                                m_strSubsetValue, m_intConnector, m_intOpenParenCount, m_intCloseParenCount);

       return result;
    }

	/**
	 * Checks run in this order: type and comparator, attribute name, value, connector, open count,
	 * close count. The first failure throws with its message code, and otherwise the result is
	 * true, so callers never see false.
	 */
	public boolean validate() throws HYASubsetValidationException {
		validateComparator();

		// m_intSubsetType can be unboxed here because validateComparator has already thrown if it
		// was null.
		if(m_intSubsetType.intValue() == HYAOLAPSubset.SUBSET_ATTR &&
		   (m_strAttrDimName == null || m_strAttrDimName.trim().length() == 0)) {
		   	throw new HYASubsetValidationException(100, 1, false,22003);
		}

		if(m_strSubsetValue == null || m_strSubsetValue.trim().length() == 0) {
			throw new HYASubsetValidationException(100, 1, false,22004);
		}

		// Only 0 (AND) and 1 (OR) are accepted. For example, a connector of 2 throws code 22006
		// with "2" as its message argument.
		if(m_intConnector == null) {
			throw new HYASubsetValidationException(100, 1, false,22005);
		}
		else if(m_intConnector.intValue() < HYAOLAPSubset.SUBSET_CONNECTOR_AND ||
				m_intConnector.intValue() > HYAOLAPSubset.SUBSET_CONNECTOR_OR) {
			String connector = m_intConnector.toString();
			Object objConn[] = { connector };
			throw new HYASubsetValidationException(100, 1, false,22006, objConn);
		}

		// Counts of zero are allowed; only null or negative counts are rejected.
		if(m_intOpenParenCount == null) {
			throw new HYASubsetValidationException(100, 1, false,22007);
		}
		else if(m_intOpenParenCount.intValue() < 0) {
			String count = m_intOpenParenCount.toString();
			Object objCount[] = { count };
			throw new HYASubsetValidationException(100, 1, false,22008, objCount);
		}

		if(m_intCloseParenCount == null) {
			throw new HYASubsetValidationException(100, 1, false,22009);
		}
		else if(m_intCloseParenCount.intValue() < 0) {
			String closeCount = m_intCloseParenCount.toString();
			Object objCloseCount[] = { closeCount };
			throw new HYASubsetValidationException(100, 1, false,22010, objCloseCount);
		}

		return true;

	}

    /**
     * Checks that the type is non-null and not negative, and that the comparator is non-null, not
     * negative and within the array for its type. For example, type 2 (Level) with comparator 2
     * throws 22015 because comparatorStrings has two entries, while type 4 with comparator 5
     * passes because there are six operators.
     */
    protected boolean validateComparator() throws HYASubsetValidationException {

        if(m_intSubsetType == null) {
			throw new HYASubsetValidationException(100, 1, false,22011);
		}
        else if(m_intSubsetType.intValue() < SUBSET_UDA) {
			String subset = m_intSubsetType.toString();
			Object objSubset[] = { subset };
			throw new HYASubsetValidationException(100, 1, false,22012, objSubset);
		}


        if(m_intComparator == null) {
			throw new HYASubsetValidationException(100, 1, false,22013);
		}
        else if(m_intComparator.intValue() < 0) {
			String str = m_intComparator.toString();
			Object objStr[] = { str };
			throw new HYASubsetValidationException(100, 1, false,22014, objStr);
		}
        else if (  m_intSubsetType.intValue() < HYAOLAPSubset.SUBSET_ATTR &&
                   m_intComparator.intValue() >= comparatorStrings.length ) {
			throw new HYASubsetValidationException(100, 1, false,22015);
		}
        else if (  m_intSubsetType.intValue() == HYAOLAPSubset.SUBSET_ATTR &&
                   m_intComparator.intValue() >= attribCompStrings.length ) {
			throw new HYASubsetValidationException(100, 1, false,22016);
		}

		return true;

    }

    /**
     * Returns the padded label from the array that matches the type, e.g. type 0 with comparator 1
     * gives "  is not  ". An invalid comparator throws rather than returning the empty default.
     */
    protected String getComparatorString() throws HYASubsetValidationException {
        String result = "";

        if(validateComparator()) {
            int intComp = m_intComparator.intValue();
            if(m_intSubsetType.intValue() < HYAOLAPSubset.SUBSET_ATTR) {
                result = comparatorStrings[intComp];
            }
            else {
                result = attribCompStrings[intComp];
            }
        }
        return result;
	}

    /**
     * For the non-attribute types, comparator 1 becomes " NOT " and comparator 0 stays empty. The
     * attribute type gets the operator text instead, e.g. " <= ".
     */
    protected String getComparatorALE() throws HYASubsetValidationException {
        String result = "";

        if(validateComparator()) {
            int intComp = m_intComparator.intValue();
            if(m_intSubsetType.intValue() < HYAOLAPSubset.SUBSET_ATTR) {
                if(intComp == 1) {
                    result = " NOT ";
                }
            }
            else {
                result = attribCompStrings[intComp];
            }
        }
        return result;
	}

    /**
     * Runs the full validate, not just the comparator check. On failure it logs the exception and
     * returns "". Otherwise it returns the type label for codes below SUBSET_ATTR and the
     * attribute dimension name for the rest.
     */
    protected String getSubsetName() {
        String  result = "";

		 try {
			 if(this.validate()) {
				 if(m_intSubsetType.intValue() < HYAOLAPSubset.SUBSET_ATTR) {
					 result = subsetTypeStrings[m_intSubsetType.intValue()];
				 }
				 else {
					 result = m_strAttrDimName;
				 }
			 }
		 } catch (HYASubsetValidationException e) {
			 HYAUtil.DebugExceptionOut(e);
		 }
		 return result;
	}

    /**
     * Repeats "( " or " )" as many times as the count says, with null counting as 0. For example,
     * an open count of 2 gives "( ( ". A negative count produces nothing, because the loop never
     * runs.
     */
    protected String getParenString(boolean openParen) {
        StringBuffer result = new StringBuffer();
        String  parenStr;
        int     parenCount;

        if(openParen) {
            parenStr = "( ";
            if(m_intOpenParenCount != null) {
                parenCount = m_intOpenParenCount.intValue();
            }
            else {
                parenCount = 0;
            }
        }
        else {
            parenStr = " )";
            if(m_intCloseParenCount != null) {
                parenCount = m_intCloseParenCount.intValue();
            }
            else {
                parenCount = 0;
            }
        }

        for(int i = 0; i < parenCount; i++) {
            result.append(parenStr);
        }
        return result.toString();
	}

    /**
     * Example: open count 1, type 1, comparator 0, value "3", close count 1 gives "( Generation
     * is  3 )". On a validation failure the buffer is cleared and "" is returned.
     */
    public String toString() {
		StringBuffer result = new StringBuffer();

		 try {
			 if(this.validate()) {
                result.append(getParenString(true));
                result.append(getSubsetName());
				result.append(getComparatorString());
				result.append(m_strSubsetValue);
                result.append(getParenString(false));
			 }
		 } catch (HYASubsetValidationException e) {
			 HYAUtil.DebugExceptionOut(e);
			 result.delete(0, result.length());
		 }
		 return result.toString();
	}

    //-->String wrapper for m_intConnector;
    public String getConnectorString() {
        // Uses AND for null and for any value other than OR, so, unlike validate, it never fails.
        // For example, a connector of 5 gives "  AND  ".
        int intIndex = HYAOLAPSubset.SUBSET_CONNECTOR_AND;

        if(m_intConnector != null) {
            if(m_intConnector.intValue() == HYAOLAPSubset.SUBSET_CONNECTOR_OR) {
                intIndex = HYAOLAPSubset.SUBSET_CONNECTOR_OR;
            }
        }

        String result = connectorStrings[intIndex];
        return result;
	}
    //<--String wrapper for m_intConnector;

    public String toStringWithConnector() {
        // The connector is appended only when the condition rendered as non-blank text, so a
        // subset that fails validation adds nothing at all.
        StringBuffer result = new StringBuffer(toString());

        if(result.toString().trim().length() > 0) {
            result.append(getConnectorString());
        }
		return result.toString();
	}

    /**
     * theMember must be non-null and must also implement IHYAOLAPNamedObject, because of the cast
     * below. The output is the open parentheses, an inner "( ", the type-specific call, " AND
     * Descendants( name, hierarchy, true )", an inner " )", and then the close parentheses.
     */
    public String toALE(IHYAOLAPMember theMember) {
		StringBuffer result = new StringBuffer();

		 try {
			 if(this.validate()) {

                 for(int i = 0; i < this.getOpenParenCount().intValue(); i++) {
                     result.append("( ");
                 }

                 // This inner parenthesis, closed after the Descendants clause, keeps the
                 // condition and the descendant restriction together whatever parenthesis counts
                 // the user has set.
                 result.append("( ");

                 // A type code above SUBSET_ATTR passes validate but matches no case, so only the
                 // Descendants clause appears inside the inner parentheses.
                 switch (getType()) {
                    case HYAOLAPSubset.SUBSET_UDA:  {
                        // Subset may be "is not" UDA.
                        result.append(getComparatorALE());
                        result.append(" Property( \"UDA\", ");
                        result.append("\"" + this.getValue() + "\" )");
                    } break;

                    // Level and Generation produce the same call, with the value first and the
                    // member's hierarchy second. For example, comparator 1, value "2" and
                    // hierarchy "H" add " NOT ", then SystemMemberList( "2", "H" ).
                    case HYAOLAPSubset.SUBSET_LEVEL:
                    case HYAOLAPSubset.SUBSET_GEN:  {
                        result.append(getComparatorALE());
                        result.append(" SystemMemberList( ");
                        result.append("\"" + this.getValue() + "\", ");
                        result.append("\"" + theMember.getHierName() + "\" )");
                    } break;

                    case HYAOLAPSubset.SUBSET_EXPR:  {
                        result.append(getComparatorALE());
                        result.append(" Match( ");
                        result.append("\"" + this.getValue() + "\" )");
                    } break;

                    // Attribute conditions carry their comparator as a trimmed third argument,
                    // e.g. " >= " becomes ">=", rather than as a NOT prefix.
                    case HYAOLAPSubset.SUBSET_ATTR:  {
                        result.append(" Property( ");
                        result.append("\"" + this.getAttrDimName() + "\", ");
                        result.append("\"" + this.getValue() + "\", ");
                        result.append("\"" + this.getComparatorALE().trim() + "\" )");
                    } break;
                 }

                 // -->ADD PARENT MEMBER:
                 //  -Restricts the subset to descendants of the given member
                 result.append(" AND Descendants( ");
                 // A member that does not implement IHYAOLAPNamedObject raises ClassCastException
                 // here. The catch below only handles validation exceptions, so that exception is
                 // not caught.
                 result.append("\"" + ((IHYAOLAPNamedObject)theMember).getName() + "\", ");
                 result.append("\"" + theMember.getHierName() + "\", ");
                 result.append("true )");
                 // <--ADD PARENT MEMBER

                 result.append(" )"); // -->)Terminate Inner Member Set

                 for  (int i = 0; i < this.getCloseParenCount().intValue(); i++) {
                     result.append(" )");
                 }
			 }
		 } catch (HYASubsetValidationException e) {
			 HYAUtil.DebugExceptionOut(e);
			 // Clears any partial output so that a failed validation returns "".
			 result.delete(0, result.length());
		 }

		 return result.toString();
	}

    /**
     * Returns a new Integer, or NOT_FOUND (-1) when the type is unset.
     */
    public Integer getType() {
        Integer result;
        if(m_intSubsetType != null) {
            result = new Integer(m_intSubsetType.intValue());
        }
        else {
            result = new Integer(NOT_FOUND);
        }
        return result;
	}

    /**
     * null is stored as NOT_FOUND rather than null, so validate then fails with code 22012
     * (negative type) instead of 22011 (missing type).
     */
    public void setType (Integer value) {
        if(value != null) {
            m_intSubsetType = new Integer(value.intValue());
        }
        else {
            m_intSubsetType = new Integer(NOT_FOUND);
        }
	}

    /**
     * Matching is exact and case-sensitive against the four labels. For example, "Level" gives 2,
     * while "level" or "Color" gives SUBSET_ATTR (4), and null or blank gives -1.
     */
    public static int findSubsetType (String label) {
        int result = -1;

        if(label != null && label.trim().length() > 0) {
            for (int i=0; i < subsetTypeStrings.length; i++) {
                if(label.equals(subsetTypeStrings[i])) {
                    result = i;
                    break;
                }
            }
            if(result == -1) {
                result = SUBSET_ATTR;
            }
        }
        return result;
    }

    /**
     * When the label resolves to SUBSET_ATTR, the label itself becomes the attribute dimension
     * name. A null or blank label leaves both the type and the name unchanged.
     */
    public void setType (String value) {
        int intType = findSubsetType(value);

        if(intType != NOT_FOUND) {
            setType(new Integer (intType));
            if(intType == SUBSET_ATTR) {
                setAttrDimName(value);
            }
        }
	}

    public String getAttrDimName() {
        String result;
        if(m_strAttrDimName != null) {
            result = m_strAttrDimName;
        }
        else {
            result = "";
        }
        return result;
	}

    /**
     * null becomes "", which validate treats as missing when the type is SUBSET_ATTR.
     */
    public void setAttrDimName (String value) {
        if(value != null) {
            m_strAttrDimName = new String(value);
        }
        else {
            m_strAttrDimName = "";
        }
 	}

    public Integer getComparator() {
        Integer result;
        if(m_intComparator != null) {
            result = new Integer(m_intComparator.intValue());
        }
        else {
            result = new Integer(NOT_FOUND);
        }
        return result;
	}

    public void setComparator(int value) {
        setComparator(new Integer(value));
    }

    /**
     * null is stored as NOT_FOUND, which validateComparator then rejects with code 22014.
     */
    public void setComparator (Integer value) {
        if(value != null) {
            m_intComparator = new Integer(value.intValue());
        }
        else {
            m_intComparator = new Integer(NOT_FOUND);
        }
	}

    public String getValue() {
        String result;
        if(m_strSubsetValue != null) {
            result = m_strSubsetValue;
        }
        else {
            result = "";
        }
        return result;
	}

    /**
     * null becomes "", which validate rejects with code 22004.
     */
    public void setValue (String value) {
        if(value != null) {
            m_strSubsetValue = value;
        }
        else {
            m_strSubsetValue = "";
        }
	}

    public Integer getConnector() {
        Integer result;
        if(m_intConnector != null) {
            result = new Integer(m_intConnector.intValue());
        }
        else {
            result = new Integer(NOT_FOUND);
        }
        return result;
	}

    /**
     * null falls back to AND rather than being stored, so this setter never leaves the connector
     * null.
     */
    public void setConnector (Integer value) {
        if(value != null) {
            m_intConnector = new Integer(value.intValue());
        }
        else {
            setAnd();
        }
	}

    public void setAnd() {
        m_intConnector = new Integer(SUBSET_CONNECTOR_AND);
    }

    public void setOr() {
        m_intConnector = new Integer(SUBSET_CONNECTOR_OR);
    }

    /**
     * Returns 0 for null, although validate rejects a null count; toALE reads it only after
     * validate has passed.
     */
    public Integer getOpenParenCount() {
        Integer result;
        if(m_intOpenParenCount != null) {
            result = new Integer(m_intOpenParenCount.intValue());
        }
        else {
            result = new Integer(0);
        }
        return result;
    }

    public void setOpenParenCount(int value) {
        setOpenParenCount(new Integer(value));
    }

    /**
     * Adds one to the current count, treating null as 0, with no upper limit.
     */
    public void addOpenParen() {
        this.setOpenParenCount(getOpenParenCount().intValue()+1);
    }

    public void addCloseParen() {
        this.setCloseParenCount(getCloseParenCount().intValue()+1);
    }

    /**
     * The Integer is unboxed, and the count is only lowered while it is positive, so these remove
     * methods never take a count below zero.
     */
    public void removeOpenParen() {
        int value = getOpenParenCount();
        if(value > 0) {
            value--;
            setOpenParenCount(value);
        }
    }

    public void removeCloseParen() {
        int value = getCloseParenCount();
        if(value > 0) {
            value--;
            setCloseParenCount(value);
        }
    }

    public void removeAllParen() {
        setOpenParenCount(0);
        setCloseParenCount(0);
    }

    public void setOpenParenCount (Integer value) {
        if(value != null) {
            m_intOpenParenCount = new Integer(value.intValue());
        }
        else {
            m_intOpenParenCount = new Integer(0);
        }
	}

    public Integer getCloseParenCount() {
        Integer result;
        if(m_intCloseParenCount != null) {
            result = new Integer(m_intCloseParenCount.intValue());
        }
        else {
            result = new Integer(0);
        }
        return result;
    }

    public void setCloseParenCount(int value) {
        setCloseParenCount(new Integer(value));
    }

    public void setCloseParenCount (Integer value) {
        if(value != null) {
            m_intCloseParenCount = new Integer(value.intValue());
        }
        else {
            m_intCloseParenCount = new Integer(0);
        }
	}

    // AppObject Methods -------------------------------------------------------------->
    // -->XML
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        // Missing properties are read as null, so their fields become null. If validation then
        // fails, the result is false and the exception is logged, but the fields keep whatever was
        // read. The result is also false when no matching node is found or the base class fails to
        // read it.
        boolean result = false;

        try {
            xmlNode = this.findXMLNode(xmlNode);
            if(xmlNode != null) {
                if(super.objectFromXML(xmlNode)) {
                    m_intSubsetType = xmlNode.getPropertyInteger(XMLTAG_SUBSETTYPE, null);
                    m_strAttrDimName = xmlNode.getPropertyString(XMLTAG_ATTRDIMNAME, null);
                    m_intComparator = xmlNode.getPropertyInteger(XMLTAG_COMPARATOR, null);
                    m_strSubsetValue = xmlNode.getPropertyString(XMLTAG_VALUE, null);
                    m_intConnector = xmlNode.getPropertyInteger(XMLTAG_CONNECTOR, null);
                    m_intOpenParenCount = xmlNode.getPropertyInteger(XMLTAG_OPENPARENCOUNT, null);
                    m_intCloseParenCount = xmlNode.getPropertyInteger(XMLTAG_CLOSEPARENCOUNT, null);

                    result = this.validate();
                }
            }
        } catch (HYASubsetValidationException e) {
		    HYAUtil.DebugExceptionOut(e);
		}
        return new Boolean(result);
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode){
        // Null integers and null or blank strings are left out of the node. Reading the node back
        // therefore restores them as null; for example, an empty value is not written, and the
        // read then fails validation with 22004.
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        if (xmlNode != null) {
            if(m_intSubsetType != null) {
                xmlNode.createPropertyString(XMLTAG_SUBSETTYPE,m_intSubsetType.toString() );
            }
            if(m_strAttrDimName != null && m_strAttrDimName.trim().length() > 0) {
                xmlNode.createPropertyString(XMLTAG_ATTRDIMNAME, m_strAttrDimName);
            }
            if(m_intComparator != null) {
                xmlNode.createPropertyString(XMLTAG_COMPARATOR, m_intComparator.toString());
            }
            if(m_strSubsetValue != null && m_strSubsetValue.trim().length() > 0) {
                xmlNode.createPropertyString(XMLTAG_VALUE, m_strSubsetValue);
            }
            if(m_intConnector != null) {
                xmlNode.createPropertyString(XMLTAG_CONNECTOR, m_intConnector.toString());
            }
            if(m_intOpenParenCount != null) {
                xmlNode.createPropertyString(XMLTAG_OPENPARENCOUNT, m_intOpenParenCount.toString());
            }
            if(m_intCloseParenCount != null) {
                xmlNode.createPropertyString(XMLTAG_CLOSEPARENCOUNT, m_intCloseParenCount.toString());
            }
        }
        return xmlNode;
    }
    // <--XML

    public boolean equals(Object obj) {
		// Fields are compared through their getters, so a stored null matches the getter's default
		// for that field: type -1, name "", comparator -1, value "", connector -1, parenthesis
		// counts 0.
		if (obj == null) {
		  return false;
		}
		if (!(obj instanceof HYAOLAPSubset)) {
		  return false;
		}

        HYAOLAPSubset sub = (HYAOLAPSubset)obj;

        if(sub.getType().intValue() != this.getType().intValue()) {
            return false;
        }
        if(!sub.getAttrDimName().equals(this.getAttrDimName())) {
            return false;
        }
        if(sub.getComparator().intValue() != this.getComparator().intValue()) {
            return false;
        }
        if(!sub.getValue().equals(this.getValue())) {
            return false;
        }
        if(sub.getConnector().intValue() != this.getConnector().intValue()) {
            return false;
        }
        if(sub.getOpenParenCount().intValue() != this.getOpenParenCount().intValue()) {
            return false;
        }
        if(sub.getCloseParenCount().intValue() != this.getCloseParenCount().intValue()) {
            return false;
        }
        return true;
    }

    public void dump() {
		// Prints through the getters, so unset fields appear in their default forms, such as -1 or
		// 0.
		System.out.println("  SubsetType:  " + this.getType().toString());
		System.out.println("  AttrDimName: " + this.getAttrDimName());
		System.out.println("  Comparator:  " + this.getComparator().toString());
		System.out.println("  SubsetValue: " + this.getValue());
		System.out.println("  Connector:   " + this.getConnector().toString());
		System.out.println("  Open(Count:  " + this.getOpenParenCount().toString());
		System.out.println("  Close)Count: " + this.getCloseParenCount().toString());
		System.out.println();
    }
}
