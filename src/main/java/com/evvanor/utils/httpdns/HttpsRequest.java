/*
 * Fire-and-forget JSON POST: each call starts its own thread, and the caller learns the outcome
 * only through the callback, which runs once on that thread.
 */
package com.evvanor.utils.httpdns;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpsRequest {

    public interface ResultInfoCallBack {
        void onFinish(ResultInfo result);
    }

    /**
     * Posts the JSON text to the url on a background thread. The callback runs on that thread
     * with the answer's text, also when the server refuses or the request fails.
     */
    public static void postJson(final String url, final String json, final ResultInfoCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo result = new ResultInfo();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Closing the stream ends the request body before the status is read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    // Codes of 400 and above are read from the error stream, so a refusal body
                    // such as "refused: no cpUid" still reaches the caller. When there is no error
                    // body, the null stream throws and the catch below reports it.
                    InputStream in = connection.getResponseCode() < 400
                            ? connection.getInputStream() : connection.getErrorStream();
                    result.data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    // Any failure, such as a bad url or no connection, becomes the exception text,
                    // so data is never null in the callback.
                    result.data = e.toString();
                }
                callBack.onFinish(result);
            }
        }).start();
    }
}
