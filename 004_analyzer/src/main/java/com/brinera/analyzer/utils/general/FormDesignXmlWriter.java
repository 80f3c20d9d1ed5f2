/*
 * Turns a serialized component tree (the nested object and void elements of a report's XML) into a
 * flat, attribute-based XML string describing a form layout. toXml cuts the object part out of the
 * report text, parses it, resets the element counter and the id caches, and hands the root to
 * appendComponent. appendComponent recurses through containers and writes an element for each
 * component class it recognises, except the design panel, which only passes through to its content
 * pane. Each element's attributes come from the append helpers, which find a named void property
 * child, resolve idref pointers with findNodeById or collectNodesById, and read values as the
 * inner text of child nodes. Font, color, border and size values are cached by XML id for one
 * toXml call, and view displays also register data source links with the session client as a side
 * effect.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.MemberProperties;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.DataSourceLink;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FormDesignXmlWriter {
	/**
	 * Static, so every instance shares it. appendComponent takes the next value for each node it
	 * visits, and toXml resets it to 0, so the first node of a document gets suffix _0. Nodes of
	 * unrecognised classes and the design panel also use up a value, which means the suffixes
	 * written can skip numbers.
	 */
	private static int nodeCounter = 0;
	/**
	 * Only registerDataSourceLinks uses it, to look up data sources and to store links. The no-arg
	 * constructor leaves it null, so a writer built that way needs documents whose view displays
	 * list no datasourceLinkDimensions.
	 */
	HYACSReport sessionClient;
	/**
	 * Set on each toXml call. appendReportAttributes compares a service dispatcher's decoded
	 * groupName with it, ignoring case. On a match it writes the Base64 of reportGroupDisplayName
	 * instead of the stored name.
	 */
	String reportGroupName;
	String reportGroupDisplayName;

	/**
	 * Each cache is keyed by XML id, so a later idref reuses the value parsed where the id was
	 * defined. toXml clears the caches before each document, so an id seen in an earlier document
	 * does not keep mapping to its earlier value.
	 */
	private Hashtable borderCache = new Hashtable();
	/**
	 * appendFont and appendServiceButtonFont both read and fill this cache. A service button font
	 * given only as an idref can therefore reuse a font first parsed as a component font, and the
	 * reverse also holds.
	 */
	private Hashtable fontCache = new Hashtable();
	/**
	 * Shared in the same way by appendColors (foreground) and appendServiceButtonForeground.
	 * Backgrounds have their own cache, so an idref to a color first seen as a foreground is
	 * parsed again when it is met as a background.
	 */
	private Hashtable foregroundCache = new Hashtable();
	private Hashtable backgroundCache = new Hashtable();
	/**
	 * One cache serves preferred, minimum and maximum sizes alike, because appendSize keys entries
	 * only by id and never by property.
	 */
	private Hashtable sizeCache = new Hashtable();

	/**
	 * Leaves the session client null; see that field for what this requires of the input.
	 */
	public FormDesignXmlWriter() {
	}

	public FormDesignXmlWriter(HYACSReport sessionClient) {
		super();
		this.sessionClient = sessionClient;
	}

	/**
	 * Returns the text after the last dot, so javax.swing.border.EtchedBorder becomes
	 * EtchedBorder, and a name without a dot comes back unchanged. appendBorder uses it to turn a
	 * border class into the BORDER value.
	 */
	public String stripPackage(String className) {
		int loc = -1;
		if ((loc = className.lastIndexOf(".")) != -1) {
			return className.substring(loc + 1);
		} else {
			return className;
		}
	}

	/**
	 * Maps an implementation class to the interface name used as the element tag. The match
	 * ignores case, and any other class is returned as given. Both javax.swing.JLabel and
	 * HYAMultiLineLabel map to IHYAMultiLineLabel, and HYAHTMLComponent maps to IHYAHTMLContainer,
	 * so two source classes can produce the same tag stem.
	 */
	public static String toInterfaceName(String className) {

		// FORM DESIGNER
		if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAViewDisplay"))
			return "com.brinera.analyzer.gui.managers.IHYAViewDisplay";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAJSplitPane"))
			return "com.brinera.analyzer.gui.managers.IHYAJSplitPane";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAGUIReport"))
			return "com.brinera.analyzer.gui.managers.IHYAGUIReport";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController"))
			return "com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher"))
			return "com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher";
		else if (className.equalsIgnoreCase("javax.swing.JLabel"))
			return "com.brinera.analyzer.gui.managers.IHYAMultiLineLabel";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAMultiLineLabel"))
			return "com.brinera.analyzer.gui.managers.IHYAMultiLineLabel";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAJTextArea"))
			return "com.brinera.analyzer.gui.managers.IHYAJTextArea";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImage"))
			return "com.brinera.analyzer.gui.managers.IHYAImage";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel"))
			return "com.brinera.analyzer.gui.managers.IHYAImagePanel";
		else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAHTMLComponent"))
			return "com.brinera.analyzer.gui.managers.IHYAHTMLContainer";
		else
			return className;
	}

	/**
	 * Writes the tag start without its closing bracket, leaving the caller to append attributes
	 * and then either ">" or "/>". For javax.swing.JLabel and element 3 it writes
	 * "<com.brinera.analyzer.gui.managers.IHYAMultiLineLabel_3". The numeric suffix keeps tags of
	 * the same type apart.
	 */
	public void openElement(String className, StringBuffer sb, int elementID) {
		sb.append("<");
		sb.append(toInterfaceName(className));
		sb.append("_");
		sb.append(elementID);
	}

	/**
	 * Must receive the same class name and element number as the matching openElement call,
	 * because both build the tag from them. appendComponent keeps the elementID in a local for
	 * this reason: nested calls advance the shared counter in between.
	 */
	public void closeElement(String className, StringBuffer sb, int elementID) {
		sb.append("</");
		sb.append(toInterfaceName(className));
		sb.append("_");
		sb.append(elementID);
		sb.append(">");
	}

	/**
	 * Returns the raw text between the first ">" and the last "<" of the node's string form, which
	 * for "<int>12</int>" is "12". Nested markup inside the node is returned as text and is not
	 * parsed. An error is logged and gives null. Integer.parseInt(null) throws
	 * NumberFormatException, so for numeric reads the caller's catch decides the outcome.
	 */
	public String innerXml(IHYAXMLNodeGen xmlParsedNode) {
		int start = -1;
		int end = -1;
		try {
			String xml = xmlParsedNode.toString();
			start = xml.indexOf(">");
			end = xml.lastIndexOf("<");
			// In a self-closing node such as "<string/>", the only ">" comes after the only "<".
			// end then falls before start + 1, and null is returned rather than calling substring
			// with a reversed range. An empty pair like "<string></string>" has end equal to start
			// + 1 and yields "".
			if (end < start + 1)
				return null;
			return xml.substring(start + 1, end);
		} catch (Exception e) {
			HYAUtil.log(e.toString());
		}
		return null;
	}

	/**
	 * Finds the first child whose property attribute equals type, takes its object child and
	 * writes the dimensions as two attributes named by the caller. Any exception, such as a
	 * missing child or non-numeric text, is swallowed and nothing is written.
	 */
	public void appendSize(IHYAXMLNodeGen xmlParsedNode, String type, String propertyWidth, String propertyHeight, StringBuffer sb) {
		try {
			List list = xmlParsedNode.getChildren();
			IHYAXMLNodeGen collectionNode = null;

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase(type)) {
					collectionNode = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
					break;
				}
			}

			if (collectionNode != null) {

				Dimension dim = null;
				// An object that has only an idref points at a Dimension written elsewhere. The
				// cache is tried first, and the referenced node is searched for and parsed only on
				// a miss. An object with an id, or with neither attribute, is parsed in place in
				// the else branch.
				if (collectionNode.getPropertyString("id", "").equalsIgnoreCase("") && !collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) { // no-id, idref
					if (!collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) {
						dim = (Dimension) sizeCache.get(collectionNode.getPropertyString("idref", ""));
						if (dim == null) {
							IHYAXMLNodeGen refNode = findNodeById(xmlParsedNode.getDocument().getRoot(), collectionNode.getPropertyString("idref", ""));
							if (refNode != null) {
								int width = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(0)));
								int height = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(1)));
								dim = new Dimension(width, height);
							}
							// Stored under the referenced node's own id, which matches the missed
							// idref ignoring case, so a later idref with the same text hits the
							// cache.
							sizeCache.put(refNode.getPropertyString("id", ""), dim);
						}
					}
				} else {
					// The first child is read as width and the second as height.
					int width = Integer.parseInt(innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(0)));
					int height = Integer.parseInt(innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(1)));
					dim = new Dimension(width, height);
					sizeCache.put(collectionNode.getPropertyString("id", ""), dim);
				}

				// Height is written before width. Dimension.getHeight and getWidth return double,
				// so a 100 by 25 preferred size comes out as PREFERRED_HEIGHT="25.0"
				// PREFERRED_WIDTH="100.0". appendBounds differs here because it casts to int.
				if (dim != null) {
					sb.append(" ");
					sb.append(propertyHeight);
					sb.append("=\"");
					sb.append(dim.getHeight());
					sb.append("\"");
					sb.append(" ");
					sb.append(propertyWidth);
					sb.append("=\"");
					sb.append(dim.getWidth());
					sb.append("\"");
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Writes X, Y, WIDTH and HEIGHT from a componentBoundsMap entry whose key refers to this
	 * component. It tries up to four ways to find the right map and stops at the first that yields
	 * a rectangle. The two image panel cases look up the design panel's own entry; the third reads
	 * the layout of the object two levels above the component; the last finds the layout through
	 * any node that refers to this component's id. An exception ends the method silently with no
	 * bounds written.
	 */
	public void appendBounds(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {
		try {
			Rectangle rect = null;
			IHYAXMLNodeGen layout = null;

			// A node at or just below the top of the tree has no enclosing object whose layout
			// could hold its bounds, so nothing is written.
			if (xmlParsedNode.getParent() == null || xmlParsedNode.getParent().getParent() == null) {
			} else {
				List list = xmlParsedNode.getParent().getParent().getChildren("void");

				// an image panel takes its bounds from the design panel it refers to
				if (xmlParsedNode.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")) {
					// For an image panel, the designPanelRef property of the enclosing object
					// names a design panel. That design panel's entry in some componentBoundsMap
					// gives the bounds of the panel itself.
					for (int ii = 0; ii < list.size(); ii++) {
						if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("designPanelRef")) {
							IHYAXMLNodeGen designRefNode = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
							// The ref object may be the defining object (with an id) or a pointer
							// (with an idref). Either way designID is the shared key, and
							// collectNodesById matches it against both attributes.
							String designID = (designRefNode.getPropertyString("id", "").equalsIgnoreCase("")) ? designRefNode.getPropertyString("idref", "") : designRefNode.getPropertyString("id", "");
							List refs = new ArrayList();

							collectNodesById(designRefNode.getDocument().getRoot(), designID, refs);

							for (int jj = 0; jj < refs.size(); jj++) {
								IHYAXMLNodeGen ind = (IHYAXMLNodeGen) refs.get(jj);
								// A bounds map entry is a void holding the key object first and
								// the rectangle object second, inside the componentBoundsMap void.
								// A key node's grandparent therefore carries that property, and
								// its parent's second child holds the four int nodes x, y, width
								// and height.
								if (ind.getParent() != null && ind.getParent().getParent() != null && ind.getParent().getParent().getPropertyString("property", "").equalsIgnoreCase("componentBoundsMap")) {
									list = ((IHYAXMLNodeGen) ind.getParent().getChildren().get(1)).getChildren();
									int xx = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(0)));
									int yy = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(1)));
									int width = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(2)));
									int height = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(3)));
									rect = new Rectangle(xx, yy, width, height);
									sb.append(" X=\"");
									// Rectangle.getX and the other getters return double; the int
									// casts make the output read "10" rather than "10.0".
									sb.append((int) rect.getX());
									sb.append("\"");
									sb.append(" Y=\"");
									sb.append((int) rect.getY());
									sb.append("\"");
									sb.append(" WIDTH=\"");
									sb.append((int) rect.getWidth());
									sb.append("\"");
									sb.append(" HEIGHT=\"");
									sb.append((int) rect.getHeight());
									sb.append("\"");
									return;
								}
							}
							// Only the first designPanelRef is considered. If none of its
							// references sits in a bounds map, the search falls through to the
							// next strategy.
							break;
						}
					}
				}

				// An image panel placed as the content pane of a design panel has no
				// designPanelRef. The design panel's own id is used instead to find the bounds
				// entry.
				if (xmlParsedNode.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")) {

					if (xmlParsedNode.getParent().getPropertyString("property", "").equalsIgnoreCase("contentPane")
							&& xmlParsedNode.getParent().getParent().getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDDesignPanel")) {
						IHYAXMLNodeGen designRefNode = xmlParsedNode.getParent().getParent();
						String designID = (designRefNode.getPropertyString("id", "").equalsIgnoreCase("")) ? designRefNode.getPropertyString("idref", "") : designRefNode.getPropertyString("id", "");
						List refs = new ArrayList();

						collectNodesById(designRefNode.getDocument().getRoot(), designID, refs);

						for (int jj = 0; jj < refs.size(); jj++) {
							IHYAXMLNodeGen ind = (IHYAXMLNodeGen) refs.get(jj);
							if (ind.getParent() != null && ind.getParent().getParent() != null && ind.getParent().getParent().getPropertyString("property", "").equalsIgnoreCase("componentBoundsMap")) {
								list = ((IHYAXMLNodeGen) ind.getParent().getChildren().get(1)).getChildren();
								int xx = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(0)));
								int yy = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(1)));
								int width = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(2)));
								int height = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(3)));
								rect = new Rectangle(xx, yy, width, height);
								sb.append(" X=\"");
								sb.append((int) rect.getX());
								sb.append("\"");
								sb.append(" Y=\"");
								sb.append((int) rect.getY());
								sb.append("\"");
								sb.append(" WIDTH=\"");
								sb.append((int) rect.getWidth());
								sb.append("\"");
								sb.append(" HEIGHT=\"");
								sb.append((int) rect.getHeight());
								sb.append("\"");
								return;
							}
						}
					}
				}

				// look up the bounds in the layout of the parent component
				list = xmlParsedNode.getParent().getParent().getChildren();
				// Looks for a layout property among the children of the object two levels above
				// the component, which is the object whose void holds the component's definition.
				for (int ii = 0; ii < list.size(); ii++) {
					if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("layout")) {
						layout = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
						break;
					}
				}

				if (layout != null) {
					list = layout.getChildren("void");
					IHYAXMLNodeGen boundsMapNode = null;
					for (int ii = 0; ii < list.size(); ii++) {
						if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentBoundsMap")) {
							boundsMapNode = (IHYAXMLNodeGen) list.get(ii);
							break;
						}
					}

					// A layout without a componentBoundsMap leaves an empty list, so the loop is
					// skipped and rect stays null.
					list = (boundsMapNode != null) ? boundsMapNode.getChildren("void") : new ArrayList();
					for (int ii = 0; ii < list.size(); ii++) {
						List entries = ((IHYAXMLNodeGen) list.get(ii)).getChildren();
						// Entries are matched by comparing their key's idref with this component's
						// id. When the component has no id attribute, the comparison is made
						// against "XXX", so only a key whose idref is literally xxx, in any case,
						// would match.
						if (((IHYAXMLNodeGen) entries.get(0)).getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
							list = ((IHYAXMLNodeGen) entries.get(1)).getChildren();
							int xx = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(0)));
							int yy = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(1)));
							int width = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(2)));
							int height = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(3)));
							rect = new Rectangle(xx, yy, width, height);
							// The first matching entry wins.
							break;
						}
					}
				}

				if (rect != null) {
					sb.append(" X=\"");
					sb.append((int) rect.getX());
					sb.append("\"");
					sb.append(" Y=\"");
					sb.append((int) rect.getY());
					sb.append("\"");
					sb.append(" WIDTH=\"");
					sb.append((int) rect.getWidth());
					sb.append("\"");
					sb.append(" HEIGHT=\"");
					sb.append((int) rect.getHeight());
					sb.append("\"");
					return;
				}

				// otherwise find the layout through the nodes that refer to this component
				List nodeList = new ArrayList();
				// Collects every node that carries this id or idref. This includes the key of a
				// bounds map entry and the pointer inside a constraint list, either of which sits
				// below some layout.
				collectNodesById(xmlParsedNode.getDocument().getRoot(), xmlParsedNode.getPropertyString("id", ""), nodeList);
				int ii = 0;
				for (ii = 0; ii < nodeList.size(); ii++) {
					IHYAXMLNodeGen ind = (IHYAXMLNodeGen) nodeList.get(ii);
					// For a bounds map key, four steps up pass the entry void, the
					// componentBoundsMap void and the layout object, reaching the void whose
					// property is layout; getChild("object") then returns that layout object. The
					// first collected node with this shape wins, in document order.
					if (ind.getParent().getParent().getParent().getParent().getPropertyString("property", "").equalsIgnoreCase("layout")) {
						layout = ind.getParent().getParent().getParent().getParent().getChild("object");
						break;
					}
				}

				if (layout != null) {
					list = layout.getChildren("void");
					IHYAXMLNodeGen boundsMapNode = null;
					for (ii = 0; ii < list.size(); ii++) {
						if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentBoundsMap")) {
							boundsMapNode = (IHYAXMLNodeGen) list.get(ii);
							break;
						}
					}

					if (boundsMapNode != null) {
						list = boundsMapNode.getChildren("void");
						for (ii = 0; ii < list.size(); ii++) {
							List entries = ((IHYAXMLNodeGen) list.get(ii)).getChildren();
							if (((IHYAXMLNodeGen) entries.get(0)).getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
								list = ((IHYAXMLNodeGen) entries.get(1)).getChildren();
								int xx = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(0)));
								int yy = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(1)));
								int width = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(2)));
								int height = Integer.parseInt(innerXml((IHYAXMLNodeGen) list.get(3)));
								rect = new Rectangle(xx, yy, width, height);
								break;
							}
						}
					}
				}
				if (rect != null) {
					sb.append(" X=\"");
					sb.append((int) rect.getX());
					sb.append("\"");
					sb.append(" Y=\"");
					sb.append((int) rect.getY());
					sb.append("\"");
					sb.append(" WIDTH=\"");
					sb.append((int) rect.getWidth());
					sb.append("\"");
					sb.append(" HEIGHT=\"");
					sb.append((int) rect.getHeight());
					sb.append("\"");
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Searches depth-first, parent before children, and returns the first node whose id equals the
	 * given one ignoring case, or null if none does. Callers pass the document root so that a
	 * reference can point anywhere in the tree.
	 */
	public IHYAXMLNodeGen findNodeById(IHYAXMLNodeGen xmlParsedNode, String id) {
		if (xmlParsedNode.getPropertyString("id", "").equalsIgnoreCase(id)) {
			return xmlParsedNode;
		} else {
			List list = xmlParsedNode.getChildren();
			for (int ii = 0; ii < list.size(); ii++) {
				IHYAXMLNodeGen node = findNodeById((IHYAXMLNodeGen) list.get(ii), id);
				if (node != null) {
					return node;
				}
			}
		}
		return null;
	}


	/**
	 * Unlike findNodeById, it does not stop at a match. It walks the whole subtree and appends, in
	 * document order, every node whose id or idref equals the given value. The defining object and
	 * all pointers to it therefore end up in the same caller-supplied list.
	 */
	public void collectNodesById(IHYAXMLNodeGen xmlParsedNode, String id, List nodes) {
		if (xmlParsedNode.getPropertyString("id", "").equalsIgnoreCase(id)) {
			nodes.add(xmlParsedNode);
		}
		// These are two separate ifs, not an else, so a node whose id and idref both match is
		// added twice.
		if (xmlParsedNode.getPropertyString("idref", "").equalsIgnoreCase(id)) {
			nodes.add(xmlParsedNode);
		}

		List list = xmlParsedNode.getChildren();
		for (int ii = 0; ii < list.size(); ii++) {
			collectNodesById((IHYAXMLNodeGen) list.get(ii), id, nodes);
		}
	}

	/**
	 * Reads foreground and background objects that are children of the given node and writes FG_
	 * and BG_ red, green and blue attributes. Each color object has four int children, read as
	 * red, green, blue and alpha. Callers pass either a component or a textArea property node, so
	 * the same method serves both levels.
	 */
	public void appendColors(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {
		try {

			List list = xmlParsedNode.getChildren();
			IHYAXMLNodeGen widForeNode = null;
			IHYAXMLNodeGen widBackNode = null;

			// There is no break, so if several children name the same property, the last one is
			// used.
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("foreground")) {
					widForeNode = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
				} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("background")) {
					widBackNode = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
				}
			}

			if (widForeNode != null) {

				Color color = null;
				// Pointer case: the foreground cache is tried by idref before the document is
				// searched and the referenced color is parsed.
				if (widForeNode.getPropertyString("id", "").equalsIgnoreCase("") && !widForeNode.getPropertyString("idref", "").equalsIgnoreCase("")) {// no-id, idref
					if (!widForeNode.getPropertyString("idref", "").equalsIgnoreCase("")) {
						color = (Color) foregroundCache.get(widForeNode.getPropertyString("idref", ""));
						if (color == null) {
							IHYAXMLNodeGen refNode = findNodeById(xmlParsedNode.getDocument().getRoot(), widForeNode.getPropertyString("idref", ""));
							if (refNode != null) {
								int red = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(0)));
								int green = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(1)));
								int blue = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(2)));
								int alpha = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(3)));
								color = new Color(red, green, blue, alpha);
							}
							foregroundCache.put(refNode.getPropertyString("id", ""), color);
						}
					}
				} else {
					int red = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(0)));
					int green = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(1)));
					int blue = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(2)));
					int alpha = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(3)));
					color = new Color(red, green, blue, alpha);
					foregroundCache.put(widForeNode.getPropertyString("id", ""), color);
				}

				if (color != null) {
					// Alpha must parse but is not written. A color with children 255, 0, 0, 128
					// yields FG_R="255" FG_G="0" FG_B="0". A value outside 0 to 255 makes the
					// Color constructor throw, and the catch absorbs that too.
					sb.append(" FG_R=\"");
					sb.append(color.getRed());
					sb.append("\"");
					sb.append(" FG_G=\"");
					sb.append(color.getGreen());
					sb.append("\"");
					sb.append(" FG_B=\"");
					sb.append(color.getBlue());
					sb.append("\"");
				}

			}

			// The background shares the single try with the foreground, so if the foreground fails
			// to parse, the background is never written.
			if (widBackNode != null) {

				Color color = null;
				if (widBackNode.getPropertyString("id", "").equalsIgnoreCase("") && !widBackNode.getPropertyString("idref", "").equalsIgnoreCase("")) {// no-id, idref
					if (!widBackNode.getPropertyString("idref", "").equalsIgnoreCase("")) {
						color = (Color) backgroundCache.get(widBackNode.getPropertyString("idref", ""));
						if (color == null) {
							IHYAXMLNodeGen refNode = findNodeById(xmlParsedNode.getDocument().getRoot(), widBackNode.getPropertyString("idref", ""));
							if (refNode != null) {
								int red = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(0)));
								int green = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(1)));
								int blue = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(2)));
								int alpha = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(3)));
								color = new Color(red, green, blue, alpha);
							}
							backgroundCache.put(refNode.getPropertyString("id", ""), color);
						}
					}
				} else {
					int red = Integer.parseInt(innerXml((IHYAXMLNodeGen) widBackNode.getChildren().get(0)));
					int green = Integer.parseInt(innerXml((IHYAXMLNodeGen) widBackNode.getChildren().get(1)));
					int blue = Integer.parseInt(innerXml((IHYAXMLNodeGen) widBackNode.getChildren().get(2)));
					int alpha = Integer.parseInt(innerXml((IHYAXMLNodeGen) widBackNode.getChildren().get(3)));
					color = new Color(red, green, blue, alpha);
					backgroundCache.put(widBackNode.getPropertyString("id", ""), color);
				}

				if (color != null) {
					sb.append(" BG_R=\"");
					sb.append(color.getRed());
					sb.append("\"");
					sb.append(" BG_G=\"");
					sb.append(color.getGreen());
					sb.append("\"");
					sb.append(" BG_B=\"");
					sb.append(color.getBlue());
					sb.append("\"");
				}

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Receives the serviceButtonForeground property node itself, not the component. It reads that
	 * node's object child the way appendColors reads a foreground and writes
	 * SERVICEBUTTONFOREGROUND_R, _G and _B.
	 */
	public void appendServiceButtonForeground(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {
		try {

			IHYAXMLNodeGen widForeNode = xmlParsedNode.getChild("object");

			if (widForeNode != null) {

				Color color = null;
				if (widForeNode.getPropertyString("id", "").equalsIgnoreCase("") && !widForeNode.getPropertyString("idref", "").equalsIgnoreCase("")) {// no-id, idref
					if (!widForeNode.getPropertyString("idref", "").equalsIgnoreCase("")) {
						color = (Color) foregroundCache.get(widForeNode.getPropertyString("idref", ""));
						if (color == null) {
							IHYAXMLNodeGen refNode = findNodeById(xmlParsedNode.getDocument().getRoot(), widForeNode.getPropertyString("idref", ""));
							if (refNode != null) {
								int red = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(0)));
								int green = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(1)));
								int blue = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(2)));
								int alpha = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(3)));
								color = new Color(red, green, blue, alpha);
							}
							// Unlike appendColors, this method caches only under a non-empty id,
							// so objects without an id never add an entry.
							if (!refNode.getPropertyString("id", "").equalsIgnoreCase("")) {
								foregroundCache.put(refNode.getPropertyString("id", ""), color);
							}
						}
					}
				} else {
					int red = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(0)));
					int green = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(1)));
					int blue = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(2)));
					int alpha = Integer.parseInt(innerXml((IHYAXMLNodeGen) widForeNode.getChildren().get(3)));
					color = new Color(red, green, blue, alpha);
					if (!widForeNode.getPropertyString("id", "").equalsIgnoreCase("")) {
						foregroundCache.put(widForeNode.getPropertyString("id", ""), color);
					}
				}

				if (color != null) {
					sb.append(" SERVICEBUTTONFOREGROUND_R=\"");
					sb.append(color.getRed());
					sb.append("\"");
					sb.append(" SERVICEBUTTONFOREGROUND_G=\"");
					sb.append(color.getGreen());
					sb.append("\"");
					sb.append(" SERVICEBUTTONFOREGROUND_B=\"");
					sb.append(color.getBlue());
					sb.append("\"");
				}

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Writes BORDER from the first border property of the node. A BevelBorder becomes
	 * RaisedBevelBorder or LoweredBevelBorder depending on its first argument; any other border
	 * class is written as its simple class name.
	 */
	public void appendBorder(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {
		try {

			List list = xmlParsedNode.getChildren();
			IHYAXMLNodeGen collectionNode = null;

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("border")) {
					collectionNode = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
					break;
				}
			}

			if (collectionNode != null) {

				String border = null;
				if (collectionNode.getPropertyString("id", "").equalsIgnoreCase("") && !collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) { // no-id, idref
					if (!collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) {
						border = (String) borderCache.get(collectionNode.getPropertyString("idref", ""));
						if (border == null) {
							IHYAXMLNodeGen refNode = findNodeById(xmlParsedNode.getDocument().getRoot(), collectionNode.getPropertyString("idref", ""));
							if (refNode != null) {
								// The first child is the bevel type. "0" is
								// javax.swing.border.BevelBorder.RAISED, and every other value,
								// including LOWERED (1), is written as lowered.
								if (refNode.getPropertyString("class", "").equalsIgnoreCase("javax.swing.border.BevelBorder")) {
									if (innerXml((IHYAXMLNodeGen) refNode.getChildren().get(0)).equalsIgnoreCase("0")) {
										border = "RaisedBevelBorder";
									} else {
										border = "LoweredBevelBorder";
									}
								} else {
									border = stripPackage(refNode.getPropertyString("class", ""));
								}
								borderCache.put(refNode.getPropertyString("id", ""), border);
							}
						}
					}
				} else {
					if (collectionNode.getPropertyString("class", "").equalsIgnoreCase("javax.swing.border.BevelBorder")) {
						if (innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(0)).equalsIgnoreCase("0")) {
							border = "RaisedBevelBorder";
						} else {
							border = "LoweredBevelBorder";
						}
					} else {
						border = stripPackage(collectionNode.getPropertyString("class", ""));
					}
					borderCache.put(collectionNode.getPropertyString("id", ""), border);
				}

				// A missing class attribute yields an empty name, and an unresolved idref leaves
				// null. Both are skipped, so no empty BORDER attribute is written.
				if (border != null && !border.equalsIgnoreCase("")) {
					sb.append(" BORDER=\"");
					sb.append(border);
					sb.append("\"");
				}
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Writes FONT_NAME, FONT_STYLE and FONT_SIZE from the first font property child, whose object
	 * holds name, style and size in that order. For the sample below it writes
	 * FONT_NAME="SansSerif" FONT_STYLE="0" FONT_SIZE="12", where style 0 is Font.PLAIN.
	 */
	public void appendFont(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {

		try {
			/*
			 * //<void property="font"> <object id="Font_0"
			 * class="java.awt.Font"> <string>SansSerif</string> <int>0</int>
			 * <int>12</int> </object> </void>
			 */

			List list = xmlParsedNode.getChildren();
			IHYAXMLNodeGen collectionNode = null;

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("font")) {
					collectionNode = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
					break;
				}
			}

			if (collectionNode != null) {

				Font font = null;
				if (collectionNode.getPropertyString("id", "").equalsIgnoreCase("") && !collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) {// no-id, idref
					if (!collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) {

						font = (Font) fontCache.get(collectionNode.getPropertyString("idref", ""));
						if (font == null) {
							IHYAXMLNodeGen refNode = findNodeById(xmlParsedNode.getDocument().getRoot(), collectionNode.getPropertyString("idref", ""));
							if (refNode != null) {
								String name = innerXml((IHYAXMLNodeGen) refNode.getChildren().get(0));
								int style = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(1)));
								int size = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(2)));
								font = new Font(name, style, size);
							}
							fontCache.put(refNode.getPropertyString("id", ""), font);
						}
					}
				} else {
					String name = innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(0));
					int style = Integer.parseInt(innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(1)));
					int size = Integer.parseInt(innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(2)));
					font = new Font(name, style, size);
					fontCache.put(collectionNode.getPropertyString("id", ""), font);
				}

				if (font != null) {
					sb.append(" FONT_NAME=\"");
					sb.append(font.getName());
					sb.append("\"");
					sb.append(" FONT_STYLE=\"");
					sb.append(font.getStyle());
					sb.append("\"");
					sb.append(" FONT_SIZE=\"");
					sb.append(font.getSize());
					sb.append("\"");
				}
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Takes the serviceButtonFont property node itself and writes SERVICEBUTTONFONT_NAME, _STYLE
	 * and _SIZE. Parsing and idref resolution match appendFont and use the same cache, but a
	 * directly parsed font is cached only when it has an id.
	 */
	public void appendServiceButtonFont(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {

		try {
			IHYAXMLNodeGen collectionNode = xmlParsedNode.getChild("object");

			if (collectionNode != null) {

				Font font = null;
				if (collectionNode.getPropertyString("id", "").equalsIgnoreCase("") && !collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) {// no-id, idref
					if (!collectionNode.getPropertyString("idref", "").equalsIgnoreCase("")) {

						font = (Font) fontCache.get(collectionNode.getPropertyString("idref", ""));
						if (font == null) {
							IHYAXMLNodeGen refNode = findNodeById(xmlParsedNode.getDocument().getRoot(), collectionNode.getPropertyString("idref", ""));
							if (refNode != null) {
								String name = innerXml((IHYAXMLNodeGen) refNode.getChildren().get(0));
								int style = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(1)));
								int size = Integer.parseInt(innerXml((IHYAXMLNodeGen) refNode.getChildren().get(2)));
								font = new Font(name, style, size);
							}
							fontCache.put(refNode.getPropertyString("id", ""), font);
						}
					}
				} else {
					String name = innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(0));
					int style = Integer.parseInt(innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(1)));
					int size = Integer.parseInt(innerXml((IHYAXMLNodeGen) collectionNode.getChildren().get(2)));
					font = new Font(name, style, size);
					if (!collectionNode.getPropertyString("id", "").equalsIgnoreCase("")) {
						fontCache.put(collectionNode.getPropertyString("id", ""), font);
					}
				}

				if (font != null) {
					sb.append(" SERVICEBUTTONFONT_NAME=\"");
					sb.append(font.getName());
					sb.append("\"");
					sb.append(" SERVICEBUTTONFONT_STYLE=\"");
					sb.append(font.getStyle());
					sb.append("\"");
					sb.append(" SERVICEBUTTONFONT_SIZE=\"");
					sb.append(font.getSize());
					sb.append("\"");
				}
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Joins, with commas and no spaces, the first child's text of each void under the
	 * dataSourceList property. The sample below becomes DATASOURCELIST="SLOGLS,REVENUE". A
	 * property with no void children still writes DATASOURCELIST="".
	 */
	public void appendDataSourceList(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {

		try {
			/*
			 * <void property="datasourceList"> <void
			 * method="add"><string>SLOGLS</string></void> <void
			 * method="add"><string>REVENUE</string></void> </void>
			 */

			List list = xmlParsedNode.getChildren();
			IHYAXMLNodeGen collectionNode = null;

			for (int ii = 0; ii < list.size(); ii++) {
				// The match ignores case, so the datasourceList spelling in the sample is found
				// too.
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("dataSourceList")) {
					collectionNode = (IHYAXMLNodeGen) list.get(ii);
					break;
				}
			}

			if (collectionNode != null) {

				List dsList = collectionNode.getChildren("void");

				sb.append(" DATASOURCELIST=\"");

				for (int ii = 0; ii < dsList.size(); ii++) {
					String datasourceName = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) dsList.get(ii)).getChildren().get(0));
					sb.append(datasourceName);
					if (ii != dsList.size() - 1) {
						sb.append(",");
					}
				}

				sb.append("\"");

			}
		} catch (Exception e) {

		}

	}

	/**
	 * Writes MEMBERSELECTIONS as a comma-separated list with one Base64 item per selection. Each
	 * item is a MemberProperties rebuilt from the stored object's properties, with entity-decoded
	 * strings, then serialized with toPersistString and encoded from UTF-8 bytes. Unlike most
	 * helpers here, this one prints a failure to standard error.
	 */
	public void appendMemberSelections(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {

		try {
			List list = xmlParsedNode.getChildren();
			IHYAXMLNodeGen collectionNode = null;

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("memberSelections")) {
					collectionNode = (IHYAXMLNodeGen) list.get(ii);
					break;
				}
			}

			if (collectionNode != null) {

				List memberSelectionsList = collectionNode.getChildren("void");
				sb.append(" MEMBERSELECTIONS=\"");

				for (int ii = 0; ii < memberSelectionsList.size(); ii++) {

					IHYAXMLNodeGen objectNode = ((IHYAXMLNodeGen) memberSelectionsList.get(ii)).getChild("object");
					MemberProperties memberProperties = new MemberProperties();

					// A selection stored as a pointer is replaced by the object it refers to
					// before its properties are read.
					if (!objectNode.getPropertyString("idref", "").equalsIgnoreCase("")) {
						objectNode = findNodeById(xmlParsedNode.getDocument().getRoot(), objectNode.getPropertyString("idref", ""));
					}

					List objectList = objectNode.getChildren("void");
					IHYAXMLNodeGen collectionNameNode = null;
					IHYAXMLNodeGen collectionSubTypeNode = null;


					for (int jj = 0; jj < objectList.size(); jj++) {
						if (((IHYAXMLNodeGen) objectList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("displayName")) {
						
							String displayName = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) objectList.get(jj)).getChildren().get(0));
							if (displayName != null && !displayName.equalsIgnoreCase("")) {
								// "&amp;" is decoded after "&lt;", "&gt;" and "&quot;". So
								// "&amp;lt;" ends as "&lt;", not "<", while "&amp;apos;" ends as
								// "'". The same order is used wherever these five replacements
								// appear.
								displayName = replaceAll(displayName, "&lt;", "<");
								displayName = replaceAll(displayName, "&gt;", ">");
								displayName = replaceAll(displayName, "&quot;", "\"");
								displayName = replaceAll(displayName, "&amp;", "&");
								displayName = replaceAll(displayName, "&apos;", "'");
								memberProperties.setDisplayName(displayName);
							}
						} else if (((IHYAXMLNodeGen) objectList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("memberType")) {
							// memberType is passed to setDynamic as an int. A non-numeric value is
							// caught only by the outer handler, which abandons the whole
							// attribute.
							int memberType = Integer.parseInt(innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) objectList.get(jj)).getChildren().get(0)));
							memberProperties.setDynamic(memberType);
						} else if (((IHYAXMLNodeGen) objectList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("dimName")) {
							String displayName = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) objectList.get(jj)).getChildren().get(0));
							if (displayName != null && !displayName.equalsIgnoreCase("")) {
								displayName = replaceAll(displayName, "&lt;", "<");
								displayName = replaceAll(displayName, "&gt;", ">");
								displayName = replaceAll(displayName, "&quot;", "\"");
								displayName = replaceAll(displayName, "&amp;", "&");
								displayName = replaceAll(displayName, "&apos;", "'");
								memberProperties.setDimension(displayName);
							}
						} else if (((IHYAXMLNodeGen) objectList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("personalVariable")) {
							String personalVariable = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) objectList.get(jj)).getChildren().get(0));
							if (personalVariable != null && !personalVariable.equalsIgnoreCase("")) {
								personalVariable = replaceAll(personalVariable, "&lt;", "<");
								personalVariable = replaceAll(personalVariable, "&gt;", ">");
								personalVariable = replaceAll(personalVariable, "&quot;", "\"");
								personalVariable = replaceAll(personalVariable, "&amp;", "&");
								personalVariable = replaceAll(personalVariable, "&apos;", "'");
								memberProperties.setPersonalVariable(personalVariable);
							}
						} else if (((IHYAXMLNodeGen) objectList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("member")) {
							
							// The member property holds a nested object whose own void children
							// give name, dimName, selMode and selModeInfo for a new Member.
							IHYAXMLNodeGen memberNode = ((IHYAXMLNodeGen) objectList.get(jj)).getChild("object");
							List hyaMemberList = memberNode.getChildren("void");
							Member member = new Member();
							String memberName = null;
							String dimension = null;
							String selModeInfo = null;

							for (int kk = 0; kk < hyaMemberList.size(); kk++) {
								if (((IHYAXMLNodeGen) hyaMemberList.get(kk)).getPropertyString("property", "").equalsIgnoreCase("name")) {
									memberName = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) hyaMemberList.get(kk)).getChildren().get(0));
									if (memberName != null && !memberName.equalsIgnoreCase("")) {
										memberName = replaceAll(memberName, "&lt;", "<");
										memberName = replaceAll(memberName, "&gt;", ">");
										memberName = replaceAll(memberName, "&quot;", "\"");
										memberName = replaceAll(memberName, "&amp;", "&");
										memberName = replaceAll(memberName, "&apos;", "'");
										member.setName(memberName);
									}
								} else if (((IHYAXMLNodeGen) hyaMemberList.get(kk)).getPropertyString("property", "").equalsIgnoreCase("dimName")) {
									dimension = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) hyaMemberList.get(kk)).getChildren().get(0));
									if (dimension != null && !dimension.equalsIgnoreCase("")) {
										dimension = replaceAll(dimension, "&lt;", "<");
										dimension = replaceAll(dimension, "&gt;", ">");
										dimension = replaceAll(dimension, "&quot;", "\"");
										dimension = replaceAll(dimension, "&amp;", "&");
										dimension = replaceAll(dimension, "&apos;", "'");
										member.setDimensionName(dimension);
									}

								} else if (((IHYAXMLNodeGen) hyaMemberList.get(kk)).getPropertyString("property", "").equalsIgnoreCase("selMode")) {
									// Its own catch means a missing or non-numeric selMode leaves
									// the mode unset without abandoning the rest of the member.
									try {
										member.setSelectionMode(Integer.parseInt(innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) hyaMemberList.get(kk)).getChildren().get(0))));
									} catch (Exception e) { // ignore
									}

								} else if (((IHYAXMLNodeGen) hyaMemberList.get(kk)).getPropertyString("property", "").equalsIgnoreCase("selModeInfo")) {
									selModeInfo = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) hyaMemberList.get(kk)).getChildren().get(0));
									if (selModeInfo != null && !selModeInfo.equalsIgnoreCase("")) {
										selModeInfo = replaceAll(selModeInfo, "&lt;", "<");
										selModeInfo = replaceAll(selModeInfo, "&gt;", ">");
										selModeInfo = replaceAll(selModeInfo, "&quot;", "\"");
										selModeInfo = replaceAll(selModeInfo, "&amp;", "&");
										selModeInfo = replaceAll(selModeInfo, "&apos;", "'");
										member.setSelectionModeInfo(selModeInfo);
									}
								}
							}
							memberProperties.setMember(member);
						}
					}

					// A member whose name starts with "$" is never marked user-defined. Otherwise
					// the selection is marked user-defined when its display name differs from the
					// member name ignoring case, for example display "Total Sales" for member
					// "Sales".
					if (!memberProperties.getMember().getName().startsWith("$")) {
						if (!memberProperties.getDisplayName().equalsIgnoreCase(memberProperties.getMember().getName())) {
							memberProperties.setUserDefinedName(true);
						}
					}

					// The Base64 alphabet has no comma, quote or angle bracket, so the persisted
					// text cannot clash with the comma separator or the attribute quotes.
					sb.append(Base64Util.encode(memberProperties.toPersistString().getBytes("UTF8")));
					if (ii != memberSelectionsList.size() - 1) {
						sb.append(",");
					}
				}

				sb.append("\"");

			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Writes CONSTRAINTS from the name of the constraint list that holds this component, using the
	 * same four lookups as appendBounds. Two lookups serve image panels via their design panel,
	 * then comes the enclosing object's layout, then any layout found through a node that refers
	 * to this component. Each property componentListConstraintsNONE, CLIENT, TOP, BOTTOM, LEFT or
	 * RIGHT maps to the matching HYADelphiLayoutManager constant.
	 */
	public void appendConstraints(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {
		try {
			IHYAXMLNodeGen layout = null;
			List list = null;
			String constraints = null;

			if (xmlParsedNode.getParent() == null || xmlParsedNode.getParent().getParent() == null) {
			} else {

				list = xmlParsedNode.getParent().getParent().getChildren("void");

				// an image panel takes its constraints from the design panel it refers to
				if (xmlParsedNode.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")) {
					for (int ii = 0; ii < list.size(); ii++) {
						if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("designPanelRef")) {
							IHYAXMLNodeGen designRefNode = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
							String designID = (designRefNode.getPropertyString("id", "").equalsIgnoreCase("")) ? designRefNode.getPropertyString("idref", "") : designRefNode.getPropertyString("id", "");
							List refs = new ArrayList();

							collectNodesById(designRefNode.getDocument().getRoot(), designID, refs);

							for (int jj = 0; jj < refs.size(); jj++) {
								IHYAXMLNodeGen ind = (IHYAXMLNodeGen) refs.get(jj);
								// A reference inside a constraint list sits in an add void under
								// the list's void, so its grandparent's property names the list.
								// References elsewhere match none of the names, and the search
								// moves on.
								if (ind.getParent() != null && ind.getParent().getParent() != null) {
									IHYAXMLNodeGen gridNode = ind.getParent().getParent();
									if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsNONE")) {
										constraints = HYADelphiLayoutManager.CONSTRAINT_NONE;
									} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsCLIENT")) {
										constraints = HYADelphiLayoutManager.CONSTRAINT_CLIENT;
									} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsTOP")) {
										constraints = HYADelphiLayoutManager.CONSTRAINT_TOP;
									} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsBOTTOM")) {
										constraints = HYADelphiLayoutManager.CONSTRAINT_BOTTOM;
									} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsLEFT")) {
										constraints = HYADelphiLayoutManager.CONSTRAINT_LEFT;
									} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsRIGHT")) {
										constraints = HYADelphiLayoutManager.CONSTRAINT_RIGHT;
									}

									if (constraints != null) {
										sb.append(" CONSTRAINTS=\"");
										sb.append(constraints);
										sb.append("\"");
										return;
									}
								}
							}
							// Only the first designPanelRef is examined.
							break;
						}
					}
				}

				if (xmlParsedNode.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")) {
					if (xmlParsedNode.getParent().getPropertyString("property", "").equalsIgnoreCase("contentPane")
							&& xmlParsedNode.getParent().getParent().getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDDesignPanel")) {
						IHYAXMLNodeGen designRefNode = xmlParsedNode.getParent().getParent();
						String designID = (designRefNode.getPropertyString("id", "").equalsIgnoreCase("")) ? designRefNode.getPropertyString("idref", "") : designRefNode.getPropertyString("id", "");
						List refs = new ArrayList();

						collectNodesById(designRefNode.getDocument().getRoot(), designID, refs);

						for (int jj = 0; jj < refs.size(); jj++) {
							IHYAXMLNodeGen ind = (IHYAXMLNodeGen) refs.get(jj);
							if (ind.getParent() != null && ind.getParent().getParent() != null) {
								IHYAXMLNodeGen gridNode = ind.getParent().getParent();
								if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsNONE")) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_NONE;
								} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsCLIENT")) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_CLIENT;
								} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsTOP")) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_TOP;
								} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsBOTTOM")) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_BOTTOM;
								} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsLEFT")) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_LEFT;
								} else if (gridNode.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsRIGHT")) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_RIGHT;
								}
								if (constraints != null) {
									sb.append(" CONSTRAINTS=\"");
									sb.append(constraints);
									sb.append("\"");
									return;
								}
							}
						}
					}
				}

				// look up the constraints in the layout of the parent component
				list = xmlParsedNode.getParent().getParent().getChildren();
				for (int ii = 0; ii < list.size(); ii++) {
					if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("layout")) {
						layout = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
						break;
					}
				}

				if (layout != null) {
					list = layout.getChildren("void");
					// Every list is scanned without breaking, so if the component appears in more
					// than one list, the list that comes later in the layout wins.
					for (int ii = 0; ii < list.size(); ii++) {
						if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsNONE")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								// As in appendBounds, a component without an id is compared with
								// "XXX".
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_NONE;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsTOP")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_TOP;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsBOTTOM")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_BOTTOM;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsLEFT")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_LEFT;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsRIGHT")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_RIGHT;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsCLIENT")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_CLIENT;
								}
							}
						}
					}
				}
				// Returning here skips the reference-based search below, which runs only when the
				// enclosing object has no layout that names the component.
				if (constraints != null) {
					sb.append(" CONSTRAINTS=\"");
					sb.append(constraints);
					sb.append("\"");
					return;
				}

				// otherwise find the layout through the nodes that refer to this component
				List nodeList = new ArrayList();
				collectNodesById(xmlParsedNode.getDocument().getRoot(), xmlParsedNode.getPropertyString("id", ""), nodeList);
				int ii = 0;
				for (ii = 0; ii < nodeList.size(); ii++) {
					IHYAXMLNodeGen ind = (IHYAXMLNodeGen) nodeList.get(ii);
					// For a reference in a constraint list, four steps up pass the add void, the
					// list void and the layout object, reaching the layout property void. The same
					// depth works for a bounds map key, so either kind of reference can locate the
					// layout.
					if (ind.getParent().getParent().getParent().getParent().getPropertyString("property", "").equalsIgnoreCase("layout")) {
						layout = ind.getParent().getParent().getParent().getParent().getChild("object");
						break;
					}
				}

				if (layout != null) {
					list = layout.getChildren("void");

					for (ii = 0; ii < list.size(); ii++) {
						if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsNONE")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_NONE;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsTOP")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_TOP;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsBOTTOM")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_BOTTOM;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsLEFT")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_LEFT;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsRIGHT")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_RIGHT;
								}
							}
						} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsCLIENT")) {
							List idrefs = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
							for (int jj = 0; jj < idrefs.size(); jj++) {
								IHYAXMLNodeGen node = ((IHYAXMLNodeGen) idrefs.get(jj)).getChild("object");
								if (node.getPropertyString("idref", "").equalsIgnoreCase(xmlParsedNode.getPropertyString("id", "XXX"))) {
									constraints = HYADelphiLayoutManager.CONSTRAINT_CLIENT;
								}
							}
						}
					}

				}
				if (constraints != null) {
					sb.append(" CONSTRAINTS=\"");
					sb.append(constraints);
					sb.append("\"");
					return;
				}

			}
		} catch (Exception e) {

		}

	}

	/**
	 * This replaces literal text, not a regular expression. After each replacement the search
	 * resumes one character past where the match started, so freshly inserted text is rescanned
	 * from its second character. Example: ("a&lt;b", "&lt;", "<") gives "a<b". A failure is
	 * printed and the string as rewritten so far is returned.
	 */
	public String replaceAll(String sin, String src, String dest) {
		try {
			int idx = 0;
			// Replacing "&" with "&amp;" does not loop. The next search starts just after the
			// inserted "&", and "amp;" holds no "&", so "a&b" becomes "a&amp;b" in one pass.
			for (idx = sin.indexOf(src); idx >= 0; idx = sin.indexOf(src, idx + 1)) {
				StringBuffer sb = new StringBuffer(sin.substring(0, idx));
				sb.append(dest);
				sb.append(sin.substring(idx + src.length()));
				sin = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		return sin;
	}

	/**
	 * Copies one property into an attribute. The last void child whose property equals
	 * propertyName supplies its first child's inner text. That text is optionally entity-decoded,
	 * escaped again for three property names and optionally Base64-encoded, then written as
	 * attributeName. A missing or empty value writes nothing, apart from the OPAQUE default below.
	 */
	public void appendAttribute(String propertyName, String attributeName, boolean escapeDisplay, boolean encode, IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {
		try {
			String attributeName_value = null;
			List list = xmlParsedNode.getChildren("void");

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase(propertyName)) {

					attributeName_value = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) list.get(ii)).getChildren().get(0));
				}
			}

			if (attributeName_value != null && !attributeName_value.equalsIgnoreCase("")) {
				sb.append(" ");
				sb.append(attributeName);
				sb.append("=\"");

				// Decoding turns stored text such as "Q&amp;A" back into "Q&A" before any Base64
				// step, so the encoded bytes hold the plain characters.
				if (escapeDisplay) {
					attributeName_value = replaceAll(attributeName_value, "&lt;", "<");
					attributeName_value = replaceAll(attributeName_value, "&gt;", ">");
					attributeName_value = replaceAll(attributeName_value, "&quot;", "\"");
					attributeName_value = replaceAll(attributeName_value, "&amp;", "&");
					attributeName_value = replaceAll(attributeName_value, "&apos;", "'");
				}
				
				// The comparison uses the source property name and ignores case, so
				// serviceDisplayName, execCommand and execArgs qualify. Their text is escaped with
				// & first, so "Q&A" becomes "Q&amp;A". If & came last, it would also turn a
				// freshly made "&lt;" into "&amp;lt;".
				if (propertyName.equalsIgnoreCase("SERVICEDISPLAYNAME")||propertyName.equalsIgnoreCase("EXECARGS")|| propertyName.equalsIgnoreCase("EXECCOMMAND")) {
					attributeName_value = replaceAll(attributeName_value, "&", "&amp;");
					attributeName_value = replaceAll(attributeName_value, "<", "&lt;");
					attributeName_value = replaceAll(attributeName_value, ">", "&gt;");
					attributeName_value = replaceAll(attributeName_value, "\"", "&quot;");
					attributeName_value = replaceAll(attributeName_value, "'", "&apos;");
				}

				// Writes the Base64 of the UTF-8 bytes. Callers ask for this for chart, pinboard
				// and spread settings and for report group and name.
				if (encode) {
					sb.append(Base64Util.encode(attributeName_value.getBytes("UTF8")));
				} else {
					sb.append(attributeName_value);
				}
				sb.append("\"");
			} else {
				// A component of these three classes whose opaque property is absent or empty is
				// written as opaque. Other classes get no OPAQUE attribute in that case.
				if (propertyName.equalsIgnoreCase("OPAQUE")) {
					if (xmlParsedNode.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")
							|| xmlParsedNode.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")
							|| xmlParsedNode.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher")) {
						sb.append(" OPAQUE=\"TRUE\"");
					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Reads groupName and reportName from the object held by the node's property named "property"
	 * and writes them as Base64 REPORTGROUPNAME and REPORTNAME. When there is no such property,
	 * both lookups receive null, fail inside their own catches and write nothing.
	 */
	public void appendReportAttributes(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {
		try {
			IHYAXMLNodeGen property = null;
			List list = xmlParsedNode.getChildren("void");

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("property")) {
					// There is no break, so the last such property wins. Its first child is the
					// node whose properties are read below.
					property = ((IHYAXMLNodeGen) ((IHYAXMLNodeGen) list.get(ii)).getChildren().get(0));
				}
			}

			String groupName = getPropertyValue("groupName", property);
			if (groupName != null) {
				groupName = replaceAll(groupName, "&lt;", "<");
				groupName = replaceAll(groupName, "&gt;", ">");
				groupName = replaceAll(groupName, "&quot;", "\"");
				groupName = replaceAll(groupName, "&amp;", "&");
				groupName = replaceAll(groupName, "&apos;", "'");
			}

			// A stored group equal to the current report group, ignoring case, is written with the
			// caller's display name instead. For example, stored "grp1" with toXml called for
			// "GRP1" and display name "Sales" writes the Base64 of "Sales".
			if (property != null && groupName != null && !groupName.equalsIgnoreCase("") && reportGroupName != null
					&& groupName.equalsIgnoreCase(reportGroupName)) {

				sb.append(" REPORTGROUPNAME=\"");
				sb.append(Base64Util.encode(reportGroupDisplayName.getBytes("UTF8")));
				sb.append("\"");
			} else {
				appendAttribute("groupName", "REPORTGROUPNAME", true, true, property, sb);
			}

			appendAttribute("reportName", "REPORTNAME", true, true, property, sb);

		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

	}

	/**
	 * Returns the inner text of the first matching void child, or null when none matches or the
	 * node is null. appendAttribute scans to the end and takes the last match, so the two can
	 * differ when a property repeats.
	 */
	public String getPropertyValue(String propertyName, IHYAXMLNodeGen xmlParsedNode) {
		String prop = null;
		try {
			List list = xmlParsedNode.getChildren("void");

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase(propertyName)) {
					prop = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) list.get(ii)).getChildren().get(0));
					return prop;
				}
			}
		} catch (Exception e) {

		}
		return prop;
	}

	// parses the object part of the report XML and writes its components; null if parsing fails
	public synchronized String toXml(String jreportXml, String groupName, String groupNameDisplayName, IHYAXMLGen xmls) {
		reportGroupName = groupName;
		reportGroupDisplayName = groupNameDisplayName;
		String s = null;
		// Keeps the text from the first "<object" through the end of the last "</object>", whose 9
		// characters the + 9 covers. For "<java><object a>..</object></java>", only the object
		// element is parsed. Input without "<object" makes substring throw, and nothing here
		// catches it.
		Boolean bl = xmls.createFromString(jreportXml.substring(jreportXml.indexOf("<object"),jreportXml.lastIndexOf("</object>") + 9));
		// Resetting here restarts element numbering at 0 for every document, before any component
		// is written.
		nodeCounter = 0;
		borderCache.clear();
		fontCache.clear();
		foregroundCache.clear();
		backgroundCache.clear();
		sizeCache.clear();

		// When the parse reports failure, null is returned and nothing is written.
		if (bl.booleanValue()) {
			StringBuffer sb = new StringBuffer();
			appendComponent(xmls.getRoot(), sb);
			s = sb.toString();
		}
		return s;
	}

	// registers the data source links of a view display with the session
	public void registerDataSourceLinks(String toDataSourceName, IHYAXMLNodeGen xmlNode) {
		// Looks for the datasourceLinkDimensions property. Its object holds one void per linked
		// source, each with the source name as its first child and a collection of dimension names
		// as its second.
		List list = xmlNode.getChildren("void");
		for (int i = 0; i < list.size(); i++) {
			if (((IHYAXMLNodeGen) list.get(i)).getPropertyString("property", "").equalsIgnoreCase("datasourceLinkDimensions")) {

				// The outer list variable is reused here, and the break after the inner loop stops
				// the outer scan, so only the first datasourceLinkDimensions property is used.
				list = ((IHYAXMLNodeGen) list.get(i)).getChild("object").getChildren("void");
				for (int j = 0; j < list.size(); j++) {
					IHYAXMLNodeGen fromNode = (IHYAXMLNodeGen) (((IHYAXMLNodeGen) list.get(j)).getChildren().get(0));
					IHYAXMLNodeGen linkDimNode = (IHYAXMLNodeGen) (((IHYAXMLNodeGen) list.get(j)).getChildren().get(1));

					List linkDimList = linkDimNode.getChildren("void");
					DataSourceLink link = new DataSourceLink();
					// Every link targets the view display's own data source, named by
					// toDataSourceName, and starts from the source named in the entry. This method
					// has no catch, so a failure here propagates out of appendComponent and toXml.
					link.setFromDataSource(sessionClient.getDataSource(innerXml(fromNode)));
					link.setToDataSource(sessionClient.getDataSource(toDataSourceName));

					for (int k = 0; k < linkDimList.size(); k++) {
						// Each void in the collection adds its first child's text as one link
						// dimension, in document order.
						String linkDim = innerXml((IHYAXMLNodeGen) ((IHYAXMLNodeGen) linkDimList.get(k)).getChildren().get(0));
						link.getLinkDimensions().add(linkDim);
					}
					sessionClient.addDataSourceLink(link);
				}
				break;
			}
		}
	}

	/**
	 * Writes one component and, for containers, its children, choosing what to write from the
	 * class attribute. The subtree is written depth-first in the order the helpers and child lists
	 * give. Leaf components end with "/>", containers end with a closing tag after their children,
	 * and unrecognised classes write nothing.
	 */
	public synchronized void appendComponent(IHYAXMLNodeGen xmlParsedNode, StringBuffer sb) {

		// Children are often listed by idref. Resolving to the defining object first lets every
		// helper read the real properties and compare the real id.
		if (!xmlParsedNode.getPropertyString("idref", "").equalsIgnoreCase("")) {
			xmlParsedNode = findNodeById(xmlParsedNode.getDocument().getRoot(), xmlParsedNode.getPropertyString("idref", ""));
		}

		String className = xmlParsedNode.getPropertyString("class", "");
		// Taken before any recursion, so this element's open and close tags share the number while
		// its children draw later ones. A design panel holding a report with one label uses 0
		// without a tag, writes the report as _1 and the label as _2.
		int elementID = nodeCounter++;
		List list;

		// The design panel writes no element of its own; each contentPane property's object is
		// written in its place.
		if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDDesignPanel")) {
			list = xmlParsedNode.getChildren("void");
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("contentPane")) {
					appendComponent(((IHYAXMLNodeGen) list.get(ii)).getChild("object"), sb);
				}
			}
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAGUIReport") || className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")) {

			// Reports and image panels are containers. They carry a LAYOUT attribute and optional
			// background image attributes, and their child elements come from the layout's
			// constraint lists.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);

			IHYAXMLNodeGen layout = null;
			// LAYOUT holds the layout object's full class name. It is written empty when there is
			// no layout property.
			sb.append(" LAYOUT=\"");
			list = xmlParsedNode.getChildren();
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("layout")) {
					layout = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
					sb.append(((IHYAXMLNodeGen) list.get(ii)).getChild("object").getPropertyString("class", ""));
					break;
				}
			}
			sb.append("\"");

			// background image of the panel
			list = xmlParsedNode.getChildren("void");
			// The image property's object supplies IMAGEICONSTRING and IMAGEMODE, each written
			// only when non-empty. The icon text is written as stored, not Base64-encoded.
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("image")) {
					IHYAXMLNodeGen temp = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
					List tempList = temp.getChildren("void");
					for (int jj = 0; jj < tempList.size(); jj++) {
						if (((IHYAXMLNodeGen) tempList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("imageIconString")) {
							String imageIconString = innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) tempList.get(jj)).getChildren().get(0)));
							if (imageIconString != null && !imageIconString.equalsIgnoreCase("")) {
								sb.append(" IMAGEICONSTRING=\"");
								sb.append(imageIconString);
								sb.append("\"");
							}
						} else if (((IHYAXMLNodeGen) tempList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("backgroundMode")) {
							String backgroundMode = innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) tempList.get(jj)).getChildren().get(0)));
							if (backgroundMode != null && !backgroundMode.equalsIgnoreCase("")) {
								sb.append(" IMAGEMODE=\"");
								sb.append(backgroundMode);
								sb.append("\"");
							}
						}
					}
				}
			}

			// Most component branches below repeat this attribute sequence: bounds, three sizes,
			// constraints, border, opaque, font and colors; the service dispatcher omits font.
			// appendBounds and appendConstraints read the node's ancestors, so they rely on the
			// idref having been resolved above.
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			// Closes the start tag; after this, only child elements may be appended for this
			// container.
			sb.append(">");

			// Children are written list by list, in the order the lists appear in the layout
			// rather than by constraint, and within a list in add order. A container without a
			// layout writes no children.
			list = (layout != null) ? layout.getChildren() : new ArrayList();
			for (int ii = 0; ii < list.size(); ii++) {
				IHYAXMLNodeGen node = (IHYAXMLNodeGen) list.get(ii);
				if (node.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsRIGHT")) {
					List addList = node.getChildren("void");
					for (int nn = 0; nn < addList.size(); nn++) {
						if (((IHYAXMLNodeGen) addList.get(nn)).getPropertyString("method", "").equalsIgnoreCase("add")) {
							appendComponent(((IHYAXMLNodeGen) addList.get(nn)).getChild("object"), sb);
						}
					}
				} else if (node.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsLEFT")) {
					List addList = node.getChildren("void");
					for (int nn = 0; nn < addList.size(); nn++) {
						if (((IHYAXMLNodeGen) addList.get(nn)).getPropertyString("method", "").equalsIgnoreCase("add")) {
							appendComponent(((IHYAXMLNodeGen) addList.get(nn)).getChild("object"), sb);
						}
					}
				} else if (node.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsTOP")) {
					List addList = node.getChildren("void");
					for (int nn = 0; nn < addList.size(); nn++) {
						if (((IHYAXMLNodeGen) addList.get(nn)).getPropertyString("method", "").equalsIgnoreCase("add")) {
							appendComponent(((IHYAXMLNodeGen) addList.get(nn)).getChild("object"), sb);
						}
					}
				} else if (node.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsBOTTOM")) {
					List addList = node.getChildren("void");
					for (int nn = 0; nn < addList.size(); nn++) {
						if (((IHYAXMLNodeGen) addList.get(nn)).getPropertyString("method", "").equalsIgnoreCase("add")) {
							appendComponent(((IHYAXMLNodeGen) addList.get(nn)).getChild("object"), sb);
						}
					}
				} else if (node.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsCLIENT")) {
					List addList = node.getChildren("void");
					for (int nn = 0; nn < addList.size(); nn++) {
						if (((IHYAXMLNodeGen) addList.get(nn)).getPropertyString("method", "").equalsIgnoreCase("add")) {
							appendComponent(((IHYAXMLNodeGen) addList.get(nn)).getChild("object"), sb);
						}
					}
				} else if (node.getPropertyString("property", "").equalsIgnoreCase("componentListConstraintsNONE")) {
					List addList = node.getChildren("void");
					for (int nn = 0; nn < addList.size(); nn++) {
						if (((IHYAXMLNodeGen) addList.get(nn)).getPropertyString("method", "").equalsIgnoreCase("add")) {
							appendComponent(((IHYAXMLNodeGen) addList.get(nn)).getChild("object"), sb);
						}
					}
				}
			}
			closeElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAJSplitPane")) {
			// A split pane writes its divider and orientation settings after the shared
			// attributes, then its two sides as children.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			appendAttribute("divLocation", "DIVIDERLOCATION", false, false, xmlParsedNode, sb);
			appendAttribute("lastDivLocation", "LASTDIVIDERLOCATION", false, false, xmlParsedNode, sb);
			appendAttribute("oneTouchExpandable", "ONETOUCHEXPANDABLE", false, false, xmlParsedNode, sb);
			appendAttribute("orientation", "ORIENTATION", false, false, xmlParsedNode, sb);

			sb.append(">");

			list = xmlParsedNode.getChildren("void");
			IHYAXMLNodeGen rightChild = null;
			IHYAXMLNodeGen leftChild = null;

			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("rightComponent") || ((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("bottomComponent")) {
					rightChild = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
				} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("leftComponent") || ((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("topComponent")) {
					leftChild = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
				}
			}

			// Both sides must be present. Left or top is written before right or bottom, and a
			// pane with only one side writes no children.
			if (rightChild != null && leftChild != null) {
				appendComponent(leftChild, sb);
				appendComponent(rightChild, sb);
			}

			closeElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImage")) {
			// An image is a leaf. Unlike the container branch, it reads IMAGEICONSTRING and
			// IMAGEMODE directly from its own properties and writes them even when empty.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			list = xmlParsedNode.getChildren("void");
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("imageIconString")) {
					sb.append(" IMAGEICONSTRING=\"");
					sb.append(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) list.get(ii)).getChildren().get(0))));
					sb.append("\"");
				} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("backgroundMode")) {
					sb.append(" IMAGEMODE=\"");
					sb.append(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) list.get(ii)).getChildren().get(0))));
					sb.append("\"");
				}
			}
			sb.append("/>");
		} else if (className.equalsIgnoreCase("javax.swing.JLabel")) {
			// A plain label is written under the multi-line label tag. TEXT and RAWTEXT carry the
			// same Base64 of the stored text's UTF-8 bytes, without entity decoding.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			list = xmlParsedNode.getChildren("void");
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("text")) {
					try {
						sb.append(" TEXT=\"");
						sb.append(Base64Util.encode(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) list.get(ii)).getChildren().get(0))).getBytes("UTF8")));
						sb.append("\"");
						sb.append(" RAWTEXT=\"");
						sb.append(Base64Util.encode(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) list.get(ii)).getChildren().get(0))).getBytes("UTF8")));
						sb.append("\"");
					} catch (Exception e) {
					}
				}
			}

			sb.append("/>");
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAMultiLineLabel")) {
			// A multi-line label keeps displayed and raw text in separate textArea and rawTextArea
			// properties, and both are written unencoded.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			String plainText = null;
			boolean hasRAWTEXT = false;
			list = xmlParsedNode.getChildren("void");
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("textArea")) {
					// The textArea property node is passed to appendFont and appendColors so that
					// the text area's own font and colors are written as well; those helpers look
					// for font and color children of whatever node they receive.
					appendFont(((IHYAXMLNodeGen) list.get(ii)), sb);
					appendColors(((IHYAXMLNodeGen) list.get(ii)), sb);

					List ta = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
					for (int jj = 0; jj < ta.size(); jj++) {
						if (((IHYAXMLNodeGen) ta.get(jj)).getPropertyString("property", "").equalsIgnoreCase("text")) {
							try {
								StringBuffer rawTempTextSB = new StringBuffer();
								sb.append(" TEXT=\"");
								rawTempTextSB.append(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) ta.get(jj)).getChildren().get(0))));
								sb.append(rawTempTextSB.toString());
								sb.append("\"");
								// Kept so that RAWTEXT can fall back to the displayed text.
								plainText = rawTempTextSB.toString();
							} catch (Exception e) {
							}
						}
					}
				} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("rawTextArea")) {
					List ta = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
					for (int jj = 0; jj < ta.size(); jj++) {
						if (((IHYAXMLNodeGen) ta.get(jj)).getPropertyString("property", "").equalsIgnoreCase("text")) {
							try {
								sb.append(" RAWTEXT=\"");
								sb.append(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) ta.get(jj)).getChildren().get(0))));
								sb.append("\"");
								hasRAWTEXT = true;
							} catch (Exception e) {
							}
						}
					}
				}
			}

			// When no rawTextArea text was found, RAWTEXT repeats the last TEXT value. When
			// neither exists, no RAWTEXT is written.
			if (!hasRAWTEXT) {
				if (plainText != null) {
					sb.append(" RAWTEXT=\"");
					sb.append(plainText);
					sb.append("\"");
				}
			}
			sb.append("/>");
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAJTextArea")) {
			// For a text area, TEXT is written as the stored inner text, unencoded. Font and
			// colors are read both from the component and from its textArea property node.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			list = xmlParsedNode.getChildren("void");
			for (int ii = 0; ii < list.size(); ii++) {
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("textArea")) {
					List ta = ((IHYAXMLNodeGen) list.get(ii)).getChildren("void");
					appendFont(((IHYAXMLNodeGen) list.get(ii)), sb);
					appendColors(((IHYAXMLNodeGen) list.get(ii)), sb);

					for (int jj = 0; jj < ta.size(); jj++) {
						if (((IHYAXMLNodeGen) ta.get(jj)).getPropertyString("property", "").equalsIgnoreCase("text")) {
							try {
								sb.append(" TEXT=\"");
								sb.append(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) ta.get(jj)).getChildren().get(0))));
								sb.append("\"");
							} catch (Exception e) {
							}
						}
					}
				}
			}
			sb.append("/>");
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAViewDisplay")) {
			// A view display adds its data source, display type and subtype, plus chart, pinboard
			// and spread settings, which are decoded and then Base64-encoded. After its attributes
			// it registers its data source links with the session, so serializing a form also
			// changes session state.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			appendAttribute("dataSourceName", "DATASOURCENAME", false, false, xmlParsedNode, sb);
			appendAttribute("displayType", "DISPLAYTYPE", false, false, xmlParsedNode, sb);
			appendAttribute("displaySubType", "DISPLAYSUBTYPE", false, false, xmlParsedNode, sb);
			appendAttribute("chartProperties", "CHARTPROPERTIES", true, true, xmlParsedNode, sb);
			appendAttribute("pinboardProperties", "PINBOARDPROPERTIES", true, true, xmlParsedNode, sb);
			appendAttribute("spreadProperties", "SPREADPROPERTIES", true, true, xmlParsedNode, sb);

			// The first dataSourceName value becomes the target of every link registered next. It
			// is null when the property is absent.
			String dataSourceName = getPropertyValue("dataSourceName", xmlParsedNode);

			registerDataSourceLinks(dataSourceName, xmlParsedNode);

			sb.append("/>");
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher")) {
			// The service dispatcher writes no component-level font. Its button font and
			// foreground are written instead, from serviceButtonFont and serviceButtonForeground.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			// serviceDisplayName, execCommand and execArgs are decoded and then escaped again
			// inside appendAttribute. dataSourceName and dimensionName are decoded and written as
			// they come out, while the action command is written exactly as stored.
			appendAttribute("serviceDisplayName", "SERVICEDISPLAYNAME", true, false, xmlParsedNode, sb);
			appendAttribute("serviceButtonActionCommand", "SERVICEBUTTONACTIONCOMMAND", false, false, xmlParsedNode, sb);
			appendAttribute("execCommand", "EXECCOMMAND", true, false, xmlParsedNode, sb);
			appendAttribute("execArgs", "EXECARGS", true, false, xmlParsedNode, sb);
			appendAttribute("dataSourceName", "DATASOURCENAME", true, false, xmlParsedNode, sb);
			appendAttribute("dimensionName", "DIMENSIONNAME", true, false, xmlParsedNode, sb);

			// Report group and report name follow the plain attributes, Base64-encoded.
			appendReportAttributes(xmlParsedNode, sb);

			list = xmlParsedNode.getChildren("void");
			for (int ii = 0; ii < list.size(); ii++) {
				// Image attributes here are written even when empty, unlike in the container
				// branch.
				if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("image")) {
					IHYAXMLNodeGen temp = ((IHYAXMLNodeGen) list.get(ii)).getChild("object");
					List tempList = temp.getChildren("void");
					for (int jj = 0; jj < tempList.size(); jj++) {
						if (((IHYAXMLNodeGen) tempList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("imageIconString")) {
							sb.append(" IMAGEICONSTRING=\"");
							sb.append(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) tempList.get(jj)).getChildren().get(0))));
							sb.append("\"");
						} else if (((IHYAXMLNodeGen) tempList.get(jj)).getPropertyString("property", "").equalsIgnoreCase("backgroundMode")) {
							sb.append(" IMAGEMODE=\"");
							sb.append(innerXml((IHYAXMLNodeGen) (((IHYAXMLNodeGen) tempList.get(jj)).getChildren().get(0))));
							sb.append("\"");
						}
					}
				} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("serviceButtonFont")) {
					// The property node itself is passed, because these helpers read its object
					// child.
					appendServiceButtonFont(((IHYAXMLNodeGen) list.get(ii)), sb);
				} else if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("property", "").equalsIgnoreCase("serviceButtonForeground")) {
					appendServiceButtonForeground(((IHYAXMLNodeGen) list.get(ii)), sb);
				}
			}

			sb.append("/>");
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAHTMLComponent")) {
			// An HTML component writes URLSTRING and then an empty element with an explicit
			// closing tag rather than "/>".
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			appendAttribute("URLString", "URLSTRING", false, false, xmlParsedNode, sb);

			sb.append(">");
			closeElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
		} else if (className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")) {
			// A subscription controller adds its data source, dimension, GUI type and selected
			// index, then the data source list and the Base64 member selections.
			openElement(xmlParsedNode.getPropertyString("class", ""), sb, elementID);
			appendBounds(xmlParsedNode, sb);
			appendSize(xmlParsedNode, "preferredSize", "PREFERRED_WIDTH", "PREFERRED_HEIGHT", sb);
			appendSize(xmlParsedNode, "minimumSize", "MIN_WIDTH", "MIN_HEIGHT", sb);
			appendSize(xmlParsedNode, "maximumSize", "MAX_WIDTH", "MAX_HEIGHT", sb);
			appendConstraints(xmlParsedNode, sb);
			appendBorder(xmlParsedNode, sb);
			appendAttribute("opaque", "OPAQUE", false, false, xmlParsedNode, sb);
			appendFont(xmlParsedNode, sb);
			appendColors(xmlParsedNode, sb);

			appendAttribute("dataSourceName", "DATASOURCENAME", false, false, xmlParsedNode, sb);
			appendAttribute("dimensionSelectionName", "DIMENSION", false, false, xmlParsedNode, sb);
			appendAttribute("guiType", "GUITYPE", false, false, xmlParsedNode, sb);
			appendAttribute("selectedIndex", "SELECTEDINDEX", false, false, xmlParsedNode, sb);

			// Only when the GUI type is SLIDER, ignoring case: the object in the first add call
			// supplies SLIDER_ORIENTATION, and later add calls are not examined.
			if (getPropertyValue("guiType", xmlParsedNode) != null && getPropertyValue("guiType", xmlParsedNode).equalsIgnoreCase("SLIDER")) {
				list = xmlParsedNode.getChildren("void");
				for (int ii = 0; ii < list.size(); ii++) {
					if (((IHYAXMLNodeGen) list.get(ii)).getPropertyString("method", "").equalsIgnoreCase("add")) {
						appendAttribute("orientation", "SLIDER_ORIENTATION", false, false, ((IHYAXMLNodeGen) list.get(ii)).getChild("object"), sb);
						break;
					}
				}
			}

			appendDataSourceList(xmlParsedNode, sb);
			appendMemberSelections(xmlParsedNode, sb);

			sb.append("/>");
		}
	}

}
