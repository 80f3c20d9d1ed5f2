/*
 * Event that carries an optional relational model and an array of OLAP members alongside its
 * source; both fields start null and are filled only through the setters after construction.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalDTModel;

import java.util.EventObject;

public class ModelMembersEvent
  extends EventObject
{
  RelationalDTModel mRelationalModel = null;
  Member[] mOlapMembers = null;
  
  public ModelMembersEvent(Object source)
  {
    super(source);
  }
  
  public void setRelationalModel(RelationalDTModel value)
  {
    this.mRelationalModel = value;
  }
  
  public RelationalDTModel getRelationalModel()
  {
    return this.mRelationalModel;
  }
  
  public Member[] getOlapMembers()
  {
    return this.mOlapMembers;
  }
  
  /**
   * The array reference is stored as given, so later changes to it show through getOlapMembers.
   */
  public void setOlapMembers(Member[] olapMembers)
  {
    this.mOlapMembers = olapMembers;
  }
}
