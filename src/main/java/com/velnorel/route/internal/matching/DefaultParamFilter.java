/*
 * Matches only the key default_search_text_string, so Request keeps that value as a String. A null
 * key throws NullPointerException.
 */
package com.velnorel.route.internal.matching;

public class DefaultParamFilter implements ParamFilter {

    /**
     *  检索进行过滤，如果返回true则不处理
     * @param key
     * @param value
     * @return
     */
    @Override
    public boolean matches(String key, String value) {
        if (key.equals("default_search_text_string")){
            return true;
        }
        return false;
    }
}
