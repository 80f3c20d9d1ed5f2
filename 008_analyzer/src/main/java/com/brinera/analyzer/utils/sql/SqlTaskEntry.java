/*
 * Holds one SqlTask with a name, label and version string, all null until set through the plain
 * accessors.
 */
package com.brinera.analyzer.utils.sql;

public class SqlTaskEntry
{
  protected SqlTask task = null;
  protected String label = null;
  protected String version = null;
  protected String name = null;

  public String getName()
  {
    return this.name;
  }

  public SqlTaskEntry()
  {
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public SqlTask getTask()
  {
    return this.task;
  }

  public void setTask(SqlTask task)
  {
    this.task = task;
  }

  public String getLabel()
  {
    return this.label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  /**
   * The copy refers to the same SqlTask instance as this entry, so a change made through that task
   * shows in both entries.
   */
  public Object clone()
  { SqlTaskEntry mySqlTaskEntry = new SqlTaskEntry();
    mySqlTaskEntry.setTask(getTask());
    mySqlTaskEntry.setVersion(getVersion());
    mySqlTaskEntry.setLabel(getLabel());
    return mySqlTaskEntry; }
}
