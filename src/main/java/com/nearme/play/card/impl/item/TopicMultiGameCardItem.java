/*
 * Renders a topic card that pairs a banner with up to four game rows, and reports which of these
 * parts are on screen for exposure tracking. The banner has a background image, a foreground
 * image, a title, a subtitle and a button. createView inflates the layout and wraps four fixed
 * slots in TopicMultiGameCardChildItem holders. bindView must run after createView: it fills the
 * banner and those holders from a GameBannerDto and routes banner, button and row clicks to the
 * CardItemCallback. getExposureData reads the same views as last bound to decide which banner and
 * game positions count as visible.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.ExposureUtil;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.card.impl.view.RoundMatrixImageView;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameBannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;

import app.image.ImageLoader;

import imageload.ImageLoadListener;

import callback.CardItemCallback;

import log.Logger2;

public class TopicMultiGameCardItem extends CardItem {

	private TextView mTitle;
	private TextView mSubTitle;
	private RoundMatrixImageView mBg;
	private QgImageView mBannerSmallImg;
	private QgButton mBtnMore;
	/**
	 * Copied from the banner on each bind and read by the row click listeners only when a click
	 * happens, so a later bind changes the value that earlier listeners pass on.
	 */
	private int mShowApkOpenType;

	/**
	 * Holds four holders in layout order item_1 to item_4; slot i shows game i and reports
	 * exposure position i + 1.
	 */
	private final List<TopicMultiGameCardChildItem> mItems = new ArrayList<>();

	@Override
	public View createView(Context context, int type) {
		// With a null root, the attachToRoot flag has no effect and the inflated layout itself is
		// returned.
		mItemRoot = LayoutInflater.from(context).inflate(R.layout.topic_multi_game_card_item, null, true);
		mBg = mItemRoot.findViewById(R.id.banner_bg);
		mBannerSmallImg = mItemRoot.findViewById(R.id.iv_banner_small_img);
		mTitle = mItemRoot.findViewById(R.id.banner_title);
		mSubTitle = mItemRoot.findViewById(R.id.banner_sub_title);
		mBtnMore = mItemRoot.findViewById(R.id.banner_button);
		// The add order fixes the slot indexes that bindView and getExposureData rely on.
		mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_1)));
		mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_2)));
		mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_3)));
		mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_4)));
		ViewHelper.setPressFeedback(mItemRoot, mItemRoot, false);
		return mItemRoot;
	}

	@Override
	public void bindView(View parent, int locationInParent, final com.nearme.play.card.base.dto.model.ResourceDto resourceDto, final CardItemCallback callback) {
		// Any other resource type is ignored, so the views keep whatever the previous bind put in
		// them.
		if (resourceDto instanceof GameBannerDto) {
			final GameBannerDto gameBannerDto = (GameBannerDto) resourceDto;
			final BannerDto bannerDto = gameBannerDto.getBanner();
			final List<GameDto> gameDtoList = gameBannerDto.getItems();
			mShowApkOpenType = bannerDto.getmShowApkOpenType();
			mItemRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != callback) {
						v.setTag(R.id.tag_data, resourceDto);
						callback.onItemClick(v, mItemRoot, bannerDto, null);
					}
				}
			});
			mBtnMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != callback) {
						// The tag is set on mBg and mBg is passed as the clicked view, so the
						// callback receives the background view rather than the button.
						mBg.setTag(R.id.tag_data, resourceDto);
						callback.onItemClick(mBg, mItemRoot, bannerDto, null);
					}
				}
			});
			parent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (null != callback) {
						callback.onItemLongClick(v, resourceDto);
					}
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			// The 328 by 126 dp background size is converted to pixels here and reused for the
			// color lookup below.
			int width = DisplayUtils.dpToPxByResources(mBg.getResources(), 328.0F);
			int height = DisplayUtils.dpToPxByResources(mBg.getResources(), 126.0F);
			ImageLoader.loadBitmap(mBg.getContext(), bannerDto.getBasePic(), width, height, new ImageLoadListener() {
				@Override
				public void onLoadingStarted(String imageUri) {
				}

				@Override
				public boolean onLoadingFailed(String imageUri, Exception e) {
					// On failure a flat light grey drawable replaces the image, so a bitmap from
					// an earlier bind does not stay visible.
					mBg.setImageDrawable(new ColorDrawable(0xFFF1F1F1));
					return false;
				}

				@Override
				public boolean onLoadingComplete(String imageUri, Bitmap bmp) {
					mBg.setImageBitmap(bmp);
					return false;
				}
			});
			// The foreground is requested at 328 by 136 dp, taller than the background.
			int smallImgWidth = DisplayUtils.dpToPxByResources(mBg.getResources(), 328.0F);
			int smallImgHeight = DisplayUtils.dpToPxByResources(mBg.getResources(), 136.0F);
			ImageLoader.loadBitmap(mBannerSmallImg.getContext(), bannerDto.getMainBodyPic(), smallImgWidth, smallImgHeight, new ImageLoadListener() {
				@Override
				public void onLoadingStarted(String imageUri) {
				}

				@Override
				public boolean onLoadingFailed(String imageUri, Exception e) {
					// On failure the foreground image view is left unchanged.
					return false;
				}

				@Override
				public boolean onLoadingComplete(String imageUri, Bitmap bmp) {
					mBannerSmallImg.setImageBitmap(bmp);
					return false;
				}
			});
			// A color is derived from the same base picture at the background size and handed to
			// the button as its text color.
			ImageLoader.loadColorOrCachedCategory(mItemRoot.getContext(), bannerDto.getBasePic(), null,
					width, height, mBtnMore::setTextColor);
			mTitle.setText(bannerDto.getTitle());
			mSubTitle.setText(bannerDto.getSubTitle());
			for (int i = 0; i < mItems.size(); i++) {
				// For example, with two games slots 0 and 1 are bound and slots 2 and 3 are set
				// GONE; games beyond the fourth are never shown.
				if (i > gameDtoList.size() - 1) {
					mItems.get(i).setVisible(false);
				} else {
					mItems.get(i).setVisible(true);
					mItems.get(i).bindView(gameDtoList.get(i), callback, true);
					final int index = i;
					// This replaces the row listener that the child's bindView just set. A
					// resource type of 4 passes the card's parent view plus a click extra built
					// from mShowApkOpenType; any other type passes the row view with no extra.
					mItems.get(index).mRoot.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (null != callback) {
								if (gameDtoList.get(index).getGameInfo().getResourceType() == 4) {
									CardItemCallback.ClickExtra clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
									callback.onItemClick(parent, null, gameDtoList.get(index), clickExtra);
								} else {
									callback.onItemClick(v, null, gameDtoList.get(index), null);
								}
							}
						}
					});
				}
			}
		}
	}

	@Override
	public List<ExposureInfo> getExposureData(CardDto cardDto, int index, int topExposeHeight, int bottomExposeHeight) {
		List<ExposureInfo> list = new ArrayList<>();
		// When both heights are -1, the base class handles exposure for the whole item instead of
		// the per-part logic below.
		if (topExposeHeight == -1 && bottomExposeHeight == -1) {
			return super.getExposureData(cardDto, index, topExposeHeight, bottomExposeHeight);
		}
		// The cast assumes the resource at this index is a GameBannerDto; any other type throws
		// ClassCastException.
		GameBannerDto gameBannerDto = (GameBannerDto) cardDto.getResourceDtoList().get(index);
		BannerDto bannerDto = gameBannerDto.getBanner();
		boolean visibleBanner = ExposureUtil.isChildItemVisible(mBg, topExposeHeight, bottomExposeHeight);
		if (visibleBanner) {
			Logger2.debug("CardPartExposure", "cardCode= " + cardDto.getCode() + ", banner res visible");
			// The banner always uses position 0, and game slots use positions 1 to 4.
			list.add(new ExposureInfo(0,bannerDto));
		}
		List<GameDto> gameDtoList = gameBannerDto.getItems();
		for (int i = 0; i < mItems.size(); i++) {
			// All four slots are checked, and a visible slot i is paired with game i from the
			// bound list.
			boolean visibleGame = ExposureUtil.isChildItemVisible(mItems.get(i).mRoot, topExposeHeight, bottomExposeHeight);
			if (visibleGame) {
				Logger2.debug("CardPartExposure", "cardCode= " + cardDto.getCode() + ", game res visible, position " + i);
				list.add(new ExposureInfo(i + 1,gameDtoList.get(i)));
			}
		}
		Logger2.debug("CardPartExposure", "getExposureData, position " + index + ",list.size() " + list.size());
		return list;
	}


	/**
	 * Wraps the views of one game row slot so the slot can be rebound to different games.
	 */
	public static class TopicMultiGameCardChildItem {

		ViewGroup mRoot;
		ProgressGameIcon mIcon;
		FrameLayout mIconLayout;
		TextView mName;
		TextView mPlayingNum;
		COUIInstallLoadProgress mBtnPlay;
		COUITagView labelView;
		/**
		 * Stored on each bind and passed to the install progress setup.
		 */
		CardItemCallback mCallback;

		public TopicMultiGameCardChildItem(ViewGroup root) {
			mRoot = root;
			mIcon = root.findViewById(R.id.game_icon_ly);
			mIconLayout = root.findViewById(R.id.game_icon_layout);
			mName = root.findViewById(R.id.game_name);
			mPlayingNum = root.findViewById(R.id.playing_num);
			mBtnPlay = root.findViewById(R.id.card_game_list_item_btn);
			labelView = root.findViewById(R.id.card_game_list_item_label);
			// The 14 dp size is converted to pixels before it is passed to the progress button.
			mBtnPlay.setTextSize(DisplayUtils.dpToPxByResources(root.getContext().getResources(), 14.0F));
			mBtnPlay.invalidate();
		}

		public void bindView(final GameDto gameDto, final CardItemCallback callback, boolean isClick) {
			this.mCallback = callback;
			final GameInfo gameInfo = gameDto.getGameInfo();
			mIcon.setGameIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
			ViewHelper.setPressFeedback(mIconLayout, mIconLayout, true);
			mName.setText(gameInfo.getDisplayName());
			// A missing player count is treated as zero.
			long playerCount = (gameInfo.getPlayerCount() == null ? 0L : gameInfo.getPlayerCount().longValue());
			// Under the new show config, the text comes from getGameShowInfo. The left drawable
			// gets the resource type only when the show type is DOWNLOAD_TIME; otherwise it gets
			// 0.
			if (gameDto.isNewGameShowConfig()) {
				if (GameDataUtils.checkGameShowType(gameDto, GameShowType.DOWNLOAD_TIME)) {
					GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, gameInfo.getResourceType());
				} else {
					GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, 0);
				}
				mPlayingNum.setText(gameDto.getGameShowInfo());
			} else {
				// In the older path, resource type 4 with show type 11 shows the formatted size,
				// and type 4 with any other show type shows the download count. All other resource
				// types show the player count.
				if (gameInfo.getResourceType() == 4) {
					if (gameDto.getShowType() == 11) {
						GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, 0);
						mPlayingNum.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize().longValue()));
					} else {
						GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, gameInfo.getResourceType());
						mPlayingNum.setText(QgCardUtils.getInstallGameIntegerCount(gameDto.getGameInfo().getDownloadNum().intValue()));
					}
				} else {
					GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, 0);
					mPlayingNum.setText(QgCardUtils.getPlayerCount(playerCount));
				}

			}
			if (gameInfo.getResourceType() == 4) {
				//下载
				gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
				GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, true);
			} else {
				// Holders are reused across binds, so non-download games reset the play label and
				// the progress to zero.
				mBtnPlay.setTextId(R.string.card_text_play);
				mBtnPlay.setProgress(0);
				GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, false);
				// A play button listener is added only for non-download games, and only when
				// isClick is true.
				if (null != callback && isClick) {
					mBtnPlay.setOnClickListener(view -> callback.onItemClick(mRoot, mIcon.getProgressView(), gameDto, null));
				}
			}
			// When isClick is false, listeners from an earlier bind remain on the row and the
			// icon.
			if (isClick) {
				mRoot.setOnClickListener(view -> {
					if (null != callback) {
						callback.onItemClick(view, mIcon.getProgressView(), gameDto, null);
					}
				});
				mIconLayout.setOnClickListener(view -> {
					if (null != callback) {
						callback.onItemClick(view, mIcon.getProgressView(), gameDto, null);
					}
				});
			}
			// Applies the game's corner markers to the label view.
			QgCardUtils.setSingleRowFourGameMark(mRoot.getContext(), gameDto.getCornerMarkerDtoList(), labelView);
		}

		public void setVisible(boolean visible) {
			// GONE removes the slot from the layout, so hidden slots take no space.
			mRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

	}

}
