package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/** 
 * Renders dimension tree nodes with a check box showing their selection state.
 */

public class HYADimensionNodeRenderer extends DefaultTreeCellRenderer {
	protected JCheckBox checkBox;
	protected JLabel label;
	private JPanel panel;
	
	/**
	 * The renderer itself sits in the panel as the text part, after the check box and the icon
	 * label; the default tree icons are cleared so only the label's icon shows.
	 */
	public HYADimensionNodeRenderer() {
		checkBox = new JCheckBox();
		label = new JLabel(" ");
		panel = new JPanel();
		this.setOpenIcon(null);
		this.setClosedIcon(null);
		this.setLeafIcon(null);
		checkBox.setBackground(UIManager.getColor("Tree.background"));
		panel.setBackground(UIManager.getColor("Tree.textBackground"));
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		panel.add(checkBox);
		panel.add(label);
		panel.add(this);
	}

	/**
	 * Creates a render component appropriate to the node, renders it and returns
	 * it for the JTree
	 * @param tree The tree being drawn
	 * @param value the value of the cell in the tree to be rendered
	 * @param selected true iff the cell is selected
	 * @param expanded true iff the cell is expanded
	 * @param leaf true iff the cell is a leaf node
	 * @param row the row index of the node being rendered
	 * @param hasFocus true iff the cell has focus
	 */
	public java.awt.Component getTreeCellRendererComponent(JTree tree,
		Object value,
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {
			// Called for its selection colours and text handling; the text is replaced below.
			super.getTreeCellRendererComponent(tree,value,selected,expanded,leaf,row,hasFocus);
			this.setEnabled(tree.isEnabled());
			if (value instanceof HYABaseNode) {
				HYABaseNode node = (HYABaseNode)value;
				// Connection nodes always show their icon and no check box, and have no tooltip.
				if (node.getUserObject() instanceof HYAOLAPDBConnection) {
					checkBox.setVisible(false);
					panel.setToolTipText(null);
					label.setIcon(node.getIcon());
					this.setText(node.getLabel());
					return panel;
				}
				
				ImageIcon icon = null;
				if(node.isIconAllowed())
					icon  = node.getIcon();	
				label.setIcon(icon);
				String s = node.getDisplayName();
				this.setText(s);
				// The tooltip uses the member's own display name, which can differ from the
				// node's.
				if (((HYABaseNode)value).getUserObject() instanceof HYAOLAPMember) {
					s = ((HYAOLAPMember)(((HYABaseNode)value).getUserObject())).getDisplayName();
				}
				else { 
					s = ((HYABaseNode)value).getDisplayName();
				}
				panel.setToolTipText(s);
				// The same check box serves every cell, so its visibility is set on each call.
				if (((HYABaseNode)value).isSelectable()) {
					checkBox.setVisible(true);
					checkBox.setSelected(((HYABaseNode)value).isSelected());
				} else {
					checkBox.setVisible(false);
				}
			}
			return panel;
	}

	}
