/*
 * Splits each entry of the language array at its comma into a display title and a code stored at
 * the same index, so a list position maps straight to a code. The single-choice list opens with
 * the saved language checked. The right button reads the checked position, closes the dialog and
 * passes that code to changeLanguage, which other screens also call directly.
 */
package net.sytador.qsm.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.sytador.qsm.R;
import net.sytador.qsm.databinding.ViewLanSelectBinding;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.web.WebviewHoler;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker for the app's language (R.array.language_code_list, "Title,code"). OK saves the chosen
 * code as the login screen does, passes it to the web pages and restarts the screen.
 */
public class LanguageSelectView extends Dialog {

    /**
     * Parallel to the adapter's title rows: index i here is the code for list row i.
     */
    private final List<String> mCodes = new ArrayList<>();

    public LanguageSelectView(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        // Comes before setContentView, since Android rejects window features requested later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewLanSelectBinding binding = ViewLanSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        List<String> titles = new ArrayList<>();
        for (String item : context.getResources().getStringArray(R.array.language_code_list)) {
            // "English,en" gives title English and code en; an entry with no comma throws
            // ArrayIndexOutOfBoundsException at index 1.
            String[] titleAndCode = item.split(",");
            titles.add(titleAndCode[0]);
            mCodes.add(titleAndCode[1]);
        }
        ListView list = binding.lanList;
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
        // A saved code that is not in the array gives -1 and leaves no row checked.
        int current = mCodes.indexOf(QsmPreference.getInstance(context).getLanguageType(context));
        if (current >= 0) {
            list.setItemChecked(current, true);
        }

        binding.btnLeft.setOnClickListener(v -> dismiss());
        binding.btnRight.setOnClickListener(v -> {
            // Read before dismiss, while the list still holds the selection.
            int checked = list.getCheckedItemPosition();
            dismiss();
            // With nothing checked, OK just closes the dialog.
            if (checked != ListView.INVALID_POSITION) {
                changeLanguage(context, mCodes.get(checked));
            }
        });
    }

    /** Saves the language, passes it to the web pages and restarts the screen. */
    public static void changeLanguage(Context context, String code) {
        QsmPreference.getInstance(context).setLanguageType(code);
        WebviewHoler.executeChangeLang(code);
        // A non-Activity context still saves the code and sends it to the web pages, but nothing
        // is recreated.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
