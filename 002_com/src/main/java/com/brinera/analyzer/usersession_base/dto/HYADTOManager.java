package com.brinera.analyzer.usersession_base.dto;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcs;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormats;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHides;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSorting;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * The DTO Manager holds an ordered list of HYADTO objects. The List is ordered
 * by each DTO's Apply Order. The purpose of the DTO Manager is to apply DTO
 * objects using their unique names. The DTOManager can validate DTO's
 * internally, and apply all DTO objects within it's list. It also generates the
 * XML for all DTOs under it's management, as well as parsing an XML snippet
 * back into an internal HYADTO object.
 * 
 */
public class HYADTOManager extends HYAXMLBase implements IHYAXMLTranslator {

  static ResourceBundle res =
      HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOManger");

  public static final String OBJECTNAME = "DTOManager";

  public static final String DTO_CATEGORY = "DTO";

  public static final int ADD_DT0_TO_END = -1;

  public static final int ADD_DT0_TO_BEGIN = 0;

  protected LinkedList m_lstDTOs;

  protected IHYAClassFactory m_clsFact;

  protected LinkedList m_lstKnownDTOTypes;

  public HYADTOManager(String xmlParserClassName, IHYAClassFactory clsFact) {
    super(OBJECTNAME, xmlParserClassName);
    init(clsFact);
  }

  protected void init(IHYAClassFactory clsFact) {
    m_lstDTOs = new LinkedList();
    m_clsFact = clsFact;
    m_lstKnownDTOTypes = null;
  }

  /**
	 * @return List of Objects of interface IHYADTOManagedObject known to the
	 *         factory.
	 */
  public LinkedList getKnownDTOTypes() {
    // Names are cached on the first call that finds a factory and a category list. A null result
    // is not cached, so a later call retries.
    if (m_lstKnownDTOTypes == null) {
      if (m_clsFact == null)
        return null;

      LinkedList lstDTOs = m_clsFact.getObjectsListByCategory(DTO_CATEGORY);

      if (lstDTOs == null)
        return null;

      m_lstKnownDTOTypes = new LinkedList();
      Iterator iter = lstDTOs.iterator();
      String strName = null;
      IHYAClassObject clsObj = null;

      while (iter.hasNext()) {
        clsObj = (IHYAClassObject) iter.next();
        strName = clsObj.getName();
        m_lstKnownDTOTypes.add(strName);
      }
    }

    // A fresh copy is returned, so callers cannot change the cached names.
    LinkedList lstNames = new LinkedList();
    Iterator iter = m_lstKnownDTOTypes.iterator();
    String strName = null;

    while (iter.hasNext()) {
      strName = (String) iter.next();
      lstNames.add(strName);
    }

    return lstNames;
  }

  /**
	 * @param strDTOName
	 * @return DTO object specified by name otherwise null
	 */
  public IHYADTOManagedObject getDTO(String strDTOName) {
    if (strDTOName == null)
      return null;

    if (m_lstDTOs == null)
      return null;

    IHYADTOManagedObject dto = null;
    Iterator iter = m_lstDTOs.iterator();

    while (iter.hasNext()) {
      dto = (IHYADTOManagedObject) iter.next();
      if (dto.getDTOName().compareTo(strDTOName) == 0)
        return dto;
    }

    return null;
  }

  public LinkedList getDTOs() {
    if (m_lstDTOs == null)
      return null;

    // The list is new but shares the DTO objects, so changes to them affect the manager.
    LinkedList retList = new LinkedList();
    Iterator iter = m_lstDTOs.iterator();
    IHYADTOManagedObject dto = null;

    while (iter.hasNext()) {
      dto = (IHYADTOManagedObject) iter.next();
      retList.add(dto);
    }

    return retList;
  }

  /**
   * Add DTO to the Manager.
   * 
   * @param dtoObj
   * @param iPosition
   * @return
   * @throws HYADTOValidationException
   */
  public boolean addDTO(IHYADTOManagedObject dtoObj, int iPosition)
      throws HYADTOValidationException {
    if (dtoObj == null)
      return false;

    // Ensure unique name + valid apply order
    int iInsertBegin = 0;
    int iInsertBefore = 0;

    IHYADTOManagedObject dtoObjExist = null;
    Iterator iter = m_lstDTOs.iterator();

    while (iter.hasNext()) {
      dtoObjExist = (IHYADTOManagedObject) iter.next();
      // Names must be unique, compared case-sensitively; a duplicate throws 12001 before the list
      // is touched.
      if (dtoObjExist.getDTOName().compareTo(dtoObj.getDTOName()) == 0)
        throw new HYADTOValidationException(100, 1, false, 12001);

      if (dtoObjExist.getDTOApplyOrder() <= dtoObj.getDTOApplyOrder()) {
        iInsertBefore++;
        if (dtoObjExist.getDTOApplyOrder() < dtoObj.getDTOApplyOrder())
          iInsertBegin++;
      }
    }

    // A non-negative position past the end of the list is rejected with false before any insert;
    // ADD_DT0_TO_END (-1) always passes this check.
    if (m_lstDTOs.size() < iPosition)
      return false;

    // END goes after every DTO of equal apply order (index 3 in the example); BEGIN goes before
    // them (index 1).
    if (iPosition == ADD_DT0_TO_END) { // Add to end
      if (m_lstDTOs.size() < iInsertBefore)
        m_lstDTOs.addLast(dtoObj);
      else
        m_lstDTOs.add(iInsertBefore, dtoObj);
    } else {
      if (iPosition == ADD_DT0_TO_BEGIN) {
        // Add to beginning
        if (m_lstDTOs.size() < iInsertBegin)
          m_lstDTOs.addLast(dtoObj);
        else
          m_lstDTOs.add(iInsertBegin, dtoObj);
      } else {
        // Add at position
        if (iPosition > iInsertBefore || iPosition < iInsertBegin)
          throw new HYADTOValidationException(100, 1, false, 12002);

        m_lstDTOs.add(iPosition, dtoObj);
      }
    }

    return true;
  }

  /**
   * Remove a DTO from the Manager list.
   * 
   * @param strUniqueName
   * 
   * @return True = success, otherwise false.
   */
  public boolean removeDTO(String strUniqueName) {
    if (m_lstDTOs == null)
      return false;

    Iterator iter = m_lstDTOs.iterator();
    int iIndex = 0;
    IHYADTOManagedObject dto = null;

    while (iter.hasNext()) {
      dto = (IHYADTOManagedObject) iter.next();

      // Only the first DTO with the name is removed. Returning right after the removal keeps the
      // iterator from being used on a changed list.
      if (dto.getDTOName().compareTo(strUniqueName) == 0) {
        m_lstDTOs.remove(iIndex);
        return true;
      }

      iIndex++;
    }

    return false;
  }

  /**
   * Removes all DTOs from the Manager list.
   * 
   * @return True = success
   */
  public boolean removeAllDTOs() throws HYADTOException {
    if (m_lstDTOs == null)
      return true;

    boolean bSuccess = true;

    // Remove from head
    IHYADTOManagedObject dto = null;

    // Always returns true; there is no failure path here.
    while (!m_lstDTOs.isEmpty())
      dto = (IHYADTOManagedObject) m_lstDTOs.removeFirst();

    return bSuccess;
  }

  /**
   * Validate all DTO objects within the Manager's list - Checks that the
   * DTO objects are ordered by apply order - Validates IHYADTOManagedObject
   * objects in sequence.
   * 
   * @return True = success
   */
  public boolean validateAllDTOs() throws HYADTOException {
    if (m_lstDTOs == null) {
      // object removed from memory!
      throw new HYADTOException(100, 1, false, 11001);
    }

    int iApplyOrder = 0;
    Iterator iter = m_lstDTOs.iterator();
    IHYADTOManagedObject dtoObj = null;

    while (iter.hasNext()) {
      dtoObj = (IHYADTOManagedObject) iter.next();
      // Apply orders must not decrease, and the check starts at 0, so any negative apply order
      // fails with 11002.
      if (iApplyOrder > dtoObj.getDTOApplyOrder())
        throw new HYADTOException(100, 1, false, 11002);

      iApplyOrder = dtoObj.getDTOApplyOrder();
      Object[] dtoName = {
        dtoObj.getDTOName()
      };

      // Validation stops at the first DTO that fails, and the exception carries that DTO's name.
      if (!dtoObj.validate())
        throw new HYADTOException(100, 1, false, 11003, dtoName);
    }

    return true;
  }

  /**
   * Applies all DTO objects in sequence. A default formatting DTO is added
   * first if none is present.
   * 
   * @param dataSource
   * @param onShowListener
   * 
   * @return True = success
   * 
   * @throws HYADTOException
   */
  public boolean applyAllDTOs(HYACSDataSource dataSource, IHYADialogOnShowListener onShowListener)
      throws HYADTOException {
    HYAOLAPData olapData = dataSource.getData();

    if (olapData == null)
      return false;

    // Per the existing note, tuples are cached before any DTO runs.
    olapData.cacheTuples(); // cache tuples for clients - search must be
    // conducted first

    if (m_lstDTOs == null) // removed from management list?
      throw new HYADTOException(100, 1, false, 11001);

    // Create Default Formats Object
    // Add to Level 0 DTO List
    try {
      // The default formatting DTO must be added before the iterator below is created; changing
      // the list during iteration would fail. A failure to add is only logged, and the DTOs are
      // still applied.
      HYADTODefaultFormatting defFormatting = (HYADTODefaultFormatting) getDTO("DEFAULT_FORMAT");
      if (defFormatting == null) {
        defFormatting = new HYADTODefaultFormatting(olapData.getXMLParserClass());
        addDTO(defFormatting, ADD_DT0_TO_END);
      }
    } catch (Exception ex) {
      HYAUtil.DebugExceptionOut(ex);
    }

    // Client properties are cleared so each run rebuilds them from the DTOs alone.
    olapData.clearClientProperties();

    Iterator iter = m_lstDTOs.iterator();
    IHYADTOManagedObject dtoObj = null;

    while (iter.hasNext()) {
      dtoObj = (IHYADTOManagedObject) iter.next();

      // An exception from one DTO is logged and the rest still run, so true is returned even if
      // some DTOs failed.
      try {
        dtoObj.setOLAPDataset(olapData);
        dtoObj.setUserPrefs(dataSource);
        dtoObj.applyDTO();
      } catch (Exception ex) {
        HYAUtil.DebugExceptionOut(ex);
      }
    }

    return true;
  }

  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    // The current list is discarded before parsing. On a false return, the list keeps only the
    // DTOs parsed before the failure.
    init(m_clsFact); // clear current objects

    xmlNode = findXMLNode(xmlNode);

    if (xmlNode == null)
      return Boolean.FALSE;

    if (super.objectFromXML(xmlNode) == false) // Pass on to lower level
      return Boolean.FALSE;

    if (xmlNode.getName().compareTo(OBJECTNAME) != 0) // Not for this XML
      // snippet.
      return Boolean.FALSE;

    LinkedList lstNodes = xmlNode.getChildren("DTO");
    Iterator iter = lstNodes.iterator();
    IHYAXMLNodeGen dtoNode = null;
    IHYADTOManagedObject dtoObj = null;
    String strDTOClass = null;

    while (iter.hasNext()) {
      dtoNode = (IHYAXMLNodeGen) iter.next();
      dtoObj = null;
      // A missing CLASSID reads as an empty string; class ids match case-insensitively.
      strDTOClass = dtoNode.getPropertyString("CLASSID", "");

      if (strDTOClass.equalsIgnoreCase("HYADTODefaultFormatting"))
        dtoObj = new HYADTODefaultFormatting(getXMLParserClass());

      if (strDTOClass.equalsIgnoreCase("HYADTOCalcs"))
        dtoObj = new HYADTOCalcs(getXMLParserClass());

      if (strDTOClass.equalsIgnoreCase("HYADTOFormats"))
        dtoObj = new HYADTOFormats(getXMLParserClass());

      if (strDTOClass.equalsIgnoreCase("HYADTOShowHides"))
        dtoObj = new HYADTOShowHides(getXMLParserClass());

      if (strDTOClass.equalsIgnoreCase("HYADTOSorting"))
        dtoObj = new HYADTOSorting(getXMLParserClass());

      if (strDTOClass.equalsIgnoreCase("HYADTOTrafficLights"))
        dtoObj = new HYADTOTrafficLights(getXMLParserClass());

      // A node with an unknown or missing class id is skipped.
      if (dtoObj == null)
        continue;

      if (dtoObj.objectFromXML(dtoNode) == false)
        return Boolean.FALSE;

      // Add to current list of DTOs
      try {
        // Adding at END re-sorts by apply order whatever the XML order was. Duplicate names or a
        // bad order end the parse with false.
        addDTO(dtoObj, ADD_DT0_TO_END);
      } catch (HYADTOValidationException ex) {
        System.out.println(res.getString("ERROR_WHILE_PARSING") + ex.getMessage());
        return Boolean.FALSE;
      }
    }

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
    IHYAXMLNodeGen xmlDTOMgr = super.objectToXMLNode(xmlNode);

    if (xmlDTOMgr == null)
      return null;

    Iterator iter = m_lstDTOs.iterator();
    IHYADTOManagedObject dto = null;

    while (iter.hasNext()) {
      dto = (IHYADTOManagedObject) iter.next();
      // If any DTO fails to write itself, null is returned for the whole manager.
      if (dto.objectToXMLNode(xmlDTOMgr) == null)
        return null;
    }

    return xmlDTOMgr;
  }

}
