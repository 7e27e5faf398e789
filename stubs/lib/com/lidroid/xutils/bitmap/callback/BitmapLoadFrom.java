// Stand-in for xUtils 2's BitmapLoadFrom: only named as a parameter type of the app's image load
// callback.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
}
