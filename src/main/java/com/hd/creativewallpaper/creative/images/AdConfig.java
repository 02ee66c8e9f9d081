package com.hd.creativewallpaper.creative.images;

/**
 * Parses one comma-separated entry of at least eight fields; a shorter entry, or one failing the
 * checks below, leaves every number 0 and both strings empty.
 */
public class AdConfig {

    long first;
    long second;
    long third;
    long fourth;
    long fifth;
    long sixth;
    String keyword;
    String label;

    public AdConfig(String part){

        String[] segments = part.split(",");

        if ( segments.length > 7 ){
            if ( ! isNumeric(segments[0].replace(" ","")) ||  ! isNumeric(segments[1].replace(" ",""))  ||  ! isNumeric(segments[2].replace(" ",""))  ||  ! isNumeric(segments[3].replace(" ",""))  ||  ! isNumeric(segments[4].replace(" ",""))  ||  ! isNumeric(segments[5].replace(" ",""))  ) {
                first = 0;
                second = 0;
                third = 0;
                fourth = 0;
                fifth = 0;
                sixth = 0;
                keyword = "";
                label = "";
            }else {
                first = Long.parseLong(segments[0].replace(" ", ""));
                second = Long.parseLong(segments[1].replace(" ", ""));
                third = Long.parseLong(segments[2].replace(" ", ""));
                fourth = Long.parseLong(segments[3].replace(" ", ""));
                fifth = Long.parseLong(segments[4].replace(" ", ""));
                // fifth is kept at 1 or more, so "0" or "-3" become 1.
                if ( fifth < 1 ){
                    fifth = 1;
                }
                sixth = Long.parseLong(segments[5].replace(" ", ""));
                // Spaces are removed everywhere, not trimmed: "Blue Sky" becomes "bluesky".
                keyword = segments[6].replace(" ", "").toLowerCase();
                label = segments[7].replace(" ","");
            }

        }else {
            first = 0;
            second = 0;
            third = 0;
            fourth = 0;
            fifth = 0;
            sixth = 0;
            keyword = "";
            label = "";
        }


    }

    /**
     * True only for text Long.parseLong accepts, such as "-12"; "", "1.5" and numbers beyond the
     * long range give false.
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
