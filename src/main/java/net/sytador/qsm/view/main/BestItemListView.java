/*
 * Vertical list of best-selling items with one inflated row per entry, each showing rank, sales
 * count and name.
 */
package net.sytador.qsm.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;

public class BestItemListView extends LinearLayout {

    public BestItemListView(Context context) {
        super(context);
        init();
    }

    public BestItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public View getItemView(MainViewDataInfo.BestItem bestItem) {
        // Inflating with attachToRoot false gives the row this layout's params without adding it;
        // bindData adds it afterwards.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_main_bestitem, this, false);
        TextView rankTextView = itemView.findViewById(R.id.rankText);
        TextView salesTextView = itemView.findViewById(R.id.salesText);
        TextView titleTextView = itemView.findViewById(R.id.titleText);
        rankTextView.setText(bestItem.getRank());
        salesTextView.setText(bestItem.getCnt());
        titleTextView.setText(bestItem.getName());
        return itemView;
    }

    public void bindData(ArrayList<MainViewDataInfo.BestItem> bestItemList) {
        // Clearing first makes each bind replace the earlier rows instead of appending to them; an
        // empty list leaves the view empty.
        removeAllViews();
        for (MainViewDataInfo.BestItem bestItem : bestItemList) {
            addView(getItemView(bestItem));
        }
    }
}
