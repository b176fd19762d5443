/*
 * Lists the download entries held by the shared download manager from CenterDownloadService and
 * lets the user stop, resume, delete or install each one. The adapter reads the count and items
 * from the manager by position and inflates rows whose views ViewUtils injects into a
 * DownloadItemViewHolder. For a download that has an HttpHandler, getView attaches a
 * DownloadRequestCallBack and stores a weak reference to the row's holder as the callback's user
 * tag. Each download event then repaints just that row. onResume repaints the whole list so that
 * installed versions are current.
 */
package cn.selrezo.updatecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.updatecenter.tools.CenterDownloadInfo;
import cn.selrezo.updatecenter.tools.CenterDownloadManager;
import cn.selrezo.updatecenter.tools.CenterDownloadManager.ManagerCallBack;
import cn.selrezo.updatecenter.tools.CenterDownloadService;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.lang.ref.WeakReference;

public class CenterMainActivity extends Activity
{
  CenterDownloadManager centerDownloadManager;

  @ViewInject(R.id.center_download_list)
  private ListView downloadList;
  DownloadListAdapter downloadListAdapter;

  /**
   * Hands the file to the system through a VIEW intent typed as an APK archive. The file itself is
   * not checked here; stop() checks it with isApkLoaded first.
   */
  final void installApk(String path)
  {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.intent.action.VIEW");
    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
    startActivity(intent);
  }

  // True when the file exists and can be parsed as an APK
  final boolean isApkLoaded(Context context, String path)
  {
    // Any exception while parsing leaves applicationInfo null, so loaded stays false. That
    // includes the NullPointerException raised when getPackageArchiveInfo returns null for an
    // unparsable file.
    boolean loaded=false;
    if (new File(path).exists())
    {
      ApplicationInfo applicationInfo=null;
      try
      {
    	PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES); 
        applicationInfo = packageInfo.applicationInfo;
      }catch (Exception e)
      {
      
      }
      if (applicationInfo != null)
        loaded = true;
    }
    return loaded;
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.center_main_layout);
    ViewUtils.inject(this);
    Context applicationContext = getApplicationContext();
    // The manager comes from the service's shared accessor, so this list shows the same entries
    // that CenterStartActivity adds through that service.
    centerDownloadManager =CenterDownloadService.getDownloadManager(applicationContext);
    downloadListAdapter = new DownloadListAdapter(applicationContext);
    downloadList.setAdapter(downloadListAdapter);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Makes every visible row run refresh again, so a local version that changed while the
    // activity was away is shown.
    downloadListAdapter.notifyDataSetChanged();
  }

  /**
   * Holds one row's views and the CenterDownloadInfo it shows. The view fields stay null until
   * ViewUtils.inject runs in getView, so refresh must not be called before that.
   */
  public class DownloadItemViewHolder
  {

    @ViewInject(R.id.center_download_label)
    TextView label;

    @ViewInject(R.id.center_download_local_version)
    TextView localVersion;

    @ViewInject(R.id.center_download_pb)
    ProgressBar progressBar;

    @ViewInject(R.id.center_download_remove_btn)
    ImageView removeBtn;

    @ViewInject(R.id.center_download_server_version)
    TextView serverVersion;

    @ViewInject(R.id.center_download_stop_btn)
    ImageView stopBtn;

    @ViewInject(R.id.center_download_update_log)
    TextView update_log;
    private CenterDownloadInfo centerDownloadInfo;
    private Context context;

    public DownloadItemViewHolder(CenterDownloadInfo downloadInfo,Context context)
    {
      this.centerDownloadInfo = downloadInfo;
      this.context=context;
    }

    public void refresh()
    {
      label.setText(centerDownloadInfo.getFileName());
      // The installed version is read from the package manager by package name. When
      // NameNotFoundException is thrown, versionName stays null and the label falls back to the
      // not-installed text.
      String packageName = centerDownloadInfo.getPackageName();
      String versionName=null;
      try
      {
		PackageInfo packageInfo=context.getPackageManager().getPackageInfo(packageName, 0);
		versionName=packageInfo.versionName;
      } catch (PackageManager.NameNotFoundException e)
      {
		// package is not installed
      }
      
      if (versionName == null)
        versionName = "未安装";
      localVersion.setText(versionName);
      serverVersion.setText(centerDownloadInfo.getServerVersion());
      if (centerDownloadInfo.getFileLength() > 0L)
      {
        progressBar.setVisibility(View.VISIBLE);
        // The long multiply comes before the divide, which keeps the integer percentage from
        // truncating to 0: 512 bytes of 2048 gives 100*512/2048 = 25. A file length of 0 takes the
        // else branch, which avoids division by zero and hides the bar.
        progressBar.setProgress((int)(100L * centerDownloadInfo.getProgress() / centerDownloadInfo.getFileLength()));
      }
      else{
          progressBar.setProgress(0);
          progressBar.setVisibility(View.GONE);
        }
      // The pause image is the default; the switch below overrides it for states that need a
      // different button.
      stopBtn.setVisibility(View.VISIBLE);
      stopBtn.setImageResource(R.drawable.center_pause_button);
      State state=centerDownloadInfo.getState();
      switch(state){
      case WAITING:
    	  stopBtn.setImageResource(R.drawable.center_pause_button);
    	  break;
      case STARTED:
    	  stopBtn.setImageResource(R.drawable.center_pause_button);
    	  break;
      case LOADING:
    	  stopBtn.setImageResource(R.drawable.center_pause_button);
    	  // LOADING and SUCCESS also ask the adapter to redraw, which runs getView and refresh
    	  // again for every visible row.
    	  downloadListAdapter.notifyDataSetChanged();
    	  break;
      case SUCCESS:
    	  stopBtn.setImageResource(R.drawable.center_install_button);
          downloadListAdapter.notifyDataSetChanged();
          break;
          
      case FAILURE:
    	 stopBtn.setImageResource(R.drawable.center_resume_button);
    	  break;
          
      case CANCELLED:
    	  // A cancelled entry whose saved file already parses as an APK offers install; otherwise
    	  // it offers the download button.
    	  String filepath=centerDownloadInfo.getFileSavePath();
        if (isApkLoaded(context, filepath))
        {
         stopBtn.setImageResource(R.drawable.center_install_button);
         break;
        }
         stopBtn.setImageResource(R.drawable.center_down_button);
         break;
      }
    }

    @OnClick({R.id.center_download_remove_btn})
    public void remove(View view)
    {
      // Resets the bar, then asks the manager to stop and delete the entry. A DbException is only
      // printed, and the row is still reset. Setting the file length to 0 makes refresh keep the
      // bar hidden.
      progressBar.setProgress(0);
      progressBar.setVisibility(View.GONE);
      try
      {
    	centerDownloadManager.stopDownload(centerDownloadInfo);
    	centerDownloadManager.deleteDownloaded(centerDownloadInfo);
      }
      catch (DbException e)
      {
        e.printStackTrace();
      }
      centerDownloadInfo.setFileLength(0L);
      downloadListAdapter.notifyDataSetChanged();
    }
    @OnClick({R.id.center_download_update_log})
    public void show(View view)
    {
      String updateLog = centerDownloadInfo.getUpdateLog();
      // The tap does nothing when the log is null or empty. Otherwise it toggles the log's
      // visibility and replaces every "#@#" with a space before showing the text.
      if (updateLog != null && updateLog.length() != 0)
      {
        // toggle the update log text
        if (update_log.getVisibility() == View.GONE)
        {
          update_log.setVisibility(View.VISIBLE);
          String logText = updateLog.replace("#@#", " ");
          update_log.setText("更新说明：" + logText);
        }
        else
        {
          update_log.setVisibility(View.GONE);
        }
      }
     
    }

    @OnClick({R.id.center_download_stop_btn})
    public void stop(View view)
    {
    	// A save path that parses as an APK takes priority: the tap installs it whatever the state
    	// is. Otherwise running states are stopped, and CANCELLED or FAILURE are resumed with a
    	// fresh DownloadRequestCallBack. SUCCESS without a parsable file does nothing, and a
    	// DbException is swallowed.
    	String filepath=centerDownloadInfo.getFileSavePath();
    	if(isApkLoaded(context, filepath)){
    		installApk(filepath);
    	}else{
    	State state=centerDownloadInfo.getState();
	  	  switch(state){
	        case WAITING:
	        case STARTED:
	        case LOADING:
	        	try {
					centerDownloadManager.stopDownload(centerDownloadInfo);
				} catch (DbException e) {
					e.getMessage();
				}
	    	    break;
	        case CANCELLED:
	        case FAILURE:
	            try {
					centerDownloadManager.resumeDownload(centerDownloadInfo,
							new DownloadRequestCallBack());
				} catch (DbException e) {
					e.getMessage();
				}             
	            downloadListAdapter.notifyDataSetChanged();
	    	    break;
    	  }
    	}
    	
    }

    /**
     * Rebinds a recycled holder to the item now at its position and repaints it.
     */
    public void update(CenterDownloadInfo downloadInfo)
    {
      this.centerDownloadInfo = downloadInfo;
      refresh();
    }
  }

  /**
   * Serves rows straight from the manager by position; each item id is simply the position.
   */
  class DownloadListAdapter extends BaseAdapter
  {
    private final Context mContext;
    private final LayoutInflater mInflater;

    DownloadListAdapter(Context context)
    {
      this.mContext = context;
      this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount()
    {
      // Reports zero rows while the manager is not yet set.
      if (centerDownloadManager == null)
    	  return 0;
      return centerDownloadManager.getDownloadInfoListCount();
    }

    @Override
    public Object getItem(int position)
    {
      return centerDownloadManager.getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      CenterDownloadInfo downloadInfo = centerDownloadManager.getDownloadInfo(position);
      DownloadItemViewHolder holder;
      // A new row gets its own holder, which is injected into the view and stored as the view's
      // tag. A recycled row reuses the holder from its tag and rebinds it to this position's item.
      if (convertView == null)
      {
        convertView = this.mInflater.inflate(R.layout.center_ext_download_item, null);
        holder = new DownloadItemViewHolder(downloadInfo,mContext);
        ViewUtils.inject(holder, convertView);
        convertView.setTag(holder);
        holder.refresh();
      }else
      {
        holder = (DownloadItemViewHolder)convertView.getTag();
        holder.update(downloadInfo);
      }
      // Only downloads with a live handler get row callbacks. A ManagerCallBack receives a base
      // DownloadRequestCallBack once, and only if it has none. The user tag is reset on every
      // bind, so events reach whichever holder currently shows this item.
      HttpHandler handler = downloadInfo.getHandler();
      if (handler != null)
      {
        RequestCallBack requestCallBack = handler.getRequestCallBack();
        if ((requestCallBack instanceof ManagerCallBack))
        {
          ManagerCallBack managerCallBack = (ManagerCallBack)requestCallBack;
          if (managerCallBack.getBaseCallBack() == null)
            managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
        }
        requestCallBack.setUserTag(new WeakReference<DownloadItemViewHolder>(holder));
      }
      return convertView;
    }
  }

  /**
   * Every download event repaints the row whose holder sits in the user tag. Nothing happens if
   * the tag is unset or the holder has been collected.
   */
  class DownloadRequestCallBack extends RequestCallBack
  {
    private void refreshListItem()
    {
      if (this.userTag != null)
      {
        // The cast relies on getView having stored a WeakReference to a DownloadItemViewHolder as
        // the tag.
        DownloadItemViewHolder holder = (DownloadItemViewHolder)((WeakReference<?>)this.userTag).get();
        if (holder != null)
        {
            holder.refresh();
        }
      }
    }

    @Override
    public void onCancelled()
    {
      refreshListItem();
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
      refreshListItem();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
      refreshListItem();
    }

    @Override
    public void onStart()
    {
      refreshListItem();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo)
    {
      refreshListItem();
    }
  }
}
