package com.brasatix.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatix.R;
import com.taldatec.bat.core.SignalPlayer;

/**
 * The "bat" overlay: a hint with a go button over the current screen; go (after the password
 * dialog in input mode) plays the user's code as a sound signal while the splash image fades in
 * and out. Any touch outside the button closes the overlay.
 */
public class BatLauncher {

    static ImageView splashView;
    static View hintView;
    static boolean inputMode;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static BatLauncher current;
    private static boolean played;

    final Context context;
    final String account;
    private final FrameLayout overlay;

    private BatLauncher(Activity activity, String account) {
        context = activity;
        this.account = account;

        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xB0000000);
        overlay.setOnTouchListener(new TouchDismissListener(this));

        LinearLayout hint = new LinearLayout(activity);
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText(Html.fromHtml("<img src=\"" + R.drawable.icon + "\"/><br/>请将手机靠近验证终端，点击发送",
                new ResourceImageGetter(this), null));
        hint.addView(text);
        Button go = new Button(activity);
        go.setText("发送");
        go.setOnClickListener(new InputClickListener(this));
        hint.addView(go);
        overlay.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintView = hint;

        ImageView splash = new ImageView(activity);
        splash.setImageResource(R.drawable.icon);
        splash.setAlpha(0);
        splash.setVisibility(View.GONE);
        overlay.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        splashView = splash;

        activity.getWindow().addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    /**
     * Opens the overlay for the account; with requirePassword the go button asks for the login
     * password first.
     */
    public static void showBat(Activity activity, boolean requirePassword, String account) {
        if (current != null)
            current.dismiss();
        inputMode = requirePassword;
        current = new BatLauncher(activity, account);
    }

    /**
     * Plays the account as a sound signal and runs the splash fade; the hint comes back when the
     * signal is done.
     */
    static void launch(Context context, String account) {
        handler.post(new RefreshTask());
        played = true;
        SignalPlayer.getInstance().play(context.getPackageName().getBytes(), account.getBytes(),
                3000, new SignalDoneListener(handler));
    }

    /** Starts the splash fade: the alpha ticker on start, the final hide after the end. */
    static void refresh() {
        splashView.setAlpha(0);
        splashView.setVisibility(View.VISIBLE);
        Animation fade = new AlphaAnimation(1f, 1f);
        fade.setDuration(1050);
        fade.setAnimationListener(new FadeListener(fade, fade));
        splashView.startAnimation(fade);
    }

    /** The signal is done: shows the hint again so the code can be sent once more. */
    static void update() {
        hintView.setVisibility(View.VISIBLE);
    }

    static void hide() {
        splashView.setVisibility(View.GONE);
    }

    /** Closes the overlay and stops a signal still playing. */
    void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null)
            parent.removeView(overlay);
        if (played)
            SignalPlayer.getInstance().stop();
        if (current == this)
            current = null;
    }
}
