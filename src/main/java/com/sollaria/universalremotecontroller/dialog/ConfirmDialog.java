/*
 * Builds a yes/no dialog from the dialog_confirm layout. The constructor inflates it and looks up
 * every view once, the setters fill in text and listeners, the three style methods colour the
 * header, body and footer, and create() applies the public cancelable and iconResId fields. Those
 * fields take effect only through create(), so they must be set before it is called. Each button
 * runs its listener first and dismisses afterwards.
 */
package com.sollaria.universalremotecontroller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollaria.universalremotecontroller.R;

/**
 * A question with Yes and No buttons in the app's colours: a header (optional icon and title), a
 * body (the message) and a footer (the buttons). Each button calls its listener, then dismisses.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Same signature as View.OnClickListener; the clicked Yes button is passed through.
     */
    public interface PositiveClickListener {
        void onClick(View v);
    }

    /**
     * Same signature as View.OnClickListener; the clicked No button is passed through.
     */
    public interface NegativeClickListener {
        void onClick(View v);
    }

    /**
     * Applied by create(): whether Back or a touch outside closes the dialog.
     */
    public boolean cancelable = true;
    /**
     * Applied by create(): the header icon's drawable, -1 for none.
     */
    public int iconResId = -1;
    private final View header;
    private final View footer;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final Button yesButton;
    private final Button noButton;

    public ConfirmDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        // Every later setter and style method works on these fields, so each id has to exist in
        // dialog_confirm.
        header = findViewById(R.id.confirm_header);
        footer = findViewById(R.id.confirm_footer);
        icon = (ImageView) findViewById(R.id.confirm_icon);
        title = (TextView) findViewById(R.id.confirm_title);
        message = (TextView) findViewById(R.id.confirm_message);
        yesButton = (Button) findViewById(R.id.confirm_yes);
        noButton = (Button) findViewById(R.id.confirm_no);
    }

    /**
     * Writes into the layout's own title view, since the window title bar was removed in the
     * constructor.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /**
     * Header: white title on the primary colour.
     */
    public void applyHeaderStyle() {
        // Colours are resolved from resources on each call through the dialog's context.
        header.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        title.setTextColor(Color.WHITE);
    }

    /**
     * Body: dark text on white.
     */
    public void applyBodyStyle() {
        message.setBackgroundColor(Color.WHITE);
        message.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
    }

    /**
     * Footer: buttons with white text on the accent colour.
     */
    public void applyFooterStyle() {
        int accent = ContextCompat.getColor(getContext(), R.color.colorAccent);
        footer.setBackgroundColor(Color.WHITE);
        yesButton.setBackgroundColor(accent);
        yesButton.setTextColor(Color.WHITE);
        noButton.setBackgroundColor(accent);
        noButton.setTextColor(Color.WHITE);
    }

    /**
     * listener must not be null: the click calls it without a check, then dismisses.
     */
    public void setPositiveButton(String text, final PositiveClickListener listener) {
        yesButton.setText(text);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Same order as the Yes button: the listener runs, then dismiss().
     */
    public void setNegativeButton(String text, final NegativeClickListener listener) {
        noButton.setText(text);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Applies cancelable and iconResId; show() then displays the dialog.
     */
    @Override
    public void create() {
        // Until create() is called, the dialog keeps Dialog's own cancelable setting.
        setCancelable(cancelable);
        // -1 leaves the icon view as the layout declares it; any other id is set and shown.
        if (iconResId != -1) {
            icon.setImageResource(iconResId);
            icon.setVisibility(View.VISIBLE);
        }
    }
}
