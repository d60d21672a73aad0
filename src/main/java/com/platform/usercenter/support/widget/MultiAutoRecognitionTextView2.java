/*
 * Builds an account input row with an autocomplete text field, a country-code selector beside it,
 * and a button that toggles an external list of saved accounts supplied by the host. Each edit
 * runs two watchers. One hides the external list and reports the raw text as not complete. The
 * other switches between mobile mode (selector visible, "TYPE_MOBILE") and email mode (selector
 * gone, "TYPE_EMAIL") and adjusts the start padding and hint to match. setAdapter loads saved
 * accounts into both the dropdown and the external list, and picking from either fills the field
 * and reports the account as complete; setFilterListView must run before setAdapter for any
 * accounts to load.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.theme1.com.color.support.widget.NearAutoCompleteTextView;
import com.heytap.nearx.theme1.com.color.support.widget.NearRotateView;
import com.platform.usercenter.common.config.RegionConfig;
import com.platform.usercenter.common.lib.util.ActivityCleaner;
import com.platform.usercenter.common.lib.util.ViewFinder;
import com.platform.usercenter.data.R;
import com.platform.usercenter.ui.DensityUtils;
import com.platform.usercenter.support.country.CountryLoader2;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.store.AccountStore;
import com.platform.usercenter.support.storage.AccountSaver;
import com.platform.usercenter.utils.PhoneNumberChecker;

import java.util.List;

/**
 * 新的账户输入框
 * <p>
 * 1、支持多账户匹配，下拉框特效
 */
public class MultiAutoRecognitionTextView2 extends ConstraintLayout implements View.OnClickListener {

    /**
     * Inner autocomplete field: it holds the text, both text watchers and the dropdown adapter,
     * and its tag keeps the original hint so it can be restored when the field is empty.
     */
    private NearAutoCompleteTextView accountEditText;
    private NearRotateView moreTagView;
    private OnAccountCompleteListener onCompleteCallBack;
    /**
     * Adapter behind the built-in autocomplete dropdown; it is created by setAdapter and read by
     * dropDownItemClickListener, and stays null until then.
     */
    private ArrayAdapter<String> accountAdapter;
    /**
     * Adapter for the host's external list; it is built from the same list object that setAdapter
     * gives to accountAdapter.
     */
    private AccountListAdapter listAdapter;
    /**
     * External list supplied by the host; it stays null until setFilterListView is called, and
     * most users of it check for null first.
     */
    private ListView filterListView;
    private TextView countryCodeText;
    private View countrySelectLayout;
    /**
     * Base start padding taken from the edit field's layout in initView; while the selector shows,
     * twice this value is added to the selector width.
     */
    private int startPadding;
    /**
     * True when the layout gave the field no start padding; startPadding then holds a 16dp default
     * that is used only for the selector offset, and padding goes back to 0 when the selector
     * hides.
     */
    private boolean startPaddingFallback = false;
    private OnLoginTypeChangeListener loginTypeChangeListener;


    /**
     * Every constructor ends here, so initView runs once per instance and must finish before any
     * public setter touches the views it looks up.
     */
    public MultiAutoRecognitionTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 选择国家码
     *
     * @param listener 选中后国家码的触发者为本类
     */
    public void setSelectCountryListener(final View.OnClickListener listener) {
        // Wraps the listener so it receives this whole widget instead of the inner layout; a null
        // listener is checked at click time, and clicks then do nothing.
        countrySelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MultiAutoRecognitionTextView2.this);
                }
            }
        });
    }

    /**
     * 设置国家码
     *
     * @param countryCode 国家码
     */
    public void setCountryCodeText(String countryCode) {
        // Replaces the region default loaded in initView; because the text is now non-empty,
        // afterTextChanged will not reload the default over it.
        countryCodeText.setText(countryCode);
    }


    /**
     * Chains through the two-argument constructor to the three-argument one with null attributes
     * and style 0.
     */
    public MultiAutoRecognitionTextView2(Context context) {
        this(context, null);
    }


    public MultiAutoRecognitionTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView(final Context context) {
        // Inflates into this layout, so the ids looked up below resolve against this widget's own
        // children.
        inflate(context, R.layout.widget_multi_autorecognition_textview_v2, this);

        moreTagView = (NearRotateView) ViewFinder.findView(this, R.id.img_more_tag);
        moreTagView.setOnClickListener(this);

        countrySelectLayout = ViewFinder.findView(this, R.id.layout_select_country);
        // On each layout of the selector, the start padding becomes its width plus twice
        // startPadding, so text starts past it; e.g. width 120 px and startPadding 40 px gives 200
        // px. Layout runs after the constructor, so startPadding has been read further down by
        // then.
        countrySelectLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setStartPadding(right - left + startPadding * 2);
            }
        });

        // The initial country code comes from the configured region through CountryLoader2.
        SupportCountriesProtocol.Country selectedCountry =  new CountryLoader2(context).loadCountry(RegionConfig.getRegion());
        countryCodeText = (TextView)ViewFinder.findView(this, R.id.tv_country);
        countryCodeText.setText(selectedCountry.countryCode);

        // The dropdown width comes from a dimension resource and is truncated to whole pixels.
        int autoDropDown = (int) context.getResources().getDimension(R.dimen.login_account_drop_down_width);

        accountEditText = (NearAutoCompleteTextView) ViewFinder.findView(this, R.id.multi_autocomple_text);
        accountEditText.setDropDownBackgroundResource(R.drawable.color_listitem_backgroud_full);
        accountEditText.addTextChangedListener(getAccountEditChangeLsn());
        // A threshold of 1 lets dropdown suggestions appear from the first typed character.
        accountEditText.setThreshold(1);
        accountEditText.setOnItemClickListener(dropDownItemClickListener);
        accountEditText.setDropDownHorizontalOffset(0);
        accountEditText.setDropDownWidth(autoDropDown);

        startPadding = accountEditText.getPaddingLeft();

        // A zero padding from the layout is treated as "unset" and replaced with a 16dp default
        // for offset maths only.
        if (startPadding == 0) {
            startPaddingFallback = true;
            startPadding = DensityUtils.dpToPx(context, 16);
        }

        // Replaces any filters set in the layout with the single filter from ActivityCleaner.
        accountEditText.setFilters(new InputFilter[]{ActivityCleaner.getInputFilter()});
        // The original hint is kept in the tag because the hint is cleared and restored as text
        // and focus change.
        accountEditText.setTag(accountEditText.getHint());

        accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editTxt = s.toString();
                // Only text of 6 or more characters is tested as a phone number; shorter text
                // always falls to the email branch, so "12345" never shows the selector.
                if (!TextUtils.isEmpty(editTxt) && editTxt.length() >= 6) {
                    if (PhoneNumberChecker.isPhoneNumber(editTxt)) {
                        // Acts only on the switch from hidden, so "TYPE_MOBILE" is reported once
                        // per switch; the padding is then set by the layout listener once the
                        // selector is laid out.
                        if (countrySelectLayout.getVisibility() == View.GONE) {
                            // The code is reloaded only if it was cleared, so a code chosen by the
                            // user survives switching modes.
                            if (TextUtils.isEmpty(countryCodeText.getText())) {
                                SupportCountriesProtocol.Country selectedCountry = new CountryLoader2(context).loadCountry(RegionConfig.getRegion());
                                countryCodeText.setText(selectedCountry.countryCode);
                            }
                            if (countrySelectLayout.getVisibility() != View.VISIBLE) {
                                notifyLoginTypeChanged("TYPE_MOBILE");
                            }

                            countrySelectLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // "TYPE_EMAIL" is reported only when the selector was showing, so repeated
                        // edits in email mode do not repeat the callback.
                        if (countrySelectLayout.getVisibility() != View.GONE){
                            notifyLoginTypeChanged("TYPE_EMAIL");
                        }
                        countrySelectLayout.setVisibility(View.GONE);

                        // With the fallback, the padding returns to 0, matching the layout;
                        // otherwise it returns to the layout value.
                        if (startPaddingFallback) {
                            setStartPadding(0);
                        } else {
                            setStartPadding(startPadding);
                        }
                    }
                } else {
                    // Short text also leaves mobile mode, but padding is reset only on that switch
                    // and not on every edit.
                    if (countrySelectLayout.getVisibility() != View.GONE) {
                        notifyLoginTypeChanged("TYPE_EMAIL");
                        if (startPaddingFallback) {
                            setStartPadding(0);
                        } else {
                            setStartPadding(startPadding);
                        }
                    }
                    countrySelectLayout.setVisibility(View.GONE);
                    // The hint shows only while the field is empty; typing one character clears
                    // it.
                    if (TextUtils.isEmpty(editTxt)) {
                        accountEditText.setHint((CharSequence) accountEditText.getTag());
                    } else {
                        accountEditText.setHint("");
                    }
                }
            }
        });

        // Gaining focus restores the hint only when the field is empty, while losing focus clears
        // it even if the field is empty.
        accountEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (accountEditText.getText().toString().length() == 0) {
                        accountEditText.setHint((CharSequence) accountEditText.getTag());
                    }
                } else {
                    accountEditText.setHint("");
                }
            }
        });
    }

    /**
     * On API 17 and later relative padding is used, so "start" follows layout direction; older
     * versions set the left edge. Gravity is set again after every padding change.
     */
    private void setStartPadding(int padding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            accountEditText.setPaddingRelative(padding, accountEditText.getPaddingTop(), accountEditText.getPaddingEnd(), accountEditText.getPaddingBottom());
        } else {
            accountEditText.setPadding(padding, accountEditText.getPaddingTop(), accountEditText.getPaddingRight(), accountEditText.getPaddingBottom());
        }
        accountEditText.setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * 通知登录类型的变更
     */
    private void notifyLoginTypeChanged(String loginType){
        // A null listener means mode changes go unreported; "TYPE_MOBILE" and "TYPE_EMAIL" are the
        // only values sent.
        if (loginTypeChangeListener != null) {
            loginTypeChangeListener.onLoginTypeChanged(loginType);
        }
    }

    private TextWatcher getAccountEditChangeLsn() {
        // Runs on every change, including setText from a picked entry, so the host first gets a
        // (false, text) report and then the (true, account) report from the click handler.
        return new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // isFilterListShown only checks that a list is attached, so the list is hidden on
                // any edit while this field is shown.
                if (accountEditText.isShown() && isFilterListShown()) {
                    filterListView.setVisibility(View.GONE);
                }
                if (onCompleteCallBack != null) {
                    onCompleteCallBack.onAccountSelected(false, s.toString());
                }
            }
        };
    }


    /**
     * 登录方式变化回调
     */
    public interface OnLoginTypeChangeListener {

        public void onLoginTypeChanged(String loginType);

    }

    /**
     * 设置登录方式变化回调
     */
    public void setOnLoginTypeChangeListener(OnLoginTypeChangeListener loginTypeChangeListener) {
        this.loginTypeChangeListener = loginTypeChangeListener;
    }


    /**
     * 监听帐号选择完成回调
     */
    public interface OnAccountCompleteListener {

        /**
         * 选中账号回调
         *
         * @param isComplete   是否帐号辨识完成
         * @param selectAccout 选中账号
         */
        void onAccountSelected(boolean isComplete, String selectAccout);
    }

    public void setOnCompleteCallBack(OnAccountCompleteListener callBack) {
        onCompleteCallBack = callBack;
    }


    /**
     * 获取输入的账号（包含手机）
     */
    public String getText() {
        // Returns the text as typed, without trimming.
        return accountEditText.getText().toString();
    }

    /**
     * 设置账号内容
     */
    public void setText(String text) {
        // Setting text runs both watchers, so it can switch login mode and fires onAccountSelected
        // with false.
        accountEditText.setText(text);
    }

    public void setFilterListView(ListView filterListView) {
        // Must be called before setAdapter, which returns early without a list; it also routes row
        // clicks to listItemClickListener.
        this.filterListView = filterListView;
        this.filterListView.setOnItemClickListener(listItemClickListener);
    }

    /**
     * True whenever a list is attached, whatever its visibility.
     */
    private boolean isFilterListShown() {
        if (filterListView != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_more_tag) {
            // c() on the rotate view is called before the null check, so it runs even when no list
            // is attached.
            moreTagView.c();
            if(filterListView == null){
                return;
            }

            if (filterListView.getVisibility() == View.VISIBLE) {
                filterListView.setVisibility(View.GONE);

            } else {
                filterListView.setVisibility(View.VISIBLE);
                // bringToFront raises the list above its siblings in its parent so it is not
                // hidden behind them.
                filterListView.bringToFront();
            }
        }
    }

    /**
     * 列表弹出框用adapter
     */
    private class AccountListAdapter extends ArrayAdapter {

        /**
         * The same list object given to setAdapter; deleting a row removes from it in place.
         */
        private List<String> accounts;

        public AccountListAdapter(Context context, int textViewResourceId, List<String> accounts) {
            super(context, textViewResourceId, accounts);
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            // Returns 0 when ActivityCleaner.isEmpty reports the list empty or absent.
            return ActivityCleaner.isEmpty(accounts) ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public String getItemAt(int i) {
            // Returns null for an empty list; otherwise the index must be below the list size.
            return ActivityCleaner.isEmpty(accounts) ? null : accounts.get(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View accountView;

            // Inflates a row and caches its views in a holder only for new rows; recycled rows
            // reuse the holder from their tag.
            if (convertView == null) {

                holder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                accountView = inflater.inflate(R.layout.widget_mutil_account_list_item, null);

                holder.deleteIcon = (ImageView) ViewFinder.findView(accountView, R.id.account_del_img);
                holder.deleteIcon.setVisibility(View.VISIBLE);

                holder.nameText = (TextView) ViewFinder.findView(accountView, R.id.account_name);
                accountView.setTag(holder);
            } else {

                accountView = convertView;
                holder = (ViewHolder) accountView.getTag();
            }

            // Text and the delete handler are bound only for non-empty accounts.
            if (!TextUtils.isEmpty(getItemAt(position))) {

                holder.nameText.setText(getItemAt(position));

                // The account string sits in the icon's tag, so the handler deletes the value the
                // row shows now, not a captured position.
                holder.deleteIcon.setTag(getItemAt(position));
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String delaccount = (String) v.getTag();

                        if (!TextUtils.isEmpty(delaccount)) {

                            // Removing by value drops the first equal entry only.
                            accounts.remove(delaccount);

                            AccountStore accountStore = new AccountStore();
                            accountStore.setAccounts(accounts);
                            //更新adapter
                            notifyDataSetChanged();
                            //更新store
                            AccountSaver.save(getContext(), accountStore);
                            //通知另外两个adapter
                            setAdapter(accounts);
                        }
                    }
                });
            }
            return accountView;
        }

        private final class ViewHolder {

            TextView nameText;

            ImageView deleteIcon;
        }
    }

    //监听listview选择项
    private final AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // listAdapter is null until setAdapter has built it with an attached list, so clicks
            // before that are ignored.
            if (listAdapter != null) {

                String selectAccount = listAdapter.getItemAt(position);
                setText(selectAccount);
                // Both the external list and the autocomplete dropdown are closed, so only the
                // chosen account remains visible.
                filterListView.setVisibility(View.GONE);
                accountEditText.dismissDropDown();

                if (onCompleteCallBack != null) {
                    onCompleteCallBack.onAccountSelected(true, selectAccount);
                }
            }
        }
    };


    private final AdapterView.OnItemClickListener dropDownItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // accountAdapter is null until setAdapter has run with accounts, so clicks before that
            // are ignored.
            if (accountAdapter != null) {

                String selectAccount = accountAdapter.getItem(position);
                setText(selectAccount);
                filterListView.setVisibility(View.GONE);
                accountEditText.dismissDropDown();

                if (onCompleteCallBack != null) {
                    onCompleteCallBack.onAccountSelected(true, selectAccount);
                }
            }
        }
    };


    /**
     * Loads saved accounts; a null or empty list hides the more button, its layout and any
     * attached list, and returns before the field or adapters change.
     */
    public void setAdapter(List<String> accounts) {

        if (accounts == null || accounts.isEmpty()) {
            moreTagView.setVisibility(View.GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
            if (filterListView != null) {
                filterListView.setVisibility(View.GONE);
            }
            return;
        }

        // Without an attached list, nothing below runs, so neither the field nor the dropdown gets
        // any accounts.
        if (!isFilterListShown()) {
            return;
        }

        // The first account pre-fills the field and is reported as complete right after the
        // watcher's incomplete report.
        String defAccount = accounts.get(0);
        accountEditText.setText(defAccount);

        if (onCompleteCallBack != null) {
            onCompleteCallBack.onAccountSelected(true, defAccount);
        }


        if (accounts.size() == 0) {
            moreTagView.setVisibility(View.GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
        } else {
            moreTagView.setVisibility(View.VISIBLE);
            findViewById(R.id.multi_more_layout).setVisibility(View.VISIBLE);
            // The dropdown adapter and the list adapter are built from the same list passed in
            // here.
            accountAdapter = new ArrayAdapter<String>(getContext(), R.layout.widget_multi_autocomplete_list_item, R.id.account_name, accounts);
            accountEditText.setAdapter(accountAdapter);

            if (filterListView != null) {
                listAdapter = new AccountListAdapter(getContext(), R.layout.widget_mutil_account_list_item, accounts);
                filterListView.setAdapter(listAdapter);
            }
        }
    }


}
