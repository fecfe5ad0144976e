/*
 * Holds a drive's size in host and user blocks as read from the library, and lets callers
 * overwrite both counts later through updateDriveSize.
 */
package com.telranex.services.model;

import java.io.Serializable;

import alsavex.ISdmLibrary;

public class DriveSize implements Serializable {
    private static final long serialVersionUID = 1L;
    private long hostBlocks;
    /**
     * An int, unlike the long host count, so it holds at most Integer.MAX_VALUE blocks.
     */
    private int userBlocks;

    public DriveSize() {

    }

    public DriveSize(ISdmLibrary.GetDriveSizeResult res) {
        hostBlocks = res.hostBlocks;
        userBlocks = res.userBlocks;
    }

    public long getHostBlocks() {
        return hostBlocks;
    }

    public int getUserBlocks() {
        return userBlocks;
    }

    @Override
    public String toString() {
        return "DriveSize{" + "hostBlocks=" + hostBlocks + ", userBlocks=" + userBlocks + '}';
    }

    /**
     * Replaces both counts in one call, so they are always set as a pair.
     */
    public void updateDriveSize(long hostBlocks, int userBlocks) {
        this.hostBlocks = hostBlocks;
        this.userBlocks = userBlocks;
    }

}
