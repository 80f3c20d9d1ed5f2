/*
 * Marker interface that adds no members to the generation contract.
 */
package com.brinera.analyzer.olap;

public abstract interface IHYAOLAPADMGenExtended extends IHYAOLAPGenExtended
{
}
