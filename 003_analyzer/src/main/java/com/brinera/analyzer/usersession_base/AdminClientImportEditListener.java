/*
 * Passes each edit event raised while an import file is processed to the admin client's
 * batchEditPerformed, reaching the client through the import thread.
 */
package com.brinera.analyzer.usersession_base;

class AdminClientImportEditListener implements IHYAAdminObjectEditListener 
{
  private final AdminClientImportThread importThread;
      
  AdminClientImportEditListener(AdminClientImportThread _importThread)
  { this.importThread = _importThread;
  }

  public void editPerformed(HYAAdminObjectEditEvent ev)
  { 
    this.importThread.actionImport.adminClient.batchEditPerformed(ev);
  }
}
