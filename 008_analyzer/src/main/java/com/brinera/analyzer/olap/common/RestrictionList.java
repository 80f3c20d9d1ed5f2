package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Class is responsible for internally managing an ArrayList of restrictions.
 */
public class RestrictionList extends HYAOLAPBaseXML implements Cloneable
{
	/**
	 * Holds at most 9 restrictions in ordinal order.
	 */
	protected ArrayList m_lstRestrictions;

	/**
	 * Constructor method
	 *  
	 */
	public RestrictionList()
	{
		super("HYAOLAPRestrictions");
		m_lstRestrictions = new ArrayList(9);
	}

	/**
	 * Clone method used to get a deep copy of restrictions collected.
	 * @return Object - copy
	 */
	public Object clone()
	{
		// Each restriction is cloned and added through addRestriction, which keeps the order.
		RestrictionList copy = new RestrictionList();
		for (int j = 0; j < m_lstRestrictions.size(); j++)
			copy.addRestriction((Restriction)((Restriction)m_lstRestrictions.get(j)).clone());
		return copy;
	}

	/**
	 * Method to check if all the restrictions are valid or not valid.
	 * @return true if all the restrictions are valid, otherwise false
	 */
	public boolean isAllValid()
	{
		boolean bAllValid = true;
		if (m_lstRestrictions != null)
		{
			for (int j = 0; j < m_lstRestrictions.size(); j++)
			{
				// Stops at the first invalid restriction; an empty list counts as all valid.
				if ( !((Restriction)m_lstRestrictions.get(j)).isValid())
					return false;
			}
		}
		return (bAllValid);
	}

	/**
	 * Method to get the string representation of all the restrictions.
	 * @return Description of Restriction collected 
	 */
	public String toString()
	{
		StringBuffer strbuf = new StringBuffer();
		for (int j = 0; j < m_lstRestrictions.size(); j++)
		{
			Restriction restrict = (Restriction)m_lstRestrictions.get(j);
			strbuf.append(restrict.toString());
			strbuf.append(", ");
		}
		return strbuf.toString();
	}

	/**
	 * Method to get formatted representation of restrictions.
	 * @return Formatted string
	 */
	public String formatRestrictions()
	{
		int size = m_lstRestrictions.size();
		StringBuffer strbuf = new StringBuffer();
		if (size > 0)
		{
			// A restriction's separator is written only when another restriction follows. Example:
			// restrictions A, B and C give A, A's separator, B, B's separator, then C.
			for (int j = 0; j < size - 1; j++)
			{
				Restriction restrict = (Restriction)m_lstRestrictions.get(j);
				strbuf.append(restrict.getDisplayText());
				strbuf.append(restrict.getSeparator());
			}
			strbuf.append(((Restriction)m_lstRestrictions.get(size - 1)).getDisplayText());
		}
		return strbuf.toString();
	}

	/**
	 * Method to add a Restrict to the list if and only if there is room to add it.
	 * @param restrict - Restriction to be added.
	 * @return Returns true if the Restriction is successfully added, false if the list already holds 9 restrictions.
	 */
	public boolean addRestriction(Restriction restrict)
	{
		if (m_lstRestrictions == null)
			m_lstRestrictions = new ArrayList(9);
		// Once 9 restrictions are held, adds are refused silently. objectFromXML drops any item
		// past the ninth the same way.
		boolean bOK = m_lstRestrictions.size() < 9;
		if (bOK)
			m_lstRestrictions.add(restrict);
		return bOK;
	}

	/**
	 * Method to remove restriction from the list.
	 * @param nOrdinal ordinal number at which the Restriction needs to be removed.
	 */
	public void removeRestriction(int nOrdinal)
	{
		// Ordinals at or above the size are ignored; a negative ordinal reaches ArrayList.remove,
		// which throws.
		if ((m_lstRestrictions != null) && (nOrdinal < m_lstRestrictions.size()))
				m_lstRestrictions.remove(nOrdinal);
	}

	/**
	 * Method to clear the restrictions collected by this class.
	 */
	public void clearRestrictions()
	{
		if (m_lstRestrictions != null)
			m_lstRestrictions.clear();
	}

	/**
	 * Method to swap the restrictions 
	 * @param nOrdinal1  - ordinal to swap this position with next parameter
	 * @param nOrdinal2 - ordinal to swap this position with previous parameter
	 */
	public void swapRestrictions(int nOrdinal1, int nOrdinal2)
	{
		if ((nOrdinal1 != nOrdinal2) && (m_lstRestrictions != null))
		{
			if (nOrdinal1 < m_lstRestrictions.size() && nOrdinal2 < m_lstRestrictions.size())
			{
				// set returns the replaced element, so two sets complete the swap. Equal or
				// out-of-range ordinals change nothing.
				Object obj1 = m_lstRestrictions.get(nOrdinal1), obj2;
				obj2 = m_lstRestrictions.set(nOrdinal2,obj1);
				m_lstRestrictions.set(nOrdinal1,obj2);
			}
		}
	}

	/**
	 * Method to get the restriction count.
	 * @return restriction count
	 */
	public int getRestrictionCount()
	{
		return m_lstRestrictions.size();
	}

	/**
	 * Method to get the list of names of restrictions collected.
	 * @return Vector list of names in the list of restrictions.
	 */
	public Vector getRestrictionNames()
	{
		Vector l = new Vector(9);
		
		if ((m_lstRestrictions != null) && (m_lstRestrictions.size() > 0))
		{
			int size = m_lstRestrictions.size();
			for (int i = 0; i < size - 1; i++)
				l.add(((Restriction)m_lstRestrictions.get(i)).getNames());
			l.add(((Restriction)m_lstRestrictions.get(size - 1)).toString());
		}
		return l;
	}

	/**
	 * Method used to get the Restriction at the ordinal position.
	 * @param nOrdinal - ordinal position at which the Restriction needs to be obtained
	 * @return Restriction object at the ordinal position.
	 */
	public Restriction getRestriction(int nOrdinal)
	{
		Restriction restrict = null;
		if ((m_lstRestrictions != null) && (nOrdinal < m_lstRestrictions.size()))
			restrict = (Restriction)m_lstRestrictions.get(nOrdinal);
		return restrict;
	}

	/**
	 * Method to create object from the XML node representation for the list of restrictions.
	 * @param node contains the information for the list of restrictions
	 * @return Boolean.TRUE if successfully imported, Boolean.FALSE if not successfully imported.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if (objectNode != null)
	   {
			if (super.objectFromXML(objectNode).booleanValue() == false)
					return Boolean.FALSE;
			// Cleared before reading, so the XML replaces the current list.
			m_lstRestrictions.clear();
			LinkedList restrictNodes = objectNode.getChildren("HYAOLAPRestrictItem");
			for (int i = 0; i < restrictNodes.size(); i++)
			{
				IHYAXMLNodeGen restrictNode = (IHYAXMLNodeGen)restrictNodes.get(i);
				Restriction restrict = new Restriction();
				restrict.objectFromXML(restrictNode);
				addRestriction(restrict);
			}
			return Boolean.TRUE;
		}
		else
			return Boolean.FALSE;
	}

	/**
	 * This method resolves the cell selections of the restrictions
	 * in this RestrictionList. 
	 * @param infoSource the ReportDataSource used to resolve the selections.
	 */
	public void resolveMembers(ReportDataSource infoSource)
	{
		// Gathers the first and second selections of every restriction in order, skipping nulls.
		// It resolves them in one call and writes the results back in the same order. Example: R0
		// with both selections and R1 with only a first give [R0 first, R0 second, R1 first], and
		// results 0, 1 and 2 go back to those slots. This relies on the resolver returning one
		// result per selection in input order.
		LinkedList members = new LinkedList();
		Member member = null;

		// With no restrictions the resolver is never called.
		if (getRestrictionCount() > 0)
		{
			CellSelection dcSel0, dcSel1;
			
			// Get the list of selections needing resolution.
			for (int i = 0; getRestrictionCount() > i; i++)
			{
				dcSel0 = getRestriction(i).getFirstSelection();	
				if (dcSel0 != null)
					members.add(dcSel0);
				dcSel1 = getRestriction(i).getSecondSelection();
				if (dcSel1 != null)
					members.add(dcSel1);	
			}
			
			// send list to be resolved
			LinkedList resolvedStrings = infoSource.getResolver().resolve(members);
			
			// reset selections to resolved ones
			int j = 0;
			// j advances only for non-null selections, mirroring the gathering loop above, so both
			// loops must skip the same slots. If fewer results come back, the remaining selections
			// keep their old values.
			for (int i = 0; getRestrictionCount() > i; i++)
			{
				if (getRestriction(i).getFirstSelection() != null)
					if (j < resolvedStrings.size())
						getRestriction(i).setFirstSelection((CellSelection)resolvedStrings.get(j++));
				if (getRestriction(i).getSecondSelection() != null)
					if (j < resolvedStrings.size())
						getRestriction(i).setSecondSelection((CellSelection)resolvedStrings.get(j++));
			}

		}
	}
	
	/**
	 * Method used to create XML node from RestrictionList object's objects.
	 * @param node - IHYAXMLNodeGen object containing the restrictions' information
	 * @return IHYAXMLNodeGen object containing the restrictions in XML format.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		if ((objectNode != null) && (m_lstRestrictions != null))
		{
			for (int i = 0; i < m_lstRestrictions.size(); i++)
			{
				// Restrictions write themselves in list order, so ordinals survive a round trip.
				IHYAXMLTranslator aTranslator = (IHYAXMLTranslator)m_lstRestrictions.get(i);
				aTranslator.objectToXMLNode(objectNode);
			}
		}
		return objectNode;
	}

	/**
	 * Method used for comparing the restrictions collected.
	 * @param anObj another RestrictionList object to be compared with this RestrictionList object.
	 * @return true if both objects are the same or if they match, otherwise false.
	 */
	public boolean equals(Object anObj)
	{
		if (anObj == null)
			return false;
		if ( !(anObj instanceof RestrictionList))
			return false;
		RestrictionList that = (RestrictionList)anObj;
		// Equality needs the same count and equal restrictions at each ordinal, so order matters.
		if (that.getRestrictionCount() != this.getRestrictionCount())
			return false;
		for (int i = 0; i < this.getRestrictionCount(); i++)
		{
			if ( !this.getRestriction(i).equals(that.getRestriction(i)))
				return false;
		}
		return true;
	}
}
