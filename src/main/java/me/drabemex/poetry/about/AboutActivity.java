/*
 * Shows the about screen with a back-enabled toolbar and three rows. Each row click reports its
 * own analytics event and then opens the matching page through AppRouter.
 */
package me.drabemex.poetry.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.drabemex.poetry.R;
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.AppRouter;

/**
 * About screen (poetry://about): the developer, the story and the future of the app.
 */
public class AboutActivity extends BaseSwipeBackActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Fields marked @BindView stay null until this bind, so the toolbar is only used after it.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        AppHelper.setupToolbarBack(mToolbar, this);
    }

    @OnClick(R.id.developerLayout)
    public void developerClicked() {
        // The event is sent before navigating, so it is already counted even if opening the page
        // throws.
        Analytics.reportEvent("click_about_developer");
        AppRouter.openAboutDeveloper(this);
    }

    @OnClick(R.id.storyLayout)
    public void storyClicked() {
        Analytics.reportEvent("click_about_story");
        AppRouter.openAboutStory(this);
    }

    @OnClick(R.id.futureLayout)
    public void futureClicked() {
        Analytics.reportEvent("click_about_future");
        AppRouter.openAboutFuture(this);
    }
}
