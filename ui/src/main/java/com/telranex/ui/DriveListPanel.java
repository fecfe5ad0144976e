/*
 * Shows the detected drives in a single-selection list whose custom renderer draws each DriveInfo
 * as a panel with a status icon, a drive-type icon, the logical path, activity text, the serial
 * number, capacity and model, and a life gauge image, all taken from the resource map. Every
 * settled selection change stores the chosen drive in driveInfo and hands it to each registered
 * DriveInfoListener through fireDriveInfoEvent. The refresh button runs onRefresh, which has
 * BaseApplication re-detect devices, swaps in a freshly built list model and reselects an equal
 * drive if one is still listed. The list starts on BaseApplication's DriveListModel, which
 * preselectFirstStecDrive casts to, so that call has to come before the first refresh replaces the
 * model.
 */
package com.telranex.ui;

import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveType;
import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.ResourceMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * renders the list of drives recognized by the system
 * 
 */
public class DriveListPanel extends JPanel {
    
    private static final Logger log = LoggerFactory.getLogger(DriveListPanel.class);
    
    private JButton refreshButton;
    /**
     * Raw JList whose model is first the shared DriveListModel and is then replaced by a new
     * DefaultListModel on each refresh.
     */
    private JList driveList;
    /**
     * Drive currently selected, or null when the selection is empty; every DriveInfoEvent carries
     * this value.
     */
    private DriveInfo driveInfo;
    /**
     * Source of the icons, texts, colors and gauge image paths that the cell renderer reads each
     * time a row is painted.
     */
    private ResourceMap resourceMap;
    
    public DriveListPanel() throws IOException {
        
        // Set before createDriveList because the renderer reads this field once rows begin to
        // paint after the model is attached.
        resourceMap = BaseApplication.get().getResourceMap(DriveListPanel.class);
        setName("DriveListPanel");
        
        setBackground(new Color(48, 108, 144));
        setOpaque(false);
        // One zero-gap column with wrap stacks the refresh button above the scroll pane.
        setLayout(new MigLayout("insets 0, wrap", "0[]0"));
        
        createDriveList();
        
        createRefreshButton();
        add(refreshButton);
        
        JScrollPane scrollPane;
        String OS = System.getProperty("os.name");
        // On systems whose os.name starts with "SunOS" a horizontal scrollbar is always shown;
        // elsewhere there is none, so wide rows are clipped to the list width.
        if (OS.startsWith("SunOS")) {
            scrollPane = new JScrollPane(driveList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        } else {
            scrollPane = new JScrollPane(driveList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
        scrollPane.setMinimumSize(new Dimension(200, 250));
        // The viewport and pane are transparent so the panel's backdrop shows behind unselected
        // rows, which the renderer also leaves transparent.
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);

        add(scrollPane, "span,growx,growy");
        
        // Runs last so resource properties reach the named child components after all of them have
        // been added.
        resourceMap.injectComponents(this);
    }
    
    @SuppressWarnings("unchecked")
    private void createDriveList() throws IOException {
        
        driveList = new JList();
        driveList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        driveList.setOpaque(false);
        
        driveList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                
                // Only a settled selection is handled, and a cleared selection notifies listeners
                // as well.
                if (!e.getValueIsAdjusting()) { // else you get two events
                    
                    JList list = (JList) e.getSource();
                    if (list.getSelectedIndex() != -1) {
                        driveInfo = (DriveInfo) list.getSelectedValue();
                    }
                    else {
                        // Index -1 means nothing is selected, for example after setModel clears
                        // the selection during a refresh, and listeners then receive a null drive.
                        driveInfo = null;
                    }
                    fireDriveInfoEvent();
                }
            }
        });
        
        // A new panel is built on every call; any value that is not a DriveInfo is rendered as
        // null.
        driveList.setCellRenderer(new ListCellRenderer() {
            
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                
                if (value instanceof DriveInfo) {
                    
                    DriveInfo driveInfo = (DriveInfo) value;
                    
                    JPanel drivePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                        
                    Icon onlineIcon = resourceMap.getIcon("driveStatus.ONLINE.icon");
                    Icon offlineIcon = resourceMap.getIcon("driveStatus.OFFLINE.icon");
                    Icon errorIcon = resourceMap.getIcon("driveStatus.ERROR.icon");
                    
                    // Starts with the online icon, text and color; the first branch below that
                    // matches overrides them: no drive state, a ready device with an alert
                    // condition, OFFLINE, UNSAFE, then UNKNOWN.
                    Icon driveIcon = onlineIcon;
                    
                    JLabel driveActivityLabel = new JLabel(resourceMap.getString("lblDriveActivity.ONLINE.text"));

                    driveActivityLabel.setForeground(resourceMap.getColor("lblDriveActivity.ONLINE.color"));
                    
                    // A missing drive state is checked first, so the later branches dereference
                    // getDriveState only when it is present.
                    if (driveInfo.getDriveState() == null) {
                        driveActivityLabel.setText(resourceMap.getString("lblDriveActivity.ERROR.text"));
                        driveActivityLabel.setForeground(resourceMap.getColor("lblDriveActivity.OFFLINE.color"));
                        driveIcon = offlineIcon;
                    }
                    else if (driveInfo.getDeviceState().isReady() && driveInfo.getDriveState().hasAlertCondition()) {                   
                        if (driveInfo.getStatusMessage() != null) {
                            driveActivityLabel.setText(driveInfo.getStatusMessage());
                        }
                        else {
                            driveActivityLabel.setText(resourceMap.getString("lblDriveActivity.SMART_ALERT.text"));
                        }

                        driveActivityLabel.setForeground(resourceMap.getColor("lblDriveActivity.OFFLINE.color"));
                        driveIcon = offlineIcon;
                    }
                    else if (driveInfo.getDriveState().getDeviceState() == DeviceState.OFFLINE) {

                        driveActivityLabel.setText(resourceMap.getString("lblDriveActivity.OFFLINE.text"));
                        driveActivityLabel.setForeground(resourceMap.getColor("lblDriveActivity.OFFLINE.color"));
                        driveIcon = offlineIcon;
                    }                                        
                    else if (driveInfo.getDriveState().getDeviceState() == DeviceState.UNSAFE) {

                        if (driveInfo.getStatusMessage() != null) {
                            // Caps the text at 17 characters: a 25-character message shows its
                            // first 17, a 10-character message shows in full.
                            int maxLen = driveInfo.getStatusMessage().length() > 17 ? 17 : driveInfo.getStatusMessage().length();
                            driveActivityLabel.setText(driveInfo.getStatusMessage().substring(0, maxLen));
                        }
                        else {
                            driveActivityLabel.setText(resourceMap.getString("lblDriveActivity.ERROR.text"));
                        }
                        driveActivityLabel.setForeground(resourceMap.getColor("lblDriveActivity.ERROR.color"));
                        driveIcon = errorIcon;
                    }
                    else if (driveInfo.getDriveState().getDeviceState() == DeviceState.UNKNOWN) {

                        // For UNKNOWN the activity text is hidden and only the error icon marks
                        // the row.
                        driveActivityLabel.setVisible(false);
                        driveIcon = errorIcon;
                    }
                    
                    driveActivityLabel.setFont(new Font("sansserif", Font.BOLD, 10));
                
                    drivePanel.add(new JLabel(driveIcon));
                    // The drive-type icon key is built from the enum constant name, as
                    // "list.drive.<name>.icon".
                    drivePanel.add(new JLabel(resourceMap.getIcon("list.drive." + driveInfo.getDriveType().name() + ".icon")));
                                   
                    // Four rows: path with activity text, serial number, capacity with model, then
                    // the life gauge.
                    JPanel driveDetailsPanel = new JPanel(new GridLayout(4, 1));
                    driveDetailsPanel.setOpaque(false);
                    
                    JPanel statusAndPathPanel = new JPanel(new MigLayout("wrap 2, insets 0, fillx"));
                    statusAndPathPanel.setOpaque(false);
                    
                    JLabel driveLogicalPathLabel = new JLabel(driveInfo.getLogicalPath());
                    
                    driveLogicalPathLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
                    driveLogicalPathLabel.setForeground(Color.WHITE);
                     
                    statusAndPathPanel.add(driveLogicalPathLabel);
                    
                    String OS = System.getProperty("os.name");
                    
                    if (OS.startsWith("SunOS")) {
                        // The activity label's horizontal position is 180 on SunOS and 60
                        // elsewhere.
                        statusAndPathPanel.add(driveActivityLabel, "x 180");
                    }
                    else {
                        statusAndPathPanel.add(driveActivityLabel, "x 60"); // place at the 60 pixel mark
                    }
                    
                    driveActivityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                    driveDetailsPanel.add(statusAndPathPanel);
                    
                    JLabel driveSerialNumberLabel = new JLabel("SN#" + driveInfo.getSerialNumber());
                    driveSerialNumberLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
                    driveSerialNumberLabel.setForeground(Color.WHITE);
                    driveDetailsPanel.add(driveSerialNumberLabel);
                    
                    String driveSizeText = driveInfo.getCapacityInGB() + "GB / " + driveInfo.getModelName();
                    
                    JLabel driveSizeLabel = new JLabel(driveSizeText);
                    driveSizeLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
                    driveSizeLabel.setForeground(Color.WHITE);
                    driveDetailsPanel.add(driveSizeLabel);
                    
                    drivePanel.add(driveDetailsPanel);
                    
                    // round to nearest 10 from percentage of life remaining
                    String gaugeString = "list.drive." ; 
                    // Rounds to the nearest ten: 47 gives 4.7, rounded to 5, so key
                    // "list.drive.50.gauge"; 44 gives 40; 45 gives 4.5, which Math.round takes to
                    // 50. A missing drive state uses 0.
                    int percentage = driveInfo.getDriveState() != null ? driveInfo.getDriveState().getRemainingLifePercentage() : 0;
                    long roundedPercentage = Math.round(percentage/10f) * 10;
                    gaugeString = gaugeString + roundedPercentage + ".gauge";
                    // The key's value is a resource path resolved against the DriveInfo class; the
                    // gauge is built for every drive and hidden below for the other and mraidvol
                    // types.
                    JLabel lifeGauge = new JLabel(new ImageIcon(DriveInfo.class.getResource(resourceMap.getString(gaugeString))));
                    lifeGauge.setHorizontalAlignment(SwingConstants.LEFT);
                    driveDetailsPanel.add(lifeGauge);
                    
                    // no life gauge for other and mraidvol drives
                    if (driveInfo.getDriveType().equals(DriveType.other) || driveInfo.getDriveType().equals(DriveType.mraidvol)) {
                        lifeGauge.setVisible(false);
                    } else {
                        lifeGauge.setVisible(true);
                    }
                    
                    // Selected rows get the darker background and turn opaque; unselected rows
                    // stay transparent.
                    drivePanel.setBackground((isSelected) ? new Color(6, 70, 106) : new Color(46, 106, 142));
                    drivePanel.setForeground(Color.WHITE);
                    drivePanel.setOpaque(isSelected);
                    
                    return drivePanel;
                }
                else {
                    return null;
                }
            }
        });
        
        driveList.setModel(BaseApplication.get().getDriveListModel());
    }

    /**
     * Selects the index reported by the DriveListModel's firstStecDrive; -1 leaves the selection
     * alone. setSelectedIndex also triggers the selection listener, so listeners receive this
     * drive from it and again from the explicit fire.
     */
    public void preselectFirstStecDrive() {
        
        DriveListModel listModel = (DriveListModel)driveList.getModel();
        int firstStecDrive = listModel.firstStecDrive();
        
        if (firstStecDrive > -1) {
            driveInfo = listModel.getElementAt(firstStecDrive);
            driveList.setSelectedIndex(firstStecDrive);
            fireDriveInfoEvent();
        }
    }
    
    private void createRefreshButton() throws IOException {
        
        // Icons come from a freshly fetched resource map for this class, the same kind of map held
        // in the field.
        refreshButton = new JButton(BaseApplication.get().getResourceMap(DriveListPanel.class).getIcon("btnRefresh.icon"));
        refreshButton.setMargin(new Insets(0, 0, 0, 0));
        refreshButton.setBorderPainted(false);
        refreshButton.setContentAreaFilled(false);
        refreshButton.setFocusPainted(false);
        refreshButton.setRolloverIcon(BaseApplication.get().getResourceMap(DriveListPanel.class).getIcon("btnRefresh.rolloverIcon"));
        refreshButton.setRolloverEnabled(true);
        refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {                                
                onRefresh();
            }
        });
    }

    /**
     * Re-detects devices, remembers the selected drive, rebuilds the model from BaseApplication's
     * drive list and selects an equal drive in the new model.
     */
    public void onRefresh() {

        // initDevices returns the highest index that is still valid; a selection past it is moved
        // back to it, so selecting 5 with 3 returned selects 3 in the old model before the
        // selected value is read.
        int highestDriveIndex = BaseApplication.get().initDevices();
        
        int index = driveList.getSelectedIndex();
        
        // make sure selected drive is not beyond what is discoverable 
        if (index > highestDriveIndex) {
            driveList.setSelectedIndex(highestDriveIndex);
        }
        
        // hold onto currently selected drive
        DriveInfo selectedDrive = (DriveInfo) driveList.getSelectedValue();
        if(selectedDrive != null) {
            log.info("selectedDrive:" + selectedDrive.hashCode());
        } else {
            log.info("NO selectedDrive");
        }
        
        // now rebuild list model
        DefaultListModel listOfDrives = new DefaultListModel();
        Iterator iterator = BaseApplication.get().getDriveList().iterator();
        while (iterator.hasNext()) {
            DriveInfo driveInfo = (DriveInfo) iterator.next();
            listOfDrives.addElement(driveInfo);
        }
        
        driveList.setModel(listOfDrives);
        
        // now reselect previously selected drive, if it is still present
        for(int i = 0; i < driveList.getModel().getSize(); i++) {
            
            DriveInfo drive = (DriveInfo) driveList.getModel().getElementAt(i);
            
            if(selectedDrive != null) {
                log.info("drive.equals(selectedDrive):" 
                        + drive.equals(selectedDrive)
                        + ", drive.hashCode:" 
                        + drive.hashCode() 
                        + ", selectedDrive.hashCode:" 
                        + selectedDrive.hashCode());
                // Matching relies on DriveInfo.equals, since the new model can hold different
                // instances; setSelectedValue selects and scrolls to the match and notifies
                // listeners with it.
                if(drive.equals(selectedDrive)) {
                    driveList.setSelectedValue(drive, true);
                }
            } else {
                log.info("drive.hashCode:" + drive.hashCode());
            }// end if    
        }// end for
    }
        
    /**
     * Registered listeners; adding, removing and firing all synchronize on this panel.
     */
    private List<DriveInfoListener> listeners = new ArrayList<DriveInfoListener>();
	
    public synchronized void addDriveInfoListener(DriveInfoListener listener)  {
    	listeners.add(listener);
    }
    
    /**
     * Calls each listener in turn on the calling thread while holding the panel's lock, passing
     * the current driveInfo.
     */
    private synchronized void fireDriveInfoEvent() {
    	
        DriveInfoEvent driveInfoEvent = new DriveInfoEvent(this, driveInfo);
		for (DriveInfoListener listener : listeners) {
			listener.infoUpdated(driveInfoEvent);
		}
    }
    
    public synchronized void removeDriveInfoListener(DriveInfoListener listener) {
    	listeners.remove(listener);
    }    
}
