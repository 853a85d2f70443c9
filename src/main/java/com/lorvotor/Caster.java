package com.lorvotor;

public class Caster {

    /**
     * Returns null instead of throwing when obj is null or is not an instance of type. T is
     * unchecked, so the caller's target type must fit type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T dynamicCast(Object obj, Class<?> type) {
        if (obj == null)
            return null;

        if (type.isInstance(obj))
            return (T) obj;

        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T genericDynamicCast(Object obj, TypeInfo type) {
        if (obj == null)
            return null;

        // A type without type arguments is checked on the class alone.
        if (type.typeParameters.length == 0 && type.main.isInstance(obj))
            return (T) obj;

        if (!(IHasTypeParameters.class.isAssignableFrom(obj.getClass())))
            return null;

        IHasTypeParameters genObj = (IHasTypeParameters) obj;
        TypeInfo objType = genObj.getTypeInfo();

        if (objType.equals(type))
            return (T) genObj;

        return null;
    }

    // Check if the field's highest-level type is equivalent to the indicated type
    public static boolean areEquivalent(TypeInfo type1, Class<?> type2) {
        // Compares main by reference and ignores any type parameters.
        return type1.main == type2;
    }

    // Check if the field's highest-level type is equivalent to the indicated type
    public static boolean areEquivalent(Class<?> type1, TypeInfo type2) {
        return type2.main == type1;
    }

    // Comparing two TypeInfo values is not supported; they are never reported as equivalent
    public static boolean areEquivalent(TypeInfo type1, TypeInfo type2) {
        return false;
    }

}
