package tv.miritia.csclient.network.models;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransformUtilsTest {

    @Before
    public void setUp() {
        MiritiaApplication.appContext = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static HttpResult<String> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResult<String>>() {
        }.getType());
    }

    @Test
    public void zeroCodeDeliversTheData() {
        HttpResult<String> result = parse("{\"code\":0,\"message\":\"ok\",\"data\":\"token\"}");

        TestObserver<String> observer = Observable.just(result)
                .compose(TransformUtils.<String>handleResult())
                .test();

        observer.assertNoErrors();
        observer.assertValue("token");
        observer.assertComplete();
    }

    @Test
    public void nonZeroCodeReachesOnErrorWithTheMessageForTheServersCode() {
        HttpResult<String> result = parse("{\"code\":20002,\"message\":\"password error\",\"data\":null}");

        TestObserver<String> observer = Observable.just(result)
                .compose(TransformUtils.<String>handleResult())
                .test();

        observer.assertNoValues();
        observer.assertError(RetrofitException.class);
        RetrofitException error = (RetrofitException) observer.errors().get(0);
        assertEquals(20002, error.errcode);
        assertEquals(MiritiaApplication.appContext.getString(R.string.password_error), error.getMessage());
    }

    @Test
    public void defaultResultKeepsTheEnvelopeOnlyForCodeZero() {
        HttpResult ok = parse("{\"code\":0,\"message\":\"ok\"}");
        HttpResult failed = parse("{\"code\":20003,\"message\":\"verify code error\"}");

        Observable.just(ok).compose(TransformUtils.handleDefaultResult()).test()
                .assertValue(ok);

        TestObserver<HttpResult> observer = Observable.just(failed)
                .compose(TransformUtils.handleDefaultResult()).test();
        observer.assertNoValues();
        RetrofitException error = (RetrofitException) observer.errors().get(0);
        assertEquals(20003, error.errcode);
        assertEquals(MiritiaApplication.appContext.getString(R.string.verify_code_error), error.getMessage());
    }
}
