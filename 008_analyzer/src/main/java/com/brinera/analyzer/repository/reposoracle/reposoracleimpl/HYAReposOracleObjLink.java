/*
 * Repository-side SqlTask that hands all row work to a wrapped HYASecOracleObjLink. Loading and
 * binding go straight to that link, and clone wraps its clone in a common HYAReposObjLink.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class HYAReposOracleObjLink implements Serializable, SqlTask  {

	//wrapped security object link
    protected HYASecOracleObjLink m_SecOracleObjLink = null;

    public HYAReposOracleObjLink() {
    	// The wrapped link comes from the protected initSecObjLink, so a subclass can substitute
    	// its own link.
    	initSecObjLink();
	}

    //init the wrapped link
    protected void initSecObjLink() {	m_SecOracleObjLink = new HYASecOracleObjLink(); }

    public void loadResult(ResultSet rs) throws RepositoryException
    {
    	m_SecOracleObjLink.loadResult(rs);
    }

	/////////////////////////////////////////////
	////////////////// RUN SQL //////////////////
	/////////////////////////////////////////////
	public int runUpdate(PreparedStatement ps) throws RepositoryException 
    {
	    // Returns the wrapped link's result unchanged.
	    return m_SecOracleObjLink.runUpdate(ps);
    }

	/**
	 * The wrapped clone must be a HYASecObjLink, or the cast throws ClassCastException.
	 */
	public Object clone() { return new HYAReposObjLink((HYASecObjLink)m_SecOracleObjLink.clone()); }
}
