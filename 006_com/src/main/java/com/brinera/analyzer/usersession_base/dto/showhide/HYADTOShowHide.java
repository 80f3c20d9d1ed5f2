package com.brinera.analyzer.usersession_base.dto.showhide;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Class for a show/hide Display Template Object
 * 
 * Instance variables
 * m_strUniqueName
 * m_lstCompareToTpls
 * m_lstSetPts
 * m_bHideThese;
 * m_iAxisAppliedTo
 * m_bAnySatisfiedCellHidesRowOrCol
 */

public class HYADTOShowHide extends HYAAbstractDTOObject
{
	/**********************************************************************************************
	 * Static Constant Declarations 
	 **********************************************************************************************/
    protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.showhide.HYADTOResShowHide");  //$NON-NLS-1$

	public static final String OBJECTNAME = "DTOShowHideDefinition";
	
	protected static final String M_STR_XML_NAME_ID = "NAME";
	
	protected static final String M_STR_XML_AXIS_ID = "AXIS";
	
	protected static final String M_STR_XML_HIDE_ID = "HIDDEN";
	
	protected static final String M_STR_XML_HIDE_ANY_ID = "ANY_CELL";
	
	
	/**********************************************************************************************
	 * Instance Variable Declarations 
	 **********************************************************************************************/	

	protected String m_strUniqueName = null;
	
	/**
	 * 0 is not a valid axis. validate() and objectToXMLNode reject the DTO until setApplyToAxis or
	 * the XML read stores 1 or 2.
	 */
	protected int m_iAxisAppliedTo = 0; 
	
	protected boolean m_bHideThese = true;
	
	protected LinkedList m_lstCompareToTpls = null;

	protected LinkedList m_lstSetPts = null;
	

	protected boolean m_bAnySatisfiedCellHidesRowOrCol = true;

	/**
	 * Excluded from Java serialization, so after deserializing, setParent must be called again.
	 */
	protected transient HYADTOManager m_ParentObj = null;

	
	
	
	/**********************************************************************************************
	 * Constructors
	 **********************************************************************************************/	

	/**
	 * Constructor for use with property/value pair
	 * @param _ParentObj
	 */
	public HYADTOShowHide(HYADTOManager _ParentObj)
	{
		super(OBJECTNAME);
		
		//Initialize instance variables
		initialize();
		
		m_ParentObj = _ParentObj;
	}

	
	
	/**
	 * Constructor for use with property/value pair
	 * @param _ParentObj
	 * @param _strUniqueName
	 */
	public HYADTOShowHide(HYADTOManager _ParentObj, String _strUniqueName)
	{
		super(OBJECTNAME);

		//Initialize instance variables
		initialize();
		
		m_ParentObj = _ParentObj;
		setDTOName(_strUniqueName);
	}

	
	
	
	/**
	 * Constructor for use with XML serialization
	 */
	public HYADTOShowHide()
	{
		// The parent stays null until setParent is called, and applyDTO throws without one.
		super(OBJECTNAME);

		//Initialize instance variables
		initialize();
	}


	
	/**********************************************************************************************
	 * Public Manipulation Methods
	 **********************************************************************************************/	

	/**
	 * This method initializes the instance variables of the class
	 * @return True if successful, false otherwise
	 */
	protected boolean initialize()
	{
		//Initialize instance variables
		m_iAxisAppliedTo = 0;
		m_bHideThese = true;
		m_strUniqueName = null;
		m_lstCompareToTpls = new LinkedList();
		m_lstSetPts = new LinkedList();
		m_bAnySatisfiedCellHidesRowOrCol = true;

		return true;
	}
	
	
	/**
	 * This method will update all members that match one in the compare list to the same members (by reference) that are used in the cellset. 
	 * @param _CSDataSource
	 */
	public void updateMembersWithDimSelection(HYACSDataSource _CSDataSource)
	{
		HYAAbstractDTOObject.updateMembersWithDimSelection(_CSDataSource, m_lstCompareToTpls);
	}


	

	
	/**
	 * This method gets the axis this Display Template Object is applied to.
	 * @return the axis applied to
	 */
	public int getApplyToAxis()
	{
		return m_iAxisAppliedTo;
	}
	

	/**
	 * This method sets the axis this Display Template Object is applied to. Only 1 and 2 are valid.
	 * @param _iAxis
	 * @return True if successful
	 * @exception HYADTOValidationException
	 */
	public boolean setApplyToAxis(int _iAxis) throws HYADTOValidationException
	{
		//Validate _iAxis
		if(_iAxis != 1 && _iAxis != 2)
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12012);
		
		//Set member variable
		m_iAxisAppliedTo = _iAxis;
		
		return true;
	}
	
	
	/**
	 * This method gets the cell Hide indicator. If true, cells with a valud satisfying the SetPoints will be hidden,
	 * otherwise cells not satisfying the Setpoints will not be shown.
	 * @return _bHide Cells that satisfy SetPoint are hidden
	 */
	public boolean getHide()
	{
		return m_bHideThese;
	}
	
	/**
	 * This method sets the cell Hide indicator. If true, cells with a valud satisfying the SetPoints will be hidden,
	 * otherwise cells not satisfying the Setpoints will not be shown.
	 * @param _bHide Cells that satisfy SetPoint are hidden
	 */
	public void setHide(boolean _bHide)
	{
		m_bHideThese = _bHide;
	}
	
	
	/**
	 * This method gets the indicator as to whether any single cell that satisfies the Setpoints, in the traverse direction,
	 * causes a form of show/hide, or whether all cells must satisfied the Setpoints.
	 * @return true If any one cell can cause the show/hide, false if all cells must adhere to the Setpoints first.
	 */ 
	public boolean getAnyCellCausesShowHide()
	{
		return m_bAnySatisfiedCellHidesRowOrCol;
	}
	
	/**
	 * This method sets the indicator as to whether any single cell that satisfies the Setpoints, in the traverse direction,
	 * causes a form of show/hide, or whether all cells must satisfied the Setpoints.
	 * @param _bAnyCell True if any one cell can cause the show/hide, false if all cells must adhere to the Setpoints first.
	 */
	public void setAnyCellCausesShowHide(boolean _bAnyCell)
	{
		m_bAnySatisfiedCellHidesRowOrCol = _bAnyCell;
	}
	
	
	
	
	/**
	 * This method returns a list of all HYADTOShowHideSetPoints
	 * @return A <CODE>LinkedList</CODE> containing all contained HYADTOShowHideSetPoints
	 */
	public LinkedList getSetPoints()
	{
		// The live list is returned. Additions made through it skip the name check in addSetPoint.
		return m_lstSetPts;
	}
	
	/**
	 * This method returns a HYADTOShowHideSetPoint at the specified index in the list.
	 * @param _iIndex
	 * @return HYADTOShowHideSetPoint at the specified index
	 * @exception HYADTOException
	 */
	public HYADTOShowHideSetPoint getSetPoint(int _iIndex) throws HYADTOException
	{
		if(m_lstSetPts == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11007);

		// A negative index passes this check, and LinkedList.get then throws
		// IndexOutOfBoundsException.
		if(m_lstSetPts.size() <= _iIndex)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11008);

		return (HYADTOShowHideSetPoint)m_lstSetPts.get(_iIndex);
	}
	
	/**
	 * This method returns a HYADTOShowHideSetPoint identified by the specified DTO name. If the SetPoint is not there, returns null.
	 * 
	 * @param _strSetPointDTOName Name of the SetPoint to retrieve.
	 * @return HYADTOShowHideSetPoint with specified name, or null if not found
	 */
	public HYADTOShowHideSetPoint getSetPoint(String _strSetPointDTOName) throws HYADTOException
	{
		HYADTOShowHideSetPoint oRetObj = null;
		HYADTOShowHideSetPoint curSetPt = null;
		Iterator it;
		String strTestDTOName;
		
		//Error check first
		if(m_lstSetPts == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11007);

		//Find the HYADTOShowHideSetPoint with the specified name
		it = m_lstSetPts.iterator();
		while(it.hasNext())
		{
			curSetPt = (HYADTOShowHideSetPoint)it.next();
			strTestDTOName = curSetPt.getDTOName();
			
			// Names are compared case-sensitively. A null search name makes compareTo throw
			// NullPointerException.
			if(strTestDTOName != null && 
			   strTestDTOName.compareTo(_strSetPointDTOName) == 0)
			{
				oRetObj = curSetPt;
				break;
			}
			
			oRetObj = null;
		}
		
		return oRetObj; 
	}
	
	

	/**
	 * This method adds a HYADTOShowHideSetPoint at the end of the list of already defined SetPoints. The name of
	 * the SetPoint must be unique within this DTO.
	 * @param _oSetPt
	 * @return True if successful, false otherwise
	 * @exception HYADTOException, HYADTOValidationException
	 */
	public boolean addSetPoint(HYADTOShowHideSetPoint _oSetPt) throws HYADTOException, HYADTOValidationException
	{
		//Error check first
		if(m_lstSetPts == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11009);

		//Validate the Setpoint being added, check for uniquenes of name
		if(!validate(_oSetPt, true))
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12013);

		// The set point is appended at the end. Index 0, which drives the member-compare kind, is
		// the first one added.
		return m_lstSetPts.add(_oSetPt);
	}
	
	
	/**
	 * This method removes a HYADTOShowHideSetPoint at the specified index in the list of already defined SetPoints.  
	 * @param _iIndex
	 * @return True if successful, false otherwise
	 * @exception HYADTOException
	 */
	public boolean removeSetPoint(int _iIndex) throws HYADTOException
	{
		if(m_lstSetPts == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11007);

		if(m_lstSetPts.size() <= _iIndex)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11008);

		// The exception below is reached only if a null entry was stored at this index.
		if(m_lstSetPts.remove(_iIndex) != null)
			return true;

		throw new HYADTOException(100, 
								  2, 
								  false, 
								  11005);
	}
	
	/**
	 * This method removes a single HYADTOShowHideSetPoint with the specified DTO name from the list. If the SetPoint is not there, throws error exception.
	 * @param _strSetPointDTOName Name of the SetPoint that is to be deleted.
	 * @return true if successful
	 * @throws HYADTOException
	 */
	public boolean removeSetPoint(String _strSetPointDTOName) throws HYADTOException
	{
		HYADTOShowHideSetPoint curSetPt = null;
		Iterator it;
		String strTestDTOName;
		
		//Error check first
		if(m_lstSetPts == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11007);

		//Find the HYADTOShowHideSetPoint with the specified name
		it = m_lstSetPts.iterator();
		while(it.hasNext())
		{
			curSetPt = (HYADTOShowHideSetPoint)it.next();
			strTestDTOName = curSetPt.getDTOName();
			
			if(strTestDTOName != null && 
			   strTestDTOName.compareTo(_strSetPointDTOName) == 0)
			{
				// Removes the first element equal to the found set point.
				return m_lstSetPts.remove(curSetPt);
			}
		}
		
		throw new HYADTOException(100, 
								  1, 
								  false, 
								  11010);
	}
	

	
	/**
	 * This method removes all HYADTOShowHideSetPoints from the list 
	 * @return True if successful
	 * @exception HYADTOException
	 */
	public boolean removeAllSetPoints() throws HYADTOException
	{
		if(m_lstSetPts == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11007);

		m_lstSetPts.clear();

		return true;
	}
	
	

	/**
	 * This method checks to see if any of the contained SetPoints is met by the passed value.
	 * @param _dValue The value that will be against all the contained set points.
	 * @param _strCellColor The color of the pertinent cell, for comaprison to any color Setpoint.
	 * @return True if a set point is satisfied, false otherwise.
	 */
	protected boolean checkForSetpointMatch(double _dValue, String _strCellColor)
	{
		// The set points are ORed: the first one that is satisfied returns true. A set point with
		// an unknown property or operator is skipped, and the loop moves on to the next one.
		HYADTOShowHideSetPoint curSetPt = null;
		Iterator it;
		
		//Check each set point in turn
		it = m_lstSetPts.iterator();
		while(it.hasNext())
		{
			curSetPt = (HYADTOShowHideSetPoint)it.next();
			
			switch(curSetPt.getCellPropertyToCompare())
			{
			// Property 0 matches every cell, whatever the value or color.
			case 0:
				return true;
			//Value comparison
			case 1:
			{
				switch(curSetPt.getComparisonOperator())
				{
				// Operator codes as tested below: 0 is equal, -99 is not equal, 2 is greater than,
				// 1 is greater than or equal, -2 is less than, -1 is less than or equal.
				case 0:
					// Exact double equality, so 2.0 never equals 1.9999999. A NaN value fails
					// every comparison here except code -99.
					if(_dValue == curSetPt.getValueSetPoint())
						return true;

					break;
				case -99:
					if(_dValue != curSetPt.getValueSetPoint())
						return true;

					break;
				case 2:
				if(_dValue > curSetPt.getValueSetPoint())
					return true;

					break;
				case 1:
					if(_dValue >= curSetPt.getValueSetPoint())
						return true;

					break;
				case -2:
					if(_dValue < curSetPt.getValueSetPoint())
						return true;

					break;
				case -1:
					if(_dValue <= curSetPt.getValueSetPoint())
						return true;

					break;
				}
			}
			break;
			
			//Cell color comparison
			case 2:
				switch(curSetPt.getComparisonOperator())
				{
				// Two null colors count as equal. When only one of the two colors is null, or two
				// non-null colors differ, the loop moves on to the next set point.
				case 0:
					if(_strCellColor == null && curSetPt.getCellColor() == null)
						return true;

					if(_strCellColor != null && curSetPt.getCellColor() != null)
					{
						if(curSetPt.getCellColor().compareTo(_strCellColor) == 0)
							return true;
					}

					break;
				case -99:
					if(_strCellColor == null && curSetPt.getCellColor() == null)
						break;

					if(_strCellColor != null && curSetPt.getCellColor() != null)
					{
						if(curSetPt.getCellColor().compareTo(_strCellColor) != 0)
							return true;

						break;
					}

					return true;
				}

				break;
			}
		}

		return false;
	}
	
	
	/**
	 * This method adds a tuple to apply this DTO to.
	 * @param _oApplyToTuple
	 * @return True if successful, false otherwise
	 * @exception HYADTOException, HYADTOValidationException
	 */
	public boolean addCompareToTuple(HYAOLAPTupleHeader _oApplyToTuple) throws HYADTOException, HYADTOValidationException 
	{
		HYAOLAPTupleHeader oTupleHdrNoPOV;
		
		if(m_lstCompareToTpls == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11011);
		// Tuples are stored without their page members. Adding one that is already present returns
		// true and adds nothing.
		oTupleHdrNoPOV = _oApplyToTuple.getTupleHeaderWithoutPages();
		if(getCompareToTuple(oTupleHdrNoPOV) != null)
			return true;
		
		return m_lstCompareToTpls.add(oTupleHdrNoPOV);
		
	}

	
	/**
	 * This method gets all the tuple in the list to apply this DTO to.
	 * @return list of tuples
	 */
	public LinkedList getCompareToTuples()
	{
		// The live list is returned. Additions made through it skip the page stripping and
		// duplicate check in addCompareToTuple.
		return m_lstCompareToTpls;
	}
	
	
	/**
	 * This method gets the indicated Compare To tuple from the list, if it is present.
	 * @param _oCompareToTuple
	 * @return found tuple object
	 */
	protected HYAOLAPTupleHeader getCompareToTuple(HYAOLAPTupleHeader _oCompareToTuple)
	{
		if(_oCompareToTuple == null)
			return null;
		
		if(m_lstCompareToTpls == null)
			return null;
		
		//Locate tuple in list of Compare To tuples
		for(Iterator it = m_lstCompareToTpls.iterator(); it.hasNext(); )
		{
			HYAOLAPTupleHeader oTestTpl = (HYAOLAPTupleHeader)it.next();

			try
			{
				if(oTestTpl.equals(_oCompareToTuple))
				{
					return oTestTpl;
				}
			}
			catch(Exception e)
			{
				// An exception from equals ends the search as not found. addCompareToTuple then
				// stores the tuple as new.
				return null;
			}
		}
			
		
		return null;
	}

	
	
	/**
	 * This method removes the specified tuple header from the list of compare to tuples
	 * @param _oTupleHeader
	 * @return
	 * @throws HYADTOException
	 */
	public boolean removeCompareToTuple(HYAOLAPTupleHeader _oTupleHeader) throws HYADTOException 
	{
		HYAOLAPTupleHeader oTupleToRemove;
		
		//Validate tuple opassedbj
		if(_oTupleHeader == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11012);

		if(m_lstCompareToTpls == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11013);

		// Page members are stripped before the lookup, to match the form used by
		// addCompareToTuple.
		oTupleToRemove = getCompareToTuple(_oTupleHeader.getTupleHeaderWithoutPages());
		
		// A header that matches nothing gives null here, so this call removes something only if
		// the list holds a null entry.
		return m_lstCompareToTpls.remove(oTupleToRemove);
	}


	/**
	 * This method removes all tuples from the list to apply this DTO to.
	 * @return True if successful, false otherwise
	 * @exception HYADTOException
	 */
	public boolean removeAllApplyToTuples() throws HYADTOException 
	{
		if(m_lstCompareToTpls == null)
			throw new HYADTOException(100, 
					  				  1, 
					  				  false, 
					  				  11013);

		m_lstCompareToTpls.clear();
		
		return true;
	}


	
	/**
	 * This method validates the passed set point in the context of this DTO and its other set points,
	 * checking to make sure that no other set point has the same name.
	 * @param _oSetPoint
	 * @param _bCheckUnique Not used
	 * @return
	 */
	protected boolean validate(HYADTOShowHideSetPoint _oSetPoint, boolean _bCheckUnique) throws HYADTOValidationException
	{
		HYADTOShowHideSetPoint oSetPt1;
		Iterator itSetPts;
		Object oArgs[] = new Object[1];
		
		oArgs[0] = _oSetPoint.getDTOName();
		
		//Validate the set point
		if(!_oSetPoint.validate())
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12014, 
												oArgs);

		// ***** Check that set point is unique within this DTO
		if(m_lstSetPts == null)
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12015);

		for(itSetPts = m_lstSetPts.iterator(); itSetPts.hasNext(); )
		{
			oSetPt1 = (HYADTOShowHideSetPoint)itSetPts.next();

			// The set point itself is skipped by identity, so validating one that is already in
			// the list does not count it as its own duplicate. Name matching is case-sensitive.
			if(oSetPt1 != _oSetPoint)
			{
				if(oSetPt1.getDTOName().compareTo(_oSetPoint.getDTOName()) == 0)
					throw new HYADTOValidationException(100, 
														1, 
														false, 
														12016);
			}
		}

		return true;
	}
	
	/**
	 * This method returns a String that is the type name of the DTO
	 * @return a String called the DTO type
	 */
	public String getDTOTypeName()
	{
		return OBJECTNAME;
	}

	/**
	 * This method returns the display name for the DTO object
	 * @return a String called the DTO name
	 */
	public String getDTOName()
	{
		return m_strUniqueName;
	}
	
	
	/**
	 * This method returns a small icon image for the DTO
	 * @return an Icon
	 */
	public Icon getIcon()
	{
		return AnalyzerResource.res.getIcon("DTO_SHOW_HIDE_SM_IMG");
	}

	
	
	/**
	 * This method returns a description of the object type.
	 * @return a String that describes type of object that subclass is
	 */
	public String getTypeStr()
	{
		return res.getString("HideShow");
	}

	/**
	 * This method returns a text description of the DTO
	 * @return a String describing the DTO
	 */
	public String toString()
	{
		return makeDescription();
	}
	
	
	/**
	 * This method makes the primary description for the object.
	 * @return The final descriptive text for the object 
	 */
	protected String makeDescription()
	{
		String strRet = (m_bHideThese ? res.getString("Hide") : res.getString("Show"));

		for(Iterator it = m_lstCompareToTpls.iterator(); it.hasNext(); )
			strRet += it.next().toString() + " ";  
		 
		// The any/all wording is added only for value or color comparison.
		if( ! isMemberCompare())
			strRet = strRet + ((getAnyCellCausesShowHide()) ? res.getString("where_any") : res.getString("where_all")); //$NON-NLS-1$ //$NON-NLS-2$
		
		if( ! isMemberCompare())
		{
			for(Iterator it = m_lstSetPts.iterator(); it.hasNext(); )
				strRet += it.next().toString() + " ";  
		}
		else if( ! m_lstSetPts.isEmpty())
		{
			if( ((HYADTOShowHideSetPoint)m_lstSetPts.get(0)).getCellPropertyToCompare() ==
					4)
			{
				strRet = strRet + res.getString("All"); //$NON-NLS-1$
			}
			else if(((HYADTOShowHideSetPoint)m_lstSetPts.get(0)).getCellPropertyToCompare() ==
					3)
			{
				strRet = strRet + res.getString("Calculations"); //$NON-NLS-1$
			}
		}

		return strRet;
	}
	
	
	
	/**
	 * This method determines if the DTO is a member comare type, where the traverse
	 * tuples will be compared to see if they contain some portion of the Compare-To 
	 * tuples.
	 * @return true if Member Compare
	 */
	protected boolean isMemberCompare()
	{
		HYADTOShowHideSetPoint oSetPt;
		// True only if every set point has kind 0, 4 or 3. An empty list also gives true.
		Iterator itSetPts = m_lstSetPts.iterator();

		// Loop through setpoints
		while(itSetPts.hasNext())
		{
			oSetPt = (HYADTOShowHideSetPoint)itSetPts.next();

			if(oSetPt.getCellPropertyToCompare() == 0)
				continue;

			if(oSetPt.getCellPropertyToCompare() == 4)
				continue;
			
			if(oSetPt.getCellPropertyToCompare() == 3)
				continue;
			
			return false;
		}

		return true;
	}

	/**
	 * This method sets the descriptive name of the object
	 * @param _strName
	 */
	public void setDTOName(String _strName)
	{
		m_strUniqueName = _strName;
	}
	
	/**
	 * This method set the reference to the DTO manager that owns this DTO. The parent is used
	 * to obtain the dataset and its headers and data.
	 * @param _ParentObj
	 */
	public void setParent(HYADTOManager _ParentObj)
	{
		m_ParentObj = _ParentObj;
	}
	
	/**
	 * This method is used to send user prefs to potentially any DTO. This DTO ignores them.
	 * @param _oUserPrefs
	 */
	public void setUserPrefs(Object _oUserPrefs)
	{
		//Do nothing
		return;		
	}

	/**
	 * This method applies the DTO to its parent dataset, hiding or showing the matching tuples.
	 * @return false if inactive, invalid or no matching tuples were found; otherwise the result
	 *         of the show/hide operation
	 */
	public boolean applyDTO() throws HYADTOException, HYADTOValidationException
	{
		// Order of checks: inactive, then invalid, then no parent or dataset. Only the last two
		// throw. After matching, a DTO whose set points are all member-compare kinds acts on whole
		// tuples (doTupleSH). Any other DTO tests cell values or colors (doMemberSH).
		HYAOLAPData oOLAPDataset = null;
		Vector vtTpls = null, vtAffectedTpls = null, vtMatchingTpl = null;
		boolean bHiddenMembers = false;
		

		//If we are supposed to be inactive, do nothing
		if(!getActive())
			return false;

		if(!validate())
			return false;
		
		if(m_ParentObj == null)
			throw new HYADTOValidationException(1, 
												1, 
												false, 
												12017);
		
		//Get the dataset
		oOLAPDataset = m_ParentObj.getOLAPDataset();
		
		if(oOLAPDataset == null)
			throw new HYADTOValidationException(1, 
												1, 
												false, 
												12017);
		
		//Get the axis that represents the entities we are examinging.
		vtTpls = getTraverseTuples(oOLAPDataset);		

		//Get the tuples we may want to affect as the result of our search
		vtAffectedTpls = getAffectedTuples(oOLAPDataset);

        //Act on the traverse members on the Setpoint values
		vtMatchingTpl = getMatchingTuples(vtTpls);
        
		//If there are no results, change the axis.
		if(vtMatchingTpl == null || vtMatchingTpl.size() < 1)
		{
			// When nothing matched, the axis is flipped and stored through setApplyToAxis, so the
			// flip stays on this DTO after the method returns. Traverse and affected tuples must
			// both be fetched again here, because both are chosen from the axis.
			setApplyToAxis(  getApplyToAxis() == 1 ? 
			                 2 : 
			                 1);

			//Re-evaluate search tuples and affected tuples
			vtTpls = getTraverseTuples(oOLAPDataset);
			vtAffectedTpls = getAffectedTuples(oOLAPDataset);
	
			//Perform the search again
			vtMatchingTpl = getMatchingTuples(vtTpls);
	
			// Second miss on the other axis: hide mode changes nothing, while show mode hides
			// every affected tuple, since no tuple qualifies to be shown. Both paths return false.
			if(vtMatchingTpl == null || vtMatchingTpl.size() < 1)
			{
				//If we are hiding, do nothing
				//If we are showing and matching tuple list is empty, hide all affected tuples
				if(!getHide())
				{
					Iterator it = vtAffectedTpls.iterator();
					
					for(; it.hasNext(); )
						setTupleHideState((HYAOLAPTuple)it.next(), true);
				}
				
				return false;
			}
		}

        //Act on the matching tuples
        if(isMemberCompare())
           bHiddenMembers = doTupleSH(vtMatchingTpl, vtAffectedTpls);
        else
        	bHiddenMembers = doMemberSH(vtMatchingTpl, vtAffectedTpls);

		return bHiddenMembers;
	}

	/**
	 * This method hides or unhides the traverse tuples.
	 * @param _vtMatchingTpls
	 * @param _vtAffectedTpls
	 * @return
	 * @throws HYADTOException
	 */
	protected boolean doTupleSH(Vector _vtMatchingTpls, Vector _vtAffectedTpls)
		throws HYADTOException
	{
		// Both branches always return true, even when no tuple changed.
		if(getHide())
		{
			for(Iterator it = _vtMatchingTpls.iterator(); it.hasNext(); )
			{
				HYAOLAPTuple oTuple;
				
				oTuple = (HYAOLAPTuple)it.next();

				// When the first set point has property 3, only tuples whose type is 1 are
				// changed. All others keep their current hidden state. validate() has already made
				// sure that index 0 exists.
				if(getSetPoint(0).getCellPropertyToCompare() ==
										    3 )
				{
					if(oTuple.getType().intValue() == 1)
						setTupleHideState(oTuple, true);
				}
				else
					setTupleHideState(oTuple, true);
			}

			return true;
		}
		else
		{
			// Show mode: hide all affected tuples first, then unhide the matches.
			for(Iterator it = _vtAffectedTpls.iterator(); it.hasNext(); )
				setTupleHideState((HYAOLAPTuple)it.next(), true);
			
			for(Iterator it = _vtMatchingTpls.iterator(); it.hasNext(); )
			{
				HYAOLAPTuple oTuple;
				
				oTuple = (HYAOLAPTuple)it.next();

				if(getSetPoint(0).getCellPropertyToCompare() ==
										   3 )
				{
					if(oTuple.getType().intValue() == 1)
						setTupleHideState(oTuple, false);
				}
				else
					setTupleHideState(oTuple, false);
			}

			return true;
		}
	}


	/**
	 * This method hides or unhides the tuples with values matching the set point in the traverse tuple list
	 * @param _vtMatchingTpls
	 * @param _vtAffectedTpls
	 * @return
	 */
	protected boolean doMemberSH(Vector _vtMatchingTpls, Vector _vtAffectedTpls)
	{
		HYAOLAPTuple oMatchingTpl, oTuple;
		HYAOLAPDataCell oDataCell;
		double dValue;
		String strBGColor;
		Vector vtMatchingMembers = new Vector();
		Vector vtWeakMatchingMembers = null;
		
		// *****Loop through the matching tuples coluld be column or rows
		for(Iterator it = _vtMatchingTpls.iterator(); it.hasNext(); )
		{
			oMatchingTpl = (HYAOLAPTuple)it.next();
			
			// *****Get cell set
			for(Iterator itDataCell = oMatchingTpl.getData().getDataCells().iterator(); itDataCell.hasNext(); )
			{
				oDataCell = (HYAOLAPDataCell)itDataCell.next();			
				dValue = oDataCell.getCell().getValueAsDouble();
				
				strBGColor = ((HYAOLAPPropertiedObject)oDataCell.getCell()).
				                       getProperty("bgCOLOR", null);
										
				oTuple = (getApplyToAxis() == 1) ? 
										oDataCell.getRowTuple() : 
										oDataCell.getColTuple();
				
				// Traversing columns (axis 1) collects the row of each matching cell, and
				// traversing rows collects the column. A tuple is added once per matching cell, so
				// the vector can hold duplicates.
				if(checkForSetpointMatch(dValue, strBGColor))
					vtMatchingMembers.add(oTuple);
			}
		}
		
		//If we do have to match all, loop thru the tuples again and remove any that have a
		//non-matching value
		if(!getAnyCellCausesShowHide())
		{
			// All-cells mode, for example with set point "> 10": a row whose cells in the matched
			// columns hold 5 and 12 is kept in any mode, and dropped here, because 5 fails.
			vtWeakMatchingMembers = new Vector();
			
			for(Iterator it = _vtMatchingTpls.iterator(); it.hasNext(); )
			{
				oMatchingTpl = (HYAOLAPTuple)it.next();
				for(Iterator itDataCell = oMatchingTpl.getData().getDataCells().iterator(); itDataCell.hasNext(); )
				{
					oDataCell = (HYAOLAPDataCell)itDataCell.next();			
					dValue = oDataCell.getCell().getValueAsDouble();
					
					strBGColor = ((HYAOLAPPropertiedObject)oDataCell.getCell()).
					                       getProperty("bgCOLOR", null);
											
					oTuple = (getApplyToAxis() == 1) ? 
											oDataCell.getRowTuple() : 
											oDataCell.getColTuple();
					
					if(!checkForSetpointMatch(dValue, strBGColor) &&
					   vtMatchingMembers.contains(oTuple))
					{
						vtWeakMatchingMembers.add(oTuple);
					}
				}
			}
			
			// removeAll drops every copy of a tuple that failed on any cell, including duplicates
			// added above.
			vtMatchingMembers.removeAll(vtWeakMatchingMembers);
		}
		
		//If hide
		if(getHide())
		{
			for(Iterator it = vtMatchingMembers.iterator(); it.hasNext(); )
				setTupleHideState((HYAOLAPTuple)it.next(), true);
			
			return true;
		}
		else
		{
			// Hiding every affected tuple before unhiding the matches is required. In the reverse
			// order the matches would end up hidden as well.
			for(Iterator it = _vtAffectedTpls.iterator(); it.hasNext(); )
				setTupleHideState((HYAOLAPTuple)it.next(), true);
			
			for(Iterator it = vtMatchingMembers.iterator(); it.hasNext(); )
				setTupleHideState((HYAOLAPTuple)it.next(), false);
			
			return true;
		}
	}

	/**
	 * Needs a parent with a dataset.
	 */
	protected void updateAxises()
	{
		//Update axis mark
		HYAOLAPData oOLAPDataset = m_ParentObj.getOLAPDataset();
		
		if(getApplyToAxis() == 1)
			oOLAPDataset.updateAxis(isMemberCompare() ? 2 : 1);
		else
			oOLAPDataset.updateAxis(isMemberCompare() ? 1 : 2);
	}

	/**
	 * This method gets all tuples whose members are compared to the Compare-To tuples.
	 * @param _oOLAPDataset
	 * @return
	 */
	protected Vector getTraverseTuples(HYAOLAPData _oOLAPDataset)
	{
		// Axis 1 traverses column headers and axis 2 traverses row headers. Any other value falls
		// to row headers.
		if(getApplyToAxis() == 1)
			return _oOLAPDataset.getColHdrs().getTuples();
		else
			return _oOLAPDataset.getRowHdrs().getTuples();
	}
	

	/**
	 * This method gets all tuples which are themselves hidden/unhidden based on this DTO
	 * 
	 * @param _oOLAPDataset
	 * @return
	 */
	protected Vector getAffectedTuples(HYAOLAPData _oOLAPDataset)
	{
		Vector vtTpls = null;		
		
		// Member compare affects the traverse tuples themselves. Value and color comparison
		// affects the tuples on the other axis.
		if(isMemberCompare())
			vtTpls = getTraverseTuples(_oOLAPDataset);
		else
		{
			if(getApplyToAxis() == 1)
				vtTpls = _oOLAPDataset.getRowHdrs().getTuples();
			else
				vtTpls = _oOLAPDataset.getColHdrs().getTuples();
		}
		
		return vtTpls;
	}

	
	/**
	 * This method returns a list of traverse tuples that match the CompareToTuples. 
	 * @param _vtTraverseTpls
	 */
	protected Vector getMatchingTuples(Vector _vtTraverseTpls)
	{
		Vector vtMatchingTpls = null;
		HYAOLAPTupleHeader oCompareTuple, oTraverseTuple;
		LinkedList lstCompareToTpls = null; 
		int iFormat = 0;
		boolean bTraverseTupleMatch = false;
		HYAOLAPTuple oTraverseDataTuple = null;
		
		lstCompareToTpls = getCompareToTuples();
		
		try
		{
			// The kind of the first set point drives the whole search. If reading it throws,
			// iFormat stays 0.
			iFormat = getSetPoint(0).getCellPropertyToCompare();
		}
		catch(Exception e)
		{}

		// With no compare-to tuples and a kind other than 3, the passed vector itself is returned,
		// with every traverse tuple treated as a match.
		if(lstCompareToTpls.size() > 0 || iFormat == 3)
		{
			//_vtTraverseTpls contains ALL possible traverse tuples. Since it is a member compare,
			//we must now parse it, weeding out tupoles that do not match any of the compare to
			//tuples.
			  
			vtMatchingTpls = new Vector();
			
			// The walk runs from the last tuple to the first, so matches come out in reverse
			// header order.
			for(int iTraverse = _vtTraverseTpls.size()-1; iTraverse >= 0; iTraverse--)
			{
				oTraverseDataTuple = (HYAOLAPTuple)_vtTraverseTpls.get(iTraverse);
				oTraverseTuple = ((HYAOLAPTuple)_vtTraverseTpls.get(iTraverse)).getTupleHeader();

				//If we are doing Calculations only and this tuple is a member,
				//include it directly
				if(iFormat == 3 && 
				   oTraverseDataTuple.getType().intValue() == 1)
					vtMatchingTpls.add(oTraverseDataTuple);

				else
				{
					//The tuple is added once for every compare to tuple it matches
					for(Iterator itCompareTuples = lstCompareToTpls.iterator(); itCompareTuples.hasNext(); )
					{
						oCompareTuple = (HYAOLAPTupleHeader)itCompareTuples.next();
						bTraverseTupleMatch = oTraverseTuple.subMatch(oCompareTuple);
		
						// Kind 4 matches every traverse tuple once per compare-to tuple. With two
						// compare-to tuples, each traverse tuple is listed twice.
						if(iFormat == 4)
							bTraverseTupleMatch = true;
			
						if(bTraverseTupleMatch)
						{
							vtMatchingTpls.add(oTraverseDataTuple);
						}
					}
				}
			}			
		}
		else
			vtMatchingTpls = _vtTraverseTpls;
		
		return vtMatchingTpls;
	}
	
	/**
	 * This method validates the DTO in the context of itself and its parent cellset. It will ensure that all
	 * of the parameters are valid and that there are no duplicates, or invalid combinations, etc...
	 * @return True if valid, false otherwise
	 * @exception HYADTOValidationException	
	 */
	public boolean validate() throws HYADTOValidationException
	{
		HYADTOShowHideSetPoint oSetPt;
		Iterator itSetPts;
		boolean bNoMemberCompare = true;
		
		//DTO Specific Validations ====================================================================
		
		//Validate applicable axis
		if(m_iAxisAppliedTo != 1 &&
		   m_iAxisAppliedTo != 2)
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12012);
		
		
		//Make sure that there are set points defined
		if(m_lstSetPts == null)
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12019);
		
		if(m_lstSetPts.size() <= 0)
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12020);


		// *****Make sure all the Set Points are valid in the context of other SetPoitns. Also, if any is a 
		// member compare property, then must have at least 1 CompareToTuples
		itSetPts = m_lstSetPts.iterator();
		while(itSetPts.hasNext())
		{
			oSetPt = (HYADTOShowHideSetPoint)itSetPts.next();

			// The flag is cleared only by a set point of property 0. If none has property 0, no
			// compare-to tuples are required.
			if(oSetPt.getCellPropertyToCompare() == 0)
				bNoMemberCompare = false;
				
			// The return value is not used, because this call throws on an invalid or duplicate
			// set point.
			validate(oSetPt, true);
		}

		if(bNoMemberCompare)
			return true;
		 
		// Even with a property-0 set point present, a first set point of kind 4 or 3 needs no
		// compare-to tuples. Every other combination needs at least one.
		if(((HYADTOShowHideSetPoint)m_lstSetPts.get(0)).getCellPropertyToCompare() ==
			4)
		{
			return true;
		}
		else if(((HYADTOShowHideSetPoint)m_lstSetPts.get(0)).getCellPropertyToCompare() ==
						3)
		{
			return true;
		}
		

		if(m_lstCompareToTpls == null)
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12021);
		
		if(m_lstCompareToTpls.size() <= 0)
			throw new HYADTOValidationException(100, 
												1, 
												false, 
												12021);

		return true;
	}

	
	/**
	 * This test is used to determine if the passed DTO is identical
	 * (except for unique ID) to this DTO. If so, returns true.
	 */
	public boolean isSameAs(HYADTOShowHide _oTestDTO)
	{
		// The unique name is not compared; the set points are compared pairwise in order.
		boolean bRet = true;
		Iterator it;
		String strThis, strThat;

		//Check AppliesTo
		bRet = bRet && m_iAxisAppliedTo == _oTestDTO.getApplyToAxis();
		
		//Hide/Show?
		bRet = bRet && m_bHideThese == _oTestDTO.getHide();
		
		//Any cell that causes?
		bRet = bRet && m_bAnySatisfiedCellHidesRowOrCol == _oTestDTO.getAnyCellCausesShowHide(); 
		
		//Compare to tuples?
		if(bRet)
		{
			// Compare-to tuples are matched by case-insensitive toString in both directions, so
			// order and repeats do not matter. For example, [A, A, B] is the same as [b, a].
			for(it = m_lstCompareToTpls.iterator();
			    it.hasNext() && bRet;
			    )
			{
				strThis = it.next().toString();
				
				Iterator it2 = _oTestDTO.getCompareToTuples().iterator();
				
				boolean bFoundIt = false;
				for(; it2.hasNext() && !bFoundIt; )
				{
					strThat = it2.next().toString();
					bFoundIt =strThis.equalsIgnoreCase(strThat);
				}
				
				bRet = bFoundIt;
			}

			for(it = _oTestDTO.getCompareToTuples().iterator();
				it.hasNext() && bRet;
				)
			{
				strThis = it.next().toString();
				
				Iterator it2 = m_lstCompareToTpls.iterator();
				
				boolean bFoundIt = false;
				for(; it2.hasNext() && !bFoundIt; )
				{
					strThat = it2.next().toString();
					bFoundIt =strThis.equalsIgnoreCase(strThat);
				}
				
				bRet = bFoundIt;
			}
		}
		
		if(bRet)
		{
			//Setpoints
			bRet = m_lstSetPts.size() == _oTestDTO.getSetPoints().size();
			for(int i = 0; bRet && i < m_lstSetPts.size(); i++)
				bRet = ((HYADTOShowHideSetPoint)m_lstSetPts.get(i)).isSameAs((HYADTOShowHideSetPoint)_oTestDTO.getSetPoints().get(i));
		}

		return bRet;
	}


	/**
	 * These method checks to see if this instance of the DTO applies to the POV (Page Selection)
	 * members. If so, the members of each compare to tuple are added to the passed list. 
	 * 
	 * @param _vtPages
	 * @param _vtAppliesLikePages
	 */
	public void addToPages(List _vtPages, List _vtAppliesLikePages)
	{
		if(appliesInPages(_vtPages))
		{
			HYAOLAPTupleHeader oTuple = null;
			
			for(Iterator it = getCompareToTuples().iterator(); it.hasNext(); )
			{
				oTuple = (HYAOLAPTupleHeader)it.next();
				_vtAppliesLikePages.add(oTuple.getTupleMembers());
			}
		}
	}

	/**
	 * These method checks to see if every dimension of the compare to tuples is one of the
	 * POV (Page Selection) dimensions.
	 * 
	 * @param _vtPages
	 * @return true If DTO applies
	 */
	public boolean appliesInPages(List _vtPages)
	{
		List vtPageDimNames = new Vector();
		List vtApplyToDimNames = new Vector();
		List vtDims = null; 
		boolean bAddIt;
		
		if(_vtPages == null)
			return false;
		
		if(_vtPages.size() == 0)
			return false;
		
		//First get the array of page members
		for(Iterator it = _vtPages.iterator(); it.hasNext(); )
		{
			vtDims = (List)it.next();
			vtPageDimNames.add(((HYAOLAPMember)vtDims.get(0)).getDimName());
		}
		
		//Get the array of apply to dim names
		List oApplyToTuples = getCompareToTuples();
		
		if(oApplyToTuples == null)
			return false;
		
		if(oApplyToTuples.size() == 0)
			return false;

		// Only the first compare-to tuple's dimensions, without pages, are checked. The page
		// dimension names come from the first member of each page list.
		vtApplyToDimNames.addAll(((HYAOLAPTupleHeader)oApplyToTuples.get(0)).getDimNamesWithoutPages());		
			
		//Now search for each applto to in the pages
		bAddIt = false;
		
		// True only if every compare-to dimension is a page dimension, compared
		// case-insensitively. For example, pages Year and Market with compare-to dimension Market
		// gives true. Having more compare-to dimensions than page dimensions, or having no
		// compare-to dimensions, gives false.
		if(vtApplyToDimNames.size() <= vtPageDimNames.size())
		{
			for(int iRow = 0; iRow < vtApplyToDimNames.size(); iRow++)
			{
				bAddIt = false;
				
				String strDimName = (String)vtApplyToDimNames.get(iRow);
				
				for(int iPage = 0; iPage < vtPageDimNames.size(); iPage++)
				{
					if(((String)vtPageDimNames.get(iPage)).equalsIgnoreCase(strDimName))
					{
						bAddIt = true;
						break;
					}
				}
				
				if(!bAddIt)
					break;
			}
		}
		
		return bAddIt;
	}
	
	

	/**
	 * The common DTO part is read first. initialize() then clears this class's own fields, so
	 * values from an earlier read do not carry over. A missing name becomes "", and the hide flag
	 * and the any-cell flag both default to true.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen _oNode)
	{
		//Checnk for valid parent node
		if(_oNode == null)
		{
			return Boolean.FALSE;
		}
			
		//Do common DTO element read
		if(!super.objectFromXML(_oNode))
			return Boolean.FALSE;

		//Initialize instance variable to make sure everything is clean
		initialize();
		
		//Read attributes of this DTO
		//Unique Name Attribute
		setDTOName(_oNode.getPropertyString(M_STR_XML_NAME_ID, ""));
		setHide(_oNode.getPropertyBool(M_STR_XML_HIDE_ID, true));
		setAnyCellCausesShowHide(_oNode.getPropertyBool(M_STR_XML_HIDE_ANY_ID, true));
		// A missing axis defaults to 1. Any other value besides 1 and 2 fails the read.
		m_iAxisAppliedTo = _oNode.getPropertyInt(M_STR_XML_AXIS_ID, 1);
		if(m_iAxisAppliedTo != 1 && 
		   m_iAxisAppliedTo != 2)
			return Boolean.FALSE;

		
		
		//Read the Tuple Header translations. Each tuple header is a separate tuple to which this class compare itself. 
		List lstGenTHNodes = null;
		IHYAXMLNodeGen oTHNodeGen = null;
		HYAOLAPTupleHeader oTupleHeader = null;
		
		lstGenTHNodes = _oNode.getChildren("TH");
		
		try
		{
			for(Iterator itTupleHdrs = lstGenTHNodes.iterator(); itTupleHdrs.hasNext(); )
			{
				oTHNodeGen = (IHYAXMLNodeGen)itTupleHdrs.next();
				oTupleHeader = new HYAOLAPTupleHeader();
	     		if(!oTupleHeader.objectFromXML(oTHNodeGen))
					return Boolean.FALSE;

	     		//Add the read in tuple to the list of this DTO's tuples to apply to
	     		if(!addCompareToTuple(oTupleHeader))
	     			return Boolean.FALSE;
			}
		}
		catch(Exception e)
		{
			// An exception while reading tuple headers is printed and the read fails.
			System.out.println("DTO SHOW/HIDE XML CONVERSION. UNEXPECTED EXCEPTION: " + e.getMessage());
			return Boolean.FALSE;
		}

		

		//Read the set points of this DTO
		List lstGenSetPts = null;
		IHYAXMLNodeGen oSetPtsNode = null;
		HYADTOShowHideSetPoint oSetPoint = null;
		
		lstGenSetPts = _oNode.getChildren("ShowHideSetPoint");
		
		try
		{
			for(Iterator itSPs = lstGenSetPts.iterator(); itSPs.hasNext(); )
			{
				oSetPtsNode = (IHYAXMLNodeGen)itSPs.next();
				oSetPoint = new HYADTOShowHideSetPoint();
	     		if(!oSetPoint.objectFromXML(oSetPtsNode))
					return Boolean.FALSE;

	     		//Add the read in set point to the list of this DTO's set points
	     		if(!addSetPoint(oSetPoint))
	     			return Boolean.FALSE;
			}
		}
		catch(Exception e)
		{
			// A set point that fails validation throws, for example because of a duplicate name.
			// The exception is printed and the read fails.
			System.out.println("DTO SHOW/HIDE XML CONVERSION. UNEXPECTED EXCEPTION: " + e.getMessage());
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}
	

	/**
	 * This method hides or unhides the indicated tuple.
	 * @param _oTuple
	 * @param _bHide
	 */
	protected void setTupleHideState(HYAOLAPTuple _oTuple, boolean _bHide)
	{
		// Unhiding removes the property rather than setting it to false.
		if(_bHide)
			((HYAOLAPPropertiedObject)_oTuple).setProperty("tupleHidden", true);
		else
			((HYAOLAPPropertiedObject)_oTuple).removeProperty("tupleHidden");
		
		//Also do cell actual rows/colas if we are hiding a member
		if(isMemberCompare())
		{
			// For member compare, the crossing tuples of the tuple's cells are marked too: column
			// tuples for axis 1 and row tuples for axis 2. Any other axis value marks only the
			// tuple itself.
			for(Iterator itCells = _oTuple.getData().getDataCells().iterator();
	    		itCells.hasNext(); )
	    	{
				HYAOLAPDataCell oTestCell = (HYAOLAPDataCell)itCells.next();
				
		    	if(getApplyToAxis() == 1)
		    	{
					if(_bHide)
						((HYAOLAPPropertiedObject)oTestCell.getColTuple()).
																	setProperty("tupleHidden", 
																				_bHide);
					else
						((HYAOLAPPropertiedObject)oTestCell.getColTuple()).
																	removeProperty("tupleHidden");
		    	}
		    	else if(getApplyToAxis() == 2)
		    	{
					if(_bHide)
						((HYAOLAPPropertiedObject)oTestCell.getRowTuple()).
																	setProperty("tupleHidden", 
																				_bHide);
					else
						((HYAOLAPPropertiedObject)oTestCell.getRowTuple()).
																	removeProperty("tupleHidden");
		    	}
	    	}
		}
		else
		{
			// For value or color comparison, the axis mapping is the reverse of the member-compare
			// branch above: row tuples for axis 1 and column tuples for axis 2.
			for(Iterator itCells = _oTuple.getData().getDataCells().iterator();
				itCells.hasNext(); )
			{
				HYAOLAPDataCell oTestCell = (HYAOLAPDataCell)itCells.next();
				
				if(getApplyToAxis() == 1)
				{
					if(_bHide)
						((HYAOLAPPropertiedObject)oTestCell.getRowTuple()).
																	setProperty("tupleHidden", 
																				_bHide);
					else
						((HYAOLAPPropertiedObject)oTestCell.getRowTuple()).
															removeProperty("tupleHidden");
				}
				else if(getApplyToAxis() == 2)
				{
					if(_bHide)
						((HYAOLAPPropertiedObject)oTestCell.getColTuple()).
																	setProperty("tupleHidden", 
																				_bHide);
					else
						((HYAOLAPPropertiedObject)oTestCell.getColTuple()).
																	removeProperty("tupleHidden");
				}
			}
		}
	}
	
	/**
	 * Returns null if any write fails or if the axis is neither 1 nor 2. A DTO whose axis was
	 * never set (still 0) therefore cannot be written. Null list entries are skipped.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen _oParentNode)
	{
		IHYAXMLNodeGen oRetNode;
		
		//Do common DTO element write
		oRetNode = super.objectToXMLNode(_oParentNode);
		
		if(oRetNode == null)
			return null;

		//Write attributes of this DTO
		//Unique Name Attribute
		if(!oRetNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName()))
			return null;

		if(!oRetNode.createPropertyBool(M_STR_XML_HIDE_ID, m_bHideThese))
			return null;

		if(!oRetNode.createPropertyBool(M_STR_XML_HIDE_ANY_ID, m_bAnySatisfiedCellHidesRowOrCol))
			return null;
		
		//Write the tuple applicable too info
		if(m_iAxisAppliedTo != 1 && 
		   m_iAxisAppliedTo != 2)
			return null;
		
		if(!oRetNode.createPropertyInt(M_STR_XML_AXIS_ID, m_iAxisAppliedTo))
			return null;

		//Write all tuple headers
		for(Iterator itTHs = m_lstCompareToTpls.iterator(); 
		    itTHs.hasNext();)
		{
			HYAOLAPTupleHeader oTuple;
			
			oTuple = (HYAOLAPTupleHeader)itTHs.next();
			
			if(oTuple != null)
			{
				if(oTuple.objectToXMLNode(oRetNode) == null)
					return null;
			}
		}

		//Write all Set Points
		for(Iterator itSPs = m_lstSetPts.iterator(); 
		    itSPs.hasNext();)
		{
			HYADTOShowHideSetPoint oSetPoint;
			
			oSetPoint = (HYADTOShowHideSetPoint)itSPs.next();
			
			if(oSetPoint != null)
			{
				if(oSetPoint.objectToXMLNode(oRetNode) == null)
					return null;
			}
		}
		
		//Done
		return oRetNode;
	}

	
}
