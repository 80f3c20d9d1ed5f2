/*
 * Lets the user pick an existing report group from a combo box or, in edit-only mode, type a group
 * name into a text field. The constructor lays out the label and one of the two inputs. It then
 * fills the combo with the names of the groups the session lists for the user, and keeps
 * mGroupList in the same order so that a combo index is also a list index. getGroupID uses that
 * shared index to turn the current input into a group ID. onOK uses that ID to require a choice
 * and, in edit-only mode, to refuse a name that already exists.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class HYAReportGroupChooserPanel extends HYAAbstractDlgPanel
{
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGroupChooserPanel");

  protected String m_originalReportName = "";

  protected HYACSUserSession mUserSession;

  /**
   * Groups from listReportGroups, in combo order. It stays null when the listing fails, because
   * jbInit clears it first.
   */
  protected List mGroupList;

  /**
   * Fixed at construction. It decides which input jbInit adds and how every accessor reads the
   * input.
   */
  protected boolean mEditOnly = false;

  //Component
  JLabel lblGroup = new JLabel();

  JComboBox groupCombo = new JComboBox();

  HYATextField groupEdit = new HYATextField(80);

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * constructor
   */
  public HYAReportGroupChooserPanel(HYACSUserSession userSession, String userID, boolean editOnly)
  {
    mEditOnly = editOnly;
    mUserSession = userSession;
    try
    {
      // Must run before initGroupList because it resets mGroupList to null. A failure here is only
      // logged and construction goes on.
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.DebugExceptionOut(ex);
    }

    initGroupList(userID);

  }

  /**
   * Component initialization.
   *
   * @throws Exception
   */
  void jbInit() throws Exception
  {
    mGroupList = null;
    this.setToolTipText("");
    this.setLayout(gridBagLayout1);
    lblGroup.setText(res.getString("lblGroupText"));

    groupCombo.setEnabled(true);
    groupCombo.setEditable(false);

    this.add(lblGroup, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 12, 0, 13), 298, 0));
    // Only one of the two inputs goes on the panel, but the combo is still filled in edit-only
    // mode because getGroupID matches the typed text against its items.
    if( mEditOnly)
      this.add(groupEdit, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 31, 13), 250, 0));
    else
      this.add(groupCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 31, 13), 250, 0));
  }

  /**
    * Inits the group list.
    *
    */
  private void initGroupList(String userID)
  {
    try
    {
      // On HYAException an error dialog is shown and no items are added, so getGroupID then
      // returns null.
      mGroupList = mUserSession.listReportGroups( this, userID);
      for (int i = 0; i < mGroupList.size(); i++)
      {
        HYAReportGroup reportGroup = (HYAReportGroup)mGroupList.get(i);
        groupCombo.addItem(reportGroup.getName());
      }
    }
    catch (HYAException ex)
    {
      HYADialogFactory.showErrorExceptionDialog(null, null,
                res.getString("ListRetrievalErrorMsg"), ex);
    }

  }

  /**
   * Validates content of dialog.
   *
   * @return boolean
   */
  public boolean onOK()
  {
    // Passes when an existing group resolves or a non-empty name is given. In combo mode both fail
    // only when nothing is selected.
    if( (this.getGroupID() == null) && (this.getGroupName() == null || this.getGroupName().equals("")))
    {
      HYADialogFactory.showErrorDialog(null, this,
                                       res.getString("GroupErrorMsg"), "");
      return false;
    }
    if( mEditOnly)
    {
      // Edit-only mode needs a new name. Typing "sales" while the list holds "Sales" at index 2
      // resolves to group 2's ID and is rejected, since matching ignores case.
      if( this.getGroupID() != null)
      {
        HYADialogFactory.showErrorDialog(null, this,
                                       res.getString("GroupExistsErrorMsg"), "");
        return false;
      }
    }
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

  public void setGroupID(String strGroupID)
  {
    if( mEditOnly)
      return;

    // A non-numeric string makes the Integer constructor throw NumberFormatException. An ID that
    // is not in the list leaves the selection unchanged.
    Integer groupID = new Integer(strGroupID);
    boolean found = false;

    // Stops at the first match. A null list, left by a failed listing, skips the loop.
    for (int i = 0; (mGroupList != null) && (i < mGroupList.size()) && (!found); i++)
    {
      HYAReportGroup grpID = (HYAReportGroup) mGroupList.get(i);
      if (groupID.equals(grpID.getID()))
      {
        found = true;
        groupCombo.setSelectedIndex(i);
      }
    }
  }

  public Integer getGroupID()
  {
    HYAReportGroup reportGroup = null;
    if( mEditOnly)
    {
      // Scans the combo items case-insensitively for the typed name and uses the matching index on
      // mGroupList, which relies on both having the same order.
      for( int i = 0; i < groupCombo.getItemCount(); i++)
      {
        if( groupEdit.getText().equalsIgnoreCase( (String)groupCombo.getItemAt(i)))
        {
          reportGroup = (HYAReportGroup)mGroupList.get(i);
          break;
        }
      }

    }
    else
    {
      // Index -1 means nothing is selected, so the ID stays null.
      if (groupCombo.getSelectedIndex() >= 0)
      {
        reportGroup = (HYAReportGroup)mGroupList.get(groupCombo.getSelectedIndex());
      }
    }
    if (reportGroup != null)
    {
      return reportGroup.getID();
    }
    else
    {
      return null;
    }
  }

  /**
   * Writes only the text field, so it affects results only in edit-only mode.
   */
  public void setGroupName(String groupName)
  {
    groupEdit.setText(groupName);
  }

  public String getGroupName()
  {
    if( mEditOnly)
      return groupEdit.getText();
    else
      return (String)groupCombo.getSelectedItem();
  }
}
