package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * This class is used for managing a list of data cells.
 */
public class DataLine extends HYAOLAPBaseXML
{
	/**
	 * Cells are kept in insertion order, which is the order getDataCell indexes into.
	 */
	protected Vector m_lstDataCells;

	/**
	 * Constructor
	 *  
	 */
	public DataLine()
	{
		super("DL");

		m_lstDataCells = new Vector();
	}

	/**
	 * Method used to add data cell to the current data line.
	 * 
	 * @param dataCell data cell to be added.
	 */
	public void addDataCell(DataCell dataCell)
	{
		m_lstDataCells.add(dataCell);
	}

	/**
	 * Method used to get the data cells collected by this current object.
	 * 
	 *@return Vector containing the data cells
	 */
	public Vector getDataCells()
	{
		// Returns the held Vector itself, so changes made by the caller change this line.
		return m_lstDataCells;
	}

	/**
	 * Method used to get the Data cell at the specified position.
	 * 
	 * @param position position from which the DataCell needs to be returned.
	 *
	 *@return DataCell object at the position
	 */
	public DataCell getDataCell(int position)
	{
		// Vector.get throws ArrayIndexOutOfBoundsException for a position outside 0 to size - 1.
		return (DataCell)m_lstDataCells.get(position);
	}

	/**
	 * Method used to create objects from their XML node representation.
	 * 
	 * @param node IHYAXMLNodeGen XML node from which the data cell objects need to be created
	 *
	 *@return Boolean.FALSE if the objects failed to get created, Boolean.TRUE if the objects are created.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if (objectNode != null)
		{
			if (super.objectFromXML(objectNode).booleanValue() == false)
				return Boolean.FALSE;

			// Cells read here are appended to any already held; nothing is cleared first.
			LinkedList dataCells = objectNode.getChildren("DC");

			for (Iterator lpDC = dataCells.iterator(); lpDC.hasNext();)
			{
				IHYAXMLNodeGen dataNode = (IHYAXMLNodeGen)lpDC.next();
				DataCell dataCell = new DataCell();
				dataCell.objectFromXML(dataNode);
				m_lstDataCells.add(dataCell);
			}

			return Boolean.TRUE;
		}
		else
			return Boolean.FALSE;
	}

	/**
	 * Method used to write the data cell objects as XML.
	 * 
	 * @param node IHYAXMLNodeGen XML node to which the object needs to be written to.
	 *
	 *@return XML node of this object.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		if ((objectNode != null) && (m_lstDataCells != null))
		{
			// Cells are written in Vector order, so a round trip keeps their positions.
			for (Iterator lpDC = m_lstDataCells.iterator(); lpDC.hasNext();)
			{
				DataCell dataCell = (DataCell)lpDC.next();
				dataCell.objectToXMLNode(objectNode);
			}
		}
		return objectNode;
	}
}
