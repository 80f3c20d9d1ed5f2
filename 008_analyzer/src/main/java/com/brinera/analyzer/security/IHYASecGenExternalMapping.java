/*
 * Declares the external user-group mappings: listing them all with no argument, plus a
 * String-returning lookup, an addition and a removal that each take a key and a
 * HYASecExternUserGroupMap.
 */
package com.brinera.analyzer.security;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.security.SecurityException;

import java.util.List;

public abstract interface IHYASecGenExternalMapping
{
  public abstract String getExternalGroupKey(String key, HYASecExternUserGroupMap map)
    throws SecurityException;

  public abstract List listExternalMappings()
    throws SecurityException;

  public abstract Boolean addExternalMapping(String key, HYASecExternUserGroupMap map)
    throws SecurityException;

  public abstract Boolean removeExternalMapping(String key, HYASecExternUserGroupMap map)
    throws SecurityException;
}
