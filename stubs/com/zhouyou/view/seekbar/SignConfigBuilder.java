// Part of the SignSeekBar stand-in (the library is on no registry): the seek bar's settings,
// changed fluently and applied by build(); sizes in dp.
package com.zhouyou.view.seekbar;

public class SignConfigBuilder {
    float min = 0f;
    float max = 100f;
    float progress = 0f;
    int signHeight = 0;
    int trackColor = 0xFFD7D7D7;
    int secondTrackColor = 0xFF4889F4;
    int thumbColor = 0xFF4889F4;
    int trackSize = 2;
    int secondTrackSize = 2;
    int thumbRadius = 8;
    int thumbRadiusOnDragging = 10;
    private final SignSeekBar mSeekBar;

    SignConfigBuilder(SignSeekBar seekBar) {
        mSeekBar = seekBar;
    }

    public SignConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public SignConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public SignConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public SignConfigBuilder signHeight(int dp) {
        signHeight = dp;
        return this;
    }

    public SignConfigBuilder trackColor(int color) {
        trackColor = color;
        return this;
    }

    public SignConfigBuilder secondTrackColor(int color) {
        secondTrackColor = color;
        return this;
    }

    public SignConfigBuilder thumbColor(int color) {
        thumbColor = color;
        return this;
    }

    public SignConfigBuilder trackSize(int dp) {
        trackSize = dp;
        return this;
    }

    public SignConfigBuilder secondTrackSize(int dp) {
        secondTrackSize = dp;
        return this;
    }

    public SignConfigBuilder thumbRadius(int dp) {
        thumbRadius = dp;
        return this;
    }

    public SignConfigBuilder thumbRadiusOnDragging(int dp) {
        thumbRadiusOnDragging = dp;
        return this;
    }

    public void build() {
        mSeekBar.config(this);
    }
}
