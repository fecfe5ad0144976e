/*
 * Shows a drive's statistics, or its 19h log page, in a read-only table with one value column per
 * target. Drive events reach updateDriveInfo(DriveInfo), which sets the column count and headers.
 * It then calls updateDriveInfo(), which refreshes the buttons and rebuilds the table from
 * createLogModel or createDataModel, chosen by isLogPage. The two dropdown actions fetch fresh
 * data synchronously through the SDM service, store it into driveInfo and re-render. Refresh and
 * Clear hand the same state to ReadStatisticsTask. The actions read driveInfo without a null
 * check, so they rely on a prior drive event having set it.
 */
package com.telranex.device.ui;

import com.telranex.common.StringUtil;
import com.telranex.device.ui.task.ReadStatisticsTask;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveStatistics;
import com.telranex.services.model.LogPage;
import com.telranex.services.model.StatisticsLevel;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.SDMButton;
import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class StatisticsPanel extends JPanel implements DriveInfoListener {
  static final Logger       log             = LoggerFactory.getLogger(StatisticsPanel.class);
  /**
   * Display strings for the log-page dropdown; the log-page action compares the selection against
   * these exact texts.
   */
  public static final String log_page_19h   = "19h (Performance Statistics)";
  public static final String log_page_37h   = "37h (SSD Performance)";
  private JTable            statisticsTable;
  private JComboBox         logPagesDropdown;
  private JComboBox         statisticsSinceDropdown;
  private DriveInfo         driveInfo;
  /**
   * US grouping, so for example 1234567 is shown as "1,234,567".
   */
  NumberFormat              nf              = NumberFormat.getNumberInstance(Locale.US);
  private String[]          logPages;
  /**
   * Order matters: index 4, "Lifetime", is preselected in the constructor to agree with dataSince
   * and level.
   */
  private String[]          sinceChoices    =
                                                new String[] { "Current", "Last 5 Minutes", "By Hour", "Since Power On", "Lifetime" };

  /**
   * Null until the first non-null updateDriveInfo(DriveInfo); it holds one header per table
   * column, 1 + pcie entries.
   */
  private String[]          statsHeader     ;
  /**
   * Last period label acted on; selecting the same label again is ignored, so no refetch happens.
   */
  private String            dataSince       = "Lifetime";
  /**
   * Starts as "37h", which matches neither dropdown entry, so the first log-page selection always
   * passes the change check.
   */
  private String            selectedLogPage        = "37h";
  /**
   * Period used for every fetch and for the Refresh task; kept in step with dataSince by the
   * statistics-level action.
   */
  private StatisticsLevel   level           = StatisticsLevel.SINCE_MADE;
  private SDMButton         refreshButton;
  private SDMButton         clearButton;
  private JLabel            statsLabel;
  JScrollPane               statisticsScrollPane;
  /**
   * True while the table shows log page 19h. It picks the model builder, hides Clear, and tells
   * ReadStatisticsTask which data to read.
   */
  private boolean           isLogPage       = false;
  /**
   * Number of value columns: 1 for a single device, the turbo target count otherwise. It sizes the
   * headers, the model rows and the fetch argument arrays.
   */
  private int               pcie            = 1;

  public StatisticsLevel getStatisticsLevel() {
    return level;
  }

  /**
   * Reports whether the table is in the log-page view.
   */
  public boolean checkLogPage() {
    return isLogPage;
  }

  public DriveInfo getDriveInfo() {
    return driveInfo;
  }

  /**
   * Row labels for the statistics view; index i must match the row index written in
   * createDataModel (0 to 15).
   */
  private String[] propertyNames =
                                     new String[] { "Read Commands", "Read Command Hits", "Read Blocks", "Read Block Hits", "Read Stalled",
                                       "Write Commands", "Write Blocks", "Write Stalled", "Write Odd Start", "Write Odd End", "Erase Commands",
                                       "Nand Read Commands", "Nand Read Blocks", "Nand Write Commands", "Nand Write Blocks",
                                       "Nand Read before Write" };

  /**
   * Row labels for the log-page view; index i must match the row index written in createLogModel
   * (0 to 10).
   */
  private String[] logPropertyNames =
                                        new String[] { "Number of Reads", "Number of Writes", "Number of Logical Read Blocks Transmitted",
                                          "Number of Logical Write Blocks Received", "Read Command Processing Intervals",
                                          "Write Command Processing Intervals", "Weighted Number of Read + Write Commands",
                                          "Weighted Number of Read + Write Command Processing Intervals", "Idle Time Intervals",
                                          "Idle Time Interval Descriptor - Exponent", "Idle Time Interval Descriptor - Integer" };

  /**
   * Builds the widgets in layout order and registers four named actions in the action map. The
   * dropdown selections are set before their actions are attached, so construction fires no fetch.
   * Any exception is shown as a stack-trace dialog and logged, leaving the panel partly built.
   */
  public StatisticsPanel() {
    try {
      // Two columns per row: each label is followed by its control, and "span" components take the
      // whole row.
      setLayout(new MigLayout("wrap 2, fill"));
      setBackground(Color.WHITE);

      // Index 0 is 19h and index 1 is 37h; defaultLogPageIndex relies on this order.
      logPages = new String[] { log_page_19h, log_page_37h };

      createStatisticsTable();

      // Maps the chosen period label to a StatisticsLevel, refetches the statistics for that
      // level, and redraws the table.
      getActionMap().put("onSelectedStatisticsLevel", new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
          JComboBox cb = (JComboBox) e.getSource();
          String selected = (String) cb.getSelectedItem();
          if (!selected.equals(dataSince)) {
            dataSince = selected;
            // A label that matches none of these branches leaves level at its previous value.
            if (selected.equals("Current")) {
              level = StatisticsLevel.IN_PROGRESS;
            } else if (selected.equals("Last 5 Minutes")) {
              level = StatisticsLevel.LAST_5_MINUTES;
            } else if (selected.equals("By Hour")) {
              level = StatisticsLevel.LAST_1_HOUR;
            } else if (selected.equals("Since Power On")) {
              level = StatisticsLevel.SINCE_RESET;
            } else if (selected.equals("Lifetime")) {
              level = StatisticsLevel.SINCE_MADE;
            }
            log.info("StatisticsLevel:" + level);
            // Turbo devices get one argument per target, holding the device reference as a C
            // string and the level ordinal. The service returns one result per target.
            if (driveInfo.isTurboDevice()) {
              ISdmLibrary.GetStatisticsArgs[] argArr = new ISdmLibrary.GetStatisticsArgs[pcie];
              for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
                argArr[i] =
                    new ISdmLibrary.GetStatisticsArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
                argArr[i].level = level.ordinal();
              }
              DriveStatistics[] stats =
                  BaseApplication.get().getSdmService().execOnTurboGetDriveStatistics(argArr, driveInfo.getTurboDeviceCount());
              for (int i = 0; i < stats.length; i++) {
                driveInfo.getTurboTarget(i).updateDriveStatistics(stats[i]);
              }
              // The first target's statistics are also stored on the parent drive info.
              driveInfo.updateDriveStatistics(stats[0]);
            } else {
              DriveStatistics stats = BaseApplication.get().getSdmService().getDriveStatistics(driveInfo, level);
              driveInfo.updateDriveStatistics(stats);
            }
            // Rebuilds the table from the freshly stored data.
            updateDriveInfo(driveInfo);
          }
        }
      });

      // Switches between the statistics view (37h) and the 19h log-page view, fetching the data
      // the new view needs.
      getActionMap().put("onSelectedLogPage", new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
          JComboBox cb = (JComboBox) e.getSource();
          String selected = (String) cb.getSelectedItem();
          if (!selected.equals(selectedLogPage)) {
            selectedLogPage = selected;
            // Back to the statistics view: show the period controls and refetch statistics at the
            // current level.
            if (selected.equals(log_page_37h)) {
              if (statsLabel != null)
                statsLabel.setVisible(true);
              if (statisticsSinceDropdown != null)
                statisticsSinceDropdown.setVisible(true);
              if (clearButton != null)
                clearButton.setVisible(true);
              if (driveInfo.isTurboDevice()) {
                ISdmLibrary.GetStatisticsArgs[] argArr = new ISdmLibrary.GetStatisticsArgs[pcie];
                for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
                  argArr[i] =
                      new ISdmLibrary.GetStatisticsArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
                  argArr[i].level = level.ordinal();
                }
                DriveStatistics[] stats =
                    BaseApplication.get().getSdmService().execOnTurboGetDriveStatistics(argArr, driveInfo.getTurboDeviceCount());
                for (int i = 0; i < stats.length; i++) {
                  driveInfo.getTurboTarget(i).updateDriveStatistics(stats[i]);
                }
                driveInfo.updateDriveStatistics(stats[0]);
              } else {
                DriveStatistics stats = BaseApplication.get().getSdmService().getDriveStatistics(driveInfo, level);
                driveInfo.updateDriveStatistics(stats);
              }
              // Cleared after the fetch, so the next redraw uses createDataModel.
              isLogPage = false;
            } else {
              // These types only show a message; isLogPage stays unchanged, so the table keeps the
              // statistics view, and the dropdown goes back to it (its action then does nothing).
              if ((driveInfo.getDriveType().name().equals("mach8"))
                  || (driveInfo.getDriveType().name().equals("mach16"))
                  || (driveInfo.getDriveType().name().equals("sata"))) {
                JOptionPane.showMessageDialog(null, "Log Page 19h is not supported for this device.");
                selectedLogPage = log_page_37h;
                cb.setSelectedItem(log_page_37h);
              } else {
                // Hides the statistics-only controls for the log-page view.
                if (statsLabel != null)
                  statsLabel.setVisible(false);
                if (statisticsSinceDropdown != null)
                  statisticsSinceDropdown.setVisible(false);
                if (clearButton != null)
                  clearButton.setVisible(false);
                if (driveInfo.isTurboDevice()) {
                  ISdmLibrary.GetLogPageArgs[] argArr = new ISdmLibrary.GetLogPageArgs[pcie];
                  for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
                    argArr[i] =
                        new ISdmLibrary.GetLogPageArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
                    // Page code 0x19 is the 19h page named in the dropdown.
                    argArr[i].pageCode = 0x19;
                  }
                  LogPage[] pages =
                      BaseApplication.get().getSdmService().execOnTurboGetLogPage(argArr, driveInfo.getTurboDeviceCount());
                  for (int i = 0; i < pages.length; i++) {
                    driveInfo.getTurboTarget(i).updateLogPage(pages[i]);
                  }
                  driveInfo.updateLogPage(pages[0]);
                } else {
                  LogPage logPage = BaseApplication.get().getSdmService().getLogPage(driveInfo);
                  driveInfo.updateLogPage(logPage);
                }
                // Set only after the pages are stored, so the redraw below builds the log model
                // from them.
                isLogPage = true;
              }
            }
            // Runs on every branch, including the refused 19h case, which redraws the statistics
            // view.
            updateDriveInfo(driveInfo);
          }
        }
      });

      // Index 1 preselects 37h, the statistics view, matching isLogPage = false.
      int defaultLogPageIndex = 1;

      // Visibility is worked out on each query rather than stored. It is hidden with no drive info
      // or capabilities, and when the statistics capability is DENIED.
      logPagesDropdown = new JComboBox(logPages) {
        @Override
        public boolean isVisible() {
          if ((driveInfo != null) && (driveInfo.getCapabilities() != null)) {
            return !driveInfo.getCapabilities().getGetStatistics().equals(Capability.DENIED);
          }
          return false;
        }
      };
      // Selected before the action is attached, so this initial selection triggers no fetch.
      logPagesDropdown.setSelectedIndex(defaultLogPageIndex);
      logPagesDropdown.setAction(getActionMap().get("onSelectedLogPage"));

      add(new JLabel("Log Page:"));
      add(logPagesDropdown, "align left");

      // Same capability rule as the log-page dropdown, and also hidden while 19h is selected. This
      // override decides what isVisible reports regardless of setVisible calls.
      statisticsSinceDropdown = new JComboBox(sinceChoices) {
        @Override
        public boolean isVisible() {
          if ((driveInfo != null) && (driveInfo.getCapabilities() != null)) {
            if (logPagesDropdown.getSelectedItem().equals(log_page_19h))
              return false;

            return !driveInfo.getCapabilities().getGetStatistics().equals(Capability.DENIED);
          }
          return false;
        }
      };
      // Index 4 is "Lifetime", consistent with the initial dataSince and SINCE_MADE level.
      statisticsSinceDropdown.setSelectedIndex(4);
      statisticsSinceDropdown.setAction(getActionMap().get("onSelectedStatisticsLevel"));
      statsLabel = new JLabel("Statistics Time Period:");
      add(statsLabel);
      add(statisticsSinceDropdown);

      statisticsScrollPane = new JScrollPane(statisticsTable);
      statisticsScrollPane.getViewport().setBackground(Color.white);
      // The table spans both layout columns and stretches horizontally.
      add(statisticsScrollPane, "span, growx");

      JPanel actionPanel = new JPanel(new MigLayout("wrap 2,fill"));
      actionPanel.setBackground(Color.WHITE);
      add(actionPanel, "span 3, align right");

      // Rereads data in the background on the "default" task service, using the driveInfo, level
      // and view current at the click.
      getActionMap().put("onRefreshStatistics", new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
          Application.getInstance().getContext().getTaskService("default")
              .execute(new ReadStatisticsTask(Application.getInstance(), driveInfo, level, isLogPage));
        }
      });

      // Same background task, but with StatisticsLevel.CLEAR as the level.
      getActionMap().put("onClearStatistics", new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
          Application.getInstance().getContext().getTaskService("default")
              .execute(new ReadStatisticsTask(Application.getInstance(), driveInfo, StatisticsLevel.CLEAR, isLogPage));
        }
      });

      // The overrides give the button the drive's statistics capability and device state. Without
      // drive info they fall back to UNSUPPORTED and UNSAFE.
      actionPanel.add(refreshButton = new SDMButton(getActionMap().get("onRefreshStatistics"), "Refresh") {
        protected Capability getCapability() {
          if ((driveInfo != null) && (driveInfo.getCapabilities() != null)) {
            return driveInfo.getCapabilities().getGetStatistics();
          }
          return Capability.UNSUPPORTED;
        }

        protected DeviceState getDeviceState() {
          if ((driveInfo != null) && (driveInfo.getDeviceState() != null)) {
            return driveInfo.getDeviceState();
          }
          return DeviceState.UNSAFE;
        }
      });
      refreshButton.setText("Refresh");

      actionPanel.add(clearButton = new SDMButton(getActionMap().get("onClearStatistics"), "Clear") {
        protected Capability getCapability() {
          if ((driveInfo != null) && (driveInfo.getCapabilities() != null)) {
            return driveInfo.getCapabilities().getGetStatistics();
          }
          return Capability.UNSUPPORTED;
        }

        protected DeviceState getDeviceState() {
          if ((driveInfo != null) && (driveInfo.getDeviceState() != null)) {
            return driveInfo.getDeviceState();
          }
          return DeviceState.UNSAFE;
        }

        // Clear is only offered in the statistics view, never for the log page.
        public boolean isVisible() {
          return !isLogPage;
        }

      });
      clearButton.setText("Clear");

    } catch (Exception e) {
      // The full stack trace goes into the dialog body and the log; the exception text is the
      // dialog title.
      StringWriter errors = new StringWriter();
      e.printStackTrace(new PrintWriter(errors));
      JOptionPane.showMessageDialog(null, errors.toString(), e.toString(), JOptionPane.ERROR_MESSAGE);
      log.info("StatisticsPanelException :" + errors);
    }
  }

  /**
   * Builds a propertyNames.length × (1 + pcie) grid. Column 0 holds the labels and column i+1
   * holds target i's values; a non-turbo drive fills only column 1 from its own statistics. For
   * example, two turbo targets give 16 rows × 3 columns. A null info yields an empty array.
   */
  private String[][] createDataModel(DriveInfo info) {

    if (info == null) {
      return new String[0][];
    }

    String[][] modelData = new String[propertyNames.length][1 + pcie];
    for (int i = 0; i < propertyNames.length; i++) {
      modelData[i] = new String[1 + pcie];
      modelData[i][0] = propertyNames[i];
    }

    try {
      for (int i = 0; i < pcie; i++) {
        DriveStatistics stats;
        if (info.isTurboDevice()) {
          stats = info.getTurboTarget(i).getDriveStatistics();
        } else {
          stats = info.getDriveStatistics();
        }
        // Missing statistics stop the fill, leaving null value cells, which the default renderer
        // shows as blank.
        if (stats == null) {
          return modelData;
        }

        modelData[0][i + 1] = "" + nf.format(stats.getReadCommands());
        modelData[1][i + 1] = "" + nf.format(stats.getReadCommandHits());
        modelData[2][i + 1] = "" + nf.format(stats.getReadBlocks());
        modelData[3][i + 1] = "" + nf.format(stats.getReadBlockHits());
        modelData[4][i + 1] = "" + nf.format(stats.getReadStalled());
        modelData[5][i + 1] = "" + nf.format(stats.getWriteCommands());
        modelData[6][i + 1] = "" + nf.format(stats.getWriteBlocks());
        modelData[7][i + 1] = "" + nf.format(stats.getWriteStalled());
        modelData[8][i + 1] = "" + nf.format(stats.getWriteOddStart());
        modelData[9][i + 1] = "" + nf.format(stats.getWriteOddEnd());
        // -1 means the count is unavailable and is shown as " N/A"; other values skip grouping.
        if (stats.getEraseCommands() == -1) {
          modelData[10][i + 1] = " N/A";
        } else {
          modelData[10][i + 1] = "" + stats.getEraseCommands();
        }
        modelData[11][i + 1] = "" + nf.format(stats.getNandReadCommands());
        modelData[12][i + 1] = "" + nf.format(stats.getNandReadBlocks());
        modelData[13][i + 1] = "" + nf.format(stats.getNandWriteCommands());
        modelData[14][i + 1] = "" + nf.format(stats.getNandWriteBlocks());
        modelData[15][i + 1] = "" + nf.format(stats.getNandReadBefWrite());

      }
      return modelData;
    } catch (Exception e) {
      StringWriter errors = new StringWriter();
      e.printStackTrace(new PrintWriter(errors));
      JOptionPane.showMessageDialog(null, errors.toString(), e.toString(), JOptionPane.ERROR_MESSAGE);
      log.info("Exception :" + errors);
    }
    return modelData;
  }

  /**
   * Same layout as createDataModel, but with 11 log-page rows. A turbo device reads each target's
   * log page; otherwise the drive's own page fills column 1.
   */
  private String[][] createLogModel(DriveInfo info) {

    if (info == null) {
      return new String[0][];
    }

    String[][] modelData = new String[logPropertyNames.length][1 + pcie];
    for (int i = 0; i < logPropertyNames.length; i++) {
      modelData[i] = new String[1 + pcie];
      modelData[i][0] = logPropertyNames[i];
    }

    try {
      for (int i = 0; i < pcie; i++) {
        LogPage logPage;
        if (info.isTurboDevice()) {
          logPage = info.getTurboTarget(i).getLogPage();
        } else {
          logPage = info.getLogPage();
        }
        // A missing log page returns the grid with labels only, leaving blank value cells.
        if (logPage == null) {
          return modelData;
        }

        modelData[0][i + 1] = "" + nf.format(logPage.getNrRead());
        modelData[1][i + 1] = "" + nf.format(logPage.getNrWrites());
        modelData[2][i + 1] = "" + nf.format(logPage.getLogicalReadBlocksTransmitted());
        modelData[3][i + 1] = "" + nf.format(logPage.getLogicalWriteBlocksReceived());
        modelData[4][i + 1] = "" + nf.format(logPage.getReadCommandProcessingIntervals());
        modelData[5][i + 1] = "" + nf.format(logPage.getWriteCommandProcessingIntervals());
        modelData[6][i + 1] = "" + nf.format(logPage.getWeightedReadPlushWriteCommands());
        modelData[7][i + 1] = "" + nf.format(logPage.getWeightedReadPlushWriteCommandProcessingIntervals());
        modelData[8][i + 1] = "" + nf.format(logPage.getIdleTimeIntervals());

        modelData[9][i + 1] = "" + nf.format(logPage.getIdleTimeIntervalDescriptorExponent());
        modelData[10][i + 1] = "" + nf.format(logPage.getIdleTimeIntervalDescriptorInteger());
      }
      return modelData;
    } catch (Exception e) {
      StringWriter errors = new StringWriter();
      e.printStackTrace(new PrintWriter(errors));
      JOptionPane.showMessageDialog(null, errors.toString(), e.toString(), JOptionPane.ERROR_MESSAGE);
      log.info("Exception :" + errors);
    }
    return modelData;
  }

  private void createStatisticsTable() {
    // Every cell is right-aligned; a fresh renderer is created on each getCellRenderer call.
    statisticsTable = new JTable() {
      public TableCellRenderer getCellRenderer(int row, int column) {
        return new DefaultTableCellRenderer() {
          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                                         int column) {

            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (c instanceof JLabel) {
              ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
            }

            return c;
          }
        };
      }
    };

  }

  /**
   * Entry point for drive info change events; it delegates to updateDriveInfo.
   */
  public void infoUpdated(DriveInfoEvent e) {
    updateDriveInfo(e.driveInfo());
  }

  /**
   * Stores the drive info, then sizes the columns and builds the headers from the logical paths.
   * For example, two turbo targets give pcie 2 and headers "Property Name", "<path0> Property
   * Value" and "<path1> Property Value". A null drive info is stored, but the table and buttons
   * are left as they were.
   */
  public void updateDriveInfo(DriveInfo driveInfo) {
    this.driveInfo = driveInfo;
    if (driveInfo == null) {
      return;
    }
    if (driveInfo.isTurboDevice()) {
      pcie = driveInfo.getTurboDeviceCount();
      statsHeader = new String[1 + pcie];
      statsHeader[0] = "Property Name";
      for (int i = 0; i < pcie; i++) {
        statsHeader[i + 1] = driveInfo.getTurboTarget(i).getLogicalPath() + " Property Value";
      }
    } else {
      pcie = 1;
      statsHeader = new String[1 + pcie];
      statsHeader[0] = "Property Name";
      statsHeader[1] = driveInfo.getLogicalPath() + " Property Value";
    }
    // Rebuilds the model with the new headers and column count.
    updateDriveInfo();
    if (isLogPage) {
      // The log-page labels are long, so column 0 is widened to fit its widest cell.
      updateTableColumn(0, getColumnDataWidth(0));
    }

  }

  //
  // Get the width needed to render the value of a single cell.
  //
  private int getCellDataWidth(int row, int column) {
    TableCellRenderer cellRenderer = statisticsTable.getCellRenderer(row, column);
    // prepareRenderer fills the renderer with the cell's real value, so its preferred size
    // reflects that text.
    Component c = statisticsTable.prepareRenderer(cellRenderer, row, column);
    return c.getPreferredSize().width + statisticsTable.getIntercellSpacing().width;
  }

  //
  // Get the maximum width of all the values for a specified column
  //
  private int getColumnDataWidth(int column) {
    int preferredWidth = 0;
    // Scanning stops once the column's maximum width is reached, since a wider value could not be
    // shown anyway.
    int maxWidth = statisticsTable.getColumnModel().getColumn(column).getMaxWidth();

    for (int row = 0; row < statisticsTable.getRowCount(); row++) {
      preferredWidth = Math.max(preferredWidth, getCellDataWidth(row, column));

      // We've exceeded the maximum width, no need to check other rows

      if (preferredWidth >= maxWidth)
        break;
    }

    return preferredWidth;
  }

  //
  // Update the width of a column to fit the contents of all the rows
  //
  private void updateTableColumn(int column, int width) {
    TableColumn tableColumn = statisticsTable.getColumnModel().getColumn(column);
    // Columns the user cannot resize are left at their current width.
    if (!tableColumn.getResizable())
      return;

    // Only widens: for example, content of 180 with a preferred width of 200 keeps 200.
    width = Math.max(width, tableColumn.getPreferredWidth());

    // Marking the column as the one being resized makes JTable's layout keep its new width and
    // adjust the other columns around it.
    statisticsTable.getTableHeader().setResizingColumn(tableColumn);
    tableColumn.setWidth(width);
  }

  /**
   * Refreshes button states, enables period changes only when statistics are ALLOWED and the
   * device is ready, and then replaces the table model. It assumes the constructor finished,
   * because the buttons and dropdown must exist.
   */
  public void updateDriveInfo() {
    clearButton.updateButton();
    refreshButton.updateButton();
    if ((statisticsSinceDropdown.getAction() != null) && (driveInfo != null) && (driveInfo.getCapabilities() != null)) {
      statisticsSinceDropdown.getAction().setEnabled(((driveInfo.getCapabilities().getGetStatistics()).equals(Capability.ALLOWED)
          && driveInfo.getDeviceState() != null && driveInfo.getDeviceState().isReady()));
    }

    // A new read-only model each call; its content comes from isLogPage and its headers from
    // statsHeader.
    statisticsTable.setModel(new DefaultTableModel(isLogPage ? createLogModel(driveInfo) : createDataModel(driveInfo), statsHeader) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    });
  }

}
