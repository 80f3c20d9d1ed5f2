/*
 * Aggregates a user's settings into one XML node: display data, general settings, look and feel,
 * drilling, spreadsheet look, OLAP server settings, personal variables, points of view and a chart
 * data string. objectFromXML and objectToXMLNode visit these parts in the same order, each part
 * reading from or writing into the UserSettings node. The two lists are rebuilt from repeated
 * PointOfView and PersonalVariables children. Getters return the held objects themselves, so edits
 * made through them change what is saved.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;

public class UserSettings extends HYAXMLBase implements IHYAXMLTranslator
{


    /**
     * Holds PointOfView objects; writePOVs casts every element to that type.
     */
    protected List mPOVs = new LinkedList();
    /**
     * Holds PersonalVariables objects; after a read it contains only those that loaded
     * successfully.
     */
    protected  List mPersonalVars = new LinkedList();
    /**
     * Chart settings are kept as an XML string rather than an object.
     */
    protected String    mChartData ;
    protected  DisplayData mDisplayData = new DisplayData();
    protected GeneralUserSettings mGeneralUserSettings = new GeneralUserSettings();
    protected  LookAndFeelSettings  mLookAndFeel = new LookAndFeelSettings();
    protected LookAndFeelDrilling  mLookAndFeelDrilling = new LookAndFeelDrilling();
    protected HYASpreadsheetData  mLookAndFeelSpreadSheet = new HYASpreadsheetData();
    protected OlapServerSettings    mOLAPServerSettings ;



    public  UserSettings()
    {
        super("UserSettings");
        // The default chart data is the XML of a freshly built ChartData.
        mChartData = (new ChartData()).objectToXMLString();
        mOLAPServerSettings = new OlapServerSettings();
    }

     public List getPOVs()
    {
        return mPOVs;
    }

      public List getPersonalVars()
    {
        return mPersonalVars;
    }

    public DisplayData getDisplayData()
    {
      return mDisplayData;
    }

    public  void setChartData(String chartData)
    {
      mChartData = chartData;
    }
    public   String  getChartData()
    {
        return mChartData;
    }

      public  GeneralUserSettings  getGeneralUserSettings()
    {
      return mGeneralUserSettings;
    }

    public LookAndFeelSettings getLookAndFeel()
    {
        return mLookAndFeel ;
    }

    public  LookAndFeelDrilling  getLookAndFeelDrilling()
    {
       return mLookAndFeelDrilling;
    }

    public  HYASpreadsheetData getLookAndFeelSpreadSheet()
    {
       return mLookAndFeelSpreadSheet ;
    }

    /**
     * Replaces the list reference, and the given list is then cleared and refilled by readPOVs.
     * Its elements must be PointOfView objects for writePOVs.
     */
    public void setPOVs( List pOVs )
    {
        mPOVs = pOVs;
    }

      public void setPersonalVars( List personalVars )
    {
        mPersonalVars = personalVars;
    }

    public void setLookAndFeel( LookAndFeelSettings lookAndFeel )
    {
        mLookAndFeel = lookAndFeel ;
    }

     public void setLookAndFeelSpreadSheet( HYASpreadsheetData lookAndFeel )
    {
        mLookAndFeelSpreadSheet = lookAndFeel ;
    }

    public   OlapServerSettings  getOLAPServerSettings()
    {
       return  mOLAPServerSettings;
    }


    /**
     * Clears the list, then adds a PointOfView for every PointOfView child whatever its
     * objectFromXML result, so a child that fails to load still appears with default fields.
     */
    public  void    readPOVs(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node;
        PointOfView  curPOV;
        List   curList;
        mPOVs.clear();
        node = parent;

            curList = node.getChildren("PointOfView");
            if ( curList !=null )
             {
                   for (int loop=0;loop<curList.size();loop++)
                    {
                       curPOV = new PointOfView();
                       curPOV.objectFromXML((IHYAXMLNodeGen) curList.get(loop));
                       mPOVs.add(curPOV);
                    }
            }


    }

    /**
     * Each POV is written directly under the given node; a null or empty list writes nothing.
     */
    public  void    writePOVs(IHYAXMLNodeGen parent)
    {

        PointOfView  curPOV;
        if ( mPOVs!=null)
        {
            if ( mPOVs.size()>0)
            {
               for (int loop=0; loop<mPOVs.size();loop++)
               {
                  curPOV= (PointOfView) mPOVs.get(loop);
                  curPOV.objectToXMLNode(parent);
               }
            }
        }


    }


    /**
     * Unlike readPOVs, keeps only entries whose objectFromXML returns TRUE, meaning both database
     * and dimension were present. For example, three children where one lacks pvDimension leave
     * two entries.
     */
    public  void    readPersonalVars(IHYAXMLNodeGen parent)
      {
          IHYAXMLNodeGen node;
          PersonalVariables  curPV;
          List   curList;
          mPersonalVars.clear();
          node = parent;

              curList = node.getChildren("PersonalVariables");
              if ( curList !=null )
               {
                     for (int loop=0;loop<curList.size();loop++)
                      {
                         curPV = new PersonalVariables();
                         if (curPV.objectFromXML((IHYAXMLNodeGen) curList.get(loop)))
                         {        
                           mPersonalVars.add(curPV);
                         }
                      }
              }


      }

      public  void    writePersonalVars(IHYAXMLNodeGen parent)
      {

          PersonalVariables  curPV;
          if ( mPersonalVars !=null)
          {
              if ( mPersonalVars.size()>0)
              {
                 for (int loop=0; loop<mPersonalVars.size();loop++)
                 {
                    curPV= (PersonalVariables) mPersonalVars.get(loop);
                    curPV.objectToXMLNode(parent);
                 }
              }
          }


      }


    public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node;
        Boolean result = Boolean.FALSE;
        node = findXMLNode(parent);
        if (node != null)
        {
            if (super.objectFromXML(node))
            {
                result = Boolean.TRUE;
                // The sub-object results are not checked. A missing part keeps its current values,
                // and the method still returns TRUE.
                mDisplayData.objectFromXML(node);
                mGeneralUserSettings.objectFromXML(node);
                mLookAndFeel.objectFromXML(node);
                mLookAndFeelDrilling.objectFromXML(node);
                mLookAndFeelSpreadSheet.objectFromXML(node);
                mOLAPServerSettings.objectFromXML(node);
                readPersonalVars(node);
                readPOVs(node);
                // A missing chartData property becomes an empty string, replacing the default XML
                // set in the constructor.
                mChartData = node.getPropertyString("chartData", "");

            }
        }
        return result;
    }


      /**
       * Writes the parts in the same order objectFromXML reads them, with chartData last as a
       * plain string property.
       */
      public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
      {
             IHYAXMLNodeGen newNode = super.objectToXMLNode(parentNode);

             mDisplayData.objectToXMLNode(newNode);
             mGeneralUserSettings.objectToXMLNode(newNode);
             mLookAndFeel.objectToXMLNode(newNode);
             mLookAndFeelDrilling.objectToXMLNode(newNode);
             mLookAndFeelSpreadSheet.objectToXMLNode(newNode);
             mOLAPServerSettings.objectToXMLNode(newNode);
             writePersonalVars(newNode);
             writePOVs(newNode);
             newNode.createPropertyString("chartData", mChartData);
             return newNode;
     }


}
