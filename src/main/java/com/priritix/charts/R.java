package com.priritix.charts;

public final class R
{
    private R() {}
}
