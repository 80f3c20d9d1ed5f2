package com.brinera.analyzer.utils.license.licensemgr;

import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.license.licensegen.HYALicense;
import com.brinera.analyzer.utils.license.licensegen.IHYALicenseGen;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;

/**
 *        HYPERION ANALYZER APPLICATION LICENSING MANAGER
 *
 *        THIS CLASS IS DESIGNED TO MANAGE HYPERION ANALYZER LICENSE KEYS
 *
 *        @see IHYALicenseMgr
 *
 **/

public final class HYALicenseMgr implements
    IHYALicenseMgr,
    Serializable
{
    //********************MEMBERS********************\\

    /**
     * <dl>
     * <dd>IHYAGlobalProps m_IHYAGlobalProps
     * <dd>MEMBER VALUES A PROPERTIES OBJECT THAT WILL RETRIEVE THE ANALYZER PROPERTIES.
     * <dd>IF THIS VALUE IS NULL LICENSING CANNOT BE INITIALIZED.
     * </dl>
     */
    public IHYAGlobalProps m_IHYAGlobalProps               = null;

    /**
     * <dl>
     * <dd>boolean m_bmasterKey
     * <dd>MEMBER INDICATES IF WE USE THE UNIVERSAL INTERNAL MASTER KEY
     * </dl>
     */
    protected boolean m_bmasterKey                         = false;

    /**
     * <dl>
     * <dd>boolean m_bInitialized
     * <dd>MEMBER INDICATES INITIALIZATION STATUS OF THE LICENSING
     * <dd>MANAGER AND LICENSING CLASS
     * </dl>
     */
    protected boolean m_bInitialized          		   = false;

    /**
     * <dl>
     * <dd>IHYALicenseGen m_IHYALicenseGen
     * <dd>MEMBER VALUES A LICENSE PARSER
     * <dd>THIS OBJECT IS RESPONSIBLE FOR VALIDATING THE USERS LICENSE KEY and RETURNING
     * <dd>USER COUNT and EXPIRATION DATE
     * </dl>
     */
    protected IHYALicenseGen m_IHYALicenseGen        	   = null;

    /**
     * <dl>
     * <dd>String m_strSerialNum
     * <dd>MEMBER KEEPS LOCAL COPY OF THE SERIAL NUMBER (Hyperion License Key)
     * </dl>
     */
    protected String m_strSerialNum                        = null;

    /**
     * <dl>
     * <dd>int m_intIssueNum
     * <dd>MEMBER KEEPS LOCAL COPY OF THE ISSUE NUMBER
     * </dl>
     */
    protected int    m_intIssueNum   				   	   = 0;

    /**
     * <dl>
     * <dd>int m_intUserCount
     * <dd>MEMBER KEEPS LOCAL COPY OF THE USER COUNT
     * </dl>
     */
    protected int    m_intUserCount                        = 0;

    /**
     * <dl>
     * <dd>int m_intDate
     * <dd>MEMBER KEEPS LOCAL COPY OF THE EXPIRATION DATE
     * </dl>
     */
    protected int    m_intDate                             = 0;

    /**
     * <dl>
     * <dd>Date m_Date
     * <dd>MEMBER KEEPS LOCAL COPY OF THE EXPIRATION DATE
     * </dl>
     */
    protected Date   m_Date   					   		   = null;

    /**
     * <dl>
     * <dd>TreeMap m_mapUserEntry
     * <dd>MEMBER Tree Map OF USER ENTRY TCP/IP Addresses that are logged in.
     * <dd>These are the user count entries
     * </dl>
     */
    protected TreeMap m_mapUserEntry                      = null;

    /**
     * <dl>
     * <dd>int m_intClientType
     * <dd>MEMBER DETERMINES THE TYPE OF CALLER AND HELPS TO DETERMINE
     * <dd>SERVER INSTALLATION FROM CLIENT DEMO IT CAN TAKE
     * <dd>TWO VALUES:
     * <dd><ul><i>
     * <li>M_INT_CLIENT_TYPE_CLIENT
     * <li>M_INT_CLIENT_TYPE_SERVER
     * </i></ul>
     * </dl>
     */
    protected int m_intClientType 					       = 0;

    //********************METHODS********************\\

    /**
     * DEFAULT CONSTRUCTOR
     */
	public HYALicenseMgr()
	{
		super();
		// The class is final, so no subclass override of init can run before construction
		// completes.
		this.init();
	}

	/**
	 * METHOD DESIGNED TO HANDLE INITIALIZATION OF THE OBJECT
	 */
	protected void init()
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>init()</CODE>_INITIALIZE_MEMBER_VARIABLES">
		 * <ul><b>16.1</b> INITIALIZE MEMBER VARIABLES</ul>
		 * </A>
		 */
		//////////////////////////////////////
		m_bmasterKey            = false;
		m_bInitialized          = false;
		m_strSerialNum          = new String();
		m_intIssueNum           = 0;
		m_intUserCount          = 0;
		m_intDate               = 0;
		m_Date                  = new Date();
		m_mapUserEntry			= new TreeMap();
		// Every manager starts with an empty user map and its own license object.
		m_IHYALicenseGen		= new HYALicense();
		//////////////////////////////////////
		/**
		 * <A NAME="<CODE>init()</CODE>_DEFAULT_TO_NOT_SERVER_MODE">
		 * <ul><b>16.2</b> <b>DEFAULT TO NOT SERVER MODE</b></ul>
		 * </A>
		 */
		//////////////////////////////////////
		m_intClientType         = 0;
	}


    //////////////////////////////////////
	public void setGlobalProps(IHYAGlobalProps GlobalProps) throws HYALicenseException
	{
		m_IHYAGlobalProps	= GlobalProps;
	}

    //////////////////////////////////////
	public String getGlobalProp(String strGlobalPropName)
	{
		String ret = null;
		// Throws NullPointerException if setGlobalProps has not been called.
		ret = m_IHYAGlobalProps.getGlobalPropValue(strGlobalPropName);
		return ret;
	}

	//////////////////////////////////////
	public void setClientType(int intClientNum) throws HYALicenseException
	{
		m_intClientType = intClientNum;
	}
	//////////////////////////////////////
	protected int getClientType()
	{
		return m_intClientType;

	}

	//////////////////////////////////////
	protected String generateTempKey()
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>generateTempKey()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>17.1</b> RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		String strRet			= null;
		//////////////////////////////////////

		try
		{
			//////////////////////////////////////
			/**
			 * <A NAME="<CODE>generateTempKey()</CODE>_GENERATE_THE_TMP_DEMO_KEY">
			 * <ul><b>17.2</b> <b>GENERATE THE TMP DEMO KEY</b></ul>
			 * </A>
			 */
			//////////////////////////////////////
			strRet                     = m_IHYALicenseGen.generateTmpKey(3);
			// The generated key is loaded into the license object before any property is written.
			// If loading throws, the properties keep their previous values. A generated key is
			// always marked with the version-6 value.
			m_IHYALicenseGen.setSerialNum(strRet, M_STR_GBL_PROP_LICENSE_KEY_VER_VALUE_6);

			// Writing the key and version back into the global properties makes later reads of
			// LicenseKey return the temporary key.
			m_IHYAGlobalProps.setGlobalPropValue(M_STR_GBL_PROP_LICENSE_KEY,strRet);
			m_IHYAGlobalProps.setGlobalPropValue(M_STR_GBL_PROP_LICENSE_KEY_VER,M_STR_GBL_PROP_LICENSE_KEY_VER_VALUE_6);
			}
		catch(Exception eSo )
		{
			//IF THERE IS AN ERROR RETURN NULL. INITIALIZATION OF LICENSING IN DEMO MODE FAILED
			strRet = null;
			}

		// null means failure; any exception from generating, loading or storing is swallowed
		// above.
		return strRet;

	}

	/**
	 * Chooses how logins are validated: the master key, the configured key, or, in server mode
	 * only, a generated temporary key. It returns FALSE without throwing when no properties are
	 * set or no key is usable. Any exception is wrapped in a HYALicenseException.
	 */
	public Boolean initLicensing() throws HYALicenseException
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>initLicensing()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>18.1</b> RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		Boolean bRet					= Boolean.FALSE;
		//////////////////////////////////////
		/**
		 * <A NAME="<CODE>initLicensing()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>18.2</b> ALLOW A TEMPORARY DEMO KEY</ul>
		 * </A>
		 */
		//////////////////////////////////////
		Boolean bAllowTmpDemo			= Boolean.FALSE;
		//////////////////////////////////////
		/**
		 * <A NAME="<CODE>initLicensing()</CODE>_INITIALIZE_THE_LICENSING_OBJECT">
		 * <ul><b>18.3</b> <b>INITIALIZE THE LICENSING OBJECT</b></ul>
		 * </A>
		 */
		//////////////////////////////////////

		try
		{
			// setGlobalProps must be called before this method.
			if( m_IHYAGlobalProps == null )
			{
				System.out.println("UNABLE TO INITIALIZE LICENSING MANAGER: FAILED TO FIND analyzer.properites FILE: SYSTEM WILL NOT BE ABLE TO LOGIN USERS");
				return bRet;
			}

			//////////////////////////////////////
			/**
			 * <A NAME="<CODE>initLicensing()</CODE>_GET_THE_LICENSING_KEY">
			 * <ul><b>18.4</b> <b>GET THE LICENSING KEY</b></ul>
			 * </A>
			 */
			//////////////////////////////////////
			String strLicenseKey = m_IHYAGlobalProps.getGlobalPropValue(M_STR_GBL_PROP_LICENSE_KEY );

			if( m_IHYALicenseGen == null )
				m_IHYALicenseGen	= new HYALicense();

			//////////////////////////////////////
			/**
			 * <A NAME="<CODE>initLicensing()</CODE>_MASTER_KEY">
			 * <ul><b>18.4.1</b> <b>MASTER KEY</b></ul>
			 * </A>
			 */
			//////////////////////////////////////
			if( M_STR_MASTER_KEY_VALUE.equals(strLicenseKey) )
			{
				// The constant is the receiver of equals, so a missing LicenseKey property (null)
				// simply fails to match. On this path setSerialNum is never called.
				m_bmasterKey = true;
				m_bInitialized = true;
				return Boolean.TRUE;

			}

			//////////////////////////////////////
			/**
			 * <A NAME="<CODE>initLicensing()</CODE>_SERVER_MODE_ALLOWS_A_TEMPORARY_DEMO_KEY">
			 * <ul><b>18.4.2</b> <b>SERVER MODE ALLOWS A TEMPORARY DEMO KEY</b></ul>
			 * </A>
			 */
			//////////////////////////////////////
			if( getClientType() == M_INT_CLIENT_TYPE_SERVER )
			{
	    		// Only the server type may fall back to a temporary key. init leaves the type at
	    		// 0, which is M_INT_CLIENT_TYPE_CLIENT, so setClientType(M_INT_CLIENT_TYPE_SERVER)
	    		// must come before this call.
	    		bAllowTmpDemo = Boolean.TRUE;
	    	}

			//////////////////////////////////////
			/**
			 * <A NAME="<CODE>initLicensing()</CODE>_LOAD_THE_CONFIGURED_KEY">
			 * <ul><b>18.4.3</b> <b>LOAD THE CONFIGURED KEY</b></ul>
			 * </A>
			 */
			//////////////////////////////////////
	        String strLicenseKeyVer = m_IHYAGlobalProps.getGlobalPropValue(M_STR_GBL_PROP_LICENSE_KEY_VER );

	        // The result of this call alone decides between using the configured key and trying
	        // the temporary fallback.
	        Boolean bSetSerialNumSuccessful = m_IHYALicenseGen.setSerialNum(strLicenseKey, strLicenseKeyVer);

	        if( bSetSerialNumSuccessful.booleanValue() == false )
	        {
	            //////////////////////////////////////
	            /**
	             * <A NAME="<CODE>initLicensing()</CODE>_NO_VALID_KEY_AND_NO_TEMPORARY_DEMO_KEY_ALLOWED">
	             * <ul><b>18.4.4</b> <b>NO VALID KEY AND NO TEMPORARY DEMO KEY ALLOWED</b></ul>
	             * </A>
	             */
	            //////////////////////////////////////
	            if( bAllowTmpDemo == Boolean.FALSE )
	            {
	            	System.out.println("UNABLE TO INITIALIZE LICENSING MANAGER : UNABLE TO FIND A VALID KEY IN analyzer.properties FILE: SYSTEM WILL NOT BE ABLE TO LOGIN USERS ");
	            	// A client-type caller with no usable key gets FALSE here, and the properties
	            	// are left unchanged.
	            	return bSetSerialNumSuccessful;
	            }

	            // Reached only in server mode.
	            System.out.println("UNABLE TO FIND VALID KEY IN analyzer.properties. : GENERATING TEMPORARY DEMO KEY WITH THE MAX OF 3 USERS AND 1 DAY USAGE");

	            //////////////////////////////////////
	            /**
	             * <A NAME="<CODE>initLicensing()</CODE>_LOAD_THE_TEMP_TMP_DEMO_KEY_IN_THIS_OBJECT">
	             * <ul><b>18.4.5</b> <b>LOAD THE TEMP TMP DEMO KEY IN THIS OBJECT</b></ul>
	             * </A>
	             */
	            //////////////////////////////////////
	            if( generateTempKey() != null )
	            {
	            	m_bInitialized 	= true;
	            	bSetSerialNumSuccessful 	= Boolean.TRUE;
	            }
	            else
	            {
	            	// The method still returns FALSE in this case, since the value from
	            	// setSerialNum is unchanged.
	            	System.out.println("UNABLE TO INITIALIZE LICENSING MANAGER : UNABLE TO GENERATE TEMPORARY KEY: SYSTEM WILL NOT BE ABLE TO LOGIN USERS");
	            }

	        }

	        return bSetSerialNumSuccessful;

	    }
	    catch ( Exception e )
	    {
	    	String strErrorMsg = "UNABLE TO INITIALIZE LICENSING MANAGER : SYSTEM WILL NOT BE ABLE TO LOGIN USERS: OUTPUT TO FOLLOW:" + e.getMessage();
	    	System.out.println(strErrorMsg);
	        Object[] args = {e.getMessage()};
	    	throw new HYALicenseException(300,1, false, 15002, args,e);
		}

	}

	//////////////////////////////////////
	protected String dateFormatter(boolean pUseDateToString,Date pCurrentDate)
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>dateFormatter()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>19.1</b> RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		String strRet						= null;
		//////////////////////////////////////
		/**
		 * <A NAME="<CODE>dateFormatter()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>19.2</b> DATE FORMAT</ul>
		 * </A>
		 */
		//////////////////////////////////////
		DateFormat df 						= new SimpleDateFormat("MM/dd/yyyy");

	    //////////////////////////////////////
	    /**
	     * <A NAME="<CODE>dateFormatter()</CODE>_DETERMINE_IF_THE_DATE_SHOULD_BE_DATETOSTRING_OR_FORMATED">
	     * <ul><b>19.3</b> <b>DETERMINE IF THE DATE SHOULD BE DATETOSTRING OR FORMATED</b></ul>
	     * </A>
	     */
	    //////////////////////////////////////
	    if( pUseDateToString == true )
			strRet						= pCurrentDate.toString();
		else
			strRet						= df.format(pCurrentDate);

		// A new SimpleDateFormat is made on every call because that class is not thread-safe. This
		// method is reached from both synchronized and unsynchronized callers. A null date throws
		// in either branch.
		return strRet;

		}

	//**DOC** START
	//**OPERATION**: ADD A USER SESSION TO THE USER ENTRY LIST OF ITS CLIENT ID
	//**PRE-CONDITION**: PASS IN OUR USER SESSION OBJECT FROM A USER LOGGING IN
	//**POST-CONDITION**: RETURNS TRUE IF THE SESSION WAS ADDED
	//**DOC** STOP
	protected synchronized Boolean addUserEntry(IHYASessionHook pInSessionHook)
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>addUserEntry()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>20.1</b> REFERENCES</ul>
		 * </A>
		 */
		//////////////////////////////////////
		LinkedList listReference			= null;
		//////////////////////////////////////
		/**
		 * <A NAME="<CODE>addUserEntry()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>20.2</b> DEFAULT RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		Boolean bRet						= Boolean.FALSE;

		if( pInSessionHook != null )
		{
			try
			{
				String strClientID 			= pInSessionHook.getClientID();
				// Sessions are grouped by client ID. All sessions from one client ID share one
				// list and count once toward the licence.
				listReference = getUserEntry(strClientID);

				if( listReference != null )
				{
					// This changes the list stored in the map, because getUserEntry returns the
					// stored list itself.
					listReference.add(pInSessionHook);
					m_mapUserEntry.remove(strClientID);
					m_mapUserEntry.put(strClientID, listReference);
					bRet					= Boolean.TRUE;
				}
				else
				{

					LinkedList newListReference	= new LinkedList();
					newListReference.add(pInSessionHook); //START A NEW LIST FOR THIS CLIENT ID
					m_mapUserEntry.put(strClientID, newListReference);
					bRet					= Boolean.TRUE;
				}
			}
			catch(Exception eSo )
			{
				// Any exception returns FALSE, including the one thrown when a null client ID is
				// put into the TreeMap.
				bRet						= Boolean.FALSE;
			}
		}
		// A null session returns FALSE without touching the map.
		return bRet;
	}

	//**DOC** START
	//**OPERATION**: REMOVE ONE USER SESSION FROM OUR LIST
	//**PRE-CONDITION**: PASS IN OUR USER SESSION OBJECT
	//**POST-CONDITION**: REMOVE ONE USER SESSION FROM OUR LIST
	//**DOC** STOP
	protected synchronized Boolean removeUserEntry(IHYASessionHook pInSessionHook)
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>removeUserEntry()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>21.1</b> REFERENCES</ul>
		 * </A>
		 */
		//////////////////////////////////////
		LinkedList listReference			= null;
		//////////////////////////////////////
		/**
		 * <A NAME="<CODE>removeUserEntry()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>21.2</b> DEFAULT RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		Boolean bRet						= Boolean.FALSE;

		if( pInSessionHook != null )
		{
			try
			{
				//////////////////////////////////////
				/**
				 * <A NAME="<CODE>removeUserEntry()</CODE>_CHECK_THE_LICENSING_MANAGER_IS_INITIALIZED">
				 * <ul><b>21.3</b> <b>CHECK THE LICENSING MANAGER IS INITIALIZED</b></ul>
				 * </A>
				 */
				//////////////////////////////////////
				if( (m_IHYALicenseGen == null ) && ( m_bInitialized == false) )
				{
					System.out.println("UNABLE TO RETRIEVE LICENSING MANAGER: LICENSING MANAGER MUST BE INITIALIZED PRIOR TO REMOVAL OF USERS");
					return Boolean.FALSE;
				}

				// The maximum is read only for the log lines below.
				int intMaxLicensedUserCount	 = m_IHYALicenseGen.getMaxLicensedUsers();
				String strClientID 			 = pInSessionHook.getClientID();
				listReference = getUserEntry(strClientID);

				if( listReference != null )
				{
					// LinkedList.remove matches by equals and removes only the first matching
					// session.
					listReference.remove(pInSessionHook);

					if( listReference.size() > 0 )
					{
						//REPLACE THE OLD WITH THE NEW
						m_mapUserEntry.remove(strClientID);
						m_mapUserEntry.put(strClientID, listReference);
						System.out.println("Removal of User " + pInSessionHook.getSessionID() + " Successful. "+ listReference.size() +" Logins still active on " + pInSessionHook.getClientID());
					    System.out.println("Active Licensed User Count: " + getNumEntries() + " Users. Maximum Concurrent Licensed User Count is: " + intMaxLicensedUserCount + " Users." );
					}
					else
					{
						// Removing the client ID when its last session leaves is what lowers the
						// licensed count.
						m_mapUserEntry.remove(strClientID );
						System.out.println("Removal of User " + pInSessionHook.getClientID() + " Successful.");
					    System.out.println("Active Licensed User Count: " + getNumEntries() + " Users. Maximum Concurrent Licensed User Count is: " + intMaxLicensedUserCount + " Users." );
					}

			    	// TRUE means the client ID had a list, whether or not this session was found
			    	// in it.
			    	bRet			= Boolean.TRUE;
				}
				else
				{
					// No list for this client ID: nothing is removed and FALSE is returned.
					System.out.println("Removal of User " + pInSessionHook.getClientID() + ":" +pInSessionHook.getSessionID() );
					System.out.println("Active Licensed User Count: " + getNumEntries() + " Users. Maximum Concurrent Licensed User Count is: " + intMaxLicensedUserCount + " Users." );
				}
			}
			catch(Exception eSo )
			{
				// Exceptions are logged only, and FALSE is returned.
				System.out.println("Exception while Removing User License Entry: "  + eSo.getMessage() );
			}
		}
		return bRet;
	}

	//**DOC** START
	//**OPERATION**: GETS A LINKED ENTRY LIST FOR A CLIENT ID
	//**PRE-CONDITION**: PASS IN CLIENT ID
	//**POST-CONDITION**: RETURNS LINKED LIST OF USER SESSION OBJECTS
	//**DOC** STOP
	protected synchronized LinkedList getUserEntry(String pstrClientID)
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>getUserEntry()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>22.1</b> RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		LinkedList tmpMap					= null;

		// TreeMap.get(null) throws with String keys, so a null client ID returns null without a
		// lookup.
		if( pstrClientID != null )
		{
			try
			{
				tmpMap = (LinkedList)m_mapUserEntry.get( pstrClientID );
			}
			catch(Exception eSo )
			{

			}
		}

		// This is the live list held in the map, not a copy. Callers that change it change the
		// map's entry.
		return tmpMap;
	}

	//**DOC** START
	//**OPERATION**: RETURN THE CLIENT ID KEYS
	//**PRE-CONDITION**: NA
	//**POST-CONDITION**: RETURN THE CLIENT ID KEYS
	//**DOC** STOP
	protected LinkedList getUserKeyEntrys()
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>getUserKeyEntrys()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>23.1</b> RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		LinkedList listMap					= null;
		//////////////////////////////////////
		/**
		 * <A NAME="<CODE>getUserKeyEntrys()</CODE>_DEFAULT_VALUES">
		 * <ul><b>23.2</b> <b>DEFAULT VALUES</b></ul>
		 * </A>
		 */
		//////////////////////////////////////
		Set ownersIDSet 					= null;

		try
		{
			ownersIDSet = m_mapUserEntry.keySet();

			if( ownersIDSet != null )
			{
				Iterator ownersIDIter 		= ownersIDSet.iterator();
				// The result is a new list of client IDs in ascending String order, which is
				// TreeMap key order. Later changes to the map do not show in it.
				listMap 					= new LinkedList();

				while( ownersIDIter.hasNext() == true)
					listMap.add((String)ownersIDIter.next());
			}
		}
		catch(Exception eSo )
		{

		}

		// null is returned only if an exception was caught while building the list.
		return listMap;

		}

	//**DOC** START
	//**OPERATION**:	SET THE USER ENTRY MAP false=ERROR
	//**PRE-CONDITION**: NA
	//**POST-CONDITION**: SET THE USER ENTRY MAP false=ERROR
	//**DOC** STOP
	protected synchronized Boolean setUserEntryMap(TreeMap pNewMap)
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>setUserEntryMap()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>24.1</b> DEFAULT RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		Boolean bRet 						= Boolean.FALSE;

		// A null argument leaves the current map in place and returns FALSE.
		if( pNewMap == null )
			bRet 							= Boolean.FALSE;
		else
		{
			// The copy constructor builds a new map, so later changes to the caller's map do not
			// reach this one. The session lists inside are shared, not copied.
			m_mapUserEntry 					= new TreeMap(pNewMap);
			bRet 							= Boolean.TRUE;
		}

		return bRet;

	}

	/**
	 * REMOVES A USER ENTRY ONLY WHEN CALLED WITH THE TRUST CODE.
	 */ 
	public synchronized Boolean removeUserEntry(IHYASessionHook pInSessionHook, String pTrustCode) 
	     throws HYALicenseException
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>removeUserEntry()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>25.1</b> RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		Boolean bRet					= Boolean.FALSE;
		int intMaxLicensedUserCount		= 0;

		try
		{
			// Only the exact trust-code string reaches the removal. Any other string is logged and
			// FALSE is returned. A null trust code throws inside the try and is logged as
			// unsuccessful.
			if( pTrustCode.equals(M_STR_TRUST_CODE))
				bRet = removeUserEntry(pInSessionHook);
			else
				System.out.println("UNABLE TO TRUST REMOVE USER COUNT CALL");

	    }
	    catch ( Exception e )
	    {
			System.out.println("Removal of User " + pInSessionHook.getClientID()+":" +pInSessionHook.getSessionID() + " Unsuccessful.");
			System.out.println("Active Licensed User Count: " + getNumEntries() + " Users. Maximum Concurrent Licensed User Count is: " + intMaxLicensedUserCount + " Users." );
			System.out.println(e.getMessage());

		}

		return bRet;

		}

	//////////////////////////////////////
	protected int getNumEntries()
	{
		///////////////////////////////////////////////
		/**
		 * <A NAME="<CODE>getNumEntries()</CODE>_VARIABLE_DECLARATION">
		 * <ul><b>26.1</b> DEFAULT RETURN VALUE</ul>
		 * </A>
		 */
		//////////////////////////////////////
		int iRet						= 0;

		try
		{
			// This counts client IDs, not sessions, and gives 0 when no map is set.
			if( m_mapUserEntry != null )
				iRet = m_mapUserEntry.size();
		}
		catch(Exception eSo)
		{

		}

		return iRet;
	}

	//////////////////////////////////////
	public boolean isDatedEvaluationLicense()
	{
	    try
	    {
	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>isDatedEvaluationLicense()</CODE>_RETURN_TRUE_IF_THIS_IS_A_DATED_EVALUATION_LICENSE">
	         * <ul><b>27.1</b> <b>RETURN TRUE IF THIS IS A DATED EVALUATION LICENSE</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
	        if( m_IHYALicenseGen.getEvaluation() == 1 )
	            return true;

	    }
	    catch ( Exception e )
	    {
	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>isDatedEvaluationLicense()</CODE>_OUTPUT_THAT_A_PROBLEM_HAD_OCCURRED">
	         * <ul><b>27.2</b> <b>OUTPUT THAT A PROBLEM HAD OCCURRED</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
	        HYAUtil.logException(e);
	    }

	    // FALSE for any evaluation value other than 1, and also when reading the value throws.
	    return false;

		}

	//////////////////////////////////////
	public String getEvalutionDate()
	{
		try
    	{
	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>getEvalutionDate()</CODE>_RETURN_EVALUATION_DATE">
	         * <ul><b>28.1</b> <b>RETURN EVALUATION DATE</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
        	return dateFormatter(false, m_IHYALicenseGen.getDate());
    	}
    	catch ( Exception e )
    	{
			HYAUtil.logException(e);
			// An empty string, not null, signals that the date could not be read or formatted.
			return "";
    	}
	}

	//////////////////////////////////////
	public int getLicensedUsers()
	{
	    try
	    {
	    	return m_IHYALicenseGen.getMaxLicensedUsers();
	    }
	    catch ( Exception e )
	    {
			//////////////////////////////////////
			/**
			 * <A NAME="<CODE>getLicensedUsers()</CODE>_OUTPUT THAT A PROBLEM HAD OCCURRED">
			 * <ul><b>29.1</b> <b>OUTPUT THAT A PROBLEM HAD OCCURRED</b></ul>
			 * </A>
			 */
			//////////////////////////////////////
			HYAUtil.logException(e);
	    }

	    // 0 signals that the licensed count could not be read.
	    return 0;

	}


	//**DOC** START
	//**OPERATION**: RETURN AN INDICATION OF PASS OR FAILURE FROM THE LICENSING WHEN VALIDATING A USER KEY
	//**PRE-CONDITION**: INIT THE HYA LICENSE OBJECT
	//**POST-CONDITION**: RETURN AN INDICATION OF PASS OR FAILURE FROM THE LICENSING WHEN VALIDATING A USER KEY
	//**DOC** STOP
	public synchronized Boolean validateLicense(IHYASessionHook pIHYASessionHook) throws HYALicenseException
	{
	    //////////////////////////////////////
	    /**
	     * <A NAME="<CODE>validateLicense()</CODE>_VARIABLE_DECLARATION">
	     * <ul><b>30.1</b> VARIABLE DECLARATION</ul>
	     * </A>
	     */
	    //////////////////////////////////////
	    Date currentDate 				= null;

	    int intIssueNum					= 0;

	    final boolean debug 			= false;

	    // A master key returns TRUE before the session is added, so master-key logins never enter
	    // the user map and never raise the count.
	    try
	    {
	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>validateLicense()</CODE>_RETURN_PASS_CASE_FROM_MASTER_KEY">
	         * <ul><b>30.1</b>RETURN PASS CASE FROM MASTER KEY</ul>
	         * </A>
	         * <ul><i>
	         * DO NOT CALL ANY FURTHER IF YOU HAVE A MASTER LICENSE KEY</i></ul>
	         */
	        //////////////////////////////////////
	        if( m_bmasterKey == true )
	            return Boolean.TRUE;

	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>validateLicense()</CODE>_INITIALIZE_LICENSING_MGR_BEFORE_CALLING_THIS_METHOD">
	         * <ul><b>30.2</b> <b>INITIALIZE LICENSING MGR BEFORE CALLING THIS METHOD</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
	        if( (m_IHYALicenseGen == null ) && (m_bInitialized == false) )
	        {
	            System.out.println("UNABLE TO RETRIEVE LICENSING MANAGER: LICENSING MANAGER MUST BE INITIALIZED PRIOR TO VALIDATION OF USERS");
	            return Boolean.FALSE;
	        }

	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>validateLicense()</CODE>_READ_THE_LICENSE_VALUES">
	         * <ul><b>30.3</b> <b>READ THE LICENSE VALUES</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
	        Date date 					= m_IHYALicenseGen.getDate();
	        // An evaluation value of 1 selects the dated branch below. Any other value checks the
	        // user count only.
	        int intEval 				= m_IHYALicenseGen.getEvaluation();
	        intIssueNum 				= m_IHYALicenseGen.getIssueNum();
	        int intMaxLicensedUserCount = m_IHYALicenseGen.getMaxLicensedUsers();
	        int intLocalUserCount 		= 0;

	        // The license values are read before this check, so an exception while reading them
	        // also ends as FALSE through the catch below.
	        if( pIHYASessionHook == null )
	        {
	            System.out.println("Unable to Retrieve New User Session TCP/IP Entry. Unable to Add to Users Entrys List.");
	            return Boolean.FALSE;
	        }

	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>validateLicense()</CODE>_ADD_THE_USER_ENTRY">
	         * <ul><b>30.4</b> <b>ADD THE USER ENTRY</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
	        if( addUserEntry(pIHYASessionHook) == false )
	        {
	            // addUserEntry returns FALSE for a session whose client ID is null, because the
	            // String-keyed TreeMap rejects a null key. The login then fails here.
	            System.out.println("Unable to Add New User TCP/IP Entry:" + pIHYASessionHook.getClientID() + " to Current Users Entrys List.");
	            return Boolean.FALSE;
	        }


	        // The count is the number of distinct client IDs in the map, not the number of
	        // sessions. It already includes this login, because the entry was added just above.
	        // For example, two sessions from one client ID and one from another give a count of 2.
	        intLocalUserCount 			= getNumEntries();

	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>validateLicense()</CODE>_EVALUATE_AS_A_DATE">
	         * <ul><b>30.5</b> <b>EVALUATE AS A DATE</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
	        if( intEval == 1 )
	        {
	            //////////////////////////////////////
	            /**
	             * <A NAME="<CODE>validateLicense()</CODE>_OUTPUT_DEBUG_INFORMATION">
	             * <ul><b>30.5.1</b> <b>OUTPUT DEBUG INFORMATION</b></ul>
	             * </A>
	             */
	            //////////////////////////////////////
	            currentDate				= new Date();

	            if( debug == true )
	                System.out.println("Expiration Date: " + date + " Current Date: " + currentDate );

	            // With debug false the dates are logged with two-digit month, two-digit day and
	            // four-digit year. Setting it true switches to Date.toString().
	            String strExpirationDate = dateFormatter(debug, date);
	            String strCurrentDate 	 = dateFormatter(debug, currentDate);

	            //////////////////////////////////////
	            /**
	             * <A NAME="<CODE>validateLicense()</CODE>_CASE_FOR_TMP_USAGE">
	             * <ul><b>30.5.2</b> <b>CASE FOR TMP USAGE</b></ul>
	             * </A>
	             */
	            //////////////////////////////////////
	            if( intIssueNum == 0 )
	            { //TMP USAGE DATE TEST 1 DAY TEMPORARY

	                // Expiry compares the full Date values, not the formatted strings, which are
	                // used only for logging. after() is strict, so an expiry instant equal to the
	                // current time already counts as expired.
	                if( date.after(currentDate) == true )
	                {
	                    String strTmpExpirationDate = dateFormatter(debug, date);
	                    System.out.println("1 Day Temporary Evaluation Will Expire On: " + strTmpExpirationDate);

	                    //////////////////////////////////////
	                    /**
	                     * <A NAME="<CODE>validateLicense()</CODE>_EVALUATION_PASS_FOR_USER_COUNT">
	                     * <ul><b>30.5.3</b> <b>EVALUATION PASS FOR USER COUNT</b></ul>
	                     * </A>
	                     */
	                    //////////////////////////////////////
	                    if( intLocalUserCount <= 3 )
	                    {
	                        // With issue number 0 the cap is fixed at 3, and the licensed maximum
	                        // read from the key is not consulted. A fourth distinct client ID
	                        // makes the count 4 and the login is refused.
	                        System.out.println("Setting Current User Count To: " + intLocalUserCount + " Users. Maximum Concurrent Licensed User Count is 3 Users." );
	                        return Boolean.TRUE;
	                    }
	                    else
	                    {
	                        System.out.println("Unable to Login User. Maximum Concurrent Licensed User Count Reached Of 3 Users.");
	                        return Boolean.FALSE;
	                    }

	                }
	                else
	                {
	                    //IF EXPIRED
	                    System.out.println("1 Day Temporary Evaluation Has Expired On: " + strExpirationDate + " Current Date Is: " + strCurrentDate);
	                    return Boolean.FALSE;
	                }

	            }
	            else
	            { //EVALUATION DATE TEST

	                if(date.after(currentDate) == true)
	                {
	                    //IF NOT EXPIRED
	                    System.out.println("Evaluation: Issue Number: " + intIssueNum + " Will Expire On: "+ strExpirationDate +" Current Date Is: " + strCurrentDate );

	                    //////////////////////////////////////
	                    /**
	                     * <A NAME="<CODE>validateLicense()</CODE>_EVALUATION_PASS_FOR_USER_COUNT">
	                     * <ul><b>30.5.4</b> <b>EVALUATION PASS FOR USER COUNT</b></ul>
	                     * </A>
	                     */
	                    //////////////////////////////////////
	                    if( intLocalUserCount <= intMaxLicensedUserCount )
	                    {
	                        System.out.println("Setting Current User Count To: " + intLocalUserCount + " Users. Maximum Concurrent Licensed User Count is: " + intMaxLicensedUserCount + " Users." );
	                        return Boolean.TRUE;
	                    }
	                    else
	                    {
	                        // Going over the licensed count still returns TRUE; only the message
	                        // changes. In this method the only user-count refusal is the
	                        // issue-number-0 path.
	                        System.out.println("Maximum Concurrent Licensed User Count Reached Of " + intMaxLicensedUserCount + " Users.  Login Allowed. Setting Current User Count To: " + intLocalUserCount + " Users. Please Contact Your Hyperion Representative To Obtain Additional Licenses." );
	                        //LOGIN IS STILL ALLOWED OVER THE LICENSED COUNT
	                        return Boolean.TRUE;
	                    }
	                }
	                else
	                {
	                    //IF EXPIRED
	                    System.out.println("Evaluation: Issue Number: " + intIssueNum + " Has Expired On: " + strExpirationDate + " Current Date Is: " + strCurrentDate);
	                    return Boolean.FALSE;
	                }
	            }
	        }
	        else
	        { //ISSUED AS USER COUNT ONLY
	            //CHECK THE CURRENT COUNT AGAINST THE USER COUNT

	            //////////////////////////////////////
	            /**
	             * <A NAME="<CODE>validateLicense()</CODE>_USER_COUNT_TEST">
	             * <ul><b>30.5.5</b> <b>USER COUNT TEST</b></ul>
	             * </A>
	             */
	            //////////////////////////////////////
	            if( intLocalUserCount <= intMaxLicensedUserCount )
	            {
	                System.out.println("Setting Current User Count To: " + intLocalUserCount + " Users. Maximum Concurrent Licensed User Count Is: " + intMaxLicensedUserCount + " Users." );
	                return Boolean.TRUE;
	            }
	            else
	            {
	                // Same rule as the dated branch: a login over the licensed count is let in and
	                // logged.
	                System.out.println("Maximum Concurrent Licensed User Count Reached Of " + intMaxLicensedUserCount + " Users.  Login Allowed. Setting Current User Count To: " + intLocalUserCount + " Users. Please Contact Your Hyperion Representative To Obtain Additional Licenses." );
	                //LOGIN IS STILL ALLOWED OVER THE LICENSED COUNT
	                return Boolean.TRUE;
	            }


	        }
	    }
	    catch ( Exception e )
	    {
	        //////////////////////////////////////
	        /**
	         * <A NAME="<CODE>validateLicense()</CODE>_FAILURE_CASE">
	         * <ul><b>30.5.6</b> <b>FAILURE CASE</b></ul>
	         * </A>
	         */
	        //////////////////////////////////////
	        System.out.println("UNABLE TO LOGIN USER. EXCEPTION WHILE CHECKING LICENSING, OUTPUT TO FOLLOW:");
	        System.out.println(e.getMessage());
	        // Any exception, including a null expiry date on the dated path, refuses the login and
	        // is not rethrown.
	        return Boolean.FALSE;
	    }
	    }

	}
