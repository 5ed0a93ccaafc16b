// Stand-in for the maker's GDT rewarded-video wrapper, which no registry serves: ads never fill,
// every load reports an error on the main thread.
package api.txReward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Reward_API_TX {
    private static final Reward_API_TX INSTANCE = new Reward_API_TX();

    public static Reward_API_TX getInstance() {
        return INSTANCE;
    }

    public void LoadTXReward(Activity activity, String appId, String posId, TXRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }

    public interface TXRewardListener {
        void onError(int code, String msg);

        void onClose();

        void onExpose();

        void onReward();

        void onClick();

        void onVideoComplete();

        void onVideoCached();

        void onShow();

        void onLoad();
    }
}
