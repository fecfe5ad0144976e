package com.telranex.services.model;

import alsavex.ISdmLibrary;

import com.telranex.common.StringUtil;

/**
 * The name of the host system, as the library reports it.
 */
public class SystemName {
    private String hostName;

    public SystemName(ISdmLibrary.GetSystemNameResult result) {
        hostName = StringUtil.cStringToJava(result.hostName);
    }

    public String getHostName() {
        return hostName;
    }
}
