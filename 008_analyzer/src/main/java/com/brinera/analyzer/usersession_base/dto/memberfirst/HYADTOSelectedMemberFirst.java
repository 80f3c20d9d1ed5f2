/*
 * When saved, reorders the row and column tuples of the session's current cell data so that tuples
 * holding selected members move to the front. save takes the data source and cell data from the
 * parent session. It reorders each axis against that axis's dimension selections, refills the axis
 * tuple list in place and refreshes the axis. Selections are applied one after another, each pass
 * working on the previous pass's output. hasMatchingMember decides which tuples are selected, and
 * matchesAt keeps neighbouring selected tuples together.
 */
package com.brinera.analyzer.usersession_base.dto.memberfirst;

import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.AxisDefinition;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.dto.SessionParent;
import com.brinera.analyzer.usersession_base.dto.common.SessionItemBase;
import com.brinera.analyzer.usersession_base.usersettings.DisplayPreferences;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.ExtendedDtoException;

import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

public class HYADTOSelectedMemberFirst extends SessionItemBase 
{
  /**
   * Shared catalog that getTitle reads its display text from.
   */
  static ResourceCatalog resources = ResourceManager.getCatalog(ResourceManager.DTO_RESOURCES);
  protected DisplayPreferences      m_displayPrefs;
  /**
   * Transient, so Java serialization skips it; it stays null until setParent is called, and save
   * needs it set.
   */
  protected transient SessionParent session;

  public HYADTOSelectedMemberFirst()
  {
    super("HYADTOSelectedMemberFirst");
    resetPrefs();
  }

  public HYADTOSelectedMemberFirst(SessionParent parent)
  {
    // The no-argument constructor sets the item name and clears preferences; this one then
    // attaches the session that save reads.
    this();
    setParent(parent);
  }

  public boolean validate()
    throws ExtendedDtoException
  {
    // There is nothing to check, so it always reports valid.
    return true;
  }

  public boolean resetPrefs()
  {
    this.m_displayPrefs = null;  
    return true;
  }

  public void applyTo(DataSource2 dataSource)
  {
  }

  public void setTitle(String title)
  {
  }

  public String getDescription()
  {
    return "HYADTOSelectedMemberFirst";
  }


  public void setParent(SessionParent parent)
  {
    this.session = parent;
  }

  public boolean save()
    throws DtoException
  { 
    // An inactive item, or a session lacking a data source or cell data, leaves the grid untouched
    // and returns false.
    if (!isActive())
      return false;
    DataSource2 dataSource = this.session.getDataSource();
    CellData cellData = this.session.getCellData();
    if ((dataSource == null) || (cellData == null))
      return false;
    // Rows use the data source's axis 2 selections and refresh cell-data axis 1; the columns below
    // pair axis 1 selections with a refresh of axis 2.
    List rowSelections = dataSource.getAxisSelections(2);
    List rowTuples = reorderMembers(cellData.getRowAxis().getTuples(), rowSelections);
    // The axis keeps its own list object, which is cleared and refilled, so anyone holding that
    // list sees the new order.
    cellData.getRowAxis().getTuples().clear();
    cellData.getRowAxis().getTuples().addAll(rowTuples);
    cellData.refreshAxis(1);
    List columnSelections = dataSource.getAxisSelections(1);
    List columnTuples = reorderMembers(cellData.getColumnAxis().getTuples(), columnSelections);
    cellData.getColumnAxis().getTuples().clear();
    cellData.getColumnAxis().getTuples().addAll(columnTuples);
    cellData.refreshAxis(2);
    return true;
  }

  /**
   * A tuple counts as selected when CubeMatcher.findMatch finds any of its members among the
   * selected ones, or when a shared selected member's base name equals that member's name,
   * ignoring case. A tuple with no members gives false.
   */
  private boolean hasMatchingMember(AxisDefinition axis, List<Member> selectedMembers)
  {
    List<Member> members = axis.getMembers();
    for (int i = 0; i < members.size(); i++)
    {
      Member member = (Member)members.get(i);
      Member match = CubeMatcher.findMatch(member, selectedMembers);
      if (match != null)
        return true;
      for (int j = 0; j < selectedMembers.size(); j++)
        if ((((Member)selectedMembers.get(j)).isShared()) && (((Member)selectedMembers.get(j)).getBaseMemberName().equalsIgnoreCase(member.getMemberName())))
          return true;
    }
    return false;
  }

  /**
   * Compares the first member of axis whose dimension name equals dimensionName, ignoring case,
   * with otherAxis's member at the same index; returns false when axis has no member of that
   * dimension.
   */
  private boolean matchesAt(AxisDefinition axis, AxisDefinition otherAxis, String dimensionName)
  {
    List members = axis.getMembers();
    int i = 0;
    while ((i < members.size()) && (!((Member)members.get(i)).getDimensionName().equalsIgnoreCase(dimensionName)))
      i++;
    if (i >= members.size())
      return false;
    return CubeMatcher.membersMatch((Member)members.get(i), (Member)otherAxis.getMembers().get(i));
  }

  /**
   * With no selections this returns the tuples in their order. Example: only B matches in [A, B, C], giving
   * [B, A, C].
   */
  private List reorderMembers(List tuples, List selections)
  {
    Object result = new Vector(tuples);
    for (int i = 0; i < selections.size(); i++)
    {
      // The previous output becomes this pass's input, and a fresh result is built from it.
      if (((List)result).size() > 0)
      {
        tuples = (List)result;
        result = new Vector();
      }
      DimensionSelection selection = (DimensionSelection)selections.get(i);
      Object pending = null;
      int j = -1;
      List selectedMembers = selection.getSelectedMembers();
      Vector run = new Vector();
      // The scan runs backwards and prepends, so the original order is kept. A matching tuple
      // waits in pending until the next earlier match, then returns to its place. If that earlier
      // match sits directly before it and agrees on the selection's dimension, it joins run
      // instead.
      for (int k = tuples.size() - 1; k >= 0; k--)
      {
        AxisDefinition tuple = (AxisDefinition)tuples.get(k);
        if (hasMatchingMember(tuple, selectedMembers))
        {
          if (pending != null)
            if ((matchesAt(tuple, (AxisDefinition)pending, selection.getDimensionName())) && (j - 1 == k))
              run.add(0, pending);
            else if (run.size() > 0)
            {
              // A chain broken by a gap or a differing match is flushed back in its original
              // place.
              run.add(0, pending);
              ((List)result).addAll(0, run);
              run.clear();
            }
            else
            {
              ((List)result).add(0, pending);
            }
          pending = tuple;
          j = k;
        }
        else
        {
          ((List)result).add(0, tuple);
        }
      }
      // Sizes differ only when something matched; the earliest match and its chain still wait and
      // go to the front. Example: [A, B, C] with B and C agreeing gives [B, C, A]; if they differ,
      // the result is [B, A, C].
      if (tuples.size() != ((List)result).size())
        if (run.size() > 0)
        {
          run.add(0, pending);
          ((List)result).addAll(0, run);
        }
        else
        {
          ((List)result).add(0, pending);
        }
    }
    return (List)result;
  }

    public Icon getIcon()
  {
    return null;
  }

  public String toString()
  {
    return getTitle();
  }

  public String getTitle()
  {
    // The title comes from the resource catalog under the MEMBER_FIRST key.
    return resources.getString("MEMBER_FIRST");
  }

    public String getUniqueName() 
    {
        return "SELECTED_MEMBER_FIRST";
    }
}
