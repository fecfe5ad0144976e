/*
 * Wraps each native drive-management call in one Java method. Single-drive methods take a
 * DriveInfo, batch methods (execOnTurbo...) take an args array plus a target count, and host
 * methods take neither. Each drive and host operation builds an anonymous CallAPI whose execute
 * runs in a fixed order: it checks a capability, creates the result holder, builds the args, calls
 * the library from getAlsavexLibrary, and throws OperationException on any non-success code.
 * Single-drive calls are gated by the Capabilities stored in their DriveInfo, so that DriveInfo
 * must come from getDriveInfo first. Batch and host calls always pass the gate.
 */
package com.telranex.services;

import com.telranex.common.FileUtil;
import com.telranex.common.StringUtil;
import com.telranex.services.model.Capabilities;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DiagnosticType;
import com.telranex.services.model.DifLevel;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveSize;
import com.telranex.services.model.DriveState;
import com.telranex.services.model.DriveStatistics;
import com.telranex.services.model.LogPage;
import com.telranex.services.model.OperationResult;
import com.telranex.services.model.Privilege;
import com.telranex.services.model.SanitizeType;
import com.telranex.services.model.StatisticsLevel;
import com.telranex.services.model.SystemName;
import com.telranex.services.model.TestUnitState;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmArgs;
import alsavex.ISdmLibrary;
import alsavex.ISdmLibrary.*;
import alsavex.ISdmNativeLibrary;
import alsavex.ISdmResult;

/**
 * There is one constructor and it is private, so instances come only from getInstanceWithLibrary.
 * Every caller therefore shares the single library reference held in INSTANCE.
 */
public class SdmService implements ISdmService {

   static final Logger log = LoggerFactory.getLogger(SdmService.class);
   /**
    * Injected through getInstanceWithLibrary. A null value means the native default returned by
    * getAlsavexLibrary is used.
    */
   private ISdmLibrary library;
   /**
    * Assigned only on the first getInstanceWithLibrary call and never reset after that. Later
    * calls change only its library field.
    */
   private static SdmService INSTANCE = null;

   /**
    * On a first call this creates the instance with no injected library, so operations use the
    * native default until a library is passed to getInstanceWithLibrary.
    */
   public static SdmService getInstance() {
      return getInstanceWithLibrary(null);
   }

   /**
    * The first call creates the instance with the given library, which may be null. Later calls
    * replace the library only when a non-null one is passed that is not equal to the current one.
    * Passing null never clears an injected library. Every operation reads the library through
    * getAlsavexLibrary at call time, so a replacement applies from the next operation on, including
    * operations on references obtained earlier.
    */
   public static SdmService getInstanceWithLibrary(ISdmLibrary library) {
      if (INSTANCE == null)
         INSTANCE = new SdmService(library);
      // equals decides, not identity. An equal but distinct library object is not swapped in, and
      // the assignment is skipped.
      if (library != null && !library.equals(INSTANCE.library))
         INSTANCE.library = library;

      return INSTANCE;
   }

   /**
    * Every apiCall in this class resolves the library through this method at the moment of the
    * native call. No CallAPI subclass keeps its own library reference.
    */
   protected ISdmLibrary getAlsavexLibrary() {
      return library != null ? library : ISdmNativeLibrary.INSTANCE;
   }

   private SdmService(ISdmLibrary library) {
      this.library = library;
   }

   /**
    * Lists locally visible device references. The call takes no args and is always allowed, so it
    * works before any DriveInfo or capabilities exist.
    */
   @Override
   public String[] scanLocal() throws OperationException {
      ScanLocalResult result = new CallAPI<ScanLocalArgs, ScanLocalResult>() {
         @Override
         protected int apiCall(ScanLocalArgs args, ScanLocalResult result) {
            return getAlsavexLibrary().alsaVexScanLocal(args, result);
         }

         @Override
         protected ScanLocalArgs buildArgs() {
            return null;
         }

         @Override
         protected ScanLocalResult buildResult() {
            return new ScanLocalResult();
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      // The library packs devicesCount references into devices as fixed 128-byte C strings, with
      // slot i starting at byte i * 128. With devicesCount 3 the slots are bytes 0-127, 128-255
      // and 256-383, giving three strings. A count of 0 skips the loop and returns an empty array.
      String[] drives = new String[result.devicesCount];
      for (int i = 0; i < result.devicesCount; i++) {
         // A fresh 128-byte array per slot limits cStringToJava to that one reference, so it
         // cannot see the bytes of the next slot.
         byte[] b = new byte[128];
         System.arraycopy(result.devices, i * 128, b, 0, 128);
         drives[i] = StringUtil.cStringToJava(b);
      }

      return drives;
   }

   /**
    * Same flow and 128-byte slot layout as scanLocal, but through alsaVexScanLocalTurbo, filling
    * the same ScanLocalResult type.
    */
   @Override
   public String[] scanLocalTurbo() throws OperationException {
      ScanLocalResult result = new CallAPI<ScanLocalArgs, ScanLocalResult>() {
         @Override
         protected int apiCall(ScanLocalArgs args, ScanLocalResult result) {
            return getAlsavexLibrary().alsaVexScanLocalTurbo(args, result);
         }

         @Override
         protected ScanLocalArgs buildArgs() {
            return null;
         }

         @Override
         protected ScanLocalResult buildResult() {
            return new ScanLocalResult();
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      String[] drives = new String[result.devicesCount];
      for (int i = 0; i < result.devicesCount; i++) {
         byte[] b = new byte[128];
         System.arraycopy(result.devices, i * 128, b, 0, 128);
         drives[i] = StringUtil.cStringToJava(b);
      }
      return drives;
   }

   /**
    * Builds a complete DriveInfo from four native calls in order: info, capabilities, state, then
    * size. The info and capability calls let their exceptions propagate. OperationException from
    * the state and size queries is caught and replaced, so a drive whose state or size query fails
    * still yields a DriveInfo.
    */
   @Override
   public DriveInfo getDriveInfo(final String deviceReference) throws OperationException {
      // The info call is always allowed because no capabilities are known yet for this reference.
      // The capabilities come from the next call.
      GetInfoResult result = new CallAPI<GetInfoArgs, GetInfoResult>() {
         @Override
         protected int apiCall(GetInfoArgs args, GetInfoResult result) {
            return getAlsavexLibrary().alsaVexGetInfo(args, result);
         }

         @Override
         protected GetInfoArgs buildArgs() {
            return new GetInfoArgs(StringUtil.javaToCString(deviceReference));
         }

         @Override
         protected GetInfoResult buildResult() {
            return new GetInfoResult();
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      // The DriveInfo is built from the raw info result and the caller's reference string. The
      // following calls take this DriveInfo rather than the string.
      DriveInfo driveInfo = new DriveInfo(result, deviceReference);
      // Without capabilities the drive can't be read further: the failure is reported.
      Capabilities capabilities = getDriveCapabilities(driveInfo);
      // The capabilities must be stored before getDriveState and getDriveSize run, because their
      // CallAPI gates read driveInfo.getCapabilities(). The checks below use the local
      // capabilities to decide whether to query at all.
      driveInfo.updateCapabilities(capabilities);

      DriveState state = null;
      // When the state query is allowed, its result is logged. An OperationException whose result
      // is UNKNOWN is turned into a DriveState built from a GetStateResult set to
      // DeviceState_Unknown. The exception is logged and not rethrown, so the method goes on to
      // the size query.
      if (capabilities.getGetState().equals(Capability.ALLOWED)) {
         try {
            state = getDriveState(driveInfo);
            log.info("" + state);
         } catch (OperationException e) {
            if (e.getOperationResult() == OperationResult.UNKNOWN) {
               GetStateResult res = new GetStateResult();
               res.deviceState = ISdmLibrary.DeviceState_Unknown;
               state = new DriveState(res);
            }
            log.error("OperationException - " + state, e);
         }
      } else {
         state = new DriveState();
         state.updateDeviceState(DeviceState.READY);
      }

      driveInfo.updateDriveState(state);

      DriveSize size = null;
      // Size follows the same gate. When the query is not allowed, or it fails with
      // OperationException, a DriveSize set through updateDriveSize(1L, 1) is stored, so both
      // fallback paths give the same values.
      if (capabilities.getDriveSize().equals(Capability.ALLOWED)) {
         try {
            size = getDriveSize(driveInfo);
            log.info("" + size);
         } catch (OperationException e) {
            size = new DriveSize();
            size.updateDriveSize(1L, 1);
            // Size failures go to standard error through printStackTrace, not to the slf4j logger
            // used for state failures.
            e.printStackTrace();
         }
      } else {
         size = new DriveSize();
         size.updateDriveSize(1L, 1);
      }

      driveInfo.updateDriveSize(size);

      return driveInfo;
   }

   /**
    * Returns the library's SdmTurboResults holder itself rather than a model object, after one
    * always-allowed call for the given reference.
    */
   @Override
   public ISdmLibrary.SdmTurboResults getPcieFromTurbo(final String deviceReference) throws OperationException {
      return new CallAPI<SdmTurboInputArgs, SdmTurboResults>() {
         @Override
         protected int apiCall(SdmTurboInputArgs args, SdmTurboResults result) {
            // An exception from the library call is shown in a modal error dialog titled with the
            // device reference, which blocks this thread until it is dismissed. Returning -1 then
            // makes execute throw OperationException(-1), because no enum ordinal is negative.
            try {
               return getAlsavexLibrary().alsaVexGetPcieFromTurboGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, deviceReference, JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboInputArgs buildArgs() {
            // If building the args throws, the dialog is shown and null is returned. execute
            // passes those null args on to apiCall unchanged.
            try {
               return new SdmTurboInputArgs(StringUtil.javaToCString(deviceReference));
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, deviceReference, JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboResults buildResult() {
            // Same dialog handling for the result holder. Whatever this returns is what execute
            // stores, passes to apiCall and finally returns.
            try {
               return new SdmTurboResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, deviceReference, JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Fetches info for all targets in one batched call. For each of the first turboPcieCnt targets
    * it then makes separate single-drive capability, state and size calls, as getDriveInfo does
    * for one drive. It returns one container DriveInfo that is marked as a turbo device and holds
    * the targets.
    */
   @Override
   public DriveInfo execOnTurboGetInfo(final GetInfoArgs[] argArr, final int turboPcieCnt) throws OperationException {
      // Unlike getPcieFromTurbo, the dialog titles in the batch methods name the failing step,
      // either apiCall or the type being built, instead of a device reference.
      SdmTurboGetInfoResults result = new CallAPI<SdmTurboGetInfoArgs, SdmTurboGetInfoResults>() {
         @Override
         protected int apiCall(SdmTurboGetInfoArgs args, SdmTurboGetInfoResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboGetInfoGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboGetInfoArgs buildArgs() {
            try {
               // argArr and turboPcieCnt go to the args constructor unchanged. The same count
               // later bounds the loop that reads result.resultArr.
               return new SdmTurboGetInfoArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetInfoArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboGetInfoResults buildResult() {
            try {
               return new SdmTurboGetInfoResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetInfoResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      // The container is created empty. setTurboDevice and initTurboTargets run on it before any
      // target is built, and its target data is supplied only after the loop.
      DriveInfo newDriveInfo = new DriveInfo();
      newDriveInfo.setTurboDevice(true);
      // Entry i pairs result.resultArr[i] with the name decoded from argArr[i].target. For
      // turboPcieCnt 2, both arrays are read at indexes 0 and 1.
      DriveInfo[] turboTargets = new DriveInfo[turboPcieCnt];
      newDriveInfo.initTurboTargets(turboPcieCnt);
      for (int i = 0; i < turboPcieCnt; i++) {
         turboTargets[i] = new DriveInfo(result.resultArr[i], StringUtil.cStringToJava(argArr[i].target));

         // Each target's follow-up calls are the single-drive ones. Each target's own
         // capabilities gate its state and size queries, so they are stored on the target
         // first. As in getDriveInfo, a failure is reported.
         Capabilities capabilities = getDriveCapabilities(turboTargets[i]);
         turboTargets[i].updateCapabilities(capabilities);

         DriveState state = null;
         // Per target: an UNKNOWN state failure becomes a DeviceState_Unknown state, a state that
         // may not be queried defaults to READY, and the size falls back to updateDriveSize(1L,
         // 1). A state or size failure on one target does not stop the loop, but an exception from
         // getDriveCapabilities does.
         if (capabilities.getGetState().equals(Capability.ALLOWED)) {
            try {
               state = getDriveState(turboTargets[i]);
               log.info("" + state);
            } catch (OperationException e) {
               if (e.getOperationResult() == OperationResult.UNKNOWN) {
                  GetStateResult res = new GetStateResult();
                  res.deviceState = ISdmLibrary.DeviceState_Unknown;
                  state = new DriveState(res);
               }
               log.error("OperationException - " + state, e);
            }
         } else {
            state = new DriveState();
            state.updateDeviceState(DeviceState.READY);
         }

         turboTargets[i].updateDriveState(state);

         DriveSize size = null;
         if (capabilities.getDriveSize().equals(Capability.ALLOWED)) {
            try {
               size = getDriveSize(turboTargets[i]);
               log.info("" + size);
            } catch (OperationException e) {
               size = new DriveSize();
               size.updateDriveSize(1L, 1);
               e.printStackTrace();
            }
         } else {
            size = new DriveSize();
            size.updateDriveSize(1L, 1);
         }

         turboTargets[i].updateDriveSize(size);
      }

      // The targets are complete before the container sees them. updateTurboTarget receives the
      // array first, and only then does updateInfoForTurbo run.
      newDriveInfo.updateTurboTarget(turboTargets);
      newDriveInfo.updateInfoForTurbo();
      return newDriveInfo;
   }

   /**
    * Queries every target's state in one always-allowed batch call. No per-target capability is
    * consulted here, unlike getDriveState.
    */
   @Override
   public DriveState[] execOnTurboState(final GetStateArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboStateResults result = new CallAPI<SdmTurboStateArgs, SdmTurboStateResults>() {
         @Override
         protected int apiCall(SdmTurboStateArgs args, SdmTurboStateResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboStateGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboStateArgs buildArgs() {
            try {
               return new SdmTurboStateArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboStateArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboStateResults buildResult() {
            try {
               return new SdmTurboStateResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboStateResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      // One DriveState per result entry below turboPcieCnt. For a count of 2 it wraps resultArr[0]
      // and resultArr[1], and a count of 0 gives an empty array.
      DriveState[] driveStates = new DriveState[turboPcieCnt];
      for (int i = 0; i < turboPcieCnt; i++) {
         driveStates[i] = new DriveState(result.resultArr[i]);
      }

      return driveStates;
   }

   /**
    * Gated by the GetState capability stored in driveInfo. A DENIED value throws
    * CapabilityDeniedException and UNSUPPORTED throws UnsupportedOperationException, both before
    * any native call.
    */
   @Override
   public DriveState getDriveState(final DriveInfo driveInfo) throws OperationException {
      GetStateResult result = new CallAPI<GetStateArgs, GetStateResult>() {
         @Override
         protected int apiCall(GetStateArgs args, GetStateResult result) {
            return getAlsavexLibrary().alsaVexGetState(args, result);
         }

         @Override
         protected GetStateArgs buildArgs() {
            return new GetStateArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected GetStateResult buildResult() {
            return new GetStateResult();
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getGetState();
         }
      }.execute();

      return new DriveState(result);
   }

   /**
    * The capability gate runs before buildArgs, so a drive without FirmwareUpgrade permission is
    * refused without the image file ever being read.
    */
   @Override
   public void upgradeFirmware(final DriveInfo driveInfo, final File firmwareImage) throws OperationException {
      new CallAPI<FirmwareUpgradeArgs, FirmwareUpgradeResult>() {
         @Override
         protected int apiCall(FirmwareUpgradeArgs args, FirmwareUpgradeResult result) {
            return getAlsavexLibrary().alsaVexFirmwareUpgrade(args, result);
         }

         @Override
         protected FirmwareUpgradeArgs buildArgs() {
            FirmwareUpgradeArgs args = new FirmwareUpgradeArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            ByteBuffer firmwareImageBuffer;
            // Any exception while reading becomes an OperationException with BAD_FILE, and the
            // original exception is not attached. Because buildArgs runs before apiCall, the
            // library is not called at all in that case.
            try {
               firmwareImageBuffer = FileUtil.byteBufferFromFile(firmwareImage);
            } catch (Exception e) {
               throw new OperationException(OperationResult.BAD_FILE);
            }
            // The whole image goes to the library as one ByteBuffer inside the args.
            args.firmwareImage = firmwareImageBuffer;

            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getFirmwareUpgrade();
         }

         @Override
         protected FirmwareUpgradeResult buildResult() {
            return new FirmwareUpgradeResult();
         }
      }.execute();
   }

   /**
    * Nothing here loads an image from disk or checks the FirmwareUpgrade capability. Each
    * FirmwareUpgradeArgs in argArr is batched exactly as the caller built it.
    */
   @Override
   public void execOnTurboFirmwareUpgrade(final FirmwareUpgradeArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboFirmwareUpgradeArgs, SdmTurboFirmwareUpgradeResults>() {
         @Override
         protected int apiCall(SdmTurboFirmwareUpgradeArgs args, SdmTurboFirmwareUpgradeResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboFirmwareUpgradeGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboFirmwareUpgradeArgs buildArgs() {
            try {
               return new SdmTurboFirmwareUpgradeArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboFirmwareUpgradeArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboFirmwareUpgradeResults buildResult() {
            try {
               return new SdmTurboFirmwareUpgradeResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboFirmwareUpgradeResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by the Format capability. sectorSize goes to the library as given, with no range check
    * in this method.
    */
   @Override
   public void format(final DriveInfo driveInfo, final int sectorSize, final DifLevel difLevel) throws OperationException {
      new CallAPI<FormatArgs, FormatResult>() {
         @Override
         protected int apiCall(FormatArgs args, FormatResult result) {
            return getAlsavexLibrary().alsaVexFormat(args, result);
         }

         @Override
         protected FormatArgs buildArgs() {
            FormatArgs args = new FormatArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            // difLevel is sent as its enum ordinal, so reordering or inserting DifLevel constants
            // changes the number the library receives.
            args.difLevel = difLevel.ordinal();
            args.sectorSize = sectorSize;
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getFormat();
         }

         @Override
         protected FormatResult buildResult() {
            return new FormatResult();
         }
      }.execute();
   }

   /**
    * Formats all targets in one call with whatever sectorSize and difLevel each FormatArgs already
    * holds.
    */
   @Override
   public void execOnTurboFormat(final FormatArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboFormatArgs, SdmTurboFormatResults>() {
         @Override
         protected int apiCall(SdmTurboFormatArgs args, SdmTurboFormatResults result) {
            try {
               // SdmService.this names the enclosing instance explicitly. It resolves to the same
               // getAlsavexLibrary that the other inner classes call unqualified.
               return SdmService.this.getAlsavexLibrary().alsaVexExecOnTurboFormatGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboFormatArgs buildArgs() {
            try {
               return new SdmTurboFormatArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboFormatArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboFormatResults buildResult() {
            try {
               return new SdmTurboFormatResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboFormatResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Sends fileLocation as a C string to alsaVexOpenLog. No drive is involved, so the call is
    * always allowed.
    */
   @Override
   public void startLog(final String fileLocation) throws OperationException {
      new CallAPI<OpenLogArgs, OpenLogResult>() {
         @Override
         protected int apiCall(OpenLogArgs args, OpenLogResult result) {
            return getAlsavexLibrary().alsaVexOpenLog(args, result);
         }

         @Override
         protected OpenLogArgs buildArgs() {
            OpenLogArgs args = new OpenLogArgs();
            args.filename = StringUtil.javaToCString(fileLocation);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected OpenLogResult buildResult() {
            return new OpenLogResult();
         }

      }.execute();
   }

   /**
    * The local log line is written before the native call, so the stop request is recorded through
    * slf4j even when the native close then fails.
    */
   @Override
   public void stopLog() throws OperationException {
      log.info("Stopping logging");

      new CallAPI<CloseLogArgs, CloseLogResult>() {
         @Override
         protected int apiCall(CloseLogArgs args, CloseLogResult result) {
            return getAlsavexLibrary().alsaVexCloseLog(args, result);
         }

         @Override
         protected CloseLogArgs buildArgs() {
            return null;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected CloseLogResult buildResult() {
            return new CloseLogResult();
         }
      }.execute();
   }

   /**
    * The message is converted to a C string while the args are built. Like the other native log
    * calls it needs no capability.
    */
   @Override
   public void writeLog(final String message) throws OperationException {
      new CallAPI<LogMessageArgs, LogMessageResult>() {
         @Override
         protected int apiCall(LogMessageArgs args, LogMessageResult result) {
            return getAlsavexLibrary().alsaVexLogMessage(args, result);
         }

         @Override
         protected LogMessageArgs buildArgs() {
            LogMessageArgs args = new LogMessageArgs();
            args.message = StringUtil.javaToCString(message);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected LogMessageResult buildResult() {
            return new LogMessageResult();
         }
      }.execute();
   }

   /**
    * Reads the configuration image into the args, for one drive here and for each turbo target in
    * WriteConfigTask. As in upgradeFirmware, any read failure becomes BAD_FILE, as does an image
    * larger than the 512-byte configImage.
    */
   public static void setConfigImage(WriteConfigArgs args, File configImage) {
      // The read and the copy share one try block, so an image that does not fit args.configImage
      // ends up as BAD_FILE along with any read failure.
      byte[] configImageBA;
      try {
         configImageBA = FileUtil.byteArrayFromFile(configImage);
         // Only the first configImageBA.length bytes of the array are overwritten. Bytes beyond
         // that keep whatever the args held before.
         System.arraycopy(configImageBA, 0, args.configImage, 0, configImageBA.length);
      } catch (Exception e) {
         throw new OperationException(OperationResult.BAD_FILE);
      }
      // The image fills the start of the fixed configImage array; the count gives its length.
      args.configImageCount = configImageBA.length;
   }

   /**
    * Gated by WriteConfig. setConfigImage reads the file inside buildArgs, so a denied drive never
    * has its file read, and a bad file stops the call before the library is reached.
    */
   @Override
   public void writeConfig(final DriveInfo driveInfo, final File configImage) throws OperationException {
      new CallAPI<WriteConfigArgs, WriteConfigResult>() {
         @Override
         protected int apiCall(WriteConfigArgs args, WriteConfigResult result) {
            return getAlsavexLibrary().alsaVexWriteConfig(args, result);
         }

         @Override
         protected WriteConfigArgs buildArgs() {
            WriteConfigArgs args = new WriteConfigArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            setConfigImage(args, configImage);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getWriteConfig();
         }

         @Override
         protected WriteConfigResult buildResult() {
            return new WriteConfigResult();
         }
      }.execute();
   }

   /**
    * Nothing here reads a configuration file. Each WriteConfigArgs is batched as given, so its
    * configImage and configImageCount must already be filled.
    */
   @Override
   public void execOnTurboWriteConfig(final WriteConfigArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboWriteConfigArgs, SdmTurboWriteConfigResults>() {
         @Override
         protected int apiCall(SdmTurboWriteConfigArgs args, SdmTurboWriteConfigResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboWriteConfigGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboWriteConfigArgs buildArgs() {
            try {
               return new SdmTurboWriteConfigArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboWriteConfigArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboWriteConfigResults buildResult() {
            try {
               return new SdmTurboWriteConfigResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboWriteConfigResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by GetLog. The returned bytes come from createByteArrayByCount, applied to the logData
    * buffer and the logDataCount that the library filled in.
    */
   @Override
   public byte[] retrieveLog(final DriveInfo driveInfo) throws OperationException {
      GetLogResult result = new CallAPI<GetLogArgs, GetLogResult>() {
         @Override
         protected int apiCall(GetLogArgs args, GetLogResult result) {
            return getAlsavexLibrary().alsaVexGetLog(args, result);
         }

         @Override
         protected GetLogArgs buildArgs() {
            return new GetLogArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getGetLog();
         }

         @Override
         protected GetLogResult buildResult() {
            return new GetLogResult();
         }
      }.execute();

      return StringUtil.createByteArrayByCount(result.logData, result.logDataCount);
   }

   /**
    * Returns one combined byte array built from result entries 0 and 1. Each entry's target name,
    * log data and count are passed to createCombinedByteArrayByCount as a pair.
    */
   @Override
   public byte[] execOnTurboRetrieveLog(final GetLogArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboGetLogResults result = new CallAPI<SdmTurboGetLogArgs, SdmTurboGetLogResults>() {
         @Override
         protected int apiCall(SdmTurboGetLogArgs args, SdmTurboGetLogResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboGetLogGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboGetLogArgs buildArgs() {
            try {
               return new SdmTurboGetLogArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetLogArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboGetLogResults buildResult() {
            try {
               return new SdmTurboGetLogResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetLogResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return StringUtil.createCombinedByteArrayByCount(result.resultArr[0].target, result.resultArr[1].target, result.resultArr[0].logData,
              result.resultArr[1].logData, result.resultArr[0].logDataCount, result.resultArr[1].logDataCount);
   }

   /**
    * Gated by GetStatistics. The raw result is logged through slf4j before it is wrapped in
    * DriveStatistics.
    */
   @Override
   public DriveStatistics getDriveStatistics(final DriveInfo driveInfo, final StatisticsLevel statisticsLevel) throws OperationException {
      GetStatisticsResult result = new CallAPI<GetStatisticsArgs, GetStatisticsResult>() {
         @Override
         protected int apiCall(GetStatisticsArgs args, GetStatisticsResult result) {
            return getAlsavexLibrary().alsaVexGetStatistics(args, result);
         }

         @Override
         protected GetStatisticsArgs buildArgs() {
            GetStatisticsArgs args = new GetStatisticsArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            // The level is sent as StatisticsLevel's ordinal, so the declaration order of that
            // enum must match the numbering the library uses.
            args.level = statisticsLevel.ordinal();
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getGetStatistics();
         }

         @Override
         protected GetStatisticsResult buildResult() {
            return new GetStatisticsResult();
         }
      }.execute();
      log.info("SdmService.DriveStatistics:" + result);

      return new DriveStatistics(result);
   }

   /**
    * Each target's statistics level is whatever its GetStatisticsArgs holds. The result has one
    * DriveStatistics per index below turboPcieCnt, and none when the count is 0.
    */
   @Override
   public DriveStatistics[] execOnTurboGetDriveStatistics(final GetStatisticsArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboGetStatisticsResults result = new CallAPI<SdmTurboGetStatisticsArgs, SdmTurboGetStatisticsResults>() {
         @Override
         protected int apiCall(SdmTurboGetStatisticsArgs args, SdmTurboGetStatisticsResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboGetStatisticsGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboGetStatisticsArgs buildArgs() {
            try {
               return new SdmTurboGetStatisticsArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetStatisticsArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboGetStatisticsResults buildResult() {
            try {
               return new SdmTurboGetStatisticsResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetStatisticsResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      final DriveStatistics[] statistics = new DriveStatistics[turboPcieCnt];
      for (int i = 0; i < turboPcieCnt; i++)
         statistics[i] = new DriveStatistics(result.resultArr[i]);
      return statistics;
   }

   /**
    * Always requests page code 0x19, with no parameter to choose another page.
    */
   @Override
   public LogPage getLogPage(final DriveInfo driveInfo) throws OperationException {
      GetLogPageResult result = new CallAPI<GetLogPageArgs, GetLogPageResult>() {
         @Override
         protected int apiCall(GetLogPageArgs args, GetLogPageResult result) {
            return getAlsavexLibrary().alsaVexGetLogPage(args, result);
         }

         @Override
         protected GetLogPageArgs buildArgs() {
            GetLogPageArgs args = new GetLogPageArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.pageCode = 0x19;
            return args;
         }

         @Override
         protected Capability driveCapability() {
            // This gate is the GetStatistics capability, so a drive denied statistics is also
            // refused this log page.
            return driveInfo.getCapabilities().getGetStatistics();
         }

         @Override
         protected GetLogPageResult buildResult() {
            return new GetLogPageResult();
         }

      }.execute();
      log.info("SdmService.LogPage:" + result);

      return new LogPage(result);
   }

   /**
    * Page codes come from each GetLogPageArgs as the caller set them. Nothing here forces 0x19 for
    * the targets.
    */
   @Override
   public LogPage[] execOnTurboGetLogPage(final GetLogPageArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboGetLogPageResults result = new CallAPI<SdmTurboGetLogPageArgs, SdmTurboGetLogPageResults>() {
         @Override
         protected int apiCall(SdmTurboGetLogPageArgs args, SdmTurboGetLogPageResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboGetLogPageGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboGetLogPageArgs buildArgs() {
            try {
               return new SdmTurboGetLogPageArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetLogPageArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboGetLogPageResults buildResult() {
            try {
               return new SdmTurboGetLogPageResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetLogPageResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

      }.execute();

      LogPage[] logPages = new LogPage[turboPcieCnt];
      for (int i = 0; i < turboPcieCnt; i++)
         logPages[i] = new LogPage(result.resultArr[i]);
      return logPages;
   }

   /**
    * Gated by DriveSize. getDriveInfo and execOnTurboGetInfo check this capability themselves
    * before calling, so from those paths the gate never refuses.
    */
   @Override
   public DriveSize getDriveSize(final DriveInfo driveInfo) throws OperationException {
      GetDriveSizeResult result = new CallAPI<GetDriveSizeArgs, GetDriveSizeResult>() {
         @Override
         protected int apiCall(GetDriveSizeArgs args, GetDriveSizeResult result) {
            return getAlsavexLibrary().alsaVexGetDriveSize(args, result);
         }

         @Override
         protected GetDriveSizeArgs buildArgs() {
            return new GetDriveSizeArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getDriveSize();
         }

         @Override
         protected GetDriveSizeResult buildResult() {
            return new GetDriveSizeResult();
         }
      }.execute();

      return new DriveSize(result);
   }

   /**
    * Sizes every target in one call, but the returned DriveSize is built from resultArr[0] alone.
    */
   @Override
   public DriveSize execOnTurboGetDriveSize(final GetDriveSizeArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboGetDriveSizeResults result = new CallAPI<SdmTurboGetDriveSizeArgs, SdmTurboGetDriveSizeResults>() {
         @Override
         protected int apiCall(SdmTurboGetDriveSizeArgs args, SdmTurboGetDriveSizeResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboGetDriveSizeGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboGetDriveSizeArgs buildArgs() {
            try {
               return new SdmTurboGetDriveSizeArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetDriveSizeArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboGetDriveSizeResults buildResult() {
            try {
               return new SdmTurboGetDriveSizeResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetDriveSizeResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return new DriveSize(result.resultArr[0]);
   }

   /**
    * Gated by ResizeGb. gigaBytes is an int passed through with no range check in this method.
    */
   @Override
   public void resizeGb(final DriveInfo driveInfo, final int gigaBytes) throws OperationException {
      new CallAPI<ResizeGbArgs, ResizeGbResult>() {
         @Override
         protected int apiCall(ResizeGbArgs args, ResizeGbResult result) {
            return getAlsavexLibrary().alsaVexResizeGb(args, result);
         }

         @Override
         protected ResizeGbArgs buildArgs() {
            ResizeGbArgs args = new ResizeGbArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.gigaBytes = gigaBytes;
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getResizeGb();
         }

         @Override
         protected ResizeGbResult buildResult() {
            return new ResizeGbResult();
         }
      }.execute();
   }

   /**
    * Each target's size comes from its own ResizeGbArgs. Nothing is returned, so a success code is
    * the only outcome the caller sees.
    */
   @Override
   public void execOnTurboResizeGb(final ResizeGbArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboResizeGbArgs, SdmTurboResizeGbResults>() {
         @Override
         protected int apiCall(SdmTurboResizeGbArgs args, SdmTurboResizeGbResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboResizeGbGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboResizeGbArgs buildArgs() {
            try {
               return new SdmTurboResizeGbArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboResizeGbArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboResizeGbResults buildResult() {
            try {
               return new SdmTurboResizeGbResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboResizeGbResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by TestUnitState. The raw TestUnitResult is wrapped in the model type TestUnitState.
    */
   @Override
   public TestUnitState testUnitState(final DriveInfo driveInfo) throws OperationException {
      TestUnitResult result = new CallAPI<TestUnitArgs, TestUnitResult>() {
         @Override
         protected int apiCall(TestUnitArgs args, TestUnitResult result) {
            return getAlsavexLibrary().alsaVexTestUnit(args, result);
         }

         @Override
         protected TestUnitArgs buildArgs() {
            return new TestUnitArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getTestUnitState();
         }

         @Override
         protected TestUnitResult buildResult() {
            return new TestUnitResult();
         }
      }.execute();

      return new TestUnitState(result);
   }

   /**
    * Builds one TestUnitState per result entry below turboPcieCnt, after one always-allowed batch
    * call.
    */
   @Override
   public TestUnitState[] execOnTurboTestUnitState(final TestUnitArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboTestUnitResults result = new CallAPI<SdmTurboTestUnitArgs, SdmTurboTestUnitResults>() {
         @Override
         protected int apiCall(SdmTurboTestUnitArgs args, SdmTurboTestUnitResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboTestUnitGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboTestUnitArgs buildArgs() {
            try {
               return new SdmTurboTestUnitArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboTestUnitArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboTestUnitResults buildResult() {
            try {
               return new SdmTurboTestUnitResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboTestUnitResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
      TestUnitState[] testUnits = new TestUnitState[turboPcieCnt];
      for (int i = 0; i < turboPcieCnt; i++)
         testUnits[i] = new TestUnitState(result.resultArr[i]);
      return testUnits;
   }

   /**
    * Gated by SetCacheLineFlushSize. The method returns resultCacheLineFlushSize from the
    * library's result rather than echoing the requested cacheLineFlushSize.
    */
   @Override
   public int setCacheLineFlushSize(final DriveInfo driveInfo, final int cacheLineFlushSize) throws OperationException {
      SetCacheLineFlushSizeResult result = new CallAPI<SetCacheLineFlushSizeArgs, SetCacheLineFlushSizeResult>() {
         @Override
         protected int apiCall(SetCacheLineFlushSizeArgs args, SetCacheLineFlushSizeResult result) {
            return getAlsavexLibrary().alsaVexSetCacheLineFlushSize(args, result);
         }

         @Override
         protected SetCacheLineFlushSizeArgs buildArgs() {
            SetCacheLineFlushSizeArgs args = new SetCacheLineFlushSizeArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.cacheLineFlushSize = cacheLineFlushSize;
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getSetCacheLineFlushSize();
         }

         @Override
         protected SetCacheLineFlushSizeResult buildResult() {
            return new SetCacheLineFlushSizeResult();
         }
      }.execute();

      return result.resultCacheLineFlushSize;
   }

   /**
    * Applies each target's requested value, but reports only resultArr[0].resultCacheLineFlushSize
    * back to the caller.
    */
   @Override
   public int execOnTurboSetCacheLineFlushSize(final SetCacheLineFlushSizeArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboSetCacheLineFlushSizeResults result = new CallAPI<SdmTurboSetCacheLineFlushSizeArgs, SdmTurboSetCacheLineFlushSizeResults>() {
         @Override
         protected int apiCall(SdmTurboSetCacheLineFlushSizeArgs args, SdmTurboSetCacheLineFlushSizeResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboSetCacheLineFlushSizeGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboSetCacheLineFlushSizeArgs buildArgs() {
            try {
               return new SdmTurboSetCacheLineFlushSizeArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetCacheLineFlushSizeArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboSetCacheLineFlushSizeResults buildResult() {
            try {
               return new SdmTurboSetCacheLineFlushSizeResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetCacheLineFlushSizeResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return result.resultArr[0].resultCacheLineFlushSize;
   }

   /**
    * Gated by ClearSmartAlerts. Only the device reference is sent.
    */
   @Override
   public void clearSmartAlerts(final DriveInfo driveInfo) throws OperationException {
      new CallAPI<ClearSmartAlertsArgs, ClearSmartAlertsResult>() {
         @Override
         protected int apiCall(ClearSmartAlertsArgs args, ClearSmartAlertsResult result) {
            return getAlsavexLibrary().alsaVexClearSmartAlerts(args, result);
         }

         @Override
         protected ClearSmartAlertsArgs buildArgs() {
            return new ClearSmartAlertsArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getClearSmartAlerts();
         }

         @Override
         protected ClearSmartAlertsResult buildResult() {
            return new ClearSmartAlertsResult();
         }
      }.execute();
   }

   /**
    * No per-target capability is checked. Each ClearSmartAlertsArgs goes out as the caller built
    * it, and one failure code fails the whole batch.
    */
   @Override
   public void execOnTurboClearSmartAlerts(final ClearSmartAlertsArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboClearSmartAlertsArgs, SdmTurboClearSmartAlertsResults>() {
         @Override
         protected int apiCall(SdmTurboClearSmartAlertsArgs args, SdmTurboClearSmartAlertsResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboClearSmartAlertsGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboClearSmartAlertsArgs buildArgs() {
            try {
               return new SdmTurboClearSmartAlertsArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboClearSmartAlertsArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboClearSmartAlertsResults buildResult() {
            try {
               return new SdmTurboClearSmartAlertsResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboClearSmartAlertsResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by CreateSmartCsv. The CSV comes back as raw bytes built from csvFileData and
    * csvFileDataCount, and no character decoding is done here.
    */
   @Override
   public byte[] createSmartCsv(final DriveInfo driveInfo) throws OperationException {
      CreateSmartCsvResult result = new CallAPI<CreateSmartCsvArgs, CreateSmartCsvResult>() {
         @Override
         protected int apiCall(CreateSmartCsvArgs args, CreateSmartCsvResult result) {
            return getAlsavexLibrary().alsaVexCreateSmartCsv(args, result);
         }

         @Override
         protected CreateSmartCsvArgs buildArgs() {
            return new CreateSmartCsvArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getCreateSmartCsv();
         }

         @Override
         protected CreateSmartCsvResult buildResult() {
            return new CreateSmartCsvResult();
         }
      }.execute();

      return StringUtil.createByteArrayByCount(result.csvFileData, result.csvFileDataCount);
   }

   /**
    * Like execOnTurboRetrieveLog, this merges entries 0 and 1 into one array, pairing each target
    * name with its CSV data and count.
    */
   @Override
   public byte[] execOnTurboCreateSmartCsv(final CreateSmartCsvArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboCreateSmartCsvResults result = new CallAPI<SdmTurboCreateSmartCsvArgs, SdmTurboCreateSmartCsvResults>() {
         @Override
         protected int apiCall(SdmTurboCreateSmartCsvArgs args, SdmTurboCreateSmartCsvResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboCreateSmartCsvGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboCreateSmartCsvArgs buildArgs() {
            try {
               return new SdmTurboCreateSmartCsvArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboCreateSmartCsvArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboCreateSmartCsvResults buildResult() {
            try {
               return new SdmTurboCreateSmartCsvResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboCreateSmartCsvResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return StringUtil.createCombinedByteArrayByCount(result.resultArr[0].target, result.resultArr[1].target, result.resultArr[0].csvFileData,
              result.resultArr[1].csvFileData, result.resultArr[0].csvFileDataCount, result.resultArr[1].csvFileDataCount);
   }

   /**
    * The capability query must itself be always allowed, because it produces the Capabilities
    * every gated call later reads. The drive's privilege code is mapped through Privilege.fromCode
    * and passed along with the raw result.
    */
   @Override
   public Capabilities getDriveCapabilities(final DriveInfo driveInfo) throws OperationException {
      GetDeviceCapabilitiesResult result = new CallAPI<GetDeviceCapabilitiesArgs, GetDeviceCapabilitiesResult>() {

         @Override
         protected int apiCall(GetDeviceCapabilitiesArgs args, GetDeviceCapabilitiesResult result) {
            return getAlsavexLibrary().alsaVexGetDeviceCapabilities(args, result);
         }

         @Override
         protected GetDeviceCapabilitiesArgs buildArgs() {
            return new GetDeviceCapabilitiesArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GetDeviceCapabilitiesResult buildResult() {
            return new GetDeviceCapabilitiesResult();
         }
      }.execute();

      return new Capabilities(Privilege.fromCode(result.drivePrivilege), result);
   }

   /**
    * Gated by CaptureFieldData. Returns the bytes that createByteArrayByCount builds from
    * fieldData and fieldDataCount.
    */
   @Override
   public byte[] captureFieldData(final DriveInfo driveInfo) throws OperationException {
      CaptureFieldDataResult result = new CallAPI<CaptureFieldDataArgs, CaptureFieldDataResult>() {
         @Override
         protected int apiCall(CaptureFieldDataArgs args, CaptureFieldDataResult result) {
            return getAlsavexLibrary().alsaVexCaptureFieldData(args, result);
         }

         @Override
         protected CaptureFieldDataArgs buildArgs() {
            return new CaptureFieldDataArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getCaptureFieldData();
         }

         @Override
         protected CaptureFieldDataResult buildResult() {
            return new CaptureFieldDataResult();
         }
      }.execute();

      return StringUtil.createByteArrayByCount(result.fieldData, result.fieldDataCount);
   }

   /**
    * Same two-entry merge as the other batch byte-array methods, here over fieldData. The
    * ISdmLibrary-qualified type names denote the same nested types the wildcard import brings in
    * elsewhere.
    */
   @Override
   public byte[] execOnTurboCaptureFieldData(final CaptureFieldDataArgs[] argArr, final int turboPcieCnt) throws OperationException {
       ISdmLibrary.SdmTurboCaptureFieldDataResults result = new CallAPI<ISdmLibrary.SdmTurboCaptureFieldDataArgs, ISdmLibrary.SdmTurboCaptureFieldDataResults>() {
         @Override
         protected int apiCall(ISdmLibrary.SdmTurboCaptureFieldDataArgs args, ISdmLibrary.SdmTurboCaptureFieldDataResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboCaptureFieldDataGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected ISdmLibrary.SdmTurboCaptureFieldDataArgs buildArgs() {
            try {
               return new ISdmLibrary.SdmTurboCaptureFieldDataArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboCaptureFieldDataArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected ISdmLibrary.SdmTurboCaptureFieldDataResults buildResult() {
            try {
               return new ISdmLibrary.SdmTurboCaptureFieldDataResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboCaptureFieldDataResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return StringUtil.createCombinedByteArrayByCount(result.resultArr[0].target, result.resultArr[1].target, result.resultArr[0].fieldData,
              result.resultArr[1].fieldData, result.resultArr[0].fieldDataCount, result.resultArr[1].fieldDataCount);
   }

   /**
    * Gated by the Bist capability, not by a capability named after diagnostics.
    */
   @Override
   public void runDiagnostics(final DriveInfo driveInfo) throws OperationException {
      new CallAPI<RunDiagnosticArgs, RunDiagnosticResult>() {
         @Override
         protected int apiCall(RunDiagnosticArgs args, RunDiagnosticResult result) {
            return getAlsavexLibrary().alsaVexRunDiagnostic(args, result);
         }

         @Override
         protected RunDiagnosticArgs buildArgs() {
            RunDiagnosticArgs args = new RunDiagnosticArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            // Always requests DiagnosticType.TYPE1, sent as its ordinal. No other type can be
            // chosen through this method, and reordering the enum changes the number sent.
            args.diagnosticType = DiagnosticType.TYPE1.ordinal();
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getBist();
         }

         @Override
         protected RunDiagnosticResult buildResult() {
            return new RunDiagnosticResult();
         }
      }.execute();
   }

   /**
    * The diagnostic type comes from each RunDiagnosticArgs, so unlike runDiagnostics it is not
    * fixed to TYPE1 here.
    */
   @Override
   public void execOnTurboRunDiagnostics(final RunDiagnosticArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboRunDiagnosticArgs, SdmTurboRunDiagnosticResults>() {
         @Override
         protected int apiCall(SdmTurboRunDiagnosticArgs args, SdmTurboRunDiagnosticResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboRunDiagnosticGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboRunDiagnosticArgs buildArgs() {
            try {
               return new SdmTurboRunDiagnosticArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboRunDiagnosticArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboRunDiagnosticResults buildResult() {
            try {
               return new SdmTurboRunDiagnosticResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboRunDiagnosticResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by SetFactoryDefaults. Only the device reference is sent.
    */
   @Override
   public void resetToFactoryDefaults(final DriveInfo driveInfo) throws OperationException {
      new CallAPI<SetFactoryDefaultsArgs, SetFactoryDefaultsResult>() {
         @Override
         protected int apiCall(SetFactoryDefaultsArgs args, SetFactoryDefaultsResult result) {
            return getAlsavexLibrary().alsaVexSetFactoryDefaults(args, result);
         }

         @Override
         protected SetFactoryDefaultsArgs buildArgs() {
            return new SetFactoryDefaultsArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getSetFactoryDefaults();
         }

         @Override
         protected SetFactoryDefaultsResult buildResult() {
            return new SetFactoryDefaultsResult();
         }
      }.execute();
   }

   /**
    * Resets all targets in one call. A failure code from the library fails the whole batch with a
    * single OperationException carrying that code.
    */
   @Override
   public void execOnTurboResetToFactoryDefaults(final SetFactoryDefaultsArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboSetFactoryDefaultsArgs, SdmTurboSetFactoryDefaultsResults>() {
         @Override
         protected int apiCall(SdmTurboSetFactoryDefaultsArgs args, SdmTurboSetFactoryDefaultsResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboSetFactoryDefaultsGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboSetFactoryDefaultsArgs buildArgs() {
            try {
               return new SdmTurboSetFactoryDefaultsArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetFactoryDefaultsArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboSetFactoryDefaultsResults buildResult() {
            try {
               return new SdmTurboSetFactoryDefaultsResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetFactoryDefaultsResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by SetSmartThresholds. All six threshold fields are set on every call, so no single
    * threshold can be sent without the others.
    */
   @Override
   public void updateSmartThresholds(final DriveInfo driveInfo, final int lowFreePages, final int writeErrorRate, final int readErrorRate,
                                     final int eraseErrorRate, final int temperatures, final int eccCorrection) throws OperationException {
      new CallAPI<SetSmartThresholdsArgs, SetSmartThresholdsResult>() {
         @Override
         protected int apiCall(SetSmartThresholdsArgs args, SetSmartThresholdsResult result) {
            return getAlsavexLibrary().alsaVexSetSmartThresholds(args, result);
         }

         @Override
         protected SetSmartThresholdsArgs buildArgs() {
            SetSmartThresholdsArgs args = new SetSmartThresholdsArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.lowFreePages = lowFreePages;
            args.writeErrorRate = writeErrorRate;
            args.readErrorRate = readErrorRate;
            args.eraseErrorRate = eraseErrorRate;
            args.temperatures = temperatures;
            args.eccCorrection = eccCorrection;
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getSetSmartThresholds();
         }

         @Override
         protected SetSmartThresholdsResult buildResult() {
            return new SetSmartThresholdsResult();
         }
      }.execute();
   }

   /**
    * Each target's thresholds come from its own SetSmartThresholdsArgs, and no capability is
    * checked.
    */
   @Override
   public void execOnTurboUpdateSmartThresholds(final SetSmartThresholdsArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboSetSmartThresholdArgs, SdmTurboSetSmartThresholdResults>() {
         @Override
         protected int apiCall(SdmTurboSetSmartThresholdArgs args, SdmTurboSetSmartThresholdResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboSetSmartThreasholdGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboSetSmartThresholdArgs buildArgs() {
            try {
               return new SdmTurboSetSmartThresholdArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetSmartThresholdArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboSetSmartThresholdResults buildResult() {
            try {
               return new SdmTurboSetSmartThresholdResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetSmartThresholdResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by Resize. logicalBlocks is a long block count, unlike the int gigabyte count of
    * resizeGb.
    */
   @Override
   public void resize(final DriveInfo driveInfo, final long logicalBlocks) throws OperationException {
      new CallAPI<ResizeArgs, ResizeResult>() {
         @Override
         protected int apiCall(ResizeArgs args, ResizeResult result) {
            return getAlsavexLibrary().alsaVexResize(args, result);
         }

         @Override
         protected ResizeArgs buildArgs() {
            ResizeArgs args = new ResizeArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.logicalBlocks = logicalBlocks;
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getResize();
         }

         @Override
         protected ResizeResult buildResult() {
            return new ResizeResult();
         }
      }.execute();
   }

   /**
    * Block counts come per target from each ResizeArgs, and the batch is always allowed.
    */
   @Override
   public void execOnTurboResize(final ResizeArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboResizeArgs, SdmTurboResizeResults>() {
         @Override
         protected int apiCall(SdmTurboResizeArgs args, SdmTurboResizeResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboResizeGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboResizeArgs buildArgs() {
            try {
               return new SdmTurboResizeArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboResizeArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboResizeResults buildResult() {
            try {
               return new SdmTurboResizeResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboResizeResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by StartTrace. The trace bytes are returned later by finishTrace, which is gated
    * separately by FinishTrace, so one of the two can be allowed while the other is not.
    */
   @Override
   public void startTrace(final DriveInfo driveInfo) throws OperationException {
      new CallAPI<StartTraceArgs, StartTraceResult>() {
         @Override
         protected int apiCall(StartTraceArgs args, StartTraceResult result) {
            return getAlsavexLibrary().alsaVexStartTrace(args, result);
         }

         @Override
         protected StartTraceArgs buildArgs() {
            return new StartTraceArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getStartTrace();
         }

         @Override
         protected StartTraceResult buildResult() {
            return new StartTraceResult();
         }
      }.execute();
   }

   /**
    * Starts tracing on every target in one call, with no capability check.
    */
   @Override
   public void execOnTurboStartTrace(final StartTraceArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboStartTraceArgs, SdmTurboStartTraceResults>() {
         @Override
         protected int apiCall(SdmTurboStartTraceArgs args, SdmTurboStartTraceResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboStartTraceGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboStartTraceArgs buildArgs() {
            try {
               return new SdmTurboStartTraceArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboStartTraceArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboStartTraceResults buildResult() {
            try {
               return new SdmTurboStartTraceResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboStartTraceResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by FinishTrace. Returns the bytes that createByteArrayByCount builds from traceLogData
    * and traceLogDataCount.
    */
   @Override
   public byte[] finishTrace(final DriveInfo driveInfo) throws OperationException {
      FinishTraceResult result = new CallAPI<FinishTraceArgs, FinishTraceResult>() {
         @Override
         protected int apiCall(FinishTraceArgs args, FinishTraceResult result) {
            return getAlsavexLibrary().alsaVexFinishTrace(args, result);
         }

         @Override
         protected FinishTraceArgs buildArgs() {
            return new FinishTraceArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getFinishTrace();
         }

         @Override
         protected FinishTraceResult buildResult() {
            return new FinishTraceResult();
         }
      }.execute();

      return StringUtil.createByteArrayByCount(result.traceLogData, result.traceLogDataCount);
   }

   /**
    * Merges the trace data of entries 0 and 1 into one array, in the same way as the other
    * combined byte-array results.
    */
   @Override
   public byte[] execOnTurboFinishTrace(final FinishTraceArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboFinishTraceResults result = new CallAPI<SdmTurboFinishTraceArgs, SdmTurboFinishTraceResults>() {
         @Override
         protected int apiCall(SdmTurboFinishTraceArgs args, SdmTurboFinishTraceResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboFinishTraceGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboFinishTraceArgs buildArgs() {
            try {
               return new SdmTurboFinishTraceArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboFinishTraceArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboFinishTraceResults buildResult() {
            try {
               return new SdmTurboFinishTraceResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboFinishTraceResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return StringUtil.createCombinedByteArrayByCount(result.resultArr[0].target, result.resultArr[1].target, result.resultArr[0].traceLogData,
              result.resultArr[1].traceLogData, result.resultArr[0].traceLogDataCount, result.resultArr[1].traceLogDataCount);
   }

   /**
    * Gated by SetSerial. The device reference and the new serial number are both converted to C
    * strings while the args are built.
    */
   @Override
   public void updateSerialNumber(final DriveInfo driveInfo, final String serialNumber) throws OperationException {
      new CallAPI<SetSerialArgs, SetSerialResult>() {
         @Override
         protected int apiCall(SetSerialArgs args, SetSerialResult result) {
            return getAlsavexLibrary().alsaVexSetSerial(args, result);
         }

         @Override
         protected SetSerialArgs buildArgs() {
            SetSerialArgs args = new SetSerialArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.serialNumber = StringUtil.javaToCString(serialNumber);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getSetSerial();
         }

         @Override
         protected SetSerialResult buildResult() {
            return new SetSerialResult();
         }
      }.execute();
   }

   /**
    * Serial numbers arrive already encoded inside each SetSerialArgs. No conversion and no
    * capability check happen here.
    */
   @Override
   public void execOnTurboUpdateSerialNumber(final SetSerialArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboSetSerialArgs, SdmTurboSetSerialResults>() {
         @Override
         protected int apiCall(SdmTurboSetSerialArgs args, SdmTurboSetSerialResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboSetSerialGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboSetSerialArgs buildArgs() {
            try {
               return new SdmTurboSetSerialArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetSerialArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboSetSerialResults buildResult() {
            try {
               return new SdmTurboSetSerialResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetSerialResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by SetWwnn. wwnn is converted to a C string like the reference, and its format is not
    * checked in this method.
    */
   @Override
   public void updateWwnn(final DriveInfo driveInfo, final String wwnn) throws OperationException {
      new CallAPI<SetWwnnArgs, SetWwnnResult>() {
         @Override
         protected int apiCall(SetWwnnArgs args, SetWwnnResult result) {
            return getAlsavexLibrary().alsaVexSetWwnn(args, result);
         }

         @Override
         protected SetWwnnArgs buildArgs() {
            SetWwnnArgs args = new SetWwnnArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.wwnn = StringUtil.javaToCString(wwnn);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getSetWwnn();
         }

         @Override
         protected SetWwnnResult buildResult() {
            return new SetWwnnResult();
         }
      }.execute();
   }

   /**
    * Sends each target's SetWwnnArgs as given, in one always-allowed call.
    */
   @Override
   public void execOnTurboUpdateWwnn(final SetWwnnArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboSetWwnnArgs, SdmTurboSetWwnnResults>() {
         @Override
         protected int apiCall(SdmTurboSetWwnnArgs args, SdmTurboSetWwnnResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboSetWwnnGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboSetWwnnArgs buildArgs() {
            try {
               return new SdmTurboSetWwnnArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetWwnnArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboSetWwnnResults buildResult() {
            try {
               return new SdmTurboSetWwnnResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetWwnnResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by SetModel. modelNumber is converted to a C string while the args are built.
    */
   @Override
   public void updateModel(final DriveInfo driveInfo, final String modelNumber) throws OperationException {
      new CallAPI<SetModelArgs, SetModelResult>() {
         @Override
         protected int apiCall(SetModelArgs args, SetModelResult result) {
            return getAlsavexLibrary().alsaVexSetModel(args, result);
         }

         @Override
         protected SetModelArgs buildArgs() {
            SetModelArgs args = new SetModelArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.modelNumber = StringUtil.javaToCString(modelNumber);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getSetModel();
         }

         @Override
         protected SetModelResult buildResult() {
            return new SetModelResult();
         }
      }.execute();
   }

   /**
    * Batches each target's SetModelArgs as given, with no capability check.
    */
   @Override
   public void execOnTurboUpdateModel(final SetModelArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboSetModelArgs, SdmTurboSetModelResults>() {
         @Override
         protected int apiCall(SdmTurboSetModelArgs args, SdmTurboSetModelResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboSetModelGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboSetModelArgs buildArgs() {
            try {
               return new SdmTurboSetModelArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetModelArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboSetModelResults buildResult() {
            try {
               return new SdmTurboSetModelResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSetModelResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Gated by GetDefects. Returns the bytes built from defectData and defectDataCount.
    */
   @Override
   public byte[] retrieveDefects(final DriveInfo driveInfo) throws OperationException {
      GetDefectsResult result = new CallAPI<GetDefectsArgs, GetDefectsResult>() {
         @Override
         protected int apiCall(GetDefectsArgs args, GetDefectsResult result) {
            return getAlsavexLibrary().alsaVexGetDefects(args, result);
         }

         @Override
         protected GetDefectsArgs buildArgs() {
            return new GetDefectsArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getGetDefects();
         }

         @Override
         protected GetDefectsResult buildResult() {
            return new GetDefectsResult();
         }
      }.execute();

      return StringUtil.createByteArrayByCount(result.defectData, result.defectDataCount);
   }

   /**
    * Merges the defect data of entries 0 and 1 into one array, pairing each target name with its
    * data and count.
    */
   @Override
   public byte[] execOnTurboRetrieveDefects(final GetDefectsArgs[] argArr, final int turboPcieCnt) throws OperationException {
      SdmTurboGetDefectsResults result = new CallAPI<SdmTurboGetDefectsArgs, SdmTurboGetDefectsResults>() {
         @Override
         protected int apiCall(SdmTurboGetDefectsArgs args, SdmTurboGetDefectsResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboGetDefectsGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboGetDefectsArgs buildArgs() {
            try {
               return new SdmTurboGetDefectsArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetDefectsArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboGetDefectsResults buildResult() {
            try {
               return new SdmTurboGetDefectsResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboGetDefectsResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return StringUtil.createCombinedByteArrayByCount(result.resultArr[0].target, result.resultArr[1].target, result.resultArr[0].defectData,
              result.resultArr[1].defectData, result.resultArr[0].defectDataCount, result.resultArr[1].defectDataCount);
   }

   /**
    * Puts the pattern file path into the args, for one drive here and for each turbo target in
    * SanitizeTask. getBytes() with no argument encodes with the platform default charset. When the
    * lengths differ, the bytes are copied into the existing pattern buffer, which keeps its length;
    * a longer path does not fit and is a bad file. When the lengths are equal, the array is
    * replaced outright.
    */
   public static void setPatternFile(SanitizeArgs args, String patternFile) {
      byte[] patternFileBytes = patternFile.getBytes();
      // The length check comes first, so a path that does not fit throws BAD_FILE before the args
      // are touched at all.
      if (patternFileBytes.length > args.patternFile.length) {
         throw new OperationException(OperationResult.BAD_FILE);
      }
      if (args.patternFile.length != patternFileBytes.length) {
         // With a 256-byte buffer and a 20-byte path, bytes 0 to 19 are overwritten and bytes 20
         // to 255 keep what they held. No terminator is added by this method.
         System.arraycopy(patternFileBytes, 0, args.patternFile, 0, patternFileBytes.length);
      } else {
         args.patternFile = patternFileBytes;
      }
   }

   /**
    * Gated by Sanitize. sanitizeType is sent as SanitizeType.getIndex, not as its ordinal, so enum
    * order does not decide the number sent.
    */
   @Override
   public void sanitize(final DriveInfo driveInfo, final SanitizeType sanitizeType, final String patternFile,
                        final int overWriteCount, final int invertBit) throws OperationException {
      new CallAPI<SanitizeArgs, SanitizeResult>() {
         @Override
         protected int apiCall(SanitizeArgs args, SanitizeResult result) {
            return getAlsavexLibrary().alsaVexSanitize(args, result);
         }

         @Override
         protected SanitizeArgs buildArgs() {
            SanitizeArgs args = new SanitizeArgs(StringUtil.javaToCString(driveInfo.getDeviceReference()));
            args.sanitizeType = SanitizeType.getIndex(sanitizeType);
            // Only OVERWRITE_48h sets overwriteCount, invertBit and the pattern file. For other
            // types those fields keep their constructed values and patternFile is never read. A
            // path too long for the buffer throws BAD_FILE from buildArgs, so the library is not
            // called.
            if (sanitizeType == SanitizeType.OVERWRITE_48h) {
               args.overwriteCount = overWriteCount;
               args.invertBit = invertBit;
               setPatternFile(args, patternFile);
            }
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return driveInfo.getCapabilities().getSanitize();
         }

         @Override
         protected SanitizeResult buildResult() {
            return new SanitizeResult();
         }
      }.execute();
   }

   /**
    * Each SanitizeArgs must already carry its type, overwrite settings and pattern bytes.
    * setPatternFile is not called here.
    */
   @Override
   public void execOnTurboSanitize(final SanitizeArgs[] argArr, final int turboPcieCnt) throws OperationException {
      new CallAPI<SdmTurboSanitizeArgs, SdmTurboSanitizeResults>() {
         @Override
         protected int apiCall(SdmTurboSanitizeArgs args, SdmTurboSanitizeResults result) {
            try {
               return getAlsavexLibrary().alsaVexExecOnTurboSanitizeGUI(args, result);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "apiCall", JOptionPane.ERROR_MESSAGE);
               return -1;
            }
         }

         @Override
         protected SdmTurboSanitizeArgs buildArgs() {
            try {
               return new SdmTurboSanitizeArgs(argArr, turboPcieCnt);
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSanitizeArgs", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected SdmTurboSanitizeResults buildResult() {
            try {
               return new SdmTurboSanitizeResults();
            } catch (Exception ex) {
               StringWriter errors = new StringWriter();
               ex.printStackTrace(new PrintWriter(errors));
               JOptionPane.showMessageDialog(null, errors, "SdmTurboSanitizeResults", JOptionPane.ERROR_MESSAGE);
               return null;
            }
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();
   }

   /**
    * Host-level query with no args and no capability gate.
    */
   @Override
   public String[] getStoreLibInfo() throws OperationException {
      GetStorelibInfoResult result = new CallAPI<GetStorelibInfoArgs, GetStorelibInfoResult>() {
         @Override
         protected int apiCall(GetStorelibInfoArgs args, GetStorelibInfoResult result) {
            return getAlsavexLibrary().alsaVexGetStorelibVersion(args, result);
         }

         @Override
         protected GetStorelibInfoArgs buildArgs() {
            return null;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GetStorelibInfoResult buildResult() {
            return new GetStorelibInfoResult();
         }
      }.execute();

      // Index 0 is the decoded loadPath and index 1 joins major and minor with a dot. For example,
      // major "7" and minor "3" give "7.3".
      final String[] storeLibInfo = new String[2];
      storeLibInfo[0] = StringUtil.cStringToJava(result.loadPath);
      storeLibInfo[1] = StringUtil.cStringToJava(result.major) + "." + StringUtil.cStringToJava(result.minor);

      return storeLibInfo;
   }

   /**
    * Makes two native calls: the version call first, then getStoreLibInfo. If the second one
    * fails, its exception propagates and the version already read is lost.
    */
   @Override
   public String[] getLibVersion() throws OperationException {
      GetVersionResult result = new CallAPI<GetVersionArgs, GetVersionResult>() {
         @Override
         protected int apiCall(GetVersionArgs args, GetVersionResult result) {
            return getAlsavexLibrary().alsaVexGetVersion(args, result);
         }

         @Override
         protected GetVersionArgs buildArgs() {
            return null;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GetVersionResult buildResult() {
            return new GetVersionResult();
         }
      }.execute();

      final String[] storeLibInfo = getStoreLibInfo();
      // Layout is [library version, load path, major.minor]. Indexes 1 and 2 are copied from
      // getStoreLibInfo's indexes 0 and 1.
      final String[] version = new String[3];

      version[0] = StringUtil.cStringToJava(result.version);
      version[1] = storeLibInfo[0];
      version[2] = storeLibInfo[1];

      return version;
   }

   /**
    * Returns the library's checksum int unchanged. No drive or capability is involved.
    */
   @Override
   public int getLibChecksum() throws OperationException {
      GetChecksumResult result = new CallAPI<GetChecksumArgs, GetChecksumResult>() {
         @Override
         protected int apiCall(GetChecksumArgs args, GetChecksumResult result) {
            return getAlsavexLibrary().alsaVexGetChecksum(args, result);
         }

         @Override
         protected GetChecksumArgs buildArgs() {
            return null;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GetChecksumResult buildResult() {
            return new GetChecksumResult();
         }
      }.execute();

      return result.checksum;
   }

   /**
    * Always allowed. The raw GetSystemNameResult is wrapped in SystemName.
    */
   @Override
   public SystemName getSystemName() throws OperationException {
      GetSystemNameResult result = new CallAPI<GetSystemNameArgs, GetSystemNameResult>() {
         @Override
         protected int apiCall(GetSystemNameArgs args, GetSystemNameResult result) {
            return getAlsavexLibrary().alsaVexGetSystemName(args, result);
         }

         @Override
         protected GetSystemNameArgs buildArgs() {
            return null;
         }

         @Override
         protected GetSystemNameResult buildResult() {
            return new GetSystemNameResult();
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }
      }.execute();

      return new SystemName(result);
   }

   /**
    * Passes filename as a C string to the library, which is asked to generate the file. No drive
    * is involved.
    */
   @Override
   public void generateClearPrivilegeFile(final String filename) throws OperationException {
      new CallAPI<GenerateClearPrivilegeFileArgs, GenerateClearPrivilegeFileResult>() {
         @Override
         protected int apiCall(GenerateClearPrivilegeFileArgs args, GenerateClearPrivilegeFileResult result) {
            return getAlsavexLibrary().alsaVexGenerateClearPrivilegeFile(args, result);
         }

         @Override
         protected GenerateClearPrivilegeFileArgs buildArgs() {
            GenerateClearPrivilegeFileArgs args = new GenerateClearPrivilegeFileArgs();
            args.filename = StringUtil.javaToCString(filename);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GenerateClearPrivilegeFileResult buildResult() {
            return new GenerateClearPrivilegeFileResult();
         }
      }.execute();
   }

   /**
    * Stores the path through alsaVexSetPrivPath. getPrivilegePath reads it back through the
    * separate alsaVexGetPrivPath call.
    */
   @Override
   public void setPrivilegePath(final String location) throws OperationException {
      new CallAPI<SetPrivPathArgs, SetPrivPathResult>() {
         @Override
         protected int apiCall(SetPrivPathArgs args, SetPrivPathResult result) {
            return getAlsavexLibrary().alsaVexSetPrivPath(args, result);
         }

         @Override
         protected SetPrivPathArgs buildArgs() {
            SetPrivPathArgs args = new SetPrivPathArgs();
            args.path = StringUtil.javaToCString(location);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected SetPrivPathResult buildResult() {
            return new SetPrivPathResult();
         }
      }.execute();
   }

   /**
    * Decodes the C string that the library writes into path.
    */
   @Override
   public String getPrivilegePath() throws OperationException {
      GetPrivPathResult result = new CallAPI<GetPrivPathArgs, GetPrivPathResult>() {
         @Override
         protected int apiCall(GetPrivPathArgs args, GetPrivPathResult result) {
            return getAlsavexLibrary().alsaVexGetPrivPath(args, result);
         }

         @Override
         protected GetPrivPathArgs buildArgs() {
            return null;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GetPrivPathResult buildResult() {
            return new GetPrivPathResult();
         }
      }.execute();

      return StringUtil.cStringToJava(result.path);
   }

   /**
    * Same decoding as getPrivilegePath, from its own native call alsaVexGetDefaultPath.
    */
   @Override
   public String getDefaultPath() throws OperationException {
      GetDefaultPathResult result = new CallAPI<GetDefaultPathArgs, GetDefaultPathResult>() {
         @Override
         protected int apiCall(GetDefaultPathArgs args, GetDefaultPathResult result) {
            return getAlsavexLibrary().alsaVexGetDefaultPath(args, result);
         }

         @Override
         protected GetDefaultPathArgs buildArgs() {
            return null;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GetDefaultPathResult buildResult() {
            return new GetDefaultPathResult();
         }
      }.execute();

      return StringUtil.cStringToJava(result.path);
   }

   /**
    * Same shape as generateClearPrivilegeFile, but it goes through
    * alsaVexGenerateFaeClearPrivilegeFile.
    */
   @Override
   public void generateFaePrivilegeFile(final String filename) throws OperationException {
      new CallAPI<GenerateFaeClearPrivilegeFileArgs, GenerateFaeClearPrivilegeFileResult>() {
         @Override
         protected int apiCall(GenerateFaeClearPrivilegeFileArgs args, GenerateFaeClearPrivilegeFileResult result) {
            return getAlsavexLibrary().alsaVexGenerateFaeClearPrivilegeFile(args, result);
         }

         @Override
         protected GenerateFaeClearPrivilegeFileArgs buildArgs() {
            GenerateFaeClearPrivilegeFileArgs args = new GenerateFaeClearPrivilegeFileArgs();
            args.filename = StringUtil.javaToCString(filename);
            return args;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GenerateFaeClearPrivilegeFileResult buildResult() {
            return new GenerateFaeClearPrivilegeFileResult();
         }
      }.execute();
   }

   /**
    * The host's privilege code is mapped with the same Privilege.fromCode that
    * getDriveCapabilities uses for a drive's privilege.
    */
   @Override
   public Privilege getHostPrivilege() throws OperationException {
      GetHostPrivilegeResult result = new CallAPI<GetHostPrivilegeArgs, GetHostPrivilegeResult>() {
         @Override
         protected int apiCall(GetHostPrivilegeArgs args, GetHostPrivilegeResult result) {
            return getAlsavexLibrary().alsaVexGetHostPrivilege(args, result);
         }

         @Override
         protected GetHostPrivilegeArgs buildArgs() {
            return null;
         }

         @Override
         protected Capability driveCapability() {
            return Capability.ALLOWED;
         }

         @Override
         protected GetHostPrivilegeResult buildResult() {
            return new GetHostPrivilegeResult();
         }
      }.execute();

      return Privilege.fromCode(result.hostPrivilege);
   }

   /**
    * Template for one native call. Subclasses supply the capability, the args, the result holder
    * and the call itself, and execute runs them in a fixed order. It is an inner class, not
    * static, so apiCall can reach getAlsavexLibrary of the enclosing service.
    */
   protected abstract class CallAPI<A extends ISdmArgs, R extends ISdmResult> {
      /**
       * Set and returned by execute. Each anonymous subclass here is created for a single execute
       * call, so the field never carries over between operations.
       */
      private R result;

      /**
       * Only single-drive operations return a capability that can be refused. A refused gate
       * throws before the result holder or the args are built, so nothing is read or sent.
       */
      protected R execute() {
         // driveCapability() is evaluated once for each check, so drive-bound subclasses read
         // driveInfo.getCapabilities() twice. DENIED is tested first, and any value other than
         // DENIED or UNSUPPORTED lets the call through.
         if (driveCapability().equals(Capability.DENIED)) {
            throw new CapabilityDeniedException();
         }
         if (driveCapability().equals(Capability.UNSUPPORTED)) {
            throw new UnsupportedOperationException("Capability for the drive is not supported");
         }
         // buildResult runs before buildArgs, so an exception thrown while building args, such as
         // BAD_FILE, happens after the holder exists but before any native call.
         result = buildResult();
         final int opresult = apiCall(buildArgs(), result);
         // Success means the raw int equals OperationResult.SUCCESS's ordinal, so reordering that
         // enum changes which code counts as success. The -1 returned by the dialog-handling
         // apiCalls never matches, since ordinals are not negative.
         if (opresult != OperationResult.SUCCESS.ordinal()) {
            error(opresult);
         }
         return result;
      }

      /**
       * Returned either as a fixed Capability.ALLOWED or as one field of the Capabilities stored
       * in a DriveInfo.
       */
      protected abstract Capability driveCapability();

      /**
       * No subclass here overrides this, so every failure code becomes an OperationException
       * carrying the raw int, and execute does not return.
       */
      protected void error(final int result) {
         throw new OperationException(result);
      }

      /**
       * May return null. Operations with no input do so, and execute passes the null to apiCall as
       * it is.
       */
      protected abstract A buildArgs();

      protected abstract R buildResult();

      /**
       * Must hand args and result to the library and return its raw status code. The holder it
       * fills is what execute returns to the operation.
       */
      protected abstract int apiCall(A args, R result);

   }
}
