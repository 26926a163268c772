/*
 * Turns the images in a spanned HTML text into tap targets that open ViewPagerActivity through the
 * app engine. addImageClickListener collects every image source in the order getSpans returns them
 * and covers each image with a click span that remembers its position. It then switches the
 * TextView to link movement so the spans receive taps.
 */
package com.weldemex.kuozhi.v3.util.html;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.ArrayList;

/**
 * Helpers for HTML shown in a TextView.
 */
public class EduHtml {

    /**
     * Makes each image of the text tappable: a tap opens the image viewer on all the text's images,
     * at the tapped one.
     */
    public static void addImageClickListener(SpannableStringBuilder span, TextView textView, Context context) {
        ImageSpan[] images = span.getSpans(0, span.length(), ImageSpan.class);
        final ArrayList<String> imageList = new ArrayList<>();
        for (ImageSpan image : images) {
            // getSource is the address the image span was built from, so the viewer gets the same
            // addresses.
            imageList.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            // Copied on each pass so every span keeps its own position, while all spans share one
            // list.
            final int index = i;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", index);
                    bundle.putStringArrayList("imageList", imageList);
                    // The keys match the extras ViewPagerActivity reads, so a tap on the second
                    // image opens index 1 of the full list.
                    WeldemexApp.app.mEngine.runNormalPluginWithBundle("ViewPagerActivity", context, bundle);
                }
            }, span.getSpanStart(images[i]), span.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpan objects.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
