/*
 * Checks how AdConfig parses a comma-separated ad entry; fields() joins its eight values in entry
 * order so one string comparison covers them all.
 */
package com.hd.creativewallpaper.creative.images;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {

    private static String fields(AdConfig config) {
        return config.maxShows + "," + config.maxClicks + "," + config.waitMillis + "," + config.skipCount + "," + config.interval
                + "," + config.maxDenials + "," + config.network + "," + config.adUnitId;
    }

    @Test
    public void parsesAGoodEntryAndKeepsEveryNAtOneOrMore() {
        // Spaces around the numbers and the network are dropped and the network is lowercased, so
        // " AdMob " becomes admob.
        assertEquals("5,3,3000,2,4,1,admob,unit-1", fields(new AdConfig(" 5, 3,3000,2,4,1,AdMob ,unit-1")));
        // An interval of 0 becomes 1, while the other zeros stay.
        assertEquals("5,3,0,0,1,1,unity,game#place", fields(new AdConfig("5,3,0,0,0,1,Unity,game#place")));
    }

    @Test
    public void aShortOrNonNumericEntryGivesZeros() {
        String[] malformed = {"", "5,3,3000,0,1,1,admob", "5,x,3000,0,1,1,admob,unit", "5,3,,0,1,1,admob,unit",
                "5,3,0,x,1,1,admob,unit", "5,3,0,0,y,1,admob,unit", "5,3,0,0,1,z,admob,unit"};
        for (String entry : malformed) {
            // Each bad entry leaves all six numbers at 0 and both strings empty rather than null,
            // which would have printed as "null".
            assertEquals(entry, "0,0,0,0,0,0,,", fields(new AdConfig(entry)));
        }
    }
}
