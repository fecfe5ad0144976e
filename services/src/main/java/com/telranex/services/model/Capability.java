/*
 * Maps the integer status codes the library returns for each device operation to named constants,
 * using a lookup table built once when the enum loads.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum Capability {
    UNKNOWN(0), DENIED(1), UNSUPPORTED(2), ALLOWED(3);

    private int code = 0;
    private static HashMap<Integer, Capability> resultMap = new HashMap<Integer, Capability>();

    Capability() {
        this.code = 0;
    }

    Capability(int code) {
        this.code = code;
    }

    static {
        // Runs after all constants exist, so the table holds every code.
        for (Capability o : EnumSet.allOf(Capability.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Returns null for any code other than 0 to 3.
     */
    public static Capability fromCode(int code) {
        return resultMap.get(code);
    }
}
