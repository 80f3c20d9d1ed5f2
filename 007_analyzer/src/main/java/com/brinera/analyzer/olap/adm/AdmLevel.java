/*
 * Wraps a named group from the domain API as an OLAP level. setFrom records the group and takes
 * the level name from it. clear releases any held members and drops the group but keeps the name.
 * destroy also discards the member list itself, so the level holds nothing afterwards until
 * setFrom or setName is called again.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.Level;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AdmLevel extends NativeErrorSupport implements Level, CubeInfo
{
  /**
   * Starts as an empty string rather than null, so getName has a value to return before setName or
   * setFrom runs.
   */
  protected String m_strLevelName = "";
  /**
   * Null until a list is assigned; clear and destroy both check for null before using it.
   */
  protected LinkedList m_lMemberList = null;

  // the named group this level was built from.
  protected IAPMdNamedGroup m_ADMNamedGroup;

  //----------------------------------------------------------------------
  public void clear()
  //----------------------------------------------------------------------
  {
    if (m_lMemberList != null) {
      Iterator itrSubList = m_lMemberList.iterator();
      // release() is called on every member before the list is emptied, because after clear the
      // level keeps no reference to them.
      while (itrSubList.hasNext())
        ((Member)itrSubList.next()).release();
      m_lMemberList.clear();
    }
    // Only the group is dropped; the level name survives, so getName still answers after clear.
    m_ADMNamedGroup = null;
  }

  //----------------------------------------------------------------------
  public void destroy()
  //----------------------------------------------------------------------
  {
    clear();
    // Unlike clear, which leaves an empty list, destroy replaces the list reference with null.
    m_lMemberList = null;
  }

  //----------------------------------------------------------------------
  public String getName()
  //----------------------------------------------------------------------
  {
    return m_strLevelName;
  }

  //----------------------------------------------------------------------
  public Integer getNumber()
  //----------------------------------------------------------------------
  {
    // not implemented
    return new Integer(0);
  }

  //----------------------------------------------------------------------
  public Member getMember( String strName )
  //----------------------------------------------------------------------
  {
    // not implemented
    return null;
  }

  //----------------------------------------------------------------------
  public List getMemberNames()
  //----------------------------------------------------------------------
  {
    // not implemented
    return null;
  }

  //----------------------------------------------------------------------
  public List getMembers()
  //----------------------------------------------------------------------
  {
    // not implemented
    return null;
  }

  //----------------------------------------------------------------------
  public List getMemberProperties()
  //----------------------------------------------------------------------
  {
    // not implemented
    return null;
  }

  //----------------------------------------------------------------------
  public void setName( String strName )
  //----------------------------------------------------------------------
  {
    m_strLevelName = strName;
  }

  //----------------------------------------------------------------------
  public void setFrom( IAPMdNamedGroup namedGrp )
  //----------------------------------------------------------------------
  {
    m_ADMNamedGroup = namedGrp;
    // The group is cast to IAPNamedObject to read its name, so setFrom needs a group that also
    // implements that interface; a null group fails here when getName is called on it.
    m_strLevelName = ((IAPNamedObject)m_ADMNamedGroup).getName();
    // A newly set group starts with no members: the list reference is replaced by null, not
    // emptied.
    m_lMemberList = null;
  }
}
