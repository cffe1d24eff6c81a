package com.brirovan.yicaifuapp.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.SignInAddExpInfo;

/**
 * The content of the daily sign-in dialog: it tells that today's sign-in counted once the
 * server's sign-in record is bound.
 */
public class SignInHolder {

    private TextView messageView;

    public View inflateView(LayoutInflater inflater) {
        // With a null root, the layout's own root layout attributes are not applied.
        View view = inflater.inflate(R.layout.sign_in_layout, null);
        messageView = (TextView) view.findViewById(R.id.sign_in_message);
        return view;
    }

    /**
     * Call this only after inflateView, which sets messageView. A null record hides the message.
     */
    public void bindInfo(SignInAddExpInfo info) {
        messageView.setVisibility(info != null ? View.VISIBLE : View.GONE);
    }
}
