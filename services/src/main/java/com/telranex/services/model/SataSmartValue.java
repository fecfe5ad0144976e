package com.telranex.services.model;

/**
 * A SATA SMART attribute: attribute number, value, threshold and raw value.
 */
public class SataSmartValue extends SataDriveState.SmartValue implements SmartValue {

    /**
     * For yamlbeans, which builds objects through a no-argument constructor (system.yaml).
     */
    private SataSmartValue() {
        super(0, 0, 0, 0, null, null);
    }

    public SataSmartValue(int attr, int value, int threshold, long raw, Boolean exceeded, String title) {
        super(attr, value, threshold, raw, exceeded, title);
    }

    @Override
    public Boolean isExceeded() {
        return getExceeded();
    }
}
