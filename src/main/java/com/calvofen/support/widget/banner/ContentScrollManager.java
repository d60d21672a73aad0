/*
 * Reacts to each scroll of a StickScrollView. At or past stickPosition it pins the scroll there
 * and sets the content to stick. On each change of offset it resizes the header pager and updates
 * the top bar. The pager follows the menu container while the header view reports stuck, and the
 * custom scroll content otherwise.
 */
package com.calvofen.support.widget.banner;

/**
 * header自适应和topbar透明度调节
 */
public class ContentScrollManager implements StickScrollView.OnScrollListener
{
    private BannerHeaderPager headerPager;

    private ScrollContentView scrollContent;

    private TopBarLayout topBar;

    private int              stickPosition;

    private int lastScrollY;

    @Override
    public void onScroll(StickScrollView scrollView, int scrollY, int oldScrollY)
    {
        if (scrollY >= stickPosition)
        {
            if(oldScrollY < stickPosition) {
                scrollContent.onReachStickPosition();
            }
            if(!scrollContent.isStick()) {
                scrollContent.setStick(true);
            }
            if (scrollY > stickPosition)
            {
               // Clamps any overshoot back to stickPosition, so the outer offset never rests past
               // it.
               scrollView.scrollTo(0, stickPosition);
            }
        }
        else
        {
            scrollContent.setStick(false);
        }
        // Repeated callbacks with an unchanged offset are skipped, so header and top bar work runs
        // only on real movement.
        if(scrollY!= lastScrollY) {
            lastScrollY= scrollY;
            if(scrollContent.headerView.isStuck()) {
                headerPager.adjustHeader(scrollY, oldScrollY, scrollContent.headerView.getMenuViewContainer());
            } else {
                headerPager.adjustHeader(scrollY, oldScrollY, scrollContent.getCustomScrollContent());
            }
            updateActionBar(scrollY);
        }
    }
    
    private void updateActionBar(int scrollY)
    {
        if(scrollY >= stickPosition) {
            topBar.setStateActionBarAlpha(1.0f);
            topBar.enterStickState();
        } else {
            topBar.exitStickState();
            // Alpha grows linearly; with stickPosition 300, a scrollY of 150 gives 0.5. A scrollY
            // of zero or below clears the background and title colours.
            if (scrollY>= 0) {
                topBar.setStateActionBarAlpha((float) (scrollY) / stickPosition);
            }
            if(scrollY <= 0) {
                topBar.setBackgroundColor(0);
                topBar.setTitleTextColor(0);
            }
        }
    }

}
