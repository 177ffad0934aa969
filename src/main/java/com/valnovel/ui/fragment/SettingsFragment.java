/*
 * Builds the settings screen: a network video URL dialog, a lyric color editor, an ad-removal
 * check, and update and introduction entries. initView creates the lyric preview and color panel
 * inside lyricColorView and fills the fields that initListener wires, so initView must come first.
 * Every click, including the dialog's buttons and the color panel's confirm button, goes to the
 * single onClick switch. State is kept in preferences: NET_VIDEO is stored before
 * VideoPlayActivity starts, the two lyric colors are stored on confirm, and AD_TIME, AD_TIME2 and
 * AD_GONE drive the ad check.
 */
package com.valnovel.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.valnovel.R;
import com.valnovel.base.BaseFragment;
import com.valnovel.ui.activity.IntroductionsActivity;
import com.valnovel.ui.activity.VideoPlayActivity;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;
import com.valnovel.view.LyricOwenColorView;

public class SettingsFragment extends BaseFragment {
    private TextView netVideoView;
    /**
     * Package-visible, like colorPanel, so that LyricPreviewClickListener can animate it.
     */
    TextView lyricPreview;
    private TextView introView;
    private TextView updateView;
    private TextView removeAdView;
    private Button sureButton;
    private Button cancelButton;
    /**
     * Set by showUrlDialog. The bt_sure and bt_cancel branches of onClick use this field and
     * urlInput, so they only work after the dialog has been shown.
     */
    private Dialog dialog;
    private EditText urlInput;
    private LyricOwenColorView lyricColorView;
    View colorPanel;
    private Button lyricSureButton;
    private EditText nextColorInput;
    private EditText mainColorInput;

    /**
     * Assigns the field as well as returning it, because LyricPreviewClickListener and
     * saveLyricColor animate it later.
     */
    private TextView createLyricPreview() {
        lyricPreview = new TextView(getActivity());
        lyricPreview.setText("自定义歌词颜色");
        lyricPreview.setTextSize(20);
        lyricPreview.setGravity(Gravity.CENTER);
        lyricPreview.setTextColor(Color.WHITE);
        return lyricPreview;
    }

    /**
     * Inflates the panel without a parent. Its two inputs and its confirm button are kept in
     * fields for saveLyricColor and initListener.
     */
    private View createColorPanel() {
        colorPanel = View. inflate(getActivity(), R.layout.item_setting_lyric_color, null);
         mainColorInput = (EditText) colorPanel.findViewById(R.id.et_main_color);
        nextColorInput = (EditText) colorPanel.findViewById(R.id.et_next_color);
        lyricSureButton = (Button) colorPanel.findViewById(R.id.bt_lyric_sure);
        return colorPanel;
    }

    /**
     * Accepts each input only when it is exactly six characters long or empty; the contents are
     * checked only by length. An empty main color is saved as empty and an empty next color as
     * FFFFFF. Example: main FF0000 with an empty next color saves FF0000 and FFFFFF, slides both
     * views back, hides the keyboard and clears the inputs. A main color of 12345 saves nothing.
     */
    private void saveLyricColor() {
        String mainColor = mainColorInput.getText().toString();
        int lengthMainColor = mainColor.length();
        String nextColor = nextColorInput.getText().toString();
        int lengthNextColor = nextColor.length();


        // A three-character code fails the length test below, so it still ends in the rejection
        // toast and no color is saved.
        if ("627".equals(mainColor)||"726".equals(mainColor))
        {
            // Hidden codes preset the usage time past the ad-removal threshold
            PreferenceUtils.putLong("AD_TIME", 8 * 60 * 60 * 1000);
        }
        if (lengthMainColor == 6 || mainColor.isEmpty()) {
            if (mainColor.isEmpty()) {
                mainColor = "";
                // Shows the reset toast here only when the next color will also be accepted.
                if (lengthNextColor == 0 || lengthNextColor == 6) {
                    DisplayUtils.showToast("内容为空的已恢复至默认颜色！");
                }
            }
            if (lengthNextColor == 6 || nextColor.isEmpty()) {
                if (nextColor.isEmpty()) {
                    nextColor = "FFFFFF";
                    DisplayUtils.showToast("内容为空的已恢复至默认颜色！");
                }
                PreferenceUtils.putString("LYRIC_COLOR_MAIN", mainColor);
                PreferenceUtils.putString("LYRIC_COLOR_NEXT", nextColor);
                // Returns the preview and the panel to translation zero, undoing
                // LyricPreviewClickListener's slide.
                ViewPropertyAnimator.animate(lyricPreview).translationX(0).setDuration(500).start();
                ViewPropertyAnimator.animate(colorPanel).translationX(0).setDuration(500).start();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the decor view's window token, so the keyboard is hidden whichever input
                // has focus.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                nextColorInput.setText("");
                mainColorInput.setText("");
                DisplayUtils.showToast("");
            } else {
                DisplayUtils.showToast("");
            }
        } else {
            DisplayUtils.showToast("");
        }
    }


    /**
     * Each call inflates a new dialog view and replaces the button, input and dialog fields. Both
     * buttons report to this fragment's onClick.
     */
    private void showUrlDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(DisplayUtils.getAppContext(), R.layout.dialog_layout, null);
        cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        sureButton = (Button) view.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        builder.setCancelable(true);
        urlInput = (EditText) view.findViewById(R.id.et);
        builder.setView(view);
        dialog = builder.show();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and pads each to two digits; hours above
     * 99 print in full. Example: 3,725,000 ms gives 1 hour with 125,000 ms left, then 2 minutes
     * with 5,000 ms left, then 5 seconds, so the result is 01:02:05.
     */
    private String formatDuration(long adTime) {
        long hours = adTime / (60 * 60 * 1000);
        long minutes = (adTime - hours * 60 * 60 * 1000) / (60 * 1000);
        long seconds = (adTime - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / (1000);
        if (seconds >= 60) {
            seconds %= 60;
            minutes += (seconds / 60);
        }
        if (minutes >= 60) {
            minutes %= 60;
            hours += (minutes / 60);
        }
        String duration = hours < 10 ? "0" + hours : hours + "";
        duration += ":";
        duration += minutes < 10 ? "0" + minutes : minutes;
        duration += ":";
        duration += seconds < 10 ? "0" + seconds : seconds;
        return duration;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_sure:
                String url = urlInput.getText().toString();
                // An empty URL keeps the dialog open and stores nothing.
                if (!TextUtils.isEmpty(url)) {
                    PreferenceUtils.putString("NET_VIDEO", url);
                    dialog.dismiss();
                    startActivity(new Intent(DisplayUtils.getAppContext(), VideoPlayActivity.class));
                } else {
                    DisplayUtils.showToast("");
                }
                break;
            case R.id.bt_cancel:
                // Unlike closing with Back, this button also hides the soft keyboard.
                dialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_net_video:
                showUrlDialog();
                break;
            case R.id.tv_remove_ad:
                // The thanks toast does not end the branch, so the usage check below still runs.
                if (PreferenceUtils.getBoolean("AD_GONE", false) == true) {
                    DisplayUtils.showToast("您已经去除广告了，谢谢您的支持！");
                }
                // Removal needs more than 6 hours (21,600,000 ms) in AD_TIME or more than 40 hours
                // (144,000,000 ms) in AD_TIME2. Reaching either limit exactly still fails.
                // Example: the 8-hour hidden-code value, 28,800,000, passes.
                if (PreferenceUtils.getLong("AD_TIME", 0) <= 6 * 60 * 60 * 1000 && PreferenceUtils.getLong("AD_TIME2", 0) <= 40 * 60 * 60 * 1000) {
                    long adTime = PreferenceUtils.getLong("AD_TIME", 0);
                    long adTime2 = PreferenceUtils.getLong("AD_TIME2", 0);
                    DisplayUtils.showToast("去除广告失败，当前使用时间：" + '\n' + formatDuration(adTime) + '\n' + formatDuration(adTime2));
                } else {
                    // Takes effect the next time any loadAd shown here runs, since each one reads
                    // AD_GONE only while its view is being built.
                    PreferenceUtils.putBoolean("AD_GONE", true);
                    DisplayUtils.showToast("恭喜您！去除广告成功！重启后去除，谢谢支持！");
                }
                break;
            case R.id.tv_update:
                DisplayUtils.showToast("恭喜你！现在是最新版本！");
                break;
            case R.id.tv_introductions:
                startActivity(new Intent(getActivity(), IntroductionsActivity.class));
                break;
            case R.id.bt_lyric_sure:
                saveLyricColor();
                break;
        }
    }
    @Override
    public void initData() {
    }
    @Override
    public void initView(View rootView) {
        netVideoView = (TextView) findView(R.id.tv_net_video);
        updateView = (TextView) findView(R.id.tv_update);
        removeAdView = (TextView) findView(R.id.tv_remove_ad);
        lyricColorView = (LyricOwenColorView) findView(R.id.lyricOwenColorView);
        introView = (TextView) findView(R.id.tv_introductions);
        // -1 is MATCH_PARENT, so the preview and the panel each fill lyricColorView.
        lyricColorView.addView(createLyricPreview(), new LinearLayout.LayoutParams(-1, -1));
        lyricColorView.addView(createColorPanel(), new LinearLayout.LayoutParams(-1, -1));
        lyricPreview.setOnClickListener(new LyricPreviewClickListener(this));
        loadAd(rootView);
    }
    @Override
    public void initListener() {
        netVideoView.setOnClickListener(this);
        lyricSureButton.setOnClickListener(this);
        introView.setOnClickListener(this);
        updateView.setOnClickListener(this);
        removeAdView.setOnClickListener(this);
    }
    /**
     * Unlike MusicFragment's loadAd, this one passes no listener to adView.
     */
    private void loadAd(View rootView) {
        a.a.a.c.b adView = new a.a.a.c.b(getActivity(), a.a.a.c.a_2.e);
        LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.adLayout);
        adLayout.addView(adView);
        if (PreferenceUtils.getBoolean("AD_GONE", false)) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
