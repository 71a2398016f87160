/*
 * Stand-in for the ActivityRouter library (not served by any registry): a poetry://HOST?query link
 * resolves through the manifest's intent filters, each query value becomes an extra (whole numbers
 * as int), and the activity starts.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Routers {

    public static boolean open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName target = intent.resolveActivity(context.getPackageManager());
        if (target == null) {
            return false;
        }
        intent.setComponent(target);
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (value != null && value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
