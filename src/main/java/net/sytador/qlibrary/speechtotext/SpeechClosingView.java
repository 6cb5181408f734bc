/*
 * Shows a close target whose button and label switch between a normal and a highlighted look. The
 * two animation methods toggle between these looks, and the ScaleSync flag records the current one
 * so that repeated calls in the same direction change nothing. The view inflates its layout into
 * itself when it is constructed.
 */
package net.sytador.qlibrary.speechtotext;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.sytador.qlibrary.R;

public class SpeechClosingView extends LinearLayout {
    private Context mContext;

    private ImageView closeBtn;
    private TextView closeText;

    /**
     * Factor the button grows to in the raised state; scaling down always returns it to 1.
     */
    private float scale = 1.17647f;
    /**
     * Starts DOWN, so a scale-down call before any scale-up is ignored.
     */
    private SpeechPopup.ScaleSync scaleSync = SpeechPopup.ScaleSync.DOWN;

    public SpeechClosingView(Context context) {
        super(context);
        setDialogView(context);
    }
    public SpeechClosingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogView(context);
    }

    private void setDialogView(Context context) {
        mContext = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attach=true makes the inflated views children of this layout, so the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.view_closing_speech, this, true);

        closeBtn = (ImageView)findViewById(R.id.speech_close_btn);
        closeText = (TextView)findViewById(R.id.speech_close_text);
    }

    public void startScaleDownAnimation() {
        // The guard stops repeated calls from restarting the animation and reloading the drawable
        // while already lowered.
        if (scaleSync == SpeechPopup.ScaleSync.UP) {
            scaleSync = SpeechPopup.ScaleSync.DOWN;
            closeBtn.setBackgroundResource(R.drawable.btn_floating_hide_n);
            // animate() starts by itself without start(), running over 100 ms.
            closeBtn.animate().scaleX(1f).scaleY(1f).setDuration(100);
            closeText.setTextColor(Color.parseColor("#444444"));
        }
    }
    public void startScaleUpAnimation() {
        if (scaleSync == SpeechPopup.ScaleSync.DOWN) {
            scaleSync = SpeechPopup.ScaleSync.UP;
            closeBtn.setBackgroundResource(R.drawable.btn_floating_hide_h);
            closeBtn.animate().scaleX(scale).scaleY(scale).setDuration(100);
            closeText.setTextColor(Color.parseColor("#fe0000"));
        }
    }
}
