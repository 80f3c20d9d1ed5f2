/*
 * Steps the integer in a spinner's text field up or down by a fixed increment on each spin event,
 * clamping it to a min..max range; both spin callbacks share one routine that reads, adjusts and
 * rewrites the field's text.
 */
package com.brinera.analyzer.gui.util.spinner;

import javax.swing.JTextField;

/**
 * Default spin listener for integer values.
 */
public class HYAIntSpinListener implements HYASpinListener
{
    private int initialValue = 1;
    private int minVal = 0;
    private int maxVal = 999;
    private int incValue = 1;

    public HYAIntSpinListener()
    {

    }

    /**
     * Bounds given in either order are swapped so minVal never exceeds maxVal, and the fallback
     * value starts at the minimum.
     */
    public HYAIntSpinListener(int minInt, int maxInt)
    {
        if(minInt <= maxInt)
        {
            minVal = minInt;
            maxVal = maxInt;
        }
        else
        {
            minVal = maxInt;
            maxVal = minInt;
        }

        initialValue = minVal;
    }

    public HYAIntSpinListener(int initialValue, int minInt, int maxInt, int incValue)
    {
        // The range and the fallback are set first, then the fallback is replaced by the given
        // initialValue, which is not clamped to the range.
        this(minInt, maxInt);
        this.initialValue = initialValue;
        this.incValue = incValue;
    }

    /**
     * @see HYASpinListener
     */
    public void spinnerSpunUp(HYASpinEvent e)
    {
        reset(true, e);
    }

    /**
     * @see HYASpinListener
     */
    public void spinnerSpunDown(HYASpinEvent e)
    {
        reset(false, e);
    }

    private void reset(boolean up, HYASpinEvent e)
    {
        JTextField tempField = (JTextField)e.getComponent();
        String currText = tempField.getText();

        int currentValue = initialValue;

        try
        {
            currentValue = Integer.parseInt(currText);
        }
        catch(NumberFormatException n)
        {
            // Unparseable text, including an empty field, beeps and restarts from initialValue, so
            // with initial 1 and increment 1 a spin up writes 2.
            currentValue = initialValue;
            tempField.getToolkit().beep();
        }

        if(up)
        {
            currentValue += incValue;
        }
        else
        {
            currentValue -= incValue;
        }

        // Check Min and Max Values ...
        if(currentValue > maxVal)
        {
            currentValue = maxVal;
        }
        else if(currentValue < minVal)
        {
            currentValue = minVal;
        }

        tempField.setText(Integer.toString(currentValue));
    }
}
