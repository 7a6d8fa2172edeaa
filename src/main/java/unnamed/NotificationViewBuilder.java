/*
 * Renders a notification's RemoteViews into a local view tree, captures it as a bitmap, and builds
 * a replacement RemoteViews from a host layout that shows the bitmap in R.id.im_main. Dimensions
 * come first from another package's dimen resources through a package context, then from this
 * app's R.dimen values, then from the screen width; they are resolved once per builder.
 * buildRemoteViews drives the work: buildLayoutSafe inflates the views and replays their actions
 * by reflection, then measures them at the computed size, and toBitmap takes the snapshot. Bitmaps
 * are cached per key, and the previous bitmap for a key is recycled.
 */
package unnamed;

import com.hello.wxspmy.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.com.wechat.special.lib.MenuItemFactory;
import com.solrolor.lib.ReportThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NotificationViewBuilder {
    private static final String TAG;

    static {
        TAG = NotificationDelegate.TAG;
    }

    private NotificationDelegate contextProvider;
    private final NotificationWidthCalculator sizeCalculator = new NotificationWidthCalculator();
    private final HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    private int panelWidth;
    private int minHeight;
    private int maxHeight;
    private int midHeight;
    private int padding;
    private int sidePadding;
    /**
     * Set on the first initDimensions call even if the lookups fail, so resolution is not retried.
     */
    private boolean dimensionsResolved = false;

    NotificationViewBuilder(NotificationDelegate provider) {
        contextProvider = provider;
    }

    /**
     * Prefers the dimension named fieldName in extCtx, then fallbackResId in ctx, then 0 when that
     * id is 0. Values are rounded to whole pixels; for example 63.6 becomes 64.
     */
    private int resolveDimension(Context ctx, Context extCtx, String fieldName, int fallbackResId) {
        if (extCtx != null) {
            // getIdentifier returns 0 when nothing matches, which leads to the fallback.
            int id = extCtx.getResources().getIdentifier(fieldName, MenuItemFactory.decodeText(""), "");
            if (id != 0) {
                try {
                    return Math.round(extCtx.getResources().getDimension(id));
                } catch (Exception ignored) {}
            }
        }
        return fallbackResId != 0 ? Math.round(ctx.getResources().getDimension(fallbackResId)) : 0;
    }

    /**
     * Inflates the RemoteViews layout without a parent, then replays each stored action on it
     * through reflection. A failing action is skipped so the others still apply; a failed inflate
     * returns null.
     */
    private View inflateLayout(Context ctx, RemoteViews views) {
        View view = null;
        try {
            view = LayoutInflater.from(ctx).inflate(views.getLayoutId(), null, false);
            ReflectHelper wrapper = ReflectHelper.of(view);
            // If this reflective step throws, view keeps the inflated layout and the actions below
            // are still applied.
            wrapper.call(ReportThread.decode(""), new Object[]{
                    ReflectHelper.of(MenuItemFactory.decodeText("")).get(ReportThread.decode("")),
                    views.getLayoutId()});
        } catch (Exception ignored) {}

        if (view != null) {
            ReflectHelper wrapper = ReflectHelper.of(views);
            ArrayList<Object> applyActions = (ArrayList<Object>) wrapper.get(MenuItemFactory.decodeText(""));
            // A null action list leaves the view as it was inflated.
            if (applyActions != null) {
                Iterator<Object> it = applyActions.iterator();
                while (it.hasNext()) {
                    Object action = it.next();
                    try {
                        // Each action is called with the view and two null arguments.
                        ReflectHelper.of(action).call(MenuItemFactory.decodeText(""), new Object[]{view, null, null});
                    } catch (Exception ignored) {}
                }
            }
        }
        return view;
    }

    private void initDimensions(Context ctx) {
        if (dimensionsResolved) return;
        dimensionsResolved = true;
        // A nonzero panelWidth means the dimensions are already set, so the lookups are skipped.
        if (panelWidth != 0) return;

        Context pkgCtx = null;
        try {
            // On NameNotFoundException pkgCtx stays null and resolveDimension uses only the local
            // fallbacks.
            pkgCtx = ctx.createPackageContext("", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException ignored) {}

        // There is no side padding on KitKat and below.
        sidePadding = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? 0
                : resolveDimension(ctx, pkgCtx, MenuItemFactory.decodeText(""), R.dimen.notification_side_padding);

        panelWidth = resolveDimension(ctx, pkgCtx, ReportThread.decode(""), R.dimen.notification_panel_width);
        // A zero or negative width falls back to the display width in pixels.
        if (panelWidth <= 0) {
            panelWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        }

        minHeight = resolveDimension(ctx, pkgCtx, MenuItemFactory.decodeText(""), R.dimen.notification_min_height);
        maxHeight = resolveDimension(ctx, pkgCtx, ReportThread.decode(""), R.dimen.notification_max_height);
        midHeight = resolveDimension(ctx, pkgCtx, MenuItemFactory.decodeText(""), R.dimen.notification_mid_height);
        padding = resolveDimension(ctx, pkgCtx, ReportThread.decode(""), R.dimen.notification_padding);
    }

    /**
     * Walks nested ViewGroups recursively and caps each matching TextView at one line while
     * leaving it in multi-line mode.
     */
    private void limitTextLines(ViewGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (shouldLimitLines(tv)) {
                    tv.setSingleLine(false);
                    tv.setMaxLines(1);
                }
            } else if (child instanceof ViewGroup) {
                limitTextLines((ViewGroup) child);
            }
        }
    }

    /**
     * Reads a boolean flag from the TextView by reflection. If that throws, including a null value
     * failing to unbox, it uses the multi-line input-type flag instead.
     */
    private boolean shouldLimitLines(TextView tv) {
        try {
            ReflectHelper wrapper = ReflectHelper.of(tv);
            return ((Boolean) wrapper.get(ReportThread.decode(""))).booleanValue();
        } catch (Exception ignored) {
            return (tv.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
        }
    }

    private View buildLayout(Context ctx, RemoteViews views, boolean isLarge, boolean forceExclusive) {
        if (views == null) return null;

        // Dimensions are resolved against the host context, while inflation below uses ctx.
        Context appCtx = contextProvider.getHostContext();
        initDimensions(appCtx);

        int targetHeight = isLarge ? maxHeight : minHeight;
        int calcWidth = sizeCalculator.calculateWidth(appCtx, panelWidth, targetHeight, sidePadding);

        FrameLayout wrapper = new FrameLayout(ctx);
        View content = inflateLayout(ctx, views);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // A null content from inflateLayout makes addView throw IllegalArgumentException, which
        // buildLayoutSafe catches.
        wrapper.addView(content, params);

        if (content instanceof ViewGroup) {
            limitTextLines((ViewGroup) content);
        }

        // Example: isLarge false gives minHeight with EXACTLY. isLarge true with forceExclusive
        // false gives maxHeight with AT_MOST, so the content can be shorter.
        final boolean useExclusive = forceExclusive || !isLarge;
        int heightMode = useExclusive
                ? View.MeasureSpec.EXACTLY
                : View.MeasureSpec.AT_MOST;
        int widthMode = View.MeasureSpec.EXACTLY;

        wrapper.layout(0, 0, calcWidth, targetHeight);
        wrapper.measure(
                View.MeasureSpec.makeMeasureSpec(calcWidth, widthMode),
                View.MeasureSpec.makeMeasureSpec(targetHeight, heightMode));
        // The final bounds use the measured height, which under AT_MOST may be below maxHeight.
        wrapper.layout(0, 0, calcWidth, wrapper.getMeasuredHeight());

        return wrapper;
    }

    /**
     * Returns the view's own drawing cache, which the view manages. The result is null for a null
     * view or when no cache could be built.
     */
    Bitmap toBitmap(View view) {
        if (view == null) return null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * If the full build throws anything, it falls back to a bare inflate with no actions, wrapper
     * or sizing; it returns null if that also fails.
     */
    View buildLayoutSafe(Context ctx, RemoteViews views, boolean isLarge, boolean forceExclusive) {
        try {
            return buildLayout(ctx, views, isLarge, forceExclusive);
        } catch (Throwable inflateError) {
            try {
                return LayoutInflater.from(ctx).inflate(views.getLayoutId(), null);
            } catch (Throwable fatalError) {
                return null;
            }
        }
    }

    public RemoteViews buildRemoteViews(String cacheKey, Context ctx, RemoteViews partial, boolean isLarge, boolean isHideSeekbar) {
        if (partial == null) return null;
        RemoteViewsParser parser = new RemoteViewsParser(partial);
        // The full template is used only when isHideSeekbar is set and the parsed views hold at
        // least one action; otherwise the lite template holds just the image.
        int templateId = isHideSeekbar && parser.getActionCount() > 0
                ? R.layout.custom_notification
                : R.layout.custom_notification_lite;
        RemoteViews liteViews = new RemoteViews(contextProvider.getHostContext().getPackageName(), templateId);
        View fullLayout = buildLayoutSafe(ctx, partial, isLarge, false);
        Bitmap bgBitmap = toBitmap(fullLayout);

        Bitmap old;
        // Under the cache lock, the old bitmap for this key is recycled before the new one is set
        // on the views and stored.
        synchronized (bitmapCache) {
            old = bitmapCache.get(cacheKey);
            if (old != null && !old.isRecycled()) {
                old.recycle();
            }
            liteViews.setImageViewBitmap(R.id.im_main, bgBitmap);
            bitmapCache.put(cacheKey, bgBitmap);
        }

        // Inflates the new RemoteViews in the host context and passes that layout and the captured
        // full layout to parser.bindActions. Any exception is ignored, and liteViews is returned
        // as built so far.
        if (isHideSeekbar && templateId == R.layout.custom_notification) {
            try {
                View checkLayout = buildLayoutSafe(contextProvider.getHostContext(), liteViews, isLarge, false);
                parser.bindActions(liteViews, checkLayout, fullLayout);
            } catch (Exception ignored) {}
        }
        return liteViews;
    }
}
