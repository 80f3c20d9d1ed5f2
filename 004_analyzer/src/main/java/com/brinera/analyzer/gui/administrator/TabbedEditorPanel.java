package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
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

public abstract class TabbedEditorPanel extends JPanel implements ActionListener,
		ChangeListener {

	BorderLayout borderLayout1 = new BorderLayout();

	protected JTabbedPane mTabbedPane = new JTabbedPane();

	JPanel mUndoApplyPanel = new JPanel();

	protected JButton mApplyBtn = new JButton();

	protected JButton mUndoBtn = new JButton();

	FlowLayout flowLayout1 = new FlowLayout();

	HYAAdminObject mTarget;

	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.adminPropertiesPanelBundle);

	public TabbedEditorPanel() {
	}

	/**
	 * Initializes any components used in this panel.
	 */
	protected void initComponents() throws Exception {

		// Returning true pads every tab run, even a single one, so the tabs stretch across the
		// full width.
		mTabbedPane.setUI(new MetalTabbedPaneUI() {

			protected boolean shouldPadTabRun(int tabPlacement, int run) {
				return true;
			}
		});
		this.setLayout(borderLayout1);
		mApplyBtn.addActionListener(this);
		mApplyBtn.setText(res.getString("Apply"));
		mUndoBtn.addActionListener(this);
		mUndoBtn.setText(res
				.getString("Cancel"));
		mUndoApplyPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		add(mTabbedPane, BorderLayout.CENTER);
		add(mUndoApplyPanel, BorderLayout.SOUTH);
		mUndoApplyPanel.add(mApplyBtn, null);
		mUndoApplyPanel.add(mUndoBtn, null);

		mUndoApplyPanel.setName( "name_mUndoApplyPanel" );
		mApplyBtn.setName( "name_mApplyBtn" );
		mTabbedPane.setName( "name_mTabbedPane" );
		mUndoBtn.setName( "name_mUndoBtn" );
	}

	/**
	 * The initialize(..) method is called from the subclass' constructor after
	 * the subclass instantiates and sets any components needed for the tab's
	 * content.
	 * 
	 * @param target
	 * @param tab
	 */
	protected void initialize(HYAAdminObject target, int tab) {
		// Components must exist before a tab can be selected. The listener is added after
		// selecting so that the first selection does not load a tab. setTarget runs last and loads
		// the selected tab. A tab index out of range stops here and skips setTarget.
		try {
			initComponents();
			mTabbedPane.setSelectedIndex(tab);
			mTabbedPane.addChangeListener(this);
			this.setTarget(target);
		} catch (Exception e7) {
			HYAUtil.logException(e7);
		}
	}

	/**
	 * Event handler
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == mApplyBtn) {
			applyChanges();
		}

		if (e.getSource() == mUndoBtn) {
			undoChanges();
		}
	}

	/**
	 * Sets the object edited by this panel.
	 * 
	 * @param theTarget
	 */
	public void setTarget(HYAAdminObject theTarget)
			throws HYAException {

		mTarget = theTarget;
	}

	/**
	 * Returns the current target.
	 * 
	 * @return HYAAdminObject mTarget
	 */
	public HYAAdminObject getTarget() {
		return mTarget;
	}

	/**
	 * Abandons all attempted changes to the target and initializes the
	 * current tab.
	 */
	public void undoChanges() {
		try {
			// Clears the loaded state, reverts the target, then reloads only the selected tab.
			// Errors are logged and can leave the panel half reset. mTarget must not be null.
			reset();
			mTarget.rollback();
			loadTab(getSelectedIndex2());
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	/**
	 * Applies all changes made to the target.
	 */
	public void applyChanges() {

		// canSave runs first because it may copy pending edits into the target, and isModified
		// then sees them.
		if (canSave() && mTarget.isDirty()) {
			try {
				mTarget.commit();
			} catch (Exception e) {
			}
			// Save errors are ignored, so a target that is still modified is the only sign that
			// the save failed.
			if (mTarget.isDirty()) {
				DialogFactory.showQuestionDialog(
						null, null, res
								.getString("CantSaveChanges"), res
								.getString("Save"));
			}
		}

		// Undo is offered only once the target is persisted.
		mUndoBtn.setVisible(mTarget.exists());

	}

	public void setSelectedIndex2(int idx) {
		mTabbedPane.getModel().setSelectedIndex(idx);
	}

	public int getSelectedIndex2() {
		return mTabbedPane.getModel().getSelectedIndex();
	}

	public JComponent getSelectedComponent() {
		return (JComponent) mTabbedPane.getSelectedComponent();
	}

	public void stateChanged(ChangeEvent e) {

		// Tabs load lazily on first selection. Nothing loads without a target, and load errors are
		// logged.
		if (mTarget != null) {
			try {
				int newIndex = ((JTabbedPane) e.getSource())
						.getSelectedIndex();

				if (!isTabLoaded(newIndex)) {
					loadTab(newIndex);
				}
			} catch (HYAException se) {
				HYAUtil.logException(se);
			}
		}
	}

	public boolean isDirty() throws HYAException {
		return (isCurrentTabModified() || (mTarget != null && mTarget
				.isDirty()));
	}

	protected abstract boolean isCurrentTabModified() throws HYAException;

	protected abstract boolean canSave();

	public abstract void loadTab(int tab) throws HYAException;

	public abstract void reset();

	protected abstract boolean isTabLoaded(int tabIndex);
}
