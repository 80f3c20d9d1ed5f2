/*
 * Named source of levels, which lists them whole or by name, or looks one up.
 */
package com.brinera.analyzer.olap;

import java.util.List;

public interface LevelSource extends NamedOlapObject {

    public OlapLevel getLevel(String strLevelName);

    public List getLevelNames();

    public List getLevels();

}
