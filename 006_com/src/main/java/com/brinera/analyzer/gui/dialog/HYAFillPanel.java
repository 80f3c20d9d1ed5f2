/*
 * Edits a fill made of a style and two colors. The constructor copies the given fill into mFill,
 * and all three style sub-panels are built over that same copy. Three radio buttons switch a card
 * layout between the solid, pattern and gradient sub-panels, and mCurrentPanel follows the shown
 * one. While editing, the two colors live only as the backgrounds of the preview labels. Color
 * choices are pushed into the current sub-panel through refreshColors. onApply writes the current
 * sub-panel's style and both label colors into mFill, which getContent returns. jbInit must build
 * the components before setActions and setState use them.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for editing a HYAFill.
 * <p> Switches between the solid color, pattern and gradient panels.
 *
 */
public class HYAFillPanel extends HYAAbstractDlgPanel {

    /**
     * These keys register each sub-panel in pnlChanger and are passed to ChangePanelAction to
     * select which card to show.
     */
    static final String CHOICE_SOLID = "SOLID";
    static final String CHOICE_PATTERN = "PATTERN";
    static final String CHOICE_GRADIENT = "GRADIENT";
    private ResourceBundle res = HYAResourceFactory.getBundle ( "com.brinera.analyzer.gui.chart.HYAResChartData");

    /**
     * Working copy created in the constructor; the object passed in is not modified by this panel.
     */
    HYAFill mFill = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    CardLayout mChangerLayout = new CardLayout(5, 5);
    JPanel pnlChanger = new JPanel(mChangerLayout);
    HYAGradientPanel pnlGradient = null;
    HYAPatternPanel pnlPattern = null;
    HYAColorPanel pnlSolidColor = null;
    /**
     * Sub-panel whose getFillStyle decides the style on apply; set by jbInit, setState and
     * setCurrentPanel.
     */
    IHYAFillPanel mCurrentPanel = null;

    JButton btnColor1 = new JButton();
    JButton btnColor2 = new JButton();
    /**
     * Their background colors are the working color1 and color2 and are read back by onApply and
     * refreshColors.
     */
    JLabel lblColorPreview1 = new JLabel();
    JLabel lblColorPreview2 = new JLabel();
    JRadioButton btnSolid = new JRadioButton();
    JRadioButton btnGradient = new JRadioButton();
    JRadioButton btnPattern = new JRadioButton();
    ButtonGroup bGroup = new ButtonGroup();

    /**
     * The preview label travels in the action's "LABEL" property so the same class serves both
     * color buttons.
     */
    public static class ColorChooserAction extends AbstractAction {

        private final HYAFillPanel fillPanel;

        public ColorChooserAction(HYAFillPanel panel, String name, JLabel label ) {
            super(name);
            this.fillPanel = panel;
            putValue ("LABEL", label);
        }

        public void actionPerformed(ActionEvent e) {
            JLabel lbl = (JLabel) getValue("LABEL");
            Color c = lbl.getBackground();
            // The chooser opens on the label's current color; a null result means the user
            // cancelled, and then nothing changes.
            Color color = JColorChooser.showDialog(null, this.fillPanel.res.getString("Select_Color"), c);
            if (color != null) {
                lbl.setBackground(color);
                lbl.revalidate();
                this.fillPanel.refreshColors();
            }
        }

    }

    public static class ChangePanelAction extends AbstractAction {
        private final HYAFillPanel fillPanel;
        public ChangePanelAction(HYAFillPanel panel, String name, String panelName) {
            this.fillPanel = panel;
            putValue (Action.NAME, name);
            putValue ("PANEL", panelName);
        }

        /**
         * Order matters: the card is shown first, then enableButtons and setCurrentPanel read the
         * radio selection already updated by the press, and refreshColors last so both colors
         * reach the newly current sub-panel.
         */
        public void actionPerformed(ActionEvent e) {
            this.fillPanel.mChangerLayout.show(this.fillPanel.pnlChanger, (String) getValue ("PANEL"));
            this.fillPanel.enableButtons();
            this.fillPanel.setCurrentPanel();
            this.fillPanel.refreshColors();
        }
    }

    /**
     * fillObject must be a HYAFill; a failed cast or an exception from jbInit is logged and not
     * rethrown, and setActions and setState run in either case.
     */
    public HYAFillPanel ( Object fillObject) {
        try {
            HYAFill fill = (HYAFill)fillObject;
            // Copying style and both colors into a new fill means edits reach only the object
            // getContent returns.
            mFill = new HYAFill (fill.getStyle(), fill.getColor1(), fill.getColor2());
            jbInit();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        setActions();
        setState();
    }

    void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        lblColorPreview1.setBackground(mFill.getColor1());
        lblColorPreview1.setBorder( BorderFactory.createEtchedBorder());
        lblColorPreview1.setOpaque(true);
        lblColorPreview2.setBackground(mFill.getColor2());
        lblColorPreview2.setBorder(BorderFactory.createEtchedBorder());
        lblColorPreview2.setOpaque(true);

        // Rows 0 to 2 hold the radio buttons across both columns, row 3 the card panel, row 4 the
        // two color buttons sharing width at 0.5 each, row 5 the previews padded by 30 by 20
        // pixels.
        this.add(btnSolid, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        this.add(btnPattern, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        this.add(btnGradient, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        this.add(pnlChanger, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.add(btnColor1, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.add(lblColorPreview1, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 30, 20));
        this.add(btnColor2, new GridBagConstraints(1, 4, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.add(lblColorPreview2, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 30, 20));

        // All three sub-panels receive the same mFill instance.
        pnlSolidColor = new HYAColorPanel(mFill);

        pnlPattern = new HYAPatternPanel(mFill);
        pnlGradient = new HYAGradientPanel(mFill);


        pnlChanger.add(CHOICE_SOLID, pnlSolidColor);
        pnlChanger.add(CHOICE_PATTERN, pnlPattern);
        pnlChanger.add(CHOICE_GRADIENT, pnlGradient);

        //--- Set the names...
        pnlChanger.setName("name_pnlChanger");
        pnlGradient.setName("name_pnlGradient");
        pnlPattern.setName("name_pnlPattern");
        pnlSolidColor.setName("name_pnlSolidColor");
        btnColor1.setName("name_btnColor1");
        btnColor2.setName("name_btnColor2");
        lblColorPreview1.setName("name_lblColorPreview1");
        lblColorPreview2.setName("name_lblColorPreview2");
        btnSolid.setName("name_btnSolid");
        btnGradient.setName("name_btnGradient");
        btnPattern.setName("name_btnPattern");

        // Solid is the default here; setState replaces it to match the fill's style.
        mCurrentPanel = pnlSolidColor;
        bGroup.add(btnSolid);
        bGroup.add(btnPattern);
        bGroup.add(btnGradient);

    }

    public void setActions() {
        btnColor1.setAction(new ColorChooserAction(this, res.getString("Color1"), lblColorPreview1));
        btnColor2.setAction(new ColorChooserAction(this, res.getString("Color2"), lblColorPreview2));
        btnSolid.setAction(new ChangePanelAction(this, res.getString("Solid_Color"), CHOICE_SOLID));
        btnGradient.setAction(new ChangePanelAction(this,  res.getString("Gradient_Fill"), CHOICE_GRADIENT));
        btnPattern.setAction(new ChangePanelAction(this, res.getString("Pattern_Fill"), CHOICE_PATTERN));
        // Only the solid sub-panel reports changes, and its color goes to preview 1.
        pnlSolidColor.addChangeListener(new MyColorChangeListener());
    }

    public boolean onOK() {
        onApply();
        return true;
    }

    public void onCancel() {
        // do nothing
    }

    public void onApply() {
        // The style comes from whichever sub-panel is current, so switching cards without applying
        // leaves mFill's style unchanged.
        mFill.setStyle(mCurrentPanel.getFillStyle());
        mFill.setColor1(lblColorPreview1.getBackground());
        mFill.setColor2(lblColorPreview2.getBackground());
    }

    public void setState() {

        // doClick runs the matching ChangePanelAction, which shows the card and refreshes colors.
        // If the fill matches none of the three styles, no radio is selected, mCurrentPanel stays
        // solid, and both color buttons remain enabled.
        if (mFill.isSolid()) {
            mCurrentPanel = pnlSolidColor;
            btnSolid.setSelected(true);
            btnSolid.doClick();
        } else if (mFill.isPatternStyle()) {
            mCurrentPanel = pnlPattern;
            btnPattern.setSelected(true);
            btnPattern.doClick();
        } else if (mFill.isGradientStyle()) {
            mCurrentPanel = pnlGradient;
            btnGradient.setSelected(true);
            btnGradient.doClick();
        }
        enableButtons();
    }

    private void enableButtons() {
        // In solid mode both color buttons are disabled; color 1 then comes from the solid
        // sub-panel through MyColorChangeListener.
        btnColor1.setEnabled(!btnSolid.isSelected());
        btnColor2.setEnabled(!btnSolid.isSelected());
    }

    private void setCurrentPanel() {
        // The button group allows at most one selection, so at most one branch assigns; with none
        // selected, mCurrentPanel keeps its previous value.
        if (btnSolid.isSelected()) {
            mCurrentPanel = pnlSolidColor;
        }
        if (btnPattern.isSelected()) {
            mCurrentPanel = pnlPattern;
        }
        if (btnGradient.isSelected()) {
            mCurrentPanel = pnlGradient;
        }
    }

    private void refreshColors() {
        // Both preview colors are passed even when the current sub-panel is the solid one.
        mCurrentPanel.refreshColors(lblColorPreview1.getBackground(), lblColorPreview2.getBackground());
    }

    public class MyColorChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            lblColorPreview1.setBackground(pnlSolidColor.getColorSelected());
        }
    }

    /**
     * mFill holds the edited values only after onApply, which onOK calls.
     */
    public Object getContent() {
        return mFill;
    }

    /**
     * The argument is ignored; the content is fixed by the constructor.
     */
    public void setContent(Object o) {
    }

}
