/*
 * Builds the consent text with two tappable links that open the terms and policy pages, and
 * reports agree or disagree to a listener after closing. The dialog cannot be cancelled by back or
 * an outside tap.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.onlinenovel.base.login.NM_PrivatePolicyActivity;
import com.onlinenovel.base.login.NM_ServiceTermsActivity;
import com.renlelia.dynamiccomic.R;

/**
 * First-start consent: the user agreement and privacy policy (each opens its page), agree or disagree.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Gets true for agree and false for disagree.
     */
    public interface OnResultListener {
        void onResult(Boolean sure);
    }

    private final OnResultListener listener;

    public PrivacyDialog(@NonNull Context context, OnResultListener listener) {
        super(context, com.onlinenovel.base.R.style.ComicCustomDialog);
        this.listener = listener;
        // Without these, back or an outside tap would close the dialog with no answer sent to the
        // listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_dialog_message);
        ((TextView) findViewById(R.id.comic_dialog_title)).setText("用户协议与隐私政策");
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！在使用前请阅读并同意");
        link(text, "《用户协议》", () -> getContext().startActivity(NM_ServiceTermsActivity.newIntent(getContext(), "")));
        text.append("和");
        link(text, "《隐私政策》", () -> getContext().startActivity(NM_PrivatePolicyActivity.newIntent(getContext())));
        text.append("。我们依据这些条款处理您的信息，同意后开始使用。");
        TextView message = findViewById(R.id.comic_dialog_message);
        message.setText(text);
        // LinkMovementMethod makes the ClickableSpans react to taps; without it the links stay
        // plain text.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        TextView negative = findViewById(R.id.comic_dialog_negative);
        negative.setText("不同意");
        negative.setOnClickListener(v -> answer(false));
        TextView positive = findViewById(R.id.comic_dialog_positive);
        positive.setText("同意");
        positive.setOnClickListener(v -> answer(true));
    }

    /**
     * The span covers exactly the label: start is the length before appending and the end the
     * length after, e.g. 15 to 21 for the six-character first label. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps later appended text out of the link.
     */
    private static void link(SpannableStringBuilder text, String label, Runnable open) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                open.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void answer(boolean sure) {
        // Dismisses first, so a screen the listener opens does not have this dialog on top.
        dismiss();
        listener.onResult(sure);
    }
}
