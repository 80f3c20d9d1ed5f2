package com.brinera.analyzer.usersession_base.dto.trafficlight;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Simple DataTransfer object that defines the functionality of a Traffic Light for a
 * given olap tuple member.
 */
public class HYADTOTrafficLight extends HYAXMLBase implements IHYADTOObject {

    static ResourceBundle res =
            HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

    public final static String OBJECTNAME = "DTOTrafficLightDefinition";

    protected static final String M_STR_XML_NAME_ID = "NAME";

    protected static final String M_STR_DIM_SEL_NAME = "DIM_SEL_NAME";

    protected static final String M_STR_XML_APPLY_MEMBER_ID = "APPLY_TO_MEMBER";

    protected static final String M_STR_XML_COMPARE_MEMBER_ID = "COMPARE_TO_MEMBER";

    protected static final String M_STR_XML_PERCENT_BASED_ID = "PERCENT";

    protected static final String M_STR_XML_AXIS_ID = "AXIS";

    protected String m_strUniqueName;

    protected String m_dimName;

    protected HYAOLAPTupleHeader m_spApplyToMbr;

    protected HYAOLAPTupleHeader m_spCompareToMbr;

    /**
     * Defaults to true here and in initialize, but objectFromXML uses false when the PERCENT
     * property is absent.
     */
    protected boolean m_bPercentBasedComparison = true;

    /**
     * 0 means no axis has been chosen yet. setTrafficLightAxis accepts only 1 or 2, and
     * objectToXMLNode returns null for 0.
     */
    protected int m_iAxisAppliedTo = 0;

    /**
     * addSetPoint and reorderSetPoints keep this list ascending by set point value.
     * getCellPropertyToSet and getSetPointStrings depend on that order.
     */
    protected LinkedList m_lstTrafficSetPts;

    protected static final String DEFAULT_SP_NAME = "DEFAULT";

    // reference to the object OWNING the dto
    transient protected IHYADTOManagedObject m_ParentObj;

    /**
     * Constructs an empty traffic light
     *
     * @param xmlParserClassName
     * @param dtoParent
     */
    public HYADTOTrafficLight(String xmlParserClassName, IHYADTOManagedObject dtoParent) {
        super(OBJECTNAME, xmlParserClassName);
        initialize();
        m_ParentObj = dtoParent;
    }

    /**
     * Constructs a DTOTrafficLightDefinition
     */
    public HYADTOTrafficLight(String xmlParserClassName,
                              IHYADTOManagedObject dtoParent,
                              String strUniqueName,
                              String dimName,
                              HYAOLAPTupleHeader aplMbr,
                              HYAOLAPTupleHeader cmpMbr,
                              boolean bPercentBased) {
        super(OBJECTNAME, xmlParserClassName);
        initialize();
        m_ParentObj = dtoParent;
        // The setters run after initialize, so the default set point is already present. The axis
        // stays at 0 and must be set with setTrafficLightAxis before objectToXMLNode will write
        // this light.
        setDTOName(strUniqueName);
        setDimName(dimName);
        setApplyToMember(aplMbr);
        setCompareToMember(cmpMbr);
        setPercentBased(bPercentBased);
    }

    /**
     * @semantics returns a boolean indicating whether the initialization was successful
     */
    protected boolean initialize() {
        m_iAxisAppliedTo = 0;
        m_strUniqueName = null;
        m_spApplyToMbr = null;
        m_spCompareToMbr = null;
        m_bPercentBasedComparison = true;
        m_lstTrafficSetPts = new LinkedList();
        try {
            addDefaultSetPoint();
        } catch (HYADTOException ex) {
            System.out.println("DTO EXCEPTION DURING TRAFFIC-LIGHT INITIALIZATION: " + ((HYAException) ex).getMessage());
        }
        return true;
    }

    /**
     * Creates the default setpoint and adds it to the setpoint list
     */
    public boolean addDefaultSetPoint() throws HYADTOException, HYADTOValidationException {
        // The default set point sits at negative infinity with operator 1, so every computed value
        // except NaN matches at least this one and gets "GREEN". Nothing protects it:
        // removeAllSetPoints and removeSetPoint can drop it, and objectFromXML clears it before
        // loading.
        HYADTOTrafficLightSetPoint dfltSP =
                new HYADTOTrafficLightSetPoint(getXMLParserClass(),
                        DEFAULT_SP_NAME,
                        Double.NEGATIVE_INFINITY,
                        1,
                        "GREEN");
        return addSetPoint(dfltSP);
    }

    /**
     * @return Returns the traffic light axis.
     */
    public int getTrafficLightAxis() {
        return m_iAxisAppliedTo;
    }

    /**
     * Sets the axis of the olap data the traffic light is applied to
     *
     * @semantics Sets the axis the traffic light is applied to
     * @param iAxis - the axis of selection for the traffic light (1 = column, 2 = row)
     */
    public boolean setTrafficLightAxis(int iAxis) throws HYADTOValidationException {
        // 1 selects the column headers and 2 the row headers. Anything else, including the initial
        // 0, is rejected.
        if (iAxis != 1 && iAxis != 2)
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12056);  // invalid axis for traffic light
        m_iAxisAppliedTo = iAxis;
        return true;
    }

    /**
     * @param spApplyToMbr The applyToMember to set.
     */
    public void setApplyToMember(HYAOLAPTupleHeader spApplyToMbr) {
        this.m_spApplyToMbr = spApplyToMbr;
    }

    /**
     * @return Returns the applyToMember.
     */
    public HYAOLAPTupleHeader getApplyToMember() {
        return m_spApplyToMbr;
    }

    public HYAOLAPTuple getApplyToTuple() throws HYADTOException {
        if (m_spApplyToMbr == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11041); // traffic light has no apply to
        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
        if (olapData == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11042);  // traffic light has no olap data to apply to
        HYAOLAPDataHeader olapHdr = null;
        if (getTrafficLightAxis() == 1)
            olapHdr = olapData.getColHdrs();
        else if (getTrafficLightAxis() == 2)
            olapHdr = olapData.getRowHdrs();
        Vector vctTpls = olapHdr.getTuples();
        Iterator iter = vctTpls.iterator();
        HYAOLAPTuple olapTpl = null;
        boolean bFound = false;
        while (iter.hasNext()) {
            olapTpl = (HYAOLAPTuple) iter.next();
            // The match must hold in both directions between the tuple header and the apply
            // member. The axis must be 1 or 2 here, since any other value leaves olapHdr null.
            // Returns null when no tuple matches.
            if (getApplyToMember().subMatch(olapTpl.getTupleHeader()) && olapTpl.getTupleHeader().subMatch(getApplyToMember()))
                return olapTpl;
        }
        return null;
    }

    public HYAOLAPTuple getApplyToTupleForPage(HYAOLAPTupleHeader page) throws HYADTOException {
        if (m_spApplyToMbr == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11041); // traffic light has no apply to
        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
        if (olapData == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11042);  // traffic light has no olap data to apply to
        HYAOLAPDataHeader olapHdr = null;
        if (getTrafficLightAxis() == 1)
            olapHdr = olapData.getColHdrs(page);
        else if (getTrafficLightAxis() == 2)
            olapHdr = olapData.getRowHdrs();
        Vector vctTpls = olapHdr.getTuples();
        Iterator iter = vctTpls.iterator();
        HYAOLAPTuple olapTpl = null;
        boolean bFound = false;
        while (iter.hasNext()) {
            olapTpl = (HYAOLAPTuple) iter.next();
            // Unlike getApplyToTuple, this is a one-way match: the first tuple whose header
            // contains the apply member is returned. Only the column headers depend on the page.
            if (olapTpl.getTupleHeader().subMatch(getApplyToMember()))
                return olapTpl;
        }
        return null;
    }

    /**
     * @param spCompareToMbr The compareToMember to set.
     */
    public void setCompareToMember(HYAOLAPTupleHeader spCompareToMbr) {
        this.m_spCompareToMbr = spCompareToMbr;
    }

    /**
     * @return Returns the compareToMember.
     */
    public HYAOLAPTupleHeader getCompareToMember() {
        return m_spCompareToMbr;
    }

    public HYAOLAPTuple getCompareToTuple() throws HYADTOException {
        if (m_spCompareToMbr == null)
            return null; // traffic light has no compare to
        if (m_spApplyToMbr == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11041); // traffic light has no apply to
        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
        if (olapData == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11042);  // traffic light has no olap data to apply to
        HYAOLAPDataHeader olapHdr = null;
        if (getTrafficLightAxis() == 1)
            olapHdr = olapData.getColHdrs();
        else if (getTrafficLightAxis() == 2)
            olapHdr = olapData.getRowHdrs();
        Vector vctTpls = olapHdr.getTuples();
        Iterator iter = vctTpls.iterator();
        HYAOLAPTuple olapTpl = null;
        boolean bFound = false;
        while (iter.hasNext()) {
            olapTpl = (HYAOLAPTuple) iter.next();
            // Same two-way match as getApplyToTuple, but against the compare member.
            if (getCompareToMember().subMatch(olapTpl.getTupleHeader()) && olapTpl.getTupleHeader().subMatch(getCompareToMember()))
                return olapTpl;
        }
        return null;
    }

    /**
     * @param bPercentComparison The percentBased to set.
     */
    public void setPercentBased(boolean bPercentComparison) {
        this.m_bPercentBasedComparison = bPercentComparison;
    }

    /**
     * @return Returns the percentBased condition.
     */
    public boolean getPercentBased() {
        return m_bPercentBasedComparison;
    }

    /**
     * @semantics Call to the owner managed object to return the axis header tuples
     */
    public LinkedList getAxisHeaderTuples(int iAXIS) throws HYADTOException {
        if (m_ParentObj == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11043); // traffic light has no owning object
        // Delegates to the owner and throws 11043 when the light has no owner.
        return m_ParentObj.getAxisHeaderTuples(iAXIS);
    }

    /**
     * @semantics Call to the owner managed object to return the axis header members
     */
    public LinkedList getAxisHeaderMembers(int iAXIS) throws HYADTOException {
        if (m_ParentObj == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11043); // traffic light has no owning object
        return m_ParentObj.getAxisHeaderMembers(iAXIS);
    }

    /**
     * @semantics Call to the owner managed object to return the axis header member combinations
     * @param lstDimNameString a Linked List of strings that represent dimension names against which apply to axis members should be compared.
     * @param iAXIS            The axis on which to return the tuple members
     */
    public LinkedList getAxisHeaderTupleCombinations(int iAXIS, LinkedList lstDimNameString) throws HYADTOException {
        if (m_ParentObj == null)
            throw new HYADTOException(
                    1,
                    1,
                    false,
                    11043); // traffic light has no owning object
        return m_ParentObj.getAxisHeaderTupleCombinations(iAXIS, lstDimNameString);
    }

    /**
     * @return Returns the dimName.
     */
    public String getDimName() {
        return m_dimName;
    }

    /**
     * @param dimName The dimName to set.
     */
    public void setDimName(String dimName) {
        this.m_dimName = dimName;
    }

    /**
     * Makes sure that the setpoint is valid (i.e. has a unique value).
     * Checks the setPt for uniqueness with respect to the list of traffic light setPoints.
     *
     * @return true if both checks pass, throws otherwise
     */
    protected boolean validate(HYADTOTrafficLightSetPoint setPt, boolean bAdding) throws HYADTOValidationException {
        // The set point's own check runs first, with its name passed as the message argument.
        if (!setPt.validate()) {
            Object[] objStr = new Object[1];
            objStr[0] = setPt.getDTOName();
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12057,
                    objStr);
        }
        if (m_lstTrafficSetPts == null)
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12058);  // traffic light setPoints not initialized.
        Iterator iter = m_lstTrafficSetPts.iterator();
        HYADTOTrafficLightSetPoint dtoSP = null;
        while (iter.hasNext()) {
            dtoSP = (HYADTOTrafficLightSetPoint) iter.next();
            if (dtoSP == setPt) // found the same set point
                continue;
            // Values are compared with exact double equality, so 10.0 and 10.000001 can both be
            // present. The set point itself is skipped by identity, so revalidating a member of
            // the list does not clash with itself.
            if (dtoSP.getValueSetPoint() == setPt.getValueSetPoint())
                throw new HYADTOValidationException(
                        100,
                        1,
                        false,
                        12059);   // traffic light values not unique.
            if (dtoSP.getDTOName().compareTo(setPt.getDTOName()) == 0)
                throw new HYADTOValidationException(
                        100,
                        1,
                        false,
                        12059);   // traffic light names not unique.
        }

        return true;
    }

    public LinkedList getTrafficLightSetPoints() {
        return m_lstTrafficSetPts;
    }

    /**
     * Retrieves a set point from the set point collection by its index in the collection.
     *
     * @param iSetPointIndex - the index of the set point in the collection
     * @return the HYADTOTrafficLightSetPoint at the given index
     */
    public HYADTOTrafficLightSetPoint getSetPoint(int iSetPointIndex) throws HYADTOException {
        if (m_lstTrafficSetPts == null)
            throw new HYADTOException(100, 1, false, 11044); // traffic light setPoint collection not initialized
        // Only the upper bound is checked. A negative index reaches LinkedList.get, which throws
        // IndexOutOfBoundsException.
        if (m_lstTrafficSetPts.size() <= iSetPointIndex)
            throw new HYADTOException(100, 1, false, 11045); // invalid set point index
        return ((HYADTOTrafficLightSetPoint) m_lstTrafficSetPts.get(iSetPointIndex));
    }

    /**
     * Retrieves a set point from the set point collection by the passed string that identifies the
     * name of the set point.
     *
     * @param strSetPtID - the set point name to match in the searching loop
     * @return the HYADTOTrafficLightSetPoint if the string id is found, null otherwise
     */
    public HYADTOTrafficLightSetPoint getSetPoint(String strSetPtID) throws HYADTOException {
        if (m_lstTrafficSetPts == null)
            throw new HYADTOException(100, 1, false, 11044); // traffic light setPoint collection not initialized
        Iterator iter = m_lstTrafficSetPts.iterator();
        HYADTOTrafficLightSetPoint dtoSP = null;
        String strName;
        while (iter.hasNext()) {
            dtoSP = (HYADTOTrafficLightSetPoint) iter.next();
            strName = dtoSP.getDTOName();
            if (strName != null) {
                if (strName.compareTo(strSetPtID) == 0)
                    return dtoSP;
            }
            // Reset on each miss, so the method returns null when no name matches.
            dtoSP = null;
        }
        return dtoSP;
    }

    /**
     * Adds a traffic light setPoint to the traffic light.
     *
     * @return boolean indicating whether the addition was successful
     */
    public boolean addSetPoint(HYADTOTrafficLightSetPoint setPt) throws HYADTOException, HYADTOValidationException {
        if (m_lstTrafficSetPts == null)
            throw new HYADTOException(
                    100,
                    1,
                    false,
                    11047); // traffic light setPoint collection not initialized
        // validate throws on an invalid set point or a duplicate value or name, so the list keeps
        // unique values and names.
        if (!validate(setPt, true))
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12060); // setPoint validation failed
        // insert the set point in sorted order
        Iterator iter = m_lstTrafficSetPts.iterator();
        HYADTOTrafficLightSetPoint dtoSP = null;
        int iIndex = 0;
        boolean bContinue = true;
        double dSPValue = setPt.getValueSetPoint();
        while (iter.hasNext() && bContinue) {
            dtoSP = (HYADTOTrafficLightSetPoint) iter.next();
            if (dSPValue < dtoSP.getValueSetPoint())
                bContinue = false;
            iIndex++;
        }
        if (bContinue == false)
            iIndex--;
        // iIndex counts the set points visited, including the first larger one, so it is stepped
        // back by one to insert before that one. Example: values -Infinity, 10, 50 and a new 30
        // visit three set points, stop at 50, and insert at 3 - 1 = 2, giving -Infinity, 10, 30,
        // 50. If no value is larger, iIndex equals the size and the set point is appended.
        m_lstTrafficSetPts.add(iIndex, setPt);
        return true;
    }

    /**
     * Get a list of set point string descriptions used in the client
     * @return a list of set point strings, e.g. a comparison prefix followed by "90%"
     */
    public List getSetPointStrings() {
        List result = new LinkedList();
        LinkedList setPoints = getTrafficLightSetPoints();
        // the first entry describes the lowest range, using the value of the following set point
        for (int i = 0, count = setPoints.size(); i < count; i++) {
            String setPointValue;
            HYADTOTrafficLightSetPoint setPoint = (HYADTOTrafficLightSetPoint)setPoints.get(i);
            setPointValue = String.valueOf(setPoint.getValueSetPoint());
            if (getPercentBased())
                setPointValue = setPointValue + "%";
            // Entries after the first describe values above their own set point. Operator 2 is
            // strict and shown with the greater-than prefix; any other operator gets
            // greater-than-or-equal.
            if (i > 0 || count < 2)
                if (setPoint.getComparisonOperator() == 2)
                    result.add(res.getString("GREATER_THAN") + setPointValue);
                else
                    result.add(res.getString("GREATER_THAN_EQUAL") + setPointValue);
            else  {
                // The first entry describes the band below the second set point, so at least two
                // set points are needed. If the second one is strict (operator 2), a value equal
                // to it falls into this lower band, hence less-than-or-equal. Example: set points
                // -Infinity and 10 with operator 2, percent based, give the LESS_THAN_EQUAL prefix
                // with "10.0%" and the GREATER_THAN prefix with "10.0%". The list order is used as
                // it stands and is not sorted here.
                HYADTOTrafficLightSetPoint prevSetPoint = (HYADTOTrafficLightSetPoint)setPoints.get(i + 1);
                setPointValue = String.valueOf(prevSetPoint.getValueSetPoint());
                if (getPercentBased())
                    setPointValue = setPointValue + "%";
                if (prevSetPoint.getComparisonOperator() == 2)
                    result.add(res.getString("LESS_THAN_EQUAL") + setPointValue);
                else
                    result.add(res.getString("LESS_THAN") + setPointValue);
            }
        }
        return result;
    }

    /**
     * Removes a set point from the set point collection by the passed index in the collection.
     *
     * @param iSetPointIndex - the set point index to remove from the collection
     * @return the boolean indicating whether the removal was successful, throws exception if an error occurs
     */
    public boolean removeSetPoint(int iSetPointIndex) throws HYADTOException {
        if (m_lstTrafficSetPts == null)
            throw new HYADTOException(
                    100,
                    1,
                    false,
                    11044); // traffic light setPoint collection not initialized
        if (m_lstTrafficSetPts.size() <= iSetPointIndex)
            throw new HYADTOException(
                    100,
                    1,
                    false,
                    11045); // invalid set point index
        Object objRem = m_lstTrafficSetPts.remove(iSetPointIndex);
        if (objRem != null)
            return true;
        throw new HYADTOException(
                100,
                2,
                false,
                11046);  // error removing set point from list
    }

    /**
     * Removes a set point from the set point collection by the passed
     * set point ID.
     *
     * @param strSetPtID - the set point name to match in the searching loop
     * @return the boolean indicating whether the removal was successful, throws exception if an error occurs
     *         (i.e. if this setpoint does not exist)
     */
    public boolean removeSetPoint(String strSetPtID) throws HYADTOException {
        if (m_lstTrafficSetPts == null)
            throw new HYADTOException(
                    100,
                    1,
                    false,
                    11044); // traffic light setPoint collection not initialized
        Iterator iter = m_lstTrafficSetPts.iterator();
        HYADTOTrafficLightSetPoint dtoSP = null;
        String strName;
        while (iter.hasNext()) {
            dtoSP = (HYADTOTrafficLightSetPoint) iter.next();
            strName = dtoSP.getDTOName();
            if (strName != null) {
                if (strName.compareTo(strSetPtID) == 0)
                    return m_lstTrafficSetPts.remove(dtoSP);
            }
        }
        // Unlike getSetPoint(String), a missing name throws instead of returning null.
        throw new HYADTOException(
                100,
                1,
                false,
                11048); // traffic light setpoint not found
    }

    /**
     * Removes all set points from the set point collection.
     *
     * @return the boolean indicating whether the removal was successful, throws exception if an error occurs
     */
    public boolean removeAllSetPoints() throws HYADTOException {
        if (m_lstTrafficSetPts == null)
            throw new HYADTOException(
                    100,
                    1,
                    false,
                    11044); // traffic light setPoint collection not initialized
        m_lstTrafficSetPts.clear();
        return true;
    }

    /**
     * True when no set point has exactly this value by double equality, and also when the list is
     * null.
     */
    public boolean validateSetpointValue(double value){
        boolean retVal=true;
        if(m_lstTrafficSetPts!=null){
            Iterator iter = m_lstTrafficSetPts.iterator();
            while(iter.hasNext()){
                if (((HYADTOTrafficLightSetPoint)iter.next()).getValueSetPoint()==value){
                    retVal=false;
                }
            }
            return retVal;

        }
        return retVal;

    }
    /**
     * Reorders the setpoints in the setpoint list.  Called before the traffic light
     * is applied so that the setpoint validation succeeds.
     */
    public boolean reorderSetPoints() {
        // A list already in ascending order returns unchanged. The check uses <=, so two equal
        // values also lead to the sort. An empty list returns true, and this method always returns
        // true.
        if (m_lstTrafficSetPts.size() <= 0)
            return true;
        Iterator iter = m_lstTrafficSetPts.iterator();
        HYADTOTrafficLightSetPoint dtoSP = null;
        dtoSP = (HYADTOTrafficLightSetPoint) iter.next();
        double dValLarger;
        double dValSmaller = dtoSP.getValueSetPoint();
        boolean bReorder = false;
        while (iter.hasNext()) {
            dtoSP = (HYADTOTrafficLightSetPoint) iter.next();
            dValLarger = dtoSP.getValueSetPoint();
            if (dValLarger <= dValSmaller) {
                bReorder = true;
            }
            dValSmaller = dValLarger;
        }
        if (bReorder == false)
            return true;
        // reorder the setpoint collection
        dtoSP = null;
        HYADTOTrafficLightSetPoint dtoSPInner = null;
        int iSize = m_lstTrafficSetPts.size();
        int iIndexOuter = 0;
        int iIndexInner = iIndexOuter + 1;
        // Exchange sort in place. For each position, any later set point with a smaller value is
        // swapped in, and dtoSP is refreshed to the new occupant so later comparisons use the
        // current minimum. Equal values keep no guaranteed order.
        while (iIndexOuter < iSize) {
            dtoSP = (HYADTOTrafficLightSetPoint) m_lstTrafficSetPts.get(iIndexOuter);
            iIndexInner = iIndexOuter + 1;
            while (iIndexInner < iSize) {
                dtoSPInner = (HYADTOTrafficLightSetPoint) m_lstTrafficSetPts.get(iIndexInner);
                if (dtoSPInner.getValueSetPoint() < dtoSP.getValueSetPoint()) {
                    m_lstTrafficSetPts.set(iIndexOuter, dtoSPInner);
                    m_lstTrafficSetPts.set(iIndexInner, dtoSP);
                    dtoSP = (HYADTOTrafficLightSetPoint) m_lstTrafficSetPts.get(iIndexOuter);
                }
                iIndexInner++;
            }
            iIndexOuter++;
        }

        return true;
    }

    /**
     * Calculates the comparison value from dApplyVal and dCmpVal (if any), either as a percentage or as a difference,
     * and searches the setpoint list for the setpoint that fits the comparison.
     *
     * @return the value of the cell property to use to highlight the cell
     */
    protected String getCellPropertyToSet(double dApplyVal, double dCmpVal) {
        double dCalcVal = 0.0;
        if (getPercentBased()) {
            if (dCmpVal == 0.0)
                return null;
            // Percent change of the apply value against the compare value. For example, apply 120
            // and compare 100 give ((120 - 100) / 100) * 100 = 20. A zero compare value returns
            // null above, so the cell gets no color instead of dividing by zero.
            dCalcVal = ((dApplyVal - dCmpVal) / dCmpVal) * 100.0;
            // When both values are negative the divisor is negative, which inverts the sign. For
            // example, apply -120 and compare -100 give 20, which is flipped to -20, so a move
            // further below zero reads as a drop. Mixed signs are left as computed.
            if (dApplyVal < 0.0 && dCmpVal < 0.0) // swap the sign if we have negative numbers
                dCalcVal = (-1.0) * dCalcVal;
        } else {
            if (getCompareToMember() == null) // compare against zero
                dCalcVal = dApplyVal;
            else  // the values are not percent based and a compare to value is present - difference the values
                dCalcVal = dApplyVal - dCmpVal;
        }
        HYADTOTrafficLightSetPoint dtoSP = null;
        String strCellProp = null;
        int iSize = m_lstTrafficSetPts.size();

        if (iSize <= 0)
            return null;
        if (dCalcVal == Double.NaN)
            return null;
        // The list must be in ascending order; validate() sorts it before applyDTO gets here.
        // Walking down from the top, the first set point whose value does not exceed dCalcVal is
        // the band the value falls in. With set points -Infinity, 0 and 10, a value of 7 stops at
        // 0.
        int iCtr = iSize - 1;
        boolean bFound = false;
        while (iCtr >= 0 && bFound == false) { // go in reverse order because the setpoints were ordered when this method
            // was called (the first setpoint that we hit is the value we want)
            dtoSP = (HYADTOTrafficLightSetPoint) m_lstTrafficSetPts.get(iCtr);
            // Operator 2 is a strict greater-than. With set points 0 (operator 1) and 10 (operator
            // 2), a value of exactly 10 skips the 10 set point and takes the property of 0. If no
            // set point matches, null is returned and applyDTO removes the cell's bgCOLOR.
            if (dCalcVal >= dtoSP.getValueSetPoint()) {
                // a strict greater-than setpoint does not match a value equal to its own value;
                //   in that case the search continues with the next lower setpoint
                if (dtoSP.getComparisonOperator() != 2 || dCalcVal != dtoSP.getValueSetPoint()) {
                    strCellProp = dtoSP.getCellProperty();
                    bFound = true;
                }
            }
            iCtr--;
        }
        return strCellProp;
    }

    /**
     * @see com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject
     */
    public String getDTOName() {
        return m_strUniqueName;
    }

    public String toString() {
        return getDTOName();
    }

    /**
     * @see com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject
     */
    public void setDTOName(String strUniqueName) {
        m_strUniqueName = strUniqueName;
    }

    /**
     * Applies the traffic-light to the entire set of olap data.
     * If no apply-to tuple is found on either axis, the traffic light is not applied and false is returned.
     *
     * @semantics Applies the traffic-light to the entire set of olap data.
     */
    public boolean applyDTO() throws HYADTOException, HYADTOValidationException {
        // Validate
        if (validate() == false)
            return false;
        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
        if (olapData == null)
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12061); // no olap data to apply the traffic light to
        Iterator iterTpl;
        iterTpl = m_lstTrafficSetPts.iterator();
        HYADTOTrafficLightSetPoint dtoSP = null;
        HYAOLAPDataHeader olapHdr = null;
        int saveAxis = getTrafficLightAxis();
        if (getTrafficLightAxis() == 1)
            olapHdr = olapData.getColHdrs();
        else
            olapHdr = olapData.getRowHdrs();
        HYAOLAPTuple tplCopyDataMbr = null;
        HYAOLAPTuple tplData = null;
        Vector vctTpls = olapHdr.getTuples();
        Iterator iterHdrTpls = vctTpls.iterator();
        HYAOLAPTupleHeader tplMbr = null;
        LinkedList lstApplyToTuples = new LinkedList();
        LinkedList lstCompareToTuples = new LinkedList();
        HYAOLAPTupleHeader tplAplMbr = getApplyToMember();
        HYAOLAPTupleHeader tplCmpMbr = getCompareToMember();
        HYAOLAPTupleHeader tplHdrMbr = null; // temp ref to tuple header in the tuple
        while (iterHdrTpls.hasNext()) {
            tplData = (HYAOLAPTuple) iterHdrTpls.next();
            tplMbr = tplData.getTupleHeader();
            // Each header tuple goes into at most one list; a tuple matching the apply member is
            // never also taken as a compare tuple. Clones are collected because their headers are
            // overwritten below by setTupleMembers.
            if (tplMbr.subMatch(tplAplMbr)) {
                tplCopyDataMbr = (HYAOLAPTuple) tplData.clone();
                lstApplyToTuples.add(tplCopyDataMbr);
            } else {
                if (tplCmpMbr != null) {
                    if (tplMbr.subMatch(tplCmpMbr)) {
                        tplCopyDataMbr = (HYAOLAPTuple) tplData.clone();
                        lstCompareToTuples.add(tplCopyDataMbr);
                    }
                }
            }
        }

        // no apply-to tuples found, try the other axis
        if (lstApplyToTuples.size() < 1) {

            // If the configured axis holds no apply-to tuple, the other axis is searched. The
            // switch goes through setTrafficLightAxis, so when the other axis succeeds it stays
            // stored and objectToXMLNode writes it.
            setTrafficLightAxis((getTrafficLightAxis() == 1) ? 2 : 1);

            if (getTrafficLightAxis() == 1)
                olapHdr = olapData.getColHdrs();
            else
                olapHdr = olapData.getRowHdrs();
            tplCopyDataMbr = null;
            tplData = null;
            vctTpls = olapHdr.getTuples();
            iterHdrTpls = vctTpls.iterator();
            tplMbr = null;
            lstApplyToTuples = new LinkedList();
            lstCompareToTuples = new LinkedList();
            tplAplMbr = getApplyToMember();
            tplCmpMbr = getCompareToMember();
            tplHdrMbr = null; // temp ref to tuple header in the tuple


            while (iterHdrTpls.hasNext()) {
                tplData = (HYAOLAPTuple) iterHdrTpls.next();
                tplMbr = tplData.getTupleHeader();
                if (tplMbr.subMatch(tplAplMbr)) {
                    tplCopyDataMbr = (HYAOLAPTuple) tplData.clone();
                    lstApplyToTuples.add(tplCopyDataMbr);
                } else {
                    if (tplCmpMbr != null) {
                        if (tplMbr.subMatch(tplCmpMbr)) {
                            tplCopyDataMbr = (HYAOLAPTuple) tplData.clone();
                            lstCompareToTuples.add(tplCopyDataMbr);
                        }
                    }
                }
            }

        }

        // Neither axis has an apply-to tuple, so the stored axis is set back and nothing is
        // colored.
        if (lstApplyToTuples.size() < 1) {
            m_iAxisAppliedTo = saveAxis;
            return false;
        }


        // Remove the other members on the same dimension from each of the tuple headers
        iterTpl = lstApplyToTuples.iterator();
        while (iterTpl.hasNext()) {
            tplHdrMbr = ((HYAOLAPTuple) iterTpl.next()).getTupleHeader();
            // The pairing loop below compares these stripped headers, so the stripping must run
            // before it.
            tplHdrMbr.setTupleMembers(
                    tplHdrMbr.extractSubMatch(
                            tplAplMbr,
                            true)// clears out other members on the same dimension
                            .getTupleMembers());
        }
        iterTpl = lstCompareToTuples.iterator();
        while (iterTpl.hasNext()) {
            tplHdrMbr = ((HYAOLAPTuple) iterTpl.next()).getTupleHeader();
            tplHdrMbr.setTupleMembers(
                    tplHdrMbr.extractSubMatch(
                            tplCmpMbr,
                            true)// clears out other members on the same dimension
                            .getTupleMembers());
        }
        iterTpl = lstApplyToTuples.iterator();
        boolean bTplFound = false;
        HYAOLAPDataCell cellApl = null;
        HYAOLAPDataCell cellCmp = null;
        double dApplyVal = 0.0;
        double dCmpVal = 0.0;
        String strCellProp = null;
        int iAxis = getTrafficLightAxis();
        tplAplMbr = null;
        tplCmpMbr = null;
        HYAOLAPTupleHeader tplDefnAplMbr = getApplyToMember();
        HYAOLAPTupleHeader tplDefnCmpMbr = getCompareToMember();
        HYAOLAPTuple tplAplData = null;
        HYAOLAPTuple tplCmpData = null;
        HYAOLAPDataLine aplData = null;
        HYAOLAPDataLine cmpData = null;
        Vector vctAplCells = null; // the apply to cells
        Vector vctCmpCells = null; // the compare to cells
        while (iterTpl.hasNext()) { // initialize vars and references
            tplCmpData = null;
            aplData = null;
            cmpData = null;
            vctAplCells = null;
            vctCmpCells = null;
            dCmpVal = 0.0;
            tplAplData = (HYAOLAPTuple) iterTpl.next();
            tplAplMbr = tplAplData.getTupleHeader();
            int iCompareSize = lstCompareToTuples.size();
            int iCmpIndex = 0;
            bTplFound = false;
            while (iCmpIndex < iCompareSize && bTplFound == false) {
                tplCmpData = (HYAOLAPTuple) lstCompareToTuples.get(iCmpIndex);
                tplCmpMbr = tplCmpData.getTupleHeader();
                //compare the uniquename of the member referenced so the name fits the convention
                if (tplAplMbr.subMatch(tplCmpMbr)) { // found a match
                    // A paired compare tuple is removed so it cannot pair with a later apply
                    // tuple. bTplFound ends the inner loop right after, so the index shift caused
                    // by the removal does no harm.
                    lstCompareToTuples.remove(iCmpIndex);
                    bTplFound = true;
                } else {
                    // name did not fit the convention but the tuples may still match the definition members
                    if (tplDefnAplMbr != null && tplDefnCmpMbr != null) {
                        String strAplUnique = tplAplMbr.getUniqueHeader();
                        String strCmpUnique = tplCmpMbr.getUniqueHeader();
                        // Fallback pairing: the apply tuple must match the defined apply member in
                        // both directions, and the compare tuple must match the defined compare
                        // member in both directions.
                        if (tplDefnAplMbr.subMatch(tplAplMbr) && tplAplMbr.subMatch(tplDefnAplMbr)) {
                            if (tplCmpMbr.subMatch(tplDefnCmpMbr) && tplDefnCmpMbr.subMatch(tplCmpMbr)) {
                                lstCompareToTuples.remove(iCmpIndex);
                                bTplFound = true;
                            }
                        }
                    }
                }
                iCmpIndex++;
            }
            // Without a partner the compare cells stay null and dCmpVal stays 0.0, which is reset
            // for each tuple. A percent light then returns null for every cell, and a difference
            // light compares against zero.
            if (bTplFound == false)
                tplCmpMbr = null;
            aplData = tplAplData.getData();
            vctAplCells = aplData.getDataCells();
            int iCellCount = vctAplCells.size();
            if (tplCmpMbr != null) {
                cmpData = tplCmpData.getData();
                vctCmpCells = cmpData.getDataCells();
            }
            for (int iCell = 0; iCell < iCellCount; iCell++) {
                cellApl = (HYAOLAPDataCell) vctAplCells.get(iCell);
                // Cells are paired by position, so the compare line is read with the apply line's
                // indices.
                if (vctCmpCells != null)
                    cellCmp = (HYAOLAPDataCell) vctCmpCells.get(iCell);
                // get values
                try {
                    // A cell whose value cannot be read as a double is skipped and keeps any
                    // bgCOLOR it already has. The same holds when the compare value cannot be
                    // read.
                    dApplyVal = cellApl.getCell().getValueAsDouble();
                } catch (Exception ex) {
                    continue;
                }
                try {
                    if (vctCmpCells != null)
                        dCmpVal = cellCmp.getCell().getValueAsDouble();
                } catch (Exception ex) {
                    continue;
                }
                strCellProp = getCellPropertyToSet(dApplyVal, dCmpVal);
                // Text cells never get a color. They, and cells with no matching set point, have
                // bgCOLOR removed, so reapplying the light clears stale colors.
                boolean cellMissing = cellApl.getCell().getIsTextCell();
                if (strCellProp != null && !cellMissing) {
                    // do not apply to text cells
                    if (!cellMissing) {
                        ((HYAOLAPPropertiedObject) cellApl.getCell()).setProperty("bgCOLOR", strCellProp);
                    }
                } else
                    ((HYAOLAPPropertiedObject) cellApl.getCell()).removeProperty("bgCOLOR");
            }
        }
        return true;
    }

    /**
     * @semantics Checks the compareToMember, applyToMember and setpoint values, throws if any fail.  Otherwise returns true
     */
    public boolean validate() throws HYADTOValidationException {
        // Besides checking, this sorts the set point list ascending, which getCellPropertyToSet
        // relies on.
        if (m_lstTrafficSetPts == null)
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12058); // traffic light setpoints not initialized
        if (m_lstTrafficSetPts.size() <= 0)
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12062); // one or more setpoints are required.
        // reorder the setpoints in ascending sorted order (low to high), this makes validation easier
        if (reorderSetPoints() == false)
            throw new HYADTOValidationException(
                    100,
                    1,
                    false,
                    12063); // traffic light setpoint reordering error
        if (m_ParentObj == null)
            throw new HYADTOValidationException(
                    1,
                    1,
                    false,
                    12031); // parent DTO is null
        boolean bSubset = false;
        if (m_bPercentBasedComparison == true) {
            if (m_spCompareToMbr == null || m_spApplyToMbr == null)
                throw new HYADTOValidationException(
                        100,
                        1,
                        false,
                        12064); // compare members are not valid
            // A percent comparison needs both members, and they must not overlap. The header with
            // more tuple members is tested for containing the other. If one contains the other,
            // bSubset is true and the method falls through to the 12064 exception.
            if (m_spApplyToMbr.getTupleMembers().size() < m_spCompareToMbr.getTupleMembers().size())
                bSubset = m_spCompareToMbr.subMatch(m_spApplyToMbr);
            else
                bSubset = m_spApplyToMbr.subMatch(m_spCompareToMbr);
        }
        // For a non-percent light bSubset stays false, so only a non-null apply member is required
        // and the compare member may be null.
        if (bSubset == false) {
            if (m_spApplyToMbr != null) {
                HYAOLAPData olapCache = m_ParentObj.getOLAPDataset();
                if (olapCache == null) // no data to validate against, pass the member
                    return true;
                return true;
            }
        }
        throw new HYADTOValidationException(
                100,
                1,
                false,
                12064); // compare members are not valid
    }

    /**
     * @semantics Checks whether the applyToMember and compareToMember (if any) are found in the axis header tuples
     */
    public boolean ValidateAgainstData() {
        LinkedList lstTpls = null;
        try {
            lstTpls = getAxisHeaderTuples(getTrafficLightAxis());
        } catch (HYADTOException ex) {
            HYAUtil.DebugExceptionOut(ex);
            return false;
        }
        HYAOLAPTupleHeader tplMbr = null;
        Iterator iter = lstTpls.iterator();
        boolean bApplyOK = false;
        boolean bCompareOK = false;
        if (m_spCompareToMbr == null)
            bCompareOK = true;
        while (iter.hasNext() && (bApplyOK == false || bCompareOK == false)) {
            tplMbr = (HYAOLAPTupleHeader) iter.next();
            if (tplMbr.subMatch(m_spApplyToMbr)) {
                bApplyOK = true;
            }
            if (m_spCompareToMbr != null) {
                if (tplMbr.subMatch(m_spCompareToMbr)) {
                    bCompareOK = true;
                }
            }
        }
        return (bApplyOK && bCompareOK);
    }

    /**
     * Initializes the traffic light, its members and its setpoints from xml
     *
     * @param   xmlNode   the xml node to read from
     * @return true if the object was set from xml, false otherwise
     */
    public java.lang.Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        if (xmlNode != null)
            if (super.objectFromXML(xmlNode)) {
                // initialize resets every field and re-adds the default set point. The list is
                // cleared again below, so only set points from the XML remain.
                initialize();
                // INITIALIZE DTO TRAFFIC LIGHT FROM XML
                // 1. the unique name
                // 2. the dimselName
                // 3. the percent based boolean
                // 4. the axis
                // 5. the applyToMember and compareToMember (from the tuple header child nodes)
                setDTOName(xmlNode.getPropertyString(M_STR_XML_NAME_ID, ""));
                setDimName(xmlNode.getPropertyString(M_STR_DIM_SEL_NAME, ""));
                setPercentBased(xmlNode.getPropertyBool(M_STR_XML_PERCENT_BASED_ID, false));
                // Read directly rather than through setTrafficLightAxis, so a missing or
                // out-of-range value is stored as it is. objectToXMLNode then refuses to write it.
                m_iAxisAppliedTo = xmlNode.getPropertyInt(M_STR_XML_AXIS_ID, 0);
                String strApplyMbr = xmlNode.getPropertyString(M_STR_XML_APPLY_MEMBER_ID, "");
                if (strApplyMbr == null)
                    return Boolean.FALSE;
                String strCompareMbr = xmlNode.getPropertyString(M_STR_XML_COMPARE_MEMBER_ID, null);
                HYAOLAPTupleHeader tplMbr = null;
                IHYAXMLNodeGen xmlChild = null;
                String strName = null;
                LinkedList xmlList = xmlNode.getChildren("TH");
                Iterator iter = xmlList.iterator();
                while (iter.hasNext()) {
                    xmlChild = (IHYAXMLNodeGen) iter.next();
                    tplMbr = new HYAOLAPTupleHeader(this.getXMLParserClass());
                    if (!tplMbr.objectFromXML(xmlChild))
                        return Boolean.FALSE;
                    strName = tplMbr.getUniqueHeader();
                    // TH children are told apart only by unique header. The one equal to
                    // APPLY_TO_MEMBER becomes the apply member, and the one equal to
                    // COMPARE_TO_MEMBER the compare member. Without a compare attribute, any TH
                    // child other than the apply member fails the read; with one, unrecognised
                    // children are ignored.
                    if (strApplyMbr.compareTo(strName) == 0)
                        setApplyToMember(tplMbr);
                    else if (strCompareMbr != null) {
                        if (strCompareMbr.compareTo(strName) == 0)
                            setCompareToMember(tplMbr);
                    } else
                        return Boolean.FALSE;
                }
                // load the setpoints
                m_lstTrafficSetPts.clear();
                HYADTOTrafficLightSetPoint dtoSP = null;
                xmlList = xmlNode.getChildren("TrafficLightSetPoint");
                iter = xmlList.iterator();
                try
                {
                    while( iter.hasNext() )
                    {
                        xmlChild = (IHYAXMLNodeGen)iter.next();
                        dtoSP = new HYADTOTrafficLightSetPoint( this.getXMLParserClass() );
                        if( !dtoSP.objectFromXML(xmlChild) )
                            return Boolean.FALSE;
                        // Set points go through addSetPoint, so the list ends up sorted whatever
                        // their order in the XML.
                        if( !addSetPoint(dtoSP) )
                            return Boolean.FALSE;
                    }
                }catch(Exception ex){
                    System.out.println("DTO TRAFFIC-LIGHT XML CONVERSION. UNEXPECTED EXCEPTION: " + ex.getMessage() );
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        xmlNode = super.objectToXMLNode(xmlNode);
        if (xmlNode == null)
            return null;
        if (!xmlNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName()))
            return null;
        if (!xmlNode.createPropertyString(M_STR_DIM_SEL_NAME, getDimName()))
            return null;
        if (!xmlNode.createPropertyBool(M_STR_XML_PERCENT_BASED_ID, getPercentBased()))
            return null;
        // Serialization returns null unless the axis is 1 or 2, an apply member exists, and a
        // percent-based light has a compare member.
        if (m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2)
            return null;
        if (!xmlNode.createPropertyInt(M_STR_XML_AXIS_ID, m_iAxisAppliedTo))
            return null;
        HYAOLAPTupleHeader tplMbr = getApplyToMember();
        if (tplMbr == null)
            return null;
        // objectFromXML finds the apply member among the TH children by this unique header, so the
        // property must hold the same string that header produces.
        if (!xmlNode.createPropertyString(M_STR_XML_APPLY_MEMBER_ID, tplMbr.getUniqueHeader()))
            return null;
        tplMbr = getCompareToMember();
        if (tplMbr == null) {
            if (getPercentBased())
                return null;
            if (!xmlNode.createPropertyString(M_STR_XML_COMPARE_MEMBER_ID, null))
                return null;
        } else {
            if (!xmlNode.createPropertyString(M_STR_XML_COMPARE_MEMBER_ID, tplMbr.getUniqueHeader()))
                return null;
        }
        // Member headers are written as child nodes after the properties, followed by the set
        // points. objectFromXML reads them back by child name.
        if (m_spApplyToMbr.objectToXMLNode(xmlNode) == null)      // apply to member must exist
            return null;
        if (m_spCompareToMbr != null) {
            if (m_spCompareToMbr.objectToXMLNode(xmlNode) == null) // compare to member must be written if present
                return null;
        }
        Iterator iter = m_lstTrafficSetPts.iterator();
        HYADTOTrafficLightSetPoint dtoSP = null;
        while (iter.hasNext()) {
            dtoSP = (HYADTOTrafficLightSetPoint) iter.next();
            if (dtoSP != null) {
                if (dtoSP.objectToXMLNode(xmlNode) == null)
                    return null;
            }
        }
        return xmlNode;
    }

}
