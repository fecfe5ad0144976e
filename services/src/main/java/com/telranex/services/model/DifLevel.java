/*
 * Maps library codes to DIF levels. Code 1 is NONE, so TYPE1 through TYPE3 carry codes 2 to 4, one
 * above their type number.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum DifLevel {
    UNKNOWN(0), NONE(1), TYPE1(2), TYPE2(3), TYPE3(4);

    private int code = 0;
    private static HashMap<Integer, DifLevel> resultMap = new HashMap<Integer, DifLevel>();

    DifLevel() {
        this.code = 0;
    }

    DifLevel(int code) {
        this.code = code;
    }

    static {
        for (DifLevel o : EnumSet.allOf(DifLevel.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Returns null for any code outside 0 to 4.
     */
    static DifLevel fromCode(int code) {
        return resultMap.get(code);
    }
}
