/*
 * Keeps the owner's combo box in step with its spinner. The inherited spin step runs first, using
 * the min and max passed to the superclass. Then each spin reads the owner's number field as a
 * 1-based position and selects the matching 0-based combo entry.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.gui.util.spinner.IntegerSpinnerListener;
import com.brinera.analyzer.gui.util.spinner.SpinnerEvent;

public class ComboSpinnerListener extends IntegerSpinnerListener {
    private final HYASpinComboBar owner;

    public ComboSpinnerListener(HYASpinComboBar owner, int min, int max) {
        super(min, max);
        this.owner = owner;
    }

    public void spinUp(SpinnerEvent event) {
        super.spinUp(event);
        // The field is read only after the inherited step has run, so it picks up whatever text
        // that step left. For example, text "3" selects index 2.
        int index = Integer.parseInt(owner.txtNumber.getText().trim()) - 1;
        owner.comboBox.setSelectedIndex(index);
    }

    public void spinDown(SpinnerEvent event) {
        super.spinDown(event);
        int index = Integer.parseInt(owner.txtNumber.getText().trim()) - 1;
        owner.comboBox.setSelectedIndex(index);
    }

    public void setMinimum(int minimum) {
        super.setMinimum(minimum);
    }

}
