/*
 * Names the access levels the library reports, with codes 1 to 4 and 0 for unknown, and looks them
 * up by code through a table filled when the enum loads.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum Privilege {
    UNKNOWN(0), OEM(1), SUPER(2), FAE(3), ENG(4);

    private int code = 0;
    private static HashMap<Integer, Privilege> resultMap = new HashMap<Integer, Privilege>();

    Privilege() {
        this.code = 0;
    }

    Privilege(int code) {
        this.code = code;
    }

    static {
        for (Privilege o : EnumSet.allOf(Privilege.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Public; returns null for any code outside 0 to 4.
     */
    public static Privilege fromCode(int code) {
        return resultMap.get(code);
    }
}
