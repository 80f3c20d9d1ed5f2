package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Holds the user's startup option, optional startup and home page report ids, and the
 * desktop-as-home-page flag, and reads and writes them as XML.
 */
public class HYAGeneralUserSettings extends HYAXMLBase implements IHYAXMLTranslator {

    /**
     * Holds the object name inside the xml document parse.
     */
    public static final String OBJECTNAME = "GeneralUserSettings";
    /**
     * Sets the startup option in the xml document.
     */
    private static final String XMLTAG_STARTUPOPTION = "startupOption";
    /**
     * Sets if we will use desktop as the home page in the xml document.
     */
    private static final String XMLTAG_USEDESKTOP = "useDesktop";
    /**
     * ID of the Startup report in the xml document.
     */
    private static final String PARAMTAG_STARTUPREPORTID = "startupReportID";
    /**
     * Id of the Home Page report in the xml document.
     */
    private static final String PARAMTAG_HOMEPAGEREPORTID = "homePageReportID";

    /**
     * Constant. No startup option.
     */
    public static final int STARTUP_NONE = 0;
    /**
     * Constant for startup options. Use Home page.
     */
    public static final int STARTUP_HOMEPAGE = 1;
    /**
     * Constant for Startup options. Display report group.
     */
    public static final int STARTUP_REPORTGROUP = 2;
    /**
     * Constant for Startup options. Display a report.
     */
    public static final int STARTUP_REPORT = 3;
    /**
     * Constant for Startup options. Display the report manager.
     */
    public static final int STARTUP_REPORTMANAGER = 4;
    /**
     * Constant for Startup options. Display new report wizard.
     */
    public static final int STARTUP_NEWREPORT = 5;
    /**
     * Constant for the Startup options. Displays the Import report wizard.
     */
    public static final int STARTUP_IMPORTREPORT = 6;
    /**
     * Holds the startup option the user has set.
     */
    protected int mStartUpOption = HYAGeneralUserSettings.STARTUP_NONE;
    /**
     * Holds the starup report id for the specific user (if any).
     */
    protected com.brinera.analyzer.usersession_base.HYAReportID mStartupReportID = null;
    /**
     * Holds the id of the home page report.
     */
    protected com.brinera.analyzer.usersession_base.HYAReportID mHomePageReportID = null;
    /**
     * Determines if the desktop can be used as a home page.
     */
    protected boolean mUseDesktopAsHomePage = true;

    /**
     * Class constructor.
     * @param xmlClassName The class name.
     */
    public HYAGeneralUserSettings(String xmlClassName) {
        super(OBJECTNAME);
    }

    /**
     * Set the startup option.
     * @param option Startup option.
     */
    public void setStartUpOption(int option) {
        // No range check is made. Values outside STARTUP_NONE..STARTUP_IMPORTREPORT are stored and
        // written as given.
        this.mStartUpOption = option;
    }

    /**
     * Sets the startup report.
     * @param reportID Startup report id.
     */
    public void setStartupReportID(com.brinera.analyzer.usersession_base.HYAReportID reportID) {
        this.mStartupReportID = reportID;
    }

    /**
     * Sets the home page report id.
     * @param reportID Home page report id.
     */
    public void setHomePageReportID(com.brinera.analyzer.usersession_base.HYAReportID reportID) {
        this.mHomePageReportID = reportID;
    }

    /**
     * Sets if we can use desktop as the home page.
     * @param useDesktop Desktop can be used.
     */
    public void setUseDesktop(boolean useDesktop) {
        this.mUseDesktopAsHomePage = useDesktop;
    }

    /**
     * Returns the user's startup option.
     * @return Startup option.
     */
    public int getStartUpOption() {
        return this.mStartUpOption;
    }

    /**
     * Returns the id of the startup report.
     * @return Report id.
     */
    public com.brinera.analyzer.usersession_base.HYAReportID getStartupReportID() {
        return this.mStartupReportID;
    }

    /**
     * Returns the id of the home page report.
     * @return Home page report id.
     */
    public com.brinera.analyzer.usersession_base.HYAReportID getHomePageReportID() {
        return this.mHomePageReportID;
    }

    /**
     * Return the boolean value of using desktop as home page.
     * @return Use desktop as home page.
     */
    public boolean getUseDesktop() {
        return this.mUseDesktopAsHomePage;
    }

    /**
     * {@inheritdoc IHYAXMLTranslator.objectFromXML}
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        // If no matching node is found, this returns false and every field keeps its value.
        xmlNode = this.findXMLNode(xmlNode);
        if (xmlNode != null) {
            Boolean bln = super.objectFromXML(xmlNode);
            if (bln) {
                // Missing tags give STARTUP_NONE and true, the same values a new instance starts
                // with.
                this.setStartUpOption(xmlNode.getPropertyInt(XMLTAG_STARTUPOPTION, HYAGeneralUserSettings.STARTUP_NONE));
                this.setUseDesktop(xmlNode.getPropertyBool(XMLTAG_USEDESKTOP, true));
                // Both ids are cleared before reading, so an id from an earlier load or setter
                // does not survive when its child node is absent.
                this.mStartupReportID = null;
                this.mHomePageReportID = null;
                // Adquieres the startup report id.
                IHYAXMLNodeGen reportIDNode = xmlNode.getChild(PARAMTAG_STARTUPREPORTID);
                if (reportIDNode != null) {
                    this.mStartupReportID = new com.brinera.analyzer.usersession_base.HYAReportID();
                    // A report id that fails to parse is dropped, so the field is either a fully
                    // read id or null.
                    if (!this.mStartupReportID.objectFromXML(reportIDNode)) {
                        this.mStartupReportID = null;
                    }
                }
                // Adquieres the reportid of the home page.
                reportIDNode = xmlNode.getChild(PARAMTAG_HOMEPAGEREPORTID);
                if (reportIDNode != null) {
                    this.mHomePageReportID = new com.brinera.analyzer.usersession_base.HYAReportID();
                    if (!this.mHomePageReportID.objectFromXML(reportIDNode)) {
                        this.mHomePageReportID = null;
                    }
                }
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * {@inheritdoc IHYAXMLTranslator.objectToXMLNode}
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        xmlNode = super.objectToXMLNode(xmlNode);
        xmlNode.createPropertyInt(HYAGeneralUserSettings.XMLTAG_STARTUPOPTION, this.mStartUpOption);
        xmlNode.createPropertyBool(HYAGeneralUserSettings.XMLTAG_USEDESKTOP, this.mUseDesktopAsHomePage);
        // Saves the startup report ID.
        if (this.mStartupReportID != null) {
            IHYAXMLNodeGen reportIDNode = xmlNode.createChild(HYAGeneralUserSettings.PARAMTAG_STARTUPREPORTID);
            this.mStartupReportID.objectToXMLNode(reportIDNode);
        }
        // Saves the home page report id.
        if (this.mHomePageReportID != null) {
            IHYAXMLNodeGen reportIDNode = xmlNode.createChild(HYAGeneralUserSettings.PARAMTAG_HOMEPAGEREPORTID);
            this.mHomePageReportID.objectToXMLNode(reportIDNode);
        }
        return xmlNode;
    }
}
