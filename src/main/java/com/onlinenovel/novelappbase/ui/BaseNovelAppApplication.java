package com.onlinenovel.novelappbase.ui;

import android.content.Context;

import com.onlinenovel.base.ui.NMBaseApplication;

/**
 * The running application, for code that has no context of its own.
 */
public class BaseNovelAppApplication {

    public static Context getInstance() {
        return NMBaseApplication.getInstance();
    }

    public static Context getContext() {
        return NMBaseApplication.getInstance();
    }

    public static Context getAppContext() {
        return NMBaseApplication.getInstance();
    }
}
