/*
 * Holds one java.util.Random; nextDouble returns its next value in [0, 1).
 */
package com.lorvotor.system;

public class Random
{
    private final java.util.Random _random = new java.util.Random();

    public double nextDouble()
    {
        return _random.nextDouble();
    }
}
