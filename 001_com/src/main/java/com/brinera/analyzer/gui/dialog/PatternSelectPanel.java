/*
 * Shows six fill-pattern buttons in a two-by-three grid, each drawing one pattern style in the
 * current fill's two colors, and groups them so one is selected. The constructor keeps the given
 * FillObject, builds the buttons and preselects that fill's style. setColors pushes new colors
 * into both the shared FillObject and every button. getFillType reads back the chosen style code,
 * which getResult does not return.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.FillButton;
import com.brinera.analyzer.gui.util.FillObject;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class PatternSelectPanel extends BaseDialogPanel implements ColorFillTarget {
	private ResourceCatalog res=ResourceBundleLoader.getBundle(ResourceBundleLoader.chartDataBundle);
	ButtonGroup rdGroup = new ButtonGroup();
	/**
	 * A margin shared by every pattern button, applied in initLayout.
	 */
	Insets buttonInsets = new Insets(10, 10, 10, 10);
	/**
	 * These stay null until initLayout creates them, so selectPattern and getFillType need a
	 * successful initLayout.
	 */
	FillButton btnFSlash = null,
			btnBSlash = null,
			btnDGrid = null,
			btnHorizontal = null,
			btnVertical = null,
			btnGrid = null;
	/**
	 * The fill passed in, whose colors and style seed the buttons; setColors changes it in place.
	 */
	FillObject mFill=null;
	
	public Object getResult() {
		return new Object();
	}
	
	/**
	 * Any exception from initLayout is logged rather than thrown, leaving the panel with whatever
	 * buttons were added before it.
	 */
	public PatternSelectPanel(FillObject fill) {
		try {
			mFill=fill;
			initLayout();
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
	}
	
	void initLayout() throws Exception {
		// Two rows of three with 5-pixel gaps. The add order below puts horizontal, vertical and
		// grid in the first row, and forward slash, back slash and diagonal grid in the second.
		this.setLayout(new GridLayout(2,3,5,5));
		this.setBorder(BorderFactory.createTitledBorder(res.getString("Patterns")));
		
		// pattern styles: 1 = forward slash, 2 = back slash, 3 = diagonal grid, 4 = horizontal, 5 = vertical, 6 = grid
		btnFSlash=new FillButton(new FillObject(1,mFill.getColor1(),mFill.getColor2()));
		btnBSlash=new FillButton(new FillObject(2,mFill.getColor1(),mFill.getColor2()));
		btnDGrid=new FillButton(new FillObject(3,mFill.getColor1(),mFill.getColor2()));
		btnHorizontal=new FillButton(new FillObject(4,mFill.getColor1(),mFill.getColor2()));
		btnVertical=new FillButton(new FillObject(5,mFill.getColor1(),mFill.getColor2()));
		btnGrid=new FillButton(new FillObject(6,mFill.getColor1(),mFill.getColor2()));
		
		add(btnHorizontal);
		add(btnVertical);
		add(btnGrid);
		add(btnFSlash);
		add(btnBSlash);
		add(btnDGrid);
		
		// Styles every FillButton the same way and adds it to rdGroup, which makes the selection
		// exclusive.
		for (int n=0;n<this.getComponentCount();n++){
			Component com = this.getComponent(n);
			if (com instanceof FillButton){
				FillButton btn = (FillButton)com;
				btn.setVerticalTextPosition(SwingConstants.BOTTOM);
				btn.setVerticalAlignment(SwingConstants.BOTTOM);
				btn.setHorizontalTextPosition(SwingConstants.CENTER);
				btn.setMargin(buttonInsets);
				rdGroup.add(btn);
			}
		}
		// Runs after the loop so the preselected button is already in the group.
		selectPattern(mFill.getStyle());
	}
	
	public void setColors(Color color1, Color color2){
		mFill.setColor1(color1);
		mFill.setColor2(color2);
		for (int n=0;n<this.getComponentCount();n++){
			Component com = this.getComponent(n);
			if (com instanceof FillButton){
				FillButton btn = (FillButton)com;
				btn.setFillColor1(color1);
				btn.setFillColor2(color2);
				btn.repaint();
			}
		}
	}

	/**
	 * Any unknown code, such as 0 or 7, falls to the default and selects horizontal, the same as
	 * code 4.
	 */
	private void selectPattern(int type){
		switch(type){
			case 5:
				btnVertical.setSelected(true);
				break;
			case 2:
				btnBSlash.setSelected(true);
				break;
			case 3:
				btnDGrid.setSelected(true);
				break;
			case 1:
				btnFSlash.setSelected(true);
				break;
			case 6:
				btnGrid.setSelected(true);
				break;
			case 4:
				btnHorizontal.setSelected(true);
				break;
			default:
				btnHorizontal.setSelected(true);
				break;
		}
	}

	/**
	 * Maps the selected button back to its style code and returns 4 when none is selected. For
	 * example, after selectPattern(9) the horizontal button is selected, so this returns 4.
	 */
	public int getFillType(){
		if (btnBSlash.isSelected())return 2;
		else if (btnFSlash.isSelected())return 1;
		else if (btnDGrid.isSelected())return 3;
		else if (btnHorizontal.isSelected())return 4;
		else if (btnVertical.isSelected())return 5;
		else if (btnGrid.isSelected())return 6;
		else return 4;
	}

	
	/**
	 * There is nothing to check, so the panel always accepts.
	 */
	public boolean validateInput() {
		return true;
	}
}
