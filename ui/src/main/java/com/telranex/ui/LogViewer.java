/*
 * Shows a drive's log in a panel with copy, save and close buttons. Subclasses supply the
 * background task through getLogTask, since the base version throws. The constructor runs that
 * task on the application's "default" task service and registers the panel as its listener;
 * doInBackground disables copy and save, and succeeded puts the returned text in the text area and
 * re-enables them. refreshLog starts a new task the same way.
 */
package com.telranex.ui;

import com.telranex.services.model.DriveInfo;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskEvent;
import org.jdesktop.application.TaskListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * shows the log text of a drive
 * 
 */
public class LogViewer extends JPanel implements TaskListener<String, Void> {
    
    private static final Logger log = LoggerFactory.getLogger(LogViewer.class);
    
    private JTextArea logText;
    private JButton saveToDiskButton;
    private JButton copyToClipboardButton;
    
    /**
     * Drive whose log is shown; its serial number names the file suggested when saving.
     */
    private DriveInfo driveInfo;
    
    /**
     * Task currently reading the log, replaced by each refresh.
     */
    private Task<String, Void> logTask;
    
    /**
     * Both the constructor and refreshLog execute what this returns, so each call has to yield a
     * new, unstarted task.
     */
    protected Task<String, Void> getLogTask(DriveInfo driveInfo) {
        throw new UnsupportedOperationException("LogViewer not to be used directly");
    }
    
    public LogViewer(final JDialog parent, DriveInfo driveInfo) {
        
        ResourceMap resourceMap = BaseApplication.get().getContext().getResourceMap(LogViewer.class);
        // Every LogViewer is an anonymous subclass, which declares no @Action of its own, so this
        // map holds null for onSaveToDisk and copyToClipboard; the buttons' listeners below run them.
        ActionMap actionMap = BaseApplication.get().getContext().getActionMap(this);
        
        setLayout(new MigLayout("wrap 5"));
        
        this.driveInfo = driveInfo;
        this.logTask = getLogTask(driveInfo);
        
        Application.getInstance().getContext().getTaskService("default").execute(logTask);
        logTask.addTaskListener(this);
        
        saveToDiskButton = new JButton();
        
        saveToDiskButton.setAction(actionMap.get("onSaveToDisk"));
        saveToDiskButton.setText("Save to Disk");
        saveToDiskButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                
                onSaveToDisk();
            }
        });
        
        copyToClipboardButton = new JButton();
        
        copyToClipboardButton.setAction(actionMap.get("copyToClipboard"));
        copyToClipboardButton.setText("Copy to Clipboard");
        copyToClipboardButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                copyToClipboard();
            }

        });
        
        JButton closeButton = new JButton();
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                
                // Close only disposes the dialog passed to the constructor.
                parent.dispose();
            }
        });

        logText = new JTextArea();
        logText.setLineWrap(true);
        logText.setWrapStyleWord(true);
        // Eighty columns by thirty rows set the preferred size, with text wrapped at word
        // boundaries.
        logText.setColumns(80);
        logText.setRows(30);
        logText.setMinimumSize(new Dimension(100, 350));
        
        JScrollPane pane = new JScrollPane(logText);
        // The text area spans all five columns, so the buttons fall onto the next row.
        add(pane, "span 5");
        add(copyToClipboardButton);
        add(saveToDiskButton, "span 2");
        add(closeButton, "align right");
        resourceMap.injectComponents(this);
    }
    
    
    
    @Action
    public void refreshLog() {
        log.info("refreshing log");
        // A task runs once, so a new one reads the log. The text is cleared after the task starts.
        // New text arrives through succeeded.
        logTask = getLogTask(driveInfo);
        logTask.addTaskListener(this);
        Application.getInstance().getContext().getTaskService("default").execute(logTask);
        logText.setText("");
    }

    @Action
    public void onSaveToDisk() {
        
        log.info("saving to disk");
        
        // Suggests "<serial>.log" as the file name; a null result skips saving and shows no
        // message.
        File logFile = BaseApplication.get().showSaveDialog(null, driveInfo.getSerialNumber() + ".log", false);
        if (logFile != null) {
            try (FileOutputStream fos = new FileOutputStream(logFile)) {
                // getBytes encodes with the platform default charset; try-with-resources closes
                // the stream, and a close failure lands in the same catch.
                fos.write(logText.getText().getBytes());
            }
            catch (IOException ioe) {
                // The log is not saved: the user is told why.
                log.error("saving the log failed", ioe);
                JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), "Log file could not be saved: " + ioe.getMessage(), "Log Viewer", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Reached only after the write and the close have both completed.
            JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), "Log file has been saved to disk", "Log Viewer", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @Action
    public void copyToClipboard() {
        log.info("Copied to clipboard complete.");
        // The StringSelection serves as both the clipboard contents and its owner.
        StringSelection data = new StringSelection(logText.getText());
        Clipboard clipBoard = Toolkit.getDefaultToolkit().getSystemClipboard(); 
        clipBoard.setContents(data, data); 
    }
    
    // start listeners for the log task 
    public void doInBackground(TaskEvent<Void> taskEvent) {
        // Copy and save stay disabled while the log loads, so the empty text area cannot be copied
        // or saved.
        copyToClipboardButton.setEnabled(false);
        saveToDiskButton.setEnabled(false);
    }
    
    public void interrupted(TaskEvent<InterruptedException> taskEvent) {
    }

    public void process(TaskEvent<List<Void>> listTaskEvent) {
    }

    public void cancelled(TaskEvent<Void> taskEvent) {
    }

    public void failed(TaskEvent<Throwable> taskEvent) {
    }

    public void succeeded(TaskEvent<String> stringTaskEvent) {
        logText.setText(stringTaskEvent.getValue());
        // Moving the caret to 0 scrolls the view to the start of the log.
        logText.setCaretPosition(0);
        log.info("Task succeeded");
        copyToClipboardButton.setEnabled(true);
        saveToDiskButton.setEnabled(true);
    }

    public void finished(TaskEvent<Void> aVoidTaskEvent) {
    }
    
    // end listeners for the log task
    
}
