package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.IopObject;
import com.brinera.analyzer.utils.exception.interop.InteropException;

/**
 * Implemented by all user data objects.
 */
public interface InteropItem extends IopObject
{
	/**
	 * Returns name of the user data object.
	 * @return	Name of the user data object.
	 */
	public String getName();

	/**
	 * Save the User Data Object under the indicated folder with the name
	 * given.
	 */
	public void save() throws InteropException;

	/**
	 * Rename the User Data Object
	 */
	public void rename(String inNewName) throws InteropException;

	/**
	 * Delete the User Data Object
	 */
	public void delete() throws InteropException;
}
