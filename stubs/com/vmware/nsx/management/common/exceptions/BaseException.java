/*
 * Stand-in for the host platform's common library, which no registry serves: a checked exception
 * whose message holds the error id and its parameters.
 */
package com.vmware.nsx.management.common.exceptions;

import java.util.Arrays;

public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseException(ErrorId errorId, Object... params) {
        super(errorId + " " + Arrays.toString(params));
    }
}
