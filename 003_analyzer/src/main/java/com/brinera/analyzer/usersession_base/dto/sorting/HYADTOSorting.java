package com.brinera.analyzer.usersession_base.dto.sorting;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

//=====================================================================
// Class: HYADTOSorting
//	 Data type object which specifies the application (i.e. use-preferences)
//	 for sorting an axis. The sorting is applied to the axis with a
//   hierarchy criteria.
//=====================================================================
public class HYADTOSorting extends HYADTOManagedBase 
				implements IHYADTOManagedObject
{
	//--- constant values
	public static final int ADD_DT0_TO_END = -1;
	/**
	 * Position values for addSortDefn: -1 appends and 0 prepends. Any other value from 1 up to the
	 * current size inserts at that index.
	 */
	public static final int ADD_DT0_TO_BEGIN = 0;
	/**
	 * Value reported by getDTOApplyOrder.
	 */
	protected static final int M_INT_APPLY_ORDER = 60;
	
	//--- local variables
	protected String m_strUniqueName;
	/**
	 * Holds HYADTOSort objects in apply and XML order. Names are kept unique by
	 * validate(HYADTOSort, boolean).
	 */
	protected LinkedList m_lstSortingDefns;

	public static final String OBJECTNAME = "HYADTOSorting";
	protected static final String M_STR_XML_NAME_ID = "NAME";
	
	//=====================================================================
	// initialize per default constructor
	//=====================================================================
	public HYADTOSorting(String strXMLParser)
	{
		super(strXMLParser);
        initialize();
	}

	//=====================================================================
	// initialize per default constructor
	//=====================================================================
	public HYADTOSorting()
	{
		super("");
        initialize();
	}
	
	//=====================================================================
	// initialize: initialize all the local variables
	//=====================================================================
	protected boolean initialize()
	{
		// Replaces the list, so a later call drops every definition; the OLAP data set is cleared
		// as well.
		m_lstSortingDefns = new LinkedList();
		m_strUniqueName = null;
		m_olapData = null;
		return true;
	}
	
	//=====================================================================
	// initialize: user can override this method
	//			   if clearing all entries is not correct.
	//=====================================================================
	public boolean initialize(String xmlParserClassName)
	{
        // The parser class is set before the reset, so definitions created afterwards by
        // createSortDefn use it.
        setXMLParserClass(xmlParserClassName);
		return initialize();
	}

	//=====================================================================
	// getSortDefns: returns a list of all sorting definitions for this sorting
	//=====================================================================
	public LinkedList getSortDefns()
	{
		// Returns the list itself; entries added through it skip the null, duplicate and
		// validation checks of addSortDefn.
		return m_lstSortingDefns;
	}
	
	//=====================================================================
	// getSortDefn: returns sorting definition for sortID
	//=====================================================================
	public HYADTOSort getSortDefn(String strSortID)
	{
		Iterator iter = m_lstSortingDefns.iterator();
		HYADTOSort dtoObj = null;
		String strName = null;
		
		// Definitions with a null name never match. The first match wins.
		while (iter.hasNext() == true)
		{
			dtoObj = (HYADTOSort) iter.next();
			strName = dtoObj.getDTOName();
			if (strName != null)
			{
				if(strName.compareTo(strSortID) == 0)
				{
					return dtoObj;
				}
			}
			// Cleared on every pass, so running off the end returns null rather than the last
			// definition.
			dtoObj = null;
		}
		
		return dtoObj;
	}	
	
	//=====================================================================
	// createSortDefn: creates sort defn which is not in the list
	//=====================================================================
	public HYADTOSort createSortDefn(String strSortID)
					      throws HYADTOValidationException
	{
		HYADTOSort dtoObj = getSortDefn(strSortID);
		if (dtoObj != null)
		{
			// trying to create something that exists already...
			throw new HYADTOValidationException(
								100,
            					1,
								false, 
								12017);
		}
        // The new definition is bound to this sorting but not put in the list; addSortDefn must be
        // called to keep it.
        dtoObj = new HYADTOSort(this);
        dtoObj.setDTOName(strSortID);
		return dtoObj;
	}	
	
	//=====================================================================
	// addSortDefn: adds the sortDefn into the array and returns
	//				whether adding was successful or not
	//=====================================================================
	public boolean addSortDefn(HYADTOSort sortDefn,
							   int iPosition)
					throws HYADTOValidationException,
						   HYADTOException
	{
		//--- check that a definition is given
		if (sortDefn == null)
		{
			throw new HYADTOValidationException(
								100,
            					1,
								false, 
								12022);
		}
		
		//--- get name of new sort defn
		String strName = sortDefn.getDTOName();
		if (strName == null)
		{
			throw new HYADTOValidationException(
								100,
            					1,
								false, 
								12023);
		}
        
		//--- check if definition conflicts with other definitions
		if (validate(sortDefn, true) == false)
		{
			// A duplicate name already throws 12028 inside validate, so 12024 is raised only when
			// the definition's own validate returns false.
			throw new HYADTOValidationException(
								100,
            					1,
								false, 
								12024);
		}
		
		//--- check if adding to valid position
		int iDefns = m_lstSortingDefns.size();
		// Validation runs before this check. Example: with 3 definitions, position 3 appends and
		// position 4 returns false without adding. Positions below -1 pass this check and make
		// LinkedList.add throw IndexOutOfBoundsException.
		if (iDefns < iPosition)
		{
			return false;
		}

		//--- add the sort defn to the list of definitions
		if (iPosition == ADD_DT0_TO_END)
		{
			m_lstSortingDefns.addLast(sortDefn);
		}
		else if (iPosition == ADD_DT0_TO_BEGIN)
		{
			m_lstSortingDefns.addFirst(sortDefn);
		}
		else
		{
			m_lstSortingDefns.add(iPosition, sortDefn);
		}
		
		return true;
	}	

	//=====================================================================
	// removeSortDefn: removes the sortID sort defn. true if deleting is
	//				successful or not
	//=====================================================================
	public boolean removeSortDefn(String strSortID)
					throws HYADTOValidationException,
						   HYADTOException
	{
		Iterator iter = m_lstSortingDefns.iterator();
		HYADTOSort dtoObj = null;
		String strName = null;
		boolean bFound = false;
		
		// The loop ends right after the removal, so the iterator is not advanced over the changed
		// list.
		while ((iter.hasNext() == true) && (bFound == false))
		{
			dtoObj = (HYADTOSort) iter.next();
			strName = dtoObj.getDTOName();
			if (strName != null)
			{
				if(strName.compareTo(strSortID) == 0)
				{
					m_lstSortingDefns.remove(dtoObj);
					bFound = true;
				}
			}
		}
		
		//--- verify all remaining objects still apply
		iter = m_lstSortingDefns.iterator();
		while (iter.hasNext() == true)
		{
			dtoObj = (HYADTOSort) iter.next();
			if (dtoObj.applyDTO() == false)
			{
				// dto could not be applied properly
				Object[] objStr = new Object[1];
				String str = dtoObj.getDTOName();
				objStr[0] = str;
				throw new HYADTOException(
								100,
            					1,
								false, 
								11021,
								objStr);
			}
		}

		if (bFound == false)
		{
			// trying to delete something that does not exist...
			throw new HYADTOException(
							100,
        					1,
							false, 
							11022);
		}
		return true;
	}	

	//=====================================================================
	// removeAllSortDefns: removes all the sort definitions
	//=====================================================================
	public boolean removeAllSortDefns()
						throws HYADTOValidationException,
							   HYADTOException
	{
		HYADTOSort dtoObj = null;
		while (m_lstSortingDefns.isEmpty() == false)
		{
			// Definitions are dropped without re-applying the rest, unlike removeSortDefn; always
			// returns true.
			dtoObj = (HYADTOSort) m_lstSortingDefns.removeFirst();
		}
		return true;
	}

	//=====================================================================
	// getDTOClassFactoryID: return the ClassFactoryID of the object
	//=====================================================================
	public String getDTOClassFactoryID()
	{
		return OBJECTNAME;
	}

	//=====================================================================
	// getDTOName: returns name of the unique object
	//=====================================================================
	public String getDTOName()
	{
		return m_strUniqueName;
	}

	//=====================================================================
	// toString: returns a string representation of the object
	//=====================================================================
	public String toString()
	{
		return getDTOName();
	}

	//=====================================================================
	//
	// From IHYADTOManagedObject interface
	//
	//=====================================================================
	//=====================================================================
	// getDTOApplyOrder: return the order in which this object is to be applied
	//=====================================================================
	public int getDTOApplyOrder()
	{
		return M_INT_APPLY_ORDER;
	}

	//=====================================================================
	// setDTOName: sets unique name of the object.
	//=====================================================================
	public void setDTOName(String strName)
	{
		m_strUniqueName = strName;
	}

	//=====================================================================
	// setOLAPDataset: sets the OLAPdataset space which the
	//				dto will applied to
	//=====================================================================
	public void setOLAPDataset(HYAOLAPData olapData) 
						throws HYADTOException
	{
		// Only stored here; the definitions in the list are not handed the data set by this
		// method.
		m_olapData = olapData;
	}

	//=====================================================================
	// setUserPrefs: sets the user preferences which may be needed for the 
	//				 dto. How the dto uses this object is upto the dto
	//				 and the calling routine. It is a general parameter
	//				 where the dto can retrieve data that it may need
	//=====================================================================
	public void setUserPrefs(Object userPrefs)
	{
		// does not need this information
	}

	//=====================================================================
	// applyDTO: applies the DTO onto the user preferences
	//=====================================================================
	public boolean applyDTO() 
					throws HYADTOException
	{
		if (m_lstSortingDefns == null)
		{
			throw new HYADTOValidationException(
							100,
        					1,
							false, 
							12025);
		}
		Iterator iter = m_lstSortingDefns.iterator();
		HYADTOSort dtoObj = null;
		HYADTOSort dtoFailed = null;
		boolean hadError = false;
		
		// Every definition is applied even after one fails, so a single failure does not skip the
		// later ones.
		while (iter.hasNext() == true)
		{
			dtoObj = (HYADTOSort) iter.next();
			if (dtoObj.applyDTO() == false)
			{
				if (hadError == false)
				{
					dtoFailed = dtoObj;
				}
				hadError = true;
			}
		}

		if (hadError == true)
		{
			// dtoFailed is the first definition that could not be applied, and its name is the
			// argument of message 11023.
			Object[] objStr = new Object[1];
			String str = dtoFailed.getDTOName();
			objStr[0] = str;
			// dto could not be applied properly...
			throw new HYADTOException(
							100,
							1,
							false, 
							11023,
							objStr);
		}
		
		return true;
	}

	//=====================================================================
	// validate: checks to see if object is valid and contains data
	//           coherently. This is used when converting XML and checking
	//           transfer object contents.
	//=====================================================================
	public boolean validate() 
					throws HYADTOValidationException
	{
		if (m_lstSortingDefns == null)
		{
			throw new HYADTOValidationException(
							100,
        					1,
							false, 
							12025);
		}
		if (m_lstSortingDefns.size() == 0)
		{
			// no entries is valid
			return true;
		}
		
		HYADTOSort dtoObj = null;
		Iterator iter = m_lstSortingDefns.iterator();
		
		while (iter.hasNext() == true)
		{
			dtoObj = (HYADTOSort) iter.next();
			if (validate(dtoObj, true) == false)
			{
				// definition failed validation...
				Object[] objStr = new Object[1];
				String str = dtoObj.getDTOName();
				objStr[0] = str;
				throw new HYADTOValidationException(
								100,
                				1,
								false, 
								12026,
								objStr);
			}
		}
		
		return true;
	}

	//=====================================================================
	// validate: checks to see if object is valid and contains data
	//           coherently. This is used when converting XML and checking
	//           transfer object contents.  validates only the sortDefn object
	//=====================================================================
	protected boolean validate(HYADTOSort sortDefn,
								boolean checkForDuplicates) 
						throws HYADTOValidationException
	{
		if (sortDefn == null)
		{
			throw new HYADTOValidationException(
							100,
        					1,
							false, 
							12027);
		}

		String strNewName = null;
		sortDefn.getApplyToAxis();

		//--- see if there are other sort definitions with the same name
		strNewName = sortDefn.getDTOName(); 
		Iterator iter = m_lstSortingDefns.iterator();
		HYADTOSort dtoObj = null;
		String strName = null;

		while (iter.hasNext() == true)
		{
			dtoObj = (HYADTOSort) iter.next();
			// Skipping the definition itself, by identity, lets a definition already in the list
			// be revalidated without clashing with its own name.
			if (dtoObj == sortDefn)
			{
				continue;
			}
			strName = dtoObj.getDTOName();
			if (strName != null)
			{
				// A clash throws 12028 rather than returning false; on success the result comes
				// from the definition's own validate.
				if(strName.compareTo(strNewName) == 0)
				{
					Object[] objStr = new Object[1];
					String str = sortDefn.getDTOName();
					objStr[0] = str;
					throw new HYADTOValidationException(
									100,
            						1,
									false, 
									12028,
									objStr);
				}
			}
		}
		
		//--- otherwise we are good for processing
		return sortDefn.validate();
	}

	//=====================================================================
	// objectFromXML: returns whether object was converted from XML successfully
	//			 to a object.
	//=====================================================================
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
		// The list is not reset here, so definitions read from XML are appended after any already
		// present.
		if ((xmlNode == null) || (super.objectFromXML(xmlNode) == false))
		{
			return Boolean.FALSE;
		}
		
		// pick out the sort definitions
		IHYAXMLNodeGen xmlChild = null;
		LinkedList xmlList = xmlNode.getChildren("DTOSortDefinition");
		Iterator iter = xmlList.iterator();
		HYADTOSort dtoObj = null;
		
		try
		{
        	while (iter.hasNext() == true)
        	{
				xmlChild = (IHYAXMLNodeGen) iter.next();

				dtoObj = new HYADTOSort(this);
				// Returning early leaves definitions already added from this node in the list.
				if (dtoObj.objectFromXML(xmlChild) == false)
				{
					return Boolean.FALSE;
				}
            	// sort def passed all checks, we'll add it
				if (addSortDefn(dtoObj, ADD_DT0_TO_END) == false)
				{
					return Boolean.FALSE;
				}
	        }
		}
		catch (Exception ex)
		{
 			System.out.println("DTO SORT XML CONVERSION. UNEXPECTED EXCEPTION: "
 							   + ex.getMessage());
			return Boolean.FALSE;
 		}
 		return Boolean.TRUE;
	}
	
	//=====================================================================
	// objectToXMLNode: converts a object to an XMLNode
	//=====================================================================
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
	{
    	xmlNode = super.objectToXMLNode(xmlNode);
		if (xmlNode == null)
		{
			return null;
		}
		if (m_lstSortingDefns == null)
		{
			return null;
		}

        HYADTOSort dtoObj = null;
        Iterator iter = m_lstSortingDefns.iterator();
        while (iter.hasNext() == true)
        {
            dtoObj = (HYADTOSort) iter.next();
            if (dtoObj != null)
            {
                // Each definition is handed the same parent node. A null from any of them discards
                // the whole result.
                if (dtoObj.objectToXMLNode(xmlNode) == null)
                {
                    // fatal error, get out and pass a null back
                    return null;
                }
            }
        }
        return xmlNode;
	}
}
