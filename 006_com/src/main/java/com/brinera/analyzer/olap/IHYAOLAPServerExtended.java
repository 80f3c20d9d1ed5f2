/*
 * Marker type with no members, returned by IHYAOLAPServer.getExtendedInterface.
 */
package com.brinera.analyzer.olap;

public interface IHYAOLAPServerExtended
{

}
