// Stand-in for BasePopup 2.x's BaseLazyPopupWindow (only 3.x is served, where it was removed):
// the content view comes from onCreateContentView() right before the first show, and the 2.x
// two-argument onOutSideTouch is routed through 3.x's three-argument one.
package razerdp.basepopup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseLazyPopupWindow extends BasePopupWindow {
    private boolean mContentCreated;
    private boolean mMaskPressed;

    public BaseLazyPopupWindow(Context context) {
        super(context);
    }

    public abstract View onCreateContentView();

    private void createContentOnce() {
        if (!mContentCreated) {
            mContentCreated = true;
            setContentView(onCreateContentView());
        }
    }

    @Override
    public void showPopupWindow() {
        createContentOnce();
        super.showPopupWindow();
    }

    @Override
    public void showPopupWindow(View anchorView) {
        createContentOnce();
        super.showPopupWindow(anchorView);
    }

    @Override
    public void showPopupWindow(int x, int y) {
        createContentOnce();
        super.showPopupWindow(x, y);
    }

    // 3.x entry point: remembers whether the press began on the mask and lets the 2.x form decide.
    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean touchInMask, boolean isMaskPressed) {
        mMaskPressed = isMaskPressed;
        return onOutSideTouch(event, touchInMask);
    }

    public boolean onOutSideTouch(MotionEvent event, boolean touchInMask) {
        return super.onOutSideTouch(event, touchInMask, mMaskPressed);
    }
}
