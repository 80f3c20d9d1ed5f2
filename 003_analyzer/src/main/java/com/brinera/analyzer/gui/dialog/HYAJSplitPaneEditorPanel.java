/*
 * Edits a JSplitPane's orientation, one-touch expansion and component sizing, and opens background
 * image editing for either side. The constructor reads the pane's current orientation and
 * one-touch setting into radio buttons and a check box. It also labels the two image buttons
 * Left/Right or Top/Bottom to match the orientation, and relabels them whenever a radio button is
 * clicked. Nothing on the pane changes until onOK applies the selections; only the image buttons
 * act at once, through actionPerformed.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;

/**
 * This is an editor for JSplitPanes. It allows you to edit things such as
 * orientation of the JSplitPane and whether the components should be sized
 * at their preferred size (their current sizes can be set as their
 * preferred sizes, so this is effectively asking if they should remain
 * this size or if they should be resized with the pane)
 */
public class HYAJSplitPaneEditorPanel extends HYAAbstractDlgPanel implements ActionListener	{
	private ResourceBundle res = HYAResourceFactory
    .getBundle("com.brinera.analyzer.gui.dialog.HYAResJSplitPaneEditorPanel");
	JSplitPane splitPane;

	/**
	 * Starts unchecked each time the panel is built; it triggers an action at OK and is not read
	 * from the pane.
	 */
	JCheckBox setPreferredSizes;
	JCheckBox oneTouchCheckBox;
	JRadioButton horizontalOrientation;
	JRadioButton verticalOrientation;


	public HYAJSplitPaneEditorPanel(JSplitPane splitPane) {
		super();
		setContent(splitPane);
		setLayout(new GridLayout(3, 1));

		JPanel splitOrientationPanel = new JPanel();
		splitOrientationPanel.setLayout(new BoxLayout(splitOrientationPanel,BoxLayout.Y_AXIS));
		splitOrientationPanel.setBorder(BorderFactory.createTitledBorder(res.getString("OrientationBorderTitle")));
		horizontalOrientation = new JRadioButton(res.getString("HorizontalRBtnText"));
		verticalOrientation = new JRadioButton(res.getString("VerticalRBtnText"));
		// The group keeps at most one orientation selected.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(horizontalOrientation);
		buttonGroup.add(verticalOrientation);
		splitOrientationPanel.add(horizontalOrientation);
		splitOrientationPanel.add(verticalOrientation);
		// A JSplitPane orientation can only be one of these two constants, so exactly one radio
		// button starts selected.
		switch (splitPane.getOrientation()) {
			case JSplitPane.VERTICAL_SPLIT:
				verticalOrientation.setSelected(true);
				break;
			case JSplitPane.HORIZONTAL_SPLIT:
				horizontalOrientation.setSelected(true);
				break;
		}

		oneTouchCheckBox = new JCheckBox(res.getString("One_TouchCbxText"));
		oneTouchCheckBox.setBorder(BorderFactory.createEtchedBorder());
		if (splitPane.isOneTouchExpandable()) {
			oneTouchCheckBox.setSelected(true);
		} else {
			oneTouchCheckBox.setSelected(false);
		}

		setPreferredSizes = new JCheckBox(res.getString("Set_current_sizesCbxText"));
		setPreferredSizes.setBorder(BorderFactory.createEtchedBorder());

		JPanel miscPanel = new JPanel();
		miscPanel.setBorder(BorderFactory
				.createTitledBorder(res.getString("MiscellaneousBorderTitle")));
		miscPanel.setLayout(new BoxLayout(miscPanel, BoxLayout.Y_AXIS));
		miscPanel.add(oneTouchCheckBox);
		miscPanel.add(setPreferredSizes);

		// A horizontal split names the buttons Left and Right, and any other orientation names
		// them Top and Bottom; the action commands stay "top" and "bottom" either way.
		final JButton topImageButton = new JButton( splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? res.getString("LeftBtnText") : res.getString( "TopBtnText" ) ) ;
		topImageButton.addActionListener(this);
		topImageButton.setActionCommand("top");
		final JButton bottomImageButton = new JButton( splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? res.getString("RightBtnText") : res.getString("BottomBtnText") ) ;
		bottomImageButton.addActionListener(this);
		bottomImageButton.setActionCommand("bottom");

		// The labels follow the radio buttons at once, even though the pane itself is reoriented
		// only in onOK.
		horizontalOrientation.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				topImageButton.setText( res.getString("LeftBtnText") ) ;
				bottomImageButton.setText( res.getString("RightBtnText") ) ;
			}
		});

		verticalOrientation.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				topImageButton.setText( res.getString( "TopBtnText" ) ) ;
				bottomImageButton.setText(  res.getString("BottomBtnText")) ;
			}
		});


		JPanel imageButtonPanel = new JPanel();
		imageButtonPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Background_ImagesBorderTitle")));
		imageButtonPanel.setLayout(new BoxLayout(imageButtonPanel,BoxLayout.X_AXIS));
		imageButtonPanel.add(topImageButton);
		imageButtonPanel.add(bottomImageButton);

		add(splitOrientationPanel);
		add(miscPanel);
		add(imageButtonPanel);
		setMinimumSize(new Dimension(210, 235));
		setBorder(BorderFactory.createEtchedBorder());
	}

	public void actionPerformed(ActionEvent e) {
		// "top" edits the left component, which JSplitPane keeps in the same slot as the top one,
		// and "bottom" edits the right one. Each side must be an HYAFDDesignPanel whose content
		// pane holds an HYAImagePanel, or the casts throw ClassCastException.
		if (e.getActionCommand().equalsIgnoreCase("top")) {
			((HYAImagePanel)((HYAFDDesignPanel)splitPane.getLeftComponent()).getMyContentPane().getContentPanel()).editComponent(null);
		} else if (e.getActionCommand().equalsIgnoreCase("bottom")) {
			((HYAImagePanel)((HYAFDDesignPanel)splitPane.getRightComponent()).getMyContentPane().getContentPanel()).editComponent(null);
		}
	}

	/**
	 * Get the Object we are editing.
	 */
	public Object getContent() {
		return splitPane;
	}

	/**
	 * Set what this should be editing.
	 */
	public void setContent(Object dataValue) {
		splitPane = (JSplitPane) dataValue;
	}

  public boolean onOK()
  {
      // One radio button is always selected here, so the orientation is always written back, even
      // when it is unchanged.
      if (horizontalOrientation.isSelected()) {
					splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
				} else if (verticalOrientation.isSelected()) {
					splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
				}
				if (oneTouchCheckBox.isSelected()) {
					splitPane.setOneTouchExpandable(true);
				} else {
					splitPane.setOneTouchExpandable(false);
				}
				// The components' current on-screen sizes become their preferred sizes, and
				// resetToPreferredSizes then places the divider to honour them; for example, a top
				// component showing at 300x120 keeps 300x120. Both sides must be JComponents for
				// the casts to succeed.
				if (setPreferredSizes.isSelected()) {
					((JComponent) splitPane.getTopComponent())
							.setPreferredSize(((JComponent) splitPane
									.getTopComponent()).getBounds().getSize());
					((JComponent) splitPane.getBottomComponent())
							.setPreferredSize(((JComponent) splitPane
									.getBottomComponent()).getBounds()
									.getSize());
					splitPane.resetToPreferredSizes();
				}

        // The panel never rejects OK.
        return true ;
  }
	}
