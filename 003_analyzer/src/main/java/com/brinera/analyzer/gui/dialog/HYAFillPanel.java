package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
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
 * This Class defines a GUI Panel that will contain a Fill choice (Solid, Gradient, Pattern)
 * and the user will be able to pick colors for the fill.
 * 
 *
 */
public class HYAFillPanel extends HYAAbstractDlgPanel
{
    static final String CHOICE_SOLID = "SOLID";
    static final String CHOICE_PATTERN = "PATTERN";
    static final String CHOICE_GRADIENT = "GRADIENT";
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");

    /**
     * A copy of the caller's fill. Edits reach it only through onApply.
     */
    HYAFill mFill = null;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    CardLayout mChangerLayout = new CardLayout(5,5);
    JPanel pnlChanger = new JPanel(mChangerLayout);
    HYAGradientPanel pnlGradient = null;
    HYAPatternPanel pnlPattern = null;
    HYAColorPanel pnlSolidColor = null;
    IHYAFillPanel mCurrentPanel = null;

    JButton btnColor1 = new JButton();
    JButton btnColor2 = new JButton();
    JLabel lblColorPreview1 = new JLabel();
    JLabel lblColorPreview2 = new JLabel();

    JRadioButton btnSolid = new JRadioButton();
    JRadioButton btnGradient = new JRadioButton();
    JRadioButton btnPattern = new JRadioButton();

    ButtonGroup bGroup = new ButtonGroup();

    /**
     * This Constructor allows you to send in a fill object
     * and have it's values populate the panel
     * 
     */
    public HYAFillPanel(Object fill)
    {
        try
        {
            // get the fill from the object
            // and make a clone so that what you send
            // us in will not be affected.
            HYAFill f = (HYAFill) fill;

            // If fill is null or not an HYAFill, the exception is only logged. setActions and
            // setState then run with mFill and the sub-panels still null.
            mFill = new HYAFill(f.getStyle(),
                                 f.getColor1(),
                                 f.getColor2() );

            jbInit();
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }

        // setActions needs the sub-panels from jbInit. setState must follow it because doClick
        // fires the actions installed here.
        setActions();
        setState();
    }

    void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);

        // The preview labels' backgrounds are where the chosen colors live. onApply reads them
        // from here.
        lblColorPreview1.setBackground(mFill.getColor1());
        lblColorPreview1.setBorder(BorderFactory.createEtchedBorder());
        lblColorPreview1.setOpaque(true);

        lblColorPreview2.setBackground(mFill.getColor2());
        lblColorPreview2.setBorder(BorderFactory.createEtchedBorder());
        lblColorPreview2.setOpaque(true);

        // Rows 0 to 2 hold the style buttons across both columns and row 3 holds the card panel.
        // Rows 4 and 5 pair each color button with its preview.
        this.add(btnSolid, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        this.add(btnPattern, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        this.add(btnGradient, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        this.add(pnlChanger, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        // A weight of 0.5 on each half splits extra width evenly between the two color columns.
        this.add(btnColor1, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // Internal padding of 30x20 keeps the preview visible even though the label has no text.
        this.add(lblColorPreview1, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 30, 20));


        this.add(btnColor2, new GridBagConstraints(1, 4, 1, 1, 0.5, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.add(lblColorPreview2, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 30, 20));


        // All three sub-panels are built on the same mFill copy.
        pnlSolidColor = new HYAColorPanel(mFill);
        pnlPattern =  new HYAPatternPanel(mFill);
        pnlGradient = new HYAGradientPanel(mFill);

        pnlChanger.add(CHOICE_SOLID, pnlSolidColor);
        pnlChanger.add(CHOICE_PATTERN, pnlPattern);
        pnlChanger.add(CHOICE_GRADIENT, pnlGradient);

        // Solid is the default until setState picks the panel from the fill's style.
        mCurrentPanel = pnlSolidColor;

        // The group keeps at most one style selected, which setCurrentPanel relies on.
        bGroup.add(btnSolid);
        bGroup.add(btnPattern);
        bGroup.add(btnGradient);

    }

    public void setActions()
    {
		// Each color action carries its preview label, and the chosen color is written into that
		// label.
		btnColor1.setAction(new ColorChooserAction(this, res.getString("Color1"), lblColorPreview1));
		btnColor2.setAction(new ColorChooserAction(this, res.getString("Color2"), lblColorPreview2));
		btnSolid.setAction(new ChangePanelAction(this, res.getString("Solid_Color"), CHOICE_SOLID));
		btnGradient.setAction(new ChangePanelAction(this, res.getString("Gradient_Fill"), CHOICE_GRADIENT));
		btnPattern.setAction(new ChangePanelAction(this, res.getString("Pattern_Fill"), CHOICE_PATTERN));

        // Only the solid panel reports changes, and they update preview 1 only.
        pnlSolidColor.addChangeListener(new MyColorChangeListener());
    }

    /**
     * This is basically an apply, it applies the current settings
     * Since the user can put this in a dialog, every dialog has
     * an OK and an apply button.
     */
    public boolean onOK()
    {
        onApply();

        return true;
    }

    public void onCancel()
    {
        // do nothing
    }

    public void onApply()
    {
        // copy the chosen style and the preview colors into the fill

        mFill.setStyle(mCurrentPanel.getFillStyle());
        // Colors are taken from the previews, not from the sub-panels.
        mFill.setColor1(lblColorPreview1.getBackground());
        mFill.setColor2(lblColorPreview2.getBackground());

    }



    public void setState()
    {
        // If no style matches, no button is selected and the solid card stays showing. Both color
        // buttons are then enabled.
        if (mFill.isSolid())
        {
            mCurrentPanel = pnlSolidColor;
            btnSolid.setSelected(true);
            // doClick runs ChangePanelAction to switch the card and refresh colors. setSelected
            // alone would not.
            btnSolid.doClick();
        }
        else if (mFill.isPatternStyle())
        {
            mCurrentPanel = pnlPattern;
            btnPattern.setSelected(true);
            btnPattern.doClick();
        }
        else if (mFill.isGradientStyle())
        {
            mCurrentPanel = pnlGradient;
            btnGradient.setSelected(true);
            btnGradient.doClick();
        }

        enableButtons();
    }

    // there is a button to allow changing each
    // of up to two colors (two in the case of Gradient)
    // we only allow this if it is not solid
    private void enableButtons()
    {
        // Solid disables both color buttons. Pattern and gradient enable both.
        btnColor1.setEnabled(!btnSolid.isSelected());
        btnColor2.setEnabled(!btnSolid.isSelected());
    }

    private void setCurrentPanel()
    {
        // Independent ifs are enough because the button group allows only one selection.
        if (btnSolid.isSelected())
            mCurrentPanel = pnlSolidColor;

        if (btnPattern.isSelected())
            mCurrentPanel = pnlPattern;

        if (btnGradient.isSelected())
            mCurrentPanel = pnlGradient;
    }


    private void refreshColors()
    {
        // Pushes both preview colors into whichever sub-panel is current.
        mCurrentPanel.refreshColors(lblColorPreview1.getBackground(), lblColorPreview2.getBackground());
    }

    /**
     * this will return the HYAFill Object
     * 
     * @return the edited <code>HYAFill</code>
     */
    public Object getContent(){ 

        return mFill; 
    }

    public void setContent(Object dataValue) {
        // not implemented.
        // There is an Implementation in the constructor, but
        // there is no default constructor.
    }
		public static class ColorChooserAction extends AbstractAction {

			private final HYAFillPanel panel;
			public ColorChooserAction(HYAFillPanel panel, String name, JLabel label) {
				super(name);
				this.panel = panel;
				putValue("LABEL", label);
			}

			public void actionPerformed(ActionEvent e) {
				JLabel label = (JLabel) getValue("LABEL");
				Color color;
				Color startColor = label.getBackground();
        
				// With a null parent the dialog is not tied to this panel. Cancel returns null and
				// the label is left unchanged.
				color = JColorChooser.showDialog(null, panel.res.getString("Select_Color"), startColor );
        
				if (color != null)
				{
					label.setBackground(color);
					label.revalidate();
					panel.refreshColors();
				}
			}
		}

		public static class ChangePanelAction extends AbstractAction{
			private final HYAFillPanel panel;
			public ChangePanelAction(HYAFillPanel panel, String name, String pnl){
				this.panel = panel;
				putValue(NAME, name);
				putValue("PANEL", pnl);
			}
			public void actionPerformed(ActionEvent e){
               // setCurrentPanel must run before refreshColors, so the colors go to the newly
               // shown panel.
               panel.mChangerLayout.show(panel.pnlChanger, (String) getValue("PANEL"));
               panel.enableButtons();
               panel.setCurrentPanel();
               panel.refreshColors();
			}
		}
    // when the color is changed, we make it the
    // background of the preview label (hence the name).
    public class MyColorChangeListener implements javax.swing.event.ChangeListener
    {
        public void stateChanged(javax.swing.event.ChangeEvent e)
        {
            // The solid selection feeds preview 1 only. Preview 2 keeps its color.
            lblColorPreview1.setBackground(pnlSolidColor.getColorSelected());
        }
    }

}
