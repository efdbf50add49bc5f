/*
 * Shows a fixed list of eight languages and stores the picked language code in the app's
 * preference manager. It also drives the first-run step that follows the language choice.
 * onCreateView finds the views, reads whether the language step was already completed, builds the
 * list and then the adapter, in that order. The flag languageSelectionShown decides what every
 * action does. Before it is set, a choice is applied at once and Next is offered. After it is set,
 * a change asks for a restart and Back is offered instead.
 */
package com.dorvobex.iptv.player.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.adapters.LanguageAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.models.LanguageModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SettingsLanguageFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "req_tag";
    /**
     * Copied from preferences in bindData; false means the first-run flow, where a new language is
     * applied immediately rather than through the restart dialog.
     */
    boolean languageSelectionShown;
    LanguageAdapter adapter;
    private String req_tag;
    /**
     * Index in mList of the currently stored language code, set by addLanguages; if no entry
     * matches, it keeps the int default of 0.
     */
    private int scrollPosition;
    private Context mContext;
    private TextView tv_btn_back, tv_btn_next, tv_btn_reset;
    private RecyclerView recycler_language;
    /**
     * Built by addLanguages and read by position in the adapter's click callback, so it must exist
     * before setRecycler runs.
     */
    private ArrayList<LanguageModel> mList;

    public SettingsLanguageFragment() {
        // Required empty public constructor
    }

    public static SettingsLanguageFragment newInstance(String param1) {
        SettingsLanguageFragment fragment = new SettingsLanguageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_language, container, false);
        // bindViews must run before bindData, which sets visibility on the buttons that bindViews
        // finds; addLanguages must run before setRecycler, which hands mList and scrollPosition to
        // the adapter.
        bindViews(view);
        bindData();
        addLanguages();
        setRecycler();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_back:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tv_btn_next:
                onNextClick();
                break;
            case R.id.tv_btn_reset:
                // Reset only acts when the stored code is not already "en". In the first-run flow
                // it only refreshes the rows so the selection mark moves; after that flow it shows
                // the restart dialog, as a list choice does.
                if (!MyApplication.getInstance().getPrefManager().getLanguageCode().equals("en")) {
                    MyApplication.getInstance().getPrefManager().setLanguageCode("en");
                    if (!languageSelectionShown) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showRestartDialog();
                    }
                }
                break;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void bindViews(View view) {
        recycler_language = view.findViewById(R.id.recycler_language);
        tv_btn_reset = view.findViewById(R.id.tv_btn_reset);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_next = view.findViewById(R.id.tv_btn_next);
        tv_btn_back.setOnClickListener(this);
        tv_btn_next.setOnClickListener(this);
        tv_btn_reset.setOnClickListener(this);
    }

    private void bindData() {
        languageSelectionShown = MyApplication.getInstance().getPrefManager().getLanguageSelectionShown();
        // Exactly one of Back and Next is visible: Next continues the first-run flow, and Back
        // just closes the host activity.
        if (!languageSelectionShown) {
            tv_btn_back.setVisibility(View.GONE);
            tv_btn_next.setVisibility(View.VISIBLE);
        } else {
            tv_btn_back.setVisibility(View.VISIBLE);
            tv_btn_next.setVisibility(View.GONE);
        }
    }

    private void setRecycler() {
        adapter = new LanguageAdapter(mContext, mList, (holder, selected_position) -> {
            LanguageModel model = mList.get(selected_position);
            // Picking the language that is already stored does nothing; otherwise the code is
            // saved first, so CommonMethods or the restarted app read the new value.
            if (!MyApplication.getInstance().getPrefManager().getLanguageCode().equals(model.getCode())) {
                MyApplication.getInstance().getPrefManager().setLanguageCode(model.getCode());
                if (!languageSelectionShown) {
                    CommonMethods.setApplicationLanguage(mContext);
                } else {
                    showRestartDialog();
                }
            }
        });
        recycler_language.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_language.setAdapter(adapter);
        if (scrollPosition != -1) {
            recycler_language.scrollToPosition(scrollPosition);
        }
    }

    private void addLanguages() {
        HashMap<String, String> mItems = new HashMap<>();
        mItems.put("English", "en");
        mItems.put("Hindi", "hi");
        mItems.put("French", "fr");
        mItems.put("Spanish", "es");
        mItems.put("Chinese", "zh");
        mItems.put("Arabic", "ar");
        mItems.put("Portuguese", "pt");
        mItems.put("German", "de");
        // Rows follow HashMap key iteration order, which is not the insertion order above, so a
        // language's position must be looked up through mList rather than assumed.
        ArrayList<String> keysList = new ArrayList<>(mItems.keySet());
        mList = new ArrayList<>();
        for (int i = 0; i < keysList.size(); i++) {
            LanguageModel model = new LanguageModel();
            model.setName(keysList.get(i));
            model.setCode(mItems.get(keysList.get(i)));
            if (MyApplication.getInstance().getPrefManager().getLanguageCode().equals(model.getCode()))
                scrollPosition = i;
            mList.add(model);
        }
    }

    private void showRestartDialog() {
        CustomDialogs.showRestartDialog(mContext);
    }

    private void onNextClick() {
        Intent intent = null;
        // The flag is saved before any navigation, so on the next visit bindData shows Back and
        // later changes go through the restart dialog.
        MyApplication.getInstance().getPrefManager().setLanguageSelectionShown(true);
        String app_type = MyApplication.getInstance().getPrefManager().getAppType();
        UtilMethods.LogMethod("login123_app_type111", String.valueOf(app_type));
        // Only an app type equal, ignoring case, to the literal below opens the login screen and
        // closes this activity; a null or any other type leaves the user here with the flag
        // already set.
        if (app_type != null) {
            if (app_type.equalsIgnoreCase("Purple IPTV")) {
                intent = new Intent(mContext, CustomLoginActivity.class);
            }
        }
        if (intent != null) {
            startActivity(intent);
            ((Activity) mContext).finish();
        }
    }
}
