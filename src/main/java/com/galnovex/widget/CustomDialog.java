/*
 * A builder collects a title, a message, up to three button labels with their click listeners, and
 * two cancel flags, then create() builds a CustomDialog from them. create() inflates a layout,
 * which is customdialog by default, into a dialog that uses the mystyle theme, then fills in the
 * views it finds by id. Each lookup is null-checked, so a custom layout may leave out any of these
 * ids. A button whose label was never set is hidden along with its divider, and every visible
 * button dismisses the dialog after calling its listener, if it has one.
 */
package com.galnovex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog subclass with two constructors that only forward to Dialog; all content and button wiring
 * is done by Builder.create().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every text and listener field stays null until its setter runs. A null label means that
     * button is hidden, and a null listener means the button only dismisses the dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String cancel_btnText;
        private String confirm_btnText;
        private String neutral_btnText;
        private View contentView;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private DialogInterface.OnClickListener neutral_btnClickListener;
        private boolean isCanceledOnTouchOutside;
        private boolean isCancelable;

        /**
         * Both cancel flags start as true, so a dialog can be cancelled by Back or by an outside
         * touch unless a setter turns that off.
         */
        public Builder(Context context) {
            this.isCanceledOnTouchOutside = true;
            this.isCancelable = true;
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The int overloads resolve a string resource through context.getText() when the setter is
         * called, so the context must already be able to load resources at that point.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }
        
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * The positive button is stored in the confirm_* fields and maps to the view with id
         * confirm_btn.
         */
        public Builder setPositiveButton(int confirm_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.confirm_btnText = (String) context
                    .getText(confirm_btnText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirm_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * The negative button is stored in the cancel_* fields and maps to the view with id
         * cancel_btn.
         */
        public Builder setNegativeButton(int cancel_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.cancel_btnText = (String) context
                    .getText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancel_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * The neutral button is stored in the neutral_* fields, but create() shows it only when
         * all three button labels are set.
         */
        public Builder setNeutralButton(int neutral_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.neutral_btnText = (String) context
                    .getText(neutral_btnText);
            this.neutral_btnClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutral_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.neutral_btnText = neutral_btnText;
            this.neutral_btnClickListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public CustomDialog create() {
            return create(R.layout.customdialog);
        }

        /**
         * Layouts may contain the ids title, message, neutral_btn, single_line, confirm_btn,
         * second_line and cancel_btn. Click handlers read the builder's listener fields when the
         * click happens, so calling a setter after create() changes what an existing dialog calls.
         */
        public CustomDialog create(@LayoutRes int layoutRes) {
            // An Activity's own inflater is used when the context is an Activity; otherwise the
            // system inflater service is used.
            LayoutInflater inflater = context instanceof Activity ? ((Activity) context).getLayoutInflater() : (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(
                    context, R.style.mystyle);
            // The layout is inflated with no parent, so its size comes from the params given next:
            // full width and wrapped height.
            View layout = inflater.inflate(layoutRes, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvTitle = (TextView) layout.findViewById(R.id.title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
            TextView tvTitle2 = ((TextView) layout.findViewById(R.id.title));
            if(tvTitle2!=null)
                tvTitle2.getPaint().setFakeBoldText(true);//标题加粗
            // With no title, or a title of spaces only such as "  ", which trims to length 0, the
            // message text is centred.
            if(title==null || title.trim().length()==0){
                TextView msg = ((TextView) layout.findViewById(R.id.message));
                if(msg!=null){//这里取中置
                    msg.setGravity(Gravity.CENTER);
                }
            }

            // The neutral button needs all three labels. For example, with positive and neutral
            // labels set but no negative label, this falls to the else branch and hides
            // neutral_btn and single_line.
            if (neutral_btnText != null&&confirm_btnText != null&&cancel_btnText != null) {
                Button btn_neutral = (Button) layout
                        .findViewById(R.id.neutral_btn);
                if (btn_neutral != null){
                    btn_neutral.setText(neutral_btnText);
                }
                if (neutral_btnClickListener != null) {
                    Button btn_confirm = ((Button) layout
                            .findViewById(R.id.neutral_btn));
                    if (btn_confirm != null){
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener runs before dismiss(), so while it runs the dialog
                                // is still showing.
                                neutral_btnClickListener.onClick(
                                        dialog,
                                        DialogInterface.BUTTON_NEUTRAL);
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    // Even with no listener, a shown neutral button still closes the dialog.
                    Button btn_confirm = ((Button) layout
                            .findViewById(R.id.neutral_btn));
                    if(btn_confirm!=null){
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } else {
                View second_line = layout.findViewById(R.id.neutral_btn);
                if(second_line!=null)
                    second_line.setVisibility(View.GONE);
                second_line = layout.findViewById(R.id.single_line);
                if(second_line!=null)
                    second_line.setVisibility(View.GONE);
            }

            if (confirm_btnText != null) {
                Button btn_confirm = (Button) layout
                        .findViewById(R.id.confirm_btn);
                if (btn_confirm != null){
                    btn_confirm.setText(confirm_btnText);
                }
                if (confirm_btnClickListener != null) {
                    btn_confirm = ((Button) layout
                            .findViewById(R.id.confirm_btn));
                    if (btn_confirm != null){
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener is called with BUTTON_POSITIVE and the dialog is
                                // dismissed afterwards.
                                confirm_btnClickListener.onClick(
                                        dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    btn_confirm = ((Button) layout
                            .findViewById(R.id.confirm_btn));
                    if(btn_confirm != null){
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } else {
                // With no positive label, the confirm button and the second_line divider are
                // hidden, and cancel_btn gets the single_btn_select background because it is now
                // the only side button.
                View confirm_btn = layout
                        .findViewById(R.id.confirm_btn);
                if(confirm_btn!=null)
                    confirm_btn.setVisibility(View.GONE);
                View second_line = layout.findViewById(R.id.second_line);
                if(second_line != null)
                    second_line.setVisibility(View.GONE);
                confirm_btn = layout
                        .findViewById(R.id.cancel_btn);
                if(confirm_btn != null)
                    confirm_btn.setBackgroundResource(R.drawable.single_btn_select);
            }

            if (cancel_btnText != null) {
                Button btn_cancel = (Button) layout
                        .findViewById(R.id.cancel_btn);
                if (btn_cancel != null)
                    btn_cancel.setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    btn_cancel = (Button) layout
                            .findViewById(R.id.cancel_btn);
                    if (btn_cancel != null){
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener is called with BUTTON_NEGATIVE, and dismiss()
                                // follows in the same way as for the other buttons.
                                cancel_btnClickListener
                                        .onClick(
                                                dialog,
                                                DialogInterface.BUTTON_NEGATIVE);
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    btn_cancel = (Button) layout
                            .findViewById(R.id.cancel_btn);
                    if(btn_cancel!=null)
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                }
            } else {
                // This mirrors the case without a positive label: cancel_btn and second_line are
                // hidden, and confirm_btn gets the single-button background. If neither label is
                // set, both buttons end up hidden.
                View cancel_btn = layout
                        .findViewById(R.id.cancel_btn);
                if(cancel_btn!=null)
                    cancel_btn.setVisibility(View.GONE);
                View second_line = layout.findViewById(R.id.second_line);
                if(second_line!=null)
                    second_line.setVisibility(View.GONE);
                cancel_btn = layout
                        .findViewById(R.id.confirm_btn);
                if(cancel_btn!=null)
                    cancel_btn.setBackgroundResource(R.drawable.single_btn_select);
            }

            // When no message was set, the message view keeps whatever text the layout itself
            // defines.
            if (message != null) {
                TextView tvMs = ((TextView) layout
                        .findViewById(R.id.message));
                if(tvMs != null)
                    tvMs.setText(message);
            }
            // The cancel flags are applied last, using whatever values the setters left.
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            dialog.setCancelable(isCancelable);
            // The same inflated layout already added above becomes the dialog's content view.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
