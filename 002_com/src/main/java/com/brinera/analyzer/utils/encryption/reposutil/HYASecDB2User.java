package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.LinkedList;

/**
 * User Class
 * 
 */
public class HYASecDB2User implements IHYASQLParse, Serializable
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
	public HYASecDB2User()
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
		m_boolPwdChange = new Boolean(false);
		m_dateLastPwdDate = null;

		// The link list starts empty. setObjectLinkList(null) can later make it null.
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
		// Perms and date may be null, and empty strings pass.
		Boolean boolRet = new Boolean(false);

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
		try
		{
			setLoginPwd(rst.getString("LoginPwd"));
			setName(rst.getString("Name"));
			setLoginID(rst.getString("LoginID"));
			setPerms(rst.getString("Perms"));
			// USRID is read as an int and kept as its decimal text. getInt returns 0 for SQL NULL,
			// so a NULL id becomes "0".
			setUSRID(String.valueOf(rst.getInt("USRID")));
			// A PwdChange byte of zero reads as false and any other value reads as true. getByte
			// returns 0 for SQL NULL, so a NULL column also gives false.
			if(rst.getByte("PwdChange") == 0)
				setPwdChange(new Boolean(false));
			else
				setPwdChange(new Boolean(true));

			java.sql.Date dtLastP = rst.getDate("LastPwdDate");
			// getDate returns null for a NULL LastPwdDate, so this call then throws and the
			// general catch below reports it as HYAReposException.
			setLastPwdDate(new java.util.Date(dtLastP.getTime()));
		}
		catch(SQLException sqlE)
		{
			// SQL and other failures raise the same exception codes. Only the message is carried
			// over.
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
		// Placeholders are bound in the fixed order LoginID, LoginPwd, Name, Perms, date. The
		// caller's SQL must list them in that order.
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

			// Perms
			String strMem = getPerms();
			// A null or an empty Perms string is written as SQL NULL of type CHAR, so the Perms
			// column must accept NULL.
			if(strMem != null)
			{
				if(!strMem.equals(""))
					stmt.setString(nParam++, strMem);

				else
					stmt.setNull(nParam++, Types.CHAR);
			}
			else
				stmt.setNull(nParam++, Types.CHAR);

			// PwdDate
			Date nowTime = new Date();
			// The date written is always the current time, not m_dateLastPwdDate, so each write
			// records now as the last password change.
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

		// After five bindings nParam is 6, the next free placeholder index. The caller can bind
		// further parameters from there.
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
		// The result is a HYASecUser, not a HYASecDB2User, so callers must cast to HYASecUser.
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
		// shared by reference, so changing the Date through either object affects both.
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
