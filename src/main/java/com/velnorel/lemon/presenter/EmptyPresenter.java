package com.velnorel.lemon.presenter;

/**
 * 空白presenter
 */

public class EmptyPresenter {

}
