/*
 * Holds everything one navigation needs: uri, extras bundle, flags, category, animations,
 * interceptor and param filter. Callers add extras with chained putExtra calls, then call start,
 * startForResult or navigate. Each of these first copies the uri's query parameters into extras,
 * turning values that look like integers into int extras, and then hands the request to
 * Dispatcher.route, which reads the getters when it builds the intent. Dispatcher must be
 * initialised before any start call, or getInstance throws.
 */
package com.velnorel.route.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velnorel.route.internal.hooks.Interceptor;
import com.velnorel.route.internal.hooks.NavigationOptions;
import com.velnorel.route.internal.matching.DefaultParamFilter;
import com.velnorel.route.internal.matching.ParamFilter;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * 具体请求的跳转路由配置
 */

public class Request {

    enum QueryParamsType {
        STRING, INTEGER
    }

    private String category;
    private boolean allowEscape = false;
    private Bundle extras;
    private String url;
    private Uri uri;
    private Bundle activityOptions;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private int requestCode = -1;
    private int flags;
    private Class targetClass = null;
    /**
     * Every new Request gets a DefaultInterceptor and this class has no setter for it, so routing
     * goes through the executor hop.
     */
    private Interceptor interceptor = new DefaultInterceptor();
    /**
     * Decides which query keys skip integer guessing in putQueryParams.
     */
    private ParamFilter paramFilter = new DefaultParamFilter();

    /**
     * url and uri are both null, so Dispatcher.route logs this request and drops it.
     */
    public Request() {
        this(null, null);
    }

    public Request(String url) {
        this(url, Uri.parse(url), null);
    }

    public Request(String url, Uri uri) {
        this(url, uri, null);
    }

    public Request(String url, Uri uri, Bundle extras) {
        this.url = url;
        this.uri = uri;
        // A null bundle is replaced, so putExtra never writes into null.
        this.extras = extras == null ? new Bundle() : extras;
    }

    /**
     * Java type fit
     * 类型查询
     * @param value
     * @return
     */
    private QueryParamsType guessParamType ( String value){
        // Returns INTEGER only when the whole value parses as an int. For example, "42" and "-7"
        // are INTEGER, while "4.2", "", null and "3000000000" (beyond int range) are STRING.
        try {
            Integer.parseInt(value);
        }catch (NumberFormatException e){
            return QueryParamsType.STRING;
        }
        return QueryParamsType.INTEGER;
    }

    public Request putExtra (@Nullable String key,int value){
        extras.putInt(key, value);
        return this;
    }

    public Request putExtra (@Nullable String key,long value){
        extras.putLong(key, value);
        return this;
    }

    public Request putExtra (@Nullable String key,@Nullable Parcelable value){
        extras.putParcelable(key,value);
        return this;
    }

    public Request putExtra (@Nullable String key,@Nullable Serializable value){
        extras.putSerializable(key,value);
        return this;
    }

    public Request putExtra (@Nullable String key,@Nullable String value){
        extras.putString(key,value);
        return this;
    }


    public Request putExtra(@Nullable String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Interceptor getInterceptor(){
        return interceptor;
    }

    /**
     * Do the real navigation.
     *
     * @param context Activity and so on.
     * @return Object
     */
    public Object start(Context context) {
        return start(context,null);
    }

    /**
     * Do the real navigation.
     *
     * @param context Activity and so on.
     * @param options NavigationOptions
     * @return Object
     */
    public Object start(Context context, NavigationOptions options) {
        // Query parameters are copied on every start and overwrite extras with the same key, so a
        // query value replaces an extra put earlier under that key.
        putQueryParams(RouteUtils.getQueryParams(uri));
        // -1 marks a plain start. With the default interceptor the result is null.
        return Dispatcher.getInstance().route(context, this, -1, options);

    }

    /**
     * Starts the target in the activity's place: the target answers the activity's own caller,
     * and the activity closes.
     */
    public void navigate(Activity activity) {
        // Replaces any existing flags with FORWARD_RESULT. Dispatcher finishes the activity after
        // starting the target when it sees this flag.
        flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT;
        start(activity);
    }

    public void startForResult(Activity activity, int requestCode) {
        startForResult(activity, requestCode, null);
    }

    public void startForResult(Activity activity, int requestCode, NavigationOptions options) {
        // Copies query parameters just as start does. requestCode must be positive, or Dispatcher
        // starts the target without expecting a result.
        putQueryParams(RouteUtils.getQueryParams(uri));
        Dispatcher.getInstance().route(activity, this, requestCode,options);
    }

    public void putQueryParams(TreeMap<String, String> map) {
        //添加URL查询参数
        if (map == null || map.size() == 0) {
            Dispatcher.logger.debug("entry", "QueryParameter is null ");
            return;
        }

        // A TreeMap is iterated in sorted key order and holds each key once.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Dispatcher.logger.debug("entry", "key:" + entry.getKey() + ",value:" + entry.getValue());
            //判断是否属于不处理参数来处理
            if (paramFilter.matches(entry.getKey(), entry.getValue())) {
                putExtra(entry.getKey(), entry.getValue());
            } else {
                switch (guessParamType(entry.getValue())) {
                    case STRING:
                        putExtra(entry.getKey(), entry.getValue());
                        break;
                    case INTEGER:
                        // guessParamType has already shown that this parse succeeds, so it cannot
                        // throw here.
                        putExtra(entry.getKey(), Integer.parseInt(entry.getValue()));
                        break;
                    default:
                        putExtra(entry.getKey(), entry.getValue());
                        break;
                }
            }
        }
    }


    public String getCategory() {
        return category;
    }

    public boolean isAllowEscape() {
        return allowEscape;
    }

    public int getFlags() {
        return flags;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getActivityOptions() {
        return activityOptions;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    @Override
    public String toString() {
        return "Request{" +
                "uri=" + uri +
                ", url='" + url + '\'' +
                ", isAllowEscape=" + allowEscape +
                '}';
    }
}
