/*
 * Raised when publishing fails, carrying an ErrorId such as FAILED_TO_PUBLISH_MSG and its message
 * parameters to BaseException.
 */
package com.vmware.nsx.sa.common.kafka.exceptions;

import com.vmware.nsx.management.common.exceptions.BaseException;
import com.vmware.nsx.management.common.exceptions.ErrorId;

public class FailedToPublishMsgException extends BaseException {

    private static final long serialVersionUID = 1L;

    public FailedToPublishMsgException(ErrorId errorId, Object... params) {
        super(errorId, params);
    }
}
