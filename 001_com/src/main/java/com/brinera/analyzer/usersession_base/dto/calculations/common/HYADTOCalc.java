/*
 * Defines the abstract base for user-defined calculated members of an OLAP report. It holds a
 * calculation's definition (name, dimension, target axis, placement anchor and position,
 * missing-data settings and a list of CalcMember parameters), runs it against the parent
 * DTOManager's cube, and reads and writes it as XML. applyCalc drives one run: validate,
 * resolveParamAxis, an optional rebuild of the parameters from the whole axis, buildResultList to
 * group axis leaves into CalcContext operand sets, the subclass's computeCalc for each set, and
 * insertMembers to place the result tuples on the axis. parentDto must be set before applyCalc or
 * queryMembers. calcAxis is fixed by resolveParamAxis and read by every later step.
 */
package com.brinera.analyzer.usersession_base.dto.calculations.common;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcAdd;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcAverage;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcCumulative;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDiffFromAvg;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDivide;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcLinearRegress;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMaxValue;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMaximum;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMinValue;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMinimum;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMultiply;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctDiffFromAvg;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctDifference;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctOfMember;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctOfTotal;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPercent;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcRankAscending;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcRankDescending;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcSubtract;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcTrend;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Subclasses supply computeCalc and the isSummable, isAdditive and isRowWise flags. They build
 * result tuples with the protected helpers newDefaultMember, copyMembers, buildCalcMembers,
 * applyConstant and attachCalcMembers.
 */
public abstract class HYADTOCalc extends DtoBase {

  /**
   * The localized strings here give the default "Untitled" name used by createAllCalcs and the
   * display name returned by getDisplayName.
   */
  protected ResourceCatalog res = ResourceBundleLoader .getBundle (ResourceBundleLoader.dtoCalculationsBundle);
  protected String  m_strUniqueName;
  /**
   * This field is written to XML as AXIS and accepts only 1, 2 or 6 through setAxisAppliedTo.
   * insertMembers overwrites it with calcAxis once results are placed.
   */
  protected int    m_iAxisAppliedTo   = 6;
  protected String  m_strDescrip;
  protected String  m_strDimName;
  /**
   * This anchor is required when the placement position is 2 or 3. buildAnchorList uses its first
   * member to find where results go.
   */
  protected TupleHeaders m_tplPlacementAnchor;
  /**
   * The value must lie in 0..3, which validate checks. Positions 0 and 2 search forward for the
   * insertion slot, and 1 and 3 search backward. Position 2 also makes applyCalc take result
   * contexts from the end of the list.
   */
  protected int    m_iPlacementPosition;
  protected boolean   m_bAdv_sel;
  protected boolean   m_bSelect_All;
  /**
   * When this flag is set, a select-all run skips axis tuples that contain a member carrying
   * another calculation's DTO_OBJECT property.
   */
  protected boolean   m_bIgnoreCalc;
  protected int    m_iMissing_Action;
  protected double   m_dMissingValue;
  /**
   * Each parameter's type decides what getValue holds. Type 1 holds a dimension name String, type
   * 2 holds TupleHeaders of specific members, and type 4 marks a NODATA parameter with no axis
   * data.
   */
  protected LinkedList   m_lstCalcParams;

  // Set when members of a calculation using advanced selection are met while attaching members
  protected boolean   m_bTmpAdvanced;

  //transient section
  protected transient DTOManager  parentDto;
  /**
   * This value is only 1, 2 or 6, as enforced by setCalcAxis. buildResultList and insertMembers
   * reject any value other than 1 or 2, so resolveParamAxis must settle it first.
   */
  protected transient int     calcAxis = 6;          //implied from other params - not a datum
  protected transient String  calcLabel;
  protected transient int     paramCount;
  protected transient int     paramLimit;
  /**
   * Subclasses can read this after calling getMemberName. It is true when the cell's cross-axis
   * tuple had a single member.
   */
  protected transient boolean singleLevel = false;   //set by getMemberName
  protected transient boolean dirty = false;


  /**
   * resetFields runs before the name is set. This way a fresh object starts with the same defaults
   * that objectFromXML restores before reading.
   */
  public HYADTOCalc (DTOManager dto, String uniqueName)  {
    super("DTOCalcDefinition");
    resetFields ();
    parentDto = dto;
    setUniqueName (uniqueName);
  }

  /**
   * A check always to be applied when creating a new HYADTOCalc object.
   * Ensures that the name of the DTO Calc does not match any member
   * already on the axes or any other DTO object.
   */
  public static void checkDuplicateName (ReportDataSource source, String sCheckName)
  throws HYADTOException {
    // Collect all Tuples found on row and column axis and compare the formatted
    // names of their members with the name to check
    Vector vtMembers = new Vector (source.getOlapData2().getColumnAxis().getTuples());
    // The column tuples are copied into a new Vector before the row tuples are added. Without the
    // copy, addAll would append the row tuples to the column axis's own list.
    vtMembers.addAll (source.getOlapData2().getRowAxis().getTuples());
    Iterator it = vtMembers.iterator();
    Tuple tuple;
    Iterator itFields;

    // The comparison uses each member's formatted name and ignores case. For example, a proposed
    // name "margin" collides with an axis member shown as "Margin".
    while (it.hasNext()) {
      tuple = (Tuple)it.next();
      itFields = tuple.getMembers().iterator();
      while (itFields.hasNext()) {
        if (((Member)itFields.next()).getFormattedName().equalsIgnoreCase (sCheckName)) {
          throw new HYADTOException (100, 1,
                                   false, 12038,
                                   new Object[] {sCheckName});
        }
      }
    }

    // See if another DTO object is already using the name, too.
    if (source.getDTOManager().findIndexByName (sCheckName) != -1) {
      // A second calculation or any other DTO object registered under the same name is rejected as
      // well. This applies even when no axis member carries the name.
      throw new HYADTOException (100, 1,
                               false, 12038,
                               new Object[] {sCheckName});
    }
  }

  /**
   * The method always returns true. It also replaces the parameter list with a new empty list, so
   * any list obtained earlier through getParams is detached from this object.
   */
  protected boolean resetFields () {
    m_strUniqueName = null;
    m_iAxisAppliedTo = 6;
    calcAxis = 6;
    m_strDimName = null;
    m_strDescrip = "";
    m_tplPlacementAnchor = null;
    m_iPlacementPosition = 1;
    m_bAdv_sel = false;
    m_bSelect_All = false;
    m_iMissing_Action = 0;
    m_dMissingValue = 0;
    m_bTmpAdvanced = false;
    m_strDescrip = null;
    calcLabel = null;
    // Starting from a non-null list lets getParams().iterator() in checkParamsValid and
    // resolveParamAxis run on a fresh object without a null check.
    m_lstCalcParams = new LinkedList ();
    return true;
  }

  public DTOManager getParentDto () {
    return parentDto;
  }

  public int getCalcAxis () {
    return calcAxis;
  }

  /**
   * Only 1, 2 and 6 are accepted. Any other value throws and leaves calcAxis unchanged.
   */
  public boolean setCalcAxis (int axis) throws HYADTOException {
    switch (axis) {
      case 1:
      case 2:
      case 6:
        calcAxis = axis;
        break;
      default: throw new HYADTOException (100, 1,
                                        false, 12039);
    }
    return true;
  }

  public int getAxisAppliedTo () {
    return m_iAxisAppliedTo;
  }

  public boolean setAxisAppliedTo (int axis) throws HYADTOException {
    switch (axis) {
      case 1:
      case 2:
      case 6:
        m_iAxisAppliedTo = axis;
        break;
      default: throw new HYADTOException (100, 1,
                                        false, 12039);
    }
    return true;
  }

  public TupleHeaders getPlacementAnchor () {
    return m_tplPlacementAnchor;
  }

  /**
   * A null argument clears the anchor. Otherwise the field stores the object returned by
   * copyDataHeaders rather than the caller's instance.
   */
  public void setPlacementAnchor (TupleHeaders aTuple) {
    TupleHeaders sTuple = null;

    if (aTuple != null)
      sTuple = aTuple.copyDataHeaders();

    m_tplPlacementAnchor = sTuple;
  }

  public int getPlacementPosition () {
    return m_iPlacementPosition;
  }

  public void setPlacementPosition (int pos) {
    m_iPlacementPosition = pos;
  }

  public String getDescription () {
    return m_strDescrip;
  }

  public void setDescription (String name) {
    m_strDescrip = name;
  }

  public String getDimensionName () {
    return m_strDimName;
  }

  public void setDimensionName (String name) {
    m_strDimName = name;
  }

  /**
   * Create a list holding one instance of every available Calculation type
   */
  public LinkedList createAllCalcs () {
    // This returns one new instance of each of the 20 calculation subclasses listed below. All of
    // them share this object's parent DTOManager and the same localized "Untitled" name, and no
    // duplicate-name check is applied to them.
    LinkedList lstAllCalcs = new LinkedList ();

    lstAllCalcs.add (new HYADTOCalcAdd (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcMultiply (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcSubtract (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcDivide (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcAverage (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcMaxValue (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcMinValue (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcMaximum (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcMinimum (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcRankAscending (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcRankDescending (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcPercent (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcPctOfTotal (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcPctDifference (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcDiffFromAvg (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcPctDiffFromAvg (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcCumulative (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcLinearRegress (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcTrend (getParentDto(), res.getString ("Untitled")));
    lstAllCalcs.add (new HYADTOCalcPctOfMember (getParentDto(), res.getString ("Untitled")));

    return lstAllCalcs;
  }

  /**
   * Check whether advanced selection is used to identify axis members for use in
   * calculation.
   */
  public boolean isAdvancedSelection () {
    return m_bAdv_sel;
  }

  /**
   * Set the advanced selection flag.
   */
  public void setAdvancedSelection (boolean adv) {
    m_bAdv_sel = adv;
  }

  public boolean isTmpAdvanced () {
    return m_bTmpAdvanced;
  }

  public void setTmpAdvanced (boolean bAdv) {
    m_bTmpAdvanced = bAdv;
  }

  /**
   * Check whether calculation is applied to all members on the selected axis.
   */
  public boolean isSelectAll () {
    return m_bSelect_All;
  }

  /**
   * Set the apply to all flag - calculation will be applied to all members on the
   * selected axis
   */
  public void setSelectAll (boolean all) {
    m_bSelect_All = all;
  }

  /**
   * Ignore members of other calculations when collecting the members to apply to
   */
  public void setIgnoreCalc (boolean ignore) {
    m_bIgnoreCalc = ignore;
  }

  /**
   * Check if members of other calculations are ignored
   */
  public boolean isIgnoreCalc () {
    return m_bIgnoreCalc;
  }

  /**
   * Return constant indicating how missing results are to be processed
   */
  public int getMissingAction () {
    return m_iMissing_Action;
  }

  /**
   * Set the method to be used to process calculations where one or more arguments is missing.
   */
  public void setMissingAction (int action) {
    m_iMissing_Action = action;
  }

  /**
   * Return replacement value to be used for missing results
   */
  public double getMissingValue () {
    return m_dMissingValue;
  }

  /**
   * Set the replacement value to be used for missing results in a calculation.
   */
  public void setMissingValue (double value) {
    m_dMissingValue = value;
  }


  /**
   * Resolve a calculation's parameters to a single axis, either column (1) or row (2).
   * Returns true if successful.
   */
  public boolean resolveParamAxis () throws DtoException, HYADTOException {
    // Without a dimension, the parameters cannot name axis members, so the axis comes straight
    // from getAxisAppliedTo. That value must be 1 or 2 here, or an exception is thrown.
    if (getDimensionName() == null) {
      if (getAxisAppliedTo() == 1 || getAxisAppliedTo() == 2) {
        setCalcAxis (getAxisAppliedTo());    //this calc is not affected by params
      }
      else
        throw new HYADTOException (100, 1,
                               false, 12039);
      return true;
    }
    //check if all params are NODATA (4) params
    Iterator itTemp = getParams().iterator();
    // counter starts at 1 and is ANDed with 1 or 0 for each parameter, so it stays 1 only if every
    // parameter is NODATA or the list is empty. For example, the types [4, 2] leave 0.
    int counter = 1;

    while (itTemp.hasNext()) {
      CalcMember tmpMember = (CalcMember)itTemp.next ();
      counter &= (tmpMember.getType() == 4) ? 1 : 0;
    }

    // A search by dimension is needed only when some parameter names axis data and the parameters
    // were not replaced by select-all. Otherwise the else branch uses where the dimension
    // currently sits.
    if (counter != 1 && !this.isSelectAll()) {
      // search the axis holding all dimensions referred to by the params
      Vector currTuples = null;
      Iterator tmpIter0 = null;
      CalcMember tmpCalcMember;
      boolean foundIt = false;

      //the axes to check, column axis first
      Vector orderedAxes = new Vector();
      // The column axis is tried before the row axis, so when both qualify, the column axis wins.
      orderedAxes.add (new Integer (1));
      orderedAxes.add (new Integer (2));
      Iterator tmpIter = orderedAxes.iterator();

      LinkedList currCalcParams = getParams();
      int tmpRCAxis;
      Object oj;

      while (!foundIt && tmpIter.hasNext()) {
        tmpRCAxis = ((Integer)tmpIter.next()).intValue();
        if (tmpRCAxis == 1) {
          currTuples = getParentDto().getCube().getColumnAxis().getTuples();
        }
        else if (tmpRCAxis == 2) {
          currTuples = getParentDto().getCube().getRowAxis().getTuples();
        }

        if (currTuples == null) {
          Object[] args = new Object[1];
          args[0] = getUniqueName();
          throw new HYADTOException (1, 1,
                                   false, 12041, args);
        }

        tmpIter0 = currCalcParams.iterator();
        // The TreeMap acts as a set of the dimension names the parameters need. Type 1 parameters
        // add their name, and type 2 parameters add every data header name; keys compare
        // case-sensitively.
        TreeMap currDimNames = new TreeMap();
        while (tmpIter0.hasNext()) {
          tmpCalcMember = (CalcMember)tmpIter0.next();
          if (tmpCalcMember.getType() == 4)
            continue;
          else if (tmpCalcMember.getType() == 1) {
            String name = (String)tmpCalcMember.getValue();
            currDimNames.put (name, name);
          }
          else if (tmpCalcMember.getType() == 2) {
            Vector currMembList = ((TupleHeaders)tmpCalcMember.getValue()).getDataHeaderNames();
            String mli;

            for (int memli = 0; memli < currMembList.size(); memli++) {
              mli = (String)currMembList.get (memli);
              currDimNames.put (mli, mli);
            }
          }
        }

        // Only the first tuple of the axis is inspected. This assumes every tuple on an axis spans
        // the same dimensions.
        Tuple tmpTuple = findFirstMember (currTuples);
        if (tmpTuple == null) {
          Object[] args = new Object[1];
          args[0] = getUniqueName();
          throw new DtoException (100, 1,
                                   false, 30, args);
        }

        Vector vecMem = tmpTuple.getMembers();

        if (vecMem.size() > 0) {
          // Each dimension found in the first tuple is crossed off. For example, the needed set
          // {Product, Time} with the column tuple (Time) leaves {Product}, so the column axis
          // fails. A row tuple (Product, Time) empties the set and selects axis 2.
          for (int j = 0; (j < vecMem.size() && !currDimNames.isEmpty()); j++) {
            oj = ((Member)vecMem.get (j)).getDimName();
            currDimNames.remove (oj);
          }
        }
        else {
          Object[] args = new Object[1];
          args[0] = getUniqueName();
          throw new HYADTOException (1, 1,
                                   false, 12041, args);
        }

        // On success, both calcAxis and the persisted axis are set to the axis found. A later run
        // therefore starts from the same axis.
        foundIt = currDimNames.isEmpty();
        if (foundIt) {
          setCalcAxis (tmpRCAxis);
          setAxisAppliedTo (tmpRCAxis);
        }
      }

      if (!foundIt) {
        Object[] args = new Object[1];
        args[0] = getUniqueName();
        throw new HYADTOException (1, 1,
                                 false, 12041, args);
      }
      return foundIt;
    }
    else {
      // use the axis the dimension is currently placed on
      Vector currRowDims = getParentDto().getCube().getDimensionOrder (getDimensionName());
      int rowPos = ((Integer)currRowDims.get(0)).intValue();

      if (rowPos == 1 || rowPos == 2) {
        setCalcAxis (rowPos);
      }
      else
        setCalcAxis (getAxisAppliedTo());    //this calc is not affected by params
    }
    return true;
  }

  // returns the first tuple of the list, or null
  Tuple findFirstMember (Vector memberList) {
    if (memberList == null)
      return null;

    // The method returns the first element, or null when the vector is null or empty. The loop
    // stops after one element because ok becomes 1.
    int ok = 0;
    Iterator iter;
    Tuple mem = null;

    iter = memberList.iterator();
    while (iter.hasNext() && ok == 0) {
      mem = (Tuple)iter.next();
      ok = 1;
    }
    if (ok == 0)
      return null;
    else
      return mem;
  }

  public String getTypeName () {
    return "DTOCalcDefinition";
  }

  public String getUniqueName () {
    return m_strUniqueName;
  }

  public Icon getIcon () {
     return LocalizedResources.instance.getIcon("DTO_CALC_SM_IMG");
  }


  public String getDisplayName () {
    return res.getString ("Calculation");
  }

  public String toString () {
    return getUniqueName();
  }

  public void setUniqueName (String uniqueName) {
    m_strUniqueName = uniqueName;
  }

  public void setParentDto (DTOManager dto) {
    parentDto = dto;
  }


  public LinkedList queryMembers (int axis, List dimensionList) throws DtoException {
    if (parentDto == null)
      throw new DtoException (1, 1, false,
                                                              12031);
    // Java chooses between these overloads by the argument's compile-time type. A List goes to
    // queryTuples, and a LinkedList goes to the overload below, which calls filterTuples.
    return parentDto.queryTuples (axis, dimensionList);
  }

  public LinkedList queryMembers (int axis, LinkedList dimensions) throws DtoException {
    if (parentDto == null)
      throw new DtoException (1, 1, false,
                                                              12031);
    // This overload filters the tuples of the given axis down to those on the listed dimensions.
    return parentDto.filterTuples (axis, dimensions);
  }


  /**
   * Performs the calculation as defined to its full extent. Responsible for handing off
   * data to subclasses for processing, and for distributing that data to the axis as
   * appropriate.
   */
  public boolean applyCalc () throws DtoException, HYADTOException {
    // A disabled calculation, or one that fails validation, returns false without touching the
    // cube. The checks after these throw instead, because a missing parent or cube means the
    // calculation cannot run at all.
    if (!isEnabled())
      return false;

    if (!validate())
      return false;

    if (parentDto == null)
      throw new HYADTOException (1, 1, false, 12042);

    if (parentDto.getCube() == null)
      throw new HYADTOException (1, 1, false, 12042);

    // resolveParamAxis must run before the select-all block and buildResultList, because both read
    // getCalcAxis.
    if (!resolveParamAxis ())
      return false;

    // if this calculation has been set to use all members on the axis as parameter to the
    // calculation, those members become its parameters.
    if (this.isSelectAll()) {
      // In select-all mode the current parameters are discarded. With advanced selection, every
      // tuple header on the axis becomes a candidate. Otherwise only tuples filtered to this
      // calculation's dimension are used.
      LinkedList members = null;
      if (this.isAdvancedSelection()) {
        members = new LinkedList ();
        Iterator iterator = getParentDto().queryAllTuples (getCalcAxis()).iterator();
        while (iterator.hasNext()) {
          members.add (((Tuple)iterator.next()).getHeader());
        }
      }
      else {
        LinkedList dimensions = new LinkedList ();
        dimensions.add (getDimensionName());
        members = getParentDto().filterTuples (getCalcAxis(), dimensions);
      }

      Iterator it = members.iterator();
      TupleHeaders currResult = null;
      Vector tupleHeaders = null;
      LinkedList paramsList = new LinkedList ();
      while (it.hasNext()) {
        currResult = (TupleHeaders)it.next();

        // if query returns this calculation's Name, ignore it
        tupleHeaders = currResult.getHeaders();
        // A tuple is dropped as soon as any of its members is this calculation's own result. This
        // prevents a calculation from taking its earlier output as input.
        boolean applyIt = true;
        Member currMember;
        String currMemberName = null;
        String info = null;
        for (int i=0; i < tupleHeaders.size(); i++) {
          currMember = (Member)tupleHeaders.get (i);
          info = this.getUniqueName();
          currMemberName = currMember.getFormattedName();
          // The own-name test ignores case and also accepts the name repeated with a space. For a
          // calculation named "Margin", both "Margin" and "margin Margin" match.
          if (currMemberName.equalsIgnoreCase (info) ||
              currMemberName.equalsIgnoreCase (info + " " + info)) {
            applyIt = false;
            break;
          }
          // if this calculation is set to ignore other calculations,
          // skip tuples holding a calculation member
          else if (this.isIgnoreCalc()) {
            // Members of other calculations are recognized by the DTO_OBJECT property, which
            // attachCalcMembers sets on every member it processes.
            HYADTOCalc dtoCalc = (HYADTOCalc)currMember.getProperty ("DTO_OBJECT", (Object) null);
            if (dtoCalc != null) {
              applyIt = false;
              break;
            }
          }
        }

        if (applyIt) {
          // Each accepted tuple becomes a new parameter holding its headers. The resulting list
          // replaces m_lstCalcParams entirely, so the earlier parameters are lost for this object.
          CalcMember calcMember = new CalcMember (6);
          calcMember.setHeaders(currResult);
          paramsList.addLast (calcMember);
        }
      }
      this.setParams(paramsList);
    }

    //from the calcParams, etc. get the individual full tuple
    if (getParentDto() == null || getParentDto().getCube() == null) {
      throw new HYADTOException (1, 1, false, 12042);
    }

    LinkedList calcKey;
    CalcContext subList;
    // A null list is an error, but an empty list is not. An empty list simply produces no results,
    // and insertMembers then adds nothing.
    if ((calcKey = buildResultList ()) == null) {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new DtoException (100, 1,
                               false, 12032, args);
    }

    LinkedList outList = new LinkedList ();
    Tuple calcResult = null;

    // The contexts are consumed as they are computed. With placement position 2 they are taken
    // from the end, so outList holds the results in reverse order. A null result from computeCalc
    // is skipped.
    while (calcKey.size() > 0) {
      if (getPlacementPosition() == 2)
        subList = (CalcContext)calcKey.removeLast ();
      else
        subList = (CalcContext)calcKey.removeFirst();

      calcResult = computeCalc (subList);
      if (calcResult != null) {
        outList.add (calcResult);
      }
    }

    // All results are inserted in one pass after computation. Inserting them earlier would change
    // the axis that later contexts were built from.
    boolean status = insertMembers (outList);

    // The default formatter is pointed at the analyzer's current data once the axis has changed.
    HYADTODefaultFormatting.setDataSource (getParentDto().getAnalyzer().getOlapData2());

    return status;
  }


  /**
   * Adds a member for this calculation to every queried tuple whose dimensions
   * match the dimensions of the specific-members parameter, or removes such
   * members when the dimensions do not match.
   */
  public void addAdjustedMembers (List qryTuples) {
    // dims0 holds the dimension of the first member of each queried tuple, by tuple index. dimsN
    // holds the dimensions of the first type 2 parameter. Every inner list must be non-empty,
    // because get(0) is called on it.
    List dims0 = new Vector();
    List dimsN = new Vector();

    if (!this.isEnabled())
      return;

    //I. get the dimension of the first member of every tuple
    if (qryTuples != null && qryTuples.size() != 0) {
      Iterator qryTupleIterator = qryTuples.iterator();
      while (qryTupleIterator.hasNext()) {
        List list = (List)qryTupleIterator.next();
        // The position in dims0 matches the position in qryTuples. This lets a dimension match at
        // index j select qryTuples.get(j) further down.
        dims0.add (((Member)list.get(0)).getDimName());
      }
    }
    else    //no tuples
      return;

    //II. get the dimensions of the first specific-members param
    if (getParams() != null && getParams().size() != 0) {
      CalcMember currCalcMember;
      Iterator freeMembers = getParams().iterator();

      while (freeMembers.hasNext()) {
        currCalcMember = (CalcMember)freeMembers.next();
        // Only the first specific-members parameter is used. If there is none, dimsN stays empty,
        // isCompatible stays false, and the method falls through to removing this calculation's
        // members.
        if (currCalcMember.getType() == 2) {
          dimsN.addAll (((TupleHeaders)currCalcMember.getValue()).getDataHeaderNames());
          break;
        }
      }
      //III. check that every param dimension is found among the tuple dimensions
      boolean isCompatible = false;
      String currMember = null;

      // Compatibility requires every parameter dimension to appear, ignoring case, among the
      // tuples' first-member dimensions. For example, {Time} against [Product, Time] passes, while
      // {Region} fails. If dimsN has more entries than dims0, the check is skipped and the result
      // is incompatible.
      if (dimsN.size() <= dims0.size()) {
        for (int i = 0; i < dimsN.size(); i++) {
          isCompatible = false;
          currMember = (String)dimsN.get (i);
          for (int j = 0; j < dims0.size(); j++) {
            if (((String)dims0.get(j)).equalsIgnoreCase (currMember)) {
              isCompatible = true;
              break;
            }
          }
          if (!isCompatible)
            break;
        }
      }

      DimensionSelection dimSelection = this.getParentDto().getAnalyzer().getMemberByName (getDimensionName());
      // A single template member named after the calculation is built, with the count of parameter
      // dimensions as its last argument. Clones of it are added per tuple, each with the dimension
      // selection of the tuple's matching dimension.
      Member dimMember = new Member (this.getUniqueName(), this.getUniqueName(), dimSelection,
                                    new Integer (dimsN.size()));
      dimMember.setProperty ("isVirtCube",
                            getParentDto().getAnalyzer().getServerSession().getServerType().intValue() == 2);
      // Selection mode 26 tags the members this method adds. The removal loop below deletes only
      // members with both this mode and this calculation's name.
      dimMember.setSelMode (26);

      if (isCompatible) {
        for (int i = 0; i < dimsN.size(); i++) {
          currMember = (String)dimsN.get (i);
          for (int j = 0; j < dims0.size(); j++) {
            if (((String)dims0.get(j)).equalsIgnoreCase (currMember)) {
              List list = (List)qryTuples.get (j);
              // The duplicate check is done against the template member, not the clone. A list
              // that already holds this calculation's member gets no second copy.
              Member dimMemberClone = (Member)dimMember.clone();
              dimMemberClone.setDimSelection (this.getParentDto().getAnalyzer().getMemberByName (currMember));

              //add only if its not there.
              if (MemberUtil.findIndex (dimMember, list) == -1)
                list.add (dimMemberClone);
            }
          }
        }
        return;
      }

      // no dimension match: remove this calculation's members from all tuples
      for (int i = 0; i < qryTuples.size(); i++) {
        // The loop walks each list backward so that removing index j does not shift the entries
        // still to be visited.
        List list = (List)qryTuples.get(i);

        for (int j = list.size() - 1; j >= 0; j--) {
          if (((Member)list.get (j)).getName().equalsIgnoreCase (dimMember.getName())
             && ((Member)list.get (j)).getSelMode().intValue() == 26) {
            list.remove (j);
          }
        }
      }
    }
  }

  /*
   * @return true if Parameter contents are legal
   * @exceptions if parameter contents are illegal according to this Calculation
   */
  protected boolean checkParamsValid () throws HYADTOException {
    String dimName = null;

    boolean dataCanRefer = true;
    boolean referenceFound = false;
    // Any other axis value is rejected before the parameters are examined.
    if (getAxisAppliedTo() != 1 && getAxisAppliedTo() != 2 &&
        getAxisAppliedTo() != 6) {
      throw new HYADTOException (100, 1, false, 12044);
    }

    // Axis 6 cannot be resolved without a dimension, because resolveParamAxis would have no
    // dimension to locate.
    if (getDimensionName() == null && getAxisAppliedTo() == 6) {
      throw new HYADTOException (100, 1, false, 12045);
    }

    CalcMember calcParam = null;
    Iterator itr = getParams().iterator();
    // Without a dimension, the method returns true only when every parameter is NODATA. An empty
    // list also passes. Any other type throws.
    if (getDimensionName() == null) {
      // only NODATA params are allowed without a dimension
      while (itr.hasNext()) {
        calcParam = (CalcMember)itr.next();
        if (calcParam.getType() == 4)
          continue;
        else {
          throw new HYADTOException (100, 1, false, 12046);
        }
      }
      return true;                    //nothing else to do
    }
    else
      dimName = getDimensionName();

    // The scan stops at the first parameter that refers to the dimension, so later parameters are
    // not inspected. Names are compared without regard to case.
    while (itr.hasNext() && !referenceFound) {
      calcParam = (CalcMember)itr.next();

      // Any type 1 or type 2 parameter clears dataCanRefer. From then on, the dimension must be
      // referenced by some parameter, or the check below throws.
      if (calcParam.getType() == 1) {
        dataCanRefer = false;
        String _dName = (String)calcParam.getValue();
        if (dimName.compareToIgnoreCase (_dName) == 0) {
          referenceFound = true;
        }
      }
      else if (calcParam.getType() == 2) {
        dataCanRefer = false;
        Iterator memberI = ((TupleHeaders)calcParam.getValue()).getDataHeaderNames().iterator();
        String _dName = null;
        while (memberI.hasNext() && !referenceFound) {
          _dName = (String)memberI.next();
          if (dimName.compareToIgnoreCase (_dName) == 0) {
            referenceFound = true;
          }
        }
      }
      else if (calcParam.getType() == 4) {
        dataCanRefer &= true;
      }
    }

    // The method either returns true or throws. For example, with dimension "Time" and the
    // parameters [NODATA, type 1 "Product"], no reference is found and dataCanRefer is false, so
    // it throws.
    if (!referenceFound && !dataCanRefer) {
      throw new HYADTOException (100, 1, false,
                               12047);
    }

    if (dataCanRefer)
      referenceFound = dataCanRefer;

    return referenceFound;
  }

  /**
   * Perform validation checks on the state of a calculation prior to processing.
   * Returns true, throws an exception if the state is not valid.
   */
  public boolean validate () throws HYADTOException {
    if (m_strUniqueName == null)
      throw new HYADTOException (100, 1, false, 12048);

    if (!checkParamsValid())
      throw new HYADTOException (100, 1, false, 12050);

    // The placement must be 0 to 3. Positions 2 and 3 also need an anchor, because buildAnchorList
    // substitutes the anchor's first member for them.
    if ((getPlacementPosition() != 0 &&
        getPlacementPosition() != 1 &&
        getPlacementPosition() != 2 &&
        getPlacementPosition() != 3) ||
        (getPlacementAnchor() == null && (getPlacementPosition() == 2 ||
                                          getPlacementPosition() == 3)))
      throw new HYADTOException (100, 1,
                               false, 12051);

    return true;
  }

  /**
   * Checks the headers of all specific-members parameters against the data source.
   */
  public void applyTo (ReportDataSource aDTOManager) {
    Iterator itr = getParams().iterator();

    while (itr.hasNext()) {
      CalcMember m = (CalcMember)itr.next();

      // Only specific-members parameters carry TupleHeaders to check. Dimension-name and NODATA
      // parameters are skipped.
      if (m.getType() == 2)
        checkDuplicateHeaders (aDTOManager, (TupleHeaders)m.getValue());
    }
  }

  public String getCalcLabel () {
    return calcLabel;
  }

  public boolean hasExtraParams () {
    // This is true when the calculation can accept more parameters than it currently counts.
    return (getParamLimit() > getParamCount());
  }

  /**
   * @return count of currently selected parameters
   */
  public int getParamCount () {
    return paramCount;
  }

  /**
   * @return maximum number of parameters this calculation can process
   */
  public int getParamLimit () {
    return paramLimit;
  }

  /**
   * Appends the given number of new parameters to this calculation.
   */
  public void addParams (int num) throws HYADTOException {
    if (m_lstCalcParams == null) {
      m_lstCalcParams = new LinkedList ();
    }
    CalcMember tmpCalcMem;

    // New parameters are created with type 6 and appended at the end. A num of zero or less adds
    // nothing.
    for (int i = 0; i < num; i++) {
      tmpCalcMem = new CalcMember (6);
      m_lstCalcParams.add (tmpCalcMem);
    }
  }

  /**
   * Removes the parameter at the given index. Required parameters cannot be removed
   * unless the calculation applies to all members.
   * @return true if a parameter was removed
   */
  public boolean removeParam (int index) throws HYADTOException {
    if (m_lstCalcParams == null)
      return true;
    // Unless select-all is set, the list must keep more than paramCount entries before one can go.
    // For example, with paramCount 2, a list of 3 may shrink to 2 but no further. The check uses
    // the list size, not the index passed in.
    if (!this.isSelectAll()) {
      //can delete any extra parameter, but not a required param
      if (m_lstCalcParams.size() <= getParamCount ()) {
        Object[] args = new Object[1];
        args[0] = getUniqueName();
        throw new HYADTOException (1, 1,
                                 false, 12054, args);
      }
    }

    // An index out of range makes LinkedList.remove throw IndexOutOfBoundsException.
    return (m_lstCalcParams.remove (index) != null);
  }

  public abstract boolean isSummable ();

  public abstract boolean isAdditive ();

  public abstract boolean isRowWise ();

  /**
   * @return List of CalcMember objects used as parameters for this HYADTOCalc
   */
  public LinkedList getParams () {
    return m_lstCalcParams;
  }

  public void setParams (LinkedList params) {
    this.m_lstCalcParams = params;
  }

  protected void markCalcMembers (Tuple aTuple) {
    if (aTuple != null) {
      // Every cell of the tuple's data is flagged as marked. A null tuple is ignored.
      Iterator cellI = aTuple.getData().getCells().iterator();
      while (cellI.hasNext()) {
        ((DataCell)cellI.next()).getCell().setMarked (true);
      }
    }
  }

  /**
   * Distributes the tuples matching the specific-members parameters into the
   * parameter groups.
   * @return true if any tuple was placed in a group
   */
  protected boolean applyToGroups (List searchMembers, CalcGroups outputGroups) {
    Iterator resultI, calcParamI;
    Tuple result;
    CalcMember calcParam;
    int memi = 0;
    boolean foundIt = false;

    resultI = searchMembers.iterator();

    while (resultI.hasNext()) {
      result = (Tuple)resultI.next();
      memi = 0;
      TupleHeaders tupleHeaders = result.getHeader();

      // memi counts every parameter, including those not of type 2. Group numbers therefore equal
      // parameter indexes, which buildResultList and distributeResults depend on.
      calcParamI = getParams().iterator();
      while (calcParamI.hasNext()) {
        calcParam = (CalcMember)calcParamI.next();

        if (calcParam.getType() == 2 &&
            getParentDto().tuplesMatch (tupleHeaders, (TupleHeaders)calcParam.getValue())) {

          // Each matching parameter gets its own clone. A tuple that matches several parameters
          // appears in several groups, and later header edits on one group do not affect another.
          foundIt |= outputGroups.applyTo (memi, (Tuple)result.clone());
        }
        memi++;
      }
    }

    return foundIt;
  }

  private boolean matchesAt (Vector list, int i, TupleHeaders tuple) {
    return getParentDto().tuplesMatch(((Tuple)list.get (i)).getHeader(), tuple);
  }

  private int findFirstMatch (int start, Vector list, TupleHeaders tuple) {
    // A negative start is raised to 0. The result is the index of the first match at or after
    // start, or -1.
    if (start < 0)
      start = 0;

    for (int i=start; i < list.size(); i++) {
      if (matchesAt (list, i, tuple))
        return i;
    }

    // no match
    return -1;
  }

  private int findLastMatch (int start, Vector list, TupleHeaders tuple) {
    // A start past the end is clamped to the last index. On an empty list this gives -1, so the
    // loop does not run.
    if (start > list.size()-1)
      start = list.size()-1;

    for (int i=start; i >= 0; i--) {
      // The method returns the slot just after the match, so an insertion there places the new
      // tuple behind the matched one.
      if (matchesAt (list, i, tuple))
        return ++i;
    }

    // no match
    return -1;
  }

  /**
   * Copies the tuple's headers up to this calculation's member. For positions 2 and 3
   * the calculation's member is replaced by the first member of the anchor.
   */
  private TupleHeaders buildAnchorList (TupleHeaders tuple, TupleHeaders anchor, int position) {
    // The tuple's members are cloned in order until the first member whose name equals this
    // calculation's name, case-sensitively. For example, the tuple (Q1, Margin, Sales) for a
    // calculation named Margin gives (Q1).
    TupleHeaders result = new TupleHeaders();

    List anchors = null;
    Member anchorMember = null;
    if (anchor != null) {
      anchors = anchor.getHeaders();
      if ((anchors != null) && (anchors.size() > 0))
        anchorMember = (Member)anchors.get (0);
    }

    List members = tuple.getHeaders();
    for (int i=0; i < members.size(); i++) {
      Member member = (Member)((Member)members.get (i)).clone();
      if (!(getUniqueName()).equals (member.getName())) {
        result.addHeader (member);
      }
      else {
        // For positions 2 and 3, the anchor's first member, not cloned, takes the calculation
        // member's place. With anchor (Revenue), the example above becomes (Q1, Revenue).
        if ((anchorMember != null) &&
            ((position == 2) || (position == 3)))
          result.addHeader (anchorMember);
        break;
      }
    }
    return result;
  }

  private int findInsertIndex (int start, Vector memberList, Tuple memberTuple)
  throws HYADTOException {
    int result = -1;
    Object[] args = new Object[] {getUniqueName()};
    if (memberList == null)
      throw new HYADTOException (1, 1,
                               false, 3, args);

    if (memberTuple == null)
      throw new HYADTOException (1, 1,
                               false, 4, args);
    int position = getPlacementPosition();
    // Positions 0 and 2 search forward from start for the first match. Positions 1 and 3 search
    // backward from start and return the slot after the last match.
    TupleHeaders searchList = buildAnchorList (memberTuple.getHeader(),
                                               getPlacementAnchor(), position);
    if ((position != 2) &&
        (position != 0))
      result = findLastMatch (start, memberList, searchList);
    else
      result = findFirstMatch (start, memberList, searchList);

    // If the anchor-based search fails, the search is repeated on the prefix without the anchor.
    // If that fails too, backward searches fall back to the end of the list and forward searches
    // to index 0.
    if (result < 0) {
      // if the search failed to find the anchor, search without it
      searchList = buildAnchorList (memberTuple.getHeader(), null, position);
      if ((position != 2) &&
          (position != 0)) {
        result = findLastMatch (start, memberList, searchList);
        if (result < 0)
          result = memberList.size();
      }
      else {
        result = findFirstMatch (start, memberList, searchList);
        if (result < 0)
          result = 0;
      }
    }

    return result;
  }

  /**
   * @param: value results to apply to the axis given by the calculation axis.
   */
  protected boolean insertMembers (LinkedList valueList) throws HYADTOException {
    Tuple currentTuple;
    Vector allMembers = null;

    Object[] args = new Object[] {getUniqueName()};
    // The live tuple vector of the axis is modified in place. Only axes 1 and 2 are accepted.
    if (getCalcAxis() == 2)
      allMembers = getParentDto().getCube().getRowAxis().getTuples();
    else if (getCalcAxis() == 1)
      allMembers = getParentDto().getCube().getColumnAxis().getTuples();
    else {
      throw new HYADTOException (100, 1,
                               false, 12006, args);
    }

    // the axis applied to follows the axis the results are inserted on
    m_iAxisAppliedTo = getCalcAxis();

    int position = 0;

    // In backward mode the results are inserted from last to first, and each search begins just
    // before the previous insertion point. Inserting at higher indexes first keeps the lower
    // indexes still to be searched unchanged.
    if ((getPlacementPosition() != 2) &&
        (getPlacementPosition() != 0)) {
      // Insert from the last value backwards
      position = allMembers.size()-1;
      for (int elem = valueList.size() - 1; elem >= 0; elem--) {
        currentTuple = (Tuple)valueList.get (elem);
        // An index outside 0..size is replaced by the last index, not by the end of the list.
        position = findInsertIndex (position, allMembers, currentTuple);
        if ((position < 0) || (position > allMembers.size()))
          position = allMembers.size()-1;
        if (position == allMembers.size())
          allMembers.add (currentTuple);
        else
          allMembers.add (position, currentTuple);
        position--;
      }
    }
    else {
      // Insert each tuple separately
      position = 0;
      // In forward mode each search starts just after the tuple inserted before it. The results
      // therefore keep their list order. An out-of-range index falls back to 0.
      for (int elem=0; elem < valueList.size(); elem++) {
        currentTuple = (Tuple)valueList.get (elem);
        position = findInsertIndex (position, allMembers, currentTuple);
        if ((position < 0) || (position > allMembers.size()))
          position = 0;
        if (position == allMembers.size())
          allMembers.add (currentTuple);
        else
          allMembers.add (position, currentTuple);
        position++;
      }
    }

    // The axis order is set to the opposite axis code from the one that received the results.
    if (getCalcAxis() == 2)
      getParentDto().getCube().setAxisOrder (1);
    else
      getParentDto().getCube().setAxisOrder (2);

    return true;
  }

  /**
   * Adds the initial result and the matching tuple of every group to the context,
   * followed by the NODATA parameters.
   */
  protected void distributeResults (Tuple initialResult, CalcContext resultMap, CalcGroups outputGroups,
                                   int dataCell) {
    CalcMember calcParam = null;

    int num = outputGroups.getGroupCount();

    // A null initial result happens only for a calculation made purely of NODATA parameters. In
    // that case only the NODATA operands are added below.
    if (initialResult != null) {
      CalcOperand resultList = new CalcOperand();
      resultList.setTuple (initialResult);

      resultMap.addOperand (dataCell, resultList);

      // Each group contributes at most one operand, stored at the group's index, which equals its
      // parameter index. The initial result's own group was cleared by buildResultList, so it
      // cannot match itself.
      for (int i=0; i < num; i++) {
        List group = outputGroups.getGroup (i);
        boolean tuplesMatch = false;
        Iterator toi = group.iterator();
        while (toi.hasNext() && tuplesMatch == false) {
          Tuple currentTuple = (Tuple)toi.next();
          calcParam = (CalcMember)getParams().get (i);
          TupleHeaders calcParamTuple = (TupleHeaders)calcParam.getValue();
          // The headers have had their parameter members removed already. For example, with
          // parameters Jan and Feb, the tuples (Jan, Sales) and (Feb, Sales) both reduce to
          // (Sales) and pair up. tuplesMatch is tested in both argument orders.
          if ((getParentDto().tuplesMatch (currentTuple.getHeader(),
                                           initialResult.getHeader()) &&
                getParentDto().tuplesMatch (initialResult.getHeader(),
                                            currentTuple.getHeader()))
              || (getParentDto().tuplesMatch (currentTuple.getHeader(),
                                              calcParamTuple) &&
                  getParentDto().tuplesMatch (calcParamTuple,
                                              currentTuple.getHeader()))
              ) {
            // Removing the matched tuple from its group uses it up. It is then not paired again,
            // and it is not taken as the initial result of a later context.
            toi.remove ();
            CalcOperand resultList2 = new CalcOperand();
            resultList2.setTuple (currentTuple);
            resultMap.addOperand (i, resultList2);
            tuplesMatch = true;        //one value only per group
          }
        }
      }
    }

    // NODATA parameters are added at their own index
    Iterator params = getParams().iterator();
    // NODATA operands are stored under their parameter index. They can therefore sit in the same
    // index space as the group operands added above.
    int i = 0;
    while (params.hasNext ()) {
      CalcMember member = (CalcMember)params.next();
      if (member.getType() == 4) {
        resultMap.addOperand (i, new CalcOperand(member));
      }
      i++;
    }
  }

  /**
   * Removes duplicates from a List, preserving order.
   */
  private List removeDuplicates (List toFilter) {
    // A null or empty input is returned as it is. Otherwise a new list is returned and the input
    // is left unchanged.
    if (toFilter == null || toFilter.size() == 0)
      return toFilter;

    // Duplicates are decided by TupleNameComparator, not by equals. Two distinct Tuple objects
    // with the same name compare equal, so only the first is kept.
    TreeSet refSet = new TreeSet (new TupleNameComparator());
    List out = new LinkedList();

    out.addAll (toFilter);
    Iterator it = out.iterator();
    Object currElement = null;
    int count = 0;

    while (it.hasNext()) {
      currElement = it.next();
      count = refSet.size();
      refSet.add (currElement);
      // TreeSet.add does not grow the set for an element already present. An unchanged size
      // therefore marks the current element as a duplicate to drop.
      if (count == refSet.size())
        it.remove ();
    }
    return out;
  }

  /**
   * Creates a LinkedList of CalcContext objects - each holds the operands of a
   * single calculation result
   */
  public LinkedList buildResultList () throws DtoException, HYADTOException {
    LinkedList calcKeys = new LinkedList ();
    int axis = getCalcAxis();

    List tuples = null;

    if (axis == 1 || axis == 2) {
      // Only the leaf tuples of the calculation axis are considered as inputs, with duplicates
      // removed by name.
      tuples = getParentDto().getCube().getAxisLeaves (axis);
      tuples = removeDuplicates (tuples);
    }
    else if (axis == 3) {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new HYADTOException (100, 1,
                               false, 12052, args);
    }
    else {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new HYADTOException (100, 1,
                               false, 12052, args);
    }

    // With no parameters there would be no groups to fill, so this is reported as an error rather
    // than returning an empty list.
    if (getParams().size() < 1) {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new HYADTOException (100, 1,
                               false, 12054, args);
    }

    // One group is created per parameter, and applyToGroups fills group i with clones of the
    // leaves that match parameter i.
    CalcGroups outputGroups = new CalcGroups (getParams().size());
    boolean tupleListIsValid = applyToGroups (tuples, outputGroups);

    CalcMember calcParam = null, currentCalcMem = null;
    String dimName = getUniqueName();
    String lookupDim = getDimensionName();
    Iterator cali = getParams().iterator();

    // remove the parameter's headers from every tuple of its group
    int nw = outputGroups.getGroupCount();

    // cali advances in step with the group index and relies on groups and parameters having the
    // same order.
    for (int i = 0; i < nw; i++) {
      currentCalcMem = (CalcMember)cali.next();
      Iterator groupI = outputGroups.getGroup (i).iterator();

      while (groupI.hasNext()) {
        TupleHeaders checkTuple = ((Tuple)groupI.next()).getHeader();
        // Each grouped tuple loses the members of its own parameter. What remains identifies the
        // cell context shared across groups, which distributeResults matches on.
        checkTuple.setHeaders (checkTuple.subtract ((TupleHeaders)currentCalcMem.getValue()).getHeaders());
      }
    }

    Iterator calcParamI = getParams().iterator();
    boolean onlyNoData = false;
    // If no leaf matched, results are still built only for a calculation made entirely of NODATA
    // parameters. Otherwise an empty list is returned.
    if (!tupleListIsValid) {
      // without matching tuples, go on only if all params are NODATA params
      onlyNoData = true;
      while (calcParamI.hasNext()) {
        calcParam = (CalcMember)calcParamI.next();
        onlyNoData &= (calcParam.getType() == 4);
      }
    }

    if (!tupleListIsValid && !onlyNoData) {
      return calcKeys;
    }

    int grpct = outputGroups.getGroupCount();
    boolean started = false;

    for (int i = 0; i < grpct; i++) {
      // The group is copied and then cleared in outputGroups. Its tuples become initial results
      // here, and distributeResults cannot match them again as partners.
      LinkedList group = new LinkedList (outputGroups.getGroup (i));
      outputGroups.getGroup (i).clear();

      // a calculation of NODATA params only still gets one result
      while (group.size() > 0 || onlyNoData && !started) {
        started = true;
        Tuple currResult;
        if (group.size() > 0)
          currResult = (Tuple)group.removeFirst();
        else
          currResult = null;

        CalcContext subList = new CalcContext (dimName, lookupDim, outputGroups.getGroupCount());
        distributeResults (currResult, subList, outputGroups, i);
        // Contexts that CalcContext reports as invalid are dropped and never reach computeCalc.
        if (subList.isValid())
          calcKeys.add (subList);
      }
    }

    return calcKeys;
  }

  /**
   * Computes a single result of the calculation from the given operands.
   */
  protected abstract Tuple computeCalc (CalcContext params) throws DtoException, HYADTOException;

  /**
   * Called internally, after calculation is completed, to check the return value.
   */
  protected void checkResult (CalcContext resultList) throws HYADTOException {
    // The method only rejects a null context. The content of a non-null context is not examined.
    if (resultList == null) {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new HYADTOException (100, 1,
                               false, 12041, args);
    }
  }

  /**
   * Convenience routine - returns all tuples of the calculation axis.
   */
  protected Vector getMembersVector () throws HYADTOException {
    Vector memberList = null;
    if (getCalcAxis() == 1)
      memberList = getParentDto().getCube().getColumnAxis().getTuples();
    else if (getCalcAxis() == 2)
      memberList = getParentDto().getCube().getRowAxis().getTuples();
    else {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new HYADTOException (100, 1, false, 12040, args);
    }

    if (memberList == null) {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new HYADTOException (1, 1,
                               false, 12041, args);
    }
    // The live axis vector is returned, so changes made by the caller change the cube's axis.
    return memberList;
  }

  /**
   * Convenience routine - returns a new empty tuple.
   */
  protected Tuple newDefaultMember () {
     Tuple tm = new Tuple();
     tm.setData (new Axis());
     // Sort order 1 matters because attachCalcMembers treats a template tuple with sort order 1 as
     // direct, which turns on its check of other calculations' advanced selection.
     tm.setSortOrder (new Integer (1));
     return tm;
  }

  /**
   * Convenience routine - gets first member on list
   */
  protected Tuple getFirstMember (Vector memberList) throws DtoException {
    // Unlike findFirstMember, this throws instead of returning null on a null or empty vector.
    Tuple firstMember = findFirstMember (memberList);

    if (firstMember == null) {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new DtoException (100, 1, false, 11030, args);
    }

    return firstMember;
  }

  /**
   * Appends copies of the template's members to the target tuple.
   */
  protected Tuple copyMembers (Tuple target, Tuple templateHeader) {
    Vector memberList;
    Member member, cloneMember;

    memberList = templateHeader.getMembers();

    for (int k = 0; k < memberList.size(); k++) {
      member = (Member)memberList.get (k);
      cloneMember = (Member)member.clone();
      // The clone drops the selection mode and its info, so the copied member is not treated as a
      // selection by mode checks such as the 26 used in addAdjustedMembers.
      cloneMember.setSelMode (0);
      cloneMember.setSelModeInfo (null);
      cloneMember.setSubVarResolvedName ((String)null);
      // The resolved name is cleared and then set to the source member's alias.
      cloneMember.setSubVarResolvedName (member.getAlias());
      target.getMembers().add (cloneMember);
    }

    return target;
  }

  /**
   * Adds a calculated cell to totalList for every cell of the template header,
   * copying value, key and display value from the cells of the template body.
   */
  protected Tuple buildCalcMembers (Tuple totalList, Tuple templateHeader,
                                   Tuple templateBody) {
    Vector cellSet;
    DataCell newBody = null;
    CellValue newCellValue;

    cellSet = templateBody.getData().getCells();

    // One cell is created for each cell of the template header. The body must have at least as
    // many cells, because cellSet.get uses the same index.
    for (int cellIndex = 0; cellIndex < templateHeader.getData().getCells().size(); cellIndex++) {
      newBody = new DataCell();
      newCellValue = new CellValue();
      newBody.setCell (newCellValue);
      totalList.getData().addCell (newBody);

      // On the calculation axis the cell points at the new tuple. On the other axis it keeps the
      // template cell's tuple, so the calculated column or row lines up with the existing cross
      // members.
      if (getCalcAxis() == 1) {
        newBody.setColTuple (totalList);
      }
      else {
        newBody.setRowTuple (totalList);
      }
      newCellValue.setCalculated (true);

      DataCell templateCell = (DataCell)cellSet.get (cellIndex);
      newCellValue.setValue (templateCell.getCell().getValue());
      newBody.setCell (templateCell.getCellValue());
      newCellValue.setKey (templateCell.getCell().getKey(), true);

      // For axis 1 the row tuple is taken from the template. For any other axis the column tuple
      // is taken.
      if (getCalcAxis() == 1) {
        newBody.setRowTuple (templateCell.getRowTuple());
      }
      else {
        newBody.setColTuple (templateCell.getColTuple());
      }
      newBody.getCell().setDisplayValue (templateCell.getCell().getDisplayValue());
    }

    return totalList;
  }

  /**
   * Adds a calculated cell holding constantVal to totalList for every cell of the template.
   */
  protected Tuple applyConstant (Tuple totalList, Tuple templateBody,
                                double constantVal) {
    DataCell newBody = null;
    DataCell templateCell = null;
    CellValue newCellValue;

    // One cell is created for each template cell. Each keeps the template's key and cross tuple
    // and receives the same constant value.
    for (int cellIndex = 0; cellIndex < templateBody.getData().getCells().size(); cellIndex++) {
      templateCell = (DataCell)templateBody.getData().getCell (cellIndex);

      newBody = new DataCell();
      newCellValue = new CellValue();
      newBody.setCell (newCellValue);
      totalList.getData().addCell (newBody);

      if (getCalcAxis() == 1) {
        newBody.setColTuple (totalList);
      }
      else {
        newBody.setRowTuple (totalList);
      }

      newCellValue.setCalculated (true);
      newCellValue.setMarked (false);
      newBody.setCell (templateCell.getCellValue());
      newCellValue.setKey (templateCell.getCell().getKey(),
                           true);
      // The value is set last, after the key and calculated flags.
      newCellValue.setValue (constantVal);
    }

    return totalList;
  }

  protected String getMemberName (DataCell priorSumCell) {
    String memberStr = "";
    Vector memberList;

    // The member list comes from the tuple across from the applied axis. It is the row tuple when
    // the calculation applies to columns (1), and the column tuple otherwise.
    if (getAxisAppliedTo() == 1) {
      memberList = priorSumCell.getRowTuple().getMembers();
    }
    else {
      memberList = priorSumCell.getColTuple().getMembers();
    }

    // With several members, the second-to-last member's name is used. For example, (Year, Q1, Jan)
    // gives "Q1" and singleLevel false, while (Total) gives "Total" and singleLevel true. An empty
    // list would throw.
    if (memberList.size() > 1) {
      memberStr = ((Member)memberList.get (memberList.size() - 2)).getName();
      singleLevel = false;
    }
    else {
      memberStr = ((Member)memberList.get (0)).getName();
      singleLevel = true;
    }
    return memberStr;
  }

  /**
   * Merges the members of the template tuple into the result tuple and marks the
   * members that remain unmatched as members of this calculation.
   */
  protected boolean attachCalcMembers (Tuple farMembers, Tuple tplMembers)
  throws HYADTOException {
    Vector al1;
    boolean subtractAnyCase = false, isDirect = false, skipMatch = false;
    Member currentAlias;

    if (farMembers == null) {
      Object[] args = new Object[1];
      args[0] = getUniqueName();
      throw new HYADTOException (100, 1,
                               false, 12053, args);
    }
    // Without a template, or when both tuples have the same number of members, every member of
    // farMembers is relabeled as this calculation.
    if (tplMembers == null) {
      al1 = new Vector ();
      subtractAnyCase = true;
    }
    else {
      // Both branches take the template's members. Sort order 1 only sets isDirect, which turns on
      // the check for members owned by other calculations.
      if (tplMembers.getSortOrder().intValue() == 1) {
        al1 = tplMembers.getMembers();
        isDirect = true;
      }
      else
        al1 = tplMembers.getMembers();
    }

    Vector al2 = farMembers.getMembers();
    if (al2.size() == al1.size())
      subtractAnyCase = true;

    Member currentM = null;

    for (int k = 0; k < al2.size(); k++) {
      currentM = (Member)al2.get (k);

      if (subtractAnyCase == false) {
        boolean match = false;

        for (int j = 0; j < al1.size() && match == false; j++) {
          currentAlias = (Member)al1.get (j);

          // A template member owned by a calculation that uses advanced selection sets skipMatch
          // and marks this calculation as temporarily advanced. skipMatch is not reset during the
          // call, so once set, every later member is relabeled instead of matched.
          if (isDirect) {
            HYADTOCalc dtoCalc = (HYADTOCalc)currentAlias.getProperty ("DTO_OBJECT", (Object) null);
            if (dtoCalc != null) {
              if (dtoCalc.isAdvancedSelection()) {
                skipMatch = true;
                setTmpAdvanced (true);
              }
              else if (dtoCalc.isTmpAdvanced()) {
                skipMatch = true;
              }
            }
          }

          // The match is by dimension name, case-sensitively. A match copies the template member's
          // data onto the result member, so the result inherits that dimension's member.
          if (currentM.getDimName().compareTo (currentAlias.getDimName()) == 0 && !skipMatch) {
            match = true;
            currentAlias.copyTo (currentM);
          }
        }
        // A member with no matching dimension in the template becomes the calculation's own
        // member, named and aliased after it and flagged with CALC_MEMBER.
        if (!match) {
          currentM.setName (getUniqueName());
          currentM.setAlias (getUniqueName());
          currentM.setProperty ("CALC_MEMBER", true);
        }
      }
      else {
        currentM.setName (getUniqueName());
        currentM.setAlias (getUniqueName());
        currentM.setProperty ("CALC_MEMBER", true);
      }

      // Every member, matched or not, is tagged with this calculation as DTO_OBJECT. applyCalc's
      // ignore-calculations check and later attachCalcMembers calls rely on that tag.
      currentM.setMemberType (1);
      currentM.setProperty ("DTO_OBJECT", this);
    }

    return true;
  }

  /**
   * This method does nothing in this class.
   */
  public void resetResult (Tuple inTuple) {
  }

  public boolean isDirty () {
    return dirty;
  }

  public void setDirty (boolean b) {
    dirty = b;
  }

  /**
   * XML I/O
   */
  public Boolean objectFromXML (IHYAXMLNodeGen doc) {
      // superclass method checks tag, etc.
    if (doc == null || (super.objectFromXML (doc) == false))
      return Boolean.FALSE;

    // Defaults are restored before reading, so properties missing from the XML take the reset
    // values. The explicit defaults here take precedence, for example PLACEMENT 0 instead of the
    // reset value 1, and DATA_MISSING 1 instead of 0.
    resetFields ();
    setUniqueName (doc.getPropertyString ("NAME", ""));
    try {
      // An invalid AXIS value is only logged. m_iAxisAppliedTo keeps the value 6 set by
      // resetFields, and reading continues.
      setAxisAppliedTo (doc.getPropertyInt ("AXIS", 6));
    }
    catch (HYADTOException ex) {
      System.out.println (
          "DTO CALCULATIONS: XML AXIS READ ERROR, " + ex.getMessage());
    }
    setPlacementPosition (doc.getPropertyInt ("PLACEMENT",
                                       0));

    setAdvancedSelection (doc.getPropertyBool ("ADV_SEL",
                                    false));
    setSelectAll (doc.getPropertyBool ("SELECT_ALL",
                                    false));
    setIgnoreCalc (doc.getPropertyBool ("IGNORE_CALCS",
                                    false));
    setDescription (doc.getPropertyString ("DESCRIPTION", ""));
    setDimensionName (doc.getPropertyString ("DIMENSION",
                                    (String) null));
    setMissingAction (doc.getPropertyInt ("DATA_MISSING",
                                    1));
    setMissingValue (doc.getAttribute ("REP_VALUE", 0.0d));

    // Every TH child is parsed and stored as the anchor, so when there are several, the last one
    // is kept. A failure to parse returns FALSE and leaves the properties already read in place.
    Iterator thIT = doc.getChildren ("TH").iterator();
    try {
      while (thIT.hasNext()) {
        IHYAXMLNodeGen aNode = (IHYAXMLNodeGen)thIT.next();
        TupleHeaders th = new TupleHeaders();
        if (th.objectFromXML (aNode) == false)
          return Boolean.FALSE;
        else {
          setPlacementAnchor (th);
        }
      }
    }
    catch (Exception ex) {
      System.out.println (
          "DTO CALCULATIONS XML CONVERSION. UNEXPECTED EXCEPTION READING CALCULATION PROPERTIES: " +
          ex.getMessage());
      return Boolean.FALSE;
    }

    // remove default calculation parameters
    getParams().clear();

    // The reset list is emptied and filled only from CALC_PARAM children, in document order. A
    // failing child returns FALSE with the parameters read so far still attached.
    CalcMember aCalcParam = null;
    Iterator calcParamIT = doc.getChildren ("CALC_PARAM").iterator();
    while (calcParamIT.hasNext()) {
      IHYAXMLNodeGen aNode = (IHYAXMLNodeGen)calcParamIT.next();
      aCalcParam = new CalcMember();
      if (aCalcParam.objectFromXML (aNode) == false)
        return Boolean.FALSE;
      else
        getParams().add (aCalcParam);
    }

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen parent) {
    IHYAXMLNodeGen node = super.objectToXMLNode (parent);

    if (node == null)
      return null;

    // The concrete class name is written so that a reader can tell which subclass to recreate. The
    // result of this call does not affect the return value.
    if (node.setAttribute ("CalcClassName", getClass().getName()) == false);
    if (node.createPropertyString ("NAME", getUniqueName()) == false)
      return null;
    if (node.createPropertyInt ("AXIS",
                                 getAxisAppliedTo()) == false)
      return null;
    if (node.createPropertyInt ("PLACEMENT",
                                 getPlacementPosition()) == false)
      return null;
    if (node.createPropertyBool ("ADV_SEL",
                                 isAdvancedSelection()) == false)
      return null;
    if (node.createPropertyBool ("SELECT_ALL", isSelectAll()) == false)
      return null;
    if (node.createPropertyBool ("IGNORE_CALCS",
                                 isIgnoreCalc()) == false)
      return null;
    // The description is written without checking the result, and the dimension is written only
    // when it is set. This matches objectFromXML, where a missing DIMENSION reads back as null.
    node.createPropertyString ("DESCRIPTION",
                       getDescription());
    if (getDimensionName() != null)
      node.createPropertyString ("DIMENSION",
                                 getDimensionName());
    if (node.createPropertyInt ("DATA_MISSING",
                                 getMissingAction()) == false);
    if (node.setAttribute ("REP_VALUE",
                                 getMissingValue()) == false);

    // The anchor is written as a child node, which objectFromXML reads back from the TH children.
    if (getPlacementAnchor() != null)
      getPlacementAnchor().objectToXMLNode (node);

    AbstractSequentialList list = getParams();
    if (list == null)
      return null;

    Iterator calcParamIT = list.iterator();
    while (calcParamIT.hasNext()) {
      CalcMember aCalcMember = (CalcMember)calcParamIT.next();
      // Each parameter is written as its own child node in list order. A single failure returns
      // null, discarding the node for the caller.
      if (aCalcMember.objectToXMLNode (node) == null)
        return null;
    }

    return node;
  }
}
