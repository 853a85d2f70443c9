/*
 * Static helpers shared by the user controls. They read prefixed ControlInfo properties, normalise
 * colour strings and turn hex code points into characters. They also forward log calls to
 * Services.Log and translate strings through a translator found by reflection the first time
 * translate is called.
 */
package com.talvora.smartdevicesplus.common;

import com.ralvono.base.services.Services;
import com.ralvono.utils.ThemeUtils;

import java.lang.reflect.Method;

public final class Utils
{
	private Utils()
	{
	}

	/**
	 * Resolved lazily by initTranslator and then reused.
	 */
	private static Object translator;
	private static Method translationMethod;

	/**
	 * Prefers a public static field named Language on Services, falling back to Services.Resources
	 * when the field is missing or null. It then looks up getTranslation(String) on whichever
	 * object was chosen.
	 */
	private static void initTranslator()
	{
		try
		{
			translator = Services.class.getField("Language").get(null);
		}
		catch (Exception e)
		{
		} // if not found, will use the default resources.

		if (translator == null)
			translator = Services.Resources;

		try
		{
			translationMethod = translator.getClass().getMethod("getTranslation", String.class);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Adds a leading # and appends FF when the result is shorter than 9 characters, e.g. "FF0000"
	 * becomes "#FF0000FF"; null or blank input returns null.
	 */
	public static Integer formatColor(String strColor)
	{
		if (strColor != null && strColor.trim().length() > 0)
		{
			if (!strColor.startsWith("#"))
				strColor = "#" + strColor;
			if (strColor.length() < 9)
				strColor = strColor + "FF";

			return ThemeUtils.getColorId(strColor);
		}
		else
		{
			return null;
		}

	}

	public static boolean getBoolControlProperty(ControlInfoSource item, String propertyName)
	{
		String fullName = "@" + item.getControlName() + propertyName;
		return item.getControlInfo().optBooleanProperty(fullName);
	}

	public static String getControlProperty(ControlInfoSource item, String propertyName)
	{
		String fullName = "@" + item.getControlName() + propertyName;
		return item.getControlInfo().optStringProperty(fullName);
	}

	public static int getIntControlProperty(ControlInfoSource item, String propertyName)
	{
		String fullName = "@" + item.getControlName() + propertyName;
		return item.getControlInfo().optIntProperty(fullName);
	}

	/*Obtiene el nombre de imagen estatico.
	ej: Resources/maps/hybrid.png -> hybrid*/
	public static String getStaticName(String staticName)
	{
		// The dot is searched only after the last slash. A value without a slash, or without a dot
		// after it, is returned unchanged, e.g. "hybrid.png" stays "hybrid.png".
		int iPos = staticName.lastIndexOf("/");
		int iPoint = staticName.indexOf(".", iPos + 1);
		if (iPos != -1 && iPoint != -1)
			staticName = staticName.substring(iPos + 1, iPoint);
		return staticName;
	}

	/**
	 * Accepts text starting with a backslash and u, or a tab followed by &#x and ending in a
	 * semicolon, and reads the rest as a hex code point: 0041 in either form gives A. Code points
	 * above FFFF become a surrogate pair. Unparsable or null input is returned as given.
	 */
	public static String getTranslateUnicode(String icon)
	{
		try
		{
			if (icon.startsWith("\\u"))
			{
				icon = icon.replace("\\u", "");
				icon = String.valueOf(Character.toChars(Integer.parseInt(icon, 16)));
			}
			else if (icon.startsWith("\t&#x"))
			{
				icon = icon.replace("\t&#x", "").replace(";", "");
				icon = String.valueOf(Character.toChars(Integer.parseInt(icon, 16)));
			}
		}
		catch (Exception e)
		{

		}
		return icon;
	}

	public static String getTranslatedControlProperty(ControlInfoSource item, String propertyName)
	{
		String fullName = "@" + item.getControlName() + propertyName;
		return item.getControlInfo().getTranslatedProperty(fullName);
	}

	/**
	 * Parses hexa as a hex code point, e.g. "41" gives "A"; invalid input is returned unchanged.
	 */
	public static String getUnicode(String hexa)
	{
		try
		{
			hexa = String.valueOf(Character.toChars(Integer.parseInt(hexa, 16)));
		}
		catch (Exception e)
		{

		}

		return hexa;
	}

	public static void logDebugMessage(String message, String additionalData)
	{
	}

	public static void logError(String message)
	{
		Services.Log.error(message);
	}

	public static void logError(String message, String additionalData)
	{
		Services.Log.error(message, additionalData);
	}

	public static void logError(String message, String additionalData, Throwable e)
	{
		Services.Log.error(message, additionalData, e);
	}

	public static void logInfo(String message, String additionalData)
	{
		Services.Log.info(message, additionalData);
	}

	/**
	 * Returns 0 when the index is past the end or negative, or the entry is not an integer, e.g.
	 * ["3","x"] at index 1 gives 0.
	 */
	public static int parseIntFromArray(String[] array, int intPosition)
	{
		if (array.length > intPosition)
		{
			try
			{
				return Integer.parseInt(array[intPosition]);
			}
			catch (Exception e)
			{
			}
		}
		return 0;
	}

	/**
	 * When getTranslation cannot be found, translationMethod stays null, so each call repeats the
	 * lookup and then returns translationName unchanged. A failed invoke also returns the input.
	 */
	public static String translate(String translationName)
	{
		if (translationMethod == null)
			initTranslator();

		try
		{
			return (String) translationMethod.invoke(translator, translationName);
		}
		catch (Exception e)
		{
			logDebugMessage("SmartDevicesPlus", "No se puede traducir");
		}

		return translationName;
	}
}
