/*
 * Empty class with no fields or methods, carrying no behaviour.
 */
package com.velnorel.lemon.presenter;

public class PlaceholderPresenter {
}
