// Stand-in for the Algolia Android client's Index (com.algolia:algoliasearch-android, not served
// here). searchAsync sends POST <host>1/indexes/<index>/query with {"params": "<query string>"} on a
// background thread (host: system property "algolia.host", default http://127.0.0.1:8080/) and
// hands the JSON answer, or an AlgoliaException for an HTTP or network error, to the handler on
// the main thread.
package com.algolia.search.saas;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Index {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String indexName;

    Index(String indexName) {
        this.indexName = indexName;
    }

    /**
     * Returns nothing here, where the Algolia client's searchAsync hands back a cancellable
     * request. No application id or API key header is sent either, while the Algolia client
     * authenticates each call with them.
     */
    public void searchAsync(Query query, CompletionHandler completionHandler) {
        String params = query.build();
        Handler mainThread = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            JSONObject content = null;
            AlgoliaException error = null;
            try {
                content = search(params);
            } catch (AlgoliaException e) {
                error = e;
            }
            JSONObject answer = content;
            AlgoliaException failure = error;
            mainThread.post(() -> completionHandler.requestCompleted(answer, failure));
        });
    }

    private JSONObject search(String params) throws AlgoliaException {
        // One host from a system property, with no fallback, unlike the Algolia client, which
        // tries its own hosts in turn.
        String host = System.getProperty("algolia.host", "http://127.0.0.1:8080/");
        if (!host.endsWith("/")) host += "/";
        try {
            URL url = new URL(host + "1/indexes/" + URLEncoder.encode(indexName, "UTF-8") + "/query");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject().put("params", params).toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                boolean ok = status / 100 == 2;
                String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
                if (!ok) {
                    String message = "HTTP " + status;
                    try {
                        message = new JSONObject(body).optString("message", message);
                    } catch (JSONException ignored) {
                        // the body is not JSON: keep the status as the message
                    }
                    throw new AlgoliaException(message, status);
                }
                return new JSONObject(body);
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new AlgoliaException(String.valueOf(e.getMessage()));
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }
}
