/*
 * Ties a cell to the row tuple and column tuple it sits between, and serializes only the cell: the
 * DC element holds one child C element. The two tuple references are set by the constructor or the
 * setters and are neither written nor read, so after objectFromXML they keep whatever values they
 * had.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * A class to reference a tuple and a cell that have been merged together.
 */

public class HYAOLAPDataCell extends HYAOLAPPropertiedObject {

	public static final String OBJECTNAME = "DC";
	protected HYAOLAPCell m_Cell;
	protected HYAOLAPTuple m_RowTuple;
	protected HYAOLAPTuple m_ColTuple;

	public HYAOLAPDataCell(String strXMLParserClass) {
		super(OBJECTNAME, strXMLParserClass);
	}

	/**
	 * HYAOLAPDataCell
	 * 
	 * 
	 * @param strXMLParserClass
	 *            String
	 * @param refCell
	 *            HYAOLAPCell
	 * @param refRowTuple
	 *            HYAOLAPTuple
	 * @param refColTuple
	 *            HYAOLAPTuple
	 */
	public HYAOLAPDataCell(String strXMLParserClass, HYAOLAPCell refCell,
			HYAOLAPTuple refRowTuple, HYAOLAPTuple refColTuple) {
		this(strXMLParserClass);
		m_Cell = refCell;
		m_RowTuple = refRowTuple;
		m_ColTuple = refColTuple;
	}

	public HYAOLAPCell getCell() {
		return m_Cell;
	}

	public void setCell(HYAOLAPCell aCell) {
		m_Cell = aCell;
	}

	public HYAOLAPTuple getRowTuple() {
		return m_RowTuple;
	}

	public void setRowTuple(HYAOLAPTuple aTuple) {
		m_RowTuple = aTuple;
	}

	public HYAOLAPTuple getColTuple() {
		return m_ColTuple;
	}

	public void setColTuple(HYAOLAPTuple aTuple) {
		m_ColTuple = aTuple;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		xmlNode = findXMLNode(xmlNode);
		if (xmlNode != null) {
			if (super.objectFromXML(xmlNode).booleanValue()) {

		
				m_Cell = new HYAOLAPCell(getXMLParserClass());
				// m_Cell is replaced by a new cell even when the DC element has no C child. In
				// that case the cell keeps its default values, and the method still returns TRUE.
				m_Cell.objectFromXML(xmlNode.getChild(HYAOLAPCell.OBJECTNAME));
								                
				return Boolean.TRUE;
			}
		}

		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		
		if (xmlNode != null) {
			if (m_Cell != null) {
				// Only the cell is written under the DC node; a null cell leaves the element
				// empty.
				m_Cell.objectToXMLNode(xmlNode);
			}
		}

		return xmlNode;
	}
}
