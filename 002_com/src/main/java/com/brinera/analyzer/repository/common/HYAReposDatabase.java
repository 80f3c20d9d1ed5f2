/*
 * Holds one repository database record in plain fields and converts it to and from an XML node
 * named REPOSDATABASE through the HYAXMLBase marshalling hooks. Integer fields start at -1 as an
 * unset marker. validate reports FALSE while the id, type id or global id is still -1, or while
 * the name or connect info is null. The object link list lives only in memory: clone and
 * setObjectLinkList copy it shallowly, and neither XML method reads or writes it. objectFromXML
 * and objectToXMLNode use the same eight property keys, so a node written by one can be read back
 * by the other.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;

public class HYAReposDatabase extends HYAXMLBase implements Serializable 
{
	/*
	** Constants
	*/
	public static final String	M_STR_NODE_NAME			= "REPOSDATABASE";

	/*
	** Constants
	*/
	protected static final String	M_STR_DBID				= "DBID";
	/**
	 * These keys are shared by objectFromXML and objectToXMLNode, so renaming one changes the XML
	 * format in both directions.
	 */
	protected static final String	M_STR_NAME				= "DBNAME";
	protected static final String	M_STR_DBTID				= "DBTID";
	protected static final String	M_STR_DBTYPE			= "DBTYPE";
	protected static final String	M_STR_CONNECTINFO		= "DBCONNECTINFO";
	protected static final String	M_STR_MEASUREDIM		= "DBMEASUREDIM";
	protected static final String	M_STR_ALIASTABLE		= "DBALIASTABLE";
	protected static final String	M_STR_GLOBALDBID	= "GLOBALDBID";


 /*
    ** GlobalDB Types
    */
	
	public static final String	STR_GLOBAL 				= "1";
	public static final String	STR_PERSONAL 			= "2";
	public static final String	STR_ALLGLOBALTYPES		= "1,2";
	
	
 /*
    ** Database Types
    */
	
	public static final String	STR_ESSBASE 			= "1";
	public static final String	STR_VIRTUALCUBES 		= "2";
	public static final String	STR_ALLDBTYPES			= "1,2";

	/*
	** Attributes
	*/
	protected	int	 m_intDBID;
	protected	String	m_strName;
	protected	int		m_intDBTID;
	protected	String	m_DBType;
	protected	String	m_strConnectInfo;
	protected	String	m_strMeasureDim;
	protected	String	m_strAliasTable;
	protected	int		m_intGlobalDBID;

	/**
	 * Raw LinkedList of object links; init and setObjectLinkList never leave it null.
	 */
	protected	LinkedList	m_reposObjLinkLst;
	
	
	
	/*
	** Constructors
	*/
	public	 HYAReposDatabase () 
	{
		super(M_STR_NODE_NAME);

		init();
	}

	/*
	** Methods
	*/
	protected	void init () 
	{
		m_intDBID = -1;
		m_strName = null;
		m_intDBTID = -1;
		// The global id starts at 1 rather than -1, so a new object already passes the global id
		// check in validate.
		m_intGlobalDBID = 1; //GlobalDB
		m_DBType = null; 
		m_strConnectInfo = null;
		m_strMeasureDim = null;
		m_strAliasTable = null;

		m_reposObjLinkLst = new LinkedList();
	}

	/**
	 * The mode argument is not consulted, so the result depends only on the fields. DBType,
	 * measure dim and alias table may stay null and still pass.
	 */
	public	Boolean	validate (int mode) 
	{
		Boolean validFlag = Boolean.FALSE;

			if (m_intDBID == -1) {
				return validFlag;
			}

		if (m_strName == null) {
			return validFlag;
		}

		if (m_intDBTID == -1) {
			return validFlag;
		}

		if (m_strConnectInfo == null) {
			return validFlag;
		}
		
		if (m_intGlobalDBID == -1) {
			return validFlag;
		}

		return Boolean.TRUE;
	}

	/*
	** Get Methods
	*/
	public	Integer	getDBID () {
		return new Integer(m_intDBID);
	}

	public	String	getGlobalDBID () {
		// Returned as a decimal string, so 1 becomes "1", which setGlobalDBID parses back; clone
		// relies on that round trip.
		return new Integer(m_intGlobalDBID).toString();
	}
	
	public	String	getName () {
		return m_strName;
	}

	public	Integer	getDBTID () {
		return new Integer(m_intDBTID);
	}

	public	String	getDBType () {
		return m_DBType;
	}

	public	String	getConnectInfo () {
		return m_strConnectInfo;
	}

	public	String	getMeasureDim () {
		return m_strMeasureDim;
	}

	public	String	getAliasTable () {
		return m_strAliasTable;
	}

	public	LinkedList	getObjectLinkList () {
		return m_reposObjLinkLst;
	}

	/*
	** Set Methods
	*/
	public	void	setDBID (int id) {
		m_intDBID = id;
	}

	public	void	setGlobalDBID (String id) {
		// Parses the string into the int field. A null or non-numeric value throws
		// NumberFormatException and leaves the field unchanged.
		m_intGlobalDBID = new Integer(id);
	}
	
	public	void	setName (String name) {
		m_strName = name;
	}

	public	void	setDBTID (int typeId) {
		m_intDBTID = typeId;
	}

	public	void	setDBType (String globalDBType) {
		m_DBType = globalDBType;
	}

	public	void	setConnectInfo (String connectInfo) {
		m_strConnectInfo = connectInfo;
	}

	public	void	setMeasureDim (String measureDim) {
		m_strMeasureDim = measureDim;
	}

	public	void	setAliasTable (String aliasTable) {
		m_strAliasTable = aliasTable;
	}

	public	void	setObjectLinkList (LinkedList lst) {
		// A null argument yields a fresh empty list. Otherwise LinkedList.clone makes a shallow
		// copy, so the two lists are separate but share their elements.
		if (lst == null) 
		{
			m_reposObjLinkLst = new LinkedList();
			return;
		}
		m_reposObjLinkLst = (LinkedList)lst.clone();
	}

	public	Object	clone () {
		// Builds a new instance and copies each field through its setter, so the link list is
		// shallow-copied and the global id passes through its string form.
		HYAReposDatabase db = new HYAReposDatabase();

		db.setDBID(this.getDBID().intValue()); 
		db.setAliasTable(this.getAliasTable());
		db.setConnectInfo(this.getConnectInfo());
		db.setDBTID(this.getDBTID().intValue());
		db.setMeasureDim(this.getMeasureDim());
		db.setName(this.getName());
		db.setDBType(this.getDBType());
		db.setObjectLinkList(this.getObjectLinkList());
		db.setGlobalDBID(this.getGlobalDBID());

		return db;
	}
	
	/*
	** Unmarshall and Marshall methods
	*/
	public	Boolean	objectFromXML (IHYAXMLNodeGen node) 
	{
		try {
			// The base class check runs first; a FALSE there, or a tag other than REPOSDATABASE,
			// stops the load before any field is touched.
			if (super.objectFromXML(node).booleanValue() == false) {
				return Boolean.FALSE;
			}

			String tagName = node.getName();

			if (tagName.compareTo(M_STR_NODE_NAME) != 0) {
				return Boolean.FALSE;
			}
			
			// Missing integer properties read as 0 and missing strings as "", not the -1 and null
			// that init uses, so a node lacking them still passes every check in validate.
			m_intDBID = node.getPropertyInt(M_STR_DBID, 0);
			m_strName = node.getPropertyString(M_STR_NAME, "");
			m_intDBTID = node.getPropertyInt(M_STR_DBTID, 0);
			m_DBType = node.getPropertyString(M_STR_DBTYPE, "");
			m_strConnectInfo = node.getPropertyString(M_STR_CONNECTINFO, "");
			m_strMeasureDim = node.getPropertyString(M_STR_MEASUREDIM, "");
			m_strAliasTable = node.getPropertyString(M_STR_ALIASTABLE, "");
			m_intGlobalDBID = node.getPropertyInt(M_STR_GLOBALDBID, 0);
			
			
		}
		catch (Exception e) {
			// Any exception, including one from the base class, becomes FALSE, and fields assigned
			// before it keep their new values.
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	public	IHYAXMLNodeGen	objectToXMLNode (IHYAXMLNodeGen parent) 
	{
		IHYAXMLNodeGen node = null;
		try {
			// The base class supplies the node for parent; a null result means nothing is written
			// and null is returned.
			node = super.objectToXMLNode(parent);
			if (node == null) {
				return null;
			}

			node.createPropertyInt(M_STR_DBID, m_intDBID);
			node.createPropertyString(M_STR_NAME, m_strName);
			node.createPropertyInt(M_STR_DBTID, m_intDBTID);
			node.createPropertyString(M_STR_DBTYPE, m_DBType);
			node.createPropertyString(M_STR_CONNECTINFO, m_strConnectInfo);
			node.createPropertyString(M_STR_MEASUREDIM, m_strMeasureDim);
			node.createPropertyString(M_STR_ALIASTABLE, m_strAliasTable);
			node.createPropertyInt(M_STR_GLOBALDBID, m_intGlobalDBID);
			
		}
		catch (Exception e) {
			// Any failure while adding properties returns null instead of the node.
			node = null;
		}

		return node;
	}
}
