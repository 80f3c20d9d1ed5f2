/*
 * Applies an alias table to every data source of a cube view and keeps the chosen table name.
 * selectAlias goes through the listed data source names and asks the session which alias tables
 * each one's cube offers. When a cube offers the requested table, it writes the AliasTableName
 * property for that data source and reloads all data sources in the view. refreshAliases is passed
 * on to the GUI peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.client.ClientSession2;

import java.util.ArrayList;
import java.util.List;

public class HYAmAliasController extends HYAmJComponent implements
		IHYAAliasController {
	protected ClientSession dataSource;
	protected ClientSession2 cubeView;
	protected List aliasNames;
	protected String aliasTableName;

	public HYAmAliasController() {
		aliasNames = new ArrayList();
		guiPeer = null;
		setOpaque(true);
	}

	public HYAmAliasController(IHYAGUIPeer iguipeer) {
		this();
		setGuiPeer(iguipeer);
	}

	public void setCubeView(ClientSession2 xCubeView) {
		cubeView = xCubeView;
	}

	public ClientSession2 getCubeView() {
		return cubeView;
	}

	public void setDataSource(ClientSession xDataSource) {
		dataSource = xDataSource;
	}

	public ClientSession getDataSource() {
		return dataSource;
	}

	public void refreshAliases() {
		// The peer must implement IHYAAliasController, or the cast fails. With no peer, nothing
		// happens.
		if (getGuiPeer() != null)
			((IHYAAliasController) getGuiPeer()).refreshAliases();
	}

	/**
	 * Needs both the data source and the cube view to be set. Each alias name whose cube lists the
	 * table triggers a full invalidate and reload of every data source, so two matching names
	 * reload twice. The inner break stops only the table scan, not the loop over names. Any
	 * exception is printed to stderr, and the stored name is left unchanged.
	 */
	public void selectAlias(String sTableName) {
		try {
			if (getDataSource() != null) {
				for (int i = 0; i < getAliasNames().size(); i++) {
					List resultSet = getDataSource().listAliasTables(null,
							getCubeView().findDataSource((String) getAliasNames().get(i)).getCube());
					for (int j = 0; j < resultSet.size(); j++) {
						if (((String) resultSet.get(j)).equals(sTableName)) {
							
							getCubeView().findDataSource((String) getAliasNames().get(i)).getOLAPState().setProperty(
											"AliasTableName", sTableName);
							for (int k = 0; k < getCubeView().getDataSourceCount(); k++) {
								getCubeView().getDataSource(k).invalidate(null);
								getCubeView().getDataSource(k).loadData(null);
							}
							break;
						}
					}

				}

				// Stored whenever a data source is set, even if no cube listed the table.
				aliasTableName = sTableName;
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	public String getAliasTableName() {
		return aliasTableName;
	}

	public void setAliasNames(List xAliasNames) {
		aliasNames = xAliasNames;
	}

	public List getAliasNames() {
		return aliasNames;
	}
}
