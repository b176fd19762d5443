/*
 * Builds one home-screen page from the layout id in its arguments and wires up the page's tiles.
 * newInstance stores the context in a static field that this class and its listeners read, so it
 * must run before any view is created. On the app-slot layouts, ten slots are filled from the
 * add_app preferences and given click and long-click listeners. On the other listed layouts, one
 * tile carries the saved live tag and a long-click that changes it.
 */
package cn.selrezo.launcher4.module.basic.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.addapps.AddAppsDialog;
import cn.selrezo.home_all.R;

public class HomeFragment extends Fragment {
	/**
	 * Shared by all instances and replaced by each newInstance call. The listeners in this package
	 * use it for dialogs, toasts and preferences.
	 */
	static Context appContext;
	/**
	 * Created on first use by ItemClickListener, then reused for every slot of this fragment.
	 */
	AddAppsDialog addAppDialog = null;
	
	/**
	 * Read from base_data when the view is created, and updated by LiveChoiceClickListener when
	 * the user picks another entry.
	 */
	String liveTag;
    
    public static HomeFragment newInstance(Context context, int layoutId) {  
        appContext = context;
    	HomeFragment fragment = new HomeFragment();
    	 
        Bundle args = new Bundle();  
        args.putInt("layout", layoutId);  
        fragment.setArguments(args);  

        return fragment;  
    }
    
    private void setupItems(int layoutId, View rootView) {
		if (layoutId == R.layout.home_all_layout_06 || layoutId == R.layout.home_all_layout_06_han) {
			SharedPreferences prefs = appContext.getSharedPreferences("add_app", Context.MODE_PRIVATE);
			for (int i = 0; i < 10; i++) {
				// Slot views are found by offset from the first slot's ids, so each slot's item,
				// icon and title ids must lie 3 apart. Slot 2, for example, uses the base ids plus
				// 6.
				ImageView iv_item = (ImageView)rootView.findViewById(R.id.home_home_item_add_app_io + 3 * i);
				ImageView iv_icon = (ImageView)rootView.findViewById(R.id.home_home_item_add_app_icon + 3 * i);
				TextView tv_title = (TextView)rootView.findViewById(R.id.home_home_item_add_app_title + 3 * i);
				tv_title.setMovementMethod(new ScrollingMovementMethod());
				tv_title.setTextSize(24);
				tv_title.setTextColor(Color.WHITE);
				// A slot entry has the form 'title/package' and is keyed by slot index; the icon
				// URI is stored under the package name. For key '0' holding 'Clock/x.y.clock', the
				// title becomes 'Clock' and the tag 'x.y.clock'.
				String appDesc = prefs.getString(String.valueOf(i), null);
				if (appDesc != null && appDesc.length() != 0) {
					String[] parts = appDesc.split("/");
					// An entry without a slash marks the slot empty with the add_app tag. A
					// package with no stored icon leaves the slot's views untouched.
					if (parts.length < 2) {
						iv_item.setTag("add_app");
					} else {
						String packageName = parts[1];
						String iconUri = prefs.getString(packageName, null);
						if (iconUri != null) {
							iv_icon.setImageURI(Uri.parse(iconUri));
							tv_title.setText(parts[0]);
							iv_item.setTag(packageName);
						}
					}
				}
				
				// Listeners are attached to every slot, filled or not, and are given this slot's
				// icon and title views.
				iv_item.setOnClickListener(new ItemClickListener(this, i, iv_icon, tv_title));
				iv_item.setOnLongClickListener(new ItemLongClickListener(this, i, iv_icon, tv_title));
			}
		} else if (layoutId == R.layout.home_all_layout_00 || layoutId == R.layout.home_all_layout_00_ah 
				|| layoutId == R.layout.home_all_layout_00_ixb
				|| layoutId == R.layout.home_all_layout_00_dz
				|| layoutId == R.layout.home_all_layout_00_study
				|| layoutId == R.layout.home_all_layout_00_xlf
				|| layoutId == R.layout.home_all_layout_00_han
				|| layoutId == R.layout.home_all_layout_00_axb) {
			ImageView iv_item = (ImageView)rootView.findViewById(R.id.home_all_item_02);
			iv_item.setTag(liveTag);
			iv_item.setOnLongClickListener(new LiveChoiceLongClickListener(this));
		} else if (layoutId == R.layout.home_all_layout_04 || layoutId == R.layout.home_all_layout_04_han) {
			ImageView iv_item = (ImageView)rootView.findViewById(R.id.home_all_item_40);
			iv_item.setTag(liveTag);
			iv_item.setOnLongClickListener(new LiveChoiceLongClickListener(this));
		}
	}

    @Override
    @SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) { 
    	super.onCreateView(inflater, container, savedInstanceState);
    	View rootView = null;
    	try {	
    		Bundle args = getArguments();
    		int layoutId = args.getInt("layout");
        	// Inflated without a parent. Any exception in this block is printed, and null is
        	// returned in place of a view.
        	rootView = inflater.inflate(layoutId, null);
        	// Falls back to the dszb_elinkway string when no tag_live value has been saved.
        	liveTag = appContext.getSharedPreferences("base_data", Context.MODE_PRIVATE).getString("tag_live", this.getResources().getString(R.string.dszb_elinkway));
        	setupItems(layoutId, rootView);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return rootView;  
  }
}
