package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.event.IHYAPageListener;
import com.brinera.analyzer.gui.managers.IHYABaseScreen;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;

/**
 * HYAPageBar displays the page members as a paging tool-bar, either with a
 * single combo box or with one combo box per dimension, switched by a toggle
 * button.
 *
 */

public class HYAPageBar extends JPanel implements IHYAPageListener, ActionListener {	
	
	private static final String MULTI = "multi";
	private static final String SINGLE = "single";
	
	IHYAPageToolbar tbGenBar;
	
	protected HYAMultiComboBar multiBar;
	protected HYASingleComboBar singleBar;
	protected JPanel pageBarPanel;
	protected CardLayout cards;
	
	protected HYAPageButton toggleButton;
	protected HYAPageModel mModel = null;
	protected boolean mMultiStyle = false;
	protected ActionListener mListener;

	public HYAPageBar(HYAPageModel model, boolean multi, ActionListener listener) {
		mModel = model;
		mMultiStyle = multi;
		setLayout(new BorderLayout());
		mListener = listener;
		init();
	}

	public void init() {
		
		toggleButton = new HYAPageButton();
		toggleButton.addActionListener(this);
		add(toggleButton, BorderLayout.WEST);
		
		singleBar = new HYASingleComboBar(mModel);
		multiBar = new HYAMultiComboBar(mModel);
		cards = new CardLayout(0,0);
		pageBarPanel = new JPanel(cards);
		pageBarPanel.add(MULTI,multiBar);
		pageBarPanel.add(SINGLE,singleBar);
		
		add(pageBarPanel, BorderLayout.CENTER);		
		setStyle(mMultiStyle);
	}

	public void switchStyles(boolean newMulti) {
		
		setStyle(newMulti);
		refresh();
		
		if (mModel != null) {
			tbGenBar.setPage(mModel.getPageObject());
		}
		
		// -----
		// when switching to multi from single style
		// free up memory
		
		if (mMultiStyle) {
			singleBar.clean();
		}
	}

	/**
	 * Shows the toolbar of the given style and makes it the active one.
	 * @param newMulti true for the multi combo box style
	 */
	private void setStyle(boolean newMulti) {
		
		mMultiStyle = newMulti;
		
		cards.show(pageBarPanel, mMultiStyle? MULTI : SINGLE);
		tbGenBar = mMultiStyle? multiBar : singleBar;
		tbGenBar.setModel(mModel);
		
		toggleButton.setSelected(mMultiStyle);
	}

	public void refresh() {

		if (mModel == null) {
			return;
		}
		
		removeActionListener(mListener);

		tbGenBar.setModel(mModel);
		
		if (mModel.hasPages()) {
			tbGenBar.refresh();
			setVisible(true);
			setPage(mModel.getPageObject());
			addActionListener(mListener);	
		}
		else {
			setVisible(false);
		}

	}

	public boolean isMultiStyle() {
		return mMultiStyle;
	}
	
	public void setChangedMember(Object changedMember) {
		tbGenBar.setChangedMember(changedMember);
	}
	
	public void addActionListener(ActionListener listener) {
		tbGenBar.addActionListener(listener);
	}
	
	public void removeActionListener(ActionListener listener) {
		singleBar.removeActionListener(listener);
		multiBar.removeActionListener(listener);
	}

	public List getPage() {
		return tbGenBar.getPage().getPage();
	}
	
	public void setPage(HYAPage incPage) {
		tbGenBar.setPage(incPage);
	}

	public void setPage(List incPage) {
		HYAPage newPage = new HYAPage(incPage, mModel.getOLAPDimCount());
		tbGenBar.setPage(newPage);
	}
	
	public HYAPageModel getModel() {
		return mModel;
	}
	
	public void setModel(HYAPageModel model) {
		mModel = model;
		tbGenBar.setModel(model);
	}
	
	// -----
	// implementation of the interface method
	// called when the page changes so that the bar
	// is always updated
	
	public void pageChanged(HYAPageEvent event) {
		if (!(event.getSource() instanceof IHYABaseScreen)) {
			return;
		}
		
		IHYABaseScreen tmpScreen = (IHYABaseScreen) event.getSource();
		List tmpPage = tmpScreen.getCurrentPage();
		if (tmpPage != null) {
			setPage(new HYAPage(tmpPage, mModel.getOLAPDimCount()));
		}
	}
	
	public void pagesInitialized(HYAPageEvent event) {
		
		// check if a model update is required in the
		// bar (depending on the type of event that fired!)
		
		if (!(event.getSource() instanceof HYAPageManager)) {
			return;
		}
		
		HYAPageManager tmpMng = (HYAPageManager) event.getSource();
		mModel = tmpMng.getModel();
		
		if (!mModel.isValidPage(mModel.getPageObject())) {
			tmpMng.setPage(mModel.getFirstPage());
		}
		
		if (tbGenBar == null) {
			return;
		}
		
		refresh();
	}
	
	public void actionPerformed(ActionEvent e) {
		switchStyles(!mMultiStyle);
		if (mListener != null) {
			mListener.actionPerformed(new ActionEvent(this, 0,""));
		}
	}
	
}
