package com.telranex.ui;

import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveType;

import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The scanned drives, both as a list and as the drive list's model. Every change made through
 * add, set, remove or sort is reported to the model's listeners.
 */
public class DriveListModel extends ArrayList<DriveInfo> implements ListModel<DriveInfo> {

    private static final Logger log = LoggerFactory.getLogger(DriveListModel.class);

    private EventListenerList listenerList = new EventListenerList();

    public DriveListModel(BaseApplication app) {
        super();
    }

    public int getSize() {
        return size();
    }

    public DriveInfo getElementAt(int index) {
        return get(index);
    }

    @Override
    public boolean add(DriveInfo driveInfo) {
        super.add(driveInfo);
        fireListDataEvent(ListDataEvent.INTERVAL_ADDED, size() - 1, size() - 1);
        return true;
    }

    @Override
    public DriveInfo set(int index, DriveInfo driveInfo) {
        DriveInfo oldDriveInfo = super.set(index, driveInfo);
        fireListDataEvent(ListDataEvent.CONTENTS_CHANGED, index, index);
        return oldDriveInfo;
    }

    @Override
    public DriveInfo remove(int index) {
        DriveInfo oldDriveInfo = super.remove(index);
        fireListDataEvent(ListDataEvent.INTERVAL_REMOVED, index, index);
        return oldDriveInfo;
    }

    @Override
    public void sort(Comparator<? super DriveInfo> c) {
        super.sort(c);
        fireListDataEvent(ListDataEvent.CONTENTS_CHANGED, 0, size() - 1);
    }

    /**
     * True when any drive in the list is not ready, e.g. while a task runs on it.
     */
    public boolean hasBusyDrive() {
        for (DriveInfo driveInfo : this) {
            if (!driveInfo.getDeviceState().isNotBusy()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs every drive with its other port, see updateDualPort(DriveInfo).
     */
    public void updateDualPort() {
        for (DriveInfo driveInfo : this) {
            updateDualPort(driveInfo);
        }
    }

    /**
     * Pairs driveInfo with the first other drive that has the same serial number and drive type.
     * The link is set on both drives. An all-blank serial (read back trimmed, so empty) is never
     * paired. driveInfo's serial number must be non-null.
     */
    public void updateDualPort(DriveInfo driveInfo) {
        String serialNumber = driveInfo.getSerialNumber();
        DriveType driveType = driveInfo.getDriveType();

        for (DriveInfo iDrive : this) {
            String iSerialNumber = iDrive.getSerialNumber();
            DriveType iDriveType = iDrive.getDriveType();
            if (iSerialNumber != null &&
                    driveInfo != iDrive &&
                    serialNumber.equals(iSerialNumber) &&
                    !serialNumber.isEmpty() &&
                    driveType.equals(iDriveType) &&
                    driveInfo.supportsDualPort()) {
                driveInfo.updateDualPort(iDrive);
                iDrive.updateDualPort(driveInfo);
                log.info("Drive "+driveInfo.getDeviceReference()+" serial number "+iSerialNumber+" is dual ported to "+iDrive.getDeviceReference());
                break;
            }
        }
    }

    /**
     * Index of the first drive that is not of type other, or -1 if there is none.
     */
    public int firstStecDrive() {
        for (int i = 0; i < size(); i++) {
            if (!get(i).getDriveType().equals(DriveType.other)) {
                return i;
            }
        }
        return -1;
    }

    public void addListDataListener(ListDataListener l) {
        listenerList.add(ListDataListener.class, l);
    }

    public void removeListDataListener(ListDataListener l) {
        listenerList.remove(ListDataListener.class, l);
    }

    private void fireListDataEvent(int type, int index0, int index1) {
        ListDataEvent e = new ListDataEvent(this, type, index0, index1);
        for (ListDataListener l : listenerList.getListeners(ListDataListener.class)) {
            if (type == ListDataEvent.INTERVAL_ADDED) {
                l.intervalAdded(e);
            } else if (type == ListDataEvent.INTERVAL_REMOVED) {
                l.intervalRemoved(e);
            } else {
                l.contentsChanged(e);
            }
        }
    }
}
