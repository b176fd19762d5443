/*
 * Locates an app data folder on external storage and searches storage for files.
 * resolveStoragePath checks the volumes from StorageManager's getVolumePaths, reached by
 * reflection, for an existing app folder and otherwise falls back to getDefaultDataDir, which
 * tests writability by writing and deleting a marker file. findFiles walks directories
 * recursively, adding matches to one shared static list that callers reset with clearFoundPaths.
 * findExternalMountPoint parses mount output to pick a large volume outside primary storage.
 */
package com.calnevex.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint("SdCardPath")
public class checkSD 
{
  /**
   * Read once when the class loads.
   */
  public static String externalStorageDir = Environment.getExternalStorageDirectory().toString();
  
  private static int mountIndex = 0;
  /**
   * Shared by every findFiles call and grows until clearFoundPaths runs.
   */
  private static ArrayList foundPaths = new ArrayList();

  // 从最后一个存储卷开始查找已存在的目录，找不到时使用默认数据目录
  public static String resolveStoragePath(Context   context, String folderName) {
    String subPath = "/" + folderName + "/";
    String storagePath;
    String[] dirs = getVolumePaths(context);
    if (dirs != null) {
      storagePath = null;
      // Walks from the last volume backwards, so later entries win when several hold the folder.
      for (int index = dirs.length - 1; index >= 0; index--) {
        // Volume "/storage/x" and folder "img" give "/storage/x/e家亲/img/".
        String candidate = dirs[index] + "/e家亲" + subPath;
        if (new File(candidate).exists()) {
          storagePath = candidate;
          break;
        }
      }
      if (storagePath == null) storagePath = getDefaultDataDir() + subPath;
    }else  storagePath = getDefaultDataDir() + subPath;
    return storagePath;
  }

  public static ArrayList findFiles(String dirPath, String keyword)
  {
    dirPath = dirPath + "/";
    File dir = new File(dirPath);
    String[] arr = dir.list();
    if (arr != null)
    {
      for (int i = 0; i < arr.length; i++)
      {
        File file = new File(dirPath + arr[i]);
        // Skips hidden entries starting with '.', except those whose name contains "国学".
        if ((file.getName().substring(0, 1).compareTo(".") == 0) && (!file.getName().contains("国学")))
        	continue;

        if (file.isDirectory()){
          // Recurses only into names of at most 15 characters that are not classed as system
          // folders; the result is ignored because matches land in the shared list.
          if ((arr[i].length() <= 15) && (!isSystemDirName(file.getName()))){
        	  findFiles(file.getPath(), keyword);
          }
        }else if (file.isFile())
          if (file.toString().indexOf(keyword) != -1)
          {
            foundPaths.add(file.toString());
            // Stops scanning this directory after its first match, so each directory adds at most
            // one path; the keyword is matched against the full path, so a keyword in a folder
            // name matches that folder's first file.
            break;
          }
      }
    }
    // Returns the shared list itself, still holding matches from earlier searches.
    return foundPaths;
  }

  public  static void clearFoundPaths()
  {
    try{
    	// Lists handed out earlier are this same object, so they are emptied too before a fresh
    	// list replaces it.
    	foundPaths.clear();
      }catch(Exception e){
      }
    System.gc();
    foundPaths = new ArrayList();
  }

  // 判断是否为系统目录或常见应用目录，搜索时跳过这些目录
  @SuppressLint("DefaultLocale")
  public static boolean isSystemDirName(String dirName)
  {
    dirName = dirName.toLowerCase();
    int length = dirName.length();
    // Names over 10 characters never count, and the short name "sd" is excluded. Matching is by
    // substring: "tencent" is true, "comics" is true through "com", but "com.tencent.mm" (14
    // characters) is false.
    return ((length > 2) || (!dirName.contains("sd"))) && (length <= 10)
        && ((dirName.contains("asec")) || (dirName.contains("obb")) || (dirName.contains("secure")) || (dirName.contains("shell")) || (dirName.equals("media")) || (dirName.contains("lost.dir"))
        || (dirName.contains("android")) || (dirName.contains("alarms")) || (dirName.equals("data")) || (dirName.contains("dcim")) || (dirName.contains("pictures")) || (dirName.contains("music")) || (dirName.contains("movie"))
        || (dirName.contains("tencent")) || (dirName.contains("qq")) || (dirName.contains("baidu")) || (dirName.contains("wandoujia")) || (dirName.contains("tmp")) || (dirName.contains("com")) || (dirName.contains("log")) || (dirName.contains("system")) || (dirName.contains("titan")) || (dirName.contains("org")) || (dirName.contains("qzone")) || (dirName.contains("tt")) || (dirName.contains("kgmusic")) || (dirName.contains("kugou")) || (dirName.contains("sina")) || (dirName.contains("taobao")) || (dirName.contains("backup")));
  }

  /**
	 * 获取所有存储卷的路径
	 *
	 * @return 存储卷路径数组，获取失败时为 null
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String[] getVolumePaths(Context context){
		StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		String[] paths = null;
		try {
			// Looked up by reflection; any failure (lookup, invoke or cast) is printed and leaves
			// null.
			Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
			getVolumePathsMethod.setAccessible(true);
			Object object = getVolumePathsMethod.invoke(storageManager);
			paths = (String[])object;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paths;
	}


  public static String getSdCardRoot(){
    // "NOSDCARD" is returned when storage is not mounted, "mounted" being the value of
    // Environment.MEDIA_MOUNTED.
    String root = "NOSDCARD";
    String state = Environment.getExternalStorageState();
    if (state.equals("mounted"))
      root =(Environment.getExternalStorageDirectory()).toString();
    return root;
  }

  public static void deleteFile(String path)
  {
    File file = new File(path);
    File absoluteFile = new File(file.getAbsolutePath());
    // The result of delete is ignored; a missing file is a no-op.
    if (absoluteFile.exists())
      absoluteFile.delete();
  }

  public static String getDefaultDataDir()
  {
    String dataDir = "NOSDCARD";
    String state = Environment.getExternalStorageState();
    if (state.equals("mounted"))
    {
      File baseDir = Environment.getExternalStorageDirectory();
      if (mountIndex != 0)
        baseDir = new File(findExternalMountPoint());
      File appDir = new File(baseDir + "/e家亲/");
      // A folder that does not exist fails the write test, since the marker file cannot be
      // created, and the primary storage folder is returned without being tested.
      if (!isWritable(appDir.toString()))
      {
        dataDir = Environment.getExternalStorageDirectory().toString() + "/e家亲/";
        return dataDir;
      }
      dataDir = appDir.toString() + "/";
    }
    return dataDir;
  }

  public static boolean isWritable(String path)
  {
    return testWriteAccess(path);
  }

  public static long getTotalSpace(String path)
  {
    File file = new File(path);
    StatFs statFs = new StatFs(file.getPath());
    long blockSize = statFs.getBlockSize();
    long blockCount = statFs.getBlockCount();
    // Both int getters are widened to long before multiplying, so large volumes do not overflow.
    return blockSize * blockCount;
  }


  // 解析 mount 输出，返回容量大于1GB且不在默认外部存储下的挂载点
  public static String  findExternalMountPoint()
  {
    String mountPoint;
    try
    {
      Process process = Runtime.getRuntime().exec("mount");
      InputStream inputStream = process.getInputStream();
      InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
      String mountList = new String();

      BufferedReader bufferedReader =  new BufferedReader(inputStreamReader);

      String[] fields;

      String curLine;
      while ((curLine = bufferedReader.readLine())!= null)
      {
        // Drops lines containing any listed word and lines mentioning neither "fat" nor "fuse".
        if ((curLine.contains("secure")) || (curLine.contains("asec")) || (curLine.contains("misc")) || (curLine.contains("obb")) || (curLine.contains("dev")) || (curLine.contains("cache")) || (curLine.equals("data")) || ((!curLine.contains("fat")) && (!curLine.contains("fuse")))){
          continue ;
        }
        if(curLine.contains("fat")) {
          // Field 1 of a space-split mount line is taken as the mount point.
          fields=  curLine.split(" ");
          if ((fields != null)&&(fields.length > 1))
            mountList = mountList + "#" + fields[1];
        }else if(curLine.contains("fuse")){
        	fields=  curLine.split(" ");
          if ((fields != null)&&(fields.length > 1))
            mountList = mountList + "#" + fields[1];
        }
      }
      bufferedReader.close();
      process.destroy();

      // The leading "#" makes element 0 empty, so the scan starts at index 1.
      String[] mountPoints = mountList.split("#");

      int i = 1;
      Long    minSize   = 1L;
      Long    totalSize   = 0L;
      mountPoint = "";

      while(i < mountPoints.length)
      {
        mountPoint = mountPoints[i]+"/";
        try
        {
          totalSize = getTotalSpace(mountPoint);
          // Integer division gives whole GiB, and it must exceed 1: a 1.9 GiB volume becomes 1 and
          // is rejected.
          totalSize = totalSize / 1024L / 1024L / 1024L;
        } catch (Exception e) {
          e.printStackTrace();
          totalSize = 0L;
        }

        if ((totalSize) > minSize){
          if(!mountPoint.contains(externalStorageDir)){
              break;
          }
        }
        i++;
        // A rejected candidate resets the result to primary storage, so with no match the path
        // lacks a trailing slash, and with no candidates at all it stays "".
        mountPoint = externalStorageDir;
      }
    }catch  (FileNotFoundException e){
        e.printStackTrace();
        // Only I/O failures fall back here; other exceptions reach the caller.
        mountPoint = "/mnt/sdcard/";
    }catch (IOException e){
    	e.printStackTrace();
        mountPoint = "/mnt/sdcard/";
    }
    return(mountPoint);
  }

  private static boolean testWriteAccess(String path)
  {
    boolean isWrite = false;
    File checkFile = new File(path, "demoSdCheck");
    OutputStream fos = null;
    try
    {
      fos = new FileOutputStream(checkFile);
      fos.write("demoSdCheck".getBytes());
      fos.flush();
      fos.close();
      // True only when create, write, flush and close all succeeded.
      isWrite = true;
    } catch (FileNotFoundException e) {
    }
    catch (IOException e) {
    }
    finally {
      try {
        if (fos != null) fos.close();
      } catch (IOException e) {
      }
    }
    try
    {
      // The marker is removed whether or not the write worked.
      if (checkFile.exists())
        checkFile.delete();
    } catch (Exception e) {
    }
    return isWrite;
  }
}
