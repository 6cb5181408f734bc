/*
 * Binds a list row with two texts whose pair depends on the row's view type. It stores the row's
 * URL so that a tap on the row passes it to startNextActivity.
 */
package net.sytador.qsm.main.adapter.holder;

import android.view.View;
import android.widget.TextView;

import net.sytador.qsm.R;
import net.sytador.qsm.main.adapter.MainRecyclerAdapter;
import net.sytador.qsm.main.data.ItemData;
import net.sytador.qsm.util.BaseRecyclerViewHolder;

public class ItemHolder extends BaseRecyclerViewHolder {

    private TextView mLeftText;
    private TextView mRightText;

    private String mUrl;

    public ItemHolder(View itemView) {
        super(itemView);

        mLeftText = itemView.findViewById(R.id.leftText);
        mRightText = itemView.findViewById(R.id.rightText);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity(mUrl);
            }
        });
    }

    private void setLeftText(String leftStr) {
        mLeftText.setText(leftStr);
    }

    private void setRightText(String rightStr) {
        mRightText.setText(rightStr);
    }

    public void bindData(ItemData data) {
        // TYPE_SUB_ITEM_1 shows date and title, the others title and count
        if (getItemViewType() == MainRecyclerAdapter.TYPE_SUB_ITEM_1) {
            setLeftText(data.getDate());
            setRightText(data.getTitle());
        } else {
            setLeftText(data.getTitle());
            setRightText(data.getCount());
        }
        // Read by the click listener set in the constructor; a tap before the first bind passes
        // null.
        mUrl = data.getUrl();
    }

}
