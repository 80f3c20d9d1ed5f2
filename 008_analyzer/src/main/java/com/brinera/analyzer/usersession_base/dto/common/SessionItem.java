package com.brinera.analyzer.usersession_base.dto.common;

import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.ExtendedDtoException;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * A standard interface for USD objects.
 *
 */
public interface SessionItem extends IHYAXMLTranslator
{
	/**
	 * @return The String that must appear during a locator scan for this
	 * 	item to be located.
	 */
	public String getUniqueName();
	/**
	 * @return A simple text description of the object, suitable for display
	 * 	 within a gui as a tooltip etc.
	 */
	public String getDescription();
	/**
	 * @return false if the object no longer exists within the data source.
	 */
	public boolean isEnabled();
	/**
	 * Lays the foundation for allowing the node to be moved to a new parent
	 * @param parent new node parent or null to extract from tree
	 */
	public void setParent(HYADTOManager parent);

	/**
	 * Instruct the node to validate against the live data source
	 * @return true if valid
	 */
	public boolean validate() throws ExtendedDtoException;
	
	/**
	 * Instruct the nodes to persist itself to the datasource.
	 * @return false if the node failed to save
	 * @throws DtoException if saving fails
	 */
	public boolean save() throws DtoException;
	
}
