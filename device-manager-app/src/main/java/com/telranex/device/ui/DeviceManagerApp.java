/*
 * Builds the main desktop window of a drive-management tool and wires its panels together. startup
 * sets look-and-feel defaults and a self-painted content pane, then createUIComponents lays out a
 * header banner, a toolbar and a split pane with a drive list on the left and a card panel on the
 * right. The drive list passes each selection change to the panels and to this class. Its
 * infoUpdated switches between a blank instruction card and a tabbed info card, and enables tabs
 * by drive capability. A shared Scheduler may repeat a health check every five minutes, and
 * repeats a statistics read only while the statistics tab is selected; hidden key bindings open
 * privilege-file actions.
 */
package com.telranex.device.ui;

import com.telranex.common.ScheduleIterator;
import com.telranex.common.Scheduler;
import com.telranex.common.SchedulerTask;
import com.telranex.common.SwingUtil;
import com.telranex.device.ui.task.HealthCheckTask;
import com.telranex.device.ui.task.ReadStatisticsTask;
import com.telranex.services.OperationException;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.DriveListPanel;
import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application entry class; it is also a DriveInfoListener so it reacts to drive selection
 * alongside the panels it creates.
 */
public class DeviceManagerApp extends BaseApplication implements DriveInfoListener {
	static final Logger log = LoggerFactory.getLogger(DeviceManagerApp.class);
	
    private JPanel headerPanel;
    private JPanel main;
    private JSplitPane mainPane;
    private DeviceManagerToolbar deviceManagerToolbar;
    private DriveListPanel driveListPanel;
	private DriveInfoPanel driveInfoPanel;
	private SmartPanel smartPanel;
	private SataSmartPanel sataSmartPanel;
	private StatisticsPanel statisticsPanel;
	private FirstAidPanel firstAidPanel;
	private KronosPanel kronosPanel;
	private JTabbedPane infoTabbedPane;
	private Image backgroundImage;	

	private static final int TEN_SECONDS = 10;
	/**
	 * Periods are in seconds; the ScheduleIterators multiply by 1000 to get milliseconds, so 300
	 * gives 300000 ms between runs.
	 */
	private static final int FIVE_MINUTES = 300;	
    private static final int HEALTH_CHECK_REFRESH_TIME = FIVE_MINUTES;
    private static final int STATS_REFRESH_TIME = FIVE_MINUTES;

	/* Things to remember about infoTabbedPane: Tab order MUST match ordering here
	 */
	private static final int INFO_TAB = 0;
	/**
	 * The slot at this index holds either smartPanel or sataSmartPanel; infoUpdated swaps them in
	 * place so the later indexes keep their meaning.
	 */
	private static final int SMART_TAB = 1;
	private static final int STATISTICS_TAB = 2;
	private static final int FIRSTAID_TAB = 3;
	
    /**
     * launch builds the application and ends in startup below; get() relies on this class being
     * the launched instance.
     */
    public static void main(String[] args) {
    	launch(DeviceManagerApp.class, args);
    }

    @Override 
    protected void startup() {
        super.startup();
        
        // Set before createUIComponents installs the BasicTabbedPaneUI, which reads this default
        // as it installs, so tabs do not overlap the content border.
        UIManager.put("TabbedPane.tabsOverlapBorder", false);
        
        try {
			// If the resource lookup throws OperationException the field is left null and
			// paintComponent falls back to the gradient.
			backgroundImage = getResourceMap(DeviceManagerApp.class).getImageIcon("Application.background.icon").getImage();
		} catch (OperationException e) {
			backgroundImage = null;
		}
        // Content pane that paints its own backdrop: the image at its natural size in the top-left
        // corner, or a vertical gradient.
        main = new JPanel(new MigLayout("insets 0")){
        	protected void paintComponent(Graphics g) {
        		if (backgroundImage != null) {
        			g.drawImage(backgroundImage, 0, 0, null); //FIXME: scale appropriately?
        		} else {
        			Graphics2D g2d = (Graphics2D) g;
        	        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        	        // The gradient runs from y=85 to the bottom edge, dark blue to grey-blue; rows
        	        // above 85 take the start colour because GradientPaint clamps outside its two
        	        // points.
        	        GradientPaint gp = new GradientPaint(0, 85, new Color(39, 93, 131), 0, getHeight(), new Color(150,168,180));
        	        g2d.setPaint(gp);
        	        g2d.fillRect(0, 0, getWidth(), getHeight());
        		}    
                // Called after the custom fill; since the panel is set non-opaque below, the
                // superclass does not paint over the backdrop.
                super.paintComponent(g);
            }
        };
        main.setOpaque(false);
        getMainFrame().setContentPane(main);
        getMainFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // pack uses this size before createUIComponents adds content, and the frame is locked
        // against resizing after show.
        getMainFrame().setPreferredSize(new Dimension(884, 600)); //fixed 884x600
        
        // Put before the components are built so tables created in createUIComponents pick up the
        // header colour when their UI installs.
        UIManager.put("TableHeader.background", new ColorUIResource(30, 129, 187));
        
        ImageIcon stecIcon = new ImageIcon(DeviceManagerApp.class.getResource("/desktop/stec-icon-16x16.png"));
        getMainFrame().setIconImage(stecIcon.getImage());
        getMainFrame().pack();
        
        // Builds everything inside main; show follows so the window appears with its content
        // already in place.
        createUIComponents();
 
        show(getMainFrame());
        getMainFrame().setResizable(false); //disable resizing
    }
    
    @Override protected void shutdown() {
        super.shutdown();
    }

	/**
	 * Asks for a location through the save dialog, starting at the current privilege path, and
	 * stores its canonical path with a trailing separator in the service; e.g. a choice resolving
	 * to /data/priv is stored as /data/priv/. An IOException from getCanonicalPath shows an error
	 * dialog instead.
	 */
	public void onSetPrivilegeFile() {
		File privilegeFile = BaseApplication.get().showSaveDialog(getPrivilegePath(), null, true);
		if (privilegeFile != null) {
			try {
				get().getSdmService().setPrivilegePath(privilegeFile.getCanonicalPath() + File.separator);
				showMessageDialog("New path for privilege file set to: " + privilegeFile.getCanonicalPath(), "Set Privilege File Path",
						JOptionPane.INFORMATION_MESSAGE);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(get().getMainFrame(), "Error setting path for privilege file", "Set Privilege File Path",
						JOptionPane.ERROR_MESSAGE);				
			}
		}
	}
	
	/**
	 * Chooses the info icon for every message type except ERROR_MESSAGE, which uses the error
	 * icon.
	 */
	public void showMessageDialog(String message, String title, int messageType) {
		ImageIcon icon = getContext().getResourceMap().getImageIcon("dialog.info.icon");
		if (messageType == JOptionPane.ERROR_MESSAGE) {
			icon = getContext().getResourceMap().getImageIcon("dialog.error.icon");
		}
		JOptionPane.showMessageDialog(getMainFrame(), message, title, messageType, icon);
	}
	
	/**
	 * Marked as a framework action and also bound to Shift+Alt+D in createUIComponents.
	 */
	@Action
	public void onGeneratePrivilegeFile() {
		log.info("onGeneratePrivilegeFile");
		// Only the fixed file name is passed to the service; the privilege path is used just for
		// the messages shown.
		File privilegeFile = new File(BaseApplication.get().getPrivilegePath(), "sdmpriv.cdat");
		if (privilegeFile != null) {
			try {
				BaseApplication.get().getSdmService().generateClearPrivilegeFile(privilegeFile.getName());
				JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(),	
	                    "HDM Privilege File " + BaseApplication.get().getPrivilegePath() + "sdmpriv.cdat created", 
	                    "Generate Privilege File", 
	                    JOptionPane.INFORMATION_MESSAGE);
			} catch (OperationException e) {
				// UNSUPPORTED_OPERATION is reported as a drive whose serial number is all blanks
				// being left out of the file; any other failure gets the generic creation error.
				if (e.getOperationResult() == OperationResult.UNSUPPORTED_OPERATION) {
					JOptionPane.showMessageDialog(get().getMainFrame(), "Error a Serial Number all blanks, not included in Privilege File " 
							+ BaseApplication.get().getPrivilegePath() + "sdmpriv.cdat", "Generate Clear Privilege File", JOptionPane.ERROR_MESSAGE);				
				} else {
					JOptionPane.showMessageDialog(get().getMainFrame(), "Error creating privilege file " 
							+ BaseApplication.get().getPrivilegePath() + "sdmpriv.cdat", "Generate Clear Privilege File", 
							JOptionPane.ERROR_MESSAGE);				
				}
			}
		}
	}

	/**
	 * Same flow as onGeneratePrivilegeFile but requests the FAE variant and reports every
	 * OperationException with one message; bound to Shift+Alt+F.
	 */
	public void onGenerateFaePrivilegeFile() {
		log.info("onGenerateFaePrivilegeFile");
		File privilegeFile = new File(BaseApplication.get().getPrivilegePath(), "sdmpriv.cdat");
		if (privilegeFile != null) {
			try {
				BaseApplication.get().getSdmService().generateFaePrivilegeFile(privilegeFile.getName());
				JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(),	
	                    "HDM FAE Privilege File " + BaseApplication.get().getPrivilegePath() + "sdmpriv.cdat created", 
	                    "Generate FAE Privilege File", 
	                    JOptionPane.INFORMATION_MESSAGE);
			} catch (OperationException e) {
				JOptionPane.showMessageDialog(get().getMainFrame(), "Error creating FAE privilege file", "Generate FAE Privilege File",
						JOptionPane.ERROR_MESSAGE);				
			}
		}
	}
	
	/**
	 * Runs once from startup. Order matters here: the panels are created and registered as drive
	 * listeners before the preselection at the end, and the tab panes are added in the order the
	 * tab index constants assume.
	 */
	private void createUIComponents() {
		// Set up the shortcuts and their respective keys to trigger the generation of various user privilege file types...
		main.getActionMap().put("onSetPrivilegeFile", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				onSetPrivilegeFile();
			}
		});
		main.getActionMap().put("onGenerateFaePrivilegeFile", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				onGenerateFaePrivilegeFile();
			}
		});
		main.getActionMap().put("onGeneratePrivilegeFile", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				onGeneratePrivilegeFile();
			}
		});

		// WHEN_IN_FOCUSED_WINDOW lets the shortcuts fire whichever child of the window has focus.
		InputMap inputMap = main.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK), "onSetPrivilegeFile");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK), "onGenerateFaePrivilegeFile");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK), "onGeneratePrivilegeFile");
		
		headerPanel = new JPanel();
		headerPanel.setLayout(new MigLayout("wrap 1", "0[]0", "0[]0"));
		headerPanel.setOpaque(false);
		
		// One column with zero insets and gaps, so header, toolbar and split pane stack top to
		// bottom in add order.
		main.setLayout(new MigLayout("wrap 1, fill", "0[]0", "0[]0"));
		main.add(headerPanel, "span");
		//header ends here
		
		 try {
			mainPane = new JSplitPane();
			mainPane.setBorder(BorderFactory.createEmptyBorder());
			mainPane.setOpaque(false);
			mainPane.setDividerSize(1);
			
			main.add(deviceManagerToolbar = new DeviceManagerToolbar(), "span");
			main.add(mainPane, "span, growx");
			
			driveInfoPanel = new DriveInfoPanel(); // DriveInfoPanel doesn't have listeners
			driveListPanel = new DriveListPanel();
			// The list pushes each selected drive to every registered listener; the info panel is
			// registered first.
			driveListPanel.addDriveInfoListener(driveInfoPanel);
			
			mainPane.setLeftComponent(driveListPanel);
		    
		    // The health check is scheduled once for the session and is not cancelled in this
		    // class; its handle is kept in autoUpdateStateTask.
		    if (shouldDoHealthCheck()) {
		        scheduler.schedule(autoUpdateStateTask = new SchedulerTask() {
		                @Override public void run() {
		                	log.info("Start Healthcheck Checking SMART for possible errors");
		                	// Hands the check to the framework's "default" task service as a Task
		                	// instead of running it inside the scheduler callback.
		                	Application.getInstance().getContext().getTaskService("default").execute(new HealthCheckTask(Application.getInstance()));
		                }
		            }, new ScheduleIterator() {
		                // Each call returns a time 300 seconds after the call, so each next run is
		                // timed from when the previous one was scheduled.
		                @Override public Date next() {
		                    // wait 300 seconds
		                    Date now = Calendar.getInstance().getTime();
		                    now.setTime( now.getTime() + (HEALTH_CHECK_REFRESH_TIME * 1000L) );
		                    return now;
		                }
		            });
		    }
	        
			infoTabbedPane = new JTabbedPane();
			
			infoTabbedPane.setFont(SwingUtil.dialogFont());
			infoTabbedPane.setOpaque(false);
			infoTabbedPane.setUI(new BasicTabbedPaneUI() {
				@Override
				protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
					// Adds 4 pixels of padding with a floor of 20; e.g. a base height of 14
					// becomes 18 and then 20, while 22 becomes 26.
					int h = super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
					h = h + 4;
					if (h < 20)
						h = 20;
					return h;
				}
				protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {				
					// Every tab is 100 pixels wide regardless of its title.
					return 100;
				}
			});
			
			// Fires on every selection change, including the -1 and restore steps in infoUpdated;
			// it recolours the tabs and starts or stops the periodic statistics read.
			infoTabbedPane.addChangeListener(new ChangeListener() {
				@Override public void stateChanged(ChangeEvent evt) {
					JTabbedPane tabbedPane = (JTabbedPane) evt.getSource();
					// Get current tab
					int sel = tabbedPane.getSelectedIndex();
					int n = tabbedPane.getTabCount();
					Color sel_bg = Color.WHITE;
					Color sel_fg = new Color(30, 129, 187);
					Color unsel_bg = sel_fg;
					Color unsel_fg = Color.WHITE;

					// The selected tab gets blue text on white and every other tab white text on
					// the same blue, so only one tab looks active.
					for (int i = 0; i < n; ++i) {
						if (i == sel) {
							tabbedPane.setForegroundAt(i, sel_fg);
							tabbedPane.setBackgroundAt(i, sel_bg);
						} else {
							tabbedPane.setForegroundAt(i, unsel_fg);
							tabbedPane.setBackgroundAt(i, unsel_bg);
						}
					}
					
					// Entering the statistics tab reads once at once and then schedules repeats
					// every five minutes, but only when the drive allows statistics and its device
					// state is ready.
					if ( sel == STATISTICS_TAB ) {
						if ( statisticsPanel.getDriveInfo().getCapabilities().getGetStatistics().equals(Capability.ALLOWED) && statisticsPanel.getDriveInfo().getDeviceState().isReady() ) {
							log.info( "On the stats tab, display stats" );
							//FIXME: Why is this needed?
							Application.getInstance().getContext().getTaskService("default").execute(new ReadStatisticsTask(Application.getInstance(), statisticsPanel.getDriveInfo(), statisticsPanel.getStatisticsLevel(), statisticsPanel.checkLogPage()));
							
							log.info( "On the stats tab, let's start a thread" );
				            // Each entry schedules a new task and stores its handle so the else
				            // branch can cancel it.
				            scheduler.schedule(autoUpdateStatisticsTask = new SchedulerTask() {
				                @Override public void run() {
				                	log.info("Grab new stats");
				                	Application.getInstance().getContext().getTaskService("default").execute(new ReadStatisticsTask(Application.getInstance(), statisticsPanel.getDriveInfo(), statisticsPanel.getStatisticsLevel(), statisticsPanel.checkLogPage()));
				                }
				            }, new ScheduleIterator() {
				                @Override public Date next() {
				                    // wait 300 seconds
				                    Date now = Calendar.getInstance().getTime();
				                    now.setTime( now.getTime() + (STATS_REFRESH_TIME * 1000) );
				                    return now;
				                }
				            });			
						}					
					}
					else {
		                // Leaving the statistics tab, including a selection of -1, cancels the
		                // repeat and clears the handle so the next entry schedules a fresh one.
		                if (autoUpdateStatisticsTask != null) {
		                	autoUpdateStatisticsTask.cancel();
		                	autoUpdateStatisticsTask = null; //prevent leak
		                	log.debug("Cancel AUTO_UPDATE for Statistics");
		                }
					}
				}
			});
			
			// These four add calls fix the indexes 0 to 3 named by INFO_TAB through FIRSTAID_TAB.
			infoTabbedPane.add(getResourceMap(DeviceManagerApp.class).getString("Application.tab.info.text"), driveInfoPanel);
			smartPanel = new SasSmartPanel();			
			infoTabbedPane.add(getResourceMap(DeviceManagerApp.class).getString("Application.tab.smart.text"), smartPanel);
						
			driveListPanel.addDriveInfoListener(smartPanel);
			// The SATA panel is not added as a tab here; it only receives drive events until
			// infoUpdated swaps it into SMART_TAB.
			sataSmartPanel = new SataSmartPanel();
			driveListPanel.addDriveInfoListener(sataSmartPanel);
			statisticsPanel = new StatisticsPanel();
			infoTabbedPane.add(getResourceMap(DeviceManagerApp.class).getString("Application.tab.statistics.text"), statisticsPanel);
			
			driveListPanel.addDriveInfoListener(statisticsPanel);
			// Registering this class makes infoUpdated run on each selection to switch cards and
			// tab states.
			driveListPanel.addDriveInfoListener(this);
			firstAidPanel = new FirstAidPanel();
			driveListPanel.addDriveInfoListener(firstAidPanel);
			infoTabbedPane.add(getResourceMap(DeviceManagerApp.class).getString("Application.tab.firstAid.text"), firstAidPanel);
			infoTabbedPane.setBackground(Color.WHITE);
			// The kronos panel only listens for drive events and is not placed in any tab or card
			// here.
			kronosPanel = new KronosPanel();
			driveListPanel.addDriveInfoListener(kronosPanel);
			
			//If no drive is selected...
			     // Create panel, use CardLayout
			cardPane = new JPanel( new CardLayout() );

			     // Create instructions panel. Use default layout manager of JPanel.
			final JPanel instructionPanel = new JPanel();
			instructionPanel.setBackground( Color.WHITE );
			cardPane.add( instructionPanel, INSTRUCTION_PANEL );
			
			// Add content panel to the contentsPanel card layout group
			cardPane.add( infoTabbedPane, INFO_PANEL );
			cardPane.setOpaque(false);
			mainPane.setRightComponent(cardPane);
			
			driveListPanel.addDriveInfoListener(deviceManagerToolbar);
			
			// Blank Banner panel
			JLabel bannerLabel = new JLabel("");
			bannerLabel.addMouseListener( new MouseListener() {
				@Override public void mouseClicked( MouseEvent e ) {
					// Indexes 0 to 2 of the library version array are shown as the application
					// version, library path and library version.
					String[] libVersion = BaseApplication.get().getLibVersion();			
					JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(),
							"About HGST Device Manager\n\n" +			
				            "HDM Version: " + libVersion[0] + 
				            "\nHost Name: " + BaseApplication.get().getHostName() + 
				            "\nDefault Path: " + BaseApplication.get().getDefaultPath() +
				            "\nStoreLib Path: " + libVersion[1] +
				            "\nStoreLib Version: " + libVersion[2], 
				            "HGST Device Manager", JOptionPane.INFORMATION_MESSAGE);
				}

				@Override public void mousePressed( MouseEvent e ) {
				}

				@Override public void mouseReleased( MouseEvent e ) {
				}

				@Override public void mouseEntered( MouseEvent e ) {
				}

				@Override public void mouseExited( MouseEvent e ) {
				}
			} );
			
			// The fixed 890 by 80 size keeps the text-less label a clickable banner area.
			Dimension dim = new Dimension(890, 80);
			bannerLabel.setMaximumSize( dim );
			bannerLabel.setMinimumSize( dim );
			bannerLabel.setPreferredSize( dim );
			bannerLabel.setOpaque( false );

			headerPanel.add(bannerLabel);
		} catch (IOException e) {
			// An IOException from any constructor above skips the rest of this block; the stack
			// trace is printed and setup goes on.
			e.printStackTrace();
		}
		 
		// Runs last so any selection it causes reaches every listener registered above.
		driveListPanel.preselectFirstStecDrive();		
	}

	private JPanel cardPane;
	/**
	 * One scheduler drives both the health check and the statistics refresh.
	 */
	private Scheduler scheduler = new Scheduler();
    /**
     * Non-null only while a statistics refresh is scheduled; set and cleared by the tab change
     * listener.
     */
    private SchedulerTask autoUpdateStatisticsTask;
    private SchedulerTask autoUpdateStateTask;
	protected static final String INSTRUCTION_PANEL = "INSTRUCTION_PANEL";
	protected static final String INFO_PANEL = "INFO_PANEL";

    /**
     * Passes freshly read statistics on to the statistics panel.
     */
    public void updateStatistics(final DriveInfo driveInfo) {
    	statisticsPanel.updateDriveInfo(driveInfo);
    }    
        
	/**
	 * Casts the framework singleton; valid because main launches this class.
	 */
	public static DeviceManagerApp get() {
		return (DeviceManagerApp) Application.getInstance();
	}

	////=======================================================================
	////
	//// implementation of DriveInfoListener interface
	////
	////=======================================================================
	public void infoUpdated(DriveInfoEvent e) { 
		// Called when a new drive is selected.
		CardLayout cl = (CardLayout) cardPane.getLayout();
		// A null drive means no selection and shows the instruction card; otherwise the info card
		// is shown and the tabs are adjusted to the drive.
		DriveInfo driveInfo = e.driveInfo();
        if (driveInfo != null) {
            cl.show( cardPane, INFO_PANEL );
            int selIndex = infoTabbedPane.getSelectedIndex();
            // Clearing the selection before swapping the SMART tab and restoring selIndex
            // afterwards keeps the user on the same tab position; each step fires the change
            // listener, so -1 cancels any statistics repeat and restoring STATISTICS_TAB schedules
            // a new one.
            infoTabbedPane.setSelectedIndex(-1);
            // SATA drives get sataSmartPanel in the SMART slot and other drives get smartPanel; in
            // both cases the tab is enabled only when getGetState is ALLOWED.
            if (driveInfo.isSata()) {
                infoTabbedPane.removeTabAt(SMART_TAB);
                infoTabbedPane.insertTab(getResourceMap(DeviceManagerApp.class).getString("Application.tab.smart.text"), null, sataSmartPanel, null, SMART_TAB );
	            infoTabbedPane.setEnabledAt(SMART_TAB, driveInfo.getCapabilities().getGetState().equals(Capability.ALLOWED)); 
            } else {
            	infoTabbedPane.removeTabAt(SMART_TAB);
                infoTabbedPane.insertTab(getResourceMap(DeviceManagerApp.class).getString("Application.tab.smart.text"), null, smartPanel, null, SMART_TAB);
	            infoTabbedPane.setEnabledAt(SMART_TAB, driveInfo.getCapabilities().getGetState().equals(Capability.ALLOWED));
            }	
            infoTabbedPane.setSelectedIndex(selIndex);

            infoTabbedPane.setEnabledAt(STATISTICS_TAB, driveInfo.getCapabilities().getGetStatistics().equals(Capability.ALLOWED));
            // First aid stays enabled when any one of capture field data, set factory defaults or
            // BIST is anything other than DENIED.
            infoTabbedPane.setEnabledAt(FIRSTAID_TAB, !driveInfo.getCapabilities().getCaptureFieldData().equals(Capability.DENIED) || !driveInfo.getCapabilities().getSetFactoryDefaults().equals(Capability.DENIED) || !driveInfo.getCapabilities().getBist().equals(Capability.DENIED));

            // Reads statistics at once only when the statistics tab is showing, statistics are
            // allowed, the device is ready and the drive has no statistics yet.
            if ((infoTabbedPane.getSelectedIndex() == STATISTICS_TAB) && driveInfo.getCapabilities().getGetStatistics().equals(Capability.ALLOWED) && (driveInfo.getDeviceState().isReady()) && driveInfo.getDriveStatistics() == null) {
            	Application.getInstance().getContext().getTaskService("default").execute(new ReadStatisticsTask(Application.getInstance(), driveInfo, statisticsPanel.getStatisticsLevel(), statisticsPanel.checkLogPage()));
            }
            
            //This check exists because if one rapidly clicks on drives, you might not get a disabled tab.  Thus select a different one.
            if ( !infoTabbedPane.isEnabledAt(infoTabbedPane.getSelectedIndex()) )
            	infoTabbedPane.setSelectedIndex(INFO_TAB); //select the first one if disabled
        } else {
            cl.show( cardPane, INSTRUCTION_PANEL );
        }
	}

	/**
	 * Linear scan by exact title; returns the first matching index, or -1 when no tab matches.
	 */
	public int findTabWithTitle(String title) {
		for( int i=0; i < infoTabbedPane.getTabCount(); i++ ) {
	        if( infoTabbedPane.getTitleAt( i ).equals( title ) ) {
	            return i;
	        }
	    }
	    return -1;
	}
	

    /**
     * Repaints and refreshes the drive list, toolbar and the info, statistics, SMART and first aid
     * panels from their current drive data.
     */
    public void updateDriveDisplay() {
		driveListPanel.repaint();
		deviceManagerToolbar.repaint();
		deviceManagerToolbar.updateToolbar();
		driveInfoPanel.repaint();
		driveInfoPanel.updateDriveInfo();
        statisticsPanel.updateDriveInfo();
        smartPanel.onUpdateDriveInfo();        
		firstAidPanel.updateDriveInfo();
    }

    /**
     * Prints a console trace, then delegates to the drive list's refresh.
     */
    public void updateAllDrives() {
    	System.out.println( "Updating all drives. calling onRefresh() from updateAllDrives()");
    	driveListPanel.onRefresh();
    }

	
    /**
     * Icon wrapper that adds vertical space while keeping the wrapped icon's width.
     */
    public static class SpacerIcon implements Icon {
    	private int extraHeight; // Amount of extra space to add below the real icon
    	private Icon realIcon;
    	
    	/**
    	 * Without a wrapped icon this is an empty spacer of width 0 and height extraHeight;
    	 * negative values are rejected.
    	 */
    	public SpacerIcon( int extraHeight ) {
    		if( extraHeight < 0 ) {
    			throw new IllegalArgumentException( "extraHeight must be >= 0");
    		}
    		this.extraHeight = extraHeight;
    	}
    	
    	/**
    	 * e.g. SpacerIcon(6, icon) around a 16x16 icon reports 16 wide and 22 high.
    	 */
    	public SpacerIcon( int extraHeight, Icon icon ) {
    		this( extraHeight );
    		if( icon == null ) {
    			throw new IllegalArgumentException( "icon cannot be null" );
    		}
    		realIcon = icon;
    	}
    	
    	/* (non-Javadoc)
         * @see javax.swing.Icon#getIconHeight()
         */
        public int getIconHeight() {
        	if( realIcon == null ) {
        		return extraHeight;
        	}
        	// Total height is the real height plus the padding, e.g. 16 + 6 = 22.
        	return realIcon.getIconHeight() + extraHeight;
        }
        
        /* (non-Javadoc)
         * @see javax.swing.Icon#getIconWidth()
         */
        public int getIconWidth() {
        	if( realIcon == null ) {
        		return 0;
        	}
        	return realIcon.getIconWidth();
        }
        
        /* (non-Javadoc)
         * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
        	if( realIcon != null ) {
        		// Shifts down by half the padding so the real icon sits centred in the extra
        		// space, then shifts back. In Java -extraHeight / 2 equals -(extraHeight / 2);
        		// e.g. 5 gives 2 and -2, so the Graphics ends where it started.
        		g.translate( 0, extraHeight / 2 );
        		realIcon.paintIcon( c, g, x, y );
        		g.translate( 0, -extraHeight / 2 );
        	}
        }
    }
}
