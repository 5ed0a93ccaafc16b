// Stand-in for the maker's GDT native-ad wrapper, which no registry serves: ads never fill,
// every load reports an error on the main thread.
package api.txNative;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.bean.API_TX_NativeBean;

import java.util.ArrayList;

public class NativeAPI_TX {
    private static final NativeAPI_TX INSTANCE = new NativeAPI_TX();

    public static NativeAPI_TX getInstance() {
        return INSTANCE;
    }

    public void loadNative(Context context, int count, String appId, LoadNativeCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onNativeError("-1", "no ad"));
    }

    public interface LoadNativeCallBack {
        void onNativeSuccessed(ArrayList<API_TX_NativeBean> list);

        void onNativeError(String errorCode, String errorMsg);
    }
}
