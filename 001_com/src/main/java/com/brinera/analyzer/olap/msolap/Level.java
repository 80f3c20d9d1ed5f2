/*
 * Models one level of an MsolapHierarchy as a "Level" XML node with Version, Name, UniqueName and
 * Number attributes, and can write the level back out with the same attributes. getMembers2 walks
 * from the hierarchy to its dimension, cube and Database to borrow that database's connection and
 * fetch the level's members live, returning an empty list on any failure.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapLevel;
import com.brinera.analyzer.olap.msolap.communications.api.MsolapCommApiHandler;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.LinkedList;
import java.util.List;

public class Level extends HYAXMLBase
        implements OlapLevel {

    /**
     * initFields also restores this default, and objectFromXML falls back to the same value when
     * the attribute is absent.
     */
    protected String m_strVersionRecvd = "1.0.0";
    protected String m_strLevelName;
    protected String m_strLevelID;
    
    /**
     * Stays -1 until set; initFields does not touch it, but objectFromXML writes -1 when the
     * Number attribute is missing.
     */
    protected int m_iLvlNumber = -1;
    protected LinkedList m_lMemberList;
    protected MsolapHierarchy m_olapHier = null;

    public Level() {

        super( "Level" );

        initFields();
    }

    public Level( MsolapHierarchy hierarch ) {

        super( "Level" );

        initFields();
        setHierarchy( hierarch );
    }

    /**
     * Resets only the name, the member list and the version; the unique name, the number and the
     * hierarchy link keep their values.
     */
    protected void initFields() {
        m_strLevelName = "";
        m_lMemberList = null;
        m_strVersionRecvd = "1.0.0";
    }

    public  MsolapHierarchy  getHierarchy() {
        return m_olapHier;
    }

    public void  setHierarchy( MsolapHierarchy  hierarchyOLAP ) {
        m_olapHier = hierarchyOLAP;
    }

    public String  getVersion() {
        return m_strVersionRecvd;
    }

    public void setVersion( String  val ) {
        m_strVersionRecvd = val;
    }

    public String getName() {
        return m_strLevelName;
    }

    public void setName( String val ) {
        m_strLevelName = val;
    }

    public String getUniqueName() {
        return m_strLevelID;
    }

    public void setUniqueName( String val ) {
        m_strLevelID = val;
    }

    public Integer getNumber() {
        return new Integer( m_iLvlNumber );
    }

    public void setNumber( int lLevel ) {
        m_iLvlNumber = lLevel;
    }
    

    /**
     * Needs the full chain hierarchy, dimension, cube and Database to be set. A missing link
     * raises an exception that the generic branch prints and turns into an empty list. Members are
     * fetched on every call and not stored in m_lMemberList.
     */
    public List getMembers2() {

        MsolapCommApiHandler    xmlaComm = null;
        Database    olapDb = null;
        try {
            MsolapDimension olapDim = getHierarchy().getDim();
            MsolapCube olapCube = (MsolapCube)olapDim.getCube();
            olapDb = (Database)olapCube.getDatabase(); 
            xmlaComm = olapDb.getConnection();
            return xmlaComm.getLevelMembers( olapDb.getName(), olapCube.getName(), olapDim.getName(), getUniqueName() );
        }
        catch( OlapException xx ) {
            if( xx.getErrorGroup() >= 200) {
                try {
                    if (null != olapDb)
                        olapDb.reconnect();
                }
                catch( Throwable yy ) {
                    // a failed reconnect is ignored
                }
            }
            return new LinkedList();
        }
        catch( Throwable xx ) {
            System.out.println( new StringBuffer()
                .append( "HYAMSOLAPLevel::getMembers() -> Failed. Message: " )
                .append( xx.getMessage() )
                .toString() );
            return new LinkedList();
        }
    }


    /**
     * Clears fields first so a rejected node leaves no stale name. The node is rejected unless the
     * base class accepts it and its name is exactly "Level"; missing attributes take the defaults
     * shown.
     */
    public Boolean objectFromXML( IHYAXMLNodeGen  nodeXML ) {

        initFields();

        if( !super.objectFromXML( nodeXML ) )
            return Boolean.FALSE;
        
        if( !"Level".equals( nodeXML.getName() ) )
                return Boolean.FALSE;

        setVersion( nodeXML.getPropertyString( "Version", "1.0.0" ) );
        setName( nodeXML.getPropertyString( "Name", "" ) );
        setUniqueName( nodeXML.getPropertyString( "UniqueName", "" ) );
        setNumber( nodeXML.getPropertyInt( "Number", -1 ) );
        return Boolean.TRUE;
    }

    /**
     * Writes the same four attributes that objectFromXML reads, so a written level reads back
     * unchanged. It returns null when the base class creates no node.
     */
    public IHYAXMLNodeGen objectToXMLNode(
            IHYAXMLNodeGen  nodeXML )  {

        final IHYAXMLNodeGen nodeTop = super.objectToXMLNode( nodeXML );

        if( null == nodeTop )
            return  null;

        nodeTop.createPropertyString( "Version", getVersion() );
        nodeTop.createPropertyString( "Name", getName() );
        nodeTop.createPropertyString( "UniqueName", getUniqueName() );
        nodeTop.createPropertyInt( "Number", getNumber().intValue() );
        return nodeTop;
    }
}
