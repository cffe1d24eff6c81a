/*
 * Displays a downloaded PDF from local storage and offers a share action for its remote address.
 * initview inflates the layout, binds the PDFView and adds a share item to the title bar. initdata
 * then reads the local path, title and remote URL from the intent and loads the file into the
 * viewer. Sharing uses the remote URL as the link and hides the email and SMS platforms.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.ShareContentConfig;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;

import com.common.view.TitleVIew;
import com.joanzapata.pdfview.PDFView;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.share.ShareManager;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.plugin.email.EmailShareClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFPreviewDetail extends BaseActivity {

    /**
     * Both values come from the launching intent. pdfUrl is the remote address used for sharing,
     * not the local file that is shown.
     */
    private String title;
    private String pdfUrl;
    private PDFView pdfView;

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initdata() {
        Intent intent = getIntent();
        // The "url" extra holds the local file path, which PdfPreviewActivity fills with the
        // downloaded file. It must be present, since new File rejects a null path.
        String path = intent.getStringExtra("url");

        title = intent.getStringExtra("title");
        pdfUrl = intent.getStringExtra("pdfUrl");
        baseNewTitleBarView.setCenterTitle(title);
        // pdfView is bound in initview, so this load relies on initview having run before
        // initdata. Swiping between pages is on and the minimap is off.
        pdfView.fromFile(new File(path)).showMinimap(false).enableSwipe(true).onDraw((com.joanzapata.pdfview.listener.OnDrawListener) null)
                .onLoad((com.joanzapata.pdfview.listener.OnLoadCompleteListener) null).onPageChange((com.joanzapata.pdfview.listener.OnPageChangeListener) null).load();
    }

    @Override
    protected void initview() {
        setContentView(R.layout.pdf_preview_detail_layout);
        pdfView = (PDFView) findViewById(R.id.pdfview);

        TitleVIew.TitleItem moreItem = new TitleVIew.TitleItem();
        moreItem.backgroundRes = R.drawable.share_icon;
        moreItem.clickListener = new TitleVIew.OnItemClickListener() {

            @Override
            public void onClick(View v, TitleVIew.TitleItem data) {
                // With no remote URL there is nothing to link to, so the share button then does
                // nothing.
                if (!TextUtils.isEmpty(pdfUrl)) {
                    ShareContentConfig config = new ShareContentConfig();

                    config.setTitle(title)
                            .setShareStr("")
                            .setSmsShareStr("")
                            .setImgUrl("http://images.finapp.example/Upload/share/share-pdf.png")
                            .setClickUrl(pdfUrl)
                            .setNotifyIconId(R.drawable.notify_icon)
                            .setOnEmailShareClickListener(new EmailShareClickListener())
                            .setLineSize(1);
                    // Email and SMS are removed from the platform list, and the custom email share
                    // entry is turned off as well.
                    config.addPlatFormToHide(Email.NAME);
                    config.addPlatFormToHide(ShortMessage.NAME);
                    config.setIfShowCustomEmailShare(false);

                    ShareManager.showConfiguredShare(PDFPreviewDetail.this,
                            config);
                }
            }
        };

        List<TitleVIew.TitleItem> items = new ArrayList<TitleVIew.TitleItem>();
        items.add(moreItem);
        baseNewTitleBarView.setItems(items);
    }

}
