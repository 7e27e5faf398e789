// Stand-in for Bugly's upgrade info: the version an upgrade offers.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int versionCode;
    public String versionName;
}
