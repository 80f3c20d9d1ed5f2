package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.util.Stack;

import javax.swing.SwingUtilities;

/**
 * Cursor handling behind the request notifications of the client's components: the transmit
 * cursor is shown on the component's window while a request runs and the previous cursor is put
 * back afterwards; the wait cursor marks a session event until it is cleared.
 */
public class GuiUtilities {

    /**
     * Windows and their previous cursors, pushed by applyTransmitCursor and popped by resetCursor,
     * so nested requests restore in reverse order.
     */
    private static Stack cursorWindowStack = new Stack();

    private static Cursor mTransmitCursor = null;

    /**
     * Returns the transmit cursor, loaded once from the client images; the wait cursor if the
     * image cannot be loaded.
     */
    public static synchronized Cursor getTransmitCursor(Component comp) {
        if (mTransmitCursor == null) {
            mTransmitCursor = HYAUtil.createWorkingCursor(comp.getToolkit(), "com/brinera/analyzer/images/analyzerclient/transmit.gif");
            if (mTransmitCursor == null) {
                mTransmitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
            }
        }
        return mTransmitCursor;
    }

    /**
     * Shows the transmit cursor on the component's window, keeping the window's cursor for
     * resetCursor.
     */
    public static synchronized void applyTransmitCursor(Component comp) {
        Window win = windowOf(comp);
        cursorWindowStack.push(win);
        cursorWindowStack.push(win != null ? win.getCursor() : null);
        if (win != null) {
            win.setCursor(getTransmitCursor(comp));
        }
    }

    /**
     * Puts back the cursor saved by the matching applyTransmitCursor.
     */
    public static synchronized void resetCursor(Component comp) {
        if (cursorWindowStack.isEmpty()) {
            return;
        }
        Cursor winCursor = (Cursor) cursorWindowStack.pop();
        Window win = (Window) cursorWindowStack.pop();
        if ((win != null) && (winCursor != null)) {
            win.setCursor(winCursor);
        }
    }

    /**
     * Shows the wait cursor on the component's window.
     */
    public static void setWaitCursor(Component comp) {
        Window win = windowOf(comp);
        if (win != null) {
            win.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    /**
     * Gives the component's window the default cursor again.
     */
    public static void clearCursor(Component comp) {
        Window win = windowOf(comp);
        if (win != null) {
            win.setCursor(Cursor.getDefaultCursor());
        }
    }

    private static Window windowOf(Component comp) {
        if (comp == null) {
            return null;
        }
        return (comp instanceof Window) ? (Window) comp : SwingUtilities.windowForComponent(comp);
    }
}
