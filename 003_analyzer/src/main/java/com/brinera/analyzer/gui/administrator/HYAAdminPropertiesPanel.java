/*
 * Abstract Swing panel for editing an admin object across tabs, with Apply and Cancel buttons
 * below. init lays out the components through jbInit, selects the starting tab, registers the
 * panel as tab change listener and stores the target. After that, subclasses fill each tab the
 * first time it is selected, through isTabPopulated and populateTab. Apply copies edits into the
 * target with updateTarget and commits them; Cancel clears all tabs, rolls the target back and
 * refills only the visible tab.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class HYAAdminPropertiesPanel extends JPanel implements ActionListener, ChangeListener {
	BorderLayout	borderLayout1 = new BorderLayout();

	protected JTabbedPane	mTabbedPane = new JTabbedPane();
	JPanel			mUndoApplyPanel = new JPanel();
	protected JButton			mApplyBtn = new JButton();
	protected JButton			mUndoBtn = new JButton();
	FlowLayout		flowLayout1 = new FlowLayout();

	HYAAdminObject	mTarget;

	/**
	 * Supplies the button captions and the dialog texts used by undo and apply.
	 */
	private ResourceBundle	res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminPropertiesPanel");

	//--------------------------------------------------------------------------

	protected void jbInit() throws Exception {
		this.setLayout(borderLayout1);

		mApplyBtn.addActionListener(this);
		mApplyBtn.setText(res.getString("Apply"));
		mUndoBtn.addActionListener(this);
		mUndoBtn.setText(res.getString("Cancel"));
		mUndoApplyPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		this.add(mTabbedPane, BorderLayout.CENTER);
		this.add(mUndoApplyPanel, BorderLayout.SOUTH);
		mUndoApplyPanel.add(mApplyBtn, null);
		mUndoApplyPanel.add(mUndoBtn, null);
	}

	//--------------------------------------------------------------------------

	protected void init(HYAAdminObject target, int defaultTab ) {
		try {
			jbInit();
			// The starting tab is selected before this panel listens for tab changes and before
			// the target is set, so this selection does not reach stateChanged.
			mTabbedPane.setSelectedIndex(defaultTab);
			mTabbedPane.addChangeListener(this);
			setTarget(target);
		}
		catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
	}

	//--------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e) {
		// Both buttons report to this one listener, and the event source tells them apart.
		if(e.getSource() == mApplyBtn)
			apply();
		if(e.getSource() == mUndoBtn)
			undo();
	}

	//--------------------------------------------------------------------------

	public void setTarget(HYAAdminObject target) throws HYAException {
		mTarget = target;
	}

	//--------------------------------------------------------------------------

	public HYAAdminObject getTarget() { return mTarget; }

	//--------------------------------------------------------------------------

	public void undo() {
		try {
			// Tabs are cleared before the rollback so no edited values survive. Only the current
			// tab is repopulated; the others fill when they are selected. Failures are reported.
			clearTabs();
			mTarget.rollback();
			populateTab(getSelectedTab());
		} catch(Exception ex) {
			HYAUtil.DebugExceptionOut(ex);
			JOptionPane.showMessageDialog(this, ex.toString(), res.getString("Cancel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	//--------------------------------------------------------------------------

	public void apply() {
		// A false result from updateTarget skips saving. The commit is not attempted when nothing
		// changed.
		if(updateTarget() && mTarget.isDirty()) {
			try { mTarget.commit(); } catch(Exception ex) {}
			// Failure is judged by the target still being dirty after commit, not by the
			// exception.
			if(mTarget.isDirty()) {
				HYADialogFactory.showErrorDialog(null,null,
					res.getString("CantSaveChanges"),
					res.getString("Save"));
			}
		}
		// Cancel is shown only when the target exists.
		mUndoBtn.setVisible(mTarget.exists());
	}

	//--------------------------------------------------------------------------

	public void setSelectedTab( int index ) {
		// Changing the model index notifies the tab change listeners, so with a target set,
		// selecting an unfilled tab populates it.
		SingleSelectionModel ssm = mTabbedPane.getModel();
		ssm.setSelectedIndex( index );
	}

	//--------------------------------------------------------------------------

	public int getSelectedTab() {
		SingleSelectionModel ssm = mTabbedPane.getModel();
		return ssm.getSelectedIndex();
	}

	//--------------------------------------------------------------------------

	public void stateChanged(ChangeEvent e) {
		// With no target there is nothing to populate. Populate errors are reported, and the tab
		// stays unfilled.
		if( mTarget != null ) {
			try {
				int selectedTab = ((JTabbedPane) e.getSource()).getSelectedIndex();
				if( !isTabPopulated( selectedTab ) ) {
					populateTab( selectedTab );
				}
			} catch (HYAException ex) {
				HYAUtil.DebugExceptionOut(ex);
				JOptionPane.showMessageDialog(this, ex.toString(), null, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//--------------------------------------------------------------------------

	public boolean isDirty() throws HYAException {
		// Subclass general-info changes count even when no target is set. The target is asked only
		// when present.
		return isGeneralInfoDirty() || (mTarget!=null && mTarget.isDirty());
	}

	//--------------------------------------------------------------------------
	// Pure virtuals
	//--------------------------------------------------------------------------

	protected abstract boolean isGeneralInfoDirty() throws HYAException;
	/**
	 * Returns whether the edited values were accepted into the target. apply commits only on true.
	 */
	protected abstract boolean updateTarget();
	public abstract void populateTab(int tab) throws HYAException ;
	public abstract void clearTabs();
	protected abstract boolean isTabPopulated( int tab );
}
