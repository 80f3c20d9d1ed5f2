/*
 * Contract to obtain an object for a given home data folder string.
 */
package com.brinera.analyzer.utils.general;

public interface IHYAParent {

    public Object getObject(String ahomeDataFolder);
}
