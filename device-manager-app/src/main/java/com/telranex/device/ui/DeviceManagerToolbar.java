/*
 * Builds the device manager's toolbar as a transparent panel of ten buttons, each bound to one of
 * this class's @Action methods by name through the application's ActionMap. Every button but Help
 * is an anonymous ToolbarButton that reports a capability flag and device state read from the
 * shared driveInfo field. When a DriveInfoEvent arrives, infoUpdated swaps in the new drive and
 * calls updateToolbar, which refreshes all ten buttons. The action methods confirm with the user
 * and then open a dialog or hand a Task back to the application framework.
 */
package com.telranex.device.ui;

import com.telranex.common.StringUtil;
import com.telranex.common.SwingUtil;
import com.telranex.device.ui.task.FirmwareUpgradeTask;
import com.telranex.device.ui.task.GetDefectsTask;
import com.telranex.device.ui.task.GetLogTask;
import com.telranex.device.ui.task.TraceTask;
import com.telranex.device.ui.task.WriteConfigTask;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.LogViewer;
import com.telranex.ui.SDMButton;
import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.Task;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Registered as a DriveInfoListener, so the currently selected drive reaches this panel only
 * through infoUpdated.
 */
public class DeviceManagerToolbar extends JPanel implements DriveInfoListener {
	static final Logger log = LoggerFactory.getLogger(DeviceManagerToolbar.class);

	private ToolbarButton firmwareUpgradeButton;
	private ToolbarButton formatEraseButton;
	private ToolbarButton sanitizeButton;
	private ToolbarButton helpButton;
	
	private ToolbarButton writeConfigButton;
	private ToolbarButton getLogButton;
	private ToolbarButton traceButton;	
	private ToolbarButton defectsButton;
    
    private ToolbarButton resizeButton;
    private ToolbarButton setCacheLineFlushSizeButton;
    
	/**
	 * Null until the first infoUpdated call; each button's getCapability and getDeviceState handle
	 * that case by returning DENIED and UNSAFE.
	 */
	private DriveInfo driveInfo;
	/**
	 * Supplies the properties that injectComponents applies to the child components, matched by
	 * the name each button is given in its constructor.
	 */
	private ResourceMap resourceMap = BaseApplication.get().getContext().getResourceMap(DeviceManagerToolbar.class);
	/**
	 * Stays null when the help set cannot be loaded; onHelp passes it to HelpAboutDialog either
	 * way.
	 */
	private CSH.DisplayHelpFromSource fDisplayHelp;    
	
	public DeviceManagerToolbar() throws IOException {
		// The framework builds this map from the @Action methods of this object and keys each
		// action by its method name, so a string such as "onFirmwareUpgrade" must match a method
		// below exactly or map.get returns null.
		ActionMap map = BaseApplication.get().getContext().getActionMap(this);
		// "wrap 10" moves to a new row after ten cells, and "fill" lets the grid take the panel's
		// spare space; the cache-line button gets its own row through its "newline" constraint.
		setLayout(new MigLayout("wrap 10,fill"));
		
		setPreferredSize(new Dimension(900,90));
		setBorder(BorderFactory.createEmptyBorder());
		setOpaque(false);		

		// Enabled state follows the drive's firmware-upgrade capability. With no drive or no
		// capabilities object it reports DENIED, and with no device state it reports UNSAFE. The
		// next seven buttons repeat this fallback and differ only in which capability getter they
		// call.
		add(firmwareUpgradeButton = new ToolbarButton(map.get("onFirmwareUpgrade"), "btnFirmwareUpgrade") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {
					return driveInfo.getCapabilities().getFirmwareUpgrade();
				}
				return com.telranex.services.model.Capability.DENIED;				
			}

			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}				
				return DeviceState.UNSAFE;
			}
		},"growx");
		
		// Reads the format capability, which gates the onFormatErase confirmation and
		// FormatDialog.
		add(formatEraseButton = new ToolbarButton(map.get("onFormatErase"), "btnFormatErase") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {
					return driveInfo.getCapabilities().getFormat();
				}
				return com.telranex.services.model.Capability.DENIED;		
			}

			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}				
				return DeviceState.UNSAFE;
			}
		},"growx");
		
		// Reads the sanitize capability; the action behind it asks for confirmation before opening
		// SanitizeDialog.
		add(sanitizeButton = new ToolbarButton(map.get("onSanitize"), "btnSanitize") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {
					return driveInfo.getCapabilities().getSanitize();
				}
				return com.telranex.services.model.Capability.DENIED;		
			}

			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}				
				return DeviceState.UNSAFE;
			}			
			
		}, "growx");
		
		// Reads the resize capability; onResize warns that all data will be lost before opening
		// ResizeDialog.
		add(resizeButton = new ToolbarButton(map.get("onResize"), "btnResize") {
            @Override
            public Capability getCapability() {
                if (driveInfo != null && driveInfo.getCapabilities() != null) {
                    return driveInfo.getCapabilities().getResize();
                }
                return com.telranex.services.model.Capability.DENIED;        
            }

            @Override
            public DeviceState getDeviceState() {
                if (driveInfo != null && driveInfo.getDeviceState() != null) {
                    return driveInfo.getDeviceState();
                }               
                return DeviceState.UNSAFE;
            }           
            
        }, "growx");
		
		// Reads the get-log capability, which gates the log viewer opened by onGetLog.
		add(getLogButton = new ToolbarButton(map.get("onGetLog"), "btnGetLog") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {
					return driveInfo.getCapabilities().getGetLog();
				}
				return com.telranex.services.model.Capability.DENIED;
			}

			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}				
				return DeviceState.UNSAFE;
			}			
			
		}, "growx");
		
		// Reads the write-config capability; onWriteConfig returns a WriteConfigTask only after a
		// file is chosen and confirmed.
		add(writeConfigButton = new ToolbarButton(map.get("onWriteConfig"), "btnWriteConfig") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {
					return driveInfo.getCapabilities().getWriteConfig();
				}				
				return com.telranex.services.model.Capability.DENIED;
			}

			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}				
				return DeviceState.UNSAFE;
			}		
			
		}, "growx");
		
		// Reads the get-defects capability, which gates the defects viewer.
		add(defectsButton = new ToolbarButton(map.get("onGetDefects"), "btnDefects") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {
					return driveInfo.getCapabilities().getGetDefects();
				}				
				return com.telranex.services.model.Capability.DENIED;
			}
			
			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}				
				return DeviceState.UNSAFE;
			}
		}, "growx");
		
		// Reads the start-trace capability; onTrace starts tracing immediately, before any dialog
		// appears.
		add(traceButton = new ToolbarButton(map.get("onTrace"), "btnStartTrace") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {				
					return driveInfo.getCapabilities().getStartTrace();
				}				
				return com.telranex.services.model.Capability.DENIED;
			}
			
			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}				
				return DeviceState.UNSAFE;
			}
		}, "growx");
		
		// Returns a fixed ALLOWED and READY instead of reading driveInfo, so Help does not depend
		// on any drive being selected. No layout constraint is passed, so unlike the other buttons
		// it does not grow.
		add(helpButton = new ToolbarButton(map.get("onHelp"), "btnHelp") {
			@Override
			public Capability getCapability() {
				return Capability.ALLOWED;				
			}

			@Override
			public DeviceState getDeviceState() {
				return DeviceState.READY;
			}
		});
		
		// The first row is full, so this button starts a second one.
		add(setCacheLineFlushSizeButton = new ToolbarButton(map.get("onSetCacheLineFlushSize"), "btnSetCacheLineFlushSize") {
			@Override
			public Capability getCapability() {
				if (driveInfo != null && driveInfo.getCapabilities() != null) {
					return driveInfo.getCapabilities().getSetCacheLineFlushSize();
				}
				return com.telranex.services.model.Capability.DENIED;
			}

			@Override
			public DeviceState getDeviceState() {
				if (driveInfo != null && driveInfo.getDeviceState() != null) {
					return driveInfo.getDeviceState();
				}
				return DeviceState.UNSAFE;
			}
		}, "newline, span");

		// Looks up "help-OEM.hs" on this class's class path. When getHelpSet returns null, no
		// broker is created and fDisplayHelp stays null.
		HelpSet hs = getHelpSet("help-OEM.hs");
		if (hs != null) {
			HelpBroker hb = hs.createHelpBroker();
			fDisplayHelp = new CSH.DisplayHelpFromSource(hb);
		}

		// Resources are injected only after every button exists. updateToolbar dereferences all
		// ten button fields, so it has to stay after the last add.
		resourceMap.injectComponents(this);
		updateToolbar();
	}
	
	/**
	 * Replaces the selected drive, recomputes every button from it, then repaints the panel.
	 */
	@Override
	public void infoUpdated(DriveInfoEvent e) {
		driveInfo = e.driveInfo();
		updateToolbar();
		repaint();
	}

	/**
	 * Each button reads the same driveInfo field, so the order of these calls does not affect the
	 * result.
	 */
	public void updateToolbar() {
		firmwareUpgradeButton.updateButton();
		formatEraseButton.updateButton();
		sanitizeButton.updateButton();		
		helpButton.updateButton();
		writeConfigButton.updateButton();
		getLogButton.updateButton();
		traceButton.updateButton();
		defectsButton.updateButton();
        resizeButton.updateButton();
        setCacheLineFlushSizeButton.updateButton();
	}
	
	/**
	 * Declared to return a Task but always returns null, so the framework runs nothing in the
	 * background here. The work happens inside FormatDialog, which opens only when the user
	 * answers Yes; No or closing the prompt does nothing.
	 */
	@Action
	public Task onFormatErase() {
		int result = JOptionPane.showConfirmDialog(
				BaseApplication.get().getMainFrame(), 
				"Are you sure you want to format/erase " + driveInfo.getLogicalPath() + "? All data will be lost.", 
				"Format / Erase Drive", 
				JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			FormatDialog dialog = new FormatDialog(driveInfo);
			dialog.setVisible(true);
		}
		return null;
	}
	
	@Action
	public void onResize() {
	    int result = JOptionPane.showConfirmDialog(
                BaseApplication.get().getMainFrame(), 
                "Are you sure you want to resize this drive (" + driveInfo.getLogicalPath() + ")? All data will be lost.", 
                "Resize Drive", 
                JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            ResizeDialog dialog = new ResizeDialog(driveInfo);
            dialog.setVisible(true);
        }
	}
	
	@Action
	public void onSetCacheLineFlushSize() {
		SetCacheLineFlushSizeDialog dialog = new SetCacheLineFlushSizeDialog(driveInfo);
		dialog.setVisible(true);
	}
	
	@Action
	public void onGetLog() {	    
	    JDialog logDialog = new JDialog(BaseApplication.get().getMainFrame());
	    logDialog.add(new LogViewer(logDialog, driveInfo){	
                @Override
                    protected Task<String, Void> getLogTask(DriveInfo driveInfo) {
                        return new GetLogTask(Application.getInstance(), driveInfo);
                    }
	    });
	    logDialog.pack();
	    logDialog.setSize(new Dimension(640,480));
	    logDialog.setLocationRelativeTo(DeviceManagerApp.get().getMainFrame());
	    logDialog.setVisible(true);
	}
	
	@Action
	public void onGetDefects() {       
        JDialog defectsDialog = new JDialog(BaseApplication.get().getMainFrame());
        defectsDialog.add(new LogViewer(defectsDialog, driveInfo){    
                @Override
                    protected Task<String, Void> getLogTask(DriveInfo driveInfo) {
                        return new GetDefectsTask(Application.getInstance(), driveInfo);
                    }
        });
        defectsDialog.pack();
        defectsDialog.setSize(new Dimension(640,480));
        defectsDialog.setLocationRelativeTo(DeviceManagerApp.get().getMainFrame());
        defectsDialog.setVisible(true);
    }

	@Action
	public Task onFirmwareUpgrade() {
		log.info("onFirmwareUpgrade");
		Task task = null;
		File firmwareFile = BaseApplication.get().showOpenDialog();
		if (firmwareFile != null) {
			log.info("Opening: " + firmwareFile.getName());
			int result = JOptionPane.showConfirmDialog(
					BaseApplication.get().getMainFrame(), 
					"Are you sure you want to upgrade firmware on " + driveInfo.getLogicalPath() + " with file: " + firmwareFile.getName() + "?", 
					"Firmware Upgrade", 
					JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
			    BaseApplication.get().getSdmService().writeLog("Opening Firmware File: " + firmwareFile.getName());
				task = new FirmwareUpgradeTask(BaseApplication.get(), driveInfo, firmwareFile);				
			}
		}
		return task;
	}
	
	@Action
	public void onSanitize() {
		log.info("onSanitize");
		
		int result = JOptionPane.showConfirmDialog(
				BaseApplication.get().getMainFrame(), 
				"Are you sure you want to sanitize " + driveInfo.getLogicalPath() + " \n\nPLEASE NOTE: Takes several hours and CANNOT be interrupted?", 
				"Drive Sanitize", 
				JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			
			SanitizeDialog dialog = new SanitizeDialog(driveInfo);
			dialog.setVisible(true);
		}
	}
	
	@Action
	public void onTrace() {		
		// start trace
		if (driveInfo.isTurboDevice()) {
			ISdmLibrary.StartTraceArgs[] argArr = new ISdmLibrary.StartTraceArgs[driveInfo.getTurboDeviceCount()];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				argArr[i] = new ISdmLibrary.StartTraceArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
			}
			BaseApplication.get().getSdmService().execOnTurboStartTrace(argArr, driveInfo.getTurboDeviceCount());									
		} else {			
			BaseApplication.get().getSdmService().startTrace(driveInfo);			
		}		
		
		// show stop trace dialog
		int result = JOptionPane.showOptionDialog(
				BaseApplication.get().getMainFrame(), 
				"Tracing " + driveInfo.getLogicalPath() + " started.\nClick 'Stop Trace' to show results\n", 
				"Tracing " + driveInfo.getLogicalPath(), 
				JOptionPane.YES_NO_CANCEL_OPTION, 
				JOptionPane.INFORMATION_MESSAGE, 
				null, 
				new String[] { "Stop Trace", "Cancel" }, 
				null);

		// Only "Stop Trace" opens the results viewer, fed by a TraceTask. Cancel or closing the
		// dialog makes no further call from this method.
		if (result == JOptionPane.OK_OPTION) {
			// show the trace results
			JDialog logDialog = new JDialog(BaseApplication.get().getMainFrame());
			logDialog.add(new LogViewer(logDialog, driveInfo){
                @Override
                protected Task<String, Void> getLogTask(DriveInfo driveInfo) {
                    return new TraceTask(BaseApplication.get(), driveInfo);
                }

			});			
			// Unlike the log and defects dialogs, pack is not called here; the size is set
			// directly to 640x480.
			logDialog.setSize(new Dimension(640,480));
			logDialog.setLocationRelativeTo(DeviceManagerApp.get().getMainFrame());
			logDialog.setVisible(true);
		}
	}
	
	@Action
	public Task onWriteConfig() {
		log.info("onWriteConfig");
		
		Task writeConfigTask = null;		
		File writeConfigFile = BaseApplication.get().showOpenDialog();	
		if (writeConfigFile != null) {
			log.info("Opening: " + writeConfigFile.getName());
			int result = JOptionPane.showConfirmDialog(
					BaseApplication.get().getMainFrame(), 
					"Are you sure you want to perform write config on " + driveInfo.getLogicalPath() + " with file: " + writeConfigFile.getName() + "?", 
					"Write Config", 
					JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				writeConfigTask = new WriteConfigTask(Application.getInstance(), driveInfo, writeConfigFile);
			}
		}
		return writeConfigTask;
	}
		
	@Action
	public void onHelp() {
		HelpAboutDialog dialog = new HelpAboutDialog(fDisplayHelp);		
		dialog.setLocationRelativeTo(helpButton);		
		dialog.setVisible(true);
	}
	
	/**
	 * Any exception from finding or constructing the help set is logged twice, with its message
	 * and with the file name, and null is returned instead of being propagated to the constructor.
	 */
	public HelpSet getHelpSet(String helpsetfile) {
		HelpSet hs = null;
		ClassLoader cl = getClass().getClassLoader();
		try {
			URL hsURL = HelpSet.findHelpSet(cl, helpsetfile);
			hs = new HelpSet(null, hsURL);
		} catch (Exception ee) {
			log.error("HelpSet: " + ee.getMessage());
			log.error("HelpSet: " + helpsetfile + " not found");
		}
		return hs;
	}
	
	/**
	 * Subclasses must supply getCapability and getDeviceState, which the SDMButton base declares.
	 * The constructor only styles the button: no border or fill, text centred below the icon, in
	 * the dialog font in white, so it shows against the transparent toolbar.
	 */
	private abstract class ToolbarButton extends SDMButton {
		public ToolbarButton(javax.swing.Action action, String name) {
			super(action,name);			
			setBorderPainted(false);
			setContentAreaFilled(false);
			setVerticalTextPosition(AbstractButton.BOTTOM);
			setHorizontalTextPosition(AbstractButton.CENTER);			
			setFont(SwingUtil.dialogFont());
			setForeground(Color.WHITE);
		}		
	}
	
}
