/*
 * Pairs one cell value with the row tuple and column tuple where it sits. Only the cell goes
 * through XML: objectToXMLNode writes it under this object's node when it is set, and
 * objectFromXML reads a new CellValue from the child "C" and leaves both tuples as they were.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class DataCell extends PropertySet
{
  protected CellValue m_Cell;
  protected Tuple     m_RowTuple;
  protected Tuple     m_ColTuple;
  
  public DataCell()
  {
    super("DC");
  }
  
  public DataCell(CellValue cell, Tuple rowTuple, Tuple ColTuple)
  {
    this();
    m_Cell = cell;
    m_RowTuple = rowTuple;
    m_ColTuple = ColTuple;
  }
  
  public CellValue getCell() { return m_Cell; }
  public void setCell(CellValue aVal) { m_Cell = aVal; }
  
  public Tuple getRowTuple() { return m_RowTuple; } 
  public void setRowTuple(Tuple aTuple) { m_RowTuple = aTuple; }

  public Tuple getColTuple() { return m_ColTuple; }
  public void setColTuple(Tuple aTuple) { m_ColTuple = aTuple; }

  public Boolean objectFromXML
  (
    IHYAXMLNodeGen node
  )
  {
    IHYAXMLNodeGen mainNode = findXMLNode(node);
    if( mainNode != null && super.objectFromXML(mainNode).booleanValue() == true )
    {
        // A fresh CellValue replaces the old one on each successful read, and its own load result
        // is not checked, so this method can return TRUE when the cell failed to load.
        m_Cell = new CellValue();
        m_Cell.objectFromXML(mainNode.getChild("C"));
        return Boolean.TRUE;
    }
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
      if (m_Cell != null)
          m_Cell.objectToXMLNode(mainNode);
    }  
    return mainNode;  
  }
}
