/*
 * Every method here ends in one of the three log overloads, so changing the stream or format there
 * changes it for every caller; warning and error only add a prefix before passing the text on.
 */
package branorel.util;

/**
 * The chart library's log. Messages and exceptions go to the error stream; the numbered forms
 * carry the debug category of the message (16 errors, 64 notes, 128 tracing).
 */
public class ErrorLog
{
    private ErrorLog()
    {
    }

    public static void log(Object message)
    {
        System.err.println(String.valueOf(message));
    }

    public static void log(long category, String message)
    {
        // Category 16 with message "x" prints "[16] x"; the category is only shown, and nothing is
        // filtered by it.
        System.err.println("[" + category + "] " + message);
    }

    public static void log(String message, Throwable t)
    {
        // The throwable is printed through its toString, without a stack trace.
        System.err.println(message + " " + t);
    }

    public static void debug(long category, String message)
    {
        log(category, message);
    }

    public static void message(String message)
    {
        log(message);
    }

    public static void logMessage(String message)
    {
        log(message);
    }

    public static void warning(String message)
    {
        log("Warning: " + message);
    }

    public static void error(String message)
    {
        log("Error: " + message);
    }

    public static void error(String message, Throwable t)
    {
        log("Error: " + message, t);
    }

    public static void exception(String message, Throwable t)
    {
        log(message, t);
    }

    public static void logError(String message, Throwable t)
    {
        error(message, t);
    }

    public static void logException(String message, Throwable t)
    {
        log(message, t);
    }
}
