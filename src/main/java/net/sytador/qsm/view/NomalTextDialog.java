/*
 * Shows a centered, untitled text dialog on a transparent window with two buttons, each of which
 * dismisses the dialog until a caller replaces its listener.
 */
package net.sytador.qsm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import net.sytador.qsm.R;

public class NomalTextDialog extends Dialog {
    private Context mContext;

    private Button mLeftButton;
    private Button mRightButton;
    private TextView mTextView;

    public NomalTextDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        // Window features must be requested before setContentView, so the title is removed first
        // and the layout is set afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_text_dialog);

        mLeftButton = (Button) findViewById(R.id.btnLeft);
        mRightButton = (Button) findViewById(R.id.btnRight);
        mTextView = (TextView) findViewById(R.id.text_view);

        mRightButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLeftButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setMessage(int resId){
        mTextView.setText(resId);
    }

    /**
     * A non-null listener replaces the default, so the dialog stays open unless that listener
     * dismisses it; null keeps the default dismiss.
     */
    public void setNegativeButton(View.OnClickListener listener) {
        if(listener !=null)
            mLeftButton.setOnClickListener(listener);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        if(listener !=null)
            mRightButton.setOnClickListener(listener);
    }
}
