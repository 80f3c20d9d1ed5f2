package com.brinera.analyzer.gui.util;

import javax.swing.JOptionPane;

/**
 * Static helpers shared by the client's dialogs.
 */
public class DialogUtil
{
    /**
     * Shows the given message in a modal error box.
     */
    public static void showError(String message)
    {
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
