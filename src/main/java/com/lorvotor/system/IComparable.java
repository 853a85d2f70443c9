/*
 * Comparison contract whose compareTo takes any Object as the other operand.
 */
package com.lorvotor.system;

public interface IComparable
{
    int compareTo(Object other);
}
