package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

/**
 * The slider shows opacity as a percentage from 0 to 100. getResult turns it back into an alpha
 * value from 0 to 255.
 */
public class TransparencyDialog extends BaseDialogPanel
{
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.trafficLightControlBundle);

    JCheckBox applyToAllCB = new JCheckBox( resources.getString("Apply_To_All_Colors"), true );
    JSlider alphaSlider = new JSlider( JSlider.HORIZONTAL );
    int    alpha = 255;

    public TransparencyDialog()
    {
        super();
        initComponents();
    }

    public TransparencyDialog( int alpha )
    {
        super();
        // The incoming alpha is scaled to a percentage for the slider, for example 200 becomes 78
        // and 255 becomes 100.
        this.alpha = (int)Math.round((double)alpha * 100.0 / 255.0);
        initComponents();
    }

    protected void initComponents()
    {
        alphaSlider.setMinimum( 0 );
        alphaSlider.setMaximum( 100 );
        // The slider's model clamps values to its maximum, so the default alpha of 255 shows as
        // 100.
        alphaSlider.setValue( alpha );
        alphaSlider.setMajorTickSpacing( 25 );
        alphaSlider.setMinorTickSpacing( 5 );
        alphaSlider.setPaintLabels( true );
        alphaSlider.setPaintTicks( true );
        this.setLayout( new GridLayout( 2, 1));
        this.add(alphaSlider);
        this.add(applyToAllCB);
        applyToAllCB.setName("name_applyToAllCB");
        alphaSlider.setName("name_alphaSlider");
    }

    public boolean isApplyToAllColors()
    {
        return applyToAllCB.isSelected();
    }

    public Object getResult()
    {
        // The slider value is scaled to 0-255, so the two ends map exactly (0 gives 0 and 100
        // gives 255), and for example 50 gives 128 and 99 gives 252.
        return new Integer( (int)Math.round((double)alphaSlider.getValue() * 255.0 / 100.0) );
    }

    public boolean validateInput()
    {
        return true;
    }
}
