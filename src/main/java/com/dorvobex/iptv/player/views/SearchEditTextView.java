/*
 * Custom EditText that reports search text to a listener after a pause in typing. Each text change
 * schedules a check on a Handler 500 ms later, and the check calls onSearch only when the text
 * differs from the last text it handled. The only shared state is previousCharSequence, which is
 * read and written on the Handler's thread. The listener can be set at any time; checks that fire
 * with no listener still update previousCharSequence.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class SearchEditTextView extends EditText {
    private final Context mContext;
    private String previousCharSequence;
    private SearchEditTextListener listener;

    public SearchEditTextView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SearchEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        setOnFocusChangeListener((view, hasFocus) -> {
        });

        // Each keystroke schedules its own delayed check, so a quick burst of typing leaves
        // several pending checks.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Debounce: report the text only if it changed after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // previousCharSequence starts null, so the first check always reports. A
                        // later check whose text equals the last handled text is skipped, so
                        // pending checks for unchanged text report nothing.
                        if (!charSequence.toString().equals(previousCharSequence)) {
                            if (listener != null)
                                listener.onSearch(charSequence);
                            // This is updated even when no listener is set. Text handled before
                            // setSearchListener is therefore not reported later unless it changes.
                            previousCharSequence = charSequence.toString();
                        }
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void setSearchListener(SearchEditTextListener listener) {
        this.listener = listener;
    }

    public interface SearchEditTextListener {
        void onSearch(CharSequence text);
    }
}
