/*
 * Groups string items under a named dimension, with flags marking whether the dimension is in play
 * and whether it is a measure. The constructors chain, each adding one setting to the last, and
 * equals compares only the dimension name, ignoring case, against another container or a plain
 * string.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;

class DimContainer
{
  String 		m_strDimName;
  /**
   * Raw list of item strings; getItems returns this same list, so callers' changes show up here.
   */
  ArrayList		m_lstItems;
  boolean		m_bInPlay;
  boolean		m_bIsMeasure;
  
  public DimContainer(final String strDimName)
  {
    m_strDimName = strDimName;
    m_lstItems = new ArrayList();
  }
  public DimContainer(final String strDimName, final String strInitialItem)
  {
    // Runs the one-argument constructor first so the item list exists before the initial item is
    // added.
    this(strDimName);
    m_lstItems.add(strInitialItem);
  }
  public DimContainer(final String strDimName, final String strInitialItem, final boolean bInPlay)
  {
    this(strDimName, strInitialItem);
    m_bInPlay = bInPlay;
  }
  public DimContainer(final String strDimName, final String strInitialItem, final boolean bInPlay, final boolean bIsMeasure)
  {
    this(strDimName, strInitialItem, bInPlay);
    m_bIsMeasure = bIsMeasure;
  }
  
  public String getDimName()
  {
    return m_strDimName;
  }
  public void addItem(final String strVal)
  {
    m_lstItems.add(strVal);
  }
  public ArrayList getItems()
  {
    return m_lstItems;
  }
  public boolean inPlay()
  {
    return m_bInPlay;
  }
  public void inPlay(boolean bInPlay)
  {
    m_bInPlay = bInPlay;
  }
  public boolean isMeasure()
  {
    return m_bIsMeasure;
  }
  public void isMeasure(boolean bIsMeasure)
  {
    m_bIsMeasure = bIsMeasure;
  }
  // Matches another DimContainer or a String by dimension name, ignoring case
  public boolean equals(Object obj)
  {
    boolean bEqual = false;
    
    if (obj == null ||
        !(obj instanceof DimContainer ||
          obj instanceof String)
       )
    {
      return false;
    }
    String strTest = null;
    if (obj instanceof DimContainer)
    {
      strTest = ((DimContainer)obj).getDimName();
    }
    else if (obj instanceof String)
    {
      strTest = (String)obj;
    }
    if (strTest != null)
    {
      // Flags and items are ignored, so a container named "Region" equals the string "REGION".
      bEqual = m_strDimName.equalsIgnoreCase(strTest);
    }
    
    return bEqual;
  }
}
