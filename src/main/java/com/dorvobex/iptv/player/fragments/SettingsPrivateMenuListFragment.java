/*
 * Lists the private-menu entries stored in the Room database as a six-column grid of apps. A
 * background task hides the grid and error text and shows a progress bar, reads the list, then
 * either fills the grid or shows the error text when nothing is stored. Tapping an entry tries to
 * launch its package. If launching throws, devices reporting the feature in AMAZON_FEATURE_FIRE_TV
 * get an APK download through DownloadFileFromServer, and all other devices open the entry's URL
 * with a VIEW intent. Permission results reaching the fragment are forwarded to the current
 * downloader.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.adapters.PrivateMenuListAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.common.DownloadFileFromServer;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.PrivateMenuModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.List;

public class SettingsPrivateMenuListFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate for the two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * The host activity, cast in onCreate; it supplies the package manager and acts as the context
     * for the database, adapter and downloader.
     */
    private SettingsFragmentActivity mContext;

    /**
     * A leanback grid that is given columns one of two ways in setInstalledPlayerRecycler,
     * depending on whether the device is a television.
     */
    private VerticalGridView recycler_app_list;
    private ProgressBar progressBar;
    private TextView text_error;
    /**
     * A system feature name checked with hasSystemFeature to choose the APK-download fallback over
     * opening the URL.
     */
    private static final String AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv";
    /**
     * Null until updateAppByApk runs; kept in a field so onRequestPermissionsResult can hand
     * results to the most recent downloader.
     */
    private DownloadFileFromServer downloadFileFromServer;



    /**
     * Stores both strings in the arguments Bundle, which onCreate reads back under the same keys.
     */
    public static SettingsPrivateMenuListFragment newInstance(String param1, String param2) {
        SettingsPrivateMenuListFragment fragment = new SettingsPrivateMenuListFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_private_menu, container, false);
        bindView(view);
        bindData();
        // The browser check is only written to the log here; its result does not change the UI.
        UtilMethods.LogMethod("isBrowser_Available", String.valueOf(isBrowserAvailable()));
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission result that arrives before any download was started has nowhere to go and
        // is dropped after the super call.
        if (downloadFileFromServer!=null) {
            downloadFileFromServer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void bindView(View view) {
        recycler_app_list = view.findViewById(R.id.recycler_app_list);
        progressBar = view.findViewById(R.id.progressBar);
        text_error = view.findViewById(R.id.text_error);
    }

    private void bindData() {
        new getInstalledExternalPlayerTask().execute();
    }


    /**
     * A null or empty list takes the else branch: the grid is hidden and the error text is shown.
     */
    private void setInstalledPlayerRecycler(final List<PrivateMenuModel> mExternalList) {
        if (mExternalList != null && mExternalList.size() > 0) {
            recycler_app_list.setVisibility(View.VISIBLE);
            PrivateMenuListAdapter installedPlayerListAdapter = new PrivateMenuListAdapter(mContext, mExternalList, new PrivateMenuListAdapter.adapterClick() {
                @Override
                public void onClick(PrivateMenuListAdapter.ExternalPlayerViewHolder holder, int position) {
                    // position indexes mExternalList, the same list handed to the adapter, so the
                    // two stay in step.
                    PrivateMenuModel model = mExternalList.get(position);
                    try {
                        // Any exception from getting the launch intent or starting the activity
                        // drops into the fallback below.
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(model.getAddition_app_pkg());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        // Only devices reporting this feature download an APK; every other device
                        // goes to the URL branch.
                        if (mContext.getPackageManager().hasSystemFeature(AMAZON_FEATURE_FIRE_TV)) {
                            updateAppByApk(model.getAddition_app_url());
                        } else {
                            try {
                                // Opens the entry's URL with whatever app handles VIEW; if that
                                // also throws, the tap has no effect.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getAddition_app_url()));
                                mContext.startActivity(intent);
                            } catch (Exception ex) {

                            }
                        }
                    }
                }

                @Override
                public void onLongPressed(PrivateMenuListAdapter.ExternalPlayerViewHolder holder, int position) {

                }


            });
            // On a television the leanback grid gets six columns directly; on other devices a
            // six-span GridLayoutManager is installed instead.
            if (CommonMethods.checkIsTelevision(mContext)) {
                recycler_app_list.setNumColumns(6);
            } else {
                recycler_app_list.setLayoutManager(new GridLayoutManager(mContext, 6));
            }
            recycler_app_list.setAdapter(installedPlayerListAdapter);
        } else {
            recycler_app_list.setVisibility(View.GONE);
            text_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a VIEW intent for a bare https URI and asks the package manager whether any activity
     * resolves it; a null result means none does.
     */
    private boolean isBrowserAvailable() {
        Uri uri = Uri.parse("https://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = mContext.getPackageManager();
        return intent.resolveActivity(packageManager) != null;
    }

    /**
     * onPreExecute hides the grid and error text and shows the progress bar, doInBackground reads
     * the list off the main thread, and onPostExecute hides the progress bar and passes the list
     * to setInstalledPlayerRecycler.
     */
    private class getInstalledExternalPlayerTask extends AsyncTask<Void, Void, Void> {
        private List<PrivateMenuModel> mExternalList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            recycler_app_list.setVisibility(View.GONE);
            text_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Gives the progress bar focus while loading, since the grid it would otherwise sit on
            // is hidden.
            progressBar.requestFocus();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mExternalList = DatabaseRoom.with(mContext).getPrivateMenuList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            setInstalledPlayerRecycler(mExternalList);
        }
    }
    /**
     * Creates the downloader for the entry's URL with a cancel listener that does nothing. It is
     * kept in the field so later permission results can reach it.
     */
    private void updateAppByApk(String url) {
        downloadFileFromServer = new DownloadFileFromServer(mContext, url, false
                , null, 0, new CustomInterface.onCancelUpdateListener() {
            @Override
            public void onCancel() {

            }
        });
    }
}
