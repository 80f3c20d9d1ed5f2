package com.brinera.analyzer.usersession_base.dto;

import java.util.ListResourceBundle;

public class HYAResDTOManger extends ListResourceBundle {

    /**
     * HYADTOManager loads this bundle by its full name, so renaming it breaks that lookup.
     * ERROR_WHILE_PARSING is printed with the exception message appended.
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
        { "ADTO_Failed_to_apply", "Failed to apply.  Check details for more information"},
        { "KEY", "\': "},
        { "KEY1", " - "},

        //Errors
        {"ERROR_WHILE_PARSING", "ERROR WHILE PARSING DTO OBJECT XML: "},

    };

    public Object[][] getContents() { return contents; }
}
