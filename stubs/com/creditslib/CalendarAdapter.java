// Stand-in for the credits sign-in page's calendar adapter (minified library name): one cell per day (week-day names, blanks, dates), signed days marked, today in bold.
package com.creditslib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Each day is the page's own day object, read for its "text" and "signed" (1 when signed)
 * fields.
 */
public class CalendarAdapter<D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Gson GSON = new Gson();
    private static final int SIGNED_COLOR = Color.parseColor("#FF2AD181");

    private final Activity activity;
    public List<D> days;
    public int currentDay;

    public CalendarAdapter(Activity activity, List<D> days, int currentDay) {
        this.activity = activity;
        this.days = days;
        this.currentDay = currentDay;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(activity);
        cell.setGravity(Gravity.CENTER);
        int height = Math.round(40 * activity.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        JsonElement tree = GSON.toJsonTree(days.get(position));
        JsonObject day = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        String text = day.has("text") ? day.get("text").getAsString() : "";
        boolean signed = day.has("signed") && day.get("signed").getAsInt() == 1;
        cell.setText(text);
        cell.setTextColor(signed ? Color.WHITE : Color.DKGRAY);
        cell.setBackgroundColor(signed ? SIGNED_COLOR : Color.TRANSPARENT);
        cell.setTypeface(null, text.equals(String.valueOf(currentDay)) ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }
}
