package com.brinera.analyzer.usersession_base.dto;

import java.util.ListResourceBundle;

public class HYAResDTOManger_fr extends ListResourceBundle
{
   /**
    * French variant chosen by the _fr suffix. ERROR_WHILE_PARSING ends in a colon with no trailing
    * space, so the appended exception message follows it directly.
    */
   static final Object[][] contents = new String[][]{
      /*
       * WARNING. THIS FILE CONTIANS NO DESCRIPTIONS IT IS ONLY
       * BEING USED FOR EXCEPTIONS. YOU CAN DELETE THIS RESOURCE BUNDLE
       * FROM THIS DIRECTORY ONLY IF YOU NEVER WISH TO TRANSLATE AN
       * EXCEPTION CONTAINED WITHIN THIS PACKAGE. HOWEVER, THIS IS
       * NOT PREFERRED. IF YOU CAN SEE ANOTHER LANGUAGE RESOURCE BUNDLE
       * IN THIS DIRECTORY, THEN I WOULD SUGGEST YOU PROCEED WITH THE
       * TRANSLATION, OR GET RID OF THE OTHER RESOURCE BUNDLE WHICH
       * WOULD INSUDE DELETING THIS ONE.
       */

      //Error Items
      { "ADTO_Failed_to_apply", "Application impossible. Vérifiez les détails pour plus d'informations."},
      { "KEY", "\': "},
      { "KEY1", " - "},

      //Errors
      {"ERROR_WHILE_PARSING", "ERREUR LORS DE L'ANALYSE DU DTO OBJET XML :"},

   };

   public Object[][] getContents(){ return contents;}

}
