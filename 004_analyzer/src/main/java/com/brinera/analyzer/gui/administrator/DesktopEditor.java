/*
 * Edits a report group shown as a desktop: its name, show-on-desktop flag and desktop image on the
 * General tab, its user and user-group assignments through two AssignmentPanels, and its report
 * list on a fourth tab. setTarget retargets the assignment panels, clears the per-tab loaded flags
 * and loads the selected tab. loadTab and isTabLoaded then fill and track each tab on demand. The
 * image is kept inside the target's desktop info XML: populateGeneralInfo parses it to show a
 * scaled preview, the Select and Clear buttons stage a change in mNewImageFile and mImageDirty,
 * and canSave writes it back. applyChanges and reset clear the staged image state.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.PopupMenu;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.User;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Editor for a HYAReportGrp desktop. Tabs are 0 General, 1 Users, 2 User Groups, 3 Reports. Tab 3
 * is a plain list, not an AssignmentPanel, so getPanelForTab returns null for it. loadTab and
 * isTabLoaded therefore test index 3 before calling getPanelForTab.
 */
public class DesktopEditor extends TabbedEditorPanel {
    JPanel mGeneralPanel = new JPanel();
    JPanel mReportsPanel = new JPanel();
    JScrollPane mReportsScrollPane = new JScrollPane();
    /**
     * populateReports and the Delete popup change only this model, and the list shown below
     * follows it.
     */
    DefaultListModel mReportsListModel = new DefaultListModel();
    JList mReportsList = new JList(mReportsListModel);
    /**
     * Both assignment panels start without a target; setTarget hands them the edited desktop.
     */
    AssignmentPanel mUsersPanel = 
        new AssignmentPanel(null, User.class);
    AssignmentPanel mUserGroupsPanel = 
        new AssignmentPanel(null, HYAUserGroup.class);
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Preview of the desktop image. This class sets background mode 1 whenever it shows an image
     * and mode 0 when there is none.
     */
    HYApImagePanel mImagePanel = new HYApImagePanel();
    JCheckBox mDesktopChkBox = new JCheckBox();
    JLabel mNameLbl = new JLabel();
    JTextField mNameTxtFld = new HYATextField(80);
    JPanel mDesktopPanel = new JPanel();
    JButton mSelectBtn = new JButton();
    JButton mClearBtn = new JButton();
    TitledBorder titledBorder1;
    /**
     * mImageDirty marks a Select or Clear that is not saved yet. The two populated flags record
     * whether tabs 0 and 3 hold the current target's data, and isTabLoaded reads them.
     */
    boolean mImageDirty, mGeneralInfoPopulated, 
        mReportsPopulated;
    /**
     * File picked by Select. Null together with mImageDirty means Clear was pressed and the stored
     * image is to be removed.
     */
    File mNewImageFile;
    private ResourceCatalog res = 
        ResourceBundleLoader.getBundle(ResourceBundleLoader.reportGroupPropsPanelBundle);
    
    /**
     * No target, with the first tab selected.
     */
    public DesktopEditor() {
        this(null);
    }
    
    public DesktopEditor(HYAReportGrp desktopTarget) {
        this(desktopTarget, 0);
    }
    
    /**
     * Builds the editor for the given target with tab tabIndex selected, then adds a right-click
     * Delete menu to the report list.
     */
    public DesktopEditor(HYAReportGrp desktopTarget, int tabIndex) {
        initialize(desktopTarget, tabIndex);
        mReportsList.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                Object[] values = mReportsList.getSelectedValues();
                // The menu is offered only when at least one report is selected.
                if (values != null && values.length > 0) {
                    // isMetaDown is true for a right-button press, so a left click only changes
                    // the selection.
                    if (e.isMetaDown()) {
                        PopupMenu popup = new PopupMenu();
                        popup.setName("name_popupMenu");
                        popup.add(
                            new AbstractAction() {
                                {
                                    putValue(Action.NAME, res.getString("Delete_ReportsText"));
                                }
                                
                                public void actionPerformed(ActionEvent e) {
                                    try {
                                        // The selection is read again when Delete is chosen rather
                                        // than taken from the press, so it matches the list at
                                        // that moment.
                                        Object[] values = mReportsList.getSelectedValues();
                                        HYAReportGrp group = (HYAReportGrp) mTarget;
                                        // Each report is removed from the target group first and
                                        // then from the list model. If removeReport throws, the
                                        // loop stops: reports already handled stay removed, and
                                        // the rest stay in both places.
                                        for (int i = 0; i < values.length; i ++) {
                                            HYAReposReport report = 
                                                (HYAReposReport) values[i];
                                            group.removeReport(report);
                                            mReportsListModel.removeElement(report);                                            
                                        }
                                    } catch (HYAException ex2) {
                                    }
                                }
                            }
                        );
                        // The menu opens at the press point, relative to the list that received
                        // the press.
                        popup.show((Component) e.getSource(), e.getX(), e.getY());
                    }
                } 
            }
        });
    }
    
    /**
     * Tabs 0 and 3 are tracked by this class's own flags; the user tabs ask their AssignmentPanel.
     */
    protected boolean isTabLoaded(int tabIndex) {
        boolean loaded = false;
        switch (tabIndex) {
            case 0: 
                loaded = mGeneralInfoPopulated; 
                break;
            case 3:
                loaded = mReportsPopulated;
                break;
            default:
                loaded = getPanelForTab(tabIndex).isPopulated();            
        }
        return loaded;
    }
    
    /**
     * Fills the General tab from the target, or empties it when there is no target, and marks the
     * tab loaded either way. There is no early return, so each call rereads the target and
     * overwrites the fields.
     */
    protected void populateGeneralInfo() throws HYAException {
        if (mTarget != null) {
            HYAReportGrp desktop= (HYAReportGrp) mTarget; 
            mNameTxtFld.setText(desktop.getName());
            mDesktopChkBox.setSelected(desktop.getShowOnDesktop());
            
            // The image lives inside the desktop info XML, so that XML is parsed into a temporary
            // group. If the XML is null or fails to parse, the group stays empty and no image is
            // shown.
            HYAReportGroup group = new HYAReportGroup();
            try {
                String xmlString = desktop.getDesktopInfo();
                if (xmlString != null) group.objectFromXML(xmlString);
            } catch (Exception ex) {}
            ImageIcon image = group.getDesktopImage();
            // Images over 150 wide or 125 high are scaled to a width of 125, or to a height of 125
            // when taller than wide. The -1 keeps the aspect ratio, so 300x200 becomes 125x83,
            // which fits the 130x125 image panel.
            if (image!=null && (image.getIconHeight()>125 || image.getIconWidth()>150)) {
                // A square image such as 200x200 takes the width branch, because its height is not
                // greater than its width, and becomes 125x125.
                Image img = image.getIconHeight() > image.getIconWidth()
                    ? image.getImage().getScaledInstance(-1, 125, Image.SCALE_SMOOTH)
                    : image.getImage().getScaledInstance(125, -1, Image.SCALE_SMOOTH);
                image = new ImageIcon(img);
            }
            if (image != null) {
                mImagePanel.setBackgroundMode(1);
                mImagePanel.setImageIcon(image);
            } else {
                mImagePanel.setBackgroundMode(0);
            }
        } else {
            mNameTxtFld.setText("");
            mDesktopChkBox.setSelected(false);
            mImagePanel.setBackgroundMode(0);
        }
        mGeneralInfoPopulated = true;        
    }
    
    /**
     * Clears the list and refills it from the target's reports. With no target the list stays
     * empty and mReportsPopulated stays false, so isTabLoaded keeps treating tab 3 as unloaded.
     */
    protected void populateReports() throws HYAException {
        mReportsListModel.clear();
        if (mTarget != null) {
            HYAReportGrp group = (HYAReportGrp) mTarget;
            HYAReposReport[] reports = group.getReports();
            for (int i = 0; i < reports.length; i ++) {
                mReportsListModel.addElement(reports[i]);
            }
        } else {
            return;
        }
        mReportsPopulated = true;
    }
    
    /**
     * Builds the General and Reports panels and adds the four tabs. The order of the
     * mTabbedPane.add calls fixes the indexes used by loadTab, isTabLoaded and getPanelForTab.
     */
    protected void initComponents() throws Exception {
        super.initComponents();
        
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
               Color.white, new Color(148, 145, 140)), res.getString("DesktopImage"));

       mImagePanel.setBorder(BorderFactory.createEtchedBorder(
            Color.white, new Color(148, 145, 140)));
        // The image panel is held at 130x125, the box that the scaling in populateGeneralInfo fits
        // images into.
        mImagePanel.setMaximumSize(new Dimension(130, 125));
        mImagePanel.setMinimumSize(new Dimension(130, 125));
        mImagePanel.setPreferredSize(new Dimension(130, 125));
        mDesktopPanel.setLayout(gridBagLayout2);
        mDesktopPanel.setBorder(titledBorder1);
        
        mSelectBtn.setText(res.getString("Select"));
        // setAction takes the button text from the action's NAME, which is why the same label is
        // set there too. Select only stages the file and shows a preview; canSave reads the file
        // into the desktop info later.
        mSelectBtn.setAction(
            new AbstractAction() {
                {
                    putValue(Action.NAME, res.getString("Select"));
                }
                
                public void actionPerformed(ActionEvent e) {
                    JFileChooser fc = new JFileChooser();
                    // Cancelling the dialog leaves the staged image untouched.
                    if (fc.showOpenDialog(DesktopEditor.this) == JFileChooser.APPROVE_OPTION) {
                        mNewImageFile = fc.getSelectedFile();
                        if (mNewImageFile != null) {
                            mImagePanel.setBackgroundMode(1);
                            mImagePanel.setImageIcon(new ImageIcon(mNewImageFile.getPath()));
                            mImagePanel.repaint();
                            mImageDirty = true;
                        }
                    }
                }
            }
        );
        mClearBtn.setText(res.getString("Clear"));
        // Clear drops any staged file and marks the image dirty; canSave turns that into removal
        // of the stored image.
        mClearBtn.setAction(
            new AbstractAction() {
                {
                    putValue(Action.NAME, res.getString("Clear"));
                }
                
                public void actionPerformed(ActionEvent e) {
                    mNewImageFile = null;
                    mImagePanel.setBackgroundMode(0);
                    mImagePanel.setImageIcon(null);
                    mImagePanel.repaint();
                    mImageDirty = true;
                }
            }
        );
        
        // The image spans two rows. Select is anchored to the bottom of row 0 and Clear to the top
        // of row 1, so the two buttons sit together beside the middle of the image.
        mDesktopPanel.add(mImagePanel, 
                new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mDesktopPanel.add(mSelectBtn, 
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
               ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 0), 0, 5));
        mDesktopPanel.add(mClearBtn, 
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
               ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 0), 0, 5));

        mNameLbl.setText(res.getString("Name"));
        mNameTxtFld.setMinimumSize(new Dimension(250, 21));
        mNameTxtFld.setPreferredSize(new Dimension(250, 21));
        mGeneralPanel.setLayout(gridBagLayout1);
        mDesktopChkBox.setText(res.getString("ShowOnDesktop"));
        mGeneralPanel.add(mNameLbl, 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mNameTxtFld, 
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mDesktopChkBox, 
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        // The image box takes all spare height (weighty 1.0) and is anchored top-left, so the
        // General fields stay packed at the top.
        mGeneralPanel.add(mDesktopPanel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        
        mReportsPanel.setLayout(gridBagLayout3);
        mReportsScrollPane.setViewportView(mReportsList);
        mReportsPanel.add(new JLabel(res.getString("ReportsInGroup")), 
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Empty panels in columns 0 and 2 have the same 1.0 weights as the list, so spare width is
        // split in thirds and the list stays centred.
        mReportsPanel.add(new JPanel(),
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
        mReportsPanel.add(mReportsScrollPane, 
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
        mReportsPanel.add(new JPanel(),
                new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
        // Tabbing out of Clear goes back to the name field.
        mClearBtn.setNextFocusableComponent(mNameTxtFld);

        mTabbedPane.add(mGeneralPanel, res.getString("General"));
        mTabbedPane.add(mUsersPanel, res.getString("Users"));
        mTabbedPane.add(mUserGroupsPanel, res.getString("UserGroups"));
        mTabbedPane.add(mReportsPanel, res.getString("Reports"));

        mGeneralPanel.setName("name_mGeneralPanel");
        mReportsPanel.setName("name_mReportsPanel");
        mReportsScrollPane.setName("name_mReportsScrollPane");
        mUsersPanel.setName("name_mUsersPanel");
        mUserGroupsPanel.setName("name_mUserGroupsPanel");
        mImagePanel.setName("name_mImagePanel");
        mDesktopChkBox.setName("name_mDesktopChkBox");
        mNameLbl.setName("name_mNameLbl");
        mNameTxtFld.setName("name_mNameTxtFld");
        mDesktopPanel.setName("name_mDesktopPanel");
        mSelectBtn.setName("name_mSelectBtn");
        mClearBtn.setName("name_mClearBtn");
    }
    
    protected AssignmentPanel getPanelForTab(int tabIndex) {
        AssignmentPanel panel = null;
        switch (tabIndex) {
            case 1:
                panel = mUsersPanel;
                break;
            case 2:
                panel = mUserGroupsPanel;
                break;
        }        
        return panel;
    }
    
    /**
     * Tabs 0 and 3 are refilled here without checking isTabLoaded, so a call reloads them even
     * when they are already loaded.
     */
    public void loadTab(int tabIndex) throws HYAException {
        if (tabIndex == 0) populateGeneralInfo();        
        else if (tabIndex == 3) populateReports();
        else getPanelForTab(tabIndex).populate();
    }
    
    /**
     * Only HYAReportGrp or null is accepted. A pending image file and its dirty flag are dropped
     * so they cannot be saved onto a different desktop. With a null target no tab is loaded.
     */
    public void setTarget(HYAAdminObject desktopTarget) throws HYAException {
        if (desktopTarget!=null && (!(desktopTarget instanceof HYAReportGrp))) 
            throw new ClassCastException();
        super.setTarget(desktopTarget); 
        // Undo is shown only for a desktop that already exists.
        mUndoBtn.setVisible(desktopTarget!=null && desktopTarget.exists());
        mUsersPanel.setTarget(desktopTarget);
        mUserGroupsPanel.setTarget(desktopTarget);
        // The loaded flags are cleared before loadTab, so the selected tab reloads for the new
        // desktop and the other tabs reload when isTabLoaded is next asked about them.
        mGeneralInfoPopulated = false;
        mReportsPopulated = false;
        mImageDirty = false;
        mNewImageFile = null;
        if (desktopTarget != null) loadTab(mTabbedPane.getSelectedIndex());
    }
    
    /**
     * Only the General fields and the staged image count here; report deletions go straight to the
     * target in the popup action. Example: with stored name Sales and field text "Sales ", the
     * text trims to an equal string, so the name alone is not a change.
     */
    protected boolean isCurrentTabModified() throws HYAException {
        boolean modified = false;
        HYAReportGrp desktop = (HYAReportGrp) mTarget;
        if (desktop != null) {
            // a stored name with leading whitespace is compared untrimmed
            if (desktop.getName().length() > 0 && 
                    Character.isWhitespace(desktop.getName().charAt(0))) {
                modified = !mNameTxtFld.getText().equals(desktop.getName());
            } else {
                modified = !mNameTxtFld.getText().trim().equals(desktop.getName());
            }
            // Nothing counts as modified until the General tab has been loaded. After that, a
            // desktop that does not exist yet always counts as modified, so a new one can be saved
            // even with no edits.
            modified = mGeneralInfoPopulated && 
                   (!mTarget.exists() || modified || mDesktopChkBox.isSelected() !=
                   desktop.getShowOnDesktop() || mImageDirty);
        }
        return modified;
    }
   
    /**
     * The stored desktop info is parsed into a temporary HYAReportGroup and written back, so fields
     * not edited here survive. A parse failure is ignored and starts from an empty group. If the
     * image is not dirty and the group has no image, the desktop info is left unchanged. If it is
     * dirty, a chosen file is loaded into the group, and a null file means Clear was pressed, so
     * the image is removed.
     */
    protected boolean canSave() {
        // canSave stays true when nothing is modified, so an unchanged editor passes without
        // writing anything.
        boolean canSave = true;
        try {
            if (isCurrentTabModified()) {
                // A blank or all-whitespace name shows a message and blocks the save.
                if (mNameTxtFld.getText().trim().length() == 0) {
                    DialogFactory.showQuestionDialog(null, this, res.getString("SpecifyNameErrorMsg"), "");
                    canSave = false;
                } else {
                    HYAReportGrp desktop = (HYAReportGrp) mTarget;
                    boolean nameModified = false;
                    if (desktop.getName().length() > 0 && 
                            Character.isWhitespace(desktop.getName().charAt(0))) {
                        nameModified = !mNameTxtFld.getText().equals(desktop.getName());
                    } else {
                        nameModified = !mNameTxtFld.getText().trim().equals(desktop.getName());
                    }
                    // The name is written only when it changed, and then trimmed, so an untouched
                    // stored name with leading whitespace is kept. The show-on-desktop flag is
                    // written on every save.
                    if (nameModified) desktop.setName(mNameTxtFld.getText().trim());
                    desktop.setShowOnDesktop(mDesktopChkBox.isSelected());
                    
                    // Save the image
                    HYAReportGroup group = new HYAReportGroup();
                    try {
                        String xmlString = desktop.getDesktopInfo();
                        if (xmlString != null) group.objectFromXML(xmlString);
                    } catch (Exception ex) {}
    
                    // The XML copy gets the show flag and the name exactly as typed, untrimmed,
                    // before it is serialized.
                    group.setShowOnDesktop(mDesktopChkBox.isSelected());
                    group.setName(mNameTxtFld.getText());
                    group.setPosition(0);
                    ImageIcon image = group.getDesktopImage();
                    if (!mImageDirty && image != null) {
                        desktop.setDesktopInfo(group.objectToXMLString());
                    } else if (mImageDirty) {
                        if (mNewImageFile != null) {
                            // A new HYApImage loads the chosen file, and its icon string is also
                            // set on the group before the group is serialized.
                            group.setImage(new HYApImage());
                            group.getImage().loadImage(mNewImageFile);   
                            group.getImage().setBackgroundMode(1);
                            group.setImageString(group.getImage().getImageIconString());
                        } else {
                            group.setImage((HYApImage) null);
                            group.setImageString(null);
                        }
                        desktop.setDesktopInfo(group.objectToXMLString());
                    }
                }
            } 
        } catch (HYAException ex) {
            // Any HYAException while reading or writing the target blocks the save. Values already
            // set on the target before the failure are not rolled back here.
            canSave = false;
        }
        return canSave;
    }
    
    /**
     * After the base apply, a target that is no longer dirty is treated as saved and the staged
     * image change is dropped. If the target is still dirty, the flag is kept for the next
     * attempt. mTarget must be set when this is called.
     */
    public void applyChanges() {
        super.applyChanges();
        if (!mTarget.isDirty()) {
            mImageDirty = false;
        }
    }
    
    /**
     * Empties every tab and clears the staged image and the loaded flags, but leaves mTarget as it
     * is, so a later loadTab reads the same target again.
     */
    public void reset() {
        mGeneralInfoPopulated=false;
        mUsersPanel.clearLists();
        mUserGroupsPanel.clearLists();
        mReportsListModel.clear();
        mNameTxtFld.setText("");
        mDesktopChkBox.setSelected(false);
        mImagePanel.setBackgroundMode(0);
        mNewImageFile = null;
        mImageDirty=false;
        mReportsPopulated = false;
    }
}
