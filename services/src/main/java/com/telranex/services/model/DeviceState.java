/*
 * Names device states by their library code and groups them for callers that need to know whether
 * a device can take work.
 */
package com.telranex.services.model;

import java.util.EnumSet;
import java.util.HashMap;

public enum DeviceState {
    UNKNOWN(0), READY(1), OFFLINE(2), BUSY_FORMATTING(3), UNSAFE(4), BUSY_SANITIZING(5), SMART_ALERT(98), BUSY(99);

    private int code = 0;
    private static HashMap<Integer, DeviceState> resultMap = new HashMap<Integer, DeviceState>();

    DeviceState() {
        this.code = 0;
    }

    DeviceState(int code) {
        this.code = code;
    }

    static {
        for (DeviceState o : EnumSet.allOf(DeviceState.class)) {
            resultMap.put(o.code, o);
        }
    }

    static DeviceState fromCode(int code) {
        return resultMap.get(code);
    }

    /**
     * True for READY and SMART_ALERT, so a drive with a SMART alert still counts as ready.
     * fromCode(code) gives back this same constant because each code is unique.
     */
    public boolean isReady()
    {
        DeviceState myState = fromCode(code);
        return myState.equals(DeviceState.READY) || (myState.equals(DeviceState.SMART_ALERT));        
    }
    
    /**
     * Like isReady, but also true for OFFLINE; UNKNOWN, UNSAFE, BUSY and both BUSY_* states return
     * false.
     */
    public boolean isNotBusy()
    {
        DeviceState myState = fromCode(code);
        return myState.equals(DeviceState.READY) || (myState.equals(DeviceState.SMART_ALERT)) 
                || (myState.equals(DeviceState.OFFLINE));        
    }
}
