/*
 * Builds a custom rating dialog from a Builder's colours, texts and flags, and maps each button to
 * one outcome. Close, share, or rate with four or more stars reports its action and dismisses.
 * Rate below four dismisses and opens a yes/no question whose answer is reported later. Back
 * presses and outside touches arrive through onCancel. Every report goes through report, which
 * writes the timer's flag before calling the optional listener.
 */
package com.veltaza.light.crown.photo.filter.effect.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veltaza.light.crown.photo.filter.effect.R;
import com.veltaza.light.crown.photo.filter.effect.customlibs.rateme.OnRatingListener.RatingAction;

/**
 * Asks for stars. Each answer opts out through RateMeDialogTimer before the listener hears it.
 */
public class RateMeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Ratings at or above this go to the store: 4 and 4.5 count as high, 3.5 leads to the feedback
     * question.
     */
    private static final float HIGH_RATING = 4;
    /**
     * Set only by Builder.build; every method here reads its settings from it.
     */
    private Builder builder;
    /**
     * Kept so that onClick, onCancel and askForFeedback read the stars shown at the moment they
     * run.
     */
    private RatingBar ratingBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because dialog.setContentView attaches it below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.rateme_dialog, null);
        view.findViewById(R.id.rateme_header).setBackgroundColor(builder.headerBackgroundColor);
        view.findViewById(R.id.rateme_body).setBackgroundColor(builder.bodyBackgroundColor);
        ((TextView) view.findViewById(R.id.rateme_app_name)).setText(builder.appName);
        ((TextView) view.findViewById(R.id.rateme_text)).setTextColor(builder.bodyTextColor);
        ImageView icon = view.findViewById(R.id.rateme_icon);
        icon.setImageResource(builder.iconResId);
        // An icon id of 0, the default when showAppIcon is never called, hides the icon.
        icon.setVisibility(builder.iconResId != 0 ? View.VISIBLE : View.GONE);

        final Button rate = view.findViewById(R.id.rateme_rate);
        // The pressed state is added before the empty state set, because StateListDrawable uses
        // the first set that matches and an empty set matches every state.
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.rateButtonPressedBackgroundColor));
        rateBackground.addState(new int[0], new ColorDrawable(builder.headerBackgroundColor));
        rate.setBackground(rateBackground);
        // The label takes the body background colour, drawn over the header colour the button uses
        // when not pressed.
        rate.setTextColor(builder.bodyBackgroundColor);
        // Without showOKButtonByDefault the rate button stays hidden until the listener below sees
        // a rating change.
        rate.setVisibility(builder.showOKButtonByDefault ? View.VISIBLE : View.GONE);
        rate.setOnClickListener(this);
        View share = view.findViewById(R.id.rateme_share);
        share.setVisibility(builder.showShareButton ? View.VISIBLE : View.GONE);
        share.setOnClickListener(this);
        view.findViewById(R.id.rateme_close).setOnClickListener(this);

        ratingBar = view.findViewById(R.id.rateme_rating_bar);
        // Any change, from the user or from code, shows the rate button, and nothing here hides it
        // again.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                rate.setVisibility(View.VISIBLE);
            }
        });

        // A plain Dialog with no title, so the inflated layout fills the whole window;
        // DialogFragment shows it and routes its cancel to onCancel.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // An outside touch cancels the dialog, which is reported as DISMISSED_WITH_BACK_OR_CLICK.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Built on every click because both the share and the high-rating branches use it; the
        // package name follows id=.
        String storeLink = "market://details?id=" + builder.packageName;
        if (v.getId() == R.id.rateme_close) {
            answer(RatingAction.DISMISSED_WITH_CROSS);
        } else if (v.getId() == R.id.rateme_share) {
            startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, builder.appName + ": " + storeLink));
            answer(RatingAction.SHARED_APP);
        } else if (ratingBar.getRating() >= HIGH_RATING) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
            answer(RatingAction.HIGH_RATING_WENT_TO_STORE);
        } else {
            askForFeedback();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a cancel lands here; dismiss() from answer does not cancel, so a button answer is
        // not reported twice.
        report(getActivity(), RatingAction.DISMISSED_WITH_BACK_OR_CLICK, ratingBar.getRating());
    }

    /**
     * Reports with the current stars, then closes this dialog fragment.
     */
    private void answer(RatingAction action) {
        report(getActivity(), action, ratingBar.getRating());
        dismiss();
    }

    private void askForFeedback() {
        // The activity and the stars are copied before dismiss, so the AlertDialog's listeners,
        // which run after this fragment is dismissed, use these copies instead of getActivity and
        // ratingBar.
        final Activity activity = getActivity();
        final float rating = ratingBar.getRating();
        dismiss();
        // Not cancelable, so the question can be left only through yes or no, and each reports one
        // low-rating action.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rateme_feedback_question)
                .setCancelable(false)
                .setPositiveButton(R.string.rateme_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The subject is the app name and the address is whatever
                        // enableFeedbackByEmail set.
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + builder.feedbackEmail))
                                .putExtra(Intent.EXTRA_SUBJECT, builder.appName));
                        report(activity, RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                    }
                })
                .setNegativeButton(R.string.rateme_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(activity, RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
                    }
                })
                .show();
    }

    private void report(Context context, RatingAction action, float rating) {
        // The flag is written for every outcome, dismissals included, before the listener runs, so
        // a listener can change it afterwards.
        RateMeDialogTimer.setOptOut(context, true);
        // The listener is optional; with none set, only the flag is written.
        if (builder.onRatingListener != null) {
            builder.onRatingListener.onRating(action, rating);
        }
    }

    /**
     * The two constructor values are fixed. Every other field keeps Java's default (0, null or
     * false) unless its setter is called, and each setter returns this builder for chaining.
     */
    public static class Builder {
        private final String packageName;
        private final String appName;
        /**
         * Packed ARGB ints, so an unset colour of 0 is fully transparent.
         */
        private int headerBackgroundColor, bodyBackgroundColor, bodyTextColor, rateButtonPressedBackgroundColor;
        private int iconResId;
        private String feedbackEmail;
        private boolean showShareButton, showOKButtonByDefault;
        private OnRatingListener onRatingListener;

        public Builder(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        public Builder setHeaderBackgroundColor(int color) {
            headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            bodyTextColor = color;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            rateButtonPressedBackgroundColor = color;
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            feedbackEmail = email;
            return this;
        }

        public Builder showAppIcon(int resId) {
            iconResId = resId;
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            showShareButton = show;
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            showOKButtonByDefault = show;
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            onRatingListener = listener;
            return this;
        }

        /**
         * The dialog keeps this very builder, so setters called after build still change a dialog
         * whose view has not been created yet.
         */
        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
