package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATheme;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Client for all API functions.
 */
public class APIClient extends AnalyzerClient implements IHYAOLAPTypes, ActionListener
{

	/**
	 * Both stay -1 until a cell is set.
	 */
	int currentCellRow = -1;
	int currentCellCol = -1;

	/**
	 * Filled by APIUtil.runFunction and handleEndDialogHiding; emptied at the start of every call
	 * except the error-reading getters.
	 */
	ArrayList errorList = new ArrayList(5);

	private HYACSDataSource getDataSource(HYAOLAPDBConnection connection)
	{
		try
		{
			HYACSDataSource ds = new HYACSReport(mUserSession).newDataSource(this, connection);
			HYAConnectResult connectResult = ds.connect(this);

			//Fall back to a manual login when asked for one or when cached credentials are used
			if (connectResult.resultCode == 2 || connectResult.useCached)
				connectResult.resultCode = HYAGUIUtil.performManualLogin(this, ds, connectResult.useCached, true);

			// Only result code 1 hands back the data source; any other code ends in null. OLAP is
			// initialized only when the source reports itself connected.
			if (connectResult.resultCode == 1)
			{
				if (ds.isConnected())
					ds.initializeOLAP(this);
				return ds;
			}
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}
		return null;
	}

	public Integer setTrafficLight(String[] args)
	{
		if (!APIUtil.checkArraySize(args, 1, 1))
			return APIUtil.FAIL;
		if (!isLoggedIn())
			return APIUtil.FAIL;
		if (!isNotDesignMode())
			return APIUtil.FAIL;
		if (!isReportLoaded())
			return APIUtil.FAIL;

		String newXML = addDocType(true, args[0]);
		// Tells objectFromXML whether the text carries a DOCTYPE after addDocType.
		boolean hasDocType = newXML.indexOf("<!DOCTYPE")!= -1;

		HYACSDataSource ds = getDisplay().getDataSource();

		try
		{

			// Existing traffic light definitions are removed before parsing, so the new XML
			// replaces them instead of adding to them.
			ds.getDTOManager().removeDTODefns("DTOTrafficLightDefinition");

			HYAAPITrafficLight trafficL = new HYAAPITrafficLight();
			trafficL.setDTOManager(ds.getDTOManager());
			trafficL.setDataSource(ds);

			if (!trafficL.objectFromXML(newXML, hasDocType))
			{
				APIUtil.throwError(APIException.E_INVALID_XML, APIException.getAPIMessage(APIException.E_INVALID_XML));
				return APIUtil.FAIL;
			}
			// A failed validation returns FAIL without adding an error of its own.
			if (!ds.getDTOManager().validateAllDTOs())
			{
				return APIUtil.FAIL;
			}
			ds.getDTOManager().applyAllDTOs(null);
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}

		// Listeners are notified after applyAllDTOs so they see the new definitions.
		ds.fireDataChanged();
		ds.fireDataLoaded();

		return APIUtil.SUCCEED;
	}

	public Integer setCellContents(String[] args)
	{
		if (!isLoggedIn())
			return APIUtil.FAIL;
		if (!isNotDesignMode())
			return APIUtil.FAIL;
		if (!isReportLoaded())
			return APIUtil.FAIL;
		if (!isReportType("Spread"))
			return APIUtil.FAIL;
		if (!isReportEditable())
			return APIUtil.FAIL;

		// With more than one argument the cell comes from args and the value from args[2]; with a
		// single argument, args[0] is the value for the cell already selected.
		if (args.length > 1)
			setCurrentCell(args);

		if (!isCellSelected())
			return APIUtil.FAIL;

		if (currentCellRow > getDisplay().getScreen().getTotalRowCount())
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellRow);

		if (currentCellCol > getDisplay().getScreen().getTotalColCount())
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellCol);

		//First: Get the offset
		int rowOffset = getDisplay().getScreen().getTotalRowCount() - getDisplay().getScreen().getDataRowCount();
		int colOffset = getDisplay().getScreen().getTotalColCount() - getDisplay().getScreen().getDataColCount();

		//Now get the real cell address (ROW, COL)
		final int dataRow = (currentCellRow - rowOffset);
		final int dataCol = (currentCellCol - colOffset);

		if (dataRow < 0)
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellRow);
		if (dataCol < 0)
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellCol);

		//Get the value
		final double value = args.length > 1 ? Double.parseDouble(args[2]) : Double.parseDouble(args[0]);
		//Now set the value
		if (!((HYApSpreadSheetScreen) getDisplay().getScreen()).setValueAt(value, dataRow, dataCol))
			return APIUtil.FAIL;

		return APIUtil.SUCCEED;
	}

	/**
	 * Functions that are not implemented or are now depricated
	 */
	public Integer doSearch(String[] args)
	{
		// Always returns SUCCEED; nothing is performed beyond logging.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Not Implemented Yet Function");
		return APIUtil.SUCCEED;
	}

	public String getServerStats(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	public Integer doEdit(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}

	public Integer doConnect(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}

	public Integer doDisconnect(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}

	public Integer doCloneSession(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}

	public Integer doPrintDirect(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}

	public Integer doExportHTMLDirect(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}

	public String getViewOwner(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	public String getViewGroupOwner(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	public String getConnected(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	public String getSessionHandle(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	public String getClonedSessionHandle(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	public String getWarehouseDimensionCount(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	public String getWarehouseDimension(String[] args)
	{
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}

	private boolean doDeleteReport_API(Object name, Object folder)
	{
		//Do I have a User Session.
		if (mUserSession == null)
			return false;
		if (name == null || folder == null)
			return false;

		HYAReportID itemId = null;
		// String arguments are looked up by folder and name; Integer arguments build the ID
		// directly, folder first, then name.
		if (name instanceof String || folder instanceof String)
		{
			try
			{
				itemId = HYACSReport.exists(this, mUserSession, (String) folder, (String) name);
			}
			catch (HYAException e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
			}
		}
		else if (name instanceof Integer || folder instanceof Integer)
			itemId = new HYAReportID(((Integer) folder).intValue(), ((Integer) name).intValue());
		else
		{
			APIUtil.throwError(APIException.E_INVALID_REPORT);
			return false;
		}
		// A null ID here means the lookup found no matching report.
		if (itemId == null)
		{
			APIUtil.throwError(APIException.E_INVALID_REPORT, "" + name + ":" + folder);
			return false;
		}

		//Lets try and delete it
		try
		{
			// Permission is checked before the delete is attempted.
			checkReportPermission(name, folder);
			boolean result = mUserSession.deleteReport(this, itemId);
			if (!result)
			{
				return false;
			}
			//Notify that the report has been deleted
			List reportIds = new ArrayList();
			reportIds.add(itemId);
			reportsDeleted(reportIds);
		}
		catch (HYAException e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}
		return true;
	}

	/**
	 * Either getPropertyValue 0 to 4 arguments.
	 */
	protected synchronized int getPropertyValueInt0(String functionName)
	{
		// All entry points are synchronized on this client, so calls run one at a time and do not
		// interleave their use of errorList or the dialog listener state.
		return doGetPropertyAsInt(functionName, createArgs(null, null, null, null));
	}

	protected synchronized int getPropertyValueInt1(String functionName, String arg1)
	{
		return doGetPropertyAsInt(functionName, createArgs(arg1, null, null, null));
	}

	protected synchronized int getPropertyValueInt2(String functionName, String arg1, String arg2)
	{
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, null, null));
	}

	protected synchronized int getPropertyValueInt3(String functionName, String arg1, String arg2, String arg3)
	{
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, arg3, null));
	}

	protected synchronized int getPropertyValueInt4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, arg3, arg4));
	}

	/**
	 * Public form of getPropertyValueInt2.
	 */
	public synchronized int getPropertyValueInt(String functionName, String arg1, String arg2)
	{
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, null, null));
	}

	protected synchronized String getPropertyValueString0(String functionName)
	{
		return doGetPropertyAsString(functionName, createArgs(null, null, null, null));
	}

	protected synchronized String getPropertyValueString1(String functionName, String arg1)
	{
		return doGetPropertyAsString(functionName, createArgs(arg1, null, null, null));
	}

	protected synchronized String getPropertyValueString2(String functionName, String arg1, String arg2)
	{
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, null, null));
	}

	protected synchronized String getPropertyValueString3(String functionName, String arg1, String arg2, String arg3)
	{
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, arg3, null));
	}

	protected synchronized String getPropertyValueString4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, arg3, arg4));
	}

	/**
	 * Public form of getPropertyValueString2.
	 */
	public synchronized String getPropertyValueString(String functionName, String arg1, String arg2)
	{
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, null, null));
	}

	protected synchronized int setPropertyValueString0(String functionName)
	{
		return doSetProperty(functionName, createArgs(null, null, null, null));
	}

	protected synchronized int setPropertyValueString1(String functionName, String arg1)
	{
		return doSetProperty(functionName, createArgs(arg1, null, null, null));
	}

	protected synchronized int setPropertyValueString2(String functionName, String arg1, String arg2)
	{
		return doSetProperty(functionName, createArgs(arg1, arg2, null, null));
	}

	protected synchronized int setPropertyValueString3(String functionName, String arg1, String arg2, String arg3)
	{
		return doSetProperty(functionName, createArgs(arg1, arg2, arg3, null));
	}

	protected synchronized int setPropertyValueString4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		return doSetProperty(functionName, createArgs(arg1, arg2, arg3, arg4));
	}

	/**
	 * Public form of setPropertyValueString4.
	 */
	public synchronized int setPropertyValueString(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		return doSetProperty(functionName, createArgs(arg1, arg2, arg3, arg4));
	}

	/**
	 * Either run 0 to 4 arguments.
	 */
	protected synchronized int run0(String functionName)
	{
		return doRun(functionName, createArgs(null, null, null, null));
	}

	protected synchronized int run1(String functionName, String arg1)
	{
		return doRun(functionName, createArgs(arg1, null, null, null));
	}

	protected synchronized int run2(String functionName, String arg1, String arg2)
	{
		return doRun(functionName, createArgs(arg1, arg2, null, null));
	}

	protected synchronized int run3(String functionName, String arg1, String arg2, String arg3)
	{
		return doRun(functionName, createArgs(arg1, arg2, arg3, null));
	}

	protected synchronized int run4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		return doRun(functionName, createArgs(arg1, arg2, arg3, arg4));
	}

	/**
	 * Public form of run4.
	 */
	public synchronized int run(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		return doRun(functionName, createArgs(arg1, arg2, arg3, arg4));
	}

	/**
	 * Null and empty arguments are dropped and the rest are packed to the front, so ("a", "",
	 * null, "b") gives ["a", "b"]; a blank argument in the middle shifts every later argument one
	 * place left.
	 */
	private String[] createArgs(String arg1, String arg2, String arg3, String arg4)
	{
		int index = 0;
		if (arg1 != null && !arg1.equals(""))
			index++;
		if (arg2 != null && !arg2.equals(""))
			index++;
		if (arg3 != null && !arg3.equals(""))
			index++;
		if (arg4 != null && !arg4.equals(""))
			index++;

		String[] results = new String[index];

		index = 0;
		if (arg1 != null && !arg1.equals(""))
			results[index++] = arg1;
		if (arg2 != null && !arg2.equals(""))
			results[index++] = arg2;
		if (arg3 != null && !arg3.equals(""))
			results[index++] = arg3;
		if (arg4 != null && !arg4.equals(""))
			results[index++] = arg4;

		return results;
	}

	/**
	 * 
	 * Runs a function (doSomething) with multiple args
	 */
	private int doRun(final String functionName, final String[] args)
	{
		//Clear out the errors!
		clearErrors();

		APIUtil.LogCall("run", functionName, args);
		// Callers pass the bare function name; the "do" prefix is added here, so RefreshView
		// becomes doRefreshView.
		final String name = "do" + functionName;

		handleAPIFontIssue();

		// Both dialog flags are read before handleStartDialogHiding overwrites them, so
		// handleEndDialogHiding can put the caller's settings back; moving these reads below that
		// call would lose them.
		boolean bConfirmBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowConfirmDialogs();
		boolean bErrorBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowErrorDialogs();
		handleStartDialogHiding(functionName, args);

		//Do function, one returns an integer, the other may return a string, we need to check both
		final Object result = APIUtil.runFunction(this, name, args, errorList);

		// An exception or error recorded by the dialog listener fails the call even when the
		// function itself returned success.
		if (handleEndDialogHiding(functionName, args, bConfirmBox, bErrorBox) == APIUtil.iFAIL)
			return APIUtil.iFAIL;

		// Only an Integer counts as a result here; a String or null result becomes iFAIL.
		if (result instanceof Integer)
			return ((Integer) result).intValue();
		else
			return APIUtil.iFAIL;
	}

	/**
	 * Runs GetFunction(args) that returns a string,  all the getProperty functions are done this way
	 */
	private String doGetPropertyAsString(final String functionName, final String[] args)
	{
		//We need to clear out the error list if its not a getError() call...
		if (!APIUtil.isErrorFunction(functionName))
			clearErrors();

		APIUtil.LogCall("getstring", functionName, args);

		//Do function, one returns an integer, the other may return a string, we need to check both
		final Object result = APIUtil.runFunction(this, "get" + functionName, args, errorList);

		// An Integer result is returned as its decimal text.
		if (result instanceof String)
			return (String) result;
		else if (result instanceof Integer)
			return String.valueOf(result);
		else
			return APIUtil.sFAIL;
	}

	/**
	 * Runs GetFunction(args) that returns a int,  all the getPropertyInt calls of the API are done this way
	 */
	private int doGetPropertyAsInt(final String functionName, final String[] args)
	{
		//We need to clear out the error list if its not a getError() call...
		if (!APIUtil.isErrorFunction(functionName))
			clearErrors();

		APIUtil.LogCall("getint", functionName, args);

		//Do function, one returns an integer, the other may return a string, we need to check both
		final Object result = APIUtil.runFunction(this, "get" + functionName, args, errorList);

		// A String result is converted with APIUtil.getInt.
		if (result instanceof Integer)
			return ((Integer) result).intValue();
		else if (result instanceof String)
			return APIUtil.getInt((String) result);
		else
			return APIUtil.iFAIL;
	}

	/**
	 * Runs SetFunction(args) that returns a Integer, or String command all the 'Set' Commands are done this way
	 */
	private int doSetProperty(final String functionName, final String[] args)
	{
		//Clear out the errors!
		clearErrors();

		APIUtil.LogCall("set", functionName, args);

		// The "set" prefix is added here, as "get" is for the property readers.
		final String name = "set" + functionName;

		boolean bConfirmBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowConfirmDialogs();
		boolean bErrorBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowErrorDialogs();
		handleStartDialogHiding(functionName, args);
		final Object result = APIUtil.runFunction(this, name, args, errorList);
		if (handleEndDialogHiding(functionName, args, bConfirmBox, bErrorBox) == APIUtil.iFAIL)
			return APIUtil.iFAIL;

		if (result instanceof Integer)
			return ((Integer) result).intValue();
		else if (result instanceof String)
			return APIUtil.getInt((String) result);
		else
			return APIUtil.iFAIL;
	}

	private void handleAPIFontIssue()
	{
		UIManager.put("Tree.expandedIcon", AnalyzerResource.res.getIcon("EXPAND_TREE"));
		UIManager.put("Tree.collapsedIcon", AnalyzerResource.res.getIcon("COLLAPSE_TREE"));

		try
		{
			//Set the look and feel
			UIManager.setLookAndFeel(UIManager.getLookAndFeel());
			//Set the Metal theme
			if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
			{
				MetalLookAndFeel laf = (MetalLookAndFeel) UIManager.getLookAndFeel();
				MetalLookAndFeel.setCurrentTheme(new HYATheme());
			}
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
	}

	private void handleStartDialogHiding(String functionName, String[] args)
	{
		//Reset the last error, and last exception
		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setError(null); //We reset this on the start of all calls
		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setException(null); //We reset this on the start of all calls

		//Dialog functions keep their dialogs as they are
		//The rest adhere to the values of the HideConfirmDialog and HideErrorDialog parameters
		//So set the default values using them
		if (!APIUtil.isDialogFunction(functionName, args))
		{
			//Hide the dialogs on different occasions
			boolean bHideErrorDialog = APIUtil.getBoolean(getParameter("HideErrorDialog", "false"));
			boolean bHideConfirmDialog = APIUtil.getBoolean(getParameter("HideConfirmDialog", "false"));
			//Show Dialog Boxes by default			
			((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowConfirmDialogs(!bHideConfirmDialog);
			((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowErrorDialogs(!bHideErrorDialog);

			//These functions get a different default answer for their Yes/No dialog
			if (functionName.equals("RefreshView") || functionName.equals("SaveViewAs"))
				((HYAAPIDialogOnShowListener) mDialogOnShowListener).setDefault(0);
		}
	}

	private int handleEndDialogHiding(String functionName, String[] args, boolean bConfirmBox, boolean bErrorBox)
	{
		// Restores the default answer that handleStartDialogHiding changed for RefreshView and
		// SaveViewAs.
		if (!APIUtil.isDialogFunction(functionName, args))
		{
			//Restore the default answer for the Yes/No dialog
			if (functionName.equals("RefreshView") || functionName.equals("SaveViewAs"))
				((HYAAPIDialogOnShowListener) mDialogOnShowListener).setDefault(1);
		}

		//Turn an exception or error caught by the dialog listener into an API error
		if (((HYAAPIDialogOnShowListener) mDialogOnShowListener).getException() != null)
		{
			Throwable e = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getException();
			APIException ex = new APIException(e.getMessage(), APIException.E_INVALID_UNKNOWN);
			errorList.add(ex); //Adding a rethrown exception but
			e.printStackTrace(System.out); //We need to show the trace
			//And we failed...
			return APIUtil.iFAIL;
		}
		else if (((HYAAPIDialogOnShowListener) mDialogOnShowListener).getError() != null)
		{
			APIException ex = new APIException(((HYAAPIDialogOnShowListener) mDialogOnShowListener).getError(), APIException.E_INVALID_UNKNOWN);
			errorList.add(ex);
			//And we failed...
			return APIUtil.iFAIL;
		}

		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowConfirmDialogs(bConfirmBox);
		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowErrorDialogs(bErrorBox);

		return APIUtil.iSUCCEED;
	}

	//Called by all set functions to validate we have a cached session
	private boolean isLoggedIn()
	{
		if (mUserSession == null || !mUserSession.isLoggedIn())
		{
			APIUtil.throwError(APIException.E_INVALID_CURRUSER);
			return false;
		}
		return true;
	}

	//Called by all set functions to validate we the user has a role perms to perform a task
	private boolean isUserPermission(String permission)
	{
		// Only "New" and "Save" are recognized, case-insensitively; any other permission name
		// fails with an error carrying the user ID.
		if (permission.equalsIgnoreCase("New") && mUserSession.getCSCache().getUserProps().getUserRolePerms().getPermCreateReports() == true)
			return true;
		if (permission.equalsIgnoreCase("Save") && mUserSession.getCSCache().getUserProps().getUserRolePerms().getPermSaveReports() == true)
			return true;

		//Lets spit back an error
		APIUtil.throwError(APIException.E_INVALID_PERMISSION, mUserSession.getCurrentUser().getUserID());
		return false;
	}

	private String getUserId()
	{
		// Without a session the user ID is reported as APIUtil.messageNA.
		if (mUserSession == null)
			return APIUtil.messageNA;
		return mUserSession.getCurrentUser().getUserID();
	}

	//Called by all set functions to validate we have a current report
	private boolean isReportLoaded()
	{
		if (mCurrentReport != null)
			return true;
		else
		{
			APIUtil.throwError(APIException.E_INVALID_CURRREPORT);
			return false;
		}
	}

	private boolean isReportEditable()
	{
		if (((HYApSpreadSheetScreen) getDisplay().getScreen()).getIsTableEditable())
			return true;
		else
			APIUtil.throwError(APIException.E_INVALID_EDITMODE);
		return false;
	}

	private boolean isReportPaged()
	{
		if (getDisplay().getScreen().isPaged())
			return true;
		else
			APIUtil.throwError(APIException.E_REPORT_PAGE);
		return false;
	}

	//Validates that we are not in design mode
	private boolean isNotDesignMode()
	{
		if (getDesignMode())
			APIUtil.throwError(APIException.E_INVALID_DESIGNABLE);
		else
			return true;
		return false;
	}

	//Validates if our report is saved	
	private boolean isReportSaved()
	{
		if (mCurrentReport.promptForSave()) //Has modified now is the time to save it
		{
			APIUtil.throwError(APIException.E_INVALID_SAVEDREPORT);
		}
		return true;
	}

	private String getDimName(HYAOLAPDimSelection dimSelection)
	{
		return dimSelection.getDisplayName();
	}

	/* Catches If they pass in what they think is the name or the alias */
	private String getDimName(String sDim)
	{
		// Dimensions are checked in order, name before alias within each one, and the first match
		// wins; an alias match returns the dimension's real name. With no match an error is raised
		// and the input is returned unchanged.
		List dims = getDisplay().getDataSource().getDimSelections();
		for (int i = 0; i < dims.size(); i++)
		{
			//If Its names return it
			HYAOLAPMember defaultMember = ((HYAOLAPDimSelection) dims.get(i)).getDefaultMember();
			if (defaultMember.getDimName().equals(sDim))
				return sDim;
			//Or if its alias return related alias
			if (defaultMember.getAlias().equals(sDim))
				return defaultMember.getDimName();
		}
		APIUtil.throwError(APIException.E_INVALID_DIMENSION, sDim);
		return sDim;
	}

	private HYAOLAPMember getMemberAsNew(String memberName, HYAOLAPDimSelection dim)
	{
		//If the member name isnt recognized yet, then lets...
		return new HYAOLAPMember(memberName, "", dim, new Integer(0));
	}

}
