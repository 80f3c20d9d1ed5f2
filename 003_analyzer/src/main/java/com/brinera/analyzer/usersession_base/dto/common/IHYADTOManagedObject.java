package com.brinera.analyzer.usersession_base.dto.common;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;

import java.util.LinkedList;

/**
 *  IHYADTOManagedObject defines a DTO that is aware of an OLAP dataset.
 */
public interface IHYADTOManagedObject extends IHYADTOObject
{
    /**
     * Constant defining the DTO node type for the property list.
     */
	public static final String DTO_NODE_TYPE = "DTO";
    /**
     * Constant defining the DTO node class id property in the property list.
     */
	public static final String DTO_CLASS_PROP = "CLASSID";
	
	
	
	/**
	 * Initializes the DTO for use and sets parser class.  If an error occurs
	 * during initialization, this method should return false.
	 * @param xmlParserClass Fully-qualified class name of the parser implementation to be used
	 * @return true if object was able to be initialized.
	 */
	boolean initialize(String xmlParserClass);

	
	/**
	 * Returns the class type of the implementation (discrimination name ID)
	 * @return String identifying class type
	 */
	String getDTOClassFactoryID();
	
	
	/**
	 *  The DTO method returns the Apply order.
     * @return DTO's apply order
	 */
	int getDTOApplyOrder();
	
    
    /**
     *  Sets the OLAP dataset to which this DTO will be applied.
     */
    void setOLAPDataset(HYAOLAPData olapData) throws HYADTOException;
    
    
    /**
     *  Sets the user preferences for this DTO.
     */
    void setUserPrefs(Object userPref);
    
    
    /**
     * Method that returns the OLAP data to which the DTO aware object will be/can be applied.
     */
    HYAOLAPData getOLAPDataset();



    /**
     * Method to return a LinkedList of HYAOLAPTupleHeader objects for a specified
     * axis.
     * @param iAXIS Integer value representing the axis, i.e. 1 = column, 2 = row
     * @return LinkedList of HYAOLAPTupleHeader objects
     * @throws HYADTOException
     */
    public LinkedList getAxisHeaderTuples(int iAXIS) throws HYADTOException;

 	
 	
    /**
     * Method to return a LinkedList of HYAOLAPMember objects associated with a
     * specified axis.
     * @param iAXIS Integer value representing the axis, i.e. 1 = column, 2 = row
     * @return LinkedList of HYAOLAPMember objects
     * @throws HYADTOException
     */
     public LinkedList getAxisHeaderMembers(int iAXIS) throws HYADTOException;
    
    
    
    /**
     * Method to return a LinkedList containing HYAOLAPTupleHeader objects which will
     * themselves contain a subset of the HYAOLAPMember objects on the HYAOLAPTupleHeader
     * objects.  The subset of HYAOLAPMember contained in a HYAOLAPTupleHeader from the list 
     * returned belong to a dimension/attribute whose value will be found in the String LinkedList
     * passed in.
     * @param iAXIS Integer value representing the axis, i.e. 1 = column, 2 = row
     * @param lstDimNameString LinkedList of Strings representing dimension names
     * @return LinkedList of HYAOLAPTupleHeader objects
     * @throws HYADTOException
     */
     public LinkedList getAxisHeaderTupleCombinations(int iAXIS, LinkedList lstDimNameString) throws HYADTOException;
}
