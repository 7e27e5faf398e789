// Stand-in for Baidu location's BDLocation: the fix LocationClient delivers; nothing in the app reads from it.
package com.baidu.location;

public class BDLocation {
    BDLocation() {
    }
}
