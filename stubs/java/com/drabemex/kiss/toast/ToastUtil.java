/*
 * Stand-in for the maker's UI kit: the same toasts as ToastUtils, under the name ToastUtil that callers use.
 */
package com.drabemex.kiss.toast;

public class ToastUtil extends ToastUtils {
}
