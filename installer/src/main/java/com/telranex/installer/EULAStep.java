/*
 * Shows the bundled license HTML in a read-only scrolling pane and refuses to go on unless the
 * file's MD5 digest equals a fixed hex string. On a mismatch, or on a digest or read error, it
 * ends the process with status 1. InstallerApp shows this panel as the first card with Next
 * disabled, because hasNext returns false. Only the scroll bar listener turns Next on, through
 * app.enableNext, once the reader nears the end of the text.
 */
package com.telranex.installer;

import com.telranex.common.FileUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * First step of installation process: show End user license agreement and
 * checks if MD5 checksum matches.
 */
public class EULAStep implements InstallerStep {
	/**
	 * Expected lowercase hex digest of resources/EULA.html, compared with the string built in
	 * getContent.
	 */
	private static final String EULA_HASH = "2f5c45e8386da3e9b18f9842f0c78864";
	private InstallerApp app;
	private final Logger log = LoggerFactory.getLogger(EULAStep.class);

	public EULAStep(InstallerApp app) {
		this.app = app;

	}

	@Override
	public String getId() {
		return "EULA_STEP";
	}

	@Override
	public String getInstructionalText() {
		return app.getResourceMap().getString(
				"eulaStep.instructional.text");
	}

	@Override
	public JPanel getContent() {
		JPanel contentPanel = new JPanel(new MigLayout("wrap 1, fill"));
		contentPanel.setBackground(Color.WHITE);
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setMargin(new Insets(10, 10, 10, 10));

		URL helpURL = EULAStep.class.getResource("resources/EULA.html");
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(FileUtil.byteBufferFromURL(helpURL));
			// Signum 1 makes the digest bytes read as a non-negative number, so toString(16) gives
			// plain lowercase hex with no minus sign.
			String md5 = new BigInteger(1, messageDigest.digest()).toString(16);
			System.out.println("MD5: " + md5);
			// A mismatch shows a localized error dialog and then exits, so no panel is ever
			// returned for a changed license file.
			if (!md5.equals(EULA_HASH)) {
				JOptionPane
						.showMessageDialog(
								null,
								app.getResourceMap().getString(
										"eulaStep.md5.error.message"),
								app.getResourceMap().getString(
										"eulaStep.md5.error.title"),
								JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}

		// A null URL leaves the pane empty and only writes a message to stderr.
		if (helpURL != null) {
			try {
				editorPane.setPage(helpURL);
			} catch (IOException e) {
				System.err.println("Attempted to read a bad URL: " + helpURL);
			}
		} else {
			System.err.println("Couldn't find file: EULA.html");
		}
		JScrollPane editorScrollPane = new JScrollPane(editorPane);
		editorScrollPane
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		editorScrollPane.setMinimumSize(new Dimension(100, 100));
		editorScrollPane.setBackground(new Color(70, 151, 180));

		// Enable "Accept" once the user has scrolled near the end of the EULA
		editorScrollPane.getVerticalScrollBar().addAdjustmentListener(
				new AdjustmentListener() {
					@Override
					public void adjustmentValueChanged(AdjustmentEvent e) {
						// Runs on every scroll bar change: with a maximum of 2000, any value above
						// 1700 enables Next. Repeated calls only re-enable an already enabled
						// button.
						if (e.getAdjustable().getValue() > e.getAdjustable()
								.getMaximum() - 300) {
							app.enableNext();
						}
					}
				});

		contentPanel.add(editorScrollPane, "grow, align center, gaptop 20px");

		return contentPanel;
	}

	/**
	 * Nothing to do on leaving this step, because InstallerApp swaps the cards itself.
	 */
	@Override
	public void next() {
	}

	@Override
	public void previous() {
		// This is the first step, and hasPrevious keeps the Previous button disabled on its card,
		// so the UI does not route here.
		throw new UnsupportedOperationException(
				"No possibility to hit previous step");
	}

	@Override
	public boolean hasNext() {
		// False keeps Next disabled when this card is shown, until the scroll listener enables it.
		return false;
	}

	@Override
	public boolean hasPrevious() {
		return false;
	}

	@Override
	public String getPreviousText() {
		return "Previous";
	}

	@Override
	public String getNextText() {
		return "Accept";
	}

}
