/*
 * Bundles the loaded assets for one splash screen (background drawable, video URL, logo bitmap and
 * video panel drawable) with the SplashDataEntity that describes it. SplashController reads the
 * drawable, the logo and splashDto; a null splashDto makes it exit instead of showing.
 */
package com.oplus.play.feature.splash.internel.data.model.entity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class SplashEntity {
    /**
     * Fields are package-private, so code in this package can set them without the setters.
     */
    Drawable drawable;
    String videoUrl;
    Bitmap logoBitmap;
    Drawable videoPanelDrawable;
    SplashDataEntity splashDto = null;


    public Drawable getDrawable() {
        return drawable;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public SplashDataEntity getSplashDto() {
        return splashDto;
    }

    public Drawable getVideoPanelDrawable() {
        return videoPanelDrawable;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public void setSplashDto(SplashDataEntity splashDto) {
        this.splashDto = splashDto;
    }

    public void setVideoPanelDrawable(Drawable videoPanelDrawable) {
        this.videoPanelDrawable = videoPanelDrawable;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
