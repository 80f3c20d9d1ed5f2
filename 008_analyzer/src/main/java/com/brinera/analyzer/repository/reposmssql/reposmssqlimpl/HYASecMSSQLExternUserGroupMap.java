/*
 * Adapts the inherited external user group mapping to JDBC: loadResult fills its fields from one
 * result row, runUpdate binds them as statement parameters, and clone builds a copy of this same
 * subclass via copyFrom, so the copy still works as a SqlTask.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecMSSQLExternUserGroupMap extends HYASecExternUserGroupMap implements SqlTask, Serializable {

	public Object clone () {
		HYASecExternUserGroupMap myCopy	= new HYASecMSSQLExternUserGroupMap();
		myCopy.copyFrom(this);

		return myCopy;
	}

	/**
	 * reset clears earlier values first, so reusing one object across rows leaves nothing behind;
	 * the three integer columns become strings, and a SQL NULL there reads as 0, giving "0".
	 */
	public void loadResult (ResultSet rs) throws RepositoryException {
		try {
			reset();

			setExternUserGrpID(String.valueOf( rs.getInt("UGID") ));
			setExternUserGrpName( rs.getString("Name") );
			setExternIdentity( rs.getString("Ident") );
			setAuthSrvrID( String.valueOf( rs.getInt("AuthSrvrID") ) );
			setUserGrpIdMapped ( String.valueOf( rs.getInt("UGIDInternMap") ) );

		} catch (SQLException se){
			throw new RepositoryException (200, 2,
				false, se.getMessage(), se);
		} catch (Throwable t){
			String msg = t.getMessage();
			throw new RepositoryException (200, 2,
				false, msg, t);
		}
	}

	/**
	 * Binds four parameters in this order: name, identity, auth server ID, mapped group ID. The
	 * statement's placeholders must follow that order, and the return value is always 0.
	 */
	public int runUpdate (PreparedStatement ps) throws RepositoryException {
		int i=1;

		try {

			ps.setString( i++, getExternUserGrpName() );

			if (getExternIdentity() != null)
				ps.setString ( i++, getExternIdentity() );
			else
				ps.setNull ( i++, java.sql.Types.CHAR );

			ps.setString ( i++, getAuthSrvrID() );

			if (getUserGrpIdMapped() != null)
				ps.setString ( i++, getUserGrpIdMapped() );
			else
				ps.setNull ( i++, java.sql.Types.CHAR );

		} catch (SQLException se){
			throw new RepositoryException (200, 2,
				false, se.getMessage(), se);
		} catch (Throwable t){
			String msg = t.getMessage();
			throw new RepositoryException (200, 2,
				false, msg, t);
		}

		return 0;
	}	
}
