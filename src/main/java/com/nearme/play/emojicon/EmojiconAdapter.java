/*
 * Renders each Emojicon of a list into a reusable grid cell, for use in an adapter-backed view
 * such as a grid. Each cell comes from the emojicon_item layout and keeps a ViewHolder in its tag,
 * so a recycled view skips the findViewById lookups. Entries of the empty type are hidden, back
 * and send entries show their icon image, and every other entry shows its emoji text.
 */
package com.nearme.play.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nearme.play.R;
import com.nearme.play.emojicon.emoji.BackEmojicon;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.nearme.play.emojicon.emoji.EmptyEmojicon;
import com.nearme.play.emojicon.emoji.SendEmojicon;

import java.util.List;

class EmojiconAdapter extends ArrayAdapter<Emojicon> {
	/**
	 * Copied into each cell's text view only when the cell is first inflated, so every cell from
	 * one adapter shares the same setting.
	 */
	private boolean useSystemDefault;

	public EmojiconAdapter(Context context, List<Emojicon> data) {
		super(context, R.layout.emojicon_item, data);
		this.useSystemDefault = false;
	}

	public EmojiconAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
		super(context, R.layout.emojicon_item, data);
		this.useSystemDefault = useSystemDefault;
	}

	public EmojiconAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
		super(context, R.layout.emojicon_item, data);
		this.useSystemDefault = useSystemDefault;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// holder is attached; a recycled view already carries its holder.
		if (convertView == null) {
			v = View.inflate(getContext(), R.layout.emojicon_item, null);
			ViewHolder holder = new ViewHolder();
			holder.emojiText = (EmojiconTextView) v.findViewById(R.id.emojicon_text);
			holder.emojiIcon = (ImageView) v.findViewById(R.id.emojicon_icon);
			holder.emojiText.setUseSystemDefault(useSystemDefault);
			v.setTag(holder);
		}

		Emojicon emojicon = getItem(position);
		// An empty entry is collapsed rather than drawn. Every other branch sets the cell back to
		// VISIBLE, because a recycled view may still be GONE from an earlier empty entry.
		if(emojicon instanceof EmptyEmojicon){
			v.setVisibility(View.GONE);
		}else if(emojicon instanceof BackEmojicon){
			v.setVisibility(View.VISIBLE);
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.emojiIcon.setImageResource(emojicon.getIcon());
			holder.emojiIcon.setVisibility(View.VISIBLE);
			holder.emojiText.setVisibility(View.GONE);
		}else if(emojicon instanceof SendEmojicon){
			v.setVisibility(View.VISIBLE);
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.emojiIcon.setImageResource(emojicon.getIcon());
			holder.emojiIcon.setVisibility(View.VISIBLE);
			holder.emojiText.setVisibility(View.GONE);
		}else{
			// Plain emojicons show their text and hide the image, which is the reverse of the back
			// and send cases.
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.emojiText.setText(emojicon.getEmoji());
			v.setVisibility(View.VISIBLE);
			holder.emojiIcon.setVisibility(View.GONE);
			holder.emojiText.setVisibility(View.VISIBLE);
		}

		return v;
	}

	static class ViewHolder {
		EmojiconTextView emojiText;
		ImageView emojiIcon;
	}
}
