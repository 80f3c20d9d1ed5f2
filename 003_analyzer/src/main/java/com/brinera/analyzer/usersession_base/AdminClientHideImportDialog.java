/*
 * Runnable that hides the admin client's import progress dialog, reaching the client through the
 * import thread's action.
 */
package com.brinera.analyzer.usersession_base;

class AdminClientHideImportDialog implements Runnable 
{
  private final AdminClientImportThread importThread;
  AdminClientHideImportDialog(AdminClientImportThread _importThread)
  { this.importThread = _importThread;
  }
  
  public void run()
  { 
    this.importThread.actionImport.adminClient.mImportProgressDlg.hide();
  }
}
