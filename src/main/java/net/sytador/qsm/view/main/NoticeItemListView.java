/*
 * Vertical list of notices. Each row shows a title and an optional importance icon, and opens
 * WebActivity when tapped. When there is at least one notice, bindData fills exactly five slots
 * and pads with blank rows. With weight 1.0 on every row, the five always share the space equally.
 */
package net.sytador.qsm.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.util.QsmUtils;

public class NoticeItemListView extends LinearLayout {

    public NoticeItemListView(Context context) {
        super(context);
        init();
    }

    public NoticeItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public TextView getItemView(final MainViewDataInfo.NoticeList noticeList) {
        // Inflated with a null parent, so LayoutParams are set explicitly next; the weight of 1.0
        // gives each row an equal share of this view's height.
        TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_notice, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        itemView.setLayoutParams(layoutParams);

        if (noticeList != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // An emphasis of "I", in either case, puts the important icon at the start of the row;
            // any other value clears drawables left from earlier.
            if (!TextUtils.isEmpty(noticeList.getEmphasis()) && "I".equals(noticeList.getEmphasis().toUpperCase())) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qsm_img_important, 0, 0, 0);
            } else {
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (!TextUtils.isEmpty(noticeList.getTitle())) {
                spannableStringBuilder.append(noticeList.getTitle());
            }
            itemView.setText(spannableStringBuilder);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url;
                    // Link kind "R" uses the notice's own link as the full URL; any other kind
                    // builds the mobile notice detail page from the site URL and the notice id.
                    if ("R".equals(noticeList.getLinkKind())) {
                        url = noticeList.getLink();
                    } else {
                        url = QsmApplication.sAppResInfo.getSiteUrl() + String.format("/GMKT.INC.Gsm.Web/Mobile/MobileNotice.aspx?pagetype=D&nid=%s&page_no=1", noticeList.getNid());
                    }

                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                }
            });
        } else {
            // A null entry gives an empty placeholder row with no click handler.
            itemView.setText("");
        }

        return itemView;
    }

    public void bindData(ArrayList<MainViewDataInfo.NoticeList> noticeList) {
        removeAllViews();

        // Null or empty input leaves the view empty. Otherwise there are always five rows: two
        // notices give two filled rows and three blank ones, and notices past the fifth are
        // dropped.
        if (noticeList != null && noticeList.size() > 0) {
            for (int i = 0; i < 5; i++) {
                if (noticeList.size() > i && noticeList.get(i) != null) {
                    addView(getItemView(noticeList.get(i)));
                } else {
                    addView(getItemView(null));
                }

            }
        }
    }

    /**
     * Builds a text prefix in which the first two characters are replaced by a 15dp image,
     * followed by a trailing space before any text that comes next.
     */
    private SpannableString getImageFlag(int resId) {

        //이미지 크기를 지정함
        int imageSize = QsmUtils.dipToPx(getContext(), 15);
        SpannableString ss = new SpannableString("$$ ");

        Drawable imageDrawable = getContext().getResources().getDrawable(resId);


        // Without bounds the drawable has zero size, and ImageSpan would draw nothing.
        imageDrawable.setBounds(0, 0, imageSize, imageSize);

        ImageSpan span = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM);
        ss.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

}
