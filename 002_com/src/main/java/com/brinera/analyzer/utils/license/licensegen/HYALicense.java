package com.brinera.analyzer.utils.license.licensegen;

import com.brinera.analyzer.utils.exception.license.HYALicenseException;

import java.io.Serializable;
import java.util.Date;

/**
 * Analyzer License implementation.
 */
final public class HYALicense implements IHYALicenseGen, Serializable
{
    // Define license key versions
    public final static String M_STR_LICENSE_KEY_VER_VALUE_6 = "Analyzer6";
    public final static String M_STR_LICENSE_KEY_VER_VALUE_5 = "Analyzer5";

    // Protected internal members
    protected static final int M_INT_OLD_HYPERION_DATEOFFSET = 693594;
    protected static final int M_INT_DATEOFFSET = 0;

    protected static final long M_LONG_HOUR_OFFSET = 60*60*1000*5;

    // the 32 characters used when encoding and decoding the serial number,
    // each character holds 5 bits of data
    protected static final String M_STR_ENCODECHARS = "VJESATU5YKXZ9RF4Q7CN83PH2MGDB61W";

    // the checksum is XORed with this value and put at byte 7
    protected static final int M_INT_CHECKSUM = 0xea;

    protected static final long M_LONG_MONTHINMILLIS = 60L * 60L * 1000L * 24L * 30L; // 30 days
    protected static final long M_LONG_DAYINMILLIS = 60L * 60L * 1000L * 24L;         // 1 day

    // Product Numbers - indexes of the product flags of the license key.
    public final static int SNF_EVAL = 0x00;
    public final static int SNF_WINDOWSCLIENT = 0x01;
    public final static int SNF_UNUSED1 = 0x02;
    public final static int SNF_UNUSED2 = 0x03;
    public final static int SNF_APPSERVER = 0x04;
    public final static int SNF_UNUSED3 = 0x05;
    public final static int SNF_UNUSED4 = 0x06;
    public final static int SNF_UNUSED5 = 0x07;
    public final static int SNF_APITOOLKIT = 0x08;

    protected String m_strSerialNum = null;    // a String class placeholder to hold a Serial Number
    protected int m_intIssueNum;             // the Issue Number of the license key
    protected int[] m_intProductFlags = new int[15];  // the Product Flags of the license key
    protected int m_intUserCount;            // the User Count of the license key
    protected int m_intDate;                 // the Date Count (days) of the license key
    protected Date m_Date = null;            // expiry date of the license key

    // Constructor of the class
    public HYALicense()
    {
        init();
    }       // End Constructor            ( )

    /**
     * Initialise variables to default values
     */
    public void init()
    {
        m_strSerialNum = new String();
        m_intIssueNum = 0;
        for (int i = 0; i < 15; i++) m_intProductFlags[i] = 0;
        m_intUserCount = 0;
        m_intDate = 0;
        m_Date = new Date();
    }       // End init                          ( )

    /**
     * This method generates an evaluation license key for Analyzer.
     *
     * @param p_intIssueNum Issue Number to be used
     * @param p_intMaxLicUsers Maximum number of Licensed Users to be used
     * @param p_Date Expiry date
     * @return Evaluation License Key
     */
    protected String generateEvalKey(int p_intIssueNum, int p_intMaxLicUsers, Date p_Date) throws HYALicenseException
    {
        // initialise variables
        String strResult = null;
        try
        {
            /*
            * Evaluation Key:
            * 
            * SET ISSUE NUMBER: 
            */
            setIssueNum(p_intIssueNum);

            /* SET USER COUNT:
            */
            setMaxLicensedUsers(p_intMaxLicUsers);

            /*
            * SET PRODUCT FLAGS (all on except Evaluation Flag):
            */
            setProductFlag(HYALicense.SNF_WINDOWSCLIENT, 1);
            setProductFlag(HYALicense.SNF_UNUSED1, 1);
            setProductFlag(HYALicense.SNF_UNUSED2, 1);
            setProductFlag(HYALicense.SNF_APPSERVER, 1);
            setProductFlag(HYALicense.SNF_UNUSED3, 1);
            setProductFlag(HYALicense.SNF_UNUSED4, 1);
            setProductFlag(HYALicense.SNF_UNUSED5, 1);
            setProductFlag(HYALicense.SNF_APITOOLKIT, 1);

            /*
            * SET EXPIRY DATE:
            */
            setDate(p_Date);

            /*
            * SET AS EVALUATION:
            */
            setEvaluation(1);
            strResult = getSerialNum();

        } catch (Exception e)
        {
        }

        return strResult;
    }       // End generateEvalKey                  (p_intIssueNum)

    /**
     * This method generates an evaluation license key for Analyzer
     * with specified issue number, user count, a 30 day expiry time and
     * the 'Evaluation' product flag on.
     *
     * @param p_intIssueNum Issue Number to be used
     * @param p_intMaxLicUsers Max number of licensed users to be used
     * @return String Evaluation License Key
     */
    public String generateEvalKey(int p_intIssueNum, int p_intMaxLicUsers) throws HYALicenseException
    {
        String rtn = null;
        try
        {
            rtn = generateEvalKey(p_intIssueNum, p_intMaxLicUsers, new Date(System.currentTimeMillis() + M_LONG_MONTHINMILLIS));
        } catch (Exception e)
        {
        }
        return rtn;
    }          // End generateEvalKey                ( )

    /**
     * This method generates a temporary evaluation license key for Analyzer
     * with issue number 0, the specified user count, a 1 day expiry time and
     * the 'Evaluation' product flag on.
     *
     * @param p_intMaxLicUsers Max number of licensed users to be used
     * @return String Evaluation License Key
     */
    public String generateTmpKey(int p_intMaxLicUsers) throws HYALicenseException
    {
        String rtn = null;
        try
        {
            rtn = generateEvalKey(0, p_intMaxLicUsers, new Date(System.currentTimeMillis() + M_LONG_DAYINMILLIS));
        } catch (Exception e)
        {
        }

        return rtn;
    }          // End generateTmpKey                             ( )

    /**
     * This method is used to check that the serial number is correct and valid.
     * It initialises this license from the passed in serial number and returns
     * true or false depending on the validity of the serial number.
     *
     * @param p_strSerialNum String License Key
     * @param version license version
     * @return boolean valid or invalid
     */
    public Boolean validateSerialNum(String p_strSerialNum, String version) throws HYALicenseException
    {
        Boolean result = Boolean.FALSE; // assume serial number is bad if we cannot process it at all.
        if (version.equals(M_STR_LICENSE_KEY_VER_VALUE_5))
        {
            result = setSerialNum(p_strSerialNum, true);
        } else
        {
            result = setSerialNum(p_strSerialNum, false);

        }

        return result;
    }       // End validateSerialNum                      ( )

    /**
     * Get the Issue Number of the license key
     * return Issue Number
     */
    public int getIssueNum() throws HYALicenseException
    {
        return m_intIssueNum;
    }       // End getIssueNum                            ( )

    /**
     * Set the Issue Number of the license key
     * <p/>
     *
     * @param p_intIssueNum Issue Number to be used
     */
    public void setIssueNum(int p_intIssueNum) throws HYALicenseException
    {
        this.m_intIssueNum = p_intIssueNum;
    }       // End setIssueNum                            ( )

    /**
     * Get the max number of Licensed Users of the license key
     *
     * @return Max Number of Licensed Users
     */
    public int getMaxLicensedUsers() throws HYALicenseException
    {
        return m_intUserCount;
    }       // End getMaxLicensedUsers                    ( )

    /**
     * Set the max number of Licensed Users of the license key
     * <p/>
     *
     * @param p_intUserCount Max Number of Licensed Users to be used
     */
    public void setMaxLicensedUsers(int p_intUserCount) throws HYALicenseException
    {
        m_intUserCount = p_intUserCount;
    }       // End setMaxLicensedUsers                    ( )

    /**
     * Get the Product Flag of the license key
     * <p/>
     * SNF_EVAL constant is used to lookup Evaluation Mode
     * SNF_WINDOWSCLIENT constant is used to lookup Windows Client Mode
     * SNF_APITOOLKIT constant is used to lookup API Toolkit Mode
     * SNF_APPSERVER constant is used to lookup AppServer Mode
     * <p/>
     *
     * @param p_intIndex index of product flag
     * @return Product Flag (1 if the mode is on)
     */
    public int getProductFlag(int p_intIndex) throws HYALicenseException
    {
        return m_intProductFlags[p_intIndex];
    }       // End getProductFlag                         ( )

    /**
     * Set the Product Flag of the license key
     * <p/>
     * SNF_EVAL constant is used to lookup Evaluation Mode
     * SNF_WINDOWSCLIENT constant is used to lookup Windows Client Mode
     * SNF_APITOOLKIT constant is used to lookup API Toolkit Mode
     * SNF_APPSERVER constant is used to lookup AppServer Mode
     * <p/>
     *
     * @param p_intIndex index of product flag
     * @param p_intFlag Product Flag
     */
    public void setProductFlag(int p_intIndex, int p_intFlag) throws HYALicenseException
    {
        m_intProductFlags[p_intIndex] = p_intFlag;
    }       // End setProductFlag                         ( )

    /**
     * Get the expiry date of the license key
     *
     * @return expiry date
     */
    public Date getDate() throws HYALicenseException
    {
        return m_Date;
    }       // End getDate                                ( )

    /**
     * Set the expiry date of the license key
     * <p/>
     *
     * @param p_dateDate expiry date to be used
     */
    public void setDate(Date p_dateDate) throws HYALicenseException
    {
        m_Date = p_dateDate;
    }       // End setDate                                ( )

    /**
     * Get whether or not this is an evaluation license key
     *
     * @return 0 if false, non-zero if true
     */
    public int getEvaluation() throws HYALicenseException
    {
        return getProductFlag(SNF_EVAL);
    }       // End getEvaluation                          ( )

    /**
     * Set whether or not this is an evaluation license key
     * <p/>
     *
     * @param p_intEvaluation true/false-ish (see getEvaluation)
     */
    public void setEvaluation(int p_intEvaluation) throws HYALicenseException
    {
        setProductFlag(SNF_EVAL, p_intEvaluation);
    }       // End setEvaluation                          ( )

    /**
     * Generates the Serial Number for this license key
     *
     * @return Serial Number
     */
    public String getSerialNum() throws HYALicenseException
    {
        // initialize variables
        int[] bytArray = new int[10];
        String strSerialNum = null;
        int intBit;
        int intFlagBit;

        try
        {

            // first, parse the number of licensed users
            bytArray[1] = m_intUserCount & 0x00ff;
            bytArray[4] = (m_intUserCount & ~0x00ff) >> 8;

            //parse the lower 8 bits
            bytArray[0] = 0;
            for (int i = 0; i <= 7; i++)
            {
                intFlagBit = 0;
                if (m_intProductFlags[i] == 1)
                {
                    intFlagBit = 1;
                }
                intBit = intFlagBit << i;
                bytArray[0] = bytArray[0] | intBit;
            }

            // now parse the upper 8 bits
            bytArray[2] = 0;
            for (int i = 8; i < 15; i++)
            {
                intFlagBit = 0;
                if (m_intProductFlags[i] == 1)
                {
                    intFlagBit = 1;
                }
                intBit = intFlagBit << (i - 8);
                bytArray[2] = bytArray[2] | intBit;
            }

            // now parse the m_intIssueNum
            bytArray[5] = m_intIssueNum & 0x00ff;
            bytArray[3] = (m_intIssueNum & ~0x00ff) >> 8;

            // number of whole days since 01/01/1970
            m_intDate = (int) (m_Date.getTime() / 1000L / 3600L / 24L);
            bytArray[9] = (m_intDate - M_INT_DATEOFFSET) & 0x00ff;
            bytArray[6] = ((m_intDate - M_INT_DATEOFFSET) & ~0x00ff) >> 8;

            bytArray[8] = 0;

            // the checksum is the sum of all bytes except byte 7, which holds the checksum itself
            int intCheckSum = 0;

            for (int i = 0; i <= 9; i++)
            {
                if (i != 7)
                {
                    intCheckSum += bytArray[i];
                }
            }
            bytArray[7] = (byte) intCheckSum ^ M_INT_CHECKSUM;

            // convert all the bytes to their character values in M_STR_ENCODECHARS
            strSerialNum = BytesToEncodedStr(bytArray, 10);

            // now lets format the number into groups
            if (strSerialNum != null)
            {
                StringBuffer strSN = new StringBuffer(strSerialNum);
                strSN.insert(4, "-");
                strSN.insert(9, "-");
                strSN.insert(14, "-");
                strSerialNum = strSN.toString();
            }

        } catch (Exception ex)
        {
        }
        return strSerialNum;
    }       // End getSerialNum                           ( )

    /**
     * Builds an old-style serial number from the given values
     *
     * @param p_strType         serial number prefix
     * @param p_intEncryptCode  encryption code
     * @param p_intCheckSum     checksum code
     * @param p_intLicUserCount maximum number of license user
     * @param p_intIssueNum     issue number
     * @param p_intDateNum      date number
     * @return Serial Number for this license key
     */
    protected String MakeSerial(String p_strType, int p_intEncryptCode, int p_intCheckSum, int p_intLicUserCount, int p_intIssueNum, int p_intDateNum) throws HYALicenseException
    {
        String result = null;
        try
        {
            String strEncryptCode = String.valueOf(p_intEncryptCode);
            String strCheckSum = String.valueOf(p_intCheckSum);
            String strLicUserCount = String.valueOf(p_intLicUserCount);
            String strIssueNum = Integer.toHexString(p_intIssueNum);
            String strDateNum = Integer.toHexString(p_intDateNum);

            result = p_strType + "-" + PadValue(strEncryptCode, 6) + "-" + PadValue(strCheckSum, 4) + PadValue(strLicUserCount, 2) + PadValue(strIssueNum, 4) + PadValue(strDateNum, 4);
            result = TranslateNumbers(result);

        } catch (Exception ex)
        {
        }
        return result;
    }       // End MakeSerial                             ( )

    /**
     * Translates a string of numbers to a relatively encrypted
     * string of letters and numbers, followed by a checksum.
     *
     * @param p_strSerialNum string to translate
     * @return Encrypted string for the p_strSerialNum.
     **/
    protected String TranslateNumbers(String p_strSerialNum) throws HYALicenseException
    {
        int intCheckSum = 0;
        int m = 0;
        String strChar = null;
        String strResult = null;

        try
        {
            for (int k = 1; k <= p_strSerialNum.length(); k++)
            {
                try
                {
                    if ((Integer.valueOf(p_strSerialNum.substring(k, 1)).intValue() >= 0) &&
                            (Integer.valueOf(p_strSerialNum.substring(k, 1)).intValue() <= 9))
                    {
                        // digits are obscured by flipping their lowest bit
                        m = Integer.valueOf(p_strSerialNum.substring(k, 1)).intValue() ^ 1;
                        strChar = String.valueOf(m);
                        intCheckSum = intCheckSum + m;
                    } else
                    {
                        strChar = p_strSerialNum.substring(k, 1);
                    }
                } catch (Exception e)
                {
                    // if m value is not a number then keep the char
                    strChar = p_strSerialNum.substring(k, 1);
                }

                strResult = strResult + strChar;
            }
            String strCS = String.valueOf(intCheckSum);
            strCS = PadValue(strCS, 2);
            strResult = strResult + "-" + strCS;

        } catch (Exception ex)
        {
        }
        return strResult;
    }       // End TranslateNumbers                       ( )

    /**
     * Prepends provided input string p_strNum with zeroes so the function returns
     * a value that is p_intDigit long.
     * Note: a string that is already p_intDigit long or longer is returned unchanged.
     *
     * @param p_strNum   String to be prepended with zeroes
     * @param p_intDigit number of digit to be returned
     * @return String p_intDigit long prepended with zeroes
     */
    protected String PadValue(String p_strNum, int p_intDigit)
    {
        String result = "0";
        while (p_strNum.length() < p_intDigit)
        {
            p_strNum = result.concat(p_strNum);
        }
        return p_strNum;

    }       // End PadValue                               ( )

    /**
     * Reads an old-style Hyperion serial number into this license.
     *
     * @param p_strSerialNum old-style serial number
     * @return boolean valid or invalid
     **/
    protected Boolean OldHyperionSetSerialNum(String p_strSerialNum) throws HYALicenseException
    {
        // initialize vars
        int intDate;
        int y;
        int m = 0;
        int intTempCheckSum;
        int intIssueNumber;
        int intUserCount;
        Boolean bl_Result = Boolean.FALSE;
        try
        {
            for (int k = 1; k <= p_strSerialNum.length() - 2; k++)
            {
                try
                {
                    if ((Integer.valueOf(p_strSerialNum.substring(k, 1)).intValue() >= 0) || (Integer.valueOf(p_strSerialNum.substring(k, 1)).intValue() > 9))
                    {
                        m = m + Integer.valueOf(p_strSerialNum.substring(k, 1)).intValue();
                    }
                } catch (Exception ex)
                {
                }
            }

            String strCheckSum = p_strSerialNum.substring(p_strSerialNum.length() - 1, 2);
            try
            {
                intTempCheckSum = Integer.valueOf("0x" + strCheckSum);
            } catch (Exception ex)
            {
                return bl_Result;
            }

            // if the digit sum is not the same as the stored checksum, the serial number is invalid
            if (m != intTempCheckSum)
            {
                return bl_Result;
            }
            p_strSerialNum = TranslateNumbers(p_strSerialNum);

            intDate = Integer.valueOf(p_strSerialNum.substring(3, 6));
            y = Integer.valueOf(p_strSerialNum.substring(10, 4));
            intIssueNumber = Integer.valueOf(p_strSerialNum.substring(15, 2));
            String strUserCount = "0x" + p_strSerialNum.substring(17, 4);
            try
            {
                intUserCount = Integer.valueOf(strUserCount);
            } catch (Exception ex)
            {
                intUserCount = 0;
            }

            m_intIssueNum = intIssueNumber;
            m_intUserCount = intUserCount;
            m_intDate = intDate - M_INT_OLD_HYPERION_DATEOFFSET; // set m_intDate to the date
            m_intProductFlags[HYALicense.SNF_EVAL] = (y == 0) ? 1 : 0;
            m_intProductFlags[HYALicense.SNF_WINDOWSCLIENT] = 1;
            m_intProductFlags[HYALicense.SNF_UNUSED1] = 1;
            m_intProductFlags[HYALicense.SNF_UNUSED2] = 1;
            m_intProductFlags[HYALicense.SNF_APPSERVER] = (intUserCount > 0) ? 1 : 0;
            m_intProductFlags[HYALicense.SNF_UNUSED3] = 1;
            m_intProductFlags[HYALicense.SNF_UNUSED4] = 1;
            m_intProductFlags[HYALicense.SNF_UNUSED5] = 1;
            m_intProductFlags[HYALicense.SNF_APITOOLKIT] = 0;
            return Boolean.TRUE;
        } catch (Exception ex)
        {
        }

        return bl_Result;
    }           // End OldHyperionSetSerialNum

    /**
     * Overloaded version to set a serial number that takes the license version
     * into account
     *
     * @param p_strSerialNum license key
     * @param p_strVersion   license version
     * @return boolean valid or invalid
     */
    public Boolean setSerialNum(String p_strSerialNum, String p_strVersion) throws HYALicenseException
    {
        Boolean result = Boolean.FALSE;
        if ((p_strVersion != null) && (p_strVersion.equals(M_STR_LICENSE_KEY_VER_VALUE_5)))
        {
            result = setSerialNum(p_strSerialNum, true);
        } else
        {
            result = setSerialNum(p_strSerialNum, false);
        }

        return result;

    }       // End setSerialNum                           ( )

    /**
     * This method is used to check that an adequate serial number has been passed into
     * the setSerialNum call and begin translating the information into the control Data.
     *
     * @param p_strSerialNum license key
     * @param p_blAnalyzer5  license version
     * @return boolean valid or invalid
     */
    protected Boolean setSerialNum(String p_strSerialNum, boolean p_blAnalyzer5) throws HYALicenseException
    {
        try
        {
            if ((p_strSerialNum == null) || (p_strSerialNum.equals("")))
            {
                return Boolean.FALSE;
            }

            m_strSerialNum = p_strSerialNum;

            // serial numbers longer than 20 characters are old-style serial numbers
            if (p_strSerialNum.length() > 20)
            {
                return OldHyperionSetSerialNum(p_strSerialNum);
            }

            StringBuffer sb = new StringBuffer(p_strSerialNum);
            // delete each '-' chars from the strings
            for (int i = 0; i < sb.length(); i++)
            {
                if (sb.charAt(i) == '-')
                {
                    sb.deleteCharAt(i);
                }
            }
            int[] bytArray = EncodedStrToBytes(sb.toString(), 10);

            // set the Result as true depending on one other factor - the string length.
            if ((sb.length() == 16) && (bytArray != null))
            {
                // sum all bytes except byte 7, which holds the checksum
                byte m_intCheckSum = 0;
                for (int i = 0; i <= 9; i++)
                {
                    if (i != 7)
                    {
                        m_intCheckSum = (byte) (m_intCheckSum + bytArray[i]);
                    }
                }
                // the checksum must match the value stored at byte 7
                if (bytArray[7] != ((0x00ff & m_intCheckSum) ^ 0xEA))
                {
                    return Boolean.FALSE;
                }

                // now we start decoding it:

                // first, get the user count -- bytes 1 and 4
                m_intUserCount = bytArray[1] | (bytArray[4] << 8);

                // the initial flags byte
                for (int i = 0; i <= 7; i++)
                {
                    m_intProductFlags[i] = ((bytArray[0] & (0x0001 << i)) != 0 ? 1 : 0);
                }


                // now parse the upper 8 bits.
                for (int i = 8; i < 15; i++)
                {
                    m_intProductFlags[i] = ((bytArray[2] & (0x0001 << (i - 8))) != 0 ? 1 : 0);
                }

                // get the issue number -- bytes 3 and 5
                m_intIssueNum = bytArray[5] | (bytArray[3] << 8);

                if (p_blAnalyzer5 == false)
                {
                    // get the date -- bytes 6 and 9
                    m_intDate = (bytArray[9] | (bytArray[6] << 8)) + M_INT_DATEOFFSET;
                    long longDate = (M_LONG_DAYINMILLIS * m_intDate) + M_LONG_HOUR_OFFSET;
                    m_Date = new Date(longDate);
                } else
                {
                    // version 5 keys
                    m_intDate = (bytArray[9] | (bytArray[6] << 8)) + M_INT_DATEOFFSET;
                    m_Date = new Date((M_LONG_DAYINMILLIS * m_intDate) + M_LONG_HOUR_OFFSET);
                }
                return Boolean.TRUE;
            } else
            // we just need to set the result to false if this happens.
            {
                return Boolean.FALSE;
            }
        } catch (Exception ex)
        {
        }
        return Boolean.FALSE;
    }       // End setSerialNum                           ( )

    /**
     * Encodes an array of bytes into a string of characters from M_STR_ENCODECHARS,
     * 5 bits per character.
     *
     * @param p_bytArray   array storing the bytes
     * @param p_intOutSize number of bytes to encode
     * @return the encoded string
     */
    protected String BytesToEncodedStr(int[] p_bytArray, int p_intOutSize) throws HYALicenseException
    {
        int intNumDigit = 0;
        int intEncryptCode = 0;
        StringBuffer strSerialNum = new StringBuffer();
        int[] intNewByt;
        char[] chrHypCode;

        try
        {
            // initialize the variables

            intNewByt = new int[p_bytArray.length];             // this will hold the encrypted form of byte array
            chrHypCode = HYALicense.M_STR_ENCODECHARS.toCharArray();

            for (int i = 0; i < p_bytArray.length; i++)// copy to our byte array
            {
                intNewByt[i] = p_bytArray[i];
            }
            // first we have to encrypt the information by XORing each byte with the next one
            for (int i = p_intOutSize - 2; i >= 0; i--)   // 0-8
            {
                intNewByt[i] = intNewByt[i + 1] ^ intNewByt[i];
            }

            int intLength = p_intOutSize * 8;
            // now we take the bits of the byte array in order and group them into 5 bit
            // values, each of which selects one character of M_STR_ENCODECHARS
            for (int i = 0; i < intLength; i++)
            {
                int intCurByte = intNewByt[i / 8];
                int intCurBit = i % 8;
                // isolate the current bit
                int intNewBit = (intCurByte & (0x0001 << intCurBit));
                // This shifts the bit to the right-most slot and makes it 1 or zero
                intNewBit = (intNewBit >> intCurBit);
                // This moves the bit to its position within the 5 bit value
                intNewBit = (intNewBit << intNumDigit);
                intEncryptCode = intEncryptCode | intNewBit;

                intNumDigit = intNumDigit + 1;
                if ((intNumDigit == 5) || (i == intLength - 1))
                {
                    // now lets put the 5 bit value as a character into the Result string
                    strSerialNum.append(chrHypCode[intEncryptCode]);
                    // reset the intEncryptCode and intNumDigit var for use in the next loop
                    intNumDigit = 0;
                    intEncryptCode = 0;
                }
            }
        } catch (Exception ex)
        {
        }
        return strSerialNum.toString();
    }       // End BytesToEncodedStr                      ( )

    /**
     * Converts the license key into array of bytes
     *
     * @param p_strSerialNum license key
     * @param p_intOutSize   number of bytes to decode
     * @return the decoded bytes
     */
    protected int[] EncodedStrToBytes(String p_strSerialNum, int p_intOutSize) throws HYALicenseException
    {    // initialize the variables
        int c = 0;       // output byte counter
        int intNumDigit = 0;
        int intCharValue = 0;
        int intLength;
        int intCurBit;
        int intNewBit;
        int intEncryptCode = 0;
        int[] bytNewVal = null;

        try
        {
            // the 32 characters used to encode the serial number
            char[] chrHypCode = HYALicense.M_STR_ENCODECHARS.toCharArray();

            char[] chrNewVal = p_strSerialNum.toCharArray();

            bytNewVal = new int[p_intOutSize];

            intLength = p_strSerialNum.length() * 5;             // 5 bits of data in each character
            for (int i = 0; i < intLength; i++)
            {
                if (i % 5 == 0)
                {
                    // look up the 5 bit value of the next character; unknown characters get 31
                    for (intCharValue = 0; chrNewVal[i / 5] != chrHypCode[intCharValue] && intCharValue < 31; intCharValue++)
                    {
                    }
                }
                intCurBit = i % 5;
                // isolate the current bit of the character value
                intNewBit = intCharValue & (0x0001 << intCurBit);
                // This shifts the bit to the right-most slot and makes it 1 or zero
                intNewBit = (intNewBit >> intCurBit);
                // This moves the bit to its position within the output byte
                intNewBit = (intNewBit << intNumDigit);

                intEncryptCode = intEncryptCode | intNewBit;

                intNumDigit = intNumDigit + 1;
                if ((intNumDigit == 8) || (i == intLength - 1))
                {
                    bytNewVal[c] = intEncryptCode;
                    c = c + 1;
                    // reset the variables to al zeroes
                    intNumDigit = 0;
                    intEncryptCode = 0;
                }
            }

            // decrypt the array by XORing each byte with the next one
            for (int i = 0; i <= c - 2; i++)
            {
                bytNewVal[i] = bytNewVal[i] ^ bytNewVal[i + 1];
            }
            return bytNewVal;
        } catch (Exception ex)
        {
            System.out.println(ex);
        }
        return bytNewVal;
    }       // End EncodedStrToBytes                      ( )
}    // End HYALicense
