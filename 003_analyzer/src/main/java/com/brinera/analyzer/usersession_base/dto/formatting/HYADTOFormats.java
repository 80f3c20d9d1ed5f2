/*
 * Holds an ordered list of HYADTOFormat definitions, identified by their DTO names, and manages
 * the list as one managed DTO. Callers normally get a new definition from createFormatDefn, which
 * rejects a name already in the list. They then place it with addFormatDefn, which validates it
 * against the other entries before inserting it. applyDTO and validate walk the list in order and
 * stop at the first definition that fails. The XML methods load definitions from
 * DTOFormatDefinition children and hand the same node to each definition on output.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

public class HYADTOFormats extends HYADTOManagedBase implements IHYADTOManagedObject {

    //
    // CONSTANTS
    //
    public static final String OBJECTNAME=  "HYADTOFormats";

	protected static final String M_STR_XML_NAME_ID="NAME";

	/**
	 * Special positions for addFormatDefn: -1 appends and 0 prepends. Any other value is used as a
	 * list index.
	 */
	public static final int ADD_DT0_TO_END = -1;
	public static final int ADD_DT0_TO_BEGIN = 0;

	//
	// Apply Order
	//
	protected static final int M_INT_APPLY_ORDER=30;

	//
	// OBJECT DATA MEMBERS
	//
	protected String m_strUniqueName;
	/**
	 * A raw list of HYADTOFormat objects in apply order. addFormatDefn keeps the names unique
	 * through validate(HYADTOFormat, boolean).
	 */
	protected LinkedList m_lstFormatDefns;

	//
	// CONSTRUCTORS
	//
	public HYADTOFormats(String xmlParserClassName) {

		super(xmlParserClassName);
		initialize();

	}
	public HYADTOFormats() {

		super("");

		initialize();
	}
	/**
	 * Resets to an empty list with no name and no OLAP dataset. Both constructors call it, and
	 * initialize(String) calls it after switching the parser class, so any existing definitions
	 * are dropped.
	 */
	protected boolean initialize() {

		m_lstFormatDefns = new LinkedList();
		m_strUniqueName =null;
            
            m_olapData = null;

		return true;
	}
	public boolean initialize(String xmlParserClassName) {

		super.setXMLParserClass(xmlParserClassName);

		return initialize();
	}
	/**
	 * Returns the live field rather than a copy, so changes made through it bypass the checks in
	 * addFormatDefn.
	 */
	public LinkedList getFormatDefns() {

		return m_lstFormatDefns;
	}
	/**
	 * A linear scan for the first entry whose name equals strFormatID, skipping entries with a
	 * null name. dtoObj is cleared on each pass, so null is returned when nothing matches.
	 */
	public HYADTOFormat getFormatDefn(String strFormatID) {

		Iterator iter = m_lstFormatDefns.iterator();
		HYADTOFormat dtoObj  =null;
		String strName  =null;

		while (iter.hasNext()) {
			dtoObj = (HYADTOFormat)iter.next();
			strName = dtoObj.getDTOName();
			if (strName != null && strName.compareTo(strFormatID) == 0) {
				// found the one we want
				return dtoObj;
			}
			dtoObj  =null;
		}

		return dtoObj;

	}
	/**
	 * Builds a definition owned by this collection and named strFormatID, but does not add it; the
	 * caller must pass it to addFormatDefn. A name that is already present raises a validation
	 * exception.
	 */
	public HYADTOFormat createFormatDefn(String strFormatID)
	throws HYADTOValidationException{

		HYADTOFormat dtoObj  =null;

		dtoObj = getFormatDefn(strFormatID);
		if (dtoObj != null) {
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12081);
		}

		dtoObj = new HYADTOFormat(this);

		dtoObj.setDTOName(strFormatID);

		return dtoObj;

	}
	public boolean addFormatDefn(HYADTOFormat formatDefn, int iPosition)
	throws HYADTOValidationException  {

		if (formatDefn == null) {
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12082);
		}

		String strName = formatDefn.getDTOName();
		if (strName == null) {
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12083);
		}
		// Checks the name against the existing entries and runs the definition's own validate(). A
		// duplicate name throws from inside validate instead of making it return false.
		if (!validate(formatDefn, true)) {
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12084);
		}

		// Positions past the end return false without an exception. With 3 entries, position 3
		// appends through add(3, ...) while position 4 is rejected; -1 always passes, because the
		// size is never below -1.
		if (m_lstFormatDefns.size() < iPosition) {
			return false;
		}

		if (iPosition == HYADTOFormats.ADD_DT0_TO_END) {
			m_lstFormatDefns.addLast(formatDefn);
		} else if (iPosition == HYADTOFormats.ADD_DT0_TO_BEGIN) {
			m_lstFormatDefns.addFirst(formatDefn);
		} else {
			m_lstFormatDefns.add(iPosition, formatDefn);
		}

		return true;

	}

	/**
	 * Removes only the first definition whose name matches. If none matches, a HYADTOException is
	 * thrown instead of returning false.
	 */
	public boolean removeFormatDefn(String strFormatID)
	throws HYADTOValidationException, HYADTOException {

		Iterator iter = m_lstFormatDefns.iterator();
		HYADTOFormat dtoObj  =null;
		String strName  =null;

		while (iter.hasNext()) {
			dtoObj = (HYADTOFormat)iter.next();
			strName = dtoObj.getDTOName();
			if (strName == null || strName.compareTo(strFormatID) != 0) {
				//
				// not found keep looking
				//
				continue;
			}

			return m_lstFormatDefns.remove(dtoObj);

		}

		throw new HYADTOException(
						100,
						1,
						false,
						11053);

	}

	/**
	 * Always returns true, including when the list is already empty.
	 */
	public boolean removeAllFormatDefns()
	throws HYADTOValidationException, HYADTOException {

		HYADTOFormat dtoObj  =null;

		while (!m_lstFormatDefns.isEmpty()) {
			dtoObj = (HYADTOFormat)m_lstFormatDefns.removeFirst();
		}

		return true;

	}

	// IHYADTOBase INTERFACE
	//
	// Get the XML Name Identifier
	//
	public String getDTOClassFactoryID() {

		return HYADTOFormats.OBJECTNAME;

	}
	public String getDTOName() {

		return m_strUniqueName;
	}
	public String toString() {

		return this.getDTOName();
	}
	public int getDTOApplyOrder() {

		return HYADTOFormats.M_INT_APPLY_ORDER;
	}

	public void setDTOName(String strUniqueName) {

		m_strUniqueName = strUniqueName;

	}
	public void setOLAPDataset(HYAOLAPData olapData)
	throws HYADTOException {

		m_olapData = olapData;
	}

	public void setUserPrefs(Object userPrefs) {

            // no-op.

	}
	/**
	 * Applies each definition in list order. The first one whose applyDTO returns false stops the
	 * loop, its name becomes the exception argument, and later definitions are not applied.
	 */
	public boolean applyDTO()  throws HYADTOException {

		if (m_lstFormatDefns == null) {
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12085);
		}

		Iterator iter = m_lstFormatDefns.iterator();
		HYADTOFormat dtoObj = null;
		Object objStr[] = null;

		while (iter.hasNext()) {
			dtoObj = (HYADTOFormat)iter.next();
			if (!dtoObj.applyDTO()) {

				objStr = new Object[1];
				objStr[0] = dtoObj.getDTOName();
				throw new HYADTOException(
						100,
						1,
						false,
						11054,
						objStr);
			}
		}

		return true;

	}

	/**
	 * An empty list is valid. Otherwise each entry is rechecked against the others, and a false
	 * result from a definition becomes an exception that names it.
	 */
	public boolean validate()
	throws HYADTOValidationException {

		if (m_lstFormatDefns == null) {
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12085);
		}

		if (m_lstFormatDefns.size() == 0) {
			return true;
		}

		HYADTOFormat dtoObj = null;
		Object objStr[] = null;
		Iterator iter = m_lstFormatDefns.iterator();
		while (iter.hasNext()) {
			dtoObj = (HYADTOFormat)iter.next();
			if (!validate(dtoObj, true)) {

				objStr = new Object[1];
				objStr[0] = dtoObj.getDTOName();
				throw new HYADTOValidationException(
						100,
						1,
						false,
						12086,
						objStr);
			}
		}

		return true;
	}
	/**
	 * Rejects null, then throws if any other entry with a non-null name has formatDefn's name. The
	 * identity check lets an entry already in the list be validated without matching itself.
	 * Otherwise the result is the definition's own validate().
	 */
	protected boolean validate(HYADTOFormat formatDefn, boolean bAdding)
	throws HYADTOValidationException {

		if (formatDefn == null) {
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12087);
		}

		formatDefn.getApplyToAxis();
		String strNewName=formatDefn.getDTOName();

		Iterator iter = m_lstFormatDefns.iterator();
		HYADTOFormat dtoObj  =null;
		String strName  =null;

		while (iter.hasNext()) {
			dtoObj = (HYADTOFormat)iter.next();
			if (dtoObj == formatDefn) {
				continue;
			}

			strName = dtoObj.getDTOName();
			if (strName == null || strName.compareTo(strNewName) != 0) {
				//
				// no duplicate name, keep looking
				//
				continue;
			}
			Object objStr[] = new Object[1];
			objStr[0] = formatDefn.getDTOName();
			throw new HYADTOValidationException(
						100,
						1,
						false,
						12088,
						objStr);

		}

		boolean bValid = formatDefn.validate();

		return bValid;

	}

    //
    // XML CONVERSIONS
    //
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        // Loads the base-class state first, then every DTOFormatDefinition child in document
        // order, appending each one at the end. Existing entries are not cleared, so loading the
        // same XML twice runs into the duplicate-name check.
        if (xmlNode==null){
            return Boolean.FALSE;
        }
        if (!super.objectFromXML(xmlNode)) {
            return Boolean.FALSE;
        }

        IHYAXMLNodeGen xmlChild = null;
        LinkedList xmlList=xmlNode.getChildren("DTOFormatDefinition");
        Iterator iter = xmlList.iterator();

    try {

        HYADTOFormat dtoObj = null;
        while (iter.hasNext()) {
            xmlChild= (IHYAXMLNodeGen)iter.next();
            dtoObj= new HYADTOFormat(this);

            if (!dtoObj.objectFromXML(xmlChild)) {
                return Boolean.FALSE;
            }

            // addFormatDefn throws on a duplicate or invalid definition. The catch below turns
            // that into FALSE, and any earlier children stay added.
            if (!addFormatDefn(dtoObj, HYADTOFormats.ADD_DT0_TO_END)) {
                return Boolean.FALSE;
            }
        }

    }
    catch (Exception ex){
        System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION: "+ex.getMessage());
        return Boolean.FALSE;
    }

    return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {

        xmlNode=super.objectToXMLNode(xmlNode);
        if (xmlNode==null){
            return null;
        }

        if (m_lstFormatDefns == null) {
            return null;
        }

        // Base-class output goes first. Each non-null definition then writes into the same node,
        // and a null result from any of them makes the whole conversion return null.
        HYADTOFormat dtoObj = null;
        Iterator iter = m_lstFormatDefns.iterator();
        while (iter.hasNext()) {
            dtoObj = (HYADTOFormat)iter.next();
            if (dtoObj == null) {
                continue;
            }
            if (dtoObj.objectToXMLNode(xmlNode) == null) {
                return null;
            }
        }

        return xmlNode;
    }

}
