package com.brinera.analyzer.interop.data;

/**
 * Holds a report's name, description and exported XML state. save, saveAs and delete hand this
 * object to the application delegate.
 */
public class Report extends com.brinera.analyzer.interop.data.DataObject implements com.brinera.analyzer.interop.data.IReport, java.io.Serializable {

    // Data members:

    protected String m_strRptName = null;


    protected String m_strRptDescription = null;


    protected String m_strRptState = null;



    //
    // Constructors
    //

    public Report(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate) {
        // The base class sets the delegate and resource URI. reset() then clears only the report
        // fields, so name, description and state stay null until exportReport or the setters fill
        // them.
        super(_delegate);

        // INITIALIZE STATE:
        reset();
    }

    public Report(com.brinera.analyzer.interop.delegate.ApplicationDelegate _delegate, java.lang.String _strResourceURI) {
        super(_delegate, _strResourceURI);

        // INITIALIZE STATE:
        reset();
    }


    //
    // Field access APIs
    //

    protected void reset() {
        m_strRptName = null;
        m_strRptDescription = null;
        m_strRptState = null;
    }


    //
    // Export contract:
    // exportReport() does the following:
    //     --> call HYACSReport.objectToXMLNode() to export an EXPORT_REPORTS node
    //         into a head wrapper AnalyzerIopReport node, producing:
    //
    //         <AnalyzerIop>
    //             Version: 7.0
    //             <AnalyzerIopReport>
    //                 Name: ...
    //                 Description: ...
    //                 <EXPORT_REPORTS>...</EXPORT_REPORTS>
    //                 <EXTERNAL_REFERENCES>...</EXTERNAL_REFERENCES>
    //             </AnalyzerIopReport>
    //         </AnalyzerIop>
    //
    //     --> write the OLAP connection information found in EXPORT_REPORTS
    //         into <EXTERNAL_REFERENCES>, one entry per GUID
    //
    //     --> store the resulting xml as the report state
    //
    
    public void exportReport(com.brinera.analyzer.usersession_base.client.HYACSReport provider)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        // Name and description are stored before the XML is built, so they stay set even if a
        // later step returns early or throws. Any Throwable from these steps, Errors included, is
        // printed and rethrown as an InteropException with the same message and cause.
        try {
            // get report properties
            com.brinera.analyzer.usersession_base.HYAReportProps properties = provider.getReportProps();
            setRptName(properties.getName());
            setRptDescription(properties.getDesc());

            // **************************************************************************
            // BEGIN constructing AnalyzerIop document object model
            // **************************************************************************
            //
            // create a new doc
            //
            com.brinera.analyzer.utils.xml.IHYAXMLGen pExportDoc = com.brinera.analyzer.utils.xml.HYAXMLBase.createXMLGen();
            com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pExportRoot = pExportDoc.createRoot("AnalyzerIop");

            // If the root cannot be created, the method returns without error and the report state
            // keeps its previous value.
            if(pExportRoot == null) {
                // if we couldnt create the doc, then just return
                return;
            }

            // add global doc fields
            pExportRoot.createPropertyString("Version", "7.0");

            // add a head wrapper for current report fields
            com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pReportRoot = pExportRoot.createChild("AnalyzerIopReport");

            pReportRoot.createPropertyString("Name", getRptName());
            pReportRoot.createPropertyString("Description", getRptDescription());

            // add the <EXPORT_REPORTS> wrapper, containing from export
            com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pReports= pReportRoot.createChild("EXPORT_REPORTS");
            
            // EXPORT_REPORTS must be filled before writeExternalReferences runs, because that step
            // scans this node for connection entries.
            provider.objectToXMLNode(pReports);

            // **************************************************************************
            // BEGIN writing out any external reference information
            // **************************************************************************
            //
            writeExternalReferences(pReportRoot, pReports);

            // **************************************************************************
            // FINALLY store xml into report state
            // **************************************************************************
            //
            setRptState(pExportRoot.toString());
        }
        catch(java.lang.Throwable t) {
            // print the stack trace
            t.printStackTrace();

            // wrap up a new interop exception to pass back out:
            throw new com.brinera.analyzer.utils.exception.interop.InteropException(t.getMessage(), t);
        }
    }


    //
    // IReport methods
    //

    public String getRptName() {
        return m_strRptName;
    }

    public void setRptName(String _rptName) {
        m_strRptName = _rptName;
    }

    public String getRptDescription() {
        return m_strRptDescription;
    }

    public void setRptDescription(String _rptDescription) {
        m_strRptDescription = _rptDescription;
    }

    public String getRptState() {
        return m_strRptState;
    }

    public void setRptState(String _rptState) {
        m_strRptState = _rptState;
    }


    //
    // IReport methods
    //

    public void save()
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        getDelegate().save(this);
    }

    public void saveAs(java.lang.String _name)
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        getDelegate().saveAs(this, _name);
    }

    public void delete()
        throws com.brinera.analyzer.utils.exception.interop.InteropException {

        getDelegate().delete(this);
    }

    /**
     * Builds EXTERNAL_REFERENCES under the report root, with one serialized DatabaseInfo per
     * GUID found among the HYAOLAPDBConnection nodes under EXPORT_REPORTS. With no such nodes the
     * wrapper is still added, empty.
     */
    private void writeExternalReferences(
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pReportRoot,
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pReports) {

        // **************************************************************************
        // local helper variables
        // **************************************************************************
        //
        // output nodes
        //
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pExternalReferences = null;

        // working temporary nodes
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pxConnection = null;

        // collected connection nodes, in document order
        java.util.List pxInfoList = null;

        // connection info object
        com.brinera.analyzer.olap.common.HYAOLAPDBConnection objInfo = null;

        // connection objects keyed by GUID; a later object with the same GUID replaces an earlier one
        java.util.Hashtable guidList = new java.util.Hashtable();

        // **************************************************************************
        // START removing all required export nodes
        // **************************************************************************
        //
        // collect all the HYAOLAPDBConnection nodes under EXPORT_REPORTS
        //
        pxInfoList = new java.util.LinkedList();
        // collectNodes stops descending at a match, so a connection node nested inside another
        // connection node is not collected.
        collectNodes(pReports, "HYAOLAPDBConnection", pxInfoList);

        // START enumerating through all node collection and converting them into DatabaseInfo instances
        //
        java.util.Iterator i = pxInfoList.iterator();

        while(i.hasNext()) {
            // get the node...
            pxConnection = (com.brinera.analyzer.utils.xml.IHYAXMLNodeGen) i.next();

            // now, create an instance of DatabaseInfo
            objInfo = new com.brinera.analyzer.olap.common.HYAOLAPDBConnection();

            // check if the object was created successfully
            if(objInfo.objectFromXML(pxConnection)) {
                // Nodes that objectFromXML rejects are skipped. Hashtable refuses null keys, so a
                // connection whose GUID is null throws NullPointerException, which exportReport
                // wraps in an InteropException.
                guidList.put(objInfo.getGlobalID(), objInfo);
            }
        } 

        // **************************************************************************
        // START writing external references
        // **************************************************************************
        //
        // add the <EXTERNAL_REFERENCES> wrapper
        //
        pExternalReferences = pReportRoot.createChild("EXTERNAL_REFERENCES");

        // START enumerating over the collected connection objects
        //
        java.util.Enumeration e = guidList.elements();

        // Hashtable enumeration order is unspecified, so entries need not follow document order.
        // Three connections with two distinct GUIDs yield two entries.
        while(e.hasMoreElements()) {
            // each element is a DatabaseInfo instance
            objInfo = (com.brinera.analyzer.olap.common.HYAOLAPDBConnection) e.nextElement();

            // serialize it
            objInfo.objectToXMLNode(pExternalReferences);
        } 
    }

    /**
     * Depth-first search in document order. It appends pNode itself when its name equals
     * pStrTarget and otherwise recurses into each child element. Recursion depth equals tree
     * depth.
     */
    private void collectNodes(
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pNode,
        java.lang.String          pStrTarget,
        java.util.List              pxInfoList) {
        // The node name must not be null, because equals is called on it.
        if(pNode.getName().equals(pStrTarget)) {
            pxInfoList.add(pNode);
        }
        else {
            // process all children
            for(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen pChild = pNode.getFirstChild();
                pChild != null;
                pChild = pChild.getNextSibling()) {
                collectNodes(pChild, pStrTarget, pxInfoList);
            }
        }
    }
}
