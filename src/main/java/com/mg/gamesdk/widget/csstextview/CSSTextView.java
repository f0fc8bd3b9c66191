/*
 * Turns every occurrence of a phrase in a TextView's current text into a coloured, un-underlined
 * clickable span that reports the phrase back through a listener.
 */
package com.mg.gamesdk.widget.csstextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose phrases can be coloured and made clickable.
 */
public class CSSTextView extends TextView {

    public CSSTextView(Context context) {
        super(context);
    }

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours each occurrence of text and makes it clickable; a click calls onClickSpan with text.
     */
    public void setTextArrColor(final String text, final int color, final OnClickSpan onClickSpan) {
        // Works on the text already set, so call it after setText.
        SpannableString spannable = new SpannableString(getText());
        String content = spannable.toString();
        int start = content.indexOf(text);
        while (start >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickSpan.onClick(text);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the end of this match, so matches never overlap: "aa" in
            // "aaa" is marked once, at 0.
            start = content.indexOf(text, start + text.length());
        }
        setText(spannable);
        // Without LinkMovementMethod the spans are drawn but clicks do not reach them.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnClickSpan {
        void onClick(String str);
    }
}
