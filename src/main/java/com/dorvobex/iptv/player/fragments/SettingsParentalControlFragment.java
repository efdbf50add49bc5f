/*
 * Guards the parental control settings behind a numeric password kept in the app's preference
 * manager. Once past that check, it shows tabs of category lists and a change-password page. Three
 * frames share the screen, and toggleViews keeps exactly one visible. The set-password frame
 * appears when no password is stored, the enter-password frame otherwise, and the tab list after a
 * successful set or a matching entry. setCategoriesList builds the ViewPager pages from the host
 * activity's connection type, links the TabLayout to them and then gives each tab a custom label
 * view. The host must be a SettingsFragmentActivity, since onCreate casts to it.
 */
package com.dorvobex.iptv.player.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.adapters.FragmentAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsParentalControlFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "req_tag";
    /**
     * Host activity, used for strings and toasts and for its connectionInfoModel, which decides
     * which tabs are built.
     */
    private SettingsFragmentActivity mContext;
    private String req_tag;
    private FrameLayout frame_sp, frame_ep, frame_list;
    private EditText sp_et_password, sp_et_confirm_password, ep_et_password;
    private TextView sp_btn_cancel, sp_btn_ok, ep_btn_cancel, ep_btn_ok;
    private TabLayout pc_tabLayout;
    private ViewPager pc_viewPager;
    /**
     * Tab titles in the same order as the pages added in setupViewPager; createCustomTabs relies
     * on that index match.
     */
    private ArrayList<String> tab_nameArray;

    public SettingsParentalControlFragment() {
        // Required empty public constructor
    }

    public static SettingsParentalControlFragment newInstance(String param1, String param2) {
        SettingsParentalControlFragment fragment = new SettingsParentalControlFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_parental_control, container, false);
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sp_btn_cancel:
            case R.id.ep_btn_cancel:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.ep_btn_ok:
                // Only an entry that passes the format checks is compared, and it must equal the
                // stored password exactly; otherwise a toast reports the mismatch and the entry
                // frame stays.
                if(isEnterPasswordValid()){
                    String confirmed_password = ep_et_password.getText().toString();
                    String established_password = MyApplication.getInstance().getPrefManager().getParentalControlPassword();
                    if(confirmed_password.equals(established_password)){
                        setCategoriesList();
                    }
                    else{
                        Toast.makeText(mContext, mContext.getString(R.string.parental_incorrect_password), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.sp_btn_ok:
                // The new password is saved before the tabs are shown, so the next visit opens on
                // the enter-password frame.
                if(isSetPasswordValid()){
                    String password = sp_et_password.getText().toString();
                    MyApplication.getInstance().getPrefManager().setParentalControlPassword(password);
                    Toast.makeText(mContext, mContext.getString(R.string.parental_password_set_successfully), Toast.LENGTH_LONG).show();
                    setCategoriesList();
                }
                break;
        }
    }

    private void bindViews(View view) {
        frame_sp = view.findViewById(R.id.frame_sp);
        sp_et_password = view.findViewById(R.id.sp_et_password);
        sp_et_confirm_password = view.findViewById(R.id.sp_et_confirm_password);
        sp_btn_cancel = view.findViewById(R.id.sp_btn_cancel);
        sp_btn_ok = view.findViewById(R.id.sp_btn_ok);

        frame_ep = view.findViewById(R.id.frame_ep);
        ep_et_password = view.findViewById(R.id.ep_et_password);
        // Focus is requested here, before bindData decides which frame is visible.
        ep_et_password.requestFocus();
        ep_btn_cancel = view.findViewById(R.id.ep_btn_cancel);
        ep_btn_ok = view.findViewById(R.id.ep_btn_ok);

        frame_list = view.findViewById(R.id.frame_list);
        pc_tabLayout = view.findViewById(R.id.pc_tabLayout);
        pc_viewPager = view.findViewById(R.id.pc_viewPager);

        // Only selection is handled: choosing a tab moves the pager to that tab's position,
        // alongside the linking that setupWithViewPager adds later.
        pc_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pc_viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        sp_btn_cancel.setOnClickListener(this);
        sp_btn_ok.setOnClickListener(this);
        ep_btn_ok.setOnClickListener(this);
        ep_btn_cancel.setOnClickListener(this);
    }

    private void bindData() {
        String parental_control_password = MyApplication.getInstance().getPrefManager().getParentalControlPassword();
        // A null password means none was ever set, so the user must create one first; any stored
        // value leads to the enter-password frame.
        if (parental_control_password != null) {
            toggleViews(frame_ep);
        } else {
            toggleViews(frame_sp);
        }
    }

    /**
     * Order matters: the pager needs its adapter before setupWithViewPager creates one tab per
     * page, and createCustomTabs needs those tabs to exist for getTabAt.
     */
    private void setCategoriesList(){
        toggleViews(frame_list);
        setupViewPager(pc_viewPager);
        pc_tabLayout.setupWithViewPager(pc_viewPager);
        createCustomTabs();
    }


    /**
     * Checks run in order and stop at the first failure: the entry is present, is at least 4
     * characters, parses as an int, the confirmation is present, and the two match. For example,
     * "12a4" passes the length check but fails parsing, and a digit string too long for an int,
     * such as "12345678901", also fails parsing.
     */
    private boolean isSetPasswordValid() {
        if (sp_et_password.getText().toString().length() <= 0) {
            sp_et_password.setError(mContext.getString(R.string.login_enter_password));
            return false;
        }
        if (sp_et_password.getText().toString().length() < 4) {
            sp_et_password.setError(mContext.getString(R.string.str_error_password_4_digit));
            return false;
        }
        String ed_text = sp_et_password.getText().toString();
        // the password must be numeric
        try {
            Integer.parseInt(ed_text);
        } catch (NumberFormatException ex) {
            Toast.makeText(mContext, mContext.getString(R.string.str_error_password_4_digit),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if (sp_et_confirm_password.getText().toString().length() <= 0) {
            sp_et_confirm_password.setError(mContext.getString(R.string.login_enter_confirm_password));
            return false;
        }
        // The first entry has already parsed as an int, so it contains no letters, and ignoring
        // case does not change which confirmations match.
        if (!sp_et_password.getText().toString().equalsIgnoreCase(
                sp_et_confirm_password.getText().toString())) {
            Toast.makeText(mContext, mContext.getString(R.string.login_confirm_password_same),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Applies the same format rules as isSetPasswordValid without the confirmation step; the
     * caller compares the value itself.
     */
    private boolean isEnterPasswordValid() {
        if (ep_et_password.getText().toString().length() <= 0) {
            ep_et_password.setError(mContext.getString(R.string.login_enter_password));
            return false;
        }
        if (ep_et_password.getText().toString().length() < 4) {
            ep_et_password.setError(mContext.getString(R.string.str_error_password_4_digit));
            return false;
        }
        String ed_text = ep_et_password.getText().toString();
        // the password must be numeric
        try {
            Integer.parseInt(ed_text);
        } catch (NumberFormatException ex) {
            Toast.makeText(mContext, mContext.getString(R.string.str_error_password_4_digit),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Hiding all three frames first and then showing the given one keeps exactly one visible; a
     * null argument leaves all three hidden.
     */
    private void toggleViews(View v) {
        frame_sp.setVisibility(View.GONE);
        frame_ep.setVisibility(View.GONE);
        frame_list.setVisibility(View.GONE);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Portal connections get live, movie and series category tabs, playlist connections get one
     * live tab titled with the "all" string, and other types get none of these. Every non-null
     * connection then gets the change-password tab last, so a portal has four pages and a playlist
     * two. With no connection, the pager gets no adapter and tab_nameArray stays empty.
     */
    private void setupViewPager(ViewPager viewPager) {
        tab_nameArray = new ArrayList<>();
        // The pages are managed through the activity's support fragment manager, which is handed
        // to FragmentAdapter.
        FragmentAdapter adapter = new FragmentAdapter(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
        if (mContext.connectionInfoModel != null) {
            if (mContext.connectionInfoModel.getType().equalsIgnoreCase("portal")) {
                adapter.addFrag(SettingsParentControlCategoryFragment.newInstance("live"), mContext.getString(R.string.str_dashboard_live_tv));
                adapter.addFrag(SettingsParentControlCategoryFragment.newInstance("movie"), mContext.getString(R.string.str_dashboard_movie));
                adapter.addFrag(SettingsParentControlCategoryFragment.newInstance("series"), mContext.getString(R.string.str_dashboard_series));
                tab_nameArray.add(mContext.getString(R.string.str_dashboard_live_tv));
                tab_nameArray.add(mContext.getString(R.string.str_dashboard_movie));
                tab_nameArray.add(mContext.getString(R.string.str_dashboard_series));
            } else if (mContext.connectionInfoModel.getType().equalsIgnoreCase("playlist")) {
                adapter.addFrag(SettingsParentControlCategoryFragment.newInstance("live"), mContext.getString(R.string.str_all));
                tab_nameArray.add(mContext.getString(R.string.str_all));
            }
            adapter.addFrag(SettingsParentControlChangePasswordFragment.newInstance(""), mContext.getString(R.string.parental_change_password));
            tab_nameArray.add(mContext.getString(R.string.parental_change_password));
            viewPager.setAdapter(adapter);
        }
    }

    private void createCustomTabs() {
        for (int i = 0; i < tab_nameArray.size(); i++) {
            // Inflated without a parent because setCustomView attaches it to the tab;
            // requireNonNull throws if the layout has fewer tabs than names.
            @SuppressLint("InflateParams") View tab = LayoutInflater.from(mContext).inflate(R.layout.layout_search_tab, null);
            TextView tabTextView = tab.findViewById(R.id.tab_text);
            tabTextView.setText(tab_nameArray.get(i));
            Objects.requireNonNull(pc_tabLayout.getTabAt(i)).setCustomView(tab);
        }
    }

}
