/*
 * Pairs one OLAP member with a numeric display format and a default flag, and maps them to and
 * from a DBFormat XML node. The constructors chain, so every instance starts with the default
 * locale's number format, which the three-argument form then replaces. Loading rebuilds the format
 * from the child node named HYADTOFormatNumeric and the member from the child named Mbr. If
 * reading throws, it falls back to the locale format or a null member.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatNumeric;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

// The db format class associates number format data with a specific data cell member.

public class HYADBFormat 
	extends HYAXMLBase
	implements IHYAXMLTranslator
{
     public static final String	 OBJECTNAME 		= "DBFormat";
     public static final String	 XMLTAG_FORMAT 		= "Format";
     public static final String	 XMLTAG_MEMBER 		= "Member";
     public static final String	 XMLTAG_ISDEFAULT 	= "isDefault";
   
     // a member and it's display format
     protected HYADTOFormatNumeric mFormat		= null;
     protected HYAOLAPMember       mMember 	= null;
     protected boolean 			   mIsDefault 	= false;	// a default is applied to all members unless overridden 
     
     public HYADBFormat(String xmlClassName)
     {
        super(OBJECTNAME, xmlClassName);
        
        // The cast relies on the default locale's NumberFormat being a DecimalFormat; otherwise
        // construction throws ClassCastException.
        mFormat = new HYADTOFormatNumeric(getXMLParserClass());
		mFormat.setPropertyName(XMLTAG_FORMAT);
		mFormat.setNumericFormat((DecimalFormat)NumberFormat.getInstance(Locale.getDefault()));
     }
     
     /**
      * Keeps the locale default format set by the chained constructor; only the member is added.
      */
     public HYADBFormat(String xmlClassName, HYAOLAPMember member)
     {
     	 this(xmlClassName);
     	 
     	 mMember = member;
     }
     
     
     public HYADBFormat(String xmlClassName, HYAOLAPMember member, DecimalFormat format)
     {
     	 this(xmlClassName, member);     	 
     	 
     	 mFormat.setNumericFormat(format);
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
     
     
     public void setAsDefaultFormat(boolean value)
     {
     	mIsDefault = value;
     }
     
     
     public boolean isDefaultFormat()
     {
     	 return mIsDefault;
     }
    
     /**
      * Returns FALSE only when the DBFormat node is missing or the base load fails. Problems in
      * the child objects are absorbed, not reported.
      */
     public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode)
     {
    	 IHYAXMLNodeGen la_rc = null;
    	 
    	 la_rc = findXMLNode(xmlParentNode);
         if ( (la_rc != null) &&
              (super.objectFromXML(la_rc))
            )
         {
        	IHYAXMLNodeGen tmpNode = null;
        	
        	// retrieve the format object derivative
        	HYADTOFormatNumeric aFormat = new HYADTOFormatNumeric(getXMLParserClass());
        	
        	// If the HYADTOFormatNumeric child is missing, the new format object keeps its
        	// constructor state. The previous mFormat is still replaced by it, because aFormat is
        	// always non-null at the assignment below.
        	try {
        		tmpNode = la_rc.getChild("HYADTOFormatNumeric");
        		if (tmpNode != null)
        		  aFormat.objectFromXML(tmpNode);
        	}catch(Exception e) {
        		aFormat.setNumericFormat((DecimalFormat)NumberFormat.getInstance(Locale.getDefault()));
        	}
        	if (aFormat != null)
        	  mFormat = aFormat;
        	
        	
        	// load a member
        	HYAOLAPMember tmpMember = new HYAOLAPMember(getXMLParserClass());

        	// A missing Mbr child yields a new, unloaded member, while an exception during reading
        	// yields null. Either result replaces the old member, and the isDefault property that
        	// follows falls back to false when absent.
        	try {
        		tmpNode = (IHYAXMLNodeGen)la_rc.getChild("Mbr");
				if (tmpNode != null)
        		  tmpMember.objectFromXML(tmpNode);
        	}catch(Exception e) {
        		tmpMember = null;
        	}
        	mMember = tmpMember;
        	
        	// see if it's the default format to apply across all members that are format-less
        	mIsDefault = la_rc.getPropertyBool(XMLTAG_ISDEFAULT, false);
        	
        }else {
        	return Boolean.FALSE;
        }
        return Boolean.TRUE;    	 
     }
     
     public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
     {
    	IHYAXMLNodeGen la_rc = null;
    	
    	la_rc = super.objectToXMLNode(xmlParentNode);
        
        // write out the format object
        if (mFormat != null) {
        	// If the format or the member fails to write, null is returned even though earlier
        	// children may already be attached to the node, and isDefault is then not written.
        	if (mFormat.objectToXMLNode(la_rc) == null)
        	  return null;
        }
        
        // write out the member attached to the format
        if (mMember != null) {
        	if (mMember.objectToXMLNode(la_rc) == null)
        	  return null;
        }
        
        // write out the default status
        la_rc.createPropertyBool(XMLTAG_ISDEFAULT, mIsDefault);
        	
        return la_rc;
     }
}
