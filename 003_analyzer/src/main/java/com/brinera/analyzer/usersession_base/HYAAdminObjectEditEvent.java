/*
 * Describes one edit of an admin object: the object, the kind of edit, a linked object and an
 * exception. All four are set only in the constructor.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYAAdminObjectEditEvent {

  protected HYAAdminObject mSource;
  protected int mTypeOfEdit;
  protected Object mLinkedObject;
  protected HYAException mException;


  public HYAAdminObjectEditEvent(HYAAdminObject source, int typeOfEvent, Object linkedObject, HYAException ex)
  {
    mSource = source;
    // The edit type is stored as given; nothing checks it against CREATE, DELETE or MODIFY.
    mTypeOfEdit = typeOfEvent;
    mLinkedObject = linkedObject;
    mException = ex;
  }

  public HYAAdminObject getSource()
  {
    return mSource;
  }

  public int getTypeOfEdit()
  {
    return mTypeOfEdit;
  }

  public Object getLinkObject()
  {
    return mLinkedObject;
  }

  public HYAException getException()
  {
    return mException;
  }

  public static final int          CREATE  = 1;
  public static final int          DELETE  = 2;
  public static final int          MODIFY  = 3;
}
