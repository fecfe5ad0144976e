/*
 * Abstract base for SMART views: it uses a CardLayout holding a "not available" message card and
 * the smartPanel card that subclasses fill. The message card is shown until an update arrives.
 * infoUpdated stores the event's DriveInfo, then either shows the SMART card and calls the
 * subclass hook onUpdateDriveInfo, or shows the message card when SMART is not supported. A null
 * DriveInfo clears the stored field but leaves the visible card unchanged.
 */
package com.telranex.device.ui;

import com.telranex.services.model.DriveInfo;
import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SmartPanel extends JPanel implements DriveInfoListener {
    static final Logger log = LoggerFactory.getLogger(SmartPanel.class);

    /**
     * Subclasses add their SMART content to this panel; it is the card shown when SMART is
     * supported.
     */
    protected JPanel smartPanel;
    protected DriveInfo driveInfo;

    protected int pcie = 1;

    private static final String NO_SMART_PANEL = "NO_SMART_PANEL";
    private static final String SMART_PANEL = "SMART_PANEL";

    public SmartPanel() {
        super();

        // No Smart panel
        JPanel noSmartPanel = new JPanel(new MigLayout("wrap, fill"));
        noSmartPanel.add(new JLabel("SMART not available on this device"));

        // Smart panel
        smartPanel = new JPanel(new MigLayout("wrap, fill"));
        smartPanel.setBackground(Color.white);

        setLayout(new CardLayout());
        add(noSmartPanel, NO_SMART_PANEL);
        add(smartPanel, SMART_PANEL);

        CardLayout cl = (CardLayout) this.getLayout();
        // Starts on the message card, so nothing from smartPanel is visible before the first
        // supported update.
        cl.show(this, NO_SMART_PANEL);
        setBackground(Color.WHITE);
    }

    public void infoUpdated(DriveInfoEvent e) {
        CardLayout cl = (CardLayout) this.getLayout();
        // The field is overwritten even with null, so subclass code that reads driveInfo later
        // must allow for null.
        driveInfo = e.driveInfo();
        if (driveInfo != null) {
            if (driveInfo.isSmartSupported()) {
                cl.show(this, SMART_PANEL);
                // The card is switched before the hook runs, and the hook is only called when the
                // drive is non-null and supports SMART.
                onUpdateDriveInfo();
            } else {
                cl.show(this, NO_SMART_PANEL);
            }
        }
    }

    public abstract void onUpdateDriveInfo();
}
