package com.brinera.analyzer.usersession_base.dto.showhide;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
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
import java.util.Vector;

/**
 * This class defines a show/hide definition. These definitions have two basic
 * forms: Member and Cell.
 *
 * MEMBER DEFINITION - Hide or Show rows or columns whose header tuples match
 * the set of compare to tuples.
 *
 * CELL DEFINITION - Hide or Show rows or columns based on comparison of the
 * value or color of any one cell or all cells of the matching header tuples
 * against the set points.
 */
public class HYADTOShowHide extends HYAXMLBase implements IHYADTOObject {

    /**
     * The bundle supplies the "Hide", "Show", "where_any" and "where_all" strings used by
     * makeDescription.
     */
    protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.showhide.HYADTOResShowHide");
    /**
     * HYADTOShowHideDefinition IHYADTOOBject Tag
     */
    public static final String OBJECTNAME = "DTOShowHideDefinition";
    /**
     * XML name for the DTO name value
     */
    protected static final String M_STR_XML_NAME_ID = "NAME";
    /**
     * XML name for the traversal/affect axis value.
     */
    protected static final String M_STR_XML_AXIS_ID = "AXIS";
    /**
     * XML name for hide/show (TRUE=HIDE, FALSE=SHOW) boolean value
     */
    protected static final String M_STR_XML_HIDE_ID = "HIDDEN";
    /**
     * XML name for the matches-any-cell versus matches-all-cells boolean value
     */
    protected static final String M_STR_XML_HIDE_ANY_ID = "ANY_CELL";
    /**
     * Dataset axis this show/hide operates over
     */
    protected int m_iAxisAppliedTo = 0;
    /**
     * Do we hide cells meeting the setpoint boolean value or show them?
     */
    protected boolean m_bHideThese = true;
    /**
     * The string name of this DTO
     */
    protected String m_strUniqueName;
    /**
     * The tuple headers that the traversed row/column header tuples are
     * matched against.
     */
    protected LinkedList m_lstCompareToTpls;
    /**
     * The set points (a cell property and the value expected for that
     * property) compared against the cells of the matching rows/columns.
     */
    protected LinkedList m_lstSetPts;
    /**
     * Set to false to require that ALL cells satisfy the set point comparison
     * in order to list the traversed row or column as a candidate for the
     * show/hide operation.
     */
    protected boolean m_bAnySatisfiedCellHidesRowOrCol = true;
    /**
     * The DTO that aggregates this show/hide declaration. When applied, this
     * DTO asks the parent for the current dataset object to perform the
     * show/hide traversal.
     */
    protected transient IHYADTOManagedObject m_ParentObj;

    /**
     * Constructor. Defaults include HIDE, NULL name and matches-any-cell true.
     *
     * @param xmlParserClassName Fully qualified java class name of class to be
     * used to implement the abstract xml parsing interface to persist this.
     * @param dtoParent Managed object that manages this DTO
     */
    public HYADTOShowHide(String xmlParserClassName, IHYADTOManagedObject dtoParent) {
        super(OBJECTNAME, xmlParserClassName);
        initialize();
        // The parent is the only route to the dataset and header lists. Being transient, it is not
        // restored by Java serialization; when it is null, applyDTO and the getAxisHeader methods
        // throw.
        m_ParentObj = dtoParent;
    }

    /**
     * Constructor, no apply to set of tuples or set points. Use the DTO methods
     * provided to manage either list after instantiation. Defaults include HIDE
     * and matches-any-cell true.
     *
     * @param xmlParserClassName Fully qualified java class name of class to be
     * used to implement the abstract xml parsing interface to persist this.
     * @param dtoParent  Managed object that manages this DTO
     * @param strUniqueName unique name of this DTO
     */
    public HYADTOShowHide(String xmlParserClassName, IHYADTOManagedObject dtoParent, String strUniqueName) {
        super(OBJECTNAME, xmlParserClassName);
        initialize();
        m_ParentObj = dtoParent;
        // initialize resets the name to null, so the name must be set after it.
        setDTOName(strUniqueName);
    }

    /**
     * Resets this definition to its default state
     *
     * @return always true
     */
    protected boolean initialize() {
        // Axis 0 lies outside 1..2, so validate() and objectToXMLNode reject a fresh definition
        // until an axis is set.
        m_iAxisAppliedTo = 0;
        m_bHideThese = true;
        m_strUniqueName = null;

        m_lstCompareToTpls = new LinkedList();
        m_lstSetPts = new LinkedList();
        m_bAnySatisfiedCellHidesRowOrCol = true;

        return true;
    }

    /**
     * Identifies the axis this definition applies to, 1 or 2
     */
    public int getApplyToAxis() {
        return m_iAxisAppliedTo;
    }

    /**
     * Identifies the axis this definition applies to, 1 or 2
     *
     * @param iAxis new axis the show hide applies to
     * @return boolean success/failure validation
     * @exception HYADTOValidationException if the axis is neither 1 nor 2
     */
    public boolean setApplyToAxis(int iAxis) throws HYADTOValidationException {
        // Returns true or throws. An invalid axis leaves the stored axis unchanged.
        if (iAxis != 1 && iAxis != 2) {
            throw new HYADTOValidationException(100, 1, false, 12012);
        }
        m_iAxisAppliedTo = iAxis;

        return true;
    }

    /**
     * identifies if we are hiding or showing rows or columns
     *
     * @return TRUE if we are hiding rows or columns of cells, FALSE otherwise
     */
    public boolean getHide() {
        return m_bHideThese;
    }

    /**
     * sets if we are hiding or showing rows or columns
     *
     * @param bHideCells TRUE if we are hiding rows or columns of cells, FALSE
     * otherwise
     */
    public void setHide(boolean bHideCells) {
        m_bHideThese = bHideCells;
    }

    /**
     * identifies if any cell satisfying the set point comparison causes the
     * target row/column to be hidden or shown, or all cells must satisfy it.
     *
     * @return TRUE if any satisfied cell triggers the action, false if all
     * cells must satisfy the comparison.
     */
    public boolean getAnyCellCausesShowHide() {
        return m_bAnySatisfiedCellHidesRowOrCol;
    }

    /**
     * sets if any cell satisfying the set point comparison causes the target
     * row/column to be hidden or shown, or all cells must satisfy it.
     *
     * @param bAnySatisfiedCellHides TRUE if any satisfied cell triggers the
     * action, false if all cells must satisfy the comparison.
     */
    public void setAnyCellCausesShowHide(boolean bAnySatisfiedCellHides) {
        m_bAnySatisfiedCellHidesRowOrCol = bAnySatisfiedCellHides;
    }

    /**
     * @return the list of set points of this definition
     */
    public LinkedList getSetPoints() {
        // Returns the internal list itself, so callers' changes bypass addSetPoint name
        // validation.
        return m_lstSetPts;
    }

    /**
     * getSetPoint returns the set point defined at position within the set
     * points supporting this definition
     *
     * @param iSetPointIndex  index position from which to select the set point
     * to return
     * @exception HYADTOException if there is no set point list or the index is
     * out of bounds
     */
    public HYADTOShowHideSetPoint getSetPoint(int iSetPointIndex)
            throws HYADTOException {
        if (m_lstSetPts == null) {
            //no set point list
            throw new HYADTOException(100, 1, false, 11007);
        }

        // Only the upper bound is checked here. A negative index reaches LinkedList.get, which
        // throws IndexOutOfBoundsException.
        if (m_lstSetPts.size() <= iSetPointIndex) {
            throw new HYADTOException(100, 1, false, 11008);
        }

        return (HYADTOShowHideSetPoint) m_lstSetPts.get(iSetPointIndex);
    }

    /**
     * getSetPoint returns the set point with the given name
     *
     * @param strSetPtID  id of the setpoint to return
     * @return the set point, or null if none has that name
     * @exception HYADTOException if there is no set point list
     */
    public HYADTOShowHideSetPoint getSetPoint(String strSetPtID)
            throws HYADTOException {
        if (m_lstSetPts == null) {
            //no set point list
            throw new HYADTOException(100, 1, false, 11007);
        }

        Iterator iter = m_lstSetPts.iterator();
        HYADTOShowHideSetPoint dtoSP = null;
        String strName = null;

        while (iter.hasNext()) {
            dtoSP = (HYADTOShowHideSetPoint) iter.next();
            strName = dtoSP.getDTOName();
            // The match is case-sensitive and the first listed match wins.
            if (strName != null && strName.compareTo(strSetPtID) == 0) {
                return dtoSP;
            }
            // This is cleared each pass, so null is returned when the last set point does not
            // match.
            dtoSP = null;
        }
        return dtoSP;
    }

    /**
     * addSetPoint inserts a new set point into the set of set points
     * supporting this definition
     *
     * @param setPt point, corresponding value and resulting action tuple
     * specification
     * @return TRUE if add is successful
     * @exception HYADTOException if there is no set point list
     * @exception HYADTOValidationException if the new point is not valid or if
     * another set point has the same name
     */
    public boolean addSetPoint(HYADTOShowHideSetPoint setPt)
            throws HYADTOException, HYADTOValidationException {
        if (m_lstSetPts == null) {
            //no set point list
            throw new HYADTOException(100, 1, false, 11009);
        }

        if (validate(setPt, true) == false) {
            //invalid set point definition
            throw new HYADTOValidationException(100, 1, false, 12013);
        }

        return m_lstSetPts.add(setPt);
    }

    /**
     * removeSetPoint removes the set point defined at position within the set
     * points supporting this definition
     *
     * @param iSetPointIndex  index position from which to select the setpoint
     * to remove
     * @return TRUE if removed ok
     * @exception HYADTOException if there is no set point list, the index is
     * out of bounds or nothing was removed
     */
    public boolean removeSetPoint(int iSetPointIndex)
            throws HYADTOException {
        if (m_lstSetPts == null) {
            //no set point list
            throw new HYADTOException(100, 1, false, 11007);
        }

        if (m_lstSetPts.size() <= iSetPointIndex) {
            throw new HYADTOException(100, 1, false, 11008);
        }

        if (m_lstSetPts.remove(iSetPointIndex) != null) {
            return true;
        }
        throw new HYADTOException(100, 2, false, 11005);
    }

    /**
     * removeSetPoint removes the set point with the given name
     *
     * @param strSetPtID name of the setpoint to remove
     * @return TRUE if removed ok
     * @exception HYADTOException if there is no set point list or the
     * specified setpoint identifier is not contained within the set points
     * supporting this definition
     */
    public boolean removeSetPoint(String strSetPtID)
            throws HYADTOException {
        if (m_lstSetPts == null) {
            //no set point list
            throw new HYADTOException(100, 1, false, 11007);
        }

        Iterator iter = m_lstSetPts.iterator();
        HYADTOShowHideSetPoint dtoSP = null;
        String strName = null;

        while (iter.hasNext()) {
            dtoSP = (HYADTOShowHideSetPoint) iter.next();
            strName = dtoSP.getDTOName();
            if (strName != null && strName.compareTo(strSetPtID) == 0) {
                // Returning right after the removal keeps the iterator from being advanced over a
                // modified list, which would throw ConcurrentModificationException. remove(Object)
                // drops the first element equal to dtoSP.
                return m_lstSetPts.remove(dtoSP);
            }
        }
        throw new HYADTOException(100, 1, false, 11010);
    }

    /**
     * removeAllSetPoints removes all set points supporting this definition
     *
     * @return TRUE if removed ok
     * @exception HYADTOException if there is no set point list
     */
    public boolean removeAllSetPoints()
            throws HYADTOException {
        if (m_lstSetPts == null) {
            //no set point list
            throw new HYADTOException(100, 1, false, 11007);
        }

        m_lstSetPts.clear();
        return true;
    }

    /**
     * checkForSetpointMatch does the set point comparison for the current cell
     * in the traversal. Using the cell value and color passed here and the set
     * point defined comparison value, return true if any setpoint comparison
     * succeeds else return false.
     *
     * @param dCellVal the current cell numeric value
     * @param strCellColor the current cell color
     * @return TRUE if the setpoint comparison succeeds given the passed
     * property value and the set point definitions, false otherwise.
     */
    protected boolean checkForSetpointMatch(double dCellVal, String strCellColor) {
        HYADTOShowHideSetPoint dtoSP = null;
        Iterator iter = m_lstSetPts.iterator();
        // Set points are OR-ed: the first one satisfied returns true. A set point with an
        // unrecognized property or operator simply lets the loop try the next one.
        while (iter.hasNext() == true) {
            dtoSP = (HYADTOShowHideSetPoint) iter.next();
            switch (dtoSP.getCellPropertyToCompare()) {
                case 0: {
                    // A data-source set point matches every cell whatever its value or color, so
                    // one such set point makes the whole method return true.
                    return true; //Datasource property always matches
                }
                case 1: {
                    //cell value comparison
                    switch (dtoSP.getComparisonOperator()) {
                        // Operator codes: -99 not equal, -2 less, -1 less or equal, 0 equal, 1
                        // greater or equal, 2 greater. For example, operator 1 with set point 5
                        // matches 5 and 7 but not 4.9. Comparisons on doubles are exact, and a NaN
                        // cell value satisfies only -99.
                        case -99: {
                            if (dCellVal != dtoSP.getValueSetPoint()) {
                                return true;
                            }
                            break;
                        }
                        case -2: {
                            if (dCellVal < dtoSP.getValueSetPoint()) {
                                return true;
                            }
                            break;
                        }
                        case -1: {
                            if (dCellVal <= dtoSP.getValueSetPoint()) {
                                return true;
                            }
                            break;
                        }
                        case 0: {
                            if (dCellVal == dtoSP.getValueSetPoint()) {
                                return true;
                            }
                            break;
                        }
                        case 1: {
                            if (dCellVal >= dtoSP.getValueSetPoint()) {
                                return true;
                            }
                            break;
                        }
                        case 2: {
                            if (dCellVal > dtoSP.getValueSetPoint()) {
                                return true;
                            }
                            break;
                        }
                    }
                    break;
                }
                // Colors support only operators -99 and 0. Any other operator falls through to the
                // next set point.
                case 2: {
                    //cell color comparison, one color per cell
                    switch (dtoSP.getComparisonOperator()) {
                        // Null rules for not-equal: both colors null does not match, and later set
                        // points are still tried. Exactly one null returns true. Two
                        // non-null colors are compared case-sensitively with compareTo.
                        case -99: {
                            //not equals
                            if ((strCellColor == null && dtoSP.getCellColor() == null) ||
                                    (strCellColor != null && dtoSP.getCellColor() != null)) {
                                if (strCellColor == null && dtoSP.getCellColor() == null) {
                                    break; //neither has a definition
                                } else if (dtoSP.getCellColor().compareTo(strCellColor) != 0) {
                                    return true;
                                }
                            } else {
                                //different definition states differ
                                return true;
                            }
                            break;
                        }
                        // Null rules for equal: both null match. Exactly one null does not match,
                        // and set points after this one are still tried.
                        case 0: {
                            //equals
                            if (strCellColor == null && dtoSP.getCellColor() == null) {
                                return true; //neither has a definition
                            }
                            if (strCellColor != null && dtoSP.getCellColor() != null) {
                                if (dtoSP.getCellColor().compareTo(strCellColor) == 0) {
                                    return true;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * addCompareToTuple appends a new tuple to the compare to set of this
     * show/hide specification
     *
     * @param tplMbr the new tuple to insert
     * @return TRUE if the add succeeded or the tuple was already listed, FALSE
     * otherwise
     * @exception HYADTOException if there is no compare to tuple list
     */
    public boolean addCompareToTuple(HYAOLAPTupleHeader tplMbr)
            throws HYADTOException, HYADTOValidationException {
        if (m_lstCompareToTpls == null) {
            //no compare to tuple list
            throw new HYADTOException(100, 1, false, 11011);
        }

        // Duplicates are detected with equals. An already listed header returns true without being
        // added again.
        HYAOLAPTupleHeader tpl = getCompareToTuple(tplMbr);

        if (tpl != null) {
            //already listed
            return true;
        }

        return m_lstCompareToTpls.add(tplMbr);
    }

    /**
     * @return the linked list of tuples containing the tuple matching set for
     * this definition
     */
    public LinkedList getCompareToTuples() {
        // Returns the internal list itself, so callers' additions bypass the duplicate check in
        // addCompareToTuple.
        return m_lstCompareToTpls;
    }

    /**
     * getCompareToTuple returns the tuple of the matching set for this
     * definition that equals the passed tuple
     *
     * @param tplFind the tuple header in the collection of compare to tuples to
     * find
     * @return the tuple if found else null
     */
    protected HYAOLAPTupleHeader getCompareToTuple(HYAOLAPTupleHeader tplFind) {
        if (tplFind == null) {
            return null;
        }

        if (m_lstCompareToTpls == null) {
            return null;
        }

        HYAOLAPTupleHeader tplMbr = null;
        Iterator iter = m_lstCompareToTpls.iterator();
        while (iter.hasNext() == true) {

            tplMbr = (HYAOLAPTupleHeader) iter.next();
            try {
                if (tplMbr.equals(tplFind) == true) {
                    return tplMbr;
                }
            } catch (Exception ex) {
                return null;
            }
        }

        return null;
    }

    /**
     * removeCompareToTuple removes the passed tuple from the compare to set
     *
     * @param tplRemove the tuple to remove
     * @return TRUE if the remove succeeded, FALSE otherwise
     * @exception HYADTOException if the passed tuple is null or there is no
     * compare to tuple list
     */
    public boolean removeCompareToTuple(HYAOLAPTupleHeader tplRemove)
            throws HYADTOException {
        if (tplRemove == null) {
            throw new HYADTOException(100, 1, false, 11012);
        }
        if (m_lstCompareToTpls == null) {
            //no compare to tuple list
            throw new HYADTOException(100, 1, false, 11013);
        }

        HYAOLAPTupleHeader tplFound = getCompareToTuple(tplRemove);

        // When no equal header is listed, tplFound is null. remove(null) then drops a listed null
        // entry if there is one, and otherwise returns false.
        return m_lstCompareToTpls.remove(tplFound);
    }

    /**
     * removeAllApplyToTuples removes the entire list of compare to tuples
     *
     * @return TRUE if the remove succeeded
     * @exception HYADTOException if there is no compare to tuple list
     */
    public boolean removeAllApplyToTuples()
            throws HYADTOException {
        if (m_lstCompareToTpls == null) {
            //no compare to tuple list
            throw new HYADTOException(100, 1, false, 11013);
        }

        m_lstCompareToTpls.clear();
        return true;
    }

    /**
     * getAxisHeaderTuples returns a linked list of tuple definitions for all
     * members on the indicated axis.
     *
     * @param iAXIS the enumeration id for the axis
     * @return a linked list of tuple definitions for all members on the
     * indicated axis.
     * @exception HYADTOException if there is no parent object
     */
    public LinkedList getAxisHeaderTuples(int iAXIS)
            throws HYADTOException {
        if (m_ParentObj == null) {
            throw new HYADTOException(1, 1, false, 11015);
        }

        return m_ParentObj.getAxisHeaderTuples(iAXIS);
    }

    /**
     * getAxisHeaderMembers returns a linked list of tuple member definitions for
     * all members on the indicated axis.
     *
     * @param iAXIS the enumeration id for the axis
     *
     * @return a linked list of member definitions for all members on the
     * indicated axis.
     *
     * @exception HYADTOException if there is no parent object
     */
    public LinkedList getAxisHeaderMembers(int iAXIS)
            throws HYADTOException {

        if (m_ParentObj == null) {
            throw new HYADTOException(1, 1, false, 11015);
        }

        return m_ParentObj.getAxisHeaderMembers(iAXIS);
    }

    /**
     * getAxisHeaderTupleCombinations	returns a linked list of tuple member
     * definitions for the indicated set of dimensions on the indicated axis
     *
     * @param iAXIS the enumeration id for the axis to retrieve tuple
     * combinations from
     * @param lstDimNameString list of string dimension names in which to fetch
     * tuples
     *
     * @return a linked list of tuple definitions for the indicated dimensions
     * on the indicated axis.
     */
    public LinkedList getAxisHeaderTupleCombinations(int iAXIS, LinkedList lstDimNameString)
            throws HYADTOException {
        if (m_ParentObj == null) {
            throw new HYADTOException(1, 1, false, 11016);
        }

        return m_ParentObj.getAxisHeaderTupleCombinations(iAXIS, lstDimNameString);

    }

    /**
     * Validation method to validate the integrity of the passed set point
     *
     * @param setPt point, corresponding value and resulting action tuple
     * specification to validate
     * @param bAdding signals if executed while adding the new point else pass
     * false
     * @return boolean success/failure validation
     * @exception HYADTOValidationException if the set point is invalid, there
     * is no set point list or another set point has the same name
     */
    protected boolean validate(HYADTOShowHideSetPoint setPt, boolean bAdding)
            throws HYADTOValidationException {
        // The name is captured as the message argument before validation can throw.
        Object[] objStr = {setPt.getDTOName()};
        if (setPt.validate() == false) {
            //Invalid property or index
            throw new HYADTOValidationException(100, 1, false, 12014,
                    objStr);
        }

        if (m_lstSetPts == null) {
            throw new HYADTOValidationException(100, 1, false, 12015);
        }

        //CHECK DTO NAME IS UNIQUE
        Iterator iter = m_lstSetPts.iterator();
        HYADTOShowHideSetPoint dtoSP = null;
        while (iter.hasNext() == true) {
            dtoSP = (HYADTOShowHideSetPoint) iter.next();
            // Skipping the set point itself lets already listed set points be revalidated without
            // reporting a duplicate of themselves.
            if (dtoSP == setPt) {
                //the set point itself is already listed
                continue;
            }
            // Names are compared case-sensitively, so "A" and "a" may coexist.
            if (dtoSP.getDTOName().compareTo(setPt.getDTOName()) == 0) {
                throw new HYADTOValidationException(100, 1, false, 12016);
            }
        }

        return true;
    }

    /**
     * Method for getting the unique identifer for this DTO
     *
     * @return String unique name if DTO given
     */
    public String getDTOName() {
        return m_strUniqueName;
    }

    public String toString() {

        return makeDescription();
    }

    /**
     * Make a String that describes this object
     */
    protected String makeDescription() {
        // if hide
        String retVal = m_bHideThese ? res.getString("Hide") :
            res.getString("Show");

        // Compare-to tuples are listed after the Hide/Show word. Set points and the any/all word
        // appear only when some set point tests value or color.
        Iterator i = m_lstCompareToTpls.iterator();
        while (i.hasNext()) {
            retVal = retVal + i.next().toString() + " ";
        }

        // if (setpoint comparison) where (any | all)
        if (!isMemberCompare()) {
            retVal = retVal + (getAnyCellCausesShowHide() ? res.getString("where_any") :
                    res.getString("where_all"));
        }

        //   set points such as ">5", "<5", "=1"
        if (!isMemberCompare()) {
            i = m_lstSetPts.iterator();
            while (i.hasNext()) {
                retVal = retVal + i.next().toString() + " ";
            }

            return retVal;
        } else {
            return retVal;
        }
    }

    /**
     * return true if every set point compares the data source property, that
     * is we really are doing member compare
     */
    protected boolean isMemberCompare() {
        Iterator i = m_lstSetPts.iterator();
        while (i.hasNext()) {
            // An empty set point list counts as member compare and returns true.
            if (((HYADTOShowHideSetPoint) i.next()).getCellPropertyToCompare() != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets the unique name of this DTO
     *
     * @param strUniqueName unique name of this DTO
     */
    public void setDTOName(String strUniqueName) {
        m_strUniqueName = strUniqueName;
    }

    /**
     * Applies the descriptor of this show/hide definition to the olap dataset
     * of the parent. If no tuples match on the applied axis, the other axis is
     * tried.
     *
     * @return true if applied ok
     *
     * @exception HYADTOException if the DTO apply chain throws an exception
     * @exception HYADTOValidationException if validation fails or there is no
     * parent or dataset
     */
    public boolean applyDTO()
            throws HYADTOException, HYADTOValidationException {
        if (validate() == false) {
            return false;
        }

        if (m_ParentObj == null) {
            throw new HYADTOValidationException(1, 1, false, 12017);
        }

        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
        if (olapData == null) {
            throw new HYADTOValidationException(1, 1, false, 12017);
        }

        Vector vctTraverseTpls;
        Vector vctAffectedTpls;
        Vector vctMatchingHdrTpls;

        // Traverse and affected tuples depend on the current axis and on isMemberCompare, so both
        // are fetched again after an axis swap.
        vctTraverseTpls = getTraverseTuples(olapData);
        vctAffectedTpls = getAffectedTuples(olapData);

        //CHECK IF TRAVERSAL TUPLES PASS 1 OR MORE MATCHES BEFORE CYCLING AXIS
        vctMatchingHdrTpls = getMatchingTuples(vctTraverseTpls);


        // getMatchingTuples hands back the header vector itself when there are no compare-to
        // tuples. So an empty result means either no header matched or the traversed axis has no
        // headers, and only then is the other axis tried.
        if ((vctMatchingHdrTpls == null) || (vctMatchingHdrTpls.size() < 1)) {
            //TRY OTHER AXIS
            setApplyToAxis(getApplyToAxis() == 1 ? 2 : 1);

            // The swap above is stored in this definition, so later calls and objectToXMLNode see
            // the new axis. It stays even when this method returns false below.
            vctTraverseTpls = getTraverseTuples(olapData);
            vctAffectedTpls = getAffectedTuples(olapData);

            vctMatchingHdrTpls = getMatchingTuples(vctTraverseTpls);
            if ((vctMatchingHdrTpls == null) || (vctMatchingHdrTpls.size() < 1)) {
                return false;
            }
        }

        // isMemberCompare is true only when every set point compares property 0, so header
        // matching alone decides and doTupleSH runs. Any value or color set point sends the
        // matching tuples to doMemberSH for per-cell tests.
        if (isMemberCompare() == true) {
            return doTupleSH(vctMatchingHdrTpls, vctAffectedTpls);
        } else {
            return doMemberSH(vctMatchingHdrTpls, vctAffectedTpls);
        }
    }

    /**
     * Show or Hide tuples based on comparison of header tuples to the compare
     * to tuples. Hiding hides the matching tuples; showing hides all affected
     * tuples and then unhides the matching ones.
     */
    protected boolean doTupleSH(Vector vctMatchingHdrTpls, Vector vctAffectedTpls) {


        if (getHide() == true) {
            //HIDE ALL MATCHING TUPLES
            Iterator iter = vctMatchingHdrTpls.iterator();
            while (iter.hasNext() == true) {
                setTupleHideState((HYAOLAPTuple) iter.next(), true);
            }
            return true;
        }

        //Show
        //HIDE ALL AFFECTED TUPLES, THEN UNHIDE MATCHED TUPLES FROM LIST
        //NOTE THAT THE PROCESSING ORDER BELOW IS CRITICAL
        Iterator iter = vctAffectedTpls.iterator();
        // Same order rule as in doMemberSH: hide all affected tuples, then unhide the matching
        // ones. With member compare the affected tuples are the traversed tuples, so the matching
        // tuples are a subset of them.
        while (iter.hasNext() == true) {
            setTupleHideState((HYAOLAPTuple) iter.next(), true);
        }
        iter = vctMatchingHdrTpls.iterator();
        while (iter.hasNext() == true) {
            setTupleHideState((HYAOLAPTuple) iter.next(), false);
        }

        return true;
    }

    /**
     * Show or Hide tuples based on comparison of the cells of the matching
     * tuples against the set points.
     */
    protected boolean doMemberSH(Vector vctMatchingHdrTpls, Vector vctAffectedTpls) {
        Vector changeList = new Vector();
        HYAOLAPTuple matchTpl;

        Iterator iterMatchingTpls = vctMatchingHdrTpls.iterator();

        // EVALUATE MARKING FOR ALL MATCHING TUPLES
        while (iterMatchingTpls.hasNext()) {

            // TEST THE CELLS OF THIS TUPLE AGAINST ALL SPECIFICATIONS
            double cellVal;
            String cellColor;

            Iterator iterCells = ((HYAOLAPTuple) iterMatchingTpls.next()).getData().getDataCells().iterator();
            while (iterCells.hasNext()) {
                HYAOLAPDataCell compareCell = (HYAOLAPDataCell) iterCells.next();
                cellVal = compareCell.getCell().getValueAsDouble();
                cellColor = ((HYAOLAPPropertiedObject) compareCell.getCell()).getProperty(
                        "bgCOLOR", null);

                // RECORD THE TUPLE FOR SHOW/HIDING IF THE COMPARISON CELL MEETS
                //    THE SET POINT CRITERIA
                matchTpl = getApplyToAxis() == 1 ? compareCell.getRowTuple() : compareCell.getColTuple();
                // With axis 1 the traversed tuples are column headers, so each satisfying cell
                // records its row tuple; with axis 2 it records its column tuple. A tuple is
                // appended once per satisfying cell, so changeList can hold it several times, and
                // repeated setTupleHideState calls set the same value.
                if (checkForSetpointMatch(cellVal, cellColor) == true) {
                    changeList.add(matchTpl);
                }
            }
        }

        // "ALL CELLS MUST TRIGGER BEFORE SHOW/HIDE"
        // PROCEEDS LIKE "ANY TRIGGERS" WITH UNDO IN CASE NOT ALL COMPARISONS
        //    FOR THIS TUPLE WERE SUCCESSFUL
        if (getAnyCellCausesShowHide() == false) {
            // Worked example with one set point "greater than 5" (operator 2, value 5): in one
            // matching tuple a cell of 7 records its row tuple. If a cell of 3 in another matching
            // tuple has the same row tuple, that row goes to the undo list, so the row stays only
            // when all of its cells in the matching tuples pass.
            Vector changeUndoList = new Vector();

            iterMatchingTpls = vctMatchingHdrTpls.iterator();
            while (iterMatchingTpls.hasNext()) {

                double cellVal;
                String cellColor;

                Iterator iterCells = ((HYAOLAPTuple) iterMatchingTpls.next()).getData().getDataCells().iterator();
                while (iterCells.hasNext()) {
                    HYAOLAPDataCell compareCell = (HYAOLAPDataCell) iterCells.next();

                    cellVal = compareCell.getCell().getValueAsDouble();
                    cellColor = ((HYAOLAPPropertiedObject) compareCell.getCell()).
                            getProperty("bgCOLOR", null);

                    // RECORD THE TUPLE FOR UNDO IF THE COMPARISON CELL DID NOT MEET
                    //    THE SET POINT CRITERIA
                    matchTpl = getApplyToAxis() == 1 ? compareCell.getRowTuple() : compareCell.getColTuple();
                    // Only tuples already recorded in changeList need undoing. A tuple that never
                    // passed is not listed twice.
                    if ((checkForSetpointMatch(cellVal, cellColor) == false) &&
                            (changeList.contains(matchTpl) == true)) {
                        changeUndoList.add(matchTpl);
                    }
                }
            }
            // Vector.removeAll drops every occurrence of each undone tuple, including the repeats
            // added once per satisfying cell.
            changeList.removeAll(changeUndoList);
        }



        // In hide mode only the recorded tuples are changed. Tuples outside changeList keep
        // whatever hidden state they already had, and nothing is unhidden.
        if (getHide() == true) {
            //HIDE ALL TUPLES MATCHING THIS DEFINITION
            Iterator iter = changeList.iterator();
            while (iter.hasNext() == true) {
                setTupleHideState((HYAOLAPTuple) iter.next(), true);
            }
            return true;
        }

        //Show
        //HIDE ALL AFFECTED TUPLES, THEN UNHIDE MATCHED TUPLES FROM LIST
        //NOTE THAT THE PROCESSING ORDER BELOW IS CRITICAL
        Iterator iter = vctAffectedTpls.iterator();
        // Show works by hiding every affected tuple first and then unhiding the recorded ones.
        // Reversing the two loops would leave everything hidden. An empty changeList leaves all
        // affected tuples hidden.
        while (iter.hasNext() == true) {
            setTupleHideState((HYAOLAPTuple) iter.next(), true);
        }

        iter = changeList.iterator();
        while (iter.hasNext() == true) {
            setTupleHideState((HYAOLAPTuple) iter.next(), false);
        }

        return true;
    }

    /**
     * Let's update the axis
     */
    protected void updateAxises() {
        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();

        if (getApplyToAxis() == 1) {
            // The number passed depends on both the applied axis and isMemberCompare. For example,
            // axis 1 with only data-source set points passes 2, and axis 1 with a value set point
            // passes 1.
            olapData.updateAxis(isMemberCompare() ? 2 : 1);
        } else {
            olapData.updateAxis(isMemberCompare() ? 1 : 2);
        }
    }

    /**
     * Let's get tuples for the traverse axis
     */
    protected Vector getTraverseTuples(HYAOLAPData olapData) {
        // Axis 1 traverses column headers and axis 2 traverses row headers.
        if (getApplyToAxis() == 1) {
            return olapData.getColHdrs().getTuples();
        } else {
            return olapData.getRowHdrs().getTuples();
        }
    }

    /**
     * Let's get tuples for the affected axis
     */
    protected Vector getAffectedTuples(HYAOLAPData olapData) {

        // A member compare affects the traversed headers themselves. A cell compare affects the
        // headers of the opposite axis, whose tuples the cells of the matching tuples belong to.
        if (isMemberCompare() == true) {
            return getTraverseTuples(olapData);
        } else if (getApplyToAxis() == 1) {
            return olapData.getRowHdrs().getTuples();
        } else {
            return olapData.getColHdrs().getTuples();
        }
    }

    /**
     * Let's get tuples for the input tuples that match at least one sub tuple in
     * our comparable tuple list. With no compare to tuples all input tuples
     * are returned.
     */
    protected Vector getMatchingTuples(Vector vctTraverseTpls) {

        // INITIALIZE SEARCH VARIABLES
        HYAOLAPTuple tplData = null;
        Vector vctMatchingHdrTpls = null;
        LinkedList lstCompareToTuples = getCompareToTuples();

        if (lstCompareToTuples.size() > 0) {
            //ONLY ALLOCATE IF THERE ARE TUPLES TO COMPARE TO
            vctMatchingHdrTpls = new Vector();
            int iHdrSize = vctTraverseTpls.size();
            int iHdrIndx;

            // INITIALIZE MATCH ID VARIABLES
            tplData = null;
            HYAOLAPTupleHeader tplMbr = null;
            HYAOLAPTupleHeader tplAplMbr = null;
            HYAOLAPTupleHeader tplHdrMbr = null;
            Iterator iterAplTpls = null;

            //CYCLE THROUGH TUPLES IN SET
            for (iHdrIndx = iHdrSize - 1; iHdrIndx >= 0; iHdrIndx--) {
                tplData = (HYAOLAPTuple) vctTraverseTpls.get(iHdrIndx);

                tplMbr = tplData.getTupleHeader();

                // COMPARE TO ALL TUPLES IN APPLY TO LIST
                iterAplTpls = lstCompareToTuples.iterator();

                while (iterAplTpls.hasNext() == true) {
                    tplAplMbr = (HYAOLAPTupleHeader) iterAplTpls.next();

                    if (tplMbr.subMatch(tplAplMbr) == true) {
                        // ADD THE TUPLE RECORD IF ANY MATCHES OCCUR
                        vctMatchingHdrTpls.add(tplData);
                    }
                }
            }
            return vctMatchingHdrTpls;
        }

        // This is the input vector itself, not a copy, so every traversed header is a candidate.
        vctMatchingHdrTpls = vctTraverseTpls;
        return vctMatchingHdrTpls;
    }

    /**
     * Let's validate ourselves
     *
     * @exception HYADTOValidationException if validation goes bad and we thrown
     * back at caller
     */
    public boolean validate()
            throws HYADTOValidationException {
        // initialize sets the axis to 0, so a newly constructed definition fails here until
        // setApplyToAxis is called. This method only returns true or throws.
        if (m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2) {
            //Applies to axis not defined properly
            throw new HYADTOValidationException(100, 1, false, 12012);
        }
        if (m_lstSetPts == null) {
            throw new HYADTOValidationException(100, 1, false, 12019);
        }
        if (m_lstSetPts.size() <= 0) {
            //no set points defined
            throw new HYADTOValidationException(100, 1, false, 12020);
        }


        HYADTOShowHideSetPoint dtoSP = null;

        boolean bApplyOK = true;  //false if any set point is a member comparison
        Iterator iter = m_lstSetPts.iterator();
        while (iter.hasNext() == true) {
            dtoSP = (HYADTOShowHideSetPoint) iter.next();
            if (dtoSP.getCellPropertyToCompare() == 0) {
                bApplyOK = false;
            }
            // Each listed set point is revalidated. The identity skip in validate(setPt, bAdding)
            // keeps it from clashing with its own name.
            validate(dtoSP, true);
        }

        // Only definitions containing a data-source set point require compare-to tuples. Value-
        // and color-only definitions may have none, and then all headers of the traversed axis are
        // tested.
        if (bApplyOK == true) {
            return bApplyOK;
        }    //EARLY TERMINATION

        //MEMBER COMPARISONS NEED COMPARE TO TUPLES
        if (m_lstCompareToTpls == null) {
            throw new HYADTOValidationException(100, 1, false, 12021);
        }
        if (m_lstCompareToTpls.size() <= 0) {
            throw new HYADTOValidationException(100, 1, false, 12021);
        }

        return true;
    }

    /**
     * isSameAs returns true if the passed object is identical in declaration and
     * value with the calling object
     *
     * @param comp another DTO of this type
     */
    public boolean isSameAs(HYADTOShowHide comp) {
        boolean isSame = true;

        isSame = (isSame && (m_iAxisAppliedTo == comp.getApplyToAxis()));
        isSame = (isSame && (m_bHideThese == comp.getHide()));
        isSame = (isSame && (m_bAnySatisfiedCellHidesRowOrCol == comp.getAnyCellCausesShowHide()));

        //compare tuples
        if (isSame == true) {
            Iterator iter = m_lstCompareToTpls.iterator();
            boolean found;
            // for each one in this DTO
            while (iter.hasNext() == true && isSame == true) {
                String toStr = iter.next().toString();
                // is there one equal in comp?
                Iterator compIter = comp.getCompareToTuples().iterator();
                found = false;
                while (compIter.hasNext() == true && found == false) {
                    String compStr = compIter.next().toString();
                    found = toStr.equalsIgnoreCase(compStr);
                }
                isSame = found;
            }
        }

        if (isSame == true) {
            Iterator iter = comp.getCompareToTuples().iterator();
            boolean found;
            // for each one in the input DTO
            while (iter.hasNext() == true && isSame == true) {
                String toStr = iter.next().toString();
                // is there one equal in this?
                Iterator compIter = m_lstCompareToTpls.iterator();
                found = false;
                while (compIter.hasNext() == true && found == false) {
                    String compStr = compIter.next().toString();
                    found = toStr.equalsIgnoreCase(compStr);
                }
                isSame = found;
            }
        }

        //compares every set point of each, in order
        isSame = isSame && (m_lstSetPts.size() == comp.getSetPoints().size());
        for (int i = 0; isSame && i < m_lstSetPts.size(); i++) {
            isSame = ((HYADTOShowHideSetPoint) m_lstSetPts.get(i)).isSameAs(
                    (HYADTOShowHideSetPoint) comp.getSetPoints().get(i));
        }

        // Set points are compared pairwise in order, and only when the earlier checks passed.
        // Names are not compared.
        return isSame;
    }

    /**
     * Build self from XML node translation to DTO paradigm.
     *
     * @param xmlNode XML node object to convert to a local DTO
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        // NOTE: make sure to return false on any problems DTO will NOT
        // make any attempt to recover.
        if (xmlNode == null || !super.objectFromXML(xmlNode)) {
            return Boolean.FALSE;
        }

        // Create me
        initialize();

        // Set properties
        setDTOName(xmlNode.getPropertyString(M_STR_XML_NAME_ID, ""));
        // Properties are read after initialize cleared both lists, so a reused object keeps no old
        // tuples or set points. m_ParentObj is kept. A missing NAME becomes an empty name.
        setHide(xmlNode.getPropertyBool(M_STR_XML_HIDE_ID, true));
        setAnyCellCausesShowHide(xmlNode.getPropertyBool(M_STR_XML_HIDE_ANY_ID, true));
        // A missing AXIS defaults to 1. An out-of-range value rejects the whole node, although
        // name and flags are already set.
        m_iAxisAppliedTo = xmlNode.getPropertyInt(M_STR_XML_AXIS_ID, 1);
        if (m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2) {
            return Boolean.FALSE;
        }

        // Create and init tuple header children
        HYAOLAPTupleHeader tplMbr = null;
        IHYAXMLNodeGen xmlChild = null;

        String strName = null;
        LinkedList xmlList;
        Iterator iter;

        xmlList = xmlNode.getChildren("TH");
        iter = xmlList.iterator();

        try {

            while (iter.hasNext() == true) {
                xmlChild = (IHYAXMLNodeGen) iter.next();
                tplMbr = new HYAOLAPTupleHeader(getXMLParserClass());

                if (tplMbr.objectFromXML(xmlChild) == false) {
                    return Boolean.FALSE;
                }
                // add to term collection
                if (addCompareToTuple(tplMbr) == false) {
                    // addCompareToTuple returns true for an equal header, so repeated TH children
                    // are dropped silently.
                    return Boolean.FALSE;
                }
            }
        } catch (Exception ex) {
            // Exceptions are printed and swallowed. Tuples added so far stay, the rest of the TH
            // list is skipped, and set point parsing still runs.
            System.out.println("DTO SHOW/HIDE XML CONVERSION. UNEXPECTED EXCEPTION: " + ex.getMessage());
        }




        // Create and init set point children
        HYADTOShowHideSetPoint dtoSP = null;

        xmlList = xmlNode.getChildren("ShowHideSetPoint");
        iter = xmlList.iterator();

        try {
            while (iter.hasNext() == true) {
                xmlChild = (IHYAXMLNodeGen) iter.next();
                dtoSP = new HYADTOShowHideSetPoint(getXMLParserClass());

                if (dtoSP.objectFromXML(xmlChild) == false) {
                    return Boolean.FALSE;
                }

                // add to term collection
                if (addSetPoint(dtoSP) == false) {
                    return Boolean.FALSE;
                }
            }
        } catch (Exception ex) {
            // A duplicate set point name makes addSetPoint throw HYADTOValidationException, which
            // lands here, and the load is reported as failed.
            System.out.println("DTO SHOW/HIDE XML CONVERSION. UNEXPECTED EXCEPTION: " + ex.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Sets the hidden property on all members of the tuple header and on all
     * cells of the tuple.
     *
     * @param tuple row/column tuple whose show/hide state to set
     * @param hide true if the tuple should be hidden, false otherwise
     */
    protected void setTupleHideState(HYAOLAPTuple tuple, boolean hide) {
        // Both the header members and every data cell of the tuple get the same "hidden" value, so
        // hiding one tuple touches both.
        Iterator iter = tuple.getTupleHeader().getTupleMembers().iterator();
        while (iter.hasNext() == true) {
            ((HYAOLAPMember) iter.next()).setProperty(
                    "hidden", hide);
        }

        iter = tuple.getData().getDataCells().iterator();
        while (iter.hasNext() == true) {
            ((HYAOLAPPropertiedObject) ((HYAOLAPDataCell) iter.next()).getCell()).
                    setProperty("hidden", hide);
        }
    }

    /**
     * Build XML from this object and attached child nodes
     *
     * @param xmlNode node object to fill
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        // convert parent
        xmlNode = super.objectToXMLNode(xmlNode);

        // Make sure it worked
        if (xmlNode == null) {
            return null;
        }

        // Add basic properties
        if (xmlNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName()) == false) {
            return null;
        }
        if (xmlNode.createPropertyBool(M_STR_XML_HIDE_ID, m_bHideThese) == false) {
            return null;
        }
        if (xmlNode.createPropertyBool(M_STR_XML_HIDE_ANY_ID, m_bAnySatisfiedCellHidesRowOrCol) == false) {
            return null;
        }
        // The axis is checked after name and flags are written, so returning null leaves the node
        // partly filled.
        if (m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2) {
            return null;
        }
        if (xmlNode.createPropertyInt(M_STR_XML_AXIS_ID, m_iAxisAppliedTo) == false) {
            return null;
        }

        // Add compare to tuples
        Iterator iter = m_lstCompareToTpls.iterator();
        HYAOLAPTupleHeader tplMbr = null;


        while (iter.hasNext() == true) {
            tplMbr = (HYAOLAPTupleHeader) iter.next();
            // Null entries are skipped rather than failing the conversion.
            if (tplMbr != null) {
                if (tplMbr.objectToXMLNode(xmlNode) == null) {
                    return null;
                }
            }
        }

        // Add set points
        iter = m_lstSetPts.iterator();
        HYADTOShowHideSetPoint dtoSP = null;


        while (iter.hasNext() == true) {
            dtoSP = (HYADTOShowHideSetPoint) iter.next();
            if (dtoSP != null) {
                // Set points are written after the tuples, matching the order objectFromXML reads
                // them.
                if (dtoSP.objectToXMLNode(xmlNode) == null) {
                    return null;
                }
            }
        }

        return xmlNode;
    }
}
