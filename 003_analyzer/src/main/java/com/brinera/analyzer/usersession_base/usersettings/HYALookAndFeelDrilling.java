package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * This class formats all the look and feel settings for drilling down.
 */
public class HYALookAndFeelDrilling extends HYAXMLBase implements IHYAXMLTranslator {

    /**
     * XML object name.
     */
    public static final String OBJECTNAME = "LookAndFeelDrilling";
    // <editor-fold defaultstate="collapsed" desc=" OBJECT XML TAGS ">
    /**
     * XML tag for the drill method.
     */
    public static final String XMLTAG_DRILLMETHOD = "drillMethod";
    /**
     * XML tag for the page on link.
     */
    public static final String XMLTAG_PAGEONLINK = "pageOnLink";
    /**
     * XML tag for the filter on link.
     */
    public static final String XMLTAG_FILTERONLINK = "filterOnLink";
    /**
     * XML tag for expand drilling.
     */
    public static final String XMLTAG_EXPANDDRILLING = "expandDrilling";
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" CLASS VARIABLES ">
    /**
     * Drill method id.
     */
    protected int mDrillMethod = 1;
    /**
     * Keep page when drilling.
     */
    protected boolean mPageOnLink = false;
    /**
     * Keep filters when drilling.
     */
    protected boolean mFilterOnLink = false;
    /**
     * Expand dimensions when drilling.
     */
    protected boolean mExpandDrilling = true;
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" CLASS BUILDERS ">
    /**
     * Class constructor. This class can manage the look and feel settings for
     * drilling down.
     * @param xmlClassName XML class name.
     */
    public HYALookAndFeelDrilling(String xmlClassName) {
        // Registers this object under the "LookAndFeelDrilling" name with the given parser class.
        super(HYALookAndFeelDrilling.OBJECTNAME);
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" GLOBAL USE CLASS METHODS ">
    /**
     * Sets the drill method.
     * @param strDrillMethod  The drill method.
     */
    public void setDrillMethod(int strDrillMethod) {
        // No range check is made on the drill method id. The default is 1.
        this.mDrillMethod = strDrillMethod;
    }

    /**
     * Sets to remain on the same page when drilling.
     * @param pageOnLink Same page and drill.
     */
    public void setPageOnLink(boolean pageOnLink) {
        this.mPageOnLink = pageOnLink;
    }

    /**
     * Sets to remain filtered when drilling.
     * @param filterOnLink Filter on link (when drillin).
     */
    public void setFilterOnLink(boolean filterOnLink) {
        this.mFilterOnLink = filterOnLink;
    }

    /**
     * Sets to expand dimensions when drilling.
     * @param expandDrilling Expand on drill.
     */
    public void setExpandDrilling(boolean expandDrilling) {
        this.mExpandDrilling = expandDrilling;
    }

    /**
     * Return the id of the drill method.
     * @return Drill method.
     */
    public int getDrillMethod() {
        return this.mDrillMethod;
    }

    /**
     * Return the flag for maintaining the same page when drilling.
     * @return  Same page on drill.
     */
    public boolean getPageOnLink() {
        return this.mPageOnLink;
    }

    /**
     * Return the flag for maintaining filters when drilling.
     * @return  Filter on drill.
     */
    public boolean getFilterOnLink() {
        return this.mFilterOnLink;
    }

    /**
     * Return the flag for expanding dimensions when drilling.
     * @return  Expand on drill.
     */
    public boolean getExpandDrilling() {
        return this.mExpandDrilling;
    }
    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc=" IHYAXMLTranslator concret methods implementation ">

    /**
     *{@inheritdoc IHYAXMLTranslator.objectFromXML}
     */
    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        // If no matching node is found, this returns false and all four settings keep their
        // values.
        xmlNode = this.findXMLNode(xmlNode);
        if (xmlNode != null) {
            Boolean bln = super.objectFromXML(xmlNode);
            if (bln) {
                // Each default is the field's current value, so a missing tag keeps whatever was
                // set before rather than resetting. A fresh instance reads as 1, false, false,
                // true.
                this.mDrillMethod = xmlNode.getPropertyInt(XMLTAG_DRILLMETHOD, this.mDrillMethod);
                this.mPageOnLink = xmlNode.getPropertyBool(XMLTAG_PAGEONLINK, this.mPageOnLink);
                this.mFilterOnLink = xmlNode.getPropertyBool(XMLTAG_FILTERONLINK, this.mFilterOnLink);
                this.mExpandDrilling = xmlNode.getPropertyBool(XMLTAG_EXPANDDRILLING, this.mExpandDrilling);
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     *{@inheritdoc IHYAXMLTranslator.objectToXMLNode}
     */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        // All four values are always written, so a save followed by a load reproduces them
        // exactly.
        xmlNode = super.objectToXMLNode(xmlNode);
        xmlNode.createPropertyInt(HYALookAndFeelDrilling.XMLTAG_DRILLMETHOD, this.mDrillMethod);
        xmlNode.createPropertyBool(HYALookAndFeelDrilling.XMLTAG_PAGEONLINK, this.mPageOnLink);
        xmlNode.createPropertyBool(HYALookAndFeelDrilling.XMLTAG_FILTERONLINK, this.mFilterOnLink);
        xmlNode.createPropertyBool(HYALookAndFeelDrilling.XMLTAG_EXPANDDRILLING, this.mExpandDrilling);
        return xmlNode;
    }
    // </editor-fold>
}
