/*
 * Stand-in for the host platform's common library, which no registry serves: the ranges of error
 * ids allocated to an ErrorId enum, kept at run time so that they can be checked.
 */
package com.vmware.nsx.management.common.exceptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ErrorCodesRangeAllocation {

    Range[] ranges();

    @interface Range {

        int start();

        int end();

        String comment();
    }
}
