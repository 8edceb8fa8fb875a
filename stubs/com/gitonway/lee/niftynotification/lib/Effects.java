package com.gitonway.lee.niftynotification.lib;

/**
 * Stand-in for com.gitonway.lee.niftynotification.lib.Effects (library not served by any
 * registry): how a notification bar comes in and goes out.
 */
public enum Effects {
    /** The bar turns in around its horizontal axis and turns out the same way. */
    flip
}
