package com.telranex.ui;

import com.telranex.common.SwingUtil;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;

import javax.swing.Action;
import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Button whose enabled state and visibility follow the capability and device state its subclass
 * reports. Both getters must return non-null values.
 */
public abstract class SDMButton extends JButton {

    private static final Logger log = LoggerFactory.getLogger(SDMButton.class);

    /**
     * Creates buttons used in the SDM details panel.
     * 
     * @param action
     * @param name
     */
    public SDMButton(Action action, String name) {

        super();
        
        setAction(action);
        // The visible text comes from the action.
        setName(name);        
        setFont(SwingUtil.dialogFont());
        setOpaque(false);                
        setFocusPainted(false);
    }
    
    protected abstract Capability getCapability();
    
    protected abstract DeviceState getDeviceState();

    /**
     * Enables/disables this button's action based on
     * capability and device state.
     */        
    public void updateButton() {
        if (getAction() != null) {
            // Enabled only when the capability is ALLOWED and the device is ready. Otherwise it
            // stays visible but disabled.
            getAction().setEnabled(getCapability().equals(Capability.ALLOWED) && getDeviceState().isReady());
        }
    }
    
    /**
     * Hides the button when the capability is denied, unsupported or unknown.
     */ 
    @Override
    public boolean isVisible() {    
        
        // Recomputed on every call, so setVisible has no lasting effect on this button.
        return (!getCapability().equals(Capability.DENIED)
                && !getCapability().equals(Capability.UNSUPPORTED)
                && !getCapability().equals(Capability.UNKNOWN));
    }
}
