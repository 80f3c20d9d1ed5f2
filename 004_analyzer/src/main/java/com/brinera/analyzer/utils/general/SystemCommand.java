/*
 * Detects the host operating system from the os.name property, creates one matching subclass as a
 * shared instance, and runs commands through that subclass's shell. Environment variables are read
 * once by running the shell with its environment-listing arguments and parsing each NAME=VALUE
 * line. The result is cached in a static field shared by every instance. Subclasses supply only
 * the shell and those arguments.
 */
package com.brinera.analyzer.utils.general;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public abstract class SystemCommand {
    protected int osType = 0;
    protected String osName = "Unknown";
    /**
     * Set by the first forCurrentOs call that recognizes the OS; stays null while the OS is
     * unrecognized.
     */
    protected static SystemCommand instance = null;
    /**
     * Filled by the first successful getEnvironment call and returned unchanged afterwards.
     * Because it is static, it is shared by every SystemCommand.
     */
    protected static Properties envCache = null;

    public SystemCommand(int newOsType, String newOsName) {
        osType = newOsType;
        osName = newOsName;
    } // constructor

    /**
     * Detection runs only until an instance exists. An unrecognized OS leaves instance null, so
     * this returns null and detection, with its console output, runs again on the next call.
     */
    public static SystemCommand forCurrentOs() {
        if (instance == null) {
            int osType = detectOsType();

            switch (osType) {
            case 14: // Windows 2000
                instance = new Windows2000Os(osType);
                break;

            case 16: // Windows XP
                instance = new WindowsXpOs(osType);
                break;

            case 10: // Windows NT
                instance = new WindowsNtOs(osType);
                break;

            case 12: // Windows 98
                instance = new Windows98Os(osType);
                break;

            case 20: // SunOS
                instance = new SolarisOs(osType);
                break;

            case 30: // AIX
                instance = new AixOs(osType);
                break;

            case 40: // Linux
                instance = new LinuxOsType(osType);
                break;

            case 50: // HP-UX
                instance = new HpUxOs(osType);
                break;
            default: break;
            } // switch
        } // if

        return instance;
    } // forCurrentOs

    /**
     * os.name must match one known name in full, ignoring case. The codes returned here are the
     * case labels used in forCurrentOs, and 0 means no match.
     */
    private static int detectOsType() {
        // 0 means the OS is not known
        int osType = 0;

        String osname = System.getProperty("os.name");
        String osver = System.getProperty("os.version");

        if (osname.equalsIgnoreCase("Windows NT")) {
            System.out.println("Windows NT 4.0 detected.");
            osType = 10;
        } else if (osname.equalsIgnoreCase("Windows 2000")) {
            System.out.println("Windows 2000 detected.");
            osType = 14;
        } else if (osname.equalsIgnoreCase("Windows XP")) {
            System.out.println("Windows XP detected.");
            osType = 16;
        } else if (osname.equalsIgnoreCase("Windows 98")) {
            System.out.println("Windows 98 detected.");
            osType = 12;
        } else if (osname.equalsIgnoreCase("SunOS")) {
            System.out.println("Sun OS detected.");
            osType = 20;
        } else if (osname.equalsIgnoreCase("AIX")) {
            System.out.println("AIX OS detected.");
            osType = 30;
        } else if (osname.equalsIgnoreCase("Linux")) {
            System.out.println("Linux OS detected.");
            osType = 40;
        } else if (osname.equalsIgnoreCase("HP-UX")) {
            System.out.println("HP-UX OS detected.");
            osType = 50;
        } else {
            System.out.println("Could not find known OS type, System OS Type=" + osname);
        }

        System.out.println("OS Version=" + osver);

        return osType;
    } // detectOsType

    /**
     * The program that runs each command, and the arguments that make it print environment
     * variables for getEnvironment to parse line by line.
     */
    public abstract String getShell();
    public abstract String getEnvArguments();

    /**
     * Runs the shell with the command appended after a space, and Runtime.exec splits that
     * combined string on whitespace. On an IOException the error is logged and null is returned,
     * so callers must check for null.
     */
    public Process exec2(String command) {
        Process process = null;

        try {
            Runtime r = Runtime.getRuntime();
            process = r.exec(getShell() + " " + command);
        } catch (IOException x) {
            HYAUtil.logException(x);
        }

        return process;
    } // exec2

    public Properties getEnvironment() {
        if (envCache == null) {
            System.out.println("Retrieving System Environment Variables");

            Process envProcess = exec2(getEnvArguments());

            try {
                // If the process could not start, envCache stays null, null is returned, and the
                // next call tries again.
                if (envProcess != null) {
                    Properties env = new Properties();
                    BufferedReader br = new BufferedReader(new InputStreamReader(envProcess.getInputStream()));
                    String envVar = null;

                    while ((envVar = br.readLine()) != null) {
                        // Splits at the first '=' only, so the line PATH=a=b gives key PATH and
                        // value a=b. Lines with no '=', or that start with '=', are skipped.
                        int equalsPos = envVar.indexOf('=');

                        if (equalsPos > 0) {
                            env.setProperty(envVar.substring(0, equalsPos), envVar.substring(equalsPos + 1));
                        }
                    } // while

                    // Cached only after the whole output has been read; an IOException while
                    // reading leaves the cache unset.
                    envCache = env;
                }
            } catch (IOException x) {
                HYAUtil.logException(x);
            } finally {
                // The process is destroyed whether or not reading succeeded.
                if (envProcess != null) {
                    envProcess.destroy();
                }
                envProcess = null;
            }
        } // if

        return envCache;
    } // getEnvironment
}
