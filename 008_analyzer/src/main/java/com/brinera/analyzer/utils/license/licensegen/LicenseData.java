package com.brinera.analyzer.utils.license.licensegen;

import com.brinera.analyzer.utils.exception.license.LicenseException;
import java.util.Date;

/**
 * The interface supports the License interface.
 */
public interface LicenseData {

    /**
     * Return the issue number.
     * 
     * @throws LicenseException 
     */
    public int getIssueNum() throws LicenseException;

    /**
     * Return the current number of users specified by the license code.
     * 
     * @throws LicenseException 
     */
    public int getUserCount() throws LicenseException;

    /**
     * Gets the date that the software expires.
     * 
     * @throws LicenseException 
     */
    public Date getDate() throws LicenseException;

    /**
     * Return the base flag.
     * 
     * @throws LicenseException 
     */
    public int getBaseFlag() throws LicenseException;

    /**
     * Validate a code, return true if it is valid, otherwise return false.
     * 
     * @param strSerialCode
     * @param strProductName 
     * 
     * @throws LicenseException 
     */
    public Boolean validateSerial(String strSerialCode, String strProductName) throws LicenseException;

    /**
     * Generate a serial number given the number of users.
     * 
     * @param iNumUsers
     * @throws LicenseException 
     */
    public String generateSerial(int iNumUsers) throws LicenseException;
}
