/*
 * Shows a ranked list of users, with an optional header that sums up one user's own rank, score
 * and date. `updateData` appends to the rows or replaces them. `bindHeader` creates the header
 * view on first use, adds it to the list view, and refills it on each call. `getView` reuses row
 * holders and numbers rows by position. It shades the signed-in user's row and gives the top three
 * ranks their own colours. The adapter is the click listener for every row and opens the tapped
 * user through the row's stored id.
 */
package app.rank;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.convert.TransferUtil;
import app.image.ImageLoader;
import app.instance.ServiceLocator;
import app.stat3.RankDetailConstants;
import app.ui2.PlaceholderAdapter;
import im.facade.MessageFacade;
import account.UserService;

import com.garberex.appcompat.list.COUIListView;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfo;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One listener instance serves every row; the tapped row's tag tells `onClick` which user it was.
 */
public class UserRankAdapter extends PlaceholderAdapter implements View.OnClickListener {
    private final Context context;
    private final COUIListView listView;
    private final String headerTitle;
    private final String ageSuffix;
    /**
     * Read once in the constructor. It stays null if no user is signed in then, and in that case
     * no row is highlighted.
     */
    private String currentUserId;
    private final ArrayList<JsonUserInRankInfo> items = new ArrayList<>();
    /**
     * Read each time `getView` binds a row, so a new unit shows only on rows bound after it is
     * set.
     */
    private String scoreUnit;
    /**
     * Null until the first `bindHeader`; its being non-null also marks that the header view was
     * already added to the list.
     */
    private HeaderHolder headerHolder = null;

    public UserRankAdapter(Context context, COUIListView listView, String headerTitle) {
        this.context = context;
        this.listView = listView;
        this.headerTitle = headerTitle;
        ageSuffix = context.getResources().getString(2131821977);
        User user = ServiceLocator.getInstance(UserService.class).getUser();
        if (user != null) {
            currentUserId = user.getId();
        }
    }

    /**
     * With `reset` true the old rows are dropped first. A null list then empties the adapter,
     * while a null list with `reset` false only refreshes it.
     */
    public void updateData(List<JsonUserInRankInfo> itemss, boolean reset) {
        if (reset) {
            items.clear();
        }
        if (itemss != null) {
            items.addAll(itemss);
        }
        notifyDataSetChanged();
    }

    @Override
    public JsonUserInRankInfo getItem(int position) {
        // Out-of-range positions give null instead of throwing, and `getView` returns the view
        // unbound in that case.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setScoreUnit(String unit) {
        this.scoreUnit = unit;
    }

    /**
     * Expects the dto to carry its user info, platform user info and a score list of at least two
     * entries, since each is read without a null or size check.
     */
    public void bindHeader(JsonUserInRankInfoDto dto) {
        // The header is created and added only on the first call; later calls just refill its
        // views, so repeated calls never stack headers.
        if (headerHolder == null) {
            headerHolder = new HeaderHolder(context);
            listView.addHeaderView(headerHolder.rootView);
            notifyDataSetChanged();
        }
        // An empty title hides the divider, and the title text is left as the layout or an earlier
        // call set it.
        if (!TextUtils.isEmpty(headerTitle)) {
            headerHolder.dividerView.setVisibility(View.VISIBLE);
            headerHolder.titleText.setText(headerTitle);
        } else {
            headerHolder.dividerView.setVisibility(View.GONE);
        }
        String timeFormat = context.getResources().getString(2131821978);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.getDefault());
        // the second score parameter holds the time in seconds
        String time = sdf.format(new Date(dto.getScoreParam().get(1).intValue() * 1000L));
        headerHolder.dateText.setText(time);

        String avatar = dto.getUserInRankInfo().getPlatUserInfo().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.loadImageWithPlaceholder(headerHolder.avatarView, avatar, 2131234006);
        } else {
            headerHolder.avatarView.setImageResource(2131234006);
        }

        String nickName = dto.getUserInRankInfo().getPlatUserInfo().getNickName();
        headerHolder.nickText.setText(nickName);

        String ranking;
        // Same cap as the rows: a null rank or one above 1000 shows "1000+", and 1000 itself shows
        // "1000".
        if (dto.getRanking() == null || dto.getRanking() > 1000) {
            ranking = "1000+";
        } else {
            ranking = dto.getRanking().toString();
        }
        headerHolder.rankText.setText(ranking);
        headerHolder.unitText.setText(dto.getRankUnit());
        // The first score parameter is the score, and the second is the time used above.
        headerHolder.scoreText.setText(String.valueOf(dto.getScoreParam().get(0)));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View getView(int position, View view, ViewGroup parent) {
        super.getView(position, view, parent);
        ItemHolder holder;
        // Any other tag, or no view at all, gets a new holder, and its root replaces the view
        // returned.
        if (view != null && view.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) view.getTag();
        } else {
            holder = new ItemHolder(context);
            view = holder.rootView;
        }
        JsonUserInRankInfo item = getItem(position);
        if (item == null) {
            return view;
        }

        // The rank shown is the row's place in the list, `position + 1`, not a value from the
        // item.
        holder.rankText.setText(String.valueOf(position + 1));

        String avatar = item.getPlatUserInfo().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.loadImageWithPlaceholder(holder.avatarView, avatar, 2131234006);
        } else {
            holder.avatarView.setImageResource(2131234006);
        }

        holder.nameText.setText(item.getPlatUserInfo().getNickName());

        Integer age = item.getPlatUserInfo().getAge();
        String location = item.getPlatUserInfo().getLocation();
        // Builds the age/location line. Age 25 with a location gives "25" + suffix + " " +
        // location. Age 25 alone gives "25" + suffix. Age 0 keeps the location alone, or gives
        // null if there is none. With no age, the location is used as it is.
        if (age != null && location != null) {
            if (age > 0) {
                location = age + ageSuffix + " " + location;
            }
        } else if (age != null) {
            if (age > 0) {
                location = age + ageSuffix;
            } else {
                location = null;
            }
        } else {
            if (location == null) {
                location = null;
            }
        }
        // A null or empty result falls back to a resource string, so the line is never left blank.
        if (TextUtils.isEmpty(location)) {
            location = context.getResources().getString(2131821971);
        }
        holder.locationText.setText(location);

        String sex = item.getPlatUserInfo().getSex();
        // Only "M" and "F" show an icon; any other value, null included, hides it so a recycled
        // icon is not left showing.
        if ("M".equals(sex)) {
            holder.genderIcon.setImageResource(2131233099);
            holder.genderIcon.setVisibility(View.VISIBLE);
        } else if ("F".equals(sex)) {
            holder.genderIcon.setImageResource(2131233098);
            holder.genderIcon.setVisibility(View.VISIBLE);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }

        // Needs at least one score parameter; a null score shows as 0 followed by the unit.
        Integer score = item.getScoreParam().get(0);
        holder.scoreText.setText((score != null ? score : 0) + " " + scoreUnit);

        // The uid is kept on the holder so `onClick` can find the user from the view's tag.
        holder.uid = item.getUid();
        holder.rootView.setOnClickListener(this);
        // `uid` is dereferenced here, so each item needs a non-null uid.
        if (holder.uid.equals(currentUserId)) {
            holder.rootView.setBackgroundResource(2131233585);
        } else {
            // clear a highlight left on a recycled row
            holder.rootView.setBackgroundDrawable(null);
        }
        // Ranks one to three get their own colours; every other row is set back to black, because
        // a recycled row may still carry a top-three colour.
        switch (position) {
            case 0:
                holder.rankText.setTextColor(ContextCompat.getColor(context, R.color.red_E32E27));
                holder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.red_E32E27));
                break;
            case 1:
                holder.rankText.setTextColor(ContextCompat.getColor(context, 2131103243));
                holder.scoreText.setTextColor(ContextCompat.getColor(context, 2131103243));
                break;
            case 2:
                holder.rankText.setTextColor(ContextCompat.getColor(context, R.color.yellow_FFC014));
                holder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.yellow_FFC014));
                break;
            default:
                holder.rankText.setTextColor(Color.BLACK);
                holder.scoreText.setTextColor(Color.BLACK);
                break;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only row views carry an `ItemHolder` tag. A row with an empty uid does nothing;
        // otherwise the user's online status is looked up and passed along when the user is
        // opened.
        if (v.getTag() instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) v.getTag();
            if (!TextUtils.isEmpty(holder.uid)) {
                OnlineStatusEnum online = MessageFacade.getOnlineStatus(holder.uid);
                TransferUtil.openGameWithTag(context, holder.uid, online, RankDetailConstants.TAG);
            }
        }
    }

    /**
     * Holds one row's views plus the uid of the user it last showed.
     */
    private static class ItemHolder {

        public View rootView;
        public TextView rankText;
        public ImageView avatarView;
        public TextView nameText;
        public TextView locationText;
        public TextView scoreText;
        public ImageView genderIcon;
        public String uid;
        public View highlightView;

        public ItemHolder(Context context) {
            // Inflated with no parent, so the row's root layout params from the XML are not
            // applied.
            rootView = LayoutInflater.from(context).inflate(2131493769, null);
            rankText = (TextView) rootView.findViewById(R.id.rank);
            avatarView = (ImageView) rootView.findViewById(R.id.head);
            highlightView = rootView.findViewById(R.id.highlight_view);
            nameText = (TextView) rootView.findViewById(R.id.nickname);
            locationText = (TextView) rootView.findViewById(R.id.region);
            scoreText = (TextView) rootView.findViewById(R.id.score);
            // The tag lets `getView` recognise recycled rows and `onClick` find the uid.
            rootView.setTag(this);
            genderIcon = rootView.findViewById(R.id.gender_icon);
        }
    }

    /**
     * Holds the header's views. No tag is set, as the header is bound only through `bindHeader`.
     */
    private static class HeaderHolder {
        public View rootView;
        public TextView titleText;
        public View dividerView;
        public ImageView avatarView;
        public TextView nickText;
        public TextView rankText;
        public TextView unitText;
        public TextView scoreText;
        public TextView dateText;

        public HeaderHolder(Context context) {
            rootView = LayoutInflater.from(context).inflate(2131493768, null);
            dividerView = rootView.findViewById(R.id.divider);
            titleText = (TextView) rootView.findViewById(R.id.title);
            avatarView = (ImageView) rootView.findViewById(R.id.head);
            nickText = (TextView) rootView.findViewById(R.id.nickname);
            rankText = (TextView) rootView.findViewById(R.id.rank);
            scoreText = (TextView) rootView.findViewById(R.id.score);
            unitText = (TextView) rootView.findViewById(R.id.score_unit);
            dateText = (TextView) rootView.findViewById(R.id.date);
        }
    }
}
