/*
 * Declares a factory that looks up IHYAClassObject entries by type, lists them all or by category,
 * maps a name to a type ID, and builds an object from its string form.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.exception.HYAClassCreateException;

import java.util.LinkedList;

public interface IHYAClassFactory
{	public static final String OBJID_REPOS_GEN = "IHYAReposGen";
	public static final String OBJID_SEC_GEN = "IHYASecGen";
	public static final String OBJID_LICENSE_MGR = "IHYALicenseMgr";
	public static final String OBJID_USER_SESS = "IHYAUserSession";

	public IHYAClassObject getObject(String type);
	public LinkedList getObjectsList();
	public LinkedList getObjectsListByCategory(String category);
	public String getObjectTypeIDByName(String name);
	public String getXMLClassName();
	
	/**
	 * Throws HYAClassCreateException when the string cannot be turned into an object.
	 */
	public Object createObject(String stringRepresentation) throws HYAClassCreateException;
}
