package com.telranex.common;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * Utility class for swing components.
 */
public class SwingUtil {
	/**
	 * Shared Font instances; Tahoma is used when OsUtil.isWindows() is true, Sansserif otherwise.
	 */
	private static final Font WDIALOG_FONT = new Font("Tahoma", Font.PLAIN, 11);
	private static final Font LDIALOG_FONT = new Font("Sansserif", Font.PLAIN,
			11);
	private static final Font WLARGE_FONT = new Font("Tahoma", Font.PLAIN, 28);
	private static final Font LLARGE_FONT = new Font("Sansserif", Font.PLAIN,
			28);

	/**
	 * Create a generic JLabel with 11 pt font for the appropriate OS.
	 * 
	 * @param name
	 *            A string used as the component name
	 * @return A JLabel.
	 */
	public static JLabel createGenericLabel(String name) {
		JLabel r = new JLabel();
		r.setName(name);
		if (OsUtil.isWindows()) {
			r.setFont(WDIALOG_FONT);
		} else {
			r.setFont(LDIALOG_FONT);
		}
		return r;
	}


	/**
	 * Create a generic JLabel with 11 pt font for the appropriate OS. The
	 * foreground color is set to white.
	 * 
	 * @param name
	 *            A string used as the component name
	 * @return A JLabel.
	 */
	public static JLabel createWhiteGenericLabel(String name) {
		JLabel r = new JLabel();
		r.setName(name);
		r.setForeground(Color.WHITE);
		if (OsUtil.isWindows()) {
			r.setFont(WDIALOG_FONT);
		} else {
			r.setFont(LDIALOG_FONT);
		}
		return r;
	}


	/**
	 * Returns the 28 pt font for the current OS, the same instance on every call.
	 */
	public static Font largeFont() {
		if (OsUtil.isWindows()) {
			return WLARGE_FONT;
		}

		return LLARGE_FONT;
	}

	/**
	 * The same 11 pt font the label factories apply.
	 */
	public static Font dialogFont() {
		if (OsUtil.isWindows()) {
			return WDIALOG_FONT;
		} else {
			return LDIALOG_FONT;
		}
	}
}
