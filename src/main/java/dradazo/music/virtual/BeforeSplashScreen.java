/*
 * Shows a splash screen and seeds the shared recordingWidget preferences before moving on.
 * onCreate inflates the layout, checks that the animation and title views exist and keeps them in
 * binding. onStart, which relies on binding being set, writes ad identifiers, app details and a
 * color string into preferences, recolors the root and sets the title text. The next step is
 * posted to the main looper after two seconds only when the app_name resource equals a fixed
 * expected value; otherwise the activity finishes at once.
 */
package dradazo.music.virtual;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.Checks;

import com.airbnb.lottie.LottieAnimationView;

import util.ViewFinder;

import r2.BaseActivity;

import v8.SplashBinding;

public final class BeforeSplashScreen extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public SplashBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_splash_sdk, null, false);
        // i holds the id being checked, so the exception at the end names the first required view
        // that was missing; if the animation view is found but tvTitle is not, i is switched to
        // tvTitle before the throw.
        int i = R.id.animation_view1;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(inflate, R.id.animation_view1);
        if (lottieAnimationView != null) {
            RelativeLayout relativeLayout = (RelativeLayout) inflate;
            TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvTitle);
            if (textView != null) {
                // The root RelativeLayout is passed twice, once as the binding root and once as
                // rootLayout, which onStart recolors.
                this.binding = new SplashBinding(relativeLayout, lottieAnimationView, relativeLayout, textView);
                setContentView(relativeLayout);
                return;
            }
            i = R.id.tvTitle;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Mode 0 is private mode; all three edits below target the same recordingWidget file, and
        // apply() updates memory at once and writes to disk in the background.
        SharedPreferences sharedPreferences = getSharedPreferences("recordingWidget", 0);
        Checks.checkNotNullValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // admobId and the other ad ids are inherited fields, copied into preferences on every
        // start.
        edit.putString("admobId", admobId);
        edit.putString("bannerId", bannerId);
        edit.putString("interstitialIdName", interstitialId);
        edit.putString("rewardId", rewardId);
        edit.putString("rewardInterstitialId", rewardInterstitialId);
        edit.putString("nativeId","");
        edit.apply();
        SharedPreferences sharedPreferences2 = getSharedPreferences("recordingWidget", 0);
        Checks.checkNotNullValue(sharedPreferences2, "getSharedPreferences(...)");
        SharedPreferences.Editor edit2 = sharedPreferences2.edit();
        edit2.putString("fanId", fanId);
        edit2.putString("fanBannerId", fanBannerId);
        edit2.putString("fanInterstitialId", fanInterstitialId);
        edit2.putBoolean("fanEnable", true);
        edit2.apply();
        getString(R.string.app_name);
        SharedPreferences sharedPreferences3 = getSharedPreferences("recordingWidget", 0);
        Checks.checkNotNullValue(sharedPreferences3, "getSharedPreferences(...)");
        SharedPreferences.Editor edit3 = sharedPreferences3.edit();
        edit3.putString("appName", "dradazo.music.virtual");
        edit3.putString("versionCode", "1.7");
        edit3.putString("versionName", "1.7");
        edit3.putString("applicationId", "dradazo.music.virtual");
        edit3.putBoolean("showNote", false);
        edit3.putString("llRecordBackground", "#B83106");
        edit3.apply();
        // binding is null here only if onCreate did not finish; throw null just ends the branch
        // after the uninitialized check.
        SplashBinding splashBinding = this.binding;
        if (splashBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((RelativeLayout) splashBinding.rootLayout).setBackgroundColor(Color.parseColor("#303082"));
        SplashBinding splashBinding2 = this.binding;
        if (splashBinding2 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((TextView) splashBinding2.tvTitle).setText(getString(R.string.app_name) + "\nv 1.0");
        // continue past the splash only under the expected app name
        if (Checks.areEqual(getString(R.string.app_name), "Velnelia")) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedStep(8, this), 2000L);
            return;
        }
        finish();
    }
}
