package com.brinera.analyzer.usersession_base.dto.linking;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.TupleList;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.usersession_base.dto.linking.servers.BabelContentServer;
import com.brinera.analyzer.usersession_base.dto.linking.servers.ContentServer;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;

/**
 * This class is a user-dto that encapsulates a link to the babel external
 * tool. The linked content corresponds to a cube's dimension member.
 * The definition which uniquely identifies the relashionship is the list of
 * applyTo tuples and the axis to which this list belongs (rows or columns);
 */
public class HYADTOBabelLink extends DtoBase
	implements LinkedContent {

  static ResourceCatalog strings = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCommonBundle);

  protected boolean m_bisDataCell = false;
  protected String m_strUniqueName;
  protected int m_iAxisAppliedTo = 0;

  protected boolean m_bAdv_sel; //true: is advanced selection

  protected LinkedList m_lstApplyToTpls; //apply to tuples
  protected LinkedList m_lstContentServers;

  /**
   * Not serialized. After deserialization or XML loading, setSession must be called before tuple
   * comparison or resolveLinks.
   */
  protected transient DTOManager session;

  public HYADTOBabelLink(DTOManager session) {
    super("DTOBabelLink");
    resetFields();
    this.session = session;
  }

  public HYADTOBabelLink(DTOManager session, String name, Boolean dataCell) {
    super("DTOBabelLink");
    resetFields();
    this.session = session;
    // A null Boolean throws NullPointerException here.
    this.m_bisDataCell = dataCell.booleanValue();
    // Links built with this constructor start with axis -2, which setAxisAppliedTo itself rejects.
    this.m_iAxisAppliedTo = -2;
    setUniqueName(name);
  }

  public HYADTOBabelLink() {
    super("DTOBabelLink");
    resetFields();
  }

  protected boolean resetFields() {
    m_iAxisAppliedTo = 0;
    m_strUniqueName = null;
    m_lstApplyToTpls = new LinkedList(); // default value(empty list)
    m_lstContentServers = new LinkedList(); // default value(empty list)
    m_bisDataCell = false;
    m_bAdv_sel = false;
    return true;
  }

  public LinkedList getContentServers() {
    return m_lstContentServers;
  }

  public void addContentServer(ContentServer server) {
    if (server != null) m_lstContentServers.add(server);
  }

  /** Removes the link to a content server (addin).
   * @param server Linked server (babel addin) to remove.
   */
  public boolean removeContentServer(ContentServer server) {
    if (m_lstContentServers == null) return false;
    // Returns true whenever the server was removed, whether or not the list is now empty.
    if (m_lstContentServers.remove(server)) {
      if (m_lstContentServers.isEmpty()) return true;
      return true;
    }

    return false;
  }

  /**
   * Returns the linked content server based on it's
   * server name and functionality.
   * (Null if it's not found)
   * @param strServerName Name of the server we search.
   */
  public ContentServer findContentServer(String strServerName) {
    if (strServerName == null || getContentServers() == null) return null;
    for (Iterator iter = getContentServers().iterator(); iter.hasNext();) {
      ContentServer cs = (ContentServer) iter.next();
      // Only content servers of type 1 are returned, even when another type has the same name.
      if (cs.getServerName().compareTo(strServerName) == 0
	  && cs.getServerType() == 1) {
        return cs;
      }

    }
    return null;
  }

  /**
   * Returns true if the link is represents a link which appies
   * on a speciffic cell.
   */
  public boolean isDataCell() {
    return this.m_bisDataCell;
  }

  /**
   * Populates the passed datasource with the metadata headers from our list
   * of apply-to-tuples
   */
  public void populateApplyTo(ReportDataSource point) {
    DtoBase.populateHeaders(point, m_lstApplyToTpls);
  }

  /**
   * returns the axis to which the current linked dimension member is applied.
   * @return int value of AXIS to which current linked dimension member is applied.
   */
  public int getAxisAppliedTo() {
    return m_iAxisAppliedTo;
  }

  /**
   * sets the axis to which the current linked dimension is applied.
   * @param iAxis 1 or 2, any other value is rejected
   */
  public boolean setAxisAppliedTo(int iAxis) throws HYADTOException {
    // Only 1 and 2 can be set here. The value -2, used for data-cell links, is assigned directly
    // by the constructor, computeLinkedMembers and objectFromXML.
    if (!(iAxis == 1 || iAxis == 2)) {
      throw new HYADTOException(100, 1,
				 false, 12089);
    }

    this.m_iAxisAppliedTo = iAxis;
    return true;
  }

  public boolean isAdvSel() {
    return m_bAdv_sel;
  }
  public void setAdvSel(boolean val) {
    this.m_bAdv_sel = val;
  }

  /**
   * Method used when an application links to a dimention's member.
   * Compiles a list of tupleheaders which serves to obtain the
   * target cells.
   * @param headers Metadata row that describes the external selected
   * dimension member.
   * @return boolean
   * @throws DtoException the list of apply-to tuples is missing
   */
  public boolean addApplyToTuple(TupleHeaders headers)
	  throws DtoException, HYADTOException {
    if (m_lstApplyToTpls == null)
      throw new DtoException(100, 1,
				 false, 11059);
    // An equal header already in the list counts as success, so the list keeps one entry per
    // distinct tuple.
    if (findMatchingTuple(headers) != null) return true;
    return m_lstApplyToTpls.add(headers);
  }

  /**
   * Gets the apply to tuples(list of metadata header clauses) that have
   * been added to this dto object.
   * @return java.util.LinkedList
   */
  public LinkedList getApplyToTuples() {
    return m_lstApplyToTpls;
  }

  /** Searches our list of tupleheaders to find a corresponing tuple.
   * @param head Metadata object to look for.
   * @return TupleHeader
   */
  protected TupleHeaders findMatchingTuple(TupleHeaders head) {
    TupleHeaders retVal = null;
    if (head == null) return null;
    if (m_lstApplyToTpls == null) return null;
    for (Iterator iterator = this.m_lstApplyToTpls.iterator(); iterator.hasNext();) {
      TupleHeaders headers = (TupleHeaders) iterator.next();
      try {
        if (session.tuplesEqual(headers, head)) {
          retVal = headers;
          break;
        }
      } catch (Exception ex1) {
          // Any comparison failure, including a null session after the no-argument constructor or
          // XML loading, ends the search with null. addApplyToTuple then appends the header
          // without a duplicate check.
          return null;
      }
    }
    return retVal;
  }

  public boolean containsMatchingTuple(TupleHeaders head) {
    if (head == null) return false;
    if (this.m_lstApplyToTpls == null) return false;
    for (Iterator iterator = this.m_lstApplyToTpls.iterator(); iterator.hasNext();) {
      TupleHeaders headers = (TupleHeaders) iterator.next();
      try {
        // Unlike findMatchingTuple, this compares with sameHeaders and does not need a session.
        if (headers.sameHeaders(head)) {
          return true;
        }
      } catch (Exception ex) {
          return false;
      }
    }
    return false;
  }


  /**
   * Removes all the apply-to tuples.
   * @return boolean
   */
  public boolean clearApplyToTuples()
	throws DtoException {
    if (this.m_lstApplyToTpls == null)
      throw new DtoException(100, 1,
			     false, 11061);
    m_lstApplyToTpls.clear();
    return true;
  }

  public String getDtoType() {
    return "DTOBabelLink";
  }

  public String getUniqueName() {
    return m_strUniqueName;
  }

  public String toString() {
    return describeTuples();
  }

  public String describeTuples() {
    String retVal = "";
    Object x = null;
    try {
    for (Iterator iterator = this.m_lstApplyToTpls.iterator(); iterator.hasNext();) {
      x = iterator.next();
      if (!this.m_bisDataCell) {
        retVal += x.toString() + " ";
      }
      else {
        // A data-cell link is described by its first two apply-to tuples only. With fewer than
        // two, the index error is caught and the result is an empty string.
        retVal += this.m_lstApplyToTpls.get(0).toString() + " || "
  		        + this.m_lstApplyToTpls.get(1).toString();
        break;
      }
    }
    } catch (Exception ex) {
      retVal = "";
    }
    return retVal;
  }


  public void setUniqueName(String unique) {
    m_strUniqueName = unique;
  }

  public void setSession(DTOManager sess) {
    this.session = sess;
  }

  public Icon getIcon() {
    return LocalizedResources.instance.getIcon("ANN_LINK_ICON");
  }


  public String getRelatedContentLabel() {
    return strings.getString("RELATED_CONTENT");
  }

  /**
   * Uses dimension members from the retrieved list of selected Tuples to obtain the cell that correspond to
   * this specific link. The operation is performed only if this dto was configured so that the operation may
   * be applied to cells.
   * Else, we just check for link existance
   */
  public boolean resolveLinks() throws DtoException, HYADTOException {
    if (!this.isEnabled()) return false;
    // validateState throws rather than returning false, so callers see a HYADTOException when the
    // axis is invalid or the apply-to list is empty.
    if (!this.validateState()) return false;
    int iSize = 0;
    Tuple currentTuple = null;
    CellValue cellVal = null;
    DataCell currentCell = null;
    if (!this.isDataCell()) {
      Vector axisTuples = this.getAxisTuples();
      // no tuples on this axis, so use the opposite one
      if (axisTuples == null || axisTuples.size() < 1) {
        // This call changes the stored axis for good. The link stays on the opposite axis after
        // this call and is serialized that way.
        this.setAxisAppliedTo((this.getAxisAppliedTo() == 1) ?
	  2 : 1);
	axisTuples = this.getAxisTuples();
      }

      if (axisTuples == null || axisTuples.size() <= 0) return true;
      if (this.getContentServers() != null) {
        // getAxisTuples returns a new Vector here, because validateState has already required a
        // non-empty apply-to list. Removing entries from it therefore leaves the pivot's own
        // header list untouched.
        while (!axisTuples.isEmpty()) {
	  currentCell = null;
	  cellVal = null;
          currentTuple = (Tuple) axisTuples.remove(axisTuples.size() - 1);
	  iSize = currentTuple.getData().getCells().size();
	  for (int c = 0; c < iSize; c++) {
	    currentCell = (DataCell) currentTuple.getData().getCells().get(c);
	    cellVal = currentCell.getValue();
            // The link is registered once per cell of each matching tuple.
            registerLink(currentCell.getValue());
	  }
        }//end of while
      }// end if we have content servers
    }// end if not data cell
    else {
      LinkedList lstLinkedTuples = null;
      DataCell cell = null;
      lstLinkedTuples = this.computeLinkedMembers();
      if (lstLinkedTuples != null) {
        //we just got the list of dataCells
        for (Iterator iter = lstLinkedTuples.iterator(); iter.hasNext();) {
          cell = (DataCell) iter.next();
	  if (cell != null && this.getContentServers() != null) {
	    cellVal = cell.getValue();
            registerLink(cellVal);
          }
        }
      }
    }
    return true;
  }

  /**
   * Register this link onto the passed cell. Linking is perfromed by adding
   * the current link object to the cell's 'DTOLinks' property.
   */
  private boolean registerLink(CellValue point) {
    boolean bRetVal = false;
    // The link is appended every time it is registered. Calling resolveLinks twice puts this
    // object twice into the same cell's DTOLinks list.
    LinkedList links = (LinkedList) point.getProperty("DTOLinks", (Object) null);
    if (links == null) {
      links = new LinkedList();
      links.add(this);
      point.setProperty("DTOLinks", links);
      bRetVal = true;
    }
    else {
      links.add(this); // "put" the resulting list into cellValue
      point.setProperty("DTOLinks", links);
      bRetVal = true;
    }
    return bRetVal;
  }

  /**
   * Filters the passed list of retrieved tuple haeders, and returns
   * the axisTuples that match the rule indicated by the application
   * tuples.
   * @param tupList Tuples as described by the applyTo tuples.
   * @return java.uti.Vector
   */
  protected Vector filterByAxisTuples(Vector tupList) {
    Tuple currTuple = null;
    int size = tupList.size();
    Vector retValTpls = new Vector();
    TupleHeaders tuple = null;
    TupleHeaders retTpl = new TupleHeaders();
    Iterator iter = this.getApplyToTuples().iterator();
    //gather all the individual headers into one TH
    while (iter.hasNext()) {
      retTpl.addHeaders(((TupleHeaders) iter.next()).getHeaders());
    }
    // Walking backwards makes the result reversed relative to the input order.
    for (int t = size - 1; t >= 0; t--) {
      currTuple = (Tuple) tupList.get(t);
      tuple = currTuple.getHeader();
      //try for a one way comparison
      if (this.session.tuplesMatch(tuple, retTpl)) {
        retValTpls.add(currTuple);
      } else if (this.session.tuplesMatch(retTpl, tuple)) {
        retValTpls.add(currTuple);
      }
    }
    return retValTpls;
  }

  /**
   * Based on the state configuration of this link, the method fills an ordered list object with the
   * members of the linked cells.
   * @return java.util.List, null when no cells are linked
   * @throws IllegalStateException the lookup fails; the stored axis is restored first
   */
  protected LinkedList computeLinkedMembers() {
    LinkedList result = null;
    Vector lstXAxisTuples, lstYAxisTuples;
    CellValue currCell = null;
    DataCell dataCell = null;
    int iOrigAxis = m_iAxisAppliedTo;
    try {
      // Both axes are read by temporarily switching the stored axis. The axis is left at 2 unless
      // both lists end up non-empty, in which case it becomes -2.
      this.setAxisAppliedTo(1);
      lstXAxisTuples = this.getAxisTuples();
      this.setAxisAppliedTo(2);
      lstYAxisTuples = this.getAxisTuples();
      // Filtering and the spreadsheet fallback only apply when an axis has more than one tuple.
      // With exactly one X tuple and no Y tuples, the method falls through and returns null.
      if (lstXAxisTuples.size() > 0) {
        if (lstXAxisTuples.size() > 1) {
          lstXAxisTuples = this.filterByAxisTuples(lstXAxisTuples);

          if (lstYAxisTuples.size() <= 0) {
            Vector lstYCpy = new Vector();
            //copy entries from the cube's main y axis
            lstYCpy.addAll(session.getAnalyzer().getSpreadsheet().getTuplesForAxis(2));
            return this.combineTuples(lstXAxisTuples, lstYCpy);
          }
        }
      }
      if (lstYAxisTuples.size() > 0) {
        if (lstYAxisTuples.size() > 1) {
          lstYAxisTuples = this.filterByAxisTuples(lstYAxisTuples);
          if (lstXAxisTuples.size() <= 0) {
            //copy entries from the cube's main x axis
            lstXAxisTuples = new Vector();
            lstXAxisTuples.addAll(session.getAnalyzer().getSpreadsheet().getTuplesForAxis(1));
          }
        }
      }

      if ((lstYAxisTuples != null) && (lstXAxisTuples != null)
	  && (lstYAxisTuples.size() > 0) && (lstXAxisTuples.size() > 0)) {
        //we have axis members tuples for both
        m_iAxisAppliedTo = -2;
        return this.combineTuples(lstXAxisTuples, lstYAxisTuples);
      }
    } catch (Exception ex) {
      m_iAxisAppliedTo = iOrigAxis;
      throw new IllegalStateException(ex);
    }
    return result;
  }

  /**
   * Based on the list of tuples templates and a given collection of headers
   * compiles the corresponing cell members
   * @param tpls 'Meta header entities (axis).'
   * @param headers Series of clauses that relate to the dataCell's members
   * @return java.util.LinkedList
   */
  protected LinkedList combineTuples(Vector tpls, Vector headers) {
    //double iterate and compile the data cell list and it's members
    DataCell dataCell = null;
    int axisOneSize = tpls.size();
    int axisTwoSize = headers.size();
    Tuple tuple = null;
    Tuple currTuple = null;
    LinkedList retVal = new LinkedList();

    for (int y = 0; y < axisOneSize; y++) {
      //go through the tuples of the first list and match these
      // elements with the tuples of the second list.
      tuple = (Tuple) tpls.get(y);
      for (int x = 0; x < axisTwoSize; x++) {
        currTuple = (Tuple) headers.get(x);
        //skip duplicates
        dataCell = this.findMatchingMember(tuple, currTuple);
        // findMatchingMember may return null, and contains(null) lets only the first null through.
        // The result can therefore hold at most one null entry, which resolveLinks skips.
        if (!retVal.contains(dataCell)) {
          retVal.add(dataCell);
        }
      }
    }
    return retVal;
  }

  /**
   * Looks in the data cells of one tuple and the otherAxisTuple for a match.
   * is an attempt to calculate a dataCell that matches the indicated axisTuple template
   * @param axisTpl
   * @param otherAxisTuple
   * @return DataCell
   */
  protected DataCell findMatchingMember(Tuple axisTpl, Tuple otherAxisTuple) {
    DataCell dataCell = null;
    DataCell cell = null;
    DataCell otherCell = null;
    int xAxisSize = axisTpl.getData().getCells().size();
    int yAxisSize = otherAxisTuple.getData().getCells().size();
    //try to match up an element of each 'X' cube member
    //with an element from the clause on the other axis
    for (int x = 0; x < xAxisSize; x++) {
      cell = (DataCell) axisTpl.getData().getCells().get(x);
      for (int y = 0; y < yAxisSize; y++) {
        otherCell = (DataCell) otherAxisTuple.getData().getCells().get(y);
        // Cells are paired by equal column tuples, and the first pair found wins. The cell
        // returned comes from the second tuple.
        if (cell.getColTuple().equals(otherCell.getColTuple())) {
          return otherCell;
        }
      }
    }
    return dataCell;
  }

  /**
   * Runs a simple check to see that all the dto elements have the corect configuration.
   */
  public boolean validateState() throws HYADTOException {
    // Data-cell links skip the axis check. Every link needs at least one apply-to tuple.
    if (this.m_iAxisAppliedTo != 1 && this.m_iAxisAppliedTo != 2
	&& this.m_iAxisAppliedTo != -2 && !this.m_bisDataCell)
      throw new HYADTOException(100, 1, false,
			      12029);
    if (this.m_lstApplyToTpls == null)
      throw new HYADTOException(100, 1, false,
			      12095);
    else {
      if (this.m_lstApplyToTpls.size() <= 0)
        throw new HYADTOException(100, 1, false,
			        12095);
    }
    return true;
  }

  /**
   * Retrieves a list of tuple headers, then returns the axis tuple that
   * contain the meta-headers from our list of apply to members(tuple headers).
   * @return java.util.Vector
   * @throws HYADTOException no session manager or no cube available
   */
  public Vector getAxisTuples()
	  throws DtoException, HYADTOException {
    TupleList axisTuples = null;
    Vector tuples = null;
    Vector retValVect = null;
    if (this.session == null)
      throw new HYADTOException(1, 1, false,
			      12031);
    // get the pivot digest
    PivotGrid pivot = session.getCube();
    if (pivot == null) {
      throw new HYADTOException(1, 1, false,
			      12031);
    }
    // Axis 1 reads column headers. Every other value, including 2 and -2, reads row headers.
    if (this.getAxisAppliedTo() == 1) {
      axisTuples = pivot.getColumnHeaders();
    } else {
      axisTuples = pivot.getRowHeaders();
    }
    Tuple currTuple = null;
    TupleHeaders tuple = null;
    tuples = axisTuples.getTuples();
    LinkedList applyToTuples = this.getApplyToTuples();
    if (applyToTuples.size() > 0) {
      retValVect = new Vector();
      int size = tuples.size();
      // Each tuple is added once per apply-to header it matches, so a tuple can appear more than
      // once. The result lists tuples in reverse axis order.
      for (int t = size - 1; t >= 0; t--) {
        currTuple = (Tuple) tuples.get(t);
        tuple = currTuple.getHeader();
        for (Iterator iter = applyToTuples.iterator(); iter.hasNext();) {
          TupleHeaders element = (TupleHeaders) iter.next();
          if (this.session.tuplesMatch(tuple, element)) {
            retValVect.add(currTuple);
          }
          else if (this.isDataCell() && this.session.tuplesMatch(element, tuple)) {
            retValVect.add(currTuple);
          }
        }//end for "applyToTuples"
      }
      return retValVect;
    }//end we have apply to tuples.
    else return tuples;
  }

  /**
   * Reset the current object's state from the beginning.
   * Read the attributes, get the child nodes build the child objects,
   * set them into the parent.
   * @param xmlNode Stores structure of XML descriptor that will be used to
   * compute the attributes ands set based upon the atributes to be used.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    Iterator iter;
    IHYAXMLNodeGen tupleHead = null;
    if (xmlNode != null) {
      if (super.objectFromXML(xmlNode)) {
        // Clears the previous state before reading, so loading replaces any tuples and servers.
        // The session is not reset.
        this.resetFields();
        this.setUniqueName(xmlNode.getPropertyString("NAME", ""));
        // A missing AXIS attribute defaults to 1.
        this.m_iAxisAppliedTo = xmlNode.getPropertyInt("AXIS", 1);
        this.setAdvSel(xmlNode.getPropertyBool("ADV_SEL", false));
        this.m_bisDataCell = xmlNode.getPropertyBool("ISDATACELL", false);
        if (this.m_iAxisAppliedTo != 1 && this.m_iAxisAppliedTo != 2
	    && this.m_iAxisAppliedTo != -2 && !this.m_bisDataCell)
          return Boolean.FALSE;

/** TUPLE HEADER atribs **/
        Vector headers = null;
        TupleHeaders tuplehead = null;
	tupleHead = null;
        headers = xmlNode.getChildren("TH");
        iter = headers.iterator();

        try {
          while (iter.hasNext()) {
            tupleHead = (IHYAXMLNodeGen) iter.next();
	    tuplehead = new TupleHeaders();
            if (tuplehead.objectFromXML(tupleHead)) {
              // A header that fails to parse or be added aborts the whole load with FALSE.
              if (this.addApplyToTuple(tuplehead)) continue;
              return Boolean.FALSE;
            }
	    return Boolean.FALSE;
          }
        } catch (Exception ex) {
	  System.out.println("DTO LINK XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " + ex.getMessage());
        }

/*** CONTENT SERVER atribs ***/
	Vector csVect = null;
        tupleHead = null;
	ContentServer contentServer = null;
        // The element name is matched exactly as spelled here.
        csVect = xmlNode.getChildren("DtoBableContentServer");
        iter = csVect.iterator();

        try {
          while (iter.hasNext()) {
            tupleHead = (IHYAXMLNodeGen) iter.next();
	    contentServer = new BabelContentServer(this);
            if (contentServer.objectFromXML(tupleHead)) {
	      if (contentServer != null)
		this.m_lstContentServers.add(contentServer);
            } else
              return Boolean.FALSE;
          }
        } catch (Exception ex) {
	  System.out.println("DTO LINK XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " + ex.getMessage());
        }
        try {
          // A document with no TH children fails validation, so loading returns FALSE.
          this.validateState();
          return Boolean.TRUE;
        } catch (Exception validationException) {
        }
      } // end if default call "super.objectFromXML(xmlNode)" has been ok
    }// not null init node
    return Boolean.FALSE;

  }

  /**
   * Convert current linkedContent object to an XML node that represents it's state
   * @param callNode XML structure where we attach the result DTO representation
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen callNode) {
    IHYAXMLNodeGen node = super.objectToXMLNode(callNode);
    if (node == null) return null;
    // The order of writing is attributes first, then apply-to headers, then content servers. Any
    // failed write returns null for the whole node.
    if (!node.createPropertyString("NAME", this.getUniqueName()))
      return null;
/** handle the link attributes **/

    if (this.m_iAxisAppliedTo != 1 && this.m_iAxisAppliedTo != 2
	&& this.m_iAxisAppliedTo != -2 && !this.m_bisDataCell)
      return null;
    if (!node.createPropertyInt("AXIS", this.m_iAxisAppliedTo))
      return null;
    if (!node.createPropertyBool("ISDATACELL", this.m_bisDataCell))
      return null;
    if (!node.createPropertyBool("ADV_SEL", this.isAdvSel()))
      return null;

/** handle the tuple headers standing behind our link **/
    TupleHeaders tuple = null;
    Iterator iter;

    for (iter = this.m_lstApplyToTpls.iterator(); iter.hasNext();) {
      tuple = (TupleHeaders) iter.next();
      // Null entries are skipped instead of failing the write.
      if (tuple != null) {
        if (tuple.objectToXMLNode(node) != null) continue;
        return null;
      }// end if not null tuple
    }
/***  BABEL APPLICATIONS LINkS TUPLE HEADERS ***/
    for (iter = this.getContentServers().iterator(); iter.hasNext();) {
      ContentServer cs = (ContentServer) iter.next();
      if (cs != null)
        if (cs.objectToXMLNode(node) == null)
	  return null;
    }

    return node;
  }

}
