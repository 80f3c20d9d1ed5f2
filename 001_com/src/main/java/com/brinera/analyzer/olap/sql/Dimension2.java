/*
 * Models an OLAP dimension backed by SQL tables: a set of levels identified by level number, a
 * fact-table column, and a tree of table joins reaching outward from that column. Level 0 starts
 * out as a synthetic 'ALL' level, and neither removeLevel nor shiftLevel will move it. Member
 * navigation (parent, children, siblings, descendants, ancestors, leaves, whole levels) builds an
 * equality clause on a level's key expression and passes it to a target level's queryMembers.
 * Level 0 is answered by a freshly built default member instead of a query. resolveMember
 * dispatches on a member's selection mode to these navigators, objectFromXML rebuilds levels, fact
 * column and joins from a DIMENSION node, and objectToXMLNode writes them back at version 700.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class Dimension2
  extends com.brinera.analyzer.utils.xml.HYAXMLBase
  implements com.brinera.analyzer.olap.DimensionBase, com.brinera.analyzer.olap.ExtendedDimension, com.brinera.analyzer.olap.IHYAOLAPTypes
{

  /**
   * Always returns null, so callers get no default hierarchy name from this dimension.
   */
  public String getHierarchyDefltName()
  {
    return null;
  }

  /**
   * resetState runs first and, given false, clears the cube field, so setCube must come after it
   * or the cube passed in would be lost.
   */
  public Dimension2(com.brinera.analyzer.olap.OlapCubeView dimCube)
  {
    super("DIMENSION");
    resetState(false);
    setCube(dimCube);
  }

  /**
   * Returns the dimension to an empty state that holds only the default level. keepParent
   * preserves the cube link, which objectFromXML relies on because legacy loading reads the fact
   * column from that cube.
   */
  protected void resetState(boolean keepParent)
  {
    m_strName = "";
    m_sqlFactColumn = null;
    m_lstLevels = new LinkedList();
    if (!keepParent)
      m_olapCube = null;
    m_sqlFactTableJoin = null;
    m_sqlJoinMap = null;
    addDefaultLevel();
  }

  public List resolveMember(com.brinera.analyzer.olap.common.Member enMember, Boolean blIncludeSelf)
  {
    List myList = new LinkedList();
    if (enMember == null)
      return myList;
    // Result entries use a copy set to plain mode 0, so the caller's member keeps its own
    // selection mode.
    com.brinera.analyzer.olap.common.Member enTrueMember = (com.brinera.analyzer.olap.common.Member)enMember.clone();
    enTrueMember.setSelMode(0);
    // A level-0 member whose name differs from the dimension name (ignoring case) is treated as
    // unplaced. It is looked up across all levels by name, and an unknown name gives an empty
    // list. When found, the level is written into both the copy and the caller's member.
    if (enMember.getLevel().intValue() == 0 && getName().compareToIgnoreCase(enMember.getName()) != 0)
    {
      com.brinera.analyzer.olap.common.Member enMemberCheck = getMember(enMember.getName());
      if (enMemberCheck == null)
        return myList;
      enTrueMember.setLevel(enMemberCheck.getLevel());
      enMember.setLevel(enMemberCheck.getLevel());
    }
    int nLevel = enMember.getLevel().intValue();
    // Each selection mode picks a navigator, and any code outside 0 to 9 gives an empty list.
    // Modes 1 and 2 unbox blIncludeSelf, so it must be non-null for them.
    switch (enMember.getSelMode())
    {
      case 0:
        myList.add(enTrueMember);
        break;

      case 1:
        if (blIncludeSelf.booleanValue())
          myList.add(enTrueMember);
        myList.addAll(collectChildren(enMember));
        break;

      case 2:
        if (blIncludeSelf.booleanValue())
          myList.add(enTrueMember);
        myList.addAll(getDescendants(enMember));
        break;

      case 3:
        myList.add(getParent(enMember));
        break;

      case 4:
        myList.addAll(collectAncestors(enMember));
        break;

      case 5:
        // Siblings of a level-0 member come back empty from collectSiblingsByName, so adding the
        // member here makes it the only result.
        if (nLevel == 0)
          myList.add(enTrueMember);
        myList.addAll(getSiblings(enMember));
        break;

      case 6:
        myList.addAll(getLeafMembers(enMember));
        break;

      case 7:
        myList.add(getMemberDeflt());
        break;

      // Modes 8 and 9 both return every member of the member's own level.
      case 8:
        myList.addAll(getMembersAtLevel(enMember));
        break;

      case 9:
        myList.addAll(getMembersAtLevel(enMember));
        break;
    }
    return myList;
  }

  /**
   * Builds level 0, whose name, key expression and label expression are all the quoted SQL literal
   * 'ALL' rather than a table column. addLevel recognises this name, so a level 0 loaded from XML
   * can replace it.
   */
  protected void addDefaultLevel()
  {
    Level enLevel = new Level(this);
    enLevel.setDimension(this);
    enLevel.setLevelNumber(0);
    enLevel.setName("'ALL'");
    enLevel.setKeyColumn(new SqlColumn(null, null, null, "'ALL'", 12));
    enLevel.setLabelColumn(new SqlColumn(null, null, null, "'ALL'", 12));
    addLevel(enLevel);
  }

  /**
   * Stops at the first level that shares the new one's name or number. If both name and number
   * match, or the old one is the 'ALL' placeholder with the same number, the new level is appended
   * and the old one removed. Any other clash drops the new level and returns FALSE, while no clash
   * appends it and returns TRUE. Example: with only 'ALL' at 0, adding Year at 1 returns TRUE;
   * adding another name at 1 then returns FALSE.
   */
  public Boolean addLevel(Level enLevelNew)
  {
    Level enLevelExisting = null;
    Boolean enValue = null;
    boolean blAdded = false;
    for (Iterator i = m_lstLevels.iterator(); i.hasNext() && !blAdded;)
    {
      Level enLevel = (Level)i.next();
      if (enLevel.getName().compareTo(enLevelNew.getName()) == 0 || enLevel.getLevelNumber().intValue() == enLevelNew.getLevelNumber().intValue())
      {
        blAdded = true;
        if ((enLevel.getName().compareTo(enLevelNew.getName()) == 0 && enLevel.getLevelNumber().intValue() == enLevelNew.getLevelNumber().intValue()) || ("'ALL'".compareTo(enLevel.getName()) == 0 && enLevel.getLevelNumber().intValue() == enLevelNew.getLevelNumber().intValue()))
        {
          enLevelNew.setDimension(this);
          m_lstLevels.add(enLevelNew);
          enLevelExisting = enLevel;
        }
      }
    }

    if (!blAdded)
    {
      enLevelNew.setDimension(this);
      m_lstLevels.add(enLevelNew);
    }
    if (enLevelExisting != null)
    {
      m_lstLevels.remove(enLevelExisting);
      blAdded = false;
    }
    enValue = new Boolean(!blAdded);
    return enValue;
  }

  /**
   * Finds a level by its level number, not by its list position, which follows insertion order.
   * Returns null when no level carries that number.
   */
  public Level getLevelAt(int nIndex)
  {
    Level enLevel = null;
    for (Iterator i = m_lstLevels.iterator(); i.hasNext();)
    {
      enLevel = (Level)i.next();
      if (enLevel.getLevelNumber().intValue() == nIndex)
        return enLevel;
    }

    return null;
  }

  /**
   * Returns the field itself, so changes made by the caller alter this dimension's levels.
   */
  public List getLevels()
  {
    return m_lstLevels;
  }

  /**
   * Null and level 0 are ignored. After a removal every higher level moves down by one, keeping
   * numbers contiguous, which the descendant and ancestor walks need because they stop at the
   * first missing number.
   */
  public void removeLevel(Level enLevel)
  {
    if (enLevel == null || enLevel.getLevelNumber().intValue() == 0)
      return;
    if (m_lstLevels.remove(enLevel))
    {
      int nIndex = enLevel.getLevelNumber();
      int nLevelHigh = 0;
      Level enLevel1 = null;
      for (Iterator i = m_lstLevels.iterator(); i.hasNext();)
      {
        enLevel1 = (Level)i.next();
        if (nLevelHigh < enLevel1.getLevelNumber().intValue())
          nLevelHigh = enLevel1.getLevelNumber();
      }

      // close the gap left by the removed level
      for (; nIndex <= nLevelHigh; nIndex++)
      {
        // Example: with levels 0 to 3 and level 2 removed, nLevelHigh is 3. The pass for 2
        // renumbers level 3 to 2, and the pass for 3 finds no level 4. Ascending order matters,
        // since each pass looks for a number that has not yet been renumbered.
        enLevel1 = getLevelAt(nIndex + 1);
        if (enLevel1 != null)
          enLevel1.setLevelNumber(enLevel1.getLevelNumber().intValue() - 1);
      }

    }
  }

  /**
   * Swaps the selected level's number with its neighbour's: true moves it to the next higher
   * number, false to the next lower. Nothing changes for level 0, for a target of 0 (so 'ALL'
   * keeps its place), or when no level holds the target. Example: shifting level 2 down swaps
   * numbers with level 1.
   */
  public void shiftLevel(Level enLevelSel, boolean blUpDown)
  {
    if (enLevelSel == null || enLevelSel.getLevelNumber().intValue() == 0)
      return;
    if (m_lstLevels.contains(enLevelSel))
    {
      int nIndex = enLevelSel.getLevelNumber();
      int nIndexNew = nIndex;
      if (blUpDown)
        nIndexNew++;
      else
        nIndexNew--;
      if (nIndexNew == 0)
        return;
      Level enLevel = getLevelAt(nIndexNew);
      if (enLevel == null)
      {
        return;
      } else
      {
        enLevel.setLevelNumber(nIndex);
        enLevelSel.setLevelNumber(nIndexNew);
        return;
      }
    }
  }

  public String getRawName()
  {
    return m_strName;
  }

  /**
   * Builds a new top member on each call, at level 0, named after the dimension and flagged with
   * the isVirtCube property.
   */
  public com.brinera.analyzer.olap.common.Member getMemberDeflt()
  {
    com.brinera.analyzer.olap.common.Member enType = new com.brinera.analyzer.olap.common.Member(getRawName(), getRawName(), getName(), new Integer(0));
    enType.setProperty("isVirtCube", true);
    enType.setIndent(0);
    return enType;
  }

  /**
   * A one-element list holding a fresh default member.
   */
  public List getTopMemberList()
  {
    List myList = new LinkedList();
    myList.add(getMemberDeflt());
    return myList;
  }

  /**
   * Returns null, not an empty list, when there are no levels, no member, no member level, or no
   * level with that number. Otherwise returns whatever the member's level finds for the member's
   * name.
   */
  public List getLevelMembers(com.brinera.analyzer.olap.common.Member enMember)
  {
    if (m_lstLevels.isEmpty() || enMember == null || enMember.getLevel() == null)
    {
      return null;
    } else
    {
      Level enLevel = getLevelAt(enMember.getLevel().intValue());
      if (enLevel == null)
        return null;
      return enLevel.findMembers(enMember.getName(), true);
    }
  }

  public com.brinera.analyzer.olap.common.Member getParent(com.brinera.analyzer.olap.common.Member enMember)
  {
    if (enMember == null)
      return null;
    else
      return findParent(enMember.getName(), enMember.getDisplayName(), enMember.getLevel());
  }

  /**
   * The clause compares this level's key expression with the escaped primary name, quoted unless
   * the level is numeric. The level above is queried with it, and only the first row is used.
   * Example: a member Q1 at level 2 whose key expression is K sends K = 'Q1' to level 1. Levels
   * below 1 have no parent and give null.
   */
  public com.brinera.analyzer.olap.common.Member findParent(String strPrimary, String strExpression, Integer intLevel)
  {
    if (intLevel == null || intLevel.intValue() < 1)
      return null;
    Level enLevel = getLevelAt(intLevel.intValue());
    if (enLevel == null)
      return null;
    Level enLevel1 = getLevelAt(intLevel.intValue() - 1);
    if (enLevel1 == null)
      return null;
    StringBuffer myBuffer = new StringBuffer();
    String strDimension = enLevel.getKeyColumn().getColumnExpression();
    myBuffer.append(strDimension + " = ");
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    myBuffer.append(OlapSqlBuilder.escapeQuotes(strPrimary));
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    // A parent at level 0 is always the default member, so no query runs for level-1 members.
    if (enLevel1.getLevelNumber().intValue() == 0)
      return getMemberDeflt();
    List lstParent = enLevel1.queryMembers(myBuffer.toString());
    if (lstParent == null || lstParent.isEmpty())
      return null;
    else
      return (com.brinera.analyzer.olap.common.Member)lstParent.get(0);
  }

  public List getSiblings(com.brinera.analyzer.olap.common.Member enMember)
  {
    return collectSiblingsOf(enMember, true);
  }

  /**
   * A null member gives an empty list here, whereas collectChildrenOf gives null.
   */
  public List collectSiblingsOf(com.brinera.analyzer.olap.common.Member enMember, boolean blIncludeSelf)
  {
    if (enMember == null)
      return new LinkedList();
    else
      return collectSiblingsByName(enMember.getName(), enMember.getDisplayName(), enMember.getLevel(), blIncludeSelf);
  }

  /**
   * With no parent found, the whole level is returned. Otherwise the clause compares the parent
   * level's key expression with the parent's name, and this level is queried with it. When
   * blIncludeSelf is false no query runs; instead a single PathEntry carrying that clause and the
   * parent's level number is returned.
   */
  public List collectSiblingsByName(String strPrimary, String strExpression, Integer intLevel, boolean blIncludeSelf)
  {
    if (intLevel == null || intLevel.intValue() < 1)
      return new LinkedList();
    Level enLevel = getLevelAt(intLevel.intValue());
    if (enLevel == null)
      return new LinkedList();
    com.brinera.analyzer.olap.common.Member enParent = findParent(strPrimary, strExpression, intLevel);
    if (enParent == null)
      return membersAtLevelByName(strPrimary, strExpression, intLevel, blIncludeSelf);
    StringBuffer myBuffer = new StringBuffer();
    Level enLevelParent = getLevelAt(enParent.getLevel().intValue());
    String strDimension = enLevelParent.getKeyColumn().getColumnExpression();
    myBuffer.append(strDimension + " = ");
    if (!enLevelParent.isNumeric())
      myBuffer.append("'");
    myBuffer.append(OlapSqlBuilder.escapeQuotes(enParent.getName()));
    if (!enLevelParent.isNumeric())
      myBuffer.append("'");
    if (!blIncludeSelf)
    {
      LinkedList myList = new LinkedList();
      myList.add(new PathEntry(myBuffer.toString(), enLevelParent.getLevelNumber().intValue()));
      return myList;
    } else
    {
      return enLevel.queryMembers(myBuffer.toString());
    }
  }

  public List getChildren(String strPrimary, String strExpression, Integer intLevel)
  {
    return collectChildrenByName(strPrimary, strExpression, intLevel, true);
  }

  public List collectChildren(com.brinera.analyzer.olap.common.Member enMember)
  {
    return collectChildrenOf(enMember, true);
  }

  public List collectChildrenOf(com.brinera.analyzer.olap.common.Member enMember, boolean blIncludeSelf)
  {
    if (enMember == null)
      return null;
    else
      return collectChildrenByName(enMember.getName(), enMember.getDisplayName(), enMember.getLevel(), blIncludeSelf);
  }

  /**
   * intLevel must be non-null. Returns an empty list when the next level does not exist, and from
   * level 0 the children are all of level 1. Otherwise the clause is built on the member's own
   * level key and applied to the child level, or returned as a PathEntry when blIncludeSelf is
   * false.
   */
  public List collectChildrenByName(String strPrimary, String strExpression, Integer intLevel, boolean blIncludeSelf)
  {
    Level enLevelChild = getLevelAt(intLevel.intValue() + 1);
    if (enLevelChild == null)
      return new LinkedList();
    int nLevel = intLevel.intValue();
    if (nLevel == 0)
      return membersAtLevelByName(null, null, new Integer(1), blIncludeSelf);
    Level enLevel = getLevelAt(nLevel);
    if (enLevel == null)
      return new LinkedList();
    String strDimension = enLevel.getKeyColumn().getColumnExpression();
    StringBuffer myBuffer = new StringBuffer();
    myBuffer.append(strDimension + " = ");
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    myBuffer.append(OlapSqlBuilder.escapeQuotes(strPrimary));
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    if (!blIncludeSelf)
    {
      LinkedList myList = new LinkedList();
      myList.add(new PathEntry(myBuffer.toString(), enLevel.getLevelNumber().intValue()));
      return myList;
    } else
    {
      return enLevelChild.queryMembers(myBuffer.toString());
    }
  }

  public List getLeafMembers(com.brinera.analyzer.olap.common.Member enMember)
  {
    return getLeafMembersOf(enMember, true);
  }

  public List getLeafMembersOf(com.brinera.analyzer.olap.common.Member enMember, boolean blIncludeSelf)
  {
    return getLeafMembersByName(enMember.getName(), enMember.getDisplayName(), enMember.getLevel(), blIncludeSelf);
  }

  /**
   * Ignores the member passed in: it picks the level with the highest number and returns all of
   * its members. Example: with levels 0 to 3 it returns every level-3 member; with only 'ALL' it
   * returns the default member.
   */
  public List getLeafMembersByName(String strPrimary, String strExpression, Integer intLevel, boolean blIncludeSelf)
  {
    Level enLevel = null;
    for (Iterator i = getLevels().iterator(); i.hasNext();)
    {
      Level enLevelTmp = (Level)i.next();
      if (enLevel == null)
      {
        enLevel = enLevelTmp;
      } else
      {
        if (enLevelTmp.getLevelNumber().intValue() > enLevel.getLevelNumber().intValue())
          enLevel = enLevelTmp;
      }
    }

    if (enLevel == null)
      return new LinkedList();
    else
      return membersAtLevelByName(null, null, enLevel.getLevelNumber(), blIncludeSelf);
  }

  public List getMembersAtLevel(com.brinera.analyzer.olap.common.Member enMember)
  {
    return membersAtLevelOf(enMember, true);
  }

  public List membersAtLevelOf(com.brinera.analyzer.olap.common.Member enMember, boolean blIncludeSelf)
  {
    return membersAtLevelByName(enMember.getName(), enMember.getDisplayName(), enMember.getLevel(), blIncludeSelf);
  }

  /**
   * Returns every member of the given level through queryMembers with no clause, while level 0
   * gives just the default member. When blIncludeSelf is false the result is empty, which the
   * sibling and child navigators pass on unchanged.
   */
  public List membersAtLevelByName(String strPrimary, String strExpression, Integer intLevel, boolean blIncludeSelf)
  {
    Level enLevel = getLevelAt(intLevel.intValue());
    if (enLevel == null)
      return new LinkedList();
    if (!blIncludeSelf)
      return new LinkedList();
    if (intLevel.intValue() == 0)
    {
      LinkedList myList = new LinkedList();
      myList.add(getMemberDeflt());
      return myList;
    } else
    {
      return enLevel.queryMembers(null);
    }
  }

  public List getDescendants(com.brinera.analyzer.olap.common.Member enMember)
  {
    return collectDescendantsOf(enMember, true);
  }

  public List collectDescendantsOf(com.brinera.analyzer.olap.common.Member enMember, boolean blIncludeSelf)
  {
    return collectDescendantsByName(enMember.getName(), enMember.getDisplayName(), enMember.getLevel(), blIncludeSelf);
  }

  /**
   * Walks from the member's own level to ever higher numbers until a number is missing. The same
   * clause, built on the member's level key, is applied to each level. The member's own level is
   * queried too, so rows matching the member itself are part of the result. When blIncludeSelf is
   * false a PathEntry with the clause is returned instead, or nothing for level 0.
   */
  public List collectDescendantsByName(String strPrimary, String strExpression, Integer intLevel, boolean blIncludeSelf)
  {
    int nLevel = intLevel.intValue();
    LinkedList myList = new LinkedList();
    int nLevelIndex = nLevel;
    List lstEntries = null;
    Level enLevel = getLevelAt(nLevel);
    if (enLevel == null)
      return myList;
    String strDimension = enLevel.getKeyColumn().getColumnExpression();
    StringBuffer myBuffer = new StringBuffer();
    myBuffer.append(strDimension + " = ");
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    myBuffer.append(OlapSqlBuilder.escapeQuotes(strPrimary));
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    String strClause = myBuffer.toString();
    if (!blIncludeSelf)
    {
      LinkedList myList1 = new LinkedList();
      if (enLevel.getLevelNumber().intValue() != 0)
        myList1.add(new PathEntry(myBuffer.toString(), enLevel.getLevelNumber().intValue()));
      return myList1;
    }
    Level enLevelTmp = null;
    do
      if ((enLevelTmp = getLevelAt(nLevelIndex++)) != null)
      {
        if (enLevelTmp.getLevelNumber().intValue() == 0)
          lstEntries = membersAtLevelByName(null, null, new Integer(0), true);
        else
          lstEntries = enLevelTmp.queryMembers(strClause);
        if (lstEntries != null && !lstEntries.isEmpty())
          myList.addAll(lstEntries);
      } else
      {
        return myList;
      }
    while (true);
  }

  public List collectAncestors(com.brinera.analyzer.olap.common.Member enMember)
  {
    return collectAncestorsOf(enMember, true);
  }

  public List collectAncestorsOf(com.brinera.analyzer.olap.common.Member enMember, boolean blIncludeSelf)
  {
    return collectAncestorsByName(enMember.getName(), enMember.getDisplayName(), enMember.getLevel(), blIncludeSelf);
  }

  public List getAncestors(String strPrimary, String strExpression, Integer intLevel)
  {
    return collectAncestorsByName(strPrimary, strExpression, intLevel, true);
  }

  /**
   * Walks from the level above down to level 0, querying each with the clause built on the
   * member's own level key. It ends with the default member, when getLevelAt(-1) returns null.
   * Example: a level-3 member yields the level-2 matches, then the level-1 matches, then the
   * default member. Level-0 members have no ancestors.
   */
  public List collectAncestorsByName(String strPrimary, String strExpression, Integer intLevel, boolean blIncludeSelf)
  {
    int nLevel = intLevel.intValue();
    LinkedList myList = new LinkedList();
    if (nLevel == 0)
      return myList;
    int nLevelIndex = nLevel - 1;
    Level enLevel = getLevelAt(nLevel);
    if (enLevel == null)
      return myList;
    StringBuffer myBuffer = new StringBuffer();
    Level enLevel1 = null;
    String strDimension = enLevel.getKeyColumn().getColumnExpression();
    myBuffer.append(strDimension + " = ");
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    myBuffer.append(OlapSqlBuilder.escapeQuotes(strPrimary));
    if (!enLevel.isNumeric())
      myBuffer.append("'");
    String strClause = myBuffer.toString();
    if (!blIncludeSelf)
    {
      LinkedList myList1 = new LinkedList();
      myList1.add(new PathEntry(strClause, enLevel.getLevelNumber().intValue()));
      return myList1;
    }
    List lstEntries = null;
    do
      if ((enLevel1 = getLevelAt(nLevelIndex--)) != null)
      {
        if (enLevel1.getLevelNumber().intValue() == 0)
          lstEntries = membersAtLevelByName(null, null, new Integer(0), true);
        else
          lstEntries = enLevel1.queryMembers(strClause);
        if (lstEntries != null && !lstEntries.isEmpty())
          myList.addAll(lstEntries);
      } else
      {
        return myList;
      }
    while (true);
  }

  public com.brinera.analyzer.olap.IHYAOLAPServerExtended getExtendedInterface()
  {
    return this;
  }

  public int getDimType()
  {
    return 0;
  }

  public int getDataStorage()
  {
    return -1;
  }

  public com.brinera.analyzer.olap.OlapCubeView getCube()
  {
    return m_olapCube;
  }

  /**
   * Only an OlapCube is kept; any other view fails the cast and leaves the field null, as null
   * input does.
   */
  public void setCube(com.brinera.analyzer.olap.OlapCubeView dimCube)
  {
    try
    {
      m_olapCube = (OlapCube)dimCube;
    }
    catch (Throwable e)
    {
      m_olapCube = null;
    }
  }

  public String toString()
  {
    return getName();
  }

  public String getName()
  {
    return m_strName;
  }

  /**
   * After the name is stored, level 0 is asked to refresh its name; nothing more happens if no
   * level 0 exists.
   */
  public void setName(String strName)
  {
    m_strName = strName;
    Level enLevel = getLevelAt(0);
    if (enLevel == null)
      return;
    enLevel.refreshName();
  }

  public String getAlias()
  {
    return getName();
  }

  public Collection getJoinTargets()
  {
    return getJoinMap().getColumnMap().values();
  }

  /**
   * Joins the qualified names of the join map's columns with commas, padded by one space at each
   * end, e.g. ' A, B '. Returns null when there are none.
   */
  public String buildColumnList()
  {
    Collection colJoinColumns = getJoinTargets();
    if (colJoinColumns.isEmpty())
      return null;
    StringBuffer myBuffer = new StringBuffer();
    int nCount = 0;
    for (Iterator i = colJoinColumns.iterator(); i.hasNext();)
    {
      SqlColumn enColumn = (SqlColumn)i.next();
      if (nCount++ != 0)
        myBuffer.append(", ");
      else
        myBuffer.append(" ");
      myBuffer.append(enColumn.getQualifiedName());
    }

    myBuffer.append(" ");
    return myBuffer.toString();
  }

  /**
   * Keys each join by its condition text, so two joins with the same condition keep only the later
   * one.
   */
  public TreeMap getJoinMapByKey()
  {
    List lstJoins = getJoinMap().getTableJoins();
    TreeMap myMap = new TreeMap();
    ResultRow enJoin = null;
    for (Iterator i = lstJoins.iterator(); i.hasNext();)
    {
      enJoin = (ResultRow)i.next();
      myMap.put(enJoin.getJoinCondition(), enJoin);
    }

    return myMap;
  }

  public Collection getJoins()
  {
    return getJoinMap().getTableJoins();
  }

  /**
   * Uses the same padding as buildColumnList but with AND, so two joins give ' c1 AND c2 '. The
   * for-update appends each condition after its prefix has been written.
   */
  public String buildJoinClause()
  {
    Collection colTableJoins = getJoins();
    if (colTableJoins.isEmpty())
      return null;
    StringBuffer myBuffer = new StringBuffer();
    int nCount = 0;
    ResultRow enTableJoin;
    for (Iterator i = colTableJoins.iterator(); i.hasNext(); myBuffer.append(enTableJoin.getJoinCondition()))
    {
      enTableJoin = (ResultRow)i.next();
      if (nCount++ != 0)
        myBuffer.append(" AND ");
      else
        myBuffer.append(" ");
    }

    myBuffer.append(" ");
    return myBuffer.toString();
  }

  /**
   * Created on first use and rooted at whatever fact column is set at that moment. Later
   * setFactColumn calls do not change the root; only resetState discards the tree.
   */
  protected JoinNode getJoinMap()
  {
    if (m_sqlJoinMap == null)
      m_sqlJoinMap = new JoinNode(getFactColumn());
    return m_sqlJoinMap;
  }

  public void addTableJoin(ResultRow enTableJoin)
  {
    if (enTableJoin == null)
    {
      return;
    } else
    {
      getJoinMap().addTableJoin(enTableJoin);
      return;
    }
  }

  /**
   * Consumes lstEntries: joins reached from the fact column move into the join map and leave the
   * list. Returns true only when every join was reached, so a join not connected to the fact
   * column, directly or through other joins, gives false. Example: with fact F and joins F-A and
   * A-B, the first step attaches F-A and queues A, the second attaches A-B, and the list empties.
   */
  public boolean resolveJoinOrder(List lstEntries)
  {
    if (lstEntries == null || lstEntries.isEmpty())
      return true;
    com.brinera.analyzer.olap.sql.SqlColumn enProgenitor = getFactColumn();
    if (enProgenitor == null)
      return false;
    String strNextColumn = enProgenitor.getQualifiedName();
    if (strNextColumn == null)
      return false;
    LinkedList myList = new LinkedList();
    myList.add(strNextColumn);
    strNextColumn = null;
    // walk outward from the fact column, attaching each join reachable from an already attached column
    do
    {
      if (lstEntries.isEmpty())
        break;
      if (myList.isEmpty())
        break;
      if (!consumeJoinStep(myList, lstEntries))
        return false;
    } while (true);
    if (lstEntries.isEmpty())
      return true;
    else
      return false;
  }

  /**
   * Takes the next column name from the queue and attaches every pending join that has that column
   * on either side. The other side is queued and the join is removed from the pending list.
   * Scanning from the end keeps removal by index correct. Returns false only for an empty queue or
   * a null name.
   */
  protected boolean consumeJoinStep(List lstList1, List lstList2)
  {
    if (lstList2 == null || lstList2.isEmpty())
      return true;
    if (lstList1.isEmpty())
      return false;
    String strName = (String)lstList1.remove(0);
    if (strName == null)
      return false;
    ResultRow enTableJoin = null;
    for (int i = lstList2.size() - 1; i >= 0; i--)
    {
      enTableJoin = (ResultRow)lstList2.get(i);
      if (strName.compareTo(enTableJoin.getLeftColumn().getQualifiedName()) == 0)
      {
        lstList1.add(enTableJoin.getRightColumn().getQualifiedName());
        lstList2.remove(i);
        addTableJoin(enTableJoin);
        continue;
      }
      if (strName.compareTo(enTableJoin.getRightColumn().getQualifiedName()) == 0)
      {
        lstList1.add(enTableJoin.getLeftColumn().getQualifiedName());
        lstList2.remove(i);
        addTableJoin(enTableJoin);
      }
    }

    return true;
  }

  /**
   * Reads the field directly, so a join map not yet created gives null instead of being built.
   * Walks parent links from the destination's node, so the list runs from the destination back to
   * the fact column; nodes without a join, such as the root, add nothing.
   */
  public List getJoinPath(SqlColumn enDestination)
  {
    if (enDestination == null || getFactColumn() == null || m_sqlJoinMap == null)
      return null;
    JoinNode enJoin = getJoinMap().findNode(enDestination);
    if (enJoin == null)
      return null;
    LinkedList myList = new LinkedList();
    while (enJoin != null) 
    {
      if (enJoin.getTableJoin() != null)
        myList.add(enJoin.getTableJoin());
      enJoin = enJoin.getParent();
    }
    return myList;
  }

  /**
   * The column set holds the key and label columns of every level except level 0.
   */
  public void pruneJoins()
  {
    TreeMap myMap = new TreeMap();
    Level enLevel = null;
    for (Iterator i = getLevels().iterator(); i.hasNext();)
    {
      enLevel = (Level)i.next();
      if (enLevel.getLevelNumber().intValue() != 0)
      {
        SqlColumn enSqlColumns = enLevel.getKeyColumn();
        myMap.put(enSqlColumns.getQualifiedName(), enSqlColumns);
        enSqlColumns = enLevel.getLabelColumn();
        myMap.put(enSqlColumns.getQualifiedName(), enSqlColumns);
      }
    }

    JoinNode enJoinParent = null;
    List lstJoinNodes = new LinkedList();
    // drop join nodes whose column no level uses, until nothing changes
    do
    {
      // Each pass rebuilds the node list because removals change the tree. The root has no parent
      // and is never removed.
      boolean blPruned = false;
      List lstJoinNodes1 = new LinkedList();
      getJoinMap().collectNodes(lstJoinNodes1);
      JoinNode enJoin;
      for (Iterator i1 = lstJoinNodes1.iterator(); i1.hasNext();)
      {
        enJoin = (JoinNode)i1.next();
        if (myMap.get(enJoin.getColumn().getQualifiedName()) != null)
          continue;
        enJoinParent = enJoin.getParent();
        if (enJoinParent == null)
          continue;
        enJoinParent.removeChild(enJoin);
        blPruned = true;
      }

      if (!blPruned)
        break;
    } while (true);
  }

  public SqlColumn getFactColumn()
  {
    return m_sqlFactColumn;
  }

  /**
   * Does not re-root a join map that already exists; see getJoinMap.
   */
  public void setFactColumn(SqlColumn sqlFaceCol)
  {
    m_sqlFactColumn = sqlFaceCol;
  }

  /**
   * Behaves like getLevelMembers, except that level 0 gives an empty list instead of a level
   * search.
   */
  public List getLevelMembersChecked(com.brinera.analyzer.olap.common.Member enMember)
  {
    if (getLevels().isEmpty() || enMember == null || enMember.getLevel() == null)
    {
      return null;
    } else
    {
      Level enLevel = getLevelAt(enMember.getLevel().intValue());
      if (enLevel == null)
        return null;
      if (enMember.getLevel().intValue() == 0)
      {
        return new LinkedList();
      } else
      {
        return enLevel.findMembers(enMember.getName(), true);
      }
    }

  }

  public com.brinera.analyzer.olap.common.Member getMember(String strPrimary)
  {
    return findMember(strPrimary, strPrimary);
  }

  /**
   * Levels are searched in list order, which is insertion order, and the first hit wins. The
   * default member is the fallback and matches only the exact, case-sensitive dimension name.
   */
  public com.brinera.analyzer.olap.common.Member findMember(String strPrimary, String strExpression)
  {
    List levels = null;
    levels = getLevels();
    if (levels.isEmpty())
      return null;
    com.brinera.analyzer.olap.common.Member returnValue = null;
    for (Iterator i = levels.iterator(); i.hasNext();)
       if ((returnValue = ((Level)i.next()).findMember(strPrimary)) != null)
          return returnValue;
     com.brinera.analyzer.olap.common.Member enMemberTop = getMemberDeflt();
     if (enMemberTop.getName().compareTo(strPrimary) == 0)
       return enMemberTop;
     return null;
  }

  /**
   * Returns a new list on each call. Mode 8, which resolveMember handles like 9, is not offered.
   */
  public List getValidSelectionModes()
  {
    ArrayList myList = new ArrayList();
    myList.add(new Integer(0));
    myList.add(new Integer(1));
    myList.add(new Integer(2));
    myList.add(new Integer(3));
    myList.add(new Integer(4));
    myList.add(new Integer(5));
    myList.add(new Integer(6));
    myList.add(new Integer(7));
    myList.add(new Integer(9));
    return myList;
  }

  /**
   * Clears everything except the cube, then rebuilds from the node. Any failure returns FALSE and
   * keeps whatever was loaded so far. LEVEL nodes go through addLevel, so levels that clash are
   * dropped without failing the load.
   */
  public Boolean objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen enNode)
  {
    resetState(true);
    if (!super.objectFromXML(enNode).booleanValue())
      return Boolean.FALSE;
    if (!"DIMENSION".equals(enNode.getTagName()))
      return Boolean.FALSE;
    // A missing VERSION counts as 600 and takes the legacy path; objectToXMLNode writes 700.
    int nVersion = enNode.getPropertyInt("VERSION", 600);
    boolean blLegacy = false;
    if (nVersion < 700)
      blLegacy = true;
    String strURLEncodedName = enNode.getPropertyString("NAME", "");
    setName(com.brinera.analyzer.utils.general.UrlEncoder.decode(strURLEncodedName));
    SqlColumn sqlColumnID = null;
    com.brinera.analyzer.utils.xml.IHYAXMLNodeGen enChildNode = null;
    Iterator iterator = null;
    String strLevelPath = "LEVEL";
    for (iterator = enNode.getChildren(strLevelPath).iterator(); iterator.hasNext();)
    {
      enChildNode = (com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)iterator.next();
      Level enLevel = new Level(this);
      if (!enLevel.objectFromXML(enChildNode).booleanValue())
        return Boolean.FALSE;
      addLevel(enLevel);
    }

    String strAliasName = null;
    // older versions derive the fact column from the cube and the first level
    if (blLegacy)
    {
      // Legacy loading needs a level numbered 1 and a cube that is an OlapCube. The column takes
      // the fact table's table, schema and column name, with level 1's SQL type and alias.
      int nType = getLevelAt(1).getKeyColumn().getSqlType();
      strAliasName = getLevelAt(1).getKeyColumn().getAliasName();
      SqlColumn sqlColumn = ((OlapCube)getCube()).getFactTableColumn();
      String strDBTable = sqlColumn.getTableName();
      String strDBSchema = sqlColumn.getSchemaName();
      String strName = sqlColumn.getColumnName();
      sqlColumnID = new SqlColumn(strDBTable, strDBSchema, strName, null, nType);
    }
    iterator = null;
    String strFactTablePath = "FACTTABLE";
    enChildNode = enNode.getChild(strFactTablePath);
    if (enChildNode != null)
    {
      String strTableColumnPath = "TABLECOLUMN";
      enChildNode = enChildNode.getChild(strTableColumnPath);
    }
    // An explicit FACTTABLE/TABLECOLUMN takes precedence over the legacy column, and a node with
    // neither makes the load fail.
    if (enChildNode != null)
    {
      SqlColumn enSqlColumn = new SqlColumn();
      if (!enSqlColumn.objectFromXML(enChildNode).booleanValue())
        return Boolean.FALSE;
      setFactColumn(enSqlColumn);
    } else
    if (sqlColumnID != null)
    {
      SqlColumn enSqlColumn = new SqlColumn(sqlColumnID);
      enSqlColumn.setAliasName(strAliasName);
      setFactColumn(enSqlColumn);
    } else
    {
      return Boolean.FALSE;
    }
    String strTableJoinPath = "TABLEJOIN";
    List lstEntries = new LinkedList();
    for (iterator = enNode.getChildren(strTableJoinPath).iterator(); iterator.hasNext();)
    {
      enChildNode = (com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)iterator.next();
      ResultRow enTableJoin = new ResultRow();
      if (!enTableJoin.objectFromXML(enChildNode).booleanValue())
        return Boolean.FALSE;
      lstEntries.add(enTableJoin);
    }

    // Runs after setFactColumn, so the join map created lazily here is rooted at the loaded
    // column.
    if (!resolveJoinOrder(lstEntries))
      return Boolean.FALSE;
    return Boolean.TRUE;
  }

  /**
   * Always writes version 700 and a FACTTABLE node, filled only when a fact column exists. Joins
   * come from the join map, so only attached joins are saved, and the levels, including level 0,
   * follow them. If any child fails to write, the whole result is null.
   */
  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen objectToXMLNode(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen enParent)
  {
    com.brinera.analyzer.utils.xml.IHYAXMLNodeGen enDimensionNode = null;
    com.brinera.analyzer.utils.xml.IHYAXMLNodeGen enFactTableNode = null;
    enDimensionNode = enParent.createChild("DIMENSION");
    enDimensionNode.createPropertyString("NAME", com.brinera.analyzer.utils.general.UrlEncoder.encode(getName()));
    enDimensionNode.createPropertyInt("VERSION", 700);
    enFactTableNode = enDimensionNode.createChild("FACTTABLE");
    if (getFactColumn() != null)
      getFactColumn().objectToXMLNode(enFactTableNode);
    for (Iterator i = getJoins().iterator(); i.hasNext();)
    {
      ResultRow enTableJoin = (ResultRow)i.next();
      com.brinera.analyzer.utils.xml.IHYAXMLNodeGen enJoinNode = enTableJoin.objectToXMLNode(enDimensionNode);
      if (enJoinNode == null)
        return null;
    }

    for (Iterator i = getLevels().iterator(); i.hasNext();)
    {
      Level enLevel = (Level)i.next();
      com.brinera.analyzer.utils.xml.IHYAXMLNodeGen enLevelNode = enLevel.objectToXMLNode(enDimensionNode);
      if (enLevelNode == null)
        return null;
    }
    return enDimensionNode;
  }

  //------------------- Class Members -----------------------------------------

  protected OlapCube m_olapCube;

  /**
   * Levels in insertion order; each level is identified by its number, not its position.
   */
  protected LinkedList m_lstLevels;

  protected String m_strName;

  /**
   * Column the joins start from, and the root of the join tree.
   */
  protected SqlColumn m_sqlFactColumn;

  /**
   * Join tree rooted at the fact column, created lazily by getJoinMap.
   */
  protected JoinNode m_sqlJoinMap;

  protected ResultRow m_sqlFactTableJoin;

}
