/*
 * Opens a one-item popup menu when the right button is pressed on the query builder's
 * selected-columns list. If the user confirms the advanced-selection dialog, it replaces the
 * clicked column with the dialog's column expression at the same position. The row under the
 * pointer is selected first, and the menu action later reads that selection. The listener works
 * directly on the panel's package fields selectedColumnsJList and dataSource, and it calls
 * refreshLists so the panel shows the result.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class ColumnListMouseListener
    implements MouseListener {

    private final QueryBuilderPanel owner;

    ColumnListMouseListener(QueryBuilderPanel owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {

        // Right mouse button opens the popup menu
        if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {

            // locationToIndex returns the nearest row, so a press below the last row selects the
            // last one. Only an empty list gives -1, which clears the selection and makes the
            // check below return.
            owner.selectedColumnsJList.setSelectedIndex(owner.selectedColumnsJList.locationToIndex(event.getPoint()));

            if (owner.selectedColumnsJList.getSelectedValue() == null) {
                return;
            }

            JPopupMenu menu = new JPopupMenu();

            JMenuItem mi;

            mi = new JMenuItem("Advanced Selection..");
            mi.addActionListener(new ActionListener() {

                private final ColumnListMouseListener owner;

                {
                    // Holds the enclosing listener, so owner.owner in the action below is the
                    // QueryBuilderPanel.
                    owner = ColumnListMouseListener.this;
                }

                public void actionPerformed(ActionEvent event) {

                    // Captured before the dialog opens so the same position is used for the
                    // deselect, the move loop and the final reselect.
                    int selectedColumnIndex = owner.owner.selectedColumnsJList.getSelectedIndex();

                    HYAGenericAppDialog dialog = DialogFactory.createSelectColumnAdvancedDialog(SwingUtilities.getWindowAncestor(owner.owner), (String) owner.owner.selectedColumnsJList.getSelectedValue());

                    dialog.show();

                    if (dialog.wasSuccessful()) {

                        ColumnFunctionPanel panel = (ColumnFunctionPanel) dialog.getContent();
                        try {
                            // Deselect and replace later
                            owner.owner.dataSource.deselectColumnByIndex(null, new Integer(selectedColumnIndex));
                            owner.owner.dataSource.selectColumn(null, panel.getColumnExpression());

                            // Move to original position
                            for (int i = owner.owner.dataSource.getSelectedColumns(null).size() - 1; i > selectedColumnIndex; i--) {
                                // If selectColumn appends, each step moves the new expression up
                                // one place. With 5 columns after re-adding and index 1, steps at
                                // 4, 3 and 2 bring it back to index 1.
                                owner.owner.dataSource.moveSelectedColumnByIndex(null, i, true);
                            }
                        }
                        catch (Exception ex) {
                            JOptionPane.showMessageDialog(owner.owner, "The column could not be replaced: " + ex.getMessage(), "Advanced Selection", JOptionPane.ERROR_MESSAGE);
                        }
                    }

                    // Runs whether the dialog succeeded, was cancelled or the replace failed,
                    // reloading the panel's lists and reselecting the original row.
                    dialog.dispose();
                    owner.owner.refreshLists();
                    owner.owner.selectedColumnsJList.setSelectedIndex(selectedColumnIndex);
                }
            });
            menu.add(mi);

            menu.show( (Component) event.getSource(), event.getX(), event.getY());
        }
    }
}
