/*
 * Runs an analyzer user session without any windows, so that an HTML front end can drive it
 * through plain method calls. open() builds a client connection, installs a dialog listener that
 * turns each prompt into a log line or a page parameter in the shared HtmlContext, creates the
 * HYACSUserSession, and then keeps openReports in step with the session's report list through a
 * list listener. Nearly every other public method works on the currently selected report and its
 * active display, and returns a boolean or a null value instead of throwing. open() must succeed
 * before any other call, because most methods dereference userSession and reportList. close()
 * tears everything down and sets state to null.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ClientConnection;
import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.analyzer_base.client.HubServerClient;
import com.brinera.analyzer.gui.MemberProperties;
import com.brinera.analyzer.gui.dialog.LoginInfo;
import com.brinera.analyzer.gui.dialog.EisLoginInfo;
import com.brinera.analyzer.gui.managers.HYAmAliasController;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJTextArea;
import com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.paging.GridPager;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.RestrictFormula;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.UndoHistory;
import com.brinera.analyzer.usersession_base.UserRolePermissions;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.DrillLinkInfo;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.SessionCallback;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightItem;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.ReportKey;
import com.brinera.analyzer.usersession_base.DrillLinkManager;
import com.brinera.analyzer.usersession_base.SelectableListModel;
import com.brinera.analyzer.usersession_base.UserSettingsManager;
import com.brinera.analyzer.usersession_base.StateListener;
import com.brinera.analyzer.usersession_base.DataSourceModifier;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.Base64;
import com.brinera.analyzer.utils.general.ErrorCodes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.SystemInfo;
import com.brinera.analyzer.utils.general.AppContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;

public class AnalyzerSession implements SessionCallback {

  /**
   * Localised texts for the log lines written when a session call fails; connectMessages is read
   * only in createSession.
   */
  private ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.MESSAGES_BUNDLE);
  private ResourceCatalog connectMessages = ResourceBundleLoader.getBundle(ResourceBundleLoader.getConnectionPanelBundle);

	/**
	 * Shared with the page layer: it holds the log, the page parameters, and a properties map that
	 * onDbLogin reads and commitReport prunes. close() sets it to null and open() does not rebuild
	 * it, so no method that touches it may run after close().
	 */
	private HtmlContext state = new HtmlContext();
	
	/**
	 * Passed straight to the HubServerClient constructor in createSession.
	 */
	protected boolean offlineMode = false;
	protected HYACSUserSession userSession;
	protected AppContext app;
	protected SelectableListModel reportList;
	/**
	 * Parallel to reportList by index; insertReports, replaceReports and removeReports keep the
	 * two lists aligned, so index i in both names the same item.
	 */
	protected ArrayList openReports = new ArrayList();
	/**
	 * A ReportCache created on first use by getCache and dropped by clearCache; it is unrelated to
	 * the local HYACSCache built in open().
	 */
	protected ReportCache cache;
	/**
	 * Created on first use by getDialogState; onEisLogin reads a stored EisLoginInfo from it and
	 * records the pending EIS login on it.
	 */
	protected DrillLinkSet dialogState;

	/**
	 * The arguments are not read; all setup happens in the field initialisers and in open().
	 */
	public AnalyzerSession(String[] videoArgs) {
  }

	public HtmlContext getState() {
		return state;
	}

  /**
   * Returns false only when createSession yields null. Failures while loading server properties or
   * role permissions are logged and open() still returns true.
   */
  public boolean open(AppContext appContext) {

		// Must be assigned before createSession, which reads app.getClassFactory().
		app = appContext;

    ClientConnection client = createSession("ANALYZER");
    if (client == null) {
      return false;
    }

    // This HYACSCache is a local variable that wraps the connection; it is not the ReportCache
    // field of the same name.
    HYACSCache cache = new HYACSCache(client);

		// The listener must be installed before HYACSUserSession is built on this cache. Every
		// handler answers with a result instead of opening a window, so nothing here blocks
		// waiting for a user.
		cache.setClientListener(new IHYADialogOnShowListener() {

      // result returned when no dialog has to be shown
		  private final HYADialogOnShowResult okResult = new HYADialogOnShowResult(false, 0);
			private final HYADialogOnShowResult cancelResult = new HYADialogOnShowResult(false, 1);

      // Item prompts are accepted silently, with no log line.
      public HYADialogOnShowResult onItem(Component frame, Object item, String name, int value) {
				return okResult;
			}

			public HYADialogOnShowResult onCommand(Component frame, Object command, String name) {
				// The command must be non-null, because toString is called on it before the result
				// is returned.
				state.appendLog(command.toString());
				return okResult;	
			}

			public HYADialogOnShowResult onAction(Component frame, Object action, String actionCmd) {
				state.appendLog(action.toString());
				return okResult;	
			}

			public HYADialogOnShowResult onDialogItem(Component frame, Object item, String itemName) {
				state.appendLog(item.toString());
				return okResult;	
			}
			// Both the origin and the exception message are logged; the exception is not rethrown.
			public HYADialogOnShowResult onException(Frame winFrame, String origin, Exception e) {
				state.appendLog(origin);
				state.appendLog(e.getMessage());
				return okResult;	
			}
			public HYADialogOnShowResult onDbLogin(Frame winFrame, String dbHost, String dbName,
																		boolean allowRetry, boolean showCancel,
																		String txtMsg, Integer errCode) {
				// A LoginInfo stored in state.properties under this errCode is replayed as the
				// answer. Without one, the message and code are put into the page parameters and
				// okResult is returned without credentials.
				LoginInfo result = (LoginInfo)state.properties.get(errCode);
 				// The lookup key is the Integer error code, and this is the same map that
 				// commitReport clears by cube id after a login.
 				if (result != null) {
					return new HYADialogOnShowResult(false, 0, result);
				}
				// These three writes are the only output of this path. Note that DBNAME is filled
				// from errCode, not from the dbName argument.
				state.singleFile = true;
				state.getParams().setParam("DBMESSAGE", txtMsg);
				state.getParams().setParam("DBNAME", errCode.toString());
				return okResult;	
			}

			// The local dialogState shadows the field; getDialogState creates the DrillLinkSet on
			// first use, so it is never null here.
			public HYADialogOnShowResult onEisLogin(Frame frame, int messageCodeForEisLoginDialog) {
				DrillLinkSet dialogState = getDialogState();					
				EisLoginInfo val = dialogState.getDialog();
				if (val != null) {
					return new HYADialogOnShowResult(false, 0, val);
				}
				// With no stored answer, the set is pinned and the message code is kept as its
				// level, so a later request can supply the EisLoginInfo that the next onEisLogin
				// will return.
				dialogState.setPinned(true);
				dialogState.setLevel(messageCodeForEisLoginDialog);
				return okResult;	
			}
		});

    // Built on the cache that already has the listener. setCallback registers this object as the
    // SessionCallback whose methods appear at the end of this class.
    userSession = new HYACSUserSession(client, cache, null);
    userSession.setUser(app.getCurrentUser());
		userSession.setCallback(this);

		try {
    	// Server properties are fetched through the session and pushed into the cache. Any
    	// exception here is logged and open() continues.
    	cache.setServerProps(userSession.getServerProps(null));

    } catch (Exception ex) {
			String msg = messages.getString("Error_Get_Server_Properties");
			state.appendLog(msg);
    }

    // The boolean result is ignored. loadSettings comes next and reads the user properties of the
    // same session.
    loadUserRolePerms();

    loadSettings();

		// Swing ListDataEvent ranges are inclusive, so index0..index1 marks every affected row;
		// each handler walks that range against openReports.
		reportList = userSession.getReportListModel();
    reportList.addListener(new StateListener() {
      public void stateChanged(ChangeEvent e) {
        // A selection change only clears the transmit context of the newly selected item.
        resetReport(reportList.getSelected());
      }
      public void contentsChanged(ListDataEvent e) {
        replaceReports(e.getIndex0(), e.getIndex1());
      }
      public void intervalAdded(ListDataEvent e) {
        insertReports(e.getIndex0(), e.getIndex1());
      }
      public void intervalRemoved(ListDataEvent e) {
        removeReports(e.getIndex0(), e.getIndex1());
      }
    });

		return true;
  }

  /**
   * Clears the report's IHYATransmitListener, which this session never sets. Failures are logged and
   * not rethrown, so one bad report does not stop a batch.
   */
  private void resetReport(Object o) {
    try {
      if (o instanceof HYAmGUIReport) {
        ((HYAmGUIReport) o).setContext((IHYATransmitListener) null);
      }
    } catch (Exception ex) {
      HYAUtil.logException(ex);
    }
  }

  /**
   * An entry is inserted at i while i is inside openReports; otherwise it is appended. For
   * example, with two open reports and the event 2..3, i=2 and i=3 both append, which gives a size
   * of 4.
   */
  private void insertReports(int index0, int index1) {
    for (int i = index0; i <= index1; i++) {
      Object o = reportList.getItem(i);
      if (i < openReports.size()) {
        openReports.add(i, o);
      } else {
        openReports.add(o);
      }
      resetReport(o);
    }
  }

  /**
   * Each index in the range must already exist in openReports, or get(i) throws
   * IndexOutOfBoundsException. The new item is stored and reset first, and only then is the old
   * one detached.
   */
  private void replaceReports(int index0, int index1) {
    for (int i = index0; i <= index1; i++) {
      Object remove = openReports.get(i);
      Object put = reportList.getItem(i);
      openReports.set(i, put);
      resetReport(put);
      detachReport(remove);
    }
  }

  /**
   * Items are collected first and removed afterwards, so removing them does not shift the indices
   * still to be read. removeAll drops every equal occurrence, so a report that appears twice
   * leaves both slots.
   */
  public void removeReports(int index0, int index1) {
    ArrayList removeList = new ArrayList();
    for (int i = index0; i <= index1; i++) {
      Object o = openReports.get(i);
      detachReport(o);
      removeList.add(o);
    }
    openReports.removeAll(removeList);
  }

  /**
   * The steps run in order: the undo manager and props are cleared, closeAll is called while
   * getReport() is still valid (its exceptions are ignored), and the report reference is dropped
   * last. Objects that are not HYAmGUIReport are ignored.
   */
  private void detachReport(Object obj) {
    if (obj instanceof HYAmGUIReport) {
      HYAmGUIReport app = (HYAmGUIReport)obj;
			app.getReport().setUndoManager((UndoHistory)null);
			app.getReport().setReportProps((HYAReportProps)null);
			try {
				app.getReport().closeAll(null);
			} catch (Exception e) {}
			app.setReport((HYACSReport)null);
    }
  }

  /**
   * Returns null when the app has no class factory or when the HubServerClient constructor throws;
   * the exception is logged and turns into the null check below.
   */
  public ClientConnection createSession(String clientId) {

		if (app.getClassFactory() == null) {
      GuiUtilities.logDebug("Could not create class factory");
      return null;
    }

		HubServerClient connection = null;

    try {
      GuiUtilities.logDebug("Using HYACSNoConnection");
      connection = new HubServerClient(app, clientId, offlineMode);

    } catch (Exception e) {
      GuiUtilities.logDebug("ERROR Creating UserSession:\n" + e.toString());
      HYAUtil.logException(e);
    }

    if (connection == null) {
      GuiUtilities.logDebug(connectMessages.getString("connectErrorMsg"));
      return null;
		}

    return connection;
  }

	/**
	 * A null permissions object leaves the existing ones in place and still counts as success.
	 * Only HYAException gives false.
	 */
	protected boolean loadUserRolePerms() {
    boolean success = false;
    try {
      // Only HYAException is caught, so any runtime exception from these calls propagates out of
      // open().
      UserRolePermissions userRolePerms = userSession.getUserRolePerms(null);
			if (userRolePerms != null) {
      	userSession.getUserProperties().setUserRolePerms(userRolePerms);
			}
      success = true;
    } catch (HYAException e) {
			String msg = messages.getString("Error_Get_User_Properties");
			state.appendLog(msg);
		}
    return success;
	}

	/**
	 * Reports are closed first, while userSession is still set, because closeReports calls it. The
	 * context and the dialog listener are then unhooked and the resource cache cleared. The return
	 * value is closeReports' status.
	 */
	public boolean close() {
		boolean status = closeReports();
		if (userSession != null) {
			userSession.setContext((IHYATransmitListener)null);
			userSession.getClientSession().setClientListener((IHYADialogOnShowListener)null);
			userSession = null;
		}
		state.getResourceCache().clear();
		state = null;
		return status;
	}

	/**
	 * Copies three display flags from the user's stored settings into the shared state;
	 * userSession must already be built.
	 */
	protected void loadSettings() {
		UserSettings us = userSession.getUserProperties().getUserSettings();
		state.hideEmpty = us.getSettings().getHideEmpty();
		state.showGrid = us.getSettings().getShowGrid();
		state.forceReload = us.getSettings().getForceReload();
	}

/**
 * Walks from the last index to the first, so lower indices stay valid if a close removes its item
 * from the list. Status becomes false on an HYAException or on an item of any other type.
 * openReports is cleared in every case.
 */
public boolean closeReports() {
		boolean status = true;
		if (reportList != null) {
			for (int index = reportList.getSize() - 1; index >= 0; index--) {
      	Object obj = reportList.getItem(index);
      	if (obj instanceof HYAmGUIReport) {
        	try {
						HYAmGUIReport rpt = (HYAmGUIReport)obj;
          	userSession.closeReport(null, rpt);
        	} catch (HYAException e) {
						String msg = messages.getString("Error_Removing_Report");
						state.appendLog(msg);
						status = false;
        	}
      	} else if (obj instanceof DrillThroughReport) {
        	DrillThroughReport rpt = (DrillThroughReport)obj;
        	userSession.closeReport(rpt);
      	} else {
					status = false;
				}
    	}
		}
		openReports.clear();
		return status;
	}

  public HYACSUserSession getUserSession() {
    return userSession;
  }

	/**
	 * Works on a field-by-field copy of the current user. The stored password must equal oldPass
	 * exactly. Then, for server type 1 only, the new password is checked against the rules. The
	 * session user is replaced only after updateUser reports success.
	 */
	public boolean changePassword(String oldPass, String newPass) {
		boolean changed = true;
		ResourceCatalog resource = ResourceBundleLoader.getBundle(ResourceBundleLoader.changePasswordPanelBundle);

    // Was the current password correctly entered?
    HYASecUser currUser = userSession.getUser();
    HYASecUser changePassUser = new HYASecUser();
    changePassUser.setUserId(currUser.getUserId());
    changePassUser.setLoginName(currUser.getLoginName());
    changePassUser.setPassword(currUser.getPassword());
    changePassUser.setGroupNames(currUser.getGroupNames());
    changePassUser.setAttributes(currUser.getAttributes());
    changePassUser.setUserName(currUser.getUserName());
    changePassUser.setAccountType(currUser.getAccountType());
    changePassUser.setDomain(currUser.getDomain());
    changePassUser.setAuthServer((HYASecAuthSrvr)(currUser.getAuthServer().clone()));
    String authUserPass = changePassUser.getPassword();

    // compareTo returns 0 only for identical strings, so any difference, including letter case,
    // rejects the change.
    if(authUserPass.compareTo(oldPass) != 0) {
			getState().appendLog(resource.getString("invalidCurrentMessageText"));
			changed = false;
    }
    // Check new password follows validation rules
    if (changed && changePassUser.getAuthServer().getServerType() == 1) {
			changed = GuiUtilities.validatePassword(userSession.getClientSession().getClientConnection(), newPass, authUserPass);
    }
    // Everything validates so just change the password
    if (changed) {
      try {
        changePassUser.setPassword(newPass);
        changePassUser.setPasswordChangeRequired(Boolean.FALSE);
        // The result of updateUser decides the return value, so a server refusal gives false
        // without an exception.
        changed = userSession.updateUser(null, changePassUser);
				UserProperties props = userSession.getUserProperties();
				if (changed) {
					userSession.setUser(changePassUser);
				}
				// The role permissions read before the update are set again on the session's user
				// properties after it.
				if (props != null && props.getUserRolePerms() != null) {
					userSession.getUserProperties().setUserRolePerms(props.getUserRolePerms());
				}
      } catch (Exception e) {
				getState().appendLog(resource.getString("failedText"));
        changed = false;
      }
    }
		return changed;
	}

  /**
   * Returns the empty string when there is no session or no user.
   */
  public String getUserName() {
		String name = "";
		if (userSession != null) {
    	HYASecUser user = userSession.getUser();
			if (user != null) {
    		name = user.getDisplayName().toString();
			}
		}
		return name;
  }

	/**
	 * Requires open() to have set reportList; the selected item may be a report of any type, or
	 * null.
	 */
	public Object getCurrentItem() {
    return reportList.getSelected();
	}

public HYAmGUIReport getCurrentReport() {
		Object item = getCurrentItem();
		if (item instanceof HYAmGUIReport) {
			return (HYAmGUIReport)item;
		}
		return null;
	}
  
/**
 * The report is archived into its client state, serialised to XML, and then its client state is
 * cleared, so the archive survives only in the returned string. Returns null when there is no
 * current report, no HYACSReport, or no XML; otherwise the result is the Base64 of the UTF-8
 * bytes.
 */
public String getEncodedReport() {
    HYAmGUIReport activeReport = getCurrentReport();
    if (activeReport  == null)
    {
      return null;
    }
    String encodedReport = null;
    if (activeReport.getReport() != null)
    {
      archiveReport(activeReport);
      String objString = activeReport.getReport().objectToXMLString();
      activeReport.getReport().setClientState((String)null);
      try {
        if (objString != null) {
          encodedReport = Base64.encodeBase64(objString.getBytes("UTF8"));
        }
      } catch (UnsupportedEncodingException ex) {
        reportError(ex);
      }
    }
    return encodedReport;
}

	/**
	 * Returns null when the selection is on the last index.
	 */
	public Object getNextItem() {
		int index = reportList.getIndex();
		if (index < reportList.getSize()-1) {
			return reportList.getItem(index+1);
		}
		return null;
	}

	/**
	 * The selection advances unless it is already on the last index. For example, with size 3,
	 * index 1 moves to 2 and index 2 stays. With size 0 the test is also true, so
	 * setSelectedIndex(index + 1) is still called.
	 */
	public void moveNext() {
		int index = reportList.getIndex();
		int size = reportList.getSize();
		if (size <= 0 || index != size-1) {
			reportList.setSelectedIndex(index+1);
		}
	}

	/**
	 * The selection never moves below index 0.
	 */
	public void movePrevious() {
		int index = reportList.getIndex();
		if (index > 0) {
			reportList.setSelectedIndex(index-1);
		}
	}

	public Object getPreviousItem() {
		int index = reportList.getIndex();
		if (index > 0) {
			return reportList.getItem(index-1);
		}
		return null;
	}

	/**
	 * Returns null after logging the message when the lookup throws HYAException.
	 */
	public List listReportGroups() {
		List list = null;
		try {
			String user = userSession.getUser().getUserName();
			list = userSession.listReportGroups(null, user);
		} catch (HYAException e) {
			HtmlContext ctx = getState();
			ctx.appendLog(e.getMessage());
		}
		return list;
	}

public HYAmViewDisplay getCurrentDisplay() {
		HYAmViewDisplay val = null;
		HYAmGUIReport rpt = getCurrentReport();
    if (rpt != null) {
			val = rpt.getActiveView();
		}
		return val;
	}

	/**
	 * Returns false for a null name, when there is no current report, or for an unknown display
	 * name. It returns true without calling setActiveView when the display is already active.
	 */
	public boolean selectDisplay(String name) {
		boolean status = true;
		if (name == null) {
			return false;
		}		
		HYAmGUIReport rpt = getCurrentReport();
		if (rpt != null) {
      HYAmViewDisplay display = rpt.getViewDisplay(name);
			if (display == null) {
      	return false;
    	}
			HYAmViewDisplay check = getCurrentDisplay();
			if (display == check) {
				return true;
			}
      rpt.setActiveView(display);
		} else {
			status = false;
		}
		return status;
	}

	/**
	 * Changes the page on the active screen. On success, each paged display of the current report
	 * gets its data source's current page added to its pager if that page is missing, and that
	 * display is refreshed. The active screen is refreshed last.
	 */
	public boolean applyDisplayIndex(int index) {
		boolean status = true;
		if (getCurrentDisplay() == null) {
			return false;
		}
    status = this.getCurrentDisplay().getScreen2().changePage(index);
		if (status) {
			HYAmViewDisplay display = null;
			List allDisplays = this.getCurrentReport().getDisplays();
			for (Iterator dlg = allDisplays.iterator(); dlg.hasNext();) {
				display = (HYAmViewDisplay)dlg.next();
				GridPager pager = display.getPager();
				if (pager.isPaged()) {
					if (pager.contains(display.getDataSource().getDataPage2(null))) {
						// no action needed
					} else {
						pager.addItem(display.getDataSource().getDataPage2(null));
						display.getScreen2().refresh();
					}
				}
			}
			getCurrentDisplay().getScreen2().refresh();
		} 
	  return status;
	}

/**
 * Same follow-up as applyDisplayIndex, but the change comes from applying the axis members found
 * for the text. A null member list gives false.
 */
public boolean selectItem(String text) {
		boolean status = true;
		if (getCurrentDisplay() == null) {
			return false;
		}
		List members = getCurrentDisplay().getScreen2().findAxisMembers(text);
		if (members != null) {
			status = getCurrentDisplay().getScreen2().applyMembers(members);
		} else {
			status = false;
		}
		if (status) {
			HYAmViewDisplay display = null;
			List allDisplays = this.getCurrentReport().getDisplays();
			for (Iterator dlg = allDisplays.iterator(); dlg.hasNext();) {
				display = (HYAmViewDisplay)dlg.next();
				GridPager pager = display.getPager();
				if (pager.isPaged()) {
					if (pager.contains(display.getDataSource().getDataPage2(null))) {
						// no action needed
					} else {
						pager.addItem(display.getDataSource().getDataPage2(null));
						display.getScreen2().refresh();
					}
				}
			}
			getCurrentDisplay().getScreen2().refresh();
		} 
		return status;
	}

	/**
	 * The pager folds the per-axis indices into one display index, which then goes through
	 * applyDisplayIndex.
	 */
	public boolean applyDisplayIndices(int[] indices) {
		if (getCurrentDisplay() == null) {
			return false;
		}
		int index = getCurrentDisplay().getPager().toDisplayIndex(indices);
		return applyDisplayIndex(index);
	}

	/**
	 * Despite the name, this returns the user's database list, which createReport searches by id.
	 * It returns null on any exception.
	 */
	public List listReports() {
		List list = null;
		try {
			list = userSession.listDatabases(null, userSession.getUser().getUserName());
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
		return list;
	}

	/**
	 * Scans the list for the first entry whose id equals dbId; with ids 3 and 7 and dbId 7, the
	 * second entry is used. Returns null when no id matches or when reportType is outside 1 to 4.
	 */
	public HYAmGUIReport createReport(int dbId, int reportType) {
		DatabaseInfo info = null;
		List list = listReports();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				DatabaseInfo rpt = (DatabaseInfo)list.get(i);
				if (rpt.getId().intValue() == dbId) {
					info = rpt;
					break;
				}
			}
		}	
		if (info == null) {
			return null;
		}
		if (reportType != 1 &&
				reportType != 2 &&
				reportType != 3 &&
				reportType != 4) {
			return null;
		}
		return userSession.newReport(null, info, reportType);
	}

	/**
	 * A failed lookup is logged and gives null; otherwise the key goes to openReport with both
	 * flags set to true.
	 */
	public HYAmGUIReport openReportByName(String reportName, String groupName, DataSourceModifier modifier) 
	{
    ReportKey report = null;
    try {
      report = HYACSReport.findReport(null, getUserSession(), groupName, reportName);
    } catch (HYAException e) {
			String msg = messages.getString("Error_Loading_Report");
			state.appendLog(msg);
			return null;
    }
		return userSession.openReport(null, report, modifier, true, true);
	}

/**
 * No lookup is done; note that ReportKey takes the group id first and the report id second, the
 * reverse of this method's parameters.
 */
public HYAmGUIReport openReportByIds(int reportId, int groupId, DataSourceModifier modifier) 
{
		ReportKey key = new ReportKey(new Integer(groupId), new Integer(reportId));
		return userSession.openReport(null, key, modifier, true, true);
	}

  /**
   * Success means refreshReport returned a non-null value.
   */
  public boolean refreshCurrentReport() 
	{
		boolean status = true;
		HYAmGUIReport rpt = getCurrentReport();
		if (rpt == null) {
			return false;
		}
		status = userSession.refreshReport(null, rpt) != null;
		return status;
	}

  /**
   * Returns true whenever a current report exists, because refreshView reports no result.
   */
  public boolean reloadCurrentReport() 
	{
		boolean status = true;
		HYAmGUIReport rpt = getCurrentReport();
		if (rpt == null) {
			return false;
		}
		rpt.refreshView();
		return status;
  }

/**
 * The argument is looked up as a report group name, and that group is opened by its id. An
 * HYAException is logged and gives false.
 */
public boolean selectItemByName(String arg) {
		boolean status = true;
		HYAReportGroup rptGrp;
    try {
      rptGrp = userSession.getReportGroup(null, arg);
    } catch (HYAException e) {
      reportError(e);
      return false;
    }
		status = openReportGroup(rptGrp.getID().intValue());
		return status;
	}

	/**
	 * Always returns true; an empty result only logs a message.
	 */
	public boolean openReportGroup(int groupId) {
		boolean status = true;
		if (userSession.openReportGroup(null, groupId).length == 0) {
			String msg = messages.getString("No_Reports_Available");
			getState().appendLog(msg);
		}
		return status;
	}

/**
 * The dimension's position is used as the axis to search. It returns false when there is no
 * display, the dimension is unknown, or the member is not found; otherwise the member is drilled
 * with the pinned flag.
 */
public boolean selectMember(String memberName, String dimName, boolean pinned) {
		boolean status = true;
		if (getCurrentDisplay() == null) {
			return false;
		}
		Member found = null;
		Dimension2 dim = getCurrentDisplay().getDataSource().getDimension(dimName);
		if (dim != null) {
			int axis = dim.getPosition();
			found = getCurrentDisplay().getScreen2().findMember(axis, memberName);
		}
		if (found == null) {
			status = false;;
		} else {
			getCurrentDisplay().getScreen2().drillMember(null, found, dimName, pinned);
		}
		return status;
	}

	public boolean connectScreen(String slot) {
		boolean status = true;
		if (getCurrentDisplay() == null) {
			return false;
		}
		getCurrentDisplay().getScreen2().connect((IHYATransmitListener)null, slot);
		return status;
	}

	/**
	 * Checking rowIndex first guarantees at least one row, so cellData[0] can be read. Every row
	 * is bounded by the width of row 0; in a 3x4 grid, (2,3) gives a cell and (3,0) gives null.
	 */
	public Cell getCell(int rowIndex, int colIndex) {
		Cell cell = null;
		HYAmViewDisplay display = getCurrentDisplay();
		if (display == null) {
			return null;
		}
		Cell[][] cellData = (Cell[][])display.getPager().getCells();
		if (rowIndex >= 0 && rowIndex < cellData.length && 
			  colIndex >= 0 && cellData[0] != null && colIndex < cellData[0].length) {
			cell = cellData[rowIndex][colIndex]; 
		}
		return cell;
	}

	/**
	 * A plain selection is a drill with no report name.
	 */
	public boolean selectCell(int row, int col) {
		return drillToCell(row, col, (String)null);
	}

	/**
	 * With a report name, a drill-through report is built for the cell and opened through the data
	 * source's drill report manager, and an HYAException gives false. Without one, the screen
	 * drills into the cell itself.
	 */
	public boolean drillToCell(int rowIndex, int colIndex, String reportName) {
		boolean status = true;
		Cell cell = getCell(rowIndex, colIndex);
		if (cell == null) {
			return false;
		}
		HYAmViewDisplay display = getCurrentDisplay();
		if (display == null) {
			return false;
		}
		if (reportName != null) {
			try {
				DrillThroughReport report = display.getDataSource().getDrillThroughReport2(null, cell, reportName);
        display.getDataSource().getDrillReportManager().openReport(report);
			} catch (HYAException ex) {
				status =  false;
				HYAUtil.logException(ex);
			}
		} else {
			status = display.getScreen2().drillCell(cell);
		}
		return status;
	}

	/**
	 * Returns true whenever the SQL display is found, whatever drillThrough does.
	 */
	public boolean setSqlDisplayValue(String name, int pos, String value) {
		HYAmGUIReport rpt = getCurrentReport();
		if (rpt == null) {
			return false;
		}
		HYAmSQLViewDisplay display = rpt.getSQLViewDisplay(name);
		if (display == null) {
			return false;
		}
		display.drillThrough(pos, value);
		return true;
	}

	/**
	 * The member range is applied before the load, so a failed loadData returns false but leaves
	 * the new state in place.
	 */
	public boolean setRowRange(String dimName, int start, int end) {
		boolean status = true;
		if (getCurrentDisplay() == null) {
			return false;
		}
		HYACSDataSource ds = getCurrentDisplay().getDataSource();
		ds.setMemberStateByName(dimName, start, end);
		try {
			ds.loadData(null);
		} catch (HYAException ex) {
			status = false;
		}
		return status;
	}

	/**
	 * Each inner list entry is a String[] of dimension name, unique name and position, such as a
	 * position of "2". A lookup or parse failure marks status false and moves on to the next
	 * entry. The data is loaded once after all sets.
	 */
	public boolean applySubscriptionValues(String screen, List dataSets) {
		boolean status = true;
		HYAmGUIReport activeReport = getCurrentReport();
		if (activeReport == null) {
			return false;
		}
		HYAmViewDisplay display = activeReport.getViewDisplay(screen);
		if (display != null) {
			HYACSDataSource ds = display.getDataSource();
			DimensionSet dimensions = ds.getDimensionSet();
			for (int outer = 0; outer < dataSets.size(); outer++) {
				Dimension2 dim = null;
				List dataSet = (List)dataSets.get(outer);
				for (int inner = 0; inner < dataSet.size(); inner++) {
					// each text entry in the dataSet represents a subscription needed member
					String[] values = (String[])dataSet.get(inner);
					String dimName = values[0];
					String uniqueName = values[1];
					String position = values[2];
					// the dimension of the first entry is used for the whole dataSet
					if (dim == null) {
						// If the dimension is not found, the later members are still looked up but
						// none are added for this set.
						dim = dimensions.getDimension(dimName);
						if (dim != null) {
							dim.loadMembers();
						}
					}
					Member toAdd;
					try {
						toAdd = ds.findMember2(null, dimName, uniqueName);
						if (toAdd != null && dim != null) {
							// new Integer parses the position text; a NumberFormatException is
							// caught below like any other failure.
							toAdd.setPosition(new Integer(position));
							dim.addMember(toAdd);							
						}
					} catch (Exception ex) {
						status = false;
					}
				}
			}
			try {
				ds.loadData(null);
			} catch (HYAException ex) {
				status = false;
			}									
		} else {
			status = false;
		}
		return status;
	}

/**
 * The report is archived into its client state and then saved; if the save fails, the client state
 * is cleared so no unsaved archive stays on the report. archiveReport always returns true, so the
 * save is always attempted.
 */
public boolean saveReport(HYAmGUIReport activeReport) 
{
		boolean status = false;
		if (activeReport == null) {
			return false;
		}
		HYACSReport report = activeReport.getReport();
		
		if (archiveReport(activeReport)) {
			status = userSession.saveReport(null, report);
			if (! status) {
				report.setClientState((String)null);
			}
		}
		return status;
	}

/**
 * Same flow as saveReport, but the save uses the given name and group.
 */
public boolean saveReportAs(HYAmGUIReport activeReport, String reportName, String groupName) 
{
		boolean status = false;
		if (activeReport == null) {
			return status;
		}
		
		if (archiveReport(activeReport)) {
			status = userSession.saveReportAs(null, activeReport.getReport(), reportName, groupName);
			if (! status) {
				activeReport.getReport().setClientState((String)null);
			}
		}
		return status;
	}

	/**
	 * A null archive leaves any earlier client state in place, and the method returns true in
	 * every case.
	 */
	protected boolean archiveReport(HYAmGUIReport activeReport) {
		boolean status = true;
		String archivedReport = activeReport.archive(getUserSession().getReportArchiver());
		if (archivedReport != null) {
			activeReport.getReport().setClientState(archivedReport);
		}
		return status;
	}

	/**
	 * Only the exception's message is logged; the stack trace is not.
	 */
	private void reportError(Exception ex) {
		String msg = ex.getMessage();
		state.appendLog(msg);
	}

	public String getAboutText() {
		StringBuffer buf = new StringBuffer();
		buf.append(messages.getString("Copyright"));
		SystemInfo info;
		try {
			// Get server information to display as well
			info = userSession.getServerInfo(null);
			buf.append("Server Information");
			buf.append(info.describe());
		} catch (HYAException e) {
			this.reportError(e);
		}
		return buf.toString();
	}

	/**
	 * Returns the names of the calc scripts on the active data source, or null when there is no
	 * display, the call fails, or the list is null.
	 */
	public String[] getDisplayNames() {
		List list = null;
		String[] names = null;
		HYAmViewDisplay currentView = getCurrentDisplay();
		if (currentView != null) {
			HYACSDataSource ds = currentView.getDataSource();
			try {
				list = ds.listCalcScripts2(null);
			} catch (HYAException e) {
				reportError(e);
			}
		}
		if (list != null) {
			names = new String[list.size()];
			list.toArray(names);	
		}
		return names;
	}

/**
 * Runs the calc script with the given name on the active data source; status is false only on an
 * HYAException.
 */
public boolean removeDisplayMember(String pvName) 
{
		boolean status = true;
		if (getCurrentDisplay() == null) {
			return false;
		}
		HYACSDataSource ds = getCurrentDisplay().getDataSource();

		try {
			ds.runCalcScript2(null, pvName);
		} catch (HYAException e) {
			reportError(e);
			status = false;
		}
		return status;
	}

	/**
	 * MULTILEVEL passes selected on as the level index, and SQLCOMBOBOX ignores it. Every other
	 * type needs a field controller whose GUI type and name both match, ignoring case; the first
	 * match is used.
	 */
	public boolean applySubscription(String type, String name, String value, String selected) {
		HYAmGUIReport activeReport = getCurrentReport();
		if (type == null || name == null || value == null || activeReport == null) {
			return false;
		}
		if (type.equalsIgnoreCase("MULTILEVEL")) {
			return applyMultiLevelSelection(name, value, selected);
		} else if (type.equalsIgnoreCase("SQLCOMBOBOX")) {
			return applySqlSubscription(name, value);
		}
		HYAmFDSubscriptionController controller = null;
		ArrayList subscriptions = new ArrayList();
		// get the right controller
		HYAmGUIReport.collectControllers(activeReport, HYAmFDSubscriptionController.class, subscriptions);
		for (int i = 0; i < subscriptions.size(); i++) {
			HYAmFDSubscriptionController sub = (HYAmFDSubscriptionController)subscriptions.get(i);
			if (sub.getGUIType().equalsIgnoreCase(type)) {
				if (sub.getName().equalsIgnoreCase(name)) {
					controller = sub;
					break;
				}
			}
		}
		if (controller == null) {
			return false;
		}
		// The broken-down selections are generated once if they are empty; if they are still
		// empty, nothing is applied.
		List items = controller.getBrokenDownMemberSelections();
		if (items.isEmpty()) {
			controller.generateBrokenDownMemberSelections();
			items = controller.getBrokenDownMemberSelections();
		}
		if (items.isEmpty()) {
			return false;
		}

		// BUTTON applies its first item with both flags set to true. It neither sets an index nor
		// loads data here, and it ends at the final return true.
		if (type.equalsIgnoreCase("BUTTON")) {
			MemberProperties targetItem = null;
			if (items.size() > 0) {
				targetItem = (MemberProperties)items.get(0); // a BUTTON uses the first item
			}
			if (targetItem == null) {
				return false;
			}
			if (targetItem.getPersonalVariable() != null) {
				// Personal Variable
				controller.selectPersonalVariable(targetItem.getPersonalVariable(), true, true);
			} else {
				// Member Selection
				controller.selectMember(targetItem.getMember(), true, true);
			}
		} else if (type.equalsIgnoreCase("RADIO")	|| type.equalsIgnoreCase("COMBOBOX") 
									|| type.equalsIgnoreCase("SLIDER")	|| type.equalsIgnoreCase("TABGROUP")) {
			// Picks the first item whose display name equals value, ignoring case. After the item
			// is applied, its position is stored as the controller's selected index.
			MemberProperties targetItem = null;					
			int targetIndex = 0;
			for (int i = 0; i < items.size(); i++) {
				MemberProperties check = (MemberProperties)items.get(i);
				if (value.equalsIgnoreCase(check.getDisplayName())) {
					targetItem = check;
					targetIndex = i;
					break;
				}
			}
			if (targetItem == null) {
				return false;
			}
			if (targetItem.getPersonalVariable() != null) {
				// Personal Variable
				controller.selectPersonalVariable(targetItem.getPersonalVariable(), true, true);
			} else {
				// Member Selection
				controller.selectMember(targetItem.getMember(), true, true);
			}
			controller.setSelectedIndex(targetIndex);
			return true;
		} else if (type.equalsIgnoreCase("CHECKBOX")) {
			// Boolean.valueOf gives true only for "true" in any case; any other value, including
			// null, unchecks. The matched index is added or removed in the list returned by
			// getSelectedIndices.
			List indices = controller.getSelectedIndices();

			Integer remove = null;
			
			for (int i = 0; i < items.size(); i++) {
				MemberProperties check = (MemberProperties)items.get(i);
				if (value.equalsIgnoreCase(check.getDisplayName())) {
					remove = new Integer(i);
					if (Boolean.valueOf(selected).booleanValue()) {
						if (! indices.contains(remove)) {
							indices.add(remove);
						}
					} else {
						// remove is an Integer, so remove(Object) is called; remove(new
						// Integer(2)) drops the value 2, not the element at position 2.
						indices.remove(remove);
					}
					break;
				}
			}

			if (remove == null) {
				return false;
			}

			// Every checked item is applied again in index order; the first call passes true as
			// its first flag and later calls pass false. For indices {0,2}, item 0 gets true and
			// item 2 gets false. Data is then loaded once.
			boolean retain = false;
			for (int j = 0; j < items.size(); j++) {
				Integer check = new Integer(j);
				if (indices.contains(check)) {
					MemberProperties checkItem = (MemberProperties)items.get(j);
					if (checkItem.getPersonalVariable() != null) {
						// Personal Variable
						controller.selectPersonalVariable(checkItem.getPersonalVariable(), (retain == false), false);
					} else {
						// Member Selection
						controller.selectMember(checkItem.getMember(), (retain == false), false);
					}
					retain = true;
				}
			}
			controller.loadData(null);
			return true;
		}
		// Once a controller is found, any other type returns true without doing anything.
		return true;
	}

	/**
	 * The level text is parsed with a default of -1, so bad text fails the range check. The new
	 * member's position counts from the other end: with 3 levels, level 0 gives pos 2 and level 2
	 * gives pos 0. isVirtCube is set when the cube type is 2.
	 */
	private boolean applyMultiLevelSelection(String controllerName, String value, String levelIndex) {		
		HYAmGUIReport activeReport = getCurrentReport();
		if ( (controllerName == null || value == null || levelIndex == null) || activeReport == null) {
			return false;
		}				
		HYAmMultiLevelComboBoxSubscription controller = null;
		ArrayList subscriptions = new ArrayList();
		// get the right controller
		HYAmGUIReport.collectControllers(activeReport, HYAmMultiLevelComboBoxSubscription.class, subscriptions);
		for (int i = 0; i < subscriptions.size(); i++) {
			HYAmMultiLevelComboBoxSubscription sub = (HYAmMultiLevelComboBoxSubscription)subscriptions.get(i);
			if (sub.getName().equalsIgnoreCase(controllerName)) {
				controller = sub;
				break;
			}
		}
		if (controller == null) {
			return false;
		}
		
		int controllerIndex = HtmlUtils.toInt(levelIndex, -1);
		if (controllerIndex < 0 || controllerIndex >= controller.getLevelCount()) {
			return false;
		}
		
		List items = controller.getLevelItems(controllerIndex);
		Member targetItem = null;
		for (int i = 0; i < items.size(); i++) {
			Member check = (Member)items.get(i);
			if (value.equalsIgnoreCase(check.getName())) {
				targetItem = check;
				break;
			}
		}

		if (targetItem == null) {
			return false;
		}
		int pos = controller.getLevelDimension().getCount().intValue() - 1 - controllerIndex;
		Dimension2 dim = activeReport.getReport().getDataSource(controller.getDimensionName()).getAxisMembers(controller.getIndex());
		Member toAdd = new Member(targetItem.getName(), targetItem.getName(), dim, new Integer(pos));
		toAdd.setProperty("isVirtCube", activeReport.getReport().getDataSource(
			controller.getDimensionName()).getCubeInfo().getCubeType().intValue() == 2 );
		controller.addMember(toAdd);
		return true;
	}

	/**
	 * Like applyAliasValue and applyTextAreaValue, this takes the first controller of its class
	 * whose name matches, ignoring case, and hands it the value; false means no report or no
	 * match.
	 */
	private boolean applySqlSubscription(String controllerName, String value) {
		HYAmGUIReport activeReport = getCurrentReport();
		if ( (controllerName == null || value == null) || activeReport == null) {
			return false;
		}				
		HYAmSQLSubscriptionController controller = null;
		ArrayList subscriptions = new ArrayList();
		// get the right controller
		HYAmGUIReport.collectControllers(activeReport, HYAmSQLSubscriptionController.class, subscriptions);
		for (int i = 0; i < subscriptions.size(); i++) {
			HYAmSQLSubscriptionController sub = (HYAmSQLSubscriptionController)subscriptions.get(i);
			if (sub.getName().equalsIgnoreCase(controllerName)) {
				controller = sub;
				break;
			}
		}
		if (controller == null) {
			return false;
		}
		controller.setValue(value);
		return true;
	}

	public boolean applyAliasValue(String controllerName, String value) {
		HYAmGUIReport activeReport = getCurrentReport();
		if ( (controllerName == null || value == null) || activeReport == null) {
			return false;
		}				
		HYAmAliasController controller = null;
		ArrayList subscriptions = new ArrayList();
		// get the right controller
		HYAmGUIReport.collectControllers(activeReport, HYAmAliasController.class, subscriptions);
		for (int i = 0; i < subscriptions.size(); i++) {
			HYAmAliasController sub = (HYAmAliasController)subscriptions.get(i);
			if (sub.getName().equalsIgnoreCase(controllerName)) {
				controller = sub;
				break;
			}
		}
		if (controller == null) {
			return false;
		}
		controller.setAliasValue(value);
		return true;
	}

	public boolean applyTextAreaValue(String controllerName, String value) {
		HYAmGUIReport activeReport = getCurrentReport();
		if ( (controllerName == null || value == null) || activeReport == null) {
			return false;
		}				
		HYAmJTextArea controller = null;
		ArrayList subscriptions = new ArrayList();
		// get the right controller
		HYAmGUIReport.collectControllers(activeReport, HYAmJTextArea.class, subscriptions);
		for (int i = 0; i < subscriptions.size(); i++) {
			HYAmJTextArea sub = (HYAmJTextArea)subscriptions.get(i);
			if (sub.getName().equalsIgnoreCase(controllerName)) {
				controller = sub;
				break;
			}
		}
		if (controller == null) {
			return false;
		}
		controller.setTextValue(value);
		return true;
	}

	/**
	 * For each handled code the result has a localised title at index 0 and the entries after it.
	 * Unhandled codes return an empty array. It returns null when there is no display or data
	 * source, or for the top/bottom case when nothing is set.
	 */
	public String[] getPromptValues(int selectedPrompt) {
		HYAmViewDisplay display = getCurrentDisplay();
		if (display == null) {
			return null;
		}
		HYACSDataSource ds = display.getDataSource();
		if (ds == null) {
			return null;
		}
		String[] values = new String[0];
		List data = null;
		switch (selectedPrompt) {
			case 11045 :
				// The four axis cases differ only in the axis number and the title key passed to
				// getAxisLabels.
				values = getAxisLabels(display.getPager(), 2, "Rows");
				break;
			case 11044 :
				values = getAxisLabels(display.getPager(), 1, "Columns");
				break;
			case 11016 :
				values = getAxisLabels(display.getPager(), 3, "Pages");
				break;
			case 11003 :
				values = getAxisLabels(display.getPager(), 4, "Filters");
				break;
			case 11004 :
				// Sort names follow the title, one for each sort DTO; a null list leaves the empty
				// array.
				data = ds.getDTOManager().getDTOList("DTOSortDefinition");
				if (data != null) {
					values = new String[data.size() + 1];
					values[0] = ErrorCodes.MESSAGES.getString("Sorting");
					for (int i = 0; i < data.size(); i++) {
						HYADTOSort dto = (HYADTOSort)data.get(i);
						values[i + 1] = dto.getSortName();
					}
				}
				break;
			// Only settings that are present count: a top count above 0, a bottom count above 0,
			// and a stored sort direction. With a top count of 10, no bottom count and "true",
			// valIndex is 2 and the result is the title, Show_top + "10", and Sorted + Descending.
			case 11024 : {
				OlapState state = ds.getOLAPState();
				int topCount = -1;
				int botCount = -1;
				Boolean sortDescending = null;

				String temp = state.getString("SortDescending", (String)null);
				if (temp != null) {
					sortDescending = Boolean.valueOf(temp);
				}
				topCount = state.getInt("TopRowCount", "-1");
				botCount = state.getInt("BotRowCount", "-1");
				int valIndex = 0;
				if (topCount > 0) {
					valIndex += 1;
				}
				if (botCount > 0) {
					valIndex += 1;
				}
				if (sortDescending != null) {
					valIndex += 1;
				}
				if (valIndex > 0) {
					values = new String[valIndex + 1];
				} else {
					return null;
				}
				values[0] = ErrorCodes.MESSAGES.getString("Top_Bottom");					
				int arrayIndex = 1;
				String topBottomPrompt = null;
				if (topCount > 0) {
					topBottomPrompt = ErrorCodes.MESSAGES.getString("Show_top") + String.valueOf(topCount);
					values[arrayIndex++] = topBottomPrompt;
				}
				if (botCount > 0) {
					topBottomPrompt = ErrorCodes.MESSAGES.getString("Show_bottom") + String.valueOf(botCount);
					values[arrayIndex++] = topBottomPrompt;
				}
				if (sortDescending != null) {
					String sortType = sortDescending.booleanValue() ? ErrorCodes.MESSAGES.getString("Descending") : ErrorCodes.MESSAGES.getString("Ascending");
					topBottomPrompt = ErrorCodes.MESSAGES.getString("Sorted") + sortType;
					values[arrayIndex++] = topBottomPrompt;
				}
				break;
			}
			case 11042 : 
				values = new String[2];
				values[0] = ErrorCodes.MESSAGES.getString("Database");
				values[1] = ds.getCubeInfo().getDatabaseName();
				break;
			case 11002 :
				values = getTrafficLightLabels(ds);
				break;
			// A value appears only when POV settings exist, one is enabled for this cube's id, and
			// the data source uses POV; otherwise the result is the empty array.
			case 11037 : {
				List savedPOVs = getUserSession().getUserProperties().getUserSettings().getPointOfView();
				if (savedPOVs != null && savedPOVs.size() > 0) {
					DatabaseInfo info = ds.getCubeInfo();
					UserSettingsManager povManager = new UserSettingsManager(savedPOVs);
					if (povManager.hasEnabledSetting(String.valueOf(info.getId())) && ds.isUsePOV()) {
						values = new String[2];
						values[0] = ErrorCodes.MESSAGES.getString("Point_of_View");
						values[1] = povManager.findEnabledSetting(String.valueOf(info.getId())).getValue();
					}
				}
				break;
			}
			case 11046 :
				values = new String[2];
				values[0] = ErrorCodes.MESSAGES.getString("Analyzer_User_Name");
				values[1] = getUserSession().getUser().getLoginName();
				break;
			case 11036 : {
				values = new String[2];
				// The user name is taken from the connection settings XML stored on the cube info.
				String settings = ds.getCubeInfo().getSettingsXml();
				ConnectionSettings info = new ConnectionSettings();
				info.objectFromXML(settings);
				values[0] = ErrorCodes.MESSAGES.getString("Database_User_Name");
				values[1] = info.getUserName();
				break;
			}
			case 11034 : {
				OlapState state = ds.getOLAPState();
				// An absent or blank formula leaves the empty array; otherwise each restriction
				// string follows the title.
				String restrict = state.getString("RestrictFormula", (String)null);
				if (restrict != null) {
					if (restrict.trim().length() > 0) {
						RestrictFormula info2 = new RestrictFormula();
						info2.objectFromXML(restrict);
						data = info2.getRestrictions();
						values = new String[data.size() + 1];
						values[0] = ErrorCodes.MESSAGES.getString("Essbase_Restriction");
						for (int i = 0; i < data.size(); i++) {
							String nextRestrict = (String)data.get(i);
							values[i + 1] = nextRestrict;
						}
					}
				}
				break;
			}
			case 11038 :
				data = ds.getDTOManager().getDTOList("DTOShowHideDefinition");
				if (data != null) {
					values = new String[data.size() + 1];
					values[0] = ErrorCodes.MESSAGES.getString("Show_Hide_Only");
					for (int i = 0; i < data.size(); i++) {
						HYADTOShowHide dto = (HYADTOShowHide)data.get(i);
						values[i + 1] = dto.toString();
					}
				}
				break;

			// Adds one line for each selection dimension that has a drill link with a display
			// value, then the data-level link fetched with a null name. The title is added only if
			// there is at least one line.
			case 11039 : {
				DrillLinkManager m = ds.getDrillLinkMgr();
				data = new Vector();
				if (m != null) {
					List dimensions = ds.getSelectionMembers();
					for (Iterator i = dimensions.iterator(); i.hasNext();) {
						Dimension2 next = (Dimension2)i.next();
						DrillLinkInfo n = m.getDrillLinkInfo(next.getName());
						if (n != null && n.getDisplayValue() != null) {
							data.add(next.getDisplayName() + " - " + n.getDisplayValue().toString());
						}
					}
					DrillLinkInfo info = m.getDrillLinkInfo((String)null);
					if (info != null && info.getDisplayValue() != null) {
						data.add(ErrorCodes.MESSAGES.getString("Data_") + info.getDisplayValue().toString());
					}
				}
				if (data.size() > 0) {
					values = new String[data.size() + 1];
					values[0] = ErrorCodes.MESSAGES.getString("Drill_Links");
					for (int i = 0; i < data.size(); i++) {
						String nextVal = (String)data.get(i);
						values[i + 1] = nextVal;
					}
				}
				break;
			}
		}
		return values;
	}

	/**
	 * Lists the display names of the dimensions on the given axis, with the localised title in
	 * front.
	 */
	private String[] getAxisLabels(GridPager display, int axis, String title) {
		List axes = display.getAxisList(axis);
		List converted = new LinkedList();
		for (Iterator dlg = axes.iterator(); dlg.hasNext();) {
			Dimension2 dim = (Dimension2)dlg.next();
			converted.add(dim.getDisplayName());
		}
		return prependHeader(converted, title);
	}

	/**
	 * A null collection is treated as empty, so the result is then just the title.
	 */
	private String[] prependHeader(List collection, String title) {
		String[] values = null;
		if (collection == null) {
			collection = new LinkedList();
		}
		values = new String[collection.size() + 1];
		values[0] = ErrorCodes.MESSAGES.getString(title);
		for (int i = 0; i < collection.size(); i++) {
			String data = (String)collection.get(i);
			values[i + 1] = data;
		}
		return values;
	}

	/**
	 * Returns one flat array: the title, then for each light its label, its entry count, and one
	 * RGB and threshold pair per entry. Returns null when there are no definitions.
	 */
	private String[] getTrafficLightLabels(HYACSDataSource ds) {
		List stringValues = new Vector();
		stringValues.add(ErrorCodes.MESSAGES.getString("Traffic_Lights"));
		List data = ds.getDTOManager().getDTOList("DTOTrafficLightDefinition");
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				HYADTOTrafficLight light = (HYADTOTrafficLight)data.get(i);
				stringValues.add(light.getLabel());
				List ranges = light.getEntries();
				int countIndex = stringValues.size();
				int written = 0;
				// This count is a placeholder and is overwritten below with the number of entries
				// actually written, because entries whose getEntry throws are skipped. With 3
				// ranges and one failure, it reads "2" followed by four values.
				stringValues.add(String.valueOf(ranges.size()));
				for (int j = 0; j < ranges.size(); j++) {
					try {
						TrafficLightItem info = light.getEntry(j);		
						// java.awt.Color(int) keeps the low 24 bits and makes the colour opaque,
						// so getRGB has alpha 0xFF set; "16711680" comes out as "-65536".
						Color c = new Color(Integer.parseInt(info.getColorValue()));
						double threshhold = info.getThreshold();
						stringValues.add(String.valueOf(c.getRGB()));
						stringValues.add(String.valueOf(threshhold));
						written++;
					} catch (HYAException ex) {
					}
				}
				stringValues.set(countIndex, String.valueOf(written));
			}
		} else {
			return null;
		}
		String values[] = new String[stringValues.size()];
		for (int i = 0; i < stringValues.size(); i++) {
			String val = (String)stringValues.get(i);
			values[i] = val;
		}
		return values;
	}

/**
 * Created on first use and kept until clearCache.
 */
public ReportCache getCache() {
		if (cache == null) {
			cache = new ReportCache();
		}
		return cache;
	}

	public void clearCache() {
		cache = null;
	}

	public DrillLinkSet getDialogState() {
		if (dialogState == null) {
			dialogState = new DrillLinkSet();
		}
		return dialogState;
	}

	/**
	 * Dropping the set means the next onEisLogin starts with a fresh, empty one.
	 */
	public void clearDialogState() {
		dialogState = null;
	}

	/**
	 * After the login, any LoginInfo stored under this cube's id is removed so onDbLogin will not
	 * replay it. If the login throws, the entry stays.
	 */
	public int commitReport(HYACSDataSource ds, boolean capturePassword, HYACSReport report) throws HYAException {
		int result = GuiUtilities.loginToDatabase(null, ds, capturePassword, true, report);
		getState().properties.remove(ds.getCubeInfo().getId());
		return result;
	}

	public boolean prepareDrillTargets(HYACSDataSource ds) {
		ds.resolveDrillTargets();
		return true;
	}

	/**
	 * Only the screen name is logged; index is not used.
	 */
	public void showMessage(String screenName, String index) {
		state.appendLog(screenName);
	}

	public void showException(String origin, Exception e) {
		state.appendLog(origin);
	}

	/**
	 * This and promptUser answer with a fixed 1 and never ask anyone.
	 */
	public int getStatusCode(HYAmGUIReport report) {
		return 1;
	}

	public int promptUser(String origin, String message) {
		return 1;
	}
 
}
