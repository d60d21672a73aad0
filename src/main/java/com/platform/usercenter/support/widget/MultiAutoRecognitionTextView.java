/*
 * Builds a compound account-entry field from an inflated layout. It holds a country-code selector,
 * a ColorAutoCompleteTextView for the account, and a rotate view that toggles an external ListView
 * of saved accounts. Outside the CN region, a text watcher switches between phone and email modes
 * as the text changes, showing or hiding the selector and notifying LoginTypeListener; in CN the
 * field stays in mobile mode with the China calling code. setAdapter feeds saved accounts to both
 * the dropdown and the external list, and typing, picking or deleting an entry reports through
 * LoginCompleteCallback. setFilterListView must come before setAdapter, which returns early
 * without a list view.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.theme1.com.color.support.widget.NearRotateView;
import com.platform.usercenter.common.config.RegionConfig;
import com.platform.usercenter.common.lib.util.ActivityCleaner;
import com.platform.usercenter.common.lib.util.ViewFinder;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.country.CountryLoader2;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.model.AccountStore;
import com.platform.usercenter.support.storage.AccountSaver;
import com.platform.usercenter.utils.PhoneNumberChecker;

import java.util.List;

/**
 *
 * 手机号码/邮箱 自动识别
 *
 */
public class MultiAutoRecognitionTextView extends RelativeLayout implements View.OnClickListener {
    /**
     * 选择国家布局
     */
    private View countrySelectLayout;
    /**
     * Filled from the current region at init, and on a later switch into phone mode if it has been
     * emptied.
     */
    private TextView countryCodeView;
    /**
     * 此为表现层的自动填充View
     */
    private ColorAutoCompleteTextView accountEdit;
    /**
     * Null until setAdapter runs with accounts and a list view; until then, dropdown picks are
     * ignored.
     */
    private ArrayAdapter<String> accountAdapter;
    /**
     * 绑定list更多按钮
     */
    private NearRotateView moreTagView;
    private ListView accountListView;
    /**
     * Backs the external list; its per-row delete buttons remove entries from the list passed to
     * setAdapter.
     */
    private AccountListAdapter accountListAdapter;
    private LoginTypeListener loginTypeListener;
    private LoginCompleteCallback completeCallback;

    /**
     * 点击选择国家
     */
    public void setSelectCountryListener(final OnClickListener selectCountryListener) {
        if (isDomesticRegion) {// 国内账号，不需要监听国家代码
            return;
        }
        // The caller's listener receives this compound view, not the tapped child layout.
        countrySelectLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectCountryListener != null) {
                    selectCountryListener.onClick(MultiAutoRecognitionTextView.this);
                }
            }
        });
    }

    /**
     * 设置当前选择国家代码
     */
    public void setCountryCodeText(String countryCode) {
        countryCodeView.setText(countryCode);
    }

    /**
     * True when RegionConfig reports CN. It is assigned at the end of initView and read by the
     * text watcher, setSelectCountryListener and setOnLoginTypeChangeListener.
     */
    private boolean isDomesticRegion;

    private TextWatcher accountTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isDomesticRegion) {
                // 国内约定输入类为手机号
                return;
            }

            String account = s.toString();
            // 邮箱长度＞5
            // 手机号长度＞5
            if (TextUtils.isEmpty(account) || account.length() < 6) {
                // Short input falls back to email mode. Example: "12345" hides the selector and
                // reports TYPE_EMAIL, but only when the selector was not already hidden, so
                // repeated short edits notify only once.
                if (countrySelectLayout.getVisibility() != View.GONE) {
                    notifyLoginType("TYPE_EMAIL");
                }
                countrySelectLayout.setVisibility(View.GONE);
                return;
            }
            // Phone mode is entered only on the transition from hidden; while the selector is
            // already shown, nothing changes.
            if (PhoneNumberChecker.isPhoneNumber(account)) {
                if (countrySelectLayout.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(countryCodeView.getText())) {
                        SupportCountriesProtocol.Country c = new CountryLoader2(getContext())
                                .getCountry(RegionConfig.getRegion());
                        countryCodeView.setText(c.callingCode);
                    }
                    if (countrySelectLayout.getVisibility() != View.VISIBLE) {
                        notifyLoginType("TYPE_MOBILE");
                    }
                    countrySelectLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // 邮箱账号
                if (countrySelectLayout.getVisibility() != View.GONE) {
                    notifyLoginType("TYPE_EMAIL");
                }
                countrySelectLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * setText also fires both text watchers, so the callback first gets onComplete(false, account)
     * from the edit, then onComplete(true, account) here.
     */
    private final AdapterView.OnItemClickListener autoCompleteItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (accountAdapter != null) {
                String account = accountAdapter.getItem(position);
                setText(account);
                accountListView.setVisibility(View.GONE);
                accountEdit.dismissDropDown();

                if (completeCallback != null) {
                    completeCallback.onComplete(true, account);
                }
            }
        }
    };

    public MultiAutoRecognitionTextView(Context context) {
        this(context, null);
    }

    public MultiAutoRecognitionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiAutoRecognitionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Child views are looked up only after inflating into this layout. Watchers run in the
        // order added, so on each edit the completion callback and typeface update run before the
        // login-type check.
        inflate(context, R.layout.widget_multi_autorecognition_textview, this);

        moreTagView = (NearRotateView) ViewFinder.find(this, R.id.img_more_tag);
        moreTagView.setOnClickListener(this);

        this.countrySelectLayout = ViewFinder.find(this, R.id.layout_select_country);
        // 根据当前地区获取国家信息
        SupportCountriesProtocol.Country c = new CountryLoader2(context).getCountry(RegionConfig.getRegion());
        countryCodeView = (TextView) ViewFinder.find(this, R.id.tv_country);
        countryCodeView.setText(c.callingCode);

        int drowDownWidth = (int) context.getResources().getDimension(
                R.dimen.login_account_drop_down_width);
        accountEdit = ((ColorAutoCompleteTextView) ViewFinder.find(this,
                R.id.multi_autocomple_text));
        accountEdit.setDropDownBackgroundResource(R.drawable.color_listitem_backgroud_full);
        accountEdit.addTextChangedListener(getAccountEditChangeLsn());
        // Suggestions appear after the first typed character.
        accountEdit.setThreshold(1);
        accountEdit.setOnItemClickListener(autoCompleteItemClickListener);
        accountEdit.setDropDownHorizontalOffset(0);
        accountEdit.setDropDownWidth(drowDownWidth);
        // Replaces any filters set in the layout with the single filter from ActivityCleaner.
        accountEdit.setFilters(new InputFilter[] { ActivityCleaner.getInputFilter() });
        accountEdit.addTextChangedListener(accountTextWatcher);

        isDomesticRegion = "CN".equalsIgnoreCase(RegionConfig.getRegion());
        // In CN the selector is always shown with the China code and a mobile hint, and the region
        // label is hidden. The text watcher returns early for this region, so this state never
        // changes.
        if (isDomesticRegion) {
            ViewFinder.find(this, R.id.tv_show_region).setVisibility(View.GONE);
            countrySelectLayout.setVisibility(View.VISIBLE);
            countryCodeView.setText(CountryLoader2.CHINA.callingCode);
            accountEdit.setHint(R.string.activity_register_hint_mobile);
        }
    }

    private void notifyLoginType(String type) {
        if (loginTypeListener != null) {
            loginTypeListener.onLoginTypeChanged(type);
        }
    }

    /**
     * AutoCompleteTextview 输入监听
     */
    private TextWatcher getAccountEditChangeLsn() {
        // On every edit, this hides the external list while the field is on screen and reports the
        // raw text with dismissListView false. It then sets bold or normal weight from
        // shouldUseBold.
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (accountEdit.isShown() && hasAccountList()) {
                    accountListView.setVisibility(GONE);
                }
                if (completeCallback != null) {
                    completeCallback.onComplete(false, s.toString());
                }
                if (shouldUseBold(s)) {
                    accountEdit.setTypeface(null, Typeface.BOLD);
                } else {
                    accountEdit.setTypeface(null, Typeface.NORMAL);
                }
            }
        };
    }

    /**
     * In CN the new listener is told TYPE_MOBILE at once because the watcher never reports for
     * that region, so there the listener must not be null.
     */
    public void setOnLoginTypeChangeListener(LoginTypeListener listener) {
        this.loginTypeListener = listener;
        if (isDomesticRegion) {
            this.loginTypeListener.onLoginTypeChanged("TYPE_MOBILE");
        }
    }

    /**
     * 设置完成监听
     */
    public void setOnCompleteCallBack(LoginCompleteCallback callback) {
        this.completeCallback = callback;
    }

    /**
     * 获取当前选择文本
     */
    public String getText() {
        return accountEdit.getText().toString();
    }

    /**
     * 设置当前选择文本
     */
    public void setText(String account) {
        accountEdit.setText(account);
    }

    /**
     * Must be called before setAdapter for saved accounts to load.
     */
    public void setFilterListView(ListView listView) {
        this.accountListView = listView;
        this.accountListView.setOnItemClickListener(listItemClickListener);
    }

    /**
     * 是否可过滤
     */
    private boolean hasAccountList() {
        return accountListView != null;
    }

    /**
     * Same flow as the dropdown pick, but the account is read from the external list's adapter.
     */
    private final AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (accountListAdapter != null) {
                String account = accountListAdapter.getAccount(position);
                setText(account);
                accountListView.setVisibility(View.GONE);
                accountEdit.dismissDropDown();
                if (completeCallback != null) {
                    completeCallback.onComplete(true, account);
                }
            }
        }
    };

    /**
     * Toggles the external list between VISIBLE and GONE, and any other state shows it; without a
     * registered list, only moreTagView is called.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_more_tag) {
            moreTagView.c();
            if (accountListView != null) {
                if (accountListView.getVisibility() == View.VISIBLE) {
                    accountListView.setVisibility(View.GONE);
                } else {
                    accountListView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setAdapter(List<String> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            moreTagView.setVisibility(View.GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
            if (this.accountListView != null) {
                this.accountListView.setVisibility(View.GONE);
            }
            return;
        }
        if (!hasAccountList()) {
            return;
        }
        String account = accounts.get(0);
        accountEdit.setText(account);
        if (completeCallback != null) {
            completeCallback.onComplete(true, account);
        }
        if (accounts.size() == 0) {
            moreTagView.setVisibility(View.GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
        } else {
            moreTagView.setVisibility(View.VISIBLE);
            findViewById(R.id.multi_more_layout).setVisibility(View.VISIBLE);

            accountAdapter = new ArrayAdapter<>(getContext(),
                    R.layout.widget_multi_autocomplete_list_item, R.id.account_name, accounts);
            accountEdit.setAdapter(accountAdapter);
            if (accountListView != null) {
                accountListAdapter = new AccountListAdapter(getContext(),
                        R.layout.widget_mutil_account_list_item, accounts);
                this.accountListView.setAdapter(accountListAdapter);
            }
        }
    }

    /**
     * Keeps its own reference to the list passed to super; getItem, getCount and getAccount read
     * that field, so removals show up on notifyDataSetChanged.
     */
    private class AccountListAdapter extends ArrayAdapter {
        @Override
        public Object getItem(int position) {
            return getAccount(position);
        }

        private List<String> accounts;

        public AccountListAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            accounts = objects;
        }

        @Override
        public int getCount() {
            // Returns 0 when ActivityCleaner.isEmpty reports the list empty.
            return ActivityCleaner.isEmpty(accounts) ? 0 : accounts.size();
        }

        public String getAccount(int position) {
            return ActivityCleaner.isEmpty(accounts) ? null : accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through a ViewHolder stored as the view tag, and the delete icon is made
         * visible when a row is created.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.widget_mutil_account_list_item, null);
                holder.deleteImage = (ImageView) ViewFinder.find(view, R.id.account_del_img);
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.accountName = (TextView) ViewFinder.find(view, R.id.account_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(getAccount(position))) {
                holder.accountName.setText(getAccount(position));

                // The delete icon's tag holds the row's account string, so the click removes by
                // value rather than by a position that may be stale.
                holder.deleteImage.setTag(getAccount(position));
                holder.deleteImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to the tag, saves the remaining list
                        // through AccountSaver, and reruns the outer setAdapter. That refills the
                        // field with the new first account, or hides the controls when none are
                        // left.
                        String tagValues = (String) v.getTag();
                        if (!TextUtils.isEmpty(tagValues)) {
                            // 删除当前选择账号
                            accounts.remove(tagValues);
                            AccountStore accountStore = new AccountStore();
                            accountStore.setAccounts(accounts);
                            // 更新页面
                            notifyDataSetChanged();
                            AccountSaver.save(getContext(), accountStore);
                            setAdapter(accounts);
                        }
                    }
                });
                return view;
            }
            return view;
        }

        private final class ViewHolder {
            TextView accountName;
            ImageView deleteImage;
        }
    }

    /**
     * Receives "TYPE_MOBILE" or "TYPE_EMAIL" as plain strings.
     */
    public interface LoginTypeListener {
        void onLoginTypeChanged(String type);
    }

    /**
     * 当输入框变化后的回调
     */
    public interface LoginCompleteCallback {
        /**
         * dismissListView is true for picks from the dropdown or the external list and for
         * setAdapter's fill, and false for each typed edit.
         */
        void onComplete(boolean dismissListView, String accountName);
    }
}
