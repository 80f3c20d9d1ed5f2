/*
 * Carries a relational model and an array of OLAP members for a relational drill link selection,
 * next to the EventObject source. Both start null until set, and the array is kept by reference,
 * so later changes to it show through getOLAPMembers.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;

import java.util.EventObject;

public class HYARelationalDrillLinkEvent extends EventObject {

  HYARelationalDTModel mRelationalModel = null;
  HYAOLAPMember[]      mOlapMembers = null;
 
  public HYARelationalDrillLinkEvent(Object source) {
    super(source);
  }
  
  public void setRelationalModel(HYARelationalDTModel model) {
    mRelationalModel = model;
  } 
   
  public HYARelationalDTModel getRelationalModel() {
    return mRelationalModel;
  } 
  
  public HYAOLAPMember[] getOLAPMembers() {
    return mOlapMembers;
  }   

  public void setOLAPMembers(HYAOLAPMember [] members) {
    mOlapMembers = members;
  }

}
