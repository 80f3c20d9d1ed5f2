/*
 * Builds the application's dialogs and shows its simple message, confirmation, error and login
 * prompts. Most create methods build one content panel from their arguments and wrap it in an
 * HYAGenericAppDialog. Each wrapper gets a title (usually from the messages catalog), an array of
 * button labels and a helpTopic string, and is given a component name. The dialog is returned
 * without being shown, so the caller shows it, reads its outcome and disposes it. In most builders
 * a null Frame, Window or Component owner is replaced by the shared defaultFrame, which
 * setDefaultFrame has to fill beforehand. The show methods first let an optional
 * IHYADialogOnShowListener answer in place of the user, and build or display a dialog only when
 * that client asks for it or is absent.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.formdesigner.GridPanel;
import com.brinera.analyzer.gui.MemberProperties;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.PinDesign;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.administrator.ImportUsersPanel;
import com.brinera.analyzer.gui.dialog.charts.ChartPropertiesPanel;
import com.brinera.analyzer.gui.dialog.reportmanager.ReportLinkPanel;
import com.brinera.analyzer.gui.dialog.reportmanager.ReportManagerPanel;
import com.brinera.analyzer.gui.dialog.reportmanager.ReportSavePanel;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.interop.HubTreeListener;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.paging.PageState;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.pinboard.PinDesignerPanel;
import com.brinera.analyzer.gui.pinboard.PinImagesPanel;
import com.brinera.analyzer.gui.pinboard.PinboardDesignerPanel;
import com.brinera.analyzer.gui.pinboard.PinboardModel;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.gui.usersettings.ChartPreviewPanel;
import com.brinera.analyzer.gui.usersettings.UserSettingsPanel;
import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.olap.DimensionInfo;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapDimension;
import com.brinera.analyzer.olap.common.OlapServer;
import com.brinera.analyzer.olap.sql.SqlDimension;
import com.brinera.analyzer.olap.sql.SqlLevel;
import com.brinera.analyzer.olap.sql.VirtualCube;
import com.brinera.analyzer.printing.PrintPanel;
import com.brinera.analyzer.printing.PrintPreviewModel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.MessageDialog;
import com.brinera.analyzer.usersession_base.Report;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.SavedConnectionState;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.ClientReport;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.FormatSettings;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.linking.LinkDefinition;
import com.brinera.analyzer.usersession_base.dto.linking.links.FolderLink;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

/**
 * Every member is static, so the default owner frame and both resource catalogs are shared by all
 * callers that load this class. Builders differ mostly in panel type, button set, help topic,
 * component name and how the window is sized (pack, a fixed size, or left as constructed). Read
 * those details per method before reusing one builder for another purpose.
 */
public class DialogFactory
{
    public static boolean enabled;
    public static boolean confirmed;
    /**
     * Each builder looks its title key up here on every call rather than caching the text. A new
     * builder therefore needs its title key added to the dialog factory bundle that the static
     * block loads.
     */
    public static ResourceCatalog messages;
    /**
     * Read only by showLoginDialog, for the ld_LOGINTEXT title. showLoginDialogWithOptions takes
     * its title from the caller and does not touch this catalog.
     */
    static ResourceCatalog loginMessages;
    /**
     * Fallback owner used when a builder or show method gets a null frame, window or component. It
     * stays null until setDefaultFrame runs. Until then a null owner is passed on as null, and the
     * HYAGenericAppDialog or JOptionPane constructor decides what that means.
     */
    protected static Frame defaultFrame;

    /**
     * Runs once, the first time the class is used, and before any static method can execute, so
     * every builder sees both catalogs already loaded. If getBundle throws here, class
     * initialization fails with ExceptionInInitializerError, and each later use of the class then
     * fails with NoClassDefFoundError. Java runs static initializers in textual order, so this
     * block completes before the closeOptions array below is filled.
     */
    static 
    {
        enabled = false;
        confirmed = false;
        messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.dialogFactoryBundle);
        loginMessages = ResourceBundleLoader.getBundle(ResourceBundleLoader.loginPanelBundle);
    }

    /**
     * Filled once during class initialization, so it keeps the closeText value of that moment. A
     * later reassignment of HYAGenericAppDialog.CLOSETEXT does not reach it. The info, warning and
     * question dialogs use it as their only option.
     */
    public static final Object closeOptions[] = {
        HYAGenericAppDialog.CLOSETEXT
    };

    /**
     * Call this once the main frame exists and before any builder receives a null owner. The owner
     * is read when a dialog is constructed, and a Swing dialog cannot change its owner afterwards,
     * so dialogs built earlier keep whatever owner they got. Passing null clears the fallback
     * again.
     */
    public static final void setDefaultFrame(Frame frame)
    {
        defaultFrame = frame;
    }

    /**
     * Returns the shared fallback owner, which is null if setDefaultFrame has not been called yet.
     */
    public static final Frame getDefaultFrame()
    {
        return defaultFrame;
    }

    /**
     * Wraps message and exception in an ErrorPanel that receives width and height, and offers a
     * details button ahead of close. Here the dialog is neither packed nor resized.
     * showErrorDialogSized is the caller in this class that shows and disposes it.
     */
    public static final HYAGenericAppDialog createErrorDialog(Frame frame, String title, String message, Exception exception, int width, int height)
    {
        ErrorPanel panel = null;
        panel = new ErrorPanel(message, exception, width, height);
        String buttons[] = {
            HYAGenericAppDialog.DETAILSTEXT, HYAGenericAppDialog.CLOSETEXT
        };
        // The owner rule used throughout the class: a null frame is swapped for defaultFrame at
        // this moment, so a later setDefaultFrame call does not reach a dialog that already
        // exists.
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", "", true, true);
        // Component names are fixed per kind of dialog, and several builders share one. The three
        // memo builders all use name_HYAMemoDlg, for example, so a name identifies the kind of
        // dialog, not one instance or one mode.
        dialog.setName("name_ErrorExceptionDlg");
        return dialog;
    }

    /**
     * Shows text, which may be any object the TextPairPanel accepts, with a single close button,
     * so there is no OK outcome to read. The OK/Cancel form of the same panel is
     * createMemoDialogWithMode with readOnly false.
     */
    public static final HYAGenericAppDialog createMemoDialog(Frame frame, String title, Object text, int width, int height)
    {
        com.brinera.analyzer.gui.dialog.TextPairPanel textpairpanel = null;
        textpairpanel = new TextPairPanel(text, width, height);
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, textpairpanel, title, buttons, "", "", true, true);
        dialog.setName("name_HYAMemoDlg");
        return dialog;
    }

    /**
     * Close-only viewer around the given TableModel. The model is handed to TablePanel together
     * with width and height, and the dialog itself is neither packed nor given a size here.
     */
    public static final HYAGenericAppDialog createTableDialog(Frame frame, String title, TableModel tablemodel, int width, int height)
    {
        TablePanel panel = null;
        panel = new TablePanel(tablemodel, width, height);
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", "", true, true);
        dialog.setName("name_HYATableDlg");
        return dialog;
    }

    /**
     * readOnly is passed to the panel and also picks the buttons: true gives a close-only dialog,
     * and false gives OK and Cancel. Both modes keep the same component name, so the name does not
     * reveal which mode a dialog was built in.
     */
    public static final HYAGenericAppDialog createMemoDialogWithMode(Frame frame, String title, Object text, int width, int height, boolean readOnly)
    {
        com.brinera.analyzer.gui.dialog.TextPairPanel textpairpanel = null;
        textpairpanel = new TextPairPanel(text, width, height, readOnly);
        String buttons[];
        if(readOnly)
            buttons = (new String[] {
                HYAGenericAppDialog.CLOSETEXT
            });
        else
            buttons = (new String[] {
                HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
            });
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, textpairpanel, title, buttons, "", "", true, true);
        dialog.setName("name_HYAMemoDlg");
        return dialog;
    }

    /**
     * Builds the same panel and buttons as createMemoDialogWithMode. The only difference is that
     * helpTopic is passed to the dialog in place of an empty string.
     */
    public static final HYAGenericAppDialog createMemoDialogWithHelp(Frame frame, String title, Object text, int width, int height, boolean readOnly, String helpTopic)
    {
        com.brinera.analyzer.gui.dialog.TextPairPanel textpairpanel = null;
        textpairpanel = new TextPairPanel(text, width, height, readOnly);
        String buttons[];
        if(readOnly)
            buttons = (new String[] {
                HYAGenericAppDialog.CLOSETEXT
            });
        else
            buttons = (new String[] {
                HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
            });
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, textpairpanel, title, buttons, "", helpTopic, true, true);
        dialog.setName("name_HYAMemoDlg");
        return dialog;
    }

    /**
     * Hands the current width to ColumnWidthPanel and offers OK and Cancel. Resizing is switched
     * off before pack, so the packed preferred size becomes the final, fixed size of the window.
     */
    public static final HYAGenericAppDialog createColumnWidthDialog(Frame frame, String title, int width)
    {
        ColumnWidthPanel panel = null;
        panel = new ColumnWidthPanel(width);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", "", true, true);
        dialog.setName("name_ColumnWidthDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Built the same way as the column-width dialog, but explicitly left resizable. The
     * transparency value reaches TransparencyPanel unchanged, with no range check in this method.
     */
    public static final HYAGenericAppDialog createTransparencyDialog(Frame frame, String title, int transparency)
    {
        TransparencyPanel panel = null;
        panel = new TransparencyPanel(transparency);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", "", true, true);
        dialog.setName("name_TLTransparencyDlg");
        dialog.setResizable(true);
        dialog.pack();
        return dialog;
    }

    /**
     * prompt and the initial text go to TextInputPanel. helpTopic may be null, which is what
     * createTextInputDialogSimple passes. The dialog is packed and made fixed-size.
     */
    public static final HYAGenericAppDialog createTextInputDialog(Frame frame, String prompt, String text, String title, String helpTopic)
    {
        TextInputPanel panel = null;
        panel = new TextInputPanel(prompt, text);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", helpTopic, true, true);
        dialog.setName("name_TextInputDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Delegates with a null helpTopic. The cast only gives the null literal the String type of
     * that parameter.
     */
    public static final HYAGenericAppDialog createTextInputDialogSimple(Frame frame, String prompt, String text, String title)
    {
        return createTextInputDialog(frame, prompt, text, title, (String)null);
    }

    /**
     * Both lists reach MultipleChoicePanel as they are, with no null or size check here. Unlike
     * most of the small choice dialogs, this one is neither packed nor made fixed-size.
     */
    public static final HYAGenericAppDialog createMultipleChoiceDialog(Frame frame, String title, String prompt, List choices, List selection)
    {
        MultipleChoicePanel panel = null;
        panel = new MultipleChoicePanel(prompt, choices, selection);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", "", true, true);
        dialog.setName("name_MultipleChoiceDlg");
        return dialog;
    }

    /**
     * ChoicePanel gets an empty string in the position where the other ChoicePanel builders pass a
     * panel title, followed by the caller's prompt. selectedIndex is forwarded without a range
     * check against choices.
     */
    public static final HYAGenericAppDialog createComboChoiceDialog(Frame frame, List choices, int selectedIndex, String title, String prompt, String helpTopic)
    {
        com.brinera.analyzer.gui.dialog.ChoicePanel calculationscriptoption = null;
        calculationscriptoption = new ChoicePanel(choices, selectedIndex, "", prompt);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, calculationscriptoption, title, buttons, "", helpTopic, true, true);
        dialog.setName("name_ComboChoiceDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Identical to createComboChoiceDialog, except that the dialog receives an empty help topic
     * instead of a caller value.
     */
    public static final HYAGenericAppDialog createComboChoiceDialogNoHelp(Frame frame, List choices, int selectedIndex, String title, String prompt)
    {
        com.brinera.analyzer.gui.dialog.ChoicePanel calculationscriptoption = null;
        calculationscriptoption = new ChoicePanel(choices, selectedIndex, "", prompt);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, calculationscriptoption, title, buttons, "", "", true, true);
        dialog.setName("name_ComboChoiceDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Unlike the ChoicePanel builders, this one passes the caller's title both to ListValueDialog
     * and to the window. The panel also receives selectedIndex and prompt unchanged.
     */
    public static final HYAGenericAppDialog createMemberListChoiceDialog(Frame frame, List choices, int selectedIndex, String title, String prompt)
    {
        ListValueDialog panel = null;
        panel = new ListValueDialog(choices, selectedIndex, title, prompt);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", "", true, true);
        dialog.setName("name_MemberListChoiceDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Only count comes from the caller; the texts and the help topic are fixed. NumberChoicePanel
     * receives count followed by 1 and 999, while createRelativeMemberDialog passes -100 and 999
     * in those positions. Apart from those two numbers, the two builders differ only in their
     * texts and help topic.
     */
    public static final HYAGenericAppDialog createSelectPreviousDialog(Frame frame, int count)
    {
        String description = messages.getString("descMessageText");
        String helpTopic = "defining_previous_member_selections.htm";
        NumberChoicePanel panel = null;
        // The panel shows the Previous_MemberDialog_Title text, while the window title comes from
        // the separate key Also_Select_PreviousDialog_Title. The two strings can therefore differ.
        panel = new NumberChoicePanel(count, 1, 999, messages.getString("Previous_MemberDialog_Title"), description);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, 
                messages.getString("Also_Select_PreviousDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SelectPreviousDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * helpTopic is explicitly null here. One key, Relative_MemberDialog_Title, serves as both the
     * panel title and the window title. offset is forwarded ahead of -100 and 999 with no clamping
     * in this method.
     */
    public static final HYAGenericAppDialog createRelativeMemberDialog(Frame frame, int offset)
    {
        String description = messages.getString("RelativeMemberDescMessage");
        String helpTopic = null;
        NumberChoicePanel panel = null;
        panel = new NumberChoicePanel(offset, -100, 999, messages.getString("Relative_MemberDialog_Title"), description);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, 
                messages.getString("Relative_MemberDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_RelativeMemberDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * variables and selectedIndex go to a ChoicePanel that has its own panel title. The window
     * title comes from another key, Choose_SubstitutionDialog_Title, and the dialog is packed and
     * fixed-size.
     */
    public static final HYAGenericAppDialog createSubstitutionVariableDialog(Frame frame, List variables, int selectedIndex)
    {
        String description = messages.getString("SubstitutionVariableMsg");
        com.brinera.analyzer.gui.dialog.ChoicePanel optionComboPanel = null;
        String helpTopic = "defining_substitution_variable_selections.htm";
        optionComboPanel = new ChoicePanel(variables, selectedIndex, messages.getString("SubstitutionDialog_Title"), description);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, optionComboPanel, 
                messages.getString("Choose_SubstitutionDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SubVarsDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Offers only a Cancel button and, unlike most builders, sets no component name, so the dialog
     * keeps whatever name its constructor gives it. The groups array reaches UserGroupMappingPanel
     * unchanged.
     */
    public static final HYAGenericAppDialog createAdminUserGroupMappingDialog(Frame frame, HYAUserGroup groups[])
    {
        UserGroupMappingPanel panel = null;
        panel = new UserGroupMappingPanel(groups);
        String buttons[] = {
            HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, 
                messages.getString("Admin_User_Group_Mapping_Dialog_Title"), buttons, "", "", true, true);
        return dialog;
    }

    /**
     * Passes the user session and the list of connections to ConnectionSelection. The title and
     * help topic are fixed, and the window is neither packed nor made fixed-size.
     */
    public static final HYAGenericAppDialog createConnectionMapperDialog(Frame frame, HYACSUserSession sessionManager, List connections)
    {
        String title = messages.getString("MapConnectionsDialog_Title");
        com.brinera.analyzer.gui.dialog.ConnectionSelection connectionselection = null;
        String helpTopic = "importing_reports.htm";
        connectionselection = new ConnectionSelection(sessionManager, connections);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, connectionselection, title, buttons, "", helpTopic, true, true);
        dialog.setName("name_ConnectionMapper");
        return dialog;
    }

    public static final HYAGenericAppDialog createDbTypeSelectionDialog(Frame frame, List dbTypes)
    {
        // The panel description, the panel title and the window title come from three separate
        // keys. The dbTypes list is forwarded unchanged, and the result is packed and fixed-size.
        String description = messages.getString("SelectDBTypeMsg");
        com.brinera.analyzer.gui.dialog.ChoicePanel optionComboPanel = null;
        String helpTopic = "selecting_database_type.htm";
        // null cannot stand for an int. This call therefore resolves to a different
        // ChoicePanel constructor than the builders that pass an index.
        optionComboPanel = new ChoicePanel(dbTypes, null, messages.getString("Database_TypesDialog_Title"), description);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, optionComboPanel, 
                messages.getString("Choose_Database_TypeDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DBTypeSelectionDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * The members and series lists reach DateTimeSeriesPanel together with a catalog description.
     * The dialog is packed and made fixed-size.
     */
    public static final HYAGenericAppDialog createDateTimeSeriesDialog(Frame frame, List members, List series)
    {
        String description = messages.getString("ChooseMemberMsg");
        DateTimeSeriesPanel panel = null;
        String helpTopic = "dynamic_time_series.htm";
        panel = new DateTimeSeriesPanel(members, series, description);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Date_Time_SeriesDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DateTimeSeriesDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * connection is typed Object, so any value compiles here, and the panel alone interprets it;
     * newConnection is forwarded with it. The dialog is packed, but this method does not change
     * whether it can be resized.
     */
    public static final HYAGenericAppDialog createRelationalConnectionDialog(Frame frame, Object connection, boolean newConnection)
    {
        com.brinera.analyzer.gui.dialog.RelationalConnectionDialog relationalconnectiondialog = null;
        relationalconnectiondialog = new RelationalConnectionDialog(connection, newConnection);
        String helpTopic = "installing_and_configuring_jdbc_drivers.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, relationalconnectiondialog, 
                messages.getString("Relational_ConnectionDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_VirtCubeConnect");
        dialog.pack();
        return dialog;
    }

    /**
     * createVirtCubeDialog, createVirtCubeBrowseDialog and createVirtCubeLevelEditorDialog all use
     * the component name name_VirtCube and the same help topic, and none of the three is packed
     * here.
     */
    public static final HYAGenericAppDialog createVirtCubeDialog(Frame frame, HYACSDataSource dataSource, VirtualCube cube)
    {
        VirtCubePanel panel = null;
        panel = new VirtCubePanel(dataSource, cube);
        String helpTopic = "creating_relational_database_connections.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("VirtCubeDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_VirtCube");
        return dialog;
    }

    /**
     * Close-only browser over one dimension of the cube. The dataSource, cube and dimension are
     * passed on in that order.
     */
    public static final HYAGenericAppDialog createVirtCubeBrowseDialog(Frame frame, HYACSDataSource dataSource, VirtualCube cube, DimensionInfo dimension)
    {
        com.brinera.analyzer.gui.dialog.VirtCubeDimensionBrowser virtcubedimensionbrowser = null;
        virtcubedimensionbrowser = new VirtCubeDimensionBrowser(dataSource, cube, dimension);
        String helpTopic = "creating_relational_database_connections.htm";
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, virtcubedimensionbrowser, messages.getString("VirtCubeBrowseDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_VirtCube");
        return dialog;
    }

    /**
     * The level is passed ahead of dataSource, matching the order of VirtCubeLevelEditorPanel's
     * parameters. OK and Cancel are offered.
     */
    public static final HYAGenericAppDialog createVirtCubeLevelEditorDialog(Frame frame, SqlLevel level, HYACSDataSource dataSource)
    {
        VirtCubeLevelEditorPanel panel = null;
        panel = new VirtCubeLevelEditorPanel(level, dataSource);
        String helpTopic = "creating_relational_database_connections.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("VirtCubeLevelEditorDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_VirtCube");
        return dialog;
    }

    /**
     * This builder takes a Window owner. A null owner or a Frame goes to the Frame constructor,
     * with null replaced by defaultFrame, and a JDialog goes to the JDialog constructor. Only
     * those three kinds of owner are handled.
     */
    public static final HYAGenericAppDialog createExecutableDialog(Window window, String executable, String arguments)
    {
        HYAGenericAppDialog dialog = null;
        ExecCommandDialog panel = null;
        panel = new ExecCommandDialog(executable, arguments);
        String helpTopic = "services_button_object.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        // window == null is tested first, so the cast to Frame is reached only for a real Frame
        // instance, and null takes the defaultFrame path.
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("Select_Executable"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("Select_Executable"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ExecutableButtonDialog");
        dialog.pack();
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * JdbcConnectPanel is seeded with connectParams and the session. The builder reuses the
     * Relational_ConnectionDialog_Title key from createRelationalConnectionDialog but has its own
     * help topic and name. The dialog is packed and then made fixed-size.
     */
    public static final HYAGenericAppDialog createRelationalDrillThroughDialog(Window window, JdbcConnectParams connectParams, HYACSUserSession sessionManager)
    {
        HYAGenericAppDialog dialog = null;
        JdbcConnectPanel panel = null;
        panel = new JdbcConnectPanel(connectParams, sessionManager);
        String helpTopic = "creating_relational_drill_through.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, 
                    messages.getString("Relational_ConnectionDialog_Title"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("Relational_ConnectionDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_JdbcConnect");
        dialog.pack();
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * model, session and databaseInfo go to RelationalDTModelPanel. The dialog is packed, but this
     * method does not switch off resizing.
     */
    public static final HYAGenericAppDialog createRelationalDtModelDialog(Window window, RelationalModel model, HYACSUserSession sessionManager, DatabaseInfo databaseInfo)
    {
        HYAGenericAppDialog dialog = null;
        RelationalDTModelPanel panel = null;
        panel = new RelationalDTModelPanel(model, sessionManager, databaseInfo);
        String helpTopic = "creating_relational_drill_through.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("Modify_Relational_Dialog_Title"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("Modify_Relational_Dialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_RelationalDTModel");
        dialog.pack();
        return dialog;
    }

    /**
     * The name is set inside each owner branch, so an owner that is neither null, a Frame nor a
     * JDialog makes this method return null. The dialog is not packed here.
     */
    public static final HYAGenericAppDialog createSelectTableDialog(Window window, HYACSDataSource dataSource, VirtualCube cube)
    {
        SelectTablePanel panel = null;
        panel = new SelectTablePanel(dataSource, cube);
        HYAGenericAppDialog dialog = null;
        String helpTopic = "creating_relational_database_connections.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("Select_TableDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_VirtCubeSelectTable");
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("Select_TableDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_VirtCubeSelectTable");
        }
        return dialog;
    }

    /**
     * Owner handling is the same as in createSelectTableDialog, including the null result for
     * other Window types. editMode is forwarded to RelationalPropertiesPanel without affecting the
     * buttons.
     */
    public static final HYAGenericAppDialog createRelationalPropertiesDialog(Window window, HYACSDataSource dataSource, VirtualCube cube, boolean editMode)
    {
        HYAGenericAppDialog dialog = null;
        RelationalPropertiesPanel panel = null;
        panel = new RelationalPropertiesPanel(dataSource, cube, editMode);
        String helpTopic = "creating_relational_database_connections.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("Relational_PropertiesDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_VirtCubeProp");
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("Relational_PropertiesDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_VirtCubeProp");
        }
        return dialog;
    }

    /**
     * Frame-only counterpart of the relational builders. The dimension is an SqlDimension, passed
     * after the data source and cube, and the dialog is packed.
     */
    public static final HYAGenericAppDialog createRelationalLookupDialog(Frame frame, HYACSDataSource dataSource, VirtualCube cube, SqlDimension dimension)
    {
        RelationalLookupPanel panel = null;
        panel = new RelationalLookupPanel(dataSource, cube, dimension);
        String helpTopic = "creating_relational_database_connections.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Relational_LookupDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_VirtCubeLookup");
        dialog.pack();
        return dialog;
    }

    /**
     * Builds a DrillLinkPanel for a general data source. createDrillLinkDialogFor is the
     * SqlDrillLinkPanel counterpart, with the same title, help topic, component name and sizing,
     * so the two look alike from outside.
     */
    public static final HYAGenericAppDialog createDrillLinkDialog(Window window, HYACSUserSession sessionManager, HYACSDataSource dataSource)
    {
        HYAGenericAppDialog dialog = null;
        DrillLinkPanel panel = null;
        panel = new DrillLinkPanel(sessionManager, dataSource);
        String helpTopic = "drill_linking.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("DrillLinkOptions_Title"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("DrillLinkOptions_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DrillLinkDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Same owner handling and window settings as createDrillLinkDialog, but for an
     * HYACSSQLDataSource.
     */
    public static final HYAGenericAppDialog createDrillLinkDialogFor(Window window, HYACSUserSession sessionManager, HYACSSQLDataSource sqlDataSource)
    {
        HYAGenericAppDialog dialog = null;
        SqlDrillLinkPanel panel = null;
        panel = new SqlDrillLinkPanel(sessionManager, sqlDataSource);
        String helpTopic = "drill_linking.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("DrillLinkOptions_Title"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("DrillLinkOptions_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DrillLinkDlg");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * All four arguments go to DatabaseFormattingPanel. The window is packed and then widened, as
     * described below.
     */
    public static final HYAGenericAppDialog createDatabaseFormattingDialog(Frame frame, HYACSUserSession sessionManager, OlapDimension dimension, HYACSDataSource dataSource, SavedConnectionState connectionState)
    {
        DatabaseFormattingPanel panel = null;
        String helpTopic = "creating_dynamic_measures_formatting.htm";
        panel = new DatabaseFormattingPanel(sessionManager, dimension, dataSource, connectionState);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("DatabaseFormatting_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DBFormatter");
        dialog.pack();
        // getSize must come after pack so that the width being extended is the packed one. The
        // width then grows by 75 pixels while the height is kept; for example, a packed 420 x 300
        // becomes 495 x 300. setResizable(false) comes last, so the user cannot change that size.
        Dimension size = dialog.getSize();
        size.width += 75;
        dialog.setSize(size);
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Reads the dimension list from the data source's cached outline through getCSCache,
     * getCubeCache and getOutline. With a null dataSource, a null list is passed on, and
     * CubeNavigatorPanel receives both nulls.
     */
    public static final HYAGenericAppDialog createCubeNavigatorDialogForQuery(Frame frame, HYACSDataSource dataSource)
    {
        List dimensions = null;
        if(dataSource != null)
            dimensions = dataSource.getCSCache().getCubeCache().getOutline().getDimensions();
        return createCubeNavigatorDialog(frame, dataSource, dimensions);
    }

    /**
     * The dimensions list may be null when this is reached through
     * createCubeNavigatorDialogForQuery. The dialog is fixed-size but not packed here.
     */
    public static final HYAGenericAppDialog createCubeNavigatorDialog(Frame frame, HYACSDataSource dataSource, List dimensions)
    {
        CubeNavigatorPanel panel = null;
        String helpTopic = "creating_a_new_report.htm";
        panel = new CubeNavigatorPanel(dataSource, dimensions);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Cube_NavigatorDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_CubeNavigator");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * user and session are typed Object and are handed to ChangePasswordPanel as they are. The
     * dialog is fixed-size and not packed.
     */
    public static final HYAGenericAppDialog createChangePasswordDialog(Frame frame, Object user, Object session)
    {
        ChangePasswordPanel panel = null;
        String helpTopic = "changing_your_password.htm";
        panel = new ChangePasswordPanel(user, session);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Change_PasswordDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ChangePassword");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Looks the dimensions up the same way as createCubeNavigatorDialogForQuery, then defers to
     * createDimensionBrowserDialogCore with the caller's selectable flag.
     */
    public static final HYAGenericAppDialog createDimensionBrowserDialogWithFlag(Frame frame, Object dimension, HYACSDataSource dataSource, boolean selectable)
    {
        List dimensions = null;
        if(dataSource != null)
            dimensions = dataSource.getCSCache().getCubeCache().getOutline().getDimensions();
        return createDimensionBrowserDialogCore(frame, dimension, dataSource, dimensions, selectable);
    }

    /**
     * Same lookup and delegation as createDimensionBrowserDialogWithFlag, with selectable fixed to
     * true.
     */
    public static final HYAGenericAppDialog createDimensionBrowserDialog(Frame frame, Object dimension, HYACSDataSource dataSource)
    {
        List dimensions = null;
        if(dataSource != null)
            dimensions = dataSource.getCSCache().getCubeCache().getOutline().getDimensions();
        return createDimensionBrowserDialogCore(frame, dimension, dataSource, dimensions, true);
    }

    /**
     * The title name is chosen as follows. For an HYABaseNode it is the node's display text,
     * replaced by the dimension name when the node's user object is an OlapDimension. For a bare
     * OlapDimension it is its name. For any other object, including null, it stays empty and the
     * title gets an empty slot.
     */
    public static final HYAGenericAppDialog createDimensionBrowserDialogCore(Frame frame, Object dimension, HYACSDataSource dataSource, List dimensions, boolean selectable)
    {
        com.brinera.analyzer.gui.dialog.BrowserPanel browserpanel = null;
        browserpanel = new BrowserPanel(dimension, dataSource, dimensions, selectable);
        String name = "";
        // The HYABaseNode test comes before the plain OlapDimension test, and the instanceof
        // checks also reject null, so a null dimension leaves name as the empty string.
        if(dimension instanceof HYABaseNode)
        {
            name = ((HYABaseNode)dimension).getDisplayText();
            if(((HYABaseNode)dimension).getUserObject() instanceof OlapDimension)
                name = ((OlapDimension)((HYABaseNode)dimension).getUserObject()).getName();
        } else
        if(dimension instanceof OlapDimension)
            name = ((OlapDimension)dimension).getName();
        String title = messages.getString("Dimension_BrowserDialog_Title");
        Object args[] = {
            name
        };
        String helpTopic = "selecting_and_deselecting_dimension_members.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        // MessageFormat.format fills the {0} placeholder of the catalog pattern with name; a
        // pattern of Browse {0} with name Year would give Browse Year. MessageFormat treats a
        // single quote as a quoting character, so an apostrophe in the pattern must be doubled to
        // appear in the title.
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, browserpanel, MessageFormat.format(title, args), buttons, "", helpTopic, true, true);
        dialog.setName("name_DimBrowser");
        dialog.setResizable(true);
        return dialog;
    }

    /**
     * Used only by showLoginDialogWithOptions. The panel is seeded with the user name, an empty
     * string and false as LoginInfo values, and flag is forwarded unchanged.
     */
    private static final HYAGenericAppDialog createEssbaseDbLoginDialog(Frame frame, String userName, boolean flag, String title)
    {
        EssbaseDBLoginPanel panel = null;
        panel = new EssbaseDBLoginPanel(new LoginInfo(userName, "", false), flag);
        String helpTopic = "starting_the_java_web_client.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        // The caller's title is used as it is, with no catalog lookup, and the dialog is neither
        // packed nor made fixed-size here.
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", helpTopic, true, true);
        dialog.setName("name_EssbaseDBLogin");
        return dialog;
    }

    /**
     * ReportManagerPanel receives the session, path, callbacks, report and openMode. The buttons
     * are OK and Close rather than OK and Cancel. The window is left resizable and not packed, and
     * only null, Frame or JDialog owners are handled.
     */
    public static final HYAGenericAppDialog createReportManagerDialog(Window window, String path, HYACSUserSession sessionManager, DialogItemCallbacks callbacks, Report report, boolean openMode)
    {
        HYAGenericAppDialog dialog = null;
        ReportManagerPanel reportmanagerpanel = null;
        reportmanagerpanel = new ReportManagerPanel(sessionManager, path, callbacks, report, openMode);
        String helpTopic = "opening_a_report.htm ";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CLOSETEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, reportmanagerpanel, 
                    messages.getString("Report_ManagerDialog_Title"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, reportmanagerpanel, messages.getString("Report_ManagerDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ReportManager");
        dialog.setResizable(true);
        return dialog;
    }

    public static final HYAGenericAppDialog createReportManagerOpenDialog(Window window, String path, HYACSUserSession sessionManager, DialogItemCallbacks callbacks, Report report)
    {
        // Fixes openMode to true; any other mode has to go through createReportManagerDialog
        // directly.
        return createReportManagerDialog(window, path, sessionManager, callbacks, report, true);
    }

    public static final HYAGenericAppDialog createReportSaveDialog(Window window, String path, HYACSUserSession sessionManager, DialogItemCallbacks callbacks, Report report)
    {
        // ReportSavePanel gets the same session, path, callbacks and report as the manager panel
        // but no mode flag. It is built before the owner is examined.
        ReportSavePanel panel = new ReportSavePanel(sessionManager, path, callbacks, report);
        HYAGenericAppDialog dialog = null;
        String helpTopic = "saving_a_report_under_a_new_name_or_to_a_new_report_group.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("RM_Save_Report"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("RM_Save_Report"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ReportManagerSave");
        dialog.setResizable(true);
        return dialog;
    }

    /**
     * Builds a ReportLinkPanel on path. createReportGroupSelectDialog builds the same panel type
     * from the same arguments and differs only in title, help topic and component name.
     */
    public static final HYAGenericAppDialog createReportSelectDialog(Window window, String path, HYACSUserSession sessionManager)
    {
        ReportLinkPanel reportlinkpanel = new ReportLinkPanel(sessionManager, path);
        HYAGenericAppDialog dialog = null;
        String helpTopic = "opening_a_report.htm ";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, reportlinkpanel, messages.getString("RM_Select_Report"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, reportlinkpanel, messages.getString("RM_Select_Report"), buttons, "", helpTopic, true, true);
        dialog.setName("name_");
        dialog.setResizable(true);
        return dialog;
    }

    /**
     * Uses the same ReportLinkPanel construction as createReportSelectDialog, with the
     * report-group title key. The window is resizable and not packed.
     */
    public static final HYAGenericAppDialog createReportGroupSelectDialog(Window window, String path, HYACSUserSession sessionManager)
    {
        ReportLinkPanel reportlinkpanel = new ReportLinkPanel(sessionManager, path);
        HYAGenericAppDialog dialog = null;
        String helpTopic = "exporting_report_groups.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, reportlinkpanel, messages.getString("Select_Report_GroupDialog_Title"), buttons, "", helpTopic, true, true);
        else
        if(window != null && (window instanceof JDialog))
            dialog = new HYAGenericAppDialog((JDialog)window, reportlinkpanel, messages.getString("Select_Report_GroupDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ReportManagerSelectGroup");
        dialog.setResizable(true);
        return dialog;
    }

    /**
     * Passes a null report through createReportGroupChooserOptionDialog, which in turn fixes
     * option to false.
     */
    public static final HYAGenericAppDialog createReportGroupChooserSimpleDialog(Window window, String path, HYACSUserSession sessionManager, boolean importMode)
    {
        return createReportGroupChooserOptionDialog(window, path, sessionManager, null, importMode);
    }

    /**
     * Calls the full builder directly with a null report and the caller's importMode and option.
     */
    public static final HYAGenericAppDialog createReportGroupChooserFlagDialog(Window window, String path, HYACSUserSession sessionManager, boolean importMode, boolean option)
    {
        return createReportGroupChooserDialog(window, path, sessionManager, null, importMode, option);
    }

    /**
     * Keeps the caller's report and importMode and fixes option to false.
     */
    public static final HYAGenericAppDialog createReportGroupChooserOptionDialog(Window window, String path, HYACSUserSession sessionManager, Report report, boolean importMode)
    {
        return createReportGroupChooserDialog(window, path, sessionManager, report, importMode, false);
    }

    public static final HYAGenericAppDialog createReportGroupChooserDialog(Window window, String path, HYACSUserSession sessionManager, Report report, boolean importMode, boolean option)
    {
        HYAGenericAppDialog dialog = null;
        ReportGroupChooserPanel panel = null;
        panel = new ReportGroupChooserPanel(sessionManager, path, report, importMode, option);
        String helpTopic = "";
        String title = "";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        // importMode picks the title and help topic. true gives Specify_Report_GroupDialog_Title
        // with an import help topic, and false gives Select_Report_GroupDialog_Title with an empty
        // topic. The same flag also goes to ReportGroupChooserPanel.
        if(importMode)
        {
            title = messages.getString("Specify_Report_GroupDialog_Title");
            helpTopic = "importing_report_groups.htm";
        } else
        {
            title = messages.getString("Select_Report_GroupDialog_Title");
        }
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, title, buttons, "", helpTopic, true, true);
            dialog.setName("name_ReportGroupChooser");
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, title, buttons, "", "", true, true);
            dialog.setName("name_ReportGroupChooser");
        }
        return dialog;
    }

    /**
     * editable is passed to the panel and also picks the buttons. true builds an OK and Cancel
     * array, and false builds a Cancel-only array, so a read-only properties view offers no
     * confirm button.
     */
    public static final HYAGenericAppDialog createReportPropertiesDialog(Frame frame, String path, HYACSUserSession sessionManager, HYAReportProps definition, String name, boolean editable)
    {
        ReportPropertiesPanel panel = null;
        panel = new ReportPropertiesPanel(sessionManager, path, definition, name, editable);
        String helpTopic = "modifying_report_properties.htm";
        String buttons[] = null;
        if(editable)
        {
            String okCancel[] = new String[2];
            okCancel[0] = HYAGenericAppDialog.OKTEXT;
            okCancel[1] = HYAGenericAppDialog.CANCELTEXT;
            buttons = okCancel;
        } else
        {
            String cancelOnly[] = new String[1];
            cancelOnly[0] = HYAGenericAppDialog.CANCELTEXT;
            buttons = cancelOnly;
        }
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Report_PropertiesDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ReportProperties");
        return dialog;
    }

    /**
     * The panel takes session, reportGroup and path, which is a different order from this method's
     * path, session, reportGroup. Keep that order when editing the call. The dialog is packed and
     * made fixed-size.
     */
    public static final HYAGenericAppDialog createReportGroupPropertiesDialog(Frame frame, String path, HYACSBaseSession session, HYAReportGroup reportGroup)
    {
        ReportGroupPropertiesPanel panel = null;
        panel = new ReportGroupPropertiesPanel(session, reportGroup, path);
        String helpTopic = "modifying_report_group_properties.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Report_GroupDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ReportGrpProperties");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * The session is the only input to LayoutSelectionPanel. The dialog is fixed-size but not
     * packed, and its component name is name_NewReport.
     */
    public static final HYAGenericAppDialog createLayoutSelectionDialog(Frame frame, HYACSUserSession sessionManager)
    {
        LayoutSelectionPanel panel = null;
        panel = new LayoutSelectionPanel(sessionManager);
        String helpTopic = "selecting_a_display_type_or_layout.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_LayoutDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setResizable(false);
        dialog.setName("name_NewReport");
        return dialog;
    }

    /**
     * dataSource is typed Object, and every flag is forwarded to DatasourcePropertiesPanel
     * unchanged. The dialog is packed and made fixed-size.
     */
    public static final HYAGenericAppDialog createDatasourcePropertiesDialog(Frame frame, Object dataSource, boolean editable, boolean newDataSource, HYACSUserSession sessionManager, boolean adminMode)
    {
        DatasourcePropertiesPanel panel = null;
        panel = new DatasourcePropertiesPanel(dataSource, editable, newDataSource, sessionManager, adminMode);
        String helpTopic = "database_connection_properties.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Datasource_PropertiesDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_OLAPDBProperties");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * createAddLroUrlDialog and createAddLroFileDialog share the title key and help topic. They
     * differ only in the panel, which takes no arguments in either case, and in the component
     * name.
     */
    public static final HYAGenericAppDialog createAddLroUrlDialog(Frame frame)
    {
        LroUrlPanel panel = null;
        panel = new LroUrlPanel();
        String helpTopic = "creating_linked_reporting_objects.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("AddLRO_Dialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_AddLROURL");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * File-upload counterpart of createAddLroUrlDialog. It is likewise packed and made fixed-size.
     */
    public static final HYAGenericAppDialog createAddLroFileDialog(Frame frame)
    {
        com.brinera.analyzer.gui.dialog.LROFileUploadPanel lrofileuploadpanel = null;
        lrofileuploadpanel = new LROFileUploadPanel();
        String helpTopic = "creating_linked_reporting_objects.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, lrofileuploadpanel, messages.getString("AddLRO_Dialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_AddLROFile");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Close-only window around RelatedContentPanel, built from the data source and appInfo. It is
     * fixed-size and not packed.
     */
    public static final HYAGenericAppDialog createRelatedContentDialog(Frame frame, HYACSDataSource dataSource, AppInfo appInfo)
    {
        RelatedContentPanel panel = null;
        panel = new RelatedContentPanel(dataSource, appInfo);
        String helpTopic = "creating_a_related_content_definition.htm";
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Related_Content"), buttons, "", helpTopic, true, true);
        dialog.setName("name_RelatedContent");
        dialog.setResizable(false);
        return dialog;
    }

    public static final HYAGenericAppDialog createRelatedContentPropsDialog(Frame frame, FolderLink folderLink)
    {
        RelatedContentPropsPanel panel = null;
        panel = new RelatedContentPropsPanel(folderLink);
        String helpTopic = "accessing_related_content.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Related_Content_Props"), buttons, "", helpTopic, true, true);
        dialog.setName("name_RelatedContentProps");
        // Uses the content panel's minimum size in place of pack. setSize on a window includes its
        // decorations, so the whole window takes the panel's minimum size. getContentPanel is read
        // after construction, so the constructor must already have installed the panel.
        dialog.setSize(dialog.getContentPanel().getMinimumSize());
        dialog.setResizable(false);
        return dialog;
    }

    public static final HYAGenericAppDialog createRelatedContentWithIdDialog(Frame frame, HYACSDataSource dataSource, Integer id, Member member, Hierarchy hierarchy)
    {
        RelatedContentDefinitionPanel panel = null;
        // id is unboxed with intValue, so a null id throws NullPointerException before any dialog
        // exists.
        panel = new RelatedContentDefinitionPanel(dataSource, id.intValue(), member, hierarchy);
        String helpTopic = "creating_a_related_content_definition.htm";
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Related_Content"), buttons, "", helpTopic, true, true);
        dialog.setName("name_RelatedContent");
        dialog.setSize(dialog.getContentPanel().getMinimumSize());
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Uses the LinkDefinition-based constructor of RelatedContentDefinitionPanel. Title, buttons,
     * help topic, component name and sizing match createRelatedContentWithIdDialog.
     */
    public static final HYAGenericAppDialog createRelatedContentLinkDialog(Frame frame, LinkDefinition link, HYACSDataSource dataSource)
    {
        RelatedContentDefinitionPanel panel = null;
        panel = new RelatedContentDefinitionPanel(link, dataSource);
        String helpTopic = "creating_a_related_content_definition.htm";
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Related_Content"), buttons, "", helpTopic, true, true);
        dialog.setName("name_RelatedContent");
        dialog.setSize(dialog.getContentPanel().getMinimumSize());
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * connections is typed Object and goes to HYAGetConnectionPanel as it is. The window uses the
     * same minimum-size sizing as the related-content builders.
     */
    public static final HYAGenericAppDialog createGetConnectionDialog(Frame frame, Object connections)
    {
        com.brinera.analyzer.gui.dialog.HYAGetConnectionPanel hyagetconnectionpanel = null;
        hyagetconnectionpanel = new HYAGetConnectionPanel(connections);
        String helpTopic = "selecting_database_connections.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, hyagetconnectionpanel, messages.getString("Get_ConnectionDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_GetConnection");
        // The dialog is returned with OK disabled, and nothing in this class enables it again, so
        // re-enabling OK is up to code outside this class.
        dialog.enableOkBtn(false);
        dialog.setSize(dialog.getContentPanel().getMinimumSize());
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Each of the four public print builders only picks a PrintPanel constructor and hands the
     * panel to createPrintDialog. The report, view display or component and the options value go
     * to the panel unchanged.
     */
    public static final HYAGenericAppDialog createPrintDialogForView(Frame frame, HYApGUIReport report, HYApViewDisplay display, int options)
    {
        PrintPanel printPanel = null;
        printPanel = new PrintPanel(report, display, options);
        return createPrintDialog(frame, printPanel);
    }

    public static final HYAGenericAppDialog createPrintDialogForComponent(Frame frame, HYApGUIReport report, JComponent component, int options)
    {
        PrintPanel printPanel = null;
        printPanel = new PrintPanel(report, component, options);
        return createPrintDialog(frame, printPanel);
    }

    public static final HYAGenericAppDialog createPrintDialogForTable(Frame frame, HYApGUIReport report, JTable table, JComponent component, JPanel panel, int options)
    {
        PrintPanel printPanel = null;
        printPanel = new PrintPanel(report, table, component, panel, options);
        return createPrintDialog(frame, printPanel);
    }

    /**
     * The only print builder that passes no HYApGUIReport. It still shares createPrintDialog's
     * title, buttons and size.
     */
    public static final HYAGenericAppDialog createPrintDialogForTableNoReport(Frame frame, JComponent component, JTable table, JComponent otherComponent, JPanel panel, int options)
    {
        PrintPanel printPanel = null;
        printPanel = new PrintPanel(component, table, otherComponent, panel, options);
        return createPrintDialog(frame, printPanel);
    }

    /**
     * Shared tail of the print builders. It offers print and close buttons and fixes the window to
     * 700 x 525 without pack, so a PrintPanel has to fit that area, because resizing is then
     * switched off.
     */
    private static final HYAGenericAppDialog createPrintDialog(Frame frame, PrintPanel printPanel)
    {
        String helpTopic = "printing.htm";
        String buttons[] = {
            HYAGenericAppDialog.PRINTTEXT, HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, printPanel, messages.getString("PrintDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_PrintDlg");
        dialog.setSize(700, 525);
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Offers a single OK button and sets a fixed 600 x 700 size, taller than it is wide. This
     * method does not change whether the window can be resized.
     */
    public static final HYAGenericAppDialog createPrintPreviewDialog(Frame frame, PrintPreviewModel previewModel)
    {
        PrintPreviewPanel panel = null;
        panel = new PrintPreviewPanel(previewModel);
        String helpTopic = "print_preview.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("PrintPreviewDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_PrintPreviewDlg");
        dialog.setSize(600, 700);
        return dialog;
    }

    /**
     * The login panel is built from the session alone. The dialog is packed and made fixed-size.
     */
    public static final HYAGenericAppDialog createEssbaseLoginDialog(Frame frame, HYACSBaseSession session)
    {
        EssbaseLoginPanel panel = null;
        panel = new EssbaseLoginPanel(session);
        String helpTopic = "logging_on_to_hyperion_essbase.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Hyperion_EssbaseDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EssbaseLogin");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Same shape as createEssbaseLoginDialog, with MSOLAPLoginPanel, a null help topic and its own
     * title key. It reuses the component name name_EssbaseLogin.
     */
    public static final HYAGenericAppDialog createMsolapLoginDialog(Frame frame, HYACSBaseSession session)
    {
        MSOLAPLoginPanel panel = null;
        panel = new MSOLAPLoginPanel(session);
        String helpTopic = null;
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("MSOLAP_Dialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EssbaseLogin");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * server and port go straight to EssbaseServerLoginPanel, with no check of the port range in
     * this method. Title, help topic and component name match createEssbaseLoginDialog.
     */
    public static final HYAGenericAppDialog createEssbaseLoginPortDialog(Frame frame, HYACSBaseSession session, String server, int port)
    {
        EssbaseServerLoginPanel panel = null;
        panel = new EssbaseServerLoginPanel(session, server, port);
        String helpTopic = "logging_on_to_hyperion_essbase.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Hyperion_EssbaseDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EssbaseLogin");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Packed, fixed-size login dialog around HFMLoginPanel, built from the session.
     */
    public static final HYAGenericAppDialog createHfmLoginDialog(Frame frame, HYACSBaseSession session)
    {
        HFMLoginPanel panel = null;
        panel = new HFMLoginPanel(session);
        String helpTopic = "logging_on_to_hfm.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("HFM_Dialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_HFMLogin");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * enabledFlag and the entity, period and selection lists reach HFMOrgByPeriodPanel unchanged.
     * The help topic is null.
     */
    public static final HYAGenericAppDialog createHfmOrgByPeriodDialog(Frame frame, boolean enabledFlag, List entities, List periods, List selections)
    {
        HFMOrgByPeriodPanel panel = null;
        panel = new HFMOrgByPeriodPanel(enabledFlag, entities, periods, selections);
        String helpTopic = null;
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("HFM_OrgByPeriod_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_HFMOrgByPeriod");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Both this method and createListHfmAppsFromListDialog use the List_Apps_Dialog_Title key, the
     * same help topic and the same component name. This one starts from an OlapServer, the other
     * from an existing list of applications.
     */
    public static final HYAGenericAppDialog createListHfmAppsDialog(Frame frame, OlapServer server, DatabaseInfo databaseInfo)
    {
        HFMApplicationsPanel panel = null;
        panel = new HFMApplicationsPanel(server, databaseInfo);
        String helpTopic = "selecting_hfm_applications.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("List_Apps_Dialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ListHFMApplications");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * EssbaseDatabasesPanel receives the server and databaseInfo. The dialog is packed and made
     * fixed-size.
     */
    public static final HYAGenericAppDialog createListEssbaseDbDialog(Frame frame, OlapServer server, DatabaseInfo databaseInfo)
    {
        EssbaseDatabasesPanel panel = null;
        panel = new EssbaseDatabasesPanel(server, databaseInfo);
        String helpTopic = "selecting_essbase_databases.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("List_DatabasesDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ListEssbaseDatabases");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    public static final HYAGenericAppDialog createListHfmAppsFromListDialog(Frame frame, List applications, DatabaseInfo databaseInfo)
    {
        HFMApplicationListPanel panel = null;
        panel = new HFMApplicationListPanel(applications, databaseInfo);
        String helpTopic = "selecting_hfm_applications.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("List_Apps_Dialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ListHFMApplications");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * Offers Apply and Close and passes null where most builders pass an empty string. The panel
     * receives its dialog through setParentDialog, because the dialog only exists once its
     * constructor has returned. The JDialog cast shows that HYAGenericAppDialog is a JDialog
     * subtype.
     */
    public static final HYAGenericAppDialog createUserSettingsDialog(Frame frame, Object owner, HYASecUser user, UserProperties userProperties, Object session)
    {
        UserSettingsPanel usersettingspanel = null;
        usersettingspanel = new UserSettingsPanel(owner, user, userProperties, session);
        String helpTopic = "managing_user_preferences.htm";
        String buttons[] = {
            HYAGenericAppDialog.APPLYTEXT, HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, usersettingspanel, messages.getString("User_PreferencesDialog_Title"), buttons, null, helpTopic, true, true);
        usersettingspanel.setParentDialog((JDialog)dialog);
        dialog.setName("name_UserSettings");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Offers OK, Apply and Cancel around ChartPropertiesPanel; chart is typed Object. The dialog
     * is packed and made fixed-size.
     */
    public static final HYAGenericAppDialog createChartPropertiesDialog(Frame frame, Object chart)
    {
        ChartPropertiesPanel panel = null;
        panel = new ChartPropertiesPanel(chart);
        String helpTopic = "chart_properties.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.APPLYTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Chart_PropertiesDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ChartProperties");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * series is typed Object and goes to FillPanel. The dialog is packed but left at its default
     * resizability.
     */
    public static final HYAGenericAppDialog createFillDialog(Frame frame, Object series)
    {
        FillPanel panel = null;
        panel = new FillPanel(series);
        String helpTopic = "series_tab_chart_properties.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("FillPropertiesTitle"), buttons, "", helpTopic, true, true);
        dialog.setName("name_FillDialog");
        dialog.pack();
        return dialog;
    }

    /**
     * The owner is a JDialog used as it is, with no defaultFrame fallback. The shorter
     * seven-argument constructor is used here.
     */
    public static final HYAGenericAppDialog createChartPreviewDialog(JDialog parent, Object chart, Object settings)
    {
        ChartPreviewPanel panel = null;
        panel = new ChartPreviewPanel(chart, settings);
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(parent, panel, messages.getString("Chart_PreviewDialog_Title"), buttons, "", "", true);
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the preview releases the window
        // without a separate dispose call from the caller.
        dialog.setDefaultCloseOperation(2);
        dialog.setName("name_PreviewChart");
        dialog.pack();
        return dialog;
    }

    /**
     * BackgroundImageDialog gets the target and type; createLoadGraphicColorDialog adds a Color.
     * The two builders share title, help topic and component name.
     */
    public static final HYAGenericAppDialog createLoadGraphicDialog(Frame frame, Object target, int type)
    {
        BackgroundImageDialog panel = null;
        panel = new BackgroundImageDialog(target, type);
        String helpTopic = "select_graphic.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_GraphicDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_LoadGraphic");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    public static final HYAGenericAppDialog createLoadGraphicColorDialog(Frame frame, Object target, int type, Color color)
    {
        BackgroundImageDialog panel = null;
        panel = new BackgroundImageDialog(target, type, color);
        String helpTopic = "select_graphic.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_GraphicDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_LoadGraphic");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    public static final HYAGenericAppDialog createFontChooserDialog(Frame frame, String title, Font font, Color color, boolean colorEnabled, boolean styleEnabled)
    {
        FontChooserDialog fontselection = null;
        // FontChooserDialog receives styleEnabled before colorEnabled, the reverse of this method's
        // parameter order.
        fontselection = new FontChooserDialog(font, color, styleEnabled, colorEnabled);
        String helpTopic = "setting_font_properties.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, fontselection, title, buttons, null, helpTopic, true, true);
        dialog.setName("name_FontChooser");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    public static final HYAGenericAppDialog createFontChooserSpecDialog(Frame frame, String title, CellFormat cellFormat, boolean colorEnabled, boolean styleEnabled)
    {
        FontChooserDialog fontselection = null;
        // The CellFormat constructor of FontChooserDialog takes colorEnabled before styleEnabled,
        // which is the reverse of the order used in createFontChooserDialog.
        fontselection = new FontChooserDialog(cellFormat, colorEnabled, styleEnabled);
        String helpTopic = "setting_font_properties.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, fontselection, title, buttons, null, helpTopic, true, true);
        dialog.setName("name_FontChooser");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * dimension and selection are typed Object and go to SubsetDialog. The window is not packed,
     * and its resizability is not changed here.
     */
    public static final HYAGenericAppDialog createSubsetDialog(Frame frame, Object dimension, Object selection)
    {
        com.brinera.analyzer.gui.dialog.SubsetDialog subsetdialog = null;
        String helpTopic = "defining_member_subset_selections.htm";
        subsetdialog = new SubsetDialog(dimension, selection);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, subsetdialog, messages.getString("SubsetDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ADMSubsetDlg");
        return dialog;
    }

    /**
     * The member is the only input to UDFPanel, and the help topic is an empty string.
     */
    public static final HYAGenericAppDialog createUdfDialog(Frame frame, Member member)
    {
        UDFPanel panel = null;
        String helpTopic = "";
        panel = new UDFPanel(member);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("UDF_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_HFMUDFDlg");
        return dialog;
    }

    /**
     * definition is typed Object and goes to TopBottomSelectPanel. The dialog is fixed-size and
     * not packed.
     */
    public static final HYAGenericAppDialog createTopBottomSelectDialog(Frame frame, Object definition)
    {
        TopBottomSelectPanel panel = null;
        String helpTopic = "creating_retrieve_only_top_bottom_definitions.htm";
        panel = new TopBottomSelectPanel(definition);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Retrieve_Only_TopDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ADMTopBottomSelect");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Same shape as createTopBottomSelectDialog, with RestrictDataPanel and its own title, help
     * topic and name.
     */
    public static final HYAGenericAppDialog createRestrictDataDialog(Frame frame, Object definition)
    {
        RestrictDataPanel panel = null;
        String helpTopic = "creating_restrict_data_definitions.htm";
        panel = new RestrictDataPanel(definition);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Restrict_DataDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ADMRestrict");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Also used by showAuthDialog. The type is the only input to DrillThroughLoginPanel, and the
     * dialog is packed and made fixed-size.
     */
    public static final HYAGenericAppDialog createDrillThruLoginDialog(Frame frame, int type)
    {
        DrillThroughLoginPanel panel = null;
        panel = new DrillThroughLoginPanel(type);
        String helpTopic = "drill_linking.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("DrillThroughLoginTitle"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DrillThruLogin");
        dialog.setResizable(false);
        dialog.pack();
        return dialog;
    }

    /**
     * definition, columns and selection are all typed Object and reach RestrictColumnsPanel
     * unchanged.
     */
    public static final HYAGenericAppDialog createRestrictColumnsDialog(Frame frame, Object definition, Object columns, Object selection)
    {
        RestrictColumnsPanel panel = null;
        String helpTopic = "editing_restrict_data_definitions.htm";
        panel = new RestrictColumnsPanel(definition, columns, selection);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Restriction_ColumnsDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_ADMRestrictColumns");
        return dialog;
    }

    /**
     * Cancel-only dialog around an AdminImportPanel built with no arguments. The help topic is
     * empty.
     */
    public static final HYAGenericAppDialog createAdminImportDialog(Frame frame)
    {
        AdminImportPanel panel = null;
        panel = new AdminImportPanel();
        String buttons[] = {
            HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Admin_Import_Dialog_Title"), buttons, "", "", true, true);
        dialog.setName("name_AdminImportDlg");
        return dialog;
    }

    /**
     * Declared to throw HYAException. Nothing is caught here, so a failure in the panel
     * constructor reaches the caller before any dialog exists.
     */
    public static final HYAGenericAppDialog createAdminImportUsersDialog(Frame frame, HYACSAdminSession session)
        throws HYAException
    {
        ImportUsersPanel panel = null;
        panel = new ImportUsersPanel(session);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.APPLYTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Admin_Import_Users_Title"), buttons, "", "", true, true, true);
        dialog.setName("name_AdminImportUsersDlg");
        return dialog;
    }

    /**
     * HubPanel is built from an admin session. HYAException from its constructor is not caught, so
     * the caller receives it before any dialog exists.
     */
    public static final HYAGenericAppDialog createHubDialog(Frame frame, HYACSAdminSession session)
        throws HYAException
    {
        HubPanel panel = null;
        panel = new HubPanel(session);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Hub_Title"), buttons, "", "configuring_hyperion_hub.htm", true, true, true);
        dialog.setName("name_HubDlg");
        return dialog;
    }

    /**
     * Builds the same HubPanel type from a user session instead, with the same title, help topic
     * and name. It propagates HYAException in the same way.
     */
    public static final HYAGenericAppDialog createHubDialogForDataSource(Frame frame, HYACSUserSession sessionManager)
        throws HYAException
    {
        HubPanel panel = null;
        panel = new HubPanel(sessionManager);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Hub_Title"), buttons, "", "configuring_hyperion_hub.htm", true, true, true);
        dialog.setName("name_HubDlg");
        return dialog;
    }

    /**
     * Returns null when the panel reports it is not initialized; the dialog is built only after
     * that check. HYAException from the panel constructor is not caught and reaches the
     * caller.
     */
    public static final HYAGenericAppDialog createBabelfishDialog(Frame frame, HYACSAdminSession session, String product)
        throws HYAException
    {
        HYAGenericAppDialog dialog = null;
        BabelfishPanel panel = null;
        panel = new BabelfishPanel(session, product);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = "configuring_hyperion_analyzer_with_hyperion_hub.htm";
        if(panel.isInitialized())
        {
            dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Babelfish_Title"), buttons, "", helpTopic, true, true, true);
            dialog.setName("name_BabelfishDlg");
            dialog.setResizable(false);
        }
        return dialog;
    }

    /**
     * HYAException from SystemSettingsDialog's constructor reaches the caller. The help topic is a
     * literal in the constructor call.
     */
    public static final HYAGenericAppDialog createAdminSystemSettingsDialog(Frame frame, HYACSAdminSession session)
        throws HYAException
    {
        com.brinera.analyzer.gui.dialog.SystemSettingsDialog systemsettingsdialog = null;
        systemsettingsdialog = new SystemSettingsDialog(session);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, systemsettingsdialog, messages.getString("Admin_System_Settings_Title"), buttons, "", "authentication_options.htm", true, true, true);
        dialog.setName("name_AdminSystemSettingsDlg");
        return dialog;
    }

    /**
     * Callers must check for null: the panel's isInitialized is read only after the dialog has
     * been built, and a false result makes this method return null instead of the dialog. The
     * nine-argument constructor receives false as its last flag here.
     */
    public static final HYAGenericAppDialog createTrafficLightDialog(Frame frame, HYACSDataSource dataSource, HYADTOTrafficLight trafficLight, Object target, Object selection, Integer index)
    {
        TrafficLightPanel panel = null;
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = "creating_traffic_lighting_definitions.htm";
        panel = new TrafficLightPanel(dataSource, trafficLight, target, selection, index);
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Traffic_LightingDialog_Title"), buttons, "", helpTopic, true, true, false);
        dialog.setName("name_TrafficLightDlg");
        dialog.setResizable(false);
        boolean initialized = panel.isInitialized();
        if(initialized)
            return dialog;
        else
            return null;
    }

    public static final HYAGenericAppDialog createShowHideDialog(Frame frame, HYACSDataSource dataSource, HYADTOShowHide showHide, Object target, Object selection, Integer index)
    {
        ShowHidePanel panel = null;
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = "creating_show_hide_only_definitions.htm";
        panel = new ShowHidePanel(dataSource, showHide, target, selection, index);
        // Unlike the traffic-light and sort builders, the initialization check runs before the
        // dialog is constructed, so an uninitialized panel leads to null without any dialog being
        // built.
        boolean initialized = panel.isInitialized();
        if(initialized)
        {
            HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Show_Hide_OnlyDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_ShowHideDlg");
            dialog.setResizable(false);
            return dialog;
        } else
        {
            return null;
        }
    }

    /**
     * Follows the traffic-light pattern: the dialog is built first, then isInitialized decides
     * whether it or null is returned.
     */
    public static final HYAGenericAppDialog createSortDialog(Frame frame, HYACSDataSource dataSource, HYADTOSort sort, Object target, Integer index)
    {
        SortPanel panel = null;
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = "creating_sorting_definitions.htm";
        panel = new SortPanel(dataSource, sort, target, index);
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("SortingDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SortDlg");
        dialog.setResizable(false);
        boolean initialized = panel.isInitialized();
        if(initialized)
            return dialog;
        else
            return null;
    }

    /**
     * No initialization check here, so this builder never returns null. The format, target and
     * index go to DataFormatPanel.
     */
    public static final HYAGenericAppDialog createDataFormatDialog(Frame frame, HYACSDataSource dataSource, HYADTOFormat format, Object target, Integer index)
    {
        DataFormatPanel panel = null;
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = "creating_data_formatting_definitions.htm";
        panel = new DataFormatPanel(dataSource, format, target, index);
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Data_FormattingDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DataFormatDlg");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * The two cell-format builders share title, help topic and component name. This one passes an
     * AppInfo, while createFormatCellTwoSelectionDialog passes row and column hierarchies to
     * another CellFormatPanel constructor.
     */
    public static final HYAGenericAppDialog createFormatCellDialog(Frame frame, HYACSDataSource dataSource, DisplaySettings displaySettings, FormatSettings formatSettings, AppInfo appInfo, boolean flag)
    {
        CellFormatPanel panel = null;
        panel = new CellFormatPanel(dataSource, displaySettings, formatSettings, appInfo, flag);
        String helpTopic = "cell_formatting.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("FormatDataCellDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_FormatManager");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * The row hierarchy is passed ahead of the column hierarchy, then the flag. The window is
     * fixed-size and not packed.
     */
    public static final HYAGenericAppDialog createFormatCellTwoSelectionDialog(Frame frame, HYACSDataSource dataSource, DisplaySettings displaySettings, FormatSettings formatSettings, Hierarchy rowHierarchy, Hierarchy columnHierarchy, boolean flag)
    {
        CellFormatPanel panel = null;
        panel = new CellFormatPanel(dataSource, displaySettings, formatSettings, rowHierarchy, columnHierarchy, flag);
        String helpTopic = "cell_formatting.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("FormatDataCellDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_FormatManager");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * dataSource, display settings, format, hierarchy, member and index go to FormatDataPanel in
     * that order.
     */
    public static final HYAGenericAppDialog createFormatDataDialog(Frame frame, HYACSDataSource dataSource, DisplaySettings displaySettings, HYADTOFormat format, Hierarchy hierarchy, Member member, Integer index, String name)
    {
        FormatDataPanel panel = null;
        panel = new FormatDataPanel(dataSource, displaySettings, format, hierarchy, member, index);
        String helpTopic = "creating_data_formatting_definitions.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("FormatDataDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_FormatData");
        dialog.setResizable(false);
        return dialog;
    }

    public static final HYAGenericAppDialog createDataFormatMainDialog(Frame frame)
    {
        DataFormatMainPanel panel = null;
        // The panel always starts from the boxed value 1 and true; the caller supplies only the
        // owner.
        panel = new DataFormatMainPanel(new Integer(1), true);
        String helpTopic = "launch.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Data_FormattingDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DataFormatMain");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * HubTransferPanel gets mode 2 here and 1 in createExportHubDialog, and both return null when
     * the panel reports it is not initialized. The hub tree listener is passed first, then the
     * session.
     */
    public static final HYAGenericAppDialog createImportHubDialog(Frame frame, HYACSUserSession sessionManager, HubTreeListener hubTreeListener)
    {
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        String helpTopic = "import_hyperion_hub.htm";
        com.brinera.analyzer.gui.dialog.HubTransferPanel hubtransferpanel = new HubTransferPanel(hubTreeListener, sessionManager, 2);
        HYAGenericAppDialog dialog = null;
        if(hubtransferpanel.isInitialized())
        {
            dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, hubtransferpanel, messages.getString("Import_Hub_Dialog_Title"), buttons, "", helpTopic, true, true);
            hubtransferpanel.setName("name_ImportExportHubDlg");
            dialog.setResizable(false);
        }
        return dialog;
    }

    /**
     * Export counterpart of createImportHubDialog, using mode 1 and its own title key and help
     * topic.
     */
    public static final HYAGenericAppDialog createExportHubDialog(Frame frame, HYACSUserSession sessionManager, HubTreeListener hubTreeListener)
    {
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        String helpTopic = "export_hyperion_hub.htm";
        com.brinera.analyzer.gui.dialog.HubTransferPanel hubtransferpanel = new HubTransferPanel(hubTreeListener, sessionManager, 1);
        HYAGenericAppDialog dialog = null;
        if(hubtransferpanel.isInitialized())
        {
            dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, hubtransferpanel, messages.getString("Export_Hub_Dialog_Title"), buttons, "", helpTopic, true, true);
            hubtransferpanel.setName("name_ImportExportHubDlg");
            dialog.setResizable(false);
        }
        return dialog;
    }

    public static final HYAGenericAppDialog createImportExportNameChooserDialog(Frame frame, String name, String title)
    {
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = null;
        NameChooserPanel panel = null;
        // NameChooserPanel receives null as its first argument and the caller's name as its
        // second, and the window title is the caller's title.
        panel = new NameChooserPanel(null, name);
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", helpTopic, true, true);
        panel.setName("name_ImportExportNameChooserDlg");
        dialog.setResizable(false);
        return dialog;
    }

    public static final HYAGenericAppDialog createLinkDialog(Frame frame, HYACSDataSource dataSource, LinkDefinition link)
    {
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = "creating_a_related_content_definition.htm";
        LinkPanel panel = null;
        panel = new LinkPanel(dataSource, link);
        // The 700 x 400 preferred size is set before the panel is handed to the dialog. The window
        // is not packed here, and resizing is switched off afterwards.
        panel.setPreferredSize(new Dimension(700, 400));
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("LinkDialog_Title"), buttons, "", helpTopic, true, true);
        panel.setName("name_LinkDlg");
        dialog.setResizable(false);
        return dialog;
    }

    public static final HYAGenericAppDialog createNumericFormatDialog(Frame frame, Font font, Color color, DecimalFormat decimalFormat, double scale, boolean scaled, String suffix, boolean negativeColored, Color negativeColor, boolean flag)
    {
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        String helpTopic = "creating_data_formatting_definitions.htm";
        NumericFormatPanel panel = null;
        // NumericFormatPanel receives null as its first argument, followed by every formatting
        // value in the order of this method's parameters. scale is a double passed without
        // validation.
        panel = new NumericFormatPanel(null, font, color, decimalFormat, scale, scaled, suffix, negativeColored, negativeColor, flag);
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Numeric_FormatDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_NumericFormatChooserDlg");
        dialog.setResizable(false);
        return dialog;
    }

    public static final HYAGenericAppDialog createDtoManagerDialog(Frame frame, HYACSDataSource dataSource, Object target, Object selection, Object definition, Integer index)
    {
        String helpTopic = "managing_analysis_tools.htm";
        String buttons[] = {
            HYAGenericAppDialog.CLOSETEXT
        };
        DTOManagerPanel panel = null;
        // DTOManagerPanel receives null as its second argument. The close-only window is then
        // fixed to 585 x 420.
        panel = new DTOManagerPanel(dataSource, null, target, selection, definition, index);
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("DTOManagerDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_DTOManagerDialog");
        dialog.setSize(585, 420);
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Target, selection and index reach CalcDefinitionPanel unchanged. The window is fixed-size
     * and not packed.
     */
    public static final HYAGenericAppDialog createCalcDefinitionDialog(Frame frame, HYACSDataSource dataSource, Object target, Object selection, Integer index)
    {
        String helpTopic = "creating_calculations.htm";
        CalcDefinitionPanel panel = null;
        panel = new CalcDefinitionPanel(dataSource, target, selection, index);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("CalcDefnDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_CalcDefnDialog");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Offers OK, Apply and Cancel; options and view are typed Object and go to
     * SpreadsheetOptionsPanel.
     */
    public static final HYAGenericAppDialog createSpreadsheetOptionsDialog(Frame frame, Object options, Object view)
    {
        SpreadsheetOptionsPanel panel = null;
        panel = new SpreadsheetOptionsPanel(options, view);
        String helpTopic = "spreadsheet_options.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.APPLYTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Spreadsheet_OptionsDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SpreadSheetOptionsDlg");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * HYAException from DBLoginDefinitionPanel's constructor reaches the caller. The help topic is
     * empty.
     */
    public static final HYAGenericAppDialog createAdminChangeDbLoginDialog(Frame frame, String connectionName)
        throws HYAException
    {
        DBLoginDefinitionPanel panel = null;
        panel = new DBLoginDefinitionPanel(connectionName);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("DefineLoginDialog_Title"), buttons, "", "", true, true);
        dialog.setName("name_AdminChangeDBLoginDlg");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * database and type go to OLAPMeasuresFormatPanel, and HYAException from it reaches the
     * caller. The window is fixed to 500 x 300 and cannot be resized.
     */
    public static final HYAGenericAppDialog createOlapDbMeasuresDialog(Frame frame, HYAOLAPDatabase database, int type)
        throws HYAException
    {
        String helpTopic = "creating_data_formatting_definitions.htm";
        OLAPMeasuresFormatPanel panel = null;
        panel = new OLAPMeasuresFormatPanel(database, type);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("OLAP_DatabaseFormatDialog_Title"), buttons, "", "", true, true);
        dialog.setName("name_OLAPDBMeasuresDlg");
        dialog.setSize(500, 300);
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * color and target are typed Object and reach ColorChooserPanel. The help topic is empty.
     */
    public static final HYAGenericAppDialog createTlColorChooserDialog(Frame frame, Object color, Object target)
    {
        ColorChooserPanel panel = null;
        panel = new ColorChooserPanel(color, target);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Choose_ColorDialog_Title"), buttons, "", "", true, true);
        dialog.setName("name_TLColorChooser");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * removeReports is a Boolean, so null can be passed and reaches RemoveDataSourcePanel as null.
     */
    public static final HYAGenericAppDialog createConfirmRemoveDataSourceDialog(Frame frame, Boolean removeReports)
    {
        RemoveDataSourcePanel panel = null;
        panel = new RemoveDataSourcePanel(removeReports);
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Remove_DataSourceDialog_Title"), buttons, "", "", true, true);
        dialog.setName("name_ConfirmRemoveDataSource");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * The JLabel itself goes to LabelTextPanel. This dialog uses the same help topic as the
     * dynamic-text form of createEditTextAreaModeDialog.
     */
    public static final HYAGenericAppDialog createEditLabelDialog(Frame frame, JLabel label)
    {
        LabelTextPanel panel = null;
        panel = new LabelTextPanel(label);
        String helpTopic = "creating_dynamic_text_labels.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Label_TextDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EditJLabelDialog");
        return dialog;
    }

    /**
     * Both the peer and the JTextArea go to TextAreaPanel. createEditTextAreaModeDialog uses
     * another constructor of the same panel.
     */
    public static final HYAGenericAppDialog createEditTextAreaDialog(Frame frame, IHYAJTextArea textAreaPeer, JTextArea textArea)
    {
        TextAreaPanel panel = null;
        panel = new TextAreaPanel(textAreaPeer, textArea);
        String helpTopic = "text_area_object.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("TextAreaDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EditJTextAreaDialog");
        return dialog;
    }

    public static final HYAGenericAppDialog createEditTextAreaModeDialog(Frame frame, JTextArea textArea, boolean dynamicText)
    {
        TextAreaPanel panel = null;
        panel = new TextAreaPanel(textArea, dynamicText);
        String helpTopic = "text_area_object.htm";
        // dynamicText switches the help topic from the text-area page to the dynamic-text page.
        // The same flag also reaches the panel.
        if(dynamicText)
            helpTopic = "creating_dynamic_text_labels.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("TextAreaDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EditJTextAreaDialog");
        return dialog;
    }

    /**
     * The JSplitPane itself goes to SplitPanePanel; title, help topic and name are fixed.
     */
    public static final HYAGenericAppDialog createEditSplitPaneDialog(Frame frame, JSplitPane splitPane)
    {
        SplitPanePanel panel = null;
        panel = new SplitPanePanel(splitPane);
        String helpTopic = "creating_splitter_bars.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Split_PanelDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EditJSplitPaneDialog");
        return dialog;
    }

    /**
     * Uses the Window owner rule with the name set inside each branch, so an owner of another
     * Window type returns null.
     */
    public static final HYAGenericAppDialog createServiceDispatcherDialog(Window window, HYApFDServiceDispatcher dispatcher)
    {
        String helpTopic = "services_button_object.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        ServiceDispatcherPanel panel = null;
        panel = new ServiceDispatcherPanel(dispatcher);
        HYAGenericAppDialog dialog = null;
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("ServiceDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_ServiceDispatcherDialog");
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("ServiceDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_ServiceDispatcherDialog");
        }
        return dialog;
    }

    /**
     * The source display is passed ahead of the target display. As in
     * createServiceDispatcherDialog, other owner types return null.
     */
    public static final HYAGenericAppDialog createDatasourceLinkDialog(Window window, HYApViewDisplay sourceDisplay, HYApViewDisplay targetDisplay)
    {
        HYAGenericAppDialog dialog = null;
        DatasourceLinkPanel panel = null;
        panel = new DatasourceLinkPanel(sourceDisplay, targetDisplay);
        String helpTopic = "launch.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("Datasource_Link_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_DatasourceLinkDialog");
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("Datasource_Link_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_DatasourceLinkDialog");
        }
        return dialog;
    }

    /**
     * The subscription controller and the member properties go to MemberDisplayNamePanel; the
     * dialog is not packed.
     */
    public static final HYAGenericAppDialog createEditMemberDisplayNameDialog(Frame frame, HYApFDSubscriptionController controller, MemberProperties memberProperties)
    {
        MemberDisplayNamePanel panel = null;
        panel = new MemberDisplayNamePanel(controller, memberProperties);
        String helpTopic = "enter_members_display_name.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("SubscriptionDialog_EditMemberDisplayName_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EditMemberDisplayNameForSubscriptionDialog");
        return dialog;
    }

    /**
     * Here an explicit final branch sets dialog to null for any Window that is neither a Frame nor
     * a JDialog.
     */
    public static final HYAGenericAppDialog createSubscriptionExtendedModeDialog(Window window, List members, OlapDimension dimension)
    {
        SubscriptionExtendedModePanel panel = null;
        panel = new SubscriptionExtendedModePanel(members, dimension);
        String helpTopic = "specifying_dimension_member_controls.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog;
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("SubscriptionExtendedModeDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSubscriptionExtendedModeDialog");
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("SubscriptionExtendedModeDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSubscriptionExtendedModeDialog");
        } else
        {
            dialog = null;
        }
        return dialog;
    }

    /**
     * Enables all three data-source categories by passing true for showOlap, showSql and
     * showOther.
     */
    public static final HYAGenericAppDialog createSubscriptionDataSourceDialog(Frame frame, HYApFDSubscriptionController controller, ClientReport report)
    {
        return createSubscriptionDataSourceFullDialog(frame, controller, report, true, true, true);
    }

    public static final HYAGenericAppDialog createSubscriptionDataSourceFullDialog(Frame frame, HYApFDSubscriptionController controller, ClientReport report, boolean showOlap, boolean showSql, boolean showOther)
    {
        SubscriptionDataSourcePanel panel = null;
        // The three show flags are forwarded unchanged, so passing false for all three is not
        // rejected here.
        panel = new SubscriptionDataSourcePanel(controller, report, showOlap, showSql, showOther);
        String helpTopic = "creating_subscription_controls.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("SubscriptionDialog_SelectDataSource_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SubscriptionControllerSelectDataSourceDialog");
        return dialog;
    }

    /**
     * The controller and the report go to SubscriptionDimensionPanel; title and help topic are
     * fixed.
     */
    public static final HYAGenericAppDialog createSubscriptionDimensionDialog(Frame frame, HYApFDSubscriptionController controller, ClientReport report)
    {
        SubscriptionDimensionPanel panel = null;
        panel = new SubscriptionDimensionPanel(controller, report);
        String helpTopic = "creating_subscription_controls.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("SubscriptionDialog_SelectDimension_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SubscriptionControllerSelectDimensionDialog");
        return dialog;
    }

    /**
     * Both owner branches make the window fixed-size, and any other Window type ends in null.
     */
    public static final HYAGenericAppDialog createHtmlComponentDialog(Window window, GridPanel gridPanel)
    {
        String helpTopic = "html_browser_object.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HTMLComponentPanel panel = null;
        panel = new HTMLComponentPanel(gridPanel);
        HYAGenericAppDialog dialog;
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("HTMLComponentDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_EditHTMLComponentDialog");
            dialog.setResizable(false);
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("HTMLComponentDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_EditHTMLComponentDialog");
            dialog.setResizable(false);
        } else
        {
            dialog = null;
        }
        return dialog;
    }

    public static final HYAGenericAppDialog createSelectMemberDialog(Frame frame, HYApFDSubscriptionController controller, ClientReport report)
    {
        SubscriptionMemberPanel panel = null;
        panel = new SubscriptionMemberPanel(controller, report);
        String helpTopic = "specifying_dimension_member_controls.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        // The title depends on the controller's GUI type. A case-insensitive match on BUTTON, such
        // as button, picks the button title key, and any other value picks the general one. The
        // controller and its GUI type must be non-null for this call.
        String title = controller.getGUIType().equalsIgnoreCase("BUTTON") ? messages.getString("SubscriptionBtnDialog_SelectMember_Title") : messages.getString("SubscriptionDialog_SelectMember_Title");
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", helpTopic, true, true);
        dialog.setName("name_SubscriptionControllerSelectMemberDialog");
        dialog.pack();
        return dialog;
    }

    /**
     * display, session, report and view container are passed in that order to ViewPropertiesPanel,
     * and the window is not packed.
     */
    public static final HYAGenericAppDialog createViewPropertiesDialog(Frame frame, HYApViewDisplay display, HYACSUserSession sessionManager, ClientReport report, ViewContainerPanel viewContainer)
    {
        ViewPropertiesPanel panel = null;
        panel = new ViewPropertiesPanel(display, sessionManager, report, viewContainer);
        String helpTopic = "data_object_properties.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("View_PropertiesDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_EditViewDisplayDialog");
        return dialog;
    }

    /**
     * recipient, subject and body are forwarded unchanged to EmailPanel. The dialog is fixed-size.
     */
    public static final HYAGenericAppDialog createEmailDialog(Frame frame, String recipient, String subject, String body)
    {
        EmailPanel panel = null;
        panel = new EmailPanel(recipient, subject, body);
        String helpTopic = "sending_a_report_link_email.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("EmailDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setResizable(false);
        dialog.setName("name_EmailDialog");
        return dialog;
    }

    /**
     * Shares its title and help topic with createSearchDialog. The flag goes with the member to
     * MemberSearchPanel, and other owner types return null.
     */
    public static final HYAGenericAppDialog createMemberSearchDialog(Window window, Member member, boolean flag)
    {
        String helpTopic = "searching_for_members.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        MemberSearchPanel panel = null;
        panel = new MemberSearchPanel(member, flag);
        HYAGenericAppDialog dialog = null;
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("SearchDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MemberSearchDialog");
            dialog.setResizable(false);
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("SearchDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MemberSearchDialog");
            dialog.setResizable(false);
        }
        return dialog;
    }

    /**
     * SQLQueryPanel is built from the SQL data source, and both owner branches make the window
     * fixed-size.
     */
    public static final HYAGenericAppDialog createSqlQueryDialog(Window window, HYACSSQLDataSource sqlDataSource)
    {
        SQLQueryPanel panel = null;
        panel = new SQLQueryPanel(sqlDataSource);
        String helpTopic = "creating_sql_spreadsheets.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = null;
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("Enter_SQL_Query"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSQLQueryDialog");
            dialog.setResizable(false);
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("Enter_SQL_Query"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSQLQueryDialog");
            dialog.setResizable(false);
        }
        return dialog;
    }

    /**
     * Unlike createSqlQueryDialog, the builder window is left at its default resizability in both
     * owner branches.
     */
    public static final HYAGenericAppDialog createSqlQueryBuilderDialog(Window window, HYACSSQLDataSource sqlDataSource)
    {
        SQLQueryBuilderPanel panel = null;
        panel = new SQLQueryBuilderPanel(sqlDataSource);
        String helpTopic = "sql_query_builder_wizard.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = null;
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("SQL_Query_Builder"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSQLQueryBuilderDialog");
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("SQL_Query_Builder"), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSQLQueryBuilderDialog");
        }
        return dialog;
    }

    public static final HYAGenericAppDialog createSelectColumnAdvancedDialog(Window window, String column)
    {
        ColumnFunctionPanel panel = null;
        panel = new ColumnFunctionPanel(column);
        String helpTopic = "select_column_advanced_dialog_box.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = null;
        // the title shows the bare column name, without alias or aggregate function
        String columnName = column;
        // The alias is cut at the first occurrence of the case-sensitive text \" AS\", so
        // SUM(SALES) AS TOTAL becomes SUM(SALES). A lower-case alias keyword is left in place.
        // column must be non-null.
        if(columnName.indexOf(" AS") != -1)
            columnName = columnName.substring(0, columnName.indexOf(" AS"));
        // Only the first matching function in the order AVG, COUNT, MIN, MAX, SUM is unwrapped,
        // and the text taken runs from the first \"(\" to the first \")\". SUM(SALES) therefore
        // becomes SALES, and the title reads the Select_Column_Advanced text followed by (SALES).
        // Lower-case function names are not unwrapped.
        if(columnName.indexOf("AVG(") != -1)
            columnName = columnName.substring(columnName.indexOf("(") + 1, columnName.indexOf(")"));
        else
        if(columnName.indexOf("COUNT(") != -1)
            columnName = columnName.substring(columnName.indexOf("(") + 1, columnName.indexOf(")"));
        else
        if(columnName.indexOf("MIN(") != -1)
            columnName = columnName.substring(columnName.indexOf("(") + 1, columnName.indexOf(")"));
        else
        if(columnName.indexOf("MAX(") != -1)
            columnName = columnName.substring(columnName.indexOf("(") + 1, columnName.indexOf(")"));
        else
        if(columnName.indexOf("SUM(") != -1)
            columnName = columnName.substring(columnName.indexOf("(") + 1, columnName.indexOf(")"));
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, (new StringBuffer()).append(messages.getString("Select_Column_Advanced")).append(" (").append(columnName).append(")").toString(), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSQLAddColumnAdvancedDialog");
            dialog.setResizable(false);
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, (new StringBuffer()).append(messages.getString("Select_Column_Advanced")).append(" (").append(columnName).append(")").toString(), buttons, "", helpTopic, true, true);
            dialog.setName("name_MakeSQLAddColumnAdvancedDialog");
            dialog.setResizable(false);
        }
        return dialog;
    }

    /**
     * SearchPanel takes no arguments; the title and help topic match createMemberSearchDialog.
     */
    public static final HYAGenericAppDialog createSearchDialog(Window window)
    {
        String helpTopic = "searching_for_members.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        SearchPanel panel = null;
        panel = new SearchPanel();
        HYAGenericAppDialog dialog = null;
        if(window == null || (window instanceof Frame))
        {
            dialog = new HYAGenericAppDialog(window == null ? defaultFrame : (Frame)window, panel, messages.getString("SearchDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_SearchDialog");
            dialog.setResizable(false);
        } else
        if(window != null && (window instanceof JDialog))
        {
            dialog = new HYAGenericAppDialog((JDialog)window, panel, messages.getString("SearchDialog_Title"), buttons, "", helpTopic, true, true);
            dialog.setName("name_SearchDialog");
            dialog.setResizable(false);
        }
        return dialog;
    }

    public static final HYAGenericAppDialog createTlDimensionSelectionDialog(Frame frame, List dimensions)
    {
        String title = messages.getString("TL_DimensionDialog_Title");
        String description = messages.getString("Select_TL_DimensionMsg");
        com.brinera.analyzer.gui.dialog.ChoicePanel optionComboPanel = null;
        // Index 0 preselects the first dimension in the list. The panel title and description come
        // from their own keys, while the window title uses Choose_TL_DimensionDialog_Title.
        optionComboPanel = new ChoicePanel(dimensions, 0, title, description);
        String helpTopic = "creating_a_pinboard.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, optionComboPanel, 
                messages.getString("Choose_TL_DimensionDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_TLDimSelectionDlg");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * The four inputs go to PinboardDesignerPanel, and the window is explicitly left resizable.
     */
    public static final HYAGenericAppDialog createPinboardDesignerDialog(Frame frame, HYACSDataSource dataSource, PinboardModel pinboardModel, HYApPinboardScreen screen, PageState pageState)
    {
        PinboardDesignerPanel panel = null;
        panel = new PinboardDesignerPanel(dataSource, pinboardModel, screen, pageState);
        String helpTopic = "creating_a_pinboard.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Pinboard_DesignerDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_PinboardDesigner");
        dialog.setResizable(true);
        return dialog;
    }

    /**
     * index is forwarded with the pinboard model to PinImagesPanel without a range check here.
     */
    public static final HYAGenericAppDialog createPinImagesDialog(Frame frame, PinboardModel pinboardModel, int index)
    {
        PinImagesPanel panel = null;
        panel = new PinImagesPanel(pinboardModel, index);
        String helpTopic = "selecting_pins.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_Pin_ImagesDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_PinImagesDialog");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * The window is explicitly resizable; the pin design is the only input.
     */
    public static final HYAGenericAppDialog createPinDesignerDialog(Frame frame, PinDesign pinDesign)
    {
        PinDesignerPanel panel = null;
        panel = new PinDesignerPanel(pinDesign);
        String helpTopic = "creating_an_image_pin.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Pin_DesignerDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_PinDesigner");
        dialog.setResizable(true);
        return dialog;
    }

    /**
     * dataSourceName and the report go to SQLDataSourcePanel, and the window is fixed-size.
     */
    public static final HYAGenericAppDialog createSelectSqlDataSourceDialog(Frame frame, String dataSourceName, ClientReport report)
    {
        SQLDataSourcePanel panel = null;
        panel = new SQLDataSourcePanel(dataSourceName, report);
        String helpTopic = "creating_subscription_controls.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_SQL_Datasource_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_MakeSelectSQLDataSourceDialog");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * Data source, table and column names are passed in that order with the report, and the window
     * is not packed.
     */
    public static final HYAGenericAppDialog createSelectSqlColumnDialog(Frame frame, String dataSourceName, String tableName, String columnName, ClientReport report)
    {
        SQLColumnPanel panel = null;
        panel = new SQLColumnPanel(dataSourceName, tableName, columnName, report);
        String helpTopic = "creating_subscription_controls.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_SQL_Column_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_MakeSelectSQLColumnDialog");
        return dialog;
    }

    /**
     * CalcScriptPanel is built from the data source; the dialog is fixed-size.
     */
    public static final HYAGenericAppDialog createSelectCalcScriptDialog(Frame frame, HYACSDataSource dataSource)
    {
        CalcScriptPanel panel = null;
        panel = new CalcScriptPanel(dataSource);
        String helpTopic = "launch.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_Calculation_Script"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SelectCalcScriptDialog");
        dialog.setResizable(false);
        return dialog;
    }

    public static final HYAGenericAppDialog createFormatEditSelectionsDialog(HYACSDataSource dataSource, LinkedList selections, Hierarchy hierarchy, Member member, Integer index)
    {
        EditSelectionsPanel panel = null;
        // There is no owner parameter. frame is always null, so the dialog is always owned by
        // defaultFrame. The selections must be a LinkedList.
        Frame frame = null;
        panel = new EditSelectionsPanel(dataSource, selections, hierarchy, member, index);
        String helpTopic = "edit_selections.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("FormatEditSelectionsDialog_Title"), buttons, "", helpTopic, true, true);
        dialog.setName("name_FormatManager");
        dialog.setResizable(false);
        return dialog;
    }

    /**
     * The view container and the flag go to ViewDisplaySelectionPanel, and the window is
     * fixed-size.
     */
    public static final HYAGenericAppDialog createSelectViewDisplayDialog(Frame frame, ViewContainerPanel viewContainer, boolean flag)
    {
        ViewDisplaySelectionPanel panel = null;
        panel = new ViewDisplaySelectionPanel(viewContainer, flag);
        String helpTopic = "launch.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, messages.getString("Select_ViewDisplay"), buttons, "", helpTopic, true, true);
        dialog.setName("name_SelectViewDisplayDialog");
        dialog.setResizable(false);
        return dialog;
    }

    public static int showApplyChangesDialog(IHYADialogOnShowListener client, Component component)
    {
        // Passes 0 as both optionType and buttonSet. In JOptionPane's numbering, optionType 0 is
        // YES_NO_OPTION. The title and message come from fixed keys.
        return showConfirmDialogWithOptions(client, component, messages.getString("Apply_changes_Msg"), messages.getString("ApplyDialog_Title"), 0, 0);
    }

    public static int showConfirmDialogWithOptions(IHYADialogOnShowListener client, Component component, Object message, String title, int optionType, int buttonSet)
    {
        // the client may answer the dialog itself instead of showing it
        if(client != null)
        {
            // The hook runs first. When its result says not to show, the result's modal value is
            // logged and returned, and no window appears. The message must be a String at that
            // point, because it is cast for logging.
            HYADialogOnShowResult result = client.onShowConfirmDialog(component, message, title, optionType);
            if(!result.getShowDialog())
            {
                HYAUtil.logChoice((String)message, result.getModalResult());
                return result.getModalResult();
            }
        }
        // buttonSet picks the button labels, and the first label is passed as the initial value,
        // so every call to getButtonLabels with that set must yield at least one label. A null
        // component falls back to defaultFrame.
        return MessageDialog.showOptionDialog(component == null ? defaultFrame : component, message, title, optionType, -1, null, MessageDialog.getButtonLabels(buttonSet), MessageDialog.getButtonLabels(buttonSet)[0]);
    }

    public static int showConfirmDialogWithDefaultOptions(IHYADialogOnShowListener client, Component component, Object message, String title, int optionType)
    {
        // Passes the boxed value 1 to showConfirmDialogWithInteger along with the caller's
        // optionType.
        return showConfirmDialogWithInteger(client, component, message, title, optionType, new Integer(1));
    }

    public static int showConfirmDialogWithInteger(IHYADialogOnShowListener client, Component component, Object message, String title, int optionType, Integer option)
    {
        if(client != null)
        {
            // The same hook contract as showConfirmDialogWithOptions: when the hook suppresses the
            // dialog, its modal result is logged and returned.
            HYADialogOnShowResult result = client.onShowConfirmDialog(component, message, title, optionType);
            if(!result.getShowDialog())
            {
                HYAUtil.logChoice((String)message, result.getModalResult());
                return result.getModalResult();
            }
        }
        // The button labels here are picked by optionType, not by a separate button set, and the
        // first label is the initial value.
        return MessageDialog.showOptionDialog(component == null ? defaultFrame : component, message, title, optionType, -1, null, MessageDialog.getButtonLabels(optionType), MessageDialog.getButtonLabels(optionType)[0]);
    }

    public static int showConfirmDialogDefault(IHYADialogOnShowListener client, Component component, Object message, String title, int optionType)
    {
        // Passes 1 as count to showConfirmDialogCount.
        return showConfirmDialogCount(client, component, message, title, optionType, 1);
    }

    public static int showConfirmDialogCount(IHYADialogOnShowListener client, Component component, Object message, String title, int optionType, int count)
    {
        if(client != null)
        {
            HYADialogOnShowResult result = client.onShowConfirmDialog(component, message, title, optionType);
            if(!result.getShowDialog())
            {
                HYAUtil.logChoice((String)message, result.getModalResult());
                return result.getModalResult();
            }
        }
        // OptionDialogHelper receives optionType twice, in the option-type position and again
        // after the null, along with -1 in two positions.
        return OptionDialogHelper.showOptionDialog(component == null ? defaultFrame : component, message, title, optionType, -1, null, optionType, -1);
    }

    public static int showConfirmDialogWithType(IHYADialogOnShowListener client, Component component, Object message, String title, int optionType, int messageType)
    {
        // Uses 1 as the default answer, which JOptionPane defines as NO_OPTION, so a client that
        // suppresses the dialog gets a no answer from this entry point.
        return showConfirmDialog(client, component, message, title, optionType, messageType, 1);
    }

    public static int showConfirmDialog(IHYADialogOnShowListener client, Component component, Object message, String title, int optionType, int messageType, int defaultAnswer)
    {
        // The hook is asked once, and the condition short-circuits, so a null client goes straight
        // to JOptionPane. If the client suppresses the dialog, its own modal result is not used;
        // defaultAnswer is logged and returned instead. With defaultAnswer 1, the caller receives
        // 1.
        if(client == null || client.onShowConfirmDialog(component, message, title, optionType).getShowDialog())
            return JOptionPane.showConfirmDialog(component == null ? defaultFrame : component, message, title, optionType, messageType);
        HYAUtil.logChoice((String)message, defaultAnswer);
        return defaultAnswer;
    }

    public static void showInfoDialog(IHYADialogOnShowListener client, Component component, Object message, String title)
    {
        // The client is consulted through onShowWarningDialog. JOptionPane is called with option
        // type -1 (DEFAULT_OPTION) and message type 2 (WARNING_MESSAGE), and the value it returns
        // is discarded.
        if(client == null || client.onShowWarningDialog(component, message, title).getShowDialog())
            JOptionPane.showOptionDialog(component == null ? defaultFrame : component, message, title, -1, 2, null, closeOptions, closeOptions[0]);
    }

    public static void showWarningDialog(IHYADialogOnShowListener client, Component component, Object message, String title)
    {
        // The client is consulted through onShowInfoDialog, and message type 1 is
        // INFORMATION_MESSAGE. As in showInfoDialog, closeOptions supplies the one button, and the
        // return value is dropped.
        if(client == null || client.onShowInfoDialog(component, message, title).getShowDialog())
            JOptionPane.showOptionDialog(component == null ? defaultFrame : component, message, title, -1, 1, null, closeOptions, closeOptions[0]);
    }

    /**
     * No client hook is consulted here. A MessageDialog with a single cancel label is created and
     * its dialog is returned unshown, so the caller must show and dispose it.
     */
    public static JDialog createMessageDialog(Component component, Object message, String title)
    {
        Object options[] = {
            HYAGenericAppDialog.CANCELTEXT
        };
        MessageDialog messagedialog = new MessageDialog(message, 1, 2, null, options);
        return messagedialog.createDialog(component == null ? defaultFrame : component, title);
    }

    public static void showQuestionDialog(IHYADialogOnShowListener client, Component component, Object message, String title)
    {
        // The client is consulted through onShowErrorDialog, and message type 0 is JOptionPane's
        // ERROR_MESSAGE. The result of the option dialog is discarded.
        if(client == null || client.onShowErrorDialog(component, message, title).getShowDialog())
            JOptionPane.showOptionDialog(component == null ? defaultFrame : component, message, title, -1, 0, null, closeOptions, closeOptions[0]);
    }

    public static void showErrorDialog(IHYADialogOnShowListener client, Frame frame, String message, Exception exception)
    {
        // Uses a 400 by 50 panel size for the error text.
        showErrorDialogSized(client, frame, message, exception, 400, 50);
    }

    public static void showMessageDialog(Component component, Object message)
    {
        // No client hook and no defaultFrame fallback. A null component goes to JOptionPane as it
        // is, and JOptionPane then uses its own shared root frame. Message type 1 is
        // INFORMATION_MESSAGE.
        JOptionPane.showMessageDialog(component, message, messages.getString("MessageTitle"), 1);
    }

    public static void showErrorDialogSized(IHYADialogOnShowListener client, Frame frame, String message, Exception exception, int width, int height)
    {
        // The exception is logged only on the path where the dialog is shown. When a client
        // suppresses the dialog, nothing is logged here.
        if(client == null || client.onShowErrorExceptionDialog(frame, message, exception).getShowDialog())
        {
            HYAUtil.logException(exception);
            HYAGenericAppDialog dialog = createErrorDialog(frame, messages.getString("Error"), message, exception, width, height);
            // dispose runs after show returns, so the window's native resources are released on
            // every shown path. The dialog's outcome is never read.
            dialog.show();
            dialog.dispose();
        }
    }

    /**
     * Returns null when the user cancels, and also when a client answers with a value that is not
     * a LoginInfo. server reaches only the client hook, and authServers reach only the
     * built-in panel.
     */
    public static LoginInfo showLoginDialog(IHYADialogOnShowListener client, Frame frame, String userName, String server, HYASecAuthSrvr authServers[])
    {
        String title;
        LoginInfo loginResult;
        title = loginMessages.getString("ld_LOGINTEXT");
        loginResult = null;
        if(client != null)
        {
            // The client hook receives the catalog title, userName, false for both flags, server
            // and a null type. This is the only place server is used.
            HYADialogOnShowResult result = client.onShowLogin(frame, title, userName, false, false, server, null);
            if(!result.getShowDialog())
            {
                // The instanceof check already rejects null, so any object that is not a LoginInfo
                // becomes a null result, the same as a cancel.
                if(result.getObject() != null && (result.getObject() instanceof LoginInfo))
                    loginResult = (LoginInfo)result.getObject();
                return loginResult;
            }
        }
        LoginPanel panel = null;
        // The panel starts with the supplied user name, an empty second value and false, plus the
        // list of auth servers.
        panel = new LoginPanel(new LoginInfo(userName, "", false), authServers);
        String helpTopic = "starting_the_java_web_client.htm";
        String buttons[] = {
            HYAGenericAppDialog.OKTEXT, HYAGenericAppDialog.CANCELTEXT
        };
        HYAGenericAppDialog dialog = new HYAGenericAppDialog(frame == null ? defaultFrame : frame, panel, title, buttons, "", helpTopic, true, true);
        dialog.setName("name_Login");
        dialog.setResizable(false);
        dialog.show();
        // Reading wasSuccessful right after show relies on show returning only after the user
        // closes the dialog. getDialogData is cast to LoginInfo only on success, so a cancel
        // returns null.
        if(dialog.wasSuccessful())
            loginResult = (LoginInfo)dialog.getDialogData();
        // The dialog is disposed on both the success and the cancel path, and the result has
        // already been copied out of it.
        dialog.dispose();
        return loginResult;
    }

    /**
     * Variant of showLoginDialog that forwards flag, the caller's title and type to the client
     * hook. Without a client answer, it shows the panel from createEssbaseDbLoginDialog, which
     * receives flag but not server or type.
     */
    public static LoginInfo showLoginDialogWithOptions(IHYADialogOnShowListener client, Frame frame, String userName, String server, boolean flag, String title, Integer type)
    {
        LoginInfo loginResult = null;
        if(client != null)
        {
            HYADialogOnShowResult result = client.onShowLogin(frame, title, userName, false, flag, server, type);
            if(!result.getShowDialog())
            {
                // Same result rule as showLoginDialog: only a LoginInfo object counts, and
                // anything else, null included, yields null.
                if(result.getObject() != null && (result.getObject() instanceof LoginInfo))
                    loginResult = (LoginInfo)result.getObject();
                return loginResult;
            }
        }
        // The private builder supplies the panel, buttons and name, and resizing is switched off
        // here before the dialog is shown.
        HYAGenericAppDialog dialog = createEssbaseDbLoginDialog(frame, userName, flag, title);
        dialog.setResizable(false);
        dialog.show();
        if(dialog.wasSuccessful())
            loginResult = (LoginInfo)dialog.getDialogData();
        dialog.dispose();
        return loginResult;
    }

    /**
     * Drill-through login. A client answers through its drillThroughLogin hook. Otherwise
     * createDrillThruLoginDialog is shown, and an EisLoginInfo is returned on success or null on
     * cancel.
     */
    public static EisLoginInfo showAuthDialog(IHYADialogOnShowListener client, Frame frame, int type)
    {
        EisLoginInfo loginInfo = null;
        if(client != null)
        {
            HYADialogOnShowResult result = client.drillThroughLogin(frame, type);
            if(!result.getShowDialog())
            {
                // Only an EisLoginInfo from the client is accepted; any other object, or none,
                // returns null.
                if(result.getObject() != null && (result.getObject() instanceof EisLoginInfo))
                    loginInfo = (EisLoginInfo)result.getObject();
                return loginInfo;
            }
        }
        HYAGenericAppDialog dialog = createDrillThruLoginDialog(frame, type);
        dialog.setResizable(false);
        dialog.show();
        if(dialog.wasSuccessful())
            loginInfo = (EisLoginInfo)dialog.getDialogData();
        dialog.dispose();
        return loginInfo;
    }

}
