/*
 * Maps library drive-type codes to lower-case constants through a table filled when the enum
 * loads.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum DriveType {
    /**
     * Codes do not follow declaration order: s840 is 14, while s620 and s620sasatt are 12 and 13.
     * Look values up by code, never by ordinal.
     */
    unknown(0), gen2fc(1), gen2sas(2), gen3fc(3), gen3sas(4), gen4fc(5), gen4sas(6), mach8(7), mach16(8), mach16sasatt(9),
    gen4pcie(10), zeusram(11), s840(14), s620(12), s620sasatt(13), mraidvol(15), mraidsas(16),
    mraidsata(17), pseudo(18), devstub(19), scsi(20), sata(21), gen4pcieturbo(22), other(23);

    private int code = 0;
    private static HashMap<Integer, DriveType> resultMap = new HashMap<Integer, DriveType>();

    DriveType() {
        this.code = 0;
    }

    DriveType(int code) {
        this.code = code;
    }

    static {
        for (DriveType o : EnumSet.allOf(DriveType.class)) {
            resultMap.put(o.code, o);
        }
    }

    /**
     * Returns null for codes outside 0 to 23.
     */
    static DriveType fromCode(int code) {
        return resultMap.get(code);
    }
}
