package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.DimensionBase;
import com.brinera.analyzer.olap.ExtendedCube;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.common.LookupResult;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * MSAS cube holding its dimensions, read from and written to XML
 */
public class MsolapCube
    extends HYAXMLBase
    implements Cube, ExtendedCube
{
    protected String m_strVersionRecvd;
    protected String m_strCubeName;
    protected String m_strCaption;
    protected String m_strDescrip;
    
    protected LinkedList m_lDimList;

    protected MsolapDatabase m_OLAPDatabase;
    protected ResourceCatalog res;
    
    /**
     * Creates an empty cube
     */
    public MsolapCube()
    {
        super("Cube");

        m_OLAPDatabase = null;
        m_strVersionRecvd = "1.0.0";
        m_strCubeName = null;
        m_strCaption = null;
        m_strDescrip = null;
        m_lDimList = null;

        // initFields overwrites the defaults above and also loads the resource bundle that
        // callPassThrough needs for its messages.
        initFields();
    }

    /**
     * Releases every dimension and empties the dimension list
     */
    public void releaseDimensions() {
        if(m_lDimList != null) {
            Iterator iterator = m_lDimList.iterator();
            while(iterator.hasNext()) {
                MsolapDimension od = (MsolapDimension)iterator.next();
                // Each dimension is reset before the list is cleared, so none is dropped while
                // still holding its state.
                od.onReset();
            }
            m_lDimList.clear();
        }
    }
    
    /**
     * Explicit release of all resources used by the cube. 
     */
    public void release() {
        releaseDimensions();
        m_OLAPDatabase = null;
        // After release the list is null, so initFields or objectFromXML must run again before
        // dimensions are used.
        m_lDimList = null;
    }
    
    /**
     * This method can be used for initializing common fields 
     */
    protected void initFields() {
        m_strCubeName = "";
        m_strCaption = "";
        m_strDescrip = "";
        m_strVersionRecvd = "1.0.0";
        m_lDimList = new LinkedList();
        // Without this bundle, every error reply from callPassThrough would have no message
        // source.
        res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapMsasCubeBundle);
    }
    
    /**
     * Tells the caller that the MSAS cubes support some extended functionality
     * @return the MSAS specific extended interface for the cube object
     */
    public IHYAOLAPServerExtended getExtendedInterface()
    {
        // The cube implements ExtendedCube itself, so it serves as its own extended interface.
        return this;
    }

    // get/set methods

    /**
     * Gets the version of the cube
     * @return the version of the cube
     */
    public String getVersion()
    {
        return m_strVersionRecvd;
    }

    /**
     * This can be used to set the version from a xml object.
     * @param strVersionRecvd the version of the cube
     */
    public void setVersion(String strVersionRecvd)
    {
        m_strVersionRecvd = strVersionRecvd;
    }

    /**
     * Gets the name of the cube
     * @return the name of the cube
     */
    public String getName()
    {
        return m_strCubeName;
    }

    /**
     * Sets the name of the cube
     * @param strCubeName name of the cube
     */
    public void setName(String strCubeName)
    {
        m_strCubeName = strCubeName;
    }

    /**
     * Gets the caption of the cube
     * @return the caption of the cube
     */
    public String getCaption()
    {
        return m_strCaption;
    }

    /**
     * Sets the caption of the cube
     * @param strCaption caption of the cube
     */
    public void setCaption(String strCaption)
    {
        m_strCaption = strCaption;
    }

    /**
     * Gets the description of the cube
     * @return the description of the cube
     */
    public String getDescription()
    {
        return m_strDescrip;
    }

    /**
     * Sets the description of the cube
     * @param strDescrip description of the cube
     */
    public void setDescription(String strDescrip)
    {
        m_strDescrip = strDescrip;
    }

    protected void addDimension(MsolapDimension dimension)
    {
        // Dimensions are appended, so list order follows the order they were read.
        m_lDimList.add(dimension);
    }

    public List getDimensions()
    {
        // This is the live list, not a copy; changes made by the caller change the cube.
        return m_lDimList;
    }

    public DimensionBase getDimension(String strDimName)
    {
        MsolapDimension dimension = null;
        Iterator dimIterator;

        dimIterator = getDimensions().iterator();

        while (dimIterator.hasNext()) {
            
            dimension = (MsolapDimension)dimIterator.next();
            // The name or the alias matches, ignoring case, and the first match in list order
            // wins; null means no match.
            if(dimension.getName().equalsIgnoreCase(strDimName)
                      || dimension.getAlias().equalsIgnoreCase(strDimName)) {
                return dimension;
            }
            
        }

        return null;
    }

    /**
     * Initializes the OLAP state, by adding all dimensions present in the cube 
     * @param olapState the OLAP state object for the cube
     * @return True, signalling success
     */
    public Boolean initOLAPState(OlapState olapState)
    {
        // Every dimension is added and the result is always TRUE.
        olapState.getOlapDimSet().addAll(getDimensions());
        return Boolean.TRUE;
    }

    public Database getDatabase()
    {
        return m_OLAPDatabase;
    }

    public void setDatabase(Database db)
    {
        // A Database that is not an MsolapDatabase fails here with a ClassCastException.
        m_OLAPDatabase = (MsolapDatabase)db;
    }

    public String callPassThrough(String strXMLRequest)
    {
        // A null request yields a null reply rather than an error document.
        if (strXMLRequest == null)
            return null;

        LookupResult lkupReq = new LookupResult();
        lkupReq.objectFromXML(strXMLRequest);
        
        LookupResult lkupRes = new LookupResult(); 
        String strLookupType = lkupReq.getLookupType();
        
        String strDim = null;
        MsolapDimension dim = null;

        // The lookup type is matched ignoring case; status 0 marks success and -1 failure, with
        // the message taken from the resource bundle.
        if (strLookupType.equalsIgnoreCase("getDimType")) {
          if (lkupReq.getParamCount() > 0) {
            strDim = lkupReq.getParam(0);
            dim = (MsolapDimension)getDimension(strDim);
            if (dim != null) {
              int j = dim.getDimType();
              // A dimension type of -1 is reported as an error rather than returned as a value.
              if( j != -1) {
                lkupRes.setStatus(0);
                lkupRes.addValue(String.valueOf(j));
              }
              else {
                lkupRes.setStatus(-1);
                lkupRes.setErrorMessage(res.getString("DimTypeErrorMsg"));
              }
            }  
            else {
              lkupRes.setStatus(-1);
              // The requested name is appended to the message so the caller can see which lookup
              // failed.
              lkupRes.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDim);
            }
          }  
          else {
            lkupRes.setStatus(-1);
            lkupRes.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
          }
        }  

        else if (strLookupType.equalsIgnoreCase("getLevelNames")) {
          if (lkupReq.getParamCount() > 0) {
            strDim = lkupReq.getParam(0);
            dim = (MsolapDimension)getDimension(strDim);
            if (dim != null) {
              List levelList = dim.getLevelNames();
              if(levelList != null) {
                lkupRes.setStatus(0);
                for(int j=0; j < levelList.size() ; ++j)
                  lkupRes.addValue((String)levelList.get(j));
              }
              else {
                lkupRes.setStatus(-1);
                lkupRes.setErrorMessage(res.getString("LevelNamesErrorMsg"));
              }
            }  
            else {
              lkupRes.setStatus(-1);
              lkupRes.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDim);
            }
          }  
          else {
            lkupRes.setStatus(-1);
            lkupRes.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
          }
        }  

        else {
          lkupRes.setStatus(-1);
          lkupRes.setErrorMessage(res.getString("Invalid_request_ErrorMsg") + strLookupType);
        }

        return lkupRes.objectToXMLString();
    }

    /**
     * Initializes the cube from its xml node
     * @param node the xml tree node representing the cube
     * @return true on successful intialization
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        AbstractSequentialList dimNodeCol;
        Iterator dimIterator;
        IHYAXMLNodeGen Dimensions;
        IHYAXMLNodeGen childNode;
        MsolapDimension dimension = null;

        // reset our fields, then let the base class initialize
        initFields();
        if (super.objectFromXML(node).booleanValue() == false)
            return Boolean.FALSE;

        // we expect to see our object root node
        if ("Cube".equals(node.getName()) == false)
            return Boolean.FALSE;

        // Missing attributes fall back to version "1.0.0" and empty strings, matching initFields.
        setVersion(node.getPropertyString("Version", "1.0.0"));
        setName(node.getPropertyString("Name", ""));
        setCaption(node.getPropertyString("Caption", ""));
        setDescription(node.getPropertyString("Description", ""));

        // now lets get a list of the child Dimension nodes
        Dimensions = node.getChild("Dimensions"); 
        // Without a Dimensions child the load fails, even though the header attributes were
        // already applied.
        if (Dimensions == null)
            return Boolean.FALSE;
        
        if ((dimNodeCol = Dimensions.getChildNodes()) == null)
            return Boolean.FALSE;

        Dimensions = null;

        // now go thru and initialize each of our Dim objects
        dimIterator = dimNodeCol.iterator();
        childNode = null;
        while (dimIterator.hasNext()) {
            childNode = (IHYAXMLNodeGen)dimIterator.next();

            // read in the current dimension
            dimension = new MsolapDimension(this);
            // A child that fails to load is skipped rather than failing the whole cube, so the
            // result can hold fewer dimensions than the XML lists.
            if (dimension.objectFromXML(childNode).booleanValue() == false)
                continue;

            addDimension(dimension);

            dimension = null;
            childNode = null;
        }

        // measures dimensions come back from the Measures child that objectToXMLNode writes
        Dimensions = node.getChild("Measures");
        if (Dimensions != null && (dimNodeCol = Dimensions.getChildNodes()) != null) {
            dimIterator = dimNodeCol.iterator();
            while (dimIterator.hasNext()) {
                dimension = new MsolapMeasuresDimension(this);
                if (dimension.objectFromXML((IHYAXMLNodeGen)dimIterator.next()).booleanValue())
                    addDimension(dimension);
            }
        }

        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
    {
        // first allow our base class the chance to create our Root object node
        IHYAXMLNodeGen cNode = super.objectToXMLNode(parentNode);

        // If the base class creates no root node, nothing is written.
        if (cNode == null)
            return null;

        // put in attributes
        cNode.createPropertyString("Version", getVersion());
        cNode.createPropertyString("Name", getName());
        cNode.createPropertyString("Caption", getCaption());
        cNode.createPropertyString("Description", getDescription());

        // get a copy of the root-node since it is constant over the next few calls
        IHYAXMLNodeGen rNode = cNode;
    
        // put in our initialization objects
        IHYAXMLNodeGen Dimensions = rNode.createChild("Dimensions");
        IHYAXMLNodeGen childNode = null;
        // Measures is always added, even when no measures dimension exists.
        IHYAXMLNodeGen Measures = rNode.createChild("Measures");
    
        MsolapDimension dimension = null;
        Iterator dimIterator = null;

        // measures dimensions go under Measures, all others under Dimensions
        dimIterator = getDimensions().iterator();
        while (dimIterator.hasNext()) { 
            dimension = (MsolapDimension)dimIterator.next();
            // A measures dimension is written under Measures and every other one under Dimensions,
            // keeping the list order within each group.
            if(dimension instanceof MsolapMeasuresDimension) { 
                dimension.objectToXMLNode(Measures);
            } else
                dimension.objectToXMLNode(Dimensions);
                
            dimension = null;
        }
    
        // return the newly intitalized root-node for the object
        return cNode;
    }


}
