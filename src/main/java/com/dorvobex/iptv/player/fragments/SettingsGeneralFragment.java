/*
 * Runs the general settings page inside SettingsFragmentActivity: a start-on-boot toggle and a
 * choice between automatic and manual background change. The manual case adds a horizontal picker
 * of background images. Preferences in PrefManager hold the state: bindData paints the views from
 * them on creation, and onClick writes a new value and updates the matching views in the same
 * step. The remote config decides which background options appear and supplies the image list.
 * Picking an image stores it in UtilConstant and loads it into the host's background view with
 * Glide.
 */
package com.dorvobex.iptv.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.adapters.BackgroundImageAdapter;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.UtilConstant;

import java.util.ArrayList;
import java.util.Set;

public class SettingsGeneralFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private SettingsFragmentActivity mContext;


    private LinearLayout ll_auto_start, ll_auto_change, ll_manual_change;
    private RecyclerView recycler_background;
    /**
     * An ImageView used as a checkbox: its drawable is swapped between the selected and unselected
     * backgrounds to mirror the boot preference.
     */
    private ImageView checkbox_auto_start;


    public SettingsGeneralFragment() {
        // Required empty public constructor
    }

    public static SettingsGeneralFragment newInstance(String param1, String param2) {
        SettingsGeneralFragment fragment = new SettingsGeneralFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_general, container, false);
        bindView(view);
        bindData();
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_auto_start:
                // Flips the stored flag and sets the drawable for the new value; for example,
                // stored true becomes false and shows the unselected image.
                if (MyApplication.getInstance().getPrefManager().getStartOnBootUp()) {
                    MyApplication.getInstance().getPrefManager().showStartOnBootUp(false);
                    checkbox_auto_start.setImageResource(R.drawable.bg_checkbox_unselected);
                }else {
                    MyApplication.getInstance().getPrefManager().showStartOnBootUp(true);
                    checkbox_auto_start.setImageResource(R.drawable.bg_checkbox_selected);
                }
                break;
            // Exactly one of the two rows ends up selected; automatic mode hides the image picker
            // and manual mode shows it, matching the states bindData sets.
            case R.id.ll_auto_change:
                MyApplication.getInstance().getPrefManager().setAutoBackground(true);
                recycler_background.setVisibility(View.GONE);
                ll_auto_change.setSelected(true);
                ll_manual_change.setSelected(false);
                break;
            case R.id.ll_manual_change:
                MyApplication.getInstance().getPrefManager().setAutoBackground(false);
                recycler_background.setVisibility(View.VISIBLE);
                ll_auto_change.setSelected(false);
                ll_manual_change.setSelected(true);
                break;
        }
    }


    private void bindView(View view) {

        ll_auto_start = view.findViewById(R.id.ll_auto_start);
        checkbox_auto_start = view.findViewById(R.id.checkbox_auto_start);
        ll_auto_change = view.findViewById(R.id.ll_auto_change);
        ll_manual_change = view.findViewById(R.id.ll_manual_change);
        recycler_background = view.findViewById(R.id.recycler_background);


        ll_auto_start.setOnClickListener(this);
        ll_auto_change.setOnClickListener(this);
        ll_manual_change.setOnClickListener(this);
    }


    private void bindData() {

        if (MyApplication.getInstance().getPrefManager().getStartOnBootUp()) {
            checkbox_auto_start.setImageResource(R.drawable.bg_checkbox_selected);
        } else {
            checkbox_auto_start.setImageResource(R.drawable.bg_checkbox_unselected);
        }

        if (MyApplication.getInstance().getPrefManager().getAutoBackground()) {
            recycler_background.setVisibility(View.GONE);
            ll_auto_change.setSelected(true);
            ll_manual_change.setSelected(false);
        } else {
            recycler_background.setVisibility(View.VISIBLE);
            ll_auto_change.setSelected(false);
            ll_manual_change.setSelected(true);
        }


        // Remote flags can hide either option row; with no remote config both rows keep the
        // layout's visibility.
        RemoteConfigModel model = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        if (model != null) {

            if (model.isBackground_auto_change()) {
                ll_auto_change.setVisibility(View.VISIBLE);
            } else {
                ll_auto_change.setVisibility(View.GONE);
            }

            if (model.isBackground_mannual_change()) {
                ll_manual_change.setVisibility(View.VISIBLE);
            } else {
                ll_manual_change.setVisibility(View.GONE);
            }
        }

        if (MyApplication.getInstance().getPrefManager().getRemoteConfig() != null) {
            // The Set is copied into a list for the adapter, so the image order is whatever the
            // Set's iteration yields.
            Set<String> img_back_list = MyApplication.getInstance().getPrefManager().getRemoteConfig().getImageBackArray();
            if (img_back_list != null) {
                ArrayList<String> bgImagesList = new ArrayList<>();
                bgImagesList.addAll(img_back_list);
                setBackgroundAdapter(bgImagesList);
            }
        }

    }

    private void setBackgroundAdapter(ArrayList<String> bgImagesList) {
        // An empty list hides the picker even in manual mode, overriding the visibility bindData
        // just set. When the Set itself is null this method is not called, and the picker keeps
        // that visibility.
        if (bgImagesList != null && bgImagesList.size() > 0) {
            BackgroundImageAdapter adapter = new BackgroundImageAdapter(mContext, bgImagesList, new BackgroundImageAdapter.adapterClickInterface() {
                @Override
                public void onClick(BackgroundImageAdapter.PlayerViewHolder holder, int position, String image) {
                    // The choice goes into a static field on UtilConstant and is shown at once in
                    // the host's image_background view; no preference is written here.
                    UtilConstant.currently_selected_background_image = image;
                    Glide.with(mContext).load(image).into(mContext.view.image_background);
                }

                @Override
                public void onSelected(BackgroundImageAdapter.PlayerViewHolder holder, int position, String image, boolean isSelectable) {

                }
            });

            // Horizontal, non-reversed layout for the image strip.
            recycler_background.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recycler_background.setAdapter(adapter);
        } else {
            recycler_background.setVisibility(View.GONE);
        }

    }


}
