package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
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

/**
 * Dialog panel for choosing a Report Group, either from a list of existing
 * groups or by typing a group name.
 */
public class HYAReportGroupChooserPanel extends HYAAbstractDlgPanel
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportGroupChooserPanel");
    protected String m_originalReportName ="";
    protected HYACSUserSession mUserSession;
    protected List mGroupList;
    protected boolean mEditOnly =false;
    protected HYAReportID mReportID;

    JLabel lblGroup = new JLabel();

    JComboBox groupCombo = new JComboBox();
    HYATextField groupEdit = new HYATextField(80);
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Constructor for ReportGroupChooserPanel class
     * See parent HYAAbstractDlgPanel for more information
     *
     * @param mUserSession HYACSUserSession reference for lookup of HYA Report Groups
     * @param userID value passed to the session when listing the report groups
     * @param mReportID HYAReportID reference whose group is preselected, may be null
     * @param mEditOnly true to enter the group name in a text field instead of choosing from the list
     */
    public HYAReportGroupChooserPanel(HYACSUserSession mUserSession,String userID,HYAReportID mReportID,boolean mEditOnly)
    {
        this.mEditOnly =mEditOnly;
        this.mUserSession =mUserSession;
        this.mReportID =mReportID;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
        // This runs after jbInit because jbInit resets mGroupList to null. It also runs when
        // jbInit failed, since that error is only logged.
        initGroupList(userID);
    }

    public HYAReportGroupChooserPanel(HYACSUserSession mUserSession,String userID,boolean mEditOnly)
    {
        this(mUserSession,userID,null,mEditOnly);
    }

    void jbInit() throws Exception
    {
        lblGroup.setName("name_lblGroup");
        groupCombo.setName("name_groupCombo");
        groupEdit.setName("name_groupEdit");
        mGroupList =null;
        setToolTipText("");
        setLayout(gridBagLayout1);
        lblGroup.setText(res.getString("lblGroupText"));
        groupCombo.setEnabled(true);
        groupCombo.setEditable(false);
        add(lblGroup, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 12, 0, 13), 298, 0));
        // Only one input takes row 1: a free text field in edit-only mode, the list otherwise.
        if(mEditOnly)
        {
            this.add(groupEdit, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 31, 13), 250, 0));
        }
        else
        {
            this.add(groupCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 31, 13), 250, 0));
        }
    }

    private void initGroupList(String userID)
    {
        try
        {
            mGroupList =mUserSession.listReportGroups(this, userID);
            for(int i =0;i < mGroupList.size();i++)
            {
                HYAReportGroup hGroup =(HYAReportGroup)mGroupList.get(i);
                // The combo is filled even in edit-only mode, where it is never shown. getGroupID
                // maps a typed name to a group through the combo's indices, which follow
                // mGroupList's order.
                groupCombo.addItem(hGroup.getName());
                // When several groups match the report's group ID, the last one stays selected.
                if(mReportID!=null && hGroup.getID().equals(mReportID.getReposGroupID()))
                    groupCombo.setSelectedIndex(i);
            }
        }
        catch (HYAException e)
        {
            // On failure the list stays empty.
            HYADialogFactory.showErrorExceptionDialog(null,null,
                    res.getString("ListRetrievalErrorMsg"),e);
        }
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
    public void setContent(Object content)
    {
    }

    public void setGroupID(String ID)
    {
        if(!mEditOnly)
        {
            boolean found =false;
            int index =0;
            // This throws NumberFormatException unless ID is a decimal integer. With no matching
            // group the current selection is kept, and only list mode reacts.
            Integer intID =new Integer(ID);
            while(mGroupList != null && index<mGroupList.size() && found == false)
            {
                if(intID.equals(((HYAReportGroup)mGroupList.get(index)).getID()))
                {
                    found =true;
                    groupCombo.setSelectedIndex(index);
                }
                index++;
            }
        }
    }

    public Integer getGroupID()
    {
        HYAReportGroup group =null;
        if(mEditOnly)
        {
            for(int i =0;i <groupCombo.getItemCount();i++)
            {
                // Names match ignoring case. The first group whose name equals the typed text
                // wins, and no match gives null.
                if(groupEdit.getText().equalsIgnoreCase((String)groupCombo.getItemAt(i)))
                {
                    group =(HYAReportGroup)mGroupList.get(i);
                    break;
                }
            }
        }
        else if(groupCombo.getSelectedIndex()>=0)
            group =(HYAReportGroup)mGroupList.get(groupCombo.getSelectedIndex());
        if(group!=null)
            return group.getID();
        else
            return null;
    }

    public void setGroupName(String groupName)
    {
        groupEdit.setText(groupName);
    }

    public String getGroupName()
    {
        if(mEditOnly)
        {
            return groupEdit.getText();
        }
        return (String)groupCombo.getSelectedItem();
    }

    /**
     * The <code>onOK</code> method is called when the user clicks the OK
     * button on the dialog in which this panel is contained.
     *
     * @return boolean status for close of dialog
     */
    public boolean onOK()
    {
        // OK is refused only when no existing group is identified and the name is empty.
        if(getGroupID()==null && (getGroupName()==null || getGroupName().equals("")))
        {
            HYADialogFactory.showErrorDialog(null,this,res.getString("GroupErrorMsg"),"");
            return false;
        }
        // The cast requires the user session to also be a HYACSBaseSession. Any exception from
        // this check shows the generic error and still lets the dialog close.
        try
        {
            //a typed group name must not already exist for the current user
            if(mEditOnly && mUserSession.reportGroupNameExists(null,((HYACSBaseSession)mUserSession).getCSCache().getCurrentUser().getUserID(),getGroupName()))
            {
                HYADialogFactory.showErrorDialog(null,this,res.getString("GroupExistsErrorMsg"),"");
                return false;
            }
        }
        catch(Exception e)
        {
            HYADialogFactory.showErrorDialog(null,this,res.getString("GroupErrorMsg"),"");
        }
        return true;
    }
}
