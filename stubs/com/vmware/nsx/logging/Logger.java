/*
 * Stand-in for the host platform's logging library, which no registry serves: hands each call on
 * to the SLF4J logger named after the LogMessageId.
 */
package com.vmware.nsx.logging;

import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

public final class Logger {

    private final org.slf4j.Logger delegate;

    private Logger(org.slf4j.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getLogger(LogMessageId logMessageId) {
        return new Logger(LoggerFactory.getLogger(logMessageId.name()));
    }

    public void info(String format, Object... args) {
        delegate.info(format, args);
    }

    public void debug(String format, Object... args) {
        delegate.debug(format, args);
    }

    public void error(int id, Throwable throwable, String format, Object... args) {
        delegate.error(id + ": " + MessageFormatter.arrayFormat(format, args).getMessage(), throwable);
    }
}
