/*
 * Shows the given admin objects as a list that cannot keep a selection, inside a 200x200 scroll
 * pane. validateInput always accepts, and getResult returns null.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.HYAAdminObject;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserGroupsDialog extends BaseDialogPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane mUserGrpsScrollPane = new JScrollPane();
  JList mUserGrpsList = new JList();

  public UserGroupsDialog(HYAAdminObject[] groups)
  {
    try {
      initLayout();
      mUserGrpsList.addListSelectionListener(new ListSelectionListener()
      {
				public void valueChanged(ListSelectionEvent e)
				{
					// clearSelection fires this listener again. The isSelectionEmpty check stops
					// that second call from doing anything more.
					if (!mUserGrpsList.isSelectionEmpty())
						mUserGrpsList.clearSelection();
				}
      });
      // With null groups the list keeps its initial empty model.
      if (groups != null)
      {
      	DefaultListModel model = new DefaultListModel();
      	for (int i = 0; i < groups.length; i++)
        	model.addElement(groups[i]);
      	mUserGrpsList.setModel(model);
      }
      mUserGrpsScrollPane.setPreferredSize(new Dimension(200, 200));
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public boolean validateInput()
  {
  	return true;
  }

  public Object getResult()
  {
  	return null;
  }

  private void initLayout() throws Exception
  {
    this.setLayout(borderLayout1);
    this.add(mUserGrpsScrollPane,  BorderLayout.CENTER);
    mUserGrpsScrollPane.getViewport().add(mUserGrpsList, null);
  }
}
