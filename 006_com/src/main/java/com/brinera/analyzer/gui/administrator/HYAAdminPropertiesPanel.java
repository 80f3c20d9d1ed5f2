/*
 * Provides the frame of a tabbed properties editor for one HYAAdminObject, with Apply and Cancel
 * buttons under the tabs. A subclass builds the panel by calling init, which lays out the
 * components, selects the initial tab and stores the target. Tabs are then filled lazily:
 * stateChanged calls populateTab for any selected tab that isTabPopulated reports as empty. Apply
 * copies edits into the target through updateTarget and commits it, while Cancel clears the tabs,
 * rolls the target back and refills the visible tab.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class HYAAdminPropertiesPanel extends JPanel implements ActionListener, ChangeListener {
  BorderLayout borderLayout1 = new BorderLayout();
  protected JTabbedPane mTabbedPane = new JTabbedPane();
  JPanel mUndoApplyPanel = new JPanel();
  protected JButton mApplyBtn = new JButton();
  protected JButton mUndoBtn = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * The object being edited; apply and undo dereference it, so init must have set it before either
   * button is used.
   */
  HYAAdminObject mTarget;

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminPropertiesPanel");

  public HYAAdminPropertiesPanel() {
  }

  protected void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    mApplyBtn.addActionListener(this);
    mApplyBtn.setText(res.getString("Apply"));
    mUndoBtn.addActionListener(this);
    mUndoBtn.setText(res.getString("Cancel"));
    mUndoApplyPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    this.add(mTabbedPane, BorderLayout.CENTER);
    this.add(mUndoApplyPanel,  BorderLayout.SOUTH);
    mUndoApplyPanel.add(mApplyBtn, null);
    mUndoApplyPanel.add(mUndoBtn, null);
    mUndoApplyPanel.setName("name_mUndoApplyPanel");
    mApplyBtn.setName("name_mApplyBtn");
    mTabbedPane.setName("name_mTabbedPane");
    mUndoBtn.setName("name_mUndoBtn");
  }
  
  protected void init(HYAAdminObject target, int initialTab) {
    try {
      jbInit();
      // The initial tab is chosen before the change listener is added, so this selection does not
      // trigger populateTab.
      mTabbedPane.setSelectedIndex(initialTab);
      mTabbedPane.addChangeListener(this);
      setTarget(target);
    }
    catch(Exception e) {
    	// A failure in layout or setTarget is only logged, which leaves a partly built panel.
    	HYAUtil.logException(e);
    }
  }

  public void actionPerformed(ActionEvent e) {
    if ( e.getSource() == mApplyBtn ) {
      apply();
    }
    if ( e.getSource() == mUndoBtn ) {
      undo();
    }
  }

  public void setTarget(HYAAdminObject target)
    throws HYAException {
    mTarget = target;
  }

  public HYAAdminObject getTarget() {
    return mTarget;
  }

  /**
   * All tabs are cleared, but only the visible one is refilled. The others are refilled by
   * stateChanged when isTabPopulated reports false. Failures are reported.
   */
  public void undo() {
	try {
  	clearTabs();
	  mTarget.rollback();
	  //repopulate the currently visible tab from the
	  //rolled-back target
	  int tabSelected = getSelectedTab();
	  populateTab(tabSelected);
	}
	catch (Exception e) {
	  HYAUtil.logException(e);
	  HYADialogFactory.showErrorDialog(null, this, e.toString(), res.getString("Cancel"));
	}
  }
  
  public void apply() {
    // When updateTarget returns false, the commit is skipped, but the Cancel button is still
    // refreshed below.
    if ( updateTarget() ) {
      if( mTarget.isDirty() ) {
        try {
          mTarget.commit();
        }
        catch(Exception e) {
        }
        // Commit exceptions are swallowed above, so a failed commit is detected instead by the
        // target still being dirty.
        if( mTarget.isDirty() ) {
          HYADialogFactory.showErrorDialog(null, null, res.getString("CantSaveChanges"), res.getString("Save"));
        }
      }
    }
    // Cancel is shown only while the target reports that it exists.
    if ( mTarget.exists() ) {
      mUndoBtn.setVisible(true);
    }
    else {
      mUndoBtn.setVisible(false);
    }
  }

  public void setSelectedTab(int tabNum) {
    // Changing the selection through the model fires stateChanged, which fills the newly selected
    // tab if it is still empty.
    mTabbedPane.getModel().setSelectedIndex(tabNum);
  }
  
  public int getSelectedTab() {
    return mTabbedPane.getModel().getSelectedIndex();
  }

  public JComponent getSelectedComponent() {
    return (JComponent)(mTabbedPane.getSelectedComponent());
  }
  
  public void stateChanged(ChangeEvent e) {
    // Without a target, tab changes fill nothing.
    if ( mTarget != null ) {
      try {
        JTabbedPane pane = (JTabbedPane)e.getSource();
        int selectedTab = pane.getSelectedIndex();
        // Tabs that are already filled are left alone, so revisiting a tab keeps its current
        // contents.
        if ( !isTabPopulated(selectedTab) ) {
          populateTab(selectedTab);
        }
      }
      catch(HYAException _any) {
        HYAUtil.logException(_any);
        HYADialogFactory.showErrorDialog(null, this, _any.toString(), "");
      }
    }
  }

  public boolean isDirty() throws HYAException {
    // If the General node has unsaved data or when the dialog
    //does have a valid target and it is dirty
    return isGeneralInfoDirty() || (mTarget != null && mTarget.isDirty());
  }

  protected abstract boolean isGeneralInfoDirty() throws HYAException;

  protected abstract boolean updateTarget();

  public abstract void populateTab(int tabpanel) throws HYAException;

  public abstract void clearTabs();

  protected abstract boolean isTabPopulated(int tabIndex);

}
