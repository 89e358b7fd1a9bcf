// Stand-in for the MaterialShowcaseView library, which no registry serves.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps only the Builder calls the app makes: show() lays a tinted overlay with the content text
 * and a dismiss button over the activity's content after the delay, just below the target, once
 * per singleUse key (remembered in SharedPreferences). The button, or any touch when
 * dismissOnTouch is set, removes it.
 */
public class MaterialShowcaseView extends FrameLayout {
    static final String PREFS = "showcase_stand_in";

    final Activity activity;
    View target;
    CharSequence dismissText = "OK";
    CharSequence contentText = "";
    int delay;
    boolean dismissOnTouch;
    int fadeDuration;
    int maskColour = Color.argb(200, 0, 0, 0);
    String singleUseKey;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        // The overlay swallows touches while it is shown.
        return true;
    }

    /**
     * Removes the overlay at once, with no fade-out; the library's hide() fades the view out first
     * when animation is on.
     */
    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    void showNow() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (activity.isFinishing() || content == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (singleUseKey != null) {
            if (prefs.getBoolean(singleUseKey, false)) {
                return;
            }
            prefs.edit().putBoolean(singleUseKey, true).apply();
        }
        // The mask is one flat tint over the whole content view. The library also cuts a shape
        // around the target; here the target only decides where the text box starts, just below
        // it.
        setBackgroundColor(maskColour);
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        int top = pad;
        if (target != null && target.isAttachedToWindow()) {
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            content.getLocationInWindow(origin);
            top = Math.max(pad, at[1] - origin[1] + target.getHeight());
        }
        box.setPadding(pad, top, pad, pad);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setText(contentText);
        box.addView(text);
        Button button = new Button(activity);
        button.setText(dismissText);
        button.setOnClickListener(v -> hide());
        box.addView(button);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setAlpha(0f);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animate().alpha(1f).setDuration(fadeDuration).start();
    }

    public static class Builder {
        final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissText = text;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentText = text;
            return this;
        }

        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setFadeDuration(int duration) {
            view.fadeDuration = duration;
            return this;
        }

        public Builder setMaskColour(int colour) {
            view.maskColour = colour;
            return this;
        }

        public Builder singleUse(String key) {
            view.singleUseKey = key;
            return this;
        }

        public MaterialShowcaseView show() {
            View content = view.activity.getWindow().getDecorView();
            content.postDelayed(view::showNow, view.delay);
            return view;
        }
    }
}
