package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.util.StringHelper;

/**
 * Helper class to get property value of an object.
 */
public class FastReflectionHelper
{
    /**
     * Helper for the remaining part of the property path, or null if the
     * path has a single segment.
     */

    private FastReflectionHelper innerHelper;

    /**
     * Name of the property read by this helper.
     */
    private String propertyName;

    /**
     * Type for which the cached accessors were resolved.
     */
    private Class<?> type;

    /**
     * Cached getter for the property.
     */
    private Func__2<Object, Object> getPropertyValue;

    /**
     * Keeps different getValue method implementations for different object
     * types.
     */
    private Dictionary__2<Class<?>, Func__2<Object, Object>> getPropertyValueDictionary = new Dictionary__2<>(new TypeInfo(Class.class), new TypeInfo(Func__2.class, new TypeInfo[0]));

    /**
     * Cached getter for the string indexer.
     */
    private Func__3<Object, String, Object> getStringIndexValue;

    /**
     * Keeps different getValue method implementations for different object
     * types.
     */
    private Dictionary__2<Class<?>, Func__3<Object, String, Object>> getStringIndexValueDictionary = new Dictionary__2<>(new TypeInfo(Class.class), new TypeInfo(Func__3.class, new TypeInfo[0]));

    /**
     * Cached getter for the int indexer.
     */
    private Func__3<Object, Integer, Object> getIntIndexValue;

    /**
     * Keeps different getValue method implementations for different object
     * types.
     */
    private Dictionary__2<Class<?>, Func__3<Object, Integer, Object>> getIntIndexValueDictionary = new Dictionary__2<>(new TypeInfo(Class.class), new TypeInfo(Func__3.class, new TypeInfo[0]));

    /**
     * Indicates what is the method used to getValue the property.
     */
    private GetValueOperation _getValueMode;

    /**
     * Property info for a property to retrieve
     */
    private PropertyInfo propertyInfo;

    /**
     * Indicates that this instance should not be used.
     */
    private boolean _invalid;

    /**
     * Initializes a new instance of the FastReflectionHelper class.
     */
    public FastReflectionHelper() {
        // initialize get value method
        this.setGetValueMethod(GetPropertyMode.TRADITIONALREFLECTION);

        // An instance made this way returns null for every object until a non-empty name is set.
        this.setInvalid(true);
    }

    /**
     * Initializes a new instance of the FastReflectionHelper class.
     *
     * @param traditionalReflection     ignored; traditional reflection is always used.
     * @param propertyName              Name of the property.
     */
    public FastReflectionHelper(boolean traditionalReflection, String propertyName) {
        // initialize get value method
        this.setGetValueMethod(GetPropertyMode.TRADITIONALREFLECTION);

        // This constructor never marks the instance invalid, so with a null name getPropertyValue
        // returns the object itself.
        this.updatePropertyName(propertyName);
    }

    /// <summary>
    /// Must be used whenever propertyName is changed.
    /// Update: _getValueMode.
    /// </summary>
    /// <param name="propertyName">Property name containing goalId.Phases.Task.Name</param>
    private void updatePropertyName(String propertyName) {
        // A null name leaves the previous name, mode and child helper unchanged.
        if (propertyName == null) {
            return;
        }

        // enable removal of starting '.'
        if (propertyName.startsWith(".") || propertyName.startsWith("["))
            propertyName = propertyName.substring(1);

        // first '.' or '[' separates this segment from the rest of the path
        int dotIndex = propertyName.indexOf('.');
        int bracketIndex = propertyName.indexOf('[');
        // Picks whichever separator comes first when both occur. For "a[0].b", dotIndex is 4 and
        // bracketIndex is 1, so the split is at 1.
        int indexOfNavigationOperation = dotIndex < 0 ? bracketIndex
                : (bracketIndex < 0 ? dotIndex : Math.min(dotIndex, bracketIndex));

        if (indexOfNavigationOperation > 0) {
            // The child keeps its leading separator and strips it itself. For "Phases.Task.Name"
            // the index is 6 and the length is 16 - 6 = 10, so the child gets ".Task.Name".
            String childPropertyName = StringHelper.substring(propertyName, indexOfNavigationOperation, propertyName.length() - indexOfNavigationOperation);

            this.innerHelper = new FastReflectionHelper(this.getUseTraditionalReflection(), childPropertyName);

            // The first segment holds no separator, so this call always reaches the indexer and
            // property checks below and never recurses further.
            this.updatePropertyName(StringHelper.substring(propertyName, 0, indexOfNavigationOperation));
            return;
        }

        // A child built from "[3]" arrives here as "3]" and is reduced to "3".
        if (propertyName.endsWith("]")) { // works for index based accessors
            propertyName = StringHelper.substring(propertyName, 0, propertyName.length() - 1);

            int index = 0;

            {   // using indexing notation
                ByRefParam<Integer> indexParam = new ByRefParam<>(index);
                // "3" selects the int indexer mode; a non-numeric key such as "Key" selects the
                // string indexer mode.
                if (NumberUtil.tryParseInt(propertyName, indexParam)) {
                    setGetValueMode(GetValueOperation.INTINDEXER);
                } else {
                    setGetValueMode(GetValueOperation.STRINGINDEXER);
                }
            }

        } // using property indexing
        else {
            setGetValueMode(GetValueOperation.GETPROPERTY);
        }

        this.propertyName = propertyName;
    }

    /**
     * Sets the get value mode.
     *
     * @param value the GetValueOperation to set.
     * @return the GetValueOperation set;
     */
    private GetValueOperation setGetValueMode(GetValueOperation value) {
        return this._getValueMode = value;
    }

    /**
     * Gets the get value mode.
     *
     * @return GetValueOperation.
     */
    private GetValueOperation getGetValueMode() {
        return this._getValueMode;
    }

    /**
     * Sets the name of the property. Changing it will update the cached
     * accessors.
     * 
     * @param value the String to set.
     * @return the String set.
     */
    public String setPropertyName(String value) {
        // This compares references, so an equal string held in a different instance still resets
        // the caches.
        if (this.propertyName != value) {
            // drop the name and helper of the previous path
            this.propertyName = null;
            this.innerHelper = null;

            // update property name so other property data is consistent
            this.updatePropertyName(value);

            // Validity follows the stored first segment, not the whole argument.
            this.setInvalid(StringHelper.isNullOrEmpty(this.getPropertyName()));

            // Forces the property to be resolved again on the next read, since the cache in
            // getPropertyValueTraditional is keyed on this field.
            this.type = null;

            // clear the dictionary so the next get_PropertyValue wont return
            // compiled method since property name is different
            this.getPropertyValueDictionary = new Dictionary__2<Class<?>, Func__2<Object, Object>>(new TypeInfo(Class.class), new TypeInfo(Func__2.class, new TypeInfo[0]));
        }

        // Returns the argument as given: for "A.B" the stored name is only "A".
        return value;
    }

    /**
     * Gets the name of the property.
     * 
     * @return the String.
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Gets the Get values method.
     *
     * @return the GetValueMethod.
     */
    private GetPropertyMode getGetValueMethod() {
        return GetPropertyMode.TRADITIONALREFLECTION;
    }

    /**
     * Gets a value indicating whether traditional reflection is used to
     * get property value.
     * 
     * @return the boolean.
     */
    public boolean getUseTraditionalReflection() {
        return this.getGetValueMethod() == GetPropertyMode.TRADITIONALREFLECTION;
    }

    /**
     * Sets a value indicating whether to use traditional reflection to
     * get property value.
     * 
     * @param value the boolean to set.
     * @return the boolean set.
     */
    public boolean setUseTraditionalReflection(boolean value) {
        if (value)
            this.setGetValueMethod(GetPropertyMode.TRADITIONALREFLECTION);

        return value;
    }

    /**
     * Sets the invalid.
     *
     * @param value the boolean to set.
     * @return the boolean set.
     */
    private boolean setInvalid(boolean value) {
        return this._invalid = value;
    }

    /**
     * Gets the invalid.
     *
     * @return the boolean.
     */
    public boolean getInvalid() {
        return this._invalid;
    }

    /**
     * Gets value of the property for the object passed.
     * 
     * @return the Object.
     * @param obj the Object.
     */
    public Object getPropertyValue(Object obj) {
        if (this.getInvalid() || obj == null)
            return null;

        // Uses the runtime class, so a subclass resolves its own property.
        Class<?> type = obj.getClass();

        return this.getPropertyValue(type, obj);
    }

    /**
     * Gets value of the property for a specific type.
     * 
     * @return the Object.
     * @param type the Class.
     * @param obj the Object.
     */
    public Object getPropertyValue(Class<?> type, Object obj) {
        if (this.getInvalid() || type == null || obj == null)
            return null;

        Object value = null;

        switch (this.getGetValueMethod()) {
            case TRADITIONALREFLECTION:
                value = this.getGetValueMode() == GetValueOperation.INTINDEXER ? this.getIntIndexerValue(type, obj)
                        : this.getGetValueMode() == GetValueOperation.STRINGINDEXER ? this.getStringIndexerValue(type, obj)
                        : this.getPropertyValueTraditional(type, obj);
                break;
        }

        // A null intermediate value ends the chain with null. The child resolves against the
        // runtime class of the intermediate value.
        if (this.innerHelper != null && value != null) {
            return this.innerHelper.getPropertyValue(value);
        } else {
            return value;
        }
    }

    /**
     * Gets the int indexer value.
     * 
     * @return the Object.
     * @param type the Class.
     * @param obj the Object.
     */
    private Object getIntIndexerValue(Class<?> type, Object obj) {
        if (type != this.type) {
            this.type = type;

            this.getIntIndexValue = null;

            ByRefParam<Func__3<Object, Integer, Object>> valueParam = new ByRefParam<>(this.getIntIndexValue);
            boolean found = this.getIntIndexValueDictionary.tryGetValue(this.type, valueParam);
            this.getIntIndexValue = valueParam.value;

            if (!found) {
                if (this.getIntIndexValueDictionary.getCount() > 32) {
                    this.getIntIndexValueDictionary.clear();
                }

                this.getIntIndexValue = ReflectionUtil.getIndexer(this.type, int.class);
                this.getIntIndexValueDictionary.add(this.type, this.getIntIndexValue);
            }
        }

        return this.getIntIndexValue != null ? this.getIntIndexValue.invoke(obj, Integer.parseInt(this.getPropertyName())) : null;
    }


    /**
     * Gets the string indexer value.
     * 
     * @return the Object.
     * @param type the Class.
     * @param obj the Object.
     */
    private Object getStringIndexerValue(Class<?> type, Object obj) {
        if (type != this.type) {
            this.type = type;

            this.getStringIndexValue = null;

            ByRefParam<Func__3<Object, String, Object>> valueParam = new ByRefParam<>(this.getStringIndexValue);
            boolean found = this.getStringIndexValueDictionary.tryGetValue(this.type, valueParam);
            this.getStringIndexValue = valueParam.value;

            if (!found) {
                if (this.getStringIndexValueDictionary.getCount() > 32) {
                    this.getStringIndexValueDictionary.clear();
                }

                this.getStringIndexValue = ReflectionUtil.getIndexer(this.type, String.class);
                this.getStringIndexValueDictionary.add(this.type, this.getStringIndexValue);
            }
        }

        return this.getStringIndexValue != null ? this.getStringIndexValue.invoke(obj, this.getPropertyName()) : null;
    }

    /**
     * Gets the property value using traditional reflection way.
     * 
     * @return the Object.
     * @param type the Class.
     * @param obj the Object.
     */
    private Object getPropertyValueTraditional(Class<?> type, Object obj) {
        // An empty or null name reads the object itself.
        if (this.getPropertyName() == null || this.getPropertyName().length() == 0)
            return obj;

        // A single-entry cache: alternating between two types resolves the property again on every
        // call.
        if (this.type != type) {
            this.type = type;

            this.propertyInfo = ReflectionUtil.getProperty(type, this.getPropertyName());
        }

        // When no property is found for the type, null is returned rather than the object.
        return this.propertyInfo != null ? this.propertyInfo.getValue(obj, null)
                : null;
    }

    /**
     * Sets the get value method. Only traditional reflection is supported,
     * so the mode is not stored.
     *
     * @param value the GetPropertyMode to set.
     * @return the GetPropertyMode set.
     */
    private GetPropertyMode setGetValueMethod(GetPropertyMode value) {
        return value;
    }

}
