/*
 * Models one node of a nested column-header tree whose children are table columns or further
 * groups. A group renders its header value through its renderer and reports its size as the sum of
 * its children's widths, with the height its renderer prefers. It can also return the chain of
 * groups leading from it down to a given column, and margin changes are pushed down the tree
 * recursively.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A class that represents a column group.
 */
public class HYAColumnGroup {

  /**
   * Never null: the constructors install a default, and setHeaderRenderer ignores null.
   */
  protected TableCellRenderer renderer;
  /**
   * Holds TableColumn and HYAColumnGroup objects; getSize treats anything that is not a
   * TableColumn as a group.
   */
  protected Vector children;
  protected Object headerValue;
  protected int margin = 0;

  /**
   * Accept a header value.
   */
  public HYAColumnGroup(Object headerValue) {
    this(null, headerValue);
  }

  /**
   * Accept a renderer and a header value.
   */
  public HYAColumnGroup(TableCellRenderer renderer, Object headerValue) {
    if (renderer == null) {
      // The default renderer builds a new HYAColHeaderRenderer from the table on every call, so
      // each render picks up the table's current header and settings.
      this.renderer = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table, 
                                                       Object value, 
                                                       boolean isSelected,
                                                       boolean hasFocus, 
                                                       int row, int column) {

          return new HYAColHeaderRenderer(table).
                      getTableCellRendererComponent(table, value, isSelected, 
                                                    hasFocus, row, column);
        }
      };
    } else {
      this.renderer = renderer;
    }
    this.headerValue = headerValue;
    children = new Vector();
  }

  /**
   * Return the elements.
   */
  public Vector getChildren() {
    // Returns the live Vector, so changes made by callers alter this group.
    return children;
  }

  /**
   * Add <code>o</code> to the list of elements for this group.
   */
  public void add(Object o) {
    // Null children are dropped, so the size and lookup walks never meet one.
    if (o == null) {
      return;
    }
    children.addElement(o);
  }

  /**
   * Returns the groups.
   */
  public Vector getColumnGroups(TableColumn c, Vector g) {
    // Depth-first: each call appends itself to the path, and every subgroup gets a clone, so a
    // failed branch leaves no entries behind. Example: if root R holds group A, which holds column
    // c, the result is [R, A]; null means c is under no group in this subtree.
    g.addElement(this);
    if (children.contains(c)) {
      return g;
    }
    Enumeration enumeration = children.elements();
    while (enumeration.hasMoreElements()) {
      Object obj = enumeration.nextElement();
      if (obj instanceof HYAColumnGroup) {
        Vector groups = 
          ((HYAColumnGroup)obj).getColumnGroups(c, (Vector)g.clone());
        if ((groups != null)) {
          return groups;
        }
      }
    }
    return null;
  }

  /**
   * Return the header renderer.
   */
  public TableCellRenderer getHeaderRenderer() {
    return renderer;
  }

  /**
   * Set the renderer.
   */
  public void setHeaderRenderer(TableCellRenderer renderer) {
    if (renderer != null) {
      this.renderer = renderer;
    }
  }

  /**
   * Return the header value.
   */
  public Object getHeaderValue() {
    return headerValue;
  }

  /**
   * Returns the size.
   */
  public Dimension getSize(JTable table) {
    // With the default renderer, row and column -1 prevent wrapping, so the height is that of the
    // unwrapped header.
    Component comp = 
      renderer.getTableCellRendererComponent(table, getHeaderValue(), false, 
                                             false, -1, -1);
    int ht = comp.getPreferredSize().height;
    int wd = 0;
    Enumeration enumeration = children.elements();
    Object obj;
    while (enumeration.hasMoreElements()) {
      obj = enumeration.nextElement();
      if (obj instanceof TableColumn) {
        // Each column adds its width plus the margin; for example, columns of 80 and 60 with
        // margin 1 give 142.
        wd = wd + ((TableColumn)obj).getWidth() + margin;
      } else {
        // obj instanceof HYAColumnGroup
        wd = wd + ((HYAColumnGroup)obj).getSize(table).width;
      }
    }
    return new Dimension(wd, ht);
  }

  /**
   * Set the column margin.
   */
  public void setColumnMargin(int margin) {
    // Applies the same margin to every nested group, so their widths are computed the same way as
    // this one's.
    this.margin = margin;
    Enumeration enumeration = children.elements();
    while (enumeration.hasMoreElements()) {
      Object obj = enumeration.nextElement();
      if (obj instanceof HYAColumnGroup) {
        ((HYAColumnGroup)obj).setColumnMargin(margin);
      }
    }
  }

  /**
   * Return the string version of the object.
   */
  public String toString() {
    // Members show their display name; other values use their own toString.
    if (headerValue instanceof HYAOLAPMember) {
      return ((HYAOLAPMember)headerValue).getDisplayName();
    } else {
      return headerValue.toString();
    }

  }

} // end of HYAColumnGroup
