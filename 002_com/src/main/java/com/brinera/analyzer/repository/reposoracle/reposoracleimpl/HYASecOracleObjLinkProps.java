/*
 * Holds one object-link property record, an ID plus a properties text, and moves it between a JDBC
 * result row, an Oracle CLOB and HYASecObjLinkProps. sqlParse sets the ID from the integer LPID
 * column and reads the Prop CLOB into memory as UTF-8 text. propFill does the reverse, encoding
 * the text as UTF-8 and streaming it into a CLOB the caller supplies. clone and copy map the two
 * fields onto HYASecObjLinkProps accessors. SQL and other exceptions from either stream method are
 * rethrown as HYAReposException.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.CLOB;

public class HYASecOracleObjLinkProps
	implements	IHYASQLParse, Serializable
{
	protected String m_strObjLinkPropID;
	protected String m_strProperties;


	/**
	 * init leaves both fields null, so a new object fails validate until an ID is set.
	 */
	public HYASecOracleObjLinkProps()
	{
		super();
		init();
	}


protected void init()
{
	m_strObjLinkPropID = null;
	m_strProperties = null;
}


public void setObjLinkPropID(String p_strObjLinkPropID)
{
	m_strObjLinkPropID = p_strObjLinkPropID;
}


public void setObjLinkProperties(String p_strProperties)
{
	m_strProperties = p_strProperties;
}


public String getObjLinkPropID()
{
	return m_strObjLinkPropID;
}


public String getObjLinkProperties()
{
	return m_strProperties;
}


/**
 * The op mode is not consulted; only a non-null ID is required, so null properties still pass.
 */
public Boolean validate(int p_nOpMode)
{
	Boolean L_blResult = Boolean.FALSE;

	if(m_strObjLinkPropID == null)
		return L_blResult;

	return Boolean.TRUE;

}


public void sqlParse(ResultSet p_rsResultSet)
	throws HYAReposException
{
	String 				L_strReturn = null;
	Clob				Prop = null;
	InputStream 		L_isType = null;
	byte [] 			L_bytBuf = null;
	ByteArrayOutputStream L_strStream;
	int L_nBytesIn = 0;

	try
	{
		// The integer becomes its decimal text, so 42 gives "42". getInt returns 0 for SQL NULL,
		// which gives "0".
		setObjLinkPropID(String.valueOf((p_rsResultSet.getInt("LPID"))));
		Prop = p_rsResultSet.getClob("Prop");
		// When Prop is NULL, m_strProperties keeps its earlier value because nothing here resets
		// it.
		if (Prop != null)
		{
			// read the whole CLOB content into memory
			L_isType = Prop.getAsciiStream ();
			// The cast needs the Oracle driver's CLOB class; any other Clob throws
			// ClassCastException, which the generic catch rethrows. Its buffer size sets the chunk
			// length.
			L_bytBuf = new byte[((CLOB)Prop).getBufferSize()];
			L_strStream= new ByteArrayOutputStream(((CLOB)Prop).getBufferSize());

  		// Only the count returned by each read is appended, so a short final chunk adds no stale
  		// bytes from the previous pass.
  		while ((L_nBytesIn = L_isType.read(L_bytBuf)) != -1)
    			L_strStream.write (L_bytBuf,0,L_nBytesIn);

			L_strStream.flush ();
			L_strStream.close ();

			m_strProperties = new String (L_strStream.toByteArray(),"UTF8");

			L_isType.close ();

		}
	}
	catch (SQLException e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn);
	}
	catch (Exception e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn);
	}
	finally
	{
		// Closes the CLOB stream when an exception skipped the close above; errors from close are
		// dropped so they do not replace the exception being thrown.
		if (L_isType != null)
			try { L_isType.close (); } catch (Exception e) { }
	}

}

/**
 * Needs m_strProperties to be non-null, because a null value fails at getBytes and is rethrown as
 * HYAReposException. The CLOB must also be the Oracle class.
 */
public void propFill(Clob p_Clob)
	throws HYAReposException
{
	String 				L_strReturn = null;
	InputStream 		L_isType = null;
	OutputStream 		L_osType = null;
	byte [] 			L_bytBuf = null;
	int L_nBytesIn = 0;

	try
	{
		L_osType = ((CLOB)p_Clob).getAsciiOutputStream ();
		L_isType = new ByteArrayInputStream(m_strProperties.getBytes("UTF8"));


		L_bytBuf = new byte[((CLOB)p_Clob).getBufferSize()];

  		while ((L_nBytesIn = L_isType.read(L_bytBuf)) != -1)
    			L_osType.write (L_bytBuf,0,L_nBytesIn);

		L_isType.close ();
		L_osType.flush ();
		L_osType.close ();
	}
	catch (SQLException e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn);
	}
	catch (Exception e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn);
	}
	finally
	{
		if (L_osType != null)
			try { L_osType.close (); } catch (Exception e) { }
	}

}

public int sqlFill(PreparedStatement p_psPreparedStatement)
	throws HYAReposException
{
	int L_nPol = 0;

	return L_nPol;
}


	/**
	 * Returns a HYASecObjLinkProps rather than an instance of this class, carrying over both
	 * values.
	 */
	public Object clone()
	{
		HYASecObjLinkProps Clone = new HYASecObjLinkProps();

		Clone.setObjectLinkPropertyID(getObjLinkPropID());
		Clone.setObjectLinkProperty(getObjLinkProperties());

		return (Object) Clone;

	}

	/**
	 * The source must be non-null; init clears this object before both values are taken from it.
	 */
	public void copy(HYASecObjLinkProps p_objSec)
	{
		init();

		setObjLinkPropID(p_objSec.getObjectLinkPropertyID());
		setObjLinkProperties(p_objSec.getObjectLinkProperty());

	}

}
