package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewScreen;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;
import com.brinera.analyzer.printing.HYAAbstractPrintJob;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.printing.HYAViewDisplayPrintJob;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import netscape.javascript.JSObject;

public class APIClient extends AnalyzerClient implements IHYAOLAPTypes, ActionListener
{
	List groupList = null;
	List reportList = null;
	int groupIndex = -1;
        HYApViewDisplay currentDisplay=null;
	HYAOLAPDimSelection currentDim = null;
	
	Object currentCell = null;
	int currentCellRow = -1;
	int currentCellCol = -1;

	ArrayList errorList = new ArrayList(5);

	HYAAPIMenuManager menuManager = null;
	
    private HYAOLAPMember getMember(String memberName, 
        HYAOLAPDimSelection selection )
	{
    	// Only a connection whose type is 1 looks the member up through the data source; every
    	// other connection type goes through getMemberAsNew instead.
    	if(getDisplay().getDataSource().getOLAP().getOLAPConnection().
    	    getType().intValue()!=1 )
    	{
    		return getMemberAsNew(memberName, selection);
    	}
    	
    	HYAOLAPMember member = null;

    	try 
	{
			member = getDisplay().getDataSource().findMember(this, 
			    selection.getName(), 
				memberName );
		} 
		catch (Exception e) 
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
			    e.getMessage());						
		}
		
		APIUtil.assert__5(member, 
		    APIException.E_INVALID_MEMBER, memberName );
		
		return member;
	}	
	
	/**
	 * Return HYAOLAPPersonalVar based on the pv name and the dimension.
	 * @param (String)pvName - name of the PV.
	 * @param (String)dimName - name of the dimension.
	 */
  	private HYAOLAPPersonalVar getPVAsNew(String pvName, String dimName) 
  	{  	  
    	return getPV(pvName, dimName);
    }

    /**
     * Return HYAOLAPPersonalVar based on the pv name and the dimension.
     * @param (String)pvName - name of the PV.
     * @param (String)dimName - name of the dimension.
     */
    private HYAOLAPPersonalVar getPV(String pvName, String dimName)
    {
        try 
        {
            HYAPersonalVarManager pvManager = 
                new HYAPersonalVarManager(
                    mUserSession.getUserProps().getUserSettings().getPersonalVars());            
    	        
            APIUtil.assert__6(pvManager, APIException.E_INVALID_UNKNOWN );
    	    
            Integer dbId = this.getDisplay().getDataSource().getConnection().getID();
            APIUtil.assert__6(dbId, APIException.E_INVALID_UNKNOWN );
    		
            List pvList = pvManager.getPVListforDatabase(dbId.toString());
            APIUtil.assert__6(pvList, APIException.E_INVALID_UNKNOWN );
    		
            Iterator it = pvList.iterator();
            while(it.hasNext())
            {
                HYAPersonalVar pv = (HYAPersonalVar)it.next();
                // Dimension and name are both compared case-insensitively, and the first match
                // wins.
                if (!pv.getDimension().equalsIgnoreCase(dimName))
                {
                    continue;
                }
    
                if (pv.getName().equalsIgnoreCase(pvName))
                {
                    return pv.getOLAPPV();
                }
            }
        }    
        catch(Exception e)
        {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage() );
        }
        
        // Reached when no personal variable matched; the null return is reached only if throwError
        // returns.
        APIUtil.throwError(APIException.E_INVALID_PV, pvName);		
        
        return null;
    }	

  private void populatePvs(List pvs) 
  {
      // An empty list returns before the user session or display is touched.
      if (pvs.size() == 0) 
      {
          return;
      }        
      
      HYAOLAPPersonalVar pv = null;
      HYAOLAPPersonalVar foundPv = null;
      
      HYAPersonalVarManager pvManager = new HYAPersonalVarManager(mUserSession.getUserProps().getUserSettings().getPersonalVars());
      APIUtil.assert__6(pvManager, APIException.E_INVALID_UNKNOWN );
      
      Integer dbId = this.getDisplay().getDataSource().getConnection().getID();
      APIUtil.assert__6(dbId, APIException.E_INVALID_UNKNOWN );
	  
      List pvList = pvManager.getPVListforDatabase(dbId.toString());
      APIUtil.assert__6(pvList, APIException.E_INVALID_UNKNOWN );
      
      for (int i = 0; i < pvs.size(); i++) 
      {
          pv = (HYAOLAPPersonalVar)pvs.get(i);
          foundPv = null;
          for (int j = 0; j < pvList.size(); j++) 
          {
              // Each requested PV must equal the OLAP form of a personal variable stored for the
              // current database; foundPv only serves as a found flag.
              if (((HYAPersonalVar)pvList.get(j)).getOLAPPV().equals(pv)) 
              {
                  foundPv = pv;
                  break;
              }
          }
          
          if (foundPv == null) 
          {
              APIUtil.throwError(APIException.E_INVALID_PV, pv.getName());
          }
      }
      
  }
	
    private void populateMembers(List members)
	{		
    	List foundMember = null;
		
	    try 
	    {
			// The result is read by index alongside the request, so it must come back in the same
			// order and at least the same size as members.
			foundMember = getDisplay().getDataSource().
			    findMembers(this,members);
		} 
		catch (Exception e) 
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
			    e.getMessage());							    
		}		
		
		for( int x=0; x < members.size(); x++ )
		{
			HYAOLAPMember member = (HYAOLAPMember) members.get(x);

			// A requested member matches if its name equals either the found member's name or its
			// alias.
			if ( (!member.getName().equals((
				(HYAOLAPMember) foundMember.get(x)).getName()))
				&& (!member.getName().equals((
				(HYAOLAPMember) foundMember.get(x)).getAlias())))				
			{
    		    APIUtil.throwError(APIException.E_INVALID_MEMBER, 
    		        member.getName());
			}
			
            // copyInto overwrites the caller's member with the server's copy, so the selection
            // mode and its info are saved first and put back afterwards; without this the caller's
            // requested selection mode would be lost.
            Integer tmpSelMode = member.getSelMode();
            
            String tmpSelModeInfo = member.getSelModeInfo();

			((HYAOLAPMember) foundMember.get(x)).copyInto(member);

            member.setSelMode(tmpSelMode);
            
            member.setSelModeInfo(tmpSelModeInfo);
        
        }
	}
    
    private HYAGUIReport getReport(String reportID)
    {
        Component comp = null;
        HYAGUIReport report = null;
    
        for( int x=0; x<reportTabPane.getTabCount(); x++ )
        {
            comp = getReportAtTabIndex(x);
            if( comp instanceof HYAGUIReport )
            {
                report = (HYAGUIReport) comp;
            }
            
            // A report without a report ID cannot match and is skipped.
            if ( report.getReport().getReportProps().getReportID() != null )
            {
                if ( report.getReport().getReportProps().getReportID().
                    getReposReportID().equals( reportID ) )
                {
                    return report;                
                }
            }
        }
        
        APIUtil.throwError(APIException.E_INVALID_REPORTID, reportID);    
        return null;
    }
	
	private boolean isReportTypeNoException(String reportType)
	{
	    // Type names are compared case-insensitively; an unknown name yields false instead of an
	    // error.
	    if (reportType.equalsIgnoreCase("Spread"))
	    {
	        if (getDisplay().getScreen() instanceof HYApSpreadSheetScreen)
	        {
	            return true;
	        }
	    }
	    else if (reportType.equalsIgnoreCase("Chart"))
	    {
	        if (getDisplay().getScreen() instanceof HYApChartScreen)
	        {
	            return true;
	        }	        
	    }
	    else if (reportType.equalsIgnoreCase("Pinboard"))
	    {
	        if (getDisplay().getScreen() instanceof HYApPinboardScreen)
	        {
	            return true;
	        }	        
	    }
	    else
	    {
	        return false;
	    }
	    
	    return false;
	}
	
	private boolean isReportType(String reportType)
	{
	    if (isReportTypeNoException(reportType) == false)
	    {
            // Unlike isReportTypeNoException, a mismatch here is reported as
            // E_INVALID_DISPLAYTYPE.
            APIUtil.throwError(APIException.E_INVALID_DISPLAYTYPE);	    
	    }
	    
	    return true;
	}	
	
	
	private boolean isViewGroupSelected()
	{
	    // A groupIndex of -1 means no view group has been selected.
	    if (groupIndex == -1)
	    {
            APIUtil.throwError(APIException.E_INVALID_CURRREPORTGROUP);
	        return false;
	    }
	    
	    return true;
	}
	
	private boolean isDimensionSelected()
	{
	    if (currentDim == null)
	    {
            APIUtil.throwError(APIException.E_INVALID_CURRDIMENSION);
	        return false;
	    }
	    
	    return true;
	}	
	
	private boolean isCellSelected()
	{
	    // getCell also re-reads currentCell from the screen, so this check refreshes the cached
	    // cell as a side effect.
	    if (currentCellRow == -1 ||
	        currentCellCol == -1 ||
	        getCell() == false)
	    {
	        APIUtil.throwError(APIException.E_INVALID_CURRCELL);
	        return false;
	    }
	    
	    return true;
	}

	
    private HYApViewDisplay getDisplay()
    {
        // An explicitly chosen display takes precedence over the report's current view.
        HYApViewDisplay display = this.currentDisplay;              
 	    if (display == null)
  	    {
          isReportLoaded();
         display=mCurrentReport.getCurrentView();
         }

  	    // A view may not have a data source yet; it is initialised here so that every caller can
  	    // use getDataSource() straight away.
  	    if ((display != null) &&
 	        (display.getDataSource() == null))
  	    {
 	        mCurrentReport.initializeViewDisplay(display);
 	    }    	
 	    
  	    return display;
    }
	
	private void assureGroupList()
	{
	    if (groupList == null)
	    {
	        // Called only for its effect; the returned count is discarded.
	        getViewGroupCount(new String[0]);
        }
	}
	
	private boolean checkReportPermission(Object oGroup, Object oReport)
	{
	    HYAReportGroup reportGroup = null;
	    HYAReportProps reportProp = null;
	    List reportList = null;
	    // These locals shadow the cached groupList and reportList fields, so checking a permission
	    // leaves the cache untouched.
	    List groupList = null;
	    
	    try
	    {
	        groupList = mUserSession.listReportGroups(this, 
	            mUserSession.getCurrentUser().getUserID());
	    }
	    catch(Exception e)
	    {
	        APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
	            e.getMessage());						
	    }
	    
	    for (int i=0; i < groupList.size(); i++)
	    {
	        reportGroup = (HYAReportGroup)groupList.get(i);
	         
	        if (oGroup instanceof String)
	        {
	            if (reportGroup.getName().equals((String)oGroup) == true)
	            {
	                break;
	            }
	        }
	        else
	        {
	            if (reportGroup.getID().equals(oGroup) == true)
	            {
	                break;
	            }
	        }
	        
	        // Cleared on every miss, so after the loop reportGroup is non-null only if a match
	        // caused the break.
	        reportGroup = null;
	    }

        if (reportGroup == null)
        {
			APIUtil.throwError(APIException.E_INVALID_REPORTGROUP, 
			                   oGroup + ":" + oReport);	        
        }
	    
	    try
	    {
	        reportList = mUserSession.listReports(this, 
	            mUserSession.getCurrentUser().getUserID(), reportGroup.getID());
	    }
	    catch(Exception e)
	    {
	        APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
				                   e.getMessage());	     	        
	    }	    
	    
	    for (int i=0; i < reportList.size(); i++)
	    {
	        reportProp = (HYAReportProps)reportList.get(i);
	        
	        // Names and IDs are not mixed: when oGroup is a String, the report is matched by name
	        // too; otherwise both are matched by group ID and repository report ID.
	        if (oGroup instanceof String)
	        {
	            if (reportProp.getName().equals(oReport) == true)
	            {
	                break;
	            }
	        }
	        else
	        {
	            if (reportProp.getReportID().getReposReportID().equals(oReport) == true)
	            {
	                break;
	            }
	        }
	        
	        reportProp = null;
	    }	    

	    if (reportProp == null)
	    {
			APIUtil.throwError(APIException.E_INVALID_REPORT, 
			                   oGroup + ":" + oReport);
	    }
	    
	    return true;
	}

	private void assureReportList(int groupIndex)
	{
	    // The list is reloaded when no group is cached, a different group is asked for, or no list
	    // is held.
	    if ((this.groupIndex == -1) ||
		    (groupIndex != this.groupIndex) ||
		    (reportList == null))
	    {
		    getViewListCount(
		    	new String[] {String.valueOf(groupIndex)});
	    }
	}

	
	private void assureMenuManager()
	{
		if (menuManager == null)
		{
			menuManager = new HYAAPIMenuManager();
		}
	}

	private void assureExtMenu()
	{
		// Nothing is built when there is no manager or it has no entries; an existing externalMenu
		// then keeps its previous items.
		if (menuManager == null)
		{
			return;
		}
		
		int count = menuManager.getCount();
		
		if (count == 0)
		{
			return;
		}
		
		if (externalMenu == null)
		{
			externalMenu = new JMenu(menuManager.getTitle());
		}
		else
		{
			externalMenu.setText(menuManager.getTitle());
		}
		
		// The existing menu is emptied and refilled rather than replaced, so whatever already
		// holds it sees the new entries.
		externalMenu.removeAll();

		for( int x=0; x<count; x++ )
		{
			// The item text is also its action command, which actionPerformed passes to
			// performAction as the caption used to look the entry up.
			JMenuItem item = new JMenuItem(menuManager.getMenuName(x));
			item.addActionListener(this); 
			
			externalMenu.add(item);
		}
	}
	
	private boolean printEntireReport(HYAAPIPrintParams printParams,
	    boolean bPrintDialog)
	{
	    boolean bPrinted = true;

		try 
		{															   		
        	// Without an output file the report goes to the printer; with one it is written to the
        	// file, using format code 0 for file format 1 and code 1 for any other.
        	if (printParams.getOutputFile() == null)						
        	{
        	    bPrinted = 
        	        mCurrentReport.print(printParams.getPrintParams(), 
        	        !bPrintDialog);
        	}
        	else 
			{
				if (printParams.getFileFormat() == 1)
				{
					// Page format with the report's size as a single page.
					HYAPrintParams params = 
						new HYAPrintParams(printParams.getPrintParams());
				    	
					Paper paper = new Paper();
					paper.setSize(mCurrentReport.getWidth(), 
								  mCurrentReport.getHeight());
					paper.setImageableArea(0, 0, 
										   mCurrentReport.getWidth(),
										   mCurrentReport.getHeight());

					PageFormat pf = new PageFormat();
					pf.setPaper(paper);
				    	
					params.setPageFormat(pf);

					mCurrentReport.printTo(printParams.getOutputFile(), 
						0, 
						printParams.getPrintParams());	    	
				}
				else											
				{
					mCurrentReport.printTo(printParams.getOutputFile(), 
						1, 
						printParams.getPrintParams());
				}											
			}    
		} 
		catch (Exception e) 
		{
			// Print errors are shown to the user in a dialog and reported as false rather than
			// thrown.
			bPrinted = false;
			HYADialogFactory.showErrorExceptionDialog(
				this.mDialogOnShowListener, mFrame, 
				res.getString("Error_Printing_Report"), e);						
		}
	
	    return bPrinted;
	}
	
	private boolean printActiveView(HYAAPIPrintParams printParams,
	    boolean bPrintDialog)
	{
	    boolean bPrinted = true;
	    
        HYApViewDisplay display = mCurrentReport.getCurrentView();      
        HYAAbstractPrintJob printJob = new  HYAViewDisplayPrintJob(display);
        
		try 
		{															   		
        	// Same routing as printEntireReport, but only the current view is printed.
        	if (printParams.getOutputFile() == null)						
        	{
        	    bPrinted = 
        	        printJob.print(printParams.getPrintParams(), 
        	        bPrintDialog);
        	}
        	else 
			{
				if (printParams.getFileFormat() == 1)
				{
					printJob.printTo(printParams.getOutputFile(), 
						0, 
						printParams.getPrintParams());	    	
				}
				else											
				{
					printJob.printTo(printParams.getOutputFile(), 
						1, 
						printParams.getPrintParams());
				}											
            }    
		} 
		catch (Exception e) 
		{
			bPrinted = false;
			HYADialogFactory.showErrorExceptionDialog(
				this.mDialogOnShowListener, mFrame, 
				res.getString("Error_Printing_Report"), e);						
		}
	
	    return bPrinted;
	}	
	
	private void performAction(String caption, int y, int x)
	{
		String func = null;
 		Object javaobject = null;
		
		try
		{
			func = menuManager.getMenu(caption).getFuncName();
			javaobject = menuManager.getMenu(caption).getCallingObject();
						
			if (javaobject == null)
			{	
				// With no Java target, the call is sent to the page's script as text. For example,
				// func "onMenu", caption "Drill", row 3 and column 5 give: onMenu("Drill", "3",
				// "5" )
				StringBuffer buf = new StringBuffer(40);				
				
				buf.append(func);
				buf.append("(\"");
				buf.append(caption);
				buf.append("\", \"");
				buf.append(y);
				buf.append("\", \"");
				buf.append(x);
				buf.append("\" )");				

				HYAUtil.log(buf.toString());

			JSObject win = JSObject.getWindow(this);
				
				win.eval(buf.toString());
			}		
			else
			{
				// The handler must be a public method named func whose parameter types match
				// APIUtil.propArgs; it receives the single object built by createArgs.
				Method method = 
					javaobject.getClass().getMethod(func, APIUtil.propArgs);
					
				if ( method == null )
				{
					return;
				}
										
				method.invoke(javaobject, 
					new Object[] {createArgs(caption, 
					    String.valueOf(y), String.valueOf(x), null)});
			}			
		}
		catch( Exception e )
		{
			// The failure is logged before it is reported as E_INVALID_UNKNOWN with the original
			// message.
			HYAUtil.logException(e);
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}		
	}
	
	public void actionPerformed( ActionEvent event )
 	{
		// The point's y is the row and x the column; performAction takes them in that order.
		HYAOLAPPoint point = mCurrentReport.getCurrentView().getScreen().getCellCoordinate();

		//Chart cannot select cell. So here when didn't select any cell
		//assign a non-null coordinate to it.
		if (point == null)
		{
			// Chart and Pinboard screens have no cell selection, so (-1, -1) stands in for "no
			// cell" there; other screens must have a cell selected.
			if (isReportTypeNoException("Chart") || isReportTypeNoException("Pinboard"))
			{
				point = new HYAOLAPPoint(-1, -1);
			}
			else
			{
				APIUtil.throwError(APIException.E_INVALID_CURRCELL);
			}
		}

 	    performAction(event.getActionCommand(), point.y, point.x);
 	}
 	

	public void clearMenu()
	{
		menuManager = null;
	}	

    public void clearCellSelection()
    {
         currentCell = null;
         currentCellRow = -1; 
        currentCellCol = -1;
    }
    
    public void clearReportandGroups()
    {
    	groupList = null;
    	reportList = null;
    	groupIndex = -1;
    }
    
             
    private void clearErrors()
    {
        errorList.clear();
    }
    

 	private boolean getCell()
 	{
		if (this.currentCellRow == -1)
		{
			return false;
		}	

		if (this.currentCellCol == -1)
		{
			return false;
		}		
 	    
	  // The screen is addressed as (x, y), so the column comes first and the row second.
	  this.currentCell = 
        getDisplay().getScreen().getCellFromXY(this.currentCellCol, this.currentCellRow);
         return true;
 	}
 	
 	private boolean doOpenReportByName(String name, String groupName, boolean isFullPath)
 	{
 		boolean bOpened = false;
		HYAReportID reportID = null;

		try {
			reportID = HYACSReport.exists(this, 
				this.mUserSession, groupName, name);
		} 
		catch (HYAException e) {
			// A lookup error is shown in a dialog; reportID stays null and the method returns
			// false.
			HYADialogFactory.showErrorExceptionDialog(this.mDialogOnShowListener, 
				this.mFrame, 
				res.getString("Error_Loading_Report"), 
				e);						
		}
			
		if ( reportID != null )
		{
			bOpened = mUserSession.openReport(this, true, reportID, 
				isFullPath) != null;
		}
		
		return bOpened;
	}
	
 	private String getCellValue()
 	{
 		DecimalFormat dFormat = null;
 		
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			// Cell type 6 is answered from the spreadsheet row title, so any other screen type
 			// gives the N/A text.
 			case 6:
 			{	
				if (isReportType("Spread") == false)
									return APIUtil.messageNA;
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return APIUtil.messageNA;
				}
										
										return label.getText();
 			}
 							    	
 			default:
 			{

				if (currentCell instanceof HYAOLAPDataCell)
				{
					// Missing data shows the user's configured replacement text instead of a
					// number.
					if (((HYAOLAPDataCell) this.currentCell).getCell().
						getMissing())
					{
						return this.mUserSession.
						    getUserProps().getUserSettings().getDisplayData().
                            getReplaceText();
					}

 					// The cell's FORMAT property wins; otherwise a number format for the
 					// analyzer's locale is used.
 					dFormat = 
						(DecimalFormat) ((HYAOLAPDataCell) this.currentCell).getCell().
						    	getPropertyObject("FORMAT", 
						    	    (DecimalFormat) DecimalFormat.getInstance(
								    AnalyzerResource.getLocale()));						    
 			    						
 					return dFormat.format(((HYAOLAPDataCell) 
 						this.currentCell).getCell().getValueAsDouble().doubleValue());
 				}
 				else if (this.currentCell instanceof HYAOLAPMember)
 				{
					return ((HYAOLAPMember) this.currentCell).getDisplayName();
 				}
				else
				{
					return APIUtil.messageNA;
				}
 			}
 				       		    
 	    }
 	}
 	
 	private String getCellProperty(String propName, String defValue)
 	{
 		// getCell refreshes currentCell first, so the property is read from the cell now at the
 		// stored row and column.
 		if (getCell() == false)
 		{
 		    return defValue;
 		}
 		
 		if (this.currentCell == null)
 		{
 			return defValue;
 		}	
		
		if (currentCell instanceof HYAOLAPDataCell)
		{
			return ((HYAOLAPDataCell) this.currentCell).getCell().
			    getProperty(propName, defValue);            
		}
		else
		{
		    return defValue;
		}
 	}
 	 	
 	private Font getCellFont()
 	{
 	    HYApViewScreen screen = getDisplay().getScreen();    
 	        
 	    //Return an empty font.
 	    Font font = new Font(null);
 	    
 	    //The screen is not spread sheet.
 	    if (screen instanceof HYApSpreadSheetScreen == false)
 	    {
 	        return font;
 	    }
 	    
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			case 6:
 			{	
				if (isReportType("Spread") == false)
				{
				    return font;
				}
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return font;
				}
										
				font = label.getFont();										
				break;  										
 			}
 
 			// Cell types 1 and 2 both use the header label font; any other type uses the cell
 			// label font.
 			case 1:
            {	
	            font = ((HYApSpreadSheetScreen) screen).
	                getUserSettings().getHeaderLabel().getFont(); 
			    break;
            }
 
 			case 2:
 			{  						   
 				font = ((HYApSpreadSheetScreen) screen).
						getUserSettings().getHeaderLabel().getFont();
 				break;						   
 			}
 			    
 			default:
 			{
				font =
				    ((HYApSpreadSheetScreen) screen).getUserSettings().
				        getCellLabel().getFont();
 				break;
 			}       		    
 	    }

 	    if (this.currentCell == null)
 	    {
 	        return font;
 	    }
 	    
 	    if (!(this.currentCell instanceof HYAOLAPDataCell))
 	    {
 	        return font;
 	    }
 	        		
		// A FONT property on a data cell overrides the font chosen from the screen settings.
		Object fontObj = ((HYAOLAPDataCell) this.currentCell).
		    getPropertyObject("FONT", font);			
				   					
				if (fontObj != null)
				{
	          		font = (Font) fontObj;
				} 			
 			
 	    return font;
 	}

 	private Color getCellBackgroundColor()
 	{
 		HYApViewScreen screen = getDisplay().getScreen();    
 	        
 	    //Return black.
 	    Color color = new Color(0);
 	    
 	    //The screen is not spread sheet.
 	    if (screen instanceof HYApSpreadSheetScreen == false)
 	    {
 	        return color;
 	    }
 	    
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			case 6:
 			{	
				if (isReportType("Spread") == false)
				{
				    return color;
				}
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return color;
				}
										
				color = label.getBackground();
				break;  
 			}
 
 			case 1:
            {	
	            color = ((HYApSpreadSheetScreen) screen).
	                getUserSettings().getHeaderBackColor();          
			    break;
            }
 
 			case 2:
 			{						   
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getHeaderBackColor();
 				break;						   
 			}
 			    
 			default:
 			{
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getCellBackColor();
 				break;
 			}       		    
 	    }
 	    
 	    if (this.currentCell == null)
 	    {
 	        return color;
 	    }
 	        		
		// bgCOLOR holds a decimal integer RGB value; for example "16711680" is 0xFF0000, which
		// gives red. Integer.parseInt throws NumberFormatException on any other text.
		String sColor = getCellProperty(
			  "bgCOLOR", null);			
		
		if (sColor != null)
						{
							color = new Color(Integer.parseInt(sColor));
						}
 			
 	    return color;
 	} 	
 	
 	private Color getCellForegroundColor()
 	{
 		HYApViewScreen screen = getDisplay().getScreen();    
 	        
 	    //Return black.
 	    Color color = new Color(0);
 	    
 	    //The screen is not spread sheet.
 	    if (screen instanceof HYApSpreadSheetScreen == false)
 	    {
 	        return color;
 	    }
 	    
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			case 6:
 			{	
				if (isReportType("Spread") == false)
				{
				    return color;
				}
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return color;
				}
										
				color = label.getForeground();										
				break;  
 			}
 
 			case 1:
            {	
	            color = ((HYApSpreadSheetScreen) screen).
	                getUserSettings().getHeaderLabel().getColor();
			    break;
            }
 
 			case 2:
 			{  						   
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getHeaderLabel().getColor();
 				break;						   
 			}
 			    
 			default:
 			{
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getCellLabel().getColor();
 				break;
 			}       		    
 	    }
 	    
 	    if (this.currentCell == null)
 	    {
 	        return color;
 	    }

 	    if (!(this.currentCell instanceof HYAOLAPDataCell))
 	    {
 	        return color;
 	    }

		// The foreground comes from the FOREGROUND attribute of the cell's FONT property; a font
		// without that attribute leaves the colour taken from the screen settings.
		Object fontObj = ((HYAOLAPDataCell) this.currentCell).
		    getPropertyObject("FONT", null);			
				   					
		if (fontObj != null)
		{
           	Object textSyle = ((Font) fontObj).getAttributes().get(
                TextAttribute.FOREGROUND);
            
            if (textSyle != null)
            {
                color = (Color) textSyle;
            }            
		}
 			
 	    return color;
 	} 	
 	  
}
