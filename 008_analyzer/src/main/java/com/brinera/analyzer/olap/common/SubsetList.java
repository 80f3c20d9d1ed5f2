package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.OlapObjectInfo;
import com.brinera.analyzer.utils.exception.subset.SubsetException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * List of Subset objects maintained.
 * This class contains list of Subset objects.
 * It is maintained as ArrayList object.
 * This class also provides operations that can be applied on a list of Subset objects.
 * Note: Certain methods in this class provide methods that have index parameter which are used to
 * get subset from a given position. It is stored as ArrayList and the index based operations are supported.
 *
 */
public class SubsetList extends HYAOLAPBaseXML implements Cloneable
{
	/**
	 * Holds at most 50 Subset objects in position order; the index-based methods depend on this
	 * order.
	 */
	protected ArrayList m_lstSubsets;

	/**
	 * Constructor method
	 *
	 */
	public SubsetList()
	{
		super("HYAOLAPSubsets");
		// Capacity matches the 50-subset limit in addSubset.
		m_lstSubsets = new ArrayList(50);
	}

	/**
	 * Method to create a deep copy of the list of Subsets maintained.
	 *
	 * @return Object - deep copy
	 */
	public Object clone()
	{
		// Each subset is cloned and added through addSubset, so the copy keeps the same order.
		SubsetList copy = new SubsetList();
		for (int j = 0; j < m_lstSubsets.size(); j++)
			copy.addSubset((Subset)((Subset)m_lstSubsets.get(j)).clone());
		return copy;
	}

	/**
	 * Method to check if the list of Subset objects are complete or not.
	 * method to do the following checking:
	 * 1) If the cumulative count exceeds the cumulative total, then we throw SubsetException
	 *    with code 22001.
	 * 2) If the cumulative count < the cumulative total, then we throw SubsetException
	 *    with code 22002.
	 *
	 * @return boolean true if the cumulative total = cumulative count
	 * @throws SubsetException when cumulative count != cumulative total
	 */
	public boolean checkTotals()
		throws SubsetException
	{
		// Sums total minus count over all subsets. Example: totals 5 and 3 with counts 4 and 4
		// give 1 + (-1) = 0 and pass, so an excess in one subset can offset a shortfall in
		// another. An empty list sums to 0 and passes.
		int left = 0;
		Subset subset;

		for (int i = 0; i < getSubsetCount(); i++)
		{
			subset = getSubset(i);
			left +=  subset.getTotal().intValue() - subset.getCount().intValue();
		}
		if (left < 0)
			throw new SubsetException(100, 1, false, 22001);
		else if (left > 0)
			throw new SubsetException(100, 1, false, 22002);

		return true;
	}

	/**
	 * Method to check for valid list of Subset objects.
	 *
	 * @return true if valid
	 * @throws SubsetException when the totals do not match
	 */
	public boolean validate()
		throws SubsetException
	{
		boolean bValid = true;

		if (m_lstSubsets != null)
		{
			for (int j = 0; j < m_lstSubsets.size(); j++)
			{
				if ( ! ((Subset)m_lstSubsets.get(j)).isValid())
				{
					bValid = false;
					break;
				}
			}
		}
		// Throws SubsetException as decided by checkTotals; otherwise returns false if any subset is invalid.
		return checkTotals() && bValid;
	}

	/**
	 * Method used for debugging purposes.
	 * It creates a string representation of this Subset maintained.
	 * @return string representation of this Subset maintained
	 */
	public String toString()
	{
		Subset subset;
		StringBuffer strbuf = new StringBuffer();

		// Items are joined with ", " and nothing follows the last; an empty list gives "".
		if ((m_lstSubsets != null) && (m_lstSubsets.size() > 0))
		{
			for (int j = 0; j < m_lstSubsets.size() - 1; j++)
			{
				subset = (Subset)m_lstSubsets.get(j);
				strbuf.append(subset.toString());
				strbuf.append(", ");
			}
			subset = (Subset)m_lstSubsets.get(m_lstSubsets.size() - 1);
			strbuf.append(subset.toString());
		}
		return strbuf.toString();
	}

	/**
	 * Method to  get the formatted names of the list.
	 * @param objectInfo OlapObjectInfo for which the list of subsets was configured.
	 * @return formatted string
	 */
	public String format(OlapObjectInfo objectInfo)
	{
		int size = 0;
		if (m_lstSubsets != null)
			size = m_lstSubsets.size();
		StringBuffer strBuf = new StringBuffer();
		if (size > 0)
		{
			// Every subset but the last is followed by its own separator and a newline; the last
			// is followed only by a newline. Example: three subsets give three lines, with
			// separators on the first two.
			for (int j = 0; j < size - 1; j++)
			{
				Subset subset = (Subset)m_lstSubsets.get(j);
				strBuf.append(subset.format(objectInfo));
				strBuf.append(subset.getSeparator());
				strBuf.append("\n");
			}
			strBuf.append(((Subset)m_lstSubsets.get(size - 1)).format(objectInfo));
			strBuf.append("\n");
		}
		return strBuf.toString();
	}

	/**
	 * Method to support addition of a Subset into the list.
	 * The Subset is only added while the list holds fewer than 50 subsets.
	 *
	 * @param subset Subset to be added
	 * @return Returns true if successfully added
	 */
	public boolean addSubset(Subset subset)
	{
		if (m_lstSubsets == null)
			m_lstSubsets = new ArrayList(50);
		// Once 50 subsets are held, adds are refused silently, so callers must check the result.
		// objectFromXML drops any subset past the 50th the same way.
		boolean bOK = m_lstSubsets.size() < 50;
		if (bOK)
			m_lstSubsets.add(subset);
		return bOK;
	}

	/**
	 * Method to remove Subset from the list
	 * @param index position from which the Subset needs to be removed.
	 */
	public void removeSubset(int index)
	{
		// Indexes at or above the size are ignored; a negative index reaches ArrayList.remove,
		// which throws.
		if ((m_lstSubsets != null) && (index < m_lstSubsets.size()))
			m_lstSubsets.remove(index);
	}

	/**
	 * Method to clear all the Subsets.
	 */
	public void clearSubsets()
	{
		if (m_lstSubsets != null)
			m_lstSubsets.clear();
	}

	/**
	 * method to reset the SubsetList
	 */
	public void resetSubsets()
	{
		if (m_lstSubsets != null)
		{
			Subset subset;

			for (int i = 0; i < getSubsetCount(); i++)
			{
				subset = getSubset(i);
				subset.reset();
			}
		}
	}

	/**
	 * Method to swap the two positions list in the Subset list.
	 * @param pos1 position at which the swap needs to be made
	 * @param pos2 position at which the swap needs to be made
	 */
	public void swapSubsets(int pos1, int pos2)
	{
		// set returns the element it replaced, so two sets complete the swap. Equal or
		// out-of-range positions leave the list unchanged.
		if ((pos1 != pos2) && (m_lstSubsets != null) && (pos1 < m_lstSubsets.size()) && (pos2 < m_lstSubsets.size()))
		{
			Object obj = m_lstSubsets.get(pos1);
			Object swap = m_lstSubsets.set(pos2, obj);
			m_lstSubsets.set(pos1, swap);
		}
	}

	/**
	 * Method to get the number of subsets in the list
	 *
	 * @return Subset count
	 */
	public int getSubsetCount()
	{
		int count = 0;
		if (m_lstSubsets != null)
			count = m_lstSubsets.size();
		return count;
	}

	/**
	 *
	 * @return Vector l containing the names of the subset member names as strings.
	 */
	public Vector getSubsetNames()
	{
		Vector l = new Vector(50);
		Subset subset;
		if ((m_lstSubsets != null) && (m_lstSubsets.size() > 0))
		{
			int size = m_lstSubsets.size();
			for (int i = 0; i < size - 1; i++)
			{
				subset = (Subset)m_lstSubsets.get(i);
				l.add(subset.getMemberNames());
			}
			subset = (Subset)m_lstSubsets.get(size - 1);
			l.add(subset.getMemberNames());
			return l;
		}
		return (l);
	}

	/**
	 * Method used to acquire a Subset object at a designated 'position' in the list.
	 * @param position - index position of the list of subsets
	 * @return Subset object at index position in the list. If no Subset object is at the position, then null is returned.
	 */
	public Subset getSubset(int position)
	{
		Subset subset = null;
		// Returns null for positions at or above the size.
		if ((m_lstSubsets != null) && (position < m_lstSubsets.size()))
			subset = (Subset)m_lstSubsets.get(position);
		return subset;
	}

	/**
	 * Method used for getting Subset list from the XML loaded.
	 * @param node contains the subset information
	 * @return Boolean.TRUE if successfully get the list of subsets, otherwise Boolean.FALSE.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if (objectNode != null)
		{
			if (super.objectFromXML(objectNode).booleanValue() == false)
				return Boolean.FALSE;
			// Existing subsets are cleared, so reading replaces the list instead of appending to
			// it.
			if (m_lstSubsets != null)
				m_lstSubsets.clear();
			else
				m_lstSubsets = new ArrayList();
			LinkedList subsetNodes = objectNode.getChildren("HYAOLAPSubset");
			for (int i = 0; i < subsetNodes.size(); i++)
			{
				IHYAXMLNodeGen subNode = (IHYAXMLNodeGen)subsetNodes.get(i);
				Subset subset = new Subset();
				subset.objectFromXML(subNode);
				addSubset(subset);
			}
			return Boolean.TRUE;
		}
		else
			return Boolean.FALSE;
	}

	/**
	 * Method to write to the XML node the array of subsets
	 * @return The XML node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		if ((objectNode != null) && (m_lstSubsets != null))
		{
			for (int i = 0; i < m_lstSubsets.size(); i++)
			{
				// Each subset writes itself under this node in list order, so positions survive a
				// round trip.
				IHYAXMLTranslator aTranslator = (IHYAXMLTranslator)m_lstSubsets.get(i);
				aTranslator.objectToXMLNode(objectNode);
			}
		}
		return objectNode;
	}

	/**
	 * Method used for comparing the current SubsetList object with the SubsetList object passed as parameter to this method.
	 * <p>
	 * @param anObj Object object to be compared with this current SubsetList.
	 * @return true if both objects are matching, false if object is different from current Subset object or of the subset positions are different.
	 */
	public boolean equals(Object anObj)
	{
		if (anObj == null)
			return false;
		if ( !(anObj instanceof SubsetList))
			return false;
		SubsetList subsets = (SubsetList)anObj;
		// Equality needs the same count and equal subsets at each position, so order matters.
		if (subsets.getSubsetCount() != this.getSubsetCount())
			return false;
		for (int i = 0; i < this.getSubsetCount(); i++)
		{
			Subset aSubset = this.getSubset(i);
			Subset bSubset = subsets.getSubset(i);
			if ((aSubset == null) && (bSubset == null))
				return true;
			if ((aSubset == null) && (bSubset != null))
				return false;
			if ((aSubset != null) && (bSubset == null))
				return false;
			if ( !aSubset.equals(bSubset))
				return false;
		}
		return true;
	}

}
