/*
 * Holds an OLAP database connection and a connected flag, and maps the connection to and from an
 * OLAP XML node nested in its owner's node. The constructor makes sure a connection object exists.
 * When saving, the connection is written with a blank user info in place of the live one, and the
 * live value is put back afterwards.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * This class represents the base OLAP functionality in a utility.
 */
public class HYABaseOLAP extends HYABaseXML 
{
   public static final String OBJECTNAME = "OLAP";

   // OLAP operation codes and result codes
   public static final int LOGIN =1;
   public static final int LOGOUT=2;
   public static final int GET_CUBE=3;
   public static final int GET_DIM=4;
   public static final int DRILL=5;
   public static final int GET_HIER=6;
   public static final int GET_LEVEL=7;
   public static final int MOVE_DIM=8;
   public static final int SELECT_MEM=9;
   public static final int REMOVE_MEM=10;
   public static final int GET_QUERY=11;
   public static final int GET_DATA=12;
   /**
    * Connect results and drill results reuse the same numbers as each other and as the operation
    * codes above (LOGIN, CONNECT_SUCCESS and DRILL_SUCCESS are all 1), so a code only has meaning
    * next to the call that returned it.
    */
   public static final int CONNECT_SUCCESS=1;
   public static final int CONNECT_LOGIN_REQUIRED=2;
   public static final int CONNECT_FAILED_BADCONNECTION=10;
   public static final int CONNECT_CANCELLED=11;
   public static final int CONNECT_FAILED=99;
   public static final int DRILL_SUCCESS=1;
   public static final int DRILL_FAILED=2;
   public static final int DRILL_ATBOTTOM=3;
   public static final int DRILL_LROS_CHANGED=4;

   // the OLAP connection held by the utility
   protected HYAOLAPDBConnection mOLAPConnect;
   /**
    * Starts false and is never changed in this class, so isConnected reports false until a
    * subclass sets it.
    */
   protected boolean			 mConnected		 = false;

   /**
    * Passing null builds a default HYAOLAPDBConnection, so the connection is non-null after
    * construction. Only setOLAPConnection can make it null, which is why the XML methods still
    * check for it.
    */
   public HYABaseOLAP(String xmlClassName, HYAOLAPDBConnection olapConnection) {
      super(OBJECTNAME);
      setXMLParserClass(xmlClassName);

      // we will accept either a OLAP connection created by the subclass or create it
      // ourselves if one wasn't passed in.
      if (olapConnection != null)
	 mOLAPConnect = olapConnection;
      else
	 mOLAPConnect = new HYAOLAPDBConnection();
   }

   public HYAOLAPDBConnection getOLAPConnection() {
      return mOLAPConnect;
   }

   public void setOLAPConnection(HYAOLAPDBConnection olapConnect) {
      mOLAPConnect = olapConnect;
   }

   public boolean isConnected() {
      return mConnected;
   }


   public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode)
   {
      IHYAXMLNodeGen la_rc = null;

   	  la_rc = findXMLNode(xmlParentNode);
      // Returns FALSE if the OLAP node is missing or the base load fails; the connection's own
      // load result is ignored.
      if ( (la_rc != null) && (super.objectFromXML(la_rc))) {
	 if (mOLAPConnect != null)
	    mOLAPConnect.objectFromXML(la_rc);
      }
      else {
	 return Boolean.FALSE;
      }

      return Boolean.TRUE;
   }


   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
   {
      IHYAXMLNodeGen la_rc		= null;

      la_rc = super.objectToXMLNode(xmlParentNode);
      if (la_rc != null) {
	 if (mOLAPConnect != null) {
	    // write the connection with an empty user info, then restore the original
	    String tmpUserInfo = mOLAPConnect.getUserInfo();
	    // The original user info string is captured before this point and restored in the finally
	    // block, so the live connection keeps its value even if writing the node throws.
	    try {
		    HYAOLAPUserInfo olapUserInfo = new HYAOLAPUserInfo(m_strXMLParserClass);

		    // A freshly built HYAOLAPUserInfo is serialized and set in place of the real one, so
		    // the written connection element carries that empty user info instead of the
		    // session's.
		    mOLAPConnect.setUserInfo(olapUserInfo.objectToXMLString());
		    mOLAPConnect.objectToXMLNode(la_rc);
	    } finally {
		    mOLAPConnect.setUserInfo(tmpUserInfo);
	    }
         }
      }
      return la_rc;
   }
}
