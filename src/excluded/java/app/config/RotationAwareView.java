/*
 * Hosts one LandscapeView that fills it. On each measure it classifies the display from its size
 * and rotation, sets a rotation count and switches the child to landscape or portrait mode. Which
 * path is taken depends on which Metadata fields are non-null. The child is configured before the
 * normal measure runs.
 */
package app.config;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class RotationAwareView extends ContainerView
{
    public final Metadata settings;
	
    /**
     * Null at first, so the first measure always calls setLandscape.
     */
    public Orientation currentOrientation;
    public final LandscapeView landscapeView;

    public RotationAwareView(Context context, Metadata bSettings, LandscapeView view)
    {
	super(context);

	settings = bSettings;

	landscapeView = view;
	addView(landscapeView, new ViewGroup.LayoutParams(-1, -1));
	currentOrientation = null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
	final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	final Display d = wm.getDefaultDisplay();
	final int rot = d.getRotation();
	final Point size = new Point();
	d.getSize(size);
	final int width = size.x;
	final int height = size.y;
	
	// Aspect picks portrait, landscape or square, and the rotation's low two bits pick the
	// variant. Example: a 1080x1920 display with rotation 1 is RIGHT_PORTRAIT.
	final Orientation o = width < height 
	    ? (((rot&3) == 1) ? Orientation.RIGHT_PORTRAIT
	       : ((rot&3) == 2) ? Orientation.REVERSE_PORTRAIT
	       : (((rot&3) == 3) ? Orientation.LEFT_PORTRAIT
		  : Orientation.NATURAL_PORTRAIT))
	    : width > height ? (((rot&3) == 1) ? Orientation.RIGHT_LANDSCAPE
				: ((rot&3) == 2) ? Orientation.REVERSE_LANDSCAPE
				: (((rot&3) == 3) ? Orientation.LEFT_LANDSCAPE
				   : Orientation.NATURAL_LANDSCAPE))
	    : (((rot&3) == 1) ? Orientation.RIGHT_SQUARE
	       : ((rot&3) == 2) ? Orientation.REVERSE_SQUARE
	       : (((rot&3) == 3) ? Orientation.LEFT_SQUARE
		  : Orientation.NATURAL_SQUARE));

	// True only when loader, portraitSettings and portraitFallback are all set.
	final boolean hasBothLoaders = 
		settings.loader != null && 
		settings.portraitSettings != null && 
		settings.portraitFallback != null;

	Orientation targetOrientation = Orientation.PORTRAIT;
	if (hasBothLoaders)
	{
	    final boolean hasBothFallbacks = 
		settings.loader != null && 
		settings.landscapeSettings != null && 
		settings.landscapeFallback != null;

	    final boolean orientationIsPortrait = o == Orientation.PORTRAIT 
		|| o.counterpart == Orientation.PORTRAIT;

	    final boolean orientationIsLandscape = o == Orientation.LANDSCAPE 
		|| o.counterpart == Orientation.LANDSCAPE;

	    // With the landscape fields also set, no rotation is applied. Portrait classes target
	    // portrait and landscape ones target landscape, and anything else follows the
	    // configuration, where 1 is portrait and 2 landscape.
	    if (hasBothFallbacks)
	    {
		if (!orientationIsPortrait)
		{
		    if (orientationIsLandscape)
		    {
			targetOrientation = Orientation.LANDSCAPE;
		    }
		    else
		    {
			// fall back to the orientation of the current configuration
			final int configOrient = getContext().getResources().getConfiguration().orientation;
			final Orientation configOrientation = configOrient == 1 ? Orientation.PORTRAIT
			    : configOrient == 2 ? Orientation.LANDSCAPE
			    : Orientation.UNSPECIFIED;
			final boolean configIsPortrait = 
			    configOrientation == Orientation.PORTRAIT 
			    || configOrientation.counterpart == Orientation.PORTRAIT;

			if (!configIsPortrait)
			{
			    targetOrientation = Orientation.LANDSCAPE;
			}
		    }
		}

		setRotationCount(0);
	    }
	    else if (orientationIsLandscape)
	    {		
		// Exactly 3 steps from o.previous gives a rotation count of 1. Any other distance,
		// including no previous, gives 3.
		final int rotate = o.previous == null ? 0 
		    : o.ordinal() - o.previous.ordinal();

		if (rotate == 3)
		{
		    setRotationCount(1);
		}
		else
		{
		    setRotationCount(3);
		}
	    }
	    else
	    {
		setRotationCount(0);
	    }
	}
	else
	{
	    final boolean orientationIsPortrait = o == Orientation.PORTRAIT 
		|| o.counterpart == Orientation.PORTRAIT;

	    // Without the portrait fields the target is always landscape, and portrait displays get
	    // one rotation step.
	    if (orientationIsPortrait)
	    {		
		setRotationCount(1);
	    }
	    else
	    {
	    	setRotationCount(0);
	    }

	    targetOrientation = Orientation.LANDSCAPE;
	}
	
	// setLandscape runs only when the target changes, not on every measure.
	if (currentOrientation != targetOrientation)
	{
	    currentOrientation = targetOrientation;
	    
	    final boolean wantLandscape = currentOrientation == Orientation.LANDSCAPE 
		|| currentOrientation.counterpart == Orientation.LANDSCAPE;
	    landscapeView.setLandscape(wantLandscape);
	}

	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
