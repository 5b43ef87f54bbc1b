/*
 * Static helpers that turn resource names into ids and values for the app package, plus dp/px
 * conversions and screen metrics. init must run first, because it stores the Context and the
 * package name that the getIdentifier lookups use. Name-based methods accept either a bare entry
 * name or the "R.type.name" form, strip the prefix and resolve the id. The value getters then read
 * the resource, turning NotFoundException into 0, false or null. Styleable arrays and indexes are
 * instead read by reflection over the package's generated R class in getResourceValue.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.DimenRes;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.Constant;

import java.lang.reflect.Field;
import java.util.Random;

public final class ResourceUtil {
	/**
	 * Set only by init. Methods that dereference it directly fail if init has not run.
	 */
	private static Context appContext;
	/**
	 * Taken from the init Context. It is the defPackage for every getIdentifier call and the
	 * prefix of the reflected R class name.
	 */
	private static String packageName;
	/**
	 * Resource type names passed as defType to getIdentifier. TYPE_STYLEABLE is instead matched
	 * against the simple names of R's nested classes.
	 */
	public static final String TYPE_ATTR = "attr";
	public static final String TYPE_BOOL = "bool";
	public static final String TYPE_COLOR = "color";
	public static final String TYPE_DIMEN = "dimen";
	public static final String TYPE_DRAWABLE = "drawable";
	public static final String TYPE_ID = "id";
	public static final String TYPE_INTEGER = "integer";
	public static final String TYPE_LAYOUT = "layout";
	public static final String TYPE_STRING = "string";
	public static final String TYPE_STYLE = "style";
	public static final String TYPE_STYLEABLE = "styleable";

	/**
	 * Reads the actionBarSize attribute from appContext's theme and returns 0 when the theme does
	 * not define it. The TypedArray is recycled before returning, as Android requires.
	 */
	public static int getActionBarSize() {
		TypedArray typedArray = appContext
		.getTheme()
		.obtainStyledAttributes(
		new int[] { android.R.attr.actionBarSize });
		int actionBarSize = (int) typedArray.getDimension(0, 0.0F);
		typedArray.recycle();
		AppLogger.d("系统的actionBarSize = 【" + actionBarSize + "】");
		return actionBarSize;
	}

	/**
	 * 通过反射在R的内部类rType中查找名为innerResoureName的字段值
	 *
	 * @param innerResoureName 字段名
	 * @param rType R的内部类名，如"styleable"
	 */
	private static Object getResourceValue(String innerResoureName, String rType) {
		// Loads R from the init package and scans its public nested classes for one named rType.
		// It then scans that class's public fields for innerResoureName and returns the static
		// value via get(null). A styleable array comes back as int[], an attribute index as
		// Integer. No match or any reflection failure gives null.
		final String rClassName = packageName + ".R";
		try {
			Class<?> r = Class.forName(rClassName);
			Class<?>[] classes = r.getClasses();
			for (Class<?> cls : classes) {
				String simpleName = cls.getSimpleName();
				if (simpleName.equals(rType)) {
					Field[] declaredFields = cls.getFields();
					for (Field field : declaredFields) {
						final String fieldName = field.getName();
						if (fieldName.equals(innerResoureName)) {
							System.out.println(fieldName);
							return field.get(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Resolves styleableName through reflection, then obtains attributes against appContext. Any
	 * exception gives null. A non-null result must be recycled by the caller.
	 */
	public static TypedArray obtainStyledAttributes(AttributeSet attrs, String styleableName, int defStyleAttr, int defStyleRes) {
		TypedArray typedArray;
		try {
			typedArray = appContext.obtainStyledAttributes(attrs, getStyleableArray(styleableName), defStyleAttr, defStyleRes);
		} catch (Exception e) {
			e.printStackTrace();
			typedArray = null;
		}
		return typedArray;
	}

	/**
	 * Variant with no AttributeSet or style defaults that uses appContext's theme; it follows the
	 * same null-on-failure rule.
	 */
	public static TypedArray obtainStyledAttributes(String styleableName) {
		TypedArray typedArray;
		try {
			typedArray = appContext.obtainStyledAttributes(getStyleableArray(styleableName));
		} catch (Exception e) {
			e.printStackTrace();
			typedArray = null;
		}
		return typedArray;
	}

	/**
	 * 根据自定义的resourceName获得id
	 *
	 * @param resourceName "R.attr.ic_swipemenu_call"
	 */
	public static int getAttrId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		// The prefix is stripped, so "R.attr.ic_x" becomes "ic_x" and a bare name passes through
		// unchanged. The lookup is skipped and 0 returned until init has run; every by-name id
		// method here follows this pattern.
		if (resourceName.startsWith("R.attr")) {
			resourceName = resourceName.substring("R.attr.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_ATTR, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	public static int getBoolId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.bool")) {
			resourceName = resourceName.substring("R.bool.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_BOOL, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * Resolves the name as getBoolId does, then reads the value. An unknown name leaves id at 0,
	 * getBoolean(0) throws NotFoundException, and false is returned, so a missing resource and a
	 * false one look the same.
	 */
	public static boolean getBoolByName(String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		if (name.startsWith("R.bool")) {
			name = name.substring("R.bool.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(name, TYPE_BOOL, packageName);
			}
		} catch (Exception e) {
		}
		boolean value = false;
		try {
			value = appContext.getResources().getBoolean(id);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Rounds to nearest by adding 0.5 before truncating: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Uses CommonAppContext.sInstance instead of appContext, so it depends on that instance being
	 * set rather than on init.
	 */
	public static int getAppScreenWidth() {
		DisplayMetrics dm = CommonAppContext.sInstance.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * The width in dp is truncated: 1080 px at density 2.75 is 392.7, returned as 392.
	 */
	public static int getScreenWidthDp(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return (int) (outMetrics.widthPixels/outMetrics.density);
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight() {
		Class<?> dimenClass;
		int statusHeight = 0;
		try {
			// Gets the platform's internal status_bar_height dimen id by reflection, then converts
			// it to pixels through appContext. A failure at any step leaves the result at 0.
			dimenClass = Class.forName("com.android.internal.R$dimen");
			Object obj = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			int dimenId = Integer.parseInt(field.get(obj).toString());
			statusHeight = appContext.getResources().getDimensionPixelSize(dimenId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	public static int getColor(int id) {
		// Ids of 0 or below short-circuit to 0, which is also fully transparent black, so callers
		// cannot tell the two apart.
		return id <= 0 ? 0 : appContext.getResources().getColor(id);
	}

	/**
	 * An unknown name resolves to id 0. getColor(0) then throws NotFoundException, which is caught
	 * here, so the result is 0.
	 */
	public static int getColorByName(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.color")) {
			resourceName = resourceName.substring("R.color.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_COLOR, packageName);
			}
		} catch (Exception e) {
		}

		int color = 0;
		try {
			color = appContext.getResources().getColor(id);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return color;
	}

	public static int getColorId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.color")) {
			resourceName = resourceName.substring("R.color.".length());
		}
		int result = 0;
		try {
			if (appContext != null && packageName != null) {
				result = appContext.getResources().getIdentifier(resourceName, TYPE_COLOR, packageName);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Resolves the name the same way as getColorByName but returns null instead of 0 when the name
	 * is unknown.
	 */
	public static ColorStateList getColorStateListByName(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return null;
		}
		if (resourceName.startsWith("R.color")) {
			resourceName = resourceName.substring("R.color.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_COLOR, packageName);
			}
		} catch (Exception e) {
		}
		ColorStateList colorStateList = null;
		try {
			colorStateList = appContext.getResources().getColorStateList(id);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return colorStateList;
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * @dimen/ 资源的单位类型是像素值，获取的【原始像素】，即屏幕中显示的px;
	 */
	public static int getDimenPixelSizeByName(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.dimen")) {
			resourceName = resourceName.substring("R.dimen.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_DIMEN, packageName);
			}
		} catch (Exception e) {
		}

		int size = 0;

		try {
			// getDimensionPixelSize rounds the scaled value to whole pixels and keeps any non-zero
			// size at least 1 px. An unknown name yields 0.
			size = appContext.getResources().getDimensionPixelSize(id);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return size;
	}

	public static int getDimenId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.dimen")) {
			resourceName = resourceName.substring("R.dimen.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_DIMEN, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	public static float getDimension(@DimenRes int  id) {
		return appContext.getResources().getDimension(id);
	}

	/**
	 * Unlike getDimenPixelSizeByName, this returns the unrounded float pixel value, or 0 when the
	 * name is unknown.
	 */
	public static float getDimensionByName(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.dimen")) {
			resourceName = resourceName.substring("R.dimen.".length());
		}
		int id = 0;
        try {
            if (appContext != null && packageName != null) {
                id = appContext.getResources().getIdentifier(resourceName, TYPE_DIMEN, packageName);
            }
        } catch (Exception e) {
        }

        float size = 0;

		try {
			size = appContext.getResources().getDimension(id);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * getDimensionPixelOffset truncates to whole pixels instead of rounding, so 10.7 px becomes
	 * 10. An unknown name yields 0.
	 */
	public static int getDimenPixelOffset(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.dimen")) {
			resourceName = resourceName.substring("R.dimen.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_DIMEN, packageName);
			}
		} catch (Exception e) {
		}

		int offset = 0;

		try {
			offset = appContext.getResources().getDimensionPixelOffset(id);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return offset;
	}

	/**
	 * 用法：ResourceUtil.dipToPx(context, 8)
	 */
	public static int dipToPx(Context context, float dipValue) {
		// applyDimension gives the exact float and the cast truncates it: 3dp at density 1.5 gives
		// 4 here, against 5 from dpToPx.
		return (int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
	}

	/**
	 * Same conversion as dipToPx, using the metrics of CommonAppContext.sInstance so no Context
	 * argument is needed.
	 */
	public static int dipToPxApp(float dipValue) {
		return (int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, dipValue, CommonAppContext.sInstance.getResources().getDisplayMetrics());
	}

	/**
	 * Rounds to nearest: 45 px at density 2.0 gives 22.5 + 0.5 = 23 dp.
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static Drawable getDrawable(int resId) {
		// Non-positive ids return null without touching Resources.
		return resId <= 0 ? null : appContext.getResources().getDrawable(resId);
	}

	public static Drawable getDrawableByName(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return null;
		}
		if (resourceName.startsWith("R.drawable")) {
			resourceName = resourceName.substring("R.drawable.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_DRAWABLE, packageName);
			}
		} catch (Exception e) {
		}
		// An unresolved name returns null here rather than letting getDrawable(0) throw.
		if (id <= 0) {
			return null;
		} else {
			try {
				return appContext.getResources().getDrawable(id);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static int getDrawableId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.drawable")) {
			resourceName = resourceName.substring("R.drawable.".length());
		}
		// A missing init, a thrown lookup or no match all end in 0.
		int id;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_DRAWABLE, packageName);
			} else {
				id = 0;
			}
		} catch (Exception e) {
			id = 0;
		}
		return id;
	}

	public static int getViewId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.id")) {
			resourceName = resourceName.substring("R.id.".length());
		}
		int id;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_ID, packageName);
			} else {
				id = 0;
			}
		} catch (Exception e) {
			id = 0;
		}
		return id;
	}

	public static int getIntegerByName(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.integer")) {
			resourceName = resourceName.substring("R.integer.".length());
		}
		int id = 0;
        try {
            if (appContext != null && packageName != null) {
                id = appContext.getResources().getIdentifier(resourceName, TYPE_INTEGER, packageName);
			}
		} catch (Exception e) {
		}

		int value = 0;

		try {
			value = appContext.getResources().getInteger(id);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getIntegerId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.integer")) {
			resourceName = resourceName.substring("R.integer.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_INTEGER, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	public static int getLayoutId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.layout")) {
			// 9 is the length of "R.layout.", so "R.layout.main" becomes "main".
			resourceName = resourceName.substring(9);
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_LAYOUT, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	public static String[] getStringArray(int id) {
		return id <= 0 ? null : appContext.getResources().getStringArray(id);
	}

	/**
	 * Has no guards: it needs init and a non-null name, and returns 0 when nothing matches.
	 */
	public static int getIdentifier(String name, String defType) {
		return appContext.getResources().getIdentifier(name, defType, packageName);
	}

	/**
	 * 比如R.string.hh；
	 * R.drawable.lxxx
	 */
	public static int getIdentifierByPath(String resPath) {
		// Parses paths such as "R.drawable.icon": splitting on dots gives ["R", "drawable",
		// "icon"], so the type is the second fragment and the entry is the last. Input without the
		// "R." prefix, or with fewer than three fragments such as "R.string", gives 0.
		if (TextUtils.isEmpty(resPath) || !resPath.startsWith("R.")) {
			return 0;
		}
		String[] fragments = resPath.split("\\.");
		if (fragments.length < 3) {
			return 0;
		}
		String rType = fragments[1];
		String entryNname = fragments[fragments.length - 1];
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(entryNname, rType, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	public static String getString(int id) {
		return id <= 0 ? null : appContext.getString(id);
	}

	public static String getFormattedString(int id, Object... args) {
		return id <= 0 ? null : appContext.getString(id, args);
	}

	/**
	 * Delegates resolution to getStringId and returns null, not an empty string, when the name is
	 * unknown.
	 */
	public static String getStringByName(String resourceName) {
		int id = getStringId(resourceName);
		return id <= 0 ? null : appContext.getString(id);
	}

	public static String getFormattedStringByName(String resourceName, Object... args) {
		int id = getStringId(resourceName);
		return id <= 0 ? null : appContext.getString(id, args);
	}

	/**
	 * @param resourceName eg.file_upload_dialog_txt_hint_3
	 */
	public static int getStringId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.string")) {
			// 9 is the length of "R.string.", so only the entry name is left.
			resourceName = resourceName.substring(9);
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_STRING, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	public static int getStyleId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.style")) {
			resourceName = resourceName.substring("R.style.".length());
		}
		int id = 0;
		try {
			if (appContext != null && packageName != null) {
				id = appContext.getResources().getIdentifier(resourceName, TYPE_STYLE, packageName);
			}
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * 根据自定义的resourceName获得R.styleable类中的数组
	 *
	 * @param resourceName eg "R.styleable.FlowLayout"
	 */
	public static int[] getStyleableArray(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return null;
		}
		// The value is the int[] field of R.styleable with this name. A missing field, or one that
		// is not an int[], gives null.
		if (resourceName.startsWith("R.styleable")) {
			resourceName = resourceName.substring("R.styleable.".length());
		}
        int[] result = null;
        try {
            result = (int[]) getResourceValue(resourceName, TYPE_STYLEABLE);
        } catch (Exception e) {
        }
		return result;
	}

	public static String[] getStyleableStringArray(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return null;
		}
		if (resourceName.startsWith("R.styleable")) {
			resourceName = resourceName.substring("R.styleable.".length());
		}
        String[] result = null;
        try {
            // If the field is not a String[], the failed cast is caught and null is returned.
            result = (String[]) getResourceValue(resourceName, TYPE_STYLEABLE);
        } catch (Exception e) {
        }
		return result;
	}

	public static int getStyleableId(String resourceName) {
		if (TextUtils.isEmpty(resourceName)) {
			return 0;
		}
		if (resourceName.startsWith("R.styleable")) {
			resourceName = resourceName.substring("R.styleable.".length());
		}
		int id = 0;
		try {
			// Styleable index fields, named in the array_attribute form, are ints boxed to Integer
			// by reflection. A missing field gives 0.
			Integer value = (Integer) getResourceValue(resourceName, TYPE_STYLEABLE);
			id = value == null ? 0 : value.intValue();
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * Must run before most other methods. It captures the Context and its package name, which the
	 * getIdentifier calls and the reflective R lookup rely on. A null context throws here.
	 */
	public static void init(Context context) {
		appContext = context;
		packageName = appContext.getPackageName();
	}

	/**
	 * 使用该方法时要注意【单位】
	 */
	public static int getDimensionPx(@DimenRes int dimenId){
		// getDimension already returns pixels, so only rounding is applied. For example, a
		// 10dp dimen at density 2 gives 20 + 0.5, then 20.
		float px = CommonAppContext.sInstance.getResources().getDimension(dimenId) + 0.5f;
		return (int) px ;
	}

     /**
      * 随机奖励Id
      */
    public static String getRandomRewardId() {
        // nextInt(5) yields 0 to 4, so Constant.REWARDVIDEO_IDS must hold at least five entries. A
        // new Random is created on each call.
        Random random = new Random();
        int index = random.nextInt(5);
        Log.d("ResourceUtil", "getRewardId: " + index );
        return Constant.REWARDVIDEO_IDS[index];
    }

}
