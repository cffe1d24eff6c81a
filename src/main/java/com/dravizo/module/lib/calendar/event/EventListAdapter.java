/*
 * Binds a mixed list of calendar events into rows that all use one layout, styling each row by the
 * runtime type of its item: birthday, holiday or repayment beans from CalendarInfoResponse.
 * Birthday and holiday rows show the Gregorian month and day with the lunar date. Repayment rows
 * show the product and payment type names.
 */
package com.dravizo.module.lib.calendar.event;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.dravizo.module.lib.calendar.R;
import com.dravizo.module.lib.calendar.bean.CalendarInfoResponse;
import com.dravizo.module.lib.calendar.calendar.LunarCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class EventListAdapter extends BaseAdapter2<Object> {

    public EventListAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * 创建适配器的View布局
     */
    @Override
    public View createView(int position) {
        return inflateView(R.layout.item_calendar_event);
    }

    /**
     * 数据绑定逻辑
     *
     */
    @Override
    public void bindView(View view, int position, int viewType) {
        //绑定逻辑
        View eventDivider = view.findViewById(R.id.eventDivider);
        TextView txtEventType = (TextView) view.findViewById(R.id.txtEventType);
        TextView txtEventTitle = (TextView) view.findViewById(R.id.txtEventTitle);
        TextView txtEvenTip = (TextView) view.findViewById(R.id.txtEvenTip);
        ImageView imgRightArrow = (ImageView) view.findViewById(R.id.imgRightArrow);

        Object o = getItem(position);
        // Reset on every bind, so only holiday rows end up with a hidden arrow.
        imgRightArrow.setVisibility(View.VISIBLE);

        // Null items and items of any other type leave the divider and texts as they were.
        if (o != null) {
            if (o instanceof CalendarInfoResponse.DataBean.BirthdaysBean) {
                eventDivider.setBackgroundColor(context.getResources().getColor(R.color.event_divider_birthday));
                CalendarInfoResponse.DataBean.BirthdaysBean bean = (CalendarInfoResponse.DataBean.BirthdaysBean) o;
                txtEventTitle.setText(bean.getName());
                // The birthday needs three dash-separated numeric parts; otherwise the split index
                // or Integer.valueOf throws.
                txtEvenTip.setText(formatLunarDate(bean.getBirthday().split("-")[0], bean.getBirthday().split("-")[1], bean.getBirthday().split("-")[2]));
                txtEventType.setText("生日");
            } else if (o instanceof CalendarInfoResponse.DataBean.HolidaysBean) {
                eventDivider.setBackgroundColor(context.getResources().getColor(R.color.event_divider_festival));
                imgRightArrow.setVisibility(View.INVISIBLE);
                CalendarInfoResponse.DataBean.HolidaysBean bean = (CalendarInfoResponse.DataBean.HolidaysBean) o;
                txtEventTitle.setText(bean.getName());
                txtEvenTip.setText(formatLunarDate(bean.getDate().split("-")[0], bean.getDate().split("-")[1], bean.getDate().split("-")[2]));
                txtEventType.setText("节日");
            } else if (o instanceof CalendarInfoResponse.DataBean.RepaymentsBean) {
                eventDivider.setBackgroundColor(context.getResources().getColor(R.color.event_divider_cunxu));
                CalendarInfoResponse.DataBean.RepaymentsBean bean = (CalendarInfoResponse.DataBean.RepaymentsBean) o;
                txtEventTitle.setText(bean.getName());
                // The product name in 《》, followed by the payment type name.
                txtEvenTip.setText("《" + bean.getProductName() + "》 " + bean.getPayTypeName());
                txtEventType.setText("存续");
            }

        }

    }

    /**
     * Uses the given strings as they are, so padding in the input is kept: "10", "05" gives
     * 10月05日, then the lunar month and day in parentheses. The lunar lookups take a 1-based month.
     */
    private String formatLunarDate(String year, String month, String day) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.YEAR, Integer.valueOf(year));
        cal.set(Calendar.MONTH, Integer.valueOf(month));
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
        StringBuilder sb = new StringBuilder();
        sb.append(month).append("月").append(day).append("日").append("(农历").append(LunarCalendar.getInstance().getLunarMonth(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day)))
                .append(LunarCalendar.getInstance().getLunarDay(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day))).append(")");
        return sb.toString();
    }


}
