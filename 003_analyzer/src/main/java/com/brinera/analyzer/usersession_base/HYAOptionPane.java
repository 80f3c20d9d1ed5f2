/*
 * Turns a JOptionPane option type into an array of button labels, each looked up by key in a
 * resource bundle that all calls share.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
Utility class that creates dialog boxes translated to the default locale.
*/
public class HYAOptionPane extends JOptionPane {

    /**
     * The bundle is loaded once, when the class is initialized, and every lookup below reads from
     * it.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResOptionPane"); //$NON-NLS-1$

    public static final Object[] getTranslationArray (int optionType) {
        Object[] OPTIONS = null;

        if (optionType == YES_NO_CANCEL_OPTION) {
            OPTIONS = new Object[] {(res.getString("YES")), (res.getString("NO")), (res.getString("CANCEL"))}; //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
        } else if (optionType == OK_CANCEL_OPTION) {
            OPTIONS = new Object[] {(res.getString("OK")), (res.getString("CANCEL"))}; //$NON-NLS-2$ //$NON-NLS-1$
        } else if (optionType == YES_NO_OPTION) {
            OPTIONS = new Object[] {(res.getString("YES")), (res.getString("NO"))}; //$NON-NLS-2$ //$NON-NLS-1$
        }

        // Any other option type, such as DEFAULT_OPTION, gets OK and CANCEL labels. The array is
        // therefore never null.
        if (OPTIONS == null) {
            OPTIONS = new Object[] {(res.getString("OK")), (res.getString("CANCEL"))}; //$NON-NLS-2$ //$NON-NLS-1$
        }

        return OPTIONS;
    }
}
