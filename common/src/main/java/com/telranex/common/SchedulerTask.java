package com.telranex.common;

import java.util.TimerTask;

/**
 * A task that a Scheduler runs at each time its ScheduleIterator gives.
 */
public abstract class SchedulerTask implements Runnable {
	private boolean cancelled;
	TimerTask timerTask;

	protected SchedulerTask() {
	}

	/**
	 * Stops the task: it does not run again.
	 * 
	 * @return true if the task was still scheduled.
	 */
	public synchronized boolean cancel() {
		boolean wasScheduled = !cancelled;
		cancelled = true;
		if (timerTask != null) {
			timerTask.cancel();
		}
		return wasScheduled;
	}

	synchronized boolean isCancelled() {
		return cancelled;
	}
}
