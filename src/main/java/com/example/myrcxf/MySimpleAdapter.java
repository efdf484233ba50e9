/*
 * Extends SimpleAdapter's row binding with styling. After the parent fills a row's text views,
 * rows get alternating backgrounds, and all five fields turn red when the row's date falls on a
 * weekend.
 */
package com.example.myrcxf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 自定义适配器，改造item 的 背景色 字体颜色 等
 *
 */
public class MySimpleAdapter extends SimpleAdapter {
	
	// 设置颜色间隔的次数
	private int[] colors = new int[] { 0x30FF0000, 0x300000FF };

	public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// 设置颜色间隔
		if (position % colors.length == 1) {
			// colors has two entries, so odd positions (1, 3, 5) get light blue and even positions
			// get near-opaque white. Only the array's length is used.
			view.setBackgroundColor(Color.rgb(224, 243, 250));
		} else {
			view.setBackgroundColor(Color.argb(250, 255, 255, 255));
		}
		// 获取布局中相应的 控件
		TextView txtdate = (TextView) view.findViewById(R.id.txtdate);
		TextView txtje = (TextView) view.findViewById(R.id.txtje);
		TextView txtname = (TextView) view.findViewById(R.id.txtname);
		TextView txtxh = (TextView) view.findViewById(R.id.txtxh);
		TextView txtxfbz = (TextView) view.findViewById(R.id.txtxfbz);
		//将日期字符串转化为 Date
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			// Expects yyyy-MM-dd text. If parsing fails, the trace is printed and cal keeps the
			// current time, so the colour follows today's weekday.
			cal.setTime(format.parse(txtdate.getText().toString().trim()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar numbers Sunday as 1 and Saturday as 7.
		if (cal.get(Calendar.DAY_OF_WEEK) == 1 || cal.get(Calendar.DAY_OF_WEEK) == 7) {
			txtdate.setTextColor(Color.RED);
			txtje.setTextColor(Color.RED);
			txtname.setTextColor(Color.RED);
			txtxh.setTextColor(Color.RED);
			txtxfbz.setTextColor(Color.RED);

		}else{			
			// The colours must be reset here, because a recycled convertView would otherwise keep
			// an earlier row's red text.
			txtdate.setTextColor(Color.BLACK);
			txtje.setTextColor(Color.BLACK);
			txtname.setTextColor(Color.BLACK);
			txtxh.setTextColor(Color.BLACK);
			txtxfbz.setTextColor(Color.BLACK);
		}
		
		return view;
	}
}
