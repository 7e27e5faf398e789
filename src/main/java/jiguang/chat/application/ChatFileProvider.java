/*
 * Declares an empty subclass of the support-library FileProvider, inheriting all of its behaviour
 * unchanged.
 */
package jiguang.chat.application;

import android.support.v4.content.FileProvider;

public class ChatFileProvider extends FileProvider {
}
