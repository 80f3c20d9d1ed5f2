/*
 * Handles the Enter key in the owner's number field. The typed text is read as a 1-based position
 * in the owner's combo box. If it is in range, that entry is selected; otherwise the field is
 * rewritten with the current selection.
 */
package com.brinera.analyzer.gui.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ComboKeyListener extends KeyAdapter {
    private final HYASpinComboBar owner;

    ComboKeyListener(HYASpinComboBar owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_ENTER) {
            // check and set selection
            int index;
            try {
                index = Integer.parseInt(owner.txtNumber.getText().trim());
            } catch (Exception f) {
                index = -1;
            }
            // Text is 1-based and the model is 0-based. With 5 items, inputs 1 to 5 select indexes
            // 0 to 4. An input of 0 or 6, or unparsable text (index -1), goes to the reset branch.
            // With nothing selected, getSelectedIndex is -1, so the field shows 0.
            if (index > 0 && index <= owner.comboBox.getModel().getSize()) {
                owner.comboBox.setSelectedIndex(index - 1);
            } else {
                // If the index is invalid, reset with
                // currently selected index; 0-based
                owner.txtNumber.setText(String.valueOf(owner.comboBox.getSelectedIndex() + 1));
            }
        }
    }
}
