/*
 * Lets the user pick another view display of the report with a left click, either to link its data
 * source to this panel's own view display or to unlink it. The mode set in the constructor or by
 * setMode decides which. In add mode a dialog collects the dimensions to link, and they are stored
 * with the subscription on the owning view display. After any left click the panel takes itself
 * out of the layout and puts the design panel back in its place. paintComponent frames every view
 * display in a colour that shows whether it can be linked.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.dialog.HYADatasourceLinkTableModel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class HYADataSourceLinkFeedbackPanel
	extends JPanel
	implements MouseListener, MouseMotionListener {
	
	/**
	 * Values for mode, compared against getMode in mouseClicked.
	 */
	public static final int ADD_DATASOURCE_LINKS = 0;
	public static final int REMOVE_DATASOURCE_LINKS = 1;

	HYAGUIReport guiReport;	
	HYAViewDisplay viewDisplay;
	private int mode;
	
	public HYADataSourceLinkFeedbackPanel(HYAViewDisplay viewDisplay,
			HYAGUIReport guiReport, int mode) {
		this.guiReport = guiReport;
		this.viewDisplay = viewDisplay;
		this.mode = mode;
	}

	public HYAViewDisplay getViewDisplay() {
		return viewDisplay;
	}

	public void mouseMoved(MouseEvent evt) {
	}

	public void mouseDragged(MouseEvent evt) {
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void mousePressed(MouseEvent evt) {
	}

	public void mouseClicked(MouseEvent evt) {
	    
	    // Only the left button counts; any other click skips both branches and also leaves this
	    // panel in place.
	    if (getMode() == ADD_DATASOURCE_LINKS && 
	            (evt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {

		    for (int i = 0; i < guiReport.getViewDisplays().size(); i++) {    		    
			    // The point is cloned afresh on each pass because convertPointToScreen and
			    // convertPointFromScreen change it in place, so the last pass left it in another
			    // display's coordinates.
			    Point onScreen = (Point) evt.getPoint().clone();                
			    SwingUtilities.convertPointToScreen(onScreen, (Component) evt.getSource());
			                    
			    HYAViewDisplay viewDisplay = (HYAViewDisplay) guiReport.getViewDisplays().get(i);
				SwingUtilities.convertPointFromScreen(onScreen, viewDisplay);
	            // A display is a target only if it is under the click, is not the owning display,
	            // and has a data source object other than the owner's (compared by reference).
	            if (viewDisplay.contains(onScreen) && viewDisplay != getViewDisplay() && 
	    				viewDisplay.getDataSource() != getViewDisplay().getDataSource()) {
	    		    
	    		    // The subscription list is created on first use so the contains check below
	    		    // does not fail on null.
	    		    if (getViewDisplay().getDataSourceSubscriptionList() == null) {
	    		        getViewDisplay().setDataSourceSubscriptionList(new ArrayList());
	    		    }
	    		    
	    		    // Not yet subscribed: a new link is made, and both the dimension list and the
	    		    // subscription name are recorded.
	    		    if (!getViewDisplay().getDataSourceSubscriptionList().contains(viewDisplay.getDataSourceName())) {
	    			    
	    		        HYAGenericAppDialog dialog = HYADialogFactory.MakeDatasourceLinkDialog(
	    		            SwingUtilities.windowForComponent(this),
                            getViewDisplay(), viewDisplay);
		
	    		        dialog.show();
			    
	    		        if (dialog.wasSuccessful()) {
	    			        // The dimension table is created here only, on the first successful
	    			        // link.
	    			        if (getViewDisplay().getDatasourceLinkDimensions() == null) {
	    			            getViewDisplay().setDatasourceLinkDimensions(new Hashtable());
	    			        }
	    			        
	    			        ArrayList dimList = new ArrayList();
	    			        HYADatasourceLinkTableModel model = (HYADatasourceLinkTableModel) ((JTable) dialog.getContentPanel().getContent()).getModel();
	    			        // Each row of model.data holds a Boolean flag in column 0 and a value
	    			        // in column 1; rows {true, A} and {false, B} give the list [A].
	    			        for (int j = 0; j < model.data.length; j++) {
	    			            if (((Boolean) model.data[j][0]).booleanValue() == true) {
		    			            dimList.add(model.data[j][1]);
	    			            }
	    			        }				
	    				
	    			        getViewDisplay().getDatasourceLinkDimensions().put(viewDisplay.getDataSourceName(), dimList);
	    			        getViewDisplay().getDataSourceSubscriptionList().add(viewDisplay.getDataSourceName());
	    			    }
	    		        // The loop stops after the first display under the click, whether or not
	    		        // the dialog succeeded.
	    		        break;
	    		    } else {
	    		        // Already subscribed: the dialog edits the existing link, and only the
	    		        // stored dimension list is replaced.
	    		        HYAGenericAppDialog dialog = HYADialogFactory.MakeDatasourceLinkDialog(
	        	            SwingUtilities.windowForComponent(this),
                            getViewDisplay(), viewDisplay);
		
	    		        dialog.show();
			    
	    		        if (dialog.wasSuccessful()) {
	    			        ArrayList dimList = new ArrayList();
	    			        HYADatasourceLinkTableModel model = (HYADatasourceLinkTableModel) ((JTable) dialog.getContentPanel().getContent()).getModel();
	    			        for (int j = 0; j < model.data.length; j++) {
	    			            if (((Boolean) model.data[j][0]).booleanValue() == true) {
		    			            dimList.add(model.data[j][1]);
	    			            }
	    			        }				
	    				
	    			        getViewDisplay().getDatasourceLinkDimensions().put(viewDisplay.getDataSourceName(), dimList);
	    			    }
	    		        break;
	    		    }
	    		}
			}
		} else if (getMode() == REMOVE_DATASOURCE_LINKS && 
		        (evt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
		    for (int i = 0; i < guiReport.getViewDisplays().size(); i++) {    		    
			    Point onScreen = (Point) evt.getPoint().clone();                
			    SwingUtilities.convertPointToScreen(onScreen, (Component) evt.getSource());
			                    
			    HYAViewDisplay viewDisplay = (HYAViewDisplay) guiReport.getViewDisplays().get(i);
				SwingUtilities.convertPointFromScreen(onScreen, viewDisplay);
	            if (viewDisplay.contains(onScreen) && viewDisplay != getViewDisplay() && 
	    				viewDisplay.getDataSource() != getViewDisplay().getDataSource()) {
	    		    if (getViewDisplay().getDataSourceSubscriptionList() == null) {
	    		        getViewDisplay().setDataSourceSubscriptionList(new ArrayList());
	    		    }

	    		    // Removing the name is skipped when it was never subscribed.
	    		    if (getViewDisplay().getDataSourceSubscriptionList().contains(viewDisplay.getDataSourceName())) {
	    		        getViewDisplay().getDataSourceSubscriptionList().remove(viewDisplay.getDataSourceName());
	    		    }

	    		    // The dimension table may not exist if no link was ever confirmed.
	    		    if (getViewDisplay().getDatasourceLinkDimensions() != null) {
	    		        getViewDisplay().getDatasourceLinkDimensions().remove(viewDisplay.getDataSourceName());
	    		    }
	    		    
	    		    break;
	    		}
	        }
		}
	    
	    // This runs after any left click, whether or not a link changed, and ends the feedback
	    // mode.
	    if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {	    
		    // The design panel is detached from its current parent before it is added to this
		    // panel's grandparent at BorderLayout.CENTER, where it replaces this panel's parent.
		    Container designer = getViewDisplay().getDesignPanel(getViewDisplay().getGUIReport());
		    designer.getParent().remove(designer);
		    	    
			Container designParent = getParent().getParent();
			designParent.remove(getParent());
			designParent.add(designer, BorderLayout.CENTER);
			// Invalidating and then validating makes the container lay out again after the swap.
			designParent.invalidate();
			designParent.repaint();
			designParent.validate();			    
			designParent.repaint();
	    }
	}

	public void mouseReleased(MouseEvent evt) {
	}

	/**
	 * Draws a black outline at p, then eight rectangles in colour c, each inset one pixel more; at
	 * i = -8 the rectangle starts at p + 8 and is 16 pixels narrower and shorter.
	 */
	public void drawFeedbackBox(Graphics g, Color c, Point p, HYAViewDisplay viewDisplay) {
		g.setColor(Color.black);
		g.drawRect((int) p.getX(), (int) p.getY(),
			(int) viewDisplay.getWidth(), (int) viewDisplay.getHeight());
		g.setColor(c);
		for (int i = -1; i >= -8; i--) {
			g.drawRect(
				(int) (p.getX() - i),
				(int) (p.getY() - i),
				(int) (viewDisplay.getWidth() + i * 2),
				(int) (viewDisplay.getHeight() + i * 2));
		}		
	}	

	public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        for (int i = 0; i < guiReport.getViewDisplays().size(); i++) {
        
		    HYAViewDisplay viewDisplay = (HYAViewDisplay) guiReport.getViewDisplays().get(i);		    
		    Point p;
	
			// The screen location is turned into this panel's coordinates so the frames sit over
			// the displays beneath it.
			p = (Point) viewDisplay.getLocationOnScreen().clone();
			SwingUtilities.convertPointFromScreen(p, this);		
	
			// Red marks the owning display or one sharing its data source, black one already
			// subscribed, and green one that can still be linked.
			if (viewDisplay != getViewDisplay() && 
				viewDisplay.getDataSource() != getViewDisplay().getDataSource()) {				    
			    				
			    if (getViewDisplay().getDataSourceSubscriptionList() != null && 
			            getViewDisplay().getDataSourceSubscriptionList().contains(viewDisplay.getDataSourceName())) {
				    drawFeedbackBox(g, Color.black, p, viewDisplay);
			    } else {
				    drawFeedbackBox(g, Color.green, p, viewDisplay);
			    }
			} else {
				drawFeedbackBox(g, Color.red, p, viewDisplay);
			}
        }
	}
	
	public void setMode(int newMode) {
	    mode = newMode;
	}
	
	public int getMode() {
	    return mode;
	}
}
