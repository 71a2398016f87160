package me.drabemex.poetry.base;

import android.support.v4.app.DialogFragment;

/**
 * Base class for all dialog fragment
 */

public class BaseDialogFragment extends DialogFragment {

}
