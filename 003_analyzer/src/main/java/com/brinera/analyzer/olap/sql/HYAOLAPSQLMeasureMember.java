/*
 * Represents one measure of the SQL measures dimension: a named, aliased table column plus an
 * aggregation type that produces an SQL aggregate expression. The dimension name and table name
 * are not stored here; they are read from the parent HYAOLAPSQLMeasureDim and its cube.
 * objectFromXML and objectToXMLNode read and write the name, alias, column, aggregation type,
 * level and default flag as properties of a MEMBER node.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.MessageFormat;

public class HYAOLAPSQLMeasureMember extends HYAXMLBase implements IHYAOLAPMember, IHYAOLAPSQLAggregations
{
  public static final String OBJECTNAME = "MEMBER";
  protected static final String XML_NAME = "NAME";
  protected static final String XML_ALIAS = "ALIAS";
  protected static final String XML_COLUMN = "COLUMNNAME";
  /**
   * Both XML methods read and write under this exact key, so they must stay in step.
   */
  protected static final String XML_AGG = "AGGREGRATION";
  protected static final String XML_DEFAULT = "DEFAULT";
  protected static final String XML_LVL = "LEVEL";
  protected HYAOLAPSQLMeasureDim m_Parent;
  protected String m_strName;
  protected String m_strNameAlias;
  protected String m_strColumnName;
  /**
   * Read by the dimension's objectFromXML to choose its default measure.
   */
  protected boolean m_bDefltMbr;
  protected int m_iLevel = 0;
  /**
   * Replaced by init, which resets the aggregation type to 1.
   */
  protected HYAOLAPSQLAggregations m_olapAggregates = null;
  /**
   * Stays -1 until setSelMode is called.
   */
  protected int m_iSelectionMode;

  public HYAOLAPSQLMeasureMember(HYAOLAPSQLMeasureDim olapSqlMeasDim, String strXMLParserClassName)
  {
    super("MEMBER", strXMLParserClassName);
    init(false);
    setDimension(olapSqlMeasDim);
  }

  /**
   * objectFromXML passes true so the parent dimension survives an XML reload.
   */
  protected void init(boolean bRetainDimRef)
  {
    if (!bRetainDimRef)
      this.m_Parent = null;
    this.m_strName = "";
    this.m_strNameAlias = "";
    this.m_strColumnName = "";
    this.m_bDefltMbr = false;
    this.m_iSelectionMode = -1;
    this.m_iLevel = 0;

    this.m_olapAggregates = new HYAOLAPSQLAggregations();
    this.m_olapAggregates.setAggregationType(1);
  }

  /**
   * A new Integer is made on each call, so compare values with equals or intValue, not ==.
   */
  public Integer getLevel()
  {
    return new Integer(this.m_iLevel);
  }

  public void setLevel(Integer IntLevelNum)
  {
    // A null argument leaves the level unchanged.
    if (IntLevelNum == null)
      return;
    this.m_iLevel = IntLevelNum.intValue();
  }

  public void setDimName(String dimName)
  {
  }

  public String getHierName()
  {
    return "";
  }

  public void setHierName(String hierName)
  {
  }

  public String getName()
  {
    return this.m_strName;
  }

  public void setName(String strMbrID)
  {
    this.m_strName = strMbrID;
  }

  public String toString() {
    return getName();
  }

  public String getAlias()
  {
    return this.m_strNameAlias;
  }

  public void setAlias(String strAlias)
  {
    this.m_strNameAlias = strAlias;
  }

  public HYAOLAPSQLMeasureDim getDimension()
  {
    return this.m_Parent;
  }

  public void setDimension(HYAOLAPSQLMeasureDim olapSqlMeasDim)
  {
    this.m_Parent = olapSqlMeasDim;
  }

  /**
   * Derived from the parent dimension, and null without one.
   */
  public String getDimName()
  {
    if (getDimension() == null)
      return null;
    return getDimension().getName();
  }

  public Integer getSelMode()
  {
    return new Integer(this.m_iSelectionMode);
  }

  public void setSelMode(Integer IntSelectionMode)
  {
    this.m_iSelectionMode = IntSelectionMode.intValue();
  }

  /**
   * setCube in the dimension stores only an HYAOLAPSQLCube or null, so this cast matches what it
   * holds.
   */
  public String getTableName()
  {
    if ((getDimension() == null) || (getDimension().getCube() == null)) {
      return null;
    }
    return ((HYAOLAPSQLCube)getDimension().getCube()).getTable();
  }

  public String getTableColumnName()
  {
    return this.m_strColumnName;
  }

  public void setTableColumnName(String strColumnName)
  {
    this.m_strColumnName = strColumnName;
  }

  public String getAggregateTypeString()
  {
    return getAggregateFunctionString(getAggregationType());
  }

  protected String getAggregateFunctionString(int iAggType)
  {
    return this.m_olapAggregates.getAggregateFunctionString(iAggType);
  }

  /**
   * Returns null for an empty column. Otherwise any {0} in the helper's format string is replaced
   * by the column name; for example, a format of SUM({0}) with column qty would give SUM(qty).
   */
  public String getAggregationSQLSyntax()
  {
    if ((this.m_strColumnName == null) || (this.m_strColumnName.length() <= 0))
      return null;

    Object[] args = {this.m_strColumnName};
    return MessageFormat.format(this.m_olapAggregates.getAggregationSQLFormatString(), args);
  }

  public int getAggregationType()
  {
    return this.m_olapAggregates.getAggregationType();
  }

  public void setAggregationType(int iAggTypeID)
  {
    this.m_olapAggregates.setAggregationType(iAggTypeID);

    // If the helper reports 0 after storing the type, it is replaced by 1, so 0 is never kept.
    if (this.m_olapAggregates.getAggregationType() == 0)
      this.m_olapAggregates.setAggregationType(1);
  }

  public boolean isDefault()
  {
    return this.m_bDefltMbr;
  }

  /**
   * Setter for the default flag, overloaded on the getter's name.
   */
  public void isDefault(boolean bDefltMbr)
  {
    this.m_bDefltMbr = bDefltMbr;
  }

  /**
   * Missing properties fall back to empty strings, aggregation 1, default false and level 1; the
   * level default differs from the 0 that init sets.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    init(true);
    if (!super.objectFromXML(xmlNode).booleanValue())
      return Boolean.FALSE;

    if (!HYAOLAPSQLMeasureMember.OBJECTNAME.equals(xmlNode.getName()))
      return Boolean.FALSE;

    setName(xmlNode.getPropertyString(HYAOLAPSQLMeasureMember.XML_NAME, ""));
    setAlias(xmlNode.getPropertyString(HYAOLAPSQLMeasureMember.XML_ALIAS, ""));
    setTableColumnName(xmlNode.getPropertyString(HYAOLAPSQLMeasureMember.XML_COLUMN, ""));
    setAggregationType(xmlNode.getPropertyInt(HYAOLAPSQLMeasureMember.XML_AGG, 1));
    setLevel(xmlNode.getPropertyInteger(HYAOLAPSQLMeasureMember.XML_LVL, new Integer(1)));
    isDefault(xmlNode.getPropertyBool(HYAOLAPSQLMeasureMember.XML_DEFAULT, false));

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
  {
    IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
    if (xmlNode == null)
      return null;

    xmlNode.createPropertyString(HYAOLAPSQLMeasureMember.XML_NAME, getName());
    xmlNode.createPropertyString(HYAOLAPSQLMeasureMember.XML_ALIAS, getAlias());
    xmlNode.createPropertyString(HYAOLAPSQLMeasureMember.XML_COLUMN, getTableColumnName());
    xmlNode.createPropertyInt(HYAOLAPSQLMeasureMember.XML_AGG, getAggregationType());
    xmlNode.createPropertyInt(HYAOLAPSQLMeasureMember.XML_LVL, getLevel());
    xmlNode.createPropertyBool(HYAOLAPSQLMeasureMember.XML_DEFAULT, isDefault());

    return xmlNode;
  }
}
