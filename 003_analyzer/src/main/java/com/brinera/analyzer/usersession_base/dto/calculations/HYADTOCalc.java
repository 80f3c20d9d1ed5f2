package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

/**
* Calculation DTO.
*/
public class HYADTOCalc extends HYAXMLBase implements IHYADTOObject
{
    //  member variables
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");

    /**
     * Both constructors pass this object name to the base class.
     */
    public final static String OBJECTNAME = "DTOCalcDefinition";

    public static final int PLACEMENT_FIRST     = 0;
    public static final int PLACEMENT_LAST      = 1;
    public static final int PLACEMENT_BEFORE    = 2;
    public static final int PLACEMENT_AFTER     = 3;

    protected final static String M_STR_XML_NAME_ID = "NAME";
    protected final static String M_STR_XML_DESCRIP_ID = "DESCRIPTION";
    protected final static String M_STR_XML_AXIS_ID = "AXIS";
    protected final static String M_STR_XML_DIM_ID = "DIMENSION";
    protected final static String M_STR_XML_PLACEMENT_ID = "PLACEMENT";

    protected final static String M_BOOL_XML_ADVANCED_SELECT = "ADV_SEL";
    protected final static String M_BOOL_XML_SELECT_ALL = "SELECT_ALL";

    
    protected String m_strUniqueName;
    /**
     * This is the persisted axis, written as AXIS. m_iCurrentAxisAppliedTo is derived from it on
     * each apply and is never written to XML.
     */
    protected int     m_iAxisAppliedTo = 6;

    protected String m_strDescrip;
    protected String m_strDimName;

    protected HYADTOCalcDetail m_CalcDetail;


    /**
     * It must be non-null when the placement position is BEFORE or AFTER, or validate throws.
     */
    protected HYAOLAPTupleHeader m_tplPlacementAnchor; // the tuple whose location this calc object anchors on
    protected int m_iPlacementPosition; // one of the PLACEMENT_* values

    protected boolean m_bAdv_sel;
    protected boolean m_bSelect_All;

    /**
     * Transient fields are skipped by Java serialization, so after deserializing, the parent is
     * null and the accessors that delegate to it throw.
     */
    protected transient IHYADTOManagedObject m_ParentObj;
    protected transient int m_iCurrentAxisAppliedTo = 6; // derived axis the calc is currently applied to

    /**
    * Constructor, performs tasks to ensure object consistency and completeness before parsing
    * xml.
    *@param strXMLParserClassName[ref|l] fully qualified class name of the parser to use
    *@param dtoParent[ref|l] parent DTO
    */
    public HYADTOCalc(String strXMLParserClassName, IHYADTOManagedObject dtoParent)
    {
        super (OBJECTNAME, strXMLParserClassName);
        //  initialize internals
        initialize();

        m_ParentObj = dtoParent;
    }


    /**
    * Constructor for creating new instance with a unique name.
    * @param strXMLParserClassName[ref|l] fully qualified class name of the parser to use
    * @param dtoParent[ref|l] parent DTO
    * @param strUniqueName[ref|l] unique DTO object id
    */
    public HYADTOCalc(String strXMLParserClassName, IHYADTOManagedObject dtoParent, String strUniqueName)
    {
        super(OBJECTNAME, strXMLParserClassName);
        //  initialize internals
        initialize();

        m_ParentObj = dtoParent;

        // The name must be set after initialize, which resets it to null.
        setDTOName(strUniqueName);
    }



    /**
    * Initialize internals.
    */
    protected boolean initialize()
    {
        m_strUniqueName = null;
        m_iAxisAppliedTo = 6;
        m_iCurrentAxisAppliedTo = 6;
        m_strDimName = null;
        m_strDescrip = "";
        m_tplPlacementAnchor = null; // the tuple whose location this calc object anchors on
        m_iPlacementPosition = PLACEMENT_LAST;
        m_bAdv_sel = false;
        m_bSelect_All = false;

        m_CalcDetail = null; //the object holding type specific calc properties
        return true;
    }

    public IHYADTOManagedObject getParent()
    {
        return m_ParentObj;
    }


    /**
     * @return axis to which calculation is currently applied
     */
    public int getCurrentApplyToAxis()
    {
        return m_iCurrentAxisAppliedTo;
    }

    /**
     * set the current (transient) axis to which calculation is applied
     * @param iAxis
     * @throws HYADTOValidationException if axis is invalid
     */
    public boolean setCurrentApplyToAxis(int iAxis) throws HYADTOValidationException
    {
        // Only the axis values 1, 2 and 6 are accepted, the same set that setApplyToAxis and
        // validateDimensionName allow.
        if(iAxis != 1 && iAxis != 2 && iAxis != 6)
        {
            throw new HYADTOValidationException(100, 1, false, 12039);
        }

        m_iCurrentAxisAppliedTo = iAxis;

        return true;
    }

    /**
     * @return axis on which calculation is applied
     */
    public int getApplyToAxis()
    {
        return m_iAxisAppliedTo;
    }

    /**
     * set the axis to which calculation is applied
     * @param iAxis
     * @throws HYADTOValidationException if axis is invalid
     */
    public boolean setApplyToAxis(int iAxis) throws HYADTOValidationException
    {
        if(iAxis != 1 && iAxis != 2 && iAxis != 6)
        {
            throw new HYADTOValidationException(100, 1, false, 12039);
        }

        m_iAxisAppliedTo = iAxis;

        return true;
    }

    /** The tuple header whose location this calc object anchors on
     * @return tuple header
     */
    public HYAOLAPTupleHeader getPlacementAnchor()
    {
        return m_tplPlacementAnchor;
    }

    /**
     * set the tuple anchor for this object's insert position
     * @param tplPlacementAnchor
     */
    public void setPlacementAnchor(HYAOLAPTupleHeader tplPlacementAnchor)
    {
        m_tplPlacementAnchor = tplPlacementAnchor;
    }


    /**
     * @return the position to calculation object should be placed in
     */
    public int getPlacementPosition()
    {
        return m_iPlacementPosition;
    }

    /**
     * define the position calculation object should be placed in
     * @param iPlacementPosition one of PLACEMENT_* values
     */
    public void setPlacementPosition(int iPlacementPosition)
    {
        m_iPlacementPosition = iPlacementPosition;
    }


    /**
     * return the calculation's description
     */
    public String getDescription()
    {
        return m_strDescrip;
    }

    /**
     * set the calculation's description
     */
    public void setDescription(String strDescrip)
    {
        m_strDescrip = strDescrip;
    }


    /**
     * return the dimension name this calculation is being aggregated on for adding members to header
     */
    public String getDimensionName()
    {
        return m_strDimName;
    }

    /**
     * set the adding members dimension name for this calculation
     */
    public void setDimensionName(String strDimName)
    {
        m_strDimName = strDimName;
    }


    /**
     * return the calculation type information object, null if not set
     */
    public HYADTOCalcDetail getCalcType()
    {
        return m_CalcDetail;
    }

    /**
     * set the calc type for this calculation, a clone of the given object is stored
     * @param calcDetail a calcdetail object, must be a sub class and not this type
     */
    public void setCalcType(HYADTOCalcDetail calcDetail) throws HYADTOException, HYADTOValidationException
    {
        //clone and set the parent
        m_CalcDetail = calcDetail.cloneDetail();
        m_CalcDetail.setParent(this);
    }


    /**
     * return a list of the possible calc types
     * @return list of calcDetail objects
     */
    public LinkedList getCalcTypes()
    {
        LinkedList lstDetails = new LinkedList();
        HYADTOCalcDetail calcDetail;

        calcDetail = new HYADTOCalcDetailAdd(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailMultiply(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailSubtract(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailDivide(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailAverage(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailMaxValue(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailMinValue(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailMaximum(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailMinimum(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailRankAscending(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailRankDescending(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailPercent(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailPctOfTotal(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailPctDifference(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailDiffFromAvg(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailPctDiffFromAvg(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailCumulative(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailLinearRegress(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        calcDetail = new HYADTOCalcDetailTrend(this.getXMLParserClass(), this);
        lstDetails.add(calcDetail);

        return lstDetails;
    }


    /**
     * return whether advanced selection applies
     */
    public boolean getAdvancedSelection()
    {
        return m_bAdv_sel;
    }

    /**
     * set whether advanced selection applies
     */
    public void setAdvancedSelection(boolean adv)
    {
        m_bAdv_sel = adv;
    }


    /**
     * return whether select all applies
     */
    public boolean getSelectAll()
    {
        return m_bSelect_All;
    }

    /**
     * set whether select all applies
     */
    public void setSelectAll(boolean selectAll)
    {
        m_bSelect_All = selectAll;
    }


    /**
     * Resolves the axis this calc acts on for the current apply and stores it as the current axis.
     * With no dimension name, the stored apply-to axis must be 1 or 2, and 6 is rejected. With a
     * dimension name, the axis is taken from the dimension or found from the header members. An
     * unset calc type here throws a null pointer error, which is why applyDTO validates first.
     */
    public boolean deriveCurrentAxis() throws HYADTOException, HYADTOValidationException
    {
        if(getDimensionName() == null)
        {
            //no dimension, so we expect an applyto axis
            if((getApplyToAxis() == 1) ||
               (getApplyToAxis() == 2))
            {
                //is applyto axis, set as current axis too
                setCurrentApplyToAxis(getApplyToAxis());
                return true;
            }
            else
            {
                //not applyto axis and no dimension, invalid
                throw new HYADTOValidationException(100, 1, false, 12039);
            }
        }

        //we have a dimension, find the axis the calc should be applied to
        //first check if this calc parameters are all constants (param type 4)
        Iterator paramIter = getCalcType().getCalcParams().iterator();
        boolean allConsts = true;
        HYADTOCalcParam param;
        while(paramIter.hasNext())
        {
            param = (HYADTOCalcParam)paramIter.next();
            allConsts &= param.getParamType() == 4;
        }
        // An empty parameter list leaves allConsts true, so it also takes this dimension-axis
        // path. Select all takes it too, because its parameters are rebuilt from the headers only
        // after the axis is known, and the current ones can't be used for the search.
        if(allConsts || getSelectAll()) //with select all or only constants, can't find axis by using members, use the dimension's axis instead
        {
            LinkedList dimAxis = getParent().getOLAPDataset().findDimension(getDimensionName());
            // Only the first entry of the findDimension result is read, as an Integer axis number.
            int iDimAxis = ((Integer)dimAxis.get(0)).intValue();
            if((iDimAxis == 1) ||
               (iDimAxis == 2))
            {
               //is axis, set as current axis also
               setCurrentApplyToAxis(iDimAxis);
            }
            else  //might be possible for the dimension to span both axis, defer to applyto axis in this case
            {
                setCurrentApplyToAxis(getApplyToAxis());
            }

            return true;
        }
        else //not all constants and not select all, so find axis by using members
        {
            //search column and row headers till we find an axis that contains all the params
            LinkedList lstAxisSearch = new LinkedList();
            lstAxisSearch.add(new Integer(1));
            lstAxisSearch.add(new Integer(2));

            boolean bAllFound = false;
            Vector vctTpls = null;
            HYAOLAPTuple tpl = null;
            HYAOLAPMember tplMbr = null;
            Vector vctMbrs = null; //tuple member

            TreeMap treDims = null; // dimension names of params
            LinkedList lstParams = getCalcType().getCalcParams(); // calcParam list
            Iterator iterParams = null; //calcParams iterator
            HYADTOCalcParam calcParam = null; //current calcParam on current iter
            String strParamDimName = null; //current calcParam dim name
            Vector vctParamTplHdrDims = null; //current calcParam tuple header dim names
            int iIndx = 0; //loop index on param dim names of tuple header calcParam
            String strDimName = null; // current dim being processed during search

            int iAxis;
            Iterator iter = lstAxisSearch.iterator();

            // Column headers (1) are tried before row headers (2), so a calc whose dimensions sit
            // fully on both ends up on axis 1.
            while(iter.hasNext() && (bAllFound == false))
            {
                iAxis = ((Integer)iter.next()).intValue();

                if(iAxis == 1)
                {
                    vctTpls = getParent().getOLAPDataset().getColHdrs().getTuples();
                }
                else if(iAxis == 2)
                {
                    vctTpls = getParent().getOLAPDataset().getRowHdrs().getTuples();
                }

                if(vctTpls == null)
                {
                    Object[] arg = {getDTOName()};
                    throw new HYADTOValidationException(1, 1, false, 12041, arg);
                }

                // create treemap of all dims in calcparams for lookup
                iterParams = lstParams.iterator();
                // The set is rebuilt for each axis because the member loop below removes entries
                // from it. Reusing it would carry the previous axis's removals over.
                treDims = new TreeMap();
                while(iterParams.hasNext())
                {
                    //get the param's dimension names
                    calcParam = (HYADTOCalcParam)iterParams.next();
                    if(calcParam.getParamType() == 4)
                    {
                        // constant, nothing to look up
                    }
                    else if(calcParam.getParamType() == 1)
                    {
                        //dimension param
                        strParamDimName = (String)calcParam.getParameter();
                        treDims.put(strParamDimName, strParamDimName);
                    }
                    else if(calcParam.getParamType() == 2)
                    {
                        //tuple header param
                        vctParamTplHdrDims = ((HYAOLAPTupleHeader)calcParam.getParameter()).getDimNames();

                        for(iIndx = 0; iIndx < vctParamTplHdrDims.size(); iIndx++)
                        {
                            strParamDimName =(String)vctParamTplHdrDims.get(iIndx);
                            treDims.put(strParamDimName, strParamDimName);
                        }
                    }
                }

                //use the first tuple of the axis and mark off its members' dims from the find list
                tpl = findFirstNonCalcTuple(vctTpls);
                if(tpl == null)
                {
                    Object[] arg = {getDTOName()};
                    throw new HYADTOException(100, 1, false, 30, arg);
                }
                // A first tuple with no members is rejected rather than treated as matching
                // nothing.
                vctMbrs = tpl.getTupleMembers();
                if(vctMbrs.size() <= 0)
                {
                    Object[] arg = {getDTOName()};
                    throw new HYADTOValidationException(1, 1, false, 12041, arg);
                }

                for(iIndx = 0;
                    (iIndx < vctMbrs.size()) && !(treDims.isEmpty()); iIndx++)
                {
                    tplMbr = (HYAOLAPMember)vctMbrs.get(iIndx);
                    strDimName = tplMbr.getDimName();
                    //mark as found (remove from list)
                    treDims.remove(strDimName);
                }

                //see if all are found for this axis, set back the calc's axis to found
                bAllFound = treDims.isEmpty();
                if(bAllFound)
                {
                    setCurrentApplyToAxis(iAxis);
                    // The found axis also overwrites the persisted apply-to axis, so it is what
                    // objectToXMLNode writes afterwards.
                    setApplyToAxis(iAxis);
                }
            }

            // Reaching here without a match means neither axis carried every parameter dimension.
            if(!bAllFound)
            {
                  Object[] arg = {getDTOName()};
                  throw new HYADTOValidationException(1, 1, false, 12041, arg);
            }
            else
            {
                //we have found the correct axis
                return bAllFound;
            }
        }
    }


    /**
     * returns the first tuple of the given vector, null if there is none
     */
    HYAOLAPTuple findFirstNonCalcTuple(Vector vctTuples)
    {
        if(vctTuples == null)
        {
            return null;
        }

        boolean bFound = false;
        HYAOLAPTuple olapTpl = null;
        Iterator iterVct = vctTuples.iterator();
        while(iterVct.hasNext() && ! bFound)
        {
            olapTpl = (HYAOLAPTuple)iterVct.next();
            return olapTpl;
        }

        if(bFound == false)
        {
            return null;
        }

        return olapTpl;
    }



    /**
    * Return object readable description for this DTO
    */
    @Override
    public String toString()
    {
        return this.makeDescription();
    }

    /**
    * Return object readable description for this DTO
    */
    public String makeDescription()
    {
        return this.getDTOName();
    }


    /**
    * Return optional/important name for this DTO, often used in interactive logic
    */
    @Override
    public String getDTOName()
    {
        return m_strUniqueName;
    }

    /**
    * Set optional/important name for this DTO, often used in interactive logic
    */
    public void setDTOName(String strUniqueName)
    {
        m_strUniqueName = strUniqueName;
    }



    /**
     * Each of these header accessors requires a parent and throws HYADTOException without one.
     * Otherwise it returns whatever the parent returns.
     */
    public LinkedList getAxisHeaderTuples(int iAXIS)  throws HYADTOException
    {
        if(m_ParentObj == null)
        {
            throw new HYADTOException(1, 1, false, 12031);
        }

        return m_ParentObj.getAxisHeaderTuples(iAXIS);
    }


    public LinkedList getAxisHeaderMembers(int iAXIS)  throws HYADTOException
    {
        if(m_ParentObj == null)
        {
            throw new HYADTOException(1, 1, false, 12031);
        }

        return m_ParentObj.getAxisHeaderMembers(iAXIS);
    }

    public LinkedList getAxisHeaderTupleCombinations(int iAXIS, LinkedList lstDimNameString)  throws HYADTOException
    {
        if(m_ParentObj == null)
        {
            throw new HYADTOException(1, 1, false, 12031);
        }

        return m_ParentObj.getAxisHeaderTupleCombinations(iAXIS, lstDimNameString);
    }

    /**
    * Entry point for applying DTO to OLAP data.
    */
    public boolean applyDTO() throws HYADTOException, HYADTOValidationException
    {
        //validates DTO, then delegates to details object.
        if(validate() == false)
        {
            return false;
        }

        if(m_ParentObj == null)
        {
            throw new HYADTOValidationException(1, 1, false, 12042);
        }

        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
        if(olapData == null)
        {
            throw new HYADTOValidationException(1, 1, false, 12042);
        }


        if(m_CalcDetail == null)
        {
            throw new HYADTOValidationException(1, 1, false, 12043);
        }

        //determine what axis this calc should actually be applied to
        if(deriveCurrentAxis() == false)
        {
            return false;
        }

        //if select all is set, build the calc detail's params from
        //the tuples of the parent obj on the current axis
        if(getSelectAll())
        {
            LinkedList paramTuples;

            //with advanced selection use the complete headers, else use the dim only
            if(getAdvancedSelection())
            {
                //put all the tuples on the selected axis in the list

                paramTuples = new LinkedList();
                LinkedList theMems = getParent().getAxisHeaderMembers(getCurrentApplyToAxis());
                Iterator iter = theMems.iterator();
                HYAOLAPTuple tuple;
                while(iter.hasNext())
                {
                    tuple = (HYAOLAPTuple)iter.next();

                    //skip the calc's own member to prevent the calc from referencing itself
                    if(((HYAOLAPMember)tuple.getTupleHeader().
                         getTupleMembers().lastElement()).getName().equalsIgnoreCase(getDTOName()) == false)
                    {
                        paramTuples.add(tuple.getTupleHeader());
                    }
                }
            }
            else
            {
                LinkedList dimList = new LinkedList();
                dimList.add(getDimensionName());
                paramTuples = getParent().getAxisHeaderTupleCombinations(getCurrentApplyToAxis(), dimList);
            }

            //copy the tuples into params and register them with the calc details
            LinkedList paramList = new LinkedList();
            Iterator iter = paramTuples.iterator();
            while(iter.hasNext())
            {
                //wrap the header object in a calc param
                HYADTOCalcParam param = new HYADTOCalcParam(this.getXMLParserClass(), 6);
                param.setParameter(iter.next());

                paramList.addLast(param);
            }

            m_CalcDetail.setCalcParams(paramList);
        }




        //apply the details to the olap data and return result
        return m_CalcDetail.applyDTO();
    }




    /**
     * Returns true when the dimension is referenced by a parameter or when every parameter is a
     * constant. It throws instead of returning false in every other case. An empty parameter list
     * counts as all constants.
     */
    protected boolean validateDimensionName() throws HYADTOValidationException
    {
        boolean bRetVal = false;


        if((getApplyToAxis() == 1) ||
           (getApplyToAxis() == 2) ||
           (getApplyToAxis() == 6))
        {
            //fine continue
        }
        else
        {
            //not a valid axis if none of the above
            throw new HYADTOValidationException(100, 1, false, 12044);
        }


        // A missing dimension is only allowed when an explicit axis of 1 or 2 was set.
        if(((getDimensionName() == null) && (getApplyToAxis() == 6)))
        {
            throw new HYADTOValidationException(100, 1, false, 12045);
        }

        //if we have a dimension given then at least one expression must apply, otherwise all must be constants

        HYADTOCalcParam calcParam = null;  //current calcParam on current iter
        LinkedList lstParams = getCalcType().getCalcParams(); // calcParam list
        Iterator iter = lstParams.iterator();    //calcParams iterator

        if(getDimensionName() == null)
        {
            //ok allow if all are constants

            while(iter.hasNext())
            {
                calcParam = (HYADTOCalcParam)iter.next();
                if(calcParam.getParamType() != 4)
                { //a non constant was found, we should have a dimension name
                    throw new HYADTOValidationException(100, 1, false, 12046);
                }
            }

            bRetVal = true;
            return bRetVal;
        }

        //search thru the params for the dim param (single param type or part of tuple header) return true if exists
        // a matching calcparam or only constants, throw when none and non constants exist
        String strDim = getDimensionName();
        Vector vctDims = null;
        Iterator iterDims = null;
        boolean bFound = false; //found flag
        boolean bConst = true; //all constants flag
        // The scan stops at the first parameter naming the dimension, compared case-insensitively,
        // whether it is a dimension parameter or one of a tuple header's dimensions.
        while(iter.hasNext()  && bFound == false)
        {

            calcParam = (HYADTOCalcParam)iter.next();

            if(calcParam.getParamType() == 1)
            {
                bConst = false;
                if(strDim.compareToIgnoreCase((String)calcParam.getParameter()) == 0)
                {
                    bFound = true;
                }
            }
            else if(calcParam.getParamType() == 2)
            {
                bConst = false;
                vctDims =  ((HYAOLAPTupleHeader)calcParam.getParameter()).getDimNames();
                iterDims = vctDims.iterator();
                while(iterDims.hasNext() && (bFound == false))
                {
                    if(strDim.compareToIgnoreCase((String)iterDims.next()) == 0)
                    {
                        bFound = true;
                    }
                }
            }
            else if(calcParam.getParamType() == 4)
            {
                bConst &= true;
            }
        }

        // Reaching here with a matching parameter means a non-constant was seen, since both
        // matching branches clear bConst first.
        if((bFound == false) && (bConst == false))
        {
            throw new HYADTOValidationException(100, 1, false, 12047);
        }

        if(bConst == true)
        {
            bFound = bConst;
        }

        bRetVal = bFound;
        return bRetVal;
    }


    /**
    * Ensure this DTO object is valid as what it represents.
    */
    @Override
    public boolean validate() throws HYADTOValidationException
    {
        if(m_strUniqueName == null)
        {
            throw new HYADTOValidationException(100, 1, false, 12048);
        }

        // The calc type is checked before validateDimensionName, which reads its parameter list
        // without a null check.
        if(getCalcType() == null)
        {
            throw new HYADTOValidationException(100, 1, false, 12049);
        }

        //verify the dimension name against the parameters
        if(validateDimensionName() == false)
        {
            throw new HYADTOValidationException(100, 1, false, 12050);
        }

        // Only the four PLACEMENT_* values are accepted. BEFORE and AFTER also need an anchor
        // tuple, while FIRST and LAST ignore it.
        if((getPlacementPosition() != PLACEMENT_FIRST &&
           getPlacementPosition() != PLACEMENT_LAST   &&
           getPlacementPosition() != PLACEMENT_BEFORE &&
           getPlacementPosition() != PLACEMENT_AFTER  ) ||
           (getPlacementAnchor() == null && (getPlacementPosition() == PLACEMENT_BEFORE ||
            getPlacementPosition() == PLACEMENT_AFTER)))
        {
            throw new HYADTOValidationException(100, 1, false, 12051);
        }

        //ask details to validate themselves, throws its own validation exceptions
        return getCalcType().validate();
    }


    //  IXML Implementation
    /**
    * Converts an XML node to an object.  This should or shall affect
    * all internal properties and objects.
    *@param xmlNode[ref|l] Node containing object data in XML format
    *@return Boolean object node
    */
    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        if((xmlNode != null) && (super.objectFromXML(xmlNode)))
        {
            //  initialize object data - delegate
            initialize();

            // A missing NAME gives an empty name rather than null.
            this.setDTOName(xmlNode.getPropertyString(M_STR_XML_NAME_ID, ""));
            try
            {
                // An invalid stored axis is only logged, and the axis stays at 6 from initialize.
                this.setApplyToAxis(xmlNode.getPropertyInt(M_STR_XML_AXIS_ID, 6));
            }
            catch (HYADTOValidationException ex)
            {
                System.out.println("DTO CALCULATIONS: XML AXIS READ ERROR, " + ex.getMessage());
            }

            // A missing PLACEMENT reads as PLACEMENT_FIRST, while a new object starts as
            // PLACEMENT_LAST.
            this.setPlacementPosition(xmlNode.getPropertyInt(M_STR_XML_PLACEMENT_ID, PLACEMENT_FIRST));

            this.setAdvancedSelection(xmlNode.getPropertyBool(M_BOOL_XML_ADVANCED_SELECT, false));
            this.setSelectAll(xmlNode.getPropertyBool(M_BOOL_XML_SELECT_ALL, false));

            this.setDescription(xmlNode.getPropertyString(M_STR_XML_DESCRIP_ID, ""));
            // The default stays null so that a calc saved without a dimension reloads as having
            // none. objectToXMLNode omits DIMENSION when the name is null.
            this.setDimensionName(xmlNode.getPropertyString(M_STR_XML_DIM_ID, null));

            //load child objects
            HYADTOCalcDetail dtoCalc;
            HYAOLAPTupleHeader tplAnchor = null;
            IHYAXMLNodeGen xmlChild = null;
            String strName = null;
            LinkedList xmlList = xmlNode.getChildren();
            Iterator iter = xmlList.iterator();

            try
            {
                // Child names not matched below are ignored. If several detail children are
                // present, the last one read becomes the calc type.
                while(iter.hasNext())
                {
                    xmlChild = (IHYAXMLNodeGen)iter.next();

                    //  try to type the node, then create subobject and load its state
                    strName = xmlChild.getName();
                    if(strName.compareTo("HYADTOCalcDetailAdd") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailAdd(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailAverage") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailAverage(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailDivide") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailDivide(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailMaximum") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailMaximum(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailMaxValue") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailMaxValue(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailMinimum") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailMinimum(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailMinValue") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailMinValue(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailMultiply") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailMultiply(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailPercent") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailPercent(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailRankAscending") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailRankAscending(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailRankDescending") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailRankDescending(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailPctTotal") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailPctOfTotal(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailPctDifference") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailPctDifference(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailDiffFromAvg") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailDiffFromAvg(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailPctDiffFromAvg") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailPctDiffFromAvg(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailCumulative") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailCumulative(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailLinearRegress") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailLinearRegress(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailTrend") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailTrend(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    else if(strName.compareTo("HYADTOCalcDetailSubtract") == 0)
                    {
                        dtoCalc = new HYADTOCalcDetailSubtract(this.getXMLParserClass(), this);
                        if(dtoCalc.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setCalcType(dtoCalc);
                    }
                    //anchor tuple header subobject
                    if(strName.compareTo("TH") == 0)
                    {
                        tplAnchor = new HYAOLAPTupleHeader(this.getXMLParserClass());
                        if(tplAnchor.objectFromXML(xmlChild) == false)
                        {
                            return Boolean.FALSE;
                        }
                        this.setPlacementAnchor(tplAnchor);
                    }
                }
            }
            catch (Exception ex)
            {
                System.out.println("DTO CALCULATIONS XML CONVERSION. UNEXPECTED EXCEPTION READING CALCULATION PROPERTIES: " +
                                    ex.getMessage());
                return Boolean.FALSE;
            }

            //  success
            return Boolean.TRUE;
        }
        else
        {
            //  failure
            return Boolean.FALSE;
        }
    }


    /**
    * Converts internal properties to an XML node and returns
    * that node as an interface of node generic type.
    *@param xmlNode[in|r]Converted node to receive config
    *@return node interface for subclass linkage, null on failure
    *              @see IHYAXMLNodeGen for more details
    */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = super.objectToXMLNode(xmlNode);
        if(xmlNode == null)
        {
            return null;
        }


        //add this object's properties, then see if there is a calc properties
        //object instance, if so, add its properties
        if(xmlNode.createPropertyString(M_STR_XML_NAME_ID, this.getDTOName()) == false)
        {
            return null;
        }
        if(xmlNode.createPropertyInt(M_STR_XML_AXIS_ID, this.getApplyToAxis()) == false)
        {
            return null;
        }

        if(xmlNode.createPropertyInt(M_STR_XML_PLACEMENT_ID, this.getPlacementPosition()) == false)
        {
            return null;
        }

        if(xmlNode.createPropertyBool(M_BOOL_XML_ADVANCED_SELECT, this.getAdvancedSelection()) == false)
        {
            return null;
        }
        if(xmlNode.createPropertyBool(M_BOOL_XML_SELECT_ALL, this.getSelectAll()) == false)
        {
            return null;
        }

        // The result of writing the description is not checked, unlike the other properties.
        xmlNode.createPropertyString(M_STR_XML_DESCRIP_ID, this.getDescription());
        if(this.getDimensionName() != null)
        {
            xmlNode.createPropertyString(M_STR_XML_DIM_ID, this.getDimensionName());
        }

        //if the placement anchor is set then save it as subobject
        if(this.getPlacementAnchor() != null)
        {
            // The anchor is written as a TH child, which objectFromXML reads back by that name, so
            // its position relative to the detail child doesn't matter for loading.
            this.getPlacementAnchor().objectToXMLNode(xmlNode);
        }

        // A calc without a calc type returns null even though its properties have already been
        // added to the node.
        if(this.getCalcType() != null)
        {
            //delegate, return successful
            if(this.getCalcType().objectToXMLNode(xmlNode) == null)
            {
                return null;
            }
            else
            {
                return xmlNode;
            }
        }
        else
        {
            //calc properties object instance is not set, fail
            return null;
        }
    }


}
