/*
 * Shows a speech status bubble. open() anchors an info strip to the left or right edge and shows
 * the listening prompt, setStateText() swaps in listening, recognized or failure text with a
 * matching style, and close() hides both layouts and shrinks the strip back to its minimum width.
 * Sizes are kept in dp and converted with the display density. currentPos, set by open(), decides
 * which pair of side images shows in the ready state, so open() should run before ready text is
 * set.
 */
package net.sytador.qlibrary.speechtotext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytador.qlibrary.R;

public class SpeechInfoView extends RelativeLayout {
    private Context mContext;

    private TextView mInfoText;
    private LinearLayout textLayout;
    private RelativeLayout baseLayout;
    private RelativeLayout mInfoLayout;
    private ImageView mInfoStartImageRight;
    private ImageView mInfoEndImageRight;
    private ImageView mInfoStartImageLeft;
    private ImageView mInfoEndImageLeft;
    /**
     * Set only by open(); while it is null, ready-state text falls into the left-image branch.
     */
    private SpeechPopup.PopupPosition currentPos;

    /**
     * Widths are in dp. The strip opens at the minimum and the base layout at the maximum.
     */
    public final int infoWidthMin = 60;
    public final int infoWidthMax = 290;
    public final int infoHeight = 70;


    public SpeechInfoView(Context context) {
        super(context);
        setInfoView(context);
    }
    public SpeechInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInfoView(context);
    }

    private void setInfoView(Context context) {
        mContext = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_speech_info, this, true);

        baseLayout = (RelativeLayout)findViewById(R.id.speech_info_base_layout);
        mInfoLayout = (RelativeLayout)findViewById(R.id.speech_info_layout);
        textLayout = (LinearLayout)findViewById(R.id.speech_text_layout);
        mInfoText = (TextView)findViewById(R.id.speech_text);
        mInfoStartImageRight = (ImageView)findViewById(R.id.speech_info_left_img_r);
        mInfoEndImageRight = (ImageView)findViewById(R.id.speech_info_right_img_r);
        mInfoStartImageLeft = (ImageView)findViewById(R.id.speech_info_left_img_l);
        mInfoEndImageLeft = (ImageView)findViewById(R.id.speech_info_right_img_l);

        // Both layouts start hidden, so isVisible() and isOpening() report false until open().
        baseLayout.setVisibility(INVISIBLE);
        mInfoLayout.setVisibility(INVISIBLE);
    }

    // Set Speech Information State Text
    public void setStateText(SpeechConstant.STATE state, String text) {

        // Only READY and FAIL use string resources; SUCCESS shows the caller's text, and any other
        // state changes nothing.
        if (state == SpeechConstant.STATE.READY) {
            setSpeechInfo(state, mContext.getString(R.string.speech_listening_popup));
        } else if (state == SpeechConstant.STATE.SUCCESS) {
            setSpeechInfo(state, text);
        } else if (state == SpeechConstant.STATE.FAIL) {
            setSpeechInfo(state, mContext.getString(R.string.speech_do_not_understand_please_retry_speech_popup));
        }
    }

    /**
     * Each width is converted and truncated separately; at density 2 this gives 580 - 120 = 460
     * px.
     */
    public int getPartialInfoWidth() {
        return dipToPx(infoWidthMax)-dipToPx(infoWidthMin);
    }
    public RelativeLayout getInfoLayout() {
        return mInfoLayout;
    }
    public RelativeLayout getBaseLayout() {
        return baseLayout;
    }

    public void close() {
        // Besides hiding the strip, close() writes the minimum width back into its params so it is
        // collapsed when it is next shown.
        ViewGroup.LayoutParams infoParams = mInfoLayout.getLayoutParams();
        mInfoLayout.setVisibility(INVISIBLE);
        infoParams.width = dipToPx(infoWidthMin);
        mInfoLayout.setLayoutParams(infoParams);

        baseLayout.setVisibility(INVISIBLE);

        mInfoText.setText("");
    }
    public void open(SpeechPopup.PopupPosition popupPos) {
        currentPos = popupPos;

        // New params are built on each open, so a rule for the previous side cannot linger. The
        // text keeps a 61 dp margin on the side the strip is anchored to and 18 dp on the other.
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams infoParams = new LayoutParams(dipToPx(infoWidthMin), dipToPx(infoHeight));

        if (popupPos == SpeechPopup.PopupPosition.RIGHT) {
            // In RelativeLayout rules, -1 is the TRUE value.
            infoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            infoParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textParams.leftMargin = dipToPx(18);
            textParams.rightMargin = dipToPx(61);
        } else {
            infoParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            textParams.leftMargin = dipToPx(61);
            textParams.rightMargin = dipToPx(18);
        }

        mInfoLayout.setLayoutParams(infoParams);
        textLayout.setLayoutParams(textParams);


        // The base takes the full maximum width while the strip stays at the minimum;
        // getPartialInfoWidth() is the gap between them.
        ViewGroup.LayoutParams bgParams = baseLayout.getLayoutParams();

        baseLayout.setVisibility(VISIBLE);

        bgParams.width = dipToPx(infoWidthMax);
        baseLayout.setLayoutParams(bgParams);

        mInfoLayout.setVisibility(VISIBLE);
        setSpeechInfo(SpeechConstant.STATE.READY, "");
    }

    /**
     * isOpening() checks the strip while isVisible() checks the base, so the two can differ.
     */
    public boolean isOpening() {
        return mInfoLayout.getVisibility() == VISIBLE;
    }
    public boolean isVisible() {
        return baseLayout.getVisibility() != INVISIBLE;
    }



    private void setSpeechInfo(SpeechConstant.STATE state, String text) {
        // Text that matches the current text after trimming, ignoring case, is skipped. For
        // example, a shown "        Listening        " trims to the same value as a new
        // "Listening", so the marquee is not restarted. A null text throws a NullPointerException
        // here.
        if (text.trim().equalsIgnoreCase(mInfoText.getText().toString().trim())) {
            return;
        }

        // Non-ready states drop all side images and allow several lines that end in an ellipsis.
        if (state != SpeechConstant.STATE.READY) {
            mInfoText.setText(text);
            mInfoText.setEllipsize(TextUtils.TruncateAt.END);
            mInfoText.setSingleLine(false);

            mInfoStartImageRight.setVisibility(GONE);
            mInfoEndImageRight.setVisibility(GONE);
            mInfoStartImageLeft.setVisibility(GONE);
            mInfoEndImageLeft.setVisibility(GONE);
        }

        if (state == SpeechConstant.STATE.READY || state == SpeechConstant.STATE.SUCCESS) {
            if (state == SpeechConstant.STATE.READY) {
                // The leading and trailing spaces keep the scrolled words apart from the edges and
                // from each repeat.
                text = "        "+text+"                                        ";
                mInfoText.setText(text);
                mInfoText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A limit of -1 repeats the marquee without end, and a marquee scrolls only while
                // the view is selected.
                mInfoText.setMarqueeRepeatLimit(-1);
                mInfoText.setSelected(true);

                // Marquee scrolling needs single-line mode, so it is set again here after the
                // generic branch above may have turned it off.
                mInfoText.setSingleLine(true);

                if (currentPos == SpeechPopup.PopupPosition.RIGHT) {
                    mInfoStartImageRight.setVisibility(VISIBLE);
                    mInfoEndImageRight.setVisibility(VISIBLE);
                    mInfoStartImageLeft.setVisibility(GONE);
                    mInfoEndImageLeft.setVisibility(GONE);
                } else {
                    mInfoStartImageRight.setVisibility(GONE);
                    mInfoEndImageRight.setVisibility(GONE);
                    mInfoStartImageLeft.setVisibility(VISIBLE);
                    mInfoEndImageLeft.setVisibility(VISIBLE);
                }
            } else if (state == SpeechConstant.STATE.SUCCESS) {
                // SUCCESS allows two lines and FAIL three, with FAIL in smaller, normal-weight
                // text.
                mInfoText.setMaxLines(2);
            }

            // READY and SUCCESS share this 15 dp bold style.
            mInfoText.setTextColor(Color.parseColor("#272729"));
            mInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mInfoText.setTypeface(null, Typeface.BOLD);
        } else if (state == SpeechConstant.STATE.FAIL) {
            mInfoText.setMaxLines(3);
            mInfoText.setTextColor(Color.parseColor("#797b84"));
            mInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            mInfoText.setTypeface(null, Typeface.NORMAL);
        }
    }


    /**
     * The cast truncates; at density 1.5, 61 dp becomes 91.5 and then 91 px.
     */
    private int dipToPx(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());
    }
}
