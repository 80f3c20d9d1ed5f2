/*
 * Holds one report type record, made of an ID, a description and an icon, and moves it between a
 * DB2 row and a prepared statement. sqlFill binds the ID only when it is set, then the description
 * and the icon as a binary stream. sqlParse reads them back and streams the icon into a byte
 * array. copy and clone exchange values with the common HYAReposReportType.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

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

public class HYAReposDB2ReportType implements Serializable, IHYASQLParse  
{ 
	protected byte [] m_Icon;
	protected String m_strDescription;
	protected int m_intVTID;
	
	public HYAReposDB2ReportType()
	{
		init();
	}
	
	protected void init()
	{
		m_Icon = null;
		m_strDescription = null;
		m_intVTID = -1;
	}
	
	/**
	 * Requires the ID and the description. The type argument is not consulted, and the icon may be
	 * null.
	 */
	public Boolean validate ( int type )
	{
		//Initialize the return value to indicate failure and then, perform
		//various data tests.  If a test does not pass, simply return.
		Boolean ret = new Boolean(false);
  
		//Ensure that the View Type ID value has been set.
		if ( m_intVTID == -1 )
			return (ret);
		
		//Ensure that the View Type Desciption has been set.
		if ( m_strDescription == null )
			return (ret);

		return (Boolean.TRUE);
	}
	
	/**
	 * Binds the ID as parameter 1 only when it is not -1, then the description and the icon. The
	 * statement therefore needs three placeholders when an ID is set and two when it is not.
	 * Returns 0 whatever was bound.
	 */
	public int sqlFill ( PreparedStatement reposVTStmt ) throws HYAReposException 
	{
		int next = 0;
		
		try
			{
				if ( m_intVTID != -1 )
					{
						reposVTStmt.setInt(++next,this.getReportTypeID());
					}

				reposVTStmt.setString(++next,this.getReportTypeDesc());
				if ( this.getIcon() == null )
					{
						// A null icon is bound as a BLOB null instead of an empty stream.
						reposVTStmt.setNull(++next, Types.BLOB);
					}
				else
					{
						InputStream is = new ByteArrayInputStream(this.getIcon());
						// Passes the icon's exact length as the number of bytes to read from the
						// stream.
						reposVTStmt.setBinaryStream(++next, is, this.getIcon().length);
						is.close();
					}
		    }
		catch ( SQLException exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);
											
			}
		catch ( Exception exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);
											
			}
		return (0);
	}
	
	public void sqlParse ( ResultSet viewTypeRS )
		throws HYAReposException 
	{
		InputStream is = null;
		
		try
			{
				// setReportTypeID receives 0 when RTID is SQL NULL, since getInt maps NULL to 0.
				this.setReportTypeID(viewTypeRS.getInt("RTID"));
				this.setReportTypeDesc(viewTypeRS.getString("Descrip"));
				
				// The icon is read until the end of the stream. Any failure
				// here is ignored so the ID and description still load.
				try
				{
					is = viewTypeRS.getBinaryStream("Icon");
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte [] buf = new byte[4096];
					int n;
					// A SQL NULL Icon gives a null stream, so read throws and the empty catch
					// leaves m_Icon as it was.
					while ( (n = is.read(buf)) != -1 )
						bos.write(buf,0,n);
					// Assigned directly rather than through setIcon; the array comes fresh from
					// the output stream.
					m_Icon = bos.toByteArray();
					is.close();
				}
				catch ( Exception exc )
				{
				}					
			}
		catch ( SQLException exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);											
			}
		catch ( Exception exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);											
			}
	}
	
	public void setReportTypeID(int typeID) 
	{
		m_intVTID = typeID;
	}
	
	public int getReportTypeID() 
	{
		return m_intVTID;
	}
	
	public void setReportTypeDesc(String description) 
	{
		m_strDescription = description;
	}
	
	public String getReportTypeDesc()
	{
		return m_strDescription;
	}
	
	public byte [] getIcon()
	{
		return m_Icon;
	}
	
	public void setIcon(byte [] icon)
	{
		if ( icon == null )
			{
				m_Icon = null;
				return;
			}
			
		m_Icon = new byte[icon.length];
		System.arraycopy(icon,0,m_Icon,0,icon.length);
	}
	
	/**
	 * init clears the icon first, so a null source icon leaves none behind.
	 */
	public void copy( HYAReposReportType type )
	{
		init();
		
		this.setIcon(type.getIcon());
		this.setReportTypeDesc(type.getReportTypeDesc());
		this.setReportTypeID(type.getReportTypeID());
	}
	
	/**
	 * Returns a common HYAReposReportType built through its setters, not an instance of this
	 * class.
	 */
	public Object clone()
	{
		HYAReposReportType viewType = new HYAReposReportType();
		
		viewType.setReportTypeID(this.getReportTypeID());
		viewType.setReportTypeDesc(this.getReportTypeDesc());
		viewType.setIcon(this.getIcon());
		
		return ( viewType );
	}
}
