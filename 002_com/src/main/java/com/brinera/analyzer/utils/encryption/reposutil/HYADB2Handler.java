package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JProgressBar;

/**
 * This class is responsible for encrypting all the passwords within a repository.
 * It is a conversion utility and will only be used during an upgrade process.
 * 
 */
public class HYADB2Handler
{
	protected IHYAReposPoolManager m_poolmgr = null;
    protected static final String m_strConnName = "DB2Analyzer";
    protected JProgressBar          m_progressBar;

	//Constructor
	public HYADB2Handler( IHYAReposPoolManager poolMgr, JProgressBar progressBar )
	{
		m_poolmgr = poolMgr;
		m_progressBar = progressBar;
	}

	public void run() throws Exception
	{
		try
		{
            LinkedList listUsers = null;
            int iUserSize = 0;

            // If the passwords encrypted flag is either not set or
            // set to false, then process the users..
			if( !PwdPreviouslyEncrypted() )
            {
                //get all of the users that are in the repository
                listUsers = getUsers();

                iUserSize = listUsers.size();
                m_progressBar.setMaximum( iUserSize );
    
                //encrypt the users
                processUsers( listUsers );
    
                //store the users within a transaction
                Connection conn = m_poolmgr.getConnection( m_strConnName );
                if ( conn != null )
                {
                    try
                    {
                        conn.setTransactionIsolation(Connection.
                                                        TRANSACTION_READ_COMMITTED );
                        conn.setAutoCommit(false);
                    }
                    catch ( SQLException se )
                    {
                        m_poolmgr.releaseConnection( m_strConnName, conn );
                        throw se;
                    }
                    storeUsers( listUsers, conn );
    
                    //Set the value of this flag to represent that the
                    //passwords have been encrypted.
                    setPwdEncrypedFlag( conn );
                    try
                    {
                        conn.commit();
                    }
                    catch ( SQLException se )
                    {
                        rollbackUpdate( conn, null );
                        m_poolmgr.releaseConnection( m_strConnName, conn );
                        throw se;
                    }
                    m_poolmgr.releaseConnection( m_strConnName, conn );
                }
            }
		}
		catch( Exception e )
		{
			throw e;
		}

		return;
	}

	protected void processUsers( LinkedList usrList ) throws Exception
	{
		Iterator iter = null;
		HYASecUser secUser = null;
        
		iter = usrList.iterator();
		if ( iter != null )
		{
			String strPwd = null;
            String strID  = null;
			
			while ( iter.hasNext() )
			{
                HYAPwdEncrypt pwdEncrypt = null;
                secUser = ( HYASecUser ) iter.next();

                if ( secUser != null )
                {
                    //Create a pwd encryption object
                    pwdEncrypt = new HYAPwdEncrypt();
                    
                    //Get the users password and login id
                    strPwd = secUser.getLoginPwd();
                    strID  = secUser.getLoginID();

                    if( strID != null && strPwd != null )
                    {
                        strPwd = pwdEncrypt.encrypt( strID, strPwd );
                        secUser.setLoginPwd( strPwd );
                    }
                }
			}
		}    	
	}

	protected void storeUsers( LinkedList usrList, Connection pcon ) throws Exception
	{
		Iterator iter = null;
		HYASecUser secUser = null;
        PreparedStatement ps =  null;
        Connection conn = null;

		try
		{
            conn = pcon;
            iter = usrList.iterator();
			while ( iter.hasNext() )
			{	
                m_progressBar.setValue( m_progressBar.getValue() + 1 );
                secUser = ( HYASecUser ) iter.next();
                
                // set the statements parameters
				ps = conn.prepareStatement("UPDATE tblUsers SET " +
                                           "LoginPwd= ? " + 
                                           "WHERE USRID = " +
                                           secUser.getUserID() ); 

				//Fill the parms for the sql statement

				ps.setString( 1, secUser.getLoginPwd() );

				//execute the update
				ps.executeUpdate();
				ps.close();

			} //end of while ( iter.hasNext() )
    
		} // try
		catch ( SQLException sqlEx ) 
		{
			rollbackUpdate( conn, ps );
			try
			{
				m_poolmgr.releaseConnection( m_strConnName, conn );
			}
			catch( HYAJDBCException ex )
			{
				throw new HYAReposException( 200,
											 2,
											 false,
											 ex.getMessage() );
			}

			//get the error messgae
			String strMsg = sqlEx.getMessage();

			throw new HYAReposException( 200,
						                 2,
						                 false,
  							             strMsg );						
		} // end of catch ( SQLException sqlEx ) 
		catch ( Exception exc )
		{
			try
			{
				m_poolmgr.releaseConnection( m_strConnName, conn );
			}
			catch( HYAJDBCException ex )
			{
				throw new HYAReposException( 200,
							                 2,
							                 false,
							                 ex.getMessage() );
			}
			
			//get the error messgae
			String strMsg = exc.getMessage();

			throw new HYAReposException( 200,
						                 2,
						                 false,
	  					                 strMsg );
		}						
		
		return;  
	}

    /**
     * This method is responsible for running an executable SQL Select statement
     *
     * @param strSql SQL Select statement that needs to be executed
     * @param reposObj  Repository object to insert the value from the
	 *          executed statement into
     * @param linList   The repository objects listed will be stored within this
     *                  list.
     */
    protected void executeSelect(String strSql, IHYASQLParse reposObj,
	 								LinkedList linList) throws HYAReposException
	{
        Connection con = null;
        
        Statement stmt = null;

		ResultSet rs = null;

		try
		{
            con = m_poolmgr.getConnection(m_strConnName);
			
			stmt = con.createStatement();
			rs = stmt.executeQuery(strSql);
						
			//Fill the object with the returned result set
			while ( rs.next() ) 
			{
                //Fill the object with the result set 
				reposObj.sqlParse( rs );

				//Insert the object into the list
				linList.add( reposObj.clone() );
				
			} //end of while ( rs.next() )
				
			//Clean up
			stmt.close();
			stmt = null;
			rs.close();
			rs = null;

            //release the connection
            m_poolmgr.releaseConnection(m_strConnName, con);
			
		} //end of try 
		catch ( SQLException sqlEx ) 
		{
            try
            {
                m_poolmgr.releaseConnection(m_strConnName, con);
            }
            catch( HYAJDBCException ex )
            {
                throw new HYAReposException( 200,
                                             2,
                                             false,
                                             ex.getMessage() );
            }
            
			//get the error messgae
			String strMsg = sqlEx.getMessage();
			
			throw new HYAReposException( 200,
						                 2,
						                 false,
  							             strMsg );						
		} // end of catch ( SQLException sqlEx ) 
        catch ( HYAJDBCException jdbcEx )
        {
            try
            {
                m_poolmgr.releaseConnection(m_strConnName, con);
            }
            catch( HYAJDBCException ex )
            {
                throw new HYAReposException( 200,
                                             2,
                                             false,
                                             ex.getMessage() );
            }

            //get the error messgae
            String strMsg = jdbcEx.getMessage();
            
            throw new HYAReposException( 200,
                                         2,
                                         false,
                                         strMsg );
         
        }
		catch ( Exception exc )
		{
            try
            {
                m_poolmgr.releaseConnection(m_strConnName, con);
            }
            catch( HYAJDBCException ex )
            {
                throw new HYAReposException( 200,
                                             2,
                                             false,
                                             ex.getMessage() );
            }

            //get the error messgae
            String strMsg = exc.getMessage();
            
            throw new HYAReposException( 200,
                                         2,
                                         false,
                                         strMsg );
		}				
		finally
		{
			closeSelect( rs, stmt );
		}
	}

	/**
     * This method is responsible for running a series of executable SQL insert
     * or update statements within a reposPrepStmts vector, in one transaction
     * with a READ_UNCOMMITTED transaction isolation level.
     * 
     * @param vecReposPrepStmts
     *            A vector of HYAReposPrepStmt objects that need to be
     *            utilized.
     * @return reposPrepStmtCnt The number of records impacted by the
     *         executed statements.
     * @throws HYAReposException
     */
    protected int executeUpdate( Vector vecReposPrepStmts )
            throws HYAReposException
    {

        Connection con = null;

        PreparedStatement pstmt = null;

        int reposPrepStmtCnt = 0;

        Enumeration enumVecReposPrepStmts = vecReposPrepStmts.elements();

        String strSql = null;

        int intCount = 0;

        IHYASQLParse reposObj = null;

        HYAReposPrepStmt reposPrepStmt = null;

        try
        {
            con = m_poolmgr.getConnection( m_strConnName );

            con
                    .setTransactionIsolation( Connection.TRANSACTION_READ_UNCOMMITTED );

            con.setAutoCommit( false );

            while ( enumVecReposPrepStmts.hasMoreElements() )
            {

                reposPrepStmt = ( HYAReposPrepStmt ) enumVecReposPrepStmts
                        .nextElement();

                strSql = reposPrepStmt.getSQLStmt();

                reposObj = reposPrepStmt.getReposObj();

                // Fill the insert or update sql statement's '?' with the
                // values held by the repository object
                pstmt = con.prepareStatement( strSql );

                reposObj.sqlFill( pstmt );

                // execute the update and add the count of records impacted
                // by the sql statement to the total count
                intCount = pstmt.executeUpdate();
                pstmt.close();

                reposPrepStmtCnt = ( reposPrepStmtCnt + intCount );

            } // end of while

            con.commit();

            con.setAutoCommit( true );

            // release the connection

            m_poolmgr.releaseConnection( m_strConnName, con );

        } // try
        catch ( SQLException sqlEx )
        {
            rollbackUpdate( con, pstmt );
            try
            {
                m_poolmgr.releaseConnection( m_strConnName, con );
            }
            catch ( HYAJDBCException ex )
            {
                throw new HYAReposException( 200,
                        2, false, ex.getMessage() );
            }
            // get the error message
            String strMsg = sqlEx.getMessage();
            throw new HYAReposException( 200,
                    2, false, strMsg );
        } // end of catch ( SQLException sqlEx )
        catch ( HYAJDBCException jdbcEx )
        {
            rollbackUpdate( con, pstmt );
            try
            {
                m_poolmgr.releaseConnection( m_strConnName, con );
            }
            catch ( HYAJDBCException ex )
            {
                throw new HYAReposException( 200,
                        2, false, ex.getMessage() );
            }
            // get the error message
            String strMsg = jdbcEx.getMessage();
            throw new HYAReposException( 200,
                    2, false, strMsg );
        }
        catch ( Exception exc )
        {
            rollbackUpdate( con, pstmt );
            try
            {
                m_poolmgr.releaseConnection( m_strConnName, con );
            }
            catch ( HYAJDBCException ex )
            {
                throw new HYAReposException( 200,
                        2, false, ex.getMessage() );
            }
            // get the error message
            String strMsg = exc.getMessage();
            throw new HYAReposException( 200,
                    2, false, strMsg );
        }

        return reposPrepStmtCnt;
	}

    private void closeSelect( ResultSet rs, Statement stmt )
    {
        try
        {
            if ( rs != null )
            {
                rs.close();
            }
            if ( stmt != null )
            {
                stmt.close();
            }
        }
        catch ( SQLException ex )
        {
            // the original error has already been reported
        }
    }

    private void rollbackUpdate( Connection con, PreparedStatement pstmt )
    {
        try
        {
            if ( pstmt != null )
            {
                pstmt.close();
            }
        }
        catch ( SQLException ex )
        {
            // the original error is reported by the caller
        }
        try
        {
            if ( con != null )
            {
                con.rollback();
            }
        }
        catch ( SQLException ex )
        {
            // the original error is reported by the caller
        }
    }

/**
 * This method is responsible for fetching all of the users that are
 * stored in the repository 
 */
    protected LinkedList getUsers() throws HYAReposException
    {
        LinkedList linRS = new LinkedList();
        String sqlstmt = null;
        HYASecDB2User usrObj = new HYASecDB2User();
        try
        {
            //retrieve all of the users
             sqlstmt = "SELECT * FROM tblUsers ";

            executeSelect( sqlstmt, usrObj, linRS );
        }
        catch ( Exception e )
        {
            throw new HYAReposException( 200,
                    2, false, e.getMessage() );
        }
        return  linRS;
    }
    protected boolean PwdPreviouslyEncrypted() throws Exception
    {
        boolean bReturn = false;
        Connection conn  = null;
        Statement stmt  = null;
        ResultSet rs    = null;
        String    strFlagValue = null;

        try
        {
            // Get the connection from the connection pool
            conn = m_poolmgr.getConnection( m_strConnName );

            stmt = conn.createStatement();
            //get the flag
            rs = stmt.executeQuery("select PropValue from tblSystemProps where name = " +
                                    "'PasswordEncrypted'" );

            // Execute the query and loop through each row in the result set
            while (rs.next())
            {
                strFlagValue = rs.getString("PropValue");
            }

            stmt.close();
            rs.close();
            m_poolmgr.releaseConnection( m_strConnName, conn );

            if( strFlagValue != null && 
                strFlagValue.equalsIgnoreCase("true") )
            {
                bReturn = true;
            }
        }

        catch( SQLException sqlEx )
        {
            try
            {
                m_poolmgr.releaseConnection( m_strConnName, conn );
            }
            catch( HYAJDBCException exc )
            {
                throw new HYAReposException( 200,
                        2, false, exc.getMessage() );
            }
                //get the error message
                String strMsg = sqlEx.getMessage();

                throw new HYAReposException( 200,
                            2, false, strMsg );
        } // end of catch ( SQLException sqlEx )

        catch( HYAJDBCException jdbcEx )
        {
            try
            {
                m_poolmgr.releaseConnection( m_strConnName, conn );
            }
            catch( HYAJDBCException exc )
            {
                throw new HYAReposException( 200,
                        2, false, exc.getMessage() );
            }
                //get the error message
                String strMsg = jdbcEx.getMessage();

                throw new HYAReposException( 200,
                            2, false, strMsg );
        } // end of catch ( HYAJDBCException jdbcEx )

        catch( Exception exc )
        {
            try
            {
                m_poolmgr.releaseConnection( m_strConnName, conn );
            }
            catch( HYAJDBCException ex )
            {
                throw new HYAReposException( 200,
                        2, false, ex.getMessage() );
            }

            //get the error message
            String strMsg = exc.getMessage();

            throw new HYAReposException( 200,
                        2, false, strMsg );
        } // end of catch ( Exception exc )
        finally
        {
            closeSelect( rs, stmt );
        }

        return bReturn;
    }

	protected void setPwdEncrypedFlag( Connection pconn )
											throws Exception
    {
        Connection conn = null;
		Statement stmt  = null;
 	
	    try
		{
            String strSetFlag = "update tblSystemProps set PropValue = 'true' " +
                                   "where Name = 'PasswordEncrypted'";
            String strUpdate = "insert into tblSystemProps( Name, PropValue) " +
                                   "values( 'PasswordEncrypted', 'true' )";

		    //Use the connection that was passed in. Dont allow a different
			//one to be used.
			conn = pconn;

			stmt = conn.createStatement();

			if ( stmt.executeUpdate( strSetFlag ) == 0 )
			{
				stmt.executeUpdate( strUpdate );
			}

			stmt.close();
		
		} // try

		catch ( SQLException sqlEx )
		{
			rollbackUpdate( conn, null );
			try
			{
				m_poolmgr.releaseConnection( m_strConnName, conn );
			}
			catch( HYAJDBCException ex )
			{
				throw new HYAReposException( 200,
							                 2,
							                 false,
							                 ex.getMessage() );
			}

			//get the error messgae
			String strMsg = sqlEx.getMessage();

			throw new HYAReposException( 200,
					 2,
					 false,
					 strMsg );						
		} // end of catch ( SQLException sqlEx ) 

		catch ( Exception exc )
		{
			try
			{
				m_poolmgr.releaseConnection( m_strConnName, conn );
			}
			catch( HYAJDBCException ex )
			{
				throw new HYAReposException( 200,
							                 2,
							                 false,
							                 ex.getMessage() );
			}

			//get the error messgae
			String strMsg = exc.getMessage();

			throw new HYAReposException( 200,
						                 2,
						                 false,
						                 strMsg );
		}
	}
}
