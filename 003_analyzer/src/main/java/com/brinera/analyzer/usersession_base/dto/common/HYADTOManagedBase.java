package com.brinera.analyzer.usersession_base.dto.common;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 *  Base implementation of the IHYADTOManagedObject interface.  All DTOs should 
 *  extend from this class.
 */
public abstract class HYADTOManagedBase extends HYAXMLBase implements IHYADTOManagedObject
{
    protected static final String M_STR_XML_NAME_ID = "NAME";

	/**
	 * Transient keeps the dataset out of Java serialization. It is also never written to or read
	 * from XML, so it must be set again after a DTO is rebuilt.
	 */
	protected transient HYAOLAPData m_olapData = null; // This is not stored as a member of the XML parser object.
	
	/**
	 * Constructor.  Passes parser class ID name to superclass to be used in 
	 * translation to XML.
	 * @param strXMLParserClass Fully qualified name of parser class object
	 */
	public HYADTOManagedBase(String strXMLParserClass) {
		super(DTO_NODE_TYPE);
		
		// This runs while the base constructor is still executing, before subclass field
		// initializers run. Any subclass field with an initializer is overwritten after
		// initialize() returns.
		initialize();
	}

	/**
	 *  Initializes the object for use.
	 */
	protected abstract boolean initialize();

	
	/**
	 *  Method that returns the OLAP data to which the DTO will be/can be applied.
	 *
	 *  @return the OLAP dataset, or null if none has been set
     */
	public HYAOLAPData getOLAPDataset() {
		return m_olapData;
	}
	
	

    /**
     * Method to return a LinkedList of HYAOLAPTupleHeader objects for a specified
     * axis.
     * @param iAXIS Integer value representing the axis, i.e. 1 = column, 2 = row
     * @return LinkedList of HYAOLAPTupleHeader objects, or null if the axis has no header
     * @throws HYADTOException if no dataset is set or the axis is invalid
     */
 	public LinkedList getAxisHeaderTuples(int iAXIS) throws HYADTOException {
		// The dataset check comes before the axis check, so a missing dataset is reported even
		// when the axis is also bad.
		if (m_olapData == null)
			throw new HYADTOException(1, 1, false, 11050);
		
		if (iAXIS != 1 && iAXIS != 2)
			throw new HYADTOException(1, 1, false, 11051);
		
		HYAOLAPDataHeader dataHdr = null;
		if (iAXIS == 1) 
			dataHdr = m_olapData.getColHdrs();
		else if (iAXIS == 2)
			dataHdr = m_olapData.getRowHdrs();
			
		// A missing header yields null, not an empty list, so callers must handle both.
		if (dataHdr == null)
			return null;
		
		HYAOLAPTuple tpl = null;
		LinkedList lstRet = new LinkedList();
		Vector vctTpls = dataHdr.getTuples();
		int iSize = vctTpls.size();
		// Adds one header per tuple, in tuple order. Repeated headers are kept.
		for (int idx = 0; idx < iSize; idx++) {
			tpl = (HYAOLAPTuple) vctTpls.get(idx);
			lstRet.add(tpl.getTupleHeader());
		}
		
		return lstRet;
    }
    
    
 	
    /**
     * Method to return a LinkedList of HYAOLAPMember objects associated with a
     * specified axis.
     * @param iAXIS Integer value representing the axis, i.e. 1 = column, 2 = row
     * @return LinkedList of HYAOLAPMember objects
     * @throws HYADTOException if no dataset is set or the axis is invalid
     */
    public LinkedList getAxisHeaderMembers(int iAXIS) throws HYADTOException  {
		if (m_olapData == null)
			throw new HYADTOException(1, 1, false, 11050);
		
		if (iAXIS != 1 && iAXIS != 2)
			throw new HYADTOException(1, 1, false, 11051);
		
		// The returned list is a new list, so callers may change it. The member objects themselves
		// are shared with the dataset.
		return new LinkedList(m_olapData.getMembersOnAxis(iAXIS));
    }
    
    
    
    /**
     * Method to return a LinkedList containing HYAOLAPTupleHeader objects which will
     * themselves contain a subset of the HYAOLAPMember objects on the HYAOLAPTupleHeader
     * objects.  The subset of HYAOLAPMember contained in a HYAOLAPTupleHeader from the list 
     * returned belong to a dimension/attribute whose value will be found in the String LinkedList
     * passed in.
     * @param iAXIS Integer value representing the axis, i.e. 1 = column, 2 = row
     * @param lstDimNameString LinkedList of Strings representing dimension names
     * @return LinkedList of HYAOLAPTupleHeader objects
     * @throws HYADTOException if no dataset is set, the axis is invalid or the name list is null
     */
    public LinkedList getAxisHeaderTupleCombinations(int iAXIS, LinkedList lstDimNameString) throws HYADTOException {
		if (m_olapData == null)
			throw new HYADTOException(1, 1, false, 11050);
		
		if (iAXIS != 1 && iAXIS != 2)
			throw new HYADTOException(1, 1, false, 11051);
		
		if (lstDimNameString == null)
			throw new HYADTOException(1, 1, false, 11052);
		
		List lstOfAxisTpls = m_olapData.getMembersOnAxis(iAXIS);
		LinkedList lstTplHdrs = new LinkedList();

		// A null or empty axis yields an empty list, not null.
		if (lstOfAxisTpls != null && lstOfAxisTpls.size() > 0) {
			HYAOLAPTuple olapTpl = null;
			HYAOLAPTupleHeader olapTplHdr = null;
			HYAOLAPTupleHeader olapReturnTplHdr = null;
			HYAOLAPMember olapMbr = null;
			Vector vctMbrs = null;
			Iterator iterMbrs = null;
			Iterator iterRetTplHdrs = null;
			boolean bDuplicate = false;
			HYAOLAPTupleHeader olapRetDupTplHdr = null;
			
			for (Iterator iter = lstOfAxisTpls.iterator(); iter.hasNext(); ) {
				olapTpl = (HYAOLAPTuple) iter.next();
				olapTplHdr = olapTpl.getTupleHeader();
				
				// A fresh header is built for each tuple and uses this DTO's parser class.
				olapReturnTplHdr = new HYAOLAPTupleHeader();
				vctMbrs = olapTplHdr.getTupleMembers();
				
				for (iterMbrs = vctMbrs.iterator(); iterMbrs.hasNext(); ) {
					olapMbr = (HYAOLAPMember) iterMbrs.next();
					// Matching uses equals(), so dimension names are case-sensitive. Members keep
					// their order within the tuple. An empty name list keeps nothing.
					if (lstDimNameString.contains(olapMbr.getDimName()))
						olapReturnTplHdr.addMember(olapMbr);
				}
				
				// Tuples with no member in a requested dimension add no header.
				if (olapReturnTplHdr.getTupleMembers().size() > 0) {
					// Check to make sure header isnt a duplicate
					iterRetTplHdrs = lstTplHdrs.iterator();
					// Compares the candidate against every header kept so far and stops at the
					// first match. Cost grows with the square of the tuple count.
					for(bDuplicate = false; iterRetTplHdrs.hasNext() && !bDuplicate; )
					{
					   	olapRetDupTplHdr = (HYAOLAPTupleHeader) iterRetTplHdrs.next();
					   	// The kept header is the receiver and the candidate is the argument. Keep
					   	// that order when changing this call.
					   	bDuplicate = olapRetDupTplHdr.subMatch(olapReturnTplHdr);
					}
							
				   	if (!bDuplicate)
				   		lstTplHdrs.add(olapReturnTplHdr);
				}
			}
		}
		
		return lstTplHdrs;
    }
 
 	
	
	/**
	 * Returns boolean indicating whether or not this DTO was able to completely
	 * reconstruct itself from the XML node passed in.  This method resets the
	 * object through initialize() before reading, so all member variables
	 * should be set back to their default value there.
	 * @param xmlNode Generic XML node containing property configurations
	 * @return true if object was able to reconstruct itself from the specified XML node.
	 * @see IHYAXMLNodeGen
	 * @see #initialize()
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		
		//  Don't do any processing if a parser class is not assigned.
		if (getXMLParserClass().compareTo("") == 0)
			return Boolean.FALSE;
	
		//  Reset the object so that repeated reads start from a clean state.
		this.initialize();
		
		// initialize() has already run, so a null node still resets the object before false is
		// returned.
		if (xmlNode == null)
			return Boolean.FALSE;
		
		//  Set member variables
		if (!super.objectFromXML(xmlNode))
			return Boolean.FALSE;
		
		// Check to make sure the class name being read in is the same as this object
		if (getDTOClassFactoryID().compareTo(xmlNode.getPropertyString(DTO_CLASS_PROP, "")) != 0)
		{
			// At this point the superclass has already loaded its properties, so on a class id
			// mismatch the object is left partly filled.
			return Boolean.FALSE;
		}

        // Set the DTO name from the property string
        setDTOName(xmlNode.getPropertyString(M_STR_XML_NAME_ID, ""));
		
		//  Return true.
		return Boolean.TRUE;
	}
	
	
	
	/**
	 * Returns XML node of this object representing this object in its current state.
	 * @param xmlNode Generic pattern node used to construct an XML node out of
	 * @return Generic XML node constructed to represent this object
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
		
		//  Don't do any processing if a parser class is not assigned.
		if (getXMLParserClass().compareTo("") == 0)
			return null;
	
		//  Let the superclass build the node.
		xmlNode = super.objectToXMLNode(xmlNode);
		// Any property that fails to write makes this return null rather than a partly built node.
		if (xmlNode == null)
			return null;
		
        // add the DTO name
        if(!(xmlNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName())))
           return null;
        
		if (!xmlNode.createPropertyString(DTO_CLASS_PROP, getDTOClassFactoryID()))
			return null;
				
		//  Return the constructed node.
		return xmlNode;
	}

	public abstract void setUserPrefs(Object userPref);

	public abstract void setOLAPDataset(HYAOLAPData olapData) throws HYADTOException;

	/**
	 * This is separate from the no-argument initialize() that the constructor and objectFromXML
	 * call.
	 */
	public abstract boolean initialize(String xmlParserClass);

	public abstract String getDTOClassFactoryID();

	public abstract int getDTOApplyOrder();

	public abstract boolean validate() throws HYADTOValidationException;

	public abstract boolean applyDTO() throws HYADTOException;

	public abstract void setDTOName(String name);

	public abstract String getDTOName();
    
}
