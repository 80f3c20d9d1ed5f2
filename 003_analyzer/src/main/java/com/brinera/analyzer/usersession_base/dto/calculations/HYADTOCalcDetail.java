package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This is the base class for all the calculations. All calculations have a name, description, equation, and calc parameters
 * that are used to generate pattern matches and operands in equations.
 */
public abstract class HYADTOCalcDetail extends HYAXMLBase {
    /** The name of the resource bundle for accessing the error strings. */
    protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");

    /* *** Contsants *** */
    /** The equation open parameter string itentifier. */
    public static final String M_STR_EQTN_OPEN_PARAM = " {";
    /** The equation close parameter string itentifier. */
    public static final String M_STR_EQTN_CLOSE_PARAM = "} ";
    /** The equation infinite parameter string itentifier. */
    public static final String M_STR_EQTN_INFINTE = "...n";
    /** The equation string addition operator. */
    public static final String M_STR_EQTN_PLUS = " + ";
    /** The equation string subtraction operator. */
    public static final String M_STR_EQTN_MINUS = " - ";
    /** The equation string multiplication operator. */
    public static final String M_STR_EQTN_MULTIPLY = " * ";
    /** The equation string division operator. */
    public static final String M_STR_EQTN_DIVIDE = " / ";
    /** The equation list seperator operator. */
    public static final String M_STR_EQTN_LIST_SEPERATOR = " , ";
    /** The equation open paren operator. */
    public static final String M_STR_EQTN_OPEN_PAREN = " ( ";
    /** The equation close paren operator. */
    public static final String M_STR_EQTN_CLOSE_PAREN = " ) ";
    /** Value marking an invalid dataset. */
    public static final int DATASET_INVALID = -1;

    /** The description of this calculation. */
    protected String m_strDescrip;
    /** The calculation equation. This member has the compiled textual representation of the calculation. */
    protected transient String m_strCalcEquation;
    /** The members that make up the equation. This member a list of the function parameters. These include operators and operands. */
    protected LinkedList m_lstCalcParams;
    /** The parent of this calculation detail. */
    protected transient HYADTOCalc m_Parent;
    /** The axis this calculation is applied to. */
    protected transient int m_iAxisAppliedTo;
    /** The current olap dataset that this calc detail has been applied to. */
    protected transient int m_iOlapDataAppliedToInstance;
    /** The minimum number of available calculation paramaters to select.
     *  This member is used in conjunction with the maximum number of calc parameters. */
    protected transient int m_minCalcParams;
    /** The maximum number of available calculation paramaters to select. */
    protected transient int m_maxCalcParams;
    /** Set when the tuple of the last looked up data cell has only a single member. */
    protected transient boolean mSingleDimRank = false;

    /**
     * This is the default constructor.
     * @param strXMLNodeName The xml root name for this dto.
     * @param xmlParserClassName The name of the xml parser class to use when serializing an object.
     * @param parent The parent of this calculation detail.
     */
    public HYADTOCalcDetail(String strXMLNodeName, String xmlParserClassName, HYADTOCalc parent) {
        super(strXMLNodeName, xmlParserClassName);
        // initialize() runs before m_Parent is assigned, so an override of it sees getParent() as
        // null.
        initialize();
        m_Parent = parent;
    }

    /**
     * Initialize the class.
     * @return <code>true</code> if the calculation is initialized correctly, <code>false</code>
     *         otherwise.
     */
    protected boolean initialize() {
        m_strDescrip = null;
        m_strCalcEquation = null;
        m_lstCalcParams = new LinkedList();
        return true;
    }

    /**
     * @return The parent of this calculation detail.
     */
    public HYADTOCalc getParent() {
        return m_Parent;
    }

    /**
     * @param parent The parent of this calculation detail to set.
     */
    public void setParent(HYADTOCalc parent) {
        this.m_Parent = parent;
    }

    /**
     * Set the description of the calculation detail.
     * @param strDescrip The calculation detail description.
     */
    protected void setDescription(String strDescrip) {
        m_strDescrip = strDescrip;
    }

    /**
     * @return Returns the description of the calculation detail.
     *          If one has not been defined yet, then it is <code>null</code>.
     */
    public String getDescription() {
        return m_strDescrip;
    }

    /**
     * Set the equation of a calculation detail.
     * @param strCalcEquationPattern The equation pattern to define.
     */
    protected void setEquation(String strCalcEquationPattern) {
        // A null pattern is ignored, so once an equation is set it can be replaced through this
        // method but not cleared.
        if (strCalcEquationPattern != null) {
            m_strCalcEquation = strCalcEquationPattern;
        }
    }

    /**
     * @return The calculation detail equation.
     */
    public String getEquation() {
        return m_strCalcEquation;
    }

    /**
     * Is the number of calculation parameters extensibe (changeable).
     * @return <code>true</code> if the number of calculation parameters is extensible,
     *         <code>false</code> if the number of calculation parameters is fixed.
     */
    public boolean isCalcParamsExtensible() {
        // When both limits are equal, the parameter count is fixed.
        return (getMaxCalcParams() > getMinCalcParams());
    }

    /**
     * Can this DTO be defined as selecting all of the members along a given axis.
     * @return <code>true</code> if selecting all members is allowed
     *          <code>false</code> if selecting all the memebers is not allowed.
     */
    public boolean canSelectAllMembers() {
        // Integer.MAX_VALUE as the maximum marks an unbounded parameter count.
        return (getMaxCalcParams() == Integer.MAX_VALUE);
    }

    /**
     * @return The minimum number of available calculation paramaters to select.
     */
    public int getMinCalcParams() {
        return m_minCalcParams;
    }

    /**
     * @return The maximum number of available calculation paramaters to select.
     */
    public int getMaxCalcParams() {
        return m_maxCalcParams;
    }

    /**
     * Allow the user the ability to add more parameters to the end of the calculation parameter list.
     * @param iNumParamsToAdd The number of parameters to add.
     * @throws HYADTOValidationException An un-recoverable system error occured generating the calculation.
     */
    public void addCalcParams(int iNumParamsToAdd) throws HYADTOValidationException {
        // The list can be null after setCalcParams(null), so it is created on demand. A count of
        // zero or less adds nothing. Every new parameter is built with 6 as its second argument.
        if (m_lstCalcParams == null) {
            m_lstCalcParams = new LinkedList();
        }
        for (int iIndx = 0; iIndx < iNumParamsToAdd; iIndx++) {
            HYADTOCalcParam calcParam = new HYADTOCalcParam(getXMLParserClass(), 6);
            m_lstCalcParams.add(calcParam);
        }
    }

    /**
     * Allow the user the ability to remove paramers (if supported) from the equation.
     * @param iParamIndex The parameter list index to remove.
     * @return <code>true</code> if the parameter was removed,
     *          <code>false</code> otherwise.
     * @throws HYADTOValidationException If there aren't enough parameters to remove from the equation such that the minimum requirement is
     *                                   satisfied.
     */
    public boolean removeCalcParam(int iParamIndex) throws HYADTOValidationException {
        // A null list reports success without removing anything. The minimum is not enforced when
        // the parent selects all; otherwise a list already at or below getMinCalcParams() raises
        // 12054. An index outside the list throws IndexOutOfBoundsException from LinkedList, and a
        // removed null element returns false.
        if (m_lstCalcParams == null) {
            return true;
        }
        if (!getParent().getSelectAll() && m_lstCalcParams.size() <= getMinCalcParams()) {
            Object[] argument = {getParent().getDTOName()};
            throw new HYADTOValidationException(
                    1, 1, false, 
                    12054, argument);
        }
        return (m_lstCalcParams.remove(iParamIndex) != null);
    }

    /**
     * Allow the user the ability to remove paramers (if supported) from the equation.
     * @param calcParam The parameter to remove.
     * @return <code>true</code> if the parameter was removed,
     *          <code>false</code> otherwise.
     * @throws HYADTOValidationException If there aren't enough parameters to remove from the equation such that the minimum requirement is
     *                                   satisfied.
     */
    public boolean removeCalcParam(HYADTOCalcParam calcParam) throws HYADTOValidationException {
        // Unlike the index overload, this one enforces the minimum even when the parent selects
        // all. Removal goes by equals(). A parameter not in the list returns false, but only when
        // the list is above the minimum; otherwise 12054 is thrown first.
        if (m_lstCalcParams == null) {
            return true;
        }
        if (m_lstCalcParams.size() > getMinCalcParams()) {
            return m_lstCalcParams.remove(calcParam);
        }
        Object[] argument = {getParent().getDTOName()};
        throw new HYADTOValidationException(
                1, 1, false, 
                12054, argument);
    }

    /**
     * Does this calculation support tuples as operands.
     * @return <code>true</code> if tuple operands are supported,
     *          <code>false</code> otherwise.
     */
    public abstract boolean allowsTupleArgs();

    /**
     * Does this calculation support constants as operands.
     * @return <code>true</code> if constant operands are supported,
     *          <code>false</code> otherwise.
     */
    public abstract boolean allowsConstArgs();

    /**
     * Select all (if supported) members along the current selected axis.
     * @return <code>true</code> if select all is allowed,
     *          <code>false</code> otherwise.
     */
    public abstract boolean allowsSelectAll();

    /**
     * @return The calculation parameters.
     */
    public LinkedList getCalcParams() {
        return m_lstCalcParams;
    }

    /**
     * Set the calculation parameters.
     * @param lstParams The calculation parameters to set.
     */
    public void setCalcParams(LinkedList lstParams) {
        m_lstCalcParams = lstParams;
    }

    /**
     * Loop thru the tuple's data and set all the data cells missing flags to <code>true</code>.
     * @param tpl The tuple which you want to set the data missing flags on.
     */
    protected void setTupleDataMissing(HYAOLAPTuple tpl) {
        // A null tuple is ignored. Every data cell of the tuple is flagged missing, not only
        // calculated ones.
        if (tpl != null) {
            Iterator iter = tpl.getData().getDataCells().iterator();
            while (iter.hasNext()) {
                ((HYAOLAPDataCell) iter.next()).getCell().setMissing(true);
            }
        }
    }

    /**
     * Do all of the calc parameters equate to <code>double</code> constants?
     * @return <code>true</code> if the calculation is defined with all constants as arguments,
     *          <code>false</code> otherwise.
     */
    public boolean isCalcConstant() {
        // Constants are parameters of type 4. An empty list returns true, because no non-constant
        // parameter is found; a null list returns false.
        LinkedList lstParams = getCalcParams();
        if (lstParams == null) {
            return false;
        }
        HYADTOCalcParam calcParam = null;
        boolean bDone = false;
        /*Find the first parameter that is not a constant. */
        Iterator iter = lstParams.iterator();
        while (iter.hasNext() && !bDone) {
            calcParam = (HYADTOCalcParam) iter.next();
            if (calcParam.getParamType() != 4) {
                bDone = true;
            }
        }
        return !bDone;
    }

    /**
     * Find the first instance of each parameter in each tuple and create a calculation equation buffer to house
     * all of those tuples.
     * @param lstAxisTpls The tuples along a given dataset axis.
     * @param calcEqtnBuff The calculation equation buffer that will hold the deep clones of tuples that match parameters.
     * @return true if an operand calculation parameter was found, false if no operand was found.
     */
    protected boolean findMatchingParams(List lstAxisTpls, HYADTOCalcEquationBuffer calcEqtnBuff) {
        // Every axis tuple is tested against every parameter of type 2, and a tuple matching
        // several parameters is cloned into each of their slots. |= keeps calling addOperandTuple
        // after the first success. An empty axis list returns false.
        Iterator iterHdrTpls = lstAxisTpls.iterator();
        Iterator iterParams = null;
        int iIndx = 0;
        HYAOLAPTuple tplData = null;
        HYAOLAPTuple tplCopyDataMbr = null;
        HYAOLAPTupleHeader tplHdr = null;
        HYADTOCalcParam calcParam = null;
        boolean bInserted = false;
        while (iterHdrTpls.hasNext()) {
            tplData = ((HYAOLAPTuple) iterHdrTpls.next());
            tplHdr = tplData.getTupleHeader();
            iIndx = 0;
            /*Match the tuple header against every tuple parameter. */
            for (iterParams = getCalcParams().iterator(); iterParams.hasNext();) {
                calcParam = (HYADTOCalcParam) iterParams.next();
                if (calcParam.getParamType() == 2) {
                    if (tplHdr.subMatch((HYAOLAPTupleHeader) calcParam.getParameter())) {
                        tplCopyDataMbr = (HYAOLAPTuple) tplData.clone();
                        bInserted |= calcEqtnBuff.addOperandTuple(iIndx, tplCopyDataMbr);
                    }
                }
                // The slot index counts every parameter, not only type 2 ones, so the slots stay
                // aligned with getCalcParams() positions.
                iIndx++;
            }
        }
        return bInserted;
    }

    /**
     * This helper method finds the first non calculated tuple in the tuples.
     * @param vctTuples The tuples to search in for non calculated tuples.
     * @return Returns the first non calculated tuple in the given vector.
     */
    protected HYAOLAPTuple findFirstNonCalcTuple(Vector vctTuples) {
        return getParent().findFirstNonCalcTuple(vctTuples);
    }

    /**
     * This method returns the correct insertion index for the calculation
     * based on where the calcuation should be placed based on the position
     * and pattern anchor.
     * @param vctTpls The axis tuples that the calculation will be inserted into.
     * @param calcTpl The calculation tuple that will be inserted.
     * @return Returns the insertion index of where the calculation should be placed.
     * @throws HYADTOValidationException If an un-recoverable system error occurs determining the insertion index.
     */
    protected int findInsertionIndex(Vector vctTpls, HYAOLAPTuple calcTpl) throws HYADTOValidationException {
        // The result is an index for Vector.add(int, Object) on vctTpls. vctTpls.size() means
        // append, and -1 can come back for anchored position 2, which insertCalcTuples clamps.
        // Without an anchor, position 0 places the calculation before its block of tuples and
        // position 1 after it.
        String dtoParentName = getParent().getDTOName();
        Object[] arg = { dtoParentName };
        if (vctTpls == null) {
            throw new HYADTOValidationException(
                    1, 1, false, 
                    3, arg);
        }
        if (calcTpl == null) {
            throw new HYADTOValidationException(
                    1, 1, false, 
                    4, arg);
        }
        /*Find the first tuple that the pattern anchor matches up against.  If one is not set, then find the first calc tuple.*/
        HYAOLAPTupleHeader tplHdrAnchor = getParent().getPlacementAnchor();
        int iPosition = getParent().getPlacementPosition();
        HYAOLAPTuple tplAxis = null;
        HYAOLAPMember axisMbr = null;
        int iInsertIndex;
        boolean bInsertFound = false;

        /**
         * Did the pattern anchor get set? If it did not, then find the first calc member on the nearest outermost rank that matches up with the calc detail name.
         */
        if (tplHdrAnchor == null) {
            HYAOLAPMember calcMbr = null;
            boolean bFound = false;
            /*Find the first dimension that matches up with a calculation name.*/
            int iDimIndx;
            Vector vctCalcMbrs = calcTpl.getTupleMembers();
            for (iDimIndx = 0; iDimIndx < vctCalcMbrs.size() && !bFound; iDimIndx++) {
                calcMbr = (HYAOLAPMember) vctCalcMbrs.get(iDimIndx);
                if (calcMbr.getName().compareTo(getParent().getDTOName()) == 0) {
                    bFound = true;
                }
            }
            /*Adjust to back up to the first dimension that contains a calculation. */
            iDimIndx--;
            /*If the calc dim is the first dimension, then the calculation is simply inserted
            at the top or bottom depending on the specified placement position. */
            if (iDimIndx == 0) {
                // When the calculation member is the outermost one, only positions 0 and 1 are
                // valid. Position 0 returns 0, position 1 returns vctTpls.size(), and any other
                // position raises validation error 5.
                if (iPosition == 0) {
                    return 0;
                }
                if (iPosition == 1) {
                    return vctTpls.size();
                }
                /*The calculation placement position can not be determined. */
                String dtoName = getParent().getDTOName();
                Object[] argm = { dtoName };
                throw new HYADTOValidationException(
                        1, 1, false, 
                        5, argm);
            }
            /*Otherwise step back one more dimension. */
            if (iDimIndx > 0) {
                // From here iDimIndx names the dimension just outside the calculation member. The
                // axis is scanned for the block of tuples whose members up to that dimension show
                // the same display names as the calculation tuple's.
                iDimIndx--;
            }
            bFound = false;

            calcMbr = (HYAOLAPMember) vctCalcMbrs.get(iDimIndx);
            /*we need to loop over all the membersof all the tuples on the given axis. */
            for (iInsertIndex = 0; iInsertIndex < vctTpls.size() && !bInsertFound; iInsertIndex++) {
                // Example: the calculation tuple [East, Calc] with DTO name Calc gives iDimIndx 0.
                // Over the axis tuples [East, Sales], [East, Cost], [West, Sales], position 1
                // matches indexes 0 and 1. It stops at 2, where the header differs and the member
                // West is not named Calc, and returns 2 after the final decrement. Position 0
                // stops at the first match and returns 0.
                tplAxis = (HYAOLAPTuple) vctTpls.get(iInsertIndex);
                axisMbr = (HYAOLAPMember) tplAxis.getTupleMembers().get(iDimIndx);
                /*Although we are finding the first "item that matches", we need to find the first match
                 * and then find the next non-match and then insert.
                 */
                if (equalHeaders(tplAxis.getTupleMembers(), vctCalcMbrs, iDimIndx)) {
                    bFound = true;
                }
                else if (bFound && axisMbr.getName().compareTo(getParent().getDTOName()) != 0) {
                    // A tuple whose member at iDimIndx carries the calculation name does not end
                    // the block, so calculation tuples inserted earlier are stepped over.
                    bInsertFound = true;
                }
                if (bFound) {
                    // Once the block has ended, only position 1 may use the result; any other
                    // position raises validation error 5. If no tuple matches at all, nothing is
                    // thrown and vctTpls.size() is returned.
                    if (bInsertFound && iPosition != 1) {
                        String dtoName = getParent().getDTOName();
                        Object[] argm = { dtoName };
                        throw new HYADTOValidationException(
                                1, 1, false, 
                                5, argm);
                    }
                    if (iPosition == 0) {
                        bInsertFound = true;
                    }
                }
            }
        }
        else {
            HYAOLAPMember calcMbr = null;
            boolean bFound = false;
            int iDimIndx = 1;
            Vector vctCalcMbrs = calcTpl.getTupleMembers();
            int iInnerInsertionIndex = 0;
            boolean bInnerInsertFound = false;
            /*Find the first dimension that the calculation belongs to. */
            for (iDimIndx = 0; iDimIndx < vctCalcMbrs.size() && !bFound && vctTpls.size() > 0;
                iDimIndx++) {
                // The dimension index is taken from the first axis tuple, so all axis tuples are
                // expected to list their dimensions in the same order. With an empty axis this
                // loop does not run, the search below finds nothing, and the unanchored retry
                // runs.
                calcMbr = (HYAOLAPMember) ((HYAOLAPTuple) vctTpls.get(0)).getTupleMembers().get(iDimIndx);
                if (calcMbr.getDimName().compareTo(((HYAOLAPMember) tplHdrAnchor.getTupleMembers().get(0)).getDimName()) == 0) {
                    bFound = true;
                }
            }
            /*Need to the left (back up one) for the dimension that declares the calculations. */
            iDimIndx--;
            /*One must find the insert position for each inner most member. Start at the anchored 
             * point and work the headers from the inner most dimension out to the iIndex dimesion acting as the anchor. */
            HYAOLAPTupleHeader axisExtractHdr = null;
            HYAOLAPTupleHeader calcExtractHdr = null;
            Vector vctExtractMbrs = null;
            HYAOLAPMember olapExtractMbr = null;
            /*we need to loop over all the members of all the tuples on the given axis. */
            for (iInsertIndex = 0; iInsertIndex < vctTpls.size() && !bInsertFound; iInsertIndex++) {
                tplAxis = (HYAOLAPTuple) vctTpls.get(iInsertIndex);
                /*check to see if the calculation name is in the substring of the tuple headers that match the anchor. */
                if (tplAxis.getTupleHeader().subMatch(tplHdrAnchor)) {
                    /*We need to deep copy the sub header of the tuple header.*/
                    axisExtractHdr = tplAxis.getTupleHeader().extractSubMatch(tplHdrAnchor, false);
                    /*Extract the corresponding number of members from the calculation tuple. */
                    calcExtractHdr = calcTpl.getTupleHeader().extractSubMatch(axisExtractHdr, false);
                    /* *** Loop over each member of the substring *** */
                    vctExtractMbrs = calcExtractHdr.getTupleMembers();
                    /*assume the calculation belongs to all the extracted members
                     * until one of them does not carry the calculation name.*/
                    bInsertFound = true;
                    // Display names are compared, so every extracted member of the calculation
                    // tuple must show exactly the DTO name for this axis tuple to count. An empty
                    // extraction leaves bInsertFound true.
                    for (int iMbrIndx = 0; iMbrIndx < vctExtractMbrs.size() && bInsertFound; iMbrIndx++) {
                        olapExtractMbr = (HYAOLAPMember) vctExtractMbrs.get(iMbrIndx);
                        String olapMbrStr = HYAOLAPSupport.getDisplayName(true, true, olapExtractMbr, true);
                        bInsertFound &= olapMbrStr.compareTo(getParent().getDTOName()) == 0;
                    }
                    /* The following two requirements should be met.
                     * 1) there are more than zero tuple members to look at.
                     * 2) the search was not performed in the previous iteration.
                     */
                    if (tplAxis.getTupleMembers().size() > 0 && bInsertFound && !bInnerInsertFound) {
                        // calcMbr here is the axis tuple's own member at iDimIndx, not a
                        // calculation member. The walk below looks for the edge of the block of
                        // tuples sharing it, and it starts on this same tuple, so its first
                        // comparison is always equal.
                        bInnerInsertFound = false;
                        calcMbr = (HYAOLAPMember) tplAxis.getTupleMembers().get(iDimIndx);
                        iInnerInsertionIndex = iInsertIndex;
                        String axisMbrStr;
                        String calcMbrStr;
                        //normalize and strip for comparison.
                        while (iInnerInsertionIndex >= 0 && iInnerInsertionIndex < vctTpls.size() &&
                                !bInnerInsertFound) {
                            if (iInnerInsertionIndex >= 0 && iInnerInsertionIndex < vctTpls.size()) {
                                tplAxis = (HYAOLAPTuple) vctTpls.get(iInnerInsertionIndex);
                                axisMbr = (HYAOLAPMember) tplAxis.getTupleMembers().get(iDimIndx);
                                /*Compare the member names to finish locating the calculation. */
                                axisMbrStr = HYAOLAPSupport.getDisplayName(true, true, axisMbr, true);
                                calcMbrStr = HYAOLAPSupport.getDisplayName(true, true, calcMbr, true);
                                // Position 2 walks upward to the first tuple with a different
                                // member and then steps back down one, giving the first tuple of
                                // the block. If the block starts at index 0 the walk runs to -1,
                                // and -1 is returned. Position 3 walks downward to the first tuple
                                // whose member differs and is not the calculation name, so
                                // calculation tuples already placed after the block are skipped.
                                // Running off the end leaves vctTpls.size(), an append.
                                if (axisMbrStr.compareTo(calcMbrStr) != 0) {
                                    if (iPosition == 2) {
                                        if (iInnerInsertionIndex < vctTpls.size()) {
                                            iInnerInsertionIndex++;
                                        }
                                        bInnerInsertFound = true;
                                    }
                                    else if (iPosition == 3) {
                                        /*It doesn't match so it could be just above.*/
                                        if (axisMbrStr.compareTo(getParent().getDTOName()) != 0) {
                                            bInnerInsertFound = true;
                                        }
                                        /*Or it could be just past the tuple size.*/
                                        else if (iInnerInsertionIndex == vctTpls.size()) {
                                            bInnerInsertFound = true;
                                        }
                                    }
                                }
                                String dtoName = getParent().getDTOName();
                                Object[] argm = { dtoName };
                                if (!bInnerInsertFound) {
                                    // While the edge is not found, the walk moves one tuple in its
                                    // direction. Positions other than 2 and 3 cannot walk and
                                    // raise validation error 5. This already happens on the first
                                    // step, since the starting tuple always compares equal.
                                    if (iPosition == 3) {
                                        iInnerInsertionIndex++;
                                    }
                                    else if (iPosition == 2) {
                                        iInnerInsertionIndex--;
                                    }
                                    else {
                                        throw new HYADTOValidationException(
                                                1, 1, false, 
                                                5, argm);
                                    }
                                }
                            }
                        }
                        // The inner result replaces the loop counter. bInsertFound then ends the
                        // outer loop, and the final decrement cancels the loop's increment.
                        if (bInsertFound) {
                            iInsertIndex = iInnerInsertionIndex;
                        }
                        //check to see if it is the last member of the inner most list for the position specifier...
                    }
                    else if (bInsertFound && vctExtractMbrs.size() > 0) {
                        // This is reached only for an axis tuple without members. Positions 1 and
                        // 3 accept the current tuple, with position 3 moving one past it; other
                        // positions keep scanning.
                        if (iPosition == 3 ||
                            iPosition == 1) {
                            if (iPosition == 3 && iInsertIndex < vctTpls.size()) {
                                iInsertIndex++;
                            }
                        }
                        else {
                            bInsertFound = false;
                        }
                    }
                    else {
                        /*when searching in the inner most we need to break if we aren't found
                         * on the iIndx rank */
                        bInsertFound = false;
                    }
                }
            }
            if (!bInsertFound) {
                /*Retry without the anchor, forcing the placement position to the bottom
                 * unless it is already top or bottom. */
                iPosition = getParent().getPlacementPosition();
                // No axis tuple matched the anchor. For the recursive call the parent's anchor is
                // cleared and any position other than 0 or 1 is forced to 1, so the call takes the
                // unanchored branch and cannot recurse again. finally restores both settings even
                // when the call throws.
                tplHdrAnchor = getParent().getPlacementAnchor();
                getParent().setPlacementAnchor(null);
                if (iPosition != 0 &&
                    iPosition != 1) {
                    getParent().setPlacementPosition(1);
                }
                try {
                    iInsertIndex = findInsertionIndex(vctTpls, calcTpl);
                }
                catch (HYADTOValidationException ex) {
                    throw ex;
                }
                finally {
                    /*restore the placement settings*/
                    getParent().setPlacementPosition(iPosition);
                    getParent().setPlacementAnchor(tplHdrAnchor);
                }
            }
        }
        if (bInsertFound) {
            // The search loops advance iInsertIndex once more after bInsertFound is set, before
            // their condition stops them, so one is subtracted to get the tuple that ended the
            // search. When nothing ended it, iInsertIndex is left at vctTpls.size(), which means
            // append. A result from the recursive retry never passes through here, because
            // bInsertFound stays false on that path.
            iInsertIndex--;
        }
        return iInsertIndex;
    }

    /**
     * Insert the calculation tuples into the tuples.
     * @param lstNewCalcTpls The calculation tuples created and solved.
     * @return <code>true</code> if the calculation was inserted correctly,
     *          <code>false</code> otherwise.
     * @throws HYADTOValidationException If an un-recoverable system error occurs inserting new calculation tuples into the dataset.
     */
    protected boolean insertCalcTuples(LinkedList lstNewCalcTpls) throws HYADTOValidationException {
        Vector vctTpls = null;
        String strName = getParent().getDTOName();
        Object[] objName = { strName };

        // Axis 2 inserts into the row headers and axis 1 into the column headers. Any other axis
        // raises 12006 before anything is inserted.
        if (getParent().getCurrentApplyToAxis() == 2) {
            vctTpls = getParent().getParent().getOLAPDataset().getRowHdrs().getTuples();
        }
        else if (getParent().getCurrentApplyToAxis() == 1) {
            vctTpls = getParent().getParent().getOLAPDataset().getColHdrs().getTuples();
        }
        else {
            throw new HYADTOValidationException(
                    100, 1, false, 
                    12006, objName);
        }
        m_iAxisAppliedTo = getParent().getCurrentApplyToAxis();
        /*Apply the new data calculation to the new data set. */
        int iIndx = 0;
        HYAOLAPTuple calcTpl = null;
        boolean bAddEnd = false;
        // Each tuple is placed by its own search, and that search already sees the tuples inserted
        // before it.
        while (!lstNewCalcTpls.isEmpty()) {
            bAddEnd = false;
            // Positions 1 and 3 take tuples in list order; the others take them from the end. When
            // successive tuples resolve to the same index, each lands before the previous one, so
            // inserting C, B, A leaves A, B, C.
            if (getParent().getPlacementPosition() == 3 ||
                getParent().getPlacementPosition() == 1) {
                calcTpl = (HYAOLAPTuple) lstNewCalcTpls.removeFirst();
            }
            else {
                calcTpl = (HYAOLAPTuple) lstNewCalcTpls.removeLast();
            }
            iIndx = findInsertionIndex(vctTpls, calcTpl);
            // findInsertionIndex can return -1 for anchored position 2 when the block starts at
            // the first tuple. That value, and any index past the end, is placed at 0.
            if (iIndx < 0 || iIndx > vctTpls.size()) {
                iIndx = 0;
            }
            if (iIndx == vctTpls.size()) {
                bAddEnd = true;
            }
            if (!bAddEnd) /*Insert at the found offset. */ {
                vctTpls.add(iIndx, calcTpl);
            }
            else /*append at the end*/ {
                vctTpls.add(calcTpl);
            }
        } //end while
        // updateAxis is given the axis opposite the one that received tuples: rows changed gives
        // 1, and any other axis gives 2.
        if (getParent().getCurrentApplyToAxis() == 2) {
            getParent().getParent().getOLAPDataset().updateAxis(1);
        }
        else {
            getParent().getParent().getOLAPDataset().updateAxis(2);
        }
        return true;
    }

    /**
     * Perform a shallow clone of this object.
     * @param calcDerived The derived calculation object to receive a shallow clone of the parameters.
     * @throws HYADTOException An un-recoverable system error as occured while cloning the calculation.
     * @throws HYADTOValidationException When an invalid index is attempted to be set on the calculation detail.
     */
    protected void cloneDetail(HYADTOCalcDetail calcDerived) throws HYADTOException, HYADTOValidationException {
        calcDerived.setDescription(getDescription());
        // setEquation ignores null, so a source without an equation leaves the target's equation
        // as it was.
        calcDerived.setEquation(getEquation());
        /*The calculation parameters are shared, not copied. */
        calcDerived.setCalcParams(getCalcParams());
        calcDerived.setParent(getParent());
    }

    /**
     * Create a clone of this current object and all owned children.
     * @return Returns a deep clone of the current object and all owned children.
     * @throws HYADTOException An un-recoverable system error as occured while cloning the calculation.
     * @throws HYADTOValidationException When an invalid index is attempted to be set on the calculation detail.
     */
    public abstract HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException;

    /**
     * Valdiate that the calculation detail conforms to base rules, aka it is not <code>null</code> and has all the matching metadata.
     * @return <code>true</code> if the calculation is valid, <code>false</code> otherwise.
     * @throws HYADTOValidationException An un-recoverable system error occured while validating the calculation detail.
     */
    public abstract boolean validate() throws HYADTOValidationException;

    /**
     * Update the calculation equation with constant values of cells and dimensions on which to define the calculation if necessary.
     * @param tplEqtn The tuple representing the calculation equation.
     * @param calcEqtn The calculation equation to update.
     * @param calcEqtnBuff The linked list of calculated tuples used to match up with the calculation equation parameters.
     * @param iParamIndex The index of where to place the opernd in the equation.
     */
    protected void extractEquation(HYAOLAPTuple tplEqtn, HYADTOCalcEquation calcEqtn, HYADTOCalcEquationBuffer calcEqtnBuff, int iParamIndex) {
        HYAOLAPTuple tplParam = null;
        HYAOLAPTupleHeader tplHdrCalcParam = null;
        /*On an axis of size n, equate the parameter positions. */
        int iParamSize = calcEqtnBuff.getNumberOfParamLists();
        int iIndex = 0;
        LinkedList lstTpls = null;
        Iterator iterTpls = null;
        HYADTOCalcParam calcParam = null;
        HYADTOCalcOperand calcOpernd = null;
        boolean bFound = false;
        // With a null tplEqtn, only the constant operands below are set.
        if (tplEqtn != null) {
            /* Set the first parameter.*/
            calcOpernd = new HYADTOCalcOperand(getXMLParserClass());
            // The operand at iParamIndex is tplEqtn itself. Its slot in the buffer was emptied by
            // createEquations, so the loop below never overwrites it.
            calcOpernd.setParameter(tplEqtn);
            calcEqtn.setOperand(iParamIndex, calcOpernd);
            for (iIndex = 0; iIndex < iParamSize; iIndex++) {
                lstTpls = calcEqtnBuff.getOperandTuples(iIndex);
                iterTpls = lstTpls.iterator();
                bFound = false;
                while (iterTpls.hasNext() && !bFound) {
                    tplParam = (HYAOLAPTuple) iterTpls.next();
                    calcParam = (HYADTOCalcParam) getCalcParams().get(iIndex);
                    // Only slots of type 2 parameters ever receive tuples, so this cast is reached
                    // only for those parameters.
                    tplHdrCalcParam = (HYAOLAPTupleHeader) calcParam.getParameter();
                    // A buffered tuple is taken when its header matches tplEqtn's header in both
                    // directions, or matches the parameter's pattern in both directions. Only the
                    // first such tuple per slot is used.
                    if ((tplParam.getTupleHeader().subMatch(tplEqtn.getTupleHeader()) &&
                            tplEqtn.getTupleHeader().subMatch(tplParam.getTupleHeader())) ||
                            (tplParam.getTupleHeader().subMatch(tplHdrCalcParam) &&
                            tplHdrCalcParam.subMatch(tplParam.getTupleHeader()))) {
                        // Removing the tuple from the shared buffer consumes it, so no later
                        // equation can use it.
                        iterTpls.remove();
                        calcOpernd = new HYADTOCalcOperand(getXMLParserClass());
                        calcOpernd.setParameter(tplParam);
                        /*For both exact matches and pattern matches, overwrite the data with the latest of the pattern match.*/
                        calcEqtn.setOperand(iIndex, calcOpernd);
                        bFound = true;
                    }
                }
            }
        }
        /*Set all the constant operands from their calculation parameters. */
        LinkedList lstParams = getCalcParams();
        iterTpls = lstParams.iterator();
        iIndex = 0;
        while (iterTpls.hasNext()) {
            calcParam = (HYADTOCalcParam) iterTpls.next();
            // Constant parameters become operands for every equation, whatever tuples were
            // matched. The index counts all parameters, so it lines up with the slots.
            if (calcParam.getParamType() == 4) {
                calcOpernd = new HYADTOCalcOperand(calcParam);
                calcEqtn.setOperand(iIndex, calcOpernd);
            }
            iIndex++;
        }
    }

    /**
     * Create the equations for the given specified rules.
     * @return The equations that will be processed.
     * @throws HYADTOException An un-recoverable system error as occured while evaluating the calculation.
     * @throws HYADTOValidationException  An un-recoverable system error occured while validating the calculation detail. 
     */
    public LinkedList createEquations() throws HYADTOException, HYADTOValidationException {
        LinkedList lstEqtns = new LinkedList();
        HYAOLAPData olapData = getParent().getParent().getOLAPDataset();
        // Only axes 1 and 2 are accepted; 3 and any other value raise 12052.
        int iAxis = getParent().getCurrentApplyToAxis();
        List lstAxisTpls = null;

        /* *** Establish the axis categories based on the members that make up the calculation parameters. *** */
        if (iAxis == 1 || iAxis == 2) {
            lstAxisTpls = olapData.getMembersOnAxis(iAxis);
        }
        else if (iAxis == 3) {
            String str = getParent().getDTOName();
            Object[] objStr = { str };
            throw new HYADTOValidationException(
                    100, 1, false, 
                    12052, objStr);
        }
        else {
            String str = getParent().getDTOName();
            Object[] objStr = { str };
            throw new HYADTOValidationException(
                    100, 1, false, 
                    12052, objStr);
        }

        /* *** Establish if there is anything worth calculating *** */
        if (getCalcParams().size() <= 0) {
            /*At least one calculation parameter is required.*/
            String str = getParent().getDTOName();
            Object[] objStr = { str };
            throw new HYADTOValidationException(
                    100, 1, false, 
                    12054, objStr);
        }

        /* *** Establish the equation buffer with the entries and find those tuples in the results that match *** */
        HYAOLAPTuple tplData = null;

        // The buffer holds one tuple list per calculation parameter, indexed by the parameter's
        // position in getCalcParams().
        HYADTOCalcEquationBuffer calcEqtnBuff = new HYADTOCalcEquationBuffer(getCalcParams().size());
        boolean bCalcOperandFound = findMatchingParams(lstAxisTpls, calcEqtnBuff);

        /*loop over all the parameters of each operand entry */
        HYAOLAPTupleHeader tplHdrMbr = null;
        HYADTOCalcParam calcParam = null;
        int iTplSize = calcEqtnBuff.getNumberOfParamLists();
        int iParamIndex = 0;
        Iterator iterTpl = null;
        LinkedList lstOperandTuples = null;
        Iterator iterParams = getCalcParams().iterator();

        /* *** Reduce each operand tuple header to the part matching its calculation parameter *** */
        for (iParamIndex = 0; iParamIndex < iTplSize; iParamIndex++) {
            // The buffer was sized from getCalcParams().size(), so this iterator advances in step
            // with iParamIndex. Each header is cut down to the part matching its parameter's
            // pattern, and extractEquation later compares only that part.
            calcParam = (HYADTOCalcParam) iterParams.next();
            lstOperandTuples = calcEqtnBuff.getOperandTuples(iParamIndex);
            iterTpl = lstOperandTuples.iterator();
            while (iterTpl.hasNext()) {
                tplHdrMbr = ((HYAOLAPTuple) iterTpl.next()).getTupleHeader();
                tplHdrMbr.setTupleMembers(tplHdrMbr.extractSubMatch(
                        (HYAOLAPTupleHeader) calcParam.getParameter(), true).getTupleMembers());
            }
        }

        /* *** Establish if this is a constant calculation *** */
        iterParams = getCalcParams().iterator();
        boolean bAllConst = false;
        // The all-constant check runs only when no tuple matched. No match plus at least one
        // non-constant parameter returns an empty list, so applyDTO inserts no tuples.
        if (!bCalcOperandFound) {
            bAllConst = true;
            while (iterParams.hasNext()) {
                calcParam = (HYADTOCalcParam) iterParams.next();
                bAllConst &= calcParam.getParamType() == 4;
            }
        }
        if (!bCalcOperandFound && !bAllConst) {
            return lstEqtns;
        }

        HYAOLAPTuple tplEqtn = null;
        HYADTOCalcOperand calcOpernd = null;
        iTplSize = calcEqtnBuff.getNumberOfParamLists();
        iParamIndex = 0;
        lstOperandTuples = null;
        HYADTOCalcEquation calcEqtn = null;
        HYADTOCalcParam eqtnParam = null;
        HYADTOCalcEquationBuffer calcEqtnBuffTemp = null;
        LinkedList lstTmp = null;
        boolean bEqtnsExtracted = false;
        String strCalcName = getParent().getDTOName();
        String strDimName = getParent().getDimensionName();

        /* *** Loop over all the parameters and define buffers for all operand items *** */
        for (iParamIndex = 0; iParamIndex < iTplSize; iParamIndex++) {
            // The list is copied before the clear below because calcEqtnBuffTemp is the same
            // buffer object, not a copy.
            lstOperandTuples = new LinkedList(calcEqtnBuff.getOperandTuples(iParamIndex));
            calcEqtnBuffTemp = calcEqtnBuff;
            // Emptying this parameter's slot keeps extractEquation from taking a second tuple for
            // the operand that tplEqtn already fills. Tuples that extractEquation matches in the
            // other slots are removed from the buffer. Each operand tuple is therefore used by at
            // most one equation, and later parameters only start equations from what is left.
            calcEqtnBuffTemp.getOperandTuples(iParamIndex).clear();
            /*Work over each member of all the lists.*/
            while (lstOperandTuples.size() > 0 || (bAllConst && !bEqtnsExtracted)) {
                // bEqtnsExtracted is never reset. With only constants and no matched tuple,
                // exactly one equation is built, with tplEqtn null, across all parameter indexes.
                bEqtnsExtracted = true;
                if (lstOperandTuples.size() > 0) {
                    tplEqtn = (HYAOLAPTuple) lstOperandTuples.removeFirst();
                }
                else {
                    tplEqtn = null;
                }
                calcEqtn = new HYADTOCalcEquation(strCalcName, strDimName, calcEqtnBuffTemp.getNumberOfParamLists());
                extractEquation(tplEqtn, calcEqtn, calcEqtnBuffTemp, iParamIndex);
                /* *** Define all the parameters that match on the given calculation parameter index *** */
                /* *** from each of the operand calculation equation buffer instances. *** */
                if (calcEqtn.hasOperands()) {
                    // Equations without any operand are dropped.
                    lstEqtns.add(calcEqtn);
                }
            }
        }
        return lstEqtns;
    }

    /**
     * This Method will solve for the current tuples operand. This is where most sub classes will loop over all the operands associated with the equation.
     * @param calcEqtn The equation to solve for a calculation cell result at the intersection of the operand(s).
     * @return The tuple that was newly calculated.
     * @throws HYADTOException If a null value occurs during some processing not caught.
     * @throws HYADTOValidationException An un-recoverable system error occured while validating the calculation detail.
     */
    protected abstract HYAOLAPTuple solveEquation(HYADTOCalcEquation calcEqtn) throws HYADTOException, HYADTOValidationException;

    /**
     * Validate the calculation equation for a non <code>null</code> value.
     * @param calcEqtn The calculation equation to validate.
     * @throws HYADTOValidationException Thrown if the calculation equation has a null value for the operand.
     */
    protected void validateCalcEquation(HYADTOCalcEquation calcEqtn) throws HYADTOValidationException {
        if (calcEqtn == null) {
            String str = getParent().getDTOName();
            Object[] objStr = { str };
            throw new HYADTOValidationException(
                    100, 1, false, 
                    12041, objStr);
        }
    }

    /**
     * Get the axis tuples for the calculation to query to start the insertion placement process.
     * @return Returns the tuples associated with axis of insertion.
     * @throws HYADTOValidationException Thrown if an un-recoverable system error occurs adding the calculation to the tuple set.
     */
    protected Vector getAxisTuples() throws HYADTOValidationException {
        Vector vctTpls = null;

        // This uses the same axis mapping as insertCalcTuples: 1 is the column headers and 2 the
        // row headers. Other axes raise 12040, and a null vector raises 12041.
        if (getParent().getCurrentApplyToAxis() == 1) {
            vctTpls = getParent().getParent().getOLAPDataset().getColHdrs().getTuples();
        }
        else if (getParent().getCurrentApplyToAxis() == 2) {
            vctTpls = getParent().getParent().getOLAPDataset().getRowHdrs().getTuples();
        }
        else {
            String str = getParent().getDTOName();
            Object[] objStr = { str };
            throw new HYADTOValidationException(
                    100, 1, false, 
                    12040, objStr);
        }
        if (vctTpls == null) {
            String dtoParentName = getParent().getDTOName();
            Object[] arg = { dtoParentName };
            throw new HYADTOValidationException(
                    1, 1, false, 
                    12041, arg);
        }
        return vctTpls;
    }

    /**
     * Create a raw HYAOLAPTuple.
     * @return Returns a new HYAOLAPTuple.
     */
    protected HYAOLAPTuple createTuple() {
        // The tuple starts with an empty data line and no members; createCalcMembers and
        // createCalcData fill them in.
        HYAOLAPTuple calcTpl = new HYAOLAPTuple(getXMLParserClass());
        HYAOLAPDataLine tplDataLine = new HYAOLAPDataLine(getXMLParserClass());
        calcTpl.setData(tplDataLine);
        calcTpl.setType(new Integer(1));
        return calcTpl;
    }

    /**
     * Find the first non-calculation tuple.
     * @param vctTpls The tuples to find a non-calculation tuple from.
     * @return The first non-calculation tuple.
     * @throws HYADTOException An un-recoverable system error occured while locating the first non-calculation tuple.
     */
    protected HYAOLAPTuple firstNonCalcTuple(Vector vctTpls) throws HYADTOException {
        // Unlike findFirstNonCalcTuple, a null result raises HYADTOException 11030 instead of
        // being returned.
        HYAOLAPTuple olapTpl = getParent().findFirstNonCalcTuple(vctTpls);
        if (olapTpl == null) {
            String dtoParentName = getParent().getDTOName();
            Object[] arg = { dtoParentName };
            throw new HYADTOException(
                    100, 1, false, 
                    11030, arg);
        }
        return olapTpl;
    }

    /**
     * For a given tuple, create it's members, based on the Non Calculated tuple.
     * @param calcTpl The tuple that will contain the new members.
     * @param olapTpl The non calculation tuple to use to replicate the member list from.
     * @return Returns the calcTpl passed in, with the members established.
     */
    protected HYAOLAPTuple createCalcMembers(HYAOLAPTuple calcTpl, HYAOLAPTuple olapTpl) {
        // Clones of olapTpl's members are appended in order, after any members calcTpl already
        // has.
        Vector vctTplMbrs = olapTpl.getTupleMembers();
        for (int iIndx = 0; iIndx < vctTplMbrs.size(); iIndx++) {
            HYAOLAPMember tplMbr = (HYAOLAPMember) vctTplMbrs.get(iIndx);
            HYAOLAPMember tplCalcMbr = (HYAOLAPMember) tplMbr.clone();
            calcTpl.getTupleMembers().add(tplCalcMbr);
        }
        return calcTpl;
    }

    /**
     * For the given tuples create all the calculation data.
     * @param calcTpl The calculated tuple to establish the data cells on from the operand tuple for.
     * @param olapTpl This is the non-calculated tuple that will be used to establish the number of data cells needed.
     * @param tplOperand The operand holding the data that will be assigned to the calculated tuple.
     * @return Returns the calculated tuple with the proper number of cells and values extracted from the operand.
     */
    protected HYAOLAPTuple createCalcData(HYAOLAPTuple calcTpl, HYAOLAPTuple olapTpl, HYAOLAPTuple tplOperand) {
        // One cell is created per data cell of olapTpl and filled from the operand cell at the
        // same index, so the operand needs at least as many cells or Vector.get throws. Each cell
        // is linked to calcTpl as its column tuple for axis 1 and as its row tuple otherwise, and
        // it is read-only.
        Vector vctOprndCells = tplOperand.getData().getDataCells();
        for (int iCellIndx = 0; iCellIndx < olapTpl.getData().getDataCells().size(); iCellIndx++) {
            HYAOLAPDataCell olapConstDataCell = new HYAOLAPDataCell(getXMLParserClass());
            HYAOLAPCell olapConstCalcCell = new HYAOLAPCell(getXMLParserClass());
            olapConstDataCell.setCell(olapConstCalcCell);
            calcTpl.getData().addDataCell(olapConstDataCell);
            /*Set the new assignments. */
            if (getParent().getCurrentApplyToAxis() == 1) {
                olapConstDataCell.setColTuple(calcTpl);
            }
            else {
                olapConstDataCell.setRowTuple(calcTpl);
            }
            olapConstCalcCell.setReadOnly(true);

            //Copy the value and the missing flag from the operand cell.
            HYAOLAPDataCell dataCell = (HYAOLAPDataCell) vctOprndCells.get(iCellIndx);
            olapConstCalcCell.setValue(dataCell.getCell().getValueAsDouble().doubleValue());
            olapConstDataCell.getCell().setMissing(dataCell.getCell().getMissing());
        }
        return calcTpl;
    }

    /**
     * For the given tuples create all the calculation data.
     * @param calcTpl The calculated tuple to establish the data cells on from the operand tuple for.
     * @param olapTpl This is the non-calculated tuple that will be used to establish the number of data cells needed.
     * @param value The value to initialize the calculated tuple data cells to.
     * @return Returns the calculated tuple with the proper number of cells set to the given value.
     */
    protected HYAOLAPTuple createCalcData(HYAOLAPTuple calcTpl, HYAOLAPTuple olapTpl, double value) {
        // The layout matches the operand overload, but every cell gets the given value and is
        // never missing.
        for (int iCellIndx = 0; iCellIndx < olapTpl.getData().getDataCells().size(); iCellIndx++) {
            HYAOLAPDataCell olapConstDataCell = new HYAOLAPDataCell(getXMLParserClass());
            HYAOLAPCell olapConstCalcCell = new HYAOLAPCell(getXMLParserClass());
            olapConstDataCell.setCell(olapConstCalcCell);
            calcTpl.getData().addDataCell(olapConstDataCell);
            /*Set the new assignments. */
            if (getParent().getCurrentApplyToAxis() == 1) {
                olapConstDataCell.setColTuple(calcTpl);
            }
            else {
                olapConstDataCell.setRowTuple(calcTpl);
            }
            olapConstCalcCell.setReadOnly(true);
            olapConstCalcCell.setMissing(false);
            olapConstCalcCell.setValue(value);
        }
        return calcTpl;
    }

    /**
     * Get the name of the second to last member of the cell's tuple on the other axis,
     * or of its only member if there is just one.
     * @param dataCell The data cell to look up.
     * @return The member name.
     */
    protected String get2ndLevelMemberName(HYAOLAPDataCell dataCell) {
        String retVal = "";
        // Axis 1 reads the cell's row tuple and any other value reads its column tuple, using
        // getApplyToAxis() rather than getCurrentApplyToAxis(). Example: [Year, Qtr1, Jan] gives
        // Qtr1 and clears mSingleDimRank, while [Jan] gives Jan and sets it. An empty member list
        // throws from Vector.get.
        Vector    members = (getParent().getApplyToAxis() == 1)?dataCell.getRowTuple().getTupleMembers():dataCell.getColTuple().getTupleMembers();
        if(members.size() > 1) {  // More than one member: take the second to last
              retVal = ((HYAOLAPMember)members.get(members.size() - 2)).getName();
              mSingleDimRank = false;
        }
        else {
           retVal = ((HYAOLAPMember)members.get(0)).getName();
           mSingleDimRank = true;
        }
        return retVal;

    }
    /**
     * Validate the calculation, create and solve its equations and insert the resulting tuples into the dataset.
     * @return <code>true</code> when the calculation was applied correctly, <code>false</code> when the calculation was not applied correctly.
     * @throws HYADTOException An un-recoverable system error as occured while evaluating the calculation.
     * @throws HYADTOValidationException An un-recoverable system error occured while validating the calculation detail.
     */
    public boolean applyDTO() throws HYADTOException, HYADTOValidationException {
        //validate that the dto is good.
        if (!validate()) {
            return false;
        }
        // The parent, the grandparent and the dataset must all exist, or 12042 is raised.
        // validate() has already run by this point, and a false result returned without touching
        // the dataset.
        if (getParent() == null || getParent().getParent() == null ||
            getParent().getParent().getOLAPDataset() == null) {
            throw new HYADTOValidationException(1, 1, false, 12042);
        }
        /* *** Establish the equation buffer with (done in createEquations)     *** */
        /* *** the entries and find those tuples in the results that match.     *** */
        LinkedList lstEqtns = createEquations();
        if (lstEqtns == null) {
            String str = getParent().getDTOName();
            Object[] objStr = { str };
            throw new HYADTOException(
                    100, 1, false, 
                    12032, objStr);
        }
        /* *** loop over all equations evaluating the cells    *** */
        HYAOLAPTuple tplNewCalc = null;
        LinkedList lstNewCalcTpls = new LinkedList();
        HYADTOCalcEquation calcEqtn = null;
        while (lstEqtns.size() > 0) {
            calcEqtn = (HYADTOCalcEquation) lstEqtns.removeFirst();
            tplNewCalc = solveEquation(calcEqtn);
            // Equations whose solution is null add no tuple.
            if (tplNewCalc != null) {
                lstNewCalcTpls.add(tplNewCalc);
            }
        }
        /* *** Calculation complete. *** */
        return insertCalcTuples(lstNewCalcTpls);
    }

    /**
     * Set the full calculation name strings.
     * @param calcTpl The calculation tuple to establish the full qualified calculation name on.
     * @param tplOperand The operand used to rebuild the full qualified calculation name. If this operand is <code>null</code>, then it represents an all calcualtion.
     * @return <code>true</code> if the calculation was set correctly, <code>false</code> otherwise.
     * @throws HYADTOValidationException An un-recoverable system error as occured while setting the calculation name string.
     */
    protected boolean setCalcTupleName(HYAOLAPTuple calcTpl, HYAOLAPTuple tplOperand) throws HYADTOValidationException {
        if (calcTpl == null) {
            String str = getParent().getDTOName();
            Object[] objStr = { str };
            throw new HYADTOValidationException(
                    100, 1, false, 
                    12053, objStr);
        }
        boolean bConstantOrFullTuple = false;
        Vector vctOperandHdrNames = null;
        if (tplOperand == null) {
            vctOperandHdrNames = new Vector();
            bConstantOrFullTuple = true;
        }
        else {
            vctOperandHdrNames = tplOperand.getTupleMembers();
        }
        Vector vctCalcMbrs = calcTpl.getTupleMembers();
        // A null operand, or one with as many members as the calculation tuple, gives every member
        // the DTO name as its name and alias. Otherwise each member takes a copy of the operand
        // member with the same dimension name, or the DTO name when there is none. Example:
        // calculation members [Market, Product] with operand [Product P1] become [DTO name, P1].
        if (vctOperandHdrNames.size() == vctCalcMbrs.size()) {
            bConstantOrFullTuple = true;
        }
        HYAOLAPMember tplCalcMbr = null;
        HYAOLAPMember tplOprndMbr = null;
        boolean bFound = false;
        for (int iIndx = 0; iIndx < vctCalcMbrs.size(); iIndx++) {
            tplCalcMbr = (HYAOLAPMember) vctCalcMbrs.get(iIndx);
            if (bConstantOrFullTuple) {
                /*We know the tuple family is fully qualified or constant, straight copy. */
                tplCalcMbr.setAlias(getParent().getDTOName());
                tplCalcMbr.setName(getParent().getDTOName());
            }
            else /*a lookup must be done. If the dimension can't be found on the operand, then the calculation name is used. */{
                bFound = false;
                for (int iIndxOprnds = 0; iIndxOprnds < vctOperandHdrNames.size() && !bFound;
                    iIndxOprnds++) {
                    tplOprndMbr = (HYAOLAPMember) vctOperandHdrNames.get(iIndxOprnds);
                    /*Same dimension: copy the operand member. */
                    if (tplCalcMbr.getDimName().compareTo(tplOprndMbr.getDimName()) == 0) {
                        bFound = true;
                        tplOprndMbr.copyInto(tplCalcMbr);
                    }
                }
                if (!bFound) {
                    tplCalcMbr.setAlias(getParent().getDTOName());
                    tplCalcMbr.setName(getParent().getDTOName());
                }
            }
            // Every member gets type 1, whichever path named it.
            tplCalcMbr.setType(1);
        }
        return true;
    }

    /**
     * Read the contents of a xml node from xml text.
     *
     * @param xmlNode The node of data to read the xml node values from.
     * @return <code>true</code> if the xml node is read successfully,
     * @see com.brinera.analyzer.utils.xml.HYAXMLBase#objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        if (xmlNode == null || !super.objectFromXML(xmlNode)) {
            return Boolean.FALSE;
        }
        // initialize() resets the description, the equation and the parameter list, so nothing
        // from before the read survives. Only children named CALC_PARAM are read. One that fails
        // returns FALSE and leaves the parameters read so far in the list.
        initialize();
        /*Read in the calculation paramter descriptions*/
        getCalcParams().clear();
        HYADTOCalcParam calcParam = null;
        /* *** Read in the params *** */
        IHYAXMLNodeGen xmlChild = null;
        LinkedList xmlList = xmlNode.getChildren("CALC_PARAM");
        Iterator iter = xmlList.iterator();
        while (iter.hasNext()) {
            xmlChild = (IHYAXMLNodeGen) iter.next();
            calcParam = new HYADTOCalcParam(getXMLParserClass());
            if (!calcParam.objectFromXML(xmlChild)) {
                return Boolean.FALSE;
            }
            getCalcParams().add(calcParam);
        }
        return Boolean.TRUE;
    }

    /**
     * Write the contents of an object to a given xml node.
     *
     * @param xmlNode The node of data to write the xml node values to.
     * @return Return the node of data that was written to or a new node.
     * Null is returned if no node was written to.
     * @see com.brinera.analyzer.utils.xml.HYAXMLBase#objectToXMLNode(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        xmlNode = super.objectToXMLNode(xmlNode);
        if (xmlNode == null) {
            return null;
        }
        // A null list, or any parameter that fails to write, returns null. Parameters are written
        // into the same node in list order.
        LinkedList lstParams = getCalcParams();
        if (lstParams == null) {
            return null;
        }
        HYADTOCalcParam calcParam = null;
        Iterator iter = lstParams.iterator();
        while (iter.hasNext()) {
            calcParam = (HYADTOCalcParam) iter.next();
            if (calcParam.objectToXMLNode(xmlNode) == null) {
                return null;
            }
        }
        return xmlNode;
    }

    private boolean equalHeaders(Vector tupleMembers, Vector calcMembers, int checkAbove) {
        // Display names are compared from checkAbove down to index 0, stopping at the first
        // difference; a negative checkAbove returns true. Both vectors need more than checkAbove
        // members.
        boolean match = true;
        while (match && checkAbove >= 0) {
            // Get the member name to compare
            HYAOLAPMember tplMbr = (HYAOLAPMember)tupleMembers.get(checkAbove);
            HYAOLAPMember calcMbr = (HYAOLAPMember)calcMembers.get(checkAbove);
            String tplMbrStr = HYAOLAPSupport.getDisplayName(true, true, tplMbr);
            String calcMbrStr = HYAOLAPSupport.getDisplayName(true, true, calcMbr);

            // Compare the member names
            match = tplMbrStr.compareTo(calcMbrStr) == 0;
            checkAbove--;
        }
        return match;
    }
}
