/*
 * Looks up resource ids by name at run time, either through Resources.getIdentifier in the app's
 * own package or, for styleable entries, by reflecting over the generated R class. The getter
 * methods differ only in the resource type string they pass. getIdentifier returns 0 when no
 * resource of that name and type exists.
 */
package com.evvivan.sdk.lib.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtils {
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getBoolId(Context context , String name) {
        return context.getResources().getIdentifier(name, "bool", context.getPackageName());
    }

    public static int getColorId(Context context , String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDimenId(Context context , String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIntegerId(Context context , String name) {
        return context.getResources().getIdentifier(name, "integer", context.getPackageName());
    }

    public static int getLayoutId(Context context , String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getRawId(Context context , String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static int getStringId(Context context , String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleId(Context context , String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * Returns the int[] held in the named R.styleable field, or null when findResourceField finds
     * nothing.
     */
    public static int[] getStyleableArray(Context context , String name) {
        Object obj = findResourceField(context , name, "styleable");
        if (obj != null) {
            return (int[]) obj;
        }
        return null;
    }
    /**
     * Intended for the integer index fields of R.styleable; the found value is cast to Integer and
     * unboxed to int.
     */
    public static int getStyleableInt(Context context , String name) {
        Object obj = findResourceField(context , name, "styleable");
        return (Integer)obj;
    }

    // Looks up a static field of the app's generated R.<type> class by reflection
    private static Object findResourceField(Context context, String name, String type){
        // The R class is expected under the app's package name; if it is not there, Class.forName
        // throws and the method returns null.
        String rclass = context.getPackageName() + ".R";
        Object returnObj = null;
        try {
            Class<?> forName = Class.forName(rclass);
            // getClasses lists public member classes such as R.styleable, which are matched here
            // by simple name.
            Class<?>[] classes = forName.getClasses();

            Class<?> desireClass = null;

            for (Class<?> innerClass : classes) {
                if ((innerClass.getSimpleName()).equals(type)) {
                    desireClass = innerClass;
                    break;
                }
            }
            if (desireClass != null) {
                for (final Field field : desireClass.getFields()) {
                    final String name_r = field.getName();
                    if (name_r.equals(name)){
                        // The matched field name is printed to standard output before the field's
                        // static value is read.
                        System.out.println(name_r);
                        returnObj = field.get(null);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnObj;
    }
}
