package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.AbstractXMLObject;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * List of MemberFormat entries. addFormat keeps at most one entry per member, judged by
 * CubeMatcher.isEquivalent.
 */
public class DBFormatList extends AbstractXMLObject implements Cloneable
{
    protected ArrayList mFormats;
    protected MemberFormat mDefaultFormat;
    
   public DBFormatList()
   {
      super("HYADBFormatList");    
      mFormats = new ArrayList();
   }

    /**
     * Leaves mFormats null, and only addFormat recreates it. Until then the list reads as
     * empty.
     */
    public void clearFormats()
    {
        if(mFormats != null)
        {
            if(mFormats.size() > 0)
            {
                mFormats.clear();
            }
            mFormats = null;
        }
    }
    
    /**
     * Copies only what the XML carries. Returns null when the copy cannot be read back, instead of
     * throwing.
     */
    public Object clone()
    {
        DBFormatList next = new DBFormatList();
        // copy through an XML round trip

        if (next.objectFromXML(objectToXMLString()))
            return next;
        
        return null;
    }

    /**
     * Add a Custom Member Format into Database Member property list
     * @param    aFormat  Custom Member format
     */
    public void addFormat(MemberFormat aFormat)
    {
        // A fresh list has nothing to compare, so the duplicate check is skipped.
        if (mFormats == null)
            mFormats = new ArrayList();
        else
        {
            //lets check for duplicates
            MemberFormat lFormat = findFormat(aFormat.getMember());
            // An equivalent entry is removed and the new one appended, so the replaced member
            // moves to the end.
            if (lFormat != null)
                removeFormatNamed(lFormat);
        }

        mFormats.add(aFormat);
    }

    /**
     * Remove Custom Member Format with the given Format
     * @param    aFormat  MemberFormat
     */
    public void removeFormatNamed(MemberFormat aFormat)
    {
        removeFormatNamed(aFormat.getMember());
    }

    /**
     * Remove Custom Member Format of the given member
     * @param    aMember  Member
     */
    public void removeFormatNamed(Member aMember)
    {
        //look it up and then remove it...
        //if is is not found, it's not there...

        MemberFormat lFormat = findFormat(aMember);

        if (lFormat != null)
            mFormats.remove(lFormat);
    }

    public void clearAll()
    {
        if (mFormats != null)
            mFormats.clear();
    }

    /**
     * Return the number of Custom Member Format
     * @return   number of Custom Member Format
     */
    public int size()
    {
        return mFormats == null ? 0 : mFormats.size();
    }

    /**
     * Given the member, search for the Member Format
     * @param    aMember  Member to search the format
     * @return   MemberFormat if the one exist given member otherwise null
     */
    public MemberFormat findFormat(Member aMember)
    {
        MemberFormat lResult = null;

        if (mFormats != null && mFormats.size() != 0)
        {
            for (int i = 0; i < mFormats.size(); i++)
            {
               MemberFormat lFormat = (MemberFormat)mFormats.get(i);
               if (CubeMatcher.isEquivalent(lFormat.getMember(), aMember))
                  {
                      lResult = lFormat;
                      break;
                  }
            }
        }

        return lResult;
    }

    public void applySelection(DimensionSelection info)
    {
        if(mFormats != null && mFormats.size() != 0)
        {
            for(int i = 0; i < mFormats.size(); i++)
            {
                MemberFormat lFormat = (MemberFormat)mFormats.get(i);
                lFormat.getMember().applySelection(info);
            }
        }
    }
    
    /**
     * Finds default saved member format in the list
     * @return default MemberFormat  
     */
    public MemberFormat getDefaultFormat()
    {
        // Caches the first entry flagged as default. If none is flagged, null is returned.
        // An empty list gives null.
        if (mFormats != null && mFormats.size() != 0)
        {
            mDefaultFormat = null;
            for (int i =0; i<mFormats.size(); i++)
            {
                MemberFormat lFormat = (MemberFormat)mFormats.get(i);
                if (lFormat.isDefault())
                {
                    mDefaultFormat = lFormat;
                    break;
                }
            }
            return mDefaultFormat;
        }
        return null;           
    }
    
    /**
     * Get the MemberFormat object 
     * @param idx index of the MemberFormat in list
     * @return MemberFormat object if it exists otherwise returns null
     */
    public MemberFormat getFormat(int idx)
    {
        MemberFormat lFormat = null;
        
        if(mFormats != null)
        {
            // Only indexes at or past the end give null; a negative index makes ArrayList.get
            // throw.
            if(idx  < mFormats.size())
                lFormat = (MemberFormat)mFormats.get(idx);
        }
        return lFormat;
    }

    
    /**
     * Construct this object given it's XML representation node.
     * <p>
     * @param   parent node of this object.
     * <p>
     * @return  FAlse if failed/error occurred, True otherwise.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen lNode = findXMLNode(parent);
        if (lNode == null)
           return Boolean.FALSE;
        if (!super.objectFromXML(lNode))
           return Boolean.FALSE;

        MemberFormat lFormat;
        
        // Existing formats are dropped before reading. Duplicate members in the XML collapse
        // through addFormat, so the last one wins.
        clearAll();
        
       LinkedList formatList = lNode.getChildren("DBFormat");
       for (int ii = 0; ii < formatList.size(); ii++)
       {
          IHYAXMLNodeGen lChild = ((IHYAXMLNodeGen) formatList.get(ii));
          lFormat = new MemberFormat();
          lFormat.objectFromXML(lChild);
          addFormat(lFormat);
       }
       return Boolean.TRUE;
      }

  /**
   * Produce the XML representation of this object.
   * <p>
   * @param   parent node.
   * <p>
   * @return  Node representing the XML for this object.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
  {
     IHYAXMLNodeGen lNode = super.objectToXMLNode(parent);
     if (lNode == null)
        return lNode;
     if (mFormats != null)
     {
        // Each format writes its own child node under this list's node.
        for (int ii = 0; ii < mFormats.size(); ii++)
        {
           ((IHYAXMLTranslator)mFormats.get(ii)).objectToXMLNode(lNode);
        }
     }
     return lNode;
  }

} //end of class
