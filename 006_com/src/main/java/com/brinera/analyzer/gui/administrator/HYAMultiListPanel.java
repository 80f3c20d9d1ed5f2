/*
 * Swing panel that edits the links between one administrative object and objects of a single child
 * class, with unassigned candidates in the left list and current assignments in the right, and
 * arrow buttons that move the selected items across. The target's runtime type and the child class
 * together pick the branch taken in every method: populateChildren fills both sorted models,
 * assignItems and unassignItems call the target's add and remove methods and then move items
 * between the models, and two selection listeners keep only one list selected at a time. A lower
 * panel appears only for report group pairings, to choose a permission string, or for user and
 * database pairings, to choose a login option. Callers must run populateChildren after
 * construction and after setTarget or setChildType, since both empty the lists.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYAAdminChangeDBLoginPanel;
import com.brinera.analyzer.gui.dialog.HYAComboChoiceDlg;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYAMultiListPanel extends JPanel{
    /**
     * Bundle for every label and message, read also by the inner login and permission panels;
     * field initialisation sets it before any of those panels is built.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAddRemovePanel");

    /**
     * Builds the widgets, installs the two sorted models, then runs setTarget to choose and add
     * the lower panel. mChildType is already set to childType when setChildType runs at the end,
     * so that call returns at once. Any exception is logged and swallowed, which can leave a
     * partly built panel.
     */
    public HYAMultiListPanel(Object target, Class childType)
    {
      try
      {
        mTarget = target;
        mChildType = childType;
        // jbInit must run first because it lays out the scroll panes whose viewports are sized
        // next.
        jbInit();
        mAvailScrollPane.getViewport().setPreferredSize(new Dimension(150, 50));
        mAssignedScrollPane.getViewport().setPreferredSize(new Dimension(150, 50));
        // The models have to exist before setTarget runs, because setTarget clears them.
        mAvailListModel = new HYASortedListModel();
        mAssignedListModel = new HYASortedListModel();
        mAvailList.setModel(mAvailListModel);
        mAssignedList.setModel(mAssignedListModel);
        // Only the assigned list gets the custom renderer; it styles entries by how a user target
        // holds them.
        mAssignedList.setCellRenderer(new IconListCellRenderer());

        setTarget(target);
        setChildType(childType);
      }
      catch (Exception ex)
      {
          HYAUtil.logException(ex);
      }
    }
    public Object getTarget()
    {
      return mTarget;
    }

    /**
     * The five is...Left checks classify the target with instanceof, so subclasses of these types
     * also match; a null target matches none of them.
     */
    private boolean isUserLeft()
    {
        return mTarget instanceof HYAUser;
    }

    private boolean isUserGroupLeft()
    {
        return mTarget instanceof HYAUserGroup;
    }

    private boolean isReportGroupLeft()
    {
        return mTarget instanceof HYAReportGrp;
    }

    private boolean isDatabaseLeft()
    {
        return mTarget instanceof HYAOLAPDatabase;
    }

    private boolean isRoleLeft()
    {
        return mTarget instanceof HYARole;
    }

    /**
     * True while the lower panel holds the permission radios; instanceof makes it false when the
     * panel is null.
     */
    private boolean isReportGroupPanelRight()
    {
        return mPermPanel instanceof ReportGroupPermPanel;
    }

    private boolean isDatabaseLoginPanelRight()
    {
        return mPermPanel instanceof DBLoginInfoPanel;
    }

    /**
     * Subtype test: true when the child class is HYAReportGrp or a subclass of it. The Class
     * object is looked up by name once and cached in a static field shared by every instance of
     * this panel.
     */
    private boolean isReportGroupRight()
    {
        if (reportGrpClass == null)
            reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp");
        return reportGrpClass.isAssignableFrom(mChildType);
    }

    /**
     * Subtype test for HYAUserGroup; setTarget and setChildType use it to hide the Owner radio for
     * group pairings.
     */
    private boolean isUserGroupRight()
    {
        if (userGroupClass == null)
            userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup");
        return userGroupClass.isAssignableFrom(mChildType);
    }

    /**
     * Subtype test for HYAUser; paired with isDatabaseLeft it marks a database and user pairing.
     */
    private boolean isUserRight()
    {
        if (userClass == null)
            userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser");
        return userClass.isAssignableFrom(mChildType);
    }

    /**
     * Subtype test for HYAOLAPDatabase; paired with isUserLeft it marks the pairing that gets the
     * login panel and the alias button.
     */
    private boolean isDatabaseRight()
    {
        if (databaseClass == null)
            databaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase");
        return databaseClass.isAssignableFrom(mChildType);
    }

    /**
     * Subtype test for HYARole; only the cell renderer calls it.
     */
    private boolean isRoleRight()
    {
        if (roleClass == null)
            roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole");
        return roleClass.isAssignableFrom(mChildType);
    }

    /**
     * Supertype test, the reverse of isReportGroupRight: true when the child class is HYAReportGrp
     * or any superclass or interface of it. A broad child type can therefore pass several of the
     * ...Right2 checks, and the first one tested in a chain wins. Both tests agree when the child
     * class is exactly HYAReportGrp.
     */
    private boolean isReportGroupRight2()
    {
        if (reportGrpClass == null)
            reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp");
        return mChildType.isAssignableFrom(reportGrpClass);
    }

    /**
     * Supertype test for HYAUserGroup. In the user-target branches it is tested first, so a child
     * type broad enough to pass it never reaches the report group, role or database branches
     * there.
     */
    private boolean isUserGroupRight2()
    {
        if (userGroupClass == null)
            userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup");
        return mChildType.isAssignableFrom(userGroupClass);
    }

    /**
     * Supertype test for HYAUser, used when the target is a group, report group, role or database.
     */
    private boolean isUserRight2()
    {
        if (userClass == null)
            userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser");
        return mChildType.isAssignableFrom(userClass);
    }

    /**
     * Supertype test for HYAOLAPDatabase, tested last in the user and user group branches.
     */
    private boolean isDatabaseRight2()
    {
        if (databaseClass == null)
            databaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase");
        return mChildType.isAssignableFrom(databaseClass);
    }

    /**
     * Supertype test for HYARole, tested after the report group check in the user and user group
     * branches.
     */
    private boolean isRoleRight2()
    {
        if (roleClass == null)
            roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole");
        return mChildType.isAssignableFrom(roleClass);
    }

    /**
     * Applies a login choice made on the login panel. With an available item selected it only
     * updates the shared default login, which the panel shows whenever an available item is
     * selected and which is then passed to the next assignment. With assigned items selected it
     * writes the login into every selected user and database pair at once. Both lists never hold a
     * selection together, because each selection listener clears the other list.
     */
    private void setSelectedDBLogin(HYAOLAPUserInfo login)
    {
        try
        {
            ((DBLoginInfoPanel) mPermPanel).setLoginInfo(login);
            if (mAvailList.getSelectedIndices().length > 0)
            {
                // Only the option, and for option 3 the name and password, are copied onto the
                // default. The default object itself is kept, so credentials entered earlier
                // survive a switch to option 1 or 2 and can be reused later.
                getDefaultDBLogin().setOption(login.getOption());
                if (login.getOption() == 3)
                {
                    getDefaultDBLogin().setPassword(login.getPassword());
                    getDefaultDBLogin().setUserName(login.getUserName());
                }
            }
            if (mAssignedList.getSelectedIndices().length > 0)
            {
                // A user target pairs with selected databases; any other target is cast to a
                // database and the selected items to users.
                if (isUserLeft())
                {
                    HYAUser u = (HYAUser) mTarget;
                    Object[] dbs = mAssignedList.getSelectedValues();
                    for (int i = 0; i < dbs.length; i++)
                    {
                        HYAOLAPDatabase db = (HYAOLAPDatabase) dbs[i];
                        u.setLoginInfo(db, login);
                    }
                } else
                {
                    HYAOLAPDatabase db = (HYAOLAPDatabase) mTarget;
                    Object[] users = mAssignedList.getSelectedValues();
                    for (int i = 0; i < users.length; i++)
                    {
                        HYAUser u = (HYAUser) users[i];
                        db.setLoginInfo(u, login);
                    }
                }
            }
        } catch (HYAException ex)
        {
            // The error is shown, then the panel is reloaded from the default or the stored login,
            // so the radios do not show a choice that was not saved.
            showError(ex);
            restorePreviousDBLoginSelection((DBLoginInfoPanel) mPermPanel);
        }
    }

    /**
     * Lets the administrator pick an alias table for each selected user and database pair, one
     * dialog per pair. The table names come from the session for that database's connection, the
     * current choice is preselected, and on OK the user's login info takes the new name and the
     * user is committed. Pairings other than user with database are skipped. Any exception is only
     * logged and ends the loop, while pairs committed before it keep their change.
     */
    private void setAlias()
    {
        HYACSBaseSession session = ((HYAAdminObject)mTarget).getSession();
        HYAGenericAppDialog dlg;
        HYAOLAPDatabase db;
        HYAUser u = null;

      try
      {
          Object[] dbs = mAssignedList.getSelectedValues();
          for (int i = 0; i < dbs.length; i++)
          {

            if (isUserLeft() && isDatabaseRight())
            {
                u = (HYAUser) mTarget;
                db = (HYAOLAPDatabase) dbs[i];
            }
            else if (isDatabaseLeft() && isUserRight())
            {
                u = (HYAUser) dbs[i];
                db = (HYAOLAPDatabase) mTarget;
            }
            else continue;

            // The database is looked up on the session by name to get the connection whose alias
            // table names are listed next.
            HYAOLAPDBConnection conn = session.getDatabaseByName(null, db.getName());
            List tables =  session.getAliasTableNames(null, conn);
            // indexOf returns -1 when the current alias is not in the list; an empty alias name
            // instead preselects the entry named Default, which is also -1 when absent.
            int index = tables.indexOf(u.getDBLogin(db).getAliasTable());
            if (u.getDBLogin(db).getAliasTable().length() == 0) index = tables.indexOf("Default");
            dlg = HYADialogFactory.MakeComboChoiceDlg(null, tables, index,res.getString("Set_Alias_Table"),res.getString("Select_Alias_Table"));
            dlg.show();
            if (dlg.wasSuccessful())
            {
                int tableIndex = ((HYAComboChoiceDlg) dlg.getContentPanel()).getValueIndex();
                // A chosen index of 0 or less stores an empty alias name; any positive index
                // stores the table name at that position.
                String table = tableIndex>0 ? (String)tables.get(tableIndex) : "";
                HYAOLAPUserInfo info = u.getDBLogin(db);
                info.setAliasTable(table);
                u.setLoginInfo(db, info);
                // The user is committed inside the loop, once for each confirmed pair.
                u.commit();
            }
            dlg.dispose();
          }
      }
      catch (Exception ex){HYAUtil.logException(ex);}
    }


    /**
     * Applies a permission string chosen on a radio. With an available item selected it becomes
     * the default that the panel shows for the next assignment. With assigned items selected it is
     * written for every selected pairing: through the report group when the report group is the
     * target, and through the user or user group otherwise.
     */
    private void setSelectedReportGrpPerm(String perm)
    {
        try
        {
            if (mAvailList.getSelectedIndices().length > 0)
            {
                mDefaultReportGrpPerm = perm;
            }
            if (mAssignedList.getSelectedIndices().length > 0)
            {
                if (isReportGroupLeft())
                {
                    HYAReportGrp rtv = (HYAReportGrp) mTarget;
                    Object[] users = mAssignedList.getSelectedValues();
                    for (int i = 0; i < users.length; i++)
                    {
                        // The child type decides the cast of each selected item; an item whose
                        // child type passes neither test is left unchanged.
                        if (isUserRight2())
                        {
                            HYAUser u = (HYAUser) users[i];
                            rtv.setPermission(u, perm);
                        } else if (isUserGroupRight2())
                        {
                            HYAUserGroup grp = (HYAUserGroup) users[i];
                            rtv.setPermission(grp, perm);
                        }
                    }
                } else if (isUserLeft())
                {
                    HYAUser u = (HYAUser) mTarget;
                    Object[] rtvs = mAssignedList.getSelectedValues();
                    for (int i = 0; i < rtvs.length; i++)
                    {
                        HYAReportGrp rtv = (HYAReportGrp) rtvs[i];
                        u.setPermission(rtv, perm);
                    }
                } else if (isUserGroupLeft())
                {
                    HYAUserGroup grp = (HYAUserGroup) mTarget;
                    Object[] rtvs = mAssignedList.getSelectedValues();
                    for (int i = 0; i < rtvs.length; i++)
                    {
                        HYAReportGrp rtv = (HYAReportGrp) rtvs[i];
                        grp.setPermission(rtv, perm);
                    }
                }
            }
        } catch (HYAException ex)
        {
            showError(ex);
            // On failure the panel is refilled from the stored permission of the current
            // selection, so the radio that was just clicked no longer shows.
            processAssignListSelectionChange();
        }
    }

    /**
     * Returns the login shown for new user and database assignments, creating it on first use with
     * option 1, the first radio on the login panel. The same object is kept and changed in place
     * for the life of the panel, across setTarget calls too.
     */
    HYAOLAPUserInfo getDefaultDBLogin()
    {
        if (mDefaultDBLogin == null)
        {
            mDefaultDBLogin = new HYAOLAPUserInfo();
            mDefaultDBLogin.setOption(1);
        }
        return mDefaultDBLogin;
    }

    /**
     * Builds the login panel and wires its controls so every choice passes through
     * setSelectedDBLogin. The option-3 paths gather a user name and password through the
     * change-login dialog before applying them; the two other radios apply what the panel itself
     * reports.
     */
    private DBLoginInfoPanel createDBLoginPanel()
    {
        final DBLoginInfoPanel permPanel = new DBLoginInfoPanel();
        // Starting from null selects the hidden radio, so no visible option looks chosen until a
        // list item is selected.
        permPanel.setLoginInfo(null);

        permPanel.mChangeLoginBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                HYAGenericAppDialog dlg = null;
                try
                {
                    // The dialog is prefilled with the user name the panel currently shows;
                    // cancelling changes nothing, and a failure while building the dialog is
                    // ignored.
                    dlg = HYADialogFactory.MakeAdminChangeDBLoginDlg(null,
                            permPanel.getLoginInfo().getUserName());
                    dlg.show();
                    if (dlg.wasSuccessful())
                    {
                        HYAAdminChangeDBLoginPanel login =
                                (HYAAdminChangeDBLoginPanel) dlg.
                                getContentPanel();
                        // A fresh option-3 login carries the entered credentials; the panel's own
                        // fields change only through setSelectedDBLogin.
                        HYAOLAPUserInfo dbLogin = new HYAOLAPUserInfo();
                        dbLogin.setOption(3);
                        dbLogin.setPassword(login.getPassword());
                        dbLogin.setUserName(login.getUserName());
                        setSelectedDBLogin(dbLogin);
                    }
                } catch (HYAException ex)
                {
                }
            }
        });

        permPanel.mDefineLoginChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                HYAOLAPUserInfo defl = getDefaultDBLogin();
                // With no assigned item selected and a default that already holds a non-blank name
                // and password, clicking the entered-login radio reuses those credentials without
                // a dialog. Otherwise a blank dialog asks for them. Because setSelectedDBLogin
                // keeps credentials on the default when another option is chosen, switching back
                // to option 3 for new assignments does not prompt again.
                if (mAssignedList.getSelectedIndices().length <= 0 &&
                    defl.getPassword().trim().length() != 0 && defl.getUserName().trim().length() != 0)
                {
                    defl.setOption(3);
                    setSelectedDBLogin(defl);
                } else
                {
                    HYAGenericAppDialog dlg = null;
                    try
                    {
                        dlg = HYADialogFactory.MakeAdminChangeDBLoginDlg(null, "");
                        dlg.show();
                    } catch (HYAException ex)
                    {
                    }
                    // dlg stays null when the dialog could not be built, which is handled like a
                    // cancel.
                    if (dlg != null && dlg.wasSuccessful())
                    {
                        HYAAdminChangeDBLoginPanel login =
                                (HYAAdminChangeDBLoginPanel) dlg.
                                getContentPanel();
                        HYAOLAPUserInfo dbLogin = new HYAOLAPUserInfo();
                        dbLogin.setOption(3);
                        dbLogin.setPassword(login.getPassword());
                        dbLogin.setUserName(login.getUserName());
                        setSelectedDBLogin(dbLogin);
                    } else
                    {
                        // The click has already moved the visible radio, so a cancel reselects the
                        // one matching the saved state.
                        restorePreviousDBLoginSelection(permPanel);
                    }
                }
            }
        });

        permPanel.mPromptLoginChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Options 1 and 2 carry no credentials, so the panel's own reading is passed on as
                // it is.
                HYAOLAPUserInfo login = permPanel.getLoginInfo();
                setSelectedDBLogin(login);
            }
        });

        permPanel.mAnalyzerLoginChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                HYAOLAPUserInfo login = permPanel.getLoginInfo();
                setSelectedDBLogin(login);
            }
        });

        return permPanel;
    }

    /**
     * Puts the login panel back to the stored state of the current selection: the default when an
     * available item is selected, the saved login of a single selected pair, or no visible option
     * when several assigned items are selected. With nothing selected the panel is left unchanged,
     * and a failure reading the saved login also shows no option.
     */
    private void restorePreviousDBLoginSelection(DBLoginInfoPanel permPanel)
    {
        if (mAvailList.getSelectedIndices().length > 0)
        {
            permPanel.setLoginInfo(getDefaultDBLogin());
        } else if (mAssignedList.getSelectedIndices().length == 1)
        {
            try
            {
                HYAOLAPDatabase db = null;
                HYAUser u = null;
                HYAOLAPUserInfo dbLogin = null;
                if (isUserLeft())
                {
                    u = (HYAUser) mTarget;
                    db = (HYAOLAPDatabase) mAssignedList.getSelectedValue();
                    dbLogin = u.getLoginInfo(db);
                } else
                {
                    db = (HYAOLAPDatabase) mTarget;
                    u = (HYAUser) mAssignedList.getSelectedValue();
                    dbLogin = db.getLoginInfo(u);
                }
                permPanel.setLoginInfo(dbLogin);
            } catch (HYAException ex)
            {
                permPanel.setLoginInfo(null);
            }
        } else if (mAssignedList.getSelectedIndices().length > 1)
        {
            permPanel.setLoginInfo(null);
        }
    }

    /**
     * Builds the permission panel; each radio passes a fixed permission string to
     * setSelectedReportGrpPerm. The Owner radio sends Creator, the same string getPermission and
     * setPermission use for it.
     */
    private ReportGroupPermPanel createReportGroupPermPanel()
    {
        final ReportGroupPermPanel permPanel = new ReportGroupPermPanel();
        permPanel.setPermission(null);
        permPanel.mDeletePermChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setSelectedReportGrpPerm("Delete");
            }
        });
        permPanel.mOwnerPermChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setSelectedReportGrpPerm("Creator");
            }
        });
        permPanel.mReadPermChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setSelectedReportGrpPerm("Read");
            }
        });
        permPanel.mUpdatePermChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setSelectedReportGrpPerm("Update");
            }
        });

        return permPanel;
    }

    /**
     * Switches to a new target: empties both lists, marks them unpopulated, then fits the lower
     * panel to the new pairing. A panel of the right kind is kept and reset, one that no longer
     * fits is removed, and if none is left a new one is built once target and child type are both
     * set. The subtype ...Right tests are used here, while population and assignment use the
     * ...Right2 tests.
     */
    public void setTarget(Object target)
    {
        mTarget = target;

        mAvailListModel.clear();
        mAssignedListModel.clear();
        mChildrenPopulated = false;

        // Hidden by default and shown again below only for a user and database pairing.
        mSetAliasBtn.setVisible(false);

        if (mPermPanel != null)
        {
            if (isReportGroupPanelRight())
            {
                // A report group on either side keeps the permission panel, with its choice
                // cleared so nothing stale shows.
                if (isReportGroupLeft() || isReportGroupRight())
                {
                    ((ReportGroupPermPanel) mPermPanel).setPermission(null);
                    mPermPanel.setEnabled(false);
                } else
                {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }
            if (isDatabaseLoginPanelRight())
            {
                // && binds tighter than ||, so this reads as database with user, or user with
                // database.
                if (isDatabaseLeft() && isUserRight() || isUserLeft() && isDatabaseRight())
                {
                    mSetAliasBtn.setVisible(true);
                    ((DBLoginInfoPanel) mPermPanel).setLoginInfo(null);
                    ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
                } else
                {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }

        }

        // Skipped when a panel was kept above, so the same kind of panel is never added twice.
        if (mPermPanel == null && mTarget != null && mChildType != null)
        {
            if (isReportGroupLeft() || isReportGroupRight())
            {
                mPermPanel = createReportGroupPermPanel();
                // The Owner radio is hidden whenever a user group is on either side, so owner
                // permission can not be chosen for a group pairing here.
                if (isUserGroupLeft() || isUserGroupRight())
                {
                    ((ReportGroupPermPanel) mPermPanel).mOwnerPermChkBox.
                            setVisible(false);
                }
                mPermPanel.setEnabled(false);
                // Row 4 sits under the lists and buttons and spans all three columns.
                add(mPermPanel,
                        new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            }
            if (isDatabaseLeft() && isUserRight() || isUserLeft() && isDatabaseRight())
            {
                mPermPanel = createDBLoginPanel();
                mSetAliasBtn.setVisible(true);
                ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
                add(mPermPanel,
                        new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            }
        }
    }

    public Class getChildType()
    {
        return mChildType;
    }

    /**
     * Switches to a new child class and refits the lower panel the way setTarget does. Two classes
     * that are each assignable from the other are the same class, so passing the current type
     * returns without clearing anything; this is what makes the constructor's final call a no-op.
     */
    public void setChildType(Class childType)
    {
        if (mChildType.isAssignableFrom(childType) &&
            childType.isAssignableFrom(mChildType))
            return;

        mChildType = childType;

        mAvailListModel.clear();
        mAssignedListModel.clear();
        mChildrenPopulated = false;
        // Hidden here, and shown again only when a login panel is newly built below.
        mSetAliasBtn.setVisible(false);

        if (mPermPanel != null)
        {
            if (isReportGroupPanelRight())
            {
                if (isReportGroupLeft() || isReportGroupRight())
                {
                    ((ReportGroupPermPanel) mPermPanel).setPermission(null);
                    mPermPanel.setEnabled(false);
                } else
                {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }
            if (isDatabaseLoginPanelRight())
            {
                if (isDatabaseLeft() && isUserRight() || isUserLeft() && isDatabaseRight())
                {
                    ((DBLoginInfoPanel) mPermPanel).setLoginInfo(null);
                    ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
                } else
                {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }
        }

        if (mPermPanel == null && mTarget != null && mChildType != null)
        {
            if (isReportGroupLeft() || isReportGroupRight())
            {
                mPermPanel = createReportGroupPermPanel();
                if (isUserGroupLeft() || isUserGroupRight())
                {
                    ((ReportGroupPermPanel) mPermPanel).mOwnerPermChkBox.
                            setVisible(false);
                }
                mPermPanel.setEnabled(false);
                add(mPermPanel,
                        new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            }
            if (isDatabaseLeft() && isUserRight() || isUserLeft() && isDatabaseRight())
            {
                mPermPanel = createDBLoginPanel();
                mSetAliasBtn.setVisible(true);
                ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
                add(mPermPanel,
                        new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            }
        }
    }

    /**
     * True once populateChildren has filled both lists, until the next clear, setTarget or
     * setChildType.
     */
    public boolean isPopulated()
    {
        return mChildrenPopulated;
    }

    /**
     * Reloads both lists from the server for the current pairing. Each branch reads the assigned
     * set from the target and the full set of that type through the type's static listAll, then
     * takes assigned entries out of the full set. TreeSet keeps both in the elements' natural
     * order. A null target leaves both lists empty and the flag false. Exceptions from the fetches
     * reach the caller after clear has already emptied the lists.
     */
    public void populateChildren() throws HYAException
    {
        clear();

        if (mTarget != null)
        {
            Set assigned = null;
            Set available = null;

            if (isUserLeft())
            {
                HYAUser u = (HYAUser) mTarget;

                if (isUserGroupRight2())
                {
                    assigned = new TreeSet(Arrays.asList(u.getUserGroups()));
                    available = new TreeSet(Arrays.asList(HYAUserGroup.listAll(false,
                            u.getSession(), u.getTransmitListener())));
                    // Group membership is subtracted as a whole, so each group appears on exactly
                    // one side.
                    available.removeAll(assigned);
                } else if (isReportGroupRight2())
                {
                    assigned = new TreeSet(Arrays.asList(u.getReportGroups()));
                    available = new TreeSet(Arrays.asList(HYAReportGrp.
                            listAll(false, u.getSession(),
                            u.getTransmitListener())));
                    // Only the entries returned by getReportGroups(true) leave the available set,
                    // not the whole assigned set; an entry returned by getReportGroups() but not
                    // by getReportGroups(true) shows on both sides and can still be assigned
                    // directly.
                    available.removeAll(Arrays.asList(u.getReportGroups(true)));
                } else if (isRoleRight2())
                {
                    assigned = new TreeSet(Arrays.asList(u.getRoles()));
                    available = new TreeSet(Arrays.asList(HYARole.listAll(false, u.getSession(), u.getTransmitListener())));
                    available.removeAll(Arrays.asList(u.getRoles(true)));
                } else if (isDatabaseRight2())
                {
                    assigned = new TreeSet(Arrays.asList(u.getDatabases()));
                    available = new TreeSet(Arrays.asList(HYAOLAPDatabase.listAll(false, 2, u.getSession(), u.getTransmitListener())));
                    available.removeAll(Arrays.asList(u.getDatabases(true)));
                }
            } else if (isUserGroupLeft())
            {
                HYAUserGroup grp = (HYAUserGroup) mTarget;

                if (isUserRight2())
                {
                    assigned = new TreeSet(Arrays.asList(grp.getUsers()));
                    available = new TreeSet(Arrays.asList(HYAUser.
                            listAll(false, grp.getSession(),
                            grp.getTransmitListener())));
                } else if (isReportGroupRight2())
                {
                    assigned = new TreeSet(Arrays.asList(grp.
                            getReportGroups()));
                    available = new TreeSet(Arrays.asList(HYAReportGrp.
                            listAll(false, grp.getSession(),
                            grp.getTransmitListener())));
                } else if (isRoleRight2())
                {
                    assigned = new TreeSet(Arrays.asList(grp.getRoles()));
                    available = new TreeSet(Arrays.asList(HYARole.
                            listAll(false, grp.getSession(),
                            grp.getTransmitListener())));
                } else if (isDatabaseRight2())
                {
                    assigned = new TreeSet(Arrays.asList(grp.getDatabases()));
                    available = new TreeSet(Arrays.asList(HYAOLAPDatabase.
                            listAll(false, 2,
                            grp.getSession(), grp.getTransmitListener())));
                }
                // For a user group target the whole assigned set is subtracted, whichever child
                // type applies.
                available.removeAll(assigned);
            } else if (isReportGroupLeft())
            {
                HYAReportGrp rtv = (HYAReportGrp) mTarget;

                if (isUserRight2())
                {
                    assigned = new TreeSet(Arrays.asList(rtv.getUsers()));
                    available = new TreeSet(Arrays.asList(HYAUser.
                            listAll(false, rtv.getSession(),
                            rtv.getTransmitListener())));
                } else if (isUserGroupRight2())
                {
                    assigned = new TreeSet(Arrays.asList(rtv.getUserGroups()));
                    available = new TreeSet(Arrays.asList(HYAUserGroup.
                            listAll(false, rtv.getSession(),
                            rtv.getTransmitListener())));
                }
                available.removeAll(assigned);
            } else if (isRoleLeft())
            {
                HYARole role = (HYARole) mTarget;

                if (isUserRight2())
                {
                    assigned = new TreeSet(Arrays.asList(role.getUsers()));
                    available = new TreeSet(Arrays.asList(HYAUser.listAll(false, role.getSession(), role.getTransmitListener())));
                } else if (isUserGroupRight2())
                {
                    assigned = new TreeSet(Arrays.asList(role.getUserGroups()));
                    available = new TreeSet(Arrays.asList(HYAUserGroup.listAll(false, role.getSession(), role.getTransmitListener())));
                }
                else if (mChildType.isAssignableFrom(classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")))
                {
                    // Permissions go into HashSets, so these sets impose no order of their own,
                    // and the subtraction relies on the permission objects' equals and hashCode.
                    assigned = new HashSet(Arrays.asList(role.getPermissions()));
                    available = new HashSet(Arrays.asList(role.listAllPermissions()));
                }
                available.removeAll(assigned);
            } else if (isDatabaseLeft())
            {
                HYAOLAPDatabase db = (HYAOLAPDatabase) mTarget;

                if (isUserRight2())
                {
                    assigned = new TreeSet(Arrays.asList(db.getUsers()));
                    available = new TreeSet(Arrays.asList(HYAUser.
                            listAll(false, db.getSession(),
                            db.getTransmitListener())));
                } else if (isUserGroupRight2())
                {
                    assigned = new TreeSet(Arrays.asList(db.getUserGroups()));
                    available = new TreeSet(Arrays.asList(HYAUserGroup.
                            listAll(false, db.getSession(),
                            db.getTransmitListener())));
                }
                available.removeAll(assigned);
            }

            // Assigned entries are added first, then available ones, each in its set's iteration
            // order.
            Iterator i = assigned.iterator();
            while (i.hasNext())
            {
                mAssignedListModel.addElement(i.next());
            }
            i = available.iterator();
            while (i.hasNext())
            {
                mAvailListModel.addElement(i.next());
            }

            // Set only after both lists are filled, so a fetch that throws leaves the flag false.
            mChildrenPopulated = true;

            return;
        }
    }


    /**
     * Assigns every item selected in the available list to the target, one call per item, then
     * moves each item to the assigned list. Report group pairings pass the permission shown in the
     * panel, which processAvailListSelectionChange set from the default; user and database
     * pairings pass the panel's login, and a user group takes databases with a null login. If a
     * call throws, items handled before it stay assigned and moved, and the rest stay in the
     * available list.
     */
    protected void assignItems() throws HYAException
    {
        Object[] items = mAvailList.getSelectedValues();
        for (int i = 0; i < items.length; i++)
        {
            if (isUserLeft())
            {
                HYAUser u = (HYAUser) mTarget;

                if (isUserGroupRight2())
                {
                    HYAUserGroup grp = (HYAUserGroup) items[i];
                    u.addUserGroup(grp);
                } else if (isReportGroupRight2())
                {
                    HYAReportGrp rtv = (HYAReportGrp) items[i];
                    u.addReportGroup(rtv, ((ReportGroupPermPanel) mPermPanel).
                            getPermission());
                } else if (isRoleRight2())
                {
                    HYARole role = (HYARole) items[i];
                    u.addRole(role);
                } else if (isDatabaseRight2())
                {
                    HYAOLAPDatabase db = (HYAOLAPDatabase) items[i];
                    DBLoginInfoPanel panel = (DBLoginInfoPanel) mPermPanel;
                    u.addDB(db, panel.getLoginInfo());
                }
            } else if (isUserGroupLeft())
            {
                HYAUserGroup grp = (HYAUserGroup) mTarget;

                if (isUserRight2())
                {
                    HYAUser u = (HYAUser) items[i];
                    grp.addUser(u);
                } else if (isReportGroupRight2())
                {
                    HYAReportGrp rtv = (HYAReportGrp) items[i];
                    grp.addReportGroup(rtv, ((ReportGroupPermPanel) mPermPanel).
                            getPermission());
                } else if (isRoleRight2())
                {
                    HYARole role = (HYARole) items[i];
                    grp.addRole(role);
                } else if (isDatabaseRight2())
                {
                    HYAOLAPDatabase db = (HYAOLAPDatabase) items[i];
                    grp.addDB(db, null);
                }
            } else if (isReportGroupLeft())
            {
                HYAReportGrp rtv = (HYAReportGrp) mTarget;

                if (isUserRight2())
                {
                    HYAUser u = (HYAUser) items[i];
                    rtv.addUser(u, ((ReportGroupPermPanel) mPermPanel).
                                getPermission());
                } else if (isUserGroupRight2())
                {
                    HYAUserGroup grp = (HYAUserGroup) items[i];
                    rtv.addUserGroup(grp, ((ReportGroupPermPanel) mPermPanel).
                                getPermission());
                }
            } else if (isRoleLeft())
            {
                HYARole role = (HYARole) mTarget;

                if (isUserRight2())
                {
                    HYAUser u = (HYAUser) items[i];
                    role.addUser(u);
                } else if (isUserGroupRight2())
                {
                    HYAUserGroup grp = (HYAUserGroup) items[i];
                    role.addUserGroup(grp);
                }
                else if (mChildType.isAssignableFrom(classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")))
                {
                    HYASecObjTypePerm perm = (HYASecObjTypePerm) items[i];
                    role.addPermission(perm);
                }
            } else if (isDatabaseLeft())
            {
                HYAOLAPDatabase db = (HYAOLAPDatabase) mTarget;

                if (isUserRight2())
                {
                    HYAUser u = (HYAUser) items[i];
                    DBLoginInfoPanel panel = (DBLoginInfoPanel) mPermPanel;
                    db.addUser(u, panel.getLoginInfo());
                } else if (isUserGroupRight2())
                {
                    HYAUserGroup grp = (HYAUserGroup) items[i];
                    db.addUserGroup(grp);
                }
            }

            // An item that is already on the assigned side, such as one populateChildren left in
            // both lists, is not added twice; the repaint lets the renderer recompute its font
            // from the user's lists.
            mAvailListModel.removeElement(items[i]);
            if (!mAssignedListModel.contains(items[i]))
            {
                mAssignedListModel.addElement(items[i]);
            } else
            {
                mAssignedList.repaint();
            }
        }
        // After the batch the lower panel is emptied and disabled until the next selection.
        if (isDatabaseLoginPanelRight())
        {
            ((DBLoginInfoPanel) mPermPanel).setLoginInfo(null);
            ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
        } else if (isReportGroupPanelRight())
        {
            ((ReportGroupPermPanel) mPermPanel).setPermission(null);
            mPermPanel.setEnabled(false);
        }
    }



    /**
     * Removes every item selected in the assigned list from the target and moves it back to the
     * available list, with the same per-item calls and partial result on failure as assignItems.
     * Some removals are refused before any call: the user named Administrator can not leave the
     * group named Administrators, and that group can not lose the role named Administrator, from
     * either side. A refused item shows a message and stays put.
     */
    protected void unassignItems() throws HYAException
    {
        Object[] items = mAssignedList.getSelectedValues();
        for (int i = 0; i < items.length; i++)
        {
            // Cleared only by the refusal checks; the branches that test it move the item only
            // when it is still true.
            boolean remove = true;
            if (isUserLeft())
            {
                HYAUser u = (HYAUser) mTarget;

                if (isUserGroupRight2())
                {
                    HYAUserGroup grp = (HYAUserGroup) items[i];
                    if (u.getName().equals("Administrator") &&
                        grp.getName().equals("Administrators"))
                    {
                        remove = false;
                        HYADialogFactory.showInfoDialog(null, this,
                                res.getString("AdminMustBeInGrp"), "");
                    } else
                    {
                        u.removeUserGroup(grp);
                        mAvailListModel.addElement(items[i]);
                        mAssignedListModel.removeElement(items[i]);
                    }
                } else if (isReportGroupRight2())
                {
                    u.removeReportGroup((HYAReportGrp) items[i]);
                    mAvailListModel.addElement(items[i]);
                    // The item is always offered on the available side again, but it leaves the
                    // assigned side only when getReportGroups(false) no longer returns it.
                    // Otherwise it stays and is repainted: an entry the renderer drew bold, being
                    // in both lists, turns italic once only the false list still holds it.
                    if (!Arrays.asList(u.getReportGroups(false)).contains(items[i]))
                    {
                        mAssignedListModel.removeElement(items[i]);
                    } else mAssignedList.repaint();
                } else if (isRoleRight2())
                {
                    u.removeRole((HYARole) items[i]);
                    mAvailListModel.addElement(items[i]);
                    if (!Arrays.asList(u.getRoles(false)).contains(items[i]))
                    {
                        mAssignedListModel.removeElement(items[i]);
                    }
                    else mAssignedList.repaint();
                } else if (isDatabaseRight2())
                {
                    u.removeDB((HYAOLAPDatabase) items[i]);
                    mAvailListModel.addElement(items[i]);
                    if (!Arrays.asList(u.getDatabases(false)).contains(items[i]))
                    {
                        mAssignedListModel.removeElement(items[i]);
                    }
                    else mAssignedList.repaint();
                }
            } else if (isUserGroupLeft())
            {
                HYAUserGroup grp = (HYAUserGroup) mTarget;

                if (isUserRight2())
                {
                    HYAUser u = (HYAUser) items[i];
                    if (u.getName().equals("Administrator") &&
                        grp.getName().equals("Administrators"))
                    { remove = false;
                        HYADialogFactory.showInfoDialog(null, this,
                                res.getString("AdminMustBeInGrp"), "");
                    } else
                    {
                        grp.removeUser(u);
                    }
                } else if (isReportGroupRight2())
                {
                    grp.removeReportGroup((HYAReportGrp) items[i]);
                } else if (isRoleRight2())
                {
                    HYARole role = (HYARole) items[i];
                    if (grp.getName().equals("Administrators") &&
                        role.getName().equals("Administrator"))
                    {
                        remove = false;
                        HYADialogFactory.showInfoDialog(null, this,
                                res.getString("GrpMustHaveRole"), "");
                    } else
                    {
                        grp.removeRole(role);
                    }
                } else if (isDatabaseRight2())
                {
                    grp.removeDB((HYAOLAPDatabase) items[i]);
                }
                // For a user group target the models change only when nothing was refused.
                if (remove)
                {
                    mAvailListModel.addElement(items[i]);
                    mAssignedListModel.removeElement(items[i]);
                }
            } else if (isReportGroupLeft())
            {
                HYAReportGrp rtv = (HYAReportGrp) mTarget;

                if (isUserRight2())
                {
                    rtv.removeUser((HYAUser) items[i]);
                } else if (isUserGroupRight2())
                {
                    rtv.removeUserGroup((HYAUserGroup) items[i]);
                }
                // Report group targets have no refusal rule, so their items always move.
                mAvailListModel.addElement(items[i]);
                mAssignedListModel.removeElement(items[i]);
            } else if (isRoleLeft())
            {
                HYARole role = (HYARole) mTarget;

                if (isUserRight2())
                {
                    HYAUser u = (HYAUser) items[i];
                    role.removeUser(u);
                } else if (isUserGroupRight2())
                {
                    HYAUserGroup grp = (HYAUserGroup) items[i];
                    if (grp.getName().equals("Administrators") && role.getName().equals("Administrator"))
                    {
                        remove = false;
                        HYADialogFactory.showInfoDialog(null, this,res.getString("GrpMustHaveRole"), "");
                    }
                    else role.removeUserGroup(grp);
                }
                else if (mChildType.isAssignableFrom(classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")))
                {
                    HYASecObjTypePerm perm = (HYASecObjTypePerm) items[i];
                    role.removePermission(perm);
                }
                // For a role target a refused user group stays on the assigned side.
                if (remove)
                {
                    mAvailListModel.addElement(items[i]);
                    mAssignedListModel.removeElement(items[i]);
                }
            } else if (isDatabaseLeft())
            {
                HYAOLAPDatabase db = (HYAOLAPDatabase) mTarget;

                if (isUserRight2())
                {
                    HYAUser u = (HYAUser) items[i];
                    db.removeUser(u);
                } else if (isUserGroupRight2())
                {
                    HYAUserGroup grp = (HYAUserGroup) items[i];
                    db.removeUserGroup(grp);
                }
                // Database targets have no refusal rule, so their items always move.
                mAvailListModel.addElement(items[i]);
                mAssignedListModel.removeElement(items[i]);
            }
        }
        // After the batch the lower panel is emptied and disabled until the next selection.
        if (isDatabaseLoginPanelRight())
        {
            ((DBLoginInfoPanel) mPermPanel).setLoginInfo(null);
            ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
        } else if (isReportGroupPanelRight())
        {
            ((ReportGroupPermPanel) mPermPanel).setPermission(null);
            mPermPanel.setEnabled(false);
        }
    }

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel mAvailLbl = new JLabel();
    JLabel mAssignedLbl = new JLabel();
    JScrollPane mAvailScrollPane = new JScrollPane();
    JScrollPane mAssignedScrollPane = new JScrollPane();
    JList mAvailList = new JList();
    JList mAssignedList = new JList();
    /**
     * The lower panel: a ReportGroupPermPanel, a DBLoginInfoPanel, or null when the pairing needs
     * neither; every use checks its kind first.
     */
    JPanel mPermPanel;
    JButton mSetAliasBtn = new JButton();
    JButton mAddBtn = new JButton();
    JButton mRemoveBtn = new JButton();
    /**
     * Object whose links are edited; its runtime type picks the branch in every method.
     */
    Object mTarget;
    /**
     * Class of the items shown in both lists, compared against the cached Class objects.
     */
    Class mChildType;
    DefaultListModel mAvailListModel;
    DefaultListModel mAssignedListModel;
    /**
     * Permission preselected when an available item is selected; starts as Read and follows radio
     * clicks made while the available list has a selection.
     */
    String mDefaultReportGrpPerm = "Read";
    /**
     * Read and created only through getDefaultDBLogin.
     */
    HYAOLAPUserInfo mDefaultDBLogin;
    /**
     * Set by populateChildren and cleared by clear, setTarget and setChildType.
     */
    boolean mChildrenPopulated;

    /**
     * Creates the labels and arrow buttons with their actions, wires the two selection listeners
     * and lays everything out on a three-column grid: the lists in columns 0 and 2 across rows 1
     * to 3, the buttons stacked in column 1, and row 4 left for the lower panel.
     */
    private void jbInit() throws Exception
    {
        mAvailLbl.setText(res.getString("Available"));
        mSetAliasBtn.setText(res.getString("SetAlias"));
        setLayout(gridBagLayout1);
        setBorder(BorderFactory.createEtchedBorder());
        mAssignedLbl.setText(res.getString("Assigned"));
        mAddBtn.setMinimumSize(new Dimension(55, 27));
        mAddBtn.setPreferredSize(new Dimension(55, 27));
        mAddBtn.setIcon(AnalyzerResource.res.getIcon("RIGHTARROW"));
        // Both arrow buttons start disabled; the selection listeners turn them on.
        mAddBtn.setEnabled(false);
        
        mAvailLbl.setName("name_mAvailLbl");
        mSetAliasBtn.setName("name_mSetAliasBtn");
        mAssignedLbl.setName("name_mAssignedLbl");
        mAddBtn.setName("name_mAddBtn");
        mAddBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    assignItems();
                } catch (HYAException ex)
                {
                    showError(ex);
                }
                // Disabled after every attempt, successful or not; a new selection in the
                // available list enables it again.
                mAddBtn.setEnabled(false);
            }
        });

        if (mSetAliasBtn != null)
        {
            mSetAliasBtn.setEnabled(false);
            mSetAliasBtn.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setAlias();
                }
            });
        }
        mRemoveBtn.setMinimumSize(new Dimension(55, 27));
        mRemoveBtn.setPreferredSize(new Dimension(55, 27));
        mRemoveBtn.setIcon(AnalyzerResource.res.getIcon("LEFTARROW"));
        mRemoveBtn.setEnabled(false);
        mRemoveBtn.setName("name_mRemoveBtn");
        mRemoveBtn.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    unassignItems();
                } catch (HYAException ex)
                {
                    showError(ex);
                }
                mRemoveBtn.setEnabled(false);
                // The alias button depends on an assigned selection, so it is turned off together
                // with the remove button.
                mSetAliasBtn.setEnabled(false);
            }
        });
        mAvailList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                processAvailListSelectionChange();
            }
        });
        mAssignedList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                processAssignListSelectionChange();
            }
        });
        add(mAvailLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 5, 0), 0, 0));
        add(mAssignedLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        add(mAvailScrollPane, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        mAvailScrollPane.getViewport().add(mAvailList, null);
        add(mAssignedScrollPane, new GridBagConstraints(2, 1, 1, 3, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        mAssignedScrollPane.getViewport().add(mAssignedList, null);
        // The add button anchors to the bottom of row 1 and the remove button to the top of row 2,
        // which keeps the two arrows together between the lists.
        add(mAddBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 5, 5), 0, 0));
        add(mRemoveBtn, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));
        add(mSetAliasBtn,new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));

        // Tab order runs available list, add, assigned list, remove, and back to the available
        // list.
        mAvailList.setNextFocusableComponent(mAddBtn);
        mAssignedList.setNextFocusableComponent(mRemoveBtn);
        mAddBtn.setNextFocusableComponent(mAssignedList);
        mRemoveBtn.setNextFocusableComponent(mAvailList);
        
        mAvailLbl.setName("name_mAvailLbl");
        mAssignedLbl.setName("name_mAssignedLbl");
        mAvailScrollPane.setName("name_mAvailScrollPane");
        mAssignedScrollPane.setName("name_mAssignedScrollPane");
        mAvailList.setName("name_mAvailList");
        mAssignedList.setName("name_mAssignedList");
        mSetAliasBtn.setName("name_mSetAliasBtn");
        mAddBtn.setName("name_mAddBtn");
        mRemoveBtn.setName("name_mRemoveBtn");
    }

    /**
     * Keeps the add button and the lower panel in step with the available list. The assigned
     * selection is cleared before the panel is filled: that clear can fire
     * processAssignListSelectionChange, which empties and disables the panel, so clearing
     * afterwards would wipe the default just shown. An empty selection empties and disables the
     * panel.
     */
    private void processAvailListSelectionChange()
    {
        if (mAvailList.getSelectedIndices().length > 0)
        {
            mAddBtn.setEnabled(true);

            mAssignedList.clearSelection();
            if (isReportGroupPanelRight())
            {
                ((ReportGroupPermPanel) mPermPanel).setPermission(
                        mDefaultReportGrpPerm);
                mPermPanel.setEnabled(true);
            } else if (isDatabaseLoginPanelRight())
            {
                ((DBLoginInfoPanel) mPermPanel).setLoginInfo(getDefaultDBLogin());
                ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(true);
            }
        } else
        {
            mAddBtn.setEnabled(false);
            if (isReportGroupPanelRight())
            {
                ((ReportGroupPermPanel) mPermPanel).setPermission(null);
                mPermPanel.setEnabled(false);
            } else if (isDatabaseLoginPanelRight())
            {
                ((DBLoginInfoPanel) mPermPanel).setLoginInfo(null);
                ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
            }
        }
    }

    /**
     * Keeps the remove and alias buttons and the lower panel in step with the assigned list,
     * clearing the available selection first for the same ordering reason as
     * processAvailListSelectionChange. The stored value is shown only for a single selected item;
     * with several selected the panel shows no choice but stays enabled, so one radio click writes
     * that value to all of them.
     */
    private void processAssignListSelectionChange()
    {
        if (mAssignedList.getSelectedIndices().length > 0)
        {
            mAvailList.clearSelection();
            boolean enablePanel = true;
            try
            {
                // Only items assigned directly to the user (not inherited) may be edited
                if (isUserLeft() && !isUserGroupRight2())
                {
                    HYAUser u = (HYAUser) mTarget;
                    // Example: three roles selected, two of them returned by getRoles(true);
                    // retainAll leaves two, 2 differs from 3, so remove, alias and the panel are
                    // all disabled for the whole selection.
                    Set selected = new TreeSet(Arrays.asList(mAssignedList.
                            getSelectedValues()));
                    Set avail = new TreeSet();
                    if (isRoleRight2())
                    {
                        avail.addAll(Arrays.asList(u.getRoles(true)));
                    } else if (isReportGroupRight2())
                    {
                        avail.addAll(Arrays.asList(u.getReportGroups(true)));
                    } else if (isDatabaseRight2())
                    {
                        avail.addAll(Arrays.asList(u.getDatabases(true)));
                    }
                    int size = selected.size();
                    selected.retainAll(avail);
                    enablePanel = selected.size() == size;
                }
            } catch (HYAException ex)
            {
                // A failed lookup disables editing for the whole selection.
                enablePanel = false;
            }
            mRemoveBtn.setEnabled(enablePanel);
            mSetAliasBtn.setEnabled(enablePanel);

            if (isReportGroupPanelRight())
            {

                String permSelected = null;
                if (enablePanel)
                {
                    // With several items selected permSelected stays null, so no radio is shown.
                    if (mAssignedList.getSelectedIndices().length == 1)
                    {
                        try
                        {
                            if (isUserLeft())
                            {
                                HYAUser u = (HYAUser) mTarget;
                                permSelected = u.getPermission(
                                        (HYAReportGrp) mAssignedList.
                                        getSelectedValue());
                            } else if (isUserGroupLeft())
                            {
                                HYAUserGroup grp = (HYAUserGroup) mTarget;
                                permSelected = grp.
                                        getPermission((HYAReportGrp)
                                        mAssignedList.getSelectedValue());
                            } else if (isReportGroupLeft())
                            {
                                // For a report group target the child type decides which
                                // getPermission overload is called.
                                if (isUserGroupRight2())
                                {
                                    HYAReportGrp rtv = (HYAReportGrp) mTarget;
                                    permSelected = rtv.getPermission((
                                            HYAUserGroup) mAssignedList.
                                            getSelectedValue());
                                } else if (isUserRight2())
                                {
                                    HYAReportGrp rtv = (HYAReportGrp) mTarget;
                                    permSelected = rtv.
                                            getPermission((HYAUser)
                                            mAssignedList.getSelectedValue());
                                }
                            }
                        } catch (HYAException ex)
                        {
                        }
                    }
                }
                ((ReportGroupPermPanel) mPermPanel).setPermission(permSelected);
                mPermPanel.setEnabled(enablePanel);
            }
            if (isDatabaseLoginPanelRight())
            {
                HYAOLAPUserInfo loginSelected = null;
                if (enablePanel)
                {
                    // With several items selected loginSelected stays null, so no option is shown
                    // while the radios stay usable.
                    if (mAssignedList.getSelectedIndices().length == 1)
                    {
                        try
                        {
                            // Any target other than a user is taken as the database, since the
                            // login panel only exists for user and database pairings.
                            if (isUserLeft())
                            {
                                HYAUser u = (HYAUser) mTarget;
                                loginSelected = u.getLoginInfo(
                                        (HYAOLAPDatabase) mAssignedList.
                                        getSelectedValue());
                            } else
                            {
                                HYAOLAPDatabase db = (HYAOLAPDatabase) mTarget;
                                loginSelected = db.getLoginInfo((HYAUser)
                                        mAssignedList.getSelectedValue());
                            }
                        } catch (HYAException ex)
                        {
                        }
                    }
                }
                ((DBLoginInfoPanel) mPermPanel).setLoginInfo(loginSelected);
                ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(enablePanel);
            }
        } else
        {
            mRemoveBtn.setEnabled(false);
            mSetAliasBtn.setEnabled(false);
            if (isReportGroupPanelRight())
            {
                ((ReportGroupPermPanel) mPermPanel).setPermission(null);
                mPermPanel.setEnabled(false);
            } else if (mPermPanel instanceof DBLoginInfoPanel)
            {
                ((DBLoginInfoPanel) mPermPanel).setLoginInfo(null);
                ((DBLoginInfoPanel) mPermPanel).setRadioButtonsEnabled(false);
            }
        }
    }

    /**
     * Empties both lists, disables all three buttons and resets the lower panel without removing
     * it; populateChildren calls this before loading.
     */
    public void clear()
    {
        mAvailListModel.clear();
        mAssignedListModel.clear();
        mAddBtn.setEnabled(false);
        mRemoveBtn.setEnabled(false);
        mSetAliasBtn.setEnabled(false);
        mChildrenPopulated = false;
        if (isReportGroupPanelRight())
        {
            ReportGroupPermPanel permPanel = (ReportGroupPermPanel) mPermPanel;
            permPanel.setPermission(null);
            permPanel.setEnabled(false);
        } else if (isDatabaseLoginPanelRight())
        {
            DBLoginInfoPanel permPanel = (DBLoginInfoPanel) mPermPanel;
            permPanel.setLoginInfo(null);
            permPanel.setEnabled(false);
        }
    }

    /**
     * Radios for the three login options beside labels that show the entered user name and a
     * masked password. Option numbers map onto the radios one to one: 1 to the first, 2 to the
     * prompt radio, 3 to the entered-login radio, the only option that carries credentials. A
     * fourth radio is in the button group but never added to the layout, so selecting it clears
     * the visible choice.
     */
    public class DBLoginInfoPanel extends JPanel
    {
        /**
         * Credentials of the current option-3 login; getLoginInfo copies them into the object it
         * returns, while the password label only shows a mask.
         */
        String mUserID;
        String mPwd;
        JLabel mUserIDLbl;
        JLabel mPwdLbl;
        GridBagLayout gridBagLayout2;
        JRadioButton mAnalyzerLoginChkBox;
        JRadioButton mPromptLoginChkBox;
        JRadioButton mDefineLoginChkBox;
        JRadioButton mDummyChkBox;
        JButton mChangeLoginBtn;
        ButtonGroup mButtonGrp;
        TitledBorder titledBorder1;

        DBLoginInfoPanel()
        {
            mUserID = "";
            mPwd = "";
            mUserIDLbl = new JLabel();
            mPwdLbl = new JLabel();
            gridBagLayout2 = new GridBagLayout();
            mAnalyzerLoginChkBox = new JRadioButton();
            mPromptLoginChkBox = new JRadioButton();
            mDefineLoginChkBox = new JRadioButton();
            mDummyChkBox = new JRadioButton();
            mChangeLoginBtn = new JButton();
            mButtonGrp = new ButtonGroup();
            try
            {
                jbInit();
            } catch (Exception ex)
            {
                HYAUtil.logException(ex);
            }
        }

        /**
         * Toggles only the three visible radios; the change-login button follows
         * setUsernamePwdEnabled instead.
         */
        public void setRadioButtonsEnabled(boolean enabled)
        {
            mAnalyzerLoginChkBox.setEnabled(enabled);
            mPromptLoginChkBox.setEnabled(enabled);
            mDefineLoginChkBox.setEnabled(enabled);
        }
        protected void setUsernamePwdEnabled(boolean enabled)
        {
            mUserIDLbl.setEnabled(enabled);
            mPwdLbl.setEnabled(enabled);
            mChangeLoginBtn.setEnabled(enabled);
        }

        private void jbInit() throws Exception
        {
            mButtonGrp.add(mAnalyzerLoginChkBox);
            mButtonGrp.add(mPromptLoginChkBox);
            mButtonGrp.add(mDefineLoginChkBox);
            mButtonGrp.add(mDummyChkBox);
            // Overwritten as soon as setLoginInfo runs, which createDBLoginPanel does right after
            // construction.
            mAnalyzerLoginChkBox.setSelected(true);
            titledBorder1 = new TitledBorder(BorderFactory.
                    createEtchedBorder(Color.white, new Color(148, 145, 140)),
                    res.getString("DefaultLogin"));
            mUserIDLbl.setMinimumSize(new Dimension(200, 21));
            mUserIDLbl.setPreferredSize(new Dimension(200, 21));
            mUserIDLbl.setText(res.getString("UserID"));
            mPwdLbl.setText(res.getString("Password"));
            mPwdLbl.setMinimumSize(new Dimension(200, 21));
            mPwdLbl.setPreferredSize(new Dimension(200, 21));
            mChangeLoginBtn.setText(res.getString("ChangeLogin"));
            mAnalyzerLoginChkBox.setText(res.getString("UsersLogin"));
            mPromptLoginChkBox.setText(res.getString("PromptForLogin"));
            mDefineLoginChkBox.setText(res.getString("EnterLogin"));
            setUsernamePwdEnabled(false);
            setLayout(gridBagLayout2);
            setBorder(titledBorder1);
            add(mAnalyzerLoginChkBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));
            add(mPromptLoginChkBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));
            add(mDefineLoginChkBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));
            add(mUserIDLbl, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 15, 0, 5), 0, 0));
            add(mPwdLbl, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 15, 0, 5), 0, 0));
            add(mChangeLoginBtn, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 15, 0, 5), 0, 0));

            mAnalyzerLoginChkBox.setName("name_mAnalyzerLoginChkBox");
            mUserIDLbl.setName("name_mUserIDLbl");
            mPwdLbl.setName("name_mPwdLbl");
            mChangeLoginBtn.setName("name_mChangeLoginBtn");
            mPromptLoginChkBox.setName("name_mPromptLoginChkBox");
            mDefineLoginChkBox.setName("name_mDefineLoginChkBox");
        }

        /**
         * Builds a new login object from the selected radio on every call. Returns null when the
         * hidden radio is selected, as after setLoginInfo(null); only option 3 includes the stored
         * name and password.
         */
        public HYAOLAPUserInfo getLoginInfo()
        {
            HYAOLAPUserInfo loginInfo = null;
            if (mAnalyzerLoginChkBox.isSelected())
            {
                loginInfo = new HYAOLAPUserInfo();
                loginInfo.setOption(1);
            } else if (mPromptLoginChkBox.isSelected())
            {
                loginInfo = new HYAOLAPUserInfo();
                loginInfo.setOption(2);
            } else if (mDefineLoginChkBox.isSelected())
            {
                loginInfo = new HYAOLAPUserInfo();
                loginInfo.setOption(3);
                loginInfo.setUserName(mUserID);
                loginInfo.setPassword(mPwd);
            }
            return loginInfo;
        }

        /**
         * Resets to no visible choice and empty credentials, then selects the radio matching
         * info's option. Any option other than 1, 2 or 3 leaves all three visible radios
         * deselected, since the hidden one stays chosen. The name and password labels and the
         * change-login button are enabled only for option 3.
         */
        public void setLoginInfo(HYAOLAPUserInfo info)
        {
            mDummyChkBox.setSelected(true);
            setUsernamePwdEnabled(false);
            mUserID = "";
            mPwd = "";
            // The resource strings are used as MessageFormat patterns with the value as argument;
            // here both are filled with empty text.
            mUserIDLbl.setText(MessageFormat.format(res.getString("UserID"), mUserID));
            mPwdLbl.setText(MessageFormat.format(res.getString("Password"), mPwd));

            if (info != null)
            {
                mAnalyzerLoginChkBox.setSelected(info.getOption() == 1);
                mPromptLoginChkBox.setSelected(info.getOption() == 2);
                mDefineLoginChkBox.setSelected(info.getOption() == 3);
                if (mDefineLoginChkBox.isSelected())
                {
                    mUserID = info.getUserName();
                    mPwd = info.getPassword();
                    mUserIDLbl.setText(MessageFormat.format(res.getString("UserID"), mUserID));
                    // Show the password masked, one '*' per character
                    StringBuffer sb = new StringBuffer();
                    for (int i=0; i<mPwd.length(); i++) sb.append('*');
                    mPwdLbl.setText(MessageFormat.format(res.getString("Password"), sb.toString()));
                }
                setUsernamePwdEnabled(mDefineLoginChkBox.isSelected());
            }
        }
    }


    /**
     * Four radios for the permission strings Read, Update, Delete and Creator, the last labelled
     * Owner, plus a radio in the same group that is never laid out and is selected to show no
     * choice.
     */
    public class ReportGroupPermPanel extends JPanel
    {
        GridBagLayout gridBagLayout2;
        JRadioButton mOwnerPermChkBox;
        JRadioButton mDeletePermChkBox;
        JRadioButton mUpdatePermChkBox;
        JRadioButton mReadPermChkBox;
        JRadioButton mDummyPermChkBox;
        TitledBorder titledBorder1;
        ButtonGroup mButtonGrp;

        ReportGroupPermPanel()
        {
            gridBagLayout2 = new GridBagLayout();
            mOwnerPermChkBox = new JRadioButton();
            mDeletePermChkBox = new JRadioButton();
            mUpdatePermChkBox = new JRadioButton();
            mReadPermChkBox = new JRadioButton();
            mDummyPermChkBox = new JRadioButton();
            mButtonGrp = new ButtonGroup();
            try
            {
                jbInit();
            } catch (Exception ex)
            {
                HYAUtil.logException(ex);
            }
        }

        private void jbInit() throws Exception
        {
            mButtonGrp.add(mOwnerPermChkBox);
            mButtonGrp.add(mDeletePermChkBox);
            mButtonGrp.add(mUpdatePermChkBox);
            mButtonGrp.add(mReadPermChkBox);
            mButtonGrp.add(mDummyPermChkBox);

            titledBorder1 = new TitledBorder(BorderFactory.
                    createEtchedBorder(Color.white, new Color(148, 145, 140)),
                    res.getString("DefaultPermission"));
            setLayout(gridBagLayout2);
            mDeletePermChkBox.setText(res.getString("Delete"));
            mUpdatePermChkBox.setText(res.getString("Update"));
            mReadPermChkBox.setText(res.getString("Read"));
            mOwnerPermChkBox.setText(res.getString("Owner"));
            setBorder(titledBorder1);
            add(mReadPermChkBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));
            add(mUpdatePermChkBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));
            add(mDeletePermChkBox, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));
            add(mOwnerPermChkBox, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));

            mOwnerPermChkBox.setName("name_mOwnerPermChkBox");
            mDeletePermChkBox.setName("name_mDeletePermChkBox");
            mUpdatePermChkBox.setName("name_mUpdatePermChkBox");
            mReadPermChkBox.setName("name_mReadPermChkBox");
            mDummyPermChkBox.setName("name_mDummyPermChkBox");
        }

        /**
         * Checks the radios in a fixed order and returns null when only the hidden radio is
         * selected.
         */
        public String getPermission()
        {
            String perm = null;
            if (mDeletePermChkBox.isSelected())
            {
                perm = "Delete";
            } else if (mUpdatePermChkBox.isSelected())
            {
                perm = "Update";
            } else if (mReadPermChkBox.isSelected())
            {
                perm = "Read";
            } else if (mOwnerPermChkBox.isSelected())
            {
                perm = "Creator";
            }
            return perm;
        }

        /**
         * Overrides JPanel.setEnabled to toggle only the four visible radios, leaving the panel's
         * own enabled flag as it is.
         */
        public void setEnabled(boolean enabled)
        {
            mDeletePermChkBox.setEnabled(enabled);
            mUpdatePermChkBox.setEnabled(enabled);
            mReadPermChkBox.setEnabled(enabled);
            mOwnerPermChkBox.setEnabled(enabled);
        }

        /**
         * Null or an unrecognised string leaves only the hidden radio selected, so no permission
         * shows.
         */
        public void setPermission(String permission)
        {
            mDummyPermChkBox.setSelected(true);
            if (permission != null)
            {
                if (permission.equals("Delete"))
                {
                    mDeletePermChkBox.setSelected(true);
                } else if (permission.equals("Update"))
                {
                    mUpdatePermChkBox.setSelected(true);
                } else if (permission.equals("Read"))
                {
                    mReadPermChkBox.setSelected(true);
                } else if (permission.equals("Creator"))
                {
                    mOwnerPermChkBox.setSelected(true);
                }
            }
        }

    }

    /**
     * Draws the assigned list and, for a user target, styles each entry by how the user holds it.
     * For report group, role and database child types it reads the user's list with true and with
     * false: an entry in both is drawn bold, an entry only in the false list italic, any other
     * entry in the default font. Database entries also get one icon when isPersonal is true and
     * another otherwise.
     */
    public class IconListCellRenderer extends DefaultListCellRenderer
    {
        Icon personalIcon;
        Icon globalIcon;

        public IconListCellRenderer()
        {
            personalIcon = AnalyzerResource.res.getIcon("IP_PERSONAL_DATABASE");
            globalIcon = AnalyzerResource.res.getIcon("IP_DATABASE");
        }

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean selected, boolean focus)
        {
            // DefaultListCellRenderer resets font and icon on every call, so the styles set below
            // do not carry over to the next row drawn with the same label.
            Component defaultCmp = super.getListCellRendererComponent(list, value, index, selected,
                               focus);
            if (defaultCmp instanceof  JLabel && isUserLeft() && mChildType != null)
            {
                JLabel cmp = (JLabel) defaultCmp;
                HYAUser u = (HYAUser) mTarget;
                HYAAdminObject[] grplist = new HYAAdminObject[0];
                HYAAdminObject[] grplist2 = new HYAAdminObject[0];
                boolean selectedFlag = false;
                boolean availFlag = false;
                try
                {
                    // These use the subtype tests, and the user's lists are fetched again each
                    // time a row is drawn.
                    if (isReportGroupRight())
                    {
                        grplist = u.getReportGroups(true);
                        grplist2 = u.getReportGroups(false);
                    }
                    if (isRoleRight())
                    {
                        grplist = u.getRoles(true);
                        grplist2 = u.getRoles(false);
                    }
                    if (isDatabaseRight())
                    {
                        grplist = u.getDatabases(true);
                        grplist2 = u.getDatabases(false);
                        HYAOLAPDatabase db = (HYAOLAPDatabase)value;
                        if (db.isPersonal()) cmp.setIcon(personalIcon);
                        else cmp.setIcon(globalIcon);
                    }

                    for (int i = 0; i < grplist.length; i++)
                    {
                        if(grplist[i].equals(value))
                        {
                            selectedFlag = true;
                            break;
                        }
                    }

                    for (int i = 0; i < grplist2.length; i++)
                    {
                        if(grplist2[i].equals(value))
                        {
                            availFlag = true;
                            break;
                        }
                    }
                    Font oldFont = cmp.getFont();
                    if (selectedFlag && availFlag)
                    {
                        cmp.setFont(new Font(oldFont.getName(), Font.BOLD, oldFont.getSize()));
                        return cmp;
                    }
                    if (availFlag)
                    {
                        cmp.setFont(new Font(oldFont.getName(), Font.ITALIC, oldFont.getSize()));
                        return cmp;
                    }
                }
                catch (HYAException ex) {}
            }
            return defaultCmp;
        }
    }

    /**
     * Logs a server error and shows its message to the user.
     */
    private void showError(HYAException ex)
    {
        HYAUtil.logException(ex);
        HYADialogFactory.showErrorDialog(null, this, ex.getMessage(), "");
    }

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Class objects for the five item types, shared by all instances and filled on first use by
     * the ...Right and ...Right2 checks.
     */
    static Class reportGrpClass;
    static Class userGroupClass;
    static Class userClass;
    static Class databaseClass;
    static Class roleClass;

}
