/*
 * Declares a one-method contract for supplying a Swing design menu.
 */
package com.brinera.analyzer.formdesigner;

import javax.swing.JMenu;

public interface DesignMenuProvider {
    
    JMenu getDesignMenu();
}
