/*
 * Static helpers shared by the controls: reading prefixed control properties, string and color
 * formatting, Unicode conversion, and reflection-based calls, field writes and translation
 * lookups. Several of them catch their own exceptions and fall back to a default result instead of
 * throwing.
 */
package com.priritix.common;

import android.content.Context;

import com.genexus.android.core.actions.ApiAction;
import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.utils.ThemeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public final class Utils {
    public static int arrayIndexOf(String[] array, String value) {
        // Returns -1 when the value is absent; equality uses equals, so a null value finds the
        // first null element.
        List<String> list = Arrays.asList(array);
        return list.indexOf(value);
    }

    @SuppressWarnings("unchecked")
    public static Object executeObjectMethod(Object obj, String fnName, Object... values) {
        Object result = null;
        try {

            Method mtd;
            if (values.length > 0) {
                // Parameter types come from the runtime classes of the arguments, so only a method
                // declared on the object's own class with exactly those types is found; an Integer
                // argument matches an Integer parameter but not an int one.
                Class<?>[] paramsType = new Class<?>[values.length];
                for (int j = 0 ; j < values.length ; j++) {
                    paramsType[j] = values[j].getClass();
                }

                mtd = obj.getClass().getDeclaredMethod(fnName, paramsType);
            } else {
                mtd = obj.getClass().getDeclaredMethod(fnName, null);
            }

            // The previous accessibility flag is saved and restored around the call; any exception
            // ends the call with a debug log and a null result.
            boolean mtdAccessible = mtd.isAccessible();
            mtd.setAccessible(true);
            if (values.length > 0) {
                result = mtd.invoke(obj, values);
            } else {
                result = mtd.invoke(obj,  null);
            }
            mtd.setAccessible(mtdAccessible);
        } catch (Exception e) {
            LogHelper.logDebug("Error executing function: " + e.getLocalizedMessage());
        }
        return result;
    }

    public static String fillWith0(String value,int filledLength)
    {
        StringBuilder out = new StringBuilder();
        // Left-pads with zeros: ("42", 5) gives "00042"; a value already at or beyond the length
        // is returned unchanged.
        int strLength=filledLength-value.length();
        while(strLength>0){

            out.append('0');
            strLength--;
        }
        out.append(value);
        return  out.toString();
    }
    public static Integer formatColor(String colorHex) {
        Integer result = null;
        if (colorHex != null && colorHex.trim().length() > 0) {
            if (!colorHex.startsWith("#")) {
                colorHex = "#" + colorHex;
            }
            // A value shorter than nine characters gets "FF" appended, so "FF0000" becomes
            // "#FF0000FF" before lookup; a null or blank string returns null.
            if (colorHex.length() < 9) {
                colorHex += "FF";//alpha.
            }
            result = ThemeUtils.getColorId(colorHex);
        }
        return result;
    }
    public static Context getAppContext() {
        return Services.Application.getAppContext();
    }

    public static boolean getBoolControlProperty(IControlWithProperties control , String propertyName) {
        return control.getControlInfo().optBooleanProperty("@" + control.getControlName() + propertyName);
    }

    public static String getControlProperty(IControlWithProperties control, String propertyName) {

        return control.getControlInfo().optStringProperty("@" + control.getControlName() + propertyName);
    }

    public static int getIntControlProperty(IControlWithProperties control , String propertyName) {
        return control.getControlInfo().optIntProperty("@" + control.getControlName() + propertyName);
    }

    public static String getStaticName(String name){
        String result = name;
        // Takes the text between the last '/' and the first '.' after it, e.g. "images/logo.png" gives
        // "logo". Without both characters the name is returned as is.
        int slash=name.lastIndexOf("/");
        int point=name.indexOf(".", slash + 1);
        if(slash != -1 && point != -1){
            result = name.substring(slash + 1, point);
        }

        return  result;
    }
    public static String getTranslateUnicode(String translate) {
        String result = translate;
        try {
            if (result.startsWith("\\u")) {
                String code = translate.replace("\\u", "");
                int intCode = Integer.parseInt(code, 16);
                char[] charCode = Character.toChars(intCode);
                result = String.valueOf(charCode);
            } else if (result.startsWith("\t&#x")) {
                String code = translate.replace("\t&#x", "").replace(";", "");
                int intCode = Integer.parseInt(code, 16);
                char[] charCode = Character.toChars(intCode);
                result = String.valueOf(charCode);
            }
        } catch (Exception e) {
        }
        return result;
    }
    public static String getTranslatedControlProperty(IControlWithProperties control , String propertyName) {
        return control.getControlInfo().getTranslatedProperty("@" + control.getControlName() + propertyName);
    }
    public static String getUnicode(String code) {
        String result = code;
        try {
            // Parses the whole string as a hex code point, so "41" gives "A"; text that is not
            // valid hex or is outside the code point range is returned unchanged.
            int intCode = Integer.parseInt(code, 16);
            char[] charCode = Character.toChars(intCode);
            result = String.valueOf(charCode);
        } catch (Exception e) {
        }
        return result;
    }
    public static int parseIntFromArray(String[] array, int index) {
        int result = 0;
        // An index past the end, or an entry that is not an integer, yields 0.
        if (array.length > index) {
            try {
                result = Integer.parseInt(array[index]);
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static void setActionOutputValue(ApiAction action, Expression.Value value) {
        Method mtd = null;
        try {
            // Looks up the Object overload first and falls back to the Expression.Value one; a
            // failed lookup or invocation, including neither overload being found, is silently
            // ignored.
            mtd = ApiAction.class.getMethod("setOutputValue", new Class[] {Object.class});
        } catch (Exception e) {
        }
        if (mtd == null) {
            try {
                mtd = ApiAction.class.getMethod("setOutputValue", new Class[] {Expression.Value.class});
            } catch (Exception e) {
            }
        }
        try {
            mtd.invoke(action, value);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    public static void setObjectAttributeValue(Object obj,String attrName,Object value){
        try {
            // Only fields declared on the object's own class are found, not inherited ones;
            // failures are logged at debug level.
            Field fieldValue = obj.getClass().getDeclaredField(attrName);
            boolean fieldValueAccessible = fieldValue.isAccessible();
            fieldValue.setAccessible(true);

            fieldValue.set(obj,value);
            fieldValue.setAccessible(fieldValueAccessible);
        } catch (Exception e) {
            LogHelper.logDebug("Error setting Field data: " + e.getLocalizedMessage());
        }
    }
    //region translation.
    private static Object translator;
    private static Method translateMethod;

    private static void  initTranslation() {
        try {
            // Reads a static "Language" field from Services by reflection and uses
            // Services.Resources when that yields nothing. The translator and its
            // getTranslation(String) method are cached in the static fields.
            translator = Services.class.getField("Language").get(null);
        } catch (Exception e) {
        }
        if (translator == null) {
            translator = Services.Resources;
        }
        try {
            translateMethod = translator.getClass().getMethod("getTranslation", String.class);
        } catch (Exception e) {
        }
    }
    public static String translate(String text) {
        // Initialization is lazy and is retried on each call while no method has been found. If
        // translation fails, the text is returned as given and a developer exception is logged.
        if (translateMethod == null) {
            initTranslation();
        }
        String result = text;
        try {
            result = (String)translateMethod.invoke(translator, text);
        } catch (Exception e) {
            LogHelper.logDeveloperException("No se puede traducir");
        }
        return  result;
    }
    //endregion
}
