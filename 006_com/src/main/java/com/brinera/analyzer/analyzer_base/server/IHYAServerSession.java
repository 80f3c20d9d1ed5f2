/*
 * Contract for a server session that takes an object cache, initialises, answers client request
 * strings and frees its resources.
 */
package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;

public interface IHYAServerSession {
	public Serializable processClientRequest (String data, int clientXMLType);
  public void setObjCache(IHYAObjCache objCache);
  public Boolean init();
  public void freeResources();
}
