/*
 * Feeds a spinner with rows built from SpinnerModel entries, each shown as its GMT name and time
 * joined by a hyphen. getView and getDropDownView both delegate to getCustomView, so the closed
 * spinner and its drop-down rows look the same.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.SpinnerModel;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<String> {

    ArrayList<SpinnerModel> getgmtlist;
    LayoutInflater inflater;
    public Resources res;
    SpinnerModel tempValues;
    private Context activity;

    /**
     * objects is a raw ArrayList given both to ArrayAdapter and kept as the SpinnerModel list, so
     * every element must be a SpinnerModel or reading it in getCustomView throws
     * ClassCastException.
     */
    public CustomAdapter(Context activity, int textViewResourceId, ArrayList objects) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        getgmtlist = objects;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_rows, parent, false);
        tempValues = getgmtlist.get(position);
        TextView gmtName = row.findViewById(R.id.gmtname);
        // A name of "GMT+1" with a time of "01:00" is shown as "GMT+1-01:00".
        gmtName.setText(tempValues.getGmtName() + "-" + tempValues.getGmttime());
        return row;
    }
}
