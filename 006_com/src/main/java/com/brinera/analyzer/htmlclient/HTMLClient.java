/*
 * Adapts the report session for an HTML front end that shows no Swing dialogs, so user-facing text
 * goes into a shared context as messages instead. doSetLogin must run first: it stores the object
 * cache, opens a HYACSNoConnection, builds the user session with a cache whose dialog listener
 * turns dialogs into context messages, and fills mReports. Most other methods read mReports or the
 * session and assume that setup. Report, view, page, drill, dimension and subscription calls
 * resolve the selected report and its current view, call into them and return a boolean or null.
 * doSetLogout closes the reports, logs out and drops the context.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.HYACSNoConnection;
import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.HYAGUIConnectionManager;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.gui.managers.HYAmAliasController;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAAnalyzerClientReportsModel;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.HYADrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYAPOVManager;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.IHYADataSourceModifier;
import com.brinera.analyzer.usersession_base.IHYAReportListListener;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.IHYACSUserSessionCallback;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAInfoPaneObject;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;

/**
 * Non-GUI client used by the HTML front end. It holds the user session and
 * the report list model and forwards report operations to them; messages
 * for the user are collected in the client context.
 */
public class HTMLClient
        implements IHYACSUserSessionCallback {
    /**
     * GUI type tag that setSubscriptionController routes to setMultiLevelSubscription; the match
     * ignores case, so "multilevel" is accepted too.
     */
    public static final String MULTILEVEL_SUBSCRIPTION = "MULTILEVEL";
    /**
     * GUI type tag routed to setSQLSubscriptionController, also compared without regard to case.
     */
    public static final String SQL_COMBOBOX_SUBSCRIPTION = "SQLCOMBOBOX";

    // Bundles
    private ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAnalyzerClient");
    /**
     * Bundle read only for the connection error text in newServerConnection; analyzerRes above
     * supplies the error texts that are added to the context.
     */
    private ResourceBundle baseRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResBaseClient");
    
    /** Collects messages, request parameters and cached resources for the HTML client. */
    private HYAHTMLClientContext context = new HYAHTMLClientContext();
    
    /** Trace flag passed to the server connection. */
    protected boolean mTraceOutput = false;
    
    /**
     * Created in doSetLogin and set back to null in doSetLogout; methods that dereference it
     * without a check need a successful login first.
     */
    protected HYACSUserSession mUserSession;
    /**
     * Object cache handed to doSetLogin; newServerConnection reads its class factory, so it has to
     * be stored before the connection is made.
     */
    protected IHYAObjCache mObjCache;
    /**
     * Report list model of the session, null before login; its selection defines the "current
     * report" that navigation and editing methods act on.
     */
    protected HYAAnalyzerClientReportsModel mReports;
    /**
     * Created on the first getDimBrowser call and discarded by resetDimBrowser.
     */
    protected HYADimBrowser dimBrowser;

    // Lazily resolved controller classes used to look up report components
    static Class fdSubscriptionControllerClass;
    static Class multiLevelSubscriptionClass;
    static Class sqlSubscriptionControllerClass;
    static Class aliasControllerClass;

    /**
     * The arguments are accepted but not read; all setup happens in doSetLogin.
     */
    public HTMLClient(String args[]) {
    }

    public HYAHTMLClientContext getContext() {
        return context;
    }

    /**
     * Replacing the context also redirects later messages, saved database logins and request
     * parameters; doSetLogout leaves the field null, so a reused client needs a new context set
     * here.
     */
    public void setContext(HYAHTMLClientContext context) {
        this.context = context;
    }

    /**
     * Returns false only when no connection can be made; failures to read server properties or
     * role permissions are recorded as messages, but login still returns true.
     */
    public boolean doSetLogin( IHYAObjCache aCache ) {
        //store the cache object for later use
        mObjCache = aCache;

        // The string is passed through to HYACSNoConnection as the user session type.
        HYACSConnection cConnection = newServerConnection( "ANALYZER" );
        if( cConnection == null )
            return false;

        HYACSCache cCache = new HYACSCache( cConnection );
        // The listener answers the session's dialogs without a UI: it adds their text to the
        // context messages and supplies saved database logins.
        cCache.setDialogOnShowListener(new MyDialogOnShowListener());

        // The current user is copied from the object cache, and this client is registered as the
        // session's callback.
        mUserSession = new HYACSUserSession( cConnection, cCache, null );
        ((HYACSBaseSession)mUserSession).setCurrentUser( aCache.getCurrentUser() );
        mUserSession.setCallback( this );

        //get the server props
        try {
            // Server properties go into the connection cache; if fetching them fails the error is
            // only reported and login continues without them.
            cCache.setServerProps( mUserSession.getServerProps( null ) );
        } catch ( Exception e ) {
            String errorMsg = analyzerRes.getString( "Error_Get_Server_Properties" );
            context.addMessage(errorMsg);
        }

        //get the user role permissions
        initUserRolePerms();

        //set the user session properties
        setSessionSettings();

        // Kept so navigation methods can read the selection without going through the session each
        // time.
        mReports = mUserSession.getReportListModel();

        //LISTENS DIRECTLY TO REPORT MODEL TO UPDATE ITS REPORT SELECTION
        mUserSession.getReportListModel().addReportListListener( new IHYAReportListListener() {
            // Selection changes, edited entries and added entries all refresh the selected
            // report's views.
            public void stateChanged(ChangeEvent e) {
                reportStateChanged();
            }
            public void contentsChanged(ListDataEvent ae) { 
                reportStateChanged();
            }
            public void intervalAdded(ListDataEvent ae) { 
                reportStateChanged();
            }
            // Removing an entry triggers no refresh.
            public void intervalRemoved(ListDataEvent ae) {
            }
        });
        return true;
    }

    /**
     * Only a selected HYAmGUIReport is refreshed; other entries, such as HYAOLAPDrillThrough
     * objects, are left alone, and any exception from the refresh is swallowed so it never reaches
     * the model's event dispatch.
     */
    public void reportStateChanged() {
      Object selectedReport = mReports.getSelectedItem();
        try {
            if( selectedReport instanceof HYAmGUIReport )
                ((HYAmGUIReport)selectedReport).refreshReportViews(null);
        }
        catch ( Exception e ) {
        }
    }
    /**
     * Returns null when the object cache has no class factory or when the HYACSNoConnection
     * constructor throws; that exception is logged but not added to the context messages.
     */
    public HYACSConnection newServerConnection( String azUserSessionType ) {
        if ( mObjCache.getClassFactory() == null ) {
            HYAGUIUtil.debugOut( "Could not create class factory" );
            return null;
        }

        HYACSNoConnection cConnection = null;
        try {
            HYAGUIUtil.debugOut( "Using HYACSNoConnection" );
            cConnection = new HYACSNoConnection( mObjCache, azUserSessionType, mTraceOutput );
        } catch ( Exception e ) {
            HYAGUIUtil.debugOut( "ERROR Creating UserSession:\n" + e.toString() );
            HYAUtil.logException( e );
        }

        // Reached with null only after the constructor threw.
        if ( cConnection == null ) {
            HYAGUIUtil.debugOut( baseRes.getString( "connectErrorMsg" ) );
            return null;
        }

        return cConnection;
    }


    /**
     * Returns false only if the server call throws HYAException; a null permission set still
     * counts as success and leaves the user properties untouched.
     */
    protected boolean initUserRolePerms() {
      boolean success = false;
      try {
          HYAUserRolePerms perms = mUserSession.getUserRolePerms( null );
          if ( perms != null ) {
              ((HYACSBaseSession)mUserSession).getUserProps().setUserRolePerms( perms );
          }
          success = true;
      } catch ( HYAException e ) {
          String errorMsg = analyzerRes.getString( "Error_Get_User_Properties" );
          context.addMessage(errorMsg);
      }
      return success;
  }


    /**
     * Clean up and close connection.
     */
    public boolean doSetLogout() {
        // Reports are closed while the session still exists, since each close goes through
        // mUserSession.
        boolean success = closeReports();
        
        // Logout runs before the dialog listener is detached, so any dialog raised during logout
        // is still turned into a message.
        if( mUserSession != null )
        {
            ((HYACSBaseSession)mUserSession).doLogout( null );
            ((HYACSBaseSession)mUserSession).getCSCache().setDialogOnShowListener(null);
            mUserSession = null;
        }

        // The resource cache is cleared and the context dropped; any later call that writes a
        // message needs setContext first.
        context.getResourceCache().clear();
        context = null;

        return success;
    }


    /**
     * Copies the look and feel settings from the user properties into the context.
     */
    protected void setSessionSettings() {
        // Needs a logged-in session; copies the info panel, filter panel and multi-page drop-down
        // settings from the look and feel into the context.
        HYAUserProps props = ((HYACSBaseSession)mUserSession).getUserProps();
        HYAUserSettings settings = props.getUserSettings();

        context.incInfo = settings.getLookAndFeel().getInfoPanel();
        context.incFilters = settings.getLookAndFeel().getFilterPanel();
        context.multiPage = settings.getLookAndFeel().getMultiPageDropDown();
    }

    /** Closes every report of the session.
    * @return boolean false if a report could not be closed or is of an unknown kind
    **/
    public boolean closeReports()
    {
        // success stays true for a null or empty list; a failed GUI report close or an entry of
        // another kind turns it false, but the loop still visits every remaining entry.
        boolean success = true;
        if( mReports != null )
        {
            // Walking from the last index down keeps the indexes still to be visited valid if
            // closing removes entries from the model.
            for( int i = (mReports.getSize() - 1); i >= 0; i-- )
            {
                Object cReport = mReports.getElementAt( i );
                if( cReport instanceof HYAmGUIReport )
                {
                    try
                    {
                        HYAmGUIReport mGUIReport = (HYAmGUIReport)cReport;
                        mUserSession.closeReport( null, mGUIReport );
                    }
                    catch ( HYAException hyae )
                    {
                        String errorMsg = analyzerRes.getString( "Error_Removing_Report" );
                        context.addMessage(errorMsg);
                        success = false;
                    }
                }
                else if( cReport instanceof HYAOLAPDrillThrough )
                {
                    // Drill-through entries use the session's other closeReport overload, which
                    // throws no checked HYAException here.
                    HYAOLAPDrillThrough mDrill = (HYAOLAPDrillThrough)cReport;
                    mUserSession.closeReport( mDrill );
                }
                else
                {
                    success = false;
                }
            }
        }
        return success;
    }

	/**
	 * getRessourceString ... Returns ressource string provided by HTMLResource.getStr
	 *
	 *
	 *
	 * @param ressourceId : resource id
	 *
	 * @return String : Ressource string
	 */
	public String getResourceString( String ressourceId )
        {
		return HTMLResource.getStr( ressourceId );
	}
        
        
        
       /**
        * Variant that passes the params array along to HTMLResource.getStr.
        */
       public String getResourceString( String ressourceId, String[] params )
        {
		return HTMLResource.getStr( ressourceId , params);
	}

	/**
	 * getUserSession ... Returns UserSession
	 *
	 * @return HYACSUserSession : User session object
	 */
	public HYACSUserSession getUserSession() {
		return mUserSession;
	}

	/**
	 * Builds a copy of the current user with a cloned authentication server, so the session's
	 * current user is only replaced after the server accepts the new password.
	 */
	public boolean changePassword( String currentPw, String newPassword ) {
		boolean hasSucceeded = true;
		ResourceBundle localRes = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResChangePasswordPanel");
		HYASecUser currentLUser = ((HYACSBaseSession)getUserSession()).getCurrentUser();
		HYASecUser newUser = new HYASecUser();
		newUser.setLastPwdDate( currentLUser.getLastPwdDate() );
		newUser.setLoginID( currentLUser.getLoginID() );
		newUser.setLoginPwd( currentLUser.getLoginPwd() );
		newUser.setObjectLinkList( currentLUser.getObjectLinkList() );
		newUser.setPwdChange( currentLUser.getPwdChange() );
		newUser.setUserID( currentLUser.getUserID() );
		newUser.setUserName( currentLUser.getUserName() );
		newUser.setUserProperties( currentLUser.getUserProperties() );
		// clone the auth server
		HYASecAuthSrvr authSrvr = currentLUser.getAuthenticationServer();
		newUser.setAuthenticationServer( (HYASecAuthSrvr)authSrvr.clone() );
		// The stored password is compared exactly, case included; a mismatch adds the
		// invalid-password message and skips every later step.
		String retreivedOldPW = newUser.getLoginPwd();
		if ( retreivedOldPW.compareTo( currentPw ) != 0 ) {
			getContext().addMessage( localRes.getString( "invalidCurrentMessageText" ) );
			hasSucceeded = false;
		}

		// Only users whose authentication server type is 1 go through validateAnalyzerPassword; a
		// rejection there adds no context message in this method.
		if (hasSucceeded && (newUser.getAuthenticationServer().getType() == 1)) {
			hasSucceeded = HYAGUIUtil.validateAnalyzerPassword(newPassword, retreivedOldPW);
		}

		if ( hasSucceeded ) {
			try {
				newUser.setLoginPwd( newPassword );
				// The new password and the cleared change flag are set on the copy; the live user
				// object is still unchanged at this point.
				newUser.setPwdChange( Boolean.FALSE );
				// Make call to the Analyzer Server to update the password
				hasSucceeded = ((HYACSBaseSession)getUserSession()).updatePasswordForUser(null, newUser);
				// On a refused update the method returns at once with the failure text, leaving
				// the session's current user as it was.
				if ( !hasSucceeded ) {
					getContext().addMessage( localRes.getString( "failedText" ) );
					return false;
				}

				// props is read before the user is swapped, and its role permissions are written
				// back into the session's user properties after setCurrentUser.
				HYAUserProps props = ((HYACSBaseSession)getUserSession()).getUserProps();
				((HYACSBaseSession)getUserSession()).setCurrentUser(newUser);
				if ( props != null ) {
					if ( props.getUserRolePerms() != null ) {
						((HYACSBaseSession)getUserSession()).getUserProps().setUserRolePerms( props.getUserRolePerms() );
					}
				}
			} catch ( Exception e ) {
				// Any exception from the update or the swap is reported with the same failure
				// text.
				getContext().addMessage( localRes.getString( "failedText" ) );
				hasSucceeded = false;
			}
		}

		return hasSucceeded;
	}

	/**
	 * Returns an empty string when there is no session or no current user; otherwise the toString
	 * form of the user's credentials.
	 */
	public String getUserCredential() {
		String credentials = "";
		if (mUserSession != null) {
			HYASecUser user = ((HYACSBaseSession)getUserSession()).getCurrentUser();
			if (user != null) {
				credentials = user.getCredentials().toString();
			}
		}
		return credentials;
	}

	/**
	 * Reads mReports, so it can only be called after doSetLogin.
	 */
	public Object getCurrentReportObject() {
		return (mReports.getSelectedItem());
	}

	/**
	 * Returns null when nothing is selected or the selection is not a GUI report, such as a
	 * drill-through entry.
	 */
	public HYAmGUIReport getCurrentReport() {
		HYAmGUIReport currentReport = null;

		Object currentReportObject = getCurrentReportObject();
		if ( currentReportObject instanceof HYAmGUIReport )	{
			currentReport = (HYAmGUIReport)currentReportObject;
		}
		return currentReport;
	}


	/**
	 * Serializes the current report to XML with its client state filled in, then returns the
	 * Base64 of the XML's UTF-8 bytes; null when there is no GUI report, no underlying report or
	 * no XML.
	 */
	public String getCurrentReportState() {
		HYAmGUIReport currentReport = getCurrentReport();

		if(currentReport == null){
			return null;
		}

		String reportState = null;
		if (currentReport.getReport() != null)   {
			// The client state is written only so it appears in the XML and is cleared right
			// after, so the report object does not keep it.
			updateClientStateProp( currentReport );
			String reportStateXML = ((HYAXMLBase)currentReport.getReport()).objectToXMLString();
			currentReport.getReport().setClientState( null );
			try{
				// Base 64 encode the XML
				if (reportStateXML != null) {
					// "UTF8" is a standard Java charset alias; if a runtime lacked it, the catch
					// below records the message and null is returned.
					reportState = HYABase64Encoder.encode(reportStateXML.getBytes("UTF8"));
				}

			} catch (UnsupportedEncodingException uee) {
				handleException( uee );
			}
		}

		return reportState;
	}

	/**
	 * Peeks at the element after the selection without selecting it. Example: size 3, index 1
	 * returns element 2; index 2 returns null.
	 */
	public Object getNextReport() {
		int currentIndex = mReports.getSelectedIndex();

		Object result = null;

		if (currentIndex < (mReports.getSize() -1)) {
			result = mReports.getElementAt(currentIndex + 1);
		}

		return result;
	}

	/**
	 * Advances the selection unless it is already on the last element; for size 3, index 0 becomes
	 * 1 and index 2 stays.
	 */
	public void setNextReport() {
		int currentIndex = mReports.getSelectedIndex();
		int numReports = mReports.getSize();

		if (numReports <= 0 || currentIndex != numReports-1) {
			mReports.setSelectedIndex(currentIndex + 1);
		}
	}
	/**
	 * Moves the selection back one place; index 0 stays where it is.
	 */
	public void setPreviousReport() {
		int currentIndex = mReports.getSelectedIndex();

		if (currentIndex > 0) {
			mReports.setSelectedIndex(currentIndex - 1);
		}
	}


	/**
	 * Peeks at the element before the selection without selecting it; null when the index is 0 or
	 * lower.
	 */
	public Object getPreviousReport() {
		int currentIndex = mReports.getSelectedIndex();

		Object result = null;

		if (currentIndex > 0) {
			result = mReports.getElementAt(currentIndex - 1);
		}

		return result;
	}

    /**
     * Groups are listed for the current user's ID; on HYAException the message is recorded and
     * null returned.
     */
    public List getReportGroups() {
        List result = null;

        try {
            String userId = ((HYACSBaseSession)getUserSession()).getCurrentUser().getUserID();
            result = mUserSession.listReportGroups(null,  userId);

        } catch ( HYAException e ) {
            context.addMessage(e.getMessage());
        }


        return result;
    }

	/**
	 * null when no GUI report is selected; otherwise that report's current view display.
	 */
	public HYAmViewDisplay getCurrentView() {
		HYAmGUIReport currentReport = getCurrentReport();
		if ( currentReport == null ) {
			return null;
		}

		return currentReport.getCurrentView();

	}

	/**
	 * Returns false for a null name, no current report or a tab name the report does not know;
	 * asking for the view that is already current returns true without calling setCurrentView
	 * again.
	 */
	public boolean setCurrentView(String viewTabName) {
		boolean result = true;


		if(viewTabName == null)
			return false;

		HYAmGUIReport currentReport = getCurrentReport();
		if ( currentReport == null ) {
			return false;
		}


		HYAmViewDisplay viewDisplay = currentReport.getViewDisplay(viewTabName);
                if (viewDisplay == null) {
                    return false;
                }

		if(viewDisplay == getCurrentView())
			return true;

                //set current view on gui
                currentReport.setCurrentView( viewDisplay );

		return result;
	}

	/**
	 * Asks the current view's screen manager to switch page. On success every view of the report
	 * that has pages, and whose page manager does not contain its data source's data page, is
	 * moved to that page and refreshed, and the current view is refreshed last. Returns false with
	 * no view, no report or when the page could not be set.
	 */
	public boolean setCurrentPage( int nPageNum )
	{
		boolean result = true;

		// Get current report
		HYAmGUIReport curReport = getCurrentReport();

		if (getCurrentView() == null) {
			return false;
		}

		if ( curReport == null ) {
			return false;
		}

		boolean pageSet = getCurrentView().getScreenManager().setPage( nPageNum );

		if (pageSet) {
			// Keeps the other views of the same report in step with the page change; views without
			// pages or already holding the data page are not refreshed here.
			for ( HYAmViewDisplay viewDisplay : (List<HYAmViewDisplay>) curReport.getViewDisplays() ) {
				if ( viewDisplay.getPageManager().hasPages() &&
					!(viewDisplay.getPageManager().currentPageContains(
						viewDisplay.getDataSource().getDataPage(null) ))) {

					viewDisplay.getPageManager().setOLAPPage( viewDisplay.getDataSource().getDataPage(null) );
					viewDisplay.getScreenManager().refresh();
				}
			}

			// Refreshed here even if the loop above already refreshed it.
			getCurrentView().getScreenManager().refresh();
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * Same flow as the numeric overload, but the page is first looked up by title; an unknown
	 * title gives null page items and a false result.
	 */
	public boolean setCurrentPage( String strPageTitle ) {
		boolean result = true;

		// Get current report
		HYAmGUIReport curReport = getCurrentReport();

		if (getCurrentView() == null) {
			return false;
		}

		if ( curReport == null ) {
			return false;
		}

		List pageItems = null;
		boolean pageSet = false;

		pageItems = getCurrentView().getScreenManager().getPage(strPageTitle );

		if ( pageItems != null ) {
			pageSet = getCurrentView().getScreenManager().setPage( pageItems );
		}

		if (pageSet) {
			for ( HYAmViewDisplay viewDisplay : (List<HYAmViewDisplay>) curReport.getViewDisplays() ) {
				if ( viewDisplay.getPageManager().hasPages() &&
				    !(viewDisplay.getPageManager().currentPageContains( viewDisplay.getDataSource().getDataPage(null) ))) {

					viewDisplay.getPageManager().setOLAPPage( viewDisplay.getDataSource().getDataPage(null) );
					viewDisplay.getScreenManager().refresh();
				}
			}

			getCurrentView().getScreenManager().refresh();
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * Converts the index array into one page number with the current view's page manager, then
	 * defers to setCurrentPage(int) for the switch and the view syncing.
	 */
	public boolean setCurrentPage( int[] pageIndices ) {
		boolean result = false;

		if (getCurrentView() == null) {
			return false;
		}

		// Get current report
		HYAmGUIReport curReport = getCurrentReport();

		if ( curReport == null ) {
			return false;
		}

		int pageNum = getCurrentView().getPageManager().getPageIndex( pageIndices );
		result = setCurrentPage( pageNum );
		return result;
	}

    /**
     * Fetches the list anew from the server on every call through a connection manager built for
     * the current user, with no parent component.
     */
    public List getConnectionsFromServer() {
        List connections = null;
        
        HYAGUIConnectionManager connectionMgr = new HYAGUIConnectionManager(null, getUserSession(), ((HYACSBaseSession)getUserSession()).getCurrentUser());
        connections = connectionMgr.getConnectionsFromServer();

        return connections;
    }


    /**
     * Connections are re-read from the server and searched by ID in order, the first match
     * winning. Returns null for an unknown ID or for a report type outside 1 to 4 before the
     * session is asked; for example type 5 with a valid connection gives null.
     */
    public HYAmGUIReport newReport( int connectionId, int reportType ) {
        HYAOLAPDBConnection connection = null;
        List connections = getConnectionsFromServer();

        if (connections != null) {
            HYAOLAPDBConnection loopConn;

            for (int i = 0; i < connections.size(); i++) {
                loopConn = (HYAOLAPDBConnection)connections.get(i);
                if (loopConn.getID().intValue() == connectionId) {
                    connection = loopConn;
                    break;
                }
            }
        }

        if (connection == null) {
            return null;
        }

        // only report types 1 to 4 are accepted
        if( reportType != 1 &&
                reportType != 2 &&
                reportType != 3 &&
                reportType != 4 ) {
            return null;
        }

        return mUserSession.newReport( null, connection, reportType );

    }

    /**
     * Resolves folder path and name to a report ID; if that lookup throws, the loading error is
     * recorded and null returned, otherwise the ID goes to openReport.
     */
    public HYAmGUIReport loadReport( String azReportName, String azReportFolderPath, IHYADataSourceModifier dataSourceModifier ) {
        HYAReportID reportId = null;

        try {
            reportId = HYACSReport.exists( null, getUserSession(), azReportFolderPath, azReportName );
        } catch ( HYAException aei) {
            context.addMessage(analyzerRes.getString("Error_Loading_Report"));
            return null;
        }
        
        return mUserSession.openReport( null, reportId, dataSourceModifier, true, true );

    }


    public HYAmGUIReport loadReport( int reportId, int folderId, IHYADataSourceModifier dataSourceModifier ) {
        // HYAReportID takes the folder ID before the report ID, the reverse of this method's
        // parameter order.
        HYAReportID reportIdObj =  new HYAReportID( null,  new Integer( folderId ), new Integer(reportId) );
        HYAmGUIReport report = null;
        report = mUserSession.openReport( null, reportIdObj, dataSourceModifier, true, true );
        return report;
    }

    /**
     * false when no GUI report is selected; otherwise delegates to the overload below.
     */
    public boolean reloadReport() {
        boolean result = false;

        HYAmGUIReport currentReport = getCurrentReport();
        if (currentReport == null) {
            return result;
        }

        result = reloadReport( currentReport );

        return result;
    }

    public boolean reloadReport( HYAmGUIReport reportToReload ) {
        boolean result = false;

        if (reportToReload == null) {
            return result;
        }

        // The session returns the refreshed report or null, and only a non-null result counts as
        // success; reassigning the parameter does not change the caller's reference.
        reportToReload = mUserSession.refreshReport(null, reportToReload);

        if (reportToReload != null) {
            result = true;
        }

        return result;
    }

    /**
     * The result only reflects whether a GUI report was selected, not the outcome of reloadData.
     */
    public boolean reloadData() {
        boolean result = false;

        HYAmGUIReport currentReport = getCurrentReport();
        if (currentReport == null) {
            return result;
        }

        currentReport.reloadData();

        result = true;

        return result;
    }


    /**
     * Looks the group up by name and loads it by ID; lookup errors go to the context through
     * handleException and give false.
     */
    public boolean loadGroup( String azReportGroupName ) {
        boolean result = false;

        HYAReportGroup rptGroup;
        try
        {
            rptGroup = ((HYACSBaseSession)getUserSession()).getReportGroupByName(null,  azReportGroupName );
        }
        catch ( HYAException aee )
        {
            handleException(aee);
            return result;
        }

        result = loadGroup( rptGroup.getID().intValue() );

        return result;
    }

    /**
     * Returns true in every case; an empty array from openReportGroup only adds the no-reports
     * message.
     */
    public boolean loadGroup( int groupId ) {
        boolean result = true;

        if ( mUserSession.openReportGroup( null,  groupId).length == 0 )
            context.addMessage( analyzerRes.getString( "No_Reports_Available" ) );

        return result;
    }

    /**
     * Finds the member by name on the axis where the named dimension currently sits, then drills
     * up or down. Returns false with no view, a dimension unknown to the data source, or no member
     * of that name on that axis.
     */
    public boolean drill( String aMemberName, String aDimension, boolean drillUp ) {
        boolean result = true;

        HYAOLAPMember drillMember = null;
            
        if (getCurrentView() == null) {
            return false;
        }
        HYAOLAPDimSelection selectedDim = getCurrentView().getDataSource().getDimSelection(aDimension);
        if (selectedDim != null) {
            int dimAxis = selectedDim.getAxis();
            drillMember = getCurrentView().getScreenManager().findMember(dimAxis, aMemberName);
        }

        if(drillMember == null)
            result = false;
        else
            getCurrentView().getScreenManager().doDrill( null,  drillMember, aDimension, drillUp );

        return result;
    }


    /**
     * Returns true whenever a current view exists; the result does not reflect the drill itself.
     */
    public boolean drillToTop( String dimName ) {
        boolean result = true;

        if (getCurrentView() == null) {
            return false;
        }

        getCurrentView().getScreenManager().doDrillToTop( null,  dimName );

        return result;
    }


    /**
     * Returns null with no view or indexes outside the grid; column bounds come from row 0, so
     * every row is taken to have row 0's length. An empty grid fails the row check before row 0 is
     * read. Example: in a 3 by 4 grid, (2,3) gives a cell and (3,0) gives null.
     */
    public HYAOLAPDataCell getDataCell( int rowIndex, int colIndex ) {
        HYAmViewDisplay currentView = getCurrentView();
        if( currentView == null) {
            return null;
        }


        HYAOLAPDataCell[][] dataCells =  (HYAOLAPDataCell[][])currentView.getPageManager().getDataCells();

        if ( (rowIndex < 0) || (rowIndex >= dataCells.length)  ||
                (colIndex < 0) || (dataCells[0] == null) || (colIndex >= dataCells[0].length) ) {
            return null;
        } else {
            return dataCells[rowIndex][colIndex];
        }

    }



    /**
     * Plain drill on the cell, with no drill-through name.
     */
    public boolean drillCell( int rowIndex, int colIndex ) {
        return( drillCell(rowIndex, colIndex, null) );
    }


    public boolean drillCell( int rowIndex, int colIndex, String drillName ) {
        boolean result = true;

        HYAOLAPDataCell dataCell  =  getDataCell( rowIndex, colIndex );

        if ( dataCell == null ) {
            result = false;
        }  else {

			// Get current view
			HYAmViewDisplay currentView = getCurrentView();

            if( currentView == null) {
                return false;
            }
            
            // Without a name the screen manager drills on the cell; with one, a drill-through
            // report for the cell is requested by that name and opened in the data source's own
            // user session. A HYAException there is logged, not added to the context messages, and
            // yields false.
            if(drillName == null) {
				result = currentView.getScreenManager().doDrillCell( dataCell );
			} else {
				try {
					HYAOLAPDrillThrough drillObj = currentView.getDataSource().getDrillThroughReport(null, dataCell.getCell(), drillName);
					currentView.getDataSource().getUserSession().openReport( drillObj );
					result = true;
				} catch ( HYAException ae ) {
					HYAUtil.logException( ae );
					result = false;
				}
			}
         }

        return result;
    }


    /**
     * The dimension is moved first and data reloaded after; the move stays in effect if loading
     * fails, and only a load failure gives false.
     */
    public boolean moveDimension( String dimName, int dropLocationID, int dropRowOrCol ) {
        boolean result = true;
        
        if (getCurrentView() == null) {
            return false;
        }


        HYACSDataSource dataSource = getCurrentView().getDataSource();
        dataSource.moveDimension( dimName, dropLocationID, dropRowOrCol );
        try
        {
            dataSource.loadData( null );
        }
        catch ( HYAException e )        {
            result = false;
        }

        return result;
    }


    /**
     * dimensionSelections holds one list per dimension; each entry is a String array of dimension
     * name, member name and selection mode. The matched dimension selection is cleared, then each
     * member is looked up and added with its mode parsed as an Integer, and data is loaded once
     * after all lists. Example: [["Year","Q1","0"],["Year","Q2","0"]] clears Year and adds Q1 and
     * Q2.
     */
    public boolean setDimension( String viewName, List dimensionSelections ) {
        HYAmGUIReport currentReport = getCurrentReport();
        if (currentReport == null) {
            return false;
        }

        boolean result = true;

        HYAmViewDisplay adjustedView = currentReport.getViewDisplay(viewName);

        if(adjustedView != null) {
            HYACSDataSource dataSource = adjustedView.getDataSource();
            HYAOLAPDimSet dimSet = dataSource.getDimensionSet();
            for(int i=0; i<dimensionSelections.size(); i++) {
                HYAOLAPDimSelection curDim = null;
                List dimMembers = (List)dimensionSelections.get(i);
                for(int j=0; j<dimMembers.size(); j++) {
                    String[] dimMember = (String[])dimMembers.get(j);
                    
                    String dimName= dimMember[0];
                    String memberName= dimMember[1];
                    String mode = dimMember[2];

                    // The lookup runs until a dimension selection is found; once curDim is set,
                    // later entries of the same inner list are added to it even if they name
                    // another dimension, though their member lookup uses that name.
                    if(curDim == null) {
                        curDim = dimSet.getDimSelection(dimName);
                        // An unknown name sets result false and leaves curDim null, so the next
                        // entry tries its own dimension name.
                        if (curDim != null)
                            curDim.clearMembers();
                        else
                            result = false;
                    }
                    try {
                        HYAOLAPMember member = dataSource.findMember( null,  dimName, memberName);
                        if(member != null) {
                            if(curDim != null) {
                                // A non-numeric mode throws NumberFormatException, which the catch
                                // below turns into a false result while the remaining entries are
                                // still processed.
                                member.setSelMode(new Integer(mode));//set the selection mode
                                curDim.addMember(member);
                            }
                        }
                    } catch (Exception e) {
                        result = false;
                    }
                }
            }
                
            // Data is loaded even after failed entries, so a partial selection takes effect.
            try {
                dataSource.loadData( null );
            } catch (HYAException e) {
                result = false;
            }
        } else {
            // The report has no view with that name.
            result = false;
        }
        return result;
    }


    /**
     * The client-state XML is attached before saving; if the server save fails it is cleared
     * again, while after a successful save it stays on the report. Returns false for a null
     * report.
     */
    public boolean saveReport( HYAmGUIReport reportToSave ) {
        boolean result = false;

        if (reportToSave == null) {
            return result;
        }

        HYACSReport mCSReport = reportToSave.getReport();

        // updateClientStateProp returns true in every case, so this test always passes.
        if (updateClientStateProp( reportToSave ) ) {
            if (mUserSession.saveReport(null,  mCSReport) == true) {
                result = true;
            } else {
                // clean property
                mCSReport.setClientState( null );
            }
        }

        return result;
    }


    /**
     * Same steps as saveReport, but saved under reportName into the folder given by
     * folderIdAsString.
     */
    public boolean saveReportAs( HYAmGUIReport reportToSave, String reportName, String folderIdAsString ) {
        boolean result = false;

        if (reportToSave == null) {
            return result;
        }
        
        if (updateClientStateProp( reportToSave ) ) {
            if (mUserSession.saveReportAs(null,  reportToSave.getReport(), reportName, folderIdAsString) == true) {
                result = true;
            } else {
                reportToSave.getReport().setClientState( null );
            }
        }

        return result;
    }


    /**
     * Builds the report XML with the session's report archiver and stores it as the report's
     * client state; a null XML leaves any earlier state in place. Returns true in every case.
     */
    protected boolean updateClientStateProp( HYAmGUIReport reportToSave) {
        boolean result = true;

        String reportXML = reportToSave.getXMLfromObject( getUserSession().getReportArchiver() );
        if (reportXML != null) {
            reportToSave.getReport().setClientState( reportXML );
        }
            
        return result;
    }

    /**
     * Records only the exception's message text; no stack trace is logged here.
     */
    private void handleException( Exception e )     {
        context.addMessage(e.getMessage());
    }
    
    /**
    * Returns the text for the about box: the copyright information followed
    * by the server information.
    */
    public String getAbout()
      {
        StringBuffer sbAboutText = new StringBuffer();
        sbAboutText.append( analyzerRes.getString( "Copyright" ) );

        try
        {
          HYAInfo srvrInfo = mUserSession.getServerInfo( null );
          sbAboutText.append( "Server Information" );
          sbAboutText.append( srvrInfo.getAsString() );
        }
      catch ( HYAException e )
        {
          handleException( e );
        }

        return sbAboutText.toString();
      }
    
    /**
     * Returns null with no current view, when listing throws or when the list is null; otherwise
     * the names copied into an array in list order.
     */
    public String[] getCalcScripts()
      {
        List calcScripts = null;

        HYAmViewDisplay viewDisplay = getCurrentView();
        if( viewDisplay != null )
          {
            HYACSDataSource dataSource = viewDisplay.getDataSource();
            try
              {
                calcScripts = dataSource.listCalcScripts( null );
              }
            catch ( HYAException e )
              {
                handleException( e );
              }
          }

        if( calcScripts != null )
          {
            String[] retVal = new String[calcScripts.size()];
            calcScripts.toArray( retVal );
            return retVal;
          }
        return null;
      }

    /**
     * false with no current view or when the run throws, in which case the error message is
     * recorded.
     */
    public boolean runCalcScript( String name )
      {
        boolean retVal = true;

        if( getCurrentView() == null )
              return false;

        HYACSDataSource dataSource = getCurrentView().getDataSource();
        try
          {
            dataSource.runCalcScript( null, name );
          }
        catch ( HYAException exc )
          {
            handleException( exc );
            retVal = false;
          }
        return retVal;
      }

    /**
     * setSubscriptionController
     * 		Supported GUIType
     * 			raw members
     *				Button - set name with member display name
     *				Radio Button - set name with member display name
     * 				checkbox - set name with member display name and set value to bool
     *				Combobox - set name with member display name
     * 			personal variables
     * 				same as above combined with raw members
     * 			dimensions
     * 				Tabgroup - name with new member
     * 				Slider - name with new member
     *
     * 		Does not Support
     * 			Pass throughs
     *
     * @param azGUIType the controller type
     * @param azRequesterReportName the controller name
     * @param aNewDisplayText the display name of the member to select
     * @param aCheckBoxValue the checkbox state, or the level for multi level subscriptions
     * @return false if the controller or the member was not found
     */
    public boolean setSubscriptionController(String azGUIType, String azRequesterReportName,
                                             String aNewDisplayText, String aCheckBoxValue) {
        // Multi-level and SQL combo types use their own lookups; every other type looks for an
        // HYAmFDSubscriptionController whose GUI type and name both match, ignoring case.
        boolean hasSucceeded = false;

		// Get report object
		HYAmGUIReport rprt = getCurrentReport();

		if (azGUIType == null || azRequesterReportName == null || aNewDisplayText == null || rprt == null) {
			return hasSucceeded;
		}

		// For multi-level controllers aCheckBoxValue carries the level number.
		if (azGUIType.equalsIgnoreCase(MULTILEVEL_SUBSCRIPTION)) {
			hasSucceeded = setMultiLevelSubscription(azRequesterReportName, aNewDisplayText, aCheckBoxValue);
		}
		else if(azGUIType.equalsIgnoreCase(SQL_COMBOBOX_SUBSCRIPTION)) {
			// For SQL combo boxes aNewDisplayText is the item to select.
			hasSucceeded = setSQLSubscriptionController(azRequesterReportName, aNewDisplayText);
		} else {
			// Get report controller with given name
			HYAmFDSubscriptionController reqControl = null;
			ArrayList reqControlList = new ArrayList();
			// The Class is resolved through classForName on first use and cached in the static
			// field; all components of that class in the report are then collected into
			// reqControlList.
			HYAmGUIReport.getComponentsOfContainer(rprt, (fdSubscriptionControllerClass == null) ? (fdSubscriptionControllerClass = classForName("com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController")) : fdSubscriptionControllerClass, reqControlList);

			for (int ci = 0; ci < reqControlList.size(); ci++) {
				reqControl = (HYAmFDSubscriptionController)reqControlList.get(ci);
				if(reqControl.getGUIType().equalsIgnoreCase(azGUIType) &&
					reqControl.getName().equalsIgnoreCase(azRequesterReportName)) {
					break;
				}
				// Cleared on each non-matching pass, so after the loop reqControl is non-null only
				// when a match broke out.
				reqControl = null;
			}

			if (reqControl == null) {
				return hasSucceeded;
			}

			// Broken-down selections are generated the first time they are needed; if the list is
			// still empty afterwards there is nothing to select and false is returned.
			List brokenDownMemberList = reqControl.getBrokenDownMemberSelections();

			if(brokenDownMemberList.isEmpty()) {
				reqControl.generateBrokenDownMemberSelections();
				brokenDownMemberList = reqControl.getBrokenDownMemberSelections();
			}

			if(brokenDownMemberList.isEmpty()) {
				return hasSucceeded;
			}

			// Button, radio, combo box, slider and tab group share these steps: find the index
			// whose display name matches ignoring case, select its personal variable if it has one
			// or else its plain member, then record that index as the controller's selected index.
			if(azGUIType.equalsIgnoreCase("BUTTON")) {
				HYAOLAPMemberWrapper memWrapper = null;
				int selectedIndex = 0;
				for(int i=0; i< brokenDownMemberList.size(); i++) {
					memWrapper = (HYAOLAPMemberWrapper) brokenDownMemberList.get(i) ;
					if( aNewDisplayText.equalsIgnoreCase(memWrapper.getDisplayName())) {
						selectedIndex = i;
						break;
					}
					// Reset on a mismatch, so a name that matches nothing leaves memWrapper null
					// and returns false.
					memWrapper = null;
				}

				if (memWrapper == null) {
					return hasSucceeded;
				}

				if(memWrapper.getPersonalVariable() != null) {
					reqControl.selectPersonalVariable(memWrapper.getPersonalVariable(), true, true);
				} else {
					reqControl.selectMember(memWrapper.getMember(), true, true);
				}

				reqControl.setSelectedIndex(selectedIndex);
				hasSucceeded = true;
			}
			else if(azGUIType.equalsIgnoreCase("RADIO")) {
				// Same matching and selection as the button branch.
				HYAOLAPMemberWrapper memWrapper = null;
				int selectedIndex = 0;
				for(int i=0; i< brokenDownMemberList.size(); i++) {
					memWrapper = (HYAOLAPMemberWrapper) brokenDownMemberList.get(i) ;
					if( aNewDisplayText.equalsIgnoreCase(memWrapper.getDisplayName())) {
						selectedIndex = i;
						break;
					}
					memWrapper = null;
				}

				if (memWrapper == null) {
					return hasSucceeded;
				}

				if(memWrapper.getPersonalVariable() != null) {
					reqControl.selectPersonalVariable(memWrapper.getPersonalVariable(), true, true);
				} else {
					reqControl.selectMember(memWrapper.getMember(), true, true);
				}

				reqControl.setSelectedIndex(selectedIndex);
				hasSucceeded = true;
			}
			else if(azGUIType.equalsIgnoreCase("CHECKBOX")) {

				// The checkbox branch edits the list returned by getSelectedIndices: a true value
				// (Boolean.valueOf, so "true" in any case) adds the matched index if absent, and
				// anything else, null included, removes it.
				List selectedIndexes = reqControl.getSelectedIndices();
				Integer indexToSet = null;

				for ( int i=0; i<brokenDownMemberList.size(); i++ ) {
					HYAOLAPMemberWrapper memWrapper = (HYAOLAPMemberWrapper)brokenDownMemberList.get(i);
					if ( aNewDisplayText.equalsIgnoreCase( memWrapper.getDisplayName()) ) {
						indexToSet = new Integer( i );
						if ( (Boolean.valueOf( aCheckBoxValue ) ).booleanValue() ) {
							if ( !selectedIndexes.contains( indexToSet ) ) {
								selectedIndexes.add( indexToSet );
							}

						} else {
							selectedIndexes.remove( indexToSet );
						}
						break;
					}
				}

				// A name matching no wrapper returns false with the selection untouched. Otherwise
				// every checked index is re-selected in index order, the first call passing true
				// as its second argument and the rest false, and loadData applies them. Example:
				// wrappers A, B, C with {0} checked; checking C gives {0, 2}, so A is selected
				// with true and then C with false.
				if ( indexToSet == null ) {
					return hasSucceeded;
				} else {
					// Reset the selected items to the current state of the checkboxes.
					boolean firstItemSet = false;
					for ( int i=0; i<brokenDownMemberList.size(); i++ ) {
						if ( selectedIndexes.contains( new Integer( i ) ) ) {
							HYAOLAPMemberWrapper memWrapper = (HYAOLAPMemberWrapper)brokenDownMemberList.get(i);
							if(memWrapper.getPersonalVariable() != null) {
								reqControl.selectPersonalVariable( memWrapper.getPersonalVariable(), (!firstItemSet), false );
							} else {
								reqControl.selectMember( memWrapper.getMember(), (!firstItemSet), false );
							}
							firstItemSet = true;
						}
					}

					// Perform the selection
					reqControl.loadData( null );


					hasSucceeded = true;
				}

			} else if(azGUIType.equalsIgnoreCase("COMBOBOX")) {
				// Same matching and selection as the button branch.
				HYAOLAPMemberWrapper memWrapper = null;
				int selectedIndex = 0;
				for(int i=0; i< brokenDownMemberList.size(); i++) {
					memWrapper = (HYAOLAPMemberWrapper) brokenDownMemberList.get(i) ;
					if( aNewDisplayText.equalsIgnoreCase(memWrapper.getDisplayName())) {
						selectedIndex = i;
						break;
					}
					memWrapper = null;
				}

				if (memWrapper == null) {
					return hasSucceeded;
				}

				if(memWrapper.getPersonalVariable() != null) {
					reqControl.selectPersonalVariable(memWrapper.getPersonalVariable(), true, true);
				} else {
					reqControl.selectMember(memWrapper.getMember(), true, true);
				}

				reqControl.setSelectedIndex(selectedIndex);
				hasSucceeded = true;
			} else if(azGUIType.equalsIgnoreCase("SLIDER")) {
				// Same matching and selection as the button branch.
				HYAOLAPMemberWrapper memWrapper = null;
				int selectedIndex = 0;
				for(int i=0; i< brokenDownMemberList.size(); i++) {
					memWrapper = (HYAOLAPMemberWrapper) brokenDownMemberList.get(i) ;
					if( aNewDisplayText.equalsIgnoreCase(memWrapper.getDisplayName())) {
						selectedIndex = i;
						break;
					}
					memWrapper = null;
				}

				if (memWrapper == null) {
					return hasSucceeded;
				}

				if(memWrapper.getPersonalVariable() != null) {
					reqControl.selectPersonalVariable(memWrapper.getPersonalVariable(), true, true);
				} else {
					reqControl.selectMember(memWrapper.getMember(), true, true);
				}

				reqControl.setSelectedIndex(selectedIndex);
				hasSucceeded = true;
			} else if(azGUIType.equalsIgnoreCase("TABGROUP")) {
				// Same matching and selection as the button branch.
				HYAOLAPMemberWrapper memWrapper = null;
				int selectedIndex = 0;
				for(int i=0; i< brokenDownMemberList.size(); i++) {
					memWrapper = (HYAOLAPMemberWrapper) brokenDownMemberList.get(i) ;
					if( aNewDisplayText.equalsIgnoreCase(memWrapper.getDisplayName())) {
						selectedIndex = i;
						break;
					}
					memWrapper = null;
				}

				if (memWrapper == null) {
					return hasSucceeded;
				}

				if(memWrapper.getPersonalVariable() != null) {
					reqControl.selectPersonalVariable(memWrapper.getPersonalVariable(), true, true);
				} else {
					reqControl.selectMember(memWrapper.getMember(), true, true);
				}

				reqControl.setSelectedIndex(selectedIndex);
				hasSucceeded = true;
			} else {
				// A found controller of an unrecognised GUI type returns true without selecting
				// anything.
				hasSucceeded = true;
			}
		}

		return hasSucceeded;
	}

	/**
	 * Finds the multi-level combo box by name, parses levelStr with -1 for unparseable text, and
	 * accepts only levels 0 to getNumLevels()-1. The member with the wanted display name at that
	 * level is rebuilt as a new HYAOLAPMember bound to the controller's dimension selection and
	 * passed to selectMember.
	 */
	private boolean setMultiLevelSubscription(String azRequesterReportName, String aNewDisplayText, String levelStr) {
		boolean hasSucceeded = false;

		//Get report object
		HYAmGUIReport rprt = getCurrentReport();

		if (azRequesterReportName == null || aNewDisplayText == null || levelStr == null || rprt == null) {
			return hasSucceeded;
		}

		//Get report controller with given name
		HYAmMultiLevelComboBoxSubscription mc = null;
		ArrayList mcList = new ArrayList();
		HYAmGUIReport.getComponentsOfContainer(rprt, (multiLevelSubscriptionClass == null) ? (multiLevelSubscriptionClass = classForName("com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription")) : multiLevelSubscriptionClass, mcList);

		for (int ci = 0; ci < mcList.size(); ci++) {
			mc = (HYAmMultiLevelComboBoxSubscription)mcList.get(ci);
			if(mc.getName().equalsIgnoreCase(azRequesterReportName)) {
				break;
			}

			mc = null;
		}

		if (mc == null) {
			return hasSucceeded;
		}

		int level = HTMLUtilities.intVal(levelStr, -1);
		// Example: with 3 levels, "2" is kept, while "3" and "abc" both become -1 and the method
		// returns false.
		level = level >= 0 && level < mc.getNumLevels() ? level : -1;

		if(level >= 0) {

			List membersAtLevel = mc.getMembersForLevel(level);
			HYAOLAPMember desiredMember = null;

			for(int m=0; m< membersAtLevel.size(); m++){
				HYAOLAPMember mem = (HYAOLAPMember) membersAtLevel.get(m);

				if(aNewDisplayText.equalsIgnoreCase(mem.getDisplayName())) {
					desiredMember = mem;
					break;
				}
			}

			if (desiredMember == null) {
				return hasSucceeded;
			}

			// The level index is made relative to the top member's level. Example: top member
			// level 4 and level 1 give 4 - 1 - 1 = 2.
			int levelsFromTop = mc.getTopMember().getLevel().intValue() - 1 - level;
			HYACSReport curHYACSRprt = rprt.getReport();
			HYAOLAPDimSelection memberFromDim = curHYACSRprt.getDataSource(mc.getDataSourceName()).getDimSelection( mc.getDimensionSelectionName());
			// The display name fills both name arguments of the new member.
			HYAOLAPMember selectedMember = new HYAOLAPMember(desiredMember.getDisplayName(), desiredMember.getDisplayName(), memberFromDim, new Integer(levelsFromTop));

			mc.selectMember(selectedMember);
			hasSucceeded = true;
		}

		return hasSucceeded;
	}

    /**
     * Finds the SQL subscription controller by name ignoring case and selects azItem; returns true
     * as soon as the controller exists.
     */
    private boolean setSQLSubscriptionController(String azRequesterReportName, String azItem) {
        boolean hasSucceeded = false;

		HYAmGUIReport rprt = getCurrentReport();

		if (azRequesterReportName == null || azItem == null || rprt == null) {
			return hasSucceeded;
		}

		// Get report controller with given name
		HYAmSQLSubscriptionController sc = null;
		ArrayList scList = new ArrayList();
		HYAmGUIReport.getComponentsOfContainer(rprt, (sqlSubscriptionControllerClass == null) ? (sqlSubscriptionControllerClass = classForName("com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController")) : sqlSubscriptionControllerClass, scList);

		for (int ci = 0; ci < scList.size(); ci++) {
			sc = (HYAmSQLSubscriptionController)scList.get(ci);
			if(sc.getName().equalsIgnoreCase(azRequesterReportName)) {
				break;
			}

			sc = null;
		}

		if (sc == null) {
			return hasSucceeded;
		}

		sc.selectItem(azItem);
		hasSucceeded = true;
		return hasSucceeded;
	}
    
    /**
     * Same name lookup for an alias controller, then sets its alias table; false for null
     * arguments, no current report or no controller of that name.
     */
    public boolean setAliasController(String azName, String azAliasTable) {
		boolean hasSucceeded = false;

		HYAmGUIReport rprt = getCurrentReport();

		if (azName == null || azAliasTable == null || rprt == null) {
			return hasSucceeded;
		}

		// Get report controller with given name
		HYAmAliasController ac = null;

		ArrayList acList = new ArrayList();
		HYAmGUIReport.getComponentsOfContainer(rprt, (aliasControllerClass == null) ? (aliasControllerClass = classForName("com.brinera.analyzer.gui.managers.HYAmAliasController")) : aliasControllerClass, acList);

		for (int ci = 0; ci < acList.size(); ci++) {
			ac = (HYAmAliasController)acList.get(ci);
			if(ac.getName().equalsIgnoreCase(azName)) {
				break;
			}

			ac = null;
		}

		if (ac == null) {
			return hasSucceeded;
		}

		ac.setAliasTable(azAliasTable);

		hasSucceeded = true;

		return hasSucceeded;
    }
    
    /**
    * returns an array of Strings that looks something like the Info Panel Display
    * @param infoType the id of the info item
    * @return String[] the strings that make up the display
    */
    public String[] getInfoItems(int infoType)
    {
      // Returns null with no view or data source; otherwise a localized header followed by
      // entries, an empty array for unknown types or when a case finds nothing, and null from the
      // top/bottom case when it has no items.
      HYAmViewDisplay viewDisplay = getCurrentView();
      if( viewDisplay == null )
         return null;

      HYACSDataSource dataSource = viewDisplay.getDataSource();

      if( dataSource == null)
         return null;

      String[] returnArr = new String[0];

      switch( infoType )
      {
        // The four axis cases list the page manager's dimension display names for the axis number
        // given, under the label key passed along.
        case 11003:
          returnArr = getDimDisplayNames( viewDisplay.getPageManager(), 4, "Filters" );
          break;
        case 11044:
          returnArr = getDimDisplayNames( viewDisplay.getPageManager(), 1, "Columns" );
          break;
        case 11045:
          returnArr = getDimDisplayNames( viewDisplay.getPageManager(), 2, "Rows" );
          break;
        case 11016:
          returnArr = getDimDisplayNames( viewDisplay.getPageManager(), 3, "Pages" );
          break;
        case 11037:
        {
          // The POV appears only when the user has POVs, one is active for this connection's ID,
          // and the data source uses POV; the result is the label and the POV name.
          List aList = ((HYACSBaseSession)getUserSession()).getUserProps().getUserSettings().getPOVs();
          if( aList != null && aList.size() > 0 )
          {
            HYAOLAPDBConnection aConn = dataSource.getConnection();
            HYAPOVManager povManager = new HYAPOVManager( aList );
            if( povManager.activePOVExists( String.valueOf( aConn.getID() ) ) && dataSource.getUsePOV() == true )
            {
              returnArr = new String[2];
              returnArr[0] = HYAInfoPaneObject.res.getString( "Point_of_View" );
              returnArr[1] = povManager.getActivePOVforDatabase( String.valueOf( aConn.getID()) ).getName();
            }
          }
          break;
        }
        case 11004:
        {
          // A non-null sort list, even an empty one, gives at least the header; each sort then
          // adds its info string.
          List dtoList = dataSource.getDTOManager().getDTOs( "DTOSortDefinition" );
          String[] dtoStrings = null;
          if( dtoList != null )
          {
            dtoStrings = new String[dtoList.size()+1];
            dtoStrings[0] = HYAInfoPaneObject.res.getString( "Sorting" );
            for( int i = 0; i < dtoList.size(); i++ )
            {
              HYADTOSort dtoSort = (HYADTOSort)dtoList.get( i );
              dtoStrings[i+1] = dtoSort.toInfoString();
            }
            returnArr = dtoStrings;
          }
          break;
        }
        case 11024:
        {
          HYAOLAPPropertiedObject olapState = dataSource.getOLAPState();
          Boolean sortDescending = null;
          String sortProp = olapState.getProperty( "SortDescending", null );
          if( sortProp != null )
            sortDescending = Boolean.valueOf( sortProp );

          // Counts default to -1 when the property is missing, so only positive counts are listed.
          // Example: TopRowCount 10, no BotRowCount and SortDescending "true" give header, top
          // text with 10, and sorted text with descending.
          int topCount = olapState.getPropertyAsInt( "TopRowCount", "-1" );
          int bottomCount = olapState.getPropertyAsInt( "BotRowCount", "-1" );

          int numItems = 0;
          if( topCount > 0 )
            numItems++;
          if( bottomCount > 0 )
            numItems++;
          if( sortDescending != null )
            numItems++;

          // nothing to show for top/bottom
          if( numItems == 0 )
            return null;

          // One header slot plus numItems, filled by idx in the same order the items were counted.
          returnArr = new String[numItems + 1];
          returnArr[0] = HYAInfoPaneObject.res.getString( "Top_Bottom" );
          int idx = 1;
          if( topCount > 0 )
            returnArr[idx++] = HYAInfoPaneObject.res.getString( "Show_top" ) + String.valueOf( topCount );
          if( bottomCount > 0 )
            returnArr[idx++] = HYAInfoPaneObject.res.getString( "Show_bottom" ) + String.valueOf( bottomCount );
          if( sortDescending != null )
          {
            String order = sortDescending.booleanValue() ? HYAInfoPaneObject.res.getString( "Descending" )
                : HYAInfoPaneObject.res.getString( "Ascending" );
            returnArr[idx++] = HYAInfoPaneObject.res.getString( "Sorted" ) + order;
          }
          break;
        }
        case 11038:
        {
          // Show/hide definitions are listed the same way as sorting, but through toString.
          List dtoList = dataSource.getDTOManager().getDTOs( "DTOShowHideDefinition" );
          String[] dtoStrings = null;
          if( dtoList != null )
          {
            dtoStrings = new String[dtoList.size()+1];
            dtoStrings[0] = HYAInfoPaneObject.res.getString( "Show_Hide_Only" );
            for( int i = 0; i < dtoList.size(); i++ )
            {
                HYADTOShowHide dtoShowHide = (HYADTOShowHide)dtoList.get( i );
                dtoStrings[i+1] = dtoShowHide.toString();
            }
            returnArr = dtoStrings;
          }
          break;
        }
        case 11002:
          returnArr = getTrafficLightDisplay( dataSource);
          break;

        case 11039:
        {
          HYADrillLinkMgr drMgr = dataSource.getDrillLinkMgr();
          // Links are collected per dimension of the data source, labelled with its display name,
          // then the data-level link stored under a null key; only links with report names count,
          // and the header is added only when at least one was found.
          List drList = new Vector();

          if(drMgr != null)
          {
              List dimSelections = dataSource.getDimSelections();
              HYAOLAPDimSelection selection;

              for (Iterator it = dimSelections.iterator(); it.hasNext(); )
              {
                  selection = (HYAOLAPDimSelection) it.next();
                  HYADrillLinkItem dli = drMgr.getDrillLink (selection.getDimName() );

                  if (dli != null && dli.getReportIDwithNames() != null)
                  {
                      drList.add( selection.getDisplayName() + " - " + dli.getReportIDwithNames().toString() );
                  }
              }

              HYADrillLinkItem di = drMgr.getDrillLink (null);
              if (di != null &&  di.getReportIDwithNames() != null)
              {
                  drList.add(HYAInfoPaneObject.res.getString("Data_") + di.getReportIDwithNames().toString() );
              }
          }

          if(drList.size() > 0)
          {
            returnArr = new String[drList.size() + 1];
            returnArr[0] = HYAInfoPaneObject.res.getString( "Drill_Links" );
            for (int i =0; i < drList.size(); i++)
                returnArr[i+1] = (String) drList.get(i);
          }
          break;
        }

        case 11034:
        {
          // The restriction formula is XML; a null or blank value leaves the empty array.
          String restrictFormula = ((HYAOLAPPropertiedObject)dataSource.getOLAPState()).getProperty( "RestrictFormula", null );
          if ( restrictFormula != null &&  restrictFormula.trim().length() > 0)
          {
              HYAOLAPRestrictions restrict = new HYAOLAPRestrictions();
              ((HYAXMLBase) restrict).objectFromXML(restrictFormula) ;
              Vector strDisplays =  restrict.getDisplayStrings ();

              returnArr =  new String[strDisplays.size() + 1];
              returnArr[0] = HYAInfoPaneObject.res.getString ("Essbase_Restriction");

              for (int q = 0; q < strDisplays.size(); q++)
                  returnArr[q+1] =  (String) strDisplays.get (q);
          }
          break;
        }

        // Database name taken from the data source's connection.
        case 11042:
          returnArr = new String[2];
          returnArr[0] = HYAInfoPaneObject.res.getString( "Database" );
          returnArr[1] =  dataSource.getConnection().getName();
          break;

        case 11046:
          returnArr = new String[2];
          returnArr[0] = HYAInfoPaneObject.res.getString( "Analyzer_User_Name" );
          returnArr[1] = ((HYACSBaseSession)getUserSession()).getCurrentUser().getLoginID();
          break;

        case 11036:
          // The connection's user info is XML parsed into HYAOLAPUserInfo to get the database user
          // name.
          String userInfo = dataSource.getConnection().getUserInfo();
          HYAOLAPUserInfo user = new HYAOLAPUserInfo();
          ((HYAXMLBase)user).objectFromXML( userInfo );
          returnArr = new String[2];
          returnArr[0] = HYAInfoPaneObject.res.getString( "Database_User_Name" );
          returnArr[1] = user.getUserName();
          break;

        default:
          break;
      }

      return returnArr;
    }
    
    /**
     * Reads display names for an axis straight from the data source and formats them like the
     * overloads below.
     */
    private String[] getDimDisplayNames( HYACSDataSource dataSource, int axis, String defaultString )
    {
      List dimNames = dataSource.getDimDisplayNames( axis );
      return getDimDisplayNames( dimNames, defaultString );
    }

    /**
     * Collects the display names of the page manager's dimension selections on that axis, in the
     * page manager's order.
     */
    private String[] getDimDisplayNames( HYAPageManager pageManager, int axis, String defaultString )
    {
      List dims = pageManager.getDims( axis );
      List dimNames = new LinkedList();

      for( Iterator it = dims.iterator(); it.hasNext(); )
        dimNames.add( ((HYAOLAPDimSelection) it.next()).getDisplayName() );

      return getDimDisplayNames( dimNames, defaultString );
    }

    /**
     * Puts the localized header at index 0 and the names after it; a null list yields just the
     * header.
     */
    private String[] getDimDisplayNames( List dims, String defaultString )
    {
      String[] retValAry = null;

      if( dims == null )
        dims = new LinkedList();

      retValAry = new String[dims.size() + 1];
      retValAry[0] = HYAInfoPaneObject.res.getString( defaultString );

      for (int i = 0; i < dims.size(); i++)
        retValAry[i+1] = (String) dims.get( i );

      return retValAry;
    }
    
    /**
     * Returns null when there are no traffic light definitions; otherwise a flat array: header,
     * then for each definition its name, the number of set points written, and an RGB value and
     * threshold per written set point. Example: "Sales" with two points gives header, "Sales",
     * "2", rgb1, value1, rgb2, value2.
     */
    private String[]  getTrafficLightDisplay( HYACSDataSource dataSource )
    {
      List tlList = new Vector();
      tlList.add( HYAInfoPaneObject.res.getString( "Traffic_Lights" ) );

      List aList = dataSource.getDTOManager().getDTOs( "DTOTrafficLightDefinition" );
      String[] dtoStrings = null;
      if( aList != null )
      {
        for (int dtoCnt = 0; dtoCnt < aList.size(); dtoCnt++)
        {
          HYADTOTrafficLight ob = (HYADTOTrafficLight) aList.get(dtoCnt);

          tlList.add( ob.getDTOName() );

          List setPts = ob.getTrafficLightSetPoints();
          // countIdx is the index the count string is about to take, so a failed set point can
          // rewrite it in place.
          int countIdx = tlList.size();
          int emittedCnt = setPts.size();
          tlList.add( String.valueOf( setPts.size() ) );
          for(int cellSetPt = 0; cellSetPt < setPts.size(); cellSetPt++)
          {
            try
            {
              HYADTOTrafficLightSetPoint dtoTLSetPt = ob.getSetPoint( cellSetPt );
              // The cell property is parsed as a decimal colour value; java.awt.Color sets alpha
              // to 255, so getRGB returns it with the alpha bits on, e.g. "16711680" becomes
              // -65536.
              Color tlColor = new Color( Integer.parseInt( dtoTLSetPt.getCellProperty() ) );
              double val = dtoTLSetPt.getValueSetPoint();
              tlList.add( String.valueOf(tlColor.getRGB() ) );
              tlList.add( String.valueOf( val ) );
            }
            catch ( HYAException e )
            {
              // A set point that throws HYAException writes nothing and lowers the stored count;
              // with 3 points and one failure the count slot becomes "2".
              emittedCnt--;
              tlList.set( countIdx, String.valueOf( emittedCnt ) );
            }
          }
        }
        dtoStrings = new String[tlList.size()];
        for( int i = 0; i < tlList.size(); i++ )
        {
          dtoStrings[i] = (String) tlList.get( i );
        }
        return dtoStrings;
      }
      return null;
    }

    /**
     * The same browser is returned on every call until resetDimBrowser.
     */
    public HYADimBrowser getDimBrowser()
      {
        if( dimBrowser == null )
          {
            dimBrowser = new HYADimBrowser();
          }

        return dimBrowser;
      }

	  /**
	   * The next getDimBrowser call builds a fresh browser.
	   */
	  public void resetDimBrowser()	{
		dimBrowser = null;
	  }

	  /** Performs a manual database login for the data source and forgets
	  * the saved login data of its connection.
	  */
	  public int showLoginDialog( HYACSDataSource dataSource, boolean bHasIncorrectPassword ) throws HYAException
		{
		  // HYAGUIUtil.performManualLogin does the login; the saved entry for this connection ID
		  // is then removed so onShowLogin cannot reuse it and the user is asked again. A
		  // HYAException from the login propagates before the removal.
		  int retVal = HYAGUIUtil.performManualLogin( null,  dataSource, bHasIncorrectPassword, true );

		  // the old data in the hashtable of saved passwords should be removed so that we will
		  // prompt for the passwords again and again if neeed
		  getContext().dbLoginDataTable.remove( dataSource.getConnection().getID() );

		  return retVal;
		}

		/**
		 * No dialog is shown; the data source is told to start with its in-play dimensions and
		 * true is returned in every case.
		 */
		public boolean showDimSelectionDialog(HYACSDataSource datasource){
         datasource.setStartInPlayDimensions();
         return true;
     }

     /**
     * Make a sanitized API call for showing an Info Dialog without asking for a parent component
     * @param headerTxt the string used for the header
     * @param bodyTxt the body of the info message
     */
     public void showInfoDialog(String headerTxt, String bodyTxt)
     {
       // Only the header becomes a message; the body text is not stored.
       context.addMessage(headerTxt);
     }
     
    /**
    * Make a sanitized API call for showing an Error Dialog without asking for a parent component
    * @param headerTxt the string used for the header
    * @param ex the exception which caused the error
    */
     public void showErrorDialog(String headerTxt, Exception ex )
     {
         // Only the header is stored; the exception is not recorded.
         context.addMessage(headerTxt);
     }


    /**
     * Shows the refresh confirmation dialog.
     * @param: gridReport The refrenced grid report
     * @return always 1, no dialog is shown
     */
     public int showRefreshConfirmationDialog(HYAmGUIReport gridReport)
        {
          //do nothing for this version (for now)
          return(1);
        }

    /**
    * Make a sanitized API call for showing a Confirmation Dialog without asking for a parent component
    *
    * @param title the title of the dialog
    * @param msg the message
    * @return always 1, no dialog is shown
    */
    public int showConfirmationDialog(String title, String msg)
       {
         //return the default, since for now we are not showing any confirmation dialogs
         return 1;
       }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the controller lookups
   * need not handle ClassNotFoundException.
   */
  static Class classForName(String nm) {
    try {
      return Class.forName(nm);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // Turns the session's dialogs into context messages and supplies saved database logins
  class MyDialogOnShowListener implements IHYADialogOnShowListener {
    /**
     * Prebuilt answers reused across calls; YES is what every callback returns except a login with
     * saved data.
     */
    private final HYADialogOnShowResult YES = new HYADialogOnShowResult(false, JOptionPane.YES_OPTION);
    private final HYADialogOnShowResult NO  = new HYADialogOnShowResult(false, JOptionPane.NO_OPTION);

    @Override
    public HYADialogOnShowResult onShowConfirmDialog(Component parentComponent, Object message, String title, int optionType) {
        // Confirmations are accepted without adding a message.
        return YES;
    }

    @Override
    public HYADialogOnShowResult onShowWarningDialog(Component parentComponent, Object message, String title) {
        // Warnings, info and errors all become context messages and are answered with YES so the
        // session carries on.
        getContext().addMessage(message.toString());
        return YES;
    }

    @Override
    public HYADialogOnShowResult onShowInfoDialog(Component parentComponent, Object message, String title) {
        getContext().addMessage(message.toString());
        return YES;
    }

    @Override
    public HYADialogOnShowResult onShowErrorDialog(Component parentComponent, Object message, String title) {
        getContext().addMessage(message.toString());
        return YES;
    }

    @Override
    public HYADialogOnShowResult onShowErrorExceptionDialog(Frame owner, String msg, Exception e) {
        getContext().addMessage(msg);
        return YES;
    }

    @Override
    public HYADialogOnShowResult onShowLogin(Frame owner, String userName, String message, boolean bHasIncorrectPassword, boolean bUserNameOnly, String dbName, Integer dbKey) {
        // Saved login data is looked up by the database key; when present it goes back with the
        // answer, so no prompt is needed.
        HYALoginData loginData = (HYALoginData) getContext().dbLoginDataTable.get(dbKey);
        if (loginData != null) {
            return new HYADialogOnShowResult(false, JOptionPane.YES_OPTION, loginData);
        } else {
            // Without saved data the context is flagged as needing a database login, and the
            // request parameters carry the database name and key for the page; the answer holds no
            // login data.
            getContext().isDBLoginRequired  = true;

            getContext().getRequestParams().setParameter("DBMESSAGE", dbName);
            getContext().getRequestParams().setParameter("DBNAME", dbKey.toString());

            return YES;
        }
    }

  }
}
