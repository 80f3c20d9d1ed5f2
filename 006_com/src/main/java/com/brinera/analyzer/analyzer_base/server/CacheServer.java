/*
 * Declares a cache service that is initialized, given a server context, queried for Serializable
 * entries by key and mode, and freed.
 */
package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.utils.general.ServerContext;

import java.io.Serializable;

public interface CacheServer {
  
  public Serializable getCacheEntry(String aKey, int mode);
  public void setObjCache(ServerContext context);
  public Boolean init();
  public void freeResources();
}
