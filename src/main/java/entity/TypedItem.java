/*
 * Declares the single method a multi-type list adapter calls to choose each row's layout.
 */
package entity;

/**
 * A list item that names its row type: the view type app.adapter.MultiItemAdapter picks its layout
 * by (the contract of BRVAH's MultiItemEntity).
 */
public interface TypedItem {

    int getItemType();
}
