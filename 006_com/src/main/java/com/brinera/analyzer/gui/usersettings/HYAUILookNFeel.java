/*
 * Builds a settings panel of checkboxes and a wallpaper preview that edits the session's
 * look-and-feel object held in the user properties. The constructor lays out the components, loads
 * the checkboxes from the look-and-feel object, then saves that object as an XML string snapshot.
 * onApply writes the checkboxes back and takes a new snapshot, while onCancel rebuilds the object
 * from the snapshot and reloads the checkboxes. Checkbox item events and the wallpaper chooser
 * mark the panel dirty, and setFields and getFields clear it. The static mShow flags are shared by
 * every instance and decide which checkboxes are editable.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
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

/**
 * The <code>HYAUILookNFeel</code> defines panel for the
 * user to edit the user session look & feel setting.
 */

public class HYAUILookNFeel extends HYAAbstractDlgPanel
    implements ItemListener
{
    /**
     * Supplies every label and border title used in jbInit and by ImageChooserAction; a missing
     * key throws MissingResourceException, which the constructor catches and logs.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeel");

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
    /**
     * Preview of the wallpaper; setFields loads it from the stored image, and ImageChooserAction
     * updates it after each successful chooser dialog.
     */
    HYApImagePanel pnlImage= new HYApImagePanel();
    JButton wallpaperBtn= new JButton();

    /**
     * Assigned only through setContent, which casts, so anything other than a HYACSUserSession
     * raises ClassCastException.
     */
    HYACSUserSession mUserSession;

    /**
     * XML snapshot of the look-and-feel object as of construction or the last onApply; onCancel
     * parses it to undo edits. It stays null if the constructor fails before the snapshot is
     * taken.
     */
    String mPreservedLNF = null;

    HYAUserProps mProperties = null;

    /**
     * Static, so shared by all panels. When false, setFields disables the matching checkbox; for
     * tabs, menu and toolbar it also forces the box unchecked, while status bar and info panel
     * keep showing the stored value.
     */
    public static boolean mShowMainToolBar = true;
    public static boolean mShowMenuBar = true;
    public static boolean mShowTabBar = true;
    public static boolean mShowStatusBar = true;
    public static boolean mShowToggleInfoPanel = true;

    public HYAUILookNFeel(Object a_userSession,HYAUserProps props)
    {
        // Called outside the try block, so a failed cast escapes the constructor instead of being
        // logged.
        setContent(a_userSession);

        mProperties = props;

        try
        {
            // Order matters: jbInit attaches the item listeners before setFields selects boxes,
            // and the snapshot is taken only after the fields reflect the stored settings. Any
            // exception is only logged, leaving the panel partly built.
            jbInit();

            setFields();

            // store preserved xml.
            mPreservedLNF = ((HYAXMLBase)
                mProperties.getUserSettings().getLookAndFeel()).
            objectToXMLString();

        } catch(Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    /**
     * Arranges three titled sections: new-report options to the north, the wallpaper button and
     * preview in the center, and the show/hide checkboxes to the south. Each checkbox registers
     * this panel as its item listener so toggling it marks the panel dirty.
     */
    void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());

        this.setBorder(BorderFactory.createTitledBorder(
            res.getString("Look_and_FeelBorderTitle")));

        newReportsPanel.setBorder(BorderFactory.createTitledBorder(
            res.getString("New_ReportsBorderTitle")));
        newReportsPanel.setLayout(gridBagLayout3);

        showHidePanel.setBorder(BorderFactory.createTitledBorder(
            res.getString("DisplayBorderTitle")));
        showHidePanel.setLayout(gridBagLayout5);

        desktopPanel.setBorder(BorderFactory.createTitledBorder(
            res.getString("DesktopBorderTitle")));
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

        // gif image setup.
        pnlImage.setBorder(BorderFactory.createTitledBorder(""));

        // The button takes its text from the action's name, so no setText is needed here.
        wallpaperBtn.setAction(new ImageChooserAction(this));

        this.add(desktopPanel, BorderLayout.CENTER);
        // The button is pinned to the top of column 0 with large bottom and right insets. The
        // image panel in column 1 gets all extra space (weights 1.0, fill BOTH) and is padded to
        // at least 250 by 170 beyond its own minimum.
        desktopPanel.add(wallpaperBtn, new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE,
            new Insets(5, 5, 100, 40), 0, 0));
        desktopPanel.add(pnlImage, new GridBagConstraints(
            1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 20, 5, 5), 250, 170));
        this.add(showHidePanel,  BorderLayout.SOUTH);
        // Each checkbox sits alone on rows gridy 0 to 7, anchored west and unfilled, with its own
        // ipadx padding; the last row carries a 13-pixel bottom inset.
        showHidePanel.add(repTabsCbx,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 271, 0));
        showHidePanel.add(mainMenuCbx,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 280, 0));
        showHidePanel.add(mainToolbarCbx,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 268, 0));
        showHidePanel.add(mainToolbarTxtCbx, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 205, 0));
        showHidePanel.add(filterPanelCbx,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 277, 0));
        showHidePanel.add(infoPanelCbx,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 284, 0));
        showHidePanel.add(statusBarCbx,      new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 282, 0));
        showHidePanel.add(mulitPageCbx,      new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 13, 5), 217, 0));
        this.add(newReportsPanel, BorderLayout.NORTH);
         newReportsPanel.add(useCubeNavCbx,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 4, 23), 200, 0));

        newReportsPanel.setName("name_newReportsPanel");
        showHidePanel.setName("name_showHidePanel");
        desktopPanel.setName("name_desktopPanel");
        infoPanelCbx.setName("name_infoPanelCbx");
        filterPanelCbx.setName("name_filterPanelCbx");
        mainToolbarTxtCbx.setName("name_mainToolbarTxtCbx");
        mainToolbarCbx.setName("name_mainToolbarCbx");
        mainMenuCbx.setName("name_mainMenuCbx");
        repTabsCbx.setName("name_repTabsCbx");
        useCubeNavCbx.setName("name_useCubeNavCbx");
        mulitPageCbx.setName("name_mulitPageCbx");
        statusBarCbx.setName("name_statusBarCbx");
        pnlImage.setName("name_pnlImage");
        wallpaperBtn.setName("name_wallpaperBtn");

    }

    /*
     * load fields from the look and feel settings
     */
    public void setFields()
    {
        // Reads the live object from the user settings, so the checkboxes show whatever that
        // object currently holds.
        HYALookAndFeel lnf =
            mProperties.getUserSettings().getLookAndFeel();

        // Because listeners are already attached, each setSelected here that changes a box's state
        // fires itemStateChanged and sets dirty; the setDirty(false) at the end of this method
        // undoes that and must stay last.
        useCubeNavCbx.setSelected(lnf.getUseCubeNavOnNew());

        // show the selected wallpaper image.
        if (lnf.isWallPaperImaged())
        {
            // Both icon and display mode come from the stored image; in the else branch only the
            // mode is reset, so a previously shown icon remains in the preview panel.
            pnlImage.setImageIcon(
                lnf.getImage().getImageIcon());
            pnlImage.setBackgroundMode(
                lnf.getImage().getBackgroundMode());
        }
        else
        {
            // BACKGROUND_NONE is used here when no wallpaper image is set, matching the style option 0 the
            // chooser uses to clear the image.
            pnlImage.setBackgroundMode(HYAImage.BACKGROUND_NONE);
        }

        // With mShowTabBar false, the box shows unchecked and disabled even if tabs are stored as
        // on; getFields skips disabled boxes, so the stored true survives a round trip. The same
        // holds for the menu and toolbar boxes.
        repTabsCbx.setSelected(lnf.getReportTabs() && mShowTabBar);
        repTabsCbx.setEnabled(mShowTabBar);

        mainMenuCbx.setSelected(lnf.getMainMenu() && mShowMenuBar);
        mainMenuCbx.setEnabled(mShowMenuBar);

        mainToolbarCbx.setSelected(lnf.getMainToolbar() && mShowMainToolBar);
        mainToolbarCbx.setEnabled(mShowMainToolBar);

        // These two boxes are only disabled, never forced unchecked, and getFields writes them
        // back unconditionally, so a disabled box returns its original stored value.
        statusBarCbx.setSelected(lnf.getStatusBar());
        statusBarCbx.setEnabled(mShowStatusBar);

        infoPanelCbx.setSelected(lnf.getInfoPanel());
        infoPanelCbx.setEnabled(mShowToggleInfoPanel);

        mainToolbarTxtCbx.setSelected(lnf.getMainToolbarTextLabels());

        filterPanelCbx.setSelected(lnf.getFilterPanel());

        mulitPageCbx.setSelected(lnf.getMultiPageDropDown());

        // dont forget this at last.
        setDirty(false);
    }

    /*
     * store fields into the look and feel settings
     */
    public void getFields()
    {
        // Writes into the same live object that setFields read; the menu, tabs and toolbar
        // settings are written only when their checkbox is enabled.
        HYALookAndFeel lnf =
            mProperties.getUserSettings().getLookAndFeel();

        lnf.setUseCubeNavOnNew(useCubeNavCbx.isSelected());

        if (repTabsCbx.isEnabled())
          lnf.setReportTabs(repTabsCbx.isSelected());

        if (mainMenuCbx.isEnabled())
          lnf.setMainMenu(mainMenuCbx.isSelected());

        if (mainToolbarCbx.isEnabled())
          lnf.setMainToolbar(mainToolbarCbx.isSelected());

        lnf.setFilterPanel(filterPanelCbx.isSelected());

        lnf.setInfoPanel(infoPanelCbx.isSelected());

        lnf.setStatusBar(statusBarCbx.isSelected());
        lnf.setMultiPageDropDown(mulitPageCbx.isSelected());
        lnf.setMainToolbarTextLabels(mainToolbarTxtCbx.isSelected());

        // dont forget this at last.
        setDirty(false);
    }

    public Object getContent()
    {
        return mUserSession;
    }
    public void setContent(Object a_session)
    {
        mUserSession= (HYACSUserSession)a_session;
    }

    /*
     * set dirty when user click any change
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Fires for programmatic setSelected calls as well as user clicks, which is why setFields
        // and getFields reset dirty afterwards.
        setDirty(true);
    }

    /*
     * After properties dialog close, apply change
     */
    public boolean onOK()
    {
        // Applies only pending changes. Since getFields ends with setDirty(false), a completed
        // apply leaves the panel clean and onOK returns true; it returns false only if the panel
        // is still dirty afterwards.
        if (isDirty())
            onApply();

        if (!isDirty()) // no problem on Apply.
            return true;

        return false;
    }

    /*
     * Apply change and preserve the new settings
     */
    public void onApply()
    {
        // The snapshot is retaken after writing, so a later cancel reverts to this applied state,
        // not the state at construction.
        if(isDirty())
        {
            getFields();

            // preserve xml.
            mPreservedLNF = ((HYAXMLBase)
                mProperties.getUserSettings().getLookAndFeel()).
            objectToXMLString();
        }
    }

    /*
     * After properties dialog close, undo change
     */
    public void onCancel()
    {
        // Does nothing when the panel is clean. Wallpaper edits went straight into the live
        // object, so this restore is also what undoes them.
        if(isDirty())
        {
            // restore from fresh xml.
            HYALookAndFeel restoredLNF = new HYALookAndFeel();
            // The settings are replaced only if the snapshot parses. Otherwise the live object,
            // edits included, stays in place, and setFields reloads the checkboxes from it.
            if (((HYAXMLBase)restoredLNF).objectFromXML(mPreservedLNF))
            {
                mProperties.getUserSettings().setLookAndFeel(
                    restoredLNF);
            }

            // Reloads the checkboxes from the restored object and clears dirty as its last step.
            setFields();
        }
    }

    // ===========================
    // inner class
    // ===========================
    public static class ImageChooserAction extends AbstractAction
    {
        /**
         * The panel whose look-and-feel settings, preview and dirty flag this action updates.
         */
        private final HYAUILookNFeel owner;

        public ImageChooserAction(HYAUILookNFeel panel)
        {
            // Reads the same bundle as the panel; the Select_Wallpaper_ string becomes the action
            // name and so the wallpaper button's text.
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeel").
                getString("Select_Wallpaper_"));
            owner= panel;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Changes are made on the live object, not on a copy, and stay there until onCancel
            // restores the snapshot.
            HYALookAndFeel lnf =
                owner.mProperties.getUserSettings().getLookAndFeel();

            // open the graphic chooser dialog from the dialog factory.

            ImageIcon ico= null;
            // With no stored image, the chooser opens with no icon and mode 0, the same style
            // option that clears the wallpaper below.
            int mode = 0;

            // retrieve image icon and stored mode
            // from lnf object.
            if (lnf.getImage() != null)
            {
                ico = lnf.getImage().getImageIcon();
                mode = lnf.getImage().getBackgroundMode();
            }

            HYAGenericAppDialog dlg =
                HYADialogFactory.MakeLoadGraphic(null,ico,mode);
            // The result is checked only after show returns; an unsuccessful dialog leaves the
            // settings and preview unchanged.
            dlg.show();

            if (dlg.wasSuccessful())
            {
                // clear for default or not.
                if (((HYALoadGraphicPanel)(dlg.getContentPanel())).getStyleOption() == 0)
                {
                    lnf.setImage(null);
                    owner.pnlImage.setBackgroundMode(HYAImage.BACKGROUND_NONE);
                }
                else
                {
                    // A null file means the user picked only a new style, so the existing image
                    // keeps its icon and only its mode is updated.
                    if (((HYALoadGraphicPanel)(dlg.getContentPanel())).getFile() == null)
                    {
                        // there has been a change only to the mode of the wallpaper
                        lnf.setImageMode(((HYALoadGraphicPanel)(dlg.getContentPanel())).getStyleOption());
                        owner.pnlImage.setBackgroundMode(
                            lnf.getImage().getBackgroundMode());
                    }
                    else
                    {
                        // A new file builds a fresh image object holding the file and the chosen
                        // style, replaces the stored image, and shows the file in the preview with
                        // that mode.
                        HYApImage temp = new HYApImage();
                        temp.setImageIcon(((HYALoadGraphicPanel)(dlg.getContentPanel())).getFile());
                        temp.setBackgroundMode((((HYALoadGraphicPanel)(dlg.getContentPanel())).getStyleOption()));
                        lnf.setImage(temp);
                        owner.pnlImage.setImageIcon(((HYALoadGraphicPanel)(dlg.getContentPanel())).getFile());
                        owner.pnlImage.setBackgroundMode(
                            lnf.getImage().getBackgroundMode());
                    }
                }
                // Marks the panel dirty so onApply snapshots the change and onCancel restores from
                // the earlier snapshot.
                owner.setDirty(true);
            }
            // else cancel no gif image selection.
            dlg.dispose();
        }
    }
}
