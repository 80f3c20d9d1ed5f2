package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.FillObject;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * A colour chooser panel which uses JColorChooser
 *
 */
public class ColorChooserPanel2 extends BaseDialogPanel implements ColorFillTarget   {

	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.chartDataBundle);

	FillObject mFill = null;

	JColorChooser mChooser = null;

	/**
	 * Constructor
	 * 
	 * @param mFill  A fill object specifying the initial colour and where to store the fill
	 */
	public ColorChooserPanel2(FillObject mFill) {
		// mFill is assigned before buildPanel because buildPanel reads the initial colour from it.
		// A null fill fails there and is only logged.
		try {
			this.mFill = mFill;
			buildPanel();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	void buildPanel() throws Exception {
		this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createTitledBorder(res.getString("Colors")));
		mChooser = new JColorChooser(mFill.getColor1());
		mChooser.setColor(mFill.getColor1());
		// An empty panel takes the place of the chooser's default preview area.
		mChooser.setPreviewPanel(new JPanel());
		add(mChooser, BorderLayout.CENTER);
		mChooser.setColor(mFill.getColor1());
		mChooser.setName("name_ColorChooser");
		setName("name_HYAColorPanel");
	}

	/**
	 * Return the selected colour
	 * 
	 * @return  Color
	 */
	public Color getSelectedColor() {
		return mChooser.getColor();
	}

	/**
	 * Add a change listener to the model that contains the selected colour.
	 * @param l
	 */
	public void addChangeListener(ChangeListener l) {
		// Listeners fire on selection changes in the chooser, not when setColors writes to the
		// fill.
		mChooser.getSelectionModel().addChangeListener(l);
	}

	/**
	 * 
	 * @see com.brinera.analyzer.gui.dialog.ColorFillTarget#setColors(java.awt.Color, java.awt.Color)
	 */
	public void setColors(Color c1, Color c2) {
		// Writes straight into the fill given to the constructor, so the caller sees both colours
		// without calling getResult.
		mFill.setColor1(c1);
		mFill.setColor2(c2);
	}

    public int getFillType() {
        return 0;
    }

    /**
     * 
     * @see com.brinera.analyzer.gui.dialog.BaseDialogPanel#getResult()
     */
	public Object getResult() {
		// Carries no colour; read getSelectedColor or the fill instead.
		return new Object();
	}

	/**
	 * 
	 * @see com.brinera.analyzer.gui.dialog.BaseDialogPanel#validateInput()
	 */
	public boolean validateInput() {
		return true;
	}
}
