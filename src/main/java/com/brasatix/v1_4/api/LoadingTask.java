/*
 * Wraps an API request with optional progress UI and result delivery. The three-argument
 * constructor builds a dialog with a rotating image that touches outside cannot cancel, and
 * onPreExecute shows it. On completion or cancellation the dialog is dismissed before the listener
 * is told. The two-argument constructor leaves the dialog null, so that task runs with no UI.
 */
package com.brasatix.v1_4.api;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brasatix.R;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;

public abstract class LoadingTask extends ApiRequestTask {
	private ResultCallback listener;
	private Dialog dialog;
	
	public LoadingTask(Context context, ResultCallback listener) {
		super();
		this.listener = listener;		
	}
	
	public LoadingTask(Context context, ResultCallback listener, String message) {
		super();
		this.listener = listener;
		
		dialog = new Dialog(context, R.style.CustomDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		View  layout = inflater.inflate(R.layout.progressbar, null);
		
		dialog.setContentView(layout);
		View imageview = layout.findViewById(R.id.load);
		RotateLoadingAnimation anim = new RotateLoadingAnimation(context);
		imageview.setAnimation(anim);
        anim.start();
        
        // A null or empty message keeps the layout's own text.
        if(message != null && message.length() > 0) {
        	TextView textView = (TextView)layout.findViewById(R.id.load_text);
        	textView.setText(message);
        }
        
        dialog.setCanceledOnTouchOutside(false);
        // Dismissing the dialog, including from notifyResult or onCancelled, calls
        // DismissCancelListener with this task.
        dialog.setOnDismissListener(new DismissCancelListener(this));
	}
	
	/**
	 * Dismisses first so the listener runs with the dialog gone. A null listener just drops the
	 * result.
	 */
	protected void notifyResult (TaskResult result) {
		if(dialog != null) {
			dialog.dismiss();
		}
		if (listener != null) listener.dispatch(result);
	}
	
	@Override
	protected void onCancelled () {
		if(dialog != null) {
			dialog.dismiss();
		}
		if(listener != null) {
			listener.onStart();
		}
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute (Object result) {
		notifyResult ((TaskResult) result);
	}
	
	@Override
    protected void onPreExecute() {
        if(dialog != null) {
        	dialog.show();
        }
        super.onPreExecute();
    }
}
