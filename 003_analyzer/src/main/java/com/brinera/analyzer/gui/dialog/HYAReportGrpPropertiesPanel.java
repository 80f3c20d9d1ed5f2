/*
 * Edits a report group's properties: its name, a show-on-desktop flag, a desktop button image
 * picked through a file chooser with a preview, and which of the current user's user groups the
 * report group is shared with, at Read or Update level. The constructor runs jbInit, which lays
 * out the controls and builds the share table. The rows come from the user's user groups, and the
 * report group's repository object links set their state and decide whether the user is the
 * creator. The two nested actions hold the panel and write its preview, file and image fields
 * directly. onOK checks the name against the session and, only for the creator, rewrites the
 * shares.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.table.HYATableUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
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

public class HYAReportGrpPropertiesPanel extends HYAAbstractDlgPanel
{
   private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel");
  /**
   * Name given to setName. getName and getReportGroupNameChanged compare against it, so an
   * unchanged name skips the duplicate-name lookup in onOK.
   */
  protected String m_originalGroupName = "";
  protected HYACSBaseSession mBaseSession;
  protected HYAReportGroup mReportGroup;
  protected String mUserID;
  /**
   * Image the caller reads back through getDesktopImage. The select action fills it from the
   * preview, setDesktopImage replaces it, and clearing sets it to null.
   */
  protected ImageIcon mBackImage = null;
  JPanel jPanel1 = new JPanel();
  HYATextField txtName = new HYATextField(80);
  JCheckBox cbShowOnDesktop = new JCheckBox();
  JLabel lblName = new JLabel();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  /**
   * Points to this panel and is assigned after jbInit. The select action uses it as the error
   * dialog's parent, and that code runs only when the button is pressed after construction.
   */
  protected HYAAbstractDlgPanel self;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel3 = new JPanel();
  HYAImagePanel pnlPreview = new HYAImagePanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JButton btnClearImage = new JButton();
  JButton btnSelectImage = new JButton();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  private File file;
  /**
   * Share table built in jbInit. The data rows of its model are what onOK reads when saving
   * shares.
   */
  JTable userGroupJTable;
  /**
   * True only when a non-user-group link with Creator permission names the current user. It
   * enables the share table and the share rewrite in onOK.
   */
  private boolean creator;
  GridBagLayout gridBagLayout4 = new GridBagLayout();

  /**
   * Opens a file chooser and loads the chosen file into the preview, stretched. It then records
   * the file and copies the preview's icon into mBackImage.
   */
  public static class SelectImageAction extends AbstractAction
  {
    /**
     * The panel.
     */
    private final HYAReportGrpPropertiesPanel panel;

    /**
     * Creates a SelectImageAction.
     *
     * @param panel   The panel.
     */
    public SelectImageAction(HYAReportGrpPropertiesPanel panel)
    {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel").getString("SelectBtnText"));
      this.panel = panel;
    }

    /**
     * Invoked when the button is pressed. Shows the file select dialog and set
     * the image.
     *
     * @param   e his action's event.
     */
    public void actionPerformed(ActionEvent e)
    {
      JFileChooser backgroundChooser = new JFileChooser();
      // Starts the chooser one level above its default directory.
      backgroundChooser.changeToParentDirectory();
      
      int result = backgroundChooser.showOpenDialog(null);
      boolean success = (result == JFileChooser.APPROVE_OPTION);
      // Cancelling or closing the chooser leaves the preview, file and image as they were.
      if (success)
      {
        try
        {
          panel.pnlPreview.setBackgroundMode(HYAImage.BACKGROUND_STRETCHED);
          panel.pnlPreview.setImageIcon(backgroundChooser.
                                        getSelectedFile(), true);
          panel.setFile(backgroundChooser.getSelectedFile());
          panel.mBackImage = panel.pnlPreview.getImageIcon();
        }
        catch (Exception ex)
        {
          // Any exception while loading the chosen file is reported as an invalid file type, with
          // the panel as the dialog's parent.
          HYADialogFactory.showErrorDialog(null, panel.self,
                                           panel.res.getString("Invalid_file_typeErrorMsg"),
                                           panel.res.getString("Invalid_File_TypeErrorDialog_Title"));
        }
      }
    }
  }

  /**
   * Clears the desktop image by calling setDesktopImage with null.
   */
  public static class ClearImageAction extends AbstractAction
  {
    private final HYAReportGrpPropertiesPanel panel;

    public ClearImageAction(HYAReportGrpPropertiesPanel panel)
    {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel").getString("ClearText"));
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
      panel.setDesktopImage(null);
    }
  }

  public HYAReportGrpPropertiesPanel(HYACSBaseSession baseSession, HYAReportGroup reportGroup, String userID)
  {
    mBaseSession = baseSession;
    mReportGroup = reportGroup;
    mUserID = userID;
    try
    {
      // Failures in jbInit are only logged, including those from the session calls that fill the
      // share table. The panel is then left partly built.
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
    self = this;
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
    btnClearImage.setAction(new ClearImageAction(this));
    btnSelectImage.setHorizontalAlignment(SwingConstants.LEFT);
    btnSelectImage.setMnemonic('0');
    btnSelectImage.setAction(new SelectImageAction(this));
    jPanel5.setLayout(gridBagLayout3);
    
    this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( -5, 0, 0, 0), 0, 180));
    jPanel1.add(txtName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 11), 377, 0));
    jPanel1.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 8, 0, 5), 313, 0));
    jPanel1.add(cbShowOnDesktop, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 8, 0, 216), 54, 0));
    this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.6
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 20, 0));
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 8, 0, 31), 240, 0));
    jPanel2.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 8, 13, 0), 150, 150));
    jPanel3.setLayout(borderLayout2);
    jPanel3.add(pnlPreview, BorderLayout.CENTER);
    jPanel2.add(jPanel5, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 13, 0), 130, 93));
    jPanel5.add(btnSelectImage, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 10, 0));
    jPanel5.add(btnClearImage, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));



    // Right-hand box for the share table. Its rows come from the user groups the current user
    // belongs to.
    JPanel groups = new JPanel(new BorderLayout());
    groups.setPreferredSize(new Dimension(300, 125));
    groups.setMinimumSize(new Dimension(300, 125));
    groups.setBorder(BorderFactory.createTitledBorder(res.getString("shareToGroupLabel")));

    String[] columns = new String[] {res.getString("shareLabel"),
                                res.getString("userGroupName")};
    List userGroupForUser = mBaseSession.getUserGroupsForUser(this, mUserID);
    // Each row has five slots though only two column names are set: 0 share flag, 1 group name, 2
    // Read radio, 3 Update radio, 4 user group ID. onOK reads slots 0, 3 and 4.
    Object[][] rows = new Object[userGroupForUser.size()][5];

    for(int i = 0; i < userGroupForUser.size(); i++)
    {
      rows[i][0] = new Boolean(false);
      rows[i][1] = ((HYASecUserGrp)userGroupForUser.get(i)).getUserGrpName();

      rows[i][2] = new JRadioButton();
      rows[i][3] = new JRadioButton();
      rows[i][4] = ((HYASecUserGrp)userGroupForUser.get(i)).getUserGrpID();

      ((JRadioButton)rows[i][3]).setSelected(true);

      // set the radios into a group so we can change them easily
      ButtonGroup bg = new ButtonGroup();
      // Each row's radio pair is its own ButtonGroup, so selecting Read clears Update and the
      // reverse, without touching other rows.
      bg.add((JRadioButton)rows[i][2]);
      bg.add((JRadioButton)rows[i][3]);
    }

    // Reset before the scan below, which only ever sets it to true.
    setCreator(false);
    // mReportGroup must be non-null here. The object links of its repository entry drive both the
    // share state and the creator flag.
    LinkedList reposReportGrpObjectLinks = mBaseSession.getReposReportGrp(this, mReportGroup.getID()).getObjectLinkList();
    for(int i = 0; i < reposReportGrpObjectLinks.size(); i++)
    {
      HYAReposObjLink objLink = (HYAReposObjLink)reposReportGrpObjectLinks.get(i);
      if(objLink.getAssignedToType().equals("UserGroup"))
      {
        HYASecUserGrp grp = new HYASecUserGrp();
        grp.setUserGrpName(objLink.getAssignedToName());
        grp.setUserGrpID(objLink.getAssignedToID());
        for(int j = 0; j < userGroupForUser.size(); j++)
        {
          // Links are matched to rows by user group ID, ignoring case, and a link to a group the
          // user is not in matches no row. The first matching row is checked: a Read link selects
          // Read, an Update link selects Update, and any other permission keeps the default Update
          // selection.
          if(((String)rows[j][4]).equalsIgnoreCase(grp.getUserGrpID()))
          {
            rows[j][0] = new Boolean(true);
            if(objLink.getInstPermName().equals("Read"))
            {
              ((JRadioButton)rows[j][2]).setSelected(true);
              break;
            }
            if(objLink.getInstPermName().equals("Update"))
            {
              ((JRadioButton)rows[j][3]).setSelected(true);
            }
            break;
          }
        }
      }
      else
      {
        // A link not assigned to a user group that carries "Creator" permission and is assigned
        // to the current user makes the current user the creator.
        if(objLink.getInstPermName().equals("Creator") && mUserID.equalsIgnoreCase(objLink.getAssignedToID()))
          setCreator(true);
      }
    }


    HYAReportGroupPropertiesTableModel tableModel = new HYAReportGroupPropertiesTableModel();
    tableModel.columnNames = columns;
    tableModel.data = rows;

    userGroupJTable = new JTable(tableModel);

    // Non-creators can see the shares but not edit them. onOK also skips saving shares for them.
    userGroupJTable.setEnabled(isCreator());


    // Columns are looked up by their header text, so the two header strings must differ.
    userGroupJTable.getColumn(res.getString("shareLabel")).sizeWidthToFit();
    userGroupJTable.getColumn(res.getString("userGroupName")).sizeWidthToFit();
    HYATableUtilities.setColumnWidths(userGroupJTable, new Insets(0, 4, 0, 4), false, false);

    JScrollPane userGroupJTableScrollPane = new JScrollPane(userGroupJTable,
                          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    groups.add(userGroupJTableScrollPane, BorderLayout.CENTER);

    this.add(groups, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 300, 0));
  }

  /**
   * Validates content of dialog.
   *
   * @return boolean
   */
  public boolean onOK()
  {
    // getName has already trimmed a blank-only entry, so it arrives here as an empty string.
    if (getName().equals(""))
    {
      HYADialogFactory.showErrorDialog(null, this,
                                       res.getString("SpecifyNameErrorMsg"),
                                       res.getString("ErrorTitle"));
      return false;
    }
    // If the lookup fails, the error is shown and validation stops.
    if (getReportGroupNameChanged())
    {
      try
      {
        // Runs only when the name differs from the one given to setName, so keeping the group's
        // own name never collides with itself.
        HYAReportGroup reportGroup = mBaseSession.
            getReportGroupByName(this, getName());
        if (reportGroup != null)
        {
          HYADialogFactory.showErrorDialog(null, this,
                                           res.getString("NameExistsErrorMsg"), "");
          return false;
        }
      }
      catch (HYAException ex)
      {
        HYADialogFactory.showErrorExceptionDialog(null, null,
                res.getString("ReportGroupRetrievalErrorMsg"), ex);
        return false;
      }
    }
    if(isCreator())
    {
      try
      {
        // Shares are rewritten by deleting every listed user group first, checked or not, and then
        // re-adding the checked ones. Unchecking a row therefore removes that share.
        HYAReportGroupPropertiesTableModel tableModel = (HYAReportGroupPropertiesTableModel)userGroupJTable.getModel();
        for(int i = 0; i < tableModel.data.length; i++)
        {
          try
          {
            // A failed delete is shown and the loop goes on to the next row.
            mBaseSession.deleteUserGrpFromReportGrp(this, mReportGroup.getID(), (String)tableModel.data[i][4]);
          }
          catch(Exception e)
          {
            HYADialogFactory.showErrorExceptionDialog(null, null,
                res.getString("deleteUserGrpFromReportGrpErrorMsg"), e);
          }
        }

        // Supplies the permission ID sent for each re-added group.
        HYASecPropsStd secProps = new HYASecPropsStd();
        for(int i = 0; i < tableModel.data.length; i++)
        {
          if(((Boolean)tableModel.data[i][0]).booleanValue())
          {
            mBaseSession.addUserGrpToReportGrp(this, mReportGroup.getID(), (String)tableModel.data[i][4]);

            // Every checked group gets the permission ID for "Update" or "Read", following its
            // radio selection. A group not shared as "Read" before gets "Update".
            String perm = secProps.getSecObjInstPermPropertyID(((JRadioButton)tableModel.data[i][3]).isSelected() ? "Update" : "Read");

            // Example: a row loaded from a Read link still has Read selected, so slot 3 is false,
            // "Read" is looked up, and the group is re-added with the Read permission ID.
            mBaseSession.updateReportGrpPermForUserGrp(this, (String)tableModel.data[i][4], mReportGroup.getID(), perm);
          }
        }
        return true;
      }
      catch(Exception e)
      {
        // A failure while re-adding is logged and shown. The rows after it are skipped and the
        // dialog stays open.
        HYADialogFactory.showErrorExceptionDialog(null, null,
                res.getString("ErrorTitle"), e);
        return false;
      }
    }
    // For non-creators only the name is checked, and no share changes are sent.
    return true;
  }

  /**
   * getContent
   *
   * @return Object
   */
  public Object getContent()
  {
    return null;
  }

  /**
   * setContent
   *
   * @param dataValue Object
   */
  public void setContent(Object dataValue)
  {
  }

  /**
   * Overrides Component.getName and returns the field text, trimmed unless it equals the original
   * name and is not blank. With original "Q1 ", the text "Q1 " is kept as is and counts as
   * unchanged, while " Q1" becomes "Q1" and counts as changed.
   */
  public String getName()
  {
    String name = txtName.getText();
    if( (!name.equals( m_originalGroupName)) || (name.trim().length() == 0) )
      name = name.trim();

    return name;
  }

  /**
   * Overrides Component.setName and also records the name that change detection compares against.
   * Calling it after the user has typed replaces both.
   */
  public void setName(String groupName)
  {
    txtName.setText(groupName);
    m_originalGroupName = groupName; // save off for name validation
  }

  public boolean getShowOnDesktop()
  {
    return cbShowOnDesktop.isSelected();
  }

  public void setShowOnDesktop(boolean value)
  {
    cbShowOnDesktop.setSelected(value);
  }

  public boolean getReportGroupNameChanged()
  {
    return !m_originalGroupName.equals(getName());
  }

  public ImageIcon getDesktopImage()
  {
    return mBackImage;
  }

  /**
   * A non-null icon is shown stretched in the preview. Null switches the preview to background
   * mode NONE. The file recorded by the select action is left as it is.
   */
  public void setDesktopImage(ImageIcon i)
  {
    mBackImage = i;
    if( mBackImage != null)
    {
      pnlPreview.setBackgroundMode( HYAImage.BACKGROUND_STRETCHED);
      pnlPreview.setImageIcon( mBackImage);
    }
    else
      pnlPreview.setBackgroundMode( HYAImage.BACKGROUND_NONE);
  }

  /**
   * Set by the select action to the chosen file, and read back through getFile.
   */
  public void setFile(File newFile)
  {
    this.file = newFile;
  }

  public File getFile()
  {
    return file;
  }

  public void setCreator(boolean newCreator)
  {
    this.creator = newCreator;
  }

  public boolean isCreator()
  {
    return creator;
  }
}
