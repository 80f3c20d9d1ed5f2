/*
 * Builds the cross product of member lists fetched from a MemberSource, one list per dimension of
 * a selection, and maps a flat cell offset to one member per dimension. The constructor does all
 * the work once. It asks the source for the unique members, records the first member of each list,
 * then fills strides and cellCount. A failed fetch is only logged, which leaves members null.
 * Later calls read those fields, and getMembers replaces a null list with an empty one, so it
 * never returns null.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MemberCrossProduct
{
  int cellCount = 0;
  int[] strides;
  protected MemberSource source = null;
  protected List members = null;
  protected List selection = new LinkedList();
  protected List firstMembers = null;
  
  /**
   * With a null or empty selection nothing is fetched, so members stays null and cellCount stays
   * 0.
   */
  public MemberCrossProduct(MemberSource source, RequestListener listener, List selection)
  {
    this.source = source;
    this.selection = selection;
    if ((selection != null) && (selection.size() > 0)) {
      try
      {
        this.members = this.source.getUniqueMembers(listener, this.selection);
        this.firstMembers = computeFirstMembers();
        if ((this.members == null) || (this.members.size() <= 0)) {
          return;
        }
        // strides decode a flat cell offset into one member index per dimension
        int count = this.members.size();
        this.strides = new int[count];
        this.strides[0] = 1;
        this.cellCount = ((List)this.members.get(0)).size();
        for (int i = 1; i < this.strides.length; i++)
        {
          // Example with list sizes [2, 3]: strides become [1, 3] and cellCount 6. Because
          // strides[i] uses list count - i, the last list varies fastest in getTuple.
          this.strides[i] = (this.strides[(i - 1)] * ((List)this.members.get(count - i)).size());
          this.cellCount *= ((List)this.members.get(i)).size();
        }
      }
      catch (HyperionException e)
      {
        HYAUtil.logException(e);
      }
    }
  }
  
  public int getCellCount()
  {
    // getMembers is called only to replace a null members list; cellCount itself stays 0 unless
    // the constructor set it.
    getMembers();
    return this.cellCount;
  }
  
  public List getMembers()
  {
    if (this.members == null) {
      this.members = new ArrayList();
    }
    return this.members;
  }
  
  public void setFirstMembers(List firstMembers)
  {
    this.firstMembers = firstMembers;
  }
  
  public List getFirstMembers()
  {
    return this.firstMembers;
  }
  
  public List getSelection()
  {
    if (this.selection == null) {
      // A fresh empty list is returned for a null selection, so additions to it are not kept.
      return new ArrayList();
    }
    return this.selection;
  }
  
  public boolean hasSelection()
  {
    return getSelectionSize() > 0;
  }
  
  public int getSelectionSize()
  {
    if (this.selection == null) {
      return 0;
    }
    return this.selection.size();
  }
  
  /**
   * Expects one chosen member per dimension, in dimension order, and replaces each in place with
   * its match from the corresponding list. The loop stops at the first miss and returns false,
   * leaving the entries before it already replaced.
   */
  public boolean resolveMembers(List chosenMembers)
  {
    if (chosenMembers == null) {
      return false;
    }
    int count = chosenMembers.size();
    List chooseableMembers = getMembers();
    if (count != chooseableMembers.size()) {
      return false;
    }
    boolean foundMatch = true;
    Member choosenMember = null;
    Member chooseableMember = null;
    Member matchedMember = null;
    for (int i = 0; i < count; i++)
    {
      matchedMember = CubeMatcher.findMatch(
        (Member)chosenMembers.get(i), 
        (List)chooseableMembers.get(i));
      if (matchedMember == null)
      {
        foundMatch = false;
        break;
      }
      chosenMembers.set(i, matchedMember);
    }
    return foundMatch;
  }
  
  public List computeFirstMembers()
  {
    List members = getMembers();
    List firstMembers = new ArrayList();
    for (int i = 0; i < members.size(); i++)
    {
      List myMembers = (List)members.get(i);
      // Null or empty lists contribute nothing, so the result can be shorter than members, and its
      // positions then no longer line up with dimensions.
      if ((myMembers != null) && (myMembers.size() > 0)) {
        firstMembers.add(myMembers.get(0));
      }
    }
    return firstMembers;
  }
  
  public List getTuple(int offset)
  {
    List members = getMembers();
    // Out-of-range offsets fall back to 0, the first tuple. With no members cellCount is 0, so
    // every offset resets and an empty tuple comes back.
    if ((offset < 0) || (offset >= getCellCount())) {
      offset = 0;
    }
    ArrayList tuple = new ArrayList();
    int[] indices = new int[members.size()];
    int i = members.size() - 1;
    for (; i >= 0; i--)
    {
      // Continuing sizes [2, 3] with offset 4: indices[1] = 4 / 3 = 1, leaving 1, and then
      // indices[0] = 1.
      indices[i] = (offset / this.strides[i]);
      offset -= indices[i] * this.strides[i];
    }
    for (i = 0; i < members.size(); i++) {
      // Indices are read in reverse, so offset 4 yields item 1 of list 0 and item 1 of list 1, and
      // offset 5 yields items 1 and 2.
      tuple.add(((List)members.get(i)).get(indices[(indices.length - 1 - i)]));
    }
    return tuple;
  }
}
