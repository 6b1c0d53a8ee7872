/*
 * Stand-in for the host platform's logging library, which no registry serves: the ids that name
 * its loggers.
 */
package com.vmware.nsx.logging;

public enum LogMessageId {
    SECURITY
}
