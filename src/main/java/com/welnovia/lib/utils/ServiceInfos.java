package com.welnovia.lib.utils;

import android.content.ComponentName;
import android.content.pm.ServiceInfo;

public class ServiceInfos {

    // 没有单独声明进程时跑在包名进程里
    public static String getProcessName(ServiceInfo serviceInfo) {
        return serviceInfo.processName != null ? serviceInfo.processName : serviceInfo.packageName;
    }

    public static ComponentName getComponentName(ServiceInfo serviceInfo) {
        return new ComponentName(serviceInfo.packageName, serviceInfo.name);
    }
}
