/*
 * Empty marker type passed through routing calls; declares no methods.
 */
package com.velnorel.route.internal.hooks;

public interface NavigationOptions {
}
