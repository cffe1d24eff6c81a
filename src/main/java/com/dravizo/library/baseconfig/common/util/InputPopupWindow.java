/*
 * Shows a full-screen dimmed popup holding a text field with cancel and confirm buttons, and
 * offers email completions while the user types. initViews inflates the layout, wires every
 * listener and sets the window options, and show then places the popup over the host activity. As
 * the text changes, the watcher places the suggestion list under the field and rewrites each row
 * as the typed prefix plus a fixed domain suffix. It hides the list again once the text is empty
 * or holds an "@". Both buttons share one OnButtonClickListener, which needs setPopup before it
 * can dismiss the popup or read its text.
 */
package com.dravizo.library.baseconfig.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.R;

public class InputPopupWindow extends PopupWindow {
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView tipText;
    public TextView smallTipText;

    public EditText inputField;

    String initialText;
    /**
     * When true, a touch on the root view that lands outside contentLayout dismisses the popup;
     * callers may switch it off.
     */
    public boolean outsideTouchDismiss = true;
    public Context context;
    boolean enabled = true;

    /**
     * Order matters: row i in autoCompleteContainer always shows suffix i, because
     * updateEmailSuggestions indexes this array by child position.
     */
    private String[] emailSuffixes = new String[]{"@qq.com", "@163.com", "@gmail.com"};

    private LinearLayout autoCompleteContainer;
    private LinearLayout contentLayout;
    private RelativeLayout dialogContentLayout;
    private View contentView;
    private View topSpaceView;
    private View bottomSpaceView;

    public InputPopupWindow(Context context, String initialText) {
        super(context);
        this.context = context;
        this.initialText = initialText;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.input_common_pop, null);
        topSpaceView = contentView.findViewById(R.id.topView);
        bottomSpaceView = contentView.findViewById(R.id.bottomView);

        cancelButton = (TextView) contentView.findViewById(R.id.txtCancel);
        confirmButton = (TextView) contentView.findViewById(R.id.txtOK);
        tipText = (TextView) contentView.findViewById(R.id.txtTip);
        smallTipText = (TextView) contentView.findViewById(R.id.txtTipSmall);
        autoCompleteContainer = (LinearLayout) contentView.
                findViewById(R.id.llAutoCompleteTextViewContainer);
        dialogContentLayout = (RelativeLayout) contentView.findViewById(R.id.rlDialogContent);
        inputField = (EditText) contentView.findViewById(R.id.etInputContent);

        // Only non-empty initial text is copied in, and it is set before the text watcher is
        // attached, so it does not open the suggestion list.
        if (!TextUtils.isEmpty(initialText)) {
            inputField.setText(initialText);
        }
        contentLayout = (LinearLayout) contentView.findViewById(R.id.llContent);

        // The rows are built before the watcher exists, so updateEmailSuggestions always finds one
        // child per suffix.
        addEmailSuggestions();
        this.setContentView(contentView);
        this.setOutsideTouchable(true);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A translucent black with alpha 0xb0 fills the MATCH_PARENT window as the dim behind the
        // dialog.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Touch coordinates are relative to the root view and are tested against contentLayout's
        // hit rectangle, which is in its parent's coordinates; returning false never consumes the
        // event.
        this.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (outsideTouchDismiss) {
                    Rect rect = new Rect();
                    contentLayout.getHitRect(rect);
                    if (!rect.contains((int) event.getX(), (int) event.getY())) {
                        dismiss();
                    }
                }
                return false;
            }
        });
        // Tapping either spacer, above or below the dialog, dismisses it whatever
        // outsideTouchDismiss is set to.
        topSpaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        bottomSpaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Order matters: empty text hides the list, otherwise the list is positioned and
                // its rows refreshed, and the check below hides it again if an "@" is present,
                // e.g. "ann" shows rows but "ann@" hides them.
                if (TextUtils.isEmpty(s)) {
                    hideSuggestions();
                } else {
                    showSuggestions();
                    updateEmailSuggestions(s.toString());
                }
                if (!TextUtils.isEmpty(s) && s.toString().contains("@")) {
                    hideSuggestions();
                }
            }
        });

        // Focus moves toggle the top spacer's weight between the editing and idle values.
        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusGained();
                } else {
                    onFocusLost();
                }
            }
        });

        inputField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN also counts as gaining focus, so a tap on an already focused field
                // still shrinks the top spacer; returning false keeps normal cursor and keyboard
                // handling.
                if (MotionEvent.ACTION_DOWN == motionEvent.getAction()) {
                    onFocusGained();
                }
                return false;
            }
        });
    }

    private void addEmailSuggestions() {
        for (int i = 0; i < emailSuffixes.length; i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.email_auto_complete_item, null);
            TextView txtEmail = (TextView) item.findViewById(R.id.txtEmail);
            txtEmail.setText(emailSuffixes[i]);
            txtEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Picking a row replaces the whole field with that row's text; the watcher
                    // then runs on the new text and, since it holds an "@", leaves the list
                    // hidden.
                    inputField.setText(((TextView) view).getText());
                    autoCompleteContainer.setVisibility(View.GONE);
                    hideKeyboard();
                    onFocusLost();
                }
            });
            autoCompleteContainer.addView(item);
        }
    }

    /**
     * Everything from the first "@" on is dropped before each row is rebuilt, e.g. "ann@x" gives
     * the prefix "ann" and rows of "ann" plus each suffix.
     */
    private void updateEmailSuggestions(String s) {
        int count = autoCompleteContainer.getChildCount();
        if (s.indexOf("@") >= 0) {
            s = s.substring(0, s.indexOf("@"));
        }
        for (int i = 0; i < count; i++) {
            View item = autoCompleteContainer.getChildAt(i);
            TextView txtEmail = (TextView) item.findViewById(R.id.txtEmail);
            txtEmail.setText(s + emailSuffixes[i]);
        }
    }

    private void hideSuggestions() {
        autoCompleteContainer.setVisibility(View.GONE);
    }


    // Places the suggestion list just below the tip text and the input field
    private void showSuggestions() {
        // These casts require autoCompleteContainer to sit in a FrameLayout and the tip and input
        // views to sit in a RelativeLayout; measured heights are zero until those views have been
        // measured.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                autoCompleteContainer.getLayoutParams();
        RelativeLayout.LayoutParams tipTextLayoutParams =
                (RelativeLayout.LayoutParams) tipText.getLayoutParams();
        RelativeLayout.LayoutParams inputFieldLayoutParams = (RelativeLayout.LayoutParams)
                inputField.getLayoutParams();

        // The offset is the tip and field heights with their vertical margins plus 2 px, e.g.
        // 10+40+10 for the tip and 8+48+8 for the field gives 126.
        int topMargin = tipTextLayoutParams.topMargin + tipText.getMeasuredHeight() +
                tipTextLayoutParams.bottomMargin + inputFieldLayoutParams.topMargin +
                inputField.getMeasuredHeight() + inputFieldLayoutParams.bottomMargin + 2;
        params.setMargins(params.leftMargin, topMargin,
                params.rightMargin, params.bottomMargin);
        autoCompleteContainer.setVisibility(View.VISIBLE);
        autoCompleteContainer.setLayoutParams(params);
    }

    public void show() {
        // The context must be an Activity, or this cast throws ClassCastException.
        View parent = ((Activity) context).getWindow().getDecorView();
        VdsAgent.showAtLocation(this, parent, Gravity.CENTER, 0, 0);
    }

    public void setTipVisible(boolean isvisible) {
        if (isvisible) {
            smallTipText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the small tip's space, so the layout does not shift
            // when the tip is toggled.
            smallTipText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One listener serves both buttons and tells them apart by view id; call setPopup on it too,
     * or its dismiss and text lookups do nothing.
     */
    public void setButtonListener(OnButtonClickListener listener) {
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    public String getInputText() {
        return inputField.getText().toString();
    }

    private void onFocusGained() {
        // Weight 1 here versus 2 in onFocusLost gives the top spacer a smaller share of free
        // height while the field is being edited.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) topSpaceView.getLayoutParams();
        params.weight = 1f;
    }

    private void onFocusLost() {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) topSpaceView.getLayoutParams();
        params.weight = 2f;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without arguments reports whether the input method is active for any view,
        // and only then is the keyboard hidden using the field's window token.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(
                    inputField.getWindowToken(), 0);
        }
    }

    /**
     * Subclasses implement onConfirm and onCancel; onClick runs the matching one and then
     * dismisses the popup given to setPopup.
     */
    public static abstract class OnButtonClickListener implements View.OnClickListener {
        private InputPopupWindow popup = null;

        public void setPopup(InputPopupWindow popup) {
            this.popup = popup;
        }

        public abstract void onConfirm();

        public abstract void onCancel();

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int id = view.getId();
            // Clicks from views with any other id do nothing.
            if (id == R.id.txtCancel) {
                onCancel();
                dismissPopup();
            } else if (id == R.id.txtOK) {
                onConfirm();
                dismissPopup();
            }
        }

        public void dismissPopup() {
            if (null != popup) {
                popup.dismiss();
            }
        }

        public String getInputText() {
            // Stays null unless setPopup has supplied a popup.
            String result = null;
            if (null != popup) {
                result = popup.getInputText();
            }
            return result;
        }
    }
}
