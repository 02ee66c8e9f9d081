/*
 * A Gson target for the JSON stored under "vintage". Field names must match the JSON keys, and
 * absent keys leave null strings or zero longs.
 */
package com.hd.creativewallpaper.creative.images;

public class formulate {
    public long merely;
    public String boost31;
    public String boost21;
    public String boost12;
    public String boost11;
    public String financial;
    public String boost42;
    public String boost32;
    public String boost41;
    public String regimes;

    public String match;
    public long frank;
    public long thrice;
    public long userpic;
    public String gemstones;
    public long separation;
    public String boost22;

}
