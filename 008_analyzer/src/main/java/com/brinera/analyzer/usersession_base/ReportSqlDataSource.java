package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.AbstractXMLObject;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Options associated with a report for the source of its data.
 * 
 */
public abstract class ReportSqlDataSource extends AbstractXMLObject {
      
    /**
     * Creates a report SQL source options object.
     * 
     *
     */
    public ReportSqlDataSource () {
        super( "ReportSQLDataSrc" );
    }
    
    /**
     * Initializes the object from the data in the node.
     * 
     * @param node The node from which to initialize.
     * @return boolean true if successful.
     */
    public Boolean objectFromXML ( IHYAXMLNodeGen node ) {
        // Returns FALSE when no matching node is found under node, or when the base class cannot
        // read it.
        IHYAXMLNodeGen itemNode = findXMLNode( node );
        if ( itemNode != null && super.objectFromXML(itemNode).booleanValue() ) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    
    /**
     * Saves the object to a node.
     * 
     * @param node The node in which to save the object.
     * @return IHYAXMLNodeGen representing the object.
     */
    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen node) {
        // Writes only what the base class writes, because this class keeps no fields of its own.
        return super.objectToXMLNode(node);
    }
}
