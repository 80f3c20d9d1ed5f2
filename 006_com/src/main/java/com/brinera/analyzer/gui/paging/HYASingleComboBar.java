package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.gui.util.HYASpinComboBar;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.EventListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class HYASingleComboBar extends HYASpinComboBar implements IHYAPageToolbar {

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.paging.HYAResSingleComboBar");
    JLabel lblPage = new JLabel(res.getString("lblPageText"));
    HYAPageModel mModel = null;

    public HYASingleComboBar(HYAPageModel pPageModel) {
        super(null);
        mModel = pPageModel;
        // Starts with an empty model until refresh fills it.
        comboBox.setModel(new DefaultComboBoxModel());
        this.setRenderer(new MemberListRenderer(this, false));
    }

    /**
     * fill up the combo box with the page selections
     */
    public void refresh() {
        try {
            //remove the old action listeners before refilling the combo box
            ActionListener l;
            // Every ActionListener and the action are taken off the combo box before the model is
            // replaced, so the refill does not reach them. refresh(ActionListener) adds the
            // caller's listener back afterwards.
            EventListener[] listeners = comboBox.getListeners(ActionListener.class);
            for (int i = 0; i < listeners.length; i++) {
                l = (ActionListener) listeners[i];
                super.removeActionListener(l);
            }
            comboBox.setAction(null);
            if (mModel != null) {
                // Each call rebuilds the page list, which also resets the page model's current
                // page and hidden positions.
                DefaultComboBoxModel cbModel = new DefaultComboBoxModel(new Vector(mModel.getAllMemberCombinations()));
                comboBox.setModel(cbModel);
                // The spinner's range equals the number of pages left after hidden ones are
                // removed.
                this.setSpinMax(cbModel.getSize());
                comboBox.setAction(new HYASpinComboBar.ChangeTextAction(this));
            }
            // The spinner shows a one-based number, so a current page index of -1 shows 0.
            txtNumber.setText(String.valueOf(mModel.getCurrentPageIndex() + 1));
        } catch (Exception e) {
            // Failures are only logged.
            HYAUtil.logException(e);


        }

    }

    /** 
     * cleans out the page objects from the toolbar
     * 
     */
    public void clean() {
        ((DefaultComboBoxModel) comboBox.getModel()).removeAllElements();
    }

    /**
     * Refreshes this components and assigns new listeners
     */
    public void refresh(ActionListener pListener) {
        refresh();
        super.addActionListener(pListener);
    }

    /**
     * Sets model to a new model (in the refresh)
     *
     * @param pModel
     */
    public void setModel(HYAPageModel pModel) {
        mModel = pModel;
    }

    /**
     * @return integer representing the style of this component
     */
    public int getStyle() {

        return 1;
    }

    /**
     * adds action listeners
     *
     * @param pListener
     */
    public void addActionListener(ActionListener pListener) {
        super.addActionListener(pListener);
    }

    /**
     * removes action listeners
     *
     * @param pListener
     */
    public void removeActionListener(ActionListener pListener) {
        super.removeActionListener(pListener);
    }

    /**
     *
     * @return the current page
     */
    public HYAPage getPage() {
        // Null when nothing is selected. refresh fills the combo box only with HYAPage items.
        return (HYAPage) ((DefaultComboBoxModel) comboBox.getModel()).getSelectedItem();
    }

    /**
     * sets the current page
     *
     * @param pPage
     */
    public void setPage(HYAPage pPage) {
        DefaultComboBoxModel cb;
        if (pPage != null && mModel != null) {
            //select the page and set the page
            cb = (DefaultComboBoxModel)comboBox.getModel();         
            // The page model is updated before the selection changes, so listeners fired by the
            // selection already see the new page.
            mModel.setPageObject(pPage);
            cb.setSelectedItem(pPage);
        }
    }

    /**
     * sets a changed member on row bar
     *
     * @param pChanged
     */
    public void setChangedMember(Object pChanged) {
    }

    /**
     * Label Renderer for cell model in page model.
     */
    public static class MemberListRenderer extends JLabel implements ListCellRenderer {

        private final HYASingleComboBar owner;

        /**
         * Creates an opaque renderer for the given combo bar
         * @param pParent
         * @param withRowHeight
         */
        public MemberListRenderer(HYASingleComboBar pParent, boolean withRowHeight) {
            owner = pParent;
            setOpaque(true);

        }

        /**
         * stamp on renderer cell contents
         *
         * @param list
         * @param value
         * @param index
         * @param isSelected
         * @param cellHasFocus
         * @return this component as the cell
         */
        public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            // Null values, non-page values and a bar without a model render as empty text, and the
            // colors keep whatever the previous call set.
            if (value == null || owner.mModel == null || !(value instanceof HYAPage)) {
                this.setText("");
                return this;
            } else {
                String tmpText = ((HYAPage) value).toDelimitedString();
                this.setText(tmpText);
                // The renderer is shared across cells, so the colors are set on every call.
                if (isSelected) {
                    this.setBackground(list.getSelectionBackground());
                    this.setForeground(list.getSelectionForeground());
                } else {
                    this.setBackground(list.getBackground());
                    this.setForeground(list.getForeground());
                }
            }
            return this;

        }
    }
}
