/*
 * Offers five refresh actions for the host's current connection. The live, EPG and all buttons
 * open FetchDataActivity with the host's connection model. The movie and series buttons each run a
 * background task that deletes every stored VOD or series row for that connection's uid. When that
 * task finishes, it shows a full-screen success dialog. The host must be a
 * SettingsFragmentActivity, because its connectionInfoModel is read for every action.
 */
package com.dorvobex.iptv.player.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.views.CustomBaseView;

public class SettingsRefreshDataFragment extends Fragment implements View.OnClickListener {


    /**
     * The argument key is "req_tag"; newInstance writes it and onCreate reads it into req_tag.
     */
    private static final String ARG_PARAM1 = "req_tag";
    private static CustomBaseView customBaseview;
    private TextView btn_refresh_movie;
    private TextView btn_refresh_show;
    private TextView btn_refresh_all;
    private TextView btn_refresh_epg;
    private TextView btn_refresh_live;
    /**
     * Kept as a field so the dialog's done button can dismiss the instance that ShowDialog
     * created.
     */
    Dialog dialog ;
    private SettingsFragmentActivity mContext;

    private String req_tag;

    /**
     * Stores the request tag in the arguments Bundle, which the Fragment keeps across recreation.
     */
    public static SettingsRefreshDataFragment newInstance(String req_tag) {
        SettingsRefreshDataFragment fragment = new SettingsRefreshDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, req_tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast in onCreate; every action later dereferences mContext.connectionInfoModel.
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_refresh_data, container, false);
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Three buttons share one path that opens FetchDataActivity, while movie and series each
        // start their own deletion task.
        switch (v.getId()){
            case R.id.btn_refresh_live:
            case R.id.btn_refresh_all:
            case R.id.btn_refresh_epg:
                // The same intent is sent for live, EPG and all; nothing in it tells
                // FetchDataActivity which button was pressed.
                Intent intent = new Intent(mContext, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", mContext.connectionInfoModel);
                mContext.startActivity(intent);
                break;
            case R.id.btn_refresh_show:
                new Deleteshow().execute();

                break;
            case R.id.btn_refresh_movie:
                new DeleteMovie().execute();
                break;



        }
    }



    private void bindViews(View view){
        btn_refresh_live = view.findViewById(R.id.btn_refresh_live);
        btn_refresh_epg = view.findViewById(R.id.btn_refresh_epg);
        btn_refresh_all = view.findViewById(R.id.btn_refresh_all);
        btn_refresh_movie = view.findViewById(R.id.btn_refresh_movie);
        btn_refresh_show = view.findViewById(R.id.btn_refresh_show);

        btn_refresh_live.setOnClickListener(this);
        btn_refresh_epg.setOnClickListener(this);
        btn_refresh_all.setOnClickListener(this);
        btn_refresh_show.setOnClickListener(this);
        btn_refresh_movie.setOnClickListener(this);

    }

    private void bindData(){


    }



    /**
     * Deletes in doInBackground to keep the database write off the main thread, then shows the
     * dialog in onPostExecute. The empty string it returns only signals completion.
     */
    @SuppressLint("StaticFieldLeak")
    private class DeleteMovie extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Deletion is scoped to the uid of the host's current connection, so stored movies for
            // other connections are left in place.
            DatabaseRoom.with(mContext).deleteAllVodByConnectionId(mContext.connectionInfoModel.getUid());
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The type "movie" is not "show", so the dialog title reads Movies.
            ShowDialog("movie");
        }

    }
    /**
     * Same pattern as DeleteMovie, but it clears the series rows for the connection and passes
     * "show" so the title reads Series.
     */
    @SuppressLint("StaticFieldLeak")
    private class Deleteshow extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            DatabaseRoom.with(mContext).deleteAllSeriesByConnectionId(mContext.connectionInfoModel.getUid());
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ShowDialog("show");
        }

    }
    private void finishActivity(){
        mContext.finish();
    }



    /**
     * Builds a new dialog on each call and replaces the dialog field. Only the exact string "show"
     * gives the title Series; any other type, such as "movie", gives Movies. The message text is
     * fixed.
     */
    private void ShowDialog(String type)
    {
    dialog = new Dialog(mContext, R.style.ThemeDialog);
    dialog.setContentView(R.layout.dialog_sucess);
    TextView txtdialog_title= dialog.findViewById(R.id.txtdialog_title);
    txtdialog_title.setText( type.equals("show") ? "Series" : "Movies");
    TextView text_msg = dialog.findViewById(R.id.text_msg);
    text_msg.setText("Successfully Cleared");
    TextView btnpause = dialog.findViewById(R.id.txt_done);
            btnpause.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });
    // Sets the window to match the parent in both directions before show, so the dialog covers the
    // whole screen.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    dialog.show();
}
}
