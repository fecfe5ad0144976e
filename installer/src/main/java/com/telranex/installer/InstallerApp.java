/*
 * Runs the installer as a single-frame Swing application: a header image, an instruction label,
 * the steps shown as cards, and Cancel, Previous and Next buttons. The constructor builds the
 * steps and startup builds the frame through getContentPanel; index tracks the visible step.
 * onNext and onPrevious move index and show the new card. They then refresh the button labels,
 * enabled state and instruction text from the new step before calling next or previous on the step
 * being left. Steps call back into getResourceMap, enableNext and changeNextText; the last two
 * need the buttons that getContentPanel creates.
 */
package com.telranex.installer;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class showing frame and adding necessary steps to process.
 */
public class InstallerApp extends SingleFrameApplication {
    private final Logger log = LoggerFactory.getLogger(InstallerApp.class);

    private JPanel cards;
    private JButton buttonNext;
    private JButton buttonPrevious;

    private JLabel instructionalTextLabel;
    private List<InstallerStep> steps;
    /**
     * Position of the visible step in steps. It starts at 0 to match CardLayout, which shows the
     * first added card first.
     */
    private int index = 0;

    public InstallerApp() {
        log.info("Installer starting");

        steps = new ArrayList<>();

        // The order of these calls sets both the card order and the navigation order.
        steps.add(new EULAStep(this));
        steps.add(new FileCopyStep(this));

    }

    /**
     * Launches installer app.
     * @param args Command line arguments if any.
     */
    public static void main(String[] args) {
        Application.launch(InstallerApp.class, args);
    }

    /**
     * Must not run at index 0, where steps.get(-1) would throw; hasPrevious of the first step
     * keeps Previous disabled there.
     */
    private void onPrevious() {
        InstallerStep existing_step = steps.get(index);
        CardLayout cl = (CardLayout) cards.getLayout();
        index--;
        InstallerStep prev_step = steps.get(index);
        cl.show(cards, prev_step.getId());
        buttonPrevious.setText(prev_step.getPreviousText());
        buttonNext.setText(prev_step.getNextText());
        buttonPrevious.setEnabled(prev_step.hasPrevious());
        buttonNext.setEnabled(prev_step.hasNext());
        instructionalTextLabel.setText(steps.get(index)
                .getInstructionalText());
        // The step being left is told only after the new card and buttons are in place.
        existing_step.previous();
    }

    /**
     * Moving past the last step shows no card. With two steps, index goes from 1 to 2, so next is
     * called on step 1 and the process exits with status 0.
     */
    private void onNext() {
        InstallerStep existing_step = steps.get(index);
        CardLayout cl = (CardLayout) cards.getLayout();
        // Incremented before the bounds check, so on the last step index briefly equals
        // steps.size().
        index++;
        if (index < steps.size()) {
            InstallerStep step = steps.get(index);
            cl.show(cards, step.getId());
            buttonNext.setText(step.getNextText());
            buttonPrevious.setEnabled(step.hasPrevious());
            buttonNext.setEnabled(step.hasNext());
            instructionalTextLabel.setText(steps.get(index)
                    .getInstructionalText());
            existing_step.next();

        } else {
            steps.get(index - 1).next();
            System.exit(0);
        }

    }

    public ResourceMap getResourceMap() {
        // The application context's map supplies every localized string the steps look up.
        return getContext().getResourceMap();
    }

    public JPanel getContentPanel() {
        ActionMap map = getContext().getActionMap();
        ResourceMap resourceMap = getContext().getResourceMap();
        JPanel mainPanel = new JPanel(new MigLayout("insets 0, wrap 1"));
        mainPanel.setBackground(Color.WHITE);



        JPanel headerPanel = new JPanel(new MigLayout("insets 0,wrap 1"));

        try {
            // The image path comes from the header.image key. A read failure is printed and leaves
            // the header panel without a picture.
            BufferedImage headerImage = ImageIO.read(InstallerApp.class.getResourceAsStream(resourceMap.getString("header.image")));
            JLabel picLabel = new JLabel(new ImageIcon(headerImage));
            picLabel.setPreferredSize(new Dimension(650, 94));

            headerPanel.setBackground(Color.WHITE);
            headerPanel.add(picLabel, "dock north, w 650!, h 94!");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        mainPanel.add(headerPanel);

        JPanel contentPanel = new JPanel(new MigLayout("wrap 1,insets 10 20 10 20"));
        contentPanel.setBackground(Color.WHITE);

        // Taken from the step at index, which is still 0 here because no navigation has happened
        // yet.
        instructionalTextLabel = new JLabel(steps.get(index)
                .getInstructionalText());
        instructionalTextLabel.setFont(new Font(null, Font.PLAIN, 12));
        instructionalTextLabel.setForeground(new Color(70, 151, 180));

        contentPanel.add(instructionalTextLabel);

        cards = new JPanel(new CardLayout());

        // Each step's getContent runs once here, so its fields and listeners exist before any Next
        // press. The step id is the card name that onNext and onPrevious show.
        for (InstallerStep step : steps) {
            cards.add(step.getContent(), step.getId());
        }

        contentPanel.add(cards);
        JButton buttonCancel = new JButton();
        // The action is looked up by name in the context's ActionMap, which binds the @Action
        // method onCancel; setText then replaces that action's label.
        buttonCancel.setAction(map.get("onCancel"));
        buttonCancel.setText("Cancel");
        // skip leaves the first cell empty, and split 3 puts Cancel, Previous and Next together in
        // one right-aligned cell.
        contentPanel.add(buttonCancel, "skip, split 3, align right");

        buttonPrevious = new JButton();
        buttonPrevious.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                onPrevious();
            }
        });

        buttonPrevious.setText("Previous");
        // Both buttons start from the first step's flags, so on the license card Previous and Next
        // begin disabled.
        buttonPrevious.setEnabled(steps.get(index).hasPrevious());
        contentPanel.add(buttonPrevious);


        buttonNext = new JButton();
        buttonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                onNext();
            }
        });

        buttonNext.setText(steps.get(index).getNextText());
        buttonNext.setEnabled(steps.get(index).hasNext());
        contentPanel.add(buttonNext);

        mainPanel.add(contentPanel, "gaptop 10, gapbottom 10");


        return mainPanel;
    }

    protected void enablePrevious() {
        buttonPrevious.setEnabled(true);
    }

    /**
     * Only ever enables; the next card change resets the state from the new step's hasNext.
     */
    protected void enableNext() {
        buttonNext.setEnabled(true);
    }

    /**
     * Lets a step relabel Next while its card stays visible, as FileCopyStep's checkbox does.
     */
    protected void changeNextText(String newText) {
        buttonNext.setText(newText);
    }

    @Override
    protected void startup() {
        // The panel must exist before the frame is packed and shown, and this call is where
        // buttonNext and buttonPrevious are first created.
        JPanel main = getContentPanel();
        getMainFrame().setContentPane(main);
        getMainFrame().setDefaultCloseOperation(
                WindowConstants.EXIT_ON_CLOSE);
        getMainFrame().setResizable(false);

        // The frame icon path comes from the stec.icon resource key.
        ImageIcon stecIcon = new ImageIcon(
                InstallerApp.class.getResource(getResourceMap().getString(
                        "stec.icon")));
        getMainFrame().setIconImage(stecIcon.getImage());
        getMainFrame().setPreferredSize(new Dimension(650, 475));
        getMainFrame().setBackground(Color.WHITE);
        getMainFrame().pack();
        show(getMainFrame());

        // Escape cancels the installer
        main.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    }

    @Override
    protected void initialize(String[] args) {

    }

    @Override
    protected void shutdown() {
        super.shutdown();
    }

    @Action
    public void onCancel() {
        // Exits at once without confirmation. The Cancel button, Escape and closing the window all
        // end the process this way.
        System.exit(0);
    }
}
