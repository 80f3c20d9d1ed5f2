/*
 * Contract for the dimension selections of one named cube. setupDims takes a list of dimension
 * names, getDimSelection finds a selection by name, and doMoveDim moves one to a position and
 * axis.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

public interface IHYAOLAPDimSet extends IHYAOLAPBase, IHYAXMLTranslator {
	public boolean equals(Object dimSet);
	public void setupDims(List dimNames);
	public String getCubeName();
	public void setCubeName(String cubeName);
	public List getDimSelections();
	public List getDimSelectionNames();
	public HYAOLAPDimSelection getDimSelection(String dimName);
	public void doMoveDim(HYAOLAPDimSelection dimSelection, int pos, int axis);
}
