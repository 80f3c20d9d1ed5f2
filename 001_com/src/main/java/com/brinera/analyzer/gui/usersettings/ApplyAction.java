package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariablesSettings;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

/**
 * Applies the edit panel to the saved PVs. A changed selected PV is removed and re-added, an
 * unchanged one is left as it is, and with no selection a new one is added. Every early return
 * on an error leaves the editor dirty, which onOpen() and validateInput() treat as a failed apply.
 */
class ApplyAction extends AbstractAction {
	       private final PersonalVariableEditor Editor;
	       
	       public ApplyAction(PersonalVariableEditor p, JPanel parent) {
            super(ResourceBundleLoader.getBundle(ResourceBundleLoader.uiPersonalVariablesBundle).getString("ApplyText"));
            Editor=p;
	        // PARENT is the panel that owns the message dialogs.
	        putValue("PARENT", parent);                
           }
        
        /**
         * Validates user's input then update PV Manager with new info.
         */
           public void actionPerformed(ActionEvent e) {
        	int nIdx = -1;
			PersonalVariablesSettings obj = null;
                        
            //---check for invalid inputs or a name duplicates another
            if (!validateInputs()) {
            	Editor.setDirty(true);
            	return;        
            }
            
            //---this is an edit - remove the old one first, then add a new one.
		  if (Editor.getMode() == 3) // select mode
			  Editor.setMode(2); // insert mode
		  
		  // Select mode became insert mode above. It turns into edit mode below only when the
		  // selected PV differs from the fields. Names, database IDs and dimension names are
		  // compared ignoring case.
		  obj = Editor.pvTree.getSelectedSetting();
                        
          // getDimensionOf() is non-null here because validateInputs() rejected the blank
          // dimension entry.
          if (obj != null &&
	         (!obj.getDatabaseID().equalsIgnoreCase(Editor.getDbIdOf(Editor)) ||
	          !obj.getName().equalsIgnoreCase(Editor.getNameOf(Editor)) ||
	          !obj.getDimensionName().equalsIgnoreCase(Editor.getDimensionOf(Editor).getName()) ||
	          membersChanged(obj.getMembers()))) { /*edit a saved PV*/

          	  //---remember the position first 
	          if (obj.getDatabaseID().equalsIgnoreCase(Editor.getDbIdOf(Editor))) {
	              // The old position is kept only within the same database. A PV moved to another
	              // database gets -1.
	              nIdx = Editor.pvTree.getSelectedNode().getParent().
			      	getIndex(Editor.pvTree.getSelectedNode());
	          }
	          // A rename is checked for duplicates before the old PV is removed, so a rejected
	          // name leaves the old PV in place.
	          if (!obj.getName().equalsIgnoreCase(Editor.getNameOf(Editor))) {
	              if (isDuplicateName()) {
	              	Editor.setDirty(true);
				    return;
			      }
		      }	
		       // The ID is read before setDatabaseID(null) because removeSetting() needs the old
		       // group.
		       String DBid = obj.getDatabaseID();
		      obj.setDatabaseID(null);	        
		      Editor.pvTree.removeSetting(DBid, obj);	   
		      Editor.mPVMgr.removeItem(obj);	      
		      Editor.setMode(1); // edit mode
	     }
		
		// Insert mode here means the selected PV matches the fields, so there is nothing to add.
		if (Editor.mMode == 2) {
			Editor.setMode(3);
			Editor.updateButtonStates();
			Editor.setDirty(false);
			return;
		}
		
		if (Editor.mMode == 1) {
            // In edit mode the old PV has already left the manager, so keeping its own name is not
            // a duplicate.
            if (isDuplicateName()) {
			   	Editor.setDirty(true);
			    return;
			}
		}
    	
		//if no members were picked, default to the dimension's top member
		if (Editor.mDimSel == null || Editor.mDimSel.size() == 0){
		   // An empty member selection is saved as a clone of the dimension's top member.
		   Editor.mDimSel.add(Editor.getDimensionOf(Editor).getMemberTop().clone());
		}
	  
	   	//---add to saved pv mgr
        Editor.mPVMgr.addItem(Editor.getNameOf(Editor), Editor.getDbIdOf(Editor), 
			      Editor.getDimensionOf(Editor).getName(),Editor.getDimSel()); 
		      		      	    				               
        if (Editor.mMode == 1) {
	     // Edit mode reinserts at the remembered index; other modes append. findByName() relies on
	     // names being unique in the manager.
	     Editor.addToTree(Editor.mPVMgr.findByName(Editor.getNameOf(Editor)), nIdx);
        } else {
	   	 Editor.pvTree.addSetting(Editor.mPVMgr.findByName(Editor.getNameOf(Editor)));
        }
	
        Editor.setMode(3);				    
        Editor.updateButtonStates();
        Editor.setDirty(false);
      }
    
    /**
     * The comparison is positional, so the same members in another order count as a change.
     */
    private boolean membersChanged(List list) {
    	
    	boolean changed = false;
    	
    	List l = Editor.getDimSel();
    	
    	if (l.size() != list.size()) {
    		changed = true;
    	} else {
	    	for (int i = 0; i < l.size(); i++) {
	    		if (!MemberUtil.isSameMember((Member)l.get(i), (Member)list.get(i))) {
	    			changed = true;
	    			break;
	    		}
	    	}
    	}
    	
    	return changed;    	
    }
    
    /**
     *  Error alert if the user keys in the same name.
     */
    private boolean isDuplicateName() {
    	
    	String dupPattern = (Editor.getResourceOf(Editor)).getString("duplicateNameErrorMsg");
	    String dupError = (Editor.getResourceOf(Editor)).getString("EnterUniqueNameErrorMsg");
	    
	    String name = Editor.getNameOf(Editor);								    
		Object[] args = {name};
	  		  	    	 	    	
	    boolean rv = false;
	    
	    // In quiet mode the dialog is skipped, but the name is still rejected.
	    if (Editor.mPVMgr.containsName(Editor.getNameOf(Editor))) {
		  rv = true;
		    			    	
		  if (!Editor.mApplyQuiet) {
		      HYADialogFactory.showInfoDialog(null, (JPanel)this.getValue("PARENT"), 
			    MessageFormat.format(dupPattern, args) + dupError, 
			    (Editor.getResourceOf(Editor)).getString("Duplicate_NamesError_Title"));			    	
		    }
		}
    	
    	return rv;
    }
    
    /**
     * Validate user inputs: a name, a database and a dimension are required.
  	 *
  	 * @return true if all inputs are present
  	 */
  	 private boolean validateInputs() {
  	    boolean rv = true;
 
        //---check if there are invalid inputs
		if (Editor.getNameOf(Editor).trim().length() == 0) {
                    rv=false;    		                    
			if (!Editor.mApplyQuiet) {
		          HYADialogFactory.showInfoDialog(null, (JPanel)this.getValue("PARENT"),
		          (Editor.getResourceOf(Editor)).getString("NameRequiredErrorMsg") +
		          (Editor.getResourceOf(Editor)).getString("UniqueNameErrorMsg"),
		          (Editor.getResourceOf(Editor)).getString("InfoRequiredError_Title"));
		    }
		}
            
		if (rv) {
		    // The blank entry at index 0 of each combo is the empty string, so a blank toString()
		    // means nothing is selected. Checks stop at the first failure, so only one message is
		    // shown.
		    if (Editor.cboDB.getSelectedItem().toString().trim().length() == 0) {
  			   rv = false;
			   if (!Editor.mApplyQuiet) {
				        HYADialogFactory.showInfoDialog(null, (JPanel)this.getValue("PARENT"),
					    (Editor.getResourceOf(Editor)).getString("DatabaseRequiredErrorMsg") +
					    (Editor.getResourceOf(Editor)).getString("SelectDBErrorMsg"),
					    (Editor.getResourceOf(Editor)).getString("InfoRequiredError_Title"));
	         }
		     }		    
		}
	        
		if (rv) {
		    if (Editor.cboDim.getSelectedItem().toString().trim().length() == 0) {
		        rv = false;
			    if (!Editor.mApplyQuiet) {
				    HYADialogFactory.showInfoDialog(null, (JPanel)this.getValue("PARENT"), 
					    (Editor.getResourceOf(Editor)).getString("DimensionRequiredErrorMsg") +
					    (Editor.getResourceOf(Editor)).getString("SelectDimensionErrorMsg"),
					    (Editor.getResourceOf(Editor)).getString("InfoRequiredError_Title"));
			     }
		    }
	    }
        return rv;
    }
  }
