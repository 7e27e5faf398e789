// Stand-in for xUtils 2's HttpUtils: runs each request as an OkHttp call on OkHttp's threads and
// reports start, progress, success and failure to the RequestCallBack on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class HttpUtils {

    private static final OkHttpClient BASE = new OkHttpClient();

    private final OkHttpClient client;

    /** OkHttp's default timeouts. */
    public HttpUtils() {
        client = BASE;
    }

    /** connTimeout in milliseconds, for connecting, reading and writing. */
    public HttpUtils(int connTimeout) {
        client = BASE.newBuilder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /** Nothing to do: this stand-in keeps no response cache, so every request goes to the network. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
        return this;
    }

    /**
     * Unlike xUtils 2, whose send and download return an HttpHandler that can cancel the request,
     * this stub returns nothing and keeps no handle on the OkHttp call, so onCancelled is never
     * called.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
        Request.Builder request = new Request.Builder().url(url);
        if (params != null) {
            for (String[] h : params.headers) {
                if (h[1] != null) {
                    request.addHeader(h[0], h[1]);
                }
            }
        }
        if (method == HttpRequest.HttpMethod.POST) {
            request.post(countingBody(body(params), callBack));
        }
        enqueue(request.build(), callBack, r -> {
            String text = r.body().string();
            onMain(() -> callBack.onSuccess(new ResponseInfo<>(text)));
        });
    }

    /** GETs url into the file at target; with autoResume an existing partial file is continued (HTTP Range). */
    public void download(String url, String target, boolean autoResume, final RequestCallBack<File> callBack) {
        final File file = new File(target);
        final long have = autoResume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        enqueue(request.build(), callBack, r -> {
            boolean append = r.code() == 206;
            long done = append ? have : 0;
            long length = r.body().contentLength();
            long total = length < 0 ? -1 : done + length;
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done;
                    // Posts onLoading after every chunk of up to 8192 bytes read, whereas xUtils 2
                    // throttles progress updates to the callback's rate, 1000 ms by default.
                    onMain(() -> callBack.onLoading(total, current, false));
                }
            }
            onMain(() -> callBack.onSuccess(new ResponseInfo<>(file)));
        });
    }

    /** What a request does with a successful (2xx) response, which is closed afterwards. */
    private interface OnSuccess {
        void handle(Response response) throws IOException;
    }

    /** Reports the start, then runs the request; an I/O error or a status that is not 2xx goes to fail(). */
    private void enqueue(Request request, final RequestCallBack<?> callBack, final OnSuccess onSuccess) {
        callBack.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        fail(callBack, new HttpException(r.code() + " " + r.message()));
                        return;
                    }
                    onSuccess.handle(r);
                } catch (IOException e) {
                    fail(callBack, e);
                }
            }
        });
    }

    /** A form body of the text parameters, or a multipart form when there are files. */
    private static RequestBody body(RequestParams params) {
        if (params == null || params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (String[] p : params.bodyParams) {
                    form.add(p[0], p[1] == null ? "" : p[1]);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params.bodyParams) {
            multipart.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
        }
        for (Object[] p : params.fileParams) {
            File file = (File) p[1];
            multipart.addFormDataPart((String) p[0], file.getName(),
                    RequestBody.create(MediaType.get("application/octet-stream"), file));
        }
        return multipart.build();
    }

    /** Reports upload progress (isUploading = true) as the body is written. */
    private static RequestBody countingBody(final RequestBody body, final RequestCallBack<?> callBack) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long current;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        current += byteCount;
                        final long now = current;
                        // As with downloads, each write is reported at once, with no throttling to
                        // the callback's rate as in xUtils 2.
                        onMain(() -> callBack.onLoading(total, now, true));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void fail(RequestCallBack<?> callBack, Exception e) {
        final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
        onMain(() -> callBack.onFailure(error, e.getMessage()));
    }
}
