/*
 * Holds a row view without binding any data.
 */
package net.sytador.qsm.main.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder {


    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
