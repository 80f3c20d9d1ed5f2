/*
 * Base XML object named "OLAP" that holds an OLAP database connection and a connected flag, and
 * defines integer codes for OLAP request types and for connection outcomes.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;

public class HYABaseOLAP extends HYABaseXML {

   public static final String OBJECTNAME = "OLAP";

	/**
	 * Request type codes, numbered 1 to 12 without gaps.
	 */
	public static final int LOGIN 		= 1;
	public static final int LOGOUT 		= 2;
	public static final int GET_CUBE 	= 3;
	public static final int GET_DIM 		= 4;
	public static final int DRILL 		= 5;
	public static final int GET_HIER 	= 6;
	public static final int GET_LEVEL	= 7;
	public static final int MOVE_DIM 	= 8;
	public static final int SELECT_MEM 	= 9;
	public static final int REMOVE_MEM 	= 10;
	public static final int GET_QUERY   = 11;
	public static final int GET_DATA 	= 12;

    /**
     * Connection outcome codes; the failure and cancel codes are 10, 11 and 99, apart from the
     * success and login codes.
     */
    public static final int CONNECT_SUCCESS = 1;
    public static final int CONNECT_LOGIN_REQUIRED = 2;
    public static final int CONNECT_FAILED_BADCONNECTION = 10;
    public static final int CONNECT_CANCELLED = 11;
    public static final int CONNECT_FAILED = 99;



	protected HYAOLAPDBConnection mOLAPConnect;
    /**
     * Starts false and is read through isConnected.
     */
    protected boolean mConnected = false;

	public HYABaseOLAP(HYAOLAPDBConnection connect)
	{
		super(HYABaseOLAP.OBJECTNAME);
        // A null argument is replaced by a new default HYAOLAPDBConnection, so getOLAPConnection
        // returns non-null unless setOLAPConnection is later given null.
        if (connect != null)
		{
    		mOLAPConnect = connect;
        }
        else
        {
			mOLAPConnect = new HYAOLAPDBConnection();
        }
	}


    public boolean isConnected()
    {
        return mConnected;
    }

    public HYAOLAPDBConnection getOLAPConnection()
    {
        return mOLAPConnect;
    }

    public void setOLAPConnection(HYAOLAPDBConnection connect)
    {
        mOLAPConnect = connect;
    }
}
