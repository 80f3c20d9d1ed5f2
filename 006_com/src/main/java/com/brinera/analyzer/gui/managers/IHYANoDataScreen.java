/*
 * Declares a view screen contract that is set up through init with a page manager and a data
 * source, and that can be refreshed.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * IHYANoDataScreen
 */
public interface IHYANoDataScreen extends IHYAViewScreen
{

	public void init(HYAPageManager pageManager, HYACSDataSource ds);

	public void refresh();

}
