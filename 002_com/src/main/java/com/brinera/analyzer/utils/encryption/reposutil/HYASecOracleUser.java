package com.brinera.analyzer.utils.encryption.reposutil;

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
import java.util.Date;
import java.util.LinkedList;

/**
 * This is the Oracle form of the repository user. Perms is held in a CLOB, read in sqlParse and
 * written through permsFill, and sqlFill never binds it.
 */
public class HYASecOracleUser implements IHYASQLParse, Serializable
{
	/**
	 * User Instance ID
	 */
	protected String m_strUSRID;
	/**
	 * User Login Password
	 */
	protected String m_strLoginPwd;
	/**
	 * Full Name of User
	 */
	protected String m_strName;
	/**
	 * Login Name of User
	 */
	protected String m_strLoginID;
	/**
	 * User Properties/Permissions
	 */
	protected String m_strPerms;
	/**
	 * Flag for Password Requires Changing
	 */
	protected Boolean m_boolPwdChange;
	/**
	 * Date of Last Password Change
	 */
	protected Date m_dateLastPwdDate;
	/**
	 * Secured Objects for this user
	 */
	protected LinkedList m_secObjLinkLst;

	/**
	 * Constructor
	 */
	public HYASecOracleUser()
	{
		this.init();
	}

	/**
	 * Initialise Members
	 */
	protected void init()
	{
		m_strUSRID = null;
		m_strLoginPwd = null;
		m_strName = null;
		m_strLoginID = null;
		m_strPerms = null;
		// PwdChange starts as false rather than null, so a fresh object does not fail validate on
		// it.
		m_boolPwdChange = Boolean.FALSE;
		m_dateLastPwdDate = null;

		m_secObjLinkLst = new LinkedList();
	}

	/**
	 * Validate Object, Test for Valid Properties
	 * 
	 * param rule Validation Rule to Test With
	 * 		return True if Valid
	 */
	public Boolean validate(int rule)
	{
		// The object is valid only when USRID, Name, LoginID and PwdChange are non-null. Password,
		// Perms and date may be null.
		Boolean boolRet = Boolean.FALSE;

		// Check USERID
		if(m_strUSRID == null)
			return boolRet;

		// Check USERName
		if(m_strName == null)
			return boolRet;

		// Check Login Name
		if(m_strLoginID == null)
			return boolRet;

		// Password Change
		if(m_boolPwdChange == null)
			return boolRet;

		return Boolean.TRUE;
	}

	// Implement SQL Parsing

	/**
	 * Parse Values from SQL ResultSet i.e. Read Data from Repository
	 * 
	 * param rst ResultSet
	 * 		exception HYAReposException
	 */
	public void sqlParse(ResultSet rst) throws HYAReposException
	{
		Clob clbPerm = null;
		InputStream ioStrm = null;
		int nCount = 0;
		ByteArrayOutputStream mem = null;

		try
		{
			// Get Field Values

			// UserID
			setUSRID(String.valueOf(rst.getInt("USRID")));

			// LoginPwd
			setLoginPwd(rst.getString("LoginPwd"));

			// Name
			setName(rst.getString("Name"));

			// LoginID
			setLoginID(rst.getString("LoginID"));

			// PwdChange
			if(rst.getByte("PwdChange") == 0)
				setPwdChange(Boolean.FALSE);
			else
				setPwdChange(Boolean.TRUE);

			// LastPwdDate
			java.sql.Date dtLastP = rst.getDate("LastPwdDate");
			// getDate returns null for a NULL LastPwdDate, so this call then throws and the
			// general catch reports it as HYAReposException.
			setLastPwdDate(new java.util.Date(dtLastP.getTime()));

			// Perms
			clbPerm = rst.getClob("Perms");
			// Perms is read through oracle.sql.CLOB casts, so another Clob implementation throws
			// ClassCastException, reported as HYAReposException. A NULL Perms leaves m_strPerms as
			// it was before the call rather than clearing it.
			if(clbPerm != null)
			{
				// Open Up a Stream
				ioStrm = clbPerm.getAsciiStream();
				// Setup Buffer
				byte [] binBuffer = new byte[((oracle.sql.CLOB) clbPerm).getBufferSize()];
				// Setup Memory ByteArrayOutputStream
				mem = new ByteArrayOutputStream(((oracle.sql.CLOB) clbPerm).getBufferSize());
				// Read in Chunks
				while((nCount = ioStrm.read(binBuffer)) != -1)
				{
					// Write Bytes to Memory Stream
					mem.write(binBuffer,0,nCount);
				}
				mem.flush();
				mem.close();
				// The bytes come from the CLOB's ASCII stream and are decoded as UTF-8.
				// ByteArrayOutputStream still returns its bytes after close.
				m_strPerms = new String(mem.toByteArray(),"UTF8");
				ioStrm.close();
			}
		}
		catch(SQLException sqlE)
		{
			throw new HYAReposException(200, 2, false, sqlE.getMessage());
		}
		catch(Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}
		finally
		{
			if(ioStrm != null)
			{
				try
				{
					ioStrm.close();
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	/**
	 * Write Properties/Permissions into the given CLOB
	 *
	 * param clb Oracle CLOB to Fill
	 * 		exception HYAReposException
	 */
	public void permsFill(Clob clb) throws HYAReposException
	{
		// clb must be an oracle.sql.CLOB or the cast throws. Only Perms is written here,
		// separately from the sqlFill bindings.
		try
		{
			// Open Stream Output
			OutputStream os = ((oracle.sql.CLOB) clb).getAsciiOutputStream();
			try
			{
				// m_strPerms must be non-null, or getBytes throws and is reported as
				// HYAReposException. The text is encoded as UTF-8 and written through the ASCII output
				// stream.
				InputStream is = new ByteArrayInputStream(m_strPerms.getBytes("UTF8"));
				// Setup Buffer
				byte [] binBuffer = new byte[((oracle.sql.CLOB) clb).getBufferSize()];
				// Stream Data
				int nCount = 0;
				// Data is copied in chunks of the CLOB buffer size until read returns -1. An empty
				// Perms string writes nothing.
				while((nCount = is.read(binBuffer)) != -1)
					os.write(binBuffer,0,nCount);
				// Free Input Stream Resources
				is.close();
				// Free Output Stream Resources
				os.flush();
			}
			finally
			{
				os.close();
			}
		}
		catch(SQLException sqlE)
		{
			throw new HYAReposException(200, 2, false, sqlE.getMessage());
		}
		catch(Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}
	}

	/**
	 * Fill SQL Prepared Statement, i.e. Write Data to Repository
	 * 
	 * param stmt Prepared Statement
	 * 		return New Index After Filling Statement
	 * 		exception HYAReposException
	 */
	public int sqlFill(PreparedStatement stmt) throws HYAReposException
	{
		// Placeholders are bound in the fixed order LoginID, LoginPwd, Name, PwdChange, date, and
		// 6 is returned. A null PwdChange makes booleanValue throw, which is reported as
		// HYAReposException.
		int nParam = 1;

		try
		{
			// Retrieve Values from i/p Object and Fill Statement

			// LOGINID
			stmt.setString(nParam++, getLoginID());

			// Login Password
			stmt.setString(nParam++, getLoginPwd());

			// Name
			stmt.setString(nParam++, getName());

			// PwdChange
			stmt.setBoolean(nParam++, getPwdChange().booleanValue());

			// PwdDate
			Date nowTime = new Date();
			// The date written is always the current time, not m_dateLastPwdDate.
			java.sql.Date tmpD = new java.sql.Date(nowTime.getTime());
			stmt.setDate(nParam++, tmpD);
		}
		catch(SQLException sqlE)
		{
			throw new HYAReposException(200, 2, false, sqlE.getMessage());
		}
		catch(Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}

		return nParam;
	}

	// Get / Set Methods

	/**
	 * Set User ID
	 * 
	 * param strUSRID ID of User
	 */
	public void setUSRID(String strUSRID)
	{
		m_strUSRID = strUSRID;
	}

	/**
	 * Set Login Password
	 * 
	 * param strPwd Login Password
	 */
	public void setLoginPwd(String strPwd)
	{
		m_strLoginPwd = strPwd;
	}

	/**
	 * Set Name of User
	 * 
	 * param strName Name of User
	 */
	public void setName(String strName)
	{
		m_strName = strName;
	}

	/**
	 * Set Login ID
	 * 
	 * param strID Login ID
	 */
	public void setLoginID(String strID)
	{
		m_strLoginID = strID;
	}

	/**
	 * Set Properties/Permissions
	 * 
	 * param strPerms Property Data
	 */
	public void setPerms(String strPerms)
	{
		m_strPerms = strPerms;
	}

	/**
	 * Set Password Change Required Flag
	 * 
	 * param boolPwdChange Password Change Flag
	 */
	public void setPwdChange(Boolean boolPwdChange)
	{
		m_boolPwdChange = boolPwdChange;
	}

	/**
	 * Set Date of Last Password Change
	 * 
	 * param dateLastPwdDate Date of Last Password Change
	 */
	public void setLastPwdDate(Date dateLastPwdDate)
	{
		m_dateLastPwdDate = dateLastPwdDate;
	}

	/**
	 * Get User ID
	 * 
	 * return String representing User ID
	 */
	public String getUSRID()
	{
		return m_strUSRID;
	}

	/**
	 * Get Login Password
	 * 
	 * return String representing Password
	 */
	public String getLoginPwd()
	{
		return m_strLoginPwd;
	}

	/**
	 * Get Full Name of User
	 * 
	 * return String representing Name
	 */
	public String getName()
	{
		return m_strName;
	}

	/**
	 * Get Login ID of User
	 * 
	 * return String representing Login ID
	 */
	public String getLoginID()
	{
		return m_strLoginID;
	}

	/**
	 * Get Property/Permissions of User
	 * 
	 * return String representing Permissions
	 */
	public String getPerms()
	{
		return m_strPerms;
	}

	/**
	 * Get Status Flag for Requiring Password Change
	 * 
	 * return Boolean Flag of Status
	 */
	public Boolean getPwdChange()
	{
		return m_boolPwdChange;
	}

	/**
	 * Get Date of Last Password Change
	 * 
	 * return Date of Last Password Change
	 */
	public Date getLastPwdDate()
	{
		return m_dateLastPwdDate;
	}

	/**
	 * Get Secured Object Link List
	 * 
	 * return LinkedList Containing Secured Object Property Data
	 */
	public LinkedList getObjectLinkList()
	{
		return m_secObjLinkLst;
	}

	/**
	 * Cloned Secured Object Link Data
	 * 
	 * param secObjLnkList Link List of Objects
	 */
	public void setObjectLinkList(LinkedList secObjLnkList)
	{
		if(secObjLnkList == null)
		{
			m_secObjLinkLst = null;
			return;
		}

		// This is a shallow copy. The list is new, but its elements are shared with the caller's
		// list.
		Object obj = secObjLnkList.clone();
		m_secObjLinkLst = (LinkedList) obj;
	}

	/**
	 * Clone of User Data as a HYASecUser
	 * 
	 * return Reference to the New User Object
	 */
	public Object clone()
	{
		// The result is a HYASecUser, not a HYASecOracleUser, so callers must cast to HYASecUser.
		// Perms is copied into UserProperties.
		HYASecUser objSecUser = new HYASecUser();

		objSecUser.setUserID(getUSRID());
		objSecUser.setLoginID(getLoginID());
		objSecUser.setLoginPwd(getLoginPwd());
		objSecUser.setUserName(getName());
		objSecUser.setUserProperties(getPerms());
		objSecUser.setPwdChange(getPwdChange());
		objSecUser.setLastPwdDate(getLastPwdDate());
		objSecUser.setObjectLinkList(getObjectLinkList());

		return objSecUser;
	}

	/**
	 * Copy of User Data
	 *
	 * param objSecUser User Data to Copy
	 */
	public void copy(HYASecUser objSecUser)
	{
		// Each field is reset and then overwritten from objSecUser. The Date and Boolean are
		// shared by reference with the source object.
		init();
		setUSRID(objSecUser.getUserID());
		setName(objSecUser.getUserName());
		setLoginID(objSecUser.getLoginID());
		setLoginPwd(objSecUser.getLoginPwd());
		setPerms(objSecUser.getUserProperties());
		setPwdChange(objSecUser.getPwdChange());
		setLastPwdDate(objSecUser.getLastPwdDate());
		setObjectLinkList(objSecUser.getObjectLinkList());
	}
}
