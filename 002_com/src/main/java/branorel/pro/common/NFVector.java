package branorel.pro.common;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

import branorel.pro.datamodel.NFDataModel;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDataBean;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
   The NFVector class represents a BranoRel CDL vector.  The primary 
   difference between this class and the Java Vector class is the ability to
   set and retrieve the maximum number of dimensions within the collection
   as well.  Also, an Vector of objects (i.e. Object[]), which is a 
   special case, can be added to this vector with a single addElement call.
   <P>
   Also nulls are represented by a null string "null" instead of null.
*/
public class NFVector extends NFBaseClass
{
	/**
	 * Holds the elements. A null is stored as nullObj so the Vector slot is filled, and
	 * elementAt(int) turns it back into null.
	 */
	private Vector elements;	// Stored elements
	private int maxDimensions;		// Maximum dimensions
	private boolean quoteStrings;	// TRUE to quote strings in getCDL
	private boolean cdlHasTuples;		// TRUE to wrap each element in
										// parentheses in getCDL
	private NullObj nullObj;		// Null object identifier
	private boolean skipNulls;		// Skip nulls when generating CDL
	/**
	 * Class objects cached on first use by loadClass. They are equivalent to Double.class,
	 * Date.class and so on.
	 */
	static Class doubleClass;
	static Class dateClass;
	static Class stringClass;
	static Class integerClass;
	static Class colorClass;
	
	/**
		Null object identifier
	*/
	class NullObj {
		String text;

		NullObj() {
			text = "null";
		}

		/**
		  Set the string used to represent null.  Default is "null"
		*/
		public void setNullString(String nullString) {
			text = nullString;
		}
			
		public String toString() {
			return text;
		}
	}

	/**
		Construct an empty NFVector 
	*/
	public NFVector() {
		elements = new Vector();
		maxDimensions = 1;
		quoteStrings = false;
		cdlHasTuples = false;
		nullObj = new NullObj();
		skipNulls = false;
	}

	/**
		Construct an NFVector from the specified vector.
	*/
	public NFVector(Vector vector) {
		this();

		if( vector == null ) {
			return;
		}

		for( int i = 0; i < vector.size(); i++ ) {
			// Each element goes through setElementAt(Object). An Object[] source element is
			// therefore stored as one element and does not raise maxDimensions.
			setElementAt(vector.elementAt(i), i);
		}
	}

	/**
	  Return the element at the specified position for the specified
	  dimension.  If not multi-dimensional returns the item at the 
	  specified position.
	  @param index Position in vector
	  @param dimension 0 based dimension
	  @return The item or null if dimension is out of range
	*/
	public Object elementAt(int index, int dimension) {
		// Elements that are not arrays are returned for any dimension. An array shorter than the
		// dimension yields null. An index outside the vector throws from Vector.elementAt.
		Object o = elements.elementAt(index);

		if( !(o instanceof Object[] )) {
			return elementAt(index);
		} else {
			Object[] dm = (Object[])o;

			if( dm.length <= dimension ) return null;

			return dm[dimension];
		}
	}
	
	/**
	   Return the element at the specified position.
	   @return The Object at the specified position or null if a null was stored
    */
	public Object elementAt(int index) {
		Object o = elements.elementAt(index);

		// The null placeholder and slots padded by setSize both come back as null, so callers
		// cannot tell them apart.
		if( o instanceof NullObj ) {
			return null;
		} 

		return o;
	}

	/**
	  Add an element to the vector.
	*/
	public void addElement(Object o) {
		// Overloads are chosen at compile time. An Object[] passed with static type Object lands
		// here and leaves maxDimensions unchanged.
		if( o == null ) {
			elements.addElement(nullObj);
		} else {
			elements.addElement(o);
		}
		modified = true;
	}

	/**
		Add the element at the specified position in the vector.
		If the vector is not large enough it will be extended.
	*/
	public void setElementAt(Object o, int index) {
		if( index >= elements.size() ) {
			// Vector.setSize pads the gap with plain nulls. These read back as null and are
			// written with the null string.
			setSize(index + 1);
		}

		if( o == null ) {
			elements.setElementAt(nullObj, index);
		} else {
			elements.setElementAt(o, index);
		}
		modified = true;
	}

	/**
		Remove the element at the specified position in the vector.
	*/
	public void removeElementAt(int index ) {
		// Indexes at or past the end are ignored. Removal shifts later elements down by one.
		if( index >= elements.size() ) return;

		elements.removeElementAt(index);
		modified = true;
	}

	/**
	  Add an array of objects as an element in the vector.  Normally this
	  method would not be called, but can be used to load an entire
	  vector at one time.  If a multidimensional vector, each dimension
	  can be accessed using the <I>elementAt(index, dimension)</I> call.
	  BranoRel treats a 2 dimensional array as a collection of 
	  tuples, but various types of vectors contain more than 2 dimensions. 
	  If for example this vector is used to represent a StockHLOC vector, it 
	  would contain 4 dimensions.
	 */
	public void addElement(Object[] o) {
		if( o == null ) {
			elements.addElement(nullObj);
			return;
		}

		// maxDimensions only grows. Removing elements never lowers it; only setSize(0) puts it
		// back to 1.
		if( o.length > maxDimensions ) {
			maxDimensions = o.length;
		}

		elements.addElement(o);
		modified = true;
	}

	/**
		Set the size of the vector to be the specified number of elements.
		This can be used to limit the size of the vector or to expand
		the vector.  If an empty vector, the maxDimensions will not be 
		reset on an expand.
	*/
	public void setSize(int size) {
		elements.setSize(size);
		// Only a size of zero resets maxDimensions. Shrinking to any other size keeps the old
		// value.
		if( size == 0 ) {
			maxDimensions = 1;
		}
	}

	/**
		Return the number of elements in the vector.  If a multi-dimensional
		vector, the number of original elements are returned.
	*/
	public int getSize() {
		return elements.size();
	}

	/**
	  Return the number of elements in the vector.  If a vector of vectors
	  the number of original elements are returned.  This is the same
	  as getSize()
	*/
	public int size() {
		return elements.size();
	}

	/**
		Reset the vector to an empty state with maxDimensions set to 1.
	*/
	public void reset() {
		setSize(0);
	}

	/**
		Return the number of dimensions for this vector.  If a vector of
		vectors 1 is always returned.
	*/
	public int getMaxDimensions() {
		return maxDimensions;
	}

	/**
	  Set whether to quote strings in getCDL().  Normally quotes should
	  be set to false.
	  @param quote TRUE to quote strings, FALSE not to quote strings in getCDL.
	  The default if this method is not used is FALSE.
	*/
	public void setQuoteStrings(boolean quote) {
		quoteStrings = quote;
	}

	public boolean getQuoteStrings() {
		return quoteStrings;
	}

	private String formatValue(Object o) {
		if( (o instanceof String) && (quoteStrings == true) ) {
			return "\"" + o + "\"";
		} else if( (o instanceof java.util.Date) ) {
			return "\"" + o + "\"";
		} else if( o instanceof Color ) {
			return NFColor.toString((Color)o);
		} else if( (o == null) || (o instanceof NullObj) ) {
			// Both a real null and the placeholder are written with the current null string.
			return nullObj.toString();
		} else {
			return o.toString();
		}	
	}

	/**
	  Load an NFDataModel into this vector overwriting the current
	  vector contents.  If a null model, the vector will be reset.
	*/
	public void loadDataModel(NFDataModel dm) {
		int i, dim;

		// Clears first, so a null model leaves an empty vector with maxDimensions back at 1.
		setSize(0);

		if( dm == null ) return;

		dim = dm.getDataDimensions();

		for( i = 0; i < dm.getNRows(); i++ ) {
			// Loading stops at getNRows() or when the model reports no more data, whichever comes
			// first.
			if( dm.hasMoreData() == false )
				break;

			// Multi-dimensional rows are stored as Object[] so that addElement raises
			// maxDimensions to dim.
			if( dim > 1 ) {
				Object[] rowValues = new Object[dim];
				for( int j = 0; j < dim; j++ ) {
					rowValues[j] = dm.elementAt(i, j);
				}
				addElement(rowValues);
			} else {
				addElement(dm.elementAt(i));
			}
		}

		modified = true;	
	}

	/**
	  Load a model from the object specified by invoking the specified
	  method which accepts one parameter i which is the row (0 based)
	  for the data.  The method must return the data value for that row, 
	  which may be a one dimensional data value, or a Object[]
	  for multi-dimensional data.
	 */
	public void loadDataModel(Object dataObject, String methodName,
		int rows) throws NoSuchMethodException, SecurityException 
	{
		setSize(0);

		Class[] stuffClass= {Integer.TYPE};
		Object[] methodInvokeArgument = new Object[1];
		// The method must be public and take a single int. A missing method throws after the
		// vector has already been cleared.
		Method dataMethod = dataObject.getClass().getMethod(
			methodName, stuffClass);

		try {
			for( int i = 0; i < rows; i++ ) {
				methodInvokeArgument[0] = new Integer(i);
				Object rowData = dataMethod.invoke(dataObject,
					methodInvokeArgument);
				// An Object[] result is stored through addElement(Object[]) so that maxDimensions
				// is raised.
				if( rowData instanceof Object[] ) {
					addElement((Object[])rowData);
				} else {
					addElement(rowData);
				}
			}
		} catch (Exception e) {
			// The first failing row ends the load. Rows added before it stay in the vector.
			NFDebug.exception("Error loading Data Model.", e);
		}
	}

	/**
	  Load a model from the object specified by invoking the specified
	  methods.
	 */
	public void loadDataModel(Object dataObject, String 
		methodName[], int rows) throws NoSuchMethodException, 
			SecurityException 
	{
		setSize(0);

		int methods = methodName.length;

		if( methods < 1 )
			return;

		// With a single method, rows are stored as plain values rather than one-element arrays.
		if( methods == 1 ) {
			loadDataModel(dataObject, methodName[0], rows);
			return;
		}

		Class[] stuffClass= {Integer.TYPE};
		Object[] methodInvokeArgument = new Object[1];

		Method[] dataMethod = new Method[methods];

		// All methods are resolved before any call. A bad name throws with the vector left empty.
		for( int j = 0; j < methods; j++ ) {
			dataMethod[j] = dataObject.getClass().getMethod(
			methodName[j], stuffClass);
		}

		try {
			for( int i = 0; i < rows; i++ ) {
				methodInvokeArgument[0] = new Integer(i);
				// A fresh array per row is needed because addElement stores the array by
				// reference.
				Object[] rowData = new Object[methods];
				for( int j = 0; j < methods; j++ ) {
					rowData[j] = dataMethod[j].invoke(
						dataObject, methodInvokeArgument);
				}	
				addElement(rowData);
			}
		} catch (Exception e) {
			NFDebug.exception("Error loading Data Model.", e);
		}
	}

	/**
	  Specify whether or not null values should be skipped when
	  generating CDL in getCDL.  The default behavior is to include
	  them.
	  @param skip TRUE to skip nulls, FALSE to include them.
	*/
	public void skipNulls(boolean skip) {
		skipNulls = skip;
	}

	/**
	  Set whether when retrieving the CDL from this vector each dimension
	  is returned as a tuple (or n-tuple).  This is normally only
	  set for data vectors, where this vector represents a series.
	 */
	public void setCDLHasTuples(boolean has) {
		cdlHasTuples = has;
	}

	/**
	  Returns whether each element is written as a tuple in getCDL.
	*/
	public boolean getCDLHasTuples() {
		return cdlHasTuples;
	}

	/**
		Generate the CDL to represent this vector.  This is called when the
		vector represents Data Series values in CDL, and the
		hasTuples attribute should be set to true.  If the maximum dimension
		is greater than 1, the data values are CDL
		n-tuples for each of these dimensions if maxDimensions > 1.
		<P>
		Typically this class will not be instantiated specifically but
		rather some other class, like a Vector of Axis labels will use this
		class to handle the details of a CDL vector.
	*/
	public String getCDL() {
		StringBuffer sb = new StringBuffer();
		Object o;
		boolean first = true;

		for( int i = 0; i < elements.size(); i++ ) {
			o = elementAt(i);

			// elementAt has already mapped the placeholder to null, so skipNulls drops both kinds
			// of null.
			if( (o == null) && skipNulls )
				continue;

			// A comma goes only between emitted elements, so skipped nulls leave no empty slots.
			if( !first ) {
				sb.append(",");
			}
			first = false;

			if( cdlHasTuples )
				sb.append("(");

			if( (o == null) ) {
				sb.append(formatValue(o));
				if( cdlHasTuples )
					sb.append(")");
				continue;
			}

			// For example, elements 1 and {2,3} with tuples on and maxDimensions 2 give
			// "(1),(2,3)". Without tuples they give "1,2,3".
			if( !(o instanceof Object[]) ) {
				sb.append(formatValue(o));

				if( cdlHasTuples )
					sb.append(")");

				continue;
			}

			Object[] dv = (Object[])o;

			/*
				generate the data value as a tuple if multiple dimensions
			*/
			for( int j =0;  j < dv.length; j++ ) {
				if( j > 0 ) {
					sb.append(",");
				}
				sb.append(formatValue(dv[j]));
			}

			if( cdlHasTuples )
				sb.append(")");
		}

		return sb.toString();
	}
	

	/**
	  Get the CDL string(s) which describe this DataSeries.
	  @param prefix The prefix to use for the CDL (Data1, XAxisMap, etc..)
	  @param sb The StringBuffer to append the CDL setting to.
	*/
	public void getCDL(String prefix, StringBuffer sb) {
		getCDL(prefix, sb, true);	// include empty
	}
		
	/**
	  Get the CDL string(s) which describe this NFBaseClass.
	  @param prefix The prefix to use for the CDL (YAxisMap, etc..)
	  @param sb The StringBuffer to append the CDL setting to
	  @param includeEmpty TRUE to include empty string for no nfs.
	*/
	public void getCDL(String prefix, StringBuffer sb, boolean includeEmpty) {
		Object o = getUserObject();

		// A data bean user object replaces the element contents. Its own parameters are written
		// and includeEmpty is not consulted.
		if( (o != null) && (o instanceof NFDataBean) ) {
			NFDataBean ndb = (NFDataBean)o;
			ndb.setExprParam(prefix);
			Vector v = ndb.getParams(new Vector());
			for( int i = 0; i < v.size(); i++ ) {
				NFKeyValue kv = (NFKeyValue)v.elementAt(i);
				sb.append(kv.key + "\t= " + kv.value + ";\n");
			}
		} else {
			// With includeEmpty false, the line is left out only when there are no elements.
			if( !includeEmpty && (getSize() <= 0) ) 
				return;
			sb.append(prefix + "\t= " + getCDL() + ";\n");
		}
	}

	/**
	  Get CDL KeyValue Pairs describing this NFVector.
	  @param prefix The prefix to use for the CDL (DataSeries1, XAxisMap, etc..)
	  @param kvp The NFKeyValue pair vector to fill in
	  @see NFDataBean
	*/
	public void getCDLKeyValues(String prefix, Vector kvp) {
		Object o = getUserObject();

		if( (o != null) && (o instanceof NFDataBean) ) {
			NFDataBean ndb = (NFDataBean)o;
			ndb.setExprParam(prefix);
			ndb.getParams(kvp);
		} else {
			kvp.addElement(new NFKeyValue(prefix, getCDL()));
		}
	}
	
	/**
	  Given a string containing an attribute from a CDL tuple, guess its
	  class
	*/
	private Class guessClass(String attribute) {
		// Tried in order: number, then date, then String. "12" is therefore guessed as Double, not
		// Integer.
		try {
			Double d = new Double(attribute);
			return doubleClass == null 
				? doubleClass = loadClass("java.lang.Double") : doubleClass;
		} catch (NumberFormatException e) {
		} 

		try {
			// Parse failures of Date(String) are thrown as exceptions and caught below, falling
			// through to String.
			Date dt = new Date(NFProUtil.trimQuotes(attribute));
			return dateClass == null 
				? dateClass = loadClass("java.util.Date") : dateClass;
		} catch (Exception e) {
		} 

		return stringClass == null 
			? stringClass = loadClass("java.lang.String") : stringClass;
	}

	/**
	  Accepts a String containing CDL for a vector to initialize this vector.
	  @param cdl The CDL String declaration to load into this vector
	   or an NFDataBean instance with the data.
	  @param maxOf The name of the Class type that the vector is made up of.
	*/
	public void setCDL(Object cdl, Class maxOf) {
		int i;
		boolean tuples;

		// Clears the store directly rather than through setSize, so maxDimensions keeps its
		// previous value.
		elements.setSize(0);

		if( cdl == null ) 
			return;

		if( cdl instanceof NFDataBean ) {
			setUserObject(cdl);
			modified = true;
			return;
		}

		// cdl must be a String or an NFDataBean. Any other type fails this cast.
		String cdls = (String)cdl;
		if( (cdls == null) || (cdls.length() < 1) ) 
			return;

		String[] cdlSet = NFProUtil.getTupleArray(cdls);
		if( cdlSet.length > 0 ) {
			/*
				CDL setting contains tuples; kept as object arrays
				unless an element class is given
			*/
			tuples = (maxOf == null);
		} else {
			/*
				Really a tuple but user did not define (
			*/
			tuples = false;
			cdlSet = NFProUtil.getAttributeArray(cdls);

			/*
			   Try and guess it (which may be evil)
			*/
			if( maxOf == null ) 
				maxOf = guessClass(cdlSet[0]);

		}

		/*
			Create instances of the required class, and generate it's CDL
			or treat as a string and handle one at a time.
		*/
		String nullIdent = nullObj.toString();

		for( i = 0; i < cdlSet.length; i++ ) {
			try {
				String cdlElement = cdlSet[i];
				// Matched against the null string in force now, so setCDLNullString must be called
				// before setCDL.
				if( cdlElement.equals(nullIdent) ) {
					addElement(nullObj);
					continue;
				}

				if( tuples ) {
					Object[] attrs = 
						NFProUtil.cdlTuple2ObjectArray(cdlElement);
				
					// A tuple that cannot be converted is stored as null.
					if( attrs == null ) {
						addElement(nullObj);
					} else {
						addElement(attrs);
					}
				} else {
					Object obj = null;
					try {
						// maxOf needs an accessible no-argument constructor for the generator
						// path. A failure is swallowed and the type checks below are used instead.
						obj = maxOf.newInstance();
					} catch (Exception e) {}
	
					if( (obj != null) && (obj instanceof NFCDLGenerator) ) {
						NFCDLGenerator o = (NFCDLGenerator)obj;
						// Generator instances parse their own element text.
						o.setCDL(cdlSet[i]);
					} else if( maxOf == ( integerClass == null 
						? integerClass = 
						 loadClass("java.lang.Integer") : integerClass)) {
						obj = new Integer(cdlSet[i]);
					} else if( maxOf == ( doubleClass == null 
						? doubleClass = loadClass("java.lang.Double") 
							: doubleClass)) {
						obj = new Double(cdlSet[i]);
					} else if( maxOf == ( colorClass == null 
						? colorClass = loadClass("java.awt.Color") 
							: colorClass)) {
						obj = NFColor.get(cdlSet[i]);
					} else if( maxOf == ( dateClass == null 
						? dateClass = loadClass("java.util.Date") 
							: dateClass)) {
						obj = new Date(NFProUtil.trimQuotes(cdlSet[i]));
					} else { 
						// Any other class keeps the element as a string with its quotes trimmed.
						obj = NFProUtil.trimQuotes(cdlSet[i]);
					}
	
					addElement(obj);
				}
			} catch (Exception e) {
				// A failing element is logged and skipped, so later elements move up one index.
				NFDebug.exception("NFVector.setCDL "+cdls+" ", e);
			}
		}
	}

	/**
	  Returns the CDL representation for this vector as a string.
	  @see #getCDL()
	*/
	public String toString() {
		return getCDL();
	}

	/**
	  Set the string used to represent null.  The default is "null".
	  @param nullString The string used to represent a null.
	*/
	public void setCDLNullString(String nullString) {
		// The null string affects both what getCDL writes and what later setCDL calls read as
		// null.
		nullObj.setNullString(nullString);
	}

	protected void resetVector() {
		elements = new Vector();
	}

	/**
	  Override of the default NFBaseClass clone method.  Performs a clone
	  on NFBaseClass objects.  The array's elements or if of a primitive 
	  type then just the object references are copied.
	*/
	public synchronized Object clone() throws CloneNotSupportedException {
		NFVector o = (NFVector)super.clone();
		o.nullObj = o.new NullObj();
		o.nullObj.setNullString(nullObj.toString());

		// Gives the copy its own backing Vector, so the setElementAt calls below never write into
		// this vector's store.
		o.resetVector();

		for( int i = 0; i < size(); i++ ) {
			Object e = elementAt(i);

			// Only NFBaseClass elements are deep-cloned. Object[] tuples and other values are
			// shared with the copy.
			if( e instanceof NFBaseClass ) {
				o.setElementAt( ((NFBaseClass)e).clone(), i);
			} else {
				o.setElementAt(e, i);
			}
		}

		return o;
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Rethrown as an Error so callers need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
