/*
 * Administers one side of a many-to-many assignment between an admin object (the target) and
 * objects of one child type, using two sorted lists: items not yet assigned and items already
 * assigned. populateChildren reads both sets from the target and the server. The add and remove
 * buttons call assignItems and unassignItems, which first update the server and then move items
 * between the two list models. Depending on the target and child pairing, a permission row sits
 * under the lists: a ReportGroupPermPanel for report-group pairings or a DBLoginInfoPanel for
 * user/database pairings. Selection listeners keep only one list selected at a time and refill
 * that row. setTarget and setChildType empty the lists, so callers must run populateChildren
 * again; isPopulated reports whether that has happened.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYAAdminChangeDBLoginPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.AnalyzerResource;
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
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This generic panel is a master/detail panel.
 * The master represents the owner (referred to as the target) of a list of child items.
 * The detail is the list of child items the target is associated with . . . or the list
 * of objects the target can be associated with.
 * <p>If the target is assignable to a ReportGroup, additional panel buttons are displayed
 *    to allow the type of permission to be defined to the ReportGroup target.
 * <p>If the target is assignable to an OLAPDatabase, additional panel buttons are displayed
 *    to allow the login  parameters to be entered for the child items this target is being
 *    associated with.
 */
public class HYAMultiListPanel extends JPanel {

   /**
    * The GridLayout
    */
   GridBagLayout           gridBagLayout  = new GridBagLayout();

   /**
    * Label for list of available child items.
    */
   JLabel                  mAvailLbl      = new JLabel();

   /**
    * Label for list of assigned child items.
    */
   JLabel                  mAssignedLbl   = new JLabel();

   /**
    * Scroll pane to hold the list of available child items.
    */
   JScrollPane             mAvailScrollPane = new JScrollPane();

   /**
    * Scroll pane to hold the list of assigned child items.
    */
   JScrollPane             mAssignedScrollPane = new JScrollPane();

   /**
    * The list of available child items.
    */
   JList                   mAvailList     = new JList();

   /**
    * The list of assigned child items.
    */
   JList                   mAssignedList  = new JList();

   /** The panel containing permission associated with the available child items. */
   JPanel                  mPermPanel;

   /** The add button. */
   JButton                 mAddBtn        = new JButton();

   /** The remove button. */
   JButton                 mRemoveBtn     = new JButton();

   /** The owner. */
   Object                  mTarget;

   /** The child items that are associated with the target. */
   Class                   mChildType;

   /** The model associated with the available list. */
   DefaultListModel        mAvailListModel;

   /** The model associated with the assigned list. */
   DefaultListModel        mAssignedListModel;

   /** The name of the default permission to the ReportGroup target. */
   String                  mDefaultReportGrpPerm = "Read";
   
   /** The default db login info for child item being added. */
   HYAOLAPUserInfo           mDefaultDBLogin;

   /** The status flag indicating whether the list of children has been modeled. */
   boolean                 mChildrenPopulated;

   /** The resource bundle that provides localization for the panel. */
   private ResourceBundle  res            = HYAResourceFactory
         .getBundle("com.brinera.analyzer.gui.administrator.HYAResAddRemovePanel");

   /**
    * Lazily cached Class objects for the admin types, filled on first use by the inline "field ==
    * null ? (field = classForName(...)) : field" pattern that every type test in this class uses.
    * A test written mChildType.isAssignableFrom(cached) is true when the child type is that class
    * or one of its supertypes. The reversed form, cached.isAssignableFrom(mChildType), is true
    * when the child type is that class or a subclass of it. The two forms are used in different
    * methods.
    */
   static Class            userClass;

   static Class            userGroupClass;

   static Class            reportGrpClass;

   static Class            olapDatabaseClass;

   static Class            roleClass;

   /**
    * Comes from the security package rather than usersession_base, and it is only tested against
    * role targets, both in populateChildren and in the assign and unassign paths.
    */
   static Class            secObjTypePermClass;
 
   /**
    * Construct an HYAMultiListPanel. This panel contains an available list and an assigned list.
    * Depending on the type of list supplied (child type) and the type of the target object,
    * additional permission components (checkboxes and buttons) may be supplied. Child classes
    * that can be assigned objects from this panel include:
    * ReportGroups, DBs, Roles, Permissions
    *
    * @param target The administration object.
    * @param childType The Class of one of the following: HYAUser, HYAUserGroup, HYARole,
    *    HYAReportGrp, HYAOLAPDatabase, HYASecObjTypePerm. Namely, this class specifies the
    *    objects that may be associated with the target.
    */
   public HYAMultiListPanel(Object target, Class childType) {
      // Any Exception thrown by layout setup, resource lookup or permission-panel creation is only
      // logged, so construction does not fail on it, and the panel may be left partly built.
      try {
         // Initialize iVars
         mTarget = target;
         // mChildType is set before setTarget runs because setTarget reads it to choose the
         // permission row. Since mChildType now equals childType, the later
         // setChildType(childType) call finds both classes mutually assignable and does nothing.
         mChildType = childType;
         // jbInit builds the layout and registers the button and selection listeners before any
         // list model exists. The models are installed right after.
         jbInit();
         // Gives each list viewport a preferred size of 150 by 50 pixels. The GridBag weights of
         // 1.0 set in jbInit still let both scroll panes grow with the panel.
         mAvailScrollPane.getViewport().setPreferredSize(new Dimension(150, 50));
         mAssignedScrollPane.getViewport().setPreferredSize(new Dimension(150, 50));

         // Allocate the lists and set the corresponding models
         mAvailListModel = new HYASortedListModel();
         // Both models must exist before setTarget runs, because setTarget clears them.
         mAssignedListModel = new HYASortedListModel();
         mAvailList.setModel(mAvailListModel);
         mAssignedList.setModel(mAssignedListModel);
         // Only the assigned list gets the font-marking renderer. The available list keeps the
         // default renderer.
         mAssignedList.setCellRenderer(new IconListCellRenderer(this));

         // Populate the lists
         setTarget(target);

         // Set the child type
         setChildType(childType);

      } catch (Exception e) {
         HYAUtil.logException(e);
      }
   }

   /**
    * REturns the panel's target.
    * @return the panel's target.
    */
   public Object getTarget() {
      return mTarget;
   }

   /**
    * Modifies the login info for all the selected child items (assigned or available).
    * The child items must be either users or OLAP databases since they will associated
    * with login info. The login info is always associated with the users. The permission
    * panel (which provides the user access to the login info) INSTANCE must be the
    * DBLoginInfoPanel class.
    * @param loginInfo the DB login information.
    */
   private void setSelectedDBLogin(HYAOLAPUserInfo loginInfo) {
      // An HYAException from the server ends the loop and is reported. Items handled before it keep
      // the new login.
      try {
         ((DBLoginInfoPanel)mPermPanel).setLoginInfo(loginInfo);

         // An available selection changes only the shared default login.
         // processAvailListSelectionChange shows that default in the panel whenever available
         // items are selected, and assignItems then reads it back from the panel for each new
         // database assignment.
         if (mAvailList.getSelectedIndices().length > 0) {
            // Only the option is copied in every case. User name and password are copied only for
            // option 3, so credentials set earlier stay on the default object when another option
            // is chosen.
            getDefaultDBLogin().setOption(loginInfo.getOption());
            // Option 3: user specified login
            if (loginInfo.getOption() == 3) {
               // Because these fields persist on the default, choosing the define-login option
               // again later finds them non-blank, and the define-login listener reuses them
               // without showing the dialog.
               getDefaultDBLogin().setPassword(loginInfo.getPassword());
               getDefaultDBLogin().setUserName(loginInfo.getUserName());
            }
         }
         if (mAssignedList.getSelectedIndices().length > 0) {
            // The target's type decides direction. For a user target, the assigned items are
            // databases. Otherwise the target is taken to be a database and the items are users.
            // Each selected item costs one setLoginInfo call on the target.
            if (mTarget instanceof HYAUser) {
               HYAUser user = (HYAUser)mTarget;
               Object[] assignedItems = mAssignedList.getSelectedValues();
               for (int i = 0; i < assignedItems.length; i++) {
                  user.setLoginInfo((HYAOLAPDatabase)assignedItems[i], loginInfo);
               }
            } else {
               HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
               Object[] assignedItems = mAssignedList.getSelectedValues();
               for (int i = 0; i < assignedItems.length; i++) {
                  db.setLoginInfo((HYAUser)assignedItems[i], loginInfo);
               }
            }
         }
      } catch (HYAException ex) {
         // After the error is shown, the radio buttons are put back to what was stored before: the
         // shared default, or the server's value for a single assigned item.
         showError(ex);
         restorePreviousDBLoginSelection((DBLoginInfoPanel)mPermPanel);
      }
   }

   /**
    * Modifies the permission for all the selected child items (assigned or available).
    * The child items must be either users, user groups, or report groups, since they
    * will associated with a permission to the target objective. The permission panel
    * (which provides the user access to the permission info) INSTANCE must be the
    * ReportGroupPermPanel class.
    * @param perm the permission to assign to all selected items.
    */
   private void setSelectedReportGrpPerm(String perm) {
      try {
         // Same split as setSelectedDBLogin. An available selection changes only the default used
         // by later assignments, while an assigned selection updates the server at once. A failure
         // stops the loop and is reported.
         if (mAvailList.getSelectedIndices().length > 0) {
            mDefaultReportGrpPerm = perm;
         }
         if (mAssignedList.getSelectedIndices().length > 0) {
            // For a report-group target, the child type picks the setPermission overload, and each
            // item is cast to HYAUser or HYAUserGroup to match. If the child type matches neither,
            // nothing is sent.
            if (mTarget instanceof HYAReportGrp) {
               HYAReportGrp reportGrp = (HYAReportGrp)mTarget;
               Object[] assignedItems = mAssignedList.getSelectedValues();
               for (int i = 0; i < assignedItems.length; i++) {
                  if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
                     reportGrp.setPermission((HYAUser)assignedItems[i], perm);
                  } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
                     reportGrp.setPermission((HYAUserGroup)assignedItems[i], perm);
                  }
               }
            } else if (mTarget instanceof HYAUser) {
               HYAUser user = (HYAUser)mTarget;
               Object[] assignedItems = mAssignedList.getSelectedValues();
               for (int i = 0; i < assignedItems.length; i++) {
                  user.setPermission((HYAReportGrp)assignedItems[i], perm);
               }
            } else if (mTarget instanceof HYAUserGroup) {
               HYAUserGroup userGrp = (HYAUserGroup)mTarget;
               Object[] assignedItems = mAssignedList.getSelectedValues();
               for (int i = 0; i < assignedItems.length; i++) {
                  userGrp.setPermission((HYAReportGrp)assignedItems[i], perm);
               }
            }
         }
      } catch (HYAException ex) {
         showError(ex);
         // Re-running the assigned-list selection handler re-reads the stored permission for a
         // single selection. The radio buttons then show the server's value instead of the choice
         // that was rejected.
         processAssignListSelectionChange();
      }
   }

   /**
    * Creates and returns a ReportGroupPermPanel instance and sets up event listeners
    * for the panel components.
    * @return ReportGroupPermPanel
    */
   private ReportGroupPermPanel createReportGroupPermPanel() {
      final ReportGroupPermPanel permPanel = new ReportGroupPermPanel(this);
      // A null permission selects the hidden dummy button, so the row starts with no visible
      // permission chosen.
      permPanel.setPermission(null);

      // Each radio button pushes its permission to the selected items as soon as it is clicked,
      // with no separate apply step. The Owner button sends "Creator", the same string that
      // getPermission returns and setPermission accepts for it.
      permPanel.mDeletePermChkBox.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setSelectedReportGrpPerm("Delete");
         }
      });
      permPanel.mOwnerPermChkBox.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setSelectedReportGrpPerm("Creator");
         }
      });
      permPanel.mReadPermChkBox.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setSelectedReportGrpPerm("Read");
         }
      });
      permPanel.mUpdatePermChkBox.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setSelectedReportGrpPerm("Update");
         }
      });

      return permPanel;
   }

   /**
    * Sets the DBLoginInfoPanel to its previous selection. This is used when the
    * user cancels a login entry dialog. The preserved selection could be the login
    * prompt of the available list (the default) or the selected assigned list
    * (in which case details for the selection is set).
    * @param permPanel the DBLoginInfoPanel.
    */
   private void restorePreviousDBLoginSelection(DBLoginInfoPanel permPanel) {
      // The cases run in this order. An available selection shows the shared default. Exactly one
      // assigned item shows its stored login read from the target, or nothing if that read throws.
      // Several assigned items show nothing. With no selection in either list, the panel is left
      // as it is.
      if (mAvailList.getSelectedIndices().length > 0) {
         permPanel.setLoginInfo(getDefaultDBLogin());
      } else if (mAssignedList.getSelectedIndices().length == 1) {
         try {
            HYAOLAPUserInfo loginInfo = null;
            if (mTarget instanceof HYAUser) {
               loginInfo = ((HYAUser)mTarget).getLoginInfo((HYAOLAPDatabase)mAssignedList.getSelectedValue());
            } else {
               loginInfo = ((HYAOLAPDatabase)mTarget).getLoginInfo((HYAUser)mAssignedList.getSelectedValue());
            }
            permPanel.setLoginInfo(loginInfo);
         } catch (HYAException ex) {
            permPanel.setLoginInfo(null);
         }
      } else if (mAssignedList.getSelectedIndices().length > 1) {
         // Multiple selections of the assigned list
         permPanel.setLoginInfo(null);
      }
   }

   /**
    * Creates and returns a DBLoginInfoPanel instance and sets up event listeners
    * for the panel components.
    * @return DBLoginInfoPanel
    */
   private DBLoginInfoPanel createDBLoginPanel() {
      final DBLoginInfoPanel permPanel = new DBLoginInfoPanel(this);
      // A null login selects the hidden dummy button and disables the user name, password and
      // Change Login controls until a selection supplies a real login.
      permPanel.setLoginInfo(null);

      // Opens the login dialog with the current user name filled in. When the user confirms, an
      // option-3 login is built from the dialog's fields and applied through setSelectedDBLogin.
      // Cancelling changes nothing, and an HYAException raised while creating or showing the
      // dialog is dropped.
      permPanel.mChangeLoginBtn.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            HYAGenericAppDialog myDlg;
            myDlg = null;
            boolean success = true;

            try {
               // create a "Change login" dialog, set the return value
               myDlg = HYADialogFactory.MakeAdminChangeDBLoginDlg(null, permPanel.getLoginInfo().getUserName());
               myDlg.show();

               if (myDlg.wasSuccessful()) {
                  HYAAdminChangeDBLoginPanel loginPanel = (HYAAdminChangeDBLoginPanel)myDlg.getContentPanel();
                  HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
                  userInfo.setOption(3);
                  userInfo.setPassword(loginPanel.getPassword());
                  userInfo.setUserName(loginPanel.getUserName());
                  setSelectedDBLogin(userInfo);
               }
            } catch (HYAException ex) {
            } // ignore
         }
      });
      // Shows the dialog unless only available items are selected and the default login already
      // has a non-blank user name and password. Example: with user "a" and password "b" stored on
      // the default and only available items selected, no dialog appears; the default is switched
      // to option 3 and reapplied.
      permPanel.mDefineLoginChkBox.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            HYAOLAPUserInfo defaultLogin = getDefaultDBLogin();

            if (mAssignedList.getSelectedIndices().length > 0 || defaultLogin.getPassword().trim().length() == 0 || defaultLogin.getUserName().trim().length() == 0) {
               // Assigned items are selected, or the default user info
               // is not defined (userid or passwd are empty):
               // prompt the user for the login
               HYAGenericAppDialog myDlg = null;
               try {
                  // The dialog starts with an empty user name here, unlike the Change Login
                  // button, which fills in the current one.
                  myDlg = HYADialogFactory.MakeAdminChangeDBLoginDlg(null, "");
                  myDlg.show();
               } catch (HYAException ex) { // ignore
               }
               // myDlg stays null if creating it threw, which is handled the same way as a
               // cancelled dialog.
               if (myDlg != null && myDlg.wasSuccessful()) {
                  HYAAdminChangeDBLoginPanel loginPanel = (HYAAdminChangeDBLoginPanel)myDlg.getContentPanel();
                  HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
                  userInfo.setOption(3);
                  userInfo.setPassword(loginPanel.getPassword());
                  userInfo.setUserName(loginPanel.getUserName());
                  setSelectedDBLogin(userInfo);

               } else {
                  // By the time this listener runs, the click has already selected the
                  // define-login button. Restoring puts the radio buttons back to the default or
                  // stored login, so a cancelled dialog leaves no half-made choice on screen.
                  restorePreviousDBLoginSelection(permPanel);
               }
            } else {
               // Assigned item selection is empty, and len of user info
               // for  default is non-zero, set default user info
               defaultLogin.setOption(3);
               // setOption changes the shared default object itself, so later available selections
               // also show option 3 with these credentials.
               setSelectedDBLogin(defaultLogin);
            }
         }
      });
      // Both buttons apply whatever the panel itself now reports. Right after the click, that is
      // option 2 (prompt) or option 1 (the user's own login), with no credentials.
      permPanel.mPromptLoginChkBox.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setSelectedDBLogin(permPanel.getLoginInfo());
         }
      });
      permPanel.mAnalyzerLoginChkBox.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setSelectedDBLogin(permPanel.getLoginInfo());
         }
      });

      return permPanel;
   }

   /**
    * Resets the target of the panel to an alternative target object.
    * @param target The administration object.
    */
   public void setTarget(Object target) {
      // Empties both lists and marks them unpopulated. The caller must run populateChildren to
      // load the new target's items.
      mTarget = target;

      mAvailListModel.clear();
      mAssignedListModel.clear();
      mChildrenPopulated = false;

      // Verify the current permission panel
      if (mPermPanel != null) {
         // An existing report-group row is kept while the target is a report group or the child
         // type is HYAReportGrp or a subclass of it; otherwise it is removed from the layout. A
         // kept row hides the Owner button for a user-group target or user-group children, clears
         // its choice and is disabled.
         if (mPermPanel instanceof ReportGroupPermPanel) {
            if (! (mTarget instanceof HYAReportGrp) &&
                  ! (reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass).isAssignableFrom(mChildType)) {
               remove(mPermPanel);
               mPermPanel = null;
            } else {
               ((ReportGroupPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(!(mTarget instanceof HYAUserGroup) &&
                     !(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass).isAssignableFrom(mChildType));
               ((ReportGroupPermPanel)mPermPanel).setPermission(null);
               mPermPanel.setEnabled(false);
            }
         }
         // A login row is kept only for the two pairings it serves: a database target with user
         // children, or a user target with database children. In every other pairing it is
         // removed.
         if (mPermPanel instanceof DBLoginInfoPanel) {
            if (! ((mTarget instanceof HYAOLAPDatabase) &&
                  (userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass).isAssignableFrom(mChildType)) &&
                  ! ((mTarget instanceof HYAUser) &&
                  (olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass).isAssignableFrom(mChildType))) {
               remove(mPermPanel);
               mPermPanel = null;
            } else {
               ((DBLoginInfoPanel)mPermPanel).setLoginInfo(null);
               ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
            }
         }
      }

      // Display any report group buttons
      if (mPermPanel == null) {
         // Reached when no row was kept. A null target or null child type gets no row at all.
         if (target != null && mChildType != null) {
            // Example: a user target with HYAReportGrp children gets a report-group row with Owner
            // visible. A user-group target with report-group children gets the same row with Owner
            // hidden.
            if ( (target instanceof HYAReportGrp) ||
                  (reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass).isAssignableFrom(mChildType)) {
               mPermPanel = createReportGroupPermPanel();

               // User groups cannot be assigned the owner permission
               if ((target instanceof HYAUserGroup) ||
                     (userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass).isAssignableFrom(mChildType)) {
                  ((ReportGroupPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(false);
               }
               mPermPanel.setEnabled(false);
               // Places the row at grid row 3, spanning all three columns under the lists and
               // buttons, at its preferred size with a 5-pixel top gap.
               add( mPermPanel, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            }
            if ( ((target instanceof HYAOLAPDatabase) &&
                  (userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass).isAssignableFrom(mChildType)) ||
                  ((target instanceof HYAUser) &&
                  (olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass).isAssignableFrom(mChildType))) {
               // The login row starts with its radio buttons disabled. A selection in either list
               // enables them.
               mPermPanel = createDBLoginPanel();
               ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
               add( mPermPanel, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            }
         }
      }
   }

   /**
    * Returns the type of the child objects displayed in the available and
    * assigned lists.
    * @return Class
    */
   public Class getChildType() {
      return mChildType;
   }
   
   /**
    * Resets the type of the child objects displayed in the available and
    * assigned lists.
    */
   public void setChildType(Class childType) {
      // This condition is true unless each class is assignable from the other, which means the
      // same class, so passing the current type changes nothing. mChildType must already be
      // non-null, because it is dereferenced here.
      if (!mChildType.isAssignableFrom(childType) ||
            !childType.isAssignableFrom(mChildType)) {
         mChildType = childType;
         // The rest repeats setTarget's row rebuild, testing against mTarget, so the row matches
         // the new child type.
         mAvailListModel.clear();
         mAssignedListModel.clear();
         mChildrenPopulated = false;

         // Verify the current permission panel
         if (mPermPanel != null) {
            if (mPermPanel instanceof ReportGroupPermPanel) {
               if (! (mTarget instanceof HYAReportGrp) &&
                     ! (reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass).isAssignableFrom(mChildType)) {
                  remove(mPermPanel);
                  mPermPanel = null;
               } else {
                  ((ReportGroupPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(!(mTarget instanceof HYAUserGroup) &&
                        !(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass).isAssignableFrom(mChildType));
                  ((ReportGroupPermPanel)mPermPanel).setPermission(null);
                  mPermPanel.setEnabled(false);
               }
            }
            if (mPermPanel instanceof DBLoginInfoPanel) {
               if (! ((mTarget instanceof HYAOLAPDatabase) &&
                     (userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass).isAssignableFrom(mChildType)) &&
                     ! ((mTarget instanceof HYAUser) &&
                     (olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass).isAssignableFrom(mChildType))) {
                  remove(mPermPanel);
                  mPermPanel = null;
               } else {
                  ((DBLoginInfoPanel)mPermPanel).setLoginInfo(null);
                  ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
               }
            }
         }

         // Display any report group buttons
         if (mPermPanel == null) {
            // As in setTarget, a null target or child type leaves the panel without a permission
            // row.
            if (mTarget != null && mChildType != null) {
               if ( (mTarget instanceof HYAReportGrp) ||
                     (reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass).isAssignableFrom(mChildType)) {
                  mPermPanel = createReportGroupPermPanel();

                  // User groups cannot be assigned the owner permission
                  if ((mTarget instanceof HYAUserGroup) ||
                        (userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass).isAssignableFrom(mChildType)) {
                     ((ReportGroupPermPanel)mPermPanel).mOwnerPermChkBox.setVisible(false);
                  }
                  mPermPanel.setEnabled(false);
                  add( mPermPanel, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
               }
               if ( ((mTarget instanceof HYAOLAPDatabase) &&
                     (userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass).isAssignableFrom(mChildType)) ||
                     ((mTarget instanceof HYAUser) &&
                     (olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass).isAssignableFrom(mChildType))) {
                  mPermPanel = createDBLoginPanel();
                  ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
                  add( mPermPanel, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
               }
            }
         }
      }
   }

   /**
    * Specifies whether this list has been modelled with a list of children.
    * @return Returns the mChildrenPopulated.
    */
   public boolean isPopulated() {
      return mChildrenPopulated;
   }

   /**
    * Determines the model to use in the available and assigned lists.
    * @throws HYAException upon server error.
    */
   public void populateChildren() throws HYAException {
      // clear() resets both lists, both buttons, the permission row and the populated flag before
      // any server read. If a read then throws HYAException, the lists stay empty and isPopulated
      // stays false.
      clear();
      
      // A null target leaves the lists empty and the flag false.
      if (mTarget != null) {
         Set assignedSet = null;
         Set availSet = null;

         if (mTarget instanceof HYAUser) {
            HYAUser user = (HYAUser)mTarget;
            if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               // A TreeSet sorts by natural ordering and drops duplicates, so the returned objects
               // must be mutually Comparable.
               assignedSet = new TreeSet(Arrays.asList(user.getUserGroups()));
               availSet = new TreeSet(Arrays.asList(HYAUserGroup.listAll(false, user.getSession(), user.getTransmitListener())));
               // For a user's user groups, the available list is every group minus the assigned
               // ones.
               availSet.removeAll(assignedSet);

            } else if (mChildType.isAssignableFrom(reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass)) {
               assignedSet = new TreeSet(Arrays.asList(user.getReportGroups()));
               availSet = new TreeSet(Arrays.asList(HYAReportGrp.listAll(false, user.getSession(), user.getTransmitListener())));
               // For a user's report groups, roles and databases, only the entries returned with
               // the true flag are removed from the available set. The selection handler and the
               // renderer treat those as the direct ones, so an item the user holds only
               // indirectly appears in both lists and can still be assigned directly.
               availSet.removeAll(Arrays.asList(user.getReportGroups(true)));

            } else if (mChildType.isAssignableFrom(roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass)) {
               assignedSet = new TreeSet(Arrays.asList(user.getRoles()));
               availSet = new TreeSet(Arrays.asList(HYARole.listAll(false, user.getSession(), user.getTransmitListener())));
               availSet.removeAll(Arrays.asList(user.getRoles(true)));

            } else if (mChildType.isAssignableFrom(olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass)) {
               assignedSet = new TreeSet(Arrays.asList(user.getDatabases()));
               availSet = new TreeSet(Arrays.asList(HYAOLAPDatabase.listAll(false, 2, user.getSession(), user.getTransmitListener())));
               availSet.removeAll(Arrays.asList(user.getDatabases(true)));
            }
         } else if (mTarget instanceof HYAUserGroup) {
            HYAUserGroup userGrp = (HYAUserGroup)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               assignedSet = new TreeSet(Arrays.asList(userGrp.getUsers()));
               availSet = new TreeSet(Arrays.asList(HYAUser.listAll(false, userGrp.getSession(), userGrp.getTransmitListener())));

            } else if (mChildType.isAssignableFrom(reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass)) {
               assignedSet = new TreeSet(Arrays.asList(userGrp.getReportGroups()));
               availSet = new TreeSet(Arrays.asList(HYAReportGrp.listAll(false, userGrp.getSession(), userGrp.getTransmitListener())));

            } else if (mChildType.isAssignableFrom(roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass)) {
               assignedSet = new TreeSet(Arrays.asList(userGrp.getRoles()));
               availSet = new TreeSet(Arrays.asList(HYARole.listAll(false, userGrp.getSession(), userGrp.getTransmitListener())));

            } else if (mChildType.isAssignableFrom(olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass)) {
               assignedSet = new TreeSet(Arrays.asList(userGrp.getDatabases()));
               availSet = new TreeSet(Arrays.asList(HYAOLAPDatabase.listAll(false, 2, userGrp.getSession(), userGrp.getTransmitListener())));
            }
            // For user-group, report-group, role and database targets, the whole assigned set is
            // removed from the available set, so no item appears in both lists.
            availSet.removeAll(assignedSet);
         } else if (mTarget instanceof HYAReportGrp) {
            HYAReportGrp reportGrp = (HYAReportGrp)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               assignedSet = new TreeSet(Arrays.asList(reportGrp.getUsers()));
               availSet = new TreeSet(Arrays.asList(HYAUser.listAll(false, reportGrp.getSession(), reportGrp.getTransmitListener())));

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               assignedSet = new TreeSet(Arrays.asList(reportGrp.getUserGroups()));
               availSet = new TreeSet(Arrays.asList(HYAUserGroup.listAll(false, reportGrp.getSession(), reportGrp.getTransmitListener())));
            }
            availSet.removeAll(assignedSet);
         } else if (mTarget instanceof HYARole) {
            HYARole role = (HYARole)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               assignedSet = new TreeSet(Arrays.asList(role.getUsers()));
               availSet = new TreeSet(Arrays.asList(HYAUser.listAll(false, role.getSession(), role.getTransmitListener())));

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               assignedSet = new TreeSet(Arrays.asList(role.getUserGroups()));
               availSet = new TreeSet(Arrays.asList(HYAUserGroup.listAll(false, role.getSession(), role.getTransmitListener())));

            } else if (mChildType.isAssignableFrom(secObjTypePermClass == null ? (secObjTypePermClass = classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")) : secObjTypePermClass)) {
               // Permissions go into a HashSet, so no natural ordering is needed, and removeAll
               // relies on equals and hashCode.
               assignedSet = new HashSet(Arrays.asList(role.getPermissions()));
               availSet = new HashSet(Arrays.asList(role.listAllPermissions()));
            }
            availSet.removeAll(assignedSet);
         } else if (mTarget instanceof HYAOLAPDatabase) {
            HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               assignedSet = new TreeSet(Arrays.asList(db.getUsers()));
               availSet = new TreeSet(Arrays.asList(HYAUser.listAll(false, db.getSession(), db.getTransmitListener())));

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               assignedSet = new TreeSet(Arrays.asList(db.getUserGroups()));
               availSet = new TreeSet(Arrays.asList(HYAUserGroup.listAll(false, db.getSession(), db.getTransmitListener())));
            }
            availSet.removeAll(assignedSet);
         }

         // Set the models of the lists
         Iterator assignedItr = assignedSet.iterator();
         while (assignedItr.hasNext()) {
            mAssignedListModel.addElement(assignedItr.next());
         }
         Iterator availItr = availSet.iterator();
         while (availItr.hasNext()) {
            mAvailListModel.addElement(availItr.next());
         }
         // The flag turns true only after both models have been filled.
         mChildrenPopulated = true;
      }
   }

   /**
    * Assign all available items selected by the user. If the assignment is successful,
    * the selected items are removed form the available list and appended to the assigned
    * list. The permission and DB login shown in the permission panel are used for each
    * assignment (depending on the mTarget and mChildType objects).
    * @throws HYAException upon error in assigning one of the object, such as with access rights
    *    or referential integrity.
    */
   protected void assignItems() throws HYAException {

      // The selection is copied before the loop because removing items from the available model
      // changes the list's selection.
      Object[] selectedItems = mAvailList.getSelectedValues();
      for (int i = 0; i < selectedItems.length; i++) {

         if (mTarget instanceof HYAUser) {
            HYAUser user = (HYAUser)mTarget;
            if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               user.addUserGroup(userGrp);

            }  else if (mChildType.isAssignableFrom(reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass)) {
               HYAReportGrp reportGrp = (HYAReportGrp)selectedItems[i];
               // The permission comes from the row as it stands. processAvailListSelectionChange
               // filled it with mDefaultReportGrpPerm, and the user may have clicked another
               // button since.
               user.addReportGroup(reportGrp, ((ReportGroupPermPanel)mPermPanel).getPermission());

            } else if (mChildType.isAssignableFrom(roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass)) {
               HYARole role = (HYARole)selectedItems[i];
               user.addRole(role);

            } else if (mChildType.isAssignableFrom(olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass)) {
               DBLoginInfoPanel dbLoginPanel = (DBLoginInfoPanel)mPermPanel;
               HYAOLAPDatabase db = (HYAOLAPDatabase)selectedItems[i];
               // Uses the login currently shown in the row, which is the shared default unless the
               // user changed it.
               user.addDB(db, dbLoginPanel.getLoginInfo());
            }
         } else if (mTarget instanceof HYAUserGroup) {
            HYAUserGroup userGrp = (HYAUserGroup)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               HYAUser user = (HYAUser)selectedItems[i];
               userGrp.addUser(user);

            }  else if (mChildType.isAssignableFrom(reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass)) {
               HYAReportGrp reportGrp = (HYAReportGrp)selectedItems[i];
               userGrp.addReportGroup(reportGrp, ((ReportGroupPermPanel)mPermPanel).getPermission());

            } else if (mChildType.isAssignableFrom(roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass)) {
               HYARole role = (HYARole)selectedItems[i];
               userGrp.addRole(role);

            } else if (mChildType.isAssignableFrom(olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass)) {
               HYAOLAPDatabase db = (HYAOLAPDatabase)selectedItems[i];
               // A database added to a user group is sent with a null login.
               userGrp.addDB(db, null);
            }
         } else if (mTarget instanceof HYAReportGrp) {
            HYAReportGrp reportGrp = (HYAReportGrp)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               HYAUser user = (HYAUser)selectedItems[i];
               reportGrp.addUser(user, ((ReportGroupPermPanel)mPermPanel).getPermission());

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               reportGrp.addUserGroup(userGrp, ((ReportGroupPermPanel)mPermPanel).getPermission());
            }
         } else if (mTarget instanceof HYARole) {
            HYARole role = (HYARole)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               HYAUser user = (HYAUser)selectedItems[i];
               role.addUser(user);

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               role.addUserGroup(userGrp);

            } else if (mChildType.isAssignableFrom(secObjTypePermClass == null ? (secObjTypePermClass = classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")) : secObjTypePermClass)) {
               HYASecObjTypePerm perm = (HYASecObjTypePerm)selectedItems[i];
               role.addPermission(perm);
            }
         } else if (mTarget instanceof HYAOLAPDatabase) {
            HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               DBLoginInfoPanel dbLoginPanel = (DBLoginInfoPanel)mPermPanel;
               HYAUser user = (HYAUser)selectedItems[i];
               db.addUser(user, dbLoginPanel.getLoginInfo());

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               db.addUserGroup(userGrp);
            }
         }
         
         // The server call above runs before the list changes. If it throws HYAException, this
         // item and all later ones stay in the available list, earlier ones stay moved, and the
         // row reset below is skipped.
         mAvailListModel.removeElement(selectedItems[i]);
         // For a user target, an indirectly held item is already in the assigned list. It is not
         // added twice; the repaint makes the renderer re-read the server and show it in bold.
         if (!mAssignedListModel.contains(selectedItems[i])) {
            mAssignedListModel.addElement(selectedItems[i]);
         } else {
            // Since the item has a different representation (font style),
            //    it may need to be updated
            mAssignedList.repaint();
         }
      }
      // The moved items are no longer selected, so the row is blanked and disabled to match the
      // empty selection.
      if (mPermPanel instanceof DBLoginInfoPanel) {
         ((DBLoginInfoPanel)mPermPanel).setLoginInfo(null);
         ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
      } else if (mPermPanel instanceof ReportGroupPermPanel) {
         ((ReportGroupPermPanel)mPermPanel).setPermission(null);
         mPermPanel.setEnabled(false);
      }
   }

   /**
    * Unassign all selected items from the assigned list. If the un-assignment is successful,
    * the selected items are appended to the available list and removed from the assigned
    * list (unless they are still assigned indirectly).
    * @throws HYAException upon error in assigning one of the object, such as with access rights
    *    or referintial integrity.
    */
   protected void unassignItems() throws HYAException {
      // The selection is copied first because the loop changes the assigned model.
      Object[] selectedItems = mAssignedList.getSelectedValues();
      for (int i = 0; i < selectedItems.length; i++) {

         if (mTarget instanceof HYAUser) {
            HYAUser user = (HYAUser)mTarget;
            if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               // A user's user groups leave the assigned list unconditionally.
               user.removeUserGroup(userGrp);
               mAvailListModel.addElement(selectedItems[i]);
               mAssignedListModel.removeElement(selectedItems[i]);

            } else if (mChildType.isAssignableFrom(reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass)) {
               HYAReportGrp reportGrp = (HYAReportGrp)selectedItems[i];
               user.removeReportGroup(reportGrp);
               mAvailListModel.addElement(selectedItems[i]);
               // After a direct report group is removed, it stays in the assigned list if the user
               // still holds it through the false-flag list, and the repaint then shows it in
               // italics. It goes to the available list either way, so it can be assigned directly
               // again.
               if (! Arrays.asList(user.getReportGroups(false)).contains(selectedItems[i])) {
                  mAssignedListModel.removeElement(selectedItems[i]);
               } else {
                  mAssignedList.repaint();
               }

            } else if (mChildType.isAssignableFrom(roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass)) {
               HYARole role = (HYARole)selectedItems[i];
               user.removeRole(role);
               mAvailListModel.addElement(selectedItems[i]);
               // Roles follow the same rule as report groups.
               if (! Arrays.asList(user.getRoles(false)).contains(selectedItems[i])) {
                  mAssignedListModel.removeElement(selectedItems[i]);
               } else {
                  mAssignedList.repaint();
               }

            } else if (mChildType.isAssignableFrom(olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass)) {
               HYAOLAPDatabase db = (HYAOLAPDatabase)selectedItems[i];
               user.removeDB(db);
               mAvailListModel.addElement(selectedItems[i]);
               // Databases follow the same rule, using the false-flag list of databases.
               if (! Arrays.asList(user.getDatabases(false)).contains(selectedItems[i])) {
                  mAssignedListModel.removeElement(selectedItems[i]);
               } else {
                  mAssignedList.repaint();
               }
            }
         } else if (mTarget instanceof HYAUserGroup) {
            HYAUserGroup userGrp = (HYAUserGroup)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               HYAUser user = (HYAUser)selectedItems[i];
               userGrp.removeUser(user);

            } else if (mChildType.isAssignableFrom(reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass)) {
               HYAReportGrp reportGrp = (HYAReportGrp)selectedItems[i];
               userGrp.removeReportGroup(reportGrp);

            } else if (mChildType.isAssignableFrom(roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass)) {
               HYARole role = (HYARole)selectedItems[i];
               userGrp.removeRole(role);

            } else if (mChildType.isAssignableFrom(olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass)) {
               HYAOLAPDatabase db = (HYAOLAPDatabase)selectedItems[i];
               userGrp.removeDB(db);
            }
            // For every target other than a user, each selected item moves in full from the
            // assigned list to the available list after its server call succeeds.
            mAvailListModel.addElement(selectedItems[i]);
            mAssignedListModel.removeElement(selectedItems[i]);
            
         } else if (mTarget instanceof HYAReportGrp) {
            HYAReportGrp reportGrp = (HYAReportGrp)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               HYAUser user = (HYAUser)selectedItems[i];
               reportGrp.removeUser(user);

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               reportGrp.removeUserGroup(userGrp);
            }
            mAvailListModel.addElement(selectedItems[i]);
            mAssignedListModel.removeElement(selectedItems[i]);
            
         } else if (mTarget instanceof HYARole) {
            HYARole role = (HYARole)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               HYAUser user = (HYAUser)selectedItems[i];
               role.removeUser(user);

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               role.removeUserGroup(userGrp);

            } else if (mChildType.isAssignableFrom(secObjTypePermClass == null ? (secObjTypePermClass = classForName("com.brinera.analyzer.security.common.HYASecObjTypePerm")) : secObjTypePermClass)) {
               HYASecObjTypePerm perm = (HYASecObjTypePerm)selectedItems[i];
               role.removePermission(perm);
            }
            mAvailListModel.addElement(selectedItems[i]);
            mAssignedListModel.removeElement(selectedItems[i]);
            
         } else if (mTarget instanceof HYAOLAPDatabase) {
            HYAOLAPDatabase db = (HYAOLAPDatabase)mTarget;
            if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
               HYAUser user = (HYAUser)selectedItems[i];
               db.removeUser(user);

            } else if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
               HYAUserGroup userGrp = (HYAUserGroup)selectedItems[i];
               db.removeUserGroup(userGrp);
            }
            mAvailListModel.addElement(selectedItems[i]);
            mAssignedListModel.removeElement(selectedItems[i]);
         }
      }
      
      // Items that moved are no longer selected, so the row is blanked and disabled, as after
      // assignItems.
      if (mPermPanel instanceof DBLoginInfoPanel) {
         ((DBLoginInfoPanel)mPermPanel).setLoginInfo(null);
         ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
      } else if (mPermPanel instanceof ReportGroupPermPanel) {
         ((ReportGroupPermPanel)mPermPanel).setPermission(null);
         mPermPanel.setEnabled(false);
      }
   }

   /**
    * Sets up all of the panel's labels, buttons, and event listener.
    */
   private void jbInit() throws Exception {

      // Creating the labels
      mAvailLbl.setText(res.getString("Available"));
      // Grid layout: column 0 holds the available list, column 1 the two arrow buttons, column 2
      // the assigned list. Row 0 holds the labels, rows 1 and 2 the lists, and row 3 the
      // permission row that setTarget and setChildType add.
      this.setLayout(gridBagLayout);
      this.setBorder(BorderFactory.createEtchedBorder());
      mAssignedLbl.setText(res.getString("Assigned"));

      mAddBtn.setMinimumSize(new Dimension(55, 27));
      mAddBtn.setPreferredSize(new Dimension(55, 27));
      mAddBtn.setIcon(AnalyzerResource.res.getIcon("RIGHTARROW"));
      // Starts disabled. The available-list selection handler turns it on when something is
      // selected.
      mAddBtn.setEnabled(false);
      // Runs assignItems, then disables itself because the moved items are no longer selected. A
      // failure is shown by showError.
      mAddBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            try {
               assignItems();
            } catch (HYAException ex) {
               showError(ex);
            }
            // Disabled whatever the outcome; a failed assignment is reported in a message.
            mAddBtn.setEnabled(false);
         }
      });

      mRemoveBtn.setMinimumSize(new Dimension(55, 27));
      mRemoveBtn.setPreferredSize(new Dimension(55, 27));
      mRemoveBtn.setIcon(AnalyzerResource.res.getIcon("LEFTARROW"));
      mRemoveBtn.setEnabled(false);
      mRemoveBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            try {
               unassignItems();
            } catch (HYAException ex) {
               showError(ex);
            }
            // Disabled after every attempt. The assigned-list selection handler re-enables it only
            // when the new selection can be removed.
            mRemoveBtn.setEnabled(false);
         }
      });

      // Each list's handler clears the other list's selection, so at most one list keeps a
      // selection after a handler has run.
      mAvailList.addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent e) {
              processAvailListSelectionChange();
           }
      });
      mAssignedList.addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent e) {
              processAssignListSelectionChange();
           }
      });

      this.add(mAvailLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
      this.add(mAssignedLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      // Each list spans rows 1 and 2 with weight 1.0 in both directions, so the lists take up the
      // extra space.
      this.add(mAvailScrollPane, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      mAvailScrollPane.getViewport().add(mAvailList, null);
      this.add(mAssignedScrollPane, new GridBagConstraints(2, 1, 1, 2, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      // The add button is anchored SOUTH in row 1 and the remove button NORTH in row 2, each with
      // vertical weight 1.0, so the two arrows sit together at the vertical middle between the
      // lists.
      this.add(mAddBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
              ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
      this.add(mRemoveBtn, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
      mAssignedScrollPane.getViewport().add(mAssignedList, null);

   }

   /**
    * An event listener for the available list.
    */
   private void processAvailListSelectionChange() {
       if (mAvailList.getSelectedIndices().length > 0) {
          mAddBtn.setEnabled(true);
          // Clearing the assigned selection fires that list's handler, whose empty branch disables
          // Remove and blanks the row. The row setup below must come after it, or it would be
          // overwritten.
          mAssignedList.clearSelection();
          if (mPermPanel instanceof ReportGroupPermPanel) {
             ((ReportGroupPermPanel)mPermPanel).setPermission(mDefaultReportGrpPerm);
             mPermPanel.setEnabled(true);
          } else if (mPermPanel instanceof DBLoginInfoPanel) {
             ((DBLoginInfoPanel)mPermPanel).setLoginInfo(getDefaultDBLogin());
             ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(true);
          }
       } else {
          // This branch also runs when the assigned handler clears this list's selection. That
          // handler sets the row again afterward, so its own values win.
          mAddBtn.setEnabled(false);
          if (mPermPanel instanceof ReportGroupPermPanel) {
             ((ReportGroupPermPanel)mPermPanel).setPermission(null);
             mPermPanel.setEnabled(false);
          } else if (mPermPanel instanceof DBLoginInfoPanel) {
             ((DBLoginInfoPanel)mPermPanel).setLoginInfo(null);
             ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
          }
       }
    }

    /**
     * An event listener for the assigned list.
     */
    private void processAssignListSelectionChange() {
       if (mAssignedList.getSelectedIndices().length > 0) {
          // Clearing first runs the available handler's empty branch. The row is filled after
          // that, so the values below are the ones that remain.
          mAvailList.clearSelection();
          boolean allSelectedValuesAreDirectlyAssigned = true;
          try {
             // Only a user target whose child type is not a user group separates direct from
             // indirect items. Every other combination treats all selections as removable.
             if ( (mTarget instanceof HYAUser) &&
                   ! (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass))) {
                HYAUser user = (HYAUser)mTarget;
                // Create a tree set containing the selections
                TreeSet selectedValues = new TreeSet(Arrays.asList(mAssignedList.getSelectedValues()));

                // Create a TreeSet containing the directly assigned objects of the
                //   same type as the selected items
                TreeSet directlyAssignedItems = new TreeSet();
                if (mChildType.isAssignableFrom(roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass)) {
                   directlyAssignedItems.addAll(Arrays.asList(user.getRoles(true)));

                } else if (mChildType.isAssignableFrom(reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass)) {
                   directlyAssignedItems.addAll(Arrays.asList(user.getReportGroups(true)));

                } else if (mChildType.isAssignableFrom(olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass)) {
                   directlyAssignedItems.addAll(Arrays.asList(user.getDatabases(true)));
                }
               // Example: three roles are selected and two of them are in getRoles(true).
               // retainAll leaves two, 2 is not 3, so Remove stays disabled, since an indirect
               // role cannot be removed here.
               int size = selectedValues.size();
               selectedValues.retainAll(directlyAssignedItems);
               allSelectedValuesAreDirectlyAssigned = selectedValues.size() == size;
             }
          } catch (HYAException ex) {
             // A server error counts as not all direct. Remove and the permission row are then
             // disabled.
             allSelectedValuesAreDirectlyAssigned = false;
          }
          mRemoveBtn.setEnabled(allSelectedValuesAreDirectlyAssigned);

          if (mPermPanel instanceof ReportGroupPermPanel) {
             String perm = null;
             boolean enabled = false;
             if (allSelectedValuesAreDirectlyAssigned) {
                // One selected item shows its stored permission. Several show no choice but stay
                // enabled, so a click applies one permission to all of them.
                if (mAssignedList.getSelectedIndices().length == 1) {
                   try {
                      if (mTarget instanceof HYAUser) {
                         perm = ((HYAUser)mTarget).getPermission((HYAReportGrp)mAssignedList.getSelectedValue());
                      } else if (mTarget instanceof HYAUserGroup) {
                         perm = ((HYAUserGroup)mTarget).getPermission((HYAReportGrp)mAssignedList.getSelectedValue());
                      } else if (mTarget instanceof HYAReportGrp) {
                         // For a report-group target, the child type picks the getPermission
                         // overload. The user-group test comes first.
                         if (mChildType.isAssignableFrom(userGroupClass == null ? (userGroupClass = classForName("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass)) {
                            perm = ((HYAReportGrp)mTarget).getPermission((HYAUserGroup)mAssignedList.getSelectedValue());
                         } else if (mChildType.isAssignableFrom(userClass == null ? (userClass = classForName("com.brinera.analyzer.usersession_base.HYAUser")) : userClass)) {
                            perm = ((HYAReportGrp)mTarget).getPermission((HYAUser)mAssignedList.getSelectedValue());
                         }
                      }
                   } catch (HYAException ex) {
                   } // Perm remains null
                }
                enabled = true;
             }
             ((ReportGroupPermPanel)mPermPanel).setPermission(perm);
             mPermPanel.setEnabled(enabled);
          }
          if (mPermPanel instanceof DBLoginInfoPanel) {
             HYAOLAPUserInfo loginInfo = null;
             boolean enabled = false;
             if (allSelectedValuesAreDirectlyAssigned) {
                // Matches the permission case: one item shows its stored login, several show none,
                // and a failed read leaves the panel blank.
                if (mAssignedList.getSelectedIndices().length == 1) {
                   try {
                      if (mTarget instanceof HYAUser) {
                         loginInfo = ((HYAUser)mTarget).getLoginInfo((HYAOLAPDatabase)mAssignedList.getSelectedValue());
                      } else {
                         loginInfo = ((HYAOLAPDatabase)mTarget).getLoginInfo((HYAUser)mAssignedList.getSelectedValue());
                      }
                   } catch (HYAException ex) {
                   } // Login info remains null
                }
                enabled = true;
             }
             ((DBLoginInfoPanel)mPermPanel).setLoginInfo(loginInfo);
             ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(enabled);
          }
       } else {
          // Nothing is selected in the assigned list, so Remove is disabled and the row is
          // blanked.
          mRemoveBtn.setEnabled(false);
          if (mPermPanel instanceof ReportGroupPermPanel) {
             ((ReportGroupPermPanel)mPermPanel).setPermission(null);
             mPermPanel.setEnabled(false);
          } else if (mPermPanel instanceof DBLoginInfoPanel) {
             ((DBLoginInfoPanel)mPermPanel).setLoginInfo(null);
             ((DBLoginInfoPanel)mPermPanel).setRadioButtonsEnabled(false);
          }
       }
    }

    /**
     * Empties the list models and resets the buttons and the permission panel.
     */

    public void clear() {
      // Clears only the models, the buttons and the flag. It does not touch the selection
      // listeners or the shared default permission and login.
      mAvailListModel.clear();
      mAssignedListModel.clear();
      mAddBtn.setEnabled(false);
      mRemoveBtn.setEnabled(false);
      mChildrenPopulated = false;
      
      if (mPermPanel instanceof ReportGroupPermPanel) {
         ReportGroupPermPanel permPanel = (ReportGroupPermPanel)mPermPanel;
         permPanel.setPermission(null);
         permPanel.setEnabled(false);
      } else if (mPermPanel instanceof DBLoginInfoPanel) {
         DBLoginInfoPanel permPanel = (DBLoginInfoPanel)mPermPanel;
         permPanel.setLoginInfo(null);
         permPanel.setEnabled(false);
      }
    }

    /**
     * Created on first use and shared by every available-list selection for the panel's lifetime.
     * setTarget does not reset it, so a default login chosen for one target carries over to the
     * next.
     */
    HYAOLAPUserInfo getDefaultDBLogin() {
       if (mDefaultDBLogin == null) {
          mDefaultDBLogin = new HYAOLAPUserInfo();
          // Option 2: prompt for login
          mDefaultDBLogin.setOption(2);
       }
       return mDefaultDBLogin;
    }
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError. That is an Error, so the HYAException
     * handlers around the lazy class lookups do not catch it.
     */
    static Class classForName(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }

    /**
     * Logs a server error and shows its message to the user.
     */
    private void showError(HYAException ex) {
       // Logs first, then shows the message in a message dialog over this panel.
       HYAUtil.logException(ex);
       JOptionPane.showMessageDialog(this, ex.getMessage());
    }
    
   //*-------------------------------------------------------------------*//
   // Inner class: in-place panel to support administering DB login
   // credentials
   public static class DBLoginInfoPanel extends JPanel {
      /**
       * mUserID and mPwd hold the option-3 credentials last passed to setLoginInfo. getLoginInfo
       * returns them for the define-login option.
       */
      String              mUserID;
      String              mPwd;
      JLabel              mUserIDLbl;
      JLabel              mPwdLbl;
      GridBagLayout       gridBagLayout;
      JRadioButton        mAnalyzerLoginChkBox;
      JRadioButton        mPromptLoginChkBox;
      JRadioButton        mDefineLoginChkBox;
      /**
       * The dummy button joins the group but is never added to the panel. Selecting it deselects
       * the three visible buttons, since a ButtonGroup otherwise cannot show none selected.
       */
      JRadioButton        mDummyChkBox;
      JButton             mChangeLoginBtn;
      ButtonGroup         mButtonGrp;
      TitledBorder        titledBorder;
      /**
       * The outer panel supplies the resource bundle used for every label and format string.
       */
      private final HYAMultiListPanel owner;

      DBLoginInfoPanel(HYAMultiListPanel owner) {
         this.owner = owner;
         mUserID = "";
         mPwd = "";

         mUserIDLbl = new JLabel();
         mPwdLbl = new JLabel();
         gridBagLayout = new GridBagLayout();
         mAnalyzerLoginChkBox = new JRadioButton();
         mPromptLoginChkBox = new JRadioButton();
         mDefineLoginChkBox = new JRadioButton();
         mDummyChkBox = new JRadioButton();
         mChangeLoginBtn = new JButton();
         mButtonGrp = new ButtonGroup();

         try {
            // Layout failures are logged, not thrown, so the panel is still created.
            jbInit();
         } catch (Exception e) {
            HYAUtil.logException(e);
         }
      }

      /**
       * Covers only the three visible option buttons. The labels and the Change Login button
       * follow setUsernamePwdEnabled instead.
       */
      public void setRadioButtonsEnabled(boolean enable) {
         mAnalyzerLoginChkBox.setEnabled(enable);
         mPromptLoginChkBox.setEnabled(enable);
         mDefineLoginChkBox.setEnabled(enable);
      }

      /**
       * These controls matter only for option 3, so setLoginInfo enables them only when that
       * button is selected.
       */
      protected void setUsernamePwdEnabled(boolean enable) {
         mUserIDLbl.setEnabled(enable);
         mPwdLbl.setEnabled(enable);
         mChangeLoginBtn.setEnabled(enable);
      }

      private void jbInit() throws Exception {
         // Group the radio buttons and select the Analyzer login by default
         mButtonGrp.add(mAnalyzerLoginChkBox);
         mButtonGrp.add(mPromptLoginChkBox);
         mButtonGrp.add(mDefineLoginChkBox);
         mButtonGrp.add(mDummyChkBox);
         // The user's own login starts selected. The outer panel calls setLoginInfo(null) right
         // after creation, which switches to the hidden dummy.
         mAnalyzerLoginChkBox.setSelected(true);
         
         titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),owner.res.getString("DefaultLogin"));
         mUserIDLbl.setMinimumSize(new Dimension(200, 21));
         mUserIDLbl.setPreferredSize(new Dimension(200, 21));
         // Shows the raw resource text at first. setLoginInfo later uses the same strings as
         // MessageFormat patterns, with the user ID or the masked password as the argument.
         mUserIDLbl.setText(owner.res.getString("UserID"));
         mPwdLbl.setText(owner.res.getString("Password"));
           mPwdLbl.setMinimumSize(new Dimension(200, 21));
           mPwdLbl.setPreferredSize(new Dimension(200, 21));
           mChangeLoginBtn.setText(owner.res.getString("ChangeLogin"));
         mAnalyzerLoginChkBox.setText(owner.res.getString("UsersLogin"));
           mPromptLoginChkBox.setText(owner.res.getString("PromptForLogin"));
           mDefineLoginChkBox.setText(owner.res.getString("EnterLogin"));

           // The option-3 controls start disabled because option 3 is not selected.
           setUsernamePwdEnabled(false);

           this.setLayout(gridBagLayout);
           this.setBorder(titledBorder);
           this.add(mAnalyzerLoginChkBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
           this.add(mPromptLoginChkBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
           this.add(mDefineLoginChkBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
           this.add(mUserIDLbl, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
           this.add(mPwdLbl, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
           this.add(mChangeLoginBtn, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
      }

      /**
       * Builds a new object on every call. The result is null while the dummy button is selected,
       * for example after setLoginInfo(null). For option 3 it carries the credentials from the
       * last setLoginInfo call.
       */
      public HYAOLAPUserInfo getLoginInfo() {
         HYAOLAPUserInfo loginInfo = null;

         // Options: 1 = user's own login, 2 = prompt for login, 3 = user specified login
         if (mAnalyzerLoginChkBox.isSelected()) {
            loginInfo = new HYAOLAPUserInfo();
            loginInfo.setOption(1);
         } else if (mPromptLoginChkBox.isSelected()) {
            loginInfo = new HYAOLAPUserInfo();
            loginInfo.setOption(2);
         } else if (mDefineLoginChkBox.isSelected()) {
            loginInfo = new HYAOLAPUserInfo();
            loginInfo.setOption(3);
            loginInfo.setUserName(mUserID);
            loginInfo.setPassword(mPwd);
         }
         return loginInfo;
      }

      public void setLoginInfo(HYAOLAPUserInfo loginInfo) {
         // The panel is reset to blank first, so a null argument leaves no option selected, empty
         // credentials and disabled option-3 controls.
         mDummyChkBox.setSelected(true);
         setUsernamePwdEnabled(false);
         mUserID = "";
         mPwd = "";
         mUserIDLbl.setText(MessageFormat.format(owner.res.getString("UserID"), mUserID));
         mPwdLbl.setText(MessageFormat.format(owner.res.getString("Password"), mPwd));

         if (loginInfo != null) {
            // Within the group, setSelected(false) on an unselected button has no effect, so only
            // the button whose number matches becomes selected. With any other option, the dummy
            // stays selected.
            mAnalyzerLoginChkBox.setSelected(loginInfo.getOption() == 1);
            mPromptLoginChkBox.setSelected(loginInfo.getOption() == 2);
            mDefineLoginChkBox.setSelected(loginInfo.getOption() == 3);

            if (mDefineLoginChkBox.isSelected()) {
               mUserID = loginInfo.getUserName();
               mPwd = loginInfo.getPassword();
               mUserIDLbl.setText(MessageFormat.format(owner.res.getString("UserID"), mUserID));
               // The password appears as one asterisk per character. For example, "secret" becomes
               // "******", which shows its length but not its text.
               StringBuffer buffer = new StringBuffer();
               for (int i = 0; i < mPwd.length(); i++) {
                  buffer.append('*');
               }
               mPwdLbl.setText(MessageFormat.format(owner.res.getString("Password"), buffer.toString()));

            }
            // User name, password and Change Login are enabled only while the define-login option
            // is selected.
            setUsernamePwdEnabled(mDefineLoginChkBox.isSelected());
         }
      }
   }

   //*-------------------------------------------------------------------*//
   // Inner class: renderer that marks assigned items of a user target
   // by font style (bold: direct and indirect, italic: indirect only)
   public static class IconListCellRenderer extends DefaultListCellRenderer {
      /**
       * The renderer keeps its own lazily filled class caches, separate from the outer panel's.
       */
      static Class reportGrpClass;
      static Class roleClass;
      static Class olapDatabaseClass;
      private final HYAMultiListPanel owner;
      
      public IconListCellRenderer(HYAMultiListPanel owner) {
         super();
         this.owner = owner;
      }

      public Component getListCellRendererComponent(JList list, Object value
                                                    ,int index ,boolean isSelected, boolean cellHasFocus) {
         // DefaultListCellRenderer reuses one label and resets its font to the list's font on each
         // call. A cell styled bold or italic earlier therefore returns to plain unless it is
         // restyled below.
         Component component = super.getListCellRendererComponent(list, value, index ,isSelected, cellHasFocus);
         // Only user targets are styled. For other targets, or when the component is not a JLabel,
         // the default look is returned.
         if (component instanceof JLabel && owner.mTarget instanceof HYAUser && owner.mChildType != null) {
            JLabel label = (JLabel)component;
            HYAUser user = (HYAUser)owner.mTarget;
            HYAAdminObject[] directlyAssignedObjects = new HYAAdminObject[0];
            HYAAdminObject[] indirectlyAssignedObjects = new HYAAdminObject[0];
            boolean isDirectlyAssigned = false;
            boolean isIndirectlyAssigned = false;
            try {
               // Collect the directly and indirectly assigned objects of the child type
               if ((reportGrpClass == null ? (reportGrpClass = classForName("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass).isAssignableFrom(owner.mChildType)) {
                  directlyAssignedObjects = user.getReportGroups(true);
                  indirectlyAssignedObjects = user.getReportGroups(false);
               }
               if ((roleClass == null ? (roleClass = classForName("com.brinera.analyzer.usersession_base.HYARole")) : roleClass).isAssignableFrom(owner.mChildType)) {
                  directlyAssignedObjects = user.getRoles(true);
                  indirectlyAssignedObjects = user.getRoles(false);
               }
               if ((olapDatabaseClass == null ? (olapDatabaseClass = classForName("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass).isAssignableFrom(owner.mChildType)) {
                  directlyAssignedObjects = user.getDatabases(true);
                  indirectlyAssignedObjects = user.getDatabases(false);
               }
               for (int i = 0; i < directlyAssignedObjects.length; i++) {
                  if (directlyAssignedObjects[i].equals(value)) {
                     isDirectlyAssigned = true;
                     break;
                  }
               }
               for (int i = 0; i < indirectlyAssignedObjects.length; i++) {
                  if (indirectlyAssignedObjects[i].equals(value)) {
                     isIndirectlyAssigned = true;
                     break;
                  }
               }
               Font currentFont = label.getFont();
               // Example: an item found in both the true-flag and false-flag lists is drawn bold.
               // One found only in the false-flag list is drawn italic. Any other item keeps the
               // list font.
               if (isDirectlyAssigned && isIndirectlyAssigned) {
                  label.setFont(new Font(currentFont.getName(), Font.BOLD, currentFont.getSize()));
               } else if (isIndirectlyAssigned) {
                  label.setFont(new Font(currentFont.getName(), Font.ITALIC, currentFont.getSize()));
               }
            } catch (HYAException ex) {
            } // Ignore and simply render as not assiged
         }
         return component;
      }
   }

   //*-------------------------------------------------------------------*//
   // Inner class: in-place panel to support administering the permissions
   // to report groups.
   public static class ReportGroupPermPanel extends JPanel {
      GridBagLayout   gridBagLayout;
      JRadioButton    mOwnerPermChkBox;
      JRadioButton    mDeletePermChkBox;
      JRadioButton    mUpdatePermChkBox;
      JRadioButton    mReadPermChkBox;
      /**
       * Like the login panel's dummy, this button is never added to the layout. Selecting it
       * clears the visible choice.
       */
      JRadioButton    mDummyPermChkBox;   // Dummy button
      TitledBorder    titledBorder;
      ButtonGroup     mButtonGrp;
      private final HYAMultiListPanel owner;

      ReportGroupPermPanel(HYAMultiListPanel owner) {
         this.owner = owner;
         gridBagLayout = new GridBagLayout();
         mOwnerPermChkBox = new JRadioButton();
         mDeletePermChkBox = new JRadioButton();
         mUpdatePermChkBox = new JRadioButton();
         mReadPermChkBox = new JRadioButton();
         mDummyPermChkBox = new JRadioButton();
         mButtonGrp = new ButtonGroup();

         try {
            jbInit();
         } catch (Exception e) {
            HYAUtil.logException(e);
         }
      }

      private void jbInit() throws Exception {
         // Group the permission radio buttons
         mButtonGrp.add(mOwnerPermChkBox);
         mButtonGrp.add(mDeletePermChkBox);
         mButtonGrp.add(mUpdatePermChkBox);
         mButtonGrp.add(mReadPermChkBox);
         mButtonGrp.add(mDummyPermChkBox);

         titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),owner.res.getString("DefaultPermission"));
         this.setLayout(gridBagLayout);
         mDeletePermChkBox.setText(owner.res.getString("Delete"));
         mUpdatePermChkBox.setText(owner.res.getString("Update"));
         mReadPermChkBox.setText(owner.res.getString("Read"));
         mOwnerPermChkBox.setText(owner.res.getString("Owner"));
         
         this.setBorder(titledBorder);
         // All four buttons sit in grid row 1, in this order: Read, Update, Delete, Owner.
         this.add(mReadPermChkBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         this.add(mUpdatePermChkBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         this.add(mDeletePermChkBox, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         this.add(mOwnerPermChkBox, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      }

      /**
       * Returns the string for the selected button, with Owner mapped to "Creator". It returns
       * null while the dummy is selected.
       */
      public String getPermission() {
         String result = null;
         if (mDeletePermChkBox.isSelected()) {
            result = "Delete";
         } else if (mUpdatePermChkBox.isSelected()){
            result = "Update";
         } else if (mReadPermChkBox.isSelected()){
            result = "Read";
         } else if (mOwnerPermChkBox.isSelected()){
            result = "Creator";
         }
         return result;
      }
      
      /**
       * This override enables or disables only the four visible buttons. It does not call super,
       * so the panel's own enabled flag does not change.
       */
      public void setEnabled(boolean enable) {
         mDeletePermChkBox.setEnabled(enable);
         mUpdatePermChkBox.setEnabled(enable);
         mReadPermChkBox.setEnabled(enable);
         mOwnerPermChkBox.setEnabled(enable);
      }

      public void setPermission(String permission) {
         // The choice is reset first, so null or an unrecognized string leaves no visible button
         // selected.
         mDummyPermChkBox.setSelected(true);
         if (permission != null) {
            if ( permission.equals("Delete")) {
               mDeletePermChkBox.setSelected(true);
            } else if (permission.equals("Update")) {
               mUpdatePermChkBox.setSelected(true);
            } else if (permission.equals("Read")) {
               mReadPermChkBox.setSelected(true);
            } else if (permission.equals("Creator")) {
               mOwnerPermChkBox.setSelected(true);
            }
         }
      }
   }
}
