package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** 
 * Repository object link that delegates its data and persistence to an
 * HYASecOracleObjLink instance
 */
public class HYAReposOracleObjLink implements Serializable, IHYASQLParse
{

	/**
	 * All state lives in this contained link. Every getter, setter, sqlFill and sqlParse call is
	 * passed to it.
	 */
	protected HYASecOracleObjLink m_SecOracleObjLink = null;

	/** Constructor to create an empty instance of this entity */
	public HYAReposOracleObjLink() 
	{
		// Must run before any setter, since the setters write into the contained link.
		init();
	}
	
	/** Function that initialises the object and any references it contains to their defaults */
	protected void init() {
		// create the entity that holds and persists the link data
		m_SecOracleObjLink = new HYASecOracleObjLink();
	}
		
	/** Constructor to populate this object from a repository object link */
	public HYAReposOracleObjLink(HYAReposObjLink oExternal)
	{
		// init must run first, because the setters below write into the link it creates.
		init();
		
		String strlinkid = oExternal.getLinkID();
		String strobjid = oExternal.getObjectID();
		String strassignedtoid = oExternal.getAssignedToID();
		String strassignedtoname = oExternal.getAssignedToName();
		String strassignedtotype = oExternal.getAssignedToType();
		String strinstpermid = oExternal.getInstPermID();
		String strinstpermname = oExternal.getInstPermName();
		String strlinkpropsid = oExternal.getLinkPropsID();
		
		// The setters are protected, so outside code sets a link's values only through these
		// constructors or copy.
		setLinkID(strlinkid);
		setObjectID(strobjid);
		setAssignedToID(strassignedtoid);
		setAssignedToName(strassignedtoname);
		setAssignedToType(strassignedtotype);
		setInstPermID(strinstpermid);
		setInstPermName(strinstpermname);
		setLinkPropsID(strlinkpropsid);
	}
	
	/** Constructor to populate this object from a security object link */
	public HYAReposOracleObjLink(HYASecOracleObjLink oExternal)
	{
		init();
		
		String strlinkid = oExternal.getLinkID();
		String strobjid = oExternal.getObjectID();
		String strassignedtoid = oExternal.getAssignedToID();
		String strassignedtoname = oExternal.getAssignedToName();
		String strassignedtotype = oExternal.getAssignedToType();
		String strinstpermid = oExternal.getInstPermID();
		String strinstpermname = oExternal.getInstPermName();
		String strlinkpropsid = oExternal.getLinkPropsID();
		
		setLinkID(strlinkid);
		setObjectID(strobjid);
		setAssignedToID(strassignedtoid);
		setAssignedToName(strassignedtoname);
		setAssignedToType(strassignedtotype);
		setInstPermID(strinstpermid);
		setInstPermName(strinstpermname);
		setLinkPropsID(strlinkpropsid);
	}
	
	/**
	 * Validation follows the contained link's rules, with opt passed through unchanged.
	 */
	public Boolean validate(int opt)
	{
		return m_SecOracleObjLink.validate(opt);
	}
	
	/**
	 * Method used to populate a PreparedStatement object for this object by
	 * delegating to the contained link.
	 * @param oPS PreparedStatement instance to be populated
	 * @return Returns the value of the contained link's sqlFill
	 * @exception HYAReposException thrown with relevant message on any database, connection or param failures 
	 */
	public int sqlFill(PreparedStatement oPS) throws HYAReposException
	{
		
		// The returned position is whatever the contained link reports.
		return m_SecOracleObjLink.sqlFill(oPS);
	}
	
	/**
	 * Method populates object attributes with values stored in a ResultSet object by
	 * delegating to the contained link.
	 * @param oRS ResultSet instance with the current record to read
	 * @exception HYAReposException thrown on any problems with getting data via SQL calls
	 */
	public void sqlParse(ResultSet oRS) throws HYAReposException 
	{
		// Which columns are read is decided by the contained link.
		m_SecOracleObjLink.sqlParse(oRS);
	}	

	protected void setLinkID(String s)
	{
		m_SecOracleObjLink.setLinkID(s);
	}
	
	public String getLinkID()
	{
		return m_SecOracleObjLink.getLinkID();
	}
	
	protected void setObjectID(String s)
	{
		m_SecOracleObjLink.setObjectID(s);
	}
	
	public String getObjectID()
	{
		return m_SecOracleObjLink.getObjectID();
	}

	protected void setAssignedToID(String s)
	{
		m_SecOracleObjLink.setAssignedToID(s);
	}
	
	public String getAssignedToID()
	{
		return m_SecOracleObjLink.getAssignedToID();
	}
	
	protected void setAssignedToName(String s)
	{
		m_SecOracleObjLink.setAssignedToName(s);
	}
	
	public String getAssignedToName()
	{
		return m_SecOracleObjLink.getAssignedToName();
	}

	protected void setAssignedToType(String s)
	{
		m_SecOracleObjLink.setAssignedToType(s);
	}
	
	public String getAssignedToType()
	{
		return m_SecOracleObjLink.getAssignedToType();
	}
	
	protected void setInstPermID(String s)
	{
		m_SecOracleObjLink.setInstPermID(s);
	}
	
	public String getInstPermID()
	{
		return m_SecOracleObjLink.getInstPermID();
	}
	
	protected void setInstPermName(String s)
	{
		m_SecOracleObjLink.setInstPermName(s);
	}
	
	public String getInstPermName()
	{
		return m_SecOracleObjLink.getInstPermName();
	}
	
	protected void setLinkPropsID(String s)
	{
		m_SecOracleObjLink.setLinkPropsID(s);
	}
	
	public String getLinkPropsID()
	{
		return m_SecOracleObjLink.getLinkPropsID();
	}
	
	public Object clone()
	{
		// The contained link's clone is cast to HYASecObjLink, so it must return that type or a
		// ClassCastException is thrown. The result is an HYAReposObjLink, not this class.
		return new HYAReposObjLink((HYASecObjLink)m_SecOracleObjLink.clone());
	}
	
	public void copy(HYAReposObjLink oSuper)
	{
		// init is not called here. The eight values are written into the existing contained link
		// rather than into a new one.
		setLinkID(oSuper.getLinkID());
		setAssignedToID(oSuper.getAssignedToID());
		setAssignedToType(oSuper.getAssignedToType());
		setAssignedToName(oSuper.getAssignedToName());
		setInstPermID(oSuper.getInstPermID());
		setInstPermName(oSuper.getInstPermName());
		setLinkPropsID(oSuper.getLinkPropsID());
		setObjectID(oSuper.getObjectID());
	}
	
}
