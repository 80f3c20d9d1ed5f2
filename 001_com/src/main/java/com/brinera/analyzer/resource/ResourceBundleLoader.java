/*
 * Loads localized property bundles and image icons for the client and keeps every bundle that
 * loads in one process-wide cache, keyed by the path it was loaded from. Callers pass one of the
 * shared location constants either to the static loadBundle, getBundle or loadDefaultBundle
 * methods, or to a constructed loader. A loader holds one bundle and its own icon cache, and
 * serves getString, getIcon and getIconBytes from them. loadBundle turns the locale into a name
 * suffix with localeSuffix, tries the suffixed bundle, then falls back to the base name.
 * matchLocale picks a client locale from the same fixed language list.
 */
package com.brinera.analyzer.resource;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.MediaTracker;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * This Class is responsible for loading Resources (String and Icon)
 * from a Resource Bundle.  It allows any Resource Bundle to be used and
 * is not a specific singleton type
 *
 */
public class ResourceBundleLoader
{
    // Cache of all loaded bundles, keyed by bundle path
    protected static Hashtable bundleCache = new Hashtable(200);

    // List of bundle Locations
    public static final PropertiesFileName csxBaseBundle                          = new PropertiesFileName("com/brinera/analyzer/analyzer_base/client/HYAResCSX_Base");
    /**
     * Each location here is one static object shared by all callers and threads. The reference is
     * final, but loadBundle stores a new locale suffix on the object at every call, so what
     * getLocalizedFileName() returns follows the most recent request for that location.
     */
    public static final PropertiesFileName analyzerConstsBundle                   = new PropertiesFileName("com/brinera/analyzer/analyzer_base/client/HYAResAnalyzerConsts");

    public static final PropertiesFileName fdComponentTreeViewBundle              = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDComponentTreeViewFrame");
    public static final PropertiesFileName fdContentPanelBundle                   = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDContentPanel");
    public static final PropertiesFileName fdFormDesignerFrameBundle              = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDFormDesignerFrame");
    public static final PropertiesFileName fdFormDesignerToolbarBundle            = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDFormDesignerToolbar");
    public static final PropertiesFileName fdJHandleBundle                        = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDJHandle");
    public static final PropertiesFileName fdServiceDispatcherBundle              = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDServiceDispatcher");
    public static final PropertiesFileName fdSubscriptionControllerBundle         = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDSubscriptionController");
    public static final PropertiesFileName fdToolbarContainerBundle               = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDToolbarAndDesignPanelContainer");
    public static final PropertiesFileName fdToolBarItemBundle                    = new PropertiesFileName("com/brinera/analyzer/formdesigner/HYAResFDToolBarItem");

    public static final PropertiesFileName printJobBundle                         = new PropertiesFileName("com/brinera/analyzer/printing/HYAResPrintJob");

    public static final PropertiesFileName baseNodeBundle                         = new PropertiesFileName("com/brinera/analyzer/gui/HYAResBaseNode");
    public static final PropertiesFileName editFontActionBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/HYAResEditFontAction");
    public static final PropertiesFileName guiConnectionManagerBundle             = new PropertiesFileName("com/brinera/analyzer/gui/HYAResGUIConnectionManager");
    public static final PropertiesFileName guiReportBundle                        = new PropertiesFileName("com/brinera/analyzer/gui/HYAResGUIReport");        
    public static final PropertiesFileName cellContentStringsBundle		      = new PropertiesFileName("com/brinera/analyzer/gui/HYAResCellContentStrings");
    public static final PropertiesFileName pinImageBundle                         = new PropertiesFileName("com/brinera/analyzer/gui/HYAResPinImage");
    public static final PropertiesFileName spreadSheetScreenBundle                = new PropertiesFileName("com/brinera/analyzer/gui/HYAResSpreadSheetScreen");
    public static final PropertiesFileName trafficLightControlBundle              = new PropertiesFileName("com/brinera/analyzer/gui/HYAResTrafficLightControl");
    public static final PropertiesFileName viewDisplayBundle                      = new PropertiesFileName("com/brinera/analyzer/gui/HYAResViewDisplay");
    public static final PropertiesFileName sqlViewDisplayBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/HYAResSQLViewDisplay");
    public static final PropertiesFileName guiStringsBundle                       = new PropertiesFileName("com/brinera/analyzer/gui/HYAUIGuiStrings");
    public static final PropertiesFileName pinboardScreenBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/HYAResPinboardScreen");
    public static final PropertiesFileName reportFileFilterBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/HYAResReportFileFilter");

    public static final PropertiesFileName addRemovePanelBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResAddRemovePanel");
    public static final PropertiesFileName adminMultiDbFolderBundle               = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResAdminMultiDBFolder");
    public static final PropertiesFileName adminMultiReportGrpFolderBundle        = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResAdminMultiReportGrpFolder");
    public static final PropertiesFileName adminMultiRoleFolderBundle             = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResAdminMultiRoleFolder");
    public static final PropertiesFileName adminMultiUserFolderBundle             = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResAdminMultiUserFolder");
    public static final PropertiesFileName adminMultiUserGrpFolderBundle          = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResAdminMultiUserGrpFolder");
    public static final PropertiesFileName adminPropertiesPanelBundle             = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResAdminPropertiesPanel");
    public static final PropertiesFileName databasePropsPanelBundle               = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResDatabasePropsPanel");
    public static final PropertiesFileName reportGroupPropsPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResReportGroupPropsPanel");
    public static final PropertiesFileName rolePropsPanelBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResRolePropsPanel");
    public static final PropertiesFileName userGroupPropsPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResUserGroupPropsPanel");
    public static final PropertiesFileName userPropsPanelBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResUserPropsPanel");
    public static final PropertiesFileName importUsersPanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/administrator/HYAResImportUsersPanel");

    public static final PropertiesFileName chartDataBundle                        = new PropertiesFileName("com/brinera/analyzer/gui/chart/HYAResChartData");
    public static final PropertiesFileName chartPropDlgBundle                     = new PropertiesFileName("com/brinera/analyzer/gui/chart/HYAResChartPropDlg");

    public static final PropertiesFileName adminImportPanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResAdminImportPanel");
    public static final PropertiesFileName hfmOrgByPeriodPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResHFMOrgByPeriodPanel");
    public static final PropertiesFileName systemSettingsPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResSystemSettingsPanel");
    public static final PropertiesFileName adminHubPanelBundle                    = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResAdminHubPanel");
    public static final PropertiesFileName adminBabelfishPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResAdminBabelfishPanel");    
    public static final PropertiesFileName calcsManagerDlgPanelBundle             = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResCalcsManagerDlgPanel");
    public static final PropertiesFileName dtoManagerDlgPanelBundle               = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDTOManagerDlgPanel");
    public static final PropertiesFileName changePasswordPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResChangePasswordPanel");
    public static final PropertiesFileName confirmRemoveDataSourcePanelBundle     = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResConfirmRemoveDataSourcePanel");
    public static final PropertiesFileName connectionMapperPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResConnectionMapperPanel");
    public static final PropertiesFileName cubeNavPanelBundle                     = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResCubeNavPanel");
    public static final PropertiesFileName dataFormatDlgPanelBundle               = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDataFormatDlgPanel");
    public static final PropertiesFileName datasourceLinkPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDatasourceLinkPanel");
    public static final PropertiesFileName dateTimeSeriesDlgBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDateTimeSeriesDlg");
    public static final PropertiesFileName defineCalcDlgPanelBundle               = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDefineCalcDlgPanel");
    public static final PropertiesFileName dialogFactoryBundle                    = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDialogFactory");
    public static final PropertiesFileName dimBrowserPanelBundle                  = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDimBrowserPanel");
    public static final PropertiesFileName drillLinkDlgBundle                     = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDrillLinkDlg");
    public static final PropertiesFileName dtInfoPanelBundle		      = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResDTInfoPanel");
    public static final PropertiesFileName editHtmlComponentPanelBundle           = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResEditHTMLComponentPanel");
    public static final PropertiesFileName errorExceptionDlgBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResErrorExceptionDlg");
    public static final PropertiesFileName essbaseLoginPanelBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResEssbaseLoginPanel");
    public static final PropertiesFileName msolapLoginPanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResMSOLAPLoginPanel");
    public static final PropertiesFileName executableButtonPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResExecutableButtonPanel");
    public static final PropertiesFileName formatChooserPanelBundle               = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResFormatChooserPanel");
    public static final PropertiesFileName formatDataCellPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResFormatDataCellPanel");
    public static final PropertiesFileName formatDataPanelBundle                  = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResFormatDataPanel");
    public static final PropertiesFileName formatEditSelectionsPanelBundle        = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResFormatEditSelectionsPanel");
    public static final PropertiesFileName formatDataCellTabPanelBundle           = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResFormatDataCellTabPanel");
    public static final PropertiesFileName formatDataMainBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResFormatDataMain");
    public static final PropertiesFileName formatDataFontPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResFormatDataFontPanel");
    public static final PropertiesFileName genericAppDialogBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResGenericAppDialog");
    public static final PropertiesFileName getConnectionPanelBundle               = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResGetConnectionPanel");
    public static final PropertiesFileName instancePermsPanelBundle               = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResInstancePermsPanel");
    public static final PropertiesFileName jLabelEditorPanelBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResJLabelEditorPanel");
    public static final PropertiesFileName jSplitPaneEditorPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResJSplitPaneEditorPanel");
    public static final PropertiesFileName jTextAreaEditorPanelBundle             = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResJTextAreaEditorPanel");
    public static final PropertiesFileName linkDlgPanelBundle                     = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResLinkDlgPanel");
    public static final PropertiesFileName loadGraphicPanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResLoadGraphicPanel");
    public static final PropertiesFileName loginPanelBundle                       = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResLoginPanel");
    public static final PropertiesFileName memberSearchPanelBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResMemberSearchPanel");
    public static final PropertiesFileName migrationPanelBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResMigrationPanel");
    public static final PropertiesFileName olapAdmColSelectPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPADMColSelectPanel");
    public static final PropertiesFileName olapAdmRestrictColumnsDlgBundle        = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPADMRestrictColumnsDlg");
    public static final PropertiesFileName olapAdmRestrictDlgBundle               = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPADMRestrictDlg");
    public static final PropertiesFileName olapAdmSubsetDlgBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPADMSubsetDlg");
    public static final PropertiesFileName olapAdmTopBotSelectDlgBundle           = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPADMTopBotSelectDlg");
    public static final PropertiesFileName olapDatabaseInfoPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabaseInfoPanel");
    public static final PropertiesFileName olapDatabaseMeasuresPanelBundle        = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabaseMeasuresPanel");
    public static final PropertiesFileName olapDatabasePropertiesPanelBundle      = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabasePropertiesPanel");
    public static final PropertiesFileName olapDatabaseSecurityPanelBundle        = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabaseSecurityPanel");
    public static final PropertiesFileName olapListDatabasesPanelBundle           = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResOLAPListDatabasesPanel");
    public static final PropertiesFileName printPanelBundle                       = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResPrintPanel");
    public static final PropertiesFileName printPreviewPanelBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResPrintPreviewPanel");
    public static final PropertiesFileName relationalDtModelPanelBundle           = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResRelationalDTModelPanel");
    public static final PropertiesFileName reportGroupChooserPanelBundle          = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResReportGroupChooserPanel");
    public static final PropertiesFileName reportGrpBundle                        = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResReportGrp");
    public static final PropertiesFileName roleBundle                             = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResRole");
    public static final PropertiesFileName cssBundle                              = new PropertiesFileName("com/brinera/analyzer/security/external/css/HYAResCss");
    public static final PropertiesFileName userBundle                             = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResUser");
    public static final PropertiesFileName userGroupBundle                        = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResUserGroup");
    public static final PropertiesFileName relatedContentPropsPanelBundle         = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResRelatedContentPropsPanel");
    public static final PropertiesFileName reportGrpPropertiesPanelBundle         = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResReportGrpPropertiesPanel");
    public static final PropertiesFileName reportPropertiesPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResReportPropertiesPanel");
    public static final PropertiesFileName serviceDispatcherPanelBundle           = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResServiceDispatcherPanel");
    public static final PropertiesFileName showHideDlgPanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResShowHideDlgPanel");
    public static final PropertiesFileName sortDlgPanelBundle                     = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResSortDlgPanel");
    public static final PropertiesFileName spreadSettingsPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResSpreadSettingsPanel");
    public static final PropertiesFileName subscriptionControllerSelectMemberPanelBundle 
                                                                              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResSubscriptionControllerSelectMemberPanel");
    public static final PropertiesFileName tableColumnWidthPanelBundle            = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResTableColumnWidthPanel");
    public static final PropertiesFileName trafficLightingDlgPanelBundle          = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResTrafficLightingDlgPanel");
    public static final PropertiesFileName virtCubeConnectBundle                  = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResVirtCubeConnect");
    public static final PropertiesFileName virtCubeLevelEditorBundle              = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResVirtCubeLevelEditor");
    public static final PropertiesFileName virtCubeLookupBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResVirtCubeLookup");
    public static final PropertiesFileName virtCubePropBundle                     = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResVirtCubeProp");
    public static final PropertiesFileName virtCubeTreePanelBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResVirtCubeTreePanel");
    public static final PropertiesFileName viewDisplayEditorPanelBundle           = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResViewDisplayEditorPanel");
    public static final PropertiesFileName newTemplatePanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResNewTemplatePanel");
    public static final PropertiesFileName hfmUdfDlgBundle                        = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResHFMUDFDlg");
    public static final PropertiesFileName sqlQueryBuilderBundle                  = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResSQLQueryBuilder");
    public static final PropertiesFileName importExportHubPanelBundle             = new PropertiesFileName("com/brinera/analyzer/gui/dialog/HYAResImportExportHubPanel");

    public static final PropertiesFileName uiReportManagerBundle                  = new PropertiesFileName("com/brinera/analyzer/gui/dialog/reportmanager/HYAResUIReportManager");

    public static final PropertiesFileName chartAxisPanelBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/dialog/charts/HYAResChartAxisPanel");
    public static final PropertiesFileName chartGeneralPanelBundle                = new PropertiesFileName("com/brinera/analyzer/gui/dialog/charts/HYAResChartGeneralPanel");
    public static final PropertiesFileName chartPiePanelBundle                    = new PropertiesFileName("com/brinera/analyzer/gui/dialog/charts/HYAResChartPiePanel");
    public static final PropertiesFileName chartPropertiesPanelBundle             = new PropertiesFileName("com/brinera/analyzer/gui/dialog/charts/HYAResChartPropertiesPanel");
    public static final PropertiesFileName chartSeriesPanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/charts/HYAResChartSeriesPanel");
    public static final PropertiesFileName chartTitlesPanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/charts/HYAResChartTitlesPanel");
    public static final PropertiesFileName chartBubblePanelBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/dialog/charts/HYAResChartBubblePanel");

    public static final PropertiesFileName uiFontChooserBundle                    = new PropertiesFileName("com/brinera/analyzer/gui/font/HYAResUIFontChooser");

    public static final PropertiesFileName pinboardControlPanelBundle             = new PropertiesFileName("com/brinera/analyzer/gui/pinboard/HYAResPinboardControlPanel");
    public static final PropertiesFileName pinboardDesignPanelBundle              = new PropertiesFileName("com/brinera/analyzer/gui/pinboard/HYAResPinboardDesignPanel");
    public static final PropertiesFileName pinDesignerBundle                      = new PropertiesFileName("com/brinera/analyzer/gui/pinboard/HYAResPinDesigner");
    public static final PropertiesFileName pinImagesPanelBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/pinboard/HYAResPinImagesPanel");

    public static final PropertiesFileName spreadsheetDataBundle                  = new PropertiesFileName("com/brinera/analyzer/gui/table/HYAResSpreadsheetData");

    public static final PropertiesFileName povPanelBundle                         = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResPOVPanel");
    public static final PropertiesFileName pvPanelBundle                          = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResPVPanel");

    public static final PropertiesFileName sampleChartScreenBundle                = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResSampleChartScreen");

    public static final PropertiesFileName uiConnectionsBundle                    = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUIConnections");
    public static final PropertiesFileName uiDisplayDataBundle                    = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUIDisplayData");
    public static final PropertiesFileName uiGeneralUserSettingsBundle            = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUIGeneralUserSettings");
    public static final PropertiesFileName uiLookNFeelBundle                      = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUILookNFeel");
    public static final PropertiesFileName uiLookNFeelChartBundle                 = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUILookNFeelChart");
    public static final PropertiesFileName uiLookNFeelDrillingBundle              = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUILookNFeelDrilling");
    public static final PropertiesFileName uiOlapServerBundle                     = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUIOLAPServer");
    public static final PropertiesFileName uiPersonalVariablesBundle              = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUIPersonalVariables");
    public static final PropertiesFileName uiPovUserSettingsBundle                = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUIPovUserSettings");
    public static final PropertiesFileName uiUserSettingsBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/usersettings/HYAResUIUserSettings");

    public static final PropertiesFileName guiUtilBundle                          = new PropertiesFileName("com/brinera/analyzer/gui/util/HYAResGUIUtil");
    public static final PropertiesFileName lookAndFeelBundle                      = new PropertiesFileName("com/brinera/analyzer/gui/util/HYAResLookAndFeel");

    public static final PropertiesFileName olapAdmCubeBundle                      = new PropertiesFileName("com/brinera/analyzer/olap/adm/HYAResOLAPADMCube");
    public static final PropertiesFileName olapAdmQueryBundle                     = new PropertiesFileName("com/brinera/analyzer/olap/adm/HYAResOLAPADMQuery");
    public static final PropertiesFileName olapAdmUtilBundle                      = new PropertiesFileName("com/brinera/analyzer/olap/adm/HYAResOLAPADMUtil");
    public static final PropertiesFileName olapHfmCubeBundle                      = new PropertiesFileName("com/brinera/analyzer/olap/hfm/HYAResOLAPHFMCube");
    public static final PropertiesFileName olapHfmQueryBundle                     = new PropertiesFileName("com/brinera/analyzer/olap/hfm/HYAResOLAPHFMQuery");
    public static final PropertiesFileName olapHfmUtilBundle                      = new PropertiesFileName("com/brinera/analyzer/olap/hfm/HYAResOLAPHFMUtil");
    public static final PropertiesFileName olapEesCubeBundle                      = new PropertiesFileName("com/brinera/analyzer/olap/ees/HYAResOLAPEESCube");
    public static final PropertiesFileName olapEesQueryBundle                     = new PropertiesFileName("com/brinera/analyzer/olap/ees/HYAResOLAPEESQuery");
    public static final PropertiesFileName olapEesUtilBundle                      = new PropertiesFileName("com/brinera/analyzer/olap/ees/HYAResOLAPEESUtil");
    public static final PropertiesFileName olapMsasCubeBundle                     = new PropertiesFileName("com/brinera/analyzer/olap/msolap/HYAResOLAPMSASCube");
    public static final PropertiesFileName olapMsasQueryBundle                    = new PropertiesFileName("com/brinera/analyzer/olap/msolap/HYAResOLAPMSASQuery");
    public static final PropertiesFileName olapMsasUtilBundle                     = new PropertiesFileName("com/brinera/analyzer/olap/msolap/HYAResOLAPMSASUtil");

    public static final PropertiesFileName olapDataBundle                         = new PropertiesFileName("com/brinera/analyzer/olap/common/HYAResOLAPData");
    public static final PropertiesFileName olapSubsetBundle                       = new PropertiesFileName("com/brinera/analyzer/olap/common/HYAResOLAPSubset");
    public static final PropertiesFileName olapSqlCubeBundle                      = new PropertiesFileName("com/brinera/analyzer/olap/sql/HYAResOLAPSQLCube");

    public static final PropertiesFileName baseScreenBundle                       = new PropertiesFileName("com/brinera/analyzer/olapgui/components/HYAResBaseScreen");
    public static final PropertiesFileName filterPanelBundle                      = new PropertiesFileName("com/brinera/analyzer/olapgui/components/HYAResFilterPanel");
    public static final PropertiesFileName infoPanelBundle                        = new PropertiesFileName("com/brinera/analyzer/olapgui/components/HYAResInfoPanel");

    public static final PropertiesFileName singleComboBarBundle                   = new PropertiesFileName("com/brinera/analyzer/gui/paging/HYAResSingleComboBar");

    public static final PropertiesFileName serverMonitorResBundle                 = new PropertiesFileName("com/brinera/analyzer/servermonitor/transport/HYAServerMonitorRes");

    public static final PropertiesFileName analyzerStringsBundle                  = new PropertiesFileName("com/brinera/analyzer/usersession_base/AnalyzerStrings");
    public static final PropertiesFileName helpIdsBundle                          = new PropertiesFileName("com/brinera/analyzer/usersession_base/helpIDs");
    public static final PropertiesFileName baseClientBundle                       = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResBaseClient");
    public static final PropertiesFileName undoManagerBundle                      = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResUndoManager");
    public static final PropertiesFileName adminClientBundle                      = new PropertiesFileName("com/brinera/analyzer/usersession_base/ResAdminClient");
    public static final PropertiesFileName analyzerClientBundle                   = new PropertiesFileName("com/brinera/analyzer/usersession_base/ResAnalyzerClient");
    public static final PropertiesFileName dbFormattingBundle                     = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResDBFormatting");
    public static final PropertiesFileName optionPaneBundle                       = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResOptionPane");
    public static final PropertiesFileName oemBundle                              = new PropertiesFileName("com/brinera/analyzer/usersession_base/HYAResOEM");
    public static final PropertiesFileName csDataSourceBundle                     = new PropertiesFileName("com/brinera/analyzer/usersession_base/client/HYAResCSDataSource");
    public static final PropertiesFileName csUserSessionBundle                    = new PropertiesFileName("com/brinera/analyzer/usersession_base/client/HYAResCSUserSession");

    public static final PropertiesFileName dtoMangerBundle                        = new PropertiesFileName("com/brinera/analyzer/usersession_base/dto/HYAResDTOManger");
    public static final PropertiesFileName dtoCommonBundle                        = new PropertiesFileName("com/brinera/analyzer/usersession_base/dto/HYAResDTOCommon");
    public static final PropertiesFileName dtoCalculationsBundle                  = new PropertiesFileName("com/brinera/analyzer/usersession_base/dto/calculations/HYAResDTOCalculations");
    public static final PropertiesFileName dtoShowHideBundle                      = new PropertiesFileName("com/brinera/analyzer/usersession_base/dto/showhide/HYADTOResShowHide");
    public static final PropertiesFileName dtoSortBundle                          = new PropertiesFileName("com/brinera/analyzer/usersession_base/dto/sorting/HYAResDTOSort");
    public static final PropertiesFileName dtoDefaultFormattingBundle             = new PropertiesFileName("com/brinera/analyzer/usersession_base/dto/defaultformat/HYAResDTODefaultFormatting");

    public static final PropertiesFileName displayDataBundle                      = new PropertiesFileName("com/brinera/analyzer/usersession_base/usersettings/HYAResDisplayData");
    public static final PropertiesFileName exceptionsBundle                       = new PropertiesFileName("com/brinera/analyzer/utils/exception/HYAResExceptions");
    public static final PropertiesFileName reposCreationGuiBundle                 = new PropertiesFileName("com/brinera/analyzer/utils/sql/reposcreationutil/HYAResReposCreationGUI");
    public static final PropertiesFileName reposBundle                            = new PropertiesFileName("com/brinera/analyzer/repository/HYAResRepos");

    /**
     * Unlike cssBundle, this location ends at the css package folder with no file name after it;
     * passed to loadBundle it goes through the same suffix, cache and fallback steps as any other
     * location.
     */
    public static final PropertiesFileName cssPathBundle                          = new PropertiesFileName("com/brinera/analyzer/security/external/css");
    public static final PropertiesFileName securityBundle                         = new PropertiesFileName("com/brinera/analyzer/security/common/HYAResSecurity");

    public static final PropertiesFileName htmlStringsBundle                      = new PropertiesFileName("com/brinera/analyzer/htmlclient/HYAResHTMLStrings");

    /**
     * This is the only location with no package folder in front of its name.
     */
    public static final PropertiesFileName templateStringsBundle                  = new PropertiesFileName("TemplateStrings");


    // Globals
    public static String missingMessage = "Resource for ({0}) not found";

    /**
     * The one bundle this instance serves. It stays null when the constructor gets a null
     * location, when loadBundle returns null or when it throws; getString then reports every key
     * as missing and returns an empty string.
     */
    protected ResourceCatalog  bundle = null;
    /**
     * Icons for this instance only, keyed by resource key rather than by file name. Only images
     * that finished loading are stored, so a key that failed is looked up and loaded again on
     * every call.
     */
    protected Hashtable        iconCache = null;
    /**
     * Built from missingMessage when the instance is created, so a later change to that public
     * static string affects only loaders constructed afterwards. {0} receives the key or the file
     * name that could not be resolved.
     */
    protected MessageFormat    missingFormat = new MessageFormat(missingMessage);

  /**
   * Resolves the bundle once, here; later getString and getIcon calls only read the stored field.
   * The locale goes to loadBundle unchanged, so a null locale gets an empty suffix from
   * localeSuffix.
   */
  public ResourceBundleLoader(PropertiesFileName bundleID, Locale locale)
  {
    // Created before the bundle is loaded, so getIcon never meets a null cache, even for a null
    // location or a failed load.
    iconCache = new Hashtable();

    // The if has no braces: its body is the whole try/catch that follows, and the else below pairs
    // with this if.
    if (bundleID != null)
        try
        {
           // Goes through the static cache, so a second loader for the same location and locale
           // reuses the cached bundle object instead of reading the file again.
           bundle = loadBundle(bundleID, locale );
        }
        catch ( Exception e ) {
          // The locale in this message comes from Locale.getDefault(), and the exception is
          // printed on the next line after the message.
          String msg = bundleID.getLocalizedFileName() + " Resource not found for Location: " + Locale.getDefault().toString();
          System.err.println(msg + "\n" + e.toString() );
          bundle = null;
        }
           
    else
    {
       // A null location is only printed. The instance can still be used, and every getString call
       // on it shows the missing-resource dialog and returns an empty string.
       System.out.println("Error: null bundleID requested.");
    }
  }

  // a shortcut that loads the bundle for the current Locale
  public static ResourceCatalog getBundle(PropertiesFileName bundleID)
  {
      // The locale is read from LocalizedResources on every call rather than stored. Bundles for
      // each locale stay cached under their own paths, so switching back to an earlier locale
      // finds its bundle in the cache.
      return loadBundle(bundleID, LocalizedResources.getCurrentLocale());
  }

   /**
    * Loads a ResourceCatalog Bundle from the Given Package Location and locale.
    * If the requested resource isn't found, a default resource bundle is returned
    * (the one that ends with no locale suffix (e.g HYAResAdminMultiDBTreePanel)).
    * Note that our convention for (potentially) localized bundles is: HYAResAdminMultiDBTreePanel,
    * is the default language one, and all others are named: HYAResAdminMultiDBTreePanel_fr etc.
    * Loaded bundles are cached by their path.
    * 
    * @param  bundleID  Package Location of the Resource to load
    * @param  locale    The requested Locale
    * @return           The Given ResourceCatalog. Null is returned if no bundle is found
    */
  public static ResourceCatalog loadBundle(PropertiesFileName bundleID, Locale locale)
  {
      ResourceCatalog bundle = null;

      // A null location, or one with no localized name, returns null at once without touching the
      // cache or logging anything.
      if ( bundleID == null || bundleID.getLocalizedFileName() == null )
           return bundle;  // return null
           
      // localeSuffix returns an empty suffix for English, for a null locale and for any unlisted
      // locale such as Italian. Those requests then make their first load with the second
      // loadPropertyResource argument set to true, the same flag the fallback always uses.
      String locSuffix = localeSuffix(locale);     // will be the empty string for default locale
      if (locSuffix == null) locSuffix = "";       // just in case
      
      // The suffix is stored on the shared PropertiesFileName before getLocalizedFileName() is read for the cache
      // lookup and the load, so anything the location derives from it is already in place; moving
      // this call below the lookup would use the suffix left by the previous call. Because the
      // constants above are single static instances shared by all threads, the suffix is set and
      // the path read under a lock on the location, and only that path is used below.
      String locPath;
      synchronized (bundleID)
      {
          bundleID.setSuffix(locSuffix);
          locPath = bundleID.getLocalizedFileName();
      }
      
      // Hashtable synchronizes each call separately. Two threads that miss the cache together can
      // both load the file; each returns the bundle it loaded, and the later put replaces the
      // earlier entry.
      bundle = (ResourceCatalog)bundleCache.get(locPath);
      // A cache hit skips both loads, setFileName and the logging. The cached object is returned
      // as is, so every caller asking for this path shares one bundle instance.
      if ( bundle == null )
      {
          try
          {
              // Set before anything in the try can throw, so both the missing-bundle log line and
              // the catch block below can call locale.getLanguage() even when the caller passed
              // null.
              if (locale == null)  locale = Locale.getDefault();  // just in case
              
              // Try to find a language specific bundle for the given locale
              bundle = HYAUtil.loadPropertyResource( locPath, (locSuffix.length() == 0) ) ;  
              
              // If we didn't find a locale specific Bundle, return the non-locale specific one (the default Language Bundle)
              if (bundle == null) 
              {
                  // For a German request the suffix is _de and the first attempt uses that
                  // suffixed path. Only when that attempt returns null is the base name tried,
                  // with the flag set to true as for an English request.
                  bundle = HYAUtil.loadPropertyResource( bundleID.getBaseFileName(), true ) ;
              }
              
              // A bundle found through the default-path fallback is still cached under getLocalizedFileName(),
              // so later requests for this locale get the default-language bundle straight from
              // the cache and the localized one is not tried again. A miss is never cached: every
              // later call repeats both loads and logs again.
              if (bundle != null)
              {
                  // Let the bundle know who it is for example when we have to call loadDefaultBundle()
                  bundle.setFileName(bundleID);          
                  
                  // We found one, add it to the cache (a quick way back)
                  bundleCache.put(locPath, bundle);
              }
              else
                 HYAUtil.logWithTimestamp("Resource Bundle Missing: " + locPath + " for requested Locale " + locale.getLanguage(), true );
          }
          catch (Exception e)
          {
              // The exception itself is not printed. If it was thrown after a load had already
              // returned a bundle, for example by setFileName or put, that uncached bundle is
              // still returned; otherwise the result is null.
              System.out.println("Exception while loading Resource Class, " + locPath + ", for requested Locale, " + locale.getLanguage() );
          }
      }
      // Null whenever both loads fail. The constructor stores that null in its field, and
      // getBundle hands it straight to its caller.
      return bundle;
  }

  /**
   * Loads a default (non-localized) ResourceCatalog bundle from the Given Package Location.
   * For fast access, once a bundle is found its cached for later use.
   * 
   * @param  bundleID  Package Location of the Resource to load
   * @return           The Given ResourceCatalog. Null is returned if no bundle is found
   */
  public static ResourceCatalog loadDefaultBundle(PropertiesFileName bundleID)
  {
      // Ignores the locale suffix entirely. Bundles go into the same cache as localized ones,
      // keyed by getBaseFileName().
      ResourceCatalog bundle = null;

      // Checks getBaseFileName() rather than the localized name, because no locale suffix is used
      // on this path.
      if ( bundleID == null || bundleID.getBaseFileName() == null )
           return bundle;  // return null
           
      // loadBundle and this method store their entries in one table. Any bundle already stored
      // under the base name by either method is returned here without a read.
      bundle = (ResourceCatalog)bundleCache.get(bundleID.getBaseFileName());
      if ( bundle == null )
      {
          try
          {
              // Open the default non-localized Bundles (e.g HYAResAdminMultiDBTreePanel vs HYAResAdminMultiDBTreePanel_fr etc.)
              bundle = HYAUtil.loadPropertyResource( bundleID.getBaseFileName(), true ) ;  
              
              // setFileName records the location on the bundle; lookupString later gets it back
              // through rs.getFileName() to find the default bundle.
              if (bundle != null)
              {
                  // Let the bundle know who it is
                  bundle.setFileName(bundleID);          
                  
                  // We found one, add it to the cache (a quick way back)
                  bundleCache.put(bundleID.getBaseFileName(), bundle);
              }
              else
                 HYAUtil.logWithTimestamp("Resource Bundle Missing: " + bundleID.getBaseFileName(), true );
          }
          catch (Exception e)
          {
              System.out.println("Exception while loading Resource Class, " + bundleID.getLocalizedFileName());
          }
      }
      // Null when the base file is missing or the load threw. Misses are never cached, so each
      // later call repeats the load and logs again.
      return bundle;
  }

  /**
   * Given a list of locale's (such as on the client side from AWT or Swing), finds the
   * first one we have resources for.  Most locales are matched on the language code only;
   * Chinese and Brazilian Portuguese are matched on the full locale. If no match is found,
   * then ENGLISH is returned.
   * 
   * @param   locs       Enumeration of Locale's
   * @return  Locale     The locale to use for all resources.
   *
   */
   public static Locale matchLocale(Enumeration locs)
   {
       // Stays null until a listed locale is seen. The loop stops at the first match, so the order
       // of the enumeration decides which locale wins.
       Locale    locale   = null;
       Locale    aLoc     = null;
       
       try {
           boolean found = false;
           // For the enumeration it_IT, de_AT, fr_FR, the Italian entry fails every test, de_AT
           // passes on its language and ends the loop, and fr_FR is never read.
           while (locs.hasMoreElements() && found == false)
           {
               // An element that is not a Locale throws ClassCastException here, and the catch
               // below turns that into English. Later entries that would have matched are never
               // reached.
               aLoc = (Locale)locs.nextElement();
           
               // The language tests accept any country, so fr_CA matches as French. The Chinese
               // and Brazilian Portuguese tests compare the whole toString() value instead, so
               // zh_HK and pt_PT fall through every branch.
               if (aLoc.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
                   found = true;
               else
               if (aLoc.getLanguage().equalsIgnoreCase(Locale.FRENCH.getLanguage()))
                   found = true;
               else
               if (aLoc.getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
                   found = true;
               else
               if (aLoc.getLanguage().equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
                   found = true;
               else
               if (aLoc.toString().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.toString()))
                   found = true;
               else
               if (aLoc.toString().equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.toString()))
                   found = true;
               else
               if (aLoc.getLanguage().equalsIgnoreCase(Locale.KOREAN.toString()))
                   found = true;
               else
               if (aLoc.toString().equalsIgnoreCase("pt_BR"))
                   found = true;
               else
               if (aLoc.getLanguage().equalsIgnoreCase("ru"))
                   found = true;
               else
               if (aLoc.getLanguage().equalsIgnoreCase("es"))
                   found = true;
               else
               if (aLoc.getLanguage().equalsIgnoreCase("tr"))
                   found = true;
               
               // The caller gets the enumeration's own Locale object, country and variant
               // included; de_AT is returned as de_AT, not as plain German.
               if (found) 
                   locale = aLoc;          // use this one if it matches
           }
           
           // Null here means the enumeration was empty or held no listed locale.
           if (locale == null) 
           {
               // Printed to standard output, not to the timestamped log that loadBundle uses for
               // missing bundles.
               System.out.println("No matching Locale found for the Client request. English Locale used.");
               locale = Locale.ENGLISH;
           }
       }
       catch (Exception e)
       {
           // Also reached through a NullPointerException from a null enumeration or a null
           // element, so either of those returns English as well.
           System.out.println("Exception while finding a matching Locale for the Client request: " + e.getMessage());
           locale = Locale.ENGLISH;
       }
       
       // Never null: every path keeps a matched locale or ends with Locale.ENGLISH.
       return locale;
   }

   /**
    * Returns the Resource Bundle Name Suffix for the given Locale.  This is typically used
    * when loading a localized bundle (e.g. HYAResAdminMultiDBTreePanel_de).  For the default Locale
    * (en), a null locale or an unsupported one, a blank string is returned.   
    * @param  locale  The requested Locale
    * @return         The bundle name suffix, e.g. "_de"
    */
   public static String localeSuffix(Locale locale)
   {
       // Starts empty, so English, a null locale and unlisted locales all return the default
       // suffix without a branch of their own.
       String suffix = "";
       
       try {
           // The tests run in the same order and with the same whole-string rules as matchLocale.
           // Any locale matchLocale accepts gets its suffix here, and English gets an empty one;
           // adding a language means adding a branch to both methods.
           if (locale != null)
           {
               // Country is ignored for the language tests: en_GB and en_US both give an empty
               // suffix, and de_CH gives _de.
               if (locale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
                   suffix = "";                       // English is our default language, no locale extension
               else
               if (locale.getLanguage().equalsIgnoreCase(Locale.FRENCH.getLanguage()))
                   suffix = "_fr";
               else
               if (locale.getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
                   suffix = "_de";
               else
               if (locale.getLanguage().equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
                   suffix = "_ja";
               else
               if (locale.toString().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.toString()))
                   suffix = "_zh_CN";
               else
               if (locale.toString().equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.toString()))
                   suffix = "_zh_TW";
               else
               if (locale.getLanguage().equalsIgnoreCase(Locale.KOREAN.toString()))
                   suffix = "_ko";
               else
               if (locale.toString().equalsIgnoreCase("pt_BR"))
                   suffix = "_pt_BR";
               else
               if (locale.getLanguage().equalsIgnoreCase("ru"))
                   suffix = "_ru";
               else
               if (locale.getLanguage().equalsIgnoreCase("es"))
                   suffix = "_es";
               else
               if (locale.getLanguage().equalsIgnoreCase("tr"))
                   suffix = "_tr";
           }
       }
       catch (Exception e)
       {
           // An exception can only come from the comparisons, before any assignment, so the suffix
           // stays empty and loading uses the default-language name.
           System.out.println("Exception while finding a matching Locale for the Client request: " + e.getMessage());
       }
       
       return suffix;
   }
   
   /* Given a Resource Key and two dynamic arguments, return the localized value. The
    * two arguments are inserted as {0} and {1} as defined in the resource value string.
    * An empty string is returned if the resource can't be found or formatted.
    */
   public static String formatTwo(ResourceCatalog bundle, String key, String a, String b)
   {
       // The fixed two-slot array maps a to {0} and b to {1}. A value of Cannot open {0} on {1},
       // with a = Sales and b = Q1, formats as Cannot open Sales on Q1.
       String args[] = new String[2];
       
       args[0] = a;   
       args[1] = b;   
       
       // The cast picks the Object[] parameter. Null strings are passed on, and MessageFormat
       // prints a null argument as the word null.
       return formatArgs(bundle, key, (Object [])args);
   }

   /*
    * Formats the resource value for the given key with the given arguments.
    * An empty string is returned if the resource can't be found or formatted.
    */
   public static String formatArgs(ResourceCatalog bundle, String key, Object[] args)
   {
       // Returned unchanged when the bundle is null, when the lookup throws or when the pattern is
       // invalid, so callers never receive null.
       String result = "";
       
       // The value is parsed as a MessageFormat pattern, so a single apostrophe starts quoted
       // text. A value such as can't open {0} prints cant open {0} with no substitution, so
       // apostrophes have to be doubled to appear. A placeholder without a matching argument, such
       // as {2} when two are given, is printed as {2}.
       try
       {
           // Set up the Message format using the resource string we're going to format
           MessageFormat msg = new MessageFormat( bundle.getString(key) );
           
           // Format using the passed arguments
           result = msg.format(args);
       }
       catch (Exception e)
       {
           // Only the key is printed; the exception and the bundle location are not shown.
           System.out.println("Couldn't find Resource: " + key);
       }
       
       return result;
   }

   /**
    * Unlike formatArgs, a missing key here also shows an error dialog through DialogUtil. The
    * method never returns null: a null value, a missing key or a null bundle, which throws
    * NullPointerException on bundle.getString, all end with an empty string.
    */
   public String getString( String key )
   {
      try
      {
          String msg = bundle.getString(key);
          // A null value and an exception show the same dialog text, and both fall through to the
          // empty-string return at the end.
          if (msg != null)
              return msg;
          else
              DialogUtil.showError("Couldn't find Resource: " + key);
      }
      catch (Exception e)
      {
          DialogUtil.showError("Couldn't find Resource: " + key);
      }

      return "";
   }

   /**
    * Looks up the given key in the default (non-localized) bundle for the
    * location of the given bundle.
    * 
    * @param rs    The bundle whose location is used
    * @param key   The resource key
    * @return      The value found in the default bundle
    */
  public static String lookupString( ResourceCatalog rs, String key )
   {
       // We always use the default Resource class for the lookup
       return (loadDefaultBundle( rs.getFileName() ).getString(key));
   }

   /**
    * Resolves the key to an image file name through getString, loads that file from the fixed
    * image folder, and caches the icon for this instance once it is fully loaded. Returns null for
    * a null key, a missing or blank name, a null from loadIcon or an image that did not finish
    * loading.
    */
   public ImageIcon getIcon( String key )
   {
      ImageIcon icon = null;
      String    name = null;
      
      // A null key is rejected before the cache lookup, because Hashtable.get throws
      // NullPointerException on a null key.
      if (key == null)
          return null;
      
      // Try cache first
      icon = (ImageIcon)iconCache.get(key);
      // A cache hit skips getString, so a key that loaded once never shows the missing-resource
      // dialog again for this instance.
      if ( icon != null )
          return icon;

      // Not found, load the Icon
      name = getString(key);

      // Locate icon
      if ( ( name == null ) || ( name.trim().length() == 0 ) )
      {
         // A missing key reaches here after getString has already shown its dialog and returned an
         // empty string, so it is reported twice. With the default missingMessage, stderr gets
         // Resource for (key) not found. A value made only of spaces also lands here, because of
         // the trim.
         Object[] args = new Object[1];
         args[0] = key;

         System.err.println(missingFormat.format(args));
         icon = null;
      }
      else
      {
          // The resource value is a file name relative to this fixed image folder, e.g. "open.gif"
          // gives com/brinera/analyzer/images/analyzerclient/open.gif.
          icon = HYAUtil.loadIcon( "com/brinera/analyzer/images/analyzerclient/" + name);

          // Only a non-null icon reaches the status check; a null from loadIcon is returned
          // without any message.
          if (icon != null)
          {
              // Found and loaded. Add to cache
              if ( icon.getImageLoadStatus() != MediaTracker.COMPLETE )
              {
                 // Anything other than MediaTracker.COMPLETE, such as ERRORED or ABORTED, drops
                 // the icon. The message then names the file, not the key.
                 Object[] args = new Object[1];
                 args[0] = name;

                 System.err.println(missingFormat.format(args));
                 // Nothing is cached for this key, so the next call reads the name and loads the
                 // file again.
                 icon = null;
              }
              else
                 iconCache.put( key, icon );
          }
      }
      return icon;
   }

  /**
   * Returns the raw bytes of the same file getIcon would load for this key. The file is read again
   * on every call, with no cache and no check that the bytes form an image.
   */
  public byte[] getIconBytes( String key )
  {
      String name = null;
      
      // A null key returns null before getString runs, so no dialog is shown for it.
      if (key == null)
          return null;
      
      // Look up the icon file name
      name = getString(key);

      // Locate icon
      if ( ( name == null ) || ( name.trim().length() == 0 ) )
      {
         Object[] args = new Object[1];
         args[0] = key;

         // As in getIcon, a missing key is reported twice, once by getString's dialog and once by
         // this stderr line.
         System.err.println(missingFormat.format(args));
         return null;
      }
      else
      {
          // The folder prefix matches the one in getIcon, so both methods resolve a key to the
          // same file. The result is whatever readResourceBytes returns for that path.
          return HYAUtil.readResourceBytes("com/brinera/analyzer/images/analyzerclient/" + name);
      }
  }
}
