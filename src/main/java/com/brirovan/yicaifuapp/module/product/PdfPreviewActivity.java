/*
 * Lists a product's previewable PDFs, downloads the one tapped, and opens it in PDFPreviewDetail.
 * initdata requests the list for the product id from the intent, and onResponse fills the adapter
 * or shows an empty or error view. tryAgain repeats the same request. A tap builds the file's
 * remote URL, shows a loading dialog, and starts a FileDownloader that reports back through this
 * activity's download callbacks. On success, the local path, remote URL and file name are passed
 * to the detail screen.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.util.FileUtil;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.view.LoadingDialog2;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.transfer.FileDownloader;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.PDFPreviewResponse;
import com.brirovan.yicaifuapp.bean.PDFpreviewInfo;

import java.io.File;
import java.util.List;

public class PdfPreviewActivity extends BaseActivity implements FileDownloader.DownloadListener {

    private ListView listView;
    private List<PDFpreviewInfo> pdfInfoList;
    private PdfPreviewAdapter adapter;
    /**
     * Set on each tap and read in onSuccess, so it holds the URL of the most recently started
     * download.
     */
    private String currentPdfUrl;
    private int productId;
    /**
     * Shown when a download starts and dismissed in onFinish.
     */
    private LoadingDialog2 loadingView = new LoadingDialog2();

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Uri.encode keeps "/" and "\" as they are and percent-encodes everything else.
                // For example, "docs\a b.pdf" becomes "docs\a%20b.pdf". After the host prefix is
                // added and backslashes are turned into slashes, the URL ends in "docs/a%20b.pdf".
                String fileName = Uri.encode(pdfInfoList.get(position).getUrl(), "/\\");
                currentPdfUrl = "https://files.finapp.example/" + File.separator + fileName;
                currentPdfUrl = currentPdfUrl.replace("\\", "/");

                loadingView.show(context);

                // Files are cached under a pdf_cache folder at the app root path and named by the
                // list item's name.
                String fileDir = FileUtil.getRootPath() + File.separator + "pdf_cache" + File.separator;
                // Passing this activity as the listener routes progress, success, finish and
                // failure callbacks to the methods below.
                FileDownloader downloader = new FileDownloader(PdfPreviewActivity.this, currentPdfUrl, fileDir,
                        pdfInfoList.get(position).getName(), PdfPreviewActivity.this);
                downloader.startDownload();
            }
        });
    }

    @Override
    protected void initdata() {
        // A missing "productId" extra leaves -1, which is still sent in the request.
        productId = getIntent().getIntExtra("productId", -1);
        // This activity is passed as the response callback, so the result arrives in onResponse.
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this,
                "https://api.finapp.example/api/Product/pdfPreviewList", RequestJsonBuilder.buildPid(this, productId),
                PDFPreviewResponse.class, null, null, this));
        excuetTaskManager.executeTasks();
    }

    @Override
    protected void initview() {
        setContentView(R.layout.pdf_preview_list_layout);
        baseNewTitleBarView.setCenterTitle("预览材料");
        listView = (ListView) findViewById(R.id.pdf_preview_listView);
        adapter = new PdfPreviewAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResponse(Object result, String tag, Bundle args) {
        if (result != null && result instanceof PDFPreviewResponse) {
            PDFPreviewResponse response = (PDFPreviewResponse) result;
            if (response.isSuccess()) {
                pdfInfoList = response.getData();
                // A successful response with no entries shows the empty view with this activity as
                // its retry handler.
                if (pdfInfoList.size() > 0) {
                    adapter.setPdfList(pdfInfoList);
                } else {
                    setListEmptyView(listView, 6, this);
                }
                setListEmptyView(listView, 6, null);
            }
        } else {
            // A null result or a result of another type shows view state 1 with a retry handler,
            // which leads to tryAgain. A response that fails its success check changes nothing.
            setListEmptyView(listView, 1, this);
        }
    }

    @Override
    public void tryAgain(int id) {
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(PdfPreviewActivity.this,
                "https://api.finapp.example/api/Product/pdfPreviewList", RequestJsonBuilder.buildPid(PdfPreviewActivity.this, productId),
                PDFPreviewResponse.class, null, null, PdfPreviewActivity.this));
        excuetTaskManager.executeTasks();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(String filePath) {
        // A null path shows a "file does not exist" notice. A non-null path whose file is missing
        // does nothing.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setClass(context, PDFPreviewDetail.class);
                intent.putExtra("pdfUrl", currentPdfUrl);
                intent.putExtra("url", filePath);
                intent.putExtra("title", file.getName());
                startActivity(intent);
            }
        } else {
            ToastUtils.show("文件不存在");
        }
    }

    @Override
    public void onFinish() {
        // Dismissing here rather than in onSuccess or onFailure keeps the dialog's close in one
        // place.
        loadingView.dismiss();
    }

    @Override
    public void onFailure() {
        ToastUtils.show("下载失败");
    }
}
