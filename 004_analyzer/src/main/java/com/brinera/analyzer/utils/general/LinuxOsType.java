/*
 * Passes the given OS type code and the name Linux to UnixOs.
 */
package com.brinera.analyzer.utils.general;

public class LinuxOsType extends UnixOs {
    public LinuxOsType(int newOsType) {
        super(newOsType, "Linux");
    }

}
