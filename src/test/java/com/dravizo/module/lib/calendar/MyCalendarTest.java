/*
 * Opens the calendar screen through its deep link in H5RouteActivity after seeding the server's
 * store for user 1001. The store gets a customer whose birthday falls today and a holding with a
 * repayment on another day of this month. The test checks the month request and title, the week
 * pager on today and the event dots of both days. It then taps each day's event and reads the
 * screen started and the sticky ValueHolder left behind. Last, it turns the month pager forward
 * and checks the next month is requested and titled.
 */
package com.dravizo.module.lib.calendar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.module.web.H5RouteActivity;
import com.dravizo.module.lib.ModuleScreenTest;
import com.dravizo.module.lib.calendar.bean.CalendarInfoResponse;
import com.dravizo.module.lib.calendar.calendar.pager.WeekPagerAdapter;
import com.dravizo.module.lib.calendar.calendar.util.CalendarUtils;
import com.dravizo.module.lib.calendar.calendar.widget.HasTwoAdapterViewpager;
import com.dravizo.module.lib.existencegroup.HoldProductDetailActivity;
import com.dravizo.module.lib.mycustom.CustomDetailActivity;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCalendarTest extends ModuleScreenTest {

    /**
     * Reads a row of the event list straight from its adapter, with header rows counted.
     */
    private static Object event(MyCalendarActivity calendar, int row) {
        return ((ListView) calendar.findViewById(R.id.eventList)).getAdapter().getItem(row);
    }

    @Test
    public void theMonthShowsItsEventDaysAndADaysEventsOpenTheirScreens() {
        Calendar today = Calendar.getInstance();
        String todayDate = CalendarUtils.formatDate(today);
        Calendar other = (Calendar) today.clone();
        // The other day is the 15th, or the 16th when today is the 15th, so it is never today and
        // stays in this month.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15);
        String otherDate = CalendarUtils.formatDate(other);
        // The birthday is built as 1990 followed by todayDate without its first four characters,
        // so it keeps today's month and day.
        server.store().insert("UserCustomer", new JsonParser().parse("{\"userId\": 1001, \"name\": \"寿星\", \"type\": 0, \"idCard\": \"440106199001010011\","
                + " \"birthday\": \"1990" + todayDate.substring(4) + " 00:00:00\", \"isAllowEdit\": true}").getAsJsonObject());
        // The repayment is due on otherDate, the day the second half of the test taps.
        server.store().insert("UserExistenceProduct", new JsonParser().parse("{\"orderId\": 5100, \"userId\": 1001, \"productName\": \"月月盈\","
                + " \"customerName\": \"李娜\", \"repayList\": [{\"title\": \"第1期付息\", \"payTime\": \"" + otherDate + "\"}]}").getAsJsonObject());

        // the calendar's deep link
        H5RouteActivity link = Robolectric.buildActivity(H5RouteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yicaifu://dravizo/module.calender.MyCalendarActivity"))).setup().get();
        // open takes the calendar intent the link screen started, skipping any screens it started
        // before it.
        MyCalendarActivity calendar = open(MyCalendarActivity.class, link);
        // The last request must name this month as year-month; the month is MONTH + 1 and
        // unpadded.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1),
                server.router().requests().get(server.router().requests().size() - 1).string("year_month", ""));
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月",
                ((TextView) calendar.findViewById(R.id.txtDate)).getText().toString());

        HasTwoAdapterViewpager month = (HasTwoAdapterViewpager) calendar.findViewById(R.id.calendar_month_viewpager);
        HasTwoAdapterViewpager week = (HasTwoAdapterViewpager) calendar.findViewById(R.id.calendar_week_viewpager);
        // The week pager must rest on the page WeekPagerAdapter gives to today's date.
        assertEquals(((WeekPagerAdapter) week.getAdapter()).getPosition(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)), week.getCurrentItem());
        // Day cells are found by tag, which is the formatDate string; the imv_point dot marks a
        // day that has events.
        assertEquals(View.VISIBLE, month.findViewWithTag(todayDate).findViewById(R.id.imv_point).getVisibility());
        assertEquals(View.VISIBLE, month.findViewWithTag(otherDate).findViewById(R.id.imv_point).getVisibility());

        // today's events: the birthday, which opens the customer
        CalendarInfoResponse.DataBean.BirthdaysBean birthday = (CalendarInfoResponse.DataBean.BirthdaysBean) event(calendar, 0);
        assertEquals("寿星", birthday.getName());
        ListView events = (ListView) calendar.findViewById(R.id.eventList);
        tapRow(events, 0);
        // Tapping the birthday starts the customer detail screen and leaves a sticky ValueHolder
        // whose init info carries the contact id.
        assertEquals(CustomDetailActivity.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        assertEquals(birthday.getUserCustomerContactId(),
                ((CustomDetailActivity.CustomDetailActivityInitInfo) EventBus.getDefault().getStickyEvent(ValueHolder.class).value).id);

        // another day tapped: its repayment, which opens the holding
        month.findViewWithTag(otherDate).performClick();
        CalendarInfoResponse.DataBean.RepaymentsBean repayment = (CalendarInfoResponse.DataBean.RepaymentsBean) event(calendar, 0);
        assertEquals("月月盈", repayment.getProductName());
        assertEquals(1, events.getAdapter().getCount());
        tapRow(events, 0);
        assertEquals(HoldProductDetailActivity.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        HoldProductDetailActivity.HoldProductDetailActivityInitInfo holding = (HoldProductDetailActivity.HoldProductDetailActivityInitInfo)
                EventBus.getDefault().getStickyEvent(ValueHolder.class).value;
        // The holding's init info carries the seeded order id and product name.
        assertEquals(5100, holding.orderId);
        assertEquals("月月盈", holding.productName);

        // the next month: its own events are asked for
        month.setCurrentItem(month.getCurrentItem() + 1);
        // settle waits for the next month's request that the page turn sends.
        settle();
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        // add rolls the year over as well, so the last month of a year leads to the first month of
        // the next.
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1),
                server.router().requests().get(server.router().requests().size() - 1).string("year_month", ""));
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) calendar.findViewById(R.id.txtDate)).getText().toString());
    }
}
