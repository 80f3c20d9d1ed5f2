/*
 * Edits the properties of a report group in four tabs: general settings (name, show-on-desktop
 * flag and desktop image), users, user groups, and the reports in the group. Tabs are filled
 * lazily. setTarget clears the per-tab populated flags and fills only the selected tab,
 * isTabPopulated reports each tab's state, and populateTab routes a tab index to its filler.
 * updateTarget writes general edits back to the target and rebuilds its XML properties string.
 * That string holds the desktop image, tracked through mImageDirty and mNewImageFile, which the
 * Select and Clear actions set. On the reports tab, Alt-clicking opens a popup that deletes the
 * selected reports from the group.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class HYAReportGroupPropsPanel extends HYAAdminPropertiesPanel {

    JPanel mGeneralPanel = new JPanel();
    JPanel mReportsPanel = new JPanel();
    JScrollPane mReportsScrollPane = new JScrollPane();
    /**
     * Backs mReportsList: populateReports clears and refills it, and ActionDeleteReport removes
     * elements from it.
     */
    DefaultListModel mReportsListModel = new DefaultListModel();
    JList mReportsList = new JList(mReportsListModel);

    HYAMultiListPanel mUsersPanel = new HYAMultiListPanel(null, HYAUser.class);
    HYAMultiListPanel mUserGroupsPanel = new HYAMultiListPanel(null, HYAUserGroup.class);
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    HYAImagePanel mImagePanel = new HYAImagePanel();
    JCheckBox mDesktopChkBox = new JCheckBox();
    JLabel mNameLbl = new JLabel();
    JTextField mNameTxtFld = new HYATextField(80);
    JPanel mDesktopPanel = new JPanel();
    JButton mSelectBtn = new JButton();
    JButton mClearBtn = new JButton();
    TitledBorder titledBorder1;

    /**
     * Set true by the Select and Clear actions, and reset by setTarget, clearTabs and apply once
     * the target is no longer dirty; updateTarget reads it to decide whether the stored image must
     * change.
     */
    boolean mImageDirty;
    /**
     * Each flag records whether its tab has been filled for the current target, so isTabPopulated
     * can skip refilling it and isGeneralInfoDirty ignores an unfilled General tab.
     */
    boolean mGeneralInfoPopulated;
    boolean mReportsPopulated;

    /**
     * File chosen by SelectImageAction; null while mImageDirty is true means the image was cleared
     * and should be removed from the properties.
     */
    File mNewImageFile;

    private ResourceBundle res =
        HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel");

    /**
     * These values equal the positions at which jbInit adds the tabs, so they can be compared
     * directly with mTabbedPane.getSelectedIndex().
     */
    public static final int GENERAL = 0;
    public static final int USERS = 1;
    public static final int USER_GROUPS = 2;
    public static final int REPORTS = 3;

    public HYAReportGroupPropsPanel() {
        this(null);
    }

    public HYAReportGroupPropsPanel(HYAReportGrp reportGrp) {
        this(reportGrp, GENERAL);
    }

    public HYAReportGroupPropsPanel(HYAReportGrp reportGrp, int defaultTab) {
        init(reportGrp, defaultTab);

        // add mouse listener to the reports list
        mReportsList.addMouseListener(new HYAReportGroupPropsPanel_this_mouseAdapter(this));
    }

    /**
     * General and Reports use this panel's own flags, and every other index is handed to the
     * matching multi-list panel.
     */
    protected boolean isTabPopulated(int tabIndex) {
        boolean result = false;

        switch (tabIndex) {
        case GENERAL:
            result = mGeneralInfoPopulated;
            break;

        case REPORTS:
            result = mReportsPopulated;
            break;

        default:
            result = getMultiListPanel(tabIndex).isPopulated();
            break;
        }

        return result;
    }

    /**
     * The desktop image is not a field of the target: it is read by parsing the target's XML
     * properties into a fresh HYAReportGroup. Any parse exception is swallowed, so the group stays
     * as constructed.
     */
    protected void populateGeneralInfo() throws HYAException {
        if (mTarget != null) {
            HYAReportGrp grp = (HYAReportGrp) mTarget;

            mNameTxtFld.setText(grp.getName());
            mDesktopChkBox.setSelected(grp.getShowOnDesktop());

            HYAReportGroup group = new HYAReportGroup();
            try {
                String strReportGroup = ((HYAReportGrp) mTarget).getProperties();

                if (strReportGroup != null) {
                    group.objectFromXML(strReportGroup);
                }
            }
            catch (Exception ex) {
            }

            ImageIcon icon = group.getDesktopImage();

            //we find the imageicon, it's too large, so we just scale it down
            if (icon != null && (icon.getIconHeight() > 125 || icon.getIconWidth() > 150)) {
                Image buttonImage = icon.getImage();
                Image scaledButtonImage = icon.getIconHeight() > icon.getIconWidth()
                    ? buttonImage.getScaledInstance(-1, 125, Image.SCALE_SMOOTH)
                    : buttonImage.getScaledInstance(125, -1, Image.SCALE_SMOOTH);
                icon = new ImageIcon(scaledButtonImage);
            }

            if (icon != null) {
                mImagePanel.setBackgroundMode(HYAImage.BACKGROUND_CENTER);
                mImagePanel.setImageIcon(icon);
            }
            else {
                mImagePanel.setBackgroundMode(HYAImage.BACKGROUND_NONE);
            }
        }
        else {
            mNameTxtFld.setText("");
            mDesktopChkBox.setSelected(false);
            mImagePanel.setBackgroundMode(HYAImage.BACKGROUND_NONE);
        }

        mGeneralInfoPopulated = true;
    }

    /**
     * The model is cleared first so that repeated calls do not duplicate entries; with a null
     * target the list stays empty and mReportsPopulated stays false.
     */
    protected void populateReports() throws HYAException {
        mReportsListModel.clear();

        if (mTarget != null) {
            HYAReportGrp grp = (HYAReportGrp) mTarget;
            HYAReposReport reports[] = grp.getReports();

            for (int i = 0; i < reports.length; i++)
                mReportsListModel.addElement(reports[i]);

            mReportsPopulated = true;
        }
    }

    /**
     * Builds the tab contents. The tabs are added at the end in the order that defines GENERAL,
     * USERS, USER_GROUPS and REPORTS.
     */
    protected void jbInit() throws Exception {

        super.jbInit();
        titledBorder1 =
            new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString(
                "DesktopImage"));
        mImagePanel.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)));
        mImagePanel.setMaximumSize(new Dimension(130, 125));
        mImagePanel.setMinimumSize(new Dimension(130, 125));
        mImagePanel.setPreferredSize(new Dimension(130, 125));
        mDesktopPanel.setLayout(gridBagLayout2);
        mDesktopPanel.setBorder(titledBorder1);
        mSelectBtn.setText(res.getString("Select"));
        // setAction takes the button text from the action's NAME, which the action loads from the
        // same "Select" resource, so the preceding setText only matters until this call.
        mSelectBtn.setAction(new SelectImageAction(this));
        mClearBtn.setText(res.getString("Clear"));
        mClearBtn.setAction(new ClearImageAction(this));

        // The image panel spans both rows of column 0. Select is anchored to the bottom of row 0
        // and Clear to the top of row 1, so the two buttons sit together beside the middle of the
        // image.
        mDesktopPanel.add(mImagePanel, new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mDesktopPanel.add(mSelectBtn,
                          new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 0), 0, 5));
        mDesktopPanel.add(mClearBtn,
                          new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 0), 0, 5));

        mNameLbl.setText(res.getString("Name"));
        mNameTxtFld.setMinimumSize(new Dimension(250, 21));
        mNameTxtFld.setPreferredSize(new Dimension(250, 21));
        mGeneralPanel.setLayout(gridBagLayout1);

        mDesktopChkBox.setText(res.getString("ShowOnDesktop"));
        mGeneralPanel.add(mNameLbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mNameTxtFld, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mDesktopChkBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mDesktopPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

        mReportsPanel.setLayout(gridBagLayout3);
        mReportsScrollPane.setViewportView(mReportsList);
        mReportsPanel.add(new JLabel(res.getString("ReportsInGroup")), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Empty panels in columns 0 and 2 share the extra width equally with the scroll pane in
        // column 1, which keeps the list centred at roughly a third of the panel width.
        mReportsPanel.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
        mReportsPanel.add(mReportsScrollPane, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
        mReportsPanel.add(new JPanel(), new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));

        mTabbedPane.add(mGeneralPanel, res.getString("General"));
        mTabbedPane.add(mUsersPanel, res.getString("Users"));
        mTabbedPane.add(mUserGroupsPanel, res.getString("UserGroups"));
        mTabbedPane.add(mReportsPanel, res.getString("Reports"));
    }

    /**
     * Returns null for GENERAL, REPORTS and any index that is not USERS or USER_GROUPS.
     */
    protected HYAMultiListPanel getMultiListPanel(int tabIndex) {
        HYAMultiListPanel panel = null;
        switch (tabIndex) {
        case USERS:
            panel = mUsersPanel;
            break;

        case USER_GROUPS:
            panel = mUserGroupsPanel;
            break;
        }

        return panel;
    }

    /**
     * Any index other than GENERAL or REPORTS is passed to getMultiListPanel, whose panel then
     * loads its own children.
     */
    public void populateTab(int tabIndex) throws HYAException {
        if (tabIndex == GENERAL) { // general tab
            populateGeneralInfo();
        }
        else if (tabIndex == REPORTS) {
            populateReports();
        }
        else {
            HYAMultiListPanel panel = getMultiListPanel(tabIndex);
            panel.populateChildren();
        }
    }

    /**
     * Rejects anything but a HYAReportGrp before super.setTarget sees it. The Undo button shows
     * only for a target that already exists. All populated flags and image edits are reset, and
     * only the selected tab is filled now; a null target leaves the widgets untouched, and
     * clearTabs blanks them instead.
     */
    public void setTarget(HYAAdminObject grp) throws HYAException {
        if (grp != null && !(grp instanceof HYAReportGrp)) {
            throw new ClassCastException();
        }

        super.setTarget(grp);

        mUndoBtn.setVisible(grp != null && grp.exists());

        mUsersPanel.setTarget(grp);
        mUserGroupsPanel.setTarget(grp);
        mGeneralInfoPopulated = false;
        mReportsPopulated = false;
        mImageDirty = false;
        mNewImageFile = null;

        if (grp != null) {
            populateTab(mTabbedPane.getSelectedIndex());
        }
    }

    /**
     * The name counts as changed by this rule: if the stored name starts with whitespace the raw
     * text is compared, otherwise the trimmed text is. For example, stored "Sales" against field "
     * Sales " is unchanged, while stored " Sales" against field " Sales" is also unchanged.
     * Nothing is dirty until the General tab has been populated, and a target that does not exist
     * yet is always dirty once it has been.
     */
    protected boolean isGeneralInfoDirty() throws HYAException {
        boolean generalInfoDirty = false;

        HYAReportGrp grp = (HYAReportGrp) mTarget;
        if (grp != null) {
            boolean nameDirty = false;
            if (grp.getName().length() > 0 && Character.isWhitespace(grp.getName().charAt(0))) {
                nameDirty = !mNameTxtFld.getText().equals(grp.getName());
            }
            else {
                nameDirty = !mNameTxtFld.getText().trim().equals(grp.getName());
            }

            generalInfoDirty = mGeneralInfoPopulated && (!mTarget.exists() || nameDirty ||
                mDesktopChkBox.isSelected() != grp.getShowOnDesktop() || mImageDirty);
        }

        return generalInfoDirty;
    }

    protected boolean updateTarget() {
        boolean result = true;

        try {
            if (isGeneralInfoDirty()) {
                // A blank or whitespace-only name shows an error and returns false without
                // touching the target.
                if (mNameTxtFld.getText().trim().length() == 0) {
                    HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyNameErrorMsg"), "");
                    result = false;
                }
                else {
                    // Repeats the name rule of isGeneralInfoDirty, but stores the trimmed text
                    // when the name changed.
                    boolean nameDirty = false;
                    HYAReportGrp grp = (HYAReportGrp) mTarget;
                    if (grp.getName().length() > 0 && Character.isWhitespace(grp.getName().charAt(0))) {
                        nameDirty = !mNameTxtFld.getText().equals(grp.getName());
                    }
                    else {
                        nameDirty = !mNameTxtFld.getText().trim().equals(grp.getName());
                    }

                    if (nameDirty) {
                        grp.setName(mNameTxtFld.getText().trim());
                    }
                    grp.setShowOnDesktop(mDesktopChkBox.isSelected());

                    // Rebuilds the properties from the target's current XML, so other stored
                    // settings survive. The name here is the untrimmed field text and the ID is
                    // forced to 0.
                    HYAReportGroup group = new HYAReportGroup();
                    try {
                        String strReportGroup = ((HYAReportGrp) mTarget).getProperties();

                        if (strReportGroup != null) {
                            group.objectFromXML(strReportGroup);
                        }
                    }
                    catch (Exception ex) {
                    }

                    group.setShowOnDesktop(mDesktopChkBox.isSelected());
                    group.setName(mNameTxtFld.getText());
                    group.setID(0);

                    ImageIcon icon = group.getDesktopImage();

                    // Properties are rewritten only when the image is unchanged but an image
                    // exists, or when the image was changed. With no image and no image change,
                    // only setName and setShowOnDesktop reach the target.
                    if ((!mImageDirty) && icon != null) {
                        grp.setProperties(group.objectToXMLString());
                    }
                    else if (mImageDirty) {
                        // A chosen file becomes a new centred HYApImage. A null file after Clear
                        // removes both the image and its string form.
                        if (mNewImageFile != null) {
                            group.setImage(new HYApImage());
                            group.getImage().setImageIcon(mNewImageFile);
                            group.getImage().setBackgroundMode(HYAImage.BACKGROUND_CENTER);
                        }
                        else {
                            group.setImage(null);
                            group.setImageString(null);
                        }
                        grp.setProperties(group.objectToXMLString());
                    }

                }
            }
        }
        catch (HYAException ex) {
            result = false;
        }

        return result;
    }

    /**
     * Once super.apply leaves the target clean, the image change has been stored, so the flag is
     * cleared to keep the next dirty check from seeing it again.
     */
    public void apply() {
        super.apply();

        if (!mTarget.isDirty()) {
            mImageDirty = false;
        }

    }

    /**
     * Blanks every tab and resets all populated flags and pending image edits, but leaves mTarget
     * as it is.
     */
    public void clearTabs() {
        mGeneralInfoPopulated = false;
        mUsersPanel.clear();
        mUserGroupsPanel.clear();
        mReportsListModel.clear();
        mNameTxtFld.setText("");
        mDesktopChkBox.setSelected(false);
        mImagePanel.setBackgroundMode(HYAImage.BACKGROUND_NONE);

        mNewImageFile = null;
        mImageDirty = false;

        mReportsPopulated = false;
    }

    /**
     * Removes each selected report from the target group and from the list model in turn. If
     * removeReport throws partway, earlier removals remain and the exception message is shown in
     * an error dialog.
     */
    public static class ActionDeleteReport extends AbstractAction {
        private final HYAReportGroupPropsPanel panel;

        public ActionDeleteReport(HYAReportGroupPropsPanel panel) {
            this.panel = panel;
            this.putValue(NAME, panel.res.getString("Delete_ReportsText"));
        }

        public void actionPerformed(ActionEvent e) {
            try {
                Object selectedObjs[] = panel.mReportsList.getSelectedValues();
                HYAReportGrp reportGrp = (HYAReportGrp) panel.mTarget;

                for (int i = 0; i < selectedObjs.length; i++) {
                    HYAReposReport report = (HYAReposReport) selectedObjs[i];
                    reportGrp.removeReport(report);
                    panel.mReportsListModel.removeElement(report);
                }
            }
            catch (HYAException ex) {
                HYADialogFactory.showErrorDialog(null, panel, ex.getMessage(), "");
            }
        }
    }

    /**
     * Hides the shown image and marks the image dirty with no file, which tells updateTarget to
     * strip the image from the properties.
     */
    public static class ClearImageAction extends AbstractAction {
        private final HYAReportGroupPropsPanel panel;

        public ClearImageAction(HYAReportGroupPropsPanel panel) {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel")
                .getString("Clear"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.mImagePanel.setBackgroundMode(HYAImage.BACKGROUND_NONE);
            panel.mNewImageFile = null;
            panel.mImageDirty = true;
        }
    }

    /**
     * Opens a file chooser and loads the chosen file into the image panel. The dirty flag and file
     * are recorded only after loading succeeds. Any exception is swallowed, so a failed load
     * leaves mImageDirty and mNewImageFile as they were.
     */
    public static class SelectImageAction extends AbstractAction {
        private final HYAReportGroupPropsPanel panel;

        public SelectImageAction(HYAReportGroupPropsPanel panel) {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel")
                .getString("Select"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            JFileChooser backgroundChooser = new JFileChooser();

            backgroundChooser.changeToParentDirectory();
            int result = backgroundChooser.showOpenDialog(panel);
            boolean success = result == JFileChooser.APPROVE_OPTION;

            if (success) {
                try {
                    panel.mImagePanel.setImageIcon(backgroundChooser.getSelectedFile(), true);
                    panel.mImagePanel.getImageIcon();

                    // The preview is stretched here, although updateTarget stores the image
                    // centred and populateGeneralInfo shows it centred.
                    panel.mImagePanel.setBackgroundMode(HYAImage.BACKGROUND_STRETCHED);
                    panel.mImageDirty = true;
                    panel.mNewImageFile = backgroundChooser.getSelectedFile();
                }
                catch (Exception ex) {}
            }
        }
    }
}


/**
 * Opens a popup with ActionDeleteReport when the reports list is clicked while Alt is held.
 */
class HYAReportGroupPropsPanel_this_mouseAdapter extends MouseAdapter {
    private HYAReportGroupPropsPanel adaptee;
    HYAReportGroupPropsPanel_this_mouseAdapter(HYAReportGroupPropsPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.isAltDown()) {
            // The item under the pointer is selected only when nothing is selected yet, so an
            // existing selection is kept and is what the delete action removes.
            if (adaptee.mReportsList.getSelectedIndex() < 0) {
                adaptee.mReportsList.setSelectedIndex(adaptee.mReportsList.locationToIndex(e.getPoint()));
            }

            JPopupMenu menu = new JPopupMenu();
            menu.add(new JMenuItem(new HYAReportGroupPropsPanel.ActionDeleteReport(adaptee)));
            menu.show( (JComponent) adaptee.mReportsList, e.getX(), e.getY());
        }
    }
}
