/*
 * OlapBaseMarker subtype giving raw dimension and member Lists plus a member name.
 */
package com.brinera.analyzer.olap;

import java.util.List;

public abstract interface OlapDimensionInfo extends OlapBaseMarker {
  public abstract List getDimensions();

  public abstract String getMemberName();

  public abstract List getMembers();
}
