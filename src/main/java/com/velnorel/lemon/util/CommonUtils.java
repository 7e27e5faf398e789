/*
 * Small app-wide helpers that hide the soft keyboard, check network connectivity and store
 * per-user data in PreferenceStore. User accounts are kept as a list under the "account" key, and
 * domain settings are saved under the user's id.
 */
package com.velnorel.lemon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnorel.lemon.appconstant.MyApplication;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.AppConfig;

public class CommonUtils {
    /**
     * 输入法自动切换(回收)
     */
    public static void hideKeyboard(Context activity, View
            edittext) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the given view, so the view must be attached to a window for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }
    /**
     * Upserts the user into the saved "account" list, matching on userId. For example, if [A, B]
     * is saved, saving a newer B gives [A, B'] with B' in the same position, while saving C gives
     * [A, B, C]. The list is created when nothing is stored yet.
     */
    public static void saveUserInfo(UserInfoBean userInfoBean){
        boolean isSaved=false;
        List<UserInfoBean> list=PreferenceStore.getInstance().getList("account",UserInfoBean.class);
        if (list==null||list.isEmpty()){//未保存过
            if (list==null){
                list=new ArrayList<>();
            }
            list.add(userInfoBean);
        }else{
            for(int i=0;i<list.size();i++){
                UserInfoBean savedUser=list.get(i);
                if(TextUtils.equals(savedUser.getUserId(),userInfoBean.getUserId())){//已保存过该用户，更新该用户信息
                    isSaved=true;
                    list.set(i,userInfoBean);
                    // User ids are taken as unique, so the loop stops at the first match and only
                    // that entry is replaced.
                    break;
                }
            }
            if(!isSaved){
                list.add(userInfoBean);
            }

        }
        PreferenceStore.getInstance().putList("account",list);
    }
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivity) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // This is true only when a connectivity service exists, an active network is present, and
        // that network reports both isConnected and the CONNECTED state.
        return (null != info) && (info.isConnected()) && (info.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * 保存当前用户的域名(key保存为用户id)
     * @param userInfoBean
     */
    public static void saveDomainInfo(UserInfoBean userInfoBean){
        // A user with an empty id is skipped, so no domain entry can be stored under an empty key.
        String key = userInfoBean.getUserId();
        if(!TextUtils.isEmpty(key)){
            // This is a snapshot of the current AppConfig domain name, domain URL and base URL,
            // taken at the moment of the call.
            DomainShortBean domainShortBean = new DomainShortBean(key, AppConfig.getDomainName(),AppConfig.getDomainUrl(),AppConfig.getAppBaseUrl());
            PreferenceStore.getInstance().saveDomainInfo(key,domainShortBean);
        }
    }
}
