package com.brinera.analyzer.utils.license.licensemgr;

import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.license.licensegen.LicenseData;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Class Name:			LicenseManager
 * Extends:			    None
 * Implements:			Serializable, ILicenseManager
 *
 * Purpose:             This class is used to validate and process time and concurrent user restrictions imposed on a license for Hyperion Analyzer.
 *
*/
public final class LicenseManager implements ILicenseManager, Serializable

{

  public IHYAGlobalProps m_IHYAGlobalProps = null;
  /**
   * Set only by validateLicense when the stored key equals MASTER_KEY; authorizeUser then admits
   * every login without recording the session.
   */
  protected boolean m_bmasterKey = false;
  protected boolean m_bInitialized = false;

  protected LicenseData m_IHYALicenseGen = null;

  protected String m_strSerialNum = null;
  protected int m_intIssueNum;
  protected int m_intUserCount;
  protected int m_intDate;
  protected java.util.Date m_Date;
  /**
   * Keyed by client ID; each value is a LinkedList of the session hooks open for that client.
   * TreeMap does not accept null keys.
   */
  protected TreeMap m_mapUserEntry = null;


  static final String LICENSE_KEY_FIELD = "LicenseKey";
  static final String LICENSE_KEY_VERSION_FIELD = "LicenseKeyVersion";
  static final String LICENSE_KEY_VERSION = "Analyzer6";

  /**
   * A LicenseKey property equal to this string skips serial validation, the version check and the
   * temporary key path.
   */
  static final String MASTER_KEY = "Analyzer_Master_License_Key_01012002";

  // Key a caller must pass to removeUser for the removal to be trusted
  static final String NEW_MASTER_KEY = "25-03-2002_Delete_Entry_Api";

  static final int LICENSE_TYPE_ANALYZER = 1;

  protected int m_intClientType;

  /**
   * Constructor Name: LicenseManager
   * Description: Default Constructor.
   */

  public LicenseManager() {

    initFields();

  }

  protected void initFields() {

    m_bmasterKey = false;

    m_bInitialized = false;

    m_strSerialNum = new String();

    m_intIssueNum = 0;

    m_intUserCount = 0;

    m_intDate = 0;

    m_Date = new java.util.Date();

    m_mapUserEntry = new TreeMap();

    m_IHYALicenseGen = new com.brinera.analyzer.utils.license.licensegen.LicenseKeyGenerator();

    m_intClientType = 0;

  }

  /**
   * Method Name: setGlobalProps
   * Description: Used to set the Global Properties Manager for the License Manager
   * Parameters:  IHYAGlobalProps props
   *				Global Properties Manager
   * Exception -  LicenseException
   */

  public void setGlobalProps(com.brinera.analyzer.utils.general.IHYAGlobalProps props) throws com.brinera.analyzer.utils.exception.license.LicenseException {

    m_IHYAGlobalProps = props;

    return;
  }


  /**
   * Method Name: getProperty
   * Description: Used To Retrieve A Property From The Global Properties Manager
   * Parameters:  String key       Name Of The Property To Retrieve
   * Return:      String           Property Value
   */
  public String getProperty(String key) {
    return m_IHYAGlobalProps.getGlobalPropValue(key);
  }


  /**
   * Method Name: setClientType
   * Description: Used to set the Client Type  that is using this License Manager
   * Parameters:  int type
   *				License_Type
   * Exception -  LicenseException
   */

  public void setClientType(int type) throws com.brinera.analyzer.utils.exception.license.LicenseException {

    m_intClientType = type;

    return;
  }


  /**
   * Method Name: getClientType
   * Description: Protected Method Used To Retrieve the Client Type
   * Return:     Int     Client Analyzer Type
   */

  protected int getClientType() {
    return m_intClientType;
  }

  /**
   * Method Name: generateTempKey
   * Description: Generates A Temporary Evaluation Key With the Max of 3 Users And 1 Day
   * Return:      String
   *              If Function Succeeds, Temporary Key, Function Returns null Upon Failure
   */
  protected String generateTempKey() {

    String strKey = (String) null;
    try {
      // Passes 3 to generateSerial. The key is validated before either property is written, so an
      // exception in generation or validation leaves the stored key as it was.
      strKey = this.m_IHYALicenseGen.generateSerial(3);
      this.m_IHYALicenseGen.validateSerial(strKey, LICENSE_KEY_VERSION);
      this.m_IHYAGlobalProps.setGlobalPropValue(LICENSE_KEY_FIELD, strKey);
      this.m_IHYAGlobalProps.setGlobalPropValue(LICENSE_KEY_VERSION_FIELD, LICENSE_KEY_VERSION);
    }
    catch (Exception e) {
      strKey = (String) null;
    }

    return strKey;
  }


  /**
   * Method Name: validateLicense
   * Description: Validates Whether Or Not Analyzer's License Key Is Valid According To Key Version.
   * Return:      Boolean
   *              TRUE Upon Key Validation Success
   *              FALSE Upon Key Validation Failure
   * Exception -  LicenseException
   */

  public Boolean validateLicense() throws com.brinera.analyzer.utils.exception.license.LicenseException {
    Boolean bReturn = Boolean.FALSE;
    Boolean bGenerate = Boolean.FALSE;


    try {
      // A missing properties manager returns FALSE without throwing, unlike the failures caught
      // below.
      if (m_IHYAGlobalProps == null) {
        System.out.println("UNABLE TO INITIALIZE LICENSING MANAGER: FAILED TO FIND analyzer.properites FILE: SYSTEM WILL NOT BE ABLE TO LOGIN USERS");

        return bReturn;
      }


      String strSerial = m_IHYAGlobalProps.getGlobalPropValue(LICENSE_KEY_FIELD);

      if (m_IHYALicenseGen == null) {
        m_IHYALicenseGen = new com.brinera.analyzer.utils.license.licensegen.LicenseKeyGenerator();
      }

      // Checked before the client type and version, so a master key works for any client type.
      if (MASTER_KEY.equals(strSerial)) {
        m_bmasterKey = true;
        m_bInitialized = true;
        return Boolean.TRUE;
      }

      // Only client type LICENSE_TYPE_ANALYZER may fall back to a generated temporary key; other
      // types just fail.
      if (getClientType() == LICENSE_TYPE_ANALYZER) {
        bGenerate = Boolean.TRUE;
      }

      String strVersion = m_IHYAGlobalProps.getGlobalPropValue(LICENSE_KEY_VERSION_FIELD);
      bReturn = m_IHYALicenseGen.validateSerial(strSerial, strVersion);


      if (bReturn == false) {
        if (!bGenerate) {
          System.out.println("UNABLE TO INITIALIZE LICENSING MANAGER : UNABLE TO FIND A VALID KEY IN analyzer.properties FILE: SYSTEM WILL NOT BE ABLE TO LOGIN USERS ");
        }
        else {
          System.out.println("UNABLE TO FIND VALID KEY IN analyzer.properties. : GENERATING TEMPORARY DEMO KEY WITH THE MAX OF 3 USERS AND 1 DAY USAGE");
          String strTempKey = this.generateTempKey();

          if (strTempKey != null) {
            m_bInitialized = true;
            bReturn = Boolean.TRUE;
          }
          else {
            System.out.println("UNABLE TO INITIALIZE LICENSING MANAGER : UNABLE TO GENERATE TEMPORARY KEY: SYSTEM WILL NOT BE ABLE TO LOGIN USERS");
          }
        }
      }
    }
    catch (Exception e) {
      // Any failure, including one from generateTempKey's property writes, is rethrown as
      // LicenseException with the original as cause.
      String strTemp = new StringBuffer()
          .append("UNABLE TO INITIALIZE LICENSING MANAGER : SYSTEM WILL NOT BE ABLE TO LOGIN USERS: OUTPUT TO FOLLOW:")
          .append(e.getMessage())
          .toString();

      System.out.println(strTemp);

      Object[] oArray0 = {e.getMessage()};

      throw new com.brinera.analyzer.utils.exception.license.LicenseException(300, 1, false, 15002, oArray0, e);
    }


    return bReturn;

  }


  /**
   * Method Name: formatDate
   * Description: Protected Method To Format Date
   * Parameters:  boolean boutput  TRUE Use Alternate Format
   *              java.util.Date date
   * Return:      String
   */


  protected String formatDate(boolean boutput, java.util.Date date) {

    // A new SimpleDateFormat is built on each call, since instances are not thread-safe. The
    // pattern gives a two-digit month and day and a four-digit year.
    DateFormat dtFormat = new SimpleDateFormat("MM/dd/yyyy");

    if (boutput == true) {
      return date.toString();
    }
    else {
      String strDate = dtFormat.format(date);

      return strDate;
    }
  }

  /**
   * Method Name: addUserEntry
   * Description: Protected Method Used To Add A User TCP/IP User Entry Upon Log in.
   * Return:      Boolean
   *              If Function Succeeds Return TRUE, else Returns FALSE
   */
  protected synchronized Boolean addUserEntry(IHYASessionHook hook) {
    Boolean bReturn = Boolean.FALSE;
    Object oMap = (Object) null;
    Object oList = (Object) null;

    try {
      if (hook == (IHYASessionHook) null) {
        return bReturn;
      }

      // With a null client ID, findUserEntries returns null and TreeMap.put throws, so the catch
      // returns FALSE.
      String strClientID = hook.getClientID();

      oList = (Object) this.findUserEntries(strClientID);

      if (oList != (Object) null) {
        ((LinkedList) oList).add(hook);
        bReturn = Boolean.TRUE;
      }
      else {
        LinkedList listEntry = new LinkedList();
        listEntry.add(hook);
        m_mapUserEntry.put(strClientID, listEntry);
        bReturn = Boolean.TRUE;
      }
    }
    catch (Exception e) {

    }

    return bReturn;

  }


  /**
   * Method Name: removeUserEntry
   * Description: Protected Method Used To Remove An Existing TCP/IP User Entry Upon Log Out.
   * Return:      Boolean
   *              If Function Succeeds Return TRUE, Else Returns FALSE
   */
  protected synchronized Boolean removeUserEntry(IHYASessionHook hook) {

    Boolean bReturn = Boolean.FALSE;
    Object oMap = (Object) null;
    Object oList = (Object) null;
    LinkedList listEntry = (LinkedList) null;
    int intActiveUser = 0;

    try {
      if (hook == (IHYASessionHook) null) {
        return bReturn;
      }

      if ((m_IHYALicenseGen == null) && !m_bInitialized) {
        System.out.println("UNABLE TO RETRIEVE LICENSING MANAGER: LICENSING MANAGER MUST BE INITIALIZED PRIOR TO REMOVAL OF USERS");

        return Boolean.FALSE;
      }

      int iCount = m_IHYALicenseGen.getUserCount();

      String strClientID = hook.getClientID();

      oList = (Object) findUserEntries(strClientID);

      if (oList != (Object) null) {
        listEntry = (LinkedList) oList;

        // Removes only the first occurrence of this hook from the list.
        listEntry.remove(hook);

        // The client ID stays in the map while any of its sessions remain, so the active count
        // drops only when its last session leaves.
        if (listEntry.size() > 0) {
          m_mapUserEntry.remove(strClientID);
          m_mapUserEntry.put(strClientID, listEntry);

          System.out.println(new StringBuffer().append("Removal of User ").append(hook.getSessionID()).append(" Successful. ").append(listEntry.size()).append(" Logins still active on ").append(hook.getClientID()).toString());
          System.out.println(new StringBuffer().append("Active Licensed User Count: ").append(getActiveUserCount()).append(" Users. Maximum Concurrent Licensed User Count is: ").append(iCount).append(" Users.").toString());

        }
        else {
          m_mapUserEntry.remove(strClientID);
          System.out.println(new StringBuffer().append("Removal of User ").append(hook.getClientID()).append(" Successful.").toString());
          System.out.println(new StringBuffer().append("Active Licensed User Count: ").append(getActiveUserCount()).append(" Users. Maximum Concurrent Licensed User Count is: ").append(iCount).append(" Users.").toString());
        }

        bReturn = Boolean.TRUE;
      }
      else {
        System.out.println(new StringBuffer().append("Removal of User ").append(hook.getClientID()).append(":").append(hook.getSessionID()).toString());
        System.out.println(new StringBuffer().append("Active Licensed User Count: ").append(getActiveUserCount()).append(" Users. Maximum Concurrent Licensed User Count is: ").append(iCount).append(" Users.").toString());
      }

    }
    catch (Exception e) {
      System.out.println(new StringBuffer().append("Exception while Removing User License Entry: ").append(e.getMessage()).toString());
    }


    return bReturn;
  }


  /**
   * Method Name: findUserEntries
   * Description: Protected Method Used To Locate An Existing TCP/IP User Entry.
   * Return:      LinkedList
   *              If Function Succeeds TCP/IP Entry List, Else Returns Null Value.
   */

  protected synchronized LinkedList findUserEntries(String strClientID) {
    Object oMap = (Object) null;
    LinkedList listEntry = (LinkedList) null;

    if (strClientID == null) {
      return (listEntry);
    }

    try {
      listEntry = (LinkedList) m_mapUserEntry.get(strClientID);

    }
    catch (Exception e) {

    }

    return (listEntry);

  }


  /**
   * Method Name: removeUser
   * Description: Removes Residual License Entries Upon Log Out Of The Session,
   *              Provided The Caller Passes The Trusted Removal Key
   * Return:      Boolean
   *              If Function Succeeds, TRUE, Else FALSE
   * Exception    LicenseException
   */
  public synchronized Boolean removeUser(IHYASessionHook hook, String strKey) throws com.brinera.analyzer.utils.exception.license.LicenseException {

    Boolean bReturn = Boolean.FALSE;

    int iCount = 0;

    try {
      // A null key throws here and ends in the catch, which logs and returns FALSE.
      if (strKey.equals(NEW_MASTER_KEY)) {
        bReturn = removeUserEntry(hook);
      }
      else {
        System.out.println("UNABLE TO TRUST REMOVE USER COUNT CALL");

      }
    }
    catch (Exception e) {

      System.out.println(new StringBuffer().append("Removal of User ").append(hook.getClientID()).append(":").append(hook.getSessionID()).append(" Unsuccessful.").toString());
      // iCount is never assigned in this method, so this line always reports a maximum of 0.
      System.out.println(new StringBuffer().append("Active Licensed User Count: ").append(getActiveUserCount()).append(" Users. Maximum Concurrent Licensed User Count is: ").append(iCount).append(" Users.").toString());
      System.out.println(e.getMessage());

    }

    return bReturn;
  }

  /**
   * Method Name: getActiveUserCount
   * Description: Gives The Number Of Valid Licensed Users
   * Return      Int
   */
  protected int getActiveUserCount() {
    int iReturn = 0;

    if (!(m_mapUserEntry == null)) {
      // Counts distinct client IDs, not sessions: two sessions from one client and one from
      // another give 2.
      iReturn = m_mapUserEntry.size();
    }

    return iReturn;
  }


  /**
   * Method Name: isEvaluation
   * Description: Function Used To Determine If Current License Is A Evaluation
   * Return:      boolean
   *              TRUE If A Evaluation, Else False.
   *
   */

  public boolean isEvaluation() {

    try {
      // Base flag 1 marks an evaluation license. Any exception from the generator reads as not an
      // evaluation.
      if (this.m_IHYALicenseGen.getBaseFlag() == 1) {
        return true;
      }
      else {
        return false;
      }
    }
    catch (Exception e) {

      HYAUtil.logException(e);
      return false;
    }

  }


  /**
   * Method Name: getExpirationDate
   * Description: Function Used To Determine Date of Restriction
   * Return:      String
   *              Date, If Function Succeeds, Else An Empty String.
   *
   */


  public String getExpirationDate() {

    String strRet = "";

    try {
      // Uses the MM/dd/yyyy form. On failure the empty string is returned.
      strRet = formatDate(false, this.m_IHYALicenseGen.getDate());
    }
    catch (Exception e) {

      HYAUtil.logException(e);
    }

    return strRet;

  }


  /**
   * Method Name: getMaxUsers
   * Description: Function Used To Determine Maximum Users Allowed on Restriction
   * Return:      Int
   * If Function Succeeds, Maximum Users, Else 0.
   *
   */
  public int getMaxUsers() {
    int iRet = 0;

    try {
      // Returns 0 when the generator throws, which callers cannot tell apart from a zero-user
      // license.
      iRet = m_IHYALicenseGen.getUserCount();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }


    return iRet;
  }



  /**
   * Method Name: authorizeUser
   * Description: Used To Check BaseFlag, UserCount, And Issue Num
   * Return       Boolean
   *              TRUE If The User May Log In, Else FALSE
   * Exception    LicenseException
   */

  public synchronized Boolean authorizeUser(IHYASessionHook hook) throws com.brinera.analyzer.utils.exception.license.LicenseException {
    int iCount = 0;
    int iUserCount = 0;
    int iCurrent = 0;
    int iMaxUsers = 0;
    boolean bVerbose = false;

    java.util.Date expdate = (java.util.Date) null;
    java.util.Date currdate = (java.util.Date) null;

    try {

      // Master key logins bypass every check and are never added to the user map, so they never
      // count toward the limit.
      if (this.m_bmasterKey == true) {
        return Boolean.TRUE;
      }

      if ((m_IHYALicenseGen == null) && !m_bInitialized) {
        System.out.println("UNABLE TO RETRIEVE LICENSING MANAGER: LICENSING MANAGER MUST BE INITIALIZED PRIOR TO VALIDATION OF USERS");

        return Boolean.FALSE;
      }

      // These values are read before the hook is checked, so a generator failure returns FALSE
      // even for a null hook.
      expdate = m_IHYALicenseGen.getDate();
      int iBFlag = m_IHYALicenseGen.getBaseFlag();
      int lissueNum = m_IHYALicenseGen.getIssueNum();
      int iMUsers = m_IHYALicenseGen.getUserCount();


      if (hook == (IHYASessionHook) null) {
        System.out.println("Unable to Retrieve New User Session TCP/IP Entry. Unable to Add to Users Entrys List.");
        return Boolean.FALSE;
      }

      // The session is added before counting, so the count includes this login. With a limit of 3
      // and three clients already in the map, a new client makes 4 and the check fails.
      Boolean bAdd = addUserEntry(hook);

      if (bAdd == Boolean.FALSE) {
        System.out.println(new StringBuffer().append("Unable to Add New User TCP/IP Entry:").append(hook.getClientID()).append(" to Current Users Entrys List.").toString());
        return Boolean.FALSE;
      }

      iUserCount = getActiveUserCount();

      // Base flag 1 marks an evaluation license
      if (iBFlag == 1) {
        currdate = new java.util.Date();

        // bVerbose is always false, so dates below use the MM/dd/yyyy form.
        if (bVerbose) {
          System.out.println(new StringBuffer().append("Expiration Date: ").append(expdate).append(" Current Date: ").append(currdate).toString());

        }

        String strExpDate = formatDate(bVerbose, expdate);
        String strCurrDate = formatDate(bVerbose, currdate);

        // Issue number 0 is the generated temporary key. Its limit is fixed at 3 regardless of the
        // generator's user count.
        if (lissueNum == 0) {
          // after() is strict, so an expiry time equal to the current time counts as expired.
          if (expdate.after(currdate)) {
            String strExp = formatDate(bVerbose, expdate);

            System.out.println(new StringBuffer().append("1 Day Temporary Evaluation Will Expire On: ").append(strExp).toString());

            if (iUserCount <= 3) {
              System.out.println(new StringBuffer().append("Setting Current User Count To: ").append(iUserCount).append(" Users. Maximum Concurrent Licensed User Count is 3 Users.").toString());

              return Boolean.TRUE;
            }

            System.out.println("Unable to Login User. Maximum Concurrent Licensed User Count Reached Of 3 Users.");
            return Boolean.FALSE;
          }

          System.out.println(new StringBuffer().append("1 Day Temporary Evaluation Has Expired On: ").append(strExpDate).append(" Current Date Is: ").append(strCurrDate).toString());
          return Boolean.FALSE;
        }

        if (expdate.after(currdate)) {
          System.out.println(new StringBuffer().append("Evaluation: Issue Number: ").append(lissueNum).append(" Will Expire On: ").append(strExpDate).append(" Current Date Is: ").append(strCurrDate).toString());

          if (iUserCount <= iMUsers) {
            System.out.println(new StringBuffer().append("Setting Current User Count To: ").append(iUserCount).append(" Users. Maximum Concurrent Licensed User Count is: ").append(iMUsers).append(" Users.").toString());

            return Boolean.TRUE;
          }

          // Past the limit, a non-zero issue evaluation still admits the user and only logs the
          // overage.
          System.out.println(new StringBuffer().append("Maximum Concurrent Licensed User Count Reached Of ").append(iMUsers).append(" Users.  Login Allowed. Setting Current User Count To: ").append(iUserCount).append(" Users. Please Contact Your Hyperion Representative To Obtain Additional Licenses.").toString());

          return Boolean.TRUE;

        }
        else {
          System.out.println(new StringBuffer().append("Evaluation: Issue Number: ").append(lissueNum).append(" Has Expired On: ").append(strExpDate).append(" Current Date Is: ").append(strCurrDate).toString());
          return Boolean.FALSE;
        }
      }
      else {
        // Non-evaluation licenses never check the expiry date and always return TRUE here, over
        // the limit or not.
        if (iUserCount <= iMUsers) {
          System.out.println(new StringBuffer().append("Setting Current User Count To: ").append(iUserCount).append(" Users. Maximum Concurrent Licensed User Count Is: ").append(iMUsers).append(" Users.").toString());
          return Boolean.TRUE;
        }


        System.out.println(new StringBuffer().append("Maximum Concurrent Licensed User Count Reached Of ").append(iMUsers).append(" Users.  Login Allowed. Setting Current User Count To: ").append(iUserCount).append(" Users. Please Contact Your Hyperion Representative To Obtain Additional Licenses.").toString());
        return Boolean.TRUE;

      }

    }
    catch (Exception e) {
      // Exceptions are reported as a refused login (FALSE) rather than thrown, despite the throws
      // clause.
      System.out.println("UNABLE TO LOGIN USER. EXCEPTION WHILE CHECKING LICENSING, OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());

      return Boolean.FALSE;
    }


  }

}
