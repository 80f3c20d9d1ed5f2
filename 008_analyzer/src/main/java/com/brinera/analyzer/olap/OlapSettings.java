/*
 * Declares setters for configuration names (key, job, group, host, catalog, database, filter,
 * base, alias), a text encoding, and several boolean switches. It adds no getters, so storing and
 * checking the values is left to implementing classes.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapSettings extends OlapBase {
  public abstract void setEnabled(boolean enabled);

  /**
   * Nothing here constrains string arguments, so each implementation decides whether null or empty
   * values are accepted.
   */
  public abstract void setKeyName(String keyName);

  public abstract void setJobName(String jobName);

  public abstract void setEncoding(String encoding);

  public abstract void setGroupName(String groupName);

  public abstract void setHostName(String hostName);

  public abstract void setCatalogName(String catalogName);

  public abstract void setDatabaseName(String databaseName);

  public abstract void setFilterName(String filterName);

  public abstract void setBaseName(String baseName);

  public abstract void setAlias(String alias);

  public abstract void setCacheEnabled(boolean cacheEnabled);

  public abstract void setAutoCommit(boolean autoCommit);

  public abstract void setDirty(boolean dirty);

  public abstract void setOptionEnabled(boolean optionEnabled);

  public abstract void setFeatureEnabled(boolean featureEnabled);
}
