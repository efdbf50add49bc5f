/*
 * Inflates the header layout into itself and sends the clicks of its search, search-back, back and
 * two cast views to one onClick that branches on the view id. The search icon swaps the normal
 * header row for the search row, and search-back swaps them back. Both cast icons open the cast
 * dialog, whose callbacks call toggleCast to show one icon or the other; the first state comes
 * from the shared UtilConstant.connected_device. The host calls openPopup with an anchor, and
 * popupWindow keeps the one menu that is open.
 */
package com.dorvobex.iptv.player.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.utils.UtilConstant;

/**
 * Page header: back button, pre-title and title, date and clock, cast, search and menu, and a
 * search bar that takes the header's place. Its children are built in the constructor, so the
 * public fields are ready as soon as findViewById returns this view. Home and settings in the
 * menu pass on the host activity's "connectionInfoModel" extra.
 */
public class PageHeaderView extends FrameLayout implements View.OnClickListener {
    /**
     * Used to inflate views and start screens; when it is an Activity, also used to read its
     * intent and forward back presses.
     */
    private final Context mContext;
    /**
     * The menu from the latest openPopup call; kept so the next call can dismiss it and its item
     * listeners can close it.
     */
    private PopupWindow popupWindow;

    public TextView header_title, header_pre_title, header_ll_add_view_text;
    public View header_search, header_menu, header_helper_view, header_btn_back, header_iv_search_back;
    public WDate header_date;
    public WDigitalClock header_time;
    public LinearLayout header_ll_add_view;
    public View header_rl_normal_header, header_rl_search_header;
    public SearchEditTextView et_search;
    public FrameLayout frame_cast;
    /**
     * toggleCast keeps exactly one of these two visible; a click on either opens the same cast
     * dialog.
     */
    private View header_cast_on, header_cast_off;

    public PageHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Attaching to this view matters: the findViewById calls below search this view's own
        // subtree, so the children must already be added to it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_page_header_view, this, true);
        header_title = findViewById(R.id.header_title);
        header_pre_title = findViewById(R.id.header_pre_title);
        header_helper_view = findViewById(R.id.header_helper_view);
        header_date = findViewById(R.id.header_date);
        header_time = findViewById(R.id.header_time);
        header_search = findViewById(R.id.header_search);
        header_menu = findViewById(R.id.header_menu);
        header_btn_back = findViewById(R.id.header_btn_back);
        header_rl_normal_header = findViewById(R.id.header_rl_normal_header);
        header_rl_search_header = findViewById(R.id.header_rl_search_header);
        header_iv_search_back = findViewById(R.id.header_iv_search_back);
        et_search = findViewById(R.id.et_search);
        header_ll_add_view = findViewById(R.id.header_ll_add_view);
        header_ll_add_view_text = findViewById(R.id.header_ll_add_view_text);
        frame_cast = findViewById(R.id.frame_cast);
        header_cast_on = findViewById(R.id.header_cast_on);
        header_cast_off = findViewById(R.id.header_cast_off);

        header_search.setOnClickListener(this);
        header_iv_search_back.setOnClickListener(this);
        header_btn_back.setOnClickListener(this);
        header_cast_on.setOnClickListener(this);
        header_cast_off.setOnClickListener(this);
        // The icon matches the shared device only here; after that it changes only through this
        // view's cast dialog callbacks.
        toggleCast(UtilConstant.connected_device != null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_search:
                header_rl_normal_header.setVisibility(View.GONE);
                header_rl_search_header.setVisibility(View.VISIBLE);
                // Moves input focus into the search field, so typing or remote keys go there at
                // once.
                et_search.requestFocus();
                break;
            case R.id.header_iv_search_back:
                // Clearing the text reports an empty search, so the host lists everything again.
                et_search.setText("");
                header_rl_search_header.setVisibility(View.GONE);
                header_rl_normal_header.setVisibility(View.VISIBLE);
                break;
            case R.id.header_btn_back:
                // Only an Activity host gets the back press; with any other context the button
                // does nothing.
                if (mContext instanceof Activity) ((Activity) mContext).onBackPressed();
                break;
            case R.id.header_cast_on:
            case R.id.header_cast_off:
                CustomDialogs.showCastDialog(mContext, new CustomInterface.dialogCastDevicesListener() {
                    @Override
                    public void onDeviceReady(Dialog dialog, ConnectableDevice connectableDevice) {
                        toggleCast(true);
                    }

                    // Cancelling leaves the icon as it was.
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onStopCasting(Dialog dialog) {
                        toggleCast(false);
                    }
                });
                break;
        }
    }

    private void toggleCast(boolean isCasting) {
        header_cast_on.setVisibility(isCasting ? View.VISIBLE : View.GONE);
        header_cast_off.setVisibility(isCasting ? View.GONE : View.VISIBLE);
    }

    /**
     * The header menu: home, sorting (reported to sortListener), settings and close.
     */
    public void openPopup(View anchorView, CustomInterface.SortByListener sortListener) {
        // Closes an open menu first, so calling openPopup again replaces the menu instead of
        // stacking a second one.
        if (popupWindow != null) popupWindow.dismiss();
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_header, null);
        LinearLayout linear_home = popupView.findViewById(R.id.linear_home);
        LinearLayout linear_sorting = popupView.findViewById(R.id.linear_sorting);
        LinearLayout linear_settings = popupView.findViewById(R.id.linear_settings);
        LinearLayout linear_close = popupView.findViewById(R.id.linear_close);
        // The sorting entry shows only when a listener is given, so showSortingDialog never
        // receives null from this menu.
        linear_sorting.setVisibility(sortListener != null ? View.VISIBLE : View.GONE);
        // The width comes from a dimension resource and the height wraps the entries; focusable
        // true lets the menu take key input such as remote navigation.
        popupWindow = new PopupWindow(popupView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Read once when the menu opens; null when the host is not an Activity or its intent has
        // no such extra.
        final ConnectionInfoModel info_model = mContext instanceof Activity
                ? ((Activity) mContext).getIntent().getParcelableExtra("connectionInfoModel") : null;
        linear_home.setOnClickListener(v -> {
            popupWindow.dismiss();
            // With no model, Home only closes the menu, while Settings below still starts and
            // passes the null extra on.
            if (info_model != null) {
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                intent.putExtra("connectionInfoModel", info_model);
                mContext.startActivity(intent);
            }
        });
        linear_sorting.setOnClickListener(v -> {
            popupWindow.dismiss();
            CustomDialogs.showSortingDialog(mContext, sortListener);
        });
        linear_settings.setOnClickListener(v -> {
            popupWindow.dismiss();
            Intent intent = new Intent(mContext, SettingListActivity.class);
            intent.putExtra("connectionInfoModel", info_model);
            mContext.startActivity(intent);
        });
        linear_close.setOnClickListener(v -> popupWindow.dismiss());
        // Without an anchor the menu is built and stored but never shown; a later openPopup call
        // still dismisses it.
        if (anchorView != null) popupWindow.showAsDropDown(anchorView, 0, 0);
    }
}
