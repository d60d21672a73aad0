/*
 * Binds one recently played game. It records the game's name in the public gameName field, shows
 * the progress and icon, and sends taps to onRecentClick with the game info and a Params whose id
 * is a constant. create inflates the recent-play layout, and bind refills the recycled holder for
 * each game.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.play.app_common.R;
import com.nearme.play.view.component.SwipeProgressView;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

import image.ImageLoader2;

import com.nearme.play.module.gameload.GameListItem;
import callback.AssignmentDataManager;
import callback.AssignmentDataManager.Params;

import util.ClickUtils;

public class RecentPlayItemViewHolder extends BaseViewHolder {


    private View rootView;

    private ImageView iconView;

    private SwipeProgressView progressView;

    public String gameName;

    private AssignmentDataManager listener;

    public RecentPlayItemViewHolder(View itemView, int viewType, AssignmentDataManager listener) {
        super(itemView, viewType);
        this.viewType = viewType;
        this.rootView = itemView;
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        progressView = (SwipeProgressView) itemView.findViewById(R.id.progress);

        this.listener = listener;
    }

    public static RecentPlayItemViewHolder create(LayoutInflater inflater, ViewGroup parent, int viewType, AssignmentDataManager listener) {
        View rootView = inflater.inflate(R.layout.vh_hot_recent_play, parent, false);
        return new RecentPlayItemViewHolder(rootView, viewType, listener);
    }

    /**
     * holder and its game info must be non-null, because getGameInfo() is dereferenced several
     * times without checks.
     */
    public void bind(GameListItem holder) {


        gameName = holder.getGameInfo().getGameName();

        progressView.setProgress(holder.getProgress());
        // An empty icon URL skips the load, so a recycled view keeps its previous icon.
        if (!TextUtils.isEmpty(holder.getGameInfo().getIcon())) {
            ColorDrawable icontPlaceHolder = new ColorDrawable((int) 0x0d000000);
            ImageLoader2.loadWithPlaceholder(iconView, holder.getGameInfo().getIcon(),
                    icontPlaceHolder);
        }
        // The id is the same fixed string for every recent item, whereas banner and H5 ids come
        // from their data.
        Params params = new Params();
        params.setId("100000");

        // The listener is replaced on each bind, so a tap reports the game currently bound. The
        // tap is tracked first, even when listener is null; with a null listener the holder then
        // does nothing more.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.trackClick(v);
                if (listener != null) {
                    listener.onRecentClick(rootView, holder.getGameInfo(), params);
                }
            }
        });
    }
}
