package com.welnovia.lib.utils;

import android.content.ComponentName;
import android.content.pm.ServiceInfo;

public class ServiceInfos {

    // Without a process of its own declared, it runs in the package-name process
    public static String getProcessName(ServiceInfo serviceInfo) {
        return serviceInfo.processName != null ? serviceInfo.processName : serviceInfo.packageName;
    }

    public static ComponentName getComponentName(ServiceInfo serviceInfo) {
        // ServiceInfo.name holds the class name, so this pair addresses the service directly.
        return new ComponentName(serviceInfo.packageName, serviceInfo.name);
    }
}
