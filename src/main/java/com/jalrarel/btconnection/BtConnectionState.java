package com.jalrarel.btconnection;

/** State the watch reports about itself over the link. */
public class BtConnectionState {

    /**
     * True when the connected watch is a band (its version_data names OPT_BAND): a band has no
     * notification push, so the push screens are blocked. Cleared when the link is lost.
     */
    public static boolean isBandVersion = false;
}
