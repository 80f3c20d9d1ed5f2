/*
 * Abstract Swing panel that edits an EditableTarget through a tabbed pane above a right-aligned
 * Apply/Cancel button row, with subclasses supplying tab loading, validation and change detection.
 * openTarget is the entry point: it builds the layout, selects the starting tab, registers this
 * panel as the pane's change listener and only then stores the target. From then on each tab
 * switch calls stateChanged, which loads a tab only when isTabLoaded says it is not loaded yet.
 * Apply validates and saves the target; Cancel clears tabs, discards the target's changes and
 * reloads the current tab.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.EditableTarget;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Used to edit various properties in a tabbed dialog
 */
public abstract class TabbedEditorPanel
    extends JPanel
    implements ActionListener, ChangeListener
{
   BorderLayout borderLayout1 = new BorderLayout();

   protected JTabbedPane mTabbedPane = new JTabbedPane();
   
   JPanel    mUndoApplyPanel     = new JPanel();

   protected JButton mApplyBtn = new JButton();
   protected JButton mUndoBtn = new JButton();

   FlowLayout flowLayout1 = new FlowLayout();

   /**
    * Null until setTarget runs; stateChanged treats null as not ready, while applyChanges and
    * undoChanges call methods on it directly and so expect a target to be set first.
    */
   EditableTarget mTarget;
         
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.adminPropertiesPanelBundle);
   
   public TabbedEditorPanel()
   {
   
   }
   
   protected void buildLayout() throws Exception
   {
      // Always pad the tab runs
      mTabbedPane.setUI(new MetalTabbedPaneUI()
      {
         protected boolean shouldPadTabRun(int XXXX, int i)
         {
            return true;
         }
      });

      setLayout(borderLayout1);
      // Both buttons report to this panel, and actionPerformed tells them apart by event source.
      mApplyBtn.addActionListener(this);
      mApplyBtn.setText(res.lookupString("Apply"));
      mUndoBtn.addActionListener(this);
      mUndoBtn.setText(res.lookupString("Cancel"));
      mUndoApplyPanel.setLayout(flowLayout1);
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      add(mTabbedPane,  BorderLayout.CENTER);
      add(mUndoApplyPanel,  BorderLayout.SOUTH);
      mUndoApplyPanel.add(mApplyBtn, null);
      mUndoApplyPanel.add(mUndoBtn, null);

      mUndoApplyPanel.setName("name_mUndoApplyPanel"); 
      mApplyBtn.setName("name_mApplyBtn"); 
      mTabbedPane.setName("name_mTabbedPane"); 
      mUndoBtn.setName("name_mUndoBtn"); 
   }
   
   protected void openTarget(EditableTarget target, int selectedTab)
   {
      try
      {
         buildLayout();
         // The index is selected before the listener is added, so this selection does not reach
         // stateChanged and no tab is loaded by this call.
         mTabbedPane.setSelectedIndex(selectedTab);
         mTabbedPane.addChangeListener(this);
         setTarget(target);      
      }
      catch (Exception ex)
      {
         HYAUtil.logException(ex);
      }
   }
   
   public void actionPerformed(ActionEvent evt)
   {
      if (evt.getSource() == mApplyBtn)
         applyChanges();
      
      if (evt.getSource() == mUndoBtn)
         undoChanges();
   }
   
   /**
    * Only stores the reference; once it is non-null, later tab switches start loading tabs through
    * stateChanged.
    */
   public void setTarget(EditableTarget target) throws HYAException
   {
      mTarget = target;
   }
      
   public EditableTarget getTarget()
   {
      return mTarget;
   }
   
   /**
    * Clears tab contents and loaded flags, drops the target's changes, then reloads the selected
    * tab from the restored target. Any exception ends this sequence and is logged.
    */
   public void undoChanges()
   {
      try
      {
         resetTab();
         mTarget.discardChanges();
         loadTab(getSelectedTab());
      }
      catch (Exception ex)
      {
         HYAUtil.logException(ex);
      }      
   }

   public void applyChanges()
   {
      // A save is attempted only when subclass validation passes and the target reports pending
      // changes.
      if (validateInput())
      {
         if (mTarget.isChanged())
         {            
            try
            {               
               mTarget.save();
            }
            catch (Exception ex)
            {
               // don't care
            }
            
            // Success is judged by whether the target still reports changes after save, so a
            // thrown exception and a save that leaves changes both lead to the error dialog.
            if (mTarget.isChanged())
            {
               // Couldn't save
               DialogFactory.showError(null, null, res.lookupString("CantSaveChanges"), res.lookupString("Save"));
            }            
         }
      }
   
      // Runs whether or not validation passed, so Cancel visibility follows canUndo after every
      // Apply press.
      mUndoBtn.setVisible(mTarget.canUndo());
   }
   
   public void selectTab(int tabIndex)
   {
      // Setting the index on the model still notifies the pane's change listeners, so stateChanged
      // can load the newly selected tab.
      mTabbedPane.getModel().setSelectedIndex(tabIndex);
   }
   
   public int getSelectedTab()
   {
      return mTabbedPane.getModel().getSelectedIndex();
   }
   
   public JComponent getSelectedComponent()
   {
      return (JComponent)mTabbedPane.getSelectedComponent();
   }

   public void stateChanged(ChangeEvent evt)
   {
      if (mTarget == null)
      {
         // Not ready yet
         return;
      }
   
      try
      {
         // Already loaded tabs are not reloaded; after undoChanges calls resetTab, the loaded
         // flags are cleared and switching to a tab reloads it.
         int tabIndex = ((JTabbedPane)evt.getSource()).getSelectedIndex();

         
         if (!isTabLoaded(tabIndex))
         {
            loadTab(tabIndex);
         }
      }
      catch (HYAException ex)
      {
         HYAUtil.logException(ex);
      }
   }
   
   public boolean isModified() throws HYAException
   {
      // A null target counts as unchanged, so only tab-level edits can make this true before a
      // target is set.
      return (isTabModified() || (mTarget != null && mTarget.isChanged()));    
   }
 
   protected abstract boolean isTabModified() throws HYAException;
   protected abstract boolean validateInput();
   public abstract void loadTab(int tabIndex) throws HYAException;
   protected abstract boolean isTabLoaded(int tabIndex);
   public abstract void resetTab();
}
