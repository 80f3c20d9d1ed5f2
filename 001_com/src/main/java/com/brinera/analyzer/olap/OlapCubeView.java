/*
 * Named cube of a Database that lists or looks up dimensions, initializes an OlapState, answers
 * pass-through request strings and exposes an extended interface.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.OlapState;

import java.util.List;

public interface OlapCubeView extends NamedOlapObject {

    public Database getDatabase();

    public DimensionBase getDimension(String dimName);

    public List getDimensions();

    public Boolean initOLAPState(OlapState olapState);

    public String callPassThrough(String passThruRequest);

    public IHYAOLAPCubeExtended getExtendedInterface();

}
