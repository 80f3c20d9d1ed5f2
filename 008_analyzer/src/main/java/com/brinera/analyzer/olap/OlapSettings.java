/*
 * OlapBase subtype made only of void setters. The boolean switches cover enabled, cache,
 * auto-commit, dirty, option and feature. The string values cover key, job, encoding, group, host,
 * catalog, database, filter and base names and an alias. There are no getters, so nothing set here
 * can be read back through this interface.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapSettings extends OlapBase {
  public abstract void setEnabled(boolean paramBoolean);

  public abstract void setKeyName(String paramString);

  public abstract void setJobName(String paramString);

  public abstract void setEncoding(String paramString);

  public abstract void setGroupName(String paramString);

  public abstract void setHostName(String paramString);

  public abstract void setCatalogName(String paramString);

  public abstract void setDatabaseName(String paramString);

  public abstract void setFilterName(String paramString);

  public abstract void setBaseName(String paramString);

  public abstract void setAlias(String paramString);

  public abstract void setCacheEnabled(boolean paramBoolean);

  public abstract void setAutoCommit(boolean paramBoolean);

  public abstract void setDirty(boolean paramBoolean);

  public abstract void setOptionEnabled(boolean paramBoolean);

  public abstract void setFeatureEnabled(boolean paramBoolean);
}
