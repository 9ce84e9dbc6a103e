/*
 * Application subclass that first stores the application context in a static field and then runs
 * the startup steps in order. When debug is false it starts the API manager. It then gives
 * AppHelper its app reference and fills AppGlobals with the network path provider, global request
 * parameters and the database layout and listener. After that it sets up root directories, clears
 * temporary folders in the background, applies the saved language, starts SpSdk and OpenCV, and
 * sets up the image loader. The static helpers read package and device data through the stored
 * context, so they need onCreate to have run.
 */
package valvavia.detu.com.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.lanlevan.module.AppGlobals;
import com.lanlevan.module.libs.DTUtils;
import com.lanlevan.module.net.core.PathProvider;
import com.lanlevan.sp.SpSdk;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import valvavia.detu.com.BuildConfig;
import valvavia.detu.com.R;
import valvavia.detu.com.libs.FileUtils;
import valvavia.detu.com.libs.Logger;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EApplication;
import org.opencv.android.OpenCVLoader;

@EApplication // 必须要在application中声明此annotation
public class App extends MultiDexApplication {

    private static final String TAG = App.class.getSimpleName();

    /**
     * Taken from BuildConfig.DEBUG, which is false here, so initialize calls ApiManager.init;
     * AppHelper.isRelease returns its negation. It is a non-final public field, so it can be
     * changed at runtime.
     */
    public static boolean debug = BuildConfig.DEBUG;// 是否调试模式
    public static boolean enabled = true;

    /**
     * Set in onCreate before initialize runs. LanguageUtils, DeviceChecks and PermissionLists read
     * it through getContext, and it is null until then.
     */
    static Context context;

    /**
     * Called when the application is starting, before any other application
     * objects have been created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initialize, because LanguageUtils.applyLanguage inside it reads
        // App.getContext().
        context = getApplicationContext();
        this.initialize();
    }

    /**
     * 初始化各模块
     */
    void initialize() {
        // With BuildConfig.DEBUG false, this runs unless debug is changed first.
        if (!debug) {
            ApiManager.getInstance().init(this.getApplicationContext());
        }

        // Gives AppHelper.startActivity the context it falls back on when called with a null
        // context.
        AppHelper.setApp(this);
        initServices();

        FileUtils.initRootDir(this);
        // When the instance is App_, its override hands this cleanup to a background task and
        // returns at once, so the later steps do not wait for it.
        initSettings();
        // 语言设置
        LanguageUtils.applyLanguage();

        SpSdk.init(this);

        OpenCVLoader.initDebug(App.debug);

        initImageLoader();
    }

    // 在后台清理临时目录和拼接日志目录
    @Background
    void initSettings() {
        FileUtils.deleteRecursive(FileUtils.getTempDir()); // 临时目录
        FileUtils.deleteFolder(FileUtils.getSphereLogDir()); // 拼接日志目录
    }

    /**
     * app initialize services
     */
    private void initServices() {
        AppGlobals.init(this);

        PathProvider pathProvider = new ApiConfig(this);
        // Every request built by NetClient takes its base URL and path from this provider.
        AppGlobals.netConfig.setPathProvider(pathProvider);

        // These key/value pairs are added to NetClient, so they go out with its requests.
        AppGlobals.netConfig.putGlobalParam("appversion", DTUtils.getVersionName(AppGlobals.getContext()));
        AppGlobals.netConfig.putGlobalParam("identifier", DTUtils.getPackageName(AppGlobals.getContext()));
        AppGlobals.netConfig.putGlobalParam("mobiledevice", DTUtils.getDeviceModel());
        AppGlobals.netConfig.putGlobalParam("mobilesystem", DTUtils.getSystemVersion());

        // The database layout (tables, columns and versions) is read from the layout_db resource.
        AppGlobals.database.setLayoutId(R.layout.layout_db);
        AppGlobals.database.setListener(new DatabaseUpgradeListener(this));
    }

    /**
     * Configures the shared ImageLoader singleton; it has to run once before any ImageLoader
     * display call.
     */
    private void initImageLoader() {
        // Images are decoded without downscaling (scale type NONE) at 4 bytes per pixel
        // (ARGB_8888) and cached in memory and on disk. A 1000x1000 image therefore takes
        // 4,000,000 bytes in memory.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // LIFO order loads the most recently requested image first. Only one size per image URI
        // stays in memory, disk file names are MD5 hashes of the URI, and the size given is 50 *
        // 1024 * 1024 = 52,428,800 bytes, with files placed under FileUtils.getCacheDir().
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3).writeDebugLogs()
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiskCache(FileUtils.getCacheDir())).build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Called by the system when the device configuration changes while your
     * component is running. The saved language setting is applied again.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("APP", "onConfigurationChanged()");
        LanguageUtils.applyLanguage();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Reads the display label of this package's ApplicationInfo from PackageManager, using the
     * context stored in onCreate.
     */
    public static String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getContext().getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    getContext().getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    /**
     * Returns null when PackageManager reports the package name as not found. getVersionName and
     * getAppPackageName read their fields from this result.
     */
    public static PackageInfo getPackageInfo() {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    // 获取版本号
    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getAppPackageName() {
        return getPackageInfo().packageName;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getSystemVersion() {
        // For example, a release string of 9 gives Android-9.
        return "Android-" + android.os.Build.VERSION.RELEASE;
    }
}
