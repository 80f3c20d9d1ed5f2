/*
 * A Swing panel for choosing a background image, how it is laid out and, optionally, a background
 * colour. The panel shows a fixed-size preview and a group of style radio buttons. Style codes 0
 * (none), 1 (Center), 3 (Tile), 4 (Stretch) and 5 (TopLeft) pass between the buttons, the
 * preview's background mode and getStyleOption. The nested Load, Clear and SelectColor actions
 * change the panel's fields directly. Callers read the results through getImage, getStyleOption,
 * getBGColor and getFile.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAFileFilter;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class HYALoadGraphicPanel extends HYAAbstractDlgPanel  implements ItemListener {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel");
    
    // 1.5 MB
    public static long MAX_IMAGE_SIZE = 1572864L;
    
    /**
     * Last style code computed; getStyleOption overwrites it on every call.
     */
    protected int mStyle = 0;
    protected String mPath = "";
    /**
     * Image the caller gets back. Rescaling replaces only the preview's icon, so this keeps the
     * unscaled icon.
     */
    protected ImageIcon mImage = null;    
    HYAImagePanel pnlPreview = new HYAImagePanel();
    JPanel pnlStyle = new JPanel();
    JRadioButton rdCenter = new JRadioButton();
    JRadioButton rdStretch = new JRadioButton();
    JRadioButton rdTile = new JRadioButton();
    JRadioButton rdTopLeft = new JRadioButton();
    ButtonGroup rdGroup = new ButtonGroup();
    JButton btnLoad = new JButton();
    JButton btnClear = new JButton();
    JButton btnSelectColor = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * A non-null value at construction adds the colour button to the layout; SelectColorAction
     * updates it later.
     */
    Color mBGColor = null;
    /**
     * Parent component for the colour chooser and error dialogs the actions open. It is assigned
     * after jbInit, and the actions read it only when they run.
     */
    HYAAbstractDlgPanel self;

    public HYALoadGraphicPanel() {
        this(null, 0, null);
    }

    public HYALoadGraphicPanel(Object image, int style) {
        this(image, style, null);
    }
    
    /**
     * image must be an ImageIcon or null, or the cast throws. A failure inside jbInit is logged
     * and swallowed, which leaves the panel partly built.
     */
    public HYALoadGraphicPanel(Object image, int style, Color bgColor) {
        pnlPreview.setImagePersistable(false);
        mStyle = style;
        mImage = (ImageIcon)image;
        mBGColor = bgColor;
        try {
            jbInit();
        }
        catch (Exception ex) {
            HYAUtil.DebugExceptionOut(ex);
        }
        self = this;
    }
    
    void jbInit() throws Exception {
        pnlPreview.setImagePersistable(false);
        pnlPreview.setBorder(BorderFactory.createEtchedBorder());
        if(mBGColor != null){
            pnlPreview.setBackground(mBGColor);
        }
        this.setLayout(gridBagLayout1);
        pnlStyle.setBorder(BorderFactory.createTitledBorder(res.getString("StyleBorderText")));
        pnlStyle.setLayout(gridBagLayout2);
        rdCenter.setText(res.getString("CenterRdText"));
        rdStretch.setText(res.getString("StretchRdText"));
        rdTile.setText(res.getString("TileRdText"));
        rdTopLeft.setText(res.getString("TopLeftRdText"));
        rdGroup.add(rdCenter);
        rdGroup.add(rdStretch);
        rdGroup.add(rdTile);
        rdGroup.add(rdTopLeft);
        // Listeners are attached before setStyleOption below, so its setSelected call already
        // fires itemStateChanged.
        rdCenter.addItemListener(this);
        rdStretch.addItemListener(this);
        rdTile.addItemListener(this);
        rdTopLeft.addItemListener(this);
        
        // With an image, the preview gets the requested style and then a copy shrunk to the
        // preview width if needed. Without one, Center is selected; in that case itemStateChanged
        // sees a null mImage and sets mode 0, and setStyleOption then sets mode 1.
        if (mImage != null) {
            setStyleOption(mStyle);    
            setImage(mImage);
            if ((pnlPreview.getBackgroundMode() != 0) && (pnlPreview.getImageIcon() != null))
                pnlPreview.setImageIcon(getScaledImage());
        }
        else setStyleOption(1);
    
        HYAGUIUtil.setAction(btnSelectColor, new SelectColorAction(this));
        HYAGUIUtil.setAction(btnLoad, new LoadAction(this));
        HYAGUIUtil.setAction(btnClear, new ClearAction(this));
        // Fixes the preview at 200x125; getScaledImage targets the same 200-pixel width.
        pnlPreview.setPreferredSize(new Dimension(200, 125));
        pnlPreview.setMaximumSize(new Dimension(200, 125));
        pnlPreview.setMinimumSize(new Dimension(200, 125));
        add(pnlStyle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 10, 0));
        pnlStyle.add(rdCenter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 11, 0, 10), 5, 0));
        pnlStyle.add(rdStretch, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 0, 10), 5, 0));
        pnlStyle.add(rdTile, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 0, 10), 5, 0));
        pnlStyle.add(rdTopLeft, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 7, 10), 5, 0));
            
        // The colour button takes row 1 and pushes Load and Clear to rows 2 and 3. The top inset
        // is 80 instead of 100 so the extra button fits.
        if(mBGColor != null){
            add(btnSelectColor, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(80, 5, 0, 5), 10, 0));
            add(btnLoad, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 10, 0));
            add(btnClear, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 10, 0));
        }
        else{
            add(btnLoad, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(100, 5, 0, 5), 10, 0));
            add(btnClear, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 10, 0));
        }
        
        // The preview spans rows 0 to 3 of column 0 and takes all extra space; column 1 holds the
        // style box and buttons.
        add(pnlPreview, new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 100, 100));
    }

    public void setStyleOption(int style) {
        // Once TopLeft is hidden (removeTopLeft or removeStyles), every requested style becomes
        // Center. Unknown codes also fall back to Center but pass their raw value to the preview.
        if (!rdTopLeft.isVisible()) {
            style = 1;
        }
        switch (style) {
            case 1: 
                rdCenter.setSelected(true);
                break;
            case 3:
                rdTile.setSelected(true);
                break;
            case 4:
                rdStretch.setSelected(true);    
                break;
            case 5:
                rdTopLeft.setSelected(true);
                break;
            default:
                rdCenter.setSelected(true);
                break;
        }
        pnlPreview.setBackgroundMode(style);
    }
    
    /**
     * For Center, Tile and TopLeft, an image wider than 200 is scaled to width 200 and keeps its
     * aspect ratio. For example, 400x300 gives h = (int)(300 * 0.5) = 150. Stretch, or a width of
     * 200 or less, returns the image unchanged. The preview must already hold an icon.
     */
    public Image getScaledImage() {
        if ( ((pnlPreview.getBackgroundMode() == 3) || (pnlPreview.getBackgroundMode() == 1)
                || (pnlPreview.getBackgroundMode() == 5)) && (pnlPreview.getImageIcon().getIconWidth() > 200)) {
            int h = (int)(pnlPreview.getImageIcon().getIconHeight() * ((float)200 / pnlPreview.getImageIcon().getIconWidth()));
            return pnlPreview.getImageIcon().getImage().getScaledInstance(200, h, Image.SCALE_AREA_AVERAGING);
        }
        else {
            return pnlPreview.getImageIcon().getImage();
        }
    }

    /**
     * Removing the button from the group as well as hiding it means it no longer takes part in the
     * group's single selection.
     */
    public void removeTopLeft() {
        rdTopLeft.setVisible(false);
        rdGroup.remove(rdTopLeft);
    }
    
    public void removeStyles() {
        rdTopLeft.setVisible(false);
        rdCenter.setVisible(false);
        rdStretch.setVisible(false);
        rdTile.setVisible(false);
        pnlStyle.setVisible(false);
    }

    /**
     * The checks run in code order, so if more than one button were selected the last match would
     * win. Any missing image forces 0, whatever button is selected.
     */
    public int getStyleOption() {
        mStyle = 0;
        if (rdCenter.isSelected())
            mStyle = 1;
        if (rdTile.isSelected())
            mStyle = 3;
        if (rdStretch.isSelected())
            mStyle = 4;
        if (rdTopLeft.isSelected())
            mStyle = 5;
        if (mImage == null)
            mStyle = 0;
        return mStyle;
    }

    public ImageIcon getImage(){
        return mImage;
    }
    
    public Color getBGColor(){
        return mBGColor;
    }
    
    public void setImage(ImageIcon img){
        mImage = img;
        pnlPreview.setImageIcon(mImage);
    }

    /**
     * Leaves the preview's icon in place but sets mode 0. Because mImage is now null, later
     * getStyleOption calls return 0 until an image is loaded again.
     */
    public void clearImage() {
        mImage = null;
        pnlPreview.setBackgroundMode(0);
    }
    
    public boolean onOK() {
        return true;    
    }

    public void onCancel() {
    }
    
    /**
     * Returns a fresh placeholder; the chosen values come from the getters.
     */
    public Object getContent() {
        return new Object();    
    }
    
    public void setContent(Object dataValue) {
    }

    /**
     * Runs for both the deselect and select events of a change. Each call recomputes the mode from
     * the buttons and rescales whatever icon the preview currently holds.
     */
    public void itemStateChanged(ItemEvent e) {
        pnlPreview.setBackgroundMode(getStyleOption());
        if (getFile() != null);
        if ((pnlPreview.getBackgroundMode() != 0) && (pnlPreview.getImageIcon() != null))
            pnlPreview.setImageIcon(getScaledImage());
    }

    /**
     * Set only by LoadAction after a file passes the type and size checks; clearImage does not
     * reset it.
     */
    private File file;
    
    public void setFile(File newFile) {
        file = newFile;
    }
    
    public File getFile() {
        return file;
    }

    public static class SelectColorAction extends AbstractAction {
        private final HYALoadGraphicPanel panel;

        public SelectColorAction(HYALoadGraphicPanel panel) {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel").getString("SelectColor"));
            this.panel = panel;
        }

        /**
         * The dialog opens on the current colour. A null result (the chooser cancelled) leaves
         * colour and preview unchanged.
         */
        public void actionPerformed(ActionEvent e) {
            JColorChooser pickColor = new JColorChooser();
            Color userColor =
                JColorChooser.showDialog(panel.self, panel.res.getString("SelectColor"), panel.mBGColor);

            if (userColor != null) {
                panel.mBGColor = userColor;
                panel.pnlPreview.setBackground(panel.mBGColor);
            }
        }
    }

    public static class LoadAction extends AbstractAction {
        private final HYALoadGraphicPanel panel;

        public LoadAction(HYALoadGraphicPanel panel) {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel").getString("LoadText"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            JFileChooser backgroundChooser = new JFileChooser();
            backgroundChooser.setFileFilter(new HYAFileFilter(new String[] { "gif", "jpg" },
                panel.res.getString("Image_FilesDialog_Title")));
            int result = backgroundChooser.showOpenDialog(panel);
            boolean success = result == JFileChooser.APPROVE_OPTION;
            if (success) {
                // Checks the filter again, because a typed file name can bypass the chooser's
                // filter. The size check below runs even when this fails, so an oversized file of
                // the wrong type reports the size error.
                success = backgroundChooser.getFileFilter().accept(backgroundChooser.getSelectedFile());
                if (backgroundChooser.getSelectedFile().length() > MAX_IMAGE_SIZE) {
                    JOptionPane.showMessageDialog(panel, panel.res.getString("tooBig_errorMsg"), panel.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                if (success) {
                    try {
                        // The file is recorded before loading. If loading throws, the file stays
                        // set, the error dialog appears and the mode drops to 0, which skips
                        // rescaling.
                        panel.setFile(backgroundChooser.getSelectedFile());
                        panel.pnlPreview.setImageIcon(panel.getFile());
                        panel.mImage = panel.pnlPreview.getImageIcon();
                        panel.pnlPreview.setBackgroundMode(panel.getStyleOption());
                    }
                    catch (Exception ex) {
                        HYADialogFactory.showErrorDialog(null, panel.self, panel.res.getString("Invalid_fileErrorMsg"),
                          panel.res.getString("Invalid_File_TypeErrorDialog_title"));
                        panel.pnlPreview.setBackgroundMode(0);
                    }
                    if (panel.pnlPreview.getBackgroundMode() != 0) {
                        panel.pnlPreview.setImageIcon(panel.getScaledImage());
                    }
                }
                else {
                    HYADialogFactory.showErrorDialog(null, panel.self, panel.res.getString("Invalid_fileErrorMsg"),
                      panel.res.getString("Invalid_File_TypeErrorDialog_title"));
                }
            }
        }
    }

    public static class ClearAction extends AbstractAction {
        private final HYALoadGraphicPanel panel;

        public ClearAction(HYALoadGraphicPanel panel) {
            super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel").getString("ClearText"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.clearImage();
        }
    }
}
