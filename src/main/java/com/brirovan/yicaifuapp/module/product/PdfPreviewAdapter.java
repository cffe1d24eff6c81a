/*
 * Fills a list with one title row per PDFpreviewInfo. The whole list is swapped in through
 * setPdfList, which also tells the view to redraw. getView reuses recycled rows by keeping a
 * ViewHolder in each row's tag, so findViewById runs only when a row is first inflated.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.PDFpreviewInfo;

import java.util.ArrayList;
import java.util.List;

public class PdfPreviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<PDFpreviewInfo> pdfList;

    public PdfPreviewAdapter(Context context) {
        this.context=context;
        inflater=LayoutInflater.from(this.context);
        // Starts empty so getCount returns 0 before any data is set.
        this.pdfList=new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference rather than a copy. Passing null would make getCount
     * throw.
     */
    public void setPdfList(List<PDFpreviewInfo> pdfList) {
        this.pdfList = pdfList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pdfList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself, not the PDFpreviewInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free to reuse. The row is inflated with no parent and
        // its holder is stored as the tag, so the else branch can read it back cheaply.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.pdf_preview_item,null);
            holder.titleView=(TextView) convertView.findViewById(R.id.pdf_title_textView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        PDFpreviewInfo pdFpreviewInfo=pdfList.get(position);

        // Every row is rebound here, recycled or not, so a reused row never keeps an old title.
        holder.titleView.setText(pdFpreviewInfo.getName());

        return convertView;
    }

    /**
     * 需要显示的文本
     */
    public final class ViewHolder {
     TextView titleView;
    }
}
