/*
 * A settings panel that edits the user's look-and-feel preferences: a set of display toggles, a
 * toggle for new reports, and a desktop wallpaper image with a background mode. The constructor
 * builds the layout, copies the stored look-and-feel values into the widgets, then keeps an XML
 * snapshot of that look-and-feel object. Any checkbox change marks the panel dirty. onApply writes
 * the checkbox states back and takes a new snapshot, while onCancel restores the object from the
 * last snapshot and reloads the widgets. The wallpaper button opens its own dialog, whose result
 * is written straight to the look-and-feel object rather than waiting for apply.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYALookAndFeel;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class HYAUILookNFeel
    extends HYAAbstractDlgPanel
    implements ItemListener {
  /**
   * Supplies every label and border title; the static nested action looks up the same bundle by
   * name.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUILookNFeel");
  JPanel newReportsPanel = new JPanel();
  JPanel showHidePanel = new JPanel();
  JPanel desktopPanel = new JPanel();
  JCheckBox infoPanelCbx = new JCheckBox();
  JCheckBox filterPanelCbx = new JCheckBox();
  JCheckBox mainToolbarTxtCbx = new JCheckBox();
  JCheckBox mainToolbarCbx = new JCheckBox();
  JCheckBox mainMenuCbx = new JCheckBox();
  JCheckBox repTabsCbx = new JCheckBox();
  JCheckBox useCubeNavCbx = new JCheckBox();
  JCheckBox mulitPageCbx = new JCheckBox();
  JCheckBox statusBarCbx = new JCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  HYAImagePanel pnlImage = new HYAImagePanel();
  JButton wallpaperBtn = new JButton();
  /**
   * Assigned through setContent and returned by getContent.
   */
  HYACSUserSession mUserSession;
  /**
   * XML of the look-and-feel as of construction or the last apply, used by onCancel to roll back;
   * it stays null if the constructor failed before the snapshot.
   */
  String mPreservedLNF = null;
  HYAUserProps mProperties = null;

  /**
   * setContent runs outside the try, so a userSession that is not an HYACSUserSession throws a
   * ClassCastException to the caller, while failures in layout, loading or the snapshot are only
   * logged.
   */
  public HYAUILookNFeel(Object userSession, HYAUserProps props) {
    this.setContent(userSession);
    mProperties = props;
    try {
      jbInit();
      setFields();
      // The snapshot is taken after setFields so that it matches what the widgets show; the cast
      // requires the look-and-feel object to be an HYAXMLBase.
      mPreservedLNF = ( (HYAXMLBase) mProperties.getUserSettings().
                       getLookAndFeel()).objectToXMLString();
    }
    catch (Exception ex) {
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  /**
   * Lays out three titled panels: the new-report option at NORTH, the wallpaper button and preview
   * at CENTER, and the display toggles at SOUTH. Each checkbox registers this panel as its item
   * listener, so toggling any of them marks the panel dirty.
   */
  void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createTitledBorder(res.getString(
        "Look_and_FeelBorderTitle")));
    newReportsPanel.setBorder(BorderFactory.createTitledBorder(res.getString(
        "New_ReportsBorderTitle")));
    newReportsPanel.setLayout(gridBagLayout3);
    showHidePanel.setBorder(BorderFactory.createTitledBorder(res.getString(
        "DisplayBorderTitle")));
    showHidePanel.setLayout(gridBagLayout5);
    desktopPanel.setBorder(BorderFactory.createTitledBorder(res.getString(
        "DesktopBorderTitle")));
    desktopPanel.setLayout(gridBagLayout1);
    useCubeNavCbx.setText(res.getString("UseCubeNavCbxText"));
    useCubeNavCbx.addItemListener(this);
    mulitPageCbx.setText(res.getString("MultiPageCbxText"));
    mulitPageCbx.addItemListener(this);
    statusBarCbx.setText(res.getString("StatusBarCbxText"));
    statusBarCbx.addItemListener(this);
    infoPanelCbx.setText(res.getString("InfoPanelCbxText"));
    infoPanelCbx.addItemListener(this);
    filterPanelCbx.setText(res.getString("FilterPanelCbxText"));
    filterPanelCbx.addItemListener(this);
    mainToolbarTxtCbx.setText(res.getString("MainToolbarTxtCbxText"));
    mainToolbarTxtCbx.addItemListener(this);
    mainToolbarCbx.setText(res.getString("MainToolbarCbxText"));
    mainToolbarCbx.addItemListener(this);
    mainMenuCbx.setText(res.getString("MainMenuCbxText"));
    mainMenuCbx.addItemListener(this);
    repTabsCbx.setText(res.getString("RepTabsCbxText"));
    repTabsCbx.addItemListener(this);
    pnlImage.setBorder(BorderFactory.createTitledBorder(""));
    HYAGUIUtil.setAction(wallpaperBtn,
                         new ImageChooserAction(this)
        );

    this.add(desktopPanel, java.awt.BorderLayout.CENTER);
    // The large bottom (100) and right (40) insets keep the button pinned near the top left,
    // beside the preview.
    desktopPanel.add(wallpaperBtn,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.NORTH,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 100, 40), 0, 0));
    // Weight 1.0 with BOTH fill gives the preview all the spare space, and ipad 250x170 enlarges
    // its minimum size.
    desktopPanel.add(pnlImage,
                     new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.BOTH,
                                            new Insets(5, 20, 5, 5), 250, 170));
    this.add(showHidePanel, java.awt.BorderLayout.SOUTH);
    // The toggles stack one per row in gridy 0 to 7, and each ipadx widens its own box's minimum
    // size.
    showHidePanel.add(repTabsCbx,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 5, 0, 5), 271, 0));
    showHidePanel.add(mainMenuCbx,
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 5), 280, 0));
    showHidePanel.add(mainToolbarCbx,
                      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 5), 268, 0));
    showHidePanel.add(mainToolbarTxtCbx,
                      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 5), 205, 0));
    showHidePanel.add(filterPanelCbx,
                      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 5), 277, 0));
    showHidePanel.add(infoPanelCbx,
                      new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 5), 284, 0));
    showHidePanel.add(statusBarCbx,
                      new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 5), 282, 0));
    showHidePanel.add(mulitPageCbx,
                      new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 13, 5), 217, 0));
    this.add(newReportsPanel, java.awt.BorderLayout.NORTH);
    newReportsPanel.add(useCubeNavCbx,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(9, 0, 4, 23), 200, 0));
  }

  /**
   * Copies the stored look-and-feel into the widgets. When there is no wallpaper only the preview
   * mode is reset to 0, and any icon already in the preview is left in place. setSelected fires
   * item events that mark the panel dirty, so setDirty(false) has to come last.
   */
  public void setFields() {
    HYALookAndFeel lnf = mProperties.getUserSettings().getLookAndFeel();
    useCubeNavCbx.setSelected(lnf.getUseCubeNavOnNew());
    if(lnf.isWallPaperImaged()){
      pnlImage.setImageIcon(lnf.getImage().getImageIcon());
      pnlImage.setBackgroundMode(lnf.getImage().getBackgroundMode());
    }else{
      pnlImage.setBackgroundMode(0);
    }
    repTabsCbx.setSelected(lnf.getReportTabs());
    mainMenuCbx.setSelected(lnf.getMainMenu());
    mainToolbarCbx.setSelected(lnf.getMainToolbar());
    mainToolbarTxtCbx.setSelected(lnf.getMainToolbarTextLabels());
    filterPanelCbx.setSelected(lnf.getFilterPanel());
    infoPanelCbx.setSelected(lnf.getInfoPanel());
    statusBarCbx.setSelected(lnf.getStatusBar());
    mulitPageCbx.setSelected(lnf.getMultiPageDropDown());
    setDirty(false);
  }

  /**
   * Writes back only the checkbox states, because ImageChooserAction has already stored any
   * wallpaper change. It also clears the dirty flag.
   */
  public void getFields() {
    HYALookAndFeel lnf = mProperties.getUserSettings().getLookAndFeel();
    lnf.setUseCubeNavOnNew(useCubeNavCbx.isSelected());

    lnf.setReportTabs(repTabsCbx.isSelected());
    lnf.setMainMenu(mainMenuCbx.isSelected());
    lnf.setMainToolbar(mainToolbarCbx.isSelected());
    lnf.setMainToolbarTextLabels(mainToolbarTxtCbx.isSelected());
    lnf.setFilterPanel(filterPanelCbx.isSelected());
    lnf.setInfoPanel(infoPanelCbx.isSelected());
    lnf.setStatusBar(statusBarCbx.isSelected());
    lnf.setMultiPageDropDown(mulitPageCbx.isSelected());
    setDirty(false);
  }

  public Object getContent() {
    return mUserSession;
  }

  public void setContent(Object dataValue) {
    mUserSession = (HYACSUserSession) dataValue;
  }

  /**
   * Fires for programmatic changes too, such as those made in setFields.
   */
  public void itemStateChanged(ItemEvent e) {
    this.setDirty(true);
  }

  /**
   * Static, so it reaches the panel through the explicit owner reference.
   */
  public static class ImageChooserAction
      extends AbstractAction {
    private final HYAUILookNFeel owner;

    public ImageChooserAction(HYAUILookNFeel owner) {
      super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUILookNFeel").getString("Select_Wallpaper_"));
      this.owner = owner;
    }

    /**
     * Opens the load-graphic dialog with the current image and mode, using a null icon and mode 0
     * when there is no image, and reads the result after show() returns. If the dialog does not
     * succeed, nothing changes.
     */
    public void actionPerformed(ActionEvent e) {
        HYALookAndFeel lnf = owner.mProperties.getUserSettings().getLookAndFeel();
        int mode = 0;
        ImageIcon imageIcon = null;
        if(lnf.getImage() != null){
            imageIcon = lnf.getImage().getImageIcon();
            mode = lnf.getImage().getBackgroundMode();
        }
        HYAGenericAppDialog myDlg = HYADialogFactory.MakeLoadGraphic(null, imageIcon, mode);
        myDlg.show();
        if(myDlg.wasSuccessful()){
            // Three outcomes: style option 0 removes the wallpaper; no file with a non-zero option
            // changes only the mode of the existing image; a chosen file replaces the image with a
            // new HYAImage that has that mode.
            if(((HYALoadGraphicPanel)myDlg.getContentPanel()).getStyleOption() == 0){
                lnf.setImage(null);
                owner.pnlImage.setBackgroundMode(0);
            }else if(((HYALoadGraphicPanel)myDlg.getContentPanel()).getFile() == null){
                //they are changing only the mode
                lnf.setImageMode(((HYALoadGraphicPanel)myDlg.getContentPanel()).getStyleOption());
                owner.pnlImage.setBackgroundMode(lnf.getImage().getBackgroundMode());
            }else{
                //they have selected a file
                HYAImage image = new HYAImage();
                image.setImageIcon(((HYALoadGraphicPanel)myDlg.getContentPanel()).getFile());
                image.setBackgroundMode(((HYALoadGraphicPanel)myDlg.getContentPanel()).getStyleOption());
                lnf.setImage(image);
                owner.pnlImage.setImageIcon(((HYALoadGraphicPanel)myDlg.getContentPanel()).getFile());
                owner.pnlImage.setBackgroundMode(lnf.getImage().getBackgroundMode());
            }
            // Marking the panel dirty lets onCancel restore the earlier image from the snapshot,
            // and lets onApply take a new snapshot that includes it.
            owner.setDirty(true);
        }
        // Runs whether or not the dialog succeeded.
        myDlg.dispose();
    }
  }

  /**
   * getFields clears the dirty flag during apply, so this returns true after a successful apply
   * and also when nothing was changed.
   */
  public boolean onOK(){
      if (isDirty())
          this.onApply();
      return !this.isDirty();
  }
  /**
   * Taking a new snapshot after getFields means a later cancel only undoes changes made after this
   * apply.
   */
  public void onApply(){
      if (isDirty()){
          getFields();
          mPreservedLNF = ( (HYAXMLBase) mProperties.getUserSettings().
                           getLookAndFeel()).objectToXMLString();
      }
  }
  /**
   * Restores the object from the snapshot, then setFields refreshes the widgets and clears the
   * dirty flag. When the panel is clean the object already matches the snapshot, so nothing is
   * done.
   */
  public void onCancel(){
         if (isDirty()) {
           (( (HYAXMLBase) mProperties.getUserSettings().
               getLookAndFeel())).objectFromXML(mPreservedLNF);
           setFields();
         }
  }

}
