package com.telranex.services.model;

import alsavex.ISdmLibrary;

/**
 * The device state and alert condition reported by a test unit operation.
 */
public class TestUnitState {
    private DeviceState deviceState;
    private boolean alert;

    public TestUnitState(ISdmLibrary.TestUnitResult result) {
        deviceState = DeviceState.fromCode(result.deviceState);
        alert = result.hasAlert == 1;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public boolean hasAlert() {
        return alert;
    }
}
