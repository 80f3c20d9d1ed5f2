package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.SwingUtilities;

/**
 * Runs the import off the event thread and posts the dialog hide back to it.
 */
class AdminClientImportThread extends Thread
{

  final AdminClient.ActionImport actionImport;
  private final String fileName;
  
  AdminClientImportThread(AdminClient.ActionImport _actionImport, String _fileName)
  { this.actionImport = _actionImport;
    this.fileName = _fileName;
  }
  
  public void run()
  { 
    // Users, groups, roles and databases are listed before the file is processed. The progress bar
    // advances by one after each.
    try
    {
      // Load the current objects, then import the file
      
      HYAUser.listAll(true, actionImport.adminClient.mAdminSession, actionImport.adminClient);
      actionImport.adminClient.incrementImportProgressBar(1);
      HYAUserGroup.listAll(true, actionImport.adminClient.mAdminSession, actionImport.adminClient);
      actionImport.adminClient.incrementImportProgressBar(1);
      HYARole.listAll(true, actionImport.adminClient.mAdminSession, actionImport.adminClient);
      actionImport.adminClient.incrementImportProgressBar(1);
      HYAOLAPDatabase.listAll(true, 2, actionImport.adminClient.mAdminSession, actionImport.adminClient);
      actionImport.adminClient.incrementImportProgressBar(1);
      
      actionImport.adminClient.processImportFile(this.fileName, new AdminClientImportEditListener(this)); 
      
      // The dialog is hidden here on success; on an exception it is logged, the dialog is hidden
      // and the error is shown, as doImport shows it.
      SwingUtilities.invokeLater(new AdminClientHideImportDialog(this));
      
    } // try import
    
    catch(Exception ex)
    { 
      HYAUtil.logException(ex);
      SwingUtilities.invokeLater(new AdminClientHideImportDialog(this));
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          HYADialogFactory.showErrorExceptionDialog(actionImport.adminClient.mDialogOnShowListener, null,
            actionImport.adminClient.res.getString("ImportFileProcessingError"), ex);
        }
      });
    }
  } // end run
}
