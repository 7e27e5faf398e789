// Stand-in for xUtils 2's RequestParams: headers and body parameters (text and files) that the
// HttpUtils stand-in puts on an OkHttp request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** Name/value pairs in the order added. */
    public final List<String[]> headers = new ArrayList<>();
    public final List<String[]> bodyParams = new ArrayList<>();
    public final List<Object[]> fileParams = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }
}
