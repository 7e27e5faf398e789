/*
 * Wraps one string array, info, and has no other state.
 */
package com.velnorel.lemon.bean;

public class LocationEvent {
    public String[] info;
}
