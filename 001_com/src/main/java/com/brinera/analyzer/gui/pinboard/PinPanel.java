/*
 * Shows one traffic-light level of the pinboard as a panel filled with that level's color and
 * holding a single button. Pressing the button opens a value dialog for the pin's level; a
 * non-negative answer is written as the threshold at this row's index into every pin of the owning
 * settings panel's pinboard, after which the pinboard refreshes its pins.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel view for a pin in a (constraint) grid.
 */
class PinPanel extends JPanel {
    /**
     * Owner whose pinboard receives the edited threshold; also supplies the button text through
     * its resources.
     */
    private final PinboardSettingsPanel settingsPanel;

    public PinPanel(final PinboardSettingsPanel owner, final HYAPin pin, final int index) {
        super();
        settingsPanel = owner;

        JButton pinBtn = new JButton(PinboardSettingsPanel.getResources(owner).getString("Pin_BtnText"));
        pinBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                editPinValue(pin, index);
            }
        });

        setBackground(pin.getColor());
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        this.add(pinBtn, gbc);
    }

    /**
     * Invoked to edit the value for this constraint/pin.
     */
    public void editPinValue(HYAPin pin, int index) {
        HYAGenericAppDialog genericDialog = DialogFactory.createPinValueDialog(HYADialogFactory.getDefaultParent(),
                settingsPanel.pinboard, pin.getLevel());
        genericDialog.setVisible(true);

        if (!genericDialog.wasSuccessful()) {
            genericDialog.dispose();
            return;
        }
        // A negative value leaves every threshold unchanged, and the dialog is disposed on every
        // path out of this method.
        int topOfLevel = ((Integer) genericDialog.getValue()).intValue();
        if (topOfLevel >= 0) {
            Iterator iter = settingsPanel.pinboard.getPins().iterator();
            while (iter.hasNext()) {
                PinData pd = (PinData) iter.next();
                // The same index is set on each pin, so one row edits that level for the whole
                // board.
                pd.setThreshold(index, topOfLevel);
            }
            settingsPanel.pinboard.refreshPins();
        }
        genericDialog.dispose();
    }
}
