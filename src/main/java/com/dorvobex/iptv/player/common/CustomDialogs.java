/*
 * Builds and shows the app's dialogs from static methods. createDialog makes a title-less dialog
 * that fills the screen width from a layout; messageDialog fills its title and message, hiding
 * either when it is null; addButton adds buttons to the button column; and showInput reveals the
 * input field. Results go to CustomInterface listeners, and several choices first write to the
 * preference manager or to UtilConstant fields. The recording and progress dialogs use their own
 * layouts and buttons, and the cast dialog also listens to device discovery while it is open.
 */
package com.dorvobex.iptv.player.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.services.RecordingService;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.FlowLayout;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's dialogs. Most are built on dialog_message (title, message, optional input and a column
 * of buttons); a button dismisses its dialog before it reports to the listener.
 */
public class CustomDialogs {

    /**
     * Window size is set after setContentView; a full-width, content-height window lets the dialog
     * grow with the buttons added later.
     */
    private static Dialog createDialog(Context mContext, int layout, boolean cancelable) {
        Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * A null title or message sets that view to GONE so it takes no space; showUpdateByDialog, for
     * one, passes a null message and shows only a title and buttons.
     */
    private static Dialog messageDialog(Context mContext, String title, String message, boolean cancelable) {
        Dialog dialog = createDialog(mContext, R.layout.dialog_message, cancelable);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_message = dialog.findViewById(R.id.dialog_message);
        dialog_title.setText(title);
        dialog_title.setVisibility(title == null ? View.GONE : View.VISIBLE);
        dialog_message.setText(message);
        dialog_message.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return dialog;
    }

    /**
     * Adds a button; with dismiss set it closes the dialog before running the action.
     */
    private static TextView addButton(Dialog dialog, String text, boolean dismiss, Runnable action) {
        // The button is inflated with the column as parent only to get its layout params; it is
        // attached by the addView call below.
        LinearLayout dialog_buttons = dialog.findViewById(R.id.dialog_buttons);
        TextView button = (TextView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_button, dialog_buttons, false);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs, so an action that opens another
                // dialog does so after this one has closed. A null action leaves a button that
                // only dismisses.
                if (dismiss) dialog.dismiss();
                if (action != null) action.run();
            }
        });
        dialog_buttons.addView(button);
        // Only the first button added asks for focus; later buttons leave focus where it is.
        if (dialog_buttons.getChildCount() == 1) button.requestFocus();
        return button;
    }

    /**
     * Makes the dialog's input field visible with the given hint and input type, and focuses it.
     */
    private static EditText showInput(Dialog dialog, String hint, int inputType) {
        EditText dialog_input = dialog.findViewById(R.id.dialog_input);
        dialog_input.setVisibility(View.VISIBLE);
        dialog_input.setHint(hint);
        dialog_input.setInputType(inputType);
        dialog_input.requestFocus();
        return dialog_input;
    }

    public static void showExitDialog(Context mContext) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.dialog_exit_message), true);
        // The cast assumes mContext is an Activity; finishAffinity closes it and the activities
        // below it in the same task.
        addButton(dialog, mContext.getString(R.string.dialog_exit), true, () -> ((Activity) mContext).finishAffinity());
        addButton(dialog, mContext.getString(R.string.dialog_cancel), true, null);
        dialog.show();
    }

    /**
     * The message is the config's version message when there is one. A forced update offers no
     * "remind me".
     */
    public static void showVersionUpdateDialog(Context mContext, CustomInterface.versionUpdateInterface listener) {
        // With no stored config the default message is used and the remind-me button is shown.
        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String message = mContext.getString(R.string.dialog_update_message);
        if (remoteConfigModel != null && remoteConfigModel.getVersion_message() != null && !remoteConfigModel.getVersion_message().isEmpty()) {
            message = remoteConfigModel.getVersion_message();
        }
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_update_title), message, false);
        addButton(dialog, mContext.getString(R.string.dialog_update_now), true, () -> listener.onUpdate(dialog));
        // Example: when the config's force-update flag is true only "update now" is offered, and
        // the dialog cannot be cancelled, so the update path is the only way out.
        if (remoteConfigModel == null || !remoteConfigModel.isVersion_force_update()) {
            addButton(dialog, mContext.getString(R.string.dialog_remind_me), true, () -> listener.onRemindMe(dialog));
        }
        dialog.show();
    }

    public static void showUpdateByDialog(Context mContext, CustomInterface.updateByListener listener) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_update_by_title), null, false);
        // The listener tells the choices apart by the number: 1 for the store button, 2 for the
        // APK button.
        addButton(dialog, mContext.getString(R.string.dialog_update_by_store), true, () -> listener.UpdateBy(dialog, 1));
        addButton(dialog, mContext.getString(R.string.dialog_update_by_apk), true, () -> listener.UpdateBy(dialog, 2));
        addButton(dialog, mContext.getString(R.string.dialog_cancel), true, () -> listener.onCancelClick(dialog));
        dialog.show();
    }

    /**
     * The choice is stored as the TV-layout flag before the listener hears onDone.
     */
    public static void showDeviceTypeDialog(Context mContext, CustomInterface.deviceTypeListener listener) {
        // Not cancelable and no cancel button, so one of the two device types must be picked.
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_device_type_title), mContext.getString(R.string.dialog_device_type_message), false);
        addButton(dialog, mContext.getString(R.string.dialog_device_mobile), true, () -> {
            MyApplication.getInstance().getPrefManager().wantTVLayout(false);
            listener.onDone(dialog);
        });
        addButton(dialog, mContext.getString(R.string.dialog_device_tv), true, () -> {
            MyApplication.getInstance().getPrefManager().wantTVLayout(true);
            listener.onDone(dialog);
        });
        dialog.show();
    }

    public static void autoBootDialog(Context mContext, CustomInterface.dialogBootOnStartup listener) {
        // The answer is stored as the start-on-boot preference before onDone, in the same pattern
        // as the device type dialog.
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_boot_title), mContext.getString(R.string.dialog_boot_message), false);
        addButton(dialog, mContext.getString(R.string.dialog_yes), true, () -> {
            MyApplication.getInstance().getPrefManager().showStartOnBootUp(true);
            listener.onDone(dialog);
        });
        addButton(dialog, mContext.getString(R.string.dialog_no), true, () -> {
            MyApplication.getInstance().getPrefManager().showStartOnBootUp(false);
            listener.onDone(dialog);
        });
        dialog.show();
    }

    public static void showSmartTVCodeDialog(Context mContext, CustomInterface.smartTVCodeListener listener) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_code_title), null, false);
        EditText input = showInput(dialog, mContext.getString(R.string.dialog_code_hint), InputType.TYPE_CLASS_TEXT);
        // Dismiss is false so that an empty or blank code keeps the dialog open with a toast; the
        // code is trimmed before it is checked and passed on.
        addButton(dialog, mContext.getString(R.string.dialog_submit), false, () -> {
            String code = input.getText().toString().trim();
            if (code.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_code_empty), Toast.LENGTH_LONG).show();
            } else {
                dialog.dismiss();
                listener.onSubmit(dialog, code);
            }
        });
        addButton(dialog, mContext.getString(R.string.dialog_close_app), true, () -> listener.onCloseApp(dialog));
        dialog.show();
    }

    public static void showMultiScreenLayoutDialog(Context mContext, CustomInterface.MultiScreenLayoutDialog listener) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_multi_layout_title), null, false);
        // labels and types are paired by index and must stay the same length and order; for
        // example index 1 shows the four-screen label and reports FlowLayout.SCREEN_OF_4.
        int[] labels = {R.string.dialog_multi_layout_2, R.string.dialog_multi_layout_4, R.string.dialog_multi_layout_4_1,
                R.string.dialog_multi_layout_3_column, R.string.dialog_multi_layout_3_horizontal, R.string.dialog_multi_layout_6};
        int[] types = {FlowLayout.SCREEN_OF_2, FlowLayout.SCREEN_OF_4, FlowLayout.SCREEN_OF_4_1,
                FlowLayout.SCREEN_OF_3_COLUMN, FlowLayout.SCREEN_OF_3_HORIZONTAL, FlowLayout.SCREEN_OF_6};
        for (int i = 0; i < labels.length; i++) {
            final int type = types[i];
            addButton(dialog, mContext.getString(labels[i]), true, () -> listener.onClick(type));
        }
        dialog.show();
    }

    public static void showMultiScreenInfoDialog(Context mContext, String message, CustomInterface.MultiScreenInfoDialog listener) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.str_dashboard_multi_screen), message, false);
        // The listener's onOkClick takes no arguments, so it serves directly as the button action.
        addButton(dialog, mContext.getString(R.string.dialog_ok), true, listener::onOkClick);
        dialog.show();
    }

    public static void onMultiScreenExitDialog(Context mContext, CustomInterface.MultiScreenExitDialog listener) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.str_dashboard_multi_screen), mContext.getString(R.string.dialog_multi_exit_message), true);
        addButton(dialog, mContext.getString(R.string.dialog_exit), true, listener::onExit);
        addButton(dialog, mContext.getString(R.string.dialog_change_layout), true, listener::onChangeLayout);
        // Cancel only closes the dialog and tells the listener nothing.
        addButton(dialog, mContext.getString(R.string.dialog_cancel), true, null);
        dialog.show();
    }

    public static void showRestartDialog(Context mContext) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.dialog_restart_message), true);
        // The restart itself is left to CommonMethods.onRestart.
        addButton(dialog, mContext.getString(R.string.dialog_restart_now), true, () -> CommonMethods.onRestart(mContext));
        addButton(dialog, mContext.getString(R.string.dialog_later), true, null);
        dialog.show();
    }

    /**
     * The PIN must equal the stored parental password; a wrong one keeps the dialog open.
     */
    public static void showParentalDialog(Context mContext, CustomInterface.onParentalListener listener) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_parental_title), null, false);
        // A numeric password field, so the digits are masked as typed.
        EditText input = showInput(dialog, mContext.getString(R.string.dialog_parental_hint), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addButton(dialog, mContext.getString(R.string.dialog_ok), false, () -> {
            // Exact string match against the stored password; String.equals(null) is false, so
            // with no stored password no entry passes and the dialog stays open.
            if (input.getText().toString().equals(MyApplication.getInstance().getPrefManager().getParentalControlPassword())) {
                dialog.dismiss();
                listener.onSubmit(dialog);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.parental_incorrect_password), Toast.LENGTH_LONG).show();
            }
        });
        addButton(dialog, mContext.getString(R.string.dialog_cancel), true, () -> listener.onCancel(dialog));
        dialog.show();
    }

    /**
     * Offers to stop casting to the connected device; with none connected it lists the devices that
     * discovery finds, and picking one connects it. With none found it says so.
     */
    public static void showCastDialog(Context mContext, CustomInterface.dialogCastDevicesListener listener) {
        // A non-null shared connected_device marks casting as active.
        boolean isCasting = UtilConstant.connected_device != null;
        Collection<ConnectableDevice> devices = Collections.emptyList();
        if (!isCasting) {
            // Discovery is started only when not casting; the compatible devices known at this
            // moment form the first list, which may be empty.
            DiscoveryManager.init(mContext.getApplicationContext());
            DiscoveryManager.getInstance().start();
            devices = DiscoveryManager.getInstance().getCompatibleDevices().values();
        }
        // The message is "connected" while casting, "none found" when nothing is known, and hidden
        // otherwise.
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_cast_title), isCasting ? mContext.getString(R.string.dialog_cast_connected)
                : devices.isEmpty() ? mContext.getString(R.string.dialog_cast_none) : null, false);
        if (isCasting) {
            // The shared device is cleared before the listener hears onStopCasting.
            addButton(dialog, mContext.getString(R.string.dialog_stop_casting), true, () -> {
                UtilConstant.connected_device = null;
                listener.onStopCasting(dialog);
            });
        }
        for (ConnectableDevice device : devices) {
            addDeviceButton(dialog, device, listener);
        }
        if (!isCasting) {
            // Seeded with the first list so onDeviceAdded does not repeat a device already shown.
            Set<ConnectableDevice> shown = new HashSet<>(devices);
            DiscoveryManagerListener discoveryListener = new DiscoveryManagerListener() {
                @Override
                public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
                    // post runs the work on the button column's thread, where its views may be
                    // changed.
                    dialog.findViewById(R.id.dialog_buttons).post(() -> {
                        // Set.add returns false for a device already listed, which is then
                        // skipped.
                        if (!shown.add(device)) return;
                        // The "none found" message is hidden once any device appears.
                        dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
                        addDeviceButton(dialog, device, listener);
                    });
                }

                @Override
                public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
                }

                @Override
                public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
                }

                @Override
                public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
                }
            };
            DiscoveryManager.getInstance().addListener(discoveryListener);
            // On dismiss the listener is removed, so devices found later no longer add buttons to
            // a closed dialog.
            dialog.setOnDismissListener(d -> DiscoveryManager.getInstance().removeListener(discoveryListener));
        }
        // Device buttons added by discovery after this point go below Cancel.
        addButton(dialog, mContext.getString(R.string.dialog_cancel), true, () -> listener.onCancel(dialog));
        dialog.show();
    }

    /**
     * Picking the device connects it and reports it to the listener.
     */
    private static void addDeviceButton(Dialog dialog, ConnectableDevice device, CustomInterface.dialogCastDevicesListener listener) {
        // The button is labelled with the device's friendly name; picking it stores the device as
        // the shared connected_device before reporting it.
        addButton(dialog, device.getFriendlyName(), true, () -> {
            UtilConstant.connected_device = device;
            listener.onDeviceReady(dialog, device);
        });
    }

    public static void showSortingDialog(Context mContext, CustomInterface.SortByListener listener) {
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_sort_title), null, true);
        // The listener gets 1, 3 or 4 for default, A-Z and Z-A; the dialog is cancelable with no
        // cancel button.
        addButton(dialog, mContext.getString(R.string.dialog_sort_default), true, () -> listener.onSortData(dialog, 1));
        addButton(dialog, mContext.getString(R.string.dialog_sort_a_z), true, () -> listener.onSortData(dialog, 3));
        addButton(dialog, mContext.getString(R.string.dialog_sort_z_a), true, () -> listener.onSortData(dialog, 4));
        dialog.show();
    }

    /**
     * Records the channel now for the given minutes, or from a picked start time as a scheduled
     * recording. Only one recording runs at a time.
     */
    public static void showStartRecordingDialog(Context mContext, LiveChannelModel liveChannelModel, String name, String url) {
        // Uses its own layout and buttons, so none of these buttons go through addButton.
        Dialog dialog = createDialog(mContext, R.layout.dialog_start_recording, true);
        EditText et_recording_name = dialog.findViewById(R.id.et_recording_name);
        EditText et_recording_minutes = dialog.findViewById(R.id.et_recording_minutes);
        TextView tv_recording_start = dialog.findViewById(R.id.tv_recording_start);
        TextView tv_recording_path = dialog.findViewById(R.id.tv_recording_path);
        et_recording_name.setText(name);
        tv_recording_path.setText(mContext.getString(R.string.recording_save_to) + MyApplication.getInstance().getPrefManager().getRecordingStoragePath());
        // The picker writes the chosen start time into this view; while it stays empty the
        // recording starts at once.
        tv_recording_start.setOnClickListener(v -> CommonMethods.openDataTimePickerDialog(mContext, tv_recording_start));
        // Tapping the path opens the storage dialog, which can change the shown path.
        tv_recording_path.setOnClickListener(v -> CommonMethods.openStorageDialog(mContext, tv_recording_path, null));
        dialog.findViewById(R.id.btn_recording_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_recording_start).setOnClickListener(v -> {
            int minutes;
            try {
                // Non-numeric input counts as 0; for example "abc" or "-5" is rejected with a
                // toast and the dialog stays open.
                minutes = Integer.parseInt(et_recording_minutes.getText().toString().trim());
            } catch (NumberFormatException e) {
                minutes = 0;
            }
            if (minutes <= 0) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_recording_invalid_minutes), Toast.LENGTH_LONG).show();
                return;
            }
            String fileName = et_recording_name.getText().toString().trim();
            // A blank name falls back to the name passed in.
            if (fileName.isEmpty()) fileName = name;
            String startText = tv_recording_start.getText().toString();
            if (startText.isEmpty()) {
                // The service's static flag blocks a second recording; the dialog stays open.
                if (RecordingService.isrunningdownloadtask) {
                    Toast.makeText(mContext, mContext.getString(R.string.dialog_recording_busy), Toast.LENGTH_LONG).show();
                    return;
                }
                // The service receives the cleaned-up file name, the stream URL and the length in
                // minutes.
                Intent intent = new Intent(mContext, RecordingService.class);
                intent.putExtra("recoding_file_name", CommonMethods.customFileName(fileName));
                intent.putExtra("downloadUrl", url);
                intent.putExtra("minute", minutes);
                mContext.startService(intent);
                Toast.makeText(mContext, mContext.getString(R.string.recording_started), Toast.LENGTH_LONG).show();
            } else {
                long startTime;
                try {
                    // The picked text must match dd-MM-yyyy HH:mm; on a parse failure the error is
                    // logged and the dialog stays open with nothing scheduled.
                    Date date = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).parse(startText);
                    startTime = date.getTime();
                } catch (Exception e) {
                    UtilMethods.LogMethod("recording123_date", String.valueOf(e));
                    return;
                }
                RecordingScheduleModel recordingScheduleModel = new RecordingScheduleModel();
                recordingScheduleModel.setConnection_id(liveChannelModel.getConnection_id());
                // The scheduled show name gets ".mp4" here, while the immediate path passes the
                // name only through customFileName.
                recordingScheduleModel.setShowName(fileName + ".mp4");
                recordingScheduleModel.setChannelName(liveChannelModel.getName());
                recordingScheduleModel.setStartTime(startTime);
                // End time is start plus minutes in milliseconds; for example 90 minutes adds
                // 5,400,000 ms. The long literal keeps the product in long arithmetic.
                recordingScheduleModel.setEndTime(startTime + minutes * 60000L);
                recordingScheduleModel.setUrl(url);
                recordingScheduleModel.setStatus(mContext.getString(R.string.recording_panding));
                CommonMethods.setScheduleRecording(mContext, recordingScheduleModel);
            }
            // Reached only after a recording was started or scheduled; each rejection returns
            // earlier and keeps the dialog open.
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Lists the app's movie folders on each storage volume. A folder off the built-in storage is
     * written through a document tree, so picking one also asks for that tree.
     */
    public static void showStorageDialog(Context mContext, String title, CustomInterface.onStorageDialogListener listener) {
        Dialog dialog = messageDialog(mContext, title, null, true);
        // getExternalFilesDirs gives one entry per storage volume and null for a volume that is
        // not available, which is skipped.
        for (File dir : mContext.getExternalFilesDirs(Environment.DIRECTORY_MOVIES)) {
            if (dir == null) continue;
            final String path = dir.getAbsolutePath();
            addButton(dialog, path, true, () -> {
                // A path without "emulated" is treated as off the built-in storage; if the context
                // is an Activity, the document tree picker is launched there. The listener gets
                // the path either way.
                if (!path.contains("emulated") && mContext instanceof Activity) {
                    CommonMethods.triggerStorageAccessFramework((Activity) mContext);
                }
                listener.onOkClicked(path);
            });
        }
        addButton(dialog, mContext.getString(R.string.dialog_cancel), true, null);
        dialog.show();
    }

    public static void watchRewardedVideoDialog(Context mContext, String header, String text, RewardedVideoAd rewardedVideoAd) {
        Dialog dialog = messageDialog(mContext, header, text, true);
        // The button hands the given ad to CommonMethods.showRewardedAd.
        addButton(dialog, mContext.getString(R.string.dialog_watch), true, () -> CommonMethods.showRewardedAd(rewardedVideoAd));
        addButton(dialog, mContext.getString(R.string.dialog_cancel), true, null);
        dialog.show();
    }

    /**
     * Shows a 0-100 bar and its "n%" text and hands both to the listener; Cancel (or Back) closes
     * it and reports onCancel.
     */
    public static Dialog percentageProgressDialog(Context mContext, CustomInterface.percentageProgressBarListener listener) {
        Dialog dialog = createDialog(mContext, R.layout.dialog_progress, true);
        ProgressBar progressBar = dialog.findViewById(R.id.progress_percentage);
        TextView progressText = dialog.findViewById(R.id.text_percentage);
        // The cancel button calls cancel() rather than dismiss(), so it and Back both reach this
        // listener; dismissing the returned dialog from code does not report onCancel.
        dialog.setOnCancelListener(d -> listener.onCancel(dialog));
        dialog.findViewById(R.id.btn_progress_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.show();
        // Called after show() so the listener gets the bar and text of a visible dialog and
        // updates them itself.
        listener.onDialogShown(dialog, progressBar, progressText);
        return dialog;
    }

    public static void onDeclinePermissionDialog(Context mContext, CustomInterface.permissionDeclineListener listener) {
        // Not cancelable, so the user must answer yes or no.
        Dialog dialog = messageDialog(mContext, mContext.getString(R.string.dialog_permission_title), mContext.getString(R.string.dialog_permission_message), false);
        addButton(dialog, mContext.getString(R.string.dialog_yes), true, () -> listener.onYes(dialog));
        addButton(dialog, mContext.getString(R.string.dialog_no), true, () -> listener.onNo(dialog));
        dialog.show();
    }
}
