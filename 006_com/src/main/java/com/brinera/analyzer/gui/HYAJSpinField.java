package com.brinera.analyzer.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Spin field for whole numbers: a text field with an up and a down arrow. The value always stays
 * between the minimum and the maximum. Typed text is taken on Enter or when the field loses the
 * focus; text that is no number puts the last value back.
 */
public class HYAJSpinField extends JPanel implements ActionListener, FocusListener
{
    protected JTextField textField;
    protected JButton upButton;
    protected JButton downButton;
    protected int value;
    protected int min;
    protected int max;

    public HYAJSpinField()
    {
        super(new BorderLayout());
        min = Integer.MIN_VALUE;
        max = Integer.MAX_VALUE;
        value = 0;
        textField = new JTextField(Integer.toString(value));
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        textField.addActionListener(this);
        textField.addFocusListener(this);
        upButton = new BasicArrowButton(SwingConstants.NORTH);
        downButton = new BasicArrowButton(SwingConstants.SOUTH);
        upButton.addActionListener(this);
        downButton.addActionListener(this);
        JPanel arrows = new JPanel(new GridLayout(2, 1));
        arrows.add(upButton);
        arrows.add(downButton);
        add(textField, BorderLayout.CENTER);
        add(arrows, BorderLayout.EAST);
    }

    /**
     * Sets the value, limited to the range. updateTextField shows it in the text field, notify
     * fires a "value" property change. Subclasses hook in here to follow every change.
     */
    protected void setValue(int newValue, boolean updateTextField, boolean notify)
    {
        int oldValue = value;
        value = Math.max(min, Math.min(max, newValue));
        if (updateTextField)
        {
            textField.setText(Integer.toString(value));
        }
        if (notify)
        {
            firePropertyChange("value", oldValue, value);
        }
    }

    public void setValue(int newValue)
    {
        setValue(newValue, true, true);
    }

    public int getValue()
    {
        return value;
    }

    public void setMinimum(int newMinimum)
    {
        min = newMinimum;
        if (value < min)
        {
            setValue(min);
        }
    }

    public void setMaximum(int newMaximum)
    {
        max = newMaximum;
        if (value > max)
        {
            setValue(max);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == upButton)
        {
            if (value < max)
            {
                setValue(value + 1);
            }
        }
        else if (e.getSource() == downButton)
        {
            if (value > min)
            {
                setValue(value - 1);
            }
        }
        else
        {
            takeText();
        }
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
        takeText();
    }

    /** Reads the typed number; anything else restores the shown value. */
    private void takeText()
    {
        try
        {
            setValue(Integer.parseInt(textField.getText().trim()));
        }
        catch (NumberFormatException ex)
        {
            textField.setText(Integer.toString(value));
        }
    }
}
