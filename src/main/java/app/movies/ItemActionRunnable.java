/*
 * Deferred focus action whose target type depends on mode: mode 0 focuses one row of a
 * DetailsAdapter, and any other mode restores focus and selection in the fragment's second row.
 */
package app.movies;

import android.view.ViewGroup;

import app.handlers.MoviesKindFragment;

public final class ItemActionRunnable implements Runnable {
  public final int mode, position;
  public final Object target;

  public ItemActionRunnable(Object target, int position, int mode) {
    this.mode = mode;
    this.target = target;
    this.position = position;
  }

  @Override
  public final void run() {
    final int action = mode;
    final Object what = target;
    final int index = position;
    switch (action) {
      case 0:
        // 让该位置的item获取焦点
        final DetailsAdapter adapter = (DetailsAdapter) what;
        // The holder lookup returns null when the row is not laid out, and the focus request is
        // then skipped.
        final DetailsAdapter.ViewHolder2 vh = (DetailsAdapter.ViewHolder2) adapter.recyclerView.findViewHolderForAdapterPosition(index);
        if (vh != null) vh.itemView.requestFocus();
        break;

      default:
        // 恢复子视图焦点并设置选中项，超出范围时回到第一项
        MoviesKindFragment.FirstRowItemListener listener = (MoviesKindFragment.FirstRowItemListener) what;
        listener.fragment.row2Root.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        final int len = listener.fragment.row2Adapter.getItemCount();
        final int pos = index;
        // A stored position at or past the item count falls back to the first row: with 5 items, 7
        // becomes 0 and 3 stays 3.
        final int idx = pos >= len ? 0 : pos;
        listener.fragment.row2Adapter.selectedIndex = idx;
        listener.fragment.row2Adapter.setSelection(idx);
        break;
    }
  }
}
