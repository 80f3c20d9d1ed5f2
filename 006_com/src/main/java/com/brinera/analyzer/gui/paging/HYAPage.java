/*
 * Holds a page as an ordered list of HYAPageMember wrappers: the first iDimCount are built as OLAP
 * members and the rest with the extra argument 1. It returns views of all members, of the OLAP
 * members only, or of the viewport members only. Equality and hash code both come from a
 * colon-joined string of display names, which is cached after it is first built and compared
 * ignoring case.
 */
package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Class that represents a single page. A page is a path of members: the first ones are
 * OLAP dimension members, the remaining ones are viewport members.
 *
 */
public class HYAPage {

  protected List mPageMembers = null; // List<HYAPageMember>

  /**
   * Set on the first non-empty toDelimitedString call; nothing in this class clears it, so it
   * keeps the names as they were at that first call.
   */
  private String mCachedDelimitedDisplay = null;

  /**
   * iDimCount must not exceed olapList.size(), or get throws; example: four members with iDimCount
   * 3 give three OLAP members and one built with 1.
   */
  public HYAPage(List olapList, int iDimCount) {
    super();

    mPageMembers = new Vector();
    int i = 0;
    for (i = 0; i < iDimCount; i++) {
      mPageMembers.add(new HYAPageMember((HYAOLAPMember) olapList.get(i)));
    }

    for (i = iDimCount; i < olapList.size(); i++) {
      mPageMembers.add(new HYAPageMember((HYAOLAPMember) olapList.get(i), 1));
    }
  }

  public List getOLAPPage() {
    List returnList = new Vector();

    Iterator iPageMembers = mPageMembers.iterator();
    while (iPageMembers.hasNext()) {
      HYAPageMember aMember = (HYAPageMember) iPageMembers.next();
      if (aMember.isOLAPMember()) {
        returnList.add(aMember.getMember());
      }
    }

    return returnList;
  }

  public List getViewPortPage() {
    List returnList = new Vector();

    Iterator iPageMembers = mPageMembers.iterator();
    while (iPageMembers.hasNext()) {
      HYAPageMember aMember = (HYAPageMember) iPageMembers.next();
      if (aMember.isViewPortMember()) {
        returnList.add(aMember.getMember());
      }
    }

    return returnList;
  }

  public List getPage() {
    List returnList = new Vector();

    Iterator iPageMembers = mPageMembers.iterator();
    while (iPageMembers.hasNext()) {
      HYAPageMember aMember = (HYAPageMember) iPageMembers.next();
      returnList.add(aMember.getMember());
    }

    return returnList;
  }

  public String toDelimitedString() {
    if (mCachedDelimitedDisplay != null) {
      return mCachedDelimitedDisplay;
    }

    // An empty page returns "" each time without filling the cache.
    if (mPageMembers.size() == 0) {
      return "";
    }

    StringBuffer returnValue = new StringBuffer("");

    for (int i = 0; i < mPageMembers.size(); i++) {
      if (i > 0) {
        returnValue.append(':');
      }

      // Example: members with display names A, B and C give "A:B:C".
      returnValue.append(((HYAPageMember) mPageMembers.get(i)).getMember().getDisplayName());
    }

    mCachedDelimitedDisplay = returnValue.toString();

    return mCachedDelimitedDisplay;
  }

  public boolean equals(Object obj) {

    if (!(obj instanceof HYAPage)) {
      return false;
    }

    HYAPage tmpPage = (HYAPage) obj;

    return toDelimitedString().equalsIgnoreCase(tmpPage.toDelimitedString());
  }

  public int hashCode() {
    String display = toDelimitedString();
    int hash = 0;
    for (int i = 0; i < display.length(); i++) {
      // Upper- and then lower-casing each character mirrors equalsIgnoreCase, so pages that are
      // equal apart from case get the same hash.
      hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(display.charAt(i)));
    }
    return hash;
  }

  public boolean containsMembers(List memberList) {

    if (memberList == null) {
      return false;
    }

    HYAOLAPMember tmpMem = null;

    // Looks among all members, not only the OLAP ones; an empty memberList returns true.
    List olapPageList = getPage();

    Iterator memIt = memberList.iterator();
    while (memIt.hasNext()) {
      tmpMem = (HYAOLAPMember) memIt.next();
      if (HYAOLAPSupport.blFindMemberInList(tmpMem, olapPageList) == null) {
        return false;
      }
    }

    return true;
  }

  public boolean olapPageEquals(HYAPage page) {

    List secondPage = page.getOLAPPage();
    List firstPage = getOLAPPage();

    if (firstPage == null || secondPage == null) {
      return false;
    }
    else if (firstPage.size() != secondPage.size()) {
      return false;
    }
    boolean pagesAreEqual = true;
    // Compares by position and stops at the first mismatch; two empty OLAP lists count as equal.
    for (int i = 0; i < firstPage.size(); i++) {
      pagesAreEqual = HYAOLAPSupport.blMembersAreEqual((HYAOLAPMember) firstPage
          .get(i), (HYAOLAPMember) secondPage.get(i));
      if (!pagesAreEqual) {
        break;
      }
    }

    return pagesAreEqual;
  }

}
