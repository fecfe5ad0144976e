package com.telranex.common;

import java.util.Date;

/** The interface for standard schedule iterators. */
public interface ScheduleIterator {
	/**
	 * Returns the date and time when the next execution should take place, or
	 * null if the schedule is finished.
	 * 
	 * @return the date and time when the next execution should take place, or
	 *         null if the schedule is finished.
	 */
	Date next();
}
