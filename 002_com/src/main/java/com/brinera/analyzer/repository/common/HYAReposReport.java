/*
 * Holds a repository report's ID, name, type ID, state ID, property text, type description, icon,
 * a state object and a list of linked objects, and converts them to and from an XML node named
 * REPOSREPORT through the HYAXMLBase marshalling methods. The constructor sets every ID to -1 and
 * every string to null, which validate treats as unset. The icon and link-list setters store
 * copies rather than the caller's objects, and setState copies into the existing state object;
 * clone builds its result through those setters. Only the three IDs and three strings are written
 * to and read from XML.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;

public class HYAReposReport extends HYAXMLBase implements Serializable 
{
	/*
	** Constants
	*/
	public static final String 	M_STR_NODE_NAME		= "REPOSREPORT";

	/*
	** Constants
	*/
	protected static final String 	M_STR_RID			= "RID";
	/**
	 * Property names under which the matching fields are stored on the XML node.
	 */
	protected static final String 	M_STR_RNAME			= "RNAME";
	protected static final String 	M_STR_RTID			= "RTID";
	protected static final String 	M_STR_RSID			= "RSID";
	protected static final String 	M_STR_RPROPS		= "RPROPS";
	protected static final String 	M_STR_RTYPEDESC		= "RTYPEDESCRIP";

	/*
	** Attributes
	*/
	protected	int		m_intVID;
	protected	String	m_strName;
	protected	int		m_intVTID;
	protected	int		m_intVSID;
	protected	String	m_strViewProps;
	protected	String	m_strTypeDescrip;
	/**
	 * setIcon stores its own copy of any non-null array.
	 */
	protected	byte[]	m_Icon;

	protected	HYAReposReportState	m_viewState;
	protected	LinkedList m_reposObjLinkLst;


	/*
	** Constructors
	*/
	public	 HYAReposReport () 
	{
		super(M_STR_NODE_NAME);

		init();
	}

	/*
	** Methods
	*/
	protected	void init () 
	{
		m_Icon = null;
		// -1 marks an ID as unset, and validate rejects it.
		m_intVID = -1;
		m_intVSID = -1;
		m_intVTID = -1;
		m_strName = null;
		m_strTypeDescrip = null;
		m_strViewProps = null;

		m_viewState = new HYAReposReportState();
		m_reposObjLinkLst = new LinkedList();
	}

	/**
	 * Mode 2 also requires a report ID, so a new report whose ID is still -1 can pass in other
	 * modes. The name only has to be non-null, so an empty string passes. The same mode is then
	 * passed on to the state's own validation.
	 */
	public Boolean	validate (int mode) 
	{
		Boolean validFlag = Boolean.FALSE;

		if (mode == 2) 
		{
			if (m_intVID == -1) {
				return validFlag;
			}
		}

		if (m_strName == null) {
			return validFlag;
		}

		if (m_intVTID == -1) {
			return validFlag;
		}

		if (m_intVSID == -1) {
			return validFlag;
		}

		// Fails when the report state does not validate
		if (!m_viewState.validate(mode)) {
			return validFlag;
		}

		return Boolean.TRUE;
	}

	/*
	** Get Methods
	*/
	public	byte[]	getIcon () {
		return m_Icon;
	}

	public	HYAReposReportState	getState () {
		return m_viewState;
	}

	public	String	getTypeDescrip () {
		return m_strTypeDescrip;
	}

	public	Integer	getReportID () {
		return new Integer(m_intVID);
	}

	public	String	getName () {
		return m_strName;
	}

	public	Integer	getReportTypeID () {
		return new Integer(m_intVTID);
	}

	public	Integer	getReportStateID () {
		return new Integer(m_intVSID);
	}

	public	String	getReportProps () {
		return m_strViewProps;
	}

	public	LinkedList	getObjectLinkList () {
		return m_reposObjLinkLst;
	}

	/*
	** Set Methods
	*/
	public	void	setIcon (byte[] icon) 
	{
		if (icon == null)
		{
			m_Icon = null;
			return;
		}

		// Copying means later changes to the caller's array do not reach this report.
		m_Icon = new byte[icon.length];
		System.arraycopy(icon, 0, m_Icon, 0, icon.length);
	}

	public	void	setState (HYAReposReportState state) 
	{
		// null resets the state to a new, empty state object. A non-null state is copied into the
		// existing m_viewState rather than kept by reference.
		if (state == null) {
			m_viewState = new HYAReposReportState();
			return;
		}

		m_viewState.copy(state);
	}

	public	void	setTypeDescrip (String desc) {
		m_strTypeDescrip = desc;
	}

	public	void	setReportID (int id) {
		m_intVID = id;
	}

	public	void	setName (String name) {
		m_strName = name;
	}

	public	void	setReportTypeID (int typeId) {
		m_intVTID = typeId;
	}

	public	void	setReportStateID (int stateId) {
		m_intVSID = stateId;
	}

	public	void	setReportProps (String props) {
		m_strViewProps = props;
	}

	public	void	setObjectLinkList (LinkedList lst) {
		if (lst == null) {
			m_reposObjLinkLst = null;
			return;
		}

		// The list object is new, but its elements are the same objects as in the given list.
		m_reposObjLinkLst = (LinkedList)lst.clone();
	}

	/**
	 * Goes through the setters, so the copy gets its own state contents and link list instead of
	 * sharing them with this report.
	 */
	public	Object	clone () {
		HYAReposReport view = new HYAReposReport();

		view.setName(this.getName());
		view.setState(this.getState());
		view.setTypeDescrip(this.getTypeDescrip());
		view.setReportID(this.getReportID().intValue());
		view.setReportProps(this.getReportProps());
		view.setReportStateID(this.getReportStateID().intValue());
		view.setReportTypeID(this.getReportTypeID().intValue());
		view.setObjectLinkList(this.getObjectLinkList());

		return view;
	}

	/*
	** Unmarshall and Marshall methods
	*/
	public	Boolean	objectFromXML (IHYAXMLNodeGen node) 
	{
		try {
			if (super.objectFromXML(node).booleanValue() == false) {
				return Boolean.FALSE;
			}

			String tagName = node.getName();

			// The tag must match REPOSREPORT exactly, including case.
			if (tagName.compareTo(M_STR_NODE_NAME) != 0) {
				return Boolean.FALSE;
			}
			// A missing ID property yields "", which makes parseInt throw; the catch then returns
			// FALSE. Fields assigned before the failure keep their new values: for example, a
			// valid RID with a bad RTID leaves the ID and name updated.
			m_intVID = Integer.parseInt(node.getPropertyString(M_STR_RID, ""));
			m_strName = node.getPropertyString(M_STR_RNAME, "");
			m_intVTID = Integer.parseInt(node.getPropertyString(M_STR_RTID, ""));
			m_intVSID = Integer.parseInt(node.getPropertyString(M_STR_RSID, ""));
			m_strViewProps = node.getPropertyString(M_STR_RPROPS, "");
			m_strTypeDescrip = node.getPropertyString(M_STR_RTYPEDESC, "");
		}
		catch (Exception e) {
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	public	IHYAXMLNodeGen	objectToXMLNode (IHYAXMLNodeGen parent) 
	{
		IHYAXMLNodeGen node = null;
		try {
			node = super.objectToXMLNode(parent);
			if (node == null) {
				return null;
			}
			// IDs are written as decimal text, so an unset ID is written as -1.
			node.createPropertyString(M_STR_RID, new Integer(m_intVID).toString());
			node.createPropertyString(M_STR_RNAME, m_strName);
			node.createPropertyString(M_STR_RTID, new Integer(m_intVTID).toString());
			node.createPropertyString(M_STR_RSID, new Integer(m_intVSID).toString());
			node.createPropertyString(M_STR_RPROPS, m_strViewProps);
			node.createPropertyString(M_STR_RTYPEDESC, m_strTypeDescrip);
		}
		catch (Exception e) {
			// On any exception the caller receives null instead of a partly filled node.
			node = null;
		}

		return node;
	}

	/*
	 * Object Support
	 */
	public String toString()
	{
		// The name serves as the display text, and the base class text is used only when no name
		// is set.
		if (m_strName != null)
		{
			return m_strName;
		} else
		{
			return super.toString();
		}
	}
}
