package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sql.CLOB;

/** ****************************************************************************
 * The Class HYASecOracleAuthSrvr extends HYASecAuthSrvr and implements the interfaces Serializable and IHYASQLParse.
 */

public class HYASecOracleAuthSrvr extends HYASecAuthSrvr implements IHYASQLParse , Serializable 
{

	// *********** Operations ************************************************************************************/   

	/** *********************************************************************************
	 Clones the HYASecOracleAuthSrvr.
	 @return srvr Object
	 **********************************************************************************/
	public Object clone()
	{
		// The new object is created as this Oracle subclass, so the clone keeps sqlParse, sqlFill
		// and propsFill.
		com.brinera.analyzer.security.common.HYASecAuthSrvr srvr = new HYASecOracleAuthSrvr();
		// Copy HYASecOracleAuthSrvr
		srvr.copy(this);
		return srvr;
	}

	/** ******************************************************************************************
	 * Generates a HYASecOracleAuthSrvr from data in a SQL ResultSet.
	 //@param	rs	ResultSet
	 //@throws HYAReposException 
	 ***********************************************************************************************/
	public void sqlParse(ResultSet rs) throws HYAReposException
	{
		java.sql.Blob blob = null;
		java.io.InputStream is = null;
		int l_intBufferSize= 0;
		java.io.ByteArrayOutputStream aos = null;
		java.io.ByteArrayInputStream bis = null;
		oracle.sql.CLOB clob = null;
		try
		{
			// Init the object
			this.init();
			this.setId(rs.getInt("AuthSrvrID"));
			this.setType(rs.getInt("AuthTypeID"));
			this.setName(rs.getString("Name"));
			// The column must come back as an oracle.sql.CLOB for the cast to succeed. A null
			// Props column skips setProps altogether.
			clob = (oracle.sql.CLOB)rs.getClob("Props");
			if ( clob != null)
			{
				is = ((java.sql.Clob)clob).getAsciiStream();
				byte[] imgdata = new byte [ clob.getBufferSize()] ; // Get Buffer size from CLOB object and create byte array of same size
				int imgLength = -1;
				aos = new  java.io.ByteArrayOutputStream( clob.getBufferSize()); //Get Buffer size of CLOB and create byte output stream
				while ( (imgLength = is.read(imgdata) ) != -1)
				{
					aos.write(imgdata, 0, imgLength); // change back the byte array data back to byte stream and write that to output stream
				}
				aos.flush();
				aos.close();	// once all data is written close the stream
				// CLOB Data is fetched from the Database from the clob
				this.setProps(new java.lang.String (aos.toByteArray(),"UTF8"));
				is.close();
			}
			
			this.setUserGroupID(rs.getString("UGID"));
			// Any nonzero byte counts as true, for Enabled here and for Deflt below.
			if (rs.getByte("Enabled") == 0)
				this.setEnabled(false);
			else
				this.setEnabled(true);
			
			if (rs.getByte("Deflt") == 0)
				this.setDefault(false);
			else
				this.setDefault(true);
			
		} 
		catch (java.sql.SQLException exc)
		{ throw new HYAReposException(200, 2
					, false, exc.getMessage(), exc);
		} 
		catch (java.lang.Throwable exc)
		{ throw new HYAReposException(200, 2
					, false, exc.getMessage(), exc);
		} 		
		finally
		{
			if (is != null)
				try { is.close(); } catch (java.io.IOException e) { }
		}
	}

	/** ********************************************************************************
	 * Fills the Shared object  from the Attributes in this class.
	 * <p>
	 * @param clob CLOB object
	 * @throws  HYAReposException
	 * </pre>
	 *********************************************************************************** */
	public void propsFill( java.sql.Clob clob) throws HYAReposException
   {
		int intBindVarCnt = 0;
		try
		{
			// The clob must be an oracle.sql.CLOB. Props are encoded as UTF8 and written in chunks
			// of the CLOB's buffer size. A null m_strProps ends in HYAReposException.
			OutputStream bos =  ((oracle.sql.CLOB)clob).getAsciiOutputStream();
			try
			{
			InputStream mis =  new java.io.ByteArrayInputStream(this.m_strProps.getBytes("UTF8"));
			byte[] m_bytes = new byte [((CLOB)clob).getBufferSize()] ;
			int inti;
			//Read the props bytes
			while ((inti=mis.read(m_bytes)) != -1)
			{
				//Write data into a Clob
				bos.write(m_bytes, 0, inti);
			}
			mis.close();
			bos.flush();
			bos.close();
			}
			finally
			{
				try { bos.close(); } catch (java.io.IOException e) { }
			}
		}
		catch (java.sql.SQLException e)
		{
			throw new HYAReposException(200, 2
					, false, e.getMessage(), e);
		} 
		catch (java.lang.Throwable exc)
		{ throw new HYAReposException(200, 2
					, false, exc.getMessage(), exc);
		} 
   }     

	/** ********************************************************************************
	 *	sqlFill() = Fills the HYASecOracleAuthSrvr from the Attributes in this class.
	 * <p>
	 * @param pstmtForFill PreparedStatement
	 * @throws  HYAReposException
	 * </pre>
	 *********************************************************************************** */
	public int sqlFill(PreparedStatement pstmtForFill) throws HYAReposException
	{
		
		int intBindVarCnt = 1;
		try
		{
			// Binds five placeholders in order: type (as a string), name, UGID, enabled, default.
			// The server ID is not bound.
			pstmtForFill.setString(intBindVarCnt++, Integer.toString(this.getType()));    	
			pstmtForFill.setString(intBindVarCnt++, this.getName());
			String ugid = this.getUserGroupID();
			// Both a null and an empty UGID are stored as SQL NULL.
			if (ugid != null && ugid.length() > 0)
				pstmtForFill.setString(intBindVarCnt++, ugid);
			else
				pstmtForFill.setNull(intBindVarCnt++, java.sql.Types.CHAR);  		 // null string for UGID
			pstmtForFill.setBoolean(intBindVarCnt++, this.getEnabled());
			pstmtForFill.setBoolean(intBindVarCnt++, this.getDefault());
		} 
		catch (java.sql.SQLException e)
		{
			throw new HYAReposException(200, 2
						, false, e.getMessage(), e);
		} 
		catch (java.lang.Throwable exc)
		{	throw new HYAReposException(200, 2
						, false, exc.getMessage(), exc);
		} 		
		return 0;
	}
}
