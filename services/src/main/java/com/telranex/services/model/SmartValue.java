package com.telranex.services.model;

/**
 * A SMART value of a drive, shown as one row of a SMART table.
 */
public interface SmartValue {
    /**
     * Returns whether the value is past its threshold, or null when that is not known.
     */
    Boolean isExceeded();

    /**
     * Returns the cells of the value's row in the SMART table.
     */
    String[] columnValues();
}
