package com.velnorel.lemon.bean;

/**
 * 打卡成功，刷新自己打卡信息
 */
public class RefreshSignSuccess {
}
