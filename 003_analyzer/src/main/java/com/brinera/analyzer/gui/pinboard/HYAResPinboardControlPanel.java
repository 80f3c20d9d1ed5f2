/*
 * English base strings for the pinboard control panel: border titles, button and checkbox texts,
 * file and color chooser titles, and error and confirmation messages, served by key through
 * getContents. The _de class must use the same keys.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardControlPanel
    extends ListResourceBundle
{
  /**
   * Despite its name, Member_SelectionsBorderChange holds the confirmation question shown before
   * pin locations are erased, not a border title. OptionsBorderTitle reads Background Image.
   * Callers depend on the keys, so keys must not be renamed to match their texts.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "Pin_BtnText", "Pin ..."
      }
      ,
      {
      "Image_SourceBorderTitle", "Image Source"
      }
      ,
      {
      "Select_Pin_ImagesBorderTitle", "Select Pin Images"
      }
      ,
      {
      "Member_SelectionsBorderChange",
      "Changing the pin dimension will erase the pin locations.  Do you wish to continue?"
      }
      ,
      {
      "Member_SelectionsBorderTitle", "Member Selections"
      }
      ,
      {
      "StretchCbxText", "Stretch to Fit"
      }
      ,
      {
      "OptionsBorderTitle", "Background Image"
      }
      ,
      {
      "Null_PinsBorderTitle", "Null Pins"
      }
      ,
      {
      "LoadBtnText", "Set Background ..."
      }
      ,
      {
      "Add_MembersBtnText", "Add Members ..."
      }
      ,
      {
      "Add_CalcsBtnText", "Add Calculations"
      }
      ,
      {
      "Set_Null_Pin_ColorBtnText", "Set Null Pin Color ..."
      }
      ,
      {
      "HideCbxText", "Hide Null Pin"
      }
      ,
      {
      "FileChooserDialog_Title", "Image Files"
      }
      ,
      {
      "ColorChooserDialog_Title", "Select Null Pin Color"
      }
      ,
      {
      "Error_Resolving_Member", "Error occurred while resolving member."
      }
      ,
      };
  
  public HYAResPinboardControlPanel()
  {     
  }
 
  /**
   * Returns the shared static array directly.
   */
  public Object[][] getContents()
  {
    return(contents);
  }
}
