/*
 * Robolectric tests that drive MainActivity only through its widgets, menus, touch events and
 * dialogs, then read back the list adapter's row maps, the totals label, toasts and the clipboard.
 * Each test gets a freshly built activity from start, and the helpers wrap the repeated steps:
 * setting the period field, filling the three inputs and pressing save, idling the main looper,
 * and tapping or swiping. The period field drives most behaviour: the tests use four digits for a
 * year, six for a month, eight for a day, and empty for no date filter. The export test writes its
 * spreadsheet to the shadow external storage root before importing it.
 */
package com.example.myrcxf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The period field's expected default, for example 202403 in March 2024.
	 */
	static final String MONTH = new SimpleDateFormat("yyyyMM").format(new Date());
	MainActivity a;

	@Before
	public void start() {
		// The device id must be set before the activity is built so that setup can read it; the
		// registration test later expects this exact id on the clipboard.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("000000000000001");
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void period(String p) {
		a.editTexttime.setText(p);
	}

	/**
	 * The save toast in the tests confirms that btn1 is the save button; the period field, if set,
	 * dates the record.
	 */
	void save(String name, String amount, String remark) {
		a.etxt1.setText(name);
		a.etxt2.setText(amount);
		a.etxt3.setText(remark);
		a.btn1.performClick();
	}

	/** The list's rows as "number name amount date remark" (statistics rows: "number name total"), top first. */
	String rows() {
		// The adapter is null whenever nothing matches, so the guard makes rows() return an empty
		// string rather than throw.
		ListAdapter ad = a.list.getAdapter();
		StringBuilder s = new StringBuilder();
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			Map<?, ?> m = (Map<?, ?>) ad.getItem(i);
			s.append(m.get("xh")).append(' ').append(m.get("xfName")).append(' ').append(m.get("jinE"));
			// Only detail rows carry an id key, so statistics rows print just number, name and
			// total.
			if (m.containsKey("id"))
				s.append(' ').append(m.get("editTime")).append(' ').append(m.get("xfbz"));
			s.append(';');
		}
		return s.toString();
	}

	String totals() {
		// Holds "无记录" or "收:x;  支:y;  利:z", where income is the sum over names starting with 收.
		return a.txtlist.getText().toString();
	}

	void idle() {
		// Runs posted tasks, so list children are laid out and dialog button handlers have
		// finished.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View tapRow(int i) {
		// getChildAt returns null until the list has been laid out, hence the idle first.
		idle();
		View v = a.list.getChildAt(i);
		a.list.performItemClick(v, i, a.list.getItemIdAtPosition(i));
		return v;
	}

	void swipe(View target, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// The up event comes 50 ms after down at x 150 plus dx; in the tests a dx of -100 steps
		// the period forward and +100 steps it back.
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150 + dx, y + dy, 0));
	}

	AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	@Test
	public void startsOnCurrentMonthWithNoRecords() {
		assertEquals(MONTH, a.editTexttime.getText().toString());
		assertEquals("无记录", totals());
		assertNull(a.list.getAdapter());
		assertEquals("统计", a.btn5.getText().toString());
	}

	@Test
	public void startsOnAnEarlierVersionsDatabaseAndKeepsItsRecords() {
		save("饭", "30", "");
		// Lowering the stored version to 3 makes the rebuilt activity open a database with an
		// older version number; the totals show the record survived.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("myOneDB.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.setVersion(3);
		db.close();
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("收:0;  支:30;  利:-30", totals());
	}

	@Test
	public void optionsMenuOpensItsDialogs() {
		Window menu = a.getWindow();
		// Settings opens a message dialog; each of the other three items opens a titled dialog
		// whose view is an ImageView with an image set.
		assertTrue(menu.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_settings, 0));
		assertTrue(message().startsWith("技术支持"));
		int[] items = { R.id.action_help, R.id.action_demo1, R.id.action_demo };
		String[] titles = { "操作说明", "示例1-明细数据", "示例2-统计后看明细" };
		for (int i = 0; i < items.length; i++) {
			assertTrue(menu.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, items[i], 0));
			assertEquals(titles[i], shadowOf(dialog()).getTitle().toString());
			assertNotNull(((ImageView) shadowOf(dialog()).getView()).getDrawable());
		}
	}

	@Test
	public void saveStoresTodayOrTheTypedDayAndClearsInputs() {
		save("饭", "30", "午饭");
		assertEquals("饭保存成功", ShadowToast.getTextOfLatestToast());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("1 饭 30 " + today + " 午饭;", rows());
		assertEquals("", a.etxt1.getText().toString() + a.etxt2.getText() + a.etxt3.getText());

		// The spinner's entry wins over the typed name; an 8-digit period dates the record.
		a.sp1.setSelection(1);
		period("20240315");
		save("别的", "12", "");
		// The record takes the name of spinner entry 1 (entry 0 is blank, see below) and the date
		// 2024-03-15 from the eight-digit period.
		assertEquals("1 饭 12 2024-03-15 ;", rows());
	}

	@Test
	public void showFiltersByNameAndPeriodNewestFirst() {
		period("20240315");
		save("收工资", "1000", "");
		period("20240420");
		save("饭", "30", "");
		period("20230101");
		save("车", "5", "");

		// A year filter drops the 2023 record: income 1000 from 收工资, expense 30, profit 970.
		period("2024");
		a.btn2.performClick();
		assertEquals("1 饭 30 2024-04-20 ;2 收工资 1000 2024-03-15 ;", rows());
		assertEquals("收:1000;  支:30;  利:970", totals());
		// The spinner holds a blank entry plus the three saved names.
		assertEquals(4, a.sp1.getCount());
		assertEquals("{xfName=}", a.sp1.getSelectedItem().toString());

		period("202403");
		a.btn2.performClick();
		assertEquals("1 收工资 1000 2024-03-15 ;", rows());

		// An empty period with a typed name filters by name across all dates.
		period("");
		a.etxt1.setText("车");
		a.btn2.performClick();
		assertEquals("1 车 5 2023-01-01 ;", rows());

		period("202402");
		a.btn2.performClick();
		// With no match the adapter is cleared rather than emptied.
		assertNull(a.list.getAdapter());
		assertEquals("无记录", totals());

		// An amount with a decimal part makes the sums decimal.
		period("20240420");
		save("饭", "2.5", "");
		// 30 + 2.5 = 32.5 expense, so profit is -32.5.
		assertEquals("收:0;  支:32.5;  利:-32.5", totals());
	}

	@Test
	public void columnLabelsSortOneRefreshDescending() {
		period("20240301");
		save("a", "100", "z");
		period("20240302");
		save("c", "5", "x");
		period("20240303");
		save("b", "30", "y");
		// textView3 sorts by amount, descending: 100, 30, 5.
		a.textView3.performClick();
		assertEquals("1 a 100 2024-03-01 z;2 b 30 2024-03-03 y;3 c 5 2024-03-02 x;", rows());
		a.textView2.performClick();
		// textView2 sorts by name descending (c, b, a); textView4 sorts by remark (z first, so a).
		assertTrue(rows().startsWith("1 c 5"));
		a.textView4.performClick();
		assertTrue(rows().startsWith("1 a 100"));
		a.btn2.performClick();
		// A plain refresh drops the sort and returns to newest date first, which puts b (03-03) on
		// top.
		assertTrue(rows().startsWith("1 b 30"));
	}

	@Test
	public void pickingARowFillsInputsAndHighlightsIt() {
		period("20240301");
		save("饭", "30", "午饭");
		period("20240302");
		save("车", "5", "");
		// Rows are newest first, so index 1 is the 饭 record.
		View row = tapRow(1);
		assertEquals("饭", a.etxt1.getText().toString());
		assertEquals("30", a.etxt2.getText().toString());
		assertEquals("午饭", a.etxt3.getText().toString());
		assertEquals(Color.argb(0x96, 255, 215, 0), ((ColorDrawable) row.getBackground()).getColor());
		tapRow(0);
		// The earlier row goes back to the light blue that index 1 gets in the shading test.
		assertEquals(Color.argb(0xff, 224, 243, 250), ((ColorDrawable) row.getBackground()).getColor());
	}

	@Test
	public void statisticsTotalsEachNameAndATapShowsItsDetail() {
		save("饭", "30", "");
		save("车", "5", "");
		save("饭", "40", "");
		save("收奖金", "200", "");
		a.btn5.performClick();
		// Totals per name are 收奖金 200, 饭 30+40=70 and 车 5, listed by total, descending.
		assertEquals("1 收奖金 200;2 饭 70;3 车 5;", rows());
		assertEquals("收:200;  支:75;  利:125", totals());
		save("车", "0.5", "");
		a.btn5.performClick();
		// 车 becomes 5.5, so expense is 75.5 and profit 200 - 75.5 = 124.5.
		assertEquals("收:200;  支:75.5;  利:124.5", totals());
		tapRow(1);
		// Tapping the 饭 statistics row lists its two detail records.
		assertEquals(2, a.list.getAdapter().getCount());
		assertTrue(rows().contains(" 饭 40 ") && rows().contains(" 饭 30 "));
	}

	@Test
	public void modifyChangesThePickedRowAndRestoresThePeriod() {
		a.btn4.performClick();
		assertEquals("未选中修改行", message());

		save("饭", "30", "午饭");
		tapRow(0);
		a.etxt1.setText("车");
		a.etxt2.setText("8");
		a.etxt3.setText("打车");
		// The eight-digit period becomes the record's new date.
		period("20240105");
		a.btn4.performClick();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// After a modify the period resets to the current month and the list is cleared.
		assertEquals(MONTH, a.editTexttime.getText().toString());
		assertNull(a.list.getAdapter());
		period("202401");
		a.btn2.performClick();
		assertTrue(rows().endsWith(" 车 8 2024-01-05 打车;"));
	}

	@Test
	public void deleteAsksFirstAndRemovesOnlyOnConfirm() {
		a.btn3.performClick();
		assertEquals("未选中删除行", message());

		save("饭", "30", "");
		tapRow(0);
		a.btn3.performClick();
		assertEquals("确认删除吗？", message());
		// Cancel leaves the record in place; the refresh still shows one row.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		a.btn2.performClick();
		assertEquals(1, a.list.getAdapter().getCount());

		tapRow(0);
		a.btn3.performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(a.list.getAdapter());
		assertEquals("无记录", totals());
	}

	@Test
	public void swipesStepThePeriodAndKeepTheMode() {
		period("202412");
		swipe(a.list, 10, -100, 0);
		// A forward step from December rolls over into January of the next year.
		assertEquals("202501", a.editTexttime.getText().toString());
		swipe(a.list, 10, 100, 0);
		assertEquals("202412", a.editTexttime.getText().toString());
		swipe(a.list, 10, -100, 60);
		// With 60 px of vertical movement the swipe is ignored.
		assertEquals("202412", a.editTexttime.getText().toString());
		period("2024");
		swipe(a.list, 10, 100, 0);
		// A four-digit period steps by whole years.
		assertEquals("2023", a.editTexttime.getText().toString());

		// On the screen outside any view, in statistics mode, stepping shows statistics.
		period("20240101");
		save("饭", "30", "");
		period("202312");
		a.btn5.performClick();
		int[] at = new int[2];
		a.txtlist.getLocationInWindow(at);
		// y is the totals label's top plus 2, so the touch lands on the decor view at that label's
		// height; stepping 202312 forward gives 202401, which contains the saved record.
		swipe(a.getWindow().getDecorView(), at[1] + 2, -100, 0);
		assertEquals("202401", a.editTexttime.getText().toString());
		assertEquals("1 饭 30;", rows());
	}

	@Test
	public void periodLabelTogglesYearAndMonth() {
		a.txttime.performClick();
		assertEquals(MONTH.substring(0, 4), a.editTexttime.getText().toString());
		a.txttime.performClick();
		assertEquals(MONTH, a.editTexttime.getText().toString());
	}

	@Test
	public void thirtyRecordCapAsksForRegistration() {
		for (int i = 0; i < 30; i++)
			save("饭", "1", "");
		save("车", "5", "");
		// The 31st save is refused with a prompt, the statistics button is relabelled, and the
		// list stays at 30.
		assertEquals("系统提示", shadowOf(dialog()).getTitle().toString());
		assertEquals("注册", a.btn5.getText().toString());
		assertEquals(30, a.list.getAdapter().getCount());
		ClipboardManager cm = a.getSystemService(ClipboardManager.class);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button copies this fixed string; the negative button copies the device id
		// set in start.
		assertEquals("100001234", cm.getPrimaryClip().getItemAt(0).getText().toString());
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("000000000000001", cm.getPrimaryClip().getItemAt(0).getText().toString());

		// A remark in this form, submitted with the relabelled button, is rejected with a failure
		// toast.
		a.etxt3.setText("zc:0123456789abcdef0123456789abcdef");
		a.btn5.performClick();
		assertEquals("注册失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void importSkipsTheHeaderAndTheExportWritesEveryRecord() throws Exception {
		// Builds a header row plus 31 data rows; the date column is "2024-03-0" + (r % 9 + 1), so
		// row 1 gets 2024-03-02 and row 9 gets 2024-03-01, and other cells are the header plus
		// row, such as xfName1.
		File xls = new File(Environment.getExternalStorageDirectory(), "日常消费.xls");
		WritableWorkbook wb = Workbook.createWorkbook(xls);
		WritableSheet ws = wb.createSheet("sheet1", 0);
		String[] head = { "id", "xfName", "jinE", "editTime", "xfbz" };
		for (int r = 0; r <= 31; r++)
			for (int c = 0; c < 5; c++)
				ws.addCell(new Label(c, r, r == 0 ? head[c] : c == 3 ? "2024-03-0" + (r % 9 + 1) : head[c] + r));
		wb.write();
		wb.close();

		// An empty period shows every imported date; empty name and amount with remark exceltodb
		// triggers the import.
		period("");
		save("", "", "exceltodb");
		assertEquals("导入成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(31, a.list.getAdapter().getCount());
		assertFalse(rows().contains(" xfName "));

		Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
		// After the import the file has been rewritten as a header plus each of the 31 records.
		assertEquals(32, sheet.getRows());
		assertEquals("xfName", sheet.getCell(1, 0).getContents());
		assertEquals("2024-03-0", sheet.getCell(3, 1).getContents().substring(0, 9));

		save("", "", "exceltodb");
		// A second import appends the 31 rows again, giving 62 records, and the export then writes
		// 62 + 1 header = 63 rows.
		assertEquals(62, a.list.getAdapter().getCount());
		assertFalse(rows().contains(" xfName "));
		assertEquals(63, Workbook.getWorkbook(xls).getSheet(0).getRows());
	}

	@Test
	public void rowsAlternateShadeAndWeekendsShowRed() {
		// 2024-03-16 is a Saturday and 2024-03-15 a Friday; the Saturday, being newer, is row 0.
		period("20240316");
		save("饭", "30", "");
		period("20240315");
		save("车", "5", "");
		ListAdapter ad = a.list.getAdapter();
		View sat = ad.getView(0, null, a.list);
		View fri = ad.getView(1, null, a.list);
		assertEquals(Color.argb(250, 255, 255, 255), ((ColorDrawable) sat.getBackground()).getColor());
		assertEquals(Color.rgb(224, 243, 250), ((ColorDrawable) fri.getBackground()).getColor());
		assertEquals(Color.RED, ((TextView) sat.findViewById(R.id.txtname)).getCurrentTextColor());
		// Recycling the Saturday view for row 1 must reset its text colour to black.
		assertEquals(Color.BLACK, ((TextView) ad.getView(1, sat, a.list).findViewById(R.id.txtje)).getCurrentTextColor());
	}
}
