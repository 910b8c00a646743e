/*
 * Acts as a trampoline with no UI of its own: onCreate reads the launching intent, acts on it and
 * finishes at once. A JSON jumpParam extra takes priority and goes to a jump handler chosen by the
 * jumpHandler extra. Otherwise, a businessType of fusionDesktop starts FusionDesktopService with
 * the business and event types copied over. Any other intent is handed to JumpUseCase on the
 * shared thread pool.
 */
package com.hihonor.smartiot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.usecase.JumpUseCase;
import com.hihonor.smartiot.fusiondesktop.FusionDesktopService;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopJumpHandler;
import com.hihonor.smartiot.libbase.remoteview.JumpHandler;
import com.hihonor.smartiot.libbase.remoteview.JumpParam;

/**
 * The JumpActivity
 */
public class JumpActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JumpParam jumpParam = getJumpParam();
        String businessType = getBusinessType();
        if (jumpParam != null) {
            handleJump(jumpParam);
        } else if (TextUtils.equals(businessType, "fusionDesktop")){
            startFusionDesktopService();
        } else {
            // JumpUseCase runs off the main thread, so it can still be running after finish is
            // called below; it reads the intent through getIntent.
            ThreadPoolHelper.getInstance().getExecutor().execute(this::runJumpUseCase);
        }

        // finish runs on every branch, right after the work is started or handed off.
        finish();
    }

    private void runJumpUseCase() {
        JumpUseCase useCase = new JumpUseCase();
        useCase.execute(getIntent());
    }

    public final void startFusionDesktopService() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // 通过Intent传递businessType和eventType
        Intent i = new Intent(this, FusionDesktopService.class);
        i.putExtra("businessType", intent.getStringExtra("businessType"));
        i.putExtra("eventType", intent.getStringExtra("eventType"));

        startService(i);
    }

    public final void handleJump(JumpParam jumpParam) {
        JumpHandler jumpHandler = getJumpHandler();
        jumpHandler.jumpActivity(jumpParam);
    }

    public final JumpHandler getJumpHandler() {
        Intent intent = getIntent();
        if (intent == null) {
            return JumpHandler.getInstance();
        }

        String outJumpHandler = intent.getStringExtra("jumpHandler");
        if (TextUtils.isEmpty(outJumpHandler)) {
            return JumpHandler.getInstance();
        }
        // Only the exact name FusionDesktopJumpHandler selects the Fusion Desktop handler; a
        // missing intent, an empty extra or any other name gets the default JumpHandler.
        switch (outJumpHandler) {
            case "FusionDesktopJumpHandler":
                return FusionDesktopJumpHandler.getInstance();
            default:
                return JumpHandler.getInstance();
        }
    }

    public final JumpParam getJumpParam() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        String jsonString = intent.getStringExtra("jumpParam");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return GsonUtil.jsonToBean(jsonString, JumpParam.class);
    }

    public final String getBusinessType() {
        Intent intent = getIntent();
        if (intent == null) {
            return "";
        }
        // Returns null when the extra is absent; onCreate compares the result with
        // TextUtils.equals, which accepts null.
        return intent.getStringExtra("businessType");
    }
}
