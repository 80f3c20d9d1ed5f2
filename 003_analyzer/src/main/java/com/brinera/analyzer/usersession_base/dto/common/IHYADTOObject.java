package com.brinera.analyzer.usersession_base.dto.common;

import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 *  IHYADTOObject defines a named DTO that can be validated and applied.
 */
public interface IHYADTOObject extends IHYAXMLTranslator
{
    /**
     * Interface fields are implicitly public static final. As a compile-time constant, its value
     * is inlined into classes that use it, so changing it requires recompiling those classes.
     */
    public static final int DATASET_INVALID = -111;
    
  
    /**
     * Method to get the name of this DTO.
     * @return name identifier for the DTO
     */
    public String getDTOName();

    /**
     * Method to set the name of this DTO.
     * 
     * @param name identifier for the DTO
     */
    public void setDTOName(String name);

    
    /**
     *  This DTO method applies the DTO effects to the header dataset.
     *
   	 *  @return	"true" if successful.  Throws HYADTOException if problems arise.
     *
   	 *  @throws	HYADTOException
     */
    public boolean applyDTO() throws HYADTOException;

    
	/**
	 *  This DTO method validates the API parameter settings specified by this object.
	 *
	 *  @return	"true" if successful.  Throws HYADTOValidationException if problems arise.
	 *
	 *  @throws	HYADTOValidationException
	 */
	public boolean validate() throws HYADTOValidationException;

}
