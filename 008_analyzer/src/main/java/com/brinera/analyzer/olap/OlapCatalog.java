/*
 * Declares a named contract linked to an OlapSession through getDatabase. It offers display text,
 * a count and an index, raw Lists of child items and attributes, and Member navigation starting
 * from getRoot. Members are looked up by string or by parent. The select, search, expand,
 * collapse, filter and selection calls all return untyped Lists.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.Member;

import java.util.List;

public abstract interface OlapCatalog extends OlapNamed {
  public abstract OlapSession getDatabase();

  public abstract String getDisplayName();

  public abstract String getDescription();

  public abstract int getCount();

  public abstract int getIndex();

  public abstract List getChildItems();

  public abstract List getAttributes();

  public abstract Member getRoot();

  public abstract Member getElement(String paramString);

  public abstract List selectMembers(String paramString1, String paramString2, Integer paramInteger);

  public abstract List searchMembers(String paramString1, String paramString2, Integer paramInteger);

  public abstract List expand(Member paramMember);

  public abstract List collapse(Member paramMember);

  public abstract Member getParentOf(Member paramMember);

  public abstract List filter(Member paramMember, Boolean paramBoolean);

  public abstract List getSelection();

  public abstract OlapBaseMarker getHierarchy();
}
