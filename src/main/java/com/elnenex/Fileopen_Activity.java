package com.elnenex;

/**
 * The same screen as Lmsfileopen_Activity, under the name the marks entry pages use.
 */
public class Fileopen_Activity extends Lmsfileopen_Activity {
}
