/*
 * Presents a native administration hierarchy handle as an analyzer Hierarchy and loads its levels
 * lazily. setFrom binds the handle, copies its name and resets the cached lists. The first call to
 * getLevels, getLevelNames or getLevel then runs populateLevelList, which wraps each named group
 * of the handle in an AdmLevel. clear and destroy release the cached objects, and the member
 * lookups always return null.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.DimSelQueryBuilder;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Analyzer Object Model &lt;-&gt; Administration OLAP Interface Interoperator class.
 */
public class AdmHierarchy
    extends NativeErrorSupport
    implements Hierarchy, CubeInfo {
  protected String m_strHierName = "";
  /**
   * Null means the levels are not loaded yet; the next level accessor fills it from m_ADMHier.
   */
  protected LinkedList m_lLevelList = null;
  protected LinkedList m_lMemberList = null;
  protected IAPMdHierarchy m_ADMHier = null;
  protected AdmDimension m_Dim = null;

  /**
   * clear the resources
   */
  public void clear() {
    // Each level is destroyed before the list is emptied. The list stays non-null, so a later
    // getLevels returns an empty list instead of reloading.
    if (m_lLevelList != null) {
      Iterator i = m_lLevelList.iterator();
      while (i.hasNext()) {
         ( (AdmLevel) i.next()).destroy();
      }

      m_lLevelList.clear();
    }

    if (m_lMemberList != null) {
      Iterator i = m_lMemberList.iterator();
      while (i.hasNext()) {
         ( (Member) i.next()).release();
      }

      m_lMemberList.clear();
    }

    m_ADMHier = null;
  }

  /**
   * destroy the object, freeing resources
   */
  public void destroy() {
    clear();

    // With both lists and the handle nulled, the next level access tries to reload through a null
    // handle, fails, and the accessor returns null.
    m_lLevelList = null;
    m_lMemberList = null;

    m_Dim = null;
  }

  /**
   * get hierarchy name
   */
  public String getName() {
    return m_strHierName;
  }

  /**
   * get the list of level names
   */
  public List getLevelNames() {
    try {
      if (m_lLevelList == null) {
        populateLevelList();
      }
      // A new list is built on each call, so callers can change it without affecting the cache;
      // getLevels, by contrast, hands out the cached list itself.
      LinkedList lNames = new LinkedList();
      Iterator i = m_lLevelList.iterator();
      while (i.hasNext()) {
        String strLevelName = ( (AdmLevel) i.next()).getName();
        lNames.add(strLevelName);
      }
      return lNames;
    }
    catch (Exception e) {
      HYAUtil.logException(e);
      return null;
    }
  }

  /**
   * get the levels list
   */
  public List getLevels() {
    try {
      if (m_lLevelList == null) {
        populateLevelList();
      }
      return m_lLevelList;
    }
    catch (Exception e) {
      HYAUtil.logException(e);
      return null;
    }
  }

  /**
   * get the level with the given name (case-insensitive), or null
   */
  public DimSelQueryBuilder getLevel(String strLevelName) {
    try {
      if (m_lLevelList == null) {
        populateLevelList();
      }
      Iterator i = m_lLevelList.iterator();
      while (i.hasNext()) {
        AdmLevel l = (AdmLevel) i.next();
        // The first match wins, so "year" finds a level named "YEAR". A null name never matches,
        // so null is returned.
        if (l.getName().equalsIgnoreCase(strLevelName)) {
          return l;
        }
      }
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return null;
  }

  /**
   * not supported; always returns null
   */
  public Dimension getMember(String strMemberName) {
    return null;
  }

  /**
   * not supported; always returns null
   */
  public List getMemberNames() {
    return null;
  }

  /**
   * not supported; always returns null
   */
  public List getMembers() {
    return null;
  }

  /**
   * sets the dimension
   */
  public Boolean setDim(Dimension dim) {
    try {
      // A Dimension that is not an AdmDimension makes this cast throw, which yields false and
      // leaves m_Dim unchanged.
      m_Dim = (AdmDimension) dim;
      return new Boolean(true);
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return new Boolean(false);
  }

  /**
   * sets the name
   */
  public void setName(String str) {
    m_strHierName = str;
  }

  public void setFrom(IAPMdHierarchy hier) {
    m_ADMHier = hier;

    // The handle must also be an IAPNamedObject, or this cast throws.
    m_strHierName = ( (IAPNamedObject) m_ADMHier).getName();

    // Nulling the lists forces the next access to load levels from the new handle; old levels are
    // not destroyed here.
    m_lLevelList = null;
    m_lMemberList = null;
  }

  protected DimSelQueryBuilder convertLevel(IAPMdNamedGroup group) {
    AdmLevel l = new AdmLevel();
    l.setFrom(group);

    return l;
  }

  public void populateLevelList() throws Exception {
    // One-element out-parameter filled by the native item call.
    int ErrorReturn[] = new int[1];

    // Set before the native walk; if it throws, the partly filled list is dropped so the next call
    // reloads it.
    m_lLevelList = new LinkedList();

    try {

      IAPIterator iter = m_ADMHier.getNamedGroups();

      iter.first();
      while (!iter.done()) {
        IAPMdNamedGroup group = (IAPMdNamedGroup) iter.item(ErrorReturn);
        m_lLevelList.add(convertLevel(group));
        iter.next();
      }
    }
    catch (Exception e) {
      HYAUtil.logException(e);
      m_lLevelList = null;
      // Rethrown so the calling accessor logs the failure again and returns null.
      throw e;
    }
  }

}
