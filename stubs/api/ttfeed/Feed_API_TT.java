// Stand-in for the maker's Pangle feed-ad wrapper, which no registry serves: ads never fill,
// every load reports an error on the main thread.
package api.ttfeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.bean.API_TT_FeedBean;

import java.util.ArrayList;

public class Feed_API_TT {
    private static final Feed_API_TT INSTANCE = new Feed_API_TT();

    public static Feed_API_TT getInstance() {
        return INSTANCE;
    }

    public void LoadTTFeed(Context context, String appId, String posId, int count, boolean isDebug,
                           TTFeedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }

    public interface TTFeedListener {
        void onError(int code, String message);

        void onFeedLoad(ArrayList<API_TT_FeedBean> ads);
    }
}
