/*
 * Models a measures dimension as a flat two-level tree. The root member sits at level 0 and is
 * named after the dimension, and the measure members sit at level 1 in m_arrMeasMembers. The
 * navigation calls (getParent, getChildren, getSiblings, getDescendants, getAncestors) all reduce
 * to that shape, and resolveMember combines them to expand a selection into a member list. Most
 * lookups hand out new HYAOLAPMember copies whose hierarchy name is the dimension name, while
 * getSQLMember and getMembers expose the stored objects. objectFromXML rebuilds the name, members
 * and default from a MEASURES node, and objectToXMLNode writes them back.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.IHYAOLAPSQLDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPSQLMeasureDim extends HYAXMLBase implements IHYAOLAPDim, IHYAOLAPSQLDimExtended, IHYAOLAPTypes
{
  public static final String OBJECTNAME = "MEASURES";
  protected static final String XML_NAME = "NAME";
  /**
   * Column types accepted for a measure column by verifyMemberColumnDataType, compared
   * case-insensitively.
   */
  public static final String[] SUPPORTED_DATA_TYPES = {"bigint","decimal","float","int","integer","money","numeric","real","smallint","smallmoney","tinyint","double","number"};
  protected HYAOLAPSQLCube m_olapCube;
  protected HYAOLAPSQLMeasureMember m_olapMeasMbrDefault;
  /**
   * Raw list whose elements getChildren and getSQLMember cast to HYAOLAPSQLMeasureMember; its
   * order is the order of children and siblings.
   */
  protected ArrayList m_arrMeasMembers;
  protected String m_strName;

  /**
   * setCube must follow init(false), because init clears the cube reference; a cube that is not an
   * HYAOLAPSQLCube is stored as null.
   */
  public HYAOLAPSQLMeasureDim(IHYAOLAPCube sqlCube, String strXMLParserClassName)
  {
    super("MEASURES", strXMLParserClassName);
    init(false);
    setCube(sqlCube);
  }

  /**
   * bRetainCubeRef lets objectFromXML reset the members, default and name while keeping the cube
   * reference set by the constructor.
   */
  protected void init(boolean bRetainCubeRef)
  {
    if (!bRetainCubeRef)
      this.m_olapCube = null;
    this.m_olapMeasMbrDefault = null;
    this.m_arrMeasMembers = new ArrayList();
    this.m_strName = "";
  }

  public IHYAOLAPHierarchy getHierarchy(String hierName)
  {
    return null;
  }

  public IHYAOLAPHierarchy getHierarchyDeflt()
  {
    return null;
  }

  public String getHierarchyDefltName()
  {
    return "";
  }

  public List getHierarchyNames()
  {
    return null;
  }

  public List getHierarchies()
  {
    return null;
  }

  public IHYAOLAPLevel getLevel(String levelName)
  {
    return null;
  }

  public List getLevelNames()
  {
    return null;
  }

  public List getLevels()
  {
    return null;
  }

  /**
   * Expands a member into a list according to its selection mode; whenever the member itself is
   * added, it is a clone whose mode is 0. Example with dimension "Measures" holding Sales and
   * Cost: the root at level 0 with mode 1 gives [Measures, Sales, Cost], while Sales at level 1
   * with mode 1 gives its siblings [Sales, Cost].
   */
  public List resolveMember(HYAOLAPMember olapMbr, Boolean BShowParent)
  {
    LinkedList lstRetMbrs = new LinkedList();
    // A null input gives an empty list rather than null.
    if (olapMbr == null)
      return lstRetMbrs;
    HYAOLAPMember cloneMbr = (HYAOLAPMember)olapMbr.clone();
    cloneMbr.setSelMode(0);

    // A level-0 member that is not the root is treated as a level-1 measure. This rewrites the
    // caller's member, and the clone taken above keeps the original level.
    if ((olapMbr.getLevel().intValue() == 0) && 
      (getName().compareToIgnoreCase(olapMbr.getName()) != 0))
    {
      olapMbr.setLevel(new Integer(1));
    }

    int iLvlNum = olapMbr.getLevel().intValue();
    int iMbrSelectMode = olapMbr.getSelMode().intValue();

    // Modes 3, 4 and 7 give the default member; 1 and 2 give the root plus its measures, or a
    // measure's siblings; 5 and 8 give the root alone, or a measure's siblings; 6 works like 1 and
    // 2 but includes the root only when BShowParent is true.
    switch (iMbrSelectMode)
    {
    case 0:
      lstRetMbrs.add(cloneMbr);
      break;
    case 3:
    case 4:
    case 7:
      // getMemberDeflt returns a fresh copy, or null when no default is set.
      lstRetMbrs.add(getMemberDeflt());

      if ((BShowParent.booleanValue()) && (iLvlNum > 0))
        lstRetMbrs.add(cloneMbr);
      break;
    case 1:
    case 2:
      if (iLvlNum == 0)
      {
        lstRetMbrs.add(cloneMbr);

        lstRetMbrs.addAll(getChildren(olapMbr)); break;
      }
      lstRetMbrs.addAll(getSiblings(olapMbr));

      break;
    case 5:
    case 8:
      if (iLvlNum == 0)
        lstRetMbrs.add(cloneMbr);

      lstRetMbrs.addAll(getSiblings(olapMbr));

      break;
    case 6:
      if ((BShowParent.booleanValue()) && (iLvlNum == 0))
        lstRetMbrs.add(cloneMbr);

      if (iLvlNum == 0)
        lstRetMbrs.addAll(getChildren(olapMbr));
      else
        lstRetMbrs.addAll(getSiblings(olapMbr));
    }

    return lstRetMbrs;
  }

  public String getMemberDefltName()
  {
    if (this.m_olapMeasMbrDefault == null)
      return null;
    return this.m_olapMeasMbrDefault.getName();
  }

  public List getTopMemberList()
  {
    List resultList = new LinkedList();
    resultList.add(new HYAOLAPMember(getXMLParserClass(), 
      getName(), 
      getAlias(), 
      getName(), 
      new Integer(0)));

    return resultList;
  }

  /**
   * Builds a copy of the stored default that carries the dimension name as hierarchy name, so
   * changes to it leave the stored default untouched.
   */
  public HYAOLAPMember getMemberDeflt()
  {
    if (this.m_olapMeasMbrDefault == null)
      return null;
    return new HYAOLAPMember(getXMLParserClass(), 
      this.m_olapMeasMbrDefault.getName(), 
      this.m_olapMeasMbrDefault.getAlias(), 
      getName(), 
      this.m_olapMeasMbrDefault.getLevel());
  }

  public IHYAOLAPMember getDefaultMember()
  {
    return this.m_olapMeasMbrDefault;
  }

  /**
   * The argument must be an HYAOLAPSQLMeasureMember, otherwise the cast fails and the default is
   * cleared. A new default is also appended to the member list unless an equal member is already
   * there.
   */
  public void setDefaultMember(IHYAOLAPMember olapSqlMeasMbr)
  {
    try
    {
      this.m_olapMeasMbrDefault = ((HYAOLAPSQLMeasureMember)olapSqlMeasMbr);

      if (this.m_arrMeasMembers == null)
        this.m_arrMeasMembers = new ArrayList();

      if (!this.m_arrMeasMembers.contains(this.m_olapMeasMbrDefault))
        this.m_arrMeasMembers.add(this.m_olapMeasMbrDefault);
    }
    catch (Exception ex)
    {
      this.m_olapMeasMbrDefault = null;
    }
  }

  /**
   * The parent of any member at level 1 or above is the dimension root. Level 0 has no parent.
   */
  public HYAOLAPMember getParent(HYAOLAPMember olapMbr)
  {
    if ((olapMbr == null) || (olapMbr.getLevel().intValue() < 1))
      return null;

    return new HYAOLAPMember(getXMLParserClass(), 
      getName(), 
      getAlias(), 
      getName(), 
      new Integer(0));
  }

  /**
   * Only the level number decides the result; the name and hierarchy are ignored, so any level of
   * 1 or more gets the root.
   */
  public HYAOLAPMember getParent(String strMemberName, String strHierName, Integer IntLevelNumber)
  {
    if ((IntLevelNumber == null) || (IntLevelNumber.intValue() < 1))
      return null;

    return new HYAOLAPMember(getXMLParserClass(), 
      getName(), 
      getAlias(), 
      getName(), 
      new Integer(0));
  }

  /**
   * A measure's siblings are all children of the root, the measure itself included; the root has
   * none.
   */
  public List getSiblings(HYAOLAPMember olapMbr)
  {
    if ((olapMbr == null) || (olapMbr.getLevel().intValue() < 1))
      return new LinkedList();

    HYAOLAPMember olapMbrParent = getParent(olapMbr);
    if (olapMbrParent == null)
      return new LinkedList();

    List lstSibs = getChildren(olapMbrParent);

    if (lstSibs == null)
    {
      return new LinkedList();
    }
    return lstSibs;
  }

  /**
   * Builds a temporary member that uses the name as its alias too, then defers to the member-based
   * overload.
   */
  public List getSiblings(String strMemberName, String strHierName, Integer IntLevelNumber)
  {
    if ((strMemberName == null) || (IntLevelNumber == null))
      return new LinkedList();

    HYAOLAPMember olapMbr = new HYAOLAPMember(getXMLParserClass(), 
      strMemberName, 
      strMemberName, 
      getName(), 
      IntLevelNumber);

    return getSiblings(olapMbr);
  }

  public IHYAOLAPCube getCube()
  {
    return this.m_olapCube;
  }

  public void setCube(IHYAOLAPCube aCube)
  {
    try
    {
      this.m_olapCube = ((HYAOLAPSQLCube)aCube);
    }
    catch (Exception ex)
    {
      this.m_olapCube = null;
    }
  }

  /**
   * Linear, case-sensitive search by name that returns a new HYAOLAPMember rather than the stored
   * object; each call logs its start and outcome through HYAUtil.errorLog.
   */
  public HYAOLAPMember getMember(String strMbrName)
  {
    if (strMbrName == null)
      return null;

    HYAUtil.errorLog("Start Getting Member: " + strMbrName, false);

    IHYAOLAPMember IOlapMbr = null;
    HYAOLAPMember olapMbr = null;

    int iMax = this.m_arrMeasMembers.size();

    for (int iIndex = 0; iIndex < iMax; iIndex++)
    {
      IOlapMbr = (IHYAOLAPMember)this.m_arrMeasMembers.get(iIndex);

      if ((IOlapMbr != null) && (((IHYAOLAPNamedObject)IOlapMbr).getName().compareTo(strMbrName) == 0))
      {
        olapMbr = new HYAOLAPMember(getXMLParserClass(), 
          ((IHYAOLAPNamedObject)IOlapMbr).getName(), 
          IOlapMbr.getAlias(), 
          getName(), 
          IOlapMbr.getLevel());

        HYAUtil.errorLog("Found Member: " + strMbrName, false);

        return olapMbr;
      }
    }
    HYAUtil.errorLog("Member NOT Found: " + strMbrName, false);

    return null;
  }

  /**
   * Returns the live list, so any change the caller makes alters the dimension's members.
   */
  public List getMembers()
  {
    return this.m_arrMeasMembers;
  }

  /**
   * The member's level and hierarchy are not used; only its name decides whether it is the root.
   */
  public List getChildren(HYAOLAPMember olapMbr)
  {
    return getChildren(olapMbr.getName(), "", new Integer(0));
  }

  /**
   * Only the root has children: the name must equal the dimension name exactly (case-sensitive),
   * otherwise the list is empty, and ILevelNum and strHierName are not read. Each stored measure
   * comes back as a new copy, in list order.
   */
  public List getChildren(String strMbrName, String strHierName, Integer ILevelNum)
  {
    ArrayList arrMbrs = new ArrayList();
    if (this.m_arrMeasMembers == null) {
      return arrMbrs;
    }

    if (getName().compareTo(strMbrName) != 0) {
      return arrMbrs;
    }
    HYAUtil.errorLog("Start Getting Children", false);
    HYAOLAPSQLMeasureMember olapMeasMbr = null;
    HYAOLAPMember olapMbr = null;

    int iMax = this.m_arrMeasMembers.size();
    for (int iIndex = 0; iIndex < iMax; iIndex++)
    {
      olapMeasMbr = (HYAOLAPSQLMeasureMember)this.m_arrMeasMembers.get(iIndex);

      if (olapMeasMbr != null)
      {
        olapMbr = new HYAOLAPMember(getXMLParserClass(), 
          olapMeasMbr.getName(), 
          olapMeasMbr.getAlias(), 
          getName(), 
          olapMeasMbr.getLevel());

        arrMbrs.add(olapMbr);
      }
    }
    HYAUtil.errorLog("Finish Getting Children", false);

    return arrMbrs;
  }

  /**
   * The tree has only two levels, so descendants are the same as children.
   */
  public List getDescendants(String strMemberName, String strHierName, Integer IntLevelNumber)
  {
    return getChildren(strMemberName, strHierName, IntLevelNumber);
  }

  /**
   * Gives at most one ancestor: the root, and only for members at level 1 or more.
   */
  public List getAncestors(String strMemberName, String strHierName, Integer IntLevelNumber)
  {
    List result = new LinkedList();

    HYAOLAPMember parent = getParent(strMemberName, strHierName, IntLevelNumber);

    if (parent != null)
      result.add(parent);

    return result;
  }

  public List getAncestors(HYAOLAPMember olapMbr)
  {
    return getAncestors(olapMbr.getName(), olapMbr.getHierName(), olapMbr.getLevel());
  }

  public List getDescendants(HYAOLAPMember olapMbr)
  {
    return getChildren(olapMbr);
  }

  public IHYAOLAPDimExtended getExtendedInterface()
  {
    return this;
  }

  public String getName()
  {
    return this.m_strName;
  }

  public void setName(String strDimName)
  {
    this.m_strName = strDimName;
  }

  /**
   * The dimension has no separate alias, so its name also serves as its alias.
   */
  public String getAlias()
  {
    return this.m_strName;
  }

  /**
   * Same search as getMember, but returns the stored object itself, so changes to it affect the
   * dimension.
   */
  public HYAOLAPSQLMeasureMember getSQLMember(String strMbrName)
  {
    if (strMbrName == null)
      return null;

    HYAOLAPSQLMeasureMember olapMbr = null;

    int iMax = this.m_arrMeasMembers.size();
    for (int iIndex = 0; iIndex < iMax; iIndex++)
    {
      olapMbr = (HYAOLAPSQLMeasureMember)this.m_arrMeasMembers.get(iIndex);

      if ((olapMbr != null) && 
        (olapMbr.getName().compareTo(strMbrName) == 0))
      {
        return olapMbr;
      }
    }
    return null;
  }

  /**
   * Example: "DECIMAL" matches "decimal" and gives true, while "varchar" or null gives false; the
   * loop stops at the first match.
   */
  public static boolean verifyMemberColumnDataType(String strColDataType)
  {
    boolean bValid = false;
    if (strColDataType == null)
      return false;

    int iMax = SUPPORTED_DATA_TYPES.length;
    for (int iIndex = 0; (iIndex < iMax) && (!bValid); iIndex++)
      bValid = SUPPORTED_DATA_TYPES[iIndex].equalsIgnoreCase(strColDataType);
    return bValid;
  }

  /**
   * Stamps the member with this dimension's name, back-reference and level 1 before appending it.
   * There is no duplicate check, so adding the same member twice lists it twice.
   */
  public boolean addMember(HYAOLAPSQLMeasureMember olapSqlMeasMbr)
  {
    if ((olapSqlMeasMbr == null) || (this.m_arrMeasMembers == null))
      return false;

    olapSqlMeasMbr.setDimName(this.m_strName);
    olapSqlMeasMbr.setDimension(this);
    olapSqlMeasMbr.setLevel(new Integer(1));

    return this.m_arrMeasMembers.add(olapSqlMeasMbr);
  }

  /**
   * Returns true whenever both are non-null, whether or not the member was in the list;
   * ArrayList.remove drops only the first equal entry.
   */
  public boolean removeMember(HYAOLAPSQLMeasureMember olapSqlMeasMbr)
  {
    if ((olapSqlMeasMbr == null) || (this.m_arrMeasMembers == null))
      return false;

    this.m_arrMeasMembers.remove(olapSqlMeasMbr);

    return true;
  }

  public int getDimType()
  {
    return 0;
  }

  public int getDataStorage()
  {
    return -1;
  }

  /**
   * The nine codes 0 to 8 are exactly the modes that the switch in resolveMember handles.
   */
  public List getValidSelectionModes()
  {
    ArrayList result = new ArrayList();

    result.add(new Integer(0));
    result.add(new Integer(1));
    result.add(new Integer(2));
    result.add(new Integer(3));
    result.add(new Integer(4));
    result.add(new Integer(5));
    result.add(new Integer(6));
    result.add(new Integer(7));
    result.add(new Integer(8));

    return result;
  }

  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    // Clears the members, default and name but keeps the cube, so a dimension can be reloaded in
    // place.
    init(true);
    if (!super.objectFromXML(xmlNode).booleanValue())
      return Boolean.FALSE;

    // Besides passing the base check, the node must be named MEASURES.
    if (!HYAOLAPSQLMeasureDim.OBJECTNAME.equals(xmlNode.getName()))
      return Boolean.FALSE;

    setName(xmlNode.getPropertyString(HYAOLAPSQLMeasureDim.XML_NAME, ""));

    LinkedList lstMbrs = xmlNode.getChildren(HYAOLAPSQLMeasureMember.OBJECTNAME);
    HYAOLAPSQLMeasureMember olapMbr = null;
    Iterator iter = lstMbrs.iterator();
    while (iter.hasNext())
    {
      olapMbr = new HYAOLAPSQLMeasureMember(this, getXMLParserClass());
      // A member that fails to parse ends the load with FALSE, and members added before it stay in
      // the list.
      if (!olapMbr.objectFromXML((IHYAXMLNodeGen)iter.next()).booleanValue())
        return Boolean.FALSE;

      olapMbr.setDimName(getName());

      // If several members are flagged as default, the last one read wins.
      if (olapMbr.isDefault())
        this.m_olapMeasMbrDefault = olapMbr;

      // addMember also forces level 1 and sets the dimension reference on the new member.
      addMember(olapMbr);
    }

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
  {
    IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
    if (xmlNode == null)
      return null;

    xmlNode.createPropertyString(HYAOLAPSQLMeasureDim.XML_NAME, getName());

    // Members are written as child nodes in list order; if any one of them fails, the whole result
    // is null.
    Iterator iter = this.m_arrMeasMembers.iterator();
    while (iter.hasNext())
      if (((HYAOLAPSQLMeasureMember)iter.next()).objectToXMLNode(xmlNode) == null) {
        return null;
      }
    return xmlNode;
  }
}
