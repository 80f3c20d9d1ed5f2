/*
 * Holds the display formatting for one OLAP member: a numeric DecimalFormat, optional member and
 * data fonts, and a flag marking it as the default. It converts to and from an XML node tree. The
 * constructors always install a locale number format, so getFormat has a value before any XML is
 * read. objectFromXML rebuilds the format and member from named child nodes, reads the default
 * flag as a property, and takes the first and second font children as the member and data fonts.
 * objectToXMLNode writes these pieces in the same order, and the member font must be written
 * before the data font because fonts are read back by position.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatFont;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatNumeric;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;

public class HYADBFormat extends HYAXMLBase implements IHYAXMLTranslator {

   public static final String OBJECTNAME = "DBFormat";
   public static final String XMLTAG_FORMAT = "Format";
   public static final String XMLTAG_MEMBER = "Member";
   public static final String XMLTAG_FONT = "Font";
   public static final String XMLTAG_ISDEFAULT = "isDefault";

   protected HYADTOFormatFont mMemberFont = null;
   protected HYADTOFormatFont mDataFont = null;
   /**
    * Never null after construction, because every constructor and objectFromXML assign it a
    * non-null object.
    */
   protected HYADTOFormatNumeric mFormat = null;
   protected HYAOLAPMember mMember = null;
   protected boolean mIsDefault = false;

   public HYADBFormat()
   {
      super(HYADBFormat.OBJECTNAME);

      mFormat = new HYADTOFormatNumeric();
      mFormat.setPropertyName("Format"); 
      // The cast assumes the locale's NumberFormat is a DecimalFormat; if it is not, construction
      // throws ClassCastException.
      mFormat.setNumericFormat((DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale()));
   }

   public HYADBFormat(HYAOLAPMember member)
   {
      this();
      mMember = member;
   }

   public HYADBFormat(HYAOLAPMember member, DecimalFormat format)
   {
      this(member);
      mFormat.setNumericFormat(format);
   }

   public void setMemberFont(Font font)
   {
      // The font wrapper is created lazily, so getMemberFont returns null until a font is set or
      // loaded.
      if ( mMemberFont == null ) {
         mMemberFont = new HYADTOFormatFont();
         mMemberFont.setPropertyName("HYADTOFormatFont");
      }
      mMemberFont.setFont(font);
   }

   public Font getMemberFont()
   {
      return  mMemberFont == null ? null : mMemberFont.getFont();
   }

   public void setDataFont(Font font)
   {
      if ( mDataFont == null ) {
         mDataFont = new HYADTOFormatFont();
         mDataFont.setPropertyName("HYADTOFormatFont"); 
      }
      mDataFont.setFont(font);
   }

   public Font getDataFont()
   {
      return  mDataFont == null ? null : mDataFont.getFont();
   }

   public void setFormat(DecimalFormat format)
   {
      mFormat.setNumericFormat(format);
   }

   public void setMember(HYAOLAPMember member)
   {
      mMember = member;
   }

   public HYAOLAPMember getMember()
   {
      return mMember;
   }

   public DecimalFormat getFormat()
   {
      return mFormat.getNumericFormat();
   }

   public void setAsDefaultFormat(boolean isDefault)
   {
      mIsDefault = isDefault;
   }

   public boolean isDefaultFormat()
   {
      return mIsDefault;
   }

   
   /**
    * Returns FALSE when no matching node is found or the base class rejects it, and TRUE after all
    * parts are read.
    */
   public Boolean objectFromXML(IHYAXMLNodeGen node)
   {
      IHYAXMLNodeGen thisNode = findXMLNode(node);

      if ((thisNode != null) && super.objectFromXML(thisNode))
      {
        //Make sure we have a format defined
        HYADTOFormatNumeric xferFormat = new HYADTOFormatNumeric();
        // If no format child exists, the fresh HYADTOFormatNumeric is kept as it is; the locale
        // default is used only when reading throws.
        try {
           IHYAXMLNodeGen formatNode = thisNode.getChild("HYADTOFormatNumeric");
           if ( formatNode != null )
              xferFormat.objectFromXML(formatNode);
        }
        catch(Exception e)
        {
           xferFormat.setNumericFormat((DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale()));
        }
        // Replaces the format set by the constructor unconditionally, even when the XML had no
        // format child.
        mFormat = xferFormat;

        HYAOLAPMember xferMember = new HYAOLAPMember();
        try
        {
           IHYAXMLNodeGen memberNode = thisNode.getChild("Mbr");
           if (memberNode != null)
              xferMember.objectFromXML(memberNode);
        }
        catch(Exception e)
        {
           // A failed read leaves the member null, whereas a missing "Mbr" child leaves an empty
           // HYAOLAPMember.
           xferMember = null;
        }
        mMember = xferMember;

        //Default Format Indicator
        mIsDefault = thisNode.getPropertyBool(HYADBFormat.XMLTAG_ISDEFAULT, false);

        // Fonts are matched by position: the first child becomes the member font, the second
        // becomes the data font, and any further children are ignored.
        LinkedList l = thisNode.getChildren("HYADTOFormatFont");
        IHYAXMLNodeGen fontNode = null;

        if (l != null)
        {
           if (l.size() > 0)
              fontNode = (IHYAXMLNodeGen)l.get(0);
				}

        // If member font was defined, save it
				if (fontNode != null)
				{

					// Create member font
				  if (mMemberFont == null)
				  {
					   // An existing wrapper is reused, so a font set before loading is
					   // overwritten by the XML.
					   mMemberFont = new HYADTOFormatFont();
					   mMemberFont.setPropertyName("HYADTOFormatFont");
				  }

					// Retrieve member font
				  if (!mMemberFont.objectFromXML(fontNode))
						return Boolean.FALSE;
				}

            // With one font child, l.size() is 1, so fontNode becomes null and the data font keeps
            // its previous value.
            if (l != null && l.size() > 1)
				   fontNode = (IHYAXMLNodeGen)l.get(1);
				else
					fontNode = null;

   //Extra Data Font info
				if (fontNode != null)
				{

					// Create data font
				  if (mDataFont == null)
				  {
					   mDataFont = new HYADTOFormatFont();
					   mDataFont.setPropertyName("HYADTOFormatFont");
				  }

					// Retrieve data font
				  if (!mDataFont.objectFromXML(fontNode))
						return Boolean.FALSE;
				}

        // When a font read returns FALSE, the format, member and default flag have already been
        // replaced.
        return Boolean.TRUE;
      }
     // else couldn't find or establish super class node relationship
     else
     {
        return Boolean.FALSE;
      }
   }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
   {
      // Writes the format, then the member, then the flag and fonts under the node returned by the
      // base class; a null from any child write aborts with null.
      IHYAXMLNodeGen thisNode = super.objectToXMLNode(node);

      //Make sure we have format defined
      if ((mFormat != null) && (mFormat.objectToXMLNode(thisNode) == null))
         return null;
      
      //Make sure we have member defined
      if ((mMember != null) && (mMember.objectToXMLNode(thisNode) == null))
         return null;

      //Default format indicator
      thisNode.createPropertyBool(HYADBFormat.XMLTAG_ISDEFAULT, mIsDefault);


		 // Write member font
		  if (mMemberFont != null
         && mMemberFont.objectToXMLNode(thisNode) == null)
		 return null;

		// Write data font
		  if (mDataFont != null
			  && mDataFont.objectToXMLNode(thisNode) == null)
		 return null;

      return thisNode;
   }
}
