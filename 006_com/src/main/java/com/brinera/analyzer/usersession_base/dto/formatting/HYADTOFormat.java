package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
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
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Font;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Format DTO. For each data cell it picks the first property whose condition holds and writes that
 * property's font, numeric format, multiplier, replacement text and negative colour into the
 * cell's properties. A normal format targets tuples on one axis whose headers sub-match its
 * apply-to headers. A data-cell format targets the single cell where one column tuple and one row
 * tuple meet.
 */
public class HYADTOFormat extends HYAAbstractDTOObject
{
    /**
     * Bundle read by getTypeStr.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

    //Master type name
    public static final String OBJECTNAME = "DTOFormatDefinition";

    //XML members
    protected final static String M_STR_XML_NAME_ID = "NAME";
    protected final static String M_STR_XML_AXIS_ID = "AXIS";
    protected final static String M_STR_XML_AXIS_ROW = "ROW";
    protected final static String M_STR_XML_AXIS_COLUMN = "COLUMN";
    protected final static String M_STR_XML_IS_DATA_CELL = "ISDATACELL";
    protected final static String M_BOOL_XML_ADVANCED_SELECT = "ADV_SEL";

    /**
     * Axis value that marks a data-cell format. setApplyToAxis accepts only 1 and 2, so this value
     * is always assigned to the field directly.
     */
    protected final static int m_DATA_CELL_AXIS = -2;

    //Data
    protected boolean m_bisDataCell = false;
    //Name for unique identification of this object
    protected String m_strUniqueName;
    //Axis to which this format is applied
    protected int m_iAxisAppliedTo = 0;
    /**
     * Only stored, read back and serialized in this class.
     */
    protected boolean m_bAdv_sel;

    //Header tuples upon which this format is to be applied
    protected LinkedList m_lstApplyToTpls;
    //Format properties
    protected LinkedList m_lstProps;

    //Parent DTO object
    protected transient HYADTOManager m_ParentObj = null;


    //<editor-fold defaultstate="collapsed">
    /////////////////////////////////////////////////////////////
    //Public constructors
    /////////////////////////////////////////////////////////////
    /**
      *<b>Summary:</b>
      *                 constructor
      */
    public HYADTOFormat()
    {
        super(OBJECTNAME);
        initialize();
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 constructor
      *@param obj      (HYADTOManager)  the parent object that contains the repository of DTO objects
      */
    public HYADTOFormat(HYADTOManager obj)
    {
        super(OBJECTNAME);
        initialize();
        m_ParentObj = obj;
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 constructor
      *@param obj      (HYADTOManager)  the parent object that contains the repository of DTO objects
      *@param strName  (String) the unique name of this object
      */
    public HYADTOFormat(HYADTOManager obj, String strName)
    {
        super(OBJECTNAME);
        initialize();
        m_ParentObj = obj;
        setDTOName(strName);
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 constructor
      *@param obj      (HYADTOManager)  the parent object that contains the repository of DTO objects
      *@param strName  (String) the unique name of this object
      */
    public HYADTOFormat(HYADTOManager obj, String strName, Boolean dataCell)
    {
        // The dataCell argument is not read, so this constructor always makes a data-cell format.
        // The axis is set after initialize so the reset does not undo it.
        super(OBJECTNAME);
        initialize();
        m_ParentObj = obj;

        m_bisDataCell = true;
        m_iAxisAppliedTo = m_DATA_CELL_AXIS;
        setDTOName(strName);
    }//----------------------------------------------------------

    /**
     * Resets every list and flag but not the parent. Constructors call it before setting the
     * parent, name or data-cell state. objectFromXML calls it so that loaded values replace the
     * current ones.
     */
    protected boolean initialize()
    {
        m_iAxisAppliedTo = 0;
        m_strUniqueName = null;
        m_lstApplyToTpls = new LinkedList();
        m_lstProps = new LinkedList();

        m_bisDataCell = false;
        m_bAdv_sel = false;

        return true;
    }//----------------------------------------------------------

    public void updateMembersWithDimSelection(HYACSDataSource dataSource)
    {
        // Passes the live apply-to list, not a copy.
        HYAAbstractDTOObject.updateMembersWithDimSelection(dataSource,m_lstApplyToTpls);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed">
    /////////////////////////////////////////////////////////////
    //Public Methods ............................................
    /////////////////////////////////////////////////////////////
    public boolean isDataCell()
    {
        return m_bisDataCell;
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 Returns an integer flag indicating the axis that this object
      *                 is applied to:
      *                 HYAOLAPDataHeader.COLHEADER_AXIS,
      *                 HYAOLAPDataHeader.ROWHEADER_AXIS
      *@return         int, axis constant to which this object is applied
      */
    public int getApplyToAxis()
    {
        return m_iAxisAppliedTo;
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 Sets the axis that this object is applied to. <br>
      *               User selects applicability between row headers or column headers on the
      *               format object.
      *@param          iAxis (int) axis to which this object is applied
      *@return         boolean, true if successsful
      *@exception		com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
      */
    public boolean setApplyToAxis(int iAxis) throws HYADTOValidationException
    {
        // Only 1 and 2 are accepted. getMatchingTuples reads 1 as column headers and any other
        // value as row headers.
        switch (iAxis)
        {
            case 1:
            case 2:
                ;
                break;
            default:
                throw new HYADTOValidationException(100, 1, false, 12089);
        }//switch..

        m_iAxisAppliedTo = iAxis;
        return true;
    }//----------------------------------------------------------

    public boolean getAdvancedSelection()
    {
        return m_bAdv_sel;
    }//----------------------------------------------------------

    public void setAdvancedSelection(boolean adv_sel)
    {
        m_bAdv_sel = adv_sel;
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 Returns list of format properties of type: HYADTOFormatProp
      *
      *@return         LinkedList
      */
    public LinkedList getProperties()
    {
        // Live list: changes made through it bypass addProperty's validation and duplicate check.
        return m_lstProps;
    }//----------------------------------------------------------

    public HYADTOFormatProp getProperty(int iIndex) throws HYADTOException
    {
        if (m_lstProps == null)
            throw new HYADTOException(100, 1, false, 11055);
        // Only the upper bound is checked here; a negative index makes LinkedList.get throw
        // IndexOutOfBoundsException.
        if (m_lstProps.size() <= iIndex)
            throw new HYADTOException(100, 1, false, 11056);

        return (HYADTOFormatProp) m_lstProps.get(iIndex);
    }//----------------------------------------------------------

    /**
     * Properties with a null name are skipped. A missing name returns null rather than throwing.
     */
    public HYADTOFormatProp getProperty(String strDTOName) throws HYADTOException
    {
        if (m_lstProps == null)
            throw new HYADTOException(100, 1, false, 11055);

        HYADTOFormatProp objFound = null;
        Iterator iter = m_lstProps.iterator();
        String strTemp;
        objFound = null;
        while (iter.hasNext())
        {
            objFound = (HYADTOFormatProp) iter.next();
            strTemp = objFound.getDTOName();
            if (strTemp == null)
                continue;
            if (strTemp.compareTo(strDTOName) == 0)
                return objFound;
        }//while
        return null;
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 Adds a format property to this DTO object
      *
      *@param          prop (HYADTOFormatProp) object to add
      *@exception		com.brinera.analyzer.utils.exception.dto.HYADTOException
      *@exception		com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
      */
    public boolean addProperty(HYADTOFormatProp prop) throws HYADTOException,
        HYADTOValidationException
    {
        // The property must pass its own validate and have a name different from every other
        // property. It is appended, so it ranks after the existing ones in getCellPropertyToSet.
        if (m_lstProps == null)
            throw new HYADTOException(100, 1, false, 11055);

        //Will throw exception if the property cannot be validated
        if (!validate(prop, true))
            throw new HYADTOValidationException(100, 1, false, 12090);

        return m_lstProps.add(prop);
    }//----------------------------------------------------------

    public boolean removeProperty(int iIndex) throws HYADTOException
    {
        if (m_lstProps == null)
            throw new HYADTOException(100, 1, false, 11055);

        if (m_lstProps.size() <= iIndex)
            throw new HYADTOException(100, 1, false, 11056);

        // LinkedList.remove returns the removed element, so the null branch is reached only for a
        // stored null.
        HYADTOFormatProp prop = (HYADTOFormatProp) m_lstProps.remove(iIndex);
        if (prop != null)
            return true;
        else
            throw new HYADTOException(100, 2, false, 11057);
    }//----------------------------------------------------------

    public boolean removeProperty(String strDTOName) throws HYADTOException
    {
        if (m_lstProps == null)
            throw new HYADTOException(100, 1, false, 11055);

        Iterator iter = m_lstProps.iterator();
        HYADTOFormatProp objFound = null;
        HYADTOFormatProp objProp;
        String strTemp;

        while (iter.hasNext())
        {
            objProp = (HYADTOFormatProp) iter.next();
            strTemp = objProp.getDTOName();
            if (strTemp == null)
                continue;
            if (strTemp.compareTo(strDTOName) == 0)
            {
                objFound = objProp;
                break;
            }
        }

        // Removes the first property with that name. Unlike getProperty(String), a missing name
        // throws.
        if (objFound != null)
            return m_lstProps.remove(objFound);
        else
            throw new HYADTOException(100, 1, false, 11058);
    }//----------------------------------------------------------

    public boolean removeAllProperties() throws HYADTOException
    {
        if (m_lstProps == null)
            throw new HYADTOException(100, 1, false, 11055);

        m_lstProps.clear();
        return true;
    }//----------------------------------------------------------
    
    /**
     * Gives header members the header font of the first property only. For each apply-to header
     * that the tuple's header sub-matches, every member whose name equals the last member of that
     * apply-to header gets FONT. Any exception, such as one from an empty property list, is traced
     * and the remaining headers are skipped.
     */
    protected void setHeaderProperty(HYAOLAPTuple tuple)
    {
        HYAOLAPTupleHeader hdr = tuple.getTupleHeader();
    	try {
            HYAOLAPTupleHeader tupHdrToSet = null;
            HYAOLAPMember     objMem;
            AbstractList members;
            HYADTOFormatProp objFormatProp = null;
            
            Iterator iter = m_lstApplyToTpls.iterator();
            
            while (iter.hasNext())
            { 
            	tupHdrToSet = (HYAOLAPTupleHeader) iter.next(); 
            	if (hdr.subMatch(tupHdrToSet)) 
                {
            		objFormatProp = (HYADTOFormatProp) m_lstProps.get(0);
            		// When the first property has no header font, this apply-to header leaves the
            		// members untouched.
            		if (objFormatProp == null || objFormatProp.getHeaderFont() == null) continue;
            		
            		members = hdr.getTupleMembers();
                	Vector setMem = tupHdrToSet.getTupleMembers();
                	HYAOLAPMember lastSetMem = (HYAOLAPMember)setMem.get(setMem.size()-1);
                	Iterator iter1 = members.iterator();
                	while (iter1.hasNext()) {
                		objMem =  (HYAOLAPMember)iter1.next();
                		if (lastSetMem.getName().equals(objMem.getName()))
                		((HYAOLAPPropertiedObject) objMem).setProperty("FONT",objFormatProp.getHeaderFont());
                	}                	
                }
            }
    	} catch (Exception e) {
    		HYAUtil.logException(e);
    	}
    }//----------------------------------------------------------

    /**
     * Returns the first property, in list order, whose condition holds, so list order decides
     * precedence. Compare type 0 (member) always matches. Type 1 tests the value against the set
     * point with operator 0 (==), 1 (>=), 2 (>), -1 (<=), -2 (<) or -99 (!=). Any other compare
     * type or operator never matches. Example: with [> 100, >= 0], a value of 150 gets the first,
     * 50 gets the second and -5 gets null. A NaN value matches only operator -99.
     */
    protected HYADTOFormatProp getCellPropertyToSet(double dblValue)
    {
        Iterator iter = m_lstProps.iterator();
        HYADTOFormatProp objProp = null;

        while (iter.hasNext())
        {
            objProp = (HYADTOFormatProp) iter.next();
            switch (objProp.getCellPropertyToCompare())
            {
                case 0:
                {
                    return objProp;
                }//caseMEMBER
                case 1:
                {
                    //Compare the cell value against the property's set point
                    switch (objProp.getComparisonOperator())
                    {
                        case 0:
                        {
                            if (dblValue == objProp.getValueSetPoint())
                            { return objProp; }
                        }//------------------------------------------
                        break;

                        case 2:
                        {
                            if (dblValue > objProp.getValueSetPoint())
                            { return objProp; }
                        }//------------------------------------------
                        break;

                        case 1:
                        {
                            if (dblValue >= objProp.getValueSetPoint())
                            { return objProp; }
                        }//------------------------------------------
                        break;

                        case -99:
                        {
                            if (dblValue != objProp.getValueSetPoint())
                            { return objProp; }
                        }//------------------------------------------
                        break;

                        case -2:
                        {
                            if (dblValue < objProp.getValueSetPoint())
                            { return objProp; }
                        }//------------------------------------------
                        break;

                        case -1:
                        {
                            if (dblValue <= objProp.getValueSetPoint())
                            { return objProp; }
                        }//------------------------------------------
                        break;
                    }//switch..
                }//------------------------------------------------
                break;
            }//switch
        }//while
        return null;
    }//---------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 Adds a tuple header that identifies object that this format should
      *                 be applied to.
      *@param          hdr.  HYAOLAPTupleHeader object to add
      *@exception		com.brinera.analyzer.utils.exception.dto.HYADTOException
      *@exception		com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
      */
    public boolean addApplyToTuple(HYAOLAPTupleHeader hdr) throws HYADTOException,
        HYADTOValidationException
    {
        // Page members are stripped before the duplicate check and before storage, so stored
        // headers carry no pages. A header that matches a stored one is not added again, and the
        // call still returns true.
        if (m_lstApplyToTpls == null)
            throw new HYADTOException(100, 1, false, 11059);

        //Remove page headers;  do NULL checking first
        if (hdr != null)
            hdr = hdr.getTupleHeaderWithoutPages();

        if (getApplyToTuple(hdr) != null)
            return true;

        return m_lstApplyToTpls.add(hdr);
    }//----------------------------------------------------------

    /**
      *<b>Summary:</b>
      *                 Returns the list of header tuples this object should be applied to.
      *
      *@return         LinkedList
      */
    public LinkedList getApplyToTuples()
    {
        // Live list: headers added through it keep their page members and skip the duplicate
        // check.
        return m_lstApplyToTpls;
    }//----------------------------------------------------------

    /**
     * Returns the stored header that matches hdr once its page members are removed. An exception
     * from match ends the search with null, leaving later entries unchecked.
     */
    protected HYAOLAPTupleHeader getApplyToTuple(HYAOLAPTupleHeader hdr)
    {
        if (hdr == null)
            return null;

        if (m_lstApplyToTpls == null)
            return null;

        //Remove page headers;  do NULL checking first
        if (hdr != null)
            hdr = hdr.getTupleHeaderWithoutPages();

        HYAOLAPTupleHeader tuple = null;
        Iterator iter = m_lstApplyToTpls.iterator();

        while (iter.hasNext())
        {
            tuple = (HYAOLAPTupleHeader) iter.next();

            try
            {
            	if (tuple.match(hdr))
                    return tuple;
            }
            catch (Exception e)
            {
            	return null;
            }
        }//while
        return null;
    }//---------------------------------------------------------

    /**
     * Same search as getApplyToTuple, reported as a boolean.
     */
    public boolean doesHeaderTupleExist(HYAOLAPTupleHeader hdr)
    {
        if (hdr == null)
            return false;

        if (m_lstApplyToTpls == null)
            return false;

        //Remove page headers;  do NULL checking first
        if (hdr != null)
            hdr = hdr.getTupleHeaderWithoutPages();

        HYAOLAPTupleHeader tuple = null;
        Iterator iter = m_lstApplyToTpls.iterator();

        while (iter.hasNext())
        {
            tuple = (HYAOLAPTupleHeader) iter.next();

            try
            {
            	if (tuple.match(hdr))
                    return true;
            }
            catch (Exception e)
            {
            	return false;
            }
        }//while
        return false;
    }//---------------------------------------------------------

    public boolean removeApplyToTuple(HYAOLAPTupleHeader tmpHdr) throws HYADTOException
    {
        if (tmpHdr == null)
            throw new HYADTOException(100, 1, false, 11060);

        if (m_lstApplyToTpls == null)
            throw new HYADTOException(100, 1, false, 11061);

        //Remove page headers;  do NULL checking first
        if (tmpHdr != null)
            tmpHdr = tmpHdr.getTupleHeaderWithoutPages();

        HYAOLAPTupleHeader hdr = getApplyToTuple(tmpHdr);

        // When nothing matches, hdr is null, and remove(null) returns false unless a null entry is
        // stored.
        return m_lstApplyToTpls.remove(hdr);
    }//----------------------------------------------------------

    public boolean removeAllApplyToTuples() throws HYADTOException
    {
        if (m_lstApplyToTpls == null)
            throw new HYADTOException(100, 1, false, 11061);

        m_lstApplyToTpls.clear();
        return true;
    }//----------------------------------------------------------

    /**
     * bTestForDups is not read, so the duplicate-name test always runs. The identity skip lets a
     * property already in the list be validated again without matching itself. Returns true or
     * throws, never false.
     */
    protected boolean validate(HYADTOFormatProp objProp, boolean bTestForDups) throws
        HYADTOValidationException
    {
        if (!objProp.validate())
        {
            Object[] args =
            {
                objProp.getDTOName()
            };
            throw new HYADTOValidationException(100, 1, false, 12091, args);
        }
        if (m_lstProps == null)
            throw new HYADTOValidationException(100, 1, false, 12092);

        //Do extra validations on this object
        //-------------------------------------------------------
        Iterator iter = m_lstProps.iterator();
        HYADTOFormatProp objLstProp = null;
        while (iter.hasNext())
        {
            objLstProp = (HYADTOFormatProp) iter.next();
            if (objLstProp == objProp)
                continue;

            //Test for duplicate names
            if ((objLstProp.getDTOName().compareTo(objProp.getDTOName()) == 0))
                throw new HYADTOValidationException(100, 1, false, 12093);
        }//while
        //-------------------------------------------------------

        return true;
    }//----------------------------------------------------------

    //</editor-fold>

    //<editor-fold defaultstate="collapsed">
    /////////////////////////////////////////////////////////////
    //Public methods inherited from HYADTOObject
    /////////////////////////////////////////////////////////////
    public String getDTOTypeName()
    {
        return OBJECTNAME;
    }//----------------------------------------------------------

    public String getDTOName()
    {
        return m_strUniqueName;
    }//----------------------------------------------------------
    //</editor-fold>

    //<editor-fold defaultstate="collapsed">
    /////////////////////////////////////////////////////////////
    //Public methods inherited from Object
    /////////////////////////////////////////////////////////////
    public String toString()
    {
        return makeDescription();
    }//---------------------------------------------------------

    /**
     * For a data-cell format, the first two apply-to tuples are joined by " || ". Otherwise all
     * tuples are listed, followed by the properties unless every property compares members. Any
     * exception, such as one from fewer than two tuples, gives an empty string, so toString does
     * not throw from here.
     */
    public String makeDescription()
    {
        String strDesc = "";
        Iterator iterTup = null;
        try
        {
            //display apply to tuples
            if (!m_bisDataCell)
            {
                iterTup = m_lstApplyToTpls.iterator();
                while (iterTup.hasNext())
                {
                    HYAOLAPTupleHeader tup = (HYAOLAPTupleHeader) iterTup.next();
                    strDesc += tup.toString() + " ";
                }
                //display format properties
                //only show format properties if values specified or mixed specified
                if (!isMemberCompare())
                {
                    Iterator iterProps = m_lstProps.iterator();
                    while (iterProps.hasNext())
                    {
                        HYADTOFormatProp prop = (HYADTOFormatProp) iterProps.next();
                        strDesc += prop.toString() + " ";
                    }
                }
            }
            else
                strDesc += m_lstApplyToTpls.get(0).toString() + " || " + m_lstApplyToTpls.get(1).toString();
        }
        catch (Exception e)
        {
            strDesc = "";
        }

        return strDesc;
    }//----------------------------------------------------------

    //True when every format property compares members
    private boolean isMemberCompare()
    {
        Iterator iter = m_lstProps.iterator();
        while (iter.hasNext())
        {
            if (((HYADTOFormatProp) iter.next()).getCellPropertyToCompare() != 0)
                return false;
        }
        return true;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed">
    /////////////////////////////////////////////////////////////
    //Public mutators for various data members
    /////////////////////////////////////////////////////////////
    public void setDTOName(String strName)
    {
        m_strUniqueName = strName;
    }//----------------------------------------------------------

    public void setParent(HYADTOManager obj)
    {
        m_ParentObj = obj;
    }//----------------------------------------------------------
    //</editor-fold>

    //<editor-fold defaultstate="collapsed">
    /////////////////////////////////////////////////////////////
    // Inherited abstracts
    /////////////////////////////////////////////////////////////
    public Icon getIcon()
    {
        return AnalyzerResource.res.getIcon("DTO_FORMAT_SM_IMG");
    }//----------------------------------------------------------

    public String getTypeStr()
    {
        return res.getString("FORMAT");
    }//----------------------------------------------------------

    public void setUserPrefs(Object prefs)
    {
    }

    /**
     * Returns false only for an inactive object; validation failures are thrown. In non-data-cell
     * mode every data cell of each matching tuple is formatted. In data-cell mode only the cell
     * found by findDataCell is formatted.
     */
    public boolean applyDTO() throws HYADTOException, HYADTOValidationException
    {
        //If object is not active, don't apply--just return
        if (!getActive())
            return false;

        //Validate DTO object; let exceptions be thrown back
        if (!validate())
            return false;

        if(!m_bisDataCell)
        {
            //Access the OLAPDataset in this object's parent
            Vector vTargetTuples = getMatchingTuples();
            if(vTargetTuples == null || vTargetTuples.size() < 1)
            {
                //Nothing matched; try the other axis
                if(getApplyToAxis() == 1)
                    setApplyToAxis(2);
                else
                    setApplyToAxis(1);
                vTargetTuples = getMatchingTuples();
            }

            if(vTargetTuples != null && vTargetTuples.size() > 0)
            { 
                vTargetTuples = new Vector(vTargetTuples);
                HYAOLAPTuple tuple;
                HYAOLAPCell cell;			//Cell member of tuple
                HYAOLAPDataCell dataCell;	//Data cell of tuple
                HYADTOFormatProp objFormatProp = null;
                double dblValue;
                int dataLength;

                while(!vTargetTuples.isEmpty())
                {
                    // When apply-to tuples exist, getMatchingTuples fills the vector from the last
                    // header tuple to the first, so taking from the end visits tuples in header
                    // order. The vector is emptied as it goes.
                    tuple = (HYAOLAPTuple) vTargetTuples.remove(vTargetTuples.size() - 1);

                    //Go through all data cells of the matching tuple
                    dataLength = tuple.getData().getDataCells().size();
                    for (int iIdx = 0; iIdx < dataLength; iIdx++)
                    {
                        dataCell = (HYAOLAPDataCell) tuple.getData().getDataCells().get(iIdx);
                        cell = dataCell.getCell();

                        //Skip the cell if its value cannot be read
                        try
                        {
                            // A cell whose value cannot be read is traced and skipped; the rest of
                            // the tuple is still formatted.
                            dblValue = cell.getValueAsDouble();
                        }
                        catch (Exception exe)
                        {   //Don't throw exception--just trace it out
                            System.out.println("DTO: NON-CRITICAL EXCEPTION WHILE READING CELL VALUE, MESSAGE -> " + exe.getMessage());
                            continue;
                        }

                        // The property is picked by the cell value, and the gate below reads the
                        // compare type of the picked property.
                        // When it compares values, missing cells are left alone;
                        // when it compares members, the cell gets the picked property.
                        objFormatProp = getCellPropertyToSet(dblValue);

                        //Value comparisons are not applied to missing cells;
                        //member comparisons always are
                        if(	(objFormatProp != null && !dataCell.getCell().getMissing() && objFormatProp.getCellPropertyToCompare() == 1)
                            || (objFormatProp != null && objFormatProp.getCellPropertyToCompare() == 0))
                        {
                            // Fonts are cumulative. An existing FONT, such as one set by an
                            // earlier format, is passed through deriveFont so the effects combine.
                            // Only a cell with no font gets the property's font unchanged.
                            if(objFormatProp.getCellFont() != null)
                            {
                                //Cumulative font properties performed here
                                Font tmpFont;
                                tmpFont = (Font) ((HYAOLAPPropertiedObject) dataCell.getCell()).getPropertyObject("FONT", null);
                                if(tmpFont != null)
                                {
                                    ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FONT",objFormatProp.deriveFont(tmpFont));
                                }
                                else
                                {
                                    ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FONT",objFormatProp.getCellFont());
                                }
                            }
                            if (objFormatProp.getNumericFormat() != null)
                            {
                                ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FORMAT",objFormatProp.getNumericFormat());
                            }
                            ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("multiplier",Double.toString(objFormatProp.getMultiplier()));
                            // The value-compare gate above excludes missing cells, so replacement
                            // text is only applied here when the picked property compares members.
                            if(objFormatProp.getUseReplacementText() && dataCell.getCell().getMissing())
                            {
                                dataCell.getCell().setDisplayString(objFormatProp.getReplacementText());
                            }
                            if(objFormatProp.getUseNegFormatting() && dataCell.getCell().getValueAsDouble() < 0)
                            {
                                ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("negFORMAT",true);
                                ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("fgCOLOR",objFormatProp.getNegColor());
                            }
                        }                    	
                    }

                    //set header property
                    setHeaderProperty(tuple);                   
                }
            }
            // Returns true even when nothing matched on either axis.
            return true; // also returned when nothing matched
        }
        else    // fetch corresponding cell from the data display 
        {
            HYAOLAPDataCell dataCell = null;	//Data cell of tuple
            HYADTOFormatProp objFormatProp = null;

            //find the single data cell and apply the matching format property to it, if any
            dataCell = findDataCell();
            // findDataCell gives null unless the row and column meet in exactly one cell; nothing
            // is formatted then.
            if(dataCell != null) // found
            {
                HYAOLAPCell cell = dataCell.getCell();			//Cell member of tuple
                double dblValue;

                //Stop if the cell value cannot be read
                try
                {
                    dblValue = cell.getValueAsDouble();
                }
                catch (Exception exe)
                {   //Don't throw exception--just trace it out
                    System.out.println("DTO: NON-CRITICAL EXCEPTION WHILE READING CELL VALUE, MESSAGE -> " + exe.getMessage());
                    // When the value cannot be read, nothing is formatted, but the call still
                    // reports success.
                    return true;
                }

                objFormatProp = getCellPropertyToSet(dblValue);

                //Value comparisons are not applied to missing cells;
                //member comparisons always are
                if(	(objFormatProp != null && !dataCell.getCell().getMissing() && ((HYADTOFormatProp)m_lstProps.get(0)).getCellPropertyToCompare()
                     == 1)
                    || (objFormatProp != null && ((HYADTOFormatProp)m_lstProps.get(0)).getCellPropertyToCompare() == 0))
                {
                    if(objFormatProp.getCellFont() != null)
                    {
                        //Cumulative font properties performed here
                        Font tmpFont;
                        tmpFont = (Font) ((HYAOLAPPropertiedObject) dataCell.getCell()).getPropertyObject("FONT",null);
                        if(tmpFont != null)
                        {
                            ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FONT",objFormatProp.deriveFont(tmpFont));
                        }
                        else
                        {
                            ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FONT",objFormatProp.getCellFont());
                        } 
                    }
                    if(objFormatProp.getNumericFormat() != null) 
                    {
                        ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FORMAT",objFormatProp.getNumericFormat());
                    }
                    ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("multiplier",Double.toString(objFormatProp.getMultiplier()));
                    if(objFormatProp.getUseReplacementText() && dataCell.getCell().getMissing())
                    {
                        dataCell.getCell().setDisplayString(objFormatProp.getReplacementText());
                    }
                    if(objFormatProp.getUseNegFormatting() && dataCell.getCell().getValueAsDouble() < 0)
                    {
                        ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("negFORMAT",true);
                        ((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("fgCOLOR",objFormatProp.getNegColor());
                    }
                }
            }
        }
        
        return true;        
    }//----------------------------------------------------------

    /*
    Finds the data cell at the intersection of the single matching
    column tuple and the single matching row tuple.
    */
    protected HYAOLAPDataCell findDataCell()
    {
        HYAOLAPDataCell cell = null;

        Vector vTuplesCol = null;
        Vector vTuplesRow = null;
        HYAOLAPTuple tupleCol =null;
        HYAOLAPTuple tupleRow = null;
        // setApplyToAxis switches the axis to 1 and then 2 so getMatchingTuples can search each
        // axis in turn. The data-cell axis is restored only when both searches succeed, so an
        // early return leaves the axis at 1 or 2. Any exception, including a missing parent or
        // dataset, yields null.
        try
        {
            // find col first
            setApplyToAxis(1);
            vTuplesCol = getMatchingTuples();
            // Exactly one matching tuple is required on each axis; none or several gives null.
            if(vTuplesCol == null || vTuplesCol.size() < 1 || vTuplesCol.size() > 1)
            {
                return cell;
            }
            setApplyToAxis(2);
            vTuplesRow = getMatchingTuples();
            if(vTuplesRow == null || vTuplesRow.size() < 1 || vTuplesRow.size() > 1)
            {
                return cell;
            }

            // Set directly because setApplyToAxis accepts only 1 and 2.
            m_iAxisAppliedTo = m_DATA_CELL_AXIS; // set to data axis
            // double check on match
            tupleCol = (HYAOLAPTuple)vTuplesCol.remove(0);
            tupleRow = (HYAOLAPTuple)vTuplesRow.remove(0);

            HYAOLAPDataCell dataCell;

            int dataLength = tupleCol.getData().getDataCells().size();
            for (int iIdx = 0; iIdx < dataLength; iIdx++)
            {
                dataCell = (HYAOLAPDataCell) tupleCol.getData().getDataCells().get(iIdx);
                HYAOLAPCell cellCol = dataCell.getCell();
                int rowLength = tupleRow.getData().getDataCells().size();
                for (int iIdxRow = 0; iIdxRow < rowLength; iIdxRow++)
                {
                    dataCell = (HYAOLAPDataCell) tupleRow.getData().getDataCells().get(iIdxRow);
                    HYAOLAPCell cellRow = dataCell.getCell();
                    // The cell is located by equals between a cell of the column tuple and a cell
                    // of the row tuple, and the row tuple's data cell is returned. This costs up
                    // to columns times rows comparisons.
                    if(cellRow.equals(cellCol))	// found cell at intersecting row and col
                    {
                        return dataCell;
                    }
                }
            }
        }
        catch(Exception e)
        {
            return cell;
        }
        return cell;
    }//---------------------------------------------------------

    /**
     * The axis check passes any axis for a data-cell format. Each property goes through
     * validate(prop, true), so two properties with the same name fail here. Apply-to tuples are
     * required only when some property compares members. Value-only formats may have none, in
     * which case getMatchingTuples takes every tuple of the axis. A member-comparing data-cell
     * format needs at least two tuples; makeDescription prints the first two.
     */
    public boolean validate() throws HYADTOValidationException
    {
        boolean isCellCompareTo = true;     // stays true while no property compares members

        //Check to make sure that this object has a tuple specifying on what axis
        //this object is applied to--check first
        if(m_iAxisAppliedTo != 1 &&
           m_iAxisAppliedTo != 2 &&
           m_iAxisAppliedTo != m_DATA_CELL_AXIS &&
           		!m_bisDataCell)
        {
            throw new HYADTOValidationException(100, 1, false, 12029);
        }

        //Check to make sure this object is not in the process of initializing
        if(m_lstProps == null)
        {
            throw new HYADTOValidationException(100, 1, false, 12092);
        }

        //Check if this object has at least one format property
        if(m_lstProps.size() <= 0)
        {
            throw new HYADTOValidationException(100, 1, false, 12094);
        }

        //Check to see each format property qualifies for validation (normal)
        Iterator iter = m_lstProps.iterator();
        HYADTOFormatProp objProp = null;
        while(iter.hasNext())
        {
            objProp = (HYADTOFormatProp) iter.next();
            if (objProp.getCellPropertyToCompare() == 0)
                    isCellCompareTo = false;
            // validate the format property (including the duplicate name test)
            validate(objProp, true);
        }

        //Check to make sure that this object has a tuple specifying WHICH tuples the
        //format should be applied to
        if(!isCellCompareTo && m_lstApplyToTpls == null)
        {
            throw new HYADTOValidationException(100, 1, false, 12095);
        }
        if(!isCellCompareTo && m_lstApplyToTpls.size() <= 0)
        {
            throw new HYADTOValidationException(100, 1, false, 12095);
        }
        if(!isCellCompareTo && m_lstApplyToTpls.size() < 2 && m_bisDataCell)
        {
            throw new HYADTOValidationException(100, 1, false, 12095);
        }

        return true;
    }//----------------------------------------------------------

    public Vector getMatchingTuples() throws HYADTOException, HYADTOValidationException
    {
        //Access the OLAPDataset in this object's parent
        if (m_ParentObj != null)
        {
            HYAOLAPData dataset = m_ParentObj.getOLAPDataset();
            if (dataset != null)
            {
                HYAOLAPDataHeader tupHdrs;
                // Axis 1 reads column headers. Any other value, including the data-cell axis,
                // reads row headers.
                if (getApplyToAxis() == 1)
                    tupHdrs = dataset.getColHdrs();
                else
                    tupHdrs = dataset.getRowHdrs();

                HYAOLAPTuple tuple;
                HYAOLAPTupleHeader tupHdr;
                Vector allTuples = tupHdrs.getTuples();
                HYAOLAPTupleHeader tupHdrToSet = null;
                Iterator iter;
                Vector vTargetTuples = null;

                if(getApplyToTuples().size() > 0)
                {
                    vTargetTuples = new Vector();
                    int tupleCount = allTuples.size();

                    // Scans from the last tuple to the first, so the result holds matches in
                    // reverse header order.
                    for (int iIdx = (tupleCount -1); iIdx >= 0; iIdx--)
                    {
                        tuple = (HYAOLAPTuple) allTuples.get(iIdx);
                        tupHdr = tuple.getTupleHeader();

                        //Try to see if any of the "apply-to tuples" are subsets of
                        //the tuple from the tuples vector.

                        iter = getApplyToTuples().iterator();
                        while (iter.hasNext())
                        {
                            tupHdrToSet = (HYAOLAPTupleHeader) iter.next();
                            //Check for header match
                            if (tupHdr.subMatch(tupHdrToSet))
                            {
                                // A tuple is added once, even when it sub-matches several
                                // apply-to headers.
                                vTargetTuples.add(tuple);
                                break;
                            }
                        }//while
                    }
                }
                else //no apply-to tuples: use all tuples of the axis
                    vTargetTuples = allTuples;

                //Return matching set of tuples
                return vTargetTuples;
            }//if
            else
            {
                // Without a dataset, or without a parent below, there is nothing to match against
                // and a validation exception is thrown.
                throw new HYADTOValidationException(1, 1, false, 12031);
            }
        }
        else
        {
            throw new HYADTOValidationException(1, 1, false, 12031);
        }
    }//----------------------------------------------------------

    //</editor-fold>

    //<editor-fold defaultstate="collapsed">
    /////////////////////////////////////////////////////////////
    //XML STUFF
    /////////////////////////////////////////////////////////////
    public Boolean objectFromXML(IHYAXMLNodeGen nodeOwn)
    {
        //Sanity checks
        if (nodeOwn == null)
            return Boolean.FALSE;

        // Base fields are read first. initialize then clears the lists, so loading replaces
        // earlier content.
        if (!super.objectFromXML(nodeOwn))
            return Boolean.FALSE;

        //Initialize object
        initialize();

        //Get name
        setDTOName(nodeOwn.getPropertyString(M_STR_XML_NAME_ID, ""));

        //Get Axis
        m_iAxisAppliedTo = nodeOwn.getPropertyInt(M_STR_XML_AXIS_ID, 1);

        setAdvancedSelection(nodeOwn.getPropertyBool(M_BOOL_XML_ADVANCED_SELECT,false));

        // Read before the axis check so a data-cell format passes with any axis.
        m_bisDataCell = nodeOwn.getPropertyBool(M_STR_XML_IS_DATA_CELL, false);

        //Errored axis?
        if(m_iAxisAppliedTo != 1 &&
           m_iAxisAppliedTo != 2 &&
           m_iAxisAppliedTo != m_DATA_CELL_AXIS &&
           		!m_bisDataCell)
            return Boolean.FALSE;

        Iterator iter;
        IHYAXMLNodeGen nodeTemp;
        HYAOLAPTupleHeader tuple;
        HYADTOFormatProp objProp;

        //Get apply to tuples
        iter = nodeOwn.getChildren("TH").iterator();

        try
        {
            while (iter.hasNext())
            {
                nodeTemp = (IHYAXMLNodeGen) iter.next();

                tuple = new HYAOLAPTupleHeader();
                if (!tuple.objectFromXML(nodeTemp))
                    return Boolean.FALSE;
                // Tuples go through addApplyToTuple, so page members are stripped and duplicates
                // dropped on load.
                if (!addApplyToTuple(tuple))
                    return Boolean.FALSE;
            }//while
        }//try
        catch (Exception e)
        {
            // An exception ends tuple loading but not the method. Properties are still read and
            // TRUE is returned with the tuples read so far. A child that fails to parse returns
            // FALSE instead, leaving the object partly filled.
            System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " + e.getMessage());
        }//catch

        //Get format properties
        iter = nodeOwn.getChildren("FormatProperty").iterator();
        try
        {
            while (iter.hasNext())
            {
                nodeTemp = (IHYAXMLNodeGen) iter.next();

                objProp = new HYADTOFormatProp();
                if (!objProp.objectFromXML(nodeTemp))
                    return Boolean.FALSE;
                // addProperty throws on a duplicate or invalid property, and the catch below
                // returns FALSE.
                if (!addProperty(objProp))
                    return Boolean.FALSE;
            }//while
        }//try

        catch (Exception e)
        {
            System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION READING FORMAT PROPERTIES: " + e.getMessage());
            return Boolean.FALSE;
        }//catch

        return Boolean.TRUE;
    }//----------------------------------------------------------

    /**
     * Any failed write returns null, possibly after some values or children were already written
     * to the node. The axis check mirrors objectFromXML, so an object written here passes that
     * check when read back. Null tuples and properties are skipped.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeOwn)
    {
        IHYAXMLNodeGen nodeRet = super.objectToXMLNode(nodeOwn);

        if (nodeRet == null)
            return null;

        //Populate data members

        //Name
        if (!nodeRet.createPropertyString(M_STR_XML_NAME_ID, getDTOName()))
            return null;

        //Axis
        if(m_iAxisAppliedTo != 1 &&
           m_iAxisAppliedTo != 2 &&
           m_iAxisAppliedTo != m_DATA_CELL_AXIS &&
           		!m_bisDataCell)
            return null;

        boolean ab = false;
        if( !nodeRet.createPropertyInt(M_STR_XML_AXIS_ID,m_iAxisAppliedTo))
        {
            return null;
        }

        //IsDataCell
        ab = m_bisDataCell;
        if( !nodeRet.createPropertyBool(M_STR_XML_IS_DATA_CELL,ab))
        {
            return null;
        }

        //Adv_sel
        if( !nodeRet.createPropertyBool(M_BOOL_XML_ADVANCED_SELECT,getAdvancedSelection()))
        {
            return null;
        }

        //Apply to tuples
        Iterator iter = m_lstApplyToTpls.iterator();
        HYAOLAPTupleHeader hdr;
        while (iter.hasNext())
        {
            hdr = (HYAOLAPTupleHeader) iter.next();
            if (hdr == null)
                continue;

            if (hdr.objectToXMLNode(nodeRet) == null)
                return null;
        }//while

        //Format properties
        iter = m_lstProps.iterator();
        HYADTOFormatProp objProp;
        while (iter.hasNext())
        {
            objProp = (HYADTOFormatProp) iter.next();
            if (objProp == null)
                continue;

            if (objProp.objectToXMLNode(nodeRet) == null)
                return null;
        }//while

        //Return reference to the populated node
        return nodeRet;
    }//------------------------------------------------------------
    //</editor-fold>
}
