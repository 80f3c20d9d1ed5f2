/*
 * Forwards each key release to the owning panel's constTextField_keyListener, which enables or
 * disables the move-right button from the constant text.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConstTextKeyListener extends KeyAdapter {
    private final HYADefineCalcDlgPanel owner;

    ConstTextKeyListener(HYADefineCalcDlgPanel owner) {
        this.owner = owner;
    }

    public void keyReleased(KeyEvent e) {
        owner.constTextField_keyListener(e);
    }
}
