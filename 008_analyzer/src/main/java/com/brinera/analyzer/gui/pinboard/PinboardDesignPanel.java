package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.ScreenAwarePopupMenu;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HyperionException;

import java.awt.Color;
import java.awt.Component;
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

/**
 * PinboardDesignPanel is the pinboard panel used while designing a pinboard.
 * Pins can be selected and dragged, and a popup menu allows boards to be
 * navigated and pins or boards to be deleted.
 * 
 */
public class PinboardDesignPanel extends PinboardPanel 
                                                implements ChangeListener, ActionListener, RequestListener {
    private ResourceCatalog resource =  ResourceBundleLoader.getBundle(ResourceBundleLoader.pinboardDesignPanelBundle);

    PinboardListener pbListener;
    PinMouseHandler pinMouseListener;

    HYAPin selectedPin;
    
    JPopupMenu popupMenu = new ScreenAwarePopupMenu();
    JMenuItem nextBoardMenuItem = new JMenuItem(resource.getString("Next_PinboardMenuItem"));
    JMenuItem prevBoardMenuItem = new JMenuItem(resource.getString("Previous_PinboardMenuItem"));
    JMenuItem startBoardMenuItem = new JMenuItem(resource.getString("Starting_PinboardMenuItem"));
    JMenuItem deleteBoardMenuItem = new JMenuItem(resource.getString("Delete_PinboardMenuItem"));
    JMenuItem deletePinMenuItem = new JMenuItem(resource.getString("Delete_PinMenuItem"));
    
    public PinboardDesignPanel(ReportDataSource ds, PinboardData pgd, PageController pg, PinboardListener pbListener) {
        super(ds, pgd, pg);
        this.pbListener = pbListener;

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
        
        // Set component names
        popupMenu.setName("name_popupMenu");
        nextBoardMenuItem.setName("name_nextBoardMenuItem");                
        prevBoardMenuItem.setName("name_prevBoardMenuItem");                
        startBoardMenuItem.setName("name_startBoardMenuItem");                
        deleteBoardMenuItem.setName("name_deleteBoardMenuItem");                
        deletePinMenuItem.setName("name_deletePinMenuItem");                
    }
   
    /**
     * Moves this panel's change listener from the old board to the new one before delegating, so
     * the panel listens to exactly one board. Passing the same board removes and then re-adds the
     * listener, so it stays registered once.
     */
    public void setPinboard(PinboardData pgd) {
        if (pinboard != null)
            pinboard.removeChangeListener(this);
        if (pgd != null)
            pgd.addChangeListener(this);
        super.setPinboard(pgd);
    }
             
    /* Override createPin to add our listeners (mouse and mouse motion)  */
    protected HYAPin createPin(PinData pinData) {
        // Each pin gets the board's image list and its member name as label.
        HYAPin pin = new HYAPin(pinboard.getPinImages(), pinData);
        pin.setText(pinData.getMemberName());
        
        // One handler instance serves every pin, so the press and drag state it keeps belongs to
        // whichever pin was pressed last.
        if (pinMouseListener == null) 
            pinMouseListener = new PinMouseHandler();
        pin.addMouseListener(pinMouseListener);
        pin.addMouseMotionListener(pinMouseListener);
        return pin;
    }
    
    protected void deletePin(HYAPin pin) {
        if (pinboard == null) 
            return;
            
        // The confirm dialog is centred on the enclosing window.
        Component c = getTopLevelAncestor();
        int ret = DialogFactory.showConfirmDialog(null, c, resource.getString("DeletePinMsg"), resource.getString("DeletePinDialog_Title"), 
                                                JOptionPane.YES_NO_OPTION);
        
        if (ret == JOptionPane.YES_OPTION) {
            pinboard.removePin(pin.getPinData());
            // Clearing the selection keeps later popup actions from acting on a pin that is no
            // longer on the board.
            if (selectedPin == pin)  // If this is the selected pin, reset it
                selectedPin = null;
        }
    }
    
    /**
     * At most one pin is selected at a time. The pin must be non-null.
     */
    protected void selectPin(HYAPin pin) {
        if (selectedPin != null)
            selectedPin.setSelected(false);
        pin.setSelected(true);
        selectedPin = pin;
    }
    
    
    /**
     * Fired by the board this panel listens to. Calling setPinboard again rebuilds the pins from
     * the board's current data.
     */
    public void stateChanged(ChangeEvent e) {
        // Reset the pinboard so the panel rebuilds its pins
        setPinboard(pinboard);
    }
        
    /**
     * Every menu action works on selectedPin. mousePressed sets it before the popup is shown.
     */
    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();
        if (src == nextBoardMenuItem) 
            openChildBoard(selectedPin);
        else if (src == prevBoardMenuItem) 
            openNextBoard(selectedPin);
        else if (src == startBoardMenuItem)
            openStartBoard(selectedPin);
        else if (src == deleteBoardMenuItem) 
            deleteBoard(selectedPin);
        else if (src == deletePinMenuItem) 
            onDeletePin(selectedPin);
    }
    
    /* Shows the pin's child board. If the pin does not have a child board, one
     * is created from the children of the pin's target and stored on the pin.
     */
    public void openChildBoard(HYAPin pin) {   
        if (pinboard == null) 
            return;
            
        PinboardData newBoard = pin.getPinHierarchy();
        if (newBoard == null) {
            List results =  null;
            try {
                // If this throws, an error dialog is shown and results stays null. The method then
                // returns without opening a board, as it does for a member with no children.
                results = dataSource.getMembers(this, pin.getPinTarget(), true);
            } catch (HyperionException e1) {
                DialogFactory.showErrorDialog((DialogHandler)null, (Frame)null, 
                                                        resource.getString("Error_Getting_Children"), e1);
            }
            
            if (results == null || results.isEmpty()) {
                return;
            }
            
            // Create a PinData for each child member
            Iterator it = results.iterator();
            LinkedList pins = new LinkedList();
            while (it.hasNext()) {
                Member m = (Member)it.next();
                // Each child pin gets a clone of the parent pin's image list and a (0,0) location.
                // Its child board points back to the current board and its next board is null.
                PinData pd = new PinData(m, null, pin.getPinData().getPinImageList(), pinboard, null);
                pins.add(pd);
            }

            newBoard = new PinboardData();
            // Most of the new data will come from the existing pinboard. Some
            // of it will come from the current pin
            newBoard.name = pin.getPinTarget().getDisplayName();
            newBoard.dimName = pinboard.dimName; 
            newBoard.stretch = pinboard.stretch;
            newBoard.hideNulls = pinboard.hideNulls;
            newBoard.nullPinColor = pinboard.nullPinColor == null ? null : 
                new Color(pinboard.nullPinColor.getRGB());
            // The image list is shared by reference, not copied, so image edits on either board
            // apply to both.
            newBoard.pinImages = pinboard.pinImages;
            newBoard.pins = pins;

            // The new board is stored on the pin, so it is built only when the pin does not
            // already have one.
            pin.setPinDimension(newBoard);
        }
        
        pbListener.showPinboard(newBoard);
    }
    
    public void openNextBoard(HYAPin pin) {
        PinboardData nextBoard = pin.getPinDimension();
        if (nextBoard != null)
            pbListener.showPinboard(nextBoard);
    }
    
    public void openStartBoard(HYAPin pin) {
        // Follows the child board of each board's first pin until one has none, and shows the last
        // board reached. Pins created by openChildBoard point back to the board they came from, so
        // the walk climbs toward the top board.
        PinboardData startBoard = null, nextBoard = pin.getPinDimension();
        
        // Traverse the pins boards
        while (nextBoard != null) {
            startBoard = nextBoard;
            
            PinData thisPin = nextBoard.getPins().isEmpty() ? null : (PinData)nextBoard.getPins().getFirst();
            nextBoard = (thisPin != null) ? thisPin.getChildBoard() : null;
        }
    
        if (startBoard != null)
            pbListener.showPinboard(startBoard);  
    }
    
    public void deleteBoard(HYAPin pin) {
        // With a board behind the pin, the first pin there that links to the current board is
        // unlinked and that board is shown. Without one, the current board itself is deleted after
        // confirmation.
        PinboardData nextBoard = pin.getPinDimension();
        
        if (nextBoard != null) {
            // Set the nextBoard to null for the parent pin
            Object[] pins = nextBoard.getPins().toArray();
            for (int i = 0; i < pins.length; ++i) {
                PinData thisPin = (PinData)pins[i];
                if (thisPin.getNextBoard() == pinboard) {
                    thisPin.setNextBoard(null);
                    break;
                }
            }
            pbListener.showPinboard(nextBoard);
        } else {        
            // Get the confirmation from users
            Component c = getTopLevelAncestor();
            int ret = DialogFactory.showConfirmDialog(null, c, resource.getString("DeletingMsg"), resource.getString("DeleteDialog_Title"),
                                                    JOptionPane.YES_NO_OPTION);
        
            if (ret == JOptionPane.YES_OPTION) 
                pbListener.deletePinboard(pinboard);
        }
    }
    
    public void onDeletePin(HYAPin pin) {
        deletePin(pin);
    }
    
    // +--------------------------------------------------------------------+
    // |                         Mouse listener                             |
    // +--------------------------------------------------------------------+
    
    /* This utility class handles selection, dragging and the popup menu of pins.
     */
    class PinMouseHandler extends MouseAdapter implements MouseMotionListener {
        /**
         * Press position in the pin's own coordinates, used as the drag anchor.
         */
        Point pressPoint = new Point();
        boolean dragging = false;
        /**
         * A value of 0.0 means not yet computed for this drag. Each press resets it, so a resized
         * panel is measured again.
         */
        double scaleX = 0.0, scaleY = 0.0;
        
        public void mousePressed(MouseEvent me) {
            pressPoint = me.getPoint();
            dragging = true;
            scaleX = scaleY = 0.0;

            HYAPin pin = (HYAPin)me.getSource();
            selectPin(pin);
            
            // A popup may be triggered by a mouse press
            showPopupIfTriggered(me);
        }
        
        public void mouseReleased(MouseEvent me) {
            if (dragging) {
                // Revalidating after the drop lets the layout and the scroll pane take the new pin
                // position into account.
                revalidate();
                dragging = false;
            }
            
            // A popup may be triggered by a mouse release
            showPopupIfTriggered(me);
        }
        
        public void mouseClicked(MouseEvent me) {
            dragging = false;
            
            showPopupIfTriggered(me);
        }

        public void mouseMoved(MouseEvent me) {
            // Do nothing
        }
        
        public void mouseDragged(MouseEvent me) {
            if (!dragging || pinboard == null) return;

            // Get pin under mouse pointer and move it
            HYAPin pin = (HYAPin)me.getSource();
            Point pinLoc = pin.getLocation();
            int iconCenterOffsetX = pin.getIconCenterOffset();
            Point loc = me.getPoint();
            
            // Keep the pin within the panel. The icon may extend to the left
            // by its center offset.
            loc.x = Math.max(0-iconCenterOffsetX, pinLoc.x+loc.x-pressPoint.x);
            loc.y = Math.max(0, pinLoc.y+loc.y-pressPoint.y);
            
            // Select a MAX_X and MAX_Y value
            loc.x = Math.min(iconCenterOffsetX + (int)
                        (getSize().getWidth()-pin.getPreferredSize().getWidth()), loc.x);
            loc.y = Math.min((int)(getSize().getHeight()-pin.getPreferredSize().getHeight()), 
                        loc.y);
            pin.setLocation(loc);

            // Compute the background scale once per drag
            updateScale();

            // Get the pin image, its hotspot and offset needed to adjust the 
            // point so that the pin's hotspot always points to where the point is in 
            // standard coordinates
            Point hotspot = (pinboard.getPinImage(pin.getImageIndex())).getHotspot();
            Insets insets = pin.getInsets();

            // Then add (x, y) and insets of the pin to the hotspot (xh, yh)
            // then compute p = {(x+xh), (y+yh)} scaled by the [fixed] background image size 
            Point pinPoint = new Point();
            // Converts panel pixels to background-image coordinates. Example: panel 800 wide,
            // image 400 wide gives scaleX 2, so a hotspot at x 300 is stored as 150.
            pinPoint.x  = (int)Math.round((loc.x + hotspot.x + insets.left + pin.getTextOffset())/scaleX);
            pinPoint.y  = (int)Math.round((loc.y + hotspot.y + insets.top)/scaleY);
            pin.setPinLocation(pinPoint);
        }

        private void updateScale() {
            // Only the first drag event after a press computes the scale.
            if (scaleX != 0.0 && scaleY != 0.0) 
                return;
    
            // The scale stays 1 when there is no background image or it is not stretched, so
            // stored points equal panel points.
            scaleX = 1.0;
            scaleY = 1.0;

            Image bgImage = pinboard.getBackgroundImage();
            if (bgImage != null && pinboard.isStretch()) {
                // A minimum of 1 avoids division by zero while the image size is still unknown
                // (-1) or zero.
                int w = Math.max(1, bgImage.getWidth(null));
                int h = Math.max(1, bgImage.getHeight(null));
                Dimension dim = getSize();
                Insets insets = getInsets();
                dim.width -= (insets.left + insets.right);
                dim.height -= (insets.top + insets.bottom);
                scaleX = dim.width*1.0/w;
                scaleY = dim.height*1.0/h;
            }
        }
        
        private void showPopupIfTriggered(MouseEvent me) {
            if (me.isPopupTrigger()) {
                HYAPin pin = (HYAPin)me.getSource();
                // The previous-board item is enabled only when the pin has a board behind it.
                prevBoardMenuItem.setEnabled(pin.getPinDimension() != null);
                
                // Get the pin's next child boards, so can determine whether to 
                // enable next board action
                List children = null;
                try {
                    Member target = pin.getPinTarget();
                    // This changes the pin's member: its display name is replaced by its alias
                    // before the query.
                    if (target.usesAlias())
                        target.setDisplayName(target.getAlias());
                    // The data source is queried each time the popup opens. On failure an error
                    // dialog is shown and the next-board item depends only on the pin's hierarchy.
                    children = dataSource.getMembers(PinboardDesignPanel.this, target, true);
                } catch (HyperionException e1) {
                    DialogFactory.showErrorDialog((DialogHandler)null, (Frame)null, 
                            resource.getString("Error_Getting_Children"), e1);
                }
                nextBoardMenuItem.setEnabled( (pin.getPinHierarchy() != null) ||
                                            (children != null && !children.isEmpty()));
                popupMenu.show(pin, me.getX(), me.getY());
            }
        }
    }
}
