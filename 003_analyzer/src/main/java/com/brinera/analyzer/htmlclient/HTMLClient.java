/*
 * Lets outside callers drive the analyzer's Swing report client one call at a time, such as login,
 * report loading, drilling, dimension changes, calc scripts and info-pane queries. Any dialog the
 * client would show is answered in code by the inner listener, and its text goes into the client
 * context so the caller can read it afterwards. Most public methods hand their GUI work to the
 * event dispatch thread with SwingUtilities.invokeAndWait and read the outcome from the shared
 * boolVal or report field once it returns. doSetLogin must run before any session-dependent call,
 * and doSetLogout tears the instance down.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher;
import com.brinera.analyzer.formdesigner.HYAFDSubscriptionController;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.gui.table.HYABasicTablePanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATabbedPane;
import com.brinera.analyzer.htmlclient.actions.HYAActionFactory;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYABaseClient;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.HYADrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYAPOVManager;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAUserCredential;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHides;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSorting;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.usersession_base.usersettings.HYAPointOfView;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAInfoPaneObject;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Analyzer client whose constructor installs a listener that answers every dialog without user
 * input. Failures are reported through the context's message list instead of dialogs or thrown
 * exceptions.
 */
public class HTMLClient extends AnalyzerClient {

    private HYAActionFactory actionFactory = new HYAActionFactory();
    /**
     * Holds the collected messages, the request parameters and the per-database login data used by
     * the dialog listener. It can be swapped through setContext and is set to null by doSetLogout.
     */
    private HYAHTMLClientContext context = new HYAHTMLClientContext();

    /**
     * True only while doCloseAll is inside super.doCloseAll(); the confirm handler reads it to
     * decide its answer.
     */
    private boolean isClosingAll = false;

    /*
    ** Answers dialogs without showing them; messages are collected in the client context.
    */
    class MyDialogOnShowListener implements IHYADialogOnShowListener {

        /**
         * Shared replies reused for every dialog, carrying the JOptionPane YES or NO option code.
         */
        private final HYADialogOnShowResult YES = new HYADialogOnShowResult(false, JOptionPane.YES_OPTION);
        private final HYADialogOnShowResult NO = new HYADialogOnShowResult(false, JOptionPane.NO_OPTION);

        /**
         * Ignores the message and option type: any confirmation raised during doCloseAll is
         * answered NO, and at all other times YES.
         */
        public HYADialogOnShowResult onShowConfirmDialog(
                Component parentComponent,
                Object message,
                String title,
                int optionType) {

            return isClosingAll ? NO : YES;
        }

        /**
         * The message is stored in the context and YES is returned so the calling code continues.
         * A null message would throw here, because toString() is called on it.
         */
        public HYADialogOnShowResult onShowWarningDialog(
                Component parentComponent,
                Object message,
                String title) {

            getContext().addMessage(message.toString());
            return YES;
        }

        public HYADialogOnShowResult onShowInfoDialog(
                Component parentComponent,
                Object message,
                String title) {

            getContext().addMessage(message.toString());
            return YES;
        }

        public HYADialogOnShowResult onShowErrorDialog(
                Component parentComponent,
                Object message,
                String title) {

            getContext().addMessage(message.toString());
            return YES;
        }

        /**
         * Only the error text is kept; the exception object itself is not recorded anywhere.
         */
        public HYADialogOnShowResult onShowErrorExceptionDialog(
                Frame fr,
                String errorMsg,
                Exception e) {

            getContext().addMessage(errorMsg);
            return YES;
        }

        /**
         * Supplies database credentials without prompting. If the context already holds login data
         * for dbID, it is returned with option code 0 (JOptionPane.YES_OPTION). Otherwise the
         * context is flagged as needing a database login, the dialog title and database id are
         * stored as the DBMESSAGE and DBNAME request parameters, and YES is returned without data.
         * dbID must not be null, since both Hashtable.get and toString() throw on null.
         */
        public HYADialogOnShowResult onShowLogin(
                Frame fr,
                String uid,
                String theHint,
                boolean saveChkBox,
                boolean allowSave,
                String title,
                Integer dbID) {

            // Keyed by the database id as an Integer; entries are HYALoginData objects.
            Hashtable dbLoginDataTable = getContext().dbLoginDataTable;

            HYALoginData loginData = (HYALoginData)dbLoginDataTable.get(dbID);

            if( loginData != null)
            {
                HYADialogOnShowResult loginResult =
                    new HYADialogOnShowResult(false, 0, loginData);

                return loginResult;
            }

            // These three values are the only signal to the request layer that a database login is
            // still missing.
            getContext().isDBLoginRequired = true;
            getContext().getRequestParams().setParameter("DBMESSAGE", title);
            getContext().getRequestParams().setParameter("DBNAME", dbID.toString());

            return YES;
        }
    }

    public HYAHTMLClientContext getContext() {
        return context;
    }

    /**
     * Replaces the context used both by the listener through getContext() and by handleException
     * and getReportGroups through the field itself.
     */
    public void setContext(HYAHTMLClientContext context) {
        this.context = context;
    }

    public HTMLClient() {
        this(new String[0]);
    }

    /**
     * Connection type and dialog listener are set here, before doSetLogin, because doSetLogin
     * hands mDialogOnShowListener to the new cache.
     */
    public HTMLClient(String[] args) {
        super(args);

        mConnectionType = 3;
        mDialogOnShowListener = new MyDialogOnShowListener();
    }

    /**
     * Builds the session from an already populated object cache: opens a server connection named
     * "ANALYZER", wraps the cache, attaches this client and the dialog listener, creates the user
     * session, and copies the cache's current user into it. It then runs the client lifecycle
     * (role permissions, init, start), applies session settings and enables the login action
     * group. It returns true whenever it completes; exceptions from these calls are not caught
     * here.
     */
    public boolean doSetLogin(IHYAObjCache objCache) {

        boolean result = false;
        mObjCache = objCache;
        HYACSConnection serverConnection = newServerConnection("ANALYZER");

        HYACSCache csCache = new HYACSCache(mObjCache);
        // The cache gets this client and the listener so that dialogs raised through it reach
        // MyDialogOnShowListener instead of the screen.
        csCache.setApplet(this);

        csCache.setDialogOnShowListener(mDialogOnShowListener);

        mUserSession = new HYACSUserSession(serverConnection, csCache, null);
        ((HYACSBaseSession)mUserSession).setCurrentUser(objCache.getCurrentUser());

        initUserRolePerms();
        // Login on start is turned off before init() and start(), since a user session already
        // exists at this point.
        setLoginOnStart(false);
        init();
        start();

        setSessionSettings();
        actionGroupLogin.setEnabled(true);
        result = true;
        return result;
    }
    
    /**
     * Shared result slot for methods that run on the event dispatch thread. Each method resets it
     * before invokeAndWait and reads it after the Runnable has finished.
     */
    private boolean boolVal;

    /**
     * Closes all reports and disposes the GUI on the event dispatch thread, then logs out the
     * session and clears the client's references. It returns the result of doCloseAll, or false if
     * the dispatch itself failed. Afterwards context, the session and the action groups are null,
     * so no other method should be called on this instance.
     */
    public boolean doSetLogout() {

        boolVal = false;
        try {
            // invokeAndWait blocks until the Runnable finishes and throws an Error if called from
            // the event dispatch thread itself, so this method must be called from another thread.
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {

                    // Closing runs first, while the frame still exists, so that its confirm
                    // dialogs are answered NO by the listener.
                    boolVal = doCloseAll();

                    getContentPane().removeAll();
                    removeAll();

                    if (mFrame != null) {
                        mFrame.getContentPane().removeAll();
                        mFrame.removeAll();
                        mFrame.dispose();
                        mFrame = null;
                    }
                    stop();
                    destroy();
                }
            });
        } catch (Exception e) {
            // context is still set at this point, so the message is recorded before the field is
            // cleared below.
            handleException(e);
        }

        // Logout happens first. Then the applet, dialog listener, main TM listener and disconnect
        // listener are detached from the cache and connection, so those session objects no longer
        // refer back to this client.
        if (mUserSession != null) {
            ( (HYACSBaseSession) mUserSession).doLogout(null);
            (
                ( (HYACSBaseSession) mUserSession).getCSCache()
            ).setApplet(null);
            (
                ( (HYACSBaseSession) mUserSession).getCSCache()
            ).setDialogOnShowListener(null);
            (
                ( (HYACSBaseSession) mUserSession).getCSConnection()
            ).setMainTMListener(null);
            (
                ( (HYACSBaseSession) mUserSession).getCSConnection()
            ).setDisconnectListener(null);
            mUserSession = null;
        }

        mDialogOnShowListener = null;
        mCurrentReport = null;
        tmListener = null;
        // The static applet reference is cleared so that the static field no longer keeps this
        // instance reachable.
        HYABaseClient.appletRef = null;
        mThisWindow = null;
        infoPanel = null;
        listenerList = null;
        actionGroupLogin = null;
        actionGroupReport = null;
        actionGroupUndo = null;
        actionGroupNext = null;
        actionGroupPrev = null;
        actionGroupNextNoGUIReport = null;
        actionGroupPrevNoGUIReport = null;
        actionGroupDataSource = null;
        actionGroupDisplay = null;
        actionGroupReportSaved = null;
        actionFactory = null;
        // Everything that logged messages goes through context, so it is cleared only after logout
        // has finished.
        context = null;
        report = null;

        // These static holders also refer to this client's window; they are reset so it can be
        // released.
        HYAGUIUtil.setWindowForCursorChange(null);
        HYADialogFactory.setDefaultParent(null);

        return boolVal;
    }

    /**
     * The flag wraps the superclass call so every confirmation raised while closing is answered NO
     * by the listener.
     */
    protected boolean doCloseAll() {

        isClosingAll = true;

        boolean retVal = super.doCloseAll();

        isClosingAll = false;

        return retVal;
    }

    public String getResourceString(String name) {

        return HTMLResource.getStr(name);
    }

    /**
     * Example: if the resource text is "Report {0} of {1}" and args are {"2", "5"}, the result is
     * "Report 2 of 5".
     */
    public String getResourceString(String name, String[] args) {

        return MessageFormat.format( getResourceString(name), args);
    }

    /**
     * Checks the current password, then updates the password on the server through a copy of the
     * session's current user. The session's user object is changed only after the update succeeds,
     * when the copy replaces it. Every failure path records a localized message and returns false.
     */
    public boolean changePassword(String password, String newPassword) {
        
        boolean res = false;
        ResourceBundle resource = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResChangePasswordPanel");
        HYASecUser mUser = ((HYACSBaseSession)mUserSession).getCurrentUser();
        HYASecUser mUserToChange = new HYASecUser(((HYAXMLBase)mUserSession).getXMLParserClass());
        mUserToChange.setLastPwdDate(mUser.getLastPwdDate());
        mUserToChange.setLoginID(mUser.getLoginID());
        mUserToChange.setLoginPwd(mUser.getLoginPwd());
        mUserToChange.setObjectLinkList(mUser.getObjectLinkList());
        mUserToChange.setPwdChange(mUser.getPwdChange());
        mUserToChange.setUserID(mUser.getUserID());
        mUserToChange.setUserName(mUser.getUserName());
        mUserToChange.setUserProperties(mUser.getUserProperties());
        // compareTo gives an exact, case-sensitive match, so "Secret" and "secret" do not match.
        if (mUserToChange.getLoginPwd().compareTo(password) != 0) {
            getContext().addMessage(resource.getString("invalidCurrentMessageText"));
            return false;
        }
        try {
            mUserToChange.setLoginPwd(newPassword);
            // The password-change flag is cleared together with the new password, so the updated
            // user is saved with both changes at once.
            mUserToChange.setPwdChange(Boolean.FALSE);
            res = ((HYACSBaseSession)mUserSession).updatePasswordForUser(null, mUserToChange);
            if (!res) {
                getContext().addMessage(resource.getString("failedText"));
                return false;
            }
            ((HYACSBaseSession)mUserSession).setCurrentUser(mUserToChange);
        } catch (Exception e) {
            getContext().addMessage(resource.getString("failedText"));
            return false;
        }
        return true;
    }

    /**
     * Serializes the session's current user into the credential string format of
     * HYAUserCredential.
     */
    public String getUserCredential() {
        return HYAUserCredential.getStringFromUser(((HYACSBaseSession)mUserSession).getCurrentUser());
    }

    /**
     * Returns the tab after the selected one when it is a report, and otherwise null. As a side
     * effect it sets mLastReport. Navigation buttons of an HYATabbedPane count as components, so
     * they are subtracted. Example: 3 reports plus 2 buttons give a count of 5, reduced to 3. With
     * tab 2 selected, 2 + 1 >= 3 marks it as the last report and returns null.
     */
    public HYAGUIReport getNextReport() {

        HYAGUIReport result = null;
        try {
            int tabIndex = reportTabPane.getSelectedIndex();
            int tabCount = reportTabPane.getComponentCount();
            if (reportTabPane instanceof HYATabbedPane) {
                tabCount -= reportTabPane.getNavButtonCount();
            }
            mLastReport = (tabIndex + 1 >= tabCount);
            if (!isLastReport()) {
                Component c = reportTabPane.getComponentAt(tabIndex + 1);
                if (c instanceof HYAGUIReport) {
                    result = (HYAGUIReport)c;
                }
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Fires the Next action on the event dispatch thread, as if the user had triggered it; the
     * ActionEvent source is the Runnable.
     */
    public void setNextReport() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    actionNext.actionPerformed(new ActionEvent(this, 0, ""));
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
    }

    public void setPreviousReport() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    actionPrev.actionPerformed(new ActionEvent(this, 0, ""));
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Mirror of getNextReport, and sets mFirstReport. With no tab selected (index -1),
     * getComponentAt(-2) throws, and the catch returns null.
     */
    public HYAGUIReport getPreviousReport() {

        HYAGUIReport result = null;
        try {
            int tabIndex = reportTabPane.getSelectedIndex();
            mFirstReport = tabIndex == 0;
            if (!isFirstReport()) {
                Component c = reportTabPane.getComponentAt(tabIndex - 1);
                if (c instanceof HYAGUIReport) {
                    result = (HYAGUIReport)c;
                }
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Searches the selected tab for the first table panel and returns its JTable, or null if there
     * is none.
     */
    public JTable getCurrentHISReport() {
        Component comp = reportTabPane.getSelectedComponent();
        return findHISReport(comp);
    }

    /**
     * Depth-first search in child order: it stops at the first HYABasicTablePanel and returns its
     * table. Non-container leaves and a null component give null.
     */
    private JTable findHISReport(Component c) {
        if (c instanceof HYABasicTablePanel) {
            return ((HYABasicTablePanel)c).getTable();
        } else if (c instanceof Container) {
            int n = ((Container)c).getComponentCount();
            for (int i = 0; i < n; i++) {
                JTable table = findHISReport(((Container)c).getComponent(i));
                if (table != null) {
                    return table;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Lists the report groups visible to the current user's id. On an HYAException the message is
     * recorded and null is returned.
     */
    public List getReportGroups() {

        List groups = null;
        try {
            String userID = ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID();
            groups = mUserSession.listReportGroups(null, userID);
        } catch (HYAException e) {
            context.addMessage(e.getMessage());
        }
        return groups;
    }

    /**
     * Returns false for a null name, no open report or an unknown view name. It returns true
     * without dispatching if the view is already current, and true after switching, even when the
     * dispatch failed and only a message was recorded.
     */
    public boolean setCurrentView(String viewName) {

        if (viewName == null || getCurrentReport() == null) {
            return false;
        }

        final HYAViewDisplay view = getCurrentReport().getViewDisplay(viewName);

        if (view == null) {
            return false;
        }

        if (view == getCurrentView()) {
            return true; 
        }

        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    view.getGUIReport().setCurrentView(view);
                }
            });
        } catch (Exception e) {
            handleException(e);
        }

        return true;
    }

    /**
     * Returns the screen's own setPage result, which is false if the dispatch fails.
     */
    public boolean setCurrentPage(final int pageNum) {

        if (getCurrentView() == null) {
            return false;
        }

        boolVal = false;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    boolVal = getCurrentView().getScreen().setPage(pageNum);
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return boolVal;
    }
    
    /**
     * Shared result slot for the report-returning methods, written inside the Runnable and read
     * after invokeAndWait returns.
     */
    private HYAGUIReport report;

    /**
     * Resolves the report id by name within the group, passing the name before the group, and
     * opens it on the event dispatch thread. A lookup or open HYAException is swallowed, so null
     * means not found or failed, with no message recorded.
     */
    public HYAGUIReport loadReport(final String reportGroup,
                                   final String reportName) {
        report = null;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        HYAReportID reportID = getUserSession().
                            getReportByName(null, reportName, reportGroup);

                        report = doOpenReport(reportID, true);
                    } catch (HYAException e) {
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return report;
    }

    /**
     * HTMLClient.super calls the superclass doOpenReport directly with boxed ids and both flags
     * true, bypassing any override of that four-argument method.
     */
    public HYAGUIReport loadReport(final int reportGroupID, final int reportID) {
        report = null;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    report = HTMLClient.super.doOpenReport(new Integer(reportGroupID),
                                                           new Integer(reportID), true,
                                                           true);
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return report;
    }

    /**
     * Returns null when no report is open; otherwise it returns the report produced by reloading
     * the current one with the flag false.
     */
    public HYAGUIReport reloadReport() {

        if (getCurrentReport() == null) {
            return null;
        }

        report = null;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    report = doReloadReport(getCurrentReport(), false);
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return report;
    }

    /**
     * boolVal becomes true only if reloadData returns without throwing on the event dispatch
     * thread.
     */
    public boolean reloadData() {

        if (getCurrentReport() == null)
            return false;

        boolVal = false;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    getCurrentReport().reloadData();
                    boolVal = true;
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return boolVal;
    }

    /**
     * groupID must be a decimal integer string. "12" opens group 12. "abc" makes new Integer throw
     * inside run(); invokeAndWait wraps that exception, the catch records it, and false is
     * returned.
     */
    public boolean loadGroup(final String groupID) {

        boolVal = false;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    doOpenReportGroup(new Integer(groupID));

                    boolVal = true;
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return boolVal;
    }

    /**
     * Finds the member named mem on the axis that holds dimension dim in the current view, then
     * drills down or up on it. It returns false when there is no view, the dimension is unknown,
     * or the member is not found on that axis.
     */
    public boolean drill(final String mem, final String dim, final boolean isDown) {

        if (getCurrentView() == null) {
            return false;
        }

        boolVal = true;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {

                    HYAOLAPMember member = null;
                    HYAOLAPDimSelection dimSelect = (getCurrentView().getDataSource()).getDimSelection(dim);
                    if (dimSelect != null) {
                        int axis = dimSelect.getAxis();
                        member = getCurrentView().getScreen().findMember(axis, mem);
                    }

                    if (member == null) {
                        boolVal = false;
                    } else {
                        getCurrentView().getScreen().doDrill(null, member, dim, isDown);
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return boolVal;
    }

    /**
     * Returns true whenever a current view exists, whatever the drill itself does.
     */
    public boolean drillToTop(final String dim) {
        if (getCurrentView() == null) {
            return false;
        }

        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    getCurrentView().getScreen().doDrillToTop(null, dim);
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return true;
    }

    /**
     * Moves the dimension to the given axis and position, then reloads the data so the move takes
     * effect. Only a loadData failure makes the result false.
     */
    public boolean moveDimension(final String dimName, final int axisTo, final int posTo) {

        if (getCurrentView() == null) {
            return false;
        }

        boolVal = true;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    HYACSDataSource source = getCurrentView().getDataSource();
                    source.getDimSelection(dimName);
                    source.moveDimension(dimName, axisTo, posTo);
                    try {
                        source.loadData(null);
                    } catch (HYAException ex) {
                        boolVal = false;
                    }

                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return boolVal;
    }

    /**
     * dims is a list of groups, and each group is a list of String[3] {dimension, member,
     * selection mode}. The first entry of a group picks the dimension selection and clears it,
     * then every entry's member is added to that selection. Example:
     * [[{"Year","Q1","0"},{"Year","Q2","0"}]] leaves Year holding Q1 and Q2 with mode 0. Data is
     * reloaded once at the end.
     */
    public boolean setDimension(final String viewName, final List dims) {
        if (getCurrentReport() == null) {
            return false;
        }
        boolVal = true;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    HYAViewDisplay view = getCurrentReport().getViewDisplay(viewName);
                    if (view != null) {
                        HYACSDataSource dataSource = view.getDataSource();
                        HYAOLAPDimSet dimSet = dataSource.getDimensionSet();
                        for (int i = 0; i < dims.size(); i++) {
                            HYAOLAPDimSelection dimSel = null;
                            List sels = (List)dims.get(i);

                            for (int j = 0; j < sels.size(); j++) {
                                String[] sel = (String[])sels.get(j);
                                String dimName = sel[0];
                                String memName = sel[1];
                                String selMode = sel[2];

                                // The selection is looked up and cleared only once per group, so
                                // later entries in the same group add members to it instead of
                                // replacing them.
                                if (dimSel == null) {
                                    dimSel = dimSet.getDimSelection(dimName);
                                    if (dimSel == null) {
                                        // An unknown dimension ends the group and sets the result
                                        // to false, but the remaining groups and the reload still
                                        // run.
                                        boolVal = false;
                                        break;
                                    }
                                    dimSel.clearMembers();
                                }
                                try {
                                    HYAOLAPMember mem = dataSource.findMember(null, dimName, memName);
                                    // A member that cannot be found is skipped without changing
                                    // the result. A non-numeric mode makes new Integer throw,
                                    // which sets the result to false.
                                    if (mem != null && dimSel != null) {
                                        mem.setSelMode(new Integer(selMode));
                                        dimSel.addMember(mem);
                                    }
                                } catch (Exception e) {
                                    boolVal = false;
                                }
                            }
                        }
                        try {
                            dataSource.loadData(null);
                        } catch (HYAException ex) {
                            boolVal = false;
                        }
                    } else {
                        boolVal = false;
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }

        return boolVal;
    }

    /**
     * Records the exception's message in the context; getMessage() may be null.
     */
    private void handleException(Exception e) {
        context.addMessage( e.getMessage());
    }

    public String getAbout() {
        StringBuffer infoString = new StringBuffer();

        infoString.append(res.getString("Copyright"));
        try {
            HYAInfo infoServerObject = mUserSession.getServerInfo(this);
            infoString.append("Server Information");
            infoString.append(infoServerObject.getAsString());
        } catch (HYAException ex) {
            handleException(ex);
        }

        return infoString.toString();
    }

    /**
     * Returns null when there is no current view, when listing fails (message recorded) or when
     * the data source returns no list.
     */
    public String[] getCalcScripts() {
        List calcNames = null;
        HYAViewDisplay view = getCurrentView();
        if (view != null) {
            HYACSDataSource dataSource = view.getDataSource();
            try {
                calcNames = dataSource.listCalcScripts(null);
            } catch (HYAException ex) {
                handleException(ex);
            }
        }
        if (calcNames != null) {
            String[] retVal = new String[calcNames.size()];
            calcNames.toArray(retVal);
            return retVal;
        } else {
            return null;
        }
    }

    /**
     * Runs the named calc script on the current view's data source. False means there is no view
     * or the script raised an HYAException.
     */
    public boolean runCalcScript(final String calcName) {
        if (getCurrentView() == null) {
            return false;
        }

        boolVal = true;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    HYACSDataSource source = getCurrentView().getDataSource();
                    try {
                        source.runCalcScript(null, calcName);
                    } catch (HYAException ex) {
                        handleException(ex);
                        boolVal = false;
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }

        return boolVal;
    }

    /**
     * Finds the subscription controller in the current report whose GUI type and name match,
     * ignoring case, and acts on it according to its type. It returns true only if an action was
     * actually performed, so a missing controller, an unknown type or an unmatched item text all
     * give false.
     */
    public boolean setSubscriptionController(final String type, final String name, final String item, final String selected) {
        if (type == null || name == null || item == null || getCurrentReport() == null) {
            return false;
        }

        boolVal = false;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
        
                public void run() {
                    HYAFDSubscriptionController sc = null;
                    ArrayList list = new ArrayList();
                    HYAGUIReport.getComponentsOfContainer(getCurrentReport(), HYAFDSubscriptionController.class, list);
                    for (int i = 0; i < list.size(); i++) {
                        HYAFDSubscriptionController temp = (HYAFDSubscriptionController)list.get(i);
                        if (temp.getGuiType().equalsIgnoreCase(type) && temp.getName().equalsIgnoreCase(name)) {
                            sc = temp;
                            break;
                        }
                    }

                    if (sc != null) {
                        // BUTTON fires the controller's action with a new JButton as the event
                        // source.
                        if (type.equalsIgnoreCase(HYAFDSubscriptionController.BUTTON)) {
                            // cannot get button through the subscription controller, we just fake a button for this
                            sc.actionPerformed(new ActionEvent(new JButton(), 0, ""));
                            boolVal = true;
                        } else if (type.equalsIgnoreCase(HYAFDSubscriptionController.RADIO)) {
                            ArrayList buttonList = sc.getRadioButtonList();
                            for (int i = 0; i < buttonList.size(); i++) {
                                JRadioButton radioButton = (JRadioButton)buttonList.get(i);
                                if (radioButton.getText().equalsIgnoreCase(item)) {
                                    sc.actionPerformed(new ActionEvent(radioButton, 0, radioButton.getText()));
                                    boolVal = true;
                                    break;
                                }
                            }
                        } else if (type.equalsIgnoreCase(HYAFDSubscriptionController.COMBOBOX)) {
                            JComboBox comboBox = sc.getComboBox();
                            int i = HYAGUIUtil.intVal(item, -1);
                            comboBox.setSelectedIndex(i);
                            boolVal = true;
                        } else if (type.equalsIgnoreCase(HYAFDSubscriptionController.CHECKBOX)) {
                            ArrayList checkBoxList = sc.getCheckBoxList();
                            for (int i = 0; i < checkBoxList.size(); i++) {
                                JCheckBox checkBox = (JCheckBox)checkBoxList.get(i);
                                if (checkBox.getText().equalsIgnoreCase(item)) {
                                    checkBox.doClick();
                                    boolVal = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        
        return boolVal;
    }

    /**
     * Finds the service dispatcher in the current report by name, ignoring case, and fires its
     * action with its service button and that button's action command. It returns false for a null
     * name or when no dispatcher matches.
     */
    public boolean setServiceDispatcher(final String name) {
        if (name == null) {
            return false;
        }
        boolVal = false;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    HYAFDServiceDispatcher sd = null;
                    ArrayList list = new ArrayList();
                    HYAGUIReport.getComponentsOfContainer(getCurrentReport(), HYAFDServiceDispatcher.class, list);
                    for (int i = 0; i < list.size(); i++) {
                        HYAFDServiceDispatcher temp = (HYAFDServiceDispatcher)list.get(i);
                        if (temp.getName().equalsIgnoreCase(name)) {
                            sd = temp;
                            break;
                        }
                    }
                    if (sd != null) {
                        JButton serviceBtn = sd.getServiceButton();
                        sd.actionPerformed(new ActionEvent(serviceBtn, 0, serviceBtn.getActionCommand()));
                        boolVal = true;
                    }

                }
            });
        } catch (Exception e) {
            handleException(e);
        }
        return boolVal;
    }

    /**
     * Builds the info-pane lines for one info key on the current view: element 0 is a localized
     * title and the rest are entries. It returns null when there is no view or data source, and an
     * empty array for an unknown key. Some keys also return null or an empty array when they have
     * nothing to show.
     */
    public String[] getInfoItems(int key) {
        String[] result = new String[0];
        HYAOLAPState state = null;

        if (getCurrentView() == null) {
            return null;
        }

        HYACSDataSource source = getCurrentView().getDataSource();
        if (source == null) {
            return null;
        }

        // Each case key is labelled by the comment beside it.
        switch (key) {
            case 11002: //'Traffic Lights'
                result = getTrafficLightDisplay(source);
                break;
            case 11003: //'Filters'
                // The dimension-list cases differ only in the axis number and title key they pass
                // to getDimDisplayNames.
                result = getDimDisplayNames(source,
                                            4, "Filters");
                break;
            case 11004: //'Sorting'
                // If there is no sorting DTO or list, result stays the empty array created at the
                // start.
                HYADTOSorting S = (HYADTOSorting)source.getDTOManager().getDTO("HYADTOSorting");
                if (S != null) {
                    List sorts = S.getSortDefns();
                    if (sorts != null) {
                        result = new String[sorts.size() + 1]; //+1 is for the title string
                        result[0] = HYAInfoPaneObject.res.getString("Sorting"); //title
                        HYADTOSort sort = null;
                        for (int i = 0; i < sorts.size(); i++) {
                            sort = (HYADTOSort)sorts.get(i);
                            result[i + 1] = sort.toInfoString();
                        }
                    }
                }

                break;
            case 11016: //'Pages'
                result = getDimDisplayNames(source,
                                            3, "Pages");
                break;
            // Adds one line each for a positive top row count, a positive bottom row count and a
            // present SortDescending property. Example: TopRowCount 10, BotRowCount -1 and
            // SortDescending "true" give 3 lines: the title, Show_top + "10" and Sorted +
            // Descending. With none of the three present, the result is null.
            case 11024: //'Top/Bottom'
                String strSortDescending;
                state = source.getOLAPState();
                Boolean sortDescending = null;
                strSortDescending = ( (HYAOLAPPropertiedObject) state).
                    getProperty("SortDescending", null);
                if (strSortDescending != null) {
                    // new Boolean(String) is true only for "true" ignoring case; any other text
                    // gives false, that is, Ascending.
                    sortDescending = new Boolean(strSortDescending);
                }
                ( (HYAOLAPPropertiedObject) state).
                    getPropertyAsInt("TopBotColumn", "-1");
                int topRowCount = ( (HYAOLAPPropertiedObject) state).
                    getPropertyAsInt("TopRowCount", "-1");
                int botRowCount = ( (HYAOLAPPropertiedObject) state).
                    getPropertyAsInt("BotRowCount", "-1");
                int numStrings = 0;
                numStrings = (topRowCount > 0) ? (numStrings + 1) : numStrings;
                numStrings = (botRowCount > 0) ? (numStrings + 1) : numStrings;
                numStrings = (sortDescending != null) ? (numStrings + 1) :
                    numStrings;
                if (numStrings > 0) {
                    result = new String[numStrings + 1];
                    result[0] = HYAInfoPaneObject.res.getString("Top_Bottom"); //title
                    int posInResult = 1;
                    String tmp = null;
                    if (topRowCount > 0) {
                        tmp = HYAInfoPaneObject.res.getString("Show_top") +
                            String.valueOf(topRowCount);
                        result[posInResult++] = tmp;
                    }
                    if (botRowCount > 0) {
                        tmp = HYAInfoPaneObject.res.getString("Show_bottom") +
                            String.valueOf(botRowCount);
                        result[posInResult++] = tmp;
                    }
                    if (sortDescending != null) {
                        String dir = sortDescending.booleanValue() ?
                            HYAInfoPaneObject.res.getString("Descending") :
                            HYAInfoPaneObject.res.getString("Ascending");
                        tmp = HYAInfoPaneObject.res.getString("Sorted") + dir;
                        result[posInResult++] = tmp;
                    }
                } else {
                    result = null;
                }

                break;
            // Parses the restriction formula property as XML into HYAOLAPRestrictions and lists
            // its display strings under a title. A missing or blank property leaves the empty
            // array.
            case 11034: //'Essbase Restrictions'
                state = source.getOLAPState();
                String strXMLRestrictions = ( (HYAOLAPPropertiedObject) state).
                    getProperty("RestrictFormula", null);
                if (strXMLRestrictions != null &&
                    strXMLRestrictions.trim().length() > 0) {
                    HYAOLAPRestrictions restrictions = new HYAOLAPRestrictions(
                        ( (HYAXMLBase) state).getXMLParserClass());
                    ( (HYAXMLBase) restrictions).objectFromXML(
                        strXMLRestrictions);
                    Vector v = restrictions.getDisplayStrings();
                    result = new String[ (v.size() + 1)];
                    result[0] = HYAInfoPaneObject.res.getString("Essbase_Restriction"); //title
                    for (int i = 0; i < v.size(); i++) {
                        result[i + 1] = (String)v.get(i);
                    }
                }

                break;
            // The connection's user info is an XML string; it is parsed into HYAOLAPUserInfo to
            // obtain the user name shown in element 1.
            case 11036: //'DBUserName'
                String xmlInfo;
                if (getCurrentReport() == null) {
                    return null;
                }
                result = new String[2];

                xmlInfo = getCurrentView().getDataSource().getConnection().
                    getUserInfo();
                HYAOLAPUserInfo user = new HYAOLAPUserInfo( ( (HYAXMLBase)getUserSession()).getXMLParserClass());

                ( (HYAXMLBase) user).objectFromXML(xmlInfo);

                result[0] = HYAInfoPaneObject.res.getString("Database_User_Name");

                result[1] = user.getUserName();
                break;
            // Returns two lines only if the user settings hold points of view and one is active
            // for the current connection's id; otherwise it returns the empty array.
            case 11037: //'Essbase Active POV'
                if (getCurrentReport() == null) {
                    result = new String[0];
                    return result;
                }
                List povs=((HYACSBaseSession)getUserSession()).getUserProps().getUserSettings().getPOVs();
                if (povs != null && povs.size() > 0) {
                    HYAOLAPDBConnection conn = getCurrentView().getDataSource().getConnection();
                    HYAPOVManager povMgr=new HYAPOVManager(((HYACSBaseSession)getUserSession()).getCSCache().getClassFactory().getXMLClassName(), povs);
                    // The POV manager is keyed by the connection id as a string.
                    if (povMgr.activePOVExists(String.valueOf(conn.getID()))) {
                        result = new String[2];

                        result[0] = HYAInfoPaneObject.res.getString("Point_of_View");

                        HYAPointOfView pov=povMgr.getActivePOVforDatabase(String.valueOf(conn.getID()));
                        result[1] = pov.getName();
                    }
                }
                break;
            case 11038: //'Show/Hide Only'
                HYADTOShowHides SHs = (HYADTOShowHides)source.getDTOManager().getDTO("HYADTOShowHides");
                if (SHs != null) {
                    List showHides = SHs.getShowHideDefns();
                    if (showHides != null) {
                        result = new String[showHides.size() + 1]; //+1 is for the title string
                        result[0] = HYAInfoPaneObject.res.getString("Show_Hide_Only"); //title
                        HYADTOShowHide sh = null;
                        for (int i = 0; i < showHides.size(); i++) {
                            sh = (HYADTOShowHide)showHides.get(i);
                            result[i + 1] = sh.toString();
                        }
                    }
                }

                break;
            // Adds one line per dimension selection that has a drill link, in the form display
            // name + " - " + linked reports. It then adds the data-level link, looked up with a
            // null dimension. With no links, the result stays the empty array.
            case 11039: //'Drill Links'
                HYADrillLinkMgr drillLinkMgr = source.getDrillLinkMgr();
                List links = new Vector();

                if (drillLinkMgr != null) {
                    int size = 0;
                    List dimSelections = source.getDimSelections();
                    for (Iterator itr = dimSelections.iterator(); itr.hasNext(); ) {

                        HYAOLAPDimSelection dimSelection = (HYAOLAPDimSelection) itr.next();
                        HYADrillLinkItem drillLinkItem = drillLinkMgr.getDrillLink(dimSelection.getDimName());

                        if (drillLinkItem != null &&
                            drillLinkItem.getReportIDwithNames() != null) {
                            links.add(HYAOLAPSupport.getDisplayName(source.getLabelModeAlias(), dimSelection) + " - " +
                                      drillLinkItem.getReportIDwithNames().toString());
                        }
                    }

                    HYADrillLinkItem drillLinkItem = drillLinkMgr.getDrillLink(null);
                    if (drillLinkItem != null &&
                        drillLinkItem.getReportIDwithNames() != null) {
                        links.add(HYAInfoPaneObject.res.getString("Data_") +
                                  drillLinkItem.getReportIDwithNames().toString());
                    }
                }

                if (links.size()>0) {
                    result = new String[links.size()+1];
                    result[0] = HYAInfoPaneObject.res.getString("Drill_Links");
                    for (int i = 0; i < links.size(); i++) {
                        result[i+1] = (String)links.get(i);
                    }

                }

                break;
            case 11042: //'Database Name'
                if (getCurrentReport() == null) {
                    return null;
                }
                result = new String[2];

                result[0] = HYAInfoPaneObject.res.getString("Database");

                result[1] = getCurrentView().getDataSource().getConnection().
                    getName();
                break;
            case 11044: //'Columns'
                result = getDimDisplayNames(source,
                                            1, "Columns");
                break;
            case 11045: //'Rows'
                result = getDimDisplayNames(source,
                                            2, "Rows");
                break;
            // Shows the login id of the session's current user, not the display user name.
            case 11046: //'Analyzer User Name'
                if (getCurrentReport() == null) {
                    return null;
                }
                result = new String[2];
                result[0] = HYAInfoPaneObject.res.getString("Analyzer_User_Name");

                result[1] = ( (HYACSBaseSession) getUserSession()).getCurrentUser().
                    getLoginID();
                break;

            default:
                result = new String[0];
        }

        return result;
    }

    /**
     * Returns the title from the resource key followed by the dimension display names on the given
     * axis. An empty axis gives a one-element array.
     */
    private String[] getDimDisplayNames(HYACSDataSource source, int axis,
                                        String titleKey) {

        String[] result = null;
        List dimNames = source.getDimDisplayNames(axis);

        result = new String[dimNames.size() + 1]; //+1 is for the title string
        result[0] = HYAInfoPaneObject.res.getString(titleKey); //title

        for (int i = 0; i < dimNames.size(); i++) {
            result[i + 1] = (String)dimNames.get(i);
        }

        return result;
    }

    /**
     * Flattens all traffic lights into one string list: the title, then for each light its name,
     * its set-point count, and for each set point a color and a value. Example: one light with two
     * set points gives 7 strings. It returns null when the data source has no traffic-light DTO.
     */
    private String[] getTrafficLightDisplay(HYACSDataSource source) {
        HYADTOTrafficLights TLs = (HYADTOTrafficLights)source.getDTOManager().
            getDTO("HYADTOTrafficLights");
        List result = new Vector();
        result.add(HYAInfoPaneObject.res.getString("Traffic_Lights"));
        if (TLs != null) {

            List lights = TLs.getTrafficLights();
            if (lights != null) {

                for (int i = 0; i < lights.size(); i++) {
                    HYADTOTrafficLight light = (HYADTOTrafficLight)lights.get(i);
                    result.add(light.getDTOName());
                    List setPoints = light.getTrafficLightSetPoints();
                    result.add(String.valueOf(setPoints.size()));

                    for (int j = 0; j < setPoints.size(); j++) {
                        try {
                            HYADTOTrafficLightSetPoint pt =
                                light.getSetPoint(j);

                            // The cell property is a decimal RGB integer. new Color(int) ignores
                            // any alpha bits, and getRGB reports it as opaque. Example: "255"
                            // becomes 0xFF0000FF, written as -16776961.
                            Color setPointColor = new Color(Integer.parseInt(
                                pt.getCellProperty()));
                            double setPointValue = pt.getValueSetPoint();
                            result.add(String.valueOf(setPointColor.getRGB()));
                            result.add(String.valueOf(setPointValue));
                        } catch (HYAException e) {
                            //not do anything with the exception
                        }
                    }
                }
            }
            String[] endResult = new String[result.size()];
            for (int i = 0; i < result.size(); i++) {
                endResult[i] = (String)result.get(i);
            }
            return endResult;
        } else {
            return null;
        }
    }

}
