package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

// This file is an excerpt of the APIClient class. It holds the command handlers that set and
// update dimension selections, user settings, show/hide, data formatting and sorting.
// Members used here that are declared elsewhere in the class:
//   protected Integer doNavigate(String[] ss)
//   protected Integer doDimensionBrowser(String[] ss)
//   public Integer setCurrentDimension(String[] ss)
//   private boolean isLoggedIn()
//   private boolean isReportLoaded()
//   private boolean isNotDesignMode()
//   private String getDimName(String s)
//   private HYAOLAPMember getMemberAsNew(String s, HYAOLAPDimSelection selection)
//   private HYAOLAPMember getMember(String s, HYAOLAPDimSelection selection)
//   private HYAOLAPPersonalVar getPVAsNew(String s, String s1)
//   private HYAOLAPPersonalVar getPV(String s, String s1)
//   private void populateMembers(List list)
//   private boolean isReportType(String s)
//   private boolean isDimensionSelected()
//   private HYApViewDisplay getDisplay()
//   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
public class APIClient extends AnalyzerClient implements IHYAOLAPTypes, ActionListener {

    /**
     * currentDim is the dimension used by commands that take no dimension name, such as
     * doSetDimensionLocation and doAddDimSelection without a name.
     */
    HYAOLAPDimSelection currentDim = null;
    /**
     * undoSequence holds the sequence opened by the last doSetDimension, so that the After call
     * can close the same sequence.
     */
    HYAUndoSequence undoSequence = null;

    public Integer doSetDimension (String[] arrCommand) {
        // checked exceptions are passed on unchecked
        try {
            // An empty command goes to navigation and a single argument opens the dimension
            // browser. Only two or three arguments edit the selection here.
            if (arrCommand.length < 1) {
                return doNavigate(arrCommand);
            } else if (arrCommand.length == 1) {
                return doDimensionBrowser(arrCommand);
            } else {
                // clearActionWorking runs in the finally block, so the flag is reset on every
                // early FAIL return and on every thrown error.
                setActionWorking();
                try {
                    if (!APIUtil.checkArraySize(arrCommand, 2, 3)) return APIUtil.FAIL;
        		    if (!isLoggedIn()) return APIUtil.FAIL;
                    if (!isNotDesignMode()) return APIUtil.FAIL;
                    if (!isReportLoaded()) return APIUtil.FAIL;

                    Integer selMode = null;
                    String strDimName = getDimName(arrCommand[0]);
                    String strLocation = arrCommand[1];

                    HYAOLAPDimSelection dimsel = this.getDisplay().getDataSource().getDimSelection(strDimName);
                    APIUtil.assert__5(dimsel, APIException.E_INVALID_DIMENSION, strDimName);
                    HYAOLAPMember member = null;
                    HYAOLAPPersonalVar pv = null;

                    List validSelModes = null;
                    // work on a copy, so that an invalid member leaves the dimension untouched
                    HYAOLAPDimSelection dimselNew = new HYAOLAPDimSelection();
                    dimsel.copyInto(dimselNew);
                    // The first character of the location is mapped to an axis. Only the single
                    // character after it is read as the position, so a location such as X12 gives
                    // position 1.
                    Integer dimAxis = new Integer(APIUtil.getAxisInt(strLocation.charAt(0)));
                    Integer dimPos = new Integer(APIUtil.getInt(strLocation.substring(1, 2), 0));
                    dimselNew.setAxis(dimAxis);
                    dimselNew.setPos(dimPos);
                    
                    if (arrCommand.length > 2) {
                    	dimselNew.clearMembers();
                        // Each semicolon-separated entry is mode:name, or 10:info:name. Mode 27
                        // adds a personal variable instead of a member.
                        StringTokenizer strTokenMembers = new StringTokenizer(arrCommand[2], APIUtil.delimiterSemiColon);
                        int countTokens = strTokenMembers.countTokens();
                        for(int i = 0; i < countTokens; i++) {
                            String strMember = strTokenMembers.nextToken();
                            StringTokenizer strTokenMember = new StringTokenizer(strMember, APIUtil.delimiterColon);
                            String strSelMode = strTokenMember.nextToken();
                            selMode = new Integer(APIUtil.getSelMode(strSelMode));
                            Integer selmodeInfo = new Integer(0);
                            if (selMode.intValue() == 10) {
                                // Selection Mode, Info SelMode
                                selmodeInfo = new Integer(APIUtil.getInt(strTokenMember.nextToken(), 0));
                            }
                            String mbrName = strTokenMember.nextToken();
                    		if (this.getBooleanParam("SupportResolveMember")) {
                                if (selMode.intValue() == 27) {
                                    // Personal Variables
                                    pv = this.getPV(mbrName, dimselNew.getDimName());
                                    dimselNew.addPV(pv);
                                } else {
                                    // member
                                    if (validSelModes == null) {
                                        try {
                                		    validSelModes = 
                                		        getDisplay().getDataSource().getOLAP().getValidSelectionModes(this, strDimName);
                                            APIUtil.assert__5(validSelModes, APIException.E_INVALID_DIMENSION, strDimName);
                                        } catch (Exception e) {
                                            APIUtil.throwError(APIException.E_INVALID_UNKNOWN);
                                        }
                                    }
    						        if (!APIUtil.isValidSelMode(validSelModes, selMode.intValue())) 
                                        APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());

                                    member = this.getMember(mbrName, dimselNew);
                                    member.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                                    member.setSelMode(selMode);
                                    dimselNew.addMember(member);		
                                }
                            } else {
                                if (selMode.intValue() == 27) {
                                    // Personal Variables
                                    pv = this.getPVAsNew(mbrName, dimselNew.getDimName());
                                    dimselNew.addPV(pv);
                                } else {
                                    // member
                                    member = this.getMemberAsNew(mbrName, dimselNew);
                                    member.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                                    member.setSelMode(selMode);
                                    dimselNew.addMember(member);		
                                }
                            }
                        }
                    }
                    // The write-back into the live selection sits between the two undo-sequence
                    // calls. Moving it outside them would leave the change outside the sequence
                    // passed to the After call.
                    undoSequence = this.getDisplay().getScreen().doMoveDimensionUndoSequenceBefore();
                    dimselNew.copyInto(dimsel);
                    this.getDisplay().getScreen().doMoveDimensionUndoSequenceAfter(undoSequence);
                } finally {
                    clearActionWorking();
                } // end of try
                
            }
            return APIUtil.SUCCEED;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * With two arguments, the first names the dimension to make current and the second is the
     * location. With one argument, the location applies to the dimension that is already current.
     */
    public Integer doSetDimensionLocation (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 2)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        String strDimName = null; 
        String strLocation = null;
        if (arrCommand.length > 1) {
            this.setCurrentDimension (arrCommand);
            strLocation  = arrCommand[1];
        } else {
            strLocation  = arrCommand[0];
        }
        // This check follows setCurrentDimension, so a name that did not select a dimension fails
        // here.
        if (!isDimensionSelected()) return APIUtil.FAIL;
        
        // Only axis and position change. Members are kept, because the copy starts from the
        // current selection.
        HYAOLAPDimSelection dimselNew = new HYAOLAPDimSelection();
	    currentDim.copyInto(dimselNew);
	    Integer dimAxis = new Integer(APIUtil.getAxisInt(strLocation.charAt(0)));
    	Integer dimPos = new Integer(APIUtil.getInt(strLocation.substring(1, 2), 0));
	    dimselNew.setAxis(dimAxis);
	    dimselNew.setPos(dimPos);
	    dimselNew.copyInto(currentDim);
	    dimselNew = null;
        return APIUtil.SUCCEED;
    }

    /**
     * arrCommand holds the dimension name, the member name and mode[:info]. Unlike the other
     * setters, this edits the live selection directly and adds to its members without clearing
     * them.
     */
    public Integer doUpdateSelection (String [] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 3, 3)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        Integer selMode = null;

        // dimension name
        String strDimName = getDimName(arrCommand[0]);
        // member
        String strMember = arrCommand[1];
        // selection mode
        StringTokenizer strTokenMembers = new StringTokenizer(arrCommand[2], APIUtil.delimiterColon);
        String strSelMode = strTokenMembers.nextToken();
        selMode = new Integer(APIUtil.getSelMode(strSelMode));
	    Integer selmodeInfo = new Integer(0);
        // Mode 10 requires an info value after the colon. Without one it fails instead of
        // defaulting to 0.
        if (selMode.intValue() == 10) {
            if (strTokenMembers.countTokens() < 1) {
                APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
            } else {
                selmodeInfo = new Integer(APIUtil.getInt(strTokenMembers.nextToken(), 0));
            }
        }
        
        HYAOLAPDimSelection dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
        APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, strDimName);
        HYAOLAPMember mbr = null;
        HYAOLAPPersonalVar pv = null;

		if (this.getBooleanParam("SupportResolveMember")) {
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPV(strMember, dim.getDimName());
                dim.addPV(pv);
            } else {
                // member
                List validSelModes = null;
                try {
            		validSelModes = getDisplay().getDataSource().getOLAP().getValidSelectionModes(this, strDimName);
                    APIUtil.assert__5(validSelModes, APIException.E_INVALID_DIMENSION, strDimName);
                } catch (Exception e) {
                    APIUtil.throwError(APIException.E_INVALID_UNKNOWN);
                }
		        if (!APIUtil.isValidSelMode(validSelModes, selMode.intValue())) 
                    APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
		        
	            mbr = this.getMember(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                dim.addMember(mbr);
		    }
        } else {
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPV(strMember, dim.getDimName());
                dim.addPV(pv);
            } else {
                // member
	            mbr = this.getMemberAsNew(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
            	dim.addMember(mbr);
		    }
        }
        return APIUtil.SUCCEED;
    }

    /**
     * arrCommand holds the append flag, the member name, mode[:info] and an optional dimension
     * name. Without the name, the current dimension is used and must be set.
     */
    public Integer doAddDimSelection (String [] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 3, 4)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        Integer selMode = null;

        // add to the existing members, or replace them
        boolean isAppend = APIUtil.getBoolean(arrCommand[0]);
        // member
        String strMember = arrCommand[1];
        // selection mode
        StringTokenizer strTokenMembers = new StringTokenizer(arrCommand[2], APIUtil.delimiterColon);
        String strSelMode = strTokenMembers.nextToken();
        selMode = new Integer(APIUtil.getSelMode(strSelMode));
        Integer selmodeInfo = new Integer(0);
        if (selMode.intValue() == 10) {
            if (strTokenMembers.countTokens() < 1) {
                APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
            } else {
        	    selmodeInfo = new Integer(APIUtil.getInt(strTokenMembers.nextToken(), 0));
	        }
        }
            
        // dimension
        HYAOLAPDimSelection dimToAdd = null;
        HYAOLAPDimSelection dim = null;
        if (arrCommand.length > 3) {
            String strDimName = getDimName(arrCommand[3]);
            dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
            APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, strDimName);
        } else {
            dim = currentDim;
            APIUtil.assert__6(dim, APIException.E_INVALID_DIMENSION);
        }
    
	    // The change is built on a copy and written back only at the end, so a rejected member or
	    // mode leaves the dimension unchanged.
	    dimToAdd = new HYAOLAPDimSelection();
        dim.copyInto(dimToAdd);
	    // When not appending, the new member replaces all existing members and personal variables
	    // held by the copy.
	    if (!isAppend) {
    	    dimToAdd.clearMembers();
	    }
        HYAOLAPMember mbr = null;
        HYAOLAPPersonalVar pv = null;
        if (this.getBooleanParam("SupportResolveMember")) {
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPV(strMember, dim.getDimName());
                dimToAdd.addPV(pv);
            } else {
                // member
                List validSelModes = null;
                try {
                    validSelModes = getDisplay().getDataSource().getOLAP().getValidSelectionModes(this, dim.getName());
                    APIUtil.assert__5(validSelModes, APIException.E_INVALID_DIMENSION, dim.getName());
                } catch (Exception e) {
                    APIUtil.throwError(APIException.E_INVALID_UNKNOWN);
                }
                if (!APIUtil.isValidSelMode(validSelModes, selMode.intValue())) 
                    APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
                
                // The member is resolved against the original selection, not the copy whose
                // members may have just been cleared.
                mbr = this.getMember(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                dimToAdd.addMember(mbr);
            }
        } else {
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPVAsNew(strMember, dim.getDimName());
                dimToAdd.addPV(pv);
            } else {
                // member
                mbr = this.getMemberAsNew(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                dimToAdd.addMember(mbr);
            }
        }
        dimToAdd.copyInto(dim);

        return APIUtil.SUCCEED;
    }

    public Integer doSetAllDimensions (String[] arrCommand) {
        // checked exceptions are passed on unchecked
        try {
            setActionWorking();
            try {
                if (!APIUtil.checkArraySize(arrCommand, 2, 3)) return APIUtil.FAIL;
    		    if (!isLoggedIn()) return APIUtil.FAIL;
                if (!isNotDesignMode()) return APIUtil.FAIL;
                if (!isReportLoaded()) return APIUtil.FAIL;
    			String delim = null;

    			int dimCount = APIUtil.getInt(arrCommand[0]);
                // An empty third argument falls back to the semicolon delimiter, just like a
                // missing one.
                if (arrCommand.length >= 3 && !arrCommand[2].equals("")) {
                    delim = arrCommand[2];
                } else {
                    delim = APIUtil.delimiterSemiColon;
                }
    			
                // arrCommand[1] is one flat token stream for all dimensions. Each dimension takes
                // a name, a location, a member count and then that many pairs of mode and member
                // name, e.g. "name;location;2;mode;member;mode;member" with the default delimiter.
                StringTokenizer st = new StringTokenizer (arrCommand[1], delim);
            
                // get all dimension selections
                HYACSDataSource dataSource = this.getDisplay().getDataSource();
                HYAOLAPDimSet dimSet = dataSource.getDimensionSet();
                List lstDimsel = new ArrayList();
                List lstMembers = new ArrayList();
                List lstPV = new ArrayList();
                HYAOLAPDimSelection dim = null;
            
                // Every dimension is parsed into a copy first. The live selections are only
                // overwritten in the loop further down, after all tokens have been read and, when
                // SupportResolveMember is set, the members have been resolved. A bad token for any
                // dimension therefore leaves every dimension unchanged.
                for (int i = 0; i < dimCount; i++) {
                    String strDimName = getDimName(st.nextToken());
             
                    dim = dimSet.getDimSelection(strDimName);
                    APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, strDimName);
             
                    HYAOLAPDimSelection dimselNew = new HYAOLAPDimSelection();
                    dim.copyInto(dimselNew);
                    lstDimsel.add(dimselNew);
               
                    String strLocation = st.nextToken();
                    // The location must be a letter followed by a digit before it is mapped to an
                    // axis and position.
                    if (!Character.isLetter(strLocation.charAt(0)) || !Character.isDigit(strLocation.charAt(1)))
                        APIUtil.throwError(APIException.E_INVALID_DIMENSIONLOCATION, strLocation);
                        
                    Integer dimAxis = new Integer(APIUtil.getAxisInt(strLocation.charAt(0)));
                    Integer dimPos = new Integer(APIUtil.getInt(strLocation.substring(1, 2), 0));
                    dimselNew.setAxis(dimAxis);
                    dimselNew.setPos(dimPos);
                    
                    // members count
                    int memberCount = APIUtil.getInt(st.nextToken(), 0);
                   
                    for (int j = 0; j < memberCount; j++) {
                        // Members are cleared only when the first new member arrives, so a member
                        // count of 0 keeps the dimension's existing members while still moving it.
                        if (j == 0) dimselNew.clearMembers();
                        Integer selMode = null;
            
                        int selmodeInfo = 0;
                    
                        String strSelMode = st.nextToken();
                        StringTokenizer strMembers = new StringTokenizer(strSelMode, APIUtil.delimiterColon);
                        // A mode token with a colon must be mode 10 followed by its info value.
                        // Any other mode with a colon is rejected.
                        if (strMembers.countTokens() == 1) {
                        	selMode = new Integer(APIUtil.getSelMode(strSelMode));
                        } else {
                            selMode = new Integer(APIUtil.getSelMode(strMembers.nextToken()));
                            
                            APIUtil.assert_(selMode.intValue() == 10, 
                                            APIException.E_INVALID_SELECTIONMODE, 
                                            selMode.intValue());
                            
                            selmodeInfo = APIUtil.getInt(strMembers.nextToken(), 0);

                        }
                         
                        HYAOLAPMember member = null;
                        HYAOLAPPersonalVar pv = null; 
                        String mbrName = st.nextToken();
                        if (selMode.intValue() == 27) {
                            pv = this.getPVAsNew(mbrName, strDimName);
                            dimselNew.addPV(pv); 
                            lstPV.add(pv);
                        } else {
                            member = getMemberAsNew (mbrName, dimselNew);
                            member.setSelModeInfo(String.valueOf(selmodeInfo));
                            member.setSelMode(selMode);
                            dimselNew.addMember(member);
                            lstMembers.add(member);
                        }
                    }
                }
                //validate members
                HYAOLAPMember mbr = null;
                if (this.getBooleanParam("SupportResolveMember")) {
                    // Members are resolved in one batch after every dimension is parsed. Without
                    // SupportResolveMember they stay as built by getMemberAsNew.
                    this.populateMembers(lstMembers);
                }
            
                // on success, move dimensions
                for (int i = 0; i < lstDimsel.size(); i++) {
                    HYAOLAPDimSelection dimselNew = (HYAOLAPDimSelection)lstDimsel.get(i);
                    // The live selection is looked up again by name, and the parsed copy is
                    // written into it.
                    HYAOLAPDimSelection dimOld = dimSet.getDimSelection(dimselNew.getName());
                    dimselNew.copyInto(dimOld);
                }
                
                lstDimsel.clear();
                
                // load Data
                try {
                	// Data is loaded only after the new selections are written back. A load
                	// failure is reported as E_INVALID_UNKNOWN with the original message, but the
                	// selections stay changed.
                	dataSource.loadData(this);
                } catch (HYAException exe) {
                    APIUtil.throwError(APIException.E_INVALID_UNKNOWN, exe.getMessage());
                }
                
                return APIUtil.SUCCEED;
            } finally {
                clearActionWorking();
            } // end of try
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public Integer doUserSetting (String[] arrCommand) {
        // The command takes no arguments and needs no loaded report. The user settings are applied
        // before the session settings are set from them.
        if (!APIUtil.checkArraySize(arrCommand, 0, 0)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;

        doUserSettings();
        setSessionSettings();
        return APIUtil.SUCCEED;
    }

    public Integer doShowHide (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 1)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        // Show/hide is offered only for spreadsheet reports. The cast to HYApSpreadSheetScreen
        // below relies on this check.
        if (!isReportType("Spread")) return APIUtil.FAIL;

        String strDimName = null; 
        strDimName = getDimName(arrCommand[0]);

        HYAOLAPDimSelection dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
        APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, strDimName);
        // Only dimensions on axis 1 or 2 can be shown or hidden. A dimension on any other axis is
        // rejected as E_INVALID_DIMENSION.
        int axisID = dim.getAxis().intValue();
        APIUtil.assert__2(axisID == 1 || 
                          axisID == 2, 
                          APIException.E_INVALID_DIMENSION, strDimName);

        ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doShowHide(strDimName);
        return APIUtil.SUCCEED;
    }

    public Integer doDataFormat (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        // Data formatting is offered only for spreadsheet reports. The cast to
        // HYApSpreadSheetScreen below relies on this check.
        if (!isReportType("Spread")) return APIUtil.FAIL;

        String strDimName = null; 
        strDimName = getDimName(arrCommand[0]);

        HYAOLAPDimSelection dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
        APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, strDimName);
        // Only dimensions on axis 1 or 2 accept data formatting.
        int axisID = dim.getAxis().intValue();
        APIUtil.assert__2(axisID == 1 || 
                          axisID == 2, 
                          APIException.E_INVALID_DIMENSION, strDimName);

        ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doDataFormatting("", strDimName);
        return APIUtil.SUCCEED;
    }

    public Integer doSort (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 2)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        HYAOLAPDimSelection dim = null;
        if (arrCommand.length > 1) {
            int CntRow = this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(1).size();
            int CntCol = this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(2).size();

            // Two arguments are a row and a column in the grid, read with the screen's total row
            // and column counts as bounds. With 2 row dimensions and 3 column dimensions, cell
            // (1,5) picks row-axis dimension 1 and cell (4,2) picks column-axis dimension 2. Any
            // other cell is rejected as E_INVALID_INDEX.
            int row = APIUtil.getInt(arrCommand[0], 0, this.getDisplay().getScreen().getTotalRowCount());
            int col = APIUtil.getInt(arrCommand[1], 0, this.getDisplay().getScreen().getTotalColCount());
            
            // The row-axis branch indexes the row-axis list by row and the column-axis branch
            // indexes the column-axis list by col. Each branch is entered only when that index is
            // the last one on its axis.
            if (row == CntRow - 1 && col >= CntCol) {
                dim = (HYAOLAPDimSelection)this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(1).get(row);
                APIUtil.assert__4(dim, APIException.E_INVALID_INDEX, row);
            } else if (row >= CntRow && col == CntCol - 1) {
                dim = (HYAOLAPDimSelection)this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(2).get(col);
                APIUtil.assert__4(dim, APIException.E_INVALID_INDEX, col);
            } else {
                APIUtil.throwError(APIException.E_INVALID_INDEX);
            }
            int axisID = dim.getAxis().intValue();
            APIUtil.assert__3(axisID == 1 || 
                              axisID == 2, 
                              APIException.E_INVALID_DIMENSION);
        } else {
            // With one argument the dimension is named directly and must lie on axis 1 or 2.
            String strDimName = getDimName(arrCommand[0]);
            dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
            APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, strDimName);
            int axisID = dim.getAxis().intValue();
            APIUtil.assert__2(axisID == 1 || 
                              axisID == 2, 
                              APIException.E_INVALID_DIMENSION, strDimName);
        }
        this.getDisplay().getScreen().doSorting(dim.getName());
        return APIUtil.SUCCEED;
    }

}
