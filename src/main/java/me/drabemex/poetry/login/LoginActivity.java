/*
 * Screen that drives registration and login through a presenter, and shows sample cloud data.
 * onCreate inflates the layout, binds views with ButterKnife, logs a page view, sets up the
 * toolbar and attaches a LoginPresenter to this view. Button clicks call presenter.register or
 * presenter.login, and the presenter answers through the four success and fail callbacks. The
 * trace field links each start call to its matching callback, so a second click before a reply
 * replaces the trace being tracked. The demo button and two export methods run background queries,
 * then either show fields in the info text or write JSON into the cache directory.
 */
package me.drabemex.poetry.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drabemex.kiss.toast.ToastUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drabemex.gushiwen.model.TmpPoet;
import me.drabemex.gushiwen.model.TmpTag;
import me.drabemex.poetry.R;
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.model.LCPoet;
import me.drabemex.poetry.model.LCPoetry;
import me.drabemex.poetry.model.LCTag;
import me.drabemex.poetry.model.LCUser;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.CacheDirs;
import me.drabemex.poetry.support.Logger;

public class LoginActivity extends BaseSwipeBackActivity implements LoginContract.LoginView {

    /**
     * Class simple name, used as the log tag by every Logger call here.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();

    private LoginPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.info)
    TextView mInfoTextView;

    @BindView(R.id.login)
    TextView mLoginActionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must follow setContentView, because the generated binding looks up the toolbar,
        // info and login views in the inflated layout and throws if any is absent.
        ButterKnife.bind(this);

        Analytics.logPageView(this, 68794);

        setupToolbar();

        // The presenter is attached last, so the view fields are already bound before any callback
        // can use them.
        bindPresenter();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        AppHelper.setupToolbarBack(mToolbar, this);
    }

    /**
     * 绑定presenter
     */
    public void bindPresenter() {
        // Each call builds a new presenter; attachView makes this activity the target of its
        // register and login callbacks.
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.register)
    public void register() {
        // The trace opened here is closed by registerSuccess with stopTrace, or by registerFail
        // with traceFail.
        trace = Analytics.startTrace("trace_register");
        Analytics.reportEvent("register");
        // fixed demo account
        presenter.register("sampleuser", "PASSWORD_PLACEHOLDER");
    }

    @Override
    public void registerSuccess() {
        Logger.info(TAG, "registerSuccess");
        Analytics.stopTrace(trace);
        ToastUtils.success(this, "register success").show();
    }

    @Override
    public void registerFail(Throwable t) {
        Logger.error(TAG, "registerFail", t);
        Analytics.traceFail(trace);
        Analytics.reportEvent("fail_register");
        ToastUtils.error(this, "register fail").show();
    }

    @OnClick(R.id.login)
    public void login() {
        // Same pairing as register: loginSuccess stops this trace and loginFail marks it failed.
        trace = Analytics.startTrace("trace_login");
        Analytics.reportEvent("login");
        presenter.login("sampleuser", "PASSWORD_PLACEHOLDER");
    }

    @Override
    public void loginSuccess() {
        Logger.info(TAG, "loginSuccess");
        Analytics.stopTrace(trace);
        // Reads the cached current user typed as LCUser and shows its "date" field in the info
        // text.
        LCUser user = AVUser.getCurrentUser(LCUser.class);
        //show user info
        mInfoTextView.setText(user.getDate().toString());
        //show a kiss toast
        ToastUtils.success(this, "login success").show();
    }

    @Override
    public void loginFail(Throwable t) {
        Logger.error(TAG, "loginFail", t);
        Analytics.traceFail(trace);
        Analytics.reportEvent("fail_login");
        ToastUtils.error(this, "login fail").show();
    }

    @OnClick(R.id.demo)
    public void demo() {
        loadPoetry();
    }

    private void loadPoetry() {
        // Looks up the poem whose poetryId is 29084; include() asks for the poet and tags pointers
        // to be filled in the same reply, so getPoet and getTags return objects that carry names.
        AVQuery query = AVObject.getQuery(LCPoetry.class);
        query.whereEqualTo("poetryId", 29084);
        query.include("poet");
        query.include("tags");

        query.getFirstInBackground(new GetCallback<LCPoetry>() {
            @Override
            public void done(LCPoetry object, AVException e) {
                // A query error or no match returns early and leaves the info text unchanged.
                if (e != null || object == null) {
                    return;
                }
                // The catch covers getPoet, which is declared to throw, and get(0), which throws
                // on an empty tags list; in either case the text stays as it was.
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append(object.getPoet().getName()).append('\n');
                    LCTag tag = object.getTags().get(0);
                    builder.append(tag.getName());
                    mInfoTextView.setText(builder.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * json文件:tag和object id
     */
    public void testLCTag() {
        // Fetches LCTag objects in a single query with no explicit limit and writes name and
        // objectId pairs to lctags.json.
        AVQuery<LCTag> query = AVObject.getQuery(LCTag.class);
        query.findInBackground(new FindCallback<LCTag>() {
            @Override
            public void done(List<LCTag> list, AVException e) {
                if (e != null || list == null) {
                    return;
                }
                List<TmpTag> tmpTags = new ArrayList<>();
                for (LCTag tag : list) {
                    TmpTag tmpTag = new TmpTag();
                    tmpTag.setName(tag.getName());
                    tmpTag.setObjectId(tag.getObjectId());
                    tmpTags.add(tmpTag);
                }
                File file = new File(CacheDirs.getCacheDir(), "lctags.json");
                // Pretty printing and disabled HTML escaping keep the JSON readable and leave
                // characters such as '<' or '=' unescaped.
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                try {
                    String str = gson.toJson(tmpTags);
                    Logger.error(TAG, "tags:" + str);
                    // The file is overwritten on each run; an IOException is only printed.
                    FileWriter fw = new FileWriter(file);
                    fw.write(str);
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * json文件:poetId和object id
     */
    public void testLCPoet() {
        // Queries the class by name and fetches only poetId and objectId, sorted ascending with
        // poetId above 3002 and at most 1000 rows. For example, with poetIds 3003 to 5000 this
        // call returns 3003 through 4002.
        AVQuery<AVObject> query = new AVQuery<>("LCPoet");
        query.selectKeys(Arrays.asList(LCPoet.POETID, "objectId"));
        query.orderByAscending("poetId");
        query.whereGreaterThan("poetId", 3002);
        query.limit(1000);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e != null || list == null) {
                    return;
                }
                List<TmpPoet> tmpPoets = new ArrayList<>();
                for (AVObject avObject : list) {
                    // The cast requires the SDK to return LCPoet instances for the "LCPoet" class
                    // name; any other object type throws here.
                    LCPoet lcPoet = (LCPoet) avObject;
                    TmpPoet tmpPoet = new TmpPoet();
                    tmpPoet.setPoetId(lcPoet.getInt(LCPoet.POETID));
                    tmpPoet.setObjectId(lcPoet.getObjectId());
                    tmpPoets.add(tmpPoet);
                }
                File file = new File(CacheDirs.getCacheDir(), "lcpoets4.json");
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                try {
                    String str = gson.toJson(tmpPoets);
                    Logger.error(TAG, "poets:" + str);
                    FileWriter fw = new FileWriter(file);
                    fw.write(str);
                    fw.close();
                    Logger.info(TAG, "testLCPoet success");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

}
