/*
 * Demo screen that, on each tap of its text view, asks the DataManager singleton for one
 * translation by a fixed id and logs either the translation's content or the failure through
 * Logger.
 */
package me.drabemex.poetry.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import me.drabemex.api.ResultCallback;
import me.drabemex.model.Translation;
import me.drabemex.poetry.R;
import me.drabemex.poetry.support.DataManager;
import me.drabemex.poetry.support.Logger;

public class DemoActivity extends AppCompatActivity {

    private static final String TAG = DemoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        TextView demo = (TextView) findViewById(R.id.demo);
        demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.getInstance().getTranslation(45714, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The callback delivers an untyped Object, so this cast assumes
                        // getTranslation passes a Translation; any other type throws
                        // ClassCastException here.
                        showTranslation((Translation)result);
                    }

                    // Declared on the anonymous callback, so it can only be called from inside it.
                    public void showTranslation(Translation translation) {
                        Logger.info(TAG, "fanyi:" + translation.getContent());
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        Logger.error(TAG, "fanyi fail", cause);
                    }
                });
            }
        });
    }
}
