/*
 * Shows a confirmation dialog that names the target device, and reports the user's answer on
 * EventBus as a ConfirmEvent. The positive button posts 0, while the negative button, or the
 * activity stopping without an answer, posts 1. onCreate reads the intent extras, registers for
 * DeviceEvent and builds the dialog. Each button listener sets responded, posts its result and
 * dismisses the dialog, and any dismissal finishes the activity. A positive answer also opens the
 * deeplink, and a rotation rebuilds the dialog without finishing.
 */
package com.hihonor.smartiot.fusiondesktop.business.confirm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.fusiondesktop.databinding.DialogConnectConfirmBinding;
import com.hihonor.smartiot.fusiondesktop.framework.event.ConfirmEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.DeviceEvent;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopJumpHandler;
import com.hihonor.smartiot.libbase.remoteview.JumpParam;
import com.hihonor.smartiot.resource.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 确认对话框
 *
 */
public class ConfirmDialogActivity extends FragmentActivity {
    /**
     * Both are replaced from intent extras. getStringExtra returns null when an extra is absent,
     * so either field can become null.
     */
    public String deviceName = "";
    public String deeplink = "";

    /**
     * Last orientation seen. onConfigurationChanged rebuilds the dialog only when the new
     * orientation differs from this value.
     */
    public int orientation;

    public AlertDialog dialog;

    public DialogConnectConfirmBinding binding;

    /**
     * Set by either button before it posts its result. onStop then skips posting a second result,
     * for example when the positive jump sends this activity to the background.
     */
    public boolean responded;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.info("ConfirmDialogActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        if (newOrientation != orientation) {
            orientation = newOrientation;
            if (dialog != null) {
                // The dismiss listener is removed first because DismissListener finishes the
                // activity; without this, a rotation would close the screen instead of redrawing
                // the dialog.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }

            showDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("ConfirmDialogActivity", "onCreate");
        // Extras are read before showDialog because createDialog needs deviceName for its text.
        readIntentExtras();

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        orientation = getResources().getConfiguration().orientation;
        showDialog();
    }

    @Override
    public void onDestroy() {
        LogUtil.info("ConfirmDialogActivity", "onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceEvent(@NotNull DeviceEvent event) {
        LogUtil.info("ConfirmDialogActivity", "onDeviceEvent, type=" + event.getType());
        // Type 1 closes the screen without posting anything here; finishing runs onStop, which
        // posts 1 if the user had not answered.
        if (event.getType() == 1) {
            finish();
        }
    }

    @Override
    public void onStop() {
        LogUtil.info("ConfirmDialogActivity", "onStop");
        super.onStop();
        // Leaving the screen unanswered counts as a refusal and sends the same result as the
        // negative button. The activity then finishes, so it never comes back from the background
        // with an old dialog.
        if (!responded) {
            postConfirmEvent(1);
        }
        dismissDialog();
        finish();
    }

    public final void postConfirmEvent(int result) {
        // The EventBus post runs on a pool thread, so the calling click handler returns at once.
        ThreadPoolHelper.getInstance().getExecutor().execute(() -> sendConfirmEvent(result));
    }

    public static void sendConfirmEvent(int result) {
        EventBus.getDefault().post(new ConfirmEvent(result));
    }

    public final AlertDialog createDialog(String deviceName) {
        Context context = BaseUtil.getContext();
        // Strings come from the application context supplied by BaseUtil, while the theme id below
        // is looked up through this activity's resources.
        binding.titleView.setText(context.getResources().getString(R.string.tv_request_turn_on_honor_smart_view));

        // Example: a null or "" name gives the default text, while "Living Room" is substituted
        // into the formatted string.
        String contentStr = TextUtils.isEmpty(deviceName)
                ? context.getResources().getString(R.string.app_can_mirroring_to_default_tv_after_turn_on)
                : context.getResources().getString(R.string.app_can_mirroring_to_tv_after_turn_on, deviceName);
        binding.contentView.setText(contentStr);
        // getIdentifier returns 0 when this style is not present, and the builder then falls back
        // to the default alert dialog theme.
        int styleResId = getResources().getIdentifier(
            "androidhnext:style/Theme.Magic.Dialog.Alert", null, null);

        AlertDialog alertDialog = new AlertDialog.Builder(this, styleResId)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.turn_on, new PositiveButtonListener())
                .setNegativeButton(R.string.cancel, new NegativeButtonListener())
                .setOnDismissListener(new DismissListener())
                .create();
        // The buttons only exist once the dialog is shown, hence the show listener, which turns
        // off all-caps so the labels appear as written.
        alertDialog.setOnShowListener((dlg) -> {
            TextView positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (null != positiveBtn) {
                positiveBtn.setAllCaps(false);
            }
            TextView negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (null != negativeBtn) {
                negativeBtn.setAllCaps(false);
            }
        });
        return alertDialog;
    }

    /**
     * 关闭对话框
     */
    public final void dismissDialog() {
        if (dialog != null) {
            // Dismissing runs DismissListener, which finishes the activity.
            dialog.dismiss();
            // Cleared so that a later call, such as the one from onStop after a button tap, does
            // nothing.
            dialog = null;
        }
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        deviceName = intent.getStringExtra("deviceName");
        deeplink = intent.getStringExtra("controlPanelDeeplink");
    }

    public final void showDialog() {
        // Inflated anew on each call because a view can have only one parent, and the previous
        // root still belongs to the old dialog.
        binding = DialogConnectConfirmBinding.inflate(getLayoutInflater());
        dialog = createDialog(deviceName);
        if (dialog.getWindow() != null) {
            // FLAG_SECURE keeps the dialog out of screenshots and off non-secure displays.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        dialog.show();
    }

    public final void launchJump() {
        // The activity's hashCode becomes the jump parameter's id, and the deeplink from the
        // intent is the URI opened with ACTION_VIEW.
        JumpParam jumpParam = new JumpParam.Builder(String.valueOf(hashCode()))
                .subBusinessCode("fusionDesktop")
                .jumpTarget("000002")
                .action(Intent.ACTION_VIEW)
                .uri(deeplink)
                .build();
        FusionDesktopJumpHandler.getInstance().jumpActivity(jumpParam);
    }

    public class DismissListener implements DialogInterface.OnDismissListener {
        private DismissListener() {}

        @Override
        public void onDismiss(DialogInterface dialog) {
            LogUtil.info("ConfirmDialogActivity", "dialog dismiss");
            if (ConfirmDialogActivity.this.dialog != null && ConfirmDialogActivity.this.dialog.getWindow() != null) {
                ConfirmDialogActivity.this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // Every dismissal, whether from a button, the back key or a touch outside, ends the
            // activity; onStop then posts 1 unless a button already answered.
            finish();
        }
    }

    public class PositiveButtonListener implements DialogInterface.OnClickListener {
        private PositiveButtonListener() {}

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LogUtil.info("ConfirmDialogActivity", "positive button click");
            // The flag is set before dismissing because dismissal finishes the activity, and
            // onStop reads the flag.
            responded = true;
            postConfirmEvent(0);
            dismissDialog();
            // The jump starts after the dialog is gone; the flag set above keeps onStop from
            // posting a refusal when the target screen covers this one.
            launchJump();
        }
    }

    public class NegativeButtonListener implements DialogInterface.OnClickListener {
        private NegativeButtonListener() {}

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LogUtil.info("ConfirmDialogActivity", "negative button click");
            responded = true;
            postConfirmEvent(1);
            dismissDialog();
        }
    }
}
