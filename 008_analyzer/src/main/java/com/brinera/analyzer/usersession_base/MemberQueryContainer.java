/*
 * Holds the parameters of a member search (search text, a starting Member, flags for matching IDs
 * and aliases, a flag for searching down from the dimension top, and an integer mode) and converts
 * them to and from XML. objectFromXML first locates this object's node and lets the base class
 * read it. Only then does it rebuild the Member from the "Mbr" child and read the plain properties
 * with defaults. objectToXMLNode writes the same values in the same order under the same keys, so
 * what it writes can be read back.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class MemberQueryContainer
   extends HYAXMLBase
{
   protected String searchString;
   protected Member member;
   protected boolean searchIDs;
   protected boolean searchAliases;
   protected boolean searchDownFromDimTop;
   protected int searchMode;

   public MemberQueryContainer()
   {
      // Fixes the XML element name handed to HYAXMLBase for this type.
      super("HYAOLAPMemberQueryContainer");
   }

   public String getSearchString()
   {
      return searchString;
   }

   public void setSearchString(String searchString)
   {
      this.searchString = searchString;
   }

   public Member getMember()
   {
      return member;
   }

   public void setMember(Member member)
   {
      this.member = member;
   }

   public void setSearchIDs(boolean searchIDs)
   {
      this.searchIDs = searchIDs;
   }

   public boolean isSearchIDs()
   {
      return searchIDs;
   }

   public void setSearchAliases(boolean searchAliases)
   {
      this.searchAliases = searchAliases;
   }

   public boolean isSearchAliases()
   {
      return searchAliases;
   }

   public void setSearchDownFromDimTop(boolean searchDownFromDimTop)
   {
      this.searchDownFromDimTop = searchDownFromDimTop;
   }

   public boolean isSearchDownFromDimTop()
   {
      return searchDownFromDimTop;
   }

   public void setSearchMode(int searchMode)
   {
      this.searchMode = searchMode;
   }

   public int getSearchMode()
   {
      return searchMode;
   }

   public Boolean objectFromXML(IHYAXMLNodeGen root)
   {
      IHYAXMLNodeGen node = findXMLNode(root);
      // Returns FALSE without touching any field when no node is found or the base read fails, so
      // earlier values stay as they were.
      if ((node == null) || (!super.objectFromXML(node)))
      {
         return Boolean.FALSE;
      }

      IHYAXMLNodeGen mbrNode = node.getChild("Mbr");
      // A new Member is built on every read and replaces any previous one; the old instance is not
      // refilled.
      Member m = new Member();
      m.objectFromXML(mbrNode);
      setMember(m);

      // Absent properties fall back to defaults: empty text, all three flags true and mode 0. A
      // node holding only "Mbr" therefore searches IDs and aliases from the dimension top.
      searchString = node.getPropertyString("searchString", "");
      searchIDs = node.getPropertyBool("searchIDs", true);
      searchAliases = node.getPropertyBool("searchAliases", true);
      // The XML key is "fromDimTop", not the field name; objectToXMLNode uses the same key, so
      // both sides must change together.
      searchDownFromDimTop = node.getPropertyBool("fromDimTop", true);
      searchMode = node.getPropertyInt("searchMode", 0);

      return Boolean.TRUE;
   }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen container)
   {
      IHYAXMLNodeGen node = super.objectToXMLNode(container);

      if (node != null)
      {
         // The member is written inside this node, ahead of the properties, so objectFromXML can
         // rebuild it from the child node.
         getMember().objectToXMLNode(node);
         node.createPropertyString("searchString", searchString);
         node.createPropertyBool("searchIDs", searchIDs);
         node.createPropertyBool("searchAliases", searchAliases);
         node.createPropertyBool("fromDimTop", searchDownFromDimTop);
         node.createPropertyInt("searchMode", searchMode);
      }

      return node;
   }
}
