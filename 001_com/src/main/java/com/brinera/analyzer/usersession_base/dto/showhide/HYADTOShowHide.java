package com.brinera.analyzer.usersession_base.dto.showhide;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.LocalizedResources;
import com.brinera.analyzer.resource.ResourceLoader;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.DtoStateException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

/**
 * DTO that will show or hide rows and columns based on criteria.
 *
 * This class is either instantiated and its critical member variables assigned (to create a definition) or attached to
 * a DTOManager and the criteria evaluated and the grid changed.
 */
public class HYADTOShowHide extends DtoBase {
	protected LocalizedResources res = ResourceLoader.getResources(ResourceLoader.DTO_RESOURCES);
	
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // member variables
  // there are NO "final" variables here because we serialize and deserialize. If we did, it would
  // make these things unchangeable (ie you could never deserialize changes).
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  protected int m_iAxisAppliedTo = 0;
  protected boolean m_bHideThese = true;
  protected LinkedList m_lstSetPts;
  protected boolean m_bAnySatisfiedCellHidesRowOrCol = true;
  protected String m_strUniqueName;

  protected LinkedList m_lstCompareToTpls;

  /**
   * Not serialized; after deserialization setParentDto must be called before applyHideShow or
   * findMatchingTemplate can do their work.
   */
  protected transient DTOManager parentDto;

  ///////////////////////////////////////////////////////////////////////////////////
  // constructors
  ///////////////////////////////////////////////////////////////////////////////////

  /**
   * One parameter constructor. The parameter is the DTOManager it will be attached to
   * 
   * @param parentDto
   */
  public HYADTOShowHide(DTOManager parentDto) {

    super("DTOShowHideDefinition");
    resetDefaults();

    this.parentDto = parentDto;
  }

  /**
   * Two parameter constructor. The parameters are the DTOManager it will be attached to and the unique name for this
   * HideShow criteria definition
   * 
   * @param parentDto
   * @param uniqueName
   */
  public HYADTOShowHide(DTOManager parentDto, String uniqueName) {

    super("DTOShowHideDefinition");
    resetDefaults();

    this.parentDto = parentDto;
    setUniqueName(uniqueName);
  }

  /**
   * Default Contructor. Note that you cannot apply this object without attaching it to a valid DTOManager.<br>
   * You must first invoke the various setters to set the state of this object and then attach it to a DTOManager and
   * invoke applyHideShow().
   * 
   */
  public HYADTOShowHide() {

    super("DTOShowHideDefinition");
    resetDefaults();
  }

  ///////////////////////////////////////////////////////////////////////////////////
  // Methods to invoke to get this object into a "valid" state
  ///////////////////////////////////////////////////////////////////////////////////

  /**
   * Return this HideShow criteria definition to its initial state using default parameters
   * 
   * @return true
   */
  protected boolean resetDefaults() {

    // Axis 0 means "not chosen yet". validateState and objectToXMLNode reject it until
    // setAxisAppliedTo sets 1 or 2.
    m_iAxisAppliedTo = 0;
    m_bHideThese = true;
    m_strUniqueName = null;

    m_lstCompareToTpls = new LinkedList();
    m_lstSetPts = new LinkedList();
    m_bAnySatisfiedCellHidesRowOrCol = true;

    return true;
  }

  /**
   * manage Internal data structures.
   */
  public void applyCompareToTemplates(ReportDataSource pcc) {
    // Binding is done in place on the stored template list, not on a copy.
    DtoBase.bindTemplates(pcc, m_lstCompareToTpls);
  }

  public int getAxisAppliedTo() {

    return m_iAxisAppliedTo;
  }

  /**
   * sets the axis (1 or 2) the criteria are applied to
   * @param axisAppliedTo
   * @return true
   */
  public boolean setAxisAppliedTo(int axisAppliedTo) throws DtoStateException {

    // Only 1 and 2 are accepted; the field keeps its previous value when this throws.
    if (!(axisAppliedTo == 1
        || axisAppliedTo == 2))
      throw new DtoStateException(
          100,
          1,
          false,
          12012);

    m_iAxisAppliedTo = axisAppliedTo;
    return true;
  }

  public boolean isHideThese() {

    return m_bHideThese;
  }

  public void setHideThese(boolean hideThese) {

    m_bHideThese = hideThese;
  }

  public boolean isAnySatisfiedCellHidesRowOrCol() {

    return m_bAnySatisfiedCellHidesRowOrCol;
  }

  public void setAnySatisfiedCellHidesRowOrCol(boolean v) {

    m_bAnySatisfiedCellHidesRowOrCol = v;
  }

  /**
   * Gets the ordered list of ShowHideSetPoint objects attached to this DTO
   * @return getSetPoints
   */
  public LinkedList getSetPoints() {

    return m_lstSetPts;
  }

  /**
   * get the ShowHideSetPoint object at the particular 0-based index
   * @param index
   * @return
   */
  public ShowHideSetPoint getSetPoint(int index) throws DtoException {

    if (m_lstSetPts == null) {
      throw new DtoException(100,
          1,
          false,
          11007);
    }
    // A negative index is not checked here and reaches LinkedList.get.
    if (m_lstSetPts.size() <= index) {
      throw new DtoException(100,
          1,
          false,
          11008);
    }

    return (ShowHideSetPoint) m_lstSetPts.get(index);
  }

  /**
   * add a ShowHideSetPoint to the end of the internal list of ShowHideSetPoint objects
   * @param setPt
   * @return addSetPoint
   */
  public boolean addSetPoint(ShowHideSetPoint setPt)
      throws DtoException,
      DtoStateException {

    if (m_lstSetPts == null) {
      // never possible but. . .
      throw new DtoException(100,
          1,
          false,
          11009);
    }

    if (!validateSetPoint(setPt, true)) {
      throw new DtoStateException(100,
          1,
          false,
          12013);
    }

    return m_lstSetPts.add(setPt);
  }

  /**
   * delete all ShowHideSetPoint objects from the container
   * @return
   */
  public boolean clearSetPoints() throws DtoException {

    if (m_lstSetPts == null) {
      throw new DtoException(100,
          1,
          false,
          11007);
    }

    m_lstSetPts.clear();
    return true;
  }

  //////////////////////////////////////////////////////////////////
  // methods for manipulation of internal CompareToTemplate container
  //////////////////////////////////////////////////////////////////

  /**
   * find out whether the passed cell satisfies the ShowHideSetPoint contraints.
   *
   * @param cellValue
   * @param cellBGColor
   * @return satisfiesSetPoints
   */
  protected boolean satisfiesSetPoints(double cellValue, String cellBGColor) {

    ShowHideSetPoint setPoint = null;

    // Set points are combined with OR: the first one a cell satisfies returns true and the rest
    // are not checked. Unknown comparison or operator codes fall through to the next set point,
    // and an empty list yields false.
    for (Iterator iter = m_lstSetPts.iterator(); iter.hasNext();) {
      setPoint = (ShowHideSetPoint) iter.next();

      switch (setPoint.getCellComparison()) {
      // Comparison 0 matches every cell regardless of value or colour.
      case 0:
        return true; // all are satisfied in this case

      case 1: // data comparison
        // Operator codes are 0 equal, -99 not equal, 2 greater, 1 greater or equal, -2 less, -1
        // less or equal. With a set point of 10 and operator -1, a cell of 10 or 9.5 satisfies it
        // and 10.01 does not. Equality is exact double comparison.
        switch (setPoint.getComparisonOperator()) {
        case 0:
          if (cellValue == setPoint.getSetPointValue())
            return true;
          break;
        case -99:
          if (cellValue != setPoint.getSetPointValue())
            return true;
          break;
        case 2:
          if (cellValue > setPoint.getSetPointValue())
            return true;
          break;
        case 1:
          if (cellValue >= setPoint.getSetPointValue())
            return true;
          break;
        case -2:
          if (cellValue < setPoint.getSetPointValue())
            return true;
          break;
        case -1:
          if (cellValue <= setPoint.getSetPointValue())
            return true;
          break;
        }
        break;
      case 2: // background color comparison
        switch (setPoint.getComparisonOperator()) {

        case 0:
          // Two absent colours count as equal. When exactly one side is null, the else branch
          // returns false for the whole evaluation, so later set points are not tried.
          if (cellBGColor == null && setPoint.getCellColor() == null) {
            return true;
          }
          if (cellBGColor != null && setPoint.getCellColor() != null) {
            // Colour strings are compared with compareTo, which is case-sensitive.
            if (setPoint.getCellColor().compareTo(cellBGColor) == 0) {
              return true;
            }
          } else {
            return false;
          }
          break;
        case -99:
          // For not-equal, two absent colours do not satisfy, one absent colour does, and two
          // present colours satisfy only when their strings differ.
          if (cellBGColor == null && setPoint.getCellColor() == null
              || cellBGColor != null && setPoint.getCellColor() != null) {
            if (cellBGColor == null && setPoint.getCellColor() == null) {
              return false;
            }
            if (setPoint.getCellColor().compareTo(cellBGColor) != 0) {
              return true;
            }
          } else {
            return true;
          }
          break;
        }
        break;
      }
    }

    return false;
  }

  /**
   * Add the passed tuple to the list of templates to compare against.
   *
   * @param tpl
   * @return addCompareToTuple
   */
  public boolean addCompareToTemplate(TupleHeaders tpl)
      throws DtoException,
      DtoStateException {

    if (m_lstCompareToTpls == null) {
      throw new DtoException(100,
          1,
          false,
          11011);
    }

    // store a copy of the passed headers
    TupleHeaders hdrToAdd = tpl.copy();

    // check if template exists, if so, do nothing -- just logical to do
    if (findMatchingTemplate(hdrToAdd) != null) {
      return true;
    }

    return m_lstCompareToTpls.add(hdrToAdd);
  }

  /**
   * get all the header tuples currently saved
   * @return
   */
  public LinkedList getCompareToTemplates() {

    return m_lstCompareToTpls;
  }

  /**
   * compare lstBasedOnPos against the list of templates. Return the tuple if we find a match.
   *
   * @param lstBasedOnPos
   * @return findMatchingTemplate
   */

  protected TupleHeaders findMatchingTemplate(TupleHeaders lstBasedOnPos) {
    if (lstBasedOnPos == null) {
      return null;
    }
    if (m_lstCompareToTpls == null) {
      return null;
    }

    TupleHeaders curTpl = null;
    Iterator iter = m_lstCompareToTpls.iterator();

    for (; iter.hasNext(); curTpl = null) {
      curTpl = (TupleHeaders) iter.next();
      try {
        // Needs parentDto. Any exception, including a NullPointerException while parentDto is
        // unset, ends the search as "no match", so the caller then adds the template.
        if (parentDto.tuplesEqual(curTpl, lstBasedOnPos)) {
          return curTpl;
        }
      } catch (Exception ex) {
        return null;
      }
    }

    return null;
  }

  /**
   * delete all header tuples that are save as template
   * @return
   */
  public boolean clearCompareToTemplates() throws DtoException {

    if (m_lstCompareToTpls == null) {
      throw new DtoException(100,
          1,
          false,
          11013);
    }

    m_lstCompareToTpls.clear();
    return true;
  }

  //////////////////////////////////////////////////////////////////
  // Custom methods
  //////////////////////////////////////////////////////////////////

  protected boolean validateSetPoint(ShowHideSetPoint sp, boolean checkUnique)
      throws DtoStateException {

    Object[] args = {sp.getUniqueName()};
    if (!sp.validate()) {
      throw new DtoStateException(100,
          1,
          false,
          12014,
          args);
    }
    if (m_lstSetPts == null) {
      throw new DtoStateException(100,
          1,
          false,
          12015);
    }

    ShowHideSetPoint curSetPt = null;
    // Skipping the identical object lets a set point already in the list be revalidated without
    // clashing with itself. A different object with the same unique name is rejected. The
    // checkUnique flag is not consulted.
    for (Iterator iter = m_lstSetPts.iterator(); iter.hasNext(); curSetPt = null) {
      curSetPt = (ShowHideSetPoint) iter.next();
      if (curSetPt == sp) {
        continue;
      }
      if (curSetPt.getUniqueName().compareTo(sp.getUniqueName()) == 0) {
        throw new DtoStateException(100,
            1,
            false,
            12016);
      }
    }

    return true;
  }

  ///////////////////////////////////////////////
  // interface methods
  ///////////////////////////////////////////////

  public String getDefinitionName() {
    return "DTOShowHideDefinition";
  }

  public String getUniqueName() {
    return m_strUniqueName;
  }

  public Icon getIcon() {
    return com.brinera.analyzer.gui.util.LocalizedResources.instance.getIcon("DTO_SHOW_HIDE_SM_IMG");
  }

  public String getLabel() {
    return res.getString("HideShow");
  }

  public String toString() {
    return buildDisplayString();
  }

  ///////////////////////////////////////////////
  // custom methods
  ///////////////////////////////////////////////

  protected String buildDisplayString() {

    String s = null;
    if (m_bHideThese) {
      s = res.getString("Hide");
    } else {
      s = res.getString("Show");
    }

    for (Iterator iter = m_lstCompareToTpls.iterator(); iter.hasNext();) {
      s = s + iter.next().toString() + " ";
    }
    // An empty set point list counts as special-only but adds no label. In the special-only
    // branch the label comes from the first set point alone.
    if (!isSpecialSetPointsOnly()) {
      s = s
          + (isAnySatisfiedCellHidesRowOrCol() ? res.getString("where_any") : res.getString("where_all"));
    }
    if (!isSpecialSetPointsOnly()) {
      for (Iterator iter = m_lstSetPts.iterator(); iter.hasNext();) {
        s = s + iter.next().toString() + " ";
      }
    } else if (!m_lstSetPts.isEmpty()) {
      if (((ShowHideSetPoint) m_lstSetPts.get(0)).getCellComparison() == 4) {
        s = s + res.getString("All");
      } else if (((ShowHideSetPoint) m_lstSetPts.get(0)).getCellComparison() == 3) {
        s = s + res.getString("Calculations");
      }
    }

    return s;
  }

  /**
   * Get whether all set points use the volatile (0), calculation (3) or all (4) comparison
   * 
   * @return
   */
  protected boolean isSpecialSetPointsOnly() {

    // Returns true for an empty list; a single set point of any other comparison makes it false.
    ShowHideSetPoint ssp = null;
    for (Iterator iter = m_lstSetPts.iterator(); iter.hasNext();) {
      ssp = (ShowHideSetPoint) iter.next();

      if (ssp.getCellComparison() == 0
          || ssp.getCellComparison() == 4
          || ssp.getCellComparison() == 3) {
        continue;
      }

      return false;
    }

    return true;
  }

  /**
   * sets the unique name
   * @param name
   */
  public void setUniqueName(String name) {

    m_strUniqueName = name;
  }

  /**
   * assigns the passed reference to the internal DTOManager reference
   * @param dtoMgr
   */
  public void setParentDto(DTOManager dtoMgr) {

    parentDto = dtoMgr;
  }

  public boolean applyHideShow() throws DtoException, DtoStateException {

    // Don't apply when DTO creation in progress
    if (!isDtoDefinitionDone()) {
      return false;
    }

    // if a problem with state then don't try to Apply
    // validateState() will throw exception if question, so invalid means false
    if (!validateState()) {
      return false;
    }

    if (parentDto == null) {
      throw new DtoStateException(1,
          1,
          false,
          12017);
    }
    PivotGrid cm = parentDto.getCube();
    if (cm == null) {
      throw new DtoStateException(1,
          1,
          false,
          12017);
    }

    //
    // in this section, arrays (Vectors) of either Tuples or DataCells are iterated through.
    // values are "filtered" until the data is at right point for evaluation (tpls and cells are managed).
    // the iteration in the DTO is over data values and comparison calculations (and BGCOLOR).
    //
    // get the current tuples on the selected axis
    Vector candTpls = getAxisTuples(cm);
    // Non-special set points test the cells of the tuples on one axis and hide tuples on the other
    // axis; special set points use the same axis for both (see getCandidateTuples).
    Vector allTuples = getCandidateTuples(cm);
    // get the border tuples (those at the appropriate axis and in the list of templates)
    Vector potTpls = filterByTemplates(candTpls);

    // If no tuple on the chosen axis matches a template, the axis is flipped. The flip goes
    // through setAxisAppliedTo and stays in m_iAxisAppliedTo, so it is saved by objectToXMLNode
    // and used on later calls.
    if (potTpls == null || potTpls.size() < 1) {
      // flip to other axis. get the current tuples on the axis
      setAxisAppliedTo(getAxisAppliedTo() == 1 ? 2
          : 1);
      candTpls = getAxisTuples(cm);
      allTuples = getCandidateTuples(cm);
      // get the border tuples (those at the appropriate axis and in the list of templates)
      potTpls = filterByTemplates(candTpls);
      // When neither axis has a match, hide mode changes nothing. Show mode hides every candidate
      // tuple, because "show only these" with nothing matched leaves nothing visible.
      if (potTpls == null || potTpls.size() < 1) {
        if (isHideThese()) {
          return false;
        } else {
          for (Iterator iter = allTuples.iterator(); iter.hasNext();)
            setTupleHidden((Tuple) iter.next(), true);
          return false;
        }
      }
    }

    boolean bRet = false;
    // Special-only set points (0, 3, 4) act on whole tuples and never read cell values; any other
    // set point needs the per-cell evaluation.
    if (isSpecialSetPointsOnly())
      bRet = applyTuples(potTpls, allTuples);
    else
      bRet = applyCells(potTpls, allTuples);
    return bRet;
  }

  ////////////////////////////////////////////////
  // private methods
  ////////////////////////////////////////////////

  /**
   * processes the tuples
   */
  protected boolean applyTuples(Vector potTpls, Vector allTuples)
      throws DtoException {

    Tuple curTpl = null;
    int iSortOrder;
    // Comparison 3 only acts on tuples whose sort order is 1; any other special comparison acts on
    // every tuple passed in.
    if (isHideThese()) {
      for (Iterator iter2 = potTpls.iterator(); iter2.hasNext();) {
        curTpl = (Tuple) iter2.next();
        if (getSetPoint(0).getCellComparison() == 3) {
          iSortOrder = curTpl.getSortOrder().intValue();
          if (iSortOrder == 1)
            setTupleHidden(curTpl, true);
        } else
          setTupleHidden(curTpl, true);
      }

    } else {
      // In show mode, hiding everything has to come before un-hiding the matches; reversing the
      // two loops would leave everything hidden.
      Iterator iter;
      for (iter = allTuples.iterator(); iter.hasNext(); setTupleHidden(
          (Tuple) iter.next(),
          true)) {
      }
      for (Iterator iter2 = potTpls.iterator(); iter2.hasNext();) {
        curTpl = (Tuple) iter2.next();
        if (getSetPoint(0).getCellComparison() == 3) {
          iSortOrder = curTpl.getSortOrder().intValue();
          if (iSortOrder == 1)
            setTupleHidden(curTpl, false);
        } else
          setTupleHidden(curTpl, false);
      }
    }

    return true;
  }

  /**
   * used to process the cells where we can "look at both the cells and the tuple"
   * @param potTpls
   * @param allTuples
   */
  protected boolean applyCells(Vector potTpls, Vector allTuples) {

    // we use this vector to remember which axis tuples satisfy the setpoints
    Vector vtSatisTuples = new Vector();
    Tuple curTpl = null;
    DataCell curCell = null;
    Iterator iterTpls = potTpls.iterator();
    Iterator iterCells = null;
    double dVal;
    String sBGColor = null;

    // get the tuples that satisfy the setpoint values
    while (iterTpls.hasNext()) {

      curCell = null;
      curTpl = (Tuple) iterTpls.next();
      for (iterCells = curTpl.getData().toVector().iterator(); iterCells.hasNext(); curCell = null) {
        curCell = (DataCell) iterCells.next();
        dVal = curCell.getValue().getDoubleValue();
        sBGColor = curCell.getValue().getProperty("bgCOLOR",
            (String) null);
        // tuple we are going to hide/show if satifies setpoints
        Tuple maybeHide = getAxisAppliedTo() == 1 ? curCell.getRowTuple()
            : curCell.getColTuple();
        if (satisfiesSetPoints(dVal, sBGColor))
          vtSatisTuples.add(maybeHide);
      }
    }

    // do this if ALL conditions need to be met: remove the tuples that have a cell
    // not satisfying the setpoints
    if (!isAnySatisfiedCellHidesRowOrCol()) {
      Vector vtToRemove = new Vector();

      iterTpls = potTpls.iterator();
      while (iterTpls.hasNext()) {
        curCell = null;
        curTpl = (Tuple) iterTpls.next();
        for (iterCells = curTpl.getData().toVector().iterator(); iterCells.hasNext(); curCell = null) {
          curCell = (DataCell) iterCells.next();
          dVal = curCell.getValue().getDoubleValue();
          sBGColor = curCell.getValue().getProperty("bgCOLOR",
              (String) null);
          // tuple we are going to hide/show if satifies setpoints
          Tuple maybeHide = getAxisAppliedTo() == 1 ? curCell.getRowTuple()
              : curCell.getColTuple();
          if (!satisfiesSetPoints(dVal, sBGColor)
              && vtSatisTuples.contains(maybeHide)) {
            vtToRemove.add(maybeHide);
          }
        }
      }
      vtSatisTuples.removeAll(vtToRemove);
    }

    Iterator iter2;
    // Show mode has the same ordering rule as applyTuples: hide all candidates first, then un-hide
    // the satisfying ones.
    if (isHideThese()) {
      // second iterate through the list of thouse that satisfy. hide accordingly
      for (iter2 = vtSatisTuples.iterator(); iter2.hasNext(); setTupleHidden(
          (Tuple) iter2.next(),
          true)) {
      }
    } else {
      // second iterate through the list of thouse that satisfy. hide accordingly
      for (iter2 = allTuples.iterator(); iter2.hasNext(); setTupleHidden(
          (Tuple) iter2.next(),
          true)) {
      }
      for (iter2 = vtSatisTuples.iterator(); iter2.hasNext(); setTupleHidden(
          (Tuple) iter2.next(),
          false)) {
      }
    }

    return true;
  }

  protected Vector getAxisTuples(PivotGrid cm) {

    // Axis 1 evaluates column tuples and axis 2 evaluates row tuples; any other value is treated
    // as 2.
    if (getAxisAppliedTo() == 1) {
      return cm.getColumnHeaders().toVector();
    }

    else {
      return cm.getRowHeaders().toVector();
    }
  }

  protected Vector getCandidateTuples(PivotGrid cm) {

    // For special set points the tuples to hide are the evaluated tuples themselves; otherwise
    // they lie on the opposite axis.
    if (isSpecialSetPointsOnly()) {
      return getAxisTuples(cm);
    }

    if (getAxisAppliedTo() == 1) {
      return cm.getRowHeaders().toVector();
    }

    else {
      return cm.getColumnHeaders().toVector();
    }
  }

  /**
   * compare tuple props against the list of templates; a tuple is added once for every template it matches.
   * @param vecTpls
   * @return
   */
  protected Vector filterByTemplates(Vector vecTpls) {

    Vector retVal = null;
    Tuple curTpl = null;
    TupleHeaders curHdr = null;
    TupleHeaders tmpl = null;
    LinkedList lst = getCompareToTemplates();

    // this may throw an exception if its an invalid state. So usage for empty
    // try/catch
    int iCalcSetPtCellRef = 0;
    // An empty set point list makes getSetPoint throw; the exception is swallowed and the
    // comparison stays 0.
    try {
      iCalcSetPtCellRef = getSetPoint(0).getCellComparison();
    } catch (Exception ex2) {
    }

    // determines if the vector of tuples is passed through as the filtere, or
    // does it needs to be filtered against a set of templates.
    boolean bUseinputVector = (lst.size() > 0 ? false : (iCalcSetPtCellRef == 3 ? false
        : true));

    if (bUseinputVector) {
      return vecTpls;
    }

    retVal = new Vector();
    // Iterating backwards means the result lists tuples in reverse axis order.
    for (int i = vecTpls.size() - 1; i >= 0; i--) {
      curTpl = (Tuple) vecTpls.get(i);
      curHdr = curTpl.getHeader();

      // For comparison 3, a sort-order-1 tuple is taken without consulting templates. Every other
      // tuple must match a template.
      if (iCalcSetPtCellRef == 3
          && curTpl.getSortOrder().intValue() == 1)

        retVal.add(curTpl);

      // now compare this tuple to the passed in templates
      else {
        for (Iterator iter = lst.iterator(); iter.hasNext();) {
          tmpl = (TupleHeaders) iter.next();

          // comparison 4 (all) matches every template
          if (parentDto.tuplesMatch(curHdr, tmpl)
              || iCalcSetPtCellRef == 4) {
            retVal.add(curTpl);
          }
        }
      }
    }

    return retVal;
  }

  /**
   * ensure that the object is in the correct state to "be applied" (used to determine whether this object is really a
   * "work in progress" or actually ready to apply.
   *
   * @return
   * @throws DtoStateException
   */

  public boolean validateState() throws DtoStateException {

    if (! (m_iAxisAppliedTo == 1
        || m_iAxisAppliedTo == 2)) {
      throw new DtoStateException(100,
          1,
          false,
          12012);
    }

    if (m_lstSetPts == null) {
      throw new DtoStateException(100,
          1,
          false,
          12019);
    }

    if (m_lstSetPts.size() <= 0) {
      throw new DtoStateException(100,
          1,
          false,
          12020);
    }
    //////////////////////////////
    // validate every setpoint. The state is valid without templates unless
    // a condition comparison is set to the volatile comparison (0)
    boolean bValid = true;
    ShowHideSetPoint curPoint = null;
    for (Iterator iter = m_lstSetPts.iterator(); iter.hasNext();) {
      curPoint = (ShowHideSetPoint) iter.next();
      if (curPoint.getCellComparison() == 0) {
        bValid = false;
      }
      validateSetPoint(curPoint, true);
      curPoint = null;
    }

    if (bValid) {
      return bValid;
    }

    // if we only have a special perspective we don't need to compare to any selected tuples
    if ((((ShowHideSetPoint) m_lstSetPts.get(0)).getCellComparison() == 4)
        || (((ShowHideSetPoint) m_lstSetPts.get(0)).getCellComparison() == 3)) {
        
        return true;
    }

    if (m_lstCompareToTpls == null) {
      throw new DtoStateException(100,
          1,
          false,
          12021);
    }

    if (m_lstCompareToTpls.size() <= 0) {
      throw new DtoStateException(100,
          1,
          false,
          12021);
    }

    return true;
  }

  public void fillTemplateNames(List row1, List row2) {

    // Names are added only when row1 covers the dimensions of the first template; row2 gets one
    // name per template, in list order.
    if (!isDtoDefinitionDone())
      return;

    if (headersMatchTemplate(row1)) {
      TupleHeaders header = null;
      for (Iterator iter = getCompareToTemplates().iterator(); iter.hasNext(); header = null) {
        header = (TupleHeaders) iter.next();
        row2.add(header.getName());
      }

    }
  }

  /**
   * used by fillTemplateNames to determine whether the passed in dims and the dims in the templates match up.
   * @return
   */
  public boolean headersMatchTemplate(List row1) {

    Vector vtDims = new Vector();
    // stores all of the dimension names
    Vector vtWorking = new Vector();
    TupleHeaders hdr = null;
    List tuple = null;
    LinkedList lstTpls = null;
    boolean bMatched = false;
    String curStr = null;

    // get all of the dim names
    if (!(row1 == null || row1.size() == 0)) {
      Iterator iter = row1.iterator();

      // Each entry of row1 is a list whose first element is a Member; its dimension name stands
      // for the whole entry.
      for (; iter.hasNext(); vtDims.add(((Member) tuple.get(0)).getDimName()))
        tuple = (List) iter.next();

    }

    lstTpls = getCompareToTemplates();
    if (lstTpls != null && lstTpls.size() != 0) {
      // Only the first template's dimension names are checked, case-insensitively. It matches only
      // when every one of them occurs in row1. A template with more dimensions than row1, no
      // templates, or a template with no dimensions gives false.
      hdr = (TupleHeaders) lstTpls.get(0);
      vtWorking.addAll(hdr.getDimensionNames());

      if (!(vtWorking.size() > vtDims.size()))
        for (int x = 0; x < vtWorking.size(); x++) {
          bMatched = false;
          curStr = (String) vtWorking.get(x);

          for (int y = 0; y < vtDims.size(); y++) {
            if (((String) vtDims.get(y)).equalsIgnoreCase(curStr)) {
              bMatched = true;
              break;
            }
          }

          if (!bMatched) {
            break;
          }
        }

    }

    return bMatched;
  }

  /**
   * fill the DTO with data from the XML document
   * @param xn
   * @return True if the DTO was successfully created
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xn) {

    if (xn == null || !super.objectFromXML(xn)) {
      return Boolean.FALSE;
    }

    // Reset first so that loading into an existing object does not append to its old set points
    // and templates.
    resetDefaults();
    setUniqueName(xn.getString("NAME", ""));
    setHideThese(xn.getBoolean("HIDDEN", true));
    setAnySatisfiedCellHidesRowOrCol(xn.getBoolean("ANY_CELL", true));
    // do we have axis data?
    m_iAxisAppliedTo = xn.getInt("AXIS", 1);
    if (!(m_iAxisAppliedTo == 1
        || m_iAxisAppliedTo == 2)) {
      return Boolean.FALSE;
    }

    // handle compare-to templates
    List cmplst = xn.getChildren("TH");
    Iterator iter = cmplst.iterator();
    TupleHeaders tuple = null;
    try {
      for (; iter.hasNext(); tuple = null) {
        tuple = new TupleHeaders();
        IHYAXMLNodeGen n2 = (IHYAXMLNodeGen) iter.next();
        if (!tuple.objectFromXML(n2)) {
          tuple = null;
          return Boolean.FALSE;
        }
        if (!addCompareToTemplate(tuple)) {
          tuple = null;
          return Boolean.FALSE;
        }
      }

    } catch (Exception ex) {
      System.out.println((new StringBuilder()).append(
          "DTO SHOW/HIDE XML CONVERSION. UNEXPECTED EXCEPTION: ").append(
          ex.getMessage()).toString());
      tuple = null;
      return Boolean.FALSE;
    }

    // handle data setpoints
    List lstSetPts = xn.getChildren("ShowHideSetPoint");
    iter = lstSetPts.iterator();
    ShowHideSetPoint setPt = null;
    try {
      for (; iter.hasNext(); setPt = null) {
        setPt = new ShowHideSetPoint();
        IHYAXMLNodeGen n2 = (IHYAXMLNodeGen) iter.next();
        if (!setPt.objectFromXML(n2)) {
          setPt = null;
          return Boolean.FALSE;
        }
        if (!addSetPoint(setPt)) {
          setPt = null;
          return Boolean.FALSE;
        }
      }

    } catch (Exception ex) {
      System.out.println((new StringBuilder()).append(
          "DTO SHOW/HIDE XML CONVERSION. UNEXPECTED EXCEPTION: ").append(
          ex.getMessage()).toString());
      setPt = null;
      return Boolean.FALSE;
    }

    return Boolean.TRUE;
  }

  /**
   * This function will hide or show the tuple.
   */
  protected void setTupleHidden(Tuple t, boolean hide) {

    if (hide) {
      // Showing removes the property instead of setting it to false, so code reading it can test
      // for presence alone.
      t.setProperty("tupleHidden", true);

    } else {
      t.removeProperty("tupleHidden");
    }

    // Special set points mark the cells' tuples on the same axis that was evaluated; otherwise the
    // tuples on the opposite axis are marked.
    if (isSpecialSetPointsOnly()) {
      // special set points: mark each cell's tuple on the applied axis
      DataCell cell = null;
      Vector v = t.getData().toVector();
      Iterator iter = v.iterator();
      while (iter.hasNext()) {
        cell = (DataCell) iter.next();
        if (getAxisAppliedTo() == 1) {
          if (hide)
            ((Tuple) cell.getColTuple()).setProperty(
                "tupleHidden",
                true);
          else
            ((Tuple) cell.getColTuple()).removeProperty("tupleHidden");
        } else if (getAxisAppliedTo() == 2) {
          if (hide)
            ((Tuple) cell.getRowTuple()).setProperty(
                "tupleHidden",
                true);
          else
            ((Tuple) cell.getRowTuple()).removeProperty("tupleHidden");

        }

      }
    } else {
      // iterate over each cell
      DataCell cell = null;
      Vector v = t.getData().toVector();
      Iterator iter = v.iterator();
      while (iter.hasNext()) {
        cell = (DataCell) iter.next();
        if (getAxisAppliedTo() == 1) {
          // if t was a column tuple then we hide this data tuple
          if (hide)
            ((Tuple) cell.getRowTuple()).setProperty(
                "tupleHidden",
                true);
          else
            ((Tuple) cell.getRowTuple()).removeProperty("tupleHidden");
        } else if (getAxisAppliedTo() == 2) {
          // if t was a row tuple then we hide this data tuple
          if (hide)
            ((Tuple) cell.getColTuple()).setProperty(
                "tupleHidden",
                true);
          else
            ((Tuple) cell.getColTuple()).removeProperty("tupleHidden");
        }

      }

    }
  }

  /**
   * save the contents to the returned IHYAXmlNode object. returns null if error
   * @return objectToXmlNode
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xn) {

    IHYAXMLNodeGen rn = super.objectToXMLNode(xn);
    if (rn == null) {
      return null;
    }

    if (!rn.setString("NAME", getUniqueName())) {
      return null;
    }

    if (!rn.setBoolean("HIDDEN", m_bHideThese)) {
      return null;
    }

    if (!rn.setBoolean("ANY_CELL", m_bAnySatisfiedCellHidesRowOrCol)) {
      return null;
    }

    // An object still on the unset axis 0, as left by resetDefaults, is not written; the caller
    // gets null.
    if (!(m_iAxisAppliedTo == 1
        || m_iAxisAppliedTo == 2)) {
      return null;
    }
    if (!rn.setInt("AXIS", m_iAxisAppliedTo)) {
      return null;
    }

    // Null entries are skipped rather than failing the whole save.
    for (Iterator iter = m_lstCompareToTpls.iterator(); iter.hasNext();) {
      TupleHeaders hdr = (TupleHeaders) iter.next();
      if (hdr == null) {
        continue;
      }
      if (hdr.objectToXMLNode(rn) == null) {
        return null;
      }
    }

    for (Iterator iter = m_lstSetPts.iterator(); iter.hasNext();) {
      ShowHideSetPoint setPt = (ShowHideSetPoint) iter.next();
      if (setPt == null) {
        continue;
      }
      if (setPt.objectToXMLNode(rn) == null) {
        return null;
      }
    }

    return rn;
  }
}
