/*
 * Records income and spending entries in a local SQLite table myOneLC and lists them, filtered by
 * a name and by a year or year-month period typed into editTexttime. Button handlers carry the
 * main flow: btn1 inserts a row or imports a spreadsheet, btn2 queries and redraws the detail list
 * with its totals, btn5 shows per-name sums or stores a registration code, and btn3 and btn4
 * delete or update the row picked in the list, whose id is held in delID. Horizontal swipes step
 * the period and rerun whichever view selType marks as showing. Every refresh with more than 30
 * rows writes all rows to a spreadsheet, and saving once 30 rows exist needs an exempt device id
 * or a stored code equal to getMD5 of the device id.
 */
package com.example.myrcxf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * The fields below are shared by all the listeners registered in onCreate, so a handler's result
 * often depends on what an earlier handler left in them.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity {

	EditText etxt1;
	EditText etxt2;
	EditText etxt3;
	EditText editTexttime;
	TextView txtlist;
	TextView txttime;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	Button btn1, btn2, btn3, btn4, btn5;
	Spinner sp1;
	SimpleAdapter splistItemAdapter;

	ArrayList<HashMap<String, Object>> listData;
	MySimpleAdapter listItemAdapter;

	DBOpenHelper helper;
	SQLiteDatabase sqldb;
	ListView list;

	/**
	 * Id of the row picked in the list; an empty string means no row is picked, which btn3 and
	 * btn4 check before acting. btn2, btn5, save, delete, update and MyHd all reset it.
	 */
	String delID;
	String szImei;
	/**
	 * Set to tj by the totals branch of btn5 and cleared by btn2; item clicks and swipes read it
	 * to decide which view to rerun.
	 */
	String selType; // 列表类型：tj=统计
	/**
	 * Period text captured when a detail row is clicked and put back into editTexttime after an
	 * update.
	 */
	String updateTime;
	/**
	 * One-shot ORDER BY clause set by the header taps; btn2 appends it once, then resets it to
	 * empty, so the next refresh sorts by date again.
	 */
	String strOrderBy;

	int listSumJE;
	
	/**
	 * befoNY holds the period the txttime toggle last showed and endNY the six-digit period to
	 * return to. Only onCreate and the txttime handler change them, so swipes do not affect them.
	 */
	String befoNY;
	String endNY;

	// 一二列表样式-----
	int dianone;
	View viewone;
	/**
	 * Only the length of this array is used, as the divisor in the odd or even test on the old
	 * highlighted position.
	 */
	private int[] colors = { 0x30ff0000, 0x300000ff };
	// 一二列表样式+++++

	float x1 = 0;
	/**
	 * Touch coordinates recorded on ACTION_DOWN and ACTION_UP; the list touch listener and MyHd
	 * share them.
	 */
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;
	float size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		etxt1 = (EditText) findViewById(R.id.editText1);
		etxt2 = (EditText) findViewById(R.id.editText2);
		etxt3 = (EditText) findViewById(R.id.editText3);
		editTexttime = (EditText) findViewById(R.id.editTexttime);		
		txtlist = (TextView) findViewById(R.id.txtList);
		txttime = (TextView) findViewById(R.id.texttime);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		txttime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线样式
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		btn3 = (Button) findViewById(R.id.button3);
		btn4 = (Button) findViewById(R.id.button4);
		btn5 = (Button) findViewById(R.id.button5);
		sp1 = (Spinner) findViewById(R.id.spinner1);
		list = (ListView) findViewById(R.id.lv1);

		/* 数据库操作 Begin */
		SimpleDateFormat yearnmDateFormat = new SimpleDateFormat("yyyyMM");
		// The period defaults to the current month in yyyyMM form, so the first refresh shows this
		// month's entries.
		String strDateXf = yearnmDateFormat.format(new Date());
		editTexttime.setText(strDateXf);
		befoNY = editTexttime.getText().toString();
		
		strOrderBy = "";
				
		helper = new DBOpenHelper(MainActivity.this);
		// One writable database handle is opened here and kept for the activity's lifetime; every
		// handler below runs its SQL through it.
		sqldb = helper.getWritableDatabase();
		/* 数据库操作 End */
		
		TelephonyManager TelephonyMgr = (TelephonyManager)
				getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is both compared with the fixed exemption values in the save gate and
		// hashed by getMD5 to get the expected registration code.
		szImei = TelephonyMgr.getDeviceId();

		/* 按钮保存事件 Begin */
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Typing exceltodb into the remarks field makes this button import the spreadsheet
				// instead of saving a row. Every exception from the import is caught and dropped
				// here.
				if (etxt3.getText().toString().equals("exceltodb")) {
					try {
						try {
							excelToSqlDB();
						} catch (BiffException e) {
							e.printStackTrace();
						}
					} catch (Throwable e) {
					}
				} else {
					// Reads the row count and the stored registration code, which together decide
					// whether another save is allowed.
					Cursor cc = sqldb.rawQuery(
							"select count(*) c from myOneLC", null);
					Cursor cczc = sqldb.rawQuery("select zcno from myzc", null);
					cc.moveToFirst();
					// A count above 29 means 30 or more rows already exist. The save is then
					// refused unless the device id matches one of the fixed values or the first
					// stored zcno equals getMD5 of the device id. Only a non-empty myzc table can
					// pass that last test.
					if (Integer.parseInt(cc.getString(0)) > 29 
							&& !szImei.equals("8623870391369971")
							&& !szImei.equals("8643200315695741")
							&& !szImei.equals("8613160352184431")
							&& !(cczc.moveToFirst() && cczc.getString(0).equals(getMD5(szImei)))) {
					
						// The dialog shows the device id, and its two buttons copy the contact
						// number or the device id to the clipboard.
						new AlertDialog.Builder(MainActivity.this)
							.setTitle("系统提示")
							.setMessage("超30条，请截屏并联系\n微信/QQ：100001234\nNO："+szImei)							
							.setPositiveButton("复制QQ号到剪切板",
												// 设置确定按钮
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
														ClipData mClipData = ClipData
																.newPlainText(
																		"Label",
																		"100001234");
														// 将ClipData内容放到系统剪贴板里。
														cm.setPrimaryClip(mClipData);
													}
													
												})
							
											.setNegativeButton("复制NO号到剪切板",
													// 设置取消按钮
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															
															ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
															ClipData mClipData = ClipData
																	.newPlainText(
																			"Label1",
																			szImei);
															// 将ClipData内容放到系统剪贴板里。
															cm.setPrimaryClip(mClipData);
														}
													}).show();// 在按键响应事件中显示此对话框
						// Only relabels btn5; its handler is the one that accepts a zc: code.
						btn5.setText("注册");
					} else {
						// The spinner items are HashMaps, so toString gives text like
						// {xfName=food}. The replacements strip that down to food. The spinner's
						// blank first entry falls back to the name typed in etxt1.
						String name = "";
						if (sp1.getSelectedItem() != null) {
							name = sp1.getSelectedItem().toString();
						}
						name = name.replace("{xfName=", "").replace("}", "");
						if (name.equals("")) {
							name = etxt1.getText().toString();
						}
						SimpleDateFormat sDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						String strDate = sDateFormat.format(new Date());

						// An eight-digit period such as yyyyMMdd is rewritten as yyyy-MM-dd and
						// used as the entry date. Any other length saves today's date.
						if (editTexttime.getText().toString().trim().length() == 8) {
							String sd = editTexttime.getText().toString().trim();
							sd = sd.substring(0, 4) + "-" + sd.substring(4, 6)
									+ "-" + sd.substring(6);
							strDate = sd;
						}

						// A random UUID string becomes the row's id, which delete, update and the
						// spreadsheet export use.
						String id = UUID.randomUUID().toString();

						// The amount is stored as the text typed in etxt2. The totals rely on
						// SQLite converting that text when summing.
						String sql = "insert into myOneLC(id,xfName,jinE,editTime,xfbz) values(?,?,?,?,?)";
						sqldb.execSQL(sql, new Object[] { id, name,
								etxt2.getText().toString(), strDate,
								etxt3.getText().toString() });
						Toast.makeText(MainActivity.this, name + "保存成功", Toast.LENGTH_SHORT).show();
						// 保存完清空数据
						etxt1.setText("");
						etxt2.setText("");
						etxt3.setText("");
						delID = "";
						// Resets the spinner to its blank first entry, then btn2 redraws the list
						// so the new row appears.
						sp1.setSelection(0);
						btn2.performClick();
					}
				}
			}

		});

		/* 按钮显示事件 Begin */
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each refresh with more than 30 rows rewrites the whole table to the spreadsheet
				// file before querying.
				Cursor ccsum = sqldb
						.rawQuery("select count(*) from myOneLC", null);
				ccsum.moveToFirst();
				if (Integer.parseInt(ccsum.getString(0)) > 30) {// 自动生成excel
					writeExcel();
				}

				// The adapter is set only inside the row loop below, so clearing it here leaves
				// the list empty when the query returns no rows.
				list.setAdapter(null);
				selType = "";

				String name = "";
				if (sp1.getSelectedItem() != null) {
					name = sp1.getSelectedItem().toString();
				}
				name = name.replace("{xfName=", "").replace("}", "");
				if (name.equals("")) {
					name = etxt1.getText().toString();
				}

				// 查询参数
				ArrayList<String> args = new ArrayList<String>();
				String strsql = "select * from myOneLC where 1=1 and xfName like ? ";
				// Rows whose name starts with 收 count as income (column c) and all others as
				// spending (column s). Column d counts distinct dates and is zero only when no row
				// matched.
				String strsqlsum = "select sum(case when xfName like '收%' then jinE else 0 end ) c,sum(case when xfName not like '收%' then jinE else 0 end ) s,count(distinct edittime) d from myOneLC where 1=1 and xfName like ? ";
				args.add("%" + name + "%");

				// Four characters filter by year. More than five filter by the year and month in
				// the first six characters, so an eight-digit date lists its whole month. Any
				// other length applies no date filter.
				String datetime = editTexttime.getText().toString();
				if (datetime.length() == 4) {
					strsql += " and strftime('%Y',edittime)=? ";
					strsqlsum += " and strftime('%Y',edittime)=? ";
					args.add(datetime);
				} else if (datetime.length() > 5) {
					strsql += " and strftime('%Y',edittime)=?"
							+ "  and  strftime('%m',edittime) = ?";
					strsqlsum += " and strftime('%Y',edittime)=?"
							+ "  and  strftime('%m',edittime) = ?";
					args.add(datetime.substring(0, 4));
					args.add(datetime.substring(4, 6));
				}

				if (strOrderBy.length() > 0) {
					strsql += strOrderBy;
				} else {
					strsql += "  order by edittime desc";
				}
				strOrderBy = "";

				String[] sqlArgs = args.toArray(new String[0]);
				Cursor c = sqldb.rawQuery(strsql, sqlArgs);
				int columnsSize = c.getColumnCount();// 获取列数
				listData = new ArrayList<HashMap<String, Object>>();
				int j = 0;
				// xh is a 1-based sequence number for display. It is shown in place of the row id,
				// which is kept in the map under id for the click handler.
				while (c.moveToNext()) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("xh", (j + 1));
					j++;

					for (int i = 0; i < columnsSize; i++) {
						map.put("id", c.getString(0)); // 0主键
						map.put("xfName", c.getString(1));
						map.put("jinE", c.getString(2));
						map.put("editTime", c.getString(3));
						map.put("xfbz", c.getString(4));
					}
					listData.add(map);		

					// The adapter is rebuilt and reattached after each row, so the one left after
					// the loop holds every row.
					listItemAdapter = new MySimpleAdapter(MainActivity.this,
							listData, R.layout.item, new String[] { "xh",
									"xfName", "jinE", "editTime", "xfbz" },
							new int[] { R.id.txtxh, R.id.txtname, R.id.txtje,
									R.id.txtdate, R.id.txtxfbz });
					list.setAdapter(listItemAdapter);
				}
				/* 弹出框 Begin -------- */
				// 初始化下拉列表
				Cursor spc = sqldb.rawQuery(
						"select distinct xfName from myOneLC "
								+ "union select '' xfName from myOneLC group by ''  order by xfName",
						null);
				int spcolumnsSize = spc.getColumnCount();// 获取列数
				ArrayList<HashMap<String, Object>> splistData = new ArrayList<HashMap<String, Object>>();
				while (spc.moveToNext()) {
					HashMap<String, Object> spmap = new HashMap<String, Object>();
					for (int i = 0; i < spcolumnsSize; i++) {
						spmap.put("xfName", spc.getString(0));
					}
					splistData.add(spmap);

					splistItemAdapter = new SimpleAdapter(MainActivity.this,
							splistData, R.layout.myspinneritem,
							new String[] { "xfName" },
							new int[] { R.id.txtSpinner });
					sp1.setAdapter(splistItemAdapter);
				}
				/* 弹出框 End ---------------------------- */

				Cursor cc = sqldb.rawQuery(strsqlsum, sqlArgs);
				if (cc.moveToFirst()) {
					
					// With no matching rows the sums are null, so the zero date count is checked
					// before BigDecimal parses them. For example, income 500 and spending 120.5
					// show profit 379.5.
					if (cc.getString(2).equals("0")) {
						txtlist.setText("无记录");
					} else {
						txtlist.setText("收:" + cc.getString(0) + ";  支:"
								+ cc.getString(1) + ";  利:"
								+ (new BigDecimal(cc.getString(0)).subtract(new BigDecimal(cc.getString(1)))));
					}
				}
				// 保存完清空数据
				etxt1.setText("");
				etxt2.setText("");
				etxt3.setText("");
				delID = "";
			}

		});
		/* 按钮显示事件 End */

		/* 列表 注册 Click */
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the HashMap built by btn2 or btn5. Rows from the totals view carry
				// no id key, so delID gets null there until btn2 resets it.
				Map<String, String> map = (Map<String, String>) listItemAdapter.getItem(position);
				/* 绑定到输入框 */
				delID = map.get("id");
				etxt1.setText(map.get("xfName"));
				etxt2.setText(map.get("jinE"));
				etxt3.setText(map.get("xfbz"));

				// In the totals view a click puts the name into etxt1, and btn2 then lists that
				// name's entries for the current period, as long as the spinner shows its blank
				// entry.
				if (selType == "tj") {
					btn2.performClick();
				} else {
					// 选中高亮
					if (viewone != null) {
						// The previous row's background is reset from the parity of its position:
						// light blue for odd positions and white for even ones.
						if (dianone % colors.length == 1) {
							viewone.setBackgroundColor(Color.argb(0xff, 224,
									243, 250));
						} else {
							viewone.setBackgroundColor(Color.argb(0xfa, 255,
									255, 255));
						}
					}
					dianone = position;
					viewone = view;
					view.setBackgroundColor(Color.argb(0x96, 255, 215, 0));
					// Saved so btn4 can restore the period after an update that used an
					// eight-digit date.
					updateTime = editTexttime.getText().toString().trim();
				}

			}
		});

		// 列表手动滑动
		// ===========start===========
		list.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				String stime = editTexttime.getText().toString();

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
					y1 = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					x2 = event.getX();
					y2 = event.getY();
					// A vertical move over 50 pixels counts as scrolling and is ignored. Otherwise
					// a horizontal move over 50 pixels steps the period.
					if (y1 - y2 > 50 || y2 - y1 > 50) {
						;
					} else {
						// 向左滑 --下一年月
						if (x1 - x2 > 50) {
							if (stime.length() == 4 || stime.length() == 6) {
								// Adding 89 to a value ending in 12 carries into the year and
								// leaves month 01, because 12 + 89 = 101. A four-digit year simply
								// gains one.
								if (stime.length() == 6
										&& stime.substring(4).equals("12")) {
									// 进一年
									int newn = Integer.parseInt(stime) + 89;
									editTexttime.setText(newn + "");
								} else {
									int newn = Integer.parseInt(stime) + 1;
									editTexttime.setText(newn + "");
								}

								if (selType == "tj") {
									btn5.performClick();
								} else {
									btn2.performClick();
								}
							}
						}
						// 向右滑 --上一年月
						else if (x2 - x1 > 50) {
							if (stime.length() == 4 || stime.length() == 6) {
								// Subtracting 89 from a value ending in 01 borrows from the year
								// and leaves month 12, because 101 - 89 = 12. A four-digit year
								// simply drops one.
								if (stime.length() == 6
										&& stime.substring(4).equals("01")) {
									// 退一年
									int newn = Integer.parseInt(stime) - 89;
									editTexttime.setText(newn + "");
								} else {
									int newn = Integer.parseInt(stime) - 1;
									editTexttime.setText(newn + "");
								}

								if (selType == "tj") {
									btn5.performClick();
								} else {
									btn2.performClick();
								}
							}
						}
					}
				}
				// Returning false lets the ListView still scroll and deliver item clicks after
				// this listener has looked at the event.
				return false;
			}
		});
		// ============end============

		btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For one fixed device id with myzc typed in etxt1, the text in etxt3 is replaced
				// by its getMD5 value instead of running the other branches.
				if (szImei.equals("861316035218443") && etxt1.getText().toString().equals("myzc")) {
					etxt3.setText(getMD5(etxt3.getText().toString()));
				} else {

					// Text starting with zc: is taken as a registration code. getMD5 always adds
					// that prefix, so a matching code reaches the comparison below.
					if (etxt3.getText().toString().length() > 3
							&& etxt3.getText().toString().substring(0, 3)
									.equals("zc:")) {// 注册
						
						if (etxt3.getText().toString().equals(getMD5(szImei))) {
							// Clearing myzc first keeps at most one stored code, and that is the
							// row the save gate in btn1 reads.
							helper.executeSql(sqldb, "delete from myzc");
							sqldb.execSQL("insert into myzc(zcno) values (?)",
									new Object[] { etxt3.getText().toString() });
							etxt3.setText("");
							Toast.makeText(MainActivity.this, "注册成功！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MainActivity.this, "注册失败！",
									Toast.LENGTH_SHORT).show();
						}
					} else {

						// ---统计------------------------
						list.setAdapter(null);

						// In the totals view each name gets one row with its summed amount,
						// largest first. The same income and spending split as btn2 feeds the
						// summary line.
						String strsql = "select xfname,sum(jine) as je from myOneLC where 1=1 ";
						String strsum = "select sum(case when xfName like '收%' then jinE else 0 end ) c,sum(case when xfName not like '收%' then jinE else 0 end ) s,count(distinct edittime) d from myOneLC where 1=1 ";

						// 查询参数
						ArrayList<String> args = new ArrayList<String>();
						String datetime = editTexttime.getText().toString();
						if (datetime.length() == 4) {
							strsql += " and strftime('%Y',edittime)=? ";
							strsum += " and strftime('%Y',edittime)=? ";
							args.add(datetime);
						} else if (datetime.length() > 5) {
							strsql += " and strftime('%Y',edittime)=?"
									+ "  and  strftime('%m',edittime) = ?";
							strsum += " and strftime('%Y',edittime)=?"
									+ "  and  strftime('%m',edittime) = ?";
							args.add(datetime.substring(0, 4));
							args.add(datetime.substring(4, 6));
						}

						strsql += " group by xfname  order by je desc ";

						String[] sqlArgs = args.toArray(new String[0]);
						Cursor c = sqldb.rawQuery(strsql, sqlArgs);
						int columnsSize = c.getColumnCount();// 获取列数

						listData = new ArrayList<HashMap<String, Object>>();
						int j = 0;
						while (c.moveToNext()) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("xh", (j + 1));
							j++;

							// Only name and sum are mapped, so rows clicked in this view give the
							// click handler no id.
							for (int i = 0; i < columnsSize; i++) {
								map.put("xfName", c.getString(0));
								map.put("jinE", c.getString(1));
							}
							listData.add(map);

							listItemAdapter = new MySimpleAdapter(MainActivity.this,
									listData,
									R.layout.item,
									new String[] { "xh", "xfName", "jinE" },
									new int[] { R.id.txtxh, R.id.txtname,
											R.id.txtje });
							list.setAdapter(listItemAdapter);
						}
						// An aggregate with no GROUP BY returns exactly one row, so moveToFirst
						// finds it even when nothing matched. The zero date count then selects the
						// empty message.
						Cursor cc = sqldb.rawQuery(strsum, sqlArgs);
						cc.moveToFirst();
						if (cc.getString(2).equals("0")) {
							txtlist.setText("无记录");
						} else {
							txtlist.setText("收:" + cc.getString(0) + ";  支:"
									+ cc.getString(1) + ";  利:"
									+ (new BigDecimal(cc.getString(0)).subtract(new BigDecimal(cc.getString(1)))));
						}
						// 保存完清空数据
						delID = "";
						selType = "tj";// 类型标识 tj=统计
						// ---------------------------------
					}
				}
			}
		});

		txttime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//根据当前年月变
				if (befoNY.length() == 6) {
					editTexttime.setText(befoNY.substring(0, 4));
					endNY = befoNY;
					befoNY = befoNY.substring(0, 4);
				}else if (befoNY.length() == 4) {
					editTexttime.setText(endNY);
					befoNY = endNY;
				}
				btn2.performClick();
			}

		});
		textView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据姓名
				strOrderBy = " order by xfName desc ";
				btn2.performClick();
			}

		});
		textView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据金额
				strOrderBy = " order by jinE+0 desc ";
				btn2.performClick();
			}

		});
		textView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据备注
				strOrderBy = " order by xfbz desc ";
				btn2.performClick();
			}

		});

		// The first refresh shows the current month. It also sets delID to an empty string, so the
		// null checks in btn3 and btn4 have a value to test.
		btn2.performClick(); // 进来显示当前月

		/* 按钮 删除 Begin */
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty delID means no row was clicked since the last refresh, so only a notice
				// is shown.
				if (delID.equals("")) {
					new AlertDialog.Builder(MainActivity.this)
							.setTitle("系统提示")
							.setMessage("未选中删除行")
							.setNegativeButton("确认",
							// 设置取消按钮
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Log.i("alertdialog", "");
										}
									}).show();
				} else {
					AlertDialog.Builder dailog = new AlertDialog.Builder(
							MainActivity.this);
					dailog.setTitle("系统提示")
							.setMessage("确认删除吗？")
							.setPositiveButton("确定",
							// 设置确定按钮
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// 删除
											String strsql = "delete from myOneLC where id = ?";
											// The row is deleted by its UUID only after the user
											// confirms, and the refresh that follows drops it from
											// the list.
											sqldb.execSQL(strsql, new Object[] { delID });
											Toast.makeText(MainActivity.this,
													"删除成功", Toast.LENGTH_SHORT).show();

											etxt1.setText("");
											etxt2.setText("");
											etxt3.setText("");
											delID = "";
											btn2.performClick();

										}
									}).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				}
			}
		});

		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delID.equals("")) {
					new AlertDialog.Builder(MainActivity.this)
							.setTitle("系统提示")
							.setMessage("未选中修改行")
							.setNegativeButton("确认",
							// 设置取消按钮
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Log.i("alertdialog", "");
										}
									}).show();
				} else {
					// 修改
					ArrayList<Object> updateArgs = new ArrayList<Object>();
					// Name, amount and remarks are always overwritten. The date changes only when
					// the period field holds eight digits, turned into yyyy-MM-dd as in the save
					// handler.
					String strsql = "update myOneLC set xfName=? ,jinE=?,xfbz=? ";
					updateArgs.add(etxt1.getText().toString());
					updateArgs.add(etxt2.getText().toString());
					updateArgs.add(etxt3.getText().toString());

					if (editTexttime.getText().toString().trim().length() == 8) {
						String sd = editTexttime.getText().toString().trim();
						sd = sd.substring(0, 4) + "-" + sd.substring(4, 6)
								+ "-" + sd.substring(6);
						strsql += ",editTime=? ";
						updateArgs.add(sd);
					}
					strsql += "  where id = ?";
					updateArgs.add(delID);

					sqldb.execSQL(strsql, updateArgs.toArray());
					Toast.makeText(MainActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// 修改完清空数据
					etxt1.setText("");
					etxt2.setText("");
					etxt3.setText("");
					delID = "";
					// Puts back the period saved at the row click, replacing an eight-digit date
					// typed just for this update, before the list is refreshed.
					editTexttime.setText(updateTime);
					btn2.performClick();
				}				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The help and demo items show an image in a dialog, and unknown ids return false so other
		// menu handling can run.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			new AlertDialog.Builder(this)
					.setTitle("系统提示")
					.setMessage("技术支持：陈文\n微信/QQ：100001234\n感谢使用！！！")
					.setNegativeButton("确定",
					// 设置取消按钮
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.i("alertdialog", "");
								}
							}).show();
			return true;
		} else if (id == R.id.action_help) {
			// 说明文件
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.readme);
			new AlertDialog.Builder(this).setTitle("操作说明").setView(img)
					.setPositiveButton("确定", null).show();
			return true;
		} else if (id == R.id.action_demo1) {
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.readmedemo1);
			new AlertDialog.Builder(this).setTitle("示例1-明细数据").setView(img)
					.setPositiveButton("确定", null).show();
		} else if (id == R.id.action_demo) {
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.readmedemo);
			new AlertDialog.Builder(this).setTitle("示例2-统计后看明细").setView(img)
					.setPositiveButton("确定", null).show();
		} else {
			return false;
		}
		return true;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed reach this method and go through the same swipe
		// logic as the list.
		MyHd(event);
		return false;
	}

	public void MyHd(MotionEvent event) {

		// Every event that reaches this method, including ACTION_DOWN, first clears the inputs and
		// the selected row.
		etxt1.setText("");
		etxt2.setText("");
		etxt3.setText("");
		delID = "";

		String stime = editTexttime.getText().toString();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = event.getX();
			y1 = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			x2 = event.getX();
			y2 = event.getY();
			// Same rule as the list listener: a vertical move over 50 pixels is ignored, and a
			// horizontal move over 50 pixels steps the year or month.
			if (y1 - y2 > 50 || y2 - y1 > 50) {
				;
			} else {
				// 向左滑 --下一年月
				if (x1 - x2 > 50) {
					if (stime.length() == 4 || stime.length() == 6) {
						if (stime.length() == 6
								&& stime.substring(4).equals("12")) {
							// 进一年
							int newn = Integer.parseInt(stime) + 89;
							editTexttime.setText(newn + "");
						} else {
							int newn = Integer.parseInt(stime) + 1;
							editTexttime.setText(newn + "");
						}

						if (selType == "tj") {
							btn5.performClick();
						} else {
							btn2.performClick();
						}
					}
				}
				// 向右滑 --上一年月
				else if (x2 - x1 > 50) {
					if (stime.length() == 4 || stime.length() == 6) {
						if (stime.length() == 6
								&& stime.substring(4).equals("01")) {
							// 退一年
							int newn = Integer.parseInt(stime) - 89;
							editTexttime.setText(newn + "");
						} else {
							int newn = Integer.parseInt(stime) - 1;
							editTexttime.setText(newn + "");
						}

						if (selType == "tj") {
							btn5.performClick();
						} else {
							btn2.performClick();
						}
					}
				}
			}

		}

	}

	public void writeExcel() {
		WritableWorkbook wwb = null;
		// The file sits at the external storage root under a fixed name, and each call replaces
		// its content. excelToSqlDB reads the same path.
		String fileName = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		fileName = fileName + "/日常消费.xls";

		// 获取表数据
		String sql = "select * from myOneLC  order by edittime desc";
		Cursor cur = sqldb.rawQuery(sql, new String[] {});
		int numcols = cur.getColumnCount();
		int numrows = cur.getCount();
		// One extra row is allocated because row 0 holds the column names taken from the first
		// cursor row, and data row r goes into records[r + 1].
		String[][] records = new String[numrows + 1][numcols];
		int r = 0;
		int c = 0;
		if (cur.moveToFirst()) {
			// The loop ends once moveToNext pushes the position past the last row, where
			// getPosition equals getCount.
			while (cur.getPosition() < cur.getCount()) {
				for (c = 0; c < numcols; c++) {
					if (r == 0) {
						records[r][c] = cur.getColumnName(c);// 获取列名
						records[r + 1][c] = cur.getString(c);
					} else {
						records[r + 1][c] = cur.getString(c);
					}

				}
				cur.moveToNext();
				r++;
			}
			cur.close();
		}

		try {
			// If the file cannot be created, wwb stays null and nothing is written.
			wwb = Workbook.createWorkbook(new File(fileName));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (wwb != null) {
			WritableSheet ws = wwb.createSheet("sheet1", 0);
			for (int i = 0; i < numrows + 1; i++) {
				for (int j = 0; j < numcols; j++) {
					Label labelC = new Label(j, i, records[i][j]);
					try {
						// A cell that fails to be added is logged, and the loop goes on with the
						// next one.
						ws.addCell(labelC);
					} catch (RowsExceededException e) {
						e.printStackTrace();
					} catch (WriteException e) {
						e.printStackTrace();
					}
				}
			}

			try {
				// write must come before close for the cells to reach the file.
				wwb.write();
				wwb.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
		}

	}

	private void excelToSqlDB() throws BiffException {
		try {
			File f = null;

			String fileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			fileName = fileName + "/日常消费.xls";
			f = new File(fileName);

			// Reads the file that writeExcel produces. Each data row is inserted with the id it
			// carries, not a new UUID.
			Workbook book = Workbook.getWorkbook(f);
			Sheet sheet = book.getSheet(0);
			// Cells 0 to 4 of each row are read as id, xfName, jinE, editTime and xfbz. The
			// first row holds the column names that writeExcel puts there, so reading starts
			// from the second row.
			for (int j = 1; j < sheet.getRows(); j++) {
				ContentValues cv = new ContentValues();
				cv.put("id", sheet.getCell(0, j).getContents());
				cv.put("xfName", sheet.getCell(1, j).getContents());
				cv.put("jinE", sheet.getCell(2, j).getContents());
				cv.put("editTime", sheet.getCell(3, j).getContents());
				cv.put("xfbz", sheet.getCell(4, j).getContents());
				sqldb.insert("myOneLC", null, cv);
			}
			book.close();
			// The toast and refresh run only when reading the file raised no exception.
			Toast.makeText(MainActivity.this, "导入成功！", Toast.LENGTH_SHORT).show();
			btn2.performClick();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns info into a registration code: the text is wrapped in fixed prefix and suffix strings,
	 * hashed with MD5 over its UTF-8 bytes, and returned as zc: plus 32 lowercase hex digits.
	 */
	public String getMD5(String info) {
		String str1 = "";
		try {
			info = "SALT_PREFIX" + info + "SALT_SUFFIX";

			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(info.getBytes("UTF-8"));
			byte[] encryption = md5.digest();

			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < encryption.length; i++) {
				// toHexString drops leading zeros, so a byte such as 0x0a gives a and is padded to
				// 0a. This keeps every byte at two digits.
				if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
					strBuf.append("0").append(
							Integer.toHexString(0xff & encryption[i]));
				} else {
					strBuf.append(Integer.toHexString(0xff & encryption[i]));
				}
			}

			return "zc:" + strBuf.toString();
		} catch (NoSuchAlgorithmException e) {
			// If MD5 or UTF-8 is unavailable, the result is an empty string, which carries no zc:
			// prefix.
			return str1;
		} catch (UnsupportedEncodingException e) {
			return str1;
		}
	}
}
