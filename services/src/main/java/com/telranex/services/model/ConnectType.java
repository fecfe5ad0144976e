/*
 * Names the ways a device can be attached, keyed by the library's integer code, with a lookup
 * table filled once when the enum loads.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum ConnectType {
    UNKNOWN(0), HBA(1), SID(2), LUN(3), PCI(4);

    private int code = 0;
    private static HashMap<Integer, ConnectType> resultMap = new HashMap<Integer, ConnectType>();

    ConnectType() {
        this.code = 0;
    }

    ConnectType(int code) {
        this.code = code;
    }

    static {
        for (ConnectType o : EnumSet.allOf(ConnectType.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Package-private; returns null for codes outside 0 to 4.
     */
    static ConnectType fromCode(int code) {
        return resultMap.get(code);
    }

}
