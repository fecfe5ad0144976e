/*
 * Maps the library's result codes for a requested operation to named outcomes, from SUCCESS and
 * PENDING to several failure kinds, through a table filled when the enum loads.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum OperationResult {
    UNKNOWN(0), SUCCESS(1), PENDING(2), BAD_DEVICE_REFERENCE(3), UNSUPPORTED_OPERATION(
            4), BAD_REQUEST(5), FAILED_IN_ROUTE(6), TIMEOUT(7), FAILED_ON_DEVICE(8), BAD_FILE(9), INSUFFICIENT_RESOURCES(10);

    private int code = 0;
    private static HashMap<Integer, OperationResult> resultMap = new HashMap<Integer, OperationResult>();

    OperationResult() {
        this.code = 0;
    }

    OperationResult(int code) {
        this.code = code;
    }

    static {
        for (OperationResult o : EnumSet.allOf(OperationResult.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Public; returns null for any code outside 0 to 10, so check for null before switching on the
     * result.
     */
    public static OperationResult fromCode(int code) {
        return resultMap.get(code);
    }
}
