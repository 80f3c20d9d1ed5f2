package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
* Provides a wrapper class to marshall MSOLAP cell
* data from an ITS object into an XML stream and vice-versa.
*
* <p>Typical use cases include:</p>
* <ul>
*  <li>Storing the information in a client request</li>
*  <li>Building the metadata directly through its API</li>
*  <li>Passing through to a data fetcher to fill the object from actual OLAP data</li>
*  <li>Storing the information in server response</li>
* </ul>
*
* <p>In any case, after creating and (optionally) filling the object,
* the object's data can be marshalled either into an IHYAXMLNodeGen
* XML node interface pointer or directly into an XML string.</p>
*
*/
public class MsolapCell extends HYAXMLBase
{
	/**
	* This member is only valid when the structure was filled
	* by receiving XML data. Only provides a getter function
	* It contains the schema version level applicable to this object instance
	* as reported by the unmarshalled data.
	* Defaults to the ITS local schema version.
	*/
	protected String m_strVersionRecvd;
   /**
    * Provides the member set of the specific cell
    */
	protected ArrayList m_lstTupleMbrs;
   /**
    * Provides the formatting of the cell data
    */
	protected String m_strValueFmt;
   /**
    * Provides the value of the cell data
    */
	protected String m_strValue;
   /**
    * True when Cell has attached action
    */
	protected boolean m_bHasAction;

	/**
	* Constructor for the class.
	*
	* Takes no parameters
	* No mandatory tasks.
	*/
	public MsolapCell()
	{
		// The tag name must stay "Cell", because objectFromXML rejects other node names.
		super("Cell");
		initFields();
	}
	
	protected void initFields()
	{
       m_strVersionRecvd = "1.0.0";
       m_lstTupleMbrs = new ArrayList();
       // Value and format start as null, not "", so getValue and getValueFormat can return null.
       m_strValueFmt = null;
       m_strValue = null;
       m_bHasAction = false;
	}
   /**
   * Gets the Cells version
   * @return		version string
   * no side-effects 
   */
	public String getVersion()
	{
		return m_strVersionRecvd;
	}
	/**
	* Sets the cells version.
   *
	* @param strVal	current version string
	*/
	protected void setVersion(String strVal)
	{
		 m_strVersionRecvd = strVal;
	}

   public String getValue()
   {
       return m_strValue;
   }

   public void setValue(String val)
   {
       m_strValue = val;
   }

   public String getValueFormat()
   {
       return m_strValueFmt;
   }

   public void setValueFormat(String val)
   {
       m_strValueFmt = val;
   }

   public boolean hasAction()
   {
       return m_bHasAction;
   }

   public void setHasAction(boolean val)
   {
       m_bHasAction = val;
   }
   /**
   * Gets a list of all the TupleMembers
   * @return	list of all the tuple members
   * no side-effects 
   */
	public ArrayList getTupleMembers()
	{	
      // Returns the live list, so changes made by the caller change this cell.
      return m_lstTupleMbrs;
	}
	/**
	* adds a Tuple Member (Cube Coordinate) of a Cell
	* this is needed to set it.
   *
	* @param pTupleMem	Tuple Member to the cell
	*/
	public void addTupleMember(OlapMember pTupleMem)
	{
		// Members are kept in the order added, which is the order of the cell's coordinates;
		// duplicates are kept.
		m_lstTupleMbrs.add(pTupleMem);
	}

	public Boolean objectFromXML(IHYAXMLNodeGen pnodeIn)
	{
		initFields();
		if (!super.objectFromXML(pnodeIn))
			return Boolean.FALSE;
		if (!"Cell".equals(pnodeIn.getName()))
			return Boolean.FALSE;

		setVersion(pnodeIn.getPropertyString("Version", "1.0.0"));
		// A missing Val or Fmt attribute leaves the field null.
		setValue(pnodeIn.getPropertyString("Val", (String)null));
      setValueFormat(pnodeIn.getPropertyString("Fmt", (String)null));
		setHasAction(pnodeIn.getPropertyBool("Act", false));

		// A cell without a Mbrs child loads successfully with no members.
		IHYAXMLNodeGen mbrsNode = pnodeIn.getChild("Mbrs");
		if (mbrsNode == null)
			return Boolean.TRUE;
		LinkedList mbrs = mbrsNode.getChildren("Mbr");

		OlapMember pMbr = (OlapMember)null;

		IHYAXMLNodeGen node;
		Iterator iter = mbrs.iterator();
		while (iter.hasNext())
		{	
			node = (IHYAXMLNodeGen)iter.next();
			pMbr = new OlapMember();
			// The first member that fails to load makes the result FALSE; members added before it
			// stay in the list.
			if (!pMbr.loadFromXml(node)) return Boolean.FALSE;
			addTupleMember(pMbr);
		}
		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pnodeIn)
	{
		IHYAXMLNodeGen pnode = super.objectToXMLNode(pnodeIn);
		if (pnode == null) return null;
		pnode.createPropertyString("Version", getVersion());
		pnode.createPropertyString("Val", getValue());
		pnode.createPropertyString("Fmt", getValueFormat());
		pnode.createPropertyBool("Act", hasAction());
		// The Mbrs child is always written, even for an empty list, and reads back as no members.
		IHYAXMLNodeGen mbrsNode = pnode.createChild("Mbrs");
		Iterator iter = getTupleMembers().iterator();
		OlapMember member;
		while (iter.hasNext())
			((OlapMember)iter.next()).objectToXMLNode(mbrsNode);
		return pnode;
	}
}
