// Stand-in for afinal's FinalHttp: downloads a URL to a file with OkHttp and reports
// progress and the result on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    /**
     * Unlike afinal's download, which returns an HttpHandler that can stop the transfer, this
     * returns nothing, so a started download cannot be cancelled by the caller.
     */
    public void download(String url, String target, final AjaxCallBack<File> callBack) {
        final File file = new File(target);
        mMain.post(callBack::onStart);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            mMain.post(() -> callBack.onFailure(e, "Bad URL: " + url));
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMain.post(() -> callBack.onFailure(e, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + r.message());
                    }
                    save(r, file, callBack);
                    mMain.post(() -> callBack.onSuccess(file));
                } catch (IOException e) {
                    mMain.post(() -> callBack.onFailure(e, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private void save(Response response, File file, AjaxCallBack<File> callBack)
            throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = response.body().contentLength();
        long done = 0;
        long lastReport = System.currentTimeMillis();
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // At most five progress reports a second while reading.
                if (total > 0 && System.currentTimeMillis() - lastReport >= 200) {
                    lastReport = System.currentTimeMillis();
                    final long soFar = done;
                    mMain.post(() -> callBack.onLoading(total, soFar));
                }
            }
        } catch (IOException e) {
            if (file.isFile()) {
                file.delete();
            }
            throw e;
        }
        final long count = total >= 0 ? total : done;
        final long current = done;
        mMain.post(() -> callBack.onLoading(count, current));
    }
}
