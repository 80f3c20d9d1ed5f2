/*
 * Extends the OLAP login panel so that, once the parent's OK check passes, it asks the session for
 * the databases on the server named by the connect string and keeps that list for getData and
 * getDatabaseListObj. The list stays null until onOK runs. onOK returns true whenever the parent
 * check passed, even if the list came back null or empty or the fetch threw, so callers must check
 * the list themselves.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

/**
 * Login panel for Essbase
 *
 */
public class HYAEssbaseLoginPanel extends HYAOLAPLoginPanel{

	/**
	 * Cleared at the start of each successful-check onOK, so a failed fetch leaves null here
	 * rather than the list from an earlier login.
	 */
	HYAOLAPDatabaseList mServerConns = null;

	/**
	 * Constructor
	 */
    public HYAEssbaseLoginPanel(HYACSBaseSession baseSession){
        super( baseSession );
    }

	/**
	 * gets the list of databases retrieved from the server
	 *
	 * @return an <code>HYAOLAPDatabaseList</code>
	 */
	public Object getData(){
		return mServerConns;
	}

	public HYAOLAPDatabaseList getDatabaseListObj(){
		return mServerConns;
	}

	public HYAOLAPDBConnection getOLAPConnection(){
		HYAOLAPDBConnection dbConn = super.getOLAPConnection();
		
		dbConn.setType(new Integer(1));

		return dbConn;
	}

    public boolean onOK(){
        boolean result = super.onOK();

        if (result){

			mServerConns = null;

            String connectInfo = getConnectString();

            try{
                mServerConns = mBaseSession.getNewDatabasesFromServer( this, connectInfo );
					result = true;
                // A null result and an empty list both get the same connection error dialog.
                if (mServerConns == null || mServerConns.getDBList().size() == 0){
                    // probably means not connected
                    HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionErrorMsg"), res.getString("Essbase_Connection"));
                }
            }
            catch(HYAException ex){
                // something bad, show with an exception dialog
                HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Retrieving_Databases"), ex);
            }
        }

        return result;
    }
}
