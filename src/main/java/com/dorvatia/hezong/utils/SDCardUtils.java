/*
 * Builds and prepares file paths under one base directory. getBasePath picks external storage when
 * it is mounted, otherwise the app cache directory, and caches that choice in a static field.
 * initPath creates the base directory and five subfolders. The get*Path helpers return an absolute
 * path inside one subfolder after making sure its parent exists, without creating the file itself.
 * readFile and writeFile exchange text with files in the caches subfolder, and cleanCache deletes
 * the files under all five subfolders but keeps the directories.
 */
package com.dorvatia.hezong.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * SDCard路径问题
 *
 */
public class SDCardUtils {


    /**
     * 相册图片
     */
    private static final String PATH_PHOTO_IMAGE =  "/images/photo_image/";

    /**
     * 相机图片
     */
    private static final String PATH_CAMERA_IMAGE =   "/images/photo_camera/";

    /**
     * 头像图片
     */
    private static final String PATH_HEAD_PORTRAIT = "/images/head_portrait/";

    /**
     * Mp3音频资源
     */
    private static final String PATH_MP3_PATH = "/voices/";
    
    
    /**
     * 数据缓存
     */
    private static final String DATA_CHACHE_PATH = "/caches/";


    /**
     * sd卡基础目录
     */
    private static final String BASE_DIR = "SimpleProject";
    /**
     * Null until the first getBasePath call; after that the cached value is reused, so a later
     * change in storage state does not move the base directory.
     */
    private static String rootPath = null;

    /**
     * 初始化SDCard路径
     * @param mContext
     */
    public static void initPath(Context mContext) {
        String basePath = getBasePath(mContext);
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        initImagepath(mContext);
    }

    private static void initImagepath(Context mContext) {
        makeSureFolderExist(mContext, SDCardUtils.getBasePath(mContext) + File.separator + PATH_PHOTO_IMAGE);
        makeSureFolderExist(mContext, SDCardUtils.getBasePath(mContext) + File.separator + PATH_CAMERA_IMAGE);
        makeSureFolderExist(mContext, SDCardUtils.getBasePath(mContext) + File.separator + PATH_HEAD_PORTRAIT);
        makeSureFolderExist(mContext, SDCardUtils.getBasePath(mContext) + File.separator + PATH_MP3_PATH);
        makeSureFolderExist(mContext, SDCardUtils.getBasePath(mContext) + File.separator + DATA_CHACHE_PATH);

    }


    /**
     * 获取基础路径
     *
     * @return
     */
    public static String getBasePath(Context mContext) {
        String path;
        if (!TextUtils.isEmpty(rootPath)) {
            path = rootPath;
        } else {
            // Only MEDIA_MOUNTED counts as writable; read-only or absent storage falls back to the
            // app cache directory followed by SimpleProject.
            if (!externalStorageWriteable()) {
                path = mContext.getCacheDir().getAbsolutePath() + File.separator + BASE_DIR;
            } else {
                path = Environment.getExternalStorageDirectory()+ File.separator +BASE_DIR;
            }
        }
        rootPath = path;
        return rootPath;
    }

    /**
     * 确保目录存在，同名文件会被删除
     *
     * @param path
     */
    private static void makeSureFolderExist(Context mContext, String path) {
        File filePath = new File(path);
        // A regular file at the directory's path would block mkdirs, so it is deleted first;
        // mkdirs also creates missing parents, and neither result is checked.
        if (filePath.isFile()) {
            filePath.delete();
        }
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
    }

    /**
     * 获取相册图片目录
     *
     * @param imgName
     * @return
     */
    public static String getImgPath(Context mContext, String imgName) {
        // 初始化目录
        File file = new File(getBasePath(mContext) + File.separator +
                PATH_PHOTO_IMAGE + imgName);
        // Only the parent folder is created, so the returned path may name a file that does not
        // exist yet; an imgName such as "a/b.jpg" also creates the folder "a".
        makeSureFolderExist(mContext, file.getParent());
        return file.getAbsolutePath();
    }


    /**
     * 获取相机图片目录
     *
     * @param imgName
     * @return
     */
    public static String getCameraImgPath(Context mContext, String imgName) {

        File file = new File(getBasePath(mContext) + File.separator +
                PATH_CAMERA_IMAGE + imgName);
        makeSureFolderExist(mContext, file.getParent());
        return file.getAbsolutePath();
    }

    /**
     * 头像目录
     *
     * @param imgName
     * @return
     */
    public static String getHeadPortraitPath(Context mContext, String imgName) {
        File file = new File(getBasePath(mContext) + File.separator +
                PATH_HEAD_PORTRAIT + imgName);
        makeSureFolderExist(mContext, file.getParent());
        return file.getAbsolutePath();
    }

    /**
     * Mp3音频目录
     *
     * @param imgName
     * @return
     */
    public static String getMp3Path(Context mContext, String imgName) {
        File file = new File(getBasePath(mContext) + File.separator +
                PATH_MP3_PATH + imgName);
        makeSureFolderExist(mContext, file.getParent());
        return file.getAbsolutePath();
    }
    
   
    /**
     * 检测SDCard是否可用
     *
     * @return
     */
    private static boolean externalStorageWriteable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }



    /**
     * 读取缓存目录下文件中内容
     *
     * @param path 文件名
     * @return
     */
    public static String readFile(String path, Context mContext) {
        String result = null;
        File file = new File(getBasePath(mContext) + File.separator + DATA_CHACHE_PATH + path);
        StringBuilder builder = new StringBuilder("");
        char[] tmp = new char[1024];
        // A missing path or a directory skips reading, and the method returns null.
        if (file != null && file.isFile() && file.exists()) {
            BufferedReader reader = null;
            try {
                // Decodes as UTF-8 in chunks of up to 1024 chars and appends only the count
                // actually read.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
                int length;
                while ((length = reader.read(tmp)) != -1) {
                    builder.append(tmp, 0, length);
                }
            } catch (IOException e) {
                // Read failures become an unchecked RuntimeException; the finally block still
                // closes the reader and only prints a close error.
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty file also yields null, the same result as a missing one.
            result = !TextUtils.isEmpty(builder) ? builder.toString() : null;
        }
        return result;
    }

    /**
     * 数据写入缓存目录下的文件
     *
     * @param fileName 文件名
     * @param msg      文件中的内容
     */
    public static boolean writeFile(String fileName, String msg, Context mContext) {
        File file = new File(getBasePath(mContext) + File.separator + DATA_CHACHE_PATH + fileName);
        // The old file is removed, and the writer below opens in non-append mode, so the previous
        // content is replaced.
        if (file.exists()) {
            file.delete();
        }
        FileWriter fw = null;
        try {
            SDCardUtils.makeSureFolderExist(mContext, file.getParent());
            fw = new FileWriter(file.getAbsoluteFile(), false);
            fw.write(msg);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This line is reached only after a successful write, because any IOException has already
        // been rethrown, so the result is always true.
        return true;
    }

    /**
     * 清除文件缓存
     * @param mContext
     */
    public static void cleanCache(Context mContext) {
        // deleteFile removes files and recurses into subfolders but never deletes a directory, so
        // the folder layout created by initPath stays in place.
        deleteFile(getBasePath(mContext) + File.separator + PATH_PHOTO_IMAGE);
        deleteFile(getBasePath(mContext) + File.separator + PATH_CAMERA_IMAGE);
        deleteFile(getBasePath(mContext) + File.separator + PATH_HEAD_PORTRAIT);
        deleteFile(getBasePath(mContext) + File.separator + PATH_MP3_PATH);
        deleteFile(getBasePath(mContext) + File.separator + DATA_CHACHE_PATH);
    }

    public static void deleteFile(String path) {
        File flder = new File(path);
        // A path that is missing or names a plain file is ignored, and a null from listFiles is
        // treated as an empty folder.
        if (flder.exists() && flder.isDirectory()) {
            File[] files = flder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        deleteFile(file.getAbsolutePath());
                    }
                }
            }
        }
    }
}
