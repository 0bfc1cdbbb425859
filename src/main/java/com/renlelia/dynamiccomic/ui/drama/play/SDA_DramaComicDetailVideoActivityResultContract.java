/*
 * Turns an Input into an explicit Intent for the detail player activity, named by its class name.
 * The whole Input is attached as one Serializable extra under EXTRA_INPUT. On the way back the
 * result code and data are ignored and an empty Output is always returned, so callers only learn
 * that the player screen has closed.
 */
package com.renlelia.dynamiccomic.ui.drama.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the drama detail player on the given dramas, at an episode index. The player screen
 * (SDA_DramaComicDetailVideoActivity) is not part of this source tree; the contract names it by class name.
 */
public class SDA_DramaComicDetailVideoActivityResultContract extends ActivityResultContract<SDA_DramaComicDetailVideoActivityResultContract.Input, SDA_DramaComicDetailVideoActivityResultContract.Output> {
    public static final String DETAIL_ACTIVITY = "com.renlelia.dynamiccomic.ui.drama.play.SDA_DramaComicDetailVideoActivity";
    public static final String EXTRA_INPUT = "extra_input";

    public static class Input implements Serializable {
        public final ArrayList<DramaItem> dramaItems;
        public final int currentDramaIndex;
        public final boolean continuePlayMore;

        public Input(List<DramaItem> dramaItems, int currentDramaIndex, boolean continuePlayMore) {
            // The items are copied into an ArrayList, which is Serializable, and later changes to
            // the caller's own list don't reach this Input.
            this.dramaItems = new ArrayList<>(dramaItems);
            this.currentDramaIndex = currentDramaIndex;
            this.continuePlayMore = continuePlayMore;
        }
    }

    public static class Output {
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Input input) {
        // ComponentName(Context, String) pairs the class name with this context's package, so the
        // activity has to be declared in this app.
        return new Intent().setComponent(new ComponentName(context, DETAIL_ACTIVITY)).putExtra(EXTRA_INPUT, input);
    }

    @Override
    public Output parseResult(int resultCode, Intent intent) {
        return new Output();
    }
}
