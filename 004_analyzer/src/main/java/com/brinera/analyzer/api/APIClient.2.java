package com.brinera.analyzer.api;

import com.brinera.analyzer.analyzer_base.client.AnalyzerClient2;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.IHYASpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.FilterDefinition;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.OlapReportDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.UndoSequence;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Scripting commands that act on the current report. Every run method returns zeroInteger on
 * success and invalidInteger when an argument count or session/report/view check fails; other
 * errors are raised through the ApiParamUtils throw and assert helpers.
 */
public class APIClient extends AnalyzerClient implements ApiHandler, ActionListener {
    
    /**
     * Set through setCurrentDimension; runAddDimSelection and runSetDimensionLocation act on it
     * when no dimension is named, so those calls depend on an earlier one having set it.
     */
    Dimension2 currentDim = null;
    
    UndoSequence undoSequence = null;
    
    /**
     * The minor delimiter splits a mode from its level, as in "10:2". It must differ from any
     * major delimiter, or mode tokens are cut apart before the minor split.
     */
    String minorDelimiter=":";
    String majorDelimiter=";";
    
    /**
     * Sets the location of the current dimension.
     */      
    public Integer runSetDimensionLocation(String[] args) {
        // One argument gives only a location for the current dimension. Two arguments first pass
        // args to setCurrentDimension and then take the location from args[1].
        if (!ApiParamUtils.checkArgCount(args, 1, 2)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        
        
        String dimensionName = null;
        
        if (args.length>1) { setCurrentDimension(args); dimensionName = args[1]; }
        else               { dimensionName = args[0]; }
        
        if (!requireDimension()) return ApiParamUtils.invalidInteger;
        // The change is made on a copy and written back only after every step has succeeded, so an
        // exception leaves currentDim as it was.
        Dimension2 dim = new Dimension2();
        currentDim.copyTo(dim);
        // Only the first two characters are read: the first gives the axis and only the second
        // gives the index. "C3" gives index 3, and "C12" also gives index 1. A location shorter
        // than two characters throws StringIndexOutOfBoundsException.
        Integer xCoord = new Integer(ApiParamUtils.parseFormatCode(dimensionName.charAt(0)));
        Integer yCoord = new Integer(ApiParamUtils.parseIntAtLeast(dimensionName.substring(1,2),0));
        
        // Called with the new axis before the axis and index are stored on the copy.
        tryUpdateDimension(dim,xCoord);
        dim.setLocationAxis(xCoord);
        dim.setLocationIndex(yCoord);
                
        dim.copyTo(currentDim);
        
        return ApiParamUtils.zeroInteger;
    }
    
    /**
     * Adds a single member onto the select list of the named dimension.
     */      
    public Integer runUpdateSelection(String[] args) {

        // Arguments are a dimension name or alias, a member, and a mode with an optional ":level".
        if (!ApiParamUtils.checkArgCount(args, 3, 3)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        String name = args[0];
        
        // resolve an alias into a full member name
        name = resolveAlias(name);
        
        String member    = args[1];

        StringTokenizer tok = new StringTokenizer(args[2], minorDelimiter);

        // An empty mode argument has no token, and nextToken throws NoSuchElementException.
        int code = ApiParamUtils.parseIndexCode(tok.nextToken());
        int level = 0;
        
        // mode 10 takes a level after the minor delimiter
        if (code==10) {
            if (tok.countTokens()<1) {
                ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
            }
            else level = ApiParamUtils.parseIntAtLeast(tok.nextToken(),0);
        }

        // Selections here are added directly to the dimension returned by getMemberByName, with no
        // working copy.
        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(name);
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        // With SupportResolveMember the mode is checked against the server's list of valid modes
        // and the member is looked up. Without it, no mode check is made and the member is built
        // locally.
        if (isFeatureSupported("SupportResolveMember")) {
            // Mode 27 adds a filter rather than a member selection, and any level is ignored.
            if (code==27) {
                dim.addFilter(lookupFilter(member,dim.getDimensionName()));
            }
            else {
                List supportedModes = null;
                
                try {
                    supportedModes = getCurrentDisplay().getDataSource().getOLAP().getValidSelectionModes(this,name);
                    ApiParamUtils.assertNotNull(supportedModes, ApiError.INVALID_DIMENSION, name);
                }
                catch (Exception e) { 
                    ApiParamUtils.throwEmptyError(ApiError.OPERATION_FAILED); 
                }    
                
                if (!ApiParamUtils.listContains(supportedModes, code)) ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
                
                Member selection = lookupMember(member,dim);
                
                selection.setSelectionMode(new Integer(code));
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }
        else {
            if (code == 27) {
                dim.addFilter(lookupFilter(member,dim.getDimensionName()));         
            }
            else {
                Member selection = createMember(member, dim);
            
                selection.setSelectionMode(new Integer(code));
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }
        return ApiParamUtils.zeroInteger; 
    }

    /**
     * Adds a single member onto the select list of the given or the current dimension.
     */      
    public Integer runAddDimSelection(String[] args) {
        // Arguments are keep-flag, member, mode[:level], and an optional dimension. Without the
        // fourth argument the change goes to currentDim.
        if (!ApiParamUtils.checkArgCount(args, 3, 4)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        Dimension2 par = null;
        
        // The existing selections are kept only when this flag parses true. With false they are
        // cleared before the new member is added.
        boolean clear = ApiParamUtils.parseBoolean(args[0]);
        
        String member    = args[1];

        StringTokenizer tok = new StringTokenizer(args[2], minorDelimiter);

        int code = ApiParamUtils.parseIndexCode(tok.nextToken());
        int level = 0;
        
        // mode 10 takes a level after the minor delimiter
        if (code==10) {
            if (tok.countTokens()<1) {
                ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
            }
            else level = ApiParamUtils.parseIntAtLeast(tok.nextToken(),0);
        }
                
        String parName = null;
        
        // optional parent
        if (args.length>3) {
            parName = args[3];
            parName = resolveAlias(parName);
            
            par = getCurrentDisplay().getDataSource().getMemberByName(parName);
                
            ApiParamUtils.assertNotNull(par, ApiError.INVALID_DIMENSION, parName);
        }
        else  {
            par=currentDim;
            ApiParamUtils.assertNotNull(par, ApiError.INVALID_DIMENSION);
        }
        
        // The edit is made on a copy and copied back into par at the end, so a failed lookup or
        // mode check leaves par unchanged.
        Dimension2 dim = new Dimension2();
        
        par.copyTo(dim);
        
        if (!clear) dim.clearSelections();
                                                                                 
        if (isFeatureSupported("SupportResolveMember")) {
            
            if ( code == 27) {
                dim.addFilter(lookupFilter(member,par.getDimensionName()));
            }
            else {
                List supportedModes = null;
                
                try {
                    supportedModes = getCurrentDisplay().getDataSource().getOLAP().getValidSelectionModes(this,par.getName());
                    ApiParamUtils.assertNotNull(supportedModes, ApiError.INVALID_DIMENSION, par.getName());
                }
                catch (Exception e) { 
                    ApiParamUtils.throwEmptyError(ApiError.OPERATION_FAILED); 
                }

                if (!ApiParamUtils.listContains(supportedModes, code)) ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
                
                Member selection = lookupMember(member,par);
                
                selection.setSelectionMode(new Integer(code));
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }
        else {
            if (code == 27) {
                // Without SupportResolveMember the filter comes from findDefinition, not
                // lookupFilter as in the branch above.
                dim.addFilter(findDefinition(member,par.getDimensionName()));    
            }
            else {
                Member selection = createMember(member, par); 
                selection.setSelectionMode(new Integer(code));
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }

        dim.copyTo(par);

        return ApiParamUtils.zeroInteger;
    }

    /**
     * Adds multiple members onto the select lists of multiple dimensions.
     */      
    public Integer runSetAllDimensions(String[] args) {
        try {
            // endUpdate sits in the finally, so it also runs on the early returns from the checks
            // and on any exception.
            beginUpdate();
            try {
                if (!ApiParamUtils.checkArgCount(args, 2, 3)) return ApiParamUtils.invalidInteger;
                if (!requireSession())                        return ApiParamUtils.invalidInteger;
                if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
                if (!requireReport())                         return ApiParamUtils.invalidInteger;
                if (!requireView())                           return ApiParamUtils.invalidInteger;
                
                // Indicator of the number of separate dimension selections
                int numDims= ApiParamUtils.parseInt(args[0]);
            
                String delim = majorDelimiter;
                // An empty third argument keeps the default ";". StringTokenizer treats each
                // character of delim as a separator and skips empty tokens, so a doubled delimiter
                // cannot stand for an empty member.
                if (args.length>=3 && !args[2].equals("")) delim = args[2]; // delimiter option

                StringTokenizer tok = new StringTokenizer(args[1], delim);
            
                OlapReportDataSource oo = getCurrentDisplay().getDataSource();
                
                Cell dims = oo.getDimensionSet();
                
                ArrayList dimList = new ArrayList();
                ArrayList memberList = new ArrayList();
                ArrayList filters = new ArrayList();
                
                // Every dimension is built as a copy first. A bad token in any record is thrown
                // before the copy-back loop, so no live dimension changes.
                for (int i=0; i<numDims; i++) {
                    String name = tok.nextToken();
                    name = resolveAlias(name);
                
                    Dimension2 dim = dims.findDimension(name);

                    ApiParamUtils.assertNotNull(dim,ApiError.INVALID_DIMENSION, name);
                
                    Dimension2 newDim = new Dimension2();
                    dim.copyTo(newDim);
                    dimList.add(newDim);
                
                    String loc = tok.nextToken();
                        
                    // A location must start with a letter followed by a digit. Only that one digit
                    // is used as the index.
                    if (!Character.isLetter(loc.charAt(0)) || !Character.isDigit(loc.charAt(1))) { 
                        ApiParamUtils.throwError(ApiError.INVALID_LOCATION,loc); 
                    }
                    
                    Integer xCoord = new Integer(ApiParamUtils.parseFormatCode(loc.charAt(0)));
                    Integer yCoord = new Integer(ApiParamUtils.parseIntAtLeast(loc.substring(1,2),0));

                    newDim.setLocationAxis(xCoord);
                    newDim.setLocationIndex(yCoord);

                    int numSymbols = ApiParamUtils.parseIntAtLeast(tok.nextToken(),0);

                    for (int j=0; j<numSymbols; j++) {

                        // clear out the member selections
                        if (j==0) newDim.clearSelections();

                        int code = 0;
                        int level = 0;

                        String mode = tok.nextToken();

                        StringTokenizer tok2 = new StringTokenizer(mode, minorDelimiter);

                        // Only mode 10 may carry ":level". Any other mode with a colon throws
                        // INVALID_SELECTION_MODE.
                        if (tok2.countTokens()==1) {
                            code = ApiParamUtils.parseIndexCode(mode);
                        }
                        else {
                            code = ApiParamUtils.parseIndexCode(tok2.nextToken());
                            ApiParamUtils.assertTrue(code==10,ApiError.INVALID_SELECTION_MODE, code);
                            level = ApiParamUtils.parseIntAtLeast(tok2.nextToken(),0);
                        }

                        String member = tok.nextToken();

                        if (code == 27) {
                            FilterDefinition filterDim = findDefinition(member,name);
                            newDim.addFilter(filterDim);
                            filters.add(filterDim);
                        }
                        else {
                            Member selection = createMember(member,newDim);
                        
                            selection.setLevel(String.valueOf(level));
                            selection.setSelectionMode(new Integer(code));
                            newDim.addSelection(selection);
                            memberList.add(selection);
                        }
                    }
                }
                
                // Members are resolved in one batch after all records are parsed and before the
                // copies are written back.
                if (isFeatureSupported("SupportResolveMember")) updateMembers(memberList);
                
                // now copy the new selections across into live ones
                for (int i=0; i<dimList.size(); i++) {
                    Dimension2 dim = (Dimension2)dimList.get(i);
                    dim.copyTo(dims.findDimension(dim.getName()));
                }
                
                dimList.clear();
            
                try {
                    // Data is reloaded once, after all dimensions are updated. An
                    // AnalyzerException2 is reported as OPERATION_FAILED.
                    oo.loadData(this);
                }
                catch (AnalyzerException2 nnn) {
                    ApiParamUtils.throwError(ApiError.OPERATION_FAILED,nnn.getMessage());
                }
            } finally {
                endUpdate();
            }
        }
        catch (Throwable throwable) {
            // Checked throwables are passed on through rethrowUnchecked, so callers see only
            // unchecked exceptions.
            throw rethrowUnchecked(throwable);
        }

        return ApiParamUtils.zeroInteger;
    }


    /**
     * Modify user settings not covered elsewhere.
     */      
    public Integer runUserSetting(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
       
        showUserSettingsDialog();
        applyUserSettings();
        
        return ApiParamUtils.zeroInteger;
    }
    
    /**
     * Shows or hides a top-level dimension.
     */          
    public Integer runShowHide(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        if (!requireScreenType("Spread"))             return ApiParamUtils.invalidInteger;
        
        String name = args[0];
            
        name=resolveAlias(name);
            
        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(name);
            
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        int type = dim.getType();
        // Only dimensions whose getType() is 1 or 2 are accepted here, and the same rule applies
        // in runDataFormat, runSort and runTrafficLight.
        ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);

        ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).showHideDimension(null,name);
      
        return ApiParamUtils.zeroInteger;
    }
    
    /**
     * Modify the data cell format of a single dimension.
     */              
    public Integer runDataFormat(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        if (!requireScreenType("Spread"))             return ApiParamUtils.invalidInteger;
        
        String name = args[0];
            
        name=resolveAlias(name);
            
        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(name);
            
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        int type = dim.getType();
        ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);

        ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).editDataFormat("",name);
      
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Sorts on a dimension, given by cell position or by name.
     */              
    public Integer runSort(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 2)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        Dimension2 dim = null;
        
        // two variants the indexed or name based
        if (args.length>1) {
            // the number of dimensions on the two axes
            int row = getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(1).size();
            int col = getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(2).size();
            
            int x = ApiParamUtils.parseIntInRange(args[0],0,getCurrentDisplay().getScreen().getColumnCount());
            int y = ApiParamUtils.parseIntInRange(args[1],0,getCurrentDisplay().getScreen().getRowCount());
            
            // Only a cell in the last row-header column (x == row-1) below the column headers, or
            // in the last column-header row (y == col-1) right of the row headers, picks a
            // dimension. That is always the innermost one on its axis. With 2 row and 1 column
            // dimensions, cell (1,3) gives row dimension 1 and cell (4,0) gives column dimension
            // 0. Any other cell throws INVALID_CELL.
            if (x==row-1 && y>=col) {
                dim = (Dimension2)getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(1).get(x);
                ApiParamUtils.assertNotNull(dim, ApiError.INVALID_CELL, x);
            }
            else if (x>=row && y==col-1) {
                dim = (Dimension2)getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(2).get(y);
                ApiParamUtils.assertNotNull(dim, ApiError.INVALID_CELL, y);
            }
            else ApiParamUtils.throwEmptyError(ApiError.INVALID_CELL);
            
            int type = dim.getType();
            ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION);
        }
        else {
            String name = args[0];
            
            name=resolveAlias(name);
            
            dim = getCurrentDisplay().getDataSource().getMemberByName(name);
            
            ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
            int type = dim.getType();
            ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);
        }

        getCurrentDisplay().getScreen().sortByDimension(null,dim.getName());
        
        return ApiParamUtils.zeroInteger;
    }
   
    
    // This method opens up a user screen to seeing and changing the spreadsheet
    // settings.
    
    public Integer runSpreadSheetOptions(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        if (!requireScreenType("Spread"))             return ApiParamUtils.invalidInteger;
        
        DisplaySettings settings = null;
        
        
          HYAGenericAppDialog diag = DialogFactory.createSpreadSheetOptionsDialog(null,((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).getDisplaySettings(),getCurrentDisplay().getScreen());
          diag.show();
          settings = (DisplaySettings)diag.getContent().getEditedObject();
          diag.dispose();
        
        ((IHYASpreadSheetScreen)getCurrentDisplay().getCurrentScreen()).refresh();
        
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Set named lines into the traffic light list.
     */              
    public Integer runTrafficLight(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 4)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;

        String name = args[0];
            
        name=resolveAlias(name);
            
        OlapReportDataSource oo = getCurrentDisplay().getDataSource();
            
        Dimension2 dim = oo.getMemberByName(name);
            
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        int type = dim.getType();
        ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);
            
        Integer dimType= dim.getType();
   
        // One argument, or a second argument other than "0", opens the editor. Otherwise args[1]
        // is a definition count and the lights are set without a dialog.
        if (args.length==1) {
            getCurrentDisplay().getScreen().editTrafficLights(null,name);
        }
        else if (args.length==2 && !args[1].equals("0")) {
            getCurrentDisplay().getScreen().editTrafficLights(null,name);
        }
        else {
            try {
               int numDefinitions = ApiParamUtils.parseInt(args[1]);
            
                undoSequence = getCurrentDisplay().getScreen().startUndoSequence();

              // A count of 0 or less removes the traffic light DTOs instead. The removal is keyed
              // on the DTO type alone, and the dimension name is not passed.
              if (numDefinitions>=1) {
                  
                  // Each definition uses 14 tokens: from, to, three RGB triples (normal, lower,
                  // upper), a reverse flag, the upper point and the lower point. A count of 2
                  // therefore needs 28 tokens.
                  if (!ApiParamUtils.checkArgCount(args, 3, 4)) return ApiParamUtils.invalidInteger;
                
                  String delim = majorDelimiter;
                  if (args.length>=4 && !args[3].equals("")) delim = args[3]; // delimiter option

                  StringTokenizer tok = new StringTokenizer(args[2], delim);
              
                  for (int i=0; i<numDefinitions; i++) {
                     
                      String from  = tok.nextToken();
                      String to    = tok.nextToken();
                      // java.awt.Color accepts components from 0 to 255 only and throws
                      // IllegalArgumentException otherwise. Like a missing token or a non-numeric
                      // point, that ends in the catch below as OPERATION_FAILED.
                      Color  norm  = new Color(ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256));
                      Color  lt    = new Color(ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256));
                      Color  gt    = new Color(ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256));
                      // Colors are stored as the decimal of getRGB, which includes full alpha.
                      // Color(255,0,0) gives 0xFFFF0000, stored as "-65536".
                      String color = new Integer(norm.getRGB()).toString();
                      String ltc   = new Integer(lt.getRGB()).toString();
                      String gtc   = new Integer(gt.getRGB()).toString();
                      String rev   = tok.nextToken();
                      String upt   = tok.nextToken();
                      String lpt   = tok.nextToken();
                        
                      Member fromSelection = lookupMember(from,dim);
                        
                      Hierarchy fromH = new Hierarchy();
                      
                      fromH.addMember(fromSelection);
                      
                      Member toSelection = lookupMember(to,dim);
                    
                      Hierarchy toH = new Hierarchy();
                      
                      toH.addMember(toSelection);
                        
                      // The definition is named "from vs to", for example "Jan vs Feb".
                      HYADTOTrafficLight defn = new HYADTOTrafficLight(oo.getDTOManager(), 
                                                                       from + " vs " + to, 
                                                                       name, 
                                                                       fromH, toH, 
                                                                       ApiParamUtils.parseBoolean(rev));
                                                                   
                      defn.setDimensionType(dimType.intValue());
                      defn.getThreshold("DEFAULT").setColor(color);
                      // The lower point pairs with the lower color and the upper point with the
                      // upper color, although the upper point comes first in the tokens.
                      double value = new Double(lpt).doubleValue();
                      defn.addThreshold(new com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightThreshold("LOWERPT",value, 
                                                                                                         2,ltc));
                    
                      value = new Double(upt).doubleValue();
                      defn.addThreshold(new com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightThreshold("UPPERPT",value,
                                                                                                         2,gtc));
                                                             
                      oo.getDTOManager().addDTO(defn, -1);
                  }
              }
              else {
                  oo.getDTOManager().removeDTOsOfType("DTOTrafficLightDefinition");
              }
              
              // The undo sequence is closed before the DTO changes are committed.
              getCurrentDisplay().getScreen().endUndoSequence(undoSequence);
 
              oo.getDTOManager().commit((AnalyzerClient2)null);
           }
           catch (Exception ex) {
              HYAUtil.logException(ex);
              ApiParamUtils.throwError(ApiError.OPERATION_FAILED, ex.getMessage());
           }
        }
        
        return ApiParamUtils.zeroInteger;
    }
            
    /**
     * Refreshes the current report.
     */              
    protected Integer runRefresh2(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        // Unlike the editing commands, this one and runFocusMember, runChangeConnection do not
        // call requireNotLocked.
        if (!requireReport())                         return ApiParamUtils.invalidInteger;

        refreshReport();     
        
        return ApiParamUtils.zeroInteger;
    }               
   
    /**
     *  Permits the user to connect to a different database system.
     */      
    public Integer runChangeConnection(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 0, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        String connName = "";
        DatabaseInfo dbInfo=null;
        
        try {
            if (args.length>0) connName = args[0];        
            // An absent or empty connection name is no longer supported. It only logs a warning
            // and returns invalidInteger.
            if (HYAUtil.isEmpty(connName)) {
                HYAUtil.logWarning("Depricated Function");
                return ApiParamUtils.invalidInteger;
            }
            else {
                // Errors from getConnection are reported as OPERATION_FAILED, and the screen's
                // connection is not changed.
                dbInfo = mUserSession.getConnection(this, connName);
            }
        }
        catch (Exception e) { ApiParamUtils.throwError(ApiError.OPERATION_FAILED, e.getMessage()); }
        
        getCurrentDisplay().getScreen().changeConnection(mUserSession, dbInfo);

        return ApiParamUtils.zeroInteger;
    }

    /**
     * Sets the CellSet focus to a selected member
     */      
    protected Integer runFocusMember(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        String name = resolveAlias(args[0]);
        
        ApiParamUtils.assertNotNull(getCurrentDisplay().getDataSource().getMemberByName(name), ApiError.INVALID_DIMENSION, name);
       
        getCurrentDisplay().getScreen().focusMember(name);

        return ApiParamUtils.zeroInteger;
    };    

    /**
     * Print the screen
     */              
    public Integer runPrint(String[] args) {
        
        if (!ApiParamUtils.checkArgCount(args, 0, 2)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;

        if (args.length>0) {
            // The XML is wrapped first, and the lint flag is set only when the wrapped text
            // contains a DOCTYPE.
            String xml = wrapWithDoctype(false,args[0]);
        
            boolean xmllint = xml.indexOf("<!DOCTYPE") != -1;
        
            boolean showDialog = false;
        
            if (args.length>1)  showDialog = ApiParamUtils.parseBoolean(args[1]);
        
            PrintRequest req = new PrintRequest();
        
            // XML that does not parse into the request throws INVALID_XML before anything is
            // printed.
            if (!req.objectFromXML(xml,xmllint)) ApiParamUtils.throwEmptyError(ApiError.INVALID_XML); 
        
            printReport(req, showDialog);
        }
        else super.print();
        
        return ApiParamUtils.zeroInteger;
    }

}
