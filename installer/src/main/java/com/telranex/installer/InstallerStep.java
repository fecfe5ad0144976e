package com.telranex.installer;

import javax.swing.JPanel;

/**
 * One step of the installation process, shown by InstallerApp as a card with
 * the Previous and Next buttons below it.
 */
public interface InstallerStep {
	/**
	 * @return the unique name of the step's card.
	 */
	String getId();

	/**
	 * @return the text shown above the step's content.
	 */
	String getInstructionalText();

	/**
	 * @return the step's content, built once when the window is built.
	 */
	JPanel getContent();

	/**
	 * Runs when Next is pressed on this step.
	 */
	void next();

	/**
	 * Runs when Previous is pressed on this step.
	 */
	void previous();

	/**
	 * @return true if Next is enabled when the step shows.
	 */
	boolean hasNext();

	/**
	 * @return true if Previous is enabled when the step shows.
	 */
	boolean hasPrevious();

	String getPreviousText();

	String getNextText();
}
