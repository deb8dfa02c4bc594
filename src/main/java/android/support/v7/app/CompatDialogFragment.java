/*
 * Dialog fragment that shows a caller-chosen layout on a transparent window, can refuse every way
 * of dismissal, and lets a hosting CompatActivity adjust the dialog in onPrepareDialog. The
 * setters must run before show, because onCreateDialog reads the fields when the dialog is built.
 */
package android.support.v7.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CompatDialogFragment extends AppCompatDialogFragment {
   /**
    * -1 marks both ids as unset, and getTheme treats any value of 0 or below as unset.
    */
   protected int layoutRes = -1;
   protected int theme = -1;
   protected boolean cancelable = false;

   public void setTheme(int theme) {
      this.theme = theme;
   }

   public void setCancelableFlag(boolean flag) {
      this.cancelable = flag;
   }

   public boolean isCancelableFlag() {
      return this.cancelable;
   }

   public int getLayoutRes() {
      return layoutRes;
   }

   public void setLayoutRes(int layoutRes){
      this.layoutRes = layoutRes;
   }

   @Override
   public int getTheme() {
      return this.theme > 0 ? this.theme : super.getTheme();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      final Activity activity = getActivity();
      final Dialog dialog = super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      // The window adds no background of its own, so only the inflated layout's own drawing shows.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      try {
         if(activity != null){
            try {
               // Inflating against the content frame with attachToRoot false resolves the root's
               // LayoutParams without attaching the view before setContentView adds it.
               LayoutInflater inflater = activity.getLayoutInflater();
               // With layoutRes still -1 inflate throws.
               View view = inflater.inflate(this.layoutRes, (ViewGroup)dialog.findViewById(android.R.id.content), false);
               dialog.setContentView(view);
            }catch(Exception e){
               // the dialog keeps its own content; the cancel settings below still apply
            }
         }
         dialog.setCanceledOnTouchOutside(this.cancelable);
         this.setCancelable(this.cancelable);
         if(!this.cancelable) {
            // swallow the back key so the dialog cannot be dismissed
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
               @Override
               public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                  return keyCode == KeyEvent.KEYCODE_BACK;
               }
            });
         }

         if(activity instanceof CompatActivity){
            CompatActivity compatActivity = (CompatActivity) activity;
            // The layout id serves as the id argument, so one onPrepareDialog override can tell
            // dialogs apart by their layout.
            compatActivity.onPrepareDialog(this.layoutRes, dialog);
         }
      }catch(Exception e){
         // setup failures are ignored; the dialog is still returned
      }
      return dialog;
   }
}
