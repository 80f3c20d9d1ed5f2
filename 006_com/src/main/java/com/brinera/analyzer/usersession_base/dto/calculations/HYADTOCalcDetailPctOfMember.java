package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Vector;

/**
 * Each cell of the operand tuple becomes a percentage of one cell in the same group: the cell
 * whose member display name equals mbrName. Group values 20, 30, 50, with the named member at 50,
 * give 40, 60 and 100.
 */
public class HYADTOCalcDetailPctOfMember extends HYADTOCalcDetail {

    public final static String OBJECTNAME = "HYADTOCalcDetailPctOfMember";
    public final static int msg = 12041;
    private static final String
            XMLTAG_MEMBER_NAME = "MemberName";  // XML TAG

    /**
     * Minimum number of parameters allowed
     */
    protected static final int M_INT_MIN_PARAMS = 1;

    // name of the member the percentage is taken of
    protected String mbrName;

    // transient members variables
    protected transient Vector vctOprndCells = null; // operand cell values


    /**
     * HYADTOCalcDetailPctOfMember constructor
     *
     * @param itsParent Parent HYADTOCalc of this object
     */
    public HYADTOCalcDetailPctOfMember(HYADTOCalc itsParent) {
        super(OBJECTNAME, itsParent);
    }


    /**
     * Subclasses must override to set member variables
     */
    protected boolean initialize() {
        super.initialize();

        // set min number of parameters allowed
        super.m_minCalcParams = M_INT_MIN_PARAMS;

        // set max params allowed
        super.m_maxCalcParams =  M_INT_MIN_PARAMS;

        // uses the member of the opposite axis
        setUsesOppositeAxisMember (true);

        // set descrip and equation
        super.m_strDescrip = res.getString("Pct_Of_Member_Calculation");
        super.m_strCalcEquation = "Percent Of Member({0})";

        // add the required calc params; failures are ignored
        try {
            // This must run after the limits are set, because it adds getMinCalcParams()
            // parameters. With min and max both 1, the calculation takes exactly one parameter.
            this.addCalcParams(getMinCalcParams());
        } catch (Exception x) {
        }

        return (true);
    }


    /**
     * Subclasses must override: does nothing
     */
    protected void updateMembersWithDimSelection(HYACSDataSource theDS) {
    }


    /**
     * Called to see if the member equation has been
     *      changed to reflect members and operators
     *
     * @return String  string representation of the equation
     */
    public String getEquation() {
        // get calc parameters
        AbstractSequentialList theParams = getCalcParams();

        // This builds, for example, "Percent of Member (  {Sales}  ) ". A parameter with no value
        // shows its index, as in "{0}". The result replaces the equation set in initialize.
        StringBuffer sb = new StringBuffer("Percent of Member");

        // open paren
        sb.append(" ( ");

        // loop through parameters
        int i = 0;
        for (HYADTOCalcParam theOpd : (AbstractSequentialList<HYADTOCalcParam>) theParams) {
            // open brace around the parameter
            sb.append(" {");
            if (theOpd.getParameter() != null) {
                sb.append(theOpd.getDisplayName());
            } else {
                sb.append(Integer.toString(i));
            }

            // close brace around the parameter
            sb.append("} ");

            i++;
        }

        // close paren
        sb.append(" ) ");

        m_strCalcEquation = sb.toString();

        return (m_strCalcEquation);
    }


    /**
     * Subclasses must implement; unique to subclass
     */
    public HYADTOCalcDetail cloneDetail()
            throws HYADTOException, HYADTOValidationException {
        HYADTOCalcDetailPctOfMember newDetail = new HYADTOCalcDetailPctOfMember(
                m_Parent);
        // mbrName belongs to this subclass, so it is copied here as well as by the base
        // cloneDetail(newDetail).
        newDetail.setMbrName( getMbrName() );
        cloneDetail(newDetail);
        return(newDetail);
    }

    /**
     * Subclass method to identify the parameter types (Tuple, Constant, Selection) allowed
     *
     * @return boolean  true if the calculations allows parameters of this type
     */
    public boolean allowsTupleArgs() {
        return(true);
    }

    public boolean allowsConstArgs() {
        return(false);
    }

    public boolean allowsSelectAll() {
        return(false);
    }

    public String getMbrName() {
        return mbrName;
    }

    public void setMbrName(String mbrName) {
        this.mbrName = mbrName;
    }

    /**
     * Subclasses must implement this to perform actual calculation.
     *
     * @param theEquation    HYADTOCalcEquation
     * @return HYAOLAPTuple
     * @throws HYADTOException
     * @throws HYADTOValidationException
     */
    protected HYAOLAPTuple solveEquation(HYADTOCalcEquation theEquation)
            throws HYADTOException, HYADTOValidationException {
        validateCalcEquation(theEquation);

        // get data for processing
        Vector theAxes = getAxisTuples();

        // create a new calculation tuple so we don't modify the original tuple
        HYAOLAPTuple tupCalc = createTuple();

        // create calculated members
        HYAOLAPTuple tupFirst = firstNonCalcTuple(theAxes);
        HYAOLAPTuple tupCalcMbr = createCalcMembers(tupCalc,
                tupFirst);

        // first operand holds the tuple to calculate on
        Vector vecOperands = theEquation.getOperands();
        // The cast requires the single operand to be a tuple. allowsConstArgs and allowsSelectAll
        // returning false keep other operand types out.
        HYAOLAPTuple tuplePlaceHldr = (HYAOLAPTuple) ((HYADTOCalcOperand) vecOperands.get(0)).getParameter();

        // get place holder values
        this.vctOprndCells = tuplePlaceHldr.getData().getDataCells();

        // create calculation data line in new tuple
        HYAOLAPTuple tupNewCalc = createCalcData(tupCalcMbr, tupFirst,
                 tuplePlaceHldr);

        setCalcTupleName(tupNewCalc, tuplePlaceHldr);

        setFormatting(tupNewCalc);

        // vctOprndCells must be assigned before this call, because calcPctOfMember groups the new
        // cells by the operand cells at the same index.
        tupNewCalc = calcPctOfMember(tupNewCalc);

        return (tupNewCalc);
    }

    /**
     * Calculates (a/b)*100.0
     *
     * @param theTup HYAOLAPTuple
     * @return HYAOLAPTuple
     */
    protected HYAOLAPTuple calcPctOfMember(HYAOLAPTuple theTup) {
        HYAOLAPDataLine theNewData = theTup.getData();
        int iStartLoc = 0;

        // Analyze Member Name & Mbr Name Index
        String sNextMembName = get2ndLevelMemberName(
                (HYAOLAPDataCell) vctOprndCells.get(0));

        // Cells are split into runs of consecutive cells with equal get2ndLevelMemberName, and
        // each run is one group. Names A, A, B, B, B give groups 0-1 and 2-4. When mSingleDimRank
        // is set, all cells form one group. vctOprndCells must be non-empty and hold at least as
        // many cells as the new data line.
        if (!mSingleDimRank) {
            for (int i = 0; i < theNewData.getDataCells().size(); i++) {
                if (get2ndLevelMemberName(
                        (HYAOLAPDataCell) vctOprndCells.get(i)).compareTo(
                                sNextMembName) != 0) {
                    sNextMembName = get2ndLevelMemberName(
                            (HYAOLAPDataCell) vctOprndCells.get(i));

                    // pass in iStartLoc and i-1
                    subCalcPctOfMember(theNewData.getDataCells(), iStartLoc,
                                      i - 1);

                    iStartLoc = i;
                }
            }
        }

        // do on last name
        subCalcPctOfMember(theNewData.getDataCells(), iStartLoc,
                           theNewData.getDataCells().size() - 1);

        return (theTup);
    }

    /**
     * Subcalculates (a/b)*100.0
     *
     * @param cellData Vector
     * @param iStartLoc    int
     * @param iEndLoc   int
     */
    private void subCalcPctOfMember(Vector cellData,
                                int iStartLoc,
                                int iEndLoc) {
        // A group of one cell is turned into a percentage like any other; an empty range is
        // left as is.
        if (iStartLoc <= iEndLoc) {
            // The base value is read before the loop because the named member's cell is inside
            // this range and gets overwritten (with 100) below. When no cell matches, the cells
            // of the range are marked missing.
            double parentVal = getMemberValue(cellData,
                    iStartLoc, iEndLoc);
            if (Double.isNaN(parentVal)) {
                for (int i = iStartLoc; i <= iEndLoc; i++) {
                    ((HYAOLAPDataCell) cellData.get(i)).getCell().setMissing(true);
                }
                return;
            }

            for (int i = iStartLoc; i <= iEndLoc; i++) {
                boolean missing = ((HYAOLAPDataCell) cellData.get(i)).
                        getCell().getMissing();
                double val = ((HYAOLAPDataCell) cellData.get(i)).
                        getCell().getValueAsDouble();

                if (missing) {
                    // A missing cell follows the parent's missing action. Action 0 marks it
                    // missing and shows the replace text or "0.0", but still stores
                    // val/parentVal*100. Action 1 computes from val like a normal cell. Action 2
                    // uses the parent's missing value as the numerator. Any other action leaves
                    // the cell unchanged.
                    switch (getParent().getMissingAction()) {
                        case 0: {
                            ((HYAOLAPDataCell) cellData.get(i)).
                                    getCell().setMissing(true);
                            if (getParent().getParent().getDataSource().
                                    getDisplayData().
                                    getReplaceWithText()) {
                                ( (HYAOLAPDataCell) cellData.get(i)).
                                        getCell().setDisplayString( getParent().getParent().
                                                                   getDataSource().
                                                                   getDisplayData().
                                                                   getReplaceText() );
                            }
                            else
                            {
                                ( (HYAOLAPDataCell) cellData.get(i)).
                                        getCell().setDisplayString( "0.0" );
                            }
                            ((HYAOLAPDataCell) cellData.get(i)).
                                    getCell().setValue( (val / parentVal) *
                                    100.0);
                            break;
                        }
                        case 1: {
                            ((HYAOLAPDataCell) cellData.get(i)).
                                    getCell().setValue(
                                            (val /
                                             parentVal) * 100.0);
                            break;
                        }
                        case 2: {
                            ((HYAOLAPDataCell) cellData.get(i)).
                                    getCell().setValue((getParent().getMissingValue()
                                                        / parentVal) * 100.0);
                            break;
                        }
                    }
                } else {
                    ((HYAOLAPDataCell) cellData.get(i)).
                            getCell().setValue( (val / parentVal) * 100.0);
                }
            }

        }
    }

    /**
     * get member's value
     */
    private double getMemberValue(Vector cellData,
                                  int iStartLoc,
                                  int iEndLoc
            ) {
        HYAOLAPDataCell dataCell;
        HYAOLAPMember mbrInDim = null;

        if (iStartLoc <= iEndLoc) {
            for (int i = iStartLoc; i <= iEndLoc; i++) {
                dataCell = (HYAOLAPDataCell) cellData.get(i);

                // 1: calculation applies to rows
                if (getParent().getApplyToAxis() == 1) {
                    mbrInDim = (HYAOLAPMember) dataCell.getRowTuple().
                               getTupleMembers().lastElement();
                } else {
                    mbrInDim = (HYAOLAPMember) dataCell.getColTuple().
                               getTupleMembers().lastElement();
                }

                // The match is on the exact display name of the last member of the cell's tuple on
                // the apply-to axis, and the first match wins. mbrName must not be null, because
                // String.compareTo(null) throws NullPointerException.
                if (mbrInDim.getDisplayName().compareTo(mbrName) == 0)
                {
                    return (dataCell.getCell().getValueAsDouble());
                }

            }
        }
        // This is reached when the range is empty or no member name matches.
        return (Double.NaN);
    }

    /**
     * Subclasses must override to validate the characteristics
     * of the calculation.
     *
     * @return boolean true if the calculation is valid
     */
    public boolean validate() throws HYADTOValidationException {

        boolean bIsValid = true;

        return (bIsValid);
    }

    /**
     * Method used for display purposes
     *
     * @return String
     */
    public String toString() {
        String strDisplay = res.getString("Percent_Of_Member");
        return (strDisplay);
    }

    /**
     * Populates a new node with object's non-global properties
     *
     * @param itsNode IHYAXMLNodeGen
     * @return Boolean
     */
    public Boolean objectFromXML(IHYAXMLNodeGen itsNode) {
        boolean bRet = true;

        if (itsNode != null) {
            if (super.objectFromXML(itsNode)) {
                // The name is read only after the base properties load. An absent property gives
                // "" rather than null, which keeps the compareTo in getMemberValue from throwing.
                setMbrName(itsNode.getPropertyString(XMLTAG_MEMBER_NAME, ""));
            }
            else
            {
                bRet = false;
            }
        }
        else
        {
            // A null node fails without touching mbrName.
            bRet = false;
        }
        return (bRet);
    }

    /**
     * Populates a new node with object's non-global properties
     *
     * @param itsNode IHYAXMLNodeGen
     * @return IHYAXMLNodeGen
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen itsNode) {
        IHYAXMLNodeGen nodeDet = super.objectToXMLNode(itsNode);
        if (nodeDet == null) {
            return (null);
        } // end if

        // This uses the same tag that objectFromXML reads, so mbrName survives a save and reload.
        nodeDet.createPropertyString(XMLTAG_MEMBER_NAME, getMbrName());

        return (nodeDet);
    }

}
