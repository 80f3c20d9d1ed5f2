/*
 * Opens a font dialog for a ReportLabel. When the user confirms, it copies the edited font,
 * colour, strikeout and underline into that label, then mirrors them onto an optional StyledLabel
 * shown on screen. isSuccessful reports whether the most recent run was confirmed. The class is
 * abstract, so a subclass is what gets created.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.font.FontSettingsPanel;
import com.brinera.analyzer.gui.util.ReportLabel;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class FontChooserAction extends AbstractAction {
	
    /**
     * Supplies the localized dialog title read in actionPerformed.
     */
    private ResourceCatalog resourceCatalog = ResourceBundleLoader.getBundle(ResourceBundleLoader.editFontActionBundle);
    private boolean success = false;
    private StyledLabel mGUILabel = null;
    private ReportLabel mObjLabel = null;
    /**
     * Stays true unless the four-argument constructor clears it. It is passed to the dialog
     * factory on every run.
     */
    private boolean mSupportsBoldItalic=true;
    public FontChooserAction(String title, StyledLabel styledLabel, ReportLabel objLabel) {
        super(title);
        this.mGUILabel = styledLabel;
        this.mObjLabel = objLabel;
    }
    
    public FontChooserAction(String title, StyledLabel styledLabel, ReportLabel objLabel, boolean supportsBoldItalic) {
        super(title);
        this.mGUILabel = styledLabel;
        this.mObjLabel = objLabel;
        this.mSupportsBoldItalic=supportsBoldItalic;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Reset first so that a cancelled run does not keep a true result from an earlier one.
        success = false;
		HYAGenericAppDialog fontDialog = DialogFactory.createFontChooserSpecDialog(null, 
						resourceCatalog.getString("Font_Dialog_Title"), 
						mObjLabel, true, mSupportsBoldItalic);
        fontDialog.show();
       

        if (fontDialog.wasSuccessful()) {
            success = true;
            // The edits are read from the panel's own edited label, so mObjLabel changes only on
            // this confirmed path. mObjLabel must be non-null here.
            mObjLabel.setFont(((FontSettingsPanel) fontDialog.getContentPanel()).getEditedLabel().createFont());
            mObjLabel.setForeground(((FontSettingsPanel) fontDialog.getContentPanel()).getEditedLabel().getForeground());
            mObjLabel.setFontStrikeout(((FontSettingsPanel) fontDialog.getContentPanel()).getEditedLabel().isFontStrikeout());
			mObjLabel.setFontUnderline(((FontSettingsPanel) fontDialog.getContentPanel()).getEditedLabel().isFontUnderline());
            
            if (mGUILabel != null) {
                // The screen label copies mObjLabel after its update, and the underline flag maps
                // to style 1 when set and 0 when clear.
                mGUILabel.setFont(mObjLabel.createFont());
                mGUILabel.setForeground(mObjLabel.getForeground());
                mGUILabel.setStrikeThrough(mObjLabel.isFontStrikeout());
                mGUILabel.setUnderlineStyle(mObjLabel.isFontUnderline() ? 1 : 0);
            }
        }
        // Disposed on both the confirmed and the cancelled path.
        fontDialog.dispose();
	}	
    
    /**
     * Lets one action be pointed at a different report label; the screen label stays the same.
     */
    public void setObjLabel(ReportLabel label) {
        this.mObjLabel = label;
    }
    
	public boolean isSuccessful(){
		return success;
	}	
}
