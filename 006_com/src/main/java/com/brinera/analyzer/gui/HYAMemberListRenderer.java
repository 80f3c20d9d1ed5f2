/*
 * Renders list cells for tuple headers, OLAP members or plain strings as text on a label that
 * reuses the list's own colours. One instance is reused for every cell, so each call resets the
 * text and colours and then returns itself. A separate helper joins a tuple's member display names
 * with colons.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * HYAMemberListRenderer -- Default renderer for Column and Row Membership Fields
 *
 */
public class HYAMemberListRenderer extends JLabel implements ListCellRenderer {

  // **************************************************************************************************
  // * CONSTRUCTORS
  // **************************************************************************************************

  public HYAMemberListRenderer() {
    // A JLabel is not opaque by default, and the selection background set below would not be
    // painted without this.
    setOpaque(true);
  }

  // **************************************************************************************************
  // * OVERRIDDEN METHODS
  // **************************************************************************************************

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    // Values of any other type, null included, are shown as empty text.
    String sValue = "";

    if (value instanceof HYAOLAPTupleHeader) {
      sValue = ((HYAOLAPTupleHeader)value).toString();
    }

    if (value instanceof HYAOLAPMember) {
      sValue = ((HYAOLAPMember)value).getDisplayName();
    }

    if (value instanceof String) {
      sValue = (String)value;
    }

    setText(sValue);

    // Colours are set on every call because the label is reused, so an earlier selected cell's
    // colours would otherwise carry over.
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    } else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    return this;

  } // getListCellRendererComponent(JList, Object, int, boolean, boolean)

    public String getUniqueHeader(HYAOLAPTupleHeader tuple) {
        StringBuffer nameBuf = new StringBuffer("");
        // For example, members named "2004" and "Q1" give "2004:Q1", and an empty tuple gives "".
        for (int i = 0; i < tuple.getTupleMembers().size(); i++) {
            if (i > 0) {
                nameBuf.append(':');
            }
            nameBuf.append(((HYAOLAPMember)tuple.getTupleMembers().get(i)).getDisplayName());
        }
        return(nameBuf.toString());
    }

} // HYAMemberListRenderer
