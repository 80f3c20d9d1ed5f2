package com.brinera.analyzer.usersession_base.dto.common;

import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.ExtendedDtoException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;

/**
 * SessionItemBase is a base class for all SessionItems, providing some minimal
 * implementations.
 * @see SessionItem
 */
public abstract class SessionItemBase extends HYAXMLBase
							          implements SessionItem
{
	/**
	 * Binds each member of every CellSelection in coll to what ds resolves for the member's key.
	 * Elements must be CellSelection instances, and a null list is ignored.
	 */
	public static void applyToList(ReportDataSource ds, LinkedList coll)
	{
		if (coll == null)
			return;
		
		Iterator iter = coll.iterator();
		while (iter.hasNext())
		{
			applyToMembers(ds, (CellSelection) iter.next());
		}
	}
	
	public static void applyToMembers(ReportDataSource ds, CellSelection cs)
	{
		// A null selection or member list is skipped without touching ds.
		if ((cs == null) || (cs.getMembers() == null))
			return;
		
		Iterator iter = cs.getMembers().iterator();
		while (iter.hasNext())
		{
			applyToMember(ds, (Member) iter.next());
		}		
	}
	
	public static void applyToMember(ReportDataSource ds, Member m)
	{
		// Null members are skipped, so ds is dereferenced only when there is a member to bind.
		if (m == null)
			return;
		
		m.bind(ds.resolve(m.getKey()));
	}
	
	public abstract void applyTo(ReportDataSource ds);
	
	public SessionItemBase(){}

	/**
	 * Creates a SessionItemBase for the given XML node name.
	 */
	public SessionItemBase(String nodeName)
	{
		super(nodeName);
	}
	/**
	 * Defaults to true, both for new objects and when ACTIVE is absent from the XML.
	 */
	protected boolean m_bActive = true;




	/**
	 * Sets the active state for this object.  What 'active' means is dependent
	 * on the subclass.
	 * @param bActive True to enable this object, false to disable.
	 * @see #isActive()
	 * @see #isEnabled()
	 */
	public void setActive(boolean bActive)
	{
		m_bActive = bActive;
	}
	/**
	 * @return the currenty active state on this object
	 * @see #isEnabled()
	 * @see #setActive(boolean)
	 */
	public boolean isActive()
	{
		return m_bActive;
	}
	/**
	 * SessionItemBase returns true.
	 * @see SessionItem#isEnabled()
	 */
	public boolean isEnabled()
	{
		return true;
	}

	// XML operations

	/**
	 * Reads the state of this object from an XML node.
	 * @param element The XML node to use.
	 * @return FALSE if reading is unsuccessful.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen element)
	{
		if (element == null)
			return Boolean.FALSE;
		// The base state is read first, and ACTIVE is applied only if that succeeds.
		if (super.objectFromXML(element) == false)
			return Boolean.FALSE;
		setActive(element.getPropertyBool("ACTIVE", true));
		return Boolean.TRUE;
	}
	/**
	 * Generates an XML node from the contents of object.
	 * @param parent The parent to which the new node is appended.
	 * @return The generated node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen element = super.objectToXMLNode(parent);
		if (element == null)
			return null;
		// If writing ACTIVE fails, the whole node is reported as failed by returning null.
		if (element.createPropertyBool("ACTIVE", isActive()) == false)
			return null;
		return element;
	}

	// begin stubs for SessionItem implementation

	public abstract boolean validate() throws ExtendedDtoException;
	public abstract boolean save() throws DtoException;
	public abstract void setParent(HYADTOManager parent);
	public abstract void setTitle(String title);
	public abstract String getTitle();
	public abstract Icon getIcon();
	public abstract String getDescription();
	public abstract String getUniqueName();
}
