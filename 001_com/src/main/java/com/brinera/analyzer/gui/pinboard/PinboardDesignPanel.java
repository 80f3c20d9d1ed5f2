/*
 * Provides the editing view of a pinboard. Each pin gets one shared mouse handler, which drags the
 * pin within the panel and shows a context menu. Dragging turns the pin's screen position into a
 * position on the board image, scaled when the board stretches its background. Menu items act on
 * the last pressed pin: drill into a child board (building one from the member's children if
 * needed), go to the parent or starting board, delete the board, or delete the pin. Board changes
 * go to the PinboardListener. The panel registers itself as a listener on the current pinboard and
 * calls setPinboard again when that board reports a change.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PinboardDesignPanel extends BasePinboardPanel implements ChangeListener, ActionListener, IHYATransmitListener {
	private ResourceCatalog resource = ResourceBundleLoader.getBundle(ResourceBundleLoader.pinboardDesignPanelBundle);
   
   PinboardListener pbListener;
   PinMouseHandler pinMouseListener;
   /**
    * Set by mousePressed through selectPin before the popup appears, so every menu action targets
    * this pin.
    */
   HYAPin selectedPin;
    
   JPopupMenu popupMenu = new HYAPopupMenu();
	  JMenuItem nextBoardMenuItem = new JMenuItem(resource.getString("Next_PinboardMenuItem"));
	  JMenuItem prevBoardMenuItem = new JMenuItem(resource.getString("Previous_PinboardMenuItem"));
	  JMenuItem startBoardMenuItem = new JMenuItem(resource.getString("Starting_PinboardMenuItem"));
	  JMenuItem deleteBoardMenuItem = new JMenuItem(resource.getString("Delete_PinboardMenuItem"));
	  JMenuItem deletePinMenuItem = new JMenuItem(resource.getString("Delete_PinMenuItem"));
   
   
   public PinboardDesignPanel(ReportDataSource dataSource, Pinboard pinboard, PageController pageController, 
                              PinboardListener pbListener) {
      super(dataSource, pinboard, pageController);
      this.pbListener = pbListener;

      // Context menu
	  nextBoardMenuItem.addActionListener(this);
	  prevBoardMenuItem.addActionListener(this);
	  startBoardMenuItem.addActionListener(this);
	  deleteBoardMenuItem.addActionListener(this);
	  deletePinMenuItem.addActionListener(this);
      
      popupMenu.add(nextBoardMenuItem);
      popupMenu.add(prevBoardMenuItem);
      popupMenu.add(startBoardMenuItem);
      popupMenu.add(deleteBoardMenuItem);
      popupMenu.add(deletePinMenuItem);
      
      // Set names
      popupMenu.setName("name_popupMenu");
	  nextBoardMenuItem.setName("name_nextBoardMenuItem");
	  prevBoardMenuItem.setName("name_prevBoardMenuItem");
	  startBoardMenuItem.setName("name_startBoardMenuItem");
	  deleteBoardMenuItem.setName("name_deleteBoardMenuItem");
      deletePinMenuItem.setName("name_deletePinMenuItem");
   }
   
   public void setPinboard(Pinboard newPinboard) {      
      // Detaches from the old board before attaching to the new one, so the panel only receives
      // change events from the board it shows.
      if (pinboard != null) 
         pinboard.removeListener(this);
         
      if (newPinboard != null)
         newPinboard.addListener(this);
         
      super.setPinboard(newPinboard);
   }
   
   protected HYAPin createPin(PinData pinData) {
      HYAPin pin = new HYAPin(pinboard.getPinImages(), pinData);
      pin.setText(pinData.getName());
   
      // Created once and shared by all pins, so the drag origin and scale belong to whichever pin
      // was pressed last.
      if (pinMouseListener == null) 
         pinMouseListener = new PinMouseHandler();
         
      pin.addMouseListener(pinMouseListener);
      pin.addMouseMotionListener(pinMouseListener);
      return pin;
   }
   
   protected void removePin(HYAPin p) {
      if (pinboard == null)
         return;
         
      int r = DialogFactory.showConfirmDialog(
					null,
					this.getTopLevelAncestor(),
					resource.getString("DeletePinMsg"), 
					resource.getString("DeletePinDialog_Title"), 
					JOptionPane.YES_NO_OPTION);
			
      // Only a YES answer removes the pin. Clearing selectedPin afterwards keeps later menu
      // actions off the removed pin.
      if (r == JOptionPane.YES_OPTION) {
         this.pinboard.removePin(p.getData());
         
         if (this.selectedPin == p) 
            this.selectedPin = null;
      }
   }
   
   protected void selectPin(HYAPin pin) {
      // Deselects the previous pin first, so at most one pin is shown as selected.
      if (selectedPin != null) 
         selectedPin.setSelected(false);
                  
      pin.setSelected(true);
      selectedPin = pin;
   }
   
   public void stateChanged(ChangeEvent e) {
      // Runs setPinboard again with the current board, which removes and re-adds this listener
      // before the base class gets the board.
      setPinboard(pinboard);
   }
   
   // Action listener         
   public void actionPerformed(ActionEvent e) {
      Object src = e.getSource();
      if (src == nextBoardMenuItem) {
	    	  drillDown(selectedPin);
      }
	  else if (src == prevBoardMenuItem) {
	  openPinboard(selectedPin);
	  }
	  else if (src == startBoardMenuItem) {
		  openStartBoard(selectedPin);
	  }
	  else if (src == deleteBoardMenuItem) {
		  deleteBoard(selectedPin);
	  }
	  else if (src == deletePinMenuItem) {
		  deletePin(selectedPin);
	  }
   }


   public void drillDown(HYAPin pin) {
      if (pinboard == null)
         return;
   
      // An existing child board is reused; a new one is built only on the first drill from this
      // pin.
      Pinboard childBoard = pin.getChildPinboard();
      if (childBoard == null) {
         // If there is no child pinboard, create a new pinboard and connect it
         // to the pin
         List children = null;
         
         try {
            children = dataSource.getMemberChildren(this, pin.getMember(), true);
         }
         catch (HYAException aex) {
			  // After the error dialog, children is still null, so the check below returns without
			  // changing boards.
			  DialogFactory.showErrorDialog(                       
					 (IHYADialogOnShowListener) null,              
					 (Frame) null,        
					 resource.getString("Error_Getting_Children"),
					 (Exception) aex);
         }
         
			  
         if (children == null || children.isEmpty())
            return;
         
         // Create new pins
         Iterator iter = children.iterator();
         LinkedList pins = new LinkedList();
         while(iter.hasNext()) {
            Member child = (Member) iter.next();
            // Each child member becomes a pin that takes the drilled pin's image indices and
            // receives this pinboard.
            PinData childPinData = new PinData(child, null, pin.getData().getImageIndices(), pinboard, null);
            pins.add(childPinData);
         }
         
         // Create new pinboard
         childBoard = new Pinboard();
         childBoard.name = pin.getMember().getName();
         childBoard.dimName = pinboard.dimName;
         childBoard.stretch = pinboard.stretch;
         childBoard.hideNulls = pinboard.hideNulls;
         // A null colour stays null; otherwise the child board gets a new Color with the same RGB
         // value.
         childBoard.nullPinColor = pinboard.nullPinColor == null ? null : new Color(pinboard.nullPinColor.getRGB());
         // The child board holds the same image list object as this board, not a separate list.
         childBoard.pinImages = pinboard.pinImages;
         childBoard.pins = pins;
         
         // Attaching the board to the pin is what lets the next drill reuse it.
         pin.setChildPinboard(childBoard);
      }
      
      pbListener.onPinboardSelected(childBoard);
   }
   
   public void openPinboard(HYAPin p) {
	  Pinboard parentBoard = p.getParentPinboard();
	  if (parentBoard != null)
		 pbListener.onPinboardSelected(parentBoard);
   }
   
   /**
    * Starts at the pin's parent board, then repeatedly follows the first pin's parent board. The
    * last board reached is the one opened.
    */
   public void openStartBoard(HYAPin p) {
	  
	  Pinboard startBoard = null;
	  
	  // Example: a pin on board C whose parent is B, where B's first pin has parent A and A's
	  // first pin has no parent, opens A. The climb also stops at a board with no pins.
	  for(Pinboard parentBoard = p.getParentPinboard(); parentBoard != null;) {
		 startBoard = parentBoard;
		 PinData pin1 = parentBoard.getPins().isEmpty() ? null : (PinData) parentBoard.getPins().getFirst();
		 parentBoard = (pin1 == null) ? null : pin1.getParentPinboard();
	  }
	  
	  if (startBoard != null)
		 pbListener.onPinboardSelected(startBoard);
   }
   
   public void deleteBoard(HYAPin p) {
	  Pinboard parentBoard = p.getParentPinboard();
	  
	  // A board with a parent is detached without asking: the first parent pin that points at this
	  // board is unlinked, and the parent board is shown. A board with no parent is only handed to
	  // onPinboardDeleted after a YES answer.
	  if (parentBoard != null) {
		 // Remove the pinboard from its parent
		 Iterator iter = parentBoard.getPins().iterator();
		 while(iter.hasNext()) {
			PinData pd = (PinData) iter.next();
			if (pd.getPinboard() == pinboard) {
			   pd.setPinboard(null);
			   break;
			}
		 }
		
		 pbListener.onPinboardSelected(parentBoard);
	  }
	  else {
	
          int r = DialogFactory.showConfirmDialog(
					null,
					this.getTopLevelAncestor(),
					resource.getString("DeletingMsg"), 
					resource.getString("DeleteDialog_Title"), 
					JOptionPane.YES_NO_OPTION);
     
 		if (r == JOptionPane.YES_OPTION) 
		   pbListener.onPinboardDeleted(pinboard);
	  }
	  
   }
   
   public void deletePin(HYAPin p) {
	  removePin(p);
   }
      
   class PinMouseHandler extends MouseAdapter implements MouseMotionListener {
      Point dragOrigin = new Point();
      boolean dragging = false;
      
      double scaleX = 0.0;
      double scaleY = 0.0;
                                        
      public void mousePressed(MouseEvent e) {
         // dragOrigin is in the pin's own coordinates. Resetting both scales to 0 makes
         // updateScale compute them once for this drag.
         dragOrigin = e.getPoint();
         dragging = true;
         scaleX = 0.0;
         scaleY = 0.0;
         
         selectPin((HYAPin) e.getSource());
         
         // Popups are also checked on release and click, because platforms differ on which mouse
         // event counts as the popup trigger.
         showPopupMenu(e);
      }
      
      public void mouseReleased(MouseEvent e) {
         if (dragging) {
            // Revalidates once the drag ends, so the layout reflects the pin's new location.
            revalidate();
            dragging = false;
         }
         
         showPopupMenu(e);
      }
      
      public void mouseClicked(MouseEvent e) { 
         dragging = false;
         
         showPopupMenu(e);      
      }
                                                                
      public void mouseMoved(MouseEvent e) { }
       
      public void mouseDragged(MouseEvent e) {
         if (!dragging || pinboard == null)
            return;
            
         HYAPin pin = (HYAPin) e.getSource();
         Point orig = pin.getLocation();
            
         // Check to see if the pin is about to go outside the visible area
         int overhang = pin.getOverhang();
         int minX = 0 - overhang;
         int minY = 0;
         
         Point dest = e.getPoint();
         // The new location is the old one plus the mouse offset since the press. X is limited to
         // [-overhang, width - prefWidth + overhang] and Y to [0, height - prefHeight]. Example:
         // width 500, prefWidth 60 and overhang 10 give an X range of -10 to 450.
         dest.x = Math.max(minX, orig.x + dest.x - dragOrigin.x);
         dest.y = Math.max(minY, orig.y + dest.y - dragOrigin.y);
         
         int maxX = (int) (getSize().getWidth() - pin.getPreferredSize().getWidth());
         int maxY = (int) (getSize().getHeight() - pin.getPreferredSize().getHeight());
                  
         dest.x = Math.min(maxX + overhang, dest.x);
         dest.y = Math.min(maxY, dest.y);
         
         pin.setLocation(dest);
         
         // Update pin position
         updateScale();
           
         Point imgPos = pinboard.getPinImage(pin.getImageIndex()).getPosition();
         Insets insets = pin.getInsets();
         Point pinPos = new Point();
         // Converts to board-image coordinates. Example: dest.x 100, imgPos.x 5, insets.left 2,
         // anchorX 13 and scaleX 2.0 give round(120 / 2.0) = 60.
         pinPos.x = (int) Math.round((dest.x + imgPos.x + insets.left + pin.getAnchorX()) / scaleX);
         pinPos.y = (int) Math.round((dest.y + imgPos.y + insets.top) / scaleY);
         
         pin.setPinLocation(pinPos);
      }
      
      private void updateScale() {      
         // A nonzero scale means it was already computed during this drag.
         if (scaleX != 0.0 && scaleY != 0.0)
            return;
            
         scaleX = 1.0;
         scaleY = 1.0;
         
         // Calculate the new scaling factors
         Image img = pinboard.getBackgroundImage();
         // Without a background image, or when the board does not stretch, the scale stays 1.0 and
         // positions map one to one.
         if (img == null || !pinboard.isStretch()) 
            return;
            
         // The minimum of 1 avoids dividing by zero when the image size is unknown (-1) or zero.
         int imgW = Math.max(1, img.getWidth(null));
         int imgH = Math.max(1, img.getHeight(null));
         
         Dimension size = getSize();
         Insets insets = getInsets();
         size.width -= insets.left + insets.right;
         size.height -= insets.top + insets.bottom;
                           
         // Example: an 800 px wide area without insets over a 400 px image gives scaleX 2.0.
         scaleX = ((double) size.width) / imgW;
         scaleY = ((double) size.height) / imgH;
      }
      
      private void showPopupMenu(MouseEvent e) {
		  if (e.isPopupTrigger()) {
			 HYAPin pin = (HYAPin) e.getSource();
			  
				 
			 // "Previous" is only available if this is not the starting board
			 prevBoardMenuItem.setEnabled(pin.getParentPinboard() != null);
			  
			 List children = null;
			 
			 try {
				Member pinMember = pin.getMember();
				   
				   // If pin has resolved sub variable name, drill on this subvariable 
				if (pinMember.hasResolvedSubVarName()){
				   // A resolved sub-variable name replaces the name of the pin's member before its
				   // children are fetched.
				   pinMember.setName(pinMember.getResolvedSubVarName());
				}
			    children = dataSource.getMemberChildren(PinboardDesignPanel.this, pinMember, true);
			 }
		     catch (HYAException aex) {
				   DialogFactory.showErrorDialog(                       
						   (IHYADialogOnShowListener) null,              
						   (Frame) null,        
						   resource.getString("Error_Getting_Children"),
						   (Exception) aex);
		     }
		     
			 // "Next" is only available if the pin has a child pinboard or its member has children
			 nextBoardMenuItem.setEnabled(pin.getChildPinboard() != null ||
											(children != null && !children.isEmpty()));
			
			 popupMenu.show(pin, e.getX(), e.getY());
		  }
		  
      }
   }
}
