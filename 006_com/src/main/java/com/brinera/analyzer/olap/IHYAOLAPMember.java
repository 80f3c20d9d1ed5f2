package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Per the javadoc, equals compares member names, and setName can change the name. Renaming a
 * member therefore changes what it equals, so rename it before placing it in any collection that
 * looks members up. The interface has no setter for the dimension name.
 */
public interface IHYAOLAPMember extends IHYAOLAPBase, IHYAOLAPNamedObject, IHYAXMLTranslator {
	/**
	 * Evaluates if the member's name is equal to another object
	 *
	 * @param cmpString - Object to compare to
	 * @return True if the object is equal, False otherwise
	 */
	public boolean equals(Object cmpString);
	
	/**
	 * Sets the member name
	 *
	 * @param name - name
	 */
	public void setName(String name);
	
	/**
	 * Gets a String representation of the member
	 *
	 * @return string representing member
	 */
	public String toString();
	
	/**
	 * Gets the member's alias
	 *
	 * @return String containing alias
	 */
	public String getAlias();
	
	/**
	 * Sets the member's alias
	 *
	 * @param alias - alias
	 */
	public void setAlias(String alias);
	
	/**
	 * Gets the member's parent dimension's name
	 *
	 * @return String containing dimension name
	 */
	public String getDimName();
	
	/**
	 * Gets the hierarchy name for the member
	 *
	 * @return String containing hierarchy name
	 */
	public String getHierName();
	
	/**
	 * Sets the member's hierarchy name
	 *
	 * @param hierName - hierarchyName
	 */
	public void setHierName(String hierName);
	
	/**
	 * Gets this member's selection mode.
	 *
	 * @return an integer containing its selection mode
	 */
	public Integer getSelMode();
	
	/**
	 * Sets this member's selection mode.
	 *
	 * @param selMode - selection mode
	 */
	public void setSelMode(Integer selMode);
	
	/**
	 * Gets this member's level
	 *
	 * @return an integer containing the member's level
	 */
	public Integer getLevel();
	
	/**
	 * Sets this member's level
	 *
	 * @param level - member's level
	 */
	public void setLevel(Integer level);
}
