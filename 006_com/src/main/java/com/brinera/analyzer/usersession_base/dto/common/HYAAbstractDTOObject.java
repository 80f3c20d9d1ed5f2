/*
 * Base for data transformation objects that adds an active flag to the inherited XML translation
 * and leaves naming, validation and applying to subclasses. Reading and writing first delegate to
 * the superclass and then handle the ACTIVE property, so the flag travels with whatever the base
 * stores. Static helpers cascade from a list of tuple headers to each header's members, and set
 * each member's dimension selection from the data source, looked up by the member's dimension
 * name.
 */
package com.brinera.analyzer.usersession_base.dto.common;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;

public abstract class HYAAbstractDTOObject extends HYAXMLBase implements IHYADTOObject
{
	// Misc Defines
	protected boolean				m_bActive		= true;

	// Misc XML Strings
	protected static final String	M_BOOL_XML_ACTIVE	= "ACTIVE";


	public abstract void updateMembersWithDimSelection(HYACSDataSource dataSrc);

	/**
	 * Each list element is cast to HYAOLAPTupleHeader, so a null list is skipped, but an element
	 * of another type throws ClassCastException.
	 */
	public static void updateMembersWithDimSelection(HYACSDataSource dataSrc, LinkedList tupleList)
	{
		if (tupleList != null)
		{
			for (Iterator itr = tupleList.iterator(); itr.hasNext();)
			{
				HYAOLAPTupleHeader tupleHdr = (HYAOLAPTupleHeader) itr.next();
				updateMembersWithDimSelection(dataSrc, tupleHdr);
			}
		}
	}

	public static void updateMembersWithDimSelection(HYACSDataSource dataSrc, HYAOLAPTupleHeader tupleHdr)
	{
		// Headers whose member list is null are skipped instead of failing.
		if (tupleHdr != null && tupleHdr.getTupleMembers() != null)
		{
			for (Iterator itr = tupleHdr.getTupleMembers().iterator(); itr.hasNext();)
			{
				HYAOLAPMember member = (HYAOLAPMember) itr.next();
				updateMembersWithDimSelection(dataSrc, member);
			}
		}
	}

	public static void updateMembersWithDimSelection(HYACSDataSource dataSrc, HYAOLAPMember member)
	{
		if (member != null)
		{
			// dataSrc is dereferenced only here, so a null source fails only once a non-null
			// member is reached.
			member.setDimSelection(dataSrc.getDimSelection(member.getDimName()));
		}
	}

	public HYAAbstractDTOObject()
	{
		super();
	}

	public HYAAbstractDTOObject(String uuidStr)
	{
		super(uuidStr);
	}

	public void setActive(boolean bActive)
	{
		m_bActive = bActive;
	}

	public boolean getActive()
	{
		return m_bActive;
	}

	public boolean canReorder()
	{
		return true;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		// If node is null or the base read fails, the flag keeps its current value and FALSE is
		// returned.
		if (node != null && super.objectFromXML(node))
		{
			// Passes true as the second argument, matching the field's initial value.
			setActive(node.getPropertyBool(M_BOOL_XML_ACTIVE, true));
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		node = super.objectToXMLNode(node);
		// A failed base write and a failed flag write both return null, so callers never get a
		// node that lacks the ACTIVE property.
		if (node == null)
		{
			return null;
		}
		if (!node.createPropertyBool(M_BOOL_XML_ACTIVE, getActive()))
		{
			return null;
		}
		return node;
	}

	public abstract boolean validate() throws HYADTOValidationException;

	public abstract boolean applyDTO() throws HYADTOException;

	public abstract void setParent(HYADTOManager mgr);

	public abstract void setDTOName(String name);

	public abstract String getTypeStr();

	public abstract Icon getIcon();

	public abstract String getDTOTypeName();

	public abstract String getDTOName();
}
