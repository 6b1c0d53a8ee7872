/*
 * Reads the ErrorCodesRangeAllocation annotation on KafkaErrorCodes at run time and asserts that
 * every constant's id falls within at least one declared range, bounds included.
 */
package com.vmware.nsx.sa.common.kafka.exceptions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.nsx.management.common.exceptions.ErrorCodesRangeAllocation;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class KafkaErrorCodesTest {

    @Test
    void everyIdLiesInAnAllocatedRange() {
        ErrorCodesRangeAllocation.Range[] ranges =
            KafkaErrorCodes.class.getAnnotation(ErrorCodesRangeAllocation.class).ranges();
        for (KafkaErrorCodes code : KafkaErrorCodes.values()) {
            // Both bounds are inclusive: with a range of 100 to 200, id 200 passes and 201 fails.
            assertTrue(Arrays.stream(ranges).anyMatch(r -> r.start() <= code.getId() && code.getId() <= r.end()),
                code + " lies outside every allocated range");
        }
    }
}
