/*
 * Wraps one server-side cube handle (IAPMdCube) behind the analyzer's Cube, AsoCube and
 * OlapComponent interfaces, reading and changing cube objects through the IAP API. setCube must
 * run before any server call, and setDatabase before writeDataCells, runCalcScript or isLoaded,
 * because these use the cube and database fields. DimensionNode wrappers and the current alias
 * table name are fetched lazily and cached until reset, release or setCube clears them. Server
 * changes run between begin and commit of a transaction made by the IAPMdAdm parent or domain.
 * handleRequest parses an XML command, answers it through the other methods and returns an XML
 * reply.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.AsoCube;
import com.brinera.analyzer.olap.CubeView2;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.DimensionSource;
import com.brinera.analyzer.olap.OlapComponent;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.common.CellEdit;
import com.brinera.analyzer.olap.common.MdxFunctionContext;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.common.XmlRequest;
import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.resource.LocalizedStrings;
import com.brinera.analyzer.utils.exception.olap.OlapQueryException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDataCell;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPTransaction;

import java.text.MessageFormat;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CubeAdapter extends EssbaseBase implements Cube, AsoCube, OlapComponent {
  /**
   * cubeName starts empty rather than null, so getCubeName returns "" until setCube supplies the
   * server name.
   */
  public CubeAdapter () {
    cubeName = "";
  }

  /**
   * Releases each cached DimensionNode and empties the list. The list object itself stays, so a
   * later getDimensions returns it empty instead of reloading; only release or setCube set it back
   * to null.
   */
  public void reset() {
    if (dimensions != null) {
      Iterator iter = dimensions.iterator();
      while (iter.hasNext()) {
        ((DimensionNode)iter.next()).release();
      }
      dimensions.clear();
    }
    // Dropping the cached name makes the next getAliasTable ask the server again through
    // fetchCurrentAliasTable.
    if (aliasTable != null) {
      aliasTable = null;
    }
    cube = null;
  }

  /**
   * Runs reset and then also drops the list and the connection, so the adapter needs setDatabase
   * and setCube again before further server calls.
   */
  public void release() {
    reset();
    dimensions = null;
    database = null;
  }

  /**
   * Server cube handle set by setCube; the methods below cast it to IAPComposite,
   * IAPPropertiedInstance, IAPAction or IAPLeafObject depending on the call.
   */
  protected IAPMdCube cube;

  public String getCubeName() {
    return cubeName;
  }

  /**
   * Compares case-insensitively against both the dimension name and its alias and returns the
   * first match in load order. It returns null when nothing matches or when loading throws, since
   * exceptions are only logged.
   */
  public Dimension2 findDimension(String name) {
    try {
      if (dimensions == null)
        getDimensions();
      Iterator iter = dimensions.iterator();
      while (iter.hasNext()) {
        DimensionNode dim = (DimensionNode)iter.next();
        if (dim.getDimensionName().equalsIgnoreCase(name) == true ||
            dim.getAlias().equalsIgnoreCase(name) == true)
          return dim;
      }
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return null;
  }

  /**
   * Lazy entry point for the dimension cache: loads on first use and returns the cached list after
   * that. A load failure is logged and yields null.
   */
  public List getDimensions() {
    try {
      if (dimensions == null)
        loadDimensions();
      return (List)dimensions;
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return null;
  }

  /**
   * Setting the cache to null forces a fresh load from the server, and the new list (null if
   * loading failed) is handed to the context's cube context; the return value is always true.
   */
  public Boolean storeDimensions(MdxFunctionContext ctx) {
    dimensions = null;
    ctx.getCubeContext().setDimensions(getDimensions());
    return new Boolean(true);
  }

  public OlapConnection getDatabase() {
    return database;
  }

  /**
   * The cast requires the connection passed in to be an EssbaseConnection; any other
   * OlapConnection throws ClassCastException here.
   */
  public void setDatabase(OlapConnection database) {
    this.database = (EssbaseConnection)database;
  }

  /**
   * Walks the cube's "SV" children and collects each one's "Name" property, using the shared
   * position array as the iterator's index buffer. Errors are logged, and the names gathered so
   * far are returned.
   */
  public List getSubVarNames() {
    ArrayList al = new ArrayList();
    try {
      IAPIterator iter = ((IAPComposite)cube).getChildIterator("SV");
      for (iter.first(); iter.done() == false; iter.next()) {
        IAPPropertiedInstance prop = (IAPPropertiedInstance)iter.item(position);
        al.add((prop.getPropertyValue("Name")));
      }
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return al;
  }

  /**
   * Strips one leading "$" and then compares case-insensitively with each "SV" child's Name,
   * returning the first match's "Value" property. For example, "$CurMonth" becomes "CurMonth" and
   * matches a child named "curmonth". It returns null if no child matches or an APException
   * occurs.
   */
  public String getSubVarValue(String name) {
    String ret = null;
    try {
      if (name.startsWith("$"))
        name = name.substring(1);
      IAPIterator iter = ((IAPComposite)cube).getChildIterator("SV");
      for (iter.first(); iter.done() == false; iter.next()) {
        IAPPropertiedInstance prop = (IAPPropertiedInstance)iter.item(position);
        if (prop.getPropertyValue("Name").equalsIgnoreCase(name))
          return (prop.getPropertyValue("Value"));
      }

    } catch (APException e) {
      HYAUtil.logException(e);
    }
    return ret;
  }

  /**
   * "AliasTable" is a multi-valued property, read by index from 0 to its value count minus one.
   */
  public List getAliasTableNames() {
    ArrayList al = new ArrayList();
    try {
      IAPPropertiedInstance prop = (IAPPropertiedInstance)cube;
      int cnt = prop.getPropertyValueCount("AliasTable");
      for (int i = 0; i < cnt; ++i)
        al.add(prop.getPropertyValue("AliasTable", i));
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return al;
  }

  /**
   * Asks the server for the active alias table by running the "GetCurrentAliasTable" action inside
   * a transaction made by the cube's parent IAPMdAdm. The first result value is returned. With no
   * result it throws with a localized message, so the initial "Default" is never what comes back.
   */
  String fetchCurrentAliasTable() throws APException, OlapQueryException {
    String ret = new String("Default");
    IAPTransaction trans = ((IAPMdAdm)((IAPLeafObject)cube).getParent()).createTransaction();
    IAPActionInstance aiObj = ((IAPAction)cube).createActionInstance("GetCurrentAliasTable");
    trans.begin();
    ((IAPAction)cube).execute(aiObj);
    trans.commit();
    if (aiObj.getResultCount() > 0) {
      ret = aiObj.getResultValue(0);
    } else {
      throw new OlapQueryException(100, 10002, false, resources.getString("NoAliasTableName"));
    }
    return ret;
  }

  /**
   * On any failure "*" is cached instead, so the server is not asked again until reset clears the
   * field.
   */
  public String loadAliasTable() {
    if (aliasTable != null)
      return aliasTable;
    String ret = "*";
    try {
      ret = fetchCurrentAliasTable();
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    aliasTable = ret;
    return ret;
  }

  public String getAliasTable() {
    if (aliasTable == null)
      loadAliasTable();
    return aliasTable;
  }

	/**
	 * Runs "SetCurrentAliasTable" with the "Alias table name" parameter in its own transaction and
	 * only logs errors. The cached aliasTable field is not changed here; setAliasTable updates it
	 * separately.
	 */
	void applyAliasTable(String tableName) {
		try {
			IAPTransaction trans = ((IAPMdAdm)((IAPLeafObject)cube).getParent()).createTransaction();
			IAPActionInstance aiObj = ((IAPAction)cube).createActionInstance("SetCurrentAliasTable");
			aiObj.setParameterValue("Alias table name", tableName);
			trans.begin();
			((IAPAction)cube).execute(aiObj);
			trans.commit();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
  }

  /**
   * Changes only the local cache; no server call is made.
   */
  public void setAliasTable(String s) {
    aliasTable = s;
	}

  /**
   * Lists the names of the cube's "CS" children. An APException whose message contains "1022002"
   * becomes an OlapQueryException with code 10000 and no server text; any other is logged and
   * rethrown with the server message attached.
   */
  public List getCalcScriptNames() throws OlapQueryException {
    ArrayList al = new ArrayList();
    String name = null;
    try {
      IAPIterator iter = ((IAPComposite)cube).getChildIterator("CS");
      for (iter.first(); iter.done() == false; iter.next()) {
        IAPNamedObject calcScript = (IAPNamedObject)iter.item(position);
        al.add((calcScript.getName()));
      }
    } catch (APException e) {
      if (e.item().getErrorMessage().indexOf("1022002") != -1) {
        throw new OlapQueryException(100, 10000, false, 0);
      } else {
        HYAUtil.logException(e);
        throw new OlapQueryException(100, 2, false, e.item().getErrorMessage(), e);
      }
    } finally {
      name = null;
    }
    return al;
  }

  /**
   * The transaction here comes from the connection's domain rather than the cube's parent. The
   * named "CS" child is looked up and its "Execute" action is run. The result is TRUE on success
   * and FALSE on APException; other exceptions propagate to the caller.
   */
  public Boolean runCalcScript(String name) {
    Boolean ret = Boolean.TRUE;
    try {
      IAPMdAdm dom = (IAPMdAdm)((EssbaseConnection)getDatabase()).getDomain();
      IAPTransaction trans = dom.createTransaction();
      IAPComposite calcScriptsParent = (IAPComposite)cube;
      IAPBase calcScript = calcScriptsParent.getChild(null, name, "CS");
      IAPActionInstance ai = ((IAPAction)calcScript).createActionInstance("Execute");
      trans.begin();
      ((IAPAction)calcScript).execute(ai);
      trans.commit();
    } catch (APException e) {
      HYAUtil.logException(e);
      ret = Boolean.FALSE;
    }
    return ret;
  }

  /**
   * Checks run in this order: null context, then null edit list, each with its own code; an empty
   * list returns before any query is built. The method builds and fills a cube view for the
   * context, then applies all edits in one transaction.
   */
  public void writeDataCells(MdxFunctionContext ctx, List cellEdits) throws OlapQueryException {
    if (ctx == null)
      throw new OlapQueryException(100, 1, false, 16003);
    if (cellEdits == null)
      throw new OlapQueryException(100, 1, false, 16004);
    if (cellEdits.size() == 0)
      return;
    AdmQuery qry = null;
    IAPQryCubeView view = null;
    try {
      int maxNrPagesInView = 4;
      // cell address: row, column, page and a trailing zero
      int intersect[] = new int[maxNrPagesInView];
      MdxFunctionContext ctx2 = null;
      qry = (AdmQuery)database.getServer().getOlapProvider().createQuery();
      // Working on a clone keeps resetLayout and setMode from changing the caller's context.
      ctx2 = (MdxFunctionContext)ctx.clone();
      ctx2.resetLayout();
      ctx2.setMode(1);
      view = qry.fillCells(qry.buildQuery(ctx2, this), this);
      IAPTransaction trans = ((IAPMdAdm)database.getDomain()).createTransaction();
      trans.begin();
      Iterator iter = cellEdits.iterator();
      // For each edit the row, column and page select the cell in the filled view. An APException
      // on one edit is caught inside the loop, so later edits still run and the transaction still
      // commits.
      while (true)
        if (iter.hasNext()) {
          try {
            CellEdit ce = (CellEdit)iter.next();
            IAPMdDataCell cell = null;
            int x = ce.getRow();
            int y = ce.getColumn();
            int p = ce.getPage();
            intersect[0] = x;
            intersect[1] = y;
            intersect[2] = p;
            intersect[3] = 0;
            cell = view.getDataCell(intersect);
            // A clear request takes precedence; the edit's value is ignored when isClear is true.
            if (ce.isClear() == true) {
              cell.clearData();
            } else {
              cell.setValue(ce.getValue());
            }
          } catch (APException e2) {
          }
        } else
          break;
      trans.commit();
    } catch (Exception e) {
      throw new OlapQueryException(100, 1, false, 16005, e);
    } finally {
      if (qry != null) {
        qry.closeView(view);
        qry = null;
      }
    }
  }

  /**
   * Runs the "GetCurrentDTS" action and maps each result string to its index in
   * DimensionSource.DTS_NAMES plus 14, using exact case-sensitive comparison. For example, a
   * result equal to DTS_NAMES[2] yields 16. Unmatched strings are skipped, and an APException is
   * logged, leaving a possibly empty list that is never null.
   */
  public java.util.List getEnabledDTSTypes() {
    LinkedList al = new LinkedList();
    try {
      int i = 0;
      IAPActionInstance aiObj = ((IAPAction)cube).createActionInstance("GetCurrentDTS");
      IAPTransaction trans = ((IAPMdAdm)((IAPLeafObject)cube).getParent()).createTransaction();
      trans.begin();
      ((IAPAction)cube).execute(aiObj);
      trans.commit();
      for (i = 0; i < aiObj.getResultCount(); ++i) {
        String resultValue = aiObj.getResultValue(i);
        for (int k = 0; k < DimensionSource.DTS_NAMES.length; ++k)
          if (DimensionSource.DTS_NAMES[k].equals(resultValue)) {
            // DTS type ids are offset by 14
            al.add(new Integer(k + 14));
            break;
          }
      }
    } catch (APException e) {
      HYAUtil.logException(e);
    }
    return al;
  }

  /**
   * Returns null for null input. Otherwise it dispatches on the command name case-insensitively.
   * Most commands take a dimension name or alias as parameter 0, resolved through findDimension.
   * Each reply has status 0 with result strings, or -1 with a localized error message.
   */
  public String handleRequest(String xmlData) {
    if (xmlData == null)
      return null;
    XmlRequest req = new XmlRequest();
    req.objectFromXML(xmlData);
    XmlRequest reply = new XmlRequest();
    String cmd = req.getCommand();
    // Replies with the dimension's type number, or an error when getDimensionType returns -1.
    if (cmd.equalsIgnoreCase("getDimType") == true) {
      if (req.getParameterCount() > 0) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          int dimType = dim.getDimensionType();
          if (dimType != -1) {
            reply.setStatus(0);
            reply.addResult(String.valueOf(dimType));
          } else {
            reply.setStatus(-1);
            reply.setErrorMessage(resources.getString("DimTypeErrorMsg"));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getAttrDimType") == true) {
      if (req.getParameterCount() > 0) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          int dimType = dim.resolveDataType();
          if (dimType != -1) {
            reply.setStatus(0);
            reply.addResult(String.valueOf(dimType));
          } else {
            reply.setStatus(-1);
            reply.setErrorMessage(resources.getString("AttributeDimTypeErrorMsg"));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getAttrDimMembers") == true) {
      if (req.getParameterCount() > 0) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          MemberSpec memSpec = new MemberSpec(dim.getDimensionName(), null, dim.getDimensionName(), null);
          memSpec.setRelationType(new Integer(2));
          List membs = dim.findMembersByRelation(memSpec, Boolean.FALSE);
          if (membs != null) {
            reply.setStatus(0);
            for (int i = 0; i < membs.size(); ++i)
              reply.addResult(((MemberSpec)membs.get(i)).getName());
          } else {
            reply.setStatus(-1);
            reply.setErrorMessage(resources.getString("AttributeDimMemErrorMsg"));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getAttrDimNames") == true) {
      if (req.getParameterCount() > 0) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          List dimNames = dim.getAssociatedAttributeDimensions();
          if (dimNames != null) {
            reply.setStatus(0);
            for (int i = 0; i < dimNames.size(); ++i)
              reply.addResult((String)dimNames.get(i));
          } else {
            reply.setStatus(-1);
            reply.setErrorMessage(resources.getString("AttributeDimNamesErrorMsg"));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getGenerationNames") == true) {
      if (req.getParameterCount() > 0) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          List gens = dim.getGenerations();
          if (gens != null) {
            reply.setStatus(0);
            for (int i = 0; i < gens.size(); ++i)
              reply.addResult((String)gens.get(i));
          } else {
            reply.setStatus(-1);
            reply.setErrorMessage(resources.getString("GenerationNamesErrorMsg"));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getLevelNames") == true) {
      if (req.getParameterCount() > 0) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          List levels = dim.getLevels();
          if (levels != null) {
            reply.setStatus(0);
            for (int i = 0; i < levels.size(); ++i)
              reply.addResult((String)levels.get(i));
          } else {
            reply.setStatus(-1);
            reply.setErrorMessage(resources.getString("LevelNamesErrorMsg"));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getEnabledDTSTypes") == true) {
      List dtss = getEnabledDTSTypes();
      if (dtss != null) {
        reply.setStatus(0);
        for (int i = 0; i < dtss.size(); ++i)
          reply.addResult(((Integer)dtss.get(i)).toString());
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("EnabledDTSErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getSubVarNames") == true) {
      List dtss = getSubVarNames();
      if (dtss != null) {
        reply.setStatus(0);
        for (int i = 0; i < dtss.size(); ++i)
          reply.addResult((String)dtss.get(i));
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("SubVarNamesErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getSubVarValue") == true) {
      if (req.getParameterCount() > 0) {
        String subVarName = req.getParameter(0);
        String subVarValue = getSubVarValue(subVarName);
        if (subVarValue != null) {
          reply.setStatus(0);
          reply.addResult(subVarValue);
        } else {
          reply.setStatus(-1);
					reply.setErrorMessage(MessageFormat.format(resources.getString("SubvarNotFoundErrorMsg"), subVarName));
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_SubVar_NameErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getUDAs") == true) {
      if (req.getParameterCount() > 0) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          AbstractSequentialList all = dim.getUdaNames();
          if (all != null) {
            reply.setStatus(0);
            for (Iterator iter = all.iterator(); iter.hasNext() == true; )
              reply.addResult((String)iter.next());
          } else {
            reply.setStatus(-1);
            reply.setErrorMessage(resources.getString("Error_getting_UDAsErrorMsg"));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else if (cmd.equalsIgnoreCase("getUDAValue") == true) {
      if (req.getParameterCount() > 1) {
        String dimName = req.getParameter(0);
        DimensionNode dim = (DimensionNode)findDimension(dimName);
        if (dim != null) {
          String uda = req.getParameter(1);
          int udaIndex = dim.getUdaIndex(uda);
          if (udaIndex != -1) {
            reply.setStatus(0);
            reply.addResult(String.valueOf(udaIndex));
          } else {
            reply.setStatus(-1);
						reply.setErrorMessage(MessageFormat.format(resources.getString("UDANotFoundErrorMsg"), uda));
          }
        } else {
          reply.setStatus(-1);
          reply.setErrorMessage(resources.getString("Invalid_dimension_ErrorMsg") + dimName);
        }
      } else {
        reply.setStatus(-1);
        reply.setErrorMessage(resources.getString("No_Dim_Name_ErrorMsg"));
      }
    } else {
      reply.setStatus(-1);
      reply.setErrorMessage(resources.getString("Invalid_request_ErrorMsg") + cmd);
    }
    return reply.objectToXMLString();
  }

  /**
   * Returns this same object, so view calls share the adapter's cube handle and cached dimensions.
   */
  public CubeView2 asCubeView() {
    return this;
  }

  /**
   * Reads the "DbNotes" property; an APException is logged and rethrown wrapped with its message.
   */
  public String getDbNotes() throws OlapQueryException {
    String ret = null;
    try {
      IAPPropertiedInstance pi = ((IAPPropertiedInstance)cube);
      ret = pi.getPropertyValue("DbNotes");
    } catch (APException e) {
      HYAUtil.logException(e);
      throw new OlapQueryException(100, 2, false, e.getMessage(),  e);
    }
    return ret;
  }

  /**
   * Writes "DbNotes" inside a transaction made by the cube's parent IAPMdAdm, so the change takes
   * effect only at commit.
   */
  public void setDbNotes(String dbNotes) throws OlapQueryException {
    try {
      IAPPropertiedInstance pi = ((IAPPropertiedInstance)cube);
      IAPTransaction tran = ((IAPMdAdm)((IAPLeafObject)cube).getParent()).createTransaction();
      tran.begin();
      pi.setPropertyValue("DbNotes", dbNotes);
      tran.commit();
    } catch (APException e) {
      HYAUtil.logException(e);
      throw new OlapQueryException(100, 2, false, e.getMessage(),  e);
    }
  }

  /**
   * Delegates to the connection's isAso flag, so it says nothing about whether dimensions are
   * cached, and it requires setDatabase first.
   */
  public boolean isLoaded() {
    return database.isAso();
  }

  protected EssbaseConnection database;

  protected LinkedList dimensions;

  protected String cubeName;

  /**
   * One-element buffer passed to every IAPIterator.item call in this class; all iterating methods
   * share it.
   */
  protected int[] position = new int[1];

  /**
   * Stores the handle, takes cubeName from the server object and nulls the dimension cache so the
   * next access loads from this cube. The cached alias table name is left as it is.
   */
  public void setCube(IAPMdCube cube) {
    this.cube = cube;
    cubeName = ((IAPNamedObject)cube).getName();
    dimensions = null;
  }

  /**
   * The list is assigned before iteration and filled one DimensionNode at a time, each given this
   * adapter as its context. Any exception is logged and rethrown to getDimensions.
   */
  protected void loadDimensions() throws Exception {
    dimensions = new LinkedList();
    try {
      IAPIterator iter = cube.getDimensions();
      DimensionNode dim;
      for (iter.first(); iter.done() != true; iter.next()) {
        dim = (DimensionNode)createDimension((IAPMdDimension)iter.item(position));
        dim.setContext(this);
        dimensions.add(dim);
      }
    } catch (Exception e) {
      HYAUtil.logException(e);
      throw e;
    }
  }

  /**
   * Factory step used by loadDimensions. Because loadDimensions casts the result to DimensionNode,
   * an override must still return a DimensionNode.
   */
  protected Dimension2 createDimension(IAPMdDimension dim) {
    DimensionNode newDim = new DimensionNode();
    newDim.setDimension(dim);
    return newDim;
  }

  IAPMdCube getCube() {
    return cube;
  }

  /**
   * null means the current alias table name has not been fetched yet; getAliasTable then calls
   * loadAliasTable.
   */
  protected String aliasTable = null;

  /**
   * The instance initializer below loads the cube message strings from LocaleResolver once per
   * adapter at construction; every localized error text in this class comes from it.
   */
  private LocalizedStrings resources;
{resources = LocaleResolver.getStrings(LocaleResolver.CUBE_MESSAGES);}
}
