/*
 * Static helpers for Android views: showing and hiding, setting text, backgrounds, listeners and
 * text sizes, converting between dp and pixels, building state-list and text drawables, and
 * opening or closing the soft keyboard. Most of the id-based and array-based helpers look views up
 * with findViewById and skip any that are missing. The nested KeyboardHelper singleton owns a
 * handler and tracks one pending RevisorTask, which scheduleRevisit replaces on each call; that
 * task and HideKeyboardTask call back into the helper's showKeyboard and hideKeyboard.
 */
package com.telnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewUtil {
	/**
	 * GONE removes the view from layout, unlike makeInvisible, which keeps its space; a null view
	 * is ignored.
	 */
	public static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

    /**
     * Null entries are skipped through hideView.
     */
    public static void hideViews(final View[] views) {
        for (View view : views) {
            hideView(view);
        }
    }

    /**
     * Hides only when the input method is active and the focused view is attached to a window;
     * HIDE_NOT_ALWAYS leaves up a keyboard opened with SHOW_FORCED, such as the one
     * KeyboardHelper.showKeyboard opens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() != false && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the given view's window token, so the view need not be focused; flag 0 closes the
     * keyboard however it was opened.
     */
    public static void hideSoftKeyboardFor(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

	public static void makeInvisible(View view) {
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	public static boolean isVisible(View view) {
		if (view == null) {
			return false;
		}

		return (view.getVisibility() == View.VISIBLE);
	}

	/**
	 * Divides by screen density and rounds half up, e.g. 45 px at density 2.0 gives 22.5 + 0.5,
	 * truncated to 23 dp.
	 */
	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	public static void setBackgroundRes(Activity activity, int targetId, int resId) {
		if (activity == null) {
			return;
		}
		View view = activity.findViewById(targetId);
		view.setBackgroundResource(resId);
	}
	
	public static void setBackgroundDrawableById(Activity activity, int targetId, Drawable bg) {
		if (activity == null) {
			return;
		}
		View view = activity.findViewById(targetId);
		if (view != null) {
			view.setBackgroundDrawable(bg);
		}
	}

	/**
	 * Unlike setBackgroundDrawableByIds, a null drawable makes this a no-op instead of clearing
	 * backgrounds.
	 */
	public static void setBackgroundDrawables(final View[] views, final Drawable bg) {
		if (views == null || bg == null) {
			return;
		}

		for (View target : views) {
			if (target != null) {
				target.setBackgroundDrawable(bg);
			}
		}
	}

	/**
	 * A null bg is passed through and removes the background of each view found.
	 */
	public static void setBackgroundDrawableByIds(Activity activity, final int[] viewIds, final Drawable bg) {
		if (activity == null || viewIds == null) {
			return;
		}

		for (int i = 0; i < viewIds.length; i++) {
			View view = activity.findViewById(viewIds[i]);
			if (view != null) {
				view.setBackgroundDrawable(bg);
			}
		}
	}

	/**
	 * Null or empty text leaves the field's current content untouched, so this cannot be used to
	 * clear it.
	 */
	public static void setEditTextIfNotEmpty(EditText edittext, String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		edittext.setText(text);
	}

	public static void setTextIfNotEmpty(TextView textView, String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		textView.setText(text);
	}

	/**
	 * Looks up a hidden TextView method by reflection; if the platform lacks it or the call fails,
	 * nothing happens. isLarge passes level 4, otherwise 3.
	 */
	public static void setLargeTextLevel(TextView textView, boolean isLarge) {
		Method m = null;
		try {
			m = TextView.class.getDeclaredMethod("setTextSizeMaxScaledLevel", new Class<?>[] { int.class });
		} catch (NoSuchMethodException e) {
		}
		if (m != null) {
			try {
				if (isLarge) {
					m.invoke(textView, 4);
				} else {
					m.invoke(textView, 3);
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	public static void setTextColorStates(final TextView textView, int normalColor, int pressColor) {
		// State sets are matched in order and the empty set matches any state, so the pressed
		// entry must come first: a pressed view gets pressColor, any other gets normalColor.
		int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} };

		int[] colors = new int[] { pressColor, normalColor };
		ColorStateList stateList = new ColorStateList(states, colors);
		if (textView != null) {
			textView.setTextColor(stateList);
		}
	}

	/**
	 * Decodes the resource's packed complex value: the unit bits are shifted down and masked, and
	 * complexToFloat yields the number, so a 16sp dimen gives COMPLEX_UNIT_SP and 16. The size is
	 * cut to an int, so 14.5sp becomes 14sp.
	 */
	public static void setTextSizeFromRes(Context context, final TextView textView, int valueRes) {
		TypedValue outValue = new TypedValue();
		context.getResources().getValue(valueRes, outValue, true);

		int value = outValue.data;

		int unit = value >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK;

		textView.setTextSize(unit, (int) TypedValue.complexToFloat(value));
	}

	/**
	 * Same decoding as setTextSizeFromRes, but a zero resource id or a null view leaves the size
	 * unchanged.
	 */
	public static void setTextSizeIfValid(Context context, final TextView textView, int valueRes) {
		if (valueRes == 0) {
			return;
		}

		if (textView == null) {
			return;
		}

		TypedValue outValue = new TypedValue();
		context.getResources().getValue(valueRes, outValue, true);

		int value = outValue.data;

		int unit = value >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK;

		textView.setTextSize(unit, (int) TypedValue.complexToFloat(value));
	}

	public static void setTextById(Activity activity, int targetId, String text) {
		TextView textView = (TextView) activity.findViewById(targetId);
		if (textView != null) {
			textView.setText(text);
		}
	}
	
	public static void setTextResById(Activity activity, int targetId, int stringId) {
		TextView textView = (TextView) activity.findViewById(targetId);
		if (textView != null) {
			textView.setText(stringId);
		}
	}
	
	/**
	 * Resolves the string through the view's own context; an empty string leaves the text as it
	 * is.
	 */
	public static void setTextFromRes(final TextView textView, int textId) {
		String text = textView.getContext().getString(textId);
		setNonEmptyText(textView, text);
	}

	public static void setNonEmptyText(final TextView textView, final String text) {
		if (text == null || text.length() == 0) {
			return;
		}

		textView.setText(text);
	}

    /**
     * Ids with no matching view are skipped; the activity and the array must not be null.
     */
    public static void showViewsByIds(Activity activity, final int[] viewIds) {
        for (int i = 0; i < viewIds.length; i++) {
            View view = activity.findViewById(viewIds[i]);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

	public static void showViewById(Activity activity, int viewId) {
		View view = activity.findViewById(viewId);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
	
    public static void showView(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void showViews(final View[] views) {
        for (View view : views) {
        	showView(view);
        }
    }

	public static void hideViewById(Activity activity, int viewId) {
		View view = activity.findViewById(viewId);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

    public static void hideViewsByIds(Activity activity, final int[] viewIds) {
        for (int i = 0; i < viewIds.length; i++) {
            View view = activity.findViewById(viewIds[i]);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Focus is requested first so that the view is the one the input method serves; flag 0 asks
     * for an ordinary, non-forced show.
     */
    public static void focusAndShowKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }

        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

	public static void setClickListeners(final View[] views, View.OnClickListener listener) {
		if (views == null || listener == null) {
			return;
		}

		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Unlike setClickListeners, a null listener is not rejected here and is set on each view
	 * found.
	 */
	public static void setClickListenerByIds(Activity activity, final int[] viewIds, View.OnClickListener listener) {
		if (activity == null || viewIds == null) {
			return;
		}

		for (int i = 0; i < viewIds.length; i++) {
			View view = activity.findViewById(viewIds[i]);
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}


	public static void setTouchListeners(final View[] views, View.OnTouchListener listener) {
		if (views == null || listener == null) {
			return;
		}

		for (View view : views) {
			if (view != null) {
				view.setOnTouchListener(listener);
			}
		}
	}

	public static void setTouchListenerByIds(Activity activity, final int[] viewIds, View.OnTouchListener listener) {
		if (activity == null || viewIds == null) {
			return;
		}

		for (int i = 0; i < viewIds.length; i++) {
			View view = activity.findViewById(viewIds[i]);
			if (view != null) {
				view.setOnTouchListener(listener);
			}
		}
	}

	/**
	 * Draws the string in grey at 65 px on a 400x250 transparent bitmap, centred at x = 200. The
	 * baseline starts at 145 and moves up by the font's extra top over its ascent, e.g. top -68
	 * and ascent -60 give 137.
	 */
	public static Drawable createTextDrawable(Context context, int stringId) {

		Bitmap bitmap = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setTextSize(65);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.GRAY);
		String text = context.getResources().getString(stringId);
		FontMetrics fontMetrics = paint.getFontMetrics();
		float baseLineY = 145 + fontMetrics.top - fontMetrics.ascent;
		canvas.drawText(text, bitmap.getWidth() / 2f, baseLineY, paint);
		canvas.save();
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Returns defaultValue only when the widget's Editable is null; an empty field returns an
	 * empty string, not the default.
	 */
	public static String getEditTextValueOr(EditText editText, String defaultValue) {
		Editable editable = editText.getText();
		return (editable != null) ? editable.toString() : defaultValue;
	}

	public static String getEditTextValue(EditText editText) {
		return getEditTextValueOr(editText, "");
	}

	// Falls back to the default when the view keeps no editable buffer.
	public static String getTextViewValueOr(TextView textView, String defaultValue) {
		Editable editable = textView.getEditableText();
		return (editable != null) ? editable.toString() : defaultValue;
	}

	public static String getTextViewValue(TextView textView) {
		return getTextViewValueOr(textView, "");
	}

	/**
	 * Returns an empty string when no view has this id; the view found must be a TextView or the
	 * cast throws.
	 */
	public static String getTextById(Activity activity, int targetId) {
		TextView textView = (TextView) activity.findViewById(targetId);
		if (textView != null) {
			return textView.getText().toString();
		}
		return "";
	}

	/**
	 * Reads a string resource holding Base64 text and decodes it to image bytes with the DEFAULT
	 * flags; malformed Base64 makes Base64.decode throw IllegalArgumentException.
	 */
	public static Drawable decodeBase64Drawable(Context context, int resId) {
		String imgStr = (context != null) ? context.getResources().getString(resId) : null;
		byte[] b = Base64.decode(imgStr.getBytes(), Base64.DEFAULT);
		BitmapDrawable drawable = null;
		if (b != null) {
			Bitmap image = BitmapFactory.decodeByteArray(b, 0, b.length);
			drawable = new BitmapDrawable(context.getResources(), image);
		}
		return drawable;
	}

	/**
	 * StateListDrawable uses the first entry that matches, so a pressed view shows idPressed, an
	 * enabled unpressed one idEnabled, and a disabled one idNormal. All three drawables are loaded
	 * before the list is built.
	 */
	public static Drawable createStateDrawable3(Context context, int idNormal, int idPressed, int idEnabled) {
		Drawable norDraw = context.getResources().getDrawable(idNormal);
		Drawable pressDraw = context.getResources().getDrawable(idPressed);
		Drawable enableDraw = context.getResources().getDrawable(idEnabled);
		StateListDrawable stateListDrawable = new StateListDrawable();
		if (context != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDraw);
			stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enableDraw);
			stateListDrawable.addState(new int[]{}, norDraw);
		}
		return stateListDrawable;
	}

	/**
	 * Pressed state first, then the catch-all normal drawable, for the same first-match reason as
	 * createStateDrawable3.
	 */
	public static Drawable createPressedStateDrawable(Context context, int idNormal, int idPressed) {
		Drawable norDraw = context.getResources().getDrawable(idNormal);
		Drawable pressDraw = context.getResources().getDrawable(idPressed);
		StateListDrawable stateListDrawable = new StateListDrawable();
		if (context != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressDraw);
			stateListDrawable.addState(new int[] {}, norDraw);
		}
		return stateListDrawable;
	}

	/**
	 * Unlike getColorCompat, a null context is an error here rather than a default.
	 */
	public static Drawable getDrawableRes(Context context, int id) {
		if (context == null){
			throw new IllegalArgumentException("context is null");
		}
		return context.getResources().getDrawable(id);
	}

	/**
	 * A null context yields 0, which as a color is fully transparent black.
	 */
	public static int getColorCompat(Context context, int id) {
		if (context == null){
			return 0;
		}
		return context.getResources().getColor(id);
	}

	/**
	 * rect holds x, y, width and height, not right and bottom: {10, 20, 100, 50} takes a 100x50
	 * region starting at (10, 20), which must lie inside the source or createBitmap throws.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, int[] rect) {
		return Bitmap.createBitmap(bitmap, rect[0], rect[1], rect[2], rect[3], null, false);
	}

    /**
     * Multiplies by density and rounds half up, e.g. 10.4 dp at density 3.0 gives 31.2 + 0.5,
     * truncated to 31 px.
     */
    public static int dpToPx(Context context, float dp)
    {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

	/**
	 * Logs at debug level under the given tag; GONE is reported as invisible, since only VISIBLE
	 * is told apart.
	 */
	public static void logViewState(View view, String tag) {
		if (view != null) {
			Log.d(tag, "view state begin: " + view.getClass().getName());
			Log.d(tag, ((view.getVisibility() == View.VISIBLE) ? "visible" : "invisible"));
			Log.d(tag, "Top = " + view.getTop() + "; Bottom = " + view.getBottom() + "; left = " + view.getLeft() + "; right = " + view.getRight());
			Log.d(tag, "width = " + view.getWidth() + "; height = " + view.getHeight());
			Rect rect = new Rect();
			view.getDrawingRect(rect);
			Log.d(tag, "draw rect: " + rect.top + ", " + rect.bottom + ", " + rect.left + ", " + rect.right);
			rect.setEmpty();
			view.getLocalVisibleRect(rect);
			Log.d(tag, "LocalVisible rect: " + rect.top + ", " + rect.bottom + ", " + rect.left + ", " + rect.right);
			int[] location = new int[2];
			view.getLocationInWindow(location);
			Log.d(tag, "location in window: " + location[0] + ", " + location[1]);

			Log.d(tag, "view state end");
		}
	}

    /**
     * Process-wide singleton that pairs a handler with the one RevisorTask it currently has
     * scheduled; RevisorTask and HideKeyboardTask reach its private state through the static
     * accessors.
     */
    public static class KeyboardHelper {

        private static  KeyboardHelper instance;
        /**
         * Bound to the looper of the thread that first calls getInstance, which must have one;
         * every task posted here runs on that thread.
         */
        private  Handler handler = new Handler();
        private  Runnable pendingRunnable;

        /**
         * Static accessors taking the instance, used by RevisorTask to post its follow-up and to
         * clear the pending slot; setPendingRunnable returns its argument.
         */
        public static Handler getHandler(KeyboardHelper helper) {
            return helper.handler;
        }

        public static Runnable setPendingRunnable(KeyboardHelper helper, Runnable runnable) {
            helper.pendingRunnable = runnable;
            return runnable;
        }

		/**
		 * The context argument is not used; synchronized keeps two first callers from creating two
		 * helpers.
		 */
		public static synchronized KeyboardHelper getInstance(Context context) {
			if (null == instance) {
				instance = new KeyboardHelper();
			}
			return instance;
		}

		/**
		 * A null activity or group returns at once. Otherwise each call cancels any revisit
		 * already queued, and a new RevisorTask is posted 500 ms later only when the group is
		 * empty and type is nonzero; in every other case the call only cancels.
		 */
		public void scheduleRevisit(Activity activity, ViewGroup group, int type, boolean revisit) {
			if (activity == null || group == null) return;
			if (pendingRunnable != null) {
				handler.removeCallbacks(pendingRunnable);
				pendingRunnable = null;
			}
			if (group.getChildCount() != 0 || type== 0) {
				return;
			}

			pendingRunnable = new RevisorTask(this, activity, group, revisit, type);
			handler.postDelayed(pendingRunnable, 500);

		}

        /**
         * SHOW_FORCED keeps the keyboard up until it is closed explicitly; any Exception or Error
         * is printed and swallowed.
         */
        public void showKeyboard(View view) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            } catch(Error err) {
                err.printStackTrace();
            }
        }

        /**
         * Hides through the view's window token with flag 0, which also closes a keyboard opened
         * with SHOW_FORCED; failures are printed and swallowed.
         */
        public void hideKeyboard(View view) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            } catch(Error err) {
                err.printStackTrace();
            }
        }

    }

    /**
     * Converts a dip count to pixels with the context's display metrics, e.g. 15 dip at density
     * 1.5 gives 22.5 + 0.5, truncated to 23 px.
     */
    public static int dimenToPx(Context context, int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dipToPx(metrics, dipValue);
    }

    /**
     * applyDimension multiplies by density, and adding 0.5 before the cast rounds positive values
     * to the nearest pixel.
     */
    public static int dipToPx(DisplayMetrics metrics, int dipValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics) + 0.5f);
    }

	/**
	 * Blocks clicks for 500 ms; the re-enable is posted to the main looper, so it runs on the UI
	 * thread whichever thread called this.
	 */
	public static void disableClickTemporarily(final View view)
	{
		view.setClickable(false);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				view.setClickable(true);
			}
		}, 500);
	}

	public static void noOpGroupHook(ViewGroup view, String tag, int type, int code) {

	}

	/**
	 * Single-method callback handed the clicked bottom button view.
	 */
	public interface onBottomBtnClickLisenter{
		public void onClick(View v);
	}
	/**
	 * Single-method callback handed the clicked close button view.
	 */
	public interface onCloseBtnClickLisenter{
		public void onClick(View v);
	}
}
