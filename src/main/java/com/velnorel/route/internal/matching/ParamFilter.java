/*
 * Decides, per query key and value, whether to skip type guessing.
 */
package com.velnorel.route.internal.matching;

public interface ParamFilter {

    boolean matches(String key,String value);

}
