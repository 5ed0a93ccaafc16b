// Stand-in for the maker's Pangle rewarded-video wrapper, which no registry serves: ads never
// fill, every load reports an error on the main thread.
package api.ttreward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Reward_API_TT {
    private static final Reward_API_TT INSTANCE = new Reward_API_TT();

    public static Reward_API_TT getInstance() {
        return INSTANCE;
    }

    public void LoadTTReward(Activity activity, String appId, String codeId, String userId, String rewardName,
                             int rewardAmount, int count, boolean isDebug, int orientation, boolean isExpress,
                             TTRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }

    public interface TTRewardListener {
        void onLoaded();

        void onError(int code, String message);

        void onClose();

        void onShow();

        void onVideoBarClick();

        void onVideoComplete();

        void onSkippedVideo();

        void onRewardVerify(boolean valid, int rewardAmount, String rewardName);
    }
}
