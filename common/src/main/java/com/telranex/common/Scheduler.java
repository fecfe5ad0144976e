package com.telranex.common;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs SchedulerTasks at the times their ScheduleIterators give, on one background thread.
 */
public class Scheduler {
	private final Timer timer = new Timer(true);

	/**
	 * Runs the task at each time that iterator.next() gives, until it gives null or the task is
	 * cancelled.
	 */
	public void schedule(final SchedulerTask task, final ScheduleIterator iterator) {
		Date time = iterator.next();
		synchronized (task) {
			if (time == null) {
				task.cancel();
			}
			if (task.isCancelled()) {
				return;
			}
			task.timerTask = new TimerTask() {
				@Override
				public void run() {
					task.run();
					schedule(task, iterator);
				}
			};
			timer.schedule(task.timerTask, time);
		}
	}
}
