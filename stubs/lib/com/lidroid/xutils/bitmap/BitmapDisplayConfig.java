// Stand-in for xUtils 2's BitmapDisplayConfig: only named as a parameter type of the app's image
// load callback; it carries nothing here.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
