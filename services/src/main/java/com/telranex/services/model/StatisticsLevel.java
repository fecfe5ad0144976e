package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum StatisticsLevel {
    /**
     * Declared in code order, so ordinal() equals the StatisticsLevel_* code sent to the library.
     */
    UNKNOWN(0), IN_PROGRESS(1), LAST_5_MINUTES(2), LAST_1_HOUR(3), SINCE_RESET(4), SINCE_MADE(5), CLEAR(6);

    private int code = 0;
    private static HashMap<Integer, StatisticsLevel> resultMap = new HashMap<Integer, StatisticsLevel>();

    StatisticsLevel(int code) {
        this.code = code;
    }

    static {
        for (StatisticsLevel o : EnumSet.allOf(StatisticsLevel.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Returns null for codes outside 0 to 6.
     */
    static StatisticsLevel fromCode(int code) {
        return resultMap.get(code);
    }
}
