/*
 * Shows the stored devices in a list and routes each user action to another screen or to the
 * DbDevice store. onCreate checks the shared setup and login state, binds the title buttons, and
 * attaches the inner adapter before the first load. Loading asks DbDevice for the full list and
 * gives it to the adapter. A non-empty list is kept by reference, so deviceInfoArray and the
 * adapter's array are then the same list object. Because of that, delete and edit results can
 * change that list in place and just notify the adapter. They reload from the database when they
 * cannot find the entry. Add results always reload.
 */
package com.melvotix.ruida.mainmodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvotix.ruida.AndroidAppSetup;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.RuidaAcsNotify;
import com.melvotix.ruida.database.DbDevice;
import com.melvotix.ruida.datadefines.DeviceInfo;
import com.melvotix.ruida.datadefines.UserInfo;
import com.melvotix.ruida.publicmodule.SetupActivity;

import telderex.selfmanageactivity.SelfManageActivity;

import java.util.ArrayList;

public class DeviceListActivity extends SelfManageActivity {
	
	
	
	private AndroidAppSetup appSetup = null;
	private UserInfo userInfo = null;
	
	private TextView textTitle = null;
	private Button buttonSetup = null;
	private Button buttonAddDevice = null;
	private LinearLayout layoutListViewEmpty = null;
	private LinearLayout layoutListViewEmpty_En = null;
	private ListView listview = null;
	/**
	 * Holds the last list read from DbDevice. After a non-empty load it is the same object as
	 * adapter.array, so removing or changing entries here changes what the list view shows.
	 */
	private DeviceViewAdapter adapter = null;
	private ArrayList<DeviceInfo> deviceInfoArray = null;
	
	
	
	/**
	 * These request codes let onActivityResult tell an add-device result from an edit-device
	 * result.
	 */
	private static final int REQUEST_CODE_ADD = 0x7002;
	private static final int REQUEST_CODE_EDIT = 0x7003;
	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__devicelist);

		deviceInfoArray = null;
		
		appSetup = RuidaAcsApplication.getAppSetup();
		userInfo = RuidaAcsApplication.getUserInfo();
		
		if(appSetup == null || userInfo == null) {
			fireSelfManageNotify(RuidaAcsNotify.NOTIFY_MESSAGE_EXIT, 0, 0, "");
			return;
		}
		
		if(!userInfo.isLogin()) {
			finish();
			return;
		}
		
		if(!initializeView()) {
			finish();
			return;
		}
		
		if(!initializeListView()) {
			finish();
			return;
		}
		
		refreshView();
		return;
	}
	
	
	
	@Override
	public void onButtonClicked_SelfManageCommonButtonRefresh() {
		refreshListView();
		return;
	}
	
	
	
	@Override
	public boolean onSelfManageNotify(int notifyMessage, int param1, int param2, String paramString) {
		switch(notifyMessage) {
		case RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE:
			refreshLanguage(true);
			break;
		}
		return super.onSelfManageNotify(notifyMessage, param1, param2, paramString);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if(requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
			onAddResult();
			return;
		}
		if(requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
			if(intent != null) {
				long intentId = 0;
				if(intent.hasExtra("DeviceId")) {
					intentId = intent.getLongExtra("DeviceId", 0);
				}
				if(intentId > 0) {
					onEditResult(intentId);
				}
			}
			return;
		}
		
		return;
	}
	
	
	
	
	private boolean initializeView() {
		
		if(!initializeSelfManageCommonButton()) {
			return false;
		}
		
		textTitle = findViewById(R.id.devicelist__title);
		if(textTitle == null) {
			return false;
		}
		
		buttonSetup = findViewById(R.id.devicelist__button_setup);
		if(buttonSetup == null) {
			return false;
		}
		buttonSetup.setOnClickListener(new View.OnClickListener()
		{ 
			@Override
			public void onClick(View arg0) { 
				onButtonClicked_Setup(); 
			} 
		}); 
		
		buttonAddDevice = findViewById(R.id.devicelist__button_adddevice);
		if(buttonAddDevice == null) {
			return false;
		}
		
		buttonAddDevice.setOnClickListener(new View.OnClickListener()
		{ 
			@Override
			public void onClick(View arg0) { 
				onButtonClicked_AddDevice(); 
			} 
		}); 
		
		layoutListViewEmpty = findViewById(R.id.devicelist__layout_listview_empty);
		if(layoutListViewEmpty == null) {
			return false;
		}
		
		layoutListViewEmpty_En = findViewById(R.id.devicelist__layout_listview_empty_en);
		if(layoutListViewEmpty_En == null) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * The listview lookup and the empty-view binding happen only on the first call. Every call
	 * installs a fresh adapter.
	 */
	private boolean initializeListView() {
		if(listview == null) {
			listview = findViewById(R.id.devicelist__listview);
			if(listview == null) return false;
			listview.setEmptyView(findViewById(R.id.devicelist__listview_empty));
		}
		adapter = new DeviceViewAdapter(this);
		listview.setAdapter(adapter);
		return true;
	}
	
	
	private void refreshView() {
		// The adapter is not notified here because refreshListView, which runs next, notifies it
		// while loading.
		refreshLanguage(false);
		refreshListView();
	}
	
	
	/**
	 * notifyList redraws existing rows, so their IP label and edit/delete images pick up the new
	 * language; it is true only when called for a language-change message.
	 */
	private void refreshLanguage(boolean notifyList) {
		// language 1 selects the English resources
		if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			textTitle.setText(R.string.devicelist__title_en);
			buttonSetup.setBackgroundResource(R.drawable.titlebutton_setup_en);
			buttonAddDevice.setBackgroundResource(R.drawable.titlebutton_add_en);
			layoutListViewEmpty_En.setVisibility(View.VISIBLE);
			layoutListViewEmpty.setVisibility(View.GONE);
		} else {
			textTitle.setText(R.string.devicelist__title);
			buttonSetup.setBackgroundResource(R.drawable.titlebutton_setup);
			buttonAddDevice.setBackgroundResource(R.drawable.titlebutton_add);
			layoutListViewEmpty.setVisibility(View.VISIBLE);
			layoutListViewEmpty_En.setVisibility(View.GONE);
		}
		if(notifyList) {
			adapter.notifyDataSetChanged();
		}
	}
	
	
	
	/**
	 * Clears the adapter first, then loads everything again, so the list never mixes old and new
	 * rows.
	 */
	private void refreshListView() {
		removeAllDeviceInfo();
		moreDeviceInfo();
		return;
	}
	
	/**
	 * Passing null first empties the adapter. If DbDevice returns null, the list stays empty and
	 * deviceInfoArray stays null.
	 */
	private void moreDeviceInfo() {
		
		deviceInfoArray = null;
		adapter.add(deviceInfoArray);
		
		DbDevice dbDevice = new DbDevice(this);
		deviceInfoArray = dbDevice.getDeviceList();
		if(deviceInfoArray != null) {
			adapter.add(deviceInfoArray);
		} else {
			return;
		}
		return;
	}
	
	/**
	 * Dropping deviceInfoArray makes later delete or edit results fall back to a full reload until
	 * the next load.
	 */
	private void removeAllDeviceInfo() {
		deviceInfoArray = null;
		adapter.removeAll();
		return;
	}
	

	private void onButtonClicked_Setup() {
		Intent intent = new Intent(this, SetupActivity.class);
		startActivity(intent);
		return;
	}
	
	
	private void onButtonClicked_AddDevice() {
		Intent intent = new Intent(this, AddDeviceActivity.class);
		startActivityForResult(intent, REQUEST_CODE_ADD);
		return;
	}

	/**
	 * Opens MainActivity for the tapped device, but only for a positive id and a non-empty IP.
	 * Otherwise it shows a toast and stays on the list.
	 */
	private void onItemClicked_Device(long deviceId, String deviceIp, String deviceAlias) {
		
		if(deviceId <= 0) {
			if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Error，Device not exist！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "信息错误，设备不存在！", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if(deviceIp.equals("")) {
			if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Error，IP address is empty！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "信息错误，IP为空！", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("DeviceId", deviceId);
		intent.putExtra("DeviceIp", deviceIp);
		intent.putExtra("DeviceAlias", deviceAlias);
		startActivity(intent);
		return;
	}
	
	
	/**
	 * Only the id is sent to ModifyDeviceActivity. Its result comes back through REQUEST_CODE_EDIT
	 * and onEditResult.
	 */
	private void onItemClicked_EditDevice(long deviceId, String deviceIp, String deviceAlias) {
		
		if(deviceId <= 0) {
			if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Error，Device not exist！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "信息错误，设备不存在！", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		Intent intent = new Intent(this,ModifyDeviceActivity.class);
		intent.putExtra("DeviceId", deviceId);
		startActivityForResult(intent, REQUEST_CODE_EDIT);
		
		return;
	}
	
	
	/**
	 * The language branches differ only in their text: Cancel does nothing, and the positive
	 * button runs doDeleteDevice with the id and row index captured when the row was tapped.
	 */
	private void onItemClicked_DeleteDevice(long deviceId, int index) {
		
		if(deviceId <= 0) {
			return;
		}
		
		if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			AlertDialog alert;
			alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Prompt:");
			alert.setMessage("Are you sure to delete?");
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", 
					new DialogInterface.OnClickListener() 
					{ 
						public void onClick(DialogInterface dialog, 
										 int which) 
						{ 
							return; 
						} 
					} 
			); 
			alert.setButton(DialogInterface.BUTTON_POSITIVE, "Delete", 
					new DialogInterface.OnClickListener() 
					{ 
						public void onClick(DialogInterface dialog, 
								 int which) 
						{ 
							doDeleteDevice(deviceId, index);
							return; 
						} 
					} 
			); 
			alert.show(); 
		} else {
			AlertDialog alert;
			alert = new AlertDialog.Builder(this).create();
			alert.setTitle("提示:");
			alert.setMessage("您确定要删除该设备么?");
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", 
					new DialogInterface.OnClickListener() 
					{ 
						public void onClick(DialogInterface dialog, 
										 int which) 
						{ 
							return; 
						} 
					} 
			); 
			alert.setButton(DialogInterface.BUTTON_POSITIVE, "删除", 
					new DialogInterface.OnClickListener() 
					{ 
						public void onClick(DialogInterface dialog, 
								 int which) 
						{ 
							doDeleteDevice(deviceId, index);
							return; 
						} 
					} 
			); 
			alert.show(); 
		}
		return;
	}
	
	
	/**
	 * Deletes the record, then reads it back. Only when it is gone and the index is still inside
	 * deviceInfoArray is that row removed from the shared list. For example, with three rows,
	 * deleting index 1 leaves two rows and only needs a redraw. Any other case reloads the whole
	 * list.
	 */
	private void doDeleteDevice(long deviceId, int index) {
		
		if(deviceId <= 0) {
			return;
		}
		
		DbDevice dbDevice = new DbDevice(this);
		dbDevice.deleteDeviceInfo(deviceId);
		
		DeviceInfo deviceInfo = dbDevice.getDeviceInfo(deviceId);
		boolean find = false;
		if(deviceInfo == null) {
			if(deviceInfoArray == null) {
				find = false;
			} else {
				if(deviceInfoArray.size() <= 0) {
					find = false;
				} else {
					if(index >= 0 && index < deviceInfoArray.size()) {
						deviceInfoArray.remove(index);
						find = true;
					} else {
						find = false;
					}
				}
			}
		}
		
		if(find) {
			adapter.notifyDataSetChanged();
		} else {
			refreshListView();
		}
		
		return;
	}
	
	
	
	
	private void onAddResult() {
		refreshListView();
		return;
	}
	
	
	/**
	 * Reads the saved record again. A missing record, or an id not found in the current list,
	 * causes a full reload. Otherwise the new IP and alias are copied onto the matching entry of
	 * the shared list and the rows are redrawn.
	 */
	private void onEditResult(long deviceId) {
		
		if(deviceId <= 0) {
			return;
		}
		
		DbDevice dbDevice = new DbDevice(this);
		DeviceInfo deviceInfo = dbDevice.getDeviceInfo(deviceId);
		
		if(deviceInfo == null) {
			refreshListView();
			return;
		}
		
		boolean find = false;
		
		if(deviceInfoArray != null) {
			int count = deviceInfoArray.size();
			if(count > 0) {
				for(int i = 0; i < count; i++) {
					DeviceInfo tempInfo = deviceInfoArray.get(i);
					if(tempInfo != null) {
						if(tempInfo.getId() == deviceId) {
							tempInfo.setIp(deviceInfo.getIp());
							tempInfo.setAlias(deviceInfo.getAlias());
							find = true;
							break;
						}
					}
				}
			}
		}
		
		if(find) {
			adapter.notifyDataSetChanged();
		} else {
			refreshListView();
		}
		
		return;
	}
	
	
	
	
	/**
	 * Holds the rows being displayed. Each row shows alias and IP, and its edit and delete images
	 * are chosen by the current language.
	 */
	private class DeviceViewAdapter extends BaseAdapter {
		
		private Context context = null;
		private LayoutInflater inflater = null;
		public ArrayList<DeviceInfo> array = null;
		
		public DeviceViewAdapter(Context context) { 
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			array = new ArrayList<DeviceInfo>();
		}
		
		public int getCount() {
			return array.size();
		}
		
		public Object getItem(int position) {
			
			return position;
		}
		
		public long getItemId(int position) { 
			
			return position;
		}
		
		/**
		 * These view fields are overwritten on every getView call and hold no state between rows.
		 */
		private View viewTop = null;
		private TextView textAlias = null;
		private TextView textIp_Name = null;
		private TextView textIp = null;
		private ImageView imageviewEdit = null;
		private ImageView imageviewDelete = null;
		
		/**
		 * Row views are reused, so the three click listeners are set again on every call to
		 * capture the current position. Positions outside array return the view unchanged.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			
			if(view == null) {
				view = inflater.inflate(R.layout.subview__listview_devicelist, null);
			}
			
			if(view != null && position >= 0 && position < array.size()) {
				
				view.setOnClickListener(new View.OnClickListener()
				{ 
					@Override
					public void onClick(View arg0) { 
						onItemClicked_Device(array.get(position).getId(), array.get(position).getIp(), 
								array.get(position).getAlias()); 
					} 
				});
				
				
				viewTop =  view.findViewById(R.id.subview__listview_devicelist__view_top);
				if(viewTop != null) {
					
					// Only the first row shows its top view, which keeps a single top edge above
					// the whole list.
					if(position == 0) {
						viewTop.setVisibility(View.VISIBLE);
					} else {
						viewTop.setVisibility(View.GONE);
					}
				}
				
				
				textAlias= view.findViewById(R.id.subview__listview_devicelist__text_alias); 
				if(textAlias != null) {
					textAlias.setText(array.get(position).getAlias());
				}
				
				
				
				textIp_Name= view.findViewById(R.id.subview__listview_devicelist__text_ip_name);
				if(textIp_Name != null) {
					if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
						textIp_Name.setText(R.string.subview__listview_devicelist__text_ip_en);
					} else {
						textIp_Name.setText(R.string.subview__listview_devicelist__text_ip);
					}
				}
				
				
				textIp= view.findViewById(R.id.subview__listview_devicelist__text_ip); 
				if(textIp != null) {
					textIp.setText(array.get(position).getIp());
				}
				
				
				
				
				
				imageviewEdit = view.findViewById(R.id.subview__listview_devicelist__imageview_edit);
				if(imageviewEdit != null) {
					if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
						imageviewEdit.setImageResource(R.drawable.button_editdevice_en);
					} else {
						imageviewEdit.setImageResource(R.drawable.button_editdevice);
					}
					
					imageviewEdit.setOnClickListener(new View.OnClickListener()
					{ 
						@Override
						public void onClick(View arg0) { 
							onItemClicked_EditDevice(array.get(position).getId(), array.get(position).getIp(), 
									array.get(position).getAlias()); 
						} 
					});
				}
				
				imageviewDelete = view.findViewById(R.id.subview__listview_devicelist__imageview_delete);
				if(imageviewDelete != null) {
					if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
						imageviewDelete.setImageResource(R.drawable.button_deletedevice_en);
					} else {
						imageviewDelete.setImageResource(R.drawable.button_deletedevice);
					}
					
					imageviewDelete.setOnClickListener(new View.OnClickListener()
					{ 
						@Override
						public void onClick(View arg0) { 
							onItemClicked_DeleteDevice(array.get(position).getId(), position); 
						} 
					});
				}
				
			}
			
			
			return view;
		}
		
		
		
		
		/**
		 * A null or empty argument installs a new empty list. A non-empty one is stored by
		 * reference, without copying, which is what makes in-place changes in the activity visible
		 * here.
		 */
		public void add(ArrayList<DeviceInfo> addDeviceInfoArray)
		{
			if(addDeviceInfoArray == null) {
				array = new ArrayList<DeviceInfo>();
				notifyDataSetChanged();
			} else {
				if(addDeviceInfoArray.size() <= 0) {
					array = new ArrayList<DeviceInfo>();
					notifyDataSetChanged();
				} else {
					array = addDeviceInfoArray;
					notifyDataSetChanged();
				}
			}
		}
		
		/**
		 * Swaps in a new empty list, so the list object the activity still holds is no longer
		 * shared with the adapter.
		 */
		public void removeAll() {
			array = new ArrayList<DeviceInfo>();
			notifyDataSetChanged();
		}
		
		
	}
	
	
}
