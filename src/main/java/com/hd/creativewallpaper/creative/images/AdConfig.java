/*
 * Parses one comma-separated record of at least eight fields into six long settings, a lowercased
 * network name and an ad unit id, with every space removed first. A record that is too short or
 * has a non-numeric value among its first six fields leaves every number at zero and both strings
 * empty.
 */
package com.hd.creativewallpaper.creative.images;

public class AdConfig {

    long maxShows;
    long maxClicks;
    long waitMillis;
    long skipCount;
    long interval;
    long maxDenials;
    String network;
    String adUnitId;

    /**
     * Example: "3, 1, 2000, 0, 0, 5, Net, unit7" gives maxShows 3, maxClicks 1, waitMillis 2000,
     * skipCount 0, interval 1 (raised from 0), maxDenials 5, network "net" and adUnitId "unit7".
     * Segments after the eighth are ignored.
     */
    public AdConfig(String part){

        String[] segments = part.split(",");

        // split drops trailing empty strings, so "1,2,3,4,5,6,net," yields seven segments and
        // takes the all-zero branch.
        if ( segments.length > 7 ){
            // Only the six numeric segments are checked; segments 6 and 7 are kept as text.
            if ( ! isNumeric(segments[0].replace(" ","")) ||  ! isNumeric(segments[1].replace(" ",""))  ||  ! isNumeric(segments[2].replace(" ",""))  ||  ! isNumeric(segments[3].replace(" ",""))  ||  ! isNumeric(segments[4].replace(" ",""))  ||  ! isNumeric(segments[5].replace(" ",""))  ) {
                maxShows = 0;
                maxClicks = 0;
                waitMillis = 0;
                skipCount = 0;
                interval = 0;
                maxDenials = 0;
                network = "";
                adUnitId = "";
            }else {
                maxShows = Long.parseLong(segments[0].replace(" ", ""));
                maxClicks = Long.parseLong(segments[1].replace(" ", ""));
                waitMillis = Long.parseLong(segments[2].replace(" ", ""));
                skipCount = Long.parseLong(segments[3].replace(" ", ""));
                interval = Long.parseLong(segments[4].replace(" ", ""));
                // interval is kept at 1 or more, so "0" or "-3" become 1.
                if ( interval < 1 ){
                    interval = 1;
                }
                maxDenials = Long.parseLong(segments[5].replace(" ", ""));
                network = segments[6].replace(" ", "").toLowerCase();
                adUnitId = segments[7].replace(" ","");
            }

        }else {
            maxShows = 0;
            maxClicks = 0;
            waitMillis = 0;
            skipCount = 0;
            interval = 0;
            maxDenials = 0;
            network = "";
            adUnitId = "";
        }


    }

    /**
     * True when the text parses as a signed decimal long. An empty string, a decimal point or a
     * value outside the long range returns false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Long.parseLong(str);
        }
        catch(NumberFormatException e)
        {
            return false;
        }
        return true;
    }
}
