package com.brinera.analyzer.usersession_base;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;

class AdminClientWindowListener extends WindowAdapter {

  private final AdminClient adminClient;
  
  AdminClientWindowListener(AdminClient _adminClient)
  { this.adminClient = _adminClient;
  }
  
  /**
   * Exits the program only when there is no properties panel, when choice is 1, or when choice is
   * 0 and the panel is clean. Any exception is reported to the user and the window stays open.
   */
  public void windowClosing(WindowEvent e)
  { try
    {
      int choice = 0;
      // If the active node is dirty, ask the user what to do with it before closing.
      if (adminClient.mActivePropsPanel!=null && adminClient.mActivePropsPanel.isDirty())
          choice = adminClient.processDirtyActiveNodePerUserOption();

      if (adminClient.mActivePropsPanel==null
        || choice==1
        || (choice==0 && adminClient.mActivePropsPanel.isDirty()==false))
      {
        if (adminClient.mThisWindow!=null)
        {
          adminClient.mThisWindow.dispose();
        }
        // Ok, admin closed...end program
        System.exit(0);
      }
    }
    catch (Exception ex)
    {
      HYADialogFactory.showErrorExceptionDialog(adminClient.mDialogOnShowListener, null,
        adminClient.res.getString("ErrorMsg"), ex);
    }
  }
  
}
