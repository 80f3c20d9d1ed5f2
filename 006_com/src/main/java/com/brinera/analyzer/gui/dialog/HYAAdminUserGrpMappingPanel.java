/*
 * Displays the given user groups as a read-only list. A selection listener clears every selection
 * as soon as one is made. The groups are copied into a list model in array order, and a null array
 * leaves the list empty. OK is always accepted, and getContent returns null.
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

/**
 * Display Group Mappings.
 * This dialog displays the given user groups in a list that cannot be selected.
 */
public class HYAAdminUserGrpMappingPanel extends HYAAbstractDlgPanel{
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane mUserGrpsScrollPane = new JScrollPane();
  JList mUserGrpsList = new JList();

/**
 * Construct the panel.
 *
 * @param userGroups the groups to display
 */
  public HYAAdminUserGrpMappingPanel(HYAUserGroup[] userGroups)
  {
    try
    {
      jbInit();
      // clearSelection fires valueChanged again, but the selection is then empty, so the guard
      // stops any further clearing.
      mUserGrpsList.addListSelectionListener(
        new ListSelectionListener()
          {
            public void valueChanged(ListSelectionEvent e)
            {
              if(!mUserGrpsList.isSelectionEmpty())
              {
                mUserGrpsList.clearSelection();
              }
            }
          });
      // With a null array the list keeps its default empty model.
      if(userGroups != null)
      {
        DefaultListModel dataModel = new DefaultListModel();
        for(int i = 0; i < userGroups.length; i++)
        {
          // The default list renderer shows each group through its toString.
          dataModel.addElement(userGroups[i]);
        }
        mUserGrpsList.setModel(dataModel);
      }
      // Fixes the scroll pane's preferred size at 200 by 200 pixels regardless of how many groups
      // there are.
      mUserGrpsScrollPane.setPreferredSize(new Dimension(200, 200));
    }
    catch (Exception ex)
    {
      // Failures are only printed to the error stream, so the panel can still appear with an
      // incomplete list.
      ex.printStackTrace();
    }
  }


//-----------------------------------------------------
/**
 * onOk.
 */
  public boolean onOK()
  {
    return true;
  }
//-----------------------------------------------------
/**
 * getContent.
 */
  public Object getContent()
  {
    return null;
  }
//------------------------------------------------------
/**
 * build and compose the panel.
 */
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.add(mUserGrpsScrollPane, BorderLayout.CENTER);
    // The list goes into the scroll pane's viewport so that long group lists scroll.
    mUserGrpsScrollPane.getViewport().add(mUserGrpsList, null);
  }





}
