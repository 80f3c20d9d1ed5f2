package com.brinera.analyzer.resource;

import com.brinera.analyzer.gui.util.LocaleUtil;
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
    public static final BundleLocation csxBaseBundle                          = new BundleLocation("com/brinera/analyzer/analyzer_base/client/HYAResCSX_Base");
    /**
     * Every constant is one shared instance handed to loadBundle, which changes its locale suffix
     * on each call, so the suffix held by a constant is not fixed.
     */
    public static final BundleLocation analyzerConstsBundle                   = new BundleLocation("com/brinera/analyzer/analyzer_base/client/HYAResAnalyzerConsts");

    public static final BundleLocation fdComponentTreeViewBundle              = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDComponentTreeViewFrame");
    public static final BundleLocation fdContentPanelBundle                   = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDContentPanel");
    public static final BundleLocation fdFormDesignerFrameBundle              = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDFormDesignerFrame");
    public static final BundleLocation fdFormDesignerToolbarBundle            = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDFormDesignerToolbar");
    public static final BundleLocation fdJHandleBundle                        = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDJHandle");
    public static final BundleLocation fdServiceDispatcherBundle              = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDServiceDispatcher");
    public static final BundleLocation fdSubscriptionControllerBundle         = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDSubscriptionController");
    public static final BundleLocation fdToolbarContainerBundle               = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDToolbarAndDesignPanelContainer");
    public static final BundleLocation fdToolBarItemBundle                    = new BundleLocation("com/brinera/analyzer/formdesigner/HYAResFDToolBarItem");

    public static final BundleLocation printJobBundle                         = new BundleLocation("com/brinera/analyzer/printing/HYAResPrintJob");

    public static final BundleLocation baseNodeBundle                         = new BundleLocation("com/brinera/analyzer/gui/HYAResBaseNode");
    public static final BundleLocation editFontActionBundle                   = new BundleLocation("com/brinera/analyzer/gui/HYAResEditFontAction");
    public static final BundleLocation guiConnectionManagerBundle             = new BundleLocation("com/brinera/analyzer/gui/HYAResGUIConnectionManager");
    public static final BundleLocation guiReportBundle                        = new BundleLocation("com/brinera/analyzer/gui/HYAResGUIReport");        
    public static final BundleLocation cellContentStringsBundle		      = new BundleLocation("com/brinera/analyzer/gui/HYAResCellContentStrings");
    public static final BundleLocation pinImageBundle                         = new BundleLocation("com/brinera/analyzer/gui/HYAResPinImage");
    public static final BundleLocation spreadSheetScreenBundle                = new BundleLocation("com/brinera/analyzer/gui/HYAResSpreadSheetScreen");
    public static final BundleLocation trafficLightControlBundle              = new BundleLocation("com/brinera/analyzer/gui/HYAResTrafficLightControl");
    public static final BundleLocation viewDisplayBundle                      = new BundleLocation("com/brinera/analyzer/gui/HYAResViewDisplay");
    public static final BundleLocation sqlViewDisplayBundle                   = new BundleLocation("com/brinera/analyzer/gui/HYAResSQLViewDisplay");
    public static final BundleLocation guiStringsBundle                       = new BundleLocation("com/brinera/analyzer/gui/HYAUIGuiStrings");
    public static final BundleLocation pinboardScreenBundle                   = new BundleLocation("com/brinera/analyzer/gui/HYAResPinboardScreen");
    public static final BundleLocation reportFileFilterBundle                 = new BundleLocation("com/brinera/analyzer/gui/HYAResReportFileFilter");

    public static final BundleLocation addRemovePanelBundle                   = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResAddRemovePanel");
    public static final BundleLocation adminMultiDbFolderBundle               = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResAdminMultiDBFolder");
    public static final BundleLocation adminMultiReportGrpFolderBundle        = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResAdminMultiReportGrpFolder");
    public static final BundleLocation adminMultiRoleFolderBundle             = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResAdminMultiRoleFolder");
    public static final BundleLocation adminMultiUserFolderBundle             = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResAdminMultiUserFolder");
    public static final BundleLocation adminMultiUserGrpFolderBundle          = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResAdminMultiUserGrpFolder");
    public static final BundleLocation adminPropertiesPanelBundle             = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResAdminPropertiesPanel");
    public static final BundleLocation databasePropsPanelBundle               = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResDatabasePropsPanel");
    public static final BundleLocation reportGroupPropsPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResReportGroupPropsPanel");
    public static final BundleLocation rolePropsPanelBundle                   = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResRolePropsPanel");
    public static final BundleLocation userGroupPropsPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResUserGroupPropsPanel");
    public static final BundleLocation userPropsPanelBundle                   = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResUserPropsPanel");
    public static final BundleLocation importUsersPanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/administrator/HYAResImportUsersPanel");

    public static final BundleLocation chartDataBundle                        = new BundleLocation("com/brinera/analyzer/gui/chart/HYAResChartData");
    public static final BundleLocation chartPropDlgBundle                     = new BundleLocation("com/brinera/analyzer/gui/chart/HYAResChartPropDlg");

    public static final BundleLocation adminImportPanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResAdminImportPanel");
    public static final BundleLocation hfmOrgByPeriodPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResHFMOrgByPeriodPanel");
    public static final BundleLocation systemSettingsPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResSystemSettingsPanel");
    public static final BundleLocation adminHubPanelBundle                    = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResAdminHubPanel");
    public static final BundleLocation adminBabelfishPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResAdminBabelfishPanel");    
    public static final BundleLocation calcsManagerDlgPanelBundle             = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResCalcsManagerDlgPanel");
    public static final BundleLocation dtoManagerDlgPanelBundle               = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDTOManagerDlgPanel");
    public static final BundleLocation changePasswordPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResChangePasswordPanel");
    public static final BundleLocation confirmRemoveDataSourcePanelBundle     = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResConfirmRemoveDataSourcePanel");
    public static final BundleLocation connectionMapperPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResConnectionMapperPanel");
    public static final BundleLocation cubeNavPanelBundle                     = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResCubeNavPanel");
    public static final BundleLocation dataFormatDlgPanelBundle               = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDataFormatDlgPanel");
    public static final BundleLocation datasourceLinkPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDatasourceLinkPanel");
    public static final BundleLocation dateTimeSeriesDlgBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDateTimeSeriesDlg");
    public static final BundleLocation defineCalcDlgPanelBundle               = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDefineCalcDlgPanel");
    public static final BundleLocation dialogFactoryBundle                    = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDialogFactory");
    public static final BundleLocation dimBrowserPanelBundle                  = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDimBrowserPanel");
    public static final BundleLocation drillLinkDlgBundle                     = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDrillLinkDlg");
    public static final BundleLocation dtInfoPanelBundle		      = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResDTInfoPanel");
    public static final BundleLocation editHtmlComponentPanelBundle           = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResEditHTMLComponentPanel");
    public static final BundleLocation errorExceptionDlgBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResErrorExceptionDlg");
    public static final BundleLocation essbaseLoginPanelBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResEssbaseLoginPanel");
    public static final BundleLocation msolapLoginPanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResMSOLAPLoginPanel");
    public static final BundleLocation executableButtonPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResExecutableButtonPanel");
    public static final BundleLocation formatChooserPanelBundle               = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResFormatChooserPanel");
    public static final BundleLocation formatDataCellPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResFormatDataCellPanel");
    public static final BundleLocation formatDataPanelBundle                  = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResFormatDataPanel");
    public static final BundleLocation formatEditSelectionsPanelBundle        = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResFormatEditSelectionsPanel");
    public static final BundleLocation formatDataCellTabPanelBundle           = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResFormatDataCellTabPanel");
    public static final BundleLocation formatDataMainBundle                   = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResFormatDataMain");
    public static final BundleLocation formatDataFontPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResFormatDataFontPanel");
    public static final BundleLocation genericAppDialogBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResGenericAppDialog");
    public static final BundleLocation getConnectionPanelBundle               = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResGetConnectionPanel");
    public static final BundleLocation instancePermsPanelBundle               = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResInstancePermsPanel");
    public static final BundleLocation jLabelEditorPanelBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResJLabelEditorPanel");
    public static final BundleLocation jSplitPaneEditorPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResJSplitPaneEditorPanel");
    public static final BundleLocation jTextAreaEditorPanelBundle             = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResJTextAreaEditorPanel");
    public static final BundleLocation linkDlgPanelBundle                     = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResLinkDlgPanel");
    public static final BundleLocation loadGraphicPanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResLoadGraphicPanel");
    public static final BundleLocation loginPanelBundle                       = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResLoginPanel");
    public static final BundleLocation memberSearchPanelBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResMemberSearchPanel");
    public static final BundleLocation migrationPanelBundle                   = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResMigrationPanel");
    public static final BundleLocation olapAdmColSelectPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPADMColSelectPanel");
    public static final BundleLocation olapAdmRestrictColumnsDlgBundle        = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPADMRestrictColumnsDlg");
    public static final BundleLocation olapAdmRestrictDlgBundle               = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPADMRestrictDlg");
    public static final BundleLocation olapAdmSubsetDlgBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPADMSubsetDlg");
    public static final BundleLocation olapAdmTopBotSelectDlgBundle           = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPADMTopBotSelectDlg");
    public static final BundleLocation olapDatabaseInfoPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabaseInfoPanel");
    public static final BundleLocation olapDatabaseMeasuresPanelBundle        = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabaseMeasuresPanel");
    public static final BundleLocation olapDatabasePropertiesPanelBundle      = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabasePropertiesPanel");
    public static final BundleLocation olapDatabaseSecurityPanelBundle        = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPDatabaseSecurityPanel");
    public static final BundleLocation olapListDatabasesPanelBundle           = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResOLAPListDatabasesPanel");
    public static final BundleLocation printPanelBundle                       = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResPrintPanel");
    public static final BundleLocation printPreviewPanelBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResPrintPreviewPanel");
    public static final BundleLocation relationalDtModelPanelBundle           = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResRelationalDTModelPanel");
    public static final BundleLocation reportGroupChooserPanelBundle          = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResReportGroupChooserPanel");
    public static final BundleLocation reportGrpBundle                        = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResReportGrp");
    public static final BundleLocation roleBundle                             = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResRole");
    public static final BundleLocation cssBundle                              = new BundleLocation("com/brinera/analyzer/security/external/css/HYAResCss");
    public static final BundleLocation userBundle                             = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResUser");
    public static final BundleLocation userGroupBundle                        = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResUserGroup");
    public static final BundleLocation relatedContentPropsPanelBundle         = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResRelatedContentPropsPanel");
    public static final BundleLocation reportGrpPropertiesPanelBundle         = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResReportGrpPropertiesPanel");
    public static final BundleLocation reportPropertiesPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResReportPropertiesPanel");
    public static final BundleLocation serviceDispatcherPanelBundle           = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResServiceDispatcherPanel");
    public static final BundleLocation showHideDlgPanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResShowHideDlgPanel");
    public static final BundleLocation sortDlgPanelBundle                     = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResSortDlgPanel");
    public static final BundleLocation spreadSettingsPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResSpreadSettingsPanel");
    public static final BundleLocation subscriptionControllerSelectMemberPanelBundle 
                                                                              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResSubscriptionControllerSelectMemberPanel");
    public static final BundleLocation tableColumnWidthPanelBundle            = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResTableColumnWidthPanel");
    public static final BundleLocation trafficLightingDlgPanelBundle          = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResTrafficLightingDlgPanel");
    public static final BundleLocation virtCubeConnectBundle                  = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResVirtCubeConnect");
    public static final BundleLocation virtCubeLevelEditorBundle              = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResVirtCubeLevelEditor");
    public static final BundleLocation virtCubeLookupBundle                   = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResVirtCubeLookup");
    public static final BundleLocation virtCubePropBundle                     = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResVirtCubeProp");
    public static final BundleLocation virtCubeTreePanelBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResVirtCubeTreePanel");
    public static final BundleLocation viewDisplayEditorPanelBundle           = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResViewDisplayEditorPanel");
    public static final BundleLocation newTemplatePanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResNewTemplatePanel");
    public static final BundleLocation hfmUdfDlgBundle                        = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResHFMUDFDlg");
    public static final BundleLocation sqlQueryBuilderBundle                  = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResSQLQueryBuilder");
    public static final BundleLocation importExportHubPanelBundle             = new BundleLocation("com/brinera/analyzer/gui/dialog/HYAResImportExportHubPanel");

    public static final BundleLocation uiReportManagerBundle                  = new BundleLocation("com/brinera/analyzer/gui/dialog/reportmanager/HYAResUIReportManager");

    public static final BundleLocation chartAxisPanelBundle                   = new BundleLocation("com/brinera/analyzer/gui/dialog/charts/HYAResChartAxisPanel");
    public static final BundleLocation chartGeneralPanelBundle                = new BundleLocation("com/brinera/analyzer/gui/dialog/charts/HYAResChartGeneralPanel");
    public static final BundleLocation chartPiePanelBundle                    = new BundleLocation("com/brinera/analyzer/gui/dialog/charts/HYAResChartPiePanel");
    public static final BundleLocation chartPropertiesPanelBundle             = new BundleLocation("com/brinera/analyzer/gui/dialog/charts/HYAResChartPropertiesPanel");
    public static final BundleLocation chartSeriesPanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/charts/HYAResChartSeriesPanel");
    public static final BundleLocation chartTitlesPanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/charts/HYAResChartTitlesPanel");
    public static final BundleLocation chartBubblePanelBundle                 = new BundleLocation("com/brinera/analyzer/gui/dialog/charts/HYAResChartBubblePanel");

    public static final BundleLocation uiFontChooserBundle                    = new BundleLocation("com/brinera/analyzer/gui/font/HYAResUIFontChooser");

    public static final BundleLocation pinboardControlPanelBundle             = new BundleLocation("com/brinera/analyzer/gui/pinboard/HYAResPinboardControlPanel");
    public static final BundleLocation pinboardDesignPanelBundle              = new BundleLocation("com/brinera/analyzer/gui/pinboard/HYAResPinboardDesignPanel");
    public static final BundleLocation pinDesignerBundle                      = new BundleLocation("com/brinera/analyzer/gui/pinboard/HYAResPinDesigner");
    public static final BundleLocation pinImagesPanelBundle                   = new BundleLocation("com/brinera/analyzer/gui/pinboard/HYAResPinImagesPanel");

    public static final BundleLocation spreadsheetDataBundle                  = new BundleLocation("com/brinera/analyzer/gui/table/HYAResSpreadsheetData");

    public static final BundleLocation povPanelBundle                         = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResPOVPanel");
    public static final BundleLocation pvPanelBundle                          = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResPVPanel");

    public static final BundleLocation sampleChartScreenBundle                = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResSampleChartScreen");

    public static final BundleLocation uiConnectionsBundle                    = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUIConnections");
    public static final BundleLocation uiDisplayDataBundle                    = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUIDisplayData");
    public static final BundleLocation uiGeneralUserSettingsBundle            = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUIGeneralUserSettings");
    public static final BundleLocation uiLookNFeelBundle                      = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUILookNFeel");
    public static final BundleLocation uiLookNFeelChartBundle                 = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUILookNFeelChart");
    public static final BundleLocation uiLookNFeelDrillingBundle              = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUILookNFeelDrilling");
    public static final BundleLocation uiOlapServerBundle                     = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUIOLAPServer");
    public static final BundleLocation uiPersonalVariablesBundle              = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUIPersonalVariables");
    public static final BundleLocation uiPovUserSettingsBundle                = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUIPovUserSettings");
    public static final BundleLocation uiUserSettingsBundle                   = new BundleLocation("com/brinera/analyzer/gui/usersettings/HYAResUIUserSettings");

    public static final BundleLocation guiUtilBundle                          = new BundleLocation("com/brinera/analyzer/gui/util/HYAResGUIUtil");
    public static final BundleLocation lookAndFeelBundle                      = new BundleLocation("com/brinera/analyzer/gui/util/HYAResLookAndFeel");

    public static final BundleLocation olapAdmCubeBundle                      = new BundleLocation("com/brinera/analyzer/olap/adm/HYAResOLAPADMCube");
    public static final BundleLocation olapAdmQueryBundle                     = new BundleLocation("com/brinera/analyzer/olap/adm/HYAResOLAPADMQuery");
    public static final BundleLocation olapAdmUtilBundle                      = new BundleLocation("com/brinera/analyzer/olap/adm/HYAResOLAPADMUtil");
    public static final BundleLocation olapHfmCubeBundle                      = new BundleLocation("com/brinera/analyzer/olap/hfm/HYAResOLAPHFMCube");
    public static final BundleLocation olapHfmQueryBundle                     = new BundleLocation("com/brinera/analyzer/olap/hfm/HYAResOLAPHFMQuery");
    public static final BundleLocation olapHfmUtilBundle                      = new BundleLocation("com/brinera/analyzer/olap/hfm/HYAResOLAPHFMUtil");
    public static final BundleLocation olapEesCubeBundle                      = new BundleLocation("com/brinera/analyzer/olap/ees/HYAResOLAPEESCube");
    public static final BundleLocation olapEesQueryBundle                     = new BundleLocation("com/brinera/analyzer/olap/ees/HYAResOLAPEESQuery");
    public static final BundleLocation olapEesUtilBundle                      = new BundleLocation("com/brinera/analyzer/olap/ees/HYAResOLAPEESUtil");
    public static final BundleLocation olapMsasCubeBundle                     = new BundleLocation("com/brinera/analyzer/olap/msolap/HYAResOLAPMSASCube");
    public static final BundleLocation olapMsasQueryBundle                    = new BundleLocation("com/brinera/analyzer/olap/msolap/HYAResOLAPMSASQuery");
    public static final BundleLocation olapMsasUtilBundle                     = new BundleLocation("com/brinera/analyzer/olap/msolap/HYAResOLAPMSASUtil");

    public static final BundleLocation olapDataBundle                         = new BundleLocation("com/brinera/analyzer/olap/common/HYAResOLAPData");
    public static final BundleLocation olapSubsetBundle                       = new BundleLocation("com/brinera/analyzer/olap/common/HYAResOLAPSubset");
    public static final BundleLocation olapSqlCubeBundle                      = new BundleLocation("com/brinera/analyzer/olap/sql/HYAResOLAPSQLCube");

    public static final BundleLocation baseScreenBundle                       = new BundleLocation("com/brinera/analyzer/olapgui/components/HYAResBaseScreen");
    public static final BundleLocation filterPanelBundle                      = new BundleLocation("com/brinera/analyzer/olapgui/components/HYAResFilterPanel");
    public static final BundleLocation infoPanelBundle                        = new BundleLocation("com/brinera/analyzer/olapgui/components/HYAResInfoPanel");

    public static final BundleLocation singleComboBarBundle                   = new BundleLocation("com/brinera/analyzer/gui/paging/HYAResSingleComboBar");

    public static final BundleLocation serverMonitorResBundle                 = new BundleLocation("com/brinera/analyzer/servermonitor/transport/HYAServerMonitorRes");

    public static final BundleLocation analyzerStringsBundle                  = new BundleLocation("com/brinera/analyzer/usersession_base/AnalyzerStrings");
    public static final BundleLocation helpIdsBundle                          = new BundleLocation("com/brinera/analyzer/usersession_base/helpIDs");
    public static final BundleLocation baseClientBundle                       = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResBaseClient");
    public static final BundleLocation undoManagerBundle                      = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResUndoManager");
    public static final BundleLocation adminClientBundle                      = new BundleLocation("com/brinera/analyzer/usersession_base/ResAdminClient");
    public static final BundleLocation analyzerClientBundle                   = new BundleLocation("com/brinera/analyzer/usersession_base/ResAnalyzerClient");
    public static final BundleLocation dbFormattingBundle                     = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResDBFormatting");
    public static final BundleLocation optionPaneBundle                       = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResOptionPane");
    public static final BundleLocation oemBundle                              = new BundleLocation("com/brinera/analyzer/usersession_base/HYAResOEM");
    public static final BundleLocation csDataSourceBundle                     = new BundleLocation("com/brinera/analyzer/usersession_base/client/HYAResCSDataSource");
    public static final BundleLocation csUserSessionBundle                    = new BundleLocation("com/brinera/analyzer/usersession_base/client/HYAResCSUserSession");

    public static final BundleLocation dtoMangerBundle                        = new BundleLocation("com/brinera/analyzer/usersession_base/dto/HYAResDTOManger");
    public static final BundleLocation dtoCommonBundle                        = new BundleLocation("com/brinera/analyzer/usersession_base/dto/HYAResDTOCommon");
    public static final BundleLocation dtoCalculationsBundle                  = new BundleLocation("com/brinera/analyzer/usersession_base/dto/calculations/HYAResDTOCalculations");
    public static final BundleLocation dtoShowHideBundle                      = new BundleLocation("com/brinera/analyzer/usersession_base/dto/showhide/HYADTOResShowHide");
    public static final BundleLocation dtoSortBundle                          = new BundleLocation("com/brinera/analyzer/usersession_base/dto/sorting/HYAResDTOSort");
    public static final BundleLocation dtoDefaultFormattingBundle             = new BundleLocation("com/brinera/analyzer/usersession_base/dto/defaultformat/HYAResDTODefaultFormatting");

    public static final BundleLocation displayDataBundle                      = new BundleLocation("com/brinera/analyzer/usersession_base/usersettings/HYAResDisplayData");
    public static final BundleLocation exceptionsBundle                       = new BundleLocation("com/brinera/analyzer/utils/exception/HYAResExceptions");
    public static final BundleLocation reposCreationGuiBundle                 = new BundleLocation("com/brinera/analyzer/utils/sql/reposcreationutil/HYAResReposCreationGUI");
    public static final BundleLocation reposBundle                            = new BundleLocation("com/brinera/analyzer/repository/HYAResRepos");

    public static final BundleLocation cssPathBundle                          = new BundleLocation("com/brinera/analyzer/security/external/css");
    public static final BundleLocation securityBundle                         = new BundleLocation("com/brinera/analyzer/security/common/HYAResSecurity");

    public static final BundleLocation htmlStringsBundle                      = new BundleLocation("com/brinera/analyzer/htmlclient/HYAResHTMLStrings");

    public static final BundleLocation templateStringsBundle                  = new BundleLocation("TemplateStrings");


    // Globals
    public static String missingMessage = "Resource for ({0}) not found";

    /**
     * Stays null if the bundle was not found or the location was null; getString then relies on
     * its catch.
     */
    protected ResourceStrings  bundle = null;
    protected Hashtable        iconCache = null;
    /**
     * Built from missingMessage when this loader is created, so a later change to that static
     * field affects only loaders created afterwards.
     */
    protected MessageFormat    missingFormat = new MessageFormat(missingMessage);

  public ResourceBundleLoader(BundleLocation bundleID, Locale locale)
  {
    // Icons are cached per loader, so two loaders for the same bundle each load their own copies.
    iconCache = new Hashtable();

    // loadBundle returns null instead of throwing when nothing is found, so bundle can end up null
    // without the catch running.
    if (bundleID != null)
        try
        {
           bundle = loadBundle(bundleID, locale );
        }
        catch ( Exception e ) {
          String msg = bundleID.getPath() + " Resource not found for Location: " + Locale.getDefault().toString();
          System.err.println(msg + "\n" + e.toString() );
          // The loader stays usable after a failure; lookups then report each key as missing.
          bundle = null;
        }
           
    else
    {
       // bundle stays null here as well.
       System.out.println("Error: null bundleID requested.");
    }
  }

  // a shortcut that loads the bundle for the current Locale
  public static ResourceStrings getBundle(BundleLocation bundleID)
  {
      // The current locale is read on every call, so later calls follow whatever LocaleUtil
      // reports at that time.
      return loadBundle(bundleID, LocaleUtil.getCurrentLocale());
  }

   /**
    * Loads a ResourceStrings Bundle from the Given Package Location and locale.
    * If the requested resource isn't found, a default resource bundle is returned
    * (the one that ends with no locale suffix (e.g HYAResAdminMultiDBTreePanel)).
    * Note that our convention for (potentially) localized bundles is: HYAResAdminMultiDBTreePanel,
    * is the default language one, and all others are named: HYAResAdminMultiDBTreePanel_fr etc.
    * Loaded bundles are cached by their path.
    * 
    * @param  bundleID  Package Location of the Resource to load
    * @param  locale    The requested Locale
    * @return           The Given ResourceStrings. Null is returned if no bundle is found
    */
  public static ResourceStrings loadBundle(BundleLocation bundleID, Locale locale)
  {
      ResourceStrings bundle = null;

      // A null location or path returns null without touching the cache.
      if ( bundleID == null || bundleID.getPath() == null )
           return bundle;  // return null
           
      // localeSuffix never returns null, and the empty string covers English, a null locale and
      // any unsupported locale alike.
      String locSuffix = localeSuffix(locale);     // will be the empty string for default locale
      if (locSuffix == null) locSuffix = "";       // just in case
      
      // The suffix is stored on the shared BundleLocation before getPath() is read for the cache
      // lookup and the load, so anything the location derives from it is already in place; moving
      // this call below the lookup would use the suffix left by the previous call. Because the
      // constants above are single static instances, the stored suffix is always the one from the
      // latest call for that location.
      bundleID.setLocaleSuffix(locSuffix);
      
      // The cache is keyed only by the path string and is shared with loadDefaultBundle, so a
      // localized path and a default path that are the same string share one entry.
      bundle = (ResourceStrings)bundleCache.get(bundleID.getPath());
      if ( bundle == null )
      {
          try
          {
              // A null locale has already given the empty suffix above, so it loads the
              // default-language bundle; this substitution only changes the language named in the
              // log messages.
              if (locale == null)  locale = Locale.getDefault();  // just in case
              
              // Try to find a language specific bundle for the given locale
              bundle = HYAUtil.loadResourceStrings( bundleID.getPath(), (locSuffix.length() == 0) ) ;  
              
              // If we didn't find a locale specific Bundle, return the non-locale specific one (the default Language Bundle)
              if (bundle == null) 
              {
                  // The default path is loaded with the flag set, whatever the locale.
                  bundle = HYAUtil.loadResourceStrings( bundleID.getDefaultPath(), true ) ;
              }
              
              // A bundle found through the default-path fallback is still cached under getPath(),
              // so later requests for this locale get the default-language bundle straight from
              // the cache and the localized one is not tried again. A miss is never cached: every
              // later call repeats both loads and logs again.
              if (bundle != null)
              {
                  // Let the bundle know who it is for example when we have to call loadDefaultBundle()
                  bundle.setLocation(bundleID);          
                  
                  // We found one, add it to the cache (a quick way back)
                  bundleCache.put(bundleID.getPath(), bundle);
              }
              else
                 HYAUtil.logMessage ("Resource Bundle Missing: " + bundleID.getPath() + " for requested Locale " + locale.getLanguage(), true );
          }
          catch (Exception e)
          {
              // The exception is swallowed and null is returned; nothing is cached, so the next
              // call tries again.
              System.out.println("Exception while loading Resource Class, " + bundleID.getPath() + ", for requested Locale, " + locale.getLanguage() );
          }
      }
      // Null only when neither the localized nor the default bundle could be loaded.
      return bundle;
  }

  /**
   * Loads a default (non-localized) ResourceStrings bundle from the Given Package Location.
   * For fast access, once a bundle is found its cached for later use.
   * 
   * @param  bundleID  Package Location of the Resource to load
   * @return           The Given ResourceStrings. Null is returned if no bundle is found
   */
  public static ResourceStrings loadDefaultBundle(BundleLocation bundleID)
  {
      // Ignores the locale suffix entirely. Bundles go into the same cache as localized ones,
      // keyed by getDefaultPath().
      ResourceStrings bundle = null;

      if ( bundleID == null || bundleID.getDefaultPath() == null )
           return bundle;  // return null
           
      bundle = (ResourceStrings)bundleCache.get(bundleID.getDefaultPath());
      if ( bundle == null )
      {
          try
          {
              // Open the default non-localized Bundles (e.g HYAResAdminMultiDBTreePanel vs HYAResAdminMultiDBTreePanel_fr etc.)
              bundle = HYAUtil.loadResourceStrings( bundleID.getDefaultPath(), true ) ;  
              
              // Only a loaded bundle is cached; a miss is logged and retried on every call.
              if (bundle != null)
              {
                  // Let the bundle know who it is
                  bundle.setLocation(bundleID);          
                  
                  // We found one, add it to the cache (a quick way back)
                  bundleCache.put(bundleID.getDefaultPath(), bundle);
              }
              else
                 HYAUtil.logMessage ("Resource Bundle Missing: " + bundleID.getDefaultPath(), true );
          }
          catch (Exception e)
          {
              // Null is returned and nothing is cached.
              System.out.println("Exception while loading Resource Class, " + bundleID.getPath());
          }
      }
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
       // Picks the first element, in enumeration order, that is supported. The element itself is
       // returned with its country kept, e.g. de_AT stays de_AT; localeSuffix later reduces it to
       // "_de".
       Locale    locale   = null;
       Locale    aLoc     = null;
       
       try {
           boolean found = false;
           // found is never reset, so the loop stops at the first match and later elements are
           // never read.
           while (locs.hasMoreElements() && found == false)
           {
               // A null or non-Locale element throws here, and the catch returns English even if a
               // later element would have matched.
               aLoc = (Locale)locs.nextElement();
           
               // This list must stay in step with localeSuffix: a locale accepted here but not
               // mapped there would get the empty suffix and the default-language bundles. English
               // is accepted here and maps to the empty suffix.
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
               
               if (found) 
                   locale = aLoc;          // use this one if it matches
           }
           
           // Reached with null both for an empty enumeration and when no element matched.
           if (locale == null) 
           {
               System.out.println("No matching Locale found for the Client request. English Locale used.");
               // English is also the language that maps to the empty suffix, so this selects the
               // default-language bundles.
               locale = Locale.ENGLISH;
           }
       }
       catch (Exception e)
       {
           // A null enumeration lands here too and gives English.
           System.out.println("Exception while finding a matching Locale for the Client request: " + e.getMessage());
           locale = Locale.ENGLISH;
       }
       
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
       // Never returns null; any exception below leaves the empty suffix, which selects the
       // default-language bundle.
       String suffix = "";
       
       try {
           if (locale != null)
           {
               // Most languages match on language code alone, so a country is ignored, e.g. fr_CA
               // gives "_fr". Chinese and pt_BR match on the whole toString(), so Locale.CHINA
               // gives "_zh_CN", while plain zh, zh_HK, pt or pt_PT give "". A locale whose string
               // form carries a variant or script does not match the Chinese entries.
               // Locale.KOREAN has no country, so its toString() is just the language and that
               // test acts as a language match.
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
           // The suffix stays "", so the caller falls back to the default-language bundle.
           System.out.println("Exception while finding a matching Locale for the Client request: " + e.getMessage());
       }
       
       return suffix;
   }
   
   /* Given a Resource Key and two dynamic arguments, return the localized value. The
    * two arguments are inserted as {0} and {1} as defined in the resource value string.
    * An empty string is returned if the resource can't be found or formatted.
    */
   public static String formatTwo(ResourceStrings bundle, String key, String a, String b)
   {
       // A null argument is printed as the text "null" by MessageFormat.
       String args[] = new String[2];
       
       args[0] = a;   
       args[1] = b;   
       
       // The cast makes the array the argument list itself rather than a single argument.
       return formatArgs(bundle, key, (Object [])args);
   }

   /*
    * Formats the resource value for the given key with the given arguments.
    * An empty string is returned if the resource can't be found or formatted.
    */
   public static String formatArgs(ResourceStrings bundle, String key, Object[] args)
   {
       // MessageFormat rules apply to the resource value: a single quote starts quoted text, so an
       // apostrophe meant to print must be written twice, and a placeholder with no matching
       // argument is printed as the literal {n}. Example: value "Open {0} in {1}" with "Sales" and
       // "Q1" gives "Open Sales in Q1".
       String result = "";
       
       // A null bundle, a null value or an invalid pattern all land in the catch, which logs the
       // key and leaves the empty string.
       try
       {
           // Set up the Message format using the resource string we're going to format
           MessageFormat msg = new MessageFormat( bundle.getValue(key) );
           
           // Format using the passed arguments
           result = msg.format(args);
       }
       catch (Exception e)
       {
           System.out.println("Couldn't find Resource: " + key);
       }
       
       // Empty string, not null, on any failure, so callers cannot tell a failure from an empty
       // value.
       return result;
   }

   /**
    * Never returns null: a miss returns "" and shows an error dialog, once per call. If the bundle
    * failed to load, every call takes the catch and shows the dialog.
    */
   public String getString( String key )
   {
      try
      {
          String msg = bundle.getValue(key);
          // A stored value that is null counts as missing and shows the dialog.
          if (msg != null)
              return msg;
          else
              DialogUtil.showError("Couldn't find Resource: " + key);
      }
      catch (Exception e)
      {
          DialogUtil.showError("Couldn't find Resource: " + key);
      }

      // Reached on every miss, after the dialog has been shown.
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
  public static String lookupString( ResourceStrings rs, String key )
   {
       // We always use the default Resource class for the lookup
       return (loadDefaultBundle( rs.getLocation() ).getValue(key));
   }

   /**
    * Icons are cached by resource key, not by file name. Only fully loaded icons are cached; a
    * miss is retried on every call, and a missing key shows getString's dialog each time.
    */
   public ImageIcon getIcon( String key )
   {
      ImageIcon icon = null;
      String    name = null;
      
      // A null key returns null before the cache or the bundle is used.
      if (key == null)
          return null;
      
      // Try cache first
      icon = (ImageIcon)iconCache.get(key);
      // A cached icon is returned without checking the bundle again, so a changed resource value
      // has no effect on this loader.
      if ( icon != null )
          return icon;

      // Not found, load the Icon
      name = getString(key);

      // Locate icon
      if ( ( name == null ) || ( name.trim().length() == 0 ) )
      {
         // getString returns "" rather than null on a miss, so this branch is what handles a
         // missing key; a blank value counts as missing too. The key is reported, since there is
         // no file name.
         Object[] args = new Object[1];
         args[0] = key;

         System.err.println(missingFormat.format(args));
         icon = null;
      }
      else
      {
          // The resource value is a file name relative to this fixed image folder, e.g. "open.gif"
          // gives com/brinera/analyzer/images/analyzerclient/open.gif.
          icon = HYAUtil.loadImageIcon( "com/brinera/analyzer/images/analyzerclient/" + name);

          // Only MediaTracker.COMPLETE is accepted; an image that reports ERRORED or ABORTED is
          // dropped and not cached, so the next call tries to load it again.
          if (icon != null)
          {
              // Found and loaded. Add to cache
              if ( icon.getImageLoadStatus() != MediaTracker.COMPLETE )
              {
                 // The file name is reported here, since the key itself resolved.
                 Object[] args = new Object[1];
                 args[0] = name;

                 System.err.println(missingFormat.format(args));
                 icon = null;
              }
              else
                 iconCache.put( key, icon );
          }
      }
      // Null for a null key, a missing or blank value, or an image that did not load completely.
      return icon;
   }

  /**
   * Unlike getIcon there is no cache: the bytes are read again on every call. The value is
   * resolved against the same image folder.
   */
  public byte[] getIconBytes( String key )
  {
      String name = null;
      
      // A null key returns null before any lookup.
      if (key == null)
          return null;
      
      // Look up the icon file name
      name = getString(key);

      // Locate icon
      if ( ( name == null ) || ( name.trim().length() == 0 ) )
      {
         // A missing or blank value reports the key and returns null; getString has already shown
         // its dialog for a missing key.
         Object[] args = new Object[1];
         args[0] = key;

         System.err.println(missingFormat.format(args));
         return null;
      }
      else
      {
          return HYAUtil.loadResourceBytes("com/brinera/analyzer/images/analyzerclient/" + name);
      }
  }
}
