/*
 * Shows whether the stored remote config marks the user as subscribed, and offers the purchase
 * button otherwise. The purchase button and a forwarded activity result both call
 * onPurchaseResult, which asks InAppPurchaseClass.isPurchased. When that is true, it saves the
 * config through PrefManager and copies it into the host activity's remoteConfigModel field;
 * otherwise a toast says nothing was paid. showState then refreshes the status text and hides the
 * button once the user is subscribed.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.common.InAppPurchaseClass;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

/**
 * Premium purchase (removes the ads): asks the billing class for the purchase state and, once
 * paid, stores the config as subscribed without ads. The host forwards billing results.
 */
public class SettingsInAppPurchaseFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "req_tag";
    private SettingsFragmentActivity mContext;
    private String req_tag;
    private TextView tv_purchase_status, tv_btn_purchase, tv_btn_back;

    public static SettingsInAppPurchaseFragment newInstance(String param1) {
        SettingsInAppPurchaseFragment fragment = new SettingsInAppPurchaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_in_app_purchase, container, false);
        tv_purchase_status = view.findViewById(R.id.tv_purchase_status);
        tv_btn_purchase = view.findViewById(R.id.tv_btn_purchase);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_purchase.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);
        tv_btn_purchase.requestFocus();
        // The first display comes from the stored config alone, without asking the billing class.
        showState(MyApplication.getInstance().getPrefManager().getRemoteConfig());
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_purchase:
                // The button runs the same check as a returning billing result; this method starts
                // no purchase flow.
                onPurchaseResult();
                break;
            case R.id.tv_btn_back:
                mContext.finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every forwarded result triggers the check, whatever its request code, result code or
        // data.
        onPurchaseResult();
    }

    private void onPurchaseResult() {
        RemoteConfigModel remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        UtilMethods.LogMethod("inapp123_purchase", remoteConfig.getSub_product_id() + " " + InAppPurchaseClass.isPurchased());
        if (InAppPurchaseClass.isPurchased()) {
            remoteConfig.setIs_subscribed(true);
            remoteConfig.setShowAds(false);
            MyApplication.getInstance().getPrefManager().storeRemoteConfig(remoteConfig);
            // Keeps the host's copy of the config in step with the one just stored.
            mContext.remoteConfigModel = remoteConfig;
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.set_purchase_not_paid), Toast.LENGTH_LONG).show();
        }
        // Runs on both branches, so the status text always matches the config held at this point.
        showState(remoteConfig);
    }

    private void showState(RemoteConfigModel remoteConfig) {
        // A null config counts as not subscribed, so the offer text and the button show.
        boolean subscribed = remoteConfig != null && remoteConfig.isIs_subscribed();
        tv_purchase_status.setText(subscribed ? R.string.set_purchase_premium : R.string.set_purchase_offer);
        tv_btn_purchase.setVisibility(subscribed ? View.GONE : View.VISIBLE);
    }
}
