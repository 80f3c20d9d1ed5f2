package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sql.BLOB;

/**
 * One report type row: numeric ID, description and icon bytes. An ID of -1 means no ID has been
 * set yet; validate and sqlFill both test for that value.
 */
public class HYAReposOracleReportType implements java.io.Serializable,IHYASQLParse
{

	/** Contains the viewtypeicon as Blob. */
	protected byte m_Icon [];

	/** Contains the viewtypedescription. */
	protected String m_strDescription;

	/** Contains the viewtypeid. */
	protected int m_intVTID;

	//*********** Constructors/Destructors ************************************************************************************/

	/** **********************************************************************************
	  Constructs a HYAReposOracleReportType object.
    ************************************************************************************/
	public HYAReposOracleReportType()
	{
		super();
		init();
	}

	/** **********************************************************************************
	* Initializes instance.
	* </pre>
	********************************************************************************** */
	protected void init()
	{
		m_Icon = null;
		m_strDescription = null;
		// -1 is the "unset" marker for the ID. sqlFill leaves the ID unbound while it holds this
		// value.
		m_intVTID = -1;
	}

	//*********** Operations ************************************************************************************/

	/** ********************************************************************************
	 * Validates object consistency.
	 * <p>
	 * @param accessProcess int - predefined values
	 * <p>Name of the process in wich th validate method is called
	 * <p>for example INSERT, DELETE, UPDATE, SELECT
	 * @return Boolean - contains TRUE if the object is valid
	 * @throws none
	 * </pre>
	 *********************************************************************************** */
	public Boolean validate(int accessProcess)
	{
		Boolean bValid = new Boolean (false);

		// accessProcess is not read, so the same two checks apply to every kind of access.
		if (m_intVTID == -1) // ViewTypeID is set to -1 when the constructor is called
		{ return bValid;}

		if (m_strDescription == null) //Name is a NOT NULL coloumn in the database
		{ return bValid;}

		return Boolean.TRUE;
	}

	/** ********************************************************************************
	 *	sqlFill() = Fills the Viewtype from the Attributes in this class.
	 * <p>
	 * @param pstmtForFill PreparedStatement
	 * @return int = contains always 0.
	 * @throws  HYAReposException
	 * </pre>
	 *********************************************************************************** */
	public int sqlFill(PreparedStatement pstmtForFill) throws HYAReposException
	{
		int intBindVarCnt = 0;

		try
		{
			// The ID is bound only when set, which shifts the description's position. With an ID,
			// ID is 1 and description is 2; without one, description is 1. The statement's
			// placeholders must match the case in use.
			if ( m_intVTID != -1)
			{
				intBindVarCnt++;
				pstmtForFill.setInt(intBindVarCnt, this.getReportTypeID());
			}

			intBindVarCnt++;
			pstmtForFill.setString(intBindVarCnt, this.getReportTypeDesc());

			return 0;
		}
		catch (java.sql.SQLException e)
		{
			String strMsg = e.getMessage();
			//Failure in Generating SQL Statements
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
		catch (Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
	}

	/** ********************************************************************************
	 *	iconFill() = Converts byte[] to a Blob and be used in a stored prodedure
	 * <p>
	 * @param blob empty oracle.sql.BLOB.
	 * @throws  HYAReposException
	 * </pre>
	 *********************************************************************************** */
	public void iconFill( java.sql.Blob blob) throws HYAReposException
	{
		int intBindVarCnt = 0;
		try
		{
			// The blob must be an oracle.sql.BLOB, or the cast fails and surfaces as
			// HYAReposException. A null m_Icon also ends in HYAReposException, since the byte
			// stream cannot be built from null.
			OutputStream bos =  ((oracle.sql.BLOB)blob).getBinaryOutputStream();
			try
			{
			InputStream mis =  new java.io.ByteArrayInputStream(m_Icon);
			byte[] m_bytes = new byte [((BLOB)blob).getBufferSize()] ;
			int inti;
			// Each pass writes only the count actually read, so the last chunk is not padded. For
			// example, 10000 bytes with a 4096 buffer are written as 4096, 4096 and 1808.
			while ((inti=mis.read(m_bytes)) != -1)
			{
				bos.write(m_bytes, 0, inti);
			}
			mis.close();
			}
			finally
			{
				bos.close();
			}

		}
		catch (java.sql.SQLException e)
		{
			String strMsg = e.getMessage();
			//Failure in Generating SQL Statements
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
		catch (Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
	}

	/** ********************************************************************************
	 *	sqlParse() = fill this class with the attributes from the database.
	 * <p>
	 * @param rs ResultSet
	 * @throws  HYAReposException
	 * </pre>
	 *********************************************************************************** */

	public void sqlParse(ResultSet rs) throws HYAReposException
	{
		java.sql.Blob blob = null;
		java.io.InputStream is = null;
		int l_intBufferSize= 0;
		java.io.ByteArrayOutputStream aos = null;

		try
		{
		// ID and description are set before the icon is read. Any failure up to here is raised as
		// HYAReposException.
		this.setReportTypeID(rs.getInt("RTID"));
		this.setReportTypeDesc(rs.getString("Descrip"));

			// Icon field needs to be Blob
		try
		{
			// Exceptions while reading the icon are dropped by the empty catch below. The ID and
			// description set above remain, and m_Icon keeps its earlier value. A null Icon column
			// also leaves m_Icon unchanged, since init is not called here.
			blob = rs.getBlob("Icon");
			if ( blob != null)
			{
				is = blob.getBinaryStream();
				byte[] imgdata = new byte [ ( (oracle.sql.BLOB) blob).getBufferSize()] ; // Get Buffer size from BLOB object and create byte array of same size
				int imgLength = -1;
				// The read buffer uses the BLOB's buffer size. The output stream starts at the
				// chunk size and grows as needed.
				aos = new  java.io.ByteArrayOutputStream( ( (oracle.sql.BLOB) blob).getChunkSize()); //Get Chunk size of Blob and create byte output stream

				while ( (imgLength = is.read(imgdata) ) != -1)
				{
					aos.write(imgdata, 0, imgLength); // change back the byte array data back to byte stream and write that to output stream
				}
				aos.flush();
				aos.close();	// once all data is written close the stream
               // Binary Data is fetched from the Database from the blob
				m_Icon = aos.toByteArray();
				is.close();
				return;
			}
		}
		catch (Exception e1)
		{
		}
		finally
		{
			if (is != null)
			{
				try { is.close(); } catch (java.io.IOException e2) { }
			}
		}

		}
		catch (java.sql.SQLException e)
		{
			 String strMsg = e.getMessage();
			//Failure in Generating SQL Statements
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
		catch (Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
	}

	//*********** Accessors ************************************************************************************/

	/** *********************************************************************************
	  Sets the VTID (ViewTypeID).
	  <p>
	  @param intRTID int
	  @throws none
	 **********************************************************************************/
	public void setReportTypeID(int intRTID)
	{
		m_intVTID = intRTID;
	}

	/** *********************************************************************************
	  Gets the VTID (ViewTypeID).
	  <p>
	  @return intVTID int
	  @throws none
	 **********************************************************************************/
	public int getReportTypeID()
	{
		return m_intVTID;
	}

	/** *********************************************************************************
	  Sets the Viewtypedescription.
	  <p>
	  @param strRTDesc String
	  @throws none
	 **********************************************************************************/
	public void setReportTypeDesc(String strRTDesc)
	{
		this.m_strDescription = strRTDesc;
	}

	/** *********************************************************************************
	  Gets the Viewtypedescription.
	  <p>
	  @return m_strDescription String
	  @throws none
	 **********************************************************************************/
	public String getReportTypeDesc()
	{
		return m_strDescription;
	}

	/** *********************************************************************************
	  Gets the Viewtypeicon.
	  <p>
	  @return m_Icon byte []
	  @throws none
	 **********************************************************************************/
	public byte [] getIcon()
	{
		// Returns the internal array itself, so changes made by the caller show up in this object.
		return this.m_Icon;
	}

	/** *********************************************************************************
	  Sets the Viewtypeicon.
	  <p>
	  @param Icon byte [] is picturedata
	  @throws none
	 **********************************************************************************/
	public void setIcon(byte [] Icon)
	{
		if (Icon == null )
		{
			m_Icon = null;
			return;
		}
		// A private copy is taken, so later changes to the caller's array do not reach this
		// object.
		this.m_Icon = new byte [ Icon.length] ;
		System.arraycopy(Icon,0, this.m_Icon, 0, Icon.length );

	}

	/** **********************************************************************************
    Copies the HYAReposReportType.
	This method should be copied into the clone method of a derived class.
    @throws none
    */

	public void copy(HYAReposReportType vtype)
	{
		// Resets every field first so nothing from the previous state survives. setIcon gives this
		// object its own copy of the icon bytes.
		init();
		this.setIcon(vtype.getIcon());
		this.setReportTypeDesc(vtype.getReportTypeDesc());
		this.setReportTypeID(vtype.getReportTypeID());
	}

	/** *********************************************************************************
	  Clones the HYAReposOracleReportType into a HYAReposReportType object.
	  <p>
    @return Object object
    @throws none
	 **********************************************************************************/
	public Object clone()
	{
		// The clone is a HYAReposReportType, not this Oracle class. Casting the result back to
		// HYAReposOracleReportType fails.
		HYAReposReportType vType = new HYAReposReportType();
		// Fill objType
		vType.setReportTypeID(this.getReportTypeID());
		vType.setReportTypeDesc(this.getReportTypeDesc());
		vType.setIcon(this.getIcon());
		return vType;
	}

}
