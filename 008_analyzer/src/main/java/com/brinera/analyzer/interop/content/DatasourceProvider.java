package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.data.IConnection;
import com.brinera.analyzer.utils.exception.interop.InteropException;

/**
 * Parent type for ContentFolder. It supplies the data connection and looks up datasource folders
 * by id.
 */
public interface DatasourceProvider extends ProductNode
{
	/**
	 * Get the DataModel
	 */
	public IConnection getDataModel();

	/**
	 * Get a Datasource Folder
	 * @param strDatasourceId Id of the Datasource to retrieve
	 */
	public Folder getDatasource(String strDatasourceId)
		throws InteropException;
}
