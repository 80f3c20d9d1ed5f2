package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.dialog.HYADimBrowserPanel;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.List;

/*
 * API command handlers for reading and setting cells, dimensions, views and
 * window panels.
 */
public class APIClient extends AnalyzerClient implements IHYAOLAPTypes, ActionListener {

    /**
     * Selection state kept between calls; the cell position fields start at -1 until a cell is
     * set.
     */
    HYApViewDisplay currentDisplay = null;
    HYAOLAPDimSelection currentDim = null;
    Object currentCell = null;
    int currentCellRow = -1;
    int currentCellCol = -1;

    HYAAPIMenuManager menuManager = null;
    /**
     * Set only by the SupportUndo parameter.
     */
    boolean handleUndo = false;

    //----------------------------------------------------------------------------------------------
    // PUBLIC MEMBERS - ACCESSORS
    //----------------------------------------------------------------------------------------------

    public Integer getCurrentCellRow(String[] params) {
        // No arguments are accepted; the row comes from the last setCurrentCell or
        // setCurrentCellRow.
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isCellSelected()) return APIUtil.FAIL;

        return new Integer(currentCellRow);
    }

    public Integer getCurrentCellColumn(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isCellSelected()) return APIUtil.FAIL;

        return new Integer(currentCellCol);
    }

    public String getCellDimension(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        // A row and column given here move the current cell for later calls as well. The stored
        // position is then checked below, whatever setCurrentCell returned.
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;
        // Only a member cell carries a dimension; any other cell content raises
        // E_INVALID_CURRCELL.
        if (!(currentCell instanceof HYAOLAPMember)) {
            APIUtil.throwError(APIException.E_INVALID_CURRCELL);
        }
        String name = ((HYAOLAPMember) currentCell).getDimName();
        // The dimension is looked up by the member's dimension name, so the returned label follows
        // that dimension's label mode.
        HYAOLAPDimSelection sel = getDisplay().getDataSource().getDimensionSet().getDimSelection(name);
        APIUtil.assert__5(sel, APIException.E_INVALID_DIMENSION, name);

        return getDimName(sel);
    }

    public String getCellContents(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        return getCellValue();
    }

    public Integer getCellContentSize(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        // Counts characters of the same string getCellContents returns.
        return new Integer(getCellValue().length());
    }

    public String getCellCharacter(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 1) {
            String[] params2 = {params[1], params[2]};
            setCurrentCell(params2);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // The position is bounded by the cell text length. With text "123" and position 1 the
        // result is "2".
        int pos = APIUtil.getInt(params[0], 0, getCellValue().length());
        return getCellValue().substring(pos, pos + 1);
    }

    public String getCellColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // Returned as the decimal form of the packed RGB integer; getCellHtmlColor gives the same
        // color in HTML form.
        return String.valueOf(getCellBackgroundColor().getRGB());
    }

    public String getCellHtmlColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        return APIUtil.getHTMLColor(getCellBackgroundColor());
    }

    public Integer getCellAlignment(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isReportType("Spread")) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        return new Integer(getCellAlignment());
    }

    public Integer getCellType(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        // The screen lookup takes column first, then row.
        int type = getDisplay().getScreen().getCellTypeFromXY(currentCellCol, currentCellRow);
        // Translated into the older cell type numbering that API callers expect.
        return new Integer(APIUtil.getOldCellType(type));
    }

    public String getCellFontName(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        return getCellFont().getName();
    }

    public Integer getCellFontSize(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        Font f = getCellFont();
        return new Integer(f.getSize());
    }

    public Integer getCellFontBold(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        // The boolean is returned as an Integer so it matches the other Integer results.
        return APIUtil.getBooleanAsInteger(getCellFont().isBold());
    }

    public String getCellFontHtmlColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        return APIUtil.getHTMLColor(getCellForegroundColor());
    }

    public String getCellFontColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        return String.valueOf(getCellForegroundColor().getRGB());
    }

    public Integer getServerCalcCount(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        List calcnames = null;
        try {
            // The list is fetched from the server on every call. The code after the catch relies
            // on throwError leaving the method, since calcnames is still null there.
            calcnames = getDisplay().getDataSource().listCalcScripts(this);
        } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }

        return new Integer(calcnames.size());
    }

    public String getServerCalc(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;

        List calcnames = null;
        try {
            calcnames = getDisplay().getDataSource().listCalcScripts(this);
        } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }

        // The index is bounded by the size of the list fetched in this same call.
        return (String) calcnames.get(APIUtil.getInt(params[0], 0, calcnames.size()));
    }

    //----------------------------------------------------------------------------------------------
    // PUBLIC MEMBERS - UI
    //----------------------------------------------------------------------------------------------

    // #SET UI PARAMETERS

    /**
     * @param params SupportUndo
     *               Debug
     *               DirectConnectXml
     *               DirectConnect
     *               TraceOutput
     *               HideSearchMenu
     */
    public Integer setParameter(String[] params) {
        // Takes no login or report check, so parameters can be set at any stage.
        if (!APIUtil.checkArraySize(params, 2, 2)) return APIUtil.FAIL;
        String param = params[0];
        String value = params[1];

        // The value is stored before the local effects below, because HideSearchMenu reads the
        // stored value back through getBooleanParam. Names not matched below are only stored and
        // still report success.
        setParameter(param, value);

        // Names are matched without regard to case.
        if (param.equalsIgnoreCase("SupportUndo")) {
            handleUndo = APIUtil.getBoolean(value);
        } else if (param.equalsIgnoreCase("Debug")) {
            // Debug switches both the general and the GUI debug flags to the same value.
            HYAUtil.setDebug(APIUtil.getBoolean(value), true);
            HYAGUIUtil.debugOn = APIUtil.getBoolean(value);
        } else if (param.equalsIgnoreCase("DirectConnectXML")) {
            // 1: XML direct connection
            mConnectionType = 1;
        } else if (param.equalsIgnoreCase("DirectConnect")) {
            // 2: direct connection
            mConnectionType = 2;
        } else if (param.equalsIgnoreCase("TraceOutput")) {
            mTraceOutput = true;
        } else if (param.equalsIgnoreCase("HideSearchMenu")) {
            HYADimBrowserPanel.mShowSearchMenu = !getBooleanParam("HideSearchMenu");
        }

        return APIUtil.SUCCEED;
    }

    public Integer setViewFilterPanel(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        // Requires a loaded report because the panel belongs to the current view display.
        getDisplay().showFilterPanel(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }

    public Integer setTabbar(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        showTabbar(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }

    public Integer setStatusbar(String[] params) {
        // Needs no login, unlike the tab bar and toolbar setters.
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;

        showStatusbar(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }

    public Integer setToolbars(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        showToolbars(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }

    public Integer setMenubar(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;

        showMenubar(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }

    /**
     * Toggles the designer's tree view in design mode.
     */
    public Integer setTreeview(String[] params) {
        // Takes no argument: each call flips the tree view, so two calls restore it.
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!getDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        designerPanel.formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerToolBar.toggleTreeView();

        return APIUtil.SUCCEED;
    }

    public Integer setViewInfoPanel(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        showInfoPanel(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }

    public Integer setDimensionLabelMode(String[] params) {
        if (!APIUtil.checkArraySize(params, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        String dimName = params[0];
        // Label types outside 0..4 are rejected by the range, then checked against the data
        // source. The true argument marks this as a per-dimension check.
        int labelType = APIUtil.getInt(params[1], 0, 4);
        APIUtil.isValidLabelMode(getDisplay().getDataSource(), labelType, true);

        HYAOLAPDimSelection sel = getDisplay().getDataSource().getDimSelection(dimName);
        APIUtil.assert__5(sel, APIException.E_INVALID_DIMENSION, dimName);
        // 2: follow the data source's label mode
        if (labelType == 2) {
            sel.setNameTypeOverride(getDisplay().getDataSource().getLabelMode(), true);
        } else {
            sel.setNameTypeOverride(labelType, false);
        }

        return APIUtil.SUCCEED;
    }

    /**
     * @param params [0-4]
     */
    public Integer setLabelMode(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        int labelMode = APIUtil.getInt(params[0], 0, 4);
        // The false argument marks this as a data-source-wide check rather than a per-dimension
        // one.
        APIUtil.isValidLabelMode(getDisplay().getDataSource(), labelMode, false);
        getDisplay().getDataSource().setLabelMode(labelMode);
        try {
            // Data is reloaded so labels already on screen show the new mode.
            getDisplay().getDataSource().loadData(this);
        } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }

        return APIUtil.SUCCEED;
    }

    public Integer setMenuTitle(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String menuTitle = params[0];
        // menuManager starts null and is created on first use, so this call must come before
        // setTitle.
        assureMenuManager();
        menuManager.setTitle(menuTitle);
        // Run after the title is set, so the extension menu shows the new title.
        assureExtMenu();


        return APIUtil.SUCCEED;
    }

    // #VIEW EXPRESSIONS

    public Integer setViewCurrentDataObject(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        String name = params[0];
        // The view is looked up by name in the current report; an unknown name raises
        // E_INVALID_VIEWDISPLAY.
        HYApViewDisplay view = mCurrentReport.getViewDisplay(name);
        APIUtil.assert__5(view, APIException.E_INVALID_VIEWDISPLAY, name);
        currentDisplay = view;
        // Both the API's display and the report's current view are updated, so later calls and the
        // report point at the same view.
        getCurrentReport().setCurrentView(currentDisplay);

        return APIUtil.SUCCEED;
    }

    public Integer setViewDisplayType(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        // Fails with E_INVALID_PERMISSION when the report does not allow changing the display.
        APIUtil.assert__3(mCurrentReport.getReport().getReportProps().isDisplayAllowed(),
                APIException.E_INVALID_PERMISSION);
        int oldDisplayType = APIUtil.getInt(params[0], 0);
        // The old single display type maps to two values: x is the support mode and y is the
        // display mode.
        Point newDisplayScheme = APIUtil.getNewDisplayScheme(oldDisplayType);

        int newSupportMode = newDisplayScheme.x;
        int newDisplayMode = newDisplayScheme.y;

        doSetDisplayType(newSupportMode, newDisplayMode);

        return APIUtil.SUCCEED;
    }

    public Integer setCurrentDimension(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        // A numeric argument is read as a position in the dimension list, so a dimension whose
        // name is all digits is treated as a position.
        if (HYAUtil.isInteger(params[0])) {
            // The position is bounded by the number of dimension selections.
            int pos = APIUtil.getInt(params[0], 0, getDisplay().getDataSource().getDimSelections().size());
            currentDim = (HYAOLAPDimSelection) getDisplay().getDataSource().getDimSelections().get(pos);
            APIUtil.assert__4(currentDim, APIException.E_INVALID_DIMENSION, pos);
        } else {
            // A name is first resolved through getDimName before the lookup.
            String dimName = getDimName(params[0]);
            currentDim = getDisplay().getDataSource().getDimSelection(dimName);
            APIUtil.assert__5(currentDim, APIException.E_INVALID_DIMENSION, dimName);
        }

        return APIUtil.SUCCEED;
    }

    public String getCurrentDimension(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (!isDimensionSelected()) return APIUtil.sFAIL;

        return getDimName(currentDim);
    }

    public Integer setCurrentCell(String[] params) {
        if (!APIUtil.checkArraySize(params, 2, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        // Row and column are each bounded by the screen's total counts. The row is held in a local
        // and stored after the column, so both fields are written together at the end.
        int targetRow = APIUtil.getInt(params[0], 0, getDisplay().getScreen().getTotalRowCount());
        currentCellCol = APIUtil.getInt(params[1], 0, getDisplay().getScreen().getTotalColCount());
        currentCellRow = targetRow;

        return APIUtil.SUCCEED;
    }

    public Integer setCurrentCellColumn(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        currentCellCol = APIUtil.getInt(params[0], 0, getDisplay().getScreen().getTotalColCount());

        return APIUtil.SUCCEED;
    }

    public Integer setCurrentCellRow(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        currentCellRow = APIUtil.getInt(params[0], 0, getDisplay().getScreen().getTotalRowCount());
        return APIUtil.SUCCEED;
    }

    public String getTrafficLight(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;

        HYACSDataSource dsource = getDisplay().getDataSource();

        // A new traffic light object is built on each call from the current data source, then
        // serialized to an XML string.
        HYAAPITrafficLight ui = new HYAAPITrafficLight();
        ui.setDTOManager(dsource.getDTOManager());
        ui.setDataSource(getDisplay().getDataSource());

        String trafficLight = ui.objectToXMLString();
        return trafficLight;
    }
}
