/*
 * Builds the Report Group properties panel and saves its sharing settings. The constructor stores
 * the session, report group and user ID, then jbInit lays out the name field, show-on-desktop
 * checkbox, image preview with select and clear buttons, and a sharing table. It also fills that
 * table from the session: one row per user group of the user, marked shared from the report
 * group's object links. The same pass decides the creator flag, which gates both editing the table
 * and writing it back. onOK checks the name, then, for a creator only, deletes every listed user
 * group from the report group and re-adds the checked rows with a permission.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ExtensionFileFilter;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.table.HYATableUtilities;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * The Report Group Properties panel: group name, desktop button image and
 * sharing of the report group with user groups.
 */
public class HYAReportGrpPropertiesPanel extends HYAAbstractDlgPanel
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel");
    /**
     * Name last given through setName; getName and getReportGroupNameChanged compare the field
     * text against it. It starts empty, so before setName any non-empty text counts as a changed
     * name.
     */
    protected String m_originalGroupName ="";
    protected HYACSBaseSession mBaseSession;
    protected HYAReportGroup mReportGroup;
    protected String mUserID;
    /**
     * Image returned by getDesktopImage; written by setDesktopImage and by SelectImageAction,
     * which copies the icon the preview loaded.
     */
    protected ImageIcon mBackImage =null;
    JPanel jPanel1 = new JPanel();
    HYATextField txtName = new HYATextField(80);
    JCheckBox cbShowOnDesktop = new JCheckBox();
    JLabel lblName = new JLabel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    /**
     * Assigned at the end of the constructor, after jbInit, and used as the parent of the
     * invalid-file dialog in SelectImageAction.
     */
    protected HYAAbstractDlgPanel self;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel3 = new JPanel();
    HYApImagePanel pnlPreview = new HYApImagePanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    JButton btnClearImage = new JButton();
    JButton btnSelectImage = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    /**
     * Last file accepted by SelectImageAction through setFile; clearing the image does not change
     * it.
     */
    private File file;
    /**
     * Created in jbInit; onOK casts its model back to HYAReportGroupPropertiesTableModel to read
     * the rows.
     */
    JTable userGroupJTable;
    /**
     * True only when the report group has a non-user-group link with Creator permission assigned
     * to mUserID; it enables the sharing table and the sharing update in onOK.
     */
    private boolean creator;


    GridBagLayout gridBagLayout4 = new GridBagLayout();
    /**
     * jbInit calls the session for user groups and the repository report group, so construction
     * reaches the server; any exception is only logged and the components after the failing step
     * are not added.
     */
    public HYAReportGrpPropertiesPanel(HYACSBaseSession baseSession,HYAReportGroup reportGroup,String userID)
    {
        mBaseSession =baseSession;
        mReportGroup =reportGroup;
        mUserID =userID;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
        self =this;
    }

    void jbInit() throws Exception
    {
        this.setPreferredSize(new Dimension(650, 220));
        this.setToolTipText("");
        this.setLayout(gridBagLayout4);
        jPanel1.setLayout(gridBagLayout1);
        cbShowOnDesktop.setText(res.getString("cbShowonDesktopText"));
        cbShowOnDesktop.setActionCommand("");
        lblName.setText(res.getString("NameLabel"));
        jPanel2.setPreferredSize(new Dimension(280, 160));
        jPanel2.setToolTipText("");
        jPanel2.setLayout(gridBagLayout2);
        jPanel3.setMaximumSize(new Dimension(130, 125));
        jPanel3.setMinimumSize(new Dimension(130, 125));
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setBorder(BorderFactory.createTitledBorder(res.getString("Desktop_Button_ImageLabel")));
        pnlPreview.setToolTipText("");
        pnlPreview.setPreferredSize(new Dimension(130, 125));
        pnlPreview.setMinimumSize(new Dimension(130, 125));
        pnlPreview.setMaximumSize(new Dimension(130, 125));
        pnlPreview.setImagePersistable(false);
        btnClearImage.setHorizontalAlignment(SwingConstants.CENTER);
        btnClearImage.setAction(new HYAReportGrpPropertiesPanel.ClearImageAction(this));
        btnSelectImage.setHorizontalAlignment(SwingConstants.LEFT);
        btnSelectImage.setMnemonic('0');
        btnSelectImage.setAction(new HYAReportGrpPropertiesPanel.SelectImageAction(this));
        jPanel5.setLayout(gridBagLayout3);

        // Row 0 holds jPanel1 (name and checkbox) across two columns; row 1 holds the image panel
        // in column 0 and the sharing panel, added at the end of jbInit, in column 1.
        this.add(jPanel1,new GridBagConstraints( 0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( -5, 0, 0, 0), 0, 180));
        jPanel1.add(txtName,new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 8, 0, 11), 377, 0));
        jPanel1.add(lblName,new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 7, 8, 0, 5), 313, 0));
        jPanel1.add(cbShowOnDesktop,new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 11, 8, 0, 216), 54, 0));
        this.add(jPanel2,new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.6
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0), 20, 0));
        jPanel2.add(jLabel1,new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 18, 8, 0, 31), 240, 0));
        jPanel2.add(jPanel3,new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 8, 13, 0), 150, 150));
        jPanel3.setLayout(borderLayout2);
        jPanel3.add(pnlPreview, BorderLayout.CENTER);
        jPanel2.add(jPanel5,new GridBagConstraints( 1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 13, 0), 130, 93));
        jPanel5.add(btnSelectImage,new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 10, 5, 10), 10, 0));
        jPanel5.add(btnClearImage,new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 10, 0, 10), 0, 0));

        //---- Sharing panel on property panel
        JPanel p= new JPanel(new BorderLayout());
        p.setPreferredSize(new Dimension(300, 125));
        p.setMinimumSize(new Dimension(300, 125));
        p.setBorder(BorderFactory.createTitledBorder(res.getString("shareToGroupLabel")));
        // Only two column names are given, but each row holds five values: share flag, group name,
        // Read and Update radio buttons, and the user group ID that onOK sends to the session.
        String[] columnNames = new String[] {
                res.getString("shareLabel"),
                res.getString("userGroupName"),
        };
        // One table row per user group returned for mUserID; an empty list yields an empty table
        // and onOK then has no rows to delete or add.
        java.util.List userGroupsForUser = mBaseSession.getUserGroupsForUser(this, mUserID);
        Object[][] data = new Object[userGroupsForUser.size()][5];
        for(int i=0; i<userGroupsForUser.size(); i++)
        {
            // Each row starts unshared with its Read button selected; the links read below may
            // change both.
            data[i][0] = new Boolean(false);
            data[i][1] = ((HYASecUserGrp) userGroupsForUser.get(i)).getUserGrpName();
            data[i][2] = new JRadioButton();
            data[i][3] = new JRadioButton();
            data[i][4] = ((HYASecUserGrp) userGroupsForUser.get(i)).getUserGrpID();
            ((JRadioButton)data[i][2]).setSelected(true);
            // A separate ButtonGroup per row keeps Read and Update exclusive within that row only.
            ButtonGroup bgroup = new ButtonGroup();
            bgroup.add((JRadioButton)data[i][2]);
            bgroup.add((JRadioButton)data[i][3]);
        }

        //----- Set data to the 2D array ---
        this.setCreator(false);
        // Object links of the repository copy of this report group; they decide which rows are
        // shared and whether the user is the creator.
        LinkedList objectLinkList = mBaseSession.getReposReportGrp(this, mReportGroup.getID()).getObjectLinkList();
        for(int j=0; j<objectLinkList.size();j++)
        {
            HYAReposObjLink link = (HYAReposObjLink) objectLinkList.get(j);
            // Links to user groups mark the matching row as shared. Any other link with Creator
            // permission that is assigned to the current user makes the sharing table editable.
            if(link.getAssignedToType().equals("UserGroup"))
            {
                // This object only carries the link's assigned ID and name for the row comparison
                // below.
                HYASecUserGrp secUserGrp = new HYASecUserGrp();
                secUserGrp.setUserGrpName(link.getAssignedToName());
                secUserGrp.setUserGrpID(link.getAssignedToID());

                // Rows match by ID ignoring case. Example: a UserGroup link to "g2" with Update
                // permission marks the row whose ID is "G2" as shared and selects Update; with
                // Read, Read stays selected; with any other permission the row is shared with Read
                // still selected. Links to groups not in the list change nothing.
                for(int i = 0; i<userGroupsForUser.size(); i++)
                {
                    if(((String)data[i][4]).equalsIgnoreCase(secUserGrp.getUserGrpID()))
                    {
                        data[i][0] = new Boolean(true);

                        // Both breaks end the search at the first matching row, so a duplicate ID
                        // in the list only marks its first row.
                        if(link.getInstPermName().equals("Read"))
                        {
                            ((JRadioButton)data[i][2]).setSelected(true);
                            break;
                        }
                        if(link.getInstPermName().equals("Update"))
                        {
                            ((JRadioButton)data[i][3]).setSelected(true);
                        }
                        break;
                    }
                }
            }
            else
            {
                // Any non-user-group link counts only when its permission is Creator and its
                // assigned ID equals mUserID ignoring case.
                if(link.getInstPermName().equals("Creator") && mUserID.equalsIgnoreCase(link.getAssignedToID()))
                {
                    this.setCreator(true);
                }
            }
        }

        //----End of sharing--------

        HYAReportGroupPropertiesTableModel reportTableModel = new HYAReportGroupPropertiesTableModel();
        // The model's fields are set directly, so the table reads this same data array that onOK
        // later walks.
        reportTableModel.columnNames = columnNames;
        reportTableModel.data = data;
        userGroupJTable = new JTable(reportTableModel);
        //disable it if not creator.
        userGroupJTable.setEnabled(this.isCreator());
        // Columns are looked up by header text, so these keys must match the names placed in
        // columnNames above.
        userGroupJTable.getColumn(res.getString("shareLabel")).sizeWidthToFit();
        userGroupJTable.getColumn(res.getString("userGroupName")).sizeWidthToFit();

        HYATableUtilities.setColumnWidths(userGroupJTable,new Insets(0, 4, 0, 4), false, false);

        p.add(new JScrollPane(userGroupJTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                BorderLayout.CENTER);
        this.add(p, new GridBagConstraints( 1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0), 300, 0));
        //----End of sharing panel on property panel -----
    }

    /**
     * This panel provides no content; always returns null.
     */
    public Object getContent()
    {
        return null;
    }

    /**
     * This panel ignores the given content.
     */
    public void setContent(Object _content)
    {
    }

    /**
     * Overrides Component.getName, so the Swing name property returns the field text. Text equal
     * to the original and not blank is returned untrimmed; otherwise it is trimmed. Example:
     * original "Sales", text "Sales " gives "Sales"; blank text gives "", which onOK rejects.
     */
    public String getName()
    {
        String value =txtName.getText();
        if(!value.equals(m_originalGroupName)||value.trim().length()==0)
        {
            value = value.trim();
        }
        return value;
    }

    public void setName(String groupName)
    {
        txtName.setText(groupName);
        m_originalGroupName =groupName;
    }

    public boolean getShowOnDesktop()
    {
        return cbShowOnDesktop.isSelected();
    }

    public void setShowOnDesktop(boolean showOnDesktop)
    {
        cbShowOnDesktop.setSelected(showOnDesktop);
    }

    public boolean getReportGroupNameChanged()
    {
        // Uses the trimmed value from getName, so adding only surrounding spaces to the original
        // name is not a change: "Sales" edited to " Sales " compares equal.
        return !m_originalGroupName.equals(getName());
    }

    /**
     * Returns the desktop button image, or null if none is set.
     */
    public ImageIcon getDesktopImage()
    {
        return mBackImage;
    }

    /**
     * Sets the desktop button image and updates the preview; null clears it.
     */
    public void setDesktopImage(ImageIcon desktopImage)
    {
        mBackImage = desktopImage;
        // Only the preview's background mode changes when null is given; no icon is passed to the
        // preview.
        if(mBackImage != null)
        {
            pnlPreview.setBackgroundMode(4);
            pnlPreview.setImageIcon(mBackImage);
        }
        else
        {
            pnlPreview.setBackgroundMode(0);
        }
    }

    /**
     * The <code>onOK</code> method is called when the user clicks the OK
     * button on the dialog in which this panel is contained. This method
     * checks the validity of the information shown in the panel. If any of
     * the information is incorrect, the dialog will not be finished.
     *
     * @return A value indicating whether the dialog can be finished or not.
     */
    public boolean onOK()
    {
        //a group name is required
        if (getName().equals(""))
        {
            HYADialogFactory.showErrorDialog(null,this,res.getString("SpecifyNameErrorMsg"),res.getString("ErrorTitle"));
            return false;
        }
        // An unchanged name skips the uniqueness lookup, so the group's own name is never reported
        // as already existing.
        if(getReportGroupNameChanged())
        {
            try
            {
                // Uniqueness is checked only for a changed name. If the lookup fails, the error is
                // shown and OK fails.
                if(mBaseSession.getReportGroupByName(this, getName())!=null)
                {
                    HYADialogFactory.showErrorDialog(null,this,res.getString("NameExistsErrorMsg"),"");
                    return false;
                }
            }
            catch (HYAException e)
            {
                HYADialogFactory.showErrorExceptionDialog(null,null,
                        res.getString("ReportGroupRetrievalErrorMsg"),e);
                return false;
            }
        }
        // Non-creators finish after the name checks; their sharing table is disabled and never
        // written back.
        if(this.isCreator())
        {
            try
            {
                //-------- set user/group visibility------------------
                HYAReportGroupPropertiesTableModel reportTableModel =(HYAReportGroupPropertiesTableModel) userGroupJTable.getModel();
                // Every listed row is first removed from the report group, so unchecking a row
                // removes its sharing. A failing delete shows an error and the loop goes on with
                // the next row.
                for (int i=0; i < reportTableModel.data.length; i++)
                {
                    try
                    {
                        //Remove them from group first
                        mBaseSession.deleteUserGrpFromReportGrp(this, mReportGroup.getID(), (String)reportTableModel.data[i][4]);
                    }
                    catch(Exception e)
                    {
                        HYADialogFactory.showErrorExceptionDialog(null,null,
                                res.getString("deleteUserGrpFromReportGrpErrorMsg"),e);
                    }
                }
                // Maps the permission name chosen below to the property ID the session expects.
                HYASecPropsStd propsStd = new HYASecPropsStd();
                //Data model colum 0 - checkbox for users to share
                for (int i=0; i < reportTableModel.data.length; i++)
                {
                    // Only checked rows are re-added. If an add or update throws, onOK returns
                    // false after the deletions already made and with only the earlier rows
                    // re-added.
                    if(((Boolean)reportTableModel.data[i][0]).booleanValue())
                    {
                        //Then creates UserGrp-Rept Grp  object link
                        mBaseSession.addUserGrpToReportGrp(this, mReportGroup.getID(), (String)reportTableModel.data[i][4]);
                        //Update permission, or Read if the server shares report groups read-only
                        String permissionResID="Update";
                        // The server property must be present and equal "true" ignoring case to
                        // share as Read; missing or any other value keeps Update.
                        if(mBaseSession.getCSCache().getServerProps().containsKey("ShareReportGroupsAsReadOnly") && mBaseSession.getCSCache().getServerProps().getProperty("ShareReportGroupsAsReadOnly").equalsIgnoreCase("true"))
                        {
                            permissionResID="Read";
                        }
                        mBaseSession.updateReportGrpPermForUserGrp(this, (String)reportTableModel.data[i][4], mReportGroup.getID(), propsStd.getSecObjInstPermPropertyID(permissionResID));
                    }
                }
                //-------------end of set visible
            }
            catch (Exception e)
            {
                HYAUtil.logException(e);
                HYADialogFactory.showErrorExceptionDialog(null,null,
                        res.getString("ErrorTitle"),e);
                return false;
            }
        }
        return true;
    }

    /**
     * Set only by SelectImageAction after the preview has loaded the chosen file.
     */
    public void setFile(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    /**
     * jbInit sets this false before scanning links, then true when a matching Creator link is
     * found.
     */
    public void setCreator(boolean b)
    {
        this.creator = b;
    }

    public boolean isCreator()
    {
        return creator;
    }
/*
 Actions for the Clear and Select Image buttons
*/
    public static class ClearImageAction extends AbstractAction
    {
        private final HYAReportGrpPropertiesPanel owner;
        /**
         * Setting this action on the button gives the button its text from the bundle's ClearText
         * entry.
         */
        public ClearImageAction(HYAReportGrpPropertiesPanel owner)
        {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel").getString("ClearText"));
            this.owner =owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Afterwards getDesktopImage returns null.
            owner.setDesktopImage(null);
        }
    }

    public static class SelectImageAction extends AbstractAction
    {
        private final HYAReportGrpPropertiesPanel owner;
        public SelectImageAction(HYAReportGrpPropertiesPanel owner)
        {
            // The action name from SelectBtnText becomes the select button's text.
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel").getString("SelectBtnText"));
            this.owner =owner;
        }
        public void actionPerformed(ActionEvent ev)
        {
            // A new chooser is made on each click and limited to gif and jpg files; the dialog has
            // no parent component.
            JFileChooser fc = new JFileChooser();
            fc.setFileFilter(new ExtensionFileFilter(new String[] {"gif", "jpg"}));
            fc.changeToParentDirectory();
            int returnVal = fc.showOpenDialog(null);

            if(returnVal == JFileChooser.APPROVE_OPTION)
            {
                try
                {
                    // The preview loads the file before the owner is updated, so if loading
                    // throws, setFile and mBackImage are skipped and the invalid-file-type dialog
                    // is shown, though the background mode has already changed.
                    owner.pnlPreview.setBackgroundMode(4);
                    owner.pnlPreview.setImageIcon(fc.getSelectedFile(), true);
                    owner.setFile(fc.getSelectedFile());
                    owner.mBackImage =owner.pnlPreview.getImageIcon();
                }
                catch(Exception e)
                {
                    HYADialogFactory.showErrorDialog(null,owner.self,owner.res.getString("Invalid_file_typeErrorMsg"),owner.res.getString("Invalid_File_TypeErrorDialog_Title"));
                }
            }
        }
    }
}
