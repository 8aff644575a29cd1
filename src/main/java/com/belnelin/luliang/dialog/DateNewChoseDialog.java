/*
 * Lets the user pick a date on year, month and day wheels inflated from dialog_datenewchose, and
 * delivers it as "yyyy-MM-dd" to the InterfaceBack on confirm. The wheels are bound before
 * initWheelView runs, since it configures them directly. The year and month change listeners
 * rebuild the day wheel via initStartDayAdapter with getDay's length, and the shared scroll
 * listener refreshes time whenever a wheel stops. Cancel, back and outside taps close the dialog
 * without calling the handler.
 */
package com.belnelin.luliang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.belnelin.luliang.views.wheelview.OnWheelChangedListener;
import com.belnelin.luliang.views.wheelview.OnWheelScrollListener;
import com.belnelin.luliang.views.wheelview.WheelView;
import com.belnelin.luliang.views.wheelview.adapter.NumericWheelAdapter;

/**
 * Same picker as DateChoseDialog, with its own layout. All state
 * is static, so a second call rebinds the wheels and resets time.
 */
public class DateNewChoseDialog {
	/**
	 * Held statically so the listeners below can read all three wheels; dateChoseDialog points
	 * them at the wheels of the layout it just inflated.
	 */
	public static WheelView wl_start_year;
	public static WheelView wl_start_month;
	public static WheelView wl_start_day;

	/**
	 * Year, month numbered 1 to 12, and day that decide how many items the day wheel has and which
	 * one is selected; filled from Calendar on open, then by the change listeners.
	 */
	public static int curYear;
	public static int curMonth;
	public static int curDate;
	
	/**
	 * Date string that the confirm tap passes to the handler.
	 */
	public static String time;
	
	static OnWheelScrollListener startScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Converts wheel indices back to dates using the same bases as the adapters: year
			// index 0 is 1900, month and day indices start at 1.
			int year=wl_start_year.getCurrentItem()+1900;
			int month=wl_start_month.getCurrentItem()+1;
			int day=wl_start_day.getCurrentItem()+1;
			// Zero-pads single digits, e.g. month 7 and day 9 in 2023 give "2023-07-09", matching
			// the SimpleDateFormat pattern used on open.
			String selectedMonth = String.valueOf(month);
			if (month < 10) {
				selectedMonth = "0" + selectedMonth;
			}
			String selectedDay = String.valueOf(day);
			if (day < 10) {
				selectedDay = "0" + selectedDay;
			}
			time = year + "-" + selectedMonth + "-" + selectedDay;
		}
	};
	
	public static void dateChoseDialog(final Context context,int type,final InterfaceBack handler){
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_datenewchose, null);
		wl_start_year=view.findViewById(R.id.wl_year);
		wl_start_month=view.findViewById(R.id.wl_month);
		wl_start_day=view.findViewById(R.id.wl_day);
		
		// Today's date is the answer if the user confirms without scrolling, because time changes
		// only when a scroll finishes.
		time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		
		final RelativeLayout sure = view.findViewById(R.id.rl_confirm);
		final RelativeLayout cancel = view.findViewById(R.id.rl_cancel);
		
		initWheelView(context);
		
		final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager m = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismisses first, then reports whatever time holds at that moment.
				handler.onResponse(time);
			}
		});
		// The wheels are static: let them go once the dialog closes (unless a newer dialog holds
		// them by then), so they keep no screen alive.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface d) {
				if (wl_start_year == view.findViewById(R.id.wl_year)) {
					wl_start_year = wl_start_month = wl_start_day = null;
				}
			}
		});
		
		Window window=dialog.getWindow();
		
		// type 0 places the window at the top, 1 and unknown values center it, 2 puts it at the
		// bottom, and 3 shifts it to screen width less 100 dp on x and 45 dp on y under top
		// gravity.
		switch (type) {
		case 0:
			window.setGravity(Gravity.TOP);
			break;
		case 1:
			window.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
			break;
		case 2:
			window.setGravity(Gravity.BOTTOM);
			break;
		case 3:
			LayoutParams lp = window.getAttributes();
			dialog.onWindowAttributesChanged(lp);
			lp.x = width - dip2px(context, 100); // 新位置X坐标
			lp.gravity = Gravity.TOP;
			lp.y = dip2px(context, 45); // 新位置Y坐标
			Log.d("xx", lp.y + "");
			window.setGravity(Gravity.TOP);
			window.setAttributes(lp);
			break;
		default:
			window.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
			break;
		}
	}
	
	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)  
	public static int dip2px(Context context, float dpValue) {  
	    // Converts dp to pixels by the display density and rounds half up, e.g. 100 dp at density
	    // 2.75 gives 275 + 0.5, truncated to 275.
	    final float scale = context.getResources().getDisplayMetrics().density;  
	    return (int) (dpValue * scale + 0.5f);  
	} 
	
	/**
	 * 初始化轮盘选择控件
	 */
	private static void initWheelView(final Context context) {
		Calendar c = Calendar.getInstance();
		// One is added because Calendar numbers months from 0 while getDay and the month wheel use
		// 1 to 12.
		curYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH) + 1;
		curDate = c.get(Calendar.DAY_OF_MONTH);
		
		// Covers 1900 through 2100, so opening in 2024 selects index 124, and scrolling past 2100
		// wraps to 1900.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
				context, 1900, 2100);
		wl_start_year.setViewAdapter(yearAdapter);
		yearAdapter.setTextColor(R.color.textcolor);
		yearAdapter.setTextSize(20);
		wl_start_year.setCyclic(true);
		wl_start_year.addScrollingListener(startScrollListener);
		wl_start_year.setCurrentItem(curYear - 1900);
		wl_start_year.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				curYear = 1900 + newValue;
				// Saves the day in view before the day adapter is replaced, so the selection
				// survives a year or month change where it still fits.
				curDate = wl_start_day.getCurrentItem() + 1;
				initStartDayAdapter(context);
			}
		});
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
				context, 1, 12, "%02d");
		wl_start_month.setViewAdapter(monthAdapter);
		monthAdapter.setTextColor(R.color.textcolor);
		monthAdapter.setTextSize(20);
		wl_start_month.setCyclic(true);
		wl_start_month.addScrollingListener(startScrollListener);
		wl_start_month.setCurrentItem(curMonth - 1);
		wl_start_month.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				 curMonth = newValue + 1;
				curDate = wl_start_day.getCurrentItem() + 1;
				initStartDayAdapter(context);
			}
		});
		initStartDayAdapter(context);
	}
	
	private static void initStartDayAdapter(Context context) {
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
				context, 1, getDay(curYear, curMonth), "%02d");
		wl_start_day.setViewAdapter(dayAdapter);
		dayAdapter.setTextColor(R.color.textcolor);
		dayAdapter.setTextSize(20);
		wl_start_day.setCyclic(true);
		wl_start_day.addScrollingListener(startScrollListener);
		// Selects the saved day or the month's last day, whichever is smaller: day 30 moved to
		// February 2024 gives min(30, 29) - 1 = 28, the index of day 29.
		wl_start_day.setCurrentItem(Math.min(curDate, getDay(curYear, curMonth)) - 1);
	}
	
	/**
	 * Days for month 1 to 12, and 30 for any other value. February has 29 days in leap years
	 * (divisible by 4, century years only by 400), e.g. 2024 gives 29, 2023 and 1900 give 28.
	 */
	public static int getDay(int year, int month) {
		int day = 30;
		boolean leapYear = false;
		switch (year % 4) {
		case 0:
			leapYear = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			leapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = leapYear ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
}
