/*
 * German values for the same keys as HYAResPinboardControlPanel. ResourceBundle.getBundle selects
 * this class for German locales by its _de suffix, and any key missing here resolves from the
 * English base.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardControlPanel_de
    extends ListResourceBundle
{
  /**
   * Umlauts and the sharp s are Unicode escapes, keeping the file ASCII.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "Pin_BtnText", "Pin ..."
      }
      ,
      {
      "Image_SourceBorderTitle", "Bildquelle"
      }
      ,
      {
      "Select_Pin_ImagesBorderTitle", "Pin-Bilder ausw\u00E4hlen"
      }
      ,
      {
      "Member_SelectionsBorderChange",
      "Durch \u00C4ndern der Pin-Dimension werden die Pin-Standorte gel\u00F6scht." +
      " M\u00F6chten Sie fortfahren?"
      }
      ,
      {
      "Member_SelectionsBorderTitle", "Element-Auswahl"
      }
      ,
      {
      "StretchCbxText", "Gr\u00F6\u00DFe anpassen"
      }
      ,
      {
      "OptionsBorderTitle", "Hintergrundbild"
      }
      ,
      {
      "Null_PinsBorderTitle", "Null-Pins"
      }
      ,
      {
      "LoadBtnText", "Hintergrund einstellen ..."
      }
      ,
      {
      "Add_MembersBtnText", "Elemente hinzuf\u00FCgen ..."
      }
      ,
      {
      "Add_CalcsBtnText", "Berechnungen hinzuf\u00FCgen"
      }
      ,
      {
      "Set_Null_Pin_ColorBtnText", "Null-Pin-Farbe einstellen ..."
      }
      ,
      {
      "HideCbxText", "Null-Pin ausblenden"
      }
      ,
      {
      "FileChooserDialog_Title", "Bilddateien"
      }
      ,
      {
      "ColorChooserDialog_Title", "Null-Pin-Farbe ausw\u00E4hlen"
      }
      ,
      {
      "Error_Resolving_Member", "Fehler beim Aufl\u00F6sen des Elements."
      }
      ,
      };
  
  public HYAResPinboardControlPanel_de()
  {     
  }
 
  /**
   * Returns the static array itself.
   */
  public Object[][] getContents()
  {
    return(contents);
  }
}
