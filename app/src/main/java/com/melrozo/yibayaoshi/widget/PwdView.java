/*
 * A four-character code entry in which a hidden EditText holds the text and four TextViews show
 * one character each, with the next box to fill highlighted. Every text change redraws the boxes
 * through display() and tells the optional listener whether all four characters are in. Reaching
 * four also drops focus, which clears the highlight.
 */
package com.melrozo.yibayaoshi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrozo.yibayaoshi.R;

public class PwdView extends FrameLayout {
    private Context mContext;
    private View mView;
    private TextView tv1,tv2,tv3,tv4;
    private EditText ed;
    public PwdView(Context context) {
        super(context);
        init(context);
    }

    public PwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.layout_pwdview, this,true);
        tv1 = mView.findViewById(R.id.tv1);
        tv2 = mView.findViewById(R.id.tv2);
        tv3 = mView.findViewById(R.id.tv3);
        tv4 = mView.findViewById(R.id.tv4);
        ed = mView.findViewById(R.id.ed);
        ed.setOnFocusChangeListener(onFocesChangeListener);
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                display();
                // Runs on every change, so the listener gets false again if a character is deleted
                // after the code was complete.
                if(ed.getText().toString().length() == 4) {
                    // Clearing focus runs the focus listener, which resets all boxes to the
                    // unhighlighted background.
                    ed.clearFocus();
                    if(listener!=null){
                        listener.onOver(true);
                    }
                }else{
                    if(listener!=null){
                        listener.onOver(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private OnFocusChangeListener onFocesChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                // Puts the cursor after the existing text so new input is appended at the end.
                ed.setSelection(ed.getText().toString().length());
                display();
            }else{
                tv1.setBackgroundResource(R.drawable.bg_un2);
                tv2.setBackgroundResource(R.drawable.bg_un2);
                tv3.setBackgroundResource(R.drawable.bg_un2);
                tv4.setBackgroundResource(R.drawable.bg_un2);
            }
        }
    };
    /**
     * Redraws all four boxes from the current text: each box is reset first, then the box whose
     * index equals the text length is highlighted, so with four characters none is highlighted.
     */
    private void display(){
        char[] chars = ed.getText().toString().toCharArray();
        tv1.setBackgroundResource(R.drawable.bg_un2);
        tv2.setBackgroundResource(R.drawable.bg_un2);
        tv3.setBackgroundResource(R.drawable.bg_un2);
        tv4.setBackgroundResource(R.drawable.bg_un2);
        tv1.setText("");
        tv2.setText("");
        tv3.setText("");
        tv4.setText("");
        switch (chars.length) {
            case 0:
                tv1.setBackgroundResource(R.drawable.bg_n2);
                break;
            case 1:
                tv2.setBackgroundResource(R.drawable.bg_n2);
                break;
            case 2:
                tv3.setBackgroundResource(R.drawable.bg_n2);
                break;
            case 3:
                tv4.setBackgroundResource(R.drawable.bg_n2);
                break;
        }
        // The cases have no break, so entering at the text length fills boxes from the last
        // character down to the first; for example, "12" enters at case 2 and sets tv2 to 2 and
        // tv1 to 1, while tv3 is the highlighted box. A length above four matches no case, so all
        // boxes stay blank.
        switch (chars.length) {
            case 4:
                tv4.setText(chars[3]+"");
            case 3:
                tv3.setText(chars[2]+"");
            case 2:
                tv2.setText(chars[1]+"");
            case 1:
                tv1.setText(chars[0]+"");
        }
    }

    public String getPwd(){
        return ed.getText().toString();
    }

    public interface OnOverListener{
        /**
         *  @param whether true为已输入完成，false为未输入完成
         * */
        void onOver(boolean whether);
    }
    /**
     * Public, so it can also be assigned directly; null means no callbacks.
     */
    public OnOverListener listener;
    public void setOnOverListener(OnOverListener listener){
        this.listener = listener;
    }
}
