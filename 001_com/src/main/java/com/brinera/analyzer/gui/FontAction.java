package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *  This class is an Action class that changes fonts.
 */
public abstract class FontAction extends AbstractAction {

    /**
     * Holds the instance of the ResourceCatalog used by this class.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.editFontActionBundle);
    /**
     *  The variable that holds the success status of the font change operation.
     */
    private boolean success = false;
    /**
     *  The font example label.
     */
    private FontPreviewLabel mGUILabel = null;
    /**
     *  The format that we wish to change.
     */
    private CellFormat mObjLabel = null;

    /**
     * This is true unless the four-argument constructor passes false. The value is handed to the
     * font dialog.
     */
    private boolean mSupportsBoldItalic = true;

    /**
     *  Constructor for the FontAction object.
     *
     * @param str         The action name.
     * @param guiLabel    The GUI label to change.
     * @param objLabel    The held format to change.
     */
    public FontAction(String str, FontPreviewLabel guiLabel, CellFormat objLabel) {
        super(str);
        mGUILabel = guiLabel;
        mObjLabel = objLabel;
    }

    public FontAction(String str, FontPreviewLabel guiLabel, CellFormat objLabel, boolean supportsBoldItalic) {
        super(str);
        mGUILabel = guiLabel;
        mObjLabel = objLabel;
        mSupportsBoldItalic = supportsBoldItalic;
    }

    /**
     *  Shows the font dialog and applies the chosen font to the held format
     *  and, if present, the example label.
     *
     * @param ev  The triggering event
     */
    public void actionPerformed(ActionEvent ev) {
        // The flag is reset first, so a cancelled dialog reports false even after an earlier
        // success.
        success = false;
        HYAGenericAppDialog dlg =
                DialogFactory.createFontDialog(
                null,
                res.getString("Font_Dialog_Title"),
                mObjLabel,
                true,
                mSupportsBoldItalic);
        dlg.show();
        // The result is read once show() returns, so the dialog must be closed by then.
        if (dlg.wasSuccessful()) {
            success = true;
            // mObjLabel must be set before the action fires. Font, colour, text attributes and
            // bold are copied from the selected format.
            mObjLabel.setFont(
                    ((FontChooserDialog) dlg.getContent()).getSelectedFormat().getFont());
            mObjLabel.setForeground(
                    ((FontChooserDialog) dlg.getContent()).getSelectedFormat().getForeground());
            mObjLabel.setTextAttributes(
                    ((FontChooserDialog) dlg.getContent()).getSelectedFormat().getTextAttributes());
            mObjLabel.setBold(
                    ((FontChooserDialog) dlg.getContent()).getSelectedFormat().isBold());
            // The preview label is optional and is updated from the format just changed.
            if (mGUILabel != null) {
                mGUILabel.setFont(mObjLabel.getFont());
                mGUILabel.setForeground(mObjLabel.getForeground());
                mGUILabel.setTextAttributes(mObjLabel.getTextAttributes());
                // Only the bold flag is mapped onto the style, as BOLD or PLAIN.
                mGUILabel.setFontStyle((mObjLabel.isBold() ? java.awt.Font.BOLD : java.awt.Font.PLAIN));
            }
        }
        // The dialog is disposed whether the user accepted or cancelled.
        dlg.dispose();
    }

    /**
     *  Sets the objLabel attribute of the FontAction object.
     *
     * @param objLabel  The new objLabel value.
     */
    public void setObjLabel(CellFormat objLabel) {
        // A new format applies from the next actionPerformed.
        mObjLabel = objLabel;
    }

    /**
     *  Gets the success status of the FontAction object.
     *
     * @return    The success value.
     */
    public boolean isSuccess() {
        // This reflects only the most recent invocation.
        return success;
    }
}
