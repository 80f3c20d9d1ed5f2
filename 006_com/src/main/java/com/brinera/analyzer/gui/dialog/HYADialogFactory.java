/*
 * Builds the dialogs the GUI opens, all from one place. Each Make method creates a content panel
 * from its arguments and wraps it in an HYAGenericAppDialog with a title from the res bundle, a
 * set of button labels and a help page name. It then names the dialog, often fixes its size or
 * resizability, and returns it unshown; the caller shows it, reads its data and disposes it. The
 * show methods run a dialog themselves, but first ask an optional IHYADialogOnShowListener, whose
 * answer replaces the user's when it declines. A null parent falls back to the shared
 * defaultParent, so setDefaultParent should run first.
 */
package com.brinera.analyzer.gui.dialog;

import static com.brinera.analyzer.gui.dialog.HYAGenericAppDialog.APPLYTEXT;
import static com.brinera.analyzer.gui.dialog.HYAGenericAppDialog.CANCELTEXT;
import static com.brinera.analyzer.gui.dialog.HYAGenericAppDialog.CLOSETEXT;
import static com.brinera.analyzer.gui.dialog.HYAGenericAppDialog.DETAILSTEXT;
import static com.brinera.analyzer.gui.dialog.HYAGenericAppDialog.OKTEXT;
import static com.brinera.analyzer.gui.dialog.HYAGenericAppDialog.PRINTTEXT;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.formdesigner.HYAHTMLComponent;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.administrator.HYAImportUsersPanel;
import com.brinera.analyzer.gui.dialog.charts.HYAChartPropertiesPanel;
import com.brinera.analyzer.gui.dialog.reportmanager.HYABaseReportManager;
import com.brinera.analyzer.gui.dialog.reportmanager.HYAReportManagerSave;
import com.brinera.analyzer.gui.dialog.reportmanager.HYAUIReportManager;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.pinboard.HYAPinDesigner;
import com.brinera.analyzer.gui.pinboard.HYAPinImagesPanel;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardDesigner;
import com.brinera.analyzer.gui.usersettings.HYASampleChartScreen;
import com.brinera.analyzer.gui.usersettings.HYAUIUserSettings;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLCube;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLDim;
import com.brinera.analyzer.printing.HYAViewDisplayPrintPreview;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAOptionPane;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.table.TableModel;

// This class contains static methods that create various available dialogs. Applications that want
// to launch dialogs should use methods from this class since it is responsible for creating
// instances of the dialogs and initiating them with text.

public class HYADialogFactory
{
	static public boolean hideErrorDialog = false;
	static public boolean hideConfirmDialog = false;
	
	/**
	 * Loaded once when the class initialises and shared by every method. Each key looked up below
	 * must exist in the bundle, because ResourceBundle.getString throws MissingResourceException
	 * for an absent key rather than returning null, and that exception would escape from whichever
	 * factory asked for it.
	 */
	static public ResourceBundle res = HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.dialog.HYAResDialogFactory");

	/**
	 * Package-visible second bundle. In this class only the first ShowLogin reads it, to get the
	 * login window title.
	 */
	static ResourceBundle guiRes = HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.HYAUIGuiStrings");

    /**
     * Owner used by every factory and show method whose parent argument is null. It is one static
     * field, so it is shared by all callers and the last setDefaultParent call wins. Until it is
     * set, a null parent still yields a null owner.
     */
    static protected Frame defaultParent;

    /**
     * Affects only dialogs created after the call, because each factory reads the field at the
     * moment it constructs its dialog rather than keeping a reference to it.
     */
    static public final void setDefaultParent(Frame defaultParent)
    {
        HYADialogFactory.defaultParent = defaultParent;
    }
    
    static public final Frame getDefaultParent()
    {
        return(HYADialogFactory.defaultParent);
    }

    /**
     * Gives the error panel the text, the exception and the preferred size, and adds two buttons,
     * Details and Close. showErrorExceptionDialog calls it with a fixed title. The dialog is
     * returned neither packed nor sized, so its size is left to HYAGenericAppDialog and the panel.
     */
    static public final HYAGenericAppDialog MakeErrorExceptionDlg(Frame parent,
		String dlgTitle, String dlgText, Exception ex, int preferredWidth,
		int preferredHeight)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAErrorExceptionDlg dlgPanel = null;

			dlgPanel = new HYAErrorExceptionDlg(dlgText, ex, preferredWidth,
				preferredHeight);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				dlgTitle, new String[] { DETAILSTEXT, CLOSETEXT }, "", "", true,
				true);
                	dlg.setName("name_ErrorExceptionDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Shows a value in an HYAMemoDlg sized by the preferred width and height, with Close as its
     * only button. The readOnly overload below uses the same panel class but chooses its buttons
     * from the flag.
     */
    static public final HYAGenericAppDialog MakeMemoDlg(Frame parent,
		String dlgTitle, Object value, int preferredWidth, int preferredHeight)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAMemoDlg dlgPanel = null;

			dlgPanel = new HYAMemoDlg(value, preferredWidth, preferredHeight);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				dlgTitle, new String[] {CLOSETEXT}, "", "", true, true);
                dlg.setName("name_HYAMemoDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Displays the given TableModel in an HYATableDlg with Close as its only button. The model
     * object is handed to the panel as it is.
     */
    static public final HYAGenericAppDialog MakeTableDlg(Frame parent,
		String dlgTitle, TableModel value, int preferredWidth, int preferredHeight)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYATableDlg dlgPanel = null;

			dlgPanel = new HYATableDlg(value, preferredWidth, preferredHeight);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				dlgTitle, new String[] {CLOSETEXT}, "", "", true, true);
                dlg.setName("name_HYATableDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

	/**
	 * readOnly decides both the panel's mode and the buttons. For example, readOnly=true gives the
	 * single button {CLOSETEXT}, while readOnly=false gives {OKTEXT, CANCELTEXT}, so an edit can
	 * be confirmed or dropped. Both cases share the component name of the two-button-free overload
	 * above.
	 */
	static public final HYAGenericAppDialog MakeMemoDlg(Frame parent,
		String dlgTitle, Object value, int preferredWidth, int preferredHeight,
		boolean readOnly)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAMemoDlg dlgPanel = null;

			dlgPanel = new HYAMemoDlg(value, preferredWidth, preferredHeight,
				readOnly);

			if (dlgPanel != null)
			{
				String[] buttons;

				if (readOnly == true)
				{
					buttons = new String[] {CLOSETEXT};
				}
				else
				{
					buttons = new String[] {OKTEXT, CANCELTEXT};
				}

                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, buttons, "", "", true, true);
                dlg.setName("name_HYAMemoDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}


    /**
     * Column width editor with OK and Cancel. It is made fixed-size and then packed, so the window
     * takes the panel's preferred size exactly. The panel is built from preferredWidth alone.
     */
    static public final HYAGenericAppDialog MakeColumnWidthDlg(Frame parent, String dlgTitle,
    	int preferredWidth)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAColumnWidthDlgPanel dlgPanel;

			dlgPanel = new HYAColumnWidthDlgPanel(preferredWidth);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true,
					true);
                dlg.setName("name_ColumnWidthDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Built like the column width dialog, but the window stays resizable after pack. The packed
     * size is therefore only the starting size.
     */
    static public final HYAGenericAppDialog MakeTLTransparencyDlg(Frame parent, String dlgTitle,
    	int preferredWidth)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYATLTransparencyDlgPanel dlgPanel;

			dlgPanel = new HYATLTransparencyDlgPanel(preferredWidth);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true,
					true);
                dlg.setName("name_TLTransparencyDlg");
				dlg.setResizable(true);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * One-field text entry. The label text and the initial string go to HYATextInputDlg, and
     * dlgTitle becomes the window title. The dialog is fixed-size and packed to the panel.
     */
    static public final HYAGenericAppDialog MakeTextInputDlg(Frame parent, String textInputLabelString,
    	String initialString, String dlgTitle)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYATextInputDlg dlgPanel;

			dlgPanel = new HYATextInputDlg(textInputLabelString, initialString);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true,
					true);
                dlg.setName("name_TextInputDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * choices is typed Object and is passed to HYAChoiceDlg unchanged, so it must be of a form
     * that the panel accepts. The dialog is neither packed nor fixed in size here.
     */
    static public final HYAGenericAppDialog MakeChoiceDlg(Frame parent, String dlgTitle,
    	Object choices)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAChoiceDlg dlgPanel = null;

			dlgPanel = new HYAChoiceDlg(choices);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true,
					true);
                dlg.setName("name_ChoiceDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * The panel receives the prompt label, the full list of choices and the subset already
     * selected, each as given. OK and Cancel let the caller tell a confirmed selection from a
     * dismissed one.
     */
    static public final HYAGenericAppDialog MakeMultipleChoiceDlg(Frame parent, String dlgTitle,
        String dspLabel, List allChoices, List selectedChoices)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAMultiChoiceDlg dlgPanel = null;

			dlgPanel = new HYAMultiChoiceDlg(dspLabel, allChoices,
				selectedChoices);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true,
					true);
                dlg.setName("name_MultipleChoiceDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

	/**
	 * Same as MakeComboChoiceDlg, except that the caller supplies the help page name instead of an
	 * empty one. The panel gets an empty heading and dspLabel as its prompt, and
	 * defaultChoiceIndex selects the entry shown first.
	 */
	static public final HYAGenericAppDialog MakeComboChoiceDlgWithHelp(Frame parent, List choices,
		int defaultChoiceIndex, String dlgTitle, String dspLabel, String helpFileName)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAComboChoiceDlg dlgPanel = null;

			dlgPanel = new HYAComboChoiceDlg(choices, defaultChoiceIndex, "",
				dspLabel);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "",
					helpFileName, true, true);
                dlg.setName("name_ComboChoiceDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    static public final HYAGenericAppDialog MakeComboChoiceDlg(Frame parent, List choices,
		int defaultChoiceIndex, String dlgTitle, String dspLabel)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAComboChoiceDlg dlgPanel = null;

			dlgPanel = new HYAComboChoiceDlg(choices, defaultChoiceIndex, "",
				dspLabel);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true,
					true);
                dlg.setName("name_ComboChoiceDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

	/**
	 * Unlike the combo variants, the window title is also passed into the panel, along with depth
	 * and the member list. The dialog is packed and fixed in size.
	 */
	static public final HYAGenericAppDialog MakeMemberChoiceDlg(Frame parent, List choices,
		int depth, String dlgTitle, String dspLabel)
	{
		HYAGenericAppDialog dlg = null;
		HYAMemberListChoiceDlg dlgPanel = null;

		dlgPanel = new HYAMemberListChoiceDlg(choices, depth, dlgTitle, dspLabel);

		if (dlgPanel != null)
		{
			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true, true);
			dlg.setName("name_MemberListChoiceDlg");
			dlg.setResizable(false);
			dlg.pack();

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Picks an integer from min to max, starting at defaultChoice. The panel's own heading and
     * description are empty, and the window title is the SelectDialog_Title resource rather than a
     * caller string. The dialog is not packed.
     */
    static public final HYAGenericAppDialog MakeSpinnerChoiceDlg(Frame parent,
        int defaultChoice, int min, int max)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASpinnerChoiceDlg dlgPanel = null;

			dlgPanel = new HYASpinnerChoiceDlg(defaultChoice, min, max, "", "");

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("SelectDialog_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", "", true, true);
                dlg.setName("name_SpinnerChoiceDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Reuses the spinner panel with a fixed range of 1 to 999, so zero or a negative count cannot
     * be chosen. defaultChoice is the starting value. The panel heading and the window title come
     * from two different resources.
     */
    static public final HYAGenericAppDialog MakeSelectPreviousDlg(Frame parent,
        int defaultChoice)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASpinnerChoiceDlg dlgPanel = null;
			String descString = res.getString("descMessageText");
			String helpName = "previous_member_selection.htm";

			// The range bounds are literals here, not parameters. Changing them changes every
			// caller of this dialog at once.
			dlgPanel = new HYASpinnerChoiceDlg(defaultChoice, 1, 999, res.getString("Previous_MemberDialog_Title"),
				descString);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Also_Select_PreviousDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_SelectPreviousDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Spinner whose range of -100 to 999 admits negative values; a default of -1, for example,
     * lies inside it. The help name is null rather than an empty string. One resource supplies
     * both the panel heading and the window title.
     */
    static public final HYAGenericAppDialog MakeRelativeMemberDlg(Frame parent,
        int defaultChoice)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASpinnerChoiceDlg dlgPanel = null;
			String descString = res.getString("RelativeMemberDescMessage");
			String helpName = null;

			dlgPanel = new HYASpinnerChoiceDlg(defaultChoice, -100, 999, res.getString("Relative_MemberDialog_Title"),
				descString);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Relative_MemberDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_RelativeMemberDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

	/**
	 * Combo choice over the subVars list with defaultChoice preselected and a resource description
	 * in the panel. It is packed and fixed-size like the other combo dialogs.
	 */
	static public final HYAGenericAppDialog MakeSubVarsDlg(Frame parent, List subVars,
        int defaultChoice)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAComboChoiceDlg dlgPanel = null;
			String descString = res.getString("SubstitutionVariableMsg");
			String helpName = "substitution_variables.htm";

			dlgPanel = new HYAComboChoiceDlg(subVars, defaultChoice,
				res.getString("SubstitutionDialog_Title"), descString);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Choose_SubstitutionDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_SubVarsDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Cancel is the only button, and there is no help page. Unlike most factories here, it sets no
     * component name on the dialog.
     */
    static public final HYAGenericAppDialog MakeAdminUserGrpMappingDlg(Frame parent,
        HYAUserGroup[] userGroups)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAAdminUserGrpMappingPanel dlgPanel = null;

			dlgPanel = new HYAAdminUserGrpMappingPanel(userGroups);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Admin_User_Group_Mapping_Dialog_Title"), new String[]
					{CANCELTEXT}, "", "", true, true);
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * The panel receives the session and the connection list unchanged. The dialog gets OK and
     * Cancel and a help page, and its sizing is left to the dialog class.
     */
    static public final HYAGenericAppDialog MakeConnectionMapper(Frame parent,
        HYACSUserSession cs, List connections)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAConnectionMapperPanel dlgPanel = null;
			String dlgTitle = res.getString("MapConnectionsDialog_Title");
			String helpName = "import_reports_and_report_groups.htm";

			dlgPanel = new HYAConnectionMapperPanel(cs, connections);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
					true);
                dlg.setName("name_ConnectionMapper");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

	/**
	 * A null literal cannot bind to an int parameter. Java therefore picks an HYAComboChoiceDlg
	 * constructor whose second parameter is a reference type here, not the int-index constructor
	 * that the other combo dialogs use.
	 */
	static public final HYAGenericAppDialog MakeDBTypeSelectionDlg(Frame parent, List dbTypes)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAComboChoiceDlg dlgPanel = null;
			String descString = res.getString("SelectDBTypeMsg");
			String helpName = "database_connections_overview.htm";

			dlgPanel = new HYAComboChoiceDlg(dbTypes, null,
				res.getString("Database_TypesDialog_Title"), descString);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Choose_Database_TypeDialog_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_DBTypeSelectionDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * The panel gets the dimension list, the member list and a resource prompt. The dialog is
     * packed and fixed-size.
     */
    static public final HYAGenericAppDialog MakeDateTimeSeriesDlg(Frame parent,
        List dims, List members)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYADateTimeSeriesDlg dlgPanel = null;
			String descString = res.getString("ChooseMemberMsg");
			String helpName = "dynamic_time_series.htm";

			dlgPanel = new HYADateTimeSeriesDlg(dims, members, descString);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Date_Time_SeriesDialog_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_DateTimeSeriesDlg");
				dlg.setResizable(false);
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * cube and editing go to the panel unchanged. The dialog is packed but, unlike most of its
     * neighbours, stays resizable.
     */
    static public final HYAGenericAppDialog MakeVirtCubeConnect(Frame parent,
        Object cube, boolean editing)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAVirtCubeConnect dlgPanel = null;
			String helpName = "installing_and_configuring_jdbc_drivers.htm";

			dlgPanel = new HYAVirtCubeConnect(cube, editing);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Relational_ConnectionDialog_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_VirtCubeConnect");
				dlg.pack();
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Takes any Window, so the owner can be a frame or another dialog. A null or Frame parent uses
     * the Frame constructor with the default-parent fallback, and a JDialog parent uses the
     * JDialog constructor. pack and setResizable run after that branch on dlg, so the parent must
     * be null, a Frame or a JDialog.
     */
    static public final HYAGenericAppDialog MakeExecutableButtonDialog(Window parent,
        String title, String value)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAExecutableButtonPanel dlgPanel = null;
			String helpName = "relational_connection_interface.htm";

			dlgPanel = new HYAExecutableButtonPanel(title, value);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("Select_Executable"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_ExecutableButtonDialog");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("Select_Executable"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_ExecutableButtonDialog");
				}
			}

			dlgPanel = null;
		}

		// The dialog is packed first and only then fixed in size.
		dlg.pack();
		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Uses the same Frame/JDialog owner split as the executable-button dialog. The panel receives
     * the connection parameters and the session, and the result is packed and fixed in size
     * afterwards.
     */
    static public final HYAGenericAppDialog MakeJdbcConnect(Window parent,
        HYAJDBCConnectParams connectParams, HYACSUserSession cs)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAJDBCConnectDlg dlgPanel = null;
			String helpName = "relational_drill_through_overview.htm";

			dlgPanel = new HYAJDBCConnectDlg(connectParams, cs);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("Relational_ConnectionDialog_Title"),
						new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
						true);
                    dlg.setName("name_JdbcConnect");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("Relational_ConnectionDialog_Title"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_JdbcConnect");
				}
			}

			dlgPanel = null;
		}

		dlg.pack();
		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Same owner split. The dialog is packed afterwards but not fixed in size, so the user can
     * still resize it.
     */
    static public final HYAGenericAppDialog MakeRelationalDTModel(Window parent,
        HYARelationalDTModel dtModel, HYACSUserSession cs,
        HYAOLAPDBConnection connection)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYARelationalDTModelPanel dlgPanel = null;
			String helpName = "relational_drill_through_overview.htm";

			dlgPanel = new HYARelationalDTModelPanel(dtModel, cs, connection);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("Modify_Relational_Dialog_Title"),
						new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
						true);
                    dlg.setName("name_RelationalDTModel");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("Modify_Relational_Dialog_Title"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_RelationalDTModel");
				}
			}

			dlgPanel = null;
		}

		dlg.pack();

		return (dlg);
	}

    /**
     * The owner split is the last step here. A Window that is neither a Frame nor a JDialog leaves
     * dlg null, and the method returns null. No pack or size is applied.
     */
    static public final HYAGenericAppDialog MakeVirtCubeSelectTable(Window parent,
        HYACSDataSource cs, HYAOLAPSQLCube cube)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAVirtCubeSelectTable dlgPanel = null;
			String helpName = "retrieving_relational_tables.htm";

			dlgPanel = new HYAVirtCubeSelectTable(cs, cube);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("Select_TableDialog_Title"),
						new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
						true);
                    dlg.setName("name_VirtCubeSelectTable");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("Select_TableDialog_Title"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_VirtCubeSelectTable");
				}
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Works like the table selector: a properties panel for the cube, an owner chosen by parent
     * type, and null for any other kind of Window. No explicit sizing is applied.
     */
    static public final HYAGenericAppDialog MakeVirtCubeProp(Window parent,
        HYACSDataSource cs, HYAOLAPSQLCube cube)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAVirtCubeProp dlgPanel = null;
			String helpName = "defining_relational_table_properties.htm";

			dlgPanel = new HYAVirtCubeProp(cs, cube);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("Relational_PropertiesDialog_Title"),
						new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
						true);
                    dlg.setName("name_VirtCubeProp");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("Relational_PropertiesDialog_Title"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_VirtCubeProp");
				}
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Takes only a Frame, so there is no owner split. The panel receives the data source, the cube
     * and the dimension, and the dialog is packed once built.
     */
    static public final HYAGenericAppDialog MakeVirtCubeLookup(Frame parent,
        HYACSDataSource cs, HYAOLAPSQLCube cube, HYAOLAPSQLDim dim)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAVirtCubeLookup dlgPanel = null;
			String helpName = "defining_relational_table_properties.htm";

			dlgPanel = new HYAVirtCubeLookup(cs, cube, dim);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Relational_LookupDialog_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_VirtCubeLookup");
			}

			dlgPanel = null;
		}

		dlg.pack();

		return (dlg);
	}

    /**
     * Owner split on parent type. Afterwards the dialog is fixed in size and then packed; pack
     * still sizes it to the panel even though the user cannot resize it.
     */
    static public final HYAGenericAppDialog MakeDrillLinkDlg(Window parent,
        HYACSUserSession cs, HYACSDataSource ds)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYADrillLinkPanel dlgPanel = null;
			String helpName = "drill_linking.htm";

			dlgPanel = new HYADrillLinkPanel(cs, ds);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("DrillLinkOptions_Title"),
						new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
						true);
                    dlg.setName("name_DrillLinkDlg");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("DrillLinkOptions_Title"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_DrillLinkDlg");
				}
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * SQL counterpart of MakeDrillLinkDlg. It has the same title, help page, buttons, component
     * name and sizing, and differs only in the panel class and the HYACSSQLDataSource that panel
     * receives.
     */
    static public final HYAGenericAppDialog MakeSQLDrillLinkDlg(Window parent,
        HYACSUserSession cs, HYACSSQLDataSource ds)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASQLDrillLinkPanel dlgPanel = null;
			String helpName = "drill_linking.htm";

			dlgPanel = new HYASQLDrillLinkPanel(cs, ds);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("DrillLinkOptions_Title"),
						new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
						true);
                    dlg.setName("name_DrillLinkDlg");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("DrillLinkOptions_Title"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_DrillLinkDlg");
				}
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * The panel receives the session, the dimension selection, the data source and the format
     * list. After construction the window is packed, widened by a fixed margin and then locked.
     */
    static public final HYAGenericAppDialog MakeDBFormatter(Frame parent,
        HYACSUserSession userSession, HYAOLAPDimSelection dSel, HYACSDataSource dSource,
        HYADBFormatList formatList)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYADBFormatPanel dlgPanel = null;
			String helpName = "data_display_options.htm";

			dlgPanel = new HYADBFormatPanel(userSession, dSel, dSource, formatList);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("DatabaseFormatting_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", helpName, true, true);
                dlg.setName("name_DBFormatter");
			}

			dlgPanel = null;
		}

		dlg.pack();
		{
			// getSize returns a new Dimension, so the added width takes effect only through
			// setSize. For a panel that packs to 420 by 300, the dialog ends up 495 by 300, and
			// setResizable(false) then keeps it there.
			Dimension newDimension = dlg.getSize();
			newDimension.width += 75;
			dlg.setSize(newDimension);
		}
		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Looks up the personal variables through the data source's cache and user settings. With a
     * null dSource it skips the lookup and passes null for both dSource and personalVars to the
     * full overload.
     */
    static public final HYAGenericAppDialog MakeCubeNavigator(Frame parent,
		HYACSDataSource dSource)
	{
		List personalVars = null;

		if (dSource != null)
		{
			personalVars = dSource.getCSCache().getUserProps().getUserSettings().getPersonalVars();
		}

		return (HYADialogFactory.MakeCubeNavigator(parent, dSource, personalVars));
	}

    /**
     * The panel receives personalVars as given, which may be null when it comes from the overload
     * above. The dialog is fixed-size but not packed.
     */
    static public final HYAGenericAppDialog MakeCubeNavigator(Frame parent,
		HYACSDataSource dSource, List personalVars)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYACubeNavPanel dlgPanel = null;
			String helpName = "cube_navigator.htm";

			dlgPanel = new HYACubeNavPanel(dSource, personalVars);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Cube_NavigatorDialog_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", helpName, true, true);
				dlg.setName("name_CubeNavigator");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Both arguments are typed Object and go to HYAChangePasswordPanel unchanged. The dialog
     * offers OK and Cancel and is fixed in size.
     */
    static public final HYAGenericAppDialog MakeChangePassword(Frame parent,
        Object userToChange, Object chooseLogin)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAChangePasswordPanel dlgPanel = null;
			String helpName = "change_password_dialog.htm";

			dlgPanel = new HYAChangePasswordPanel(userToChange, chooseLogin);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Change_PasswordDialog_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", helpName, true, true);
                dlg.setName("name_ChangePassword");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

	/**
	 * Same personal-variable lookup as the cube navigator overload, including the null path for a
	 * null dSource, followed by delegation to the full overload.
	 */
	static public final HYAGenericAppDialog MakeDimBrowser(Frame parent, Object dSelWrapper,
		HYACSDataSource dSource)
	{
		List personalVars = null;

		if (dSource != null)
		{
			personalVars = dSource.getCSCache().getUserProps().getUserSettings().getPersonalVars();
		}

		return (HYADialogFactory.MakeDimBrowser(parent, dSelWrapper, dSource, personalVars));
	}

    /**
     * The panel is built before the title is worked out. The title needs a dimension name, which
     * is taken from dSelWrapper by checking its runtime type.
     */
    static public final HYAGenericAppDialog MakeDimBrowser(Frame parent, Object dSelWrapper,
		HYACSDataSource dSource, List personalVars)
	{
		HYAGenericAppDialog dlg = null;
		HYADimBrowserPanel dlgPanel = null;

		dlgPanel = new HYADimBrowserPanel(dSelWrapper, dSource, personalVars);

		String dimName = "";

		// A HYABaseNode gives its own display name, which its user object's display name replaces
		// when that object is an HYAOLAPDimSelection. A bare HYAOLAPDimSelection gives its display
		// name. Anything else, null included, leaves the empty string.
		if (dSelWrapper instanceof HYABaseNode)
		{
			dimName = ((HYABaseNode)dSelWrapper).getDisplayName();

			if (((HYABaseNode)dSelWrapper).getUserObject() instanceof HYAOLAPDimSelection)
			{
				dimName = ((HYAOLAPDimSelection)((HYABaseNode)dSelWrapper).getUserObject()).getDisplayName();
			}
		}
		else if (dSelWrapper instanceof HYAOLAPDimSelection)
		{
			dimName = ((HYAOLAPDimSelection)dSelWrapper).getDisplayName();
		}

		// Any {0} in the resource text is replaced by dimName; a dimension displayed as Market,
		// for example, fills the placeholder with Market. MessageFormat treats single quotes in
		// the pattern as quoting characters, so a literal apostrophe must be written twice in the
		// resource.
		String dlgTitle = res.getString("Dimension_BrowserDialog_Title");
		Object[] args = {dimName};
		dlgTitle = MessageFormat.format(dlgTitle, args);
		args = null;
		dimName = null;
		{
			String helpName = "dimension_browser.htm";
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
				true);
            dlg.setName("name_DimBrowser");
		}

		dlgPanel = null;

		// Unlike most dialogs here, the browser stays resizable.
		dlg.setResizable(true);

		return (dlg);
	}

    /**
     * Private builder used only by the first ShowLogin. Its dlgTitle parameter, with an empty
     * string and false, seeds the HYALoginData handed to the panel, and initialText becomes the
     * window title. ShowLogin passes the server name and the resource title in those two
     * positions.
     */
    static private final HYAGenericAppDialog MakeLogin(Frame parent, String dlgTitle,
    String initialText,HYASecAuthSrvr[] servers)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYALoginPanel dlgPanel = null;
			String helpName = "login.htm";

			dlgPanel = new HYALoginPanel(new HYALoginData(dlgTitle, "", false),
					servers);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					initialText, new String[] {OKTEXT, CANCELTEXT}, "", helpName,
					true, true);
                dlg.setName("name_Login");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Private builder used only by the second ShowLogin. serverName seeds the HYALoginData,
     * serverTimeout goes to the panel, and userName becomes the window title. ShowLogin passes its
     * server, mConfigPass and description arguments into those three slots and makes the dialog
     * non-resizable itself.
     */
    static private final HYAGenericAppDialog MakeEssbaseDBLogin(Frame parent, String serverName,
		boolean serverTimeout, String userName)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAEssbaseDBLoginPanel dlgPanel = null;
			String helpName = "login.htm";

			dlgPanel = new HYAEssbaseDBLoginPanel(new HYALoginData(serverName, "",
				false), serverTimeout);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					userName, new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
					true);
                dlg.setName("name_EssbaseDBLogin");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    // Keeps User Groups enabled by default
    static public final HYAGenericAppDialog MakeReportManager(Window parent,
        String initialDir, HYACSUserSession cs, IHYAReportMgrListener layout,
        HYAReportID defaultReportFolder)
	{
		return(MakeReportManager(parent, initialDir, cs, layout, defaultReportFolder, true));
	}
	
    /**
     * The panel receives the session, the starting directory, the listener, the default folder and
     * the user-group switch. The buttons are OK and Close rather than OK and Cancel. After the
     * Frame/JDialog owner split the dialog is fixed in size, so the parent must be one of those
     * kinds or null.
     */
    static public final HYAGenericAppDialog MakeReportManager(Window parent,
        String initialDir, HYACSUserSession cs, IHYAReportMgrListener layout,
        HYAReportID defaultReportFolder, boolean useUserGroups)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAUIReportManager dlgPanel = null;
			String helpName = "report_manager.htm";

			dlgPanel = new HYAUIReportManager(cs, initialDir, layout,
				defaultReportFolder, useUserGroups);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("Report_ManagerDialog_Title"),
						new String[] {OKTEXT, CLOSETEXT}, "", helpName, true,
						true);
                    dlg.setName("name_ReportManager");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("Report_ManagerDialog_Title"), new String[]
						{OKTEXT, CLOSETEXT}, "", helpName, true, true);
                    dlg.setName("name_ReportManager");
				}
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Save form of the report manager. It has its own panel class, OK and Cancel buttons and the
     * RM_Save_Report title; the owner split and the fixed size are the same.
     */
    static public final HYAGenericAppDialog MakeReportManagerSave(Window parent, String initialDir,
    	HYACSUserSession cs, IHYAReportMgrListener listener, HYAReportID defaultReportFolder)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAReportManagerSave dlgPanel = null;
			String helpName = "report_manager.htm";

			dlgPanel = new HYAReportManagerSave(cs, initialDir, listener,
				defaultReportFolder);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("RM_Save_Report"), new String[] {OKTEXT,
						CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_ReportManagerSave");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("RM_Save_Report"), new String[] {OKTEXT,
						CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_ReportManagerSave");
				}
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Uses the base report manager panel with only the session and the directory. The component
     * name is set after the owner split, so both owner branches get it.
     */
    static public final HYAGenericAppDialog MakeReportManagerSelect(Window parent,
        String initialDir, HYACSUserSession cs)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYABaseReportManager dlgPanel = null;
			String helpName = "report_manager.htm";

			dlgPanel = new HYABaseReportManager(cs, initialDir);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("RM_Select_Report"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("RM_Select_Report"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				}
			}

			dlgPanel = null;
		}

		dlg.setName("name_");
		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Same panel class and arguments as MakeReportManagerSelect. It differs in its title, the
     * group-selection resource, and in naming the dialog inside each owner branch.
     */
    static public final HYAGenericAppDialog MakeReportManagerSelectGroup(Window parent,
        String initialDir, HYACSUserSession cs)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYABaseReportManager dlgPanel = null;
			String helpName = "report_manager.htm";

			dlgPanel = new HYABaseReportManager(cs, initialDir);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, res.getString("Select_Report_GroupDialog_Title"),
						new String[] {OKTEXT, CANCELTEXT}, "", helpName, true,
						true);
                    dlg.setName("name_ReportManagerSelectGroup");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						res.getString("Select_Report_GroupDialog_Title"), new String[]
						{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                    dlg.setName("name_ReportManagerSelectGroup");
				}
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

	/**
	 * Delegates with a null default report folder.
	 */
	static public final HYAGenericAppDialog MakeReportGroupChooser(Window parent, String initialDir,
		HYACSUserSession cs, boolean createAllowed)
	{
		return(MakeReportGroupChooser(parent, initialDir, cs, null, createAllowed));
	}

	/**
	 * Returns null for a Window that is neither a Frame nor a JDialog. No help page is set, and no
	 * sizing is applied.
	 */
	static public final HYAGenericAppDialog MakeReportGroupChooser(Window parent, String initialDir,
		HYACSUserSession cs, HYAReportID defaultReportFolder, boolean createAllowed)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAReportGroupChooserPanel dlgPanel = null;

			// createAllowed picks the title: the specify-group resource when true, the
			// select-group resource when false. The same flag is also passed to the panel.
			String dlgTitle = createAllowed? res.getString("Specify_Report_GroupDialog_Title"):
				res.getString("Select_Report_GroupDialog_Title");

			dlgPanel = new HYAReportGroupChooserPanel(cs, initialDir,
				defaultReportFolder, createAllowed);

			if (dlgPanel != null)
			{
				if ((parent == null) || (parent instanceof Frame))
				{
                    dlg = new HYAGenericAppDialog(parent == null? defaultParent:(Frame)parent,
						dlgPanel, dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "",
						true, true);
                    dlg.setName("name_ReportGroupChooser");
				}
				else if ((parent != null) && (parent instanceof JDialog))
				{
                    dlg = new HYAGenericAppDialog((JDialog)parent, dlgPanel,
						dlgTitle, new String[] {OKTEXT, CANCELTEXT}, "", "", true,
						true);
                    dlg.setName("name_ReportGroupChooser");
				}
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * editable controls both the panel and the buttons. True gives OK and Cancel; false gives
     * Cancel alone, so a read-only view offers no confirm button.
     */
    static public final HYAGenericAppDialog MakeReportProperties(Frame parent, String initialDir,
		HYACSUserSession cs, HYAReportProps reportProps, String reportName, boolean editable)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAReportPropertiesPanel dlgPanel = null;
			String helpName = "report_properties.htm";
			String[] buttonNames;

			dlgPanel = new HYAReportPropertiesPanel(cs, initialDir, reportProps,
				reportName, editable);

			buttonNames = null;

			if (editable == true)
			{
				buttonNames = new String[] {OKTEXT, CANCELTEXT};
			}
			else
			{
				buttonNames = new String[] {CANCELTEXT};
			}

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Report_PropertiesDialog_Title"), buttonNames, "",
					helpName, true, true);
				dlg.setName("name_ReportProperties");
			}

			buttonNames = null;
			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Accepts the broader HYACSBaseSession. The dialog is fixed-size and then packed.
     */
    static public final HYAGenericAppDialog MakeReportGrpProperties(Frame parent, String initialDir,
		HYACSBaseSession cs, HYAReportGroup reportGrp)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAReportGrpPropertiesPanel dlgPanel = null;
			String helpName = "report_group_properties.htm";

			// The panel takes the report group before the initial directory, which is not the
			// order of this method's parameters.
			dlgPanel = new HYAReportGrpPropertiesPanel(cs, reportGrp, initialDir);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Report_GroupDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_ReportGrpProperties");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Layout picker for a new report. The dialog is fixed-size but not packed, and it is named
     * after the construction block.
     */
    static public final HYAGenericAppDialog MakeNewReport(Frame parent, HYACSUserSession cs)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYANewTemplatePanel dlgPanel = null;
			String helpName = "display_types_and_layouts_overview.htm";

			dlgPanel = new HYANewTemplatePanel(cs);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Select_LayoutDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
        dlg.setName("name_NewReport");

		return (dlg);
	}

    /**
     * All five arguments go to the panel unchanged; none of the flags is read here. The dialog is
     * packed and fixed in size.
     */
    static public final HYAGenericAppDialog MakeOLAPDBProperties(Frame parent, Object dbList,
        boolean buildTree, boolean addConn, HYACSUserSession cs, boolean updateConn)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPDatabasePropertiesPanel dlgPanel = null;
			String helpName = "database_connection_properties.htm";

			dlgPanel = new HYAOLAPDatabasePropertiesPanel(dbList, buildTree,
				addConn, cs, updateConn);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Datasource_PropertiesDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_OLAPDBProperties");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * The three attachment dialogs that follow share one title resource, one help page, OK and
     * Cancel, and the fixed-size, packed layout. This one uses HYAAddLROPanel, built with no
     * arguments.
     */
    static public final HYAGenericAppDialog MakeAddLRO(Frame parent)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAAddLROPanel dlgPanel = null;
			String helpName = "linked_reporting_objects.htm";

			dlgPanel = new HYAAddLROPanel();

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("AddLRO_Dialog_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", helpName, true, true);
                dlg.setName("name_AddLRO");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * URL variant with HYALROURLPanel as its content; title, buttons and sizing match MakeAddLRO.
     */
    static public final HYAGenericAppDialog MakeAddLROURLDlg(Frame parent)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYALROURLPanel dlgPanel = null;
			String helpName = "linked_reporting_objects.htm";

			dlgPanel = new HYALROURLPanel();

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("AddLRO_Dialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_AddLROURL");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * File variant with HYALROFilePanel as its content; title, buttons and sizing match
     * MakeAddLRO.
     */
    static public final HYAGenericAppDialog MakeAddLROFileDlg(Frame parent)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYALROFilePanel dlgPanel = null;
			String helpName = "linked_reporting_objects.htm";

			dlgPanel = new HYALROFilePanel();

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("AddLRO_Dialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_AddLROFile");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * The panel receives the data source and one data cell. Close is the only button, and the
     * dialog is not resized here.
     */
    static public final HYAGenericAppDialog MakeCellContentDialog(Frame parent,
		HYACSDataSource cs, HYAOLAPDataCell dataCell)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYACellContentDlg dlgPanel = null;
			String helpName = "linked_reporting_objects.htm";

			dlgPanel = new HYACellContentDlg(cs, dataCell);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Related_Content"), new String[] {CLOSETEXT}, "",
					helpName, true, true);
                dlg.setName("name_RelatedContent");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * dSourceModel is typed Object and is passed to the panel unchanged. The dialog has OK and
     * Cancel.
     */
    static public final HYAGenericAppDialog MakeGetConnection(Frame parent,
        Object dSourceModel)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAGetConnectionPanel dlgPanel = null;
			String helpName = "select_database_connection.htm";

			dlgPanel = new HYAGetConnectionPanel(dSourceModel);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Get_ConnectionDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_GetConnection");
			}

			// OK starts disabled. Nothing in this method enables it again.
			dlg.enableOkBtn(false);

			dlgPanel = null;
		}

		// Instead of pack, the window is set to the content panel's minimum size and then locked.
		// The panel's preferred size does not decide the window size.
		dlg.setSize(dlg.getContentPanel().getMinimumSize());
		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Two overloads differ only in the view display type, and Java chooses between them at compile
     * time from the declared type of the argument. Both have Print and Close buttons.
     */
    static public final HYAGenericAppDialog MakePrintDlg(Frame parent,
       	HYApGUIReport guiReport, HYApViewDisplay viewDisplay, int startingPage)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAPrintPanel dlgPanel = null;
			String helpName = "printing_overview.htm";

            dlgPanel = new HYAPrintPanel(guiReport, viewDisplay, startingPage);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("PrintDialog_Title"), new String[] {PRINTTEXT, CLOSETEXT},
					"", helpName, true, true);
                dlg.setName("name_PrintDlg");
				// Fixed at 700 wide by 600 high and not resizable, whatever the panel prefers.
				dlg.setSize(700, 600);
				dlg.setResizable(false);
			}

			dlgPanel = null;
		}

		return (dlg);
	}
	
	/**
	 * SQL view counterpart. The panel gets the report, the SQL view display and the starting page,
	 * and the dialog has the same 700 by 600 fixed size and buttons.
	 */
	static public final HYAGenericAppDialog MakePrintDlg(Frame parent,
		   	HYApGUIReport guiReport, HYApSQLViewDisplay viewDisplay, int startingPage)
		{
			HYAGenericAppDialog dlg = null;
			{
				HYAPrintPanel dlgPanel = null;
				String helpName = "printing_overview.htm";

	            dlgPanel = new HYAPrintPanel(guiReport, viewDisplay, startingPage);

				if (dlgPanel != null)
				{
	                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
	    				res.getString("PrintDialog_Title"), new String[] {PRINTTEXT, CLOSETEXT},
	    				"", helpName, true, true);
	                dlg.setName("name_PrintDlg");
					dlg.setSize(700, 600);
					dlg.setResizable(false);
				}

				dlgPanel = null;
			}

			return (dlg);
		}

    /**
     * Preview windows get OK as their only button and stay resizable.
     */
    static public final HYAGenericAppDialog MakePrintPreviewDlg(Frame parent,
    	HYAViewDisplayPrintPreview viewDisplay)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAPrintPreviewPanel dlgPanel = null;
			String helpName = "printing_overview.htm";

			dlgPanel = new HYAPrintPreviewPanel(viewDisplay);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("PrintPreviewDialog_Title"), new String[] {OKTEXT},
					"", helpName, true, true);
                dlg.setName("name_PrintPreviewDlg");
				// 600 by 700 is taller than wide, the opposite of the print dialog.
				dlg.setSize(600, 700);
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Same preview dialog, built from a File instead of a live view display; the panel constructor
     * is chosen by the argument type.
     */
    static public final HYAGenericAppDialog MakePrintPreviewDlg(Frame parent,
    	File viewDisplay)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAPrintPreviewPanel dlgPanel = null;
			String helpName = "printing_overview.htm";

			dlgPanel = new HYAPrintPreviewPanel(viewDisplay);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("PrintPreviewDialog_Title"), new String[] {OKTEXT},
					"", helpName, true, true);
                dlg.setName("name_PrintPreviewDlg");
				dlg.setSize(600, 700);
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Login panel for a session, packed and fixed-size. It shares its title resource and component
     * name with the next method, so the two cannot be told apart by name.
     */
    static public final HYAGenericAppDialog MakeEssbaseLogin(Frame parent,
		HYACSBaseSession userSession)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYAEssbaseLoginPanel pan = null;
			String helpName = "hyperion_essbase_login.htm";

			pan = new HYAEssbaseLoginPanel(userSession);

			if (pan != null)
			{
				dialog = new HYAGenericAppDialog(parent == null? defaultParent:parent, pan,
					res.getString("Hyperion_EssbaseDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_EssbaseLogin");
			}

			pan = null;
		}

		dialog.setResizable(false);
		dialog.pack();

		return (dialog);
	}

    /**
     * Like the previous login, except that the panel also receives dspstr.
     */
    static public final HYAGenericAppDialog MakeOLAPLogin(Frame parent,
		HYACSBaseSession userSession, String dspstr)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYAOLAPLoginPanel pan = null;
			String helpName = "hyperion_essbase_login.htm";

			pan = new HYAOLAPLoginPanel(userSession, dspstr);

			if (pan != null)
			{
				dialog = new HYAGenericAppDialog(parent == null? defaultParent:parent, pan,
					res.getString("Hyperion_EssbaseDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_EssbaseLogin");
			}

			pan = null;
		}

		dialog.setResizable(false);
		dialog.pack();

		return (dialog);
	}

    /**
     * Login dialog with its own panel class, title resource and help page; packed and fixed-size.
     */
    static public final HYAGenericAppDialog MakeHFMLogin(Frame parent,
        HYACSBaseSession userSession)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYAHFMLoginPanel pan = null;
			String helpName = "hyperion_financial_management_login.htm";

			pan = new HYAHFMLoginPanel(userSession);

			if (pan != null)
			{
                dialog = new HYAGenericAppDialog(parent == null? defaultParent:parent, pan,
					res.getString("HFM_Dialog_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", helpName, true, true);
                dialog.setName("name_HFMLogin");
			}

			pan = null;
		}

		dialog.setResizable(false);
		dialog.pack();

		return (dialog);
	}

    /**
     * The panel receives applyAll and the year, period and using lists. The help name is null.
     * pack and setResizable run outside the null check, directly on the constructed dialog.
     */
    static public final HYAGenericAppDialog MakeHFMOrgByPeriod(Frame parent,
		boolean applyAll, List years, List periods, List using)
	{
		HYAGenericAppDialog dialog = null;
		HYAHFMOrgByPeriodPanel pan = null;

		pan = new HYAHFMOrgByPeriodPanel(applyAll, years, periods, using);
		if (pan != null)
		{
            dialog = new HYAGenericAppDialog(parent == null? defaultParent:parent, pan,
				res.getString("HFM_OrgByPeriod_Title"), new String[] {OKTEXT, CANCELTEXT},
				"", null, true, true);
            dialog.setName("name_HFMOrgByPeriod");
		}

		pan = null;

		dialog.setResizable(false);
		dialog.pack();

		return (dialog);
	}

    /**
     * List-of-databases picker. The panel receives the database list and the connection, and the
     * help page name is written inline.
     */
    static public final HYAGenericAppDialog MakeListEssbaseDatabases(Frame parent,
        HYAOLAPDatabaseList dbList, HYAOLAPDBConnection connection)
	{
		HYAGenericAppDialog dialog = null;

		{
			HYAEssbaseListDatabasesPanel pan = null;
			pan = new HYAEssbaseListDatabasesPanel(dbList, connection);

			if (pan != null)
			{
                dialog = new HYAGenericAppDialog(parent == null? defaultParent:parent, pan,
					res.getString("List_DatabasesDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", "list_databases.htm", true, true);
                dialog.setName("name_ListEssbaseDatabases");
			}

			pan = null;
		}

		dialog.setResizable(false);
		dialog.pack();

		return (dialog);
	}

    /**
     * Applications picker with the same shape; the list is a plain List, and no help page is
     * given.
     */
    static public final HYAGenericAppDialog MakeListHFMApplications(Frame parent,
        List dbList, HYAOLAPDBConnection connection)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYAHFMListDatabasesPanel pan = null;

			pan = new HYAHFMListDatabasesPanel(dbList, connection);

			if (pan != null)
			{
                dialog = new HYAGenericAppDialog(parent == null? defaultParent:parent, pan,
					res.getString("List_Apps_Dialog_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", "", true, true);
                dialog.setName("name_ListHFMApplications");
			}

			pan = null;
		}

		dialog.setResizable(false);
		dialog.pack();

		return (dialog);
	}

    /**
     * Apply and Close replace OK and Cancel, so settings can be applied several times before
     * closing. The fourth constructor argument is null here rather than the empty string used
     * elsewhere.
     */
    static public final HYAGenericAppDialog MakeUserSettings(Frame parent,
		Object userSession, HYASecUser secUser, HYAUserProps userProps,
		Object item)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAUIUserSettings dlgPanel = null;
			String helpName = "user_preferences_overview.htm";

			dlgPanel = new HYAUIUserSettings(userSession, secUser, userProps,
				item);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("User_PreferencesDialog_Title"), new String[] {APPLYTEXT,
					CLOSETEXT}, null, helpName, true, true);
				// The panel exists before the dialog, so it cannot get the dialog in its
				// constructor; setParent hands it the back-reference once the dialog exists.
				dlgPanel.setParent(dlg);
				dlg.setName("name_UserSettings");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Offers three buttons, OK, Apply and Cancel, in that order. The dialog is fixed-size and
     * packed.
     */
    static public final HYAGenericAppDialog MakeChartProperties(Frame parent,
		Object extra)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAChartPropertiesPanel dlgPanel = null;
			String helpName = "chart_properties.htm";

			dlgPanel = new HYAChartPropertiesPanel(extra);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Chart_PropertiesDialog_Title"), new String[] {OKTEXT,
					APPLYTEXT, CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_ChartProperties");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Fill properties for a series source. The dialog is packed and left resizable.
     */
    static public final HYAGenericAppDialog MakeFillDialog(Frame parent, Object seriesSource)
    {
	HYAGenericAppDialog dlg = null;
	HYAFillPanel dlgPanel = null;
	String helpName = "series_tab_chart_properties.htm";
	dlgPanel = new HYAFillPanel(seriesSource);
	if (dlgPanel != null) {
	    dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel, res.getString("FillPropertiesTitle"),
		new String[] {OKTEXT, CANCELTEXT}, "", helpName, true, true);
	    dlg.setName("name_FillDialog");
	}	
	dlgPanel = null;
	dlg.pack();
	return dlg;
    }
    /**
     * Owned directly by the given JDialog, with no defaultParent fallback, and built with the
     * seven-argument constructor.
     */
    static public final HYAGenericAppDialog MakePreviewChart(JDialog parent,
		Object jChart, Object previewSample)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASampleChartScreen pan = null;

			pan = new HYASampleChartScreen(jChart, previewSample);

			if (pan != null)
			{
				dlg = new HYAGenericAppDialog(parent, pan, res.getString("Chart_PreviewDialog_Title"),
						new String[] {CLOSETEXT}, "", "", true);
				// DISPOSE_ON_CLOSE makes Swing dispose the window when the user closes it, so no
				// separate dispose call is needed after the preview closes.
				dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				dlg.setName("name_PreviewChart");
			}

			pan = null;
		}

		dlg.pack();

		return (dlg);
	}

    /**
     * itemToSet and setFlag go to the graphic picker unchanged. The overload below adds a
     * background colour.
     */
    static public final HYAGenericAppDialog MakeLoadGraphic(Frame parent,
		Object itemToSet, int setFlag)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYALoadGraphicPanel dlgPanel = null;
			String helpName = "select_graphic.htm";

			dlgPanel = new HYALoadGraphicPanel(itemToSet, setFlag);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Select_GraphicDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_LoadGraphic");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Same as the overload above, with backgroundColor passed to the panel as well.
     */
    static public final HYAGenericAppDialog MakeLoadGraphic(Frame parent,
       	Object itemToSet, int setFlag, Color backgroundColor)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYALoadGraphicPanel dlgPanel = null;
			String helpName = "select_graphic.htm";

			dlgPanel = new HYALoadGraphicPanel(itemToSet, setFlag,
				backgroundColor);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Select_GraphicDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_LoadGraphic");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * The four font-chooser overloads differ only in how the panel is seeded. Each uses dialogName
     * as the title, null where other factories pass an empty string, and ends packed and
     * fixed-size.
     */
    static public final HYAGenericAppDialog MakeFontChooser(Frame parent,
		String dialogName, Font initialFont, Color initialColor,
		boolean noClip, boolean bgColor)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAUIFontChooser dlgPanel = null;
			String helpName = "font_properties.htm";

			// bgColor is passed before noClip here, the reverse of this method's parameter order.
			dlgPanel = new HYAUIFontChooser(initialFont, initialColor, bgColor,
				noClip);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dialogName, new String[] {OKTEXT, CANCELTEXT}, null, helpName,
					true, true);
                dlg.setName("name_FontChooser");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Seeds the chooser from an HYALabel; the two-argument panel constructor receives the label
     * and noClip.
     */
    static public final HYAGenericAppDialog MakeFontChooser(Frame parent,
		String dialogName, HYALabel label, boolean noClip)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAUIFontChooser dlgPanel = null;
			String helpName = "font_properties.htm";

			dlgPanel = new HYAUIFontChooser(label, noClip);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dialogName, new String[] {OKTEXT, CANCELTEXT}, null, helpName,
					true, true);
                dlg.setName("name_FontChooser");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Label-based chooser whose panel receives the label, then bgColor, then noClip, in the same
     * order as the parameters.
     */
    static public final HYAGenericAppDialog MakeFontChooser(Frame parent,
		String dialogName, HYALabel label, boolean bgColor, boolean noClip)
	{
		HYAGenericAppDialog dlg = null;

		{
			HYAUIFontChooser dlgPanel = null;
			String helpName = "font_properties.htm";

			dlgPanel = new HYAUIFontChooser(label, bgColor, noClip);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dialogName, new String[] {OKTEXT, CANCELTEXT}, null, helpName,
					true, true);
                dlg.setName("name_FontChooser");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Seeds the chooser with only a font.
     */
    static public final HYAGenericAppDialog MakeFontChooser(Frame parent,
		String dialogName, Font initialFont, boolean noClip)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAUIFontChooser dlgPanel = null;
			String helpName = "font_properties.htm";

			// Calls the same four-argument constructor as the first overload, with a null colour,
			// noClip in the third position and false in the fourth.
			dlgPanel = new HYAUIFontChooser(initialFont, null, noClip, false);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					dialogName, new String[] {OKTEXT, CANCELTEXT}, null, helpName,
					true, true);
                dlg.setName("name_FontChooser");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Both the member and the dimension selection are typed Object and passed on unchanged. The
     * dialog is neither packed nor fixed in size.
     */
    static public final HYAGenericAppDialog MakeADMSubsetDlg(Frame parent,
        Object olapMember, Object olapDimSel)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPADMSubsetDlg dlgPanel = null;
			String helpName = "subset_member_selections.htm";

			dlgPanel = new HYAOLAPADMSubsetDlg(olapMember, olapDimSel);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("SubsetDialog_Title"), new String[] {OKTEXT, CANCELTEXT},
					"", helpName, true, true);
                dlg.setName("name_ADMSubsetDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Panel for one HYAOLAPMember, with an empty help name and no sizing.
     */
    static public final HYAGenericAppDialog MakeHFMUDFDlg(Frame parent,
        HYAOLAPMember olapMember)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPHFMUDFDlg dlgPanel = null;
			String helpName = "";

			dlgPanel = new HYAOLAPHFMUDFDlg(olapMember);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("UDF_Title"), new String[] {OKTEXT, CANCELTEXT}, "",
					helpName, true, true);
                dlg.setName("name_HFMUDFDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

	/**
	 * Top/bottom retrieval panel for one member. The dialog is fixed-size but not packed.
	 */
	static public final HYAGenericAppDialog MakeADMTopBottomSelect(Frame parent, Object olapMember)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPADMTopBotSelectDlg dlgPanel = null;
			String helpName = "retrieve_only_top_bottom.htm";

			dlgPanel = new HYAOLAPADMTopBotSelectDlg(olapMember);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Retrieve_Only_TopDialog_Title"),
					new String[] {OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_ADMTopBottomSelect");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Restriction panel for one member, sized like the top/bottom dialog: fixed but not packed.
     */
    static public final HYAGenericAppDialog MakeADMRestrict(Frame parent,
		Object olapMember)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPADMRestrictDlg dlgPanel = null;
			String helpName = "restrict_data.htm";

			dlgPanel = new HYAOLAPADMRestrictDlg(olapMember);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Restrict_DataDialog_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_ADMRestrict");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * The panel gets the member and two dimension selections, all typed Object. The dialog is
     * neither packed nor fixed-size.
     */
    static public final HYAGenericAppDialog MakeADMRestrictColumns(Frame parent,
		Object olapMember, Object olapDimSel1, Object olapDimSel2)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPADMRestrictColumnsDlg dlgPanel = null;
			String helpName = "restriction_columns.htm";

			dlgPanel = new HYAOLAPADMRestrictColumnsDlg(olapMember,
				olapDimSel1, olapDimSel2);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Restriction_ColumnsDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_ADMRestrictColumns");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Cancel is the only button, and there is no help page.
     */
    static public final HYAGenericAppDialog MakeAdminImportDlg(Frame parent)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAAdminImportPanel dlgPanel = null;

			dlgPanel = new HYAAdminImportPanel();

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Admin_Import_Dialog_Title"), new String[] {CANCELTEXT},
					"", "", true, true);
                dlg.setName("name_AdminImportDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Declared to throw HYAException, which callers must catch or declare. It is built with the
     * nine-argument constructor, whose trailing argument is true, and offers OK, Apply and Cancel.
     */
    static public final HYAGenericAppDialog MakeImportUsersDlg(Frame parent,
        HYACSAdminSession cs) throws HYAException
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAImportUsersPanel dlgPanel = null;

			dlgPanel = new HYAImportUsersPanel(cs);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Admin_Import_Users_Title"), new String[] {OKTEXT,
					APPLYTEXT, CANCELTEXT}, "", "", true, true, true);
                dlg.setName("name_AdminImportUsersDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Also uses the nine-argument constructor with a trailing true, but has only OK and Cancel,
     * plus a help page.
     */
    static public final HYAGenericAppDialog MakeAdminSystemSettingsDlg(Frame parent,
        HYACSAdminSession cs) throws HYAException
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASystemSettingsPanel dlgPanel = null;

			dlgPanel = new HYASystemSettingsPanel(cs);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Admin_System_Settings_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", "system_settings.htm", true, true,true);
                dlg.setName("name_AdminSystemSettingsDlg");
			}

			dlgPanel = null;
		}

		return (dlg);
	}


	/**
	 * May return null. The dialog is always built, with a trailing false flag, and is fixed in
	 * size.
	 */
	static public final HYAGenericAppDialog MakeTrafficLightDlg(Frame parent, HYACSDataSource cs,
		HYADTOTrafficLight dtoTL, Object transferPoint, Integer trafficLightIndex)
	{
		HYAGenericAppDialog dlg = null;
		HYATrafficLightingDlgPanel dlgPanel = null;

		String[] buttons = {OKTEXT, CANCELTEXT};
		String helpName = "traffic_lighting.htm";

		dlgPanel = new HYATrafficLightingDlgPanel(cs, dtoTL, transferPoint,
			trafficLightIndex);

		if (dlgPanel != null)
		{
			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Traffic_LightingDialog_Title"), buttons, "", helpName,
				true, true, false);
			dlg.setName("name_TrafficLightDlg");
			dlg.setResizable(false);

			// The dialog is returned only when the panel reports getCouldCreate() true. Otherwise
			// the reference is cleared and null is returned, so callers must check before showing.
			if (dlgPanel.getCouldCreate())
			{
				return (dlg);
			}

			dlg = null;
		}

		dlgPanel = null;
		buttons = null;
		helpName = null;

		return (dlg);
	}

    /**
     * May return null, like the traffic light dialog, but here no dialog is built at all when the
     * panel cannot be created.
     */
    static public final HYAGenericAppDialog MakeShowHideDlg(Frame parent,
        HYACSDataSource cs, HYADTOShowHide dtoSH, Object transferPoint,
        Integer showHideIndex)
	{
		HYAGenericAppDialog dlg = null;
		HYAShowHideDlgPanel dlgPanel = null;

		String[] buttons = {OKTEXT, CANCELTEXT};
		String helpName = "show_hide_only.htm";

		dlgPanel = new HYAShowHideDlgPanel(cs, dtoSH, transferPoint,
			showHideIndex);

		if (dlgPanel != null)
		{
			// The getCouldCreate() check comes before construction, so a failed panel never gets
			// wrapped in a window.
			if (dlgPanel.getCouldCreate())
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Show_Hide_OnlyDialog_Title"), buttons, "", helpName,
					true, true);
                dlg.setName("name_ShowHideDlg");
				dlg.setResizable(false);

				return (dlg);
			}
		}

		dlgPanel = null;
		buttons = null;
		helpName = null;

		return (dlg);
	}

	/**
	 * Builds the dialog unconditionally and fixes its size.
	 */
	static public final HYAGenericAppDialog MakeSortDlg(Frame parent, HYACSDataSource cs,
		HYADTOSort dtoSort, Integer sortIndex)
	{
		HYAGenericAppDialog dlg = null;
		HYASortDlgPanel dlgPanel = null;

		String[] buttons = {OKTEXT, CANCELTEXT};
		String helpName = "client_side_sorting.htm";

		dlgPanel = new HYASortDlgPanel(cs, dtoSort, sortIndex);

		dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
			res.getString("SortingDialog_Title"), buttons, "", helpName, true, true);
		dlg.setName("name_SortDlg");
		dlg.setResizable(false);

		// Only a panel that reports getCouldCreate() true lets the dialog out; otherwise the
		// method returns null.
		if (dlgPanel.getCouldCreate())
		{
			return (dlg);
		}

		dlg = null;
		dlgPanel = null;
		buttons = null;
		helpName = null;

		return (dlg);
	}

    /**
     * Always returns a dialog; unlike the three methods above, it does not consult
     * getCouldCreate().
     */
    static public final HYAGenericAppDialog MakeDataFormatDlg(Frame parent,
        HYACSDataSource cs, HYADTOFormat dtoFormat, Object transferPoint,
        Integer dataFormatIndex)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAFormatDlgPanel dlgPanel = null;

			String[] buttons = {OKTEXT, CANCELTEXT};
			String helpName = "data_formatting.htm";

			dlgPanel = new HYAFormatDlgPanel(cs, dtoFormat, transferPoint,
				dataFormatIndex);

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Data_FormattingDialog_Title"), buttons, "", helpName, true,
				true);
			dlg.setName("name_DataFormatDlg");
			dlg.setResizable(false);

			buttons = null;
			helpName = null;
			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Format panel built with no arguments, under the data formatting title, with OK and Cancel
     * and a fixed size.
     */
    static public final HYAGenericAppDialog MakeDataFormatMainDlg(Frame parent)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAFormatDataPanel dlgPanel = null;

			String[] buttons = {OKTEXT, CANCELTEXT};
			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatDataPanel();

            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Data_FormattingDialog_Title"), buttons, "", helpName, true,
				true);
            dlg.setName("name_DataFormatMain");
			dlg.setResizable(false);

			buttons = null;
			helpName = null;
			dlgPanel = null;
		}

		return (dlg);
	}

    /**
     * Three overloads share the title, the buttons and the component name. This one builds the
     * cell format panel with no context.
     */
    static public final HYAGenericAppDialog MakeFormatDataCellDlg(Frame parent)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAFormatDataCellPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatDataCellPanel();

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("FormatDataCellDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_FormatManager");
			dlg.setResizable(false);
		}

		return (dlg);
	}

    /**
     * Seeds the cell format panel from the data source, the format properties, a single data cell
     * and the displayGrid switch.
     */
    static public final HYAGenericAppDialog MakeFormatDataCellDlg(Frame parent,
        HYACSDataSource cs, HYADTOFormatProp dtoFormatProps,
        HYAOLAPDataCell olapDataCell, boolean displayGrid)
	{
		HYAGenericAppDialog dlg = null;
		{

			HYAFormatDataCellPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatDataCellPanel( cs, dtoFormatProps, olapDataCell, displayGrid );

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("FormatDataCellDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_FormatManager");
			dlg.setResizable(false);
		}
		return (dlg);
	}
	
    /**
     * Seeds the panel from a row header and a column header instead of a data cell. Java picks
     * this overload when two HYAOLAPTupleHeader arguments are passed.
     */
    static public final HYAGenericAppDialog MakeFormatDataCellDlg(Frame parent,
        HYACSDataSource cs, HYADTOFormatProp dtoFormatProps,
        HYAOLAPTupleHeader rowHeader, HYAOLAPTupleHeader columnHeader, boolean displayGrid)
	{
		HYAGenericAppDialog dlg = null;
		{

			HYAFormatDataCellPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatDataCellPanel( cs, dtoFormatProps, rowHeader, columnHeader, displayGrid );

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("FormatDataCellDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_FormatManager");
			dlg.setResizable(false);
		}
		return (dlg);
	}


    /**
     * The panel receives the data source, format, column header, dimension, modify mode and
     * member-format switch. The dialog is fixed-size and not packed.
     */
    static public final HYAGenericAppDialog MakeFormatDataDlg(Frame parent,
        HYACSDataSource cs, HYADTOFormat dataFormat,
        HYAOLAPTupleHeader columnHeader, HYAOLAPMember dimension,
        Integer modifyMode, boolean allowMemberFormat, String activeTabPanel)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAFormatDataPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatDataPanel( cs, dataFormat, columnHeader, dimension, modifyMode, allowMemberFormat  );

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("FormatDataDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_FormatData");
			dlg.setResizable(false);
		}

		return (dlg);
	}

    /**
     * Context-free version with the same title and component name as the seven-argument overload.
     */
    static public final HYAGenericAppDialog MakeFormatDataDlg(Frame parent)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAFormatDataPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatDataPanel();

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("FormatDataDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_FormatData");
			dlg.setResizable(false);
		}

		return (dlg);
	}

    /**
     * The dialog is fixed in size but not packed.
     */
    static public final HYAGenericAppDialog MakeLinkDlg(Frame parent,
		HYACSCache cSCache)
	{
		HYAGenericAppDialog dlg = null;
		{
			String[] buttons = {OKTEXT, CANCELTEXT};
			String helpName = "links.htm";

			HYALinkDlgPanel dlgPanel = new HYALinkDlgPanel(cSCache);

			if (dlgPanel != null)
			{
				// The preferred size is set before the panel is handed to the dialog. Because the
				// dialog is not packed here, that size matters only if the dialog class lays out
				// by preferred size.
				dlgPanel.setPreferredSize(new java.awt.Dimension(700, 400));
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("LinkDialog_Title"), buttons, "", helpName, true, true);
				dlgPanel.setName("name_LinkDlg");
				dlg.setResizable(false);
			}

			dlgPanel = null;
			buttons = null;
			helpName = null;
		}

		return (dlg);
	}

    /**
     * Reads the display data from the session's user settings, reaching them through
     * HYACSBaseSession, and seeds the chooser with it. The dialog is packed and fixed-size.
     */
    static public final HYAGenericAppDialog MakeNumericFormatChooserDlg(
       	Frame parent, HYACSUserSession cs)
	{
		HYAGenericAppDialog dlg = null;

		String[] buttons = {OKTEXT, CANCELTEXT};
		String helpName = "data_display_options.htm";
		// The cast happens before any dialog exists. A null cs fails here with a
		// NullPointerException on getUserProps.
		HYAFormatChooserPanel dlgPanel = new HYAFormatChooserPanel(
			((HYACSBaseSession)cs).getUserProps().getUserSettings().getDisplayData());
		dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
			res.getString("Numeric_FormatDialog_Title"), buttons, "", helpName, true, true);
		dlg.setName("name_NumericFormatChooserDlg");
		dlg.setResizable(false);
		dlg.pack();

		return (dlg);
	}

    /**
     * Seeds the chooser explicitly with the format, a sample number, the displayColor and
     * allLevelsColor switches, the invalidColor string, textColor and allowSuppMiss. The dialog is
     * fixed-size but not packed.
     */
    static public final HYAGenericAppDialog MakeNumericFormatChooserDlg(
         Frame parent, DecimalFormat initialNFormat, double sampleNumber,
         boolean displayColor, String invalidColor, boolean allLevelsColor,
        Color textColor, boolean allowSuppMiss)
	{
		HYAGenericAppDialog dlg = null;
		{
			String[] buttons = {OKTEXT, CANCELTEXT};
			String helpName = "data_display_options.htm";

			HYAFormatChooserPanel dlgPanel = new HYAFormatChooserPanel(
				initialNFormat, sampleNumber, displayColor, invalidColor,
				allLevelsColor, textColor, allowSuppMiss);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Numeric_FormatDialog_Title"), buttons, "", helpName,
					true, true);
                dlg.setName("name_NumericFormatChooserDlg");
			}

			dlgPanel = null;
			buttons = null;
			helpName = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Manager dialog with Close as its only button and an empty help name. scanOrderIndex goes to
     * the panel unchanged.
     */
    static public final HYAGenericAppDialog MakeDTOManagerDialog(Frame parent,
		HYACSDataSource cs, Object transferPoint, Integer scanOrderIndex)
	{
		HYAGenericAppDialog dlg = null;
		{
			String[] buttons = {CLOSETEXT};
			String helpName = "";

			HYADTOManagerDlgPanel dlgPanel = new HYADTOManagerDlgPanel(cs,
				transferPoint, scanOrderIndex);

            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("DTOManagerDialog_Title"), buttons, "", helpName, true, true);
			dlg.setName("name_DTOManagerDialog");
			dlg.setResizable(false);
		}

		return (dlg);
	}

    /**
     * The panel receives the data source, initCalcPanel, the transfer point and calcIndex. The
     * dialog has OK and Cancel and a fixed size.
     */
    static public final HYAGenericAppDialog MakeCalcDefnDialog(Frame parent,
        HYACSDataSource cs, Object initCalcPanel, Object transferPoint,
        Integer calcIndex)
	{
		HYAGenericAppDialog dlg = null;

		String helpName = "calculations_overview.htm";

		String[] buttons = {OKTEXT, CANCELTEXT};

		HYADefineCalcDlgPanel dlgPanel = new HYADefineCalcDlgPanel(cs,
			initCalcPanel, transferPoint, calcIndex);
        dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
			res.getString("CalcDefnDialog_Title"), buttons, "", helpName, true, true);
		dlg.setName("name_CalcDefnDialog");
		dlg.setResizable(false);

		buttons = null;
		dlgPanel = null;
		helpName = null;

		return (dlg);
	}

    /**
     * Single-argument form with OK and Cancel; the two-argument form below adds Apply.
     */
    static public final HYAGenericAppDialog MakeSpreadSheetOptionsDlg(Frame parent,
		Object forWhat)
	{
		HYAGenericAppDialog dlg = null;
		{
			String[] buttons = {OKTEXT, CANCELTEXT};
			String helpName = "spreadsheet_options.htm";

			HYASpreadSettingsPanel dlgPanel = new HYASpreadSettingsPanel(forWhat);
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Spreadsheet_OptionsDialog_Title"), buttons, "", helpName,
				true, true);
            dlg.setName("name_SpreadSheetOptionsDlg");
			dlg.setResizable(false);
		}

		return (dlg);
	}

    /**
     * Offers OK, Apply and Cancel, and passes both containers to the panel.
     */
    static public final HYAGenericAppDialog MakeSpreadSheetOptionsDlg(Frame parent,
		Object workbookViewPanel, Object spreadSheetContainer)
	{
		HYAGenericAppDialog dlg = null;
		{
			String[] buttons = {OKTEXT, APPLYTEXT, CANCELTEXT};
			String helpName = "spreadsheet_options.htm";

			HYASpreadSettingsPanel dlgPanel = new HYASpreadSettingsPanel(workbookViewPanel,
				spreadSheetContainer);
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Spreadsheet_OptionsDialog_Title"), buttons, "", helpName,
				true, true);
            dlg.setName("name_SpreadSheetOptionsDlg");
			dlg.setResizable(false);
		}

		return (dlg);
	}

    /**
     * Declared to throw HYAException. The user and the database go to the security panel. There is
     * no help page, and the size is fixed.
     */
    static public final HYAGenericAppDialog MakeOLAPDBSecurityDlg(Frame parent,
        HYAUser user, HYAOLAPDatabase database) throws HYAException
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPDatabaseSecurityPanel dlgPanel = null;
			String buttons[] = {OKTEXT, CANCELTEXT};
			dlgPanel = new HYAOLAPDatabaseSecurityPanel(user, database);
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("OLAP_DatabaseDialog_Title"), buttons, "", "", true, true);
            dlg.setName("name_OLAPDBSecurityDlg");
			dlg.setResizable(false);
			dlgPanel = null;
			buttons = null;
		}

		return(dlg);
	}

    /**
     * The panel is built from loginToChange. Declared to throw HYAException; no help page.
     */
    static public final HYAGenericAppDialog MakeAdminChangeDBLoginDlg(Frame parent,
                String loginToChange) throws HYAException
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAAdminChangeDBLoginPanel dlgPanel = null;
			String buttons[]  ={OKTEXT, CANCELTEXT};
			dlgPanel = new HYAAdminChangeDBLoginPanel(loginToChange);
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("DefineLoginDialog_Title"), buttons, "", "", true, true);
            dlg.setName("name_AdminChangeDBLoginDlg");
			dlg.setResizable(false);
			dlgPanel = null;
			buttons = null;
		}

		return(dlg);
	}

    /**
     * addMode goes to the panel. Declared to throw HYAException.
     */
    static public final HYAGenericAppDialog MakeOLAPDBMeasuresDlg(Frame parent,
        HYAOLAPDatabase olapDatabase, int addMode) throws HYAException
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAOLAPDatabaseMeasuresPanel dlgPanel = null;
			String buttons[] ={OKTEXT, CANCELTEXT};
			dlgPanel = new HYAOLAPDatabaseMeasuresPanel(olapDatabase, addMode);
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("OLAP_DatabaseFormatDialog_Title"), buttons, "", "",
				true, true);
            dlg.setName("name_OLAPDBMeasuresDlg");
			// The explicit 500 by 300 size replaces whatever the dialog would otherwise choose,
			// and resizing is then locked.
			dlg.setSize(500, 300);
			dlg.setResizable(false);
			dlgPanel = null;
			buttons = null;
		}

		return(dlg);
	}

    /**
     * Both colour arguments are typed Object and passed to the panel unchanged. The dialog has OK
     * and Cancel and a fixed size.
     */
    static public final HYAGenericAppDialog MakeTLColorChooser(Frame parent,
		Object rgbColors, Object invalidColor)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYATLColorChooserPanel dlgPanel = null;
			String buttons[]  = { OKTEXT, CANCELTEXT };
			dlgPanel = new HYATLColorChooserPanel(rgbColors, invalidColor);
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Choose_ColorDialog_Title"), buttons, "", "", true, true);
            dlg.setName("name_TLColorChooser");
			dlg.setResizable(false);
			dlgPanel = null;
			buttons = null;
		}

		return( dlg );
	}

    /**
     * The panel receives the Boolean as given. The dialog has OK and Cancel and a fixed size.
     */
    static public final HYAGenericAppDialog MakeConfirmRemoveDataSource(Frame parent,
        Boolean targetBooleanObject)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAConfirmRemoveDataSourcePanel dlgPanel = null;
			String buttons[] ={OKTEXT, CANCELTEXT};
			dlgPanel = new HYAConfirmRemoveDataSourcePanel(targetBooleanObject);
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Remove_DataSourceDialog_Title"), buttons, "", "", true, true);
            dlg.setName("name_ConfirmRemoveDataSource");
			dlg.setResizable(false);
			dlgPanel = null;
			buttons = null;
		}

		return( dlg );
	}

    /**
     * Editor for one JLabel, with OK and Cancel. It is neither packed nor fixed in size.
     */
    static public final HYAGenericAppDialog MakeEditJLabelDialog(Frame parent,
		JLabel jlabel)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAJLabelEditorPanel dlgPanel = null;

			String helpName = "label_object.htm";

			dlgPanel = new HYAJLabelEditorPanel( jlabel );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("Label_TextDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_EditJLabelDialog");
		}

		return (dlg);
	}

    /**
     * The three-argument text area editors are chosen by the static type of the first argument:
     * IHYAJTextArea here, IHYAMultiLineLabel below. The two use different help pages.
     */
    static public final HYAGenericAppDialog MakeEditJTextAreaDialog(Frame parent,
        IHYAJTextArea jTextArea, JTextArea jta)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAJTextAreaEditorPanel dlgPanel = null;

			String helpName = "text_object.htm";

			dlgPanel = new HYAJTextAreaEditorPanel( jTextArea, jta );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("TextAreaDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_EditJTextAreaDialog");
		}

		return (dlg);
	}

    /**
     * Multi-line label variant, with the label help page and the same title and name as the text
     * area variant.
     */
    static public final HYAGenericAppDialog MakeEditJTextAreaDialog(Frame parent,
        IHYAMultiLineLabel jlabel, JTextArea jta)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAJTextAreaEditorPanel dlgPanel = null;

			String helpName = "label_object.htm";

			dlgPanel = new HYAJTextAreaEditorPanel( jlabel, jta );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("TextAreaDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_EditJTextAreaDialog");
		}

		return (dlg);
	}

    /**
     * Delegates with labelFlag false, which selects the text-object help page.
     */
    static public final HYAGenericAppDialog MakeEditJTextAreaDialog(Frame parent,
		JTextArea jta)
	{
    	return MakeEditJTextAreaDialog( parent, jta, false );
	}

    /**
     * labelFlag is also passed to the panel, so it affects both the help page and the editor.
     */
    static public final HYAGenericAppDialog MakeEditJTextAreaDialog(Frame parent,
        JTextArea jta, boolean labelFlag)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAJTextAreaEditorPanel dlgPanel = null;

			String helpName = "text_object.htm";
			// Only true switches to the label page. The default is the text-object page.
			if ( labelFlag == true )
				helpName = "label_object.htm";

			dlgPanel = new HYAJTextAreaEditorPanel( jta, labelFlag );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("TextAreaDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_EditJTextAreaDialog");
		}

		return (dlg);
	}

    /**
     * Editor for one JSplitPane, with OK and Cancel and no sizing.
     */
    static public final HYAGenericAppDialog MakeEditJSplitPaneDialog(Frame parent,
		JSplitPane jSplitPane)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAJSplitPaneEditorPanel dlgPanel = null;

			String helpName = "splitter_object.htm";

			dlgPanel = new HYAJSplitPaneEditorPanel( jSplitPane );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("Split_PanelDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_EditJSplitPaneDialog");
		}

		return (dlg);
	}

    /**
     * Uses the owner split on parent type and returns null for a Window that is neither a Frame
     * nor a JDialog. No sizing is applied.
     */
    static public final HYAGenericAppDialog MakeServiceDispatcherDialog(Window parent,
		HYApFDServiceDispatcher peer)
	{
		HYAGenericAppDialog dialog = null;
		{
			String helpName = "services_button_object.htm";

			HYAServiceDispatcherPanel panel = new HYAServiceDispatcherPanel( peer );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dialog = new HYAGenericAppDialog( parent == null? defaultParent:(Frame)parent, panel,
					res.getString("ServiceDialog_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dialog.setName("name_ServiceDispatcherDialog");
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dialog = new HYAGenericAppDialog( (JDialog )parent, panel,
					res.getString("ServiceDialog_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_ServiceDispatcherDialog");
			}
		}

		return (dialog);
	}

    /**
     * The panel receives the existing and the new view display. Same owner split, same null result
     * for other Window kinds.
     */
    static public final HYAGenericAppDialog MakeDatasourceLinkDialog(Window parent,
		HYApViewDisplay existingViewDisplay, HYApViewDisplay newViewDisplay )
	{
		HYAGenericAppDialog dialog = null;
		{
			String helpName = "welcome.htm";

			HYADatasourceLinkPanel panel = new HYADatasourceLinkPanel( existingViewDisplay,	newViewDisplay );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dialog = new HYAGenericAppDialog( parent == null? defaultParent:(Frame)parent, panel,
					res.getString("Datasource_Link_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dialog.setName("name_DatasourceLinkDialog");
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dialog = new HYAGenericAppDialog( (JDialog )parent, panel,
					res.getString("Datasource_Link_Title"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_DatasourceLinkDialog");
			}
		}

		return (dialog);
	}

    /**
     * The panel receives the controller and the member wrapper. The dialog has OK and Cancel and
     * no sizing.
     */
    static public final HYAGenericAppDialog MakeEditMemberDisplayNameForSubscriptionDialog(
    	Frame parent, HYApFDSubscriptionController controller,
		HYAOLAPMemberWrapper memberSelection )
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAEditMemberDisplayNameForSubscriptionPanel dlgPanel = null;

			String helpName = "label_object.htm";

			dlgPanel = new HYAEditMemberDisplayNameForSubscriptionPanel( controller, memberSelection );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("SubscriptionDialog_EditMemberDisplayName_Title"),
				new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_EditMemberDisplayNameForSubscriptionDialog");
		}

		return (dlg);
	}

    /**
     * The panel receives the dimension list and the dimension selection. Owner split as above,
     * with null for other Window kinds.
     */
    static public final HYAGenericAppDialog MakeSubscriptionExtendedModeDialog(Window parent,
        List dimensionList, HYAOLAPDimSelection dimSelection)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYASubscriptionExtendedModePanel panel = null;

			String helpName = "subscriptions.htm";

			panel = new HYASubscriptionExtendedModePanel( dimensionList, dimSelection );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dialog = new HYAGenericAppDialog( parent == null? defaultParent:(Frame)parent, panel,
					res.getString("SubscriptionExtendedModeDialog_Title"),
					new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
                dialog.setName("name_MakeSubscriptionExtendedModeDialog");
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dialog = new HYAGenericAppDialog( (JDialog )parent, panel,
					res.getString("SubscriptionExtendedModeDialog_Title"),
					new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_MakeSubscriptionExtendedModeDialog");
			}
		}

		return (dialog);
	}

    /**
     * The panel receives the controller and the report; the dialog has OK and Cancel and is not
     * resized here.
     */
    static public final HYAGenericAppDialog MakeSubscriptionControllerSelectDataSourceDialog(
        Frame parent, HYApFDSubscriptionController controller, HYACSReport report)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASubscriptionControllerSelectDataSourcePanel dlgPanel = null;

			String helpName = "select_data_source_dialog_box.htm";

			dlgPanel = new HYASubscriptionControllerSelectDataSourcePanel( controller, report );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("SubscriptionDialog_SelectDataSource_Title"),
				new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_SubscriptionControllerSelectDataSourceDialog");
		}

		return (dlg);
	}

    /**
     * Dimension-selection counterpart of the data-source dialog above, with its own panel, title
     * and help page.
     */
    static public final HYAGenericAppDialog MakeSubscriptionControllerSelectDimensionDialog(
        Frame parent, HYApFDSubscriptionController controller, HYACSReport report)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASubscriptionControllerSelectDimensionPanel dlgPanel = null;

			String helpName = "select_dimension_dialog_box.htm";

			dlgPanel = new HYASubscriptionControllerSelectDimensionPanel( controller, report );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("SubscriptionDialog_SelectDimension_Title"),
				new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_SubscriptionControllerSelectDimensionDialog");
		}

		return (dlg);
	}

    /**
     * Both owner branches fix the size. Any other kind of Window returns null.
     */
    static public final HYAGenericAppDialog MakeEditHTMLComponentDialog(Window parent,
		HYAHTMLComponent peer)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAEditHTMLComponentPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAEditHTMLComponentPanel( peer );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dlg = new HYAGenericAppDialog( parent == null? defaultParent:(Frame )parent, dlgPanel,
					res.getString("HTMLComponentDialog_Title"),
					new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dlg.setName("name_EditHTMLComponentDialog");
				dlg.setResizable(false);
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dlg = new HYAGenericAppDialog( (JDialog )parent, dlgPanel,
					res.getString("HTMLComponentDialog_Title"),
					new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dlg.setName("name_EditHTMLComponentDialog");
				dlg.setResizable(false);
			}
		}

		return (dlg);
	}

    /**
     * The panel receives the controller and the report. The window title depends on the
     * controller's GUI type.
     */
    static public final HYAGenericAppDialog MakeSubscriptionControllerSelectMemberDialog(
        Frame parent, HYApFDSubscriptionController controller, HYACSReport report)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASubscriptionControllerSelectMemberPanel dlgPanel = null;

			String helpName = "custom_reports_overview.htm";

			dlgPanel = new HYASubscriptionControllerSelectMemberPanel( controller, report );

			String dialogTitle = res.getString("SubscriptionDialog_SelectMember_Title");

			// The comparison ignores case, so BUTTON, Button and button all select the button
			// title. The controller and its GUI type must not be null.
			if ( controller.getGUIType().equalsIgnoreCase( "BUTTON" ) )
				dialogTitle = res.getString("SubscriptionBtnDialog_SelectMember_Title");
			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				dialogTitle, new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_SubscriptionControllerSelectMemberDialog");
		}

		return (dlg);
	}

    /**
     * The panel receives the view display, the session, the report and the GUI report. The dialog
     * has OK and Cancel and no sizing.
     */
    static public final HYAGenericAppDialog MakeEditViewDisplayDialog(Frame parent,
        HYApViewDisplay viewDisplay, HYACSUserSession userSession,
        HYACSReport report, HYAGUIReport guiReport)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAViewDisplayEditorPanel dlgPanel = null;

			String helpName = "data_objects.htm";

			dlgPanel = new HYAViewDisplayEditorPanel( viewDisplay, userSession, report, guiReport );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("View_PropertiesDialog_Title"), new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_EditViewDisplayDialog");
		}

		return (dlg);
	}

    /**
     * Search panel for one member. Both owner branches fix the size, and another kind of Window
     * returns null.
     */
    static public final HYAGenericAppDialog MakeMemberSearchDialog(Window parent,
		HYAOLAPMember olapMember)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYAMemberSearchPanel panel = null;

			String helpName = "searching_for_members.htm";

			panel = new HYAMemberSearchPanel( olapMember );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dialog = new HYAGenericAppDialog( parent == null? defaultParent:(Frame)parent, panel,
					res.getString("SearchDialog_Title"), new String[]{ OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_MemberSearchDialog");
				dialog.setResizable(false);
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dialog = new HYAGenericAppDialog( (JDialog )parent, panel,
					res.getString("SearchDialog_Title"), new String[]{ OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_MemberSearchDialog");
				dialog.setResizable(false);
			}
		}

		return (dialog);
	}

    /**
     * The address, subject and message seed the panel. The dialog has OK and Cancel and a fixed
     * size.
     */
    static public final HYAGenericAppDialog MakeEmailDialog(Frame parent, String address,
		String subject, String message)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAEmailPanel dlgPanel = null;

			String helpName = "email_addresses.htm";

			dlgPanel = new HYAEmailPanel( address, subject, message );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("EmailDialog_Title"), new String[] { OKTEXT, CANCELTEXT}, "", helpName, true, true);
			dlg.setResizable(false);
			dlg.setName("name_EmailDialog");
		}

		return (dlg);
	}

    /**
     * Same as the two-argument search, except that rightToLeft is passed to the panel.
     */
    static public final HYAGenericAppDialog MakeMemberSearchDialog(Window parent,
        HYAOLAPMember olapMember, boolean rightToLeft)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYAMemberSearchPanel panel = null;

			String helpName = "searching_for_members.htm";

			panel = new HYAMemberSearchPanel( olapMember, rightToLeft );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dialog = new HYAGenericAppDialog( parent == null? defaultParent:(Frame)parent, panel,
					res.getString("SearchDialog_Title"), new String[]{ OKTEXT, CANCELTEXT}, "", helpName, true, true );
				dialog.setName("name_MemberSearchDialog");
				dialog.setResizable(false);
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dialog = new HYAGenericAppDialog( (JDialog )parent, panel,
					res.getString("SearchDialog_Title"), new String[]{ OKTEXT, CANCELTEXT}, "", helpName, true, true );
				dialog.setName("name_MemberSearchDialog");
				dialog.setResizable(false);
    		}
		}

		return (dialog);
	}

    /**
     * The panel receives the SQL data source. Both owner branches fix the size, and another kind
     * of Window returns null.
     */
    static public final HYAGenericAppDialog MakeSQLQueryDialog(Window parent,
		HYACSSQLDataSource sqlDataSourceObject)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASQLQueryPanel dlgPanel = null;

			String helpName = "enter_sql_query_dialog_box.htm";

			dlgPanel = new HYASQLQueryPanel( sqlDataSourceObject );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dlg = new HYAGenericAppDialog( parent == null? defaultParent:(Frame )parent, dlgPanel,
					res.getString("Enter_SQL_Query"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dlg.setName("name_MakeSQLQueryDialog");
				dlg.setResizable(false);
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dlg = new HYAGenericAppDialog( (JDialog )parent, dlgPanel,
					res.getString("Enter_SQL_Query"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dlg.setName("name_MakeSQLQueryDialog");
				dlg.setResizable(false);
			}
		}

		return (dlg);
	}

    /**
     * Query builder with the same owner split. The dialog is left resizable.
     */
    static public final HYAGenericAppDialog MakeSQLQueryBuilderDialog(Window parent,
		HYACSSQLDataSource sds)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASQLQueryBuilderPanel dlgPanel = null;

			String helpName = "sql_query_builder_wizard.htm";

			dlgPanel = new HYASQLQueryBuilderPanel( sds );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dlg = new HYAGenericAppDialog( parent == null? defaultParent:(Frame )parent, dlgPanel,
					res.getString("SQL_Query_Builder"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dlg.setName("name_MakeSQLQueryBuilderDialog");
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dlg = new HYAGenericAppDialog( (JDialog )parent, dlgPanel,
					res.getString("SQL_Query_Builder"), new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dlg.setName("name_MakeSQLQueryBuilderDialog");
			}
		}

		return (dlg);
	}

	/**
	 * The panel gets the full columnName. The window title shows a shortened form of it.
	 */
	static public final HYAGenericAppDialog MakeSQLAddColumnAdvancedDialog(
		Window parent, String columnName )
	{
		HYAGenericAppDialog dialog = null;
		{
			HYASQLAddColumnAdvancedPanel panel = null;

			String helpName = "select_column_advanced_dialog_box.htm";

			panel = new HYASQLAddColumnAdvancedPanel( columnName );

			// Strip any alias and aggregate function so the title shows the bare column
			String trimmedColumnName = columnName;
			// Cuts everything from the first " AS" onwards, so SUM(SALES) AS TOTAL becomes
			// SUM(SALES). The match is case-sensitive, so a lowercase as is kept.
			if ( trimmedColumnName.indexOf( " AS" ) != -1 )
			{
				trimmedColumnName = trimmedColumnName.substring( 0, trimmedColumnName.indexOf( " AS" ) );
			}
			// Only the first of AVG, COUNT, MIN, MAX and SUM found, checked in that order, is
			// unwrapped, keeping the text between the first ( and the first ); SUM(SALES) gives
			// SALES. Without a closing parenthesis, substring throws
			// StringIndexOutOfBoundsException. Lowercase function names stay as they are.
			if ( trimmedColumnName.indexOf( "AVG(" ) != -1 )
			{
				trimmedColumnName = trimmedColumnName.substring( trimmedColumnName.indexOf( "(" )+1,
					trimmedColumnName.indexOf( ")" ) );
			}
			else if ( trimmedColumnName.indexOf( "COUNT(" ) != -1 )
			{
				trimmedColumnName = trimmedColumnName.substring( trimmedColumnName.indexOf( "(" )+1,
 					trimmedColumnName.indexOf( ")" ) );
			}
			else if ( trimmedColumnName.indexOf( "MIN(" ) != -1 )
			{
				trimmedColumnName = trimmedColumnName.substring( trimmedColumnName.indexOf( "(" )+1,
					trimmedColumnName.indexOf( ")" ) );
			}
			else if ( trimmedColumnName.indexOf( "MAX(" ) != -1 )
			{
				trimmedColumnName = trimmedColumnName.substring( trimmedColumnName.indexOf( "(" )+1,
					trimmedColumnName.indexOf( ")" ) );
			}
			else if ( trimmedColumnName.indexOf( "SUM(" ) != -1 )
			{
				trimmedColumnName = trimmedColumnName.substring( trimmedColumnName.indexOf( "(" )+1,
					trimmedColumnName.indexOf( ")" ) );
			}

			// The title is the resource text followed by the trimmed name in parentheses, for
			// example the resource text plus " (SALES)".
			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dialog = new HYAGenericAppDialog( parent == null? defaultParent:(Frame)parent, panel,
					res.getString("Select_Column_Advanced") + " (" + trimmedColumnName + ")", new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_MakeSQLAddColumnAdvancedDialog");
				dialog.setResizable(false);
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dialog = new HYAGenericAppDialog( (JDialog )parent, panel,
					res.getString("Select_Column_Advanced") + " (" + trimmedColumnName + ")", new String[]
					{OKTEXT, CANCELTEXT}, "", helpName, true, true);
				dialog.setName("name_MakeSQLAddColumnAdvancedDialog");
				dialog.setResizable(false);
			}
		}

		return (dialog);
	}


    /**
     * Shares the title resource and the help page with the member search, but has its own panel,
     * built with no arguments, and its own component name.
     */
    static public final HYAGenericAppDialog MakeSearchDialog(Window parent)
	{
		HYAGenericAppDialog dialog = null;
		{
			HYASearchAdminPanel panel = null;

			String helpName = "searching_for_members.htm";

			panel = new HYASearchAdminPanel( );

			if ( ( parent == null ) || ( parent instanceof Frame ) )
			{
                dialog = new HYAGenericAppDialog( parent == null? defaultParent:(Frame)parent, panel,
					res.getString("SearchDialog_Title"), new String[]{ OKTEXT, CANCELTEXT}, "", helpName, true, true );
				dialog.setName("name_SearchDialog");
				dialog.setResizable(false);
			}
			else if ( ( parent != null ) && ( parent instanceof JDialog ) )
			{
				dialog = new HYAGenericAppDialog( (JDialog )parent, panel,
					res.getString("SearchDialog_Title"), new String[]{ OKTEXT, CANCELTEXT}, "", helpName, true, true );
				dialog.setName("name_SearchDialog");
				dialog.setResizable(false);
    		}
		}

		return (dialog);
	}


    /**
     * Combo choice over the dimension list with the first entry, index 0, preselected. The panel's
     * heading and prompt come from resources.
     */
    static public final HYAGenericAppDialog MakeTLDimSelectionDlg(Frame parent,
		List dims)
	{
		HYAGenericAppDialog dlg = null;

		String dlgTitle = res.getString("TL_DimensionDialog_Title");
		String dspString = res.getString("Select_TL_DimensionMsg");

		HYAComboChoiceDlg dlgPanel = new HYAComboChoiceDlg( dims, 0, dlgTitle, dspString );

		if (dlgPanel != null)
		{
			String helpName = "pinboard_designer_interface.htm";
            dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel, res.getString("Choose_TL_DimensionDialog_Title"),
				new String[] {OKTEXT, CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_TLDimSelectionDlg");
			dlg.setResizable(false);
		}

		dlgPanel = null;
		dlgTitle = null;
		dspString = null;

		return (dlg);
	}

    /**
     * The designer panel receives the data source, the pinboard data, the screen and the page
     * manager. The dialog is fixed-size but not packed.
     */
    static public final HYAGenericAppDialog MakePinboardDesigner(Frame parent,
		HYACSDataSource dSource, HYAPinboardData pinboardData,
        HYApPinboardScreen pinboardScreen, HYAPageManager inPageManager)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAPinboardDesigner dlgPanel = null;
			String helpName = "creating_pinboards_overview.htm";

			dlgPanel = new HYAPinboardDesigner(dSource, pinboardData,
				pinboardScreen, inPageManager);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Pinboard_DesignerDialog_Title"), new String[] {OKTEXT,
					CANCELTEXT}, "", helpName, true, true);
                dlg.setName("name_PinboardDesigner");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * action goes to the pin image panel together with the pinboard data. The dialog is fixed-size
     * but not packed.
     */
    static public final HYAGenericAppDialog MakePinImagesDialog(Frame parent,
        HYAPinboardData pinboardData, int action)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAPinImagesPanel dlgPanel = null;
			String helpName = "select_pin.htm";

			dlgPanel = new HYAPinImagesPanel(pinboardData, action);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Select_Pin_ImagesDialog_Title"), new String[]
					{ OKTEXT, CANCELTEXT }, "", helpName, true, true);
                dlg.setName("name_PinImagesDialog");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}

    /**
     * Designer for one HYAPinImage; fixed-size, not packed.
     */
    static public final HYAGenericAppDialog MakePinDesigner(Frame parent,
		HYAPinImage pin)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYAPinDesigner dlgPanel = null;
			String helpName = "creating_an_image_pin.htm";

			dlgPanel = new HYAPinDesigner(pin);

			if (dlgPanel != null)
			{
                dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
					res.getString("Pin_DesignerDialog_Title"), new String[] { OKTEXT,
					CANCELTEXT }, "", helpName, true, true);
                dlg.setName("name_PinDesigner");
			}

			dlgPanel = null;
		}

		dlg.setResizable(false);

		return (dlg);
	}


    /**
     * The title argument goes to the panel, not to the window, which takes its title from a
     * resource.
     */
    static public final HYAGenericAppDialog MakeSelectSQLDataSourceDialog(
        Frame parent, String title, HYACSReport reportData)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASelectSQLDataSourcePanel dlgPanel = null;
			String helpName = "select_data_source_dialog_box.htm";

			dlgPanel = new HYASelectSQLDataSourcePanel( title, reportData );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("Select_SQL_Datasource_Title"), new String[]
				{ OKTEXT, CANCELTEXT }, "", helpName, true, true);
			dlg.setName("name_MakeSelectSQLDataSourceDialog");
			dlg.setResizable(false);

			dlgPanel = null;
			helpName = null;
		}

		return (dlg);
	}

    /**
     * The panel receives the location, the query string, the column heading and the report. The
     * dialog stays resizable.
     */
    static public final HYAGenericAppDialog MakeSelectSQLColumnDialog(Frame parent,
        String location, String sqlQueryString, String columnHeading,
        HYACSReport reportData)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASelectSQLColumnPanel dlgPanel = null;
			String helpName = "select_data_source_dialog_box.htm";

			dlgPanel = new HYASelectSQLColumnPanel( location, sqlQueryString, columnHeading, reportData );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("Select_SQL_Column_Title"), new String[]
				{ OKTEXT, CANCELTEXT }, "", helpName, true, true);
			dlg.setName("name_MakeSelectSQLColumnDialog");

			dlgPanel = null;
			helpName = null;
		}

		return (dlg);
	}

    /**
     * Picks a calculation script for the data source. The dialog has OK and Cancel and a fixed
     * size.
     */
    static public final HYAGenericAppDialog MakeSelectCalcScriptDialog(Frame parent,
		HYACSDataSource dSource)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASelectCalcScriptDlgPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYASelectCalcScriptDlgPanel(dSource);

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Select_Calculation_Script"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_SelectCalcScriptDialog");
			dlg.setResizable(false);
		}

		return (dlg);
	}


	/**
	 * Has no parent parameter, and the local parent is always null, so the owner is always
	 * defaultParent.
	 */
	static public final HYAGenericAppDialog MakeFormatEditSelectionsDlg(HYACSDataSource cs, HYAOLAPTupleHeader tupleHeader, HYAOLAPMember dimension, Integer setType )
	{
		HYAGenericAppDialog dlg = null;
		{
			Frame parent = null;
			HYAFormatEditSelectionsPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatEditSelectionsPanel( cs, tupleHeader, dimension, setType );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("FormatEditSelectionsDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_FormatManager");
			dlg.setResizable(false);
		}

		return (dlg);
	}


	/**
	 * No-argument form, also always owned by defaultParent.
	 */
	static public final HYAGenericAppDialog MakeFormatEditSelectionsDlg()
	{
		HYAGenericAppDialog dlg = null;
		{
			Frame parent = null;
			HYAFormatEditSelectionsPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYAFormatEditSelectionsPanel( );

			dlg = new HYAGenericAppDialog( parent == null? defaultParent:parent, dlgPanel,
				res.getString("FormatEditSelectionsDialog_Title"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
            dlg.setName("name_FormatManager");
			dlg.setResizable(false);
		}

		return (dlg);
	}

    /**
     * The panel receives the GUI report. The dialog has OK and Cancel and a fixed size.
     */
    static public final HYAGenericAppDialog MakeSelectViewDisplayDialog(Frame parent,
		HYAGUIReport report)
	{
		HYAGenericAppDialog dlg = null;
		{
			HYASelectViewDisplayDlgPanel dlgPanel = null;

			String helpName = "welcome.htm";

			dlgPanel = new HYASelectViewDisplayDlgPanel( report );

			dlg = new HYAGenericAppDialog(parent == null? defaultParent:parent, dlgPanel,
				res.getString("Select_ViewDisplay"), new String[] {OKTEXT,
				CANCELTEXT}, "", helpName, true, true);
			dlg.setName("name_SelectViewDisplayDialog");
			dlg.setResizable(false);
		}

		return (dlg);
	}

	/**
	 * The values match the JOptionPane constants of the same names (0, 0 and 1), so they can be
	 * compared with JOptionPane results.
	 */
	public static final int YES_NO_OPTION = 0;
	public static final int YES_OPTION = 0;
	public static final int NO_OPTION = 1;
	/**
	 * One-element options array for the warning, info and error dialogs. JOptionPane then shows a
	 * single button labelled with CLOSETEXT and makes it the initial selection.
	 */
	public static final Object[] OPTIONS = { CLOSETEXT };

    /**
     * Asks whether to apply changes, using the apply resources and YES_NO_OPTION. Because the last
     * argument is an Integer, the call resolves to the HYAOptionPane overload.
     */
    static public int showApplyChangesDialog(
		IHYADialogOnShowListener listener, Component parentComponent)
	{
		// YES_OPTION is passed as the default response.
		return HYADialogFactory.showConfirmDialog(listener, parentComponent,
			res.getString("Apply_changes_Msg"), res.getString("ApplyDialog_Title"),
            YES_NO_OPTION, new Integer(YES_OPTION));
	}

 	/**
 	 * Overload resolution matters here. An Integer sixth argument selects the overload that shows
 	 * an HYAOptionPane dialog. A plain int sixth argument selects the messageType overload, which
 	 * calls JOptionPane directly, because Java prefers a match that needs no boxing.
 	 */
 	static public int showConfirmDialog(IHYADialogOnShowListener listener,
        Component parentComponent, Object dspMessage, String dlgTitle,
            int yesNoOption)
    {
		return HYADialogFactory.showConfirmDialog(listener, parentComponent,
			dspMessage, dlgTitle,
            yesNoOption, new Integer(NO_OPTION));
    }

  	/**
  	 * A null listener means the dialog is always shown. Otherwise the listener is asked first, and
  	 * its answer decides whether any window appears.
  	 */
  	static public int showConfirmDialog(IHYADialogOnShowListener listener,
        Component parentComponent, Object dspMessage, String dlgTitle,
            int yesNoOption, Integer defaultResponse )
    {
		int result;

		if (listener != null)
		{
			HYADialogOnShowResult showResult;

			showResult = listener.onShowConfirmDialog(parentComponent, dspMessage, dlgTitle, yesNoOption );

			// When the listener declines, its modal result is logged and returned as if the user
			// had chosen it.
			if (showResult.getShowDialog() == false)
			{
				// This cast needs dspMessage to be a String, or null, whenever the listener
				// suppresses the dialog; any other message object throws ClassCastException.
				HYAUtil.logChoice( (String )dspMessage, showResult.getModalResult() );
                            result = showResult.getModalResult();

				showResult = null;
				return(result);
			}

			showResult = null;
		}

		// The owner falls back to defaultParent. Message type JOptionPane.PLAIN_MESSAGE shows no
		// icon. Button labels come from the translation array for the option type, and the first
		// label is preselected.
		result =  HYAOptionPane.showHYAOptionDialog(
			(parentComponent == null? defaultParent:parentComponent),
			dspMessage, dlgTitle, yesNoOption,
			JOptionPane.PLAIN_MESSAGE,null,
			HYAOptionPane.getTranslationArray(yesNoOption),
			HYAOptionPane.getTranslationArray(yesNoOption)[0]);

		return(result);
    }

	/**
	 * Delegates with NO_OPTION as the default result.
	 */
	static public int showYesNoToAllConfirmDialog(
		IHYADialogOnShowListener listener, Component parentComponent,
		Object dspMessage, String dlgTitle, int yesNoOption)
	{
		return HYADialogFactory.showYesNoToAllConfirmDialog(listener, parentComponent,
			dspMessage, dlgTitle, yesNoOption, NO_OPTION);
	}

	/**
	 * Follows the same listener protocol as showConfirmDialog. When the dialog is shown, the
	 * result comes from HYAYesNoToAllOptionPane.
	 */
	static public int showYesNoToAllConfirmDialog(
		IHYADialogOnShowListener listener, Component parentComponent,
		Object dspMessage, String dlgTitle, int yesNoOption, int defaultResult)
	{
		int result;

		if (listener != null)
		{
			HYADialogOnShowResult showResult;

			showResult = listener.onShowConfirmDialog(parentComponent, dspMessage, dlgTitle, yesNoOption);

			if (showResult.getShowDialog() == false)
			{
				HYAUtil.logChoice( (String)dspMessage, showResult.getModalResult() );
				result = showResult.getModalResult();

				showResult = null;
				return(result);
			}

			showResult = null;
		}

		// yesNoOption is passed in two positions and -1 in two others.
		result = HYAYesNoToAllOptionPane.showHYAYesNoToAllOptionDialog(
			(parentComponent == null? defaultParent:parentComponent),
			dspMessage, dlgTitle, yesNoOption, -1, null,
			yesNoOption, -1);

		return(result);
	}

 	/**
 	 * Delegates with NO_OPTION as the default result. This overload is reached when the sixth
 	 * argument is an int message type.
 	 */
 	static public int showConfirmDialog(IHYADialogOnShowListener listener,
		Component parentComponent, Object dspMessage, String dlgTitle,
		int yesNoOption, int messageType )
    {
    	return(HYADialogFactory.showConfirmDialog(listener, parentComponent,
			dspMessage, dlgTitle, yesNoOption, messageType, NO_OPTION));
    }

  	/**
  	 * Differs from the Integer overload when the listener suppresses the dialog. The listener only
  	 * decides whether to show it, and the value logged and returned is defaultResult, not the
  	 * listener's modal result.
  	 */
  	static public int showConfirmDialog(IHYADialogOnShowListener listener,
		Component parentComponent, Object dspMessage, String dlgTitle,
		int yesNoOption, int messageType, int defaultResult)
    {
		int result;

		if (listener != null)
		{
			HYADialogOnShowResult showResult;

			showResult = listener.onShowConfirmDialog(parentComponent, dspMessage, dlgTitle, yesNoOption );

			if (showResult.getShowDialog() == false)
			{
				HYAUtil.logChoice( (String )dspMessage, defaultResult );
				result = defaultResult;

				showResult = null;
				return(result);
			}

			showResult = null;
		}

		// Returns the option the user chose, or JOptionPane.CLOSED_OPTION (-1) if the window was
		// closed without a choice.
		result =  JOptionPane.showConfirmDialog(
			(parentComponent == null? defaultParent:parentComponent),
			dspMessage, dlgTitle, yesNoOption,
			messageType );
		return(result);
    }


    /**
     * The listener may stop the dialog from appearing, and the method then returns with nothing
     * shown. Otherwise a warning-icon option dialog with the single Close button is shown, and its
     * returned index is ignored.
     */
    static public void showWarningDialog( IHYADialogOnShowListener listener, Component parentComponent,
        Object dspMessage, String dlgTitle)
    {
    	if (listener != null)
		{
			HYADialogOnShowResult result;

			result = listener.onShowWarningDialog(parentComponent, dspMessage, dlgTitle );

			if (result.getShowDialog() == false)
			{
				return;
			}
		}
            JOptionPane.showOptionDialog(
					(parentComponent == null? defaultParent:parentComponent),
					dspMessage,
					dlgTitle, JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null,OPTIONS,OPTIONS[0]);
    }

    /**
     * Same as the warning dialog, but it asks the listener's info hook and uses the information
     * icon.
     */
    static public void showInfoDialog( IHYADialogOnShowListener listener, Component parentComponent, Object dspMessage,
		String dlgTitle)
    {
    	if (listener != null)
		{
			HYADialogOnShowResult result;

			result = listener.onShowInfoDialog(parentComponent, dspMessage, dlgTitle );

			if (result.getShowDialog() == false)
			{
				return;
			}
		}

            JOptionPane.showOptionDialog(
					(parentComponent == null? defaultParent:parentComponent),
					dspMessage,
					dlgTitle, JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null,OPTIONS,OPTIONS[0]);
    }

    // This brings up a dialog with just a cancel button
    static public JDialog MakeCancelDialog(Component parent, Object dspMessage, String dlgTitle)
    {
        // The dialog is returned unshown; JOptionPane.createDialog builds it and the caller shows
        // it. Because an options array is given, the array rather than the option type sets the
        // buttons, here a single Cancel.
        Object[] optionsCancel = { CANCELTEXT };

        return(new JOptionPane(
            dspMessage,
            JOptionPane.INFORMATION_MESSAGE, JOptionPane.CANCEL_OPTION, null,
            optionsCancel).createDialog(
            (parent == null)? defaultParent:parent,
            dlgTitle));
    }

    /**
     * Same pattern as the warning dialog, with the listener's error hook and the error icon.
     */
    static public void showErrorDialog( IHYADialogOnShowListener listener, Component parentComponent, Object dspMessage,
		String dlgTitle)
    {
		if (listener != null)
		{
			HYADialogOnShowResult result;

			result = listener.onShowErrorDialog(parentComponent, dspMessage, dlgTitle );

			if (result.getShowDialog() == false)
			{
				return;
			}
		}

                JOptionPane.showOptionDialog(
					(parentComponent == null? defaultParent:parentComponent),
					dspMessage,
					dlgTitle, JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE,
					null,OPTIONS,OPTIONS[0]);
    }

    /**
     * Delegates with a preferred size of 400 by 50.
     */
    static public void showErrorExceptionDialog(IHYADialogOnShowListener listener, Frame parent,
		String dlgText, Exception ex)
    {
    	HYADialogFactory.showErrorExceptionDialog(listener, parent, dlgText,
			ex, 400, 50);
    }

    /**
     * The listener may stop the dialog first. The exception is logged only when the dialog will be
     * shown, so a suppressed call leaves no log entry from this method.
     */
    static public void showErrorExceptionDialog(IHYADialogOnShowListener listener, Frame parent,
		String dlgText, Exception ex, int preferredWidth, int preferredHeight)
    {
		if (listener != null)
		{
			HYADialogOnShowResult result;

			result = listener.onShowErrorExceptionDialog(parent, dlgText, ex);

			if (result.getShowDialog() == false)
			{
				return;
			}
		}

		HYAUtil.logException(ex);

		{
			// The title is the literal Error, not a resource string. dispose runs as soon as show
			// returns, releasing the window.
			HYAGenericAppDialog dlgErrorException = MakeErrorExceptionDlg(parent,
				"Error", dlgText, ex, preferredWidth,
				preferredHeight);
			dlgErrorException.show();
			dlgErrorException.dispose();
            dlgErrorException = null;
		}
    }

    /**
     * Returns the entered login data, or null. initialText reaches only the listener. The window
     * gets the server through MakeLogin's dlgTitle slot and its title from ld_LOGINTEXT.
     */
    static public HYALoginData ShowLogin(IHYADialogOnShowListener listener, Frame parent, String server, String initialText,
       HYASecAuthSrvr[] allowedAuthServers)
    {
    	String titleText = guiRes.getString("ld_LOGINTEXT");
		HYALoginData result = null;
		{
			if (listener != null)
			{
				// The listener gets false for both flags, the resource title as description and a
				// null id.
				HYADialogOnShowResult loginResult = listener.onShowLogin(parent,
					server, initialText, false, false, titleText, null);

				if (loginResult.getShowDialog() == false)
				{
					Object loginResultObject;

					loginResultObject = loginResult.getObject();

					loginResult = null;
					// A null object, or one that is not an HYALoginData, gives a null result.
					if ((loginResultObject != null) && (loginResultObject instanceof HYALoginData))
					{
						result = (HYALoginData )loginResultObject;
					}
					loginResultObject = null;
					titleText = null;
					return(result);
				}
			}

     		// The argument order is deliberate: server fills MakeLogin's dlgTitle slot and
     		// titleText its initialText slot.
     		HYAGenericAppDialog dlgLogin = HYADialogFactory.MakeLogin(parent,
				server, titleText, allowedAuthServers);

            dlgLogin.setResizable(false);

			dlgLogin.show();

			// Data is read only after a successful close, so a cancelled login returns null. The
			// dialog is disposed in either case.
			if (dlgLogin.wasSuccessful())
			{
				result = (HYALoginData )dlgLogin.getDialogData();
			}

			dlgLogin.dispose();
			dlgLogin = null;
		}

		titleText = null;

        return (result);
    }

    /**
     * Same return rules as the first overload, but the dialog comes from the second private login
     * builder. server seeds the login data, mConfigPass fills the serverTimeout slot, and
     * description becomes the window title. initialText and id reach only the listener.
     */
    static public HYALoginData ShowLogin(IHYADialogOnShowListener listener, Frame parent, String server, String initialText,
       boolean mConfigPass, String description, Integer id)
    {
    	HYALoginData result = null;
		{
			if (listener != null)
			{
				HYADialogOnShowResult loginResult = listener.onShowLogin(parent,
					server, initialText, false, mConfigPass, description, id);

				if (loginResult.getShowDialog() == false)
				{
					Object loginResultObject;

					loginResultObject = loginResult.getObject();

					loginResult = null;
					if ((loginResultObject != null) && (loginResultObject instanceof HYALoginData))
					{
						result = (HYALoginData )loginResultObject;
					}
					loginResultObject = null;
					return(result);
				}
			}

     		// This builder does not lock the size itself, so the next line makes the dialog
     		// non-resizable before it is shown.
     		HYAGenericAppDialog dlgLogin = HYADialogFactory.MakeEssbaseDBLogin(parent,
				server, mConfigPass, description);

            dlgLogin.setResizable(false);

			dlgLogin.show();

			// As in the first overload, a dialog that did not end successfully yields null.
			// dispose runs after the data has been read.
			if (dlgLogin.wasSuccessful())
			{
				result = (HYALoginData )dlgLogin.getDialogData();
			}

			dlgLogin.dispose();
			dlgLogin = null;
		}

        return (result);
    }
}
