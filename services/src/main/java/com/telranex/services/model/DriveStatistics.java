/*
 * Holds one drive statistics reading taken from the native library's result object and exposes it
 * only through getters. No setters exist, so fields never change after construction. The class
 * implements Serializable with a fixed version id, and toString gives a one-line dump of every
 * field.
 */
package com.telranex.services.model;

import java.io.Serializable;

import alsavex.ISdmLibrary;

/**
 * Snapshot of drive I/O counters copied from one statistics query. Values are neither accumulated
 * across queries nor recomputed here, so comparing two snapshots is up to the caller.
 */
public class DriveStatistics implements Serializable {
    /**
     * Because this id is fixed, deserializing an older form that lacks a field leaves that field
     * at its default, zero or null, rather than failing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null when built by the no-arg constructor; otherwise it holds whatever
     * StatisticsLevel.fromCode returns for res.level.
     */
    private StatisticsLevel statisticsLevel;
    /**
     * No derived values such as hit ratios are kept, so a caller dividing by readCommands or
     * readBlocks must handle zero, which the no-arg constructor yields.
     */
    private long readCommands;
    private long readCommandHits;
    private long readBlocks;
    private long readBlockHits;
    private long readStalled;
    private long writeCommands;
    private long writeBlocks;
    private long writeOddStart;
    private long writeOddEnd;
    private long writeStalled;
    private long eraseCommands;
    private long nandReadCommands;
    private long nandReadBlocks;
    private long nandWriteCommands;
    private long nandWriteBlocks;
    private long nandReadBefWrite;

    /**
     * Leaves statisticsLevel null and every counter zero.
     */
    public DriveStatistics() {

    }

    /**
     * res must not be null. Only the level goes through a lookup (StatisticsLevel.fromCode). Every
     * other field is a straight copy of the library's raw counter, with no conversion or range
     * check.
     */
    public DriveStatistics(ISdmLibrary.GetStatisticsResult res) {
        // This is the first dereference of res, so a null res throws NullPointerException here
        // before any field is set.
        statisticsLevel = StatisticsLevel.fromCode(res.level);
        readCommands = res.readCommands;
        readCommandHits = res.readCommandHits;
        readBlocks = res.readBlocks;
        readBlockHits = res.readBlockHits;
        readStalled = res.readStalled;
        writeCommands = res.writeCommands;
        writeBlocks = res.writeBlocks;
        writeOddStart = res.writeOddStart;
        writeOddEnd = res.writeOddEnd;
        writeStalled = res.writeStalled;
        eraseCommands = res.eraseCommands;
        nandReadCommands = res.nandReadCommands;
        nandReadBlocks = res.nandReadBlocks;
        nandWriteCommands = res.nandWriteCommands;
        nandWriteBlocks = res.nandWriteBlocks;
        nandReadBefWrite = res.nandReadBefWrite;
    }

    /**
     * Callers should be ready for null, as with the no-arg constructor.
     */
    public StatisticsLevel getStatisticsLevel() {
        return statisticsLevel;
    }

    public long getReadCommands() {
        return readCommands;
    }

    public long getReadCommandHits() {
        return readCommandHits;
    }

    public long getReadBlocks() {
        return readBlocks;
    }

    public long getReadBlockHits() {
        return readBlockHits;
    }

    public long getReadStalled() {
        return readStalled;
    }

    public long getWriteCommands() {
        return writeCommands;
    }

    public long getWriteBlocks() {
        return writeBlocks;
    }

    public long getWriteOddStart() {
        return writeOddStart;
    }

    public long getWriteOddEnd() {
        return writeOddEnd;
    }

    public long getWriteStalled() {
        return writeStalled;
    }

    public long getEraseCommands() {
        return eraseCommands;
    }

    public long getNandReadCommands() {
        return nandReadCommands;
    }

    public long getNandReadBlocks() {
        return nandReadBlocks;
    }

    public long getNandWriteCommands() {
        return nandWriteCommands;
    }

    public long getNandWriteBlocks() {
        return nandWriteBlocks;
    }

    public long getNandReadBefWrite() {
        return nandReadBefWrite;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; a null level prints as the text "null"
        // instead of throwing.
        return "DriveStatistics{" + "statisticsLevel=" + statisticsLevel + ", readCommands=" + readCommands + ", readCommandHits=" + readCommandHits + ", readBlocks=" + readBlocks + ", readBlockHits=" + readBlockHits + ", readStalled=" + readStalled + ", writeCommands=" + writeCommands + ", writeBlocks=" + writeBlocks + ", writeOddStart=" + writeOddStart + ", writeOddEnd=" + writeOddEnd + ", writeStalled=" + writeStalled + ", eraseCommands=" + eraseCommands + ", nandReadCommands=" + nandReadCommands + ", nandReadBlocks=" + nandReadBlocks + ", nandWriteCommands=" + nandWriteCommands + ", nandWriteBlocks=" + nandWriteBlocks + ", nandReadBefWrite=" + nandReadBefWrite + '}';
    }

}
