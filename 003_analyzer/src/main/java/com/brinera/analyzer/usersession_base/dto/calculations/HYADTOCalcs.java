package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * HYADTOCalcs class
 */
public class HYADTOCalcs
	extends HYADTOManagedBase
	implements IHYADTOManagedObject
{


	/**
	 * Both constructors start with an empty list, no name and no OLAP data. The parser class name
	 * is passed on to every calc this object creates or loads from XML.
	 */
	public HYADTOCalcs(String p_strXMLClassName)
	{
		super(p_strXMLClassName);
		initialize();
	}

	public HYADTOCalcs()
	{
		//
        // Call superclass
		//
		super("");
		initialize();
	}

	/**
	 * Initialize the calcs object
	 */
	protected boolean initialize()
	{
        //
        // Create a linked list
		//
		m_lstCalcDefns = new LinkedList();
        //
        // Clear Name
		//
		m_strUniqueName = null;

        //
        // Clear the olap data reference
		//
		m_olapData = null;

		return true;
	}

	/**
	 * Initialize the calcs object
	 */
	public boolean initialize(String p_strXMLClassName)
	{
        //
        // Set the xml class name
		//
		setXMLParserClass(p_strXMLClassName);
		// This also replaces the list and clears the name and OLAP reference, so calling it on a
		// populated object drops every definition.
		return initialize();
	}

	/**
	 * Get the list of calculation definitions
	 *
	 * @return LinkedList
	 */
	public LinkedList getCalcDefns()
	{
		return m_lstCalcDefns;
	}

	/**
	 * Get a calculation definition by name
	 *
	 * @return HYADTOCalc - null if no definition has this name
	 */
	public HYADTOCalc getCalcDefn(String p_strCalcID)
	{
		// Matching is exact and case-sensitive, and the first entry with the name wins. Entries
		// without a name never match. p_strCalcID must not be null while any named entry exists,
		// because String.compareTo throws on a null argument.
		Iterator iter = m_lstCalcDefns.iterator();
		HYADTOCalc dtoObj = null;
		String strName = null;

		while (iter.hasNext())
		{
			dtoObj = (HYADTOCalc) iter.next();
			strName = dtoObj.getDTOName();
			//
			// See if we have a name match
			//
			if ((strName != null) && (strName.compareTo(p_strCalcID) == 0))
			{
					return dtoObj;
			}
            //
            // Reset the dtoObj to null
            // so we don't return the last
            // dtoObj if the name doesn't match
			//
			dtoObj = null;
		}

		return dtoObj;
	}

	/**
	 * Create a new calculation definition object
	 * with the given name and return it.
	 * It is not added to the list.
	 */
	public HYADTOCalc createCalcDefn(String p_strCalcID)
			throws HYADTOValidationException
	{
		HYADTOCalc dtoObj = null;

		//
        // Check to see if this calculation definition
        // already exists
		//
		dtoObj = getCalcDefn(p_strCalcID);
		// This only checks the current list. The new object is not added here, so addCalcDefn runs
		// the duplicate check again before it goes in.
		if (dtoObj != null)
		{
			throw new HYADTOValidationException(
				100,
				1,
				false,
				12032
			);
		}
        //
        // Create a new calculation definition
        // object
		//
		dtoObj = new HYADTOCalc(this);
		// The calc keeps a back reference to this container, but it is not in the list until
		// addCalcDefn succeeds.
		dtoObj.setDTOName(p_strCalcID);
		return dtoObj;
	}

	/**
	 * Add a calculation definition object
	 * at the given position.
	 *
	 * @return boolean - false if the position is not available
	 */
	public boolean addCalcDefn(HYADTOCalc p_dtoCalcDef, int p_iAddPosition)
			throws HYADTOValidationException
	{
		// Checks run in this order: null, missing name, then validation with the duplicate-name
		// scan. Each one throws before the position is looked at, so a bad object never gets a
		// false return.
		if (p_dtoCalcDef == null)
		{
			String strTmpTitle = null;
			Object[] arg =
			{
			   strTmpTitle};
			throw new HYADTOValidationException(
				100,
				1,
				false,
				12033,
				arg
			);
		}
        //
        // Before we add the calc defn ... check to
        // make sure that it has a name
		//
		String strName = p_dtoCalcDef.getDTOName();
		if (strName == null)
		{
            //
            // We have no name for this calc def
            // and we cannot add like this
			//
			String strTmpTitle = null;
			strTmpTitle = p_dtoCalcDef.getDTOName();
			Object[] arg =
			{
			   strTmpTitle};
			throw new HYADTOValidationException(
				100,
				1,
				false,
				12034,
				arg
			);
		}

		if (!validate(p_dtoCalcDef, true))
		{
			String strTmpTitle = null;
			strTmpTitle = p_dtoCalcDef.getDTOName();
			Object[] arg =
			{
			   strTmpTitle};
			throw new HYADTOValidationException(
				100,
				1,
				false,
				12035,
				arg
			);
		}


		//
		// Check the position to add the calc defn at
		//
		if (m_lstCalcDefns.size() < p_iAddPosition)
		{
			//
			// Return false ... this position is not available
			//
			return false;
		}

		// Accepted positions are -1 (append), 0 (front) and 1 up to size. A position equal to size
		// also appends. Example: with 3 entries, position 3 appends and 4 returns false. Any other
		// negative value reaches LinkedList.add, which throws IndexOutOfBoundsException.
		if (p_iAddPosition == ADD_DT0_TO_END)
		{
			m_lstCalcDefns.addLast(p_dtoCalcDef);
		}
		else
		if (p_iAddPosition == ADD_DT0_TO_BEGIN)
		{
			m_lstCalcDefns.addFirst(p_dtoCalcDef);
		}
		else
		{
			m_lstCalcDefns.add(p_iAddPosition, p_dtoCalcDef);
		}


		return true;
	}

	/**
	 * Remove the calculation definition with the given name
	 */
	public boolean removeCalcDefn(String p_strCalcID)
			throws HYADTOValidationException,
			HYADTOException
	{
		// Only the first matching entry is removed. Returning right after the removal keeps the
		// iterator from advancing over a modified list, which would throw
		// ConcurrentModificationException.
		Iterator iter = m_lstCalcDefns.iterator();
		HYADTOCalc dtoObj = null;
		String strName = null;
		boolean bRetVal = false;

		while (iter.hasNext())
		{
			dtoObj = (HYADTOCalc) iter.next();
			strName = dtoObj.getDTOName();
			//
			// See if we have a name match
			//
			if ((strName != null) && (strName.compareTo(p_strCalcID) == 0))
			{
					bRetVal = m_lstCalcDefns.remove(dtoObj);
					return bRetVal;
			}
		}

		//
		// ERROR -- could not find calc defn
		//
		Object[] arg =
		{
			p_strCalcID};
		// A name that is not found is an error here, not a false return.
		throw new HYADTOException(
			100,
			1,
			false,
			11028,
			arg
		);
	}

	/**
	 * Remove all calculation definitions
	 */
	public boolean removeAllCalcDefns()
			throws HYADTOValidationException,
			HYADTOException
	{
		
		HYADTOCalc dtoObj = null;

		// Returns true in every case, including an already empty list.
		while (!m_lstCalcDefns.isEmpty())
		{
			dtoObj = (HYADTOCalc) m_lstCalcDefns.removeFirst();
		}

		return true;
	}

	/**
	 * Get the DTO Class Factory ID
	 *
	 * @return String
	 */
	public String getDTOClassFactoryID()
	{
		return OBJECTNAME;
	}

	/**
	 * Get the DTO Name
	 *
	 * @return String
	 */
	public String getDTOName()
	{
		return m_strUniqueName;
	}

	/**
	 * Get the DTO Name
	 *
	 * @return String
	 */
	public String toString()
	{
		// Returns null until a name is set.
		return getDTOName();
	}

	/**
	 * Get the DTO Apply Order
	 *
	 * @return int
	 */
	public int getDTOApplyOrder()
	{
		return M_INT_APPLY_ORDER;
	}

	/**
	 * Set the DTO Name
	 */
	public void setDTOName(String p_strName)
	{
		m_strUniqueName = p_strName;
	}

	/**
	 * Set the underlying olap dataset
	 */
	public void setOLAPDataset(HYAOLAPData p_olapData)
			throws HYADTOException
	{
        //
        // Store my reference to the olap dataset
		//
		m_olapData = p_olapData;
	}

	/**
	 * Add user prefs to the object
	 */
	public void setUserPrefs(Object p_userPrefs)
	{
	}

	/**
	 * Apply the DTO to the underlying data object
	 *
	 * @return boolean
	 */
	public boolean applyDTO()
			throws HYADTOException
	{
		if (m_lstCalcDefns == null)
		{
//         ERROR THROW EXCEPTION
			throw new HYADTOValidationException(
				100,
				1,
				false,
				12036
			);
		}

		// Every calc is applied even after one fails. str ends up holding the name of the last
		// failing calc and e the last exception caught. When reporting, an exception takes
		// precedence over a false return.
		Iterator iter = m_lstCalcDefns.iterator();
		HYADTOCalc dtoObj = null;
		boolean bRetVal = true;
		boolean bErrorFlag = false;
		String str = null;
		//
		// Local exception storage
		//
		Exception e = null;

		while (iter.hasNext())
		{
			dtoObj = (HYADTOCalc) iter.next();

			try
			{
				bRetVal = dtoObj.applyDTO();

				if (!bRetVal)
				{
					str = dtoObj.getDTOName();
					bErrorFlag = true;
				}
			}
			catch (Exception ex)
			{
				e = ex;
				bErrorFlag = true;
				str = dtoObj.getDTOName();
			}

		}

		if (bErrorFlag == true)
		{
			Object[] objStr =
			{
			   str};
			//
			// If we have an internal exception code
			// then rethrow it
			//
			if (e instanceof HYADTOException)
			{
				throw (HYADTOException) e;
			}
			if (e instanceof RuntimeException)
			{
				throw (RuntimeException) e;
			}
			//
			// No internal exception code ... throw
			// a new exception
			//
			throw new HYADTOException(
				100,
				1,
				false,
				11029,
				objStr
			);
		}

		return true;
	}

	/**
	 * Validate the object
	 *
	 * @return boolean
	 */
	public boolean validate() throws HYADTOValidationException
	{
		//
		// Check to make sure valid data exists
		//
		if (m_lstCalcDefns == null)
		{
//         ERROR THROW EXCEPTION
			throw new HYADTOValidationException(
				100,
				1,
				false,
				12036
			);
		}
        //
        // If there are no calcs in the list add
        // we should consider this valid
		//
		if (m_lstCalcDefns.size() == 0)
		{
			return true;
		}
		//
		// Walk the list of calcs in the calc list
		//
		HYADTOCalc dtoObj = null;
		// This walks every entry, so validate(HYADTOCalc, boolean) must skip the entry itself, or
		// each listed calc would clash with its own name.
		Iterator iter = m_lstCalcDefns.iterator();

		while (iter.hasNext())
		{
			dtoObj = (HYADTOCalc) iter.next();
			//
			// Validate the current object in the
			// calcs list
			//
			if (!validate(dtoObj, true))
			{
				String objDTOName = dtoObj.getDTOName();
				Object[] arg =
				{
				   objDTOName};
				throw new HYADTOValidationException(
					100,
					1,
					false,
					12035,
					arg
				);
			}
		}

		return true;
	}


	/**
	 * Validate the object
	 *
	 * @return boolean
	 */
	protected boolean validate(HYADTOCalc p_objToAdd, boolean p_bAdding)
			throws HYADTOValidationException
	{
		//
		// Check to make sure valid data exists
		//
		if (p_objToAdd == null)
		{
//         ERROR THROW EXCEPTION
			throw new HYADTOValidationException(
				100,
				1,
				false,
				12037
			);
		}
        //
        // This are the posibilites when
        // adding objects to the list
        // 1) Duplicate name exists
        // 2) Object is valid and passes the
        // 	  validate call
        // 3) Object is not valid and fails
        // 	  the validate call
		//
		int iAxisNew = -1;
		String strNewName = p_objToAdd.getDTOName();


		//
        // Walk the list to make sure we
		// don't get a duplicate name
		//
		Iterator iter = m_lstCalcDefns.iterator();
		HYADTOCalc dtoObj = null;
		String strName = null;

		while (iter.hasNext())
		{
			dtoObj = (HYADTOCalc) iter.next();

			// The comparison is by reference. A different object carrying the same name still
			// counts as a duplicate.
			if (dtoObj == p_objToAdd)
			{
				//
				// We don't care if the CalcDefn
				// is equal to itself
				//
				continue;
			}
			//
			// Get the name
			//
			strName = dtoObj.getDTOName();

			if ((strName != null) &&
			    (strName.compareTo(strNewName) == 0))
			{
				//
				// Throw ...
				// there is a name conflict
				//
				Object[] arg =
				{
				   strName};
				throw new HYADTOValidationException(
					100,
					1,
					false,
					12038,
					arg
				);

			}
		}

		// Name uniqueness is settled above by throwing, so a false result can only come from the
		// calc's own check.
		return p_objToAdd.validate();
	}

	/**
	 * Initialize with an xml node
	 *
	 * @return Boolean - did it work
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen p_xmlNode)
	{
		if (p_xmlNode == null)
		{
			return (Boolean.FALSE);
		}
		//
		// Call the parent to do
		// its initialization work first
		//
		if (super.objectFromXML(p_xmlNode) == false)
		{
			return (Boolean.FALSE);
		}

		try
		{
			//
			// Walk all the calc definitions
			// in this object
			//

			IHYAXMLNodeGen xmlChild = null;
            //
            // Get the calc definition children
			//
			LinkedList xmlList = p_xmlNode.getChildren("DTOCalcDefinition");
			// Children are appended in document order to whatever the list already holds, because
			// the list is not cleared first. If one child fails, the children before it stay in
			// the list and FALSE is returned.
			Iterator iter = xmlList.iterator();
			HYADTOCalc dtoObj = null;

			while (iter.hasNext())
			{
				xmlChild = (IHYAXMLNodeGen) iter.next();

				dtoObj = new HYADTOCalc(this);
				if (dtoObj.objectFromXML(xmlChild) == false)
				{
					return (Boolean.FALSE);
				}

				if (!addCalcDefn(dtoObj, ADD_DT0_TO_END))
				{
					return (Boolean.FALSE);
				}
			}

			return (Boolean.TRUE);
		}
		catch (Exception ex3)
		{
			// Validation exceptions from addCalcDefn, such as a duplicate name, end up here and
			// become FALSE.
			HYAUtil.logException(ex3);
			return (Boolean.FALSE);
		}
	}

	/**
	 * Export ourself to an xml node
	 *
	 * @return IHYAXMLNodeGen
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_xmlParent)
	{
		//
		// Call our parent object first
		//
		p_xmlParent = super.objectToXMLNode(p_xmlParent);

		if (p_xmlParent == null)
		{
			return null;
		}
		//
		// Check for valid calcs list
		//
		if (m_lstCalcDefns == null)
		{
			return null;
		}

		HYADTOCalc dtoObj = null;
		// Each calc writes into the same node the parent just filled. If one calc fails, the whole
		// export returns null, even though earlier calcs have already modified the node.
		Iterator iter = m_lstCalcDefns.iterator();

		while (iter.hasNext())
		{
			dtoObj = (HYADTOCalc) iter.next();
			//
			// Attempt to modify the passed in node,
			// skipping empty entries
			//
			if (dtoObj != null && dtoObj.objectToXMLNode(p_xmlParent) == null)
			{
				return null;
			}

		}

		return p_xmlParent;
	}


	//
	// Return codes for the addCalcDefn method
	//
	public final static int ADD_DT0_TO_END = -1;
	/**
	 * These two values are positions for addCalcDefn, not return codes: -1 appends and 0 inserts
	 * at the front.
	 */
	public final static int ADD_DT0_TO_BEGIN = 0;
	public final static String OBJECTNAME = "HYADTOCalcs";
	protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");
	protected static final String M_STR_XML_NAME_ID = "NAME";
	//
	// Linked List Containing the calculation defs
	//
	protected LinkedList m_lstCalcDefns;
	//
	// Unique name for the calc defs
	//
	protected String m_strUniqueName;

	protected final static int M_INT_APPLY_ORDER = 10;
}
