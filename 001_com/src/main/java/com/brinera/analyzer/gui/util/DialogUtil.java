package com.brinera.analyzer.gui.util;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Window;
import java.net.URI;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.brinera.analyzer.usersession_base.HYAHelpManager;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * Static helpers shared by the client's dialogs.
 */
public class DialogUtil
{
    /**
     * The dialogs' debug flag, flipped by the hidden toggle of the titled text panel.
     */
    public static boolean debugMode = false;

    /**
     * Shows the given message in a modal error box.
     */
    public static void showError(String message)
    {
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Opens the help page of a panel's help context; an empty context shows nothing.
     */
    public static void showHelp(String helpContext)
    {
        if (helpContext == null || helpContext.length() == 0)
            return;
        try
        {
            HYAHelpManager.showHelp(helpContext);
        }
        catch (HYAException e)
        {
            HYAUtil.logException(e);
        }
    }

    /**
     * Shows the window that holds the panel.
     */
    public static void showWindow(Component panel)
    {
        Window w = SwingUtilities.getWindowAncestor(panel);
        if (w != null)
            w.setVisible(true);
    }

    /**
     * Hides the window that holds the panel.
     */
    public static void hideWindow(Component panel)
    {
        Window w = SwingUtilities.getWindowAncestor(panel);
        if (w != null)
            w.setVisible(false);
    }

    /**
     * Disposes of the window that holds the panel.
     */
    public static void disposeWindow(Object panel)
    {
        if (panel instanceof Component)
        {
            Window w = SwingUtilities.getWindowAncestor((Component) panel);
            if (w != null)
                w.dispose();
        }
    }

    /**
     * Opens the URL in the desktop's browser.
     */
    public static void openURL(String url) throws HYAException
    {
        try
        {
            Desktop.getDesktop().browse(new URI(url));
        }
        catch (Exception e)
        {
            throw new HYAException(1, 100, false, 10032, new Object[] { url });
        }
    }
}
