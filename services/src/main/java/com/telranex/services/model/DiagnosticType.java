/*
 * Numbers diagnostic types 1 to 5, with 0 for unknown, and looks a constant up by its library code
 * through a table filled when the enum loads.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum DiagnosticType {
    UNKNOWN(0), TYPE1(1), TYPE2(2), TYPE3(3), TYPE4(4), TYPE5(5);

    private int code = 0;
    private static HashMap<Integer, DiagnosticType> resultMap = new HashMap<Integer, DiagnosticType>();

    DiagnosticType() {
        this.code = 0;
    }

    DiagnosticType(int code) {
        this.code = code;
    }

    static {
        for (DiagnosticType o : EnumSet.allOf(DiagnosticType.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Package-private; an unlisted code such as 6 yields null.
     */
    static DiagnosticType fromCode(int code) {
        return resultMap.get(code);
    }
}
