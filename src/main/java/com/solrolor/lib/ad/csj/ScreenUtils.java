/*
 * Collects static screen and view helpers: pixel and density conversion, screen and status-bar
 * sizes, a system-feature check, reflective capability checks, immersive window flags, and
 * detaching or resizing a view by its parent layout type. Each method stands alone and the class
 * keeps no state beyond two constants. The reflective checks look up a class and method by decoded
 * names and mostly turn failure into false or 0 instead of throwing.
 */
package com.solrolor.lib.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnovia.lib.utils.StringCipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.StringDecoder;

public class ScreenUtils {
    public static final int REFLECT_FLAG = 32;
    public static final int UI_VISIBILITY_FLAG = 8;

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static float getStatusBarHeight(Context context) {
        // Looks up a resource id by decoded name, type and package. A result of 0 means not found,
        // so the method returns 0 rather than calling getDimensionPixelSize with it.
        int identifier = context.getApplicationContext().getResources().getIdentifier(StringCipher.decode(""), StringDecoder.decode(""), StringCipher.decode(""));
        return identifier > 0 ? (float) context.getApplicationContext().getResources().getDimensionPixelSize(identifier) : 0.0f;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 50 dp at density 2.75 gives 137.5 +
        // 0.5 = 138 px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        float f = context.getResources().getDisplayMetrics().density;
        // Guards against a zero or negative density so the division cannot give infinity or flip
        // sign. For example, 138 px at density 2.75 gives 50.18 + 0.5, which casts to 50.
        if (f <= 0.0f) {
            f = 1.0f;
        }
        return (int) ((px / f) + 0.5f);
    }

    public static String normalizeText(String str) {
        String str2 = "";
        // Null or empty input returns the empty string.
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        String replacement = StringDecoder.decode("");
        String altReplacement = StringCipher.decode("");
        // Only the first matching branch applies; if neither contains check matches, the result
        // stays empty rather than being the input.
        if (str.contains(StringDecoder.decode(""))) {
            str2 = str.replace(StringCipher.decode(""), replacement);
        } else if (str.contains(StringDecoder.decode(""))) {
            str2 = str.replace(StringCipher.decode(""), altReplacement);
        }
        return str2;
    }

    public static boolean hasFeature(Context ctx) {
        return ctx.getPackageManager().hasSystemFeature(normalizeText(StringDecoder.decode("")));
    }

    public static int[] getRealScreenSize(Context ctx) {
        int[] n = new int[]{0, 0};
        // A null context yields {0, 0} instead of throwing.
        if (ctx == null) {
            return n;
        }
        Display defaultDisplay = ((WindowManager) ctx.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // From API 17 the real metrics cover the full display, not reduced by system decorations;
        // older versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        n[0] = displayMetrics.widthPixels;
        n[1] = displayMetrics.heightPixels;
        return n;
    }

    // Calls a static no-argument boolean method looked up by reflection.
    public static boolean isReflectEnabled(Context ctx) {
        try {
            Class loadClass = ctx.getClassLoader().loadClass(StringDecoder.decode(""));
            // The Class object is passed as the invoke target, which Java ignores for static
            // methods. A null or non-Boolean result throws and is caught as false.
            return ((Boolean) loadClass.getMethod(StringCipher.decode(""), new Class[0]).invoke(loadClass, new Object[0])).booleanValue();
        } catch (Throwable th) {
            return false;
        }
    }

    // Calls a static boolean method looked up by reflection with REFLECT_FLAG as its argument.
    public static boolean isReflectFlagSet(Context ctx) {
        try {
            Class loadClass = ctx.getClassLoader().loadClass(StringDecoder.decode(""));
            // Same lookup as isReflectEnabled, but the method takes one int, here REFLECT_FLAG
            // (32).
            return ((Boolean) loadClass.getMethod(StringCipher.decode(""), new Class[]{Integer.TYPE}).invoke(loadClass, new Object[]{Integer.valueOf(REFLECT_FLAG)})).booleanValue();
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean hasReflectClass() {
        try {
            // Class.forName either returns a class or throws, so success means true and any
            // Exception means false.
            if (Class.forName(StringCipher.decode("")) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static int invokeReflectInt(String cmd, Activity act) {
        int i = 0;
        // The class is probed first with Class.forName, and only if that succeeds is a class
        // loaded through the activity's class loader.
        if (hasReflectClass()) {
            try {
                Class loadClass = act.getClassLoader().loadClass(StringDecoder.decode(""));
                Method method = loadClass.getMethod(StringCipher.decode(""), new Class[]{String.class, Integer.TYPE});
                // Calls the static method with cmd and 0 and unboxes its Integer result. A
                // ClassCastException or a null result escapes the catches below and reaches the
                // caller.
                return ((Integer) method.invoke(loadClass, new Object[]{new String(cmd), new Integer(0)})).intValue();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (IllegalArgumentException e4) {
                e4.printStackTrace();
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
            }
        }
        // Reached when the probe fails or one of the five caught exceptions occurs, so 0 doubles
        // as the failure value.
        return i;
    }

    public static int getRealScreenHeight(Context ctx) {
        // Uses the same metric choice as getRealScreenSize, but without its null-context guard,
        // and returns only the height.
        Display defaultDisplay = ((WindowManager) ctx.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public static void setImmersiveMode(Activity a) {
        if (a != null) {
            try {
                // The test is strictly above HONEYCOMB, so API 11 itself matches neither branch
                // and nothing is set; API 12 to 18 get UI_VISIBILITY_FLAG.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    a.getWindow().getDecorView().setSystemUiVisibility(UI_VISIBILITY_FLAG);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KITKAT the visibility value 3842 is applied together with the
                    // translucent-navigation window flag.
                    a.getWindow().getDecorView().setSystemUiVisibility(3842);
                    a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeFromParent(View v) {
        if (v != null) {
            ViewParent parent = v.getParent();
            // Only a ViewGroup parent can remove a child; any other parent leaves the view
            // attached.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(v);
            }
        }
    }

    public static void setViewSize(View v, int width, int height) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // FrameLayout and RelativeLayout params share the MarginLayoutParams path below. A parent
        // of none of the three types leaves the view untouched.
        if (v.getParent() instanceof FrameLayout) {
            marginLayoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
        } else if (v.getParent() instanceof RelativeLayout) {
            marginLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
        } else if (v.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            linearLayoutParams.width = width;
            linearLayoutParams.height = height;
            v.setLayoutParams(linearLayoutParams);
            v.requestLayout();
            return;
        } else {
            return;
        }
        // Reassigning the params and requesting layout makes the parent measure the view at the
        // new width and height.
        v.setLayoutParams(marginLayoutParams);
        v.requestLayout();
    }

}
