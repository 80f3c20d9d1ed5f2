/*
 * Shows a read-only list of the given user groups in a scrolling panel inside a dialog. The
 * constructor builds the layout first and then fills a new list model from the array. Any
 * selection the user makes is cleared at once, so the list only displays. onOK always accepts and
 * getContent returns null, so the panel hands nothing back to its dialog.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.HYAUserGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYAAdminUserGrpMappingPanel extends HYAAbstractDlgPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane mUserGrpsScrollPane = new JScrollPane();
  JList mUserGrpsList = new JList();
  
  public HYAAdminUserGrpMappingPanel(HYAUserGroup[] userGrps)
  {
    try
    {
      jbInit();
      // Clearing the selection inside the listener fires valueChanged again. The isSelectionEmpty
      // check keeps that second call from clearing again.
      mUserGrpsList.addListSelectionListener(new ListSelectionListener()
        {
          public void valueChanged(ListSelectionEvent e)
          {
            if (!mUserGrpsList.isSelectionEmpty())
              mUserGrpsList.clearSelection();
          }
          
        });
      if (userGrps != null)
      {
        DefaultListModel listModel=new DefaultListModel();
        for (int i = 0; i < userGrps.length; i++)
        {
          listModel.addElement(userGrps[i]);
        }
        mUserGrpsList.setModel(listModel);
      }
      mUserGrpsScrollPane.setPreferredSize(new Dimension(200, 200));
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
  }

  public boolean onOK()
  {
    return true;
  }
  
  public Object getContent()
  {
    return null;
  }
    
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.add(mUserGrpsScrollPane, BorderLayout.CENTER);
    mUserGrpsScrollPane.getViewport().add(mUserGrpsList, null);
  }

}
