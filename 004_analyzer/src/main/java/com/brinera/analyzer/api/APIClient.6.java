package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.dialog.SearchDialog;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.table.ColumnFormatter;
import com.brinera.analyzer.gui.table.DataFormatter;
import com.brinera.analyzer.gui.table.RowFormatter;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.OlapReportDataSource;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Scripting entry points. Each public method takes its arguments as strings and runs a fixed chain
 * of guards: argument count, session, lock, report, view, then cell or dimension. When a guard
 * fails it returns a sentinel: invalidInteger for Integer methods and negativeOneText for String
 * methods. Setters return zeroInteger when they succeed.
 */
public class APIClient extends AnalyzerClient implements ApiHandler,
        ActionListener {

    HYApViewDisplay currentDisplay = null;
    
    Dimension2 currentDim = null;

    Object currentCell = null;
    
    /**
     * -1 means that no cell has been selected yet. Only setCurrentCell and setCurrentCellColumn
     * change these.
     */
    int currentCellRow = -1;
    int currentCellCol = -1;
    
    MenuManager menuManager = null;
    
    boolean handleUndo = false;
    
    /**
     * The minor delimiter separates lines and the major delimiter separates values within a line,
     * both in getAllCellsContents.
     */
    String minorDelimiter = ":";
    String majorDelimiter = ";";

    // ------------------------------------------------------------------------
    // Cell Get Functions
    // ------------------------------------------------------------------------
    public Integer getCurrentCellColumn(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        
        return new Integer(this.currentCellCol);
    }

    
    public String getCellDimension(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        // Arguments, when given, are passed on to setCurrentCell and select the cell first. Its
        // result is not checked, so arguments it rejects leave the earlier selection in place.
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        
        if (!(this.currentCell instanceof Member))
            ApiParamUtils.throwEmptyError(ApiError.NOT_A_MEMBER_CELL);
        
        // The member's name is looked up as a dimension name in the view's dimension set.
        String dimName = ((Member)currentCell).getName();
        Dimension2 d = getCurrentDisplay().getDataSource().getDimensionSet().getDimensionByName(dimName);
        ApiParamUtils.assertNotNull(d, ApiError.DIMENSION_NOT_FOUND, dimName);
        
        return this.getDimensionName2(d);
    }

    public String getAllCellsContents(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;

        Object value = null;
        StringBuffer sb = new StringBuffer(256);

        // Output layout: each line ends with the minor delimiter (":") and every emitted value is
        // followed by the major delimiter (";"). Header lines come first, one per axis 1 member
        // level, then one line per screen row. Example: one level per axis, empty text "", headers
        // Q1 and Q2, rows East and West, values 10 to 40 give ";Q1;Q2;:East;10;20;:West;30;40;:".
        Object[][] grid = getCurrentDisplay().getDataSource().getDataGridLight();
        DisplayData ds = getCurrentDisplay().getDataSource().getUserSettings();

        // The min values are the screen's data row and column counts. The max values are the
        // member counts of axes 1 and 2: the number of header lines and the number of row-header
        // columns.
        int minRow = getCurrentDisplay().getScreen().getRowCount();
        int minCol = getCurrentDisplay().getScreen().getColumnCount();
        int maxRow = getCurrentDisplay().getDataSource().getAxisMembers(1).size();
        int maxCol = getCurrentDisplay().getDataSource().getAxisMembers(2).size();

        String name;

        HYAUtil.beginProcessing();

        String emptyText = getCurrentDisplay().getTable().getDisplaySettings().getEmptyCellText();

        // Header lines: empty corner cells followed by the axis 1 members
        for (int i = 0; i < maxRow; i++) {
            HYAUtil.logProgress("Processing row " + i);

            // These empty-cell fillers sit above the row-header columns so the axis 1 labels line
            // up over the data columns.
            for (int j = 0; j < maxCol; j++) {
                sb.append(emptyText);
                if (j != maxCol)
                    sb.append(this.majorDelimiter);
            }

            for (int j = 0; j < minCol; j++) {
                value = getCurrentDisplay().getPager().getDataArray(1)[i][j];
                // A null header member adds nothing, not even a delimiter, so the later values in
                // that line shift left.
                if (value != null) {
                    name = RowFormatter.format((Member)value, getCurrentDisplay().getTable(), 0, 0).getText();
                    sb.append(name);
                    if (j != minCol)
                        sb.append(this.majorDelimiter);
                }
            }
            sb.append(this.minorDelimiter);
        }

        // Data lines: axis 2 members followed by the data cells
        for (int i = 0; i < minRow; i++) {
            // Adding maxRow continues the progress numbering after the header lines.
            HYAUtil.logProgress("Processing row " + (i + maxRow));

            for (int j = 0; j < maxCol; j++) {
                // Axis 2 members are stored column-major, so the indices are swapped compared with
                // data array 1 above.
                value = getCurrentDisplay().getPager().getDataArray(2)[j][i];
                if (value != null) {
                    name = ColumnFormatter.format((Member)value, getCurrentDisplay().getTable(), 0, 0).getText();
                    sb.append(name);
                    if (j != maxCol)
                        sb.append(this.majorDelimiter);
                }
            }

            // Display the data cells
            for (int j = 0; j < minCol; j++) {
                // The data grid is indexed [screen row][screen column], and every cell in it must
                // be an AppInfo for this cast to work.
                String vals = DataFormatter.format((AppInfo)grid[i][j], getCurrentDisplay().getTable(), ds, i, j).getText();
                sb.append(vals);
                if (j != minCol)
                    sb.append(this.majorDelimiter);
            }
            if (i != minRow)
                sb.append(this.minorDelimiter);
        }

        HYAUtil.logComplete("Processed Cells");

        return sb.toString();
    }

    public String getCellContents(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        return (String)this.getCellProperty("", "Value");
    }

    public Integer getCellContentSize(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        String value = (String)this.getCellProperty("", "Value");
        // The content size is the length of the cell's Value text.
        return new Integer(value.length());
    }

    public String getCellCharacter(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 1)
            setCurrentCell(new String[] {params[1], params[2]});
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        String value = (String)this.getCellProperty("", "Value");
        // params[0] is the character position. The result is the single character at that index.
        int pos = ApiParamUtils.parseIntInRange(params[0], 0, value.length());
        return value.substring(pos, pos + 1);
    }

    public String getCellColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        // getRGB packs alpha into the high byte, so opaque colors come back as negative decimals.
        // For example, Color.gray (128,128,128) becomes 0xFF808080, which is -8355712.
        Color clr = (Color)this.getCellProperty(Color.gray, "BG");
        return String.valueOf(clr.getRGB());
    }

    public String getCellHtmlColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        Color clr = (Color)this.getCellProperty(Color.gray, "BG");
        // Same background property as getCellColor, returned through colorToHex instead of as a
        // packed integer.
        return ApiParamUtils.colorToHex(clr);
    }

    public Integer getCellAlignment(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        // Alignment is only available on the "Spread" screen type. This is checked before any cell
        // arguments are applied.
        if (!requireScreenType("Spread"))
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        return (Integer)this.getCellProperty(new Integer(0), "Align");
    }

    public Integer getCellType(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        // getFormatCode takes the column before the row, which is the reverse of setCurrentCell's
        // argument order.
        int format = getCurrentDisplay().getScreen().getFormatCode(this.currentCellCol, this.currentCellRow);
        return new Integer(ApiParamUtils.mapFormatToIndex(format));
    }

    public String getCellFontName(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        Font fnt = (Font)this.getCellProperty(new Font(null), "Font");
        return fnt.getName();
    }

    public Integer getCellFontSize(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;

        Font fnt = (Font)this.getCellProperty(new Font(null), "Font");
        // The font size is the point size of the cell's Font property.
        return new Integer(fnt.getSize());
    }

    public Integer getCellFontBold(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        Font fnt = (Font)this.getCellProperty(new Font(null), "Font");
        // Bold is reported as an Integer through booleanToInteger.
        return ApiParamUtils.booleanToInteger(fnt.isBold());
    }

    public String getCellFontHtmlColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        // The font color comes from the FG property, while the cell color comes from BG.
        Color clr = (Color)this.getCellProperty(Color.black, "FG");
        return ApiParamUtils.colorToHex(clr);
    }

    public String getCellFontColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        Color clr = (Color)this.getCellProperty(Color.black, "FG");
        return String.valueOf(clr.getRGB());
    }

    public Integer getServerCalcCount(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        List calcs = null;
        try {
            // The calc script list is fetched from the server on every call. Server errors are
            // reported as SERVER_ERROR.
            calcs = getCurrentDisplay().getDataSource().listCalcScripts2(this);
        } catch (AnalyzerException2 e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        return new Integer(calcs.size());
    }

    public String getServerCalc(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        List calcs = null;
        try {
            calcs = getCurrentDisplay().getDataSource().listCalcScripts2(this);
        } catch (AnalyzerException2 e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        // The list is fetched again here, so an index taken from getServerCalcCount assumes the
        // server list has not changed in between.
        return (String)calcs.get(ApiParamUtils.parseIntInRange(params[0], 0, calcs.size()));
    }

    // ------------------------------------------------------------------------
    // Set Misc parameters
    // ------------------------------------------------------------------------
    public Integer setParameter(String[] params) {
        // Needs no session, so these keys can be set before connecting.
        if (!ApiParamUtils.checkArgCount(params, 2, 2))
            return ApiParamUtils.invalidInteger;

        String key = params[0];
        String value = params[1];
        
        // Every key is queued, whether or not it is recognized below, before its current effect is
        // applied.
        queuePreStartAction(key, value);

        if (key.equalsIgnoreCase("SupportUndo")) {
            this.handleUndo = ApiParamUtils.parseBoolean(value);
        } else if (key.equalsIgnoreCase("Debug")) {
            HYAUtil.setDebugEnabled(ApiParamUtils.parseBoolean(value), true);
            GuiUtilities.debugEnabled = ApiParamUtils.parseBoolean(value);
        } else if (key.equalsIgnoreCase("HideErrorDialog")) {
            ((DialogPreferences)this.getDialogPreferences()).setErrorDialogHidden(!ApiParamUtils.parseBoolean(value));
            // The session manager only gets the new dialog preferences while a session is
            // connected. Otherwise only the local preferences change.
            if (this.isSessionConnected())
                this.getContext().getSessionManager().updateDialogPreferences(this.getDialogPreferences());
        } else if (key.equalsIgnoreCase("HideConfirmDialog")) {
            ((DialogPreferences)this.getDialogPreferences()).setConfirmDialogHidden(!ApiParamUtils.parseBoolean(value));
            if (this.isSessionConnected())
                this.getContext().getSessionManager().updateDialogPreferences(this.getDialogPreferences());
        } else if (key.equalsIgnoreCase("DirectConnectXML")) {
            // For DirectConnectXML, DirectConnect and TraceOutput the value is ignored. Any of
            // these keys sets its state.
            this.mConnectionType = 1;
        } else if (key.equalsIgnoreCase("DirectConnect")) {
           this.mConnectionType = 2;
        } else if (key.equalsIgnoreCase("TraceOutput")) {
           this.mTraceOutput = true;
        } else if (key.equalsIgnoreCase("HideSearchMenu")) {
           // Reads the current flag state instead of the passed value.
           SearchDialog.searchMenuHidden = !this.isFlagSet("HideSearchMenu");
        }
        // Unknown keys are not rejected. They also return zero.
        return ApiParamUtils.zeroInteger;
    }

    public Integer setViewFilterPanel(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        this.showFilterPanel(ApiParamUtils.parseBoolean(params[0]));
        return ApiParamUtils.zeroInteger;
    }

    public Integer setTabbar(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        
        this.setTabbarVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    /**
     * Unlike the other bar setters, the status bar and menu bar setters do not require a session.
     */
    public Integer setStatusbar(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        
        this.setStatusbarVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setToolbars(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
            
        this.setToolbarsVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setMenubar(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
            
        this.setMenubarVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setTreeview(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 0, 0))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!this.requireTreeview())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        // The treeview setter takes no arguments. It only refreshes the form designer toolbar.
        this.designerPanel.formDesignerContentPanel.formDesignerDesignPaneContainer
            .formDesignerToolBar.refreshToolBar();
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewInfoPanel(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
            
        this.setViewInfoPanelVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setDimensionLabelMode(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 2, 2))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        String dimName = params[0];
        // Both label-mode setters parse the mode with bounds 0 and 4 and validate it against the
        // data source. The true flag here marks the per-dimension case.
        int mode = ApiParamUtils.parseIntInRange(params[1], 0, 4);
        ApiParamUtils.validateSessionMode(getCurrentDisplay().getDataSource(), mode, true);

        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(dimName);
        ApiParamUtils.assertNotNull(dim, ApiError.DIMENSION_NOT_FOUND, dimName);
        
        // Mode 2 takes the label mode of the data source
        if (mode == 2)
            dim.setLabelMode(this.getCurrentDisplay().getDataSource().getLabelMode2(), true);
        else
            dim.setLabelMode(mode, false);
        
        try {
            // Data is reloaded so the new labels appear. A failed reload is reported as
            // SERVER_ERROR after the mode has already been changed.
            getCurrentDisplay().getDataSource().loadData(this);
        } catch (AnalyzerException2 e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setLabelMode(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        int mode = ApiParamUtils.parseIntInRange(params[0], 0, 4);
        ApiParamUtils.validateSessionMode(getCurrentDisplay().getDataSource(), mode, false);
        // This sets the label mode for the whole data source, not for one dimension.
        getCurrentDisplay().getDataSource().setLabelMode2(mode);
        
        try {
            getCurrentDisplay().getDataSource().loadData(this);
        } catch (AnalyzerException2 e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setMenuTitle(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        String name = params[0];
        // The menu manager is created on demand before its title is set. The external menu is then
        // rebuilt so the title shows.
        this.ensureMenuManager();
        this.menuManager.setTitle(name);
        this.rebuildExternalMenu();
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewCurrentDataObject(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        String viewName = params[0];
        HYApViewDisplay obj = mCurrentReport.getViewDisplay(viewName);
        ApiParamUtils.assertNotNull(obj, ApiError.VIEW_NOT_FOUND, viewName);
            
        // The local field and the display manager are both updated so that later calls and the
        // screen refer to the same view.
        this.currentDisplay = obj;
        this.getDisplayManager().setActiveDisplay(this.currentDisplay);
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewDisplayOptions(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 2, 2))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        String option = params[0];
        boolean value = ApiParamUtils.parseBoolean(params[1]);
        // The parsed boolean is turned back into a string so state values are stored in one
        // canonical form.
        String valStr = ApiParamUtils.booleanToString(value);
        
        OlapReportDataSource olapData = getCurrentDisplay().getDataSource();
        // UseLRO is stored under the "UseGrid" state key. An unrecognized option changes nothing
        // but still reloads the data.
        if (option.equalsIgnoreCase("UseLRO"))
            olapData.getOLAPState().setStateValue("UseGrid", valStr);
        else if (option.equalsIgnoreCase("SuppressMissing"))
            olapData.getOLAPState().setStateValue("SuppressMissing", valStr);
        else if (option.equalsIgnoreCase("SuppressZero"))
            olapData.getOLAPState().setStateValue("SuppressZero", valStr);
        else if (option.equalsIgnoreCase("UsePOV"))
            olapData.setUsePOV(value);

        try {
            olapData.loadData(this);
        } catch (AnalyzerException2 e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewDisplayType(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        
        // This setter does not require a view, only a report whose cube settings have a current
        // display mode.
        ApiParamUtils.assertNotNull(mCurrentReport.getDataSource().getCubeSettings().getCurrentMode(),
            ApiError.NO_DISPLAY_MODE);
        // The non-negative code is mapped to a position, and the display scrolls to its x and y.
        Point pt = ApiParamUtils.positionFromCode(ApiParamUtils.parseIntAtLeast(params[0], 0));
        this.scrollToPosition(pt.x, pt.y);
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setCurrentDimension(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 2))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        // A purely numeric argument is read as an index into the selection members, so a dimension
        // whose name is all digits cannot be chosen by name. The optional second argument is not
        // read.
        if (HYAUtil.isNumeric(params[0])) {
            int col = ApiParamUtils.parseIntInRange(params[0], 0, getCurrentDisplay().getDataSource().getSelectionMembers().size());
            this.currentDim = (Dimension2)getCurrentDisplay().getDataSource().getSelectionMembers().get(col);
            ApiParamUtils.assertNotNull(currentDim, ApiError.DIMENSION_NOT_FOUND, col);
        } else {
            // Aliases are resolved to the dimension name before the lookup.
            String dimName = this.resolveAlias(params[0]);
            this.currentDim = getCurrentDisplay().getDataSource().getMemberByName(dimName);
            ApiParamUtils.assertNotNull(this.currentDim, ApiError.DIMENSION_NOT_FOUND, dimName);
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public String getCurrentDimension(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireDimension())
            return ApiParamUtils.negativeOneText;
        
        return this.getDimensionName2(this.currentDim);
    }
    
    public Integer setCurrentCell(String[] parms) {
        if (!ApiParamUtils.checkArgCount(parms, 2, 3))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        // The row comes first, then the column. Each one is bounded by the screen's maximum. A
        // third argument is accepted but not read. The fields are assigned only after both values
        // have been parsed.
        int row = ApiParamUtils.parseIntInRange(parms[0], 0, getCurrentDisplay().getScreen().getMaxRow());
        int col =  ApiParamUtils.parseIntInRange(parms[1], 0, getCurrentDisplay().getScreen().getMaxColumn());
        
        this.currentCellCol = col;
        this.currentCellRow = row;
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setCurrentCellColumn(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        // Only the column changes. The current row stays as it was.
        int col =  ApiParamUtils.parseIntInRange(params[0], 0, getCurrentDisplay().getScreen().getMaxColumn());
        this.currentCellCol = col;
        
        return ApiParamUtils.zeroInteger;
    }
}
