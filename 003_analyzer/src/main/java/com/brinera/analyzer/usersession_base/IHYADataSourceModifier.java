package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;

/**
 * Implementations change hyaList for the data source srcTL; false means the change was not
 * applied.
 */
public interface IHYADataSourceModifier {
	/**
	 * Modifiziert den Objektlist einer Datasource (IHYATransmitListener) 
	 * 
	 * @param srcTL Datasource
	 * @param hyaList Objektliste
	 * @return false, wenn nicht ausgeführt wird (evtl. nur Warnung) 
	 */
	public boolean applyDataSourceModifier(IHYATransmitListener srcTL, HYAObjInstList hyaList);
}
