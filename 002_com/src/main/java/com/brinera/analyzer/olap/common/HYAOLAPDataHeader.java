/*
 * Keeps the ordered tuples of one axis of a result and, separately, the dimension wrappers used to
 * build that axis. Tuples are written as children of a DH element and read back from its TP
 * children. The wrappers are transient, created on the first add and reachable only inside the
 * package. findTupleHeader returns the index of the first tuple whose header matches, or
 * NOT_FOUND.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * A class to manage tuple objects into a collection that can be
 * used by data header objects.
 */

public class HYAOLAPDataHeader extends HYAOLAPBaseXML {
	public static final int NOT_FOUND = -1;

	public static final String OBJECTNAME = "DH";
	protected Vector m_lstTuples = new Vector();
	/**
	 * Transient and created lazily, so it is null until the first addDimWrapper call and is not
	 * restored by objectFromXML.
	 */
	protected transient Vector m_DimWrappers;

	public HYAOLAPDataHeader(String strXMLParserClass) {
		super(OBJECTNAME, strXMLParserClass);
	}

	/**
	 * Method clear
	 *  
	 */
	public void clear() {
		if (m_lstTuples != null) {
			m_lstTuples.clear();
		}
		if (m_DimWrappers != null) {
			m_DimWrappers.clear();
		}
	}
		
	/**
	 * Method addTuple
	 * 
	 * @param objTuple
	 *            HYAOLAPTuple
	 */
	public void addTuple(HYAOLAPTuple objTuple) {
		m_lstTuples.add(objTuple);
	}

	/**
	 * Method getTuple
	 * 
	 * @param intTupleNum
	 *            int
	 * 
	 * @return HYAOLAPTuple
	 */
	public HYAOLAPTuple getTuple(int intTupleNum) {
		// Throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
		return (HYAOLAPTuple) m_lstTuples.get(intTupleNum);
	}

	public Vector getTuples() {
		return m_lstTuples;
	}

	void addDimWrapper(HYAOLAPDimWrapper obj) {
		if (m_DimWrappers == null) {
			m_DimWrappers = new Vector();
		}

		m_DimWrappers.add(obj);
	}

	Vector getDimWrappers() {
		return m_DimWrappers;
	}

	/**
	 * this method returns a vector of strings representing the wrappers used to
	 * build this header
	 * 
	 * @return java.util.Vector
	 */
	Vector getDimNames() {
		Vector result = new Vector();
		
		// Precondition: at least one addDimWrapper call must come first, because getDimWrappers
		// returns null before that.
		for (int ix = 0; ix < getDimWrappers().size(); ix++) {
			result.add(((HYAOLAPDimWrapper) getDimWrappers().get(ix)).getDimName());
		}
		return result;
	}

	public int findTupleHeader(HYAOLAPTupleHeader objTupleHeader){
		int result = HYAOLAPDataHeader.NOT_FOUND;
		
		for (int ix = 0;ix < getTuples().size(); ix++) {
			HYAOLAPTuple objTuple = (HYAOLAPTuple)getTuples().get(ix);
			// A partial match through subMatch; the first matching tuple wins, so with duplicates
			// the lowest index is returned.
			if (objTuple.getTupleHeader().subMatch(objTupleHeader)) {
				// we found the one we're looking for
				result = ix;
				break;
			}
		}
		return result;
	}	
	
	public int findTupleHeader(HYAOLAPTupleHeader objTupleHeader, boolean boolFullMatch){
		// false falls back to the subMatch search, and true requires match on the whole header.
		if (!boolFullMatch) {
			return findTupleHeader(objTupleHeader);
		} else {
			int result = HYAOLAPDataHeader.NOT_FOUND;
			
			for (int ix = 0;ix < getTuples().size(); ix++) {
				HYAOLAPTuple objTuple = (HYAOLAPTuple)getTuples().get(ix);
				if (objTuple.getTupleHeader().match(objTupleHeader)) {
					// we found the one we're looking for
					result = ix;
					break;
				}
			}
			return result;
		}
	}
	
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		xmlNode = findXMLNode(xmlNode);
		if (xmlNode != null) {
			if (super.objectFromXML(xmlNode).booleanValue()) {
				// Tuples are appended to the existing list rather than replacing it, so call clear
				// first when reusing a header.
				LinkedList tupleList = xmlNode.getChildren("TP");
				
				Iterator itr = tupleList.iterator();
				while (itr.hasNext()) {
					IHYAXMLNodeGen tupleNode = (IHYAXMLNodeGen)itr.next();
					HYAOLAPTuple tuple = new HYAOLAPTuple(getXMLParserClass());
					// The parse result is ignored, so a tuple is added even if its node could not
					// be read.
					tuple.objectFromXML(tupleNode);
					m_lstTuples.add(tuple);
				}
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		if (xmlNode != null) {
			if (m_lstTuples != null) {
				Iterator itr = m_lstTuples.iterator();
				while (itr.hasNext()) {
					HYAOLAPTuple tuple = (HYAOLAPTuple)itr.next();
					// Each tuple writes itself as a child of the DH node in list order, which is
					// the order objectFromXML reads them back in.
					tuple.objectToXMLNode(xmlNode);
				}
			}
		}
		return xmlNode;
	}	
}
