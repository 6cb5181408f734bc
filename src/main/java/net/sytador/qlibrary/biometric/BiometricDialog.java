/*
 * Shows a bottom-sheet dialog with the app icon, a title, a subtitle, a description, a status line
 * and one cancel button, serving as the visible prompt for fingerprint authentication. Each
 * constructor inflates the layout and looks up the views, so the text setters can be used right
 * after construction. Closing the dialog, whether by the button or by any other call to dismiss,
 * cancels the attached CancellationSignal and reports cancellation to the callback, unless
 * setEnableCancel(false) was called first.
 */
package net.sytador.qlibrary.biometric;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.CancellationSignal;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.sytador.qlibrary.R;

public class BiometricDialog extends BottomSheetDialog implements View.OnClickListener {

    private Button mCancelBtn;
    private ImageView mLogoImage;
    private TextView mTitle, mSubTitle, mDescription, mStatus;
    private CancellationSignal mCancellationSignal;
    private BiometricCallback mBiometricCallback;
    private Context mContext;
    private boolean enableCancel = true;

    public BiometricDialog(Context context) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        // The application context is kept only to read the package name for the logo.
        mContext = context.getApplicationContext();
        setDialogView();
    }

    public BiometricDialog(Context context, BiometricCallback biometricCallback) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        mContext = context.getApplicationContext();
        mBiometricCallback = biometricCallback;
        setDialogView();
    }

    /**
     * This constructor sets no callback, so dismissing the dialog can only cancel the signal.
     */
    protected BiometricDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context.getApplicationContext();
        setDialogView();
    }

    private void setDialogView() {
        View view = getLayoutInflater().inflate(R.layout.view_bottom_sheet, null);
        this.setContentView(view);

        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(this);

        mLogoImage = (ImageView) findViewById(R.id.img_logo);
        mTitle = (TextView) findViewById(R.id.item_title);
        mSubTitle = (TextView) findViewById(R.id.item_subtitle);
        mDescription = (TextView) findViewById(R.id.item_description);
        mStatus = (TextView) findViewById(R.id.item_status);

        // Must run after mLogoImage is looked up, because it writes the icon into that view.
        updateLogo();
    }

    public void setCancellation(CancellationSignal cancellation) {
        mCancellationSignal = cancellation;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }

    public void setDescription(String description) {
        mDescription.setText(description);
    }

    public void setNegativeButtonText(String buttonText) {
        mCancelBtn.setText(buttonText);
    }

    public void updateStatus(String status) {
        mStatus.setText(status);
    }

    private void updateLogo() {
        PackageManager pm = getContext().getPackageManager();
        Drawable icon = null;
        try {
            // If the package name is not found, the error is only printed and the logo keeps
            // whatever the layout sets.
            icon = pm.getApplicationIcon(mContext.getPackageName());
            mLogoImage.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The button goes through dismiss, so a tap takes the same cancel path as any other close.
        this.dismiss();
    }

    public void setEnableCancel(boolean can) {
        this.enableCancel = can;
    }

    @Override
    public void dismiss() {
        // The dialog always closes, and enableCancel only decides whether the cancel side effects
        // follow.
        super.dismiss();
        if (enableCancel) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                // Clearing the field means a second dismiss does not cancel the same signal again.
                mCancellationSignal = null;
            }
            if (mBiometricCallback != null) {
                mBiometricCallback.onAuthenticationCancelled();
            }
        }
    }
}
