package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * The rows of a choice dialog: each row is inflated from the given layout and shows its item text,
 * its summary and whether it is checked. The arrays belong to the caller, which updates
 * checkedItems from the dialog's click listener.
 */
public class ChoiceListAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final boolean[] checkedItems;
    private final boolean[] itemDisabled;

    /**
     * summaries, checkedItems and itemDisabled (true for a row that can't be chosen) may be null;
     * multiChoice tells whether the dialog lets several rows be checked, which the caller's click
     * listener carries out.
     */
    public ChoiceListAdapter(Context context, int layoutId, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checkedItems, boolean[] itemDisabled, boolean multiChoice) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.summaries = summaries;
        this.checkedItems = checkedItems;
        this.itemDisabled = itemDisabled;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return itemDisabled == null || !itemDisabled[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView text = view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(items[position]);
        }
        TextView summary = view.findViewById(android.R.id.summary);
        if (summary != null) {
            CharSequence summaryText = summaries == null ? null : summaries[position];
            summary.setText(summaryText);
            summary.setVisibility(summaryText == null ? View.GONE : View.VISIBLE);
        }
        boolean checked = checkedItems != null && checkedItems[position];
        View check = view.findViewById(android.R.id.checkbox);
        if (check instanceof Checkable) {
            ((Checkable) check).setChecked(checked);
        } else if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        view.setEnabled(isEnabled(position));
        return view;
    }
}
