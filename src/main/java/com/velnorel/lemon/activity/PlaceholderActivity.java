/*
 * Empty public class with no fields, methods or superclass.
 */
package com.velnorel.lemon.activity;

public class PlaceholderActivity {
}
