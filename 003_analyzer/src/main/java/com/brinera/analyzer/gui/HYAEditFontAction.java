/*
 * Opens a modal font chooser for the held label object when the action fires. If the user
 * confirms, it keeps the chooser's new label in place of the old one and copies that label's font
 * and colour onto an optional on-screen label. Callers can swap the label object with setObjLabel
 * before the next invocation, and can ask wasSuccessful afterwards.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;

public abstract class HYAEditFontAction extends AbstractAction
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResEditFontAction" );
    /**
     * Set true after a confirmed dialog and never reset, so wasSuccessful reports whether any
     * invocation so far was confirmed.
     */
    private boolean success = false;
    private JLabel mGUILabel = null;
    private HYALabel mObjLabel = null;
    /**
     * Passed to the chooser; only the four-argument constructor changes it, the others leave it
     * true.
     */
    private boolean mSupportsBoldItalic = true;

public HYAEditFontAction( String name, Icon icon, JLabel guiLabel, HYALabel objLabel )
{
    super( name, icon );
    mGUILabel = guiLabel;
    mObjLabel = objLabel;
}
public HYAEditFontAction( String name, JLabel guiLabel, HYALabel objLabel )
{
    super( name );
    mGUILabel = guiLabel;
    mObjLabel = objLabel;
}
public HYAEditFontAction( String name, JLabel guiLabel, HYALabel objLabel, boolean supportsBoldItalic )
{
    super( name );
    mGUILabel = guiLabel;
    mObjLabel = objLabel;
    mSupportsBoldItalic = supportsBoldItalic;
}
public void actionPerformed( ActionEvent e )
{
    HYAGenericAppDialog myDlg = HYADialogFactory.MakeFontChooser( null, 
        res.getString("Font_Dialog_Title"), mObjLabel, true, mSupportsBoldItalic );
    myDlg.show();
    if ( myDlg.wasSuccessful() )
    {
        success = true;
        // The held label is replaced rather than edited, so the next invocation starts from the
        // last chosen font unless setObjLabel replaces it first.
        mObjLabel = ((HYAUIFontChooser)myDlg.getContentPanel()).getNewLabel();
        if ( mGUILabel != null ) {
            mGUILabel.setFont( mObjLabel.getFont() );
            mGUILabel.setForeground( mObjLabel.getColor() );
        }
    }
    // Dispose runs whether or not the user confirmed.
    myDlg.dispose();
}
public void setObjLabel( HYALabel obj )
{
    mObjLabel = obj;
}
public boolean wasSuccessful()
{
    return success;
}
}
