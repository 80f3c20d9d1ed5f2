/*
 * Holds the formatting for one report data cell and converts it to and from XML. The formatting is
 * a numeric format, an optional member, a default flag and two optional fonts. The constructor
 * seeds the numeric format from the current locale. Each objectFromXML call replaces the format,
 * member and flag, while font objects are created lazily by the setters or by reading.
 * objectToXMLNode writes the children in the order the reader expects: format, member, flag,
 * member font, then data font.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.dto.formatting.FontFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.NumericFormatProperty;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;

/********************************************************************************
Class           :   DBFormat

Purpose         :   Class to hold the user's preferred format for a specific
                    data cell in the report

*********************************************************************************/


public class DBFormat extends HYAXMLBase implements IHYAXMLTranslator
{
    /**************  C L A S S  V A R I A B L E S *************/
    protected FontFormat mMemberFont;
    /**
     * Both font slots stay null until a setter or objectFromXML fills them, and the font getters
     * return null rather than a Font while a slot is empty.
     */
    protected FontFormat mDataFont;
    protected NumericFormatProperty mFormat;
    protected Member mMember;
    protected boolean mIsDefault;

    /*****************************************************************************
    *  M E T H O D S
    *****************************************************************************/

    /* DBFormat(): default contructor */
    public DBFormat()
    {
        super("DBFormat");
        mMemberFont = null;
        mDataFont = null;
        mFormat = null;
        mMember = null;
        mIsDefault = false;

        // mFormat is set here, so the decimal-format accessors can use it without a null check.
        // The cast throws ClassCastException if the locale's NumberFormat is not a DecimalFormat.
        mFormat = new NumericFormatProperty();
        mFormat.setPropName("Format");
        NumberFormat clean = NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
        mFormat.setDecimalFormat((DecimalFormat)clean);
    }

    public DBFormat(Member m)
    {
        // Delegating first puts the locale-based numeric format in place before the member is
        // stored.
        this();
        mMember = m;
    }
    public void setMemberFont(Font aFont)
    {
        if (mMemberFont == null)
        {
            // Both font slots use the same property name, so in XML only their position tells the
            // member font from the data font.
            mMemberFont = new FontFormat() ;
            mMemberFont.setPropName("HYADTOFormatFont");
        }
        mMemberFont.loadFont(aFont);
    }

    public Font getMemberFont()
    {
        if (mMemberFont==null) return null;
        return mMemberFont.createFont();
    }

    public void setDataFont(Font aFont)
    {
        if (mDataFont == null)
        {
            mDataFont = new FontFormat() ;
            mDataFont.setPropName("HYADTOFormatFont");
        }
        mDataFont.loadFont(aFont);
    }

    public Font getDataFont()
    {
        if (mDataFont==null) return null;
        return mDataFont.createFont();
    }

    public void setDecimalFormat(DecimalFormat aDF)
    {
        mFormat.setDecimalFormat(aDF);
    }

    public Member getMember()
    {
        return mMember;
    }
    public DecimalFormat getDecimalFormat()
    {
        return mFormat.getDecimalFormat();
    }

    public void setDefault(boolean isDefault)
    {
        mIsDefault = isDefault;
    }

    public boolean isDefault()
    {
        return mIsDefault;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen oNode)
    {     //Create a node to work with
          // Returns FALSE without touching any field when no node is found or the base class
          // rejects it. Past that point the fields are replaced one at a time, so a later font
          // failure leaves the format, member and flag already updated.
          IHYAXMLNodeGen oReportNode = findXMLNode(oNode);

        //Call the parent first, to do it's work:
        if (oReportNode == null || super.objectFromXML(oReportNode) == false)
            return Boolean.FALSE;

        // A fresh property replaces the constructor's one. Without a HYADTOFormatNumeric child it
        // keeps its own defaults, and only an exception falls back to the locale format.
        NumericFormatProperty num = new NumericFormatProperty();
        IHYAXMLNodeGen   oNumFormatNode = null;
        try
        {
            oNumFormatNode = oReportNode.getChild("HYADTOFormatNumeric");
            if (oNumFormatNode != null)
            {
                num.objectFromXML(oNumFormatNode);
            }
        }
        catch (Exception e)
        {
            NumberFormat clean = NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
            num.setDecimalFormat((DecimalFormat)clean);
        }
        mFormat = num;

        // A missing Mbr child still leaves an empty Member rather than null; only an exception
        // while reading discards it.
        Member m = new Member();
        try
        {
            IHYAXMLNodeGen node = oReportNode.getChild("Mbr");
            if (node != null) m.objectFromXML(node);
        }
        catch (Exception e)
        {
            m = null;   //throw it out
        }
        mMember = m;

        mIsDefault = oReportNode.getPropertyBool("isDefault", false);

        //initialize our font slots, if not already initialized
        LinkedList list = oReportNode.getChildren("HYADTOFormatFont");
        IHYAXMLNodeGen fontFormatNode = null;

        //MEMBER FONT:
        if (list != null && list.size() > 0)
        {
            // The first HYADTOFormatFont child fills the member font and the second fills the data
            // font, and any further children are ignored. For example, with one child only the
            // member font is read, and an existing data font is kept.
            fontFormatNode = (IHYAXMLNodeGen)list.get(0);
        }

        if (fontFormatNode != null)
        {
            if (mMemberFont == null)
            {
                mMemberFont = new FontFormat() ;
                mMemberFont.setPropName("HYADTOFormatFont");
            }
            if (!mMemberFont.objectFromXML(fontFormatNode)) return Boolean.FALSE;
        }

        fontFormatNode = null;
        if (list.size() > 1) fontFormatNode = (IHYAXMLNodeGen)list.get(1);

        //DATA FONT:
        if (fontFormatNode != null)
        {
            if (mDataFont == null)
            {
                mDataFont = new FontFormat() ;
                mDataFont.setPropName("HYADTOFormatFont");
            }
            if (!mDataFont.objectFromXML(fontFormatNode)) return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen oNode)
    {
     //Call the parent first, to do it's work:
     IHYAXMLNodeGen oReportNode = super.objectToXMLNode(oNode);

     // A child that fails to write makes the method return null, although the children written
     // before it remain on the node.
     if (mFormat!=null) {
         if (mFormat.objectToXMLNode(oReportNode) == null)
             return null;
     }

     if (mMember!=null) {
         if (mMember.objectToXMLNode(oReportNode) == null)
             return null;
     }

     oReportNode.createPropertyBool("isDefault", mIsDefault);

     //Add the member font, then the data font
     if (mMemberFont!=null) {
         if (mMemberFont.objectToXMLNode(oReportNode) == null)
             return null;
     }
     if (mDataFont!=null) {
         if (mDataFont.objectToXMLNode(oReportNode) == null)
             return null;
     }
     return oReportNode;
    }
}
