package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

/**
 * Edits an alpha value through a 0..100 slider, where the slider shows the alpha as a percentage.
 */
public class HYATLTransparencyDlgPanel extends HYAAbstractDlgPanel
{
	//***************************************************************
	// Member Data
	static ResourceBundle res =  HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResTrafficLightControl");
	JCheckBox applyToAllCB = new JCheckBox(res.getString("Apply_To_All_Colors"), true);
	JSlider alphaSlider = new JSlider(JSlider.HORIZONTAL);

	int alpha = 255;

	//***************************************************************
	// Constructors

	public HYATLTransparencyDlgPanel()
	{
		init();
	}

	public HYATLTransparencyDlgPanel(int alpha)
	{
		// The alpha is scaled to a percentage for the slider. For example, 200 becomes 78 and
		// 255 becomes 100.
		this.alpha = (int)Math.round(alpha * 100.0 / 255.0);
		init();
	}

	protected void init()
	{
		alphaSlider.setMinimum(0);
		alphaSlider.setMaximum(100);
		alphaSlider.setValue(alpha);

		alphaSlider.setMajorTickSpacing(25);
		alphaSlider.setMinorTickSpacing(5);
		alphaSlider.setPaintLabels(true);
		alphaSlider.setPaintTicks(true);
		this.setLayout(new java.awt.GridLayout(2,1));

		this.add(alphaSlider);
		this.add(applyToAllCB);

		applyToAllCB.setName("name_applyToAllCB");
		alphaSlider.setName("name_alphaSlider");
	}

	public boolean getApplyToAll()
	{
		return applyToAllCB.isSelected();
	}


	//***************************************************************
	// HYAAbstractDlgPanel methods

	public Object getContent()
	{
		// Both ends are pinned so that full opacity survives: 0 gives 0 and 100 gives 255. Other
		// values are scaled to 0..255, so 50 gives 128.
		if(alphaSlider.getValue() == 0)
		{
			return new Integer(0);
		}
		if(alphaSlider.getValue() == 100)
		{
			return new Integer(255);
		}
		else
		{
			return new Integer((int)Math.round(alphaSlider.getValue() * 255.0 / 100.0));
		}
	}
	public boolean onOK()
	{
		return true;
	}
}
