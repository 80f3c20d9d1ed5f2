package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPADMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHFMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

public class HYAOLAPDimSet extends HYAOLAPBaseXML
	implements IHYAOLAPTypes, Cloneable
{

	
	//	--- Constants
	//
	public static final String OBJECTNAME            	= "DimSet";                 
	public static final String XMLTAG_CUBENAME       	= "cubeName";                 

	
	//	--- Instance data
	//
	protected LinkedList m_lDimList    	= new LinkedList();	
		
	
	
	/*---------------------------------------------------------------------------*/
	


	//*********************************************************************************
	//	Constructors
	//*********************************************************************************

	
	/*
	 *	This constructor is used when this object will be used to read or
	 *	write to/from xml under the OBJECTNAME node.
	 */
	public HYAOLAPDimSet(String strXMLParserClassIn)
	{
		super(OBJECTNAME,strXMLParserClassIn);
	}
	
	
	public boolean copyInto(HYAOLAPDimSet olapDimSetNew)
	{
		if (olapDimSetNew == null)
			return false;
							
		int numDims = m_lDimList.size();
		for (int i = 0; i<numDims; i++)
		{
			HYAOLAPDimSelection olapDimSelection = (HYAOLAPDimSelection)m_lDimList.get(i);
			HYAOLAPDimSelection olapDimSelectionNew = new HYAOLAPDimSelection(super.getXMLParserClass());
			olapDimSetNew.addDimSelection(olapDimSelectionNew);
			
			if (!olapDimSelection.copyInto(olapDimSelectionNew))
				return false;
		}
			
		return true;
	}
		
	
	/*
	 * Clones the dim set by cloning each dimension selection.
	 */	
	public Object clone()
	{
		HYAOLAPDimSet olapDimSetClone = new HYAOLAPDimSet(super.getXMLParserClass());
				
		int listSize = m_lDimList.size();
		for (int ix=0; ix<listSize; ix++)
		{
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)m_lDimList.get(ix);			
			olapDimSetClone.addDimSelection((HYAOLAPDimSelection)dimSel.clone());		
		}
		
		return (Object)olapDimSetClone;
	}

	
	/*
	 * Clones the dim set through an XML round trip. Returns null if that fails.
	 */
	public HYAOLAPDimSet deepClone()
	{
		HYAOLAPDimSet dimSetClone = null;		
		
		String strXMLDimSet = objectToXMLString();		
		
		if (strXMLDimSet != null)
		{
			HYAOLAPDimSet olapDimSet = new HYAOLAPDimSet(super.getXMLParserClass());
			Boolean blCloned = (Boolean)olapDimSet.objectFromXML(strXMLDimSet);
			if (blCloned.booleanValue())
			{
				dimSetClone = olapDimSet;				
			}
		}
		
		return dimSetClone;
	}
		
	
	
	/**
	 * 
	 * In this implementation, clearing this structure just means clearing all
	 * dimsels' member lists.
	 */
	public void clearAllMemberSelections()
	{
		List dimSels = this.getDimSelections();		
		for (Iterator itr = dimSels.iterator(); itr.hasNext();)
		{
			((HYAOLAPDimSelection)itr.next()).clearMembers();			
		}
	}
	
	
	/*
	 * equals override: any other HYAOLAPDimSet is considered equal.
	 */
	public boolean equals(Object objToCompare)
	{
		if (objToCompare == null) 
			return false;
		
		if (!(objToCompare instanceof HYAOLAPDimSet))
			return false;
		
		return true;	
	}
	

	
	//*********************************************************************************
	//	Accessors
	//*********************************************************************************
	
	/*
	 * Return a list with all the dimension selections in it.	
	 */
	public List getDimSelections()
	{
		return m_lDimList;
	}
	
	
	/*
	 * Return a list with all the dimension selections in it, ordered by axis and position.	
	 */
	public List getDimSelectionsOrdered()
	{
		TreeSet treeset = new TreeSet(new DimSelComparator());
		
		int numDims = m_lDimList.size();
		for (int i = 0; i<numDims; i++)
		{
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)m_lDimList.get(i);
			treeset.add(dimSel);			
		}			
			
		Vector vecDimList = new Vector(treeset);
		return vecDimList;
	}
	
	
	/*
	 * Return a list with all the dimension selections for a specific axis in it.	
	 * Note: this method reset the Pos property
	 */
	public List getDimSelectionsOnAxis(int intAxisNum)
	{
		TreeSet treeset = new TreeSet(new DimSelComparator());
		
		int numDims = m_lDimList.size();
		for (int i = 0; i<numDims; i++)
		{
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)m_lDimList.get(i);
			if (dimSel.getAxis().intValue() == intAxisNum)
				treeset.add(dimSel);			
		}			
			
		Vector vecDimList = new Vector(treeset);
		
		//reset pos now that they are in order
		int ix = 0;
		Iterator itr = vecDimList.iterator();
		while (itr.hasNext())
		{
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)itr.next();
			dimSel.setPos(new Integer(ix++));
		}			
		
		return vecDimList;
	}
	
	
	protected int getAxisSize(int intAxisNum)
	{
		int ix = 0;
		Iterator itr = m_lDimList.iterator();
		while (itr.hasNext())
		{
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)itr.next();
			if (dimSel.getAxis().intValue() == intAxisNum)
				ix++;			
		}			
			
		return ix;	
	}
	
	
	/*
	 * Return a list with the names of all the dimension in it.
	 */

	public List getDimSelectionNames()
	{
		LinkedList lDimNames = new LinkedList();
		
		try 
		{
			Iterator dimIterator = m_lDimList.iterator();
			while(dimIterator.hasNext())
			{
				HYAOLAPDimSelection olapDimSel = (HYAOLAPDimSelection)dimIterator.next();
				String strDimName = olapDimSel.getName(); 
								
				lDimNames.add(strDimName);
			}
		}
		catch(Exception e)
		{
			HYAUtil.DebugExceptionOut(e);  
		}		
				
		return lDimNames;
	}	
	
	
	
	//*********************************************************************************
	//	Helpers
	//*********************************************************************************	
		
		
	/*
	 * getDimSelection 
	 * 
	 * Return the dimension whose name matches the one specified (case-insensitive).
	 * Returns null if the specific dimension is not found.
	 */	
	public HYAOLAPDimSelection getDimSelection(String strNameIn)
	{
		Iterator listIterator = m_lDimList.iterator();
		while (listIterator.hasNext())
		{
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)listIterator.next();
			if (dimSel.getName().equalsIgnoreCase(strNameIn))
			{
				return dimSel;
			}
		}
		
		return null;	
	}
	
	
	public void setAxis(String dimName, Integer axis)
	{ 
		HYAOLAPDimSelection dimSel = this.getDimSelection(dimName);
		dimSel.setAxis(axis);
	}
	
	
	public HYAOLAPDimSelection setMember(String dimName, String memName, Integer mode, Boolean incl)
	{
		HYAOLAPDimSelection dimSel = this.getDimSelection(dimName);
				
		HYAOLAPMember olapMember = new HYAOLAPMember(super.getXMLParserClass());
		olapMember.setName(memName);
		olapMember.setSelMode(mode);
		
		dimSel.addMember(olapMember);
		
		return dimSel;
	}
	
	
	
	/*
	 *	addDimSelection
	 * 
	 * 	This method adds a new DimSelection to the list, replacing an equal one.
	 */	
	protected void addDimSelection(HYAOLAPDimSelection dimSelIn)
	{
		int dimSelIndex = m_lDimList.indexOf(dimSelIn);
		if(dimSelIndex != -1)
		{
			m_lDimList.remove(dimSelIndex);
		}
							
		m_lDimList.add(dimSelIn);
	}

	
	
	public void setupDims(List lstDimList)
	{
		m_lDimList.clear();
		
		int                intPos         = 0;				
		HYAOLAPDimSelection olapDimSelection = null;
		IHYAOLAPDim   olapDim        = null;
		
		Iterator dimIterator = lstDimList.iterator();
		while(dimIterator.hasNext())
		{
			olapDimSelection = new HYAOLAPDimSelection(super.getXMLParserClass());
			
			olapDim = (IHYAOLAPDim)dimIterator.next();
			
			olapDimSelection.setDimName(olapDim.getName());
			olapDimSelection.setDimAlias(olapDim.getAlias());
			olapDimSelection.setDefaultMember(olapDim.getMemberDeflt());
			olapDimSelection.setHierName(olapDim.getHierarchyDefltName());
			olapDimSelection.setAxis(new Integer(4));
			olapDimSelection.setPos(new Integer(intPos++));
			olapDimSelection.setDimType(olapDim.getDimType());
			olapDimSelection.setDataStorage(olapDim.getDataStorage());
			
			if (olapDim instanceof IHYAOLAPADMDimExtended)
			{
				IHYAOLAPADMDimExtended olapADMDimExtended = (IHYAOLAPADMDimExtended)olapDim.getExtendedInterface();				
				olapDimSelection.setAttrDimNames(olapADMDimExtended.getAttrDimNames());	
				olapDimSelection.setParentDimName(olapADMDimExtended.getParentDim());
			}
			
			if (olapDim instanceof IHYAOLAPHFMDimExtended)
			{
				IHYAOLAPHFMDimExtended olapHFMDimExtended = (IHYAOLAPHFMDimExtended)olapDim.getExtendedInterface();				
				olapDimSelection.setAttrDimNames(olapHFMDimExtended.getAttrDimNames());	
				olapDimSelection.setParentDimName(olapHFMDimExtended.getParentDim());
			}
			
			this.addDimSelection(olapDimSelection);
		}
	}
	
	
	
	public void swapDims(HYAOLAPDimSelection dimSel1, HYAOLAPDimSelection dimSel2)
	{
		if ((dimSel1 == null) || (dimSel2 == null))
			return;
		
		int tempAxis;
		int tempPos;
		
		tempAxis = dimSel1.getAxis().intValue();
		tempPos  = dimSel1.getPos().intValue();
		
		dimSel1.setAxis(new Integer(dimSel2.getAxis().intValue()));
		dimSel1.setPos(new Integer(dimSel2.getPos().intValue()));
		
		dimSel2.setAxis(new Integer(tempAxis));
		dimSel2.setPos(new Integer(tempPos));		
	}
	
	
	public void doMoveDimToInnermost(HYAOLAPDimSelection dimSel, int newAxis)
	{
		int newPosition = this.getDimSelectionsOnAxis(newAxis).size();
		
		this.doMoveDim(dimSel, newAxis, newPosition);
	}
	
	
	public void doMoveDimToOutermost(HYAOLAPDimSelection dimSel, int newAxis)
	{
		this.doMoveDim(dimSel, newAxis, 0);
	}
	 
	
	
	public void doMoveDim(HYAOLAPDimSelection dimSel, int newAxis, int newPosition)
	{
		if (dimSel == null)
			return;
		
		int oldAxis     = dimSel.getAxis();
		int oldPosition = dimSel.getPos();
		
		if ((oldAxis != newAxis) || (oldPosition != newPosition))
		{
			List oldAxisDims;
			List axisDims = getDimSelectionsOnAxis(newAxis);
			
			dimSel.setPos(new Integer(newPosition));
			
			int numAxisDims = axisDims.size(); // do this now since the next statement may adjust it
			
			if (newPosition <= (numAxisDims - 1)) // only shift when newPosition is not appended to the end
			{				
				for (int ix=newPosition; ix<numAxisDims; ix++)
				{
					HYAOLAPDimSelection adjDimSel = (HYAOLAPDimSelection)axisDims.get(ix);
					if (adjDimSel.equals(dimSel))
						continue;
					
					((HYAOLAPDimSelection)axisDims.get(ix)).setPos(new Integer(ix+1));
				}
			}
			
			if (oldAxis != newAxis)
			{
				dimSel.setAxis(new Integer(newAxis));				
				oldAxisDims = getDimSelectionsOnAxis(oldAxis);					
			}
			
			axisDims = getDimSelectionsOnAxis(newAxis);
		}
	}
	
	
	
	
	
	
	/*
	 * dump()
	 * 
	 * This method is used to dump the context of the object to Standard Output (for debugging purposes)
	 */
	public void dump()
	{
		System.out.println("  dimSet dimList:   ");
		System.out.println("  ---------------   ");
		Iterator dimListIterator = m_lDimList.iterator();
		while(dimListIterator.hasNext())
		{
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)dimListIterator.next();
			dimSel.dump();
		}
	}

	
	/*---------------------------------------------------------------------------*/
	
	
	//*********************************************************************************
	//	XML Support
	//*********************************************************************************
		
	
	/*
	 * objectFromXML()
	 * 
	 * Finds this object's node and rebuilds the dimension selection list from its
	 * "DimSel" children.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeIn)
	{
		xmlNodeIn = this.findXMLNode(xmlNodeIn);
		
		Boolean blSuccess = false;
		
		if(xmlNodeIn != null)
		{
			blSuccess = super.objectFromXML(xmlNodeIn);
				
			if(blSuccess.booleanValue())
			{
				// need to clear before adding to it...
				m_lDimList.clear();
				
				LinkedList lDimSelNodeList = xmlNodeIn.getChildren("DimSel");
				for (int i=0; i<lDimSelNodeList.size(); i++)
				{
					IHYAXMLNodeGen dimSelNode = (IHYAXMLNodeGen)lDimSelNodeList.get(i);
					HYAOLAPDimSelection olapDimSelection = new HYAOLAPDimSelection(super.getXMLParserClass());
					olapDimSelection.objectFromXML(dimSelNode);
					addDimSelection(olapDimSelection);
				}
				
				blSuccess = true;			
			}
		}
		
		return blSuccess;
	}
	
	
	/*
	 * objectToXMLNode()
	 * 
	 * Creates a new child node within the parent node and populates it with
	 * data from this object, including each dimension selection.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNodeIn)
	{
		// create the node and set all properties except ones from composites
		IHYAXMLNodeGen xmlNodeNew = super.objectToXMLNode(xmlParentNodeIn);
		
		if(xmlNodeNew != null)
		{		
			if(m_lDimList != null)
			{
				for(int i=0; i<m_lDimList.size(); i++)
				{
					((IHYAXMLTranslator)m_lDimList.get(i)).objectToXMLNode(xmlNodeNew);
				}
			}
		}
		return xmlNodeNew;
	}	
		
	
	/*---------------------------------------------------------------------------*/	
	
	// Orders by axis, then position; never reports equality so duplicates are kept.
	private class DimSelComparator implements Comparator
	{
	   public int compare(Object tolKey1, Object tolKey2)
	   {
		   int intCompAxis = ((HYAOLAPDimSelection)tolKey1).getAxis().compareTo(((HYAOLAPDimSelection)tolKey2).getAxis());
		   int intCompPos = ((HYAOLAPDimSelection)tolKey1).getPos().compareTo(((HYAOLAPDimSelection)tolKey2).getPos());
		   
		   if (intCompAxis == 0)
		   {
			   if (intCompPos == 0)
			   {
				   return 1;
			   }
			   else
			   {
				   return intCompPos;  
			   }			   
		   }
		   else
		   {
			   return intCompAxis;
		   }		   		
	 	}
	}
			
}
