// Stand-in for the maker's Pangle full-screen video wrapper, which no registry serves: ads never
// fill, every load reports an error on the main thread.
package api.ttfullvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FullVideo_API_TT {
    private static final FullVideo_API_TT INSTANCE = new FullVideo_API_TT();

    public static FullVideo_API_TT getInstance() {
        return INSTANCE;
    }

    public void LoadTTFullVideo(Activity activity, String appId, String codeId, int count, boolean isDebug,
                                int orientation, TTFullVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }

    public interface TTFullVideoListener {
        void onError(int code, String message);

        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
