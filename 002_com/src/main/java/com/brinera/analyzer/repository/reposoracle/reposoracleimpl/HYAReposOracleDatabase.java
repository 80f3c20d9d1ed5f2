package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;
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

/** Class that stores database connection parameters */
public class HYAReposOracleDatabase extends HYAXMLBase implements Serializable, IHYASQLParse
{
	public static final String M_STR_NODE_NAME = "REPOSDATABASE";
	
    protected static final String M_STR_DBID            = "DBID";
    protected static final String M_STR_NAME            = "DBNAME";
    protected static final String M_STR_DBTID           = "DBTID";
    protected static final String M_STR_DBTYPE          = "DBTYPE";
    protected static final String M_STR_CONNECTINFO     = "DBCONNECTINFO";
    protected static final String M_STR_MEASUREDIM      = "DBMEASUREDIM";
    protected static final String M_STR_ALIASTABLE      = "DBALIASTABLE";
    protected static final String M_STR_GLOBALDBID      = "GLOBALDBID";
	
	/** instance attributes mapped to database table columns */
	protected int m_intDBID;
	protected String m_strName;
	protected int m_intDBTID;
	protected String m_DBType;
	protected String m_strConnectInfo;
	protected String m_strMeasureDim;
	protected String m_strAliasTable;
	protected int m_intGlobalDBID;
	protected LinkedList m_reposObjLinkLst;
	
	/** default constructor that creates a database with empty attributes */
	public HYAReposOracleDatabase()
	{
	    super(M_STR_NODE_NAME);
	    
		init();
	}
	
	/** resets all attributes to their defaults on creation or re-use */
	protected void init()
	{
		// -1 marks an id as unset, and validate rejects the object while any of the three ids is
		// still -1.
		m_intDBID = -1;
		m_strName = null; 
		m_intDBTID = -1;
		m_intGlobalDBID = -1;
		m_DBType = null;
		m_strConnectInfo = null;
		m_strMeasureDim = null;
		m_strAliasTable = null;
		// Each reset creates a fresh list, so a re-used instance does not share links with its
		// earlier contents.
		m_reposObjLinkLst = new LinkedList();
	}
	
	/** check all attributes of object to ensure they are set correctly */
	public Boolean validate(int opt)
	{
		// opt is not consulted. DBType, MeasureDim and AliasTable may stay null and the object
		// still validates.
		Boolean valid = Boolean.FALSE;

		if (m_intDBID == -1)
			return valid;

		if (m_strName == null)
			return valid;

		if (m_intDBTID == -1)
			return valid;

		if (m_strConnectInfo == null)
			return valid;

		if (m_intGlobalDBID == -1)
			return valid;

		return Boolean.TRUE;
	}

	/**
	 * Method used to populate a PreparedStatement object for this object.
	 * @param oPS PreparedStatement instance to be populated
	 * @return Returns the next free parameter position
	 * @exception HYAReposException thrown with relevant message on any database, connection or param failures 
	 */
	public int sqlFill(PreparedStatement oPS) throws HYAReposException
	{
		// Binds Name, DBTID, MeasureDim, AliasTable and GlobalDBID at positions 1 to 5, so the
		// statement's placeholders must follow that order. The return value is 6. Connect info is
		// not bound here; it is written through conInfoFill.
		int intPos = 1;

		try
		{
			oPS.setString(intPos++, getName());
			oPS.setInt(intPos++, getDBTID().intValue());
			oPS.setString(intPos++, getMeasureDim());
			oPS.setString(intPos++, getAliasTable());
			oPS.setInt  (intPos++, m_intGlobalDBID);
		}
		catch(SQLException se)
		{
			HYAReposException reposerror = new HYAReposException(200, 2, false, se.getMessage());
			throw reposerror;
		}
		catch(Exception e)
		{
			String strerr = e.getMessage();
			HYAReposException reposerror = new HYAReposException(200, 2, false, strerr);
			throw reposerror;
		}
		return intPos;
	}

	/** internal use special function to write the connect info into a Clob */
	public void conInfoFill(java.sql.Clob oClob) throws HYAReposException
	{

		try
		{

            // The Clob must be the Oracle driver's CLOB, because the cast gives access to its
            // ASCII output stream and buffer size. Any other Clob throws ClassCastException, which
            // is reported as HYAReposException.
            OutputStream inputclob = ((CLOB)oClob).getAsciiOutputStream();
			try
			{
			// The text is written as UTF-8 bytes, matching the UTF-8 decode in sqlParse. A null
			// connect info throws NullPointerException here, which surfaces as HYAReposException.
			InputStream connectinfo = new ByteArrayInputStream(m_strConnectInfo.getBytes("UTF8"));
			// The text is copied in chunks of the CLOB's buffer size.
			byte [] bytchunk = new byte[((CLOB)oClob).getBufferSize()];
			
			int intbytreads = 0;

			while((intbytreads = connectinfo.read(bytchunk)) != -1)
			{
				inputclob.write(bytchunk,0,intbytreads);
			}

			connectinfo.close();
			inputclob.flush();
			}
			finally
			{
				inputclob.close();
			}
			
		}		
		catch(SQLException se)
		{
			HYAReposException reposerror = new HYAReposException(200, 2, false, se.getMessage());
			throw reposerror;
		}
		catch(Exception e)
		{
			String strerr = e.getMessage();
			HYAReposException reposerror = new HYAReposException(200, 2, false, strerr);
			throw reposerror;
		}
	}

	/**
	 * Method populates object attributes with values stored in a ResultSet object for this 
	 * object.
	 * @param oRS ResultSet instance with the current record to read
	 * @exception HYAReposException thrown on any problems with getting data via SQL calls
	 */
	public void sqlParse(ResultSet oRS) throws HYAReposException 
	{
		InputStream input = null;
		Clob oClob = null;
		byte [] bytchunk = null;
		int intbytreads = 0;
		ByteArrayOutputStream byteinfo = null;
		
	    try {

			// Columns are read by label. DBID, DBTID and GlobalDBID read as 0 when NULL, because
			// getInt maps SQL NULL to 0.
			setDBID(oRS.getInt(M_STR_DBID));
			setName(oRS.getString("Name"));
			setDBTID(oRS.getInt(M_STR_DBTID));
			setDBType(oRS.getString("Descrip"));
			setMeasureDim(oRS.getString("MeasureDim"));
			setAliasTable(oRS.getString("AliasTable"));
			m_intGlobalDBID = oRS.getInt("GlobalDBID");
		
			// trap the extended recordset possibilities 
			if(oRS.getMetaData().getColumnCount() > 7)
			{
				oClob = oRS.getClob("ConnectInfo");
				
				// A NULL ConnectInfo leaves the current connect info unchanged.
				if(oClob == null)
				{
					return;
				}
										
				input = oClob.getAsciiStream();
				
			    bytchunk = new byte[((CLOB)oClob).getBufferSize()];
			    // The initial capacity is only a starting size; the buffer grows for longer text.
			    byteinfo = new ByteArrayOutputStream(((CLOB)oClob).getBufferSize());
				
				while((intbytreads = input.read(bytchunk)) != -1)
				{
					byteinfo.write(bytchunk,0,intbytreads);
				}
				
				byteinfo.flush();
				byteinfo.close();
				// Decoded as UTF-8, the same encoding conInfoFill writes.
				m_strConnectInfo = new String(byteinfo.toByteArray(),"UTF8");
				input.close();
				return;
			}			
		}
		catch(SQLException se) 
		{
			String strerr = se.getMessage();
			HYAReposException reposerror = new HYAReposException(200, 2, false, strerr);
			throw reposerror;
		}
		catch(Exception e) 
		{
			String strerr = e.getMessage();
			HYAReposException reposerror = new HYAReposException(200, 2, false, strerr);
			throw reposerror;
		}
		finally
		{
			if (input != null)
				try { input.close(); } catch (Exception e) { }
		}
	}
	
	public Integer getDBID() {
		return new Integer(m_intDBID);
	}
		
	/** Sets database unique identifier object key */
	public void setDBID(int m_intdbid) {
		m_intDBID = m_intdbid;
	}
	
	/** Converts and gets external unique identifier attribute for this database object */
	public String getGlobalDBID()
    {
        // Returns "-1" while the id is unset.
        return (new Integer(m_intGlobalDBID)).toString();
    }
	
	/** Converts and sets external unique identifier attribute for this database object */
    public void setGlobalDBID(String s)
    {
       // Throws NumberFormatException for null or non-numeric text. The string from getGlobalDBID,
       // including "-1", converts back without loss.
       m_intGlobalDBID = (new Integer(s)).intValue();
    }
    
    public String getName() {
		return m_strName;
	}
    
	/** Sets database user friendly name attribute */
	public void setName(String m_strname) {
		m_strName = m_strname;
	}
	
	public Integer getDBTID()
	{
		return new Integer(m_intDBTID);
	}
		
	public void setDBTID(int intdbtid)
	{
		m_intDBTID = intdbtid;
	}	
	
	/** Sets database type attribute */
	public void setDBType(String m_str) {
		m_DBType = m_str;
	}
	
	public String getDBType() {
		return m_DBType;
	}
	
	public String getConnectInfo() {
		return m_strConnectInfo;
	}
		
	public void setConnectInfo(String m_strconnectinfo) {
		m_strConnectInfo = m_strconnectinfo;
	}
	
	public String getMeasureDim() {
		return m_strMeasureDim;
	}
			
	public void setMeasureDim(String m_strmeasuredim) {
		m_strMeasureDim = m_strmeasuredim;
	}
	
	public String getAliasTable() {
		return m_strAliasTable;
	}
			
	public void setAliasTable(String m_straliastable) {
		m_strAliasTable = m_straliastable;
	}
	
	/** List of object links belonging to this database */
	public LinkedList getObjectLinkList()
	{
		return m_reposObjLinkLst;
	}		
			
	/**
	 * Stores a shallow copy: the list is new, but its elements are shared with the caller's list.
	 * A null argument gives an empty list.
	 */
	public void setObjectLinkList(LinkedList m_list)
	{
		 if(m_list == null)
		 {
			 m_reposObjLinkLst = new LinkedList();
			 return;
		 }
		 
		 m_reposObjLinkLst = (LinkedList)(m_list.clone());
	}
	
	/** Function creates a copy of the current object as an HYAReposDatabase */
	public Object clone() 
	{
		// The copy is an HYAReposDatabase, not this class. The link list is copied shallowly
		// through setObjectLinkList.
		HYAReposDatabase clne = new HYAReposDatabase();

		clne.setDbId(getDBID());
		clne.setAliasTable(getAliasTable());
		clne.setConnectInfo(getConnectInfo());
		clne.setDbTid(getDBTID());
		clne.setMeasureDim(getMeasureDim());
		clne.setName(getName());
		clne.setDbType(getDBType());
		clne.setReposObjLinks(getObjectLinkList());
		clne.setGlobalDbId(getGlobalDBID());
		
		return clne;
	}
	
	/** Function resets this instance and copies the attributes of the given database into it */
	public void copy(HYAReposDatabase oSuper) {

		// Resetting first means fields the source does not supply go back to their defaults.
		init();
		setDBType(oSuper.getDbType());
		setAliasTable(oSuper.getAliasTable());
		setConnectInfo(oSuper.getConnectInfo());
		setDBID(oSuper.getDbId());
		setDBTID(oSuper.getDbTid());
		setMeasureDim(oSuper.getMeasureDim());
		setName(oSuper.getName());
		setObjectLinkList(oSuper.getReposObjLinks());
		setGlobalDBID(oSuper.getGlobalDbId());
   }
	
	public Boolean objectFromXML(IHYAXMLNodeGen oConfigNode)
    {
        try {

			// base class reads its part of the node first
			if(!super.objectFromXML(oConfigNode).booleanValue())
			{
				 return Boolean.FALSE;
			}
			
			// The node must be named REPOSDATABASE.
			if(oConfigNode.getName().compareTo(HYAReposOracleDatabase.M_STR_NODE_NAME) != 0)
			    return Boolean.FALSE;
			
            // Missing properties default to 0 and empty strings, not the -1 and null of init, so
            // validate accepts an id of 0 read this way.
            m_intDBID = oConfigNode.getPropertyInt(M_STR_DBID, 0);
            m_strName = oConfigNode.getPropertyString(M_STR_NAME, "");
            m_intDBTID = oConfigNode.getPropertyInt(M_STR_DBTID, 0);
            m_DBType = oConfigNode.getPropertyString(M_STR_DBTYPE, "");
            m_strConnectInfo = oConfigNode.getPropertyString(M_STR_CONNECTINFO, "");
            m_strMeasureDim = oConfigNode.getPropertyString(M_STR_MEASUREDIM, "");
            m_strAliasTable = oConfigNode.getPropertyString(M_STR_ALIASTABLE, "");
            m_intGlobalDBID = oConfigNode.getPropertyInt(M_STR_GLOBALDBID, 0);
            
            return Boolean.TRUE;
        }
        catch(Exception e)
        {
            // Any failure returns FALSE, and fields already assigned keep their new values.
            return Boolean.FALSE;
        }
    }
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
    {
        IHYAXMLNodeGen currNode = null;
        
        try {
        
            // base class creates the node for this object
			currNode = super.objectToXMLNode(parentNode);
            
            // return from here if the parent request did not complete
            if(currNode == null)
                return null;
            
            currNode.createPropertyInt(M_STR_DBID, m_intDBID);
            currNode.createPropertyString(M_STR_NAME, m_strName);
            currNode.createPropertyInt(M_STR_DBTID, m_intDBTID);
            currNode.createPropertyString(M_STR_DBTYPE, m_DBType);
            currNode.createPropertyString(M_STR_CONNECTINFO, m_strConnectInfo);
            currNode.createPropertyString(M_STR_MEASUREDIM, m_strMeasureDim);
            currNode.createPropertyString(M_STR_ALIASTABLE, m_strAliasTable);
            currNode.createPropertyInt(M_STR_GLOBALDBID, m_intGlobalDBID);
            
        }
        catch(Exception e)
        {
            // on error return null to the caller
            currNode = null;
        }
        
        return currNode;            
    }
}
