/*
 * Holds one link property record, an ID plus a single properties string, and moves it between
 * JDBC, the common HYASecObjLinkProps type and this class. HYASecMSSQLObjLink owns one of these
 * and delegates the clone and copyFrom of its properties here.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see HYASecObjLinkProps
 * @see HYASecMSSQLObjLink
 */
public class HYASecMSSQLObjLinkProps implements SqlTask, Serializable {

	//Attributes Description
    protected String		m_strObjLinkPropID	= null;
    protected String		m_strProperties		= null;

	public HYASecMSSQLObjLinkProps (){ reset(); }

	protected void reset(){
	

	    m_strObjLinkPropID	= null;
	    m_strProperties		= null;
	}

	public void setObjLinkPropID (String objid){ m_strObjLinkPropID = objid; }
	public void setProperties (String props){ m_strProperties = props; }

	public String    getObjLinkPropID (){ return m_strObjLinkPropID; }
	public String 	 getProperties (){ return m_strProperties; }

	/**
	 * LPID is read as an int, so SQL NULL becomes "0"; Prop is read as a string and assigned to
	 * the field directly, so null stays null.
	 */
	public void loadResult (ResultSet rs) throws RepositoryException {
		try{

			setObjLinkPropID( String.valueOf(rs.getInt("LPID") ));
			m_strProperties = rs.getString("Prop");

		} catch (SQLException se){
			throw new RepositoryException (200, 2,
			   false, se.getMessage());
		} catch (Exception e){
			String msg = e.getMessage();
			throw new RepositoryException (200, 2,
			   false, msg);
		}
	}

	/**
	 * Only the properties string is bound, at fixed index 1; the ID is not bound. Always returns
	 * 0.
	 */
	public int runUpdate (PreparedStatement ps) throws RepositoryException {

		try{
			ps.setString( 1, m_strProperties );

		} catch (SQLException se){
			throw new RepositoryException (200, 2,
			   false, se.getMessage());
		} catch (Exception e){
			String msg = e.getMessage();
			throw new RepositoryException (200, 2,
			   false, msg);
		}

		return 0;
	}

	public Object clone() {
		HYASecObjLinkProps myCopy		= new HYASecObjLinkProps();
      
		myCopy.setObjectLinkPropertyID( getObjLinkPropID() );
		myCopy.setObjectLinkProperty( getProperties() );
		
		return myCopy;		
	}

	/**
	 * reset clears both fields first, then the ID and properties text are taken from the common
	 * type's getters.
	 */
	public void copyFrom(HYASecObjLinkProps copyFrom) {
		reset();
	      
		setObjLinkPropID( copyFrom.getObjectLinkPropertyID() );
		setProperties( copyFrom.getObjectLinkProperty() );
				
	}
}
