/*
 * Compound input view: a vertical LinearLayout holding a horizontal row with a borderless 14sp
 * EditText, followed by a 1dp grey underline. The constructor copies hint, maxLength and inputType
 * from the layout attributes onto the inner EditText. The row is protected so subclasses can
 * append views after the text box; text, the EditText itself and focus changes are exposed through
 * this wrapper.
 */
package com.q1.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.q1.sdk.utils.UiUtils;

/**
 * 带下划线的输入框：一个 EditText 加一条底线。
 * hint、inputType、maxLength 取自布局里的 android:hint / android:inputType / android:maxLength。
 */
public class LineEditText extends LinearLayout {

    // obtainStyledAttributes 要求属性 id 升序：hint < maxLength < inputType
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType};

    protected LinearLayout mRow;
    protected EditText mEditText;

    public interface MyOnFocusChangeListener {
        void onFocusChange(boolean hasFocus);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextSize(14);
        // Indices 0, 1 and 2 below follow the order of ATTRS.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mEditText.setHint(a.getText(0));
        // A missing or zero maxLength adds no filter, so length is unlimited; a value of 11, for
        // example, caps input at 11 characters.
        int maxLength = a.getInt(1, 0);
        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Without android:inputType the field falls back to plain text.
        mEditText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        a.recycle();

        mRow = new LinearLayout(context);
        mRow.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the EditText all row space left over after any views a
        // subclass adds.
        mRow.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 底线
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        addView(line, LayoutParams.MATCH_PARENT, UiUtils.dp2px(context, 1));
    }

    /**
     * 输入的文字，不会为 null
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setMyOnFocusChangeListener(final MyOnFocusChangeListener listener) {
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(hasFocus);
            }
        });
    }
}
