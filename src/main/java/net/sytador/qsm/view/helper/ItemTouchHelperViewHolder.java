package net.sytador.qsm.view.helper;

/**
 * Interface notifying a view holder of relevant user actions.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
