/*
 * Keeps a two-way map between member IDs and aliases in two Hashtables, filled together by
 * putNameAndAlias and read by getName (alias to ID) and getAlias (ID to alias).
 */
package com.brinera.analyzer.olap.sql;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HYAOLAPSQLMemberAliases
{
  protected static final int NUMLOOKUPS = 20;
  protected Hashtable m_hshIDKeys;
  protected Hashtable m_hshAliasKeys;

  public HYAOLAPSQLMemberAliases()
  {
    init();
  }

  protected void init()
  {
    this.m_hshIDKeys = new Hashtable(NUMLOOKUPS);
    this.m_hshAliasKeys = new Hashtable(NUMLOOKUPS);
  }

  /**
   * Rebuilds the copy from the ID map alone, replaying each pair through putNameAndAlias.
   */
  public HYAOLAPSQLMemberAliases cloneObject()
  {
    HYAOLAPSQLMemberAliases olapAliases = new HYAOLAPSQLMemberAliases();

    Set entries = this.m_hshIDKeys.entrySet();
    if (entries == null)
      return olapAliases;

    Map.Entry entry = null;
    Iterator iter = entries.iterator();
    while (iter.hasNext())
    {
      entry = (Map.Entry)iter.next();
      olapAliases.putNameAndAlias((String)entry.getKey(), (String)entry.getValue());
    }

    return olapAliases;
  }

  /**
   * Hashtable rejects null keys and values, so both arguments must be non-null. Reusing an alias
   * for a new ID repoints the alias but leaves the old ID entry in place.
   */
  public void putNameAndAlias(String strID, String strAlias)
  {
    this.m_hshIDKeys.put(strID, strAlias);
    this.m_hshAliasKeys.put(strAlias, strID);
  }

  public String getName(String strAlias)
  {
    try
    {
      // Any exception from the lookup, such as one from a null key, yields null, the same as a
      // missing alias.
      return (String)this.m_hshAliasKeys.get(strAlias); } catch (Exception ex) {
    }
    return null;
  }

  public String getAlias(String strID)
  {
    try
    {
      return (String)this.m_hshIDKeys.get(strID); } catch (Exception ex) {
    }
    return null;
  }

  public int getIDCount()
  {
    return this.m_hshIDKeys.size();
  }
}
