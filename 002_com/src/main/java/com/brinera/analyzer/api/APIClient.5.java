package com.brinera.analyzer.api;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

// This file is an excerpt of the APIClient class. It holds the handlers that answer
// script queries about login, view groups, reports, alias tables and display settings.
// The members below are declared in other parts of the class and are used here:
//   private boolean isLoggedIn()
//   private String getUserId()
//   private boolean isReportLoaded()
//   private boolean isNotDesignMode()
//   private boolean isViewGroupSelected()
//   private HYApViewDisplay getDisplay()
//   private void assureGroupList()
//   private void assureReportList(int i)
public class APIClient extends AnalyzerClient 
implements IHYAOLAPTypes, ActionListener {

	/**
	 * Cached group list; null until fetched, so code reading groupList.size() must assure or fetch
	 * the list first.
	 */
	List groupList = null;
	/**
	 * Reports of one group, refreshed by getViewListCount and assureReportList; the one-argument
	 * report lookups index into it.
	 */
	List reportList = null;
	/**
	 * Position of the selected group in groupList; -1 means no group is selected.
	 */
	int groupIndex = -1;
	ArrayList errorList = new ArrayList(5);


				public String getLoginName(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					return this.mUserSession.getCurrentUser().getLoginID();
				}

				/**
				 * Only the first entry of errorList is reported, and it is not removed here.
				 */
				public Integer getErrorCode(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (errorList.isEmpty()) return APIUtil.SUCCEED;

					APIException e = (APIException)(this.errorList.get(0));
					return new Integer(e.getErrorCode());
				}

				/**
				 * Unlike the other handlers this one takes no size check. With no argument it
				 * describes the first queued error. With an argument it returns the message for
				 * that code, whatever is queued.
				 */
				public String getErrorText(String inData[])
				{
					if (inData.length < 1){
	
						if (errorList.isEmpty()) return APIUtil.sSUCCEED;

						APIException e = (APIException)(this.errorList.get(0));
						return e.getAPIMessage();
					}
							
					return APIException.getAPIMessage(APIUtil.getInt(inData[0],0,30));
				}

				/**
				 * Returns FAIL when the arguments or session state are wrong, but FALSE when the
				 * session is fine and no report is open.
				 */
				public Integer getViewLoaded(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					if (this.mCurrentReport == null)
						return APIUtil.FALSE;
					return APIUtil.TRUE;
				}

				public Integer getViewGroupCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					// Each call replaces groupList. groupIndex is not reset, so it is then read
					// against the new list.
					try{
						this.groupList = mUserSession.listReportGroups((Object)this, getUserId());
					} catch (HYAException E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}
					return new Integer(groupList.size());
				}
	
				public String getViewGroupName(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					
					// The optional index argument also changes groupIndex, so it selects the group
					// for later calls such as getViewListCount and the one-argument report
					// lookups.
					if (inData.length > 0){
						assureGroupList();
						this.groupIndex = APIUtil.getInt(inData[0],0,groupList.size());
					}

					if (!isViewGroupSelected()) return APIUtil.sFAIL;

					return ((HYAReportGroup)(this.groupList.get(this.groupIndex))).getName();
				}

				/**
				 * The argument is a position in the group list, not an ID. Unlike getViewGroupName
				 * this leaves groupIndex unchanged.
				 */
				public Integer getViewGroupID(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					assureGroupList();
					int id = APIUtil.getInt(inData[0],0,groupList.size());
					return ((HYAReportGroup)(groupList.get(id))).getID();
				}

				public Integer getViewListCount(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					// Same optional group selection as getViewGroupName; the report list is then
					// reloaded for that group.
					if (inData.length > 0){
						assureGroupList();
						this.groupIndex = APIUtil.getInt(inData[0],0,groupList.size());
					}

					if (!isViewGroupSelected()) return APIUtil.FAIL;
					
					Integer gID = ((HYAReportGroup)(groupList.get(groupIndex))).getID();

					try{
						reportList = mUserSession.listReports((Object)this, getUserId(), gID);
					} catch (HYAException E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					return new Integer(this.reportList.size());
				}

				public Integer getAliasTableCount(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.FAIL;

					String dbName = inData[0];
					HYAOLAPDBConnection conn = null;
					int ici = 0;

					try{
						conn = mUserSession.getDatabaseByName((Object)this,dbName);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					APIUtil.assert__5(conn,APIException.E_INVALID_DATABASE,dbName);

					try{
						ici = mUserSession.getAliasTableNames((Object)this,conn).size();
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					return new Integer(ici);
				}

				/**
				 * Arguments are the database name and the position of the alias table in that
				 * database's list.
				 */
				public String getAliasTableName(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!APIUtil.checkArraySize(inData, 2, 2)) return APIUtil.sFAIL;

					String dbName = inData[0];
					HYAOLAPDBConnection conn = null;

					try{
						conn = mUserSession.getDatabaseByName((Object)this,dbName);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					APIUtil.assert__5(conn,APIException.E_INVALID_DATABASE,dbName);

					String _ret = "";
					try{
						List aliasList = mUserSession.getAliasTableNames((Object)this,conn);
						_ret = (String)aliasList.get(APIUtil.getInt(inData[1],0,aliasList.size()));
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}
					return _ret;
				}
				
				public Integer getViewDataObjectCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					return new Integer(this.mCurrentReport.getViewDisplayNames().length);
				}

				public String getViewDataObjectName(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					if (!isReportLoaded()) return APIUtil.sFAIL;

					int viewIndex = APIUtil.getInt(inData[0],0,this.mCurrentReport.getViewDisplayNames().length);

					return this.mCurrentReport.getViewDisplayNames()[viewIndex];
				}

				/**
				 * Argument count picks the report. None means the open report. One means a report
				 * position in the selected group. Two means a group position, then a report
				 * position. The check allows a third argument, which is ignored.
				 */
				public String getHTMLTemplate(String inData[])
				{
					if (!APIUtil.checkArraySize(inData, 0, 3)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					HYAReportProps rprops = null;
					if (inData.length < 1){
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						// This branch reads the group by position but does not change groupIndex.
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
					
					APIUtil.assert__6(rprops,APIException.E_INVALID_REPORT);
						
					return rprops.getTemplateFileName();
				}

				public String getViewName(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 3)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					HYAReportProps rprops = null;
					if (inData.length < 1){
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
					
					APIUtil.assert__6(rprops,APIException.E_INVALID_REPORT);
						
					return rprops.getName();
				}
				
				/**
				 * There is no size check here, so any call with two or more arguments takes the
				 * group-and-report branch.
				 */
				public String getViewDescription(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					
					HYAReportProps rprops = null;
					if (inData.length < 1){
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
				
					APIUtil.assert__6(rprops,APIException.E_INVALID_REPORT);

					return rprops.getDesc();
				}
				
				/**
				 * Uses the group stored with the open report, not groupIndex; see
				 * getCurrentViewGroup for the selected group.
				 */
				public String getViewGroup(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					if (!isReportLoaded()) return APIUtil.sFAIL;

					// A report without a report ID has not been saved, so it has no repository
					// group and is rejected.
					APIUtil.assert__6(this.mCurrentReport.getReport().getReportProps().getReportID(),APIException.E_INVALID_SAVEDREPORT);

					Integer repGroupID = this.mCurrentReport.getReport().getReportProps().getReportID().getReposGroupID();
				
					HYAReportGroup rgroup = null;
					try{
						rgroup = mUserSession.getReportGroupByID((Object)this,repGroupID);
					} catch (HYAException e){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
					}
				
					return rgroup.getName();
				}

				/**
				 * Same report selection as getViewName, without its size check.
				 */
				public String getViewID(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					HYAReportProps rprops = null;
					if (inData.length < 1){
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
				
					APIUtil.assert__6(rprops,APIException.E_INVALID_REPORT);
					// Unsaved reports have no report ID, so both the properties and the ID must be
					// present.
					APIUtil.assert__6(rprops.getReportID(),APIException.E_INVALID_SAVEDREPORT);

					return rprops.getReportID().getReposReportID().toString();
				}

				/**
				 * Names the group chosen through groupIndex, which may differ from the open
				 * report's group.
				 */
				public String getCurrentViewGroup(String inData[])
				{			
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					this.assureGroupList();
					if (!isViewGroupSelected()) return APIUtil.sFAIL;
					return ((HYAReportGroup)(this.groupList.get(this.groupIndex))).getName();
				}

				/**
				 * A numeric first argument is a group position. Otherwise the group name is read
				 * from the second argument and the first is not used further.
				 */
				public Integer setCurrentViewGroup(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 2)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					// Cleared first so a name that matches nothing leaves no group selected, which
					// the check after the search relies on.
					groupIndex = -1;
					assureGroupList();

					if (!HYAUtil.isInteger(inData[0])){
						if (!APIUtil.checkArraySize(inData,2,2)) return APIUtil.FAIL;
						String groupName = inData[1];
						HYAReportGroup grp;  
						for (int i = 0; i < groupList.size(); i++){
							grp = (HYAReportGroup)groupList.get(i);
							// Names match case-insensitively; the first match wins when names
							// differ only in case.
							if (grp.getName().equalsIgnoreCase(groupName)){
								this.groupIndex = i;
								break;
							}
						}
						APIUtil.assert__2(groupIndex != -1,APIException.E_INVALID_REPORTGROUP,groupName);
					} else {
						this.groupIndex = APIUtil.getInt(inData[0], 0, groupList.size());
					}

					// Loads the new group's reports so the one-argument report lookups use the new
					// group.
					assureReportList(groupIndex);

					return APIUtil.SUCCEED;
				}

				public Integer setAliasTable(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 2, 2)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					String dbName = inData[0];
					String aliasName = inData[1];
					HYAOLAPDBConnection conn = null;
					List aliasTableNames = null;
					
					try{
						conn = mUserSession.getDatabaseByName((Object)this,dbName);

						APIUtil.assert__5(conn,APIException.E_INVALID_DATABASE,dbName);

						aliasTableNames = mUserSession.getAliasTableNames((Object)this,conn);
					
						APIUtil.assert__5(aliasTableNames,APIException.E_INVALID_ALIAS,aliasName);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					// Alias names match case-insensitively.
					boolean found = false;
					for (int i = 0; i < aliasTableNames.size(); i++){
						if (((String)(aliasTableNames.get(i))).equalsIgnoreCase(aliasName)){
							found = true;
							break;
						}
					}

					APIUtil.assert__2(found,APIException.E_INVALID_ALIAS,aliasName);

					// The caller's spelling is stored, not the spelling from the database's list.
					conn.setAliasTable(aliasName);
					
					try{
						// The change is saved for the current user, whose user ID fills both ID
						// arguments.
						this.mUserSession.saveDatabase((Object)this,this.mUserSession.getCurrentUser().getUserID(),this.mUserSession.getCurrentUser().getUserID(), true, conn);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					return APIUtil.SUCCEED;
				}

				public Integer getViewDisplayType(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
					
					// Maps the display type and subtype to the single number of the older display
					// scheme.
					return new Integer(APIUtil.getOldDisplayScheme(getDisplay().getDisplayType(),getDisplay().getDisplaySubType()));
				}

				public Integer getViewFilterPanel(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
				
					return APIUtil.getBooleanAsInteger(getDisplay().isFilterPanelShowing());
				}

				/**
				 * Needs no login, unlike getTabbar and getToolbars.
				 */
				public Integer getMenubar(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					
					return APIUtil.getBooleanAsInteger(getMenubarsShowing());
				}

				public Integer getTabbar(String inData[]) 
				{	
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;

					return APIUtil.getBooleanAsInteger(getTabbarShowing());
				}

				/**
				 * Needs no login either.
				 */
				public Integer getStatusbar(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
				
					return APIUtil.getBooleanAsInteger(getStatusbarShowing());
				}

				public Integer getToolbars(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;

					return APIUtil.getBooleanAsInteger(getToolbarsShowing());
				}

				/**
				 * Also needs design mode to be off, unlike the other bar and toolbar queries.
				 */
				public Integer getViewInfoPanel(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					return APIUtil.getBooleanAsInteger(getInfoPanelShowing());
				}
				
				/**
				 * The argument is a dimension name; an unknown name fails with
				 * E_INVALID_DIMENSION.
				 */
				public Integer getDimensionLabelMode(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;			
					
					String dimName = inData[0];
					HYAOLAPDimSelection dimlect = getDisplay().getDataSource().getDimSelection(dimName);

					APIUtil.assert__5(dimlect,APIException.E_INVALID_DIMENSION,dimName);

					int ret = dimlect.getNameType();
					// a dimension using the default name type reports label mode 2
					if (dimlect.UsingDefaultNameType()) ret = 2;

					return new Integer(ret);
				}				
				
				public Integer getLabelMode(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					return new Integer(getDisplay().getDataSource().getLabelMode());
				}
				
				/**
				 * Counts selections on every axis, so it is at least the sum of the four per-axis
				 * counts below.
				 */
				public Integer getDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
						
					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelections().size());
				}
				
				// axis codes: 1 column, 2 row, 3 page, 4 filter
				public Integer getRowDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(2).size());
				}
				
				public Integer getFilterDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
		
					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(4).size());
				}
				
				public Integer getColumnDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(1).size());
				}
				
				public Integer getPageDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;	
				
					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(3).size());
				}
}
