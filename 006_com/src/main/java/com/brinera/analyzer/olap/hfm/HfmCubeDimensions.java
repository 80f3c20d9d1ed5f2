/*
 * Wraps one HFM cube handle for the analyzer. It lazily builds one HfmDimension per cube
 * dimension, finds dimensions by name or alias, reads substitution variables, switches the
 * organization-by-period dependency, and answers XML information requests. setCube must come
 * before the dimension and variable calls. A freshly constructed object holds an empty, non-null
 * dimension list, so nothing is loaded until setCube sets the list to null; the next getDimensions
 * call then fills it through loadDimensions and createDimension. handleRequest is the XML entry
 * point: it parses the request, dispatches on its name to the lookups above, and serializes a
 * status with results or a localized error.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.AbstractCubeBase;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeView2;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.OrgPeriodAware;
import com.brinera.analyzer.olap.common.MdxFunctionContext;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.common.XmlRequest;
import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.resource.LocalizedStrings;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPTransaction;

import java.text.MessageFormat;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * HFM cube: holds its dimensions and answers XML information requests.
 */


public class HfmCubeDimensions extends AbstractCubeBase implements Cube, OrgPeriodAware {

  /**
   * Holds the cube's name as read in setCube, and stays the empty string until then.
   */
  protected String cubeName;
  protected IAPMdCube cube;
  protected HfmConnection owner;
  /**
   * Has three states. Null means the next getDimensions call loads from the cube. A filled list
   * means the dimensions are loaded. An empty list, as after construction or clearDimensions, is
   * returned as is without loading.
   */
  protected LinkedList dimensions;
  /**
   * Holds the OLAP message strings that handleRequest uses for every error text it returns.
   */
  protected LocalizedStrings resourceBundle;
  /**
   * A single-element array passed to every IAPIterator.item call here; one instance is shared by
   * loadDimensions and both substitution-variable loops.
   */
  protected int[] itemIndex = new int[1];
  /**
   * Leaves the object with no cube and an empty dimension list; setCube and setOwner must follow
   * before real use.
   */
  public HfmCubeDimensions () {
    super();
    initFields();
  }

  /**
   * Disposes each loaded HfmDimension, then empties the list, which stays non-null, and drops the
   * cube handle. A later getDimensions call returns the empty list until setCube runs again.
   */
  public void clearDimensions() {
    if (dimensions != null) {
      Iterator iter = dimensions.iterator();
      while ( iter.hasNext() ) {
        HfmDimension dim = (HfmDimension) iter.next();
        dim.dispose();
      }
      dimensions.clear();
    }
    cube = null;
  }

  /**
   * Calls clearDimensions for disposal and then sets the list to null; the owning connection
   * reference is dropped as well.
   */
  public void release() {
    clearDimensions();
    cube =null;
    owner = null;
    dimensions  = null;
  }

  protected void initFields() {
    cubeName = "";
    cube = null;
    owner = null;
    dimensions = new LinkedList();
    resourceBundle = LocaleResolver.getStrings( LocaleResolver.OLAP_MESSAGES );
  }

  /**
   * The cube acts as its own CubeView2, so the returned view shares all state with this object.
   */
  public CubeView2 asTemplate() {
    return this;
  }

  /**
   * Setting the list to null makes the next getDimensions call rebuild it from the new cube. Any
   * previously loaded HfmDimension objects are dropped without dispose; clearDimensions is what
   * disposes them.
   */
  public void setCube(IAPMdCube cb) {
    cube = cb;
    cubeName = ((IAPNamedObject) cube).getName();
    dimensions = null;
  }

  /**
   * Factory called once per cube dimension by loadDimensions. That caller casts the result to
   * HfmDimension, so an override must still return one.
   */
  protected Dimension2 createDimension(IAPMdDimension dim) {
   HfmDimension hfmDim = new HfmDimension();
   hfmDim.setDimension( dim ) ;
   return hfmDim;
  }

  public String getCubeName() {
    return cubeName;
  }

  /**
   * Walks the list in order and returns the first dimension whose name or alias matches
   * case-insensitively. For example, "ACCOUNT" finds a dimension named "Account". Null is returned
   * when nothing matches, when loading fails, or on any exception, which is logged.
   */
  public Dimension2 findDimension(String key) {
    try {
      List dimList = getDimensions();
      if (dimList == null)
        return null;
      Iterator iter = dimList.iterator();
      while (iter.hasNext()) {
        HfmDimension dim = (HfmDimension) iter.next();
        if (dim.getName().equalsIgnoreCase(key)) {
          return dim;
        }
        if (dim.getAlias().equalsIgnoreCase(key)) {
          return dim;
        }
      }
    } catch (Throwable tw) {
      HYAUtil.logException(tw);
    }
    return null;
  }

  /**
   * Loads on first use. If loadDimensions throws, the exception is logged, null is returned, and
   * the field is left null, so the next call tries again.
   */
  public List getDimensions() {
    try {
      if (dimensions == null) {
         loadDimensions();
      }
      return dimensions;
    } catch (Throwable t) {
      HYAUtil.logException(t);
      return null;
    }
  }

  /**
   * Stores whatever getDimensions yields, possibly null, into the context result and reports TRUE
   * in every case.
   */
  public Boolean loadDimensionsInto(MdxFunctionContext ctx) {
    ctx.getResult().setDimensions( getDimensions());
    return Boolean.TRUE;
  }

  public OlapConnection getOwner() {
    return owner;
  }

  public void setOwner(OlapConnection connection) {
    owner = (HfmConnection)connection;
  }

  /**
   * Collects the "Name" property of each "SV" child of the cube. If iteration fails, the error is
   * logged and the names gathered so far are returned, so the result is never null.
   */
  public List  getSubVarNames() {
    List <String> vars = new ArrayList();
    IAPIterator iter;
    try {
      iter =  ((IAPComposite) cube).getChildIterator( "SV");
      iter.first();
      while (! iter.done() ) {
        IAPPropertiedInstance ipi = (IAPPropertiedInstance) iter.item(itemIndex);
        String value = ipi.getPropertyValue("Name");
        vars.add(value);
        iter.next();
      }
    }
    catch (Throwable tw) {
      HYAUtil.logException(tw);
    }
    return vars;
  }

  /**
   * Returns the "Value" property of the first "SV" child whose name matches case-insensitively. It
   * returns null when nothing matches or on any exception, which is logged.
   */
  public String getSubVarValue(String varName){
    String varValue = null;
    try {
      // A leading "$" is stripped before comparing, so "$CurYear" and "CurYear" find the same
      // variable.
      if ( varName.startsWith("$") )
        varName = varName.substring( 1 );
      IAPIterator iter =  ((IAPComposite) cube).getChildIterator( "SV");
      iter.first();
      while (! iter.done() ) {
        IAPPropertiedInstance ipi = (IAPPropertiedInstance) iter.item(itemIndex);
        String key =  ipi.getPropertyValue("Name");
        if ( key.equalsIgnoreCase(varName) ) {
          varValue = ipi.getPropertyValue("Value");
          break;
        }
        iter.next();
      }
    }
    catch ( APException ape ) {
      HYAUtil.logException(ape);
    }
    catch (Throwable tw) {
      HYAUtil.logException(tw);
    }



    return varValue;
  }

  public String getWildcard() {
    return "*";
  }

  /**
   * Always a new empty list, so the getEnabledDTSTypes request succeeds with status 0 and no
   * results.
   */
  public List getEnabledDTSTypes() {
    LinkedList result = new LinkedList();
    return result;
  }

  /**
   * Returns null only for null input; every other request yields serialized XML. Request names are
   * matched case-insensitively. Each dimension branch resolves parameter 0 through findDimension;
   * an unknown name gets the invalid-dimension message with the name appended directly.
   */
  public String handleRequest(String xmlRequest) {
    if ( xmlRequest == null )
      return null;
    XmlRequest xmlObjReq = new XmlRequest();
    xmlObjReq.objectFromXML( xmlRequest );
    XmlRequest xmlObjRes = new XmlRequest();
    String request = xmlObjReq.getRequestName();
    // On success, status 0 and one result holding the numeric type. A type of -1 from the
    // dimension is reported as status -1 with a localized message.
    if ( request.equalsIgnoreCase("getDimType") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String dimName =  xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim = ( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          int dimType = hfmDim.getDimensionType();
          if ( dimType != -1 ) {
            xmlObjRes.setStatus( 0 );
            xmlObjRes.addResult( String.valueOf( dimType )  );
          }
          else {
            xmlObjRes.setStatus( -1 );
            xmlObjRes.setErrorMessage(  resourceBundle.getString("DimTypeErrorMsg") );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }

    }
    else if ( request.equalsIgnoreCase("getAttrDimType") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String dimName =   xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim =( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          int attrDimType = hfmDim.getAttributeDimensionType();
          if ( attrDimType != -1 ) {
            xmlObjRes.setStatus( 0 );
            xmlObjRes.addResult( String.valueOf( attrDimType) );
          }
          else {
            xmlObjRes.setStatus( -1 );
            xmlObjRes.setErrorMessage(  resourceBundle.getString("AttributeDimTypeErrorMsg") );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg")+ dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }

    }
    else if ( request.equalsIgnoreCase("getAttrDimMembers") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String dimName =   xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim =( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          // Asks the dimension for members with selection mode 2 and the FALSE flag, then returns
          // only each member's name.
          MemberSpec attrDim = new MemberSpec ( hfmDim.getName(), null, hfmDim.getName(), null);
          attrDim.setSelectionMode( new Integer( 2 ) );
          List attrMemList = hfmDim.getMembers( attrDim, Boolean.FALSE );

          if ( attrMemList != null ) {
            xmlObjRes.setStatus( 0 );
            for ( int cnt = 0; cnt < attrMemList.size(); cnt ++ ) {
              MemberSpec attrMem = (MemberSpec) attrMemList.get( cnt );
              String attrMemStr = attrMem.getMemberName();
              xmlObjRes.addResult( attrMemStr);
            }
          }
          else {
            xmlObjRes.setStatus( -1 );
            xmlObjRes.setErrorMessage(  resourceBundle.getString("AttributeDimMemErrorMsg") );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg")+ dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }

    }
    else if ( request.equalsIgnoreCase("getAttrDimNames") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String dimName =   xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim =( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          List dimNameLst = hfmDim.getAttributeDimensionNames();
          if( dimNameLst != null ) {
            xmlObjRes.setStatus( 0 );
            for ( int cnt = 0; cnt <dimNameLst.size(); cnt++ ) {
              xmlObjRes.addResult( (String) dimNameLst.get( cnt) );
            }
          }
          else {
            xmlObjRes.setStatus( -1 );
            xmlObjRes.setErrorMessage(  resourceBundle.getString("AttributeDimNamesErrorMsg") );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }

    }
    else if ( request.equalsIgnoreCase("getGenerationNames") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String dimName =  xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim =( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          List genNameLst = hfmDim.getGenerationNames();
          if( genNameLst != null) {
            xmlObjRes.setStatus( 0 );
            for ( int cnt = 0; cnt <genNameLst.size(); cnt++ ) {
              xmlObjRes.addResult( (String)genNameLst.get( cnt) );
            }
          }
          else {
            xmlObjRes.setStatus( -1 );
            xmlObjRes.setErrorMessage(  resourceBundle.getString("GenerationNamesErrorMsg") );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg")+ dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }
    }
    else if ( request.equalsIgnoreCase("getLevelNames") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String dimName = xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim =( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          List lvlNameLst = hfmDim.getLevelNames();
          if( lvlNameLst != null ) {
            xmlObjRes.setStatus( 0 );
            for ( int cnt = 0; cnt <lvlNameLst.size(); cnt++ ) {
              xmlObjRes.addResult(  (String) lvlNameLst.get( cnt ) );
            }
          }
          else {
            xmlObjRes.setStatus( -1 );
            xmlObjRes.setErrorMessage(  resourceBundle.getString("LevelNamesErrorMsg") );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }
    }
    else if ( request.equalsIgnoreCase("getEnabledDTSTypes") ) {
      List dtsLst = getEnabledDTSTypes();
      if( dtsLst != null ) {
        xmlObjRes.setStatus( 0 );
        for ( int cnt = 0; cnt <dtsLst.size(); cnt++ ) {
          // Each list entry is cast to Integer, so getEnabledDTSTypes may only hold Integer
          // values.
          xmlObjRes.addResult( ((Integer)dtsLst.get( cnt)).toString()  );
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("EnabledDTSErrorMsg") );
      }
    }
    else if ( request.equalsIgnoreCase("getSubVarNames") ) {
      List attrNameLst = getSubVarNames();
      if( attrNameLst != null ) {
        xmlObjRes.setStatus( 0 );
        for ( int cnt = 0; cnt <attrNameLst.size(); cnt++ ) {
          xmlObjRes.addResult( (String) attrNameLst.get( cnt) );
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("SubVarNamesErrorMsg") );
      }
    }
    else if ( request.equalsIgnoreCase("getSubVarValue") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String subVar = xmlObjReq.getParameter( 0 );
        // The variable name is passed as given; getSubVarValue strips any "$". When no value is
        // found, the name fills {0} of the not-found message.
        String subVarValue = getSubVarValue( subVar );
        if( subVarValue != null ) {
          xmlObjRes.setStatus( 0 );
          xmlObjRes.addResult( subVarValue );
        }
        else {
          xmlObjRes.setStatus( -1 );
          MessageFormat formatter = new MessageFormat(resourceBundle.getString("SubvarNotFoundErrorMsg"));
          xmlObjRes.setErrorMessage( formatter.format(new Object[] { subVar }) );
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_SubVar_NameErrorMsg") );
      }
    }
    else if ( request.equalsIgnoreCase("getUDAs") ) {
      if ( xmlObjReq.getParameterCount() >0 ) {
        String dimName = xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim =( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          // Each UDA entry is cast to String while iterating.
          AbstractSequentialList  UDAs = hfmDim.getUDAs();
          if(UDAs != null ) {
            xmlObjRes.setStatus( 0 );
            for ( String UDAStr : (AbstractSequentialList<String>) UDAs) {
              xmlObjRes.addResult(  UDAStr );
            }
          }
          else {
            xmlObjRes.setStatus( -1 );
            xmlObjRes.setErrorMessage(  resourceBundle.getString("Error_getting_UDAsErrorMsg") );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }
    }
    else if ( request.equalsIgnoreCase("getUDAValue") ) {
      // Needs at least two parameters: the dimension name and then the UDA name.
      if ( xmlObjReq.getParameterCount() >1 ) {
        String dimName =  xmlObjReq.getParameter( 0 );
        HfmDimension hfmDim =( HfmDimension)findDimension( dimName );
        if ( hfmDim != null ) {
          String uda = xmlObjReq.getParameter( 1 );
          int udaId = hfmDim.getUDAValue( uda );
          if ( udaId != -1 ) {
            xmlObjRes.setStatus( 0 );
            xmlObjRes.addResult( String.valueOf( udaId) );
          }
          else {
            xmlObjRes.setStatus( -1 );
            MessageFormat formatter = new MessageFormat(resourceBundle.getString("UDANotFoundErrorMsg"));
            xmlObjRes.setErrorMessage( formatter.format( new Object[] {uda} )  );
          }
        }
        else {
          xmlObjRes.setStatus( -1 );
          xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_dimension_ErrorMsg")+ dimName);
        }
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Dim_Name_ErrorMsg") );
      }
    }
    else if ( request.equalsIgnoreCase("getVersion") ) {
      // Reads the domain from the connection, so setOwner must have been called first.
      String verStr = HfmMdxQueryBuilder.getDriverVersion( owner.domain   );
      if ( verStr  != null ) {
        xmlObjRes.setStatus( 0 );
        xmlObjRes.addResult(  String.valueOf( verStr ) );
      }
      else {
        xmlObjRes.setStatus( -1 );
        xmlObjRes.setErrorMessage(  resourceBundle.getString("No_Version_ErrorMsg") );
      }
    }
    else {
      xmlObjRes.setStatus( -1 );
      xmlObjRes.setErrorMessage(  resourceBundle.getString("Invalid_request_ErrorMsg") + request);
    }
    // Status and results, or status and error message, are turned into the reply string here.
    return  xmlObjRes.objectToXMLString();
  }


  protected void loadDimensions() throws Exception {
    // The list is assigned before iterating. After a failure it is reset to null, so a later
    // getDimensions call loads again. The exception is rethrown after logging.
    dimensions = new LinkedList();
    try {
      // Each cube dimension is wrapped by createDimension and linked back to this cube before it
      // is appended, so list order follows the iterator order.
      IAPIterator iter = cube.getDimensions();
      iter.first();
      while (! iter.done() ) {
        IAPMdDimension dim = (IAPMdDimension) iter.item(itemIndex);
        HfmDimension hfmDim =( HfmDimension) createDimension(dim);
        hfmDim.setCube(this);
        dimensions.add(hfmDim);
        iter.next();
      }
    } catch (Throwable tw) {
      HYAUtil.logException(tw);
      dimensions = null;
      throw (Exception)tw;
    }
  }


  /**
   * Returns TRUE only when the cube's "OrgByPeriod" property is "True" (case-insensitive) and the
   * SetDimensionDependency action commits. For example, a TRUE flag is sent as bEnabled "true"
   * along with the scenario, year and period strings. Any failure is logged and gives FALSE.
   */
  public Boolean setOrgByPeriodDependency (Boolean flag,String scenario, String year, String period) {
    Boolean result = Boolean.FALSE ;
    try {
    // The transaction comes from the cube's parent administrator object and is created before the
    // property check, even when no action follows.
    IAPTransaction txn =((IAPMdAdm)((IAPLeafObject) cube).getParent()).createTransaction();
    if ( (( IAPPropertiedInstance) cube).getPropertyValue("OrgByPeriod").equalsIgnoreCase("True") ) {
      IAPActionInstance aInstance  = 	((IAPAction)cube).createActionInstance("SetDimensionDependency");
      aInstance.setParameterValue("bEnabled", flag.toString() );
      aInstance.setParameterValue( "sScenario", scenario);
      aInstance.setParameterValue( "sYear", year );
      aInstance.setParameterValue( "sPeriod", period );
      // The action runs between begin and commit. On failure the transaction is rolled back and
      // the error is rethrown to the outer handler, which logs it, so result stays FALSE.
      txn.begin();
      try {
        (( IAPAction)cube).execute( aInstance );
        txn.commit();
      }
      catch (Throwable t) {
        txn.rollback();
        throw t;
      }
      result = Boolean.TRUE ;
    }
    }
    catch (Throwable tw) {
      HYAUtil.logException(tw);
    }
    return result;
  }

  /**
   * Reports the cube's "OrgByPeriod" property as a Boolean. FALSE is returned when reading the
   * property fails.
   */
  public Boolean isOrgByPeriod(){
    Boolean returnVal = Boolean.FALSE ;
    try {
      String ret =  ((IAPPropertiedInstance) cube).getPropertyValue("OrgByPeriod" );
      // Boolean(String) is true only for "true" in any letter case. "True" gives TRUE, while "Yes"
      // or null gives FALSE.
      returnVal  = new Boolean( ret );
    }
    catch (Throwable tw) {
      HYAUtil.logException(tw);
    }
    return returnVal;
  }

}
