/*
 * Shows a modal option dialog whose buttons are localized labels chosen by a button set id, with a
 * given choice focused first. showChoiceDialog builds the label list, picks the default label,
 * shows a non-resizable dialog and maps the clicked label back to an int code. Button set 777 adds
 * Yes to All and No to All, which return codes 3 and 4. setOptionType accepts 777 in addition to
 * the four JOptionPane option types.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * A fixed JOptionPane giving ability to pass default choice value.
 */
public class OptionChoiceDialog extends JOptionPane {

    /**
     * The labels are loaded once, when the class loads; results are mapped back by comparing text
     * with them, so two labels with equal text would return the code of the earlier branch.
     */
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.optionPaneBundle);
    static String yesLabel = resources.getString("YES");
    static String noLabel = resources.getString("NO");
    static String okLabel = resources.getString("OK");
    static String cancelLabel = resources.getString("CANCEL");
    static String yesToAllLabel = resources.getString("YES_TO_ALL");
    static String noToAllLabel = resources.getString("NO_TO_ALL");

    protected OptionChoiceDialog(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue) {
        super(message, messageType, optionType, icon, options, initialValue);
    }

    /**
     * Any id other than the three JOptionPane sets and 777, including DEFAULT_OPTION, falls back
     * to OK and Cancel.
     */
    private static String[] getButtonLabels(int buttonSetDefault) {

        String[] choices = null;

        if (buttonSetDefault == JOptionPane.OK_CANCEL_OPTION) {
            choices = new String[]{okLabel, cancelLabel};
        } else if (buttonSetDefault == JOptionPane.YES_NO_CANCEL_OPTION) {
            choices = new String[]{yesLabel, noLabel, cancelLabel};
        } else if (buttonSetDefault == JOptionPane.YES_NO_OPTION) {
            choices = new String[]{yesLabel, noLabel};
        } else if (buttonSetDefault == 777) {
            choices = new String[]{yesLabel, yesToAllLabel, noLabel, noToAllLabel, cancelLabel};
        } else {
            choices = new String[]{okLabel, cancelLabel};
        }

        return choices;
    }

    public void setOptionType(int newType) {
        if ((newType != DEFAULT_OPTION) &&
                (newType != YES_NO_OPTION) &&
                (newType != YES_NO_CANCEL_OPTION) &&
                (newType != OK_CANCEL_OPTION) &&
                (newType != 777)) {
            // Values outside the accepted set throw, and the old and new types are reported in an
            // optionType property change.
            throw new RuntimeException("JOptionPane: option type must be one of JOptionPane.DEFAULT_OPTION, JOptionPane.YES_NO_OPTION, JOptionPane.YES_NO_CANCEL_OPTION or JOptionPane.OK_CANCEL_OPTION");
        }
        int oldType = optionType;
        optionType = newType;
        firePropertyChange("optionType", oldType, optionType);
    }

	/*
		* Shows a modal choice dialog and returns the chosen option.
		*
		* @param compositeFrame Compositeframe component
		* @param message Message to display in the dialog
		* @param optionType Option pane type to use
		* @param messageType Message type to use
		* @param buttonSetId Button set id
		* @param defaultChoice Default choiceValue.
		*/
    public static int showChoiceDialog(Component compositeFrame, Object message,
                                       String title, int optionType, int messageType,
                                       Icon icon, int buttonSetId, int defaultChoice) {

        List choices = Arrays.asList(getButtonLabels(buttonSetId));

        /**
         * Set the default value in case defaul choice value is
         * different.
         */
        String defaultValue = "";

        // JOptionPane.OK_OPTION and YES_OPTION are both 0, so 0 always picks OK first. For
        // example, with YES_NO_OPTION and defaultChoice 0, OK is not among Yes and No, so the
        // check below falls back to Yes.
        if (defaultChoice == JOptionPane.OK_OPTION) {
            defaultValue = okLabel;
        } else if (defaultChoice == JOptionPane.YES_OPTION) {
            defaultValue = yesLabel;
        } else if (defaultChoice == JOptionPane.NO_OPTION) {
            defaultValue = noLabel;
        } else if (defaultChoice == JOptionPane.CANCEL_OPTION) {
            defaultValue = cancelLabel;
        } else if (defaultChoice == 3) {
            defaultValue = yesToAllLabel;
        } else if (defaultChoice == 4) {
            defaultValue = noToAllLabel;
        }

        // A code that matches no label, or a label missing from this button set, falls back to the
        // first button.
        if (!choices.contains(defaultValue) && choices.size() > 0) {
            defaultValue = (String) choices.get(0);
        }

        // The buttons come from the label array, so optionType does not decide which buttons
        // appear.
        JOptionPane choiceDialog = new OptionChoiceDialog(message, messageType, optionType,
                icon, choices.toArray(), defaultValue);

        choiceDialog.setInitialValue(defaultValue);
        Dialog d = choiceDialog.createDialog(compositeFrame, title);

        // The focus request for the default button is made after createDialog, so the button
        // already belongs to a dialog.
        choiceDialog.selectInitialValue();
        d.setResizable(false);
        // The dialog from createDialog is modal, so show blocks until it closes.
        d.show();

        Object selectedValue = choiceDialog.getValue();
        // -1 is returned when the dialog closes without a button or the value matches no label; it
        // equals JOptionPane.CLOSED_OPTION.
        int result = -1;

        // The value stays null when the dialog is closed without choosing a button.
        if (selectedValue != null) {
            if (selectedValue.equals(okLabel)) {
                result = JOptionPane.OK_OPTION;
            } else if (selectedValue.equals(yesLabel)) {
                result = JOptionPane.YES_OPTION;
            } else if (selectedValue.equals(noLabel)) {
                result = JOptionPane.NO_OPTION;
            } else if (selectedValue.equals(cancelLabel)) {
                result = JOptionPane.CANCEL_OPTION;
            } else if (selectedValue.equals(yesToAllLabel)) { // YES_TO_ALL_OPTION
                result = 3;
            } else if (selectedValue.equals(noToAllLabel)) { // NO_TO_ALL_OPTION
                result = 4;
            }
        }

        return result;

    }

}
