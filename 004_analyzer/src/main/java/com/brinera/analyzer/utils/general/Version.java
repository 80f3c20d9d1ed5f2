/*
 * Holds a fixed five-part version string and splits it on dots into its parts. Callers get either
 * the whole string or its major.minor prefix.
 */
package com.brinera.analyzer.utils.general;

import java.util.StringTokenizer;

/**
 * This class provides access to the version string. The version string is
 * formated as <major>.<minor>.<build>.<revision>.<patch>.
 */
public class Version {
    private static String VERSION_STRING = "7.0.1.4.01812";
    private static String major = "0";
    private static String minor = "0";
    private static String build = "0";
    private static String revision = "0";
    private static String patch = "00000";
    private static boolean parsed = false;

    /**
     * The parts change only when the string has exactly five tokens. Otherwise the defaults
     * remain, and getMajorMinor returns 0.0.
     */
    private static void parseVersion() {
        if (!parsed) {
            StringTokenizer tokenizer = new StringTokenizer(VERSION_STRING,
                    ".");
            int tokenCount = tokenizer.countTokens();

            if (tokenCount == 5) {
                major = tokenizer.nextToken();
                minor = tokenizer.nextToken();
                build = tokenizer.nextToken();
                revision = tokenizer.nextToken();
                patch = tokenizer.nextToken();
            }

        }
    }

    /**
     * With the current string, the tokens 7, 0, 1, 4 and 01812 give 7.0.
     */
    public static String getMajorMinor() {
        parseVersion();

        return new StringBuffer().append(major).append(".").append(minor)
                .toString();
    }

    /**
     * Returns the stored string unchanged, whatever the parse result.
     */
    public static String getFullVersion() {
        parseVersion();
        return VERSION_STRING;
    }

}
