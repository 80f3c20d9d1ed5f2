/*
 * Converts objects to XML text and rebuilds objects from XML files.
 */
package com.brinera.analyzer.utils.general;

public interface IHYABeanArchiver
{
    public Object getObjectFromXML(String filepath);

    public String getXMLFromObject(Object obj);
}
