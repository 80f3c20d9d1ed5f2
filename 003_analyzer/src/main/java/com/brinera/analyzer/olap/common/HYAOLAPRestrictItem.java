/*
 * Models one restriction condition: a member path naming a column, a comparator (0 <, 1 <=, 2 >, 3
 * >=, 4 =, 5 not equal), a target that is a number (type 0), another member path and column (type
 * 1) or missing (type 2), and a connector (0 AND, 1 OR) to the next condition. validate decides
 * whether the fields form a complete condition; toString and toStringWithConnector give readable
 * text only for a valid item, while toALE renders an expression without checking. objectFromXML
 * and objectToXMLNode persist the fields through the base class XML hooks. Lists are copied on the
 * way in and out, so callers never hold the item's own lists.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

public class HYAOLAPRestrictItem
  extends HYAOLAPBaseXML
  implements Cloneable
{
  public static final String OBJECTNAME = "HYAOLAPRestrictItem";
  public static final String XMLTAG_COLUMNMEMBERS = "colMbrs";
  public static final String XMLTAG_MEMBERNAME = "name";
  public static final String XMLTAG_COLUMNNUMBER = "colNum";
  public static final String XMLTAG_COMPARATOR = "cmptor";
  public static final String XMLTAG_TARGETTYPE = "targType";
  public static final String XMLTAG_TARGETVALUE = "targVal";
  public static final String XMLTAG_TARGETMEMBERS = "targMbrs";
  public static final String XMLTAG_TARGETCOLUMN = "targCol";
  public static final String XMLTAG_CONNECTOR = "connect";
  /**
   * Connector codes; getConnectorString and toStringWithConnector treat any value other than
   * RESTRICT_AND as OR.
   */
  public static final int RESTRICT_AND = 0;
  public static final int RESTRICT_OR = 1;
  
  public HYAOLAPRestrictItem(String xmlClassName)
  {
    super("HYAOLAPRestrictItem", xmlClassName);
  }
  
  /**
   * A null argument leaves that field null; lists are copied into new lists and boxed values
   * rewrapped, so later changes to the caller's lists do not reach this item.
   */
  public HYAOLAPRestrictItem(String xmlClassName, LinkedList colMembers, Integer colNumber, Integer comparator, Integer targetType, Double targetValue, LinkedList targetMembers, Integer targetColumn, Integer connector)
  {
    this(xmlClassName);
    if (colMembers != null) {
      this.m_lstColumnMembers = new LinkedList(colMembers);
    }
    if (colNumber != null) {
      this.m_intColumnNumber = new Integer(colNumber.intValue());
    }
    if (comparator != null) {
      this.m_intComparator = new Integer(comparator.intValue());
    }
    if (targetType != null) {
      this.m_intTargetType = new Integer(targetType.intValue());
    }
    if (targetValue != null) {
      this.m_dblTargetValue = new Double(targetValue.doubleValue());
    }
    if (targetMembers != null) {
      this.m_lstTargetMembers = new LinkedList(targetMembers);
    }
    if (targetColumn != null) {
      this.m_intTargetColumn = new Integer(targetColumn.intValue());
    }
    if (connector != null) {
      this.m_intConnector = new Integer(connector.intValue());
    }
  }
  
  /**
   * Clears the owned lists before dropping them; afterwards the list getters return empty lists.
   */
  public void destroy()
  {
    if (this.m_lstColumnMembers != null) {
      this.m_lstColumnMembers.clear();
    }
    this.m_lstColumnMembers = null;
    if (this.m_lstTargetMembers != null) {
      this.m_lstTargetMembers.clear();
    }
    this.m_lstTargetMembers = null;
  }
  
  public Object clone()
  {
    // Goes through the full constructor, so the copy gets its own member lists that hold the same
    // member strings.
    HYAOLAPRestrictItem result = new HYAOLAPRestrictItem(this.getXMLParserClass(), this.m_lstColumnMembers, this.m_intColumnNumber, this.m_intComparator, this.m_intTargetType, this.m_dblTargetValue, this.m_lstTargetMembers, this.m_intTargetColumn, this.m_intConnector);
    
    return result;
  }
  
  /**
   * Checks in order: at least one column member, column number >= 0, comparator 0..5, target type
   * 0..2, then the needs of that type and a connector of 0 or 1. For example, type 2 with
   * comparator 1 fails, because a missing target is allowed only with = (4) or not equal (5).
   */
  public boolean validate()
  {
    if ((this.m_lstColumnMembers != null) && (this.m_lstColumnMembers.size() >= 1)) {
      if ((this.m_intColumnNumber != null) && (this.m_intColumnNumber.intValue() >= 0))
      {
        if ((this.m_intComparator != null) && (this.m_intComparator.intValue() >= 0) && (this.m_intComparator.intValue() <= 5)) {
          if ((this.m_intTargetType != null) && (this.m_intTargetType.intValue() >= 0) && (this.m_intTargetType.intValue() <= 2))
          {
            if ((this.m_intTargetType.intValue() == 0) && (this.m_dblTargetValue == null)) {
              return false;
            }
            if ((this.m_intTargetType.intValue() == 1) && ((this.m_lstTargetMembers == null) || (this.m_lstTargetMembers.size() < 1) || (this.m_intTargetColumn == null) || (this.m_intTargetColumn.intValue() < 0))) {
              return false;
            }
            if ((this.m_intTargetType.intValue() == 2) && ((this.m_intComparator.intValue() < 4) || (this.m_intComparator.intValue() > 5))) {
              return false;
            }
            if ((this.m_intConnector == null) || (this.m_intConnector.intValue() < 0) || (this.m_intConnector.intValue() > 1)) {
              return false;
            }
            return true;
          }
          return false;
        }
        return false;
      }
      return false;
    }
    return false;
  }
  
  /**
   * Joins members with '-', e.g. [Year, Q1] gives "Year-Q1"; a null or empty list gives "". Each
   * element must be a String or the cast throws.
   */
  public static String getMemberString(List memberList)
  {
    StringBuffer result = new StringBuffer();
    if ((memberList != null) && (memberList.size() > 0))
    {
      int numMembers = memberList.size();
      for (int ix = 0; ix < numMembers - 1; ix++) {
        result.append((String)memberList.get(ix) + "-");
      }
      result.append((String)memberList.get(numMembers - 1));
    }
    return result.toString();
  }
  
  /**
   * Renders the comparator with a space on each side; 5 becomes " != " for ALE and " <> "
   * otherwise, and a value outside 0..5 gives "". The comparator must be set, or unboxing throws.
   */
  protected String getComparatorString(boolean isALE)
  {
    StringBuffer result = new StringBuffer();
    switch (this.m_intComparator.intValue())
    {
    case 0: 
      result.append(" < ");
      break;
    case 1: 
      result.append(" <= ");
      break;
    case 2: 
      result.append(" > ");
      break;
    case 3: 
      result.append(" >= ");
      break;
    case 4: 
      result.append(" = ");
      break;
    case 5: 
      if (isALE) {
        result.append(" != ");
      } else {
        result.append(" <> ");
      }
      break;
    }
    return result.toString();
  }
  
  /**
   * Produces text only for a valid item and "" otherwise. E.g. members [Sales], comparator 3, type
   * 0, value 100.0 gives "Sales >= 100.0"; type 2 with comparator 4 gives "Sales = #Missing".
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer();
    if (validate())
    {
      result.append(getMemberString(this.m_lstColumnMembers));
      result.append(getComparatorString(false));
      switch (this.m_intTargetType.intValue())
      {
      case 0: 
        result.append(this.m_dblTargetValue.toString());
        break;
      case 1: 
        result.append(getMemberString(this.m_lstTargetMembers));
        break;
      case 2: 
        result.append("#Missing");
      }
    }
    return result.toString();
  }
  
  /**
   * Needs the connector to be set; any value other than 0 yields " OR ".
   */
  public String getConnectorString()
  {
    String result;
    if (this.m_intConnector.intValue() == 0) {
      result = " AND ";
    } else {
      result = " OR ";
    }
    return result;
  }
  
  public String toStringWithConnector()
  {
    StringBuffer result = new StringBuffer(toString());
    // The connector is appended only after non-blank text, which only a valid item produces, so an
    // invalid item gives "" without the connector being read.
    if (result.toString().trim().length() > 0) {
      if (this.m_intConnector.intValue() == 0) {
        result.append(" AND ");
      } else {
        result.append(" OR ");
      }
    }
    return result.toString();
  }
  
  /**
   * Does not call validate, so column number, comparator and target type must be set, plus the
   * value or target column for types 0 and 1. Columns are stored zero-based and written one-based:
   * column 2, comparator 1, type 1 with target column 0 gives "TUPLE 3 <= TUPLE 1".
   */
  public String toALE()
  {
    StringBuffer result = new StringBuffer();
    result.append("TUPLE ");
    int colNum = getColumnNumber().intValue() + 1;
    result.append(new Integer(colNum).toString());
    result.append(getComparatorString(true));
    switch (getTargetType())
    {
    case 0: 
      result.append(this.m_dblTargetValue.toString());
      break;
    case 1: 
      result.append("TUPLE ");
      colNum = getTargetColumn().intValue() + 1;
      result.append(new Integer(colNum).toString());
      break;
    case 2: 
      result.append(" NULL");
    }
    return result.toString();
  }
  
  /**
   * Returns a new list on each call, empty when none is held, so changing it does not affect the
   * item.
   */
  public LinkedList getColumnMembers()
  {
    LinkedList result = new LinkedList();
    if (this.m_lstColumnMembers != null) {
      result.addAll(this.m_lstColumnMembers);
    }
    return result;
  }
  
  public void setColumnMembers(LinkedList colMembers)
  {
    this.m_lstColumnMembers = new LinkedList();
    if (colMembers != null) {
      this.m_lstColumnMembers.addAll(colMembers);
    }
  }
  
  /**
   * Each boxed getter unboxes its field and so throws if that field was never set; each setter
   * likewise needs a non-null argument.
   */
  public Integer getComparator()
  {
    return new Integer(this.m_intComparator.intValue());
  }
  
  public void setComparator(Integer comparator)
  {
    this.m_intComparator = new Integer(comparator.intValue());
  }
  
  public Integer getTargetType()
  {
    return new Integer(this.m_intTargetType.intValue());
  }
  
  public void setTargetType(Integer targetType)
  {
    this.m_intTargetType = new Integer(targetType.intValue());
  }
  
  public Double getTargetValue()
  {
    return new Double(this.m_dblTargetValue.doubleValue());
  }
  
  public void setTargetValue(Double targetValue)
  {
    this.m_dblTargetValue = new Double(targetValue.doubleValue());
  }
  
  public Integer getColumnNumber()
  {
    return new Integer(this.m_intColumnNumber.intValue());
  }
  
  public void setColumnNumber(Integer colNumber)
  {
    this.m_intColumnNumber = new Integer(colNumber.intValue());
  }
  
  public LinkedList getTargetMembers()
  {
    LinkedList result = new LinkedList();
    if (this.m_lstTargetMembers != null) {
      result.addAll(this.m_lstTargetMembers);
    }
    return result;
  }
  
  public void setTargetMembers(LinkedList targetMembers)
  {
    this.m_lstTargetMembers = new LinkedList();
    if (targetMembers != null) {
      this.m_lstTargetMembers.addAll(targetMembers);
    }
  }
  
  public Integer getTargetColumn()
  {
    return new Integer(this.m_intTargetColumn.intValue());
  }
  
  public void setTargetColumn(Integer targetCol)
  {
    this.m_intTargetColumn = new Integer(targetCol.intValue());
  }
  
  public Integer getConnector()
  {
    return new Integer(this.m_intConnector.intValue());
  }
  
  public void setConnector(Integer connector)
  {
    this.m_intConnector = new Integer(connector.intValue());
  }
  
  public void setAnd()
  {
    this.m_intConnector = new Integer(0);
  }
  
  public void setOr()
  {
    this.m_intConnector = new Integer(1);
  }
  
  /**
   * Reads only after findXMLNode locates the element and the base class accepts it. Member names
   * are appended to any lists already held, and a failure while reading either member list is
   * logged while reading goes on with the other fields. Scalar attributes are read with null as
   * the fallback, and the result is validate(), so an incomplete item reports FALSE but keeps the
   * fields it did read.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    xmlNode = this.findXMLNode(xmlNode);
    if (xmlNode != null) {
      if (super.objectFromXML(xmlNode).booleanValue())
      {
        try
        {
          LinkedList mbrList = xmlNode.getChildren("colMbrs");
          int mbrListSize = mbrList.size();
          for (int ix = 0; ix < mbrListSize; ix++)
          {
            IHYAXMLNodeGen mbrNode = (IHYAXMLNodeGen)mbrList.get(ix);
            String mbr = mbrNode.getPropertyString("name", "");
            if (this.m_lstColumnMembers == null) {
              this.m_lstColumnMembers = new LinkedList();
            }
            this.m_lstColumnMembers.add(mbr);
          }
        }
        catch (Exception e)
        {
          HYAUtil.DebugExceptionOut(e);
        }
        this.m_intColumnNumber = xmlNode.getPropertyInteger("colNum", null);
        this.m_intComparator = xmlNode.getPropertyInteger("cmptor", null);
        this.m_intTargetType = xmlNode.getPropertyInteger("targType", null);
        this.m_dblTargetValue = xmlNode.getPropertyDouble("targVal", null);
        this.m_intTargetColumn = xmlNode.getPropertyInteger("targCol", null);
        this.m_intConnector = xmlNode.getPropertyInteger("connect", null);
        try
        {
          LinkedList mbrList = xmlNode.getChildren("targMbrs");
          int mbrListSize = mbrList.size();
          for (int ix = 0; ix < mbrListSize; ix++)
          {
            IHYAXMLNodeGen mbrNode = (IHYAXMLNodeGen)mbrList.get(ix);
            String mbr = mbrNode.getPropertyString("name", "");
            if (this.m_lstTargetMembers == null) {
              this.m_lstTargetMembers = new LinkedList();
            }
            this.m_lstTargetMembers.add(mbr);
          }
        }
        catch (Exception e)
        {
          HYAUtil.DebugExceptionOut(e);
        }
        return new Boolean(validate());
      }
    }
    return Boolean.FALSE;
  }
  
  /**
   * Writes one child element per member under colMbrs or targMbrs, each with a name attribute, and
   * skips null scalar fields rather than writing them.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
  {
    IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
    if (xmlNode != null)
    {
      if (this.m_lstColumnMembers != null) {
        for (int ix = 0; ix < this.m_lstColumnMembers.size(); ix++)
        {
          IHYAXMLNodeGen xmlChildNode = xmlNode.createChild("colMbrs");
          xmlChildNode.createPropertyString("name", (String)this.m_lstColumnMembers.get(ix));
        }
      }
      if (this.m_intColumnNumber != null) {
        xmlNode.createPropertyInt("colNum", this.m_intColumnNumber);
      }
      if (this.m_intComparator != null) {
        xmlNode.createPropertyInt("cmptor", this.m_intComparator);
      }
      if (this.m_intTargetType != null) {
        xmlNode.createPropertyInt("targType", this.m_intTargetType);
      }
      if (this.m_dblTargetValue != null) {
        // The target value is written in full, so 100.75 is stored as 100.75.
        xmlNode.createPropertyDouble("targVal", this.m_dblTargetValue.doubleValue());
      }
      if (this.m_intTargetColumn != null) {
        xmlNode.createPropertyInt("targCol", this.m_intTargetColumn);
      }
      if (this.m_intConnector != null) {
        xmlNode.createPropertyInt("connect", this.m_intConnector);
      }
      if (this.m_lstTargetMembers != null) {
        for (int ix = 0; ix < this.m_lstTargetMembers.size(); ix++)
        {
          IHYAXMLNodeGen xmlChildNode = xmlNode.createChild("targMbrs");
          xmlChildNode.createPropertyString("name", (String)this.m_lstTargetMembers.get(ix));
        }
      }
      if (this.m_intTargetColumn != null) {
        xmlNode.createPropertyString("targCol", this.m_intTargetColumn.toString());
      }
      if (this.m_intConnector != null) {
        xmlNode.createPropertyString("connect", this.m_intConnector.toString());
      }
    }
    return xmlNode;
  }
  
  /**
   * Column and target members are compared in order and case-sensitively. Target values are
   * compared as doubles. Target members and column count only for
   * type 1. Both items need a column number, comparator, target type and connector set, or this
   * throws.
   */
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    if (!(o instanceof HYAOLAPRestrictItem)) {
      return false;
    }
    HYAOLAPRestrictItem restriction = (HYAOLAPRestrictItem)o;
    if (restriction.getColumnMembers().size() != getColumnMembers().size()) {
      return false;
    }
    int mbrListCount = getColumnMembers().size();
    for (int ix = 0; ix < mbrListCount; ix++) {
      if (!((String)restriction.getColumnMembers().get(ix)).equals(getColumnMembers().get(ix))) {
        return false;
      }
    }
    if (restriction.getColumnNumber().intValue() != getColumnNumber().intValue()) {
      return false;
    }
    if (restriction.getComparator().intValue() != getComparator().intValue()) {
      return false;
    }
    if (restriction.getTargetType().intValue() != getTargetType().intValue()) {
      return false;
    }
    // The target value counts only for type 0, so two type 2 items that differ only in a leftover
    // value are equal.
    if ((this.m_intTargetType.intValue() == 0) && 
      (restriction.getTargetValue().doubleValue() != getTargetValue().doubleValue())) {
      return false;
    }
    if (this.m_intTargetType.intValue() == 1)
    {
      if (restriction.getTargetMembers().size() != getTargetMembers().size()) {
        return false;
      }
      mbrListCount = getTargetMembers().size();
      for (int ix = 0; ix < mbrListCount; ix++) {
        if (!((String)restriction.getTargetMembers().get(ix)).equals(getTargetMembers().get(ix))) {
          return false;
        }
      }
      if (restriction.getTargetColumn().intValue() != getTargetColumn().intValue()) {
        return false;
      }
    }
    if (restriction.getConnector().intValue() != getConnector().intValue()) {
      return false;
    }
    return true;
  }
  
  /**
   * Mixes only the fields that equals always compares, so equal items hash alike. E.g. members [A]
   * (list hash 31+65 = 96), column 0, comparator 4, type 2, connector 0 give ((96*31+0)*31+4)*31+2
   * = 2860062, then *31+0 = 88661922.
   */
  public int hashCode()
  {
    int result = getColumnMembers().hashCode();
    result = 31 * result + (this.m_intColumnNumber == null ? 0 : this.m_intColumnNumber.intValue());
    result = 31 * result + (this.m_intComparator == null ? 0 : this.m_intComparator.intValue());
    result = 31 * result + (this.m_intTargetType == null ? 0 : this.m_intTargetType.intValue());
    result = 31 * result + (this.m_intConnector == null ? 0 : this.m_intConnector.intValue());
    return result;
  }
  
  /**
   * Prints to standard output; both member lines always print, and each is empty when its list is
   * null.
   */
  public void dump()
  {
    System.out.println(getMemberString(this.m_lstColumnMembers));
    if (this.m_intColumnNumber != null) {
      System.out.println("  Column Number:  " + this.m_intColumnNumber.toString());
    }
    if (this.m_intComparator != null) {
      System.out.println("  Comparator:     " + this.m_intComparator.toString());
    }
    if (this.m_intTargetType != null) {
      System.out.println("  Target Type:    " + this.m_intTargetType.toString());
    }
    if (this.m_dblTargetValue != null) {
      System.out.println("  Target Value:   " + this.m_dblTargetValue.toString());
    }
    System.out.println(getMemberString(this.m_lstTargetMembers));
    if (this.m_intTargetColumn != null) {
      System.out.println("  Target Column:   " + this.m_intTargetColumn.toString());
    }
    if (this.m_intConnector != null) {
      System.out.println("  Connector:       " + this.m_intConnector.toString());
    }
    System.out.println();
  }
  
  /**
   * Every field starts null; a null list reads as no members, while a null scalar makes the
   * matching getter throw.
   */
  protected LinkedList m_lstColumnMembers = null;
  protected Integer m_intColumnNumber = null;
  protected Integer m_intComparator = null;
  protected Integer m_intTargetType = null;
  protected Double m_dblTargetValue = null;
  protected LinkedList m_lstTargetMembers = null;
  protected Integer m_intTargetColumn = null;
  protected Integer m_intConnector = null;
}
