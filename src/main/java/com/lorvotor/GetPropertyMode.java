/*
 * One constant, TRADITIONALREFLECTION, so it is the only mode available.
 */
package com.lorvotor;

public enum GetPropertyMode
{
    TRADITIONALREFLECTION
}
