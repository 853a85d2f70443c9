package com.lorvotor.system.collections;

/**
 * Marks a list that can copy itself into an ArrayList (asArrayList).
 */
public interface IArrayList
{
}
