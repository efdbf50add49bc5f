/*
 * Shows the combined size of the app's internal and external cache directories and empties both
 * when asked. onCreateView wires the two buttons and calls showCacheSize, which sums both trees
 * with the recursive sizeOf. The clear button runs deleteContent on each directory, then
 * recomputes the size so the label shows whatever could not be removed, and shows a toast. Every
 * step reads mContext, which onCreate takes from the host activity.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.R;

import java.io.File;
import java.util.Objects;

/**
 * Shows the size of the app's cache folders and clears them.
 */
public class SettingsClearCatchFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "req_tag";
    private Context mContext;
    private String req_tag;
    private TextView tv_cache_size, tv_btn_clear, tv_btn_back;

    public static SettingsClearCatchFragment newInstance(String param1) {
        SettingsClearCatchFragment fragment = new SettingsClearCatchFragment();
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
        View view = inflater.inflate(R.layout.fragment_settings_clear_cache, container, false);
        tv_cache_size = view.findViewById(R.id.tv_cache_size);
        tv_btn_clear = view.findViewById(R.id.tv_btn_clear);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_clear.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);
        tv_btn_clear.requestFocus();
        showCacheSize();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_clear:
                // The internal cache is emptied first, then the external one; each call keeps the
                // folder itself.
                deleteContent(mContext.getCacheDir());
                deleteContent(mContext.getExternalCacheDir());
                // The size is recomputed only after both deletions, so it reflects what is left on
                // disk.
                showCacheSize();
                Toast.makeText(mContext, mContext.getString(R.string.set_cache_cleared), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_btn_back:
                Objects.requireNonNull(getActivity()).finish();
                break;
        }
    }

    private void showCacheSize() {
        // getExternalCacheDir returns null when shared storage is unavailable; sizeOf turns null
        // into 0, so the sum still works.
        long size = sizeOf(mContext.getCacheDir()) + sizeOf(mContext.getExternalCacheDir());
        tv_cache_size.setText(mContext.getString(R.string.set_cache_size, Formatter.formatFileSize(mContext, size)));
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        // A plain file counts its own length and a directory counts only its children. listFiles
        // returns null for a plain file, which ends the recursion there. Example: a folder with
        // files of 100 and 250 bytes and a subfolder holding 50 bytes gives 400.
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    // Empties the folder but keeps it, as the system expects the cache folders to exist
    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContent(child);
                // Each child is emptied before it is deleted, because File.delete fails on a
                // non-empty directory. The boolean result is ignored, so a file that cannot be
                // removed stays and is counted by the next showCacheSize.
                child.delete();
            }
        }
    }
}
