/*
 * Stand-in for the maker's UI kit: the shade behind a guide's tip (callers pass none).
 */
package com.drabemex.kiss.guide;

public class GuideOverlay {
}
