/*
 * Serves one user session's OLAP requests by turning them into calls on a provider cube, query,
 * server and database obtained through a generator cached in the shared HYASSCache. The public
 * connect looks up a stored connection by database id, picks credentials from the caller or the
 * stored user info, and calls the private connect, which builds the chain generator → server →
 * database → cube and sets mConnected. Most other methods check isConnected() and then call
 * mOlapCube's dimensions or its extended interface, so they need a successful connect first.
 * loadData runs queries under cell limits, while the LRO and drill-through methods need an
 * ADM-style query object.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.IHYAOLAPADMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPHFMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPSQLGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.adm.HYAOLAPADMCube;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.usersession_base.HYABaseOLAP;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYADrillLogic;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Session-side OLAP adapter; mOlapCube, mOlapQuery, mOlapServer and mOlapDatabase are replaced on
 * each connect, so references held by callers may go stale after a reconnect.
 */
public class HYASSOLAP extends HYABaseOLAP implements IHYASSBaseXML, IHYAXOLAP {

  /**
   * Fallback cell limit, also used as the default for MaxJdbcCellCount in loadData.
   */
  public final static int DEFAULT_MAXCELLS = 50000;
  /**
   * Static and mutable, so one value is shared by every instance; the constructor raises it back
   * to the default whenever it is below 2560.
   */
  public static int MAXCELLS = DEFAULT_MAXCELLS;

  /**
   * Session cache supplying the class factory, current user, global properties and the shared
   * generator instances.
   */
  protected HYASSCache ssCache = null;

  //database interface objects
  protected  IHYAOLAPGen mOlapGen = null;
  /**
   * Set by the private connect from the generator; loadData and every LRO and drill-through method
   * go through it.
   */
  protected  IHYAOLAPQuery mOlapQuery = null;
  /**
   * Replaced by connect, listApplicationsAndDatabases and listHFMApplications, so calling a
   * listing method overwrites the server from the last connect.
   */
  protected  IHYAOLAPServer mOlapServer = null;
  protected  IHYAOLAPDatabase mOlapDatabase = null;
  /**
   * Non-null only after a connect reached a cube; most cube-based methods rely on it being set
   * whenever isConnected() is true.
   */
  protected  IHYAOLAPCube mOlapCube = null;

  /**
   * Obtained from the static factory method in the constructor; connect resolves databases through
   * the static HYASSOLAPConnectManager.getDatabase instead.
   */
  private HYASSOLAPConnectManager mConnectManager;

  /**
   * Transport wrapper built around this instance and the cache, handed out by getTransport.
   */
  protected HYASSXOLAP mSSXOLAP = null;

  /**
   * The superclass gets the factory's XML class name, which later serves as the parser class for
   * user info, members and states.
   */
  public HYASSOLAP(HYASSCache cache, HYAOLAPDBConnection olapConnect) {
    super(cache.getClassFactory().getXMLClassName(), olapConnect);
    ssCache = cache;
    //setup Connect to use to connect to olap provider on connect
    mConnectManager = HYASSOLAPConnectManager.getConnectionManager();
    // Built after ssCache is assigned, so the transport can reach this object and the cache from
    // the start.
    mSSXOLAP = new HYASSXOLAP(this, cache);
    //reset MAXCELLS if it has been configured too low
    if (MAXCELLS < 2560){
      MAXCELLS = DEFAULT_MAXCELLS;
    }
  }

  public HYASSCache getCache() {
    return ssCache;
  }

  public HYASSX_Base getTransport() {
    return mSSXOLAP;
  }

  /**
   * Always returns null whatever names are passed.
   */
  public IHYASSBaseXML getObjInst (String objectName, String instanceName){
    return null;
  }

  /**
   * Result codes used here: 10 means no database id, or no connection could be found; otherwise
   * the code comes from the private connect (1 connected, 2 not). Data is loaded only after a
   * successful connect, and only if tryLoadData is set and a state was given.
   */
  public HYAConnectResult connect(IHYATransmitListener tmListener, String strUserInfo,  boolean tryLoadData, HYAOLAPState olapState, String strDatabaseID) throws HYAException {
    HYAConnectResult connectResult = new HYAConnectResult();
    // Kept as the result when strDatabaseID is null or both the lookup and the current connection
    // are null.
    connectResult.resultCode = 10;
    // look up the stored connection by database id
    if (strDatabaseID != null) {
      // Matches the stored connection against the current user's id, so one database id can give
      // different connections to different users.
      connectResult.dbConnection = HYASSOLAPConnectManager.getDatabase(strDatabaseID,ssCache.getCurrentUser().getUserID(),this.ssCache);
      if (connectResult.dbConnection == null) {
        // useCached tells the caller that the session's existing connection was used in place of a
        // looked-up one.
        connectResult.useCached = true;
        connectResult.dbConnection = this.mOLAPConnect;  //no match, fall back to the current connection
      }
      if (connectResult.dbConnection != null) {
        // Switched before connecting because the private connect reads and updates mOLAPConnect.
        mOLAPConnect = connectResult.dbConnection;
        // Default when the user-info option is neither 1 nor 3 and no explicit user info was
        // passed, so no connect is tried.
        connectResult.resultCode = 2;
        // Parsed from the connection's stored user info; needed later for the alias table even
        // when strUserInfo was passed.
        HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
        userInfo.objectFromXML(connectResult.dbConnection.getUserInfo());
        // Get the required userinfo
        if (strUserInfo != null && !strUserInfo.equals("")) {
          // Explicit user info from the caller wins over the stored option and is written into the
          // connection.
          connectResult.resultCode = connect(strUserInfo);
        } else {
          switch(userInfo.getOption()) {
            case 1:
              // Option 1 fills in the session user's login id and password, then passes the
              // rewritten XML so it replaces the connection's stored user info.
              userInfo.setUserName(ssCache.getCurrentUser().getLoginID());
              userInfo.setPassword(ssCache.getCurrentUser().getLoginPasswordAsKeyedByUser());
              mOlapCube = null;
              connectResult.resultCode = connect(userInfo.objectToXMLString());
              break;
            case 3:
              // Option 3 connects with the stored user info unchanged; connect(null) leaves
              // setUserInfo uncalled.
              mOlapCube = null;
              connectResult.resultCode = connect(null);
              break;
          }
        }
        // The alias table is applied only after connecting because setAliasTableName needs a
        // connected cube.
        if ((connectResult.resultCode == 1) &&
            (this.getOLAPConnection().getType().intValue() == 1)) {
          //for an Analytic Services connection, set the alias table from the user info after connecting
          setAliasTableNameFromUserInfo(userInfo.objectToXMLString());
        }

        if ((connectResult.resultCode == 1) && (olapState != null) && tryLoadData) {
          // Null listener: loading runs without progress callbacks; a null result leaves olapData
          // unset.
          HYAOLAPData olapData = loadData(null, olapState);
          if (olapData != null) {
            connectResult.olapData = olapData;
          }
        }
      }
    }
    return connectResult;
  }

  /**
   * Parses user-info XML for the alias table; a null argument does nothing at all.
   */
  protected void setAliasTableNameFromUserInfo(String strUserInfo) {
    if (strUserInfo != null)  {
      HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo(getXMLParserClass());
      userInfo.objectFromXML(strUserInfo);
      String tableName = userInfo.getAliasTable();
      // A name that is null or only spaces falls back to the table named "default".
      if (tableName != null && tableName.trim().length() > 0)  {
        setAliasTableName(null, tableName);
      }
      else  {
        setAliasTableName(null, "default");
      }
    }
  }

  //Execute OLAP Passthrough Query, return Results
  public String callOLAPPassThrough(IHYATransmitListener tmListener, String passThruXML) {
    String result = null;
    // Connection type 2 (SQL, per getOLAPGen) sends the query through the SQL generator; every
    // other type needs mOlapCube to be set.
    if (this.getOLAPConnection().getType().intValue() == 2) {
      IHYAOLAPGen olapGen = null;
      try {
        olapGen = getOLAPGen();
        if (olapGen == null) {
          // Any failure to obtain the generator, thrown or null, gives a null result, not an
          // exception.
          return null; // cannot get olapgen, cant get passthrough
        }
      } catch (Exception ex) {
        return null;
      }
      IHYAOLAPSQLGenExtended olapSQLGen = (IHYAOLAPSQLGenExtended) olapGen.getExtendedInterface();
      result = olapSQLGen.callPassThrough(passThruXML);
    } else {
      result = mOlapCube.callPassThrough(passThruXML);
    }
    return result;
  }

  //@return a new OLAPState initialized from the cube, or null if there is no cube
  public HYAOLAPState initOLAPState(IHYATransmitListener tmListener) {
    // initializes the new state with rows, columns & filters
    HYAOLAPState olapState = new HYAOLAPState(ssCache.getClassFactory().getXMLClassName());
    // Without a cube there is nothing to read rows, columns and filters from, so null is returned.
    if (mOlapCube != null) {
      mOlapCube.initOLAPState(olapState);
      return olapState;
    } else {
      return null;
    }
  }

  //@param inputState is the OLAPState to be resolved against the cube
  //@return the input state, reduced to the cube's dimensions and members
  public HYAOLAPState resolveOLAPState(IHYATransmitListener tmListener, HYAOLAPState inputState) {
    // Requires a connected cube: the cube's own state gives the dimension names the input is
    // checked against.
    HYAOLAPState cubeState = initOLAPState(tmListener);
    boolean found = false;
    List inputDimensions = null;
    List cubeDimensions = null;
    List inputMems = null;
    List inputPVs = null;
    HYAOLAPMember inputMember = null;
    HYAOLAPDimSelection inputDim = null;
    HYAOLAPDimSelection cubeDim = null;

    // The input state's own lists are edited in place, and that same object is returned.
    inputDimensions = inputState.getDimSet().getDimSelections();
    cubeDimensions = cubeState.getDimSet().getDimSelections();

    // Each input dimension is matched to a cube dimension by name, ignoring case; unmatched
    // dimensions are removed from the input.
    for (int i = 0; i < inputDimensions.size(); i++) {
      found = false;
      inputDim = (HYAOLAPDimSelection)inputDimensions.get(i);
      for (int k = 0; k < cubeDimensions.size(); k++) {
        cubeDim = (HYAOLAPDimSelection)cubeDimensions.get(k);
        if (inputDim.getName().equalsIgnoreCase(cubeDim.getName())) {
          found = true;
          inputMems = inputDim.getMembers();
          // Walks backwards so removing a member does not shift the index of members not yet
          // checked.
          for (int j = inputMems.size() - 1; j >= 0; j--) {
            inputMember = (HYAOLAPMember)inputMems.get(j);
            // A member that resolves to nothing on the cube is dropped; when not connected
            // resolveMember returns null, so every member would be dropped.
            List resolved = resolveMember(tmListener, inputMember, false);
            if ((resolved == null) || (resolved.size() == 0)) {
              inputDim.removeMember(inputMember);
            }
          }
          // Personal variables on the dimension are pruned the same way, member by member.
          Iterator pvItr = inputDim.getPVList().iterator();
          while (pvItr.hasNext()) {
            HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar)pvItr.next();
            inputMems = pv.getMembers();
            for (int m = inputMems.size() - 1; m >= 0; m--) {
              inputMember = (HYAOLAPMember)inputMems.get(m);
              List resolved = resolveMember(tmListener, inputMember, false);
              if ((resolved == null) || (resolved.size() == 0)) {
                pv.removeMember(inputMember);
              }
            }
          }
          break;
        }
      }
      if (!found) {
        // Removing from the list being indexed needs i-- so the next dimension, now at index i, is
        // not skipped.
        inputDimensions.remove(inputDim);
        i--;
      }
    }

    //check rows and columns on new state
    HYAOLAPDimSelection dim = null;
    int dimsNeeded = 0;
    // Axis codes as used below: 1 columns, 2 rows, 4 filters. The axis sizes are read after
    // pruning, so they reflect the reduced state.
    List filterDims = inputState.getDimSet().getDimSelectionsOnAxis(4);
    int columnDims = inputState.getDimSet().getDimSelectionsOnAxis(1).size();
    int rowDims = inputState.getDimSet().getDimSelectionsOnAxis(2).size();

    if (columnDims == 0) {
      // Counts how many empty axes (columns, rows) must be filled from the filter axis: 0, 1 or 2.
      dimsNeeded++;
    }
    if (rowDims == 0) {
      dimsNeeded++;
    }

    // move filter dimensions onto empty column/row axes
    if ((filterDims != null) && (filterDims.size() >= dimsNeeded)) {
      int dimsUsed = 0;
      if (columnDims == 0) {
        // Example: with columns and rows both empty and filters [A, B], A goes to columns and B to
        // rows, each given its default member so the axis is not empty.
        dim = (HYAOLAPDimSelection)filterDims.get(dimsUsed++);
        dim.addMember(dim.getDefaultMember());
        inputState.getDimSet().doMoveDim(dim, 1, 0);
      }

      if (rowDims == 0) {
        // dimsUsed is 1 if a filter was already taken for columns, else 0, so a lone empty row
        // axis takes the first filter dimension.
        dim = (HYAOLAPDimSelection)filterDims.get(dimsUsed);
        dim.addMember(dim.getDefaultMember());
        inputState.getDimSet().doMoveDim(dim, 2, 0);
      }
    } else {
      // Not enough filter dimensions: the pruned state is returned with its axes unchanged.
      return inputState;
    }
    return inputState;
  }

  //Drill up from member
  public List drillUp(IHYATransmitListener tmListener, HYAOLAPMember member, HYAOLAPDimSelection dimSel) throws HYAException {
    List result = null;
    if (isConnected()) {
      // Tree-based drill-up is delegated to HYADrillLogic, which calls back into this object; null
      // when not connected.
      result = HYADrillLogic.drillUpUsingTree(tmListener, this, member, dimSel);
    }
    return result;
  }

  //Retrieve the Member Children for olapMember
  public List getMemChildren(IHYATransmitListener tmListener, HYAOLAPMember olapMember) {
    List result = null;
    if (isConnected()) {
      // Assumes the member's dimension exists on the cube; the null check used by resolveMember is
      // not repeated here.
      IHYAOLAPDim olapDim = mOlapCube.getDimension(olapMember.getDimName());
      // Children are looked up by name, hierarchy and level, not by passing the member object.
      result = olapDim.getChildren(olapMember.getName(), olapMember.getHierName(), olapMember.getLevel());
    }
    return result;
  }

  //Retrieve the Member Ancestors for olapMember
  public List getMemAncestors(IHYATransmitListener tmListener, HYAOLAPMember olapMember) {
    List result = null;
    if (isConnected()) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(olapMember.getDimName());
      // Same lookup keys as getMemChildren but for ancestors; null when not connected.
      result = olapDim.getAncestors(olapMember.getName(), olapMember.getHierName(), olapMember.getLevel());
    }
    return result;
  }

  //Retrieve the Member Siblings for olapMember
  public List getMemSiblings(IHYATransmitListener tmListener, HYAOLAPMember olapMember) {
    List result = null;
    if (isConnected()) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(olapMember.getDimName());
      // Siblings and descendants take the whole member rather than its name, hierarchy and level.
      result = olapDim.getSiblings(olapMember);
    }
    return result;
  }

  //Retrieve the Member Descendants for olapMember
  public List getMemDescendants(IHYATransmitListener tmListener, HYAOLAPMember olapMember) {
    List result = null;
    if (isConnected()) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(olapMember.getDimName());
      result = olapDim.getDescendants(olapMember);
    }
    return result;
  }

  //Retrieve the list of substitution variable names of the cube
  public List getSubVarsForDim(IHYATransmitListener tmListener, HYAOLAPMember olapMember) {
    List result = null;
    if (isConnected()) {
      // Lists every substitution variable of the cube; the member argument is not read, and the
      // cast assumes an ADM-style cube.
      result = ((IHYAOLAPADMCubeExtended) mOlapCube.getExtendedInterface()).getSubVarNames();
    }
    return result;
  }

  //@param subVar is the subvariable
  //@param dimName is the dimension name for the subvariable
  //@return true if subvariable is defined on the specified dimension
  public boolean isValidSubVarForDim(IHYATransmitListener tmListener, String subVar, String dimName) {
    boolean result = false;
    if (isConnected() && mOlapCube != null) {
      IHYAOLAPDim dim = mOlapCube.getDimension(dimName);
      if (dim != null) {
        // Substitution variables are stored as members whose name begins with "$", so subVar must
        // be passed without the prefix; "Year" is checked as "$Year".
        result = (dim.getMember("$" + subVar) != null);
      }
    }
    return result;
  }

  //@param subVar is the subvariable
  //@param dimName is the dimension name for the subvariable
  //@return null if not connected, otherwise the HYAOLAPMember representing the subvariable
  //        (an unresolved member if it is not defined on the specified dimension)
       public HYAOLAPMember resolveSubVar(IHYATransmitListener tmListener, String subVar, String dimName) {
       HYAOLAPMember result = null;
       // Placeholder built from the raw name before any "$" is added, at level 0, with subVar as
       // both name and alias.
       HYAOLAPMember subVarMem = new HYAOLAPMember(getXMLParserClass(), subVar, subVar, dimName, new Integer(0));

       if (isConnected() && (mOlapCube != null)) {
               IHYAOLAPDim dim = mOlapCube.getDimension(dimName);
               if (dim != null) {
                       // Unlike isValidSubVarForDim, a name that already begins with "$" is
                       // accepted as is.
                       if (!subVar.startsWith("$")) subVar = "$" + subVar;
                       HYAOLAPMember mem = dim.getMember(subVar);
                       if (mem != null) {
                               result = mem;
                       }
               }
               // Connected but not found, or the dimension is missing: the placeholder is
               // returned. Only the disconnected case gives null.
               if (result == null) result = subVarMem;
       }
       return result;
       }

  //@param aliasTableName is the name of Alias Table to set
  //@return true if the alias table has been set
  protected boolean setAliasTableName(IHYATransmitListener tmListener, String aliasTableName) {
    boolean result = false;
    // The instanceof test is made on the cube itself while the call goes to its extended
    // interface; true means the call was made, not that the table exists.
    if (isConnected() && (mOlapCube instanceof IHYAOLAPADMCubeExtended)) {
      IHYAOLAPADMCubeExtended adminCube = (IHYAOLAPADMCubeExtended)mOlapCube.getExtendedInterface();
      adminCube.setCurrentAliasTableName(aliasTableName);
      result = true;
    }
    return result;
  }

  //@return true if Org By Period is enabled for the HFM cube
  public boolean isOrgByPeriodEnabled(IHYATransmitListener tmListener) {
    boolean result = false;
    // HFM-only flag; any other cube type reports false.
    if (isConnected() && (mOlapCube instanceof IHYAOLAPHFMCubeExtended)) {
      result = ((IHYAOLAPHFMCubeExtended)mOlapCube.getExtendedInterface()).isOrgByPeriodEnabled();
    }
    return result;
  }

  /**
   * Returns the provider's list of members for the member's selection mode; null when not
   * connected, the member is null, or its dimension is unknown.
   */
  public List resolveMember(IHYATransmitListener tmListener, HYAOLAPMember olapMember, boolean showParent) {
    List result = null;
    if (isConnected() && (olapMember != null)) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(olapMember.getDimName());
      if (olapDim != null) {
        // showParent is passed boxed, as the dimension interface expects.
        result = olapDim.resolveMember(olapMember, new Boolean(showParent));
      }
    }
    return result;
  }

  //@param dimName is the name of the dimension
  //@return is a list of the top members of the dimension
  public List getTopMembers(IHYATransmitListener tmListener, String dimName) {
    List result = null;
    if (isConnected() && dimName != null) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(dimName);
      if (olapDim != null) {
        // Returns the dimension's own top-member list; null for an unknown dimension or no
        // connection.
        result = olapDim.getTopMemberList();
      }
    }
    return result;
  }

  // get Selection Modes valid for the dimension
  public List getValidSelectionModes(IHYATransmitListener tmListener, String dimName) {
    List result = null;
    if (isConnected() && dimName != null) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(dimName);
      if (olapDim != null) {
        result = olapDim.getValidSelectionModes();
      }
    }
    return result;
  }

  // get names of the dimension's member lists (HFM dimensions only)
  public List getMemberListNames(IHYATransmitListener tmListener, String dimName) {
    List result = null;
    if (isConnected() && dimName != null) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(dimName);
      if (olapDim != null) {
        // Member lists exist only on HFM dimensions; others give null.
        IHYAOLAPDimExtended olapDimEx = olapDim.getExtendedInterface();
        if (olapDimEx instanceof IHYAOLAPHFMDimExtended) {
          result = ((IHYAOLAPHFMDimExtended)olapDimEx).getMemberListNames();
        }
      }
    }
    return result;
  }

  //@param dimName is the name of the dimension
  //@param memName is the name of the member
  //@return the member signified by dimName/memName
  public HYAOLAPMember findMember(IHYATransmitListener tmListener, String dimName, String memName) {
    HYAOLAPMember result = null;
    // Empty strings count as missing, so no lookup is made for "" names.
    if (isConnected() && dimName != null && !dimName.equals("") && memName != null && !memName.equals("")) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(dimName);
      if (olapDim != null) {
        result = olapDim.getMember(memName);
      }
    }
    return result;
  }

  //@param memList is the list of input members, does not have to be fully resolved, but have at least name and dimension
  //@return a list of the resolved members in the list
  public List findMembers(IHYATransmitListener tmListener, List memList) {
    List result = null;
    HYAOLAPMember olapMember;
    if (isConnected() && (memList != null)) {
      result = new LinkedList();
      Iterator itr = memList.iterator();
      while (itr.hasNext()) {
        olapMember = (HYAOLAPMember)itr.next();
        // Only dimension name and member name are used; the input member's other fields are
        // ignored.
        olapMember = findMember(null, olapMember.getDimName(), olapMember.getName());
        if (olapMember != null) {
          result.add(olapMember);
        }
      }
      return result;
    }
    return result;
  }

  //@param query is the query search criteria, does not have to be fully resolved, but have at least name and dimension
  //@return a list of the members matching the search
  public List queryMembers(IHYATransmitListener tmListener, HYAOLAPMemberQueryContainer query) {
    List result = null;
    List list = null;
    if (isConnected() && (query != null)) {
      result = new LinkedList();
      try {
        if (query.isSearchDownFromDimTop()) {
          // Selection mode 7 resolves the query member when searching from the top of the
          // dimension.
          HYAOLAPMember tempMember = new HYAOLAPMember(query.getXMLParserClass(), query.getMember().getName(), query.getMember().getAlias(), query.getMember().getDimName(), query.getMember().getLevel());
          tempMember.setSelMode(7);
          list = this.resolveMember(tmListener, tempMember, true);
          for (int i = 0; i < list.size(); i++) {
            // Each resolved member is set on the query in turn, so the last one in the list
            // becomes the search root.
            query.setMember((HYAOLAPMember) list.get(i));
          }
        }
        // Built after the step above so it copies the possibly replaced root member; mode 2 gives
        // the candidate list filtered below.
        HYAOLAPMember tempMember = new HYAOLAPMember(query.getXMLParserClass(), query.getMember().getName(), query.getMember().getAlias(), query.getMember().getDimName(), query.getMember().getLevel());
        tempMember.setSelMode(2);
        list = this.resolveMember(tmListener, tempMember, true);
        // search modes: 0 exact, 1 contains, 2 begins with, 3 ends with
        for (int i = 0; i < list.size(); i++) {
          boolean matched = false;
          // Aliases are checked first, and only when the query asks for them and the alias is
          // non-empty; matching ignores case since both sides are lowercased.
          if ((query.isSearchAliases()) &&
              (((HYAOLAPMember) list.get(i)).getAlias() != null) &&
              (!((HYAOLAPMember) list.get(i)).getAlias().equalsIgnoreCase(""))) {
            if (query.getSearchMode() == 2) {
              // Mode 2 example: search "east" matches the alias "Eastern Region".
              if (((HYAOLAPMember) list.get(i)).getAlias().toLowerCase().startsWith(query.getSearchString().toLowerCase())) {
                matched = true;
              }
            }
            else if (query.getSearchMode() == 3) {
              if (((HYAOLAPMember) list.get(i)).getAlias().toLowerCase().endsWith(query.getSearchString().toLowerCase())) {
                matched = true;
              }
            }
            else if (query.getSearchMode() == 0) {
              if (((HYAOLAPMember) list.get(i)).getAlias().toLowerCase().equalsIgnoreCase(query.getSearchString().toLowerCase())) {
                matched = true;
              }
            }
            else if (query.getSearchMode() == 1) {
              if (((HYAOLAPMember) list.get(i)).getAlias().toLowerCase().indexOf(query.getSearchString().toLowerCase()) != -1) {
                matched = true;
              }
            }
          }
          // Names are tried only if the alias did not match, so a member is added at most once.
          if ((matched == false) &&
              (query.isSearchIDs()) &&
              (((HYAOLAPMember) list.get(i)).getName() != null) &&
              (!((HYAOLAPMember) list.get(i)).getName().equalsIgnoreCase(""))) {
            if (query.getSearchMode() == 2) {
              if (((HYAOLAPMember) list.get(i)).getName().toLowerCase().startsWith(query.getSearchString().toLowerCase())) {
                matched = true;
              }
            }
            else if (query.getSearchMode() == 3) {
              if (((HYAOLAPMember) list.get(i)).getName().toLowerCase().endsWith(query.getSearchString().toLowerCase())) {
                matched = true;
              }
            }
            else if (query.getSearchMode() == 0) {
              if (((HYAOLAPMember) list.get(i)).getName().toLowerCase().equalsIgnoreCase(query.getSearchString().toLowerCase())) {
                matched = true;
              }
            }
            else if (query.getSearchMode() == 1) {
              // Mode 1 is a substring test; a search mode outside 0 to 3 matches nothing.
              if (((HYAOLAPMember) list.get(i)).getName().toLowerCase().indexOf(query.getSearchString().toLowerCase()) != -1) {
                matched = true;
              }
            }
          }
          if (matched) {
            result.add(list.get(i));
          }
        }
        return result;
      }
      catch(Exception ex) {
        HYAUtil.DebugExceptionOut(ex);
      }
    }
    return result;
  }

  public String getDBNote(IHYATransmitListener tmListener) throws HYAException {
    String result = null;
    // Database notes are read only when the extended interface is the concrete ADM cube class, not
    // just the ADM interface.
    if (isConnected() && (mOlapCube.getExtendedInterface() instanceof HYAOLAPADMCube)) {
      result = ((HYAOLAPADMCube) mOlapCube.getExtendedInterface()).getDBNotes();
    }
    return result;
  }

  public void setDBNote(IHYATransmitListener tmListener, String dbNote) throws HYAException {
    // Setting follows the same check; for other cube types the note is silently not written.
    if (isConnected() && (mOlapCube.getExtendedInterface() instanceof HYAOLAPADMCube)) {
      ((HYAOLAPADMCube) mOlapCube.getExtendedInterface()).setDBNote(dbNote);
    }
  }

  public HYAOLAPMember getMemParent(IHYATransmitListener tmListener, HYAOLAPMember olapMember) {
    HYAOLAPMember result = null;
    if (isConnected() && olapMember != null) {
      IHYAOLAPDim olapDim = mOlapCube.getDimension(olapMember.getDimName());
      // Assumes the member's dimension exists on the cube; null only when not connected or the
      // member is null.
      result = olapDim.getParent(olapMember);
    }
    return result;
  }

  /**
   * Runs a query under cell limits and returns data ready for the client; null when not connected
   * or the provider returns nothing.
   */
  public HYAOLAPData loadData(IHYATransmitListener tmListener, HYAOLAPState olapState) throws HYAOLAPException {
    HYAOLAPData result = null;
    if (isConnected()) {
      // Work is done on a clone so the limits and paging or filter preparation below are set on
      // the copy, not on the caller's state.
      HYAOLAPState queryState = (HYAOLAPState)olapState.clone();
      // MAXCELLS is read at query time, so a change to the static field affects later queries of
      // every session.
      queryState.setProperty("MaxCellCount", new Integer(MAXCELLS));
      // the JDBC cell limit comes from the global properties, defaulting to 50000
      String strJDbcCells = ssCache.getGlobalPropValue("MaxJdbcCellCount");
      Integer IntJdbcCells = null;
      if ((strJDbcCells != null) && (strJDbcCells.length() > 0)){
        // The global property is parsed as a decimal integer; a non-numeric value throws
        // NumberFormatException from here.
        IntJdbcCells = new Integer(strJDbcCells);
      } else {
        IntJdbcCells = new Integer(DEFAULT_MAXCELLS);
      }
      queryState.setProperty("MaxJdbcCellCount", IntJdbcCells);
      // Paging and client-side filters are taken out of the state before the query and the
      // returned names are applied to the result afterwards.
      List pageDimNames = queryState.prepareClientSidePaging();
      int intOlapType = this.getOLAPConnection().getType();
      // Which filters can be handled client-side depends on the connection type.
      List filterDimNames = queryState.prepareClientSideFilters(intOlapType);
      result = mOlapQuery.doQuery(queryState, mOlapCube);
      if (result != null) {
        result.updatePageDimNames(pageDimNames);
        result.applyFilters(filterDimNames);
        // Called last, after paging and filters have been applied to the result.
        result.prepareForSerialization();
      }
    }
    return result;
  }

  /**
   * Writes cells only to ADM-style cubes; true means the write was handed on, false means no
   * cells, no generator or no suitable cube.
   */
  public boolean writeData(IHYATransmitListener tmListener, HYAOLAPState olapState, List cellList)
      throws HYAClassCreateException, HYAOLAPException {
    boolean result = false;
    if (cellList != null) {
      // Refreshes the session generator from the cache before checking the cube.
      mOlapGen = getOLAPGen();
      if ((mOlapGen != null) && (mOlapCube != null)) {
        IHYAOLAPCubeExtended olapCubeEx = mOlapCube.getExtendedInterface();
        if ((olapCubeEx != null) && (olapCubeEx instanceof IHYAOLAPADMCubeExtended)) {
          IHYAOLAPADMCubeExtended olapADMCubeEx = (IHYAOLAPADMCubeExtended)olapCubeEx;
          olapADMCubeEx.writeData(olapState, cellList);
          result = true;
        }
      }
    }
    return result;
  }

  public List listCalcScripts(IHYATransmitListener tmListener) throws HYAException, HYAOLAPException {
    List result = null;
    // Same generator and cube checks as writeData; null for cubes without calc scripts.
    mOlapGen = getOLAPGen();
    if ((mOlapGen != null) && (mOlapCube != null)) {
      IHYAOLAPCubeExtended olapCubeEx = mOlapCube.getExtendedInterface();
      if ((olapCubeEx != null) && (olapCubeEx instanceof IHYAOLAPADMCubeExtended)) {
        IHYAOLAPADMCubeExtended olapADMCubeEx = (IHYAOLAPADMCubeExtended)olapCubeEx;
        result = olapADMCubeEx.getCalcScriptNames();
      }
    }
    return result;
  }

  public boolean runCalcScript(IHYATransmitListener tmListener, String calcScriptName) throws HYAException{
    boolean result = false;
    mOlapGen = getOLAPGen();
    if ((mOlapGen != null) && (mOlapCube != null)) {
      IHYAOLAPCubeExtended olapCubeEx = mOlapCube.getExtendedInterface();
      if ((olapCubeEx != null) && (olapCubeEx instanceof IHYAOLAPADMCubeExtended)) {
        IHYAOLAPADMCubeExtended olapADMCubeEx = (IHYAOLAPADMCubeExtended)olapCubeEx;
        // The result is the provider's own success flag for running the named script.
        result = olapADMCubeEx.executeCalcScript(calcScriptName);
      }
    }
    return result;
  }

  // returns the olapgen for the connection type, created and cached on first use
  private IHYAOLAPGen getOLAPGen() throws HYAClassCreateException{
    // One generator per connection type is shared through ssCache, so sessions using the same
    // cache reuse the same instance.
    IHYAOLAPGen gen = null;
    if (this.mOLAPConnect != null) {
      switch (this.mOLAPConnect.getType()) {
      case 1: // Analytic Services
        gen = (IHYAOLAPGen)this.ssCache.getOlapGen("IHYAOLAPADMGen");
        if (gen == null) {
          // The ADM generator is not initialised here, unlike the SQL and HFM ones; the private
          // connect initialises any generator before use.
          gen = (IHYAOLAPGen)ssCache.getClassFactory().createObject("IHYAOLAPADMGen");
          ssCache.addOlapGen("IHYAOLAPADMGen", gen);
        }
        break;
      case 2: // SQL
        gen = (IHYAOLAPGen)this.ssCache.getOlapGen("IHYAOLAPSQLGen");
        if (gen == null) {
          gen = (IHYAOLAPGen)ssCache.getClassFactory().createObject("IHYAOLAPSQLGen");
          gen.init(ssCache.getClassFactory());
          ssCache.addOlapGen("IHYAOLAPSQLGen", gen);
        }
        break;
      case 3: // HFM
        gen = (IHYAOLAPGen)this.ssCache.getOlapGen("IHYAOLAPHFMGen");
        if (gen == null) {
          gen = (IHYAOLAPGen)ssCache.getClassFactory().createObject("IHYAOLAPHFMGen");
          gen.init(ssCache.getClassFactory());
          ssCache.addOlapGen("IHYAOLAPHFMGen", gen);
        }
        break;
      // An unknown connection type only prints a message; callers get null and must check for it.
      default: System.out.println("wrong OLAP");
        break;
      }
    } else System.out.println("OLAP Connection not Found");
    return gen;
  }

  // returns 1 when connected to a cube, 2 otherwise
  private Integer connect(String userInfo) throws HYAException, HYAClassCreateException {
    // Cleared first so a failed attempt cannot leave the previous cube in place.
    mOlapCube = null;
    int result = 99;
    if (mOLAPConnect != null  && userInfo != null) {
      // Null user info keeps the connection's stored credentials.
      mOLAPConnect.setUserInfo(userInfo);
    }

    if (mOLAPConnect != null)  {
      mOlapGen = getOLAPGen();
    }
    if ((mOlapGen != null) && (mOLAPConnect != null)) {
      // init is called on every connect, even for a cached generator.
      mOlapGen.init(ssCache.getClassFactory());
      mOlapQuery = mOlapGen.getQuery();
      try {
        // Each step of server → database → cube is taken only if the one before returned non-null;
        // all are read from the connection's XML.
        mOlapServer = mOlapGen.getServer(mOLAPConnect.getXMLOLAPConnect());
        if (mOlapServer != null) {
          mOlapDatabase = mOlapServer.getDatabase(mOLAPConnect.getXMLOLAPConnect());
          if (mOlapDatabase != null) {
            mOlapCube = mOlapDatabase.getCube(mOLAPConnect.getXMLOLAPConnect());
          }
        }
      } catch (RemoteException e) {
        HYAUtil.DebugExceptionOut(e);
        // This code is replaced below: the value returned is always 1 or 2, set from mConnected.
        result = 10;
      }
    }
    if (mOLAPConnect != null)  {
      // With no connection, mConnected keeps its previous value, which then decides the result.
      mConnected = (mOlapCube != null);
    }
    if (mConnected)  {
      result = 1;
    } else  {
      result = 2;
    }
    return new Integer(result);
  }

  /**
   * Lists databases and cubes from an ADM-style server; null for other server types.
   */
  public HYAOLAPDatabaseList listApplicationsAndDatabases() throws HYAOLAPException, HYAClassCreateException {
    HYAOLAPDatabaseList result = null;
    mOlapGen = getOLAPGen();
    if (mOlapGen != null) {
      mOlapGen.init(ssCache.getClassFactory());
      // Requires mOLAPConnect to be set; the server obtained replaces mOlapServer.
      mOlapServer = mOlapGen.getServer(mOLAPConnect.getXMLOLAPConnect());
      if ((mOlapServer != null) && (mOlapServer instanceof IHYAOLAPADMServerExtended)) {
        IHYAOLAPADMServerExtended admServer = (IHYAOLAPADMServerExtended)this.mOlapServer.getExtendedInterface();
        result = admServer.getAvailableDBandCubeNames(mOLAPConnect.getXMLOLAPConnect());
      }
    }
    return result;
  }

  public List listHFMApplications() throws HYAOLAPException, HYAClassCreateException {
    List result = null;
    mOlapGen = getOLAPGen(); //need to get list of HFM apps...
    if (mOlapGen != null) {
      mOlapGen.init(ssCache.getClassFactory());
      // Same pattern for HFM servers, listing application names.
      mOlapServer = mOlapGen.getServer(mOLAPConnect.getXMLOLAPConnect());
      if ((mOlapServer != null) && 
        (mOlapServer instanceof IHYAOLAPHFMServerExtended)) {
        IHYAOLAPHFMServerExtended hfmServer = (IHYAOLAPHFMServerExtended)this.mOlapServer.getExtendedInterface();
        result = hfmServer.getAvailableDatabaseNames(mOLAPConnect.getXMLOLAPConnect());
      }
    }
    return result;
  }

  public List getAliasTableNames() throws HYAClassCreateException, HYAException{
    List result = null;
    // Reconnects with the stored user info before reading; any result other than 1 raises an
    // exception that carries the connection's name.
    int res = this.connect(null);
    if (res != 1) {
      throw new HYAException(1, 100, false, 10033, new Object[]{mOLAPConnect.getName()});
    }
    if (mOlapCube != null && this.isConnected()) {
      // Assumes an ADM-style cube once connected.
      result = ((IHYAOLAPADMCubeExtended)this.mOlapCube.getExtendedInterface()).getAliasTableNames();
    }
    return result;
  }

  public List getLROCatalog(IHYATransmitListener tmListener, HYAOLAPState state, HYAOLAPCell cell)
      throws HYAOLAPException {
    List result = null;
    // Each LRO and drill-through method needs a query object with the ADM extension and a cube;
    // otherwise it returns null or false without calling.
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      result = ((IHYAOLAPADMQueryExtended)mOlapQuery).getLROCatalog(state, mOlapCube, cell);
    }
    return result;
  }

  public HYAOLAPFileLRO getFileLRO(IHYATransmitListener tmListener, HYAOLAPState state, HYAOLAPCell cell, String name)
      throws HYAOLAPException {
    HYAOLAPFileLRO result = null;
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      result = ((IHYAOLAPADMQueryExtended)mOlapQuery).getFileLRO(state, mOlapCube, cell, name);
    }
    return result;
  }

  public boolean addCellNoteLRO(IHYATransmitListener tmListener, HYAOLAPState state, HYAOLAPCell cell, String contents)
      throws HYAOLAPException {
    boolean result = false;
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      ((IHYAOLAPADMQueryExtended)mOlapQuery).addCellNoteLRO(state, mOlapCube, cell, contents);
      // True means the request was passed on; provider failures surface as HYAOLAPException.
      result = true;
    }
    return result;
  }

  public boolean addURLLRO(IHYATransmitListener tmListener, HYAOLAPState state, HYAOLAPCell cell, String contents,
                           String description) throws HYAOLAPException {
    boolean result = false;
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      ((IHYAOLAPADMQueryExtended)mOlapQuery).addURLLRO(state, mOlapCube, cell, contents, description);
      result = true;
    }
    return result;
  }

  public boolean addFileLRO(IHYATransmitListener tmListener, HYAOLAPState state, HYAOLAPCell cell, String contents,
                            String description, String fileExt) throws HYAOLAPException {
    boolean result = false;
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      //convert contents to stream
      if (contents != null && contents.length() > 0) {
        byte[] bytes = HYABase64Encoder.decode(contents);
        ByteArrayInputStream contentStream = new ByteArrayInputStream(bytes);
        ((IHYAOLAPADMQueryExtended)mOlapQuery).addFileLRO(state, mOlapCube, cell, contentStream, description, fileExt);
        result = true;
      }
      else {
        result = false;
      }
    }
    return result;
  }

  public boolean deleteLRO(IHYATransmitListener tmListener, HYAOLAPState state, HYAOLAPCell cell, String name)
      throws HYAOLAPException {
    boolean result = false;
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      ((IHYAOLAPADMQueryExtended)mOlapQuery).deleteLRO(state, mOlapCube, cell, name);
      // Deletes the LRO with the given name on the cell.
      result = true;
    }
    return result;
  }

  public List getDrillThroughReportNames(IHYATransmitListener tmListener, HYAOLAPState state, HYAOLAPCell cell)
      throws HYAOLAPException {
    List result = null;
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      // Lists drill-through reports available for the given cell in the given state.
      result = ((IHYAOLAPADMQueryExtended)mOlapQuery).getDrillThroughReportNames(state, mOlapCube, cell);
    }
    return result;
  }

  public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener tmListener, HYAOLAPState state,
                                                   HYAOLAPCell cell, String rptName) throws HYAOLAPException {
    HYAOLAPDrillThrough result = null;
    if ((mOlapQuery != null) && (mOlapCube != null) && (mOlapQuery instanceof IHYAOLAPADMQueryExtended)) {
      // Fetches one drill-through report by name for the cell.
      result = ((IHYAOLAPADMQueryExtended)mOlapQuery).getDrillThroughReport(state, mOlapCube, cell, rptName);
    }
    return result;
  }
}
