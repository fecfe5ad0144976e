/*
 * Starts the device manager: it reads command-line flags, then picks either the native SDM service
 * or a service backed by a YAML file on the classpath, and for the native service writes version
 * details to the log and stops on a library checksum mismatch. The framework calls initialize
 * before startup. Startup registers a shutdown hook that stops the service log and then scans the
 * drives into a shared DriveListModel, which later calls read, refresh and rank. The service,
 * default path and current path are cached in fields, and each file dialog opens in the last
 * approved directory.
 */
package com.telranex.ui;

import com.telranex.common.StringUtil;
import com.telranex.services.ISdmService;
import com.telranex.services.OperationException;
import com.telranex.services.SdmService;
import com.telranex.services.YamlSdmService;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveType;
import com.telranex.services.model.Privilege;
import com.telranex.services.model.SystemName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * The main class of the application.
 */
public class BaseApplication extends SingleFrameApplication {
	private static final Logger log = LoggerFactory.getLogger(BaseApplication.class);

	/**
	 * Built once by getSdmService: a YamlSdmService in stub mode, otherwise the SdmService
	 * instance.
	 */
	private ISdmService sdmService;
	/**
	 * Null until initDevices first runs; a full scan replaces it with a new model, and a refresh
	 * edits it in place.
	 */
	private DriveListModel drivesInfo;
	/**
	 * Filled from the service on the first getDefaultPath call and reused after that.
	 */
	private String defaultPath;
	/**
	 * Directory from the last approved dialog; while null, dialogs fall back to the default path.
	 */
	private String currentPath;
	
	public String getDefaultPath() { 
		if(defaultPath == null) {
			defaultPath = getSdmService().getDefaultPath();
		}
		return defaultPath; 
	}

	public String getCurrentPath() { 
		return currentPath; 
	}
	public void updateCurrentPath(String currentPath) {
		this.currentPath = currentPath;
	}
	
	public String getPrivilegePath() { 
		return getSdmService().getPrivilegePath(); 
	}

	/**
	 * Which service is built depends on useStub, which initialize sets from the arguments; once
	 * built, the same object is returned whatever the flag later holds.
	 */
	public ISdmService getSdmService() {
		if(sdmService == null) {
			if(useStub) {
				try {
					log.info(pseudoFilename);
					// Stub mode reads the YAML from the classpath. If it can't be read, the
					// program can't run: it says so and ends, as on a checksum mismatch.
					InputStream yaml = BaseApplication.class.getResourceAsStream(pseudoFilename);
					if(yaml == null) {
						throw new FileNotFoundException(pseudoFilename);
					}
					// InputStreamReader without a charset decodes the YAML with the platform
					// default encoding.
					sdmService = new YamlSdmService(new InputStreamReader(yaml));
				} catch (IOException e) {
					log.error("Unable to read " + pseudoFilename, e);
					JOptionPane.showMessageDialog(null,
						    "Unable to run Device Manager, cannot read " + pseudoFilename,
						    "Error: Stub File", JOptionPane.ERROR_MESSAGE);
					System.exit(1);
				}
			} else {
				sdmService = SdmService.getInstance();
			}
		}
		return sdmService;
	}	
	
	public File showOpenDialog() {
		File f = new File(getCurrentPath()==null?getDefaultPath():getCurrentPath());
		log.debug("showOpenDialog.path:" + f);
		JFileChooser chooser = new JFileChooser(f);
		int returnVal = chooser.showOpenDialog(getMainFrame());
	
		File selectedFile = null;
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			selectedFile = chooser.getSelectedFile();
			File currentDirectory = chooser.getCurrentDirectory();
			try {
				// The canonical directory is kept so the next dialog opens there; if
				// canonicalisation fails, the previous path stays.
				updateCurrentPath(currentDirectory.getCanonicalPath());
			} catch(IOException e) {
				log.error("showOpenDialog error in getCanonicalPath");
			}
		}
		return selectedFile;
	}
	
	public File showSaveDialog(String path) {
		return showSaveDialog(path, null, false);
	}
	
	public File showSaveDialog(String path, String defaultFilename, boolean directoriesOnly) {
		log.debug("showSaveDialog.path:" + path);
		JFileChooser chooser = new JFileChooser(path);
		if(defaultFilename != null) {
			// The preselected file is resolved against path, else the current path, else the
			// default; e.g. a null path, current path "/home/u/out" and "log.txt" preselect
			// /home/u/out/log.txt, and the chooser moves to that folder.
			File f = new File((path==null?(getCurrentPath()==null?getDefaultPath():getCurrentPath()):path), defaultFilename);
			log.debug("showSaveDialog.path.f:" + f);
			chooser.setSelectedFile(f);
		}
		// Directory mode also drops the all-files filter.
		if(directoriesOnly) {
		    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		    chooser.setAcceptAllFileFilterUsed(false);
		}
		int returnVal = chooser.showSaveDialog(getMainFrame());
		
		File selectedFile = null;
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			selectedFile = chooser.getSelectedFile();
			File currentDirectory = chooser.getCurrentDirectory();
			try {
				updateCurrentPath(currentDirectory.getCanonicalPath());
			} catch(IOException e) {
				log.error("showSaveDialog error in getCanonicalPath");
			}
		}
		// exists() is true for directories too, so in directory mode picking an existing folder
		// also asks the replace question.
		if(selectedFile != null && selectedFile.exists()) {
			int result = JOptionPane.showConfirmDialog(
				BaseApplication.get().getMainFrame(), 
				"Replace existing file?",
				 "File Save",JOptionPane.YES_NO_OPTION);

			// Only an explicit Yes replaces the file. No, or closing the question, cancels the save.
			if(result != JOptionPane.YES_OPTION) {
				return null;
			}
		}
		return selectedFile;	
	}

	/**
	 * Does a full rescan when there is no list yet or no drive is busy, and otherwise refreshes
	 * only the idle drives. The full-scan branch returns the scanned name count minus one (-1 for
	 * a null scan), which can differ from the list size, because skipped or failing drives add
	 * nothing.
	 */
	protected int initDevices() {
		log.info("drivesInfo:"+ drivesInfo + ", hasBusyDrives:"+ (drivesInfo!=null?drivesInfo.hasBusyDrive():"null drivesinfo"));
		if(drivesInfo == null || !drivesInfo.hasBusyDrive()) {
			log.info("call scanLocalTurbo ");
			String[] drives = getSdmService().scanLocalTurbo();
			// Callers still holding the previous model from getDriveListModel do not see this new
			// scan.
			drivesInfo = new DriveListModel(this);
			if(drives != null) {
				// Stays true until a turbo device or a drive whose type is not other is added;
				// names containing "other" are never queried, so they never clear it.
				boolean seenOnlyDriveTypeOther = true;
				for(String drive:drives) {
					try {
						ISdmLibrary.SdmTurboResults result = getSdmService().getPcieFromTurbo(drive);
						if(result.isTurbo != 0) {
							// Holds 32 slots: targetCnt must not exceed 32, and slots past
							// targetCnt stay null.
							ISdmLibrary.GetInfoArgs[] argArr = new ISdmLibrary.GetInfoArgs[32];
							for(int i = 0; i < result.targetCnt; i++) {
								// Each target is a 128-byte block of turboTarget; target 2, for
								// example, uses bytes 256 to 383.
								byte[] turboTarget = Arrays.copyOfRange(result.turboTarget, 
										128*i, 128*(i+1));
								argArr[i] = new ISdmLibrary.GetInfoArgs(turboTarget);
							}
							DriveInfo newDriveInfo = getSdmService().execOnTurboGetInfo(argArr, result.targetCnt);
							newDriveInfo.updateDeviceReference(drive);
							// The logical path is the text after the last ':'; "a:b:sda" gives
							// "sda", and a name without ':' is kept whole because lastIndexOf
							// returns -1.
							newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':')+1, drive.length()));
							drivesInfo.add(newDriveInfo);
							seenOnlyDriveTypeOther=false;
						} else {
							if(!drive.contains("other")) {
								DriveInfo newDriveInfo = getSdmService().getDriveInfo(drive);
								drivesInfo.add(newDriveInfo);
								if(seenOnlyDriveTypeOther) {
									seenOnlyDriveTypeOther = newDriveInfo.getDriveType().equals(DriveType.other);
								}
							}
						}
					} catch(Exception ex) {
						StringWriter errors = new StringWriter();
						ex.printStackTrace(new PrintWriter(errors));
						JOptionPane.showMessageDialog(null,
							    errors, drive, JOptionPane.ERROR_MESSAGE);
					}
				}
	
				// The flag starts true, so this message also appears when every drive failed.
				if( drives.length == 0 || seenOnlyDriveTypeOther){
					JOptionPane.showMessageDialog(null, 
							"No STEC drives seen. Are you running as root or with administrative privilege?", 
						    "SDM ScanLocal", JOptionPane.INFORMATION_MESSAGE);
				} 
			}
			
			// Sorted before the YAML is written and before dual-port pairing runs on the list.
			Collections.sort(drivesInfo);
			try {
				// Writes the scanned list as YAML under the default path; a write error is only
				// printed, and the scan result is kept.
				YamlSdmService.createYamlFile(drivesInfo, getDefaultPath());
			} catch(IOException e) {
				e.printStackTrace();
			}
			drivesInfo.updateDualPort();
			return drives == null ? -1 : drives.length - 1;
		} else {
			// Drives are busy: refresh only the idle ones instead of rescanning
			log.info("made into the non scanLocal section number of drives = " + drivesInfo.getSize());
			// i advances only when an entry stays; removing entry i shifts the next entry into
			// place, so i must not move.
			for(int i=0;i<drivesInfo.getSize();) {
				DriveInfo driveInfo = drivesInfo.getElementAt(i);
				if(driveInfo.getDeviceState().isNotBusy()) {
					log.info("Regrabbing drive info for:"+driveInfo.getDeviceReference());
					try{
						if(driveInfo.isTurboDevice()) {
							// A turbo device is re-read through its targets, as the scan above does.
							ISdmLibrary.GetInfoArgs[] argArr = new ISdmLibrary.GetInfoArgs[32];
							for(int t = 0; t < driveInfo.getTurboDeviceCount(); t++) {
								// Targets are rebuilt from their stored references, converted to C
								// strings, instead of the raw 128-byte blocks the scan uses.
								argArr[t] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(t).getDeviceReference()));
							}
							DriveInfo newDriveInfo = getSdmService().execOnTurboGetInfo(argArr, driveInfo.getTurboDeviceCount());
							// The new info keeps the old reference and logical path, so the entry
							// stays the same device in the list.
							newDriveInfo.updateDeviceReference(driveInfo.getDeviceReference());
							newDriveInfo.updateLogicalPath(driveInfo.getLogicalPath());
							driveInfo = newDriveInfo;
						} else
						driveInfo = getSdmService().getDriveInfo(driveInfo.getDeviceReference());
						drivesInfo.set(i, driveInfo);
						i++;
					}catch(OperationException e) {
						// An idle drive that now fails with OperationException is dropped; other
						// exceptions leave initDevices.
						drivesInfo.remove(i);
					} 
				} else {
					log.info("Drive is Busy:" + driveInfo.getDeviceReference());
					i++;
				}
			}
		}
		drivesInfo.updateDualPort();
		return drivesInfo.getSize() - 1; 
	}

	/**
	 * Linear search by reference. If nothing matches, it returns the last element it checked, or
	 * null for an empty list.
	 */
	public DriveInfo refreshDevice(String deviceReference) {
		DriveInfo driveInfo = null;
		for(int i = 0; i < drivesInfo.getSize(); i++) {
			driveInfo = drivesInfo.getElementAt(i);
			if(driveInfo.getDeviceReference().equals(deviceReference)) {
				drivesInfo.set(i, getSdmService().getDriveInfo(driveInfo.getDeviceReference()));
				driveInfo = drivesInfo.getElementAt(i);
				break;
			}
		}
		return driveInfo;
	}
	
	public List<DriveInfo> getDriveList() {
		return drivesInfo;
	}
	
	/**
	 * Starts at OEM and keeps the privilege with the largest enum ordinal, so the result depends
	 * on declaration order; an empty list gives OEM.
	 */
	public Privilege getHighestPrivilege() {
		Privilege highPrivilege = Privilege.OEM;
		for(int i=0;i<drivesInfo.getSize();i++) {
			DriveInfo driveInfo = drivesInfo.getElementAt(i);
			if(driveInfo.getCapabilities().getPrivilege().ordinal() > highPrivilege.ordinal()) {
				highPrivilege = driveInfo.getCapabilities().getPrivilege();
			}
		}
		return highPrivilege;
	}
	
	public ListModel getDriveListModel() {
		return drivesInfo;
	}
	
	/**
	 * Defaults used when no flag overrides them; initialize sets all three from the arguments.
	 */
	private boolean useStub = false; 
	private boolean logging = true; 
	private boolean healthCheck = true; 

	public boolean shouldDoHealthCheck() {
		return healthCheck;
	}
	
	public String[] getLibVersion() {
		return getSdmService().getLibVersion();
	}
	
	public String getHostName() {
		// The YAML service has no system name.
		SystemName systemName = getSdmService().getSystemName();
		// An empty string stands in when the service gives no system name.
		return systemName == null ? "" : systemName.getHostName();
	}
	
    public String getGuiVersion() {
    	return getContext().getResourceMap().getString("Application.version");
    }
	
	public void executeOnDefaultTaskService(Task t) {
		// Runs the task on the framework's task service registered as "default".
		BaseApplication.getInstance().getContext().getTaskService("default").execute(t);
	}
	  
	@Override
	protected void initialize(String[] args) {
		// Flags match by prefix, so "--useStubX" also turns stub mode on; unknown arguments are
		// ignored.
		for(String s:args) {
			if(s.startsWith("--useStub")) {
				useStub = true;
			} else if(s.startsWith("--nolog")) {
				logging = false;
			} else if(s.startsWith("--pseudoFilename")) {
				log.debug("Overridden pseudo filename:" + s);
				// Expects the form --pseudoFilename=name and uses the text after the first '='.
				// Without one, the default file stays.
				if(s.indexOf('=') >= 0) {
					pseudoFilename = s.substring(s.indexOf('=') + 1);
				}
			} else if(s.startsWith("--nohealthcheck")) {
				healthCheck = false;
				log.debug("Health check off");
			}
		}
		if(!useStub) {
			String defaultPath;
			String privilegePath;
			// This local reference is not stored in the field; getLibVersion below reaches the
			// service through getSdmService.
			ISdmService sdmService = SdmService.getInstance();
			log.info("LOG turned " + (logging?"ON":"OFF"));
			defaultPath = sdmService.getDefaultPath();
			privilegePath = sdmService.getPrivilegePath();
			if(logging) {
				sdmService.startLog("sdmlogfile.txt");
				log.info("LOG file path:" + defaultPath);
				// The version array must hold at least three entries: library version, storage
				// library path and storage library version.
				String[] version = getLibVersion();
				sdmService.writeLog("SDMAPILIB Version: " + version[0]);
				sdmService.writeLog("ALSAVEX StoreLib Path: " + version[1]);
				sdmService.writeLog("ALSAVEX StoreLib Version: " + version[2]);
				sdmService.writeLog("SDMGUI Version: " + getGuiVersion());
			} else {
				log.info("Default path:" + defaultPath);
			}
			log.info("Privilege path:" + privilegePath);
			String[] version = getLibVersion();
			log.info("SDMAPILIB Version: " + version[0]);
			log.info("ALSAVEX StoreLib Path: " + version[1]);
			log.info("ALSAVEX StoreLib Version: " + version[2]);
			log.info("SDMGUI Version:" + getGuiVersion());
			int libChecksum = sdmService.getLibChecksum();
			// The expected value comes from the "Lib.checksum" resource; any difference ends the
			// process with status 1.
			int expectedLibChecksum = getContext().getResourceMap().getInteger("Lib.checksum");
			if(libChecksum != expectedLibChecksum) {
				log.info("Checksum mismatch expected:"+expectedLibChecksum+", but got:"+libChecksum);
				JOptionPane.showMessageDialog(null,
					    "Unable to run Device Manager, fatal checksum mismatch", 
					    "Error: Checksum Mismatch", JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}
		} else {
			// The YAML is read now, so a file that can't be read ends the start before startup.
			getSdmService();
		}
	}
	
	public String getResourceValue(Class resClass, String key) {
		// Looks up the key in the resource map of the given class.
		return Application.getInstance().getContext().getResourceMap(resClass).getString(key);
	}
	
	public String getResourceValue(Class resClass, String key, Object... args) {
		// Same lookup as above, with args passed to the resource map for formatting into the
		// string.
		return Application.getInstance().getContext().getResourceMap(resClass).getString(key, args);
	}

	public ResourceMap getResourceMap(Class klass) {
		return get().getContext().getResourceMap(klass);
	}
	
	/**
	 * At startup register a shutdown hook that stops the log and scan the devices.
	 */
	@Override 
	protected void startup() {
		// The hook runs when the JVM exits, including through System.exit, so the service log is
		// stopped on every such exit.
		Runtime.getRuntime().addShutdownHook(new Thread()
	    {
	        @Override
			public void run () {
	        	getSdmService().stopLog();
	        }
	    });
		// The scan runs during startup; its returned index is not used here.
		initDevices();
	}

	@Override protected void shutdown() {
		super.shutdown();
	}
	
	/**
	 * The leading '/' resolves the name from the classpath root; --pseudoFilename replaces it
	 * before the stub file is read.
	 */
	private String pseudoFilename = "/system1.yaml";
	
	/**
	 * A convenient static getter for the application instance.
	 * @return the instance of BaseApplication
	 */
	public static BaseApplication get() {
		// The cast holds only while the running framework application is a BaseApplication.
		return (BaseApplication) Application.getInstance();
	}
}
