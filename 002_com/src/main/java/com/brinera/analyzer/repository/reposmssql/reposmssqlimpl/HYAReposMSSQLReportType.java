/*
 * Holds one report type record (ID, description and icon bytes) and moves it between JDBC rows and
 * the common HYAReposReportType type. sqlFill binds an optional ID, the description and the icon
 * as a binary stream. sqlParse reads RTID, Descrip and the Icon stream back. The class has no XML
 * form. Icons are copied on set but returned as the held array on get.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class HYAReposMSSQLReportType implements Serializable, IHYASQLParse
{

/* View type icon */
protected byte[] m_Icon;

/* View type description */
protected String m_strDescription;

/* View type ID */
protected int m_intVTID;

//-----------------------------------------------------------------------------
// Constructor
//-----------------------------------------------------------------------------

public HYAReposMSSQLReportType()
{

	// Starts with ID -1 and a null description, so validate fails until both are set.
	init();

}


//-----------------------------------------------------------------------------
//	void init()
//-----------------------------------------------------------------------------

protected void init()
{

	m_Icon = null;
	m_strDescription = null;
	m_intVTID = -1;

}


//=====================================================================
//	Boolean validate(int intSQLOpType)
//-----------------------------------------------------------------------------
public Boolean validate(int intSQLOpType)
{

	Boolean blnResult = new Boolean(false);

	// The operation type is ignored: every operation needs an ID other than -1 and a non-null
	// description.
	if ( (m_intVTID == -1) )
		return blnResult;

	if ( (m_strDescription == null) )
		return blnResult;

	return Boolean.TRUE;

}


//=====================================================================
//	int sqlFill(PreparedStatement ps)
//-----------------------------------------------------------------------------
public int sqlFill(PreparedStatement ps) throws HYAReposException
{

	// Indexes are pre-incremented, so parameters start at 1 and shift with the optional ID. With
	// ID 7, the ID, description and icon take indexes 1, 2 and 3. With ID -1, the description and
	// icon take indexes 1 and 2.
	int intIdx = 0;

	try
		{
		// Type ID, if set
		if(m_intVTID != -1)
			ps.setInt(++intIdx, getReportTypeID());

		ps.setString(++intIdx, getReportTypeDesc());

		// Set up icon; a report type without one stores NULL
		if(getIcon() == null)
			ps.setNull(++intIdx, Types.LONGVARBINARY);
		else
			{
			// The stream reads the held array with its exact length. Closing a
			// ByteArrayInputStream has no effect, so the driver can still read it.
			InputStream isIcon = new ByteArrayInputStream(getIcon());
			ps.setBinaryStream(++intIdx, isIcon, getIcon().length);
			isIcon.close();
			}
		}
	catch(SQLException exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
								2,
								false,  strErr);
		}
	catch(Exception exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
								2,
								false,  strErr);
		}

	// Returns 0 whatever number of parameters was bound.
	return 0;

	}


//=====================================================================
//	void sqlParse(ResultSet rs)
//-----------------------------------------------------------------------------
public void sqlParse(ResultSet rs) throws HYAReposException
{

	InputStream isIcon = null;

	try
		{
		// JDBC getInt returns 0 for SQL NULL, so a NULL RTID becomes 0.
		setReportTypeID(rs.getInt("RTID"));
		setReportTypeDesc(rs.getString("Descrip"));
		try
			{
			// Set icon
			isIcon = rs.getBinaryStream("Icon");
			// The stream is read to its end. A NULL column yields a null stream; any failure
			// here is ignored, so ID and description still load without the icon.
			ByteArrayOutputStream bosIcon = new ByteArrayOutputStream();
			// The icon is read in chunks of up to 4096 bytes, e.g. a 10000-byte icon needs at
			// least three reads.
			byte[] buf = new byte[4096];
			int intRead;
			while((intRead = isIcon.read(buf)) != -1)
				bosIcon.write(buf, 0, intRead);
			isIcon.close();
			// Assigned directly rather than through setIcon. If the read fails, m_Icon keeps
			// whatever value it held before this call.
			m_Icon = bosIcon.toByteArray();
			}
		catch(Exception e)
			{ // do nothing
			}
		}
	catch(SQLException exc)
		{
		// A SQL failure while reading the ID or description is rethrown, keeping only its message.
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
								2,
								false,  strErr);
		}
	catch(Exception exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
								2,
								false,  strErr);
		}

	}


//=====================================================================
//	void setReportTypeID( int nViewTypeID )
//-----------------------------------------------------------------------------
public void setReportTypeID( int nViewTypeID )
{

	m_intVTID = nViewTypeID;

}


//=====================================================================
//	int getReportTypeID()
//-----------------------------------------------------------------------------
public int getReportTypeID()
{

	return m_intVTID;

}


//=====================================================================
//	void setReportTypeDesc( String viewTypeDesc )
//-----------------------------------------------------------------------------
public void setReportTypeDesc( String viewTypeDesc )
{

	m_strDescription = viewTypeDesc;

}


//=====================================================================
//	String getReportTypeDesc()
//-----------------------------------------------------------------------------
public String getReportTypeDesc()
{

	return m_strDescription;

}


//=====================================================================
//	byte[] getIcon()
//-----------------------------------------------------------------------------
public byte[] getIcon()
{

	// Returns the held array itself, so changes made by the caller change this record.
	return m_Icon;

}


//=====================================================================
//	void setIcon(byte[] icon)
//-----------------------------------------------------------------------------
public void setIcon( byte[] icon )
{

	if(icon == null)
	{
		m_Icon = null;
		return;
	}

	// Stores a copy, so the caller's array and this record stay independent.
	m_Icon = new byte[icon.length];
	System.arraycopy(icon, 0, m_Icon, 0, icon.length);

}


//=====================================================================
//	void copy( HYAReposReportType reposObjToBeCopied )
//-----------------------------------------------------------------------------
public void copy(HYAReposReportType reposObjToBeCopied)
{

	// Initialize containers
	init();

	// Implementation
	setIcon(reposObjToBeCopied.getIcon());
	// copy has already reset the fields through init, so every field comes from the source.
	setReportTypeDesc(reposObjToBeCopied.getReportTypeDesc());
	setReportTypeID(reposObjToBeCopied.getReportTypeID());

}


//=====================================================================
//	Object clone()
//-----------------------------------------------------------------------------
public Object clone()
{

	// The clone is the common HYAReposReportType, not this class, so callers must cast to that
	// type.
	HYAReposReportType reposClone = new HYAReposReportType();

	reposClone.setReportTypeID(getReportTypeID());
	reposClone.setReportTypeDesc(getReportTypeDesc());
	reposClone.setIcon(getIcon());

	return reposClone;

}


}
