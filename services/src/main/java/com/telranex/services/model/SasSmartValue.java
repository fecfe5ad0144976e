package com.telranex.services.model;

import java.io.Serializable;

/**
 * A SAS SMART value. A flag-only attribute has -1 for value and threshold, and shows its value
 * string as the status when the flag is set.
 */
public class SasSmartValue implements SmartValue, Serializable {
    private int attr;
    private int value;
    private int threshold;
    private Boolean exceeded;
    private String title;
    private String valueString;

    /**
     * For yamlbeans, which builds objects through a no-argument constructor (system.yaml).
     */
    private SasSmartValue() {
    }

    public SasSmartValue(int attr, int value, int threshold, Boolean exceeded, String title) {
        this(attr, value, threshold, exceeded, title, null);
    }

    public SasSmartValue(int attr, int value, int threshold, Boolean exceeded, String title, String valueString) {
        this.attr = attr;
        this.value = value;
        this.threshold = threshold;
        this.exceeded = exceeded;
        this.title = title;
        this.valueString = valueString;
    }

    public int getValue() {
        return value;
    }

    @Override
    public Boolean isExceeded() {
        return exceeded;
    }

    /**
     * Columns: attribute, description, status, value, threshold. A value or threshold of -1 is
     * shown as "N/A".
     */
    @Override
    public String[] columnValues() {
        String status = exceeded == null ? "N/A" : !exceeded ? "OK" : valueString != null ? valueString : "FAIL";
        return new String[] {"0x" + Integer.toHexString(attr), title, status,
                value == -1 ? "N/A" : "" + value, threshold == -1 ? "N/A" : "" + threshold};
    }
}
