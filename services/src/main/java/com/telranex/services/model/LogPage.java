/*
 * Keeps a serializable copy of the counters from one device log page: command counts, blocks
 * moved, processing intervals and idle time. The library-result constructor copies each value
 * field by field, and the getters return them unchanged. No method rewrites the fields afterward,
 * so an instance stays as built. The no-argument constructor leaves every counter at zero.
 */
package com.telranex.services.model;

import java.io.Serializable;

import alsavex.ISdmLibrary;

public class LogPage implements Serializable {
    private static final long serialVersionUID = 1L;

    private long nrReads;
    private long nrWrites;
    private long logicalReadBlocksTransmitted;
    private long logicalWriteBlocksReceived;
    private long readCommandProcessingIntervals;
    private long writeCommandProcessingIntervals;
    /**
     * Named exactly as the library result field it is copied from. The getter and toString repeat
     * that name, so a rename must touch all three.
     */
    private long weightedReadPlushWriteCommands;
    private long weightedReadPlushWriteCommandProcessingIntervals;
    private long idleTimeIntervals;
    /**
     * The exponent and the integer are stored as two separate ints; this class never combines them
     * into one value.
     */
    private int idleTimeIntervalDescriptorExponent;
    private int idleTimeIntervalDescriptorInteger;

    public LogPage() {

    }

    /**
     * logPage must not be null, since each assignment reads a field from it. The two descriptor
     * values are copied as ints next to the long counters.
     */
    public LogPage(ISdmLibrary.GetLogPageResult logPage) {
        nrReads = logPage.nrReads;
        nrWrites = logPage.nrWrites;
        logicalReadBlocksTransmitted = logPage.logicalReadBlocksTransmitted;
        logicalWriteBlocksReceived = logPage.logicalWriteBlocksReceived;
        readCommandProcessingIntervals = logPage.readCommandProcessingIntervals;
        writeCommandProcessingIntervals = logPage.writeCommandProcessingIntervals;
        weightedReadPlushWriteCommands = logPage.weightedReadPlushWriteCommands;
        weightedReadPlushWriteCommandProcessingIntervals = logPage.weightedReadPlushWriteCommandProcessingIntervals;
        idleTimeIntervals = logPage.idleTimeIntervals;
        idleTimeIntervalDescriptorExponent = logPage.idleTimeIntervalDescriptorExponent;
        idleTimeIntervalDescriptorInteger = logPage.idleTimeIntervalDescriptorInteger;
    }

    /**
     * Returns nrReads, although the getter name is singular and the field is plural.
     */
    public long getNrRead() {
        return nrReads;
    }

    public long getNrWrites() {
        return nrWrites;
    }

    public long getLogicalReadBlocksTransmitted() {
        return logicalReadBlocksTransmitted;
    }

    public long getLogicalWriteBlocksReceived() {
        return logicalWriteBlocksReceived;
    }

    public long getReadCommandProcessingIntervals() {
        return readCommandProcessingIntervals;
    }

    public long getWriteCommandProcessingIntervals() {
        return writeCommandProcessingIntervals;
    }

    public long getWeightedReadPlushWriteCommands() {
        return weightedReadPlushWriteCommands;
    }

    public long getWeightedReadPlushWriteCommandProcessingIntervals() {
        return weightedReadPlushWriteCommandProcessingIntervals;
    }

    public long getIdleTimeIntervals() {
        return idleTimeIntervals;
    }

    public int getIdleTimeIntervalDescriptorExponent() {
        return idleTimeIntervalDescriptorExponent;
    }

    public int getIdleTimeIntervalDescriptorInteger() {
        return idleTimeIntervalDescriptorInteger;
    }

    @Override
    public String toString() {
        // Lists every counter, labelled with its field name, for logging.
        return "LogPage{" + ", nrReads=" + nrReads + ", nrWrites=" + nrWrites
                + ", logicalReadBlocksTransmitted=" + logicalReadBlocksTransmitted + ", logicalWriteBlocksReceived="
                + logicalWriteBlocksReceived + ", readCommandProcessingIntervals=" + readCommandProcessingIntervals
                + ", writeCommandProcessingIntervals=" + writeCommandProcessingIntervals + ", weightedReadPlushWriteCommands="
                + weightedReadPlushWriteCommands + ", weightedReadPlushWriteCommandProcessingIntervals="
                + weightedReadPlushWriteCommandProcessingIntervals + ", idleTimeIntervals=" + idleTimeIntervals
                + ", idleTimeIntervalDescriptorExponent=" + idleTimeIntervalDescriptorExponent
                + ", idleTimeIntervalDescriptorInteger=" + idleTimeIntervalDescriptorInteger + '}';
    }

}
