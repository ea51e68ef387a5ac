/*
 * Shows a toast whose content is a rounded, opaque dark card built in code, with an optional bold
 * title above an optional message, placed near the top of the screen. The card and text views are
 * created from the caller's context, while the Toast itself is created from the application
 * context returned by FacebookSdk.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.facebook.FacebookSdk;
import com.valrevo.maimovie.util.DisplayUtils;

public class ToastHelper {

    /**
     * duration goes straight to Toast.setDuration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG. A null or empty title or message leaves that line out, and with both
     * absent the card shows only its 16dp padding.
     */
    public static void showCardToast(Context context, String title, String message, int duration) {
        // CardView
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cardView.setCardBackgroundColor(0xFF212529);
        cardView.setCardElevation(DisplayUtils.dpToPx(10));
        cardView.setRadius(DisplayUtils.dpToPx(12));

        // LinearLayout holder
        LinearLayout linearLayout = new LinearLayout(context);
        // FrameLayout params are used because CardView is a FrameLayout, and the parent decides
        // which params type it reads.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int linearLayoutPadding = DisplayUtils.dpToPx(16);
        linearLayout.setPadding(linearLayoutPadding, linearLayoutPadding, linearLayoutPadding, linearLayoutPadding);
        cardView.addView(linearLayout);

        // title
        if (title != null && title.length() > 0) {
            TextView titleTextView = new TextView(context);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gap between title and message; when the title is the only line, this margin still
            // adds 6dp below it.
            titleLayoutParams.bottomMargin = DisplayUtils.dpToPx(6);
            titleTextView.setLayoutParams(titleLayoutParams);
            // Without font padding the text sits flush inside the card padding, so the spacing
            // comes only from the padding and margin set here.
            titleTextView.setIncludeFontPadding(false);
            titleTextView.setTextColor(0xFFFFFFFF);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
            titleTextView.setText(title);
            linearLayout.addView(titleTextView);
        }

        // message
        if (message != null && message.length() > 0) {
            TextView messageTextView = new TextView(context);
            messageTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            messageTextView.setIncludeFontPadding(false);
            messageTextView.setTextColor(0xFFFFFFFF);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            messageTextView.setText(message);
            linearLayout.addView(messageTextView);
        }


        // Top gravity with a 40dp y offset places the card below the top edge instead of in the
        // toast's default position.
        Toast toast = new Toast(FacebookSdk.getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, DisplayUtils.dpToPx(40));
        toast.setDuration(duration);
        toast.setView(cardView);
        toast.show();
    }
}
