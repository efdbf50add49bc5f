/*
 * Shows a grid of live TV player screens and lets the user fill, enlarge, change or stop each one.
 * After an info dialog chosen by connection type is confirmed, the activity adds FrameLayout
 * containers to a FlowLayout, each with its own MultiScreenFragment, using a running counter as
 * both view id and container id. Tapping an empty screen opens category and then channel list
 * fragments over the grid; picking a channel puts a new fragment with that channel into the
 * remembered screen and records the id in videoAddedViewId. Tapping a playing screen moves its
 * video view into a full-screen layout with an EPG info bar. The back key unwinds these states one
 * at a time.
 */
package com.dorvobex.iptv.player.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.adapters.PopupAdapter;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.fragments.CatchupChannelFragment;
import com.dorvobex.iptv.player.fragments.LiveCategoryFragment;
import com.dorvobex.iptv.player.fragments.MultiScreenFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.FlowLayout;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MultiScreenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this same activity, set in onCreate, and serves as the Context for dialogs, Glide,
     * strings and the popup.
     */
    private MultiScreenActivity mContext;
    private FragmentManager manager;
    private FlowLayout flowLayout;
    /**
     * Running screen counter that starts at 0 and is incremented before use, so screens get ids 1,
     * 2, 3 and so on; a four-screen layout yields containers 1 to 4. Each id is both the
     * FrameLayout's view id and the FragmentManager container id.
     */
    private int screen_id = 0;
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Static, so it is shared by every instance of this activity; -1 means no screen is selected.
     * It is set when a channel list is opened or a screen goes full screen, and onChannelClicked
     * uses it as the screen that receives the picked channel.
     */
    public static int lastSelectedViewId = -1;
    /**
     * Static like lastSelectedViewId; set when a screen gains focus, is opened for a channel pick,
     * or goes full screen.
     */
    public static int currentlyFocusedViewId = -1;
    public FrameLayout extra_fragment_container;
    /**
     * Container ids of screens that currently hold a channel. Membership decides whether a click
     * goes full screen or opens the channel list, and which popup items are offered. Stop Media
     * removes the id.
     */
    private ArrayList<Integer> videoAddedViewId = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * The channel list fragment shown over the grid, or null when none is shown; onBackPressed and
     * onKeyDown branch on its type.
     */
    private Fragment currentSelectedExtraFragment;
    /**
     * True between playOnBigScreen and playOnSmallScreen; onBackPressed uses it to leave full
     * screen before offering to exit.
     */
    private boolean isFullScreen;
    private FrameLayout full_screen_layout;
    private FrameLayout parent_full_screen_layout;
    /**
     * The grid container whose video view was moved into full_screen_layout; playOnSmallScreen
     * puts the view back into it.
     */
    private View lastLargePlayerView;
    /**
     * The grid screen that gets focus back when full screen is left, set on click or on the
     * popup's full screen item.
     */
    private View last_big_screen_view;
    private RelativeLayout rl_info;
    /**
     * Obtained once in bindData and reused for every EPG start and end time in setLiveTVInfoBar.
     */
    private SimpleDateFormat simpleDateFormat;
    private WDate live_date;
    private WDigitalClock live_clock;
    private TextView live_classic_channel_name, live_full_channel_no, live_classic_current_epg_time, live_classic_current_epg_name, live_classic_current_epg_description, live_classic_next_epg_time, live_classic_next_epg_name, live_classic_no_epg, live_classic_sec_next_epg_time, live_classic_sec_next_epg_name;
   private ProgressBar live_classic_epg_progress;
   private LinearLayout ll_epg_details;
   private ImageView live_full_channel_logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen);

        mContext = this;

        // Views are looked up before bindData because the dialog flow it starts ends in
        // setScreenUI, which adds screens to flowLayout.
        bindViews();

        bindData();

        //To track that the multiscreen activity was opened
        Analytics.trackEvent("Multi-Screen");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.full_screen_layout) {
          rl_info.setVisibility(View.VISIBLE);
          rl_info.requestFocus();
        } else if (id == R.id.rl_info) {
            rl_info.setVisibility(View.GONE);
            full_screen_layout.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentSelectedExtraFragment instanceof CatchupChannelFragment) {
            openLiveChannelList(lastSelectedViewId);
        } else if (currentSelectedExtraFragment instanceof LiveCategoryFragment) {
            clearMainFragment();
        } else if (rl_info.getVisibility() == View.VISIBLE) {
            rl_info.setVisibility(View.GONE);
            full_screen_layout.requestFocus();
        } else if (isFullScreen) {
            // Focus goes back to the grid screen before the video view is moved back into it.
            if(last_big_screen_view != null)
                last_big_screen_view.requestFocus();

            playOnSmallScreen();

        } else {
            onExitBackClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UtilMethods.LogMethod("click123_", String.valueOf(currentSelectedExtraFragment));
        // While the category list is shown and its ll_no_arrangement view is visible, every key
        // except D-pad center is consumed by returning true, so only center reaches the default
        // handling.
        if (currentSelectedExtraFragment instanceof LiveCategoryFragment && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            if (((LiveCategoryFragment) currentSelectedExtraFragment).ll_no_arrangement.getVisibility()
                    == View.VISIBLE) {
                UtilMethods.LogMethod("click123_", "onKeyDown");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindViews() {
        flowLayout = findViewById(R.id.flowLayout);
        extra_fragment_container = findViewById(R.id.extra_fragment_container);
        full_screen_layout = findViewById(R.id.full_screen_layout);
        parent_full_screen_layout = findViewById(R.id.parent_full_screen_layout);
        rl_info = findViewById(R.id.rl_info);
        live_date = findViewById(R.id.live_date);
        live_clock = findViewById(R.id.live_clock);
        live_classic_channel_name = findViewById(R.id.live_classic_channel_name);
        live_full_channel_no = findViewById(R.id.live_full_channel_no);
        live_full_channel_logo = findViewById(R.id.live_full_channel_logo);
        ll_epg_details = findViewById(R.id.ll_epg_details);

        live_classic_current_epg_time = findViewById(R.id.live_classic_current_epg_time);
        live_classic_current_epg_name = findViewById(R.id.live_classic_current_epg_name);
        live_classic_current_epg_description = findViewById(R.id.live_classic_current_epg_description);
        live_classic_epg_progress = findViewById(R.id.live_classic_epg_progress);
        live_classic_next_epg_time = findViewById(R.id.live_classic_next_epg_time);
        live_classic_next_epg_name = findViewById(R.id.live_classic_next_epg_name);
        live_classic_sec_next_epg_time = findViewById(R.id.live_classic_sec_next_epg_time);
        live_classic_sec_next_epg_name = findViewById(R.id.live_classic_sec_next_epg_name);
        live_classic_no_epg = findViewById(R.id.live_classic_no_epg);

        // Only these two views use this activity as click listener; grid screens get their own
        // listeners in createDynamicFragmentContainer.
        full_screen_layout.setOnClickListener(this);
        rl_info.setOnClickListener(this);

    }

    private void bindData() {
        simpleDateFormat = CommonMethods.getEPGTimeFormat(mContext);
        manager = getSupportFragmentManager();
        // If the extra is missing this stays null, showMultiInstructionDialog then shows nothing
        // and no screens are created.
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        // Screens are built only from the OK callback of the info dialog this starts.
        showMultiInstructionDialog();
    }

    private void setScreenUI() {

        // The layout comes from the user through a dialog or, when that dialog is turned off, from
        // the saved default. Both branches map the type to a count the same way: SCREEN_OF_2 gives
        // 2, both four-screen types give 4, both three-screen types give 3, SCREEN_OF_6 gives 6,
        // and any other value gives 0, leaving the grid empty.
        if (MyApplication.getInstance().getPrefManager().toShowMultiScreenLayoutDialog()) {
            CustomDialogs.showMultiScreenLayoutDialog(mContext, new CustomInterface.MultiScreenLayoutDialog() {
                @Override
                public void onClick(int layoutType) {
                    UtilMethods.LogMethod("multi1231_layoutType", String.valueOf(layoutType));
                    int screenCount = 0;
                    if (layoutType == FlowLayout.SCREEN_OF_2) {
                        screenCount = 2;
                    } else if (layoutType == FlowLayout.SCREEN_OF_4 || layoutType == FlowLayout.SCREEN_OF_4_1) {
                        screenCount = 4;
                    } else if (layoutType == FlowLayout.SCREEN_OF_3_COLUMN || layoutType == FlowLayout.SCREEN_OF_3_HORIZONTAL) {
                        screenCount = 3;
                    } else if (layoutType == FlowLayout.SCREEN_OF_6) {
                        screenCount = 6;
                    }

                    UtilMethods.LogMethod("multi1231_screenCount", String.valueOf(screenCount));
                    for (int index = 0; index < screenCount; index++) {
                        addScreen();

                    }
                    // The layout type is applied after the child screens have been added.
                    flowLayout.setCurrentLayoutType(layoutType);
                }
            });
        } else {
            int defaultMultiScreenLayoutType = MyApplication.getInstance().getPrefManager().getDefaultMultiScreenLayout();
            int screenCount = 0;
            if (defaultMultiScreenLayoutType == FlowLayout.SCREEN_OF_2) {
                screenCount = 2;
            } else if (defaultMultiScreenLayoutType == FlowLayout.SCREEN_OF_4 || defaultMultiScreenLayoutType == FlowLayout.SCREEN_OF_4_1) {
                screenCount = 4;
            } else if (defaultMultiScreenLayoutType == FlowLayout.SCREEN_OF_3_COLUMN || defaultMultiScreenLayoutType == FlowLayout.SCREEN_OF_3_HORIZONTAL) {
                screenCount = 3;
            } else if (defaultMultiScreenLayoutType == FlowLayout.SCREEN_OF_6) {
                screenCount = 6;
            }

            UtilMethods.LogMethod("multi1231_screenCount", String.valueOf(screenCount));
            for (int index = 0; index < screenCount; index++) {
                addScreen();

            }
            flowLayout.setCurrentLayoutType(defaultMultiScreenLayoutType);
        }

    }

    private void addScreen() {
        // Incremented before use, so no screen ever gets id 0 or the -1 used for no selection.
        screen_id++;
        flowLayout.addView(createDynamicFragmentContainer(screen_id), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    private View createDynamicFragmentContainer(int container_id) {

        // Builds one focusable screen, gives it container_id as its view id so fragment
        // transactions can target it, wires click, long click and focus handling, and queues an
        // empty MultiScreenFragment. The frame is returned before addScreen attaches it to
        // flowLayout; the fragment transaction runs later, after the frame is in the hierarchy.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundResource(R.drawable.bg_multi_player);
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);
        frameLayout.setId(container_id);

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered before the click is handled so leaving full screen later refocuses
                // this frame.
                last_big_screen_view = frameLayout;
                onFlowFragmentClick(container_id);
            }
        });

        frameLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onFlowFragmentLongClick(view, container_id);
                return true;
            }
        });

        frameLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // Looked up on every focus change because setFlowFragment replaces the fragment
                // each time a channel is set or stopped.
                Fragment fragment = manager.findFragmentById(container_id);
                if (fragment instanceof MultiScreenFragment) {
                    if (isFocus) {
                        // Volume is turned on when a screen gains focus and off when it loses it,
                        // so sound follows D-pad focus between playing screens.
                        currentlyFocusedViewId = container_id;
                        ((MultiScreenFragment) fragment).turnOnVolume();
                    } else {
                        ((MultiScreenFragment) fragment).turnOffVolume();
                    }
                }
            }
        });

        setFlowFragment(container_id, null);

        return frameLayout;
    }

    private void onFlowFragmentClick(int container_id) {
        // A screen that holds a channel goes full screen with sound on; an empty one opens the
        // channel list targeted at it.
        if (videoAddedViewId.contains(container_id)) {
            doFullScreen(container_id);
            ((MultiScreenFragment) manager.findFragmentById(container_id)).turnOnVolume();
        } else {
           openLiveChannelList(container_id);
        }
    }

    private void onFlowFragmentLongClick(View view, int container_id) {
        openLongPressedPopupWindow(view, container_id);

    }

    /**
     * Replaces whatever fragment the container holds with a new MultiScreenFragment for the given
     * channel; a null channel gives an empty screen, used both when a screen is created and when
     * it is stopped. commitAllowingStateLoss avoids an exception if this runs after the activity
     * state has been saved.
     */
    private Fragment setFlowFragment(int container_id, LiveChannelWithEpgModel liveChannelWithEpgModel) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = MultiScreenFragment.newInstance(container_id, liveChannelWithEpgModel);
        transaction.replace(container_id, fragment, "");
        transaction.commitAllowingStateLoss();

        return fragment;
    }


    /**
     * Picks the info dialog by connection type, ignoring case: "portal" first loads the stored
     * user info, "playlist" shows a fixed message, and any other type or a null model shows
     * nothing and builds no screens.
     */
    private void
    showMultiInstructionDialog() {
        if (connectionInfoModel != null) {
            if (connectionInfoModel.getType().equalsIgnoreCase("portal")) {
                getXstreamUserInfo();

            } else if (connectionInfoModel.getType().equalsIgnoreCase("playlist")) {
                CustomDialogs.showMultiScreenInfoDialog(mContext, "Please make sure your playlist supports multiple request at a time.", new CustomInterface.MultiScreenInfoDialog() {
                    @Override
                    public void onOkClick() {
                        setScreenUI();
                    }
                });

            }
        }
    }

    private void getXstreamUserInfo() {
        // The stored user info is read on a background thread and the dialog is shown on the main
        // thread in onPostExecute. If no record or no max connection value is found, no dialog
        // appears and setScreenUI is never called. For a max connection value of 2 the message
        // reads that only 2 live channels can play at a time.
        new AsyncTask<Void, Void, Void>() {
            XstreamUserInfoModel xstreamUserInfoModel;

            @Override
            protected Void doInBackground(Void... voids) {
                xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (xstreamUserInfoModel != null && xstreamUserInfoModel.getMax_connection() != null) {
                    CustomDialogs.showMultiScreenInfoDialog(mContext, "You have only " + xstreamUserInfoModel.getMax_connection() + " active connection in this playlist so you can play only " + xstreamUserInfoModel.getMax_connection() + " live channels at a time.", new CustomInterface.MultiScreenInfoDialog() {
                        @Override
                        public void onOkClick() {
                            setScreenUI();
                        }
                    });

                }
            }

        }.execute();
    }

    private void clearMainFragment() {
        // Hides the overlay, removes its views and clears currentSelectedExtraFragment, so back
        // and key handling fall through to the grid and full screen states.
        extra_fragment_container.setVisibility(View.GONE);
        extra_fragment_container.removeAllViews();
        currentSelectedExtraFragment = null;
    }

    public void openLiveChannelList(int last_viewId) {
        // Records the target screen before showing the category list, so the later channel pick
        // lands in that screen. Back from a channel list calls this again with lastSelectedViewId
        // to return to the categories for the same screen. Fragments are tagged with their class
        // name.
        lastSelectedViewId = last_viewId;
        currentlyFocusedViewId = last_viewId;
        extra_fragment_container.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = manager.beginTransaction();
        currentSelectedExtraFragment = LiveCategoryFragment.newInstance(connectionInfoModel, "multi_screen", multiListener);
        transaction.replace(R.id.extra_fragment_container, currentSelectedExtraFragment, currentSelectedExtraFragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Handles category and channel picks from the channel list fragments
     * and plays the picked channel in the selected screen.
     */
    CustomInterface.onMultiListener multiListener = new CustomInterface.onMultiListener() {
        @Override
        public void onCategoryClicked(String category) {
            // A picked category swaps the overlay to that category's channel list, passing the
            // same listener so a channel pick reaches onChannelClicked.
            FragmentTransaction transaction = manager.beginTransaction();
            currentSelectedExtraFragment = CatchupChannelFragment.newInstance(connectionInfoModel, category, multiListener);
            transaction.replace(R.id.extra_fragment_container, currentSelectedExtraFragment, currentSelectedExtraFragment.getClass().getName());
            transaction.commit();
        }

        @Override
        public void onChannelClicked(LiveChannelWithEpgModel liveChannelWithEpgModel) {
            // The overlay closes first, the id is recorded once with no duplicates, and the screen
            // gets a new fragment for the channel. For example, with screen 3 selected, picking a
            // channel puts 3 into videoAddedViewId, so the next click on screen 3 goes full
            // screen.
            clearMainFragment();
            if (!videoAddedViewId.contains(lastSelectedViewId)) {
                videoAddedViewId.add(lastSelectedViewId);
            }
            if (lastSelectedViewId != -1) {
                setFlowFragment(lastSelectedViewId, liveChannelWithEpgModel);
            }
        }
    };


    private void doFullScreen(int lastSelectedView) {
        // Sets both static ids, moves the screen's video into the full-screen layout, then fills
        // the info bar from the channel held by that screen's fragment and focuses it. The bar is
        // shown only if the container holds a MultiScreenFragment.
        UtilMethods.LogMethod("multu123__", "videoAddedViewId");
        lastSelectedViewId = lastSelectedView;
        currentlyFocusedViewId = lastSelectedView;
       lastLargePlayerView = findViewById(lastSelectedView);
        UtilMethods.LogMethod("multu123__", String.valueOf(lastLargePlayerView));
        playOnBigScreen();

        Fragment fragment = manager.findFragmentById(lastSelectedViewId);
        UtilMethods.LogMethod("multi1234_ff", String.valueOf(fragment));
        if (fragment instanceof MultiScreenFragment) {
           setLiveTVInfoBar(((MultiScreenFragment) fragment).liveChannelWithEpgModel);
            rl_info.setVisibility(View.VISIBLE);
            rl_info.requestFocus();
        }

    }


    private void playOnSmallScreen() {
        // Reverse of playOnBigScreen: the first child of full_screen_layout is moved back into the
        // saved grid container, the full-screen parent is hidden with the info bar, and the
        // fragment switches to its small player. It does nothing if no screen was enlarged.
        if (lastLargePlayerView != null) {
            View videoView = full_screen_layout.getChildAt(0);
            full_screen_layout.removeAllViews();
            ((ViewGroup) lastLargePlayerView).addView(videoView);
            parent_full_screen_layout.setVisibility(View.GONE);
            isFullScreen = false;


            Fragment fragment = manager.findFragmentById(lastSelectedViewId);
            UtilMethods.LogMethod("multi1234_ff", String.valueOf(fragment));
            rl_info.setVisibility(View.GONE);
            if (fragment instanceof MultiScreenFragment) {
                ((MultiScreenFragment) fragment).smallScreenPlayer();
            }

        }
    }

    private void playOnBigScreen() {
        // Detaches the container's first child, the view its fragment placed there, and adds it to
        // full_screen_layout. The fragment stays registered under the same container id, so
        // findFragmentById still finds it for fullScreenPlayer and later for playOnSmallScreen.
        if (lastLargePlayerView != null) {
            ViewGroup parent = (ViewGroup) lastLargePlayerView;
            View videoView = parent.getChildAt(0);
            parent.removeAllViews();
            parent_full_screen_layout.setVisibility(View.VISIBLE);
            full_screen_layout.addView(videoView);
            isFullScreen = true;


            Fragment fragment = manager.findFragmentById(lastSelectedViewId);
            UtilMethods.LogMethod("multi1234_ff", String.valueOf(fragment));

            UtilMethods.LogMethod("multi1234_playOnBigScreen", "playOnBigScreen");
            if (fragment instanceof MultiScreenFragment) {
                ((MultiScreenFragment) fragment).fullScreenPlayer();
            }

        }
    }

    private void setLiveTVInfoBar(LiveChannelWithEpgModel model) {
        // A null model leaves the bar unchanged. The cast to int drops any fractional part of the
        // channel number, and Glide shows the same TV icon both while loading and on error.
        if (model != null) {
            LiveChannelModel channelModel = model.getLiveTVModel();
            live_classic_channel_name.setText(channelModel.getName());
            live_full_channel_no.setText(String.valueOf((int)channelModel.getNum()));

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_smart_tv_svg);
            options.error(R.drawable.ic_smart_tv_svg);
            Glide.with(mContext).load(channelModel.getStream_icon()).apply(options).into(live_full_channel_logo);

            if (model.getEpg_list() != null && model.getEpg_list().size() > 0) {
                live_classic_no_epg.setVisibility(View.GONE);
                ll_epg_details.setVisibility(View.VISIBLE);
                // All slots are cleared first so slots left unfilled carry no text from the
                // channel shown before.
                live_classic_current_epg_name.setText("");
                live_classic_current_epg_description.setText("");
                live_classic_current_epg_time.setText("");
                live_classic_epg_progress.setProgress(0);
                live_classic_next_epg_name.setText("");
                live_classic_next_epg_time.setText("");
                live_classic_sec_next_epg_name.setText("");
                live_classic_sec_next_epg_time.setText("");
                int count = 0;
                // Entries whose end time has already passed are skipped. The first three remaining
                // entries, in list order, fill current, next and the one after. At most three
                // slots are filled, and slots without a matching entry stay empty.
                for (int index = 0; index < model.getEpg_list().size(); index++) {
                    EPGModel epgModel = model.getEpg_list().get(index);
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (count == 0) {
                            count++;
                            live_classic_current_epg_name.setText(epgModel.getProgramme_title());
                            live_classic_current_epg_description.setText(epgModel.getProgramme_desc());
                            live_classic_current_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epgModel.getStart_time()), simpleDateFormat.format(epgModel.getEnd_time())));

                            // Times are in milliseconds like System.currentTimeMillis. For a
                            // programme from 20:00 to 21:00 viewed at 20:15, max is 3,600,000 and
                            // progress is 900,000, so the bar is a quarter full.
                            long start_time = epgModel.getStart_time();
                            long end_time = epgModel.getEnd_time();
                            long current_time = System.currentTimeMillis();
                            long mediaDuration = end_time - start_time;
                            long progress_progress = current_time - start_time;
                            live_classic_epg_progress.setMax((int) mediaDuration);
                            live_classic_epg_progress.setProgress((int) progress_progress);

                        } else if (count == 1) {
                            count++;
                            live_classic_next_epg_name.setText(epgModel.getProgramme_title());
                            live_classic_next_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epgModel.getStart_time()), simpleDateFormat.format(epgModel.getEnd_time())));
                        } else if (count == 2) {
                            live_classic_sec_next_epg_name.setText(epgModel.getProgramme_title());
                            live_classic_sec_next_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epgModel.getStart_time()), simpleDateFormat.format(epgModel.getEnd_time())));
                            break;
                        }
                    }
                }
            } else {
                // A null or empty EPG list shows the no-EPG label instead of the details block.
                live_classic_no_epg.setVisibility(View.VISIBLE);
                ll_epg_details.setVisibility(View.GONE);
            }

        }
    }

    private void openLongPressedPopupWindow(View longClickView, int container_id) {
        // Any popup already open is dismissed so at most one is shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView recycler_popup = customView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));

        // The last argument makes the popup focusable so it takes D-pad and touch input.
        popupWindow = new PopupWindow(customView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ArrayList<String> menuList = new ArrayList<>();

        // A playing screen offers full screen, change media and stop media; an empty one offers
        // add media; close is always last. Clicks are matched by label text, so these strings must
        // be distinct.
        if (videoAddedViewId.contains(container_id)) {
            menuList.add(mContext.getString(R.string.multi_do_full_screen));
            menuList.add(mContext.getString(R.string.multi_change_media));
            menuList.add(mContext.getString(R.string.multi_stop_media));
        } else {
            menuList.add(mContext.getString(R.string.multi_add_media));
        }

        menuList.add(mContext.getString(R.string.popup_close));

        PopupAdapter popupAdapter = new PopupAdapter(mContext, menuList, new PopupAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int position) {
                String item = menuList.get(position);

                if (item.equals(mContext.getString(R.string.multi_add_media))) {
                    openLiveChannelList(container_id);
                } else if (item.equals(mContext.getString(R.string.multi_change_media))) {
                    openLiveChannelList(container_id);

                } else if (item.equals(mContext.getString(R.string.multi_stop_media))) {
                    // Integer.valueOf selects remove(Object), dropping the id by value; with a
                    // plain int, remove(int) would treat it as an index, so removing id 3 from [1,
                    // 3] would throw.
                    videoAddedViewId.remove(Integer.valueOf(container_id));
                    // An empty fragment replaces the playing one.
                    setFlowFragment(container_id, null);
                } else if (item.equals(mContext.getString(R.string.multi_do_full_screen))) {
                    last_big_screen_view = longClickView;
                    doFullScreen(container_id);
                    ((MultiScreenFragment) manager.findFragmentById(container_id)).turnOnVolume();
                }
                // Every item, including close, dismisses the popup after its action.
                popupWindow.dismiss();
            }
        });
        recycler_popup.setAdapter(popupAdapter);

        if (popupWindow != null && longClickView != null) {
            // Shown 100 pixels right of the screen and raised by half its height, so the menu
            // overlaps the screen's middle.
            popupWindow.showAsDropDown(longClickView, 100, -(longClickView.getHeight() / 2));
        }
    }

    private void onExitBackClick() {
        // Exit finishes the activity. Change layout starts a fresh copy with the same connection,
        // so the info dialog and screen setup run again, and then finishes this one.
        CustomDialogs.onMultiScreenExitDialog(mContext, new CustomInterface.MultiScreenExitDialog() {
            @Override
            public void onExit() {
               finish();

            }

            @Override
            public void onChangeLayout() {
               Intent intent = new Intent(mContext, MultiScreenActivity.class);
               intent.putExtra("connectionInfoModel", connectionInfoModel);
               startActivity(intent);
               finish();

            }
        });

    }


}
