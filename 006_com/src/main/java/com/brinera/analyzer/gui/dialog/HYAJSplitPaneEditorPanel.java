/*
 * Edits a JSplitPane's orientation and one-touch-expandable flag, and opens background-image
 * editors for its two sides. The orientation radio buttons and the one-touch checkbox change the
 * pane as soon as they are used, and onOK applies their final states again. The two image buttons
 * share this panel's actionPerformed, which tells them apart by action command and passes a
 * property table to the image panel inside the chosen side. The button captions follow the
 * orientation, reading left/right or top/bottom.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;

public class HYAJSplitPaneEditorPanel extends HYAAbstractDlgPanel implements ActionListener
{	
	private ResourceBundle res = 
		HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResJSplitPaneEditorPanel");
	
	/**
	 * The pane under edit, stored by setContent before anything else in the constructor so that
	 * actionPerformed and onOK can reach it.
	 */
	JSplitPane splitPane;
	JCheckBox oneTouchCheckBox;
	JRadioButton horizontalOrientation;
	JRadioButton verticalOrientation;
	
	public HYAJSplitPaneEditorPanel (final JSplitPane pane)
	{
		setContent(pane);

		setLayout(new GridLayout(3, 1));

		JPanel splitOrientationPanel = new JPanel();
		splitOrientationPanel.setName("name_splitOrientationPanel");
		splitOrientationPanel.setLayout(new BoxLayout(splitOrientationPanel, BoxLayout.Y_AXIS));
		splitOrientationPanel.setBorder(BorderFactory.createTitledBorder(res.getString("OrientationBorderTitle")));
		
		horizontalOrientation = new JRadioButton(res.getString("HorizontalRBtnText"));
		verticalOrientation = new JRadioButton(res.getString("VerticalRBtnText"));
		horizontalOrientation.setName("name_horizontalOrientation");
		verticalOrientation.setName("name_verticalOrientation");
		
		ButtonGroup orientationGroup = new ButtonGroup();
		orientationGroup.add(horizontalOrientation);
		orientationGroup.add(verticalOrientation);
		
		splitOrientationPanel.add(horizontalOrientation);
		splitOrientationPanel.add(verticalOrientation);
		
		// Preselects the button that matches the current orientation; the ButtonGroup keeps at
		// most one selected.
		switch (pane.getOrientation())
		{
			case JSplitPane.VERTICAL_SPLIT:
				verticalOrientation.setSelected(true);
				break;
			case JSplitPane.HORIZONTAL_SPLIT:
				horizontalOrientation.setSelected(true);
				break;
		}
		
		oneTouchCheckBox = new JCheckBox(res.getString("One_TouchCbxText"));
		oneTouchCheckBox.setName("name_oneTouchCheckBox");
		oneTouchCheckBox.setBorder(BorderFactory.createEtchedBorder());
		
		oneTouchCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Flips the pane's flag on every click. The checkbox is set below to the pane's
				// current flag, so both start equal and flip together.
				pane.setOneTouchExpandable(!pane.isOneTouchExpandable());
			}
		});
		
		if (pane.isOneTouchExpandable())
		{
			oneTouchCheckBox.setSelected(true);
		}
		else
		{
			oneTouchCheckBox.setSelected(false);
		}
		
		JPanel miscellaneousPanel = new JPanel();
		miscellaneousPanel.setName("name_miscPanel");
		miscellaneousPanel.setBorder(BorderFactory.createTitledBorder(res.getString("MiscellaneousBorderTitle")));
		miscellaneousPanel.setLayout(new BoxLayout(miscellaneousPanel, BoxLayout.Y_AXIS));
		miscellaneousPanel.add(oneTouchCheckBox);
		
		
		// A horizontal split lays its components side by side, so the first reads as Left and the
		// second as Right; a vertical split stacks them as Top and Bottom. The action commands
		// stay top and bottom either way.
		final JButton topImageButton = new JButton(pane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? 
				res.getString("LeftBtnText") : res.getString("TopBtnText"));
		topImageButton.addActionListener(this);
		topImageButton.setName("name_topImageButton");
		topImageButton.setActionCommand("top");
		
		final JButton bottomImageButton = new JButton(pane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? 
				res.getString("RightBtnText") : res.getString("BottomBtnText"));
		bottomImageButton.addActionListener(this);
		bottomImageButton.setActionCommand("bottom");
		
		// Switches the pane at once and relabels the image buttons; for example, choosing Vertical
		// turns Left/Right into Top/Bottom.
		horizontalOrientation.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
				topImageButton.setText(res.getString("LeftBtnText"));
				bottomImageButton.setText(res.getString("RightBtnText"));
			}		
		});
			
		verticalOrientation.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pane.setOrientation(JSplitPane.VERTICAL_SPLIT);
				topImageButton.setText(res.getString("TopBtnText"));
				bottomImageButton.setText(res.getString("BottomBtnText"));
			}		
		});
		
		JPanel imageButtonPanel = new JPanel();
		imageButtonPanel.setName("name_imageButtonPanel");
		imageButtonPanel.setBorder(BorderFactory.createTitledBorder(
				res.getString("Background_ImagesBorderTitle")));
		imageButtonPanel.setLayout(new BoxLayout(imageButtonPanel, BoxLayout.X_AXIS));
		imageButtonPanel.add(topImageButton);
		imageButtonPanel.add(bottomImageButton);

		add(splitOrientationPanel);
		add(miscellaneousPanel);
		add(imageButtonPanel);		
		
		setMinimumSize(new Dimension(270,235));
		setBorder(BorderFactory.createEtchedBorder());
	}
		
	public void actionPerformed(ActionEvent e)
	{
		// A fresh table on each click carries the useColor flag into the image editor.
		Hashtable hashtable = new Hashtable();
		hashtable.put("useColor", Boolean.TRUE);
		
		// Command top maps to getLeftComponent and bottom to getRightComponent; JSplitPane returns
		// the same first and second components for either orientation. Each side must be an
		// HYAFDDesignPanel whose content pane holds an HYApImagePanel, or the casts throw
		// ClassCastException.
		if (e.getActionCommand().equalsIgnoreCase("top"))
		{
			HYAFDDesignPanel p = (HYAFDDesignPanel)splitPane.getLeftComponent();
			((HYApImagePanel)p.getMyContentPane().getContentPanel()).editComponent(hashtable);
		}
		else if (e.getActionCommand().equalsIgnoreCase("bottom"))
		{
			HYAFDDesignPanel p = (HYAFDDesignPanel)splitPane.getRightComponent();
			((HYApImagePanel)p.getMyContentPane().getContentPanel()).editComponent(hashtable);
		}
	}
	
	public void setContent(Object content)
	{
		splitPane  = (JSplitPane)content;
	}
	
	public Object getContent()
	{
		return splitPane;
	}
	
	public boolean onOK()
	{
		// Reapplies the selected orientation; if neither button is selected, the orientation is
		// left as it is.
		if (horizontalOrientation.isSelected())
		{
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		}
		else if (verticalOrientation.isSelected())
		{
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		}
		
		// Copies the checkbox state onto the pane, then always returns true.
		if (oneTouchCheckBox.isSelected())
		{
			splitPane.setOneTouchExpandable(true);
		}
		else
		{
			splitPane.setOneTouchExpandable(false);
		}
				
		return true;
	}
}
