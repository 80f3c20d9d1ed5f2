/*
 * OlapBaseMarker subtype giving raw item Lists, a name, a string path per Member, and a Member's
 * children for a Boolean flag.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.Member;

import java.util.List;

public abstract interface OlapElementInfo extends OlapBaseMarker {
  public abstract List getItems();

  public abstract String getName();

  public abstract String getPath(Member paramMember);

  public abstract List getChildren(Member paramMember, Boolean paramBoolean);
}
