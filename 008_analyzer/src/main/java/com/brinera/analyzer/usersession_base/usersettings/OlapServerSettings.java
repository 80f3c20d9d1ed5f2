/*
 * Holds four OLAP query flags, three row-suppression options and a grid-API switch, and reads and
 * writes them as attributes of an XML node tagged "OLAPServerSettings". objectFromXML and
 * objectToXMLNode use the same four keys. Defaults on read match the field initializers, so an
 * absent attribute restores the default rather than keeping the current value.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class OlapServerSettings extends HYAXMLBase implements IHYAXMLTranslator {
    /**
     * Boolean.valueOf(String) gives true only for "true", ignoring case, so the initial values
     * here are false, true, false and false.
     */
    protected boolean suppressMissingRows = Boolean.valueOf("false").booleanValue();
    protected boolean suppressSharedMembers = Boolean.valueOf("true").booleanValue();
    protected boolean suppressZeroRows = Boolean.valueOf("false").booleanValue();

    /**
     * Stored under the key "useGridAPI"; its accessors are spelled setUseGridApi and isUseGridApi.
     */
    protected boolean mUseGridAPI = Boolean.valueOf("false").booleanValue();

    public OlapServerSettings() {
        super("OLAPServerSettings");
    }

    public void setSuppressMissingRows(boolean s) {
        suppressMissingRows = s;
    }

    public void setSuppressSharedMembers(boolean s) {
        suppressSharedMembers = s;
    }

    public void setSuppressZeroRows(boolean s) {
        suppressZeroRows = s;
    }

    public void setUseGridApi(boolean s) {
        mUseGridAPI = s;
    }

    public boolean isSuppressMissingRows() {
        return (suppressMissingRows);
    }

    public boolean isSuppressSharedMembers() {
        return (suppressSharedMembers);
    }

    public boolean isSuppressZeroRows() {
        return (suppressZeroRows);
    }

    public boolean isUseGridApi() {
        return (mUseGridAPI);
    }

    /**
     * Returns FALSE and leaves every flag as it was when findNode gives null or the base class
     * read fails; otherwise all four setters run and it returns TRUE.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeGen) {
        Boolean success = Boolean.FALSE;

        nodeGen = findNode(nodeGen);
        if ((nodeGen != null) && super.objectFromXML(nodeGen)) {
            setSuppressMissingRows(nodeGen.getBoolean("suppressMissingRows", Boolean.valueOf("false").booleanValue()));
            setSuppressSharedMembers(nodeGen.getBoolean("suppressSharedMembers", Boolean.valueOf("true").booleanValue()));
            setSuppressZeroRows(nodeGen.getBoolean("suppressZeroRows", Boolean.valueOf("false").booleanValue()));
            setUseGridApi(nodeGen.getBoolean("useGridAPI", Boolean.valueOf("false").booleanValue()));

            success = Boolean.TRUE;
        }

        return (success);
    }

    /**
     * Writes all four flags each time, whatever their values, after the base class has prepared
     * the node.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeGenerator) {
        nodeGenerator = super.objectToXMLNode(nodeGenerator);

        nodeGenerator.setBoolean("suppressMissingRows", (suppressMissingRows));
        nodeGenerator.setBoolean("suppressSharedMembers", (suppressSharedMembers));
        nodeGenerator.setBoolean("suppressZeroRows", (suppressZeroRows));
        nodeGenerator.setBoolean("useGridAPI", (mUseGridAPI));

        return (nodeGenerator);
    }
}
