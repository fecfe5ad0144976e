/*
 * Unchecked exception that carries the OperationResult of a failed operation, with a message
 * looked up from a static table keyed by the result's ordinal. The code constructor and the copy
 * constructor both pass through the result constructor, and the no-argument one sets UNKNOWN
 * directly.
 */
package com.telranex.services;

import com.telranex.services.model.OperationResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/* An exception carrying the OperationResult of a failed operation
 */
public class OperationException extends RuntimeException {
    /**
     * Holds the text for each OperationResult ordinal from 0 to 10, so the lookup matches only
     * while the enum constants keep this declaration order.
     */
    private static Map<Integer, String> errorDescription = new HashMap<>();
    static{
        errorDescription.put(0,"Unknown");
        errorDescription.put(1,"Success");
        errorDescription.put(2,"Pending");
        errorDescription.put(3,"Bad Device Reference");
        errorDescription.put(4,"Unsupported Operation");
        errorDescription.put(5,"Bad Request");
        errorDescription.put(6,"Failed In Route");
        errorDescription.put(7,"Timeout");
        errorDescription.put(8,"Failed On Device");
        errorDescription.put(9,"Bad File");
        errorDescription.put(10,"Insufficient Resources");
    }

    OperationResult result;

    public OperationException(){
        super("Error code 0 - SdmOperationResult_Unknown");
        result = OperationResult.UNKNOWN;
    }

    public OperationException(OperationResult result){
        // For a result with ordinal 7, the message reads "Error - Timeout (7)".
        super("Error - " + errorDescription.get(result.ordinal()) + " (" + result.ordinal() + ")");
        this.result = result;
    }
    /**
     * A code without an OperationResult, such as the -1 of a turbo call that threw, is UNKNOWN.
     */
    public OperationException(int opResultCode){
        this(Objects.requireNonNullElse(OperationResult.fromCode(opResultCode), OperationResult.UNKNOWN));
    }
    /**
     * Copies only the other exception's result; its message and stack trace are not chained as a
     * cause.
     */
    public OperationException(OperationException e){
        this(e.getOperationResult());
    }

    public OperationResult getOperationResult(){
        return result;
    }

    public String getOperationResultText(){
        return errorDescription.get(result.ordinal());
    }
}
