/*
 * Converts report layouts between a tag-and-attribute text form and trees of GUI manager objects.
 * Reading runs in stages: getNode splits the text into HYAReportNode elements under a synthetic
 * root, createModelFromNode creates one manager per component element and copies its attributes
 * onto it, and createGUIFromModel gives each manager a peer and nests the peers the same way as
 * the managers. getXMLFromObject walks a manager tree the other way, naming each element after the
 * manager's interface plus a suffix from a static counter, and nesting data objects as child
 * elements. The name-mapping helpers link written interface names to manager classes, and manager
 * classes to peer classes.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.managers.HYAmContainer;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.IHYAAliasController;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.gui.managers.IHYAHTMLContainer;
import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAJComponent;
import com.brinera.analyzer.gui.managers.IHYAJSplitPane;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.HYASQLGridFormat;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/**
 * Keeps no instance fields. The only state is the static count that numbers elements during a
 * write, and every instance shares it.
 */
public class HYAReportArchiver implements IHYABeanArchiver {

	public HYAReportArchiver() {
		
	}

	/**
	 * Parse the XML fragment in data and add the resulting nodes as children of node.
	 */
	public HYAReportNode getNode(HYAReportNode node, String data) {
		// Null is returned when data begins with a closing tag. That is how a recursive pass over
		// the remaining text stops at the end of the enclosing element.
		HYAReportNode childNode = null;
		data = data.trim();

		// Any exception from the index arithmetic or the substrings ends parsing of this text
		// quietly. Nodes already added stay in the tree.
		try {
			// A closing tag here means the enclosing element has no more children. The child pass
			// receives everything after the parent's start tag, so it reaches the parent's own end
			// tag once the last child has been consumed.
			if (data.indexOf("</") == 0) {
				return childNode;
			}
			// left, right and rightSlash mark the bounds of the first start tag. For <A X="1"/>,
			// right starts at the '>' and rightSlash is one less.
			int left = data.indexOf("<");
			int right = data.indexOf(">");
			int rightSlash = data.indexOf("/>");
			boolean isComplex = true;
			// A '/>' before the first '>' means the element closes itself. Its attribute text then
			// ends at the slash, and it has no children to parse.
			if ((rightSlash != -1) && (rightSlash < right)) {
				right = rightSlash;
				isComplex = false;
			}
			// Skips any spaces between '<' and the element name.
			int count = left + 1;
			while (true) {
				if (data.substring(count, count + 1).equalsIgnoreCase(" ")) {
					count++;
				} else {
					break;
				}
			}
			String propertyName = null;
			// The name ends at the first space. When that space lies past the end of this tag, it
			// ends at right instead, so <T_3> with a later space gives the name T_3.
			int space = data.indexOf(" ", count);
			if (space != -1 && space > right) {
				space = right;
			}
			String componentType = data.substring(count, space);
			// The node is linked both ways: it is added to the parent's children and given the
			// parent in its parent field.
			childNode = new HYAReportNode(componentType);
			node.addChild(childNode);
			childNode.parent = node ;

			// Attribute parsing has its own catch. A malformed attribute list keeps the properties
			// read so far and does not stop the siblings and children below from being parsed.
			try {
				// propertyName *should* be name of property, propertyValue
				// should
				// be a value

				String propertyString = data.substring(space + 1, right);

				// Returning the quote delimiters as tokens lets the loop tell an empty value from
				// a present one. For NAME="a" TEXT="" the tokens are NAME=, quote, a, quote,
				// TEXT=, quote, quote.
				StringTokenizer tokens = new StringTokenizer(propertyString,
						"\"", true);

				while (tokens.hasMoreTokens()) {
					// Trims the name token and drops its trailing '=', so NAME= becomes NAME.
					propertyName = tokens.nextToken().trim();
					propertyName = propertyName.substring(0,
							propertyName.length() - 1);

					//here we have "
					tokens.nextToken();

					//here we have " ... "
					String propertyValue = tokens.nextToken().trim();

					// A lone quote token means the value was empty, and that quote is also the
					// closing one, so no further token is consumed. Values are trimmed, so spaces
					// around a value are not kept.
					if (propertyValue.equalsIgnoreCase("\"")) {
						childNode.addProperty(propertyName, "");
					} else {
						childNode.addProperty(propertyName, propertyValue);
						//here we have "
						tokens.nextToken();
					}
				}
			} catch (Exception e) {
				// something went wrong here
			}
			// A self-closing element has no children. Parsing goes on with the text after '/>' as
			// its siblings under the same parent.
			if (isComplex == false) {
				getNode(node, data.substring(right + 2));
				return childNode;
			}
			// Element names carry a numeric suffix, for example a name ending IHYAViewDisplay_4.
			// This lets endTag pick out this element's own end tag in text written by this class.
			String endTag = "</" + componentType + ">";

			String beginTag = "<" + componentType;
			// actualIndex starts just past the name in this element's start tag.
			int actualIndex = data.indexOf(beginTag, 0) + beginTag.length();
			int testIndex1 = 0;
			int testIndex2 = 0;
			// Skips nested elements that begin with the same text: whenever another beginTag comes
			// before the next endTag, the search jumps past that endTag. If the first test fails,
			// testIndex2 keeps its last value, which is 0 when the loop never ran, and the indexOf
			// below finds the end tag from there.
			while (((testIndex1 = data.indexOf(beginTag, actualIndex)) != -1)
					&& (testIndex1 < (testIndex2 = data.indexOf(endTag,
							actualIndex)))) {
				actualIndex = testIndex2 + endTag.length();
			}
			// Siblings are parsed first. The text after this element's end tag goes under the same
			// parent, so those nodes are appended after this one and the parent's list keeps
			// document order.
			getNode(node, data.substring(data.indexOf(endTag, testIndex2)
					+ endTag.length()));
			// Children are parsed next. The text after the start tag's '>' goes under the new
			// node, and that pass, with its sibling passes, stops at this element's end tag.
			getNode(childNode, data.substring(data.indexOf(">") + 1));
		} catch (Exception e) {
		}
		return childNode;

	}

	/**
	 * 
	 * Print the contents of the node for debugging purposes.
	 * 
	 */
	public void printTree(HYAReportNode node, int level) {
		// Indents one tab per level. Properties get one tab more than their node's name.
		for (int i=0; i<level; i++) {
			System.out.print("\t");
		}
		System.out.println("name = " + node.name);
		if (node.properties != null) {
			// Properties print in the order keys() yields them, which need not be the order they
			// had in the text.
			for (Enumeration e = node.properties.keys(); e.hasMoreElements();) {
				for (int i=0; i<level+1; i++) {
					System.out.print("\t");
				}
				String propertyName = (String) e.nextElement();
				System.out.println("property name = " + propertyName
						+ " --> property value = "
						+ node.properties.get(propertyName));
			}
		}
		if (node.children != null) {
			// Recurses depth first, so each subtree prints under its node.
			for (int i = 0; i < node.children.size(); i++) {
				HYAReportNode childNode = (HYAReportNode) node.children.get(i);
				printTree(childNode, level + 1);
			}
		}
	}
	
	/**
	 * Get an object from XML
	 * @param xmlString an XML formatted representation of an object
	 */
	public Object getObjectFromXML(String xmlString) {
		// start and stop only time the three stages for the log line.
		Object retVal = null;
		long start = 0;
		long stop = 0;
		// The stages must run in this order. Peers can be made only once the manager tree exists,
		// and nesting the peers needs each manager's peer to exist already.
		HYAUtil.log("HYAReportArchiver::getObjectFromXML - begin");
		start = System.currentTimeMillis();
		// 1st stage, get the nodes from the XML
		HYAReportNode node = getNodeFromXML(xmlString);
		// 2nd stage, create any managers up to, and including IHYAGUIManager
		IHYAGUIManager manager = (IHYAGUIManager)createModelFromNode(node, null);
		// 3rd stage, create any GUI associated with the manager
		createGUIFromModel((IHYAComponent)manager);
		stop = System.currentTimeMillis();
		HYAUtil.log("HYAReportArchiver::getObjectFromXML - " + (stop - start)
		+ "ms");
		// Returns the root manager's peer, which createGUIFromModel created. That manager is the
		// last top-level component element, because createModelFromNode returns the last manager
		// it built at that level.
		retVal = manager.getGUIPeer();
		return retVal;
	}
	
	/**
	 * Get a manager object from an HYACSReport
	 */
	public Object createModelFromCSReport(HYACSReport report) {
		// Stays null when the report has no client state or when conversion or model building
		// fails.
		Object retVal = null;
		long start = 0;
		long stop = 0;
		start = System.currentTimeMillis();
		if (report.getClientState() != null) {
			// Client state tagged HYA, in any case, is already in this class's format and is
			// parsed directly. Any other state is first converted by the report migrator, then
			// stored back on the report and saved before it is parsed.
			if (report.getArchiverVersion().equalsIgnoreCase("HYA")) {
				HYAReportNode node = getNodeFromXML(report.getClientState());
				retVal = createModelFromNode(node, null);
				stop = System.currentTimeMillis();
				HYAUtil.log("HYAReportArchiver::createModelFromCSReport - " + (stop - start)
						   + "ms");
			} else {
				try {
					String clientState = null;
					clientState = convert(report.getClientState(), report, HYAXMLBase.createXMLGen());
					report.setClientState(clientState);
					// A failed save is ignored, and the converted state is still used for this
					// load.
					try { report.save(null); } catch (Exception exx) {};
					retVal = createModelFromNode(getNodeFromXML(clientState), null);
				} catch (Exception e) {
					// Any failure in conversion or model building is printed, and null is
					// returned.
					e.printStackTrace(System.err);
				}
			}
		}
		return retVal;
	}	

	/**
	 * Get a root HYAReportNode from xmlString
	 * @param xmlString an xml formatted string
	 */
	public HYAReportNode getNodeFromXML(String xmlString) {
		// The synthetic Root node holds the top-level elements as its children.
		// createModelFromNode treats it as the holder of the whole report and passes a null
		// container for its children.
		HYAReportNode rootNode = new HYAReportNode();
		rootNode.name = "Root";
		getNode(rootNode, xmlString);
		return rootNode;		
	}
	
	/**
	 * Names containing one of these package prefixes are manager objects. All others, such as
	 * CHARTPROPERTIES_5, are data blocks that attach to the enclosing manager. The test is a
	 * substring match, so the _n suffix does not affect it.
	 */
	public boolean isComponentNode(HYAReportNode node) {
		if (node.name.indexOf("com.brinera.analyzer.") != -1) {
			return true;
		} else if (node.name.indexOf("javax.swing.") != -1) {
			return true;
		} else if (node.name.indexOf("java.awt.") != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Recursively builds one peer per GUI manager and arranges the peers in the same nesting as
	 * the managers.
	 */
	public void createGUIFromModel(IHYAComponent component) {
		IHYAGUIPeer peer = null;
		try {
		if (component instanceof IHYAGUIManager) {
			// The peer class comes from the manager's class name. A name absent from
			// getGUIPeerNameFromManager's table comes back unchanged, so the manager's own class
			// is then loaded. Any failure is printed and peer stays null, which skips layout and
			// child attachment for this component below.
			peer = (IHYAGUIPeer)Class.forName(HYAReportArchiver.getGUIPeerNameFromManager(component.getClass().getName())).newInstance();
			peer.setGUIManager((IHYAGUIManager)component);
		}
		} catch (Exception exx) {
			exx.printStackTrace(System.err);
		}
		// Only containers take layouts and children. Other components are done once their peer
		// exists.
		if (component instanceof IHYAContainer) {
			if (peer != null && peer instanceof IHYAContainer) {
				LayoutManager m = null;
				// Only two layout names are recognised; any other name leaves the peer's layout as
				// it is. BoxLayout needs the peer itself as its target, so the peer must also be
				// an AWT Container.
				if (((IHYAContainer)component).getLayoutName() != null &&
					((IHYAContainer)component).getLayoutName().equalsIgnoreCase("com.brinera.analyzer.gui.HYADelphiLayoutManager")) {
					m = new HYADelphiLayoutManager();
				} else if (((IHYAContainer)component).getLayoutName() != null &&
						   ((IHYAContainer)component).getLayoutName().equalsIgnoreCase("javax.swing.BoxLayout")) {
					m = new BoxLayout((Container)peer, BoxLayout.Y_AXIS);
				}
				if (m != null) {
					((IHYAContainer)peer).setLayout(m);
				}
			}
			// Children's peers are built first so that getGUIPeer returns them in the loop below.
			IHYAComponent[] components = ((IHYAContainer)component).getMPComponents();
			for (int i = 0; i < components.length; i++) {
				createGUIFromModel(components[i]);
			}
			// Each child's peer is added in getMPComponents order, and the cast requires every
			// child of a container to be a GUI manager. Split panes are skipped here because their
			// two sides go through setTopComponent and setBottomComponent instead.
			for (int i = 0; i < components.length; i++) {
				if (peer != null && peer instanceof IHYAContainer) {
					if (!(peer instanceof IHYAJSplitPane)) {
						IHYAComponent c = (IHYAComponent)((IHYAGUIManager)components[i]).getGUIPeer();
						((IHYAContainer)peer).add(c);
					}
				}
			}
			// components for split pane
			if (component instanceof IHYAJSplitPane) {
				// The top and bottom sides come from the manager's recorded components, which
				// createModelFromNode set from the TOP and BOTTOM constraints.
				if (((IHYAJSplitPane)component).getPMTopComponent() != null) {
					IHYAComponent c = (IHYAComponent)((IHYAGUIManager)((IHYAJSplitPane)component).getPMTopComponent()).getGUIPeer();
					((IHYAJSplitPane)peer).setTopComponent(c);
				}
				if (((IHYAJSplitPane)component).getPMBottomComponent() != null) {
					IHYAComponent c = (IHYAComponent)((IHYAGUIManager)((IHYAJSplitPane)component).getPMBottomComponent()).getGUIPeer();
					((IHYAJSplitPane)peer).setBottomComponent(c);
				}
	
			}
			
		}
	}

	/**
	 * Builds managers for the children of node, attaches each one to container, and recurses with
	 * each new manager as the container. Returns the last manager built at this level, or null if
	 * node has no component children.
	 */
	public Object createModelFromNode(HYAReportNode node, IHYAContainer container) {
		Object retVal = null;
		// A null children list means a leaf element, so nothing is built and null is returned.
		if (node.children != null) {
			for (int i = 0; i < node.children.size(); i++) {
				HYAReportNode childNode = (HYAReportNode) node.children.get(i);
				String className = null;
				if (!isComponentNode(childNode)) {
					// A data block's kind is its name before the last underscore, so
					// PRINTPROPERTIES_12 gives PRINTPROPERTIES. The block's first child element
					// holds the object's XML, and its string form goes to that object's
					// objectFromXML. A block whose container is not of a matching type is skipped.
					className = childNode.name.substring(0, childNode.name.lastIndexOf("_"));
					if (className.indexOf("CHARTPROPERTIES") != -1) {
						if (container instanceof IHYAViewDisplay) {
							HYAChartData chartData = new HYAChartData();
							chartData.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYAViewDisplay)container).setChartData(chartData);
						}
					} else if (className.indexOf("SPREADPROPERTIES") != -1) {
						// Spreadsheet blocks serve two container kinds: a view display's
						// spreadsheet data, or an SQL view display's look and feel. These match
						// the two places getXMLFromObject writes SPREADPROPERTIES.
						if (container instanceof IHYAViewDisplay) {
							HYASpreadsheetData spreadData = new HYASpreadsheetData();
							spreadData.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYAViewDisplay)container).setSpreadsheetData(spreadData);
						} else if (container instanceof IHYASQLViewDisplay) {
							HYASpreadsheetData spreadData = new HYASpreadsheetData();
							spreadData.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYASQLViewDisplay)container).setSpreadsheetLookAndFeel(spreadData);
						}
					} else if (className.indexOf("PINBOARDPROPERTIES") != -1) {
						if (container instanceof IHYAViewDisplay) {
							HYAPinboardData pinData = new HYAPinboardData();
							pinData.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYAViewDisplay)container).setPinboardData(pinData);

						}
					} else if (className.indexOf("PAGEVIEWPORT") != -1) {
						// getXMLFromObject writes the page viewport in this element form, taken
						// from the display's page manager.
						if (container instanceof IHYAViewDisplay) {
							HYAOLAPTupleHeader pageViewport = new HYAOLAPTupleHeader();
							pageViewport.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYAViewDisplay)container).setInitialPageViewport(pageViewport);
						}
					} else if (className.indexOf("PRINTPROPERTIES") != -1) {
						// Print settings go to either a view display or a GUI report, the two
						// types that write PRINTPROPERTIES.
						if (container instanceof IHYAViewDisplay) {
							HYAPrintParams params = new HYAPrintParams();
							params.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYAViewDisplay)container).setDefaultPrintParams(params);
						} else if (container instanceof IHYAGUIReport) {
							HYAPrintParams params = new HYAPrintParams();
							params.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYAGUIReport)container).setDefaultPrintParams(params);
						}
					} else if (className.indexOf("SQLGRIDFORMAT") != -1) {
						// Grid format is accepted only by SQL view displays.
						if (container instanceof IHYASQLViewDisplay) {
							HYASQLGridFormat gridFormat = new HYASQLGridFormat();
							gridFormat.objectFromXML(((HYAReportNode)childNode.children.get(0)).toString());
							((IHYASQLViewDisplay)container).setGridFormat(gridFormat);
						}
					}
				} else {
					try {
						// For a component element the suffix is dropped the same way, so a name
						// ending IHYAJSplitPane_3 gives the interface name. getManagerName then
						// turns that into the concrete manager class, which needs a public
						// no-argument constructor.
						className = childNode.name.substring(0, childNode.name.lastIndexOf("_"));
						retVal = Class.forName(getManagerName(className)).newInstance();
						// Only these four kinds read a LAYOUT attribute, and a manager that is
						// also a service dispatcher is excluded, matching the writer, which omits
						// LAYOUT for dispatchers. Only the name is stored here; createGUIFromModel
						// later turns it into a layout on the peer.
						if (retVal instanceof IHYAMultiLevelComboBoxSubscription || 
								retVal instanceof IHYASQLSubscriptionController ||
								retVal instanceof IHYAFDSubscriptionController ||
								retVal instanceof IHYAImagePanel) {
								if (!(retVal instanceof IHYAFDServiceDispatcher)) {
							String layoutName = childNode.getProperty("LAYOUT");
							if (layoutName != null) {
								((IHYAContainer)retVal).setLayoutName(layoutName);
								if (layoutName.equalsIgnoreCase("javax.swing.BoxLayout")) {
								}
							}
								}
						}
						
						// Every attribute value arrives as a string, and numeric values go through
						// Integer.parseInt. A bad number throws into this element's catch, which
						// prints it and skips the rest of the element, so the element is neither
						// attached nor recursed into.
						String x = null;
						String y = null;
						String width = null;
						String height = null;
						
						String constraints = null;
						
						if (retVal instanceof IHYAComponent) {
							
							// Absolute bounds are restored only under a parent whose layout name
							// is set and is not BoxLayout, because BoxLayout positions children
							// itself. A top-level element, where container is null, gets no bounds
							// here. X, Y, WIDTH and HEIGHT must all be present.
							if ((container != null) && (container.getLayoutName() != null) && 
								!container.getLayoutName().equalsIgnoreCase("javax.swing.BoxLayout")) {
								x = childNode.getProperty("X");
								y = childNode.getProperty("Y");
								width = childNode.getProperty("WIDTH");
								height = childNode.getProperty("HEIGHT");

								if (x != null && y != null && width != null
										&& height != null) {

									int xInt = Integer.parseInt(x);
									int yInt = Integer.parseInt(y);
									int widthInt = Integer.parseInt(width);
									int heightInt = Integer.parseInt(height);
									((IHYAComponent) retVal).setBounds(xInt, yInt,
											widthInt, heightInt);
								}
							}
							((IHYAComponent)retVal).setName(childNode.getProperty("NAME"));
							// NAME and CONSTRAINTS are set even when absent, leaving null. A null
							// constraint on a split-pane child makes it fill the first empty side
							// below.
							constraints = childNode.getProperty("CONSTRAINTS");
							((IHYAComponent)retVal).setConstraints(constraints);

							// A color needs all three channels. java.awt.Color rejects values
							// outside 0 to 255, which sends the element to the catch.
							String r = childNode.getProperty("FG_R");
							String g = childNode.getProperty("FG_G");
							String b = childNode.getProperty("FG_B");
							if (r != null && g != null && b != null) {
								int rInt = Integer.parseInt(r);
								int gInt = Integer.parseInt(g);
								int bInt = Integer.parseInt(b);
								Color foreground = new Color(rInt, gInt, bInt);
								((IHYAComponent)retVal).setForeground(foreground);
							}
							r = childNode.getProperty("BG_R");
							g = childNode.getProperty("BG_G");
							b = childNode.getProperty("BG_B");
							if (r != null && g != null && b != null) {
								int rInt = Integer.parseInt(r);
								int gInt = Integer.parseInt(g);
								int bInt = Integer.parseInt(b);
								Color background = new Color(rInt, gInt, bInt);
								((IHYAComponent)retVal).setBackground(background);
							}
							String fontName = childNode.getProperty("FONT_NAME");
							String fontStyle = childNode.getProperty("FONT_STYLE");
							String fontSize = childNode.getProperty("FONT_SIZE");
							// A missing style defaults to plain and a missing size to 12 points.
							// java.awt.Font accepts a null name and substitutes its default, so a
							// font is set even for elements written without one. A bad number here
							// is dropped by the empty catch, and the rest of the element still
							// loads.
							try {
								Font fontResource = new Font(fontName, (fontStyle != null ? Integer.parseInt(fontStyle) : Font.PLAIN), (fontSize != null ? Integer.parseInt(fontSize) : 12));
								((IHYAComponent)retVal).setFont(fontResource);
							} catch (Exception exx) {}
						}
						
						// The writer emits an empty URLSTRING for a null URL, and an empty value
						// leaves the container's URL untouched.
						if (retVal instanceof IHYAHTMLContainer) {
							if (childNode.getProperty("URLSTRING") != null && 
								!childNode.getProperty("URLSTRING").equalsIgnoreCase("")) {
								((IHYAHTMLContainer)retVal).setURLString(childNode.getProperty("URLSTRING"));
							}
						}
						// TEXT and RAWTEXT hold Base64 of the UTF-8 bytes, so line breaks and
						// quotes survive inside an attribute. A missing or empty attribute sets
						// empty text rather than leaving it unset.
						if (retVal instanceof IHYAMultiLineLabel) {

							if (childNode.getProperty("TEXT") != null && !childNode.getProperty("TEXT").equalsIgnoreCase("")) {
								((IHYAMultiLineLabel)retVal).setText(new String(HYABase64Encoder.decode(childNode.getProperty("TEXT")), "UTF8"));
							} else {
								((IHYAMultiLineLabel)retVal).setText("");
							}
							if (childNode.getProperty("RAWTEXT") != null && !childNode.getProperty("RAWTEXT").equalsIgnoreCase("")) {
								((IHYAMultiLineLabel)retVal).setRawText(new String(HYABase64Encoder.decode(childNode.getProperty("RAWTEXT")), "UTF8"));
							} else {
								((IHYAMultiLineLabel)retVal).setRawText("");
							}
						}
						// There is no presence check here because the writer always emits TEXT for
						// a text area, possibly empty.
						if (retVal instanceof IHYAJTextArea) {
							((IHYAJTextArea)retVal).setText(new String(HYABase64Encoder.decode(childNode.getProperty("TEXT")), "UTF8"));
						}

						// IMAGENATIVEENCODING is read into setFilled, the same pairing the writer
						// uses with isFilled for plain images. Empty attributes are skipped.
						if (retVal instanceof IHYAImage) {
							String imageMode = childNode.getProperty("IMAGEMODE");
							String nativeImage = childNode.getProperty("IMAGENATIVEENCODING");
							String imageIconString = childNode.getProperty("IMAGEICONSTRING");
							if (nativeImage != null &&
								!nativeImage.equalsIgnoreCase("")) {
								((IHYAImage)retVal).setFilled(Boolean.valueOf(nativeImage).booleanValue());
							}
							if (imageMode != null &&
								!imageMode.equalsIgnoreCase("")) {
								((IHYAImage)retVal).setBackgroundMode(Integer.parseInt(imageMode));
							}
							if (imageIconString != null &&
							    !imageIconString.equalsIgnoreCase("")) {
								((IHYAImage)retVal).setImageIconString(imageIconString);
							}	
						}
						// A panel gets a new image object only when it has an icon string. The
						// mode is then set on both the image and the panel, and the
						// native-encoding flag only on the image.
						if (retVal instanceof IHYAImagePanel) {
							String imageMode = childNode.getProperty("IMAGEMODE");
							String nativeImg = childNode.getProperty("IMAGENATIVEENCODING");
							String imageIconString = childNode.getProperty("IMAGEICONSTRING");

							if (imageIconString != null &&
								!imageIconString.equalsIgnoreCase("")) {
								((IHYAImagePanel)retVal).setImage(new HYApImage());							
								if (imageMode != null &&
									!imageMode.equalsIgnoreCase("")) {
									((IHYAImagePanel)retVal).getImage().setBackgroundMode(Integer.parseInt(imageMode));
								((IHYAImagePanel)retVal).setBackgroundMode(Integer.parseInt(imageMode));
								}
								if (nativeImg != null &&
									!nativeImg.equalsIgnoreCase("")) {
									((IHYAImagePanel)retVal).getImage().setNativeEncoding(Boolean.valueOf(nativeImg));
								}
								((IHYAImagePanel)retVal).getImage().setImageIconString(imageIconString);
							}	
						}
						// Each split-pane attribute is optional and applied on its own.
						// Boolean.valueOf yields true only for the text true in any case, so any
						// other value means false.
						if (retVal instanceof IHYAJSplitPane) {
							if (childNode.getProperty("DIVIDERLOCATION") != null) {
								((IHYAJSplitPane)retVal).setDividerLocation(Integer.parseInt(childNode.getProperty("DIVIDERLOCATION")));
							}
							if (childNode.getProperty("ORIENTATION") != null) {
								((IHYAJSplitPane)retVal).setOrientation(Integer.parseInt(childNode.getProperty("ORIENTATION")));
							}
							if (childNode.getProperty("LASTDIVIDERLOCATION") != null) {
								((IHYAJSplitPane)retVal).setLastDividerLocation(Integer.parseInt(childNode.getProperty("LASTDIVIDERLOCATION")));
							}
							if (childNode.getProperty("ONETOUCHEXPANDABLE") != null) {
								((IHYAJSplitPane)retVal).setOneTouchExpandable(Boolean.valueOf(childNode.getProperty("ONETOUCHEXPANDABLE")));
							}						
						}
						if (retVal instanceof IHYAMultiLevelComboBoxSubscription) {
							if (childNode.getProperty("DATASOURCENAME") != null) {
								((IHYAMultiLevelComboBoxSubscription)retVal).setDataSourceName(childNode.getProperty("DATASOURCENAME"));
							}
							if (childNode.getProperty("ORIENTATION") != null) {
								((IHYAMultiLevelComboBoxSubscription)retVal).setOrientation(Integer.parseInt(childNode.getProperty("ORIENTATION")));
							}
							if (childNode.getProperty("DEPTH") != null) {
								((IHYAMultiLevelComboBoxSubscription)retVal).setDepth(Integer.parseInt(childNode.getProperty("DEPTH")));
							}
							if (childNode.getProperty("DIMENSIONSELECTIONNAME") != null) {
								((IHYAMultiLevelComboBoxSubscription)retVal).setDimensionSelectionName(childNode.getProperty("DIMENSIONSELECTIONNAME"));
							}
							// SELECTEDMEMBERS is a comma-joined list of Base64 member XML. Commas
							// are not in the Base64 alphabet, so splitting on them restores each
							// entry. The list is copied into a typed array because toArray with no
							// argument yields Object[].
							if (childNode.getProperty("SELECTEDMEMBERS") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("SELECTEDMEMBERS"), ",");
								String currentToken = null;
								List members = new ArrayList();
								while (st.hasMoreTokens()) {
									currentToken = st.nextToken();
									HYAXMLBase member = new HYAOLAPMember();
									member.objectFromXML(new String(HYABase64Encoder.decode(currentToken), "UTF8"));
									members.add(member);
								}
								Object[] o = members.toArray();
								HYAOLAPMember[] objArray = new HYAOLAPMember[o.length];
								System.arraycopy(o, 0, objArray, 0, o.length);
								((IHYAMultiLevelComboBoxSubscription)retVal).setSelectedMembers(objArray);
							}
							// TOPMEMBER is a single member's XML in Base64 of UTF-8.
							if (childNode.getProperty("TOPMEMBER") != null) {
								HYAOLAPMember topMember = new HYAOLAPMember();
								topMember.objectFromXML(new String(HYABase64Encoder.decode(childNode.getProperty("TOPMEMBER")), "UTF8"));
								((IHYAMultiLevelComboBoxSubscription)retVal).setTopMember(topMember);
							}
						}
						// SQL subscription settings are plain strings, copied only when present.
						if (retVal instanceof IHYASQLSubscriptionController) {
							if (childNode.getProperty("DATASOURCENAME") != null) {
								((IHYASQLSubscriptionController)retVal).setDataSourceName(childNode.getProperty("DATASOURCENAME"));
							}
							if (childNode.getProperty("GUITYPE") != null) {
								((IHYASQLSubscriptionController)retVal).setGUIType(childNode.getProperty("GUITYPE"));
							}
							if (childNode.getProperty("TABLENAME") != null) {
								((IHYASQLSubscriptionController)retVal).setTableName(childNode.getProperty("TABLENAME"));
							}
							if (childNode.getProperty("COLUMNNAME") != null) {
								((IHYASQLSubscriptionController)retVal).setColumnName(childNode.getProperty("COLUMNNAME"));
							}
							if (childNode.getProperty("SORT") != null) {
								((IHYASQLSubscriptionController)retVal).setSort(childNode.getProperty("SORT"));
							}
							if (childNode.getProperty("SELECTEDITEM") != null) {
								((IHYASQLSubscriptionController)retVal).setSelectedItem(childNode.getProperty("SELECTEDITEM"));
							}
						}
						if (retVal instanceof IHYAFDSubscriptionController) {
							if (childNode.getProperty("BUTTONNAME") != null) {
								((IHYAFDSubscriptionController)retVal).setButtonName(childNode.getProperty("BUTTONNAME"));
							}
							if (childNode.getProperty("EXTENDEDMODE") != null) {
								((IHYAFDSubscriptionController)retVal).setExtendedMode(Boolean.valueOf(childNode.getProperty("EXTENDEDMODE")));
							}
							if (childNode.getProperty("SHOWINDENT") != null) {
								((IHYAFDSubscriptionController)retVal).setShowIndent(Boolean.valueOf(childNode.getProperty("SHOWINDENT")));
							}
							if (childNode.getProperty("DATASOURCENAME") != null) {
								((IHYAFDSubscriptionController)retVal).setDataSourceName(childNode.getProperty("DATASOURCENAME"));
							}
							if (childNode.getProperty("SLIDER_ORIENTATION") != null) {
								((IHYAFDSubscriptionController)retVal).setOrientation(Integer.parseInt(childNode.getProperty("SLIDER_ORIENTATION")));
							}
							if (childNode.getProperty("TAB_ORIENTATION") != null) {
								((IHYAFDSubscriptionController)retVal).setTabOrientation(Integer.parseInt(childNode.getProperty("TAB_ORIENTATION")));
							}
							// Indices are appended in written order to the list the new manager
							// already holds, so 0,2 adds 0 and then 2.
							if (childNode.getProperty("CHECKBOX_SELECTEDINDICES") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("CHECKBOX_SELECTEDINDICES"), ",");
								String currentToken = null;
								while (st.hasMoreTokens()) {
									currentToken = st.nextToken();
									((IHYAFDSubscriptionController)retVal).getSelectedIndices().add(Integer.valueOf(currentToken));
								}
							}
							if (childNode.getProperty("GUITYPE") != null) {
								((IHYAFDSubscriptionController)retVal).setGUIType(childNode.getProperty("GUITYPE"));
							}
							// SELECTEDINDEX is always written by getXMLFromObject. DIMENSION is
							// set right after even when absent, which gives null, and the
							// controller is then marked initialized whichever attributes were
							// found.
							if (childNode.getProperty("SELECTEDINDEX") != null) {
								((IHYAFDSubscriptionController)retVal).setSelectedIndex(Integer.parseInt(childNode.getProperty("SELECTEDINDEX")));
							}
							((IHYAFDSubscriptionController)retVal).setDimensionSelectionName(childNode.getProperty("DIMENSION"));
							((IHYAFDSubscriptionController)retVal).setInitialized(true);
							
							// array of HYAOLAPMemberWrapper objects
							if (childNode.getProperty("MEMBERSELECTIONS") != null) {
								// Each token decodes to one wrapper's XML, and the wrappers are
								// appended to the manager's existing list in written order.
								StringTokenizer st = new StringTokenizer(childNode.getProperty("MEMBERSELECTIONS"), ",");
								String currentToken = null;
								HYAOLAPMemberWrapper w = null;
								while (st.hasMoreTokens()) {
									currentToken = st.nextToken();
									w = new HYAOLAPMemberWrapper();
									w.fromXML(new String(HYABase64Encoder.decode(currentToken), "UTF8"));
									((IHYAFDSubscriptionController)retVal).getMemberSelections().add(w);
								}
							}
							// Data source names are appended as plain strings, in written order,
							// to the manager's existing list.
							if (childNode.getProperty("DATASOURCELIST") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("DATASOURCELIST"), ",");
								String currentToken = null;
								while (st.hasMoreTokens()) {
									currentToken = st.nextToken();
									((IHYAFDSubscriptionController)retVal).getDataSourceList().add(currentToken);
								}
							}
						}
						// All dispatcher attributes are optional. The four report fields further
						// down share one HYAReportIDwithNames object.
						if (retVal instanceof IHYAFDServiceDispatcher) {
							if (childNode.getProperty("ICONLEADING") != null) {
								((IHYAFDServiceDispatcher)retVal).setIconLeading(Boolean.valueOf(childNode.getProperty("ICONLEADING")));
							}
							if (childNode.getProperty("HORIZONTALALIGNMENT") != null) {
								((IHYAFDServiceDispatcher)retVal).setHorizontalAlignment(Integer.parseInt(childNode.getProperty("HORIZONTALALIGNMENT")));
							}
							if (childNode.getProperty("VERTICALALIGNMENT") != null) {
								((IHYAFDServiceDispatcher)retVal).setVerticalAlignment(Integer.parseInt(childNode.getProperty("VERTICALALIGNMENT")));
							}
							// EXECCOMMAND, EXECARGS and SERVICEDISPLAYNAME were entity-escaped on
							// write so that a quote cannot end the attribute early. decodeEntities
							// reverses that escaping, and an empty value leaves the setting
							// untouched.
							if (childNode.getProperty("EXECCOMMAND") != null) {
								String execCommand = childNode.getProperty("EXECCOMMAND");
								if (execCommand != null && !execCommand.equalsIgnoreCase("")) {
									((IHYAFDServiceDispatcher)retVal).setExecCommand(decodeEntities(execCommand));
								}
							}
							if (childNode.getProperty("EXECARGS") != null) {
								String execArgs = childNode.getProperty("EXECARGS");
								if (execArgs != null && !execArgs.equalsIgnoreCase("")) {
									((IHYAFDServiceDispatcher)retVal).setExecArgs(decodeEntities(execArgs));
								}
							}
							if (childNode.getProperty("VIEWDISPLAYNAME") != null) {
								((IHYAFDServiceDispatcher)retVal).setViewDisplayName(childNode.getProperty("VIEWDISPLAYNAME"));
							}
							if (childNode.getProperty("DATASOURCENAME") != null) {
								((IHYAFDServiceDispatcher)retVal).setDataSourceName(childNode.getProperty("DATASOURCENAME"));
							}
							// DATASOURCENAMES starts with the count, followed by the names. For
							// example, 2,a,b makes a two-slot array and fills it with a and then
							// b.
							if (childNode.getProperty("DATASOURCENAMES") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("DATASOURCENAMES"), ",");
								String currentToken = null;
								int numDataSources = 0;
								int index = 0;
								if (st.hasMoreTokens()) {
									currentToken = st.nextToken();
									numDataSources = Integer.parseInt(currentToken);
									((IHYAFDServiceDispatcher)retVal).setDataSourceNames(new String[numDataSources]);
								}
								while (st.hasMoreTokens()) {
									currentToken = st.nextToken();
									((IHYAFDServiceDispatcher)retVal).getDataSourceNames()[index++] = currentToken;
								}
							}
							if (childNode.getProperty("DIMENSIONNAME") != null) {
								((IHYAFDServiceDispatcher)retVal).setDimensionName(childNode.getProperty("DIMENSIONNAME"));
							}
							// The button foreground needs all three channels, and the button font
							// needs name, style and size. Unlike the component font, these have no
							// defaults.
							String fgR = childNode.getProperty("SERVICEBUTTONFOREGROUND_R");
							String fgG = childNode.getProperty("SERVICEBUTTONFOREGROUND_G");
							String fgB = childNode.getProperty("SERVICEBUTTONFOREGROUND_B");
							if (fgR != null && fgG != null && fgB != null) {
								int rInt = Integer.parseInt(fgR);
								int gInt = Integer.parseInt(fgG);
								int bInt = Integer.parseInt(fgB);
								Color fg = new Color(rInt, gInt, bInt);
								((IHYAFDServiceDispatcher)retVal).setServiceButtonForeground(fg);
							}
							String buttonFontName = childNode.getProperty("SERVICEBUTTONFONT_NAME");
							String buttonFontStyle = childNode.getProperty("SERVICEBUTTONFONT_STYLE");
							String buttonFontSize = childNode.getProperty("SERVICEBUTTONFONT_SIZE");
							if (buttonFontName != null && buttonFontStyle != null && buttonFontSize != null) {
								Font buttonFont = new Font(buttonFontName, Integer.parseInt(buttonFontStyle), Integer.parseInt(buttonFontSize));
								((IHYAFDServiceDispatcher)retVal).setServiceButtonFont(buttonFont);
							}
							// CALCSCRIPTNAME is Base64 of UTF-8 text.
							if (childNode.getProperty("CALCSCRIPTNAME") != null) {
								((IHYAFDServiceDispatcher)retVal).setCalcScriptName( new String(HYABase64Encoder.decode(childNode.getProperty("CALCSCRIPTNAME")), "UTF8"));
							}
							// Each of the four report fields reuses the dispatcher's current
							// property object, creates one only if none is set, and then writes it
							// back. REPORTGROUPNAME, REPORTNAME, REPORTID and GROUPID therefore
							// accumulate on one object.
							if (childNode.getProperty("REPORTGROUPNAME") != null) {
								HYAReportIDwithNames property = ((IHYAFDServiceDispatcher)retVal).getProperty();
								if (((IHYAFDServiceDispatcher)retVal).getProperty() == null) {
									property = new HYAReportIDwithNames();
								} 
								property.setGroupName(new String(HYABase64Encoder.decode(childNode.getProperty("REPORTGROUPNAME")), "UTF8"));
								((IHYAFDServiceDispatcher)retVal).setProperty(property);
							}
							if (childNode.getProperty("REPORTNAME") != null) {
								HYAReportIDwithNames property = ((IHYAFDServiceDispatcher)retVal).getProperty();
								if (((IHYAFDServiceDispatcher)retVal).getProperty() == null) {
									property = new HYAReportIDwithNames();
								} 
								property.setReportName(new String(HYABase64Encoder.decode(childNode.getProperty("REPORTNAME")), "UTF8"));
								((IHYAFDServiceDispatcher)retVal).setProperty(property);
							}
							if (childNode.getProperty("REPORTID") != null) {
								HYAReportIDwithNames property = ((IHYAFDServiceDispatcher)retVal).getProperty();
								if (((IHYAFDServiceDispatcher)retVal).getProperty() == null) {
									property = new HYAReportIDwithNames();
								}
								// An id that does not parse is logged and left unset, and the
								// property is still stored.
								try {
									property.setReposReportID(new Integer(childNode.getProperty("REPORTID")));
								} catch (Exception exx) {
									HYAUtil.log(exx.toString());
								}
								((IHYAFDServiceDispatcher)retVal).setProperty(property);
							}
							if (childNode.getProperty("GROUPID") != null) {
								HYAReportIDwithNames property = ((IHYAFDServiceDispatcher)retVal).getProperty();
								if (((IHYAFDServiceDispatcher)retVal).getProperty() == null) {
									property = new HYAReportIDwithNames();
								}
								try {
									property.setReposGroupID(new Integer(childNode.getProperty("GROUPID")));
								} catch (Exception exx) {
									HYAUtil.log(exx.toString());
								}								
								((IHYAFDServiceDispatcher)retVal).setProperty(property);
							}
							if (childNode.getProperty("SERVICEBUTTONACTIONCOMMAND") != null) {
								((IHYAFDServiceDispatcher)retVal).setServiceButtonActionCommand(childNode.getProperty("SERVICEBUTTONACTIONCOMMAND"));
							}
							if (childNode.getProperty("SERVICEDISPLAYNAME") != null) {
								String sdn = childNode.getProperty("SERVICEDISPLAYNAME");
								if (sdn != null && !sdn.equalsIgnoreCase("")) {
									((IHYAFDServiceDispatcher)retVal).setServiceDisplayName(decodeEntities(sdn));
								}
							}
						}
						// Alias settings are plain strings, copied when present.
						if (retVal instanceof IHYAAliasController) {
							if (childNode.getProperty("DBNAME") != null) {
								((IHYAAliasController)retVal).setDBName(childNode.getProperty("DBNAME"));
							}
							if (childNode.getProperty("ALIASTABLE") != null) {
								((IHYAAliasController)retVal).setAliasTable(childNode.getProperty("ALIASTABLE"));
							}
						}
						if (retVal instanceof IHYASQLViewDisplay) {
							if (childNode.getProperty("SHOWROWHEADERS") != null) {
								((IHYASQLViewDisplay)retVal).setShowRowHeaders(Boolean.valueOf(childNode.getProperty("SHOWROWHEADERS")));
							}
							if (childNode.getProperty("SHOWROWLIMITWARNING") != null) {
								((IHYASQLViewDisplay)retVal).setShowRowLimitWarning(Boolean.valueOf(childNode.getProperty("SHOWROWLIMITWARNING")));
							}
							// Each grid attribute holds the row count, the column count, then the
							// cells row by row, so 2,1,a,b, gives {{a},{b}}. StringTokenizer skips
							// the empty token after the writer's trailing comma.
							if (childNode.getProperty("TOPDATA") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("TOPDATA"), ",");
								int rows = Integer.parseInt(st.nextToken());
								int columns = Integer.parseInt(st.nextToken());
								String[][] sqlData = new String[rows][columns];
								for (int n = 0; n < rows; n++) {
									for (int m = 0; m < columns; m++) {
										sqlData[n][m] = st.nextToken();
									}
								}
								((IHYASQLViewDisplay)retVal).setTopData(sqlData);
							}
							if (childNode.getProperty("BOTTOMDATA") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("BOTTOMDATA"), ",");
								int rows = Integer.parseInt(st.nextToken());
								int columns = Integer.parseInt(st.nextToken());
								String[][] sqlData = new String[rows][columns];
								for (int n = 0; n < rows; n++) {
									for (int m = 0; m < columns; m++) {
										sqlData[n][m] = st.nextToken();
									}
								}
								((IHYASQLViewDisplay)retVal).setBottomData(sqlData);
							}
							if (childNode.getProperty("LEFTDATA") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("LEFTDATA"), ",");
								int rows = Integer.parseInt(st.nextToken());
								int columns = Integer.parseInt(st.nextToken());
								String[][] sqlData = new String[rows][columns];
								for (int n = 0; n < rows; n++) {
									for (int m = 0; m < columns; m++) {
										sqlData[n][m] = st.nextToken();
									}
								}							
								((IHYASQLViewDisplay)retVal).setLeftData(sqlData);
							}
							if (childNode.getProperty("RIGHTDATA") != null) {
								StringTokenizer st = new StringTokenizer(childNode.getProperty("RIGHTDATA"), ",");
								int rows = Integer.parseInt(st.nextToken());
								int columns = Integer.parseInt(st.nextToken());
								String[][] sqlData = new String[rows][columns];
								for (int n = 0; n < rows; n++) {
									for (int m = 0; m < columns; m++) {
										sqlData[n][m] = st.nextToken();
									}
								}
								((IHYASQLViewDisplay)retVal).setRightData(sqlData);
							}
							if (childNode.getProperty("DATASOURCENAME") != null) {
								((IHYASQLViewDisplay)retVal).setDataSourceName(childNode.getProperty("DATASOURCENAME"));
							}
						}
						// The Base64 attribute forms of PAGEVIEWPORT, CHARTPROPERTIES,
						// SPREADPROPERTIES and PINBOARDPROPERTIES are read when present.
						// getXMLFromObject writes these as child elements instead, which the
						// recursive call at the end handles after these attributes, so a child
						// element wins if both forms exist.
						if (retVal instanceof IHYAViewDisplay) {
							if (childNode.getProperty("MULTIPAGEMODE") != null) {
								((IHYAViewDisplay)retVal).setMultiPageMode(Boolean.valueOf(childNode.getProperty("MULTIPAGEMODE")));
							}
							if (childNode.getProperty("PAGEINDEX") != null) {
								((IHYAViewDisplay)retVal).setPageIndex(Integer.parseInt(childNode.getProperty("PAGEINDEX")));
							}
							if (childNode.getProperty("PAGEVIEWPORT") != null) {
								HYAOLAPTupleHeader pageViewport = new HYAOLAPTupleHeader();
								pageViewport.objectFromXML(new String(HYABase64Encoder.decode(childNode.getProperty("PAGEVIEWPORT")), "UTF8"));
								((IHYAViewDisplay)retVal).setInitialPageViewport(pageViewport);
							}
							if (childNode.getProperty("CHARTPROPERTIES") != null) {
								HYAChartData chartData = new HYAChartData();
								chartData.objectFromXML(new String(HYABase64Encoder.decode(childNode.getProperty("CHARTPROPERTIES")), "UTF8"));
								((IHYAViewDisplay)retVal).setChartData(chartData);
							}
							if (childNode.getProperty("SPREADPROPERTIES") != null) {
								HYASpreadsheetData spreadData = new HYASpreadsheetData();
								spreadData.objectFromXML(new String(HYABase64Encoder.decode(childNode.getProperty("SPREADPROPERTIES")), "UTF8"));
								((IHYAViewDisplay)retVal).setSpreadsheetData(spreadData);
							}
							if (childNode.getProperty("PINBOARDPROPERTIES") != null) {
								HYAPinboardData pinData = new HYAPinboardData();
								pinData.objectFromXML(new String(HYABase64Encoder.decode(childNode.getProperty("PINBOARDPROPERTIES")), "UTF8"));
								((IHYAViewDisplay)retVal).setPinboardData(pinData);
							}
							// DISPLAYTYPE has no presence check because the writer always emits
							// it; a missing value throws into this element's catch. DATASOURCENAME
							// is set even when absent.
							int displayType = Integer.parseInt(childNode.getProperty("DISPLAYTYPE"));
							((IHYAViewDisplay)retVal).setDisplayType(displayType);
							String displaySubType = childNode.getProperty("DISPLAYSUBTYPE");
							if (displaySubType != null) {
								((IHYAViewDisplay)retVal).setDisplaySubType(Integer.parseInt(displaySubType));
							}
							((IHYAViewDisplay)retVal).setDataSourceName(childNode.getProperty("DATASOURCENAME"));							
						}
						// BORDER names match what the writer derives from the border class:
						// EmptyBorder, LoweredBevelBorder, RaisedBevelBorder, EtchedBorder and
						// LineBorder. An unrecognised name sets no border, while an absent
						// attribute sets an empty border.
						if (retVal instanceof IHYAJComponent) {
							String opaque = childNode.getProperty("OPAQUE");
							if ((opaque) != null) {
								((IHYAJComponent)retVal).setOpaque(Boolean.valueOf(opaque));
							}
							String border = childNode.getProperty("BORDER");
							if (border != null) {
								if (border.equalsIgnoreCase("EmptyBorder")) {
									((IHYAJComponent)retVal).setBorder(BorderFactory.createEmptyBorder());
								} else if (border.equalsIgnoreCase("LoweredBevelBorder")) {
									((IHYAJComponent)retVal).setBorder(BorderFactory.createLoweredBevelBorder());
								} else if (border.equalsIgnoreCase("EtchedBorder")) {
									((IHYAJComponent)retVal).setBorder(BorderFactory.createEtchedBorder());								
								} else if (border.equalsIgnoreCase("LineBorder")) {
									// For a view display, a LineBorder means the default black
									// line unless USEDEFAULTBORDER is false. In that case the
									// three channels and BORDER_THICKNESS come from the
									// attributes, and no border is set if a channel is absent.
									if (retVal instanceof IHYAViewDisplay) {
										if (childNode.getProperty("USEDEFAULTBORDER") != null) {
											if (Boolean.valueOf(childNode.getProperty("USEDEFAULTBORDER"))) {
												((IHYAViewDisplay)retVal).setUseDefaultBorder(true);
												((IHYAJComponent)retVal).setBorder(BorderFactory.createLineBorder(Color.black));
											} else {
												((IHYAViewDisplay)retVal).setUseDefaultBorder(false);
												String r = childNode.getProperty("BORDER_R");
												String g = childNode.getProperty("BORDER_G");
												String b = childNode.getProperty("BORDER_B");
												if (r != null && g != null && b != null) {
													int rInt = Integer.parseInt(r);
													int gInt = Integer.parseInt(g);
													int bInt = Integer.parseInt(b);
													int borderThickness = Integer.parseInt(childNode.getProperty("BORDER_THICKNESS"));
													((IHYAViewDisplay)retVal).setBorder(BorderFactory.createLineBorder( new Color(rInt, gInt, bInt), borderThickness));
												}												
											}
										} else {
											((IHYAViewDisplay)retVal).setUseDefaultBorder(true);
											((IHYAJComponent)retVal).setBorder(BorderFactory.createLineBorder(Color.black));
										}
									} else {
										// Other components use the stored color and thickness only
										// when a thickness and all three channels are present.
										// Otherwise they get a one-pixel black line.
										if (childNode.getProperty("BORDER_THICKNESS") != null && 
											!childNode.getProperty("BORDER_THICKNESS").equalsIgnoreCase("")) {
											String r = childNode.getProperty("BORDER_R");
											String g = childNode.getProperty("BORDER_G");
											String b = childNode.getProperty("BORDER_B");
											if (r != null && g != null && b != null) {
												int rInt = Integer.parseInt(r);
												int gInt = Integer.parseInt(g);
												int bInt = Integer.parseInt(b);
												int borderThickness = Integer.parseInt(childNode.getProperty("BORDER_THICKNESS"));
												((IHYAJComponent)retVal).setBorder(BorderFactory.createLineBorder(new Color(rInt, gInt, bInt), borderThickness));
											} else {
												((IHYAJComponent)retVal).setBorder(BorderFactory.createLineBorder(Color.black));
											}
										} else {
											((IHYAJComponent)retVal).setBorder(BorderFactory.createLineBorder(Color.black));
										}
									}
								} else if (border.equalsIgnoreCase("RaisedBevelBorder")) {
									((IHYAJComponent)retVal).setBorder(BorderFactory.createRaisedBevelBorder());
								}
							} else {
								((IHYAJComponent)retVal).setBorder(BorderFactory.createEmptyBorder());
							}
							
								// Sizes were written from Dimension getWidth and getHeight, which
								// are doubles such as 120.0, so they are parsed as double and
								// truncated to int. Each pair needs both values.
								String preferredX = childNode.getProperty("PREFERRED_WIDTH");
								String preferredY = childNode.getProperty("PREFERRED_HEIGHT");
								if (preferredX != null && preferredY != null) {
									int preferredXInt  = (int)Double.parseDouble(preferredX);
									int preferredYInt = (int)Double.parseDouble(preferredY);
									((IHYAJComponent)retVal).setPreferredSize(new Dimension(preferredXInt, preferredYInt));
								}

								
								String maxX = childNode.getProperty("MAX_WIDTH");
								String maxY = childNode.getProperty("MAX_HEIGHT");
								if (maxX != null && maxY != null) {
									int maxXInt  = (int)Double.parseDouble(maxX);
									int maxYInt = (int)Double.parseDouble(maxY);
									((IHYAJComponent)retVal).setMaximumSize(new Dimension(maxXInt, maxYInt));
								}

								
								String minX = childNode.getProperty("MIN_WIDTH");
								String minY = childNode.getProperty("MIN_HEIGHT");
								if (minX != null && minY != null) {
									int minXInt  = (int)Double.parseDouble(minX);
									int minYInt = (int)Double.parseDouble(minY);
									((IHYAJComponent)retVal).setMinimumSize(new Dimension(minXInt, minYInt));
								}

						}
						// The new manager is attached before recursing. Under a split pane, an
						// element with no constraint fills the top side if it is empty and
						// otherwise the bottom. A TOP constraint, in any case, goes on top, and
						// any other value goes to the bottom.
						if (container != null) {
							if (container instanceof IHYAJSplitPane) {
								if (constraints == null) {
									if (((IHYAJSplitPane)container).getPMTopComponent() == null) {
										((IHYAJSplitPane)container).setTopComponent((IHYAComponent)retVal);
									} else {
										((IHYAJSplitPane)container).setBottomComponent((IHYAComponent)retVal);
									}
								} else {
									if (constraints.equalsIgnoreCase("TOP")) {
										((IHYAJSplitPane)container).setTopComponent((IHYAComponent)retVal);
									} else {
										((IHYAJSplitPane)container).setBottomComponent((IHYAComponent)retVal);
									}									
								}
							} else {
								container.add((IHYAComponent)retVal);
							}
						}
						// The recursion uses the new manager as the container for its own child
						// elements, so data blocks and nested components inside this element
						// attach to it.
						createModelFromNode(childNode, (IHYAContainer)retVal);
					} catch (Exception exx) {
						exx.printStackTrace(System.err);
					}
				}
			}
		}
		// Only the last component built at this level is returned; managers built earlier are
		// reachable through their container.
		return retVal;
	}

	/**
	 * Resets the static counter so that element suffixes in each document start from 0. Each
	 * element's end tag uses that element's own saved number.
	 */
	public synchronized String getXMLFromObject(Object obj) {
		count = 0;
		StringBuffer buf = new StringBuffer();
		getXMLFromObject(obj, buf);
		return buf.toString();
	}
	
	/**
	 * For example, javax.swing.border.LineBorder becomes LineBorder. A name without a dot is
	 * returned unchanged.
	 */
	public String chopName(String classname) {
		int index = -1;
		if ( (index = classname.lastIndexOf(".")) != -1 ) {
			return classname.substring( index + 1 ); 
		}
		return classname;
	}
	
	/**
	 * Supplies the _n suffixes on element names. The reader discards the suffix, so it only has to
	 * pair start and end tags.
	 */
	private static int count = 0;
	/**
	 * Appends the attributes shared by every component to an open start tag. The constraint
	 * written depends on where the component sits: under the custom layout manager, as a
	 * split-pane child, or two levels below a form design panel.
	 */
	public void getComponentXML(IHYAComponent component, StringBuffer buf) {
		String constraints = null;
			if (component.getMPParent() != null) {
				// Under the custom layout manager, the constraint comes from the layout when the
				// component is an AWT Component, and otherwise from the component's own value.
				// String.valueOf writes a null value as the text null.
				if ((component.getMPParent().getLayout() != null) &&
				(component.getMPParent().getLayout() instanceof HYADelphiLayoutManager)) {
					buf.append(" CONSTRAINTS=\"");
					if (component instanceof Component) {
						constraints = ((HYADelphiLayoutManager)component.getMPParent().getLayout()).getConstraintsFor((Component)component);
					} else {
						constraints = String.valueOf(component.getConstraints());
					}
					buf.append(constraints);
					buf.append("\"");
				} else if (component.getMPParent() instanceof IHYAJSplitPane) {
					if (((IHYAJSplitPane)component.getMPParent()).getPMTopComponent() == component) {
						buf.append(" CONSTRAINTS=\"");
						buf.append("TOP");
						buf.append("\"");
					} else {
						buf.append(" CONSTRAINTS=\"");
						buf.append("BOTTOM");
						buf.append("\"");		
					}
				} else if (component.getMPParent().getMPParent() instanceof HYAFDDesignPanel) {
					if ((component.getMPParent().getMPParent().getMPParent().getLayout() != null) &&
							(component.getMPParent().getMPParent().getMPParent().getLayout() instanceof HYADelphiLayoutManager)) {
								buf.append(" CONSTRAINTS=\"");
								if (component.getMPParent().getMPParent() instanceof Component) {
									constraints = ((HYADelphiLayoutManager)component.getMPParent().getMPParent().getMPParent().getLayout()).getConstraintsFor((Component)component.getMPParent().getMPParent());
								} else {
									constraints = String.valueOf(component.getMPParent().getMPParent().getConstraints());
								}
								buf.append(constraints);
								buf.append("\"");
							} else if (component.getMPParent().getMPParent().getMPParent() instanceof IHYAJSplitPane) {
								if (((IHYAJSplitPane)component.getMPParent().getMPParent().getMPParent()).getPMTopComponent() == component.getMPParent().getMPParent()) {
									buf.append(" CONSTRAINTS=\"");
									buf.append("TOP");
									buf.append("\"");
								} else {
									buf.append(" CONSTRAINTS=\"");
									buf.append("BOTTOM");
									buf.append("\"");		
								}
							}
				}
			}
				
			if (component.getName() != null) {
				buf.append(" NAME=\"");
				buf.append(component.getName());
				buf.append("\"");
			}

			// Bounds are written as truncated ints in the order X, Y, HEIGHT, WIDTH. The reader
			// applies them only under a non-Box layout.
			if (component.getBounds() != null) {
				buf.append(" X=\"");
				buf.append((int)component.getBounds().getX());
				buf.append("\"");
				buf.append(" Y=\"");
				buf.append((int)component.getBounds().getY());
				buf.append("\"");
				buf.append(" HEIGHT=\"");
				buf.append((int)component.getBounds().getHeight());
				buf.append("\"");
				buf.append(" WIDTH=\"");
				buf.append((int)component.getBounds().getWidth());
				buf.append("\"");
			}
			
			// opacity of the manager is always written
			buf.append(" OPAQUE=\"");
			// The cast requires every component passed here to also be an IHYAJComponent.
			buf.append(((IHYAJComponent)component).isOpaque());
			buf.append("\"");				

			// Colors are written as separate 0 to 255 channels, and fonts as name, style bits and
			// point size, the same attributes createModelFromNode reads.
			if (component.getForeground() != null) {
				buf.append(" FG_R=\"");
				buf.append(component.getForeground().getRed());
				buf.append("\"");
				buf.append(" FG_G=\"");
				buf.append(component.getForeground().getGreen());
				buf.append("\"");
				buf.append(" FG_B=\"");
				buf.append(component.getForeground().getBlue());
				buf.append("\"");
			}
			if (component.getBackground() != null) {
				buf.append(" BG_R=\"");
				buf.append(component.getBackground().getRed());
				buf.append("\"");
				buf.append(" BG_G=\"");
				buf.append(component.getBackground().getGreen());
				buf.append("\"");
				buf.append(" BG_B=\"");
				buf.append(component.getBackground().getBlue());
				buf.append("\"");
			}			
			
			if (component.getFont() != null) {
				buf.append(" FONT_NAME=\"");
				buf.append(component.getFont().getName());
				buf.append("\"");
				buf.append(" FONT_STYLE=\"");
				buf.append(component.getFont().getStyle());
				buf.append("\"");
				buf.append(" FONT_SIZE=\"");
				buf.append(component.getFont().getSize());
				buf.append("\"");
			}			
	}
	
	/**
	 * Maps an interface name to its peer class name, ignoring case. A name not in the table is
	 * returned unchanged.
	 */
	public static String getGUIPeerName(String name) { 
		if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAViewDisplay")) {
			return "com.brinera.analyzer.gui.peers.HYApViewDisplay";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYASQLViewDisplay")) {
			return "com.brinera.analyzer.gui.peers.HYApSQLViewDisplay";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAAliasController")) {
			return "com.brinera.analyzer.gui.peers.HYApAliasController";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAJSplitPane")) {		
			return "com.brinera.analyzer.gui.peers.HYApJSplitPane";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController")) {
			return "com.brinera.analyzer.gui.peers.HYApFDSubscriptionController";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription")) {
			return "com.brinera.analyzer.gui.peers.HYApMultiLevelComboBoxSubscription";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController")) {
			return "com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher")) {
			return "com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAMultiLineLabel")) {
			return "com.brinera.analyzer.gui.peers.HYApMultiLineLabel";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAJTextArea")) {
			return "com.brinera.analyzer.gui.peers.HYApJTextArea";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAImage")) {
			return "com.brinera.analyzer.gui.peers.HYApImage";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAImagePanel")) {
			return "com.brinera.analyzer.gui.peers.HYApImagePanel";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAGUIReport")) {
			return "com.brinera.analyzer.gui.peers.HYApGUIReport";
		} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAHTMLContainer")) {
			return "com.brinera.analyzer.gui.peers.HYApHTMLContainer";
		} else {
			return name;
		}		
	}

	/**
	 * Does the same mapping keyed by the concrete manager class name, as createGUIFromModel uses
	 * it. An unmatched name comes back unchanged, so the manager class itself is then loaded as
	 * the peer.
	 */
	public static String getGUIPeerNameFromManager(String name) {	
			if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmViewDisplay")) {
				return "com.brinera.analyzer.gui.peers.HYApViewDisplay";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay")) {
				return "com.brinera.analyzer.gui.peers.HYApSQLViewDisplay";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmAliasController")) {
				return "com.brinera.analyzer.gui.peers.HYApAliasController";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmJSplitPane")) {		
				return "com.brinera.analyzer.gui.peers.HYApJSplitPane";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController")) {
				return "com.brinera.analyzer.gui.peers.HYApFDSubscriptionController";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription")) {
				return "com.brinera.analyzer.gui.peers.HYApMultiLevelComboBoxSubscription";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController")) {
				return "com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmFDServiceDispatcher")) {
				return "com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmMultiLineLabel")) {
				return "com.brinera.analyzer.gui.peers.HYApMultiLineLabel";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmJTextArea")) {
				return "com.brinera.analyzer.gui.peers.HYApJTextArea";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmImage")) {
				return "com.brinera.analyzer.gui.peers.HYApImage";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmImagePanel")) {
				return "com.brinera.analyzer.gui.peers.HYApImagePanel";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmGUIReport")) {
				return "com.brinera.analyzer.gui.peers.HYApGUIReport";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.HYAmHTMLContainer")) {
				return "com.brinera.analyzer.gui.peers.HYApHTMLContainer";
			} else {
				return name;
			}		
		
	}
	
	/**
	 * Maps the interface name written in an element back to the manager class that
	 * createModelFromNode creates. An unmatched name, such as a concrete class name from
	 * getInterfaceName's fallback, is loaded as it stands.
	 */
	public static String getManagerName(String name) {
			if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAViewDisplay")) {
				return "com.brinera.analyzer.gui.managers.HYAmViewDisplay";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYASQLViewDisplay")) {
				return "com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAAliasController")) {
				return "com.brinera.analyzer.gui.managers.HYAmAliasController";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAJSplitPane")) {		
				return "com.brinera.analyzer.gui.managers.HYAmJSplitPane";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController")) {
				return "com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription")) {
				return "com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController")) {
				return "com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher")) {
				return "com.brinera.analyzer.gui.managers.HYAmFDServiceDispatcher";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAMultiLineLabel")) {
				return "com.brinera.analyzer.gui.managers.HYAmMultiLineLabel";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAJTextArea")) {
				return "com.brinera.analyzer.gui.managers.HYAmJTextArea";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAImage")) {
				return "com.brinera.analyzer.gui.managers.HYAmImage";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAImagePanel")) {
				return "com.brinera.analyzer.gui.managers.HYAmImagePanel";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAGUIReport")) {
				return "com.brinera.analyzer.gui.managers.HYAmGUIReport";
			} else if (name.equalsIgnoreCase("com.brinera.analyzer.gui.managers.IHYAHTMLContainer")) {
				return "com.brinera.analyzer.gui.managers.HYAmHTMLContainer";
			} else {
				return name;
			}
	}
	
	/**
	 * Picks an element name from the first interface the object implements, checked in this order,
	 * so an object matching several is written under the earliest. Every name returned must be
	 * accepted by getManagerName or be a loadable class, and the reader treats it as a component
	 * only if it contains one of isComponentNode's prefixes.
	 */
	public static String getInterfaceName(Object manager) {
		if (manager instanceof IHYAViewDisplay) {
			return "com.brinera.analyzer.gui.managers.IHYAViewDisplay";
		} else if (manager instanceof IHYASQLViewDisplay) {
			return "com.brinera.analyzer.gui.managers.IHYASQLViewDisplay";
		} else if (manager instanceof IHYAAliasController) {
			return "com.brinera.analyzer.gui.managers.IHYAAliasController";
		} else if (manager instanceof IHYAJSplitPane) {		
			return "com.brinera.analyzer.gui.managers.IHYAJSplitPane";
		} else if (manager instanceof IHYAGUIReport) {
			return "com.brinera.analyzer.gui.managers.IHYAGUIReport";
		} else if (manager instanceof IHYAFDSubscriptionController) {
			return "com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController";
		} else if (manager instanceof IHYAMultiLevelComboBoxSubscription) {
			return "com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription";
		} else if (manager instanceof IHYASQLSubscriptionController) {
			return "com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController";
		} else if (manager instanceof IHYAFDServiceDispatcher) {
			return "com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher";
		} else if (manager instanceof IHYAMultiLineLabel) {
			return "com.brinera.analyzer.gui.managers.IHYAMultiLineLabel";
		} else if (manager instanceof IHYAJTextArea) {
			return "com.brinera.analyzer.gui.managers.IHYAJTextArea";
		} else if (manager instanceof IHYAImage) {
			return "com.brinera.analyzer.gui.managers.IHYAImage";
		} else if (manager instanceof IHYAImagePanel) {
			return "com.brinera.analyzer.gui.managers.IHYAImagePanel";
		} else if (manager instanceof IHYAHTMLContainer) {
			return "com.brinera.analyzer.gui.managers.IHYAHTMLContainer";
		} else {
			return manager.getClass().getName();
		}		
	}	
		
	/**
	 * Recursive writer behind getXMLFromObject(Object). It opens an element, writes the shared
	 * attributes, then one type-specific group, then the image attributes and nested children, and
	 * finally closes the element.
	 */
	public void getXMLFromObject(Object obj, StringBuffer buf) {
		// A design panel is not written itself; its content panel is written in its place, so the
		// saved tree holds only managers.
		if (obj instanceof HYAFDDesignPanel) { 
			// special case...dig down to get the actual managers
			getXMLFromObject(((HYAFDDesignPanel)obj).getMyContentPane().getContentPanel(), buf);
		} else {
			buf.append("<");
			// localCount keeps this element's number for its end tag, because nested calls advance
			// count before this element closes.
			int localCount = count++;
			String className = HYAReportArchiver.getInterfaceName(obj);
			buf.append(className + "_" + localCount);		
			boolean isComplex = true;
			
			if (obj instanceof IHYAComponent) {
				getComponentXML((IHYAComponent)obj, buf);
			}

			if (obj instanceof IHYAJComponent) {
				
				// Border names are the border's simple class name, except that a BevelBorder is
				// split by type. Type 1, BevelBorder.LOWERED, is written as LoweredBevelBorder and
				// any other type as RaisedBevelBorder, the names the reader expects.
				if (((IHYAJComponent)obj).getBorder() != null) {
					buf.append(" BORDER=\"");
					String borderName = chopName(((IHYAJComponent)obj).getBorder().getClass().getName());
					if (borderName.equalsIgnoreCase("BevelBorder")) {
						if (((BevelBorder)((IHYAJComponent)obj).getBorder()).getBevelType() == 1) {
							buf.append("LoweredBevelBorder");
						} else {
							buf.append("RaisedBevelBorder");
						}
					} else {
						buf.append(borderName);
					}
					buf.append("\"");
				}
				
				// A LineBorder also records its thickness and color channels, which the reader
				// uses to rebuild a colored line.
				if ((((IHYAJComponent)obj).getBorder() != null) && (chopName(((IHYAJComponent)obj).getBorder().getClass().getName()).equalsIgnoreCase("LineBorder"))) {
					LineBorder lb = (LineBorder)((IHYAJComponent)obj).getBorder();
					buf.append(" BORDER_THICKNESS=\"");
					buf.append(lb.getThickness());
					buf.append("\"");
					buf.append(" BORDER_R=\"");
					buf.append(lb.getLineColor().getRed());
					buf.append("\"");
					buf.append(" BORDER_G=\"");
					buf.append(lb.getLineColor().getGreen());
					buf.append("\"");
					buf.append(" BORDER_B=\"");
					buf.append(lb.getLineColor().getBlue());
					buf.append("\"");
				}
				// Each size is written in its own try, so a getter that throws does not stop the
				// rest of the element.
				try {
					if (((IHYAJComponent)obj).getPreferredSize() != null) {
						buf.append(" PREFERRED_WIDTH=\"");
						buf.append(((IHYAJComponent)obj).getPreferredSize().getWidth());
						buf.append("\"");
						buf.append(" PREFERRED_HEIGHT=\"");
						buf.append(((IHYAJComponent)obj).getPreferredSize().getHeight());
						buf.append("\"");				
					}
				} catch (Exception exx) {
					
				}

				try {
					if (((IHYAJComponent)obj).getMaximumSize() != null) {
						buf.append(" MAX_WIDTH=\"");
						buf.append(((IHYAJComponent)obj).getMaximumSize().getWidth());
						buf.append("\"");
						buf.append(" MAX_HEIGHT=\"");
						buf.append(((IHYAJComponent)obj).getMaximumSize().getHeight());
						buf.append("\"");				
					}
				} catch (Exception exx) {
					
				}
				
				try {
					if (((IHYAJComponent)obj).getMinimumSize() != null) {
						buf.append(" MIN_WIDTH=\"");
						buf.append(((IHYAJComponent)obj).getMinimumSize().getWidth());
						buf.append("\"");
						buf.append(" MIN_HEIGHT=\"");
						buf.append(((IHYAJComponent)obj).getMinimumSize().getHeight());
						buf.append("\"");				
					}
				} catch (Exception exx) {
					
				}				
				
			}
			// Exactly one branch of this chain runs, chosen in the order listed, so an object
			// matching two of these interfaces gets only the first group of attributes.
			if (obj instanceof IHYAHTMLContainer) {
				buf.append(" URLSTRING=\"");
				// A null URL is written as an empty value, which the reader treats as no URL.
				buf.append(((IHYAHTMLContainer)obj).getURLString() == null ? "" : ((IHYAHTMLContainer)obj).getURLString());
				buf.append("\"");
			
			} else if (obj instanceof IHYASQLViewDisplay) {
				// Grid data is flattened as row count, column count, then every cell followed by a
				// comma, so {{a},{b}} becomes 2,1,a,b,. The column count is taken from row 0, so
				// the grid is treated as rectangular.
				StringBuffer sbData = new StringBuffer();
				if (((IHYASQLViewDisplay)obj).getTopData() != null) {
					String[][] data = ((IHYASQLViewDisplay)obj).getTopData();
					sbData.append(data.length);
					sbData.append(",");
					sbData.append(data[0].length);
					sbData.append(",");
					for (int n = 0; n < data.length; n++) {
						for (int m = 0; m < data[n].length; m++) {
							sbData.append(data[n][m]);
							sbData.append(",");
						}
					}
					buf.append(" TOPDATA=\"");
					buf.append(sbData.toString());
					buf.append("\"");
				}
				
				if (((IHYASQLViewDisplay)obj).getBottomData() != null) {
					String[][] data = ((IHYASQLViewDisplay)obj).getBottomData();
					sbData = new StringBuffer();				
					sbData.append(data.length);
					sbData.append(",");
					sbData.append(data[0].length);
					sbData.append(",");					
					for (int n = 0; n < data.length; n++) {
						for (int m = 0; m < data[n].length; m++) {
							sbData.append(data[n][m]);
							sbData.append(",");
						}
					}
					buf.append(" BOTTOMDATA=\"");
					buf.append(sbData.toString());
					buf.append("\"");
				}
				
				if (((IHYASQLViewDisplay)obj).getLeftData() != null) {
					String[][] data = ((IHYASQLViewDisplay)obj).getLeftData();
					sbData = new StringBuffer();				
					sbData.append(data.length);
					sbData.append(",");
					sbData.append(data[0].length);
					sbData.append(",");					
					for (int n = 0; n < data.length; n++) {
						for (int m = 0; m < data[n].length; m++) {
							sbData.append(data[n][m]);
							sbData.append(",");
						}
					}
					buf.append(" LEFTDATA=\"");
					buf.append(sbData.toString());
					buf.append("\"");
				}
				
				if (((IHYASQLViewDisplay)obj).getRightData() != null) {
					String[][] data = ((IHYASQLViewDisplay)obj).getRightData();
					sbData = new StringBuffer();				
					sbData.append(data.length);
					sbData.append(",");
					sbData.append(data[0].length);
					sbData.append(",");					
					for (int n = 0; n < data.length; n++) {
						for (int m = 0; m < data[n].length; m++) {
							sbData.append(data[n][m]);
							sbData.append(",");
						}
					}
					buf.append(" RIGHTDATA=\"");
					buf.append(sbData.toString());
					buf.append("\"");
				}
				
				// These three are always written, and a null data source name is appended as the
				// text null.
				buf.append(" SHOWROWHEADERS=\"");
				buf.append(((IHYASQLViewDisplay)obj).getShowRowHeaders());
				buf.append("\"");

				buf.append(" SHOWROWLIMITWARNING=\"");
				buf.append(((IHYASQLViewDisplay)obj).getShowRowLimitWarning());
				buf.append("\"");
				
				buf.append(" DATASOURCENAME=\"");
				buf.append(((IHYASQLViewDisplay)obj).getDataSourceName());
				buf.append("\"");
				
				// SQL view displays close their start tag here because their data blocks follow as
				// child elements.
				buf.append(">");
				if (((IHYASQLViewDisplay)obj).getSpreadsheetLookAndFeel() != null) {
					try {
						// The block suffix uses the current count rather than this element's
						// number. The reader keeps only the name before the last underscore, so
						// the suffix just has to match between the block's own start and end tags.
						buf.append("<SPREADPROPERTIES_" + count + ">");
						buf.append(((IHYASQLViewDisplay)obj).getSpreadsheetLookAndFeel().objectToXMLString());
						buf.append("</SPREADPROPERTIES_" + count + ">");				
					} catch (Exception exx) {
						exx.printStackTrace(System.err);
					}
				}
				buf.append("<SQLGRIDFORMAT_" + count + ">");
				buf.append(((IHYASQLViewDisplay)obj).getGridFormat().objectToXMLString());
				buf.append("</SQLGRIDFORMAT_" + count + ">");							
				
			} else if (obj instanceof IHYAViewDisplay) {
				// View displays write their border mode, display type, subtype, data source and
				// page mode as attributes, and everything else as nested data blocks that the
				// reader's data-block branch restores.
				IHYAViewDisplay display = (IHYAViewDisplay)obj;

				buf.append(" USEDEFAULTBORDER=\"");
				buf.append(display.getUseDefaultBorder());
				buf.append("\"");
				
				buf.append(" DISPLAYTYPE=\"");
				buf.append(display.getDisplayType());
				buf.append("\"");
				
				buf.append(" DISPLAYSUBTYPE=\"");
				buf.append(display.getDisplaySubType());
				buf.append("\"");				
				
				buf.append(" DATASOURCENAME=\"");
				buf.append(display.getDataSourceName());
				buf.append("\"");	
				
				buf.append(" MULTIPAGEMODE=\"");
				buf.append(display.getMultiPageMode());
				buf.append("\"");							
				
				buf.append(">");
				
				if (display.getDefaultPrintParams() != null) {
					try {
						buf.append("<PRINTPROPERTIES_" + count + ">");
						buf.append(display.getDefaultPrintParams().objectToXMLString());
						buf.append("</PRINTPROPERTIES_" + count + ">");
					} catch (Exception exx) {
						exx.printStackTrace(System.err);
					}
				}
				
				// The page viewport is taken from the page manager, and the reader restores it
				// through setInitialPageViewport.
				if ((display.getPageManager() != null) && (display.getPageManager().getPageViewport() != null)) {
					try {
						buf.append("<PAGEVIEWPORT_" + count + ">");
						buf.append(display.getPageManager().getPageViewport().objectToXMLString());
						buf.append("</PAGEVIEWPORT_" + count + ">");
					} catch (Exception exx) {
						exx.printStackTrace(System.err);
					}
				}
				
				if (display.getChartData() != null) {
					try {
						buf.append("<CHARTPROPERTIES_" + count + ">");
						buf.append(display.getChartData().objectToXMLString());
						buf.append("</CHARTPROPERTIES_" + count + ">");
					} catch (Exception exx) {
						exx.printStackTrace(System.err);
					}				
				}

				if (display.getPinboardData() != null) {
					try {
						buf.append("<PINBOARDPROPERTIES_" + count + ">");
						buf.append(display.getPinboardData().objectToXMLString());
						buf.append("</PINBOARDPROPERTIES_" + count + ">");
					} catch (Exception exx) {
						exx.printStackTrace(System.err);
					}				
				}
				
				if (display.getSpreadsheetData() != null) {
					try {
						buf.append("<SPREADPROPERTIES_" + count + ">");
						buf.append(display.getSpreadsheetData().objectToXMLString());
						buf.append("</SPREADPROPERTIES_" + count + ">");						
					} catch (Exception exx) {
						exx.printStackTrace(System.err);
					}									
				}
				
			} else if (obj instanceof IHYAAliasController) {
				buf.append(" ALIASTABLE=\"");
				buf.append(((IHYAAliasController)obj).getAliasTable());
				buf.append("\"");

				buf.append(" DBNAME=\"");
				buf.append(((IHYAAliasController)obj).getDBName());
				buf.append("\"");
			} else if (obj instanceof IHYAMultiLevelComboBoxSubscription) {
				// None of the combo subscription attributes close the start tag; the check at the
				// end of this method does that.
				buf.append(" DATASOURCENAME=\"");
				buf.append(((IHYAMultiLevelComboBoxSubscription)obj).getDataSourceName());
				buf.append("\"");

				buf.append(" DIMENSIONSELECTIONNAME=\"");
				buf.append(((IHYAMultiLevelComboBoxSubscription)obj).getDimensionSelectionName());
				buf.append("\"");
				
				buf.append(" ORIENTATION=\"");
				buf.append(((IHYAMultiLevelComboBoxSubscription)obj).getOrientation());
				buf.append("\"");				

				buf.append(" DEPTH=\"");
				buf.append(((IHYAMultiLevelComboBoxSubscription)obj).getDepth());
				buf.append("\"");		
				
				// TOPMEMBER is the member's XML, encoded as Base64 of UTF-8 bytes.
				try {
					if (((IHYAMultiLevelComboBoxSubscription)obj).getTopMember() != null) {
						buf.append(" TOPMEMBER=\"");
						buf.append(HYABase64Encoder.encode(((IHYAMultiLevelComboBoxSubscription)obj).getTopMember().objectToXMLString().getBytes("UTF8")));
						buf.append("\"");
					}
				} catch (Exception exx) {
					exx.printStackTrace(System.err);
				}
				
				// Selected members are Base64 entries joined by commas, with no separator after
				// the last index. A member that fails to encode leaves an empty entry, which the
				// reader's tokenizer skips.
				buf.append(" SELECTEDMEMBERS=\"");
				for (int n = 0; n < ((IHYAMultiLevelComboBoxSubscription)obj).getSelectedMembers().length; n++) {
					if (n == ((IHYAMultiLevelComboBoxSubscription)obj).getSelectedMembers().length - 1) {
						try {
							buf.append(HYABase64Encoder.encode(((IHYAMultiLevelComboBoxSubscription)obj).getSelectedMembers()[n].objectToXMLString().getBytes("UTF8")));
						} catch (Exception exx) {}							
					} else {
						try {
							buf.append(HYABase64Encoder.encode(((IHYAMultiLevelComboBoxSubscription)obj).getSelectedMembers()[n].objectToXMLString().getBytes("UTF8")));
						} catch (Exception exx) {}
						buf.append(",");
					}
				}
				buf.append("\"");
				
			} else if (obj instanceof IHYASQLSubscriptionController) {
				// The layout is stored by class name. The reader passes the name on to
				// createGUIFromModel, which recognises only BoxLayout and the custom layout
				// manager.
				if (((IHYASQLSubscriptionController)obj).getLayout() != null) {
					buf.append(" LAYOUT=\"");
					buf.append(((IHYASQLSubscriptionController)obj).getLayout().getClass().getName());
					buf.append("\"");
					if (((IHYASQLSubscriptionController)obj).getLayout() instanceof BoxLayout) {
						buf.append(" LAYOUT_AXIS=\"");
						buf.append(BoxLayout.Y_AXIS);
						buf.append("\"");						
					}
				}
				buf.append(" GUITYPE=\"");
				buf.append(((IHYASQLSubscriptionController)obj).getGUIType());
				buf.append("\"");
				
				buf.append(" DATASOURCENAME=\"");
				buf.append(((IHYASQLSubscriptionController)obj).getDataSourceName());
				buf.append("\"");
				
				buf.append(" SELECTEDITEM=\"");
				buf.append(((IHYASQLSubscriptionController)obj).getSelectedItem());
				buf.append("\"");
				
				buf.append(" SELECTEDITEM=\"");
				buf.append(((IHYASQLSubscriptionController)obj).getSelectedItem());
				buf.append("\"");
				
				buf.append(" TABLENAME=\"");
				buf.append(((IHYASQLSubscriptionController)obj).getTableName());
				buf.append("\"");

				buf.append(" COLUMNNAME=\"");
				buf.append(((IHYASQLSubscriptionController)obj).getColumnName());
				buf.append("\"");				
				
				buf.append(" SORT=\"");
				buf.append(((IHYASQLSubscriptionController)obj).getSort());
				buf.append("\"");				

			} else if (obj instanceof IHYAFDSubscriptionController) {
				if (((IHYAFDSubscriptionController)obj).getLayout() != null) {
					buf.append(" LAYOUT=\"");
					buf.append(((IHYAFDSubscriptionController)obj).getLayout().getClass().getName());
					buf.append("\"");
					if (((IHYAFDSubscriptionController)obj).getLayout() instanceof BoxLayout) {
						buf.append(" LAYOUT_AXIS=\"");
						buf.append(BoxLayout.Y_AXIS);
						buf.append("\"");						
					}
				}
				// FD subscriptions write their layout, mode flags and GUI type, then the settings
				// for that type, and close the start tag themselves.
				IHYAFDSubscriptionController subscriptionController = (IHYAFDSubscriptionController)obj;

				if (subscriptionController.getButtonName() != null && !subscriptionController.getButtonName().equalsIgnoreCase("")) {
					buf.append(" BUTTONNAME=\"");
					buf.append(subscriptionController.getButtonName());
					buf.append("\"");
				}
				// EXTENDEDMODE, SHOWINDENT and GUITYPE are always written; the reader applies each
				// one only when present.
				buf.append(" EXTENDEDMODE=\"");
				buf.append(subscriptionController.isExtendedMode());
				buf.append("\"");

				buf.append(" SHOWINDENT=\"");
				buf.append(subscriptionController.getShowIndent());
				buf.append("\"");				
				
				buf.append(" GUITYPE=\"");
				buf.append(subscriptionController.getGUIType());
				buf.append("\"");
				
				// Only the setting that matches the GUI type is written: SLIDER writes
				// SLIDER_ORIENTATION, TABGROUP writes TAB_ORIENTATION, and CHECKBOX writes its
				// selected indices joined by commas, such as 1,3. getGUIType must be non-null
				// here.
				if (subscriptionController.getGUIType().equalsIgnoreCase("SLIDER")) {
					buf.append(" SLIDER_ORIENTATION=\"");
					buf.append(subscriptionController.getOrientation());
					buf.append("\"");
				} else if (subscriptionController.getGUIType().equalsIgnoreCase("TABGROUP")) {
					buf.append(" TAB_ORIENTATION=\"");
					buf.append(subscriptionController.getTabOrientation());
					buf.append("\"");
				} else if (subscriptionController.getGUIType().equalsIgnoreCase("CHECKBOX")) {
					if (subscriptionController.getSelectedIndices() != null && subscriptionController.getSelectedIndices().size() > 0) {
						buf.append(" CHECKBOX_SELECTEDINDICES=\"");
						for (int n = 0; n < subscriptionController.getSelectedIndices().size(); n++) {
							buf.append(((Integer)subscriptionController.getSelectedIndices().get(n)).intValue());
							if (n < subscriptionController.getSelectedIndices().size() - 1) {
								buf.append(",");
							}
						}
						buf.append("\"");						
					}
				}

				// DIMENSION is omitted when empty, and the reader then sets null.
				if (subscriptionController.getDimensionSelectionName() != null && !subscriptionController.getDimensionSelectionName().equalsIgnoreCase("")) {
					buf.append(" DIMENSION=\"");
					buf.append(subscriptionController.getDimensionSelectionName());
					buf.append("\"");
				}
				buf.append(" SELECTEDINDEX=\"");
				buf.append(subscriptionController.getSelectedIndex());
				buf.append("\"");
				
				// Data source names are joined by commas, with no trailing comma.
				if (subscriptionController.getDataSourceList() != null && subscriptionController.getDataSourceList().size() > 0) {
					buf.append(" DATASOURCELIST=\"");
					List dataSourceList = subscriptionController.getDataSourceList();
					for (int n = 0; n < dataSourceList.size(); n++) {
						buf.append(dataSourceList.get(n));
						if (n != dataSourceList.size() - 1) {
							buf.append(",");
						}
					}
					buf.append("\"");
				}
				
				buf.append(" DATASOURCENAME=\"");
				buf.append(subscriptionController.getDataSourceName());
				buf.append("\"");						
				
				// Member selections use the same Base64-with-commas form as the combo's selected
				// members, built from each wrapper's toXML.
				if (subscriptionController.getMemberSelections() != null && subscriptionController.getMemberSelections().size()>0) {
					buf.append(" MEMBERSELECTIONS=\"");
					for (int n = 0; n < subscriptionController.getMemberSelections().size(); n++) {
						if (n == subscriptionController.getMemberSelections().size() - 1) {
							try {
								buf.append(HYABase64Encoder.encode(((HYAOLAPMemberWrapper)subscriptionController.getMemberSelections().get(n)).toXML().getBytes("UTF8")));
							} catch (Exception exx) {}							
						} else {
							try {
								buf.append(HYABase64Encoder.encode(((HYAOLAPMemberWrapper)subscriptionController.getMemberSelections().get(n)).toXML().getBytes("UTF8")));
							} catch (Exception exx) {}							
							buf.append(",");
						}
					}
					buf.append("\"");
				}
				// FD subscriptions close the start tag here, which is why they are excluded from
				// the final check.
				buf.append(">");
				
			} else if (obj instanceof IHYAFDServiceDispatcher) {
				// Alignment and icon placement are always written. Every other dispatcher setting
				// is written only when it is set and non-empty.
				IHYAFDServiceDispatcher object = (IHYAFDServiceDispatcher)obj;
				buf.append(" ICONLEADING=\"");
				buf.append(object.isIconLeading());
				buf.append("\"");
				
				buf.append(" HORIZONTALALIGNMENT=\"");
				buf.append(object.getHorizontalAlignment());
				buf.append("\"");
				
				buf.append(" VERTICALALIGNMENT=\"");
				buf.append(object.getVerticalAlignment());
				buf.append("\"");	
				
				// Report group and report names are Base64, so any characters survive inside the
				// attribute. Names that are null or empty are omitted.
				if (object.getProperty() != null) {
					if (object.getProperty().getGroupName() != null && 
						!object.getProperty().getGroupName().equalsIgnoreCase("")) {
						try {
							buf.append(" REPORTGROUPNAME=\"");
							buf.append(HYABase64Encoder.encode(object.getProperty().getGroupName().getBytes("UTF8")));
							buf.append("\"");
						} catch (Exception exx) {
							HYAUtil.logException(exx);
						}
					}
					if (object.getProperty().getReportName() != null && 
						!object.getProperty().getReportName().equalsIgnoreCase("")) {
						try {
							buf.append(" REPORTNAME=\"");
							buf.append(HYABase64Encoder.encode(object.getProperty().getReportName().getBytes("UTF8")));
							buf.append("\"");
						} catch (Exception exx) {
							HYAUtil.logException(exx);
						}
					}
					
					
					// Repository ids are written as plain ints when set. The reader logs an id
					// that does not parse and leaves it unset.
					if (object.getProperty().getReposGroupID() != null) {
						buf.append(" GROUPID=\"");
						buf.append(object.getProperty().getReposGroupID().intValue());
						buf.append("\"");				
					}
					
					if (object.getProperty().getReposReportID() != null) {
						buf.append(" REPORTID=\"");
						buf.append(object.getProperty().getReposReportID().intValue());
						buf.append("\"");				
					}


				}
				
				if (object.getCalcScriptName() != null && 
					!object.getCalcScriptName().equalsIgnoreCase("")) {
					try {
						buf.append(" CALCSCRIPTNAME=\"");
						buf.append(HYABase64Encoder.encode(object.getCalcScriptName().getBytes("UTF8")));
						buf.append("\"");
					} catch (Exception exx) {
						HYAUtil.logException(exx);
					}
				}
				
				// Exec text is escaped for the attribute with & replaced first, so the ampersands
				// in later entities are not escaped again. For example, a<"b becomes a&lt;&quot;b.
				// The reader's decodeEntities undoes this.
				if (object.getExecCommand() != null && 
					!object.getExecCommand().equalsIgnoreCase("")) {
					buf.append(" EXECCOMMAND=\"");
					String str = object.getExecCommand();
					if (str != null && !str.equalsIgnoreCase("")) {
						String a = decode(str,"&","&amp;");
						String b = decode(a,"<","&lt;");
						String c = decode(b,">","&gt;");
						String d = decode(c,"\"","&quot;");
						String e = decode(d,"'","&apos;");
						str = e;
					}					
					
					buf.append(str);
					buf.append("\"");
				}
				
				if (object.getExecArgs() != null && 
					!object.getExecArgs().equalsIgnoreCase("")) {
					buf.append(" EXECARGS=\"");
					String str = object.getExecArgs();
					if (str != null && !str.equalsIgnoreCase("")) {
						String a = decode(str,"&","&amp;");
						String b = decode(a,"<","&lt;");
						String c = decode(b,">","&gt;");
						String d = decode(c,"\"","&quot;");
						String e = decode(d,"'","&apos;");
						str = e;
					}
					buf.append(str);
					buf.append("\"");
				}
				
				// The button font and foreground are written only when set, and the reader needs
				// all three parts of each.
				if (object.getServiceButtonFont() != null) {
					buf.append(" SERVICEBUTTONFONT_NAME=\"");
					buf.append(object.getServiceButtonFont().getName());
					buf.append("\"");
					buf.append(" SERVICEBUTTONFONT_STYLE=\"");
					buf.append(object.getServiceButtonFont().getStyle());
					buf.append("\"");
					buf.append(" SERVICEBUTTONFONT_SIZE=\"");
					buf.append(object.getServiceButtonFont().getSize());
					buf.append("\"");
				}	
	
				if (object.getServiceButtonForeground() != null) {
					buf.append(" SERVICEBUTTONFOREGROUND_R=\"");
					buf.append(object.getServiceButtonForeground().getRed());
					buf.append("\"");
					buf.append(" SERVICEBUTTONFOREGROUND_G=\"");
					buf.append(object.getServiceButtonForeground().getGreen());
					buf.append("\"");
					buf.append(" SERVICEBUTTONFOREGROUND_B=\"");
					buf.append(object.getServiceButtonForeground().getBlue());
					buf.append("\"");
				}
				
				// The remaining plain-string settings are written only when non-empty, so the
				// reader leaves the new dispatcher's own values for them.
				if (object.getDataSourceName() != null && 
					!object.getDataSourceName().equalsIgnoreCase("")) {
					buf.append(" DATASOURCENAME=\"");
					buf.append(object.getDataSourceName());
					buf.append("\"");
				}
				
				// The count comes first, then the names, so a and b are written as 2,a,b. This
				// matches the reader, which sizes the array from the first token.
				if (object.getDataSourceNames() != null && 
					object.getDataSourceNames().length > 0) {
					buf.append(" DATASOURCENAMES=\"");
					buf.append(object.getDataSourceNames().length);
					buf.append(",");

					for (int n = 0; n < object.getDataSourceNames().length; n++) {
						buf.append(object.getDataSourceNames()[n]);
						if (n != object.getDataSourceNames().length - 1) {
							buf.append(",");
						}
					}
					buf.append("\"");				
				}
				
				if (object.getViewDisplayName() != null && 
					!object.getViewDisplayName().equalsIgnoreCase("")) {				
					buf.append(" VIEWDISPLAYNAME=\"");
					buf.append(object.getViewDisplayName());
					buf.append("\"");
				}
				
				if (object.getDimensionName() != null && 
					!object.getDimensionName().equalsIgnoreCase("")) {				
					buf.append(" DIMENSIONNAME=\"");
					buf.append(object.getDimensionName());
					buf.append("\"");
				}
				
				if (object.getServiceButtonActionCommand() != null && 
					!object.getServiceButtonActionCommand().equalsIgnoreCase("")) {				
					buf.append(" SERVICEBUTTONACTIONCOMMAND=\"");
					buf.append(object.getServiceButtonActionCommand());
					buf.append("\"");
				}
				
				if (object.getServiceDisplayName() != null && 
					!object.getServiceDisplayName().equalsIgnoreCase("")) {
					buf.append(" SERVICEDISPLAYNAME=\"");
					String str = object.getServiceDisplayName();
					
					if (str != null && !str.equalsIgnoreCase("")) {
						String a = decode(str,"&","&amp;");
						String b = decode(a,"<","&lt;");
						String c = decode(b,">","&gt;");
						String d = decode(c,"\"","&quot;");
						String e = decode(d,"'","&apos;");
						str = e;
					}					
					
					buf.append(str);
					buf.append("\"");
				}

			} else if (obj instanceof IHYAMultiLineLabel) {
				// Label text and raw text are written as Base64 of UTF-8. Each is omitted when
				// empty or when encoding throws.
				String str = null;
				try {
					str = HYABase64Encoder.encode(((IHYAMultiLineLabel)obj).getText().getBytes("UTF8")); 
				} catch (Exception exx) {
					exx.printStackTrace(System.err);
				}
				if (str != null && !str.equalsIgnoreCase("")) {
					buf.append(" TEXT=\"");
					buf.append(str);
					buf.append("\"");
				}
				
				str = null;
				try {
					str = HYABase64Encoder.encode(((IHYAMultiLineLabel)obj).getRawText().getBytes("UTF8"));
				} catch (Exception exx) {
					exx.printStackTrace(System.err);
				}
				if (str != null && !str.equalsIgnoreCase("")) {
					buf.append(" RAWTEXT=\"");
					buf.append(str);
					buf.append("\"");
				}
				
			} else if (obj instanceof IHYAJTextArea) {
				// TEXT is always written, and left empty if encoding throws, so the reader can
				// decode it without a presence check.
				buf.append(" TEXT=\"");
				try {
					buf.append(HYABase64Encoder.encode(((IHYAJTextArea)obj).getText().getBytes("UTF8")));
				} catch (Exception exx) {
				}
				buf.append("\"");
										
			} else if (obj instanceof IHYAJSplitPane) {
				// Split panes write their geometry, close the start tag, and then write the top
				// and bottom managers as child elements, which getComponentXML marks TOP and
				// BOTTOM.
				buf.append(" ORIENTATION=\"");
				buf.append(((IHYAJSplitPane)obj).getOrientation());
				buf.append("\"");
				
				buf.append(" DIVIDERLOCATION=\"");
				buf.append(((IHYAJSplitPane)obj).getDividerLocation());
				buf.append("\"");
				
				buf.append(" LASTDIVIDERLOCATION=\"");
				buf.append(((IHYAJSplitPane)obj).getLastDividerLocation());
				buf.append("\"");

				buf.append(" ONETOUCHEXPANDABLE=\"");
				buf.append(((IHYAJSplitPane)obj).isOneTouchExpandable());
				buf.append("\"");

				
				buf.append(">");
				if (((IHYAJSplitPane)obj).getPMTopComponent() != null) {
					getXMLFromObject(((IHYAJSplitPane)obj).getPMTopComponent(), buf);
				}
				if (((IHYAJSplitPane)obj).getPMBottomComponent() != null) {
					getXMLFromObject(((IHYAJSplitPane)obj).getPMBottomComponent(), buf);
				}
			}
		
			// Image attributes are written only when there is an icon string. For a plain image,
			// IMAGENATIVEENCODING carries isFilled.
			if (obj instanceof IHYAImage) {
				if (((IHYAImage)obj).getImageIconString() != null) {
					buf.append(" IMAGEICONSTRING=\"");
					buf.append(((IHYAImage)obj).getImageIconString());
					buf.append("\"");
					
					buf.append(" IMAGEMODE=\"");
					buf.append(((IHYAImage)obj).getBackgroundMode());
					buf.append("\"");
					
					buf.append(" IMAGENATIVEENCODING=\"");
					buf.append(((IHYAImage)obj).isFilled());
					buf.append("\"");
				}
			} else if (obj instanceof IHYAImagePanel) {
				// Dispatchers omit LAYOUT, matching the reader's exclusion of them.
				if (!(obj instanceof IHYAFDServiceDispatcher)) {
					if (((IHYAImagePanel)obj).getLayout() != null) {
						buf.append(" LAYOUT=\"");
						buf.append(((IHYAImagePanel)obj).getLayout().getClass().getName());
						buf.append("\"");
					}
				}
				
				// For a panel, IMAGENATIVEENCODING carries the image's own native-encoding flag.
				if (((IHYAImagePanel)obj).getImage() != null) {
					buf.append(" IMAGEICONSTRING=\"");
					buf.append(((IHYAImagePanel)obj).getImage().getImageIconString());
					buf.append("\"");
					
					buf.append(" IMAGEMODE=\"");
					buf.append(((IHYAImagePanel)obj).getImage().getBackgroundMode());
					buf.append("\"");
					
					buf.append(" IMAGENATIVEENCODING=\"");
					buf.append(((IHYAImagePanel)obj).getImage().isNativeEncoding());
					buf.append("\"");
				} 
				// Image panels always close the start tag here because their print settings and
				// children follow as nested elements.
				buf.append(">");
				
				if (obj instanceof IHYAGUIReport) {
					if (((IHYAGUIReport)obj).getDefaultPrintParams() != null) {
						try {
							buf.append("<PRINTPROPERTIES_" + count + ">");
							buf.append(((IHYAGUIReport)obj).getDefaultPrintParams().objectToXMLString());
							buf.append("</PRINTPROPERTIES_" + count + ">");
						} catch (Exception exx) {
							exx.printStackTrace(System.err);
						}
					}					
				}
				
				// Children of dispatchers and combo subscriptions are not written. An AWT
				// Container is walked through getComponents, with each child cast to
				// IHYAComponent; any other container is walked through getMPComponents.
				if (!(obj instanceof IHYAFDServiceDispatcher)) {
					if (!(obj instanceof IHYAMultiLevelComboBoxSubscription)) {
						if (obj instanceof Container) {
							Component[] components = ((Container)obj).getComponents();
							for (int n = 0; n < components.length; n++) {
								getXMLFromObject((IHYAComponent)components[n], buf);
							}
						} else {
							IHYAComponent[] components = ((IHYAContainer)obj).getMPComponents();
							for (int n = 0; n < components.length; n++) {
								getXMLFromObject(components[n], buf);
							}
						}
					}
				}
			}
			// Ends the start tag for types not named here. SQL view displays, view displays, split
			// panes, FD subscriptions and image panels wrote it in their own branches above.
			if (isComplex == true && !(obj instanceof HYAFDDesignPanel) && !(obj instanceof IHYAImagePanel) && 
				!(obj instanceof IHYAJSplitPane) && !(obj instanceof IHYASQLSubscriptionController) &&
				!(obj instanceof IHYAFDSubscriptionController) && !(obj instanceof IHYAViewDisplay) && !(obj instanceof IHYASQLViewDisplay)) { 
				buf.append(">");
			}
			// Every element gets an explicit end tag built from localCount, so this writer never
			// produces the self-closing form the reader also accepts.
			buf.append("</");
			buf.append(className + "_" + localCount);
			buf.append(">");			
		}
	}

	/**
	 * Moves a saved report's service dispatchers to another report group. It builds the managers
	 * without any GUI, clears each dispatcher's repository ids, renames the group where it equals
	 * fromGroup ignoring case, and writes the XML again with fresh numbering. The root must be an
	 * HYAmContainer, and dispatchers with no property are left as they are.
	 */
	public String doUpdateForImportReportGroup(String str, String fromGroup, String toGroup) {
		HYAmContainer manager = (HYAmContainer)createModelFromNode(getNodeFromXML(str), null);
		List containerList = new ArrayList();
		HYAmGUIReport.getComponentsOfContainer(manager, IHYAFDServiceDispatcher.class, containerList);
		HYAReportIDwithNames prop = null;
		// should be a list of IHYAFDServiceDispatcher objects
		for (int n = 0; n < containerList.size(); n++) {
			prop = ((IHYAFDServiceDispatcher)containerList.get(n)).getProperty();
			if (prop != null) {
				prop.setReposGroupID(null);
				prop.setReposReportID(null);
				if (prop.getGroupName() != null && prop.getGroupName().equalsIgnoreCase(fromGroup)) {
					prop.setGroupName(toGroup);
				}
			}
		}
		str = getXMLFromObject(manager);
		return str;
	}

	/**
	 * Undoes the five XML entities. &amp; goes last, so text that was escaped twice, such as
	 * "&amp;lt;", ends as "&lt;" rather than "<".
	 */
	private String decodeEntities(String str) {
		// Reverses the escaping getXMLFromObject applies to exec commands, exec arguments and
		// service display names.
		String s = decode(str, "&lt;","<");
		String r = decode(s, "&gt;", ">");
		String t = decode(r, "&quot;", "\"");
		String u = decode(t, "&apos;", "'");
		return decode(u,"&amp;","&");
	}

	/**
	 * Replaces every occurrence of match with replacement, scanning left to right and resuming one
	 * character after the start of each replacement. For example, decode("a&b&c", "&", "&amp;")
	 * replaces at 1, giving a&amp;b&c, then at 7, giving a&amp;b&amp;c. On any exception, such as
	 * a null str, the trace is printed and str is returned unchanged.
	 */
	public String decode(String str, String match, String replacement) {
		try {
			int n = 0;
			String retVal = str;
			n = retVal.indexOf(match);
			while (n >= 0) {
				StringBuffer buf = new StringBuffer(retVal.substring(0, n));
				buf.append(replacement);
				buf.append(retVal.substring(n + match.length()));
				retVal = buf.toString();
				n = retVal.indexOf(match, n+1);		
			}
			return retVal;			
		} catch (Exception exx) {
		exx.printStackTrace(System.err);
		}
		return str;
	}	

	/**
	 * Converts client state from another archiver format through the report migrator built for
	 * sqlReport, and logs how long it took. A null xmlGen is replaced by a new one; if creating it
	 * fails, the trace is printed and null is passed on.
	 */
	public String convert(String str,
			              String replaceThis,
			              String withThis,
			              HYACSReport sqlReport,
			              IHYAXMLGen xmlGen) {
		String retVal = null;
		long start = 0;
		long stop = 0;
		start = System.currentTimeMillis();
		HYASunToHYAReportMigrator converter = new HYASunToHYAReportMigrator(sqlReport);
		if (xmlGen == null) {
			try {
				xmlGen = HYAXMLBase.createXMLGen();
			} catch (Exception exx) {
				exx.printStackTrace(System.err);
			}
		}
		retVal = converter.convert(str, replaceThis, withThis, xmlGen);
		stop = System.currentTimeMillis();
		HYAUtil.log("HYAReportArchiver::convert - " + (stop - start) + "ms");
		return retVal;
	}

	public String convert(String str,
						  HYACSReport sqlReport,
						  IHYAXMLGen xmlGen) {
		// Convenience form with no replacement pair, as createModelFromCSReport calls it.
		return convert(str, null, null, sqlReport, xmlGen);
	}

}
