/*
 * Holds one traffic-light rule that colors OLAP data cells by comparing each cell of an "apply to"
 * tuple with the matching cell of an optional "compare to" tuple, and maps the result onto an
 * ascending list of set points. initialize() always seeds that list with a default point at
 * negative infinity, and the parent manager supplies the dataset and the axis header queries.
 * applyDTO validates the rule, which also re-sorts the points, then collects cloned header tuples
 * on the chosen axis, trying the other axis once if nothing matches. It then pairs apply tuples
 * with compare tuples and sets or removes each cell's "bgCOLOR" property through
 * getCellPropertyToSet. objectToXMLNode and objectFromXML save and restore the name, dimension,
 * mode, axis, both headers and every set point.
 */
package com.brinera.analyzer.usersession_base.dto.trafficlight;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

public class HYADTOTrafficLight extends HYAAbstractDTOObject
{
	/**
	 * Bundle shared by all instances; it supplies the comparison labels used in getSetPointStrings
	 * and the type label in getTypeStr.
	 */
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

	public static final String OBJECTNAME = "DTOTrafficLightDefinition";
	
	/**
	 * XML property keys; objectToXMLNode writes and objectFromXML reads these same strings, so
	 * changing one makes stored definitions load with defaults or fail.
	 */
	protected static final String M_STR_XML_NAME_ID = "NAME";
	
	protected static final String M_STR_DIM_SEL_NAME = "DIM_SEL_NAME";
	protected static final String M_STR_XML_APPLY_MEMBER_ID = "APPLY_TO_MEMBER";
	protected static final String M_STR_XML_COMPARE_MEMBER_ID = "COMPARE_TO_MEMBER";
	protected static final String M_STR_XML_PERCENT_BASED_ID = "PERCENT";
	protected static final String M_STR_XML_AXIS_ID = "AXIS";
	/**
	 * Name returned by getDTOName and toString, and stored under the NAME key.
	 */
	protected String m_strUniqueName;
	protected String m_dimName; 

	// NOTE: These are the members that are being compared, they are stored WITHOUT PAGE MEMBERS!
	protected HYAOLAPTupleHeader m_spApplyToMbr;
	protected HYAOLAPTupleHeader m_spCompareToMbr;
	/**
	 * Percent mode is the default; validate then requires both an apply-to and a compare-to
	 * header.
	 */
	protected boolean m_bPercentBasedComparison = true;
	// 0: undefined, 1: columns, 2: rows
	protected int m_iAxisAppliedTo = 0;
	/**
	 * Raw list of HYADTOTrafficLightSetPoint kept in ascending value order; getCellPropertyToSet
	 * walks it from the end and depends on that order.
	 */
	protected LinkedList m_lstTrafficSetPts;
	
	protected static final String DEFAULT_SP_NAME = "DEFAULT";
	
	/**
	 * Transient, so Java serialization skips it; applyDTO sets it to record whether its last run
	 * colored any cells.
	 */
	protected transient boolean wasApplied = false;
	
	/**
	 * Transient link to the manager that supplies the OLAP dataset and axis header queries; it
	 * stays null after the no-argument constructor until setParent is called.
	 */
	protected transient HYADTOManager m_ParentObj;
	
	/**
	 * initialize() runs before the parent is assigned, so the default set point is added without a
	 * parent.
	 */
	public HYADTOTrafficLight(HYADTOManager parent)
	{
		super(OBJECTNAME);
		initialize();
		m_ParentObj = parent;
	}
	
	/**
	 * The setters strip page members from both headers; the last parameter shadows the field name
	 * and is stored through setPercentBased.
	 */
	public HYADTOTrafficLight(HYADTOManager parent, String strUniqueName, String dimName, HYAOLAPTupleHeader ApplyTo, HYAOLAPTupleHeader CompareTo, boolean m_bPercentBasedComparison)
	{
		super(OBJECTNAME);
		initialize();

		m_ParentObj = parent;
		setDTOName(strUniqueName);
		setDimName(dimName);
		setApplyToMember(ApplyTo);
		setCompareToMember(CompareTo);
		setPercentBased(m_bPercentBasedComparison);
		
	}

	/**
	 * Leaves the parent null, so setParent must be called before applyDTO, validate or any tuple
	 * lookup.
	 */
	public HYADTOTrafficLight() {
		super(OBJECTNAME);
		initialize();
	}

	/**
	 * Passes each stored header, apply-to first, to the base class helper together with the data
	 * source.
	 */
	public void updateMembersWithDimSelection(HYACSDataSource ds) {
		HYAAbstractDTOObject.updateMembersWithDimSelection(ds, m_spApplyToMbr);
		HYAAbstractDTOObject.updateMembersWithDimSelection(ds, m_spCompareToMbr);
	}

	/**
	 * Resets name, headers, mode and set points but leaves the dimension name and the axis as they
	 * were; objectFromXML calls it to clear values before reading.
	 */
	protected boolean initialize()
	{
		m_strUniqueName = null;
		m_spApplyToMbr = null;
		m_spCompareToMbr = null;
		m_bPercentBasedComparison = true;
		m_lstTrafficSetPts = new LinkedList();
		
		try 
		{
			// ALWAYS ADD A DEFAULT SET POINT!!!
			addDefaultSetPoint(); // The constructor and initialize() should NEVER fail
		}
		catch (HYADTOException etmp)
		{
			// WE SHOULD NEVER THROW ANY EXCEPTIONS FROM THE INITIALIZE() METHOD
			System.out.println("DTO EXCEPTION DURING TRAFFIC-LIGHT INITIALIZATION: " + ((HYAException)etmp).getMessage());
		}
		
		return true;
	}
	
	/**
	 * A DEFAULT point at negative infinity is reached by every value that no higher point takes.
	 * Adding it a second time fails in validate because the name and the value both repeat.
	 */
	public boolean addDefaultSetPoint() throws HYADTOException, HYADTOValidationException
	{
		return addSetPoint(new HYADTOTrafficLightSetPoint(
			DEFAULT_SP_NAME, 
			Double.NEGATIVE_INFINITY, 
			1, 
			HYADTOTrafficLightSetPoint.DEFAULT_PROP));
	}
	
	public int getTrafficLightAxis() {
		return m_iAxisAppliedTo;
	}

	/**
	 * Only 1 (columns) or 2 (rows) are accepted, so 0 (undefined) can be restored only by
	 * objectFromXML, which writes the field directly.
	 */
	public boolean setTrafficLightAxis(int iAxis) throws HYADTOValidationException
	{
		if (iAxis != 1 && iAxis != 2)
			throw new HYADTOValidationException(100, 1, false, 12056);
		m_iAxisAppliedTo = iAxis;
		return true;
	}
	
	/**
	 * A null argument clears the header; otherwise only its part without page members is kept.
	 */
	public void setApplyToMember(HYAOLAPTupleHeader member)
	{
		if (member != null)
			member = member.getTupleHeaderWithoutPages();
		m_spApplyToMbr = member;
	}
	
	public HYAOLAPTupleHeader getApplyToMember() {
		return m_spApplyToMbr;
	}

	/**
	 * Returns null when no apply-to header is set or no tuple matches. A match needs subMatch in
	 * both directions, so the tuple header and the stored header must agree both ways.
	 */
	public HYAOLAPTuple getApplyToTuple() throws HYADTOException {
		HYAOLAPTuple tup = null;
		if (m_spApplyToMbr == null)
			return null;
		
		HYAOLAPData ds = m_ParentObj.getOLAPDataset();
		if (ds == null)
			throw new HYADTOException(1, 1, false, 11042);

		HYAOLAPDataHeader dh = null;
		if (getTrafficLightAxis() == 1)
			dh = ds.getColHdrs();
		else
			if (getTrafficLightAxis() == 2)
				dh = ds.getRowHdrs();

		Iterator iterTuples = dh.getTuples().iterator();
		tup = null;
		while (iterTuples.hasNext()) {
			tup = (HYAOLAPTuple)iterTuples.next();
			if (getApplyToMember().subMatch(tup.getTupleHeader())) {
				if (tup.getTupleHeader().subMatch(getApplyToMember())) {
					return tup;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike getApplyToTuple, a missing apply-to header throws instead of returning null, column
	 * headers are fetched for the given page, and a match only needs the tuple header to subMatch
	 * the stored one.
	 */
	public HYAOLAPTuple getApplyToTupleForPage(HYAOLAPTupleHeader page) throws HYADTOException {
		HYAOLAPTuple tup = null;
		if (m_spApplyToMbr == null)
			throw new HYADTOException(1, 1, false, 11041);
		
		HYAOLAPData ds = m_ParentObj.getOLAPDataset();
		if (ds == null)
			throw new HYADTOException(1, 1, false, 11042);

		HYAOLAPDataHeader dh = null;
		if (getTrafficLightAxis() == 1)
			dh = ds.getColHdrs(page);
		else
			if (getTrafficLightAxis() == 2)
				dh = ds.getRowHdrs();

		Iterator iterTuples = dh.getTuples().iterator();
		tup = null;
		while (iterTuples.hasNext()) {
			tup = (HYAOLAPTuple)iterTuples.next();
			if (tup.getTupleHeader().subMatch(getApplyToMember())) {
				return tup;
			}
		}
		return null;
	}
	
	public void setCompareToMember(HYAOLAPTupleHeader member)
	{
		if (member != null)
			member = member.getTupleHeaderWithoutPages();
		m_spCompareToMbr = member;
	}
	
	public HYAOLAPTupleHeader getCompareToMember()
	{
		return m_spCompareToMbr;
	}

	/**
	 * Mirrors getApplyToTuple for the compare-to header, but also throws when no apply-to header
	 * is set.
	 */
	public HYAOLAPTuple getCompareToTuple() throws HYADTOException {
		HYAOLAPTuple tup = null;
		if (m_spCompareToMbr == null)
			return null;
		if (m_spApplyToMbr == null)
			throw new HYADTOException(1, 1, false, 11041);
		
		HYAOLAPData ds = m_ParentObj.getOLAPDataset();
		if (ds == null)
			throw new HYADTOException(1, 1, false, 11042);

		HYAOLAPDataHeader dh = null;
		if (getTrafficLightAxis() == 1)
			dh = ds.getColHdrs();
		else
			if (getTrafficLightAxis() == 2)
				dh = ds.getRowHdrs();

		Iterator iterTuples = dh.getTuples().iterator();
		tup = null;
		while (iterTuples.hasNext()) {
			tup = (HYAOLAPTuple)iterTuples.next();
			if (getCompareToMember().subMatch(tup.getTupleHeader())) {
				if (tup.getTupleHeader().subMatch(getCompareToMember())) {
					return tup;
				}
			}
		}
		return null;
	}	
	
	public void setPercentBased(boolean value)
	{
		m_bPercentBasedComparison = value;
	}
	
	public boolean getPercentBased() {
		return m_bPercentBasedComparison;
	}

	/**
	 * Thin delegate to the parent manager; a missing parent is reported as an exception rather
	 * than a null result.
	 */
	public LinkedList getAxisHeaderTuples(int iAxis, List pages) throws HYADTOException
	{
		if (m_ParentObj == null)
			throw new HYADTOException(1, 1, false, 11043);

		return m_ParentObj.getAxisHeaderTuples(iAxis, pages);
	}
	
	/**
	 * Passes null as the page list to the two-argument form.
	 */
	public LinkedList getAxisHeaderTuples(int iAxis) throws HYADTOException
	{
		return getAxisHeaderTuples(iAxis, null);
	}

	public LinkedList getAxisHeaderMembers(int iAxis, List pages) throws HYADTOException
	{
		if (m_ParentObj == null)
			throw new HYADTOException(1, 1, false, 11043);

		return m_ParentObj.getAxisHeaderMembers(iAxis, pages);
	}
	
	public LinkedList getAxisHeaderMembers(int iAxis) throws HYADTOException
	{
		return getAxisHeaderMembers(iAxis, null);
	}

	/**
	 * Same delegation pattern as getAxisHeaderTuples, for tuple combinations.
	 */
	public LinkedList getAxisHeaderTupleCombinations(int iAxis, LinkedList tupleList) throws HYADTOException
	{
		if (m_ParentObj == null)
			throw new HYADTOException(1, 1, false, 11043);

		return m_ParentObj.getAxisHeaderTupleCombinations(iAxis, tupleList);
	}
	
	public String getDimName() {
		return m_dimName;
	}

	public void setDimName(String dim) {
		m_dimName = dim;
	}


	/**
	 * @param wasApplied the wasApplied to set
	 */
	public void setWasApplied(boolean wasApplied) {
		this.wasApplied = wasApplied;
	}


	/**
	 * @return the wasApplied
	 */
	public boolean getWasApplied() {
		return wasApplied;
	}

	/**
	 * Checks the point itself, then compares it against every other entry in the list. The
	 * identity check lets a point that is already in the list be validated again. Any failure is
	 * thrown as an exception.
	 */
	protected boolean validate(HYADTOTrafficLightSetPoint pt, boolean isParamValidation) throws HYADTOValidationException
	{
		if (!pt.validate())
			throw new HYADTOValidationException(
				100, 
				1, 
				false, 
				12057, 
				new Object[] { pt.getDTOName() });
		
		if (m_lstTrafficSetPts == null) {
			throw new HYADTOValidationException(100, 1, false, 12058);
		}
		
		Iterator iter = m_lstTrafficSetPts.iterator();
		HYADTOTrafficLightSetPoint pttmp = null;
		while(iter.hasNext())
		{
			pttmp = (HYADTOTrafficLightSetPoint)iter.next();
			
			if (pttmp == pt)
				continue; // If they are comparing against themselves
			
			// Values are compared with exact double equality, so 10.0 and 10.000001 may coexist,
			// but two negative-infinity points clash.
			if (pttmp.getValueSetPoint() == pt.getValueSetPoint())
			{
				throw new HYADTOValidationException(100, 1, false, 12059);
			}
			else
				if (pttmp.getDTOName().compareTo(pt.getDTOName()) == 0)
				{
					throw new HYADTOValidationException(100, 1, false, 12059);
				}
		}
		
		return true;
	}
	
	/**
	 * Returns the internal list itself, so edits made by a caller change this rule directly and
	 * can break the ascending order until reorderSetPoints runs.
	 */
	public LinkedList getTrafficLightSetPoints() {
		return m_lstTrafficSetPts;
	}
	
	/**
	 * The bound check covers only the upper end; a negative index reaches LinkedList.get, which
	 * throws IndexOutOfBoundsException.
	 */
	public HYADTOTrafficLightSetPoint getSetPoint(int i) throws HYADTOException
	{
		if (m_lstTrafficSetPts == null)
			throw new HYADTOException(100, 1, false, 11044);
		if (m_lstTrafficSetPts.size() <= i)
			throw new HYADTOException(100, 1, false, 11045);
		
		return (HYADTOTrafficLightSetPoint)m_lstTrafficSetPts.get(i);
	}
	
	/**
	 * Points with null names are skipped; a name that is not found returns null, while
	 * removeSetPoint(String) throws in the same case.
	 */
	public HYADTOTrafficLightSetPoint getSetPoint(String strUniqueName) throws HYADTOException
	{
		if (m_lstTrafficSetPts == null)
			throw new HYADTOException(100, 1, false, 11044);
		
		Iterator iter = m_lstTrafficSetPts.iterator();
		HYADTOTrafficLightSetPoint pttmp = null;
		
		while(iter.hasNext())
		{
			pttmp = (HYADTOTrafficLightSetPoint)iter.next();
			String strTemp = pttmp.getDTOName();
			
			if (strTemp == null)
			{
				pttmp = null;
				continue;
			}
			
			if (strTemp.compareTo(strUniqueName)==0)
			{
				return pttmp;
			}
		}
		
		return null;
	}

	
	/**
	 * Validation runs first, so a duplicate name or value is thrown before the list changes.
	 */
	public boolean addSetPoint(HYADTOTrafficLightSetPoint pt) throws HYADTOException, HYADTOValidationException
	{
		int i=0;
		
		if (m_lstTrafficSetPts == null)
			throw new HYADTOException(100, 1, false, 11047);
		
		// validate the set point
		if (!validate(pt, true))
		{
			throw new HYADTOValidationException(100, 1, false, 12060);
		}
		
		Iterator iter = m_lstTrafficSetPts.iterator();
		HYADTOTrafficLightSetPoint pttmp = null;

		double dParamValue = pt.getValueSetPoint();
		double dTmp = 0;
		boolean bAdded = false;
		
		// Counts the points visited until the first one larger than the new value. Example: for
		// [-inf, 0, 50], adding 20 visits all three (i=3), finds 50 larger, steps back to 2 and
		// gives [-inf, 0, 20, 50]. Adding 80 finds nothing larger and is appended at index 3.
		while(iter.hasNext() && bAdded == false)
		{
			pttmp = (HYADTOTrafficLightSetPoint)iter.next();
			dTmp = pttmp.getValueSetPoint();
			if (dParamValue < dTmp)
			{
				bAdded = true;
			}
			
			i++;
		}
		
		if (bAdded == true)
		{
			// an item greater than the new one was found; step back so the
			// new set point is inserted in front of it (otherwise it goes at the end)
			i--;
		}
		
		m_lstTrafficSetPts.add(i, pt);
		
		return true;
	}

	
	/**
	 * Produces one label per set point. The first label describes the lowest band and uses the
	 * second point's value as its upper bound; a lone set point is labelled from below. With -inf, 0
	 * (operator 2) and 50 in percent mode, the labels end in "<= 0.0%", "> 0.0%" and ">= 50.0%".
	 */
	public List getSetPointStrings()
	{
		List lst = new LinkedList();
		
		
		LinkedList setPts = getTrafficLightSetPoints();
		int iSPCount = setPts.size();
		HYADTOTrafficLightSetPoint sp = null;
		String strValSetPoint = null;
		for (int i=0; i<iSPCount; i=i+1)
		{
			sp = (HYADTOTrafficLightSetPoint)setPts.get(i);
			// String.valueOf prints doubles as, for example, "50.0", and negative infinity as
			// "-Infinity".
			strValSetPoint = String.valueOf(sp.getValueSetPoint());
			
			if (getPercentBased()) {
				strValSetPoint = strValSetPoint + "%";
			}
			
			// comparison operator 2: strictly greater than the set point. A lone set point has no
			// upper bound, so it is labelled the same way.
			if (i>0 || i+1 >= iSPCount)
			{
				if (sp.getComparisonOperator() == 2)
					lst.add(res.getString("GREATER_THAN") + strValSetPoint);
				else
					lst.add(res.getString("GREATER_THAN_EQUAL") + strValSetPoint);
			}
			else
			{
				// The lowest band is bounded by the next point. If that point uses operator 2
				// (strictly greater), its own value still falls in the lowest band, hence "less
				// than or equal"; otherwise the label is "less than".
				sp = (HYADTOTrafficLightSetPoint)setPts.get(i+1);
				strValSetPoint = String.valueOf(sp.getValueSetPoint());
				
				if (getPercentBased()) {
					strValSetPoint = strValSetPoint + "%";
				}
				if (sp.getComparisonOperator() == 2)
					lst.add(res.getString("LESS_THAN_EQUAL") + strValSetPoint);
				else
					lst.add(res.getString("LESS_THAN") + strValSetPoint);
			}
		}
		
		
		return lst;	
	}
	
	
	
	/**
	 * The default point can be removed like any other; an empty list then makes validate throw
	 * before applyDTO colors anything.
	 */
	public boolean removeSetPoint(int i) throws HYADTOException
	{
		if (m_lstTrafficSetPts == null)
			throw new HYADTOException(100, 1, false, 11044);
		if (m_lstTrafficSetPts.size() <= i)
			throw new HYADTOException(100, 1, false, 11045);
		
		Object obj = m_lstTrafficSetPts.remove(i);
		if (obj == null)
			throw new HYADTOException(100, 2, false, 11046);
		
		return true;
	}
	
	/**
	 * Removes only the first point whose name matches and returns at once, so the iterator is
	 * never advanced after the list changes; a name that is not found throws.
	 */
	public boolean removeSetPoint(String strUniqueName) throws HYADTOException
	{	
		if (m_lstTrafficSetPts == null)
			throw new HYADTOException(100, 1, false, 11044);
		
		Iterator iter = m_lstTrafficSetPts.iterator();
		HYADTOTrafficLightSetPoint pttmp = null;
		
		while(iter.hasNext())
		{
			pttmp = (HYADTOTrafficLightSetPoint)iter.next();
			String strTemp = pttmp.getDTOName();
			
			if (strTemp == null)
				continue;
			
			if (strTemp.compareTo(strUniqueName) == 0)
			{
				return m_lstTrafficSetPts.remove(pttmp);
			}
		}	
		
		throw new HYADTOException(100, 1, false, 11048);
	}
	
	/**
	 * Leaves the list empty, so at least one point must be added before validate passes.
	 */
	public boolean removeAllSetPoints() throws HYADTOException
	{
		if (m_lstTrafficSetPts == null)
			throw new HYADTOException(100, 1, false, 11044);
		m_lstTrafficSetPts.clear();
		return true;
	}
	
	/**
	 * Lets callers test a value before addSetPoint, which rejects a duplicate value by exception.
	 * A null list counts as valid, and every entry is checked even after a match is found.
	 */
	public boolean validateSetpointValue(double dValue)
	{
		if (m_lstTrafficSetPts == null)
			return true;
		
		boolean bok = true;
		
		Iterator iter = m_lstTrafficSetPts.iterator();
		HYADTOTrafficLightSetPoint pttmp = null;
		
		double  dTemp = 0;
		
		while (iter.hasNext())
		{
			pttmp = (HYADTOTrafficLightSetPoint)iter.next();
			
			dTemp = pttmp.getValueSetPoint();
			if (dTemp == dValue)
				bok = false;
		}	
		
		return bok;
	}
	
	/**
	 * A first pass checks for strictly ascending order; equal neighbors count as unsorted and
	 * start the sort. The sort swaps any later smaller point into slot i. Example: [50, -inf, 0]
	 * becomes [-inf, 50, 0] at i=0 and [-inf, 0, 50] at i=1.
	 */
	public boolean reorderSetPoints()
	{
		if (m_lstTrafficSetPts.size() <= 0)
			return true;
		Iterator iter = m_lstTrafficSetPts.iterator();
		HYADTOTrafficLightSetPoint pttmp = null;
	
		boolean isUnsorted = false;
		double lastSetPt = ((HYADTOTrafficLightSetPoint)iter.next()).getValueSetPoint();
		double currentSetPt = 0.0;;
		while(iter.hasNext())
		{
			currentSetPt = ((HYADTOTrafficLightSetPoint)iter.next()).getValueSetPoint();
			if (currentSetPt <= lastSetPt)
				isUnsorted = true;
			lastSetPt = currentSetPt;
		}
		if (isUnsorted == false)
			return true;
		
		// simple exchange sort by set point value
		pttmp = null;
		HYADTOTrafficLightSetPoint pttemp = null;
		
		int iTotalSize = m_lstTrafficSetPts.size();
		
		for (int i=0; i<iTotalSize;i++)
		{
			pttmp = (HYADTOTrafficLightSetPoint)m_lstTrafficSetPts.get(i);
			for(int j=i+1; j<iTotalSize; j++)
			{
				pttemp = (HYADTOTrafficLightSetPoint)m_lstTrafficSetPts.get(j);
				// the key is the one that is smaller
				if(pttemp.getValueSetPoint() < pttmp.getValueSetPoint())
				{
					m_lstTrafficSetPts.set(i, pttemp);
					m_lstTrafficSetPts.set(j, pttmp);
					// Reloads slot i after a swap so the later j steps compare against the new
					// smallest value, not the one that was moved out.
					pttmp = (HYADTOTrafficLightSetPoint)m_lstTrafficSetPts.get(i);
				}
			}
		}
		
		return true;
	}
		
	/**
	 * Returns the cell property of the highest set point the derived value reaches, or null to
	 * leave the cell uncolored. In absolute mode the value is the raw cell value when no
	 * compare-to header is set, or the difference otherwise. Percent mode gives the relative
	 * change from dval2.
	 */
	protected String getCellPropertyToSet(double dval1, double dval2)
	{
		
		double dVal = 0;
		if (getPercentBased())
			if (dval2 == 0 && dval2 != dval1) // a change from zero to a non-zero value can't be expressed as a percentage
				return null;
			else if (dval2 == dval1)
				dVal = 0;
			else
			{
				// Example: dval1=120 and dval2=100 give (20/100)*100 = 20.
				dVal = ((dval1 - dval2) / dval2) * 100;
				// Example: dval1=-80 and dval2=-100 give (20/-100)*100 = -20, flipped to 20, so a
				// rise toward zero counts as positive. Mixed signs are not flipped.
				if (dval1 < 0 && dval2 < 0)
				{
					// if they are both less than zero 
					dVal = dVal*-1;
				}
			}
		else 
			if (getCompareToMember() == null)
				dVal = dval1;
			else
				dVal = (dval1 - dval2);
		
		HYADTOTrafficLightSetPoint trafficSP = null;
		double dSetPtTemp = 0;
		
		String strPropertyString = null;
		
		int iSize = m_lstTrafficSetPts.size();
		if (iSize <= 0)
			return null; // no set points: leave the cell uncolored
		
		if (dVal == Double.NaN)
		{
			return null;
		}
		
		
		// walk from the highest set point down; the first one reached wins
		boolean bFound = false;
		for(int i = iSize-1; i>=0 && bFound == false; i--)
		{
			trafficSP = (HYADTOTrafficLightSetPoint)m_lstTrafficSetPts.get(i);
			dSetPtTemp = trafficSP.getValueSetPoint();
			if (dVal >= dSetPtTemp)
			{
				// A point with operator 2 excludes its own value, which then falls to the next
				// lower point. Example with points -inf, 0 (operator 2) and 50: a value of 0 skips
				// 50 and 0 and lands on the default point, while 50 takes the 50 point.
				if (!(trafficSP.getComparisonOperator() == 2 && dVal == dSetPtTemp))
				{
					strPropertyString = trafficSP.getCellProperty();
					bFound = true;
					break; 
				}
			}
		}
		
		// return the propery. 
		return strPropertyString;
	}

	public String getDTOTypeName() {
		return OBJECTNAME;
	}
	
	public String getDTOName() {
		return m_strUniqueName;
	}
	
	public String toString() {
		return getDTOName();
	}

	public void setDTOName(String name) {
		this.m_strUniqueName = name;
	}
	
	/**
	 * Needed after the no-argument constructor or after deserialization, since the parent field is
	 * transient.
	 */
	public void setParent(HYADTOManager parent) {
		this.m_ParentObj = parent;
	}

	
	public Icon getIcon() {
		return AnalyzerResource.res.getIcon( "DTO_TRAFFIC_LIGHT_SM_IMG");
	}

	public String getTypeStr() {
		return res.getString("TRAFFIC_LIGHT");
	}

	
	/**
	 * An inactive rule returns false without touching wasApplied; any other false result clears
	 * it.
	 */
	public boolean applyDTO() throws HYADTOException, HYADTOValidationException
	{
		if (!getActive())
		{
			return false;
		}
		
		// VALIDATE THROWS A VALIDATION EXCEPTION IF SOMETHING IS IMPROPERLY SET. 
		// IT RETURNS FALSE IF THIS DTO JUST NEEDS TO BE SKIPPED...
		if (!validate())
		{
			setWasApplied(false);
			return false;
		}
		
		HYAOLAPData dataset = m_ParentObj.getOLAPDataset();
		
		if (dataset == null) 
		{
			setWasApplied(false); 
			throw new HYADTOValidationException(100, 1, false, 12061);
		}
		
		// An undefined axis becomes columns, and that change stays on the object.
		if (getTrafficLightAxis() == 0)
			setTrafficLightAxis(1);
		
		// Save what the currrently set 'axis to traffic light -on'
		int iOrigAxis = getTrafficLightAxis();
		
		HYAOLAPDataHeader dh = (getTrafficLightAxis() == 1) ? dataset.getColHdrs() : dataset.getRowHdrs();
		
		// setup our 'apply to' tuples LinkedList and our 'compare to' tuples LinkedList so that 
		// they can be checked against each other. 
		
		// MUST USE CLONES OF THE OLAP TUPLES AS THEIR HEADERS ARE REDUCED IN-PLACE!
		Iterator iterTuples = dh.getTuples().iterator();
		HYAOLAPTuple tup = null;
		LinkedList lstTuplesToApplyTrafficLighToo = new LinkedList();
		LinkedList lstTuplesToCompareAgainst = new LinkedList();
		HYAOLAPTupleHeader hdr1 = null, hdr2 = null;
		
		hdr1 = getApplyToMember();
		hdr2 = getCompareToMember();
		HYAOLAPTupleHeader hdrTmp = null;
		// A tuple that matches the apply-to header goes only to the apply list, so one tuple is
		// never both colored and used as a comparison.
		while (iterTuples.hasNext()) {
			tup = (HYAOLAPTuple)iterTuples.next();
			
			hdrTmp = tup.getTupleHeader();
			if (hdrTmp.subMatch(hdr1))
			{
				lstTuplesToApplyTrafficLighToo.add((HYAOLAPTuple)tup.clone());
			}
			else if (hdr2 != null )
			{
				if(hdrTmp.subMatch(hdr2) )
				{
					lstTuplesToCompareAgainst.add((HYAOLAPTuple)tup.clone());
				}
			}
		}
		
		if (lstTuplesToApplyTrafficLighToo.size() < 1)
		{
			// THEN WE NEED TO TOGGLE THE AXIS IM RUNNING TESTS AGAINST, BUT WE SHOULD ONLY DO THIS ONCE!
			setTrafficLightAxis( (getTrafficLightAxis() == 1) ? 2 : 1);
			dh = (getTrafficLightAxis() == 1) ? dataset.getColHdrs() : dataset.getRowHdrs();
			
			// MUST USE CLONES OF THE OLAP TUPLES AS THEIR HEADERS ARE REDUCED IN-PLACE!
			 iterTuples = dh.getTuples().iterator();
			 tup = null;
			 lstTuplesToApplyTrafficLighToo = new LinkedList();
			 lstTuplesToCompareAgainst = new LinkedList();

			 hdr1 = getApplyToMember();
			 hdr2 = getCompareToMember();
			 hdrTmp = null;
			while (iterTuples.hasNext()) {
				tup = (HYAOLAPTuple)iterTuples.next();
				
				hdrTmp = tup.getTupleHeader();
				
				if (hdrTmp.subMatch(hdr1))
				{
					lstTuplesToApplyTrafficLighToo.add((HYAOLAPTuple)tup.clone());
				}
				else if (hdr2 != null)
				{
					if (hdrTmp.subMatch(hdr2) )
					{
						lstTuplesToCompareAgainst.add((HYAOLAPTuple)tup.clone());
					}
				}
			}
		}
		
		// 	OBVIOUSLY WE CANNOT APPLY THE DTO IF THERE ARE NO DATASET TUPLES TO APPLY TO!
		if (lstTuplesToApplyTrafficLighToo.size() < 1)
		{
			// return the axis to its original state
			setTrafficLightAxis( iOrigAxis);
			setWasApplied(false);				
			return false;		
		}
		
		// Each cloned header's members are replaced by its extractSubMatch result against the
		// apply-to header, so the dataset's own headers keep their members; the pairing below
		// compares these reduced headers.
		Iterator iter = lstTuplesToApplyTrafficLighToo.iterator();
		
		
		tup = null;
		HYAOLAPTupleHeader tupleHdr = null;
		while (iter.hasNext())
		{
			tup = (HYAOLAPTuple)iter.next();
			tupleHdr = tup.getTupleHeader();
			tupleHdr.setTupleMembers(tupleHdr.extractSubMatch(getApplyToMember(), true).getTupleMembers());
		}
		
		iter = lstTuplesToCompareAgainst.iterator();
		tup = null;
		while (iter.hasNext())
		{
			tup = (HYAOLAPTuple)iter.next();
			tupleHdr = tup.getTupleHeader();
			tupleHdr.setTupleMembers(tupleHdr.extractSubMatch(getCompareToMember(), true).getTupleMembers());
		}
		
		// pair every 'apply to' tuple with its 'compare to' tuple (if any) and color its cells
		Iterator iter2 = lstTuplesToApplyTrafficLighToo.iterator();
		tup = null;
		HYAOLAPDataCell cell2 = null;
		HYAOLAPTupleHeader hdrCompare = null;
		HYAOLAPTupleHeader hdrApplyTo = getApplyToMember();
		HYAOLAPTupleHeader hdrCompareTo = getCompareToMember();
		while (iter2.hasNext())
		{
			HYAOLAPTuple tupCompare = null;
			Vector vCells2 = null;
			double dValue2 = 0;
			
			tup = (HYAOLAPTuple)iter2.next();
			tupleHdr = tup.getTupleHeader();
			
			// Each compare tuple that is matched is removed, so it pairs with at most one apply
			// tuple. hdrCompare still holds the last header checked, which is why it is cleared
			// below when nothing matched.
			int iCompareCount = lstTuplesToCompareAgainst.size();
			boolean bMemberMatch = false;
			for (int i=0; i<iCompareCount && bMemberMatch == false; i++)
			{
				tupCompare = (HYAOLAPTuple)lstTuplesToCompareAgainst.get(i);
				hdrCompare = tupCompare.getTupleHeader();
				if (tupleHdr.subMatch(hdrCompare))
				{
					lstTuplesToCompareAgainst.remove(i);
					bMemberMatch = true;
				}
				else if (hdrApplyTo != null && hdrCompareTo != null
						&& hdrApplyTo.subMatch(tupleHdr) && tupleHdr.subMatch(hdrApplyTo)
						&& hdrCompare.subMatch(hdrCompareTo) && hdrCompareTo.subMatch(hdrCompare))
				{
					// both tuples are exactly the selected apply and compare members
					lstTuplesToCompareAgainst.remove(i);
					bMemberMatch = true;
				}
			}
			if (bMemberMatch == false)
				hdrCompare = null;
			
			// Cells of the two tuples are paired by position, and compare cells are read only when
			// a partner tuple was found.
			Vector vCells = tup.getData().getDataCells();
			int iCellCount = vCells.size();
			if (hdrCompare != null)
				vCells2 = tupCompare.getData().getDataCells();
			
			for (int i=0; i<iCellCount; i++)
			{
				HYAOLAPDataCell cell = (HYAOLAPDataCell)vCells.get(i);
				if (vCells2 != null)
					cell2 = (HYAOLAPDataCell)vCells2.get(i);
				
				// dValue2 is reset to 0 for each apply tuple, so an unpaired tuple is compared
				// with zero. In percent mode that yields null and removes the color.
				double dValue;
				try {
					dValue = cell.getCell().getValueAsDouble();
					if (vCells2 != null)
						dValue2 = cell2.getCell().getValueAsDouble();
				}
				catch (Exception e)
				{
					// cells without a numeric value are skipped
					continue;
				}
				
				// The property is computed before the missing check; a missing cell still loses
				// its color below.
				String strPropertyString = getCellPropertyToSet(dValue, dValue2);
				
				// a missing cell whose display string still parses as a number is treated as a value
				boolean bCellIsMissing = cell.getCell().getMissing();
				if (bCellIsMissing)
				{
					try {
						Double.parseDouble(cell.getCell().getDisplayString());
						bCellIsMissing = false;
					}
					catch (Exception e)
					{
						bCellIsMissing = true;
					}
				}
				
				// The two branches cover every case: remove when there is no property or the cell
				// is missing, set otherwise. This also clears a color left by an earlier
				// application.
				if (strPropertyString == null || bCellIsMissing == true)
				{
					((HYAOLAPPropertiedObject)cell.getCell()).removeProperty("bgCOLOR");
				}
				
				if (bCellIsMissing == false && strPropertyString != null)
				{
					((HYAOLAPPropertiedObject)cell.getCell()).setProperty("bgCOLOR",strPropertyString);
				}
			}
		}
		
		setWasApplied(true);
		
		return true;
	}
	
	/**
	 * Checks in order: the list exists and is not empty, the points are sorted (this reorders the
	 * live list), a parent is set, both headers are present in percent mode, and an apply-to
	 * header is present. A missing dataset does not fail validation; applyDTO checks it
	 * separately.
	 */
	public boolean validate() throws HYADTOValidationException
	{
		if (m_lstTrafficSetPts == null) {
			throw new HYADTOValidationException(100, 1, false, 12058);
		}
		if (m_lstTrafficSetPts.size() <= 0) {
			throw new HYADTOValidationException(100, 1, false, 12062);
		}
		
		if (!reorderSetPoints()) {
			throw new HYADTOValidationException(100, 1, false, 12063);
		}
		
		if (m_ParentObj == null) {
			throw new HYADTOValidationException(1, 1, false, 12031);
		}
		
		if ((m_bPercentBasedComparison == true) && (m_spCompareToMbr == null || m_spApplyToMbr == null)) {
			throw new HYADTOValidationException(100, 1, false, 12064);
		}
		
		if (m_spApplyToMbr == null) {
			throw new HYADTOValidationException(100, 1, false, 12064);
		}
		
		if (m_ParentObj.getOLAPDataset() == null) {
			return true;
		}
		
		return true;
	}

	/**
	 * Checks that the stored headers still occur among the parent's header tuples on the current
	 * axis. An unset compare-to header counts as found, the scan stops once both are found, and a
	 * lookup failure is logged and gives false.
	 */
	public boolean ValidateAgainstData()
	{
		LinkedList lstTuples = null;
		try {
			lstTuples = getAxisHeaderTuples(getTrafficLightAxis());
		} catch (HYADTOException e) {
			HYAUtil.logException(e);
			return false;
		}
		
		// lets ensure that this selection is still valid
		HYAOLAPTupleHeader tupHdr = null;
		Iterator iter = lstTuples.iterator();
		
		boolean bFoundApplyToHdr = false, bFoundCompareToHdr = false;
		if (m_spCompareToMbr == null)
			bFoundCompareToHdr = true;
		
		while (iter.hasNext() && (bFoundApplyToHdr == false || bFoundCompareToHdr == false))
		{
			tupHdr = (HYAOLAPTupleHeader)iter.next();
			if (tupHdr.subMatch(m_spApplyToMbr))
				bFoundApplyToHdr = true;
			
			if (m_spCompareToMbr != null)
			{
				if (tupHdr.subMatch(m_spCompareToMbr))
					bFoundCompareToHdr = true;
			}
		}
				
		
		return (bFoundApplyToHdr && bFoundCompareToHdr ? true : false);
	}
	
	/**
	 * The base class is read first, then initialize() resets the fields, and the stored values are
	 * read on top of those defaults.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		if(xmlNode == null) return Boolean.FALSE;
		Boolean bOk = super.objectFromXML(xmlNode);
		if (!bOk)
			return Boolean.FALSE;
		
		// reset to the defaults before reading the stored values
		initialize();

		setDTOName( xmlNode.getPropertyString(M_STR_XML_NAME_ID, ""));
		
		setDimName( xmlNode.getPropertyString(M_STR_DIM_SEL_NAME, ""));
		setPercentBased( xmlNode.getPropertyBool(M_STR_XML_PERCENT_BASED_ID, false));
		
		// Written directly, bypassing setTrafficLightAxis, so a stored or missing axis of 0 is
		// kept.
		m_iAxisAppliedTo = xmlNode.getPropertyInt(M_STR_XML_AXIS_ID, 0);
		
		String strApplyToMbrUniqueName = xmlNode.getPropertyString(M_STR_XML_APPLY_MEMBER_ID, "");
		if (strApplyToMbrUniqueName == null)
		{
			return Boolean.FALSE;
		}
		
		String strCompareToMbrUniqueName = xmlNode.getPropertyString(M_STR_XML_COMPARE_MEMBER_ID, null);
		String strUniqueName = null;
		LinkedList listTupleHdrs = xmlNode.getChildren("TH");
		Iterator iter = listTupleHdrs.iterator();
		HYAOLAPTupleHeader clTupHeader = null;
		// Each stored header is told apart by its unique header string, not by its position. A
		// header that is not the apply-to one fails the load when no compare-to name was stored;
		// headers that match neither name are ignored.
		while(iter.hasNext())
		{
			clTupHeader = new HYAOLAPTupleHeader();
			if (!clTupHeader.objectFromXML((IHYAXMLNodeGen)iter.next()))
			{
				return Boolean.FALSE;
			}
			strUniqueName = clTupHeader.getUniqueHeader();
			if (strApplyToMbrUniqueName.compareTo(strUniqueName) == 0)
			{
				setApplyToMember(clTupHeader);
			}
			else
			{
				if (strCompareToMbrUniqueName == null)
				{
					return Boolean.FALSE;
				}
				if (strCompareToMbrUniqueName.compareTo(strUniqueName) == 0)
					setCompareToMember(clTupHeader);
			}
		}	
		
		// replace the default set point with the stored ones
		m_lstTrafficSetPts.clear();
		iter =  xmlNode.getChildren("TrafficLightSetPoint").iterator();

		
		HYADTOTrafficLightSetPoint pt = null;
		IHYAXMLNodeGen node = null;
		// An exception while reading set points is printed and the load fails.
		try {
			// An exception thrown here, including a duplicate rejected by validate, is caught
			// below and fails the whole load.
			while (iter.hasNext())
			{			
				node = (IHYAXMLNodeGen)iter.next();
				pt = new HYADTOTrafficLightSetPoint();
				pt.setParent(m_ParentObj);
				bOk = pt.objectFromXML(node);

				if (!bOk)
					return Boolean.FALSE;
				
				bOk = addSetPoint(pt);
				if (!bOk)
					return Boolean.FALSE;
			}
		}
		catch (Exception e)
		{
			System.out.println("DTO TRAFFIC-LIGHT XML CONVERSION. UNEXPECTED EXCEPTION: " + e.getMessage());
			return Boolean.FALSE;
		}
		try {
			// When no dimension name was stored, the first dimension of the apply-to header is
			// used; an error here is printed but does not fail the load.
			if (getDimName() == null || getDimName().equals(""))
			{
				if (getApplyToMember() != null) {
					Vector vecDimNames = getApplyToMember().getDimNamesWithoutPages();
					if (vecDimNames != null && vecDimNames.size() > 0)
						setDimName((String) vecDimNames.get(0));
				} else if (getApplyToTuple() != null) {
					Vector vecTupMembers = getApplyToTuple().getTupleMembers();
					if (vecTupMembers != null && vecTupMembers.size() > 0) {
						HYAOLAPMember mbr = (HYAOLAPMember) vecTupMembers.get(0);
						if (mbr != null)
							setDimName(mbr.getDimName());
					}
				}
			}
		} catch (Exception e) {
			System.out.println("DTO TRAFFIC-LIGHT XML CONVERSION. UNEXPECTED EXCEPTION: " + e.getMessage());
		}
		return Boolean.TRUE;
	}
	
	/**
	 * Returns null as failure unless the axis is 1 or 2, an apply-to header is set, and, in
	 * percent mode, a compare-to header is set. Properties are written first, then the headers and
	 * set points as children.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
	{
		IHYAXMLNodeGen node = null;
		Boolean bOk = true;
		
		node = super.objectToXMLNode(xmlNode);
		if (node == null)
			return null;
		
		
		bOk = node.createPropertyString(M_STR_XML_NAME_ID, getDTOName());
		if (!bOk) return null;
		
		bOk = node.createPropertyString(M_STR_DIM_SEL_NAME, getDimName());
		if (!bOk) { return null; }
		
		bOk = node.createPropertyBool(M_STR_XML_PERCENT_BASED_ID, getPercentBased());
		if (!bOk) { return null; }
		
		if (m_iAxisAppliedTo == 1 || m_iAxisAppliedTo == 2)
			bOk = node.createPropertyInt(M_STR_XML_AXIS_ID, m_iAxisAppliedTo);
		else
			return null;
		
		if (!bOk)
		{
			return null;
		}
		
		HYAOLAPTupleHeader tupHdr = getApplyToMember();
		if (tupHdr == null)
		{
			return null;
		}
		else
		{
			bOk = node.createPropertyString(M_STR_XML_APPLY_MEMBER_ID, tupHdr.getUniqueHeader());
			if (!bOk)
			{
				return null;
			}
		}
		
		tupHdr = getCompareToMember();
		if (tupHdr == null)
		{
			if (getPercentBased())
				return null;
			else
			{
				// In absolute mode without a compare-to header the key is still written, with a
				// null value.
				bOk = node.createPropertyString(M_STR_XML_COMPARE_MEMBER_ID, null);
				if (!bOk)
				{
					return null;
				}			
			}
		}
		else
		{
			bOk = node.createPropertyString(M_STR_XML_COMPARE_MEMBER_ID, tupHdr.getUniqueHeader());
			if (!bOk)
			{
				return null;
			}
		}
		
		
		// The apply-to header is written before the compare-to header; objectFromXML matches them
		// by unique header string, not by this order.
		tupHdr = m_spApplyToMbr;
		bOk = tupHdr.objectToXMLNode(node) != null;
		if (!bOk)
		{
			return null;
		}
		
		if (m_spCompareToMbr != null)
		{
			tupHdr = m_spCompareToMbr;
			bOk = tupHdr.objectToXMLNode(node) != null;
			if (!bOk)
			{
				return null;
			}
		}
		
		Iterator iter = m_lstTrafficSetPts.iterator();
		HYADTOTrafficLightSetPoint pt = null;
		while(iter.hasNext())
		{
			pt = (HYADTOTrafficLightSetPoint) iter.next();
			// Null entries in the list are skipped; any set point that fails to write fails the
			// whole node.
			if (pt != null && pt.objectToXMLNode(node) == null)
			{
				return null;
			}
		}
		
		
		return node;
	}
}
