package com.brinera.analyzer.usersession_base.dto;

import java.util.ListResourceBundle;

public class HYAResDTOCommon_ja extends ListResourceBundle
{
   /**
    * Japanese values end in a colon or no space instead of trailing blanks. Any key missing here
    * falls back to the base bundle.
    */
   static final Object[][] contents = new String[][]{
      //General Items
      {"GREATER_THAN", "次より大きい:"}, //Greater than
      {"GREATER_THAN_EQUAL", "次と等しいか大きい:"}, //Greater than or equal to
      {"LESS_THAN", "次より小さい:"}, //Less than
      {"LESS_THAN_EQUAL", "次と等しいか小さい:"}, //Less than or equal to
      {"EQUAL", "次と等しい:"}, //Equal to
      {"NOT_EQUAL","次と等しくない:"}, //Not equal to
      {"VALUES_ARE", "の値が"}, //Values are
      {"COLORS_ARE", "の色が"}, //"Colors are"
      {"ANY", "任意"}, //"any"
      {"ALL", "すべて"}, //"all"
      {"MEMBERS", "メンバ"}}; //"members"

   public Object[][] getContents(){ return contents;}

}
