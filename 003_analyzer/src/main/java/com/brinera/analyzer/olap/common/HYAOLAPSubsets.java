package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.utils.exception.subset.HYASubsetValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * The HYAOLAPSubsets copntains a array List of
 * <code><i>HYAOLAPSubSet</i></code>.
 * <code>HYAOLAPSubSet</code> simply allows for multiple <code>HYAOLAPSubSet</code> to be stored in one object.
 * 
 * <i>NOTE: </i><code>HYAOLAPSubSets</code> supports up to 50
 * <code>HYAOLAPSubSet</code>.
 * <p>
 * Over View:
 * 
 * <pre>
 * Contains:         HYAOLAPSubset[]
 * Superclass:       HYAOLAPBaseXML
 * XML Node Name:    <HYAOLAPSubsets>
 * </pre>
 * 
 * @see HYAOLAPSubset
 */
public class HYAOLAPSubsets extends HYAOLAPBaseXML implements Cloneable
{

	/**
	 * Constants
	 */
	public static final int MAX_NUM_SUBSETS = 50;
	public static final String OBJECTNAME = "HYAOLAPSubsets";

	/**
	 * Class Member variables
	 */
	protected ArrayList<HYAOLAPSubset> m_lstSubsets = new ArrayList<HYAOLAPSubset>(MAX_NUM_SUBSETS);

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param xmlClassName
	 *            The xml Parser Class Name
	 */
	public HYAOLAPSubsets(String xmlClassName)
	{
		// Each subset is its own child node, so the list starts empty and fills through add() or
		// objectFromXML().
		super(OBJECTNAME, xmlClassName);
	}

	/**
	 * After this the list is null; the other methods treat a null list as empty, and add() creates
	 * a new one.
	 */
	public void destroy()
	{
		if (m_lstSubsets != null)
		{
			m_lstSubsets.clear();
			m_lstSubsets = null;
		}
	}

	public Object clone()
	{

		// Each subset is cloned on its own, so the copy can be edited without touching this list.
		// Order is kept.
		HYAOLAPSubsets result = new HYAOLAPSubsets(this.getXMLParserClass());

		for (int ix = 0; ix < getCount(); ix++)
		{
			HYAOLAPSubset subset = m_lstSubsets.get(ix);
			result.add((HYAOLAPSubset) subset.clone());
		}

		return result;
	}

	/**
	 * Validate the parens list in this subsets object
	 * 
	 * @return boolean
	 * @throws HYASubsetValidationException
	 *             parens don't match
	 */
	public boolean validateParens() throws HYASubsetValidationException
	{
		// Net count over all subsets: opens add, closes subtract. For example, opens 2 and 1 with
		// closes 0 and 2 give 2 + 1 - 2 = 1, which throws 22002. Only the totals are compared, not
		// where each paren sits.
		int parenCount = 0;
		HYAOLAPSubset subset = null;

		for (int ix = 0; ix < getCount(); ix++)
		{
			subset = getSubset(ix);
			parenCount += subset.getOpenParenCount().intValue();
			parenCount -= subset.getCloseParenCount().intValue();
		}
		// more close parens than open parens
		if (parenCount < 0) throw new HYASubsetValidationException(100, 1, false, 22001);
		// more open parens than close parens
		if (parenCount > 0) throw new HYASubsetValidationException(100, 1, false, 22002);

		return true;
	}

	/**
	 * Validate the subsets object to see if its a valid subsets object.
	 * 
	 * @return boolean true = valid, false otherwise
	 * @throws HYASubsetValidationException
	 *             Invalid subset found
	 */

	public boolean validate() throws HYASubsetValidationException
	{
		boolean result = true;

		if (m_lstSubsets != null)
		{
			for (int ix = 0; ix < m_lstSubsets.size(); ix++)
			{
				HYAOLAPSubset subset = m_lstSubsets.get(ix);
				if (!subset.validate())
				{
					result = false;
					break;
				}
			}
		}
		// Paren balance is checked last and is combined with the subset result. Unbalanced parens surface as an
		// exception rather than as false.
		result = this.validateParens() && result;
		return result;
	}

	/**
	 * Return the string representation of the subsets object
	 * <p>
	 * 
	 * @return String, empty if no subsets
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		if (m_lstSubsets != null && m_lstSubsets.size() > 0)
		{
			// All but the last subset are followed by ", ". Three subsets give "a, b, c", and an
			// empty or null list gives "".
			for (int ix = 0; ix < m_lstSubsets.size() - 1; ix++)
			{
				result.append(m_lstSubsets.get(ix).toString());
				result.append(", ");
			}
			result.append(m_lstSubsets.get(m_lstSubsets.size() - 1).toString());
		}
		return result.toString();
	}

	/**
	 * Return the string representation of the subsets object including the
	 * connectors
	 * <p>
	 * 
	 * @return String, empty if no subsets
	 */
	public String toStringWithConnectors()
	{
		StringBuffer result = new StringBuffer();

		if (m_lstSubsets != null && m_lstSubsets.size() > 0)
		{
			for (int ix = 0; ix < m_lstSubsets.size() - 1; ix++)
			{
				result.append(m_lstSubsets.get(ix).toStringWithConnector());
			}
			// The last subset uses plain toString(), so the text never ends with a dangling
			// connector.
			result.append(m_lstSubsets.get(m_lstSubsets.size() - 1).toString());
		}
		return result.toString();
	}

	/**
	 * Returns the subsets in ALE statement format
	 * <p>
	 * 
	 * @param mbr
	 *            the parent member
	 * @return String the ALE representation of the subsets
	 */
	public String toALE(IHYAOLAPMember mbr)
	{

		HYAOLAPSubset subset;
		int count = 0;
		if (m_lstSubsets != null) count = m_lstSubsets.size();
		StringBuffer result = new StringBuffer();
		if (count > 0)
		{
			// Each subset except the last is followed by its connector, and every subset ends its
			// own line. The last line carries no connector but still ends with "\n".
			for (int ix = 0; ix < count - 1; ix++)
			{
				subset = m_lstSubsets.get(ix);
				result.append(subset.toALE(mbr));
				result.append(subset.getConnectorString());
				result.append("\n");
			}
			subset = m_lstSubsets.get(count - 1);
			result.append(subset.toALE(mbr));
			result.append("\n");
		}
		return result.toString();

	}

	/**
	 * The add method adds a single <code>HYAOLAPSubset</code> to the Subset
	 * array list
	 * 
	 * @param subset
	 *            - The HYAOLAPSubset that is to be added
	 * @return boolean whether the operation was successful or not
	 */
	public boolean add(HYAOLAPSubset subset)
	{
		// Recreates the list if destroy() has nulled it.
		if (m_lstSubsets == null) m_lstSubsets = new ArrayList<HYAOLAPSubset>(MAX_NUM_SUBSETS);

		// Capped at MAX_NUM_SUBSETS (50). The 51st add returns false and leaves the list
		// unchanged.
		boolean result = m_lstSubsets.size() < MAX_NUM_SUBSETS;

		if (result) m_lstSubsets.add(subset);
		return result;
	}

	/**
	 * The contains method searches for a single <code>HYAOLAPSubset</code> in
	 * the Subset array list
	 * 
	 * @param o
	 *            Object to be compared with Subset in List
	 * @return true if Object is found in <code>HYAOLAPSubset</code> array list
	 */
	public boolean contains(Object o)
	{
		if (o == null) { return (m_lstSubsets == null || m_lstSubsets.size() == 0) ? true : false; }

		if (!(o instanceof HYAOLAPSubset)) { return false; }

		HYAOLAPSubset subset = (HYAOLAPSubset) o;

		if (m_lstSubsets != null)
		{
			for (int ix = 0; ix < m_lstSubsets.size(); ix++)
			{
				if (subset.equals(m_lstSubsets.get(ix))) return true;
			}
		}
		else
			return false;
		return false;
	}

	/**
	 * The remove method will remove a <code>HYAOLAPSubset</code> object at the
	 * specified index from the <code>HYAOLAPSubset</code> array list
	 * 
	 * @param index
	 *            - this is the location where the <code>HYAOLAPSubset</code> is
	 *            to be removed in the <code>HYAOLAPSubset</code> array list
	 * @return void
	 */
	public void remove(int index)
	{
		if ((m_lstSubsets != null) && (index < m_lstSubsets.size())) m_lstSubsets.remove(index);
	}

	/**
	 * The removeAll will remove all the <code>HYAOLAPSubset</code> objects from
	 * the <code>HYAOLAPSubset</code> array list
	 * 
	 * @return void
	 */
	public void removeAll()
	{
		if (m_lstSubsets != null) m_lstSubsets.clear();
	}

	/**
	 * Strip the Parens from all the subsets found in the array list
	 * <p>
	 * 
	 */

	public void removeAllParens()
	{
		if (m_lstSubsets == null) return;
		for (int ix = 0; ix < this.getCount(); ix++)
		{
			HYAOLAPSubset subset = this.getSubset(ix);
			subset.removeAllParen();
		}
		return;
	}

	/**
	 * The swap method has the ability to swap the order of <code>
	 * HYAOLAPSubset</code> objects inside the <code>HYAOLAPSubset</code> array
	 * list
	 * 
	 * @param fromIndex
	 *            - this is the location of the
	 *            <code>HYAOLAPSubset</code>to
	 *            be swaped
	 * @param toIndex
	 *            - this is the location where the <code>HYAOLAPSubset</code> is
	 *            to be swapped
	 * @return void
	 */
	public void swap(int fromIndex, int toIndex)
	{

		// trivial check
		if (fromIndex == toIndex) return;

		// null check
		if (m_lstSubsets == null) return;

		// sanity check
		if ((fromIndex >= m_lstSubsets.size()) || (toIndex >= m_lstSubsets.size())) return;

		HYAOLAPSubset temp = m_lstSubsets.get(fromIndex);
		// set() returns the element that was at toIndex, so temp now holds the displaced subset
		// for the second set().
		temp = m_lstSubsets.set(toIndex, temp);
		m_lstSubsets.set(fromIndex, temp);

		return;
	}

	/**
	 * The getCount method returns the number of subsets currently in the
	 * <code>HYAOLAPSubsets</code> class
	 * <p>
	 * 
	 * @return int number of <code>HYAOLAPSubset objects</code> currently in the
	 *         <code>HYAOLAPSubsets</code> array list
	 */
	public int getCount()
	{
		int result = 0;

		if (m_lstSubsets != null) result = m_lstSubsets.size();

		return result;
	}

	/**
	 * This method returns a vector of strings that display or to be displayed i
	 * <p>
	 * JFilterSubSets
	 * 
	 * @return Vector containing all strings to be displayed in filter dialog
	 */
	public java.util.Vector getDisplayStrings()
	{
		java.util.Vector result = new java.util.Vector(MAX_NUM_SUBSETS);
		int iSize, lastIndex;
		// An empty or null list gives an empty Vector, never null.
		if ((m_lstSubsets == null) || (m_lstSubsets.size() <= 0))
			return (result);

		else
		{
			iSize = m_lstSubsets.size();
			lastIndex = iSize - 1;
			// Same layout as toStringWithConnectors(): one entry per subset, each with its
			// connector except the last.
			for (int j = 0; j < lastIndex; j++)
				result.add(m_lstSubsets.get(j).toStringWithConnector());
			result.add(m_lstSubsets.get(lastIndex).toString());
			return result;
		}
	}

	/**
	 * The getSubset method returns a specific <code>HYAOLAPSubset</code> object
	 * to the calling method
	 * <p>
	 * 
	 * @parm int the index location of the member that is to be extracted from
	 *       the <code>HYAOLAPSubset</code> array list
	 * @return HYAOLAPSubset - a <code>HYAOLAPSubset</code> found in the
	 *         <code>HYAOLAPSubset</code> object, null if not found
	 */
	public HYAOLAPSubset getSubset(int index)
	{
		HYAOLAPSubset result = null;

		// An index at or past the end returns null rather than throwing.
		if ((m_lstSubsets != null) && (index < m_lstSubsets.size()))
		{
			result = m_lstSubsets.get(index);
		}
		return result;
	}

	/**
	 * Method to move xml node to class object
	 * <p>
	 * 
	 * @param xmlNode
	 *            - xml node to be moved
	 * @return Boolean - true is the operation succeded, false if not
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		xmlNode = findXMLNode(xmlNode);
		if (xmlNode != null && super.objectFromXML(xmlNode))
		{
			// Existing subsets are discarded, so reading XML replaces the content instead of
			// appending to it.
			if (m_lstSubsets != null)
			{
				m_lstSubsets.clear();
			}
			else
				m_lstSubsets = new java.util.ArrayList<HYAOLAPSubset>();

			LinkedList subsetNodeList = xmlNode.getChildren("HYAOLAPSubset");

			IHYAXMLNodeGen subsetNode;

			for (int ix = 0; ix < subsetNodeList.size(); ix++)
			{
				subsetNode = (IHYAXMLNodeGen) subsetNodeList.get(ix);
				HYAOLAPSubset subset = new HYAOLAPSubset();
				subset.objectFromXML(subsetNode);
				// add() applies the 50 limit, so child nodes past the 50th are dropped without any
				// error. The method still returns TRUE.
				add(subset);
			}
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Method to move class object to xml node
	 * <p>
	 * 
	 * @param xmlParentNode
	 *            - If not null, the parent node to added to
	 * @return IHYAXMLNodeGen - Node reprenstation of the subsets
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
		// Subset children are appended in list order, and objectFromXML() reads them back in the
		// same order.
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		if (xmlNode != null)
		{
			if (m_lstSubsets != null)
			{
				for (int ix = 0; ix < m_lstSubsets.size(); ix++)
				{
					((IHYAXMLTranslator) m_lstSubsets.get(ix)).objectToXMLNode(xmlNode);
				}
			}
		}
		return xmlNode;
	}

	/**
	 * The equals method checks to see if two subsets objects hold equal
	 * subsets in the same order
	 * <p>
	 * 
	 * @param o
	 *            The <code>HYAOLAPSubsets</code> object to compare to
	 * @return boolean
	 */
	public boolean equals(Object o)
	{

		if (o == null) return false;
		if (!(o instanceof HYAOLAPSubsets)) return false;
		HYAOLAPSubsets subsets = (HYAOLAPSubsets) o;

		// A different count fails fast. Past this point both lists have the same length, and each
		// position is compared in order.
		if (subsets.getCount() != getCount()) return false;

		for (int ix = 0; ix < getCount(); ix++)
		{
			HYAOLAPSubset source = getSubset(ix);
			HYAOLAPSubset target = subsets.getSubset(ix);

			if (source == null && target == null) continue;
			if (source == null && target != null) return false;
			if (source != null && target == null) return false;

			if (!source.equals(target)) return false;
		}
		return true;
	}

	/**
	 * Dump the view of all subsets found in this subsets object
	 */
	public void dump()
	{
		if (m_lstSubsets != null)
		{
			for (int ix = 0; ix < m_lstSubsets.size(); ix++)
			{
				m_lstSubsets.get(ix).dump();
			}
		}
		return;
	}
}
