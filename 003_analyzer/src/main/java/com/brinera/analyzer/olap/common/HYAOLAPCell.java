package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
* This class carries data about a single cell.
*/
public class HYAOLAPCell extends HYAOLAPPropertiedObject implements Cloneable{
/*********************************** <<< Constants Start >>> *************************************/

/**
 * XML Node name of the object in XML.
 * <p>
 
 */
public static final String OBJECTNAME                            = "C";
/**
 * Cell value
 * <p>
 
 */
public static final String XMLTAG_VALUENAME                      = "v";
/**
 * Row in source cube
 * <p>
 
 */
public static final String XMLTAG_SOURCEROW                      = "r";
/**
 * Column in source cube
 * <p>
 
 */
public static final String XMLTAG_SOURCECOL                      = "c";
/**
 * Page in source cube
 * <p>
 
 */
public static final String XMLTAG_SOURCEPAGE                     = "pg";
/**
 * Is cell missing? 1=true, 0=false
 * <p>
 
 */
public static final String XMLTAG_MISSING                        = "m";
/**
 * Is cell readonly? 1=true, 0=false
 * <p>
 
 */
public static final String XMLTAG_READONLY                       = "ro";
/**
 * This is the numeric value of a cell that should signal that it is not numeric.
 */
public static final int MISSING_VALUE                            = -1;


/*********************************** <<< Constants End >>> ***************************************/
  
  protected double       m_dValue;

  // the coordinates are the coordinates of the cell in the source cube.
  // The value of 0 means coordinate is unset.

  protected int          m_intSrcRow;
  /**
   * Zero coordinates are left out when writing XML and read back as 0, so an unset coordinate
   * survives a round trip.
   */
  protected int          m_intSrcCol;
  protected int          m_intSrcPage;
  // orienting the missing flag as a integer 
  protected int          m_intMissing = 0;
  /**
   * The setters store only 0 or 1. Values read from XML are kept as read, and any nonzero value
   * counts as true.
   */
  protected int          m_intReadOnly = 0;
  // The display string contains the string to be used for non-numeric cells 
  protected transient String m_DisplayStr;
  /**
   * Creates the cell without source coordinates.
   */  
  public HYAOLAPCell( String xmlClassName  )
  {
    // Coordinates stay 0 (unset) and the display string stays null, so the cell is a value cell.
    super(HYAOLAPCell.OBJECTNAME);
  }
  
  /**
   * Creates the cell.  Sets the source cell coordinates, which identify
   * the cell.
   * 
   * @param srcRow The row in which the cell appears in the source cube.
   * @param srcCol The column in which the cell appears in the source cube.
   * @param srcPage The page in which the cell appears in the source cube.
   */
  public HYAOLAPCell( String xmlClassName, int srcRow, int srcCol, int srcPage){
    this (xmlClassName);
    
    m_intSrcRow = srcRow;
    m_intSrcCol = srcCol;
    m_intSrcPage = srcPage;
    // An empty display string also makes this a value cell; see getIsTextCell.
    m_DisplayStr = "";
  }
  
  /**
  * Set the display string.  This should ONLY be used for non-numeric
  * cells.
  *
  */

  public void setDisplayString( String displayStr )  
  {
    m_DisplayStr = displayStr;
  }
  
  /**
  * Get the display string.  This should ONLY be called for non-numeric
  * cells.  For numeric cells, it should return nothing.
  *
  */
  public String getDisplayString()
  {
    // Returns null for cells made by the one-argument constructor or clone, and "" for cells made
    // by the coordinate constructor.
    return m_DisplayStr;
  }
  
  /**
  * Does this cell have a display string?
  * <p>
  * If the cell has a non-empty display string it is treated as a text
  * cell and this method returns true.  Otherwise false is returned.
  * @return True if the cell is a text cell, false otherwise.
  */
  public boolean getIsTextCell()
  { return (getDisplayString() != null && getDisplayString().length() > 0); }
  
  /**
  * Is this cell a value cell?
  * <p>
  * If the cell is to be treated as a numeric cell then this method
  * returns true.  If the cell is a text cell then this method
  * returns false
  *@return True if the cell is a value cell, false otherwise.
  */
  public boolean getIsValueCell()
  { return !getIsTextCell(); }
  
  /**
  *  gets value as a string
  *@return Cell Value as string
  */
  
  public String toString()
  {
    // Ignores the missing flag and the display string; a value of 5 prints as "5.0".
    return String.valueOf(m_dValue);
  }
  public Object clone()
  {
    HYAOLAPCell cloneCell = null;
    
    // Builds a new cell instead of calling super.clone. The display string is not copied, so the
    // clone is always a value cell.
    cloneCell = new HYAOLAPCell( this.getXMLParserClass() );
    cloneCell.setValue( m_dValue );
    cloneCell.setSrcRow( this.getSrcRow() );
    cloneCell.setSrcCol( this.getSrcCol() );
    cloneCell.setSrcPage( this.getSrcPage() );
    cloneCell.setMissing( this.getMissing() );
    cloneCell.setReadOnly( this.getReadOnly() );
    cloneCell.addPropertyList( getAllProperties() );
    
    return (Object)cloneCell;
    
  }
  
  public Double getValueAsDouble()
  {
    Double doubleRet = null;
    
    try 
    {
      doubleRet = new Double( m_dValue );
    }
    catch (Exception e)
    {
      doubleRet = new Double( 0 );
    }
    
    return doubleRet;
    
  }
  
  public String getValueAsString()
  {
    return String.valueOf( m_dValue );
  }

  public void setValue( Double dValue )
  {
    // A null Double throws NullPointerException and the old value is kept.
    m_dValue = dValue.doubleValue();
  }

  public void setValue( double dValue )
  {
    m_dValue = dValue;
  }
  public void setValue( String dValueString )
  {
    // Non-numeric text throws NumberFormatException and null throws NullPointerException; either
    // way the value is unchanged. "1e3" gives 1000.0.
    m_dValue = Double.parseDouble( dValueString );
  }

  public Integer getSrcRow()
  {
    return new Integer( m_intSrcRow );
  }

  public void setSrcRow( int val )
  {
    m_intSrcRow = val;
  }

  public void setSrcRow( Integer val )
  {
    // Null throws NullPointerException; the same holds for the Integer setters of column and page.
    m_intSrcRow = val.intValue();
  }

  public Integer getSrcCol()
  {
    return new Integer( m_intSrcCol );
  }

  public void setSrcCol( int val )
  {
    m_intSrcCol = val;
  }

  public void setSrcCol( Integer val )
  {
    m_intSrcCol = val.intValue();
  }

  public Integer getSrcPage()
  {
    return new Integer( m_intSrcPage );
  }

  public void setSrcPage( int val )
  {
    m_intSrcPage = val;
  }

  public void setSrcPage( Integer val )
  {
    m_intSrcPage = val.intValue();
  }

  /**
   * Passing 0 marks a coordinate unset, and it is then left out of the XML.
   */
  public void setSrcCoordinates( int row, int col, int page )
  {
    this.setSrcRow( row );
    this.setSrcCol( col );
    this.setSrcPage( page );
  }

  
  public boolean getMissing()
  {
    return ( m_intMissing != 0 );
  }

  public void setMissing( boolean val )
  {
    if ( val == true )
      m_intMissing = 1;
    else
      m_intMissing = 0;
  }

  public boolean getReadOnly()
  {
    return ( m_intReadOnly != 0 );
  }

  public void setReadOnly( boolean val )
  {
    if ( val == true )
      m_intReadOnly = 1;
    else
      m_intReadOnly = 0;
  }
 
  /**
   * Reads this cell's data from the given XML node
   * and loads it into instance data
   *  @return Boolean if sucess or failure
   */

  public Boolean objectFromXML( IHYAXMLNodeGen xmlNode)
  {
    Boolean boolRet = null;
    IHYAXMLNodeGen xmlThisNode = null;

    xmlThisNode = findXMLNode( xmlNode );

    if ( xmlThisNode != null )
    {
      if ( super.objectFromXML( xmlThisNode ).booleanValue() == true )
      {

        
        // Absent attributes fall back to defaults: the value to MISSING_VALUE (-1), coordinates
        // and flags to 0. The display string is not read.
        m_dValue = xmlThisNode.getPropertyDouble( XMLTAG_VALUENAME, HYAOLAPCell.MISSING_VALUE );
        m_intSrcRow = xmlThisNode.getPropertyInt( XMLTAG_SOURCEROW, 0 );
        m_intSrcCol = xmlThisNode.getPropertyInt( XMLTAG_SOURCECOL, 0 );
        m_intSrcPage = xmlThisNode.getPropertyInt( XMLTAG_SOURCEPAGE, 0 );
        m_intMissing = xmlThisNode.getPropertyInt( XMLTAG_MISSING, 0 );
        m_intReadOnly = xmlThisNode.getPropertyInt( XMLTAG_READONLY, 0 );


        // Clearing first makes reading into a reused cell replace its properties rather than add
        // to them.
        if ( m_lstProperties != null )
          m_lstProperties.clear();
        propertyListFromXML( xmlThisNode  );

        boolRet = Boolean.TRUE;

      } else
        boolRet = Boolean.FALSE;
    } else
      boolRet = Boolean.FALSE;

    return boolRet;
  }

  /**
   * Converts object to XML node which is added to the parent node
   * <p>
   * @param xmlParentNode  Parent node to which this object is added to
   * @return IHYAXMLNodeGen XML node for the object
   */
  public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParentNode )
  {
 
    IHYAXMLNodeGen xmlNode = null;

    xmlNode = super.objectToXMLNode(  xmlParentNode );

    if ( xmlNode != null )
    {
      // The value is always written, even for missing cells. The other fields are written only
      // when nonzero, and the reader's 0 defaults restore them.
      xmlNode.createPropertyDouble( XMLTAG_VALUENAME, m_dValue );
      if ( m_intSrcRow != 0 )
        xmlNode.createPropertyInt( XMLTAG_SOURCEROW, m_intSrcRow );
      if ( m_intSrcCol != 0 )
        xmlNode.createPropertyInt( XMLTAG_SOURCECOL, m_intSrcCol );
      if ( m_intSrcPage != 0 )
        xmlNode.createPropertyInt( XMLTAG_SOURCEPAGE, m_intSrcPage );
      if ( m_intMissing != 0 )
        xmlNode.createPropertyInt( XMLTAG_MISSING, m_intMissing );
      if ( m_intReadOnly != 0 )
        xmlNode.createPropertyInt( XMLTAG_READONLY, m_intReadOnly );

      propertyListToXMLNode( xmlNode );
    }

    return xmlNode;
  }
  
  /**
   * function used for debugging to print out cell value
   */
  
  public void dump()
  {
    // Prints the value and coordinates on one line; value 5 at row 1, column 2, page 0 gives " 5.0
    // (1,2,0) ". Missing cells show N/A instead of the value.
    String cellValue;
    
    if (getMissing()){
      cellValue = "N/A";
    }
    else {
      cellValue = getValueAsString();
    }
    System.out.print(" " + cellValue + " ("
        + getSrcRow().toString() + "," + 
        getSrcCol().toString() + "," + 
        getSrcPage().toString() + ") ");
  }
}
