/*
 * Renders each tree row as one panel holding a check box, an icon label and this renderer, which
 * supplies the node text and the default selection colours. The same components are reused for
 * every row, so each call resets their visibility, icon, text and tooltip from the node.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Member;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer that shows a check box and an icon beside each node's label.
 */
public class CheckBoxTreeCellRenderer extends DefaultTreeCellRenderer {
  
  protected JCheckBox checkBox;
  protected JLabel label;
  
  private JPanel panel;
  

  public CheckBoxTreeCellRenderer() {
    checkBox = new JCheckBox();
    label = new JLabel(" ");
    // The default icons are cleared so the only icon shown is the one on the separate label.
    setOpenIcon(null);
    setClosedIcon(null);
    setLeafIcon(null);
    checkBox.setBackground(UIManager.getColor("Tree.background"));
    
    panel = new JPanel();
    panel.setBackground(UIManager.getColor("Tree.textBackground"));
    panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    panel.add(checkBox);
    panel.add(label);
    // Adding the renderer itself places the node text after the icon.
    panel.add(this);
        
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
    boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            
    // The default renderer sets the selection colours and text first; the text is replaced below.
    super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf,row, hasFocus);
    setEnabled(tree.isEnabled());
    
    if (value instanceof AnalyzerTreeNode) {
      AnalyzerTreeNode obj = (AnalyzerTreeNode)value;
      // Database nodes never show a check box and always show their icon with the short label.
      if (obj.getUserObject() instanceof DatabaseInfo) {
          checkBox.setVisible(false);
          label.setIcon(((AnalyzerTreeNode)value).getImageIcon());
          setText(obj.getLabel());
          panel.setToolTipText(obj.getLabel());
          
          return panel;
      }
      // Other nodes show an icon only when the node allows it.
      ImageIcon icon = obj.isIconAllowed() ? obj.getImageIcon() : null;
      label.setIcon(icon);
      setText(obj.getFullLabel());
      if (obj.getUserObject() instanceof Member) {
          panel.setToolTipText(((Member)obj.getUserObject()).getDescription());
      } else 
        panel.setToolTipText(obj.getFullLabel());
      if(obj.isSelectable()) {
        checkBox.setVisible(true);
        // The check state is read from the node on every paint, so the box always shows the node's
        // selection flag.
        checkBox.setSelected(((AnalyzerTreeNode)value).isSelected());
        
          
      } else {
          checkBox.setVisible(false);
      }
    }
    return panel;
  }
}
