/*
 * Empty panel subclass that adds no behaviour beyond a plain JPanel.
 */
package com.telranex.device.ui;

import javax.swing.JPanel;

public class TCGPanel extends JPanel {
}
