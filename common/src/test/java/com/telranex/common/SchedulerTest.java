/*
 * Checks Scheduler with SchedulerTask: one task is rescheduled every 10 ms until cancelled, and
 * one stops when its ScheduleIterator returns null.
 */
package com.telranex.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class SchedulerTest {

	/**
	 * Each call gives a time 10 ms ahead, so each run is followed by another about 10 ms later.
	 */
	private final ScheduleIterator every10ms = new ScheduleIterator() {
		public Date next() {
			return new Date(System.currentTimeMillis() + 10);
		}
	};

	@Test
	void runsAtEachTimeUntilCancelled() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		final CountDownLatch three = new CountDownLatch(3);
		SchedulerTask task = new SchedulerTask() {
			@Override
			public void run() {
				runs.incrementAndGet();
				three.countDown();
			}
		};
		new Scheduler().schedule(task, every10ms);
		assertTrue(three.await(5, TimeUnit.SECONDS));
		assertTrue(task.cancel());
		int after = runs.get();
		Thread.sleep(100);
		// One extra run is allowed: a run already under way when cancel is called can still count.
		assertTrue(runs.get() <= after + 1);
		assertFalse(task.cancel());
	}

	@Test
	void stopsWhenTheIteratorEnds() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		final int[] left = {2};
		SchedulerTask task = new SchedulerTask() {
			@Override
			public void run() {
				runs.incrementAndGet();
			}
		};
		new Scheduler().schedule(task, new ScheduleIterator() {
			public Date next() {
				// Calls give now, now, then null (left 2, 1, 0), so Scheduler cancels the task
				// after two runs and the later cancel returns false.
				return left[0]-- > 0 ? new Date() : null;
			}
		});
		Thread.sleep(300);
		assertEquals(2, runs.get());
		assertFalse(task.cancel());
	}
}
