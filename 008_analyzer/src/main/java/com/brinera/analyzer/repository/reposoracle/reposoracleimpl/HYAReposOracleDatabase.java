package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import oracle.sql.CLOB;

/**
 * One database entry in row form and XML form. ConnectInfo is not bound by runUpdate; it is
 * written separately through writeConnectInfo.
 */
public class HYAReposOracleDatabase extends HYAXMLBase implements Serializable, SqlTask  {

	//member variables
	protected int m_intDBID;
	protected String m_strName;
	protected int m_intDBTID;
	protected String m_DBType;
	protected String m_strConnectInfo;
	protected String m_strMeasureDim;
	protected String m_strAliasTable;
	protected int m_intGlobalDBID;
	
	protected LinkedList m_reposObjLinkLst;

	/////////////////////////////////
	//- Constructor
	//- resetFields()
	//- runUpdate(PreparedStatement ps)
	//- loadResult(ResultSet rs)
	//- clone()
	//- getters / setters
	/////////////////////////////////

	//constructor
	public HYAReposOracleDatabase() {
		// objectFromXML accepts only nodes with this same name.
		super("REPOSDATABASE");
		resetFields();
		}

	//reset
	protected void resetFields() {

		// -1 marks an id that was never loaded or set.
		m_intDBID = -1;
		m_strName = null;
		m_intDBTID = -1;
		m_intGlobalDBID = -1;
		m_DBType = null;
		m_strConnectInfo = null;
		m_strMeasureDim = null;
		m_strAliasTable = null;
		m_reposObjLinkLst = new LinkedList();
		}

	/////////////////////////////////////////////
	////////////////// RUN SQL //////////////////
	/////////////////////////////////////////////
	public int runUpdate(PreparedStatement ps) throws HYAReposException {
	
	//counter
	int itr = 1;
	
	// Binds in the fixed order Name, DBTID, MeasureDim, AliasTable, GlobalDBID, and the
	// statement's placeholders must follow it. The return is the next free index, 6, for any
	// parameters the caller adds.
	try { 
	    //over all elements
	    //1-- Name
	    ps.setString(itr++, getName());
	    
	    //2-- DBTID
	    ps.setInt(itr++, getDbTypeId());

	    //3-- MeasureDim
	    ps.setString(itr++, getMeasureDim());

	    //4-- AliasTable
	    ps.setString(itr++, getAliasTable());
	    
	    //5-- GlobalDBID
	    ps.setInt(itr++, m_intGlobalDBID);

	    }

	catch (SQLException e) { throw new HYAReposException(200, 2, false, e.getMessage()); }
	    
	catch (Exception e) { String errorMsg = e.getMessage(); throw new HYAReposException( 200, 2, false, errorMsg); }
	
	return itr;
	}

	//set the connect info clob
	public void writeConnectInfo(Clob clob) throws HYAReposException
	{
	   //ouput stream of ascii
	   OutputStream cOut = null;
	   int i = 0;
	   
	   // The cast needs the Oracle driver's CLOB; any other Clob fails and is rethrown as
	   // HYAReposException. The text is written as UTF-8 bytes and loadResult decodes it the
	   // same way. A null m_strConnectInfo also ends in HYAReposException.
	   try
	   	{
		//get the output stream
		cOut = ((CLOB)clob).getAsciiOutputStream();

		// Create a ByteArrayInputStream from the connect info.
		ByteArrayInputStream data_in = new ByteArrayInputStream(m_strConnectInfo.getBytes("UTF8"));

		// Create a byte buffer of the clob's buffer size.
		byte[] lbuffer = new byte[((CLOB)clob).getBufferSize()];

		// Read data from the ByteArrayInputStream 
		// to the lbuf[] and then write to the CLOB
		while ((i = data_in.read(lbuffer)) != -1) {
			cOut.write(lbuffer, 0, i);
			}
		
		data_in.close();
		cOut.flush();
		cOut.close();
		cOut = null;
		}
	   catch (SQLException e) { throw new HYAReposException(200, 2, false, e.getMessage()); }
	   catch (Exception e) { String errorMsg = e.getMessage(); throw new HYAReposException( 200, 2, false, errorMsg); }
	   finally
	   	{
		if (cOut != null) {
			try { cOut.close(); } catch (Exception e) { }
			}
		}
	}
		    
	/**
	 * ConnectInfo is read only when the result has more than the seven columns before it. A
	 * narrower query, or a SQL NULL CLOB, leaves m_strConnectInfo unchanged.
	 */
	public void loadResult(ResultSet rs) throws HYAReposException {

		Clob clobAux = null;
		InputStream cIn = null;
		int ilen = 0;
		ByteArrayOutputStream baTmp=null; 

		try {
	    	//1-- DBID column
	    	setDbId(rs.getInt("DBID"));

	    	//2-- Name column
		setName(rs.getString("Name"));

		//3-- DB identifier
		setDbTypeId(rs.getInt("DBTID"));

		//3-- DB type
		setDbType(rs.getString("Descrip"));

		//4-- measure dim
		setMeasureDim(rs.getString("MeasureDim"));

		//5-- alias table
		setAliasTable(rs.getString("AliasTable"));	
				
		//6-- global db id
		m_intGlobalDBID = rs.getInt("GlobalDBID");

		//7-- connect info
		//only when the connect info column is present
		if(rs.getMetaData().getColumnCount() > 7)
		{
		//read the clob
		clobAux = rs.getClob("ConnectInfo");

		// The CLOB is copied in chunks of the driver's buffer size and decoded as UTF-8 only after
		// the whole value is read, so a multi-byte character split across chunks still decodes
		// correctly.
		if(clobAux != null){
			//get the ascii stream from it
			cIn = clobAux.getAsciiStream();

			 // Create a byte buffer of the clob's buffer size
			byte[] lBuffer = new byte[((CLOB)clobAux).getBufferSize()];

			// A ByteArrayOutputStream for intermediate temp data
			baTmp = new ByteArrayOutputStream(((CLOB)clobAux).getBufferSize());

			// Write the CLOB data to a temp buffer
			while ((ilen = cIn.read(lBuffer)) != -1) {
				baTmp.write(lBuffer, 0, ilen);
				}
				
			baTmp.flush();
			baTmp.close();
	
			//convert to string
			m_strConnectInfo = new String(baTmp.toByteArray(), "UTF8");
			
			//close input stream
			cIn.close();
			}
		}
	}
	catch (SQLException e) { String errorMsg = e.getMessage(); throw new HYAReposException( 200, 2, false, errorMsg); }			    
	catch (Exception e){ throw new HYAReposException( 200, 2, false, e.getMessage()); }

	}

	//Get-Set

	public Integer getDbId() {
		return new Integer(m_intDBID);
		}

	//set the db id
	public void setDbId(int param) {
		m_intDBID = param;
		}

	//Get-Set

	public String getGlobalDbId() {
		// An unset global id comes back as "-1".
		Integer I = new Integer(m_intGlobalDBID);
		return I.toString();
		}

	//set the global db id
	public void setGlobalDbId(String param) {
		// A null or non-numeric string throws NumberFormatException.
		m_intGlobalDBID = new Integer(param);
		}

	//GET
	public String getName() {
		return m_strName;
		}


	//SET
	public void setName(String param) {
		m_strName = param;
		}

	//GET DBTID
	public Integer getDbTypeId() {
		return new Integer(m_intDBTID);
		}

	//set the db type id
	public void setDbTypeId(int param) {
		m_intDBTID = param;
		}

	//set string
	public void setDbType(String param) {
		m_DBType = param;
		}

	//get string
	public String getDbType() {
		return m_DBType;
		}

	//GET
	public String getConnectInfo() {
		return m_strConnectInfo;
		}

	//SET
	public void setConnectInfo(String param) {
		m_strConnectInfo = param;
		}

	//GET
	public String getMeasureDim() {
		return m_strMeasureDim;
		}


	//SET
	public void setMeasureDim(String param) {
		m_strMeasureDim = param;
		}

	//GET
	public String getAliasTable() {
		return m_strAliasTable;
		}


	//SET
	public void setAliasTable(String param) {
		m_strAliasTable = param;
		}

	//GET
	public LinkedList getObjLinkList() {
		return m_reposObjLinkLst;
		}


	//SET
	public void setObjLinkList(LinkedList param) {

		// Keeps a shallow copy, so later changes to the caller's list do not show here. The
		// elements themselves are shared, and null becomes an empty list.
		if(param == null)
			m_reposObjLinkLst = new LinkedList();
		else
			m_reposObjLinkLst = (LinkedList)param.clone();
		}


	//clone
	public Object clone() {
		//make a new database and load clone
		HYAReposDatabase hyadbLocal = new HYAReposDatabase();
		
		//setup menbers
		hyadbLocal.setDbId(this.getDbId().intValue());
		// The clone is the common HYAReposDatabase, not this Oracle class.
		hyadbLocal.setAliasTable(this.getAliasTable());
		hyadbLocal.setConnectInfo(this.getConnectInfo());
		hyadbLocal.setDbTid(this.getDbTypeId().intValue());
		hyadbLocal.setMeasureDim(this.getMeasureDim());
		hyadbLocal.setName(this.getName());
		hyadbLocal.setDbType(this.getDbType());
		hyadbLocal.setReposObjLinks(this.getObjLinkList());
		hyadbLocal.setGlobalDbId(this.getGlobalDbId());

		//return the clone
		return hyadbLocal;		
		}

	// copy
	public void copyFrom(HYAReposDatabase p_Option) {
		// Resets first, so fields not copied below keep their reset values. DbType, for example,
		// stays null.
		resetFields();
		setAliasTable(p_Option.getAliasTable());
		setConnectInfo(p_Option.getConnectInfo());
		setDbId(p_Option.getDbId().intValue());
		setDbTypeId(p_Option.getDbTid().intValue());
		setMeasureDim(p_Option.getMeasureDim());
		setName(p_Option.getName());
		setObjLinkList(p_Option.getReposObjLinks());		
		setGlobalDbId(p_Option.getGlobalDbId());
		}

	/////////////////////////////////////////////
	///////////////// HYAXML BASE ///////////////
	/////////////////////////////////////////////

	//load the object from XML Format node
	public Boolean objectFromXML(IHYAXMLNodeGen p_xmlGen)
	{
		// Any exception returns FALSE, possibly after some fields were already set. GlobalDBID is
		// neither read here nor written by objectToXMLNode.
		try
			{
			//parent method
			if(! super.objectFromXML(p_xmlGen))	return Boolean.FALSE;
	
			//check the name
			if(p_xmlGen.getName().compareTo("REPOSDATABASE") != 0)	return Boolean.FALSE;
	
			// Missing elements default to 0 or "", not to the -1 and null used by resetFields.
			m_intDBID = p_xmlGen.getPropertyInt("DBID", 0);
			m_strName = p_xmlGen.getPropertyString("DBNAME", "");
			m_intDBTID = p_xmlGen.getPropertyInt("DBTID", 0);
			m_DBType = p_xmlGen.getPropertyString("DBTYPE", "");
			m_strConnectInfo = p_xmlGen.getPropertyString("DBCONNECTINFO", "");
			m_strMeasureDim = p_xmlGen.getPropertyString("DBMEASUREDIM", "");
			m_strAliasTable = p_xmlGen.getPropertyString("DBALIASTABLE", "");
			}
		catch(Exception ex) { return Boolean.FALSE; }
		return Boolean.TRUE;
		}

	//converts to an IHYAXMLGen node
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_xmlGen)
	{
		IHYAXMLNodeGen xmlNode = null;
		try
			{
			//fill up xml base elements
			xmlNode = super.objectToXMLNode(p_xmlGen);
			// If the base node cannot be built, null is returned and no properties are added.
			if(xmlNode == null)	return null;
	
			//add node properties
			xmlNode.createPropertyInt("DBID", m_intDBID);
			xmlNode.createPropertyString("DBNAME", m_strName);
			xmlNode.createPropertyInt("DBTID", m_intDBTID);
			xmlNode.createPropertyString("DBTYPE", m_DBType);
			xmlNode.createPropertyString("DBCONNECTINFO", m_strConnectInfo);
			xmlNode.createPropertyString("DBMEASUREDIM", m_strMeasureDim);
			xmlNode.createPropertyString("DBALIASTABLE", m_strAliasTable);
	
			}
		catch(Exception ex) { return null; }
	
		//return the xml node
		return xmlNode;
		}
}
