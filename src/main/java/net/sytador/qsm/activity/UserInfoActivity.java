/*
 * Shows a title and message passed in the launching intent's extras, with the message in an
 * editable field, and mails whatever the field holds when the button is pressed.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.os.Bundle;

import net.sytador.qlibrary.utils.QUtils;
import net.sytador.qsm.databinding.ActivityUserInfoBinding;

/**
 * Shows a text of developer mode (the "title" and "message" extras); its button mails the text.
 */
public class UserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUserInfoBinding binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final String title = getIntent().getStringExtra("title");
        setTitle(title);
        binding.userInfoEditText.setText(getIntent().getStringExtra("message"));
        // The field is read at click time, so edits made after launch are sent; the title was
        // captured once above, which is why it is a final local.
        binding.sendMailButton.setOnClickListener(v ->
                QUtils.sendEmail(this, null, null, title, binding.userInfoEditText.getText().toString()));
    }
}
