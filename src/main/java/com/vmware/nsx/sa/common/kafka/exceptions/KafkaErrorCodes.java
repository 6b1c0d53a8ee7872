/*
 * Defines error identifiers for Kafka publishing failures, each mapped to HTTP 500 and the
 * SECURITY module. toString joins the module and the id, so FAILED_TO_PUBLISH_MSG renders as
 * SECURITY:102201.
 */
package com.vmware.nsx.sa.common.kafka.exceptions;

import com.vmware.nsx.management.common.exceptions.ErrorCodesRangeAllocation;
import com.vmware.nsx.management.common.exceptions.ErrorId;

import org.springframework.http.HttpStatus;

/**
 * Declares 102201 to 102250 as this enum's id range, so new constants should take ids inside it.
 */
@ErrorCodesRangeAllocation(ranges = {
        @ErrorCodesRangeAllocation.Range(start = 102201, end = 102250, comment = "NSX Anti Malware") }
) public enum KafkaErrorCodes implements ErrorId {

    FAILED_TO_PUBLISH_MSG(102201);

    private final int id;

    private final HttpStatus httpCode;

    private static final String FIELD_SEPARATOR = ":";

    KafkaErrorCodes(final int id) {
        this.id = id;
        // Every constant maps to this status because the constructor takes no status argument.
        this.httpCode = HttpStatus.INTERNAL_SERVER_ERROR;
    }

    @Override
    public int getId() {
        return this.id;
    }
    @Override
    public HttpStatus getHttpCode() {
        return this.httpCode;
    }

    @Override
    public String getModuleName() {
        return "SECURITY";
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getModuleName()).append(FIELD_SEPARATOR).append(getId());
        return builder.toString();
    }
}
