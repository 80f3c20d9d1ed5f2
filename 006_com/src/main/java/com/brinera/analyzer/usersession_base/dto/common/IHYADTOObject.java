package com.brinera.analyzer.usersession_base.dto.common;

import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import javax.swing.Icon;

/**
 * Every DTO is also an XML translator, so it reads and writes its own state through the
 * IHYAXMLTranslator methods. An implementation may persist nothing, as the default formatting DTO
 * does by returning its input node unchanged and reporting success on load.
 */
public interface IHYADTOObject extends IHYAXMLTranslator
{
	public final static int	DATASET_INVALID			= -111;

	/**
	 * Returns the DTO's Name; This corresponds to the DTO's toString abstraction.
	 * This name should be the same value that the DTO uses in the XSL file.
	 */
	public String getDTOName();

	/**
	 * This function returns the name of the specific DTO Type.
	 * This name should be unique from all other DTOs that exist.
	 */
	public String getDTOTypeName();

	/**
	 * This function returns the DTO Object's Icon representation.
	 */
	public Icon getIcon();

	/**
	 * Returns the String ID for the DTO.
	 */
	public String getTypeStr();

	/**
	 * Enables for consumers to determine if the DTO should contain movement handlers. These are up and down move.
	 */
	public boolean canReorder();

	/**
	 * Set the DTO's name; Only applicable to custom DTOs that the user can name.
	 */
	public void setDTOName(String sNewName);

	/**
	 * Sets the Parent DTO Object;
	 */
	public void setParent(HYADTOManager parent);

	/**
	 * Apply the DTO's changes to the underlying data source.
	 */
	public boolean applyDTO() throws HYADTOException;

	/**
	 * Validates all the data in the current DTO.
	 * If there is any problem with the data an HYADTOValidationException is thrown.
	 * A descriptive string is included in this exception so that it can be
	 * displayed in an error dialog.
	 */
	public boolean validate() throws HYADTOValidationException;
}
