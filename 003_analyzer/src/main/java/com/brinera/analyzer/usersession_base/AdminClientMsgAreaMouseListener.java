/*
 * On a right mouse press over the message text area, shows the admin client's message area popup
 * menu at the press point.
 */
package com.brinera.analyzer.usersession_base;

import java.awt.event.MouseAdapter;
import javax.swing.SwingUtilities;
import java.awt.event.MouseEvent;

class AdminClientMsgAreaMouseListener extends MouseAdapter {

  private final AdminClient adminClient;
  
  AdminClientMsgAreaMouseListener(AdminClient _adminClient)
  { this.adminClient = _adminClient;
  }
  
  public void mousePressed(MouseEvent e)
  { if (SwingUtilities.isRightMouseButton(e))
    {
      adminClient.mMsgAreaPopupMenu.show(adminClient.mMsgTextArea, e.getX(), e.getY());
    }
  }
  
}
