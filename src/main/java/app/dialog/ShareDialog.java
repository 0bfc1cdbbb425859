/*
 * Bottom-anchored dialog that shares a drama as a web page. Each share button dismisses the dialog
 * and calls shareDrama with type 0 or 1, which loads the drama cover as a bitmap through Glide and
 * passes link, texts, bitmap and type to ShareHelper.instance. initViews calls ShareHelper.init
 * before any button can be tapped, and the close button only dismisses. Outside taps are ignored,
 * but back still cancels because setCancelable keeps its default.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;

import util.ToastUtil;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import share.ShareHelper;

public class ShareDialog extends Dialog {
    public final SDA_DramaBean drama;


    public ShareDialog(@NonNull Context context, SDA_DramaBean work) {
        super(context, com.onlinenovel.base.R.style.ComicCustomDialog);
        this.setCanceledOnTouchOutside(false);
        this.drama = work;
    }

    public final void initViews() {
        ((ImageView) this.findViewById(com.renlelia.dynamiccomic.R.id.close_fuli_iv)).setOnClickListener(this::onCloseClick);

        ShareHelper.init(this.getContext());

        ((TextView) this.findViewById(com.renlelia.dynamiccomic.R.id.share_wx_btn_TV)).setOnClickListener(this::onWxClick);
        ((TextView) this.findViewById(com.renlelia.dynamiccomic.R.id.share_wxcircle_btn_TV)).setOnClickListener(this::onWxCircleClick);
    }

    private void onCloseClick(View v) {
        ShareDialog.this.dismiss();
    }

    private void onWxClick(View v) {
        ShareDialog.this.dismiss();

        // dismiss comes first; getContext() still returns the dialog's context afterwards, so the
        // Glide load and its callback run after the dialog is gone.
        shareDrama(0);
    }

    private void onWxCircleClick(View v) {
        ShareDialog.this.dismiss();

        shareDrama(1);
    }

    public final void onShareTypeChanged(int shareType) {
    }

    public final void onShareDone() {

    }

    /**
     * Sharing waits for the cover bitmap. If onResourceReady never receives one, nothing is shared and no
     * message is shown. drama must be non-null here.
     */
    public final void shareDrama(int shareType) {
        Glide.with(getContext())
                .asBitmap()
                .load(this.drama.dramaCover)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // When sharing is not supported only a toast appears and the loaded bitmap
                        // goes unused.
                        if (ShareHelper.instance.isShareSupported()) {
                            // Prefixing "" turns a null dramaIntroduce or dramaName into the text
                            // "null" instead of throwing; the intro becomes the title and the name
                            // the description.
                            String title = "" + drama.dramaIntroduce;
                            String description = "" + drama.dramaName;
                            // drama_id is appended unencoded as the query value, so an id of 42
                            // ends the link with ?drama_id=42.
                            String url = "https://app-h5.drama-site.example/?drama_id=" + drama.drama_id;

                            ShareHelper.instance.shareWebPage(url, description, resource, title, shareType);
                        } else {
                            ToastUtil.show("手机上微信版本不支持分享功能");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renlelia.dynamiccomic.R.layout.dialog_play_share_layout);

        initWindow();
        initViews();
    }
}
