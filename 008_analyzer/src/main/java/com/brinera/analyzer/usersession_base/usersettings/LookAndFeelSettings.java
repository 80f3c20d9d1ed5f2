/*
 * Holds on/off flags for the main window's parts (report tabs, menu, toolbar and its text labels,
 * filter and info panels, status bar, multi-page drop-down, cube navigation on new) and a
 * wallpaper image, and converts them to and from an XML node tagged "LookAndFeel". The wallpaper
 * is kept as three plain fields: image string, encode flag and mode. Only these fields are read
 * from and written to XML. getImage builds an HYApImage from them once and caches it. setImage
 * copies an image's values back into the fields, so the next objectToXMLNode writes that image.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class LookAndFeelSettings extends HYAXMLBase implements IHYAXMLTranslator {
    protected boolean useCubeNavOnNew = true;
    protected boolean reportTabs = true; // must be serialized
    protected boolean mainMenu = true; // must be serialized
    protected boolean mainToolbar = true; // must be serialized
    protected boolean mainToolbarTextLabels = true; // must be serialized
    protected boolean filterPanel = false; // must be serialized
    protected boolean infoPanel = false; // must be serialized
    protected boolean statusBar = true; // must be serialized
    protected boolean multiPageDropDown = false; // must be serialized

    /**
     * Cached image built by getImage from the three fields below; null until the first getImage
     * call, or after setImage(null).
     */
    protected HYApImage image;
    protected String mImageString = null;
    protected boolean mNativeEncode = true;
    /**
     * Mode 0 means no wallpaper: hasWallpaper tests it and objectToXMLNode writes the wallpaper
     * child only for a nonzero value.
     */
    protected int mImageMode = 0;

    public LookAndFeelSettings() {
        super("LookAndFeel");
    }

    public void setUseCubeNavOnNew(boolean b) {
        useCubeNavOnNew = b;
    }

    public void setReportTabs(boolean t) {
        reportTabs = t;
    }

    public void setMainMenu(boolean m) {
        mainMenu = m;
    }

    public void setMainToolbar(boolean m) {
        mainToolbar = m;
    }

    public void setMainToolbarTextLabels(boolean m) {
        mainToolbarTextLabels = m;
    }

    public void setFilterPanel(boolean f) {
        filterPanel = f;
    }

    public void setInfoPanel(boolean i) {
        infoPanel = i;
    }

    public void setStatusBar(boolean s) {
        statusBar = s;
    }

    public void setMultiPageDropDown(boolean b) {
        multiPageDropDown = b;
    }

    public boolean isUseCubeNavOnNew() {
        return useCubeNavOnNew;
    }

    /**
     * Stores the mode and passes it to the cached image if one exists, so the live image and the
     * value that gets serialized stay equal.
     */
    public void setImageMode(int mode) {
        mImageMode = mode;
        if (image != null)
            image.setBackgroundMode(mode);
    }

    /**
     * Builds the image on the first call in this order: encode flag and icon string, then
     * loadImage, then background mode. Later calls return the same instance, so changes to
     * mImageString made after that, such as by objectFromXML, do not rebuild it.
     */
    public HYApImage getImage() {
        if (image == null) {
            image = new HYApImage();
            image.setNativeEncode(mNativeEncode);
            image.setImageIconString(mImageString);
            image.loadImage();
            image.setBackgroundMode(mImageMode);
        }
        return (image);
    }

    /**
     * Copies the image's string, encode flag and mode so that serialization reflects it; null
     * resets to no wallpaper with mode 0 and encode false, not the field default of true.
     */
    public void setImage(HYApImage i) {
        image = i;
        if (image != null) {
            mImageString = image.getImageIconString();
            mNativeEncode = image.isNativeEncode();
            mImageMode = image.getBackgroundMode();
        } else {
            mImageString = null;
            mNativeEncode = false;
            mImageMode = 0;
        }
    }

    /**
     * True for any nonzero mode, e.g. false right after setImage(null) sets the mode to 0.
     */
    public boolean hasWallpaper() {
        return (mImageMode != 0);
    }

    public boolean isReportTabs() {
        return (reportTabs);
    }

    public boolean isMainMenu() {
        return (mainMenu);
    }

    public boolean isMainToolbar() {
        return (mainToolbar);
    }

    public boolean isMainToolbarTextLabels() {
        return (mainToolbarTextLabels);
    }

    public boolean isFilterPanel() {
        return (filterPanel);
    }

    public boolean isInfoPanel() {
        return (infoPanel);
    }

    public boolean isStatusBar() {
        return (statusBar);
    }

    public boolean isMultiPageDropDown() {
        return (multiPageDropDown);
    }

    /**
     * Returns FALSE and changes nothing when findNode finds no node or the base class read fails.
     * A missing flag attribute takes the default given here; for reportTabs that is false,
     * although the field starts as true.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeGen) {
        Boolean success = Boolean.FALSE;

        nodeGen = findNode(nodeGen);
        if ((nodeGen != null) && super.objectFromXML(nodeGen)) {
            setUseCubeNavOnNew(nodeGen.getBoolean("useCubeNavOnNew", true));
            setReportTabs(nodeGen.getBoolean("reportTabs", false));
            setMainMenu(nodeGen.getBoolean("mainMenu", true));
            setMainToolbar(nodeGen.getBoolean("mainToolbar", true));
            setMainToolbarTextLabels(nodeGen.getBoolean("mainToolbarTextLabels", true));
            setInfoPanel(nodeGen.getBoolean("infoPanel", false));
            setFilterPanel(nodeGen.getBoolean("filterPanel", false));
            setStatusBar(nodeGen.getBoolean("statusBar", true));
            // The key is capitalized, "MultiPageDropDown", and must match the one written in
            // objectToXMLNode.
            setMultiPageDropDown(nodeGen.getBoolean("MultiPageDropDown", false));

            IHYAXMLNodeGen wallpaper = nodeGen.getChildNode("wallpaper");
            // Without a wallpaper child the three wallpaper fields keep their earlier values
            // rather than being reset.
            if (wallpaper != null) {
                mNativeEncode = wallpaper.getBoolean("encode", false);
                mImageString = wallpaper.getString("image", (String) null);
                mImageMode = wallpaper.getInt("wallpaperMode", 0);
            }
            success = Boolean.TRUE;
        }

        return (success);
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeGenerator) {
        nodeGenerator = super.objectToXMLNode(nodeGenerator);

        nodeGenerator.setBoolean("useCubeNavOnNew", (useCubeNavOnNew));
        nodeGenerator.setBoolean("reportTabs", (reportTabs));
        nodeGenerator.setBoolean("mainMenu", (mainMenu));
        nodeGenerator.setBoolean("mainToolbar", (mainToolbar));
        nodeGenerator.setBoolean("mainToolbarTextLabels", (mainToolbarTextLabels));
        nodeGenerator.setBoolean("infoPanel", (infoPanel));
        nodeGenerator.setBoolean("filterPanel", (filterPanel));
        nodeGenerator.setBoolean("statusBar", (statusBar));
        nodeGenerator.setBoolean("MultiPageDropDown", (multiPageDropDown));

        // A mode of 0 drops the image string and encode flag from the output, so after a save and
        // reload they come back only as whatever values the fields already held.
        if (mImageMode != 0) { // do we want the wallpaper tag?
            IHYAXMLNodeGen wallpaper = nodeGenerator.addChild("wallpaper");
            wallpaper.setBoolean("encode", (mNativeEncode));
            wallpaper.setString("image", mImageString);
            wallpaper.setInt("wallpaperMode", mImageMode);
        }

        return (nodeGenerator);
    }
}
