/*
 * Sends an event batch with one synchronous OkHttp POST and reports whether the server accepted
 * it. The canSend matcher is checked first with a null argument, and the URL is fetched from the
 * supplier on every call, so it can change between posts.
 */
package io.calvaza.android.statistics.sender.http;

import android.util.Log;

import java.io.IOException;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.function.Supplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpEventPoster implements EventPoster {
    private static final String TAG = "b";

    private final ActivityMatcher<Void> canSend;
    private final OkHttpClient client;
    private final Supplier<String> urlProvider;

    public OkHttpEventPoster(ActivityMatcher<Void> canSend,
                             OkHttpClient client,
                             Supplier<String> urlProvider) {
        this.canSend = canSend;
        this.client = client;
        this.urlProvider = urlProvider;
    }

    @Override
    public final boolean post2(String events) {
        // A refusal returns false without any network call, which the caller treats like a failed
        // post.
        if (!canSend.matches(null)) {
            return false;
        }
        // The batch is the raw request body, sent as text/plain in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), events);
        Request request = new Request.Builder()
          .url(urlProvider.get())
          .post(body)
          .build();
        try {
            // execute blocks the current thread until the response arrives.
            Response response = client.newCall(request).execute();
            // OkHttp counts only status codes 200 to 299 as successful; any other response is a
            // failure.
            boolean successful = response.isSuccessful();
            // The body is never read; closing the response releases its connection.
            response.close();
            return successful;
        } catch (IOException e) {
            // Network errors and timeouts give false, so EventFlusher puts the batch back into its
            // store.
            Log.e(TAG, "Error posting events.", e);
            return false;
        }
    }
}
