/*
 * Aggregates a user's settings objects (display, general, look and feel, drilling, spreadsheet and
 * OLAP server) plus lists of points of view and personal variables and a chart data string, and
 * reads or writes all of them against a single XML node. The constructor creates a default
 * instance of every component so objectFromXML can fill each in place, while the setters swap in
 * replacements by reference. Loading and saving visit the components in the same order, delegating
 * each to its own objectFromXML or objectToXMLNode, then handle the two lists through the povs and
 * personalVars helpers, and finally the chart data property.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects all settings of a user (display, look and feel, OLAP server,
 * points of view, personal variables and chart data) and translates
 * them from and to XML.
 */
public class HYAUserSettings
    extends HYAXMLBase
    implements IHYAXMLTranslator
{
    /**
     * Chart settings are kept as a serialized XML string under this single property rather than as
     * a nested object.
     */
    protected static final String XMLTAG_CHARTDATA     =  "chartData";
    
    public static final String    OBJECTNAME           =  "UserSettings";

    protected HYAOLAPServerSettings mOLAPServerSettings;
    protected HYADisplayData      mDisplayData;
    protected HYAGeneralUserSettings  mGeneralUserSettings;
    protected HYALookAndFeel      mLookAndFeel;
    protected HYALookAndFeelDrilling mLookAndFeelDrilling;
    protected HYASpreadsheetData  mLookAndFeelSpreadSheet;
    /**
     * Elements must be HYAPointOfView, since povsToXMLNode casts each one.
     */
    protected List                mPOVs                = new LinkedList ();
    /**
     * Elements must be HYAPersonalVar, since personalVarsToXMLNode casts each one.
     */
    protected List                mPersonalVars        = new LinkedList ();
    protected String              mChartData;

    
    public HYAUserSettings (String xmlClassName)
    {
        super(OBJECTNAME);
        mDisplayData           = new HYADisplayData ();
        mGeneralUserSettings   = new HYAGeneralUserSettings(xmlClassName);
        mLookAndFeel           = new HYALookAndFeel(xmlClassName);
        mLookAndFeelDrilling   = new HYALookAndFeelDrilling(xmlClassName);
        mLookAndFeelSpreadSheet= new HYASpreadsheetData();
        // Starts as the XML of a default HYAChartData, so settings that are never loaded still
        // carry chart data; objectFromXML overwrites it.
        mChartData = new HYAChartData().objectToXMLString();
        mOLAPServerSettings    = new HYAOLAPServerSettings ();
        
    }

    /*************************************************************
     * @return the points of view
     */
    public List getPOVs ()
    {
      return mPOVs;
    }

    /*************************************************************
     * @return the personal variables
     */
    public List getPersonalVars ()
    {
      return mPersonalVars;
    }

    /*************************************************************
     * @return the display data
     */
    public HYADisplayData getDisplayData ()
    {
      return mDisplayData;
    }
    
    public void setChartData(String data)
    {
    	mChartData = data;
    }
    
    public String getChartData()
    {
    	return mChartData;
    }
    
    /*************************************************************
     * @return the general user settings
     */
    public HYAGeneralUserSettings getGeneralUserSettings()
    {
      return mGeneralUserSettings;
    }
    
    public HYALookAndFeel getLookAndFeel()
    {
      return mLookAndFeel;
    }

    /*************************************************************
     * @return the look and feel drilling settings
     */
    public HYALookAndFeelDrilling getLookAndFeelDrilling ()
    {
      return mLookAndFeelDrilling;
    }
    
    /**
     * @return the look and feel spread sheet
     */
    public HYASpreadsheetData getLookAndFeelSpreadSheet()
    {
      return mLookAndFeelSpreadSheet;
    }

    /*************************************************************
     * @param pointOfViews
     */
    public void setPointOfView (List pointOfViews)
    {
      mPOVs = pointOfViews;
    }

    /*************************************************************
     * @param personalVars
     */
    public void setPersonalVarList (List personalVars)
    {
      mPersonalVars = personalVars;
    }

    /*************************************************************
     * @param displayData
     */
    public void setDisplayData (HYADisplayData displayData)
    {
      mDisplayData = displayData;
    }
    
    /*************************************************************
     * @param generalUserSettings
     */
    public void setGeneralUserSettings (HYAGeneralUserSettings generalUserSettings)
    {
      mGeneralUserSettings = generalUserSettings;
    }
    
    /*************************************************************
     * @param lookAndFeel
     */
    public void setLookAndFeel (HYALookAndFeel lookAndFeel)
    {
      mLookAndFeel = lookAndFeel;
    }

    /*************************************************************
     * @param lookAndFeelDrilling
     */
    public void setLookAndFeelDrilling (HYALookAndFeelDrilling lookAndFeelDrilling)
    {
      mLookAndFeelDrilling = lookAndFeelDrilling;
    }

    /**
     * @param lookAndFeelSpreadSheet the look and feel spread sheet to set
     */
    public void setLookAndFeelSpreadSheet(HYASpreadsheetData lookAndFeelSpreadSheet)
    {
      mLookAndFeelSpreadSheet = lookAndFeelSpreadSheet;
    }
    
    public void setOLAPServerSettings (HYAOLAPServerSettings settings)
    {
      mOLAPServerSettings = settings;
    }
    
    public HYAOLAPServerSettings getOLAPServerSettings()
    {
      return mOLAPServerSettings;
    }
    
    
    
    
    /**
     * Rebuilds mPOVs from every PointOfView child of the node; unlike personal variables, each
     * point of view is added whatever its objectFromXML returns.
     */
    public void povsFromXML(IHYAXMLNodeGen xmlNode)
    {
      // Clears the current list, which is the caller's own list if one was passed to
      // setPointOfView.
      mPOVs.clear();
      
      List nodes = xmlNode.getChildren(HYAPointOfView.OBJECTNAME);
      if (nodes != null)
        
      {
        for(int i=0; i < nodes.size(); i++)
        {
          HYAPointOfView pov = new HYAPointOfView();
          pov.objectFromXML((IHYAXMLNodeGen)nodes.get(i));
          mPOVs.add(pov);
        }
      }
    }

    /**
     * Writes nothing for a null or empty list; otherwise each point of view serializes itself into
     * the same parent node, in list order.
     */
    public void povsToXMLNode (IHYAXMLNodeGen xmlNode)
    {
      if ((mPOVs != null) && (mPOVs.size() > 0))
      {
        for (int i = 0; i < mPOVs.size(); i++)
        {
          HYAPointOfView pov = (HYAPointOfView)mPOVs.get(i);
          pov.objectToXMLNode(xmlNode);
        }
      }
    }

    /**
     * Rebuilds mPersonalVars from the PersonalVariables children. HYAPersonalVar.objectFromXML
     * returns TRUE only when both pvDatabase and pvDimension were read, so for example a child
     * with pvName and pvDatabase but no pvDimension is dropped.
     */
    public void personalVarsFromXML (IHYAXMLNodeGen xmlNode)
    {
      mPersonalVars.clear();

      List nodes = xmlNode.getChildren(HYAPersonalVar.OBJECTNAME);
      if (nodes != null)
      {
        for(int i=0; i < nodes.size(); i++)
        {
          HYAPersonalVar pv = new HYAPersonalVar();
          // only complete personal variables are kept
          if (pv.objectFromXML((IHYAXMLNodeGen)nodes.get(i)) == true)
          {
            mPersonalVars.add(pv);
          }
        }
      }
    }

    /**
     * Mirrors povsToXMLNode: a null or empty list writes nothing, otherwise each variable writes
     * itself into the given node in list order.
     */
    public void personalVarsToXMLNode (IHYAXMLNodeGen xmlNode)
    {
      if ((mPersonalVars != null) && (mPersonalVars.size() > 0))
      {
        for (int i = 0; i < mPersonalVars.size(); i++)
        {
          HYAPersonalVar pv = (HYAPersonalVar)mPersonalVars.get(i);
          pv.objectToXMLNode(xmlNode);
        }
      }
    }

    
    /**
     * Returns FALSE without touching the components or lists when no matching node is found or the
     * base class rejects it; otherwise every component reads from the same node and the result is
     * TRUE.
     */
    public Boolean  objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode != null)
        {
            if (super.objectFromXML(xmlNode))
            {
              mDisplayData.objectFromXML(xmlNode);
              mGeneralUserSettings.objectFromXML(xmlNode);
              mLookAndFeel.objectFromXML(xmlNode);
              mLookAndFeelDrilling.objectFromXML(xmlNode);
              mLookAndFeelSpreadSheet.objectFromXML(xmlNode);
              mOLAPServerSettings.objectFromXML(xmlNode);
              // Personal variables are read before points of view, matching the order in which
              // objectToXMLNode writes them.
              personalVarsFromXML(xmlNode);
              povsFromXML(xmlNode);
              
              // A missing chartData property sets the string to empty, replacing the constructor's
              // default chart XML.
              mChartData = xmlNode.getPropertyString(XMLTAG_CHARTDATA, "");

              return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
    
    /**
     * Writes the components in the same order objectFromXML reads them, all into the node returned
     * by the base class, and returns that node.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = super.objectToXMLNode(xmlNode);
        mDisplayData.objectToXMLNode(xmlNode);
        mGeneralUserSettings.objectToXMLNode(xmlNode);
        mLookAndFeel.objectToXMLNode(xmlNode);
        mLookAndFeelDrilling.objectToXMLNode(xmlNode);
        mLookAndFeelSpreadSheet.objectToXMLNode(xmlNode);
        mOLAPServerSettings.objectToXMLNode(xmlNode);
        
        personalVarsToXMLNode(xmlNode);
        povsToXMLNode(xmlNode);
        xmlNode.createPropertyString(XMLTAG_CHARTDATA, mChartData); 

        return xmlNode;
    }
}
