// Stand-in for the maker's Pangle express-ad wrapper, which no registry serves: ads never fill,
// every load reports an error on the main thread and the container stays empty.
package api.ttfeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class Express_API_TT {
    private static final Express_API_TT INSTANCE = new Express_API_TT();

    public static Express_API_TT getInstance() {
        return INSTANCE;
    }

    public void LoadTTExpress(Context context, String appId, String codeId, int widthDp, int heightDp,
                              int count, boolean isDebug, ViewGroup container, TTExpressListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }

    public interface TTExpressListener {
        void onError(int code, String msg);

        void onObShow(int type);

        void onDislike();

        void onObClicked(int type);

        void onLoad(int size);

        void onRenderFail(String msg, int code);

        void onRenderSuccess();
    }
}
