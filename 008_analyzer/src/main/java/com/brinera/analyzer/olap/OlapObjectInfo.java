/*
 * Named IHYAXMLTranslator adding string full name, handle and code plus Integer position and
 * ordinal. Redeclaring equals and toString imposes nothing, since every class inherits both from
 * Object.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public abstract interface OlapObjectInfo extends OlapNamed, IHYAXMLTranslator {
  public abstract boolean equals(Object paramObject);

  public abstract String toString();

  public abstract String getFullName();

  public abstract String getHandle();

  public abstract String getCode();

  public abstract Integer getPosition();

  public abstract Integer getOrdinal();
}
