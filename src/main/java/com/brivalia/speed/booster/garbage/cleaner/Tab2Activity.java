/*
 * Lists the running app processes that belong to non-system apps other than this one, each as a
 * row with label, icon and checkbox, and kills the background processes of the checked ones.
 * onCreate sets up a banner and an interstitial, then getAllICONS fills three lists (labels,
 * icons, package names), count and itemChecked are sized from the label list, and ImageAdapter
 * draws rows from them by position. Tapping a checkbox toggles its flag in itemChecked; click()
 * turns the checked flags into row indices, restarts the screen and kills each package found at
 * those indices through am1. ads() must run before displayInterstitial, which only shows an ad
 * that has finished loading.
 */
package com.brivalia.speed.booster.garbage.cleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Tab2Activity extends Activity 
{
	TextView tv_itemInfo;
	TextView tv_count_Size;
	Button btn_Cool;
	
	/**
	 * Assigned in getAllICONS; used there for label, info and icon lookups.
	 */
	PackageManager pm ;  
	/**
	 * Static copy of count, set in onCreate.
	 */
	public static int item_Num;
	/**
	 * Filled in getAllICONS; row labels read by getView at the same position as icons.
	 */
	ArrayList<String> items = new ArrayList<String>();  //ITEMS
	ArrayList<Drawable> icons = new ArrayList<Drawable>();
	/**
	 * Package names filled in getAllICONS; click() reads them by checked row position.
	 */
	ArrayList<String> pkgname = new ArrayList<String>();
	
	/**
	 * Row indices of checked boxes, rebuilt on every button press.
	 */
	ArrayList<Integer> posSel = new ArrayList<Integer>();
	Drawable dd;
	/**
	 * Set true by click() when at least one row is checked, false otherwise.
	 */
	public static boolean noSelect = false;
	/**
	 * Assigned in getAllICONS, which must run before click() uses it to kill packages.
	 */
	ActivityManager am1;
	List<ActivityManager.RunningAppProcessInfo> procInfos;
	private int c;
	
	/**
	 * Row count for the adapter and length of itemChecked, taken from items.
	 */
	private int count; //LIST ITEM SIZE...
	
	List<ActivityManager.RunningAppProcessInfo> procInfos2;
    /**
     * One flag per row, indexed by list position; toggled by the row checkboxes.
     */
    private boolean[] itemChecked;
    private ListView listview;
    
    private AdView adView;
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    InterstitialAd interstitial;
 
    /**
     * Number of rows checked in the last kill pass.
     */
    public static int Killed_Size;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab2activity);
        
        tv_itemInfo = findViewById(R.id.tv_Items_info);
        tv_count_Size = findViewById(R.id.tv_Items_sizeee);
        btn_Cool = findViewById(R.id.button1);
        
        
        //*************************************   ADMOB ADS   *******************************************
        ads();
        
        // Create the banner AdView and add it to the layout.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        LinearLayout layout1 = findViewById(R.id.admob);
        layout1.addView(adView);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        procInfos2 = null;
        getAllICONS();
        
        // Must follow getAllICONS; for example three qualifying processes give three rows and a
        // three-element itemChecked.
        count = items.size();
        item_Num = count;
        Log.d("size of icons list", ""+dd);
        
        // getView and click() index this array by row position, so it must be created before the
        // adapter is attached.
        itemChecked = new boolean[count];
        listview = findViewById(R.id.listView1);
        listview.setAdapter(new ImageAdapter(this));
        
        // With no qualifying processes the list is empty and only the message changes.
        if(items.size() == 0)
        {
        	tv_itemInfo.setText("No Item Is Consuming Battery.");
        	Log.d("Count Value", ""+count);
        }
        else
        	tv_itemInfo.setText("Close the following "+count+" background processes to fast your mobile");
        
    	
    }
    
    /**
     * Acts only when the tapped view is button1; any other view is ignored.
     */
    public void click(View v)
    {
    	if(v.getId() == R.id.button1)
    	{
        	////////////   For Close the Background Applications   //////////
    		posSel = new ArrayList<Integer>();
			// A new list each press, so indices from an earlier press never carry over.
			posSel.clear();
			noSelect = false;
			// For example flags {false, true, true} give posSel [1, 2] and noSelect true.
			for (int i = 0; i < itemChecked.length; i++) 
			{
				if (itemChecked[i]) 
				{
					noSelect = true;
					Log.e("sel pos thu-->", "" + i);
					posSel.add(i);
				}
				
			}

			if (noSelect == false) 
			{
				Toast.makeText(Tab2Activity.this, "No item selected!",Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				// Restart this screen so the list is rebuilt
				Intent intent = new Intent(Tab2Activity.this, Tab2Activity.class);
				// startActivity and finish both return at once, so the kill loop below still runs
				// in this call before the new instance builds its list.
				startActivity(intent);
				finish();
				
				for(int a=0;a<posSel.size();a++ )
				{
					int position = posSel.get(a);
					Log.d("BBBBBB-->", ""+position);
			        
			        // The checked row position doubles as the index into pkgname.
			        String packageName = pkgname.get(position);
			        Log.d("valueeeee-->", ""+packageName);
			        am1.killBackgroundProcesses(packageName);
			        am1.restartPackage(packageName);
					
					// Assigned the same total on each pass, so it ends as the number of checked
					// rows.
					Killed_Size = posSel.size();
				
				}
				
			}
			
			
			// Shows the interstitial loaded since the last ads() call, then ads() starts loading a
			// fresh one for the next press.
			displayInterstitial();
			ads();
    	}
    	
    }
    
    /**
     * Walks every running process except this app's own pid, killing it by pid and also requesting
     * a background kill by its process name.
     */
    public void killFunction()
    {
    	ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    	
		List<ActivityManager.RunningAppProcessInfo> procInfosn = am.getRunningAppProcesses();
		// A null process list is treated as empty, so the loop is skipped.
		int listsize = procInfosn == null ? 0 : procInfosn.size();
		
		if(procInfosn!= null)
		{
			
			for(int i = 0; i < listsize; i++) 
			{
				
				if(procInfosn.get(i).pid != android.os.Process.myPid())  
				{
					android.os.Process.killProcess(procInfosn.get(i).pid);  
					Log.e("ttttttt new position -->", ""+posSel.size());
				//	***********  lines kill the process...		*******************
					am.killBackgroundProcesses(procInfosn.get(i).processName);
				}
			}
			
		}
		
    	
    }
    
 // ***********************************************************************************  GET ALL RUNNING PROCESS    
    
    public void getAllICONS()
    {
    	// Also assigns am1 here, so click() depends on this method having run first.
    	pm = getPackageManager();              
        am1 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);                                                                                              
        // Can be null; the check below skips the whole scan in that case.
        procInfos = am1.getRunningAppProcesses();              
         
        try
        {
        	if(procInfos != null)                              
        		{                                                                       
        			for(int k=0;k<procInfos.size(); k++)                  
        			{  
        				// The process name is used as the package name; a name the package manager
        				// cannot resolve throws NameNotFoundException and that process is skipped.
        				String packageName = procInfos.get(k).processName;  
        				// Google Play services' main process has its name cleared before the
        				// lookups below.
        				if(packageName.equals("com.google.android.gms"))
        				{
        					packageName = null;
        				}
        				
        				 try {  
        					 		String pName = (String)pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
        					 		Log.e("aray item-->", ""+items.size());
        					 		ApplicationInfo appInfo;  
        					 		appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);  
        					 		
        					 		Drawable ico = getPackageManager().getApplicationIcon(procInfos.get(k).processName);   
        					       
        					       Log.e("ico-->", ""+ico);
        					       
        					       // FLAG_SYSTEM clear means a non-system app; for example flags
        					       // with that bit set skip all three list additions.
        					       if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
            					       {
        	        					// Labels and icons are added only for processes other than
        	        					// this app, and only while pkgname holds no Play services
        	        					// entry.
        	        					if(procInfos.get(k).pid != android.os.Process.myPid() && pkgname.contains("com.google.android.gms") == false)  
        	        					{
        	        						items.add(""+pName);         
        	        					}
        	        			Log.d("pkg value", pkgname.contains("com.google.android.gms")+"");
            					}
        					       
						       if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
						       {
	        					if(procInfos.get(k).pid != android.os.Process.myPid() && pkgname.contains("com.google.android.gms") == false)  
	        					{
	        						icons.add(ico);         
	        					}
						       }
        					 		
        					 		
        					 if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
        					 {	
        					 	// Package names use only the own-pid check, without the Play
        					 	// services condition.
        					 	if(procInfos.get(k).pid != android.os.Process.myPid())
        					 		{  
        					 			pkgname.add(packageName);
        					 		}  
        							Log.e("packageName-->", ""+packageName);  
        					 }
											
						} catch (PackageManager.NameNotFoundException e) 
						{
        				 // Logs and moves on to the next process; the loop continues.
        				 Log.e("ERROR", "Unable to find icon for package '"+packageName+"': " + e.getMessage());
						} 
        			}
        		}
        	
        }
        catch(NullPointerException e) 
        {
        }
    }

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the lookups.
	 */
	class ViewHolder 
    {
        TextView textview;
        CheckBox checkbox;
        ImageView iv;
        int id;
    }
	
	/**
	 * Reads the Activity's items, icons, itemChecked and count directly rather than holding its
	 * own data.
	 */
	public class ImageAdapter extends BaseAdapter 
	{

        private Context mContext;
        private LayoutInflater mInflater;
        
        public ImageAdapter(Context context) 
        {
            mContext = context; 
        }

        public int getCount() 
        {
            return count;
        }

        public Object getItem(int position) 
        {
            return position;
        }

        public long getItemId(int position) 
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) 
        {
            ViewHolder holder; 
            
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.row_photo, null);
               
                holder.textview = convertView.findViewById(R.id.thumbImage);
                holder.checkbox = convertView.findViewById(R.id.itemCheckBox);
                holder.iv = convertView.findViewById(R.id.image);
                
                convertView.setTag(holder);
            }
            else
            { 
                holder = (ViewHolder) convertView.getTag(); 
            }
            
            // Row position is stored as each view's id so the click listener can recover which row
            // was tapped.
            holder.checkbox.setId(position);
            holder.textview.setId(position);
            holder.iv.setId(position);
            
            holder.checkbox.setOnClickListener(new View.OnClickListener() 
            {
                public void onClick(View v) 
                {                                                                                     
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    // Flips both the stored flag and the visible box, keeping them in step.
                    if (itemChecked[id])
                    {
                        cb.setChecked(false);
                        itemChecked[id] = false;
                    } 
                    else 
                    {
                        cb.setChecked(true);
                        itemChecked[id] = true;
                    }
                }
            });
            holder.textview.setOnClickListener(new View.OnClickListener() 
            {
                public void onClick(View v) 
                {
                }
            });
            holder.iv.setOnClickListener(new View.OnClickListener() 
            {
                public void onClick(View v) 
                {
                	
                }
            });
            holder.textview.setText(items.get(position));
            Log.i("checking", "" +icons.get(position));
            Log.d("checking", ""+icons.get(position));
            holder.iv.setBackgroundDrawable(icons.get(position)); 
            // Recycled rows keep their old checked state, so it is restored from itemChecked every
            // time.
            holder.checkbox.setChecked(itemChecked[position]);
            holder.id = position;
            return convertView;
        }
  }
    
    //*********  Ads  **************
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) 
        {
         
            // Finishes the screen, shows a loaded interstitial if there is one, and starts loading
            // the next; returning true consumes the key.
            case KeyEvent.KEYCODE_BACK: {
            	finish();
            	displayInterstitial();
            	ads();
                break;
            	
            }
            default: 
            {
                // All other keys keep the default handling and its result.
                result = super.onKeyDown(keyCode, event);  
            }
        }
        return result;
    }
    
    public void displayInterstitial() {
    	  // Relies on ads() having created interstitial; an ad still loading is not shown.
    	  if (interstitial.isLoaded())
    	  {
    	    interstitial.show();
    	  }
    	}
    
    public void ads()
    {
    	// Each call replaces the previous interstitial with a new one and starts its load.
    	interstitial = new InterstitialAd(Tab2Activity.this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        
    	AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(interstitialRequest);
    }
    
}
