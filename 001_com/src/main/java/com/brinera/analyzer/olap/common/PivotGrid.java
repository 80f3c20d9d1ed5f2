/*
 * Holds an OLAP result as lists of row tuples and column tuples that share the same DataCell
 * objects, and rebuildAxisForTuple keeps the two views in step. A second pair of lists holds a
 * sub-grid for a chosen set of header members. applyTuple builds that sub-grid in three steps:
 * bindHeaders maps each header member to the tuple positions where it occurs, filterHeaders
 * intersects those positions, and buildPagedTuples copies the kept cells. The result is cached in
 * lastPageTuple and valid until the headers change. Page dimensions occupy the leading members of
 * each row tuple, and trimRowHeaders collapses trailing row dimensions by grouping, summing and
 * dropping rows. snapshotHeaders must run before headers are reordered or cut so that
 * resetCellState can restore the saved order.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The snapshot and page-cache fields are transient, so a deserialized grid starts with no
 * snapshot, no lastPageTuple and valid false.
 */
public class PivotGrid implements IHYAOLAPTypes, Serializable {
  /**
   * Full row and column tuples; a row tuple's Axis and the column tuples' Axis objects hold the
   * same DataCell objects, seen along the two directions.
   */
  protected TupleList m_RowHdrs = new TupleList();
  protected TupleList m_ColHdrs = new TupleList();
  /**
   * Sub-grid built by applyTuple; the paged getters return these only when given a non-empty
   * TupleHeaders.
   */
  protected TupleList m_PagedRowHdrs = new TupleList();
  protected TupleList m_PagedColHdrs = new TupleList();
  /**
   * One member list per page dimension, appended by addPageMembers; indexOfMember and
   * getMembersByName search it, while getPageMembers reads page members from the row tuples
   * instead.
   */
  protected java.util.Vector pageMems; 
  /**
   * One member list per filter dimension; addFilterMembers and sortAndGroupTuples append to it,
   * and getHeaders(4) returns this vector itself.
   */
  protected java.util.Vector filterMems = new java.util.Vector(100);
  /**
   * Set by aggregateTuples once any summed cell holds a value; no method here resets it after the
   * constructor.
   */
  protected boolean m_bFiltersAggregated;
  protected boolean m_bRowLimitReached;
  protected int m_CellLimit;
  /**
   * Page dimension names, without repeats; their members sit in the first pageDims.size()
   * positions of each row tuple, as getMemberNames and getUniqueMembers assume.
   */
  protected java.util.LinkedList pageDims;
  
  protected transient java.util.Vector savedColHdrs;
  protected transient java.util.Vector savedRowHdrs;
  
  // Last page tuple applied, used to tell whether the current page tuple is the same
  protected transient TupleHeaders lastPageTuple;
  /**
   * True only after buildPagedTuples has succeeded for lastPageTuple; restoreHeaderOrder clears it
   * so the next applyTuple rebuilds the paged lists.
   */
  protected transient boolean valid;

  public PivotGrid() {
    super();
    pageMems = new Vector( 100 );
    pageDims = new java.util.LinkedList();
    lastPageTuple = null;
    m_bFiltersAggregated = false;
    m_bRowLimitReached = false;
    valid = false;
    // The cell limit starts at -1 and is only stored and returned by this class.
    m_CellLimit = -1;
  }

  public int getRowCount() {
    // Counts every tuple of the full row list, ignoring the paged sub-grid and visibility; a null
    // list or null tuples give 0.
    return m_RowHdrs != null && m_RowHdrs.getTuples() != null ? m_RowHdrs.getTuples().size() : 0;
  }

  public int getColumnCount() {
    return m_ColHdrs != null && m_ColHdrs.getTuples() != null ? m_ColHdrs.getTuples().size() : 0;
  }

  public boolean isFiltersAggregated() {
    return m_bFiltersAggregated;
  }

  public boolean isRowLimitReached() {
    return m_bRowLimitReached;
  }

  public void setRowLimitReached(boolean limitReached) {
    m_bRowLimitReached = limitReached;
  }
  
  /**
   * Return the cell limit option
   */
  public int getCellLimit() {
    return m_CellLimit;
  }
  
  /**
   * set CellLimit option
   */
  public void setCellLimit(int nLimit) {
    m_CellLimit = nLimit;
  }

  /**
   * Return the row headers as a TupleList<Tuple>
   */
  public TupleList getRowHeaders() {
    return m_RowHdrs;
  }

  /**
   * Return the column headers as a TupleList<Tuple>
   */
  public TupleList getColumnHeaders() {
    return m_ColHdrs;
  }

  /**
   * Have the data cells where the specified axis occurs reset their values
   * to correspond to the current order of dims on that axis	 
   */
  public void rebuildAxis(int nAxis) {
    // A null TupleHeaders keeps the full lists, because the paged getters switch to the sub-grid
    // only for a non-empty one.
    rebuildAxisForTuple(nAxis, null);
  }
  
  /**
   * Have the data cells where the specified axis occurs reset their values
   * to correspond to the current order of dims on that axis	 
   * 
   *   If the TupleHeaders is NULL apply change to entire dataset
   *   otherwise, apply only to the sub-tuple
   */
  public void rebuildAxisForTuple(int nAxis, TupleHeaders hdrs) {
    boolean bRows;
    Vector hdrs1, hdrs2;
	
     // Axes other than 1 and 2 leave the grid untouched.
     if (nAxis == 2 || nAxis == 1) {
	  // axis 2 refills the row tuples from the column tuples, axis 1 the other way round
	  bRows = nAxis == 2;
	  if (bRows) {
	    // A non-empty hdrs makes these getters run applyTuple and return the paged lists, so the
	    // rebuild then works on the sub-grid.
	    hdrs1 = getColumnHeaders(hdrs).getTuples();
	    hdrs2 = getRowHeaders(hdrs).getTuples();
	  } else {
	    hdrs1 = getRowHeaders(hdrs).getTuples();
	    hdrs2 = getColumnHeaders(hdrs).getTuples();
	  }
      // Each target tuple i is rebuilt from cell i of every source tuple. Example: rebuilding row
      // 1 of a 2-row, 3-column grid collects cell 1 of columns 0, 1 and 2, in column order.
      for (int i = 0; i < hdrs2.size(); i++) {
        Tuple hdr1 = (Tuple)hdrs2.get(i);
        Axis tupleCells = hdr1.getData();
        // Clearing first drops the cells of the old order; the same DataCell objects are added
        // back, so both axes keep sharing them.
        tupleCells.getCells().clear();
        for (int j = 0; j < hdrs1.size(); j++) {
          Tuple hdr2 = (Tuple)hdrs1.get(j);
          // A source tuple with fewer than i+1 cells adds nothing, which leaves the target tuple
          // shorter.
          if (i < hdr2.getData().getCells().size()) {
            DataCell dc = (DataCell)hdr2.getData().getCells().get(i);
            tupleCells.addCell(dc);
            // Repointing the cell's back reference keeps getRowTuple or getColTuple matching the
            // tuple whose list now holds the cell.
            if (bRows)
              dc.setRowTuple(hdr1);
            else
              dc.setColTuple(hdr1);
          }
        }
      }
    }
  }
  /**
   * Reset the dimension references of the header members from the given dimension set
   */
  public void translateMemberNames(DimensionSet dimSet) {
    // Every member of every full row tuple, then of every full column tuple, gets the dimension
    // that dimSet finds for its dimension name.
    for (Iterator tupIts = getRowHeaders().getTuples().iterator(); tupIts.hasNext(); ) {
      Tuple t = (Tuple) tupIts.next();
      Vector members = t.getMembers();
      for (Iterator memIts = members.iterator(); memIts.hasNext(); ) {
        Member m = (Member) memIts.next();
        m.setDimSelection(dimSet.findDim(m.getDimName()));
      }
    }
    for (Iterator tupIts = getColumnHeaders().getTuples().iterator(); tupIts.hasNext(); ) {
      Tuple t = (Tuple) tupIts.next();
      Vector members = t.getMembers();
      for (Iterator memIts = members.iterator(); memIts.hasNext(); ) {
        Member m = (Member) memIts.next();
        m.setDimSelection(dimSet.findDim(m.getDimName()));
      }
    }
  }

  /**
   * Clear the data of the column tuples and store the page dimension count on the row tuples.
   */
  public void resetPageCounts() {
    // Only the column tuples' cell lists are emptied; row tuples keep theirs, so a later
    // rebuildAxis(1) can refill the columns from them.
    Vector colHdrs = getColumnHeaders().getTuples();
    for (int i = 0; i < colHdrs.size(); i++) {
      Tuple tuple = (Tuple)colHdrs.get(i);
      Vector cells = tuple.getData().getCells();
      cells.clear();
    }
    // With no page dimensions, the TUPLE_PAGEDMEMCOUNT property of the row headers is left as it
    // was.
    if (pageDims != null && pageDims.size() > 0) {
      Vector rowHdrs = getRowHeaders().getTuples();
      for (int i = 0; i < rowHdrs.size(); i++) {
        Tuple tuple = (Tuple)rowHdrs.get(i);
        TupleHeaders hTuple = tuple.getHeader();
        hTuple.setProperty("TUPLE_PAGEDMEMCOUNT", new Integer(pageDims.size()));
      }
    }
  }

  public DataCell[][] getCells( TupleHeaders hdrs )
  {
      DataCell[][] array; 
      // A null or empty TupleHeaders reads the full lists; otherwise applyTuple runs first and the
      // paged lists are read.
      boolean filtered = hdrs!=null && hdrs.getHeaders().size()>0;
  
      if( filtered )
          applyTuple( hdrs );

      TupleList rowlist = filtered ? m_PagedRowHdrs : m_RowHdrs;
      TupleList collist = filtered ? m_PagedColHdrs : m_ColHdrs;
      if (rowlist == null || rowlist.getVisibleTuples(false) == null || collist == null || collist.getVisibleTuples(false) == null) {
        array = new DataCell[0][0];
      } else {
        // The array size comes from getVisibleTuples(false), while the cells are gathered below
        // from getTuples().
        int cols = collist.getVisibleTuples(false).size();
        int rows = rowlist.getVisibleTuples(false).size();
        java.util.Vector alldcs = new Vector();
        array = new DataCell[rows][cols];

        //Add visible DataCells to alldcs.
        Iterator rows_it = rowlist.getTuples().iterator();
        while (rows_it.hasNext()) {
          Tuple tuple = (Tuple)rows_it.next();
          Iterator it = tuple.getData().getCells().iterator();
          while (it.hasNext()) {
            DataCell cell = (DataCell)it.next();
            if (!isTupleHidden(cell))
              alldcs.add(cell);
          }
        }
        // The fill expects at least rows * cols collected cells; any surplus is ignored.
        int index=0;
        for(int r=0;r<rows;r++)
        {
          for(int c=0;c<cols;c++)
              array[r][c] = (DataCell) alldcs.get(index++);
        }
      }
      return (array);
  }

  // Return true if the row or column tuple is hidden for this DataCell
  public boolean isTupleHidden(DataCell cell) {
    // Only the flags of the cell's row and column tuples are checked; the cell itself has no
    // hidden state here.
    if (cell.getRowTuple().getFlag("tupleHidden", false))
      return true;
    if (cell.getColTuple().getFlag("tupleHidden", false))
      return true;
    return false;
  }
  /**
   * Return the column headers as a TupleList<Tuple>
   */
  public TupleList getColumnHeaders(TupleHeaders hdrs) {
    TupleList tuples = null;
    // The paged list is returned only for a non-empty hdrs, after applyTuple has rebuilt or
    // confirmed it; otherwise the full list is returned.
    boolean filtered = hdrs!=null && hdrs.getHeaders().size()>0;
    if (filtered)
        applyTuple(hdrs);
    tuples = filtered ? m_PagedColHdrs : m_ColHdrs;
    return tuples;
  }

  /**
   * Return the row headers as a TupleList<Tuple>
   * If the TupleHeaders parameter are valid ie: HeaderTuples > 0,
   * apply the specfied TupleHeaders to the grid 
   */
  public TupleList getRowHeaders(TupleHeaders hdrs) {
    TupleList tuples = null;
    // Selects between the paged and full row lists by the same rule as
    // getColumnHeaders(TupleHeaders).
    boolean filtered = hdrs!=null && hdrs.getHeaders().size()>0;
    if (filtered)
      applyTuple(hdrs);
    tuples = filtered ? m_PagedRowHdrs : m_RowHdrs;
    return tuples;
  }

  /**
    * Return a grid of members for the row headers or the column headers of the given axis.
    */
  public Member[][] getMemberGrid(int nAxis, TupleHeaders hdrs) {
    // Each tuple becomes one column of the grid and each of its member names one row. The height
    // is taken from the first tuple, so every tuple should have as many names. Example: three
    // tuples of two members give a 2 x 3 grid whose [1][2] is the second member of the third
    // tuple.
    Member[][] grid;
    // visibleOnly is false, so hidden tuples are included; only axes 1 and 2 return Tuple lists,
    // which the casts below need.
    List tuples = getHeaders(nAxis, hdrs, false);
    int cols = tuples.size();
    if (cols > 0) {
      int rows = ((Tuple)tuples.get(0)).getMemberNames().size();
      java.util.Vector vect = new Vector();
      grid = new Member[rows][cols];
      for (Iterator it = tuples.iterator(); it.hasNext(); ) {
        Tuple tuple = (Tuple)it.next();
        Iterator memberIt = tuple.getMemberNames().iterator();
        while ( memberIt.hasNext() )
          vect.add( memberIt.next() );
      }
      int index=0;
      for (int i = 0; i < cols; i++) {
        for (int j = 0; j < rows; j++)
            grid[j][i] = (Member)vect.get(index++);
      }
    } else {
      grid = new Member[0][0];
    }
    return grid;
  }

  /**
   * Convenience method to return a list of visible members for an axis.
   */
  public List getMembers(int nAxis) {
    return getMembers(nAxis, null);
  }
  /**
   * Convenience method to return a list of members for an axis.
   */
  public List getMembers(int nAxis, TupleHeaders hdrs) {
    return getHeaders(nAxis, hdrs, true);
  }
  /**
   * Return a list containing the requested headers.
   * When passing tuple select TupleHeaders NULL
   * @param nAxis - axis to return tuple for
   * @param hdrs - tuple to select from axis
   * @param visibleOnly - get only visible tuples
   * @returns List - containing the headers of the axis
   */
  public List getHeaders(int nAxis, TupleHeaders hdrs, boolean visibleOnly) {
    // A non-empty hdrs first applies the tuple so the paged lists are current.
    boolean filtered = hdrs!=null && hdrs.getHeaders().size()>0;
    if (filtered)
        applyTuple(hdrs);
    TupleList hdrList = null;
    List headers = null;
  
    switch (nAxis) {
      case 1: // columns
        // The paged list is used only if it has tuples; an applied tuple that matched nothing
        // falls back to the full column list.
        if (filtered && m_PagedColHdrs != null && m_PagedColHdrs.getVisibleTuples(visibleOnly).size() > 0)
            headers = m_PagedColHdrs.getVisibleTuples(visibleOnly);
        else
            headers = m_ColHdrs.getVisibleTuples(visibleOnly);
        break;
  
      case 2: // rows
        if (filtered && m_PagedRowHdrs != null && m_PagedRowHdrs.getVisibleTuples(visibleOnly).size() > 0)
          headers = m_PagedRowHdrs.getVisibleTuples(visibleOnly);
        else
          headers = m_RowHdrs.getVisibleTuples(visibleOnly);
        break;
  
      case 3: // page
        // Page members are the distinct members in the leading page positions of the row tuples,
        // one list per page dimension.
        headers = getPageMembers();
        break;
  
      case 4: // filter
        // The live filterMems vector is returned rather than a copy, so changes made by a caller
        // reach the grid.
        headers = filterMems;
        break;
  
      default:
          // Unknown axis numbers give an empty list rather than null.
          headers = new LinkedList();  
    }
    return headers;
  }

  public List getPageDimensions() {
    // Returns a copy, so callers cannot change pageDims through it.
    return new LinkedList(pageDims);
  }

  /**
   * Counts the page dimensions that locateMember places on the given axis. Because locateMember
   * reports the first axis in its search order, a name present on several axes counts only there;
   * axis -1 always gives 0.
   */
  public int countPageDimsOnAxis(int axis) {
    int cnt = 0;
    if (pageDims != null && pageDims.size() > 0) {
      int size = pageDims.size();
      for (int i=0; i<size; i++) {
        String dimName = (String)pageDims.get(i);
        LinkedList locs = locateMember(dimName);
        int foundAxis = ((Integer)locs.get(0)).intValue();
        if (axis != -1 && foundAxis == axis)
          cnt++;
      }
    }
    return cnt;
  }

  /**
   * For rows and columns, gives the member count of the first tuple minus the page dimensions
   * located on that axis. Example: row tuples of 4 members with 1 page dimension found on rows
   * give 3. Page counts pageDims, filter counts filterMems, and any other axis gives 0.
   */
  public Integer getDimensionCount(int nAxis) {
    int cnt = 0;
    List tupleList;
    switch (nAxis) {
      case 1:
      case 2:
        tupleList = (nAxis == 2) ? m_RowHdrs.getTuples() : m_ColHdrs.getTuples();
        if (tupleList != null) {
          if (tupleList.size() > 0)
            cnt = ((Tuple)tupleList.get(0)).getMembers().size() - countPageDimsOnAxis(nAxis);
        }
        break;
  
      case 3:
        cnt = pageDims.size();
        break;
  
      case 4:
        cnt = filterMems.size();
        break;
    }
    return new Integer(cnt);
  }

  /**
   * Row names skip the first getPageDimensions().size() members of the first tuple as page
   * positions, and column names start at 0. Page returns the page dimension names, and filter
   * takes the dimension of the first member of each non-empty filter list.
   */
  public java.util.List getMemberNames(int nAxis) {
    java.util.Vector vect = new java.util.Vector();
    List tupleList;
    switch (nAxis) {
      case 1:
      case 2:
        int start = 0;
        tupleList = (nAxis == 2) ? getRowHeaders().getTuples() : getColumnHeaders().getTuples();
        if (nAxis == 2)
          start = getPageDimensions().size();
        if (tupleList != null) {
          if (tupleList.size() > 0) {
            java.util.Vector mVect = ((Tuple)tupleList.get(0)).getMembers();
            for (int i=start; i<mVect.size(); i++)
              vect.add(((Member)mVect.get(i)).getDimName());
          }
        }
        break;
  
      case 3:
        if (getPageDimensions() != null)
          vect.addAll(getPageDimensions());
        break;
  
      case 4:
        for (int i=0; i<filterMems.size(); i++) {
          java.util.Vector fVect = (java.util.Vector)filterMems.get(i);
          if (fVect != null && fVect.size() > 0)
            vect.add(((Member)fVect.get(0)).getDimName());
        }
        break;
    }
    return vect;
  }

  /**
   * For rows and columns, finds the member position in the first tuple whose dimension name
   * matches, ignoring case. For page and filter, finds the index of the list whose first member
   * has that dimension. A null or blank name, no tuples, no match or an unknown axis gives -1.
   */
  protected int indexOfMember(String mbrName, int nAxis) {
    int pos = -1;
    if (mbrName == null || mbrName.trim().equals(""))
      return pos;
    java.util.List memVect = null;
    List tupleList;
    switch (nAxis) {
      case 1:
      case 2:
        tupleList = (nAxis == 2) ? m_RowHdrs.getTuples() : m_ColHdrs.getTuples();
        if (tupleList.size() > 0) {
          memVect = ((Tuple)tupleList.get(0)).getMembers();
        }
        if (memVect != null) {
          for (int i = 0; i < memVect.size(); i++) {
            Member mbr = (Member)memVect.get(i);
            String mbrDimName = mbr.getDimName();
            if (mbrDimName.equalsIgnoreCase(mbrName)) {
              pos = i;
              break;
            }
          }
        }
        break;
  
      case 3:
      case 4:
        memVect = (nAxis == 4) ? filterMems : pageMems;
        if (memVect != null) {
          for (int i = 0; i < memVect.size(); i++) {
            // Each entry is one dimension's member list, so only its first member is read for the
            // dimension name.
            List mbrVect = (List)memVect.get(i);
            Member mbr = (Member)mbrVect.get(0);
            String mbrDimName = mbr.getDimName();
            if (mbrDimName.equalsIgnoreCase(mbrName)) {
              pos = i;
              break;
            }
          }
        }
        break;
    }
    return pos;
  }
  /**
   * Returns a two-element list [axis, position], trying columns (1), then rows (2), page (3) and
   * filter (4), so a name on several axes is reported on the first. If nothing matches, both
   * entries are -1. Example: a dimension at member position 2 of the row tuples gives [2, 2].
   */
  public LinkedList locateMember(String mbrName) {
    int nAxis = 1;
    int innerPos = indexOfMember(mbrName, nAxis);
    if (innerPos == -1) {
      nAxis = 2;
      innerPos = indexOfMember(mbrName, nAxis);
    }
    if (innerPos == -1) {
      nAxis = 3;
      innerPos = indexOfMember(mbrName, nAxis);
    }
    if (innerPos == -1) {
      nAxis = 4;
      innerPos = indexOfMember(mbrName, nAxis);
    }
    if (innerPos == -1)
      nAxis = -1;
    LinkedList memberLoc = new LinkedList();
    memberLoc.add(new Integer(nAxis));
    memberLoc.add(new Integer(innerPos));
    return memberLoc;
  }
  /**
   * Adds one list per name, in the given order; getMembersByName never returns null, so an unknown
   * name adds an empty list.
   */
  public List getMembersForNames(List memberNames) {
    Vector members = new Vector();
    if (memberNames != null && memberNames.size() > 0) {
      for (int i=0; i<memberNames.size(); i++) {
        String name = (String)memberNames.get(i);
        List memberVect = getMembersByName(name);
        if (memberVect != null)
          members.add(memberVect);
      }
    }
    return members;
  }
  /**
   * Returns the distinct members of the named dimension in the order they are first met; an
   * unknown name gives an empty list.
   */
  public List getMembersByName(String mbrName) {
    java.util.LinkedList memList = new java.util.LinkedList();
    LinkedList mbrData = locateMember(mbrName);
    if (mbrData != null && mbrData.size() >= 2) {
      int nAxis = -1;
      int pos = -1;
      if (mbrData.get(0) instanceof Integer)
        nAxis = ((Integer)mbrData.get(0)).intValue();
      if (mbrData.get(1) instanceof Integer)
        pos = ((Integer)mbrData.get(1)).intValue();
      List tupleList;
      if (nAxis != -1 && pos != -1) {
        switch (nAxis) {
          case 1:
          case 2:
            // For rows and columns, the member at the located position is taken from every full
            // tuple, and MemberUtil.findMatch drops repeats.
            tupleList = (nAxis == 2) ? m_RowHdrs.getTuples() : m_ColHdrs.getTuples();
            if (tupleList != null) {
              for (int i = 0; i < tupleList.size(); i++) {
                Tuple tuple = (Tuple)tupleList.get(i);
                if (tuple.getMembers().size() >= pos) {
                  Member mbr = (Member)tuple.getMembers().get(pos);
                  if (MemberUtil.findMatch(mbr, memList) == null)
                    memList.add(mbr);
                }
              }
            }
  
            break;
  
          case 3:
          case 4:
            List memVect = null;
            // For page and filter, the located member list is copied, and MemberUtil.findMember
            // drops repeats.
            memVect = (nAxis == 4) ? filterMems : pageMems;
            if (memVect != null) {
              List mbrVect = (List)memVect.get(pos);
              for (int i = 0; i < mbrVect.size(); i++) {
  
                Member mbr = (Member)mbrVect.get(i);
                if (MemberUtil.findMember(mbr, memList) == null)
                  memList.add(mbr);
              }
            }
  
            break;
        }
      }
    }
    return memList;
  }
  /**
   * Builds one list of distinct members per member position, reading full tuples including hidden
   * ones. Rows cover pageDims.size() up to the tuple end, columns cover all positions, page covers
   * the first pageDims.size() row positions, and filter dedupes each filterMems list. Example:
   * 3-member rows with 2 page dimensions give two lists for axis 3 and one for axis 2.
   */
  public List getUniqueMembers(int nAxis) {
    Vector memLists = new Vector();
    TupleList tupleList = null;
    java.util.List memVect = null;
    int start = -1;
    int end = -1;
  
    switch (nAxis) {
      case 1:
      case 2:
      case 3:
  
        start = 0;
        if (nAxis == 2) {
          start = pageDims.size();
          tupleList = m_RowHdrs;
        } else if (nAxis == 1) {
          start = 0;
          tupleList = m_ColHdrs;
        }
        else {
          start = 0;
          tupleList = m_RowHdrs;
        }
  
        if (tupleList != null) {
          List tuples = tupleList.getTuples();
          if (tuples != null && tuples.size() > 0) {
            if (nAxis == 3)
              end = pageDims.size();
            else
              end = ((Tuple)tuples.get(0)).getMembers().size();
            int i,j;
            for (i = start; i < end; i++) {
              memLists.add(new Vector());
            }
            for (j = 0; j < tuples.size(); j++) {
              Tuple hdr = (Tuple)tuples.get(j);
              for (i = start; i < end; i++) {
                Member mbr = (Member)hdr.getMembers().get(i);
                // memLists starts at index 0, so member position i maps to list i - start.
                if (MemberUtil.findMember(mbr, (List)memLists.get(i - start)) == null)
                  ((List)memLists.get(i - start)).add(mbr);
              }
            }
          }
        }
        break;
  
      case 4:
        start = 0;
        end = filterMems.size();
        memVect = filterMems;
        for (int i = start; i < end; i++) {
          Vector mbrs = new Vector();
          List mbrList = (List)memVect.get(i);
          for (int j = 0; j < mbrList.size(); j++) {
            Member mbr = (Member)mbrList.get(j);
            if (MemberUtil.findMember(mbr, mbrs) == null)
            mbrs.add(mbr);
          }
          memLists.add(mbrs);
        }
        break;
    }
    return memLists;
  }
  public List getPageMembers() {
    return getUniqueMembers(3);
  }
  public void addPageDimension(String dimName) {
    // Repeats are detected with String equality, so names that differ only in case are both kept.
    if (!pageDims.contains(dimName))
      pageDims.add(dimName);
  }
  public void clearPageDimensions() {
    if (pageDims != null)
      pageDims.clear();
    else
      pageDims = new LinkedList();
  }

  /**
   * Copy the current order for use by resetCellState.  It is critical to call this before
   * cutting headers.
   */
  public void snapshotHeaders() {
    // Copies only when no snapshot exists, so later calls keep the earliest one; the copies hold
    // the same Tuple objects, which restoreHeaderOrder compares by identity.
    if (savedColHdrs == null)
      savedColHdrs = new Vector(getColumnHeaders().getTuples());
    if (savedRowHdrs == null)
      savedRowHdrs = new Vector(getRowHeaders().getTuples());
  }

  /**
   * Clear the HeaderIndex objects of both axes and bind the headers again.
   */
  protected void resetHeaderBindings() {
    // Extras are cleared first because bindHeaders adds one HeaderIndex per dimension and reads
    // them back by header position. applyTuple also removes entries from these lists, so they are
    // rebuilt before each use.
    if (getRowHeaders().getExtras() != null)
      getRowHeaders().getExtras().clear();
    if (getColumnHeaders().getExtras() != null)
      getColumnHeaders().getExtras().clear();
    bindHeaders(getRowHeaders());
    bindHeaders(getColumnHeaders());
  }

  /**
   * For each tuple, walk its headers, looking up or creating HeaderBinding objects
   * in the HeaderIndex of the header's dimension. Each binding records the position
   * and cells of every tuple where the header occurs. Once this index has been built,
   * it is used to quickly extract datacells forming higher level aggregations.
   */
  protected void bindHeaders(TupleList hdrsList) {
    // An empty list gets no indexes; dimension names come from the first tuple's header, so every
    // tuple should carry its headers in that order.
    if (hdrsList.getTuples().size() < 1)
      return;
    TupleHeaders tupleHdrs = ((Tuple)hdrsList.getTuples().get(0)).getHeader();
    Vector dimNames = tupleHdrs.getHeaderNames();
    int col = 0;
    while (col < dimNames.size()) {
      String dimName = (String)dimNames.get(col);
      hdrsList.addExtra(new HeaderIndex(dimName));
      col++;
    }
    Vector v = hdrsList.getTuples();
    int size = v.size();
    Tuple ht = null;
    Axis tupleCells = null;
    AxisIndex ai = null;
    Vector tupleHeaders = null;
    int headerCount = 0;
    HeaderIndex hi = null;
    Member hn = null;
    HeaderBinding hb = null;
    // For each tuple position, each header member gets one binding per dimension, and that binding
    // records an AxisIndex of the position and its cells. Example: rows (A,x), (A,y), (B,x) leave
    // the first dimension's binding for A holding positions 0 and 1.
    for (col = 0; col < size; col++) { // for each tuple ...
      ht = (Tuple)v.get(col);
      tupleCells = ht.getData();
      ai = new AxisIndex(col, tupleCells);
      tupleHeaders = ht.getHeader().getHeaders();
      headerCount = tupleHeaders.size();
      for (int i = 0; i < headerCount; i++) {
        hi = (HeaderIndex)hdrsList.getExtras().get(i);
        hn = (Member)tupleHeaders.get(i);
        hb = hi.find(hn);
        if (hb == null) {
          hb = new HeaderBinding(hn);
          hi.register(hb);
        }
        hb.addIndex(ai);
      }
    }
  }

  /**
   * Given a list of indexes and a multi-level TupleHeaders, keep the positions of the tuples
   * whose headers match those of the TupleHeaders.
   */
  protected Vector filterHeaders(TupleList hdrsList, Vector tupleInfo, TupleHeaders hdrs) {
    // Starts with every tuple position and keeps only the positions matching, for each dimension
    // index in tupleInfo, the binding of hdrs's member on that dimension. An empty tupleInfo keeps
    // every position, and a member with no binding empties the result.
    Vector vect = new Vector();
    Vector v = hdrsList.getTuples();
    Tuple tuple = null;
    Axis tupleCells = null;
    AxisIndex ai = null;
    for (int col = 0; col < v.size(); col++) {
      tuple = ((Tuple)hdrsList.getTuples().get(col));
      tupleCells = tuple.getData();
      ai = new AxisIndex(col, tupleCells);
      vect.add(ai);
    }
    for (int i = 0; i < tupleInfo.size(); i++) {
      HeaderIndex hi = (HeaderIndex)tupleInfo.get(i);
      String hname = hi.getName();
      for (int j = 0; j < hdrs.getHeaders().size(); j++) {
        Member mbr = (Member)hdrs.getHeaders().get(j);
        String dimName = mbr.getDimName();
        if (dimName.equals(hname)) {
          // Example: with the bindings above and hdrs holding A on the first dimension, positions
          // 0 and 1 survive and 2 is removed.
          HeaderBinding hb = hi.find(mbr);
          if (hb != null) {
            Vector bindingIndexes = hb.getIndexes();
            for (int r = 0; r < vect.size(); r++) {
              boolean found = false;
              AxisIndex ai1 = (AxisIndex)vect.get(r);
              for (int k = 0; k < bindingIndexes.size(); k++) {
                AxisIndex ai2 = (AxisIndex)bindingIndexes.get(k);
                if (ai1.getIndex() == ai2.getIndex()) {
                  found = true;
                  break;
                }
              }
              if (!found) {
                // Decrementing r rechecks the element that shifted into slot r after the removal.
                vect.remove(r);
                r--;
              }
            }
          } else
            vect.removeAllElements(); //No Match
        }
      }
    }
    return vect;
  }

  /**
   * Compose the filtered rows/columns
   */
  protected void buildPagedTuples(Vector r, Vector c, TupleList rows, TupleList cols, TupleHeaders hdrs) throws OlapException {
    rows.getTuples().clear();
    cols.getTuples().clear();
    LinkedList rowNames = new LinkedList();
    LinkedList colNames = new LinkedList();
    for (int i = 0; i < hdrs.getHeaders().size(); i++) {
      String name = ((Member)hdrs.getHeaders().get(i)).getDimName();
      LinkedList dimProps = locateMember(name);
      Integer loc = (Integer)dimProps.get(0); //location: column, row, page, filter
      if (loc.intValue() == 2)
        rowNames.add(name);
      else if (loc.intValue() == 1)
        colNames.add(name);
    }
    // Each kept row is the original row tuple object, found through its first cell, so its cell
    // list is rewritten in place with only the kept columns. A row or column index with no cells
    // throws OlapException.
    for (int index = 0; index < r.size(); index++) {
      AxisIndex rindex = (AxisIndex)r.get(index);
      Vector tupleMems = rindex.getAxis().getCells();
      if (tupleMems == null || tupleMems.size() < 1)
        throw new OlapException(100, 100006, false, 16030);
      Tuple tuple = ((DataCell)tupleMems.get(0)).getRowTuple();
      // The old cells are copied before the clear because they are read below by their original
      // column position.
      Vector cells = new Vector(tuple.getData().getCells());
      Axis arr = tuple.getData();
      arr.getCells().clear();
      for (int i = 0; i < c.size(); i++) { //fill row with column data
        AxisIndex cindex = (AxisIndex)c.get(i);
        Vector cVect = cindex.getAxis().getCells();
        if (cVect == null || cVect.size() < 1)
          throw new OlapException(100, 100007, false, 16031);
        Tuple ctup = ((DataCell)cVect.get(0)).getColTuple();
        // cindex.getIndex() is the column's position in the full list. Example: keeping columns 1
        // and 3 gives each kept row two new cells built from its old cells 1 and 3.
        int pos = cindex.getIndex();
        CellValue cellValue = ((DataCell)cells.get(pos)).getCell();
        Collection cellErrors = ((DataCell)cells.get(pos)).getErrors();
        // A new DataCell is made so its back references point at the kept row and column tuples,
        // while the value and errors are carried over.
        DataCell dc3 = new DataCell(cellValue, tuple, ctup);
        dc3.setErrors(cellErrors);
        arr.addCell(dc3);
      }
      tuple.getHeader().setProperty("TUPLE_PAGEDMEMCOUNT", new Integer(pageDims.size()));
      rows.getTuples().add(tuple);
    }
    // Column tuples are rebuilt from the new row cells: sub-grid column i is the column tuple of
    // the first row's cell i, given a fresh Axis holding cell i of every kept row, so both axes
    // share the new cells.
    Vector tupleVect = rows.getTuples();
    if (tupleVect.size() > 0) {
      Tuple rowTuple = (Tuple)tupleVect.get(0);
      Vector datacells = rowTuple.getData().getCells();
      for (int i = 0; i < datacells.size(); i++) {
        Tuple tuple = ((DataCell)rowTuple.getData().getCells().get(i)).getColTuple();
        Axis datacellVector = new Axis();
        tuple.setData(datacellVector);
        for (int j = 0; j < tupleVect.size(); j++) {
          rowTuple = (Tuple)tupleVect.get(j);
          DataCell dc = (DataCell)rowTuple.getData().getCells().get(i);
          datacellVector.addCell(dc);
        }
        cols.getTuples().add(tuple);
      }
    }
  }

  public void applyTuple( TupleHeaders hdrs ) {
      // Uses the cached sub-grid when hdrs matches the last applied one.
      applyTuple( hdrs, false );
  }

  /**
   * Find the least aggregated tuples for a customized member set.
   * Validate the tuple by checking the equivalency of this tuple
   * with what exists on this grid.
   * If valid: dont rebuild the grid else rebuild with new tuples.
   */
  public void applyTuple(TupleHeaders hdrs, boolean force) {
      
      // Check if we already have this tuple recreated
      if (valid)
        valid= lastPageTuple.isSameHeaders(hdrs);
      
      // If we dont rebuild this grid with the specified tuple 
      if (!valid || force) {

          // The check above compares hdrs with lastPageTuple only while valid is true, and force
          // rebuilds even when they match.
          Vector aggregated_rows = new Vector();
          Vector aggregated_cols = new Vector();
          // Bindings are rebuilt on every pass because the loop below removes matched indexes from
          // the grid's own extras lists.
          resetHeaderBindings();
          Vector bindings_rows = getRowHeaders().getExtras();
          Vector bindings_cols = getColumnHeaders().getExtras();
          // Each header dimension's index moves from the row bindings into aggregated_rows if the
          // rows carry that dimension, otherwise from the column bindings into aggregated_cols;
          // dimensions on neither axis are ignored. After a match the name leaves v, and i is
          // decremented so the next name is not skipped.
          if (hdrs != null) {
            Vector v = hdrs.getHeaderNames();
            for (int i = 0; i < v.size(); i++) {
              String dimName = (String)v.get(i);
              boolean found = false;
              if (bindings_rows != null) {
                for (int j = 0; j < bindings_rows.size(); j++) {
                  HeaderIndex hi = (HeaderIndex)bindings_rows.get(j);
                  String stmp = hi.getName();
                  if (dimName.equals(stmp)) {
                    aggregated_rows.add((HeaderIndex)bindings_rows.remove(j));
                    v.remove(i);
                    i--;
                    found = true;
                    break;
                  }
                }
              }
              boolean colFound = false;
              if (!found && v.size() > 0 && bindings_cols != null) {
                for (int j = 0; j < bindings_cols.size(); j++) {
                  HeaderIndex hi = (HeaderIndex)bindings_cols.get(j);
                  String stmp = hi.getName();
                  if (dimName.equals(stmp)) {
                    aggregated_cols.add((HeaderIndex)bindings_cols.remove(j));
                    v.remove(i);
                    i--;
                    colFound = true;
                    break;
                  }
                }
              }
            }
          }
          // Rows and columns are filtered independently, so an axis with none of the header
          // dimensions keeps all its tuples and the sub-grid crosses the matching rows with the
          // matching columns.
          Vector r = filterHeaders(getRowHeaders(), aggregated_rows, hdrs);
          Vector c = filterHeaders(getColumnHeaders(), aggregated_cols, hdrs);
          m_PagedRowHdrs.getTuples().clear(); //clear paged headers from last tuple
          m_PagedColHdrs.getTuples().clear();
          // On OlapException the error is only logged; lastPageTuple and valid keep their previous
          // values, and the paged lists stay as buildPagedTuples left them.
          try {
              buildPagedTuples(r, c, m_PagedRowHdrs, m_PagedColHdrs, hdrs);
              lastPageTuple = hdrs;
              valid = true;
          } catch (OlapException e) {
              HYAUtil.logException(e);
          }
      }
      return;
  }

  public void addFilterMembers(List mbrs) {
    // Each call appends the whole list as one entry, giving one entry per dimension.
    filterMems.addElement(mbrs);
  }
  public void addPageMembers(List mbrs) {
    pageMems.addElement(mbrs);
  }

  public void setPageDimensions(List dims) {
    // Replaces pageDims with the given names in order, dropping repeats through addPageDimension;
    // dims must hold Strings.
    clearPageDimensions();
    for (Iterator it = dims.iterator(); it.hasNext(); ) {
      String dim = (String)it.next();
      addPageDimension(dim);
    }
  }

  /**
   * Group the tuples sharing their first offset members; the header of each group
   * lists the indexes of the tuples it stands for.
   */
  protected List sortAndGroupTuples(List tuples, int offset) {
    // Each row tuple's header gets its original position appended as a member count. Each returned
    // group is the header of the first tuple sharing the first offset members, adjacent or not,
    // and it holds the ascending positions of every tuple sharing them. Groups come back ordered by
    // their first position, which removeTuples relies on. One new list per trailing member position
    // is also appended to filterMems.
    Vector groups = new Vector();
    if (tuples == null || tuples.size() <= 0)
      return groups;
    // groupOf holds, for each position, the first position of a tuple sharing its leading members.
    final int[] groupOf = new int[tuples.size()];
    // Each position takes the group of the earliest earlier tuple with the same leading members.
    // Example: leading members A, B, A at positions 0, 1, 2 give groupOf = {0, 1, 0}.
    for (int i = 0; i < groupOf.length; i++) {
      groupOf[i] = i;
      TupleHeaders hi = ((Tuple)tuples.get(i)).getHeader();
      for (int j = 0; j < i; j++) {
        if (sameLeadingMembers(hi, ((Tuple)tuples.get(j)).getHeader(), offset)) {
          groupOf[i] = groupOf[j];
          break;
        }
      }
    }
    // Headers are ordered by the first position sharing their leading members, then by their
    // original position.
    TreeSet sortedTuples = new TreeSet(new Comparator() {
        public int compare(Object obj1, Object obj2) {
          TupleHeaders h1 = (TupleHeaders)obj1;
          TupleHeaders h2 = (TupleHeaders)obj2;
          Vector v1 = h1.getMemberCounts();
          Vector v2 = h2.getMemberCounts();
          // Element 0 of the member counts is the position appended below, so each header's member
          // counts should be empty on entry. With the example above, the sorted order is 0, 2, 1.
          int g1 = groupOf[((Integer)v1.get(0)).intValue()];
          int g2 = groupOf[((Integer)v2.get(0)).intValue()];
          int comp = g1 < g2 ? -1 : (g1 > g2 ? 1 : 0);
          if (comp == 0) {
            comp = ((Integer)v1.get(0)).compareTo((Integer)v2.get(0));
          }
          return comp;
        }
      });
    for (int i = 0, size = tuples.size(); i < size; i++) {
      Tuple t = (Tuple)tuples.get(i);
      TupleHeaders hTuple = t.getHeader();
      // The position is added before insertion because the comparator reads it while the set
      // places the header.
      hTuple.addMemberCount(new Integer(i));
      sortedTuples.add(hTuple);
    }
    TupleHeaders prevTuple = null;
    TupleHeaders newTuple = new TupleHeaders();
    boolean newTupleAdded = false;
    boolean firstMember = true;
    // mbrNum is the number of trailing members being trimmed. Example: 5 members with offset 3
    // give 2 new filter lists.
    int mbrNum = ((Tuple)tuples.get(0)).getMembers().size() - offset;
    for (int i = 0; i < mbrNum; i++) {
      Vector v = new Vector();
      filterMems.add(v);
    }
    int fSize = filterMems.size();
    for (Iterator it = sortedTuples.iterator(); it.hasNext(); ) {
      TupleHeaders currTuple = (TupleHeaders)it.next();
      if (!newTupleAdded) {
        List v = currTuple.getHeaders();
        for (int i = offset; i < v.size(); i++) {
          Member mbr = (Member)v.get(i);
          // fSize - mbrNum is the first list appended above, so trailing position i lands in list
          // fSize - mbrNum + (i - offset). Example: with 1 list already present, 5 members and
          // offset 3, position 4 goes to list 2.
          List vect = (List)filterMems.get(fSize - mbrNum + (i - offset));
          if (MemberUtil.findMember(mbr, vect) == null)
            vect.add(mbr);
        }
      }
      // Sorting keeps a group's headers together, so comparing with the current group start is
      // enough. A differing header opens a group and becomes its representative; a matching one
      // adds its position to the representative's counts. Example: order 0, 2, 1 gives header 0
      // with counts [0, 2] and header 1 with counts [1].
      if (!sameLeadingMembers(currTuple, prevTuple, offset)) {
        prevTuple = currTuple;
        newTupleAdded = true;
        newTuple = currTuple;
        groups.add(newTuple);
      } else {
        newTuple.addMemberCount((Integer)currTuple.getMemberCounts().get(0));
      }
      if (firstMember) {
        firstMember = false;
        newTupleAdded = false;
      }
    }
    // Groups are re-sorted by their first count, the lowest position in the group, which is the
    // ascending order removeTuples walks.
    sortedTuples = new TreeSet(new Comparator() {
        public int compare(Object obj1, Object obj2) {
          TupleHeaders h1 = (TupleHeaders)obj1;
          TupleHeaders h2 = (TupleHeaders)obj2;
          Vector v1 = h1.getMemberCounts();
          Vector v2 = h2.getMemberCounts();
          int comp = ((Integer)v1.get(0)).compareTo((Integer)v2.get(0));
          return comp;
        }
      });
    sortedTuples.addAll(groups);
    groups.clear();
    for (Iterator it = sortedTuples.iterator(); it.hasNext(); ) {
      TupleHeaders hdrs = (TupleHeaders)it.next();
      // Each group's counts are sorted ascending, so element 0 stays the position of the tuple
      // that aggregateTuples writes into.
      TreeSet intSet = new TreeSet(new Comparator() {
          public int compare(Object obj1, Object obj2) {
            return ((Integer)obj1).compareTo((Integer)obj2);
          }
        });
      intSet.clear();
      intSet.addAll(hdrs.getMemberCounts());
      hdrs.getMemberCounts().clear();
      for (Iterator it2 = intSet.iterator(); it2.hasNext(); )
        hdrs.getMemberCounts().add((Integer)it2.next());
      groups.add(hdrs);
    }
    return groups;
  }
  /**
   * Compares the first aggOffset header members pairwise with MemberUtil.isSameMember. A null
   * prevTuple, null current headers or either list shorter than aggOffset gives false; aggOffset 0
   * gives true for any pair that passes those checks.
   */
  private boolean sameLeadingMembers(TupleHeaders currentTuple, TupleHeaders prevTuple, int aggOffset) {
    if (prevTuple == null ||
        prevTuple.getHeaders().size() < aggOffset ||
        currentTuple.getHeaders() == null ||
        currentTuple.getHeaders().size() < aggOffset)
      return false;
    boolean same = true;
    for (int i=0; i < aggOffset; i++) {
      Member currMbr = (Member)currentTuple.getHeaders().get(i);
      Member prevMbr = (Member)prevTuple.getHeaders().get(i);
      same = same && MemberUtil.isSameMember(currMbr, prevMbr);
    }
    return same;
  }

  /**
   * Keeps only the first row tuple of each group and cuts its header members from offset onward.
   * Groups are walked from the last, removing every tuple between a group's first position and the
   * previous boundary, highest index first, so lower indexes stay valid. Example: groups [0, 2]
   * and [1] remove tuple 2 and keep tuples 0 and 1.
   */
  protected void removeTuples(List removeGroups, int offset) {
    if (removeGroups != null && removeGroups.size() > 0) {
      Vector tupleVect = getRowHeaders().getTuples();
      // rowSize comes from the first tuple before any trimming; members from rowSize - 1 down to
      // offset are removed, highest position first.
      int rowSize = ((Tuple)tupleVect.get(0)).getMembers().size();
      int ptr = removeGroups.size()-1;
      int lastRowIndex = tupleVect.size()-1;
      for (int i=ptr; i>=0; --i) {
        int removeRowIndex = ((Integer)((TupleHeaders)removeGroups.get(i)).getMemberCounts().get(0)).intValue();
        for (int j=lastRowIndex; j>removeRowIndex; --j) {
          tupleVect.remove(j);
        }
        lastRowIndex = removeRowIndex - 1;
  
        TupleHeaders currRowHdrs = ((Tuple)tupleVect.get(removeRowIndex)).getHeader();
        for (int k=rowSize-1; k>=offset; k--)
          currRowHdrs.getHeaders().remove(k);
      }
      // Column tuples still hold the removed rows' cells and the replaced cells, so they are
      // refilled from the remaining rows.
      rebuildAxis(1);
    }
  }

  /**
   * Sum the cells of the tuples of each group into the first tuple of the group.
   */
  protected void aggregateTuples(List removeGroups) {
    // Positions in each group's counts index the full row list, so this must run before
    // removeTuples deletes those rows.
    Vector tupleVect = getRowHeaders().getTuples();
    int numCols = getColumnCount();
    for (Iterator it = removeGroups.iterator(); it.hasNext(); ) {
      TupleHeaders hTuple = (TupleHeaders)it.next();
      Vector tupleMemberCount = hTuple.getMemberCounts();
      int tupleSize = tupleMemberCount.size();
      double values[] = new double[numCols];
      boolean noData[] = new boolean[numCols];
      boolean hasDrillThrough[] = new boolean[numCols];
      for (int m = 0; m < numCols; m++) {
        values[m] = 0;
        noData[m] = true;
        hasDrillThrough[m] = false;
      }
      // For each column, the non-missing values of every tuple in the group are summed; a column
      // stays missing only if all its cells are, and a drillThru flag on any cell is kept.
      // Example: 5, missing and 7 give 12, not missing.
      for (int j = 0; j < tupleSize; j++) {
        int ptr = ((Integer)tupleMemberCount.get(j)).intValue();
        Tuple tuple = (Tuple)tupleVect.get(ptr);
        for (int k = 0; k < numCols; k++) {
          DataCell dc = (DataCell)tuple.getData().getCells().get(k);
          CellValue cell = dc.getCell();
          if (cell.isMissing() == false) {
            values[k] += cell.getValue();
            noData[k] = false;
            m_bFiltersAggregated = true;
          }
          if (cell.getFlag("drillThru", false))
            hasDrillThrough[k] = true;
        }
      }
      int tuplePtr = ((Integer)tupleMemberCount.get(0)).intValue(); //only need first tuple for data cells
      Tuple tuple = (Tuple)tupleVect.get(tuplePtr);
      for (int k = 0; k < numCols; k++) {
        DataCell dc = (DataCell)tuple.getData().getCells().get(k);
        Tuple colTuple = dc.getColTuple();
        // The first tuple's cell is cloned so its other settings carry over; its link flags are
        // cleared, and lro and drillThru are set again only if some summed cell had drillThru.
        CellValue cell = (CellValue)dc.getCell().clone();
        cell.setValue(values[k]);
        cell.setMissing(noData[k]);
        cell.clearFlag("lro");
        cell.clearFlag("fileLRO");
        cell.clearFlag("urlLRO");
        cell.clearFlag("noteLRO");
        cell.clearFlag("linkLRO");
        cell.clearFlag("drillThru");
        if (hasDrillThrough[k]) {
          cell.setFlag("lro", true, true);
          cell.setFlag("drillThru", true, true);
        }
        DataCell newDc = new DataCell(cell, tuple, colTuple);
        // Only the row tuple's list receives the new DataCell; column tuples keep the old one
        // until removeTuples rebuilds them.
        tuple.getData().getCells().setElementAt(newDc, k);
      }
    }
  }
  /**
   * Collapses the last hdrNames.size() row members, using only the count of names. Example:
   * 4-member rows and 1 name give aggOffset 3, so rows sharing their first three members merge
   * into one 3-member row with summed cells. A null or empty list does nothing; no visible rows,
   * or a trim that would leave no members, throws OlapException.
   */
  public void trimRowHeaders(List hdrNames) throws OlapException {
    int hdrSize = 0;
    if(hdrNames!=null)
        hdrSize = hdrNames.size();
      
    if (hdrSize <= 0)
      return;
  
    List tuples = getMembers(2);
    if (tuples == null || tuples.size() == 0)
      throw new OlapException(1, 1, false, 16001);
    
    int tupleSize = ((Tuple)tuples.get(0)).getMembers().size();
  
    if (tupleSize <= hdrSize)
      throw new OlapException(1, 1, false, 16002);
    int aggOffset = tupleSize - hdrSize;
  
    // The order is required: grouping records positions, aggregation reads cells at those
    // positions, and only then are rows removed.
    List groups = sortAndGroupTuples(tuples, aggOffset);
    aggregateTuples(groups);
    removeTuples(groups, aggOffset);
  }

  /**
   * Restore the header order saved by snapshotHeaders and reset the state
   * of the cell values and members of both axes.
   */
  public void resetCellState() {
    // The order is restored first, so the reset walks only the tuples kept by restoreHeaderOrder.
    restoreHeaderOrder();
  
    Vector hdrs = getColumnHeaders().getTuples();
    for(Iterator hdrsIts = hdrs.iterator();hdrsIts.hasNext();)
    {
      Tuple t = (Tuple)hdrsIts.next();
      Vector cells = t.getData().getCells();
      for(Iterator cellIts = cells.iterator();cellIts.hasNext();)
      {
        DataCell dc = (DataCell)cellIts.next();
        CellValue cv = dc.getCell();
        cv.resetState();
      }
   
      for(Iterator mIts = t.getMembers().iterator();mIts.hasNext();)
        ((Member)mIts.next()).resetState();
    }  
  
    hdrs = getRowHeaders().getTuples();
    for(Iterator hdrsIts = hdrs.iterator();hdrsIts.hasNext();)
    {
      Tuple t = (Tuple)hdrsIts.next();
      Vector cells = t.getData().getCells();
      for(Iterator cellIts = cells.iterator();cellIts.hasNext();)
      {
        DataCell dc = (DataCell)cellIts.next();
        CellValue cv = dc.getCell();
        cv.resetState();
      }
   
      for(Iterator mIts = t.getMembers().iterator();mIts.hasNext();)
        ((Member)mIts.next()).resetState();
    }  
  }

  /**
   * Needs snapshotHeaders to have run on this instance, because it reads the transient saved
   * lists.
   */
  private void restoreHeaderOrder() {
    boolean headersDAnd = false;
    
    // drop tuples with sort order 1 and move the rest back to the saved order
    Iterator colsIt = getColumnHeaders().getTuples().iterator();
    while( colsIt.hasNext() ) {
        Tuple myTup = (Tuple) colsIt.next();
        int annotation = myTup.getSortOrder().intValue();
        // Tuples with sort order 1 are dropped, and any drop counts as a change that triggers the
        // rebuild below.
        if( annotation == 1 ) {
          colsIt.remove();
            headersDAnd = true;
  
        }    
    }
            
    // Each saved tuple is moved, by identity, into its saved slot. Example: saved [A, B, C] and
    // current [C, A, B] move A to slot 0, then B to slot 1, after which C is already in place.
    for(int j = 0; j<savedColHdrs.size();j++) {
      Object o = savedColHdrs.get(j);
        if(o!=getColumnHeaders().getTuples().get(j)) { 
            int indexToMove = getColumnHeaders().getTuples().indexOf(o);
            Object m2 = getColumnHeaders().getTuples().remove(indexToMove);
            getColumnHeaders().getTuples().add(j,m2);
            headersDAnd = true;
        }        
    }
    // Rebuild the data cells so they reflect the new order of the columns.
    if (headersDAnd)
       rebuildAxis(2);
  
    // Rows follow the same steps, and rebuildAxis(1) then refills the column cells from the
    // reordered rows, after the row cells were refilled from the columns above.
    boolean rowsDAnd = false;
    
    Iterator rowsIt = getRowHeaders().getTuples().iterator();
    while( rowsIt.hasNext() ) {
        Tuple myTup = (Tuple) rowsIt.next();
     
        int annotation = myTup.getSortOrder().intValue();
        if( annotation == 1 ) {
            rowsIt.remove();
            rowsDAnd = true;
        }          
    }
  
    for(int j = 0; j<savedRowHdrs.size();j++) {
      Object o = savedRowHdrs.get(j);
      if(o!=getRowHeaders().getTuples().get(j)) { 
            int indexToMove = getRowHeaders().getTuples().indexOf(o);
            Object m2 = getRowHeaders().getTuples().remove(indexToMove);
            getRowHeaders().getTuples().add(j,m2);
            rowsDAnd = true;
        }
    }
    if(rowsDAnd)
       rebuildAxis(1);
  
    // The paged sub-grid was built from the old order, so clearing valid makes the next applyTuple
    // rebuild it.
    valid=false;
  }
 
}
