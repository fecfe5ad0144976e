/*
 * Starts its own application with --nolog, after deleting the library log file and noting the
 * start time. The tests then check two things: no log file appears even when the health check,
 * which logs, is forced to run, and the health check's timer is still due five minutes after
 * start. Private fields of the app and of SchedulerTask are read by reflection.
 */
package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.common.SchedulerTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.TimerTask;

import org.jdesktop.application.TaskService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The device manager started against the stand-in with --nolog and without --nohealthcheck.
 */
class NoLogStartTest {
	/**
	 * If SDM_STUB_DEFAULT_PATH is unset, File(null, name) resolves the file name against the
	 * working directory.
	 */
	private static final File LOG = new File(System.getenv("SDM_STUB_DEFAULT_PATH"), "sdmlogfile.txt");
	private static DeviceManagerApp app;
	private static long started;

	@BeforeAll
	static void launch() throws Exception {
		// A log left over from an earlier run would otherwise fail the first assertFalse.
		LOG.delete();
		// This is taken before the start, so it is a safe lower bound for when the timer was
		// scheduled.
		started = System.currentTimeMillis();
		app = UseStubStartTest.start("--nolog");
	}

	@Test
	void noLogWritesNoLibraryLogEvenWhenTheHealthCheckLogs() throws Exception {
		assertFalse(LOG.exists());
		// The health check writes "Health Check Started" to the library log: run it now.
		SchedulerTask healthCheck = (SchedulerTask) UseStubStartTest.field(app, "autoUpdateStateTask");
		TaskService tasks = app.getContext().getTaskService("default");
		edt(() -> {
			healthCheck.run();
			return null;
		});
		// The log is only checked once the default TaskService holds no tasks, that is, after the
		// health check it started has finished.
		waitFor("health check done", () -> tasks.getTasks().isEmpty());
		assertFalse(LOG.exists());
	}

	@Test
	void withoutNoHealthCheckTheHealthCheckIsDueInFiveMinutes() throws Exception {
		SchedulerTask healthCheck = (SchedulerTask) UseStubStartTest.field(app, "autoUpdateStateTask");
		Field f = SchedulerTask.class.getDeclaredField("timerTask");
		f.setAccessible(true);
		long due = ((TimerTask) f.get(healthCheck)).scheduledExecutionTime();
		// 300000 ms is five minutes. For a start at time t checked 2 s later, due must lie within
		// [t+300000, t+302000].
		assertTrue(due >= started + 300000 && due <= System.currentTimeMillis() + 300000, "due " + (due - started));
	}
}
