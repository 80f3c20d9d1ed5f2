/*
 * Renders a report as HTML. getHTML takes the render object: a CellGrid is drawn by a GridTag and
 * returned at once, while a report is laid out at the page size and its component tree is walked.
 * renderChildren visits each container's children and wraps each one in an absolutely positioned
 * div at its bounds, recursing into plain containers and image panels. renderComponent then picks
 * a render method by type, producing views, subscription controls, alias pickers, service
 * dispatcher buttons, labels, text areas, images and iframes. Most markup goes into one shared
 * StringBuffer, but after view displays, images and image panels that buffer is written to the
 * page output and emptied. Interactive controls post back through a doAction script call with a
 * query string that names the control and the chosen item.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.MemberSelection;
import com.brinera.analyzer.gui.managers.HYAmAliasController;
import com.brinera.analyzer.gui.managers.HYAmFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmHTMLContainer;
import com.brinera.analyzer.gui.managers.HYAmImage;
import com.brinera.analyzer.gui.managers.HYAmImagePanel;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmJTextArea;
import com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.util.StringUtil;
import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.htmlclient.ColorHelper;
import com.brinera.analyzer.olap.common.MemberComparator;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlEncoder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the state and helpers it inherits from HYAHTMLCustomTag: the render context, the page and
 * HTML contexts, the server, and jsFunction, imageUrl, buildUrl and getResourceString.
 */
public class ReportTag extends HYAHTMLCustomTag{
    
	public String getHTML() {
        
		trace("ReportTag ...");
		
		// Empties the render context's registered objects, so this render starts from an empty
		// set.
		getRenderContext().getRegisteredObjects().clear();
        
        StringBuffer sb = new StringBuffer();
        
        // Get the report
		HYAmGUIReport report = null;
		
		Object obj = getRenderObject();
		
		if (obj instanceof HYAmGUIReport) {
			report = (HYAmGUIReport) obj;
		} else if (obj instanceof CellGrid) {
			GridTag gt = new GridTag(this);
			sb.append("<span id=\"cdo\">");
			gt.getHTML((CellGrid)obj, sb);
			sb.append("</span>");
			// Releases the grid tag once its markup is in the buffer.
			gt.release();
			gt = null;
			
			return sb.toString();
		}
		
		// Any other render object type, or null, yields an empty string.
		if (report == null) {
			return "";
		}
		
		IHYAComponent[] cbs = report.getMPComponents();
		
		// singleView holds when the report has exactly one view display. renderViewDisplay reads
		// it to decide whether the current view gets a visible frame.
		getRenderContext().singleView = report.getViewDisplays().size() == 1;
		
		// The && chain reaches cbs[0] only when singleView holds and the top-level array has
		// exactly one element. It then requires that element to be a view display.
		getRenderContext().singleViewReport = getRenderContext().singleView && cbs.length == 1 && (cbs[0] instanceof IHYAViewDisplay);
		
		// gridOnlyReport narrows this to a view of type 1, the type that renderViewDisplay draws
		// with a GridTag.
		getRenderContext().gridOnlyReport = getRenderContext().singleViewReport && ((IHYAViewDisplay)cbs[0]).getViewType() == 1;
		
		// The page size from the render context becomes the report's size.
		final int width  = getRenderContext().pageWidth;
		final int height = getRenderContext().pageHeight;
		
		// update bounds if necessary
		if (report.getBounds() == null
			|| report.getBounds().width != width
			|| report.getBounds().height != height)
		{
			
			// Layout runs again only when bounds are missing or the size differs. For example, a
			// report last laid out at 800x600 and shown on a 1024x768 page gets bounds
			// (0,0,1024,768) and is laid out again. With an equal size, the previous layout is
			// reused.
			report.setBounds(0, 0, width, height);
			report.layoutContainer();
			
		}
		
		// absoluteLayout chooses absolute or relative positioning for the outer scrolling box.
		// Both forms have the page's width and height and overflow:auto.
		if (getRenderContext().absoluteLayout) {
			sb.append("<div style=\"position:absolute;width:"+ width+";height:"+ height +";overflow:auto;\">");
		} else {
			sb.append("<div style=\"position:relative;width:"+ width+";height:"+ height +";overflow:auto;\">");	
		}
		
		// This call may flush the shared buffer to the page several times. The returned string
		// then holds only the markup appended after the last flush, ending with the closing div
		// below.
		renderChildren(report,sb);
		
		sb.append("</div>");
		
		trace("ReportTag done");
        
        // endRender runs only on the report path; the CellGrid return above never reaches it.
        endRender();
		
		return sb.toString();
	}
	
	/**
	 * Each child with bounds gets an absolute div at its x/y offset inside the parent. The child's
	 * own markup comes from renderComponent, and containers are recursed into. Components with no
	 * bounds, or matching none of the branches, produce nothing.
	 */
	private void renderChildren(HYAmJComponent cont, StringBuffer sb) {
		
		IHYAComponent[] comps = cont.getMPComponents();
		
		// Children are visited from the last array entry to the first. Later entries therefore
		// come earlier in the HTML, and an earlier entry's element is placed after them.
		for (int i = comps.length - 1; i >= 0 ; i--) {
		    
		    IHYAComponent comp = comps[i];
		    
		    // Skipping null bounds also protects renderComponent and the wrappers here, which all
		    // read getBounds() without a check.
		    if (comp.getBounds() == null) {
		    	continue;
		    }
		    
		    // Views get a position-only wrapper; renderViewDisplay sizes its own inner boxes.
		    if (comp instanceof HYAmViewDisplay || comp instanceof HYAmSQLViewDisplay) {
		    	sb.append("<div style=\"position:absolute;left:"+
		    			  comp.getBounds().x+";top:"+
		    			  comp.getBounds().y+";\">");
		    	renderComponent(comp,sb);
		    	sb.append("</div>");
		    
		    }else if (   comp instanceof HYAmFDSubscriptionController
		    		  || comp instanceof HYAmMultiLevelComboBoxSubscription
		    		  || comp instanceof HYAmSQLSubscriptionController) {
		    	sb.append("<div style=\"position:absolute;left:"+
		    			  comp.getBounds().x+";top:"+
		    			  comp.getBounds().y+";\">");
		    	renderComponent(comp,sb);
		    	sb.append("</div>");
		    
		    }else if (   (comp instanceof HYAmMultiLineLabel)
			  		  || (comp instanceof HYAmJTextArea)
			  		  || (comp instanceof HYAmImage)
			  		  || (comp instanceof HYAmAliasController)
			  		  || (comp instanceof HYAmHTMLContainer)) {
		    	sb.append("<div style=\"position:absolute;left:"+
		    			  comp.getBounds().x+";top:"+
		    			  comp.getBounds().y+";\">");
		    	renderComponent(comp,sb);
		    	sb.append("</div>");
		    
		    }else if   (comp instanceof HYAmFDServiceDispatcher){
		    	sb.append("<div style=\"position:absolute;left:"+
		    			  comp.getBounds().x+";top:"+
		    			  comp.getBounds().y+";width:"+
		    			  comp.getBounds().width+";height:"+
		    			  comp.getBounds().height+";overflow:hidden;\">");
		    	renderComponent(comp, sb);
		    	sb.append("</div>");
		    
		    } else if (comp instanceof HYAmImagePanel) {
		        sb.append("<div style=\"position:absolute;left:"+
		                  comp.getBounds().x+";top:"+
		                  comp.getBounds().y+";\">");
		        renderComponent(comp, sb);
		        sb.append("</div>");
		        
		        if (((HYAmJComponent)comp).getMPComponents().length != 0) {
		            sb.append("<div style=\"position:absolute;left:"+
		                      comp.getBounds().x+";top:"+
		                      comp.getBounds().y+";width:"+
		                      comp.getBounds().width+";height:"+
		                      comp.getBounds().height+";overflow:hidden;\">");
		            renderChildren((HYAmJComponent)comp, sb);
		            sb.append("</div>");
		        }
		        
		    } else if  (comp instanceof HYAmJComponent) {
		    	sb.append("<div style=\"position:absolute;left:"+
		    			  comp.getBounds().x+";top:"+
		    			  comp.getBounds().y+";width:"+
		    			  comp.getBounds().width+";height:"+
		    			  comp.getBounds().height+";overflow:hidden;\">");
		    	renderChildren((HYAmJComponent)comp, sb);
		    	sb.append("</div>");
		    }
		}		
	}
	
	/**
	 * A component with width or height below 1 renders nothing. Any exception is recorded as a
	 * render-context error with its message, so one failing component does not stop the rest of
	 * the report.
	 */
	private void renderComponent(IHYAComponent comp, StringBuffer sb) {
		
		if (comp.getBounds().width < 1 || comp.getBounds().height < 1) {
			return;
		}
	
		try{
			
	        if (comp instanceof HYAmViewDisplay) {
	            renderViewDisplay((HYAmViewDisplay)comp, sb);
	        }else if (comp instanceof HYAmSQLViewDisplay) {
	            renderSQLViewDisplay((HYAmSQLViewDisplay)comp, sb);
	        }else if (comp instanceof HYAmFDSubscriptionController) {
		    	sb.append(renderSubscriptionController((HYAmFDSubscriptionController)(comp)));
		    }else if (comp instanceof HYAmMultiLevelComboBoxSubscription) {
		    	sb.append(renderMultiLevelSubscription((HYAmMultiLevelComboBoxSubscription)(comp)));
		    }else if (comp instanceof HYAmSQLSubscriptionController) {
		    	sb.append(renderSQLSubscription((HYAmSQLSubscriptionController)(comp)));
		    }else if (comp instanceof HYAmFDServiceDispatcher) {
		    	sb.append(renderServiceDispatcher((HYAmFDServiceDispatcher)(comp)));
		    }else if (comp instanceof HYAmMultiLineLabel) {
		    	sb.append(renderLabel((HYAmMultiLineLabel)(comp)));
		    }else if (comp instanceof HYAmJTextArea) {
		    	sb.append(renderTextArea((HYAmJTextArea)(comp)));
		    }else if (comp instanceof HYAmImage) {
		    	sb.append(renderImage((HYAmImage)(comp)));
		    }else if (comp instanceof HYAmImagePanel) {
		        sb.append(renderImagePanel((HYAmImagePanel)(comp)));
		    }else if (comp instanceof HYAmAliasController) {
		    	sb.append(renderAliasController((HYAmAliasController)(comp)));
		    }else if (comp instanceof HYAmHTMLContainer) {
		    	sb.append(renderHTMLContainer((HYAmHTMLContainer)(comp)));
		    }
		    
		    // write the buffered output to the page and flush it immediately
			if ((comp instanceof HYAmViewDisplay) ||
				(comp instanceof HYAmImage) ||
                (comp instanceof HYAmImagePanel)){
				pageContext.getOut().write(sb.toString());
				pageContext.getOut().flush();
				sb.setLength(0);
			}
		
		}catch (Exception e) {
			getRenderContext().addError(e.getMessage());
		}		
	}
	
	/**
	 * Draws a view: an optional background image for grid views, a scrolling or plain box, then
	 * the markup of the tag for the view type (1 grid, 2 chart, 3 pinboard). When the page is
	 * editable, the current view sits in a table cell with id cdo, and every other view gets a
	 * select link overlaid at its top-left.
	 */
	private void renderViewDisplay(HYAmViewDisplay viewDisplay, StringBuffer sb) {
		
	    // Under absolute layout, this relative wrapper gives the absolute children below their
	    // origin at the view's corner.
	    if (getRenderContext().absoluteLayout) {
            sb.append("<div style=\"position:relative;left:0;top:0;\">");
        }
    
	    if (viewDisplay.getViewType() == 1)
	    {
	    	// The background image is sized to the view's bounds and placed under the grid content
	    	// that follows.
	    	IHYAImage bkgndImage = viewDisplay.getProperties().getBackgroundImage();
	    	
	    	if (bkgndImage != null && bkgndImage.getSource() != null) {
	    		sb.append("<div style=\"position:absolute;left:0;top:0;\">");
	    		sb.append(HYAHTMLImage.imageToHtml(getImageContext(), getRenderContext(), bkgndImage,
	    				                           viewDisplay.getBounds().width,
								                   viewDisplay.getBounds().height));
	    		sb.append("</div>");
	    	}
	    }
	    
	    
	    
	    // Grid views get a scrolling container of the view's size unless scrolling is turned off.
	    if (viewDisplay.getViewType() == 1 && !getRenderContext().noGridScroll) {

	    	// With scrolling on, a grid view scrolls inside a box of its own size. For example, a
	    	// 400x300 view shows a 400x300 box with overflow:auto.
	    	final int width1  = viewDisplay.getBounds().width;
	    	final int height1 = viewDisplay.getBounds().height;

	    	sb.append("<div style=\"position:absolute;left:0;top:0;width:"+
	    			  width1+";height:"+
	    			  height1+";overflow:auto;\">");

	    } else {
	    	sb.append("<div style=\"position:absolute;left:0;top:0;\">");
	    }

	    HYAHTMLCustomTag tag = null;

	    switch (viewDisplay.getViewType()) {
	    	case 1:
	    		tag = new GridTag(this);
	    		break;
	    	case 2:
	    		tag = new ChartTag(this);
	    		break;
	    	case 3:
	            tag = new PinboardTag(this);
	            break;
	        default:
	        	return;

	    }

	    // Other views, and every view when read-only, are drawn without the table frame.
	    if (viewDisplay != getCurrentView() || super.htmlContext.readOnly) {
	    	tag.getHTML(viewDisplay, sb);
	    
	    } else {
	    	
	    	// The first test always holds in this branch, so the border is 1 exactly when the
	    	// report has more than one view. With two views, the current one gets a one-pixel
	    	// yellow frame; with a single view there is no frame.
	    	final String border = (viewDisplay == getCurrentView() && !getRenderContext().singleView) ? "1" : "0";

	    	// The cell id cdo matches the span id used for a CellGrid render object in getHTML.
	    	sb.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=\"" + border +
	    			"\" BORDERCOLOR=\"Yellow\"><TR><TD ID=\"" +
	    			"cdo" +
	    			"\">");

	    	tag.getHTML(viewDisplay, sb);

	    	sb.append("</TD></TR></TABLE>");
	    }

	    // The tag is released only after its markup has been appended.
	    tag.release();
	    tag = null;


	    sb.append("</div>");
	    
	    // Non-current views get a link that focuses them, unless the page is read-only.
	    if (viewDisplay != getCurrentView() && !super.htmlContext.readOnly) {
	    	sb.append("<div style=\"position:absolute;left:0;top:0;\">");
	    	sb.append(buildViewSelectLink(viewDisplay.getName()));
	    	sb.append("</div>");
	    }
	    
	    if (getRenderContext().absoluteLayout) {
            sb.append("</div>");
        }
	    
	}
	
	/**
	 * Follows renderViewDisplay for SQL views, where type 0 is drawn by a GridTag. There is no
	 * current-view frame and no select link.
	 */
	private void renderSQLViewDisplay(HYAmSQLViewDisplay sqlViewDisplay, StringBuffer sb) {
        
        if (getRenderContext().absoluteLayout) {
            sb.append("<div style=\"position:relative;left:0;top:0;\">");
        }
        
        if (sqlViewDisplay.getViewType() == 0) {
            IHYAImage bkgndImage = sqlViewDisplay.getProperties().getBackgroundImage();
            
            if (bkgndImage != null && bkgndImage.getSource() != null) {
                sb.append("<div style=\"position:absolute;left:0;top:0;\">");
                sb.append(HYAHTMLImage.imageToHtml(getImageContext(), getRenderContext(), bkgndImage,
                        sqlViewDisplay.getBounds().width,
                        sqlViewDisplay.getBounds().height));
                sb.append("</div>");
            }
        }
        
        if (sqlViewDisplay.getViewType() == 0 && !getRenderContext().noGridScroll) {
                
            final int width1  = sqlViewDisplay.getBounds().width;
            final int height1 = sqlViewDisplay.getBounds().height;
            
            sb.append("<div style=\"position:absolute;left:0;top:0;width:"+
                       width1+";height:"+
                       height1+";overflow:auto;\">");
        
        } else {
            sb.append("<div style=\"position:absolute;left:0;top:0;\">");
        }
        
        HYAHTMLCustomTag tag = null;
        
        switch (sqlViewDisplay.getViewType()) {
            case 0:
                tag = new GridTag(this);
                break;
            // Other types close the box opened above and, under absolute layout, the relative
            // wrapper too, so the div nesting stays balanced.
            default:
                sb.append("</div>");
                if (getRenderContext().absoluteLayout) {
                    sb.append("</div>");
                }
                return;
        }
        
        tag.getHTML(sqlViewDisplay, sb);
        
        tag.release();
        tag = null;
        
        sb.append("</div>");
        
        if (getRenderContext().absoluteLayout) {
            sb.append("</div>");
        }
        
    }
	
	/**
	 * Builds the control for its GUI type, compared ignoring case: one button, radio buttons, a
	 * select, or checkboxes, one entry per broken-down member selection. SLIDER, TABGROUP and any
	 * other type give an empty buffer. So does a controller whose selection list is still empty
	 * after it has been generated.
	 */
	private StringBuffer renderSubscriptionController(HYAmFDSubscriptionController sc) {
		
		StringBuffer sb = new StringBuffer();
		
		// An unnamed controller is named after its hash code. The name then serves as both the
		// HTML name and the SCNAME sent back.
		if (sc.getName() == null || sc.getName().length() == 0) {
			sc.setName(sc.hashCode()+"");
		}
		
		// get member selections
		List mbrSels = sc.getBrokenDownMemberSelections();
		
		// Selections are generated lazily, only when the list is empty, and then fetched again.
		if (mbrSels.isEmpty()) {
			sc.generateBrokenDownMemberSelections();
			mbrSels = sc.getBrokenDownMemberSelections();
		}
		
		if (mbrSels.isEmpty()) {
			return sb;
		}
		
		MemberSelection sel;
		String memberName;
		boolean selected;
		
		if (sc.getGUIType().equalsIgnoreCase("BUTTON")) {
		
			StringBuffer fontbuf = HYAHTMLFont.toAttributes(sc.getFont(), sc.getForeground());
			
			// The list is fetched again from the controller. Since the empty case returned above,
			// this normally holds.
			if (sc.getBrokenDownMemberSelections().size() > 0) {
				
				// The button label is the first member's name unless a non-empty button name
				// overrides it. With type BUTTON, name Region and member East, the query is
				// &SCTYPE=BUTTON&SCNAME=Region&SCITEM=East, since URL encoding leaves plain
				// letters unchanged.
				memberName = ((MemberSelection)mbrSels.get(0)).getMemberName();
				
				if (sc.getButtonName() != null && !sc.getButtonName().equalsIgnoreCase("")) {
					memberName = sc.getButtonName();
				}
				
				String qs = ("&SCTYPE=" + UrlEncoder.encode(sc.getGUIType()));
				qs = qs + ("&SCNAME=" + UrlEncoder.encode(sc.getName()));
				qs = qs + ("&SCITEM=" + UrlEncoder.encode(memberName));
				
				sb.append("<input " + fontbuf + " style=\"width:"+sc.getBounds().width+";height:"+sc.getBounds().height+";\" type=\"button\" value=\"" + escapeHtml(memberName) + "\" name=\"" + sc.getName() + "\" onClick=\"" +
					jsFunction("doAction") + "('" + "SetSubscriptionController" + "','" +
					qs +
					"')\">");
			
			}
		
		} else if (sc.getGUIType().equalsIgnoreCase("RADIO")) {
			
			StringBuffer fontbuf = HYAHTMLFont.toAttributes(sc.getFont(), sc.getForeground());
			
			sb.append("<font " + fontbuf + ">");
			
			// Only the entry at getSelectedIndex is checked. An index outside 0..size-1, such as
			// -1, leaves every radio unchecked.
			int index = sc.getSelectedIndex();
			
			for (int i = 0; i < mbrSels.size(); i++) {
				
				sel = (MemberSelection)mbrSels.get(i);
				
				memberName = sel.getMemberName();
				
				String qs = ("&SCTYPE=" + UrlEncoder.encode(sc.getGUIType()));
				qs = qs + ("&SCNAME=" + UrlEncoder.encode(sc.getName()));
				qs = qs + ("&SCITEM=" + UrlEncoder.encode(memberName));

				String checked = i == index ? "checked" : "";
				
				sb.append( "<input " + checked + " type=\"radio\" value=\"" + escapeHtml(memberName) + "\" name=\"" + sc.getName() + "\" onClick=\"" +
				  jsFunction("doAction") + "('" + "SetSubscriptionController" + "','" +
				  qs +
				  "')\">");
				
				sb.append(escapeHtml(memberName) + "<br>");
								
			}
			
			sb.append("</font>");
		
		} else if (sc.getGUIType().equalsIgnoreCase("COMBOBOX")) {
			
			StringBuffer fontbuf = HYAHTMLFont.toAttributes(sc.getFont(), sc.getForeground());
			
			int index = sc.getSelectedIndex();
			
			String qs = ("&SCTYPE=" + UrlEncoder.encode(sc.getGUIType()));
			qs = qs + ("&SCNAME=" + UrlEncoder.encode(sc.getName()));
			qs = qs + ("&SCITEM=");
			
			// onMousedown sets selectedIndex to -1, so picking the option already shown still
			// changes the selection and fires onChange. The chosen option's value, already
			// URL-encoded in its value attribute, is appended after SCITEM=.
			sb.append("<select " + fontbuf + " name=\"" + sc.getName() + "\" onMousedown=\"this.selectedIndex=-1\" onChange=\"" +
			  jsFunction("doAction") + "('" + "SetSubscriptionController" + "','" +
			  qs + "'+this.item(this.selectedIndex).value)\">");
			
			for (int i = 0; i < mbrSels.size(); i++) {
				
				sel = (MemberSelection)mbrSels.get(i);
				
				memberName = sel.getMemberName();
		
				String selectedString = "";
				
				if (i == index) {
					selectedString = "selected";
				}
				
				sb.append("<option " + selectedString + " value=\"" + UrlEncoder.encode(memberName) + "\" name=\"" + sc.getName() + "\">");
				sb.append(escapeHtml(memberName) + "<br>");
					
			}
			
			sb.append("</select>");
			
		} else if (sc.getGUIType().equalsIgnoreCase("CHECKBOX")) {
						
			StringBuffer fontbuf = HYAHTMLFont.toAttributes(sc.getFont(), sc.getForeground());
			
			sb.append("<font " + fontbuf + ">");
						
			for (int i = 0; i < mbrSels.size(); i++) {
			
				sel = (MemberSelection)mbrSels.get(i);
			
				memberName = sel.getMemberName();
					
				// A box is checked when getSelectedIndices contains its position as an Integer.
				// The query ends in SCSELECTED=, and the script adds this.checked, so ticking a
				// box sends SCSELECTED=true.
				selected = sc.getSelectedIndices().contains(new Integer(i));
					
				String checked = selected ? "checked" : "";
			
				String qs = ("&SCTYPE=" + UrlEncoder.encode(sc.getGUIType()));
				qs = qs + ("&SCNAME=" + UrlEncoder.encode(sc.getName()));
				qs = qs + ("&SCITEM=" + UrlEncoder.encode(memberName));
				qs = qs + ("&SCSELECTED=");
			
				sb.append("<input " + checked + " type=\"checkbox\" value=\"" + escapeHtml(memberName) + "\" name=\"" + sc.getName() + "\" onClick=\"" +
					jsFunction("doAction") + "('" + "SetSubscriptionController" + "','" +
					qs + "'+this.checked" +
					")\">");
			
				sb.append(escapeHtml(memberName) + "<br>");
												
			}
			
			sb.append("</font>");
		
		} else if (sc.getGUIType().equalsIgnoreCase("SLIDER")) {
		
		} else if (sc.getGUIType().equalsIgnoreCase("TABGROUP")) {
			
		}
						
		return sb;
		
	}
	
	/**
	 * Builds one select per level, each listing that level's members with the one matching the
	 * level's selected member marked. selMbr[i] is read for every level, so getSelectedMembers
	 * must return at least getLevelCount entries. Each select sends SCTYPE=MULTILEVEL with its
	 * level in SCSELECTED; for example, a change at level 2 posts &SCSELECTED=2&SCITEM= followed
	 * by the option value.
	 */
	private StringBuffer renderMultiLevelSubscription(HYAmMultiLevelComboBoxSubscription sc) {
		
		if (sc.getName() == null || sc.getName().length() == 0) {
			sc.setName(sc.hashCode()+"");
		}
		
		StringBuffer fontbuf = HYAHTMLFont.toAttributes(sc.getFont(), sc.getForeground());
		
		// get the levels
		int levels = sc.getLevelCount();
		
		// get the selected members
		Member[] selMbr = sc.getSelectedMembers();
		
		StringBuffer[] sbs = new StringBuffer[levels];
		
		for (int i = 0; i < levels; i++) {
			
			StringBuffer sb = new StringBuffer();
			
			String qs = ("&SCTYPE=MULTILEVEL");
			qs = qs + ("&SCNAME=" + UrlEncoder.encode(sc.getName()));
			qs = qs + ("&SCSELECTED=" + String.valueOf(i));
			qs = qs + ("&SCITEM=");
			
			sb.append("<select " + fontbuf + " name=\"" + sc.getName() + "\" onMousedown=\"this.selectedIndex=-1\" onChange=\"" +
			  jsFunction("doAction") + "('" + "SetSubscriptionController" + "','" +
			  qs + "'+this.item(this.selectedIndex).value)\">");
			
			// get the options
			List options = sc.getLevelMembers(i);
			
			for (int j = 0; j < options.size(); j++) {
					
				Member member = (Member)options.get(j);
				
				String memberName = member.getMemberName();
				
				String selectedString = "";
				
				if (MemberComparator.isSameMember(member, selMbr[i])) {
					selectedString = "selected";
				}
				
				sb.append("<option " + selectedString + " value=\"" + UrlEncoder.encode(memberName) + "\" name=\"" + sc.getName() + "\">");
				sb.append(escapeHtml(memberName) + "<br>");
					
			}
			
			sb.append("</select>");
			
			sbs[i] = sb;
				
		}
		
		StringBuffer section = new StringBuffer();
		
		// With layout 1 the selects are stacked with <br>; otherwise they sit side by side.
		boolean isVertical = sc.getLayout() == 1;
		
		for (int i = 0; i < sbs.length; i++) {
			section.append(sbs[i]);
			if (isVertical) {
				section.append("<br>");
			}	
		}
		
		return section;
		
	}
	
	/**
	 * Only the COMBOBOX control type produces markup; other types, and a null or empty item array,
	 * give an empty buffer. SCTYPE is fixed to SQLCOMBOBOX, which separates these postbacks from
	 * member-based comboboxes. Unlike those, this select has no onMousedown reset, so choosing the
	 * item already shown fires no onChange.
	 */
	private StringBuffer renderSQLSubscription(HYAmSQLSubscriptionController sc) {
		
        StringBuffer sb = new StringBuffer();
        
        if (sc.getName() == null || sc.getName().length() == 0) {
            sc.setName(sc.hashCode()+"");
        }
        
        String[] items = sc.getItems();
        
        if (items == null || items.length == 0) {
            return sb;
        }
        
        String item;
        String selected;
        String selectedItem;
        
        if (sc.getControlType().equalsIgnoreCase("COMBOBOX")) {
            
            StringBuffer fontbuf = HYAHTMLFont.toAttributes(sc.getFont(), sc.getForeground());
            
            selectedItem = sc.getSelectedItem();
            
            String qs = ("&SCTYPE=" + UrlEncoder.encode("SQLCOMBOBOX"));
            qs = qs + ("&SCNAME=" + UrlEncoder.encode(sc.getName()));
            qs = qs + ("&SCITEM=");
            
            sb.append("<select " + fontbuf + " name=\"" + sc.getName() + "\" onChange=\"" +
              jsFunction("doAction") + "('" + "SetSubscriptionController" + "','" +
              qs + "'+this.item(this.selectedIndex).value)\">");
            
            for (int i = 0; i < items.length; i++) {
                
                item = items[i];
        
                selected = "";
                
                // The match ignores case, so each item equal to the selected one apart from case
                // gets the selected attribute.
                if (selectedItem != null && selectedItem.equalsIgnoreCase(items[i])) {
                    selected = "selected";
                }
                
                sb.append("<option " + selected + " value=\"" + UrlEncoder.encode(item) + "\" name=\"" + sc.getName() + "\">");
                sb.append(escapeHtml(item) + "<br>");
                    
            }
            
            sb.append("</select>");
            
        }
        
        return sb;
        
    }
	
	/**
	 * Gathers alias table names from the cube of each data source named by the controller into one
	 * list, in first-seen order without duplicates, and renders them as a select that posts
	 * SetAliasController with ACNAME and ACITEM. If collecting throws, the error is logged and the
	 * names gathered so far are still used. With none, the buffer stays empty.
	 */
	private StringBuffer renderAliasController(HYAmAliasController ac) {
		
		StringBuffer sb = new StringBuffer();
		
		if (ac.getName() == null || ac.getName().length() == 0) {
			ac.setName(ac.hashCode()+"");
		}
		
		List items = new ArrayList();
		
		try {
	        for (int i = 0; i < ac.getDataSourceNames().size(); i++) {
	            
	            List ams = getAliasSource().getAliasTables(null, ac.getDataSources().getDataSource((String)ac.getDataSourceNames().get(i)).getCube());
	            
	            for (int j = 0; j < ams.size(); j++) {
	                // contains() drops names already added from an earlier data source.
	                if (!items.contains(ams.get(j))) {
	                    items.add(ams.get(j));
	                }    
	            }
	            
	        }
        } catch (Exception e) {
            HYAUtil.logError(e.getMessage());
        }
		
		if (items.size() <= 0) {
		    return sb;
		}
		
		String item;
		String selected;
		
		StringBuffer fontbuf = HYAHTMLFont.toAttributes(ac.getFont(), ac.getForeground());
			
		String selectedItem = ac.getSelectedAlias();
		
		String qs = ("&ACNAME=" + UrlEncoder.encode(ac.getName()));
		qs = qs + ("&ACITEM=");
		
		sb.append("<select " + fontbuf + " name=\"" + ac.getName() + "\" onChange=\"" +
		  jsFunction("doAction") + "('" + "SetAliasController" + "','" +
		  qs + "'+this.item(this.selectedIndex).value)\">");
		
		for (int i = 0; i < items.size(); i++) {
			
			// Each entry is cast to String, so getAliasTables must yield strings.
			item = (String)items.get(i);
			
			selected = "";
			
			if (selectedItem != null && selectedItem.equalsIgnoreCase(item)) {
				selected = "selected";
			}
			
			sb.append("<option " + selected + " value=\"" + UrlEncoder.encode(item) + "\" name=\"" + ac.getName() + "\">");
			sb.append(escapeHtml(item) + "<br>");
				
		}
		
		sb.append("</select>");
		
		return sb;
		
	}
	
	/**
	 * Draws a dispatcher as a table holding its image and text in the order set by isImageFirst.
	 * Unless the page is read-only, a transparent spacer-image link of the inner size is laid over
	 * it to catch the click. The link depends on the action: unsupported actions show an alert,
	 * doDimBrowser browses the target view's dimension, doPrevTab or doNextTab with no such report
	 * posts a no-report message, and all others post SetServiceDispatcher with SDNAME.
	 */
	private StringBuffer renderServiceDispatcher(HYAmFDServiceDispatcher sd) {
		
		StringBuffer sb = new StringBuffer();
		
		String action = sd.getAction();
		
		// these actions are not available in the HTML client
		boolean isNotSupportedSD = !(
			!action.equalsIgnoreCase("doCloseReport") &&
			!action.equalsIgnoreCase("doCubeNavigator") &&
			!action.equalsIgnoreCase("doEditDataSpecificDataSource") &&
			!action.equalsIgnoreCase("doExecuteCommand") &&
			!action.equalsIgnoreCase("doLogOut") &&
			!action.equalsIgnoreCase("doOpen") &&
			!action.equalsIgnoreCase("doPrint") &&
			!action.equalsIgnoreCase("doPrintCurrentView") &&
			!action.equalsIgnoreCase("doSendToExcel") &&
			!action.equalsIgnoreCase("doSendToClipboard") &&
			!action.equalsIgnoreCase("doToggleMenu") &&
			!action.equalsIgnoreCase("doToggleToolbar") &&
			!action.equalsIgnoreCase("doToggleStatusBar") &&
			!action.equalsIgnoreCase("doToggleSubToolbar") &&
			!action.equalsIgnoreCase("doUserSettings"));
		
		if (sd.getName() == null || sd.getName().length() == 0) {
			sd.setName(sd.hashCode()+"");
		}
		
		final int width  = sd.getBounds().width;
		final int height = sd.getBounds().height;
		
		// With the image first, the image cell aligns right and the text cell left, drawing both
		// toward the middle. The reverse holds when the text comes first.
		String textAlign = sd.isImageFirst() ? "left" : "right";
		String imgAlign = sd.isImageFirst() ? "right" : "left";
		
		// An image counts only if it exists and its source is neither null nor the literal string
		// "null". Without one, the text is centred.
		boolean hasImg =
			(sd.getImage() != null) &&
			(sd.getImage().getSource() != null) &&
			(!sd.getImage().getSource().equals("null"));
		
		if (!hasImg) {
			textAlign = "center";
		}
		
		String buttonName = sd.getButtonText();
		
		boolean hasText = (buttonName != null) && (buttonName.length() > 0);
		
		// Without text, the image is centred instead.
		if (!hasText) {
			imgAlign = "center";
		}
		
		String backgrInfo = "";
		if (sd.isOpaque()) {
			backgrInfo = "bgcolor="+ColorHelper.toHtml(sd.getBackground());
		}

		// The text colour falls back to the foreground colour when none is set.
		Color fg = null;
		if (sd.getTextColor() != null) {
			fg = sd.getTextColor();
		} else {
			fg = sd.getForeground();
		}

		StringBuffer fontbuf = HYAHTMLFont.toAttributes(sd.getTextFont(), fg);
		
		StringBuffer simg = new StringBuffer();
		
		if (hasImg) {
			simg.append("<td align=" + imgAlign + ">");
			simg.append("<table cellpadding=0 cellspacing=0 border=0><tr><td>");
			simg.append(HYAHTMLImage.imageToHtml(getImageContext(), getRenderContext(), sd.getImage(), width, height));
			simg.append("</td></tr></table>");
			
			simg.append("</td>");
		}
		
		StringBuffer stext = new StringBuffer();
		
		if (hasText) {
			stext.append("<td valign=top align=" + textAlign + ">");
			stext.append("<table cellpadding=0 cellspacing=0 border=0 height="+ height+"><tr><td " + fontbuf + ">");
			stext.append(escapeHtml(buttonName));
			stext.append("</td></tr></table>");
			stext.append("</td>");
		}
		
		sb.append("<table cellpadding=0 cellspacing=0 border=0 "+ backgrInfo +" width="+width+" height="+height+"><tr>");
		
		if (sd.isImageFirst()) {
			sb.append(simg);
			sb.append(stext);
		} else {
			sb.append(stext);
			sb.append(simg);
		}
		
		sb.append("</tr></table>");
		
		if (super.htmlContext.readOnly) {
			return sb;
		}
		
		String qs = "&SDNAME=" + UrlEncoder.encode(sd.getName());
		String borderSB = HYAHTMLBorder.toStyle(sd.getBorder()).toString();
		int borderThick = HYAHTMLBorder.getThickness(sd.getBorder());
		
		// The tooltip is server:database when the data source info and both of its parts are
		// present; otherwise it is the button text.
		String tooltip;
		if (sd.getDataSourceInfo() == null ||
		    sd.getDataSourceInfo().getServer() == null ||
		    sd.getDataSourceInfo().getDatabase() == null) {
		    tooltip = sd.getButtonText();
		} else {
		    tooltip = sd.getDataSourceInfo().getServer() + ":" + sd.getDataSourceInfo().getDatabase();
		}
		
		// The overlay is shrunk by the border on each side so that box and border fit the clipping
		// wrapper. For example, 120x40 with a 2-pixel border gives a 116x36 overlay.
		final int ww  = width  - (borderThick*2);
		final int hh = height - (borderThick*2);
		
		sb.append("<div style=\"position:absolute;left:0;top:0;width:"+ ww +";height:"+hh+";"+borderSB+"\">");
		
		if (isNotSupportedSD) {
			sb.append( "<a href=\"\" onClick=\"alert('" +
				escapeJs(getResourceString("tag_SD_NOT_SUPPORTED")) +
				"'); return false;\">");
		} else if (action.equalsIgnoreCase("doDimBrowser")) {
			String viewName = null;
			List views = getReport().getViewDisplays();
			HYAmViewDisplay view;
			for (int i = 0; i < views.size(); i++) {
				view = (HYAmViewDisplay)views.get(i);
				// The target view is found by comparing view ids. Every view display in the report
				// is cast to HYAmViewDisplay.
				if (view.getViewId().equals(sd.getTargetViewId())) {
					viewName = view.getName();
					break;
				}
			}
			if (viewName != null) {
				// The view name sits inside a script string that is itself inside an HTML
				// attribute, so it is escaped for script first and then for HTML.
				sb.append( "<a href=\"\" onClick=\"return " +
					jsFunction("dimBrowse") + "('" +
					escapeHtml(escapeJs(viewName)) + "','" + UrlEncoder.escape(sd.getDimensionName()) +
					"')\">");
			} else {
				String msg = ResourceManager.getResource(ResourceManager.MESSAGES).getString("ErrorDimBrowser");
				sb.append( "<a href=\"\" onClick=\"alert('" +
					escapeJs(msg) +
					"'); return false;\">");
			}
				
		} else if (action.equalsIgnoreCase("doPrevTab") &&
			super.htmlServer.getPreviousReport() == null) {
			
			sb.append("<a href=\"\" onClick=\"return " +
				jsFunction("doAction") + "('" + "noprevrepmsg" + 
				"');\">");	
		} else if (action.equalsIgnoreCase("doNextTab") &&
			super.htmlServer.getNextReport() == null) {
			
			sb.append("<a href=\"\" onClick=\"return " +
				jsFunction("doAction") + "('" + "nonextrepmsg" + 
				"');\">");	
		} else {
			sb.append( "<a href=\"\" " +
				"onClick=\"return " +
				jsFunction("doAction") + "('" + "SetServiceDispatcher" + "','" +
			    qs +
			    "')\">");
		}
		
		// The spacer image fills the overlay, so the whole button area is clickable and shows the
		// tooltip as its alt text.
		sb.append("" +
			"<img border=0 width="+ww+" height="+hh+" src=\"" +
			imageUrl("spacer.gif") + 
			"\" alt=\""+ escapeHtml(tooltip) +"\">");
    
		sb.append("</a>");
		sb.append("</div>");
		
		return sb;
		
	}
	
	/**
	 * Emits the label text in the label's font and colour.
	 */
	private StringBuffer renderLabel(HYAmMultiLineLabel label) {
		
		StringBuffer sb = new StringBuffer();
		
		StringBuffer fontbuf = HYAHTMLFont.toAttributes(label.getFont(), label.getForeground());
		
		sb.append("<font " + fontbuf + ">");
		
		// Escaping runs before newlines become <br>; in the reverse order, the inserted tags would
		// themselves be escaped into visible text.
		sb.append(StringUtil.replace(escapeHtml(label.getText()), "\n", "<br>"));
			
		sb.append("</font>");
		
		return sb;
		
	}
	
	/**
	 * The text area is sized to its bounds in the component's font. In read-only mode it is
	 * readonly and has no handler. Otherwise every change posts SetTextArea with TANAME and the
	 * text, which the browser encodes with encodeURIComponent.
	 */
	private StringBuffer renderTextArea(HYAmJTextArea textArea) {
		
		StringBuffer sb = new StringBuffer();
			
		StringBuffer sizepart = new StringBuffer("style=\"width:"+ textArea.getBounds().width+";height:"+textArea.getBounds().height+";\" ");
		
		StringBuffer fontbuf = HYAHTMLFont.toAttributes(textArea.getFont(), textArea.getForeground());
		
		if (super.htmlContext.readOnly) {
		
			sb.append("<textarea readonly " + sizepart + fontbuf + ">");
			sb.append(escapeHtml(textArea.getText()));
			sb.append("</textarea>");
		
		} else {
		
			// Unnamed text areas are named after their hash code, so the TANAME they post back can
			// identify them.
			if (textArea.getName() == null || textArea.getName().length() == 0) {
				textArea.setName(textArea.hashCode()+"");
			}
			
			sb.append("<textarea onChange=\""
				+ jsFunction("doAction") + "('"
				+ "SetTextArea" + "','&"
				+ "TANAME" + "="
				+ textArea.getName() + "&" + "TATEXT" + "='+encodeURIComponent(this.value)"
				+ ")\" " + sizepart + fontbuf + ">");
				
			sb.append(escapeHtml(textArea.getText()));
			
			sb.append("</textarea>");
		
		}
		
		return sb;
		
	}
	
	/**
	 * The image is scaled to the component's bounds.
	 */
	private StringBuffer renderImage(HYAmImage image) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(HYAHTMLImage.imageToHtml(getImageContext(), getRenderContext(), image, image.getBounds().width, image.getBounds().height));
		
		return sb;
		
	}
    
    /**
     * The panel's image is drawn inside a clipping div of the panel's size. A background colour is
     * added only when the panel is opaque and has a background, and the border style comes from
     * its border.
     */
    private StringBuffer renderImagePanel(HYAmImagePanel imgPane) {
        
        StringBuffer sb = new StringBuffer();
        
        String backg = "";
        
        if (imgPane.getBackground() != null &&
            imgPane.isOpaque()) {
            backg = "background:"+ColorHelper.toHtml(imgPane.getBackground())+";";
        }
        
        String border = HYAHTMLBorder.toStyle(imgPane.getBorder()).toString();
        
        sb.append("<div style=\"width:"+ imgPane.getBounds().width+";height:"+imgPane.getBounds().height+";"+backg+border+"overflow:hidden;\">");
        sb.append(HYAHTMLImage.imageToHtml(getImageContext(), getRenderContext(), imgPane.getImage(),
                                           imgPane.getBounds().width,
                                           imgPane.getBounds().height));
        sb.append("</div>");
        
        return sb;
        
    }
	
	/**
	 * The container's URL is loaded in an iframe of the container's size, with the URL
	 * HTML-escaped inside src.
	 */
	private StringBuffer renderHTMLContainer(HYAmHTMLContainer htmlCont) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("<iframe src=\"" + escapeHtml(htmlCont.getUrl()) + "\"");
		sb.append(" width="+ htmlCont.getBounds().width);
		sb.append(" height="+ htmlCont.getBounds().height);
		sb.append(" marginwidth=0 marginheight=0 hspace=0 vspace=0 frameborder=1></iframe>");
		
		return sb;
		
	}
	
	
	/**
	 * Replaces the five characters & < > " ' with entities in a single pass, so an & produced by
	 * one replacement is never escaped again. For example, a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;. Null is returned as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Builds a link whose URL carries ACTION=FocusDisplayObject and the view name. It shows the
	 * view-select button image with localized alt text.
	 */
	private String buildViewSelectLink(String vName) {
		HtmlParams hp = new HtmlParams();
		hp.put("ACTION", "FocusDisplayObject");
		hp.put("VIEW", vName);		
		String qs = buildUrl(hp);
		StringBuffer sb = new StringBuffer();
		sb.append("<A HREF=\""+ qs + "\">");
		sb.append("<IMG BORDER=0 SRC=\"" + imageUrl("btn_view_select.gif") + "\" ALT=\"" + 
			getResourceString("tag_SET_CURRENT_VIEW") + "\">");
		sb.append("</A>");
		return sb.toString();
		
	}
	
}
