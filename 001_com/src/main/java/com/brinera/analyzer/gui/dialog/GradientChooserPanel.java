/*
 * Lets the user pick one of four gradient directions for a shared FillObject and shows a live
 * preview of it. The constructor stores the fill and builds the UI. The four radio buttons share
 * one ButtonGroup and are preselected from the fill's current style code. Each button carries an
 * action that writes the chosen code back into the fill and repaints the FillButton preview.
 * setColors lets an outside color chooser push both gradient colors into the same fill, keeping
 * the selected direction. The fill is changed in place, so whoever passed it in sees each edit.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.FillButton;
import com.brinera.analyzer.gui.util.FillObject;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class GradientChooserPanel extends BaseDialogPanel implements ColorFillTarget
{
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartDataBundle);

    JRadioButton rdHorizontal = new JRadioButton();
    JRadioButton rdVertical = new JRadioButton();
    JRadioButton rdDiagonalUp = new JRadioButton();
    JRadioButton rdDiagonalDown = new JRadioButton();
    FillButton pnlImage = null;
    ButtonGroup rdGroup = new ButtonGroup();
    /**
     * Fill passed in by the caller; each radio action and setColors mutates it in place, and the
     * preview is redrawn from it.
     */
    FillObject mFill = null;

    public GradientChooserPanel(FillObject pFill)
    {
        // Any failure while building the UI is logged and swallowed, so the constructor never
        // throws but the panel may be left partly built.
        try
        {
            mFill = pFill;
            buildUi();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    //Build the panel
    void buildUi() throws Exception
    {
        setLayout(new GridBagLayout());

        Border b1 = BorderFactory.createTitledBorder(res.getString("Gradients"));

        setBorder(b1);


        rdHorizontal.setText(res.getString("Horizontal"));
        rdVertical.setText(res.getString("Vertical"));
        rdDiagonalUp.setText(res.getString("Diagonal_Up"));
        rdDiagonalDown.setText(res.getString("Diagonal_Down"));

        pnlImage = new FillButton(mFill, true);
        pnlImage.setBorder(BorderFactory.createLoweredBevelBorder());

        add(rdHorizontal, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        add(rdVertical, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        add(rdDiagonalUp, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The 150-pixel bottom inset makes the last row, and so the preview's four-row span, at
        // least that much taller.
        add(rdDiagonalDown, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 150, 5), 0, 0));

        // Only the preview has nonzero weights, so it absorbs all extra width and height beside
        // the column of radio buttons.
        add(pnlImage, new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        // Group the radio buttons so only one is selected
        rdGroup.add(rdHorizontal);
        rdGroup.add(rdVertical);
        rdGroup.add(rdDiagonalDown);
        rdGroup.add(rdDiagonalUp);

        // Select the current fill style.
        selectStyle(mFill.getStyle());

        // bindActions names every button "name_btn"; the distinct names set just below replace
        // those, so this order must stay.
        bindActions();

        rdHorizontal.setName("name_rdHorizontal");
        rdVertical.setName("name_rdVertical");
        rdDiagonalUp.setName("name_rdDiagonalUp");
        rdDiagonalDown.setName("name_rdDiagonalDown");
        pnlImage.setName("name_pnlImage");
    }

    // Attach an action to each radio button in the group.
    public void bindActions()
    {
        // Visits buttons in the order they were added to rdGroup. Each action is named with the
        // button's current text so setAction keeps the localized label; on click it stores the
        // selected direction code in the fill and repaints the preview.
        for (Enumeration ee = rdGroup.getElements(); ee.hasMoreElements();)
        {
            JRadioButton rb = (JRadioButton) ee.nextElement();

            rb.setAction(new AbstractAction(rb.getText())
            {
                public void actionPerformed(ActionEvent e)
                {
                    mFill.setStyle(getFillType());
                    pnlImage.setFill(mFill);
                    pnlImage.repaint();
                }
            });
            rb.setName("name_btn");
        }
    }

    // Fill style codes: 7 vertical, 8 horizontal, 9 diagonal up, 10 diagonal down
    private void selectStyle(int pStyle)
    {
        switch (pStyle)
        {
            case 7:
                {
                    rdVertical.setSelected(true);
                    break;
                }
            case 8:
                {
                    rdHorizontal.setSelected(true);
                    break;
                }
            case 9:
                {
                    rdDiagonalUp.setSelected(true);
                    break;
                }
            case 10:
                {
                    rdDiagonalDown.setSelected(true);
                    break;
                }
            // Any other code falls back to Horizontal, matching getFillType's default of 8.
            default:
                rdHorizontal.setSelected(true);
        }
    }

    /**
     * Checks the buttons in a fixed order and returns the code of the first selected one; the
     * group keeps at most one selected, and 8 is returned if none is. Example: after
     * selectStyle(9) only Diagonal Up is selected, so this returns 9.
     */
    public int getFillType()
    {
        // Return Fill type for type value.
        if (rdDiagonalDown.isSelected())
        {
            return 10;
        }
        else if (rdDiagonalUp.isSelected())
        {
            return 9;
        }
        else if (rdHorizontal.isSelected())
        {
            return 8;
        }
        else if (rdVertical.isSelected())
        {
            return 7;
        }
        else
        {
            return 8;
        }
    }

    /**
     * Reapplies the currently selected direction together with both new colors, then redraws the
     * preview from the updated fill.
     */
    public void setColors(Color color1, Color color2)
    {
        mFill.setStyle(getFillType());
        mFill.setColor1(color1);
        mFill.setColor2(color2);
        pnlImage.setFill(mFill);
        pnlImage.repaint();
    }

    public boolean validateInput()
    {
        return true;
    }

    public Object getResult()
    {
        // Returns a new empty Object; the chosen gradient is held in the FillObject given to the
        // constructor.
        Object gradientChooserObj = new Object();
        return gradientChooserObj;
    }
}
