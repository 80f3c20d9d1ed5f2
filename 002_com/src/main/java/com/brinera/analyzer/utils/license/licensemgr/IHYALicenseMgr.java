package com.brinera.analyzer.utils.license.licensemgr;

import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;

/**
 *        HYPERION ANALYZER APPLICATION LICENSING MANAGER INTERFACE
 *
 *        THIS CLASS IS DESIGNED TO MANAGE HYPERION ANALYZER LICENSE KEYS
 *
 *        @see HYALicenseMgr
 *
 **/
public interface IHYALicenseMgr
{
    /**
     * The <code>public static final String M_STR_GBL_PROP_LICENSE_KEY</code> contains the global property name
     * value of for the license key.
     */
    public static final String M_STR_GBL_PROP_LICENSE_KEY          = "LicenseKey";

    /**
     * The <code>public static final String M_STR_GBL_PROP_LICENSE_KEY_VER</code> contains the global property
     * name value of for the license key version.
     */
    public static final String M_STR_GBL_PROP_LICENSE_KEY_VER      = "LicenseKeyVersion";

    /**
     * The <code>public static final String M_STR_GBL_PROP_ABS_DATE</code> contains the global property name value of
     * for the absolute date value.
     */
    public static final String M_STR_GBL_PROP_ABS_DATE             = "LicenseKeyABSDate";

    /**
     * The <code>public static final String M_STR_GBL_PROP_ABS_DATE_VALUE</code> contains the global property value of
     * the absolute date license.
     */
    public static final String M_STR_GBL_PROP_ABS_DATE_VALUE       = "True";

    /**
     * The <code>public static final String M_STR_GBL_PROP_LICENSE_KEY_VER_VALUE_6</code> contains the global property
     * value for version 6 keys.
     */
    public static final String M_STR_GBL_PROP_LICENSE_KEY_VER_VALUE_6   = "Analyzer6";
    /**
     * The <code>public static final String M_STR_GBL_PROP_LICENSE_KEY_VER_VALUE_5</code> contains the global property
     * value for version 5 keys.
     */
    public static final String M_STR_GBL_PROP_LICENSE_KEY_VER_VALUE_5   = "Analyzer5";
    /**
     * The <code>public static final int M_INT_CLIENT_TYPE_CLIENT</code> contains the client type key.
     */
    public static final int M_INT_CLIENT_TYPE_CLIENT       = 0;

    /**
     * The <code>public static final int M_INT_CLIENT_TYPE_SERVER</code> contains the server type key.
     */
    public static final int M_INT_CLIENT_TYPE_SERVER       = 1;

    /**
     * The <code>public static final String M_STR_MASTER_KEY_VALUE</code> contains the master license key value.
     * It denotes the unlimited version of analyzer; user count validation is skipped.
     */
    public static final String M_STR_MASTER_KEY_VALUE      = "Analyzer_Master_License_Key_01012002";

    /**
     * The <code>public static final String M_STR_TRUST_CODE</code> contains the trust code that must be passed
     * to <code>removeUserEntry</code>.
     */
    public static final String M_STR_TRUST_CODE            = "25-03-2002_Delete_Entry_Api";


    //////////////////////////////////////
    /**
     * The <code>getLicensedUsers</code> will get the users licensed.
     */
    public int getLicensedUsers();

    //////////////////////////////////////
    /**
     * The <code>isDatedEvaluationLicense</code> will return true if it is a dated license, will end on a date.
     */
    public boolean isDatedEvaluationLicense();

    //////////////////////////////////////
    /**
     * The <code>getEvalutionDate</code> will return the date the evaluation will be expired.
     */
    public String getEvalutionDate();

    //**DOC** START
    //**OPERATION**: RETURNS A GLOBAL PROPERTY VALUE
    //**PRE-CONDITION**: GLOBAL PROPERTIES ARE SET
    //**POST-CONDITION**: RETURNS THE VALUE OF THE NAMED GLOBAL PROPERTY
    //**DOC** STOP
    public String getGlobalProp(String globalPropName);

    //////////////////////////////////////
    /**
     * The <code>setGlobalProps</code> sets the global properties used by the licensing manager.
     */
    public void setGlobalProps(IHYAGlobalProps globalProps)
        throws HYALicenseException;

    //////////////////////////////////////
    /**
     * The <code>setClientType</code> sets the client type.
     */
    public void setClientType(int intClientNum)
        throws HYALicenseException;

    //////////////////////////////////////
    /**
     * The <code>initLicensing</code> initializes this object.
     */
    public Boolean initLicensing()
        throws HYALicenseException;

    //**DOC** START
    //**OPERATION**: REMOVES A USER ENTRY
    //**PRE-CONDITION**: PASS THE TRUST CODE M_STR_TRUST_CODE
    //**POST-CONDITION**: THE USER ENTRY IS REMOVED IF THE TRUST CODE MATCHES
    //**DOC** STOP
    public Boolean removeUserEntry(IHYASessionHook IHYASessionHook, String s)
        throws HYALicenseException;

    //////////////////////////////////////
    /**
     * The <code>validateLicense</code> adds the user session and validates it against the license.
     */
    public Boolean validateLicense( IHYASessionHook IHYASessionHook ) throws HYALicenseException;

}
