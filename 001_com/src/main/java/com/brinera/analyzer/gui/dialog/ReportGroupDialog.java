package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.ImageFileFilter;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.table.TableColumnSizer;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Provides the interface for editing Report Group properties. Allows the 
 * user to change the name of the Report Group, whether or not it should be 
 * displayed on the Desktop, to change the image associated with the Report 
 * Group, and to set the permissions for Local User Groups.
 */
public class ReportGroupDialog extends BaseDialogPanel {

  /**
   * The resources for the dialog.
   */
  private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.reportGrpPropertiesPanelBundle);

  /**
   * The name of the Report Group being edited.
   */
	protected String m_originalGroupName = "";
  
  /**
   * The ID of the user.
   */
  protected String mUserID;

  /**
   * A reference to the base session.
   */
  protected HYACSBaseSession mBaseSession;

  /**
   * A reference to the Report Group being edited.
   */
  protected ReportGroup mReportGroup;

  /**
   * Holds a reference to the image associated with the Report Group being 
   * edited.
   */
	protected ImageIcon mBackImage = null;
	JPanel jPanel1 = new JPanel();
	HYATextField txtName = new HYATextField(80);
	JCheckBox cbShowOnDesktop = new JCheckBox();
	JLabel lblName = new JLabel();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	protected BaseDialogPanel self;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel3 = new JPanel();
	HYApImagePanel pnlPreview = new HYApImagePanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JButton btnClearImage = new JButton();
	JButton btnSelectImage = new JButton();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	private File file;
    PermissionTable userGroupJTable;
    GridBagLayout gridBagLayout4 = new GridBagLayout();

  /**
   * Creates a Report Group dialog.
   */
	public ReportGroupDialog(HYACSBaseSession bss, ReportGroup rg, String userid) {
		mBaseSession = bss;
		mReportGroup = rg;
        mUserID = userid;
        // Any failure, including an HYAException from building the permission table, is shown
        // and logged. The constructor then returns a partly built panel.
        try {
			initComponents();
		}
		catch (Exception ex) {
			HYADialogFactory.showErrorExceptionDialog(
				(IHYADialogOnShowListener) null, (Frame) null, "", ex);
			HYAUtil.logException(ex);
		}
		// Assigned after initComponents, which is still early enough: the image action only reads
		// self when the user clicks, which happens after construction.
		self = this;
	}

  /**
   * Builds and returns a table which will show the existing permissions
   * on this Report Group. The table is only enabled for the creator.
   */
	private PermissionTable createUserGroupTable() 
			throws HYAException {

		PermissionTable ugJTable;
		ugJTable = new PermissionTable(mReportGroup, mUserID, mBaseSession);
		// The table starts disabled. It is enabled as soon as any link of the group has type
		// "User" and role "Creator" and is assigned to the current user.
		ugJTable.setEnabled(false);

		ugJTable.getColumn(ReportGroupPermissionsModel.permissionLabel)
				.sizeWidthToFit();
                                
		ugJTable.getColumn(ReportGroupPermissionsModel.userGroupNameLabel)
				.sizeWidthToFit();
                                
    // Runs after sizeWidthToFit so the final widths include 4 pixels of padding on the left and
    // right of each column.
    TableColumnSizer.autoSizeColumns(ugJTable, new Insets(0,4,0,4), false, false);
		
    LinkedList links;

		links = mBaseSession.getLinkSet(
						this, mReportGroup.getRepositoryObject()).getLinks();

		HYAReposObjLink link;
		for (int i = 0; i < links.size(); i++) {
			link = (HYAReposObjLink) links.get(i);
			if ( (link.getType()).equals("User") &&
					 (link.getRole()).equals("Creator") &&
					 mUserID.equalsIgnoreCase(link.getAssignedToID())) {
				ugJTable.setEnabled(true);
			}
		} // end for
		return ugJTable;

	} 	// end createUserGroupTable()

  /**
   * Initializes the dialog.
   */
	void initComponents() throws Exception {
		this.setPreferredSize(new Dimension(650, 280));
		this.setToolTipText("");
		this.setLayout(gridBagLayout4);
		jPanel1.setLayout(gridBagLayout1);
		cbShowOnDesktop.setText(resources.getString("cbShowonDesktopText"));
		cbShowOnDesktop.setActionCommand("");
		lblName.setText(resources.getString("NameLabel"));
		jPanel2.setToolTipText("");
		jPanel2.setLayout(gridBagLayout2);
		jPanel3.setMinimumSize(new Dimension(130, 125));
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setBorder(BorderFactory.createTitledBorder(resources.getString("Desktop_Button_ImageLabel")));
		pnlPreview.setToolTipText("");
		pnlPreview.setPreferredSize(new Dimension(130, 145));
		pnlPreview.setMinimumSize(new Dimension(130, 125));
		pnlPreview.setMaximumSize(new Dimension(130, 145));
		pnlPreview.setImagePersistable(false);
		btnClearImage.setHorizontalAlignment(SwingConstants.CENTER);
		btnClearImage.setAction(
				new AbstractAction(
						ResourceBundleLoader.getBundle(
							ResourceBundleLoader.reportGrpPropertiesPanelBundle
							).getString("ClearText")) {
					public void actionPerformed(ActionEvent e) {
						// Clearing switches the preview to mode 0 through setBackImage. The file
						// field is not reset, so getFile still returns the last chosen file.
						setBackImage((ImageIcon)null);
					}
				}
			);
		btnSelectImage.setHorizontalAlignment(SwingConstants.LEFT);
		btnSelectImage.setMnemonic('0');
		btnSelectImage.setAction(
				new AbstractAction(
						ResourceBundleLoader.getBundle(
							ResourceBundleLoader.reportGrpPropertiesPanelBundle
							).getString("SelectBtnText")) {
					public void actionPerformed(ActionEvent e) {
						JFileChooser fileChooser = new JFileChooser();
						fileChooser.setFileFilter(
								new ImageFileFilter(new String[]{"gif","jpg"}));
						// Opens one directory level above the chooser's default starting
						// directory.
						fileChooser.changeToParentDirectory();
						boolean pick = (fileChooser.showOpenDialog(null) ==
								JFileChooser.APPROVE_OPTION);
						if (pick) {
							try {
								// background mode 4 shows the image
								pnlPreview.setBackgroundMode(4);
								pnlPreview.setImage(
											fileChooser.getSelectedFile(), true);
								// The file and mBackImage change only after setImage succeeds. If
								// it throws, the preview mode is already 4 while both keep their
								// previous values.
								setFile(fileChooser.getSelectedFile());
								mBackImage = pnlPreview.getImage();
							}
							catch (Exception ex) {
								HYADialogFactory.showErrorDialog(
										null, self, resources.getString("Invalid_file_typeErrorMsg"),
										resources.getString("Invalid_File_TypeErrorDialog_Title"));
							}
						}
					}
				}
			);
		jPanel5.setLayout(gridBagLayout3);
        JPanel jPanel4 = new JPanel(new BorderLayout());
        jPanel4.setMinimumSize(new Dimension(300, 125));
	    jPanel4.setBorder(BorderFactory.createTitledBorder(resources.getString("shareToGroupLabel")));
        // The table is built before any panel is added to this dialog. If it throws, none of the
        // panels below are added.
        userGroupJTable = createUserGroupTable();
        jPanel4.add(new JScrollPane(userGroupJTable, 
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), 
				BorderLayout.CENTER);
		jPanel1.add(lblName,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 8, 0, 5), 0, 13));
		jPanel1.add(txtName,
					new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 8, 0, 11), 0, 10));
		jPanel1.add(cbShowOnDesktop,
					new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(13, 50, 0, 0), 0, 13));
		jPanel2.add(jPanel3,
					new GridBagConstraints(0, 1, 1, 1, 0.5, 1.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(5, 13, 18, 5), 0, 0));
		jPanel2.add(jPanel5,
					new GridBagConstraints(1, 1, 1, 1, 0.5, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 13, 0), 0, 0));
		jPanel3.setLayout(borderLayout2);
		jPanel3.add(pnlPreview, BorderLayout.CENTER);
		jPanel5.add(btnSelectImage,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 10, 5, 10), 10, 0));
		jPanel5.add(btnClearImage,
					new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 10, 0, 10), 0, 0));
		// The name row takes weighty 0.3 and the image/permission row takes 0.6. Extra height is
		// therefore split 1:2, so 90 spare pixels give 30 to the name row and 60 to the lower row.
		this.add(jPanel1,
					new GridBagConstraints(0, 0, 2, 1, 1.0, 0.3,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		// ipadx 20 and ipady 40 grow the image panel's minimum size by 20 by 40 pixels beyond its
		// contents.
		this.add(jPanel2,
					new GridBagConstraints(0, 1, 1, 1, 0.5, 0.6,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(10, 0, 0, 0), 20, 40));
		this.add(jPanel4,
					new GridBagConstraints(1, 1, 1, 1, 0.5, 0.6,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(10, 0, 0, 0), 0, 0));
	} 

  /**
   * Validates the input in the dialog fields.
   */
	public boolean validateInput() {
		// getName trims changed or blank text, so a whitespace-only name becomes "" and is
		// rejected here.
		if (getName().equals("")) {
			HYADialogFactory.showErrorDialog(null, this, resources.getString("SpecifyNameErrorMsg"),
					resources.getString("ErrorTitle"));
			return false;
		}
		// The duplicate lookup runs only for a changed name, so saving under the original name
		// does not find the group itself.
		if (isNameChanged()) {
			try {
				if (mBaseSession.findReportGroup(this, getName()) != null) {
					HYADialogFactory.showErrorDialog(
						null, 
						this, 
						resources.getString("NameExistsErrorMsg"),
						"");
					return false;
				}
			}
			catch (HYAException baEx) {
				// A failed lookup is reported and validation fails.
				HYADialogFactory.showErrorExceptionDialog(
						(IHYADialogOnShowListener) null, (Frame) null, 
						resources.getString("ReportGroupRetrievalErrorMsg"), baEx);
				return false;
			}
		}
    try {
				// Permission changes are refreshed on every path that gets past the name checks. A
				// failure here is shown and logged but does not block the dialog from closing.
				userGroupJTable.refreshPermissions();
    	}
    catch (Exception ex1) {
			HYADialogFactory.showErrorExceptionDialog(
				(IHYADialogOnShowListener) null, (Frame) null, "", ex1);
			HYAUtil.logException(ex1);
    	}
		return true;
	}

  /**
   * Fetches the result of the dialog. This method is required by the dialog
   * framework and always returns null.
   */
	public Object getResult() {
	    return null;
	}
  
  /**
   * Returns the name of the Report Group being edited.
   */
	public String getName() {
		// This overrides Component.getName, so any code asking this component for its name gets
		// the typed text. The text is returned untrimmed only when it equals the original and is
		// not blank. For example, with original "Sales", the text "Sales " returns "Sales", and "
		// " returns "".
		String name = txtName.getText();
		if (!name.equals(m_originalGroupName) || 
					name.trim().length() == 0) {
			name = name.trim();
		}
		return name;
	}

  /**
   * Sets the name of the Report group being edited.
   */
	public void setName(String name) {
		txtName.setText(name);
		// Records the baseline used by getName and isNameChanged. Until this is called the
		// baseline is "", so any non-blank text counts as changed.
		m_originalGroupName = name;
	}

  /**
   * Returns the 'show on Desktop' setting for the Report Group being edited.
   */
	public boolean isShowOnDesktop() {
		return cbShowOnDesktop.isSelected();
	}

  /**
   * Sets the 'show on Desktop' setting for the Report Group being edited.
   */
	public void setShowOnDesktop(boolean showOnDesktop) {
		cbShowOnDesktop.setSelected(showOnDesktop);
	}

  /**
   * Determines whether or not the Report Group's name has been changed.
   */
	public boolean isNameChanged() {
		// Compares against the value getName returns, so trailing spaces added to an unchanged
		// name do not count as a change.
		return !m_originalGroupName.equals(getName());
	}

  /**
   * Returns a reference to the Report Group's background image.
   */
	public ImageIcon getBackImage() {
		return mBackImage;
	}

  /**
   * Sets the Report Group's background image.
   */
	public void setBackImage(ImageIcon image) {
		mBackImage = image;
		if (mBackImage != null) {
			// background mode 4 shows the image, 0 shows none
			pnlPreview.setBackgroundMode(4);
			pnlPreview.setImage(mBackImage);
		}
		else {
			pnlPreview.setBackgroundMode(0);
		}
	}

  /**
   * Sets the Report Group's background image file.
   */
	public void setFile(File file) {
		this.file = file;
	}

  /**
   * Returns the Report Group's background image file.
   */
	public File getFile() {
		return file;
	}

} // end class ReportGroupDialog
