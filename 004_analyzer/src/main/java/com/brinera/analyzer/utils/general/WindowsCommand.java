/*
 * Supplies the Windows shell and the arguments that list environment variables, for use by
 * SystemCommand.exec2 and getEnvironment.
 */
package com.brinera.analyzer.utils.general;

public abstract class WindowsCommand extends SystemCommand {

    public WindowsCommand(int newOsType, String newOsName) {
        super(newOsType, newOsName);
    } // constructor

    public String getShell() {
        return "command.com";
    } // getShell

    public String getEnvArguments() {
        return "/c set";
    } // getEnvArguments

}
