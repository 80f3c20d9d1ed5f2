package com.brinera.analyzer.utils.license.licensegen;

import com.brinera.analyzer.utils.exception.license.LicenseException;
import java.io.Serializable;
import java.util.Date;

/**
 * This class allows the creation and access of the license information.
 */
public final class LicenseKeyGenerator implements LicenseData, Serializable {
    /**
     * Store the specified License serialNumber.
     */
    protected String m_strSerialNum = null;

    /**
     * Store the specified License issueNumber.
     */
    protected int m_intIssueNum;

    /**
     * Array of flags for registered products.
     */
    protected int[] m_intProductFlags = new int[15];

    /**
     * Store the number of users.
     */
    protected int m_intUserCount;

    /**
     * Date as a count of days.
     */
    protected int m_intDate;

    /**
     * Store the instance of Date, used internally.
     */
    protected Date m_Date = null;

    public LicenseKeyGenerator() {
        reset();
    }

    /**
     * Reset everything in the instance to empty value.
     */
    public void reset() {
        int i;

        m_strSerialNum = new String();
        m_intIssueNum = 0;
        for (i = 0; i < 15; i++) {
            m_intProductFlags[i] = 0;
        }
        m_intUserCount = 0;
        m_intDate = 0;
        m_Date = new Date();
    }

    protected String buildSerial(int iIssueNbr, int iUserCount, Date DevExpires)
            throws LicenseException {
        String strSerial = null;

        try {
            setIssueNumInternal(iIssueNbr);
            setUserCount(iUserCount);
            setProductFlag(1, 1);
            setProductFlag(2, 1);
            setProductFlag(3, 1);
            setProductFlag(4, 1);
            setProductFlag(5, 1);
            setProductFlag(6, 1);
            setProductFlag(7, 1);
            setProductFlag(8, 1);
            setDate(DevExpires);
            setBaseFlag(1);
            strSerial = encodeSerial();

        } catch (Exception e) {
        }

        return (strSerial);
    }

    /**
     * Given a number of users, generate a serial valid until one day from now, with the base flag set.
     * 
     * @param iUserCount
     * @return the serial, or null on failure
     * @throws LicenseException
     */
    public String generateSerial(int iUserCount) throws LicenseException {
        String strSerial = null;

        try {
            strSerial = buildSerial(0, iUserCount, new Date(System.currentTimeMillis()
                    + (1000 * 60 * 60 * 24)));

        } catch (Exception e) {
        }
        return (strSerial);
    }

    /**
     * Return the issue number.
     * 
     * @return iNum
     * @throws LicenseException
     */
    public int getIssueNum() throws LicenseException {
        return m_intIssueNum;
    }

    public void setIssueNumInternal(int iNum) throws LicenseException {
        m_intIssueNum = iNum;
    }

    /**
     * Return the count of the number of users.
     * 
     * @throws LicenseException
     */
    public int getUserCount() throws LicenseException {
        return m_intUserCount;
    }

    /**
     * Set the number of users.
     * 
     * @param iNums
     * @throws LicenseException
     */
    public void setUserCount(int iNums) throws LicenseException {
        m_intUserCount = iNums;
    }

    /**
     * Return a flag indicating whether the specified product is valid.
     * 
     * @param iNum
     * @return int
     * @throws LicenseException
     */
    public int getProductFlag(int iNum) throws LicenseException {
        return m_intProductFlags[iNum];
    }

    /**
     * Turn product flag on or off
     * 
     * @param iNum
     * @param i
     * @throws LicenseException
     */
    public void setProductFlag(int iNum, int i) throws LicenseException {
        m_intProductFlags[iNum] = i;
    }

    /**
     * Get the determined date for the serial.
     * 
     * @throws LicenseException
     */
    public Date getDate() throws LicenseException {
        return m_Date;
    }

    /**
     * Set the specified Date and populate local date attribute.
     * 
     * @param d
     * @throws LicenseException
     */
    public void setDate(Date d) throws LicenseException {
        m_Date = d;
    }

    /**
     * Get the base flag (product flag 0).
     * 
     * @throws LicenseException
     */
    public int getBaseFlag() throws LicenseException {
        return getProductFlag(0);
    }

    /**
     * Set the base flag (product flag 0).
     * 
     * @param i
     * @throws LicenseException
     */
    public void setBaseFlag(int i) throws LicenseException {
        setProductFlag(0, i);
    }

    /**
     * Build the serial number string from the user count, flags, issue number and date.
     * 
     * @throws LicenseException
     */
    public String encodeSerial() throws LicenseException {
        int[] intSegment = new int[10];
        String strSegment = null;

        try {
            /* Split the user count into its low and high bytes. */
            intSegment[1] = (m_intUserCount & 0x000000FF);
            intSegment[4] = (m_intUserCount & ~0x000000FF) >> 8;

            /* Set the flags, which is done by marching through the flags array and creating the two associated bytes. */
            intSegment[0] = 0;
            for (int i = 0; i <= 7; i++) {
                int intEnabled = 0;

                if (1 == m_intProductFlags[i]) {
                    intEnabled = 1;
                }

                intSegment[0] |= ((intEnabled) << i);
            }
            intSegment[2] = 0;
            for (int i = 8; i < 15; i++) {
                int intEnabled = 0;

                if (1 == m_intProductFlags[i]) {
                    intEnabled = 1;
                }

                intSegment[2] |= ((intEnabled) << (i - 8));
            }

            /* Split the issue number into its low and high bytes. */
            intSegment[5] = (m_intIssueNum & 0x000000FF);
            intSegment[3] = ((m_intIssueNum & ~0x000000FF) >> 8);

            /* Days since the epoch, split into low and high bytes. */
            m_intDate = (int) (m_Date.getTime() / 1000 / 3600 / 24);
            intSegment[9] = m_intDate & 0x000000FF;
            intSegment[6] = (m_intDate & ~0x000000FF) >> 8;

            /* The checksum byte is at index 7: sum of all other bytes, xor'ed with 0xEA. */
            intSegment[8] = 0;
            int checksum = 0;
            for (int i = 0; i <= 9; i++) {
                if (i != 7) {
                    checksum += intSegment[i];
                }
            }

            intSegment[7] = (byte) checksum ^ 0xEA;

            strSegment = toSerialChars(intSegment, 10);

            if (strSegment != null) {
                StringBuffer strBuf = new StringBuffer(strSegment);
                strBuf.insert(4, "-");
                strBuf.insert(9, "-");
                strBuf.insert(14, "-");
                return strBuf.toString();
            }
            return null;
        } catch (Exception e) {
        }

        return strSegment;
    }

    /**
     * Flip the low bit of each digit in the string and append the sum of the flipped digits, padded to two places.
     * 
     * @throws LicenseException
     */
    protected String addChecksum(String strSernum) throws LicenseException {
        String strChar = null;
        int CheckSum = 0;
        String strCheckSum = null;

        try {
            for (int i = 1; i <= strSernum.length(); i++) {
                try {
                    if (Integer.valueOf(strSernum.substring(i, 1)).intValue() >= 0
                            && Integer.valueOf(strSernum.substring(i, 1)).intValue() <= 9) {
                        strChar = String.valueOf(Integer.valueOf(strSernum.substring(i, 1)).intValue() ^ 1);
                        CheckSum += Integer.valueOf(strChar);
                    } else {
                        strChar = strSernum.substring(i, 1);
                    }
                } catch (Exception e) {
                    strChar = strSernum.substring(i, 1);
                }
                strCheckSum = strCheckSum + strChar;
            }
            strCheckSum = strCheckSum + "-" + padLeft(String.valueOf(CheckSum), 2);
            return (strCheckSum);
        } catch (Exception e) {
            return (strCheckSum);
        }
    }

    /**
     * Pad number to a given number of digits with zeroes.
     * 
     * @param number
     * @param width
     * @return the padded number
     */
    protected String padLeft(String number, int width) {
        String zero = "0";
        while (number.length() < width) {
            number = zero.concat(number);
        }
        return number;
    }

    protected Boolean parseSerial(String serialStr) throws LicenseException {
        int i;
        int date = 0;
        int ChkSum = 0;
        int CheckSum = 0;
        int Base1 = 0;
        int Platforms = 0;
        int userCount = 0;
        String str = null;
        Boolean bValue = Boolean.FALSE;
        String sLicData = null;

        try {
            sLicData = serialStr;

            for (i = 1; i <= sLicData.length() - 2; i++) {
                try {
                    if (Integer.valueOf(sLicData.substring(i, 1)).intValue() >= 0 || Integer
                            .valueOf(sLicData.substring(i, 1)).intValue() > 9) {
                        CheckSum += Integer.valueOf(sLicData.substring(i, 1)).intValue();
                    }
                } catch (Exception e) {
                }
            }
            str = sLicData.substring(sLicData.length() - 1, 2);

            try {
                ChkSum = Integer.valueOf("0x" + str);
            } catch (Exception e) {
                return (bValue);
            }

            if (CheckSum != ChkSum) {
                return (bValue);
            }

            sLicData = addChecksum(sLicData);

            str = null;
            date = Integer.valueOf(sLicData.substring(3, 6));

            str = null;
            Base1 = Integer.valueOf(sLicData.substring(10, 4));

            str = null;
            Platforms = Integer.valueOf(sLicData.substring(15, 2));

            str = null;
            try {
                userCount = Integer.valueOf("0x" + sLicData.substring(17, 4));
            } catch (Exception e) {
                userCount = 0;
            }

            m_intIssueNum = Platforms;
            m_intUserCount = userCount;
            m_intDate = date - 693594;
            if (Base1 == 0) {
                m_intProductFlags[0] = 1;
            } else {
                m_intProductFlags[0] = 0;
            }

            /* Flags 1-3 and 5-7 are always on; flag 4 depends on the user count. */
            m_intProductFlags[1] = 1;
            m_intProductFlags[2] = 1;
            m_intProductFlags[3] = 1;
            if (userCount > 0) {
                m_intProductFlags[4] = 1;
            } else {
                m_intProductFlags[4] = 0;
            }
            m_intProductFlags[5] = 1;
            m_intProductFlags[6] = 1;
            m_intProductFlags[7] = 1;
            m_intProductFlags[8] = 0;

            bValue = Boolean.TRUE;
            return bValue;

        } catch (Exception e) {
        }

        return bValue;
    }

    /**
     * Validate a serial code; the flag "Analyzer5" selects the Analyzer 5 handling.
     * 
     * @param strSerialCode
     * @param strFlag
     * @return true if the serial is valid
     * @throws LicenseException
     */
    public Boolean validateSerial(String strSerialCode, String strFlag) throws LicenseException {
        Boolean bVal = Boolean.FALSE;
        if (strFlag != null && strFlag.equals("Analyzer5")) {
            bVal = checkSerial(strSerialCode, true);
        } else {
            bVal = checkSerial(strSerialCode, false);
        }

        return (bVal);
    }

    /**
     * Check the code given in the plain (with hyphens) form.
     * 
     * @param strSerialCode
     * @param bVal
     * @return true if the serial is valid
     * @throws LicenseException
     */
    protected Boolean checkSerial(String strSerialCode, boolean bVal) throws LicenseException {
        int[] intSerial = null;
        byte chkSum = 0;
        StringBuffer strLocalSerialCode = null;
        Boolean bValid = Boolean.FALSE;

        try {
            /* Has the user entered something? */
            if (strSerialCode == null || strSerialCode.equals(""))
                return bValid;
            else
                m_strSerialNum = strSerialCode;

            /* Longer codes are handled by parseSerial. */
            if (strSerialCode.length() > 20) {
                return parseSerial(strSerialCode);
            } else {
                strLocalSerialCode = new StringBuffer(strSerialCode);
            }

            for (int i = 0; i < strLocalSerialCode.length(); i++) {
                if (strLocalSerialCode.charAt(i) == '-') {
                    strLocalSerialCode.deleteCharAt(i);
                }
            }

            intSerial = fromSerialChars(strLocalSerialCode.toString(), 10);

            /* Now if a valid (XXXX-XXXX-XXXX-XXXX) key has been entered. Also, if intSerial was
             * build correctly and not set to null. */
            if (strLocalSerialCode.length() == 16
                    && intSerial != null) {
                for (int i = 0; i <= 9; i++) {
                    if (i != 7) {
                        int byteVal = intSerial[i] + chkSum;
                        chkSum = new Integer(byteVal).byteValue();
                    }
                }
                /* Validate the checksum byte, which was xor'ed with 0xEA. If it does not match,
                 * return. */
                if (intSerial[7] != (0xFF & (chkSum ^ 0xEA)))
                    return Boolean.FALSE;

                /* The checksum was valid, so read the user count, flags and issue number
                 * back out of their bytes. */
                m_intUserCount = intSerial[1] | intSerial[4] << 8;
                for (int i = 0; i <= 7; i++) {
                    int intEnabled = 0;
                    if ((intSerial[0] & (1 << i)) != 0) {
                        intEnabled = 1;
                    }
                    m_intProductFlags[i] = intEnabled;
                }
                for (int i = 8; i < 15; i++) {
                    int intEnabled = 0;
                    if ((intSerial[2] & (1 << (i - 8))) != 0) {
                        intEnabled = 1;
                    }
                    m_intProductFlags[i] = intEnabled;
                }
                m_intIssueNum = intSerial[5] | intSerial[3] << 8;

                /* Days since the epoch, plus a five hour offset. */
                if (!bVal) {
                    m_intDate = (intSerial[9] | intSerial[6] << 8);
                    long lDate = 86400000L * m_intDate + 18000000L;
                    m_Date = new Date(lDate);
                } else {
                    m_intDate = (intSerial[9] | intSerial[6] << 8);
                    m_Date = new Date(86400000L * m_intDate + 18000000L);
                }
                bValid = Boolean.TRUE;
                return bValid;
            }
        } catch (Exception e) {
        }
        return bValid;
    }

    /**
     * Generates a string from an integer array, five bits per character.
     * 
     * @param intBuf Integer array.
     * @param iLen Length.
     * @return String built from array.
     */
    protected String toSerialChars(int[] intBuf, int iLen) throws LicenseException {
        int iShift = 0;
        int intByte = 0;
        StringBuffer sBuf = new StringBuffer();

        try {
            /* Xor each byte with the following one, from the end back to the beginning. */
            int[] intBufTemp = new int[intBuf.length];
            final char[] strChars = "VJESATU5YKXZ9RF4Q7CN83PH2MGDB61W".toCharArray();

            for (int i = 0; i < intBuf.length; i++) {
                intBufTemp[i] = intBuf[i];
            }

            for (int i = iLen - 2; i >= 0; i--) {
                intBufTemp[i] = intBufTemp[i + 1] ^ intBufTemp[i];
            }

            for (int i = 0; i < (iLen * 8); i++) {
                intByte |= (((intBufTemp[i / 8] & (1 << i % 8)) >> i % 8) << iShift);

                if (++iShift == 5 || i == (iLen * 8 - 1)) {
                    sBuf.append(strChars[intByte]);
                    iShift = 0;
                    intByte = 0;
                }
            }
        } catch (Exception e) {
        }
        return sBuf.toString();
    }

    /**
     * Generates an integer array from a given string, five bits per character.
     * 
     * @param strCodes String.
     * @param intChars Length.
     * @return Array built from string.
     */
    protected int[] fromSerialChars(String strCodes, int intChars) throws LicenseException {
        char[] strCardChars;
        int iCrt = 0;
        int iShift = 0;
        int intByte = 0;
        int iOut = 0;
        int[] retData = null;

        try {
            final char[] strChars = "VJESATU5YKXZ9RF4Q7CN83PH2MGDB61W".toCharArray();

            strCardChars = strCodes.toCharArray();
            retData = new int[intChars];

            for (int i = 0; i < strCodes.length() * 5; i++) {

                if (i % 5 == 0) {

                    for (iCrt = 0; strCardChars[i / 5] != strChars[iCrt]
                            && iCrt < 31; iCrt++)
                        ;
                }
                intByte |= (((iCrt & (1 << (i % 5))) >> (i % 5)) << iShift);

                if (++iShift == 8
                        || i == (strCodes.length() * 5) - 1) {
                    retData[iOut] = intByte;
                    iOut++;
                    iShift = 0;
                    intByte = 0;
                }
            }

            for (int i = 0; i <= iOut - 2; i++) {
                retData[i] = retData[i + 1] ^ retData[i];
            }

            return retData;

        } catch (Exception e) {
            System.out.println(e);
        }
        return retData;
    }
}
