/*
 * Represents one condition of a member-selection filter. Each condition holds a subset type index
 * from 0 to 4, an attribute dimension name, a comparator index, a value, a connector to the next
 * condition, and counts of opening and closing parentheses. Static label arrays supply the display
 * choices, and findSubsetType maps a label back to a type index. validate checks the fields in a
 * fixed order and throws on the first bad one. toString, toALE and objectFromXML all validate
 * first and turn a failure into an empty string or false. objectToXMLNode and objectFromXML
 * persist the fields as named properties of a node handled by the base class.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.subset.HYASubsetValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;



public class HYAOLAPSubset extends HYAOLAPBaseXML implements Cloneable
{ 
	/**
	 * Display labels come from this bundle, and the arrays below are filled once when the class
	 * loads, so a missing key makes class initialisation fail.
	 */
	static ResourceBundle res =
		HYAResourceFactory.getBundle("com.brinera.analyzer.olap.common.HYAResOLAPSubset");
	/**
	 * Indexes match SUBSET_UDA through SUBSET_EXPR. There is no entry for SUBSET_ATTR, because
	 * getSubsetName labels attribute subsets with their attribute dimension name instead.
	 */
	public static String subsetTypeStrings[] = 
		{
			res.getString("UDA"),
			res.getString("Generation"),
			res.getString("Level"),
			res.getString("Expression_contained")
		};
	/**
	 * Indexed by SUBSET_CONNECTOR_AND and SUBSET_CONNECTOR_OR. getConnectorString returns these,
	 * while toStringWithConnector uses the localised connectorStringsIntl.
	 */
	public static String connectorStrings[] = 
		{
			"  AND  ",
			"  OR  "
		};
	public static String connectorStringsIntl[] =
		{
			res.getString("AND"),
			res.getString("OR")
		};		

	/**
	 * Comparators for types 0 to 3. Index 0 is the positive form and index 1 the negated form,
	 * which getComparatorALE renders as " NOT ".
	 */
	public static String comparatorStrings[] = 
		{
			res.getString("is"),
			res.getString("is_not")
		};

	/**
	 * Comparators for attribute subsets, indexes 0 to 5. toALE passes the chosen one, trimmed, as
	 * the last argument of its Property clause.
	 */
	public static String attribCompStrings[] = 
		{
			" = ", 
			" <> ", 
			" < ", 
			" > ", 
			" <= ", 
			" >= "
		};

	public static final int SUBSET_UDA = 0;
	public static final int SUBSET_GEN = 1;
	public static final int SUBSET_LEVEL = 2;
	public static final int SUBSET_EXPR = 3;
	/**
	 * findSubsetType also assigns this type to any non-blank name that is not one of the
	 * subsetTypeStrings labels.
	 */
	public static final int SUBSET_ATTR = 4;                           
	public static final int SUBSET_CONNECTOR_AND = 0; 
	public static final int SUBSET_CONNECTOR_OR = 1;

	public static final String OBJECTNAME = "HYAOLAPSubset";
	public static final String XMLTAG_SUBSETTYPE = "type";
	public static final String XMLTAG_ATTRDIMNAME = "attrDim";
	public static final String XMLTAG_COMPARATOR = "cmptor";
	public static final String XMLTAG_VALUE = "val";
	public static final String XMLTAG_CONNECTOR = "connect";
	public static final String XMLTAG_OPENPARENCOUNT = "openCnt";
	public static final String XMLTAG_CLOSEPARENCOUNT = "closeCnt";

	/**
	 * The getters return this for a null type, comparator or connector, and findSubsetType returns
	 * it for null or blank input.
	 */
	protected static final int NOT_FOUND = -1;

	/**
	 * Fields are boxed so that null can mean "not set". The getters substitute NOT_FOUND, "" or 0
	 * for null, while validate rejects the nulls it requires.
	 */
	protected Integer m_intSubsetType;
	protected String m_strAttrDimName;
	protected Integer m_intComparator;
	protected String m_strSubsetValue;
	protected Integer m_intConnector;
	protected Integer m_intOpenParenCount;
	protected Integer m_intCloseParenCount;



	public HYAOLAPSubset() {
		super(OBJECTNAME);
	}

	/**
	 * Each non-null Integer argument is copied into a new Integer. Null arguments leave the field
	 * null rather than taking the defaults the setters apply.
	 */
	public HYAOLAPSubset(
		Integer subsetType, 
		String attrDimName, 
		Integer comparator,
		String subsetValue,
		Integer connector,
		Integer openParenCount,
		Integer closeParenCount)
	{
		this();
		if( subsetType != null ) {
			m_intSubsetType = new Integer( subsetType.intValue() );
		}
		m_strAttrDimName = attrDimName;
		if( comparator != null ) {
			m_intComparator = new Integer( comparator.intValue() );
		}
		m_strSubsetValue = subsetValue;
		if( connector != null ) {
			m_intConnector = new Integer( connector.intValue() );
		}
		if( openParenCount != null ) {
			m_intOpenParenCount = new Integer( openParenCount.intValue() );
		}
		if( closeParenCount != null ) {
			m_intCloseParenCount = new Integer( closeParenCount.intValue() );
		}
	}

	public void destroy()
	{
	}


	public static List getAttrDimNames( String appName)
	{
		return null;
	}

	/**
	 * Returns a new list holding the four type labels in index order, so a list position equals
	 * the type constant.
	 */
	public static LinkedList getSubsetTypes( String dbName)
	{
		LinkedList		typeList = new LinkedList();

		for (int i=0;i<subsetTypeStrings.length;i++) {
			typeList.add(subsetTypeStrings[i]);
		}
		return typeList;
	}

	/**
	 * Chooses the comparator list from the subset name. A known type label yields
	 * comparatorStrings, any other non-blank name yields attribCompStrings, and a null or blank
	 * name yields an empty list. For example, "Region" is not a type label, so findSubsetType
	 * gives 4 and the six attribute operators come back.
	 */
	public static LinkedList getComparators( String subsetName)
	{
		LinkedList		comparatorList = new LinkedList();

		int		subsetType = findSubsetType(subsetName);
		if (subsetType == NOT_FOUND )
			return comparatorList;
		if (subsetType < SUBSET_ATTR) {
			for (int i=0;i<comparatorStrings.length;i++) {
				comparatorList.add(comparatorStrings[i]);
			}
			return comparatorList;
		}

		for (int i=0;i<attribCompStrings.length;i++) {
			comparatorList.add(attribCompStrings[i]);
		}

		return comparatorList;
	}

	/**
	 * Copies through the copying constructor, so the copy's Integer fields are new instances and
	 * null fields stay null.
	 */
	public Object clone()
	{
		return new HYAOLAPSubset(
			m_intSubsetType, 
			m_strAttrDimName, 
			m_intComparator,
			m_strSubsetValue,
			m_intConnector,
			m_intOpenParenCount,
			m_intCloseParenCount);
	}

	/**
	 * Checks in this order: type and comparator, then the attribute name for attribute subsets,
	 * then a non-blank value, a connector of 0 or 1, and non-negative open and close counts. It
	 * throws at the first failure and otherwise returns true, so it never returns false.
	 */
	public boolean validate( ) throws HYASubsetValidationException {
		validateComparator();
		// validateComparator has already rejected a null type, so this unboxing cannot throw
		// NullPointerException.
		if( m_intSubsetType.intValue() == SUBSET_ATTR && 
			( m_strAttrDimName == null || m_strAttrDimName.trim().length() == 0 ))
		{
			throw new HYASubsetValidationException( 100, 1, false, 22003 );
		}

		if( m_strSubsetValue == null || m_strSubsetValue.trim().length() == 0 ) {
			throw new HYASubsetValidationException( 100, 1, false, 22004 );
		}

		if( m_intConnector == null ) {
			throw new HYASubsetValidationException( 100, 1, false, 22005 );
		}
		if( m_intConnector.intValue() < 0 || m_intConnector.intValue() > 1 ) {
			Object extra[] = new Object[1];
			extra[0] = m_intConnector.toString();
			throw new HYASubsetValidationException( 100, 1, false, 22006, extra );
		}

		if( m_intOpenParenCount == null ) {
			throw new HYASubsetValidationException( 100, 1, false, 22007 );
		}
		if( m_intOpenParenCount.intValue() < 0 ) {
			Object extra[] = new Object[1];
			extra[0] = m_intOpenParenCount.toString();
			throw new HYASubsetValidationException( 100, 1, false, 22008, extra );
		}
		if( m_intCloseParenCount == null ) {
			throw new HYASubsetValidationException( 100, 1, false, 22009 );
		}
		if( m_intCloseParenCount.intValue() < 0 ) {
			Object extra[] = new Object[1];
			extra[0] = m_intCloseParenCount.toString();
			throw new HYASubsetValidationException( 100, 1, false, 22010, extra );
		}
		return true;
	}

	/**
	 * Requires type and comparator to be non-null and non-negative, then bounds the comparator by
	 * the array later indexed with it. Types 0 to 3 allow 0 or 1, and type 4 allows 0 to 5. For
	 * example, type 2 with comparator 3 fails, while type 4 with comparator 3 passes and means " >
	 * ".
	 */
	protected boolean validateComparator( ) throws HYASubsetValidationException {
		if( m_intSubsetType == null ) {
			throw new HYASubsetValidationException( 100, 1, false, 22011 );
		}
		if( m_intSubsetType.intValue() < 0 ) {
			Object extra[] = new Object[1];
			extra[0] = m_intSubsetType.toString();
			throw new HYASubsetValidationException( 100, 1, false, 22012, extra );
		}
		if( m_intComparator == null ) {
			throw new HYASubsetValidationException( 100, 1, false, 22013 );
		}
		if( m_intComparator.intValue() < 0 ) {
			Object extra[] = new Object[1];
			extra[0] = m_intComparator.toString();
			throw new HYASubsetValidationException( 100, 1, false, 22014, extra );
		}
		if( m_intSubsetType.intValue() <= SUBSET_EXPR && m_intComparator.intValue() >= comparatorStrings.length ) {
			throw new HYASubsetValidationException( 100, 1, false, 22015 );
		}
		if( m_intSubsetType.intValue() == SUBSET_ATTR && m_intComparator.intValue() >= attribCompStrings.length ) {
			throw new HYASubsetValidationException( 100, 1, false, 22016 );
		}

		return true;
	}

	/**
	 * validateComparator throws rather than returning false, so an invalid comparator propagates
	 * an exception here. The empty initial value is never what a failure returns.
	 */
	protected String getComparatorString( ) throws HYASubsetValidationException {
		String result = "";
		if( validateComparator() ) {
			int cmp = m_intComparator.intValue();
			if( m_intSubsetType.intValue() < SUBSET_ATTR ) {
				result = comparatorStrings[cmp]; 
			} else {
				result = attribCompStrings[cmp]; 
			}
		}
		return result;
	}

	/**
	 * For types 0 to 3 the result is a prefix: " NOT " for comparator 1 and empty for 0. For
	 * attribute subsets it is the operator string itself.
	 */
	protected String getComparatorALE( ) throws HYASubsetValidationException {
		String result = "";
		if( validateComparator() ) {
			int cmp = m_intComparator.intValue();
			if( m_intSubsetType.intValue() < SUBSET_ATTR ) {
				if( cmp == 1 ) {
					result = " NOT ";
				} 
			} else {
				result = attribCompStrings[cmp]; 
			}
		}
		return result;
	}

	/**
	 * Validation failures are logged and yield "" instead of propagating to the caller.
	 */
	protected String getSubsetName() {
		String result= "";
		try {
			if( validate() ) {
				if( m_intSubsetType.intValue() < SUBSET_ATTR ) {
					result = subsetTypeStrings[m_intSubsetType.intValue()];
				} else {
					result = m_strAttrDimName;
				}
			}
		} catch( HYASubsetValidationException e ) {
			HYAUtil.logException(e);
		}
		return result;
	}

	/**
	 * Repeats "( " or " )" count times, so a null, zero or negative count gives "". For example,
	 * an open count of 2 gives "( ( ".
	 */
	protected String getParenString( boolean isOpen ) {
		String tempString;
		int count = 0;
		StringBuffer buffy = new StringBuffer();

		if( isOpen ) {
			tempString = "( ";
			if( m_intOpenParenCount != null ) {
				count = m_intOpenParenCount.intValue();
			}
		} else {
			tempString = " )";
			if( m_intCloseParenCount != null ) {
				count = m_intCloseParenCount.intValue();
			}
		}
		for( int i = 0; i < count; i++ ) {
			buffy.append( tempString );
		}
		return buffy.toString();
	}

	/**
	 * Output order is open parentheses, subset label, comparator label, value, close parentheses.
	 * An invalid subset yields "".
	 */
	public String toString() {
		StringBuffer buffy = new StringBuffer();
		try {
			if( validate() ) {
				buffy.append( getParenString( true ) );
				buffy.append( getSubsetName() );
				buffy.append( getComparatorString() );
				buffy.append( m_strSubsetValue );
				buffy.append( getParenString( false ) );
			}
		} catch( HYASubsetValidationException e ) {
			HYAUtil.logException(e);
			// Discards any partial output, so a failure always returns an empty string.
			buffy.delete( 0, buffy.length() );
		}
		return buffy.toString();
	}

	/**
	 * Any connector other than 1, including null, renders as AND.
	 */
	public String getConnectorString()
	{
		int index = 0;
		if( m_intConnector != null && m_intConnector.intValue() == 1 ) {
			index = 1;
		}
		return connectorStrings[index];
	}

	public String getConnectorStringIntl()
	{
		int index = 0;
		if( m_intConnector != null && m_intConnector.intValue() == 1 ) {
			index = 1;
		}
		return connectorStringsIntl[index];
	}

	/**
	 * Appends the connector only when toString produced text, so an invalid subset contributes
	 * nothing rather than a dangling connector.
	 */
	public String toStringWithConnector() {
		StringBuffer buffy = new StringBuffer( toString() );

		if( buffy.toString().trim().length() > 0 ) {
			buffy.append( getConnectorStringIntl() );
		}
		return buffy.toString();

	}


	/**
	 * Builds a query clause for the member's hierarchy. It emits the user's parentheses, one extra
	 * wrapping pair, the type-specific clause, and then an AND Descendants clause limited to the
	 * member. For example, type 0, comparator 1, value "X" and no user parentheses give "(  NOT
	 * Property( "UDA", "X" ) AND Descendants( ... ) )". Only validation exceptions are caught, so
	 * the member must be non-null and must implement IHYAOLAPNamedObject.
	 */
	public String toALE( com.brinera.analyzer.olap.IHYAOLAPMember member ) {
		StringBuffer buffy = new StringBuffer();
		try {
			if( validate() ) {
				for( int i = 0; i < getOpenParenCount().intValue(); i++ ) {
					buffy.append( "( " );
				}
				// This parenthesis pairs with the " )" appended after the Descendants clause, so
				// the user's counts stay balanced whatever clause comes between.
				buffy.append( "( " );
				switch( getType().intValue() ) {
					case HYAOLAPSubset.SUBSET_UDA:
						buffy.append( getComparatorALE() );
						buffy.append( " Property( \"UDA\", \"" );
						buffy.append( getValue() );
						buffy.append( "\" )" );
						break;
					case HYAOLAPSubset.SUBSET_GEN:
					case HYAOLAPSubset.SUBSET_LEVEL:
						buffy.append( getComparatorALE() );
						buffy.append( " SystemMemberList( \"" );
						buffy.append( getValue() );
						buffy.append( "\", \"" );
						buffy.append( member.getHierName() );
						buffy.append( "\" )" );
						break;
					case HYAOLAPSubset.SUBSET_EXPR:
						buffy.append( getComparatorALE() );
						buffy.append( " Match( \"" );
						buffy.append( getValue() );
						buffy.append( "\" )" );
						break;
					// The attribute clause takes no prefix. The comparator goes in as the third
					// argument, trimmed; for example, comparator 2 becomes "<".
					case HYAOLAPSubset.SUBSET_ATTR:
						buffy.append( " Property( \"" );
						buffy.append( getAttrDimName() );
						buffy.append( "\", \"" );
						buffy.append( getValue() );
						buffy.append( "\", \"" );
						buffy.append( getComparatorALE().trim() );
						buffy.append( "\" )" );
						break;
				}
				// restrict the selection to the descendants of the given member
				buffy.append( " AND Descendants( \"" );
				buffy.append( ((com.brinera.analyzer.olap.IHYAOLAPNamedObject) member).getName() );
				buffy.append( "\", \"" );
				buffy.append( member.getHierName() );
				buffy.append( "\", true )" );
				buffy.append( " )" );
				for( int i = 0; i < getCloseParenCount().intValue(); i++ ) {
					buffy.append( " )" );
				}
			}
		} catch( HYASubsetValidationException e ) {
			HYAUtil.logException(e);
			buffy.delete( 0, buffy.length() );
		}
		return buffy.toString();
	}



	/**
	 * Returns a new Integer holding NOT_FOUND when the type is unset, so callers can unbox the
	 * result without a null check.
	 */
	public Integer getType()
	{
		Integer subsetType;
		if( m_intSubsetType != null ) {
			subsetType = new Integer( m_intSubsetType.intValue() );
		} else {
			subsetType = new Integer( NOT_FOUND );
		}
		return subsetType;
	}

	public void setType(
		Integer subsetType )
	{
		if( subsetType != null ) {
			m_intSubsetType = new Integer( subsetType.intValue() );
		} else {
			// A null type is stored as NOT_FOUND, which validateComparator later rejects as
			// negative.
			m_intSubsetType = new Integer( NOT_FOUND );
		}
	}

	/**
	 * Matches exactly, case included, against the localised labels. A non-blank unknown name falls
	 * back to SUBSET_ATTR, and null or blank input returns NOT_FOUND. For example, "Market" gives
	 * 4.
	 */
	public static int findSubsetType( String subsetString ) {
		int result = NOT_FOUND;
		if( subsetString != null && subsetString.trim().length() > 0 ) {
			for (int i=0;i<subsetTypeStrings.length;i++) {
				if (subsetString.equals(subsetTypeStrings[i])) {
					result = i;
					break;
				}
		    }
			// any other name is taken as an attribute dimension
			if( result == NOT_FOUND ) {
				result = SUBSET_ATTR;
			}
		}
		return result;
	}

	/**
	 * A name that is not a type label sets both the attribute type and the attribute dimension
	 * name to that string. A null or blank name leaves the object unchanged.
	 */
	public void setType( String subsetTypeName ) {
		int typeInt = findSubsetType( subsetTypeName );
		if( typeInt != NOT_FOUND ) {
			setType( new Integer( typeInt ) );
			if( typeInt == SUBSET_ATTR ) {
				setAttrDimName( subsetTypeName );
			}
		}
	}

	public String getAttrDimName()
	{
		String attrDimName;
		if( m_strAttrDimName != null ) {
			attrDimName = m_strAttrDimName;
		} else {
			attrDimName = "";
		}
		return attrDimName;
	}

	public void setAttrDimName(
		String attrDimName )
	{
		if( attrDimName != null ) {
			m_strAttrDimName = new String( attrDimName );
		} else {
			m_strAttrDimName = "";
		}
	}

	public Integer getComparator()
	{
		Integer comparator;
		if( m_intComparator != null ) {
			comparator = new Integer( m_intComparator.intValue() );
		} else {
			comparator = new Integer( NOT_FOUND );
		}
		return comparator;
	}

	public void setComparator( int compInt )
	{
		setComparator( new Integer( compInt ) );
	}

	/**
	 * A null comparator is stored as NOT_FOUND rather than left null.
	 */
	public void setComparator(
		Integer subsetComparator )
	{
		if( subsetComparator != null ) {
			m_intComparator = new Integer( subsetComparator.intValue() );
		} else {
			m_intComparator = new Integer( NOT_FOUND );
		}
	}

	public String getValue()
	{
		String subsetValue;
		if( m_strSubsetValue != null ) {
			subsetValue = m_strSubsetValue;
		} else {
			subsetValue = "";
		}
		return subsetValue;
	}

	public void setValue(
		String subsetValue )
	{
		if( subsetValue != null ) {
			m_strSubsetValue = subsetValue;
		} else {
			m_strSubsetValue = "";
		}
	}

	public Integer getConnector()
	{
		Integer connector;
		if( m_intConnector != null ) {
			connector = new Integer( m_intConnector.intValue() );
		} else {
			connector = new Integer( NOT_FOUND );
		}
		return connector;
	}

	/**
	 * A null connector defaults to AND, unlike the other setters, which store NOT_FOUND or 0.
	 */
	public void setConnector(
		Integer subsetConnector )
	{
		if( subsetConnector != null ) {
			m_intConnector = new Integer( subsetConnector.intValue() );
		} else {
			setAnd();
		}
	}

	public void setAnd()
	{
		m_intConnector = new Integer( SUBSET_CONNECTOR_AND );
	}

	public void setOr()
	{
		m_intConnector = new Integer( SUBSET_CONNECTOR_OR );
	}


	public Integer getOpenParenCount()
	{
		Integer positions;
		if( m_intOpenParenCount != null ) {
			positions = new Integer( m_intOpenParenCount.intValue() );
		} else {
			positions = new Integer( 0 );
		}
		return positions;
	}

	public void setOpenParenCount( int count )
	{
		setOpenParenCount( new Integer( count ) );
	}

	/**
	 * A null count reads as 0, so the first call on a fresh object sets the count to 1.
	 */
	public void addOpenParen()
	{
		setOpenParenCount( getOpenParenCount().intValue() + 1 );
	}
	public void addCloseParen()
	{
		setCloseParenCount( getCloseParenCount().intValue() + 1 );
	}

	/**
	 * Decrements only while the count is positive, so it never goes below zero.
	 */
	public void removeOpenParen()
	{
		int count = getOpenParenCount().intValue();
		if( count > 0 ) {
			count--;
			setOpenParenCount( count );
		}
	}

	public void removeCloseParen()
	{
		int count = getCloseParenCount().intValue();
		if( count > 0 ) {
			count--;
			setCloseParenCount( count );
		}
	}

	public void removeAllParen()
	{
		setOpenParenCount( 0 );
		setCloseParenCount( 0 );
	}

	public void setOpenParenCount(
		Integer positions )
	{
		if( positions != null ) {
			m_intOpenParenCount = new Integer( positions.intValue() );
		} else {
			m_intOpenParenCount = new Integer( 0 );
		}
	}

	public Integer getCloseParenCount()
	{
		Integer positions;
		if( m_intCloseParenCount != null ) {
			positions = new Integer( m_intCloseParenCount.intValue() );
		} else {
			positions = new Integer( 0 );
		}
		return positions;
	}

	public void setCloseParenCount( int count )
	{
		setCloseParenCount( new Integer( count ) );
	}

	public void setCloseParenCount(
		Integer positions )
	{
		if( positions != null ) {
			m_intCloseParenCount = new Integer( positions.intValue() );
		} else {
			m_intCloseParenCount = new Integer( 0 );
		}

	}

	/**
	 * Locates the node with findXMLNode and overwrites all seven fields before validating, so a
	 * failed load still leaves the fields changed. Each read passes null as its default, and
	 * validate rejects any required field that is null. The result is false when the node is
	 * absent, the base read fails, or validation throws.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen olapNode)
	{
		boolean bReturn = false;
		try {

			IHYAXMLNodeGen node = findXMLNode(olapNode);
			if (node != null) {
				if( super.objectFromXML(node) ) {
					m_intSubsetType = node.getPropertyInteger( XMLTAG_SUBSETTYPE, null );
					m_strAttrDimName = node.getPropertyString( XMLTAG_ATTRDIMNAME, null );
					m_intComparator = node.getPropertyInteger( XMLTAG_COMPARATOR, null );
					m_strSubsetValue = node.getPropertyString( XMLTAG_VALUE, null );
					m_intConnector = node.getPropertyInteger( XMLTAG_CONNECTOR, null );
					m_intOpenParenCount = node.getPropertyInteger( XMLTAG_OPENPARENCOUNT, null );
					m_intCloseParenCount = node.getPropertyInteger( XMLTAG_CLOSEPARENCOUNT, null );

					bReturn = validate();
				}
			}
		} catch( HYASubsetValidationException e ) {
			bReturn = false;
			HYAUtil.logException(e);
		}
		return new Boolean(bReturn);
	}

	/**
	 * Writes only non-null fields, and strings only when non-blank. Reading such a node back
	 * passes null for an omitted value, which validate then rejects.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen olapNode)
	{		
		IHYAXMLNodeGen node = super.objectToXMLNode(olapNode);

		if( node != null ) {
			if( m_intSubsetType != null ) {
				node.createPropertyString( XMLTAG_SUBSETTYPE, m_intSubsetType.toString() );
			}
			if( m_strAttrDimName != null && m_strAttrDimName.trim().length() > 0 ) {
				node.createPropertyString( XMLTAG_ATTRDIMNAME, m_strAttrDimName );
			}
			if( m_intComparator != null ) {
				node.createPropertyString( XMLTAG_COMPARATOR, m_intComparator.toString() );
			}
			if( m_strSubsetValue != null && m_strSubsetValue.trim().length() > 0 ) {
				node.createPropertyString( XMLTAG_VALUE, m_strSubsetValue );
			}
			if( m_intConnector != null ) {
				node.createPropertyString( XMLTAG_CONNECTOR, m_intConnector.toString() );
			}
			if( m_intOpenParenCount != null ) {
				node.createPropertyString( XMLTAG_OPENPARENCOUNT, m_intOpenParenCount.toString() );
			}
			if( m_intCloseParenCount != null ) {
				node.createPropertyString( XMLTAG_CLOSEPARENCOUNT, m_intCloseParenCount.toString() );
			}
		}

		return node;
	}

	/**
	 * Compares through the getters, so a null field equals its default. A null type equals
	 * NOT_FOUND, a null name or value equals "", and null counts equal 0.
	 */
	public boolean equals( Object other ) {
		boolean result = true;

		if( other == null ) {
			result = false;
		} else if( ! (other instanceof HYAOLAPSubset ) ) {
			result = false;
		} else {
			HYAOLAPSubset sOther = (HYAOLAPSubset) other;
			if( sOther.getType().intValue() != this.getType().intValue() ) {
				result = false;
			} else if( ! sOther.getAttrDimName().equals( this.getAttrDimName() ) ) {
				result = false;
			} else if( sOther.getComparator().intValue() != this.getComparator().intValue() ) {
				result = false;
			} else if( ! sOther.getValue().equals( this.getValue() ) ) {
				result = false;
			} else if( sOther.getConnector().intValue() != this.getConnector().intValue() ) {
				result = false;
			} else if( sOther.getOpenParenCount().intValue() != this.getOpenParenCount().intValue() ) {
				result = false;
			} else if( sOther.getCloseParenCount().intValue() != this.getCloseParenCount().intValue() ) {
				result = false;
			}
		}
		return result;									
	}

	public int hashCode() {
		// Built from the same getter values that equals compares.
		int h = getType().intValue();
		h = 31 * h + getAttrDimName().hashCode();
		h = 31 * h + getComparator().intValue();
		h = 31 * h + getValue().hashCode();
		h = 31 * h + getConnector().intValue();
		h = 31 * h + getOpenParenCount().intValue();
		h = 31 * h + getCloseParenCount().intValue();
		return h;
	}

	/**
	 * Prints getter results, so unset fields show as -1, an empty string or 0.
	 */
	public void dump() {
		System.out.println( "  SubsetType:  " + getType().toString() );
		System.out.println( "  AttrDimName: " + getAttrDimName() );
		System.out.println( "  Comparator:  " + getComparator().toString() );
		System.out.println( "  SubsetValue: " + getValue() );
		System.out.println( "  Connector:   " + getConnector().toString() );
		System.out.println( "  Open(Count:  " + getOpenParenCount().toString() );
		System.out.println( "  Close)Count: " + getCloseParenCount().toString() );
		System.out.println( "" );
	}




}
