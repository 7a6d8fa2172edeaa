/* Stand-in for Bugly's upgrade description: the fields the app reads. */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int upgradeType;
    public String newFeature;
}
