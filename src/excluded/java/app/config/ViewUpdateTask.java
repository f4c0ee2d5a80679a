/*
 * Either shows a BitmapImageView's stored bitmap or, for any other kind, clears its bitmap,
 * source, loader and scheduled flag.
 */
package app.config;

public final class ViewUpdateTask implements Runnable
{
    public final BitmapImageView view;
    public final int kind;

    static final int SET_BITMAP = 0;

    public ViewUpdateTask(BitmapImageView view, int kind)
    {
	this.kind = kind;
	this.view = view;
    }

    @Override
    public void run() 
    {
	switch (kind)
	{
	case SET_BITMAP:
	    // A recycled bitmap is skipped, since drawing it would fail.
	    if (view.bitmap != null && !view.bitmap.isRecycled())
	    {
		view.setImageBitmap(view.bitmap);
	    }
	    break;
	default:
	    view.bitmap = null;
	    view.source = null;
	    view.loader = null;
	    view.scheduled = false;
	    break;
	}
    }
}
