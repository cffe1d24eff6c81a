/*
 * Shows one picture in a full-window popup over the activity's decor view. The owner sets the
 * picture's index with setPosition, then showImage stores the URL, sizes the image view and loads
 * the picture with Glide. Both values stay in fields until the delete button reports them.
 */
package com.dravizo.library.baseconfig.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.dravizo.library.baseconfig.R;

/**
 * Full-screen view of one uploaded picture. A tap closes it; when editable, its delete button
 * tells the listener the picture's position and URL, then closes it.
 */
public class ImageActionPopup extends PopupWindow {

    public interface ActionListener {
        void onDelete(int position, String url);
    }

    private final Context context;
    private final ActionListener listener;
    private final ImageView imageView;
    /**
     * position is 0 until setPosition runs and keeps its value across shows, so call setPosition
     * before every showImage.
     */
    private int position;
    private String url;

    public ImageActionPopup(Context context, ActionListener listener, boolean editable) {
        super(context);
        this.context = context;
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.image_action_pop_layout, null);
        imageView = (ImageView) contentView.findViewById(R.id.action_image);
        View deleteButton = contentView.findViewById(R.id.action_delete);
        deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already closed by the time the listener
                // acts.
                dismiss();
                // A null listener is allowed; delete then only closes the popup.
                if (ImageActionPopup.this.listener != null) {
                    ImageActionPopup.this.listener.onDelete(position, url);
                }
            }
        });
        // A tap anywhere on the content closes the popup; the delete button has its own listener,
        // so a tap on it takes the delete path instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes the back key and closes on it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xE0000000));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Shows the picture at the URL, the given width in pixels, over the whole window. */
    public void showImage(String url, int width) {
        this.url = url;
        imageView.getLayoutParams().width = width;
        Glide.with(context).load(url).into(imageView);
        // The context must be an Activity, or this cast throws ClassCastException.
        View parent = ((Activity) context).getWindow().getDecorView();
        VdsAgent.showAtLocation(this, parent, Gravity.CENTER, 0, 0);
    }
}
