/*
 * Runnable meant to be posted that sets the activated state of the row at a stored adapter
 * position, and does nothing when that row has no bound view holder.
 */
package app.movies;

public final class ActivateItemRunnable implements Runnable {
  public final DetailsAdapter adapter;
  public final int position;
  public final boolean activated;

  public ActivateItemRunnable(DetailsAdapter adapter, int position, boolean activated) {
    this.adapter = adapter;
    this.position = position;
    this.activated = activated;
  }

  @Override
  public final void run() {
    final DetailsAdapter.ViewHolder2 vh = (DetailsAdapter.ViewHolder2) adapter.recyclerView.findViewHolderForAdapterPosition(position);
    if (vh != null) vh.itemView.setActivated(activated);
  }
}
