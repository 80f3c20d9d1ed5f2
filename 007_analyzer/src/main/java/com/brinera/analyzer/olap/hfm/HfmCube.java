/*
 * Adapts an IAPMdCube to the analyzer's Cube interface. setCube records the cube and its name and
 * marks the dimension list stale, and getDimensions then builds HfmDimension wrappers on demand,
 * each given this cube through its setCube. Substitution variables are read from the cube's "SV"
 * child collection, and the OrgByPeriod flag from the cube's properties. callPassThrough parses an
 * XML request, dispatches on its name to these lookups and to the dimensions, and returns an XML
 * reply holding a status with either values or a message from the resource bundle. Most failures
 * are passed to HYAUtil.a and turned into null, FALSE or an error status rather than thrown. The
 * cube reference, the dimension list and a shared one-element index array are instance state that
 * setCube, clearDimensions and release reset in different ways.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeExtendedInterface;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.DatabaseAware;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.common.OLAPState;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.analyzer.olap.common.XMLRequest;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceMessages;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * HfmCube implementation for adm.
 */
public class HfmCube extends OlapCubeBase implements Cube, DatabaseAware {

    /**
     * Set from the cube in setCube. It stays the empty string from init until then, so getName on
     * an unbound instance returns "".
     */
    protected String cubeName;

    /**
     * Loaded once in init. Every error reply built by callPassThrough takes its text from this
     * bundle by key.
     */
    protected ResourceMessages resources;

    /** cube's dimensions holder */
    protected LinkedList dimensions;

    /** adapter to mdcube instance */
    protected IAPMdCube cube;

    /** reference to mddb driver */
    protected AdmDriver database;

    /** index holder passed to iterator item() calls */
    protected int[] indexHolder = new int[1];


    /**
     * constructor.
     */
    public HfmCube() {
        init();
    }

    /**
     * recursive clearing.
     */
    public void clearDimensions() {
        // Each dimension is released before the list is emptied. The list is left empty rather
        // than null, so a later getDimensions returns it without reloading until setCube sets it
        // to null again.
        if (dimensions != null) {
            Iterator iter = dimensions.iterator();
            while (iter.hasNext())
                ( (HfmDimension) iter.next()).release();
            dimensions.clear();
        }
        cube = null;
    }

    /**
     * recursive clearing, also dropping the database and dimension references.
     */
    public void release() {
        // Setting dimensions to null after clearDimensions changes what follows. A later
        // getDimensions calls loadDimensions, which fails on the null cube, so getDimensions
        // returns null instead of an empty list.
        clearDimensions();
        cube = null;
        database = null;
        dimensions = null;
    }

    /**
     * Puts the instance in its unbound state: empty name, no cube or database, and an empty,
     * non-null dimension list. Because the list is not null, getDimensions on a fresh instance
     * returns it as is and never tries to load from the absent cube.
     */
    protected void init() {
        cubeName = "";
        cube = null;
        database = null;
        dimensions = new LinkedList();
        resources = ResourceManager.getResources(ResourceManager.RESOURCE_BUNDLE);
    }

    /**
     * The cube is its own extended interface, so extended calls reach the methods of this class.
     */
    public CubeExtendedInterface getExtendedInterface() {
        return this;
    }

    /**
     * The cube must also be an IAPNamedObject or the cast throws. Its name is read once here, so
     * getName reports the name at bind time. Setting dimensions to null makes the next
     * getDimensions load this cube's dimensions.
     */
    public void setCube(IAPMdCube cube) {
        this.cube = cube;
        this.cubeName = ( (IAPNamedObject) cube).getName();
        dimensions = null;
    }

    /**
     * Used by loadDimensions for each dimension. loadDimensions casts the result to HfmDimension,
     * so an override must still return one.
     */
    protected Dimension createDimension(IAPMdDimension iapMdDimension) {
        HfmDimension dim = new HfmDimension();
        dim.loadDimension(iapMdDimension);
        return dim;
    }

    public String getName() {
        return cubeName;
    }

    /**
     * returns dimension by name or null if not found
     */
    public Dimension getDimension(String name) {
        // Compares the given name with each dimension's name and then its alias, ignoring case,
        // and returns the first match in load order. Example: with Account (alias Acct) loaded
        // before Entity, "acct" returns Account. When nothing matches, or when any call throws and
        // the throwable goes to HYAUtil.a, the result is null.
        HfmDimension dim = null;

        try {
            List dims = getDimensions();
            // getDimensions gives null when loading failed.
            if (dims == null)
                return null;
            
            for (Iterator iter = dims.iterator(); iter.hasNext();) {
                dim = (HfmDimension)iter.next();
                if (dim.getName().equalsIgnoreCase(name) || dim.getAlias().equalsIgnoreCase(name))
                    return dim;
            }
        }
        catch (Throwable t) {
            HYAUtil.a(t);
        }
        
        return null;
    }

    public List getDimensions() {
        // Loads on the first call after setCube. The field itself is returned, so every caller
        // shares one list object with the cube.
        try {
            if (dimensions == null)
                loadDimensions();
            return dimensions;
        }
        catch (Throwable t) {
            // loadDimensions has already reset the field to null, so this call returns null and
            // the next call tries to load again.
            HYAUtil.a(t);
            return null;
        }
    }

    public Boolean initOLAPState(OLAPState olapSate) {
        // Hands the cube's shared dimension list, or null if loading failed, to the state's
        // holder. The result is TRUE in both cases.
        olapSate.getDimensionsHolder().setDimensions(getDimensions());
        return Boolean.TRUE;
    }

    public Database getDatabase() {
        return database;
    }

    public void setDatabase(Database database) {
        // Any Database that is not an AdmDriver throws ClassCastException here. The getVersion
        // pass-through request later reads this driver's domain field.
        this.database = (AdmDriver)database;
    }

    public List getSubVarNames() {
        // Walks the cube's "SV" children in iterator order and collects each Name property. If a
        // call throws partway, the names collected so far are returned, so an empty list can mean
        // no variables or an early failure.
        ArrayList retvar = new ArrayList();
        try {
            IAPComposite adm = (IAPComposite) cube;
            IAPIterator subvars = adm.getChildIterator("SV");
            subvars.first();
            while (!subvars.done()) {
                // The same indexHolder array is passed to every item() call on this instance, here
                // and in getSubVarValue and loadDimensions.
                IAPPropertiedInstance inst = (IAPPropertiedInstance) subvars.item(indexHolder);
                String name = inst.getPropertyValue("Name");
                retvar.add(name);
                subvars.next();
            }
            return retvar;
        } catch (Throwable t) {
            HYAUtil.a(t);
            return retvar;
        }
    }

    public String getSubVarValue(String subvar) {
        // Null is returned when no name matches, when subvar is null, or when any call throws. In
        // the last two cases the throwable is passed to HYAUtil.a.
        String retvar = null;
        try {
            // strip off $
            if (subvar.startsWith("$")) {
                // Only one leading dollar sign is removed, so "$Month" and "Month" both look up
                // Month, while "$$Month" looks up "$Month".
                subvar = subvar.substring(1);
            }
            IAPComposite adm = (IAPComposite) cube;
            IAPIterator subvars = adm.getChildIterator("SV");
            subvars.first();
            while (!subvars.done()) {
                IAPPropertiedInstance inst =
                    (IAPPropertiedInstance) subvars.item(indexHolder);
                String name = inst.getPropertyValue("Name");
                // Names are compared ignoring case, and the first matching child's Value wins;
                // later duplicates are never read.
                if (name.equalsIgnoreCase(subvar)) {
                    retvar = inst.getPropertyValue("Value");
                    break;
                }
                subvars.next();
            }
        }
        catch (APException ape) {
            HYAUtil.a(ape);
        }
        catch (Throwable t) {
            HYAUtil.a(t);
        }
        return retvar;
    }

    public String getWildcard() {
        return "*";
    }

    public List getEnabledDTSTypes() {
        // A new empty list is built on each call, so the getEnabledDTSTypes pass-through request
        // answers status 0 with no values.
        return new LinkedList();
    }

    public String callPassThrough(String request) {
        if (request == null)
            return null;
        // The request name is matched ignoring case against a fixed chain of names. Each branch
        // sets status 0 and adds values, or sets status -1 and a message. The reply is serialized
        // in every case, including an unknown name, whose message has that name appended.
        XMLRequest req = new XMLRequest();
        req.objectFromXML(request);
        XMLRequest rep = new XMLRequest();
        String rname = req.getRequestName();
        // The dimension requests take the dimension name from parameter 0 and resolve it through
        // getDimension, so an alias works too. An unknown dimension gives
        // Invalid_dimension_ErrorMsg with the name concatenated directly. A request with no
        // parameters gives No_Dim_Name_ErrorMsg.
        if (rname.equalsIgnoreCase("getDimType")) {
            // we need a dimension name
            if (req.getParamCount() > 0) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    int dtype = dim.getDimType();
                    // A type of -1 is the value this branch treats as unavailable, and it becomes
                    // an error reply rather than a value.
                    if (dtype != -1) {
                        rep.setStatus(0);
                        rep.addValue(String.valueOf(dtype));
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(resources.getMessage("DimTypeErrorMsg"));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getAttrDimType")) {
            // we need a dimension name
            if (req.getParamCount() > 0) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    // The attribute request reports the dimension's getDataType result, not the
                    // getDimType result that the getDimType request uses.
                    int dtype = dim.getDataType();
                    if (dtype != -1) {
                        rep.setStatus(0);
                        rep.addValue(String.valueOf(dtype));
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(resources.getMessage("AttributeDimTypeErrorMsg"));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getAttrDimMembers")) {
            // we need a dimension name
            if (req.getParamCount() > 0) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    // we get all members of this attribute dimension
                    List members;
                    // Builds a member named after the dimension itself, with selection mode 2, and
                    // asks the dimension to resolve it without the extra option. Each resolved
                    // member's name becomes one reply value, in list order.
                    Member m = new Member(dim.getName(), null, dim.getName(), null);
                    m.setSelectionMode(new Integer(2));
                    members = dim.resolveMember(m, Boolean.FALSE);
                    if (members != null) {
                        rep.setStatus(0);
                        for (int index = 0; index < members.size(); index++) {
                            rep.addValue( ( (Member) members.get(index))
                                         .getName());
                        }
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(resources.getMessage("AttributeDimMemErrorMsg"));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getAttrDimNames")) {
            // we need a dimension name
            if (req.getParamCount() > 0) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    // we get all associated attribute dimensions
                    List attdims;
                    // Each associated attribute dimension name becomes one reply value, in the
                    // order the dimension gives them.
                    attdims = dim.getAssociatedAttributeDimensions();
                    if (attdims != null) {
                        rep.setStatus(0);
                        for (int index = 0; index < attdims.size(); index++) {
                            rep.addValue( (String) attdims.get(index));
                        }
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(resources.getMessage("AttributeDimNamesErrorMsg"));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getGenerationNames")) {
            // we need a dimension name
            if (req.getParamCount() > 0) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    // we get all generations
                    List gennames;
                    // A null list from the dimension means failure. An empty list still gives
                    // status 0, with no values.
                    gennames = dim.getGenerationNames();
                    if (gennames != null) {
                        rep.setStatus(0);
                        for (int index = 0; index < gennames.size(); index++) {
                            rep.addValue( (String) gennames.get(index));
                        }
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(resources.getMessage("GenerationNamesErrorMsg"));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getLevelNames")) {
            // we need a dimension name
            if (req.getParamCount() > 0) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    List lnames;
                    lnames = dim.getLevelNames();
                    if (lnames != null) {
                        rep.setStatus(0);
                        for (int index = 0; index < lnames.size(); index++) {
                            rep.addValue( (String) lnames.get(index));
                        }
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(resources.getMessage("LevelNamesErrorMsg"));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getEnabledDTSTypes")) {
            // we build the list of allowed data sources
            List dtstypes;
            // Each entry is cast to Integer before it is converted to text. Any other element type
            // would throw out of callPassThrough.
            dtstypes = getEnabledDTSTypes();
            if (dtstypes != null) {
                rep.setStatus(0);
                for (int index = 0; index < dtstypes.size(); index++) {
                    rep.addValue( ( (Integer) dtstypes.get(index)).toString());
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("EnabledDTSErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getSubVarNames")) {
            // we build the list of subvar names of the cube
            List subvarnames;
            // getSubVarNames returns a list even after a failure, holding the names read before it
            // stopped. This request then answers status 0 with those names.
            subvarnames = getSubVarNames();
            if (subvarnames != null) {
                rep.setStatus(0);
                for (int index = 0; index < subvarnames.size(); index++) {
                    rep.addValue( (String) subvarnames.get(index));
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("SubVarNamesErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getSubVarValue")) {
            // we have one parameter
            if (req.getParamCount() > 0) {
                String subvar;
                subvar = req.getParam(0);
                // The not-found message receives subvar as sent, with any leading dollar sign
                // kept, because only getSubVarValue's local copy is stripped. Example: "$Qtr" with
                // no match formats the message with "$Qtr" as argument {0}.
                String subval = getSubVarValue(subvar);
                if (subval != null) {
                    rep.setStatus(0);
                    rep.addValue(subval);
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(MessageFormat.format(resources.getMessage("SubvarNotFoundErrorMsg"), new Object[] {subvar}));
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_SubVar_NameErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getUDAs")) {
            // we need a dimension name
            if (req.getParamCount() > 0) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    // we get all UDA names
                    List udanames;
                    // UDA names come back in the dimension's iteration order. A null list gives an
                    // error, and an empty list gives status 0 with no values.
                    udanames = dim.getUdaNames();
                    if (udanames != null) {
                        rep.setStatus(0);
                        for (Iterator iterator = udanames.iterator(); iterator.hasNext();) {
                            String s = (String) iterator.next();
                            rep.addValue(s);
                        }
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(resources.getMessage("Error_getting_UDAsErrorMsg"));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getUDAValue")) {
            // we need a dimension name
            if (req.getParamCount() > 1) {
                String dname = req.getParam(0);
                HfmDimension dim = (HfmDimension) getDimension(dname);
                if (dim != null) {
                    String udaname = req.getParam(1);
                    int udaval = dim.getUdaValue(udaname);
                    // A value of -1 is reported as UDA not found, with the UDA name formatted into
                    // the message as argument {0}.
                    if (udaval != -1) {
                        rep.setStatus(0);
                        rep.addValue(String.valueOf(udaval));
                    }
                    else {
                        rep.setStatus(-1);
                        rep.setMessage(MessageFormat.format(resources.getMessage("UDANotFoundErrorMsg"), new Object[] {udaname}));
                    }
                }
                else {
                    rep.setStatus(-1);
                    rep.setMessage(resources.getMessage("Invalid_dimension_ErrorMsg") + dname);
                }
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Dim_Name_ErrorMsg"));
            }
        }
        else if (rname.equalsIgnoreCase("getVersion")) {
            // Requires setDatabase to have been called. With a null database the field access
            // throws, and this method has no catch, so the exception reaches the caller.
            String version = HfmMdxBuilder.getDriverVersion(database.domain);
            if (version != null) {
                rep.setStatus(0);
                rep.addValue(String.valueOf(version));
            }
            else {
                rep.setStatus(-1);
                rep.setMessage(resources.getMessage("No_Version_ErrorMsg"));
            }
        }
        else {
            rep.setStatus(-1);
            rep.setMessage(resources.getMessage("Invalid_request_ErrorMsg") + rname);
        }
        return rep.objectToXMLString();
    }

    protected void loadDimensions() throws Exception {
        // The list is replaced before iterating. A load that fails part-way resets it to null,
        // so a later getDimensions call loads again.
        dimensions = new LinkedList();
        try {
            IAPIterator dimIter = cube.getDimensions();
            dimIter.first();
            while (!dimIter.done()) {
                // Each dimension gets this cube through its setCube before it is added to the
                // list. Dimensions are kept in the cube iterator's order, which getDimension
                // relies on for first-match lookups.
                HfmDimension adm = (HfmDimension) createDimension((IAPMdDimension) dimIter.item(indexHolder));
                adm.setCube(this);
                dimensions.add(adm);
                dimIter.next();
            }
        }
        catch (Throwable t) {
            HYAUtil.a(t);
            dimensions = null;
            // The failure is rethrown so that getDimensions sees it and returns null instead of a
            // partial list.
            throw (Exception) t;
        }
    }

    /**
     * The SetDimensionDependency action runs only when the cube's OrgByPeriod property equals
     * "True", ignoring case. Otherwise this returns FALSE and no action runs, though the
     * transaction object is still created. The action executes between begin and commit, and a
     * failure there rolls the transaction back. Any failure, including a null flag, is logged and
     * returns FALSE.
     */
    public Boolean setDimensionDependency(Boolean en, String s,
        String y, String p) {
        // en, s, y and p are passed unchanged as bEnabled, sScenario, sYear and sPeriod, with en
        // turned into "true" or "false". A null en throws once the flag check passes and ends in
        // FALSE.
        Boolean retVal = Boolean.FALSE;
        try {
            // The cube's parent must be an IAPMdAdm, since that object creates the transaction.
            IAPMdAdm comp = (IAPMdAdm)( (IAPLeafObject) cube).getParent();
            // Retrieve Transaction Manager
            IAPTransaction transMgr = comp.createTransaction();
            String orgbyper = ((IAPPropertiedInstance)cube).
                getPropertyValue("OrgByPeriod");
            // A null OrgByPeriod value throws here, and the method returns FALSE.
            if (orgbyper.equalsIgnoreCase("True")) {
                // Action Name = "SetDimensionDependency";
                IAPActionInstance actInst = ((IAPAction)cube).
                    createActionInstance("SetDimensionDependency");
                actInst.setParameterValue("bEnabled", en.toString());
                actInst.setParameterValue("sScenario", s);
                actInst.setParameterValue("sYear", y);
                actInst.setParameterValue("sPeriod", p);
                // Start Transaction Session
                transMgr.begin();
                try {
                    ((IAPAction)cube).execute(actInst);
                    // Commit Session
                    transMgr.commit();
                }
                catch (Throwable t) {
                    // The rollback runs before the rethrow, so the begun transaction is ended
                    // either way. The rethrown throwable reaches the outer catch, and retVal stays
                    // FALSE.
                    transMgr.rollback();
                    throw t;
                }
                // TRUE is set only after commit has returned without throwing.
                retVal = Boolean.TRUE;
            }
        }
        catch (Throwable t) {
            HYAUtil.a(t);
        }
        return retVal;
    }

    public Boolean isOrgByPeriod() {
        Boolean retVal;
        try {
            String orgbyper = ((IAPPropertiedInstance)cube).
                getPropertyValue("OrgByPeriod");
            // Boolean(String) is true only for "true" in any case, so "True" gives TRUE while
            // "Yes", "1" or null give FALSE. Unlike setDimensionDependency, a null value does not
            // throw here.
            retVal = new Boolean(orgbyper);
        }
        catch (Throwable t) {
            HYAUtil.a(t);
            retVal = Boolean.FALSE;
        }
        return retVal;
    }
}
