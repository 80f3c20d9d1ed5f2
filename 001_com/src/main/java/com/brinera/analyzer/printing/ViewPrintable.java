/*
 * Adapts a view display to the ReportPrinter printing flow. It supplies page switching, the
 * current page, the page layout, header and footer text, and a title page that summarises the
 * report settings held by the session. Print and preview both follow the same steps on spreadsheet
 * screens. When params.f() holds, they call a(true) on the table's OlapCellRenderer, then delegate
 * to the superclass, then call a(false). formatText stores resolved filter tokens in filterCache,
 * and the cache persists for the life of the object. setPage moves the display to a page and fires
 * data events, and for chart screens it does this on the event dispatch thread.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.gui.FormEditorFrame;
import com.brinera.analyzer.gui.MemberLabels;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewScreen;
import com.brinera.analyzer.gui.table.OlapCellRenderer;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.FilterValue;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PropertySet;
import com.brinera.analyzer.olap.common.OlapRestrictionList;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightItem;
import com.brinera.analyzer.usersession_base.Connection2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ViewPrintable extends ReportPrinter {

	/**
	 * The constructor fills viewDisplay, report, screen and session from the same display and
	 * never reassigns them.
	 */
	HYApViewDisplay viewDisplay;
	FormEditorFrame report;
	HYApViewScreen screen;
	ReportDataSource session;
	/**
	 * Resolves "<<filter...>>" tokens and also post-processes the assembled header and footer text
	 * in formatText.
	 */
	protected HYAmMultiLineLabel label = new HYAmMultiLineLabel();
	/**
	 * Maps each full token text, markers included, to its resolved string. This class never clears
	 * it, so a token keeps its first resolved value for as long as this object lives.
	 */
	protected HashMap filterCache = new HashMap();
	
	public ViewPrintable(HYApViewDisplay vd) {
		viewDisplay = vd;
		screen = vd.getScreen();
		report = vd.a();
		session = vd.s();
		// Requires the report to be an HYApGUIReport whose GUI manager is an HYAmGUIReport.
		// Otherwise construction fails with a ClassCastException.
		label.a((HYAmGUIReport)(((HYApGUIReport)report).getGUIManager()));
	}
	
	public boolean printWithDialog(PrintParams params, boolean showProgress) {
		OlapCellRenderer oldRenderer = null;
		// The renderer switch applies only to spreadsheet screens and only when params.f() is
		// true. Other screens print unchanged.
		if (screen instanceof HYApSpreadSheetScreen && params.f()) {
			JTable table = ((HYApSpreadSheetScreen)screen).ar();
			// Looks up the table's default renderer for the class named in the string. That class
			// is loaded on first use and cached in the static cellValueClass field.
			TableCellRenderer renderer = table.getDefaultRenderer(cellValueClass == null ? (cellValueClass = classForName("com.brinera.analyzer.olap.common.l")) : cellValueClass);
			if (renderer instanceof OlapCellRenderer) {
				oldRenderer = (OlapCellRenderer)renderer;
				oldRenderer.a(true);
			}
		}
		boolean printed = super.printWithDialog(params, showProgress);
		if (oldRenderer != null)
			oldRenderer.a(false);
		return printed;
	}
	
	public PageImageSet previewImages(PrintParams params) throws IOException, FileNotFoundException {
		OlapCellRenderer oldRenderer = null;
		if (screen instanceof HYApSpreadSheetScreen && params.f()) {
			JTable table = ((HYApSpreadSheetScreen)screen).ar();
			TableCellRenderer renderer = table.getDefaultRenderer(cellValueClass == null ? (cellValueClass = classForName("com.brinera.analyzer.olap.common.l")) : cellValueClass);
			if (renderer instanceof OlapCellRenderer) {
				oldRenderer = (OlapCellRenderer)renderer;
				oldRenderer.a(true);
			}
		}
		// The finally block calls a(false) even if building the preview images throws.
		try {
			return super.previewImages(params);
		} finally {
			if (oldRenderer != null)
				oldRenderer.a(false);
		}
	}
	
	protected String formatText(int pageNumber, String format) {
		int pos = 0;
		String result = "";
		
		// replace pageNumber token
		for (pos = format.indexOf("<<pn>>"); pos >= 0; pos = format.indexOf("<<pn>>")) {
			StringBuffer tmp = new StringBuffer(format);
			tmp.replace(pos, pos + 6, Integer.toString(pageNumber));
			format = tmp.toString();
		}
		
		// now replace filter tokens, this looks a bit wierd, but its basically this:
		// replace whatever is between token markers <<filter and >> with value of calling label.c on it
		pos = 0;
		// Copies plain text and replaced tokens into result. For "A<<filterX>>B", the first pass
		// finds the start at 1 and ">>" at 10. It appends "A", takes the key at indexes 1 to 12,
		// and sets pos to 12. The second pass finds no marker and appends "B".
		while (pos < format.length()) {
			int beginMarker = format.indexOf("<<filter", pos);
			int endMarker = format.indexOf(">>", beginMarker);
			if (beginMarker != -1 && endMarker != -1) {
				result += format.substring(pos, beginMarker);
				// Advances past ">>" so the key and the next scan position both include the
				// closing marker.
				endMarker += 2;
				String key = format.substring(beginMarker, endMarker);
				
				// get from cache if possible, otherwise fetch from label
				String value = (String)filterCache.get(key);
				if (value == null) {
					value = label.c(key);
					// A null from the label is stored as an empty string, so the token disappears
					// from the output and the label is not asked again for that key.
					if (value == null)
						value = "";
					filterCache.put(key, value);
				}
				
				result += value;
				pos = endMarker;
			} else { 
				result += format.substring(pos, format.length());
				pos = format.length();
			}
		}
		
		// The assembled string goes through label.c once more, after all filter tokens have been
		// substituted.
		return label.c(result);
	}
	

	protected void setPage(int page) {
		// Non-chart screens, and any call already on the event dispatch thread, update the page
		// directly on the current thread.
		if (SwingUtilities.isEventDispatchThread() || !(screen instanceof HYApChartScreen)) {
			viewDisplay.d().c(page);
			screen.S().fireDataChanged();
			screen.S().fireDataLoaded();
		} else {
			// chart screens are updated on the event dispatch thread
			try {
				// A final copy is needed so the anonymous Runnable can read the page.
				final int p = page;
				// invokeAndWait blocks until the chart has switched pages, so printing continues
				// only after the new page's data events have fired.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						viewDisplay.d().c(p);
						screen.S().fireDataChanged();
						screen.S().fireDataLoaded();
					}
				});
			} catch (Exception e) {
				// An interrupt or a failure inside the Runnable is only printed. The caller goes
				// on with whatever page the screen still shows.
				e.printStackTrace();
			}
		}
	}

	protected int currentPage() {
		int page = 0;
		// Reports page 0 unless viewDisplay.d().n() is true. Only then does it ask the screen for
		// its page.
		if (viewDisplay.d().n()) {
			page = screen.aq();
		}
		return page;
	}
	
	// Prints a summary page describing the report settings
	protected void printTitlePage(Graphics graphics, PageFormat pageFormat) {
	    // The transform is saved before translating to the imageable origin. The finally block
	    // restores it, so later drawing on this Graphics is not shifted.
	    Graphics2D g2d = (Graphics2D)graphics;
	    AffineTransform oldTransform = g2d.getTransform();
	    try {
	      g2d.translate(pageFormat.getImageableX(),
	                    pageFormat.getImageableY());

	      // The pane is never shown. It only lays out the summary text at the size of the
	      // imageable area, and tp.print paints it at the end.
	      JTextPane tp = new JTextPane();
	      tp.setSize(new Dimension(
	        (int)pageFormat.getImageableWidth(),
	        (int)pageFormat.getImageableHeight()));
		  DefaultStyledDocument doc = null;
	      SimpleAttributeSet as;

	      SimpleAttributeSet tas = new SimpleAttributeSet();
	      StyleConstants.setFontFamily(tas, "Serif");
	      StyleConstants.setFontSize(tas,14);
	      StyleConstants.setBold(tas,true);      
	      as = new SimpleAttributeSet();
	      StyleConstants.setAlignment(as, StyleConstants.ALIGN_CENTER);
	      SimpleAttributeSet csas = new SimpleAttributeSet();
	      StyleConstants.setFontFamily(csas, "Serif");
	      StyleConstants.setFontSize(csas,14);
	      // as is the "Centered" paragraph attr set, tas the title and csas the date attr set

	      SimpleAttributeSet sas = new SimpleAttributeSet();
	      StyleConstants.setFontFamily(sas, "Serif");
	      StyleConstants.setFontSize(sas,14);
	      StyleConstants.setBold(sas,true);      
	      // sas is the "emphasis" attribute set

	      SimpleAttributeSet sasa = new SimpleAttributeSet();
	      StyleConstants.setAlignment(sasa, StyleConstants.ALIGN_LEFT);
	      StyleConstants.setSpaceAbove(sasa,3);
	      StyleConstants.setSpaceBelow(sasa,3);
	      // sasa is the "emphasis" paragraph attr set

	      SimpleAttributeSet ras = new SimpleAttributeSet();
	      StyleConstants.setFontFamily(ras, "Serif");
	      StyleConstants.setFontSize(ras,12);      

	      SimpleAttributeSet ias = new SimpleAttributeSet();
	      StyleConstants.setFirstLineIndent(ias, 10);  
	      StyleConstants.setLeftIndent(ias, 10);  
	      StyleConstants.setRightIndent(ias, 10);  
	      
		  // JTextPane's default document is a DefaultStyledDocument, which allows the
		  // paragraph-attribute calls below.
		  doc = (DefaultStyledDocument)tp.getDocument();
	      String repName = report.s().i().m();
		  // Setting paragraph attributes at the document end, with replace true, styles the
		  // paragraph about to be inserted. Section headings use sasa and their bodies use ias.
		  doc.setParagraphAttributes(doc.getLength(), 1, as, true);
	      doc.insertString(doc.getLength(), repName + "\n", tas);

	      String dateString = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date());
	      doc.insertString(doc.getLength(), dateString + "\n", csas);

		  doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
	      doc.insertString(doc.getLength(), messages.getString("sum_page_DescriptionTitle") + "\n", sas);

	      Connection2 rcd = report.s().i();
	      // The description paragraph appears only when the text is not blank. The heading above
	      // it is always printed.
	      if (rcd.j().trim().length() > 0) {
			  doc.setParagraphAttributes(doc.getLength(), 1, ias, true);
	          doc.insertString(doc.getLength(), (rcd.j()) + "\n", ras);
	      }  
	      
		  doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
	      doc.insertString(doc.getLength(), messages.getString("sum_page_DBConnectionTitle") + "\n", sas);

	      // Use the session obj
	      doc.setParagraphAttributes(doc.getLength(), 1, ias, true);
	      doc.insertString(doc.getLength(), session.s().j() + "\n", ras);
	

	      
	      doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
	      doc.insertString(doc.getLength(), messages.getString("sum_page_TrafficLightsTitle") + "\n", sas);
	      
	      SimpleAttributeSet tras = new SimpleAttributeSet(ras);
		  doc.setParagraphAttributes(doc.getLength(), 1, ias, true);
		  // Traffic light definitions are read from the session under a string key. A null list
		  // leaves the section with only its heading.
		  List v = (List)session.o().b("DTOTrafficLightDefinition");
		  if (v != null) {
	          for(int i=0; i<v.size(); i++){
	             HYADTOTrafficLight hytld = (HYADTOTrafficLight)v.get(i);
		         // Print this light on one line

                 doc.insertString(doc.getLength(), hytld.v() + " - ", ras);
		  
		         if (hytld != null){
		            // Each light prints on one line. Each item's threshold appears before its
		            // swatch (skipped for the first item), and the next item's threshold appears
		            // after it. Take items with f values 0, 50 and 80, e values 1 and 2 on the
		            // second and third, and n() true. The line reads "name -  [swatch] < 50%, 50%
		            // <= [swatch] <= 80%, 80% < [swatch]" and then a newline.
		            LinkedList totItems = hytld.s();
		            int arraySize = totItems.size();
		            TrafficLightItem currentItem;

		            for(int x=0; x<arraySize; x++){
		           	   currentItem = (TrafficLightItem)totItems.get(x);
	   	               // The item's i() string is parsed as a decimal integer and passed to
	   	               // Color(int). A value that does not parse throws, which aborts the whole
	   	               // title page through the outer catch.
	   	               Color tlcolor = new Color(Integer.parseInt(currentItem.i()));
	                   StyleConstants.setBackground(tras, tlcolor);

		           	   if (x > 0) {
		           	       String txt = String.valueOf(currentItem.f());
		           	       
		           	       if (hytld.n())
		           	       	txt += "%";
		           	   	
		           	       // An e() of 2 prints the lower bound as strict ("<"). Any other value
		           	       // prints "<=".
		           	       if (currentItem.e() == 2)
		           	           doc.insertString(doc.getLength(), txt + " < ", ras);
		           	       else
		           	           doc.insertString(doc.getLength(), txt + " <= ", ras);
		           	   }
		           	   
		           	   // Two spaces drawn with tras, a copy of ras carrying this item's background
		           	   // colour, form the colour swatch.
		           	   doc.insertString(doc.getLength(), "  ", tras);
		           	   
		           	   if (x < (arraySize - 1)){
		           	      TrafficLightItem nItem = (TrafficLightItem)totItems.get(x+1);
		           	      String nextPortion;
		           	      // After the swatch the bound symbols are reversed: an e() of 2 on the
		           	      // next item prints "<=", and any other value prints "<".
		           	      if (nItem.e() == 2) {
		           	      	nextPortion = " <= ";
		           	      } else {
		           	      	nextPortion = " < ";
		           	      }
		           	      nextPortion += String.valueOf(nItem.f());

	           	       	  if (hytld.n())
		           	       	nextPortion += "%";
		           	      
		           	      nextPortion += ", ";
		           	      doc.insertString(doc.getLength(), nextPortion, ras);
		           	      
		           	   }else{

				           doc.insertString(doc.getLength(), "\n", ras);
		           	   	
                   	   }
		            }
		         }
      	      }	      
		  }
	 
	      doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
	      doc.insertString(doc.getLength(), messages.getString("sum_page_ShowHideTitle") + "\n", sas);

		  List shd = (List)session.o().b("DTOShowHideDefinition");
		  if (shd != null){
	          for(int i=0; i<shd.size(); i++){
	      	     HYADTOShowHide hysd = (HYADTOShowHide)shd.get(i);
	       		 // Each show/hide definition prints on its own line through its toString.
	       		 doc.insertString(doc.getLength(), hysd.toString() + "\n", ras);
	          }	      
		  }
		  
	      doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
	      doc.insertString(doc.getLength(), messages.getString("sum_page_SortingTitle") + "\n", sas);

		  doc.setParagraphAttributes(doc.getLength(), 1, ias, true);

		  // Each sort definition contributes the text from e() on its own line. A null list prints
		  // nothing under the heading.
		  List sts = (List)session.o().b("DTOSortDefinition");	      
		  if (sts != null){
	          for(int i=0; i<sts.size(); i++){
	      	     HYADTOSort hysd = (HYADTOSort)sts.get(i);	     
	       	     doc.insertString(doc.getLength(), hysd.e() + "\n", ras);
	          }	      
		  }
		  
	      doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
	      doc.insertString(doc.getLength(), messages.getString("sum_page_FiltersTitle") + "\n", sas);

	      List sels;
	      // The session's D() flag decides whether the selections come from the view display or
	      // from the session. Both are asked with the same argument, 4.
	      if (session.D()) {
	      	sels = viewDisplay.d().d(4);
	      } else {
	      	sels = session.a(4);
	      }
	      
	      String fstr = "";

	      for(int i=0; i<sels.size(); i++){
	         DimensionSelection dselection = (DimensionSelection)sels.get(i);
    	     String dname = dselection.e();
	         dselection.g();
	         // A selection with a nonzero y() lists its members and then its ranges. Otherwise
	         // only the dimension name is listed. Every entry is joined with ", ".
	         if (dselection.y().intValue() != 0) {
	            List mels = dselection.g();
	            for(int y=0; y<mels.size(); y++){
	               Member mel = (Member)mels.get(y);
	               // Members whose p() is 10 are formatted through MemberLabels.formatSelection,
	               // with j() and g() as arguments. This local label hides the label field inside
	               // this block.
	               if (mel.p().intValue() == 10) {
	               	   String label = mel.g();
	               	   Object[] args = new Object[] { mel.j(), label };
	               	   label = MemberLabels.formatSelection(mel, args);
	               	   if (fstr.length() > 0) {
	               	   	fstr += ", ";
	               	   }
	               	   fstr += label;
	               } else {
		               if (fstr.length() > 0) {
		               	fstr += ", ";
		               }
		               fstr += MemberLabels.getLabel(mel);
		            }
	            }
	            
	            // Load Ranges if there are any...

                List ragfilters = dselection.h();
                
   	            // Range filters follow the members, each rendered through c().
   	            for(int b=0; b<ragfilters.size(); b++){
                  if (fstr.length() > 0) {
                     fstr += ", ";
                  }    	      
                  // range
                  FilterValue brf = (FilterValue)ragfilters.get(b);
                  fstr += brf.c();
   	            }      
	            
	         } else {
               if (fstr.length() > 0)
               {
                  fstr += ", ";
               }  
               fstr += dname;	        	          	 
	         }
		  }

		  // The filter paragraph is added only when at least one entry was collected.
		  if (fstr.length() > 0)
		  {	      
		      doc.setParagraphAttributes(doc.getLength(), 1, ias, true);
	          doc.insertString(doc.getLength(), fstr + "\n", ras);	    
		  }  

          doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
          doc.insertString(doc.getLength(), messages.getString("sum_page_RestrictDataTitle") + "\n", sas);
	      
          String restricter = "";
          
	      // OLAP CODE ///////////////
	      String formlocali = "";
	      PropertySet olapState = session.getOLAPState();
	      // The restriction formula is stored as XML in the OLAP state. A missing or blank value
	      // leaves the restriction section empty.
	      formlocali = (String)olapState.a("RestrictFormula", (String) null);
	      if (formlocali != null && formlocali.trim().length() > 0) {
				OlapRestrictionList orst = new OlapRestrictionList();					
				orst.objectFromXML(formlocali);
				Vector ers = orst.h();
				// The parsed restriction entries are joined with no separator between them.
				for(int x=0; x<ers.size(); x++) {
					restricter += ers.get(x);
				}  		
	      }		
	      	      
	      if (restricter.length() > 0)
	      {	      
		      doc.setParagraphAttributes(doc.getLength(), 1, ias, true);
	          doc.insertString(doc.getLength(), restricter + "\n", ras);	    
	      }  
      
          
          doc.setParagraphAttributes(doc.getLength(), 1, sasa, true);
          doc.insertString(doc.getLength(), messages.getString("sum_page_RetrieveTopBottomTitle") + "\n", sas);

          String stuff = "";

          Boolean sortDescendingB = null;
          String sortDescending = (String)olapState.a("SortDescending", (String) null);
          if (sortDescending != null)
        	  sortDescendingB = Boolean.valueOf(sortDescending);
          
          // Both counts default to "-1", so top/bottom text is built only when a count is
          // positive. For example, TopRowCount 10, BotRowCount absent, no tuple and SortDescending
          // "true" give the ShowTop text for "10", then the Sorted text for "Descending", each
          // followed by ": ".
          int ttop = olapState.b("TopRowCount", "-1");
          int tbot = olapState.b("BotRowCount", "-1");    
          String tupl = (String)olapState.a("TopBotTuple", "");
          
          if (ttop > 0 || tbot > 0) {
	          Object[] args = new Object[0];
	          if (tupl != null && tupl.trim().length() > 0) {
	          	TupleHeaders th = new TupleHeaders();
	          	// The "applied to" prefix is added only when the tuple XML parses successfully.
	          	if (th.objectFromXML(tupl)) {
	          		args = new Object[] { th.toString() };
	          		stuff += MessageFormat.format(messages.getString("sum_page_AppliedTo"), args) + ": ";
	          	}
	          }
	          
	          if (ttop > 0 ) {
	              args = new Object [] { new Integer(ttop).toString() };
	              stuff += MessageFormat.format(messages.getString("sum_page_ShowTop"), args) + ": " ;
	          }
	          
	          if (tbot > 0){
	          	if (ttop > 0) {
	          		stuff += ", ";
	          	}
                args = new Object [] { new  Integer(tbot).toString() };
	            stuff += MessageFormat.format(messages.getString("sum_page_ShowBottom"), args) + ": " ;
	          }
	          if (sortDescendingB != null)
	          {
	          	  // The sort direction is passed as a literal English word, not taken from the
	          	  // messages bundle.
	          	  args = new Object [] { sortDescendingB.booleanValue() ? "Descending" : "Ascending" };
	              stuff += MessageFormat.format(messages.getString("sum_page_Sorted"), args) + ": " ;
	          } 
          }
	      
	      	      
	      if (stuff.length() > 0){	      
		      doc.setParagraphAttributes(doc.getLength(), 1, ias, true);
              doc.insertString(doc.getLength(), stuff + "\n", ras);	    
	      }  	      

	      // Paints the laid-out text into the translated graphics. This is the only step that
	      // draws anything.
	      tp.print(g2d);
	    }	catch(Exception e){
	      e.printStackTrace();
	    } finally {
	      g2d.setTransform(oldTransform);
	    }
	}
	
	protected PageLayout getLayout() {
		// The layout comes entirely from the screen.
		return screen.ao();
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
	 * such as the renderer lookup need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
		}	
    }    
	/**
	 * Shared by all instances and filled on first lookup. Concurrent first calls may each call
	 * classForName, but each stores the same Class.
	 */
	static Class cellValueClass;
}
