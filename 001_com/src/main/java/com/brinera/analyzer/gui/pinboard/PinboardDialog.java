package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Works on a clone of the pinboard, so the board passed in is not edited. The settings and design
 * panels are switched together whenever another board is selected.
 */
public class PinboardDialog extends BaseDialogPanel {
   ReportDataSource dataSource;
   Pinboard pinboard;
   
   HYApPinboardScreen pinboardScreen;
   Pinboard clonedPinboard;
   
   PinboardSettingsPanel controlPanel;
   PinboardDesignPanel designPanel;
   

   public PinboardDialog(ReportDataSource dataSource, Pinboard pinboard, HYApPinboardScreen pinboardScreen,  PageController pageController) {
      this.dataSource = dataSource;
      this.pinboard = pinboard;
      this.pinboardScreen = pinboardScreen;
      this.clonedPinboard = (Pinboard) pinboard.clone();
      
      setPreferredSize(new Dimension(800, 600));
      setLayout(new BorderLayout());
      
      controlPanel = new PinboardSettingsPanel(dataSource, clonedPinboard, pinboardScreen, pageController);
    
      PinboardListener pbListener = new PinboardListener() {
         public void onPinboardSelected(Pinboard newPinboard) {
            setPinboard(newPinboard);
         }
         
       public void onPinboardDeleted(Pinboard newPinboard) {
            pinboardScreen.clearDialog();
       }
      };
                  
      designPanel = new PinboardDesignPanel(dataSource, clonedPinboard, pageController, pbListener);
      add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, controlPanel, new JScrollPane(designPanel)), BorderLayout.CENTER);
   }
   
   public void setPinboard(Pinboard pinboard) {
      this.pinboard = pinboard;
      controlPanel.setPinboard(this.pinboard);
      designPanel.setPinboard(this.pinboard);
   }
   
   public boolean validateInput() {	   
 	  // The result is always the clone's top board, even when a child board is being shown.
 	  pinboard = clonedPinboard;     
     /**
      *  Resolve members for each pin on pinboard
      */
      LinkedList pinList = pinboard.getPins();
      Iterator iter = pinList.iterator();
      // Each pin's member is replaced by its resolved form. If resolving fails, the pin keeps its
      // old member and the loop goes on, so this always returns true.
      while (iter.hasNext()) {
    	  	PinData pinData = (PinData) iter.next();
			Member curMember = pinData.getMember();
			 
			try {					 
				Member newMember = null;
				// If pin has resolved sub variable name, resolve curMember expecting the resolved member to be the subvariable
				if (curMember.hasResolvedSubVarName()){
					// Resolving replaces the name, so the variable name and resolved subvariable
					// name are put back on the new member. Only the first resolved member is used.
					String originalName = curMember.getName();
					String resolvedSubVarName = curMember.getResolvedSubVarName();
					
					// Set this member to the resolved subvariable
					newMember = (Member)dataSource.resolveMember2(this, curMember, Boolean.TRUE).get(0);
					// The client member name can be set back to the actual global variable after we resolved the member against the db
					newMember.setName(originalName);
					// The resolved subvariable name can be set back to the member
					newMember.setSubVarResolvedName(resolvedSubVarName);
				}
				else{
					// Resolve Members Name
					newMember = (Member) dataSource.resolveMember2(this, curMember, Boolean.TRUE).get(0);
				}
				// Swap in the new resolved member
				pinData.setMember(newMember);
			} 
			catch (Exception e) { 
				//  Move on to the next pin
			}
	  }
      return true;
   }
   
   public Object getResult() {
      return pinboard;
   }
}
