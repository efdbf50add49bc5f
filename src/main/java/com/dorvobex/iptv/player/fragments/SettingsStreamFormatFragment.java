/*
 * Lists three stream format choices in a RecyclerView and saves the picked entry through the
 * application's preference manager. onCreate keeps the host activity as the context and reads
 * req_tag from the arguments. onCreateView inflates the layout, routes the reset and back buttons
 * to this fragment's onClick, then calls bindData, which builds the list and the adapter. The
 * adapter's click callback and the reset button both write the same stored stream format value.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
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
import com.dorvobex.iptv.player.adapters.StreamFormatAdapter;
import com.dorvobex.iptv.player.utils.Config;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Chooses the extension of live stream URLs (read by CommonMethods.makeMediaUrl); the default
 * entry stands for "ts".
 */
public class SettingsStreamFormatFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores its parameter and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "req_tag";
    private Context mContext;
    private String req_tag;
    private TextView tv_btn_reset, tv_btn_back;
    private RecyclerView sf_recycler;
    StreamFormatAdapter adapter;
    ArrayList<String> mList;

    public SettingsStreamFormatFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the tag into the argument bundle rather than a field, so the value is still there when
     * the system recreates the fragment.
     */
    public static SettingsStreamFormatFragment newInstance(String param1) {
        SettingsStreamFormatFragment fragment = new SettingsStreamFormatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here because bindData, run later from onCreateView, hands this context to the
        // adapter and to the layout manager.
        mContext = getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_stream_format, container, false);
        sf_recycler = view.findViewById(R.id.recycler_sf);
        tv_btn_reset = view.findViewById(R.id.tv_btn_reset);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_reset.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);
        bindData();
        return view;
    }

    /**
     * Row order is the order of mList: index 0 is the default constant, then "ts", then "m3u8".
     * The click callback maps a row position straight back into this list, so the list and the
     * adapter must hold the same items in the same order.
     */
    private void bindData() {
        mList = new ArrayList<>();
        mList.add(Config.SETTINGS_DEFAULT_STREAM_TYPE);
        mList.add("ts");
        mList.add("m3u8");

        adapter = new StreamFormatAdapter(mContext, mList, new StreamFormatAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(StreamFormatAdapter.StreamFormatViewHolder holder, int position) {
                // Saves the string at the clicked position; with the list above, position 2 stores
                // "m3u8" and position 0 stores the default constant.
                MyApplication.getInstance().getPrefManager().setStreamFormat(mList.get(position));
            }

            @Override
            public void onFocused(StreamFormatAdapter.StreamFormatViewHolder holder, int position, boolean hasFocused) {

            }
        });
        sf_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        sf_recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_reset:
                MyApplication.getInstance().getPrefManager().setStreamFormat(Config.SETTINGS_DEFAULT_STREAM_TYPE);
                // Rebinds every row so the adapter can show the restored default instead of the
                // previous choice.
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_btn_back:
                // requireNonNull throws at once if the fragment is no longer attached to an
                // activity.
                Objects.requireNonNull(getActivity()).finish();
                break;
        }
    }
}
