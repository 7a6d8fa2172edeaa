/* Stand-in for Bugly's upgrade module: no upgrade is ever offered here. */
package com.tencent.bugly.beta;

public class Beta {
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void checkUpgrade() {
    }
}
