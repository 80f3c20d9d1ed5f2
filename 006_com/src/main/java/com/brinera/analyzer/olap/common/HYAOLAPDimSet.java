/*
 * Keeps a collection of dimension selections for a cube view, where each selection carries its own
 * axis and position, along with a label mode that is pushed to the selections. Selections come
 * from setupDims, which puts them all on the filter axis numbered in input order, or from XML, and
 * are looked up by name or alias. Layout changes such as swap and move only edit the axis and
 * position fields of the selections. getDimSelectionsOnAxis sorts one axis through
 * DimSelComparator and renumbers its positions from zero, and doMoveDim relies on that renumbering
 * both before and after a move. List order is insertion order, not display order.
 */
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
                           implements IHYAOLAPTypes, Cloneable {
	
    public static final String OBJECTNAME         = "DimSet";
    public static final String XMLTAG_CUBENAME    = "cubeName";
    public static final String XMLTAG_LABEL       = "labelMode";
    
	/**
	 * Selections in insertion order; display order comes from each selection's axis and position,
	 * not from this list. addDimSelection replaces an equal entry rather than adding a second one.
	 */
	protected LinkedList   m_lDimList;
	
	// The label mode controls which  
	// string is applied to the dimension
	// selection (name, alias or both)
	protected int m_LabelMode = 1;

	// ----------------------------------------------------------
	 public HYAOLAPDimSet()
	 {
	 	super(OBJECTNAME);
	 	m_lDimList = new LinkedList();
	 }
  
	// ----------------------------------------------------------

	public boolean copyInto(HYAOLAPDimSet dst) 
	{
		// Appends a copy of every selection to dst without copying the label mode. On the first
		// failed copy it returns false, and the copies made before it stay in dst.
		if (dst == null)
			return false;
		for (int i = 0, s = m_lDimList.size(); i < s; i++) {
			HYAOLAPDimSelection oThisDimSel = (HYAOLAPDimSelection)m_lDimList.get(i);
			HYAOLAPDimSelection oDstDimSel = new HYAOLAPDimSelection();
			// The empty selection is added before it is filled, so a failed copy still leaves that
			// entry in dst.
			dst.addDimSelection(oDstDimSel);
			if (!oThisDimSel.copyInto(oDstDimSel))
				return false;
		}
		return true;		
	}

	// ----------------------------------------------------------
	 public Object clone() 
	 {
	 	// Each selection is copied through its own clone(). setLabelMode then maps mode 2 to 1 and
	 	// applies the mode to every cloned selection.
	 	HYAOLAPDimSet oClone = new HYAOLAPDimSet();
	 	for (int i = 0, s = m_lDimList.size(); i < s; i++) {
	 		oClone.addDimSelection( 
	 			(HYAOLAPDimSelection)((HYAOLAPDimSelection)m_lDimList.get(i)).clone());
	 	}
	 	oClone.setLabelMode(getLabelMode());
	 	 
	 	return oClone;
	}

	 // ********************************************************
	 // * Return a deep copy of this dimSet. Similar to
	 // * clone() except that none of the internal objects
	 // * share the same reference.
	// ********************************************************
 	public HYAOLAPDimSet deepClone() {
	 	HYAOLAPDimSet out = null;
	 	// Round-trips through XML so the copy is rebuilt from text; returns null if writing gives
	 	// no string or reading it back fails.
	 	String xml = objectToXMLString();
	 	if(xml != null) {
	 		HYAOLAPDimSet oClone = new HYAOLAPDimSet();
	 		if (oClone.objectFromXML(xml))
	 			out = oClone;
	 	}
	 	return out;
	 }

	// **********************************************************
	// * Remove all member and PV selections from all
	// * dimensions.
	// **********************************************************
	public void clearAllMemberSelections() {

		// Edits the selections in place; nothing is removed from the list.
		List selList = this.getDimSelections();
		// iterate the dim selections for the dim set and clear
		// the member preselections
		for (Iterator i = selList.iterator(); i.hasNext(); ) {
			HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)i.next();
			dimSel.clearMembers();
			dimSel.clearPVList();
		}
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;

		if (!(rhs instanceof HYAOLAPDimSet))
		  return false;

		HYAOLAPDimSet other = (HYAOLAPDimSet) rhs;
		// Compares the label mode and then the two lists element by element in list order, so the
		// same selections added in a different order are not equal.
		return m_LabelMode == other.m_LabelMode && m_lDimList.equals(other.m_lDimList);
	}


	// --------------------------------------------------
	// Accessors
	// --------------------------------------------------
	public List getDimSelections() 
	{
		// The live list is returned, so adding through it bypasses the replace rule of
		// addDimSelection.
		return m_lDimList;
	}

	// ----------------------------------------------------------
	public List getDimSelectionsOrdered() 
	{
		// Sorted copy by axis, then position. Unlike getDimSelectionsOnAxis, positions are not
		// renumbered here, and ties keep list order because the comparator never returns zero.
		TreeSet t = new TreeSet(new DimSelComparator());

		for (int i = 0, s = m_lDimList.size(); i < s; i++) {
			t.add( (HYAOLAPDimSelection)m_lDimList.get(i));
		}


		Vector v = new Vector(t);
		return v;
    	}

   // *****************************************************************
   // * Return the list of dims for the spec. axis in display order.
   // *****************************************************************
 	public List getDimSelectionsOnAxis(int iAxis) {
	 	// TreeSet maintains sorted order
	 	TreeSet tree = new TreeSet(new DimSelComparator());
	 	for (int i = 0, s = m_lDimList.size(); i < s; i++) {
	 		HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)m_lDimList.get(i);
	 		if (dimSel.getAxis().intValue() == iAxis)
	 			tree.add(dimSel);
	 	}
	 	// Convert the sorted tree to a list. We will
	 	// then reset the position of each list member
	 	// to be zero-based
	 	Vector v = new Vector(tree);
	 	// Side effect on the selections: for example, positions 2, 5 and 7 on this axis come back
	 	// in that order renumbered 0, 1 and 2, while other axes are untouched.
	 	int counter = 0;
	 	for (Iterator i = v.iterator(); i.hasNext(); ) {
		 	((HYAOLAPDimSelection)i.next()).setPos(new Integer(counter++));
	 	}
	 	return v;
	 }

	// ----------------------------------------------------------
	protected int getAxisSize(int iAxis) 
	{
		// Plain count, with no sorting or renumbering.
		int iCt = 0;
		for (Iterator i = m_lDimList.iterator(); i.hasNext(); ) {
			if (((HYAOLAPDimSelection)i.next()).getAxis().intValue() == iAxis)
				iCt++;
		}
		return iCt;
    	}

	// ----------------------------------------------------------
	/**
	 * Return a list of dimension names
	 */
	public List getDimSelectionNames() 
	{
		LinkedList dllist = new LinkedList();
		try {
			// Names in list order, not display order; if an exception occurs it is logged and the
			// names gathered so far are returned.
			for (Iterator i = m_lDimList.iterator(); i.hasNext(); ) {
				dllist.add(((HYAOLAPDimSelection)i.next()).getName());
			}
		}
		catch (Exception oEx) { HYAUtil.logException(oEx);}
		
		return dllist;
	}

	// ----------------------------------------------------------
	public HYAOLAPDimSelection getDimSelection(String strExpr)
	{
		// Matches case-insensitively, checking each entry's name and then its alias before moving
		// on, so the first entry in list order matching either one wins; null when nothing
		// matches.
		for (Iterator i = m_lDimList.iterator(); i.hasNext(); ) {
			HYAOLAPDimSelection os = (HYAOLAPDimSelection)i.next();
			
			// Check the name
			if (os.getName().equalsIgnoreCase(strExpr))
				return os;

			// Check the alias
			if (os.getAlias().equalsIgnoreCase(strExpr))
				return os;
		}
		
		return null;
   }

	// ----------------------------------------------------------
	public void setAxis(String strName, Integer axis)
	{
		// Resolves by name or alias and changes only the axis, leaving this selection's position
		// and the numbering of the others as they were.
		HYAOLAPDimSelection oOsel = getDimSelection(strName);
		oOsel.setAxis(axis);
	}

	// ----------------------------------------------------------
	// Selections
	// ----------------------------------------------------------
	public HYAOLAPDimSelection setMember(String strDim, 
		String strMember, Integer iSel, Boolean blLocked) 
	{
		// Resolves the dimension by name or alias, then appends a new member with the given name
		// and selection mode; returns the selection it changed.
		HYAOLAPDimSelection os = getDimSelection(strDim);
		HYAOLAPMember dmem = new HYAOLAPMember();
		dmem.setName(strMember);
		dmem.setSelMode(iSel);
		os.addMember(dmem);
		return os;
	}

	// ----------------------------------------------------------    
	/**
	 * Will overwrite any existing objects of the same name.
	 */
	public void addDimSelection(HYAOLAPDimSelection oDim) 
	{
		// Matching uses the selections' equals: an equal entry is removed and the new one
		// appended, so a replaced selection moves to the end of the list.
		int foundAt = m_lDimList.indexOf(oDim);
		if (foundAt != -1)
			m_lDimList.remove(foundAt);
		m_lDimList.add(oDim);
	}

	// ----------------------------------------------------------
	public void setupDims(List lDims) 
	{
		// Anything that is unselected gets left at the 
		// default axis
		int pos = 0;
		// Replaces the whole list: each dimension gets the filter axis and a position equal to its
		// index in lDims, so three dimensions get positions 0, 1 and 2.
		m_lDimList.clear();
		for (Iterator i= lDims.iterator(); i.hasNext();) {
			HYAOLAPDimSelection ds = new HYAOLAPDimSelection();
			IHYAOLAPDim dim = (IHYAOLAPDim)i.next();
			ds.setDimName(dim.getName());
			ds.setDimAlias(dim.getAlias());
			ds.setDefaultMember(dim.getMemberDeflt());
			ds.setHierName(dim.getHierarchyDefltName());
			ds.setAxis(new Integer(AXIS_FILTER));
			ds.setPos(new Integer(pos++));
			ds.setDimType(dim.getDimType());
			ds.setDataStorage( dim.getDataStorage());
			
			// Attribute dimension names and the parent dimension are read from the extended
			// interface object; if the dimension implements both extended types, the second
			// assignment wins.
			if( dim instanceof IHYAOLAPADMDimExtended)
			{				
				IHYAOLAPADMDimExtended edim = 
					(IHYAOLAPADMDimExtended)dim.getExtendedInterface();
				ds.setAttrDimNames( edim.getAttrDimNames());
				ds.setParentDimName( edim.getParentDim() );
			}
			if( dim instanceof IHYAOLAPHFMDimExtended) {				
				IHYAOLAPHFMDimExtended edim = 
					(IHYAOLAPHFMDimExtended)dim.getExtendedInterface();
				ds.setAttrDimNames( edim.getAttrDimNames());
				ds.setParentDimName( edim.getParentDim() );
			}
			addDimSelection(ds);
        	}
	}


	// ----------------------------------------------------------
	/**
	 * Rearrange objects for switch dims up/down
	 */
	public void swapDims(HYAOLAPDimSelection dsa, HYAOLAPDimSelection dsb) 
	{
		if ((dsa == null) || (dsb == null))
			return;
		
		// Swaps axis and position between the two without renumbering, so row/0 and column/2
		// simply trade places.
		int iaxis = dsa.getAxis().intValue();
		int ipos = dsa.getPos().intValue();
		dsa.setAxis(new Integer(dsb.getAxis().intValue()));
		dsa.setPos(new Integer(dsb.getPos().intValue()));
		
		dsb.setAxis(new Integer(iaxis));
		dsb.setPos(new Integer(ipos));
	}

	// ----------------------------------------------------------      
	public void doMoveDimToInnermost(HYAOLAPDimSelection ds, int iAxis) 
	{
		// The axis size serves as the target, one past the last slot, and the final renumbering in
		// doMoveDim compacts it. This call also renumbers the axis before the move.
		int iPos = getDimSelectionsOnAxis(iAxis).size();
		doMoveDim(ds, iAxis, iPos);
	}

	// ----------------------------------------------------------    
	public void doMoveDimToOutermost(HYAOLAPDimSelection ds, int iAxis) 
	{
		doMoveDim(ds, iAxis, 0);
	}

	// ----------------------------------------------------------
	/**
	 * Move a dimension to the requested axis and position
	 */
	public void doMoveDim(HYAOLAPDimSelection ds, int iDstAxis, int iDstPos) 
	{
		if (ds == null)
			return;
		// getAxis and getPos are unboxed here; a move to the current axis and position does
		// nothing.
		int iSrcAxis = ds.getAxis();
		int iSrcPos = ds.getPos();
		if (iSrcAxis != iDstAxis || iSrcPos != iDstPos) {

			// Fetching the destination axis first renumbers it 0..n-1, so the shifting below works
			// on contiguous positions.
			List dl = getDimSelectionsOnAxis(iDstAxis);
			ds.setPos(new Integer(iDstPos));
			
			// Fill the gap
			int s = dl.size();
			if (iDstPos <= s - 1) {
				// Every other entry at or after the target slot moves up by one. Example: with A,
				// B, C at 0, 1, 2, moving C to 0 sets C=0, A=1, B=2, and C itself is skipped; the
				// final renumbering keeps the order C, A, B.
				for (int i = iDstPos; i < s; i++) {
					if (!((HYAOLAPDimSelection)dl.get(i)).equals(ds)) {
						((HYAOLAPDimSelection)dl.get(i)).setPos(new Integer(i + 1));						
					}
				}
			}



			// Reorder
			if (iSrcAxis != iDstAxis) {
				// Renumbering the source axis closes the gap the moved selection left there.
				ds.setAxis(new Integer(iDstAxis));

				getDimSelectionsOnAxis(iSrcAxis);
			}

			// Final renumbering of the destination axis to 0..n-1, removing any gap or overshoot
			// from the target position.
			getDimSelectionsOnAxis(iDstAxis);
		}
	}
	
	// ----------------------------------------------------------
	/**
	 * Dump
	 */
	public void dump() 
    	{
		// Writes to standard output; each selection prints its own lines after this header.
		System.out.println("  dimSet dimList:   ");
		System.out.println("  ---------------   ");
		for (Iterator i = m_lDimList.iterator(); i.hasNext(); ) {
			((HYAOLAPDimSelection)i.next()).dump();
		}
	}
	
	// ------------------------------------------------------
 	// Create object from xml
 	// ------------------------------------------------------
    	public Boolean objectFromXML(IHYAXMLNodeGen xmlBaseGen)
     {
    		 // Returns FALSE, leaving the list untouched, when no matching node exists or the base
    		 // class fails to read it. Otherwise the label mode is read with default 1 and stored
    		 // as read, without the 2-to-1 mapping of setLabelMode. The children named DimSel then
    		 // replace the list, each one given that mode.
    		 IHYAXMLNodeGen ng = findXMLNode(xmlBaseGen);
	 	    if ((ng != null) && (super.objectFromXML(ng).booleanValue())) {
                m_LabelMode = ng.getPropertyInt(XMLTAG_LABEL,1);
		 		m_lDimList.clear();
		 		LinkedList lChlds = ng.getChildren("DimSel");
		 		for (int i = 0; i < lChlds.size(); i++) {
		 			IHYAXMLNodeGen onTmp = (IHYAXMLNodeGen)lChlds.get(i);
				 	HYAOLAPDimSelection os = new HYAOLAPDimSelection();
				 	os.objectFromXML(onTmp);
                    os.setNameTypeFromDefault(m_LabelMode);
				 	addDimSelection(os);
		 		}
		 		return Boolean.TRUE;
	 	    }
		 return Boolean.FALSE;
	 	}

	 	// ------------------------------------------------------
	 	// Save object to xml
 	 	// ------------------------------------------------------
	 	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlBaseGen)
    	{
    		// Writes the label mode as a property, then lets each selection append its own child
    		// node under this one, in list order.
    		IHYAXMLNodeGen ng = super.objectToXMLNode(xmlBaseGen);
                if (ng != null)
                    ng.createPropertyInt(XMLTAG_LABEL,m_LabelMode);
    		if ((ng != null) && (m_lDimList != null)){
		    	for (int i = 0; i < m_lDimList.size(); i++) {
					((IHYAXMLTranslator)m_lDimList.get(i)).objectToXMLNode(ng);
				}
    		}
    		return ng;
    	}

    /**
     * @return Returns the m_LabelMode.
     */
    public int getLabelMode() {
        return m_LabelMode;
    }
    
    public boolean useAlias() {
        boolean alias = false;
        // Modes 1, 2 and 3 give true; any other value, such as 0, gives false.
        switch(getLabelMode()) {
            case 1:
            case 2:
            case 3:
                alias = true;
        }
        return alias;
    }
    
    /**
     * @param mLabelMode The m_LabelMode to set.
     */
    public void setLabelMode(int mLabelMode) {
        // Mode 2 is stored as mode 1
        if (mLabelMode == 2)
            mLabelMode = 1;
        // The mapped value is stored and applied to the current selections only; selections added
        // later through addDimSelection or setupDims do not receive it.
        this.m_LabelMode = mLabelMode;
        for(Iterator i = m_lDimList.iterator();i.hasNext();) {
            ((HYAOLAPDimSelection)i.next()).setNameTypeFromDefault(mLabelMode);
        }
    }

    // Orders by axis, then position; never reports two entries
    // as equal so that none are dropped from a TreeSet
    private class DimSelComparator implements Comparator {
		 public int compare(Object a, Object b)	{

			 int c = ((HYAOLAPDimSelection)a).getAxis().compareTo(
				 ((HYAOLAPDimSelection)b).getAxis());

			 int h = ((HYAOLAPDimSelection)a).getPos().compareTo(
				 ((HYAOLAPDimSelection)b).getPos());

			 // A tie on both axis and position returns 1, placing the entry being inserted after
			 // the one already there, so such ties keep list order.
			 return (c == 0) ?
				(h == 0) ? 1 : h
			
				: c;
		 }
	}


}
