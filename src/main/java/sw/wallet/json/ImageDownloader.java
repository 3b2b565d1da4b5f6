/*
 * Each with call builds a new downloader whose prepare sets the picture name, folder and invite
 * code, and start must follow prepare. start queues a GET on a shared OkHttp client; the reply is
 * handled on OkHttp's thread, where the body is written to disk. Each handled outcome, success or
 * failure, is posted once through a main-thread handler to the listener.
 */
package sw.wallet.json;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sw.wallet.server.ServerHelper;

/**
 * Fetches the share picture for an invite code from the server and saves it as share.png in
 * <external storage>/<dir>. The listener hears back on the main thread.
 */
public class ImageDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String name;
    private String dir;
    private String inviteCode;

    private ImageDownloader() {
    }

    public static ImageDownloader with(Context context) {
        return new ImageDownloader();
    }

    public ImageDownloader prepare(String name, String dir, String inviteCode) {
        this.name = name;
        this.dir = dir;
        this.inviteCode = inviteCode;
        return this;
    }

    public void start(final ImageDownloadListener listener) {
        Request request = new Request.Builder()
                .url(ServerHelper.BASE_URL + "share/" + name + "?invite_code=" + inviteCode)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response reply) {
                File folder = new File(Environment.getExternalStorageDirectory(), dir);
                final File file = new File(folder, "share.png");
                // Try-with-resources closes the reply, and with it the body, on every path,
                // including the early return on a non-2xx code.
                try (Response response = reply) {
                    if (!response.isSuccessful()) {
                        fail(listener, "HTTP " + response.code());
                        return;
                    }
                    // The folder is made only after a 2xx reply, so a failed request leaves no new
                    // folder behind.
                    folder.mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // Reads the whole image into memory before writing; an existing share.png
                        // is overwritten.
                        out.write(response.body().bytes());
                    }
                } catch (IOException e) {
                    fail(listener, e.getMessage());
                    return;
                }
                // Reached only when the write finished without an IOException.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    private void fail(final ImageDownloadListener listener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(message);
            }
        });
    }

    public interface ImageDownloadListener {
        void onSuccess(String path);

        void onFailure(String message);
    }
}
