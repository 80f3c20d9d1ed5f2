/*
 * Named IHYAXMLTranslator with raw child and attribute Lists, child Member lookup by string, a
 * settable Integer level, an Integer count and width, a root Member and a label.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

public abstract interface OlapDescriptor extends OlapNamed, IHYAXMLTranslator {
  public abstract List getChildren();

  public abstract Member findChild(String paramString);

  public abstract List getAttributes();

  public abstract Integer getLevel();

  public abstract Integer getCount();

  public abstract void setLevel(Integer paramInteger);

  public abstract Member getRoot();

  public abstract String getLabel();

  public abstract Integer getWidth();
}
