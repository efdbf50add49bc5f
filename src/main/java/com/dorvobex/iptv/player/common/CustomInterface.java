package com.dorvobex.iptv.player.common;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

/**
 * Callbacks of CustomDialogs and of the screens that hand picks to one another. Every dialog
 * callback receives the dialog, which CustomDialogs has already dismissed unless noted.
 */
public class CustomInterface {

    /**
     * Both answers receive the dialog, already dismissed as the class note says, so neither needs
     * to close it.
     */
    public interface versionUpdateInterface {
        void onRemindMe(Dialog dialog);

        void onUpdate(Dialog dialog);
    }

    /**
     * id 1 = update from the store page, 2 = download the APK.
     */
    public interface updateByListener {
        void UpdateBy(Dialog dialog, int id);

        void onCancelClick(Dialog dialog);
    }

    public interface onCancelUpdateListener {
        /**
         * Takes no dialog, unlike the dialog callbacks around it.
         */
        void onCancel();
    }

    public interface deviceTypeListener {
        void onDone(Dialog dialog);
    }

    public interface dialogBootOnStartup {
        void onDone(Dialog dialog);
    }

    public interface smartTVCodeListener {
        void onSubmit(Dialog dialog, String code);

        void onCloseApp(Dialog dialog);
    }

    /**
     * layoutType is one of the FlowLayout.SCREEN_OF_* values.
     */
    public interface MultiScreenLayoutDialog {
        void onClick(int layoutType);
    }

    public interface MultiScreenInfoDialog {
        /**
         * The multi-screen callbacks pass no dialog at all.
         */
        void onOkClick();
    }

    public interface MultiScreenExitDialog {
        void onExit();

        void onChangeLayout();
    }

    public interface onMultiListener {
        /**
         * Not a dialog callback: it hands a category name or a channel from one screen to another.
         */
        void onCategoryClicked(String category);

        void onChannelClicked(LiveChannelWithEpgModel liveChannelWithEpgModel);
    }

    /**
     * sort_type: 1 default order, 3 name A-Z, 4 name Z-A.
     */
    public interface SortByListener {
        void onSortData(Dialog dialog, int sort_type);
    }

    public interface onParentalListener {
        void onSubmit(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface dialogCastDevicesListener {
        /**
         * Only onDeviceReady carries the chosen device; the other two receive just the dialog.
         */
        void onDeviceReady(Dialog dialog, ConnectableDevice connectableDevice);

        void onCancel(Dialog dialog);

        void onStopCasting(Dialog dialog);
    }

    public interface onRecordingPathChanged {
        void onChange();
    }

    public interface onStorageDialogListener {
        /**
         * Hands over only the chosen path, with no dialog.
         */
        void onOkClicked(String path);
    }

    /**
     * onDialogShown hands over the dialog's bar (0-100) and text while the dialog stays open.
     */
    public interface percentageProgressBarListener {
        void onDialogShown(Dialog dialog, ProgressBar progressBar, TextView progressText);

        void onCancel(Dialog dialog);
    }

    public interface permissionDeclineListener {
        void onYes(Dialog dialog);

        void onNo(Dialog dialog);
    }
}
