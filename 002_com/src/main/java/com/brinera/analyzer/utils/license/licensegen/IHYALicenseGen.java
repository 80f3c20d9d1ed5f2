package com.brinera.analyzer.utils.license.licensegen;

import com.brinera.analyzer.utils.exception.license.HYALicenseException;

import java.util.Date;

public interface IHYALicenseGen {
    public final static String M_STR_LICENSE_KEY_VER_VALUE_6 = "Analyzer6";
    public final static String M_STR_LICENSE_KEY_VER_VALUE_5 = "Analyzer5";

    /*		Description - Gets the issue number from this object
		Returns: Returns an int representing the issue number
    */
    public int getIssueNum() throws HYALicenseException;

    /*		Description - Gets the max number of allowed users as stored by this object
		Returns: Returns an int representing the maximum number of allowed users
    */
    public int getMaxLicensedUsers() throws HYALicenseException;

    /*		Description - Gets the a specific product flag as stored by this object
		Parameters:
                     int intIndex- Index of flag value to be retrieved

		Returns: Returns a int indicating the flag value
    */
    public int getProductFlag(int intIndex) throws HYALicenseException;

    /*		Description - Gets the date from this object
		Returns: java.util.date - The date from the license
    */
    public Date getDate() throws  HYALicenseException;

    /*		Description - Checks whether this object represents an evaluation license
		Returns: int- If 1 then this is an evaluation license; otherwise 0 eg. non-evaluation
    */
    public int getEvaluation() throws HYALicenseException;

    /*		Description - Creates and returns a serial number from the current attributes
		Returns: Returns the generated serial number
    */
    public String getSerialNum() throws  HYALicenseException;

    /*		Description - Processes the serial number and sets the individual attributes
		Parameters:
                     String strSerialNum- Serial number to be processed.
                     String strLicenseKeyVersion- License key version

		Returns: Boolean indicating whether the serial number is valid
    */
    public Boolean setSerialNum(String strSerialNum, String strLicenseKeyVersion) throws HYALicenseException;

    public String generateEvalKey(int intIssueNum, int intMaxLicensedUsers) throws HYALicenseException;
    public String generateTmpKey(int intMaxLicensedUsers) throws HYALicenseException;
    public Boolean validateSerialNum (String strSerialNum, String strLicenseKeyVersion) throws HYALicenseException;

}
