package com.jalrarel.service;

/** Keys of the extras MainService's receivers put on the broadcasts they send. */
class BtConnectionConstants {

    /** The time field (token 4) of a step or sleep record message, sent on with the refresh broadcast. */
    static final String EXTRA_TIME_DATA = "EXTRA_TIME_DATA";
}
