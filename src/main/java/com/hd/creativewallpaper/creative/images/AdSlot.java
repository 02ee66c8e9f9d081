/*
 * Pairs a public long value with a public formulate reference.
 */
package com.hd.creativewallpaper.creative.images;

public class AdSlot{
    public long value;
    public formulate formula;
}
