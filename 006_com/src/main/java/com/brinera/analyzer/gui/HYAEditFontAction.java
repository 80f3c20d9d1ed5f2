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

/**
 * An action that when performed shows a font chooser dialog.   The user can use
 * it to change the font of a label.
 */
public abstract class HYAEditFontAction extends AbstractAction {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResEditFontAction");
  private boolean success = false;
  private HYAJLabel mGUILabel = null;
  private HYALabel mObjLabel = null;
  /**
   * Only the four-argument constructor can turn this off.
   */
  private boolean mSupportsBoldItalic = true;
  
  /**
   * Creates an action with a name and an icon.
   */
  public HYAEditFontAction(String pName, Icon pIcon, HYAJLabel pGUILabel, HYALabel pObjLabel) {
    super(pName, pIcon);
    mGUILabel = pGUILabel;
    mObjLabel = pObjLabel;
  }
  
  /**
   * Creates an action with a name.
   */
  public HYAEditFontAction(String pName, HYAJLabel pGUILabel, HYALabel pObjLabel) {
    super(pName);
    mGUILabel = pGUILabel;
    mObjLabel = pObjLabel;
  }
  /**
   * Creates an action with a name.
   */
  public HYAEditFontAction(String pName, HYAJLabel pGUILabel, HYALabel pObjLabel, boolean pSupportsBoldItalic) {
    super(pName);
    mGUILabel = pGUILabel;
    mObjLabel = pObjLabel;
    mSupportsBoldItalic = pSupportsBoldItalic;
  }

  /**
   * Method called to perform the action defined by the class.   Create a dialog containing a font chooser
   * and if the user hits OK set the font of the associated label.
   * @param pE the event that is associated with the action.
   */
  public void actionPerformed(ActionEvent pE) {
    // Reset on each run, so wasSuccessful() reflects only the latest dialog.
    success = false;
    HYAGenericAppDialog f;

    f = HYADialogFactory.MakeFontChooser(null, res.getString("Font_Dialog_Title"), mObjLabel, true, mSupportsBoldItalic);
    f.show();

    // The result is read right after show() returns, which relies on the dialog blocking until it
    // is closed.
    if (f.wasSuccessful()) {
        success = true;
      // mObjLabel must be non-null. The model label is updated first, and the on-screen label then
      // copies from it, so both match.
      mObjLabel.setFont(((HYAUIFontChooser)f.getContentPanel()).getNewLabel().getFont());
      mObjLabel.setColor(((HYAUIFontChooser)f.getContentPanel()).getNewLabel().getColor());
      mObjLabel.setStrikeout(((HYAUIFontChooser)f.getContentPanel()).getNewLabel().isStrikeout());
      mObjLabel.setUnderline(((HYAUIFontChooser)f.getContentPanel()).getNewLabel().isUnderline());
      if( mGUILabel != null ) {
        mGUILabel.setFont(mObjLabel.getFont());
        mGUILabel.setForeground(mObjLabel.getColor());
        mGUILabel.setStrikeThrough(mObjLabel.isStrikeout());
        // Underline style 1 means underlined, 0 means none.
        mGUILabel.setUnderlineStyle(mObjLabel.isUnderline()
          ? 1
          : 0);
      }
    }
    // Disposed whether the user confirmed or cancelled.
    f.dispose();
  }
  
  public void setObjLabel(HYALabel pObjLabel) {
    mObjLabel = pObjLabel;
  }

  /**
   * Returns if action been performed successfully.
   */
  public boolean wasSuccessful() { return success; };

}
