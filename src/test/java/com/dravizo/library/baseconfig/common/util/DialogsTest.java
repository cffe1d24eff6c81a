/*
 * Exercises the dialog and popup helpers of DateDialogUtils, plus GuidePopup and the first-guide
 * flag in SharedPrefsUtil, on a Robolectric activity built fresh before each test. Button clicks
 * go through record, which appends a label to the shared clicks list, so a test can check which
 * listeners fired and in what order. The date pickers are reached through
 * ShadowDialog.getLatestDialog because those helpers return nothing. Their wheels are moved by id
 * before the confirm button is pressed, and the result is read from the target TextView or the
 * listener.
 */
package com.dravizo.library.baseconfig.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.common.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit creates a new test instance for each method, so this list starts empty in every test.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs and popups have
        // a live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns a listener that only records name and dismisses nothing, so any closing seen after a
     * click comes from the dialog itself.
     */
    private ConfirmDialog.ButtonClickListener record(final String name) {
        return new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(name);
            }
        };
    }

    @Test
    public void singleAndDualButtonDialogs() {
        ConfirmDialog dual = DateDialogUtils.showDualButtonDialog(activity, "确认取消预约吗？", "否", "是", "提示",
                record("cancel"), record("confirm"), true);
        assertTrue(dual.isShowing());
        assertEquals("提示", dual.titleText.getText().toString());
        assertEquals(View.VISIBLE, dual.cancelButton.getVisibility());
        // deleteButton carries the confirm listener, so this click records "confirm" and closes
        // the dialog. The cancel listener never runs.
        dual.deleteButton.performClick();
        assertFalse(dual.isShowing());

        ConfirmDialog single = DateDialogUtils.showSimpleDialog(activity, "亲，您还没有登录哦~", "立即登录", record("login"), true);
        // The single-button variant removes cancelButton from the layout (GONE, not INVISIBLE) and
        // puts its only label on deleteButton.
        assertEquals(View.GONE, single.cancelButton.getVisibility());
        assertEquals("立即登录", single.deleteButton.getText().toString());
        single.deleteButton.performClick();
        // Only the two confirm-side clicks were recorded, in call order. "cancel" is absent
        // because cancelButton was never pressed.
        assertEquals("[confirm, login]", clicks.toString());
    }

    @Test
    public void optionPopupSuggestsEmailAddresses() {
        // A one-element array lets the anonymous listener hand a value back, since a captured
        // local must be effectively final.
        final String[] confirmed = new String[1];
        InputPopupWindow.OnButtonClickListener listener = new InputPopupWindow.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                // DialogsTest declares no getInputText, so this call resolves on the listener type
                // itself.
                confirmed[0] = getInputText();
            }

            @Override
            public void onCancel() {
            }
        };
        InputPopupWindow popup = DateDialogUtils.showOptionDialog(activity, "", listener);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        LinearLayout suggestions = (LinearLayout) content.findViewById(R.id.llAutoCompleteTextViewContainer);

        // Typing a name without a domain makes the popup fill llAutoCompleteTextViewContainer with
        // suggestion rows and show it.
        popup.inputField.setText("tom");
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Row index 1 is the second suggestion, and its txtEmail holds the typed text joined to
        // that row's domain.
        TextView second = (TextView) suggestions.getChildAt(1).findViewById(R.id.txtEmail);
        assertEquals("tom@163.com", second.getText().toString());
        // Clicking a suggestion copies its address into the input field and hides the whole
        // suggestion list.
        second.performClick();
        assertEquals("tom@163.com", popup.getInputText());
        assertEquals(View.GONE, suggestions.getVisibility());

        // onConfirm runs while getInputText still returns the chosen address, and the popup is
        // closed afterwards.
        popup.confirmButton.performClick();
        assertEquals("tom@163.com", confirmed[0]);
        assertFalse(popup.isShowing());
    }

    /**
     * Calendar months are zero-based, so month - 1 lets callers write 2020, 1, 31 for 31 January.
     * The time of day is left at the current clock time.
     */
    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private WheelView wheel(Dialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }

    @Test
    public void datePickersWriteTheDateOrToToday() {
        TextView field = new TextView(activity);
        // Example: starting at 2020-01-31 and moving the month wheel to index 1 (February) clamps
        // the day to 29, because 2020 is a leap year. The date is written into field as
        // yyyy-MM-dd.
        DateDialogUtils.showDatePicker(activity, date(2020, 1, 31), field, null, null, true, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // February of a leap year: the 31st becomes the 29th
        wheel(dialog, R.id.dialog_month).setCurrentItem(1);
        dialog.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals("2020-02-29", field.getText().toString());
        assertFalse(dialog.isShowing());

        // In this call the year wheel ends with one extra entry after the last year. Picking it
        // writes that entry's text into field rather than a date.
        DateDialogUtils.showDatePicker(activity, date(2015, 6, 1), field, date(2010, 1, 1), null, false, true);
        dialog = ShadowDialog.getLatestDialog();
        WheelView years = wheel(dialog, R.id.dialog_year);
        years.setCurrentItem(years.getAdapter().getItemsCount() - 1);
        assertEquals("至今", years.getAdapter().getItem(years.getCurrentItem()));
        dialog.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals("至今", field.getText().toString());

        // Holds year, month and day in the order the listener passes them.
        final String[] picked = new String[3];
        DateDialogUtils.showDatePickerWithCallback(activity, date(2021, 3, 5), null, null, date(2021, 3, 15), false, false,
                new DateDialogUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day) {
                        picked[0] = year;
                        picked[1] = month;
                        picked[2] = day;
                    }
                });
        dialog = ShadowDialog.getLatestDialog();
        // the years end at maxDate's year and its months at maxDate's month
        assertEquals(3, wheel(dialog, R.id.dialog_month).getAdapter().getItemsCount());
        dialog.findViewById(R.id.btn_datetime_sure).performClick();
        // The day arrives empty, so the joined string ends in a space. The month comes back
        // zero-padded as "03".
        assertEquals("2021 03 ", picked[0] + " " + picked[1] + " " + picked[2]);
    }

    @Test
    public void theFirstRunGuideShowsOncePagingThroughItsPictures() {
        // The flag for guide 0 is consumed on the first read: the first call returns true and
        // every later call returns false. Robolectric preferences start empty in each test.
        assertTrue(SharedPrefsUtil.consumeFirstGuide(activity, 0));
        assertFalse(SharedPrefsUtil.consumeFirstGuide(activity, 0));
        GuidePopup guide = new GuidePopup(activity, 0);
        guide.show();
        assertTrue(guide.isShowing());
        // Three taps page forward with the popup still showing; the fourth tap, past the last
        // picture, dismisses it.
        for (int page = 1; page < 4; page++) {
            guide.guideImage.performClick();
            assertTrue(guide.isShowing());
        }
        guide.guideImage.performClick();
        assertFalse(guide.isShowing());
    }
}
