/*
 * Runs a photo-editing screen. onCreate makes the window fullscreen, prepares one interstitial ad
 * shared through a static field, and places EditorFragment in edit_fragment_layout. EditorFragment
 * shows the shared bitmap Util.bmpSelect and switches between three horizontal rows of tool icons.
 * displaySelectedScreen swaps itself for a tool fragment on the back stack: five tools open only
 * when their SharedPreferences flag reads "true", which a rewarded video sets, and three show the
 * interstitial first when one is loaded. onResume reloads the flags, starts loading the rewarded
 * video, and checks "apply_*" intent extras to refresh the image and pick the row. The save icon
 * writes the displayed image as a JPEG and then opens ShareActivity.
 */
package com.velnobex.beauty.women.editor.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.Fragment.AbsFragment;
import com.velnobex.beauty.women.editor.Fragment.AccessoriesFragment;
import com.velnobex.beauty.women.editor.Fragment.AdjustFragment;
import com.velnobex.beauty.women.editor.Fragment.BlemishFragment;
import com.velnobex.beauty.women.editor.Fragment.BlurFragment;
import com.velnobex.beauty.women.editor.Fragment.CropFragment;
import com.velnobex.beauty.women.editor.Fragment.HairFragment;
import com.velnobex.beauty.women.editor.Fragment.HaircolorFragment;
import com.velnobex.beauty.women.editor.Fragment.HeightFragment;
import com.velnobex.beauty.women.editor.Fragment.ImageFilter;
import com.velnobex.beauty.women.editor.Fragment.MuscleFragment;
import com.velnobex.beauty.women.editor.Fragment.RotateFragment;
import com.velnobex.beauty.women.editor.Fragment.SkinColorFragment;
import com.velnobex.beauty.women.editor.Fragment.SlimFragment;
import com.velnobex.beauty.women.editor.Fragment.SmoothFragment;
import com.velnobex.beauty.women.editor.Fragment.TattoFragment;
import com.velnobex.beauty.women.editor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hosts the container edit_fragment_layout. The fragments swap EditorFragment and every tool
 * fragment in and out of it by view id, and the nested fragment reaches the interstitial through
 * the static field.
 */
public class EditorActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate. The transactions below address the container by
     * R.id.edit_fragment_layout rather than through this reference.
     */
    FrameLayout edit_fragment_layout;
    /**
     * Static so the nested EditorFragment and its ad listeners can call isLoaded, show and
     * requestNewInterstitial without an activity reference. It is null until onCreate runs, and
     * each new EditorActivity replaces it with a fresh instance.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * The order matters here. The window flag is set before the layout is inflated, and the ad
     * object gets its unit id before requestNewInterstitial loads into it. The root fragment is
     * placed last, once the container exists in the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same constant is passed as both value and mask, so only the fullscreen bit changes
        // and the other window flags keep their values.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bwactivity_editor);
        // A new ad object is created on every onCreate, including recreation after rotation, so
        // any listener set on the previous instance is dropped with it.
        mInterstitialAd = new InterstitialAd(EditorActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstital_id));
        // Loading starts right away so an ad may be ready by the time the user taps a gated tool.
        // Until it finishes, isLoaded() is false and those tools open without an ad.
        requestNewInterstitial();
        edit_fragment_layout = findViewById(R.id.edit_fragment_layout);
        // EditorFragment is the root screen. It is not added to the back stack, so when no tool is
        // open, back finishes the activity instead of popping this fragment.
        Fragment fragment = new EditorFragment();
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace runs on every onCreate, even when savedInstanceState holds a restored
            // fragment, so a fresh EditorFragment takes the container after recreation.
            ft.replace(R.id.edit_fragment_layout, fragment);
            ft.commit();
        }

    }
    /**
     * Builds a request that registers two test device ids and starts an asynchronous load into the
     * shared interstitial. It is called from onCreate and from every onAdClosed below, so a new ad
     * starts loading each time one has been shown and closed.
     */
    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("474A86D084F480AD4C8D6AEB94A43ADB")
                .build();

        // Requires onCreate to have assigned mInterstitialAd first, since this static method reads
        // the field directly.
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // super pops the top back-stack entry when there is one and otherwise finishes the
        // activity. MainActivity is started only in the second case.
        boolean toolShown = getSupportFragmentManager().getBackStackEntryCount() > 0;
        super.onBackPressed();
        // finish() only marks the activity to close, so this start still runs after super has
        // finished it. It happens only when no tool fragment was on the stack.
        if (!toolShown) startActivity(new Intent(EditorActivity.this, MainActivity.class));
    }

    /**
     * Static nested fragment that holds all editor state: view references, the rewarded video
     * instance, cached unlock flags, and featureClicked, which carries the feature being unlocked
     * from a dialog to the reward callback. A static nested class can be created again by the
     * fragment framework through its no-argument constructor.
     */
    public static class EditorFragment extends Fragment {
        /**
         * The inflated root. generateBitmap looks iv_img up again through it when it captures the
         * image.
         */
        View view;
        /**
         * iv_mus, iv_gogles and iv_setting act as tabs that show one row each. iv_filter opens the
         * filter tool directly. Most other icons go through displaySelectedScreen, and iv_save
         * starts the save.
         */
        ImageView iv_save, iv_img, iv_skin_color, iv_hair, iv_acessories, iv_smooth, iv_tatto, iv_haircolor,
                iv_gogles, iv_mus, iv_filter, iv_muscles, iv_slim, iv_crop, iv_cleanser, iv_setting, iv_adjust,
                iv_rotate, iv_focus, iv_abs, iv_scale;
        RelativeLayout rl_show;
        /**
         * The tab handlers keep at most one of these rows visible. Each handler hides the other
         * two on every click.
         */
        HorizontalScrollView hv_first, hv_second, hv_four;
        /**
         * Fetched in onCreateView, and loaded and given its listener in loadFilterAd on every
         * onResume. The lock dialogs show it only when isLoaded() is true.
         */
        RewardedVideoAd videoAd;
        Util util;
        /**
         * Static, so the values survive across fragment instances. They are set only when a
         * selected bitmap exists: the bitmap width minus 4 dp and height minus 109 dp, in pixels.
         * At density 3 with a 1080x1920 bitmap: w1 = 1080 - 12 = 1068 and h1 = 1920 - 327 = 1593.
         */
        public static int w1, h1;
        /**
         * Empty until the first save. generateBitmap then stores the timestamp here, so later
         * saves from the same fragment instance write to the same file name.
         */
        private String savephotoname = "";
        /**
         * Each lockable feature has its own preferences file, and the file name equals the key
         * read from it. A stored "true" (any letter case) means unlocked; a missing key reads back
         * as "".
         */
        public SharedPreferences musclesPref, slimPref, hairPref, absPref, accessoriesPref;
        public static String MUSCLES_PREF = "muscles";
        public static String ABS_PREF = "abs";
        public static String SLIM_PREF = "slim";
        public static String HAIR_PREF = "hair";
        public static String ACCESSORIES_PREF = "accessories";
        /**
         * Cached flag values. onResume and the matching switch case both refresh them, so they
         * reflect the preference at the moment of the last read.
         */
        public String muscles;
        public String abs, slim, hair, accessories;
        /**
         * Set to one of the FEATURE_ constants just before the rewarded video is shown, and also
         * when an unlocked gated tool opens. onRewarded compares it case-insensitively to decide
         * which flag to write. Nothing here resets it afterwards.
         */
        public String featureClicked = "";
        /**
         * Same text as the matching *_PREF names, but these identify the feature in featureClicked
         * while the others name the preferences file and key.
         */
        public static String FEATURE_MUSCLES = "muscles";
        public static String FEATURE_ABS = "abs";
        public static String FEATURE_SLIM = "slim";
        public static String FEATURE_HAIR = "hair";
        public static String FEATURE_ACCESSORIES = "accessories";

        /**
         * Inflates the layout, binds every view, and wires each icon either to a row toggle or to
         * displaySelectedScreen with its own view id. The mus tab starts tinted as active. If a
         * bitmap is selected, it is shown and w1/h1 are derived from its size.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.bwfragment_editor, container, false);
            // Util receives the activity as context. bmpSelect is read both through the class and
            // through this instance, and both name the same static field.
            util = new Util(getActivity());
            iv_save = view.findViewById(R.id.iv_save);
            iv_img = view.findViewById(R.id.iv_img);
            iv_mus = view.findViewById(R.id.iv_mus);
            iv_gogles = view.findViewById(R.id.iv_gogles);
            iv_filter = view.findViewById(R.id.iv_filter);
            iv_setting = view.findViewById(R.id.iv_setting);
            iv_crop = view.findViewById(R.id.iv_crop);
            iv_adjust = view.findViewById(R.id.iv_adjust);
            iv_abs = view.findViewById(R.id.iv_abs);
            iv_focus = view.findViewById(R.id.iv_focus);
            iv_rotate = view.findViewById(R.id.iv_rotate);
            iv_muscles = view.findViewById(R.id.iv_muscles);
            iv_slim = view.findViewById(R.id.iv_slim);
            iv_scale = view.findViewById(R.id.iv_scale);
            iv_skin_color = view.findViewById(R.id.iv_skin_color);
            iv_cleanser = view.findViewById(R.id.iv_cleanser);
            iv_smooth = view.findViewById(R.id.iv_smooth);
            iv_haircolor = view.findViewById(R.id.iv_haircolor);
            iv_tatto = view.findViewById(R.id.iv_tatto);
            iv_hair = view.findViewById(R.id.iv_hair);
            iv_acessories = view.findViewById(R.id.iv_acessories);
            rl_show = view.findViewById(R.id.rl_show);
            hv_first = view.findViewById(R.id.hv_first);
            hv_second = view.findViewById(R.id.hv_second);
            hv_four = view.findViewById(R.id.hv_four);
            // Only fetched here. The load and the listener come from loadFilterAd in onResume,
            // which the fragment lifecycle runs after onCreateView.
            videoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
            // With no selected bitmap, the image view keeps its layout default and w1/h1 keep
            // their previous static values.
            if (Util.bmpSelect != null) {
                iv_img.setImageBitmap(util.bmpSelect);
                int iw = util.bmpSelect.getWidth();
                int ih = util.bmpSelect.getHeight();
                // dpToPx uses the system display density, so 4 dp becomes 4 × density pixels,
                // truncated. A small bitmap can drive h1 negative, for example 200 - 327 = -127 at
                // density 3.
                w1 = (iw - dpToPx((EditorActivity) getActivity(), 4));
                h1 = (ih - dpToPx((EditorActivity) getActivity(), 109));
            }

            // Shows hv_first only if it is hidden, then resets all tab tints and tints this icon
            // active. The other two rows are hidden on every click, so tapping the active tab
            // again changes nothing.
            iv_mus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hv_first.getVisibility() == View.GONE) {
                        hv_first.setVisibility(View.VISIBLE);
                        setColor();
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                    }
                    hv_second.setVisibility(View.GONE);
                    hv_four.setVisibility(View.GONE);

                }
            });

            // This and the following single-line handlers only forward their own view id. The
            // switch in displaySelectedScreen picks the tool, lock check or ad from that id.
            iv_abs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_abs);
                }
            });

            iv_tatto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_tatto);
                }
            });

            iv_hair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_hair);
                }
            });


            iv_muscles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_muscles);
                }
            });

            iv_slim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_slim);
                }
            });


            iv_scale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_scale);
                }
            });


            iv_skin_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_skin_color);
                }
            });

            // Same pattern as the mus tab, for hv_second and the gogles icon.
            iv_gogles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hv_second.getVisibility() == View.GONE) {
                        hv_second.setVisibility(View.VISIBLE);
                        setColor();
                        iv_gogles.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                    }
                    hv_first.setVisibility(View.GONE);
                    hv_four.setVisibility(View.GONE);
                }
            });

            iv_smooth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_smooth);
                }
            });


            iv_cleanser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_cleanser);
                }
            });

            iv_haircolor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_haircolor);
                }
            });

            iv_acessories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_acessories);
                }
            });

            // displaySelectedScreen only schedules its transaction, so this fragment's views still
            // exist when setColor and the active tint run right after it.
            iv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_filter);
                    setColor();
                    iv_filter.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                }
            });

            // Same pattern as the other tabs, for hv_four and the setting icon.
            iv_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hv_four.getVisibility() == View.GONE) {
                        hv_four.setVisibility(View.VISIBLE);
                        setColor();
                        iv_setting.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                    }
                    hv_first.setVisibility(View.GONE);
                    hv_second.setVisibility(View.GONE);
                }
            });

            // Crop, adjust, focus and rotate open their tools straight away, with no lock or ad.
            iv_crop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_crop);
                }
            });

            iv_adjust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_adjust);
                }
            });

            iv_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_focus);
                }
            });

            iv_rotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displaySelectedScreen(R.id.iv_rotate);
                }
            });
            iv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // generateBitmap runs first, so Util.bmpsave already holds the capture when
                    // ShareActivity is started; a failed save starts nothing.
                    if (generateBitmap())
                        startActivity(new Intent(getActivity(), ShareActivity.class));
                    // generateBitmap hid this icon before capturing the view so it would not
                    // appear in the image. It is made visible again here whether or not the save
                    // worked.
                    iv_save.setVisibility(View.VISIBLE);
                }
            });

            // Asks the activity to rebuild its options menu once the view is set up.
            // displaySelectedScreen does the same after each call.
            getActivity().invalidateOptionsMenu();
            return view;
        }

        /**
         * Maps a clicked view id to one of three behaviours. Plain tools replace this fragment in
         * the activity's container and add the change to the back stack, so back returns here.
         * Flag-gated tools read their preference and either open or show a lock dialog. Ad-gated
         * tools show a loaded interstitial first and open when it closes. An id with no case only
         * triggers the menu invalidation at the end.
         */
        public void displaySelectedScreen(int itemId) {

            FragmentTransaction ft;
            switch (itemId) {
                // Reached through getActivity() because the container belongs to the activity, not
                // to this fragment.
                case R.id.iv_skin_color:
                    Fragment fragment = new SkinColorFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.edit_fragment_layout, fragment);
                    ft.addToBackStack(null);
                    // commitAllowingStateLoss does not throw when the activity state has already
                    // been saved, but the transaction can be lost if the activity is later
                    // restored. Versions up to Honeycomb (API 11) use the plain commit. Every
                    // transaction in this method uses the same split.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ft.commitAllowingStateLoss();
                    } else {
                        ft.commit();
                    }
                    break;
                // The preference is read fresh here rather than from the cache. An empty value
                // shows the lock dialog, a case-insensitive "true" opens HairFragment, and any
                // other stored value, such as "false", falls to the second dialog with the same
                // content.
                case R.id.iv_hair:
                    hairPref = getActivity().getSharedPreferences(HAIR_PREF, MODE_PRIVATE);
                    hair = hairPref.getString(HAIR_PREF, "");
                    // An empty string is what getString returns when the key has never been
                    // written.
                    if (hair.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(getString(R.string.filter_locked_title));
                        builder.setMessage(getString(R.string.filter_locked_message));
                        // The video is shown only with connectivity and a loaded ad.
                        // featureClicked is set just before show so onRewarded knows which flag to
                        // write. Otherwise a long toast explains why nothing happened, and the
                        // user must tap the icon again.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (util.isConnectingToInternet()) {
                                    if (videoAd != null && videoAd.isLoaded()) {
                                        featureClicked = FEATURE_HAIR;
                                        videoAd.show();
                                    } else {
                                        util.toastLong(getString(R.string.no_video_available));
                                    }
                                } else {
                                    util.toastLong(getString(R.string.no_internet));
                                }

                            }
                        });
                        // No action here; the dialog simply closes and the tool stays locked.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    } else {
                        // The first test is implied by the second, so only a case-insensitive
                        // "true" opens the tool.
                        if (!hair.equalsIgnoreCase("") && hair.equalsIgnoreCase("true")) {
                            // Recorded on the unlocked path too, so featureClicked always holds
                            // the last gated feature touched.
                            featureClicked = FEATURE_HAIR;
                            Fragment hairFragment = new HairFragment();
                            FragmentManager hairFragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction hairFragmentTransaction = hairFragmentManager.beginTransaction();
                            hairFragmentTransaction.replace(R.id.edit_fragment_layout, hairFragment);
                            hairFragmentTransaction.addToBackStack(null);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                hairFragmentTransaction.commitAllowingStateLoss();
                            } else {
                                hairFragmentTransaction.commit();
                            }
                        } else {
                            // Reached only when a non-empty value other than "true" is stored. It
                            // offers the same unlock flow as the empty case.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(getString(R.string.filter_locked_title));
                            builder.setMessage(getString(R.string.filter_locked_message));
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (util.isConnectingToInternet()) {
                                        if (videoAd != null && videoAd.isLoaded()) {
                                            featureClicked = FEATURE_HAIR;
                                            videoAd.show();
                                        } else {
                                            util.toastLong(getString(R.string.no_video_available));
                                        }
                                    } else {
                                        util.toastLong(getString(R.string.no_internet));
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }

                    }
                    break;
                // Opens SmoothFragment directly, with the same back-stack entry and commit split
                // as the other plain tools.
                case R.id.iv_smooth:
                    Fragment smoothFragment = new SmoothFragment();
                    FragmentManager smoothFragmentManager = getActivity().getSupportFragmentManager();
                    ft = smoothFragmentManager.beginTransaction();
                    ft.replace(R.id.edit_fragment_layout, smoothFragment);
                    ft.addToBackStack(null);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ft.commitAllowingStateLoss();
                    } else {
                        ft.commit();
                    }
                    break;
                // The cleanser icon opens BlemishFragment.
                case R.id.iv_cleanser:
                    Fragment cleanserFragment = new BlemishFragment();
                    FragmentManager cleanserFragmentManager = getActivity().getSupportFragmentManager();
                    ft = cleanserFragmentManager.beginTransaction();
                    ft.replace(R.id.edit_fragment_layout, cleanserFragment);
                    ft.addToBackStack(null);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ft.commitAllowingStateLoss();
                    } else {
                        ft.commit();
                    }
                    break;

                // Crop tool; once it is applied, onResume's "apply_crop" handling selects the
                // hv_four row.
                case R.id.iv_crop:
                    Fragment cropFragment = new CropFragment();
                    FragmentManager cropFragmentManager = getActivity().getSupportFragmentManager();
                    ft = cropFragmentManager.beginTransaction();
                    ft.replace(R.id.edit_fragment_layout, cropFragment);
                    ft.addToBackStack(null);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ft.commitAllowingStateLoss();
                    } else {
                        ft.commit();
                    }
                    break;

                // Adjust tool; its "apply_adjust" extra also selects the hv_four row in onResume.
                case R.id.iv_adjust:
                    Fragment adjustFragment = new AdjustFragment();
                    FragmentManager adjustFragmentManager = getActivity().getSupportFragmentManager();
                    ft = adjustFragmentManager.beginTransaction();
                    ft.replace(R.id.edit_fragment_layout, adjustFragment);
                    ft.addToBackStack(null);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ft.commitAllowingStateLoss();
                    } else {
                        ft.commit();
                    }
                    break;
                // The focus icon opens BlurFragment; the "apply_blur" extra maps back to the
                // hv_four row.
                case R.id.iv_focus:
                    Fragment focusFragment = new BlurFragment();
                    FragmentManager focusFragmentManager = getActivity().getSupportFragmentManager();
                    ft = focusFragmentManager.beginTransaction();
                    ft.replace(R.id.edit_fragment_layout, focusFragment);
                    ft.addToBackStack(null);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ft.commitAllowingStateLoss();
                    } else {
                        ft.commit();
                    }
                    break;
                // Rotate tool; like crop, adjust and blur, its applied result selects the hv_four
                // row.
                case R.id.iv_rotate:
                    Fragment rotateFragment = new RotateFragment();
                    FragmentManager rotateFragmentManager = getActivity().getSupportFragmentManager();
                    ft = rotateFragmentManager.beginTransaction();
                    ft.replace(R.id.edit_fragment_layout, rotateFragment);
                    ft.addToBackStack(null);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ft.commitAllowingStateLoss();
                    } else {
                        ft.commit();
                    }
                    break;
                // Ad-gated path: with a loaded interstitial, the tool opens only after the ad is
                // dismissed; without one, it opens at once.
                case R.id.iv_tatto:

                    if (mInterstitialAd.isLoaded()) {
                        // Show the ad if it's ready and open the fragment once it is closed.
                        mInterstitialAd.show();
                        // The listener is attached right after show and replaces any listener an
                        // earlier case attached. Only the tool chosen last opens when the ad
                        // closes.
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                // A new request starts before the transaction so the next gated
                                // tap has a chance of a loaded ad. An interstitial is shown once
                                // per load.
                                requestNewInterstitial();
                                Fragment tattoFragment = new TattoFragment();
                                FragmentManager tatoofragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction tatoofragmentTransaction = tatoofragmentManager.beginTransaction();
                                tatoofragmentTransaction.replace(R.id.edit_fragment_layout, tattoFragment);
                                tatoofragmentTransaction.addToBackStack(null);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                    tatoofragmentTransaction.commitAllowingStateLoss();
                                } else {
                                    tatoofragmentTransaction.commit();
                                }
                            }
                        });
                    } else {
                        // Without a loaded ad the user is not blocked; the tool opens immediately.
                        Fragment tattoFragment = new TattoFragment();
                        FragmentManager tatoofragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction tatoofragmentTransaction = tatoofragmentManager.beginTransaction();
                        tatoofragmentTransaction.replace(R.id.edit_fragment_layout, tattoFragment);
                        tatoofragmentTransaction.addToBackStack(null);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            tatoofragmentTransaction.commitAllowingStateLoss();
                        } else {
                            tatoofragmentTransaction.commit();
                        }
                    }
                    break;
                // Same lock scheme as hair, keyed on the muscles preferences file. For example, a
                // stored "TRUE" opens MuscleFragment, because the comparison ignores case.
                case R.id.iv_muscles:
                    musclesPref = getActivity().getSharedPreferences(MUSCLES_PREF, MODE_PRIVATE);
                    muscles = musclesPref.getString(MUSCLES_PREF, "");
                    if (muscles.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(getString(R.string.filter_locked_title));
                        builder.setMessage(getString(R.string.filter_locked_message));
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (util.isConnectingToInternet()) {
                                    if (videoAd != null && videoAd.isLoaded()) {
                                        featureClicked = FEATURE_MUSCLES;
                                        videoAd.show();
                                    } else {
                                        util.toastLong(getString(R.string.no_video_available));
                                    }
                                } else {
                                    util.toastLong(getString(R.string.no_internet));
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    } else {
                        // Opens the tool only for a case-insensitive "true"; any other non-empty
                        // value leads to the dialog below.
                        if (!muscles.equalsIgnoreCase("") && muscles.equalsIgnoreCase("true")) {
                            featureClicked = FEATURE_MUSCLES;
                            Fragment muscleFragment = new MuscleFragment();
                            FragmentManager mucleFragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction mucleFragmentTransaction = mucleFragmentManager.beginTransaction();
                            mucleFragmentTransaction.replace(R.id.edit_fragment_layout, muscleFragment);
                            mucleFragmentTransaction.addToBackStack(null);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                mucleFragmentTransaction.commitAllowingStateLoss();
                            } else {
                                mucleFragmentTransaction.commit();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(getString(R.string.filter_locked_title));
                            builder.setMessage(getString(R.string.filter_locked_message));
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (util.isConnectingToInternet()) {
                                        if (videoAd != null && videoAd.isLoaded()) {
                                            featureClicked = FEATURE_MUSCLES;
                                            videoAd.show();
                                        } else {
                                            util.toastLong(getString(R.string.no_video_available));
                                        }
                                    } else {
                                        util.toastLong(getString(R.string.no_internet));
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }

                    }
                    break;
                // Same lock scheme for slim. Example: empty flag, tap Yes, a loaded video is shown
                // with featureClicked "slim", onRewarded writes "true" and clicks iv_slim again,
                // and this case then reads "true" and opens SlimFragment.
                case R.id.iv_slim:
                    slimPref = getActivity().getSharedPreferences(SLIM_PREF, MODE_PRIVATE);
                    slim = slimPref.getString(SLIM_PREF, "");
                    if (slim.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(getString(R.string.filter_locked_title));
                        builder.setMessage(getString(R.string.filter_locked_message));
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (util.isConnectingToInternet()) {
                                    if (videoAd != null && videoAd.isLoaded()) {
                                        featureClicked = FEATURE_SLIM;
                                        videoAd.show();
                                    } else {
                                        util.toastLong(getString(R.string.no_video_available));
                                    }
                                } else {
                                    util.toastLong(getString(R.string.no_internet));
                                }

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    } else {
                        if (!slim.equalsIgnoreCase("") && slim.equalsIgnoreCase("true")) {
                            featureClicked = FEATURE_SLIM;
                            Fragment slimFragment = new SlimFragment();
                            FragmentManager slimFragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction slimFragmentTransaction = slimFragmentManager.beginTransaction();
                            slimFragmentTransaction.replace(R.id.edit_fragment_layout, slimFragment);
                            slimFragmentTransaction.addToBackStack(null);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                slimFragmentTransaction.commitAllowingStateLoss();
                            } else {
                                slimFragmentTransaction.commit();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(getString(R.string.filter_locked_title));
                            builder.setMessage(getString(R.string.filter_locked_message));
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (util.isConnectingToInternet()) {
                                        if (videoAd != null && videoAd.isLoaded()) {
                                            featureClicked = FEATURE_SLIM;
                                            videoAd.show();
                                        } else {
                                            util.toastLong(getString(R.string.no_video_available));
                                        }
                                    } else {
                                        util.toastLong(getString(R.string.no_internet));
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }

                    }
                    break;
                // Same lock scheme for abs, using its own preferences file and FEATURE_ABS.
                case R.id.iv_abs:
                    absPref = getActivity().getSharedPreferences(ABS_PREF, MODE_PRIVATE);
                    abs = absPref.getString(ABS_PREF, "");
                    if (abs.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(getString(R.string.filter_locked_title));
                        builder.setMessage(getString(R.string.filter_locked_message));
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (util.isConnectingToInternet()) {
                                    if (videoAd != null && videoAd.isLoaded()) {
                                        featureClicked = FEATURE_ABS;
                                        videoAd.show();
                                    } else {
                                        util.toastLong(getString(R.string.no_video_available));
                                    }
                                } else {
                                    util.toastLong(getString(R.string.no_internet));
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    } else {
                        if (!abs.equalsIgnoreCase("") && abs.equalsIgnoreCase("true")) {
                            featureClicked = FEATURE_ABS;
                            Fragment absFragment = new AbsFragment();
                            FragmentManager absFragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction absFragmentTransaction = absFragmentManager.beginTransaction();
                            absFragmentTransaction.replace(R.id.edit_fragment_layout, absFragment);
                            absFragmentTransaction.addToBackStack(null);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                absFragmentTransaction.commitAllowingStateLoss();
                            } else {
                                absFragmentTransaction.commit();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(getString(R.string.filter_locked_title));
                            builder.setMessage(getString(R.string.filter_locked_message));
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (util.isConnectingToInternet()) {
                                        if (videoAd != null && videoAd.isLoaded()) {
                                            featureClicked = FEATURE_ABS;
                                            videoAd.show();
                                        } else {
                                            util.toastLong(getString(R.string.no_video_available));
                                        }
                                    } else {
                                        util.toastLong(getString(R.string.no_internet));
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }

                    }
                    break;
                // Same lock scheme for accessories. The view id is iv_acessories, as spelled in
                // the layout, while the preference and feature names use "accessories".
                case R.id.iv_acessories:
                    accessoriesPref = getActivity().getSharedPreferences(ACCESSORIES_PREF, MODE_PRIVATE);
                    accessories = accessoriesPref.getString(ACCESSORIES_PREF, "");
                    if (accessories.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(getString(R.string.filter_locked_title));
                        builder.setMessage(getString(R.string.filter_locked_message));
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (util.isConnectingToInternet()) {
                                    if (videoAd != null && videoAd.isLoaded()) {
                                        featureClicked = FEATURE_ACCESSORIES;
                                        videoAd.show();
                                    } else {
                                        util.toastLong(getString(R.string.no_video_available));
                                    }
                                } else {
                                    util.toastLong(getString(R.string.no_internet));
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    } else {
                        if (!accessories.equalsIgnoreCase("") && accessories.equalsIgnoreCase("true")) {
                            featureClicked = FEATURE_ACCESSORIES;
                            Fragment accessoriesFragment = new AccessoriesFragment();
                            FragmentManager accessoriesFragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction accessoriesFragmentTransaction = accessoriesFragmentManager.beginTransaction();
                            accessoriesFragmentTransaction.replace(R.id.edit_fragment_layout, accessoriesFragment);
                            accessoriesFragmentTransaction.addToBackStack(null);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                accessoriesFragmentTransaction.commitAllowingStateLoss();
                            } else {
                                accessoriesFragmentTransaction.commit();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(getString(R.string.filter_locked_title));
                            builder.setMessage(getString(R.string.filter_locked_message));
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (util.isConnectingToInternet()) {
                                        if (videoAd != null && videoAd.isLoaded()) {
                                            featureClicked = FEATURE_ACCESSORIES;
                                            videoAd.show();
                                        } else {
                                            util.toastLong(getString(R.string.no_video_available));
                                        }
                                    } else {
                                        util.toastLong(getString(R.string.no_internet));
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }

                    }
                    break;
                // Ad-gated like the tattoo case; the scale icon opens HeightFragment.
                case R.id.iv_scale:


                    if (mInterstitialAd.isLoaded()) {
                        // Show the ad if it's ready and open the fragment once it is closed.
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                // Reloads the shared interstitial before opening the height tool,
                                // as in the other onAdClosed handlers.
                                requestNewInterstitial();
                                Fragment heightfragment = new HeightFragment();
                                FragmentManager scaleFragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction scaleFragmentTransaction = scaleFragmentManager.beginTransaction();
                                scaleFragmentTransaction.replace(R.id.edit_fragment_layout, heightfragment);
                                scaleFragmentTransaction.addToBackStack(null);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                    scaleFragmentTransaction.commitAllowingStateLoss();
                                } else {
                                    scaleFragmentTransaction.commit();
                                }

                            }
                        });
                    } else {
                        Fragment heightfragment = new HeightFragment();
                        FragmentManager scaleFragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction scaleFragmentTransaction = scaleFragmentManager.beginTransaction();
                        scaleFragmentTransaction.replace(R.id.edit_fragment_layout, heightfragment);
                        scaleFragmentTransaction.addToBackStack(null);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            scaleFragmentTransaction.commitAllowingStateLoss();
                        } else {
                            scaleFragmentTransaction.commit();
                        }
                    }
                    break;
                // Ad-gated like tattoo and scale; it opens HaircolorFragment.
                case R.id.iv_haircolor:
                    if (mInterstitialAd.isLoaded()) {
                        // Show the ad if it's ready and open the fragment once it is closed.
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Fragment haircolorFragment = new HaircolorFragment();
                                FragmentManager haircolorFragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction haircolorFragmentTransaction = haircolorFragmentManager.beginTransaction();
                                haircolorFragmentTransaction.replace(R.id.edit_fragment_layout, haircolorFragment);
                                haircolorFragmentTransaction.addToBackStack(null);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                    haircolorFragmentTransaction.commitAllowingStateLoss();
                                } else {
                                    haircolorFragmentTransaction.commit();
                                }
                            }

                        });
                    } else {
                        Fragment haircolorFragment = new HaircolorFragment();
                        FragmentManager haircolorFragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction haircolorFragmentTransaction = haircolorFragmentManager.beginTransaction();
                        haircolorFragmentTransaction.replace(R.id.edit_fragment_layout, haircolorFragment);
                        haircolorFragmentTransaction.addToBackStack(null);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            haircolorFragmentTransaction.commitAllowingStateLoss();
                        } else {
                            haircolorFragmentTransaction.commit();
                        }
                    }
                    break;
                // Filter opens directly. Its caller also re-tints the tab icons after this
                // returns.
                case R.id.iv_filter:
                    Fragment imageFilterFragment = new ImageFilter();
                    FragmentManager imageFilterFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction imageFilterFragmentTransaction = imageFilterFragmentManager.beginTransaction();
                    imageFilterFragmentTransaction.replace(R.id.edit_fragment_layout, imageFilterFragment);
                    imageFilterFragmentTransaction.addToBackStack(null);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        imageFilterFragmentTransaction.commitAllowingStateLoss();
                    } else {
                        imageFilterFragmentTransaction.commit();
                    }
                    break;
            }
            // Runs after every case, including the ones that only show a dialog or an ad.
            getActivity().invalidateOptionsMenu();

        }

        /**
         * Puts all four tab icons back to the inactive colour. Each caller then tints the single
         * chosen icon active, so exactly one of them ends up highlighted.
         */
        public void setColor() {
            iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
            iv_gogles.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
            iv_filter.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
            iv_setting.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
        }

        /**
         * Runs whenever the fragment returns to the foreground, including on return from a tool
         * fragment or ShareActivity. It makes rl_show visible, starts a rewarded video load if
         * needed, re-reads all five unlock flags, then checks the activity's launch intent for
         * "apply_*" extras.
         */
        public void onResume() {
            super.onResume();
            rl_show.setVisibility(View.VISIBLE);
            // Loading here, rather than once, lets a video consumed by a reward be replaced each
            // time the editor comes back into view.
            loadFilterAd();
            // All five preference objects are assigned here, which also gives onRewarded non-null
            // references to write through.
            musclesPref = getActivity().getSharedPreferences(MUSCLES_PREF, MODE_PRIVATE);
            absPref = getActivity().getSharedPreferences(ABS_PREF, MODE_PRIVATE);
            slimPref = getActivity().getSharedPreferences(SLIM_PREF, MODE_PRIVATE);
            hairPref = getActivity().getSharedPreferences(HAIR_PREF, MODE_PRIVATE);
            accessoriesPref = getActivity().getSharedPreferences(ACCESSORIES_PREF, MODE_PRIVATE);
            muscles = musclesPref.getString(MUSCLES_PREF, "");
            abs = absPref.getString(ABS_PREF, "");
            slim = slimPref.getString(SLIM_PREF, "");
            hair = hairPref.getString(HAIR_PREF, "");
            accessories = accessoriesPref.getString(ACCESSORIES_PREF, "");

            // getStringExtra returns null for an absent key, so equalsIgnoreCase throws
            // NullPointerException, and the empty catch skips that block. Only extras present with
            // the matching "apply_" value refresh the image. Every block below follows this
            // pattern.
            try {
                if (getActivity().getIntent().getStringExtra("filter").equalsIgnoreCase("apply_filter")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Crop, adjust, blur and rotate results also switch to the hv_four row with the
                // setting tab active. The mus tint is reset directly instead of through setColor.
                if (getActivity().getIntent().getStringExtra("crop").equalsIgnoreCase("apply_crop")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_setting.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_four.setVisibility(View.VISIBLE);
                        hv_first.setVisibility(View.GONE);
                        hv_second.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("adjust").equalsIgnoreCase("apply_adjust")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_setting.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_four.setVisibility(View.VISIBLE);
                        hv_first.setVisibility(View.GONE);
                        hv_second.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Height, slim, skin colour, muscle, abs, tattoo and filter results only refresh
                // the image; the row and tab tints stay as they are.
                if (getActivity().getIntent().getStringExtra("height").equalsIgnoreCase("apply_height")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("slim").equalsIgnoreCase("apply_slim")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Hair colour, smooth, blemish, hair and accessories results switch to the
                // hv_second row with the gogles tab active.
                if (getActivity().getIntent().getStringExtra("haircolor").equalsIgnoreCase("apply_haircolor")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_gogles.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_second.setVisibility(View.VISIBLE);
                        hv_four.setVisibility(View.GONE);
                        hv_first.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("skincolor").equalsIgnoreCase("apply_skincolor")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // When several extras are present, all matching blocks run in order, and the last
                // one that changes rows decides which row stays visible.
                if (getActivity().getIntent().getStringExtra("muscle").equalsIgnoreCase("apply_muscle")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("smooth").equalsIgnoreCase("apply_smooth")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_gogles.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_second.setVisibility(View.VISIBLE);
                        hv_four.setVisibility(View.GONE);
                        hv_first.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("blemish").equalsIgnoreCase("apply_blemish")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_gogles.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_second.setVisibility(View.VISIBLE);
                        hv_four.setVisibility(View.GONE);
                        hv_first.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Blur shares the hv_four handling with crop, adjust and rotate.
                if (getActivity().getIntent().getStringExtra("blur").equalsIgnoreCase("apply_blur")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_setting.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_four.setVisibility(View.VISIBLE);
                        hv_first.setVisibility(View.GONE);
                        hv_second.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("rotate").equalsIgnoreCase("apply_rotate")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_setting.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_four.setVisibility(View.VISIBLE);
                        hv_first.setVisibility(View.GONE);
                        hv_second.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("abs").equalsIgnoreCase("apply_abs")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                    }

                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("tatto").equalsIgnoreCase("apply_tatto")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Hair is a flag-gated tool, but its applied result is handled like the other
                // hv_second tools.
                if (getActivity().getIntent().getStringExtra("hair").equalsIgnoreCase("apply_hair")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_gogles.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_second.setVisibility(View.VISIBLE);
                        hv_four.setVisibility(View.GONE);
                        hv_first.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (getActivity().getIntent().getStringExtra("accessories").equalsIgnoreCase("apply_accessories")) {
                    if (Util.bmpSelect != null) {
                        iv_img.setImageBitmap(util.bmpSelect);
                        iv_gogles.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.drawable_active));
                        iv_mus.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.main_icon));
                        hv_second.setVisibility(View.VISIBLE);
                        hv_four.setVisibility(View.GONE);
                        hv_first.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }

        }

        //scale default image in layout
        private int dpToPx(EditorActivity editorActivity, int dp) {
            // Multiplies by the system-wide display density and truncates to int. Example: density
            // 2.75 and 109 dp give 299.75, returned as 299. Negative dp values give negative pixel
            // counts.
            return (int) (Resources.getSystem().getDisplayMetrics().density * dp);
        }

        //generate bitmap and put in bmpsave
        private boolean generateBitmap() {
            // Saves what the image view shows as a JPEG and, when that worked, keeps the capture in
            // Util.bmpsave and returns true. The save button is hidden here and made visible again
            // by its click handler.
            iv_save.setVisibility(View.GONE);
            // The pattern yields 15 characters: eight date digits, an underscore and six time
            // digits, in the device's default time zone.
            String dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The first save fixes the name. Later saves from this fragment instance reuse it and
            // overwrite the same JPEG instead of creating new files.
            if (savephotoname.length() <= 0) {
                savephotoname = dateFormat;
            } else {
                dateFormat = savephotoname;
            }
            // The folder sits directly under the fixed "/sdcard/" path and is named after the
            // app_name string resource. mkdirs returns false when the folder already exists, and
            // that result is not checked.
            File file = new File("/sdcard/" + getString(R.string.app_name));
            File file2 = new File(file, dateFormat + ".jpg");
            file.mkdirs();
            // The capture has the image view's current on-screen pixel size, not the source
            // bitmap's size. The view must already be laid out, because Bitmap.createBitmap
            // rejects a zero width or height, and this runs outside the try block.
            Bitmap createBitmap = Bitmap.createBitmap(view.findViewById(R.id.iv_img).getWidth(), view.findViewById(R.id.iv_img).getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // Draws the view as displayed, including its scaling and any padding. The saved
            // picture is what the user sees, not Util.bmpSelect itself.
            view.findViewById(R.id.iv_img).draw(canvas);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Encodes to memory first at quality 100. JPEG has no alpha channel, so the alpha
            // channel of the ARGB_8888 capture is not kept.
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

            try {
                // createNewFile returns false for an existing file, but the FileOutputStream that
                // follows truncates it, so a reused name overwrites the old image.
                file2.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file2);
                outputStream.write(byteArrayOutputStream.toByteArray());
                outputStream.close();
                // The toast appears only when creating and writing the file did not throw; a
                // failure is printed and shown, and ShareActivity is not started.
                Toast.makeText(getActivity(), "Save Sucessfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure while creating or writing the file ends here: the trace is printed,
                // a toast is shown, and false keeps ShareActivity from starting and leaves
                // Util.bmpsave unchanged.
                e.printStackTrace();
                Toast.makeText(getActivity(), "Save failed", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Set only when the file was written.
            Util.bmpsave = createBitmap;
            return true;
        }


        /*===========================================LOAD FILTER AD ==========================================*/
        private void loadFilterAd() {
            // Loads only when no video is already loaded, so a ready video is kept across repeated
            // resumes and not requested twice.
            if (!videoAd.isLoaded()) {
                // Uses two test device ids, one of them also registered in the interstitial
                // request.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("3802D9FBAC4A1C6D367C51CC188FDE03")
                        .build();

                // The unit id comes from the reward_ad_id string resource. The load is
                // asynchronous, and the lock dialogs check isLoaded() before showing.
                videoAd.loadAd(getString(R.string.reward_ad_id), adRequest);
            }
            // Set on every call, replacing the previous listener. Most callbacks only log;
            // onRewarded is the one that changes state.
            videoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d("onRewardedVideoAdLoaded", "onRewardedVideoAdLoaded");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.d("onRewardedVideoAdOpened", "onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.d("onRewardedVideoStarted", "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.d("onRewardedVideoAdClosed", "onRewardedVideoAdClosed");
                }

                // Writes "true" for the feature named in featureClicked and then clicks that
                // feature's icon. The click re-enters displaySelectedScreen, which now reads
                // "true" and opens the tool. The five checks compare against different constants,
                // so at most one matches per reward. An empty featureClicked matches none of them.
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    if (!featureClicked.equalsIgnoreCase("") && featureClicked.equalsIgnoreCase(FEATURE_MUSCLES)) {
                        // The preference objects are assigned in onResume and in the switch cases,
                        // so this guard only fails if neither has run.
                        if (musclesPref != null) {
                            try {
                                SharedPreferences.Editor editor = musclesPref.edit();
                                editor.putString(MUSCLES_PREF, "true");
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background. The performClick just below therefore
                                // already reads "true".
                                editor.apply();
                                // The click runs the icon's own listener, which leads to
                                // displaySelectedScreen. It is not a direct fragment transaction.
                                iv_muscles.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!featureClicked.equalsIgnoreCase("") && featureClicked.equalsIgnoreCase(FEATURE_ABS)) {
                        if (absPref != null) {
                            try {
                                SharedPreferences.Editor editor = absPref.edit();
                                editor.putString(ABS_PREF, "true");
                                editor.apply();
                                iv_abs.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!featureClicked.equalsIgnoreCase("") && featureClicked.equalsIgnoreCase(FEATURE_SLIM)) {
                        if (slimPref != null) {
                            try {
                                SharedPreferences.Editor editor = slimPref.edit();
                                editor.putString(SLIM_PREF, "true");
                                editor.apply();
                                iv_slim.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (!featureClicked.equalsIgnoreCase("") && featureClicked.equalsIgnoreCase(FEATURE_HAIR)) {
                        if (hairPref != null) {
                            try {
                                SharedPreferences.Editor editor = hairPref.edit();
                                editor.putString(HAIR_PREF, "true");
                                editor.apply();
                                iv_hair.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!featureClicked.equalsIgnoreCase("") && featureClicked.equalsIgnoreCase(FEATURE_ACCESSORIES)) {
                        if (accessoriesPref != null) {
                            try {
                                SharedPreferences.Editor editor = accessoriesPref.edit();
                                editor.putString(ACCESSORIES_PREF, "true");
                                editor.apply();
                                iv_acessories.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.d("onRewarded", "onRewarded");
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.d("AdLeftApplication", "onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // A failed load is only logged. The next "Yes" in a lock dialog then finds no
                    // loaded video and shows the no-video toast; the next onResume requests a new
                    // load.
                    Log.d("VideoAdFailedToLoad", "onRewardedVideoAdFailedToLoad");
                }
            });
        }
    }

}
