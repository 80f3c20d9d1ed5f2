/*
 * Describes one restrict condition of a query: a result column, chosen by a zero-based number, is
 * compared with a number, with another column, or with the missing value, and the condition is
 * joined to the next one by AND or OR. isValid decides whether the codes form a usable condition,
 * and toString, getTextWithConnector and getDescription turn it into text. objectFromXML rebuilds
 * the fields from an XML node and reports isValid as its result, while objectToXMLNode writes them
 * back. matchesHeader and assignHeader compare or replace either the column header or the target
 * header, chosen by their isConditionApply flag.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
* This class represents the data which will be used to display
* or modify a restrict expression for a query.
*/
public class RestrictItem extends HYAOLAPBaseXML implements Cloneable
{
    protected TupleHeaders m_ColumnTupleHeader;     //Allow Null
    protected TupleHeaders m_TargetTupleHeader;     //Allow Null

    /**
     * Zero-based column index: isValid needs it to be 0 or more, and getDescription shows it plus
     * one, so column 0 appears as TUPLE 1.
     */
    protected Integer      m_intColumnNumber;

    protected Integer      m_intComparator;         // 0-5 0 means <,  1 means <=, 2 means >
                                              // 3 means >=, 4 means =, 5 means <>

    protected Integer      m_intTargetType;         //0-2 0 means numeric
                                              //1 means additional tuple column
                                              //2 means missing value
    protected Double       m_dblTargetValue;
    /**
     * Zero-based index of the column compared against; isValid requires it only when the target
     * type is 1, so it may stay null otherwise.
     */
    protected Integer      m_intTargetColumn;
    protected Integer      m_intConnector;          //0 means AND, 1 means OR

    public RestrictItem()
    {
        super("HYAOLAPRestrictItem");
    }

    public RestrictItem(  TupleHeaders ctHeader,
                          Integer columnNumber,
                          Integer comparator,
                          Integer targetType,
                          Double  targetValue,
                          TupleHeaders targetTupleHeader,
                          Integer targetColumn,
                          Integer connector)
    {
      // Each non-null number argument is boxed again into a new Integer or Double, while both
      // TupleHeaders are stored by reference; a null argument leaves its field null.
      this();
      if (ctHeader != null)
        m_ColumnTupleHeader = ctHeader;
      if (columnNumber != null)
        m_intColumnNumber = new Integer(columnNumber.intValue());
      if ( comparator != null)
        m_intComparator = new Integer(comparator.intValue());
      if ( targetType != null)
        m_intTargetType = new Integer(targetType.intValue());
      if ( targetValue != null)
        m_dblTargetValue = new Double(targetValue.doubleValue());
      if ( targetTupleHeader != null)
        m_TargetTupleHeader = targetTupleHeader;
      if ( targetColumn != null)
        m_intTargetColumn = new Integer(targetColumn.intValue());
      if ( connector != null)
        m_intConnector = new Integer(connector.intValue());
    }

    public Object clone()
    {
      // The copy shares both TupleHeaders objects with this item because the constructor keeps
      // them by reference; only the number fields get new boxes.
      RestrictItem nc = new RestrictItem(m_ColumnTupleHeader,
                                          m_intColumnNumber,
                                          m_intComparator,
                                          m_intTargetType,
                                          m_dblTargetValue,
                                          m_TargetTupleHeader,
                                          m_intTargetColumn,
                                          m_intConnector);
      return nc;
    }

    public boolean isValid()
    {
      // The checks run in this order so the comparator and target type are known to be non-null
      // and in range before the type-specific tests below use them; the headers are not checked at
      // all.
      if (m_intColumnNumber == null  || m_intColumnNumber.intValue() < 0)
        return false;
      if (m_intComparator == null ||  m_intComparator.intValue() < 0 ||    m_intComparator.intValue() > 5)
        return false;
      if (m_intTargetType == null ||  m_intTargetType.intValue() < 0 ||
          m_intTargetType.intValue() > 2)
        return false;
      // A target value is needed only for a numeric target, and a target column only for a column
      // target.
      if (m_intTargetType.intValue() == 0)
        if (m_dblTargetValue == null)
          return false;
      if (m_intTargetType.intValue() == 1)
        if (m_intTargetColumn == null || m_intTargetColumn.intValue() < 0)
          return false;
      // A missing-value target allows only comparator 4 or 5, so "= #Missing" is valid but "<
      // #Missing" is not.
      if ((m_intTargetType.intValue() == 2) && (m_intComparator.intValue() < 4 || m_intComparator.intValue() > 5))
        return false;
      if (m_intConnector == null || m_intConnector.intValue() < 0 ||m_intConnector.intValue() > 1)
        return false;

        return true;
    }

    /**
    * Checks if the restrict item's column or target header matches
    * the given TupleHeaders.
    */
    public boolean matchesHeader(TupleHeaders newHeaders, boolean isConditionApply)
    {
        if (newHeaders == null)
            return false;

        int columnIndex = -1;

        // The flag picks the side to test: true uses the target column and target header, false
        // the column number and column header.
        if (isConditionApply)
        {
            if (getTargetColumn() != null)
                columnIndex = getTargetColumn().intValue();
        }
        else
            columnIndex = getColumnNumber().intValue();

        // On the target side, -1 here means no target column is set, and that never matches.
        if (columnIndex == -1)
            return false;

        TupleHeaders currentHeader = null;

        if (isConditionApply)
            currentHeader = getTargetHeader();
        else
            currentHeader = getColumnHeader();

        if (currentHeader == null)
            return false;

        //Check if size is the same.
        int newSize = newHeaders.getHeaders().size();
        // Sizes are compared first as a quick reject before sameHeaders checks the values, so a
        // two-member header never matches a three-member one.
        int oldSize = currentHeader.getHeaders().size();
        if (newSize != oldSize)
            return false;

        //Now check actual header values.
        if (!newHeaders.sameHeaders(currentHeader))
            return false;

        return true;
    }

    public void assignHeader(TupleHeaders newHeaders, boolean isConditionApply)
    {
        // Chooses the side the same way as matchesHeader and stores the new header by reference
        // only when the chosen column index is not -1.
        int columnIndex = -1;

        if (isConditionApply)
        {
            if (getTargetColumn() != null)
                columnIndex = getTargetColumn().intValue();
        }
        else
            columnIndex = getColumnNumber().intValue();

        if (columnIndex == -1)
            return;

        if (isConditionApply)
            setTargetHeader(newHeaders);
        else
            setColumnHeader(newHeaders);
    }

    /**
     * Maps comparator codes 0 to 5 to their symbols with a space on each side; code 5 gives " != "
     * when usesBangEquals is set and " <> " otherwise, and any other code gives an empty string.
     */
    protected String getOperatorText(boolean usesBangEquals)
    {
        StringBuffer text = new StringBuffer();
        switch(m_intComparator.intValue())
        {
        case 0:
            text.append(" < ");
            break;
        case 1:
            text.append(" <= ");
            break;
        case 2:
            text.append(" > ");
            break;
        case 3:
            text.append(" >= ");
            break;
        case 4:
            text.append(" = ");
            break;
        case 5:
            if (usesBangEquals)
                text.append(" != ");
            else
                text.append(" <> ");
            break;
        }
        return text.toString();
    }

    public String toString()
    {
      NumberFormat nf = null;
      StringBuffer text = new StringBuffer();
      // An invalid item gives an empty string, which getTextWithConnector relies on to leave out
      // its connector.
      if (isValid())
      {
        if (m_ColumnTupleHeader != null)
          text.append(m_ColumnTupleHeader.getHeaderText());
        text.append(getOperatorText(false));
        // Example: header text Sales, comparator 2, target type 0 and value 1234.5 give "Sales >
        // 1,234.5" in an English locale, because grouping is on.
        switch(m_intTargetType.intValue())
        {
        case 0:
          try
          {
            nf = NumberFormat.getNumberInstance();
            nf.setParseIntegerOnly(false);
            nf.setGroupingUsed(true);
            text.append(nf.format(m_dblTargetValue));
          }
          catch(Throwable t)
          {
            // A formatting failure is logged and the value is left out, so the text then ends
            // after the operator.
            HYAUtil.logException( t );
          }
          break;
        case 1:
          if (m_TargetTupleHeader != null)
            text.append(m_TargetTupleHeader.getHeaderText());
          break;
        case 2:
          text.append("#Missing");
          break;
        }
      }
      return text.toString();
    }

    public String getConnectorText()
    {
      String aCon;
      // Only 0 gives AND; any other code, including ones isValid rejects, gives OR.
      if (m_intConnector.intValue() == 0)
        aCon = " AND ";
      else
        aCon = " OR ";
      return aCon;
    }

    public String getTextWithConnector()
    {
      StringBuffer text = new StringBuffer(toString());
      // The connector is added only when the condition text is not blank, so an invalid item
      // yields an empty string with no dangling AND or OR.
      if (text.toString().trim().length() > 0)
        if (m_intConnector.intValue() == 0)
          text.append(" AND ");
        else
          text.append(" OR ");
      return text.toString();
    }

    public String getDescription()
    {
      StringBuffer text = new StringBuffer();
      text.append("TUPLE ");
      // Columns are shown one-based: column 0, comparator 5 and a column target of 2 give "TUPLE 1
      // != TUPLE 3"; a numeric target 5.0 with comparator 0 gives "TUPLE 1 < 5.0". This method
      // does not call isValid first.
      int aCol = getColumnNumber().intValue() + 1;
      text.append(new Integer(aCol).toString());
      text.append(getOperatorText(true));
      switch(getTargetType())
      {
      case 0:
        text.append(m_dblTargetValue.toString());
        break;
      case 1:
        text.append("TUPLE ");
        aCol = getTargetColumn().intValue() + 1;
        text.append(new Integer(aCol).toString());
        break;
      case 2:
          text.append(" NULL");
        break;
      }
      return text.toString();
    }

    public TupleHeaders getColumnHeader()
    {
        if (m_ColumnTupleHeader != null)
          return m_ColumnTupleHeader;
        else
          return null;
    }

    public void setColumnHeader(TupleHeaders aColumnHeader)
    {
        m_ColumnTupleHeader = aColumnHeader;
    }

    /**
     * The number getters and setters return and store new boxes holding the same value, so callers
     * do not share the field's Integer or Double object.
     */
    public Integer getComparator()
    {
        return new Integer(m_intComparator.intValue());
    }

    public void setComparator(Integer aComparator)
    {
        m_intComparator = new Integer(aComparator.intValue());
    }


    public Integer getTargetType()
    {
        return new Integer(m_intTargetType.intValue());
    }

    public void setTargetType(Integer aTargetType)
    {
        m_intTargetType = new Integer(aTargetType.intValue());
    }

    public Double getTargetValue()
    {
        return new Double(m_dblTargetValue.doubleValue());
    }

    public void setTargetValue(Double aTargetValue)
    {
        m_dblTargetValue = new Double(aTargetValue.doubleValue());
    }

    public Integer getColumnNumber()
    {
        return new Integer(m_intColumnNumber.intValue());
    }

    public void setColumnNumber(Integer aColumnNumber)
    {
        m_intColumnNumber = new Integer(aColumnNumber.intValue());
    }

    public TupleHeaders getTargetHeader()
    {
        if (m_TargetTupleHeader != null)
          return m_TargetTupleHeader;
        else
          return null;
    }

    public void setTargetHeader(TupleHeaders aTargetHeader)
    {
        m_TargetTupleHeader = aTargetHeader;
    }

    /**
     * Among the number getters, only this one returns null for an unset field; getComparator,
     * getTargetType, getTargetValue, getColumnNumber and getConnector read their field's value
     * directly.
     */
    public Integer getTargetColumn()
    {
        if (m_intTargetColumn == null)
            return null;
        else
            return new Integer(m_intTargetColumn.intValue());
    }

    public void setTargetColumn(Integer aTargetColumn)
    {
        m_intTargetColumn = new Integer(aTargetColumn.intValue());
    }

    public Integer getConnector()
    {
        return new Integer(m_intConnector.intValue());
    }

    public void setConnector(Integer aConnector)
    {
        m_intConnector = new Integer(aConnector.intValue());
    }

    /**
     * These codes match getConnectorText and getTextWithConnector: 0 is AND, 1 is OR.
     */
    public void useAndConnector()
    {
      m_intConnector = new Integer(0);
    }
    public void useOrConnector()
    {
      m_intConnector = new Integer(1);
    }

  public Boolean objectFromXML
  (
    IHYAXMLNodeGen node
  )
  {
    IHYAXMLNodeGen mainNode = findXMLNode(node);
    if( mainNode != null && super.objectFromXML(mainNode).booleanValue() == true )
    {
      // Both header objects are created up front but are kept only if their own XML load succeeds.
      TupleHeaders columnHeader = new TupleHeaders();
      TupleHeaders targetHeader = new TupleHeaders();

      String txtName = null;
      List myList = null;
      List colList = null;
      List targList = null;

      // Column members given as a list of names.
      try
      {
        // Each colMbrs child supplies one member name, which becomes a Member built with that name
        // as both its first and second argument; the list becomes the column header only if at
        // least one child exists.
        myList = mainNode.getChildren( "colMbrs");
        if( myList != null && myList.size() > 0 )
        {
          for( int i = 0, j = myList.size(); i < j; i++ )
          {
            txtName = ( ( (IHYAXMLNodeGen) myList.get( i)).getPropertyString( "name", "" ));
            if( colList == null )
              colList = new ArrayList();
            colList.add(new Member(txtName,txtName,"",new Integer(0)));
          }
          if (colList != null)
          {
            m_ColumnTupleHeader = new TupleHeaders(colList);
          }
        }
      }
      catch(Exception e)
      {
        HYAUtil.logException( e);
      }

      // Target members given as a list of names.
      try
      {
        // targMbrs children build the target header in the same way as colMbrs does for the column
        // header.
        myList = mainNode.getChildren( "targMbrs");
        if( myList != null && myList.size() > 0 )
        {
          for( int i = 0, j = myList.size(); i < j; i++)
          {
            txtName = ( ( (IHYAXMLNodeGen) myList.get( i)).getPropertyString( "name", "" ));
            if( targList == null )
              targList = new ArrayList();
            targList.add(new Member(txtName,txtName,"",new Integer(0)));
          }
          if (targList != null)
          {
            m_TargetTupleHeader = new TupleHeaders(targList);
          }
        }
      }
      catch(Exception ex)
      {
        HYAUtil.logException( ex);
      }

      // A colHeader child, when present and loaded, replaces the header built from colMbrs; when
      // it is absent the column header is set to null, which also drops the colMbrs header.
      try
      {
        IHYAXMLNodeGen tNode = mainNode.getChild(new String("colHeader"));
        if (tNode != null)
        {
           if (columnHeader.objectFromXML(tNode))
              setColumnHeader(columnHeader);
        }
        else
           m_ColumnTupleHeader = null;
      }
      catch(Exception ext)
      {
        HYAUtil.logException( ext );
      }
      // A missing colNum, cmptor, targType or connect leaves the field null and so makes the item
      // invalid; a missing targVal or targCol matters only for target types 0 and 1.
      m_intColumnNumber = mainNode.getPropertyInteger("colNum", (Integer)null);
      m_intComparator = mainNode.getPropertyInteger("cmptor", (Integer)null);
      m_intTargetType = mainNode.getPropertyInteger("targType",(Integer)null);
      m_dblTargetValue = mainNode.getDoubleAttribute("targVal",(Double)null);
      m_intTargetColumn = mainNode.getPropertyInteger("targCol",(Integer)null);
      m_intConnector = mainNode.getPropertyInteger("connect",(Integer)null);
      try
      {
        // The targetheader child overrides or clears the target header by the same rule as
        // colHeader.
        IHYAXMLNodeGen tNode = mainNode.getChild(new String("targetheader"));
        if (tNode != null)
        {
          if (targetHeader.objectFromXML(tNode))
              setTargetHeader(targetHeader);
        }
        else
           m_TargetTupleHeader = null;
      }
      catch(Exception ext2)
      {
        HYAUtil.logException( ext2 );
      }
      // The result reports isValid, so a node that parses but describes an incomplete condition
      // still fills the fields yet returns FALSE.
      return new Boolean(isValid());
    }
    else
      return Boolean.FALSE;
  }

  public IHYAXMLNodeGen objectToXMLNode
(
    IHYAXMLNodeGen parentNode
  )
  {
    IHYAXMLNodeGen mainNode = super.objectToXMLNode(parentNode);
    if( mainNode != null )
    {
      // Headers are written as colHeader and targetheader child nodes, which objectFromXML reads
      // after the member-name lists; null number fields are left out and read back as null.
      if (m_ColumnTupleHeader != null)
      {
        IHYAXMLNodeGen colNode = mainNode.addChild(new String("colHeader"));
        m_ColumnTupleHeader.objectToXMLNode(colNode);
      }

      if (m_TargetTupleHeader != null)
      {
        IHYAXMLNodeGen targetNode = mainNode.addChild(new String("targetheader"));
        m_TargetTupleHeader.objectToXMLNode(targetNode);
      }

      if (m_intColumnNumber != null)
        mainNode.createPropertyInt("colNum", m_intColumnNumber.intValue());
      if (m_intComparator != null)
        mainNode.createPropertyInt("cmptor", m_intComparator.intValue());
      if (m_intTargetType != null)
        mainNode.createPropertyInt("targType", m_intTargetType.intValue());
      if (m_dblTargetValue != null)
        mainNode.createPropertyDouble("targVal", m_dblTargetValue.doubleValue());
      if (m_intTargetColumn != null)
        mainNode.createPropertyInt("targCol", m_intTargetColumn.intValue());
      if (m_intConnector != null)
        mainNode.createPropertyInt("connect", m_intConnector.intValue());

      if (m_intTargetColumn != null)
        mainNode.createPropertyString("targCol", m_intTargetColumn.toString());
      if (m_intConnector != null)
        mainNode.createPropertyString("connect", m_intConnector.toString());
    }
    return mainNode;
  }

    public boolean equals(Object otherVal)
    {
        // Column, comparator, target type and connector are compared, but the headers are not.
        if (otherVal == null)
            return false;
        if(!(otherVal instanceof RestrictItem))
            return false;
        RestrictItem refVal = (RestrictItem) otherVal;
        if (refVal.getColumnNumber().intValue() != getColumnNumber().intValue())
            return false;
        if (refVal.getComparator().intValue() != getComparator().intValue())
            return false;
        if (refVal.getTargetType().intValue() != getTargetType().intValue())
            return false;
        if (m_intTargetType.intValue() == 0)
        {
            // Numeric targets are compared by their integer parts only, so 5.2 and 5.9 count as
            // equal here.
            if (refVal.getTargetValue().intValue() != getTargetValue().intValue())
                return false;
        }
        if (m_intTargetType.intValue() == 1)
        {
            // For a column target, the target columns must also match.
            if (refVal.getTargetColumn().intValue() != getTargetColumn().intValue())
                return false;
        }
        if (refVal.getConnector().intValue() != getConnector().intValue())
            return false;
        return true;
    }
}
