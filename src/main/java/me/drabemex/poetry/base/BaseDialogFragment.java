package me.drabemex.poetry.base;

import android.support.v4.app.DialogFragment;

import me.drabemex.poetry.support.TraceSession;

/**
 * Base class for all dialog fragment
 */

public class BaseDialogFragment extends DialogFragment {

    /**
     * Left null here; subclasses start and close their own trace.
     */
    protected TraceSession trace;

}
