/*
 * Lets the user choose between the 24-hour and 12-hour time formats and pick a time zone. The
 * format list is a RecyclerView, and tapping a row or pressing reset writes the format to
 * preferences at once. The zone spinner lists every ID from TimeZone.getAvailableIDs() with its
 * current GMT offset and preselects the stored zone. Picking a zone only updates the pending
 * timezones field. That value is written to preferences when the change button is pressed, after
 * which the host activity finishes.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.adapters.CustomAdapter;
import com.dorvobex.iptv.player.adapters.StreamFormatAdapter;
import com.dorvobex.iptv.player.models.SpinnerModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.views.CustomBaseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;

public class SettingsTimeFormatFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "req_tag";
    private static final String TAG = "SettingsTimeFormatFra";
    private static CustomBaseView customBaseview;
    private Context mContext;
    private String req_tag;
    private TextView tv_btn_reset, tv_btn_back;
    private LinearLayout ll_list_format;
    private TextView tv_no_format;
    private RecyclerView sf_recycler;
    StreamFormatAdapter adapter;
    AppCompatSpinner mytimezonespinner;
    ArrayList<String> mList;
    CustomAdapter customAdapter;
    /**
     * Holds the pending spinner choice and starts at Config.SETTINGS_TIMEZONE. It reaches
     * preferences only when tv_changetimezone is clicked.
     */
    private String timezones= Config.SETTINGS_TIMEZONE;
    private TextView tv_changetimezone;
    ArrayAdapter<String> idAdapter;

    /**
     * This initializer runs while the fragment is constructed, before onCreate. It builds one
     * SpinnerModel per available zone ID, in the order getAvailableIDs returns them, and the
     * spinner positions index this list directly.
     */
    ArrayList<SpinnerModel> getgmtlist = getgmtlist(TimeZone.getAvailableIDs());

    public SettingsTimeFormatFragment() {
        // Required empty public constructor
    }

    public static SettingsTimeFormatFragment newInstance(String param1) {
        SettingsTimeFormatFragment fragment = new SettingsTimeFormatFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_time_format, container, false);
        // bindViews must precede bindData, which uses ll_list_format, tv_no_format, sf_recycler
        // and the spinner.
        bindViews(view);
        bindData();
        return view;
    }

    private void bindViews(View view) {
        sf_recycler = view.findViewById(R.id.recycler_sf);
        tv_btn_reset = view.findViewById(R.id.tv_btn_reset);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_changetimezone = view.findViewById(R.id.tv_changetimezone);
        ll_list_format = view.findViewById(R.id.ll_list_format);
        tv_no_format = view.findViewById(R.id.tv_no_format);
        mytimezonespinner = view.findViewById(R.id.mytimezonespinner);

        tv_btn_reset.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);

        tv_changetimezone.setOnClickListener(this);
    }

    private void bindData() {
        mList = new ArrayList<>();
        mList.add(mContext.getString(R.string.setting_24_hour));
        mList.add(mContext.getString(R.string.setting_12_hour));

        ll_list_format.setVisibility(View.VISIBLE);
        tv_no_format.setVisibility(View.GONE);

        adapter = new StreamFormatAdapter(mContext, mList, new StreamFormatAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(StreamFormatAdapter.StreamFormatViewHolder holder, int position) {
                // Stores the displayed string itself, so the saved format is the text of
                // setting_24_hour or setting_12_hour, the same value that reset writes.
                MyApplication.getInstance().getPrefManager().setTimeFormat(mList.get(position));
            }

            @Override
            public void onFocused(StreamFormatAdapter.StreamFormatViewHolder holder, int position, boolean hasFocused) {

            }
        });
        sf_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        sf_recycler.setAdapter(adapter);

        populateAndUpdateTimeZone();
    }

    private void populateAndUpdateTimeZone() {
        customAdapter = new CustomAdapter(mContext, R.layout.spinner_rows, getgmtlist);

        mytimezonespinner.setAdapter(customAdapter);
        // Zone IDs are unique, so at most one position matches. If none equals the stored zone,
        // setSelection is never called and the spinner keeps its first entry.
        for (int i = 0; i < getgmtlist.size(); i++) {
            if (getgmtlist.get(i).getGmtName().equals(MyApplication.getInstance().getPrefManager().getTimeZone())) {
                mytimezonespinner.setSelection(i);
            }
        }
        // The listener is never removed, so on every layout pass it recolors the selected row
        // white. The cast requires the selected view from spinner_rows to be a TextView.
        mytimezonespinner.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ((TextView) mytimezonespinner.getSelectedView()).setTextColor(Color.WHITE);
                    }
                });


        mytimezonespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight into getgmtlist because customAdapter was built from
                // that same list.
                SpinnerModel resolution = getgmtlist.get(i);

                timezones = resolution.getGmtName();
                Log.e(TAG, "onItemSelected: timezones:" + timezones  );

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



    /**
     * For each zone, takes its offset at the current instant, so daylight saving is reflected. It
     * formats the offset as " GMT±hh:mm". For example, an offset of -12600000 ms gives
     * -12600000/3600000 = -3, or 03 after abs. It gives (-12600000/60000) % 60 = -210 % 60 = -30,
     * or 30 after abs. The result is " GMT-03:30".
     */
    private ArrayList<SpinnerModel> getgmtlist(String[] ids) {
        ArrayList<SpinnerModel> spinnerModels = new ArrayList<>();
        for (String id : ids) {
            TimeZone tz = TimeZone.getTimeZone(id);
            tz.getDisplayName();
            Calendar cal = GregorianCalendar.getInstance(tz);
            // These are epoch milliseconds for now, the same for every zone; only getOffset
            // depends on tz.
            long currentLocalTime = cal.getTimeInMillis();

            int offsetFromUtc = tz.getOffset(currentLocalTime);
            String hm = String.format("%02d:%02d", Math.abs(offsetFromUtc / 3600000), Math.abs((offsetFromUtc / 60000) % 60));
            // Both parts of hm are absolute values, so the sign comes from the whole offset; a
            // zero offset shows as "+".
            String hms = " GMT" + (offsetFromUtc >= 0 ? "+" : "-") + hm;
            Log.e(TAG, "populateAndUpdateTimeZone: tz.getID()" + tz.getID() + "-" + hms);


            SpinnerModel spinnerModel1 = new SpinnerModel();
            // The zone ID is what gets matched against the stored zone and saved; Gmttime is only
            // the offset label.
            spinnerModel1.setGmtName(tz.getID());
            spinnerModel1.setGmttime(hms);
            spinnerModels.add(spinnerModel1);
        }
        return spinnerModels;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_btn_reset:
                // Reset always restores the 24-hour format, then rebinds all rows so the list
                // reflects the changed preference.
                MyApplication.getInstance().getPrefManager().setTimeFormat(mContext.getString(R.string.setting_24_hour));
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_btn_back:
                // requireNonNull throws if the fragment is no longer attached to an activity.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tv_changetimezone:
                // Saves whatever timezones last held: the spinner's most recent selection, or the
                // Config default if no selection was ever reported.
                MyApplication.getInstance().getPrefManager().setTimeZone(timezones);
                Toast.makeText(mContext, "Timezone Changed Successfully", Toast.LENGTH_SHORT).show();
                Objects.requireNonNull(getActivity()).finish();
                break;
        }
    }
}
