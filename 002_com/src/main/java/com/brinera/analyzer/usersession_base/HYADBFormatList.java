/*
 * Keeps an ordered list of formats for OLAP members and moves that list to and from XML through
 * the HYABaseXML base. add() keeps at most one format per member, judged by
 * HYAOLAPSupport.apMembersAreEqual, by dropping any earlier entry for that member first. Lookups
 * scan the list in order and return the first match, or null. clone() and objectFromXML both
 * rebuild the list through add(), so the same replacement rule applies to them.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;

//Class defines a list of formats for OLAP database members

public class HYADBFormatList
    extends HYABaseXML
    implements Cloneable
{
    /**
     * Passed to the base constructor as this object's name.
     */
    public static final String OBJECTNAME = "HYADBFormatList";

    // array contains a list of the member formats
    protected ArrayList mFormats = new ArrayList();
	

    public HYADBFormatList(String xmlClassName)
    {
        super(OBJECTNAME, xmlClassName);
    }

    
    public void destroy()
    {
        if (mFormats != null)
        {
            if (mFormats.size() > 0)
                mFormats.clear();
            
            mFormats = null;
        }
    }
    
    
    public Object clone()
    {
    	// Copies by writing this object to an XML string and parsing it into a new instance with
    	// the same parser class; a failed parse yields null, so callers must check the result.
    	HYADBFormatList aReturn = new HYADBFormatList(getXMLParserClass());
    	String tmpCloneStr = null;
    	
    	tmpCloneStr = objectToXMLString();
    	if (aReturn.objectFromXML(tmpCloneStr))
    	  return aReturn;
    	else
    	  return null;
    }
    

    public void add(HYADBFormat format)
    {
        if (mFormats == null)
            mFormats = new ArrayList();
        
        // Replacement moves the member to the end: with [A, B], adding a new format for A gives
        // [B, A'].
        HYADBFormat aFormat = getDBFormat(format.getMember());
        
        if (aFormat != null)
            remove(aFormat);
        
        mFormats.add(format); 
    }
    

    public void remove(int index)
    {
        if (mFormats == null)
            return;
        
        // Indexes at or past the count are ignored rather than raising an error.
        if (index < mFormats.size())
            mFormats.remove(index);
    }
    

    public void remove(HYADBFormat aFormat)
    {
        remove(aFormat.getMember());
    }
    

    public void remove(HYAOLAPMember aMember)
    {
        HYADBFormat aFormat = getDBFormat(aMember);
        
        if (aFormat != null)
            mFormats.remove(aFormat); 
    }
    

    public void removeAll()
    {
        if (mFormats != null)
            mFormats.clear();
    }
    

    public int getCount()
    {
        return mFormats == null ? 0 : mFormats.size();
    }

    
    public HYADBFormat getDBFormat(HYAOLAPMember aMember)
    {
        HYADBFormat aReturn = null;
        HYADBFormat aFormat = null;

        if (mFormats == null)
            return aReturn;
            
        if (mFormats.size() == 0)
            return aReturn;
            
        for (int loop = 0; loop < mFormats.size(); loop++)
        {
            aFormat = (HYADBFormat)mFormats.get(loop);
            
            // The first format whose member matches is returned, so order decides which entry
            // wins.
            if (HYAOLAPSupport.apMembersAreEqual(aFormat.getMember(), aMember))
            {
                aReturn = aFormat;
                break;
            }
        }
            
        return aReturn;
    }
    
    
    public HYADBFormat getDefaultFormat()
    {
        HYADBFormat aReturn = null;
        HYADBFormat aFormat = null;

        if (mFormats == null)
            return aReturn;
            
        if (mFormats.size() == 0)
            return aReturn;
            
        for (int loop = 0; loop < mFormats.size(); loop++)
        {
            aFormat = (HYADBFormat)mFormats.get(loop);
            
            // Only the first entry flagged as default is returned; null means no entry has the
            // flag.
            if (aFormat.isDefaultFormat())
            {
                aReturn = aFormat;
                break;
            }
        }
            
        return aReturn;
    }



    public HYADBFormat getDBFormat(int which)
    {
        HYADBFormat aFormat = null;

        if (mFormats == null)
            return aFormat;
            
        // An index at or past the count returns null.
        if (which < mFormats.size())
            aFormat = (HYADBFormat)mFormats.get(which);
            
        return aFormat;
    }


    public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen la_rc = null;

        la_rc = findXMLNode(xmlParentNode);
        // The base reads its own data from the matched node first; the list is rebuilt only if
        // that succeeds, otherwise the method returns FALSE.
        if ((la_rc != null) && (super.objectFromXML(la_rc))) {
            LinkedList xmlNodeList = null;
            IHYAXMLNodeGen tmpNode = null;

            // Clearing first makes the XML replace the current list instead of merging into it.
            if (mFormats != null)
                mFormats.clear();
            xmlNodeList = la_rc.getChildren(HYADBFormat.OBJECTNAME);

            for (int i = 0; i < xmlNodeList.size(); i++) {
                HYADBFormat aFormat = new HYADBFormat();

                tmpNode = (IHYAXMLNodeGen) xmlNodeList.get(i);
                aFormat.objectFromXML(tmpNode);
                // Going through add() means a member repeated in the XML keeps only its last
                // child.
                add(aFormat);
            }
        } else
            return Boolean.FALSE;

        return Boolean.TRUE;
    }


    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLTranslator aFormat = null;
        IHYAXMLNodeGen la_rc = null;

        la_rc = super.objectToXMLNode(xmlParentNode);
        // When the base made no node or the list was destroyed, no format children are written.
        if ((la_rc == null) || (mFormats == null)) {
            return la_rc;
        }

        // Each format appends itself under this node in list order, the same order objectFromXML
        // reads back.
        for (int loop = 0; loop < mFormats.size(); loop++) {
            aFormat = (IHYAXMLTranslator) mFormats.get(loop);
            aFormat.objectToXMLNode(la_rc);
        }

        return la_rc;
    }
}
