/*
 * Holds a user's general preferences (a startup option number, a startup report or startup group,
 * a home page report, and whether the desktop serves as home page) and converts them to and from
 * an XML node tree through the HYAXMLBase machinery. objectFromXML first lets the base class
 * locate and read this object's node. It then reads two properties and the ID child elements,
 * accepting both an older ReposReference layout and the newer ReportIDwithNames layout, with the
 * newer one winning. objectToXMLNode writes only the newer layout, so reading a settings tree and
 * writing it back converts it to that layout.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.usersession_base.ReportIDwithNames;
import com.brinera.analyzer.usersession_base.ReposReference;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class GeneralUserSettings extends HYAXMLBase implements IHYAXMLTranslator
{
    protected  int mStartUpOption = 0;
    /**
     * Each of the two setters for the startup report and startup group clears the other field, so
     * setting one discards the other.
     */
    protected ReportIDwithNames  mStartupReportID = null;
    protected ReportIDwithNames  mStartupGroupID = null;
    protected ReportIDwithNames  mHomePageReportID = null;
    protected boolean mUseDesktopAsHomePage = true;




   public GeneralUserSettings()
    {
        super("GeneralUserSettings");

            }

    public void setStartUpOption(int startUpOption)
    {
        mStartUpOption = startUpOption;
    }

    public void setStartupReportID(ReportIDwithNames startupReportID)
    {
        mStartupReportID = startupReportID;
        mStartupGroupID = null;
    }

    public void setStartupGroupID(ReportIDwithNames startupGroupID)
    {
        mStartupGroupID = startupGroupID;
        mStartupReportID = null;
    }

    public void setHomePageReportID(ReportIDwithNames homePageReportID)
    {
        mHomePageReportID = homePageReportID;
    }

    public void setUseDesktopAsHomePage(boolean useDesktopAsHomePage)
    {
        mUseDesktopAsHomePage = useDesktopAsHomePage;
    }

    public int getStartUpOption()
    {
        return mStartUpOption;
    }

    public ReportIDwithNames getStartupReportID()
    {
        return mStartupReportID;
    }

    public ReportIDwithNames getStartupGroupID()
    {
        return mStartupGroupID;
    }

    public ReportIDwithNames getHomePageReportID()
    {
        return mHomePageReportID;
    }

    public boolean isUseDesktopAsHomePage()
    {
        return mUseDesktopAsHomePage;
    }



    public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
        ReposReference curReposReference;
        IHYAXMLNodeGen node, curReportIDNode;
        // Stays FALSE unless this object's node is found and the base class reads it; a child
        // element that fails to parse never changes the returned value.
        Boolean result = Boolean.FALSE;
        node = findXMLNode(parent);
        if (node != null)
        {
            if (super.objectFromXML(node))
            {
            result = Boolean.TRUE;
            // The fallbacks 0 and true match the fields' initial values.
            setStartUpOption(node.getPropertyInt("startupOption",0));
            setUseDesktopAsHomePage(node.getPropertyBool("useDesktop",true));
                  // These three are cleared first, so a stored element that is absent leaves them
                  // null rather than keeping earlier values.
                  mStartupReportID = null;
                  mStartupGroupID = null;
              mHomePageReportID = null;

            curReportIDNode = node.getChild("startupReportID");
            if ( curReportIDNode != null )
            {
             curReposReference = new ReposReference();
                // Older layout: a ReposReference holding a report ID and a group ID; with no
                // report ID it is read as a startup group, otherwise as a startup report that also
                // keeps its group ID.
                if (curReposReference.objectFromXML(curReportIDNode))
                {
                  if ( curReposReference.getReposReportID()==null)
                   {
                     mStartupGroupID = new ReportIDwithNames(null, curReposReference.getReposGroupID(),"","");
                   }
                  else
                   {
                    mStartupReportID = new ReportIDwithNames(curReposReference.getReposReportID(), curReposReference.getReposGroupID(),"","");
                   }
                }
             }


            // Unlike the startup entry, the home page reference is kept even when its report ID is
            // null.
            curReportIDNode = node.getChild("homePageReportID");
            if (curReportIDNode != null)
            {
              curReposReference = new ReposReference();
               if (curReposReference.objectFromXML(curReportIDNode))
               {
                  mHomePageReportID =   new ReportIDwithNames(curReposReference.getReposReportID(), curReposReference.getReposGroupID(),"","");
               }
             }

     // entries stored together with their names replace the plain IDs read above
         

            curReportIDNode =   node.getChild("reportIDWithNames");
            if (curReportIDNode != null)
            {
              mStartupReportID = new ReportIDwithNames();
              // The field is already replaced before parsing, so a failed parse leaves null and
              // also drops any value taken from the older layout.
              if (!mStartupReportID.objectFromXML(curReportIDNode))
              {
                  mStartupReportID = null;
              }
             }

             curReportIDNode =   node.getChild("groupIDWithNames");
             if (curReportIDNode != null)
             {
               mStartupGroupID = new ReportIDwithNames();
               if (!mStartupGroupID .objectFromXML(curReportIDNode))
               {
                 mStartupGroupID = null;
               }
              }

             curReportIDNode =   node.getChild("homepageIDWithNames");
             if (curReportIDNode != null)
             {
               mHomePageReportID = new ReportIDwithNames();
               if (!mHomePageReportID .objectFromXML(curReportIDNode))
               {
                 mHomePageReportID = null;
               }
              }

                    }
                }
            return result;
        }


    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
    {
        IHYAXMLNodeGen newChild=null;
        IHYAXMLNodeGen newNode = super.objectToXMLNode(parentNode);

        newNode.createPropertyInt("startupOption", mStartUpOption);
        newNode.createPropertyBool("useDesktop",mUseDesktopAsHomePage);

        // These fields are written independently, so if reading set both the startup report and
        // group, both elements are written back.
        if (mStartupReportID!= null )
        {
            newChild =  newNode.createChild("reportIDWithNames");
            mStartupReportID.objectToXMLNode(newChild);
        }
        if (mStartupGroupID!= null )
         {
            newChild =  newNode.createChild("groupIDWithNames");
            mStartupGroupID.objectToXMLNode(newChild);
         }

        if ( mHomePageReportID != null )
         {
            newChild =  newNode.createChild("homepageIDWithNames");
            mHomePageReportID.objectToXMLNode(newChild);
         }


        // The returned node is the one created by the base class, now holding the properties and
        // any ID children.
        return newNode;
    }




}
