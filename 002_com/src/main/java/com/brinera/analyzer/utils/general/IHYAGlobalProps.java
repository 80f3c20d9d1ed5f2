/*
 * Contract for a global string property store that reports its file name, lists its keys and can
 * be written out to a named file.
 */
package com.brinera.analyzer.utils.general;

import java.util.LinkedList;
import java.util.Properties;

public interface IHYAGlobalProps{

    public void setGlobalPropValue(String key, String value);

    public String getGlobalFileName();

    public Properties getGlobalProps();

    /**
     * Raw LinkedList, so callers cast each key themselves.
     */
    public LinkedList getGlobalPropsKeys();

    public String getGlobalPropValue(String key);

    public Boolean writeGlobalProps(String filename);
}
