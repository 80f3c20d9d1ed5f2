package com.brinera.analyzer.usersession_base.dto;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcs;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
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
 * Holds DTOs in one list kept in rising apply order with unique names, applies them to OLAP data
 * in that order, and writes them as child nodes under a "DTOManager" XML node.
 */
public class HYADTOManager extends HYAXMLBase implements IHYAXMLTranslator
{
    //==========================================================================
    //Properties:
    //==========================================================================
    static ResourceBundle res = HYAResourceFactory.getBundle(
     "com.brinera.analyzer.usersession_base.dto.HYAResDTOManger");
    /**
     * Also checked in objectFromXML: a node with any other name is rejected.
     */
    public static final String OBJECTNAME = "DTOManager";

    //Contains properties for the setDTOCategory method from the IHYADTOObject interface.
    public static final String DTO_CATEGORY = "DTO";

    //Properties used to determine positioning on add_dto function.
    public static final int ADD_DT0_TO_END = -1;
    /**
     * In addDTO, -1 and 0 are read as these modes; any other value is taken as an exact list
     * index.
     */
    public static final int ADD_DT0_TO_BEGIN = 0;

    //Storage:
    protected LinkedList m_lstDTOs;

    /**
     * May be null, in which case getKnownDTOTypes returns null.
     */
    protected IHYAClassFactory m_clsFact;

    //Tracking Last provided information:
    protected LinkedList  m_lstKnownDTOTypes;

    //==========================================================================
    //Constructors:
    //==========================================================================
    public HYADTOManager(String xmlParserClassName, IHYAClassFactory clsFact)
    {
        super(OBJECTNAME, xmlParserClassName);
        init(clsFact);
    }

    /**
     * objectFromXML calls this, so loading from XML drops all DTOs held so far and clears the
     * cached type names, keeping the same class factory.
     */
    protected void init(IHYAClassFactory clsFact)
    {
        m_lstDTOs= new LinkedList();
        m_clsFact= clsFact;
        m_lstKnownDTOTypes= null;
    }

    //==========================================================================
    //Methods:
    //==========================================================================
    //Returns a list of all the DTO Types currently known:
    public LinkedList getKnownDTOTypes()
    {
        // Names are cached only after a successful lookup; a null factory or null list returns
        // null and leaves the cache unset, so later calls try again.
        if (m_lstKnownDTOTypes == null)
          {
            if (m_clsFact == null) return null;

            //Get the DTOManager list of DTOs.  This should only
            //return 1 object.
            LinkedList lstDTOs= m_clsFact.getObjectsListByCategory(
               HYADTOManager.DTO_CATEGORY);
            if (lstDTOs == null) return null;

            m_lstKnownDTOTypes= new LinkedList();
            Iterator iter= lstDTOs.iterator();
            String strName= null;
            IHYAClassObject clsObj= null;

            while (iter.hasNext()) {
                clsObj= (IHYAClassObject) iter.next();
                strName= clsObj.getName();
                m_lstKnownDTOTypes.add(strName);
            }
        }

        //This is done to ensure that the internally managed list
        //is not accessible from an external source.
        LinkedList lstNames= new LinkedList();
        // Returns a new list each time, so callers can change it without touching the cache.
        Iterator iter= m_lstKnownDTOTypes.iterator();
        String strName= null;
        while (iter.hasNext()){
            strName= (String) iter.next();
            lstNames.add(strName);
        }
        return lstNames;
    }

    //Returns the DTO of the specified name, null if not found:
    public IHYADTOManagedObject getDTO(String strDTOName)
    {
        // A null name or a null list gives null.
        if (strDTOName == null) return null;

        if (m_lstDTOs == null) return null;

        IHYADTOManagedObject dto= null;

        Iterator iter= m_lstDTOs.iterator();
        while (iter.hasNext())
        {
            dto= (IHYADTOManagedObject) iter.next();
            // Exact, case-sensitive match; the first hit is returned.
            if (((IHYADTOObject) dto).getDTOName().compareTo(strDTOName) == 0)
                return dto;
        }
        return null;
    }

    //Returns the DTO List:
    public LinkedList getDTOs()
    {
        if (m_lstDTOs == null) return null;

        // Only the list is new. The DTOs are the same objects, so changing them changes what this
        // manager applies.
        LinkedList retList= new LinkedList();
        Iterator iter= m_lstDTOs.iterator();
        IHYADTOManagedObject dto= null;
        while (iter.hasNext()){
            dto= (IHYADTOManagedObject) iter.next();
            retList.add(dto);
        }
        return retList;
    }

    //Adds a DTO Object to the the list at the position number given.
    //A value of 0 means the front of the list, a value of -1 means
    //the end of the list:
    public boolean addDTO(IHYADTOManagedObject dtoObj, int iPosition)
      throws HYADTOValidationException
    {
        if (dtoObj == null) return false;

        //Validation happens in addDTO since there is a valid area where you
        //can place the dto based on apply order and dto name that will be unique.
        int iInsertBegin= 0;
        int iInsertBefore= 0;
        IHYADTOManagedObject dtoObjExist= null;
        Iterator iter= m_lstDTOs.iterator();

        // A duplicate name throws 12001 before the list is changed.
        while (iter.hasNext()){
            dtoObjExist= (IHYADTOManagedObject) iter.next();

            //Validate Name:
            if (((IHYADTOObject) dtoObjExist).getDTOName().
                compareTo(((IHYADTOObject) dtoObj).getDTOName()) == 0)
              throw new HYADTOValidationException(100, 1, false,
                 12001);

            // Example: existing apply orders [1, 2, 2, 5] and a new order of 2 give iInsertBegin 1
            // (count of lower orders) and iInsertBefore 3 (count of lower or equal). Valid
            // positions are 1 to 3.
            if (dtoObjExist.getDTOApplyOrder() <= dtoObj.getDTOApplyOrder()){
                iInsertBefore++;
                if (dtoObjExist.getDTOApplyOrder() < dtoObj.getDTOApplyOrder())
                    iInsertBegin ++;
            }
        }

        // A position past the list size returns false without throwing. Both -1 and 0 always pass
        // this check.
        if (m_lstDTOs.size() < iPosition)
            return false;

        // END means after every DTO of equal or lower apply order, not the literal end of the
        // list.
        if (iPosition == -1) {
            if (m_lstDTOs.size() < iInsertBefore)
                m_lstDTOs.addLast(dtoObj);
            else
                m_lstDTOs.add(iInsertBefore, dtoObj);
        }else if (iPosition == 0) {
            // BEGIN means before the DTOs of equal apply order, not index 0.
            if (m_lstDTOs.size() < iInsertBegin)
                 m_lstDTOs.addLast(dtoObj);
            else
                m_lstDTOs.add(iInsertBegin, dtoObj);
        }else if (iPosition <= iInsertBefore && iPosition >= iInsertBegin) {
            // An explicit index is only accepted inside the window; anything else throws 12002.
            m_lstDTOs.add(iPosition, dtoObj);
        } else {
            throw new HYADTOValidationException(100, 1, false,
                   12002);
        }
        return true;
    }

    //Deletes a DTO that matches the given name:
    public boolean removeDTO(String strUniqueName)
    {
        if (m_lstDTOs == null) return false;

        // The list is changed by index only after iteration stops, and the method returns at once,
        // so the iterator is never used after the change.
        Iterator iter= m_lstDTOs.iterator();
        int iIndex= 0;
        IHYADTOManagedObject dto= null;
        while (iter.hasNext()){
            dto= (IHYADTOManagedObject) iter.next();
            if (((IHYADTOObject) dto).getDTOName().compareTo(strUniqueName) == 0){
                m_lstDTOs.remove(iIndex);
                return true;
            }
            iIndex++;
        }
        return false;
    }

    //Removes all DTO's:
    public boolean removeAllDTOs()
        throws HYADTOException
    {
        // A null list counts as already empty.
        if (m_lstDTOs == null) return true;

        boolean bSuccess= true;
        IHYADTOManagedObject dto= null;
        while (m_lstDTOs.isEmpty() == false){
            dto= (IHYADTOManagedObject) m_lstDTOs.removeFirst();
        }

        return bSuccess;
    }

    //Validates all the DTO's:
    public boolean validateAllDTOs()
        throws HYADTOException
    {
        // A null list is an error here, with code 11001.
        if (m_lstDTOs == null)
            throw new HYADTOException(100, 1, false,
               11001);

        // Apply orders must not decrease. Because the check starts from 0, a negative order on the
        // first DTO also fails with 11002.
        int iApplyOrder= 0;
        Iterator iter= m_lstDTOs.iterator();
        IHYADTOManagedObject dtoObj= null;
        while (iter.hasNext()){
            dtoObj= (IHYADTOManagedObject) iter.next();
            if (iApplyOrder > dtoObj.getDTOApplyOrder())
                throw new HYADTOException(100, 1, false,
                  11002);

            iApplyOrder= dtoObj.getDTOApplyOrder();
            // Stops at the first DTO that fails, with code 11003 and that DTO's name.
            if (((IHYADTOObject) dtoObj).validate() == false)
                throw new HYADTOException(100, 1, false,
                11003,
                new Object[]{ ((IHYADTOObject) dtoObj).getDTOName()});
        }
        return true;
    }

    //Applies all the DTO's in this manager object to the specified OLAPData object:
    public boolean applyAllDTOs(HYACSDataSource dataSource, IHYADialogOnShowListener onShowListener)
        throws HYADTOException
    {
        //Get a reference to the data to apply the dtos to:
        HYAOLAPData olapData= dataSource.getData();
        // Missing data returns false before any DTO is touched.
        if (olapData == null) return false;

        //Bring all the data tuples into memory in case calcs
        //in the dto list access this information:
        olapData.cacheTuples();

        // The null-list check comes after caching, so tuples are cached even when this throws.
        if (m_lstDTOs == null)
            throw new HYADTOException(100, 1, false,
                11001);

        //Get the Default Formatting DTO.  If there is none, then apply a default one:
        try{
            // Looked up by the name DEFAULT_FORMAT. A missing one is added in END mode; any
            // failure here, including a DTO of that name of another class, is only logged and
            // applying goes on.
            HYADTODefaultFormatting defFormatting=
               (HYADTODefaultFormatting) getDTO("DEFAULT_FORMAT");
            if (defFormatting == null){
                defFormatting= new HYADTODefaultFormatting(((HYAXMLBase) olapData).getXMLParserClass());
                addDTO(defFormatting, ADD_DT0_TO_END);
            }
        }catch(Exception ex){HYAUtil.DebugExceptionOut(ex);}

        //Reset any client related properties in the data before the actions are applied
        olapData.clearClientProperties();

        Iterator iter= m_lstDTOs.iterator();
        IHYADTOManagedObject dtoObj= null;

        // One failing DTO is only logged, and the rest still run, so the method returns true even
        // if some fail.
        while (iter.hasNext()){
            dtoObj= (IHYADTOManagedObject) iter.next();
            try{
                //Pass the data on the dto:
                dtoObj.setOLAPDataset(olapData);

                //Set the users preferences on the dto:
                dtoObj.setUserPrefs(dataSource);

                //Apply the DTO:
                ((IHYADTOObject) dtoObj).applyDTO();

            }catch(Exception ex){HYAUtil.DebugExceptionOut(ex);}
        }
        return true;
    }

    //IHYAXMLTranslator Methods
    /* (non-Javadoc)
     * @see com.brinera.analyzer.utils.xml.IHYAXMLTranslator#objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public Boolean objectFromXML(IHYAXMLNodeGen  xmlNode)
    {
        // On any FALSE return below, the manager keeps only the DTOs parsed before the failure.
        init(m_clsFact);
        xmlNode= findXMLNode(xmlNode);
        if (xmlNode == null) return Boolean.FALSE;

        //Deserialize Base Class information.
        if (super.objectFromXML(xmlNode) == false) return Boolean.FALSE;
        // The name is checked only after the base class has read the node.
        if (xmlNode.getName().compareTo(OBJECTNAME) != 0) return Boolean.FALSE;

        //Deserialize DTO Objects:
        LinkedList lstNodes= xmlNode.getChildren(DTO_CATEGORY);
        Iterator iter= lstNodes.iterator();
        IHYAXMLNodeGen dtoNode= null;
        IHYADTOManagedObject dtoObj= null;
        String strDTOClass= null;

        while (iter.hasNext()){
            dtoNode= (IHYAXMLNodeGen) iter.next();
            dtoObj= null;
            // CLASSID is compared ignoring case; a missing CLASSID gives an empty string, which
            // matches none of the names below.
            strDTOClass= dtoNode.getPropertyString("CLASSID", "");

            if (strDTOClass.equalsIgnoreCase("HYADTODefaultFormatting") == true){
                dtoObj= new HYADTODefaultFormatting(getXMLParserClass());
            }

            if (strDTOClass.equalsIgnoreCase("HYADTOCalcs") == true){
                dtoObj= new HYADTOCalcs(getXMLParserClass());
            }

            if (strDTOClass.equalsIgnoreCase("HYADTOFormats") == true){
                dtoObj= new HYADTOFormats(getXMLParserClass());
            }

            if (strDTOClass.equalsIgnoreCase("HYADTOShowHides") == true){
                dtoObj= new HYADTOShowHides(getXMLParserClass());
            }

            if (strDTOClass.equalsIgnoreCase("HYADTOSorting") == true){
                dtoObj= new HYADTOSorting(getXMLParserClass());
            }

            if (strDTOClass.equalsIgnoreCase("HYADTOTrafficLights") == true){
                dtoObj= new HYADTOTrafficLights(getXMLParserClass());
            }

            // A DTO of unknown class is skipped; one that fails to parse stops the whole load.
            if (dtoObj == null) continue;
            if (((IHYAXMLTranslator) dtoObj).objectFromXML(dtoNode) == false)
                return Boolean.FALSE;

            try{
                // END mode places each DTO by apply order, so sorted XML keeps its order and
                // unsorted XML is sorted. A duplicate name prints the message and stops the load.
                addDTO(dtoObj, ADD_DT0_TO_END);
            }catch(HYADTOValidationException ex){
                System.out.println(res.getString("ERROR_WHILE_PARSING") + ex.getMessage());
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.utils.xml.IHYAXMLTranslator#objectToXMLNode(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        // Each DTO adds its own child node under the manager node; a null from any of them makes
        // the whole result null.
        IHYAXMLNodeGen xmlDTOMgr= super.objectToXMLNode(xmlNode);
        if (xmlDTOMgr == null) return null;

        Iterator iter= m_lstDTOs.iterator();
        IHYADTOManagedObject dto= null;
        while (iter.hasNext())
        {
            dto= (IHYADTOManagedObject) iter.next();
            if (((IHYAXMLTranslator) dto).objectToXMLNode(xmlDTOMgr) == null) return null;
        }

        return xmlDTOMgr;
    }
}
