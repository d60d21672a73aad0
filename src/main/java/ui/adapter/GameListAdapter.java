/*
 * List adapter that shows each game as a row with its display name and icon, and forwards row
 * clicks to a GameInfoClickListener. getView inflates game_list_item only when no recycled view is
 * passed in, and caches the row's child views in a ViewHolder stored as the view's tag. It then
 * binds the GameInfo at that position. The adapter keeps the list reference it was given rather
 * than a copy, so changes made to that list, or through getGames, appear in the next getView.
 */
package ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import java.util.List;

import app.image.ImageLoader;
import app.listener.GameInfoClickListener;
import app.ui2.PlaceholderAdapter;
import com.nearme.play.R;

public class GameListAdapter extends PlaceholderAdapter {

    private final List<GameInfo> games;

    public GameListAdapter(List<GameInfo> games) {
        this.games = games;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public GameInfo getItem(int position) {
        return games.get(position);
    }

    /**
     * Passes the clicked row's view, position and game straight to the listener.
     */
    private void onItemClick(int position, GameInfo gameInfo, View view) {
        listener.onGameInfoClick(view, position, gameInfo);
    }


    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The superclass call runs first, but its return value is ignored; this method builds and
        // returns its own row view.
        super.getView(position, view, viewGroup);
        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.game_list_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.game_title);
            viewHolder.icon = (ImageView) view.findViewById(R.id.game_icon);
            viewHolder.progress = (CircleSweepProgressView) view.findViewById(R.id.game_progress);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries the ViewHolder set when it was inflated, so the
            // findViewById lookups are skipped.
            viewHolder = (ViewHolder) view.getTag();
        }

        final View inner = view;
        final GameInfo gameInfo = games.get(position);
        viewHolder.title.setText(gameInfo.getDisplayName());
        // Rows without an icon URL get the bundled default icon; setting it explicitly also
        // replaces an image left on a recycled row by its previous game.
        if (!TextUtils.isEmpty(gameInfo.getIconUrl())) {
            ImageLoader.loadWithColorPlaceholder(viewHolder.icon, gameInfo.getIconUrl());
        } else {
            viewHolder.icon.setImageResource(R.drawable.default_game_icon);
        }
        // A click listener is attached only if one was set before this row was bound; when none is
        // set, a recycled view keeps any click handler it already had.
        if (listener != null) {
            inner.setOnClickListener(v -> onItemClick(position, gameInfo, inner));
        }
        return inner;
    }



    /**
     * Per-row cache of the child views, filled once when the row is inflated.
     */
    static class ViewHolder {
        private TextView title;
        private ImageView icon;
        private CircleSweepProgressView progress;
    }

    private GameInfoClickListener listener;

    public void setListener(GameInfoClickListener listener) {
        this.listener = listener;
    }

    public List<GameInfo> getGames() {
        return games;
    }
}
