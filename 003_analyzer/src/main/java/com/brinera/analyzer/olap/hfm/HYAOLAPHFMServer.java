package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPHFMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseCubeList;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.adm.HssAppWrapper;
import com.brinera.ap.adm.HssServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * HFM implementation of the OLAP server interface.
 */
public class HYAOLAPHFMServer extends HYAOLAPBase implements
                                                 IHYAOLAPServer,
                                                 IHYAOLAPHFMServerExtended
{
   static final String dbNameID = "DatabaseNames";

   /** Return value place holder */
   int[] ORDINAL = new int[1];

   protected String  DRIVER_NAME = "HsvADMDriver";

    /**
    * A reference to the interface to the OLAP Gen subsystem.
    */
   protected HYAOLAPHFMGen m_OLAPGen;

   /**
    * The server name.
    */
   protected String m_strServerName;

   /**
    * This variable indicates if the current session is logged in.
    */
   protected Boolean m_bLoggedIn;

   /** The linked list of connected databases */
   protected LinkedList m_lDatabases;

   /**
    * Constructor
    * @param strXMLClassName the implemenation classname of the class that is used
    * for parsing XML messages.
    */
   public HYAOLAPHFMServer(String strXMLClassName)
   {
      // let the base class set the XML parser class.
      setXMLParserClass(strXMLClassName);

      m_strServerName = "";
      m_OLAPGen = null;
      m_bLoggedIn = new Boolean(false);

      m_lDatabases = new LinkedList();
   } // end constructor


   /**
    * Clears all information in the class instance including
    * all objects in the containment hiearachy.
    *
    * You do not need to call the <CODE>clear()</CODE> method if you are
    * going to call the <CODE>destroy()</CODE> immediately after.
    */
   public void clear()
  {
    if(m_lDatabases!=null)
    {
      for(Iterator dbItr = m_lDatabases.iterator(); dbItr.hasNext(); )
      {
        ((HYAOLAPHFMDatabase)dbItr.next()).destroy();
      }
      m_lDatabases.clear();
    }
  } // end clear()


   /**
    * Destroy all containment objects in this class,
    * then also destroy itself, clearing all references.
    */
   public void destroy()
   {
      clear();
      m_lDatabases=null;
   } // end destroy()


   /**
    * getName
    * @returns the name of server name held by this object.
    */
   public String getName()
   {
      return m_strServerName;
   } // end getName()


   /**
    * setServerName
    * @param strServerName the server name
    */
   public void setServerName(String strServerName)
   {
      // assign local value
      m_strServerName = strServerName;
   } // end setServerName()


   /**
    * Sets the reference to the OLAP Gen object.
    *
    * @param olapGen the OLAP Gen object.
    */
   public void setOLAPGen(HYAOLAPHFMGen olapGen)
   {
      m_OLAPGen = olapGen;
   } // end setOLAPGen()


   /**
    * Gets the reference to the OLAP Gen object.
    *
    * @returns a reference to the OLAP Gen object.
    */
   public HYAOLAPHFMGen getOLAPGen()
   {
      return m_OLAPGen;
   } // end getOLAPGen()


   /**
    * Determines if the current session is logged into the server.
    *
    * Requires no reference to the database.
    * @returns true if the current session was previously logged into the server.
    */
   public Boolean isLoggedIn()
   {
      return new Boolean(m_bLoggedIn.booleanValue());
   } // end isLoggedIn()


   /**
    * Logs into a database. Not implemented for HFM.
    *
    * @returns always <CODE>null</CODE>.
    */
   public Boolean doLogin(String serverName,
                          String dbName,
                          String userName,
                          String password)
   {
      return null;
   } // end doLogin()


   /**
    * Logout to the server at the end of a session. Not implemented for HFM.
    *
    * @returns always <CODE>null</CODE>.
    */
   public Boolean doLogout()
   {
      return null;
   } // end doLogout()


   /**
    * Gets the database with the informtion
    * contained in the XML in the java object instance corresponding
    * to the connection XML
    *
    * @param strConnection the connection XMLs in string form, as in
    * <CODE><connect><userinfo>userinfodata</userinfo><connectinfo>dbinfodata</connectinfo></connect></CODE>
    *
    * @returns The pointer to the database instance.
    *
    * @throws HYAOLAPException when there is a problem parsing the arguments or connecting to server.
    */
   public IHYAOLAPDatabase getDatabase(String strConnection) throws HYAOLAPException
   {
      String strXMLConnectInfo;
      String strXMLUserInfo;
      String strDbName;
      String strUserName;
      String strPassword;

      // create the connection object for parsing connect arguments
      HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());
      // parse the arguments
      connection.objectFromXML(strConnection);

      // get xml from the appropriate parameters
      strXMLConnectInfo = connection.getConnectInfo();

      // parse the connect info
      HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo(getXMLParserClass());
      connectInfo.objectFromXML(strXMLConnectInfo);

      // do the connection information
      strXMLUserInfo = connection.getUserInfo();

      // parse the user info
      HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
      userInfo.objectFromXML(strXMLUserInfo);

      // parse the user and database information
      strDbName = connectInfo.getAppName();
      strUserName = userInfo.getUserName();
      strPassword = userInfo.getPassword();

      return getDatabase(strDbName, strUserName, strPassword);
   } // end getDatabase()


   /**
    * Gets a HYAOLAPHFMDatabase object matching the given database
    * name and user credentials, connecting a new one if none is cached.
    *
    * @param strDbName the database name
    * @param strUserName the user name
    * @param strPassword the password for the user
    *
    * @returns The pointer to the database instance, or <CODE>null</CODE>
    * if the connection failed.
    *
    * @throws HYAOLAPException when there is a problem parsing the
    *  arguments or connecting to server.
    */
   public IHYAOLAPDatabase
          getDatabase(String strDbName, String strUserName, String strPassword)
          throws HYAOLAPException
   {
      HYAOLAPHFMDatabase db = null;

      try
        {
            // Find if the database already exists in the database list
            for(Iterator dbIterator = m_lDatabases.iterator(); dbIterator.hasNext(); )
            {
                db = (HYAOLAPHFMDatabase)dbIterator.next();
                if(db.matchDatabase(strDbName, strUserName, strPassword))
                {
                    break;
                }
                db = null;
            }
            // If object is not instantiated, then create a new HYAOLAPHFMDatabase object
            // for the database array list and set for returning.
            if(db==null)
            {
               db = new HYAOLAPHFMDatabase(getXMLParserClass());
               if (db!=null)
               {
                     if(db.connect(this, strDbName, strUserName, strPassword))
                     {
                        m_lDatabases.add(db);
                     }
                     else
                     {
                        db = null;
                     }
               } // else not instantiated database to perform connections
            } // else database already created
        } // end try
      catch (HYAOLAPException e)
        {
            HYAUtil.DebugExceptionOut(e);
            db = null;
            // rethrow the exception that we caught wrapped in a standard error
            throw new HYAOLAPException(100, 
                                       1, 
                                       false, 
                                       ((HYAException)e).getMessage(), 
                                       e);
        } // end catch
      catch (Exception ex)
        {
            HYAUtil.DebugExceptionOut(ex);
            db = null;
            throw new HYAOLAPException(100, 
                                       1, 
                                       false, 
                                       ex.getMessage(), 
                                       ex);
        } // end catch

      return db;
   } // end getDatabase()


   /**
    * Gets a list of database names contained in the server
    *
    * @returns a list of database names
    */
   public List getDatabaseNames()
   {
      LinkedList result = new LinkedList();
      IHYAOLAPNamedObject dbObj;
      // step through previously connected databases in server for requested name
      for(Iterator dbIterator = m_lDatabases.iterator(); dbIterator.hasNext();)
      {
         dbObj = (IHYAOLAPNamedObject) dbIterator.next();
         result.add(dbObj.getName());
      } // end step through previously connected databases
      return result;
   } // end getDatabaseNames()


   /**
    * Gets the list of databases connected through this server.
    *
    * @returns list of connected database objects.
    */
   public List getDatabases()
   {
      return m_lDatabases;
   } // end getDatabases()


   /**
    * Gets a list of available database and cube names contained in the server
    * based on user XML login information
    *
    * @param strConnection the connection XMLs in string form, as in
    * <CODE><connect><userinfo>userinfodata</userinfo></connect></CODE>
    *
    * @returns a list of HYAOLAPDatabaseCubeList objects.
    *
    * @throws HYAOLAPException if there was a problem getting the list of names.
    */
   public HYAOLAPDatabaseList getAvailableDBandCubeNames(String strConnection)
                                                      throws HYAOLAPException
   {
      HYAOLAPDatabaseList result;

      String strXMLUserInfo;
      String strUserName;
      String strPassword;

      // create the connection object for parsing connect arguments
      HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());

      // parse the arguments
      connection.objectFromXML(strConnection);

      // do the connection information
      strXMLUserInfo = connection.getUserInfo();

      // parse the user info
      HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
      userInfo.objectFromXML(strXMLUserInfo);

      // parse the user and database information
      strUserName = userInfo.getUserName();
      strPassword = userInfo.getPassword();

      // get the available names
      result = getAvailableDBandCubeNames(strUserName, strPassword);

      return result;
   } // end getAvailableDBandCubeNames()


   /**
    * Gets a list of available database and cube names contained in the server
    * based on plain user information. Always returns a single "Demo"
    * database with a single "Demo" cube.
    *
    * @param strUserName the user name
    * @param strPassword the password for the user
    *
    * @returns a list of HYAOLAPDatabaseCubeList objects.
    *
    * @throws HYAOLAPException if there was a problem getting the list of names.
    */
   public HYAOLAPDatabaseList getAvailableDBandCubeNames(String strUserName,
                                                         String strPassword)
                                                      throws HYAOLAPException
   {
        HYAOLAPDatabaseList result = new HYAOLAPDatabaseList(getXMLParserClass(),m_strServerName);
        ArrayList cubeNames = new ArrayList();

        cubeNames.add("Demo");
        HYAOLAPDatabaseCubeList dbInfo = new HYAOLAPDatabaseCubeList(getXMLParserClass(),"Demo",cubeNames);

        result.addDBCubeList(dbInfo);

        return result;
   } // end getAvailableDBandCubeNames()


   /**
    * Gets a list of available database names contained in the server
    * based on user XML login information
    *
    * @param strConnection the connection XMLs in string form, as in
    * <CODE><connect><userinfo>userinfodata</userinfo></connect></CODE>
    *
    * @returns a list of strings representing available database names.
    *
    * @throws HYAOLAPException if there was a problem getting the list of names.
    */
   public List getAvailableDatabaseNames(String strConnection)
                                      throws HYAOLAPException
   {
      List result;

      String strXMLUserInfo;
      String strUserName;
      String strPassword;

      // create the connection object for parsing connect arguments
      HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());

      // parse the arguments
      connection.objectFromXML(strConnection);

      // do the connection information
      strXMLUserInfo = connection.getUserInfo();

      // parse the user info
      HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
      userInfo.objectFromXML(strXMLUserInfo);

      // parse the user and database information;
      // the domain component of a windows login name is dropped.
      strUserName = userInfo.getUserName();
      int parseCharIndex = strUserName.indexOf("\\");
      if (parseCharIndex >= 0)
      {
        strUserName = strUserName.substring(parseCharIndex+1);
      }

      strPassword = userInfo.getPassword();

      // get the available names
      result = getAvailableDatabaseNames(strUserName, strPassword);

      return result;
   } // end getAvailableDatabaseNames()


   /**
    * Gets a list of available database names contained in the server
    * based on plain user information
    *
    * @param strUserName the user name
    * @param strPassword the password for the user
    *
    * @returns a list of strings representing available database names.
    *
    * @throws HYAOLAPException if there was a problem getting the list of names.
    */
   public List getAvailableDatabaseNames(String strUserName,
                                         String strPassword)
                                      throws HYAOLAPException
   {
      LinkedList dbNameList = new LinkedList();
      // ADM Server
      HssServer admServer = null;
      // App (database) iterator
      IAPIterator appIterator = null;
      // HssAppWrapper object
      HssAppWrapper appObj = null;
      String appName;

      try
      {
          // create local instance of admServer
          admServer = new HssServer(m_strServerName);

          // connect to the server with the given credentials
          admServer.openConnection(DRIVER_NAME,
                                   strUserName,
                                   strPassword);

          // list all Apps (databases)
          appIterator = admServer.getChildIterator("AppWrapper");
          for (appIterator.first(); !appIterator.done(); appIterator.next())
          {
              appObj = (HssAppWrapper)appIterator.item(ORDINAL);
              appName = appObj.getName();
              dbNameList.add(appName);
          }
      } // end try
      catch (Exception e)
      {
          HYAUtil.DebugExceptionOut(e);
          throw new HYAOLAPException(100, 
                                     1, 
                                     false, 
                                     e.getMessage(), 
                                     e);
      } // end catch
      finally
      {
         appObj = null;
         appIterator = null;

         if (admServer != null)
         {
            try
            {
               admServer.closeConnection();
               admServer = null;
            } // end try
            catch (APException e)
            {
               HYAUtil.DebugExceptionOut(e);
            } // end catch
         } // end if
      } // end finally

      return dbNameList;
   } // end getAvailableDatabaseNames()


   /**
    * Gets a list of available subvar names contained in the server
    * based on plain user information. Not implemented for HFM.
    *
    * @param strUserName the user name
    * @param strPassword the password for the user
    *
    * @returns an empty list.
    *
    * @throws HYAOLAPException if there was a problem getting the list of names.
    */
   public List getSubVarNames(String strUserName,
                              String strPassword)
      throws HYAOLAPException
   {
      LinkedList result = new LinkedList();

      return result;
   } // end getSubVarNames()


   /**
    * Gets the SubVar value corresponding to the specified SubVar name.
    * Not implemented for HFM.
    *
    * @param svName the SubVar name
    * @param strUserName the user name
    * @param strPassword the password
    *
    * @returns always <CODE>null</CODE>.
    *
    * @throws HYAOLAPException if there was a problem getting the value.
    */
   public String getSubVar(String svName,
                           String strUserName,
                           String strPassword)
      throws HYAOLAPException
    {
      String result = null;

      return result;
    } // end getSubVar()


   /**
    * Gets the SubVar value corresponding to the specified SubVar name
    * currently cached in this server instance. Not implemented for HFM.
    *
    * @param strName the SubVar name
    *
    * @returns always an empty string.
    */
   public String getSubVarValue(String strName)
    {
      return "";
    } // end getSubVarValue()


   /**
    * Returns a reference to itself, since we know
    * the class implemented is extended.
    *
    * @returns a pointer to itself.
    */
   public IHYAOLAPServerExtended getExtendedInterface()
   {
   		return this;
   } // end getExtendedInterface()


   /**
    * Gets a list of user names depending on the XML data provided.
    * Not implemented for HFM.
    *
    * @param strConnection the connection XMLs in string form.
    *
    * @returns always <CODE>null</CODE>.
    *
    * @throws HYAOLAPException if there was a problem getting the list of names.
    */
   public List getUserNames(String strConnection)
      throws HYAOLAPException
   {
            return null;
   } // end getUserNames()


     /**
    * Gets a list of user names for the given credentials.
    * Not implemented for HFM.
    *
    * @param strUserName the user name.
    * @param strPassword the user's password.
    *
    * @returns always <CODE>null</CODE>.
    *
    * @throws HYAOLAPException if there was a problem getting the list of names.
    */
   public List getUserNames(String strUserName
                           ,String strPassword)
      throws HYAOLAPException
   {
            return null;
   } // end getUserNames()


   /**
    * Validates the user and password depending on the XML data provided
    *
    * @param strConnection the connection XMLs in string form, as in
    * <CODE><connect><userinfo>userinfodata</userinfo></connect></CODE>
    *
    * @return a bit field with the lowest two bits meaning:
    * 00 - Valid user name and password
    * 01 - Invalid password
    * 10 - Invalid user name
    * 11 - Both User and Password are invalid
    */
      public Integer validateUser(String strConnection)
      {
            HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());

            // parse the arguments
            connection.objectFromXML(strConnection);

            // do the connection information
            String strXMLUserInfo = connection.getUserInfo();

            // parse the user info
            HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
         userInfo.objectFromXML(strXMLUserInfo);

            // parse the user and database information
         String strUserName, strPassword;

            strUserName = userInfo.getUserName();
         strPassword = userInfo.getPassword();

         // call the function with parameters
         return validateUser(strUserName, strPassword, strUserName, strPassword);

         }  // end validateUser()


   /**
    * Validates the user and password depending on the XML data provided
    *
    * @param strConnection the connection XMLs in string form, as in
    * <CODE><connect><userinfo>userinfodata</userinfo></connect></CODE>
    *
    * @param strEssUserName the user name to validate
    *
    * @param strEssPassword the user's password
    *
    * @return a bit field with the lowest two bits meaning:
    * 00 - Valid user name and password
    * 01 - Invalid password
    * 10 - Invalid user name
    * 11 - Both User and Password are invalid
    */
      public Integer validateUser(String strConnection, String strEssUserName, String strEssPassword)
      {
            HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());

            // parse the arguments
            connection.objectFromXML(strConnection);

            // do the connection information
            String strXMLUserInfo = connection.getUserInfo();

            // parse the user info
            HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
         userInfo.objectFromXML(strXMLUserInfo);

            // parse the user and database information
         String strUserName, strPassword;

            strUserName = userInfo.getUserName();
         strPassword = userInfo.getPassword();

         // call the function with parameters
         return validateUser(strUserName, strPassword, strEssUserName, strEssPassword);

         }  // end validateUser()


   /**
    * Validates the user and password.
    *
    * @param strUserName the user name.
    * @param strPassword the user's password.
    *
    * @return the result of the four-argument validateUser.
    */
      public Integer validateUser(String strUserName, String strPassword)
      {
         return validateUser(strUserName, strPassword, strUserName, strPassword);
      }  // end validateUser()


   /**
    * Validates the user and password. Not implemented for HFM.
    *
    * @param strUserName the user name of the connecting account.
    * @param strPassword the password of the connecting account.
    * @param strEssUserName the user name to validate.
    * @param strEssPassword the password to validate.
    *
    * @return always -1.
    */
      public Integer validateUser(String strUserName, String strPassword, String strEssUserName, String strEssPassword)
      {
        IAPTransaction tr               = null;
        IAPActionInstance userAccount    = null;
            // ADM Server
        HssServer admServer         = null;
            // Status flag for the connect to the sever
         boolean bConnect            = false;
         int iStatus = -1;

         return new Integer( iStatus );

        }  // end validateUser()


   /**
     * Sets a new password for a user account depending on the XML data provided.
    *
    * @param strConnection the connection XMLs in string form, as in
    * <CODE><connect><userinfo>userinfodata</userinfo></connect></CODE>
    *
    * @param strEssUserName the user name whose password is set
    *
    * @param strEssNewPassword the new password
    *
    * @return the result of the four-argument setPassword.
    */
    public Integer setPassword(String strConnection, String strEssUserName, String strEssNewPassword)
    {
        HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());

            // parse the arguments
            connection.objectFromXML(strConnection);

            // do the connection information
            String strXMLUserInfo = connection.getUserInfo();

            // parse the user info
            HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
         userInfo.objectFromXML(strXMLUserInfo);

            // parse the user and database information
         String strUserName, strPassword;

            strUserName = userInfo.getUserName();
         strPassword = userInfo.getPassword();

         // call the function with parameters
         return setPassword(strUserName, strPassword, strEssUserName, strEssNewPassword);

        } // end setPassword()


    /**
     * Sets a new password for a user account. Not implemented for HFM.
    *
    * @param strUserName the user name of the connecting account.
    * @param strPassword the password of the connecting account.
    * @param strEssUserName the user name whose password is set.
     * @param strEssNewPassword the new password for the user account.
    *
    * @return always 0.
    */
    public Integer setPassword(String strUserName, String strPassword, String strEssUserName, String strEssNewPassword)
    {
         int iStatus = 0;

         return new Integer( iStatus );

        } // end setPassword()


   /**
    * Changes the password of a user account depending on the XML data provided
    *
   * @param strConnection the connection XMLs in string form, as in
   * <CODE><connect><userinfo>userinfodata</userinfo></connect></CODE>
    *
   * @param strEssUserName the user name whose password is changed
   * @param strEssOldPassword the user's current password
   * @param strEssNewPassword the user's new password
    *
   * @return the result of the five-argument changePassword.
    */
    public Integer changePassword(String strConnection, String strEssUserName, String strEssOldPassword, String strEssNewPassword)
    {
        HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());

      // parse the arguments
      connection.objectFromXML(strConnection);

      // do the connection information
      String strXMLUserInfo = connection.getUserInfo();

      // parse the user info
      HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
      userInfo.objectFromXML(strXMLUserInfo);

      // parse the user and database information
      String strUserName, strPassword;

      strUserName = userInfo.getUserName();
      strPassword = userInfo.getPassword();

      // call the function with parameters
         return changePassword(strUserName, strPassword, strEssUserName, strEssOldPassword, strEssNewPassword);

        }

    /**
    * Changes the password of a user account. Not implemented for HFM.
    *
    * @param strUserName the user name of the connecting account.
    * @param strPassword the password of the connecting account.
    * @param strEssUserName the user name whose password is changed.
     * @param strEssOldPassword user's current password.
     * @param strEssNewPassword user's new password.
    *
   * @return always 0.
    */
    public Integer changePassword(String strUserName, String strPassword, String strEssUserName, String strEssOldPassword, String strEssNewPassword)
    {
         int iStatus = 0;

         return new Integer( iStatus );

        }  // end changePassword()


    /**
    * Check at the next login if a user account will have to change the password
    * depending on the XML data provided
    *
    * @param strConnection the connection XMLs in string form, as in
    * <CODE><connect><userinfo>userinfodata</userinfo></connect></CODE>
    *
    * @return the result of the four-argument needToChangePassword.
    *
    */
    public Boolean needToChangePassword(String strConnection, String strEssUserName, String strEssPassword)
    {
        HYAOLAPXMLConnect connection = new HYAOLAPXMLConnect(getXMLParserClass());

            // parse the arguments
            connection.objectFromXML(strConnection);

            // do the connection information
            String strXMLUserInfo = connection.getUserInfo();

            // parse the user info
            HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
         userInfo.objectFromXML(strXMLUserInfo);

            // parse the user and database information
         String strUserName, strPassword;

            strUserName = userInfo.getUserName();
         strPassword = userInfo.getPassword();

      // call the function with parameters
         return needToChangePassword(strUserName, strPassword, strEssUserName, strEssPassword);

        } // end needToChangePassword()


    /**
    * Check at the next login if a user account will have to change the password.
    * Not implemented for HFM.
    *
    * @param strUserName the user name of the connecting account.
    * @param strPassword the password of the connecting account.
    * @param strEssUserName the user name to check.
     * @param strEssPassword the user's password.
    *
    * @return always false.
    *
    */
    public Boolean needToChangePassword(String strUserName, String strPassword, String strEssUserName, String strEssPassword)
    {
         boolean bStatus = false;

         return new Boolean( bStatus );

        }

} // end HYAOLAPHFMServer
