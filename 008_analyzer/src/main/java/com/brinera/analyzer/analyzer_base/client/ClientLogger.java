package com.brinera.analyzer.analyzer_base.client;

/**
* Interface for logging operations in the Analyzer client.
*/
public interface ClientLogger {

    /**
     * Logs a single string message.
     *
     * @param message the message string to log
     */
    void log(String message);

    /**
     * Logs a pair of values.
     *
     * @param key   the name or identifier
     * @param value the associated value
     */
    void logPair(String key, String value);
}
