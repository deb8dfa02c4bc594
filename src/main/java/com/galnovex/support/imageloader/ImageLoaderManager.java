/*
 * Wraps Universal Image Loader behind static helpers that display remote or local images and
 * avatars with preset option sets. Each display call goes through getLoader, which fetches the
 * lazily created singleton and runs init once. Init configures the shared ImageLoader with default
 * options, hash-based .jpg disk file names, three threads and an LRU memory cache sized from
 * memCacheSize. setDefaultAvatar and setDefaultImage replace the static option sets, so only
 * displays started afterwards use the new placeholder. getLocalPath and isLocal reuse the same
 * name generator to locate a URI's cached file.
 */
package com.galnovex.support.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.galnovex.Application;

import java.io.File;

public class ImageLoaderManager {

    /**
     * 圆角图片
     */
    public static DisplayImageOptions roundCornerImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(8))
            .resetViewBeforeLoading(true)
            .build();
    /**
     * 头像（渐显加载）
     */
    public static DisplayImageOptions avatarImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(150))
            .resetViewBeforeLoading(true)
            .build();
    /**
     * 渐显加载图片
     */
    public static DisplayImageOptions fadeInImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(150))
            .resetViewBeforeLoading(true)
            .build();

    /**
     * Read only by init, so changing it after the first display call has no effect.
     */
    public static int memCacheSize = 10;
    private boolean isInit = false;
    private static DisplayImageOptions noCacheOptions;
    private static DisplayImageOptions noCacheMemOptions;
    private DisplayImageOptions defaultOptions;

    private ImageLoader imageLoader;
    private ImageLoaderConfiguration defaultConfig;
    private FileNameGenerator fileNameGenerator;


    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile ImageLoaderManager instance = null;

    private ImageLoaderManager() {
        this.imageLoader = ImageLoader.getInstance();
        fileNameGenerator = new JpgFileNameGenerator();
    }


    /**
     * Private: the static helpers reach the instance only through getLoader and getLocalPath.
     */
    private static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public static void setDefaultAvatar(@DrawableRes int resId) {
        // Rebuilds rather than mutates the options: it copies the decoding config, cache flags,
        // displayer and reset flag from the current set, and adds resId as the loading, empty-URI
        // and failure image.
        avatarImgOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(avatarImgOptions.getDecodingOptions().inPreferredConfig)
                .cacheInMemory(avatarImgOptions.isCacheInMemory())
                .cacheOnDisk(avatarImgOptions.isCacheOnDisk())
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .displayer(avatarImgOptions.getDisplayer())
                .resetViewBeforeLoading(avatarImgOptions.isResetViewBeforeLoading())
                .build();

    }

    public static void setDefaultImage(@DrawableRes int resId) {
        // Same rebuild as setDefaultAvatar, applied to the fade-in set that displayImage and
        // displayLocalImage use.
        fadeInImgOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(fadeInImgOptions.getDecodingOptions().inPreferredConfig)
                .cacheInMemory(fadeInImgOptions.isCacheInMemory())
                .cacheOnDisk(fadeInImgOptions.isCacheOnDisk())
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .displayer(fadeInImgOptions.getDisplayer())
                .resetViewBeforeLoading(fadeInImgOptions.isResetViewBeforeLoading())
                .build();
    }

    public static void displayImage(String uri, ImageView imageView) {
        getLoader().displayImage(uri, new ImageViewAware(imageView), fadeInImgOptions);
    }

    public static void displayLocalImage(String localUri, ImageView imageView) {

        displayImage("file://" + localUri, imageView);
    }

    public static void displayAvatar(String uri, ImageView imageView) {
        getLoader().displayImage(uri, new ImageViewAware(imageView), avatarImgOptions);
    }

    public static void displayLocalAvatar(String localUri, ImageView imageView) {

        displayAvatar("file://" + localUri, imageView);
    }

    public static void displayAvatar(String uri, ImageView imageView, boolean isRound) {

        // true selects the set with 8-pixel rounded corners; false selects the avatar set, with
        // its fade-in and any placeholder from setDefaultAvatar.
        getLoader().displayImage(uri, new ImageViewAware(imageView), isRound ? roundCornerImgOptions : avatarImgOptions);
    }

    public static void displayLocalAvatar(String localUri, ImageView imageView, boolean isRound) {

        displayAvatar("file://" + localUri, imageView, isRound);
    }

    /**
     * The context matters only if this call performs the first init; later calls ignore it.
     */
    public static ImageLoader getLoader(Context context) {
        return getInstance().getInitedImageLoader(context);
    }

    public static ImageLoader getLoader() {
        return getInstance().getInitedImageLoader();
    }

    /**
     * Falls back to the application context from Application.getInstance, which must be available
     * before the first display call.
     */
    private ImageLoader getInitedImageLoader() {
        init(Application.getInstance().getApplicationContext());
        return imageLoader;
    }

    private ImageLoader getInitedImageLoader(Context context) {
        init(context);
        return imageLoader;
    }

    public void init(Context context) {

        if (isInit) {
            return;
        }
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        // e.g. memCacheSize 10 gives 10 * 1024 * 1024 = 10485760 bytes of LRU memory cache.
        this.defaultConfig = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCacheFileNameGenerator(fileNameGenerator)
                .threadPoolSize(3)
                // memCacheSize 以 MB 为单位
                .memoryCache(new LruMemoryCache(memCacheSize * 1024 * 1024))
                .build();
        // isInit is set only after this returns, so if configuration throws, isInit stays false
        // and the next call runs init again.
        imageLoader.init(this.defaultConfig);
        isInit = true;
    }

    /**
     * Built lazily on first request and reused afterwards; caching is off for both memory and
     * disk.
     */
    public static DisplayImageOptions getNoCacheOptions() {
        if (noCacheOptions == null) {
            noCacheOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return noCacheOptions;
    }

    /**
     * Like getNoCacheOptions but still caches on disk, so only the memory cache is skipped.
     */
    public static DisplayImageOptions getNoCacheMemOptions() {
        if (noCacheMemOptions == null) {
            noCacheMemOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return noCacheMemOptions;
    }

    /**
     * Clears only the disk cache; bitmaps already in the memory cache stay.
     */
    public void clear() {
        imageLoader.clearDiskCache();
    }

    /**
     * Names disk cache files by the URI's String hashCode plus .jpg; e.g. a hash of -42 gives
     * -42.jpg.
     */
    class JpgFileNameGenerator implements FileNameGenerator {
        @Override
        public String generate(String imageUri) {
            return String.valueOf(imageUri.hashCode()) + ".jpg";
        }
    }


    /**
     * Combines StorageUtils' cache directory with the same name generator the disk cache uses,
     * without checking that the file exists.
     */
    public static String getLocalPath(String remoteUri) {
        File cacheDir = StorageUtils
                .getCacheDirectory(Application.getInstance().getApplicationContext());
        return cacheDir.getAbsolutePath() + File.separator
                + getInstance().fileNameGenerator.generate(remoteUri);
    }

    /**
     * Only checks the file system; it neither runs init nor starts a download.
     */
    public static boolean isLocal(String remoteUri) {
        String localPath = getLocalPath(remoteUri);

        return new File(localPath).exists();
    }

    /**
     * Null until init has run.
     */
    public DisplayImageOptions getDefaultOptions() {
        return defaultOptions;
    }

    /**
     * Only stored; the first init overwrites it, and the loader's configuration is never rebuilt
     * from it.
     */
    public void setDefaultOptions(DisplayImageOptions defaultOptions) {
        this.defaultOptions = defaultOptions;
    }

}
