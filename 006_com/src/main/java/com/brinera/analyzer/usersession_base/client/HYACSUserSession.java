/*
 * Keeps a client's report session: a list model of open reports, and the steps to open reports
 * from the repository by ID, from a file path or as a whole group, to build new OLAP or SQL
 * reports, and to save, save-as, copy, move and delete them. Most server requests go through the
 * IHYAXUserSession transport installed in the constructor. Opening a report follows one sequence:
 * build the HYACSReport, apply an optional data source modifier, connect the data sources, build
 * the GUI model through the archiver, load data, register this session as listener, then add the
 * report to the list and select it. Drill-link events from data sources come back here and open or
 * refresh the linked report. Failures are shown through the optional callback when one is set, and
 * logged otherwise.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.api.APIClient;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.event.IHYASQLDataSourceListener;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAAnalyzerClientReportsModel;
import com.brinera.analyzer.usersession_base.HYABaseOLAP;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYASQLDrillLinkItem;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.IHYADataSourceModifier;
import com.brinera.analyzer.usersession_base.IHYAReportListListener;
import com.brinera.analyzer.usersession_base.IHYAXUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAReportArchiver;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;

/**
 * The session listens to its own report list and to every report it opens or creates, so
 * drill-link events from those reports' data sources and list events from mReports reach the
 * handlers below.
 */
public class HYACSUserSession extends HYACSBaseSession implements IHYADataSourceListener, IHYASQLDataSourceListener, IHYAReportListListener {
  /**
   * Passed to the base session constructor as this session's object name.
   */
  public static final String OBJECTNAME= "UserSession";

  /**
   * Loaded in the constructor; every dialog title and message below is looked up in it by key.
   */
  protected ResourceBundle mResourceBundle=null;
  /** Contains list of succesfully "connected" db's */
  protected List mConnectionCache;
  /** list of open reports */
  protected HYAAnalyzerClientReportsModel mReports= new HYAAnalyzerClientReportsModel();
  /** keeps track of untitled report count */
  private int mUntitledCount=1;
  /** description: callback for user dialogs, may be null */
  protected IHYACSUserSessionCallback mCallback;
  /** description: handles deep cloning the report GUI/Models */
  private HYAReportArchiver mReportArchiver;

  protected HYAObjInstList reportList;

  public HYACSUserSession(HYACSConnection inConnection,HYACSCache cs, IHYACSBaseXML inXML) {
    super(inConnection, OBJECTNAME,cs, inXML);
    reportList= new HYAObjInstList();
    mConnectionCache= new Vector();
    // Every getCSXUserSession call below casts the base session to IHYAXUserSession, which relies
    // on this HYACSXUserSession transport being the one installed.
    super.setTransport(new HYACSXUserSession(cs,this));

    mResourceBundle=HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.client.HYAResCSUserSession");
    mReportArchiver= new HYAReportArchiver();
    // Registering on its own list means list events for mReports reach the listener methods at the
    // end of the class.
    mReports.addReportListListener(this);

  }

  public void setCallback(IHYACSUserSessionCallback inCallback){
    mCallback= inCallback;
  }

  public IHYACSUserSessionCallback getCallback(){return mCallback;}

  /**
   * The cast relies on the transport installed in the constructor; every server delegation in this
   * class goes through it.
   */
  public IHYAXUserSession getCSXUserSession() {
    return (IHYAXUserSession)super.getCSXBaseSession();
  }

  public HYAReportArchiver getReportArchiver(){return mReportArchiver;}

  /**
   * Returns the cache's applet only when it is an AnalyzerClient. Any other applet, or an
   * exception from the cache lookup, yields null, with the exception logged.
   */
  public AnalyzerClient getAnalyzerClient(){
    try{
      JApplet lApplet= getCSCache().getApplet();
      if(lApplet instanceof AnalyzerClient){
	return (AnalyzerClient) lApplet;
      }
    }catch(Exception e){
      HYAUtil.logException(e);
    }
    return null;
  }

  /**
   * Scans the connection cache for the first entry with this database ID and builds a new user
   * info from its stored name and password, with option 3. When no entry matches, null is
   * returned, so callers must handle the case where the database was never cached.
   */
  public HYAOLAPUserInfo getUserInfoFromCache(int dbID) {
    boolean found= false;
    HYAConnectedDb cachedConn= null;
    HYAOLAPUserInfo ui= null;

    // iterate the list of "good" connections
    for(int i=0; i< mConnectionCache.size(); i++){
      cachedConn= (HYAConnectedDb)mConnectionCache.get(i);
      if(cachedConn.getDatabaseID()== dbID){
	found= true;
	break;
      }
    }
    if(found){
      ui= new HYAOLAPUserInfo();
      ui.setUserName(cachedConn.getUserName());
      ui.setPassword(cachedConn.getPassword());
      ui.setOption(3);
    }
    return ui;
  }

  public void addConnectedDB(HYAConnectedDb inConnectedDB){
    // No duplicate check is made, so adding the same database twice leaves two entries; lookups
    // then find only the earlier one.
    mConnectionCache.add(inConnectedDB);
  }

  // NOTE: This method does NOT open the Save As Dialog.  It just saves the report as given.
  public boolean saveReport(IHYATransmitListener  inListener, HYACSReport inReport){
    boolean lReturn= false;
    try{
      //security check
      if (getCSCache().getUserProps().getUserRolePerms().getPermSaveReports()== false) {
	throw new SecurityException(mResourceBundle.getString("NoWritePermission"));
      }
      //is the report saved
      if(inReport.hasBeenSaved()){
	//security check, is this user allowed to write to the report group
        if(isReportGroupWritable(inListener, inReport.getReportProps().getReportID().getReposGroupID())){
	  //save the report
	  if(inReport.save(inListener)){
	    lReturn= true;
	  }else{
	    //something happened at the server
	    throw new HYAException(10045, new Object[] {});
	  }//end could save..
        }else{
	  throw new SecurityException(mResourceBundle.getString("NoReportGrpWritePermission"));
	}
      }else{
	//report has not been saved yet so this is not going to fly
	throw new HYAException(10044, new Object[] {});
      }//end has beensaved
    }catch(Exception e){
      if(mCallback!=null){
	mCallback.showErrorDialog(mResourceBundle.getString("Error_Saving_Report"), e);
      }else{
	HYAUtil.logExceptionDetail(e, true);
      }//end has callback
    }//end try catch
    //while not all cases of lReturn==true can be captured in this if block, the basic (for now) is
    //when lReturn is true it is enough to record that the report has been saved.
    if(lReturn){
      inReport.getUndoManager().setSavePosition(inReport.getUndoManager().getCurrentPosition());
    }
    return lReturn;
  } //end saveRpt

  /**
   * Identical to saveReportAs. On success the report object passed in carries the new ID and name,
   * so it then refers to the copy, not the original.
   */
  public boolean copyReport(IHYATransmitListener inListener, HYACSReport report, String newGroupName, String newReportName) {
    boolean retVal= saveReportAs(inListener, report, newGroupName, newReportName);
    return retVal;
  }

  /**
   * A move is a save-as to the new location followed by deleting oldReportID. The caller must
   * capture that ID beforehand because saveReportAs replaces the report's own ID. If the delete
   * throws, false is returned while the copy saved by saveReportAs stays in place.
   */
  public boolean moveReport(IHYATransmitListener inListener, HYAReportID oldReportID, HYACSReport report, String newGroupName, String newReportName) {
    boolean retVal= saveReportAs(inListener, report, newGroupName, newReportName);
    if(retVal){
      try{
        retVal= deleteReport(inListener, oldReportID);
      }catch (HYAException e){
        retVal= false;
      }
    }
    return retVal;
  }

  //newGroupName can be null but a report can't be saved to nowhere.
  public boolean saveReportAs(IHYATransmitListener  inListener, HYACSReport inReport, String inNewGroupName, String inNewReportName){
    //check to see if the saving can occur
    try {
      HYAReportID id=HYACSReport.exists(inListener,this,inNewReportName,inNewGroupName);
      // A non-null ID here means a report of that name was found; its group must be one of the
      // user's listed groups, or the save is refused.
      if(id!=null){
	List groups = listReportGroups(inListener,getCSCache().getCurrentUser().getUserID());
        boolean found =false;
        for (int i=0;i<groups.size();i++){
          if ( ((HYAReportGroup)groups.get(i)).getID().equals(id.getReposGroupID()) ) {
            found =true;
            boolean overwrite=false;
            //prompt the user to overwrite; without a callback the report is not overwritten
            if (mCallback!=null) {
              Object[] args= { inNewReportName,inNewGroupName };
	      String msg = MessageFormat.format(mResourceBundle.getString("Confirm_Report_OverWrite"),args);
              int iReturn = mCallback.showConfirmationDialog(msg,mResourceBundle.getString("Report_Exists"));
              // Only a return of 1 sets overwrite; any other answer returns false with no error
              // dialog and leaves the report untouched.
              if (iReturn==1) {
                overwrite=true;
              }
            }
            if (overwrite) {
              // Leaving the loop only ends the checks; the overwrite itself happens later in the
              // branch that finds the existing report.
              break;
            }
            else {
              return false;
            }
          }
        }
          if (!found){
	      throw new SecurityException(mResourceBundle.getString("Already_Exists_NoWritePermission"));
	  }
      }else{
	  //id==null so checking to see if the groupname exists and if it does if you can write to it
	  String groupName = inNewGroupName;
	  // With no existing report, a group name that exists but matches none of the user's listed
	  // groups, ignoring case, blocks the save: an info dialog and false with a callback,
	  // otherwise a SecurityException that the catch below logs before returning false.
	  if (reportGroupNameExists(inListener,getCSCache().getCurrentUser().getUserID(),groupName)) {
	      //now that i know it does exists
	      List l = listReportGroups(inListener,getCSCache().getCurrentUser().getUserID());
	      boolean found =false;
	      for (int i=0;i<l.size();i++){
		  if ( ((HYAReportGroup)l.get(i)).getName().equalsIgnoreCase(groupName) ) {
		      found =true;
		      break;
		  }
	      }
	      if (!found){
		  if ( mCallback!=null ) {
		      mCallback.showInfoDialog(mResourceBundle.getString("Already_Exists_NoWritePermission"),mResourceBundle.getString("ErrorDialog_Title"));
		      return false;
		  }
		  else {
		      throw new SecurityException(mResourceBundle.getString("Already_Exists_NoWritePermission"));
		  }
	      }
	  }
      }
    }
    catch (Exception c) {
      // Any failure in the check phase returns false here, before the report's ID or name has
      // changed.
      if(mCallback!=null){
        mCallback.showErrorDialog(mResourceBundle.getString("Error_Saving_Report"), c);
      }else{
        HYAUtil.logExceptionDetail(c, true);
      }
      return false;
    }
    // Captured so both can be restored if the save below fails.
    HYAReportID inOldReportID= inReport.getReportProps().getReportID();
    String origReportName= inReport.getReportProps().getName();
    boolean succeeded= false;
    // If either name is null, nothing is saved and false is returned.
    if (inReport!= null && inNewGroupName!=null && inNewReportName!=null){
      try{
        //security check
	if(getCSCache().getUserProps().getUserRolePerms().getPermSaveReports()==false){
	  throw new SecurityException(mResourceBundle.getString("NoWritePermission"));
        }
        //search all report groups for the one to save this to
	HYAReportGroup groupToSaveTo= null;
	List listOfReportGroups= listReportGroups(inListener, getCSCache().getCurrentUser().getUserID());
	for(int i=0; i< listOfReportGroups.size(); i++){
	  // Group names are compared ignoring case and the first match wins, so "Sales" and "SALES"
	  // select the same group.
	  if(((HYAReportGroup)listOfReportGroups.get(i)).getName().equalsIgnoreCase(inNewGroupName)){
	    groupToSaveTo= (HYAReportGroup)listOfReportGroups.get(i);
	    break;
	  }//end compare equals
        }//end for
	//check if the user is allowed to write to "groupToSaveTo"
	if(groupToSaveTo!= null){
	  if(isReportGroupWritable(inListener, groupToSaveTo.getID())){
	    //search the "group to save to" for a report with the same newReportName
	    HYAReportID foundReport= HYACSReport.exists(inListener, this, inNewReportName, groupToSaveTo.getName());
	    // Overwriting reuses the found report's group and report IDs and takes its stored name, so
	    // a request to save as "q1" over an existing "Q1" is saved under "Q1". The save then goes
	    // through saveReport, which checks permissions again and shows its own error dialog on
	    // failure.
	    if(foundReport!= null){
	      //security check, is the user reading an updating the report thats there
	      HYAReportProps foundReportProps= HYACSReport.getReportProps(inListener, this, foundReport);
	      if(foundReportProps!= null && foundReportProps.getReadOnly()){
		throw new SecurityException(mResourceBundle.getString("Report_ReadOnly"));
	      }
	      //replace the old report id with the "found" id
	      HYAReportID newReportID= new HYAReportID();
	      newReportID.setReposGroupID(foundReport.getReposGroupID());
	      newReportID.setReposReportID(foundReport.getReposReportID());
	      inReport.getReportProps().setReportID(newReportID);
	      //set the name for the notification
	      inReport.getReportProps().setName(foundReportProps.getName());
	      succeeded= saveReport(inListener, inReport);
	    }else{
	      //create a new report id
	      HYAReportID newReportID= new HYAReportID();
	      // Only the group ID is set; saveAs receives that ID and no group name.
	      newReportID.setReposGroupID(groupToSaveTo.getID());
	      //replace the old report id with the new report id
	      inReport.getReportProps().setReportID(newReportID);
	      //set the new report name
	      inReport.getReportProps().setName(inNewReportName);
	      succeeded= inReport.saveAs(inListener, groupToSaveTo.getID(), null);
	      if(! succeeded){
		//something happened at the server
		throw new HYAException(10045, new Object[] {});
	      }//could not save the report using a newID
	    }//end found report save over
	  }else{
	    throw new SecurityException(mResourceBundle.getString("NoReportGrpWritePermission"));
	  }//end can or cant write to reportgroup
	}else{
	  //create a new report id
	  HYAReportID newReportID= new HYAReportID();
	  inReport.getReportProps().setReportID(newReportID);
	  //set the new report name
	  inReport.getReportProps().setName(inNewReportName);
	  succeeded= inReport.saveAs(inListener, null, inNewGroupName);
	  if(! succeeded){
	    //something happened at the server
	    throw new HYAException(10045, new Object[] {});
	  }//could not save the report using a newID
	}//no group = save as
      }catch(Exception e){
	if(mCallback!=null){
	  mCallback.showErrorDialog(mResourceBundle.getString("Error_Saving_Report"), e);
	}else{
	  HYAUtil.logExceptionDetail(e, true);
        }
      }
      // Restoring the ID and name keeps a failed save-as from leaving the open report pointing at
      // a location it was never saved to.
      if(succeeded== false){
        //did not get to saving the report so reset the reportid to what it was originally
        inReport.getReportProps().setReportID(inOldReportID);
        //revert to the original name
        inReport.getReportProps().setName(origReportName);
      }else{
        inReport.getUndoManager().setSavePosition(inReport.getUndoManager().getCurrentPosition());
      }
    }//end not all inputs are null
    return succeeded;
  }//end save as

  public boolean reportGroupNameExists(IHYATransmitListener inTransport, String inUserID, String inGroupName) throws HYAException {
    return getCSXUserSession().reportGroupNameExists(inTransport , inUserID , inGroupName);
  }

  public boolean saveUserProps(IHYATransmitListener  inListener, HYASecUser inUser, String inUserProps) throws HYAException{
    boolean success = false;
    // Null properties return false without contacting the server.
    if ( inUserProps!=null ) {
      success= getCSXUserSession().saveUserProps( inListener,  inUser, inUserProps);
    }
    return success;
  }

  public List listReports(IHYATransmitListener  inListener, String inUser, Integer inRGrpID) throws HYAException{
    return getCSXUserSession().listReports( inListener,  inUser,  inRGrpID);
  }

  public List listReportGroups(IHYATransmitListener  inListener, String inUser) throws HYAException{
    return getCSXUserSession().listReportGroups( inListener,  inUser);
  }

  public HYAmGUIReport refreshReport(IHYATransmitListener inListener, HYAmGUIReport inrpt){
    // Refreshes without a data source modifier.
    return refreshReport(inListener, inrpt, null);
  }

  /**
   * Reloads a saved report that is in the report list: it fetches a fresh HYACSReport by its ID,
   * applies the optional modifier, connects the data sources, rebuilds the GUI model through the
   * archiver, loads data, registers listeners, and swaps the new model in for inrpt. It returns
   * inrpt unchanged when there is no CS report, and null when the report is unsaved, not in the
   * list, declined, or fails to load.
   */
  private HYAmGUIReport refreshReport(IHYATransmitListener inListener, HYAmGUIReport inrpt, IHYADataSourceModifier inApplet){
    HYACSReport lCSReport= inrpt.getReport();
    HYAmGUIReport lguiRpt= null;

    if(lCSReport!= null){
      if(lCSReport.hasBeenSaved()){
	if(mReports.getIndexOf(inrpt)>=0){
	  // Without a callback the refresh goes ahead; with one, only a return of 1 does.
	  if(mCallback== null || mCallback.showRefreshConfirmationDialog(inrpt)== 1){
	    try{
	      lCSReport= new HYACSReport(inListener, this, lCSReport.getReportProps().getReportID());
	      lCSReport.initPV_POV();
	      if(inApplet!= null){
		// Arrays.asList(...).toArray(typed) copies the same data source references into arrays of
		// the exact types passed to the modifier's two overloads.
		HYACSDataSource ldsArray[]= new HYACSDataSource[lCSReport.getDataSources().length];
		Arrays.asList(lCSReport.getDataSources()).toArray(ldsArray);
		inApplet.applyDataSourceModifier(ldsArray);
		HYACSSQLDataSource lSQLDSArray[]= new HYACSSQLDataSource[lCSReport.getSQLDataSources().length];
		Arrays.asList(lCSReport.getSQLDataSources()).toArray(lSQLDSArray);
		inApplet.applyDataSourceModifier(lSQLDSArray);
	      }

	      connectDataSources(inListener, lCSReport);
	      lguiRpt= (HYAmGUIReport)mReportArchiver.createModelFromCSReport(lCSReport);
	      lCSReport.setClientState(null);
	      // setReport attaches the freshly loaded CS report to the new model before
	      // initializeReport and loadData run against it.
	      lguiRpt.setReport(lCSReport);
	      lguiRpt.initializeReport(inListener);
	      loadData(inListener, lCSReport);
	      lCSReport.addDataSourceListener(this);
	      lCSReport.addSQLDataSourceListener(this);
	      mReports.replaceElement(inrpt, lguiRpt);
	    }catch(HYAException e){
	      if(mCallback!=null){
		String lReportNameArr= "";
		// The message names the report by its repository report ID, or by empty text when any link
		// in that chain is null.
		if((lCSReport!=null)&&(lCSReport.getReportProps()!= null)&&(lCSReport.getReportProps().getReportID()!= null)&&(lCSReport.getReportProps().getReportID().getReposReportID()!= null)){
		  lReportNameArr= lCSReport.getReportProps().getReportID().getReposReportID().toString();
		}
		String lMessage= HYAResourceFactory.formatMsg(mResourceBundle,"Error_Reloading_Report", new Object [] {lReportNameArr});
		mCallback.showErrorDialog(lMessage, e);
	      }else{
		HYAUtil.logExceptionDetail(e, true);
	      }
	    }
	  }//end has callback may refresh report
	}//end if exists
      }else{
	//report has not been saved so it can't be reloaded
	if(mCallback!=null){
	  mCallback.showErrorDialog(mResourceBundle.getString("Reload_ReportNotSaved"), null);
	}
      }
    }else{
      //then don't refresh the thing
      return inrpt;
    }//end has report
    return lguiRpt;
  }//end refreshreport

  public void closeReport(HYAOLAPDrillThrough inReport){
    // Removes the drill-through from the list without any server call.
    mReports.removeElement(inReport);
  }

  public void closeReport(IHYATransmitListener inListener, HYAmGUIReport inReport) throws HYAException{
    try{
      // The removal is in finally, so the report leaves the list even when close throws; the
      // exception still reaches the caller.
      inReport.getReport().close(inListener);
    }finally{
      mReports.removeElement(inReport);
    }//end finally remove report
  }

  public void openReport(HYAOLAPDrillThrough inDrillThrough){
    // A drill-through already in the list is only selected again: it keeps its name and uses no
    // untitled number.
    if(mReports.getIndexOf(inDrillThrough)< 0){
      if(inDrillThrough.getName()== null || inDrillThrough.getName().length()==0){
        inDrillThrough.setName(mResourceBundle.getString("Untitled")+ getUntitledCount());
      }
      mReports.addElement(inDrillThrough);
    }
    mReports.setSelectedItem(inDrillThrough);
  }

  /**
   * Opens a report stored at a file path. The optional modifier is applied before the data sources
   * are connected, and only data sources shown by at least one view display get loaded. No POV
   * setup runs on this path. A null path reports error 10043 and returns null, as does any
   * HYAException.
   */
  public HYAmGUIReport openReport(IHYATransmitListener  inListener, String inPath, IHYADataSourceModifier inApplet){
    HYACSReport lCSReport= null;
    HYAmGUIReport lguiRpt= null;
    if(inPath!= null){
      try{
        lCSReport= new HYACSReport(this, inPath);
        if(inApplet!= null){
	  HYACSDataSource ldsArray[]= new HYACSDataSource[lCSReport.getDataSources().length];
	  Arrays.asList(lCSReport.getDataSources()).toArray(ldsArray);
	  inApplet.applyDataSourceModifier(ldsArray);
	  HYACSSQLDataSource lSQLDSArray[]= new HYACSSQLDataSource[lCSReport.getSQLDataSources().length];
	  Arrays.asList(lCSReport.getSQLDataSources()).toArray(lSQLDSArray);
	  inApplet.applyDataSourceModifier(lSQLDSArray);
        }
        connectDataSources(inListener, lCSReport);

	lguiRpt= (HYAmGUIReport)mReportArchiver.createModelFromCSReport(lCSReport);
	lCSReport.setClientState(null);
	lguiRpt.setReport(lCSReport);
	lguiRpt.initializeReport(inListener);
	List GUIobj= lguiRpt.getViewDisplays();
        HYAmViewDisplay temp;
        List dataSources= new ArrayList();
        // Gathers the distinct data sources used by the view displays, compared with equals, so a
        // source shared by two views loads once and a source no view uses is not loaded.
        for(int ijkl=0; ijkl< GUIobj.size(); ijkl++){
	  temp=(HYAmViewDisplay)(GUIobj.get(ijkl));
	  if(temp.getDataSource()!= null && dataSources.contains(temp.getDataSource())== false){
	    dataSources.add(temp.getDataSource());
	  }
        }
        for(int ij=0; ij< dataSources.size(); ij++){
	  ((HYACSDataSource)dataSources.get(ij)).loadData(inListener);
        }
        lCSReport.addDataSourceListener(this);
        lCSReport.addSQLDataSourceListener(this);
        mReports.addElement(lguiRpt);
        mReports.setSelectedItem(lguiRpt);
      }catch(HYAException e){
        if(mCallback!=null){
	  mCallback.showErrorDialog(mResourceBundle.getString("Error_Opening_Report"), e);
        }else{
	  HYAUtil.logExceptionDetail(e, true);
        }
      }
    }else{
      HYAException ex;
      ex= new HYAException(10043, new Object[] {});
      if(mCallback!=null){
        mCallback.showErrorDialog(mResourceBundle.getString("Error_Opening_Report"), new HYAException(10043, new Object[] {}));
      }else{
        HYAUtil.logExceptionDetail(ex, true);
      }
    }
    return lguiRpt;
  }//end of openRpt by path

  // loadData indicates whether the data sources of an opened report are loaded.
  // An optional data source modifier is applied to the report's data sources.
 //HYADrillReport api
  public HYAmGUIReport openReport(IHYATransmitListener inListener, boolean lookForProps, HYAReportID inReportID){
    // lookForProps is passed through as the permission-check flag.
    return openReport(inListener, inReportID, null, true, lookForProps);
  }

  //single report api
  public HYAmGUIReport openReport(IHYATransmitListener  inListener, HYAReportID   inReportID){
    // Loads data and skips the permission check, through the overload that passes false.
    return openReport(  inListener,  inReportID, null, true);
  }

  public HYAmGUIReport openReport(IHYATransmitListener  inListener, HYAReportID   inReportID, boolean loadData){
    return openReport(  inListener,  inReportID, null, loadData);
  }

  //old drill api
  public HYAmGUIReport openReport(IHYATransmitListener inListener, boolean lookForProps, HYAReportID inReportID, boolean loadData){
    // lookForProps is again passed through as the permission-check flag.
    return openReport(inListener, inReportID, null, loadData, lookForProps);
  }

  //report id api
  private HYAmGUIReport openReport(IHYATransmitListener  inListener, HYAReportIDwithNames   inReportID, IHYADataSourceModifier applet, boolean loadData){
    if(inReportID!=null){
      return openReport(inListener, new HYAReportID(((HYAReportID)inReportID).getReposReportID(),((HYAReportID)inReportID).getReposGroupID()), applet, loadData);
    }else{
      return openReport(inListener, (HYAReportID)inReportID, applet, loadData);
    }
  }

  //old drill api
  private HYAmGUIReport openReport(IHYATransmitListener inListener, HYAReportIDwithNames inReportID, IHYADataSourceModifier applet, boolean loadData, boolean checkPermission){
    if(inReportID!=null){
      return openReport(inListener, new HYAReportID(((HYAReportID)inReportID).getReposReportID(),((HYAReportID)inReportID).getReposGroupID()), applet, loadData, checkPermission);
    }else{
      return openReport(inListener, (HYAReportID)inReportID, applet, loadData, checkPermission);
    }
  }

  //report id api
  public HYAmGUIReport openReport(IHYATransmitListener  inListener, HYAReportID   inReportID, IHYADataSourceModifier applet, boolean loadData){
    // Defaults to no permission check.
    return openReport(inListener, inReportID, applet, loadData, false);
  }

  //report id boolean api
  public HYAmGUIReport openReport(IHYATransmitListener inListener, HYAReportID inReportID, IHYADataSourceModifier applet, boolean loadData, boolean checkPermission){
    HYAmGUIReport lguiRpt= null;
    if(inReportID!= null && inReportID.getReposReportID()!= null){
      lguiRpt= mReports.findReport(inReportID.getReposReportID());
      if(lguiRpt== null){
        HYACSReport lCSReport= null;
        try{
          //check if the user is allowed to do this
          if(checkPermission){
	    //search all report groups for permission
	    List listOfReportGroups= listReportGroups(inListener, getCSCache().getCurrentUser().getUserID());
	    boolean found= false;
	    // Permission means the report's group is among the groups listed for the current user.
	    // Without a callback, the SecurityException below is not caught by the HYAException
	    // handler and reaches the caller.
	    for(int i=0; i< listOfReportGroups.size(); i++){
              if(((HYAReportGroup)listOfReportGroups.get(i)).getID().equals(inReportID.getReposGroupID())){
                found=true;
                break;
              }
	    }
            if(!found){
	      if(mCallback!=null){
	        mCallback.showInfoDialog(mResourceBundle.getString("NoPermissionOrDoesNotExist"),mResourceBundle.getString("ErrorDialog_Title"));
	        return lguiRpt;
	      }else{
	          throw new SecurityException(mResourceBundle.getString("NoPermissionOrDoesNotExist"));
	      }
            }
          }
          lCSReport= new HYACSReport(inListener, this, inReportID);
          lCSReport.initPV_POV(); //set the POV and PV
          // On this path the data sources are connected before the modifier is applied, while
          // refreshReport and the path-based openReport apply it first.
          connectDataSources(inListener, lCSReport);
          if(applet!= null){
	    HYACSDataSource ldsArray[]= new HYACSDataSource[lCSReport.getDataSources().length];
	    Arrays.asList(lCSReport.getDataSources()).toArray(ldsArray);
	    applet.applyDataSourceModifier(ldsArray);
	    HYACSSQLDataSource lSQLDSArray[]= new HYACSSQLDataSource[lCSReport.getSQLDataSources().length];
	    Arrays.asList(lCSReport.getSQLDataSources()).toArray(lSQLDSArray);
	    applet.applyDataSourceModifier(lSQLDSArray);
          }
          lguiRpt= (HYAmGUIReport)mReportArchiver.createModelFromCSReport(lCSReport);
          lCSReport.setClientState(null);
          lguiRpt.setReport(lCSReport);
          lguiRpt.initializeReport(inListener);
	  List GUIobj= lguiRpt.getViewDisplays();
	  HYAmViewDisplay temp;
	  List dataSources= new ArrayList();
	  for(int ijkl=0; ijkl< GUIobj.size(); ijkl++){
	    temp=(HYAmViewDisplay)(GUIobj.get(ijkl));
	    if(temp.getDataSource()!= null){
	      if(dataSources.contains(temp.getDataSource())== false){
                dataSources.add(temp.getDataSource());
              }
            }
          }
          // With loadData false, the report is still built, registered and added, but none of its
          // data sources are loaded.
          if ( loadData ) {
    	    for(int ij=0; ij< dataSources.size(); ij++){
	      ((HYACSDataSource)dataSources.get(ij)).loadData(inListener);
    	    }
          }
          lCSReport.addDataSourceListener(this);
          lCSReport.addSQLDataSourceListener(this);
          
          // For an APIClient listener whose boolean parameter named here is true, adding and
          // selecting run later on the Swing event thread, so this method returns the report
          // before it is in the list.
          if(inListener!= null && inListener instanceof APIClient && ((AnalyzerClient)inListener).getBooleanParam("SupportAPISplitFix") )
          {
        	  // work around the API split pane rendering by adding the report asynchronously
	          final HYAmGUIReport reportToAdd = lguiRpt;

	          HYAUtil.log("Implementing API-Splitpane bug fix");
		          SwingUtilities.invokeLater(new Runnable()
		          {
		        	  public void run()
		        	  {
			          mReports.addElement(reportToAdd);
			          mReports.setSelectedItem(reportToAdd);			          
		        	  }
		          }
			          );
          }
          else
          {          
          mReports.addElement(lguiRpt);
          mReports.setSelectedItem(lguiRpt);
          }
        }catch(HYAException e){
	  if(mCallback!=null){
	    mCallback.showErrorDialog(mResourceBundle.getString("Error_Opening_Report"), e);
	  }else{
	    HYAUtil.logExceptionDetail(e, true);
          }
        }
      }else{
        // refreshReport returns null when the user declines or the reload fails, and that null is
        // then selected and returned.
        lguiRpt= refreshReport(inListener, lguiRpt, applet);
        mReports.setSelectedItem(lguiRpt);
      }//open or refresh
    }else{
      if(mCallback!=null){
        mCallback.showInfoDialog(mResourceBundle.getString("NoPermissionOrDoesNotExist"),mResourceBundle.getString("ErrorDialog_Title"));
      }else{
	HYAUtil.log(mResourceBundle.getString("NoPermissionOrDoesNotExist"));
      }
    }
    return lguiRpt;
  }

  /**
   * Lists the group's reports for the current user and keeps only those whose properties say show
   * on desktop. An already open report is refreshed when it is the selected one, and otherwise
   * rebuilt after confirmation, or without asking when there is no callback. A report not yet open
   * is added as a placeholder. An HYAException stops the loop and returns the reports gathered so
   * far.
   */
  public HYAmGUIReport[] openReportGroup(IHYATransmitListener  inListener, int inGroupID){
    HYAReportProps lProps;
    List lreportProps;
    ArrayList lrpts= new ArrayList();
    HYACSReport lCSReport;
    HYAmGUIReport lguiRpt= null;
    try{
	 lreportProps= listReports(inListener, getCurrentUser().getUserID(), new Integer(inGroupID));
        for (int i=0;i<lreportProps.size();i++){
          lguiRpt=null;
          lProps= (HYAReportProps) lreportProps.get(i);
          HYAmGUIReport exists= mReports.findReport(lProps.getReportID().getReposReportID());
          if ( exists!=null && exists.getReport().getReportProps().getShowOnDesktop()){
            if ( exists==mReports.getSelectedItem() ){ //refresh
              // This refresh asks through the callback again; when it is declined, refreshReport
              // returns null and the report is left out of the result.
              lguiRpt= refreshReport(inListener, exists);
            }
            else{
              boolean reload=false;
              if (mCallback!=null) { //ask to load
                int iReturn = mCallback.showRefreshConfirmationDialog(exists);
                if ( iReturn==1){
                  reload=true;
                }
              }
            else{ //load if no UI
              reload=true;
            }
              if (reload){ //reload
                // The rebuilt report is built from the stored properties only, with hasState
                // false; it is neither connected nor loaded here, and stateChanged reloads it once
                // it is the selected report.
                lCSReport= new HYACSReport(this, lProps);
                lCSReport.setHasState(false);
                lguiRpt= new HYAmGUIReport(lCSReport);
                lguiRpt.initializeReport(inListener);
                mReports.replaceElement(exists,lguiRpt);
              }
            }
          }
          else if ( exists==null && lProps.getShowOnDesktop() ){
            // The same unloaded placeholder is built for reports not yet open, and it is added to
            // the list without being selected.
            lCSReport= new HYACSReport(this, lProps);
            lCSReport.setHasState(false);
            lguiRpt= new HYAmGUIReport(lCSReport);
            lguiRpt.initializeReport(inListener);
            mReports.addElement(lguiRpt);
          }
          // Only reports that were refreshed, rebuilt or added are returned, so reports not shown
          // on the desktop and declined refreshes are left out.
          if (lguiRpt!=null)
            lrpts.add(lguiRpt);
        }
    }catch(HYAException e){
      if(mCallback!=null){
        mCallback.showErrorDialog(mResourceBundle.getString("Error_Opening_Report_Group"), e);
      }else{
        HYAUtil.logExceptionDetail(e, true);
      }
    }
    HYAmGUIReport[] array= new HYAmGUIReport[lrpts.size()];
    lrpts.toArray(array);
    return array;
  }

  //creates an empty untitled report and selects it
  public HYAmGUIReport newReport(IHYATransmitListener  inListener){
    // No data source is created, so the report starts empty, and it takes the next untitled
    // number.
    HYAmGUIReport repInst=null;
    HYACSReport csReport;
    csReport= new HYACSReport(this);
    csReport.getReportProps().setName(mResourceBundle.getString("Untitled")+ getUntitledCount());
    repInst= new HYAmGUIReport(csReport);
    csReport.addDataSourceListener(this);
    csReport.addSQLDataSourceListener(this);
    mReports.addElement(repInst);
    mReports.setSelectedItem(repInst);
    return repInst;
  }

  public void sqlDataLoaded(){

  }

  /**
   * When the link carries report details, the target ID is resolved, then the report is opened, or
   * if already open selected and refreshed, with the data source passed as the modifier. The event
   * stays set on the data source during that call, and the finally block clears it whether or not
   * the open succeeds.
   */
  public void drillLinked(HYASQLDrillLinkEvent e) {
    HYACSSQLDataSource ds = (HYACSSQLDataSource)e.getSource();
    HYASQLDrillLinkItem dl2 = e.getSQLDrillLinkItem();
    if ( dl2!=null && dl2.getReportIDwithNames()!=null ){
      try{
        ds.setSQLDrillLinkEvent(e);
        HYAReportID reportID2= dl2.getReportIDwithNames();
 	// Name lookup is used unless both the report ID and the group ID are exactly -1, and only when
 	// both names are present. IDs (-1, -1) skip the lookup and are used as they stand, while IDs
 	// (7, -1) with both names set are resolved by name.
 	if ( (reportID2 instanceof HYAReportIDwithNames) && (reportID2.getReposReportID()==null || reportID2.getReposReportID().intValue()!=-1 || reportID2.getReposGroupID()==null || reportID2.getReposGroupID().intValue()!=-1) && ((HYAReportIDwithNames)reportID2).getReportName()!=null && ((HYAReportIDwithNames)reportID2).getGroupName()!=null ){
           try{
 	    // If the lookup throws, the unresolved ID from the link is kept; if it returns null, the
 	    // removal prompt below is shown.
 	    reportID2= HYACSReport.exists(null,this,((HYAReportIDwithNames)reportID2).getReportName() ,((HYAReportIDwithNames)reportID2).getGroupName());
 	  }catch(HYAException ex){
 	    HYAUtil.logException(ex);
 	  }
 	}
        if ( reportID2!=null ) {
 	  HYAmGUIReport exists= mReports.findReport(reportID2.getReposReportID());
 	  if ( exists==null ){
             // Opens with data loaded and no permission check.
             openReport(null, reportID2,ds, true);
 	  }
 	  else{
 	    getReportListModel().setSelectedItem(exists);
            refreshReport(null, exists,ds);
 	  }
        }else{
 	  //show a dialog asking to remove the RPT param or not
          String sMsg = new StringBuffer().append(mResourceBundle.getString("NoPermissionOrDoesNotExist")).append("\n ").append(mResourceBundle.getString("RemoveToResumeDrilling")).toString();
 	  // A return of 1 removes the drill link for this column from the data source's link manager;
 	  // any other answer leaves it in place.
 	  int iReturn = mCallback.showConfirmationDialog(sMsg,mResourceBundle.getString("ErrorDrillLinkDialog_Title"));
 	  if ( iReturn==1)
            ds.getSQLDrillLinkMgr().removeDrillLink(dl2.getColumnName());
 	}
      }finally{
	ds.setSQLDrillLinkEvent(null);
      }
    }

  }

  public void dataChanged(HYADataChangedEvent e) {
  }

  public void dataLoaded(HYADataChangedEvent e) {
  }

  /**
   * Builds a SQL query from the relational model: the query text is generated from the event's
   * OLAP members, and the row limit and JDBC driver, connect string, user and password come from
   * the model. It then opens the query as a new untitled SQL report. Any exception along the way
   * is shown as a data loading error.
   */
  public void drillLinked(HYARelationalDrillLinkEvent inEvent){
    try{
      HYASQLQuery query = new HYASQLQuery();
      String in = inEvent.getRelationalModel().getQueryString(Arrays.asList( inEvent.getOLAPMembers()));
      int rowLimit = inEvent.getRelationalModel().getSQLQueryMaxRows();
      String jdbcDriver = inEvent.getRelationalModel().getJDBCConnectParams().getDriverName();
      String jdbcConnectString = inEvent.getRelationalModel().getJDBCConnectParams().getConnectInfo();
      String jdbcUserID = inEvent.getRelationalModel().getJDBCConnectParams().getUserName();
      String password = inEvent.getRelationalModel().getJDBCConnectParams().getPassword();

      query.setJdbcDriver(jdbcDriver);
      query.setJdbcConnectString(jdbcConnectString);
      query.setJdbcQuery(in);
      query.setJdbcRowLimit(rowLimit);
      query.setJdbcUserID(jdbcUserID);
      query.setJdbcPassword(password);

      newReport(null, query);
    }catch(Exception e){
      mCallback.showErrorDialog( mResourceBundle.getString("LoadingDataErrorMsg"), e);
    }
  }

  /**
   * Follows the same steps as the SQL drill link, but it works from the event's dimension set,
   * which must be non-null. The dimension set is kept on the data source during the open or
   * refresh and cleared in finally. For an already open report, the refreshed result is selected
   * after the refresh, and the removal prompt removes the link for the dimension name.
   */
  public void drillLinked(HYADrillLinkEvent ie){
    HYACSDataSource ds = (HYACSDataSource)ie.getSource();
    HYAOLAPDimSet dataPoint = ie.getDimSet();
    HYADrillLinkItem dl = ie.getDrillLinkItem();

    if ( dl!=null && dl.getReportIDwithNames()!=null && dataPoint!=null){
      try{
        ds.setDrillLinkDimSet(dataPoint);
        HYAReportID reportID2= (HYAReportID)dl.getReportIDwithNames();
	// The same rule as the SQL variant: resolve by name unless both IDs are -1, and only when both
	// names are present.
	if ( (reportID2 instanceof HYAReportIDwithNames) && (reportID2.getReposReportID()==null || reportID2.getReposReportID().intValue()!=-1 || reportID2.getReposGroupID()==null || reportID2.getReposGroupID().intValue()!=-1) && ((HYAReportIDwithNames)reportID2).getReportName()!=null && ((HYAReportIDwithNames)reportID2).getGroupName()!=null ){
          try{
	    reportID2= HYACSReport.exists(null,this,((HYAReportIDwithNames)reportID2).getReportName() ,((HYAReportIDwithNames)reportID2).getGroupName());
	  }catch(HYAException e){
	    HYAUtil.logException(e);
	  }
	}
        if ( reportID2!=null ) {
	  HYAmGUIReport exists= mReports.findReport(reportID2.getReposReportID());
	  if ( exists==null ){
            openReport(null, reportID2, ds, true);
	  }
	  else{
	    HYAmGUIReport lguiRpt= refreshReport(null, exists,ds);
            getReportListModel().setSelectedItem(lguiRpt);
	  }
        }else{
	  //show a dialog asking to remove the RPT param or not
          String sMsg = new StringBuffer().append(mResourceBundle.getString("NoPermissionOrDoesNotExist")).append("\n ").append(mResourceBundle.getString("RemoveToResumeDrilling")).toString();
	  int iReturn = mCallback.showConfirmationDialog(sMsg,mResourceBundle.getString("ErrorDrillLinkDialog_Title"));
	  if ( iReturn==1)
	    ds.getDrillLinkMgr().removeDrillLink(dl.getDimName());
	}
      }finally{
        ds.setDrillLinkDimSet(null);
      }
    }

  }

  /**
   * Loads only data sources that are already connected. A failure on one source is reported with
   * the report name and that source's OLAP connection name, and the loop continues with the rest.
   */
  protected void loadData(IHYATransmitListener inListener, HYACSReport inReport){
    HYACSDataSource ds[] = inReport.getDataSources();
    for (int i=0;i<ds.length;i++){
      if ( ds[i].isConnected() ){
        try{
          ds[i].loadData(inListener);
        }catch(HYAException e){
          if(mCallback!=null){
            String message=HYAResourceFactory.formatMsg(mResourceBundle,
				      "Error_Loading_Data",
                                      new Object [] { inReport.getReportProps().getName(),
                                                      ((HYABaseOLAP)ds[i].getOLAP()).getOLAPConnection().getName() });
            mCallback.showErrorDialog(message, e);
	  }else{
            HYAUtil.logExceptionDetail(e, true);
          }
        }

      }
    }
  }

  /** connects the datasources to the server */
  protected boolean connectDataSources(IHYATransmitListener inListener, HYACSReport inReport){
    int result;
    boolean success=true;
    HYAConnectResult connectResult;
    HYACSDataSource ds[] = inReport.getDataSources();
    for (int i=0;i<ds.length;i++){
      if ( !ds[i].isConnected() ){
        try{
          connectResult = ds[i].connect(inListener);
          // A result of 2, or a cached login that did not give 1, goes to the login dialog, whose
          // answer replaces the code. Without a callback the code becomes 11, so for example a
          // result of 2 with no callback fails quietly.
          if((connectResult.resultCode==2)||((connectResult.useCached)&&(connectResult.resultCode!= 1))){
            connectResult.resultCode= (mCallback!=null) ? mCallback.showLoginDialog(ds[i], connectResult.useCached) : 11;
          }
          result= connectResult.resultCode;
          // Code 11 fails without any message; any other code besides 1 fails with a message that
          // names the connection only when the code is 10.
          if ( result==11 ) {
	    success =false;
          }else if (result != 1) {
	    success =false;
	    if (mCallback!=null){
              String sMsg=null;
              if ( result== 10 ) {
                Object[] args = { ds[i].getConnection().getName() };
                sMsg = HYAResourceFactory.formatMsg(mResourceBundle,"DBConnectionErrorMsg",args);
              }
              else {
                sMsg = mResourceBundle.getString("OLAP_CONNECT_ERROR");
              }
	      mCallback.showErrorDialog(sMsg, null);
            }
          }
        }catch(HYAException e){
	  // An exception marks failure and moves on to the next data source instead of stopping.
	  success =false;
	  if(mCallback!=null){
            String message=HYAResourceFactory.formatMsg(mResourceBundle,
				      "OLAPConnectErrorMsg", new Object [] { ds[i].getConnection().getName() });
            mCallback.showErrorDialog(message, e);
	  }else{
            HYAUtil.logExceptionDetail(e, true);
          }
        }
      }//already connected
    }//iterate
    return success;
  }

  //creates an untitled report with a SQL view display for the given query and selects it
  public HYAmGUIReport newReport(IHYATransmitListener  inListener, HYASQLQuery inQuery){
    // Creates an untitled report with one SQL data source for the query. A failure setting the
    // query does not stop the report being built; a failure creating the source returns null.
    HYAmGUIReport repInst=null;
    HYACSReport csReport;
    csReport= new HYACSReport(this);
    HYACSSQLDataSource ds = null;
    try {
      ds = csReport.newSQLDataSource(inListener);
      ds.setQuery(inQuery);
    }
    catch ( Exception ex ) {
      //errors setting the query are ignored here; an error creating the data source is reported
      if ( ds==null ) {
        if(mCallback!=null){
          mCallback.showErrorDialog(mResourceBundle.getString("NewReportErrorMsg"), ex);
        }else{
          HYAUtil.logExceptionDetail(ex, true);
        }
        return repInst;
      }
    }
    csReport.getReportProps().setName(mResourceBundle.getString("Untitled")+ getUntitledCount());
    repInst= new HYAmGUIReport(csReport);
    HYAmSQLViewDisplay VD= new HYAmSQLViewDisplay();
    VD.setDataSource(ds);
    VD.setDataSourceName(ds.getInstanceName());
    VD.setUserSession(this);
    VD.setCSReport(csReport);
    VD.setGUIReport(repInst);

    // The SQL view is placed in the CLIENT region of the layout manager named here.
    repInst.setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");

    repInst.add(VD,HYADelphiLayoutManager.CLIENT);
    csReport.addDataSourceListener(this);
    csReport.addSQLDataSourceListener(this);

    // Initialization runs only after the view has been added and the listeners registered.
    repInst.initializeReport(inListener);
    mReports.addElement(repInst);
    mReports.setSelectedItem(repInst);

    return repInst;
  }

  /**
   * Creates a report with one data source on the given OLAP connection. After connecting, it
   * initializes the OLAP, applies the user's POVs, resolves sub variables, copies the user's
   * server settings onto the OLAP state, and asks for a dimension selection. Only when the dialog
   * returns true is the report kept, named, loaded, added and selected; in every other case the
   * finally block closes it and null is returned.
   */
  public HYAmGUIReport newReport(IHYATransmitListener inListener, HYAOLAPDBConnection c, int reportType){
    HYAmGUIReport repInst= null;
    HYACSReport csReport= null;
    boolean lObtainedFilters= false;
    HYACSDataSource ds;
    try{
      csReport= new HYACSReport(this);
      ds = csReport.newDataSource(inListener, c);
      // A null data source becomes error 10042, reported by the outer catch, and the report is
      // then closed in finally.
      if(ds== null){
	throw new HYAException(10042, new Object[]{});
      }
      // If connecting fails, connectDataSources has already shown or logged the reason, and the
      // report is discarded in finally.
      if(connectDataSources(inListener, csReport)){
	HYAUserSettings SS= getUserProps().getUserSettings();
	ds.initializeOLAP(inListener);
	csReport.refreshPersonalVars();
	ds.applyPointOfView(SS.getPOVs(), true);
	ds.resolveSubVars(inListener);

        ds.getOLAPState().setUseGridAPI(SS.getOLAPServerSettings().getUseGridAPI());
        ((HYAOLAPPropertiedObject)ds.getOLAPState()).setProperty("SuppressMissing", SS.getOLAPServerSettings().getSuppressMissingRows()); //missing rows
        ((HYAOLAPPropertiedObject)ds.getOLAPState()).setProperty("SuppressSharedMbrs", SS.getOLAPServerSettings().getSuppressSharedMembers()); //shared members
        ((HYAOLAPPropertiedObject)ds.getOLAPState()).setProperty("SuppressZero", SS.getOLAPServerSettings().getSuppressZeroRows()); //ZeroRows
        ds.setLabelMode(1);
	// Without a callback the dialog is never shown, so the report is always discarded. The
	// untitled number is only taken once the selection is accepted.
	if(mCallback!= null && mCallback.showDimSelectionDialog(ds)){
          lObtainedFilters= true;
	  csReport.getReportProps().setName(mResourceBundle.getString("Untitled")+ getUntitledCount());
	  try{
	    // A load failure here does not discard the report, because lObtainedFilters is already
	    // true.
	    ds.loadData(inListener);
          }catch(HYAException e){
	    if(mCallback!=null){
	      String message=HYAResourceFactory.formatMsg(mResourceBundle, "Error_Loading_Data",new Object[] {
		csReport.getReportProps().getName(),  ((HYABaseOLAP)ds.getOLAP()).getOLAPConnection().getName() });
	      mCallback.showErrorDialog(message, e);
	    }else{
	      HYAUtil.logExceptionDetail(e, true);
	    }
	  }
        }
      }
    } catch(HYAException e) {
      if (mCallback!=null){
        mCallback.showErrorDialog(mResourceBundle.getString("NewReportErrorMsg"), e);
      }
      else{
        HYAUtil.logExceptionDetail(e, true);
      }
    }
    finally{
      // This runs after either catch, so an accepted selection builds the GUI report of the given
      // type even when loading data failed.
      if(lObtainedFilters){
        repInst= new HYAmGUIReport(reportType, csReport);
        repInst.initializeReport(inListener);
        // the user finished the dimension selection, so add the report to the desktop
        csReport.addDataSourceListener(this);
        csReport.addSQLDataSourceListener(this);
	if(inListener!= null && inListener instanceof APIClient && ((AnalyzerClient)inListener).getBooleanParam("SupportAPISplitFix") )
	{
		// work around the API split pane rendering by adding the report asynchronously
		final HYAmGUIReport finalReport = repInst;
		
		HYAUtil.log("Implementing API-Splitpane bug fix");
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						mReports.addElement(finalReport);
						mReports.setSelectedItem(finalReport);					
					}
				}
				);
	}				
	else
	{        
	  mReports.addElement(repInst);
      mReports.setSelectedItem(repInst);
  }
      }else{
        // user did not finish the selection, so close the report if there is one
        if(csReport!= null){
	  try{
	    // Close errors are ignored, so the caller gets null whether or not the close worked.
	    csReport.close(inListener);
	  }catch(HYAException e2){
	  }
	  csReport= null;
        }
      }
    }
    return repInst;
  }

  public int getUntitledCount() {
    // Post-increment: the first call returns 1 and leaves 2, so successive untitled reports get 1,
    // 2, 3, and so on. Every call uses up a number even if the caller never keeps the report.
    return mUntitledCount++;
  }

  public HYAAnalyzerClientReportsModel getReportListModel() {
    return mReports;
  }

  /**
   * Opens each path in order. It sets up the POV, builds the GUI model before connecting, loads
   * the connected sources, registers listeners, and adds and selects the report. A failing path is
   * reported and the rest still run. A null list returns null; otherwise the model from the last
   * path that reached model creation is returned, or null for an empty list.
   */
  public HYAmGUIReport importReport(IHYATransmitListener  inListener, LinkedList inPaths){
    if(inPaths!= null){
      Iterator lIterator= inPaths.iterator();
      HYACSReport lCSReport= null;
      HYAmGUIReport lguiRpt= null;
      while(lIterator.hasNext()){
        try{
          lCSReport= new HYACSReport(this, lIterator.next().toString());
        	lCSReport.initPV_POV();
          lguiRpt= (HYAmGUIReport)mReportArchiver.createModelFromCSReport(lCSReport);
	  lCSReport.setClientState(null);
	  lguiRpt.setReport(lCSReport);
          connectDataSources(inListener, lCSReport);
          lguiRpt.initializeReport(inListener);
          loadData(inListener, lCSReport);
          lCSReport.addDataSourceListener(this);
          lCSReport.addSQLDataSourceListener(this);
          mReports.addElement(lguiRpt);
          mReports.setSelectedItem(lguiRpt);
        }catch(HYAException e){
          if(mCallback!=null){
            mCallback.showErrorDialog(mResourceBundle.getString("Error_Importing_Report"), e);
          }else{
            HYAUtil.logExceptionDetail(e, true);
          }
        }
      }
      return lguiRpt;
    }else{
      return null;
    }
  }

  public HYAReportGroup getReportGroupByID(IHYATransmitListener inListener, Integer inGroupID) throws HYAException{
    return getCSXUserSession().getReportGroupByID(inListener, inGroupID);
  }

  public HYAReportID getReportByName(IHYATransmitListener inListener, String inGroupName, String inReportName) throws HYAException{
    return getCSXUserSession().getReportByName(inListener, inGroupName, inReportName);
  }

  /**
   * Returns 0 for a null report, or when the lookup below throws. It returns 1 when the group is
   * not writable and 2 when a read-only report of that name exists. It returns 3 when a writable
   * one exists, after copying its IDs into inReportID, and 5 when there is no such report or no
   * group. Exceptions from the writability check propagate. inReportID must be non-null for the 3
   * and 5 results when a group is given.
   */
  public int validateSaveReport(IHYATransmitListener inListener, HYACSReport inReport, HYAReportGroup inGroup, HYAReportID inReportID, String inReportName) throws HYAException{
    int lResult = 0;
    if (inReport == null ) return lResult;
    //check on permission
    if ( inGroup!=null ){
      if(!isReportGroupWritable(inListener, inGroup.getID())){
	return 1; //user can't save to this group
      }
    }
    if(inGroup!=null){
      try{
        HYAReportID rpt= HYACSReport.exists(inListener,this,inReportName,inGroup.getName());
        if(rpt!=null){
 	  HYAReportProps lreportProp= HYACSReport.getReportProps(inListener, this, rpt);
           if ( lreportProp.getReadOnly()){
 	   lResult=2;
 	 }
          else{
 	   inReportID.setReposGroupID(rpt.getReposGroupID());
	   inReportID.setReposReportID(rpt.getReposReportID());
 	   lResult=3;
          }
        }
  else{
    // Only the group ID is filled in; the report ID of inReportID is left as it was.
    inReportID.setReposGroupID(inGroup.getID());
	lResult=5;
        }
      }catch(HYAException e) {
      }
    }
    else{
      lResult=5;
    }
    return lResult;
  }

  /**
   * This and the other one-line methods nearby forward unchanged to the transport, and any
   * HYAException it throws reaches the caller.
   */
  public boolean deleteReport(IHYATransmitListener inListener, HYAReportID inReportID) throws HYAException {
    return getCSXUserSession().deleteReport(inListener, inReportID);
  }

  public boolean deleteReports(IHYATransmitListener inTransport,List reportIDs)  throws HYAException {
        return getCSXUserSession().deleteReports(inTransport, reportIDs);
  }

  public boolean deleteReportGroup(IHYATransmitListener inListener, Integer inReportGrpID) throws HYAException {
    return getCSXUserSession().deleteReportGroup(inListener, inReportGrpID);
  }

  public HYAInfo getClientInfo() {
    return HYAInfo.getInfo();
  }

  public String getMailServer(IHYATransmitListener inListener) throws HYAException {
    return getCSXUserSession().getMailServer(inListener);
  }

  public boolean setMailServer(IHYATransmitListener inListener, String inMailServer) throws HYAException {
    return getCSXUserSession().setMailServer(inListener,inMailServer);
  }

  public HYAInfo getServerInfo(IHYATransmitListener inListener) throws HYAException {
    return getCSXUserSession().getServerInfo(inListener);
  }

  public HYAUserRolePerms getUserRolePerms(IHYATransmitListener inListener) throws HYAException {
    return getCSXUserSession().getUserRolePerms(inListener);
  }

  public Properties getServerProps(IHYATransmitListener inListener) throws HYAException {
    return getCSXUserSession().getServerProps(inListener);
  }

  /** returns the instance permission names of the report group's object links */
  private String[] getInstancePerms(IHYATransmitListener inListener, Integer inReportGrpID) throws HYAException {
    LinkedList lLinks = getReposReportGrp(inListener, inReportGrpID).getObjectLinkList();
    String[] lResult= new String[lLinks.size()];
    Iterator lIterator= lLinks.iterator();
    for (int i=0;i<lResult.length;i++){
      lResult[i]= ((HYAReposObjLink)lIterator.next()).getInstPermName();
    }
    return lResult;
  }

  /**
   * A null group ID counts as writable. Otherwise the group is writable when any of its permission
   * names is exactly "Delete", "Creator" or "Update", matched with case. For example, {"Read",
   * "Update"} is writable while {"Read", "update"} is not.
   */
  public boolean isReportGroupWritable(IHYATransmitListener inListener, Integer inReportGrpID) throws HYAException{
    boolean lWritable = false;
    if(inReportGrpID!= null){
        String [] perms= getInstancePerms(inListener, inReportGrpID);
        if (perms!=null){
            for(int i=0;i<perms.length;i++){
                if (perms[i].equals("Delete") || perms[i].equals("Creator") || perms[i].equals("Update")) {
          lWritable =true;
                    break;
          }
            }
        }
    }else{
  lWritable= true;
    }
    return lWritable;
  }

  public boolean testJDBCConnection(IHYATransmitListener inListener, HYAJDBCConnectParams inJDBCConnectParams) throws HYAException {
    return getCSXUserSession().testJDBCConnection(inListener, inJDBCConnectParams);
  }

     public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener inListener, HYARelationalDTModel inModel, List inList) throws HYAException
     {
        return getCSXUserSession().doRelationalQuery(inListener,inModel,inList);
     }

     public List getColumnsForSQLQuery(IHYATransmitListener inListener, HYARelationalDTModel inModel)throws HYAException
     {
        return getCSXUserSession().getColumnsForSQLQuery(inListener,inModel);
  }

  public Integer setServerVariables(String[] inVariables){
    //not implemented; always returns 0
    return new Integer(0);
  }

  /**
   * Asks the server whether the HFM plug-in is supported.
   * @param inListener - the transport listener
   * @return true if the server supports the HFM plug-in
   */
  public boolean isHFMPlugInSupported (IHYATransmitListener inListener) throws HYAException
  {
     return getCSXUserSession().isHFMPlugInSupported(inListener);
  }

  /**
   * List interval and content events are ignored; of the list listener methods, only stateChanged
   * acts.
   */
  public void intervalAdded(ListDataEvent e) {

  }

  public void intervalRemoved(ListDataEvent e) {

  }

  public void contentsChanged(ListDataEvent e) {}

  public void stateChanged(ChangeEvent e){
    // When the selected item is a GUI report whose CS report has no state, such as the
    // placeholders built by openReportGroup, it is refreshed. With a callback, that refresh first
    // asks for confirmation.
    Object obj= mReports.getSelectedItem();

    if((obj instanceof HYAmGUIReport)&&(((HYAmGUIReport)obj).getReport().getHasState()== false)){
      refreshReport(null, (HYAmGUIReport)obj);
    }
  }
}
