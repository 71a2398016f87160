/*
 * Stand-in for the maker's UI kit: the same toasts as ToastUtils, under the name ToastHelper that callers use.
 */
package com.drabemex.kiss.toast;

public class ToastHelper extends ToastUtils {
}
