/*
 * Builds a grid of installed apps that have a launcher or TV-launcher entry and opens the one
 * tapped. getInstalledAppTask runs both package queries on a background thread, merges them
 * without duplicates and passes the result to AppListAdapter. appList keeps that order, so adapter
 * positions map back to package names both for the tap and for the menu-key handler. The static
 * getPackagesFor, getLabel and AppListAdapter are also used by SettingAddExternalPlayerFragment
 * for its player lists.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's launchable apps in a grid; a click opens the app, the menu key opens the focused
 * app's system info page. Works without a connection (opened from the splash screen too).
 */
public class SettingsAppListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * The cast requires the host to be a SettingsFragmentActivity.
     */
    private SettingsFragmentActivity mContext;

    private RecyclerView recycler_app_list;
    private ProgressBar progressBar;
    private TextView text_error;
    /**
     * Empty until the task finishes. onKeyDown indexes it with adapter positions, so it must stay
     * in step with the adapter's list.
     */
    private List<String> appList = new ArrayList<>();

    public static SettingsAppListFragment newInstance(String param1, String param2) {
        SettingsAppListFragment fragment = new SettingsAppListFragment();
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
        View view = inflater.inflate(R.layout.fragment_settings_app_list, container, false);
        recycler_app_list = view.findViewById(R.id.recycler_app_list);
        progressBar = view.findViewById(R.id.progressBar);
        text_error = view.findViewById(R.id.text_error);
        new getInstalledAppTask().execute();
        return view;
    }

    /**
     * Forwarded by the activity: the menu key on a focused app opens its system info page.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && recycler_app_list != null) {
            // getFocusedChild gives the direct grid child holding focus, or null when focus is
            // elsewhere.
            View focused = recycler_app_list.getFocusedChild();
            if (focused != null) {
                int position = recycler_app_list.getChildAdapterPosition(focused);
                // NO_POSITION means the focused child is not currently bound to an adapter item.
                if (position != RecyclerView.NO_POSITION) {
                    // The settings action expects a "package:" URI naming the app.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + appList.get(position)));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        UtilMethods.LogMethod("appList123_info", e.getMessage());
                    }
                    return true;
                }
            }
        }
        // False lets the activity handle any other key, or a menu key with no focused app.
        return false;
    }

    private void openApp(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        // Apps with a regular launcher entry use it; a TV-only app has none and falls back to its
        // leanback entry. With neither, the tap does nothing.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Package names of the apps with a launcher (or TV launcher) entry, this app excluded, sorted
     * by label.
     */
    static List<String> getPackagesFor(Context context, Intent query) {
        PackageManager pm = context.getPackageManager();
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(query, 0)) {
            String pkg = info.activityInfo.packageName;
            // One package can resolve several activities, so duplicates are skipped; this app's
            // own package is always left out.
            if (!packages.contains(pkg) && !pkg.equals(context.getPackageName())) {
                packages.add(pkg);
            }
        }
        // Labels are compared ignoring case, so "alpha" sorts before "Beta". Every comparison
        // looks the labels up again in the package manager.
        Collections.sort(packages, (a, b) -> getLabel(pm, a).compareToIgnoreCase(getLabel(pm, b)));
        return packages;
    }

    static String getLabel(PackageManager pm, String packageName) {
        try {
            // A package that is not installed falls back to its package name as the label.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    private class getInstalledAppTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the background thread and handed to appList only in onPostExecute on the main
         * thread.
         */
        private final List<String> packages = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            text_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Launcher apps come first, sorted by label.
            packages.addAll(getPackagesFor(mContext, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
            // TV-launcher apps not already present are appended after, sorted only among
            // themselves: launcher [A, C] and leanback [B, C] give [A, C, B].
            for (String pkg : getPackagesFor(mContext, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER))) {
                if (!packages.contains(pkg)) {
                    packages.add(pkg);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // appList and the adapter get the same list object, so positions agree.
            appList = packages;
            text_error.setVisibility(appList.isEmpty() ? View.VISIBLE : View.GONE);
            // Six columns on a television, four elsewhere.
            recycler_app_list.setLayoutManager(new GridLayoutManager(mContext, CommonMethods.checkIsTelevision(mContext) ? 6 : 4));
            recycler_app_list.setAdapter(new AppListAdapter(mContext, appList, (holder, position) -> openApp(appList.get(position))));
        }
    }

    /**
     * Rows of installed apps given by package name: icon and label from the package manager, the
     * package name itself when it is not installed. Also used by SettingAddExternalPlayerFragment.
     */
    public static class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
        private final Context mContext;
        private final List<String> list;
        private final adapterClick listener;

        public AppListAdapter(Context mContext, List<String> list, adapterClick listener) {
            this.mContext = mContext;
            this.list = list;
            this.listener = listener;
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_app_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            PackageManager pm = mContext.getPackageManager();
            String pkg = list.get(position);
            // The label falls back to the package name when the package is not installed.
            holder.tv_app_name.setText(getLabel(pm, pkg));
            try {
                holder.iv_app_icon.setImageDrawable(pm.getApplicationIcon(pkg));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed shows no icon.
                holder.iv_app_icon.setImageDrawable(null);
            }
            // The position is read at click time rather than bind time, so it follows later
            // changes to the rows.
            holder.itemView.setOnClickListener(v -> listener.onClick(holder, holder.getAdapterPosition()));
            if (position == 0) {
                // Binding position 0 moves focus to that row, giving the D-pad, and the menu-key
                // handler, a focused item to start from.
                holder.itemView.requestFocus();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public interface adapterClick {
            /**
             * Receives the clicked holder and its current adapter position; callers index their
             * own package list with it.
             */
            void onClick(AppViewHolder holder, int position);
        }

        public static class AppViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views found once when the holder is created and reused on every bind.
             */
            final ImageView iv_app_icon;
            final TextView tv_app_name;

            AppViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
                tv_app_name = itemView.findViewById(R.id.tv_app_name);
            }
        }
    }
}
