/*
 * Binds a list of game rank entries to rows, each row showing an icon, a name and a capped rank.
 * Clicking a row opens the detail screen for that entry's package. `getView` reuses a row holder
 * stored in the recycled view's tag, and `bind` refills every field and the click listener on each
 * call.
 */
package app.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.R;

import app.ui2.PlaceholderAdapter;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.others.rank.RankDetailActivity;

import java.util.List;

public class RankListAdapter extends PlaceholderAdapter {

    private final Context context;
    private final List<JsonSingleGameRankDto> items;
    private final LayoutInflater inflater;

    public RankListAdapter(Context context, List<JsonSingleGameRankDto> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        super.getView(position, view, parent);
        // A recycled view's tag is the holder its constructor stored there, so the cast needs
        // every converted view to come from this adapter; otherwise a new holder inflates a fresh
        // row.
        final RankItemHolder holder = view != null ? (RankItemHolder) view.getTag() : new RankItemHolder(parent);
        holder.bind(items.get(position));
        return holder.rootView;
    }


    private class RankItemHolder {
        private final View rootView;
        QgRoundedImageView iconView;
        TextView nameText;
        TextView rankingText;

        public RankItemHolder(ViewGroup parent) {
            // Inflated against `parent` without attaching, so the list adds the row itself and the
            // parent's layout params still apply.
            rootView = inflater.inflate(2131493772, parent, false);
            iconView = (QgRoundedImageView) rootView.findViewById(R.id.icon);
            nameText = (TextView) rootView.findViewById(R.id.name);
            rankingText = (TextView) rootView.findViewById(R.id.ranking);
            rootView.setTag(this);
        }

        private void loadIcon(JsonSingleGameRankDto item, QgRoundedImageView iconView) {
            String iconUrl = item.getIconUrl();
            // Passes both the dynamic icon and the static icon URL, plus a fallback drawable, to
            // the loader.
            GameInfo.setGifIconPicUrl(iconView, item.getDynamicIcon(), iconUrl, context.getDrawable(2131232818));
        }

        private void bindRanking(JsonSingleGameRankDto item, TextView rankingText) {
            Long ranking = item.getRanking();
            // A null rank or one above 1000 shows "1000+": 1000 shows "1000", 1001 shows "1000+".
            if (ranking != null && ranking <= 1000) {
                rankingText.setText(String.valueOf(ranking));
            } else {
                rankingText.setText("1000+");
            }
        }

        private void openDetail(String pkgName, View v) {
            RankDetailActivity.start(context, pkgName);
        }

        public void bind(JsonSingleGameRankDto rankItem) {
            loadIcon(rankItem, iconView);
            String name = rankItem.getName();
            nameText.setText(name);
            bindRanking(rankItem, rankingText);

            String pkgName = rankItem.getPkgName();
            // The listener is replaced on every bind, so a recycled row opens the package of the
            // entry it now shows.
            rootView.setOnClickListener((v) -> openDetail(pkgName, v));
        }
    }
}
