/*
 * Each screen is registered with ExApplication from onCreate until onDestroy, so broadcasts reach
 * only screens in that span. A subclass that handles its own codes should fall back to
 * super.onSelfManageNotify, or the exit code would no longer end the application. Subclasses
 * override the click hooks and the task callbacks rather than setting listeners or AsyncTask
 * methods themselves.
 */
package telderex.selfmanageactivity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melvotix.ruida.R;

import telderex.exapplication.ExApplication;

/**
 * 自管理界面的基类：登记到 ExApplication 以接收通知，连接标题栏的通用按钮，
 * 并提供在后台执行任务的 ActivityAsyncTask 和 ActivitySilentAsyncTask。
 */
public class SelfManageActivity extends Activity implements ISelfManage {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The screen is removed before super.onDestroy, so no broadcast reaches a screen that is
		// being torn down.
		ExApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	//发布通知给所有已登记的界面
	public void fireSelfManageNotify(int notifyMessage, int param1, int param2, String paramString) {
		ExApplication.getInstance().fireActivityNotify(notifyMessage, param1, param2, paramString);
	}

	//收到通知：只处理框架自身的代码，其他返回 false 让通知继续传递
	@Override
	public boolean onSelfManageNotify(int notifyMessage, int param1, int param2, String paramString) {
		if (notifyMessage == SelfManageNotify.NOTIFY_MESSAGE_EXIT) {
			ExApplication.getInstance().exit();
			// Returning true ends the delivery, so screens later in the order never see the exit.
			return true;
		}
		return false;
	}

	//连接布局中存在的通用按钮（返回、刷新）
	protected boolean initializeSelfManageCommonButton() {
		View buttonBack = findViewById(R.id.selfmanageactivity__commonbutton_back);
		// Layouts without these buttons are allowed; only views that are found get listeners.
		if (buttonBack != null) {
			buttonBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onButtonClicked_SelfManageCommonButtonBack();
				}
			});
		}
		View buttonRefresh = findViewById(R.id.selfmanageactivity__commonbutton_refresh);
		if (buttonRefresh != null) {
			buttonRefresh.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onButtonClicked_SelfManageCommonButtonRefresh();
				}
			});
		}
		return true;
	}

	public void onButtonClicked_SelfManageCommonButtonBack() {
		finish();
	}

	/**
	 * Empty by default; screens with a refresh button override it to reload their data.
	 */
	public void onButtonClicked_SelfManageCommonButtonRefresh() {
	}

	public void onButtonClicked_SelfManageCommonButtonExit() {
		fireSelfManageNotify(SelfManageNotify.NOTIFY_MESSAGE_EXIT, 0, 0, "");
	}

	/**
	 * onPrepareTask runs on the main thread and gives the taskAction, doTaskBackground runs on a
	 * background thread, and onTaskObjectResult gets whatever it returned on the main thread.
	 */
	public abstract class ActivitySilentAsyncTask extends AsyncTask<Integer, Integer, Object> {
		/**
		 * Set by onPreExecute on the main thread and read in doInBackground; AsyncTask runs the
		 * two in that order, so doTaskBackground sees the prepared action.
		 */
		private Object taskAction = null;

		protected abstract Object onPrepareTask();

		protected abstract Object doTaskBackground(Object taskAction, Integer... params);

		protected abstract void onTaskObjectResult(Object taskResult);

		@Override
		protected void onPreExecute() {
			taskAction = onPrepareTask();
		}

		@Override
		protected Object doInBackground(Integer... params) {
			return doTaskBackground(taskAction, params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onTaskObjectResult(result);
		}
	}

	/**
	 * Like ActivitySilentAsyncTask, but a String result is failure text: it is shown as a Toast
	 * and not handed on.
	 */
	public abstract class ActivityAsyncTask extends ActivitySilentAsyncTask {
		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof String) {
				// The enclosing screen is the Toast context. A task whose real result is a String
				// never reaches onTaskObjectResult.
				Toast.makeText(SelfManageActivity.this, (String) result, Toast.LENGTH_SHORT).show();
				return;
			}
			onTaskObjectResult(result);
		}
	}
}
