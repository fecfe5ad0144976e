/*
 * Names the sanitize methods with codes and display labels. ERASE to NSA take codes 0 to 3 and
 * PLUS takes 4. The three 48h methods take 4 plus 1 to 3, that is 5 to 7. Each constant overrides
 * toString to give its label, and getIndex maps a constant back to its code.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SanitizeType {
    ERASE(0) {
        @Override
        public String toString() {
            return "Sanitize (21h) - Erase";
        }
    },
    DOD(1) {
        @Override
        public String toString() {
            return "Sanitize (21h) - DOD";
        }
    },
    AFSSI(2) {
        @Override
        public String toString() {
            return "Sanitize (21h) - AFSSI";
        }
    },
    NSA(3) {
        @Override
        public String toString() {
            return "Sanitize (21h) - NSA";
        }
    },
    OVERWRITE_48h(4+1) {
        @Override
        public String toString() {
            return "Sanitize (48h) - Overwrite";
        }
    },
    BLOCKERASE_48h(4+2) {
        @Override
        public String toString() {
            return "Sanitize (48h) - Block Erase";
        }
    },
    CRYPTOGRAPHIC_ERASE_48h(4+3) {
        @Override
        public String toString() {
            return "Sanitize (48h) - Cryptographic Erase";
        }
    },
	
	/**
	 * Declared last but holds code 4, between NSA and the 48h codes, so declaration order and code
	 * order differ.
	 */
	PLUS(4) {
	    @Override
	        public String toString() {
	            return "Sanitize (21h) - Plus";
	        }
	    };
    
    private int code = 0;
    private static HashMap<Integer, SanitizeType> resultMap = new HashMap<Integer, SanitizeType>();

    SanitizeType() {
        this.code = 0;
    }

    SanitizeType(int code) {
        this.code = code;
    }

    static {
        for (SanitizeType o : EnumSet.allOf(SanitizeType.class)) {
            resultMap.put(o.code, o);
        }
    }

    static SanitizeType fromCode(int code) {
        return resultMap.get(code);
    }

    /**
     * Scans the code table for the given constant and returns its key. For example,
     * CRYPTOGRAPHIC_ERASE_48h yields 4+3 = 7. A null argument matches no entry and gives -1. The
     * scan is linear, but the table has only eight entries.
     */
    public static int getIndex(SanitizeType sanitizeType) {
        for (Map.Entry<Integer, SanitizeType> e : resultMap.entrySet()) {
            Integer key = e.getKey();
            SanitizeType value = e.getValue();
            if (value == sanitizeType) {
                return key;
            }
        }
        return -1;
    }
}
