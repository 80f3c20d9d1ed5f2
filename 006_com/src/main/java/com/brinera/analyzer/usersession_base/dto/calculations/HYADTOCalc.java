package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Wraps an HYADTOCalcDetail object to define a new member in an axis.
 * A member can be defined as a calculation of the members on one axis, for example
 * a tab, product etc.  Added members can be placed first, last, or specifically either
 * before or after an existing member.
 */

public class HYADTOCalc extends HYAAbstractDTOObject {
    
    private ResourceBundle res =
        HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");
    
    /**
     * Object name used to identify this type of object when storing with XML
     */
    public static final String OBJECTNAME = "DTOCalcDefinition";
    
    /**
     * Setting used to apply the calculation only when both values are in the database.
     */
    public static final int MISSING_INCLUDE = 0;
    
    /**
     * Setting used to apply the calculation as if the missing value does not exist.
     */
    public static final int MISSING_IGNORE = 1;
    
    /**
     * Setting used to apply the calculation using a value replacing missing values.
     */
    public static final int MISSING_AS_NUMBER = 2;
    
    /**
     * Add calculation as the first item on the axis
     */
    public static final int PLACEMENT_FIRST = 0;
    /**
     * Add calculation as the last item on the axis
     */
    public static final int PLACEMENT_LAST = 1;
    /**
     * Add calculation before a defined member on the axis
     */
    public static final int PLACEMENT_BEFORE = 2;
    /**
     * Add calculation after a defined member on the axis
     */
    public static final int PLACEMENT_AFTER = 3;
    
    
    //xml ids
    //calc def
    /**
     * XML Identifier of the unique name for the calc tuple
     */
    protected static final String M_STR_XML_NAME_ID = "NAME";
    /**
     * XML Identifier of the calculation description
     */
    protected static final String M_STR_XML_DESCRIP_ID = "DESCRIPTION";
    /**
     * XML Identifier for axis applied to
     */
    protected static final String M_STR_XML_AXIS_ID = "AXIS";
    /**
     * XML Identifier for dimension name for which the calc applies
     */
    protected static final String M_STR_XML_DIM_ID = "DIMENSION";
    /**
     * XML Identifier for placement of the calculation
     */
    protected static final String M_STR_XML_PLACEMENT_ID = "PLACEMENT";
    /**
     * XML Identifier for where advanced parameters were used (for the ui)
     */
    protected static final String M_BOOL_XML_ADVANCED_SELECT = "ADV_SEL";
    /**
     * XML Identifier for whether to use each dimension on the selected axis as parameters
     */
    protected static final String M_BOOL_XML_SELECT_ALL = "SELECT_ALL";
    /**
     * XML Identifier for the missing actions
     */
    protected static final String M_STR_XML_MISSING_ACTION = "DATA_MISSING";
    /**
     * XML Identifier for the replacement value when the missing action is to replace found
     */
    protected static final String M_STR_XML_REP_VALUE = "REP_VALUE";
    //calculation details is stored as a child node
    
    /**
     * Unique name for this Calculation
     */
    protected String m_strUniqueName;
    /**
     * Axis this calculation is to be applied to.  This is valid only when a dimension name is not provided.
     */
    protected int m_iAxisAppliedTo = 6;
    /**
     * String description of the calculation
     */
    protected String m_strDescrip;
    /**
     * Dimension name of the intersection for which this calculation will be applied.
     */
    protected String m_strDimName;
    
    /**
     * Calculation definition
     */
    protected HYADTOCalcDetail m_CalcDetail;
    
    /**
     * Parameter used to find the anchor member for the placement of the add calculation.
     */
    protected HYAOLAPTupleHeader m_tplPlacementAnchor;
    /**
     * Where the data tuple is placed on the axis
     */
    protected int m_iPlacementPosition;
    /**
     * Whether advance selection was used to create calc
     */
    protected boolean m_bAdv_sel;
    /**
     * Whether to use each member (column or row) as a separate parameter
     */
    protected boolean m_bSelect_All;
    /**
     * What action should be performed when data is missing for the calculation parameters
     */
    protected int m_iMissing_Action;
    /**
     * Replacement value when data is missing and action is to replace
     */
    protected double m_dMissingValue;
    
    /**
     * Temporary advanced selection field used to maintain an implicit calcs advanced selection state.
     * An implicit calc can be added as either the rollup value for a group or a simple paramater.
     */
    protected boolean m_bTmpAdvanced;
    
    /**
     * Parent manager object
     */
    protected transient HYADTOManager m_ParentObj;
    /**
     * Axis this calculation is currently being applied to (non persistent)
     */
    protected transient int m_iCurrentAxisAppliedTo = 6;
    
    /**
     * Default constructor
     * @param parent Parent manager
     */
    public HYADTOCalc(HYADTOManager parent) {
        // initialize runs before the parent is stored, so it cannot depend on the parent.
        super(OBJECTNAME);
        initialize();
        m_ParentObj = parent;
    }
    
    /**
     * Creates this dto with the parent.
     * @param parent HYADTOManager that manages this DTO.
     * @param name Name of this DTO.
     */
    public HYADTOCalc(HYADTOManager parent, String name) {
        super (HYADTOCalc.OBJECTNAME);
        initialize();
        m_ParentObj = parent;
        setDTOName(name);
    }

    /**
     * No parent constructor
     */
    public HYADTOCalc() {
        super(OBJECTNAME);
        initialize();
    }
    
    /**
     * Cover method for updateMembersWithDimSelection on the placement member and the calc parameters
     */
    public void updateMembersWithDimSelection(HYACSDataSource theDataset) {
        HYAAbstractDTOObject.updateMembersWithDimSelection(theDataset, m_tplPlacementAnchor);
        if (m_CalcDetail != null)
            m_CalcDetail.updateMembersWithDimSelection(theDataset);
    }
    
    /**
     * Reports an exception if the name is the same as an existing member name on either
     * axis or if that name already exists as a DTO.
     * @param name Name to validate.
     * @exception HYADTOValidationException Thrown when name is or would become invalid. Ignorable.
     */
    public static void checkName(HYACSDataSource theDataset, String name) throws HYADTOValidationException {
        //parse current tuple headers for member names, ignore page headers
        Vector v = theDataset.getData().getColHdrs().getTuples();
        v.addAll(theDataset.getData().getRowHdrs().getTuples());
        Iterator iter1 = v.iterator();
        while (iter1.hasNext()){
            HYAOLAPTuple tpl = (HYAOLAPTuple) iter1.next();
            Iterator iter2 = tpl.getTupleMembers().iterator();
            while (iter2.hasNext()){
                HYAOLAPMember mem = (HYAOLAPMember) iter2.next();
                // Matching is case-insensitive against display names in every column and row
                // header tuple. An existing DTO name below gets the same error code.
                if (mem.getDisplayName().equalsIgnoreCase(name)){
                    //found.
                    Object[] args = {name};
                    
                    throw new HYADTOValidationException(100, 1, false, 12038, args);
                }
            }
        }
        //check for existing dto names
        if (-1 != theDataset.getDTOManager().getDTOIndexByName(name)){
            Object[] args = {name};
            throw new HYADTOValidationException(100, 1, false, 12038, args);
        }
    }
    
    /**
     * Simple method to pull out the initialization stuff
     */
    protected boolean initialize() {
        boolean bRet = true;
        m_strUniqueName = null;
        m_iAxisAppliedTo = 6;
        
        m_iCurrentAxisAppliedTo = 6;
        m_strDimName = null;
        m_strDescrip = "";
        m_tplPlacementAnchor = null;
        // New calcs go last on the axis unless placement is set.
        m_iPlacementPosition = PLACEMENT_LAST;
        m_bAdv_sel = false;
        m_bSelect_All = false;
        m_CalcDetail = null;
        m_iMissing_Action = MISSING_INCLUDE;
        m_dMissingValue = 0;      //no missing value
        m_bTmpAdvanced = false;
        return bRet;
    }
    
    /**
     * Returns the parent HYADTOManger that this object was created for.
     */
    public HYADTOManager getParent() {
        return m_ParentObj;
    }
    
    /**
     * Returns the axis this calculation is currently being applied to.  This value is only valid when applying
     * the dto.
     * @return The currently applied to axis.
     */
    public int getCurrentApplyToAxis() {
        return m_iCurrentAxisAppliedTo;
    }
    
    /**
     * Sets the currently applied to axis.
     * @param newVal The axis to set as the currently applied to.
     * @return boolean Returns true if the axis is correct otherwise throws an Exception.
     * @exception HYADTOValidationException If the axis constant is invalid.  Ignorable.
     */
    public boolean setCurrentApplyToAxis(int newVal) throws HYADTOValidationException {
        // Accepts the same three axis values as setApplyToAxis. Anything else throws and leaves
        // the current axis unchanged.
        switch (newVal){
            case 1:
            case 2:
            case 6:
                m_iCurrentAxisAppliedTo = newVal;
                return true;
        }
        throw new HYADTOValidationException(100, 1, false, 12039);
    }
    
    /**
     * Returns the axis this calculation will be applied to.  This valid only when a dimension name is not defined.
     * The dimension name will take precedence.
     */
    public int getApplyToAxis() {
        return m_iAxisAppliedTo;
    }
    
    /**
     * Sets the axis this Calculation will be applied to.
     * @param newVal The axis, one of the row, column or page axis.
     * @return boolean Returns true if the axis was set, throws an exception otherwise.
     * @exception HYADTOValidationException if the axis is incorrect.  Ignorable.
     */
    public boolean setApplyToAxis(int newVal) throws HYADTOValidationException {
        boolean bRet = true;
        switch (newVal){
            case 1:
            case 2:
            case 6:
                m_iAxisAppliedTo = newVal;
                break;
            default :
                bRet = false;
        }
        if (!bRet)
            throw new HYADTOValidationException(100, 1, false, 12039);
        return bRet;
    }
    
    /**
     * Returns the member the Calculation will be placed next to.  If null, the calculation will be placed according
     * to the placement setting.
     */
    public HYAOLAPTupleHeader getPlacementAnchor(){
        return m_tplPlacementAnchor;
    }
    
    /**
     * Sets the member this Calculation will be placed adjacent to on the axis.  This is only valid if PLACEMENT_BEFORE or
     * PLACEMENT_AFTER has been set with setPlacementPosition.
     * @param headerMember The tuple header for the member to be used.
     */
    public void setPlacementAnchor(HYAOLAPTupleHeader headerMember){
        HYAOLAPTupleHeader th = null;
        if (headerMember != null){
            th = headerMember.getTupleHeaderWithoutPages();
        }
        // A null header clears the anchor. Otherwise only the copy without page dimensions is
        // kept.
        m_tplPlacementAnchor = th; 
    }
    
    /**
     * Returns the location of the placement of the data.  If using a member anchor, this returns the position before or after the anchor.
     */
    public int getPlacementPosition() {
        return m_iPlacementPosition;
    }
    
    /**
     * Sets the location of the placement of the data.  One of PLACEMENT_FIRST, PLACEMENT_LAST, PLACEMENT_BEFORE, or PLACEMENT_AFTER
     * @param newVal The new position to be set.
     */
    public void setPlacementPosition(int newVal) {
        m_iPlacementPosition = newVal;
    }
    
    /**
     * Returns the description of the calculation.
     */
    public String getDescription() {
        return m_strDescrip;
    }
    
    /**
     * Sets the description of the calculation.
     * @param newVal The description of the calculation.
     */
    public void setDescription(String newVal) {
        m_strDescrip = newVal;
    }

    /**
     * Returns the dimension name of the selection for this axis.
     */
    public String getDimensionName() {
        return m_strDimName;
    }
    
    /**
     * Sets the dimension name of the selection for this type of axis.
     * @param newVal The dimension name applied to this type of axis.
     */
    public void setDimensionName(String newVal) {
        m_strDimName = newVal;
    }
    
    /**
     * Returns the calculation definition object.  This provied access to the parameters, and equations used.
     * @see #setCalcType
     */
    public HYADTOCalcDetail getCalcType() {
        return m_CalcDetail;
    }
    
    /**
     * Sets the calculation type used in this calculation.  A copy of the calculcation is made during the set method
     * to allow for existing objects being passed in.
     * @see #getCalcType
     * @param calcDetail The detail object that describes this calculation.
     * @exception HYADTOException Thrown if an object could not be created.  Ignorable.
     * @exception HYADTOValidationException Thrown if the passed object is invalid.  Ignorable.
     */
    public void setCalcType(HYADTOCalcDetail calcDetail) throws HYADTOException, HYADTOValidationException {
        // The detail is cloned and only the clone gets this calc as parent. The argument is left
        // as passed. A null argument throws NullPointerException.
        m_CalcDetail = calcDetail.cloneDetail();
        m_CalcDetail.setParent(this);
    }
    
    /**
     * Returns the list of calculations this object will support.  This method returns a LinkedList of empty
     * HYADTOCalcDetail objects.
     */
    public LinkedList getCalcTypes() {
        // A fresh set of empty details, each parented to this calc, on every call. The list order
        // is the order in which they are offered.
        LinkedList list = new LinkedList();
        list.add(new HYADTOCalcDetailAdd(this));
        list.add(new HYADTOCalcDetailMultiply(this));
        list.add(new HYADTOCalcDetailSubtract(this));
        list.add(new HYADTOCalcDetailDivide(this));
        list.add(new HYADTOCalcDetailAverage(this));
        list.add(new HYADTOCalcDetailMaxValue(this));
        list.add(new HYADTOCalcDetailMinValue(this));
        list.add(new HYADTOCalcDetailMaximum(this));
        list.add(new HYADTOCalcDetailMinimum(this));
        list.add(new HYADTOCalcDetailRankAscending(this));
        list.add(new HYADTOCalcDetailRankDescending(this));
        list.add(new HYADTOCalcDetailPercent(this));
        list.add(new HYADTOCalcDetailPctOfTotal(this));
        list.add(new HYADTOCalcDetailPctDifference(this));
        list.add(new HYADTOCalcDetailDiffFromAvg(this));
        list.add(new HYADTOCalcDetailPctDiffFromAvg(this));
        list.add(new HYADTOCalcDetailCumulative(this));
        list.add(new HYADTOCalcDetailLinearRegress(this));
        list.add(new HYADTOCalcDetailTrend(this));
        list.add(new HYADTOCalcDetailPctOfMember(this));
        return list;
    }
    
    /**
     * Returns if the selection for this calculation was advanced or simple.
     */
    public boolean getAdvancedSelection(){
        return m_bAdv_sel;
    }
    
    /**
     * Sets the type of selection for this calculation.
     */
    public void setAdvancedSelection(boolean bNewVal){
        m_bAdv_sel = bNewVal;
    }

    /**
     * Returns if the temporary advanced selection flag was set to true or false
     */
    public boolean getTmpAdvancedSelection(){
        return m_bTmpAdvanced;
    }

    /**
     * Sets the value of the temporary advanced selection flag in the object
     */
    public void setTmpAdvancedSelection(boolean bNewVal){
        m_bTmpAdvanced = bNewVal;
    }

    
    /**
     * Returns if the calculation is to use each member on the axis as a separate parameter.
     */
    public boolean getSelectAll(){
        return m_bSelect_All;
    }
    
    /**
     * Sets whether to use each member on the axis as a separate parameter.
     * @param bNewVal True for each member, false for not.
     */
    public void setSelectAll(boolean bNewVal){
        m_bSelect_All = bNewVal;
    }
    
    /**
     * Returns the manner this is suppose to handle missing data points.  Valid responses are<br>
     * MISSING_INCLUDE - Only apply the function when all parameters have data.<br>
     * MISSING_IGNORE - Ignore missing values when applying the function.
     * MISSING_AS_NUMBER - Replace missing values with the number supplied with setMissingValue().
     * @see #setMissingAction
     * @see #getMissingValue
     * @see #setMissingValue
     */
    public int getMissingAction(){
        return m_iMissing_Action;
    }
    
    /**
     * Sets the manner this should handle missing data points.
     * @see #getMissingAction
     * @see #setMissingValue
     * @see #getMissingValue
     */
    public void setMissingAction(int iNewVal){
        m_iMissing_Action = iNewVal;
    }
    
    /**
     * Returns the value used to replace missing values.  This value is only used
     * when the action is set to MISSING_AS_NUMBER.
     * @see #getMissingAction
     * @see #setMissingAction
     * @see #setMissingValue
     */
    public double getMissingValue(){
        return m_dMissingValue;
    }
    
    /**
     * Sets the value used to replace missing values.  This value is only used
     * when the action is set to MISSING_AS_NUMBER.
     * @see #getMissingAction
     * @see #setMissingAction
     * @see #getMissingValue
     */
    public void setMissingValue(double dNewVal){
        m_dMissingValue = dNewVal;
    }
    
    /**
     * Determines the current apply to axis during the dto apply operation.
     */
    public boolean deriveCurrentAxis() throws HYADTOException, HYADTOValidationException {
        boolean bRet = false;
        //if no dimension name is given, use what is set.
        
        if (getDimensionName() == null) {
            // Without a dimension name, axis 6 is refused here, even though setApplyToAxis accepts
            // it.
            if (getApplyToAxis() != 1 && getApplyToAxis() != 2){
                throw new HYADTOValidationException(100, 1, false, 12039);
            }
            setCurrentApplyToAxis(getApplyToAxis());
            bRet = true;
        }
        else {
            //true while every parameter is unset
            boolean bSelectAll = true;
            HYADTOCalcParam param;
            Iterator iter1 = getCalcType().getCalcParams().iterator();
            while (iter1.hasNext()){
                param = (HYADTOCalcParam) iter1.next();
                // Also true for an empty parameter list. That sends the calc to the dimension
                // lookup branch below.
                bSelectAll &= param.getParamType() == 4;
            }
            if (!bSelectAll && !this.getSelectAll()){
                //use advanced rules
                
                LinkedList axes = new LinkedList();
                axes.add(new Integer(1));
                axes.add(new Integer(2));
                
                boolean bFound = false;
                Vector colhdrs = null;
                //dimension names of the parameters not yet found in the axis header
                TreeMap extras = null;
                AbstractSequentialList cParams = getCalcType().getCalcParams();
                
                int iCurAxis = 0;
                HYAOLAPTuple headerTpl;
                HYAOLAPMember headerMem;
                //parse the possible axes for the dimensions used by the parameters
                Iterator iter = axes.iterator();
                //find the axis whose header holds every parameter dimension
                while (iter.hasNext() && !bFound) {
                    // Axes are tried in list order, so when both headers hold every parameter
                    // dimension the column axis (1) wins over the row axis (2).
                    iCurAxis = ((Integer) iter.next()).intValue();
                    
                    //find the header for the current iteration.
                    if (iCurAxis == 1){
                        colhdrs = getParent().getOLAPDataset().getColHdrs().getTuples();
                    }
                    else if (iCurAxis == 2){
                        colhdrs = getParent().getOLAPDataset().getRowHdrs().getTuples();
                    }
                    
                    // Reached when the dataset returns no header vector for the axis being tried.
                    if (colhdrs == null){
                        //nothing defined.
                        Object[] args = {getDTOName()};
                        throw new HYADTOValidationException(1, 1, false, 12041, args);
                    }
                    
                    //collect the dimension names used by the parameters
                    Iterator iter2 = cParams.iterator();
                    // A fresh map per axis. Keys are dimension names, so a dimension named by
                    // several parameters only has to be matched once.
                    extras = new TreeMap();
                    while (iter2.hasNext()){
                        param = (HYADTOCalcParam) iter2.next();
                        if (param.getParamType() == 4)
                            continue;
                        if (param.getParamType() == 1) {
                            // Type 1 parameters hold a dimension name as a String. Type 2
                            // parameters hold a tuple header whose non-page dimensions all count.
                            String strName = (String) param.getParameter();
                            extras.put(strName, strName);
                        }
                        else if (param.getParamType() == 2) {
                            Vector dimNames = ((HYAOLAPTupleHeader) param.getParameter()).getDimNamesWithoutPages();
                            for (int iHdrIndex= 0; iHdrIndex < dimNames.size(); iHdrIndex++){
                                String strTmp = (String) dimNames.get(iHdrIndex);
                                extras.put(strTmp, strTmp);
                            }
                        }
                    }

                    // Only this one tuple is compared against the parameter dimensions. Other
                    // tuples on the axis are never examined.
                    headerTpl = findFirstNonCalcTuple(colhdrs);
                    if (headerTpl == null){
                        //nothing defined.
                        Object[] args = {getDTOName()};
                        throw new HYADTOException(100, 1, false, 30, args);
                    }
                    
                    Vector members = headerTpl.getTupleMembers();
                    // A header tuple with no members cannot match any dimension, so it is treated
                    // like a missing axis.
                    if (members.size() <= 0) {
                        Object[] args = {getDTOName()};
                        throw new HYADTOValidationException(1, 1, false, 12041, args);
                    }
                    // Removal from the TreeMap is exact and case-sensitive. The loop stops as soon
                    // as every parameter dimension has been matched. Example: parameters on Market
                    // and Product, with a column header of Market and Year, leave {Product}, so
                    // the search moves on to the row axis.
                    for (int i = 0; i < members.size() && !extras.isEmpty(); i++){
                        headerMem = (HYAOLAPMember) members.get(i);
                        extras.remove(headerMem.getDimName());

                    }
                    bFound = extras.isEmpty();                   //if all dimensions found in the header then we found
                    if (bFound){
                        setCurrentApplyToAxis(iCurAxis);
                        // The persisted axis is overwritten as well, so a later objectToXMLNode
                        // saves the derived axis, not the one originally set.
                        setApplyToAxis(iCurAxis);
                    }
                }//end axis
                if (!bFound){
                    //not found
                    Object[] args = {getDTOName()};
                    throw new HYADTOValidationException(1, 1, false, 12041, args);
                }
                else {
                    // bFound = true
                    bRet = true;
                }
            }//endif advanced rules
            else {
                int iAxis = 0;
                //get axis where this dimension is selected
                int iReturn1 = ((Integer) getParent().getOLAPDataset().findDimension(getDimensionName()).get(0)).intValue();
                //use the set axis when the dimension is not on the row or column axis
                iAxis = iReturn1;
                // If the dimension is on neither axis 1 nor 2, the persisted axis is used instead.
                // That may be 6, which the no-dimension branch above rejects.
                if( iReturn1 != 2 && iReturn1 != 1 ){
                    setCurrentApplyToAxis(getApplyToAxis());
                }
                else
                    setCurrentApplyToAxis(iAxis);
                bRet = true;
            }//endif select all
        }//endif we have a dimension name
        return bRet;
    }
    
    /**
     * Returns null for a null or empty vector, otherwise the first element, with no other test on
     * it.
     */
    HYAOLAPTuple findFirstNonCalcTuple(Vector hdrs) {
        if (hdrs == null)
            return null;
        boolean bFound = false;
        HYAOLAPTuple hdr = null;
        for (Iterator iter1 = hdrs.iterator(); iter1.hasNext() && !bFound; ){
            hdr = (HYAOLAPTuple) iter1.next();
            //calculated tuples are not skipped, so the first tuple is taken
            bFound = true;
        }
        if (!bFound)
            hdr = null;
        return hdr;
    }

    /**
     * Required method that returns a non internationalized String name for this type of object.
     */
    public String getDTOTypeName() {
        return HYADTOCalc.OBJECTNAME;
    }
    
    /**
     * Required method that returns which was created to distinguish this DTO from other DTOs.
     */
    public String getDTOName(){
        return m_strUniqueName;
    }
    
    /**
     * Return the icon for this type of DTO object.
     */
    public Icon getIcon() {
        return AnalyzerResource.res.getIcon("DTO_CALC_SM_IMG");
    }
    
    public String getTypeStr() {
        return res.getString("Calculation");
    }

    /**
     * Returns the equation of the calculation type.
     * Use getDTOName to ensure the Name is returned properly.
     */
    public String toString(){
        // Throws NullPointerException until a calc type is set.
        return getCalcType().getEquation();
    }
    
    /**
     * Cover method that returns getDTOName().
     */
    public String makeDescription() {
        return this.getDTOName();
    }
    
    /**
     * Replaces the name of the value to which this object is attached
     * @param strName The name of this object.
     */
    public void setDTOName(String strName){
        m_strUniqueName = strName;
    }
    
    /**
     * Cover method that sets the HYADTOManager to get a reference to the Olap dataset.
     */
    public void setParent(HYADTOManager theParent){
        m_ParentObj = theParent;
    }
    
    /**
     * Base DTO method - does nothing for calculations.
     * @param prefs User preferences, ignored.
     */
    public void setUserPrefs(Object prefs){
        ;
    }

    /**
     * Cover method that gets the axis members from the parent HYADTOManager.
     * @see HYADTOManager#getAxisHeaderMembers
     * @exception HYADTOException Thrown if the getAxisHeaderMembers call failed.
     */
    public LinkedList getAxisHeaderMembers(int whichAxis, java.util.List paramTuples) throws HYADTOException {
        // With no parent an HYADTOException is thrown instead of a NullPointerException. That is
        // the state after the no-parent constructor until setParent is called.
        if (m_ParentObj == null)
            throw new HYADTOException(1, 1, false, 12031);
        return m_ParentObj.getAxisHeaderMembers(whichAxis, paramTuples);
    }

    /**
     * Cover method that gets the axis members from the parent HYADTOManager.
     * @see HYADTOManager#getAxisHeaderMembers
     * @exception HYADTOException Thrown if the getAxisHeaderMembers call failed.
     */
    public LinkedList getAxisHeaderMembers(int whichAxis) throws HYADTOException {
        return getAxisHeaderMembers(whichAxis, null);
    }
    
    /**
     * Cover method that gets the axis members tuple headers from the parent HYADTOManager.
     * @see HYADTOManager#getAxisHeaderTupleCombinations
     * @exception HYADTOException Thrown if the getAxisHeaderTupleCombinations call failed.
     */
    public LinkedList getAxisHeaderTupleCombinations(int whichAxis, LinkedList loneDimensions) throws HYADTOException {
        if (m_ParentObj == null)
            throw new HYADTOException(1, 1, false, 12031);
        return m_ParentObj.getAxisHeaderTupleCombinations(whichAxis, loneDimensions);
    }
    
    /**
     * Cover method that applies the calculation object to the given HYAOLAPDataSet of the DTO Manager.
     * @return boolean True if the dto was applied otherwise false.
     * @exception HYADTOException Thrown when required items are not set.
     */
    public boolean applyDTO() throws HYADTOException, HYADTOValidationException {
        boolean bRet = false;
        // An inactive DTO returns false without validating. A failed validation throws rather than
        // returning false.
        if (getActive()){
            if (validate()){
                if (m_ParentObj == null){
                    // A parent with a dataset is needed because deriveCurrentAxis and the
                    // select-all path read headers through it.
                    throw new HYADTOValidationException(1, 1, false, 12042);
                }
                if (m_ParentObj.getOLAPDataset() == null){
                    throw new HYADTOValidationException(1, 1, false, 12042);
                }
                
                if (m_CalcDetail == null){
                    //user never set the calculation object
                    throw new HYADTOValidationException(1, 1, false, 12043);
                }
                else {
                    // The current axis must be derived before the select-all headers are read,
                    // since they are fetched for getCurrentApplyToAxis().
                    bRet = deriveCurrentAxis();
                    if (bRet) {
                        if (getSelectAll()) {
                            LinkedList newParams = null;
                            LinkedList headers = null;
                            if (getAdvancedSelection()) {
                                headers = new LinkedList();
                                Iterator iter = getParent().getAxisHeaderMembers(getCurrentApplyToAxis()).iterator();
                                while (iter.hasNext()) {
                                    HYAOLAPTuple tpl = (HYAOLAPTuple) iter.next();
                                    //exclude the ones with our name at the end
                                    //get the member
                                    HYAOLAPMember mem = (HYAOLAPMember) tpl.getTupleHeader().getTupleMembers().lastElement();
                                    // Tuples ending in a member named like this DTO are skipped,
                                    // so a member this calc already added is not taken as one of
                                    // its own parameters.
                                    if (!mem.getName().equalsIgnoreCase(this.getDTOName())){
                                        headers.add(tpl.getTupleHeader());
                                    }
                                }
                            }
                            else {
                                LinkedList dimension = new LinkedList();
                                //get the tuple combinations for this dimension
                                dimension.add(getDimensionName());
                                // The simple path builds the parameters from the tuple
                                // combinations of this calc's dimension alone, on the derived
                                // axis.
                                headers = getParent().getAxisHeaderTupleCombinations(getCurrentApplyToAxis(), dimension);
                            }
                            newParams = new LinkedList();
                            Iterator iter = headers.iterator();
                            while (iter.hasNext()){
                                HYADTOCalcParam param = new HYADTOCalcParam(6);
                                param.setParameter(iter.next());
                                newParams.addLast(param);
                            }
                            // Select-all rebuilds the detail's parameter list on every apply: one
                            // type 6 parameter per header, in header order. Any earlier parameters
                            // are discarded.
                            m_CalcDetail.setCalcParams(newParams);
                        }
                        
                        bRet = m_CalcDetail.applyDTO();
                        // Banding is reset on the dataset data after every apply that reaches the
                        // detail, whatever the detail returned.
                        HYADTODefaultFormatting.setBanding(getParent().getDataSource().getData());
                    }
                }
            }
        }
        return bRet;
    }
    
    
    /**
     * This method is used to add this calculated member to the list of pages to be displayed
     * in the user ui.  Removes this member from the pages when the parameter dimensions are not all on the pages.
     */
    public void addToPages(List pages){
        //get headers of dimensions of pages with n members.  min is 1.
        List pageDimHeaders = new Vector();
        List calcParamDims = new Vector();
        HYADTOCalcParam param = null;
        
        //if there are pages in this dataset
        if (pages != null && pages.size() != 0) {
            //get dimension names - each page is a tuple of members!!!
            Iterator iter1 = pages.iterator();
            while (iter1.hasNext()){
                List page = (List) iter1.next();
                // Each page list is keyed by the dimension of its first member. An empty page list
                // throws here.
                pageDimHeaders.add(((HYAOLAPMember) page.get(0)).getDimName());
            }

            if (getCalcType().getCalcParams()!= null && getCalcType().getCalcParams().size() != 0)
            {
                AbstractSequentialList calcParams = getCalcType().getCalcParams();
                Iterator iter2 = calcParams.iterator();
                //find the first tuple parameter and take its dimensions
                while (iter2.hasNext()){
                    param = (HYADTOCalcParam) iter2.next();
                    // Only the first tuple-header parameter (type 2) supplies dimensions. With
                    // none, the list stays empty, bMatch stays false, and the member is removed
                    // from the pages.
                    if (param.getParamType() == 2) {
                        calcParamDims.addAll(((HYAOLAPTupleHeader) param.getParameter()).getDimNamesWithoutPages());
                        break;
                    }
                }

                //parse the pageDimHeaders for each member in calcParamDims - 
                //if all of the calcParam headers are found in the pageheaders 
                //then add the new member to the list of pages - 

                boolean bMatch = false;
                // More parameter dimensions than pages can never all match, so bMatch stays false.
                if (calcParamDims.size() <= pageDimHeaders.size()){
                    //parse the member headers
                    for (int i = 0; i < calcParamDims.size(); i++){
                        bMatch = false;
                        String memDim = (String) calcParamDims.get(i);
                        //parse the page dim headers to find a match
                        for (int j = 0; j < pageDimHeaders.size(); j++){
                            String pgDim = (String) pageDimHeaders.get(j);
                            if (pgDim.equalsIgnoreCase(memDim)){
                                bMatch = true;
                                break;
                            }
                        }
                        if (!bMatch)
                            break;
                    }
                }
                
                //if each dimension in the calc param header is found in the 
                //pages then match == true
                
                //add this member to the pages axis in the displayed dimension
                HYAOLAPDimSelection dimSel = getParent().getDataSource().getDimSelection(getDimensionName());
                // The new member takes the DTO name as both names and the selection of this calc's
                // dimension. msCALCULATIONMEMBER tags it as the calc member for the removal branch
                // below.
                HYAOLAPMember mem = new HYAOLAPMember(this.getDTOName(), this.getDTOName(), dimSel, new Integer(calcParamDims.size()));
                mem.setSelMode(IHYAOLAPTypes.msCALCULATIONMEMBER);
                //pages have a match...
                if (bMatch){
                    //add to each header
                    for (int i = 0; i < calcParamDims.size(); i++){
                        String memDim = (String) calcParamDims.get(i);
                        for (int j = 0; j < pageDimHeaders.size(); j++){
                            String pgDim = (String) pageDimHeaders.get(j);
                            if (pgDim.equalsIgnoreCase(memDim)){
                                //the actual member
                                List members = (List) pages.get(j);
                                // Each matching page gets its own clone, carrying the selection of
                                // that page's dimension.
                                HYAOLAPMember mem2 = (HYAOLAPMember) mem.clone();
                                dimSel = getParent().getDataSource().getDimSelection(memDim);
                                mem2.setDimSelection(dimSel);
                                // Presence is checked by matching the calc member, so repeated
                                // calls do not add it twice to the same page.
                                if (HYAOLAPSupport.apFindMemberIndexOf(mem, members) == -1)
                                    members.add(mem2);
                            }
                        }
                    }
                }
                else {
                    //pages don't match
                    //remove this calc member if found
                    for (int i = 0; i < pages.size(); i++){
                        List m = (List) pages.get(i);
                        for (int j = m.size()-1; j >= 0; j--) {
                            HYAOLAPMember tmp = (HYAOLAPMember) m.get(j);
                            if (tmp.getName().equalsIgnoreCase(mem.getName())){
                                // Only entries tagged with msCALCULATIONMEMBER are removed, so a regular
                                // member sharing the DTO name stays.
                                if (tmp.getSelMode().intValue() == IHYAOLAPTypes.msCALCULATIONMEMBER)
                                    m.remove(j);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if the dimension is found in one of the HYAOLAPTuples paramaters, or if no parameter
     * names a dimension.  Without a dimension name, all parameters must be unset.
     */
    protected boolean validateDimensionName()throws HYADTOValidationException {
        if (getApplyToAxis() != 1 && getApplyToAxis() != 2 && getApplyToAxis() != 6)
            throw new HYADTOValidationException(100, 1, false, 12044);
        // An axis of 6 is only usable together with a dimension name.
        if (getDimensionName() == null && getApplyToAxis() == 6)
            throw new HYADTOValidationException(100, 1, false, 12045);
        boolean bParamsWithAllDimensions = true;                               //when true, no param named a dimension
        //if we don't have a dimension name, then every parameter must be unset
        Iterator iter = getCalcType().getCalcParams().iterator();
        // Without a dimension name, every parameter must be type 4. An empty parameter list
        // passes.
        if (getDimensionName() == null){
            boolean bFoundDim = true;
            while (iter.hasNext()){
                HYADTOCalcParam param = (HYADTOCalcParam) iter.next();
                //if all items are unset then return true
                if (param.getParamType() != 4){
                    bFoundDim = false;
                    break;
                }
                else {
                    bFoundDim = true;
                }
            }
            if (!bFoundDim){
                throw new HYADTOValidationException(100, 1, false, 12046);
            }
            else {
                return true;
            }
        }
        
        String strAxis2HdrDim = getDimensionName();
        
        boolean bFoundDim = false;
        while (iter.hasNext() && !bFoundDim) {
            HYADTOCalcParam param = (HYADTOCalcParam) iter.next();
            if (param.getParamType() == 1) {
                bParamsWithAllDimensions = false;             //unset the flag
                String cpDim = null;
                cpDim = (String) param.getParameter();
                // Case-insensitive compare. A type 1 parameter holding null throws
                // NullPointerException here.
                if (strAxis2HdrDim.compareToIgnoreCase(cpDim) == 0)
                    bFoundDim = true;
            }
            else if (param.getParamType() == 2) {
                bParamsWithAllDimensions = false;             //unset the flag
                Iterator iter2 = ((HYAOLAPTupleHeader) param.getParameter()).getDimNamesWithoutPages().iterator();
                while (iter2.hasNext() && !bFoundDim){
                    if (strAxis2HdrDim.compareToIgnoreCase((String) iter2.next()) == 0)
                        bFoundDim = true;
                }
            }
            else if (param.getParamType() == 4) {
                bParamsWithAllDimensions &= true;     //no action
            }
        }
        //if we didn't and the flag is still true then just say we've found one
        //otherwise throw an exception
        if (!bFoundDim) {
            // With no type 1 or type 2 parameter, the dimension counts as found. Parameters of
            // type 4, or of type 6 as built by the select-all path of applyDTO, leave the flag
            // true.
            if (!bParamsWithAllDimensions)
                throw new HYADTOValidationException(100, 1, false, 12047);
            else
                bFoundDim = bParamsWithAllDimensions;
        }
        
        return bFoundDim;
    }
    
    
    /**
     * Ensures that all of the object that are required to apply this DTO are
     * set properly.
     * @return boolean True if everything is kosher, otherwise throws an exception.
     * @exception HYADTOValidationException Thrown to report what is wrong.  Ignorable.
     */
    public boolean validate() throws HYADTOValidationException {
        boolean bRet = false;
        // Checks run in this order, and the first failure throws. The calc type is checked before
        // validateDimensionName, which reads its parameters.
        if (m_strUniqueName == null)
            throw new HYADTOValidationException(100, 1, false, 12048);
        if (getCalcType() == null)
            throw new HYADTOValidationException(100, 1, false, 12049);
        if (!this.validateDimensionName())
            throw new HYADTOValidationException(100, 1, false, 12050);
        // Because && binds tighter than ||, this rejects two cases: a position outside
        // PLACEMENT_FIRST..PLACEMENT_AFTER, or PLACEMENT_BEFORE/PLACEMENT_AFTER with no anchor
        // set. FIRST and LAST pass without an anchor.
        if (getPlacementPosition() != HYADTOCalc.PLACEMENT_FIRST &&
            getPlacementPosition() != HYADTOCalc.PLACEMENT_LAST &&
            getPlacementPosition() != HYADTOCalc.PLACEMENT_BEFORE &&
            getPlacementPosition() != HYADTOCalc.PLACEMENT_AFTER ||
            (
            getPlacementAnchor() == null &&
            (getPlacementPosition() == HYADTOCalc.PLACEMENT_BEFORE
            || getPlacementPosition() == HYADTOCalc.PLACEMENT_AFTER)
            )
            )
            throw new HYADTOValidationException(100, 1, false, 12051);
        
        bRet = getCalcType().validate();
        return bRet;
    }
    
    /**
     * Creates this object using the settings that describe this object in the XML passed in.
     * This method returns true or false, exceptions are not thrown.
     * @return Boolean True if read properly, otherwise false.
     */

    public Boolean objectFromXML(IHYAXMLNodeGen objExportNode) {
        Boolean bRet = Boolean.FALSE;
        //call super class to for base class initialization
        if ( objExportNode != null && super.objectFromXML(objExportNode)){
            //initialize this object and get its type
            initialize();
            
            String strTmp = null;

            this.setDTOName(objExportNode.getPropertyString(M_STR_XML_NAME_ID,""));
            try{
                // setApplyToAxis throws before assigning, so a bad stored axis leaves the value 6
                // set by initialize. The load carries on.
                this.setApplyToAxis(objExportNode.getPropertyInt(M_STR_XML_AXIS_ID, 6));
            }
            catch (HYADTOValidationException e) {
                System.out.println("DTO CALCULATIONS: XML AXIS READ ERROR, " + ((HYAException) e).getMessage());
            }
            // A missing PLACEMENT property reads as 0 (PLACEMENT_FIRST), whereas initialize
            // defaults to PLACEMENT_LAST.
            this.setPlacementPosition(objExportNode.getPropertyInt(M_STR_XML_PLACEMENT_ID, 0));
            this.setAdvancedSelection(objExportNode.getPropertyBool(M_BOOL_XML_ADVANCED_SELECT,false));
            this.setSelectAll(objExportNode.getPropertyBool(M_BOOL_XML_SELECT_ALL,false));
            this.setDescription(objExportNode.getPropertyString(M_STR_XML_DESCRIP_ID, ""));
            // An absent DIMENSION property gives null, matching objectToXMLNode, which writes no
            // property for a null name.
            this.setDimensionName(objExportNode.getPropertyString(M_STR_XML_DIM_ID, null));
            this.setMissingAction(objExportNode.getPropertyInt(M_STR_XML_MISSING_ACTION, 0));
            this.setMissingValue(objExportNode.getPropertyDouble(M_STR_XML_REP_VALUE, 0.0));
            HYAOLAPTupleHeader tmpTH;
            HYADTOCalcDetail calcDetail = null;
            //get the children - the calculation detail and any anchor member
            Iterator iter = objExportNode.getChildren().iterator();
            try
            {
                while (iter.hasNext()) {
                    IHYAXMLNodeGen testNode = (IHYAXMLNodeGen) iter.next();
                    strTmp = testNode.getName();
                    //if the node is one of the dto types
                    if (strTmp.compareTo("HYADTOCalcDetailAdd") == 0){
                        calcDetail = new HYADTOCalcDetailAdd(this);
                        // A detail that fails to parse aborts the load, leaving the fields already
                        // read in place.
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailAverage") == 0){
                        calcDetail = new HYADTOCalcDetailAverage(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailDivide") == 0){
                        calcDetail = new HYADTOCalcDetailDivide(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailMaximum") == 0){
                        calcDetail = new HYADTOCalcDetailMaximum(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailMaxValue") == 0){
                        calcDetail = new HYADTOCalcDetailMaxValue(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailMinimum") == 0){
                        calcDetail = new HYADTOCalcDetailMinimum(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailMinValue") == 0){
                        calcDetail = new HYADTOCalcDetailMinValue(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailMultiply") == 0){
                        calcDetail = new HYADTOCalcDetailMultiply(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailPercent") == 0){
                        calcDetail = new HYADTOCalcDetailPercent(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailRankAscending") == 0){
                        calcDetail = new HYADTOCalcDetailRankAscending(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailRankDescending") == 0){
                        calcDetail = new HYADTOCalcDetailRankDescending(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailPctTotal") == 0){
                        // The percent-of-total detail is stored under the node name
                        // HYADTOCalcDetailPctTotal, not its class name. Changing this string stops
                        // saved calcs of that type from loading.
                        calcDetail = new HYADTOCalcDetailPctOfTotal(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailPctDifference") == 0){
                        calcDetail = new HYADTOCalcDetailPctDifference(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailDiffFromAvg") == 0){
                        calcDetail = new HYADTOCalcDetailDiffFromAvg(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailPctDiffFromAvg") == 0){
                        calcDetail = new HYADTOCalcDetailPctDiffFromAvg(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailCumulative") == 0){
                        calcDetail = new HYADTOCalcDetailCumulative(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailPctOfMember") == 0){
                        calcDetail = new HYADTOCalcDetailPctOfMember(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailLinearRegress") == 0){
                        calcDetail = new HYADTOCalcDetailLinearRegress(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailTrend") == 0){
                        calcDetail = new HYADTOCalcDetailTrend(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    else if (strTmp.compareTo("HYADTOCalcDetailSubtract") == 0){
                        calcDetail = new HYADTOCalcDetailSubtract(this);
                        if (!calcDetail.objectFromXML(testNode))
                            return Boolean.FALSE;
                        setCalcType(calcDetail);
                    }//endif
                    
                    // The TH child is the placement anchor. setPlacementAnchor stores it with page
                    // dimensions removed.
                    if (strTmp.compareTo("TH") == 0) {
                        tmpTH = new HYAOLAPTupleHeader();
                        if (tmpTH.objectFromXML(testNode))
                            setPlacementAnchor(tmpTH);
                        else
                            return Boolean.FALSE;
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("DTO CALCULATIONS XML CONVERSION. UNEXPECTED EXCEPTION READING CALCULATION PROPERTIES: " + e.getMessage());
                return Boolean.FALSE;
            }
            bRet = Boolean.TRUE;
        } //if node not null && super.objectfromxml
        return bRet;
    }
    
    /**
     * Creates an HYAXMLNodeGen representation of this object's properties.
     * @param objExportNode An HYAXMLNodeGen derived node to which this node will be attached.
     * @return HYAXMLNodeGen The node attached to the passed in node. Null if failed to set values.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen objExportNode) {
        IHYAXMLNodeGen objRetNode = null;
        objRetNode = super.objectToXMLNode(objExportNode);
        if (objRetNode == null)
            return null;

        if (!objRetNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName()))
            return null;

        if (!objRetNode.createPropertyInt(M_STR_XML_AXIS_ID, getApplyToAxis()))
            return null;
        if (!objRetNode.createPropertyInt(M_STR_XML_PLACEMENT_ID, getPlacementPosition()))
            return null;
        if (!objRetNode.createPropertyBool(M_BOOL_XML_ADVANCED_SELECT, getAdvancedSelection()))
            return null;
        if (!objRetNode.createPropertyBool(M_BOOL_XML_SELECT_ALL, getSelectAll()))
            return null;
        // Description, dimension name, missing action and replacement value are written without
        // failing the export.
        objRetNode.createPropertyString(M_STR_XML_DESCRIP_ID, getDescription());
        if (getDimensionName() != null)
            objRetNode.createPropertyString(M_STR_XML_DIM_ID, getDimensionName());
        if (!objRetNode.createPropertyInt(M_STR_XML_MISSING_ACTION, getMissingAction()))
            ;// failure is ignored
        if (!objRetNode.createPropertyDouble(M_STR_XML_REP_VALUE, getMissingValue()))
            ;// failure is ignored
        
        IHYAXMLNodeGen testNode = null;
        //get placement anchor
        if (getPlacementAnchor() != null)
            testNode = getPlacementAnchor().objectToXMLNode(objRetNode);
        // A calc with no detail cannot be exported; null is returned.
        if (getCalcType() != null){
            testNode = getCalcType().objectToXMLNode(objRetNode);
            if (testNode == null)
                return null;
        }
        else
            return null;                //we have to have an object to work
        
        return objRetNode;
    }
    
}
