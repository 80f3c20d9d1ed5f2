/*
 * A dialog panel for editing a clone of a pinboard, with a control panel on the left and a
 * scrollable design panel on the right, both working on that clone. Navigation in the design panel
 * goes through the listener to setPinboard, which shows the new board in both panels. onOK makes
 * getContent return the root clone; until then, it returns the board passed in or the board last
 * set.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinboardScreen;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.olapgui.components.HYAPageManager;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class HYAPinboardDesigner extends HYAAbstractDlgPanel
{
    HYACSDataSource   dataSource;
    HYAPinboardData   pinboard;
    HYAPinboardData   clonedPinboard;
    HYAPinboardScreen pinboardScreen;
    HYAPinboardControlPanel controlPanel;
    HYAPinboardDesignPanel  designPanel;

	public HYAPinboardDesigner(HYACSDataSource dataSource,
		HYAPinboardData pinboard, HYAPinboardScreen pinboardScreen,
					HYAPageManager pageManager)
	{
		this.dataSource = dataSource;
		this.pinboard = pinboard;
		this.pinboardScreen = pinboardScreen;
		// Both panels receive the clone, so the board passed in is not handed to either of them.
		clonedPinboard = (HYAPinboardData)pinboard.clone();

		setPreferredSize(new Dimension(800, 600));
		setLayout(new BorderLayout());

		controlPanel = new HYAPinboardControlPanel(dataSource, clonedPinboard, pinboardScreen, pageManager);

		IHYAPinboardListener pbListener = new IHYAPinboardListener()
		{
			public void update(HYAPinboardData pinboard)
			{
				setPinboard(pinboard);
			}
			public void delete(HYAPinboardData pinboard)
			{
			    // Deletion is delegated to the screen, which removes its own pinboard.
			    HYAPinboardDesigner.this.pinboardScreen.deletePinboard();
			}
		};
		designPanel = new
			HYAPinboardDesignPanel(dataSource, clonedPinboard, pinboardScreen, pbListener);
		JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
								true, controlPanel, new JScrollPane(designPanel));
		add(splitPanel, BorderLayout.CENTER);
	}

	/**
	 *	Set the Pinboard
	 */
	public void setPinboard(HYAPinboardData pbData)
	{
		pinboard = pbData;
		controlPanel.setPinboard(pinboard);
		designPanel.setPinboard(pinboard);
	}

	/**
	 *  Handle OK
	 * @return true for succes.
	 */
	public boolean onOK() {
		// The result is always the root clone, even after the user has navigated to a child board.
		pinboard = clonedPinboard;
		return true;
	}

	/**
	 * @return HYAPinboardData
	 */
	public Object getContent() {
		return pinboard;
	}
}
