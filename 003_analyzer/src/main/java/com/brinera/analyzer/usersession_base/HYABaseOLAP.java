package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 *  Class for wrapping OLAP containers
 *
 *  <p> HYABaseOLAP extends HYABaseXML. It is used as base class for various OLAP containers.
 *  It contains functionality shared between all the other classes.</p>
 */

public class HYABaseOLAP extends HYABaseXML {
   /**
   * The module name for use in XML, Tracing etc
   */
  public final static String OBJECTNAME = "OLAP";

  // Invocation methods
  /**
   * Invoke the login task
   */
  public final static int LOGIN = 1;
  /**
   * Invoke the logout task
   */
  public final static int LOGOUT = 2;

  /**
   * Invoke task to get cubes from the application
   */
  public final static int GET_CUBE = 3;
  /**
   * Invoke task to get dimensions from a cube
   */
  public final static int GET_DIM = 4;
  /**
   * Invoke task to drill on a member
   */
  public final static int DRILL = 5;
  /**
   * Invoke task to get hierarchies
   */
  public final static int GET_HIER = 6;
  /**
   * Invoke task to get levels
   */
  public final static int GET_LEVEL = 7;

  /**
   * Invoke task to move dimension or groups of dimensions
   */
  public final static int MOVE_DIM = 8;

  /**
   * Invoke task to select a member in a panel
   */
  public final static int SELECT_MEM = 9;
  /**
   * Invoke task to remove a member from a selection box
   */
  public final static int REMOVE_MEM = 10;

  /**
   * Task codes run from 1 to 12 and must stay distinct from each other. They reuse numbers from
   * the result codes below (LOGIN and CONNECT_SUCCESS are both 1), so a value only means something
   * together with the set it came from.
   */
  public final static int GET_QUERY = 11;
  public final static int GET_DATA = 12;

  //Return results for login
  /**
   * Return value for successfully logging into the server
   */
  public final static int CONNECT_SUCCESS = 1;
  /**
   * Return value indicating that a login is required
   */
  public final static int CONNECT_LOGIN_REQUIRED = 2;
  /**
   * Return value indicating failure to connect to the server because of a bad connection
   */
  public final static int CONNECT_FAILED_BADCONNECTION = 10;
  /**
   * Return value indicating that the logon was cancelled
   */
  public final static int CONNECT_CANCELLED = 11;
  /**
   * Return value indicating failure to connect to the server
   */
  public final static int CONNECT_FAILED = 99;

  /**
   * Return value for a sucessful drill
   */
  public final static int DRILL_SUCCESS = 1;
  /**
   * Return value for a failed drill
   */
  public final static int DRILL_FAILED = 2;
  /**
   * Return value for an attempt to drill at the most detailed level
   */
  public final static int DRILL_ATBOTTOM = 3;
  /**
   * Return value to indicate a request to change couln and row dimensions
   */
  public final static int DRILL_LROS_CHANGED = 4;


  // member variables
  /**
   * The connection information for the given Analyzer object
   */
  protected HYAOLAPDBConnection mOLAPConnect = null;
  /**
   * Whether the Analyzer report has formed connection to the OLAP server
   */
  protected boolean mConnected = false;


/* Parameter: strXMLParserClass, the name of the XML parser class.
              olapConnect, the connection object to be used.

   Sets the XML parser class and uses the given connection object,
   or constructs a new one if none is given. */

  public HYABaseOLAP( String strXMLParserClass, HYAOLAPDBConnection olapConnect) {
    super (OBJECTNAME);
    // The parser class is set before the fallback connection is built, and that connection is
    // given the same parser class name.
    setXMLParserClass(strXMLParserClass);

    // A null connection is replaced by a new one, so mOLAPConnect is non-null after construction.
    // Only setOLAPConnection(null) can make it null again.
    if (olapConnect != null)
      mOLAPConnect = olapConnect;
    else
      mOLAPConnect = new HYAOLAPDBConnection();
  }

  /**
   * @return the OLAP connection object
   */
  public HYAOLAPDBConnection getOLAPConnection() {
    return mOLAPConnect;
  }

  /**
   * @param olapConnect the OLAP connection object
   */
  public void setOLAPConnection(HYAOLAPDBConnection olapConnect) {
    // Null is accepted; objectFromXML and objectToXMLNode both skip the connection when it is
    // null.
    mOLAPConnect = olapConnect;
  }

  /**
   * @return whether the Analyzer object is connected to the OLAP server
   */
  public boolean isConnected() {
    // Starts false and is not changed anywhere in this class.
    return mConnected;
  }

  /**
   * Populates the OLAP container and connection object
   * from the xml representing OLAP connection settings.
   *
   * @param xmlNode the xml node populating the OLAP connection object
   *
   * @return Boolean
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    IHYAXMLNodeGen xmlNew;

    xmlNew = findXMLNode(xmlNode);

    // The connection reads the same node only after the container has parsed it. The connection's
    // own result is ignored, so TRUE reflects only the container's parsing.
    if ((xmlNew != null) && (super.objectFromXML(xmlNew))) {
      if (mOLAPConnect != null)
        mOLAPConnect.objectFromXML(xmlNew);
      return Boolean.TRUE;
    } else {
      return Boolean.FALSE;
    }
  }
  

  /**
   * Updates the node with properties from the OLAP container and
   * the OLAP connection, writing an empty user info.
   *
   * @param xmlParentNode the xml node to be populated
   *
   * @return IHYAXMLNodeGen
   */

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
  {
    HYAOLAPUserInfo aUser;
    String tmpUserInfo;
    IHYAXMLNodeGen xmlNew;

    xmlNew = super.objectToXMLNode(xmlParentNode);
    if ((xmlNew != null) && (mOLAPConnect != null))
    {
      // The live user info is saved so that the written XML carries a blank HYAOLAPUserInfo while
      // the connection keeps its real one.
      tmpUserInfo = mOLAPConnect.getUserInfo();
      // The finally block restores the user info even when building or writing the XML throws, so
      // the connection is never left holding the blank value.
      try
      {
        // don't store the user info in the report
        aUser = new HYAOLAPUserInfo();
        mOLAPConnect.setUserInfo( aUser.objectToXMLString() );

        //-- delegate to the OLAP connection --
        mOLAPConnect.objectToXMLNode(xmlNew);
      }
      finally
      {
        // restore the save values
        mOLAPConnect.setUserInfo(tmpUserInfo);
      }
    }

    return xmlNew;
  }

}
