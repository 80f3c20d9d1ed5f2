package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * HYAPinboardDesigner is the panel container for pinboard editing.
 * 
 * 
 */
public class HYAPinboardDesigner extends HYAAbstractDlgPanel {
	HYACSDataSource dataSource;
	HYAPinboardData pinboard;
	HYAPinboardData clonedPinboard;
	HYApPinboardScreen pinboardScreen;

	HYAPinboardControlPanel controlPanel;
	HYAPinboardDesignPanel designPanel;

	/**
	 * constructor for designer.
	 * @param dataSource
	 * @param pinboard
	 * @param pinboardScreen
	 * @param pageMgr 
	 */
	public HYAPinboardDesigner(HYACSDataSource dataSource,
			HYAPinboardData pinboard, HYApPinboardScreen pinboardScreen,
			HYAPageManager pageMgr) {
		super();
		
		this.dataSource = dataSource;
		this.pinboard = pinboard;
		this.pinboardScreen = pinboardScreen;
		// clone the pinboard
        clonedPinboard = (HYAPinboardData)pinboard.clone();
		
		this.setPreferredSize(new Dimension(800, 600));
		this.setLayout(new BorderLayout());

		controlPanel = new HYAPinboardControlPanel(dataSource,
				clonedPinboard, pinboardScreen, pageMgr);
		IHYAPinboardListener listener = new IHYAPinboardListener() {
			/**
			 * called when another pinboard should be shown
			 */
			public void update(HYAPinboardData pinboardData) {
				// Navigation from the design panel goes through setPinboard, keeping the control
				// and design panels on the same board.
				setPinboard(pinboardData);
			}

			/**
			 * called when user wants to delete the pinboard
			 */
			public void delete(HYAPinboardData pinboardData) {
				// The pinboard argument is ignored. The screen deletes its own pinboard.
				HYAPinboardDesigner.this.pinboardScreen.deletePinboard();
			}

		};
		designPanel = new HYAPinboardDesignPanel(dataSource, clonedPinboard,
				pageMgr, listener);

		// wrap design panel in a scrollpane
		JScrollPane scrollPane = new JScrollPane(designPanel);

		// split horizontally - controls on the left, design panel on the right
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
				controlPanel, scrollPane);

		this.add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Set the pinboard data/definition
	 * 
	 * @param pinboard
	 */
	public void setPinboard(HYAPinboardData pinboard) {
		this.pinboard = pinboard;
		controlPanel.setPinboard(this.pinboard);
		designPanel.setPinboard(this.pinboard);
	}

	/**
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onOK()
	 */
	public boolean onOK() {
		// Whatever board was navigated to, the content after OK is the edited clone.
		this.pinboard = clonedPinboard;
		return true;
	}

	/**
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#getContent()
	 */
	public Object getContent() {
		return this.pinboard;
	}

}
