/*
 * Lets an administrator edit which objects of one kind (the child type, a Class) are assigned to a
 * single target object, using an "available" list and an "assigned" list with arrow buttons
 * between them. The target's runtime class (bq, cd, i, cc or ef) and the child type together pick
 * which of the target's load, add, remove and permission methods are called. populateLists fills
 * both lists from the server-backed objects. The add and remove buttons call the target's add or
 * remove method for each selected entry and move it between the two list models. Selection
 * listeners keep the buttons and an optional permission subpanel in sync: a DefaultPermPanel of
 * permission strings or a LoginPermPanel of ConnectionSettings. setTarget and setChildType empty
 * both lists, so populateLists must be called again after either one.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.CalculationScriptOption;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.LoginInfo;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.LoginEntryPanel;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.bq;
import com.brinera.analyzer.usersession_base.cc;
import com.brinera.analyzer.usersession_base.cd;
import com.brinera.analyzer.usersession_base.ef;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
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

/**
 * Entries are moved between the two list models as the same object instances, so removeElement and
 * contains depend on the entries' equals. The two selection listeners clear each other's list, so
 * in normal use only one list has a selection at a time, and the permission subpanel acts on
 * whichever list that is.
 */
public class AssignmentPanel extends JPanel {
    //GUI Variables
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel mAvailLbl = new JLabel();
    JLabel mAssignedLbl = new JLabel();
    JScrollPane mAvailScrollPane = new JScrollPane();
    JScrollPane mAssignedScrollPane = new JScrollPane();
    JList mAvailList = new JList();
    JList mAssignedList = new JList();
    /**
     * Holds a DefaultPermPanel, a LoginPermPanel or null. It sits at grid row 4 under the lists,
     * and setTarget and setChildType replace or remove it whenever the target and child
     * combination changes.
     */
    JPanel mPermPanel;
    JButton mSetAliasBtn = new JButton();
    JButton mAddBtn = new JButton();
    JButton mRemoveBtn = new JButton();
    /**
     * Only the runtime class of this object matters for branching: each is*Target test is an
     * instanceof check, and the casts in the add, remove and permission code follow from those
     * checks.
     */
    Object mTarget;
    /**
     * Compared in both directions with isAssignableFrom: the childIs* tests need the child type to
     * be a subtype of a known class, while the childSuperOf* tests need it to be a supertype.
     */
    Class mChildType;
    DefaultListModel mAvailListModel;
    DefaultListModel mAssignedListModel;
    /**
     * The permission preselected for new assignments when entries in the available list are
     * selected. It is changed only by applyReportGroupPerm, and only while the available list has
     * a selection.
     */
    String mDefaultReportGrpPerm = "Read";
    /**
     * Created lazily by getDefaultDBLogin. It is the login setting proposed for new ef/bq
     * assignments, and applyPermission changes it in place.
     */
    ConnectionSettings mDefaultDBLogin;
    /**
     * Cache from an ef id, stored as an Integer key, to its list of alias table names. A list is
     * stored only after a fetch has succeeded, so a failed or cancelled load is retried on the
     * next alias request.
     */
    HashMap mAliasTableMap = new HashMap();
    /**
     * True only after populateLists has run to its end. setTarget, setChildType and clearLists
     * reset it, so a caller can check isChildrenPopulated to decide whether the lists need
     * loading.
     */
    boolean mChildrenPopulated;
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.addRemovePanelBundle);

    /**
     * The steps run in a fixed order: the layout is built first, then both list models are
     * created, and setTarget runs last because it clears those models. Any exception during
     * construction is only logged, so the panel can end up partly set up.
     */
    public AssignmentPanel(Object target, Class childType) {
        try {
            mTarget = target;
            mChildType = childType;

            initLayout();

            // Both viewports get the same preferred size, so the two list columns start out
            // equally wide; their GridBag weights of 1.0 share any extra space between them.
            mAvailScrollPane.getViewport().setPreferredSize(new Dimension(150, 50));
            mAssignedScrollPane.getViewport().setPreferredSize(new Dimension(150, 50));

            mAvailListModel = new AssignmentListModel();
            mAssignedListModel = new AssignmentListModel();
            mAvailList.setModel(mAvailListModel);
            mAssignedList.setModel(mAssignedListModel);

            // This renderer only changes anything for a bq target. An entry found in both the true
            // and false lists is drawn bold, one found only in the false list italic, and any
            // other entry in the list font. On HYAException the cell is returned with
            // whatever was set before the failure.
            mAssignedList.setCellRenderer(new DefaultListCellRenderer() {
                // The two icons are loaded once per renderer and used only when the child type is
                // ef; the ef value's isPersonal flag picks which one is shown.
                Icon personalIcon = LocalizedResources.instance.getIcon("IP_PERSONAL_DATABASE");
                Icon globalIcon = LocalizedResources.instance.getIcon("IP_DATABASE");

                public Component getListCellRendererComponent(JList list,
                        Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The superclass sets the text, colours and font for the value. The code below
                    // only changes the font or the icon of the label it returns.
                    Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                    // When the target is not a bq, or the child type is null, every cell is drawn
                    // with the default rendering.
                    if (comp instanceof JLabel && isUserTarget() && mChildType != null) {
                        JLabel label = (JLabel) comp;
                        bq tmpUser = (bq) mTarget;

                        // Both arrays start empty, so for a child type that none of the three
                        // checks below matches, isInherit and isDirect stay false and the font is
                        // left as it is.
                        HYAAdminObject[] inherit = new HYAAdminObject[0];
                        HYAAdminObject[] direct = new HYAAdminObject[0];
                        boolean isInherit = false;
                        boolean isDirect = false;
                        try {
                            if (childIsObject()) {
                                inherit = tmpUser.getReportGroups(true);
                                direct = tmpUser.getReportGroups(false);
                            }
                            if (childIsRole()) {
                                inherit = tmpUser.getRoles(true);
                                direct = tmpUser.getRoles(false);
                            }
                            if (childIsLogin()) {
                                inherit = tmpUser.getDatabases(true);
                                direct = tmpUser.getDatabases(false);

                                // In the ef-child case every entry in the assigned list is cast to
                                // ef, so every cell value must be one.
                                if (((ef) value).isPersonal()) {
                                    label.setIcon(personalIcon);
                                } else {
                                    label.setIcon(globalIcon);
                                }
                            }

                            // Membership is tested with equals against the value the list holds,
                            // the same equality the list models rely on.
                            for (int i = 0; i < inherit.length; i++) {
                                if (inherit[i].equals(value)) {
                                    isInherit = true;
                                    break;
                                }
                            }
                            // Check the direct
                            for (int i = 0; i < direct.length; i++) {
                                if (direct[i].equals(value)) {
                                    isDirect = true;
                                    break;
                                }
                            }

                            Font origFont = label.getFont();
                            if (isInherit && isDirect) {
                                label.setFont(new Font(origFont.getName(), Font.BOLD, origFont.getSize()));
                            } else if (isDirect) {
                                label.setFont(new Font(origFont.getName(), Font.ITALIC, origFont.getSize()));
                            }
                        } catch (HYAException ex1) {
                            return comp;
                        }
                    }
                    return comp;
                }
            });

            setTarget(target);
            // mChildType already holds childType, so this call returns at its first check. The
            // permission panel setup therefore comes from setTarget alone.
            setChildType(childType);
        } catch (Exception ex) {
            // Construction errors are logged and not rethrown, so a caller always gets a panel
            // object back.
            HYAUtil.logException(ex);
        }
    }

    // Return true if the target is a user
    private boolean isUserTarget() {
        return mTarget instanceof bq;
    }

    // Return true if the target is a user group
    private boolean isGroupTarget() {
        return mTarget instanceof cd;
    }

    // Return true if the target is a report group
    private boolean isObjectTarget() {
        return mTarget instanceof com.brinera.analyzer.usersession_base.i;
    }

    // Return true if the target is a database login
    private boolean isLoginTarget() {
        return mTarget instanceof ef;
    }

    /**
     * True when the target is a cc instance.
     */
    private boolean isRoleTarget() {
        return mTarget instanceof cc;
    }

    /**
     * Both subpanel checks return false when mPermPanel is null, because instanceof on null yields
     * false. Code that guards on them therefore skips the subpanel when there is none.
     */
    private boolean isDefaultPermPanel() {
        return mPermPanel instanceof DefaultPermPanel;
    }

    private boolean isLoginPermPanel() {
        return mPermPanel instanceof LoginPermPanel;
    }

    // Return true if selected child type is com.brinera.analyzer.usersession_base.i
    private boolean childIsObject() {
        // The Class is looked up once and stored in a static field that all panels share. The
        // check passes when mChildType is i or a subtype of it. For example, with mChildType set
        // to Object.class this returns false, while childSuperOfObject returns true.
        return (AssignmentPanel.objectTypeClass == null ? (AssignmentPanel.objectTypeClass = classForName("com.brinera.analyzer.usersession_base.i")) : AssignmentPanel.objectTypeClass).isAssignableFrom(mChildType);
    }

    // Return true if selected child type is com.brinera.analyzer.usersession_base.cd
    private boolean childIsGroup() {
        return (AssignmentPanel.groupClass == null ? (AssignmentPanel.groupClass = classForName("com.brinera.analyzer.usersession_base.cd")) : AssignmentPanel.groupClass).isAssignableFrom(mChildType);
    }

    // Return true if selected child type is com.brinera.analyzer.usersession_base.bq
    private boolean childIsUser() {
        return (AssignmentPanel.userClass == null ? (AssignmentPanel.userClass = classForName("com.brinera.analyzer.usersession_base.bq")) : AssignmentPanel.userClass).isAssignableFrom(mChildType);
    }

    // Return true if selected child type is com.brinera.analyzer.usersession_base.ef
    private boolean childIsLogin() {
        return (AssignmentPanel.loginClass == null ? (AssignmentPanel.loginClass = classForName("com.brinera.analyzer.usersession_base.ef")) : AssignmentPanel.loginClass).isAssignableFrom(mChildType);
    }

    /**
     * True when mChildType is cc or a subtype of it. The cc Class is cached in roleClass on first
     * use.
     */
    private boolean childIsRole() {
        return (AssignmentPanel.roleClass == null ? (AssignmentPanel.roleClass = classForName("com.brinera.analyzer.usersession_base.cc")) : AssignmentPanel.roleClass).isAssignableFrom(mChildType);
    }

    // Return true if selected child type is superclass of com.brinera.analyzer.usersession_base.i
    private boolean childSuperOfObject() {
        // The mirror test of childIsObject: it passes when i can be assigned to mChildType, so a
        // broad child type such as Object.class passes every childSuperOf* check. Where these
        // checks are chained, the first branch in the chain therefore wins.
        return mChildType.isAssignableFrom(AssignmentPanel.objectTypeClass == null ? (AssignmentPanel.objectTypeClass = classForName("com.brinera.analyzer.usersession_base.i")) : AssignmentPanel.objectTypeClass);
    }

    // Return true if selected child type is superclass of com.brinera.analyzer.usersession_base.cd
    private boolean childSuperOfGroup() {
        return mChildType.isAssignableFrom(AssignmentPanel.groupClass == null ? (AssignmentPanel.groupClass = classForName("com.brinera.analyzer.usersession_base.cd")) : AssignmentPanel.groupClass);
    }

    // Return true if selected child type is superclass of com.brinera.analyzer.usersession_base.bq
    private boolean childSuperOfUser() {
        return mChildType.isAssignableFrom(AssignmentPanel.userClass == null ? (AssignmentPanel.userClass = classForName("com.brinera.analyzer.usersession_base.bq")) : AssignmentPanel.userClass);
    }

    // Return true if selected child type is superclass of com.brinera.analyzer.usersession_base.ef
    private boolean childSuperOfLogin() {
        return mChildType.isAssignableFrom(AssignmentPanel.loginClass == null ? (AssignmentPanel.loginClass = classForName("com.brinera.analyzer.usersession_base.ef")) : AssignmentPanel.loginClass);
    }

    /**
     * True when cc can be assigned to mChildType, using the same cached roleClass as childIsRole.
     */
    private boolean childSuperOfRole() {
        return mChildType.isAssignableFrom(AssignmentPanel.roleClass == null ? (AssignmentPanel.roleClass = classForName("com.brinera.analyzer.usersession_base.cc")) : AssignmentPanel.roleClass);
    }


    /**
     * Lets the administrator pick an alias table for each selected assigned entry, for the two
     * ef/bq pairings. With a bq target, a separate dialog is shown for each selected ef. With an
     * ef target, one dialog's choice is written to every selected bq. Any exception not caught
     * inside shows an error dialog and skips the remaining entries. Choices already applied to
     * earlier entries are kept.
     */
    private void setAliasForSelected() {
        // The target is cast to HYAAdminObject to get the client session, which serves every
        // server call below.
        HYACSBaseSession client = ((HYAAdminObject) this.mTarget).getClientSession();
        try {
            Object[] children = mAssignedList.getSelectedValues();
            DatabaseInfo dbInfo = null;
            ConnectionSettings loginSetting = null;
            List aliasList = null;

            // Alias table lists are cached per database id. A missing list is
            // fetched from the server, asking for a login when needed.
            int toLoadList = 1;
            // toLoadList becomes 0 only for a bq target with an ef child type. Every other
            // combination, ef target with bq child included, takes the else branch, which casts
            // the target to ef.
            if (isUserTarget() && childIsLogin()) {
                toLoadList = 0;
            } else if (isLoginTarget() && childIsUser()) {
                toLoadList = 1;
            }

            if (toLoadList == 0) {
                bq tmpUser = (bq) this.mTarget;
                for (int i = 0; i < children.length; i++) {
                    // Assume the children are login type
                    ef tmpLogin = (ef) children[i];
                    // The cache key is built from the id with new Integer, so lookups match by the
                    // Integer's value and not by identity.
                    aliasList = (List) mAliasTableMap.get(new Integer(tmpLogin.getId()));
                    if (aliasList == null) {
                        // Load the login settings of the database.
                        dbInfo = client.getDatabaseInfo(null, Integer.toString(tmpLogin.getId()));
                        loginSetting = new ConnectionSettings();
                        // The login settings come from the XML stored in the database info, and
                        // later steps change that XML in place.
                        loginSetting.objectFromXML(dbInfo.getLoginXml());
                        // For login type 1 the current session user's name and password are copied
                        // into the settings. They are written back into dbInfo's login XML because
                        // getAliasTables is passed dbInfo, not loginSetting.
                        if (loginSetting.getLoginType() == 1) {
                            // preload
                            HYASecUser loginUser = client.getUserSession().getCurrentUser();

                            loginSetting.setUserId(loginUser.getUserName());
                            loginSetting.setPassword(loginUser.getPassword());
                            dbInfo.setLoginXml(loginSetting.objectToXMLString());
                        }
                        // Any type other than 2 tries the server straight away. A null or empty
                        // result becomes a one-entry list ["Default"], so a successful fetch
                        // always gives at least one choice.
                        if (loginSetting.getLoginType() != 2) {
                            // Get the tableAlias list from server
                            try {
                                aliasList = client.getAliasTables(null, dbInfo);
                                if (aliasList == null) aliasList = new ArrayList();
                                if (aliasList.size() == 0) aliasList.add("Default");
                            } catch (Exception ex) {
                                // Get tableAlias failed. Change the login type to ask user
                                loginSetting.setLoginType(2);
                                dbInfo.setLoginXml(loginSetting.objectToXMLString());
                            }
                        }
                        // The type can be 2 either from the stored XML or because the first fetch
                        // failed just above. If the login dialog is cancelled, result is null,
                        // aliasList stays null, nothing is cached and no alias dialog is shown.
                        if (loginSetting.getLoginType() == 2) {
                            // Popup enter login dialog
                            LoginInfo result = DialogFactory.showDbLoginDialog(
                                    null, null, "", "", false, res.getString("Login") + " " + dbInfo.getName(),
                                    dbInfo.getServerName());
                            if (result != null) {
                                loginSetting.setUserId(result.getUserName());
                                loginSetting.setPassword(result.getPassword());
                                dbInfo.setLoginXml(loginSetting.objectToXMLString());
                                try {
                                    aliasList = client.getAliasTables(null, dbInfo);
                                    if (aliasList == null) aliasList = new ArrayList();
                                    if (aliasList.size() == 0) aliasList.add("Default");
                                } catch (Exception ex1) {
                                    // A failure on the second fetch is reported here, and
                                    // aliasList keeps its null value, so this entry is skipped.
                                    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null,
                                            res.getString("Error_Setting_Alias"), ex1);
                                }
                            }
                        }
                        // Only lists that were actually obtained are cached.
                        if (aliasList != null) {
                            mAliasTableMap.put(new Integer(tmpLogin.getId()), aliasList);
                        }
                    }
                    if (aliasList != null) {
                        // indexOf gives -1 when the stored alias is not in the list, and an empty
                        // stored alias is mapped to the position of "Default". Example with
                        // ["Default", "A2"]: stored "" gives 0, "A2" gives 1, and "X" gives -1.
                        int aliasIndex = aliasList.indexOf(tmpUser.getDatabaseLogin(tmpLogin).getAliasTable());
                        if (tmpUser.getDatabaseLogin(tmpLogin).getAliasTable().length() == 0) {
                            aliasIndex = aliasList.indexOf("Default");
                        }
                        HYAGenericAppDialog dialog = DialogFactory.createMemberListChoiceDialog(
                                null,
                                aliasList,
                                aliasIndex,
                                res.getString("Set_Alias_Table"),
                                res.getString("Select_Alias_Table"));
                        dialog.show();
                        if (dialog.wasSuccessful()) {
                            // The dialog's value is read as a CalculationScriptOption, and only
                            // its selected index is used.
                            CalculationScriptOption opt = (CalculationScriptOption) dialog.getValue();
                            int tableSel = opt.getSelectedIndex();
                            // Set the alias if not DEFAULT
                            String tmpAlias = tableSel > 0 ? (String) aliasList.get(tableSel) : "";
                            // The settings are read, changed and then passed back through
                            // setDatabaseLogin, so the change goes through the bq object's own
                            // setter.
                            ConnectionSettings settings = tmpUser.getDatabaseLogin(tmpLogin);
                            settings.setAliasTable(tmpAlias);
                            tmpUser.setDatabaseLogin(tmpLogin, settings);
                        }
                        // The dialog is disposed whether it was accepted or cancelled.
                        dialog.dispose();
                    }
                }
            } else {
                // The target is a database; the chosen alias table is applied
                // to all selected users.
                ef tmpLogin = (ef) this.mTarget;
                // The same load-or-prompt sequence as the bq-target branch, keyed by the target
                // ef's id, so one fetched list serves every selected bq.
                aliasList = (List) mAliasTableMap.get(new Integer(tmpLogin.getId()));
                if (aliasList == null) {
                    // Load the login settings of the database.
                    dbInfo = client.getDatabaseInfo(null, Integer.toString(tmpLogin.getId()));
                    loginSetting = new ConnectionSettings();
                    loginSetting.objectFromXML(dbInfo.getLoginXml());
                    if (loginSetting.getLoginType() == 1) {
                        // preload
                        HYASecUser loginUser = client.getUserSession().getCurrentUser();
                        loginSetting.setUserId(loginUser.getUserName());
                        loginSetting.setPassword(loginUser.getPassword());
                        dbInfo.setLoginXml(loginSetting.objectToXMLString());
                    }
                    if (loginSetting.getLoginType() != 2) {
                        // Get the tableAlias list from server
                        try {
                            aliasList = client.getAliasTables(null, dbInfo);
                            if (aliasList == null) aliasList = new ArrayList();
                            if (aliasList.size() == 0) aliasList.add("Default");
                        } catch (Exception ex) {
                            // Get tableAlias failed. Change the login type to ask user
                            loginSetting.setLoginType(2);
                            dbInfo.setLoginXml(loginSetting.objectToXMLString());
                        }
                    }
                    // The reason to check login type again is the type might change
                    // to ask_user if cannot get the alias table the first time when the type is global
                    if (loginSetting.getLoginType() == 2) {
                        // Popup enter login dialog
                        LoginInfo result = DialogFactory.showDbLoginDialog(
                                null, null, "", "", false, res.getString("Login") + " " + dbInfo.getName(),
                                dbInfo.getServerName());
                        if (result != null) {
                            loginSetting.setUserId(result.getUserName());
                            loginSetting.setPassword(result.getPassword());
                            dbInfo.setLoginXml(loginSetting.objectToXMLString());
                            try {
                                aliasList = client.getAliasTables(null, dbInfo);
                                if (aliasList == null) aliasList = new ArrayList();
                                if (aliasList.size() == 0) aliasList.add("Default");
                            } catch (Exception ex) {
                                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null,
                                        res.getString("Error_Setting_Alias"), ex);
                            }
                        }
                    }
                    if (aliasList != null) {
                        mAliasTableMap.put(new Integer(tmpLogin.getId()), aliasList);
                    }
                }
                if (aliasList != null) {
                    // With several bq entries selected, "Default" is preselected (-1 if the list
                    // has no "Default"). Only a single selection shows that entry's stored alias.
                    int aliasIndex = aliasList.indexOf("Default");
                    // The current alias is only preselected when a single user is selected
                    if (children.length == 1) {
                        bq tmpUser = (bq) children[0];
                        aliasIndex = aliasList.indexOf(tmpLogin.getUserLogin(tmpUser).getAliasTable());
                        if (tmpLogin.getUserLogin(tmpUser).getAliasTable().length() == 0) {
                            aliasIndex = aliasList.indexOf("Default");
                        }
                    }
                    HYAGenericAppDialog dialog = DialogFactory.createMemberListChoiceDialog(
                            null,
                            aliasList,
                            aliasIndex,
                            res.getString("Set_Alias_Table"),
                            res.getString("Select_Alias_Table"));
                    dialog.show();
                    if (dialog.wasSuccessful()) {
                        CalculationScriptOption opt = (CalculationScriptOption) dialog.getValue();
                        int tableSel = opt.getSelectedIndex();
                        // Set the alias if not DEFAULT
                        String tmpAlias = tableSel > 0 ? (String) aliasList.get(tableSel) : "";
                        // The one chosen alias goes to every selected bq. An exception stops the
                        // loop, and earlier entries keep the new value.
                        for (int i = 0; i < children.length; i++) {
                            bq tmpUser = (bq) children[i];
                            ConnectionSettings settings = tmpLogin.getUserLogin(tmpUser);
                            settings.setAliasTable(tmpAlias);
                            tmpLogin.setUserLogin(tmpUser, settings);
                        }
                    }
                    dialog.dispose();
                }
            }
        } catch (Exception ex) {
            // Failures anywhere in the alias flow, the server lookups included, end here with one
            // error dialog.
            HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Error_Setting_Alias"), ex);
        }
    }

    /**
     * Builds the report-group permission radio panel. Each visible button, when clicked, applies
     * its fixed permission string, the same strings that getSelectedPerm returns.
     * setSelectedPerm(null) selects the hidden dummy button, so the panel starts with nothing
     * visibly chosen.
     */
    private DefaultPermPanel createPermRadioPanel() {
        final DefaultPermPanel permPanel = new DefaultPermPanel();
        permPanel.setSelectedPerm(null);

        // Add change event listeners
        permPanel.mDeletePermChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyReportGroupPerm("Delete");
            }
        });

        permPanel.mOwnerPermChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyReportGroupPerm("Creator");
            }
        });

        permPanel.mReadPermChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyReportGroupPerm("Read");
            }
        });

        permPanel.mUpdatePermChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyReportGroupPerm("Update");
            }
        });
	    return permPanel;
    }

    /**
     * Builds the login option panel and wires each option to applyPermission. Options 1 and 2 pass
     * the panel's current choice on unchanged. The specified-login option and the change button
     * collect a user id and password first, then apply a type-3 setting.
     */
    private LoginPermPanel createLoginPanel() {
        final LoginPermPanel permPanel = new LoginPermPanel();
        permPanel.setLoginPermission(null);

        permPanel.mChangeLoginBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HYAGenericAppDialog loginDlg = null;
                try {
                    // The dialog is seeded with the user id currently shown in the panel. The new
                    // credentials are applied as a fresh type-3 setting.
                    loginDlg = DialogFactory.createAdminChangeDbLoginDialog(
                            null, permPanel.getLoginPermission().getUserId());
                    loginDlg.show();

                    if (loginDlg.wasSuccessful()) {
                        LoginEntryPanel value =
                                (LoginEntryPanel) loginDlg.getValue();
                        ConnectionSettings loginPerm = new ConnectionSettings();
                        loginPerm.setLoginType(3);
                        loginPerm.setPassword(value.getPassword());
                        loginPerm.setUserId(value.getUserId());
                        applyPermission(loginPerm);
                    }
                } catch (HYAException ex1) {
                }
            }
        });

        // A dialog is shown when an assigned entry is selected, or when the default login has an
        // empty user id or password. Otherwise the default credentials are reused. Example: with
        // only available entries selected and a default of "u"/"p", no dialog opens; the default's
        // type becomes 3 and it is applied. On cancel, updatePermPanel puts the panel back to the
        // stored setting.
        permPanel.mDefineLoginChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConnectionSettings perm = getDefaultDBLogin();

                if (mAssignedList.getSelectedIndices().length > 0 ||
                        perm.getPassword().trim().length() == 0 ||
                        perm.getUserId().trim().length() == 0) {
                    HYAGenericAppDialog loginDlg = null;
                    try {
                        loginDlg = DialogFactory.createAdminChangeDbLoginDialog(
                                null, "");
                        loginDlg.show();
                    } catch (HYAException ex1) {
                    }

                    if (loginDlg != null && loginDlg.wasSuccessful()) {
                        LoginEntryPanel value =
                                (LoginEntryPanel) loginDlg.getValue();
                        ConnectionSettings loginPerm = new ConnectionSettings();
                        loginPerm.setLoginType(3);
                        loginPerm.setPassword(value.getPassword());
                        loginPerm.setUserId(value.getUserId());
                        applyPermission(loginPerm);
                    } else {
                        updatePermPanel(permPanel);
                    }
                } else {
                    perm.setLoginType(3);
                    applyPermission(perm);
                }
            }
        });

        // The prompt option passes the panel's selection, a type-2 setting, to applyPermission.
        permPanel.mPromptLoginChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		    		applyPermission(
				    	permPanel.getLoginPermission());
            }
        });

        // The analyzer option passes a type-1 setting to applyPermission in the same way.
        permPanel.mAnalyzerLoginChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyPermission(
                        permPanel.getLoginPermission());
            }
        });
	    return permPanel;
    }

    /**
     * Switches the panel to a new target. Both lists are emptied and must be refilled through
     * populateLists. The existing subpanel is kept and reset if it still fits the new target and
     * child pair, and removed if it does not; a fitting subpanel is then created if none is left.
     * Example: going from a bq target with ef children to a cd target with ef children removes the
     * LoginPermPanel and creates nothing in its place.
     */
    public void setTarget(Object target) {
        mTarget = target;
        mAvailListModel.clear();
        mAssignedListModel.clear();
        mChildrenPopulated = false;

        // The alias button is hidden first and shown again only for the ef/bq pairings handled
        // below.
        mSetAliasBtn.setVisible(false);

        if (mPermPanel != null) {
            if (isDefaultPermPanel()) {
                // A DefaultPermPanel is kept when either side is i. Its owner option is hidden
                // when either side is cd, and it is left cleared and disabled until a selection
                // enables it.
                if (isObjectTarget() || childIsObject()) {
                    ((DefaultPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(!(isGroupTarget() || childIsGroup()));
                    ((DefaultPermPanel)mPermPanel).setSelectedPerm(null);
                    mPermPanel.setEnabled(false);
                } else {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }

            if (isLoginPermPanel()) {
                if ((isLoginTarget() && childIsUser()) ||
                        (isUserTarget() && childIsLogin())) {
                    mSetAliasBtn.setVisible(true);
                    ((LoginPermPanel)mPermPanel).setLoginPermission(null);
                    ((LoginPermPanel)mPermPanel).setLoginOptionsEnabled(false);
                } else {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }
        }

        // A new subpanel is created only when the target and the child type are both set.
        if (mPermPanel == null && mTarget != null && mChildType != null) {
            if (isObjectTarget() || childIsObject()) {
                mPermPanel = createPermRadioPanel();
                if (isGroupTarget() || childIsGroup()) {
                    ((DefaultPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(false);
                }
                mPermPanel.setEnabled(false);
                // Row 4, spanning all three columns, sits under the lists and buttons, which take
                // rows 0 to 3.
                add(mPermPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            }
            if ((isLoginTarget() && childIsUser()) ||
                    (isUserTarget() && childIsLogin())) {
                mPermPanel = createLoginPanel();
		    	mSetAliasBtn.setVisible(true);
                ((LoginPermPanel)mPermPanel).setLoginOptionsEnabled(false);
                add(mPermPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            }
        }
    }

    /**
     * Same reconciliation as setTarget, but for a change of child type. The lists are cleared, so
     * populateLists has to run again afterwards.
     */
    public void setChildType(Class childType) {
        // Assignability in both directions holds only for the same Class, so setting the current
        // type again keeps the lists and subpanel as they are.
        if (mChildType.isAssignableFrom(childType) &&
                childType.isAssignableFrom(mChildType)) return;

        mChildType = childType;
        mAvailListModel.clear();
        mAssignedListModel.clear();
        mChildrenPopulated = false;

        mSetAliasBtn.setVisible(false);

        if (mPermPanel != null) {
            if (isDefaultPermPanel()) {
                if (isObjectTarget() || childIsObject()) {
                    ((DefaultPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(!(isGroupTarget() || childIsGroup()));
                    ((DefaultPermPanel)mPermPanel).setSelectedPerm(null);
                    mPermPanel.setEnabled(false);
                } else {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }

            if (isLoginPermPanel()) {
                if ((isLoginTarget() && childIsUser()) ||
                        (isUserTarget() && childIsLogin())) {
                    ((LoginPermPanel)mPermPanel).setLoginPermission(null);
                    ((LoginPermPanel)mPermPanel).setLoginOptionsEnabled(false);
                } else {
                    remove(mPermPanel);
                    mPermPanel = null;
                }
            }
        }

        if (mPermPanel == null && mTarget!= null && mChildType != null) {
            if (isObjectTarget() || childIsObject()) {
                mPermPanel = createPermRadioPanel();
                if (isGroupTarget() || childIsGroup()) {
                    ((DefaultPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(false);
                }
                mPermPanel.setEnabled(false);
                add(mPermPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            }
            if ((isLoginTarget() && childIsUser()) ||
                    (isUserTarget() && childIsLogin())) {
                mPermPanel = createLoginPanel();
                mSetAliasBtn.setVisible(true);
                ((LoginPermPanel)mPermPanel).setLoginOptionsEnabled(false);
                add(mPermPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            }
        }
    }

    public boolean isChildrenPopulated() {
        return mChildrenPopulated;
    }

    /**
     * Fills both lists for the current target and child type. Assigned entries come from the
     * target's assigned getter; available entries are all loaded objects of that kind minus those
     * already shown. TreeSet sorts the entries, so they must be mutually comparable. Lists are
     * cleared first and the populated flag is set only at the end, so an exception leaves the flag
     * false.
     */
    public void populateLists() throws HYAException {
        clearLists();
        if (mTarget == null) return;

        Set assignedSet = null;
        Set availSet = null;
        if (isUserTarget()) {
            bq user = (bq) mTarget;
            // The childSuperOf* checks are tried in a fixed order, so a child type that is a
            // supertype of several kinds takes the first matching branch.
            if (childSuperOfGroup()) {
                assignedSet = new TreeSet(Arrays.asList(user.getGroups()));
                availSet = new TreeSet(Arrays.asList(cd.loadAll(false, user.getClientSession(), user.getSessionContext())));
                availSet.removeAll(assignedSet);
            } else if (childSuperOfObject()) {
                assignedSet = new TreeSet(Arrays.asList(user.getAssignedReportGroups()));
                availSet = new TreeSet(Arrays.asList(com.brinera.analyzer.usersession_base.i.loadAll(false, user.getClientSession(), user.getSessionContext())));
                // For a bq target (non-cd children), available excludes the getReportGroups(true)
                // result, not just the assigned set. An entry returned by getReportGroups(true)
                // but not by getAssignedReportGroups appears in neither list. Roles and ef entries
                // below follow the same rule.
                availSet.removeAll(Arrays.asList(user.getReportGroups(true)));
            } else if (childSuperOfRole()) {
                assignedSet = new TreeSet(Arrays.asList(user.getAssignedRoles()));
                availSet = new TreeSet(Arrays.asList(cc.loadAll(false, user.getClientSession(), user.getSessionContext())));
                availSet.removeAll(Arrays.asList(user.getRoles(true)));
            } else if (childSuperOfLogin()) {
                assignedSet = new TreeSet(Arrays.asList(user.getAssignedDatabases()));
                availSet = new TreeSet(Arrays.asList(ef.loadAll(false, 2, user.getClientSession(), user.getSessionContext())));
                availSet.removeAll(Arrays.asList(user.getDatabases(true)));
            }
        } else if (isGroupTarget()) {
            cd group = (cd) mTarget;
            if (childSuperOfUser()) {
                assignedSet = new TreeSet(Arrays.asList(group.getUsers()));
                availSet = new TreeSet(Arrays.asList(bq.getAll(false, group.getClientSession(), group.getSessionContext())));
            } else if (childSuperOfObject()) {
                assignedSet = new TreeSet(Arrays.asList(group.getAssignedReportGroups()));
                availSet = new TreeSet(Arrays.asList(com.brinera.analyzer.usersession_base.i.loadAll(false, group.getClientSession(), group.getSessionContext())));
            } else if (childSuperOfRole()) {
                assignedSet = new TreeSet(Arrays.asList(group.getAssignedRoles()));
                availSet = new TreeSet(Arrays.asList(cc.loadAll(false, group.getClientSession(), group.getSessionContext())));
            } else if (childSuperOfLogin()) {
                assignedSet = new TreeSet(Arrays.asList(group.getAssignedDatabases()));
                availSet = new TreeSet(Arrays.asList(ef.loadAll(false, 2, group.getClientSession(), group.getSessionContext())));
            }
            // For the other target kinds, one removeAll after the branch drops the assigned
            // entries from available.
            availSet.removeAll(assignedSet);
        } else if (isObjectTarget()) {
            com.brinera.analyzer.usersession_base.i object = (com.brinera.analyzer.usersession_base.i) mTarget;
            if (childSuperOfUser()) {
                assignedSet = new TreeSet(Arrays.asList(object.getUsers()));
                availSet = new TreeSet(Arrays.asList(bq.getAll(false, object.getClientSession(), object.getSessionContext())));
            } else if (childSuperOfGroup()) {
                assignedSet = new TreeSet(Arrays.asList(object.getGroups()));
                availSet = new TreeSet(Arrays.asList(cd.loadAll(false, object.getClientSession(), object.getSessionContext())));
            }
            availSet.removeAll(assignedSet);
        } else if (isRoleTarget()) {
            cc role = (cc) mTarget;
            if (childSuperOfUser()) {
                assignedSet = new TreeSet(Arrays.asList(role.getUsers()));
                availSet = new TreeSet(Arrays.asList(bq.getAll(false, role.getClientSession(), role.getSessionContext())));
            } else if (childSuperOfGroup()) {
                assignedSet = new TreeSet(Arrays.asList(role.getGroups()));
                availSet = new TreeSet(Arrays.asList(cd.loadAll(false, role.getClientSession(), role.getSessionContext())));
            } else if (mChildType.isAssignableFrom(AssignmentPanel.objTypePermClass == null ? (AssignmentPanel.objTypePermClass = classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")) : AssignmentPanel.objTypePermClass)) {
                assignedSet = new HashSet(Arrays.asList(role.getAssignedPermissions()));
                availSet = new HashSet(Arrays.asList(role.getAllPermissions()));
            }
            availSet.removeAll(assignedSet);
        } else if (isLoginTarget()) {
            ef login = (ef) mTarget;
            if (childSuperOfUser()) {
                assignedSet = new TreeSet(Arrays.asList(login.getUsers()));
                availSet = new TreeSet(Arrays.asList(bq.getAll(false, login.getClientSession(), login.getSessionContext())));
            } else if (childSuperOfGroup()) {
                assignedSet = new TreeSet(Arrays.asList(login.getGroups()));
                availSet = new TreeSet(Arrays.asList(cd.loadAll(false, login.getClientSession(), login.getSessionContext())));
            }
            availSet.removeAll(assignedSet);
        }
        // The models are filled in the sets' iteration order, which is sorted order for TreeSets.
        Iterator it = assignedSet.iterator();
        while (it.hasNext()) {
            mAssignedListModel.addElement(it.next());
        }

        it = availSet.iterator();
        while (it.hasNext()) {
            mAvailListModel.addElement(it.next());
        }

        mChildrenPopulated = true;
    }

    /**
     * Assigns every selected available entry to the target through the add method for that
     * pairing, then moves it to the assigned list. An HYAException stops the loop; entries already
     * handled stay moved, and the add button handler reports the error.
     */
    protected void addSelectedToAssigned() throws HYAException {
        Object[] children = mAvailList.getSelectedValues();
        for (int i=0; i<children.length; i++) {
            if (isUserTarget()) {
                bq user = (bq) mTarget;
                if (childSuperOfGroup()) {
                    user.addGroup((cd) children[i]);
                } else if (childSuperOfObject()) {
                    // The permission is read from the radio panel at the time of the click. When
                    // available entries are selected it has been preset to mDefaultReportGrpPerm,
                    // and it is null if no visible option is selected.
                    user.addReportGroup((com.brinera.analyzer.usersession_base.i) children[i], ((DefaultPermPanel)mPermPanel).getSelectedPerm());
                } else if (childSuperOfRole()) {
                    user.addRole((cc) children[i]);
                } else if (childSuperOfLogin()) {
                    LoginPermPanel panel = (LoginPermPanel)mPermPanel;
                    user.addDatabase((ef) children[i],
                        panel.getLoginPermission());
                }
            } else if (isGroupTarget()) {
                cd group = (cd)mTarget;
                if (childSuperOfUser()) {
                    group.addUser((bq) children[i]);
                } else if (childSuperOfObject()) {
                    group.addReportGroup((com.brinera.analyzer.usersession_base.i) children[i],
                            ((DefaultPermPanel)mPermPanel).getSelectedPerm());
                } else if (childSuperOfRole()) {
                    group.addRole((cc) children[i]);
                } else if (childSuperOfLogin()) {
                    // For a cd target, an ef is added with null settings; no login panel is used
                    // for this pairing.
                    group.addDatabase((ef) children[i], null);
                }
            } else if (isObjectTarget()) {
                com.brinera.analyzer.usersession_base.i object = (com.brinera.analyzer.usersession_base.i) mTarget;
                if (childSuperOfUser()) {
                    object.addUser((bq) children[i],
                            ((DefaultPermPanel)mPermPanel).getSelectedPerm());
                } else if (childSuperOfGroup()) {
                    object.addGroup((cd) children[i],
                            ((DefaultPermPanel)mPermPanel).getSelectedPerm());
                }
            } else if (isRoleTarget()) {
                cc role = (cc) mTarget;
                if (childSuperOfUser()) {
                    role.addUser((bq) children[i]);
                } else if (childSuperOfGroup()) {
                    role.addGroup((cd) children[i]);
                } else if (mChildType.isAssignableFrom(AssignmentPanel.objTypePermClass == null ? (AssignmentPanel.objTypePermClass = classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")) : AssignmentPanel.objTypePermClass)) {
                    role.addPermission((HYASecObjTypePerm) children[i]);
                }
            } else if (isLoginTarget()) {
                ef login = (ef) mTarget;
                if (childSuperOfUser()) {
                    LoginPermPanel panel = (LoginPermPanel)mPermPanel;
                    login.addUser((bq) children[i], panel.getLoginPermission());
                } else if (childSuperOfGroup()) {
                    login.addGroup((cd) children[i]);
                }
            }

            // An entry already present in the assigned model is not added twice. The repaint lets
            // the renderer restyle it with its new state.
            mAvailListModel.removeElement(children[i]);
            if (!mAssignedListModel.contains(children[i])) {
                mAssignedListModel.addElement(children[i]);
            } else {
                mAssignedList.repaint();
            }
        }

        // After adding, the subpanel is cleared and disabled, because the moved entries are no
        // longer selected in either list.
        if (isLoginPermPanel()) {
            ((LoginPermPanel) mPermPanel).setLoginPermission(null);
            ((LoginPermPanel) mPermPanel).setLoginOptionsEnabled(false);
        } else if (isDefaultPermPanel()) {
            ((DefaultPermPanel) mPermPanel).setSelectedPerm(null);
            mPermPanel.setEnabled(false);
        }
	}

    /**
     * Unassigns each selected assigned entry and, unless a rule blocks it, shows it as available
     * again. Certain fixed name pairs are refused with an info dialog and left in place. An
     * HYAException stops the loop, and earlier entries stay changed.
     */
    protected void removeSelectedFromAssigned() throws HYAException {
        Object[] children = mAssignedList.getSelectedValues();
        for (int i=0; i<children.length; i++) {
            if (isUserTarget()) {
                bq user = (bq) mTarget;
                if (childSuperOfGroup()) {
                    cd group = (cd)children[i];
                    // A bq whose login id is "Administrator" cannot be taken out of the cd named
                    // "Administrators". The names are compared literally and case-sensitively.
                    if (user.getLoginId().equals("Administrator") && group.getName().equals("Administrators")) {
                        HYADialogFactory.showInfoDialog(null, this, res.getString("AdminMustBeInGrp"), res.getString("Analyzer_Title"));
                    } else {
                        user.removeGroup(group);
                        mAvailListModel.addElement(children[i]);
                        mAssignedListModel.removeElement(children[i]);
                    }
                } else if (childSuperOfObject()) {
                    // For a bq target, the entry is always added to available. It leaves the
                    // assigned list only when getReportGroups(false) no longer contains it;
                    // otherwise it stays and is repainted, so it is then shown in both lists.
                    // Roles and ef entries below work the same way.
                    user.removeReportGroup((com.brinera.analyzer.usersession_base.i) children[i]);
                    mAvailListModel.addElement(children[i]);
                    if (!Arrays.asList(user.getReportGroups(false)).contains(children[i])) {
                        mAssignedListModel.removeElement(children[i]);
                    } else {
                        mAssignedList.repaint();
                    }
                } else if (childSuperOfRole()) {
                    user.removeRole((cc) children[i]);
                    mAvailListModel.addElement(children[i]);
                    if (!Arrays.asList(user.getRoles(false)).contains(children[i])) {
                        mAssignedListModel.removeElement(children[i]);
                    } else {
                        mAssignedList.repaint();
                    }
                } else if (childSuperOfLogin()) {
                    user.removeDatabase((ef) children[i]);
                    mAvailListModel.addElement(children[i]);
                    if (!Arrays.asList(user.getDatabases(false)).contains(children[i])) {
                        mAssignedListModel.removeElement(children[i]);
                    } else {
                        mAssignedList.repaint();
                    }
                }
            } else if (isGroupTarget()) {
                // canRemove is cleared only by the two guarded cases, so all other removals are
                // mirrored in both list models.
                boolean canRemove = true;
                cd group = (cd)mTarget;
                if (childSuperOfUser()) {
                    bq user = (bq)children[i];
                    if (user.getLoginId().equals("Administrator") && group.getName().equals("Administrators")) {
                        canRemove = false;
                        HYADialogFactory.showInfoDialog(null, this, res.getString("AdminMustBeInGrp"), res.getString("Analyzer_Title"));
                    } else {
                        group.removeUser(user);
                    }
                } else if (childSuperOfObject()) {
                    group.removeReportGroup((com.brinera.analyzer.usersession_base.i) children[i]);
                } else if (childSuperOfRole()) {
                    cc role = (cc) children[i];
                    // The cc named "Administrator" cannot be removed from the cd named
                    // "Administrators". The cc-target branch below refuses the same pair from the
                    // other side.
                    if (group.getName().equals("Administrators") && role.getName().equals("Administrator")) {
                        canRemove = false;
                        HYADialogFactory.showInfoDialog(null, this, res.getString("GrpMustHaveRole"), res.getString("Analyzer_Title"));
                    } else {
                        group.removeRole((cc) children[i]);
                    }
                } else if (childSuperOfLogin()) {
                    group.removeDatabase((ef) children[i]);
                }
                if (canRemove) {
                    mAvailListModel.addElement(children[i]);
                    mAssignedListModel.removeElement(children[i]);
                }
            } else if (isObjectTarget()) {
                com.brinera.analyzer.usersession_base.i object = (com.brinera.analyzer.usersession_base.i) mTarget;
                if (childSuperOfUser()) {
                    object.removeUser((bq) children[i]);
                } else if (childSuperOfGroup()) {
                    object.removeGroup((cd) children[i]);
                }
                mAvailListModel.addElement(children[i]);
                mAssignedListModel.removeElement(children[i]);
            } else if (isRoleTarget()) {
                cc role = (cc) mTarget;
                boolean canRemove = true;
                if (childSuperOfUser()) {
                    role.removeUser((bq) children[i]);
                } else if (childSuperOfGroup()) {
                    cd group = (cd) children[i];
                    if (group.getName().equals("Administrators") && role.getName().equals("Administrator")) {
                        canRemove = false;
                        HYADialogFactory.showInfoDialog(null, this, res.getString("GrpMustHaveRole"), res.getString("Analyzer_Title"));
                    } else {
                        role.removeGroup((cd) children[i]);
                    }
                } else if (mChildType.isAssignableFrom(AssignmentPanel.objTypePermClass == null ? (AssignmentPanel.objTypePermClass = classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")) : AssignmentPanel.objTypePermClass)) {
                    role.removePermission((HYASecObjTypePerm) children[i]);
                }
                if (canRemove) {
                    mAvailListModel.addElement(children[i]);
                    mAssignedListModel.removeElement(children[i]);
                }
            } else if (isLoginTarget()) {
                ef login = (ef) mTarget;
                if (childSuperOfUser()) {
                    login.removeUser((bq) children[i]);
                } else if (childSuperOfGroup()) {
                    login.removeGroup((cd) children[i]);
                }
                mAvailListModel.addElement(children[i]);
                mAssignedListModel.removeElement(children[i]);
            }
        }

        // Both lists lose their selection through the model changes, so the subpanel is reset to
        // match.
        if (isLoginPermPanel()) {
            ((LoginPermPanel) mPermPanel).setLoginPermission(null);
            ((LoginPermPanel) mPermPanel).setLoginOptionsEnabled(false);
        } else if (isDefaultPermPanel()) {
            ((DefaultPermPanel) mPermPanel).setSelectedPerm(null);
            mPermPanel.setEnabled(false);
        }
    }

    /**
     * Applies a login setting chosen in the LoginPermPanel. The panel is updated first so it shows
     * the choice. With available entries selected, the setting becomes the default for later adds,
     * and type 3 also keeps the user id and password. With assigned entries selected, the setting
     * is written to each one. On HYAException the panel is reloaded from stored data and an error
     * is shown.
     */
    private void applyPermission(ConnectionSettings connSettings) {
        try {
            ((LoginPermPanel) mPermPanel).setLoginPermission(connSettings);
            if (mAvailList.getSelectedIndices().length > 0) {
                getDefaultDBLogin().setLoginType(connSettings.getLoginType());
                // A specified login also remembers its user id and password.
                if (connSettings.getLoginType() == 3) {
                    getDefaultDBLogin().setPassword(connSettings.getPassword());
                    getDefaultDBLogin().setUserId(connSettings.getUserId());
                }
            }
            if (mAssignedList.getSelectedIndices().length > 0) {
                if (isUserTarget()) {
                    bq tmpUser = (bq) mTarget;
                    Object[] children = mAssignedList.getSelectedValues();
                    for (int i = 0; i < children.length; i++) {
                        tmpUser.setDatabaseLogin((ef) children[i], connSettings);
                    }
                } else {
                    ef tmpLogin = (ef) mTarget;
                    Object[] children = mAssignedList.getSelectedValues();
                    for (int i = 0; i < children.length; i++) {
                        tmpLogin.setUserLogin((bq)children[i], connSettings);
                    }
                }
            }
        } catch (HYAException ex) {
            updatePermPanel((LoginPermPanel) mPermPanel);
            HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Analyzer_Title"), ex);
        }
    }

    /**
     * Same split as applyPermission. With an available selection the string becomes the default
     * for later adds; with an assigned selection it is written to each selected entry. An
     * HYAException stops the loop at the entry that failed.
     */
    private void applyReportGroupPerm(String permission) {
        try {
            if (mAvailList.getSelectedIndices().length > 0) {
                mDefaultReportGrpPerm = permission;
            }
            if (mAssignedList.getSelectedIndices().length > 0) {
                if (isObjectTarget()) {
                    com.brinera.analyzer.usersession_base.i tmpReportGrp = (com.brinera.analyzer.usersession_base.i) mTarget;
                    Object[] children = mAssignedList.getSelectedValues();
                    for (int i=0; i<children.length; i++) {
                        if (childSuperOfUser()) {
                            tmpReportGrp.setUserPermission((bq) children[i], permission);
                        } else if (childSuperOfGroup()) {
                            tmpReportGrp.setGroupPermission((cd) children[i], permission);
                        }
                    }
                } else if (isUserTarget()) {
                    bq tmpUser = (bq)mTarget;
                    Object[] children = mAssignedList.getSelectedValues();
                    for (int i=0; i<children.length; i++) {
                        tmpUser.setReportGroupPermission((com.brinera.analyzer.usersession_base.i) children[i], permission);
                    }
                } else if (isGroupTarget()) {
                    cd tmpGroup = (cd)mTarget;
                    Object[] children = mAssignedList.getSelectedValues();
                    for (int i=0; i<children.length; i++) {
                        tmpGroup.setReportGroupPermission((com.brinera.analyzer.usersession_base.i) children[i], permission);
                    }
                }
            }
        } catch (HYAException ex) {
            // On failure, updateRemoveButton reads the stored permission back for a single
            // selection, so the radio buttons no longer show the value that could not be set.
            updateRemoveButton();
            HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Analyzer_Title"), ex);
        }
    }

    /**
     * Puts the login panel back from stored state. Available entries selected: the default login
     * is shown. Exactly one assigned entry: its stored setting, or null if reading it fails.
     * Several assigned entries: nothing. With no selection the panel is left unchanged.
     */
    private void updatePermPanel(LoginPermPanel loginPanel){
        if (mAvailList.getSelectedIndices().length > 0) {
            loginPanel.setLoginPermission(getDefaultDBLogin());
        } else if (mAssignedList.getSelectedIndices().length == 1) {
            try {
                ConnectionSettings loginPerm = null;
                if (isUserTarget()) {
                    loginPerm =
                        ((bq) mTarget).
                            getAssignedDatabaseLogin((ef) mAssignedList.getSelectedValue());
                } else {
                    loginPerm =
                        ((ef) mTarget).getUserLogin((bq)mAssignedList.getSelectedValue());
                }
                loginPanel.setLoginPermission(loginPerm);
            } catch (HYAException ex1) {
                loginPanel.setLoginPermission(null);
            }
        } else if (mAssignedList.getSelectedIndices().length > 1) {
            loginPanel.setLoginPermission(null);
        }
    }

    /**
     * Runs on every change in the available list's selection. Clearing the assigned selection
     * first matters: it fires updateRemoveButton, whose no-selection path resets the
     * DefaultPermPanel. The default permission or login set afterwards here would otherwise be
     * wiped out.
     */
    private void updateAddButton() {
        if (mAvailList.getSelectedIndices().length > 0) {
            mAddBtn.setEnabled(true);
            mAssignedList.clearSelection();
            if (isDefaultPermPanel()) {
                ((DefaultPermPanel) mPermPanel).setSelectedPerm(mDefaultReportGrpPerm);
                mPermPanel.setEnabled(true);
            } else if (isLoginPermPanel()) {
                ((LoginPermPanel) mPermPanel).setLoginPermission(getDefaultDBLogin());
                ((LoginPermPanel) mPermPanel).setLoginOptionsEnabled(true);
            }
        } else {
            mAddBtn.setEnabled(false);
            if (isDefaultPermPanel()) {
                ((DefaultPermPanel) mPermPanel).setSelectedPerm(null);
                mPermPanel.setEnabled(false);
            } else if (isLoginPermPanel()) {
                ((LoginPermPanel) mPermPanel).setLoginPermission(null);
                ((LoginPermPanel) mPermPanel).setLoginOptionsEnabled(false);
            }
        }
    }

    /**
     * Runs on every change in the assigned list's selection. It decides whether remove is allowed,
     * whether the alias button is enabled, and what the subpanel shows. Clearing the available
     * selection first fires updateAddButton's reset, so the state set below is the state that
     * remains.
     */
    private void updateRemoveButton() {
        if (mAssignedList.getSelectedIndices().length > 0) {
            mAvailList.clearSelection();
            boolean canRemove = true;
            try {
                // For a bq target with non-cd children, removal is allowed only if every selected
                // entry is in the true-flagged list. Example: selecting A and B with only A in
                // that list gives tsize 2 and 1 after retainAll, so remove is disabled. An
                // HYAException also disables it.
                if (isUserTarget() && !childSuperOfGroup()) {
                    bq tmpUser = (bq) mTarget;
                    // Selected values are put in a TreeSet, so they must be comparable with each
                    // other and with the entries returned by the getter.
                    TreeSet selectedChildren = new TreeSet(Arrays.asList(mAssignedList.getSelectedValues()));
                    TreeSet inheritedChild = new TreeSet();
                    if (childSuperOfRole()) {
                        inheritedChild.addAll(Arrays.asList(tmpUser.getRoles(true)));
                    } else if (childSuperOfObject()) {
                        inheritedChild.addAll(Arrays.asList(tmpUser.getReportGroups(true)));
                    } else if (childSuperOfLogin()) {
                        inheritedChild.addAll(Arrays.asList(tmpUser.getDatabases(true)));
                    }
                    int tsize = selectedChildren.size();
                    selectedChildren.retainAll(inheritedChild);
                    canRemove = selectedChildren.size() == tsize;
                }
            } catch (HYAException ex) {
                canRemove = false;
            }

            mRemoveBtn.setEnabled(canRemove);

            boolean setAliasBtn = false;
            if (isUserTarget() && childIsLogin()) {
                // For a bq target, the alias button needs exactly one removable ef selected whose
                // server type is 1. For an ef target, the target itself must have server type 1
                // and at least one bq must be selected.
                setAliasBtn = canRemove &&
                        mAssignedList.getSelectedIndices().length == 1 &&
                        ((ef) mAssignedList.getSelectedValue()).getServerType() == 1;
            } else if (isLoginTarget() && childIsUser()) {
                setAliasBtn = ((ef) mTarget).getServerType() == 1 &&
                        mAssignedList.getSelectedIndices().length > 0;
            }
            mSetAliasBtn.setEnabled(setAliasBtn);

            if (isDefaultPermPanel()) {
                String p = null;
                boolean canEnable = false;

                // The panel is enabled whenever removal is allowed. It shows a stored value only
                // for a single selection; with several selected it is enabled but blank, so a
                // click applies to all of them. A lookup failure is ignored and the panel is left
                // blank.
                if (canRemove) {
                    if (mAssignedList.getSelectedIndices().length == 1) {
                        try {
                            if (isUserTarget()) {
                                p = ((bq) mTarget).
                                        getReportGroupPermission((com.brinera.analyzer.usersession_base.i)mAssignedList.getSelectedValue());
                            } else if (isGroupTarget()) {
                                p = ((cd) mTarget).
                                        getReportGroupPermission((com.brinera.analyzer.usersession_base.i) mAssignedList.getSelectedValue());
                            } else if (isObjectTarget()) {
                                com.brinera.analyzer.usersession_base.i tmpReportGrp =
                                        (com.brinera.analyzer.usersession_base.i) mTarget;

                                if (childSuperOfGroup()) {
                                    p = tmpReportGrp.
                                        getGroupPermission((cd) mAssignedList.getSelectedValue());
                                } else if (childSuperOfUser()) {
                                    p = tmpReportGrp.
                                        getUserPermission((bq) mAssignedList.getSelectedValue());
                                }

                            }
                        } catch (HYAException ex1) {
                        }
                    }
                    canEnable = true;
                }
                ((DefaultPermPanel) mPermPanel).setSelectedPerm(p);
                mPermPanel.setEnabled(canEnable);
			}

            if (isLoginPermPanel()) {
                ConnectionSettings p = null;
                boolean canEnable = false;

                if (canRemove) {
                    if (mAssignedList.getSelectedIndices().length == 1) {
                        try {
                            if (isUserTarget()) {
                                p = ((bq) mTarget).
                                        getAssignedDatabaseLogin((ef) mAssignedList.getSelectedValue());
                            } else {
                                p = ((ef) mTarget).
                                        getUserLogin((bq) mAssignedList.getSelectedValue());
                            }
                        } catch (HYAException ex1) {
                        }
                    }
                    canEnable = true;
                }
                ((LoginPermPanel) mPermPanel).setLoginPermission(p);
                ((LoginPermPanel) mPermPanel).setLoginOptionsEnabled(canEnable);
                }
        } else {
            // With nothing selected, remove and alias are disabled. Only the DefaultPermPanel is
            // reset here; a LoginPermPanel keeps whatever it shows.
            mRemoveBtn.setEnabled(false);
            mSetAliasBtn.setEnabled(false);
            if (isDefaultPermPanel()) {
                ((DefaultPermPanel) mPermPanel).setSelectedPerm(null);
                mPermPanel.setEnabled(false);
            }
        }
    }

    /**
     * Empties both lists and resets buttons, subpanel and populated flag. populateLists calls it
     * before loading, so a failed load leaves empty lists.
     */
    public void clearLists() {
        mAvailListModel.clear();
        mAssignedListModel.clear();
        mAddBtn.setEnabled(false);
        mRemoveBtn.setEnabled(false);
        mSetAliasBtn.setEnabled(false);
        mChildrenPopulated = false;
        if (isDefaultPermPanel()) {
            DefaultPermPanel panel = (DefaultPermPanel)mPermPanel;
            panel.setSelectedPerm(null);
            panel.setEnabled(false);
        } else if (isLoginPermPanel()) {
            LoginPermPanel panel = (LoginPermPanel)mPermPanel;
            panel.setLoginPermission(null);
            panel.setLoginOptionsEnabled(false);
        }
    }

    /**
     * Stores the given map itself, not a copy, so alias lists cached by this panel are also
     * visible through the caller's map.
     */
    protected void setAliasTableMap(HashMap aliastable){
        mAliasTableMap = aliastable;
    }

    /**
     * The same instance is returned each time and changed in place by applyPermission, so the
     * default carries over from one add to the next. A new default starts with login type 1.
     */
    ConnectionSettings getDefaultDBLogin(){
        if(mDefaultDBLogin == null){
            mDefaultDBLogin = new ConnectionSettings();
            mDefaultDBLogin.setLoginType(1);
        }
        return mDefaultDBLogin;
    }

    /**
     * Lays out a grid: column 0 holds the available label and list, column 1 the add, remove and
     * alias buttons, and column 2 the assigned label and list. Row 4 is left for the permission
     * subpanel.
     */
    private void initLayout() throws Exception {
        mAvailLbl.setText(res.getString("Available"));
        mSetAliasBtn.setText(res.getString("SetAlias"));
        this.setLayout(gridBagLayout1);
        this.setBorder(BorderFactory.createEtchedBorder());
        mAssignedLbl.setText(res.getString("Assigned"));
        mAddBtn.setMinimumSize(new Dimension(55, 27));
        mAddBtn.setPreferredSize(new Dimension(55, 27));
        mAddBtn.setIcon(LocalizedResources.instance.getIcon("RIGHTARROW"));
        mAddBtn.setEnabled(false);

        // Set the component names
        mAvailLbl.setName("name_mAvailLbl");
        mSetAliasBtn.setName("name_mSetAliasBtn");
        mAssignedLbl.setName("name_mAssignedLbl");
        mAddBtn.setName("name_mAddBtn");

        // The add button is disabled after each click, success or failure, because the selected
        // entries have moved or must be selected again.
        mAddBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    addSelectedToAssigned();
                } catch (HYAException ex) {
                    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Analyzer_Title"), ex);
                }
                mAddBtn.setEnabled(false);
            }
        });

		//Set Alias button will be disabled at the beginning..
        if(mSetAliasBtn != null) {
            // The alias button starts disabled; only updateRemoveButton enables it.
            mSetAliasBtn.setEnabled(false);
	        mSetAliasBtn.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
					setAliasForSelected();
        	    }
            });
        }

        mRemoveBtn.setMinimumSize(new Dimension(55, 27));
        mRemoveBtn.setPreferredSize(new Dimension(55, 27));
        mRemoveBtn.setIcon(LocalizedResources.instance.getIcon("LEFTARROW"));
        mRemoveBtn.setEnabled(false);
        mRemoveBtn.setName("name_mRemoveBtn");

        // Removal errors are shown in a dialog. Remove and alias are then disabled until the
        // assigned selection changes again.
        mRemoveBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    removeSelectedFromAssigned();
                } catch (HYAException ex) {
                    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Analyzer_Title"), ex);
                }
                mRemoveBtn.setEnabled(false);
                mSetAliasBtn.setEnabled(false);
            }
        });

        // These two listeners are the only connection from list selection to button and subpanel
        // state.
        mAvailList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateAddButton();
            }
        });

        mAssignedList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateRemoveButton();
            }
        });

        this.add(mAvailLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        this.add(mAssignedLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(mAvailScrollPane, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        mAvailScrollPane.getViewport().add(mAvailList, null);
        this.add(mAssignedScrollPane, new GridBagConstraints(2, 1, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        mAssignedScrollPane.getViewport().add(mAssignedList, null);
        this.add(mAddBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        this.add(mRemoveBtn, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(mSetAliasBtn, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        // Keyboard focus runs from the available list to add, then to the assigned list, then to
        // remove, and back to the available list.
        mAvailList.setNextFocusableComponent(mAddBtn);
        mAssignedList.setNextFocusableComponent(mRemoveBtn);
        mAddBtn.setNextFocusableComponent(mAssignedList);
        mRemoveBtn.setNextFocusableComponent(mAvailList);

        // Set the component names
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
     * Static forwarders take the panel as an argument and call its private members with it.
     */
    static boolean isUserTargetOf(AssignmentPanel panel) {
        return panel.isUserTarget();
    }
    static boolean childIsObjectOf(AssignmentPanel panel) {
        return panel.childIsObject();
    }
    static boolean childIsRoleOf(AssignmentPanel panel) {
        return panel.childIsRole();
    }
    static boolean childIsLoginOf(AssignmentPanel panel) {
        return panel.childIsLogin();
    }
    /**
     * A missing class becomes a NoClassDefFoundError, which is unchecked. The cached Class lookups
     * can therefore run inside the boolean child-type tests without a throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Gives the inner panels the outer panel's resource catalog for their labels.
     */
    static ResourceCatalog getRes(AssignmentPanel panel) {
        return panel.res;
    }
    static void applyReportGroupPermTo(AssignmentPanel panel, String permission) {
        panel.applyReportGroupPerm(permission);
    }
    static void applyPermissionTo(AssignmentPanel panel, ConnectionSettings connSettings) {
        panel.applyPermission(connSettings);
    }
    static void updatePermPanelTo(AssignmentPanel panel, LoginPermPanel loginPanel) {
        panel.updatePermPanel(loginPanel);
    }
    static void setAliasForSelectedOf(AssignmentPanel panel) {
        panel.setAliasForSelected();
    }
    static void updateAddButtonOf(AssignmentPanel panel) {
        panel.updateAddButton();
    }
    static void updateRemoveButtonOf(AssignmentPanel panel) {
        panel.updateRemoveButton();
    }




    /**
     * Report-group permission choices as radio buttons in one ButtonGroup. A fifth, hidden dummy
     * button is in the group but never added to the layout; selecting it is how the panel shows
     * that no permission is chosen.
     */
    private class DefaultPermPanel extends JPanel {
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JRadioButton mOwnerPermChkBox = new JRadioButton();
        JRadioButton mDeletePermChkBox = new JRadioButton();
        JRadioButton mUpdatePermChkBox = new JRadioButton();
        JRadioButton mReadPermChkBox = new JRadioButton();
        JRadioButton mDummyPermChkBox = new JRadioButton();
        TitledBorder titledBorder1;
        ButtonGroup mButtonGrp = new ButtonGroup();

        public DefaultPermPanel(){
            try {
                initLayout();
            } catch (Exception ex) {
                HYAUtil.logException(ex);
            }
        }

        /**
         * Returns null when only the dummy is selected. The ButtonGroup allows at most one
         * selection, so the order of the checks does not affect the result.
         */
        public String getSelectedPerm() {
            String retVal = null;

            if(mDeletePermChkBox.isSelected()){
                retVal = "Delete";
            } else if (mUpdatePermChkBox.isSelected()) {
                retVal = "Update";
            } else if (mReadPermChkBox.isSelected()) {
                retVal = "Read";
            } else if (mOwnerPermChkBox.isSelected()){
                retVal = "Creator";
            }
            return retVal;
        }

        /**
         * Overrides setEnabled to enable or disable the four radio buttons only; the superclass
         * method is not called, so the panel itself keeps its own enabled state.
         */
        public void setEnabled (boolean b){
            mDeletePermChkBox.setEnabled(b);
            mUpdatePermChkBox.setEnabled(b);
            mReadPermChkBox.setEnabled(b);
            mOwnerPermChkBox.setEnabled(b);
        }

        /**
         * Selecting the dummy first clears any visible choice. A null or unrecognised string
         * leaves none selected. Example: "Creator" selects the owner option.
         */
        public void setSelectedPerm(String permStr){
            mDummyPermChkBox.setSelected(true);

            if(permStr != null){
                if (permStr.equals("Delete")){
                    mDeletePermChkBox.setSelected(true);
                } else if (permStr.equals("Update")) {
                    mUpdatePermChkBox.setSelected(true);
                } else if (permStr.equals("Read")) {
                    mReadPermChkBox.setSelected(true);
                } else if (permStr.equals("Creator")) {
                    mOwnerPermChkBox.setSelected(true);
                }
            }
        }
        private void initLayout() throws Exception {
            mButtonGrp.add(this.mOwnerPermChkBox);
            mButtonGrp.add(this.mDeletePermChkBox);
            mButtonGrp.add(this.mUpdatePermChkBox);
            mButtonGrp.add(this.mReadPermChkBox);
            mButtonGrp.add(this.mDummyPermChkBox);
            titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),getRes(AssignmentPanel.this).getString("DefaultPermission"));
            this.setLayout(gridBagLayout2);
            mDeletePermChkBox.setText(getRes(AssignmentPanel.this).getString("Delete"));
            mUpdatePermChkBox.setText(getRes(AssignmentPanel.this).getString("Update"));
            mReadPermChkBox.setText(getRes(AssignmentPanel.this).getString("Read"));
            mOwnerPermChkBox.setText(getRes(AssignmentPanel.this).getString("Owner"));
            this.setBorder(titledBorder1);

            this.add(mReadPermChkBox,              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            this.add(mUpdatePermChkBox,           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            this.add(mDeletePermChkBox,           new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            this.add(mOwnerPermChkBox,        new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

            mOwnerPermChkBox.setName("name_mOwnerPermChkBox");
            mDeletePermChkBox.setName("name_mDeletePermChkBox");
            mUpdatePermChkBox.setName("name_mUpdatePermChkBox");
            mReadPermChkBox.setName("name_mReadPermChkBox");
            mDummyPermChkBox.setName("name_mDummyPermChkBox");
            mAvailScrollPane.setName("mAvailScrollPane");
            mAssignedScrollPane.setName("mAssignedScrollPane");
            mAvailList.setName("mAvailList");
            mAssignedList.setName("mAssignedList");
            mSetAliasBtn.setName("mSetAliasBtn");
            mAddBtn.setName("mAddBtn");
            mRemoveBtn.setName("mRemoveBtn");
        }
    }

    /**
     * Login option radio buttons for the ef/bq pairings, with a hidden dummy in the same
     * ButtonGroup. mUserID and mPwd hold the credentials of a type-3 setting, and
     * getLoginPermission returns them.
     */
    private class LoginPermPanel extends JPanel {
        String mUserID = "";
        String mPwd = "";
        JLabel mUserIDLbl = new JLabel();
        JLabel mPwdLbl = new JLabel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JRadioButton mAnalyzerLoginChkBox = new JRadioButton();
        JRadioButton mPromptLoginChkBox = new JRadioButton();
        JRadioButton mDefineLoginChkBox = new JRadioButton();
        JRadioButton mDummyChkBox = new JRadioButton();
        JButton mChangeLoginBtn = new JButton();
        ButtonGroup mButtonGrp = new ButtonGroup();
        TitledBorder titledBorder1;

        /**
         * Enables the user id and password labels and the change login button, which are used only
         * with a type-3 login.
         */
        protected void setLoginFieldsEnabled(boolean b){
            mUserIDLbl.setEnabled(b);
            mPwdLbl.setEnabled(b);
            mChangeLoginBtn.setEnabled(b);
        }

        /**
         * Enables only the three option buttons; the credential fields follow
         * setLoginFieldsEnabled instead.
         */
        public void setLoginOptionsEnabled(boolean b){
            mAnalyzerLoginChkBox.setEnabled(b);
            mPromptLoginChkBox.setEnabled(b);
            mDefineLoginChkBox.setEnabled(b);
        }

        public LoginPermPanel() {
            try {
                initLayout();
            } catch (Exception ex) {
                HYAUtil.logException(ex);
            }
        }

        /**
         * Builds a new ConnectionSettings on each call: type 1, 2 or 3 according to the selected
         * option, with the stored credentials for type 3. Returns null when only the dummy is
         * selected.
         */
        public ConnectionSettings getLoginPermission() {
            ConnectionSettings retVal = null;

            if (mAnalyzerLoginChkBox.isSelected()) {
                retVal = new ConnectionSettings();
                retVal.setLoginType(1);
            } else if (mPromptLoginChkBox.isSelected()) {
                retVal = new ConnectionSettings();
                retVal.setLoginType(2);
            } else if (mDefineLoginChkBox.isSelected()) {
                retVal = new ConnectionSettings();
                retVal.setLoginType(3);
                retVal.setUserId(mUserID);
                retVal.setPassword(mPwd);
            }
            return retVal;
        }

        /**
         * Resets the panel to no choice and empty credentials, then shows the given setting. A
         * login type other than 1, 2 or 3 leaves the dummy selected. For type 3 the password label
         * shows one asterisk per character; "abc" is shown as "***".
         */
        public void setLoginPermission(ConnectionSettings loginPerm){
            mDummyChkBox.setSelected(true);

            setLoginFieldsEnabled(false);
            mUserID = "";
            mPwd = "";

            // The resource strings serve as MessageFormat patterns, with the shown value as their
            // only argument.
            mUserIDLbl.setText(MessageFormat.format(getRes(AssignmentPanel.this).getString("UserID"), new Object[]{mUserID}));
            mPwdLbl.setText(MessageFormat.format(getRes(AssignmentPanel.this).getString("Password"), new Object[]{mPwd}));

            if (loginPerm != null){
                mAnalyzerLoginChkBox.setSelected(loginPerm.getLoginType() == 1);
                mPromptLoginChkBox.setSelected(loginPerm.getLoginType() == 2);
                mDefineLoginChkBox.setSelected(loginPerm.getLoginType() == 3);

                if (mDefineLoginChkBox.isSelected()) {
                    mUserID = loginPerm.getUserId();
                    mPwd = loginPerm.getPassword();

                    mUserIDLbl.setText(MessageFormat.format(getRes(AssignmentPanel.this).getString("UserID"), new Object[]{mUserID}));

                    StringBuffer sb = new StringBuffer();
                    for (int i=0; i<mPwd.length(); i++) {
                        sb.append('*');
                    }
                    mPwdLbl.setText(MessageFormat.format(getRes(AssignmentPanel.this).getString("Password"), new Object[]{sb.toString()}));
                }
                // The credential fields are enabled only when the shown setting is type 3.
                setLoginFieldsEnabled(mDefineLoginChkBox.isSelected());
            }
        }

        private void initLayout() throws Exception {
            mButtonGrp.add(this.mAnalyzerLoginChkBox);
            mButtonGrp.add(this.mPromptLoginChkBox);
            mButtonGrp.add(this.mDefineLoginChkBox);
            mButtonGrp.add(this.mDummyChkBox);
            // The first option starts selected, before any setLoginPermission call replaces it.
            mAnalyzerLoginChkBox.setSelected(true);
            titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getRes(AssignmentPanel.this).getString("DefaultLogin"));
            mUserIDLbl.setMinimumSize(new Dimension(200, 21));
            mUserIDLbl.setPreferredSize(new Dimension(200, 21));
            mUserIDLbl.setText(getRes(AssignmentPanel.this).getString("UserID"));
            mPwdLbl.setText(getRes(AssignmentPanel.this).getString("Password"));
            mPwdLbl.setMinimumSize(new Dimension(200, 21));
            mPwdLbl.setPreferredSize(new Dimension(200, 21));

            mChangeLoginBtn.setText(getRes(AssignmentPanel.this).getString("ChangeLogin"));
            mAnalyzerLoginChkBox.setText(getRes(AssignmentPanel.this).getString("UsersLogin"));
            mPromptLoginChkBox.setText(getRes(AssignmentPanel.this).getString("PromptForLogin"));
            mDefineLoginChkBox.setText(getRes(AssignmentPanel.this).getString("EnterLogin"));
            setLoginFieldsEnabled(false);
            this.setLayout(gridBagLayout2);
            this.setBorder(titledBorder1);

            this.add(mAnalyzerLoginChkBox,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            this.add(mPromptLoginChkBox,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            this.add(mDefineLoginChkBox,   new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            this.add(mUserIDLbl,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
            this.add(mPwdLbl,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
            this.add(mChangeLoginBtn, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));

            mAnalyzerLoginChkBox.setName("name_mAnalyzerLoginChkBox");
            mUserIDLbl.setName("name_mUserIDLbl");
            mPwdLbl.setName("name_mPwdLbl");
            mChangeLoginBtn.setName("name_mChangeLoginBtn");
            mPromptLoginChkBox.setName("name_mPromptLoginChkBox");
            mDefineLoginChkBox.setName("name_mDefineLoginChkBox");
        }
    }

    /**
     * Class objects shared by all panels and filled lazily by the childIs* and childSuperOf* tests
     * and the permission-type checks, so each name is looked up only once.
     */
    static Class objectTypeClass,
            groupClass,
            userClass,
            loginClass,
            roleClass,
            objTypePermClass;
}
