/*
 * Keeps an ordered list of HYADBFormat entries. Through add there is at most one entry per member,
 * with members compared by HYAOLAPSupport.apMembersAreEqual. Lookups scan the list in order and
 * return the first match. The list round-trips through XML, and clone copies it by serializing to
 * a string and parsing that string into a new list. After destroy the list is null; add recreates
 * it, and the other methods treat null as empty.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;

public class HYADBFormatList extends HYABaseXML implements Cloneable {

   public static final String OBJECTNAME = "HYADBFormatList";
	protected ArrayList mFormats = new ArrayList();

   public HYADBFormatList() {
     super(HYADBFormatList.OBJECTNAME);
   }

   public void destroy() {
     if (mFormats != null) {
       if (mFormats.size() > 0)
         mFormats.clear();
       mFormats = null;
     }
   }

	/**
	 * Returns null if the serialized string fails to parse, so callers must check the result.
	 */
	public Object clone() {
		HYADBFormatList clone = new HYADBFormatList();
		if (clone.objectFromXML(this.objectToXMLString()))
			return clone;
		else
			return null;
	}


   public void add(HYADBFormat format)
   {
      if ( mFormats == null ) {
         mFormats = new ArrayList();
      }

      // Replacing moves the member to the end: with [A, B, C], adding a new format for A yields
      // [B, C, A'].
      HYADBFormat oldFormat = getDBFormat(format.getMember());
      if (oldFormat != null)
      {
         this.remove(oldFormat);
      }
      mFormats.add(format);
   }

   public void remove(int i)
   {
     // Indices at or past the size are ignored rather than throwing.
     if ( mFormats != null && i < mFormats.size()) 
     {
        mFormats.remove(i);
     }
   }

   public void remove(HYADBFormat format)
   {
      // Removes whichever entry matches the format's member, which need not be this same object.
      this.remove(format.getMember());
   }

   public void remove(HYAOLAPMember member)
   {
      HYADBFormat oldFormat = getDBFormat(member);

      if (oldFormat != null) {
         mFormats.remove(oldFormat);
      }
   }

   public void removeAll()
   {
      if ( mFormats != null) {
         mFormats.clear();
      }
   }

   public int getCount()
   {
      return mFormats == null ? 0 : mFormats.size();
   }

   public HYADBFormat getDBFormat(HYAOLAPMember member)
   {
      HYADBFormat returnFormat = null;
      HYADBFormat thisFormat = null;

      if (mFormats == null || mFormats.size() == 0)
         return null;

      for ( int i = 0; i < mFormats.size(); i++) 
      {
         thisFormat = (HYADBFormat)mFormats.get(i);
         // The first match wins; the loop stops there.
         if ( HYAOLAPSupport.apMembersAreEqual(thisFormat.getMember(), member) )
         {
            returnFormat = thisFormat;
            break;
         }
      }

      return returnFormat;
   }

   public void setDimSelection(HYAOLAPDimSelection dimsel)
   {
      if ( mFormats == null || mFormats.size() == 0)
         return;
      
      for ( int i = 0; i < mFormats.size(); i++)
      {
        HYADBFormat thisFormat = (HYADBFormat)mFormats.get(i);
        // Applies the same selection to every entry's member.
        thisFormat.getMember().setDimSelection(dimsel);
      }
   }

   public HYADBFormat getDefaultFormat()
   {
      HYADBFormat thisFormat = null;
      HYADBFormat returnFormat = null;
      
      if (mFormats == null || mFormats.size() == 0)
        return null;

     for ( int i = 0; i < mFormats.size(); i++) {
        thisFormat = (HYADBFormat)mFormats.get(i);
        // Several entries may carry the flag; only the earliest one is returned.
        if (thisFormat.isDefaultFormat())
        {
           returnFormat = thisFormat;
           break;
        }
     }

     return returnFormat;
   }

   public HYADBFormat getDBFormat(int index) {
     HYADBFormat format = null;
     if ( (mFormats != null) && (index < mFormats.size()) ) {
       format = (HYADBFormat)mFormats.get(index);
     }
     return format;
   }

   public Boolean objectFromXML(IHYAXMLNodeGen node) {
     IHYAXMLNodeGen thisNode = findXMLNode(node);
     if ((thisNode != null) && super.objectFromXML(thisNode))
     {
       // Clearing first makes a load replace the contents instead of merging with them.
       removeAll();

       // Children are matched on HYADBFormat.OBJECTNAME, which is "DBFormat", not on this list's
       // own tag.
       LinkedList l = thisNode.getChildren(HYADBFormat.OBJECTNAME);
       for ( int i = 0; i < l.size(); i++) {
         IHYAXMLNodeGen formatNode = (IHYAXMLNodeGen)l.get(i);
         HYADBFormat format = new HYADBFormat();
         // The result is not checked, so an entry that fails to parse is still added.
         format.objectFromXML(formatNode);
         // Going through add means duplicate members in the XML collapse to the last one read.
         this.add(format);
       }
       return Boolean.TRUE;
     }
     else
       return Boolean.FALSE;
   }


   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
     IHYAXMLNodeGen thisNode = super.objectToXMLNode(node);

     if (thisNode != null && mFormats != null )
     {
       for ( int i = 0; i < mFormats.size(); i++)
       {
  	     HYADBFormat format = (HYADBFormat) mFormats.get(i);
         // Each entry appends itself as a child; a null return from one entry does not stop the
         // loop.
         format.objectToXMLNode(thisNode);
       }
     }
     return thisNode;
   }
}
