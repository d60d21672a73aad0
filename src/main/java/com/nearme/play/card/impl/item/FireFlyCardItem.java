/*
 * Binds a ResourceInfoDto to an item with a title, a label, a background image and, on API 24 and
 * above, a looping Lottie animation. createView must run first: it stores mContext and the child
 * views, and casts bodyContainer to HorizontalDelayAnimationContainer. bindView first looks in
 * CardLottieJsonManager for cached JSON under the key "1038" and the item's md5. On a miss it
 * shows a static image and registers a listener that applies the JSON when it arrives.
 * startAnimation, pauseAnimation and setNeedAutoPlay set mNeedAutoPlayAnim, and setJsonAnim reads
 * that flag. So a start request made before the JSON loads still takes effect once the JSON is
 * applied.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.card3.BaseCardView;
import app.image.ImageLoader;
import log.Logger2;
import callback.CardItemCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.CardLottieJsonManager;
import com.nearme.play.model.data.ResourceInfoDto;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

public class FireFlyCardItem extends CardItem {


    public static final String TAG = "FireFlyCardItem";
    private QgRoundedImageView mBgPic;
    private Context mContext;

    private QgTextView mTitle;

    private LottieAnimationView mPic;

    private ComponentCardLabelView mLabel;

    private View mContainer;

    /**
     * Set to true once setJsonAnim has been given JSON. startAnimation and pauseAnimation touch
     * the Lottie view only after that.
     */
    private boolean mHasLoadJson = false;

    /**
     * Listener from the most recent cache miss. It is kept so a later bind or the JSON arrival can
     * unregister it under the same "1038" key.
     */
    private CardLottieJsonManager.OnCardJsonListener mListener;

    /**
     * Records whether playback is wanted, so JSON that arrives after startAnimation starts playing
     * at once in setJsonAnim.
     */
    private boolean mNeedAutoPlayAnim = false;

    /**
     * True on Android N (API 24) or later. Below that the item shows only a static image, and
     * startAnimation and pauseAnimation return early.
     */
    private final boolean mIsVersionSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    private final BaseCardView bodyContainer;

    public FireFlyCardItem(BaseCardView bodyContainer) {
        this.bodyContainer = bodyContainer;
    }

    @Override
    public View createView(Context context, int cardKey) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates against the RecyclerView with attachToRoot false, so the item gets RecyclerView
        // layout params without being added to it. The cast throws ClassCastException for any
        // other BaseCardView type.
        mItemRoot = inflater.inflate(R.layout.fire_fly_card_item, ((HorizontalDelayAnimationContainer) bodyContainer).getRecyclerView(), false);
        mContainer = mItemRoot.findViewById(R.id.fire_fly_card_item_container);
        mTitle = (QgTextView) mItemRoot.findViewById(R.id.fire_fly_card_item_title);
        mPic = (LottieAnimationView) mItemRoot.findViewById(R.id.fire_fly_card_item_pic);
        mBgPic = (QgRoundedImageView) mItemRoot.findViewById(R.id.fire_fly_card_item_bg_pic);
        mLabel = (ComponentCardLabelView) mItemRoot.findViewById(R.id.fire_fly_card_item_label);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int cardCode, ResourceDto dto, CardItemCallback callback) {
        ViewHelper.applyPressEffect(view, mItemRoot, false);
        if (dto instanceof ResourceInfoDto) {
            ResourceInfoDto resourceInfoDto = (ResourceInfoDto) dto;
            mTitle.setText(resourceInfoDto.getVersion());
            mLabel.setText(mContext.getResources().getString(R.string.card_text_fire_fly_label, resourceInfoDto.getVersionCode()));
            ImageLoader.loadImageWithDrawable(mBgPic, resourceInfoDto.getSize(), new ColorDrawable(mContext.getResources().getColor(R.color.card_icon_default_color)));
            if(mIsVersionSupport){
                // Drops the previous bind's listener, so JSON arriving for an earlier item cannot
                // be applied to this reused view.
                if(mListener != null){
                    CardLottieJsonManager.getInstance().removeOnCardJsonListeners(String.valueOf(1038),mListener);
                    mListener = null;
                }
                // A non-empty cached JSON string for this md5 is applied at once. An empty or null
                // result falls through to the async path.
                String cacheJson = CardLottieJsonManager.getInstance().getCardJson(String.valueOf(1038), resourceInfoDto.getMd5());
                if(!TextUtils.isEmpty(cacheJson)){
                    mHasLoadJson = true;
                    setJsonAnim(cacheJson,resourceInfoDto.getMd5());
                }else {
                    // Shows a static image from getSize() until the JSON arrives.
                    ImageLoader.loadWithColorPlaceholder(mPic, resourceInfoDto.getSize());
                    mListener = (md5, json) -> {
                        // The listener hears every md5 under the key and reacts only to its own.
                        // It unregisters itself first, so it applies at most one JSON.
                        if(TextUtils.equals(md5,resourceInfoDto.getMd5())){
                            if(mListener != null){
                                CardLottieJsonManager.getInstance().removeOnCardJsonListeners(String.valueOf(1038),mListener);
                                mListener = null;
                            }
                            if(mContext == null){
                                return;
                            }
                            mHasLoadJson = true;
                            setJsonAnim(json,resourceInfoDto.getMd5());
                        }
                    };
                    // A rebind removes the previous registration before replacing mListener.
                    CardLottieJsonManager.getInstance().addOnCardJsonListeners(String.valueOf(1038), mListener);
                }
            }else {
                // Pre-N devices load getVersionName() as a static image instead of any animation.
                ImageLoader.loadWithColorPlaceholder(mPic, resourceInfoDto.getVersionName());
            }
            view.setOnClickListener(v -> {
                Logger2.log(TAG,"setOnClickListener");
                if (callback != null) {
                    // Reports mContainer as the clicked view, passes no progress view or click
                    // extra, and passes the bound dto.
                    callback.onItemClick(mContainer, null, resourceInfoDto, null);
                }
            });
        }
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int cardCode, int posInList, int dataCode) {
        // 此处修改透明度为1
        mContainer.setAlpha(1f);
        // The alpha reset is the only change here. The exposure list itself comes unchanged from
        // CardItem.
        return super.getExposureData(cardDto, cardCode, posInList, dataCode);
    }

    public void startAnimation() {
        Logger2.log(TAG,"startAnimation");
        if(!mIsVersionSupport){
            return;
        }
        mNeedAutoPlayAnim = true;

        // Without loaded JSON only the flag is set. The isAnimating check keeps a running
        // animation from restarting.
        if(mHasLoadJson && !mPic.isAnimating()) {
            mPic.playAnimation();
        }
    }

    public void pauseAnimation() {
        Logger2.log(TAG,"pauseAnimation");
        if(!mIsVersionSupport){
            return;
        }
        // Clearing the flag also stops JSON that arrives later from starting playback.
        mNeedAutoPlayAnim = false;
        if(mHasLoadJson && mPic.isAnimating()){
            mPic.pauseAnimation();
        }
    }


    /**
     * Changes only the flag. It does not start or stop current playback and skips the version
     * check.
     */
    public void setNeedAutoPlay(boolean needAutoPlay){
        this.mNeedAutoPlayAnim = needAutoPlay;
    }

    private void setJsonAnim(String path, String md5){
        Logger2.log(TAG,"setJsonAnim");
        try {
            // Clears the placeholder image so the animation is not drawn over it. Image assets
            // referenced by the JSON are read from the "images" assets folder.
            mPic.setImageDrawable(null);
            mPic.setImageAssetsFolder("images");
            // path holds the JSON text itself. Lottie uses md5 as the cache key for the parsed
            // composition.
            mPic.setAnimationFromJson(path,md5);
            if(!mIsVersionSupport){
                return;
            }
            // Loops without end until pauseAnimation pauses it.
            mPic.setRepeatCount(ValueAnimator.INFINITE);

            if(mNeedAutoPlayAnim && !mPic.isAnimating()){
                mPic.playAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
