/*
 * Edits a copy of a FillObject. Three radio buttons choose solid, pattern or gradient, and each
 * one shows the matching card in pnlChanger. The two fill colors are kept as the backgrounds of
 * two preview labels. mCurrentPanel follows the selected card, receives the colors through
 * setColors, and supplies the style when validateInput calls onOpen to write everything back into
 * mFill for getResult. The constructor must build the layout first, then bind the actions, then
 * call loadFill, because loadFill fires those actions.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.FillObject;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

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

public class FillDialog extends BaseDialogPanel {

	/**
	 * Holds the localized texts for the button labels and the color chooser title.
	 */
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartDataBundle);

	/**
	 * Holds the dialog's own copy of the fill; the FillObject passed in is not changed by the
	 * dialog.
	 */
	FillObject mFill = null;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	CardLayout mChangerLayout = new CardLayout(5, 5);
	JPanel pnlChanger = new JPanel(mChangerLayout);
	GradientChooserPanel pnlGradient = null;
	PatternSelectPanel pnlPattern = null;
	ColorChooserPanel2 pnlSolidColor = null;
	/**
	 * Points to the card whose radio button is selected; onOpen reads the fill type from it, and
	 * the color actions push colors to it.
	 */
	ColorFillTarget mCurrentPanel = null;
	JButton btnColor1 = new JButton();
	JButton btnColor2 = new JButton();
	JLabel lblColorPreview1 = new JLabel();
	JLabel lblColorPreview2 = new JLabel();
	JRadioButton btnSolid = new JRadioButton();
	JRadioButton btnGradient = new JRadioButton();
	JRadioButton btnPattern = new JRadioButton();
	/**
	 * Makes the three style buttons mutually exclusive.
	 */
	ButtonGroup bGroup = new ButtonGroup();

	public FillDialog(Object initialData) {
		try {
			FillObject source = (FillObject) initialData;

			// The dialog edits this new object, built from the source's style and both colors.
			mFill = new FillObject(source.getStyle(), source.getColor1(), source.getColor2());
			initLayout();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		// bindEvents needs the panels that initLayout creates, and loadFill relies on the actions
		// bound here.
		bindEvents();
		loadFill();
	}

	/** Component initialization. */
	void initLayout() throws Exception {
		this.setLayout(gridBagLayout1);
		// The preview labels also store the two current colors; setOpaque(true) makes their
		// backgrounds paint.
		lblColorPreview1.setBackground(mFill.getColor1());
		lblColorPreview1.setBorder(BorderFactory.createEtchedBorder());
		lblColorPreview1.setOpaque(true);
		lblColorPreview2.setBackground(mFill.getColor2());
		lblColorPreview2.setBorder(BorderFactory.createEtchedBorder());
		lblColorPreview2.setOpaque(true);
		this.add(btnSolid, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
				0, 5), 0, 0));
		this.add(btnPattern, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5,
				0, 5), 0, 0));
		this.add(btnGradient, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5,
				0, 5), 0, 0));
		this.add(pnlChanger, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
				5, 5), 0, 0));
		// A weightx of 0.5 on both color buttons splits any extra width evenly between the two
		// columns.
		this.add(btnColor1, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
				5, 5), 0, 0));
		// ipadx 30 and ipady 20 give the text-less preview label a visible swatch size.
		this.add(lblColorPreview1, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						5, 5, 5, 5), 30, 20));
		this.add(btnColor2, new GridBagConstraints(1, 4, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
				5, 5), 0, 0));
		this.add(lblColorPreview2, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						5, 5, 5, 5), 30, 20));
		pnlSolidColor = new ColorChooserPanel2(mFill);
		pnlPattern = new PatternSelectPanel(mFill);
		pnlGradient = new GradientChooserPanel(mFill);
		// These card names must match the "PANEL" values of the radio actions, or show() displays
		// nothing new.
		pnlChanger.add("SOLID", pnlSolidColor);
		pnlChanger.add("PATTERN", pnlPattern);
		pnlChanger.add("GRADIENT", pnlGradient);
		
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

		// This is the default until loadFill picks the card for the style that was passed in.
		mCurrentPanel = pnlSolidColor;
		bGroup.add(btnSolid);
		bGroup.add(btnPattern);
		bGroup.add(btnGradient);
	}

	public void bindEvents() {
		// The target label is stored as the action value "LABEL" so the handler knows which
		// preview to recolor.
		btnColor1.setAction(new AbstractAction(res.getString("Color1")) {
			{
				putValue("LABEL", lblColorPreview1);
			}

			public void actionPerformed(ActionEvent e) {
				JLabel lbl = (JLabel) getValue("LABEL");
				Color curentColor = lbl.getBackground();
				// showDialog returns null when the chooser is cancelled, and the color is then
				// left unchanged.
				Color newColor = JColorChooser.showDialog(null, res.getString("Select_Color"), curentColor);
				if (newColor != null) {
					lbl.setBackground(newColor);
					lbl.revalidate();

					// Pushes both preview colors to the current card.
					updatePreviewOf(FillDialog.this);
				}
			}
		});

		btnColor2.setAction(new AbstractAction(res.getString("Color2")) {
			{
				putValue("LABEL", lblColorPreview2);
			}

			public void actionPerformed(ActionEvent e) {
				JLabel lbl = (JLabel) getValue("LABEL");
				Color curentColor = lbl.getBackground();
				Color newColor = JColorChooser.showDialog(null, res.getString("Select_Color"), curentColor);
				if (newColor != null) {
					lbl.setBackground(newColor);
					lbl.revalidate();

					updatePreviewOf(FillDialog.this);
				}
			}
		});

		btnSolid.setAction(new AbstractAction() {
			{
				putValue(Action.NAME, res.getString("Solid_Color"));
				putValue("PANEL", "SOLID");
			}

			public void actionPerformed(ActionEvent e) {
				// mCurrentPanel is synced before the preview update, so the colors reach the card
				// just shown rather than the previous one.
				mChangerLayout.show(pnlChanger, (String) getValue("PANEL"));
				updateButtonsOf(FillDialog.this);
				syncPanelOf(FillDialog.this);
				updatePreviewOf(FillDialog.this);
			}

		});

		btnGradient.setAction(new AbstractAction() {
			{
				putValue(Action.NAME, res.getString("Gradient_Fill"));
				putValue("PANEL", "GRADIENT");
			}

			public void actionPerformed(ActionEvent e) {
				mChangerLayout.show(pnlChanger, (String) getValue("PANEL"));
				updateButtonsOf(FillDialog.this);
				syncPanelOf(FillDialog.this);
				updatePreviewOf(FillDialog.this);
			}
		});

		btnPattern.setAction(new AbstractAction() {
			{
				putValue(Action.NAME, res.getString("Pattern_Fill"));
				putValue("PANEL", "PATTERN");
			}

			public void actionPerformed(ActionEvent e) {
				mChangerLayout.show(pnlChanger, (String) getValue("PANEL"));
				updateButtonsOf(FillDialog.this);
				syncPanelOf(FillDialog.this);
				updatePreviewOf(FillDialog.this);
			}
		});

		// A color picked in the solid panel becomes color 1 directly, which matters because the
		// color buttons are disabled in solid mode.
		pnlSolidColor.addChangeListener(new ChangeListener() {
			private final FillDialog owner;

			{
				owner = FillDialog.this;
			}

			public void stateChanged(ChangeEvent e) {
				owner.lblColorPreview1.setBackground(owner.pnlSolidColor.getSelectedColor());
			}
		});
	}

	public boolean validateInput() {
		// Validation writes the edits into mFill and always accepts them.
		onOpen();
		return true;
	}

	public void onClose() {

	}

	public void onOpen() {
		// The style comes from the card's getFillType, but both colors come from the preview
		// labels, not from the cards.
		mFill.setStyle(mCurrentPanel.getFillType());
		mFill.setColor1(lblColorPreview1.getBackground());
		mFill.setColor2(lblColorPreview2.getBackground());
	}

	/**
	 * A "none" fill (style 0, the solid panel's type) or a style that is neither pattern nor
	 * gradient opens on the solid panel. doClick runs the radio action, which shows the card and
	 * syncs mCurrentPanel.
	 */
	public void loadFill() {
		if (mFill.isPattern()) {
			mCurrentPanel = pnlPattern;
			btnPattern.setSelected(true);
			// doClick runs the radio action even though the button is already selected, so the
			// card is shown and the colors are pushed.
			btnPattern.doClick();
		} else if (mFill.isGradient()) {
			mCurrentPanel = pnlGradient;
			btnGradient.setSelected(true);
			btnGradient.doClick();
		} else {
			mCurrentPanel = pnlSolidColor;
			btnSolid.setSelected(true);
			btnSolid.doClick();
		}
		// Refreshes the color buttons for the selected style.
		updateButtons();
	}

	private void updateButtons() {
		// In solid mode both color buttons are disabled; color 1 then comes only from the solid
		// panel's listener.
		btnColor1.setEnabled(!btnSolid.isSelected());
		btnColor2.setEnabled(!btnSolid.isSelected());
	}

	private void syncSelectedPanel() {
		// The checks are independent; bGroup allows at most one selection, and if none is selected
		// mCurrentPanel keeps its old value.
		if (btnSolid.isSelected())
			mCurrentPanel = pnlSolidColor;
		if (btnPattern.isSelected())
			mCurrentPanel = pnlPattern;
		if (btnGradient.isSelected())
			mCurrentPanel = pnlGradient;
	}

	private void updatePanelColors() {
		// Color 1 goes first and color 2 second, matching the two labels.
		mCurrentPanel.setColors(lblColorPreview1.getBackground(), lblColorPreview2.getBackground());
	}

	public Object getResult() {
		return mFill;
	}

	static ResourceCatalog getResources(FillDialog dialog) {
		return dialog.res;
	}

	/**
	 * The anonymous actions reach the dialog's private methods through this helper and the two
	 * below.
	 */
	static void updatePreviewOf(FillDialog dialog) {
		dialog.updatePanelColors();
	}

	static void updateButtonsOf(FillDialog dialog) {
		dialog.updateButtons();
	}

	static void syncPanelOf(FillDialog dialog) {
		dialog.syncSelectedPanel();
	}

}
