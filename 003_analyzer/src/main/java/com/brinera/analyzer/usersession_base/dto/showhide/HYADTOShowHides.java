package com.brinera.analyzer.usersession_base.dto.showhide;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This is the Show/Hide Container Object, it contains all of the Hide/Show objects, sort objects are seperrate
 */
public class HYADTOShowHides extends HYADTOManagedBase implements IHYADTOManagedObject
{
    /**
     * Object name for HYAXMLBase class
     * 
     */
    public static final String  OBJECTNAME = "HYADTOShowHides" ;

    /**
     * XML string for _variable_ strUniqueName
     *
     */
    protected static final String M_STR_XML_NAME_ID = "NAME" ;


    /**
     * Value indicating that the HYADTOShowHide object should be added to the end of the list of HYADTOShowHide Objects
     * 
     */
    public static final int ADD_DT0_TO_END = -1 ;
    
    /**
     * Value indicating that the HYADTOShowHide object should be added to the beginning of the list of HYADTOShowHide Objects
     * 
     */
    public static final int ADD_DT0_TO_BEGIN = 0 ;


    /**
     * Ordinal value used to represent the ordinal no. which determines the order that this DTO get's applied relative to the other DTO's
     *
     * 
     */
    protected static final int M_INT_APPLY_ORDER = 50 ;


    /*
     * String representing the unique name of the HYADTOShowHides object within the owning object tree
     *
     *  Represents the 'this' unique name of the object / identifier
     * 
     */
    protected String m_strUniqueName ;


    /**
     * A list of HYADTOShowHide objects, it is of type HYADTOShowHide
     * 
     */
    protected LinkedList m_lstShowHideDefns ;



    /**
     * Constructor
     *
     *
     * @param xmlParserClass the name of the IHYAXMLParser derived class used to parse XML 
     */
    public HYADTOShowHides( String xmlParserClass )
    {
        super( xmlParserClass ) ;

        initialize() ;
    }



    /**
     * Constructor
     *
     * 
     */
    public HYADTOShowHides()
    {
        // No parser class name is given here; initialize(String) can set one later.
        super( "" ) ;

        initialize() ;
    }


    /**
     * Sets up all of the internal class variables
     * 
     */
    protected boolean initialize()
    {
        // Replaces the list, so any existing definitions are dropped; the OLAP dataset reference
        // is cleared as well.
        m_lstShowHideDefns = new LinkedList() ;

        m_strUniqueName = null ;


        m_olapData = null ;

        return true ;
    }


    /**
     * The parser class is set before the reset, and the reset discards all definitions.
     */
    public boolean initialize(String xmlParserClass)
    {
        setXMLParserClass( xmlParserClass ) ;

        return initialize() ;
    }


    /**
     * This method returns the Show/Hide definitions
     *
     * @return LinkedList
     */
    public LinkedList getShowHideDefns()
    {
        // Returns the live list; entries changed through it bypass the checks in addShowHideDefn.
        return m_lstShowHideDefns ;
    }
    

    /**
     *  This method returns a particular Show/Hide definition
     * 
     * @param strShowHideID   the unique name for the Show/Hide
     * @return HYADTOShowHide  the desired Show/Hide definition
     */
    public HYADTOShowHide getShowHideDefn(String strShowHideID)
    {
        // Linear search with an exact, case-sensitive match. Entries with a null name are skipped,
        // and null is returned when nothing matches. A null strShowHideID throws
        // NullPointerException at the first entry that has a name.
        Iterator iter = m_lstShowHideDefns.iterator();
        HYADTOShowHide dtoObj = null ;
        String strName = null ;
        
        while (iter.hasNext())
        {
            dtoObj = (HYADTOShowHide) iter.next();

            strName = dtoObj.getDTOName();
            
            if ((strName != null) && (strName.compareTo(strShowHideID) == 0))
              return dtoObj ;
            
            
            // Cleared after each miss so that falling off the end returns null rather than the
            // last entry examined.
            dtoObj = null ;
        }

        return dtoObj ;
    }


    /**
     * This method creates a new Show/Hide definition 
     * @param strShowHideID   unique name of the new Show/Hide definition
     * @return HYADTOShowHide
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     */
    public HYADTOShowHide createShowHideDefn(String strShowHideID)  throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
    {
        // Duplicate names are refused with 12011. The new definition gets this collection as its
        // parent but is not put in the list; the caller has to pass it to addShowHideDefn.
        HYADTOShowHide dtoObj = getShowHideDefn(strShowHideID);
        
        if (dtoObj != null)
          throw new HYADTOValidationException
              (100,
               1,
               false,
               12011) ;
        
        
        
        dtoObj = new HYADTOShowHide(this) ;
        
        dtoObj.setDTOName(strShowHideID);

        return dtoObj;
    }


    
    
    /**
     * This Method Adds a HYADTOShowHide object to the Collection
     * 
     * @param showHideDefn  The HYADTOShowHide Object to be Added
     * @param iPosition  Position to insert the HYADTOShowHide Object at.
     * @return boolean
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOException
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     */
    public boolean addShowHideDefn(com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide showHideDefn,
                                   int iPosition)  throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException, com.brinera.analyzer.utils.exception.dto.HYADTOException
    {
        if (showHideDefn == null)
          throw new HYADTOValidationException
              (100,
               1,
               false,
               12012) ;
        
        
        String strName = showHideDefn.getDTOName();
        if (strName == null)
          throw new HYADTOValidationException
              (100,
               1,
               false,
               12013) ;
        
        
        
        // validate(...) throws its own exceptions (12019, 12010, 12098) for a null definition, a
        // duplicate name or an equivalent definition. 12014 is raised only when the definition's
        // own validate() returns false.
        if (!validate(showHideDefn, true))
          throw new HYADTOValidationException
              (100,
               1,
               false,
               12014) ;
        
        
        
        // Positions above the current size are refused with false and nothing is added. A position
        // equal to the size appends, so with 3 entries position 3 appends and position 4 returns
        // false. ADD_DT0_TO_END (-1) always passes this test. Other negative values also pass it
        // and reach LinkedList.add, which throws IndexOutOfBoundsException.
        if (m_lstShowHideDefns.size() < iPosition)
          return false ;
        

        if (iPosition == ADD_DT0_TO_END)
          m_lstShowHideDefns.addLast(showHideDefn);
        
        
        else
          if (iPosition == ADD_DT0_TO_BEGIN)
            m_lstShowHideDefns.addFirst(showHideDefn);
        
        
        else
          m_lstShowHideDefns.add(iPosition, showHideDefn);


        return true;
    }
    
    
    
    /**
     * This method removes a HYADTOShowHide definition and re-applies the remaining ones
     * 
     * @param strShowHideID  unique name of the HYADTOShowHide definition which we want to remove
     * @return boolean
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOException
     */
    public boolean removeShowHideDefn(String strShowHideID) throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException, com.brinera.analyzer.utils.exception.dto.HYADTOException
      {
        Iterator iter = m_lstShowHideDefns.iterator();
        HYADTOShowHide dtoObj = null ;
        String strName = null ;
        boolean bFound = false;

        // The !bFound test stops the loop right after a removal, so next() is never called on an
        // iterator whose list was changed by remove(). Only the first definition with a matching
        // name is removed.
        while ((iter.hasNext()) && (!bFound))
        {
            dtoObj = (HYADTOShowHide) iter.next();

            strName = dtoObj.getDTOName();

            if ((strName != null) && (strName.compareTo(strShowHideID) == 0))
              {
                m_lstShowHideDefns.remove(dtoObj);
                bFound = true;
              }
        }


        
        // Every remaining definition is re-applied even when no name matched. An apply failure
        // throws 11015 with that definition's name before the not-found error 11016 below can be
        // raised.
        iter = m_lstShowHideDefns.iterator();

        
        while (iter.hasNext())
        {
            dtoObj = (HYADTOShowHide) iter.next();

            String dtoName = dtoObj.getDTOName();

            if (!dtoObj.applyDTO())
              throw new HYADTOException
                  (100,
                   1,
                   false,
                   11015,
                   new Object[]{dtoName}) ;
        }

        
        if (!bFound)
          throw new HYADTOException
              (100,
               1,
               false,
               11016) ;


        
        return true;
      }
    
       
    /**
     * This method will remove all HYADTOShowHide definitions
     *
     * @return boolean
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOException
     */
    public boolean removeAllShowHideDefns()  throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException, com.brinera.analyzer.utils.exception.dto.HYADTOException
    {
        HYADTOShowHide dtoObj = null ;
        
        while (!m_lstShowHideDefns.isEmpty())
        {
            // Entries are only dropped; unlike removeShowHideDefn, nothing is re-applied.
            dtoObj = (HYADTOShowHide) m_lstShowHideDefns.removeFirst();
        }

        
        return true;
    }


    /**
     * Returns the classfactory ID
     * @return DTOClassFactoryID
     */
    public String getDTOClassFactoryID()
    {
        return OBJECTNAME ;
    }


    /**
     * Returns Unique name of the DTO object
     * @return DTOName
     */
    public String getDTOName()
    {
        return m_strUniqueName ;
    }
    
    
    /**
     * This method is overridden in this DTO class it returns the default.
     *
     * @return String
     */
    public String toString()
    {
        return getDTOName();
    }



    /**
     * This method returns the objects Apply order
     * @return int
     */
    public int getDTOApplyOrder()
    {
        return M_INT_APPLY_ORDER ;
    }
    

    /**
     * This Method sets the name of the DTO object
     *
     * @param strUniqueName  Unique name that will represent the HYADTOShowHides Definition
     */
    public void setDTOName(String strUniqueName)
    {
        m_strUniqueName = strUniqueName ;
    }


    /**
     * This method Sets the OLAP DataSet
     * 
     * @param olapData
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOException
     */
    public void setOLAPDataset( HYAOLAPData olapData )
        throws com.brinera.analyzer.utils.exception.dto.HYADTOException
        {
        m_olapData = olapData;
        }


    /**
     * This method sets up the UserPrefs Object
     * 
     * @param userPrefs
     */
    public void setUserPrefs( Object userPrefs )
      {
      }
    
    
    /**
     * This method will Apply all of the Show/Hide definitions, in a linked list, this will throw an Exception if all the Definitions are not valid.
     *
     * @return boolean
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOException
     */
    public boolean applyDTO()  throws com.brinera.analyzer.utils.exception.dto.HYADTOException
    {
        if (m_lstShowHideDefns == null)
          {
            {
              throw new HYADTOValidationException
                  (100,
                   1,
                   false,
                   12017) ;
            }
          }
        
        
        Iterator iter = m_lstShowHideDefns.iterator();
        HYADTOShowHide dtoObj = null ;
        boolean shError = false;

        String dtoName = null ;
        Object[] objDTOName = new Object[1] ;
        
        
        
        // Every definition is applied even after one fails. objDTOName is overwritten on each
        // failure, so the 12015 exception names only the last failing definition. An empty list
        // returns true.
        while (iter.hasNext())
        {
            dtoObj = (HYADTOShowHide) iter.next();
            
            
            
            if (!dtoObj.applyDTO())
              {
                shError = true ;
                
                dtoName = dtoObj.getDTOName() ;
                objDTOName[0] = dtoName ;
              }
        }

        if (shError)
          {
            throw new HYADTOException
                (100,
                 1,
                 false,
                 12015,
                 objDTOName) ;
          }




        
        return true;
    }
    
  
    /**
     * Validate object, Make sure that applying the DTO won't result in an Exception being thrown.
     *
     * Basic difference between validate() and applyDTO() is applyDTO wants to change state, while validate only checks state.
     * @return pass/fail
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     */
    public boolean validate()  throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
    {
        if (m_lstShowHideDefns == null)
          {
            {
              throw new HYADTOValidationException
                  (100,
                   1,
                   false,
                   12017) ;
            }
          }
        
        
        // An empty collection is always valid.
        if (m_lstShowHideDefns.size() == 0)
          return true ;
        
        
        HYADTOShowHide dtoObj = null ;
        Iterator iter = m_lstShowHideDefns.iterator();
        
        String dtoName = null ;
        Object [] objDTOName = null ;
        
        
        while (iter.hasNext())
        {
            dtoObj = (HYADTOShowHide) iter.next();

            
            // validate(dtoObj, true) throws by itself on clashes between entries, so 12018 is
            // raised only when an entry's own validate() returns false. Checking stops at the
            // first such entry.
            if (!validate(dtoObj, true))
              {
                dtoName = dtoObj.getDTOName() ;
                objDTOName = new Object[1] ;
                objDTOName[0] = dtoName ;
                
                
                throw new HYADTOValidationException
                    (100,
                     1,
                     false,
                     12018,
                     objDTOName);
              }
        }

        return true ;
    }



    /**
     * This method Validates a HYADTOShowHideDefinition
     * 
     * @param showDefn
     * @param bAdding
     * @return boolean
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     */
    protected boolean validate(com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide showDefn,
                               boolean bAdding)  throws com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
    {
        if (showDefn == null)
          throw new HYADTOValidationException
              (100,
               1,
               false,
               12019) ;

        
        
        showDefn.getApplyToAxis();
        String strNewName = showDefn.getDTOName();

        Iterator iter = m_lstShowHideDefns.iterator();
        HYADTOShowHide dtoObj = null ;
        String strName = null ;
        
        
        while (iter.hasNext())
        {
            dtoObj = (HYADTOShowHide) iter.next();

            
            // Entries are skipped by identity, not by name, so re-validating an object already in
            // the list does not report it as clashing with itself.
            if (dtoObj == showDefn)
              continue ;

        
            strName = dtoObj.getDTOName();
            String dtoName = showDefn.getDTOName();
            Object[] objDTOName = {dtoName} ;

            
            
            // The name check comes before isSameAs, so a definition that matches another both by
            // name and by content is reported as 12010, not 12098.
            if ((strName != null) && (strName.compareTo(strNewName) == 0))
              throw new HYADTOValidationException
                  (100,
                   1,
                   false,
                   12010,
                   objDTOName) ;



            
            
              
            if (showDefn.isSameAs(dtoObj))
              throw new HYADTOValidationException
                  (100,
                   1,
                   false,
                   12098,
                   objDTOName) ;




              
            String dtoName1 = showDefn.getDTOName() ;
            String dtoName2 = dtoObj.getDTOName() ;
                
            Object[] objDTONames = {dtoName1, dtoName2} ;


            
        }

        // The definition's own validate() decides the result only after it has passed the name and
        // sameness checks against every other entry.
        return showDefn.validate();
    }
    


    /**
     * This method reads the properties from xml and creates appropriate output
     * 
     * @param xmlNode
     * @return Boolean
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        Boolean bRetVal = Boolean.FALSE ;


        if ((xmlNode != null) &&  (super.objectFromXML(xmlNode)))
        {
            
            IHYAXMLNodeGen xmlChild = null ; // Place holder pointer.
            LinkedList xmlList = xmlNode.getChildren( "DTOShowHideDefinition" ) ;

            Iterator iter = xmlList.iterator() ;
            HYADTOShowHide dtoObj = null ;
            int iStartSize = m_lstShowHideDefns.size() ;


            try
            {
                
                while (iter.hasNext()) // Walk through the entire list.
                {
                    // Walk all the Show/Hides defined in the collection.
                    xmlChild = (IHYAXMLNodeGen) iter.next();
                    
                    
                    dtoObj = new HYADTOShowHide(this) ;
                
                    if (!dtoObj.objectFromXML(xmlChild))
                      return Boolean.FALSE ;


                    // Each child is appended through addShowHideDefn, so a duplicate name or an
                    // equivalent definition throws. The exception is printed, the result is
                    // FALSE, and definitions added by this call are removed again.
                    if (!addShowHideDefn(dtoObj, ADD_DT0_TO_END))
                      return Boolean.FALSE ;
                }


                bRetVal = true ;
            }

            catch (Exception ex)
                {
                    // Todo handle errors
                    System.out.println( new StringBuffer("DTO SHOW/HIDE ONLY XML CONVERSION. UNEXPECTED EXCEPTION: ").append( ex ).toString() ) ;                    
                    while (m_lstShowHideDefns.size() > iStartSize)
                      m_lstShowHideDefns.removeLast() ;
                }
        }


        
        return bRetVal ;
    }


    /**
     * This method writes the properties to xml and creates appropriate output
     * 
     * @param xmlNode
     * @return IHYAXMLNodeGen
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        // The base class writes first, then each definition adds its own content to the same node.
        xmlNode = super.objectToXMLNode(xmlNode) ;

        if (xmlNode == null)
          return null ;



        if (m_lstShowHideDefns == null)
          {
          return null ;
          }

        
        
        HYADTOShowHide dtoObj = null ;
        
        Iterator iter = m_lstShowHideDefns.iterator();
        while (iter.hasNext())
        {
            dtoObj = (HYADTOShowHide) iter.next();

            // null entries are skipped
            if (dtoObj == null)
              {
                continue ;
              }

            
            // A child that fails to write makes the whole call return null; anything written
            // before it stays in xmlNode.
            if (dtoObj.objectToXMLNode(xmlNode) == null)
              {
                return null ;
              }




        }

        return xmlNode;
    }
}
