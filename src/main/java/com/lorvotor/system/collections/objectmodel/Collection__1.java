package com.lorvotor.system.collections.objectmodel;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Base for custom collections: the list's storage and its protected do* operations.
 */
public class Collection__1<T> extends List__1<T>
{
    @Override
    public TypeInfo getTypeInfo()
    {
        TypeInfo retVal = new TypeInfo(Collection__1.class, new TypeInfo[]{__t});
        retVal.baseTypeInfos = new TypeInfo[]{super.getTypeInfo()};
        return retVal;
    }

    public Collection__1(TypeInfo typeArg)
    {
        super(typeArg);
    }
}
