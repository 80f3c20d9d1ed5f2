/*
 * Tuple holds a header of members and an Axis of data items, and reads and writes itself as XML
 * under the tag "TP", with the header in a "TH" child and the data in a "DL" child. clone copies
 * the header and then copies each member's state across, and gives the copy a new Axis filled with
 * the same item references.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;
import java.util.Vector;

public class Tuple extends PropertySet
{
  protected TupleHeaders m_Header;
  protected Axis         m_Data;
  
  /**
   * Transient, and objectToXMLNode never writes it, so it is not kept in XML and a new Tuple
   * starts at 0.
   */
  protected transient int sortOrder = 0;
  
  public Tuple()
  {
    super("TP");
    m_Header = new TupleHeaders();
  }
  
  public Integer getSortOrder()
  {
    return new Integer(sortOrder);
  }
  
  // Only 0 and 1 are accepted; any other value is stored as -1.
  public void setSortOrder(Integer anOrder)
  {
    // A null argument leaves the current order unchanged.
    if(anOrder == null)
      return;
    else if(anOrder.intValue() == 0
      || anOrder.intValue() == 1)
    {
      sortOrder = anOrder.intValue();
    }
    else sortOrder = -1;
  }
  
  public TupleHeaders getHeader()
  {
    return m_Header;
  }
  
  public void setHeader(TupleHeaders aHeader)
  {m_Header = aHeader;}
  
  public Vector getMembers()
  { return m_Header.getHeaders();  }
  
  public Vector getMemberNames()
  { return m_Header.getDataHeaders();  }
  
  public String getName()
  { return m_Header.getHeaderText(); }
  
  public String toString()
  { return getName(); }
  
  public void setData(Axis aData)
  { m_Data = aData; }
  
  public Axis getData()
  { return m_Data; }
  
  public Object clone()
  {
    Tuple nt = new Tuple();
    PropertySet original;
    Member copy;

    if ( m_Header != null)
    {
      List list = m_Header.getHeaders();
      int j = list.size();
      TupleHeaders nh = (TupleHeaders)m_Header.clone();
      List list1 = nh.getHeaders();
      // Relies on the cloned header listing the same members in the same order as the original,
      // since members are paired by index.
      for(int i = 0; i< j; i++)
      {
        original = (Member)list.get(i);
        copy = (Member)list1.get(i);
        copy.applyState(original.getState());
      }
      nt.setHeader(nh);
    }
    Axis nax = new Axis();
    if ( getData() != null)
    {
      Vector v = getData().getItems();
      nax.getItems().addAll(v);  
    }
    // Going through the setter keeps the value: a stored -1 fails the 0-or-1 test and is stored as
    // -1 again.
    nt.setSortOrder(getSortOrder());
    nt.setData(nax);
    nt.setState(getState());
    return nt;
  }

  public Boolean objectFromXML
  (
    IHYAXMLNodeGen node
  )
  {
    IHYAXMLNodeGen mainNode = findXMLNode(node);
    // If the node is not found or the inherited parse fails, the existing header and data are left
    // untouched and FALSE is returned.
    if( mainNode != null && super.objectFromXML(mainNode).booleanValue() == true )
    {
      m_Header = new TupleHeaders();
      m_Header.objectFromXML(mainNode.getChild("TH"));
      m_Data = new Axis();
      m_Data.objectFromXML(mainNode.getChild("DL"));

      return( Boolean.TRUE );
    }
    return( Boolean.FALSE );  
  }

  public IHYAXMLNodeGen objectToXMLNode
  (
    IHYAXMLNodeGen parentNode
  )
  {
    IHYAXMLNodeGen mainNode = super.objectToXMLNode(parentNode);
    if( mainNode != null )
    {
      // A null header or data writes no child node.
      if( m_Header != null )
        m_Header.objectToXMLNode(mainNode);
      if( m_Data != null )
        m_Data.objectToXMLNode(mainNode);
    }
    return mainNode;  
  }
}
