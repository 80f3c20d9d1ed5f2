/*
 * Holds one condition of a member filter: a type, a comparator index, a value, an AND/OR connector
 * to the next condition and counts of opening and closing parentheses. The type is 0 to 3 for UDA,
 * generation, level and expression, and 4 for an attribute dimension. validate checks these fields
 * and throws HYASubsetException with a numeric code at the first failure. toString, subsetLabel
 * and toMdxQuery log that exception and return empty text instead, while comparatorText and
 * negatedComparatorText pass it on. Display strings come from a resource bundle read in the static
 * initializer, so the name arrays are filled before any instance exists. objectFromXML and
 * objectToXMLNode move the fields through node properties, and equals and hashCode compare through
 * the getters, so a null field matches its default.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.MemberSource;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.subset.HYASubsetException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;

public class Subset extends XMLSerializableObject implements Cloneable
{
	/**
	 * Shared by all instances and read once, when the class loads.
	 */
	static ResourceCatalog resourceBundle;

	// mapped to resource bundle keys as part of static initializer
	// (index 0 UDA, 1 generation, 2 level, 3 expression; 4 means an attribute dimension)
	public static String[] typeNames;

	/**
	 * Indexed by the connector value: 0 is AND, 1 is OR, which is why validate only accepts those
	 * two values.
	 */
	public static String[] connectorSymbols = { "  AND  ", "  OR  " };

	// mapped to resource bundle keys as part of static initializer
	public static String[] connectorNames;

	// mapped to resource bundle keys as part of static initializer
	public static String[] comparatorWords;

	/**
	 * Only type 4 uses these, and validateComparator keeps its comparator below this array's
	 * length of six.
	 */
	public static String[] comparatorSymbols = { " = ", " <> ", " < ", " > ", " <= ",
			" >= " };

	static {
		resourceBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapSubsetBundle);

		// The array order defines the type indices 0 to 3 used by typeIndexOf, subsetLabel and
		// toMdxQuery, and its length of four is what makes 4 the first unnamed,
		// attribute-dimension index.
		typeNames = new String[] { resourceBundle.getString("UDA"),
										resourceBundle.getString("Generation"),
										resourceBundle.getString("Level"),
										resourceBundle.getString("Expression_contained")  };

		connectorNames = new String[] { resourceBundle.getString("AND"),
												resourceBundle.getString("OR") };

		comparatorWords =  new String[] { resourceBundle.getString("is"),
												resourceBundle.getString("is_not") };
	}

	/**
	 * Every field is a nullable Integer or String, and null means not set; the getters map null to
	 * -1, 0 or an empty string.
	 */
	protected Integer subsetType;
	protected String attrDimName;
	protected Integer comparator;
	protected String subsetValue;
	protected Integer connector;
	protected Integer openParenCount;
	protected Integer closeParenCount;

	public Subset() {
		super( "HYAOLAPSubset" ); 
	}

/**
 * Returns a new list of the four localized type names in index order, built the same way on every
 * call.
 */
public static LinkedList typeList(String tmplt) {
	LinkedList rtnBldr = new LinkedList();

	for (int i = 0;  i < typeNames.length;  i++) {
		rtnBldr.add(typeNames[i]);
	}

	return rtnBldr;
}

/**
 * A null or blank name gives an empty list, a known type name gives the two comparator words, and
 * any other text counts as type 4 and gives the six symbols. For example, passing a dimension name
 * such as "Size" yields " = " through " >= ".
 */
public static LinkedList comparatorsForType(String subsetTypeName) {
	LinkedList rtnBldr = new LinkedList();

	int subsetType = typeIndexOf(subsetTypeName);

	if (subsetType != -1) {
		if (subsetType < 4) {
			for (int i = 0;  i < comparatorWords.length;  i++) {
				rtnBldr.add(comparatorWords[i]);
			}
		} else {
			for (int i = 0;  i < comparatorSymbols.length;  i++) {
				rtnBldr.add(comparatorSymbols[i]);
			}
		}
	}

	return rtnBldr;
}

/**
 * No arg copy
 */
public Object clone() {
	// Builds the copy through the full constructor, so all seven fields carry over and null fields
	// stay null.
	return new Subset(subsetType, attrDimName, comparator, subsetValue, connector,
							openParenCount, closeParenCount);
}

	/**
	 * Runs the no-arg constructor first, then copies each argument; a null argument leaves its
	 * field null, which validate later rejects.
	 */
	public Subset(Integer subsetType, String attrDimName, 
			     	     Integer comparator, String subsetValue,
				     	     Integer connector, Integer openParenCount, Integer closeParenCount) {
		this();

		if (subsetType != null) {
			this.subsetType = new Integer ( subsetType.intValue() );
		}

		this.attrDimName = attrDimName;

		if (comparator != null) {
			this.comparator = new Integer ( comparator.intValue() );
		}
	
		this.subsetValue = subsetValue;

		if (connector != null) {
			this.connector = new Integer ( connector.intValue() );
		}

		if (openParenCount != null) {
			this.openParenCount = new Integer ( openParenCount.intValue() );
		}

		if (closeParenCount != null) {
			this.closeParenCount = new Integer ( closeParenCount.intValue() );
		}
	}

	/**
	 * Checks run in a fixed order: comparator and type first, then the attribute name for type 4
	 * only, then the value, the connector and both paren counts. Failure always throws, so the
	 * method only ever returns true.
	 */
	public boolean validate() throws HYASubsetException {
		validateComparator();
		
		// an attribute dimension type needs a non-empty attribute dimension name
		if (subsetType.intValue() == 4 &&
			(
				attrDimName == null ||
				attrDimName.trim().length() == 0
			)
		) {
			throw new HYASubsetException(100, 1, false, 22003);
		}

		if (
			subsetValue == null ||
			subsetValue.trim().length() == 0
		) {
			throw new HYASubsetException(100, 1, false, 22004);
		}

		if (connector == null) {
			throw new HYASubsetException(100, 1, false, 22005);
		}

		// The connector has to be a valid index into the two-entry connector arrays.
		if (connector.intValue() < 0 ||
			connector.intValue() > 1
		) {
			Object[] parms = { connector.toString() };

			throw new HYASubsetException(100, 1, false, 22006, parms);
		}

		if (openParenCount == null) {
			throw new HYASubsetException(100, 1, false, 22007);
		}

		if (openParenCount.intValue() < 0) {
			Object[] parms = { openParenCount.toString() };

			throw new HYASubsetException(100, 1, false, 22008, parms);
		}

		if (closeParenCount == null) {
			throw new HYASubsetException(100, 1, false, 22009);
		}

		if (closeParenCount.intValue() < 0) {
			Object[] parms = { closeParenCount.toString() };

			throw new HYASubsetException(100, 1, false, 22010, parms);
		}

		return true;
	}

	/**
	 * Also called on its own by the comparator text methods, which need only the type and
	 * comparator to be set. Example: type 4 with comparator 5 passes and maps to " >= ", while
	 * type 2 with comparator 2 throws 22015.
	 */
	protected boolean validateComparator() throws HYASubsetException {
		if (subsetType == null) {
			throw new HYASubsetException(100, 1, false, 22011);
		}

		if (subsetType.intValue() < 0) {
			Object[] parms = { subsetType.toString() };

			throw new HYASubsetException(100, 1, false, 22012, parms);
		}

		if (comparator == null) {
			throw new HYASubsetException(100, 1, false, 22013);
		}

		if (comparator.intValue() < 0) {
			Object[] parms = { comparator.toString() };

			throw new HYASubsetException(100, 1, false, 22014, parms);
		}

		// types below 4 take word comparators, type 4 takes symbolic ones
		if (
			subsetType.intValue() <= 3 &&
			comparator.intValue() >= comparatorWords.length
		) {
			throw new HYASubsetException(100, 1, false, 22015);
		}

		if (
			subsetType.intValue() == 4 &&
			comparator.intValue() >= comparatorSymbols.length
		) {
			throw new HYASubsetException(100, 1, false, 22016);
		}

		return true;
	}

	/**
	 * Picks the comparator word for types below 4 and the symbol otherwise. Example: type 2 with
	 * comparator 1 gives comparatorWords[1].
	 */
	protected String comparatorText() throws HYASubsetException {
		String rtnBldr = "";
		int cnv;

		if (validateComparator()) {
			// Unboxing cannot meet null here, because validateComparator has already thrown for a
			// null comparator.
			cnv = comparator;

			if (subsetType.intValue() < 4) {
				rtnBldr = comparatorWords[cnv];
			} else {
				rtnBldr = comparatorSymbols[cnv];
			}
		}

		return rtnBldr;
	}

	/**
	 * Used for MDX output. For types 0 to 3, comparator 1 becomes a " NOT " prefix and comparator
	 * 0 becomes an empty string, while type 4 keeps its symbol.
	 */
	protected String negatedComparatorText() throws HYASubsetException {
		String rtnBldr = "";
		int cnv;

		if (validateComparator()) {
			cnv = comparator;

			if (subsetType.intValue() < 4) {
				if (cnv == 1) {
					rtnBldr = " NOT "; 
				}
			} else {
				rtnBldr = comparatorSymbols[cnv];
			}
		}

		return rtnBldr;
	}

	/**
	 * Needs a full validate, not just the comparator check. It returns the localized type name for
	 * types 0 to 3 and the attribute dimension name otherwise, and returns an empty string after
	 * logging when validation fails.
	 */
	protected String subsetLabel() {
		String rtnBldr = "";

		try {
			if ( this.validate() ) {
				if (subsetType.intValue() < 4) {
					int i = subsetType;
					rtnBldr = typeNames[i];
				} else {
					rtnBldr = attrDimName;
				}
			}
		}
		catch (HYASubsetException ce) {
			HYAUtil.logException( ce );
		}

		return rtnBldr;
	}

	/**
	 * Repeats "( " for the left side or " )" for the right side once per count, treating a null
	 * count as 0. Example: an open count of 2 gives "( ( ".
	 */
	protected String parenText(boolean left) {
		StringBuffer rtnBldr = new StringBuffer();
		int pc;
		String pp;

		if (left) {
			pp = "( ";
			pc = (openParenCount != null ? openParenCount : 0);
		} else {
			pp = " )";
			pc = (closeParenCount != null ? closeParenCount : 0);
		}

		for (int i = 0;  i < pc;  i++) {
			rtnBldr.append(pp);
		}

		return rtnBldr.toString();
	}

	/**
	 * Example: open 1, type 4, attribute "Size", comparator 0, value "Large" and close 1 give "(
	 * Size = Large )".
	 */
	public String toString() {
		StringBuffer rtnBldr = new StringBuffer();
		
		try {
			if ( this.validate() ) {
				rtnBldr.append( parenText(true) );
				rtnBldr.append( subsetLabel() );
				rtnBldr.append( comparatorText() );
				rtnBldr.append( subsetValue );
				rtnBldr.append( parenText(false) );
			}
		}
		catch (HYASubsetException ce) {
			HYAUtil.logException( ce );

			// just in case it somehow got started
			rtnBldr.delete( 0, rtnBldr.length() );
		}

		return rtnBldr.toString();
	}

	/**
	 * Any connector other than 1, including null, falls back to index 0, the AND entry.
	 */
	public String connectorSymbol() {
		return connectorSymbols[
			(connector != null && connector.intValue() == 1 ? 1 : 0)
		];
	}

	public String connectorName() {
		return connectorNames[
			(connector != null && connector.intValue() == 1 ? 1 : 0)
		];
	}

	/**
	 * Adds the connector name only when the condition itself rendered as non-blank text, so an
	 * invalid condition yields an empty string.
	 */
	public String toStringWithConnector() {
		StringBuffer rtnBldr = new StringBuffer( toString() );

		if (rtnBldr.toString().trim().length() > 0) {
			rtnBldr.append( connectorName() );
		}

		return rtnBldr.toString();
	}

	/**
	 * Wraps the type-specific predicate together with a Descendants clause in one extra pair of
	 * parentheses, outside which the stored counts add more. memberSource must be non-null,
	 * because every valid type reads it. Example: type 3, comparator 1, value A*, member Market,
	 * dimension Geo and counts of 0 give (  NOT  Match( "A*" ) AND Descendants( "Market", "Geo",
	 * true ) ).
	 */
	public String toMdxQuery(MemberSource memberSource) {
		StringBuffer rtnBldr = new StringBuffer();
		
		try {
			if ( this.validate() ) {
				for (int i = 0;  i < getOpenParenCount().intValue();  i++) {
					rtnBldr.append( "( " );
				}

				rtnBldr.append( "( " );

				switch( getSubsetType() ) {
					case 0: // UDA
						rtnBldr.append( negatedComparatorText() );						
						rtnBldr.append( " Property( \"UDA\", \"");
						rtnBldr.append( quoteText( getSubsetValue() ) );
						rtnBldr.append( "\" )" );
						break;

					case 1: // generation
						// Falls through!
					case 2: // level
						rtnBldr.append( negatedComparatorText() );
						rtnBldr.append( " SystemMemberList( \"" );
						rtnBldr.append( quoteText( getSubsetValue() ) );
						rtnBldr.append( "\", \"" );
						rtnBldr.append( quoteText( memberSource.getDimensionName() ) );
						rtnBldr.append( "\" )" );
						break;

					case 3: // expression
						rtnBldr.append( negatedComparatorText() );
						rtnBldr.append( " Match( \"" );
						rtnBldr.append( quoteText( getSubsetValue() ) );
						rtnBldr.append( "\" )" );
						break;

					// Unlike types 0 to 3, the comparator goes in as a trimmed third Property
					// argument rather than as a prefix; comparator 2, for instance, adds "<".
					case 4: // attribute dimension
						rtnBldr.append( " Property( \"" );
						rtnBldr.append( quoteText( getAttrDimName() ) );
						rtnBldr.append( "\", \"" );
						rtnBldr.append( quoteText( getSubsetValue() ) );
						rtnBldr.append( "\", \"" );
						rtnBldr.append( negatedComparatorText().trim() );
						rtnBldr.append( "\" )" );
						break;

					default:
						break;
				}

				rtnBldr.append( " AND Descendants( \"" );
				rtnBldr.append( quoteText( memberSource.getMemberName() ) );
				rtnBldr.append( "\", \"" );
				rtnBldr.append( quoteText( memberSource.getDimensionName() ) );
				rtnBldr.append( "\", true )" );

				rtnBldr.append( " )" );

				for (int i = 0;  i < getCloseParenCount().intValue();  i++) {
					rtnBldr.append( " )" );
				}
			}
		}
		catch (HYASubsetException ce) {
			HYAUtil.logException( ce );

			// just in case it somehow got started
			rtnBldr.delete( 0, rtnBldr.length() );
		}

		return rtnBldr.toString();
	}

	/**
	 * Doubles embedded double quotes so the text stays inside an MDX string literal
	 */
	private static String quoteText(String s) {
		return (s != null ? s.replace( "\"", "\"\"" ) : null);
	}

	/**
	 * Returns a copy of the nested attribute
	 */
	public Integer getSubsetType() {
		// Returns -1 when unset, which typeIndexOf also uses to mean no type.
		return (subsetType != null ? new Integer(subsetType.intValue()) : new Integer(-1));
	}

	/**
	 * Deposits copy of input into the local subset type variable.
	 * If input is null, subset type set to -1.
	 */
	public void setSubsetType(Integer st) {
		// A null input stores -1, which validateComparator then rejects with 22012.
		subsetType = 
			(st != null ? new Integer(st.intValue()) : new Integer(-1));
	}

/**
 * Matching is exact and case-sensitive against the localized names. Null or blank input gives -1,
 * and any other unmatched text gives 4, so the text is taken as an attribute dimension name.
 */
public static int typeIndexOf(String typeName) {
	int rtnVal = -1;

	if (
		typeName != null &&
		typeName.trim().length() > 0
	) {
		for (int i = 0;  i < typeNames.length;  i++) {
			if ( typeName.equals( typeNames[i] ) ) {
				rtnVal = i;
				break;
			}
		}

		// if not found, assume it's the dim name
		if (rtnVal == -1) { rtnVal = 4; }
	}

	return rtnVal;
}

/**
 * For index 4 the same text is also stored as the attribute dimension name, while -1 leaves the
 * object unchanged.
 */
public void setTypeFromName(String typeName) {
	int ti = typeIndexOf(typeName);

	if (ti != -1) {
		this.setSubsetType( new Integer(ti) );
		if (ti == 4)	
			this.setAttrDimName( typeName );
		}
}

	/**
	 * Returns the nested attribute, or an empty string if it is null
	 */
	public String getAttrDimName() {
		return (attrDimName != null ? attrDimName : "");
	}

	/**
	 * Deposits copy of input into the local attribute
	 * dimension variable.
	 * If input is null, set to empty string
	 */
	public void setAttrDimName(String ad) {
		attrDimName = (ad != null ? new String(ad) : "");
	}

	/**
	 * Returns a copy of the nested attribute
	 */
	public Integer getComparator() {
		// Returns -1 when unset, the same value setComparator stores for null.
		return (comparator != null ? new Integer(comparator.intValue()) : new Integer(-1));
	}

	/**
	 * Sets comparator from primitive integral
	 */
	public void setComparator(int cmp) {
		setComparator( new Integer(cmp) );
	}

	/**
	 * Deposits copy of input into the local comparator variable.
	 * If input is null, comparator set to -1.
	 */
	public void setComparator(Integer cmp) {
		// A null input stores -1, which validateComparator rejects with 22014.
		comparator =
			(cmp != null ? new Integer(cmp.intValue()) : new Integer(-1));
	}

	/**
	 * Returns the nested attribute, or an empty string if it is null
	 */
	public String getSubsetValue() {
		return (subsetValue != null ? subsetValue : "");
	}

	/**
	 * Stores input as the local subset value.
	 * If input is null, subset value set to empty string.
	 */
	public void setSubsetValueText(String val) {
		// An empty result, including whitespace-only text, still fails validate with 22004.
		subsetValue =
			(val != null ? val : "");
	}

	/**
	 * Returns a copy of the nested attribute
	 */
	public Integer getConnector() {
		return (connector != null ? new Integer(connector.intValue()) : new Integer(-1));
	}

	/**
	 * Sets connector to 0 (AND)
	 */
	public void setConnectorAnd() {
		connector = new Integer(0);
	}

	/**
	 * Sets connector to 1 (OR)
	 */
	public void setConnectorOr() {
		connector = new Integer(1);
	}

	/**
	 * Returns a copy of the nested attribute
	 */
	public Integer getOpenParenCount() {
		return (openParenCount != null ? new Integer(openParenCount.intValue()) : new Integer(0));
	}

	/**
	 * Sets open paren count from primitive integral
	 */
	public void setOpenParenCount(int cnt) {
		setOpenParenCount( new Integer(cnt) );
	}

	/**
	 * The getter treats null as 0, so the first increment gives 1; there is no upper bound.
	 */
	public void incrementOpenParenCount()
	{
		setOpenParenCount( getOpenParenCount()+1 );
	}

	public void incrementCloseParenCount()
	{
		setCloseParenCount( getCloseParenCount()+1 );
	}

	/**
	 * Stops at 0, so these methods can never push a count into the negative range that validate
	 * rejects.
	 */
	public void decrementOpenParenCount()
	{
		int cnt = getOpenParenCount();
		if ( cnt > 0 )
			setOpenParenCount( cnt-1 );
	}

	public void decrementCloseParenCount()
	{
		int cnt = getCloseParenCount();
		if ( cnt > 0 )
			setCloseParenCount( cnt-1 );
	}

	public void resetParenCounts()
	{
		setOpenParenCount( 0 );
		setCloseParenCount( 0 );
	}

	/**
	 * Deposits copy of input into the local open paren
	 * count variable.
	 * If input is null, set to 0
	 */
	public void setOpenParenCount(Integer cnt) {
		openParenCount = 
			(cnt != null ? new Integer(cnt.intValue()) : new Integer(0));
	}

	/**
	 * Returns a copy of the nested attribute
	 */
	public Integer getCloseParenCount() {
		return (closeParenCount != null ? new Integer(closeParenCount.intValue()) : new Integer(0));
	}

	/**
	 * Sets close paren count from primitive integral
	 */
	public void setCloseParenCount(int cnt) {
		setCloseParenCount( new Integer(cnt) );
	}

	/**
	 * Deposits copy of input into the local close paren
	 * count variable.
	 * If input is null, set to 0
	 */
	public void setCloseParenCount(Integer cnt) {
		closeParenCount = 
			(cnt != null ? new Integer(cnt.intValue()) : new Integer(0));
	}

	/**
	 * The superclass reads the node first, and the fields are only filled if it succeeds. A
	 * missing property leaves its field null, so validate throws, the exception is logged and
	 * false is returned. The fields stay overwritten even in that case.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen n) {

		boolean rtnVal = false;

		try {
			IHYAXMLNodeGen objnode = getObjectNode(n);
		
			if (objnode != null) {
				if ( super.objectFromXML(objnode).booleanValue() ) {	
					subsetType = objnode.getPropertyInteger( "type", (Integer)null );
				attrDimName = objnode.getPropertyString( "attrDim", (String)null );
					comparator = objnode.getPropertyInteger( "cmptor", (Integer)null );
					subsetValue = objnode.getPropertyString( "val", (String)null );
					connector = objnode.getPropertyInteger( "connect", (Integer)null );
					openParenCount = objnode.getPropertyInteger( "openCnt", (Integer)null );
					closeParenCount = objnode.getPropertyInteger( "closeCnt", (Integer)null );	

					rtnVal =  this.validate();
				}
			}
		}
		catch (HYASubsetException ce) {
			HYAUtil.logException( ce );
		}		

		return new Boolean(rtnVal);
	}

	/**
	 * Writes only the fields that are set, skipping a blank attribute name or value too, so such a
	 * field reads back as null and the reloaded subset then fails validate.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen n) {

		IHYAXMLNodeGen rtnNode = super.objectToXMLNode( n );

		if (rtnNode != null) {
			if ( subsetType != null ) {
				rtnNode.createPropertyString( "type", subsetType.toString() );
			}

			if ( attrDimName != null && attrDimName.trim().length() > 0 ) {
				rtnNode.createPropertyString( "attrDim", attrDimName );
			}

			if ( comparator != null ) {
				rtnNode.createPropertyString( "cmptor", comparator.toString() );
			}

			if ( subsetValue != null && subsetValue.trim().length() > 0 ) {
				rtnNode.createPropertyString( "val", subsetValue );
			}

			if ( connector != null ) {
				rtnNode.createPropertyString( "connect", connector.toString() );
			}

			if ( openParenCount != null ) {
				rtnNode.createPropertyString( "openCnt", openParenCount.toString() );
			}

			if ( closeParenCount != null ) {
				rtnNode.createPropertyString( "closeCnt", closeParenCount.toString() );
			}
		}

		return rtnNode;
	}

/**
 * Compares through the getters, so a null field equals its default: a null type equals -1, and a
 * null attribute name equals "".
 */
public boolean equals(Object o) {
	if (o == null) {
		return false;
	}
	if (!(o instanceof Subset)) {
		return false;
	}

	Subset s = (Subset) o;

	if (s.getSubsetType().intValue() != getSubsetType().intValue()) {
		return false;
	}
	if (s.getAttrDimName().equals(getAttrDimName()) == false) {
		return false;
	}
	if (s.getComparator().intValue() != getComparator().intValue()) {
		return false;
	}
	if (s.getSubsetValue().equals(getSubsetValue()) == false) {
		return false;
	}
	if (s.getConnector().intValue() != getConnector().intValue()) {
		return false;
	}
	if (
		 s.getOpenParenCount().intValue() != getOpenParenCount().intValue()
	) {
		return false;
	}
	if (
		 s.getCloseParenCount().intValue() != getCloseParenCount().intValue()
	) {
		return false;
	}

	return true;
}

public int hashCode() {
	// Built from the same getter values that equals compares.
	int h = getSubsetType().intValue();
	// Each step multiplies by 31 and adds the next field; int overflow wraps, and equal objects
	// still get equal hashes.
	h = 31 * h + getAttrDimName().hashCode();
	h = 31 * h + getComparator().intValue();
	h = 31 * h + getSubsetValue().hashCode();
	h = 31 * h + getConnector().intValue();
	h = 31 * h + getOpenParenCount().intValue();
	h = 31 * h + getCloseParenCount().intValue();
	return h;
}
}
