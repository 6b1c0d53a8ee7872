/*
 * Stand-in for the host platform's common library, which no registry serves: the error id that
 * KafkaErrorCodes implements and BaseException carries.
 */
package com.vmware.nsx.management.common.exceptions;

import org.springframework.http.HttpStatus;

public interface ErrorId {

    int getId();

    HttpStatus getHttpCode();

    String getModuleName();
}
