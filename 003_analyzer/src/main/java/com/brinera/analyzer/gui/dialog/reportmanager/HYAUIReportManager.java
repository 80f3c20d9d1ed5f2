/*
 * A Swing report manager that adds context menus and server-backed actions to a tree of report
 * groups and the table listing the selected group's reports. Right-clicks on the tree or table
 * build a popup of actions. Each action reads the current tree or table selection, asks for
 * confirmation or input in a dialog, then calls the user session to list, delete or update reports
 * and groups, and finally informs the optional manager listener. All actions share the manager's
 * tree, table, root node, model, session and default report id, and they reselect a group and
 * reload its reports after changing data. The popups only appear once initEvents has attached the
 * mouse adapters.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAReportGrpPropertiesPanel;
import com.brinera.analyzer.gui.dialog.HYATextInputDlg;
import com.brinera.analyzer.gui.dialog.IHYAReportMgrListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Extends the base manager with permission-aware menus and a listener that is told about opens,
 * deletions, property changes, imports and exports; every action class holds a reference back to
 * one instance of this class.
 */
public class HYAUIReportManager extends HYABaseReportManager
{
   /**
    * Optional callback for group and report events; when it is null, opening, importing, exporting
    * and report property display do nothing, and deletions and edits are carried out without
    * notification.
    */
   protected IHYAReportMgrListener mReportMgrListener = null;

   public HYAUIReportManager(final HYACSUserSession userSession,
			     final String userID,
                             final IHYAReportMgrListener
                                   reportMgrListener,
                             final HYAReportID defaultReportID)
   {
      // Let the parent class handle the userSession and userID.
      super(userSession, userID);
      // The default id has to be stored before init() runs, because init() reads it to decide
      // which group to select first.
      mDefaultReportID = defaultReportID;
      // The "= null" field initializer runs after the superclass constructor returns, so the
      // listener only holds a real value from this assignment on.
      mReportMgrListener = reportMgrListener;
      init();
   }

   /**
    * Selects the group named by the default report's repository group id, or falls back to the
    * first node when there is no default id or it carries no group.
    */
   public void init()
   {
      Integer groupID = null;
      if ( mDefaultReportID != null
           && mDefaultReportID.getReposGroupID() != null )
      {
         groupID = mDefaultReportID.getReposGroupID();
      }
      // With a null groupID, makeInitialGroupSelection skips its search and selects the first
      // node.
      makeInitialGroupSelection(mRootNode, groupID);
   }

   /**
    * Wires the right-click menus and selection handling; each adapter is given this manager twice,
    * once as this class for the actions and once as the base type for the inherited handling.
    */
   public void initEvents()
   {
      mTree.addMouseListener(new TreeMouseAdapter(this, this));
      mTree.addTreeSelectionListener(new HYAManagerTreeListener(this));
      reportsTable.addMouseListener(new MyMouseAdapter(this, this));
   }

   /**
    * Searches only the direct children of rootNode, so a group is found only if it sits one level
    * under the root, and each child's user object must be a HYAReportGroup.
    */
   protected void makeInitialGroupSelection(final DefaultMutableTreeNode
                                            rootNode,
                                            final Integer groupID)
   {
      boolean found = false;

      if ( rootNode != null
           && groupID != null )
      {
         final int childCount = rootNode.getChildCount();
         DefaultMutableTreeNode childNode;
         HYAReportGroup reportGroup;
         // The loop stops at the first match; for example, groupID 7 with children whose ids are
         // 3, 7 and 9 selects the child at index 1 and never looks at 9.
         for ( int i = 0; i < childCount && !found; ++i )
         {
            childNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
            reportGroup = (HYAReportGroup) childNode.getUserObject();
            // The ids are compared through intValue(), because == on two Integer objects would
            // compare references rather than values.
            if ( reportGroup.getID().intValue() ==
                 groupID.intValue() )
            {
               // found the right report group
               setSelectedNode(childNode);
               found = true;
            }
         }
      }

      // Covers a null root, a null groupID, and an id that no child has.
      if ( !found )
      {
         // get the first group and the first report (the first
         // report of the first group, that is)
         selectFirstNode();
      }
   }

   /**
    * Loads the reports of the given node through the base class, then clears the default report
    * id.
    */
   public void getReports(final DefaultMutableTreeNode node)
   {
      super.getReports(node);
      // From here on the default report no longer steers any later call to init(), so it only
      // affects the first selection.
      mDefaultReportID = null;
   }

   //----------------------------------------------------------------------
   // Helper classes

   // OPEN GROUP
   static class OpenReportGroupAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      /**
       * The menu label comes from the manager's resource bundle key "OpenText", and enabled sets
       * the action's initial state.
       */
      public OpenReportGroupAction(final HYAUIReportManager reportManager,
                                   boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("OpenText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      /**
       * Opens the selected group after confirmation and then closes the dialog that hosts this
       * manager.
       */
      public void actionPerformed(final ActionEvent e)
      {
         final DefaultMutableTreeNode reportGroupNode =
            reportManager.getSelectedReportGroupNode();

         if ( reportGroupNode != null )
         {
            int modalResult = HYADialogFactory.showConfirmDialog(
               null,   // no parent
               reportManager,
               reportManager.res.getString("OpenMsg"),
               reportManager.res.getString("Open_Report_GroupDialog_Title"),
               0 );

            // A result of 0 from showConfirmDialog is treated as confirmation here and in every
            // other action in this class.
            if ( modalResult == 0 )
            {
               final HYAReportGroup reportGroup =
                  (HYAReportGroup) reportGroupNode.getUserObject();

               // The listener is told about the group before the host dialog closes, so the group
               // is still available when it handles the event.
               if ( reportManager.mReportMgrListener != null )
               {
                  reportManager.mReportMgrListener.openReportGroup(reportGroup);
               }

               // The dialog is fetched from thisPanel; when the panel has no generic app dialog,
               // the open goes ahead but nothing is closed.
               final HYAGenericAppDialog appDlg =
                  reportManager.thisPanel.getGenericAppDialog();
               if ( appDlg != null )
               {
                  appDlg.onClose();
               }
            }
         }
      }
   }


   // DELETE GROUP
   static class DeleteReportGroupAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      public DeleteReportGroupAction(final HYAUIReportManager reportManager,
                                     final boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("DeleteText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      public void actionPerformed(final ActionEvent e)
      {
         // Declared outside the try block so that the listener notification after the catch can
         // still see the ids that were collected.
         final List reportIDs = new LinkedList();

         final DefaultMutableTreeNode reportGroupNode =
            reportManager.getSelectedReportGroupNode();

         if ( reportGroupNode != null )
         {
            // Unlike the open action, this dialog is given the root component of the manager
            // instead of the manager itself.
            int modalResult = HYADialogFactory.showConfirmDialog(
               null,  // no parent
               SwingUtilities.getRoot(reportManager),
               reportManager.res.getString("DeleteReportGroupMsg"),
               reportManager.res.getString("Delete_Report_GroupDialog_Title"),
               0 );

            // The steps run in a fixed order: the group's reports are deleted first, then the
            // group itself, and the tree node is removed last, once the group is gone.
            if ( modalResult == 0 )
            {
               final HYAReportGroup reportGroup =
                  (HYAReportGroup) reportGroupNode.getUserObject();
               // These flags record which server steps finished. For example, if the reports are
               // deleted and deleteReportGroup then throws, reportsRemoved is true and
               // groupDeleted is false, so only reportsDeleted is sent and the tree node stays.
               boolean reportsRemoved = false;
               boolean groupDeleted = false;

               try
               {
                  // then, delete all the reports
                    final List reportProperties = reportManager.mUserSession.listReports(
                            reportManager.tmListener,
                            ((HYACSBaseSession) reportManager.mUserSession).getCurrentUser().getUserID(),
                            reportGroup.getID()
                         );

                  // Only the report id of each listed property object is kept, in listing order,
                  // for the bulk delete call.
                  ListIterator reportItr = reportProperties.listIterator();


                  while ( reportItr.hasNext() )
                  {
                     final HYAReportID reportID =
                        ((HYAReportProps) reportItr.next()).getReportID();
                     reportIDs.add(reportID);
                  }

                  // An empty group skips deleteReports entirely and leaves reportsRemoved false,
                  // so no reportsDeleted event is sent for it.
                  if ( reportIDs.size() > 0 )
                  {
                     reportManager.mUserSession.deleteReports(
                           reportManager.tmListener,
                           reportIDs
                        );
                     reportsRemoved = true;
                  }


                  // and finally delete the group.
                  reportManager.mUserSession.deleteReportGroup(
                        reportManager.tmListener,
                        reportGroup.getID()
                     );
                  // Set only after the server call returns, so a failure there also skips the
                  // removal of the tree node that follows.
                  groupDeleted = true;

                  // Last, remove the node of the tree.
                  ((DefaultTreeModel)
                reportManager.mTree.getModel()).removeNodeFromParent(
                       reportGroupNode );
               }

               // notify the caller of this error...
               catch (HYAException ex)
               {
                  // The error is shown, but the method carries on. The node stays in the tree,
                  // and the listener is told only about the steps that completed.
                  HYADialogFactory.showErrorExceptionDialog(
                     null,  // no parent
                     null,  // no title.
                     reportManager.res.getString("ReportGroupDeleteErrorMsg"),
                     ex
                  );
               }

               // notify the listener, if any
               if ( groupDeleted
                    && reportManager.mReportMgrListener != null )
               {
                  // reportGroupDeleted is sent only when the group was deleted on the server.
                  reportManager.mReportMgrListener.reportGroupDeleted(reportGroup);
               }


               // reportsDeleted is sent only when the collected report ids were deleted.
               if ( reportsRemoved
                    && reportManager.mReportMgrListener != null
                    && reportIDs.size() > 0 )
               {
                  reportManager.mReportMgrListener.reportsDeleted(reportIDs);
               }

               // make sure we have something selected
               boolean rc = reportManager.selectFirstNode();
               if ( !rc )
               {
                  // no nodes at all
                  reportManager.getReports(null);
               }
            }
         }
      }
   }

   // PROPERTIES
   static class ReportGroupPropsAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      public ReportGroupPropsAction(final HYAUIReportManager reportManager,
                                    final boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("PropertiesText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      public void actionPerformed(final ActionEvent e)
      {
         // Works from the tree's selection paths; with more than one path selected the action does
         // nothing.
         final TreePath[] paths = reportManager.mTree.getSelectionPaths();

         if ( paths.length == 1 )
         {
            // Get the single selected group
            final DefaultMutableTreeNode reportGroupNode =
               (DefaultMutableTreeNode) paths[0].getLastPathComponent();

            final HYAReportGroup reportGroup =
               (HYAReportGroup) reportGroupNode.getUserObject();

            // The group object is edited in place by doReportGroupProps, so the tree node keeps
            // showing the same object.
            reportManager.doReportGroupProps( reportGroup );
            // Repaints the panel so that a changed group name shows up.
            reportManager.thisPanel.updateUI();
         }
      }
   }

   // Handles setting properties of the report group.
   protected boolean doReportGroupProps(final HYAReportGroup reportGroup)
   {
      // Returns true only when the dialog was accepted and the session reports a successful
      // update; a null group returns false at once.
      boolean result = false;

      if ( reportGroup == null )
      {
         return result;
      }

      // Show the properties dialog for the report group.
      HYAGenericAppDialog myDlg =
      HYADialogFactory.MakeReportGrpProperties(
         null,
         ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID(),
         mUserSession,
         reportGroup
      );

      // MakeReportGrpProperties is expected to return a dialog whose content panel is a
      // HYAReportGrpPropertiesPanel; another panel type would fail this cast.
      final HYAReportGrpPropertiesPanel propertiesPanel =
         (HYAReportGrpPropertiesPanel) myDlg.getContentPanel();

      // The panel is filled with the group's current name, desktop flag and desktop image before
      // it is shown, so that cancelling leaves them untouched.
      propertiesPanel.setName( reportGroup.getName() );

      propertiesPanel.setShowOnDesktop( reportGroup.getShowOnDesktop() );

      propertiesPanel.setDesktopImage( reportGroup.getDesktopImage() );

      myDlg.show();

      // wasSuccessful is read right after show() returns; when it is false, the group is not
      // changed and result stays false.
      if ( myDlg.wasSuccessful() )
      {
         // We need to get these values from the dialog back to the original object
         reportGroup.setName( propertiesPanel.getName() );

         reportGroup.setShowOnDesktop( propertiesPanel.getShowOnDesktop() );

         // Store the chosen image file on the report group,
         // or clear the image if none is set.

         if ( propertiesPanel.getDesktopImage() != null )
         {
            // When a desktop image is set but no file was chosen, the group's existing image is
            // left as it is; only a chosen file replaces the icon.
            if ( propertiesPanel.getFile() != null )
            {
                if (reportGroup.getImage() == null)
                {
                    // A group without an image gets a new HYAImage, so that the icon and
                    // background mode can be set on it.
                    reportGroup.setImage(new HYAImage());
                }
                reportGroup.getImage().setImageIcon(propertiesPanel.getFile());
                reportGroup.getImage().setBackgroundMode(1);
            }
         }
         else
         {
            // With no desktop image in the panel, the group's image is removed.
            reportGroup.setImage(null);
         }

         try
         {
            // The manager itself is passed as the first argument; the boolean that comes back
            // becomes this method's result.
            result = ((HYACSBaseSession)mUserSession).updateReportGroupProps(
               this,
               reportGroup
            );
         }
         catch (HYAException ex)
         {
            HYADialogFactory.showErrorExceptionDialog(
               null,  // no parent
               null,  // no title.
               res.getString("UpdateReportGroupErrorMsg"),
               ex
            );
         }
      }

      // The dialog is disposed on both the accepted and the cancelled path.
      myDlg.dispose();

      // notify the listener, if any
      if ( result
           && mReportMgrListener != null )
      {
         // Only a successful server update reaches the listener.
         mReportMgrListener.reportGroupPropsChanged( reportGroup );
      }

      return result;
   }

   // IMPORT GROUP
   static class ReportGroupImportAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      public ReportGroupImportAction(final HYAUIReportManager reportManager,
                                     final boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("ImportText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      public void actionPerformed(final ActionEvent e)
      {
         // "result" is true when the listener reports that the user
         // went through the import process.

         boolean result = false;

         reportManager.mTree.getSelectionPaths();
         // The import itself is left to the listener; without one, result stays false and nothing
         // is reloaded.
         if  ( reportManager.mReportMgrListener != null )
         {
            result = reportManager.mReportMgrListener.doImportReportGroup();
         }

         // Reloads the manager's data through the base init(session, userID), not through the
         // no-argument init() of this class.
         if ( result )
         {
            // Now we should perform a reset of the data loaded into this object.
            reportManager.init(reportManager.mUserSession,
                               reportManager.mUserID);
         }
      }
   }

   // EXPORT GROUP
   static class ReportGroupExportAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      public ReportGroupExportAction(final HYAUIReportManager reportManager,
                                     final boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("ExportText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      public void actionPerformed(final ActionEvent e)
      {
         final TreePath[] paths = reportManager.mTree.getSelectionPaths();
         // Like the properties action, export only works on exactly one selected path.
         if ( paths.length == 1 )
         {
            // Get the single selected group
            final DefaultMutableTreeNode reportGroupNode =
               (DefaultMutableTreeNode) paths[0].getLastPathComponent();

            final HYAReportGroup reportGroup =
               (HYAReportGroup) reportGroupNode.getUserObject();

            // The group's id and name are handed to the listener, which performs the export.
            if ( reportGroup != null
                 && reportManager.mReportMgrListener != null )
            {
               reportManager.mReportMgrListener.doExportReportGroup(
                  reportGroup.getID(),
                  reportGroup.getName() );
            }

            // The panel is repainted even when no listener was present.
            reportManager.thisPanel.updateUI();

         }
      }
   }



   // DELETE REPORTS
   static class DeleteReportAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      public DeleteReportAction(final HYAUIReportManager reportManager,
                                final boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("DeleteReportsText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      public void actionPerformed(final ActionEvent e)
      {
         // Collects the ids of every selected table row, so one confirmation covers a multi-row
         // delete.
         final List reportIDs = new LinkedList();
         HYAReportProps reportProps = null;
         // The node selected in the tree is captured first, because it is needed to refresh the
         // table after deletion.
         final TreePath path = reportManager.mTree.getSelectionPath();

         final DefaultMutableTreeNode reportGroupNode =
            (DefaultMutableTreeNode) path.getLastPathComponent();

         // Column 0 of each selected row holds the HYAReportProps object, not a display string.
         final int[] repts = reportManager.reportsTable.getSelectedRows();


         // add each selected report to the delete list.
         for (int i = 0; i < repts.length; i++)
         {
            reportProps = (HYAReportProps)
               reportManager.reportsTable.getValueAt(repts[i], 0);
            reportIDs.add(reportProps.getReportID());
         }

         // With no selected rows nothing is asked or deleted.
         if ( reportIDs.size() > 0 )
         {
            int modalResult = 0;
            // The confirmation text depends on how many reports are selected: three selected rows
            // use DeleteReportsMsg, while one row uses DeleteReportMsg.
            if ( reportIDs.size() > 1 )
            {
               modalResult = HYADialogFactory.showConfirmDialog(
                  null,  // no parent
                  SwingUtilities.getRoot(reportManager),
                  reportManager.res.getString("DeleteReportsMsg"),
                  reportManager.res.getString("Delete_ReportsDialog_Title"),
                  0 );
            }
            else
            {
               modalResult = HYADialogFactory.showConfirmDialog(
                  null,  // no parent
                  SwingUtilities.getRoot(reportManager),
                  reportManager.res.getString("DeleteReportMsg"),
                  reportManager.res.getString("Delete_ReportDialog_Title"),
                  0 );
            }

            // After confirmation, the group's report list is reloaded whether the delete succeeded
            // or threw.
            if ( modalResult == 0 )
            {
               try
               {
                  // All selected reports go to the server in one deleteReports call.
                  reportManager.mUserSession.deleteReports(
                     reportManager.tmListener,
                     reportIDs
                  );

                  // notify the listener, if any
                  if ( reportManager.mReportMgrListener != null )
                  {
                     reportManager.mReportMgrListener.reportsDeleted(reportIDs);
                  }
               }
               catch (HYAException ex)
               {
                  // The error is shown and the list is still refreshed, but the listener is not
                  // told when deletion failed.
                  HYADialogFactory.showErrorExceptionDialog(
                     null,  // no parent
                     null,  // no title.
                     reportManager.res.getString("ReportsDeleteErrorMsg"),
                     ex
                  );
               }

               // now make sure to refresh the report list
               reportManager.getReports(reportGroupNode);
            }
         }
      }
   }

   // REPORT PROPERTIES
   static class ReportPropsAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      public ReportPropsAction(final HYAUIReportManager reportManager,
                               final boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("PropertiesText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      public void actionPerformed(final ActionEvent e)
      {
         HYAReportProps reportProps = null;
         final int[] repts = reportManager.reportsTable.getSelectedRows();

         // Report properties are only shown when exactly one row is selected.
         if ( repts.length == 1 )
         {
            reportProps = (HYAReportProps)
               reportManager.reportsTable.getValueAt(repts[0], 0);

            // The group id is captured before doReportProps, because the rebuild below replaces
            // the tree and its old selection.
            final Integer groupID =
               reportProps.getReportID().getReposGroupID();

            // if a change was made here, then perform the table update.
            if ( reportManager.doReportProps(reportProps) )
            {
                // When the listener reports a change, the whole tree is rebuilt from
                // initializeModel() instead of patching the table.
                reportManager.mRootNode =
                  reportManager.initializeModel();
                // The true argument makes the model use each node's allowsChildren flag to decide
                // whether it is a leaf.
                reportManager.mModel =
                  new DefaultTreeModel(reportManager.mRootNode, true);
                reportManager.mTree.setModel(reportManager.mModel);
           
                // Reselects the report's own group by the saved id, falling back to the first node
                // if the group is gone, and then reloads its reports.
                reportManager.makeInitialGroupSelection(reportManager.mRootNode, groupID);
                reportManager.getReports(reportManager.getSelectedReportGroupNode());
            }
         }
      }
   }


   // RENAME REPORT
   static class ReportRenameAction extends AbstractAction
   {
      private final HYAUIReportManager reportManager;

      public ReportRenameAction(final HYAUIReportManager reportManager,
                                final boolean enabled)
      {
         super(HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager"
         ).getString("RenameText"));

         this.reportManager = reportManager;
         this.setEnabled(enabled);
      }

      public void actionPerformed(final ActionEvent e)
      {
         HYAReportProps reportProps = null;
         final int[] repts = reportManager.reportsTable.getSelectedRows();

         if ( repts.length == 1 )
         {
            reportProps = (HYAReportProps)
               reportManager.reportsTable.getValueAt(repts[0], 0);

            final Integer groupID =
               reportProps.getReportID().getReposGroupID();

            // The input dialog starts with the report's current name.
            final HYAGenericAppDialog myDlg =
              HYADialogFactory.MakeTextInputDlg(
                 null,
                 reportProps.getName(),
                 reportManager.res.getString("Enter_New_Name")
              );

            // The finally block disposes the dialog whether the user confirms, cancels, or an
            // exception escapes.
            try
            {
               myDlg.show();
               if ( myDlg.wasSuccessful() )
               {
                  final HYATextInputDlg dlg = (HYATextInputDlg) myDlg.getContentPanel();
                  final String newName = dlg.getValue();

                  // The check runs against the rows in the table, including the report being
                  // renamed, so changing only the case of a name, say Sales to SALES, is rejected
                  // as already existing.
                  if  ( reportManager.reportNameExistsInGroup(newName) )
                  {
                     HYADialogFactory.showErrorDialog(
                        null,  //no parent
                        null,  // no title
                        MessageFormat.format(reportManager.res.getString("Rename_Report_Name_Exists_Error"),
                    newName),
                        reportManager.res.getString("Rename_Cancelled")
                     );
                  }
                  else
                  {
                     // The new name is set on the table's props object before the server call made
                     // by doReportRename.
                     reportProps.setName( newName );

                     reportManager.doReportRename( reportProps );
                     // The tree is rebuilt and the group reselected by its id, in the same way as
                     // after a properties change; this happens whatever doReportRename returns.
                     reportManager.mRootNode =
                       reportManager.initializeModel();
                     reportManager.mModel =
                       new DefaultTreeModel(reportManager.mRootNode, true);
                     reportManager.mTree.setModel(reportManager.mModel);
       
                     reportManager.makeInitialGroupSelection(reportManager.mRootNode, groupID);
                     reportManager.getReports(reportManager.getSelectedReportGroupNode());
                  }
               }
            }
            finally
            {
               myDlg.dispose();
            }
         }
      }
   }

   // Determine if a report with the given name exists in the report group
   protected boolean reportNameExistsInGroup(final String name)
   {
      // Scans every row of the reports table, which holds the reports of the currently selected
      // group, and returns true at the first case-insensitive match; an empty table, or a null
      // name, gives false.
      boolean result = false;

      HYAReportProps props = null;

      // Loop through the report table in this manager
      for ( int i = 0; i < reportsTable.getRowCount() ; ++i )
      {
         // get the report properties object.
         props = (HYAReportProps) reportsTable.getValueAt(i,0);

         // Each row's column 0 has to hold a HYAReportProps, as the other actions also assume.
         if ( props.getName().equalsIgnoreCase( name ) )
         {
            result = true;
            break;
         }
      }

      return result;
   }


   // Handles the display of the Report Properties
   protected boolean doReportProps(final HYAReportProps reportProps)
   {
      // Returns false for a report without an id, for a failed fetch, when no listener is set, and
      // when the listener reports no change.
      boolean result = false;
      HYACSReport report = null;

      if ( reportProps.getReportID() == null )
      {
         return result;
      }

      // Fetch the report, then let the listener show its properties.
      try
      {
         // The full report is fetched from the session first, because the listener's doReportProps
         // takes a HYACSReport rather than the table's props.
         report = mUserSession.getReport(
            this,
            reportProps.getReportID()
         );
      }
      catch (HYAException e)
      {
         HYADialogFactory.showErrorExceptionDialog(
            null,
            null,
            res.getString("UpdateReportsErrorMsg"),
            e
         );

         // just return, since we have encountered an error.
         return result;
      }


      // A null report or a missing listener leaves result false, so the caller does not rebuild
      // the tree.
      if ( report != null
           && mReportMgrListener != null )
      {
         result = mReportMgrListener.doReportProps( report );
      }

      return result;
   }


   // Handles the renaming of a report.
   protected boolean doReportRename(final HYAReportProps reportProps)
   {
      // Sends the changed props to the server and returns its success flag; a missing id, or a
      // thrown HYAException, returns false.
      boolean result = false;
      HYACSReport report = null;

      if ( reportProps.getReportID() == null )
      {
         return result;
      }

      // Now we we have a non null Report ...
      try
      {
         // updateReportProps receives the props object already carrying the new name that the
         // rename action set.
         result = mUserSession.updateReportProps(
            this,
            reportProps
         );

         // The listener is told only when the server update succeeded.
         if ( result
              && mReportMgrListener != null )
         {
             mReportMgrListener.reportPropsChanged( reportProps );
         }
      }
      catch (HYAException e)
      {
         HYADialogFactory.showErrorExceptionDialog(
            null,
            null,
            res.getString("UpdateReportsErrorMsg"),
            e
         );

         // just return, since we have encountered an error.
         return result;
      }

      return result;
   }


   //----------------------------------------------------------------------
   // MyMouseAdapter: handles mouse events

   static class MyMouseAdapter extends HYAManagerMouseAdapter
   {
       private final HYAUIReportManager reportManager;

       public MyMouseAdapter(final HYAUIReportManager reportManager,
                             final HYABaseReportManager mgr)
       {
           super(mgr);
           this.reportManager = reportManager;
       }

       /**
        * Handles clicks on the reports table; clicks on an empty table are ignored entirely.
        */
       public void mouseClicked(final MouseEvent e)
       {
           if (reportManager.reportsTable.getRowCount() > 0)
           {
               // isMetaDown is true for right-button clicks in Swing, so only those build the
               // popup, and all other clicks go to the base adapter.
               if (e.isMetaDown())
               {
                   // make sure we get current realtime selection
                   // this will determine what gets displayed
                   int r = reportManager.reportsTable.getSelectedRowCount();

                   // When a single row is selected, the selection moves to the row under the
                   // mouse, so a right-click on another row retargets the menu; a multi-row
                   // selection is kept as it is so the menu acts on all of its rows.
                   if (r == 1)
                   {
                       reportManager.setSelectedTableRow
                               (reportManager.reportsTable.rowAtPoint
                                       (new Point(e.getX(), e.getY())));
                   }

                   // get it again
                   r = reportManager.reportsTable.getSelectedRow();

                   // getSelectedRow returns -1 when nothing is selected, in which case no menu
                   // appears.
                   if (r > -1)
                   {
                       if (reportManager.mReportMgrListener != null)
                       {
                           final JPopupMenu popupMenu = new HYAPopupMenu();

                           // Look up the group's instance permissions
                           // to determine what activities a user can perform.

                           final DefaultMutableTreeNode node =
                                   reportManager.getSelectedReportGroupNode();


                           final HYAReportGroup reportGroup =
                                   (HYAReportGroup) node.getUserObject();

                           boolean userCanDeleteReport = false;
                           boolean userCanRenameReport = false;

                           // Permissions are looked up per group and checked by exact string; the
                           // group comes from the selected tree node, so a tree selection is
                           // required here.
                           final String[] instancePerms =
                                   HYAGUIUtil.getReportGroupInstancePerms(
                                           null,  // no parent
                                           reportManager.mUserSession,
                                           reportGroup.getID()
                                   );

                           if (instancePerms != null)
                           {
                               for (int z = 0; z < instancePerms.length; z++)
                               {


                                   // "Delete" or "Creator" grants both delete and rename; for
                                   // example, the permissions {"Update"} enable rename only, while
                                   // {"Creator"} enable both.
                                   if (
                                           (instancePerms[z].equals(
                                                   "Delete"))
                                                   || (instancePerms[z].equals(
                                           "Creator")))
                                   {
                                       userCanRenameReport = true;
                                       userCanDeleteReport = true;
                                   }

                                   if (instancePerms[z].equals(
                                           "Update"))
                                   {
                                       userCanRenameReport = true;
                                   }
                               }
                           }

                           AbstractAction action;

                           // The constructor's role-permission value is only the initial state;
                           // setEnabled on the next line replaces it with the group instance
                           // permission.
                           action = new DeleteReportAction(
                                   reportManager,
                                   ((HYACSBaseSession) reportManager.mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermSaveReports()
                           );
                           action.setEnabled(userCanDeleteReport);
                           popupMenu.add(action);
                           // Properties and rename are offered only for a single row; the
                           // properties action keeps the role-permission state from its
                           // constructor.
                           if (reportManager.reportsTable.getSelectedRowCount() ==  1)
                           {
                               popupMenu.addSeparator();

                               popupMenu.add(
                                       new ReportPropsAction(
                                               reportManager,
                                               ((HYACSBaseSession) reportManager.mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermSaveReports()
                                       )
                               );
                               action =
                                       new ReportRenameAction(
                                               reportManager,
                                               ((HYACSBaseSession) reportManager.mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermSaveReports()
                                       );
                               action.setEnabled(userCanRenameReport);
                               popupMenu.add(action);
                           }
                           // The popup is shown at the click position within the component that
                           // received the event.
                           popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                       }
                   }
               }
               else
               {
                   super.mouseClicked(e);
               }
           }
       }
   }

   //----------------------------------------------------------------------
   // TreeMouseAdapter: handles tree's mouse events

   static class TreeMouseAdapter extends HYAManagerTreeMouseAdapter
   {
       private final HYAUIReportManager reportManager;

       public TreeMouseAdapter(final HYAUIReportManager reportManager,
                               final HYABaseReportManager mgr)
       {
           super(mgr);
           this.reportManager = reportManager;
       }

       /**
        * Builds the group popup on a right-button press, after the base adapter has handled the
        * press.
        */
       public void mousePressed(final MouseEvent e)
       {
           // The base handler runs first, and the selection is read only afterwards, so the menu
           // uses whatever selection exists after that handling.
           super.mousePressed(e);

           DefaultMutableTreeNode node = null;
           // getSelectionPath returns null when no tree node is selected, which leads to the
           // import-only menu below.
           if (reportManager.mTree.getSelectionPath() != null)
           {
               node = (DefaultMutableTreeNode)
                   reportManager.mTree.getSelectionPath().getLastPathComponent();
           }
           if (node != null)
           {
               if (e.isMetaDown())
               {
                   if (reportManager.mReportMgrListener != null)
                   {
                       final HYAReportGroup reportGroup =
                            (HYAReportGroup) node.getUserObject();

                       boolean userCanModifyReportGroup = false;

                       // Only the "Creator" instance permission lets the user delete the group or
                       // edit its properties; the loop stops at the first match.
                       final String[] instancePerms =
                          HYAGUIUtil.getReportGroupInstancePerms(
                             null,  // no parent
                             reportManager.mUserSession,
                             reportGroup.getID()
                          );
                       if ( instancePerms != null )
                       {
                          for ( int z = 0; z < instancePerms.length; z++ )
                          {
                              if ( instancePerms[z].equals("Creator") )
                              {
                                 userCanModifyReportGroup = true;
                                 break;
                              }
                           }
                       }

                       // Open, import and export are always enabled; delete and properties depend
                       // on userCanModifyReportGroup.
                       final JPopupMenu popupMenu = new HYAPopupMenu();
                       popupMenu.add(new OpenReportGroupAction(reportManager, true));
                       AbstractAction action = new DeleteReportGroupAction(
                           reportManager,
                           ((HYACSBaseSession) reportManager.mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermSaveReports()
                       );
                       // As in the table menu, the role permission passed to the constructor is
                       // replaced by the instance permission check.
                       action.setEnabled(userCanModifyReportGroup);
                       popupMenu.add(action);
                       popupMenu.addSeparator();
                       {
                           action = new ReportGroupPropsAction(
                               reportManager,
                               ((HYACSBaseSession) reportManager.mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermSaveReports()
                           );
                           action.setEnabled(userCanModifyReportGroup);
                           popupMenu.add(action);
                       }
                       popupMenu.addSeparator();
                       popupMenu.add(new ReportGroupImportAction(reportManager, true));
                       popupMenu.add(new ReportGroupExportAction(reportManager, true));
                       popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                   }
               }
           }
           else
           {
               // With no selected node, a right-click still offers import, which needs no group.
               if (e.isMetaDown())
               {
                   if (reportManager.mReportMgrListener != null)
                   {
                       // No group selected: only importing is offered.
                       final JPopupMenu popupMenu = new HYAPopupMenu();
                       popupMenu.add(new ReportGroupImportAction(reportManager, true));
                       popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                   }
               }
           }
       }

   }

}
