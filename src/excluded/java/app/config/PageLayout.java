/*
 * Shows the ads of one page of a placement in a RelativeLayout, choosing the page by orientation.
 * onMeasure derives the orientation from the measured size and calls rebuildPages whenever it
 * changes. rebuildPages recycles the previous animated views and adds one container per ad, tagged
 * with that Ad. When the size changes, onMeasure fits the page's aspect ratio into it and
 * positions each container from its Ad's coordinates. onVisibilityChanged starts and stops the
 * background and overlay animations, which it reaches through the weak references in topViews and
 * bottomViews.
 */
package app.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.billingclient.api.c_2;

import image.FrameBitmapProvider;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class PageLayout extends RelativeLayout {
    public final Placement pageData;

    public final c_2 client;

    /**
     * Orientation used for the last page choice. It starts as UNSPECIFIED, and onMeasure only ever
     * sets LANDSCAPE or PORTRAIT, so the first measure always triggers a rebuild.
     */
    public Orientation mode;

    /**
     * Last measured size. Children are repositioned only when the measured width or height differs
     * from these, so starting at 0 forces a first pass unless the size measured is 0 by 0.
     */
    public int width;

    public int height;

    /**
     * Page chosen by the last rebuildPages call that found one. Its ratio drives the letterboxing
     * in onMeasure.
     */
    public Page selectedPage;

    /**
     * Weak references to the animated background views of the current page. The list stays null
     * until the first background with gif bytes appears, and it is cleared and reused on each
     * rebuild.
     */
    public ArrayList topViews;

    /**
     * Weak references to the animated overlay views, created and cleared the same way as topViews.
     */
    public ArrayList bottomViews;

    public PageLayout(Context context, Placement placement, c_2 dataProvider) {
        super(context);
        mode = Orientation.UNSPECIFIED;
        width = 0;
        height = 0;
        selectedPage = null;
        topViews = null;
        bottomViews = null;
        pageData = placement;
        client = dataProvider;
    }

    public final void rebuildPages() {
        // pick the page matching the current orientation, else the last unspecified one
        Page selected = null;
        for (Page page : (ArrayList<Page>) pageData.pages) {
            Orientation orientation = page.orientation;
            if (orientation == mode) {
                selected = page;
                break;
            }
            if (orientation == Orientation.UNSPECIFIED) {
                selected = page;
            }
        }
        // All ad containers are removed first. The animated views they held are then stopped and
        // cleaned up through the weak references, skipping any that were already collected, and
        // both lists are emptied.
        removeAllViews();
        ArrayList views;
        if (topViews != null) {
            views = topViews;
            int index = 0;
            int size = views.size();
            while (index < size) {
                WeakReference ref = (WeakReference) topViews.get(index++);
                AnimatedImageView animatedImageView = (AnimatedImageView) ref.get();
                if (animatedImageView != null) recycle(animatedImageView);
            }

            topViews.clear();
        }
        if (bottomViews != null) {
            views = bottomViews;
            int index = 0;
            int size = views.size();
            while (index < size) {
                WeakReference ref = (WeakReference) bottomViews.get(index++);
                AnimatedImageView animatedImageView = (AnimatedImageView) ref.get();
                if (animatedImageView != null) recycle(animatedImageView);
            }

            bottomViews.clear();
        }

        if (selected != null) {
            selectedPage = selected;
            Context context = getContext();
            ArrayList ads = selected.ads;
            int index = 0;
            int size = ads.size();
            while (index < size) {
                Ad ad = (Ad) selected.ads.get(index++);
                // One RelativeLayout per ad holds its static background drawable, an optional
                // animated background and an optional overlay. It also receives the touch and
                // click handling for that ad.
                RelativeLayout repeat = new RelativeLayout(context);
                final AnimatedImageView background;
                // ad.background must be non-null at this point, whereas ad.overlay is checked for
                // null below. An animated view is made only when the image carries gif bytes.
                if (ad.background.bytes != null) {
                    background = new AnimatedImageView(context);
                    background.setScaleType(ImageView.ScaleType.FIT_XY);
                    startGif(background, ad.background);

                    if (topViews == null) {
                        topViews = new ArrayList<>();
                    }

                    // Held weakly so that onVisibilityChanged and the next rebuild can reach the
                    // view without this list keeping it alive.
                    topViews.add(new WeakReference(background));
                } else {
                    background = null;
                }

                final AnimatedImageView overlay;
                if (ad.overlay != null && ad.overlay.bytes != null) {
                    overlay = new AnimatedImageView(context);
                    overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                    startGif(overlay, ad.overlay);

                    if (bottomViews == null) {
                        bottomViews = new ArrayList<>();
                    }
                    bottomViews.add(new WeakReference(overlay));
                } else {
                    overlay = null;
                }
                // The container starts at zero size. onMeasure later sets its width, height, rules
                // and margins from the Ad, which it finds through the tag set below. The -1 values
                // are MATCH_PARENT, so the animated views fill their container.
                LayoutParams wrapContentParams = new LayoutParams(0, 0);
                LayoutParams fullParams = new LayoutParams(-1, -1);
                UrlBitmapLoader background1 = ad.background;
                Bitmap backgroundBitmap = background1.bitmap;
                Bitmap overlayBitmap = null;
                if (ad.overlay != null) {
                    UrlBitmapLoader overlay1 = ad.overlay;
                    overlayBitmap = overlay1.bitmap;
                }

                BitmapDrawable backgroundDrawable;
                // The still bitmaps are wrapped as drawables. The background one becomes the
                // container's background, and both are passed to the touch listener together with
                // the animated views.
                if (backgroundBitmap != null) {
                    backgroundDrawable = new BitmapDrawable(null, backgroundBitmap);
                } else {
                    backgroundDrawable = null;
                }

                BitmapDrawable overlayDrawable;
                if (overlayBitmap != null) {
                    overlayDrawable = new BitmapDrawable(null, overlayBitmap);
                } else {
                    overlayDrawable = null;
                }
                // set background for a repeat
                if (backgroundDrawable != null) {
                    repeat.setBackground(backgroundDrawable);
                }
                // start gif animation and display
                if (background != null) {
                    repeat.addView(background, fullParams);
                    // The background is marked visible and started right away. The overlay stays
                    // hidden until onVisibilityChanged or the listeners change it.
                    background.visible = true;
                    background.start();
                }

                if (overlay != null) {
                    repeat.addView(overlay, fullParams);
                    // it is not visible despite view exists in hierarchy
                    overlay.setVisibility(View.INVISIBLE);
                }

                repeat.setOnTouchListener(new TouchListener(overlay, overlayDrawable, background, backgroundDrawable));
                repeat.setOnClickListener(new ClickListener(this, overlay, repeat, background, ad));
                // onMeasure casts every child's tag to Ad, so each child added to this layout
                // needs one.
                repeat.setTag(ad);
                // add repeat to screen
                addView(repeat, wrapContentParams);
            }
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hands the ConnectionPool held by client to ConnectionPool.release once the layout leaves
        // the window.
        ConnectionPool.release((ConnectionPool) client.d);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Orientation newMode;
        int widthInt = MeasureSpec.getSize(widthMeasureSpec);
        int heightInt = MeasureSpec.getSize(heightMeasureSpec);

        // A square size counts as LANDSCAPE. rebuildPages runs only when the orientation flips, so
        // a resize within the same orientation keeps the existing views.
        if (widthInt >= heightInt) {
            newMode = Orientation.LANDSCAPE;
            if (mode != newMode) {
                mode = newMode;
                rebuildPages();
            }
        } else {
            newMode = Orientation.PORTRAIT;
            if (mode != newMode) {
                mode = newMode;
                rebuildPages();
            }
        }

        if (width != widthInt || height != heightInt) {
            width = widthInt;
            height = heightInt;

            float fullWidth = (float) widthInt;
            float fullHeight = (float) heightInt;
            float addWidth = 0;
            float addHeight = 0;
            PointF ratio;

            // fit the page's aspect ratio into the measured size and center it
            if (selectedPage != null) {
                ratio = selectedPage.ratio;
                if (ratio != null) {
                    // scaledHeight is the height the ratio needs at full width. For 1000x800 and
                    // ratio 16:9 it is 562.5 and value is 0.70, so the box becomes 562.5 high with
                    // 118.75 added above. For 600x800 and ratio 1:2 it is 1200 and value is 1.5,
                    // so the box width shrinks to 400 with 100 added at the left. A value of
                    // exactly 1, or a null ratio, leaves the full size unchanged.
                    float scaledHeight = fullWidth * ratio.y / ratio.x;
                    float value = scaledHeight / fullHeight;
                    if (value < 1.0F) {
                        addHeight = (fullHeight - scaledHeight) / 2.0F;
                        fullHeight = scaledHeight;
                    } else if (value > 1.0F) {
                        float scaledWidth = ratio.x * fullHeight / ratio.y;
                        addWidth = (fullWidth - scaledWidth) / 2.0F;
                        fullWidth = scaledWidth;
                    }
                }
            }
            // remeasure all child views
            int childCount = getChildCount();
            for (int index = 0; index < childCount; ++index) {
                View child = getChildAt(index);
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                Ad placement = (Ad) child.getTag();
                // Positions and sizes are resolved against the fitted box rather than the full
                // measured size.
                float left = placement.left.resolve(fullWidth, fullHeight);
                float top = placement.top.resolve(fullWidth, fullHeight);
                float childWidth = placement.width.resolve(fullWidth, fullHeight);
                float childHeight = placement.height.resolve(fullWidth, fullHeight);
                int horizontalRule = placement.horizontalRule;
                // 14 is RelativeLayout.CENTER_HORIZONTAL. It is turned into ALIGN_PARENT_LEFT (9)
                // with a left offset that centers the child, so the letterbox offset can be added
                // as a margin. With fullWidth 400, childWidth 100 and left 0, left becomes 150 and
                // the margin becomes 150 plus addWidth.
                if (horizontalRule == 14) {
                    left += (fullWidth - childWidth) / 2.0F;
                    horizontalRule = 9;
                }

                int verticalRule = placement.verticalRule;
                // 15 is CENTER_VERTICAL, turned into ALIGN_PARENT_TOP (10) the same way, using the
                // fitted height.
                if (verticalRule == 15) {
                    top += (fullHeight - childHeight) / 2.0F;
                    verticalRule = 10;
                }

                // -1 is RelativeLayout.TRUE, so each rule is switched on for this child.
                params.addRule(horizontalRule, -1);
                params.addRule(verticalRule, -1);
                params.width = Math.round(childWidth);
                params.height = Math.round(childHeight);
                // select left position
                if (horizontalRule == 9) {
                    params.leftMargin = Math.round(left + addWidth);
                    // select right position
                } else if (horizontalRule == 11) {
                    // Under ALIGN_PARENT_RIGHT (11), the resolved left value plus addWidth is used
                    // as the gap from the right edge.
                    params.rightMargin = Math.round(left + addWidth);
                }
                // select top position
                if (verticalRule == 10) {
                    params.topMargin = Math.round(top + addHeight);
                    // select bottom position
                } else if (verticalRule == 12) {
                    // Under ALIGN_PARENT_BOTTOM (12), the resolved top value plus addHeight is
                    // used as the gap from the bottom edge.
                    params.bottomMargin = Math.round(top + addHeight);
                }
            }

        }

        // This call comes after the params are updated, so the RelativeLayout measures the
        // children with their new sizes and margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        int i;
        // 0 is View.VISIBLE. In that case overlays are hidden and stopped, while backgrounds are
        // shown, marked visible and restarted. Any other visibility stops both kinds without
        // changing their visibility.
        if (visibility == 0) {

            if (bottomViews != null) {
                i = 0;

                for (int size = bottomViews.size(); i < size; ++i) {
                    WeakReference ref = (WeakReference) bottomViews.get(i);
                    AnimatedImageView view = (AnimatedImageView) ref.get();
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                        view.stop();
                    }
                }
            }

            if (topViews != null) {
                i = 0;

                for (int size = topViews.size(); i < size; ++i) {
                    WeakReference ref = (WeakReference) topViews.get(i);
                    AnimatedImageView view = (AnimatedImageView) ref.get();
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        view.visible = true;
                        view.start();
                    }
                }
            }

        } else {

            if (topViews != null) {
                i = 0;

                for (int size = topViews.size(); i < size; ++i) {
                    WeakReference ref = (WeakReference) topViews.get(i);
                    AnimatedImageView view = (AnimatedImageView) ref.get();
                    if (view != null) {
                        view.stop();
                    }
                }
            }

            if (bottomViews != null) {
                i = 0;

                for (int size = bottomViews.size(); i < size; ++i) {
                    WeakReference ref = (WeakReference) bottomViews.get(i);
                    AnimatedImageView view = (AnimatedImageView) ref.get();
                    if (view != null) {
                        view.stop();
                    }
                }
            }

        }
    }

    /**
     * Clears the view's flags and stops it immediately. The cleanup runnable runs later, when the
     * view's handler processes the post.
     */
    private static void recycle(AnimatedImageView view) {
        view.visible = false;
        view.frameRequested = false;
        view.cleared = true;
        view.stop();
        view.handler.post(view.cleanupRunnable);
    }

    // decodes the gif data into the view and starts it when visible or a frame was rewound
    private static void startGif(AnimatedImageView view, UrlBitmapLoader image) {
        GifHeader header = image.header;
        byte[] bytes = image.bytes;
        GifDecoder decoder;
        // Any exception while building the decoder leaves view.decoder null and returns without
        // starting the view.
        try {
            FrameBitmapProvider provider = new FrameBitmapProvider(1);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            decoder = new GifDecoder(provider);
            decoder.setData(header, buffer);
            view.decoder = decoder;
        } catch (Exception e) {
            view.decoder = null;
            return;
        }
        // An invisible view starts only if the decoder has moved off frame 0 and reports a frame
        // count of 0 or more. In that case the pointer is reset to -1 and frameRequested is set
        // before start.
        boolean visible = view.visible;
        if (!visible) {
            if (decoder.framePointer != 0) {
                boolean rewound;
                if (-1 >= decoder.header.frameCount) {
                    rewound = false;
                } else {
                    decoder.framePointer = -1;
                    rewound = true;
                }
                if (rewound && !visible) {
                    view.frameRequested = true;
                    view.start();
                }
            }
        } else {
            view.start();
        }
    }
}
