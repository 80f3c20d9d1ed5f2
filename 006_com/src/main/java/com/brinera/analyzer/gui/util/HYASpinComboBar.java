/*
 * Keeps a numeric field with its spinner in step with a combo box inside a non-floating toolbar,
 * so an item can be picked directly or by its 1-based position. Items added through addItem raise
 * the spinner's upper bound and refresh the count label. Pressing Enter in the field, or spinning,
 * selects the matching combo entry, and any action from the combo writes its position back into
 * the field.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class HYASpinComboBar extends JToolBar {
    /**
     * Shared by all instances; it supplies the pattern behind the count label.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.util.HYAResGUIUtil");
    
    protected JComboBox comboBox;
    protected HYANumericField txtNumber;
    protected HYASpinner spSpin;
    protected MySpinListener spListener;
    protected JLabel lblItemNo;
    protected JPanel spinPanel;
    
    public HYASpinComboBar(Icon icon) {
        super();
        if (icon != null) {
            this.add(new JLabel(icon), null);
        }
        
        txtNumber = new HYANumericField(3, Integer.MAX_VALUE);
        lblItemNo = new JLabel("");
        // The spinner drives this field, and MySpinListener reads the field's text after each spin
        // to choose the combo entry.
        spSpin = new HYASpinner(txtNumber);
        
        txtNumber.setName("name_txtNumber");
        lblItemNo.setName("name_lblItemNo");
        
        spinPanel = new JPanel();
        spinPanel.add(txtNumber);
        spinPanel.add(spSpin);
        spinPanel.add(lblItemNo);
        
        txtNumber.setHorizontalAlignment(SwingConstants.RIGHT);
        this.addSeparator(new Dimension(5, 5));
        this.add(spinPanel, null);
        this.addSeparator(new Dimension(5, 5));
        
        comboBox = new JComboBox(new DefaultComboBoxModel());
 
        comboBox.setName("name_SpinnerComboBox");
        this.add(comboBox, null);
        
        // The range starts at 1 to 1; addItem raises the upper bound to the model size, so after
        // three items the range is 1 to 3.
        spListener = new MySpinListener(1, 1);
        spSpin.addSpinListener(spListener);
        txtNumber.addKeyListener(new MyKeyListener(this));
        // The action fires on selection changes and rewrites the field with the index plus one, so
        // selecting index 2 shows 3.
        comboBox.setAction(new ChangeTextAction(this));
        
        this.setOpaque(true);
        this.setFloatable(false);
        this.setMargin(new Insets(2, 10, 2, 5));
        spinPanel.setMaximumSize(new Dimension(70, 30));
        comboBox.setMinimumSize(new Dimension(100, 21));
        
        this.validate();
    }
    
    public void setRenderer(ListCellRenderer renderer) {
        comboBox.setRenderer(renderer);
    }
    
    public void addItem(Object object) {
        DefaultComboBoxModel model = (DefaultComboBoxModel)comboBox.getModel();
        model.addElement(object);
        setSpinMax(model.getSize());
    }
    
    public void setSpinMax(int max) {
        spListener.setMax(max);
        // The label text comes from the bundle's "of#" pattern, with max as its only argument.
        lblItemNo.setText(MessageFormat.format(res.getString("of#"),
                                               String.valueOf(max)));
    }

    public JComboBox getCombo() {
        return comboBox;
    }
    
    public void setCombo(JComboBox comboBox) {
        // Only the field changes: the new box is not added to the toolbar and gets none of the
        // constructor's wiring.
        this.comboBox  = comboBox;
    }
    
    public Object getSelectedItem() {
        return comboBox.getSelectedItem();
    }
    
    /**
     * Listeners hear every selection change, including those made from the field or the spinner.
     */
    public void addActionListener(ActionListener listener) {
        comboBox.addActionListener(listener);
    }
    
    public void removeActionListener(ActionListener listener) {
        comboBox.removeActionListener(listener);
    }


    static class MyKeyListener extends KeyAdapter {
        private final HYASpinComboBar bar;

        MyKeyListener(HYASpinComboBar bar) {
            this.bar = bar;
        }

        public void keyPressed(KeyEvent ke) {
            int num = -1;

            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    // Non-numeric text throws and is ignored, which leaves num at -1 so it counts
                    // as out of range.
                    num = Integer.parseInt(bar.txtNumber.getText().trim());
                }
                catch (Exception ignored) {}

                // With 4 items, 7 or 0 resets the field to the current position and 2 selects
                // index 1; with nothing selected, the reset text is 0.
                if (num <= 0 ||
                    num > bar.comboBox.getModel().getSize()) {

                    bar.txtNumber.setText(String.valueOf(bar.comboBox.getSelectedIndex() + 1));
                }
                else {
                    bar.comboBox.setSelectedIndex(num - 1);
                }
            }
        }
    }
    
    public static class ChangeTextAction extends AbstractAction {
        private final HYASpinComboBar bar;

        public ChangeTextAction(HYASpinComboBar bar) {
            this.bar = bar;
        }

        public void actionPerformed(ActionEvent ae) {
            bar.txtNumber.setText(String.valueOf(bar.comboBox.getSelectedIndex() + 1));
        }
    }

    /**
     * Being an inner class lets it reach the outer combo and field; after the base class handles
     * the spin, the field's text minus one becomes the selected index.
     */
    public class MySpinListener extends HYAIntSpinListener {
        public MySpinListener(int min, int max) {
            super(min, max);
        }

        public void spinnerSpunUp(HYASpinEvent ae) {
            super.spinnerSpunUp(ae);
            comboBox.setSelectedIndex(Integer.parseInt(txtNumber.getText().trim()) - 1);
        }
        
        public void spinnerSpunDown(HYASpinEvent ae) {
            super.spinnerSpunDown(ae);
            comboBox.setSelectedIndex(Integer.parseInt(txtNumber.getText().trim()) - 1);
        }
        
        public void setMax(int max) {
            super.setMax(max);
        }
        
        public void setMin(int min) {
            super.setMin(min);
        }
    }
}
