package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Manages the look and feel settings for the application.
 */
public class HYALookAndFeel extends HYAXMLBase implements IHYAXMLTranslator {

    /**
     * Hold the object's name in the xml.
     */
    protected static final String OBJECTNAME = "LookAndFeel";
    /**
     * XML tag for Use cube navigation on new.
     */
    protected static final String XMLTAG_USECUBENAVONNEW = "useCubeNavOnNew";
    /**
     * XML tag for wall paper.
     */
    protected static final String XMLTAG_WALLPAPER = "wallpaper";
    /**
     * XML tag for the main image.
     */
    protected static final String XMLTAG_IMAGE = "image";
    /**
     * XML tag for decodifing.
     */
    protected static final String XMLTAG_NATIVEENCODE = "encode";
    /**
     * XML tag for the Wallpaper mode.
     */
    protected static final String XMLTAG_WALLPAPERMODE = "wallpaperMode";
    /**
     * XML tag for the report tabs.
     */
    protected static final String XMLTAG_REPORTTABS = "reportTabs";
    /**
     * XML tag for the main menu.
     */
    protected static final String XMLTAG_MAINMENU = "mainMenu";
    /**
     * XML tag for the main toolbar.
     */
    protected static final String XMLTAG_MAINTOOLBAR = "mainToolbar";
    /**
     * XML tag for the main toolbar text lables.
     */
    protected static final String XMLTAG_MAINTOOLBARTEXTLABELS = "mainToolbarTextLabels";
    /**
     * XML tag for the filter panel.
     */
    protected static final String XMLTAG_FILTERPANEL = "filterPanel";
    /**
     * XML tag for the info panel.
     */
    protected static final String XMLTAG_INFOPANEL = "infoPanel";
    /**
     * XML tag for the status bar.
     */
    protected static final String XMLTAG_STATUSBAR = "statusBar";
    /**
     * XML tag for the multipage drop down.
     */
    protected static final String XMLTAG_MULTIPAGEDROPDOWN = "MultiPageDropDown";
    /**
     * Use the cube navigator when creating a new report.
     */
    protected boolean useCubeNavOnNew = true;
    /**
     * Use report tabs.
     */
    protected boolean reportTabs = true;
    /**
     * Use the main menu.
     */
    protected boolean mainMenu = true;
    /**
     * Show the main toolbar.
     */
    protected boolean mainToolbar = true;
    /**
     * Show main toolbar text labels.
     */
    protected boolean mainToolbarTextLabels = true;
    /**
     * Show filter panel in cube models.
     */
    protected boolean filterPanel = false;
    /**
     * Show the info panel.
     */
    protected boolean infoPanel = false;
    /**
     * Show the status bar.
     */
    protected boolean statusBar = true;
    /**
     * Show the multi page drop down.
     */
    protected boolean multiPageDropDown = false;
    /**
     * Background image information. If null, no image is displayed.
     */
    protected com.brinera.analyzer.gui.HYAImage image;
    /**
     * Help variable. Holds the image information and is used on objectToXML.
     */
    protected String mImageString = null;
    /**
     * Help variable. Determines if we must decode the image when reading from the object's
     * XML.
     */
    protected boolean mNativeEncode = true;
    /**
     * Help variable. Determines the image mode when reading/writing i from/to the object's
     * XML. Zero means no image.
     */
    protected int mImageMode = 0;

    /**
     * Class constructor.
     * @param xmlClassName Name of the parser.
     */
    public HYALookAndFeel(String xmlClassName) {
        // Registers this object under the "LookAndFeel" name with the given parser class.
        super(OBJECTNAME);
    }

    /**
     * Sets Use cube navigation on new.
     */
    public void setUseCubeNavOnNew(boolean useCubeNavOnNew) {
        this.useCubeNavOnNew = useCubeNavOnNew;
    }

    /**
     * Sets report tabs on.
     */
    public void setReportTabs(boolean reportTabs) {
        this.reportTabs = reportTabs;
    }

    /**
     * Sets main menu.
     */
    public void setMainMenu(boolean mainMenu) {
        this.mainMenu = mainMenu;
    }

    /**
     * Sets the main toolbar.
     */
    public void setMainToolbar(boolean mainToolbar) {
        this.mainToolbar = mainToolbar;
    }

    /**
     * sets the main toolbar text labels.
     */
    public void setMainToolbarTextLabels(boolean mainToolbarTextLabels) {
        this.mainToolbarTextLabels = mainToolbarTextLabels;
    }

    /**
     * Sets the filter panel.
     */
    public void setFilterPanel(boolean filterPanel) {
        this.filterPanel = filterPanel;
    }

    /**
     * sets the info panel.
     */
    public void setInfoPanel(boolean infoPanel) {
        this.infoPanel = infoPanel;
    }

    /**
     * Sets the status bar.
     */
    public void setStatusBar(boolean statusBar) {
        this.statusBar = statusBar;
    }

    /**
     * Sets the multi page drop down.
     */
    public void setMultiPageDropDown(boolean multiPageDropDown) {
        this.multiPageDropDown = multiPageDropDown;
    }

    /**
     * Return the status of cube nav on new report.
     */
    public boolean getUseCubeNavOnNew() {
        return this.useCubeNavOnNew;
    }

    /**
     * Set the image mode.
     * @param mode Image mode.
     */
    public void setImageMode(int mode) {
        // The mode is kept in the cached field for XML output and also pushed to the image, if the
        // image has already been created.
        this.mImageMode = mode;
        if (this.image != null) {
            this.image.setBackgroundMode(mode);
        }
    }

    /**
     * Returns the HYAImage that is used in wall paper.
     */
    public com.brinera.analyzer.gui.HYAImage getImage() {
        // Builds the image lazily from the cached fields read from XML. Encoding is set before the
        // string, and updateImage() runs only once the string is in place. The mode is applied
        // last.
        if (this.image == null) {
            this.image = new com.brinera.analyzer.gui.HYAImage();
            this.image.setNativeEncoding(this.mNativeEncode);
            this.image.setImageIconString(this.mImageString);
            this.image.updateImage();
            this.image.setBackgroundMode(this.mImageMode);
        }
        return this.image;
    }

    /**
     * Set the wall pager image.
     * @param newImage New image.
     */
    public void setImage(com.brinera.analyzer.gui.HYAImage newImage) {
        // The cached fields are kept in step with the image so that objectToXMLNode() writes the
        // current image. Passing null resets to no image: null string, no native encoding, mode 0.
        this.image = newImage;
        if (image != null) {
            this.mImageString = this.image.getImageIconString();
            this.mNativeEncode = this.image.isNativeEncoding();
            this.mImageMode = this.image.getBackgroundMode();
        } else {
            this.mImageString = null;
            this.mNativeEncode = false;
            this.mImageMode = 0;
        }

    }

    /**
     * Determines if we have a wallpaper image to display.
     * @return If we have an image to display.
     */
    public boolean isWallPaperImaged() {
        // Depends only on the mode. The image string may still be null while the mode is nonzero.
        return this.mImageMode != 0;
    }

    /**
     * Get the status of report tabs.
     */
    public boolean getReportTabs() {
        return reportTabs;
    }

    /**
     * Get the status of main menu.
     */
    public boolean getMainMenu() {
        return mainMenu;
    }

    /**
     * Get the status of main toolbar.
     */
    public boolean getMainToolbar() {
        return mainToolbar;
    }

    /**
     * Get the status of text labels on the main toolbar.
     */
    public boolean getMainToolbarTextLabels() {
        return mainToolbarTextLabels;
    }

    /**
     * Get the status of the filter panel on cube model.
     */
    public boolean getFilterPanel() {
        return filterPanel;
    }

    /**
     * Get the status of the info panel on cube model.
     */
    public boolean getInfoPanel() {
        return infoPanel;
    }

    /**
     * Get the status of the status bar.
     */
    public boolean getStatusBar() {
        return statusBar;
    }

    /**
     * Get the status of the multi page drop down.
     */
    public boolean getMultiPageDropDown() {
        return multiPageDropDown;
    }

    /**
     * {@inheritDoc IHYAXMLTranslator.objectFromXML}
     */
    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        Boolean bln = Boolean.FALSE;
        xmlNode = this.findXMLNode(xmlNode);
        if (xmlNode == null) {
            return Boolean.FALSE;
        }
        if (super.objectFromXML(xmlNode)) {
            bln = Boolean.TRUE;

            this.setUseCubeNavOnNew(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_USECUBENAVONNEW, true));
            // A missing tag reads as false here, although a fresh instance starts with true.
            this.setReportTabs(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_REPORTTABS, false));
            this.setMainMenu(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_MAINMENU, true));
            this.setMainToolbar(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_MAINTOOLBAR, true));
            this.setMainToolbarTextLabels(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_MAINTOOLBARTEXTLABELS, true));
            this.setInfoPanel(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_INFOPANEL, false));
            this.setFilterPanel(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_FILTERPANEL, false));
            this.setStatusBar(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_STATUSBAR, true));
            this.setMultiPageDropDown(xmlNode.getPropertyBool(HYALookAndFeel.XMLTAG_MULTIPAGEDROPDOWN, false));

            // Read the image.
            this.setImage(null);
            IHYAXMLNodeGen imageNode = xmlNode.getChild(HYALookAndFeel.XMLTAG_WALLPAPER);
            if (imageNode != null) {
                // A missing tag reads as false here, although the field starts as true.
                this.mNativeEncode = imageNode.getPropertyBool(HYALookAndFeel.XMLTAG_NATIVEENCODE, false);
                this.mImageString = imageNode.getPropertyString(HYALookAndFeel.XMLTAG_IMAGE, null);
                this.mImageMode = imageNode.getPropertyInt(HYALookAndFeel.XMLTAG_WALLPAPERMODE,
                        0);
            }

        }
        return bln;
    }

    /**
     * {@inheritDoc IHYAXMLTranslator.objectToXMLNode) }.
     */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        xmlNode = super.objectToXMLNode(xmlNode);

        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_USECUBENAVONNEW, this.useCubeNavOnNew);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_REPORTTABS, this.reportTabs);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_MAINMENU, this.mainMenu);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_MAINTOOLBAR, this.mainToolbar);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_MAINTOOLBARTEXTLABELS, this.mainToolbarTextLabels);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_INFOPANEL, this.infoPanel);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_FILTERPANEL, this.filterPanel);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_STATUSBAR, this.statusBar);
        xmlNode.createPropertyBool(HYALookAndFeel.XMLTAG_MULTIPAGEDROPDOWN, this.multiPageDropDown);

        // Write the image.
        if (this.mImageMode != 0) {
            IHYAXMLNodeGen imageNode = xmlNode.createChild(HYALookAndFeel.XMLTAG_WALLPAPER);
            imageNode.createPropertyBool(HYALookAndFeel.XMLTAG_NATIVEENCODE, this.mNativeEncode);
            imageNode.createPropertyString(HYALookAndFeel.XMLTAG_IMAGE, this.mImageString);
            imageNode.createPropertyInt(HYALookAndFeel.XMLTAG_WALLPAPERMODE, this.mImageMode);
        }
        return xmlNode;
    }
}
