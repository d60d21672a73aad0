/*
 * Holds the scroll content and header pager read by PageChangeListener.
 */
package com.calvofen.support.widget.banner;

public class ColorBannerSupportManager
{
    ScrollContentView scrollContent;
    
    BannerHeaderPager headerPager;

    public interface ColorBannerSupport
    {
        
    }
}
