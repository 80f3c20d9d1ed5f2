/*
 * Declares a property source that gives each key's current value and its default.
 */
package com.brinera.analyzer.security;

public abstract interface IHYASecProps
{
  public abstract String getPropertyValue(String key);

  public abstract String getDefaultValue(String key);
}
